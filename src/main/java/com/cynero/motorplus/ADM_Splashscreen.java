/*
 * Loads the news feed in the background and then opens the news list sized for the screen.
 * onCreate checks connectivity and starts AsyncLoadFeed, either on the network feed URL or, when
 * offline, on a JSON file cached under external storage. doInBackground picks an online or offline
 * parser. onPostExecute either retries once from the cache, shows a warning, or opens the tablet
 * or phone list. The fields failed, exit and RSSFEEDURL are shared by onCreate, onBackPressed and
 * each task run, and carry the state from one step to the next.
 */
package com.cynero.motorplus;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.cynero.motorplus.smartphone.ADM_ListNews;
import com.cynero.motorplus.tablet.ADMTablet_ListNews;
import com.eclipsesource.json.JsonObject;
import com.norbevik.news.Parser;
import com.norbevik.news.ParserLatestUpdate;
import com.norbevik.news.ParserLatestUpdateOffline;

import java.io.File;
import java.util.ArrayList;

public class ADM_Splashscreen extends Activity {
	/**
	 * Starts as the network feed and is replaced by the cache file path when offline or after a
	 * failed fetch; the endsWith check in onPostExecute uses that path to tell whether the cache
	 * was already tried.
	 */
	String RSSFEEDURL = "http://api.newsfeed.example/api/subscribe/get/?format=json&limit=20&api_key=YOUR_API_KEY";
	public static String newscategory = "Latest Update";
	public static int category_news = 0;
	ArrayList feedall = new ArrayList();
	JsonObject objectheadline;
	JsonObject objectnews;
	int tambahheadline = 10;
	public static int listberita_load = 10;
	/**
	 * Set when parsing throws; the next task run reads it to choose the offline parser, and it is
	 * cleared only after that online cache read succeeds.
	 */
	boolean failed = false;
	/**
	 * Set by Back so that a load finishing afterwards closes the screen instead of opening a list.
	 */
	boolean exit = false;
	AlertDialog alertDialog1;
	/** The load that is running, which Back cancels. */
	AsyncTask<Void, Void, Void> loadFeed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.adm_splashscreen);
		// Built up front so both failure paths in onPostExecute can show it; its OK button closes
		// the splash screen.
		alertDialog1 = new AlertDialog.Builder(ADM_Splashscreen.this).create();
		alertDialog1.setTitle("Warning");
		alertDialog1.setMessage("Connection Lost");
		alertDialog1.setButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});

		ConnectionDetector cd = new ConnectionDetector(
				getApplicationContext());
		Boolean isInternetPresent = cd.isConnectingToInternet();

		if (isInternetPresent) {
			loadFeed = new AsyncLoadFeed().execute();
		} else {
			// Offline: fall back to the feed cached on external storage
			File file = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/Motorplus");
			// The cache counts as present when the folder exists and holds any entry; data.json
			// itself is not checked.
			if (file.exists() && file.list().length != 0) {
				RSSFEEDURL = Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/Motorplus/data.json";
				loadFeed = new AsyncLoadFeed().execute();
			} else {
				// With no network and no cache nothing is loaded, and the only way out is the
				// non-cancelable Exit button.
				AlertDialog.Builder builder = new AlertDialog.Builder(
						ADM_Splashscreen.this);
				builder.setMessage(
						"Unable to reach server, \nPlease check your connectivity.")
						.setTitle("MotorPlus")
						.setCancelable(false)
						.setPositiveButton("Exit",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										finish();
									}
								});
				AlertDialog alert = builder.create();
				alert.show();
			}
		}
	}
	@Override
	public void onBackPressed() {
		// Cancelling the task is paired with the exit flag, so a load that still reaches
		// onPostExecute finishes rather than starting a list activity.
		loadFeed.cancel(true);
		exit = true;
		finish();
		super.onBackPressed();
	}
	
	class AsyncLoadFeed extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			ConnectionDetector cd = new ConnectionDetector(
					getApplicationContext());
			// Connectivity is checked again here because it may have changed since onCreate.
			Boolean isInternetPresent = cd.isConnectingToInternet();
			if (isInternetPresent) {
				try {
					if (failed) {
						// The retry after a failed fetch reads the cache; once read, the list opens.
						ParserLatestUpdateOffline myParser = new ParserLatestUpdateOffline();
						feedall = myParser.parseXml(RSSFEEDURL);
						failed = false;
					} else {
						ParserLatestUpdate myParser = new ParserLatestUpdate();
						feedall = myParser.parseXml(RSSFEEDURL);
					}

				} catch (Exception e) {
					// The error is swallowed; only the flag reports it to onPostExecute.
					failed = true;
				}
			} else {
				// Parses whatever RSSFEEDURL currently holds, which is the cache path when
				// onCreate found no connection.
				ParserLatestUpdateOffline myParser = new ParserLatestUpdateOffline();
				try {
					feedall = myParser.parseXml(RSSFEEDURL);
				} catch (Exception e) {
					Log.d("errorooo", e.toString());
					failed = true;
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			ConnectionDetector cd = new ConnectionDetector(
					getApplicationContext());
			// A third check picks the branch; the data may have come from either source.
			final Boolean isInternetPresent = cd.isConnectingToInternet();
			if (isInternetPresent) {
				if (failed) {
					File file = new File(
							Environment.getExternalStorageDirectory()
									.getAbsolutePath() + "/Motorplus");
					// The cache is tried once; if it was the one that failed, the warning shows.
					if (file.exists() && file.list().length != 0
							&& !RSSFEEDURL.endsWith("/Motorplus/data.json")) {
						RSSFEEDURL = Environment
								.getExternalStorageDirectory()
								.getAbsolutePath() + "/Motorplus/data.json";
						// A new task runs while failed is still true, so doInBackground reads the
						// cache with the offline parser.
						loadFeed = new AsyncLoadFeed().execute();
					} else {
						alertDialog1.show();
					}
				} else {
					// Screens of 6 inches diagonal or more get the tablet layout
					DisplayMetrics metrics = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(metrics);
					int widthPixels = metrics.widthPixels;
					int heightPixels = metrics.heightPixels;
					float widthDpi = metrics.xdpi;
					float heightDpi = metrics.ydpi;
					// Physical size comes from pixels over dots per inch. For example, 1080x1920
					// at 480 dpi gives 2.25 by 4 inches, a diagonal of about 4.59, so the phone
					// list opens. 1200x1920 at 240 dpi gives 5 by 8 inches, about 9.43, so the
					// tablet list opens.
					float widthInches = widthPixels / widthDpi;
					float heightInches = heightPixels / heightDpi;
					double diagonalInches = Math
							.sqrt((widthInches * widthInches)
									+ (heightInches * heightInches));
					Log.d("diagonal", String.valueOf(diagonalInches));
					if (diagonalInches >= 6) {
						// Back was pressed during loading, so the screen closes without opening a
						// list.
						if (exit) {
							finish();
						} else {
							Intent intent = new Intent(
									ADM_Splashscreen.this,
									ADMTablet_ListNews.class);
							startActivity(intent);
							finish();
						}
					} else
						if (!exit) {
							Intent intent = new Intent(ADM_Splashscreen.this,
									ADM_ListNews.class);
							Log.d("ukuran", String.valueOf(Parser._feed.size()));
							startActivity(intent);
							finish();

						} else {
							finish();
						}
				}
			} else if (failed) {
				// The cache could not be read.
				alertDialog1.show();
			} else {
				// Same screen-size choice as the online branch, reached after a successful offline
				// read.
				DisplayMetrics metrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(metrics);
				int widthPixels = metrics.widthPixels;
				int heightPixels = metrics.heightPixels;
				float widthDpi = metrics.xdpi;
				float heightDpi = metrics.ydpi;
				float widthInches = widthPixels / widthDpi;
				float heightInches = heightPixels / heightDpi;
				double diagonalInches = Math
						.sqrt((widthInches * widthInches)
								+ (heightInches * heightInches));
				Log.d("diagonal", String.valueOf(diagonalInches));
				if (diagonalInches >= 6) {
					if (!exit) {
						Intent intent = new Intent(ADM_Splashscreen.this,
								ADMTablet_ListNews.class);
						Log.d("ukuran", String.valueOf(Parser._feed.size()));
						startActivity(intent);
						finish();
					} else {
						finish();
					}
				} else if (!exit) {
					Log.d("ukuran", String.valueOf(Parser._feed.size()));
					Intent intent = new Intent(ADM_Splashscreen.this,
							ADM_ListNews.class);
					startActivity(intent);
					finish();
				} else {
					finish();
				}
			}

		}

	}
}
