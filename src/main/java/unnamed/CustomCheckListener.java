package unnamed;

import android.content.SharedPreferences;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import com.lorlelin.mokkouyou.android.volume.VolumeControl;

/**
 * Custom: each slider goes to the value that the menu's "save custom" stored for it.
 */
public final class CustomCheckListener implements CompoundButton.OnCheckedChangeListener {

	final VolumeControl volumeControl;

	public CustomCheckListener(VolumeControl volumeControl) {
		super();
		this.volumeControl = volumeControl;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			// The sliders move first; each setProgress runs that bar's listener, which sets its
			// stream.
			applyPreset(volumeControl, "custom_", "");
		}
		// The mode flag is stored for both on and off.
		volumeControl.prefs.edit().putBoolean("pref_current_mode_custom", isChecked).commit();
		if (isChecked) {
			// Mute and Custom are never both on: MuteCheckListener turns Custom off the same way.
			VolumeControl.getMuteToggle(volumeControl).setChecked(false);
		}
	}

	/**
	 * Moves each slider to the value stored under prefix + colour id + suffix; a slider without a
	 * stored value stays where it is.
	 */
	static void applyPreset(VolumeControl volumeControl, String prefix, String suffix) {
		SharedPreferences prefs = volumeControl.prefs;
		// The keys of labelIdsBySeekBar are the set of volume sliders.
		for (Integer seekBarId : VolumeControl.labelIdsBySeekBar.keySet()) {
			SeekBar seekBar = (SeekBar) volumeControl.findViewById(seekBarId);
			// For example, colour id 5 with "prefcustval_" and "_2" gives the key
			// "prefcustval_5_2".
			String key = prefix + VolumeControl.colorIdsBySeekBar.get(seekBarId) + suffix;
			seekBar.setProgress(prefs.getInt(key, seekBar.getProgress()));
		}
	}
}
