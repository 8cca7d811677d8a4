/*
 * Stand-in for the analytics service's tracker: it logs each view and sends nothing.
 */
package com.google.analytics.tracking.android;

import android.util.Log;

public class Tracker {
	private final String trackingId;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void sendView(String appScreen) {
		Log.i("Tracker", trackingId + " view " + appScreen);
	}
}
