package com.cynero.motorplus.tablet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynero.motorplus.R;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.norbevik.news.ItemNews;

import java.util.ArrayList;

/**
 * Shows each ItemNews as a grid cell with its thumbnail and title. The cells follow the list it
 * was given, so a caller that changes that list calls notifyDataSetChanged.
 */
public class GridViewAdapter extends ArrayAdapter<ItemNews>{
	private final Context context;
	private final ArrayList<ItemNews> itemsArrayList;

	public GridViewAdapter(Context context, ArrayList<ItemNews> itemsArrayList) {
		super(context, R.layout.adm_item_listnews, itemsArrayList);
		this.context = context;
		this.itemsArrayList = itemsArrayList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View cellView = inflater.inflate(R.layout.adm_item_listnews, parent, false);
		TextView labelView = (TextView) cellView.findViewById(R.id.title);
		labelView.setText(itemsArrayList.get(position).getTitle());
		ImageView thumbView = (ImageView) cellView.findViewById(R.id.thumb);
		UrlImageViewHelper.setUrlDrawable(thumbView, itemsArrayList.get(position).getThumb(), R.drawable.logo_fo);
		return cellView;
	}
}
