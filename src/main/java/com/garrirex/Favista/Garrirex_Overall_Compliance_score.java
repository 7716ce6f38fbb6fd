/*
 * Builds the overall compliance screen from the shared SCOREMAP. For each of ten room rows it
 * shows the stored entry for a fixed title, or "0" when the map has none, and makes the row's
 * image open GarrirexTTS for the entity id held in that image's tag. After all rows are filled it
 * parses each row's score text back to an int, treating unparsable text as 0, and shows the sum
 * scaled by 0.1. The titles used as keys must match the titles Garrirex_Individual_Score stores,
 * or the row stays at "0". All of this runs once in onCreate, so the totals are not recomputed
 * while the screen stays open.
 */
package com.garrirex.Favista;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elberel.favista.R;

/*
 * This activity shows the overall score/garrirex compliance score of user garrirex.
 */
public class Garrirex_Overall_Compliance_score extends Activity implements Constants {

	/**
	 * Written only by the entrance image's click handler; the other row handlers declare a local
	 * of the same name.
	 */
	int mEntityId = -1;
	/**
	 * One clickable image per room row; each handler reads the tag of the image it is attached to.
	 */
	ImageView enterance_remedy, livingroom_remedy, kitchen_remedy, diningroom_remedy, pujaroom_remedy,
			bedroom_remedy, guestroom_remedy, masterbedroom_remedy, studyroom_remedy, bathroom_remedy, overall_remedy;
	Typeface PapyrusFontBold;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.overall_score);

		// Loaded once here and applied to every label and score view on the screen.
		PapyrusFontBold = Typeface.createFromAsset(getAssets(), "Papyrus-LET-Bold.ttf");

		TextView text_entrance = (TextView) findViewById(R.id.enterance);
		text_entrance.setTypeface(PapyrusFontBold);

		TextView score_enterance = (TextView) findViewById(R.id.enterance_score);
		score_enterance.setTypeface(PapyrusFontBold);

		// SCOREMAP must already exist here, since it is read without a null check. The text comes
		// from String.valueOf of the stored entry, so what appears depends on that entry's
		// toString; the total below counts it only if that text parses as an integer.
		if (null != SCOREMAP.get("Entrance")) {
			score_enterance.setText(String.valueOf(SCOREMAP.get("Entrance")));
		} else {
			score_enterance.setText("0");
		}

		enterance_remedy = (ImageView) findViewById(R.id.enterance_image);
		enterance_remedy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The entity id is the image's view tag parsed as an int, so each image needs a
				// tag holding a whole number; a missing tag throws a NullPointerException and a
				// non-numeric one a NumberFormatException.
				mEntityId = Integer.parseInt(enterance_remedy.getTag().toString());

				Intent i = new Intent();
				i.setClass(Garrirex_Overall_Compliance_score.this, GarrirexTTS.class);
				i.putExtra("vastuentity", mEntityId);
				// Sent as true from every row here, whereas the individual score screen sends only
				// the entity id.
				i.putExtra("hidelistbtn", true);
				// This screen is not finished, so going back from GarrirexTTS returns to the same
				// totals.
				startActivity(i);
			}
		});

		TextView text_livingroom = (TextView) findViewById(R.id.livingroom);
		text_livingroom.setTypeface(PapyrusFontBold);

		TextView score_livingroom = (TextView) findViewById(R.id.livingroom_score);
		score_livingroom.setTypeface(PapyrusFontBold);

		// Each following row repeats the entrance pattern with its own map key, score view and
		// image; only the key string changes in the lookup.
		if (null != SCOREMAP.get("Living Room")) {
			score_livingroom.setText(String.valueOf(SCOREMAP.get("Living Room")));
		} else {
			score_livingroom.setText("0");
		}

		livingroom_remedy = (ImageView) findViewById(R.id.livingroom_image);
		livingroom_remedy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This local shadows the field, so the handler leaves mEntityId unchanged.
				int mEntityId = Integer.parseInt(livingroom_remedy.getTag().toString());

				Intent i = new Intent();
				i.setClass(Garrirex_Overall_Compliance_score.this, GarrirexTTS.class);
				i.putExtra("vastuentity", mEntityId);
				i.putExtra("hidelistbtn", true);
				startActivity(i);
			}
		});

		TextView text_kitchen = (TextView) findViewById(R.id.kitchen);
		text_kitchen.setTypeface(PapyrusFontBold);

		TextView score_kitchen = (TextView) findViewById(R.id.kitchen_score);
		score_kitchen.setTypeface(PapyrusFontBold);

		if (null != SCOREMAP.get("Kitchen")) {
			score_kitchen.setText(String.valueOf(SCOREMAP.get("Kitchen")));
		} else {
			score_kitchen.setText("0");
		}

		kitchen_remedy = (ImageView) findViewById(R.id.kitchen_image);
		kitchen_remedy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int mEntityId = Integer.parseInt(kitchen_remedy.getTag().toString());

				Intent i = new Intent();
				i.setClass(Garrirex_Overall_Compliance_score.this, GarrirexTTS.class);
				i.putExtra("vastuentity", mEntityId);
				i.putExtra("hidelistbtn", true);
				startActivity(i);
			}
		});

		TextView text_diningroom = (TextView) findViewById(R.id.dining);
		text_diningroom.setTypeface(PapyrusFontBold);

		TextView score_diningroom = (TextView) findViewById(R.id.dining_score);
		score_diningroom.setTypeface(PapyrusFontBold);

		if (null != SCOREMAP.get("Dining Room")) {
			score_diningroom.setText(String.valueOf(SCOREMAP.get("Dining Room")));
		} else {
			score_diningroom.setText("0");
		}

		diningroom_remedy = (ImageView) findViewById(R.id.dining_image);
		diningroom_remedy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int mEntityId = Integer.parseInt(diningroom_remedy.getTag().toString());

				Intent i = new Intent();
				i.setClass(Garrirex_Overall_Compliance_score.this, GarrirexTTS.class);
				i.putExtra("vastuentity", mEntityId);
				i.putExtra("hidelistbtn", true);
				startActivity(i);
			}
		});

		TextView text_pujaroom = (TextView) findViewById(R.id.pujaroom);
		text_pujaroom.setTypeface(PapyrusFontBold);

		TextView score_pujaroom = (TextView) findViewById(R.id.pujaroom_score);
		score_pujaroom.setTypeface(PapyrusFontBold);

		if (null != SCOREMAP.get("Puja Room")) {
			score_pujaroom.setText(String.valueOf(SCOREMAP.get("Puja Room")));
		} else {
			score_pujaroom.setText("0");
		}

		pujaroom_remedy = (ImageView) findViewById(R.id.pujaroom_image);
		pujaroom_remedy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int mEntityId = Integer.parseInt(pujaroom_remedy.getTag().toString());

				Intent i = new Intent();
				i.setClass(Garrirex_Overall_Compliance_score.this, GarrirexTTS.class);
				i.putExtra("vastuentity", mEntityId);
				i.putExtra("hidelistbtn", true);
				startActivity(i);
			}
		});

		TextView text_guestroom = (TextView) findViewById(R.id.guestroom);
		text_guestroom.setTypeface(PapyrusFontBold);

		TextView score_guestroom = (TextView) findViewById(R.id.guestroom_score);
		score_guestroom.setTypeface(PapyrusFontBold);

		if (null != SCOREMAP.get("Guest Room")) {
			score_guestroom.setText(String.valueOf(SCOREMAP.get("Guest Room")));
		} else {
			score_guestroom.setText("0");
		}

		guestroom_remedy = (ImageView) findViewById(R.id.guestroom_image);
		guestroom_remedy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int mEntityId = Integer.parseInt(guestroom_remedy.getTag().toString());

				Intent i = new Intent();
				i.setClass(Garrirex_Overall_Compliance_score.this, GarrirexTTS.class);
				i.putExtra("vastuentity", mEntityId);
				i.putExtra("hidelistbtn", true);
				startActivity(i);
			}
		});

		TextView text_masterbedroom = (TextView) findViewById(R.id.masterbedroom);
		text_masterbedroom.setTypeface(PapyrusFontBold);

		TextView score_masterbedroom = (TextView) findViewById(R.id.masterbedroom_score);
		score_masterbedroom.setTypeface(PapyrusFontBold);

		// The master bedroom row is keyed by the exact string "M.Bedroom", which must match the
		// title stored for that room.
		if (null != SCOREMAP.get("M.Bedroom")) {
			score_masterbedroom.setText(String.valueOf(SCOREMAP.get("M.Bedroom")));
		} else {
			score_masterbedroom.setText("0");
		}

		// The field bound here is bedroom_remedy on R.id.bedroom_image; its handler sends that
		// image's tag, so the entity id follows the layout rather than the labels set in this
		// block.
		bedroom_remedy = (ImageView) findViewById(R.id.bedroom_image);
		bedroom_remedy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int mEntityId = Integer.parseInt(bedroom_remedy.getTag().toString());

				Intent i = new Intent();
				i.setClass(Garrirex_Overall_Compliance_score.this, GarrirexTTS.class);
				i.putExtra("vastuentity", mEntityId);
				i.putExtra("hidelistbtn", true);
				startActivity(i);
			}
		});

		TextView text_bedroom = (TextView) findViewById(R.id.bedroom);
		text_bedroom.setTypeface(PapyrusFontBold);

		TextView score_bedroom = (TextView) findViewById(R.id.bedroom_score);
		score_bedroom.setTypeface(PapyrusFontBold);

		if (null != SCOREMAP.get("Bedroom")) {
			score_bedroom.setText(String.valueOf(SCOREMAP.get("Bedroom")));
		} else {
			score_bedroom.setText("0");
		}

		// Likewise masterbedroom_remedy is bound inside the bedroom block, to
		// R.id.masterbedroom_image, and sends that image's tag.
		masterbedroom_remedy = (ImageView) findViewById(R.id.masterbedroom_image);
		masterbedroom_remedy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int mEntityId = Integer.parseInt(masterbedroom_remedy.getTag().toString());

				Intent i = new Intent();
				i.setClass(Garrirex_Overall_Compliance_score.this, GarrirexTTS.class);
				i.putExtra("vastuentity", mEntityId);
				i.putExtra("hidelistbtn", true);
				startActivity(i);
			}
		});

		TextView text_studyroom = (TextView) findViewById(R.id.studyroom);
		text_studyroom.setTypeface(PapyrusFontBold);

		TextView score_studyroom = (TextView) findViewById(R.id.studyroom_score);
		score_studyroom.setTypeface(PapyrusFontBold);

		if (null != SCOREMAP.get("Study Room")) {
			score_studyroom.setText(String.valueOf(SCOREMAP.get("Study Room")));
		} else {
			score_studyroom.setText("0");
		}

		studyroom_remedy = (ImageView) findViewById(R.id.studyroom_image);
		studyroom_remedy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int mEntityId = Integer.parseInt(studyroom_remedy.getTag().toString());

				Intent i = new Intent();
				i.setClass(Garrirex_Overall_Compliance_score.this, GarrirexTTS.class);
				i.putExtra("vastuentity", mEntityId);
				i.putExtra("hidelistbtn", true);
				startActivity(i);
			}
		});

		TextView text_bathroom = (TextView) findViewById(R.id.bathroom);
		text_bathroom.setTypeface(PapyrusFontBold);

		TextView score_bathroom = (TextView) findViewById(R.id.bathroom_score);
		score_bathroom.setTypeface(PapyrusFontBold);

		if (null != SCOREMAP.get("Bathroom")) {
			score_bathroom.setText(String.valueOf(SCOREMAP.get("Bathroom")));
		} else {
			score_bathroom.setText("0");
		}

		bathroom_remedy = (ImageView) findViewById(R.id.bathroom_image);
		bathroom_remedy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int mEntityId = Integer.parseInt(bathroom_remedy.getTag().toString());

				Intent i = new Intent();
				i.setClass(Garrirex_Overall_Compliance_score.this, GarrirexTTS.class);
				i.putExtra("vastuentity", mEntityId);
				i.putExtra("hidelistbtn", true);
				startActivity(i);
			}
		});

		// The overall row has no map lookup of its own; its value is derived only from the ten row
		// texts set above.
		TextView text_overall = (TextView) findViewById(R.id.overall);
		text_overall.setTypeface(PapyrusFontBold);

		TextView score_overall = (TextView) findViewById(R.id.overall_score);
		score_overall.setTypeface(PapyrusFontBold);

		// Each row's displayed text is parsed back to an int. Any exception, such as text that is
		// not a whole number, leaves that row's value at 0, so rows without a usable entry still
		// count in the total as zero.
		int entrance_score_val = 0;
		try {
			entrance_score_val = Integer.parseInt(score_enterance.getText().toString());
		} catch (Exception e) {

		}
		int living_score_val = 0;
		try {
			living_score_val = Integer.parseInt(score_livingroom.getText().toString());
		} catch (Exception e) {

		}
		int kitchen_score_val = 0;
		try {
			kitchen_score_val = Integer.parseInt(score_kitchen.getText().toString());
		} catch (Exception e) {
		}
		int dining_score_val = 0;
		try {
			dining_score_val = Integer.parseInt(score_diningroom.getText().toString());
		} catch (Exception e) {
		}
		int puja_score_val = 0;
		try {
			puja_score_val = Integer.parseInt(score_pujaroom.getText().toString());
		} catch (Exception e) {

		}
		int guest_score_val = 0;
		try {
			guest_score_val = Integer.parseInt(score_guestroom.getText().toString());
		} catch (Exception e) {
		}
		int masterbedroom_score_val = 0;
		try {
			masterbedroom_score_val = Integer.parseInt(score_masterbedroom.getText().toString());
		} catch (Exception e) {
		}
		int bedroom_score_val = 0;
		try {
			bedroom_score_val = Integer.parseInt(score_bedroom.getText().toString());
		} catch (Exception e) {
		}
		int studyRoom_score_val = 0;
		try {
			studyRoom_score_val = Integer.parseInt(score_studyroom.getText().toString());
		} catch (Exception e) {
		}
		int bathroom_score_val = 0;
		try {
			bathroom_score_val = Integer.parseInt(score_bathroom.getText().toString());
		} catch (Exception e) {
		}
		// All ten rows are summed, whether or not they have an entry in SCOREMAP.
		int totalScore = entrance_score_val + living_score_val + kitchen_score_val + dining_score_val + puja_score_val
				+ guest_score_val + masterbedroom_score_val + bedroom_score_val + studyRoom_score_val
				+ bathroom_score_val;
		// Multiplying by 0.1 gives the mean over all ten rows, with missing rows counted as 0.
		// Example: rows of 8, 7, 6, 9 and 5 plus five rows at 0 sum to 35, and 35 * 0.1 cast to
		// float is shown as "3.5"; a sum of 70 is shown as "7.0".
		score_overall.setText(String.valueOf((float) (totalScore * 0.1)));

	}
}
