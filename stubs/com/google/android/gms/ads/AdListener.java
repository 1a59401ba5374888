/*
 * Stand-in for the Google Mobile Ads listener: the one event that this app listens for.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLeftApplication() {
	}
}
