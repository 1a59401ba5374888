/*
 * Click handler that asks ActivityManager to kill background processes for each package in the
 * running process list, then shows a toast with the count.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.lorlelin.mokkouyou.android.volume.R;
import com.lorlelin.mokkouyou.android.volume.VolumeControl;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Ends the background processes of every other running app and says how many apps that was.
 */
public final class KillTaskClickListener implements View.OnClickListener {

	final VolumeControl volumeControl;

	public KillTaskClickListener(VolumeControl volumeControl) {
		super();
		this.volumeControl = volumeControl;
	}

	@Override
	public void onClick(View v) {
		ActivityManager am = (ActivityManager) volumeControl.getSystemService(Context.ACTIVITY_SERVICE);
		Set<String> killed = new HashSet<String>();
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		// getRunningAppProcesses can return null; the loop is then skipped and the toast reports
		// 0.
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				for (String packageName : process.pkgList) {
					// The app's own package is skipped, and the set's add returns false for a
					// package already seen. So a package shared by several processes is killed and
					// counted once.
					if (!packageName.equals(volumeControl.getPackageName()) && killed.add(packageName)) {
						am.killBackgroundProcesses(packageName);
					}
				}
			}
		}
		ToastCompat.makeText(volumeControl,
				volumeControl.getString(R.string.toast_tasks_killed, killed.size()), Toast.LENGTH_SHORT).show();
	}
}
