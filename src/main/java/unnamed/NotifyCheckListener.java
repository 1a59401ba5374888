/*
 * Toggle listener that hands the work to IntentReceiver: showNotification on check and
 * cancelNotification on uncheck, each given the VolumeControl as context.
 */
package unnamed;

import android.widget.CompoundButton;

import com.lorlelin.mokkouyou.android.volume.IntentReceiver;
import com.lorlelin.mokkouyou.android.volume.VolumeControl;

/**
 * Puts the status-bar notification up or takes it down with the toggle.
 */
public final class NotifyCheckListener implements CompoundButton.OnCheckedChangeListener {

	final VolumeControl volumeControl;

	public NotifyCheckListener(VolumeControl volumeControl) {
		super();
		this.volumeControl = volumeControl;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Nothing is stored here; the toggle's own checked state is the only record.
		if (isChecked) {
			IntentReceiver.showNotification(volumeControl);
		} else {
			IntentReceiver.cancelNotification(volumeControl);
		}
	}
}
