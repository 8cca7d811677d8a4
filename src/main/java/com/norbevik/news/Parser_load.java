/*
 * Fetches a further JSON feed through JSONParser and appends its entries to the static
 * Parser._feed without clearing it, so repeated calls grow one combined list. Unlike Parser, it
 * keeps the "large" image, formats times at GMT-4 and leaves the body HTML unchanged. It then
 * overwrites the stored data.json with only this response and returns Parser._feed.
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
public class Parser_load {
	 
	JsonObject channel = null;
	JsonObject json;
	
 
	@SuppressLint("SimpleDateFormat")
	public ArrayList parseXml(String xml) {
		JSONParser jParser = new JSONParser(); 
	    json = jParser.getJSONFromUrl(xml);
	    channel = json.get("channel").asObject();
		JsonArray article = channel.get("article").asArray();
		for(int i=0;i<article.size();i++){
			// Each entry object is fetched once as c, and most fields are read from it.
			JsonObject c = article.get(i).asObject();

			// Storing each json item in variable
			String title = c.get("title").asString();
			String body = c.get("body").asString();
			// Seconds times 1000L gives milliseconds, e.g. 10 becomes 10000.
			long unixSeconds =article.get(i).asObject().get("published").asLong();
			 //convert seconds to milliseconds
			Date date = new Date(unixSeconds*1000L); 
			 //format of the date
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z");			
		    // The offset here is GMT-4 rather than the GMT+7 used by the other parsers, so the
		    // same timestamp is shown eleven hours earlier.
		    sdf.setTimeZone(TimeZone.getTimeZone("GMT-4"));
		    String published = sdf.format(date);
 
			String urlberita = c.get("url").asString();
			JsonObject thumbimage = c.get("image").asObject();
			String thumb = thumbimage.get("large").asString();

			// Entries are appended, not cleared first, so items from earlier parses stay ahead of
			// these.
			Parser._feed.add(new ItemNews(title,published,thumb,urlberita,body));
		}
		
		// data.json then holds only this response, not the combined list returned.
		simpanjson();
		return Parser._feed;
	}

	void simpanjson() 
	{
		File SDCardRoot = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/Motorplus/");

		// mkdir creates only the Motorplus level, and its false result when the folder already
		// exists is ignored.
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
