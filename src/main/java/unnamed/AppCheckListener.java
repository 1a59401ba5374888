/*
 * Keeps the activity's set of launch components in step with one row's check box: checking adds
 * the row's component, unchecking removes it, and either way the launch list is updated.
 */
package unnamed;

import android.content.ComponentName;
import android.widget.CompoundButton;

final class AppCheckListener implements CompoundButton.OnCheckedChangeListener
{
    final RecentTaskAdapter adapter;
    final ComponentName component;

    /** コンストラクタ */
    AppCheckListener(RecentTaskAdapter adapter, ComponentName component)
    {
        super();
        this.adapter = adapter;
        this.component = component;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            adapter.activity.launchComponents.add(this.component);
        } else {
            adapter.activity.launchComponents.remove(this.component);
        }
        adapter.activity.updateLaunchList(true);
    }
}
