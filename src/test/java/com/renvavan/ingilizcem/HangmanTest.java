/*
 * Plays hangman on the animals topic by pressing letter buttons looked up by their id names. A
 * round is won by pressing every letter of the chosen word and lost after seven misses. The test
 * checks the word slots, the gallows picture after each miss, the score as an average over rounds,
 * and the example clue. A second test checks that the numbers topic and a topic without a file are
 * refused, each with its own toast.
 */
package com.renvavan.ingilizcem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HangmanTest {

	static void press(HangmanGameActivity game, char letter) {
		// Each letter button's id is named by the letter itself, so the id is resolved at run time
		// from the character.
		game.findViewById(game.getResources().getIdentifier(String.valueOf(letter), "id", game.getPackageName())).performClick();
	}

	/** Presses letters that the word lacks, from z down. */
	static void miss(HangmanGameActivity game, int times) {
		// Counts down from z, skipping any letter in selectedword, until the wanted number of
		// misses has been pressed; every call starts again at z.
		for (char c = 'z'; times > 0; c--)
			if (game.selectedword.indexOf(c) < 0) {
				press(game, c);
				times--;
			}
	}

	static int gallows(HangmanGameActivity game) {
		// Reads the drawable resource that the gallows image was created from, so the stage can be
		// compared with R.drawable.g0 to g7.
		return shadowOf(((ImageView) game.findViewById(R.id.ivGallows)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void lettersFillSlotsMissesAdvanceTheGallowsAndScoresAverage() {
		HangmanGameActivity game = SubjectMenuTest.open(HangmanGameActivity.class, "animals", R.id.btnHangman);
		String word = game.selectedword;
		Button first = game.findViewById(R.id.b1);
		assertEquals("_", first.getText().toString());
		// The first slot starts as an underscore and shows the letter once it is pressed.
		press(game, word.charAt(0));
		assertEquals(String.valueOf(word.charAt(0)), first.getText().toString());
		miss(game, 1);
		assertEquals(R.drawable.g1, gallows(game));
		miss(game, 2);
		assertEquals(R.drawable.g3, gallows(game));
		// Pressing every letter of the word, repeats included, completes it and wins the round.
		for (char c : word.toCharArray())
			press(game, c);
		assertEquals("Weldone", ShadowToast.getTextOfLatestToast());
		Button score = game.findViewById(R.id.btnScore);
		assertEquals("82", score.getText().toString());
		game.findViewById(R.id.btnShowexample).performClick();
		TextView clue = game.findViewById(R.id.tvShowcluemeaning);
		assertTrue(clue.getText().toString().contains(word));

		// A new game resets the gallows to g0, and seven misses reach g7 and end the round as a
		// loss.
		game.findViewById(R.id.btnNewgame).performClick();
		assertEquals(R.drawable.g0, gallows(game));
		miss(game, 7);
		assertEquals(R.drawable.g7, gallows(game));
		assertEquals("You are dead !", ShadowToast.getTextOfLatestToast());
		// After the loss, the first slot is expected to hold the new word's first letter.
		assertEquals(String.valueOf(game.selectedword.charAt(0)), first.getText().toString());
		// (82 + 58) / 2
		assertEquals("70", score.getText().toString());

		// An entry without an example shows none, not the last word's.
		game.data = "ant%a small insect";
		// With data replaced by a single entry, the next game can only use that entry, which has a
		// word and a meaning but no example.
		game.findViewById(R.id.btnNewgame).performClick();
		miss(game, 7);
		game.findViewById(R.id.btnShowexample).performClick();
		assertEquals("", clue.getText().toString());
	}

	@Test
	public void numbersAndUnreadableTopicsAreRefused() {
		// The numbers topic loads but is refused as a game, while a topic with no file gets a
		// different message; in both cases the screen finishes.
		HangmanGameActivity game = SubjectMenuTest.open(HangmanGameActivity.class, "numbers", R.id.btnHangman);
		assertTrue(game.isFinishing());
		assertEquals("I can't make a game out of this activity. Try another", ShadowToast.getTextOfLatestToast());
		game = SubjectMenuTest.open(HangmanGameActivity.class, "missing", R.id.btnHangman);
		assertTrue(game.isFinishing());
		assertEquals("Sorry, this data type is not suitable for a game", ShadowToast.getTextOfLatestToast());
	}
}
