package com.garrirex.Favista;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.android.FacebookError;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.garrirex.Favista.facebookutils.BaseRequestListener;
import com.garrirex.Favista.facebookutils.FBGeneralUtils;
import com.garrirex.Favista.facebookutils.SessionEvents;
import com.garrirex.Favista.facebookutils.UpdateStatusListener;
import com.garrirex.Favista.facebookutils.Utility;
import com.elberel.favista.R;

import java.io.IOException;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 *         This activity will calculate the overall scorevalue of the house. Also
 *         show the individual list of entities with their respective score
 *         values, and offers sharing the score on Facebook. This screen
 *         population depends entirely on SCOREMAP, which gives the entities
 *         and their respective score values.
 * 
 * 
 */
public class CalculateOverallScore extends Activity implements Constants {
	float overallScoreValue;
	ProgressDialog mProgressDialog;
	String statusMsgWithPicture;
	// When the camera was opened; a photo taken before it is not the captured one.
	long captureStartTime;
	Typeface papyrusFontbold;
	TextView emptytxt;
	GoogleAnalyticsTracker tracker = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.overallscore_list);
		tracker = GoogleAnalyticsTracker.getInstance();

		// The dispatch period of 20 is in seconds. Queued hits are sent in batches at that
		// interval.
		tracker.startNewSession("UA-00000000-0", 20, this);
		SessionEvents.addAuthListener(new FbAPIsAuthListener());
		SessionEvents.addLogoutListener(new FbAPIsLogoutListener());
		papyrusFontbold = Typeface.createFromAsset(getAssets(),
				"Papyrus-LET-Bold.ttf");
		emptytxt = (TextView) findViewById(R.id.text);
		emptytxt.setTypeface(papyrusFontbold);
		TextView overallScoreHeading = (TextView) findViewById(R.id.overall_heading);
		overallScoreHeading.setTypeface(papyrusFontbold);
		ListView overallScoreList = (ListView) findViewById(R.id.list_overall);
		// The adapter reads SCOREMAP directly, so the list and the average below both come from
		// the same map.
		overallScoreList.setAdapter(new HashMapAdapter(Constants.SCOREMAP));
		TextView overallScoreTxt = (TextView) findViewById(R.id.overall_score);
		overallScoreTxt.setTypeface(papyrusFontbold);
		int count = Constants.SCOREMAP.size();
		int totalScore = 0;
		// The sum is int; each entity contributes its integer score.
		for (String key : Constants.SCOREMAP.keySet()) {
			totalScore = totalScore + SCOREMAP.get(key).getScore();
		}
		// When SCOREMAP is empty, overallScoreValue keeps its default of 0.0. That value is still
		// displayed and later shared.
		if (count != 0) {
			// A true average: a total of 17 over 3 entities gives 5.6666665.
			overallScoreValue = (float) totalScore / count;
		} else {
			emptytxt.setText("No selection has been done. Please select!");
		}

		overallScoreTxt.setText(String.valueOf(overallScoreValue));

		final ImageView btn_fbShare = (ImageView) findViewById(R.id.fb);
		btn_fbShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isInternetOn(CalculateOverallScore.this))
					fbAlert();
				else
					Toast.makeText(CalculateOverallScore.this,
							"Internet connection not available",
							Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * Checks whether the internet connectivity is available or not in the device also by 
	 * calling this method.
	 * @param pContext current application context
	 * @return true if the mobile or the Wi-Fi network is connected
	 */
	public final boolean isInternetOn(Context pContext) {

		boolean toReturn = false;
		// get Connectivity Manager object to check connection
		ConnectivityManager connec = (ConnectivityManager) pContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// Check for network connections
		if (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == android.net.NetworkInfo.State.CONNECTED
				|| connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == android.net.NetworkInfo.State.CONNECTED) {

			toReturn = true;
			// if connected with internet

		} else if (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == android.net.NetworkInfo.State.DISCONNECTED
				|| connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == android.net.NetworkInfo.State.DISCONNECTED) {

			toReturn = false;

		}
		return toReturn;

	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		// The request codes must match the callers: 0 is passed to loginFB, 1 starts the gallery
		// pick and 2 starts the camera capture.
		switch (requestCode) {
		// returned from the Facebook login
		case 0:
			// The login result goes to the Facebook client first. The share dialog is then
			// reopened, so the user continues from where the login interrupted them.
			Utility.mFacebook.authorizeCallback(requestCode, resultCode, data);
			if (isInternetOn(CalculateOverallScore.this))
				fbAlert();
			else
				Toast.makeText(this, "Internet connection not available",
						Toast.LENGTH_LONG).show();
			break;
		// image picked from the gallery
		case 1:
			// On any result but RESULT_OK the progress dialog shown before the picker is dismissed
			// here.
			if (resultCode == RESULT_OK) {
				Uri selectedImage = data.getData();
				if (selectedImage != null) {
					Bundle params = new Bundle();
					try {
						// If scaling throws, the error is only printed and the upload request is
						// still sent, without a "photo" entry.
						params.putByteArray("photo", Utility.scaleImage(
								getApplicationContext(), selectedImage));
					} catch (IOException e) {
						e.printStackTrace();
					}
					if (statusMsgWithPicture != null)
						params.putString("caption", statusMsgWithPicture);
					params.putString("picture",
							"http://www.app-images.example/img/mobile/garrirex.png");
					params.putString(
							"link",
							"https://play.google.com/store/apps/details?id=com.elberel.favista");
					Utility.mAsyncRunner.request("me/photos", params, "POST",
							new PhotoUploadListener(), null);
				} else {
					Toast.makeText(getApplicationContext(),
							"Error selecting image from the gallery.",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				// user canceled the dialog
				mProgressDialog.dismiss();
				Toast.makeText(getApplicationContext(),
						"No image selected for upload.", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		// image captured with the camera
		case 2:
			try {
				if (resultCode == RESULT_OK) {
					Uri selectedImage = data.getData();
					// Some camera apps return no URI. In that case the newest image by DATE_TAKEN,
					// taken since the camera was opened, is looked up and its content URI is built
					// from its _ID. If the query finds no row, selectedImage stays null.
					if (selectedImage == null) {
						// fall back to the most recently taken image
						String[] proj = { MediaStore.Images.Media._ID,
								MediaStore.Images.Media.DATE_TAKEN };
						ContentResolver cr = getContentResolver();
						String sort = proj[1] + " DESC";

						Cursor imageCursor = cr.query(
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj,
								proj[1] + " >= ?", new String[] { String.valueOf(captureStartTime) }, sort);
						if (imageCursor.moveToFirst()) {
							int thumbID = imageCursor.getInt(0);
							String uristringpic = "content://media/external/images/media/"
									+ thumbID;
							selectedImage = Uri.parse(uristringpic);
						}
						imageCursor.close();
						Bundle params = new Bundle();
						params.putByteArray("photo", Utility.scaleImage(
								getApplicationContext(), selectedImage));
						params.putString("picture", "http://www.app-images.example/img/mobile/garrirex.png");
						params.putString("link", "https://play.google.com/store/apps/details?id=com.elberel.favista");
						if (statusMsgWithPicture != null)
							params.putString("caption", statusMsgWithPicture);
						Utility.mAsyncRunner.request("me/photos", params, "POST",new PhotoUploadListener(), null);
					}
					else if (selectedImage != null) {
						Bundle params = new Bundle();
						params.putByteArray("photo", Utility.scaleImage(getApplicationContext(), selectedImage));
						// In this branch the picture and link are sent only together with a
						// caption. The gallery branch and the fallback branch always send them.
						if (statusMsgWithPicture != null) {
							params.putString("caption", statusMsgWithPicture);
							params.putString("picture",
									"http://www.app-images.example/img/mobile/garrirex.png");
							params.putString(
									"link",
									"https://play.google.com/store/apps/details?id=com.elberel.favista");
						}
						Utility.mAsyncRunner.request("me/photos", params, "POST",
								new PhotoUploadListener(), null);
					}
				} else {
					// user canceled the dialog
					mProgressDialog.dismiss();
					Toast.makeText(getApplicationContext(),
							"No image captured for upload.", Toast.LENGTH_SHORT)
							.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (mProgressDialog != null)
					mProgressDialog.dismiss();
				Toast.makeText(getApplicationContext(),
						"No image captured for upload.", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Make a request to fetch the name and picture of the logged-in user; the
	 * response is handled by UserRequestListener.
	 */

	public void requestUserData() {
		Bundle params = new Bundle();
		params.putString("fields", "name, picture");
		Utility.mAsyncRunner.request("me", params, new UserRequestListener());
	}

	/**
	 * The Class FbAPIsAuthListener handles the listeners for the facebook login
	 * in the app.
	 * 
	 */
	public class FbAPIsAuthListener implements SessionEvents.AuthListener {

		public FbAPIsAuthListener() {
		}

		@Override
		public void onAuthSucceed() {
			requestUserData();

		}

		@Override
		public void onAuthFail(String error) {
			Toast.makeText(CalculateOverallScore.this,
					"Login Failed: " + error, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * The Class FbAPIsLogoutListener implements the listeners for facebook
	 * logout.
	 * 
	 */
	public class FbAPIsLogoutListener implements SessionEvents.LogoutListener {
		public FbAPIsLogoutListener() {
		}

		@Override
		public void onLogoutBegin() {

		}

		@Override
		public void onLogoutFinish() {

		}
	}

	/**
	 * The Class UserRequestListener stores the user id taken from the JSON
	 * profile response.
	 * 
	 */

	public class UserRequestListener extends BaseRequestListener {
		public void onComplete(final String response, final Object state) {
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(response);
				// Only the "id" field is kept. On a JSON error it is printed and Utility.userUID
				// keeps its previous value.
				Utility.userUID = jsonObject.getString("id");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Asks whether to share the score with an image of the house or as a feed
	 * post, asking for the Facebook login first if needed.
	 */

	private void fbAlert() {

		final FBGeneralUtils fbGeneralUtils = new FBGeneralUtils(
				CalculateOverallScore.this);
		final AlertDialog.Builder fbBuilder = new AlertDialog.Builder(
				CalculateOverallScore.this)
				.setTitle("Facebook Share")
				.setCancelable(true)
				.setMessage("Would you like to upload image of your house?")
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(
									final DialogInterface dialog, final int which) {
								if (tracker != null){
									// Tablet events carry a "Tab_" label prefix, so phone and
									// tablet shares are counted apart.
									if(GeneralUtils.getInstance().isTablet(CalculateOverallScore.this))
										tracker.trackEvent("share","click", "Tab_score_upload_image", 1);
									else
										tracker.trackEvent("share","click", "score_upload_image", 1);
								}
								// Without a valid session, the login starts with request code 0.
								// The share dialog only appears again after onActivityResult
								// handles that code.
								if (!Utility.mFacebook.isSessionValid()) {
									fbGeneralUtils.loginFB(
											CalculateOverallScore.this,
											0, Utility.mFacebook,
											permissions);
								} else {
									// This cancelable progress dialog stays up across the picker
									// activity. It is dismissed by the chooser's cancel listener,
									// by a non-OK or failed camera result in onActivityResult,
									// or by PhotoUploadListener.
									mProgressDialog = ProgressDialog.show(
											CalculateOverallScore.this, "",
											getString(R.string.please_wait),
											true, true);
									final View textEntryView = LayoutInflater
											.from(CalculateOverallScore.this)
											.inflate(
													R.layout.upload_photo_dialog,
													null);
									final EditText status = (EditText) textEntryView
											.findViewById(R.id.txt_msg);
									status.setText(getDescription(
											overallScoreValue, true));

									new AlertDialog.Builder(
											CalculateOverallScore.this)
											.setTitle(
													R.string.gallery_remote_title)
											.setView(textEntryView)
											.setPositiveButton(
													R.string.gallery_button,
													new DialogInterface.OnClickListener() {
														public void onClick(
																final DialogInterface dialog,
																final int which) {
															if (tracker != null){	
																if(GeneralUtils.getInstance().isTablet(CalculateOverallScore.this))
																	tracker.trackEvent("share","click", "Tab_score_gallery_image", 503);
																else	
																	tracker.trackEvent("share","click", "score_gallery_image", 503);
															}
															// The caption is copied into a field before the
															// picker starts. The result arrives later in
															// onActivityResult, after this dialog and its
															// EditText are gone.
															statusMsgWithPicture = status
																	.getText()
																	.toString()
																	.trim();
															final Intent intent = new Intent(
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
																final DialogInterface dialog,
																final int which) {
															if (tracker != null) {
																if(GeneralUtils.getInstance().isTablet(CalculateOverallScore.this))
																	tracker.trackEvent("share","click", "Tab_score_camera_image", 502);
																else
																tracker.trackEvent("share","click", "score_camera_image", 502);
															}
															statusMsgWithPicture = status.getText().toString().trim();
															captureStartTime = System.currentTimeMillis();
															final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
															startActivityForResult(intent,2);
														}
													})
											.setOnCancelListener(
													new DialogInterface.OnCancelListener() {
														// Cancelling the chooser without picking a source
														// would otherwise leave the progress dialog up.
														@Override
														public void onCancel(DialogInterface d) {
															mProgressDialog
																	.dismiss();
														}
													}).show();
								}
							}
						}).setNegativeButton("No",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								if (tracker != null) {
									if(GeneralUtils.getInstance().isTablet(CalculateOverallScore.this))
										tracker.trackEvent("share","click", "Tab_score_post_fb", 1);
									else
									tracker.trackEvent("share","click", "score_post_fb", 1);
								}
								// The same login path as the image branch: sharing resumes through
								// request code 0 once the login returns.
								if (!Utility.mFacebook.isSessionValid()) {
									fbGeneralUtils.loginFB(CalculateOverallScore.this, 0, Utility.mFacebook, permissions);
								} else {
									// The feed path posts through the Facebook dialog. It uses no
									// image and no progress dialog.
									final Bundle params = new Bundle();
									params.putString("caption",
										"https://play.google.com/store/apps/details?id=com.elberel.favista " + getString(R.string.app_name));
									params.putString("name",getString(R.string.str_heading_garrirex_consultant));
									params.putString("link","https://play.google.com/store/apps/details?id=com.elberel.favista");
									params.putString("picture","http://www.app-images.example/img/mobile/garrirex.png");
									params.putString("description",
											getDescription(overallScoreValue, false));
									Utility.mFacebook.dialog(
											CalculateOverallScore.this, "feed",
											params,
											new UpdateStatusListener(
													CalculateOverallScore.this,
													CalculateOverallScore.this));
									Utility.mFacebook.getAccessToken();
								}
							}
						});

		// The dialog is created and shown on each call; nothing keeps it between shares.
		final AlertDialog fbShareAlert = fbBuilder.create();
		fbShareAlert.show();
	}

	/**
	 * Builds the share text for the score band. With withPic the store link is appended, because a
	 * photo caption has no separate link field.
	 */
	String getDescription(Float score, boolean withPic) {
		StringBuilder sb = new StringBuilder();
		// Only scores in [3, 11) produce text. Any other score, including the 0.0 from an empty
		// map, returns an empty string. Note that an average of 7 falls in the band that uses
		// overall_score_8_10.
		if (score >= 3 && score < 5) {
			sb.append(getResources().getString(R.string.score_status) + " "
					+ score + " \n"
					+ getResources().getString(R.string.overall_score_3_5)
					+ ". Click here to download the application now!");
			if (withPic)
				sb.append(" https://play.google.com/store/apps/details?id=com.elberel.favista");
		} else if (score >= 5 && score < 7) {
			sb.append(getResources().getString(R.string.score_status) + " "
					+ score + " \n"
					+ getResources().getString(R.string.overall_score_5_7)
					+ ". Click here to download the application now!");
			if (withPic)
				sb.append(" https://play.google.com/store/apps/details?id=com.elberel.favista");
		} else if (score >= 7 && score < 11) {
			sb.append(getResources().getString(R.string.score_status) + " "
					+ score + " \n"
					+ getResources().getString(R.string.overall_score_8_10)
					+ ". Click here to download the application now!");
			if (withPic)
				sb.append(" https://play.google.com/store/apps/details?id=com.elberel.favista");
		}

		return sb.toString();
	}

	/**
	 * Custom adapter which is used to populate the contents of the HashMap into
	 * a list view.
	 * 
	 * 
	 */
	public class HashMapAdapter extends BaseAdapter {

		private LinkedHashMap<String, GarrirexEntityData> mData = new LinkedHashMap<String, GarrirexEntityData>();
		private String[] mKeys;
		private LayoutInflater mInflater = null;

		public HashMapAdapter(LinkedHashMap<String, GarrirexEntityData> data) {
			mData = data;
			// Keys are captured once, in the map's insertion order. Positions stay valid only
			// while SCOREMAP keeps the same entries it had when the adapter was built.
			mKeys = mData.keySet().toArray(new String[data.size()]);
			mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public GarrirexEntityData getItem(int position) {
			return mData.get(mKeys[position]);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int pos, View convertView, ViewGroup parent) {
			final String key = mKeys[pos];

			final GarrirexEntityData garrirexEntityData = getItem(pos);
			final int score = garrirexEntityData.getScore();
			final int id = garrirexEntityData.getEntityId();
			ViewHolder holder = new ViewHolder();
			// A new row is inflated on every call and any convertView passed in is replaced. The
			// holder tag is set but not read back here.
			convertView = mInflater.inflate(R.layout.overall_list_item, parent,
					false);
			holder.entityName = (TextView) convertView
					.findViewById(R.id.overall_entity_name);
			holder.entityName.setTypeface(papyrusFontbold);
			holder.score = (TextView) convertView
					.findViewById(R.id.overall_entity_score);
			holder.score.setTypeface(papyrusFontbold);
			holder.remedybtn = (ImageView) convertView
					.findViewById(R.id.img_remedy_overall);

			holder.entityName.setText(key + ": ");
			holder.score.setText(String.valueOf(score));
			holder.entityName.setSelected(true);
			holder.score.setSelected(true);
			holder.remedybtn.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					Intent intent = new Intent();

					intent.setClass(CalculateOverallScore.this,
							GarrirexTTS.class);
					// The entity id tells GarrirexTTS which remedy to show. hidelistbtn asks it to
					// hide its list button.
					intent.putExtra("vastuentity", id);
					intent.putExtra("hidelistbtn", true);
					startActivity(intent);

				}
			});
			convertView.setTag(holder);

			return convertView;
		}

	}

	static class ViewHolder {
		TextView entityName;
		TextView score;
		ImageView remedybtn;
	}

	/**
	 * The Class PhotoUploadListener that displays the message for the image
	 * uploaded on press of Facebook Upload Option under Upload image dialog.
	 * 
	 * 
	 */
	public class PhotoUploadListener extends BaseRequestListener {

		public void onComplete(final String response, final Object state) {
			mProgressDialog.dismiss();
			// The Toast is posted through runOnUiThread so that it shows on the UI thread,
			// whatever thread the request runner uses for the callback.
			runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(getApplicationContext(),
							"Picture uploaded successfully", Toast.LENGTH_LONG)
							.show();
				}
			});
		}

		public void onFacebookError(final FacebookError error) {
			mProgressDialog.dismiss();
			runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(getApplicationContext(),
							"Facebook Error: " + error.getMessage(),
							Toast.LENGTH_LONG).show();

				}
			});
		}
	}

	// The menu's one item opens the compliance score of all ten rooms.
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.garrirex_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		startActivity(new Intent(this, Garrirex_Overall_Compliance_score.class));
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (tracker != null){
			// The page name gets the same phone/tablet split as the share events.
			if(GeneralUtils.getInstance().isTablet(this))
				tracker.trackPageView("/Tab_Garrirex_Score_List");
			else
				tracker.trackPageView("/Garrirex_Score_List");
	    }
	}
}
