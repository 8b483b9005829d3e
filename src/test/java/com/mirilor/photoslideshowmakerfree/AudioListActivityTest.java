/*
 * Puts two audio files in the test media store and opens AudioListActivity with a photo list as
 * "myExtra". Checks that the rows show the file names in store order. Tapping the second row must
 * start Timing with that track's absolute path as "myExtra1" and the photo string unchanged as
 * "myExtra2".
 */
package com.mirilor.photoslideshowmakerfree;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AudioListActivityTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void listsTracksAndPassesTheTappedOneToTiming() throws Exception {
		// Installed before the activity is built, so the activity's media-store query reaches this
		// provider.
		TestMediaStore store = TestMediaStore.install();
		TestMediaStore.add(store.audio, dir.getRoot(), "first.mp3");
		File second = TestMediaStore.add(store.audio, dir.getRoot(), "second.wav");
		String photos = "/sdcard/a.jpg, /sdcard/b.png";

		AudioListActivity activity = Robolectric.buildActivity(AudioListActivity.class,
				new Intent().putExtra("myExtra", photos)).setup().get();
		// Runs queued main-looper tasks before the list's children are read.
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) activity.findViewById(R.id.listView);
		assertEquals("first.mp3", ((TextView) list.getChildAt(0).findViewById(R.id.textView101)).getText().toString());
		assertEquals("second.wav", ((TextView) list.getChildAt(1).findViewById(R.id.textView101)).getText().toString());

		// Position 1 and id 1 select "second.wav", the second file added.
		list.performItemClick(list.getChildAt(1), 1, 1);

		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(Timing.class.getName(), next.getComponent().getClassName());
		assertEquals(second.getAbsolutePath(), next.getStringExtra("myExtra1"));
		assertEquals(photos, next.getStringExtra("myExtra2"));
	}
}
