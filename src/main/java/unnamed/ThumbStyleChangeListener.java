/*
 * Rebuilds the preview seek bar when a thumb style is chosen, with the roles of the seek style
 * listener swapped: it records the thumb choice, empties the layout, and adds a new SeekBar styled
 * with the current seek selection and the new thumb.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.lorlelin.mokkouyou.android.volume.SeekBarSettingActivity;

public final class ThumbStyleChangeListener implements RadioGroup.OnCheckedChangeListener
{
    final SeekBarSettingActivity activity;

    public ThumbStyleChangeListener(SeekBarSettingActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        SeekBarSettingActivity.setThumbStyle(activity, checkedId);
        // The old bar is removed first, so the layout holds only the rebuilt preview.
        SeekBarSettingActivity.getSeekLayout(activity).removeAllViews();
        SeekBarSettingActivity.setSeekBar(activity, new SeekBar(activity));
        SeekBarSettingActivity.getSeekBar(activity).setMax(20);
        SeekBarSettingActivity.getSeekBar(activity).setLayoutParams(activity.seekBarParams);
        // The progress drawable is read from the seek group's checked button, so the chosen track
        // style survives a thumb change.
        Drawable d = SeekBarSettingActivity.getStyleDrawable(activity.getResources(),
                SeekBarSettingActivity.getSeekResId(activity.getResources().getResourceEntryName(
                        SeekBarSettingActivity.getSeekGroup(activity).getCheckedRadioButtonId())));
        if (d != null) {
            SeekBarSettingActivity.getSeekBar(activity).setProgressDrawable(d);
        }
        Drawable thumb = SeekBarSettingActivity.getStyleDrawable(activity.getResources(),
                SeekBarSettingActivity.getThumbResId(activity.getResources().getResourceEntryName(checkedId)));
        if (thumb != null) {
            SeekBarSettingActivity.getSeekBar(activity).setThumb(thumb);
        }
        // Progress 10 of a maximum of 20 centres the thumb in the preview.
        SeekBarSettingActivity.getSeekBar(activity).setProgress(10);
        SeekBarSettingActivity.getSeekLayout(activity).addView(SeekBarSettingActivity.getSeekBar(activity));
    }

}
