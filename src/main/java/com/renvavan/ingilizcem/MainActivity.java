/*
 * Lists the entries of the konular asset folder as topics, each row showing its name and, for
 * known topic names, a picture from the myimages assets. The adapter and the click handler share
 * one names list, so a row's position maps straight to its file name. Tapping a row starts
 * SelectedSubjectMenuActivity with that file name and idx as extras.
 */
package com.renvavan.ingilizcem;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
	String filename = null;
	int bkred, bkgreen, bkblue;
	int forered, foregreen, foreblue;
	Button textheader;
	String bk = null;
	float fontsize = 24f;
	int idx = 0;
	int con = 2;
	Typeface face = null;
	String iconname = "vineleaf";
	Cursor cursor = null;
	/**
	 * Filled once in onCreate; the adapter holds this same list, so positions match in getView and
	 * onItemClick.
	 */
	ArrayList<String> konular = new ArrayList<String>();
	myListAdapter adapter = null;
	public static final String DATE_TIME_FORMAT = "MM.dd.yyyy kk:mm:ss";
	int selectedsubject = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contentslist);
		konular.addAll(AssettenDosyaAdlariniGetir(idx));
		adapter = new myListAdapter(this, R.layout.konu_row, konular);
		ListView list = (ListView) findViewById(R.id.konulist);

		// A horizontal fade from transparent through red back to transparent.
		list.setDivider(new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, new int[]
    		                           {
    		                               Color.TRANSPARENT,
    		                               Color.RED,
    		                               Color.TRANSPARENT
    		                           }));        
    		        // Must come after setDivider, which resets the height to the drawable's
    		        // intrinsic height.
    		        list.setDividerHeight(7);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);

	}

	public Bitmap getBitmapFromAssets(String dirname, String filename) {
		AssetManager am = getAssets();
		// The path is myimages/dir/file with no extension added; the stream is closed either way,
		// and a read error yields null, which leaves the icon empty.
		try (InputStream is = am.open("myimages/" + dirname + "/" + filename)) {
			return BitmapFactory.decodeStream(is);

		} catch (IOException e) {
			return null;
		}
	}

	public ArrayList<String> AssettenDosyaAdlariniGetir(int idx) {
		AssetManager am = getAssets();

		try {
			// Names come in the order AssetManager.list returns them; on an IOException null is
			// returned.
			String[] dosyalar = am.list("konular");

			ArrayList<String> list = new ArrayList<String>();
			for (int i = 0; i < dosyalar.length; i++) {

				list.add(dosyalar[i]);
			}

			return list;

		} catch (IOException e) {

			e.printStackTrace();
		}
		return null;
	}

	class myListAdapter extends ArrayAdapter<String> {

		ArrayList<String> konular = new ArrayList<String>();

		public myListAdapter(Context context, int layoutResourceId, ArrayList<String> listObjects) {
			super(context, layoutResourceId, listObjects);
			this.konular = listObjects;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			LayoutInflater inflater = getLayoutInflater();
			View row = inflater.inflate(R.layout.konu_row, parent, false);
			TextView txtfilename = (TextView) row.findViewById(R.id.txtFilename);
			ImageView icon = (ImageView) row.findViewById(R.id.ivIcon);

			// Names are trimmed and compared ignoring case; a name not in this chain keeps
			// whatever icon the row layout gives.
			String fname = konular.get(position).trim();
			if (fname.equalsIgnoreCase("animals"))
				icon.setImageBitmap(getBitmapFromAssets("animals", "bear"));
			else if (fname.equalsIgnoreCase("classroom objects"))
				icon.setImageBitmap(getBitmapFromAssets("classroom objects", "book"));

			else if (fname.equalsIgnoreCase("colors"))
				icon.setImageBitmap(getBitmapFromAssets("colors", "red"));

			else if (fname.equalsIgnoreCase("insects"))
				icon.setImageBitmap(getBitmapFromAssets("insects", "bee"));

			else if (fname.equalsIgnoreCase("numbers"))
				icon.setImageBitmap(getBitmapFromAssets("numbers", "one"));
		
			else if (fname.equalsIgnoreCase("telling the time"))
				icon.setImageBitmap(getBitmapFromAssets("telling the time", "tentoone"));

			else if (fname.equalsIgnoreCase("vegetables and fruit"))
				icon.setImageBitmap(getBitmapFromAssets("vegetables and fruit", "apple"));

			else if (fname.equalsIgnoreCase("miscellaneous"))
				icon.setImageBitmap(getBitmapFromAssets("miscellaneous", "mountain"));
			else if (fname.equalsIgnoreCase("common verbs"))
				icon.setImageBitmap(getBitmapFromAssets("common verbs", "running"));
		
			// The label shows the untrimmed name.
			txtfilename.setText(konular.get(position));
			return row;
		}

	}

	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		selectedsubject = position;
		Bundle b = new Bundle();

		// Passes the asset file name at the tapped position; idx stays 0, since nothing in this
		// class changes it.
		filename = konular.get(selectedsubject);
		b.putString("filename", filename);
		b.putInt("idx", idx);
		Intent i = new Intent(this, SelectedSubjectMenuActivity.class);
		i.putExtras(b);
		startActivity(i);
	}

	

}
