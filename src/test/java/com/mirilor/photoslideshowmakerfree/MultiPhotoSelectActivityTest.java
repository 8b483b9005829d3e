/*
 * Adds three empty jpg files to the test media store. It then starts whichever activity the
 * manifest marks MAIN/LAUNCHER for this package and expects three grid cells. Ticks must reach
 * AudioListActivity in grid order, not click order. Next with nothing ticked must start nothing
 * and show a toast.
 */
package com.mirilor.photoslideshowmakerfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The app's start: the launcher activity, found through the manifest as a home screen finds it. */
@RunWith(RobolectricTestRunner.class)
public class MultiPhotoSelectActivityTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	File[] photos = new File[3];
	Activity activity;
	GridView grid;

	@Before
	public void startFromLauncher() throws Exception {
		TestMediaStore store = TestMediaStore.install();
		for (int i = 0; i < photos.length; i++) {
			photos[i] = TestMediaStore.add(store.images, dir.getRoot(), "photo" + i + ".jpg");
		}
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
		// Resolves the launcher activity the way a home screen would; its class name is then
		// loaded with `Class.forName` to build it.
		ResolveInfo launcher = context.getPackageManager().resolveActivity(launch, 0);
		launch.setClassName(context, launcher.activityInfo.name);
		activity = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
		// Lets queued main-looper work run before the grid's cells are counted.
		shadowOf(Looper.getMainLooper()).idle();
		grid = (GridView) activity.findViewById(R.id.gridView);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			System.out.println("Photo grid: " + grid.getAdapter().getItem(i));
		}
		// Counts laid-out child views, so all three cells must be on screen.
		assertEquals(photos.length, grid.getChildCount());
	}

	@Test
	public void tickedPhotosGoToTheAudioListInGridOrder() {
		// Ticks the third cell before the first; the expected extra below still lists photo0
		// before photo2.
		grid.getChildAt(2).findViewById(R.id.tick).performClick();
		grid.getChildAt(0).findViewById(R.id.tick).performClick();
		activity.findViewById(R.id.next).performClick();

		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(AudioListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(photos[0].getAbsolutePath() + ", " + photos[2].getAbsolutePath(), next.getStringExtra("myExtra"));
	}

	@Test
	public void nothingTickedOpensNothing() {
		activity.findViewById(R.id.next).performClick();

		// Null means no activity was started.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals("Please select photos", ShadowToast.getTextOfLatestToast());
	}
}
