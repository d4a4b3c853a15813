/*
 * Shows a fixed about screen: on creation it sets the window title, inflates the about layout,
 * plays a page-flip sound and puts the aboutme text into the AboutText view at size 17.
 */
package com.renvavan.ingilizcem;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.TextView;

public class AboutActivity extends Activity {
	
	/**
	 * Multi-line text built from literal parts, where each double line break leaves a blank line
	 * between blocks.
	 */
	static final String aboutme = "Ahmet DEMIR\n\n" +
			"CopyRight (C) 2015\n"+
			"Tüm Hakları Saklıdır\n\n" +
			"Ornek Egitim Merkezi\n" +
			"Konya-TÜRKİYE\n\n" +
			"Destek Bilgisi\n" +
			"E-mail: destek@ornekkurs.example\n\n" +
			"Website: www.ornekkurs.example";

	private static MediaPlayer mediaPlayer;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 setTitle("İngilizce Öğreniyorum - Ahmet DEMIR");
		 setContentView(R.layout.about);	
		 utils.PlaySoundFromAsset(AboutActivity.this, "sounds", "pageflip.mp3");
		 
			TextView txt1 = (TextView) findViewById(R.id.AboutText); 
			txt1.setTextSize(17);
			txt1.setText(aboutme);					
	}	
	

}
