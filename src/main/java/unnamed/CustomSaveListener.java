package unnamed;

import android.view.View;

import com.lorlelin.mokkouyou.android.volume.CustomActivity;

/**
 * Save on the custom screen: stores the values and the name in the checked slot.
 */
public final class CustomSaveListener implements View.OnClickListener {

	final CustomActivity activity;

	public CustomSaveListener(CustomActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int slot = checkedSlot(activity);
		// With no slot checked, Save does nothing.
		if (slot > 0) {
			activity.saveCustom(slot);
		}
	}

	/**
	 * The checked slot, 1 to 4, or 0 when none is checked.
	 */
	static int checkedSlot(CustomActivity activity) {
		// If several slots were checked, the lowest one wins; select normally keeps it to one.
		if (CustomActivity.getCustomCheck1(activity).isChecked()) {
			return 1;
		} else if (CustomActivity.getCustomCheck2(activity).isChecked()) {
			return 2;
		} else if (CustomActivity.getCustomCheck3(activity).isChecked()) {
			return 3;
		} else if (CustomActivity.getCustomCheck4(activity).isChecked()) {
			return 4;
		}
		return 0;
	}
}
