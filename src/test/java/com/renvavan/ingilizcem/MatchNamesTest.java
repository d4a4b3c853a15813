package com.renvavan.ingilizcem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MatchNamesTest {

	@Test
	public void aPictureAndItsNameMatchAndAllMatchesGiveTheScore() {
		MatchNamesActivity game = SubjectMenuTest.open(MatchNamesActivity.class, "animals", R.id.btnMatchnames);
		List<ImageView> cells = MatchGameTest.cells(game);
		assertEquals(16, cells.size());
		TextView attempts = game.findViewById(R.id.txtAttempts);

		ImageView picture = cells.get(0), wrongName = cells.get(8);
		if (wrongName.getTag().equals(picture.getTag()))
			wrongName = cells.get(9);
		MatchGameTest.tap(picture);
		MatchGameTest.tap(wrongName);
		assertEquals(View.VISIBLE, wrongName.getVisibility());
		assertEquals("Attempts : 1", attempts.getText().toString());

		for (int i = 0; i < 8; i++)
			for (int j = 8; j < 16; j++)
				if (cells.get(j).getTag().equals(cells.get(i).getTag())) {
					MatchGameTest.tap(cells.get(i));
					MatchGameTest.tap(cells.get(j));
					assertEquals(View.GONE, cells.get(j).getVisibility());
				}
		assertEquals("Attempts : 9", attempts.getText().toString());
		// The score counts the attempts before the last one: 8000 / 8 - 20.
		assertEquals("Score : 980", ((TextView) game.findViewById(R.id.txtScore)).getText().toString());
		assertNotEquals(View.GONE, cells.get(0).getVisibility());
	}
}
