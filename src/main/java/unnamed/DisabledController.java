/*
 * A Bluetooth helper that reports no support, never toggles, and always reads as disabled.
 */
package unnamed;

public final class DisabledController extends BluetoothHelper
{
    @Override
    public boolean supported() {
        return false;
    }

    @Override
    public boolean toggle() {
        return false;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

}
