/*
 * Tests the static parsing rules of the Test class directly. Loading the topic as source 1 gives
 * ten fancytext records, and loading the quiz as source 2 gives six multiple-choice and
 * blank-filling records. The helpers are checked as they pull the answer, tip, choices and blank
 * explanation out of a record's text. Deleting every question must leave the saved file empty.
 */
package com.renvavan.ingilizcem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The rules by which Test reads the topic and quiz files. */
@RunWith(RobolectricTestRunner.class)
public class TestParsingTest {

	static Test load(String file, int source) {
		// The instance is thrown away; only what constructing it with the context does is kept
		// before the static Load runs.
		new Test(RuntimeEnvironment.getApplication());
		return Test.Load(file, source);
	}

	@org.junit.Test
	public void recordKindsOfTheTopicAndQuizFiles() {
		assertEquals(10, load("animals", 1).getCount());
		// getQuestion is static, so it reads from the file loaded last.
		Question bear = Test.getQuestion(0);
		assertEquals("fancytext", bear.getRecordType());
		assertEquals("bear", bear.getHead());
		assertEquals("a large wild animal with thick fur*ayı", bear.getExplanation());
		assertEquals("The bear sleeps all winter.", bear.getExample());
		assertEquals("bear", bear.getSoundName());

		assertEquals(6, load("animals", 2).getCount());
		assertEquals("multiplechoicetest", Test.getQuestion(0).getRecordType());
		Question blank = Test.getQuestion(3);
		assertEquals("blankfillingtest", blank.getRecordType());
		assertEquals("sheep", blank.getCorrectanswer());
		assertEquals("sheep", blank.getImageName());
		assertEquals("The .... gives us wool.", blank.getHead().trim());
		assertFalse(blank.getAnswered());
	}

	@org.junit.Test
	public void multipleChoiceAnswerTipAndChoices() {
		// The record holds the answer in braces, C followed by the tip " cow", then the choices
		// labelled A- to D-.
		String record = "Which animal says moo?{C cow} A-dog B-cat C-cow D-lion";
		assertTrue(Test.isMessageAQuiz(record));
		assertEquals("C", Test.extractAnswer(record));
		assertEquals(" cow", Test.extractTip(record));
		assertEquals("", Test.extractTip("Which?{B} A-x B-y"));
		String rest = Test.removeAnswer(record);
		// cutChoice takes the text from one letter's label up to the next letter's label, so B
		// gives "B-cat " with its trailing space; the last choice runs to the end, and a letter
		// with no label gives "".
		assertEquals("B-cat ", Test.cutChoice(rest, 'B', 'C'));
		assertEquals("D-lion", Test.cutChoice(rest, 'D', 'E'));
		assertEquals("", Test.cutChoice(rest, 'E', 'F'));
		// Removing every choice leaves the question together with the space that came before A-.
		assertEquals("Which animal says moo? ", Test.cutoutAllChoices(rest));
		// Choices may start the record, and the text may end in a capital letter.
		assertEquals("", Test.cutoutAllChoices("A-dog B-cat"));
		// The "E" at the end of "Vitamin E" is not taken as label E, because no "E-" follows it.
		assertEquals("", Test.cutChoice("A-C B-D D-Vitamin E", 'E', 'F'));
	}

	@org.junit.Test
	public void deletingEveryQuestionSavesAnEmptyFile() throws Exception {
		Test quiz = load("animals", 2);
		for (int i = 0; i < 6; i++)
			quiz.deleteQuestion(0);
		assertEquals(0, quiz.getCount());
		// The saved file on external storage ends up zero bytes long.
		assertEquals(0, new File(Environment.getExternalStorageDirectory(), "keremaksoy/data/animals").length());
	}

	@org.junit.Test
	public void blankAnswerNeedsTwoLettersAndIsRemovedFromTheHead() {
		// The explanation is the text in braces after the blank; a one-letter answer like "a"
		// gives "".
		assertEquals("wool", Test.extractExplanation("Sheep give ....{wool}"));
		assertEquals("", Test.extractExplanation("One ....{a}"));
		// removeAnswer drops the braces and what they hold, and a record without braces comes back
		// unchanged.
		assertEquals("Sheep give ....", Test.removeAnswer("Sheep give ....{wool}"));
		assertEquals("no answer", Test.removeAnswer("no answer"));
	}
}
