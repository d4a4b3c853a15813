package com.renvavan.ingilizcem;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

/**
 * Shared helpers of the screens: sounds from the assets, the screen width, text files under a
 * folder of the external storage, and the answer shown in a blank-filling question.
 */
public class utils {

	/**
	 * Plays folder/file from the assets and releases the player when it completes. Any failure,
	 * such as a missing file, is swallowed and nothing plays.
	 */
	public static void PlaySoundFromAsset(Context context, String folder, String file) {
		MediaPlayer player = null;
		try {
			AssetFileDescriptor descriptor = context.getAssets().openFd(folder + "/" + file);
			player = new MediaPlayer();
			try {
				player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
			} finally {
				descriptor.close();
			}
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
			player.prepare();
			player.start();
		} catch (Exception e) {
			if (player != null)
				player.release();
		}
	}

	/**
	 * The name of a file picked at random from the asset folder, or "" when it can't be listed.
	 */
	public static String getRandomGoodBadSoundFromAssets(Context context, String folder) {
		try {
			String[] files = context.getAssets().list(folder);
			return files[new Random().nextInt(files.length)];
		} catch (IOException e) {
			return "";
		}
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	private static File getFile(String dir, String file) {
		return new File(new File(Environment.getExternalStorageDirectory(), dir), file);
	}

	private static void writeText(String dir, String file, String text, boolean append) {
		File f = getFile(dir, file);
		f.getParentFile().mkdirs();
		try {
			FileWriter writer = new FileWriter(f, append);
			writer.write(text);
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void SaveTextToSdCard(String dir, String file, String text) {
		writeText(dir, file, text, false);
	}

	public static void SaveTextToSdCardAppend(String dir, String file, String text) {
		writeText(dir, file, text, true);
	}

	public static boolean doesFileExist(String dir, String file) {
		return getFile(dir, file).exists();
	}

	/**
	 * The file's lines, without their line ends; empty when it can't be read.
	 */
	public static ArrayList<String> loadTextLinesFromSdCard(String dir, String file) {
		ArrayList<String> lines = new ArrayList<String>();
		try {
			BufferedReader in = new BufferedReader(new FileReader(getFile(dir, file)));
			String line;
			while ((line = in.readLine()) != null)
				lines.add(line);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return lines;
	}

	public static String LoadTextFromSdCard(String dir, String file) {
		StringBuilder buf = new StringBuilder();
		for (String line : loadTextLinesFromSdCard(dir, file)) {
			buf.append(line);
			buf.append("\n");
		}
		return buf.toString();
	}

	/**
	 * The head with its blank ("....") replaced by the answer in bold yellow, as HTML.
	 */
	public static String InsertAnswer(String head, String answer) {
		return head.replace("....", "<font color=\"#ffff00\"><b>" + answer + "</b></font>");
	}
}
