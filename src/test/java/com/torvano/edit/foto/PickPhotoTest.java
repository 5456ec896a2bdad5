/*
 * Robolectric tests that a gallery pick and a camera capture both go through PicResizeActivity
 * into the editor. The editor shows the photo fitted to the screen under its grayscale. They also
 * test that a Uri that can't be read ends in a toast with nothing started.
 */
package com.torvano.edit.foto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PickPhotoTest {

	/** The editor shows the photo, fitted to the screen, under a paint layer of its grayscale. */
	private static void assertEditorShowsThePhoto(ColorProcessImageActivity editor, int tolerance) {
		Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.user_image)).getDrawable()).getBitmap();
		assertEquals(ColorLaunchActivity.screenWidth, shown.getWidth());
		// Proportions are kept, so the photo's height is three quarters of its width.
		assertEquals(shown.getWidth() * 3 / 4, shown.getHeight());
		Screens.assertColor(Screens.PHOTO_COLOR, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2), tolerance);

		Bitmap layer = Screens.draw(ColorProcessImageActivity.color);
		int gray = layer.getPixel(layer.getWidth() / 2, layer.getHeight() / 2);
		// Equal channels, within 1, show the layer is gray. Its level is 0.213 * 220 + 0.715 * 40
		// + 0.072 * 40 = 46.9 + 28.6 + 2.9 = 78.4, checked below as 78.
		assertEquals(Color.red(gray), Color.green(gray), 1);
		assertEquals(Color.green(gray), Color.blue(gray), 1);
		// Saturation 0 weighs red, green and blue as 0.213, 0.715 and 0.072: 220, 40, 40 gives 78.
		assertEquals(78, Color.red(gray), 1 + tolerance);
	}

	@Test
	public void aGalleryPickReachesTheEditor() {
		ColorLaunchActivity launch = Screens.launch();
		Screens.pickFromGallery(launch, Screens.photo());

		PicResizeActivity resize = Screens.next(launch, PicResizeActivity.class);
		// The resize screen finishes once it has started the editor, so back does not return to
		// it.
		assertTrue(resize.isFinishing());
		assertEditorShowsThePhoto(Screens.next(resize, ColorProcessImageActivity.class), 0);
	}

	@Test
	public void aCameraCaptureReachesTheEditor() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ColorLaunchActivity launch = Screens.launch();
		launch.findViewById(R.id.from_camera_id).performClick();

		// The camera writes its JPEG where EXTRA_OUTPUT points, then answers OK.
		Intent capture = shadowOf(launch).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The capture writes to ColorLaunchActivity.FILE_PATH.
		assertEquals(ColorLaunchActivity.FILE_PATH, output.getPath());
		File photo = new File(output.getPath());
		photo.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(photo)) {
			// A quality-95 JPEG loses a little, hence the tolerance of 6 below.
			Screens.photo().compress(Bitmap.CompressFormat.JPEG, 95, out);
		}
		// The result Intent is null: the photo is found at the path given to the camera, not in
		// the answer.
		shadowOf(launch).receiveResult(capture, Activity.RESULT_OK, null);

		assertEditorShowsThePhoto(Screens.next(Screens.next(launch, PicResizeActivity.class), ColorProcessImageActivity.class), 6);
	}

	@Test
	public void anImageThatCantBeReadEndsInAToast() {
		ColorLaunchActivity launch = Screens.launch();
		// Taken off first, so the check at the end sees only what the resize screen started.
		shadowOf(launch).getNextStartedActivity(); // the walkthrough of the first launch
		Intent pick = new Intent(launch, PicResizeActivity.class).setData(Uri.fromFile(new File("/no/such/photo.jpg")));

		// setup runs onCreate, where decodeSampled catches the failed open and returns null.
		PicResizeActivity resize = Robolectric.buildActivity(PicResizeActivity.class, pick).setup().get();

		assertEquals("Unable to load image", ShadowToast.getTextOfLatestToast());
		assertTrue(resize.isFinishing());
		assertEquals(null, shadowOf(resize).getNextStartedActivity());
	}
}
