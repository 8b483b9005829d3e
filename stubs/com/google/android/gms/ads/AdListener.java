// Stand-in for the ad service (com.google.android.gms.ads): hears when an interstitial has loaded.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}
}
