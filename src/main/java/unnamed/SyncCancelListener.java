/*
 * Dialog button listener that calls VolumeControl.suppressNoticeAgain and writes no preference,
 * unlike SyncOkListener, which also stores DONT_NOTICE_AGAIN.
 */
package unnamed;

import android.content.DialogInterface;

import com.lorlelin.mokkouyou.android.volume.VolumeControl;

/**
 * Hides the ring/notification link notice until the next start.
 */
public final class SyncCancelListener implements DialogInterface.OnClickListener {

	final VolumeControl volumeControl;

	public SyncCancelListener(VolumeControl volumeControl) {
		super();
		this.volumeControl = volumeControl;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		VolumeControl.suppressNoticeAgain(volumeControl);
	}
}
