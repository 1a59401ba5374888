package unnamed;

import android.view.View;

import com.lorlelin.mokkouyou.android.volume.VolumeControl;

/**
 * The compact layout's single shortcut button: opens the list of shortcuts.
 */
public final class BtnSettingClickListener implements View.OnClickListener {

	final VolumeControl volumeControl;

	public BtnSettingClickListener(VolumeControl volumeControl) {
		super();
		this.volumeControl = volumeControl;
	}

	@Override
	public void onClick(View v) {
		// Each tap opens the list again; the view passed in is not used.
		VolumeControl.showSettingMenu(volumeControl);
	}
}
