/*
 * Fetches a JSON feed through JSONParser and keeps only entries whose headline_status contains
 * "1". These are collected into a new list that replaces the static _feed on every call. Because
 * the list is replaced rather than cleared, a list obtained from an earlier call is left
 * untouched. Unlike Parser, nothing is saved to storage.
 */
package com.norbevik.news;

import android.annotation.SuppressLint;

import com.eclipsesource.json.JsonArray;
import com.eclipsesource.json.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

@SuppressWarnings("unused")
public class ParserHeadline {
	public static ArrayList<ItemNews> _feed = new ArrayList<ItemNews>();

	JsonObject channel;
	JsonObject json;
	
 
	@SuppressLint("SimpleDateFormat")
	public ArrayList parseXml(String xml) {
		// A fresh list on each call, so references to the old one keep the earlier headlines.
		_feed = new ArrayList<ItemNews>();
		JSONParser jParser = new JSONParser(); 
	    json = jParser.getJSONFromUrl(xml);
	       
		channel = json.get("channel").asObject();
		JsonArray article = channel.get("article").asArray();
		
				for(int i=0;i<article.size();i++){
					
				        // Storing each json item in variable
					String title = article.get(i).asObject().get("title").asString();
					String body = article.get(i).asObject().get("body").asString();
					// Seconds times 1000L gives milliseconds, e.g. 5 becomes 5000.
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

					String status = article.get(i).asObject().get("headline_status").asString();
					// Substring test: "1" and "11" pass, while "0" and "" are skipped, so an entry
					// marked "0" never reaches the list.
					if (status.contains("1")) 
					{
					
					_feed.add(new ItemNews(title,published,thumb,urlberita,body));
					}
				}
		 
		return _feed;
	}

	 
}
