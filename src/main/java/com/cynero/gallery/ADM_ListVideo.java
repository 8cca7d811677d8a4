package com.cynero.gallery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.norbevik.video.ItemVideo;
import com.norbevik.video.ParserVideo;

import java.util.ArrayList;

/**
 * Video tab of the gallery screens: the videos of ParserVideo._feedvideo, thumbnail and title.
 * Tapping a video starts this screen again with the "video" extra, which shows that video's
 * content in a WebView.
 */
public class ADM_ListVideo extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int video = getIntent().getIntExtra("video", -1);
		if (video >= 0) {
			WebView webView = new WebView(this);
			webView.loadData(ParserVideo._feedvideo.get(video).getContent(), "text/html; charset=UTF-8", null);
			setContentView(webView);
			return;
		}
		ArrayList<String> titles = new ArrayList<String>();
		ArrayList<String> thumbs = new ArrayList<String>();
		for (ItemVideo item : ParserVideo._feedvideo) {
			titles.add(item.getTitle());
			thumbs.add(item.getThumb());
		}
		ListView listView = new ListView(this);
		listView.setAdapter(new ADM_ListPhoto.ThumbAdapter(this, titles, thumbs));
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				startActivity(new Intent(ADM_ListVideo.this, ADM_ListVideo.class).putExtra("video", position));
			}
		});
		setContentView(listView);
	}
}
