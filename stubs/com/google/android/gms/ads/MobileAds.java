/*
 * Stand-in for the Google Mobile Ads start-up call: the stand-in banner needs no set-up.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

	public static void initialize(Context context, String applicationId) {
	}
}
