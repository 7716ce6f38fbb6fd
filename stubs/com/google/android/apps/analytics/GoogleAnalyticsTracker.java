/*
 * Stand-in for Google Analytics' GoogleAnalyticsTracker: the analytics service can't be had here.
 * Each hit is written to the log instead of being sent.
 */
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

public class GoogleAnalyticsTracker {
	private static final String TAG = "GoogleAnalyticsTracker";
	private static GoogleAnalyticsTracker instance;
	private String accountId;

	public static GoogleAnalyticsTracker getInstance() {
		if (instance == null) {
			instance = new GoogleAnalyticsTracker();
		}
		return instance;
	}

	public void startNewSession(String accountId, int dispatchPeriod, Context context) {
		this.accountId = accountId;
		Log.i(TAG, "session " + accountId + ", dispatch every " + dispatchPeriod + " s");
	}

	public void trackEvent(String category, String action, String label, int value) {
		Log.i(TAG, accountId + " event " + category + "/" + action + "/" + label + " = " + value);
	}

	public void trackPageView(String page) {
		Log.i(TAG, accountId + " page view " + page);
	}
}
