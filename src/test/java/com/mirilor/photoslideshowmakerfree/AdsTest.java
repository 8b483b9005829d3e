/*
 * Robolectric checks of the ads on the Timing screen. The banner `adView3` is visible while an
 * active network exists and gone when there is none. An interstitial reports itself loaded once
 * the main looper has run its queued work.
 */
package com.mirilor.photoslideshowmakerfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	private int bannerVisibility() {
		// Builds a new Timing each call, so the visibility reflects connectivity at the moment
		// that activity is created.
		return Robolectric.buildActivity(Timing.class).setup().get().findViewById(R.id.adView3).getVisibility();
	}

	@Test
	public void bannerShowsOnlyWithAnActiveNetwork() {
		assertEquals(View.VISIBLE, bannerVisibility());

		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network info, the activity built next sees no connection.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals(View.GONE, bannerVisibility());
	}

	@Test
	public void interstitialShowsItselfOnceLoaded() {
		IntertialAdd ad = new IntertialAdd(Robolectric.buildActivity(Timing.class).setup().get());
		// `InterstitialAd.loadAd` posts its completion to the main looper; idling runs it, setting
		// `loaded` and calling the listener.
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(ad.interstitial.isLoaded());
		// Expects this text as the second entry logged under the tag "LARGE ADD".
		assertEquals("Into display true", ShadowLog.getLogsForTag("LARGE ADD").get(1).msg);
	}
}
