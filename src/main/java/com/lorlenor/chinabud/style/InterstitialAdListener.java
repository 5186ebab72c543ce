/*
 * Shows the interstitial ad as soon as it has loaded; a no-ad result is ignored, so nothing
 * appears and no retry is made.
 */
package com.lorlenor.chinabud.style;

import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;

class InterstitialAdListener extends AbstractInterstitialADListener {
	private final InterstitialAD ad;
	final ActivityListview listview;

	InterstitialAdListener(ActivityListview listview,
						   InterstitialAD ad) {
		this.listview = listview;
		this.ad = ad;
	}

	@Override
	public void onADReceive() {
		ad.show();
	}

	@Override
	public void onNoAD(int errorCode) {
	}
}
