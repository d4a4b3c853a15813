/*
 * Shows the study menu for one subject and opens the study, quiz, hangman, match, match-names or
 * definition screen for it. The subject comes from the launching intent's "filename" extra and is
 * kept in `subject`, which every launch helper puts into its own extras. While the screen is in
 * front, background music from the assets plays at low volume: onResume builds a fresh player and
 * starts it, and onPause stops and releases it. Every click also plays a short menu sound through
 * the shared asset helper.
 */
package com.renvavan.ingilizcem;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

public class SelectedSubjectMenuActivity extends Activity implements View.OnClickListener
{
	int idx=0;
	String subject;
    String filename=null;
    MediaPlayer music;
    
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		 setTitle("İngilizce Öğreniyorum - Kerem Aksoy");
		setContentView(R.layout.selectedsubjectmenu);
		Bundle extras = getIntent().getExtras();
		// The launching intent must carry extras, or getString is called on null; the "filename"
		// value becomes the subject for every screen started here.
		subject=extras.getString("filename");
		idx   =extras.getInt("idx");
		music= new MediaPlayer();
		
		 Button btnLearn=(Button)findViewById(R.id.btnLearn);
	        btnLearn.setOnClickListener(this);
	        // The Study label is set in code, so it replaces whatever text the layout gives this
	        // button.
	        btnLearn.setText("Study");
	                
	        Button btnQuiz=(Button)findViewById(R.id.btnQuiz);
	        btnQuiz.setOnClickListener(this);
	        
	        Button btnHangman=(Button)findViewById(R.id.btnHangman);
	        btnHangman.setOnClickListener(this);
	        
	        Button btnMatchGame=(Button)findViewById(R.id.btnMatch);
	        btnMatchGame.setOnClickListener(this);
	        
	        Button btnMatchnames=(Button)findViewById(R.id.btnMatchnames);
	        btnMatchnames.setOnClickListener(this);
	       
	      
	        Button btnDefinition=(Button)findViewById(R.id.btnDefinition);
	        btnDefinition.setOnClickListener(this);
	
	        
	        // One animation object is attached to all six buttons, so they fade in together.
	        Animation a1=AnimationUtils.loadAnimation(this, R.anim.fade_in);
	       
	        btnLearn.setAnimation(a1);
	        btnQuiz.setAnimation(a1);
	        btnHangman.setAnimation(a1);
	        btnMatchGame.setAnimation(a1);
	        btnMatchnames.setAnimation(a1);
	        btnDefinition.setAnimation(a1);
	}

	public void onResume ()
	{
		super.onResume();
		// A new player is built on every resume because onPause may have released the previous
		// one, and a released player cannot be reused. The previous one is released first, which
		// is harmless when onPause already did.
		music.release();
		music= new MediaPlayer();
		PlayMusicFromAsset("clementine.mp3");
	}
	
	public void onPause ()
	{
		super.onPause();
		// Only a playing player is stopped and released here; one that never started stays alive
		// until the next onResume releases it.
		if(music.isPlaying()) {music.stop(); music.release();}
	}
	
	public void onClick(View v)
	{
		// Study and Quiz open the same test screen and differ only in the activity type they pass,
		// 1 or 2.
		if (v.getId()==R.id.btnLearn) 	
    	{
    		LoadAndShowFile(1);
    	}
    	else if (v.getId()==R.id.btnQuiz) 	
    	{
    		LoadAndShowFile(2);
    	}
    	else if (v.getId()==R.id.btnHangman) 	
    	{
    		gotoHangman(filename);
    	}
    	else if (v.getId()==R.id.btnMatch) 	
    	{
    		gotoMatchMenu(filename);
    	}
    	else if (v.getId()==R.id.btnMatchnames) 	
    	{
    		gotoMatchNames(filename);
    	}
    	else if (v.getId()==R.id.btnDefinition) 	
    	{
    		gotoDefinition(filename);
    	}
    	
		// The click sound plays after the branch, so it sounds for any view routed here, even one
		// whose id matches no button.
		PlaySound("menubutton.mp3"); 
    	
	}// onclick
	
	
	
	/**
	 * Loads an mp3 from the assets "sounds" folder into `music`, prepares it synchronously and
	 * starts it. Any exception is swallowed, so a missing or bad file leaves the screen silent
	 * with no error.
	 */
	public void PlayMusicFromAsset(String filename) {
		  try {
			  
			  // A playing player is swapped for a new one, since MediaPlayer accepts setDataSource
			  // only in its idle state.
			  if (music.isPlaying()){
				  music.stop();music.release();
				  music= new MediaPlayer();
			  }
			  
		    AssetFileDescriptor descriptor = getAssets().openFd("sounds/"+filename);
		    music.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
		    descriptor.close();

		    music.prepare();
		    // Both channels at 0.04 keep the music far below full volume, under the click sounds.
		    music.setVolume(0.04f, 0.04f);
		    music.start();
		    
		  } catch (Exception ex) {}
		}
	
	
	private void LoadAndShowFile(int activityType)
    {
    	// Passes the subject, the chosen activity type and the sender tag "test" to the test
    	// screen.
    	Intent intent = new Intent(SelectedSubjectMenuActivity.this, TestActivity.class);
        
        Bundle extras = new Bundle();
        extras.putString("filename", subject);
        extras.putInt("activitytype", activityType);
        extras.putString("sender", "test");
        
        intent.putExtras(extras);
    	startActivity (intent);
       
  	}
	
	private void gotoHangman(String filename)
    {
		Intent intent = new Intent(SelectedSubjectMenuActivity.this, HangmanGameActivity.class);
		Bundle extras = new Bundle();
        extras.putString("sender", "study");
        extras.putString("filename", subject);
        extras.putString("sourcepath", "assets");
        // Hangman starts at record 0 and is told to read the subject from the assets.
        extras.putInt("recordno", 0);
        intent.putExtras(extras);
    	startActivity (intent);
       
  	}
	
	private void  gotoMatchMenu(String filename)
	 {
			Intent intent = new Intent(SelectedSubjectMenuActivity.this, MatchgameMenuActivity.class);
		    Bundle extras = new Bundle();
	       
	        extras.putString("filename", subject);
	        intent.putExtras(extras);
	    	startActivity (intent);
	  }
	
	private void  gotoMatchNames(String filename)
	 {
			Intent intent = new Intent(SelectedSubjectMenuActivity.this, MatchNamesActivity.class);
		    Bundle extras = new Bundle();
	       
	        extras.putString("filename", subject);
	        // The match-names screen is asked for 8 objects.
	        extras.putInt("numberofobjects", 8);
	        intent.putExtras(extras);
	    	startActivity (intent);
	  }
	
	
	private void  gotoDefinition(String filename)
	 {
			Intent intent = new Intent(SelectedSubjectMenuActivity.this, DefinitionsActivity.class);
		    Bundle extras = new Bundle();
	       
	        extras.putString("filename", subject);
	        intent.putExtras(extras);
	    	startActivity (intent);
	  }
	
	private   void PlaySound(String filename)
	{
		// Plays the click from the "sounds" asset folder, using the base context instead of the
		// activity.
		utils.PlaySoundFromAsset(getBaseContext(),"sounds",filename);
	}

}
