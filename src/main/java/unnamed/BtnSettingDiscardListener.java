package unnamed;

import android.content.DialogInterface;

import com.lorlelin.mokkouyou.android.volume.BtnSettingActivity;

/**
 * Yes to "leave without saving?": closes the button style screen.
 */
public final class BtnSettingDiscardListener implements DialogInterface.OnClickListener {

	final BtnSettingActivity activity;

	public BtnSettingDiscardListener(BtnSettingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Nothing is written to the preferences here, so the unsaved style is dropped.
		activity.finish();
	}
}
