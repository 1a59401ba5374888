package unnamed;

import android.view.View;

import com.lorlelin.mokkouyou.android.volume.VolumeControl;

/**
 * Starts turning Bluetooth on or off; the toggle waits, disabled, for BluetoothStateReceiver.
 */
public final class BluetoothClickListener implements View.OnClickListener {

	final VolumeControl volumeControl;

	public BluetoothClickListener(VolumeControl volumeControl) {
		super();
		this.volumeControl = volumeControl;
	}

	@Override
	public void onClick(View v) {
		VolumeControl.getBluetoothHelper(volumeControl).toggle();
		// The toggle stays disabled until BluetoothStateReceiver sees the adapter settle, so a
		// second tap cannot start the opposite change meanwhile.
		VolumeControl.getBluetoothToggle(volumeControl).setEnabled(false);
	}
}
