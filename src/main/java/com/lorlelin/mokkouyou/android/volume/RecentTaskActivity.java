/*
 * Shows the five most recent tasks in a list and a row of icons for a user-kept set of launch
 * components. The set is stored in "PREF_LAUNCH_TASKS" as "package/class;" entries, written by
 * both updateLaunchList and saveLaunchTasks and read by loadLaunchTasks. onCreate loads and draws
 * the set, and each resume rebuilds the recent-task list. Each icon passes its component to
 * RecentTaskRemoveListener through its tag.
 */
package com.lorlelin.mokkouyou.android.volume;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import unnamed.RecentTaskAdapter;
import unnamed.RecentTaskRemoveListener;

public class RecentTaskActivity extends AbstractActivity {

	public	PackageManager packageManager;
	ActivityManager activityManager;

	/**
	 * Insertion-ordered set of ComponentName with no duplicates; the icon row follows this order.
	 */
	public LinkedHashSet launchComponents;


	//初期化
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recent_tasks);

		this.activityManager = (ActivityManager) getApplication()
				.getSystemService(ACTIVITY_SERVICE);
		this.packageManager = this.getPackageManager();

		this.launchComponents = loadLaunchTasks(this.prefs);

		// false draws the row without rewriting the stored string.
		this.updateLaunchList(false);
	}

	@Override
	protected void onResume(){
		super.onResume();

		//最近のタスク一覧を更新
		this.refreshRecentTasks();

	}


	//最近のタスク一覧を更新
	public final void refreshRecentTasks() {

		ListView list = (ListView) this.findViewById(R.id.recentList);
		if (list != null) {
			// Up to five tasks, including those marked to be left out of recents, fetched anew on
			// each resume.
			List<ActivityManager.RecentTaskInfo> recentTasks =
					this.activityManager.getRecentTasks(5, ActivityManager.RECENT_WITH_EXCLUDED);

			RecentTaskAdapter mAdapter =  new RecentTaskAdapter(this, recentTasks);
			list.setAdapter(mAdapter);
			list.invalidate();
		}
	}

	public final void updateLaunchList(boolean savePref) {
		LinearLayout layout = (LinearLayout)findViewById(R.id.launchListLayout);
		layout.removeAllViews();
		StringBuilder launchTasks = new StringBuilder();
		for (final Iterator i = this.launchComponents.iterator(); i.hasNext();) {
			final ComponentName component = (ComponentName)i.next();
			try {
				final Drawable img = this.packageManager.getActivityIcon(component);
				final ImageView icon = new ImageView(this);
				icon.setImageDrawable(img);
				// The tag carries the component so the shared RecentTaskRemoveListener knows which
				// entry an icon stands for.
				icon.setTag(component);
				icon.setOnClickListener(new RecentTaskRemoveListener(this));
				layout.addView(icon);
				launchTasks.append(component.getPackageName()).append("/").append(component.getClassName()).append(";");
			} catch (PackageManager.NameNotFoundException e) {
				// Removing through the iterator avoids ConcurrentModificationException. A
				// component whose activity can no longer be found is dropped, and with savePref
				// true the pruned list is what gets stored.
				i.remove();
			}
		}
		if (savePref) {
			this.prefs.edit()
			.putString("PREF_LAUNCH_TASKS", launchTasks.toString())
			.commit();
		}
	}

	public final static void saveLaunchTasks(final LinkedHashSet launchTasks, final SharedPreferences prefs) {
		StringBuilder taskStr = new StringBuilder();
		for (final Iterator i = launchTasks.iterator(); i.hasNext();) {
			final ComponentName component = (ComponentName)i.next();
			taskStr.append(component.getPackageName()).append("/").append(component.getClassName()).append(";");
		}
		prefs.edit().putString("PREF_LAUNCH_TASKS", taskStr.toString()).commit();
	}

	public final static LinkedHashSet loadLaunchTasks(final SharedPreferences prefs) {
		final String taskString = prefs.getString("PREF_LAUNCH_TASKS", "");
		// For "p/p.A;q/q.B;", split gives "p/p.A" and "q/q.B" because trailing empty strings are
		// dropped. An empty stored string gives one empty entry, which is skipped below.
		final String[] taskArray = taskString.split(";");
		final LinkedHashSet launchTasks = new LinkedHashSet();
		for (int i = 0; i < taskArray.length; i++) {
			final String taskNameArray = taskArray[i];
			if (taskNameArray != null && taskNameArray.length() > 0) {
				final String[] taskNames = taskNameArray.split("/");
				// Entries that are not exactly one package part and one class part are ignored.
				if (taskNames.length == 2) {
					launchTasks.add(new ComponentName(taskNames[0], taskNames[1]));
				}
			}
		}
		return launchTasks;
	}
}
