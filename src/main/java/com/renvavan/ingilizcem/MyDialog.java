package com.renvavan.ingilizcem;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A message in a dialog that the OK button closes.
 */
public class MyDialog {

	public static void ShowMessage(Context context, String message) {
		new AlertDialog.Builder(context).setMessage(message).setPositiveButton("OK", null).show();
	}
}
