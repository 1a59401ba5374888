/*
 * Rebuilds the preview seek bar when a seek style is chosen: it records the new style, empties the
 * layout, and adds a fresh SeekBar with the chosen progress drawable plus the thumb currently
 * selected in the other group.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.lorlelin.mokkouyou.android.volume.SeekBarSettingActivity;

public final class SeekStyleChangeListener implements RadioGroup.OnCheckedChangeListener
{
    final SeekBarSettingActivity activity;

    public SeekStyleChangeListener(SeekBarSettingActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        /*
         * シークバーのセットスタイルを変更する処理
         */
        SeekBarSettingActivity.setSeekStyle(activity, checkedId);
        SeekBarSettingActivity.getSeekLayout(activity).removeAllViews();
        SeekBarSettingActivity.setSeekBar(activity, new SeekBar(activity));
        // A range of 0 to 20 with progress 10 set below puts the preview thumb at the midpoint.
        SeekBarSettingActivity.getSeekBar(activity).setMax(20);
        SeekBarSettingActivity.getSeekBar(activity).setLayoutParams(activity.seekBarParams);
        Drawable d = SeekBarSettingActivity.getStyleDrawable(activity.getResources(),
                SeekBarSettingActivity.getSeekResId(activity.getResources().getResourceEntryName(checkedId)));
        // When no drawable is found, the new bar keeps its default track.
        if (d != null) {
            SeekBarSettingActivity.getSeekBar(activity).setProgressDrawable(d);
        }
        // The thumb comes from the thumb group's current selection, so changing the seek style
        // keeps the chosen thumb.
        Drawable thumb = SeekBarSettingActivity.getStyleDrawable(activity.getResources(),
                SeekBarSettingActivity.getThumbResId(activity.getResources().getResourceEntryName(
                        SeekBarSettingActivity.getThumbGroup(activity).getCheckedRadioButtonId())));
        if (thumb != null) {
            SeekBarSettingActivity.getSeekBar(activity).setThumb(thumb);
        }
        SeekBarSettingActivity.getSeekBar(activity).setProgress(10);
        // Added last, so the layout shows only the fully configured bar.
        SeekBarSettingActivity.getSeekLayout(activity).addView(SeekBarSettingActivity.getSeekBar(activity));
    }

}
