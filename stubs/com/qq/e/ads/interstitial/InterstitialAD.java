// Stand-in for the ad SDK's interstitial (the SDK itself can't be had here): loading reports an ad
// to the listener at once; showing shows nothing and only logs that it was asked to.
package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.util.Log;

public class InterstitialAD {
	private AbstractInterstitialADListener listener;

	public InterstitialAD(Activity activity, String appId, String posId) {
	}

	public void setADListener(AbstractInterstitialADListener listener) {
		this.listener = listener;
	}

	public void loadAD() {
		if (listener != null) {
			listener.onADReceive();
		}
	}

	public void show() {
		Log.i("InterstitialAD", "show");
	}
}
