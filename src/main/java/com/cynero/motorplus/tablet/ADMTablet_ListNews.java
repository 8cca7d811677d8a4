/*
 * Shows a tablet screen of news cards for one channel, with a menu list of channels beside it and,
 * in portrait, a swipeable headline gallery. Data moves through static lists held by the parser
 * classes (Parser._feed, ParserLatestUpdate._feedheadline, ParserPhoto._feedphoto,
 * ParserVideo._feedvideo) and through ADM_Splashscreen fields that hold the current channel, its
 * header text and the paging offset. A menu tap calls menuselect, whose LoadContent task refills
 * Parser._feed and then rebuilds the whole layout, while pull-down and pull-up on the grid run
 * their own tasks that refill the grid in place. Every layout build goes through initpotrait or
 * initlandscape, which both end in initialize and must rebind each view field because
 * setContentView replaces the views. Tapping a card copies the shown list into the static
 * feednews, stores the index in posistion and opens a detail screen.
 */
package com.cynero.motorplus.tablet;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cynero.image.ImageLoader;
import com.cynero.motorplus.ADM_Splashscreen;
import com.cynero.motorplus.ConnectionDetector;
import com.cynero.motorplus.R;
import com.cynero.motorplus.smartphone.ADM_DetailNewsOLD;
import com.cynero.motorplus.smartphone.ADM_FragmentDetail;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.norbevik.news.ItemListMenu;
import com.norbevik.news.ItemNews;
import com.norbevik.news.Parser;
import com.norbevik.news.ParserLatestUpdate;
import com.norbevik.news.Parser_load;
import com.norbevik.photo.ParserPhoto;
import com.norbevik.video.ParserVideo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * On each connectivity check the warning bar layoutwarn is made visible when offline and the ads
 * bar layout is hidden.
 */
public class ADMTablet_ListNews extends Activity {

	ArrayList<ItemNews> feedheadline = new ArrayList<ItemNews>();
	/**
	 * Index of the last tapped card or headline. It is static, is also sent as the "pos" extra,
	 * and indexes into feednews as rebuilt just before that tap's startActivity.
	 */
	public static int posistion;
	LinearLayout layout, layoutwarn;
	TextView titleheadline, teksnewscategory,tekskategori;
	private GoogleAnalytics mGaInstance;
	AlertDialog alertDialog1;
	ListView lv;
	GridView gridview;
	Dialog dialog;
	/**
	 * Filled once per layout build from the ads bar's measured width, with height kept at one
	 * eighth of it by integer division: a 1020-pixel bar gives 127.
	 */
	int width, height;
	HeadlineAdapter adapterheadline;
	GridViewAdapter adatergrid;
	PullToRefreshGridView gv;
	/**
	 * Shared by the menu-load tasks. It is reset to false on the UI thread before a load starts,
	 * set to true from a background thread when a parse throws, and read in onPostExecute. The
	 * pull-to-refresh tasks do not use it.
	 */
	Boolean failed = false;
	HashMap<String, String> maps = new HashMap<String, String>();

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigns the list reference, not a copy, so the gallery and its title lookups read
		// whatever ParserLatestUpdate._feedheadline holds.
		feedheadline = ParserLatestUpdate._feedheadline;
		dialog = new Dialog(ADMTablet_ListNews.this); 
		dialog.setContentView(R.layout.adm_alertloading);
		dialog.setTitle(Html.fromHtml("<font color='#FFFFFF'>Loading, Please Wait..</font>"));
		dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_box); //set background
		mGaInstance = GoogleAnalytics.getInstance(this); 
		mGaInstance.getTracker("UA-XXXXXXXX-X");
		Display getOrient = getWindowManager().getDefaultDisplay();

        // Only a display strictly narrower than it is tall picks portrait. A square display falls
        // to the landscape layout.
        if(getOrient.getWidth()<getOrient.getHeight()){
       	 initpotrait();
        }
        else{
               initlandscape(); 
        }
		
	}
	
	/**
	 * Row order must match the position branches in the menu click listener. Moving an entry here
	 * without changing those branches loads the wrong channel.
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
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		
		// Each branch replaces the whole content view, so the menu, grid and gallery are rebuilt
		// and rebound. An orientation that is neither portrait nor landscape keeps the current
		// views.
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) 
		{
			initpotrait();
		}
		else
			if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
			{
				initlandscape(); 
			}
	}
	
	/**
	 * Runs after setContentView in both init methods. It binds the list, the grid and their
	 * listeners to the freshly inflated views and builds a new grid adapter over a copy of the
	 * current Parser._feed, which the loads refill on a background thread.
	 */
	void initialize(){
		
		
		// These fields are looked up again on every call because setContentView has just replaced
		// the old views. The listeners below read the fields, so they act on the new views.
		lv = (ListView)findViewById(R.id.listView1);
		gv = (PullToRefreshGridView)findViewById(R.id.pull_refresh_grid);
		gv.setVerticalFadingEdgeEnabled(false);
		gv.setFadingEdgeLength(0);
        gridview = gv.getRefreshableView();
        ListViewAdapter adapter = new ListViewAdapter(ADMTablet_ListNews.this, generateData());
        // The copy detaches the adapter from Parser._feed. Later reassignments of Parser._feed by
        // the tasks reach the grid only through clear and addAll or through a new initialize.
        adatergrid=  new GridViewAdapter(ADMTablet_ListNews.this,new ArrayList<ItemNews>(Parser._feed));
   	 	gv.setOnRefreshListener(new OnRefreshListener2<GridView>() {

		@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
				// Do work to refresh the list here.
				ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
				Boolean isInternetPresent = cd.isConnectingToInternet();
				if(!isInternetPresent)
				{
					layoutwarn.setVisibility(View.VISIBLE);
					layout.setVisibility(View.GONE);
					// Offline, no task will run to close the pull indicator, so it is closed here
					// at once.
					gv.onRefreshComplete();
				} else {
					layoutwarn.setVisibility(View.GONE);
					layout.setVisibility(View.VISIBLE);
					// The task's onPostExecute closes the indicator when the fetch ends, whether
					// it succeeded or not.
					new GetDataTaskRefresh().execute();
				}
			}


			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
				// Load the next page of the list here.
				ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
				Boolean isInternetPresent = cd.isConnectingToInternet();
				if(!isInternetPresent)
				{
					layoutwarn.setVisibility(View.VISIBLE);
					layout.setVisibility(View.GONE);
					gv.onRefreshComplete();
				} else {
					layoutwarn.setVisibility(View.GONE);
					layout.setVisibility(View.VISIBLE);
					new GetDataTaskLoad().execute();
				}
			}			
			
		});
        
        gv.setOnItemClickListener(new OnItemClickListener() {
            @Override

            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
            	// feednews is rebuilt from the grid adapter, so index position in it is the tapped
            	// card, whichever page the grid shows.
            	feednews.clear();
				for (int i=0;i<adatergrid.getCount();i++) {
					feednews.add(adatergrid.getItem(i));
				}
				posistion = position;
            	// The fragment-based detail screen is used on API 11 and above, and the older
            	// activity on earlier releases. Both receive the same index.
            	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            		Intent intent = new Intent(ADMTablet_ListNews.this, ADM_FragmentDetail.class);
            		intent.putExtra("pos", posistion);
    				startActivity(intent);
            	}
            	else
            	{
            		Intent intent = new Intent(ADMTablet_ListNews.this, ADM_DetailNewsOLD.class);
            		intent.putExtra("pos", posistion);
    				startActivity(intent);
            	}
            }

		});
        gridview.setAdapter(adatergrid);
        lv.setAdapter(adapter);
		
		lv.setOnItemClickListener(new OnItemClickListener(){
			 
        	
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
            	// Every menu row needs the network, the first included, so the check runs before
            	// any branch.
            	ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
				Boolean isInternetPresent = cd.isConnectingToInternet();
				if(!isInternetPresent)
				{
					layoutwarn.setVisibility(View.VISIBLE);
					layout.setVisibility(View.GONE);
				} else {
					layoutwarn.setVisibility(View.GONE);
					
					// Channel ids sent to the server differ from row indexes. Row 1 is skipped,
					// rows 2 to 6 send one less than their index (row 2 sends 1), and later rows
					// jump, such as row 8 sending 9. newscategory becomes the header text once the
					// load rebuilds the layout.
					if(position==0){
		            	ADM_Splashscreen.category_news=0;
		            	ADM_Splashscreen.newscategory = "Latest Update";
		            	menuselect();
		        	}
		        	else if(position==1){
		        		// The Gallery row leaves category_news and newscategory unchanged. It
		        		// loads photos and then videos, and opens another screen instead of
		        		// refreshing this grid.
		        		dialog.setCancelable(false);
		            	dialog.show();
		            	failed = false;
		            	
		        		// The screen is locked in its
		        		// current orientation while the dialog is up, so a rotation cannot rebuild
		        		// the layout mid-load. The lock is released with SCREEN_ORIENTATION_SENSOR
		        		// once loading succeeds.
		        		if(getScreenOrientation()==Configuration.ORIENTATION_PORTRAIT){
		        			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		               }
		               else{
		            	   setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);	
		               }
		        		new AsyncLoadPhoto().execute();
		        	}
		        	else if(position==2){
		        		ADM_Splashscreen.category_news=1;
		        		ADM_Splashscreen.newscategory = "Tips Trick";
		            	menuselect();
		        	}
		        	else if(position==3){
		        		ADM_Splashscreen.category_news=2;
		        		ADM_Splashscreen.newscategory = "Contest Bike";
		            	menuselect();
		        	}
		        	else if(position==4){
		        		ADM_Splashscreen.category_news=3;
		        		ADM_Splashscreen.newscategory = "Burtor";
		            	menuselect();
		        	}
		        	else if(position==5){
		        		// The header text can differ from the menu label. Row 5 is listed as
		        		// Motorguide but the header shows Motor Guide.
		        		ADM_Splashscreen.category_news=4;
		        		ADM_Splashscreen.newscategory = "Motor Guide";
		            	menuselect();
		        	}
		        	else if(position==6){
		        		ADM_Splashscreen.category_news=5;
		        		ADM_Splashscreen.newscategory = "Motorace";
		            	menuselect();
		        	}
		        	else if(position==7){
		        		ADM_Splashscreen.category_news=7;
		        		ADM_Splashscreen.newscategory = "Mplus Garage";
		            	menuselect();
		        	}
		        	else if(position==8){
		        		ADM_Splashscreen.category_news=9;
		        		ADM_Splashscreen.newscategory = "Club";
		            	menuselect();
		        	}
		        	else if(position==9){
		        		ADM_Splashscreen.category_news=10;
		        		ADM_Splashscreen.newscategory = "ATPM";
		            	menuselect();
		        	}
		        	else if(position==10){
		        		ADM_Splashscreen.category_news=13;
		        		ADM_Splashscreen.newscategory = "Cepot";
		            	menuselect();
		        	}
		        	else if(position==11){
		        		ADM_Splashscreen.category_news=16;
		        		ADM_Splashscreen.newscategory = "Redaksi";
		            	menuselect();
		        	}
		        	else if(position==12){
		        		ADM_Splashscreen.category_news=17;
		        		ADM_Splashscreen.newscategory = "MotoLife";
		            	menuselect();
		        	}
				}
				
            }

            
            
    });}
    
	void initpotrait(){
		
		// The portrait layout includes the headline gallery and its title line, which
		// initlandscape never looks up.
		setContentView(R.layout.adm_tablet_listnews_potrait);
		teksnewscategory = (TextView)findViewById(R.id.category);
		// The header text comes from ADM_Splashscreen.newscategory, so a rebuild after LoadContent
		// shows the newly chosen channel.
		teksnewscategory.setText(ADM_Splashscreen.newscategory);
		titleheadline = (TextView)findViewById(R.id.titleheadline);
		teksnewscategory = (TextView)findViewById(R.id.category);
		Gallery ga = (Gallery) findViewById(R.id.gallery1);
		// A new adapter is made per build, and it reads feedheadline live through getCount and
		// getView.
		adapterheadline = new HeadlineAdapter(this);
		ga.setAdapter(adapterheadline);
		
        ga.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
				// Headline taps hand over the headline list rather than the grid list, so
				// posistion indexes into the same list the gallery showed.
				feednews.clear();
				for (int i=0;i<feedheadline.size();i++) {
					feednews.add(feedheadline.get(i));
				}
				posistion = position;

            	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            		Intent intent = new Intent(ADMTablet_ListNews.this, ADM_FragmentDetail.class);
            		intent.putExtra("pos", posistion);
    				startActivity(intent);
            	}
            	else
            	{
            		Intent intent = new Intent(ADMTablet_ListNews.this, ADM_DetailNewsOLD.class);
            		intent.putExtra("pos", posistion);
    				startActivity(intent);
            	}
            }

        });
        
        ga.setOnItemSelectedListener(new OnItemSelectedListener() {
	        @Override
	        public void onItemSelected(AdapterView<?> parent, View view,
	                int position, long id) {
	        	// position is always below feedheadline.size(), because the adapter reports that size
	        	// as its count.
	        	titleheadline.setText(feedheadline.get(position).getTitle());
	        }
	
	        @Override
	        public void onNothingSelected(AdapterView<?> parent) {
	        }
        });
        // These are looked up before initialize runs, because its refresh and menu listeners
        // toggle the two bars.
        layout = (LinearLayout)findViewById(R.id.layoutads);
		layoutwarn = (LinearLayout)findViewById(R.id.warning);
		if(!isNetworkAvailable())
		{
			layoutwarn.setVisibility(View.VISIBLE);
			layout.setVisibility(View.GONE);
		} else {
			layoutwarn.setVisibility(View.GONE);
			layout.setVisibility(View.VISIBLE);
		}
		ViewTreeObserver vto = layout.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			@SuppressWarnings("deprecation")
			@Override
		    public void onGlobalLayout() {
		    // The listener removes itself on the first layout pass, so width and height are
		    // measured once per layout build rather than on every pass.
		    layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			width = layout.getMeasuredWidth();
			height = width/8;
		    }
		});
		initialize();
	}
	
	/**
	 * Follows the same steps as initpotrait without the headline gallery, so feedheadline is not
	 * shown in landscape.
	 */
	void initlandscape(){
		
		setContentView(R.layout.adm_tablet_listnews_landscape);
		teksnewscategory = (TextView)findViewById(R.id.category);
		teksnewscategory.setText(ADM_Splashscreen.newscategory);
		teksnewscategory = (TextView)findViewById(R.id.category);
		layout = (LinearLayout)findViewById(R.id.layoutads);
		layoutwarn = (LinearLayout)findViewById(R.id.warning);
		if(!isNetworkAvailable())
		{
			layoutwarn.setVisibility(View.VISIBLE);
			layout.setVisibility(View.GONE);
		} else {
			layoutwarn.setVisibility(View.GONE);
			layout.setVisibility(View.VISIBLE);
		}
		ViewTreeObserver vto = layout.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			@SuppressWarnings("deprecation")
			@Override
		    public void onGlobalLayout() {
		    layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			width = layout.getMeasuredWidth();
			height = width/8;
		    }
		});
		initialize();
	}
	
	/**
	 * Shown by the load tasks when a fetch fails. The field is overwritten on each call, so the OK
	 * button dismisses the dialog built most recently.
	 */
	void connlost(){
		alertDialog1 = new AlertDialog.Builder(this).create();
		alertDialog1.setTitle("Warning");
		alertDialog1.setMessage("Connection Lost");
		alertDialog1.setButton("OK",
	    new DialogInterface.OnClickListener() 
	    {
	        public void onClick(DialogInterface dialog, int which) 
	        {
	        	alertDialog1.dismiss();
	        }
	    });
		alertDialog1.show();
	}
	
	/**
	 * Gallery adapter over feedheadline. Each call builds a new ImageView and ignores the recycled
	 * view in convertView. getItem and getItemId both return the position.
	 */
	class HeadlineAdapter extends BaseAdapter {
	    private Context ctx;
	    public ImageLoader imageLoader; 
         
	    
	    /**
	     * One ImageLoader is made per adapter, and so one per portrait build.
	     */
	    public HeadlineAdapter(Context c) {
	        ctx = c;
	        imageLoader=new ImageLoader(ctx);
	    }
 
	    public int getCount() {
	        return feedheadline.size();
	    }
	 
	    /**
	     * Returns the index rather than an ItemNews. Item data is read from feedheadline directly.
	     */
	    public Object getItem(int position) {
	        return position;
	    }
	 
	    public long getItemId(int position) {
	        return position;
	    }
	    
	    @SuppressWarnings("deprecation")
		public View getView(int position, View convertView, ViewGroup parent) {
	        final ImageView iv = new ImageView(ctx);
	        // mainlayout is looked up in the activity's current content view, not in parent.
	        final RelativeLayout layoutmain = (RelativeLayout)findViewById(R.id.mainlayout);
			ViewTreeObserver vto = layoutmain.getViewTreeObserver(); 
		    vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener() { 
		        @SuppressWarnings("deprecation")
				@Override
		        public void onGlobalLayout() {
		        layoutmain.getViewTreeObserver().removeGlobalOnLayoutListener(this); 
			    int width = layoutmain.getMeasuredWidth(); 
			    // Each headline fills the main layout's width less 10 pixels, at a fixed height of
			    // 200 pixels. A 1280-wide layout gives 1270 by 200. The size is set only when the
			    // next layout pass runs.
			    iv.setLayoutParams(new Gallery.LayoutParams(width-10, 200));
		       }
		    });
		    
		    int loader = R.drawable.logo_fo;
		    iv.setScaleType(ScaleType.FIT_XY);
		    // Passes the thumbnail URL, the logo_fo drawable id and the view to ImageLoader, which
		    // does the fetch. The FIT_XY set above stretches the image to the view's bounds.
		    imageLoader.DisplayImage(feedheadline.get(position).getThumb(), loader, iv);
	        return iv;
	    }
	}
	
	private boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager 
	          = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    // getActiveNetworkInfo returns null when no network is active, and that counts as offline.
	    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
	/**
	 * Returns a Configuration orientation constant. Equal width and height gives
	 * ORIENTATION_SQUARE, which callers comparing to ORIENTATION_PORTRAIT treat as landscape.
	 */
	public int getScreenOrientation()
	{
	    Display getOrient = getWindowManager().getDefaultDisplay();
	    int orientation = Configuration.ORIENTATION_UNDEFINED;
		if(getOrient.getWidth()==getOrient.getHeight()){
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

	/**
	 * Starts a channel load for ADM_Splashscreen.category_news, so callers must set that field and
	 * newscategory first.
	 */
	void menuselect()
	{
		ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
		Boolean isInternetPresent = cd.isConnectingToInternet();
		if(isInternetPresent)
		{
			dialog.setCancelable(false);
        	dialog.show();
        	// Reset before the task starts; otherwise a previous failure would make this load
        	// report failure too.
        	failed = false;
        	// Locks the screen to its current orientation, as the Gallery row does. LoadContent
        	// releases the lock on both of its outcomes.
        	if(getScreenOrientation()==Configuration.ORIENTATION_PORTRAIT){
    			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
           }
           else{
        	   setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);	
           }
			// Requests the first page only, with limit 10 and no offset. Pull-up later asks for
			// pages of 5 starting from offset 10.
			new LoadContent().execute("http://api.news-feed.example/api/subscribe/get/?format=json&limit=10&channel_id="+ADM_Splashscreen.category_news+"&api_key=YOUR_API_KEY");
		}
		else
		{
           // Offline, no dialog or orientation lock is applied, and only this toast appears.
           Toast.makeText(getApplicationContext(), "No Internet Connection!", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Replaces Parser._feed with the chosen channel. If parsing throws, failed is set, the
	 * screen warns and keeps its previous list.
	 */
	private class LoadContent extends AsyncTask<String, Void , Void> {

        @Override

        protected Void doInBackground(String... params) {
        	// Runs off the UI thread and writes the static Parser._feed directly. onPostExecute
        	// reads it back on the UI thread.
        	Parser myParser = new Parser();
        	try {
        		Parser._feed = myParser.parseXml(params[0]);
			} catch (Exception e) {
				failed = true;
			}
            return null;           
        }
        
        @Override

        protected void onPostExecute(Void result) {
        	super.onPostExecute(result);
        	// A failed or empty result only closes the dialog and releases the orientation lock.
        	if(failed || Parser._feed.isEmpty()){
        		// Only a thrown parse shows the connection warning. A feed that parsed but came
        		// back empty closes without one.
        		if(failed) connlost();
        		dialog.dismiss();
        		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        	}
        	else{
        		adatergrid.notifyDataSetChanged();
        		gridview.requestLayout();
        		// Sets the paging offset past the 10 items just loaded, so the first pull-up asks
        		// from item 10.
        		ADM_Splashscreen.listberita_load = 10;
        		dialog.dismiss();
	        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
	        	// The rebuild runs after the lock is released and measures the display again.
	        	// initialize then makes a fresh grid adapter over a copy of the new Parser._feed,
	        	// and the header takes the new newscategory.
	        	Display getOrient = getWindowManager().getDefaultDisplay();
	             if(getOrient.getWidth()<getOrient.getHeight()){
	         		    initpotrait();
	             }
	             else{
	                    initlandscape(); 
	             }

        	}
        }
	}
	
	/**
	 * First step of the Gallery row: load photos from channel 15, then chain to the video load.
	 * The gallery screen opens only when both requests succeed with non-empty feeds.
	 */
	private class AsyncLoadPhoto extends AsyncTask<Void,Void, Void >{


        @Override
        protected Void doInBackground(Void... params) {
        	
        	
        	try {
            	ParserPhoto._feedphoto = new ParserPhoto().parseXml("http://api.news-feed.example/api/photo/get/?format=json&channel_id=15&limit=10&api_key=YOUR_API_KEY");         
           	} catch (Exception e) { 
					// The warning is shown by onPostExecute, on the UI thread.
					failed = true;
				}
            return null; 

        }

        @Override
        protected void onPostExecute(Void result) {
        	super.onPostExecute(result);
        	// An empty photo list is handled like a failure: it shows the connection warning, and
        	// the video load never starts.
        	if(failed || ParserPhoto._feedphoto.isEmpty()){
        		connlost();
        		dialog.dismiss();
        		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        	}
        	else{
        		// failed is still false here, so the video task starts from a clean flag without a
        		// reset.
        		new AsyncLoadVideo().execute();
        	}
        }

	}
	
	private class AsyncLoadVideo extends AsyncTask<Void,Void, Void >{


        @Override
        protected Void doInBackground(Void... params) {
        	
        	
        	try {
            	ParserVideo._feedvideo = new ParserVideo().parseXml("http://api.news-feed.example/api/video/get/?format=json&limit=10&api_key=YOUR_API_KEY");
           	} catch (Exception e) { 
					// The warning is shown by onPostExecute, on the UI thread.
					failed = true;
				}
            return null; 

        }

        @Override
        protected void onPostExecute(Void result) {
        	super.onPostExecute(result);
        	// A failure at either step ends the whole Gallery load with the same warning, dialog
        	// dismissal and lock release.
        	if(failed || ParserVideo._feedvideo.isEmpty()){
        		connlost();
        		dialog.dismiss();
        		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        	}
        	else{
        		
        		dialog.dismiss();
        		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
   				Intent intent = new Intent(ADMTablet_ListNews.this, ADMTablet_ListGallery.class);
   				startActivity(intent);
   				// finish removes this screen, so backing out of the gallery does not return here.
   				finish();
	               
        	}
        }

	}	
	
	/**
	 * Static list cleared and refilled just before each detail launch, from the grid adapter or
	 * from feedheadline, so posistion indexes the list the user tapped in.
	 */
	public static ArrayList<ItemNews> feednews = new ArrayList<ItemNews>();
	
	/**
	 * Pull-down refresh: fetches the first 10 items of the current channel and replaces
	 * Parser._feed. A failed fetch returns null.
	 */
	private class GetDataTaskRefresh extends AsyncTask<Void, Void, ArrayList<ItemNews>> {
		@Override
		protected ArrayList<ItemNews> doInBackground(Void... params) {
		    Parser myParser = new Parser();
		    try {
		    	Parser._feed = myParser.parseXml("http://api.news-feed.example/api/subscribe/get/?format=json&limit=10&channel_id="+ADM_Splashscreen.category_news+"&api_key=YOUR_API_KEY");
		    } catch (Exception e) {
		    	return null;
		    }
		    // Returns the same list now held in Parser._feed. The null from a thrown parse tells
		    // onPostExecute to keep the grid as it was.
		    return Parser._feed;
		}
		
		@Override
		protected void onPostExecute(ArrayList<ItemNews> result) {
		    	// The grid shows the new list only when it came and is non-empty; the refresh
		    	// ends in any case.
		    	if (result != null && result.size() > 0)
		        {		
		    		adatergrid.clear();
		    		adatergrid.addAll(result);
		    		// A refresh restarts paging, so the next pull-up asks from offset 10 again.
		    		ADM_Splashscreen.listberita_load = 10;
		        } 
		    	gv.onRefreshComplete();
		}
	}
	
	private class GetDataTaskLoad extends AsyncTask<Void, Void, ArrayList<ItemNews>> {
		@Override
		protected ArrayList<ItemNews> doInBackground(Void... params) {
		    // Parser_load, rather than Parser, reads the paged requests, and its result also
		    // replaces Parser._feed.
		    Parser_load myParser = new Parser_load();
		    try {
		    	// Asks for limit 5 at offset listberita_load, which LoadContent and the pull-down
		    	// refresh set to 10 after each first page.
		    	Parser._feed =myParser.parseXml("http://api.news-feed.example/api/subscribe/get/?format=json&limit=5&channel_id="+ADM_Splashscreen.category_news+"&offset="+String.valueOf(ADM_Splashscreen.listberita_load)+"&api_key=YOUR_API_KEY");
		    } catch (Exception e) {
		    	return null;
		    }
		    // The offset advances by 5 on every fetch that succeeded, whatever the result. For
		    // example, offset 10 loads items 10 to 14 and the next pull starts at 15.
		    ADM_Splashscreen.listberita_load = ADM_Splashscreen.listberita_load+5; 
		    return Parser._feed;
		}
		
		@Override
		protected void onPostExecute(ArrayList<ItemNews> result) {
		    		// Unlike the pull-down refresh, the pull-up always ends the refresh and shows
		    		// the list that came.
		    		if (result != null) {
		    			// clear before addAll swaps the grid to the fetched page instead of
		    			// appending to it. For example, after offset 10 the grid holds only items
		    			// 10 to 14.
		    			adatergrid.clear();
		    			adatergrid.addAll(result);
		    		}
		    		gv.onRefreshComplete();
		}
	}
	
	@Override
	public void onBackPressed() {

		// Back always asks before leaving, and the activity finishes only on Yes.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		
		// set title dialog
		alertDialogBuilder.setTitle(R.string.exitapp);
		
		// setCancelable(false) stops the back key and outside taps from dismissing the prompt, so
		// the user must choose one of the two buttons.
		alertDialogBuilder
			.setMessage("Click yes to exit!")
			.setCancelable(false)
			.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					ADMTablet_ListNews.this.finish();
				}
			  })
			.setNegativeButton("No",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					dialog.cancel();
				}
			});
 
			// create alert dialog
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
	}
}
