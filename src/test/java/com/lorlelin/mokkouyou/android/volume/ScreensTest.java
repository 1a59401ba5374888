/*
 * Checks the secondary screens: settings, the button and slider style pickers, and the recent-apps
 * picker. Where possible, each is opened from the intent the app itself started. The tests then
 * check how the values these screens save change the next main screen. Pressing back with unsaved
 * style changes is checked through the confirm dialogs: negative keeps the screen open, positive
 * leaves it.
 */
package com.lorlelin.mokkouyou.android.volume;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class ScreensTest extends AppCase {

	/**
	 * Fails if the app's intent targets a different screen. Otherwise it builds the screen from
	 * that intent, so any extras reach it.
	 */
	private static <T extends android.app.Activity> T open(Class<T> screen, Intent intent) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/**
	 * Returns the resource id the drawable was inflated from, so tests can compare backgrounds and
	 * thumbs by id.
	 */
	private static int resId(Drawable drawable) {
		return shadowOf(drawable).getCreatedFromResId();
	}

	@Test
	public void settingsOfferEveryKeyAndTakeEffectAtTheNextStart() throws Exception {
		VolumeControl vc = start();
		// Menu item 0 opens SettingActivity.
		shadowOf(vc).clickMenuItem(0);
		SettingActivity settings = open(SettingActivity.class, shadowOf(vc).getNextStartedActivity());
		String[] on = { "pref_media", "pref_system", "pref_alarm", "pref_notification", "pref_ring", "pref_voice",
				"pref_volume_mode", "pref_shortcut", "pref_tasks", "pref_wifi", "pref_bluetooth", "pref_bootup" };
		String[] off = { "pref_mode", "pref_full_screen", "pref_launch", "pref_disable_volumebtn", "pref_hide_icon",
				"pref_flg_ongoing", "use_no_ads" };
		// Each value is read with the opposite default: false for the "on" keys and true for the
		// "off" keys. So each assertion shows a value was actually stored, not just defaulted.
		for (String key : on) {
			assertTrue(key, ((CheckBoxPreference) settings.findPreference(key)).isChecked());
			assertTrue(key, prefs().getBoolean(key, false));
		}
		for (String key : off) {
			assertFalse(key, ((CheckBoxPreference) settings.findPreference(key)).isChecked());
			assertFalse(key, prefs().getBoolean(key, true));
		}
		// Preferences 3 and 4 of the screen open the button style and slider style pickers.
		assertEquals(BtnSettingActivity.class.getName(), settings.getPreferenceScreen().getPreference(3).getIntent().getComponent().getClassName());
		assertEquals(SeekBarSettingActivity.class.getName(), settings.getPreferenceScreen().getPreference(4).getIntent().getComponent().getClassName());
		ListPreference theme = (ListPreference) settings.findPreference("pref_theme");
		theme.setValue("light");
		assertEquals(android.R.style.Theme_Light, SettingActivity.getThemeId(prefs()));
		ListPreference order = (ListPreference) settings.findPreference("pref_icon_order");
		// The change listener is called by hand because setValue alone does not run it. The
		// listener stores an int, 2, while the list keeps the string "2".
		order.getOnPreferenceChangeListener().onPreferenceChange(order, "2");
		assertEquals(2, prefs().getInt("pref_icon_order", 1));
		assertEquals("2", order.getValue());

		// Unchecking these keys hides their rows on the next start. pref_mode switches to the
		// compact layout, which has BtnSetting. The system row stays visible as a control.
		for (String key : new String[] { "pref_media", "pref_wifi", "pref_bluetooth", "pref_shortcut", "pref_tasks", "pref_volume_mode" }) {
			((CheckBoxPreference) settings.findPreference(key)).setChecked(false);
		}
		((CheckBoxPreference) settings.findPreference("pref_mode")).setChecked(true);
		VolumeControl next = start();
		for (int id : new int[] { R.id.LinearLayoutMedia, R.id.LinearLayoutWifi, R.id.toggleBluetooth,
				R.id.LinearLayoutShortCut, R.id.LinearLayoutTask, R.id.LinearLayoutMute }) {
			assertEquals(View.GONE, next.findViewById(id).getVisibility());
		}
		assertEquals(View.VISIBLE, next.findViewById(R.id.LinearLayoutSystem).getVisibility());
		assertNotNull(next.findViewById(R.id.BtnSetting));
	}

	@Test
	public void themeAndFullScreenApplyToEveryScreen() throws Exception {
		prefs().edit().putString("pref_theme", "notitle").putBoolean("pref_full_screen", true).commit();
		// Both screens are AbstractActivity subclasses, and both apply "notitle" as the
		// no-title-bar theme and add the full-screen flag.
		for (AbstractActivity screen : new AbstractActivity[] { start(),
				Robolectric.buildActivity(SeekBarSettingActivity.class).setup().get() }) {
			assertEquals(android.R.style.Theme_Black_NoTitleBar, screen.getThemeResId());
			assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		}
	}

	@Test
	public void savedButtonStyleDressesTheMainScreen() throws Exception {
		// These four arrays run in parallel. Each index gives a style's radio id name and the
		// expected button drawable, toggle drawable and text color.
		String[] styles = { "rbbRed", "rbbWeb1" };
		int[] buttons = { R.drawable.btn_sf_red, R.drawable.btn_sf_web1_1 };
		int[] toggles = { R.drawable.tb_red, R.drawable.tb_web1_1 };
		int[] text = { Color.WHITE, Color.parseColor("#424242") };
		for (int i = 0; i < styles.length; i++) {
			BtnSettingActivity screen = Robolectric.buildActivity(BtnSettingActivity.class).setup().get();
			// The radio id is looked up by its name, so the checked id matches the string the save
			// is expected to store.
			BtnSettingActivity.getStyleGroup(screen).check(screen.getResources().getIdentifier(styles[i], "id", screen.getPackageName()));
			screen.findViewById(R.id.btnBarSave).performClick();
			assertEquals(styles[i], prefs().getString("KEY_PREF_BTN_STYLE", null));
			VolumeControl vc = start();
			Button close = view(vc, R.id.Button01);
			assertEquals(buttons[i], resId(close.getBackground()));
			assertEquals(text[i], close.getCurrentTextColor());
			assertEquals(toggles[i], resId(vc.findViewById(R.id.ToggleMute).getBackground()));
		}
		// With an unknown style name, the screen does not keep the previous style's background or
		// text color.
		prefs().edit().putString("KEY_PREF_BTN_STYLE", "rbbGone").commit();
		Button close = view(start(), R.id.Button01);
		assertNotEquals(R.drawable.btn_sf_web1_1, resId(close.getBackground()));
		assertNotEquals(text[1], close.getCurrentTextColor());
	}

	/**
	 * Sends both key down and key up, so back handling on either event is reached.
	 */
	private static void back(android.app.Activity screen) {
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void backWithAnUnsavedButtonStyleAsks() throws Exception {
		BtnSettingActivity screen = Robolectric.buildActivity(BtnSettingActivity.class).setup().get();
		// Changing the style without saving makes back ask first. Negative keeps the screen,
		// positive finishes it, and neither writes KEY_PREF_BTN_STYLE.
		BtnSettingActivity.getStyleGroup(screen).check(R.id.rbbMono);
		back(screen);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(screen.isFinishing());
		back(screen);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(screen.isFinishing());
		assertNull(prefs().getString("KEY_PREF_BTN_STYLE", null));
	}

	@Test
	public void sliderStyleRedrawsThePreviewAndDressesTheMainSliders() throws Exception {
		SeekBarSettingActivity screen = Robolectric.buildActivity(SeekBarSettingActivity.class).setup().get();
		ViewGroup preview = view(screen, R.id.seekPreview);
		((RadioGroup) view(screen, R.id.rgSeek)).check(R.id.rbSeekBlue);
		((RadioGroup) view(screen, R.id.rgThumb)).check(R.id.rbThumbRed);
		SeekBar bar = (SeekBar) preview.getChildAt(0);
		assertEquals(R.drawable.seek_blue, resId(bar.getProgressDrawable()));
		assertEquals(R.drawable.thumb_red, resId(bar.getThumb()));
		back(screen);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(ask.isShowing());
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		// Once saved, back finishes without a new dialog: the latest dialog is still the earlier
		// one.
		screen.findViewById(R.id.btnSeekSave).performClick();
		assertEquals("rbSeekBlue", prefs().getString("KEY_PREF_SEEK_STYLE", null));
		assertEquals("rbThumbRed", prefs().getString("KEY_PREF_THUMB_STYLE", null));
		back(screen);
		assertSame(ask, ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(screen.isFinishing());

		VolumeControl vc = start();
		for (int id : BARS) {
			assertEquals(R.drawable.seek_blue, resId(((SeekBar) view(vc, id)).getProgressDrawable()));
			assertEquals(R.drawable.thumb_red, resId(((SeekBar) view(vc, id)).getThumb()));
		}
		// An unknown seek style leaves the main slider without seek_blue, and the picker falls
		// back to rbSeekNormal.
		prefs().edit().putString("KEY_PREF_SEEK_STYLE", "rbSeekGone").commit();
		assertNotEquals(R.drawable.seek_blue, resId(((SeekBar) view(start(), R.id.SeekBarMedia)).getProgressDrawable()));
		SeekBarSettingActivity again = Robolectric.buildActivity(SeekBarSettingActivity.class).setup().get();
		assertEquals(R.id.rbSeekNormal, ((RadioGroup) view(again, R.id.rgSeek)).getCheckedRadioButtonId());
	}

	@Test
	public void chosenAppsFillTheLauncherRowAndLaunch() throws Exception {
		ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Inbox");
		ComponentName game = new ComponentName("com.example.game", "com.example.game.Play");
		// Both apps are registered with the package manager and listed as recent tasks, so the
		// picker can show and launch them.
		List<ActivityManager.RecentTaskInfo> recent = new ArrayList<>();
		for (ComponentName app : new ComponentName[] { mail, game }) {
			shadowOf(context().getPackageManager()).addActivityIfNotPresent(app);
			ActivityManager.RecentTaskInfo info = new ActivityManager.RecentTaskInfo();
			info.baseIntent = new Intent().setComponent(app);
			recent.add(info);
		}
		shadowOf((ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE)).setRecentTasks(recent);

		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.btnRecentTask).performClick();
		RecentTaskActivity tasks = open(RecentTaskActivity.class, shadowOf(settings).getNextStartedActivity());
		ListView list = view(tasks, R.id.recentList);
		ViewGroup chosen = view(tasks, R.id.launchListLayout);
		// Checking both list rows adds two entries to the chosen row. Tapping entry 0 (mail)
		// removes it and leaves only game stored. Checking mail again appends it after game.
		for (int i = 0; i < 2; i++) {
			((CheckBox) list.getAdapter().getView(i, null, list).findViewById(R.id.launchCheck)).performClick();
		}
		assertEquals(2, chosen.getChildCount());
		chosen.getChildAt(0).performClick();
		assertEquals("com.example.game/com.example.game.Play;", prefs().getString("PREF_LAUNCH_TASKS", ""));
		((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.launchCheck)).performClick();

		// A component that is not installed is appended. The main screen drops it, shows 2 buttons
		// and rewrites the stored list without it.
		prefs().edit().putBoolean("pref_launch", true)
				.putString("PREF_LAUNCH_TASKS", prefs().getString("PREF_LAUNCH_TASKS", "") + "gone.app/gone.app.Main;").commit();
		VolumeControl vc = start();
		ViewGroup row = view(vc, R.id.topLauncher);
		assertEquals(View.VISIBLE, row.getVisibility());
		assertEquals(2, row.getChildCount());
		assertEquals("com.example.game/com.example.game.Play;com.example.mail/com.example.mail.Inbox;",
				prefs().getString("PREF_LAUNCH_TASKS", ""));
		// Child 1 is mail. It is launched by its component with CATEGORY_LAUNCHER.
		row.getChildAt(1).performClick();
		Intent launched = shadowOf(vc).getNextStartedActivity();
		assertEquals(mail, launched.getComponent());
		assertTrue(launched.hasCategory(Intent.CATEGORY_LAUNCHER));
	}
}
