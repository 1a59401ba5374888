/*
 * Click handler for one launcher-row icon, holding the component that it starts.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.lorlelin.mokkouyou.android.volume.VolumeControl;

/**
 * An icon of the launcher row: starts that app as the home screen would.
 */
public final class RecentAppClickListener implements View.OnClickListener {

	final VolumeControl volumeControl;
	final ComponentName component;

	public RecentAppClickListener(VolumeControl volumeControl, ComponentName component) {
		super();
		this.volumeControl = volumeControl;
		this.component = component;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setComponent(component);
		// NEW_TASK makes the app open in its own task rather than on top of VolumeControl's.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		volumeControl.startActivity(intent);
	}
}
