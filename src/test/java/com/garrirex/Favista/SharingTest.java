/*
 * Drives the app's sharing features end to end: Facebook sign-in, status posts and photo uploads,
 * Twitter, SMS, email, feedback, offline and Wi-Fi-only cases, and image scaling. The static
 * helpers chain together: share opens the Share menu and picks an item, click taps dialog buttons,
 * signIn replays the sign-in screen's result into the screen that started it, and servePhoto or
 * galleryPhoto make an image readable through the content resolver. Facebook state lives in the
 * static Utility.mFacebook and Utility.userUID, so it carries from one screen to the next. Uploads
 * are answered on a background thread, so their toasts are polled with waitForToast rather than
 * asserted at once.
 */
package com.garrirex.Favista;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import com.elberel.favista.R;
import com.garrirex.Favista.facebookutils.Utility;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SharingTest extends AppTest {
	/**
	 * Positions of the items in the Share menu list, as passed to clickOnItem by share.
	 */
	static final int FACEBOOK = 0, TWITTER = 1, MESSAGE = 2, EMAIL = 3;
	static final Uri PHOTO = Uri.parse("content://media/external/images/media/7");

	static AlertDialog latest() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * The idle() after the tap lets the tap's follow-up run before the caller looks at the next
	 * dialog, activity or toast.
	 */
	static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		idle();
	}

	/**
	 * The fbshare button opens a list dialog; picking by index means these constants must follow
	 * the order of its items.
	 */
	static void share(ElbeRelActivity home, int item) {
		home.findViewById(R.id.fbshare).performClick();
		shadowOf(latest()).clickOnItem(item);
		idle();
	}

	/** Taps that button (button1 signs in, button2 cancels) on the sign-in screen that the screen started. */
	static void signIn(Activity screen, int button) throws Exception {
		// A request code of 0 is asserted so that a sign-in started under another code fails here
		// rather than being replayed into the wrong handler.
		ShadowActivity.IntentForResult login = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(0, login.requestCode);
		Activity signIn = start(login.intent);
		signIn.findViewById(button).performClick();
		// The sign-in screen's result code and intent are handed back to the starting screen,
		// which then finishes or cancels the Facebook authorization.
		shadowOf(screen).receiveResult(login.intent, shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
		idle();
	}

	/** A home screen signed in to Facebook through its Share menu. */
	static ElbeRelActivity signedIn() throws Exception {
		ElbeRelActivity home = home();
		// While signed out, the negative button of the Facebook dialog starts the sign-in screen,
		// and button1 there signs in.
		share(home, FACEBOOK);
		click(latest(), DialogInterface.BUTTON_NEGATIVE);
		signIn(home, android.R.id.button1);
		assertTrue(Utility.mFacebook.isSessionValid());
		return home;
	}

	/** An image of that size that the content resolver serves under PHOTO. */
	static void servePhoto(Activity activity, int width, int height) {
		servePhoto(activity, PHOTO, width, height);
	}

	static void servePhoto(Activity activity, Uri photo, int width, int height) {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A blank bitmap encoded as lossless PNG, so it decodes back at exactly width by height;
		// the quality argument has no effect on PNG.
		Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		// A ByteArrayInputStream is used up once read, so the tests serve the image again before
		// each further upload.
		shadowOf(activity.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
	}

	/** The media store's images: each one's id and the time it was taken, queried as SQL. */
	public static class Gallery extends ContentProvider {
		SQLiteDatabase images;

		@Override
		public boolean onCreate() {
			// A null path makes an in-memory database, which starts empty for each provider
			// instance.
			images = SQLiteDatabase.create(null);
			// _id is INTEGER PRIMARY KEY, so it is SQLite's row id, and the id given on insert
			// becomes the id at the end of the returned URI.
			images.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, datetaken INTEGER)");
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			// The URI is ignored: every query goes to the single images table, without grouping.
			return images.query("images", projection, selection, selectionArgs, null, null, sortOrder);
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// For example, inserting _id 8 returns the external images URI with 8 appended, which
			// galleryPhoto then serves.
			return ContentUris.withAppendedId(uri, images.insert("images", null, values));
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}

	/** A photo in the gallery, taken at that time, that the content resolver serves. */
	static void galleryPhoto(Activity screen, long id, long takenAt) {
		ContentValues photo = new ContentValues();
		photo.put(MediaStore.Images.Media._ID, id);
		photo.put(MediaStore.Images.Media.DATE_TAKEN, takenAt);
		// The photo is served under the URI that insert returns, so the row and its bytes share
		// one address.
		servePhoto(screen, screen.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo), 100, 80);
	}

	/**
	 * Camera, from the open caption dialog; the camera answers without the photo's address. A
	 * photo from before the camera opened is not sent; the one taken since is.
	 */
	static void cameraGivesNoAddress(Activity screen) throws Exception {
		// Registering Gallery under the "media" authority routes the MediaStore image queries and
		// inserts to the in-memory table.
		Robolectric.setupContentProvider(Gallery.class, "media");
		// Dated one minute (60000 ms) before the camera is opened by the next click, so it must
		// not count as the new photo.
		galleryPhoto(screen, 7, System.currentTimeMillis() - 60000);
		// The caller must leave the caption dialog open; its negative button opens the camera.
		click(latest(), DialogInterface.BUTTON_NEGATIVE);
		Intent capture = shadowOf(screen).getNextStartedActivityForResult().intent;
		shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, new Intent());
		// An empty result intent plus only the older photo gives the no-capture toast.
		assertEquals("No image captured for upload.", ShadowToast.getTextOfLatestToast());

		galleryPhoto(screen, 8, System.currentTimeMillis());
		// The same capture intent is answered again; this time photo 8, dated now, is taken as the
		// capture.
		shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, new Intent());
		waitForToast("Picture uploaded successfully");
	}

	static void waitForToast(String text) throws InterruptedException {
		// Polls because the Facebook runner answers each request on a new thread, so the toast
		// arrives later.
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void messageOpensTheSmsAppWithTheText() throws Exception {
		ElbeRelActivity home = home();
		// SMS is expected to open even offline, unlike the Facebook, Twitter and email items
		// checked in offlineSharesSendNothing.
		offline();
		share(home, MESSAGE);
		Intent sms = shadowOf(home).getNextStartedActivity();
		assertEquals("sms:", sms.getDataString());
		assertEquals(home.getString(R.string.sms_content)
				+ "\nhttps://play.google.com/store/apps/details?id=com.example.homeapp", sms.getStringExtra("sms_body"));
	}

	@Test
	public void emailOpensTheMailChooser() throws Exception {
		ElbeRelActivity home = home();
		share(home, EMAIL);
		Intent chooser = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The mail intent is wrapped in the chooser's EXTRA_INTENT, so its type and extras are
		// read from there.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("message/rfc822", mail.getType());
		assertEquals(home.getString(R.string.str_heading_garrirex_consultant), mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(home.getString(R.string.str_fb_status)));
	}

	@Test
	public void twitterTweetsTheMessage() throws Exception {
		ElbeRelActivity home = home();
		share(home, TWITTER);
		TwitterDialog twitter = (TwitterDialog) next(home);
		EditText message = (EditText) twitter.findViewById(R.id.txt_msg);
		assertTrue(message.getText().toString().startsWith(twitter.getString(R.string.twitter_content)));
		// The edited text, not the default, must reach the tweet intent's text query parameter.
		message.setText("My home scores 8");
		twitter.findViewById(R.id.button1).performClick();
		Intent tweet = shadowOf(twitter).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, tweet.getAction());
		assertEquals("My home scores 8", tweet.getData().getQueryParameter("text"));
		assertTrue(twitter.isFinishing());
	}

	@Test
	public void offlineSharesSendNothing() throws Exception {
		ElbeRelActivity home = home();
		offline();
		for (int item : new int[] { FACEBOOK, TWITTER, EMAIL }) {
			// Reset for each item so that a toast left over from the previous item cannot satisfy
			// the assertion.
			ShadowToast.reset();
			share(home, item);
			assertEquals("Internet connection not available", ShadowToast.getTextOfLatestToast());
		}
		// None of the three items started an activity.
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void facebookSignInIsSavedAndRestored() throws Exception {
		// Cleared so the later waitFor can tell when the "me" request has answered with the user's
		// id.
		Utility.userUID = null;
		ElbeRelActivity home = home();
		share(home, FACEBOOK);
		click(latest(), DialogInterface.BUTTON_NEGATIVE);
		// button2 cancels, which leaves no token and so no valid session.
		signIn(home, android.R.id.button2);
		assertFalse(Utility.mFacebook.isSessionValid());

		share(home, FACEBOOK);
		click(latest(), DialogInterface.BUTTON_NEGATIVE);
		signIn(home, android.R.id.button1);
		String token = Utility.mFacebook.getAccessToken();
		assertTrue(Utility.mFacebook.isSessionValid());
		// Once signed in, the Facebook Share dialog opens directly without another tap.
		assertEquals("Facebook Share", shadowOf(latest()).getTitle());
		waitFor(() -> Utility.userUID != null);

		// A new home screen must restore the same token, so the sign-in was saved and read back
		// rather than repeated.
		home();
		assertTrue(Utility.mFacebook.isSessionValid());
		assertEquals(token, Utility.mFacebook.getAccessToken());
	}

	@Test
	public void feedPostFromTheHomeScreen() throws Exception {
		ElbeRelActivity home = signedIn();
		share(home, FACEBOOK);
		// On the Facebook Share dialog, negative leads to the status post dialog; positive leads
		// to the photo caption dialog.
		click(latest(), DialogInterface.BUTTON_NEGATIVE);
		AlertDialog feed = latest();
		assertEquals(home.getString(R.string.str_fb_status), shadowOf(feed).getMessage());
		click(feed, DialogInterface.BUTTON_POSITIVE);
		assertEquals("Status updated successfully", ShadowToast.getTextOfLatestToast());

		share(home, FACEBOOK);
		click(latest(), DialogInterface.BUTTON_NEGATIVE);
		// The second negative is on the feed dialog itself, whose Cancel reports onCancel.
		click(latest(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals("Update status cancelled", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void photoUploadFromTheGalleryAndTheCamera() throws Exception {
		ElbeRelActivity home = signedIn();
		servePhoto(home, 100, 80);
		share(home, FACEBOOK);
		click(latest(), DialogInterface.BUTTON_POSITIVE);
		// Positive on the caption dialog opens the gallery picker; negative on it opens the
		// camera.
		click(latest(), DialogInterface.BUTTON_POSITIVE);
		Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(PHOTO));
		waitForToast("Picture uploaded successfully");

		ShadowToast.reset();
		// Served again because the earlier upload has used up the first stream.
		servePhoto(home, 100, 80);
		share(home, FACEBOOK);
		click(latest(), DialogInterface.BUTTON_POSITIVE);
		click(latest(), DialogInterface.BUTTON_NEGATIVE);
		Intent capture = shadowOf(home).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		shadowOf(home).receiveResult(capture, Activity.RESULT_OK, new Intent().setData(PHOTO));
		waitForToast("Picture uploaded successfully");

		share(home, FACEBOOK);
		click(latest(), DialogInterface.BUTTON_POSITIVE);
		// Leaves the caption dialog open, as cameraGivesNoAddress requires.
		cameraGivesNoAddress(home);
	}

	@Test
	public void uploadErrors() throws Exception {
		ElbeRelActivity home = signedIn();
		share(home, FACEBOOK);
		click(latest(), DialogInterface.BUTTON_POSITIVE);
		click(latest(), DialogInterface.BUTTON_POSITIVE);
		Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
		// A cancelled pick with no data intent gives the no-selection toast.
		shadowOf(home).receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertEquals("No image selected for upload.", ShadowToast.getTextOfLatestToast());

		// a photo that can't be read: nothing to upload, and Facebook says so
		share(home, FACEBOOK);
		click(latest(), DialogInterface.BUTTON_POSITIVE);
		click(latest(), DialogInterface.BUTTON_POSITIVE);
		pick = shadowOf(home).getNextStartedActivityForResult().intent;
		// The file cannot be read, so no photo bytes are sent, and the runner answers POST
		// me/photos with error #324.
		shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///gone.jpg")));
		waitForToast("Facebook Error: (#324) Requires upload file");

		// offline, the picked photo is not sent
		offline();
		// Reuses the last pick intent while offline; the upload is refused with a toast worded
		// differently from the Share menu's.
		shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(PHOTO));
		assertEquals("Internet connection not present.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void overallScoreSharesItsDescription() throws Exception {
		Garrirex_Contents rooms = ScoringTest.rooms();
		ScoringTest.score(rooms, 2, 130); // Kitchen, SE: 10
		rooms.findViewById(R.id.overall_btn).performClick();
		// The overall score is 10, from the single kitchen score above, so both descriptions below
		// are built from 10f.
		CalculateOverallScore overall = (CalculateOverallScore) next(rooms);
		overall.findViewById(R.id.fb).performClick();
		click(latest(), DialogInterface.BUTTON_NEGATIVE);
		signIn(overall, android.R.id.button1);
		assertTrue(Utility.mFacebook.isSessionValid());
		assertEquals("Facebook Share", shadowOf(latest()).getTitle());
		click(latest(), DialogInterface.BUTTON_NEGATIVE);
		AlertDialog feed = latest();
		// The feed post uses getDescription with false, the photo caption with true.
		assertEquals(overall.getDescription(10f, false), shadowOf(feed).getMessage());
		click(feed, DialogInterface.BUTTON_POSITIVE);
		assertEquals("Status updated successfully", ShadowToast.getTextOfLatestToast());

		servePhoto(overall, 100, 80);
		overall.findViewById(R.id.fb).performClick();
		click(latest(), DialogInterface.BUTTON_POSITIVE);
		AlertDialog caption = latest();
		EditText status = (EditText) shadowOf(caption).getView().findViewById(R.id.txt_msg);
		assertEquals(overall.getDescription(10f, true), status.getText().toString());
		click(caption, DialogInterface.BUTTON_POSITIVE);
		Intent pick = shadowOf(overall).getNextStartedActivityForResult().intent;
		shadowOf(overall).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(PHOTO));
		waitForToast("Picture uploaded successfully");

		overall.findViewById(R.id.fb).performClick();
		click(latest(), DialogInterface.BUTTON_POSITIVE);
		cameraGivesNoAddress(overall);
	}

	@Test
	public void aWifiOnlyTabletSharesOverItsWifi() throws Exception {
		Garrirex_Contents rooms = ScoringTest.rooms();
		rooms.findViewById(R.id.overall_btn).performClick();
		CalculateOverallScore overall = (CalculateOverallScore) next(rooms);
		ElbeRelActivity home = home();
		// A tablet with only Wi-Fi must share whenever that Wi-Fi is connected, from both the
		// overall screen and home.
		wifiOnly(NetworkInfo.State.CONNECTED);
		overall.findViewById(R.id.fb).performClick();
		assertEquals("Facebook Share", shadowOf(latest()).getTitle());
		share(home, FACEBOOK);
		assertEquals("Facebook Share", shadowOf(latest()).getTitle());

		// With that Wi-Fi disconnected, both screens refuse with the same toast and start nothing.
		wifiOnly(NetworkInfo.State.DISCONNECTED);
		overall.findViewById(R.id.fb).performClick();
		assertEquals("Internet connection not available", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		share(home, TWITTER);
		assertEquals("Internet connection not available", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void scaleImageBoundsTheLongerSide() throws Exception {
		ElbeRelActivity home = home();
		servePhoto(home, 1600, 900);
		byte[] jpeg = Utility.scaleImage(home, PHOTO);
		Bitmap scaled = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
		// The longer side is bounded to 720: 1600 scales by 720/1600 = 0.45, so 900 becomes 405.
		assertEquals(720, scaled.getWidth());
		assertEquals(405, scaled.getHeight());

		servePhoto(home, 300, 200);
		jpeg = Utility.scaleImage(home, PHOTO);
		scaled = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
		// A 300 by 200 image is already within the bound, so it is returned at its own size.
		assertEquals(300, scaled.getWidth());
		assertEquals(200, scaled.getHeight());
	}

	@Test
	public void feedbackSendsTheFilledForm() throws Exception {
		ElbeRelActivity home = home();
		home.findViewById(R.id.rate).performClick();
		FeedbackFormActivity form = (FeedbackFormActivity) next(home);
		form.findViewById(R.id.btnsubmit).performClick();
		// Submitting with empty fields shows a toast and starts no activity.
		assertEquals("Please enter your feedback.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(form).getNextStartedActivity());

		((EditText) form.findViewById(R.id.txt_name)).setText("Asha");
		((EditText) form.findViewById(R.id.txt_feedback)).setText("Clear and useful.");
		form.findViewById(R.id.btnsubmit).performClick();
		// The feedback mail is also wrapped in a chooser, so the text comes from its EXTRA_INTENT.
		Intent mail = shadowOf(form).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		String text = mail.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text.contains("Name: Asha") && text.contains("Clear and useful."));

		// btnrate opens the app's store page by its package name.
		form.findViewById(R.id.btnrate).performClick();
		assertEquals("https://play.google.com/store/apps/details?id=com.elberel.favista",
				shadowOf(form).getNextStartedActivity().getDataString());
	}
}
