// Stand-in for Google Mobile Ads' InterstitialAd: the ad service is not rebuilt here. loadAd marks
// the ad loaded; show() shows nothing, marks it unloaded and reports it closed, as a closed ad
// would. Each call is logged under the tag "Ads".
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
	private AdListener mListener;
	private boolean mLoaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		mListener = listener;
	}

	public void loadAd(AdRequest request) {
		Log.d("Ads", "interstitial loadAd");
		mLoaded = true;
	}

	public boolean isLoaded() {
		return mLoaded;
	}

	public void show() {
		Log.d("Ads", "interstitial show");
		mLoaded = false;
		if (mListener != null) {
			mListener.onAdClosed();
		}
	}
}
