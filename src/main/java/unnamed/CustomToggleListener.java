/*
 * Listener for one of the four preset toggles on VolumeControl; each instance is built with its
 * slot index and its own button.
 */
package unnamed;

import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.lorlelin.mokkouyou.android.volume.VolumeControl;

/**
 * Preset toggle i: applies the values that CustomActivity saved for slot i and turns the other
 * preset toggles off.
 */
public final class CustomToggleListener implements CompoundButton.OnCheckedChangeListener {

	final VolumeControl volumeControl;
	final int index;
	final ToggleButton toggle;

	public CustomToggleListener(VolumeControl volumeControl, int index, ToggleButton toggle) {
		super();
		this.volumeControl = volumeControl;
		this.index = index;
		this.toggle = toggle;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			// Keys are prefcustval_ plus the colour id plus _index, so for index 2 a bar with
			// colour id c reads prefcustval_c_2.
			CustomCheckListener.applyPreset(volumeControl, "prefcustval_", "_" + index);
		}
		// The state is stored both on and off, under one key per index, such as
		// pref_current_mode_custom2.
		volumeControl.prefs.edit().putBoolean("pref_current_mode_custom" + index, isChecked).commit();
		if (isChecked) {
			ToggleButton[] toggles = { VolumeControl.getCustom1Toggle(volumeControl),
					VolumeControl.getCustom2Toggle(volumeControl),
					VolumeControl.getCustom3Toggle(volumeControl),
					VolumeControl.getCustom4Toggle(volumeControl) };
			// The other toggles are matched by reference. Unchecking them only stores false
			// through their own listeners, since presets are applied only on check.
			for (ToggleButton other : toggles) {
				if (other != toggle) {
					other.setChecked(false);
				}
			}
		}
	}
}
