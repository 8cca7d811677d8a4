/*
 * Fetches a JSON feed once and builds both the full article list and a headline list from it.
 * Every entry goes into the static Parser._feed, and entries whose headline_status contains "1"
 * also go into _temp. After the raw JSON is saved, up to five headlines are placed in the static
 * _feedheadline. The static feedall is returned holding the two lists, the full feed at index 0
 * and the headlines at index 1. Because these lists are static, ParserLatestUpdateOffline and
 * Parser fill and clear the same objects.
 */
package com.norbevik.news;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.util.Log;

import com.eclipsesource.json.JsonArray;
import com.eclipsesource.json.JsonObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

@SuppressWarnings("unused")
public class ParserLatestUpdate {
	public static ArrayList<ItemNews> _feedheadline = new ArrayList<ItemNews>();
	/**
	 * Instance list that collects headline entries; parseXml only adds to it, so a second call on
	 * the same object keeps the first call's headlines in front.
	 */
	ArrayList<ItemNews> _temp = new ArrayList<ItemNews>();
	/**
	 * Raw list whose elements are the two ItemNews lists themselves, so later changes to either
	 * list show through it.
	 */
	public static ArrayList feedall = new ArrayList();
	JsonObject channel;
	JsonObject json;
	
 
	@SuppressLint("SimpleDateFormat")
	public ArrayList parseXml(String xml) {
		JSONParser jParser = new JSONParser(); 
	    json = jParser.getJSONFromUrl(xml);
	       
		channel = json.get("channel").asObject();
		JsonArray article = channel.get("article").asArray();
		// The static lists and Parser._feed are emptied before filling.
		if (!feedall.isEmpty()) feedall.clear();
		if (!_feedheadline.isEmpty()) _feedheadline.clear();
		if (!Parser._feed.isEmpty()) Parser._feed.clear();
		 
		
		for(int i=0;i<article.size();i++){
			
		        // Storing each json item in variable
			String title = article.get(i).asObject().get("title").asString();
			String body = article.get(i).asObject().get("body").asString();
			long unixSeconds =article.get(i).asObject().get("published").asLong();
			 //convert seconds to milliseconds
			Date date = new Date(unixSeconds*1000L); 
			 //format of the date
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z");			
		    sdf.setTimeZone(TimeZone.getTimeZone("GMT+7"));
		    String published = sdf.format(date);
 
			String urlberita = article.get(i).asObject().get("url").asString();
			JsonObject thumbimage = article.get(i).asObject().get("image").asObject();
			String thumb = thumbimage.get("medium").asString();
			// force a fixed font size in the article's inline styles
			body = body.replaceAll("font-size:([^;\"]*)", "font-size:15");
			String status = article.get(i).asObject().get("headline_status").asString();
			if (status.contains("1")) 
			{
			
				_temp.add(new ItemNews(title,published,thumb,urlberita,body));
			}
				
			// Every entry goes into the full feed, headline or not, so a headline exists as two
			// separate ItemNews objects, one here and one in _temp.
			Parser._feed.add(new ItemNews(title,published,thumb,urlberita,body));
		}
		// The JSON is saved before the headline list is built; a failed write only prints a trace.
		simpanjson();
		
		Log.d("isiheadline", String.valueOf(_temp.size()));
	
		// keep at most five headlines
		if (_temp.size()>5)
		{
			// With 7 headlines in _temp, j runs from 0 to 4 and copies the first five into the
			// emptied _feedheadline.
			for(int j=0;j<5;j++){
			_feedheadline.add(_temp.get(j));
			}
		}else{
			// With five or fewer, _feedheadline becomes the same object as _temp, so the list
			// cleared at the start is dropped and later changes to _temp show in the static field.
			_feedheadline = _temp;
			}
		
		 
		// feedall was emptied at the start, so after these two adds it holds exactly two entries.
		feedall.add(Parser._feed);
		feedall.add(_feedheadline);
		return feedall;
	}
	
	/**
	 * Overwrites Motorplus/data.json on external storage with the whole response held in json, the
	 * same way as Parser.simpanjson.
	 */
	void simpanjson() 
	{
		File SDCardRoot = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/Motorplus/");

		SDCardRoot.mkdir();

		File file = new File(SDCardRoot, "data.json");

		
		try {
			FileOutputStream f= new FileOutputStream(file);
            try (OutputStreamWriter outputStreamWriter = new OutputStreamWriter(f)) {
				json.writeTo(outputStreamWriter);
			} catch (IOException e) {
				 
				e.printStackTrace();
			}
            
		} catch (FileNotFoundException e) {
			 
			e.printStackTrace();
		}
		
		
	}
}
