package unnamed;

import android.widget.RadioGroup;

import com.lorlelin.mokkouyou.android.volume.BtnSettingActivity;

/**
 * Remembers the chosen button style, so Back can tell that it is not saved.
 */
public final class BtnStyleCheckedListener implements RadioGroup.OnCheckedChangeListener {

	final BtnSettingActivity activity;

	public BtnStyleCheckedListener(BtnSettingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Only the working choice changes; the preferences are written on save.
		BtnSettingActivity.setSelectedStyleId(activity, checkedId);
	}
}
