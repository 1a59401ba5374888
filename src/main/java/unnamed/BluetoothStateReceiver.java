/*
 * Listens for adapter state broadcasts and sets the toggle held by the given VolumeControl:
 * checked and usable on STATE_ON, unchecked and usable on STATE_OFF.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.ToggleButton;

import com.lorlelin.mokkouyou.android.volume.VolumeControl;

/**
 * Keeps the Bluetooth toggle on the adapter's state: usable once the state settles, disabled
 * while it is turning.
 */
public final class BluetoothStateReceiver extends BroadcastReceiver {

	final VolumeControl volumeControl;

	public BluetoothStateReceiver(VolumeControl volumeControl) {
		super();
		this.volumeControl = volumeControl;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any other broadcast leaves the toggle as it is.
		if (!BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
			return;
		}
		ToggleButton toggle = VolumeControl.getBluetoothToggle(volumeControl);
		// A missing extra reads as ERROR; it and the turning states, such as STATE_TURNING_ON,
		// land in default and keep the toggle disabled.
		switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
		case BluetoothAdapter.STATE_ON:
			toggle.setChecked(true);
			toggle.setEnabled(true);
			break;
		case BluetoothAdapter.STATE_OFF:
			toggle.setChecked(false);
			toggle.setEnabled(true);
			break;
		default:
			toggle.setEnabled(false);
			break;
		}
	}
}
