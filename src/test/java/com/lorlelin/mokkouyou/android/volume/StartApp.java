/*
 * Launches the app's launcher activity under Robolectric, prints the visible views' text and
 * slider states, and saves a rendering of the window as a PNG. launch() builds and sets up the
 * activity from the package manager's launch intent. start() then walks the decor view with
 * print() and draws it into a bitmap. Native graphics mode lets that draw produce real pixels.
 */
package com.lorlelin.mokkouyou.android.volume;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import java.io.FileOutputStream;

/**
 * The start: launches the activity that the manifest names as the launcher, prints what the
 * screen shows and saves it as target/start.png. Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	/** Starts the app as the launcher does: the package manager's launch intent. */
	static ActivityController<? extends Activity> launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// getLaunchIntentForPackage gives null when no activity is declared as the launcher, and
		// the next line then throws NullPointerException.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> start = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() runs the activity through create, start, resume and visible, so its window has
		// been laid out when launch() returns.
		return Robolectric.buildActivity(start, intent).setup();
	}

	@Test
	public void start() throws Exception {
		Activity activity = launch().get();
		View root = activity.getWindow().getDecorView();
		System.out.println("Started " + activity.getClass().getName() + " (" + activity.getTitle() + ")");
		print(root);
		// The size comes from the layout done in setup(); a zero width or height makes
		// createBitmap throw IllegalArgumentException.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The relative path resolves against the working directory, so a target folder must exist
		// there or the stream fails to open.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen saved: target/start.png");
	}

	/**
	 * Depth-first walk: a view that is not VISIBLE is skipped with all its children, and only
	 * groups are descended into.
	 */
	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof SeekBar) {
			SeekBar bar = (SeekBar) view;
			// For example, an enabled bar at 7 of 15 prints "[slider 7/15]".
			System.out.println("  [slider " + bar.getProgress() + "/" + bar.getMax() + (bar.isEnabled() ? "" : ", disabled") + "]");
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
