/*
 * The tablet version of the gallery screen uses the same Photo/Video tab host, but channels are
 * chosen from a ListView filled by generateData through ListViewAdapter. A row click checks
 * connectivity and shows a warning layout when offline. Otherwise it maps the row position to a
 * channel id, writes the label straight into ADM_Splashscreen.newscategory and calls menuselect.
 * menuselect shows the loading dialog, locks the orientation and runs LoadContent. On a non-empty
 * feed, the callback stores the id and a load offset in ADM_Splashscreen and opens the tablet news
 * list; otherwise the screen stays put.
 */
package com.cynero.motorplus.tablet;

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
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.cynero.gallery.ADM_ListPhoto;
import com.cynero.gallery.ADM_ListVideo;
import com.cynero.motorplus.ADM_Splashscreen;
import com.cynero.motorplus.ConnectionDetector;
import com.cynero.motorplus.R;
import com.norbevik.news.ItemListMenu;
import com.norbevik.news.Parser;

import java.util.ArrayList;

public class ADMTablet_ListGallery extends TabActivity {
	Boolean failed; 
	AlertDialog alertDialog1;
	Dialog dialog;
	int category_news;
	/**
	 * Lists the menu rows from generateData. Click positions index into that same list.
	 */
	ListView lv;
	/**
	 * Made visible when a row click finds no connection, and hidden again on the next connected
	 * click.
	 */
	LinearLayout layoutwarn;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.adm_tablet_listgallery);
		dialog = new Dialog(ADMTablet_ListGallery.this);
		dialog.setContentView(R.layout.adm_alertloading);
		// The HTML font tag renders the title in white over the dialog_box background.
		dialog.setTitle(Html.fromHtml("<font color='#FFFFFF'>Loading, Please Wait..</font>"));
		dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_box);
		layoutwarn = (LinearLayout) findViewById(R.id.warning);
		lv = (ListView) findViewById(R.id.listView1);        
		// Row positions must match the if chain below. Reordering generateData changes which
		// channel each position loads.
		ListViewAdapter adapter = new ListViewAdapter(this, generateData());
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    @Override
		    public void onItemClick(AdapterView<?> parent, final View view,
		        int position, long id) {
				ConnectionDetector cd;
				cd = new ConnectionDetector(getApplicationContext());    
				Boolean isInternetPresent = cd.isConnectingToInternet();
				// When offline, this path never reaches menuselect, so the warning layout replaces
				// menuselect's toast here.
				if (!isInternetPresent){
					layoutwarn.setVisibility(View.VISIBLE);
				}else{
					layoutwarn.setVisibility(View.GONE);
					// Maps position to channel id. For example, row 7 "Mplus Garage" gives 7 and
					// row 11 "Redaksi" gives 16. Positions past 12 do nothing.
					if(position==0){
						category_news = 0;
						// The label is stored before the load starts, so newscategory changes here
						// even when the load then fails or comes back empty.
						ADM_Splashscreen.newscategory = "Latest Update";
						menuselect();
					}else if(position==1){
						// "Gallery" is this screen already
					}else if(position==2){
						category_news = 1;
						ADM_Splashscreen.newscategory = "Tips Trick";
						menuselect();
					}else if(position==3){
						category_news = 2;
						ADM_Splashscreen.newscategory = "Contest Bike";
						menuselect();
					}else if(position==4){
						category_news = 3;
						ADM_Splashscreen.newscategory = "Burtor";
						menuselect();
					}else if(position==5){
						category_news = 4;
						ADM_Splashscreen.newscategory = "Motor Guide";
						menuselect();
					}else if(position==6){
						category_news = 5;
						ADM_Splashscreen.newscategory = "Motorace";
						menuselect();
					}else if(position==7){
						category_news = 7;
						ADM_Splashscreen.newscategory = "Mplus Garage";
						menuselect();
					}else if(position==8){
						category_news = 9;
						ADM_Splashscreen.newscategory = "Club";
						menuselect();
					}else if(position==9){
						category_news = 10;
						ADM_Splashscreen.newscategory = "ATPM";
						menuselect();
					}else if(position==10){
						category_news = 13;
						ADM_Splashscreen.newscategory = "Cepot";
						menuselect();
					}else if(position==11){
						category_news = 16;
						ADM_Splashscreen.newscategory = "Redaksi";
						menuselect();
					}else if(position==12){
						category_news = 17;
						ADM_Splashscreen.newscategory = "MotoLife";
						menuselect();
					}
				}
		    }
		  });

		// Each tab hosts its own activity through an Intent. Photo is added first, so index 0
		// opens it.
		TabHost tabHost = getTabHost();
		Intent intentPhoto = new Intent().setClass(this, ADM_ListPhoto.class);
		TabHost.TabSpec tabSpecPhoto = tabHost.newTabSpec("Photo")
		            .setIndicator(makeTabIndicator("Photo"))
		            .setContent(intentPhoto);
		Intent intentVideo = new Intent().setClass(this, ADM_ListVideo.class);
		TabHost.TabSpec tabSpecVideo = tabHost.newTabSpec("Video")
		            .setIndicator(makeTabIndicator("Video"))
		        	.setContent(intentVideo);
		tabHost.addTab(tabSpecPhoto);
		tabHost.addTab(tabSpecVideo);
		tabHost.setCurrentTab(0);
	}
	/**
	 * Builds a white, centred label on the border drawable, with 13 pixels of horizontal padding.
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
	 * Returns true only when an active network exists and reports itself as connected.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
    /**
     * doInBackground runs off the UI thread and onPostExecute runs on it. Only the first argument,
     * the URL, is used.
     */
    private class LoadContent extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... agrs) {
        	Parser myParser = new Parser();            
            try {			
        		// If parseXml throws, Parser._feed keeps its previous contents and only failed is
        		// set, and onPostExecute warns.
        		Parser._feed = myParser.parseXml(agrs[0]);
			} catch (Exception e) {
				failed = true;
			}
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
           // Failed load or empty feed: close the dialog and stay on this screen.
           if(failed || Parser._feed.isEmpty()){
            	// The connection warning shows only on an exception. An empty feed just closes the
            	// dialog.
            	if(failed) connlost();
            	dialog.dismiss();
            	// SENSOR undoes the lock from menuselect on both branches.
            	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			}else{ 
		        dialog.dismiss();
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
				// The news list refreshes and loads more with the channel id of this static field,
				// the next page after this first one.
				ADM_Splashscreen.category_news = category_news;
				// Set to 10 to match limit=10 in the request that menuselect builds.
				ADM_Splashscreen.listberita_load = 10;
				Intent intent = new Intent(ADMTablet_ListGallery.this, ADMTablet_ListNews.class);
				startActivity(intent);
				// Removes this screen from the back stack once the news list starts.
				finish();
        	}
        }
    }
	/**
	 * Runs only with internet access. Otherwise it shows a toast and leaves the dialog, task and
	 * orientation untouched.
	 */
	void menuselect(){
		ConnectionDetector cd;	
        cd = new ConnectionDetector(getApplicationContext());
		Boolean isInternetPresent = cd.isConnectingToInternet();
		if (isInternetPresent) {
			// Only onPostExecute dismisses the dialog, so the user cannot close it mid-load.
			dialog.setCancelable(false);
			dialog.show();
			// Resets any failure left from an earlier load, so it cannot leak into this one.
			failed = false;
			// The orientation is locked during the
			// download so a rotation cannot recreate the activity under the running task. Square
			// displays get the landscape lock.
			if(getScreenOrientation()==Configuration.ORIENTATION_PORTRAIT){
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}else{
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
			// category_news must already hold the chosen id, because it is concatenated into the
			// query here.
			new LoadContent().execute("http://api.news-portal.example/api/subscribe/get/?format=json&limit=10&channel_id="+category_news+"&api_key=YOUR_API_KEY");
		} else {
           Toast.makeText(getApplicationContext(), "No Internet Connection!", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Creates a new warning dialog per call and stores it so its OK button can dismiss that
	 * instance.
	 */
	void connlost(){
		alertDialog1 = new AlertDialog.Builder(ADMTablet_ListGallery.this).create();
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
     * Builds the thirteen menu rows in click-position order. Row 1, "Gallery", has no channel id,
     * and its click does nothing.
     */
    private ArrayList<ItemListMenu> generateData(){
        ArrayList<ItemListMenu> items = new ArrayList<ItemListMenu>();
        items.add(new ItemListMenu("Latest Update"));
        items.add(new ItemListMenu("Gallery"));
        items.add(new ItemListMenu("Tips Trick"));
        items.add(new ItemListMenu("Contest Bike"));
        items.add(new ItemListMenu("Burtor"));
        items.add(new ItemListMenu("Motorguide"));
        items.add(new ItemListMenu("Motorace"));
        items.add(new ItemListMenu("Mplus Garage"));
        items.add(new ItemListMenu("Club"));
        items.add(new ItemListMenu("ATPM"));
        items.add(new ItemListMenu("Cepot"));
        items.add(new ItemListMenu("Redaksi"));
        items.add(new ItemListMenu("Motolife"));
        return items;
    }
    /**
     * Asks for confirmation: Yes finishes and No cancels. Because the dialog is not cancelable,
     * Back cannot dismiss it.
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
     * Compares the default display's width and height. For example, 800x1280 gives PORTRAIT,
     * 1280x800 gives LANDSCAPE and equal sides give SQUARE.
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
