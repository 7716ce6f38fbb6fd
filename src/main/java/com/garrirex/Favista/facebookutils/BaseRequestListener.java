package com.garrirex.Favista.facebookutils;

import com.facebook.android.AsyncFacebookRunner.RequestListener;
import com.facebook.android.FacebookError;

/**
 * A request listener whose errors, unless a subclass handles them, are printed.
 */
public abstract class BaseRequestListener implements RequestListener {

	public void onFacebookError(FacebookError e) {
		e.printStackTrace();
	}
}
