/*
 * Stand-in for the Facebook Android SDK's Facebook client: the SDK and its servers (a sign-in
 * and social service) can't be had here. It signs in through the stand-in LoginActivity, keeps the
 * token and its expiry, and shows the feed dialog as a plain dialog. Only the members the app calls.
 */
package com.facebook.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

public class Facebook {
	/** How long a token given by authorize lasts, in milliseconds. */
	static final long TOKEN_LIFETIME = 60L * 24 * 60 * 60 * 1000;

	private final String mAppId;
	private String mAccessToken = null;
	private long mAccessExpires = 0;
	private DialogListener mAuthDialogListener;

	public Facebook(String appId) {
		mAppId = appId;
	}

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	public interface ServiceListener {
		void onComplete(Bundle values);
	}

	/** Starts the sign-in screen for result; authorizeCallback takes what it gives back. */
	public void authorize(Activity activity, String[] permissions, int activityCode, DialogListener listener) {
		mAuthDialogListener = listener;
		activity.startActivityForResult(new Intent(activity, LoginActivity.class).putExtra("client_id", mAppId),
				activityCode);
	}

	/** Signed in: the new token and its expiry, then onComplete; anything else, onCancel. */
	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			Bundle values = data.getExtras();
			setAccessToken(values.getString("access_token"));
			setAccessExpires(System.currentTimeMillis() + Long.parseLong(values.getString("expires_in")) * 1000);
			mAuthDialogListener.onComplete(values);
		} else {
			mAuthDialogListener.onCancel();
		}
	}

	public boolean isSessionValid() {
		return mAccessToken != null && (mAccessExpires == 0 || System.currentTimeMillis() < mAccessExpires);
	}

	/** Renews a valid session for another lifetime; returns false without one. */
	public boolean extendAccessTokenIfNeeded(Context context, ServiceListener serviceListener) {
		if (!isSessionValid()) {
			return false;
		}
		setAccessExpires(System.currentTimeMillis() + TOKEN_LIFETIME);
		if (serviceListener != null) {
			Bundle values = new Bundle();
			values.putString("access_token", mAccessToken);
			serviceListener.onComplete(values);
		}
		return true;
	}

	/**
	 * Shows the post (its name and description) with Share and Cancel. Share answers a new
	 * post_id, Cancel onCancel; without a valid session it answers onFacebookError.
	 */
	public void dialog(Context context, String action, final Bundle parameters, final DialogListener listener) {
		if (!isSessionValid()) {
			listener.onFacebookError(new FacebookError("No valid session for " + action));
			return;
		}
		new AlertDialog.Builder(context).setTitle(parameters.getString("name"))
				.setMessage(parameters.getString("description"))
				.setPositiveButton("Share", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Bundle values = new Bundle();
						values.putString("post_id", AsyncFacebookRunner.newId(Facebook.this));
						listener.onComplete(values);
					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						listener.onCancel();
					}
				}).show();
	}

	public String getAccessToken() {
		return mAccessToken;
	}

	public long getAccessExpires() {
		return mAccessExpires;
	}

	public void setAccessToken(String token) {
		mAccessToken = token;
	}

	public void setAccessExpires(long time) {
		mAccessExpires = time;
	}
}
