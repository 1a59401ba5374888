/*
 * Builds a volume panel with one SeekBar per audio stream (music, system, alarm, notification,
 * ring, voice call), plus toggles for ringer modes, custom presets, Wi-Fi and Bluetooth, shortcuts
 * into system settings, an ad banner and a strip of saved app icons. onCreate reads the inherited
 * prefs to pick the layout and decide which rows appear, works out whether notification volume
 * follows ring volume, and wires listener objects that are handed this activity. The static
 * accessors expose the private toggles, manager and handler to any code that holds a
 * VolumeControl. onResume refreshes what can change while the screen is away: the ad banner, the
 * app strip, the Bluetooth and Wi-Fi toggles and receivers, the linked-volume marks and the custom
 * toggles. onPause unregisters the receivers that onResume registered, and the ringVolumeLinked
 * flag set once in onCreate decides slider enabling, label marks and the sync alert.
 */
package com.lorlelin.mokkouyou.android.volume;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import unnamed.BluetoothHelper;
import unnamed.ToastCompat;
import unnamed.MuteCheckListener;
import unnamed.WifiClickListener;
import unnamed.RecentAppClickListener;
import unnamed.SyncCancelListener;
import unnamed.SyncOkListener;
import unnamed.LinkedSeekBarListener;
import unnamed.StatusPostRunnable;
import unnamed.WifiStateReceiver;
import unnamed.BluetoothStateReceiver;
import unnamed.SettingMenuListener;
import unnamed.SilentCheckListener;
import unnamed.CustomCheckListener;
import unnamed.VibrateCheckListener;
import unnamed.Button01ClickListener;
import unnamed.NotifyCheckListener;
import unnamed.BtnSettingClickListener;
import unnamed.KillTaskClickListener;
import unnamed.BluetoothClickListener;
import unnamed.CustomToggleListener;
import unnamed.ShortcutClickListener;
import unnamed.VolumeSeekBarListener;
import unnamed.BugReporter;
import unnamed.AdFreeManager;

/**
 * prefs comes from AbstractActivity, and this class reads it only after super.onCreate has run.
 */
public class VolumeControl extends AbstractActivity {

    /** SeekBar IDからLabel IDへのマッピング */
    public static final Map<Integer, Integer> labelIdsBySeekBar;
    /** SeekBar IDから色ID（sharedpref）へのマッピング */
    public static final Map<Integer, Integer> colorIdsBySeekBar;
    /** 連動SeekBar IDからLabel IDへのマッピング（system/notify/ring） */
    static final Map<Integer, Integer> linkedLabelIds;

    static {
        // The key set of this map is the list of all six sliders; onCreate and options-menu case 1
        // iterate it, so a new slider must be added here to be included. HashMap gives no
        // iteration order.
        Map<Integer, Integer> labels = new HashMap<Integer, Integer>();
        labels.put(R.id.SeekBarMedia, R.id.labelMedia);
        labels.put(R.id.SeekBarSystem, R.id.labelSystem);
        labels.put(R.id.SeekBarAlarm, R.id.labelAlarm);
        labels.put(R.id.SeekBarNotify, R.id.labelNotify);
        labels.put(R.id.SeekBarRing, R.id.labelRing);
        labels.put(R.id.SeekBarVoice, R.id.labelVoice);
        labelIdsBySeekBar = Collections.unmodifiableMap(labels);

        // In options-menu case 1 the value, not the name, becomes part of the preference key
        // "custom_" + value, so changing an entry changes which key that slider writes.
        Map<Integer, Integer> colors = new HashMap<Integer, Integer>();
        colors.put(R.id.SeekBarMedia, R.color.colorMedia);
        colors.put(R.id.SeekBarSystem, R.color.colorSystem);
        colors.put(R.id.SeekBarAlarm, R.color.colorAlarm);
        colors.put(R.id.SeekBarNotify, R.color.colorNotify);
        colors.put(R.id.SeekBarRing, 2131099672);
        colors.put(R.id.SeekBarVoice, 2131099676);
        colorIdsBySeekBar = Collections.unmodifiableMap(colors);

        // This map holds the same three sliders that disableSystemNotifyRingSliders turns off in
        // silent and vibrate modes.
        Map<Integer, Integer> linked = new HashMap<Integer, Integer>();
        linked.put(R.id.SeekBarSystem, R.id.labelSystem);
        linked.put(R.id.SeekBarNotify, R.id.labelNotify);
        linked.put(R.id.SeekBarRing, R.id.labelRing);
        linkedLabelIds = Collections.unmodifiableMap(linked);
    }
	/**
	 * This field stays null when the Bluetooth row is turned off in prefs; onResume dereferences
	 * it only while bluetoothEnabledPref is true.
	 */
	private BluetoothHelper bluetoothHelper;

	private ToggleButton bluetoothToggle;
	private WifiManager wifiManager;
	/**
	 * Both receivers are created once with the activity. They are registered in onResume and
	 * unregistered in onPause, each only while its matching pref flag is true.
	 */
	private BroadcastReceiver wifiReceiver = new WifiStateReceiver(this);
	private BroadcastReceiver bluetoothReceiver = new BluetoothStateReceiver(
			this);
	private TextView statusView;
	private ToggleButton wifiToggle;
	/**
	 * The Handler is built when the activity is constructed on the main thread, so Runnables
	 * posted to it run on the UI thread.
	 */
	private Handler handler = new Handler();
	/**
	 * These are the three sliders whose streams follow the ringer mode; media, alarm and voice
	 * stay enabled.
	 */
	private void disableSystemNotifyRingSliders(){
		findViewById(R.id.SeekBarSystem).setEnabled(false);
		findViewById(R.id.SeekBarNotify).setEnabled(false);
		findViewById(R.id.SeekBarRing).setEnabled(false);
	}
	public static void disableSliders(VolumeControl volumeControl){
		volumeControl.disableSystemNotifyRingSliders();
	}
	/**
	 * Only system and ring are re-enabled. Notify stays disabled while ringVolumeLinked is set,
	 * which matches the disabling of it in onCreate.
	 */
	public static void enableVolumeSliders(VolumeControl volumeControl){
		volumeControl.findViewById(R.id.SeekBarSystem).setEnabled(true);
		volumeControl.findViewById(R.id.SeekBarRing).setEnabled(true);
		if(!volumeControl.ringVolumeLinked){
			volumeControl.findViewById(R.id.SeekBarNotify).setEnabled(true);
		}
	}
	private ToggleButton muteToggle;
	private ToggleButton silentToggle;
	private ToggleButton vibToggle;
	private ToggleButton customToggle;
	private ToggleButton custom1Toggle,custom2Toggle,custom3Toggle,custom4Toggle;

	/**
	 * Both flags stay false until onCreate reads them. bluetoothEnabledPref is also forced to
	 * false when the adapter is unsupported, which makes onResume and onPause skip Bluetooth.
	 */
	private boolean wifiEnabledPref = false;
	private boolean bluetoothEnabledPref = false;
	private boolean ringVolumeLinked = false;
	/**
	 * This flag is loaded from DONT_NOTICE_AGAIN and set by suppressNoticeAgain. While it is
	 * false, every onResume with linked volumes shows the sync alert.
	 */
	private boolean noticeAgainDismissed;
	private AdView adView;
	
	/**
	 * adListener is created in setUpAdView, so it is non-null only once adLayout exists. adShown
	 * records whether adView is currently inside adLayout with a load requested.
	 */
	AdFreeManager adListener;
	private boolean adShown;
	protected LinearLayout adLayout;
	/**
	 * Filled from BtnSettingActivity.getButtonStyleResources and may be null. Index 0 styles the
	 * plain buttons, index 1 styles the toggles, and index 2 is passed for both.
	 */
	private int[] buttonSettings;
	/**
	 * Only slider positions are refreshed here, hidden bars included.
	 */
	public static void applySeekBarVolumes(final VolumeControl volumeControl, final AudioManager am) {
        // The max set during setup is kept and the "volume/max" labels are not rewritten here.
        // Example: music at 9 with max 15 moves the bar to 9 while the label keeps its earlier
        // text.
        volumeControl.syncSeekBarProgress(am, AudioManager.STREAM_MUSIC,R.id.SeekBarMedia);
        volumeControl.syncSeekBarProgress(am, AudioManager.STREAM_SYSTEM,R.id.SeekBarSystem);
		
        volumeControl.syncSeekBarProgress(am, AudioManager.STREAM_ALARM,R.id.SeekBarAlarm);
        volumeControl.syncSeekBarProgress(am, AudioManager.STREAM_NOTIFICATION,R.id.SeekBarNotify);
        volumeControl.syncSeekBarProgress(am, AudioManager.STREAM_RING,R.id.SeekBarRing);
        volumeControl.syncSeekBarProgress(am, AudioManager.STREAM_VOICE_CALL,R.id.SeekBarVoice);
	}
	/**
	 * The dialog items come from R.array.settingMenues, and SettingMenuListener receives the
	 * tapped index.
	 */
	public static void showSettingMenu(final VolumeControl volumeControl) {
		final AlertDialog.Builder dlg = new AlertDialog.Builder(volumeControl);
		dlg.setTitle(R.string.dialog_setting_title);
		dlg.setItems(R.array.settingMenues, new SettingMenuListener(volumeControl));

		dlg.create().show();
	}
	/** Called when the activity is first created. */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
        // This installs a process-wide default handler first, so an exception anywhere later in
        // onCreate reaches BugReporter; onStart then calls BugReporter.showReportDialog.
        Thread.setDefaultUncaughtExceptionHandler(new BugReporter(this));
		super.onCreate(savedInstanceState);
		// pref_mode chooses between two layouts that need not contain the same views. That is why
		// adLayout, BtnSetting, killBtn and the Wi-Fi toggle are null-checked further on.
		if(this.prefs.getBoolean("pref_mode", false)){
			this.setContentView(R.layout.sub);

		} else {
			this.setContentView(R.layout.main);

		}

		// The ads SDK is initialised before any AdView is built or asked to load.
		MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000/0000000000");
        adLayout = (LinearLayout) findViewById(R.id.adlayout);
		// Without an ad container, setUpAdView never runs and adListener stays null; onResume and
		// onDestroy test adLayout before touching either.
		if(adLayout != null){
			setUpAdView();
		
			if (!adListener.isAdFree()) {
				adLayout.addView(adView);
			
				AdRequest adRequest = new AdRequest.Builder().build();
				adView.loadAd(adRequest);
				adShown = true;
			}
		}

		// Both rows default to shown when the preference has never been saved.
		wifiEnabledPref = prefs.getBoolean("pref_wifi", true);
		bluetoothEnabledPref = prefs.getBoolean("pref_bluetooth", true);

		noticeAgainDismissed = prefs.getBoolean("DONT_NOTICE_AGAIN", false);
		final AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
		final int ringerMode = am.getRingerMode();

		Cursor c = null;
		// The system setting notifications_use_ring_volume is read first. A row with value "1"
		// marks the volumes as linked, and any other value leaves the flag false. A missing row,
		// or any exception (including a null cursor failing on moveToNext), falls back to the live
		// probe.
		try {
			c = getContentResolver().query(
					Settings.System.CONTENT_URI,
					new String[] { Settings.System.VALUE },
					"name=?",
					new String[] { "notifications_use_ring_volume" },
					null);
			if (c.moveToNext()) {
				if ("1".equals(c.getString(0))) {
					ringVolumeLinked = true;
				}
			} else {
				checkRingVolumeLinked(am, ringerMode);
			}
		} catch (Exception e) {
			checkRingVolumeLinked(am, ringerMode);
		} finally {
			// The cursor is closed on every path, including after the fallback probe has run.
			if (c != null) {
				c.close();
			}
		}
		
		// seekbarvis is reused for each row; a missing visibility preference counts as shown.
		boolean seekbarvis = prefs.getBoolean("pref_media", true);

        {
            	// The drawables are fetched again for each slider. Null results keep the layout's
            	// own drawables, because setupSeekBar applies only non-null ones.
            	setupSeekBar(am, AudioManager.STREAM_MUSIC, R.id.SeekBarMedia,
                        R.id.LinearLayoutMedia, seekbarvis,SeekBarSettingActivity.getProgressDrawable(prefs, getResources()),SeekBarSettingActivity.getThumbDrawable(prefs,getResources()));
		}
		
		seekbarvis = prefs.getBoolean("pref_system", true);

		        setupSeekBar(am, AudioManager.STREAM_SYSTEM, R.id.SeekBarSystem,
		                R.id.LinearLayoutSystem, seekbarvis,SeekBarSettingActivity.getProgressDrawable(prefs, getResources()),SeekBarSettingActivity.getThumbDrawable(prefs,getResources()));
		
		
		seekbarvis = prefs.getBoolean("pref_alarm", true);
		    
		        setupSeekBar(am, AudioManager.STREAM_ALARM, R.id.SeekBarAlarm,
		                R.id.LinearLayoutAlarm, seekbarvis,SeekBarSettingActivity.getProgressDrawable(prefs, getResources()),SeekBarSettingActivity.getThumbDrawable(prefs,getResources()));
		
		
		seekbarvis = prefs.getBoolean("pref_notification", true);
		// The notification bar is given the ring bar as its partner, together with the ring row's
		// visibility preference.
		boolean ringVisibility = prefs.getBoolean("pref_ring", true);
		   
		        setupLinkedSeekBar(am, AudioManager.STREAM_NOTIFICATION,
                        R.id.SeekBarNotify, R.id.LinearLayoutNotify, seekbarvis,
                        R.id.SeekBarRing, AudioManager.STREAM_RING, ringVisibility,SeekBarSettingActivity.getProgressDrawable(prefs, getResources()),SeekBarSettingActivity.getThumbDrawable(prefs,getResources()));
		
		// Notify is disabled so that only the ring slider is moved while the two streams are tied.
		if (ringVolumeLinked) {
			final SeekBar seekBar = (SeekBar) findViewById(R.id.SeekBarNotify);
			seekBar.setEnabled(false);
		}
		
		seekbarvis = prefs.getBoolean("pref_ring", true);
		boolean notificationVisibility = prefs.getBoolean("pref_notification",
				true);
		
		    
		        // This mirrors the notification setup with the roles swapped: ring is primary and
		        // notify is its partner.
		        setupLinkedSeekBar(am, AudioManager.STREAM_RING, R.id.SeekBarRing,
                        R.id.LinearLayoutRing, seekbarvis, R.id.SeekBarNotify,
                        AudioManager.STREAM_NOTIFICATION, notificationVisibility,SeekBarSettingActivity.getProgressDrawable(prefs, getResources()),SeekBarSettingActivity.getThumbDrawable(prefs,getResources()));
		

		seekbarvis = prefs.getBoolean("pref_voice", true);
		     
		        setupSeekBar(am, AudioManager.STREAM_VOICE_CALL,
		                R.id.SeekBarVoice, R.id.LinearLayoutVoice, seekbarvis,SeekBarSettingActivity.getProgressDrawable(prefs, getResources()),SeekBarSettingActivity.getThumbDrawable(prefs,getResources()));

		
		final Resources resources = getResources();
		buttonSettings = BtnSettingActivity.getButtonStyleResources(this.prefs);

		// -999 はデフォルトのボタンスタイル
		if (buttonSettings != null && buttonSettings[0] != -999) {
			// Toggle buttons take style index 1.
			BtnSettingActivity.applyButtonStyle(this.findViewById(R.id.toggleBluetooth), resources, buttonSettings[1], buttonSettings[2]);
			BtnSettingActivity.applyButtonStyle(this.findViewById(R.id.ToggleButtonWifi), resources, buttonSettings[1], buttonSettings[2]);
			BtnSettingActivity.applyButtonStyle(this.findViewById(R.id.ToggleMute), resources, buttonSettings[1], buttonSettings[2]);
			BtnSettingActivity.applyButtonStyle(this.findViewById(R.id.ToggleSilent), resources, buttonSettings[1], buttonSettings[2]);
			BtnSettingActivity.applyButtonStyle(this.findViewById(R.id.ToggleButtonVib), resources, buttonSettings[1], buttonSettings[2]);
			BtnSettingActivity.applyButtonStyle(this.findViewById(R.id.ToggleButtonCustom), resources, buttonSettings[1], buttonSettings[2]);
			BtnSettingActivity.applyButtonStyle(this.findViewById(R.id.tgCustom1), resources, buttonSettings[1], buttonSettings[2]);
			BtnSettingActivity.applyButtonStyle(this.findViewById(R.id.tgCustom2), resources, buttonSettings[1], buttonSettings[2]);
			BtnSettingActivity.applyButtonStyle(this.findViewById(R.id.tgCustom3), resources, buttonSettings[1], buttonSettings[2]);
			BtnSettingActivity.applyButtonStyle(this.findViewById(R.id.tgCustom4), resources, buttonSettings[1], buttonSettings[2]);
			BtnSettingActivity.applyButtonStyle(this.findViewById(R.id.ToggleNotfy), resources, buttonSettings[1], buttonSettings[2]);

			// Plain buttons and shortcut buttons take style index 0.
			BtnSettingActivity.applyButtonStyle(this.findViewById(R.id.Button01), resources, buttonSettings[0], buttonSettings[2]);
			BtnSettingActivity.applyButtonStyle(this.findViewById(R.id.BtnSetting), resources, buttonSettings[0], buttonSettings[2]);
			BtnSettingActivity.applyButtonStyle(this.findViewById(R.id.killBtn), resources, buttonSettings[0], buttonSettings[2]);
			BtnSettingActivity.applyButtonStyle(this.findViewById(R.id.btnSettingGps), resources, buttonSettings[0], buttonSettings[2]);
			BtnSettingActivity.applyButtonStyle(this.findViewById(R.id.btnSettingWireless), resources, buttonSettings[0], buttonSettings[2]);
			BtnSettingActivity.applyButtonStyle(this.findViewById(R.id.btnSettingWifi), resources, buttonSettings[0], buttonSettings[2]);
			BtnSettingActivity.applyButtonStyle(this.findViewById(R.id.btnSettingDisplay), resources, buttonSettings[0], buttonSettings[2]);
			BtnSettingActivity.applyButtonStyle(this.findViewById(R.id.btnSettingSound), resources, buttonSettings[0], buttonSettings[2]);
			BtnSettingActivity.applyButtonStyle(this.findViewById(R.id.btnSettingApplication), resources, buttonSettings[0], buttonSettings[2]);
			BtnSettingActivity.applyButtonStyle(this.findViewById(R.id.btnSettingMain), resources, buttonSettings[0], buttonSettings[2]);
			BtnSettingActivity.applyButtonStyle(this.findViewById(R.id.btnSettingVolumer), resources, buttonSettings[0], buttonSettings[2]);
		}
		
		// These lookups must come before the ringer-mode block and the custom-preset loop in
		// onResume, which both dereference the toggles.
		custom1Toggle = (ToggleButton) findViewById(R.id.tgCustom1);
		custom2Toggle = (ToggleButton) findViewById(R.id.tgCustom2);
		custom3Toggle = (ToggleButton) findViewById(R.id.tgCustom3);
		custom4Toggle = (ToggleButton) findViewById(R.id.tgCustom4);
		muteToggle = (ToggleButton) findViewById(R.id.ToggleMute);
		silentToggle = (ToggleButton) findViewById(R.id.ToggleSilent);
		vibToggle = (ToggleButton) findViewById(R.id.ToggleButtonVib);
		customToggle = (ToggleButton) findViewById(R.id.ToggleButtonCustom);
		// With pref_volume_mode off, the mode row is hidden and none of the mode toggles get
		// listeners.
		if (prefs.getBoolean("pref_volume_mode", true)) {
			// NOTE:とりあえずマナーモード変更時の処理を設定
			if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
				// In normal ringer mode the remembered silent or custom selection is restored. The
				// toggle's listener is cleared first so the programmatic check triggers nothing,
				// and the real listeners are attached just below.
				if (prefs.getBoolean("pref_current_mode_silent", false)) {

					muteToggle.setOnCheckedChangeListener(null);
					for (Integer seekBar : labelIdsBySeekBar.keySet()) {
						ProgressBar s = (ProgressBar) findViewById(seekBar);
						s.setEnabled(true);
					}
					muteToggle.setChecked(true);
				} else if (prefs.getBoolean("pref_current_mode_custom", false)) {
					customToggle.setOnCheckedChangeListener(null);
					for (Integer seekBar : labelIdsBySeekBar.keySet()) {
						ProgressBar s = (ProgressBar) findViewById(seekBar);
						s.setEnabled(true);
					}
					customToggle.setChecked(true);

				}
			}

			// NOTE:ミュート
			final Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			
			muteToggle.setOnCheckedChangeListener(new MuteCheckListener(this));
			silentToggle.setOnCheckedChangeListener(new SilentCheckListener(this, am));
			customToggle.setOnCheckedChangeListener(new CustomCheckListener(this));

			// The mute, silent and custom listeners are already attached at this point, so
			// checking silentToggle here runs SilentCheckListener. vibToggle is checked before its
			// own listener is attached, so the vibrate state is restored without running
			// VibrateCheckListener.
			if (ringerMode == AudioManager.RINGER_MODE_SILENT) {

				silentToggle.setChecked(true);
				disableSystemNotifyRingSliders();
			} else if (ringerMode == AudioManager.RINGER_MODE_VIBRATE) {

				vibToggle.setChecked(true);
				disableSystemNotifyRingSliders();
			}
			// This listener is attached only after the initial vibrate state has been applied.
			vibToggle.setOnCheckedChangeListener(new VibrateCheckListener(this,am,vibrator));
		} else {
			findViewById(R.id.LinearLayoutMute).setVisibility(View.GONE);

		}

		final Button b = (Button) findViewById(R.id.Button01);
		b.setOnClickListener(new Button01ClickListener(this));

		// サービス常駐チェックボタン
		final ToggleButton bt = (ToggleButton) findViewById(R.id.ToggleNotfy);
		// NotifyCheckListener is attached after the saved notyStartFlg state has been applied, so
		// restoring the check does not reach it.
		if(prefs.getBoolean("notyStartFlg", false)){
			bt.setEnabled(false);
			bt.setChecked(true);
			bt.setEnabled(true);
		}
		bt.setOnCheckedChangeListener(new NotifyCheckListener(this));

		// ************************************
		//
		// ショートカット
		if (prefs.getBoolean("pref_shortcut", true)) {

			// Only one layout has BtnSetting. Without it, each shortcut button gets its own index.
			// Indices 0 to 7 line up with the cases of createSettingsIntent: location, wireless,
			// Wi-Fi, display, sound, applications, main settings, and this app's SettingActivity.
			Button btSetting = (Button) findViewById(R.id.BtnSetting);
			if (btSetting == null) {
				findViewById(R.id.btnSettingGps).setOnClickListener(
						new ShortcutClickListener(this, 0));
				findViewById(R.id.btnSettingWireless).setOnClickListener(
						new ShortcutClickListener(this, 1));
				findViewById(R.id.btnSettingWifi).setOnClickListener(
						new ShortcutClickListener(this, 2));
				findViewById(R.id.btnSettingDisplay).setOnClickListener(
						new ShortcutClickListener(this, 3));
				findViewById(R.id.btnSettingSound).setOnClickListener(
						new ShortcutClickListener(this, 4));
				findViewById(R.id.btnSettingApplication)
						.setOnClickListener(
								new ShortcutClickListener(this, 5));
				findViewById(R.id.btnSettingMain).setOnClickListener(
						new ShortcutClickListener(this, 6));
				findViewById(R.id.btnSettingVolumer).setOnClickListener(
						new ShortcutClickListener(this, 7));
			} else {
				btSetting.setOnClickListener(new BtnSettingClickListener(this));
			}
		} else {
			findViewById(R.id.LinearLayoutShortCut).setVisibility(View.GONE);
		}
		// ************************************
		//
		// タスク一覧
		if (prefs.getBoolean("pref_tasks", true)) {

			// killBtn may be absent from the chosen layout, so the click listener is attached only
			// when it exists.
			final View recentBtn = findViewById(R.id.killBtn);
			if (recentBtn != null) {
				recentBtn.setOnClickListener(new KillTaskClickListener(this));
			}
		} else {
			findViewById(R.id.LinearLayoutTask).setVisibility(View.GONE);
		}
		// ************************************
		//
		// Bluetooth
		bluetoothToggle = (ToggleButton) findViewById(R.id.toggleBluetooth);
		if (!bluetoothEnabledPref) {

			bluetoothToggle.setVisibility(View.GONE);
			bluetoothHelper = null;
		} else {
			// The field is always null on a fresh instance, so the helper is fetched from
			// BluetoothHelper.getInstance here.
			if(bluetoothHelper == null){
				
				bluetoothHelper = BluetoothHelper.getInstance();
			}
			if (bluetoothHelper.isSupported()) {
				bluetoothToggle.setVisibility(View.VISIBLE);
				bluetoothToggle.setChecked(bluetoothHelper.isEnabled());
				bluetoothToggle.setOnClickListener(new BluetoothClickListener(
						this));
			} else {
				// Clearing the flag makes onResume skip the Bluetooth toggle sync and the receiver
				// registration, and makes onPause skip unregistering.
				bluetoothEnabledPref = false;

				bluetoothToggle.setVisibility(View.GONE);
			}
		}
		// ************************************
		//
		// WiFi
		if (!wifiEnabledPref) {
			findViewById(R.id.LinearLayoutWifi).setVisibility(View.GONE);
		} else {
			statusView = (TextView) findViewById(R.id.TextViewStatus);
			wifiToggle = (ToggleButton) findViewById(R.id.ToggleButtonWifi);

			wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);

			// If isWifiEnabled throws SecurityException, the toggle is left unchecked and never
			// gets WifiClickListener, because that line comes after the call that threw.
			try {
				boolean enabled = wifiManager.isWifiEnabled();
				wifiToggle.setChecked(enabled);
				wifiToggle.setOnClickListener(new WifiClickListener(this,this));
			} catch (SecurityException e) {

				wifiToggle.setChecked(false);
				// permission がない場合にはよばれる。
				ToastCompat.makeText(this, "don't have wifi parmission", Toast.LENGTH_SHORT)
						.show();
			}

		}

	}

	/**
	 * These accessors return private fields that are null before onCreate runs. wifiToggle,
	 * wifiManager and statusView stay null while the Wi-Fi row is off, and bluetoothHelper stays
	 * null while the Bluetooth row is off.
	 */
	public static ToggleButton getSilentToggle(VolumeControl volumeControl) {
		return volumeControl.silentToggle;
	}
	public static ToggleButton getMuteToggle(VolumeControl volumeControl) {
		return volumeControl.muteToggle;
	}
	public static Handler getHandler(VolumeControl volumeControl) {
		return volumeControl.handler;
	}
	public static ToggleButton getCustomToggle(VolumeControl volumeControl) {
		return volumeControl.customToggle;
	}
	public static ToggleButton getVibToggle(VolumeControl volumeControl) {
		return volumeControl.vibToggle;
	}
	public static ToggleButton getBluetoothToggle(VolumeControl volumeControl) {
		return volumeControl.bluetoothToggle;
	}
	public static ToggleButton getWifiToggle(VolumeControl volumeControl) {
		return volumeControl.wifiToggle;
	}
	public static WifiManager getWifiManager(VolumeControl volumeControl) {
		return volumeControl.wifiManager;
	}
	public static BluetoothHelper getBluetoothHelper(VolumeControl volumeControl) {
		return volumeControl.bluetoothHelper;
	}
	/**
	 * Only the in-memory flag changes, not the DONT_NOTICE_AGAIN preference. The method always
	 * returns true.
	 */
	public static boolean suppressNoticeAgain(VolumeControl volumeControl) {
		volumeControl.noticeAgainDismissed = true;
		return true;
	}
	public static ToggleButton getCustom1Toggle(VolumeControl volumeControl) {
		return volumeControl.custom1Toggle;
	}
	public static ToggleButton getCustom2Toggle(VolumeControl volumeControl) {
		return volumeControl.custom2Toggle;
	}
	public static ToggleButton getCustom3Toggle(VolumeControl volumeControl) {
		return volumeControl.custom3Toggle;
	}
	public static ToggleButton getCustom4Toggle(VolumeControl volumeControl) {
		return volumeControl.custom4Toggle;
	}
	public static TextView getStatusView(VolumeControl volumeControl) {
		return volumeControl.statusView;
	}
	@Override
	protected void onStart() {
		super.onStart();
		// BugReporter.showReportDialog runs on every start, after the handler installed in
		// onCreate.
		BugReporter.showReportDialog(this);

	}
	/**
	 * Each call builds a new banner and a new AdFreeManager over prefs. onResume calls it again
	 * when an earlier banner was destroyed and nulled.
	 */
	private void setUpAdView() {
	    adView = new AdView(this);
	    adView.setAdSize(AdSize.BANNER);
	    adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
   	    adListener = new AdFreeManager(prefs);
        adView.setAdListener(adListener);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered, so each call is wrapped and the failure ignored.
		if (wifiEnabledPref) {
			try {
				unregisterReceiver(wifiReceiver);
			} catch (Exception e) {
			}
		}
		if (bluetoothEnabledPref) {
			try {
				unregisterReceiver(bluetoothReceiver);
			} catch (Exception e) {
			}
		}
		
	}



	@Override
	protected void onStop() {
		super.onStop();
		
	}

	@Override
	protected void onDestroy() {
		// adView may already be null here, because onResume destroys and clears it when the user
		// turns ad-free.
		if (adLayout != null) {
			if (adView != null) {
				try {
					adView.destroy();
				} catch (Exception e) {
				}
			}
		}
		super.onDestroy();

	}

	@Override
	protected void onResume() {
		super.onResume();
        
		// The ad-free state is checked again on every resume. Ad-free while a banner is shown: the
		// banner is destroyed and removed. Not ad-free with no banner shown: a banner is built if
		// needed, added and loaded.
		if (adLayout != null) {
			if (adListener.isAdFree()) {
				if (adShown) {
					try {
						adView.destroy();
						adView = null;
						adLayout.removeAllViews();
						adShown = false;
					} catch (Exception e) {
					}
				}
			} else {
				if (!adShown) {
					if(adView == null){
						 setUpAdView();
					}
					adLayout.addView(adView);
		
					AdRequest adRequest = new  AdRequest.Builder()
					.build();
					adView.loadAd(adRequest);
					adShown = true;
				}
			}
		}
		
		// recently apps一覧表示
		final LinearLayout recentAppsLayout = (LinearLayout) findViewById(R.id.topLauncher);

		// The app strip is hidden unless pref_launch has been saved as true.
		if (prefs.getBoolean("pref_launch", false)) {

			recentAppsLayout.setVisibility(View.VISIBLE);
		} else {
			recentAppsLayout.setVisibility(View.GONE);
		}

		// The strip is rebuilt in the saved order, which the LinkedHashSet keeps. An entry whose
		// activity no longer resolves is removed through the iterator, which avoids
		// ConcurrentModificationException, and the pruned set is written back once after the loop.
		if (recentAppsLayout.getVisibility() == View.VISIBLE) {
			LinkedHashSet<ComponentName> tasks = RecentTaskActivity.loadLaunchTasks(prefs);
			PackageManager pm = getPackageManager();
			recentAppsLayout.removeAllViews();
			boolean modified = false;
			ImageView iv;
			for (Iterator<ComponentName> i = tasks.iterator(); i.hasNext();) {
				final ComponentName tn = i.next();
				try {
					Drawable icon = pm.getActivityIcon(tn);
					iv = new ImageView(this);
					iv.setImageDrawable(icon);
					iv.setTag(tn);
					iv.setOnClickListener(new RecentAppClickListener(this, tn));
					recentAppsLayout.addView(iv); // 末尾に追加する。
				} catch (PackageManager.NameNotFoundException e) {
					i.remove();
					modified = true;
				}
			}
			if (modified) {
				RecentTaskActivity.saveLaunchTasks(tasks, prefs);
			}
		}

		// bt is the Wi-Fi toggle and can be null when the layout lacks it.
		final ToggleButton bt = (ToggleButton) findViewById(R.id.ToggleButtonWifi);
		// bluetooth
		if (bluetoothEnabledPref) {
			// When the toggle disagrees with the adapter, it is set to the adapter's state and
			// disabled before the state-change receiver is registered.
			boolean tgChecked = bluetoothToggle.isChecked();
			if (bluetoothHelper.isEnabled() != tgChecked) {
				bluetoothToggle.setChecked(bluetoothHelper.isEnabled());
				bluetoothToggle.setEnabled(false);
			}
			final IntentFilter filter = new IntentFilter();
			filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
			registerReceiver(bluetoothReceiver, filter);
		}

		// wifi
		if (wifiEnabledPref) {
			// These literal actions are WifiManager.NETWORK_STATE_CHANGED_ACTION and
			// WIFI_STATE_CHANGED_ACTION.
			final IntentFilter filter = new IntentFilter();
			filter.addAction("android.net.wifi.STATE_CHANGE");
			filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
			registerReceiver(wifiReceiver, filter);

			if (bt != null) {
				boolean enabled = wifiManager.isWifiEnabled();

				bt.setChecked(enabled);
			}

		}

		if (ringVolumeLinked) {
			final TextView txNotify = (TextView) findViewById(R.id.TextViewNotify);
			final String labelNotify = txNotify.getText().toString();
			// The suffix check keeps resumes from stacking marks. Example: "Notify" becomes
			// "Notify *", and on the next resume it already ends with "*" so neither label
			// changes. The ring label is touched only in this same branch.
			if (!labelNotify.endsWith("*")) {
				txNotify.setText(labelNotify + " *");

				final TextView txRing = (TextView) findViewById(R.id.TextViewRing);
				final String labelRing = txRing.getText().toString();
				txRing.setText(labelRing + " *");
			}

			// The alert reappears on every resume until noticeAgainDismissed is set.
			if (!noticeAgainDismissed) {
				final AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(this);
				dlgBuilder.setTitle(R.string.alert_sync_title);
				dlgBuilder.setMessage(R.string.alert_sync_message);
				dlgBuilder.setNegativeButton(R.string.alert_sync_ng,
						new SyncCancelListener(this));
				dlgBuilder.setPositiveButton(R.string.alert_sync_ok,
						new SyncOkListener(this));
				dlgBuilder.create().show();
			}
		}

		// //カスタムモード
		LinearLayout custLayout = (LinearLayout) findViewById(R.id.LinearLayoutCustom);
		// cnum counts the enabled presets. The container is shown when the first one is found and
		// hidden after the loop if none were found.
		int cnum = 0;
		for (int i = 1; i <= 4; i++) {
			boolean flg = prefs.getBoolean("pref_cust_use_" + i, false);
			// i picks the toggle: 1 keeps custom1Toggle and 2 to 4 switch to the matching field.
			// The label defaults to "custom" + i, for example "custom3".
			ToggleButton tsub = custom1Toggle;
			if (i == 2) {
				tsub = custom2Toggle;
			} else if (i == 3) {
				tsub = custom3Toggle;
			} else if (i == 4) {
				tsub = custom4Toggle;
			}
			if (flg) {
				if (cnum == 0) {
					custLayout.setVisibility(View.VISIBLE);
				}
				if (tsub.getVisibility() == View.GONE) {
					tsub.setVisibility(View.VISIBLE);
				}
				tsub.setTextOff(prefs.getString("pref_cust_name_" + i, "custom"
						+ i));
				tsub.setTextOn(prefs.getString("pref_cust_name_" + i, "custom"
						+ i));
				tsub.setText(prefs.getString("pref_cust_name_" + i, "custom"
						+ i));

				// The saved check is applied before this pass attaches its CustomToggleListener.
				if (prefs.getBoolean("pref_current_mode_custom" + i, false)) {
					tsub.setChecked(true);
				}

				tsub.setOnCheckedChangeListener(new CustomToggleListener(this,i, tsub));

				cnum++;

			} else {
				if (tsub.getVisibility() != View.GONE) {
					tsub.setVisibility(View.GONE);
				}
			}

		}
		if (cnum == 0) {
			if (custLayout.getVisibility() != View.GONE) {
				custLayout.setVisibility(View.GONE);
			}
		}

	
	}


	
	/**
	 * 着信音量を一時的に変えて、通知音量が連動するかを調べる
	 */
	private void checkRingVolumeLinked(final AudioManager am, final int ringerMode) {
		// The probe runs only in normal ringer mode. Example: ring 5 gives fake 4. Ring is set to
		// 4, notify is read, and ring goes back to 5; the volumes count as linked only if notify
		// moved and now equals 4. A ring of 0 probes with 1 instead. Flags 0 request no UI or
		// sound.
		if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
			final int ring, notify;
			final int fake;
			ring = am.getStreamVolume(AudioManager.STREAM_RING);
			notify = am.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
			fake = ring > 0 ? ring - 1 : ring + 1;
			am.setStreamVolume(AudioManager.STREAM_RING, fake, 0);
			int notifyAfter = am.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
			am.setStreamVolume(AudioManager.STREAM_RING, ring, 0);
			if (notifyAfter != notify && fake == notifyAfter) {
				ringVolumeLinked = true;
			}
		}
	}
	
	/**
	 * The label text is "current/max", for example "7/15". setMax runs before setProgress. A
	 * hidden row keeps its listener and is still updated by applySeekBarVolumes.
	 */
	private void setupSeekBar(final AudioManager am, final int streamType, final int seekBarId, final int layoutId, final boolean visibility,Drawable inner,Drawable outer){
		final SeekBar seekBar = (SeekBar) findViewById(seekBarId);
		if(inner != null){

			seekBar.setProgressDrawable(inner);
		}
		
		if(outer!=null){
			seekBar.setThumb(outer);
		}
		
		TextView label = (TextView) findViewById(labelIdsBySeekBar.get(seekBarId));
		int max=am.getStreamMaxVolume(streamType);
		final int defVolume = am.getStreamVolume(streamType);
		final String labelValue = defVolume + "/" + max;
		label.setText(labelValue);
		seekBar.setMax(max);
		seekBar.setProgress(defVolume);

		seekBar.setOnSeekBarChangeListener(new VolumeSeekBarListener(streamType, am, this));

		if (!visibility) {
			final LinearLayout seekLl = (LinearLayout) findViewById(layoutId);
			seekLl.setVisibility(View.GONE);
		}
	}
	/**
	 * AudioManagerの値にSeekBarを同期させる
	 */
	private void syncSeekBarProgress(final AudioManager am, final int streamType, final int seekBarId) {
		// Only the bar position changes; the max and the label are left as they were.
		final SeekBar seekBar = (SeekBar) findViewById(seekBarId);
		final int defVolume = am.getStreamVolume(streamType);
		seekBar.setProgress(defVolume);
	}
	
	/**
	 * This works like setupSeekBar, except that LinkedSeekBarListener receives the partner bar id,
	 * the partner stream and the partner row's visibility.
	 */
	private void setupLinkedSeekBar(final AudioManager am, final int streamType,
			final int seekBarId, final int layoutId, final boolean visibility,
			final int seekBarSecond, final int streamSecond,
			final boolean visibilitySecond,
			final Drawable inner, final Drawable outer) {
		
		final SeekBar seekBar = (SeekBar) findViewById(seekBarId);
		if(inner != null) {

			seekBar.setProgressDrawable(inner);
		}
		
		if(outer != null) {
			seekBar.setThumb(outer);
		}
		
		TextView label = (TextView) findViewById(VolumeControl.labelIdsBySeekBar.get(seekBarId));
		int max=am.getStreamMaxVolume(streamType);
		final int defVolume = am.getStreamVolume(streamType);
		final String labelValue = defVolume + "/" + max;
		label.setText(labelValue);
		seekBar.setMax(max);
		seekBar.setProgress(defVolume);

		seekBar.setOnSeekBarChangeListener(
                new LinkedSeekBarListener(this, am, streamType, this,
                        visibilitySecond, seekBarSecond, streamSecond));

		if (!visibility) {
			final LinearLayout seekLl = (LinearLayout) findViewById(layoutId);
			seekLl.setVisibility(View.GONE);
		}
	}

	/**
	 * Posting to handler queues the status update on the UI thread, so callers on other threads
	 * can use this method.
	 */
	public final void postStatusMessage(final String message, final boolean error, final boolean showIcon) {
		handler.post(new StatusPostRunnable(this, message, showIcon, error));

	}
	
	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Item ids 0, 1 and 2 are the cases handled in onOptionsItemSelected.
		menu.add(0, 0, 0, R.string.menuSetting).setIcon(
				android.R.drawable.ic_menu_preferences);
		menu.add(0, 1, 0, R.string.menuCustom).setIcon(
				android.R.drawable.ic_menu_add);
		menu.add(0, 2, 0, R.string.menuSubCustom).setIcon(
				android.R.drawable.ic_menu_preferences);
		return true;
	}
	
	@Override
	public final boolean onOptionsItemSelected(final MenuItem item) {
		SharedPreferences.Editor editor = null;
		switch (item.getItemId()) {
		case 0:
			startActivityForResult(new Intent(this, SettingActivity.class), 0);
			break;
		case 1:
			// Each slider's progress is stored under "custom_" plus its colorIdsBySeekBar value,
			// or under "custom_0" when a slider has no entry. commit writes synchronously.
			final Set<Integer> set = labelIdsBySeekBar.keySet();
			editor = this.prefs.edit();
			
			for(final Integer sId: set){
				final ProgressBar s = (ProgressBar)findViewById(sId);

				int colorId = VolumeControl.colorIdsBySeekBar.get(sId) != null ? VolumeControl.colorIdsBySeekBar.get(sId) : 0;

				editor.putInt("custom_" + colorId, s.getProgress());
			}

			editor.commit();
			break;
		case 2:
			Intent subIntent = new Intent(this, CustomActivity.class);

			// Each extra pairs a fixed key with one slider's progress. getSeekBarProgress returns
			// 0 for a slider missing from the layout.
			subIntent.putExtra("prefcustval_2131099664", this.getSeekBarProgress(R.id.SeekBarAlarm));
			subIntent.putExtra("prefcustval_2131099656", this.getSeekBarProgress(R.id.SeekBarMedia));
			subIntent.putExtra("prefcustval_2131099668", this.getSeekBarProgress(R.id.SeekBarNotify));
			subIntent.putExtra("prefcustval_2131099672", this.getSeekBarProgress(R.id.SeekBarRing));
			subIntent.putExtra("prefcustval_2131099660", this.getSeekBarProgress(R.id.SeekBarSystem));
			subIntent.putExtra("prefcustval_2131099676", this.getSeekBarProgress(R.id.SeekBarVoice));
			startActivityForResult(subIntent, 0);
			break;
		default:
			break;
		}
		return true;
	}

    private int getSeekBarProgress(final int barId) {
		final SeekBar seekBar = (SeekBar) findViewById(barId);
		// A null bar yields 0 instead of throwing.
		if (seekBar == null) {
			return 0;
		} else {
			return seekBar.getProgress();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// While pref_disable_volumebtn is true, volume keys are reported as consumed. Otherwise
		// false is returned without calling super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {

			return prefs.getBoolean("pref_disable_volumebtn", false);
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Index 0 to 7 chooses the target and every intent gets CATEGORY_DEFAULT. Any other index
	 * returns null.
	 */
	public static Intent createSettingsIntent(VolumeControl volumeControl, int index) {
		Intent intent = null;
		
		switch(index) {
		case 0:
            intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			break;
		case 1:
            intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			break;
		case 2:
            intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			break;
		case 3:
            intent = new Intent(Settings.ACTION_DISPLAY_SETTINGS);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			break;
		case 4:
            intent = new Intent(Settings.ACTION_SOUND_SETTINGS);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			break;
		case 5:
            intent = new Intent(Settings.ACTION_APPLICATION_SETTINGS);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			break;
		case 6:
            intent = new Intent(Settings.ACTION_SETTINGS);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			break;
		case 7:
            intent = new Intent(volumeControl, SettingActivity.class);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			break;
		}
		
		return intent;
	}
}
