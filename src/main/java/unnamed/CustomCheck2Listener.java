/*
 * Routes a check of slot 2 to CustomCheck1Listener.select, which all four slots share.
 */
package unnamed;

import android.widget.CompoundButton;

import com.lorlelin.mokkouyou.android.volume.CustomActivity;

/**
 * Preset slot 2 of the custom screen.
 */
public final class CustomCheck2Listener implements CompoundButton.OnCheckedChangeListener {

	final CustomActivity activity;

	public CustomCheck2Listener(CustomActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking does nothing, so the unchecks that select makes on the other slots end here
		// without recursion.
		if (isChecked) {
			CustomCheck1Listener.select(activity, buttonView);
		}
	}
}
