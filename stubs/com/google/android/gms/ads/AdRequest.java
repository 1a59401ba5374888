/*
 * Stand-in for the Google Mobile Ads request: the stand-in banner has nothing to fetch.
 */
package com.google.android.gms.ads;

public final class AdRequest {

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
