/*
 * Exercises the screens that open GarrirexTTS: for each row of the topic, house and remedy lists,
 * it checks the entity id the row sends and the title and text that then appear. It drives the
 * text-to-speech engine by answering the screen's data check, and tests the install path with and
 * without external storage. It also maps each range of entity ids back to its list, and checks
 * that Help opens store links only while a connection is up.
 */
package com.garrirex.Favista;

import static com.garrirex.Favista.ScoringTest.clickItem;
import static com.garrirex.Favista.ScoringTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Environment;
import android.speech.tts.TextToSpeech;
import android.widget.AdapterView;

import com.elberel.favista.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

public class InformationTest extends AppTest {

	/**
	 * The launcher screen serves as the intent's context, so the home screen starts first, as it
	 * does in the app.
	 */
	static GarrirexTTS entity(int vastuentity) throws Exception {
		return (GarrirexTTS) start(new Intent(home(), GarrirexTTS.class).putExtra("vastuentity", vastuentity));
	}

	/** Answers the screen's next engine data check with a pass; returns the engine it makes. */
	static TextToSpeech dataCheckPasses(GarrirexTTS tts) {
		// Takes the oldest start-for-result still pending, which must be the data check. Answering
		// it with a pass is what makes the screen create an engine.
		Intent check = shadowOf(tts).getNextStartedActivityForResult().intent;
		assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.getAction());
		shadowOf(tts).receiveResult(check, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, new Intent());
		return ShadowTextToSpeech.getLastTextToSpeechInstance();
	}

	@Test
	public void informationTopicsAndTheHouseRooms() throws Exception {
		ElbeRelActivity home = home();
		home.findViewById(R.id.garrirex_information).performClick();
		Garrirex_info info = (Garrirex_info) next(home);
		AdapterView<?> topics = (AdapterView<?>) info.findViewById(R.id.info_List);
		assertEquals(11, topics.getAdapter().getCount());

		String[] names = info.getResources().getStringArray(R.array.garrirex_infolist);
		for (int position = 1; position < 11; position++) {
			clickItem(topics, position);
			Intent intent = shadowOf(info).getNextStartedActivity();
			// Topic ids start at 19: position 1 sends 19 and position 10 sends 28. Position 0 is
			// the house row, tested further down.
			assertEquals(18 + position, intent.getIntExtra("vastuentity", -1));
			Activity topic = start(intent);
			// The names array has no house row, so grid position p matches names[p - 1]; for
			// example, position 1 matches names[0].
			assertEquals(names[position - 1], text(topic, R.id.Item_Selected));
			// each topic's text is the string named as the topic
			int textId = topic.getResources().getIdentifier(names[position - 1], "string", "com.elberel.favista");
			assertEquals(topic.getString(textId), text(topic, R.id.info));
		}

		clickItem(topics, 0);
		HouseInfo house = (HouseInfo) next(info);
		AdapterView<?> houseRooms = (AdapterView<?>) house.findViewById(R.id.info_List);
		// The house list has eight rooms. Position 7 is the kitchen, and its text is the Kitchen
		// string.
		assertEquals(8, houseRooms.getAdapter().getCount());
		clickItem(houseRooms, 7);
		GarrirexTTS kitchen = (GarrirexTTS) next(house);
		assertEquals("Kitchen", text(kitchen, R.id.Item_Selected));
		assertEquals(kitchen.getString(R.string.Kitchen), text(kitchen, R.id.info));
	}

	@Test
	public void eachRemedyOpensItsText() throws Exception {
		ElbeRelActivity home = home();
		home.findViewById(R.id.garrirex_remedies).performClick();
		Activity remedies = next(home);
		AdapterView<?> grid = (AdapterView<?>) remedies.findViewById(R.id.info_List);
		assertEquals(10, grid.getAdapter().getCount());
		String[] rooms = remedies.getResources().getStringArray(R.array.garrirex_remediescontentlist);
		for (int position = 0; position < 10; position++) {
			clickItem(grid, position);
			Intent intent = shadowOf(remedies).getNextStartedActivity();
			// Remedy ids run from 8 at position 0 to 17 at position 9.
			assertEquals(8 + position, intent.getIntExtra("vastuentity", -1));
			assertEquals(rooms[position], text(start(intent), R.id.Item_Selected));
		}
	}

	@Test
	public void speakReadsTheTextAndTheNextTapStops() throws Exception {
		// Entity 24 is topic position 6 (18 + 6), whose text is the Health string.
		GarrirexTTS tts = entity(24);
		ShadowTextToSpeech engine = shadowOf(dataCheckPasses(tts));

		// The same button toggles between speaking and stopping. Clearing the last spoken text
		// after the first tap lets the second tap be checked as silent.
		tts.findViewById(R.id.info_tts).performClick();
		assertEquals(tts.getString(R.string.Health), engine.getLastSpokenText());
		engine.clearLastSpokenText();
		tts.findViewById(R.id.info_tts).performClick();
		assertNull(engine.getLastSpokenText());
		tts.findViewById(R.id.info_tts).performClick();
		assertEquals(tts.getString(R.string.Health), engine.getLastSpokenText());
	}

	@Test
	public void theEngineIsShutDownWhenTheScreenStopsAndMadeAgainWhenItStarts() throws Exception {
		ActivityController<GarrirexTTS> screen = Robolectric.buildActivity(GarrirexTTS.class,
				new Intent(home(), GarrirexTTS.class).putExtra("vastuentity", 24)).setup();
		GarrirexTTS tts = screen.get();
		// The first check is answered so that an engine exists and can be shut down when the
		// screen stops.
		TextToSpeech idle = dataCheckPasses(tts);
		screen.pause().stop();
		assertTrue(shadowOf(idle).isShutdown());

		// started again, two taps before its data check answers: the first asks again, the second
		// has nothing to stop; of the two engines that the answers make, only the newest stays
		screen.restart().resume();
		tts.findViewById(R.id.info_tts).performClick();
		tts.findViewById(R.id.info_tts).performClick();
		// Each call answers the oldest check still pending, so older comes from the first answer
		// and newest from the second.
		TextToSpeech older = dataCheckPasses(tts);
		TextToSpeech newest = dataCheckPasses(tts);
		assertTrue(shadowOf(older).isShutdown());
		assertFalse(shadowOf(newest).isShutdown());
	}

	@Test
	public void withoutTheEngineSpeakAsksToInstallIt() throws Exception {
		GarrirexTTS tts = entity(24);
		// The data check is taken off the queue without an answer, so no engine exists when Speak
		// is tapped.
		assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, shadowOf(tts).getNextStartedActivity().getAction());
		// With storage mounted, the tap sends the user to install the voice data. With storage
		// removed, nothing starts and an alert is shown instead.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		tts.findViewById(R.id.info_tts).performClick();
		assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, shadowOf(tts).getNextStartedActivity().getAction());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		tts.findViewById(R.id.info_tts).performClick();
		assertNull(shadowOf(tts).getNextStartedActivity());
		assertEquals("SDcard not found!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void theListButtonReturnsToTheListOfItsEntity() throws Exception {
		// Each pair is the first and last id of one range. House rooms 0–7 and topics 19–28 return
		// to the info list, remedies 8–17 return to the remedy list, and 29–38 return to the rooms
		// screen.
		int[] entities = { 0, 7, 8, 17, 19, 28, 29, 38 };
		Class<?>[] lists = { Garrirex_info.class, Garrirex_info.class, Garrirex_Remedie_List.class,
				Garrirex_Remedie_List.class, Garrirex_info.class, Garrirex_info.class,
				Garrirex_Contents.class, Garrirex_Contents.class };
		for (int i = 0; i < entities.length; i++) {
			GarrirexTTS tts = entity(entities[i]);
			tts.findViewById(R.id.flag).performClick();
			Intent back = shadowOf(tts).getNextStartedActivity();
			assertEquals(lists[i].getName(), back.getComponent().getClassName());
			// CLEAR_TOP brings back the list instance already on the stack instead of stacking a
			// new copy above the text screen.
			assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
	}

	@Test
	public void helpOpensTheStoreLinksOnlyWithAConnection() throws Exception {
		ElbeRelActivity home = home();
		home.findViewById(R.id.help).performClick();
		Garrirex_Help help = (Garrirex_Help) next(home);
		help.findViewById(R.id.download).performClick();
		assertEquals("https://play.google.com/store/apps/details?id=com.favista.mobile",
				shadowOf(help).getNextStartedActivity().getDataString());
		help.findViewById(R.id.favista_logo).performClick();
		assertEquals("https://play.google.com/store/apps/details?id=com.favista.realestate",
				shadowOf(help).getNextStartedActivity().getDataString());

		// With both networks down, the two clicks start nothing and each raises the same toast;
		// only the latest toast is read.
		offline();
		help.findViewById(R.id.download).performClick();
		help.findViewById(R.id.favista_logo).performClick();
		assertNull(shadowOf(help).getNextStartedActivity());
		assertEquals("Internet not present", ShadowToast.getTextOfLatestToast());

		// The mobile network is removed entirely and Wi-Fi is connected, which shows that a
		// missing mobile network alone does not block the link.
		wifiOnly(NetworkInfo.State.CONNECTED);
		help.findViewById(R.id.download).performClick();
		assertEquals("https://play.google.com/store/apps/details?id=com.favista.mobile",
				shadowOf(help).getNextStartedActivity().getDataString());
	}
}
