/*
 * Opens Timing with a track and two photo paths. The fixed choice (`Button04`) followed by Next
 * (`button2`) must start MainActivity with "myExtra3" 20 and the other two extras passed on
 * unchanged. A custom value entered in the dialog passes through when at most 30, while 45 is
 * refused with a toast. `Button011` goes back to the photo grid, and Next with no choice starts
 * nothing.
 */
package com.mirilor.photoslideshowmakerfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TimingTest {
	Timing activity;

	@Before
	public void open() {
		activity = Robolectric.buildActivity(Timing.class, new Intent()
				.putExtra("myExtra1", "/sdcard/song.mp3").putExtra("myExtra2", "/sdcard/a.jpg, /sdcard/b.jpg")).setup().get();
	}

	/**
	 * Checks the seconds value and that the track and photo extras reach MainActivity as given.
	 */
	private void assertOpensMainActivityWith(int seconds) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(seconds, next.getIntExtra("myExtra3", 0));
		assertEquals("/sdcard/song.mp3", next.getStringExtra("myExtra1"));
		assertEquals("/sdcard/a.jpg, /sdcard/b.jpg", next.getStringExtra("myExtra2"));
	}

	/**
	 * Picks the custom option (`Button07`), then presses Next to open the dialog. It types the
	 * seconds and confirms with the view whose id is `dialog`.
	 */
	private void enterCustom(String seconds) {
		activity.findViewById(R.id.Button07).performClick();
		activity.findViewById(R.id.button2).performClick();
		// The dialog that Next just opened is the most recent one.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.number)).setText(seconds);
		dialog.findViewById(R.id.dialog).performClick();
	}

	@Test
	public void fixedChoiceOpensMainActivity() {
		activity.findViewById(R.id.Button04).performClick();
		activity.findViewById(R.id.button2).performClick();
		// `Button04` is expected to give 20 seconds.
		assertOpensMainActivityWith(20);
	}

	@Test
	public void customDialogAcceptsOneToThirty() {
		enterCustom("7");
		// A custom 7 is passed on as is.
		assertOpensMainActivityWith(7);
	}

	@Test
	public void customDialogRefusesOverThirty() {
		enterCustom("45");
		assertNull(shadowOf(activity).getNextStartedActivity());
		// 45 is over the limit, so nothing starts and this toast appears.
		assertEquals("Please select time less than 30", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void doneGoesBackToThePhotos() {
		activity.findViewById(R.id.Button011).performClick();
		assertEquals(MultiPhotoSelectActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void nextWithNothingChosenStays() {
		activity.findViewById(R.id.button2).performClick();
		// Without a time chosen first, Next opens nothing.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
