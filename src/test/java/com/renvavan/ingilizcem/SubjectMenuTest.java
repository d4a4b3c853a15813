/*
 * Checks the subject menu that a topic opens. Each of its six buttons must start its screen with
 * the topic as the filename extra, some also with an activity type or a number of objects. Music
 * must play on resume and a button press must add its sound. The tap and open helpers build the
 * menu for a topic, press a button and start the screen from the captured intent; the other game
 * tests use them to reach their screens.
 */
package com.renvavan.ingilizcem;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SubjectMenuTest {

	/** The intent that the subject menu of the topic starts when the button is tapped. */
	static Intent tap(String topic, int button) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), SelectedSubjectMenuActivity.class);
		i.putExtra("filename", topic);
		Activity menu = Robolectric.buildActivity(SelectedSubjectMenuActivity.class, i).setup().get();
		menu.findViewById(button).performClick();
		// The intent the menu started is captured rather than launched, and is returned for the
		// caller to build.
		return shadowOf(menu).getNextStartedActivity();
	}

	/** Starts the screen that the button of the subject menu opens. */
	static <T extends Activity> T open(Class<T> screen, String topic, int button) {
		// setup runs create, start and resume, so the screen is fully shown when it is returned.
		return Robolectric.buildActivity(screen, tap(topic, button)).setup().get();
	}

	@Test
	public void eachButtonStartsItsScreenForTheTopic() {
		int[] buttons = { R.id.btnLearn, R.id.btnQuiz, R.id.btnHangman, R.id.btnMatch, R.id.btnMatchnames, R.id.btnDefinition };
		// Learn and Quiz both open TestActivity; the activitytype extra checked below tells them
		// apart, 1 for learn and 2 for quiz.
		Class<?>[] screens = { TestActivity.class, TestActivity.class, HangmanGameActivity.class,
				MatchgameMenuActivity.class, MatchNamesActivity.class, DefinitionsActivity.class };
		for (int k = 0; k < buttons.length; k++) {
			Intent started = tap("animals", buttons[k]);
			assertEquals(screens[k].getName(), started.getComponent().getClassName());
			assertEquals("animals", started.getStringExtra("filename"));
		}
		assertEquals(1, tap("animals", R.id.btnLearn).getIntExtra("activitytype", 0));
		assertEquals(2, tap("animals", R.id.btnQuiz).getIntExtra("activitytype", 0));
		assertEquals(8, tap("animals", R.id.btnMatchnames).getIntExtra("numberofobjects", 0));
	}

	@Test
	public void musicPlaysOnResumeAndAButtonPlaysItsSound() {
		final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
		// Giving every source empty media info lets the shadow players prepare and start without
		// real sound files.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		// Every player created during the test is recorded, so the started ones can be counted
		// afterwards.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		Intent i = new Intent(RuntimeEnvironment.getApplication(), SelectedSubjectMenuActivity.class);
		Activity menu = Robolectric.buildActivity(SelectedSubjectMenuActivity.class, i.putExtra("filename", "animals")).setup().get();
		// Setting up the menu starts one player, its music, and the button press starts a second
		// one, its sound.
		assertEquals(1, started(players));
		menu.findViewById(R.id.btnHangman).performClick();
		assertEquals(2, started(players));
	}

	static int started(List<ShadowMediaPlayer> players) {
		// Counts only the recorded players that are in the STARTED state.
		int n = 0;
		for (ShadowMediaPlayer p : players)
			if (p.getState() == ShadowMediaPlayer.State.STARTED)
				n++;
		return n;
	}
}
