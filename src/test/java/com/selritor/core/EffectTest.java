/*
 * Robolectric tests of the effects. They check that effects return a changed copy and leave the
 * input alone, the arithmetic of the per-pixel effects, and NORMAL's equal copy. They check that
 * the input comes back without a context or for an in-place change of an immutable bitmap. They
 * also cover the overlay blend's range and its table, and the size of a sampled decode.
 */
package com.selritor.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.torvano.edit.foto.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EffectTest {

	private static final int GRAY = Color.rgb(128, 128, 128);

	@Before
	public void setContext() {
		// Gives Effect its context before every test, which also undoes the setContext(null)
		// further down before the next test runs.
		new ApplyEffect(RuntimeEnvironment.getApplication());
	}

	private static Bitmap filled(int color) {
		// The bitmap is 8 x 6, so the pixels read below, 3,3 and 5,2, lie inside it.
		Bitmap bitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return bitmap;
	}

	/** The effect gives a new bitmap, unlike its input, and leaves the input as it was. */
	private static Bitmap assertChangesACopy(Effect effect) {
		Bitmap input = filled(GRAY);
		Bitmap result = effect.applyEffect(input);
		assertNotSame(input, result);
		assertEquals(GRAY, input.getPixel(3, 3));
		// The effect's name is the message, so a failure says which effect left the gray as it
		// was.
		assertNotEquals(effect.name(), GRAY, result.getPixel(3, 3));
		assertEquals(255, Color.alpha(result.getPixel(3, 3)));
		return result;
	}

	@Test
	public void legacyEffectsRunThroughTheNativeFiltersAndTextures() {
		assertChangesACopy(Effect.V_OLDPHOTO);
		assertChangesACopy(Effect.V_ANTIQUE);
		assertChangesACopy(Effect.V_PRECIOUS);
		assertChangesACopy(Effect.FASCINATING);
	}

	@Test
	public void perPixelEffectsWorkOnEachPixel() {
		// SUNSHINE takes 30% off blue and averages that with the original: 100 becomes 85.
		assertEquals(Color.rgb(100, 100, 85), Effect.SUNSHINE.applyEffect(filled(Color.rgb(100, 100, 100))).getPixel(5, 2));
		// VIVID overlays a light pixel and scales it up: white stays white, clamped, in every channel.
		assertEquals(Color.WHITE, Effect.VIVID.applyEffect(filled(Color.WHITE)).getPixel(5, 2));
		// ATTRACTIVE overlays texture4's colour on each channel.
		assertChangesACopy(Effect.ATTRACTIVE);
	}

	@Test
	public void normalHandsBackAnEqualCopy() {
		Bitmap input = filled(GRAY);
		Bitmap result = Effect.NORMAL.applyEffect(input);
		assertNotSame(input, result);
		assertTrue(input.sameAs(result));
	}

	@Test
	public void withoutAContextOrInPlaceOnAnImmutableBitmapTheInputComesBack() {
		Bitmap immutable = filled(GRAY).copy(Bitmap.Config.ARGB_8888, false);
		assertSame(immutable, Effect.V_OLDPHOTO.applyEffect(immutable, true));

		Effect.setContext(null);
		Bitmap input = filled(GRAY);
		assertSame(input, Effect.V_OLDPHOTO.applyEffect(input));
		assertEquals(GRAY, input.getPixel(0, 0));
	}

	@Test
	public void overlayStaysWithinAChannel() {
		// All 65,536 pairs of base and blend value, so both the range and the agreement with
		// overlayLUT are checked everywhere.
		for (int dir = 0; dir < 256; dir++) {
			for (int sr = 0; sr < 256; sr++) {
				int blended = ImageProcessing.overlay(dir, sr);
				assertTrue(dir + "," + sr + " gave " + blended, blended >= 0 && blended <= 255);
				assertEquals(blended, ImageProcessing.overlayLUT(dir, sr));
			}
		}
		assertEquals(255, ImageProcessing.overlay(255, 255));
		// A black base stays black even under a white blend, the other end of the range.
		assertEquals(0, ImageProcessing.overlay(0, 255));
	}

	@Test
	public void aSampledDecodeKeepsBothSidesAtLeastTheSizeAsked() {
		// The textures are 64 x 64: a half still covers 20 x 30, a quarter would not.
		Bitmap texture = BitmapUtils.decodeSampledBitmapFromResource(RuntimeEnvironment.getApplication().getResources(),
				R.drawable.texture1, 20, 30);
		// calculateInSampleSize starts at 1. Since 64 / 2 = 32 is at least 20 and at least 30, it
		// becomes 2. Then 64 / 4 = 16 is less than 20, so it stops, and 64 / 2 gives 32.
		assertEquals(32, texture.getWidth());
		assertEquals(32, texture.getHeight());
	}
}
