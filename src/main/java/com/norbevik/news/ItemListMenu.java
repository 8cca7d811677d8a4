/*
 * Holds one title string, set in the constructor and read back through getTitle.
 */
package com.norbevik.news;

public class ItemListMenu {
	private String title = null;
	
	public ItemListMenu(String titletemp) {
		title = titletemp;
	}
	
	public String getTitle() {
		return this.title;
	}

}
