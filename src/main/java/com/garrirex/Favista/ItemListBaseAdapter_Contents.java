/*
 * Supplies the ten room images to the shared grid adapter, so a room item's imageNumber indexes
 * this array.
 */
package com.garrirex.Favista;

import android.content.Context;

import com.elberel.favista.R;

import java.util.ArrayList;

/**
 * Grid rows of the ten rooms, in the order of Garrirex_Contents.
 */
public class ItemListBaseAdapter_Contents extends ItemListBaseAdapter {
	/**
	 * Package-visible so that the remedy grid reuses the same images. Indexes run from 0, the
	 * entrance, to 9, the bathroom.
	 */
	static final int[] ROOM_IMAGES = { R.drawable.entrance, R.drawable.living_room,
			R.drawable.kitchen, R.drawable.dining_room, R.drawable.puja_room,
			R.drawable.guest_room, R.drawable.master_bedroom, R.drawable.badroom,
			R.drawable.study_room, R.drawable.bathroom };

	public ItemListBaseAdapter_Contents(Context context, ArrayList<Item_Details> results) {
		super(context, results, ROOM_IMAGES);
	}
}
