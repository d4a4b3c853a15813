/*
 * Sets up a picture-to-word matching grid of 2n cells. The first n cells show pictures chosen at
 * random from myimages/<submenu>, and the last n show the same file names shuffled and drawn as
 * text cards. The constructor picks n distinct names and appends them to the static objectslist
 * twice, first in pick order and then in the order produced by Jumble. getView uses
 * numberofobjects to decide whether a position gets the asset picture or a card painted by
 * drawText. Either way the tag holds the name, so a picture cell and a word cell match when their
 * tags are equal.
 */
package com.renvavan.ingilizcem;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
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

public class matchnamesAdapter extends BaseAdapter {
	private static Context context;

	String submenu;
	int screenwidth = 600;
	public static ArrayList<String> objectslist = new ArrayList<String>();
	/**
	 * Split point between the picture half and the word half of objectslist; also the count of
	 * distinct names picked.
	 */
	int numberofobjects;

	public matchnamesAdapter(Context c) {
		context = c;
	}

	/**
	 * i must not exceed the number of files in myimages/<myobj>; the grid ends up with 2*i cells.
	 */
	matchnamesAdapter(Context c, String myobj, int i) {
		submenu = myobj;
		context = c;
		numberofobjects = i;
		ArrayList<Integer> randomnumbertemp = new ArrayList<Integer>();
		ArrayList<String> myobjectstemp = new ArrayList<String>();
		ArrayList<String> pickedobjects = new ArrayList<String>();
		ArrayList<String> extraobjects = new ArrayList<String>();
		myobjectstemp.clear();
		myobjectstemp.addAll(AssettenDosyaAdlariniGetir("myimages/" + myobj));

		objectslist.clear();
		screenwidth = utils.getScreenWidth(c);

		randomnumbertemp.clear();
		randomnumbertemp = getRandomNumbers(myobjectstemp.size(),
				numberofobjects);

		// Placeholders give set() valid indices in the next loop.
		for (int j = 0; j < numberofobjects; j++) {
			pickedobjects.add("");

		}

		// Copies the chosen names in the order getRandomNumbers drew them.
		for (int j = 0; j < numberofobjects; j++) {
			pickedobjects.set(j, myobjectstemp.get(randomnumbertemp.get(j)));

		}
		
		// First half shows the images, second half the same names shuffled
		extraobjects.addAll( Jumble(pickedobjects));
		objectslist.addAll(pickedobjects);
		objectslist.addAll(extraobjects);
	}

	/**
	 * Returns a shuffled copy by reading the input through a random permutation of its indices.
	 * For [a,b,c] and the permutation [2,0,1] the result is [c,a,b]; the input list is left
	 * unchanged.
	 */
	private ArrayList<String> Jumble(ArrayList<String> myarraylist) {
		ArrayList<String> temp = new ArrayList<String>();
		ArrayList<Integer> tempnumbers = new ArrayList<Integer>();
		tempnumbers.clear();
		tempnumbers = getRandomNumbers(myarraylist.size(), myarraylist.size());
		
		
		for (int j = 0; j < myarraylist.size(); j++) {
			temp.add(myarraylist.get(tempnumbers.get(j)));
			 
		 }
		

		return temp;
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

		ImageView imageView;
		int cellwidth = (screenwidth / 4);
		int cellheight = (int) (cellwidth * 0.75);

		if (convertView != null) {
			imageView = (ImageView) convertView;
		} else {

			imageView = new ImageView(context);

			imageView.setLayoutParams(new AbsListView.LayoutParams(cellwidth,
					cellheight));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setPadding(5, 5, 5, 5);
		}

		// Positions below numberofobjects belong to the picture half; the rest are word cards.
		if (position < numberofobjects) {

			
			imageView.setTag(objectslist.get(position));

			imageView.setId(position);

			// The picture is loaded by the name just stored in the tag and scaled to the cell, for
			// example 180 by 135 on a 720 px wide screen.
			imageView
					.setImageBitmap(Bitmap.createScaledBitmap(getBitmapFromAssets(
							"myimages/" + submenu, imageView.getTag().toString()),
							cellwidth, cellheight, true));
		} else {

			imageView.setTag(objectslist.get(position));

			imageView.setId(position);
			
			// The text card is painted at 320 by 240 and then scaled down to the cell size.
			Bitmap abitmap = Bitmap.createScaledBitmap(
					drawText((imageView.getTag().toString())), cellwidth, cellheight, true);
			imageView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
			imageView.setImageBitmap(abitmap );
			
		}

		AnimRotateAll(imageView);
		return imageView;

	}

	/**
	 * Paints a fixed 320 by 240 RGB_565 card: a solid background, a black oval, and the text in
	 * green at 55 px centred on it. The caller rescales the card to the grid cell.
	 */
	public Bitmap drawText(String text) {
		int cardwidth = 320;
		int cardheight = 240;
		
		Bitmap bitmap = Bitmap.createBitmap(cardwidth, cardheight,
				Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		  paint.setAntiAlias(true);
		paint.setColor(Color.BLACK);
		paint.setTextAlign(Paint.Align.CENTER);

		int backgroundcolor = Color.argb(0xFF, 74, 68, 120);
		canvas.drawColor(backgroundcolor);

		// The oval spans the full width and the middle third of the height: top 240/3 = 80, bottom
		// 80*2 = 160.
		int ovaltop = bitmap.getHeight() / 3;
		int ovalbottom = bitmap.getHeight() / 3 * 2;

		canvas.drawOval(new RectF(0, ovaltop, bitmap.getWidth(),
				ovalbottom), paint);

		paint.setColor(Color.GREEN);
		paint.setTextSize(55f);

		paint.measureText(text);

		// Calculate the positions
		int xPos = (bitmap.getWidth() / 2);
		// With centre alignment, x = 160 is the text's horizontal centre; y = 120+8 = 128 is the
		// baseline, a little below the middle, so the glyphs sit roughly inside the oval.
		int yPos = (bitmap.getHeight() / 2) + 8;

		// x and y is co ordinates where your Text will display in image.
		canvas.drawText(text, xPos, yPos, paint);

		return bitmap;
	}

	

	public static void AnimRotateAll(ImageView myview) {
		Animation myanimation = AnimationUtils.loadAnimation(context,
				R.anim.custom_anim_rotate);
		myview.setAnimation(myanimation);

	}

	/**
	 * Returns the names under the asset directory, or null when listing throws IOException.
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

	/**
	 * Looks the name up in objectslist by position, so the list must already be filled.
	 */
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
	 * Opens folder/imagename as an asset and decodes it; returns null if opening fails.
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
	 * Returns numbers distinct values from 0 to max-1 in draw order, retrying on repeats. numbers
	 * must be no larger than max for the loop to finish; Jumble passes equal values to get a full
	 * permutation.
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
