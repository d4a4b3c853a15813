/*
 * Edits the text colour and font size for one settings slot and stores them in the "myprefs"
 * shared preferences. Every key is the slot number from the "con" extra followed by a field name,
 * so slots never share values. onCreate loads the stored values into four seek bars and previews
 * them on a sample text field. Moving a bar updates the matching field, the preview and the number
 * labels. Save commits the fields and finishes with RESULT_OK and an empty bundle. Background
 * colour is read for the preview but not edited.
 */
package com.renvavan.ingilizcem;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

public class SetColorsActivity extends Activity implements
		android.view.View.OnClickListener,
		android.widget.SeekBar.OnSeekBarChangeListener {

	int fontblue, fontred, fontgreen, backred, backgreen, backblue;
	SeekBar red1, green1, blue1, fontsize;
	TextView rv1, gv1, bv1, fv;
	String fontname;
	int fontsz;
	Button btnsave, btnback;
	EditText testedit;
	/**
	 * Slot number used as the prefix of every preference key read or written here.
	 */
	int conind = 0;
	/**
	 * Stays true while onCreate loads the stored values, so the progress callbacks those loads
	 * fire are ignored.
	 */
	Boolean first = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.colorandfontsettings);
		btnsave = (Button) findViewById(R.id.save);
		btnsave.setOnClickListener(this);

		Bundle extras = getIntent().getExtras();
		this.conind = extras.getInt("con");

		rv1 = (TextView) findViewById(R.id.txtRedValue1);
		gv1 = (TextView) findViewById(R.id.txtGreenValue1);
		bv1 = (TextView) findViewById(R.id.txtBlueValue1);
		fv = (TextView) findViewById(R.id.txtFontSizeValue);

		red1 = (SeekBar) findViewById(R.id.seekBarRed1);
		green1 = (SeekBar) findViewById(R.id.seekBarGreen1);
		blue1 = (SeekBar) findViewById(R.id.seekBarBlue1);
		fontsize = (SeekBar) findViewById(R.id.seekBarFontsize);

		
		// Listeners are attached before the bars are set. Each setProgress below can call
		// onProgressChanged, and the `first` check there keeps the preview from being drawn while
		// only some fields are loaded.
		red1.setOnSeekBarChangeListener(this);
		green1.setOnSeekBarChangeListener(this);
		blue1.setOnSeekBarChangeListener(this);
		fontsize.setOnSeekBarChangeListener(this);

		// `first` is a new field for each instance, so this block runs on every onCreate,
		// including after a rotation.
		if (first) {
			fontred = LoadPreferences(conind, "fontred");
			red1.setProgress(fontred);
			fontgreen = LoadPreferences(conind, "fontgreen");
			green1.setProgress(fontgreen);
			fontblue = LoadPreferences(conind, "fontblue");
			blue1.setProgress(fontblue);
			fontsz = LoadPreferences(conind, "fontsz");
			fontsize.setProgress(fontsz);
			first = false;
		}
		testedit = (EditText) findViewById(R.id.testEdit);
		// The preview reads the stored values again instead of the fields; both hold the same
		// numbers at this point.
		testedit.setTextSize(LoadPreferences(conind, "fontsz"));
		testedit.setBackgroundColor(Color.argb(255,
				LoadPreferences(conind, "backred"),
				LoadPreferences(conind, "backgreen"),
				LoadPreferences(conind, "backblue")));
		testedit.setTextColor(Color.argb(255,
				LoadPreferences(conind, "fontred"),
				LoadPreferences(conind, "fontgreen"),
				LoadPreferences(conind, "fontblue")));
		// The labels show the bars' own progress, which can differ from a stored value that lies
		// outside the bar's range.
		rv1.setText(String.valueOf(red1.getProgress()));
		gv1.setText(String.valueOf(green1.getProgress()));
		bv1.setText(String.valueOf(blue1.getProgress()));
		fv.setText(String.valueOf(fontsize.getProgress()));
	}

	public void onClick(View v) {
		if (v.getId() == R.id.save) {
			// Each savepref commits separately, so every value is written under the current slot
			// prefix one after another.
			savepref("fontsz", fontsz);
			savepref("fontred", fontred);
			savepref("fontgreen", fontgreen);
			savepref("fontblue", fontblue);
			savepref("fontname", fontname);
			Bundle bundle = new Bundle();
			Intent mIntent = new Intent();
			mIntent.putExtras(bundle);
			// The caller gets RESULT_OK with no data and must reload the preferences itself to see
			// the new values.
			setResult(RESULT_OK, mIntent);
			finish();
			return;
		}
	}

	/**
	 * Builds the key by joining slot and name, e.g. slot 2 and "fontred" give "2fontred". A
	 * missing key yields 0, so an unset colour is black and an unset size is 0.
	 */
	public int LoadPreferences(int contindicator, String pref) {
		String key = String.valueOf(contindicator) + pref;
		SharedPreferences prefs = getSharedPreferences("myprefs",
				Context.MODE_PRIVATE);
		return prefs.getInt(key, 0);
	}

	public void savepref(String pref, int value) {
		String key = String.valueOf(conind) + pref;
		SharedPreferences prefs = getSharedPreferences("myprefs",
				Context.MODE_PRIVATE);

		
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(key, value);
		// commit writes synchronously, so the value is stored before the activity finishes.
		editor.commit();
	}

	/**
	 * String version of savepref, using the same slot-prefixed key.
	 */
	public void savepref(String pref, String value) {
		String key = String.valueOf(conind) + pref;
		SharedPreferences prefs = getSharedPreferences("myprefs",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * fromUser is ignored, so once loading is done, changes made in code update the fields just
	 * like drags do.
	 */
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (first)
			return;
		switch (seekBar.getId()) {
		case R.id.seekBarRed1:
			fontred = progress;
			break;
		case R.id.seekBarGreen1:
			fontgreen = progress;
			break;
		case R.id.seekBarBlue1:
			fontblue = progress;
			break;


		case R.id.seekBarFontsize:
			fontsz = progress;
			break;

		}
		// The preview is rebuilt from all four fields, not only the one that changed.
		testedit.setTextSize(fontsz);
		testedit.setTextColor(Color.argb(255, fontred, fontgreen, fontblue));

		rv1.setText(String.valueOf(red1.getProgress()));
		gv1.setText(String.valueOf(green1.getProgress()));
		bv1.setText(String.valueOf(blue1.getProgress()));
		fv.setText(String.valueOf(fontsize.getProgress()));
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
	}

}
