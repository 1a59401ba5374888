package unnamed;

import android.bluetooth.BluetoothAdapter;

/**
 * The Bluetooth toggle's view of the adapter; a device without one gets the disabled helper.
 */
public abstract class BluetoothHelper {

	public abstract boolean supported();

	public abstract boolean toggle();

	public abstract boolean isEnabled();

	public final boolean isSupported() {
		return supported();
	}

	public static BluetoothHelper getInstance() {
		// No default adapter means the device has no Bluetooth.
		if (BluetoothAdapter.getDefaultAdapter() != null) {
			return new BluetoothController();
		}
		return new DisabledController();
	}
}
