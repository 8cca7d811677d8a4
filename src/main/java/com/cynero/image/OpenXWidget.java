package com.cynero.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Widget for displaying up-to-date advertisements.<br><br>
 * To use this class, set the OpenX server name by calling setServer() and the OpenX zone ID by
 * calling setZoneId(). Setting the zone ID starts fetching an ad.
 */
public class OpenXWidget extends ImageView {
    /**
     * Location of the OpenX PHP script used to fetch ads, relative to the root directory of the server.
     */
    private static final String AD_FETCH_SCRIPT = "avw.php?";
    
    /**
     * Location of the OpenX PHP script used to retrieve the clickthru URL, relative to the root directory of the server.
     */
    private static final String CALLBACK_SCRIPT = "ck.php?";
    
    private static final String LOG_PREFIX = "OpenXWidget";
    
    /**
     * Runnable for updating ad image(s). A one-off instance is passed to an UI handler during the
     * updater thread's execution, in order to run the bitmap set-display code from the UI thread.
     */
    private class MyAdDisplayer implements Runnable {
	private final transient String newOpenXParameters;
	private final transient Bitmap adImage;
	
	public MyAdDisplayer(String newOpenXParameters, Bitmap adImage) {
	    this.newOpenXParameters = newOpenXParameters;
	    this.adImage = adImage;
	}

	public void run() {
	    OpenXWidget.this.setImageBitmap(adImage);
	    OpenXWidget.this.openXParameters = newOpenXParameters;
	}
    }
    
    /**
     * Runnable for fetching new ad image(s). It uses the MyAdDisplayer class to display them in the UI thread handler.
     */
    private class MyUpdater implements Runnable {
	public void run() {
		// Derive a short callback ID from the current time in hexadecimal
		String newCallbackId = Long.toString(System.currentTimeMillis(), 16);
		if (newCallbackId.length() > 6) {
		    newCallbackId = newCallbackId.substring(newCallbackId.length() - 6);
		}
		
		final StringBuilder callbackParametersBuilder = new StringBuilder(128);
		callbackParametersBuilder.append("zoneid=");
		callbackParametersBuilder.append(OpenXWidget.this.zoneId);
		callbackParametersBuilder.append("&cb=");
		callbackParametersBuilder.append(newCallbackId);
		callbackParametersBuilder.append("&n=ad");
		callbackParametersBuilder.append(newCallbackId);
		
		// Fetch image
		final String newOpenXParameters = callbackParametersBuilder.toString();
		final StringBuilder adURLBuilder = new StringBuilder(128);
		adURLBuilder.append(OpenXWidget.this.serverPrefix);
		adURLBuilder.append(AD_FETCH_SCRIPT);
		adURLBuilder.append(newOpenXParameters);
		final String adURLString = adURLBuilder.toString();

		try {
		    final URL adURL = new URL(adURLString);
		    final URLConnection conn = adURL.openConnection();
		    conn.setDoInput(true);
		    conn.connect();
		    final InputStream is = conn.getInputStream();
		    try {
			final Bitmap bm = BitmapFactory.decodeStream(is);
			
			// Display image on UI handler
			OpenXWidget.this.handler.post(new MyAdDisplayer(newOpenXParameters, bm));
		    } finally {
			is.close();
		    }
		} catch (Exception ex) {
		    Log.e(LOG_PREFIX, "Problem fetching ad image from " + adURLString, ex);
		}
	}
    }
    
    /**
     * The OpenX zone ID on the server.
     */
    private String zoneId;
    
    /**
     * The HTTP URL prefix to the OpenX server(s), e.g. "http://ads.example/".
     */
    private String serverPrefix;
    
    /**
     * The parameter string used to generate a callback key for this OpenXWidget. Each widget has its own key (once it's set up).
     */
    private String openXParameters;
    
    /**
     * Convenience handler for displaying the result of the fetcher (implemented locally) on the
     * UI thread. This way, it runs its code via MyAdDisplayer concurrently with other UI activity,
     * not in its own separate thread.
     */
    private Handler handler;
    
    /**
     * Updater object, run by the updater thread.
     */
    private final MyUpdater UPDATER = new MyUpdater();
    
    /**
     * Updater thread. Only one thread runs at one time.
     */
    private Thread updaterThread;
    
    public OpenXWidget(Context context) {
        super(context);
        handler = new Handler();
        setupAd(context);
    }

    public OpenXWidget(Context context, AttributeSet attributes) {
        super(context, attributes);
        handler = new Handler();
        setupAd(context);
    }
    
    public void setupAd(final Context context) {
	super.setOnClickListener(new OnClickListener() {
		public void onClick(View v) {
			if (openXParameters != null) {
				final StringBuilder callbackURL = new StringBuilder(128);
				callbackURL.append(serverPrefix);
				callbackURL.append(CALLBACK_SCRIPT);
				callbackURL.append(openXParameters);

				/** 
				 * Open the click-through URL in a viewer.
				 */
				Intent adPassthrough = new Intent(Intent.ACTION_VIEW);
				adPassthrough.setData(Uri.parse(callbackURL.toString()));
				context.startActivity(adPassthrough);
			}
		}
	});
	startAdUpdate();
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(final String zoneId) {
        this.zoneId = zoneId;
        startAdUpdate();
    }
    
    public void setZoneId(final int zoneId) {
        setZoneId(Integer.toString(zoneId));
    }
    
    public void setServer(final String serverName) {
	final StringBuilder baseURLBuilder = new StringBuilder(serverName.length() + 8);
	baseURLBuilder.append("http://");
	baseURLBuilder.append(serverName);
	baseURLBuilder.append('/');
	serverPrefix = baseURLBuilder.toString();
    }
    
    /**
     * Starts the updater thread if it isn't currently running. The method is synchronized to
     * prevent multiple threads being started concurrently by repeated zone ID changes.
     * Nothing is started while no zone ID is set.
     */
    public synchronized void startAdUpdate() {
	if (zoneId != null && (updaterThread == null || !updaterThread.isAlive())) {
	    try {
		updaterThread = new Thread(UPDATER);
		updaterThread.start();
	    } catch (final Exception ex) {
		Log.e(LOG_PREFIX, "Exception starting ad update", ex);
	    }
	}
    }
}
