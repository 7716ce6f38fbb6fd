/*
 * Lists ten fixed room entries in a grid and sends a tapped entry's id and name to
 * CompassActivity. onCreate builds the entries with GetSearchResults and hands them to
 * ItemListBaseAdapter_Contents. It also loads two resource arrays that the click handler indexes
 * by grid position. A second button opens CalculateOverallScore. Each onResume logs a page view
 * and, while the static flag isDontShow is true, starts InstructionDialog from a background
 * thread.
 */
package com.garrirex.Favista;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.garrirex.Favista.sensor.compass.CompassActivity;
import com.elberel.favista.R;

import java.util.ArrayList;

public class Garrirex_Contents extends Activity implements Constants {
	GridView gridview;
	/**
	 * Reassigned by every GetSearchResults call; the list it returns is what the grid shows.
	 */
	Item_Details item1, item2, item3, item4, item5, item6, item7, item8,
			item9, item10;
	ImageView overall_Score_Btn;
	private String name;
	String title = null;
	/**
	 * Static, so its value is shared by every instance and outlives this screen; in this class
	 * only onResume reads it.
	 */
	public static boolean isDontShow = true;
	Typeface papyrusFontbold;
	GoogleAnalyticsTracker tracker = null;

	@Override
	protected void onResume() {
		super.onResume();

		if (tracker != null) {
			if (GeneralUtils.getInstance().isTablet(this)) {
				tracker.trackPageView("/Tab_Calculate_garrirex_score_entities_screen");
			} else {
				tracker.trackPageView("/Calculate_garrirex_score_entities_screen");
			}
		}

		// The thread only issues startActivity, so InstructionDialog opens on every resume for as
		// long as isDontShow stays true.
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (isDontShow)
					InfoDialog();
			}
		}).start();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.startNewSession("UA-00000000-0", 20, this);

		setContentView(R.layout.garrirex_list);
		// The grid items come from code, not from the resource arrays loaded below. Their order
		// must match garrirex_contentlist and garrirex_contentlistids, because a tap at position p
		// reads both arrays at p.
		final ArrayList<Item_Details> image_details = GetSearchResults();
		// Debug output to standard out; for the first item it prints "value of name Entranceimage
		// vale 0", since no space precedes "image".
		for (int i = 0; i < image_details.size(); i++) {
			System.out.println("value of name "
					+ image_details.get(i).getName().toString()
					+ "image vale " + image_details.get(i).getImageNumber());
		}

		papyrusFontbold = Typeface.createFromAsset(getAssets(),
				"Papyrus-LET-Bold.ttf");

		gridview = (GridView) findViewById(R.id.Grid);

		// Both arrays need at least ten entries, one per grid item, or a tap on a later item
		// throws ArrayIndexOutOfBoundsException.
		final String[] items = getResources().getStringArray(
				R.array.garrirex_contentlist);

		final int[] itemsID = getResources().getIntArray(
				R.array.garrirex_contentlistids);

		gridview.setAdapter(new ItemListBaseAdapter_Contents(
				getApplicationContext(), image_details));

		gridview.setVerticalScrollBarEnabled(false);

		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent();
				intent.setClass(Garrirex_Contents.this, CompassActivity.class);

				// The id sent is the value from garrirex_contentlistids, not the position; position 2
				// sends itemsID[2].
				intent.putExtra("vastuentity", itemsID[position]);
				intent.putExtra("vastuentityname", items[position]);
				startActivity(intent);

			}
		});

		overall_Score_Btn = (ImageView) findViewById(R.id.overall_btn);
		overall_Score_Btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// On a tablet the label gets the "Tab_" prefix, as in every tracker call on this
				// screen.
				if (tracker != null) {
					if (GeneralUtils.getInstance().isTablet(Garrirex_Contents.this)) {
						tracker.trackEvent("minor", "click",
								"Tab_calculate_overall_score", 1);
					} else {
						tracker.trackEvent("minor", "click",
								"calculate_overall_score", 1);
					}
				}
				Intent intent = new Intent(Garrirex_Contents.this,
						CalculateOverallScore.class);
				startActivity(intent);

			}
		});
	}

	/**
	 * Called from the background thread in onResume; it only builds the intent and starts it.
	 */
	void InfoDialog() {
		Intent intent = new Intent(this, InstructionDialog.class);
		startActivity(intent);

	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Image numbers run from 0 to 9 in list order, so the k-th item (counting from 1) gets number
	 * k-1; the adapter receives each number together with its name.
	 */
	private ArrayList<Item_Details> GetSearchResults() {
		ArrayList<Item_Details> results = new ArrayList<Item_Details>();

		item1 = new Item_Details();
		item1.setName("Entrance");
		item1.setImageNumber(0);
		results.add(item1);

		item2 = new Item_Details();
		item2.setName("Living Room");
		item2.setImageNumber(1);
		results.add(item2);

		item3 = new Item_Details();
		item3.setName("Kitchen");
		item3.setImageNumber(2);
		results.add(item3);

		item4 = new Item_Details();
		item4.setName("Dining Room");
		item4.setImageNumber(3);
		results.add(item4);

		item5 = new Item_Details();
		item5.setName("Puja Room");
		item5.setImageNumber(4);
		results.add(item5);

		item6 = new Item_Details();
		item6.setName("Guest Room");
		item6.setImageNumber(5);
		results.add(item6);

		item7 = new Item_Details();
		item7.setName("M.Bedroom");
		item7.setImageNumber(6);
		results.add(item7);

		item8 = new Item_Details();
		item8.setName("Bedroom");
		item8.setImageNumber(7);
		results.add(item8);

		item9 = new Item_Details();
		item9.setName("Study Room");
		item9.setImageNumber(8);
		results.add(item9);

		item10 = new Item_Details();
		item10.setName("Bathroom");
		item10.setImageNumber(9);
		results.add(item10);

		return results;
	}

	/**
	 * Inflates a new row on every getView call and ignores convertView, so no view is recycled.
	 * Its rows use papyrusFontbold, which onCreate must already have loaded.
	 */
	class ListAdapter extends ArrayAdapter<String> {
		LayoutInflater layoutInflater = null;
		String[] arr_Data = null;

		public ListAdapter(Context context, int textViewResourceId,
				String[] objects) {
			super(context, textViewResourceId, objects);
			layoutInflater = LayoutInflater.from(context);
			arr_Data = objects;
		}

		public int getCount() {

			return arr_Data.length;
		}

		/**
		 * Reads the array passed to the constructor; a position outside 0 to length-1 throws.
		 */
		public String getItem(int position) {
			return arr_Data[position];
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			convertView = layoutInflater.inflate(R.layout.list_item_content,
					null);
			TextView listItem = (TextView) convertView
					.findViewById(R.id.list_txt);
			listItem.setText(arr_Data[position]);
			listItem.setTypeface(papyrusFontbold);
			return convertView;
		}
	}

	/**
	 * Only the mobile and Wi-Fi networks are checked. The result is true only when either one is
	 * CONNECTED; every other state gives false.
	 */
	public final boolean isInternetOn(Context pContext) {

		// Each getNetworkInfo result is null-checked before getState, since the call returns null
		// for a network type the device does not support.
		ConnectivityManager connec = (ConnectivityManager) pContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// ARE WE CONNECTED TO THE NET
		if (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == android.net.NetworkInfo.State.CONNECTED
				|| connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == android.net.NetworkInfo.State.CONNECTED) {
			return true;
		} else if (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == android.net.NetworkInfo.State.DISCONNECTED
				|| connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == android.net.NetworkInfo.State.DISCONNECTED) {
			return false;
		}
		return false;
	}
}
