/*
 * Lists the rooms of a house from a string array. A tap opens GarrirexTTS with the entity id at
 * the same index of a parallel integer array, so the two arrays must keep the same length and
 * order.
 */
package com.garrirex.Favista;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.elberel.favista.R;

/**
 * The rooms of a house. A tap opens GarrirexTTS with the room's information entity.
 */
public class HouseInfo extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.house);

		// Read once and captured by the listener. The tapped position indexes it directly: the
		// eighth row, at position 7, sends the eighth id.
		final int[] itemsID = getResources().getIntArray(R.array.garrirex_houselistids);

		ListView listView = (ListView) findViewById(R.id.info_List);
		listView.setAdapter(new ArrayAdapter<String>(this, R.layout.list_item_house, R.id.list_txt,
				getResources().getStringArray(R.array.garrirex_houselist)));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(HouseInfo.this, GarrirexTTS.class);
				intent.putExtra("vastuentity", itemsID[position]);
				startActivity(intent);
			}
		});
	}
}
