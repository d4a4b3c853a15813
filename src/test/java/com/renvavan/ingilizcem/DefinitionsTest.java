/*
 * Plays the definitions game of the animals topic through ten questions. It first checks that
 * speech repeats the shown definition once the engine reports ready. Each question is then solved
 * by finding the picture whose upper-cased tag ends the definition text. A wrong tap before the
 * right one must leave the score empty, and the tenth right tap must bring up the verdict dialog.
 */
package com.renvavan.ingilizcem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.speech.tts.TextToSpeech;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DefinitionsTest {

	@Test
	public void rightTapsScoreByAttemptsAndTheTenthGivesTheVerdict() {
		DefinitionsActivity game = SubjectMenuTest.open(DefinitionsActivity.class, "animals", R.id.btnDefinition);
		TextView score = game.findViewById(R.id.txtScore);
		// What is said before the engine is ready is lost: the first question is asked again then.
		ShadowTextToSpeech speech = shadowOf(game.talker);
		speech.clearLastSpokenText();
		speech.getOnInitListener().onInit(TextToSpeech.SUCCESS);
		assertEquals(((TextView) game.findViewById(R.id.txtDefinition)).getText().toString().toLowerCase(),
				speech.getLastSpokenText());
		// Only question 1 has a wrong tap first, so it earns 50, and each later right tap adds
		// 100: after question q the score reads q*100-50, e.g. 50 after the first and 950 after
		// the tenth.
		for (int question = 1; question <= 10; question++) {
			TextView definition = game.findViewById(R.id.txtDefinition);
			String wanted = definition.getText().toString();
			List<ImageView> pictures = MatchGameTest.cells(game);
			assertEquals(4, pictures.size());
			ImageView right = null, wrong = null;
			// The right picture is the one whose tag, in capitals, ends the definition; with four
			// pictures, any other one will do as the wrong tap.
			for (ImageView p : pictures)
				if (wanted.endsWith(p.getTag().toString().toUpperCase()))
					right = p;
				else
					wrong = p;
			if (question == 1) {
				MatchGameTest.tap(wrong);
				assertEquals("", score.getText().toString());
			}
			MatchGameTest.tap(right);
			assertEquals("Score : " + (question * 100 - 50), score.getText().toString());
			// After the tenth right tap no new question is asked for, because the verdict dialog
			// should already be showing.
			if (question < 10)
				game.findViewById(R.id.txtNewgame).performClick();
		}
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals("Game Over. \n.Your score is really very good.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
