package unnamed;

import android.media.AudioManager;
import android.widget.CompoundButton;

import com.lorlelin.mokkouyou.android.volume.VolumeControl;

/**
 * Silent ringer on or off; vibrate is turned off first, so its listener's return to normal comes
 * before silent is set.
 */
public final class SilentCheckListener implements CompoundButton.OnCheckedChangeListener {

	final VolumeControl volumeControl;
	final AudioManager audioManager;

	public SilentCheckListener(VolumeControl volumeControl, AudioManager audioManager) {
		super();
		this.volumeControl = volumeControl;
		this.audioManager = audioManager;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			// Unchecking vibrate runs its off branch, which sets the normal mode and enables the
			// sliders. The two lines below must follow it to win.
			VolumeControl.getVibToggle(volumeControl).setChecked(false);
			audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
			VolumeControl.disableSliders(volumeControl);
		} else {
			audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
			VolumeControl.enableVolumeSliders(volumeControl);
		}
		// This runs in both branches, after the ringer mode is set, so the sliders reflect the new
		// mode.
		VolumeControl.applySeekBarVolumes(volumeControl, audioManager);
	}
}
