/*
 * Shows a grid of room types built in code and, on a tap, starts the text-to-speech screen with an
 * id and a name read from two resource arrays at the tapped index. onCreate opens an analytics
 * session, builds the Item_Details list with GetSearchResults, gives it to
 * ItemListBaseAdapter_Remedy to draw, and sets the click listener. onResume then logs a page view
 * on that session. The grid order comes from the list built in code, while the extras come from
 * resources, so both orders must agree for a tap to send the matching room.
 */
package com.garrirex.Favista;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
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
import com.elberel.favista.R;

import java.util.ArrayList;

/**
 * Grid of ten room types. Tapping one opens GarrirexTTS with the matching remedy id and name from
 * resources.
 */
public class Garrirex_Remedie_List extends Activity implements Constants
{

	GridView gridView;
	String title = null;
	GoogleAnalyticsTracker tracker;

	/**
	 * GetSearchResults assigns a fresh object to each of these ten fields on every call, and the
	 * list it returns holds these same objects.
	 */
	Item_Details item1;
	Item_Details item2;
	Item_Details item3;
	Item_Details item4;
	Item_Details item5;
	Item_Details item6;
	Item_Details item7;
	Item_Details item8;
	Item_Details item9;
	Item_Details item10;

	ImageView overall_Score_Btn;
	/**
	 * Loaded from assets in onCreate and applied by ListAdapter to each row; it is null until
	 * onCreate reaches that line.
	 */
	Typeface papyrusFontbold;

	private String name;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.remedy);

		// onResume reports page views to the session opened here, and it checks tracker for null
		// because this is the only place tracker is set.
		tracker = GoogleAnalyticsTracker.getInstance();
		// start a session that dispatches every 20 seconds
		tracker.startNewSession("UA-00000000-0", 20, this);

		ArrayList<Item_Details> image_details = GetSearchResults();

		// Prints each name and image number to standard output; getName().toString() would throw
		// on a null name, but GetSearchResults sets a name on all ten entries.
		for (int i = 0; i < image_details.size(); i++)
		{
			System.out.println("value of name " + image_details.get(i).getName().toString()
					+ "image vale " + image_details.get(i).getImageNumber());
		}

		papyrusFontbold = Typeface.createFromAsset(getAssets(), "Papyrus-LET-Bold.ttf");

		gridView = (GridView) findViewById(R.id.info_List);

		// Both arrays are read once here and captured by the click listener, so they stay fixed
		// for the life of this activity instance.
		final String items[] = getResources().getStringArray(R.array.garrirex_remediescontentlist);

		final int itemsID[] = getResources().getIntArray(R.array.garrirex_remediescontentlistids);

		gridView.setAdapter(new ItemListBaseAdapter_Remedy(getApplicationContext(), image_details));

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				Intent intent = new Intent();

				intent.setClass(Garrirex_Remedie_List.this, GarrirexTTS.class);

				// position indexes both arrays directly. garrirex_remediescontentlistids and
				// garrirex_remediescontentlist must each hold at least ten entries in grid order, or
				// a tap throws ArrayIndexOutOfBoundsException.
				intent.putExtra("vastuentity", itemsID[position]);
				intent.putExtra("vastuentityname", items[position]);

				startActivity(intent);

			}
		});

	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * Builds the grid entries in display order. Each image number equals the entry's index in the
	 * list, from 0 to 9; for example, Kitchen is at index 2 with image 2.
	 */
	private ArrayList<Item_Details> GetSearchResults()
	{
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

	@Override
	protected void onResume()
	{
		// Runs after onCreate and again each time the screen returns to the front, so a page view
		// is logged on every return. GeneralUtils decides whether the tablet path or the phone
		// path is used.
		super.onResume();

		if (tracker != null)
		{
			if (GeneralUtils.getInstance().isTablet(Garrirex_Remedie_List.this))
			{
				tracker.trackPageView("/Tab_Garrirex_Remedies_screen");
			}
			else
			{
				tracker.trackPageView("/Garrirex_Remedies_screen");
			}
		}
	}

	/**
	 * Array-backed adapter that shows one string per row in list_item_remedy with the bold Papyrus
	 * face. getCount and getItem read arr_Data directly instead of the superclass's storage.
	 */
	class ListAdapter extends ArrayAdapter<String>
	{
		LayoutInflater layoutInflater = null;
		String[] arr_Data = null;

		public ListAdapter(Context context, int textViewResourceId, String[] objects)
		{
			super(context, textViewResourceId, objects);

			layoutInflater = LayoutInflater.from(context);
			arr_Data = objects;
		}

		@Override
		public int getCount()
		{
			return arr_Data.length;
		}

		@Override
		public String getItem(int position)
		{
			return arr_Data[position];
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// A new row is inflated for every position and convertView is not consulted. With a
			// null parent, the root's XML layout params are not applied to the row.
			View view = layoutInflater.inflate(R.layout.list_item_remedy, null);
			TextView listItem = (TextView) view.findViewById(R.id.list_txt);
			listItem.setText(arr_Data[position]);
			listItem.setTypeface(papyrusFontbold);
			return view;
		}
	}

}
