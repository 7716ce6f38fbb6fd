/*
 * Shows the score that one room type gets for one direction, looked up in the bundled XML
 * resource, and records it in the shared SCOREMAP under the room title so the overall score screen
 * can read it later. onCreate reads four intent extras, calls getScore, fills the views, then
 * wires two buttons: one opens GarrirexTTS for the same entity id, the other returns to
 * Garrirex_Contents. Both buttons first log an analytics event whose label depends on whether the
 * device is a tablet, and then close this screen.
 */
package com.garrirex.Favista;

import android.app.Activity;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.elberel.favista.R;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/*
 * This activity shows individual score of directions as selected by user.
 */
public class Garrirex_Individual_Score extends Activity implements Constants {

	int mEntityId = -1;
	TextView textTitle, remedie_Btn, next_Btn;
	TextView Score, score, outOfTen, txt_Score;

	String title;
	GoogleAnalyticsTracker tracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.individual_score);

		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.startNewSession("UA-00000000-0", 20, this);

		Typeface PapyrusFont = Typeface.createFromAsset(getAssets(), "Papyrus-LET-Bold.ttf");

		Intent i = getIntent();
		title = i.getStringExtra("vastuentityname");
		// Stays -1 when the caller sends no entity id, and that value is passed on to GarrirexTTS
		// and stored in SCOREMAP unchanged.
		mEntityId = i.getIntExtra("vastuentity", -1);
		String direction = i.getStringExtra("entitydirection");
		String xmlEntityName = i.getStringExtra("entityxmlname");
		int score;
		score = getScore(xmlEntityName, direction);

		textTitle = (TextView) findViewById(R.id.Item_Selected);
		textTitle.setTypeface(PapyrusFont);
		textTitle.setText("Your " + title + " Garrirex");

		Score = (TextView) findViewById(R.id.Individual_Score);
		Score.setTypeface(PapyrusFont);

		txt_Score = (TextView) findViewById(R.id.garrirex_score_txt);
		txt_Score.setTypeface(PapyrusFont);
		txt_Score.setText(String.valueOf(score));

		// Any earlier entry for this title is dropped and replaced, so scoring the same room again
		// keeps only the latest score for that title.
		if (null != SCOREMAP) {
			if (SCOREMAP.containsKey(title)) {
				SCOREMAP.remove(title);
			}
			GarrirexEntityData garrirexEntityData = new GarrirexEntityData();
			garrirexEntityData.setEntityId(mEntityId);
			garrirexEntityData.setScore(score);
			SCOREMAP.put(title, garrirexEntityData);
		}

		outOfTen = (TextView) findViewById(R.id.outoften);
		outOfTen.setTypeface(PapyrusFont);

		remedie_Btn = (TextView) findViewById(R.id.Garrirex_Remedie_Btn);
		remedie_Btn.setTypeface(PapyrusFont);

		remedie_Btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (GeneralUtils.getInstance().isTablet(Garrirex_Individual_Score.this)) {
					tracker.trackEvent("minor", "click", "Tab_Indivisual_score_check_remedy", 1);
				} else {
					tracker.trackEvent("minor", "click", "Indivisual_score_check_remedy", 1);
				}

				Intent i = new Intent();
				i.setClass(Garrirex_Individual_Score.this, GarrirexTTS.class);
				i.putExtra("vastuentity", mEntityId);
				startActivity(i);

				finish();
			}
		});

		next_Btn = (TextView) findViewById(R.id.Ok_Btn);
		next_Btn.setTypeface(PapyrusFont);

		next_Btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (GeneralUtils.getInstance().isTablet(Garrirex_Individual_Score.this)) {
					tracker.trackEvent("minor", "click", "Tab_Indivisual_score_next_element", 1);
				} else {
					tracker.trackEvent("minor", "click", "Indivisual_score_next_element", 1);
				}
				Intent i = new Intent(getBaseContext(), Garrirex_Contents.class);
				// CLEAR_TOP closes any activities above an existing Garrirex_Contents in the task
				// instead of stacking a new copy on top.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				Garrirex_Contents.isDontShow = false;
				finish();
			}
		});

	}

	/**
	 * Walks every element of R.xml.direction_score and, for each start tag whose name matches
	 * tagName ignoring case, reads the attribute named by attributeVal in lower case as an int,
	 * defaulting to 0. The loop does not stop at a match, so the last matching tag wins. With no
	 * match or a null tagName the result is 0; after a parse error it is the last value found.
	 * attributeVal must be non-null once a tag matches. Example: tagName "Kitchen", attributeVal
	 * "North" and an element kitchen with north="7" give 7.
	 */
	int getScore(String tagName, String attributeVal) {
		int score = 0;
		try {
			XmlResourceParser xrp = getResources().getXml(R.xml.direction_score);
			while (xrp.getEventType() != XmlResourceParser.END_DOCUMENT) {
				if (xrp.getEventType() == XmlResourceParser.START_TAG) {
					String xmlTagName = xrp.getName();
					if (xmlTagName.equalsIgnoreCase(tagName)) {
						score = xrp.getAttributeIntValue(null, attributeVal.toLowerCase(), 0);
					}
				} else if (xrp.getEventType() == XmlResourceParser.END_TAG) {
				}
				xrp.next();

			}
			xrp.close();
		} catch (XmlPullParserException xppe) {
			xppe.toString();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
		return score;
	}
}
