/*
 * Drives the main VolumeControl screen through its views and checks the effects on the shadowed
 * audio, Wi-Fi, Bluetooth, activity and notification services and on the preference file. Each
 * test starts its own screen. Calling start() again after a change is how the tests check
 * persistence, because the new screen reads what the earlier one saved. Content providers
 * registered under the "settings" authority answer the app's settings queries. Broadcasts are sent
 * and then the looper is drained, so the receivers run before the assertions.
 */
package com.lorlelin.mokkouyou.android.volume;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class MainScreenTest extends AppCase {

	/**
	 * These run in parallel with BARS. Each label shows "volume/max" for its slider.
	 */
	private static final int[] LABELS = { R.id.labelMedia, R.id.labelSystem, R.id.labelAlarm,
			R.id.labelNotify, R.id.labelRing, R.id.labelVoice };

	@Test
	public void startShowsEverySliderAtItsStreamVolume() throws Exception {
		// Each stream gets a different volume from 1 to 6, so a slider bound to the wrong stream
		// shows a wrong value. For example, ring (index 4) is set to 5.
		for (int i = 0; i < 6; i++) {
			audio().setStreamVolume(STREAMS[i], i + 1, 0);
		}
		VolumeControl vc = start();
		for (int i = 0; i < 6; i++) {
			SeekBar bar = view(vc, BARS[i]);
			int max = audio().getStreamMaxVolume(STREAMS[i]);
			assertEquals(i + 1, bar.getProgress());
			assertEquals(max, bar.getMax());
			assertEquals((i + 1) + "/" + max, ((TextView) view(vc, LABELS[i])).getText().toString());
		}
	}

	@Test
	public void movingASliderSetsItsStreamAndLabel() throws Exception {
		VolumeControl vc = start();
		for (int i = 0; i < 6; i++) {
			SeekBar bar = view(vc, BARS[i]);
			// setProgress fires the slider's change listener. The stream volume and the label both
			// follow from that listener.
			bar.setProgress(i + 2);
			assertEquals(i + 2, audio().getStreamVolume(STREAMS[i]));
			assertEquals((i + 2) + "/" + bar.getMax(), ((TextView) view(vc, LABELS[i])).getText().toString());
		}
	}

	/** The system's setting row that says notification follows ring. */
	public static class LinkedSetting extends ContentProvider {
		/**
		 * Returns one row of "1" whatever the URI, projection or selection is, so every lookup
		 * through this provider sees the same value.
		 */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor cursor = new MatrixCursor(new String[] { Settings.System.VALUE });
			cursor.addRow(new Object[] { "1" });
			return cursor;
		}
		public boolean onCreate() { return true; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String s, String[] a) { return 0; }
		public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	/**
	 * Returns a cursor with no rows and keeps it in a static field. The test can then check that
	 * the app closed the cursor even though it found nothing to read.
	 */
	public static class NoLinkSetting extends LinkedSetting {
		static Cursor last;
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			return last = new MatrixCursor(new String[] { Settings.System.VALUE });
		}
	}

	@Test
	public void missingLinkRowStillClosesItsCursor() throws Exception {
		// The provider must be registered before start(), so that the screen's startup query
		// reaches it.
		Robolectric.setupContentProvider(NoLinkSetting.class, "settings");
		start();
		assertTrue(NoLinkSetting.last.isClosed());
	}

	@Test
	public void linkedRingMovesNotificationAndTheNoticeRemembersYes() throws Exception {
		Robolectric.setupContentProvider(LinkedSetting.class, "settings");
		VolumeControl vc = start();
		SeekBar notify = view(vc, R.id.SeekBarNotify);
		// When notification is linked to ring, the notify slider is disabled and both the notify
		// and ring titles end with " *".
		assertFalse(notify.isEnabled());
		assertTrue(((TextView) view(vc, R.id.TextViewNotify)).getText().toString().endsWith(" *"));
		assertTrue(((TextView) view(vc, R.id.TextViewRing)).getText().toString().endsWith(" *"));
		// The notification stream is set to 4 by hand before the ring slider moves. The assertion
		// therefore checks that the notify slider shows 4 after the ring change.
		audio().setStreamVolume(AudioManager.STREAM_NOTIFICATION, 4, 0);
		((SeekBar) view(vc, R.id.SeekBarRing)).setProgress(4);
		assertEquals(4, notify.getProgress());

		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(notice.isShowing());
		// The negative button closes the notice without storing DONT_NOTICE_AGAIN. The next start
		// therefore builds a new dialog, and the positive button stores true.
		notice.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(notice.isShowing());
		assertFalse(prefs().getBoolean("DONT_NOTICE_AGAIN", false));
		start();
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(notice, again);
		again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(prefs().getBoolean("DONT_NOTICE_AGAIN", false));
		start();
		// The latest dialog is still the one from the earlier start, which shows the third start
		// built no notice.
		assertSame(again, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void silentAndVibrateExcludeEachOtherAndLockTheRingerSliders() throws Exception {
		VolumeControl vc = start();
		ToggleButton silent = view(vc, R.id.ToggleSilent);
		ToggleButton vibrate = view(vc, R.id.ToggleButtonVib);
		// Silent and vibrate each lock the system, notify and ring sliders. Pressing vibrate
		// clears silent and makes the phone vibrate. Pressing vibrate a second time returns to
		// normal mode and unlocks the sliders.
		silent.performClick();
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio().getRingerMode());
		assertRingerSlidersEnabled(vc, false);
		vibrate.performClick();
		assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio().getRingerMode());
		assertFalse(silent.isChecked());
		assertRingerSlidersEnabled(vc, false);
		assertTrue(shadowOf((Vibrator) vc.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
		vibrate.performClick();
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio().getRingerMode());
		assertRingerSlidersEnabled(vc, true);
		silent.performClick();
		// A new screen reads the silent ringer mode and starts with the silent toggle on and the
		// sliders locked.
		VolumeControl again = start();
		assertTrue(((ToggleButton) view(again, R.id.ToggleSilent)).isChecked());
		assertRingerSlidersEnabled(again, false);
	}

	/**
	 * Only the system, notify and ring sliders follow the ringer mode. Media is checked to stay
	 * enabled in every case.
	 */
	private static void assertRingerSlidersEnabled(VolumeControl vc, boolean enabled) {
		for (int id : new int[] { R.id.SeekBarSystem, R.id.SeekBarNotify, R.id.SeekBarRing }) {
			assertEquals(enabled, vc.findViewById(id).isEnabled());
		}
		assertTrue(vc.findViewById(R.id.SeekBarMedia).isEnabled());
	}

	@Test
	public void muteSilencesEveryStreamAndIsRemembered() throws Exception {
		// Every stream starts at 3, so that mute has something to zero.
		for (int stream : STREAMS) {
			audio().setStreamVolume(stream, 3, 0);
		}
		VolumeControl vc = start();
		((View) view(vc, R.id.ToggleMute)).performClick();
		for (int stream : STREAMS) {
			assertEquals(0, audio().getStreamVolume(stream));
		}
		// The mute state outlives the screen: a freshly started screen shows mute checked.
		assertTrue(((ToggleButton) view(start(), R.id.ToggleMute)).isChecked());
	}

	@Test
	public void savedCustomVolumesComeBackAndCustomExcludesMute() throws Exception {
		VolumeControl vc = start();
		for (int i = 0; i < 6; i++) {
			((SeekBar) view(vc, BARS[i])).setProgress(i + 1);
		}
		// Menu item 1 records the slider values that the custom toggle later restores. Here they
		// are 1 to 6.
		shadowOf(vc).clickMenuItem(1);
		ToggleButton mute = view(vc, R.id.ToggleMute);
		ToggleButton custom = view(vc, R.id.ToggleButtonCustom);
		mute.performClick();
		// Custom, pressed while mute is on, clears mute and restores both the sliders and the
		// streams. Pressing mute afterwards clears custom in turn.
		custom.performClick();
		assertFalse(mute.isChecked());
		for (int i = 0; i < 6; i++) {
			assertEquals(i + 1, ((SeekBar) view(vc, BARS[i])).getProgress());
			assertEquals(i + 1, audio().getStreamVolume(STREAMS[i]));
		}
		mute.performClick();
		assertFalse(custom.isChecked());
	}

	@Test
	public void shortcutButtonsAndTheCompactMenuStartTheSettings() throws Exception {
		// actions and buttons run in parallel, so the button at index i must start actions[i].
		String[] actions = { Settings.ACTION_LOCATION_SOURCE_SETTINGS, Settings.ACTION_WIRELESS_SETTINGS,
				Settings.ACTION_WIFI_SETTINGS, Settings.ACTION_DISPLAY_SETTINGS, Settings.ACTION_SOUND_SETTINGS,
				Settings.ACTION_APPLICATION_SETTINGS, Settings.ACTION_SETTINGS };
		int[] buttons = { R.id.btnSettingGps, R.id.btnSettingWireless, R.id.btnSettingWifi, R.id.btnSettingDisplay,
				R.id.btnSettingSound, R.id.btnSettingApplication, R.id.btnSettingMain };
		VolumeControl vc = start();
		for (int i = 0; i < buttons.length; i++) {
			((View) view(vc, buttons[i])).performClick();
			assertEquals(actions[i], shadowOf(vc).getNextStartedActivity().getAction());
		}
		((View) view(vc, R.id.btnSettingVolumer)).performClick();
		assertEquals(SettingActivity.class.getName(), shadowOf(vc).getNextStartedActivity().getComponent().getClassName());

		// pref_mode switches to the compact layout. The shortcut buttons are absent there, and
		// BtnSetting opens an 8-item list. Item 4 of that list starts sound settings, the same as
		// index 4 of actions.
		prefs().edit().putBoolean("pref_mode", true).commit();
		VolumeControl compact = start();
		assertNull(compact.findViewById(R.id.btnSettingGps));
		((View) view(compact, R.id.BtnSetting)).performClick();
		ShadowAlertDialog menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(8, menu.getItems().length);
		menu.clickOnItem(4);
		assertEquals(Settings.ACTION_SOUND_SETTINGS, shadowOf(compact).getNextStartedActivity().getAction());
	}

	@Test
	public void killTasksEndsTheOtherAppsOnly() throws Exception {
		// Three processes run, one of them this app's own package.
		ActivityManager am = (ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setProcesses(Arrays.asList(
				new ActivityManager.RunningAppProcessInfo("self", 1, new String[] { context().getPackageName() }),
				new ActivityManager.RunningAppProcessInfo("mail", 2, new String[] { "com.example.mail" }),
				new ActivityManager.RunningAppProcessInfo("game", 3, new String[] { "com.example.game" })));
		VolumeControl vc = start();
		((View) view(vc, R.id.killBtn)).performClick();
		// The toast counts 2, so the app left its own process alone. The shadow keeps the last
		// package passed to killBackgroundProcesses, and game being there shows the loop reached
		// the end of the list.
		assertEquals("Ended 2 apps", ShadowToast.getTextOfLatestToast());
		assertEquals("com.example.game", shadowOf(am).getBackgroundPackage());
	}

	@Test
	public void bluetoothToggleTurnsTheAdapterAndFollowsItsState() throws Exception {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		// The adapter starts disabled, so the first click must turn it on.
		adapter.disable();
		VolumeControl vc = start();
		ToggleButton toggle = view(vc, R.id.toggleBluetooth);
		toggle.performClick();
		assertTrue(adapter.isEnabled());
		// The toggle stays locked until the STATE_ON broadcast arrives. After that it shows
		// checked and is enabled.
		assertFalse(toggle.isEnabled());
		vc.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
		idle();
		assertTrue(toggle.isChecked() && toggle.isEnabled());
		toggle.performClick();
		assertFalse(adapter.isEnabled());
		vc.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
		idle();
		assertFalse(toggle.isChecked());
		assertTrue(toggle.isEnabled());
	}

	@Test
	public void withoutBluetoothTheToggleIsHidden() throws Exception {
		ShadowBluetoothAdapter.setIsBluetoothSupported(false);
		ActivityController<? extends Activity> controller = StartApp.launch();
		assertEquals(View.GONE, controller.get().findViewById(R.id.toggleBluetooth).getVisibility());
		// With Bluetooth unsupported, the toggle is hidden, and pause and resume must still
		// complete.
		controller.pause().resume();
	}

	@Test
	public void wifiToggleTurnsWifiAndReportsTheState() throws Exception {
		WifiManager wifi = (WifiManager) context().getSystemService(Context.WIFI_SERVICE);
		// Wi-Fi starts on, so the toggle starts checked and the click turns Wi-Fi off.
		wifi.setWifiEnabled(true);
		VolumeControl vc = start();
		ToggleButton toggle = view(vc, R.id.ToggleButtonWifi);
		TextView status = view(vc, R.id.TextViewStatus);
		assertTrue(toggle.isChecked());
		toggle.performClick();
		idle();
		assertFalse(wifi.isWifiEnabled());
		assertFalse(toggle.isEnabled());
		assertEquals("Turning Wi-Fi off…", status.getText().toString());
		// The settled DISABLED broadcast is what unchecks the toggle, unlocks it and posts "Wi-Fi
		// off".
		vc.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
		idle();
		assertFalse(toggle.isChecked());
		assertTrue(toggle.isEnabled());
		assertEquals("Wi-Fi off", status.getText().toString());
	}

	@Test
	public void volumeKeysArePassedOnUnlessDisabled() throws Exception {
		KeyEvent up = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
		// false lets the volume key through to the system. With pref_disable_volumebtn set, the
		// screen consumes the key and returns true.
		assertFalse(start().onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, up));
		prefs().edit().putBoolean("pref_disable_volumebtn", true).commit();
		assertTrue(start().onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, up));
	}

	@Test
	public void closeButtonClosesTheScreen() throws Exception {
		VolumeControl vc = start();
		((View) view(vc, R.id.Button01)).performClick();
		assertTrue(vc.isFinishing());
	}
}
