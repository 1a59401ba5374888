/*
 * Opens RecentTaskActivity when the bound view is clicked, using the settings activity as both the
 * intent's context and the activity that starts it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.lorlelin.mokkouyou.android.volume.RecentTaskActivity;
import com.lorlelin.mokkouyou.android.volume.SettingActivity;

public final class OpenRecentTaskListener implements View.OnClickListener
{
    final SettingActivity activity;

    public OpenRecentTaskListener(SettingActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, RecentTaskActivity.class);
        activity.startActivity(intent);
    }
}
