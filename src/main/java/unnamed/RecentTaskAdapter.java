/*
 * Lists recent tasks as rows of an icon and a check box, each box showing whether that task's base
 * component is in the activity's launchComponents set. getView reuses rows, resets them, then
 * fills them from the package manager and attaches an AppCheckListener, which edits the shared set
 * when the box is toggled.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorlelin.mokkouyou.android.volume.R;
import com.lorlelin.mokkouyou.android.volume.RecentTaskActivity;

import java.util.List;

public final class RecentTaskAdapter extends BaseAdapter
{
    final RecentTaskActivity activity;
    /**
     * Each element is cast to ActivityManager.RecentTaskInfo in getView.
     */
    private List items;
    private LayoutInflater inflater;

    /** コンストラクタ */
    public RecentTaskAdapter(RecentTaskActivity activity, List items)
    {
        super();
        this.activity = activity;
        this.items = items;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout layout = null;
        ImageView imageView = null;
        if (convertView == null) {
            layout = (LinearLayout) inflater.inflate(R.layout.recent_info, parent, false);
            imageView = (ImageView) layout.findViewById(R.id.ImageView01);
        } else {
            layout = (LinearLayout) convertView;
            imageView = (ImageView) layout.findViewById(R.id.ImageView01);
            // Clears the recycled icon first, so a failed lookup below leaves the row blank rather
            // than showing another app's icon.
            imageView.setImageBitmap(null);
        }

        CheckBox checkBox = (CheckBox) layout.findViewById(R.id.launchCheck);
        // Detached before setChecked below; otherwise restoring a recycled box would fire the old
        // row's listener and change the set for another component.
        checkBox.setOnCheckedChangeListener(null);
        ActivityManager.RecentTaskInfo info = (ActivityManager.RecentTaskInfo) items.get(position);
        ComponentName component = info.baseIntent.getComponent();
        ApplicationInfo appInfo;
        // Both flags are reset because a recycled row may carry a disabled or checked box from
        // another task.
        checkBox.setEnabled(true);
        checkBox.setChecked(false);

        if (activity.launchComponents.contains(component)) {
            checkBox.setChecked(true);
        }

        // The listener is attached only after every lookup succeeds; for a missing package the row
        // is disabled, shows a placeholder label and has no listener.
        try {
            imageView.setImageDrawable(activity.packageManager.getActivityIcon(component));
            appInfo = activity.packageManager.getActivityInfo(component, PackageManager.GET_ACTIVITIES).applicationInfo;
            checkBox.setText(activity.packageManager.getApplicationLabel(appInfo));
            checkBox.setOnCheckedChangeListener(new AppCheckListener(this, component));
        } catch (PackageManager.NameNotFoundException e) {
            checkBox.setText("uninstalled?");
            checkBox.setEnabled(false);
        }

        return layout;
    }

}
