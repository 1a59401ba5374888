/*
 * Mute toggle on VolumeControl: a check zeroes every slider listed in labelIdsBySeekBar, the mode
 * is stored either way, and the custom toggle is turned off.
 */
package unnamed;

import android.widget.CompoundButton;
import android.widget.SeekBar;

import com.lorlelin.mokkouyou.android.volume.VolumeControl;

/**
 * Mute: every slider goes to 0, and the sliders' listeners set the streams.
 */
public final class MuteCheckListener implements CompoundButton.OnCheckedChangeListener {

	final VolumeControl volumeControl;

	public MuteCheckListener(VolumeControl volumeControl) {
		super();
		this.volumeControl = volumeControl;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			for (Integer seekBarId : VolumeControl.labelIdsBySeekBar.keySet()) {
				((SeekBar) volumeControl.findViewById(seekBarId)).setProgress(0);
			}
		}
		volumeControl.prefs.edit().putBoolean("pref_current_mode_silent", isChecked).commit();
		if (isChecked) {
			// CustomCheckListener turns mute off when custom is checked, so the two stay
			// exclusive; each acts only on check, so the chain stops after one step.
			VolumeControl.getCustomToggle(volumeControl).setChecked(false);
		}
	}
}
