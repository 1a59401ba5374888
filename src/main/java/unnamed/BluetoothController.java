/*
 * Toggles Bluetooth through the default adapter and reports support unconditionally; with no
 * adapter, toggle and isEnabled both return false.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;

public final class BluetoothController extends BluetoothHelper
{
    private BluetoothAdapter adapter = null;

    public BluetoothController()
    {
        super();
        adapter = BluetoothAdapter.getDefaultAdapter();
    }

    @Override
    public boolean supported() {
        return true;
    }

    @Override
    public boolean toggle()
    {
        if (adapter == null) {
            return false;
        } else {
            if (adapter.isEnabled()) {
                // Returns whether the disable request was accepted, not the resulting state.
                return adapter.disable();
            } else {
                return adapter.enable();
            }
        }
    }

    @Override
    public boolean isEnabled()
    {
        if (adapter == null) return false;
        return adapter.isEnabled();
    }
}
