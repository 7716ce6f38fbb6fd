/*
 * Stand-in for the Facebook Android SDK's AsyncFacebookRunner: Facebook's servers can't be had
 * here. Requests are answered on a background thread, as the SDK does: "me" gives the signed-in
 * user's id, "POST me/photos" stores nothing and gives a new id for the photo bytes it is sent.
 */
package com.facebook.android;

import android.os.Bundle;

import java.util.concurrent.atomic.AtomicLong;

public class AsyncFacebookRunner {
	private static final AtomicLong lastId = new AtomicLong(System.currentTimeMillis());

	private final Facebook fb;

	public AsyncFacebookRunner(Facebook fb) {
		this.fb = fb;
	}

	public interface RequestListener {
		void onComplete(String response, Object state);

		void onFacebookError(FacebookError e);
	}

	/** The signed-in user's id, the same for the whole life of the token. */
	static String userId(Facebook fb) {
		return String.valueOf(fb.getAccessToken().hashCode() & 0x7fffffffL);
	}

	/** A new object id under the signed-in user's. */
	static String newId(Facebook fb) {
		return userId(fb) + "_" + lastId.incrementAndGet();
	}

	public void request(String graphPath, Bundle parameters, RequestListener listener) {
		request(graphPath, parameters, "GET", listener, null);
	}

	public void request(final String graphPath, final Bundle parameters, final String httpMethod,
			final RequestListener listener, final Object state) {
		new Thread() {
			@Override
			public void run() {
				if (!fb.isSessionValid()) {
					listener.onFacebookError(new FacebookError("An active access token must be used"));
				} else if (graphPath.equals("me") && httpMethod.equals("GET")) {
					listener.onComplete("{\"id\":\"" + userId(fb) + "\"}", state);
				} else if (graphPath.equals("me/photos") && httpMethod.equals("POST")) {
					if (parameters.getByteArray("photo") == null) {
						listener.onFacebookError(new FacebookError("(#324) Requires upload file"));
					} else {
						listener.onComplete("{\"id\":\"" + newId(fb) + "\"}", state);
					}
				} else {
					listener.onFacebookError(new FacebookError("Unknown path components: /" + graphPath));
				}
			}
		}.start();
	}
}
