/*
 * Shows one article from the shared list ADM_FragmentDetail.detailnews, at the index passed in the
 * "posisi" argument. onCreateView starts a background task that cleans the article body, shows a
 * progress dialog that cannot be cancelled, and wires a text-size toggle and a share button. When
 * the task finishes, its onPostExecute sends an analytics page view, fills the title and date
 * views, loads the cleaned HTML into the WebView and closes the dialog. newInstance builds the
 * fragment with the argument that onCreateView reads.
 */
package com.cynero.motorplus.smartphone;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynero.motorplus.R;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

public class ADM_DetailNews extends Fragment {
	WebView webteksartikel;
	String teksarticle;
	String tekstitle;

	/**
	 * True means the next tap on the size button enlarges the text, and false means it restores
	 * it.
	 */
	boolean changecase=true;
	ProgressDialog pd;

	/**
	 * Index into ADM_FragmentDetail.detailnews, used by the share button and by onPostExecute.
	 */
	int posisiberita;

	static String links;
	LinearLayout layoutwarn;
	LinearLayout layoutmain;
	TextView title, date;
	private GoogleAnalytics mGaInstance;
	private Tracker mGaTracker;

	String description;
	DownloadWebPageTask task;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.adm_detailnews, container, false);

		layoutwarn=(LinearLayout)v.findViewById(R.id.warning);
		layoutmain=(LinearLayout)v.findViewById(R.id.linierlayout);





		// onPostExecute runs on the main thread, which is busy until onCreateView returns, so the
		// WebView, text views and dialog assigned below are all set before it reads them.
		task = new DownloadWebPageTask();
		posisiberita = getArguments().getInt("posisi");
		task.execute(getArguments().getInt("posisi"));


		webteksartikel = (WebView) v.findViewById(R.id.webView1);

		WebSettings webSettings = webteksartikel.getSettings();

		if (ADM_FragmentDetail.isTablet){
			webSettings.setDefaultFontSize(20);

		}else{
			webSettings.setDefaultFontSize(15);
		}
		webteksartikel.setBackgroundColor(Color.TRANSPARENT);
		pd = new ProgressDialog(getActivity());
		// The dialog stays up until onPostExecute or onDestroyView dismisses it.
		pd.setCancelable(false);
		pd.setMessage("loading");
		pd.show();

		title = (TextView) v.findViewById(R.id.texttitle);
		date = (TextView) v.findViewById(R.id.textdate);

		ImageView butcase=(ImageView)v.findViewById(R.id.buttonchangecase);
		butcase.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// On a phone, the first tap sets WebView 17, title 20 and date 18, and the next
				// sets 15, 17 and 15. A tablet alternates between 30/35/18 and 20/25/15.
				if (changecase==true)
				{
					WebSettings webSettings =webteksartikel.getSettings();
					if (ADM_FragmentDetail.isTablet){
						webSettings.setDefaultFontSize(30);
						title.setTextSize(35);
						date.setTextSize(18);
					}else{
						webSettings.setDefaultFontSize(17);
						title.setTextSize(20);
						date.setTextSize(18);
					}
					changecase=false;
				}else{
					WebSettings webSettings =webteksartikel.getSettings();
					if (ADM_FragmentDetail.isTablet){
						webSettings.setDefaultFontSize(20);
						title.setTextSize(25);
						date.setTextSize(15);
					}else{
						webSettings.setDefaultFontSize(15);
						title.setTextSize(17);
						date.setTextSize(15);
					}
					changecase=true;
				}

			}
		});
		ImageView butshare=(ImageView)v.findViewById(R.id.buttonshare);
		butshare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");

				sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
				// The subject is the article title and the text is its URL, both taken from the
				// same list entry.
				sharingIntent.putExtra(Intent.EXTRA_SUBJECT, ADM_FragmentDetail.detailnews.get(posisiberita).getTitle());
				sharingIntent.putExtra(Intent.EXTRA_TEXT, ADM_FragmentDetail.detailnews.get(posisiberita).getUrl());
				startActivity(Intent.createChooser(sharingIntent, "Share link!"));
			}
		});

		return v;
	}

	/**
	 * A rotation destroys these views: the task is cancelled and its dialog closed with them, and
	 * the new fragment starts its own.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		task.cancel(true);
		pd.dismiss();
	}
	
	
	public void onBackPressed(){ 
 
    	getActivity().finish();
	   
	}


	 public static ADM_DetailNews newInstance(int posisi) {
			ADM_DetailNews f = new ADM_DetailNews();

		    // Supply num input as an argument.
		    Bundle b = new Bundle();
		    b.putInt("posisi", posisi);
		    f.setArguments(b);

		    return f;
		  }
	 
	private class DownloadWebPageTask extends AsyncTask<Integer, Void, String> {
		String teksarticlenews;
		@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
		@Override
		protected String doInBackground(Integer... posisi) {

			// The body is taken from the index passed to execute, which equals posisiberita.
			teksarticlenews=ADM_FragmentDetail.detailnews.get(posisi[0]).getBody();

			// Every style="..." attribute is dropped, because the character class stops the match
			// at the first closing quote. For example, <img style="width:500px" alt="x"> becomes
			// <img  alt="x">.
			teksarticlenews = teksarticlenews.replaceAll("style=\"([^\"]*)\"", "" );

			// Each alt attribute is replaced in place, so the line above becomes <img
			// height="auto" width="100%">.
			teksarticlenews = teksarticlenews.replaceAll("alt=\"([^\"]*)\"", "height=\"auto\" width=\"100%\"" );


			return description;
		}

		@Override
		protected void onPostExecute(String titles) {

			tekstitle = ADM_FragmentDetail.detailnews.get(posisiberita).getTitle();

			mGaInstance = GoogleAnalytics.getInstance(getActivity());

			// trackerId is the tracking id for your Google Analytics page.
			// You can see it in the Admin panel aside of your Property Name.
			mGaTracker = mGaInstance.getTracker("UA-XXXXXXXX-X");
			mGaTracker.sendView("article:"+tekstitle);




			// These base sizes are set after loading, so the size toggle starts from them for the
			// title and date.
			title.setTextSize(15);
			date.setTextSize(12);
			date.setText(ADM_FragmentDetail.detailnews.get(posisiberita).getDate());
			title.setText(tekstitle);
			parsetext(teksarticlenews);
			pd.dismiss();

		}

		void parsetext(String teks) {

			// Returning true after loadUrl keeps followed links inside this WebView instead of
			// handing them to another app.
			webteksartikel.setWebViewClient(new WebViewClient() {              
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					view.loadUrl(url);
					return true;
				}
			});




			// The title is repeated as a coloured heading at the top of the page, ahead of the
			// body.
			String title="<h3><p style=\"text-align: left; color:#F5DEB3;\">"+tekstitle+"</p></h3>";

			// With a base URL the markup is taken as it is, so a '#' in a colour does not end it.
			webteksartikel.loadDataWithBaseURL(null, "<body style='margin:0;padding:0;text-align:left;'><font color='#FFFFFF'><div style=\"padding:10!important;\">"+title+teks+"</div>",
					"text/html", "utf-8", null);




		}




		/**
		 * This returns true only when an active network exists and reports itself connected.
		 */
		private boolean isNetworkAvailable() {
			ConnectivityManager connectivityManager 
			= (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
			return activeNetworkInfo != null && activeNetworkInfo.isConnected();
		}

	}

}
