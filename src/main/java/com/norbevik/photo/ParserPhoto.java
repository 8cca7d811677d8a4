/*
 * Turns the JSON fetched through JSONParser.getJSONFromUrl into ItemPhoto objects. Each entry of
 * channel.gallery gives a title, image.medium as thumbnail and every string of image.content in
 * order. Results go into the static _feedphoto list, which this method empties first and then
 * returns.
 */
package com.norbevik.photo;

import com.eclipsesource.json.JsonArray;
import com.eclipsesource.json.JsonObject;
import com.norbevik.news.JSONParser;

import java.util.ArrayList;

public class ParserPhoto {
    JsonObject json;
    JsonObject channel=null;
    /**
     * Shared with Parser_load, which appends to it; every caller of either parser gets this same
     * list object back.
     */
    public static ArrayList<ItemPhoto> _feedphoto=new ArrayList<ItemPhoto>();;


    public ArrayList<ItemPhoto> parseXml(String xml)
    {
        JSONParser jParser = new JSONParser();
        json = jParser.getJSONFromUrl(xml);

        channel=json.get("channel").asObject();
        JsonArray gallery=channel.get("gallery").asArray();
        if (!(_feedphoto.isEmpty())) {
            _feedphoto.clear();
        }
        for (int i = 0; i<gallery.size(); i++) {
            String title=gallery.get(i).asObject().get("title").asString();
            // The date is always left as the empty string.
            String published="";
            ArrayList<String> arraytemp = new ArrayList<String>();
            JsonObject thumb=gallery.get(i).asObject().get("image").asObject();
            String thumbalbum=thumb.get("medium").asString();
            JsonArray thumbimage=thumb.get("content").asArray();
            for(int j=0;j<thumbimage.size();j++) {
                String thumbsmall=thumbimage.get(j).asString();
                arraytemp.add(thumbsmall);
            }
            _feedphoto.add(new ItemPhoto(title,published,thumbalbum,arraytemp));

        }
        return  _feedphoto;
    }

}
