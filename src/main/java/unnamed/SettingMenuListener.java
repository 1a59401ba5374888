/*
 * Dialog item listener that starts the intent createSettingsIntent builds for the tapped position.
 */
package unnamed;

import android.content.DialogInterface;

import com.lorlelin.mokkouyou.android.volume.VolumeControl;

/**
 * An item of the shortcut list; R.array.settingMenues is in createSettingsIntent's order.
 */
public final class SettingMenuListener implements DialogInterface.OnClickListener {

	final VolumeControl volumeControl;

	public SettingMenuListener(VolumeControl volumeControl) {
		super();
		this.volumeControl = volumeControl;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the item's index, for example 0 for the first entry, so the list and
		// createSettingsIntent must keep the same order.
		volumeControl.startActivity(VolumeControl.createSettingsIntent(volumeControl, which));
	}
}
