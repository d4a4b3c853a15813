/*
 * Builds a grid of i distinct pictures picked at random from the asset folder myimages/<submenu>.
 * The three-argument constructor lists that folder's file names, draws i unique indices with
 * getRandomNumbers and stores the chosen names in the static objectslist. getView then creates or
 * reuses an ImageView sized from the screen width. It tags the view with the file name, loads the
 * picture through getBitmapFromAssets by position and starts the rotate animation. The context and
 * list are static, so the static helpers depend on a constructor having run first.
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

public class definitionsAdapter extends BaseAdapter {
	/**
	 * Static, so every instance and the static helpers use the Context passed to whichever
	 * constructor ran last.
	 */
	private static Context context;
	
	String submenu;
	int screenwidth = 600;
/**
 * Shared by all instances: the three-argument constructor clears and refills it, so getCount and
 * getView reflect the adapter built most recently.
 */
public static ArrayList<String> objectslist = new  ArrayList<String>();

	public definitionsAdapter(Context c) {
		context = c;
	}

	/**
	 * i must not exceed the number of files in myimages/<myobj>, because getRandomNumbers has to
	 * find i distinct indices.
	 */
	definitionsAdapter(Context c, String myobj, int i) {
		submenu = myobj;
		context = c;
		ArrayList<Integer> randomnumbertemp = new ArrayList<Integer>();
		ArrayList<String> myobjectstemp = new ArrayList<String>();
		myobjectstemp.clear();
		myobjectstemp.addAll(AssettenDosyaAdlariniGetir("myimages/" + myobj));
		

		objectslist.clear();
		screenwidth = utils.getScreenWidth(c);
		

		randomnumbertemp.clear();
		randomnumbertemp = getRandomNumbers(myobjectstemp.size(), i);
		for (int j = 0; j < i; j++) {
			objectslist.add(myobjectstemp.get(randomnumbertemp.get(j)));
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

		ImageView imageView;
		if (convertView != null) {
			imageView = (ImageView) convertView;
		} else {
			// Four columns less a margin: on a 720 px wide screen a new cell is 720/4-20 = 160
			// wide and 720/5 = 144 high.
			int cellwidth = (screenwidth/4)-20 ;
			int cellheight = screenwidth/5 ;
			imageView = new ImageView(context);

			imageView.setLayoutParams(new AbsListView.LayoutParams(cellwidth,
					cellheight));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setPadding(5, 5, 5, 5);
		}

		// The tag carries the asset file name and the id the grid position, so a click handler can
		// tell which picture was touched.
		imageView.setTag(objectslist.get(position));
		imageView.setId(position);
		imageView.setImageBitmap(getBitmapFromAssets("myimages/" + submenu,
				position));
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
	 * Returns the entry names under the asset directory in the order AssetManager lists them, or
	 * null when listing throws IOException.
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
	 * Takes the file name from objectslist at position, so it depends on a constructor having
	 * filled the list; returns null if the asset cannot be opened.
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
	 * Draws values from 0 to max-1 and keeps only unseen ones until numbers are kept, returned in
	 * draw order. With max 5, numbers 3 and draws 2,4,2,0, the result is [2,4,0]. numbers must not
	 * exceed max or the loop cannot end.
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
