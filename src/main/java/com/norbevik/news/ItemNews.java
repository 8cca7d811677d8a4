/*
 * Holds one article's title, formatted date, thumbnail, link and body as strings, fixed at
 * construction.
 */
package com.norbevik.news;

public class ItemNews {
	private String _title = null;
	private String _date = null;
	private String _image = null;
	private String _link = null;
	private String _article = null;
	
	/**
	 * Every parser in these files passes arguments in this order, with the already formatted date
	 * string second.
	 */
	public ItemNews( String title, String date,  String thumb, String url, String body) {
		_title = title;
		_date = date;
		_image = thumb;
		_link = url;
		_article = body;
	}
	
	public String getTitle() {
		return _title;
	}
	
	public String getDate() {
		return _date;
	}
		
	public String getThumb() {
		return _image;
	}
	
	public String getUrl() {
		return _link;
	}
	public String getBody(){
		return _article;
		
	}
}
