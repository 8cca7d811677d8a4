/*
 * Shows a two-tab screen whose Photo and Video tabs each host a gallery list activity, alongside a
 * slide-out menu of news channels. Tapping a channel stores its numeric id and label in fields and
 * calls menuselect. menuselect checks connectivity, shows a non-cancelable loading dialog, locks
 * the orientation and starts LoadContent with a request URL that carries that id. LoadContent
 * parses the feed off the UI thread into the static Parser._feed. Its onPostExecute then either
 * reopens the slide menu after a failed or empty load, or copies the id and label into static
 * fields on ADM_Splashscreen and replaces this screen with the news list.
 */
package com.cynero.motorplus.smartphone;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.cynero.gallery.ADM_ListPhoto;
import com.cynero.gallery.ADM_ListVideo;
import com.cynero.motorplus.ADM_Splashscreen;
import com.cynero.motorplus.ConnectionDetector;
import com.cynero.motorplus.R;
import com.agimind.widget.SlideHolder;
import com.norbevik.news.Parser;

public class ADM_ListGallery extends TabActivity {
	/**
	 * menuselect resets this to false before each task starts, and doInBackground sets it to true
	 * on a parse exception. onPostExecute reads it only after that reset has run.
	 */
	Boolean failed; 
	AlertDialog alertDialog1;
	/**
	 * Built once in onCreate and reused for every load. menuselect shows it, and both branches of
	 * onPostExecute dismiss it.
	 */
	Dialog dialog;
	/**
	 * Channel id sent as channel_id in the request and later copied to ADM_Splashscreen. The ids
	 * are not menu positions: each handler hard-codes its own, for example Mplus Garage is 7 and
	 * Redaksi is 16.
	 */
	int category_news;
	/**
	 * Display label that reaches ADM_Splashscreen.newscategory only after a successful, non-empty
	 * load.
	 */
	String categorynews;
	private SlideHolder mSlideHolder;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.adm_listgallerytab);
		dialog = new Dialog(ADM_ListGallery.this);
		dialog.setContentView(R.layout.adm_alertloading);
		dialog.setTitle("Loading, Please Wait..");
		// Toggled by the menu button, and again by onPostExecute after a failed or empty load.
		this.mSlideHolder = (SlideHolder) findViewById(R.id.slideHolder);
		ImageView menuslidebutton = (ImageView) findViewById(R.id.menu);
		TextView latestupdate = (TextView) findViewById(R.id.menu1);
		// Each handler sets both fields before calling menuselect, because menuselect reads
		// category_news to build the URL and onPostExecute later reads both.
		latestupdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			category_news = 0;
			categorynews = "Latest Update";
        	menuselect();
        	}
  		});
		TextView tipstrick = (TextView) findViewById(R.id.menu3);
		tipstrick.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				category_news = 1;
				categorynews = "Tips Trick";
	        	menuselect();
        	}
  		});
		TextView contestbike = (TextView) findViewById(R.id.menu4);
		contestbike.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				category_news = 2;
				categorynews = "Contest Bike";
	        	menuselect();
        	}
  		});
		TextView burtor = (TextView) findViewById(R.id.menu5);
		burtor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				category_news = 3;
				categorynews = "Burtor";
	        	menuselect();
        	}
  		});
		TextView motorguide = (TextView) findViewById(R.id.menu6);
		motorguide.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				category_news = 4;
				categorynews = "Motor Guide";
	        	menuselect();
        	}
  		});
		TextView motorace = (TextView) findViewById(R.id.menu7);
		motorace.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				category_news = 5;
				categorynews = "Motorace";
	        	menuselect();
        	}
  		});
		TextView MPLUSGARAGE = (TextView) findViewById(R.id.menu8);
		MPLUSGARAGE.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				category_news = 7;
				categorynews = "Mplus Garage";
	        	menuselect();
        	}
  		});
		TextView club = (TextView) findViewById(R.id.menu9);
		club.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				category_news = 9;
				categorynews = "Club";
	        	menuselect();
        	}
  		});
		TextView ATPM = (TextView) findViewById(R.id.menu10);
		ATPM.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				category_news = 10;
				categorynews = "ATPM";
	        	menuselect();
        	}
  		});
		TextView Cepot = (TextView) findViewById(R.id.menu11);
		Cepot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				category_news = 13;
				categorynews = "Cepot";
	        	menuselect();
        	}
  		});
		TextView redaksi = (TextView) findViewById(R.id.menu12);
		redaksi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				category_news = 16;
				categorynews = "Redaksi";
	        	menuselect();
        	}
  		});
		TextView motolife = (TextView) findViewById(R.id.menu13);
		motolife.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				category_news = 17;
				categorynews = "MotoLife";
	        	menuselect();
        	}
  		});
		// The menu icon opens or closes the slide holder.
		menuslidebutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mSlideHolder.toggle();
			}
		});
		// Each tab hosts its own activity through an explicit Intent, with a custom indicator view
		// from makeTabIndicator.
		TabHost tabHost = getTabHost();
		Intent intentPhoto = new Intent().setClass(this, ADM_ListPhoto.class);
		TabHost.TabSpec tabSpecPhoto = tabHost.newTabSpec("Photo")
		            .setIndicator(makeTabIndicator("Photo"))
		            .setContent(intentPhoto);
		Intent intentVideo = new Intent().setClass(this, ADM_ListVideo.class);
		TabHost.TabSpec tabSpecVideo = tabHost.newTabSpec("Video")
		            .setIndicator(makeTabIndicator("Video"))
		        	.setContent(intentVideo);
		// The order of addTab sets the indices, Photo 0 and Video 1, so setCurrentTab(0) opens on
		// Photo.
		tabHost.addTab(tabSpecPhoto);
		tabHost.addTab(tabSpecVideo);
		tabHost.setCurrentTab(0);
	}
	/**
	 * Builds a white, centred text label on the border drawable, with 13 pixels of left and right
	 * padding.
	 */
	private TextView makeTabIndicator(String content) {
		TextView tabView = new TextView(this);
		tabView.setText(content);
		tabView.setTextColor(Color.rgb(255, 255, 255));
		tabView.setGravity(Gravity.CENTER);
		tabView.setBackgroundResource(R.drawable.border);
		tabView.setPadding(13, 0, 13, 0);
		return tabView;
	}
	/**
	 * Returns false when there is no active network, and true only when the active network reports
	 * itself as connected.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
	/**
	 * Creates a new warning dialog on each call and keeps it in alertDialog1 so the OK button can
	 * dismiss that same instance.
	 */
	void connlost(){
		alertDialog1 = new AlertDialog.Builder(ADM_ListGallery.this).create();
        alertDialog1.setTitle("Warning");
        alertDialog1.setMessage("Connection Lost");
        alertDialog1.setButton("OK", new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            alertDialog1.dismiss();
          }
       });
       alertDialog1.show();
	}
    /**
     * doInBackground runs off the UI thread and onPostExecute runs on it. The first string
     * argument is the request URL.
     */
    private class LoadContent extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... agrs) {
        	Parser myParser = new Parser();            
            try {			
        		// If parseXml throws, the assignment never happens and Parser._feed keeps whatever
        		// it held before. Only failed is set, and onPostExecute warns.
        		Parser._feed = myParser.parseXml(agrs[0]);
			} catch (Exception e) {
				failed = true;
			}
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Failed load or empty feed: stay on this screen and toggle the slide menu so another
            // channel can be picked.
            if(failed || Parser._feed.isEmpty()){
            	// The connection warning appears only on an exception. An empty feed with no
            	// exception just closes the dialog and reopens the menu.
            	if(failed) connlost();
            	dialog.dismiss();
            	// SENSOR releases the orientation lock that menuselect set, so both branches
            	// restore free rotation.
            	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            	mSlideHolder.toggle();
            }else{
            	dialog.dismiss();
            	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
				Intent intent = new Intent(ADM_ListGallery.this, ADM_ListNews.class);
				// The label and the channel id travel through static fields, so they must be set
				// before the news activity starts.
				ADM_Splashscreen.newscategory = categorynews;
				ADM_Splashscreen.category_news = category_news;
				startActivity(intent);
				// finish removes this screen from the back stack, so Back from the news list does
				// not return here.
				finish();
        	}
        }
    }
	/**
	 * Runs only when ConnectionDetector reports internet access. Otherwise it shows a toast and
	 * does nothing else: no dialog, no task and no orientation change.
	 */
	void menuselect(){
		ConnectionDetector cd;	
        cd = new ConnectionDetector(getApplicationContext());
		Boolean isInternetPresent = cd.isConnectingToInternet();
		if (isInternetPresent) {
			// Not cancelable, so the user cannot dismiss the dialog while the task runs. Only
			// onPostExecute closes it.
			dialog.setCancelable(false);
			dialog.show();
			// The field keeps its value from an earlier failed load. Without this reset, a later
			// successful load would still take the failure branch.
			failed = false;
			// The current orientation is locked for the
			// whole download, so a rotation cannot recreate the activity under the running task
			// and the open dialog. Square displays fall through to the landscape lock.
			if(getScreenOrientation()==Configuration.ORIENTATION_PORTRAIT){
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}else{
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
			// The chosen channel id is appended to the query, and limit=10 asks for ten items.
			new LoadContent().execute("http://api.news-portal.example/api/subscribe/get/?format=json&limit=10&channel_id="+category_news+"&api_key=YOUR_API_KEY");
		} else {
           Toast.makeText(getApplicationContext(), "No Internet Connection!", Toast.LENGTH_SHORT).show();
		}
	}
    /**
     * Asks for confirmation before leaving: Yes finishes the activity and No cancels the dialog.
     * setCancelable(false) stops Back or an outside touch from dismissing it.
     */
    @Override
    public void onBackPressed() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle(R.string.exitapp);
		alertDialogBuilder.setMessage("Click yes to exit!").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						finish();
					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
    /**
     * Compares the default display's width and height. For example, 480x800 gives PORTRAIT,
     * 800x480 gives LANDSCAPE and equal sides give SQUARE. The UNDEFINED start value is always
     * overwritten.
     */
    public int getScreenOrientation()
    {
        Display getOrient = getWindowManager().getDefaultDisplay();
        int orientation = Configuration.ORIENTATION_UNDEFINED;
        if(getOrient.getWidth() == getOrient.getHeight()){
            orientation = Configuration.ORIENTATION_SQUARE;
        } else{ 
            if(getOrient.getWidth() < getOrient.getHeight()){
                orientation = Configuration.ORIENTATION_PORTRAIT;
            }else { 
                 orientation = Configuration.ORIENTATION_LANDSCAPE;
            }
        }
        return orientation;
    }
}
