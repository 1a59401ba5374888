/*
 * Click handler that starts the intent createSettingsIntent builds for the index fixed at
 * construction; the shortcut list dialog passes its positions to the same method.
 */
package unnamed;

import android.view.View;

import com.lorlelin.mokkouyou.android.volume.VolumeControl;

/**
 * One of the main layout's shortcut buttons.
 */
public final class ShortcutClickListener implements View.OnClickListener {

	final VolumeControl volumeControl;
	final int index;

	public ShortcutClickListener(VolumeControl volumeControl, int index) {
		super();
		this.volumeControl = volumeControl;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		volumeControl.startActivity(VolumeControl.createSettingsIntent(volumeControl, index));
	}
}
