/*
 * Loads a full-screen interstitial ad for the given activity as soon as an instance is
 * constructed, and shows it automatically once loading finishes. init builds the request and
 * registers an AdListener whose onAdLoaded calls displayInterstitial. displayInterstitial shows
 * the ad only if isLoaded reports true, so callers need only create an instance.
 */
package com.mirilor.photoslideshowmakerfree;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class IntertialAdd {

	private static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";
	public InterstitialAd interstitial;
	Activity mContext;

	public IntertialAdd(Activity act) {
		this.mContext = act;
		init();
	}
	private void init()
	{

		interstitial = new InterstitialAd(mContext);
		interstitial.setAdUnitId(AD_UNIT_ID);
		AdRequest adRequest = new AdRequest.Builder()
		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		.addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE")
		.build();
		interstitial.loadAd(adRequest);
		interstitial.setAdListener(new AdListener() {
			public void onAdLoaded() {
				displayInterstitial();
			}
		});

	}

	public void displayInterstitial() {
		Log.e("LARGE ADD", "Into display");
		if (interstitial.isLoaded()) {
			Log.e("LARGE ADD", "Into display "+interstitial.isLoaded() );
			interstitial.show();
		}

	}
	
}
