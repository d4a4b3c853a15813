/*
 * Starts the app from the launch intent that the package manager reports and checks the main
 * screen's topic list. The list must have two rows, animals then numbers, and each row must have
 * an icon bitmap. Tapping the second row must start the subject menu with numbers as the filename
 * extra.
 */
package com.renvavan.ingilizcem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** Starts the app as the launcher does: the manifest's launcher entry, then setup. */
	static MainActivity launch() {
		android.content.Context c = RuntimeEnvironment.getApplication();
		Intent launcher = c.getPackageManager().getLaunchIntentForPackage(c.getPackageName());
		// Checks that the manifest's launcher entry is MainActivity before that activity is built
		// with the intent.
		assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
	}

	@Test
	public void listsTopicsWithIconsAndOpensTheSubjectMenu() {
		MainActivity activity = launch();
		ListView list = activity.findViewById(R.id.konulist);
		// The ListView has no child rows until it is laid out; populateItems creates them so that
		// getChildAt can reach them.
		shadowOf(list).populateItems();
		assertEquals(2, list.getChildCount());
		for (int i = 0; i < 2; i++) {
			android.view.View row = list.getChildAt(i);
			String topic = ((TextView) row.findViewById(R.id.txtFilename)).getText().toString();
			assertEquals(i == 0 ? "animals" : "numbers", topic);
			assertNotNull(((BitmapDrawable) ((ImageView) row.findViewById(R.id.ivIcon)).getDrawable()).getBitmap());
		}
		shadowOf(list).performItemClick(1);
		// Robolectric records the started intent instead of launching it, so its target and extra
		// can be read here.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(SelectedSubjectMenuActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("numbers", next.getStringExtra("filename"));
	}
}
