/*
 * Handles Wi-Fi broadcasts. It splits on the intent action. A network-state change can only add a
 * "connected" status line. Any other action is read as an on/off state change. ENABLED and
 * DISABLED set the toggle's checked state and enable it again. ENABLING and DISABLING only lock
 * the toggle.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.widget.ToggleButton;

import com.lorlelin.mokkouyou.android.volume.R;
import com.lorlelin.mokkouyou.android.volume.VolumeControl;

/**
 * Follows Wi-Fi: the on/off state sets the toggle and the status line, the connection state
 * the status line alone.
 */
public final class WifiStateReceiver extends BroadcastReceiver {

	final VolumeControl volumeControl;

	public WifiStateReceiver(VolumeControl volumeControl) {
		super();
		this.volumeControl = volumeControl;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Once the intent is handled, the early return keeps network-state intents out of the
		// switch below. A disconnect or a missing NetworkInfo leaves the status line as it is.
		if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
			NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
			if (info != null && info.isConnected()) {
				// The SSID comes from the manager's current connection info, not from the intent.
				String ssid = VolumeControl.getWifiManager(volumeControl).getConnectionInfo().getSSID();
				volumeControl.postStatusMessage(context.getString(R.string.wifi_connected, ssid), false, false);
			}
			return;
		}
		ToggleButton toggle = VolumeControl.getWifiToggle(volumeControl);
		// If EXTRA_WIFI_STATE is missing, the default WIFI_STATE_UNKNOWN is used and the intent
		// lands in the default branch.
		switch (intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN)) {
		case WifiManager.WIFI_STATE_ENABLED:
			toggle.setChecked(true);
			toggle.setEnabled(true);
			volumeControl.postStatusMessage(context.getString(R.string.wifi_enabled), false, false);
			break;
		case WifiManager.WIFI_STATE_DISABLED:
			toggle.setChecked(false);
			toggle.setEnabled(true);
			volumeControl.postStatusMessage(context.getString(R.string.wifi_disabled), false, false);
			break;
		case WifiManager.WIFI_STATE_ENABLING:
			toggle.setEnabled(false);
			volumeControl.postStatusMessage(context.getString(R.string.wifi_enabling), false, true);
			break;
		case WifiManager.WIFI_STATE_DISABLING:
			toggle.setEnabled(false);
			volumeControl.postStatusMessage(context.getString(R.string.wifi_disabling), false, true);
			break;
		// An unknown state unlocks the toggle but leaves its checked state as it was. This is the
		// only branch that posts with the second flag true.
		default:
			toggle.setEnabled(true);
			volumeControl.postStatusMessage(context.getString(R.string.wifi_unknown), true, true);
			break;
		}
	}
}
