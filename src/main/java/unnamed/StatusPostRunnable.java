package unnamed;

import android.graphics.Color;
import android.widget.TextView;

import com.lorlelin.mokkouyou.android.volume.VolumeControl;

/**
 * Writes a message into the Wi-Fi status line: red for an error, otherwise in the theme's text
 * colour, with a framework icon in front when asked.
 */
public final class StatusPostRunnable implements Runnable {

	final VolumeControl volumeControl;
	final String message;
	final boolean showIcon;
	final boolean error;

	public StatusPostRunnable(VolumeControl volumeControl, String message, boolean showIcon, boolean error) {
		super();
		this.volumeControl = volumeControl;
		this.message = message;
		this.showIcon = showIcon;
		this.error = error;
	}

	@Override
	public void run() {
		TextView status = VolumeControl.getStatusView(volumeControl);
		status.setText(message);
		if (error) {
			status.setTextColor(Color.RED);
		} else {
			// A new TextView carries the theme's default text colours, which undoes an earlier
			// red.
			status.setTextColor(new TextView(volumeControl).getTextColors());
		}
		// 0 means no icon, so an earlier icon is cleared.
		int icon = 0;
		if (showIcon) {
			icon = error ? android.R.drawable.ic_dialog_alert : android.R.drawable.ic_popup_sync;
		}
		status.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
	}
}
