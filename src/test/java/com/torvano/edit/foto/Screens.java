package com.torvano.edit.foto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/** Takes the tests through the app's screens as a user would. */
final class Screens {

	static final int PHOTO_COLOR = Color.rgb(220, 40, 40);

	private Screens() {
	}

	static ColorLaunchActivity launch() {
		return Robolectric.buildActivity(ColorLaunchActivity.class).setup().get();
	}

	/** A 160 x 120 photo of one colour. */
	static Bitmap photo() {
		Bitmap photo = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
		photo.eraseColor(PHOTO_COLOR);
		return photo;
	}

	static byte[] png(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	/** Picks the photo from the gallery on the launch screen and answers the pick. */
	static void pickFromGallery(ColorLaunchActivity launch, Bitmap photo) {
		final byte[] bytes = png(photo);
		Uri uri = Uri.parse("content://media/external/images/media/7");
		shadowOf(launch.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(bytes));
		launch.findViewById(R.id.from_gallery_id).performClick();
		Intent pick = shadowOf(launch).getNextStartedActivityForResult().intent;
		shadowOf(launch).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
	}

	/** Starts the activity that the given one started last, as Android would. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
			throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
		}
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The launch screen, a gallery pick of the photo, and the editor that it opens. */
	static ColorProcessImageActivity openEditor() {
		ColorLaunchActivity launch = launch();
		pickFromGallery(launch, photo());
		return next(next(launch, PicResizeActivity.class), ColorProcessImageActivity.class);
	}

	/** One stroke of the finger across the paint layer. */
	static void stroke(View view, float fromX, float toX, float y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, toX, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, y, 0));
	}

	static void assertColor(int expected, int actual, int tolerance) {
		assertEquals(Color.red(expected), Color.red(actual), tolerance);
		assertEquals(Color.green(expected), Color.green(actual), tolerance);
		assertEquals(Color.blue(expected), Color.blue(actual), tolerance);
	}

	/** What the view shows, drawn into a bitmap. */
	static Bitmap draw(View view) {
		Bitmap shown = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(shown));
		return shown;
	}
}
