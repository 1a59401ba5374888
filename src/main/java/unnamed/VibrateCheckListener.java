/*
 * Listener for the vibrate toggle: it switches the ringer mode, enables or disables the sliders,
 * and then reapplies the slider volumes in either case.
 */
package unnamed;

import android.media.AudioManager;
import android.os.Vibrator;
import android.widget.CompoundButton;

import com.lorlelin.mokkouyou.android.volume.VolumeControl;

/**
 * Vibrate ringer on (with a short buzz) or off; silent is turned off first, as in
 * SilentCheckListener.
 */
public final class VibrateCheckListener implements CompoundButton.OnCheckedChangeListener {

	final VolumeControl volumeControl;
	final AudioManager audioManager;
	final Vibrator vibrator;

	public VibrateCheckListener(VolumeControl volumeControl, AudioManager audioManager, Vibrator vibrator) {
		super();
		this.volumeControl = volumeControl;
		this.audioManager = audioManager;
		this.vibrator = vibrator;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			// Unchecking silent runs its listener, which sets normal mode; the next line then sets
			// vibrate, so vibrate is the mode left in place.
			VolumeControl.getSilentToggle(volumeControl).setChecked(false);
			audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
			// A 300 ms buzz confirms the mode.
			vibrator.vibrate(300);
			VolumeControl.disableSliders(volumeControl);
		} else {
			audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
			VolumeControl.enableVolumeSliders(volumeControl);
		}
		VolumeControl.applySeekBarVolumes(volumeControl, audioManager);
	}
}
