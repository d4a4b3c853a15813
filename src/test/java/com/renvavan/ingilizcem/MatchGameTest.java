/*
 * Plays the picture memory game of the animals topic, entered through the match menu's basic
 * level. It also provides helpers that the other game tests share: listing grid cells, tapping a
 * cell and telling whether a card shows its face. Cards with equal tags form a pair. The test
 * checks that a failed pair turns back after a second, that a found pair stays up, and that
 * matching every pair ends the game with a score.
 */
package com.renvavan.ingilizcem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MatchGameTest {

	/** The grid's cells as laid out on the screen. */
	static List<ImageView> cells(Activity a) {
		// Runs pending main-looper work first, so the grid's adapter has created its child views
		// before they are read.
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = a.findViewById(R.id.gridView);
		List<ImageView> cells = new ArrayList<ImageView>();
		for (int i = 0; i < grid.getChildCount(); i++)
			cells.add((ImageView) grid.getChildAt(i));
		return cells;
	}

	static void tap(ImageView cell) {
		GridView grid = (GridView) cell.getParent();
		// Goes through the grid's item-click path, as a touch would, passing the cell's position
		// among the grid's children.
		grid.performItemClick(cell, grid.indexOfChild(cell), 0);
	}

	/** The cover is one solid colour; a face shows the picture's white corner. */
	static boolean faceUp(ImageView card) {
		// Pixel (3,3) is sampled because only a face has a white corner there; a cover of any
		// other colour reads as face down.
		return ((BitmapDrawable) card.getDrawable()).getBitmap().getPixel(3, 3) == 0xffffffff;
	}

	@Test
	public void pairsStayUpOthersTurnBackAndAllPairsEndTheGame() {
		MatchgameMenuActivity menu = SubjectMenuTest.open(MatchgameMenuActivity.class, "animals", R.id.btnMatch);
		menu.findViewById(R.id.btnBasic).performClick();
		Intent started = shadowOf(menu).getNextStartedActivity();
		// The basic level asks for eight cards, that is, four pairs.
		assertEquals(8, started.getIntExtra("numberofobjects", 0));
		MatchGameActivity game = Robolectric.buildActivity(MatchGameActivity.class, started).setup().get();
		List<ImageView> cards = cells(game);
		assertEquals(8, cards.size());

		ImageView first = cards.get(0), other = null;
		// Picks the first card whose tag differs from the first card's, so that the two taps are
		// sure to miss.
		for (ImageView c : cards)
			if (other == null && !c.getTag().equals(first.getTag()))
				other = c;
		tap(first);
		tap(other);
		assertTrue(faceUp(first) && faceUp(other));
		// Advancing the looper by one second lets the delayed turn-back of the failed pair run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(faceUp(first) || faceUp(other));

		// The card tapped first in the failed try begins the next one.
		tap(first);
		assertTrue(faceUp(first));
		// Tapping the one other card with first's tag completes a pair.
		for (ImageView c : cards)
			if (c != first && c.getTag().equals(first.getTag()))
				tap(c);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		// Matched cards only say their names when tapped again.
		for (int i = cards.size() - 1; i >= 0; i--) {
			ImageView a = cards.get(i);
			for (int j = i - 1; j >= 0; j--) {
				ImageView b = cards.get(j);
				if (a.getTag().equals(b.getTag())) {
					tap(a);
					tap(b);
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
					assertTrue(faceUp(a) && faceUp(b));
				}
			}
		}
		assertEquals("Game Over", ShadowToast.getTextOfLatestToast());
		// 8 cards in 10 taps, under 70 seconds: 8000 / 10 - 20.
		assertEquals("Score : 780", ((TextView) game.findViewById(R.id.txtScore)).getText().toString());
	}
}
