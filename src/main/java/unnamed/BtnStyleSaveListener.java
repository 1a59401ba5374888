/*
 * Persists the style chosen on the button style screen and marks it as the saved one.
 */
package unnamed;

import android.view.View;

import com.lorlelin.mokkouyou.android.volume.BtnSettingActivity;

/**
 * Saves the checked style under its radio's entry name, the name getButtonStyleResources reads.
 */
public final class BtnStyleSaveListener implements View.OnClickListener {

	final BtnSettingActivity activity;

	public BtnStyleSaveListener(BtnSettingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int checkedId = BtnSettingActivity.getStyleGroup(activity).getCheckedRadioButtonId();
		// commit writes before setSavedStyleId runs, so the stored name and the saved id agree
		// once the click returns.
		activity.prefs.edit()
				.putString("KEY_PREF_BTN_STYLE", activity.getResources().getResourceEntryName(checkedId))
				.commit();
		BtnSettingActivity.setSavedStyleId(activity, checkedId);
	}
}
