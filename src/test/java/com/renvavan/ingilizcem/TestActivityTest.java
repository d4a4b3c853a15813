/*
 * Exercises TestActivity in its study and quiz modes on the animals topic. It covers moving
 * between records, speaking them, and grading multiple-choice and blank-filling answers. It also
 * checks the percentage score in the title, a reset from the menu, and colour, font and background
 * choices returned from their screens. Further tests check the history written on pause and the
 * closing when a file can't be loaded. The helpers read a view's text, read its background colour
 * and click it by id.
 */
package com.renvavan.ingilizcem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

	/**
	 * The background colour a right answer is expected to get.
	 */
	static final int GREEN = Color.argb(255, 80, 190, 100);

	static TestActivity quiz() {
		return SubjectMenuTest.open(TestActivity.class, "animals", R.id.btnQuiz);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static int background(Activity a, int id) {
		// Casts to ColorDrawable, so the view's background must be a plain colour, as the graded
		// choice boxes are expected to have.
		return ((ColorDrawable) a.findViewById(id).getBackground()).getColor();
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	@Test
	public void studyShowsEachRecordWithItsPictureAndMoves() {
		TestActivity study = SubjectMenuTest.open(TestActivity.class, "animals", R.id.btnLearn);
		// The study screen of animals has ten records and opens on the first, bear, with its
		// example and a picture.
		assertEquals("1/10", text(study, R.id.btnQno));
		assertTrue(text(study, R.id.txtMessage).startsWith("bear"));
		assertTrue(text(study, R.id.txtMessage).contains("The bear sleeps all winter."));
		assertNotNull(((BitmapDrawable) ((ImageView) study.findViewById(R.id.imgImage)).getDrawable()).getBitmap());
		// The speech icon says the head word, while tapping the message says the example.
		click(study, R.id.ivSpeech);
		assertEquals("bear", shadowOf(study.talker).getLastSpokenText());
		click(study, R.id.txtMessage);
		assertEquals("The bear sleeps all winter.", shadowOf(study.talker).getLastSpokenText());
		click(study, R.id.nextmessage);
		assertEquals("2/10", text(study, R.id.btnQno));
		assertTrue(text(study, R.id.txtMessage).startsWith("cat"));
		// Going back twice from record 2 still shows record 1, so moving back stops at the first
		// record.
		click(study, R.id.previousmessage);
		click(study, R.id.previousmessage);
		assertEquals("1/10", text(study, R.id.btnQno));
	}

	@Test
	public void multipleChoiceIsGradedScoredAndStaysAnswered() {
		TestActivity quiz = quiz();
		assertEquals("Which animal says moo?", text(quiz, R.id.txtMessage));
		assertEquals("C-cow", text(quiz, R.id.txtShowC));
		// A wrong tap marks A red and shows the right answer C in green. The score counts only
		// answered questions, so 0 right of 1 answered gives 0%.
		click(quiz, R.id.txtShowA);
		assertEquals(Color.RED, background(quiz, R.id.txtShowA));
		assertEquals(GREEN, background(quiz, R.id.txtShowC));
		assertEquals("animals   Score : 0%", text(quiz, R.id.detailtitle));
		click(quiz, R.id.nextmessage);
		assertTrue(quiz.findViewById(R.id.txtShowB).isEnabled());
		// One right answer out of two answered gives 50%.
		click(quiz, R.id.txtShowB);
		assertEquals(GREEN, background(quiz, R.id.txtShowB));
		assertEquals("animals   Score : 50%", text(quiz, R.id.detailtitle));
		// Returning to question 1 shows it still answered: choices are disabled, the wrong pick is
		// in a darker red and the right one is green.
		click(quiz, R.id.previousmessage);
		assertFalse(quiz.findViewById(R.id.txtShowC).isEnabled());
		assertEquals(Color.argb(255, 200, 30, 30), background(quiz, R.id.txtShowA));
		assertEquals(GREEN, background(quiz, R.id.txtShowC));
	}

	@Test
	public void blankFillingChecksTheTypedAnswerAndGivesTips() {
		TestActivity quiz = quiz();
		// Three steps from the first question reach question 4, the blank-filling one, and its
		// answer row is visible (0 is View.VISIBLE).
		for (int i = 0; i < 3; i++)
			click(quiz, R.id.nextmessage);
		assertEquals(0, quiz.findViewById(R.id.tlAnswer).getVisibility());
		((EditText) quiz.findViewById(R.id.etAnswer)).setText(" Sheep ");
		click(quiz, R.id.btnCheck);
		assertEquals("The sheep gives us wool.", text(quiz, R.id.txtMessage).trim());
		assertEquals("animals   Score : 100%", text(quiz, R.id.detailtitle));
		click(quiz, R.id.nextmessage);
		((EditText) quiz.findViewById(R.id.etAnswer)).setText("lion");
		click(quiz, R.id.btnCheck);
		assertEquals("The tiger has black stripes.", text(quiz, R.id.txtMessage).trim());
		assertEquals("animals   Score : 50%", text(quiz, R.id.detailtitle));
		click(quiz, R.id.nextmessage);
		// Each tip press puts one more letter of the answer into the field, so two presses give
		// "ho".
		click(quiz, R.id.btnTip);
		click(quiz, R.id.btnTip);
		assertEquals("ho", text(quiz, R.id.etAnswer));
	}

	@Test
	public void resetClearsAnswersAndScore() {
		TestActivity quiz = quiz();
		click(quiz, R.id.txtShowC);
		click(quiz, R.id.nextmessage);
		click(quiz, R.id.txtShowA);
		// After a reset the quiz reads 1/6 and 0%, with its choices enabled again, and a wrong tap
		// afterwards keeps the score at 0%.
		shadowOf(quiz).clickMenuItem(R.id.menu_resettest);
		assertEquals("1/6", text(quiz, R.id.btnQno));
		assertEquals("animals   Score : 0%", text(quiz, R.id.detailtitle));
		assertTrue(quiz.findViewById(R.id.txtShowC).isEnabled());
		click(quiz, R.id.txtShowA);
		assertEquals("animals   Score : 0%", text(quiz, R.id.detailtitle));
	}

	@Test
	public void colourAndFontAreSavedAndReapplied() {
		TestActivity quiz = quiz();
		shadowOf(quiz).clickMenuItem(R.id.menu_colorfont);
		ShadowActivity.IntentForResult request = shadowOf(quiz).getNextStartedActivityForResult();
		// The colours screen is asked for a result and gets 10 in its con extra.
		assertEquals(10, request.intent.getIntExtra("con", 0));
		SetColorsActivity settings = Robolectric.buildActivity(SetColorsActivity.class, request.intent).setup().get();
		((SeekBar) settings.findViewById(R.id.seekBarRed1)).setProgress(200);
		((SeekBar) settings.findViewById(R.id.seekBarFontsize)).setProgress(30);
		assertEquals("200", text(settings, R.id.txtRedValue1));
		// Saving finishes the settings screen; its result intent is then handed to the quiz as if
		// it had been returned.
		click(settings, R.id.save);
		assertTrue(settings.isFinishing());
		shadowOf(quiz).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(settings).getResultIntent());
		TextView head = quiz.findViewById(R.id.txtMessage);
		assertEquals(30f, head.getTextSize(), 0.01f);
		assertEquals(Color.argb(255, 200, 0, 0), head.getCurrentTextColor());
	}

	@Test
	public void chosenBackgroundIsShownBehindTheTexts() {
		TestActivity quiz = quiz();
		shadowOf(quiz).clickMenuItem(R.id.menu_background);
		ShadowActivity.IntentForResult request = shadowOf(quiz).getNextStartedActivityForResult();
		BackgroundActivity backgrounds = Robolectric.buildActivity(BackgroundActivity.class, request.intent).setup().get();
		Button bk7 = backgrounds.findViewById(R.id.bk7);
		assertEquals("bk7", bk7.getText().toString());
		bk7.performClick();
		assertTrue(backgrounds.isFinishing());
		// The result carries no data, yet the quiz must then show drawable bk7 behind both the
		// message and the choices.
		shadowOf(quiz).receiveResult(request.intent, Activity.RESULT_OK, null);
		assertEquals(R.drawable.bk7, shadowOf(quiz.findViewById(R.id.txtMessage).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.bk7, shadowOf(quiz.findViewById(R.id.txtShowA).getBackground()).getCreatedFromResId());
	}

	@Test
	public void pauseWritesTheHistory() throws Exception {
		ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class,
				SubjectMenuTest.tap("animals", R.id.btnQuiz)).setup();
		click(controller.get(), R.id.txtShowC);
		// Pausing after choosing C on the first question writes the lastfile.txt history on
		// external storage and saves the topic as lastfilename in myprefs.
		controller.pause();
		File history = new File(Environment.getExternalStorageDirectory(), "renvavan/data/lastfile.txt");
		assertEquals("animals\n1\n1\n0*C\n", new String(Files.readAllBytes(history.toPath()), "UTF-8"));
		assertEquals("animals", controller.get().getSharedPreferences("myprefs", 0).getString("lastfilename", ""));
	}

	@Test
	public void aScreenThatCannotLoadItsFileSaysSoAndCloses() {
		Intent intent = SubjectMenuTest.tap("animals", R.id.btnQuiz);
		// Removing the sender extra that the menu adds is enough to make loading fail.
		intent.removeExtra("sender");
		ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class, intent).setup();
		assertTrue(controller.get().isFinishing());
		assertEquals("Sorry, this file can't be shown", ShadowToast.getTextOfLatestToast());
		// Pausing and destroying a screen that failed to load must not throw.
		controller.pause().destroy();
	}

	@Test
	public void aboutShowsItsText() {
		TestActivity quiz = quiz();
		shadowOf(quiz).clickMenuItem(R.id.menu_about);
		// The about menu item starts AboutActivity, and its text is checked once that screen is
		// built.
		Intent about = shadowOf(quiz).getNextStartedActivity();
		AboutActivity page = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
		assertTrue(text(page, R.id.AboutText).contains("CopyRight (C) 2015"));
	}
}
