/*
 * Shows four difficulty buttons for a topic received as the "filename" extra. A press starts
 * MatchGameActivity with 8, 12, 16 or 20 cards, then plays a click sound. PlayMusicFromAsset may
 * swap in a new MediaPlayer, and onDestroy releases whichever one music holds at that point.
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

public class MatchgameMenuActivity extends Activity implements View.OnClickListener {
	
	MediaPlayer music;
	int idx=0;
	String subject;
	/**
	 * Never assigned here, so every call to gotoMatchgame passes null.
	 */
	String filename=null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("İngilizce öğreniyorum - Ornek Yazar");
		setContentView(R.layout.matchgamemenu);
		
		Bundle b = getIntent().getExtras();        
		// The launching intent must carry extras, or b is null here.
		subject = b.getString("filename");
		
		music = new MediaPlayer();       		
		
		Button button1=(Button)findViewById(R.id.btnBasic);
		button1.setOnClickListener(this);
		
		Button button2=(Button)findViewById(R.id.btnEasy);
		button2.setOnClickListener(this);
		
		Button button3=(Button)findViewById(R.id.btnNormal);
		button3.setOnClickListener(this);
		
		Button button4=(Button)findViewById(R.id.btnHard);
		button4.setOnClickListener(this);

		// One animation instance drives all four buttons, so they fade in together.
		Animation animFadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);
		button1.setAnimation(animFadeIn);
		button2.setAnimation(animFadeIn);
		button3.setAnimation(animFadeIn);
		button4.setAnimation(animFadeIn);
		
	}
	
	@Override
	public void onPause(){
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		music.release();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		 // MatchGameActivity ends after half of these counts in matches, so Hard means 10 pairs.
		 if (v.getId() == R.id.btnBasic) {
			 gotoMatchgame(filename,8);
	        } else if (v.getId() == R.id.btnEasy) {	        	
	        	gotoMatchgame(filename,12);
	        } else if (v.getId() == R.id.btnNormal) {
	        	gotoMatchgame(filename,16);
	        }else if (v.getId() == R.id.btnHard) {
	        	gotoMatchgame(filename,20);
	        }
		 // Plays after the game activity has been requested, for every click this listener
		 // receives.
		 PlaySound("menubutton.mp3");

	}
	/**
	 * A player that is still playing is released and replaced; one that has finished is reset, so
	 * that it takes the new file. Any failure, such as a file missing under sounds/, is swallowed
	 * and nothing plays.
	 */
	public void PlayMusicFromAsset(String file){		
		   try { 	       
			   if(music.isPlaying()){
				   music.stop();
				   music.release();
				   music = new MediaPlayer();
	           }
	           music.reset();
		       AssetFileDescriptor descriptor = getAssets().openFd("sounds/"+ file);
	           music.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor
	                                   .getLength());	
	           descriptor.close();
	           music.prepare();	           
	           music.start();	           
	       } catch (Exception e) { }
	}
	/**
	 * The filename parameter is not read; the topic forwarded under "filename" is subject, from
	 * this activity's own intent.
	 */
	private void gotoMatchgame(String filename,int numberofobjects){		
		Intent mySubmenuIntent = new Intent(this, MatchGameActivity.class);		
  	  	Bundle b = new Bundle();
  	  	b.putString("filename", subject);
  	  	b.putInt("numberofobjects",numberofobjects);
  	  	mySubmenuIntent.putExtras(b);
  	  	startActivity(mySubmenuIntent);		
	}
	private void PlaySound(String filename){		
		utils.PlaySoundFromAsset(getBaseContext(),"sounds",filename);
	}
}
