package com.garrirex.Favista;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Device checks shared by the screens.
 */
public class GeneralUtils {
	private static GeneralUtils instance;

	public static GeneralUtils getInstance() {
		if (instance == null) {
			instance = new GeneralUtils();
		}
		return instance;
	}

	/**
	 * @return <code>true</code> on a large or extra-large screen, the rule CompassActivity uses
	 */
	public boolean isTablet(Context context) {
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
}
