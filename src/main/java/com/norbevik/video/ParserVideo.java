/*
 * Builds ItemVideo objects from the JSON fetched through JSONParser.getJSONFromUrl, reading each
 * entry of channel.gallery for its title, its body as content and image.small as thumbnail. The
 * static _feedvideo list is emptied before filling and then returned, so it is the same object
 * that Parser_load appends to.
 */
package com.norbevik.video;

import com.eclipsesource.json.JsonArray;
import com.eclipsesource.json.JsonObject;
import com.norbevik.news.JSONParser;

import java.util.ArrayList;

public class ParserVideo {
    JsonObject json;
    JsonObject channel=null;
    public static ArrayList<ItemVideo> _feedvideo=new ArrayList<ItemVideo>();;


    public ArrayList<ItemVideo> parseXml(String xml)
    {
        JSONParser jParser = new JSONParser();
        json = jParser.getJSONFromUrl(xml);

        channel=json.get("channel").asObject();
        JsonArray video=channel.get("gallery").asArray();
        if (!(_feedvideo.isEmpty())) {
            _feedvideo.clear();
        }
        for (int i = 0; i<video.size(); i++) {
            String title=video.get(i).asObject().get("title").asString();
            // The body string becomes the item's content, passed last to the constructor.
            String file=video.get(i).asObject().get("body").asString();
            // The date is always the empty string.
            String published="";
            String thumbsmall=video.get(i).asObject().get("image").asObject().get("small").asString();
            _feedvideo.add(new ItemVideo(title,published,thumbsmall,file));

        }
        return  _feedvideo;
    }

}
