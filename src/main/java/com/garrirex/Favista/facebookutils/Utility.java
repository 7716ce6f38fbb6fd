package com.garrirex.Favista.facebookutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.Facebook;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The Facebook client, its request runner and the signed-in user's id, shared by the screens.
 */
public class Utility {
	public static Facebook mFacebook;
	public static AsyncFacebookRunner mAsyncRunner;
	public static String userUID = null;

	/** The longer side of an uploaded photo, in pixels. */
	static final int MAX_IMAGE_DIMENSION = 720;

	/**
	 * Reads the image behind the uri, scales it down so that its longer side is at most
	 * MAX_IMAGE_DIMENSION and returns it as JPEG bytes.
	 */
	public static byte[] scaleImage(Context context, Uri photoUri) throws IOException {
		InputStream is = context.getContentResolver().openInputStream(photoUri);
		Bitmap srcBitmap;
		try {
			srcBitmap = BitmapFactory.decodeStream(is);
		} finally {
			is.close();
		}
		if (srcBitmap == null) {
			throw new IOException("Not an image: " + photoUri);
		}
		int width = srcBitmap.getWidth();
		int height = srcBitmap.getHeight();
		float ratio = (float) MAX_IMAGE_DIMENSION / Math.max(width, height);
		if (ratio < 1) {
			srcBitmap = Bitmap.createScaledBitmap(srcBitmap, Math.round(width * ratio),
					Math.round(height * ratio), true);
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		srcBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		return baos.toByteArray();
	}
}
