package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Builds the toasts of every screen; the caller shows the one returned.
 */
public final class ToastCompat {

	/**
	 * This only builds the toast; nothing shows until the caller calls show().
	 */
	public static Toast makeText(Context context, int resId, int duration) {
		return Toast.makeText(context, resId, duration);
	}

	public static Toast makeText(Context context, CharSequence text, int duration) {
		return Toast.makeText(context, text, duration);
	}
}
