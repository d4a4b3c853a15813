/*
 * Runs a ten-question picture quiz. Each question builds an adapter from the chosen asset group
 * with a count of four, picks one of its views at random as the target, and asks for it on screen
 * and through text-to-speech. A grid tap counts an attempt and is checked against the target by
 * comparing view tags. A correct answer scores 100 divided by the attempts and unlocks the New
 * game button for the next question, and the tenth correct answer ends the game with a comment
 * chosen from the total.
 */
package com.renvavan.ingilizcem;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.TextToSpeech.OnInitListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Random;

public class DefinitionsActivity extends Activity implements OnItemClickListener,
		OnClickListener, OnInitListener {

	TextToSpeech talker;
	definitionsAdapter adapter;
	/**
	 * Taps on the current question; it is reset by NewGame and serves as the divisor in
	 * CalculateTotalScore.
	 */
	int attempts = 0;
	boolean gameover = false;
	int numberofobjects;
	TextView definition, txtscore, qno;
	int currentscore = 0;
	/**
	 * Set once the target is found; it stops further taps from being checked and is required
	 * before the button can start the next question.
	 */
	boolean matchingdone = false;
	GridView gv;
	int screenwidth = 600;
	int totalscore = 0;
	/**
	 * Number of the current question, raised at the start of each NewGame; it reaches 10 on the
	 * last question.
	 */
	int nextcount = 0;
	private static MediaPlayer mediaPlayer;
	int correctcount = 0;
	String activeobjectname = "";
	ImageView currentimage = null;
	String submenu = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.definitionsmain);
		gv = (GridView) findViewById(R.id.gridView);
		screenwidth = utils.getScreenWidth(this);
		Button newgame = (Button) findViewById(R.id.txtNewgame);
		definition = (TextView) findViewById(R.id.txtDefinition);
		txtscore = (TextView) findViewById(R.id.txtScore);
		qno = (TextView) findViewById(R.id.txtQno);
		newgame.setOnClickListener(this);
		gv.setOnItemClickListener(this);
		talker = new TextToSpeech(this, this);
		Bundle extras = this.getIntent().getExtras();
		submenu = extras.getString("filename");
		numberofobjects = 4;
		NewGame();
	}

	private void NewGame() {
		nextcount++;
		adapter = new definitionsAdapter(getApplicationContext(), submenu,
				numberofobjects);
		gv.setAdapter(adapter);
		currentimage = getRandomImage();
		// The target's name is its ImageView tag, and CheckMatch compares the tapped view's tag
		// with it, ignoring case.
		activeobjectname = currentimage.getTag().toString();
		String instruction = getRandomInstruction();
		definition.setText(instruction + activeobjectname.toUpperCase(Locale.getDefault()));
		say(instruction + activeobjectname.toLowerCase(Locale.getDefault()));

		attempts = 0;
		matchingdone = false;
		updateQno();
	}

	private void updateQno() {
		qno.setText("Question : " + nextcount + "/10");

	}

	private String getRandomInstruction() {

		String[] randomStrings = { "Which is the ", "Find the ",
				"Click on the " };

		Random rand = new Random();
		return randomStrings[rand.nextInt(randomStrings.length)];
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		talker.shutdown();
		super.onDestroy();
	}

	private String getRandomTryAgain() {

		String[] randomStrings = { "I want you to find the ",
				"You are supposed to find the ",
				"I would like you to click on the ",
				"Hey, I said. Find the ", "I thought I told you to find the " };

		Random rand = new Random();
		return randomStrings[rand.nextInt(randomStrings.length)];
	
	}

	@Override
	public void onInit(int code) {
		// The question asked in onCreate comes before the engine is ready, so it is asked again.
		if (code == TextToSpeech.SUCCESS)
			say(definition.getText().toString().toLowerCase(Locale.getDefault()));
	}

	/**
	 * If speech is already playing, this call only stops it and txt is not spoken.
	 */
	public void say(String txt) {
		if (talker.isSpeaking()) {
			talker.stop();
		} else {

			talker.speak(txt, TextToSpeech.QUEUE_FLUSH, null);

		}

	}

	private void CheckMatch() {
		if (activeobjectname.equalsIgnoreCase(currentimage.getTag().toString())) {
			correctcount++;
			matchingdone = true;

			String correctsound = utils.getRandomGoodBadSoundFromAssets(
					DefinitionsActivity.this, "correctsounds");
			utils.PlaySoundFromAsset(getBaseContext(), "correctsounds",
					correctsound);

			try {
				Thread.sleep(1000);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
			CalculateTotalScore();
			// nextcount is raised only by NewGame, so this is true on the correct answer to the
			// tenth question.
			if (nextcount >= 10) {
				gameover = true;
				finishingComment();
			}
		} else {

			String badsound = utils.getRandomGoodBadSoundFromAssets(
					DefinitionsActivity.this, "incorrectsounds");
			utils.PlaySoundFromAsset(getBaseContext(), "incorrectsounds",
					badsound);

			try {
				Thread.sleep(1000);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}

			say(currentimage.getTag().toString() + "That is not what I want."
					+ getRandomTryAgain() + " " + activeobjectname);
		}

	}

	/**
	 * Integer division by attempts, which is at least 1 here: 1 try gives 100, 2 give 50, 3 give
	 * 33 and 5 give 20. Ten first-try answers sum to 1000, the top band in finishingComment.
	 */
	private void CalculateTotalScore() {
		currentscore = (100 / attempts);
		totalscore += currentscore;
		String formattedscore = NumberFormat.getIntegerInstance().format(
				totalscore);
		txtscore.setText("Score : " + formattedscore);
		say(String.valueOf(currentscore) + " points");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		utils.PlaySoundFromAsset(this, "sounds", "button.mp3");

		// A tap when attempts is already 5 only resets the counter and is not checked, so the
		// following tap counts as attempt 1 and a correct answer then scores 100.
		if (attempts > 4)
			attempts = 0;
		else {

			if (matchingdone) {
				say("Please move to the next question");
			} else {

				currentimage = (ImageView) view;
				attempts++;
				updateQno();
				CheckMatch();
			}
		}

	}

	/**
	 * Builds a fresh view for a random position with no convertView or parent; the adapter must
	 * not be empty, since nextInt rejects a bound of 0.
	 */
	private ImageView getRandomImage() {
		Random rand = new Random();
		int position = rand.nextInt(adapter.getCount());

		return (ImageView) adapter.getView(position, null, null);

	}

	/**
	 * Decodes a bitmap from the asset path fileFolder/strName and returns null if the asset cannot
	 * be opened; a failure to close the stream is ignored.
	 */
	public Bitmap getBitmapFromAssets(String fileFolder, String strName) {
		AssetManager mngr = getAssets();
		InputStream is = null;
		try {
			is = mngr.open(fileFolder + "/" + strName);
		} catch (IOException e) {
			return null;
		}

		Bitmap bitmap = BitmapFactory.decodeStream(is);
		try {
			is.close();
		} catch (IOException e) {
		}
		return bitmap;
	}

	/**
	 * The New game button acts as the next-question button: after game over it repeats the final
	 * comment, before a match it refuses with a spoken reply, and otherwise it starts the next
	 * question.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.txtNewgame) {
			if (gameover) {
				finishingComment();
			} else {
				if (!matchingdone) {
					say("Sorry, I can't do that, because you have to find the correct picture first.");
				} else {

					NewGame();
				}
			}
		}

	}

	private void finishingComment() {
		// The bands do not overlap, so exactly one comment is chosen: for example 9×100 + 50 = 950
		// gives "really very good", and 870 gives "good".
		String comment = "";
		if (totalscore == 1000)
			comment = "Your score is excellent. Congratulations!";

		if (totalscore >= 950 && totalscore < 1000)
			comment = "Your score is really very good.";

		if (totalscore >= 900 && totalscore < 950)
			comment = "Your score is very good.";

		if (totalscore >= 850 && totalscore < 900)
			comment = "Your score is good.";

		if (totalscore >= 700 && totalscore < 850)
			comment = "Your score is ok.";

		if (totalscore >= 600 && totalscore < 700)
			comment = "Your score is ok, but you need more practice.";

		if (totalscore < 600)
			comment = "I am afraid you need more practice.";

		// Queued, so that the points spoken just before are not cut off.
		talker.speak("The quiz is over. If you want to play again, please go back and start again. By the way, "
				+ comment, TextToSpeech.QUEUE_ADD, null);
		MyDialog.ShowMessage(this, "Game Over. \n." + comment);

	}

}
