/*
 * Holds one video entry's title, date, thumbnail string and content string, all set once by the
 * constructor and exposed only through getters, with no way to change them afterwards.
 */
package com.norbevik.video;

public class ItemVideo {
    private String _title = null;
    private String _date = null;
    private String _thumb = null;
    private String _content = null;

    public ItemVideo(String title, String date, String thumb, String content)
    {
        this._title=title;
        this._date=date;
        this._thumb=thumb;
        this._content=content;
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
    public String getContent(){
        return this._content;
    }
}
