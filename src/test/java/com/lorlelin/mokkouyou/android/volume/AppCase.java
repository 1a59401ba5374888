/*
 * Gives the tests shared helpers: the application context, the "Volumer" preference file, the
 * audio manager, a launcher that returns the started VolumeControl, a way to drain the main
 * looper, and a view lookup without casts.
 */
package com.lorlelin.mokkouyou.android.volume;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Looper;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the tests share: the app started as StartApp starts it, and its preference file. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {

	/**
	 * BARS and STREAMS run in parallel. Index i pairs a slider with its stream, so index 0 is the
	 * media slider with STREAM_MUSIC and index 4 is ring.
	 */
	protected static final int[] BARS = { R.id.SeekBarMedia, R.id.SeekBarSystem, R.id.SeekBarAlarm,
			R.id.SeekBarNotify, R.id.SeekBarRing, R.id.SeekBarVoice };
	protected static final int[] STREAMS = { AudioManager.STREAM_MUSIC, AudioManager.STREAM_SYSTEM, AudioManager.STREAM_ALARM,
			AudioManager.STREAM_NOTIFICATION, AudioManager.STREAM_RING, AudioManager.STREAM_VOICE_CALL };

	protected static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	protected static SharedPreferences prefs() {
		return context().getSharedPreferences("Volumer", Context.MODE_PRIVATE);
	}

	protected static AudioManager audio() {
		return (AudioManager) context().getSystemService(Context.AUDIO_SERVICE);
	}

	protected static VolumeControl start() throws Exception {
		return (VolumeControl) StartApp.launch().get();
	}

	/**
	 * Runs the work posted to the main looper, such as broadcasts and dialog dismissals. Tests
	 * call this before asserting on the results.
	 */
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@SuppressWarnings("unchecked")
	protected static <T> T view(Activity activity, int id) {
		// The cast is unchecked. A wrong T only fails, with a ClassCastException, where the caller
		// assigns the result.
		return (T) activity.findViewById(id);
	}
}
