package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.widget.SeekBar;

import com.lorlelin.mokkouyou.android.volume.VolumeControl;

/**
 * For ring and notification: after setting its own stream, the shown partner bar is moved to
 * the partner stream's volume, since the system may have moved that stream too. The context is
 * not needed: the volume control is one.
 */
public final class LinkedSeekBarListener extends VolumeSeekBarListener {

	final boolean visibleSecond;
	final int seekBarSecond;
	final int streamSecond;

	public LinkedSeekBarListener(Context context, AudioManager audioManager, int stream,
			VolumeControl volumeControl, boolean visibleSecond, int seekBarSecond, int streamSecond) {
		super(stream, audioManager, volumeControl);
		this.visibleSecond = visibleSecond;
		this.seekBarSecond = seekBarSecond;
		this.streamSecond = streamSecond;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// The bar's own stream is set first, so the partner's volume is read after any change the
		// system made to it.
		super.onProgressChanged(seekBar, progress, fromUser);
		// When the partner bar is not shown, it is not looked up at all.
		if (visibleSecond) {
			SeekBar second = (SeekBar) volumeControl.findViewById(seekBarSecond);
			// The partner gets the system's value, not this bar's progress, since the two streams
			// may differ.
			second.setProgress(audioManager.getStreamVolume(streamSecond));
		}
	}
}
