/*
 * Reads channel.gallery from the JSON fetched through JSONParser.getJSONFromUrl and builds one
 * ItemPhoto per entry, with image.medium as thumbnail, the image.content strings as content and an
 * empty date. Unlike ParserPhoto.parseXml, it never clears ParserPhoto._feedphoto, so new items
 * follow whatever that shared list already holds, and that same list is returned.
 */
package com.norbevik.photo;

import com.eclipsesource.json.JsonArray;
import com.eclipsesource.json.JsonObject;
import com.norbevik.news.JSONParser;

import java.util.ArrayList;

//LOAD photo from site
public class Parser_load {
    JsonObject json;
    JsonObject channel=null;


    public ArrayList<ItemPhoto> parseXml(String xml)
    {


        JSONParser jParser = new JSONParser();
        json = jParser.getJSONFromUrl(xml);

        channel=json.get("channel").asObject();
        JsonArray gallery=channel.get("gallery").asArray();

        for (int i = 0; i<gallery.size(); i++) {
            String title=gallery.get(i).asObject().get("title").asString();
            String published="";
            ArrayList<String> arraytemp = new ArrayList<String>();
            JsonObject thumb=gallery.get(i).asObject().get("image").asObject();
            String thumbalbum=thumb.get("medium").asString();
            JsonArray thumbimage=thumb.get("content").asArray();
            for(int j=0;j<thumbimage.size();j++) {
                String thumbsmall=thumbimage.get(j).asString();
                arraytemp.add(thumbsmall);
            }
            // Because the static list is never emptied here, two calls on a three-entry gallery
            // leave six items.
            ParserPhoto._feedphoto.add(new ItemPhoto(title,published,thumbalbum,arraytemp));

        }
        return  ParserPhoto._feedphoto;
    }

}
