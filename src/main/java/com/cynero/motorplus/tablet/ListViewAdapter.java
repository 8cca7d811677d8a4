/*
 * Renders each ItemListMenu as one adm_tablet_listmenu row showing its title in category_name. The
 * tablet gallery screen passes it the channel menu list, and the same list goes to the superclass
 * for counting.
 */
package com.cynero.motorplus.tablet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cynero.motorplus.R;
import com.norbevik.news.ItemListMenu;

import java.util.ArrayList;

public class ListViewAdapter extends ArrayAdapter<ItemListMenu>{
	private final Context context;
	private final ArrayList<ItemListMenu> itemsArrayList;

	public ListViewAdapter(Context context, ArrayList<ItemListMenu> itemsArrayList) {
    	super(context, R.layout.adm_tablet_listmenu, itemsArrayList);
		this.context =context;
		this.itemsArrayList = itemsArrayList;
				    	
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// 1. Create inflater 
		LayoutInflater inflater = (LayoutInflater) context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// 2. Get rowView from inflater
		View rowView = inflater.inflate(R.layout.adm_tablet_listmenu, parent, false); 
		
		// 3. Get the title from itemsArrayList
		TextView labelView = (TextView) rowView.findViewById(R.id.category_name);
		labelView.setText(itemsArrayList.get(position).getTitle());
		
		return rowView;
	}
}
