/*
 * Covers the presets screen opened from the main menu, the status-bar notification and its boot
 * receiver, and the ad banner's ad-free period. Results are read back from the preference keys,
 * the shadowed notification manager, and a restarted main screen.
 */
package com.lorlelin.mokkouyou.android.volume;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.ToggleButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;


public class PresetsAndServicesTest extends AppCase {

	/**
	 * Menu item 2 starts CustomActivity for a result. The activity is built from that same intent,
	 * so it receives whatever VolumeControl put into it.
	 */
	private static CustomActivity openPresets(VolumeControl vc) {
		shadowOf(vc).clickMenuItem(2);
		return Robolectric.buildActivity(CustomActivity.class, shadowOf(vc).getNextStartedActivityForResult().intent).setup().get();
	}

	private static void savePreset(CustomActivity presets, int slot, String name) {
		// Slot numbers run from 1 to 4 and map to the check boxes by slot - 1. Checking a box
		// selects that slot for the save and delete buttons.
		presets.findViewById(new int[] { R.id.chkCustom1, R.id.chkCustom2, R.id.chkCustom3, R.id.chkCustom4 }[slot - 1]).performClick();
		CustomActivity.getCustomNameEdit(presets).setText(name);
		presets.findViewById(R.id.btnSave).performClick();
	}

	@Test
	public void presetsAreSavedDeletedAndAppliedFromTheMainScreen() throws Exception {
		VolumeControl vc = start();
		for (int i = 0; i < 6; i++) {
			((SeekBar) view(vc, BARS[i])).setProgress(i + 1);
		}
		CustomActivity presets = openPresets(vc);
		savePreset(presets, 2, "Evening");
		savePreset(presets, 3, "Night");
		// Saving into slot 3 clears slot 2's check, so only one slot is selected at a time.
		assertFalse(CustomActivity.getCustomCheck2(presets).isChecked());
		savePreset(presets, 4, "Spare");
		// Delete acts on the selected slot, which is slot 4, just saved.
		presets.findViewById(R.id.btnDelete).performClick();
		for (int i = 0; i < 6; i++) {
			int colorId = VolumeControl.colorIdsBySeekBar.get(BARS[i]);
			// Values are stored as "prefcustval_<colorId>_<slot>". For example, the media slider's
			// color id with slot 2 holds 1, which was the media slider's value at save time.
			assertEquals(i + 1, prefs().getInt("prefcustval_" + colorId + "_2", 0));
			assertFalse(prefs().contains("prefcustval_" + colorId + "_4"));
		}
		assertFalse(prefs().contains("pref_cust_name_4"));

		VolumeControl next = start();
		ToggleButton evening = view(next, R.id.tgCustom2);
		ToggleButton night = view(next, R.id.tgCustom3);
		assertEquals("Evening", evening.getText().toString());
		assertEquals("Night", night.getText().toString());
		// The preset toggles take their saved names, and the deleted slot's toggle is hidden.
		assertEquals(View.GONE, next.findViewById(R.id.tgCustom4).getVisibility());
		// All sliders go to zero first, so applying the preset visibly brings back 1 to 6.
		for (int id : BARS) {
			((SeekBar) view(next, id)).setProgress(0);
		}
		evening.performClick();
		for (int i = 0; i < 6; i++) {
			assertEquals(i + 1, audio().getStreamVolume(STREAMS[i]));
		}
		night.performClick();
		assertFalse(evening.isChecked());
		// Choosing Night clears Evening and records slot 3 as the current mode.
		assertTrue(prefs().getBoolean("pref_current_mode_custom3", false));
	}

	@Test
	public void notificationFollowsItsToggleItsOptionsAndBoot() throws Exception {
		NotificationManager nm = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
		// These options are read when the notification is posted. pref_hide_icon with order 0
		// gives the ticon icon, and pref_flg_ongoing adds the ongoing flag to no-clear.
		prefs().edit().putBoolean("pref_hide_icon", true).putBoolean("pref_flg_ongoing", true).putInt("pref_icon_order", 0).commit();
		ToggleButton toggle = view(start(), R.id.ToggleNotfy);
		toggle.performClick();
		Notification shown = shadowOf(nm).getAllNotifications().get(0);
		assertEquals(R.drawable.ticon, shown.icon);
		assertEquals(Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT, shown.flags);
		assertEquals(Long.MAX_VALUE, shown.when);
		assertEquals("Volume control", shown.tickerText.toString());
		assertEquals("Volume control", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(VolumeControl.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
		ToggleButton again = view(start(), R.id.ToggleNotfy);
		assertTrue(again.isChecked());
		again.performClick();
		assertTrue(shadowOf(nm).getAllNotifications().isEmpty());

		// With the preferences cleared, the defaults apply: boot posts a notification with the
		// notify icon. Setting pref_bootup to false stops boot from posting anything.
		prefs().edit().clear().commit();
		context().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		idle();
		assertEquals(R.drawable.notify, shadowOf(nm).getAllNotifications().get(0).icon);
		nm.cancelAll();
		prefs().edit().putBoolean("pref_bootup", false).commit();
		context().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		idle();
		assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
	}

	@Test
	public void tappedAdGivesAdFreeDaysWhenAllowed() throws Exception {
		ActivityController<? extends Activity> controller = StartApp.launch();
		ViewGroup banner = view(controller.get(), R.id.adlayout);
		// Without use_no_ads, tapping the ad keeps the banner after resume.
		banner.getChildAt(0).performClick();
		controller.pause().resume();
		assertEquals(1, banner.getChildCount());
		// With use_no_ads set and no code_to, a tap hides the banner at the next resume. A code_to
		// in the past brings the banner back.
		prefs().edit().putBoolean("use_no_ads", true).remove("code_to").commit();
		controller.pause().resume();
		assertEquals(1, banner.getChildCount());
		banner.getChildAt(0).performClick();
		controller.pause().resume();
		assertEquals(0, banner.getChildCount());
		prefs().edit().putLong("code_to", System.currentTimeMillis() - 1).commit();
		controller.pause().resume();
		assertEquals(1, banner.getChildCount());

		// The presets screen also shows an ad page in its WebView.
		WebView page = view(openPresets((VolumeControl) controller.get()), R.id.ad);
		assertEquals("http://ads.example/volumer/ad.html#ad", shadowOf(page).getLastLoadedUrl());
	}
}
