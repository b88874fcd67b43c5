// Stand-in for Google Mobile Ads' banner AdView: the ad service is not rebuilt here. It shows
// nothing and logs each call under the tag "Ads".
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		Log.d("Ads", "banner loadAd");
	}

	public void pause() {
		Log.d("Ads", "banner pause");
	}

	public void resume() {
		Log.d("Ads", "banner resume");
	}

	public void destroy() {
		Log.d("Ads", "banner destroy");
	}
}
