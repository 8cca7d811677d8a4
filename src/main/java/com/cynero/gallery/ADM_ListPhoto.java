/*
 * Lists photos in two modes, chosen by the "album" extra: without it, one row per album with its
 * thumbnail and title; with it, one row per image of that album, with a blank title. Both modes
 * read the static ParserPhoto._feedphoto list, so it must be filled before this screen starts.
 * ThumbAdapter matches the two lists by position.
 */
package com.cynero.gallery;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.cynero.motorplus.R;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.norbevik.photo.ItemPhoto;
import com.norbevik.photo.ParserPhoto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Photo tab of the gallery screens: the albums of ParserPhoto._feedphoto, thumbnail and title.
 * Tapping an album starts this screen again with the "album" extra, which lists that album's
 * images.
 */
public class ADM_ListPhoto extends ListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// -1 stands for no extra and selects the album list; any value of 0 or more is used as an
		// index into _feedphoto.
		int album = getIntent().getIntExtra("album", -1);
		List<String> titles = new ArrayList<String>();
		List<String> thumbs = new ArrayList<String>();
		if (album < 0) {
			for (ItemPhoto photo : ParserPhoto._feedphoto) {
				titles.add(photo.getTitle());
				thumbs.add(photo.getThumb());
			}
		} else {
			thumbs = ParserPhoto._feedphoto.get(album).getContent();
			// The blank titles keep one title per thumbnail, so a 3-image album gives 3 rows.
			titles = Collections.nCopies(thumbs.size(), "");
		}
		setListAdapter(new ThumbAdapter(this, titles, thumbs));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// In album mode the extra is present, so tapping an image starts nothing.
		if (!getIntent().hasExtra("album")) {
			startActivity(new Intent(this, ADM_ListPhoto.class).putExtra("album", position));
		}
	}

	/**
	 * Rows of adm_item_listnews: the image at thumbs[i] beside titles[i].
	 */
	static class ThumbAdapter extends ArrayAdapter<String> {
		/**
		 * Thumbnail URLs in row order; there must be one for each title.
		 */
		private final List<String> thumbs;

		ThumbAdapter(Context context, List<String> titles, List<String> thumbs) {
			super(context, R.layout.adm_item_listnews, R.id.title, titles);
			this.thumbs = thumbs;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = super.getView(position, convertView, parent);
			// logo_fo stays in the row's image until the URL's image has loaded.
			UrlImageViewHelper.setUrlDrawable((ImageView) row.findViewById(R.id.thumb), thumbs.get(position), R.drawable.logo_fo);
			return row;
		}
	}
}
