/*
 * Parses channel.gallery the same way as ParserVideo.parseXml but never clears the list, so each
 * entry is appended to ParserVideo._feedvideo after the items already there, and that shared list
 * is returned.
 */
package com.norbevik.video;

import com.eclipsesource.json.JsonArray;
import com.eclipsesource.json.JsonObject;
import com.norbevik.news.JSONParser;

import java.util.ArrayList;

public class Parser_load {
    JsonObject json;
    JsonObject channel=null;


    public ArrayList<ItemVideo> parseXml(String xml)
    {
        JSONParser jParser = new JSONParser();
        json = jParser.getJSONFromUrl(xml);

        channel=json.get("channel").asObject();
        JsonArray video=channel.get("gallery").asArray();

        for (int i = 0; i<video.size(); i++) {

            String title=video.get(i).asObject().get("title").asString();
            String file=video.get(i).asObject().get("body").asString();
            String published="";
            String thumbsmall=video.get(i).asObject().get("image").asObject().get("small").asString();
            // With five items already present and a four-entry gallery, the list ends with nine.
            ParserVideo._feedvideo.add(new ItemVideo(title,published,thumbsmall,file));

        }
        return ParserVideo._feedvideo;
    }

}
