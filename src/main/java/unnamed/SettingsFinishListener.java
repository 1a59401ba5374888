/*
 * Closes the seek bar settings screen when a dialog button bound to this listener is pressed,
 * whichever button or dialog invoked it.
 */
package unnamed;

import android.content.DialogInterface;

import com.lorlelin.mokkouyou.android.volume.SeekBarSettingActivity;

public final class SettingsFinishListener implements DialogInterface.OnClickListener
{
    final SeekBarSettingActivity activity;

    public SettingsFinishListener(SeekBarSettingActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }

}
