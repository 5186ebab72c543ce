// Stand-in for the ad SDK's interstitial listener (the SDK itself can't be had here).
package com.qq.e.ads.interstitial;

public abstract class AbstractInterstitialADListener {
	public abstract void onADReceive();

	public abstract void onNoAD(int errorCode);
}
