/*
 * Shows one article as an activity. It reads from the feed ADMTablet_ListNews.feednews when
 * isTablet reports a large screen, and from ADM_ListNews.feedberita otherwise, at the index given
 * in the "pos" extra. onCreate cleans the body HTML on the main thread, removing style, height and
 * width attributes and replacing alt attributes. It then starts a task whose onPostExecute sends
 * an analytics view, fills the title and date, and loads the page through parsetext. isTablet
 * recomputes the screen diagonal on every call, and each size decision calls it.
 */
package com.cynero.motorplus.smartphone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynero.motorplus.R;
import com.cynero.motorplus.tablet.ADMTablet_ListNews;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.norbevik.news.ItemNews;

import java.util.ArrayList;

public class ADM_DetailNewsOLD extends Activity{
	WebView webteksartikel;
	String teksarticle;
	String teksarticlenews;
	String tekstitle;

	boolean changecase=true;
	String img;
	int posisi;
	int height;
	ArrayList<String> listcaption;
	static String links;
	LinearLayout layout;
	LinearLayout layoutwarn;
	LinearLayout layoutmain;
	TextView article;
	TextView teks;
	TextView title, date;
	private GoogleAnalytics mGaInstance;
	private Tracker mGaTracker;
	ArrayList<ItemNews> feed=new ArrayList<ItemNews>();
	String description;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.adm_detailnews);

		layoutwarn=(LinearLayout)findViewById(R.id.warning);
		layoutmain=(LinearLayout)findViewById(R.id.linierlayout);


		webteksartikel=(WebView)findViewById(R.id.webView1);
		// The feed must be chosen before posisi is used to index it, both in the share button and
		// in the body read below.
		if (isTablet()==true)
		{
			feed=ADMTablet_ListNews.feednews;
		}else{
			feed=ADM_ListNews.feedberita;
		}
		WebSettings webSettings = webteksartikel.getSettings();
		if (isTablet()==true){
			webSettings.setDefaultFontSize(20);

		}else{
			webSettings.setDefaultFontSize(12);
		}
		webteksartikel.setBackgroundColor(Color.TRANSPARENT);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Without extras, posisi keeps its default of 0, so the first article is shown. The
			// cast unboxes the stored Integer.
			posisi= (Integer) extras.get("pos");
		}

		listcaption=new ArrayList<String>();
		title = (TextView) findViewById(R.id.texttitle);

		if (isTablet()==true){
			title.setTextSize(25);
		}else{
			title.setTextSize(15);
		}
		date = (TextView) findViewById(R.id.textdate);

		ImageView butcase=(ImageView)findViewById(R.id.buttonchangecase);
		butcase.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// On a tablet, the first tap sets title 30, date 25 and WebView 30, and the next
				// sets 25, 12 and 20. A phone alternates between 20/18/17 and 15/12/12.
				if (changecase==true)
				{
					if (isTablet()==true){
						title.setTextSize(30);
						date.setTextSize(25);
						webteksartikel.getSettings().setDefaultFontSize(30);
					}else{
						title.setTextSize(20);
						date.setTextSize(18);
						webteksartikel.getSettings().setDefaultFontSize(17);
					}
					changecase=false;
				}else{
					if (isTablet()==true){
						title.setTextSize(25);
						date.setTextSize(12);
						webteksartikel.getSettings().setDefaultFontSize(20);
					}else{
						title.setTextSize(15);
						date.setTextSize(12);
						webteksartikel.getSettings().setDefaultFontSize(12);
					}
					changecase=true;
				}

			}
		});
		ImageView butshare=(ImageView)findViewById(R.id.buttonshare);
		butshare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");

				sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
				sharingIntent.putExtra(Intent.EXTRA_SUBJECT, feed.get(posisi).getTitle());
				sharingIntent.putExtra(Intent.EXTRA_TEXT, feed.get(posisi).getUrl());
				startActivity(Intent.createChooser(sharingIntent, "Share link!"));
			}
		});



		// This order matters: style, height and width attributes are removed first, so the width
		// written in place of alt is the only width left on each tag. For example, <img
		// width="600" alt="x"> ends as <img  width=...> with a single width.
		teksarticlenews=feed.get(posisi).getBody();
		teksarticlenews = teksarticlenews.replaceAll("style=\"([^\"]*)\"", "" );
		teksarticlenews = teksarticlenews.replaceAll("height=\"([^\"]*)\"", "" );
		teksarticlenews = teksarticlenews.replaceAll("width=\"([^\"]*)\"", "" );

		teksarticlenews = teksarticlenews.replaceAll("alt=\"([^\"]*)\"", "width=\"100%25\"" );


		DownloadWebPageTask task = new DownloadWebPageTask();
		task.execute(posisi);

	}

	private class DownloadWebPageTask extends AsyncTask<Integer, Void, String> {
		@Override
		protected String doInBackground(Integer... posisi) {



			return description;
		}

		@Override
		protected void onPostExecute(String titles) {

			// Here posisi is the activity field, because the varargs parameter of the same name
			// exists only inside doInBackground.
			tekstitle = feed.get(posisi).getTitle();

			mGaInstance = GoogleAnalytics.getInstance(getApplicationContext());

			// trackerId is the tracking id for your Google Analytics page.
			// You can see it in the Admin panel aside of your Property Name.
			mGaTracker = mGaInstance.getTracker("UA-XXXXXXXX-X");
			mGaTracker.sendView("article:"+tekstitle);




			title.setText(tekstitle);
			date.setTextSize(12);
			date.setText(feed.get(posisi).getDate());
			parsetext(teksarticlenews);

		}
	}

	/**
	 * The title is wrapped in a coloured heading and placed before the body, inside a div padded
	 * on white text. A null base URL means the page has no origin for relative links.
	 */
	void parsetext(String teks) {

		String title="<h3><p style=\"text-align: left; color:#F5DEB3;\">"+tekstitle+"</p></h3>";
		webteksartikel.loadDataWithBaseURL(null, "<body style='margin:0;padding:0;text-align:left;'><font color='#FFFFFF'><div style=\"padding:10!important;\">"+title+teks+"</div>",
				"text/html", "utf-8", null);


	}


	/**
	 * This returns true only when an active network exists and is connected.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager 
		= (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * The diagonal is measured in physical inches from pixels per inch on each axis. A 1080x1920
	 * screen at 480 dpi gives 2.25 and 4 inches, a diagonal of about 4.59, so it is not a tablet.
	 * A 1600x2560 screen at 320 dpi gives 5 and 8, about 9.43, so it is a tablet.
	 */
	public boolean isTablet() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width=dm.widthPixels;
		int height=dm.heightPixels;
		float wi=width/dm.xdpi;
		float hi=height/dm.ydpi;
		double screenInches = Math.sqrt(wi*wi+hi*hi);
		if (screenInches >= 6.0){// a diagonal of 6 inches or more counts as a tablet
			return true;
		}else{
			return false;
		}
	}


}
