package unnamed;

import android.view.View;

import com.lorlelin.mokkouyou.android.volume.CustomActivity;

/**
 * Delete on the custom screen: removes the checked slot's values and name.
 */
public final class CustomDeleteListener implements View.OnClickListener {

	final CustomActivity activity;

	public CustomDeleteListener(CustomActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int slot = CustomSaveListener.checkedSlot(activity);
		// With no slot checked, Delete does nothing and shows nothing.
		if (slot > 0) {
			activity.deleteCustom(slot);
		}
	}
}
