/*
 * Removes the component held in the clicked view's tag from the launch set, then updates the
 * launch list and refreshes the recent task rows so their check boxes match.
 */
package unnamed;

import android.view.View;

import com.lorlelin.mokkouyou.android.volume.RecentTaskActivity;

public final class RecentTaskRemoveListener implements View.OnClickListener
{
    final RecentTaskActivity activity;

    public RecentTaskRemoveListener(RecentTaskActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.launchComponents.remove(v.getTag());
        activity.updateLaunchList(true);
        activity.refreshRecentTasks();
    }
}
