/*
 * Runs a memory game on a grid of face-down cards that matchgameAdapter builds from the topic and
 * card count in the launching intent. Each tap goes through onItemClick, which flips the card with
 * ShowImage. After the second flip, CheckMatch waits one second, then either marks both cards
 * taken or covers them again. Fields shared by these calls hold the turn state: clickcount and
 * canclick gate flips, oldimage and oldid keep the first card of the pair, and occupied records
 * solved cards. When every pair is found, the stopwatch stops and a score is set from taps and
 * time.
 */
package com.renvavan.ingilizcem;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Chronometer;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Timer;

public class MatchGameActivity extends Activity implements
	    AdapterView.OnItemClickListener, View.OnClickListener, TextToSpeech.OnInitListener {
	GridView gv;
	int screenwidth =600;
	TextView txtscore,txtduration,txtattempts;
	int clickcount=0;
	int score=0;
	int totalclick=0;
	int matchcount=0;
	int currentid=0;
	int elapsedtime=0;
	int oldid=1000;
	boolean canclick=true;
	String previousImageName="";
	ImageView oldimage=null,currentimage=null;
	Timer mytimer;
	long starttime,endtime;
	String submenu="";
	TextToSpeech talker; 
	
	Chronometer stopWatch; 
	int imagewidth,imageheight,numberofobjects;
	float tmpheight;
	/**
	 * One "free" or "taken" entry per card, indexed by the card view's id, so those ids must lie
	 * in 0..numberofobjects-1 or isTaken throws.
	 */
	String[] occupied;
	
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.matchgamemain);
		gv = (GridView) findViewById(R.id.gridView);
        
		screenwidth= utils.getScreenWidth(this);
		
        TextView txtnewgame=(TextView)findViewById(R.id.txtNewgame);
        txtscore=(TextView)findViewById(R.id.txtScore);
        txtattempts=(TextView)findViewById(R.id.txtAttempts);
        txtduration=(TextView)findViewById(R.id.txtTime);
        
        stopWatch = (Chronometer)findViewById(R.id.chrono);
        txtnewgame.setOnClickListener(this);
        gv.setOnItemClickListener(this);
        talker = new TextToSpeech(this, this);
        Bundle b = getIntent().getExtras();
        submenu = b.getString("filename");
        numberofobjects = b.getInt("numberofobjects");
        
         // Cards are a quarter of the screen wide with a 4:3 shape, so a 720-pixel screen gives
         // 180 by 135 cards.
         imagewidth= screenwidth/4;
         imageheight= (int) (imagewidth*0.75f);
        
        NewGame();		
	}

	
	private void ChronometerStart(){
		stopWatch.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
			
			@Override
			public void onChronometerTick(Chronometer cArg) {
				 // Whole seconds since the base set in NewGame, shown as minutes:seconds, so 75
				 // seconds reads 1:15.
				 elapsedtime = (int) ((SystemClock.elapsedRealtime() - cArg.getBase()) / 1000);
                 String asText = (elapsedtime / 60) + ":" + (elapsedtime % 60);
                 txtduration.setText(asText);
                
			}
		});
		stopWatch.start();
	}
	
	/**
	 * Resets every counter, frees every card, installs a fresh adapter and restarts the stopwatch
	 * from now; ChronometerStart replaces the earlier tick listener.
	 */
	private void NewGame(){
		utils.PlaySoundFromAsset(getBaseContext(),"sounds","gong.mp3");
		matchcount=0;
		clickcount=0;
		canclick=true;
		totalclick = 0;
		txtscore.setText("Score:0");
		txtattempts.setText("Attempts:0");
		txtduration.setText("Time:0");
		currentid=0;
		elapsedtime=0;
		occupied = new String[numberofobjects];
		for(int i =0;i<occupied.length; i++){
			occupied[i] = "free";
		}
		oldid=0;
		score=0;
		//DRAW THE GRIDVIEW
		
		matchgameAdapter adapter =new matchgameAdapter(getApplicationContext(),submenu,numberofobjects);
		gv.setAdapter(adapter);	
		
		starttime = new Date().getTime(); 
		stopWatch.setBase(SystemClock.elapsedRealtime());
		ChronometerStart();
		
	}
	@Override
	public void onPause(){
		super.onPause();		
	}

	@Override
	protected void onDestroy() {
		talker.shutdown();
		super.onDestroy();
	}
	
	public void onInit(int status) { }
	public void say(String texttobesaid){
		
		// A tap while speech plays only silences it; the new text is spoken on a later tap.
		if (talker.isSpeaking() ) {
			talker.stop();
			
		} else {
			talker.speak(texttobesaid, TextToSpeech.QUEUE_FLUSH, null);
		}
	}
		
	private void CheckMatch(){
		// The handler is made on the main thread, so the delayed check runs there and may change
		// views; the delay keeps the second card visible for a second.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
		 public void run() {
				String currentName = currentimage.getTag().toString();
				String previousName= oldimage.getTag().toString();
				if (currentName.equalsIgnoreCase(previousName))
				{
					++matchcount;
					//set the image array as taken for these images
					occupied[currentimage.getId()]="taken";
					occupied[oldimage.getId()]="taken";
					
					utils.PlaySoundFromAsset(getBaseContext(),"sounds","matched.mp3");
					// One match is one pair, so 16 cards end after 8 matches.
					if (matchcount==numberofobjects/2)
					{
						Toast.makeText(getBaseContext(), "Game Over", Toast.LENGTH_SHORT).show();
						stopWatch.stop();
						canclick=false;
						// Any time under 70 seconds counts as 10. For 16 cards in 20 taps and 50
						// seconds, the score is 16000/20 - 20 = 780; at 100 seconds it is 800 -
						// 200 = 600. totalclick is at least 2 here, so it is never zero.
						if (elapsedtime < 70)
						{
							elapsedtime=10;
						}
						score = (numberofobjects*1000/totalclick) - elapsedtime*2 ;
						
						txtscore.setText("Score : " + String.valueOf(score));
					}
			 
				}
				else
				{
					Bitmap cover = getBitmapFromAssets("extraimages","cover.png");
					cover = Bitmap.createScaledBitmap(cover, imagewidth, imageheight, true);
					currentimage.setImageBitmap(cover);
					oldimage.setImageBitmap(cover);
					utils.PlaySoundFromAsset(getBaseContext(),"sounds","notmatched.mp3");
				}
				// No card is face up any more, so a tap on either card of the pair starts a new try.
				oldid=-1;
				canclick=true;
		 	 }
		}, 1000); 
		
	}
	
	
	
	 public void onItemClick(AdapterView<?> parentView, View v, int position, long id) {
		 currentid=v.getId();
		 
		 // A tap on the face-up first card or on a solved card only speaks its tag, is not
		 // counted, and works even during the delay. The totalclick test keeps a first tap on id 0
		 // from matching the oldid of 0 left by NewGame.
		 if (totalclick >0 && currentid == oldid)
		 {
			 String imname = v.getTag().toString();
			 say(imname);
		 }
		 else if(isTaken(currentid))
		 {
			 String imname = v.getTag().toString();
			 say(imname);
		 }
		 else
		 {
			 
			 // During CheckMatch's delay, any other card tap is dropped uncounted.
			 if (!canclick)
			 {
				 return;
			 }
			 
			 totalclick++;
			 txtattempts.setText("Attempts : " + String.valueOf(totalclick));
			 utils.PlaySoundFromAsset(this,"sounds","button.mp3");
			 clickcount++;
			 currentimage=(ImageView)v;	
			 
			// The first flip keeps this card for comparison; the second resets clickcount and
			// blocks flips until CheckMatch has run.
			if (clickcount==1)
			{
				ShowImage();
				oldimage= currentimage;
				oldid=currentid;
				
			}
			else 
			{
				ShowImage();
				clickcount=0;
				canclick=false;
				CheckMatch();
			}
			
			 
		 }
		 
		 
	}
	
	 private boolean isTaken(int id)
	 {
		 if(occupied[id].equalsIgnoreCase("taken"))
		 {
			 return true;
		 }
		 else
		 {
			 return false;
		 }
	 }
	 
	
	/**
	 * Draws the asset myimages/<submenu>/<tag> at card size into a new bitmap, so a view's tag is
	 * both its image file name and its caption. A partly see-through yellow strip covers the
	 * bottom fifth, which is 27 pixels of a 135-pixel card. The tag sits on the strip in black,
	 * centred, with its baseline on the bottom edge.
	 */
	private void ShowImage(){		
		Paint textPaint = new Paint();
		textPaint.setTextSize(16);
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setColor(Color.argb(200, 255, 255, 0));		
		
		currentimage.setDrawingCacheEnabled(true);
		Bitmap bitmap = Bitmap.createBitmap(imagewidth,imageheight,
                Bitmap.Config.RGB_565);		
        Canvas canvas = new Canvas(bitmap);
        String objectname = currentimage.getTag().toString();
        String myfolder = "myimages/" + submenu;
        Bitmap original=getBitmapFromAssets(myfolder,objectname);      
        
        original=Bitmap.createScaledBitmap(original,imagewidth,imageheight,true);     
        canvas.drawBitmap(original, 0, 0, null);
     
        canvas.drawRect(0,canvas.getHeight()-imageheight/5,canvas.getWidth(),canvas.getHeight(),textPaint );
        textPaint.setColor(Color.BLACK);			
		float textwidth=textPaint.measureText(currentimage.getTag().toString());   
        canvas.drawText(currentimage.getTag().toString(), canvas.getWidth()/2-textwidth/2, canvas.getHeight(), textPaint);
    
        BitmapDrawable drw = new BitmapDrawable(getResources(), bitmap);
        currentimage.setImageDrawable(drw);
		
	}
	

	
	/**
	 * Returns null when the asset can't be opened, or when decodeStream can't decode it.
	 */
	public  Bitmap getBitmapFromAssets(String folder,String imagename)
	{
		AssetManager mngr = getAssets();		 
		InputStream inputs = null;
		Bitmap returnedBitmap = null;
		try
		{
			
			inputs = mngr.open(folder + "/" + imagename);		
			returnedBitmap= BitmapFactory.decodeStream(inputs);
			inputs.close();
		}
		catch (IOException exception)
		{
			 
			return null; 
		}
		return returnedBitmap;
	}
	@Override
	public void onClick(View v) {
		if (v.getId()==R.id.txtNewgame)
		{
			NewGame();
		}
	}
	
}
