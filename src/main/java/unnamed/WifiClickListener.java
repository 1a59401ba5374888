/*
 * Handles a tap on the Wi-Fi toggle. It passes the toggle's new checked state to the WifiManager
 * that VolumeControl exposes, and posts a status line saying Wi-Fi is turning on or off.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ToggleButton;

import com.lorlelin.mokkouyou.android.volume.R;
import com.lorlelin.mokkouyou.android.volume.VolumeControl;

/**
 * Turns Wi-Fi to the toggle's new state; the toggle waits, disabled, for WifiStateReceiver.
 */
public final class WifiClickListener implements View.OnClickListener {

	final Context context;
	final VolumeControl volumeControl;

	public WifiClickListener(Context context, VolumeControl volumeControl) {
		super();
		this.context = context;
		this.volumeControl = volumeControl;
	}

	@Override
	public void onClick(View v) {
		// ToggleButton flips its checked state before it calls the click listener, so this is the
		// state the user asked for.
		boolean on = ((ToggleButton) v).isChecked();
		VolumeControl.getWifiManager(volumeControl).setWifiEnabled(on);
		v.setEnabled(false);
		volumeControl.postStatusMessage(context.getString(on ? R.string.wifi_enabling : R.string.wifi_disabling), false, true);
	}
}
