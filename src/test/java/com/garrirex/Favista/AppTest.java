package com.garrirex.Favista;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Drives the app as a person would: from the launcher activity, one started screen after another.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@Before
	public void freshStart() {
		Garrirex_Contents.isDontShow = true;
	}

	/** The launcher activity that the manifest names, started and resumed. */
	static ElbeRelActivity home() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.elberel.favista");
		assertNotNull("no launcher activity", launch);
		return (ElbeRelActivity) start(launch);
	}

	/** Starts the activity that the intent names, as the system would. */
	static Activity start(Intent intent) throws Exception {
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The activity that the given one started last, started in its turn. */
	static Activity next(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started", intent);
		return start(intent);
	}

	static ConnectivityManager connectivity() {
		return (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	/** Takes the mobile network down; Wi-Fi is already down, so the app is offline. */
	static void offline() {
		shadowOf(connectivity().getNetworkInfo(0)).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
	}

	/** A Wi-Fi-only tablet: no mobile network at all, and Wi-Fi in that state. */
	static void wifiOnly(NetworkInfo.State wifi) {
		shadowOf(connectivity()).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(connectivity().getNetworkInfo(ConnectivityManager.TYPE_WIFI)).setConnectionStatus(wifi);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, as work on other threads lands. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			idle();
		}
		if (!condition.getAsBoolean()) {
			throw new AssertionError("timed out");
		}
	}
}
