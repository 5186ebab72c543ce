// Stand-in for the ad SDK's banner size (the SDK itself can't be had here).
package com.qq.e.ads.banner;

public enum ADSize {
	BANNER
}
