/*
 * Home screen of the app: onCreate wires each image button to log an analytics event and start
 * another screen, and the share button opens a menu dialog built by onCreateDialog from the icon
 * menu set up in initImgContextMenu. Choosing Facebook leads to fbAlert, which either logs in
 * first (the result comes back as request code 0 and shows fbAlert again), posts a feed dialog, or
 * sends the user to the gallery (code 1) or camera (code 2). onActivityResult turns the chosen
 * picture into scaled bytes and posts them to "me/photos", and PhotoUploadListener ends that flow.
 * The caption and camera start time are written in the dialog just before the picker or camera
 * starts and read back in onActivityResult. The shared progress dialog is likewise shown in
 * fbAlert and dismissed by whichever result path ends the flow.
 */
package com.garrirex.Favista;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.garrirex.Favista.facebookutils.BaseRequestListener;
import com.garrirex.Favista.facebookutils.FBGeneralUtils;
import com.garrirex.Favista.facebookutils.SessionEvents;
import com.garrirex.Favista.facebookutils.SessionStore;
import com.garrirex.Favista.facebookutils.UpdateStatusListener;
import com.garrirex.Favista.facebookutils.Utility;
import com.elberel.favista.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home screen. It opens the Garrirex sections and offers sharing by Facebook, Twitter, SMS and email,
 * recording taps with the analytics tracker. Each share or upload tap is logged under a "Tab_"
 * label on tablets and a plain label on other devices.
 */
public class ElbeRelActivity extends Activity implements Constants {
	private ImageView garrirex_Score, garrirex_Information, garrirex_Remedies,
			garrirex_Help, garrirex_Feedback;
	/**
	 * Shown by the picture branch of fbAlert and dismissed by the picture dialog's cancel
	 * listener, by PhotoUploadListener, or by the failure branches of onActivityResult; it may
	 * still be null when those branches run, hence their null checks.
	 */
	private ProgressDialog mProgressDialog;
	private ImageView img_FBShare;
	/**
	 * Every use is guarded by a null check, so analytics calls are skipped if this is ever unset.
	 */
	public GoogleAnalyticsTracker tracker;

	/**
	 * The same id is given to IconContextMenu, passed to showDialog and compared in
	 * onCreateDialog; all three must agree for the share menu to appear.
	 */
	private final int CONTEXT_MENU_ID = 1;
	/**
	 * Must be built before the share button's first tap, because onCreateDialog calls createMenu
	 * on it.
	 */
	private IconContextMenu iconContextMenu = null;

	/**
	 * Trimmed text from the upload dialog, saved before the gallery or camera starts;
	 * onActivityResult uses it as the photo caption. It keeps the previous attempt's text until
	 * the next upload dialog replaces it.
	 */
	private String statusMsgWithPicture;
	// When the camera was opened; a photo taken before it is not the captured one.
	private long captureStartTime;
	/**
	 * Action codes handed back to the menu's onClick; they only need to differ from each other.
	 */
	private final int MENU_ITEM_1_ACTION = 1;
	private final int MENU_ITEM_2_ACTION = 2;
	private final int MENU_ITEM_3_ACTION = 3;
	private final int MENU_ITEM_4_ACTION = 4;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.startNewSession("YOUR_ANALYTICS_ACCOUNT_ID", 20, this);

		// The Facebook client and its async runner live in static Utility fields, so each onCreate
		// replaces them and every later login, feed dialog and upload in this class reads these
		// instances.
		Utility.mFacebook = new Facebook("YOUR_FACEBOOK_APP_ID");
		Utility.mAsyncRunner = new AsyncFacebookRunner(Utility.mFacebook);

		initImgContextMenu();

		// The new client is handed to SessionStore.restore here, before any share tap can reach
		// the isSessionValid checks in fbAlert.
		SessionStore.restore(Utility.mFacebook, this);
		// A successful login leads to requestUserData; the logout listener has empty callbacks.
		SessionEvents.addAuthListener(new FbAPIsAuthListener());
		SessionEvents.addLogoutListener(new FbAPIsLogoutListener());

		garrirex_Score = (ImageView) findViewById(R.id.calculate_garrirex_score);
		garrirex_Score.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same pattern on each tracked tap: the label gets a "Tab_" prefix when
				// GeneralUtils reports a tablet, and the value is 1.
				if (tracker != null) {
					// GoogleAnalytics
					if (GeneralUtils.getInstance().isTablet(
							ElbeRelActivity.this)) {
						tracker.trackEvent("major", "click",
								"Tab_Calculate_Garrirex_Score", 1);
					} else {
						tracker.trackEvent("major", "click",
								"Calculate_Garrirex_Score", 1);
					}
				}

				Intent intent = new Intent();
				intent.setClass(ElbeRelActivity.this,
						Garrirex_Contents.class);
				startActivity(intent);
			}
		});

		garrirex_Information = (ImageView) findViewById(R.id.garrirex_information);
		garrirex_Information.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (tracker != null) {
					// GoogleAnalytics
					if (GeneralUtils.getInstance().isTablet(
							ElbeRelActivity.this)) {
						tracker.trackEvent("major", "click",
								"Tab_Garrirex_Information", 1);
					} else {
						tracker.trackEvent("major", "click",
								"Garrirex_Information", 1);
					}
				}
				Intent intent = new Intent(ElbeRelActivity.this,
						Garrirex_info.class);
				startActivity(intent);

			}
		});

		garrirex_Remedies = (ImageView) findViewById(R.id.garrirex_remedies);
		garrirex_Remedies.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (tracker != null) {
					// GoogleAnalytics
					if (GeneralUtils.getInstance().isTablet(
							ElbeRelActivity.this)) {
						tracker.trackEvent("major", "click",
								"Tab_Garrirex_Remedies", 1);
					} else {
						tracker.trackEvent("major", "click", "Garrirex_Remedies",
								1);
					}
				}

				Intent intent = new Intent(ElbeRelActivity.this,
						Garrirex_Remedie_List.class);
				startActivity(intent);

			}
		});

		garrirex_Help = (ImageView) findViewById(R.id.help);
		garrirex_Help.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (tracker != null) {
					// GoogleAnalytics
					if (GeneralUtils.getInstance().isTablet(
							ElbeRelActivity.this)) {
						tracker.trackEvent("major", "click", "Tab_Info", 1);
					} else {
						tracker.trackEvent("major", "click", "Info", 1);
					}
				}
				Intent intent = new Intent();
				intent.setClass(ElbeRelActivity.this, Garrirex_Help.class);
				startActivity(intent);

			}
		});

		garrirex_Feedback = (ImageView) findViewById(R.id.rate);
		// Unlike the other buttons, this tap logs no analytics event before starting its screen.
		garrirex_Feedback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ElbeRelActivity.this,
						FeedbackFormActivity.class);
				startActivity(intent);
			}
		});

		img_FBShare = (ImageView) findViewById(R.id.fbshare);
		img_FBShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Activity.showDialog calls onCreateDialog only the first time for this id and
				// shows the stored dialog on later taps, so the menu is built once per activity
				// instance.
				showDialog(CONTEXT_MENU_ID);
			}
		});
	}

	/**
	 * init Image Context Menu
	 */
	private void initImgContextMenu() {
		Resources res = getResources();
		iconContextMenu = new IconContextMenu(this, CONTEXT_MENU_ID);
		// Each item pairs a label, an icon and an action code; the listener below receives that
		// code as menuId.
		iconContextMenu.addItem(res, "Facebook", R.drawable.fb,
				MENU_ITEM_1_ACTION);
		iconContextMenu.addItem(res, "Twitter", R.drawable.twitter,
				MENU_ITEM_2_ACTION);
		iconContextMenu.addItem(res, "Message", R.drawable.msg,
				MENU_ITEM_3_ACTION);
		iconContextMenu.addItem(res, "Email", R.drawable.email,
				MENU_ITEM_4_ACTION);
		iconContextMenu
				.setOnClickListener(new IconContextMenu.IconContextMenuOnClickListener() {
					@Override
					public void onClick(int menuId) {
						// Facebook, Twitter and email first check the network and show a toast
						// instead when it is down; the message share skips that check.
						switch (menuId) {
						case MENU_ITEM_1_ACTION:
							if (isInternetOn(ElbeRelActivity.this)) {
								// Google Analytics
								if (tracker != null) {
									if (GeneralUtils.getInstance().isTablet(
											ElbeRelActivity.this)) {
										tracker.trackEvent("share", "click",
												"Tab_facebook_share", 500);
									} else {
										tracker.trackEvent("share", "click",
												"facebook_share", 500);
									}
								}
								fbAlert();
							} else {
								Toast.makeText(
										ElbeRelActivity.this,
										"Internet connection not available",
										Toast.LENGTH_LONG).show();
							}
							break;
						case MENU_ITEM_2_ACTION:
							if (isInternetOn(ElbeRelActivity.this)) {
								// Google Analytics
								if (tracker != null) {
									if (GeneralUtils.getInstance().isTablet(
											ElbeRelActivity.this)) {
										tracker.trackEvent("share", "click",
												"Tab_twitter_share", 504);
									} else {
										tracker.trackEvent("share", "click",
												"twitter_share", 504);
									}
								}
								TwitterShare();
							} else {
								Toast.makeText(
										ElbeRelActivity.this,
										"Internet connection not available",
										Toast.LENGTH_LONG).show();
							}
							break;
						// No connectivity check here: the SMS screen is opened whether or not a
						// network is up.
						case MENU_ITEM_3_ACTION:
							// Google Analytics
							if (tracker != null) {
								if (GeneralUtils.getInstance().isTablet(
										ElbeRelActivity.this)) {
									tracker.trackEvent("share", "click",
											"Tab_message_share", 506);
								} else {
									tracker.trackEvent("share", "click",
											"message_share", 506);
								}
							}
							MessageShare();
							break;

						case MENU_ITEM_4_ACTION:
							if (isInternetOn(ElbeRelActivity.this)) {
								// Google Analytics
								if (tracker != null) {
									if (GeneralUtils.getInstance().isTablet(
											ElbeRelActivity.this)) {
										tracker.trackEvent("share", "click",
												"Tab_email_share", 505);
									} else {
										tracker.trackEvent("share", "click",
												"email_share", 505);
									}
								}
								EmailShare();
							} else {
								Toast.makeText(
										ElbeRelActivity.this,
										"Internet connection not available",
										Toast.LENGTH_LONG).show();
							}
							break;
						}
					}
				});
	}

	/**
	 * Two-way dialog: "Yes" leads to a picture upload, "No" to a feed post. Both need a valid
	 * session; without one they call loginFB, and the login result (case 0 in onActivityResult)
	 * shows this dialog again so the user chooses once more.
	 */
	private void fbAlert() {
		final FBGeneralUtils fbGeneralUtils = new FBGeneralUtils(this);
		AlertDialog.Builder fbBuilder = new AlertDialog.Builder(this)
				.setTitle("Facebook Share")
				.setCancelable(true)
				.setMessage("Would you like to upload image of your house?")
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								if (tracker != null) {
									// GoogleAnalytics
									if (GeneralUtils.getInstance().isTablet(
											ElbeRelActivity.this)) {
										tracker.trackEvent("share", "click",
												"Tab_upload_image", 1);
									} else {
										tracker.trackEvent("share", "click",
												"upload_image", 1);
									}
								}
								// With no session, login runs instead of the upload, and the user
								// returns to this dialog afterwards.
								if (!Utility.mFacebook.isSessionValid()) {
									fbGeneralUtils.loginFB(
											ElbeRelActivity.this, 0,
											Utility.mFacebook, permissions);
								} else {
									// Indeterminate and cancelable; it stays up while the picker
									// or camera runs and is closed only by the result paths or the
									// cancel listener below.
									mProgressDialog = ProgressDialog.show(
											ElbeRelActivity.this, "",
											getString(R.string.please_wait),
											true, true);

									View textEntryView = LayoutInflater.from(
											ElbeRelActivity.this)
											.inflate(
													R.layout.upload_photo_dialog,
													null);
									final EditText status = (EditText) textEntryView
											.findViewById(R.id.txt_msg);
									// The caption field starts with the status string and store
									// link, and the user may edit it before picking a source.
									status.setText(getString(R.string.str_fb_status)
											+ " https://play.google.com/store/apps/details?id=com.example.homeapp");
									// The positive button opens the gallery with request code 1
									// and the negative button opens the camera with code 2; each
									// saves the caption first.
									new AlertDialog.Builder(
											ElbeRelActivity.this)
											.setTitle(
													R.string.gallery_remote_title)
											.setView(textEntryView)
											.setPositiveButton(
													R.string.gallery_button,
													new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface dialog,
																int whichButton) {
															// Google Analytics
															if (tracker != null) {
																if (GeneralUtils
																		.getInstance()
																		.isTablet(
																				ElbeRelActivity.this)) {
																	tracker.trackEvent(
																			"share",
																			"click",
																			"Tab_gallery_image",
																			503);
																} else {
																	tracker.trackEvent(
																			"share",
																			"click",
																			"gallery_image",
																			503);
																}
															}
															// Read now, while the dialog view still exists,
															// because onActivityResult runs after this dialog is
															// gone.
															statusMsgWithPicture = status
																	.getText()
																	.toString()
																	.trim();
															Intent intent = new Intent(
																	Intent.ACTION_PICK,
																	android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
															startActivityForResult(
																	intent,
																	1);
														}
													})
											.setNegativeButton(
													"Camera",
													new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface dialog,
																int whichButton) {
															// GoogleAnalytics
															if (tracker != null) {
																if (GeneralUtils
																		.getInstance()
																		.isTablet(
																				ElbeRelActivity.this)) {
																	tracker.trackEvent(
																			"share",
																			"click",
																			"Tab_camera_image",
																			502);
																} else {
																	tracker.trackEvent(
																			"share",
																			"click",
																			"camera_image",
																			502);
																}
															}
															statusMsgWithPicture = status
																	.getText()
																	.toString()
																	.trim();
															// Recorded right before the camera starts so the
															// fallback query in onActivityResult only accepts
															// images whose DATE_TAKEN (milliseconds, like this
															// value) is not earlier. Camera opened at 1,000,000
															// ms: a photo taken at 1,005,000 matches, one from
															// 990,000 does not.
															captureStartTime = System.currentTimeMillis();

															Intent intent = new Intent(
																	MediaStore.ACTION_IMAGE_CAPTURE);
															startActivityForResult(
																	intent, 2);
														}
													})
											.setOnCancelListener(
													new DialogInterface.OnCancelListener() {
														@Override
														public void onCancel(
																DialogInterface d) {
															// Only cancelling the dialog dismisses the progress
															// dialog here; choosing gallery or camera leaves it
															// up for onActivityResult.
															mProgressDialog
																	.dismiss();
														}
													}).show();
								}
							}
						})
				.setNegativeButton("No",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								if (tracker != null) {
									// Google Analytics
									if (GeneralUtils.getInstance().isTablet(
											ElbeRelActivity.this)) {
										tracker.trackEvent("share", "click",
												"Tab_feed_fb", 1);
									} else {
										tracker.trackEvent("share", "click",
												"feed_fb", 1);
									}
								}
								// The "No" branch checks the network itself before logging in or
								// opening the feed dialog.
								if (isInternetOn(ElbeRelActivity.this)) {
									if (!Utility.mFacebook.isSessionValid()) {
										fbGeneralUtils.loginFB(
												ElbeRelActivity.this,
												0, Utility.mFacebook,
												permissions);
									} else {
										// Feed dialog fields: caption, name, link, picture and
										// description. UpdateStatusListener receives the dialog's
										// outcome.
										Bundle params = new Bundle();
										params.putString(
												"caption",
												"https://play.google.com/store/apps/details?id=com.example.homeapp "
														+ getString(R.string.app_name));
										params.putString(
												"name",
												getString(R.string.str_heading_garrirex_consultant));
										params.putString(
												"link",
												"https://play.google.com/store/apps/details?id=com.example.homeapp");
										params.putString("picture",
												"http://media.example/img/mobile/garrirex.png");
										params.putString(
												"description",
												getString(R.string.str_fb_status));
										Utility.mFacebook
												.dialog(ElbeRelActivity.this,
														"feed", params,
														new UpdateStatusListener(
																ElbeRelActivity.this,
																ElbeRelActivity.this));
									}
								} else {
									// Closes a progress dialog left showing by an earlier "Yes"
									// before reporting the missing connection.
									if (mProgressDialog != null
											&& mProgressDialog.isShowing()) {
										mProgressDialog.dismiss();
									}
									Toast.makeText(getApplicationContext(),
											"Internet Connection not found!",
											Toast.LENGTH_SHORT).show();
								}
							}
						});
		AlertDialog fbShareAlert = fbBuilder.create();
		fbShareAlert.show();
	}

	/**
	 * Returns true only when the mobile or the Wi-Fi network reports CONNECTED. Every other network
	 * type counts as not connected.
	 */
	public final boolean isInternetOn(Context pContext) {
		boolean isConnected = false;
		ConnectivityManager connec = (ConnectivityManager) pContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// Following if condition checks for connection
		if (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED
				|| connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED) {

			// if connected with internet
			isConnected = true;

		} else if (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.DISCONNECTED
				|| connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.DISCONNECTED) {
		}
		return isConnected;
	}

	// clear score details whenever this screen starts
	@Override
	protected void onStart() {
		super.onStart();
		// onStart runs on every return to this screen, so entries other screens put in SCOREMAP
		// are cleared whenever the user comes back here.
		if (Constants.SCOREMAP != null) {
			Constants.SCOREMAP.clear();
		}
	}

	/**
	 * Asks the Graph "me" node for name and picture; UserRequestListener keeps only the id from
	 * the response.
	 */
	public void requestUserData() {
		Bundle params = new Bundle();
		params.putString("fields", "name, picture");
		Utility.mAsyncRunner.request("me", params, new UserRequestListener());
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (tracker != null) {
			// GoogleAnalytics
			if (GeneralUtils.getInstance().isTablet(this)) {
				tracker.trackPageView("/Tab_Garrirex_Home_Screen");
			} else {
				tracker.trackPageView("/Garrirex_Home_Screen");
			}
		}
		// Called on every resume with no listener, so any result of the token extension is not
		// reported here.
		if (Utility.mFacebook != null) {
			Utility.mFacebook.extendAccessTokenIfNeeded(this, null);
		}
	}

	/**
	 * Registered in onCreate: a successful login fetches user data, a failure shows the error text
	 * in a toast.
	 */
	public class FbAPIsAuthListener implements SessionEvents.AuthListener {

		@Override
		public void onAuthSucceed() {
			requestUserData();
		}

		@Override
		public void onAuthFail(String error) {
			Toast.makeText(ElbeRelActivity.this,
					"Login Failed: " + error, Toast.LENGTH_LONG).show();
		}

	}

	public class FbAPIsLogoutListener implements SessionEvents.LogoutListener {
		@Override
		public void onLogoutBegin() {
		}

		@Override
		public void onLogoutFinish() {
		}
	}

	/**
	 * Ends a photo upload started in onActivityResult. Async request callbacks may arrive off the
	 * UI thread, so the toasts are posted with runOnUiThread.
	 */
	public class PhotoUploadListener extends BaseRequestListener {

		@Override
		public void onComplete(final String response, final Object state) {
			mProgressDialog.dismiss();
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(getApplicationContext(),
							"Picture uploaded successfully", Toast.LENGTH_LONG)
							.show();

				}
			});
		}

		public void onFacebookError(FacebookError error) {
			mProgressDialog.dismiss();
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					Toast.makeText(
							getApplicationContext(),
							"Facebook Error: "
									+ error.getMessage(),
							Toast.LENGTH_LONG).show();

				}

			});
		}

	}

	/**
	 * Parses the "me" response and stores its "id" in Utility.userUID; on a JSONException the old
	 * value stays.
	 */
	public class UserRequestListener extends BaseRequestListener {
		@Override
		public void onComplete(final String response, final Object state) {
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(response);
				Utility.userUID = jsonObject.getString("id");
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		// Dispatch on the request code: 2 is the camera started from the upload dialog, 0 the
		// Facebook login, 1 the gallery picker; any other code is ignored.
		switch (requestCode) {
		case 2: // GET PICTURE FROM CAMERA
			try {
				if (resultCode == RESULT_OK) {
					Uri photoUri = data.getData();

					// The network is checked again after the camera returns, since it may have
					// dropped while the camera was open.
					if (isInternetOn(this)) {
						// Some camera apps return no URI in the result. In that case the newest
						// image in the media store, taken since the camera was opened, is taken as
						// the captured photo.
						if (photoUri == null) {
							// no URI returned: fall back to the most recently taken image
							String[] projection = {
									MediaStore.Images.ImageColumns._ID,
									MediaStore.Images.ImageColumns.DATE_TAKEN };
							// DATE_TAKEN descending puts the newest matching image first, so
							// moveToFirst lands on the most recent shot.
							String sortOrder = projection[1] + " DESC";

							ContentResolver cr = getContentResolver();

							// The selection binds captureStartTime to "?", keeping only images
							// taken since the camera was opened.
							Cursor mediaCursor = cr.query(
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
									projection, projection[1] + " >= ?",
									new String[] { String.valueOf(captureStartTime) },
									sortOrder);

							if (mediaCursor.moveToFirst()) {

								// The content URI is built from the row's _ID. If the store has no
								// such rows, photoUri keeps its null value.
								String uristringpic = ("content://media/external/images/media/" + mediaCursor
										.getInt(0));
								photoUri = Uri.parse(uristringpic);

							}
							mediaCursor.close();
							Bundle params = new Bundle();
							// In this fallback branch the picture field is set whether or not a
							// caption exists; in the branch below it is set only together with a
							// caption.
							params.putByteArray("photo", Utility.scaleImage(
									getApplicationContext(), photoUri));
							params.putString("picture",
									"http://media.example/img/mobile/garrirex.png");
							if (statusMsgWithPicture != null) {
								params.putString("caption",
										statusMsgWithPicture);
							}

							// POSTs the photo bytes and caption; PhotoUploadListener dismisses the
							// progress dialog and reports the outcome.
							Utility.mAsyncRunner
									.request("me/photos", params, "POST",
											new PhotoUploadListener(), null);

						} else {
							if (photoUri != null) {
								Bundle params = new Bundle();
								params.putByteArray("photo", Utility
										.scaleImage(getApplicationContext(),
												photoUri));
								if (statusMsgWithPicture != null) {
									params.putString("caption",
											statusMsgWithPicture);
									params.putString("picture",
											"http://media.example/img/mobile/garrirex.png");
								}
								Utility.mAsyncRunner.request("me/photos",
										params, "POST",
										new PhotoUploadListener(), null);
							}
						}
					} else {
						if (mProgressDialog != null
								&& mProgressDialog.isShowing()) {
							mProgressDialog.dismiss();
						}
						Toast.makeText(getApplicationContext(),
								"Internet connection not present.",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					if (mProgressDialog != null && mProgressDialog.isShowing()) {
						mProgressDialog.dismiss();
					}
					Toast.makeText(getApplicationContext(),
							"No image captured for upload.", Toast.LENGTH_SHORT)
							.show();
				}
			} catch (Exception e) {
				// Any exception here, such as an IOException from scaleImage, ends like a failed
				// capture: progress dismissed and a toast shown.
				e.printStackTrace();
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
				Toast.makeText(getApplicationContext(),
						"No image captured for upload.", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case 0: // FACEBOOK LOGIN
			// Only a result with data is passed to authorizeCallback; fbAlert is then shown again
			// so the user picks upload or feed with the new session.
			if (data != null) {
				Utility.mFacebook.authorizeCallback(requestCode, resultCode,
						data);
				if (isInternetOn(this)) {
					fbAlert();
				} else {
					Toast.makeText(this,
							"Internet connection not available",
							Toast.LENGTH_LONG).show();
				}
			}
			break;
		case 1: // UPLOAD PHOTO
			if (resultCode == RESULT_OK) {

				// The gallery's chosen image URI; when it is null, the progress dialog is closed
				// and an error toast shown.
				Uri photoUri = data.getData();
				if (isInternetOn(this)) {
					if (photoUri != null) {
						Bundle params = new Bundle();
						// Unlike the camera case, a scaling failure here is caught locally and
						// only printed.
						try {
							params.putByteArray("photo", Utility.scaleImage(
									getApplicationContext(), photoUri));
						} catch (IOException e) {
							e.printStackTrace();
						}
						if (statusMsgWithPicture != null) {
							params.putString("caption", statusMsgWithPicture);
							params.putString("picture",
									"http://media.example/img/mobile/garrirex.png");
						}
						Utility.mAsyncRunner.request("me/photos", params,
								"POST", new PhotoUploadListener(), null);
					} else {
						if (mProgressDialog != null
								&& mProgressDialog.isShowing()) {
							mProgressDialog.dismiss();
						}
						Toast.makeText(
								getApplicationContext(),
								"Error selecting image from the gallery.",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					if (mProgressDialog != null && mProgressDialog.isShowing()) {
						mProgressDialog.dismiss();
					}
					Toast.makeText(getApplicationContext(),
							"Internet connection not present.",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				// Back or cancel in the gallery lands here, closing the progress dialog left up by
				// fbAlert.
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
				Toast.makeText(getApplicationContext(),
						"No image selected for upload.", Toast.LENGTH_SHORT)
						.show();
			}
			break;

		}

	}

	/**
	 * Copies the stream into memory 1024 bytes at a time until read returns -1; a 2500-byte stream
	 * takes reads of 1024, 1024 and 452. The stream is not closed here.
	 */
	public byte[] getBytes(InputStream inputStream) throws IOException {
		ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
		int bufferSize = 1024;
		byte[] buffer = new byte[bufferSize];

		int len = 0;
		while ((len = inputStream.read(buffer)) != -1) {
			byteBuffer.write(buffer, 0, len);
		}
		return byteBuffer.toByteArray();
	}

	// MESSAGE AND EMAIL METHODS

	private void MessageShare() {
		// ACTION_VIEW on a bare "sms:" URI opens a messaging app with no recipient, with the text
		// and store link in the sms_body extra.
		Intent message = new Intent();
		message.setAction(Intent.ACTION_VIEW);
		message.setData(Uri.parse("sms:"));

		message.putExtra("sms_body", getResources()
				.getString(R.string.sms_content)
				+ "\nhttps://"
				+ "play.google.com/store/apps/details?id=com.example.homeapp");
		startActivity(message);

	}

	private void EmailShare() {
		// The message/rfc822 type steers the chooser toward email apps; if nothing can handle it,
		// the ActivityNotFoundException becomes a toast.
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("message/rfc822");
		i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(
				R.string.str_heading_garrirex_consultant));
		i.putExtra(Intent.EXTRA_TEXT,
				"Hi,\n\n"
						+ getResources().getString(R.string.str_fb_status)
						+ "\nhttps://play.google.com/store/apps/details?id=com.example.homeapp");
		try {
			startActivity(Intent.createChooser(i, "Send mail..."));
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(this, "There are no email clients installed.",
					Toast.LENGTH_SHORT).show();
		}
	}

	private void TwitterShare() {
		// Twitter sharing is handled entirely by the TwitterDialog activity; nothing is passed to
		// it.
		Intent i = new Intent(this, TwitterDialog.class);
		startActivity(i);

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Only CONTEXT_MENU_ID gets the icon share menu titled "Share"; other ids go to the
		// default implementation.
		return (id == CONTEXT_MENU_ID) ? iconContextMenu.createMenu("Share")
				: super.onCreateDialog(id);
	}
}
