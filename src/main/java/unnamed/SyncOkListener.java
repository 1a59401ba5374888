/*
 * Dialog button listener that stores DONT_NOTICE_AGAIN as true and then suppresses the notice for
 * this run.
 */
package unnamed;

import android.content.DialogInterface;

import com.lorlelin.mokkouyou.android.volume.VolumeControl;

/**
 * "Don't show again" on the ring/notification link notice: remembered across starts.
 */
public final class SyncOkListener implements DialogInterface.OnClickListener {

	final VolumeControl volumeControl;

	public SyncOkListener(VolumeControl volumeControl) {
		super();
		this.volumeControl = volumeControl;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// commit writes synchronously, so the flag is stored before the notice is suppressed.
		volumeControl.prefs.edit().putBoolean("DONT_NOTICE_AGAIN", true).commit();
		VolumeControl.suppressNoticeAgain(volumeControl);
	}
}
