/*
 * Shows the help text in a custom font, with two tappable views that each open a store listing
 * through the system. Both taps first require isInternetOn and otherwise show a short toast. Only
 * the download tap records an analytics event. onResume records a page view, with a tablet prefix
 * when GeneralUtils reports a tablet.
 */
package com.garrirex.Favista;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.elberel.favista.R;

public class Garrirex_Help extends Activity {
	TextView helpTitle;
	ImageView favista;
	TextView help_text;
	TextView sponser, download_btn;
	GoogleAnalyticsTracker tracker = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.garrirex_help);

		// The tracker is set before any listener is attached, so the download handler below uses
		// it without the null check that onResume makes.
		tracker = GoogleAnalyticsTracker.getInstance();

		tracker.startNewSession("UA-00000000-0", 20, this);

		Typeface papyrusFont = Typeface.createFromAsset(getAssets(),
				"Papyrus-LET-Bold.ttf");

		helpTitle = (TextView) findViewById(R.id.Help);
		helpTitle.setTypeface(papyrusFont);

		help_text = (TextView) findViewById(R.id.Help_info);
		help_text.setTypeface(papyrusFont);

		sponser = (TextView) findViewById(R.id.Sponser);
		sponser.setTypeface(papyrusFont);

		download_btn = (TextView) findViewById(R.id.download);
		download_btn.setTypeface(papyrusFont);

		download_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Connectivity is checked on every tap; with no connected mobile or Wi-Fi network
				// nothing is opened or logged.
				if (isInternetOn(getApplicationContext())) {

					if (GeneralUtils.getInstance().isTablet(Garrirex_Help.this)) {
						tracker.trackEvent("major", "click",
								"Tab_download_favista_real_estate_app", 1);
					} else {
						tracker.trackEvent("major", "click",
								"download_favista_real_estate_app", 1);
					}
					// ACTION_VIEW on an https store URL lets the system choose the app that opens
					// it.
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/details?id=com.favista.mobile"));
					startActivity(intent);
				} else {
					Toast.makeText(Garrirex_Help.this, "Internet not present",
							Toast.LENGTH_SHORT).show();
				}

			}
		});

		favista = (ImageView) findViewById(R.id.favista_logo);
		favista.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isInternetOn(getApplicationContext())) {
					// Uses the same check and intent as the download view but opens a different
					// package listing and logs no event.
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/details?id=com.favista.realestate"));
					startActivity(intent);
				} else {
					Toast.makeText(Garrirex_Help.this, "Internet not present",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Only the mobile and Wi-Fi networks are checked. Both later branches return false, so only a
	 * CONNECTED state on either network gives true.
	 */
	boolean isInternetOn(Context pContext) {

		// Each network's info is null-checked before getState, since a device without that network
		// type returns null for it.
		ConnectivityManager connec = (ConnectivityManager) pContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// ARE WE CONNECTED TO THE NET
		if (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == android.net.NetworkInfo.State.CONNECTED
				|| connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == android.net.NetworkInfo.State.CONNECTED) {
			return true;
		} else if (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == android.net.NetworkInfo.State.DISCONNECTED
				|| connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == android.net.NetworkInfo.State.DISCONNECTED) {
			return false;
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// A tablet adds the "Tab_" prefix, giving "/Tab_Garrirex_Info_screen" instead of
		// "/Garrirex_Info_screen".
		if (tracker != null) {
			if (GeneralUtils.getInstance().isTablet(this)) {
				tracker.trackPageView("/Tab_Garrirex_Info_screen");
			} else {
				tracker.trackPageView("/Garrirex_Info_screen");
			}
		}

	}
}
