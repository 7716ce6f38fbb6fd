/*
 * Shows a rotating compass dial for an entity named in the launching intent, and lets the user
 * carry the current eight-point direction on to a score screen. onCreate reads the entity name and
 * id from the intent extras, binds the views and wires the calculate button. onResume registers
 * this activity for orientation sensor events and onPause unregisters it. Each event rounds the
 * azimuth, shifts it on large screens, maps it to a direction label, updates the text and asks
 * CustomedView to rotate its dial. The click handler forwards whatever label the last event
 * produced.
 */
package com.garrirex.Favista.sensor.compass;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrirex.Favista.Constants;
import com.garrirex.Favista.Garrirex_Individual_Score;
import com.elberel.favista.R;

public class CompassActivity extends Activity implements SensorEventListener,Constants{

	private final String TAG = getClass().getSimpleName();

	/**
	 * Holds -1 when the intent has no "vastuentity" extra, and is passed on to the score screen
	 * unchanged.
	 */
	int mEntityId;
	private SensorManager mSensorManager;
	private Sensor mOrientationSensor;
	private CustomedView mCustomedView;
	private TextView textTitle, textLocation;
	Typeface papyrusFontBold;
	ImageView Cal_score_btn;
	String title;
	/**
	 * Static, so all instances share it; it is set true on restart and false on back press.
	 */
	static boolean isDontShow = true;

	// detects tablet/phone
	private boolean isTablet = false;

	/**
	 * Updated on every sensor event, with each value rounded to whole degrees.
	 */
	private float mAzimuth = 0;
	private float mPitch = 0;
	private float mRoll = 0;
	private float mCompassAngle = 0;
	/**
	 * Stays empty until the first sensor event arrives, so a tap before then sends an empty
	 * direction.
	 */
	private String strCompassDirection = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isTablet = isTablet(getApplicationContext());
		setContentView(R.layout.garrirex_compass);

		papyrusFontBold = Typeface.createFromAsset(getAssets(),
				"Papyrus-LET-Bold.ttf");

		title = getIntent().getStringExtra("vastuentityname");
		mEntityId = getIntent().getIntExtra("vastuentity", -1);

		System.out.println("Title========" + title);
		System.out.println("mEntityId========" + mEntityId);

		textTitle = (TextView) findViewById(R.id.Item_Selected);
		textTitle.setTypeface(papyrusFontBold);
		textTitle.setText("Points towards " + title);

		mCustomedView = (CustomedView) findViewById(R.id.compass_view);

		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

		papyrusFontBold = Typeface.createFromAsset(getAssets(),
				"Papyrus-LET-Bold.ttf");
		textLocation = (TextView) findViewById(R.id.Garrirex_Location);
		textLocation.setTypeface(papyrusFontBold);

		Cal_score_btn = (ImageView) findViewById(R.id.Garrirex_Calculate);
		Cal_score_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Spaces become underscores for the "entityxmlname" extra, so "Main Door" becomes
				// "Main_Door".
				String entityName = title;
				entityName = entityName.replace(" ", "_");
				Intent intent = new Intent(CompassActivity.this,
						Garrirex_Individual_Score.class);

				intent.putExtra("vastuentityname", title);
				intent.putExtra("vastuentity", mEntityId);
				intent.putExtra("entitydirection", strCompassDirection);
				intent.putExtra("entityxmlname", entityName);

				System.out.println("Title========" + title);
				System.out.println("mEntityId========" + mEntityId);
				System.out.println("strCompassDirection========"
						+ strCompassDirection);
				System.out.println("entityName========" + entityName);
				CompassActivity.this.startActivity(intent);
			}
		});
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		isDontShow = true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		isDontShow = false;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Registering on resume and unregistering on pause limits events to the time the screen is
		// in front. The fastest delay makes onSensorChanged, and with it a redraw, run as often as
		// the sensor reports.
		mOrientationSensor = mSensorManager
				.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		mSensorManager.registerListener(this, mOrientationSensor,
				SensorManager.SENSOR_DELAY_FASTEST);

	}

	@Override
	protected void onPause() {
		super.onPause();

		mSensorManager.unregisterListener(this);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public void onSensorChanged(SensorEvent event) {

		// For the orientation sensor, values hold azimuth, pitch and roll in degrees; only the
		// azimuth drives the direction and the dial.
		mAzimuth = Math.round(event.values[0]);
		mPitch = Math.round(event.values[1]);
		mRoll = Math.round(event.values[2]);

		Log.d(TAG, "-------------------------------------------");
		Log.d(TAG, "mAzimuth = " + mAzimuth);
		Log.d(TAG, "mPitch = " + mPitch);
		Log.d(TAG, "mRoll = " + mRoll);

		mCompassAngle = mAzimuth;

		if (isTablet) {
			// tablets report the azimuth shifted by a quarter turn
			mCompassAngle -= 90;
		}

		if (mCompassAngle < 0) {
			// wrap back into the 0..360 range
			mCompassAngle += 360;
		}

		// Each label covers a 45-degree band, with N spanning both sides of zero. For example, on
		// a tablet an azimuth of 30 becomes -60, wraps to 300 and gives "NW", while 100 becomes 10
		// and gives "N".
		if (mCompassAngle < 22) {
			strCompassDirection = "N";
		} else if (mCompassAngle >= 22 && mCompassAngle < 67) {
			strCompassDirection = "NE";
		} else if (mCompassAngle >= 67 && mCompassAngle < 112) {
			strCompassDirection = "E";
		} else if (mCompassAngle >= 112 && mCompassAngle < 157) {
			strCompassDirection = "SE";
		} else if (mCompassAngle >= 157 && mCompassAngle < 202) {
			strCompassDirection = "S";
		} else if (mCompassAngle >= 202 && mCompassAngle < 247) {
			strCompassDirection = "SW";
		} else if (mCompassAngle >= 247 && mCompassAngle < 292) {
			strCompassDirection = "W";
		} else if (mCompassAngle >= 292 && mCompassAngle < 337) {
			strCompassDirection = "NW";
		} else if (mCompassAngle >= 337) {
			strCompassDirection = "N";
		}

		textLocation.setText("Direction : " + strCompassDirection);
		Log.d(TAG, strCompassDirection);
		// findViewById returns null if the layout lacks the view, in which case the angle is only
		// logged.
		if (mCustomedView != null) {
			mCustomedView.rePaint(mCompassAngle);
		} else {
			Log.d(TAG, "mCompassView == null ................");
		}
	}

	/**
	 * 
	 * @param context
	 * @return boolean : <code>true</code> if device is tablet <code>false</code>
	 *         otherwise
	 */
	public boolean isTablet(Context context) {
		// Masks out the size bits of screenLayout, so large and extra-large screens both count as
		// tablets.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
}
