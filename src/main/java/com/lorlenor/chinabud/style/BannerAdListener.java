/*
 * Receives banner ad callbacks for the list screen; both the ad-received and no-ad callbacks are
 * empty, so neither result changes anything.
 */
package com.lorlenor.chinabud.style;

import com.qq.e.ads.banner.AbstractBannerADListener;

class BannerAdListener extends AbstractBannerADListener {
	final ActivityListview listview;

	BannerAdListener(ActivityListview listview) {
		this.listview = listview;
	}

	@Override
	public void onADReceiv() {
	}

	@Override
	public void onNoAD(int errorCode) {
	}
}
