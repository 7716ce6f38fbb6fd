/*
 * Walks the scoring flow: rooms screen, compass, score screen, remedy text, overall list and
 * compliance table. Headings go straight into the compass as sensor events. The worked headings
 * fix each room's expected sector and score, and the same scores are read back through SCOREMAP,
 * the overall average and the compliance total over ten. Lower-level tests pin the sector
 * boundaries, the tablet's quarter-turn offset, score lookups that miss, and the description
 * bands.
 */
package com.garrirex.Favista;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Sensor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.elberel.favista.R;
import com.garrirex.Favista.sensor.compass.CompassActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

public class ScoringTest extends AppTest {

	static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * The row view is built through the adapter so that the click listener receives a real row, as
	 * a tap would. The position also serves as the id.
	 */
	static void clickItem(AdapterView<?> list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/**
	 * Calls the activity's listener directly with an orientation event. The first value is the
	 * heading in degrees, and the other two are zero.
	 */
	static void turn(CompassActivity compass, float heading) {
		compass.onSensorChanged(SensorEventBuilder.newBuilder()
				.setSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION))
				.setValues(new float[] { heading, 0, 0 }).build());
	}

	/** The rooms screen, opened by Score on the home screen, with its instruction closed. */
	static Garrirex_Contents rooms() throws Exception {
		ElbeRelActivity home = home();
		home.findViewById(R.id.calculate_garrirex_score).performClick();
		final Garrirex_Contents rooms = (Garrirex_Contents) next(home);
		// The rooms screen opens its instruction later, from work that lands on the main looper,
		// so the test keeps idling until a start is queued.
		waitFor(() -> shadowOf(rooms).peekNextStartedActivity() != null);
		InstructionDialog instruction = (InstructionDialog) next(rooms);
		// freshStart raised the flag that makes the rooms screen show the instruction, and OK
		// lowers it again.
		instruction.findViewById(R.id.Ok_Btn).performClick();
		assertTrue(instruction.isFinishing());
		return rooms;
	}

	/** Points the room at that grid position to the heading and opens its score. */
	static Garrirex_Individual_Score score(Garrirex_Contents rooms, int position, float heading)
			throws Exception {
		// Each call opens a new compass screen and a new score screen on top of the rooms screen;
		// the callers then read the stored score from SCOREMAP.
		clickItem((AdapterView<?>) rooms.findViewById(R.id.Grid), position);
		CompassActivity compass = (CompassActivity) next(rooms);
		turn(compass, heading);
		compass.findViewById(R.id.Garrirex_Calculate).performClick();
		return (Garrirex_Individual_Score) next(compass);
	}

	@Test
	public void scoringARoomFromTheHomeScreen() throws Exception {
		Garrirex_Contents rooms = rooms();
		// Grid position 2 is the kitchen. Heading 130 falls in SE, where a kitchen scores 10.
		clickItem((AdapterView<?>) rooms.findViewById(R.id.Grid), 2);
		CompassActivity compass = (CompassActivity) next(rooms);
		assertEquals("Points towards Kitchen", text(compass, R.id.Item_Selected));
		turn(compass, 130);
		assertEquals("Direction : SE", text(compass, R.id.Garrirex_Location));
		compass.findViewById(R.id.Garrirex_Calculate).performClick();
		Garrirex_Individual_Score score = (Garrirex_Individual_Score) next(compass);
		assertEquals("10", text(score, R.id.garrirex_score_txt));
		assertEquals(10, Constants.SCOREMAP.get("Kitchen").getScore());

		score.findViewById(R.id.Garrirex_Remedie_Btn).performClick();
		GarrirexTTS remedy = (GarrirexTTS) next(score);
		assertEquals("Kitchen", text(remedy, R.id.Item_Selected));
		assertEquals(remedy.getString(R.string.Kitchen_Remedy), text(remedy, R.id.info));

		// a second visit replaces the score, and Next returns to the rooms without the instruction
		Garrirex_Contents.isDontShow = true;
		// Heading 20 lies in the N sector, as 10 and 21.4 do in compassSectors, and a kitchen
		// there scores 3. The map keeps a single Kitchen entry whose score is replaced.
		score = score(rooms, 2, 20);
		assertEquals(1, Constants.SCOREMAP.size());
		assertEquals(3, Constants.SCOREMAP.get("Kitchen").getScore());
		score.findViewById(R.id.Ok_Btn).performClick();
		Intent back = shadowOf(score).getNextStartedActivity();
		assertEquals(Garrirex_Contents.class.getName(), back.getComponent().getClassName());
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertFalse(Garrirex_Contents.isDontShow);
	}

	@Test
	public void overallScoreListsTheScoredRoomsAndTheirTrueAverage() throws Exception {
		Garrirex_Contents rooms = rooms();
		score(rooms, 0, 300); // Entrance, NW: 7
		score(rooms, 1, 300); // Living Room, NW: 8
		rooms.findViewById(R.id.overall_btn).performClick();
		CalculateOverallScore overall = (CalculateOverallScore) next(rooms);
		// The average of the two scores is (7 + 8) / 2 = 7.5, shown with one decimal.
		assertEquals("7.5", text(overall, R.id.overall_score));
		ListView list = (ListView) overall.findViewById(R.id.list_overall);
		assertEquals(2, list.getAdapter().getCount());
		// Row 1 is the second room scored, since SCOREMAP keeps the order in which rooms were
		// scored.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Living Room: ", ((TextView) row.findViewById(R.id.overall_entity_name)).getText().toString());
		assertEquals("8", ((TextView) row.findViewById(R.id.overall_entity_score)).getText().toString());

		row.findViewById(R.id.img_remedy_overall).performClick();
		GarrirexTTS remedy = (GarrirexTTS) next(overall);
		assertEquals("Living Room", text(remedy, R.id.Item_Selected));
		// When opened from the overall list, the remedy screen hides its list button.
		assertEquals(View.GONE, remedy.findViewById(R.id.flag).getVisibility());
	}

	@Test
	public void overallScoreWithNoRoomScored() throws Exception {
		Garrirex_Contents rooms = rooms();
		rooms.findViewById(R.id.overall_btn).performClick();
		CalculateOverallScore overall = (CalculateOverallScore) next(rooms);
		// With nothing scored the screen still opens, and it prompts for a choice instead of
		// listing rows.
		assertEquals("No selection has been done. Please select!", text(overall, R.id.text));
		assertEquals("0.0", text(overall, R.id.overall_score));
	}

	@Test
	public void complianceScoreShowsTheStoredScoresAndTheTotalOverTen() throws Exception {
		Garrirex_Contents rooms = rooms();
		score(rooms, 2, 130); // Kitchen, SE: 10
		score(rooms, 6, 220); // M.Bedroom, SW: 10
		score(rooms, 7, 260); // Bedroom, W: 10
		rooms.findViewById(R.id.overall_btn).performClick();
		CalculateOverallScore overall = (CalculateOverallScore) next(rooms);
		// The compliance table is reached through the overall screen's options menu, not through a
		// button.
		assertTrue(shadowOf(overall).clickMenuItem(R.id.overall));
		Garrirex_Overall_Compliance_score compliance = (Garrirex_Overall_Compliance_score) next(overall);
		assertEquals("10", text(compliance, R.id.kitchen_score));
		assertEquals("10", text(compliance, R.id.masterbedroom_score));
		assertEquals("10", text(compliance, R.id.bedroom_score));
		assertEquals("0", text(compliance, R.id.enterance_score));
		// The three tens sum to 30, and 30 divided over ten rooms gives 3.0. Unscored rooms count
		// as 0, like the entrance above.
		assertEquals("3.0", text(compliance, R.id.overall_score));

		compliance.findViewById(R.id.masterbedroom_image).performClick();
		GarrirexTTS remedy = (GarrirexTTS) next(compliance);
		assertEquals("M.Bedroom", text(remedy, R.id.Item_Selected));
	}

	@Test
	public void compassSectors() throws Exception {
		CompassActivity compass = (CompassActivity) start(new Intent(home(), CompassActivity.class));
		// Headings 10, 350 and 21.4 all land in N while 30 lands in NE, so the N sector wraps
		// through 0 and ends somewhere between 21.4 and 30.
		float[] headings = { 10, 30, 90, 130, 180, 220, 260, 300, 350, 21.4f };
		String[] sectors = { "N", "NE", "E", "SE", "S", "SW", "W", "NW", "N", "N" };
		for (int i = 0; i < headings.length; i++) {
			turn(compass, headings[i]);
			assertEquals("Direction : " + sectors[i], text(compass, R.id.Garrirex_Location));
		}
	}

	@Test
	@Config(qualifiers = "large")
	public void aTabletTurnsTheHeadingByAQuarter() throws Exception {
		CompassActivity compass = (CompassActivity) start(new Intent(home(), CompassActivity.class));
		// The results match a heading lowered by 90 degrees: 100 − 90 = 10 gives N, and 45 − 90 =
		// −45, which is 315, gives NW.
		turn(compass, 100);
		assertEquals("Direction : N", text(compass, R.id.Garrirex_Location));
		turn(compass, 45);
		assertEquals("Direction : NW", text(compass, R.id.Garrirex_Location));
	}

	@Test
	public void scoreLookupMisses() throws Exception {
		Intent intent = new Intent(home(), Garrirex_Individual_Score.class)
				.putExtra("vastuentityname", "Kitchen").putExtra("entityxmlname", "Kitchen")
				.putExtra("entitydirection", "SE");
		// The extras name a room and a direction only so the screen can start; getScore is then
		// called directly with other arguments.
		Garrirex_Individual_Score score = (Garrirex_Individual_Score) start(intent);
		// The room name matches regardless of case. An unknown room or an empty direction gives 0
		// instead of an error.
		assertEquals(10, score.getScore("kitchen", "SE"));
		assertEquals(0, score.getScore("Garage", "SE"));
		assertEquals(0, score.getScore("Kitchen", ""));
		// Scores a different room and direction from the ones in the intent, which shows that the
		// lookup does not depend on the intent.
		assertEquals(6, score.getScore("M.Bedroom", "NW"));
	}

	@Test
	public void descriptionBands() throws Exception {
		CalculateOverallScore overall = (CalculateOverallScore) start(new Intent(home(), CalculateOverallScore.class));
		// By score, 4 gives the 3–5 text, 5 gives the 5–7 text, and 7 already gives the 8–10 text.
		// Both 2.9 and 11 give an empty description.
		assertTrue(overall.getDescription(4f, false).contains(overall.getString(R.string.overall_score_3_5)));
		assertTrue(overall.getDescription(5f, false).contains(overall.getString(R.string.overall_score_5_7)));
		assertTrue(overall.getDescription(7f, false).contains(overall.getString(R.string.overall_score_8_10)));
		// The description starts with the status string, then the score as given, then a space.
		assertTrue(overall.getDescription(6.5f, false).startsWith(overall.getString(R.string.score_status) + " 6.5 "));
		assertEquals("", overall.getDescription(2.9f, false));
		assertEquals("", overall.getDescription(11f, true));
		// A true second argument appends the store link after a space; with false, no link
		// appears.
		assertTrue(overall.getDescription(8f, true).endsWith(" https://play.google.com/store/apps/details?id=com.elberel.favista"));
		assertFalse(overall.getDescription(8f, false).contains("https://"));
	}
}
