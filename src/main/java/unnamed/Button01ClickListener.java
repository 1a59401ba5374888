/*
 * Click handler that finishes the VolumeControl activity passed to its constructor, closing that
 * screen.
 */
package unnamed;

import android.view.View;

import com.lorlelin.mokkouyou.android.volume.VolumeControl;

/**
 * The Close button.
 */
public final class Button01ClickListener implements View.OnClickListener {

	final VolumeControl volumeControl;

	public Button01ClickListener(VolumeControl volumeControl) {
		super();
		this.volumeControl = volumeControl;
	}

	@Override
	public void onClick(View v) {
		volumeControl.finish();
	}
}
