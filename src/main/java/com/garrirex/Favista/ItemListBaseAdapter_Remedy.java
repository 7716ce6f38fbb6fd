package com.garrirex.Favista;

import android.content.Context;

import java.util.ArrayList;

/**
 * Grid rows of the ten rooms of the remedy list, with the room images.
 */
public class ItemListBaseAdapter_Remedy extends ItemListBaseAdapter {

	public ItemListBaseAdapter_Remedy(Context context, ArrayList<Item_Details> results) {
		super(context, results, ItemListBaseAdapter_Contents.ROOM_IMAGES);
	}
}
