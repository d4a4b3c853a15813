/*
 * Lets the user pick a background by tapping one of 28 buttons, and stores the tapped button's
 * label in the private "myprefs" preferences. The starting intent's "id" extra decides which key
 * is written: "mainlistbk" for "listbk" and "testbk" for "testbk", so one screen serves two
 * settings. All buttons share one listener, onClick, which saves the label and then closes the
 * activity.
 */
package com.renvavan.ingilizcem;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class BackgroundActivity extends Activity implements View.OnClickListener {

	/**
	 * Each field holds one button from the layout, kept only so this activity can be attached as
	 * its click listener.
	 */
	Button bk1,bk2,bk3,bk4,bk5,bk6,bk7,bk8,bk9,bk10,bk11,bk12,bk13,bk14,bk15,bk16,bk17,bk18,bk19,bk20,bk21,bk22,bk23,bk24,bk25,bk26,bk27,bk28;	
	 String id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.backgroundsettings);
		// The activity must be started with an "id" string extra, because without any extras
		// getExtras returns null and the next line fails.
		Bundle extras = this.getIntent().getExtras(); 
		id = extras.getString("id");
		
		bk1 = (Button) findViewById(R.id.bk1);
		bk1.setOnClickListener(this);
		
		bk2 = (Button) findViewById(R.id.bk2);
		bk2.setOnClickListener(this);
		
		bk3 = (Button) findViewById(R.id.bk3);
		bk3.setOnClickListener(this);
		
		bk4 = (Button) findViewById(R.id.bk4);
		bk4.setOnClickListener(this);
		
		bk5 = (Button) findViewById(R.id.bk5);
		bk5.setOnClickListener(this);
		
		bk6 = (Button) findViewById(R.id.bk6);
		bk6.setOnClickListener(this);
		
		bk7 = (Button) findViewById(R.id.bk7);
		bk7.setOnClickListener(this);
		
		bk8 = (Button) findViewById(R.id.bk8);
		bk8.setOnClickListener(this);
		
		bk9 = (Button) findViewById(R.id.bk9);
		bk9.setOnClickListener(this);
		
		bk10 = (Button) findViewById(R.id.bk10);
		bk10.setOnClickListener(this);

		bk11 = (Button) findViewById(R.id.bk11);
		bk11.setOnClickListener(this);
		
		bk12 = (Button) findViewById(R.id.bk12);
		bk12.setOnClickListener(this);
		
		bk13 = (Button) findViewById(R.id.bk13);
		bk13.setOnClickListener(this);
		
		bk14 = (Button) findViewById(R.id.bk14);
		bk14.setOnClickListener(this);
		
		bk15 = (Button) findViewById(R.id.bk15);
		bk15.setOnClickListener(this);
		
		bk16 = (Button) findViewById(R.id.bk16);
		bk16.setOnClickListener(this);
		
		bk17 = (Button) findViewById(R.id.bk17);
		bk17.setOnClickListener(this);
		
		bk18 = (Button) findViewById(R.id.bk18);
		bk18.setOnClickListener(this);
		
		bk19 = (Button) findViewById(R.id.bk19);
		bk19.setOnClickListener(this);
		
		bk20 = (Button) findViewById(R.id.bk20);
		bk20.setOnClickListener(this);
		
		bk21 = (Button) findViewById(R.id.bk21);
		bk21.setOnClickListener(this);
		
		bk22 = (Button) findViewById(R.id.bk22);
		bk22.setOnClickListener(this);
		
		bk23 = (Button) findViewById(R.id.bk23);
		bk23.setOnClickListener(this);
		
		bk24 = (Button) findViewById(R.id.bk24);
		bk24.setOnClickListener(this);
		
		bk25 = (Button) findViewById(R.id.bk25);
		bk25.setOnClickListener(this);
		
		bk26 = (Button) findViewById(R.id.bk26);
		bk26.setOnClickListener(this);
		
		bk27 = (Button) findViewById(R.id.bk27);
		bk27.setOnClickListener(this);

		bk28 = (Button) findViewById(R.id.bk28);
		bk28.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// The cast holds because only the bk buttons are registered with this listener; their
		// text, not their view id, becomes the stored value.
		Button button = (Button) v;	
		savepref(button.getText().toString());
		finish();
	  			
	}
	
	/**
	 * Writes value under a key chosen by id and commits it. An id matching neither branch commits
	 * an editor with no changes, and a null id throws inside the try and is only printed.
	 */
	public void savepref(String value){
		try {
			SharedPreferences myprefs = getSharedPreferences("myprefs",
			Activity.MODE_PRIVATE);
			SharedPreferences.Editor editor = myprefs.edit();
			if(id.equals("listbk"))
			{
			editor.putString("mainlistbk",value);
			}
			if(id.equals("testbk"))
			{
				editor.putString("testbk",value);		
			}
			editor.commit();
		
		}
		catch (Exception e) {
			e.printStackTrace();
			
		}
	}

	
}
