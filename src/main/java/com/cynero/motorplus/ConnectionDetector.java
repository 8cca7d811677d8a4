/*
 * Reports whether the device has an active network that is connected.
 */
package com.cynero.motorplus;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected active network.
 */
public class ConnectionDetector {
	private final Context _context;

	public ConnectionDetector(Context context) {
		this._context = context;
	}

	public boolean isConnectingToInternet() {
		ConnectivityManager connectivityManager = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// With no active network the result is null, which counts as offline, and so does a
		// network that is not yet connected.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
}
