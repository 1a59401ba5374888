/*
 * Saves the chosen seek bar and thumb styles: it finds both radio groups again, stores them on the
 * activity, and writes each group's checked button's resource entry name to preferences.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;

import com.lorlelin.mokkouyou.android.volume.SeekBarSettingActivity;

public final class SaveStylesListener implements View.OnClickListener
{
    final SeekBarSettingActivity activity;

    public SaveStylesListener(SeekBarSettingActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SeekBarSettingActivity.setThumbGroup(activity, SeekBarSettingActivity.findThumbGroup(activity));
        SeekBarSettingActivity.setSeekGroup(activity, SeekBarSettingActivity.findSeekGroup(activity));

        SharedPreferences.Editor ed = activity.prefs.edit();
        // With no button checked the id is -1, and getResourceEntryName throws
        // Resources.NotFoundException for it.
        ed.putString("KEY_PREF_SEEK_STYLE",
                activity.getResources().getResourceEntryName(
                        SeekBarSettingActivity.getSeekGroup(activity).getCheckedRadioButtonId()));
        ed.putString("KEY_PREF_THUMB_STYLE",
              activity.getResources().getResourceEntryName(
                    SeekBarSettingActivity.getThumbGroup(activity).getCheckedRadioButtonId()));
        ed.commit();
    }

}
