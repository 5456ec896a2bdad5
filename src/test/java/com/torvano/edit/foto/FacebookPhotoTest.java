/*
 * Robolectric tests of the online photo path from the launch screen. Offline, its button only
 * warns. Online, the picked address is read and the photo goes through PicResizeActivity into the
 * editor. An address that holds no picture ends in a toast.
 */
package com.torvano.edit.foto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ImageView;

import com.torvano.edit.foto.view.operation.WalkThroughActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FacebookPhotoTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Before
	public void downloadOnTheMainThread() {
		// AsyncTask work then runs at once on the calling thread, so a download has finished
		// before the looper is idled and the asserts run.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Makes sure the folder of ColorLaunchActivity.FILE_PATH exists before a test runs.
		new File(ColorLaunchActivity.FILE_PATH).getParentFile().mkdirs();
	}

	/** Online, the Facebook button opens the picker; the picker answers the given address. */
	private static ColorLaunchActivity pick(String address) {
		ColorLaunchActivity launch = Screens.launch();
		launch.findViewById(R.id.from_facebook_id).performClick();
		ShadowActivity.IntentForResult picker = shadowOf(launch).getNextStartedActivityForResult();
		assertEquals(FacebookPickerActivity.class.getName(), picker.intent.getComponent().getClassName());

		// The address comes back in the extra "bitmap", and a file: URL lets the read run with no
		// network.
		shadowOf(launch).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("bitmap", address));
		// Runs the work the result posted to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
		return launch;
	}

	@Test
	public void offlineTheButtonOnlyWarns() {
		ColorLaunchActivity launch = Screens.launch();
		// No active network counts as offline.
		shadowOf((ConnectivityManager) launch.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		launch.findViewById(R.id.from_facebook_id).performClick();

		assertEquals("Please connect to Internet for further Action....", ShadowToast.getTextOfLatestToast());
		// Nothing started after the walkthrough of the first launch.
		assertEquals(WalkThroughActivity.class.getName(), shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aDownloadedPhotoEndsInTheEditor() throws Exception {
		File photo = folder.newFile("photo.png");
		// PNG keeps the photo's colour exactly; the tolerance of 6 at the check below allows for
		// the scaling.
		Files.write(photo.toPath(), Screens.png(Screens.photo()));

		ColorLaunchActivity launch = pick(photo.toURI().toURL().toString());

		ColorProcessImageActivity editor = Screens.next(Screens.next(launch, PicResizeActivity.class), ColorProcessImageActivity.class);
		Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.user_image)).getDrawable()).getBitmap();
		// The photo is fitted to the screen's width.
		assertEquals(ColorLaunchActivity.screenWidth, shown.getWidth());
		Screens.assertColor(Screens.PHOTO_COLOR, shown.getPixel(20, 20), 6);
		// The launch screen marks the photo as one that came through this path.
		assertTrue(ColorLaunchActivity.photoFromFb);
	}

	@Test
	public void anAddressWithNoPictureEndsInAToast() throws Exception {
		File page = folder.newFile("album.html");
		// A page that decodes as no image.
		Files.write(page.toPath(), "<html>no photo</html>".getBytes("UTF-8"));

		pick(page.toURI().toURL().toString());

		assertEquals("This Album has no Photo", ShadowToast.getTextOfLatestToast());
	}
}
