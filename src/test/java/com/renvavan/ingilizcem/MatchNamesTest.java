/*
 * Plays the game that matches animal pictures with their names on a sixteen-cell grid. The test
 * treats cells 0-7 as pictures and 8-15 as names, pairing them by tag. A wrong pair leaves the
 * name visible and counts an attempt, and a right pair hides the name cell. After eight matches a
 * score is shown. It also checks that the speech engine survives a pause and resume.
 */
package com.renvavan.ingilizcem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MatchNamesTest {

	@Test
	public void aPictureAndItsNameMatchAndAllMatchesGiveTheScore() {
		ActivityController<MatchNamesActivity> controller = Robolectric.buildActivity(MatchNamesActivity.class,
				SubjectMenuTest.tap("animals", R.id.btnMatchnames)).setup();
		MatchNamesActivity game = controller.get();
		// The speech engine that a pause shuts down is made anew on resume.
		controller.pause().resume();
		// The talker field is read after resume, so this checks the newly made engine.
		assertFalse(shadowOf(game.talker).isShutdown());
		List<ImageView> cells = MatchGameTest.cells(game);
		assertEquals(16, cells.size());
		TextView attempts = game.findViewById(R.id.txtAttempts);

		ImageView picture = cells.get(0), wrongName = cells.get(8);
		// If cell 8 happens to be the right name for cell 0, cell 9 is used instead, so the try is
		// sure to be wrong.
		if (wrongName.getTag().equals(picture.getTag()))
			wrongName = cells.get(9);
		MatchGameTest.tap(picture);
		MatchGameTest.tap(wrongName);
		assertEquals(View.VISIBLE, wrongName.getVisibility());
		assertEquals("Attempts : 1", attempts.getText().toString());

		// last keeps the index of the picture matched in the final try, for the check at the end.
		int last = 0;
		// Pairs each picture in cells 0-7 with the name in 8-15 that shares its tag; one wrong try
		// plus eight right ones give 9 attempts.
		for (int i = 0; i < 8; i++)
			for (int j = 8; j < 16; j++)
				if (cells.get(j).getTag().equals(cells.get(i).getTag())) {
					MatchGameTest.tap(cells.get(i));
					MatchGameTest.tap(cells.get(j));
					assertEquals(View.GONE, cells.get(j).getVisibility());
					last = i;
				}
		assertEquals("Attempts : 9", attempts.getText().toString());
		// The score counts the attempts before the last one: 8000 / 8 - 20.
		assertEquals("Score : 980", ((TextView) game.findViewById(R.id.txtScore)).getText().toString());
		// The matched picture stays visible; only the name cell is hidden.
		assertNotEquals(View.GONE, cells.get(0).getVisibility());

		// Two pictures make no match, even with a name matched in the try before.
		MatchGameTest.tap(cells.get(last == 0 ? 1 : 0));
		MatchGameTest.tap(cells.get(last));
		// matchcount stays at the eight made above, so tapping a picture after a picture adds no
		// match.
		assertEquals(8, game.matchcount);
	}
}
