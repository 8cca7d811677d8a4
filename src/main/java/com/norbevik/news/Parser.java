/*
 * Fetches a JSON feed through JSONParser.getJSONFromUrl and rebuilds the shared static _feed with
 * one ItemNews per channel.article entry. It then saves the raw JSON to external storage. _feed is
 * public and static, so several other parsers fill the same list object, and this method empties
 * it in place rather than replacing it. json is kept as a field because simpanjson reads it after
 * parsing, so parseXml must run first.
 */
package com.norbevik.news;

import android.annotation.SuppressLint;
import android.os.Environment;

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
public class Parser {
	/**
	 * This class clears and refills the list but never reassigns it, so callers holding the
	 * reference see each new parse.
	 */
	public static ArrayList<ItemNews> _feed = new ArrayList<ItemNews>();
	JsonObject channel;
	JsonObject json;	
 
	@SuppressLint("SimpleDateFormat")
	public ArrayList parseXml(String xml) {
		JSONParser jParser = new JSONParser(); 
	    json = jParser.getJSONFromUrl(xml);
	       
		channel = json.get("channel").asObject();
		JsonArray article = channel.get("article").asArray();
		
		if (!_feed.isEmpty()) _feed.clear();
		for(int i=0;i<article.size();i++){
			
		        // Storing each json item in variable
			String title = article.get(i).asObject().get("title").asString();
			String body = article.get(i).asObject().get("body").asString();
			// Seconds become milliseconds, e.g. 1000 becomes 1000000.
			long unixSeconds =article.get(i).asObject().get("published").asLong();
			 //convert seconds to milliseconds
			Date date = new Date(unixSeconds*1000L); 
			 //format of the date
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z");			
		    // Fixed GMT+7 offset for the displayed date.
		    sdf.setTimeZone(TimeZone.getTimeZone("GMT+7"));
		    String published = sdf.format(date);
 
			String urlberita = article.get(i).asObject().get("url").asString();
			JsonObject thumbimage = article.get(i).asObject().get("image").asObject();
			String thumb = thumbimage.get("medium").asString();
			// force a fixed font size in the article's inline styles
			body = body.replaceAll("font-size:([^;\"]*)", "font-size:15");
			 
					
			// The body stored has its font-size values replaced by 15, e.g. "font-size:12px;"
			// becomes "font-size:15;".
			_feed.add(new ItemNews(title,published,thumb,urlberita,body));
		}
		
		// Saving comes after the list is built, so a failed write only prints a trace and the list
		// is still returned.
		simpanjson();
		return _feed;
	}

	void simpanjson() 
	{
		// Builds the Motorplus folder under the external storage root; mkdir creates only that
		// last level, and its false result when the folder exists is ignored.
		File SDCardRoot = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/Motorplus/");

		SDCardRoot.mkdir();

		File file = new File(SDCardRoot, "data.json");

		
		try {
			// FileOutputStream truncates data.json, so each save replaces the previous copy with
			// the full response just parsed.
			FileOutputStream f= new FileOutputStream(file);
            // try-with-resources closes the writer, which also closes f; the writer encodes with
            // the platform default charset.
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
