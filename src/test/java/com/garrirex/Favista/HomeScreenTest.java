/*
 * Checks the launcher screen: each of five controls starts its own screen, and Share opens a
 * dialog whose four entries carry fixed labels in a fixed order.
 */
package com.garrirex.Favista;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.elberel.favista.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class HomeScreenTest extends AppTest {

	/**
	 * getNextStartedActivity removes the intent it returns, so each call checks only the screen
	 * that this click started, not one from an earlier click.
	 */
	private static void assertOpens(ElbeRelActivity home, int viewId, Class<?> screen) {
		home.findViewById(viewId).performClick();
		Intent started = shadowOf(home).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
	}

	@Test
	public void eachControlOpensItsScreen() throws Exception {
		ElbeRelActivity home = home();
		assertOpens(home, R.id.calculate_garrirex_score, Garrirex_Contents.class);
		assertOpens(home, R.id.garrirex_information, Garrirex_info.class);
		assertOpens(home, R.id.garrirex_remedies, Garrirex_Remedie_List.class);
		assertOpens(home, R.id.help, Garrirex_Help.class);
		assertOpens(home, R.id.rate, FeedbackFormActivity.class);
	}

	@Test
	public void shareOpensTheMenuWithItsFourItems() throws Exception {
		ElbeRelActivity home = home();
		home.findViewById(R.id.fbshare).performClick();
		// Share is the only click in this test, so the latest dialog shown is the share menu.
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(menu.isShowing());
		ListAdapter items = menu.getListView().getAdapter();
		assertEquals(4, items.getCount());
		String[] names = { "Facebook", "Twitter", "Message", "Email" };
		for (int i = 0; i < 4; i++) {
			// Each row is built through the adapter with no recycled view, and the label is read
			// from the menutext view that IconContextMenu fills.
			TextView text = (TextView) items.getView(i, null, menu.getListView()).findViewById(R.id.menutext);
			assertEquals(names[i], text.getText().toString());
		}
	}
}
