/*
 * Sets up a memory game of i face-down cards in which each of i/2 randomly chosen pictures from
 * myimages/<submenu> sits in two random cells. The constructor picks distinct image indices and a
 * random permutation of cell positions, then writes names into the static objectslist through that
 * permutation. getView draws the same cover picture on every cell and keeps the real file name
 * only in the view's tag, so the game can compare tags when cards are turned. The static context
 * and list are shared by all instances and by the static asset helpers.
 */
package com.renvavan.ingilizcem;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

public class matchgameAdapter extends BaseAdapter {
	private static Context context;
	
	String submenu;
	int screenwidth = 600;
public static ArrayList<String> objectslist = new  ArrayList<String>();

	public matchgameAdapter(Context c) {
		context = c;
	}

	/**
	 * Requires i/2 to be no more than the number of files in the folder, so the distinct picks can
	 * be found.
	 */
	matchgameAdapter(Context c, String myobj, int i) {
		submenu = myobj;
		context = c;
		ArrayList<Integer> randomnumbertemp = new ArrayList<Integer>();
		ArrayList<Integer> randomcells = new ArrayList<Integer>();
		ArrayList<String> myobjectstemp = new ArrayList<String>();
		myobjectstemp.clear();
		myobjectstemp.addAll(AssettenDosyaAdlariniGetir("myimages/" + myobj));
		

		objectslist.clear();
		screenwidth = utils.getScreenWidth(c);
		

		randomnumbertemp.clear();
		randomnumbertemp = getRandomNumbers(myobjectstemp.size(), i/2);
		randomcells.clear();
		// Requesting i distinct values below i yields a full permutation of the cell indices, so
		// every cell is written exactly once by the loop below.
		randomcells = getRandomNumbers(i, i);
		// Filling the list with placeholders first gives set() valid indices; set on an index
		// beyond the current size would throw.
		for (int j = 0; j < i; j++) {
			objectslist.add("");
		}
		
		// Each picked image is placed twice at random positions
		int k=0;
		// k cycles through the picks, so each one lands in two cells. With i = 4, picks [3,1] and
		// cells [2,0,3,1], cells 2 and 3 get image 3 and cells 0 and 1 get image 1. With an odd i
		// such as 5, k runs 0,1,0,1,0 and the first pick fills three cells.
		for (int j = 0; j < i; j++) {
			objectslist.set(randomcells.get(j), myobjectstemp.get(randomnumbertemp.get(k)));
			 k=k+1;
			 if (k >= (i/2)){
				 k=0;
			 }
		}

	}

	public int getCount() {
		return objectslist.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	@SuppressWarnings("deprecation")
	public View getView(int position, View convertView, ViewGroup parent) {
		
		
		ImageView imageView ;
		// On a 720 px wide screen the card is 180 wide and 135 high, a 4:3 shape; the cover bitmap
		// is scaled to exactly this size.
		int cellwidth = (screenwidth / 4);
		int cellheight = (int) (cellwidth * 0.75);
		
		if (convertView != null) {
			imageView = (ImageView) convertView;
		} else {

			imageView = new ImageView(context);
		
			imageView.setLayoutParams(new AbsListView.LayoutParams(cellwidth, cellheight));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setPadding(5, 5, 5, 5);
		}
		
	
		// The cover is reloaded from assets and scaled on every call, including for recycled
		// views.
		imageView.setImageBitmap(Bitmap.createScaledBitmap(
				getBitmapFromAssets("extraimages", "cover.png" )
				,cellwidth, cellheight, true));
		
		
	// The hidden picture's name lives only in the tag; the id is the grid position.
	imageView.setTag(objectslist.get(position));
	
	imageView.setId(position);
	
	
	
	
		Paint myPaint = new Paint();
		// Getting Canvas of Image
		Canvas c = new Canvas();
		// Filling Canvas with Red Color
		c.drawColor(Color.RED);

		c.drawLine(0, 0, 100, 100, myPaint);
		imageView.draw(c);
		
		AnimRotateAll(imageView);
		return imageView;

	}
	
	
	public static void AnimRotateAll(ImageView myview) {
		Animation myanimation = AnimationUtils.loadAnimation(context,
				R.anim.custom_anim_rotate);
		myview.setAnimation(myanimation);

	}

	/**
	 * Returns the names listed under the asset directory, or null if listing throws IOException.
	 */
	public static ArrayList<String> AssettenDosyaAdlariniGetir(String directory) {

		AssetManager assetManager = context.getAssets();

		String[] files;

		try {
			files = assetManager.list(directory);
			ArrayList<String> fileList = new ArrayList<String>();

			for (int i = 0; i < files.length; i++) {

				fileList.add(files[i]);
			}
			return fileList;
		} catch (IOException e) {

			e.printStackTrace();
			return null;
		}

	}

	public static Bitmap getBitmapFromAssets(String folder, int position) {
		Bitmap bitmap = null;
		AssetManager assetManager = context.getAssets();
		InputStream istr;

		try {
			istr = assetManager.open(folder + "/"
					+ objectslist.get(position));
			bitmap = BitmapFactory.decodeStream(istr);
			istr.close();
		} catch (IOException e) {
			return null;
		}
		return bitmap;

	}

	/**
	 * Opens folder/imagename directly, independent of objectslist; returns null when the asset
	 * cannot be opened.
	 */
	public static Bitmap getBitmapFromAssets(String folder, String imagename) {
		Bitmap bitmap = null;
		AssetManager assetManager = context.getAssets();
		InputStream istr;

		try {
			istr = assetManager.open(folder + "/" + imagename);
			bitmap = BitmapFactory.decodeStream(istr);
			istr.close();
		} catch (IOException e) {
			return null;
		}
		return bitmap;

	}

	/**
	 * Returns numbers distinct values from 0 to max-1 in the order drawn. It loops until that many
	 * unique values appear, so numbers must not exceed max.
	 */
	private ArrayList<Integer> getRandomNumbers(int max, int numbers) {
		int totaladded = 0;
		int myrandomnumber = 0;

		ArrayList<Integer> temp = new ArrayList<Integer>();
		temp.clear();

		while (totaladded < numbers) {
			myrandomnumber = new Random().nextInt(max);

			// Only keep numbers that were not picked before
			if (!temp.contains(myrandomnumber)) {
				temp.add(myrandomnumber);
				totaladded++;
			}

		}

		return temp;
	}

}
