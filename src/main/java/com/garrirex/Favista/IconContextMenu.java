/*
 * Builds a titled AlertDialog whose rows show an icon beside a label. Items are collected with
 * addItem and a listener is set; createMenu then wraps the current list in an adapter. On a tap,
 * the dialog's click handler maps the tapped row back to that item's action tag and passes the tag
 * on. The listener can be set before or after createMenu, because it is read on each tap.
 */
package com.garrirex.Favista;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elberel.favista.R;

import java.util.ArrayList;

/**
 * A dialog listing items, each an icon beside its text. A tap closes it and hands the item's
 * action tag to the listener.
 */
public class IconContextMenu {

	public interface IconContextMenuOnClickListener {
		void onClick(int menuId);
	}

	private Activity parentActivity;
	/**
	 * Kept in the order items are added, which is also the order of the rows.
	 */
	private ArrayList<IconContextMenuItem> items = new ArrayList<IconContextMenuItem>();
	/**
	 * May stay null, and a tap then only closes the dialog.
	 */
	private IconContextMenuOnClickListener clickHandler;

	/**
	 * The dialog id stays with the activity, which shows and keeps the dialog.
	 */
	public IconContextMenu(Activity parent, int id) {
		parentActivity = parent;
	}

	public void addItem(Resources res, CharSequence title, int imageResourceId, int actionTag) {
		items.add(new IconContextMenuItem(title, imageResourceId, actionTag));
	}

	public void setOnClickListener(IconContextMenuOnClickListener listener) {
		clickHandler = listener;
	}

	public Dialog createMenu(String menuTitle) {
		final ArrayAdapter<IconContextMenuItem> adapter = new ArrayAdapter<IconContextMenuItem>(
				parentActivity, R.layout.iconcontextmenu, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A recycled row is reused as it is, with its icon and text overwritten below, so
				// every field the row shows must be set on each call.
				if (convertView == null) {
					convertView = LayoutInflater.from(parentActivity).inflate(
							R.layout.iconcontextmenu, parent, false);
				}
				IconContextMenuItem item = getItem(position);
				((ImageView) convertView.findViewById(R.id.icon)).setImageResource(item.imageResourceId);
				((TextView) convertView.findViewById(R.id.menutext)).setText(item.text);
				return convertView;
			}
		};
		return new AlertDialog.Builder(parentActivity).setTitle(menuTitle)
				.setAdapter(adapter, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (clickHandler != null) {
							// which is the tapped row's position. The listener gets the action tag
							// of the item at that index, not the position itself.
							clickHandler.onClick(adapter.getItem(which).actionTag);
						}
					}
				}).create();
	}

	/**
	 * Fixed row data: the label, a drawable resource id and the caller's tag.
	 */
	static class IconContextMenuItem {
		final CharSequence text;
		final int imageResourceId;
		final int actionTag;

		IconContextMenuItem(CharSequence text, int imageResourceId, int actionTag) {
			this.text = text;
			this.imageResourceId = imageResourceId;
			this.actionTag = actionTag;
		}
	}
}
