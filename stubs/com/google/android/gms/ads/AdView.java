/*
 * Stand-in for the Google Mobile Ads banner, which no registry serves: a plain view that shows
 * "Ad". A click is taken as a tapped ad that leaves the app, as the real banner reports it.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class AdView extends TextView implements View.OnClickListener {

	private AdListener adListener;

	public AdView(Context context) {
		super(context);
		setText("Ad");
		setGravity(Gravity.CENTER);
		setTextColor(Color.BLACK);
		setBackgroundColor(Color.rgb(0xFF, 0xE0, 0x80));
		setOnClickListener(this);
	}

	public void setAdSize(AdSize adSize) {
		float density = getResources().getDisplayMetrics().density;
		setMinimumHeight((int) (adSize.height * density));
		setMinimumWidth((int) (adSize.width * density));
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	/**
	 * Does nothing in this stub, unlike the real AdView, which requests an ad.
	 */
	public void loadAd(AdRequest request) {
	}

	public void destroy() {
	}

	@Override
	public void onClick(View v) {
		if (adListener != null) {
			adListener.onAdLeftApplication();
		}
	}
}
