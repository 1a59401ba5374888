/*
 * Lets the user pick a slider bar style and a thumb style from two radio groups, and shows both on
 * one preview seek bar. onCreate checks the radios of the saved entry names and then attaches the
 * change and save listeners, which reach this screen's private fields through the static accessors
 * below. The chosen ids live in seekStyle and thumbStyle. Back compares them with the ids re-read
 * from preferences and asks before leaving when they differ.
 */
package com.lorlelin.mokkouyou.android.volume;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import unnamed.SaveStylesListener;
import unnamed.SeekStyleChangeListener;
import unnamed.SettingsFinishListener;
import unnamed.ThumbStyleChangeListener;

/**
 * Slider style: a bar style and a thumb style, saved as the entry names of their radio buttons
 * and shown on a preview bar. Back with an unsaved choice asks first.
 */
public class SeekBarSettingActivity extends AbstractActivity {

	/**
	 * Layout parameters of the preview bar, captured in onCreate as soon as the bar is found.
	 */
	public ViewGroup.LayoutParams seekBarParams;
	/**
	 * The unsaved-changes dialog, kept so onPause can dismiss it; null when none is open.
	 */
	AlertDialog styleDialog;
	private RadioGroup seekGroup;
	private RadioGroup thumbGroup;
	private LinearLayout seekLayout;
	private SeekBar seekBar;
	/**
	 * Radio id currently chosen for the bar style, starting from the saved one; Back compares it
	 * with the saved id.
	 */
	private int seekStyle;
	/**
	 * Same as seekStyle, for the thumb.
	 */
	private int thumbStyle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set first, since every findViewById below looks in it.
		setContentView(R.layout.seekbar_setting);

		this.seekGroup = findSeekGroup(this);
		this.thumbGroup = findThumbGroup(this);
		this.seekLayout = (LinearLayout) findViewById(R.id.seekPreview);
		this.seekBar = (SeekBar) findViewById(R.id.seekBarPreview);
		this.seekBarParams = this.seekBar.getLayoutParams();
		this.seekStyle = savedStyleId("KEY_PREF_SEEK_STYLE", R.id.rbSeekNormal);
		this.thumbStyle = savedStyleId("KEY_PREF_THUMB_STYLE", R.id.rbThumbNormal);
		// The radios are checked before the listeners are attached, so this initial check does not
		// reach the change listeners.
		seekGroup.check(this.seekStyle);
		thumbGroup.check(this.thumbStyle);

		// The preview starts with the saved styles; a null drawable, meaning the normal look,
		// leaves the bar's own drawable in place.
		Drawable progress = getProgressDrawable(prefs, getResources());
		if (progress != null) {
			seekBar.setProgressDrawable(progress);
		}
		Drawable thumb = getThumbDrawable(prefs, getResources());
		if (thumb != null) {
			seekBar.setThumb(thumb);
		}
		seekGroup.setOnCheckedChangeListener(new SeekStyleChangeListener(this));
		thumbGroup.setOnCheckedChangeListener(new ThumbStyleChangeListener(this));
		findViewById(R.id.btnSeekSave).setOnClickListener(new SaveStylesListener(this));
	}

	/**
	 * The radio button of the saved entry name, or the normal one when none is saved or the name
	 * is gone.
	 */
	private int savedStyleId(String key, int normalId) {
		String name = prefs.getString(key, null);
		// getIdentifier gives 0 for a name with no id, such as a saved name whose radio no longer
		// exists. So no name and an unknown name both fall back to normalId.
		int id = (name == null) ? 0 : getResources().getIdentifier(name, "id", getPackageName());
		return (id == 0) ? normalId : id;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the key-down of Back is caught, so the dialog is shown once per press, and
		// returning true keeps the activity from finishing.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// The saved ids are re-read from preferences on each press, so a save made since
			// onCreate counts.
			if (seekStyle != savedStyleId("KEY_PREF_SEEK_STYLE", R.id.rbSeekNormal)
					|| thumbStyle != savedStyleId("KEY_PREF_THUMB_STYLE", R.id.rbThumbNormal)) {
				final AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(R.string.dialog_didnt_save);
				builder.setPositiveButton(R.string.dialog_didnt_ok, new SettingsFinishListener(this));
				// No handler on No: the dialog just closes and the screen stays.
				builder.setNegativeButton(R.string.dialog_didnt_no, null);
				this.styleDialog = builder.show();
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The dialog is dismissed so it is not left on a window that is pausing or closing;
		// clearing the field lets the next pause skip it.
		if (this.styleDialog != null && this.styleDialog.isShowing()) {
			this.styleDialog.dismiss();
			this.styleDialog = null;
		}
	}

	/** Drawable of a bar style's radio entry name, 0 for the normal look. */
	public static int getSeekResId(String name) {
		// Example: rbSeekRed gives seek_red, while rbSeekNormal, null or any other name gives 0.
		if ("rbSeekBlue".equals(name)) {
			return R.drawable.seek_blue;
		} else if ("rbSeekRed".equals(name)) {
			return R.drawable.seek_red;
		}
		return 0;
	}

	/** Drawable of a thumb style's radio entry name, 0 for the normal look. */
	public static int getThumbResId(String name) {
		if ("rbThumbBlue".equals(name)) {
			return R.drawable.thumb_blue;
		} else if ("rbThumbRed".equals(name)) {
			return R.drawable.thumb_red;
		}
		return 0;
	}

	public static Drawable getStyleDrawable(Resources res, int resId) {
		// 0 means the normal look and becomes null, which callers read as keeping the default
		// drawable.
		return (resId == 0) ? null : res.getDrawable(resId);
	}

	/** The saved bar style for a slider, null for the normal look. */
	public static Drawable getProgressDrawable(SharedPreferences prefs, Resources res) {
		return getStyleDrawable(res, getSeekResId(prefs.getString("KEY_PREF_SEEK_STYLE", null)));
	}

	/** The saved thumb style for a slider, null for the normal look. */
	public static Drawable getThumbDrawable(SharedPreferences prefs, Resources res) {
		return getStyleDrawable(res, getThumbResId(prefs.getString("KEY_PREF_THUMB_STYLE", null)));
	}

	/**
	 * These static accessors let the listener classes in the other package read and set this
	 * screen's private fields.
	 */
	public static RadioGroup findSeekGroup(SeekBarSettingActivity activity) {
		return (RadioGroup) activity.findViewById(R.id.rgSeek);
	}

	public static RadioGroup findThumbGroup(SeekBarSettingActivity activity) {
		return (RadioGroup) activity.findViewById(R.id.rgThumb);
	}

	public static RadioGroup getSeekGroup(SeekBarSettingActivity activity) {
		return activity.seekGroup;
	}

	public static void setSeekGroup(SeekBarSettingActivity activity, RadioGroup group) {
		activity.seekGroup = group;
	}

	public static RadioGroup getThumbGroup(SeekBarSettingActivity activity) {
		return activity.thumbGroup;
	}

	public static void setThumbGroup(SeekBarSettingActivity activity, RadioGroup group) {
		activity.thumbGroup = group;
	}

	public static void setSeekStyle(SeekBarSettingActivity activity, int styleId) {
		activity.seekStyle = styleId;
	}

	public static void setThumbStyle(SeekBarSettingActivity activity, int styleId) {
		activity.thumbStyle = styleId;
	}

	public static LinearLayout getSeekLayout(SeekBarSettingActivity activity) {
		return activity.seekLayout;
	}

	public static SeekBar getSeekBar(SeekBarSettingActivity activity) {
		return activity.seekBar;
	}

	public static void setSeekBar(SeekBarSettingActivity activity, SeekBar seekBar) {
		activity.seekBar = seekBar;
	}
}
