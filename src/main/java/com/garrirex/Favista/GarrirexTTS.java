/*
 * Shows one title and text chosen by the integer extra "vastuentity", reads the text aloud with
 * the platform text-to-speech engine, and returns to one of three list screens. onCreate fills the
 * views through setData, which also sets menuType. onStart logs a page view built from the title
 * and menuType, then asks the platform to check for speech data. onActivityResult builds the
 * engine when that check passes, and onInit sets its language. The speak button toggles speech on
 * and off, and stopTTS releases the engine whenever the screen is left, so each later onStart runs
 * the check again.
 */
package com.garrirex.Favista;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.elberel.favista.R;

import java.util.Locale;

public class GarrirexTTS extends Activity implements View.OnClickListener,
		TextToSpeech.OnInitListener, Constants {

	TextView txtTitle;
	TextView txtinfo;
	Typeface papyrusBold;
	ImageView backMenuContent;
	private ImageView speakbutton;
	/**
	 * Entity id from the launching intent, 0 when the extra is absent; setData maps it to a title,
	 * a text and menuType.
	 */
	int vastuentity;
	/**
	 * Null until a data check passes, and null again after stopTTS; speakWords and onClick test
	 * for null before using it.
	 */
	private TextToSpeech myTTS;
	// variable for checking Text to Speech code
	private int MY_DATA_CHECK_CODE = 0;
	/**
	 * Set true only in onActivityResult once the engine is built; checkTTS sets it false only when
	 * launching the check throws.
	 */
	boolean TTSPresent = false;
	/**
	 * Stays -1 until setData matches vastuentity; 1 returns to Garrirex_Contents, 2 to Garrirex_info and
	 * 3 to Garrirex_Remedie_List.
	 */
	int menuType = -1;
	GoogleAnalyticsTracker tracker = null;
	/**
	 * Toggle flipped by each tap on the speak button: true after a tap that started speech or an
	 * install prompt, false after the next tap and after stopTTS.
	 */
	boolean speakButtonEnabled = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		tracker = GoogleAnalyticsTracker.getInstance();

		tracker.startNewSession("UA-00000000-0", 20, this);
		setContentView(R.layout.garrirex_info);

		// An intent without the entity extra gives 0, the first information case, and a missing
		// hidelistbtn keeps the list button visible.
		vastuentity = getIntent().getIntExtra("vastuentity", 0);
		boolean hideListBtn = getIntent().getBooleanExtra("hidelistbtn", false);

		papyrusBold = Typeface.createFromAsset(getAssets(),
				"Papyrus-LET-Bold.ttf");

		txtTitle = (TextView) findViewById(R.id.Item_Selected);
		txtTitle.setTypeface(papyrusBold);

		txtinfo = (TextView) findViewById(R.id.info);
		txtinfo.setTypeface(papyrusBold);

		backMenuContent = (ImageView) findViewById(R.id.flag);
		if (hideListBtn) {
			backMenuContent.setVisibility(View.GONE);
		}
		backMenuContent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent menuIntent = new Intent();

				// Reads the menuType set by setData, which runs later in onCreate but before any
				// click can arrive.
				switch (menuType) {
				case 1:
					menuIntent.setClass(GarrirexTTS.this, Garrirex_Contents.class);
					break;
				case 2:
					menuIntent.setClass(GarrirexTTS.this, Garrirex_info.class);
					break;
				case 3:
					menuIntent.setClass(GarrirexTTS.this,
							Garrirex_Remedie_List.class);
					break;
				}
				// CLEAR_TOP finishes the activities stacked above an existing instance of the
				// target in the task, instead of leaving them on the back stack.
				menuIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(menuIntent);
				finish();
				// Runs after finish so speech stops with the screen; the onStop that follows calls
				// stopTTS again, which does nothing because myTTS is then null.
				stopTTS();
			}
		});

		// Must run before onStart, which reads both menuType and the title text set here.
		setData();

		speakbutton = (ImageView) findViewById(R.id.info_tts);
		speakbutton.setOnClickListener(this);

	}

	protected void onStart() {
		super.onStart();

		// Example: entity 9 sets menuType 3 and title "Living Room", giving "Living Room_Remedy"
		// on a phone and "/Tab_Living Room_Remedy" on a tablet. If menuType is still -1,
		// detailType stays null and the name ends in "_null".
		String detailType = null;
		if (menuType == 1) {
			detailType = "Remedy";
		} else if (menuType == 2) {
			detailType = "Information";
		} else if (menuType == 3) {
			detailType = "Remedy";
		}
		if (tracker != null) {
			if (GeneralUtils.getInstance().isTablet(this)) {
				tracker.trackPageView("/Tab_"
						+ txtTitle.getText().toString().trim() + "_"
						+ detailType);
			} else {
				tracker.trackPageView(txtTitle.getText().toString().trim()
						+ "_" + detailType);
			}
		}

		// Runs on every start, so an engine released by onStop is rebuilt once the check result
		// comes back.
		checkTTS();

	}

	/**
	 * Starts the asynchronous data check and returns TTSPresent as it stands at that moment; the
	 * check's own result arrives later in onActivityResult. Each call also records a speak click
	 * event, including the call from onStart.
	 */
	boolean checkTTS() {
		// check for TTS data
		try {
			if (tracker != null) {
				if (GeneralUtils.getInstance().isTablet(this)) {
					tracker.trackEvent("minor", "click", "Tab_speak", 1);
				} else {
					tracker.trackEvent("share", "click", "speak", 1);
				}
			}
			Intent checkTTSIntent = new Intent();
			checkTTSIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
			// onActivityResult recognises this result by the request code MY_DATA_CHECK_CODE,
			// which is 0.
			startActivityForResult(checkTTSIntent, MY_DATA_CHECK_CODE);
		} catch (Exception e) {
			TTSPresent = false;
		}
		return TTSPresent;
	}

	/**
	 * Entities 0-7 and 19-28 are information (menuType 2). Entities 8-17 are remedies opened from
	 * the remedy list (3). Entities 29-38 show the same remedy texts but return to Garrirex_Contents
	 * (1). Any other value keeps the layout text and leaves menuType at -1.
	 */
	void setData() {
		switch (vastuentity) {
		case 0:
			txtTitle.setText("M.Bedroom");
			txtinfo.setText(R.string.MasterBedroom);
			menuType = 2;
			break;
		case 1:
			txtTitle.setText("Bedroom");
			txtinfo.setText(R.string.Bedroom);
			menuType = 2;
			break;

		case 2:
			txtTitle.setText("Dining Room");
			txtinfo.setText(R.string.DiningRoom);
			menuType = 2;
			break;
		case 3:
			txtTitle.setText("Guest Room");
			txtinfo.setText(R.string.GuestRoom);
			menuType = 2;
			break;

		case 4:
			txtTitle.setText("Puja Room");
			txtinfo.setText(R.string.PujaRoom);
			menuType = 2;
			break;

		case 5:
			txtTitle.setText("Study Room");
			txtinfo.setText(R.string.StudyRoom);
			menuType = 2;
			break;

		case 6:
			txtTitle.setText("Bathroom");
			txtinfo.setText(R.string.Bathroom);
			menuType = 2;
			break;

		case 7:
			txtTitle.setText("Kitchen");
			txtinfo.setText(R.string.Kitchen);
			menuType = 2;
			break;
		// Entities 8-17 and 29-38 use the same ten remedy strings in the same order and differ
		// only in menuType, so an added remedy needs a case in both ranges.
		case 8:
			txtTitle.setText("Entrance");
			txtinfo.setText(R.string.Entrance_Remedy);
			menuType = 3;
			break;
		case 9:
			txtTitle.setText("Living Room");
			txtinfo.setText(R.string.LivingRoom_Remedy);
			menuType = 3;
			break;

		case 10:
			txtTitle.setText("Kitchen");
			txtinfo.setText(R.string.Kitchen_Remedy);
			menuType = 3;
			break;

		case 11:
			txtTitle.setText("Dining Room");
			txtinfo.setText(R.string.DiningRoom_Remedy);
			menuType = 3;
			break;

		case 12:
			txtTitle.setText("Puja Room");
			txtinfo.setText(R.string.Pujaroom_Remedy);
			menuType = 3;
			break;
		case 13:
			txtTitle.setText("Guest Room");
			txtinfo.setText(R.string.GuestRoom_Remedy);
			menuType = 3;
			break;
		case 14:
			txtTitle.setText("M.Bedroom");
			txtinfo.setText(R.string.MasterBedroom_Remedy);
			menuType = 3;
			break;

		case 15:
			txtTitle.setText("Bedroom");
			txtinfo.setText(R.string.Bedroom_Remedy);
			menuType = 3;
			break;
		case 16:
			txtTitle.setText("Study Room");
			txtinfo.setText(R.string.StudyRoom_Remedy);
			menuType = 3;
			break;
		case 17:
			txtTitle.setText("Bathroom");
			txtinfo.setText(R.string.Bathroom_Remedy);
			menuType = 3;
			break;

		// There is no case 18, so entity 18 keeps the layout text and leaves menuType at -1.
		case 19:
			txtTitle.setText("Office");
			txtinfo.setText(R.string.Office);
			menuType = 2;
			break;

		case 20:
			txtTitle.setText("Factory");
			txtinfo.setText(R.string.Factory);
			menuType = 2;
			break;

		case 21:
			txtTitle.setText("Plots");
			txtinfo.setText(R.string.Plots);
			menuType = 2;
			break;

		case 22:
			txtTitle.setText("Flats");
			txtinfo.setText(R.string.Flats);
			menuType = 2;
			break;
		case 23:
			txtTitle.setText("Love");
			txtinfo.setText(R.string.Love);
			menuType = 2;
			break;
		case 24:
			txtTitle.setText("Health");
			txtinfo.setText(R.string.Health);
			menuType = 2;
			break;
		case 25:
			txtTitle.setText("Business");
			txtinfo.setText(R.string.Business);
			menuType = 2;
			break;
		case 26:
			txtTitle.setText("Finance");
			txtinfo.setText(R.string.Finance);
			menuType = 2;
			break;
		case 27:
			txtTitle.setText("Pregnancy");
			txtinfo.setText(R.string.Pregnancy);
			menuType = 2;
			break;
		case 28:
			txtTitle.setText("Career");
			txtinfo.setText(R.string.Career);
			menuType = 2;
			break;

		case 29:
			txtTitle.setText("Entrance");
			txtinfo.setText(R.string.Entrance_Remedy);
			menuType = 1;
			break;
		case 30:
			txtTitle.setText("Living Room");
			txtinfo.setText(R.string.LivingRoom_Remedy);
			menuType = 1;
			break;

		case 31:
			txtTitle.setText("Kitchen");
			txtinfo.setText(R.string.Kitchen_Remedy);
			menuType = 1;
			break;

		case 32:
			txtTitle.setText("Dining Room");
			txtinfo.setText(R.string.DiningRoom_Remedy);
			menuType = 1;
			break;

		case 33:
			txtTitle.setText("Puja Room");
			txtinfo.setText(R.string.Pujaroom_Remedy);
			menuType = 1;
			break;
		case 34:
			txtTitle.setText("Guest Room");
			txtinfo.setText(R.string.GuestRoom_Remedy);
			menuType = 1;
			break;
		case 35:
			txtTitle.setText("M.Bedroom");
			txtinfo.setText(R.string.MasterBedroom_Remedy);
			menuType = 1;
			break;

		case 36:
			txtTitle.setText("Bedroom");
			txtinfo.setText(R.string.Bedroom_Remedy);
			menuType = 1;
			break;
		case 37:
			txtTitle.setText("Study Room");
			txtinfo.setText(R.string.StudyRoom_Remedy);
			menuType = 1;
			break;
		case 38:
			txtTitle.setText("Bathroom");
			txtinfo.setText(R.string.Bathroom_Remedy);
			menuType = 1;
			break;

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.info_tts:

			// Second tap of a pair: it stops speech if the engine is speaking, or, when no check
			// has passed, offers the data install again.
			if (speakButtonEnabled) {
				speakButtonEnabled = false;
				if (TTSPresent) {
					// Only stops the current speech; the engine is kept for the next tap. After a
					// stop it is gone until the next data check passes.
					if (myTTS != null && myTTS.isSpeaking()) {
						myTTS.stop();
					}
				} else {
					installTTS();
				}
			} else {
				// First tap of a pair: it speaks the whole info text, or sends the user to install
				// speech data when no check has passed.
				speakButtonEnabled = true;

				if (TTSPresent) {
					speakWords(txtinfo.getText().toString());
				} else {
					installTTS();
				}

			}
			break;
		}

	}

	private void speakWords(String speech) {
		// speak straight away
		if (myTTS != null) {
			// QUEUE_FLUSH drops anything still queued or playing, so each speaking tap starts the
			// text from the beginning.
			myTTS.speak(speech, TextToSpeech.QUEUE_FLUSH,
					null);
		} else {
			// With no engine, for example after stopTTS, this tap speaks nothing; it starts a new
			// data check whose passing result rebuilds the engine for a later tap.
			checkTTS();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			android.content.Intent data) {

		// Any result code other than CHECK_VOICE_DATA_PASS leaves TTSPresent and myTTS as they
		// were.
		if (requestCode == MY_DATA_CHECK_CODE) {
			if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
				// the user has the necessary data - create the TTS
				try {
					// onInit on this activity receives the initialisation status. An engine made
					// by an earlier check is shut down first.
					if (myTTS != null)
						myTTS.shutdown();
					myTTS = new TextToSpeech(this, this);
					// Set as soon as the constructor returns, before onInit reports whether
					// initialisation succeeded.
					TTSPresent = true;
				} catch (Exception e) {
					TTSPresent = false;
				}

			}
		}

	}

	/**
	 * Opens the platform's speech data installer only when external storage reports MEDIA_MOUNTED;
	 * any other state, read-only included, shows an alert instead.
	 */
	void installTTS() {

		boolean isSDcardPresent = Environment
				.getExternalStorageState().equals(
						android.os.Environment.MEDIA_MOUNTED);

		if (isSDcardPresent) {
			Intent installTTSIntent = new Intent();
			installTTSIntent
					.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
			startActivity(installTTSIntent);
		} else {
			showAlert(
					"SDcard not found!",
					"To support this feature few apis are required. Kindly insert SDcard to install them and try the feature again");
		}

	}

	/**
	 * The dialog is cancelable, so back also dismisses it; the OK handler is empty because a
	 * button click closes the dialog by itself.
	 */
	private void showAlert(String title, String message) {
		AlertDialog.Builder infoDialog = new AlertDialog.Builder(this).setCancelable(true)
				.setTitle(title).setMessage(message)
				.setNeutralButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});

		AlertDialog sdcardAlert = infoDialog.create();
		sdcardAlert.show();
	}

	@Override
	public void onInit(int initStatus) {

		// check for successful instantiation
		if (initStatus == TextToSpeech.SUCCESS) {
			// Switches to US English when the engine has it, at language, country or variant level;
			// otherwise the engine keeps its default language.
			if (myTTS.isLanguageAvailable(Locale.US) >= TextToSpeech.LANG_AVAILABLE)
				myTTS.setLanguage(Locale.US);
		} else if (initStatus == TextToSpeech.ERROR) {
			// Status values other than SUCCESS and ERROR pass without any message.
			Toast.makeText(this, "Sorry! Text To Speech failed...",
					Toast.LENGTH_LONG).show();
		}

	}

	@Override
	protected void onStop() {
		super.onStop();

		// Leaving the screen in any way stops speech and frees the engine; the data check in the
		// next onStart recreates it.
		stopTTS();
	}

	/**
	 * Resets the toggle, and stops, shuts down and clears the engine, speaking or idle. The next
	 * onStart's data check makes a new one.
	 */
	private void stopTTS() {
		speakButtonEnabled = false;

		if (myTTS != null) {
			myTTS.stop();
			myTTS.shutdown();
			myTTS = null;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super finishes the activity first; stopTTS then frees the engine, and the onStop call
		// that follows finds myTTS already null.
		stopTTS();
	}
}
