/*
 * Runs a naming game in which cards in the grid's first half are paired by tag with cards in its
 * second half. onItemClick sorts each two taps into firstImage, from the second half, and
 * secondImage, from the first half, and passes them to CheckMatch. A tag match captions the
 * first-half card through WriteText, speaks the word and counts it, and onItemClick then hides the
 * second-half card. Every two taps make one attempt, and when matchcount reaches numberofobjects
 * the stopwatch stops and a score is set. The speech engine is released in onPause and rebuilt in
 * onResume.
 */
package com.renvavan.ingilizcem;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Chronometer;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Timer;

public class MatchNamesActivity extends Activity implements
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
	ImageView firstImage,secondImage;
	Timer mytimer;
	long starttime,endtime;
	String submenu="";
	
	TextToSpeech talker; 
	
	Chronometer stopWatch; 
	int numberofobjects;
	String[] occupied;
	int firstid=0,secondid=0;
	/**
	 * Set by the second tap of an attempt and cleared once that attempt is checked.
	 */
	Boolean allowcheck=false;
	
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.matchnamesmain);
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
         
        NewGame();		
	}

	
	private void ChronometerStart(){
		stopWatch.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
			
			@Override
			public void onChronometerTick(Chronometer cArg) {
				 // Whole seconds since the base set in NewGame, shown as minutes:seconds.
				 elapsedtime = (int) ((SystemClock.elapsedRealtime() - cArg.getBase()) / 1000);
                 String asText = (elapsedtime / 60) + ":" + (elapsedtime % 60);
                 txtduration.setText(asText);
                
			}
		});
		stopWatch.start();
	}
	
	/**
	 * Resets the counters, lays out the grid with a new matchnamesAdapter and restarts the
	 * stopwatch from now.
	 */
	private void NewGame(){
		matchcount=0;
		clickcount=0;
		canclick=true;
		totalclick = 0;
		txtscore.setText("Score:0");
		txtattempts.setText("Attempts:0");
		txtduration.setText("Time:0");
		elapsedtime=0;
		oldid=0;
		score=0;
		//DRAW THE GRIDVIEW
		
		matchnamesAdapter mna =new matchnamesAdapter(getApplicationContext(),submenu,numberofobjects);
		gv.setAdapter(mna);	
		
		starttime = new Date().getTime(); 
		stopWatch.setBase(SystemClock.elapsedRealtime());
		ChronometerStart();
		
	}
	/**
	 * Stops speech and releases the engine each time the activity leaves the foreground; onResume
	 * makes a new one.
	 */
	@Override
	public void onPause(){
		super.onPause();
		if (talker != null) {
			talker.stop();
			talker.shutdown();
			talker = null;
        }		
	}
	
	@Override
	public void onResume() {
	    super.onResume();
	    // onCreate's engine survives the first resume, so only an engine released by onPause is
	    // replaced.
	    if (talker == null)
	    	talker = new TextToSpeech(this, this);
	}    

	public void onInit(int status) { } 
	/**
	 * Cuts off any speech in progress and speaks the new text at once; talker is only set between
	 * onResume and onPause.
	 */
	public void say(String texttobesaid){		
			talker.stop();
			talker.speak(texttobesaid, TextToSpeech.QUEUE_FLUSH, null);
	}

	/**
	 * Returns a copy of the view's current bitmap with a yellow strip over its bottom fifth and
	 * the tag in black on it. The view's drawable must be a BitmapDrawable or the cast throws.
	 */
	private Bitmap WriteText(ImageView aimage)
	{
		
		Paint textPaint = new Paint();
		
		textPaint.setTextSize(16);
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setColor(Color.argb(160, 255, 255, 0));
		
		aimage.setDrawingCacheEnabled(true);
		Bitmap original = ((BitmapDrawable)aimage.getDrawable()).getBitmap();			
		
		Bitmap bitmap = Bitmap.createBitmap(original.getWidth(),original.getHeight(),
                Bitmap.Config.RGB_565);		
        Canvas canvas = new Canvas(bitmap);
       
        canvas.drawBitmap(original, 0, 0, null);
        int rectheight=canvas.getHeight()/5;
		canvas.drawRect(0,canvas.getHeight()-rectheight,canvas.getWidth(),canvas.getHeight(),textPaint );
        textPaint.setColor(Color.BLACK);
        String name =aimage.getTag().toString();
        Rect bounds;
        // Measured against the view's on-screen height, not the bitmap's: a view 150 pixels tall
        // sets a target of 30 pixels.
        int targetheight=aimage.getHeight()/5;
        
        // grow the text size until the text is taller than a fifth of the view
        for (int i=0; i<500;i++){ 
        	bounds = new Rect();
            textPaint.setTextSize(i);
        	textPaint.getTextBounds(name, 0, name.length(), bounds) ;
            
            int h=bounds.height();
            // Keeps the first size whose text is taller than targetheight. If none
            // is, the size stays at 499.
            if (h>targetheight){
            	break;            	
            }
                        
        }
		float textwidth=textPaint.measureText(aimage.getTag().toString());   
        // Centred across the bitmap with its baseline on the bottom edge.
        canvas.drawText(aimage.getTag().toString(), canvas.getWidth()/2-textwidth/2, canvas.getHeight(), textPaint);        
        return bitmap;
	}
	
	private Boolean CheckMatch(ImageView firstimage,ImageView secondimage){		 
		// Returns before the end-of-game check, with no sound or speech.
		if (firstimage == null || secondimage == null){
			return false;			
		}
		
		Boolean result = false;
		// Tags match case-insensitively; the caption goes on the first-half card, which stays
		// visible.
		if (firstimage.getTag().toString().equalsIgnoreCase(secondimage.getTag().toString()))
		{
			utils.PlaySoundFromAsset(getBaseContext(),"sounds","matched.mp3");
			result = true;
			Bitmap captioned=WriteText(secondimage);
			secondimage.setImageBitmap(captioned);	
			say(secondimage.getTag().toString());
			++matchcount;
		}
		else
		{
			say("No.");
		}
		
		// Each match counts once, so the game ends after numberofobjects matches rather than half
		// as many.
		if (matchcount==numberofobjects)
		{
			stopWatch.stop();
			if (elapsedtime < 70)
			{
				elapsedtime=10;
			}
			// Under 70 seconds counts as 10. onItemClick adds the final attempt only after this
			// call, so 8 cards matched without a miss give 8000/7 - 20 = 1122. With totalclick 0
			// the score stays 0.
			if (totalclick>0){
				score = (numberofobjects*1000/totalclick) - elapsedtime*2 ;	
			}
			
			utils.PlaySoundFromAsset(getBaseContext(),"correctsounds","clap.mp3");
			
			txtscore.setText("Score : " + String.valueOf(score));
		}
		return result;		
	}
	
	
	
	public void onItemClick(AdapterView<?> parentView, View v, int position, long id) {
		utils.PlaySoundFromAsset(this,"sounds","button.mp3");
		clickcount++;
	
        // getChildCount counts the grid's laid-out child views, so this split follows the card
        // halves only when every card has a child view.
        int halfsize = parentView.getChildCount() /2;
        
		//assign images
        if (clickcount==1){
        	// If both taps fall in the same half, the second overwrites the first. The other
        	// reference stays null, since each attempt clears both, and CheckMatch treats that as
        	// no match.
        	if (position < halfsize){
        		//first half then these are second images
        		secondImage=(ImageView)v;
        	}
        	else
        	{
        		//this is first image
        		firstImage=(ImageView)v;
        	}
        }
        if (clickcount==2){
        	if (position >= halfsize){
        		//this is first image
        		firstImage=(ImageView)v;
        	}
        	else
        	{
        		//first half then these are second images
        		secondImage=(ImageView)v;
        	}
        	allowcheck=true;
        }
        
		
        if (allowcheck){	        
	        // On a match the second-half card is removed from the layout; the counters reset
	        // whatever the result.
	        if (CheckMatch(firstImage,secondImage)){
	        	firstImage.setVisibility(View.GONE);	        	
	        }
	        
	        // Counted after CheckMatch, including failed checks where both taps fell in one half.
	        totalclick++;
	        txtattempts.setText("Attempts : " + String.valueOf(totalclick));	        	        
	        clickcount=0;
	        allowcheck=false;
	        firstImage=null;
	        secondImage=null;
        }
		
	}
	
	
		
	/**
	 * Returns null when the asset can't be opened or decoded.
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
