/*
 * Adapts a list of Item_Details to grid cells, each showing a name and an image. The constructor
 * chooses the image array: the public one uses the topic images, and subclasses pass the room
 * images through the protected one. Each item's imageNumber is an index into that array.
 */
package com.garrirex.Favista;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elberel.favista.R;

import java.util.ArrayList;

/**
 * Grid rows of the information topics: each row is the image picked by the item's imageNumber
 * over its name. The room grids use the same rows with the room images.
 */
public class ItemListBaseAdapter extends BaseAdapter {
	/**
	 * Eleven drawables. An item's imageNumber picks one of them, so it must lie in 0 to 10.
	 */
	private static final int[] TOPIC_IMAGES = { R.drawable.home, R.drawable.office,
			R.drawable.factory, R.drawable.plots, R.drawable.flats, R.drawable.love,
			R.drawable.health, R.drawable.business, R.drawable.finance,
			R.drawable.pregnancy, R.drawable.career };

	private ArrayList<Item_Details> itemDetailsArrayList;
	private LayoutInflater layoutInflater;
	private int[] images;

	public ItemListBaseAdapter(Context context, ArrayList<Item_Details> results) {
		this(context, results, TOPIC_IMAGES);
	}

	/**
	 * The list is used as given, not copied. The images array must cover every imageNumber in the
	 * list.
	 */
	protected ItemListBaseAdapter(Context context, ArrayList<Item_Details> results, int[] images) {
		itemDetailsArrayList = results;
		layoutInflater = LayoutInflater.from(context);
		this.images = images;
	}

	public int getCount() {
		return itemDetailsArrayList.size();
	}

	public Object getItem(int position) {
		return itemDetailsArrayList.get(position);
	}

	public long getItemId(int position) {
		// The position also serves as the id, so ids stay stable only while the list order does.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.list_item, parent, false);
		}
		Item_Details item = itemDetailsArrayList.get(position);
		((TextView) convertView.findViewById(R.id.name)).setText(item.getName());
		((ImageView) convertView.findViewById(R.id.image)).setImageResource(images[item.getImageNumber()]);
		return convertView;
	}
}
