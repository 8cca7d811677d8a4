/*
 * Reads JSON from a local file path and fills the static lists of Parser and ParserLatestUpdate
 * instead of its own fields, so code built on the online results gets the file's data. Every entry
 * goes to Parser._feed, and entries whose headline_status contains "1" also go to
 * ParserLatestUpdate._feedheadline, with no five-item limit. The result is
 * ParserLatestUpdate.feedall, refilled with those two lists. Nothing is written back to storage.
 */
package com.norbevik.news;

import android.annotation.SuppressLint;

import com.eclipsesource.json.JsonArray;
import com.eclipsesource.json.JsonObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class ParserLatestUpdateOffline {
	ArrayList<ItemNews> _feed = new ArrayList<ItemNews>();
	ArrayList<ItemNews> _feedheadline = new ArrayList<ItemNews>();
	ArrayList feedall = new ArrayList();
	JsonObject channel = null;
	JsonObject json = null;
	
 
	@SuppressLint("SimpleDateFormat")
	public ArrayList parseXml(String xml) {
		File yourFile = new File(xml);	
		
				FileInputStream stream;
				try {
					stream = new FileInputStream(yourFile);
				
				
				String jString = null; 
				 
				FileChannel fc = stream.getChannel();
				try {
				    // The file is mapped whole and decoded with the default charset; a mapping
				    // error is only printed and leaves jString null.
				    MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
				    jString = Charset.defaultCharset().decode(bb).toString();
				} catch (IOException e) {
				     
					e.printStackTrace();
				}
				try {
				    
				    stream.close();
				} catch (IOException e) {
				     
					e.printStackTrace();
				}
				json = JsonObject.readFrom(jString);
				channel = json.get("channel").asObject();
				JsonArray article = channel.get("article").asArray();
				// The lists are emptied before filling, as ParserLatestUpdate does.
				if (!ParserLatestUpdate._feedheadline.isEmpty()) ParserLatestUpdate._feedheadline.clear();
				if (!Parser._feed.isEmpty()) Parser._feed.clear();
				
				for(int i=0;i<article.size();i++){
					
				        // Storing each json item in variable
					String title = article.get(i).asObject().get("title").asString();
					String body = article.get(i).asObject().get("body").asString();
					// Seconds times 1000L gives milliseconds, e.g. 120 becomes 120000.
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
					// Only the "medium" image is used as the thumbnail.
					String thumb = thumbimage.get("medium").asString();
					
					// force a fixed font size in the article's inline styles
					body = body.replaceAll("font-size:([^;\"]*)", "font-size:15");

					String status = article.get(i).asObject().get("headline_status").asString();
					// Substring test with no cap on the count, so eight matching entries add eight
					// headlines.
					if (status.contains("1")) 
					{
					
						// Headlines go to the static list in ParserLatestUpdate, as online.
						ParserLatestUpdate._feedheadline.add(new ItemNews(title,published,thumb,urlberita,body));
					}
					
					
					// Every entry is added here, so a headline also exists as a second, separate
					// ItemNews object in the full feed.
					Parser._feed.add(new ItemNews(title,published,thumb,urlberita,body));
				}
				 
			} catch (FileNotFoundException e) {
				 
				e.printStackTrace();
			}

			// Holds two entries after a call: index 0 is Parser._feed and index 1 the headlines.
			ParserLatestUpdate.feedall.clear();
			// This runs even when the file could not be opened; then neither list was cleared, and
			// feedall holds them as the last parse left them.
			ParserLatestUpdate.feedall.add(Parser._feed);
			ParserLatestUpdate.feedall.add(ParserLatestUpdate._feedheadline);
		// ParserLatestUpdate returns this same static feedall object, so a caller keeping it sees
		// whichever parser ran last.
		return ParserLatestUpdate.feedall;
	}
	 

 
}
