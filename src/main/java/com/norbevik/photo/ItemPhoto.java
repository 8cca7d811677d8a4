/*
 * Holds one photo album's title, date, thumbnail string and list of content strings, all set once
 * in the constructor and read through getters. The list is kept and returned as the same object
 * passed in.
 */
package com.norbevik.photo;

import java.util.ArrayList;

public class ItemPhoto {
    private String _title = null;
    private String _date = null;
    private String _thumb = null;
    private ArrayList<String> _contentphoto = null;

    public ItemPhoto(String title, String date, String thumb, ArrayList<String> content)
    {
        this._title=title;
        this._date=date;
        this._thumb=thumb;
        this._contentphoto=content;
    }
    public String getTitle()
    {
        return this._title;
    }
    public String getDate()
    {
        return this._date;
    }
    public String getThumb(){
        return this._thumb;
    }
    public  ArrayList<String> getContent(){
        return this._contentphoto;
    }
}
