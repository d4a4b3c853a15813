/*
 * Runs a hangman round over a word list loaded as one text. getRandomWord splits that text into
 * entries, picks one and fills the word, clue and example fields, and getNewGame then resets the
 * shared round state and redraws the 25-cell board. Alphabet buttons go through onClick to
 * CheckLetter, which reveals matching cells or counts a miss and swaps the gallows image. A round
 * ends on a full board or a seventh miss; that unlocks listening and the example, and adds
 * wordscore into a running average. Music, effect sounds and speech each use their own player or
 * engine.
 */
package com.renvavan.ingilizcem;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.NumberFormat;
import java.util.Random;

public class HangmanGameActivity extends Activity implements View.OnClickListener, TextToSpeech.OnInitListener {
	TextView showcluemeaning;
	MediaPlayer mediaPlayer;
	ImageView ivSpeech, gallows;
	String data;
	/**
	 * Counts every round started by getNewGame, finished or not, and is the divisor of the score
	 * average.
	 */
	int gamecount = 0;
	TableRow board;
	Button btnscore;
	/**
	 * Cell i always mirrors character i of selectedword, and cells past the word's length are
	 * hidden.
	 */
	Button[] letters = new Button[25];// whole board
	/**
	 * Filled in a to z order by AssignBoardAndAlphabet; a button's text is what CheckLetter
	 * compares.
	 */
	Button[] alp = new Button[26];// alphabet
	String selectedword = "";
	
	String turkishmeaning = "";
	int misscount = 0;
	/**
	 * Set only when a round ends, and gates both listening to the word and showing the example.
	 */
	boolean canshowexample = false;
	String meaning = "";
	String example = "";
	/**
	 * Once true, alphabet presses are ignored until getNewGame clears it.
	 */
	boolean gameover = false;
	float totalscore = 0f;
	/**
	 * Starts at 100 each round and loses 6 per miss, so a round scores between 100 and 58.
	 */
	float wordscore = 100f;

	/**
	 * Created only on the game path of onCreate, so it stays null when the activity closes early,
	 * which onDestroy checks for.
	 */
	TextToSpeech talker = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hangman_game);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);

		mediaPlayer = new MediaPlayer();

		showcluemeaning = (TextView) findViewById(R.id.tvShowcluemeaning);
		
		ivSpeech = (ImageView) findViewById(R.id.ivSpeech);

		ivSpeech.setOnClickListener(this);
		board = (TableRow) findViewById(R.id.boardrow);
		gallows = (ImageView) findViewById(R.id.ivGallows);
		Button btnnewGame = (Button) findViewById(R.id.btnNewgame);
		btnnewGame.setOnClickListener(this);
		btnscore = (Button) findViewById(R.id.btnScore);
		Button btnClue = (Button) findViewById(R.id.btnClue);
		btnClue.setOnClickListener(this);
		Button btnShowExample = (Button) findViewById(R.id.btnShowexample);
		btnShowExample.setOnClickListener(this);

		Bundle b = getIntent().getExtras();
		String filename = b.getString("filename");
		String sourcepath=b.getString("sourcepath");
		// I should not try to get these in game :)
		if (filename.contains("telling") || filename.contains("numbers")) {
			Toast.makeText(this, "I can't make a game out of this activity. Try another", Toast.LENGTH_LONG).show();
			finish();
		} else {
			// "sdcard" in any letter case reads from the device folder; any other value reads from
			// the bundled konular assets.
			if(sourcepath.equalsIgnoreCase("sdcard"))
				data= utils.LoadTextFromSdCard("/vocabularywidget/data", filename);
			else
			    data = getTextFileFromAsset("konular/" + filename);
			utils.PlaySoundFromAsset(this, "sounds", "button.mp3");
			talker = new TextToSpeech(this, this);
			// The first round starts at once, without waiting for the speech engine's onInit
			// callback.
			getNewGame();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// A new player is made on every resume because onPause may have released the old one, and
		// a released MediaPlayer cannot be reused. The old one is released first, which is harmless
		// when onPause already did.
		mediaPlayer.release();
		mediaPlayer = new MediaPlayer();
		// music is played from asset directory sounds
		PlayMusicFromAsset("clementine.mp3");
	}

	@Override
	public void onPause() {
        super.onPause();
		// Only a playing player is stopped and released here; an idle one is left for onResume to
		// release.
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
			mediaPlayer.release();
		}

	}

	@Override
	protected void onDestroy() {
		if (talker != null)
			talker.shutdown();
		super.onDestroy();
	}

	public void PlayMusicFromAsset(String filename) {
		try {
			// A player that is still playing is swapped for a fresh one before a new data source
			// is set.
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = new MediaPlayer();
			}
			AssetFileDescriptor descriptor;

			descriptor = getAssets().openFd("sounds/" + filename);

			// Assets sit inside the app package, so the descriptor points into that file and the
			// offset and length select this asset's bytes.
			mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(),
					descriptor.getLength());
			// The caller may close the descriptor as soon as setDataSource returns.
			descriptor.close();
			// prepare blocks until the file is ready; any exception is swallowed, so a missing
			// asset just leaves the music silent.
			mediaPlayer.prepare();
			mediaPlayer.start();

		} catch (Exception e) {

		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * True when the entry contains a % separator, the mark of word%meaning data.
	 */
	private boolean isSuitableForGame(String element) {
		boolean result = true;
		// at least for the first element, check if it suitable for a game
		if (!element.contains("%")) {
			result = false;
		}
		return result;

	}

	public String getTextFileFromAsset(String filename) {
		StringBuilder buf = new StringBuilder();
		try {
			InputStream stream = getAssets().open(filename);
			BufferedReader in = new BufferedReader(
					new InputStreamReader(stream, "UTF-8"));
			String str;

			// Each line gets its newline back; on an IOException the text read so far, possibly
			// empty, is returned.
			while ((str = in.readLine()) != null) {
				buf.append(str);
				buf.append("\n");
			}

			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return buf.toString();
	}

	/**
	 * Order matters: getRandomWord runs first because ShowBoard shows the meaning it sets, and
	 * AssignBoardAndAlphabet must run before ResetColors and BoardInvisible, which use the arrays
	 * it fills.
	 */
	private void getNewGame() {
		selectedword = getRandomWord();
		gameover = false;
		wordscore = 100f;
		misscount = 0;
		showcluemeaning.setText("");
		AssignBoardAndAlphabet();
		ResetColors();
		BoardInvisible();
		ShowBoard(selectedword);
		AnimateBoard();
		utils.PlaySoundFromAsset(this, "sounds", "pageflip.mp3");
		canshowexample = false;
		gallows.setImageResource(R.drawable.g0);
		// Counted at the start, so a round abandoned with New Game still counts in the average
		// with no score added.
		gamecount++;

	}

	private void BoardInvisible() {
		// Hides all 25 cells so letters from a longer previous word don't stay on screen.
		for (int i = 0; i < letters.length; i++) {

			letters[i].setVisibility(Button.GONE);
		}

	}

	private void ShowBoard(String word) {

		// One cell per character: letters start as _ and other characters as empty text, so "ice
		// cream" shows eight _ cells and one blank one.
		for (int i = 0; i < word.length(); i++) {
			char character = word.charAt(i);
			if (Character.isLetter(character))
				letters[i].setText("_");
			else
				letters[i].setText("");

			letters[i].setVisibility(Button.VISIBLE);
		}
		// The clue appears at the start of each round; the Clue button only restores it later.
		showcluemeaning.setText(meaning);
		board.setGravity(Gravity.CENTER);
	}

	/**
	 * Re-run every round: it looks up all cells and buttons again, resets their backgrounds and
	 * registers this activity as click handler again.
	 */
	private void AssignBoardAndAlphabet() {
		int i;
		letters[0] = (Button) findViewById(R.id.b1);
		letters[1] = (Button) findViewById(R.id.b2);
		letters[2] = (Button) findViewById(R.id.b3);
		letters[3] = (Button) findViewById(R.id.b4);
		letters[4] = (Button) findViewById(R.id.b5);
		letters[5] = (Button) findViewById(R.id.b6);
		letters[6] = (Button) findViewById(R.id.b7);
		letters[7] = (Button) findViewById(R.id.b8);
		letters[8] = (Button) findViewById(R.id.b9);
		letters[9] = (Button) findViewById(R.id.b10);
		letters[10] = (Button) findViewById(R.id.b11);
		letters[11] = (Button) findViewById(R.id.b12);
		letters[12] = (Button) findViewById(R.id.b13);
		letters[13] = (Button) findViewById(R.id.b14);
		letters[14] = (Button) findViewById(R.id.b15);
		letters[15] = (Button) findViewById(R.id.b16);
		letters[16] = (Button) findViewById(R.id.b17);
		letters[17] = (Button) findViewById(R.id.b18);
		letters[18] = (Button) findViewById(R.id.b19);
		letters[19] = (Button) findViewById(R.id.b20);
		letters[20] = (Button) findViewById(R.id.b21);
		letters[21] = (Button) findViewById(R.id.b22);
		letters[22] = (Button) findViewById(R.id.b23);
		letters[23] = (Button) findViewById(R.id.b24);
		letters[24] = (Button) findViewById(R.id.b25);
		for (i = 0; i < letters.length; i++) {
			letters[i].setBackgroundResource(R.drawable.boardbk);

		}
		// The alphabet: 26 characters
		alp[0] = (Button) findViewById(R.id.a);
		alp[1] = (Button) findViewById(R.id.b);
		alp[2] = (Button) findViewById(R.id.c);
		alp[3] = (Button) findViewById(R.id.d);
		alp[4] = (Button) findViewById(R.id.e);
		alp[5] = (Button) findViewById(R.id.f);
		alp[6] = (Button) findViewById(R.id.g);
		alp[7] = (Button) findViewById(R.id.h);
		alp[8] = (Button) findViewById(R.id.i);
		alp[9] = (Button) findViewById(R.id.j);
		alp[10] = (Button) findViewById(R.id.k);
		alp[11] = (Button) findViewById(R.id.l);
		alp[12] = (Button) findViewById(R.id.m);
		alp[13] = (Button) findViewById(R.id.n);
		alp[14] = (Button) findViewById(R.id.o);
		alp[15] = (Button) findViewById(R.id.p);
		alp[16] = (Button) findViewById(R.id.q);
		alp[17] = (Button) findViewById(R.id.r);
		alp[18] = (Button) findViewById(R.id.s);
		alp[19] = (Button) findViewById(R.id.t);
		alp[20] = (Button) findViewById(R.id.u);
		alp[21] = (Button) findViewById(R.id.v);
		alp[22] = (Button) findViewById(R.id.w);
		alp[23] = (Button) findViewById(R.id.x);
		alp[24] = (Button) findViewById(R.id.y);
		alp[25] = (Button) findViewById(R.id.z);
		alp[0].setOnClickListener(this);
		alp[1].setOnClickListener(this);
		alp[2].setOnClickListener(this);
		alp[3].setOnClickListener(this);
		alp[4].setOnClickListener(this);
		alp[5].setOnClickListener(this);
		alp[6].setOnClickListener(this);
		alp[7].setOnClickListener(this);
		alp[8].setOnClickListener(this);
		alp[9].setOnClickListener(this);
		alp[10].setOnClickListener(this);
		alp[11].setOnClickListener(this);
		alp[12].setOnClickListener(this);
		alp[13].setOnClickListener(this);
		alp[14].setOnClickListener(this);
		alp[15].setOnClickListener(this);
		alp[16].setOnClickListener(this);
		alp[17].setOnClickListener(this);
		alp[18].setOnClickListener(this);
		alp[19].setOnClickListener(this);
		alp[20].setOnClickListener(this);
		alp[21].setOnClickListener(this);
		alp[22].setOnClickListener(this);
		alp[23].setOnClickListener(this);
		alp[24].setOnClickListener(this);
		alp[25].setOnClickListener(this);
		
		for (i = 0; i < alp.length; i++)
			alp[i].setBackgroundResource(R.drawable.bk21);
	}

	/**
	 * Works as a toggle: a press while speaking only stops speech, and the next press speaks;
	 * QUEUE_FLUSH drops anything still queued.
	 */
	public void say(String str) {
		if (talker.isSpeaking()) {
			talker.stop();
		} else {
			talker.speak(str, TextToSpeech.QUEUE_FLUSH, null);
		}

	}

	@Override
	public void onClick(View v) {
		// Control buttons are matched by id first and each returns; any other click is treated as
		// an alphabet button.
		if(v.getId()==R.id.btnClue){
			// Restores the clue, for instance after the example text has replaced it.
			showcluemeaning.setText(meaning);
			return;
		}
		if (v.getId() == R.id.ivSpeech) {
			if (canshowexample)
				say(selectedword);
			else
				Toast.makeText(getBaseContext(), "Sorry, you are not allowed to listen before the word is complete or you are sent to the gallows", Toast.LENGTH_LONG).show();
				

			return;
		}
		if (v.getId() == R.id.btnShowexample) {
			if (canshowexample) {
				showcluemeaning.setText(example);
			} else
				Toast.makeText(getBaseContext(),
						"You can't see the example before you complete the word or die for your ignorance",
						Toast.LENGTH_LONG).show();

			return;
		}
		if (v.getId() == R.id.btnNewgame)

		{
			getNewGame();
			return;
		}
		// After a round ends, letter presses do nothing.
		if (gameover)
			return;

		Button b = (Button) v;
		// Gray marks a letter as tried; ResetColors turns it yellow again next round.
		b.setTextColor(Color.GRAY);

		CheckLetter(b.getText().toString());

	}

	private void AnimateBoard() {
		// One animation object is attached to every row of the board table; the cast assumes all
		// its children are TableRow.
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.custom_anim_rotate);

		TableLayout vg = (TableLayout) findViewById(R.id.tblBoard);
		for (int i = 0; i < vg.getChildCount(); i++) {

			TableRow v = (TableRow) vg.getChildAt(i);
			v.setAnimation(animation);

		}
	}

	public void getSoundFromAsset(String filename) {
		try {
			// Each effect gets its own player, apart from the music player, so it can overlap the
			// background track.
			MediaPlayer mp = new MediaPlayer();
			String path = "";
			if (mp.isPlaying()) {
				mp.stop();
				mp.release();
				mp = new MediaPlayer();
			}
			// "correct" picks the clap sound; the other caller passes "incorrect", which gets the
			// missed sound.
			if (filename == "correct")
				path = "correctsounds/clap.mp3";
			else
				path = "incorrectsounds/missed.mp3";
			AssetFileDescriptor descriptor = getAssets().openFd(path);
			mp.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
			descriptor.close();

			// The player releases itself when playback ends, since no field keeps a reference to
			// it.
			mp.setOnCompletionListener(MediaPlayer::release);
			mp.prepare();
			mp.start();
		} catch (Exception e) {

		}

	}

	private void CheckLetter(String l) {
		boolean found = false;
		// The comparison ignores case, but each matching cell gets the button's own text l, not
		// the word's character: a button labelled A on the word cat sets cell 1 to A.
		char theChar = Character.toLowerCase(l.charAt(0));
		for (int i = 0; i < selectedword.length(); i++) {
			char src = Character.toLowerCase(selectedword.charAt(i));
			if (theChar == src) {// yes, found as uppercase or lowercase
				found = true;
				letters[i].setText(l);

			}
		}
		// A miss costs 6 points and moves the gallows to the image for that miss count, g1 through
		// g7.
		if (found == false) {
			misscount++;
			wordscore -= 6f;// 7 mistakes: 100 --> 58 points
			if (misscount == 1)
				gallows.setImageResource(R.drawable.g1);
			if (misscount == 2)
				gallows.setImageResource(R.drawable.g2);
			if (misscount == 3)
				gallows.setImageResource(R.drawable.g3);
			if (misscount == 4)
				gallows.setImageResource(R.drawable.g4);
			if (misscount == 5)
				gallows.setImageResource(R.drawable.g5);
			if (misscount == 6)
				gallows.setImageResource(R.drawable.g6);
			if (misscount == 7)
				gallows.setImageResource(R.drawable.g7);
		}
		// Win is checked before loss; a miss never changes the board, so one press cannot satisfy
		// both.
		if (AllLettersFound()) {
			Toast.makeText(getApplicationContext(), "Weldone", Toast.LENGTH_SHORT).show();
			canshowexample = true;
			SolveIt();

			getSoundFromAsset("correct");
			AnimateBoard();
			CalculateTotalScore();
			gameover = true;
		}
		if (misscount > 6) {// 7. hit has been saved
			// HangHim only plays the sound and shows the toast; SolveIt then reveals the word.
			HangHim();
			SolveIt();
			CalculateTotalScore();
			gameover = true;
			canshowexample = true;
		}
	}

	private void CalculateTotalScore() {
		totalscore += wordscore;
		// Average over started rounds, shown rounded to a whole number: wins of 94 and 100 with
		// one abandoned round between them give 194 / 3 = 64.67, shown as 65.
		float f = totalscore / gamecount;
		NumberFormat nf = NumberFormat.getIntegerInstance();
		String formatted = nf.format(f);
		btnscore.setText(formatted);

	}

	private void SolveIt() {
		for (int i = 0; i < selectedword.length(); i++) {
			// Writes each character in the word's own case, spaces and punctuation included.
			letters[i].setText(selectedword.charAt(i) + "");

		}
	}

	protected boolean AllLettersFound() {
		// A cell fails when it starts with a non-letter, as _ does; empty cells for spaces are
		// skipped, so "ice cream" is complete once its eight letters show.
		for (int i = 0; i < selectedword.length(); i++) {
			String letter = letters[i].getText().toString();
			if (letter.length() > 0)
				if (!Character.isLetter(letter.charAt(0)))
					return false;
		}
		return true;
	}

	protected boolean FirstThreeLettersFound() {
		// Checks cells 0 to 3, four cells in all, with the same rule as AllLettersFound.
		int cnt = 4;
		for (int i = 0; i < cnt; i++) {
			String letter = letters[i].getText().toString();
			if (letter.length() > 0)
				if (!Character.isLetter(letter.charAt(0)))
					return false;
		}
		return true;
	}

	private void HangHim() {

		getSoundFromAsset("incorrect");
		Toast.makeText(getBaseContext(), "You are dead !", Toast.LENGTH_SHORT).show();
	}

	protected void ResetColors() {
		// Yellow is the untried colour; onClick turns pressed letters gray.
		for (int i = 0; i < alp.length; i++) {
			alp[i].setTextColor(Color.YELLOW);

		}
	}

	private String getRandomWord() {
		// Entries are separated by &; the first is checked before picking, and the picked one is
		// checked again.
		String[] arr = data.split("\\&");
		if (!isSuitableForGame(arr[0])) {

			Toast.makeText(this, "Sorry, this data type is not suitable for a game", Toast.LENGTH_LONG).show();
			// finish only schedules closing, so getNewGame still runs with the empty word and
			// shows no cells.
			finish();
			return "";
		}
		Random rand = new Random();
		String whole = arr[rand.nextInt(arr.length)];
		if (!whole.contains("%"))// there is no % , so this data is not
		// suitable for this game
		{
			Toast.makeText(this, "Sorry, this data type is not suitable for a game", Toast.LENGTH_LONG).show();
			finish();
			return "";
		}

		// What remains is split on %: word, clue, then an optional example; trim strips line
		// breaks kept from the loaded text.
		String noanswer = Test.removeAnswer(whole);
		String[] details = noanswer.split("\\%");
		String ameaning = details[1].trim();
		// A * splits the clue into two parts, and the second is appended after "  > " when longer
		// than one character, so "a pet*kedi" gives "a pet  > kedi".
		if (ameaning.contains("*")) {
			String[] a = ameaning.split("\\*");
			meaning = a[0];
			turkishmeaning = a[1];
			
		}
		else
		{
			meaning = ameaning;
			turkishmeaning = "";
		}

		if (turkishmeaning.length()>1)
			meaning += "  > " + turkishmeaning;
		
			
			
		if (details.length > 2)	
			example = details[2].trim();
		else
			example = "";
			
		
		return details[0].trim();

	}

	@Override
	public void onInit(int status) {

	}
	
}
