/*
 * Base slider listener, also extended by LinkedSeekBarListener, that ties one stream to one bar.
 */
package unnamed;

import android.media.AudioManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorlelin.mokkouyou.android.volume.VolumeControl;

/**
 * Sets the bar's stream to the bar's position, whoever moved it, and shows it as volume/max.
 */
public class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final int stream;
	final AudioManager audioManager;
	final VolumeControl volumeControl;

	public VolumeSeekBarListener(int stream, AudioManager audioManager, VolumeControl volumeControl) {
		super();
		this.stream = stream;
		this.audioManager = audioManager;
		this.volumeControl = volumeControl;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// With flags 0, the volume is set without showing the system volume panel or playing a
		// sound.
		audioManager.setStreamVolume(stream, progress, 0);
		// Every bar that uses this listener must be a key of labelIdsBySeekBar. For example,
		// progress 7 on a max of 15 shows 7/15.
		TextView label = (TextView) volumeControl.findViewById(VolumeControl.labelIdsBySeekBar.get(seekBar.getId()));
		label.setText(progress + "/" + seekBar.getMax());
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
