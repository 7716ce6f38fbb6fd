/*
 * Starts a Facebook authorization and sends its outcome to SessionEvents. On success, SessionStore
 * saves the session first and the listeners are told afterwards. Both error kinds and a cancel are
 * reported as a failure with a message.
 */
package com.garrirex.Favista.facebookutils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

/**
 * Signs in to Facebook, saves the session and tells SessionEvents how it ended.
 */
public class FBGeneralUtils {
	private Context mContext;

	public FBGeneralUtils(Context context) {
		mContext = context;
	}

	public void loginFB(Activity activity, int requestCode, final Facebook facebook, String[] permissions) {
		facebook.authorize(activity, permissions, requestCode, new BaseDialogListener() {
			@Override
			public void onComplete(Bundle values) {
				// Saved before the listeners run, so a listener that restores the session already
				// finds the new token.
				SessionStore.save(facebook, mContext);
				SessionEvents.onLoginSuccess();
			}

			@Override
			public void onFacebookError(FacebookError error) {
				SessionEvents.onLoginError(error.getMessage());
			}

			@Override
			public void onError(DialogError error) {
				SessionEvents.onLoginError(error.getMessage());
			}

			@Override
			public void onCancel() {
				// A cancel is reported as a failure with this fixed text, so listeners can tell it
				// apart from an error only by the message.
				SessionEvents.onLoginError("Action Canceled");
			}
		});
	}
}
