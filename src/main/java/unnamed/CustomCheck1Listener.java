package unnamed;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.lorlelin.mokkouyou.android.volume.CustomActivity;

/**
 * Preset slot 1 of the custom screen.
 */
public final class CustomCheck1Listener implements CompoundButton.OnCheckedChangeListener {

	final CustomActivity activity;

	public CustomCheck1Listener(CustomActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking does nothing, so the slots can end up all unchecked; checkedSlot then gives
		// 0.
		if (isChecked) {
			select(activity, buttonView);
		}
	}

	/**
	 * Checking a slot unchecks the other three and puts the slot's name into the name field.
	 */
	static void select(CustomActivity activity, CompoundButton slot) {
		CheckBox[] slots = { CustomActivity.getCustomCheck1(activity), CustomActivity.getCustomCheck2(activity),
				CustomActivity.getCustomCheck3(activity), CustomActivity.getCustomCheck4(activity) };
		for (CheckBox other : slots) {
			if (other != slot) {
				// Unchecking the others runs their listeners with false, which do nothing, so this
				// does not loop.
				other.setChecked(false);
			}
		}
		// The slot's own label becomes the name to edit.
		CustomActivity.getCustomNameEdit(activity).setText(slot.getText());
	}
}
