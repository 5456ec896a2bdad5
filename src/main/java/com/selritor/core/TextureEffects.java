package com.selritor.core;

import android.content.Context;
import android.graphics.Bitmap;

import com.torvano.edit.foto.R;

/**
 * Effects that lay a texture drawable, stretched to the bitmap's size, over the bitmap with one of
 * ImageProcessing's blend modes.
 */
public class TextureEffects {

	public enum TextureEffect {
		FASCINATING
	}

	private final Context mContext;

	public TextureEffects(Context context) {
		mContext = context;
	}

	/**
	 * @param inPlace
	 *            true to change the given bitmap, which must then be mutable; false to blend into a
	 *            new copy
	 * @return the blended bitmap
	 */
	public Bitmap applyEffect(Bitmap bitmap, TextureEffect effect, boolean inPlace) {
		Bitmap result = inPlace ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
		int w = result.getWidth();
		int h = result.getHeight();
		// FASCINATING, the only texture effect: texture1 in soft light.
		Bitmap texture = BitmapUtils.decodeSampledBitmapFromResource(mContext.getResources(), R.drawable.texture1, w, h);
		texture = Bitmap.createScaledBitmap(texture, w, h, true);

		int[] pixels = new int[w * h];
		int[] tex = new int[w * h];
		result.getPixels(pixels, 0, w, 0, 0, w, h);
		texture.getPixels(tex, 0, w, 0, 0, w, h);
		for (int i = 0; i < pixels.length; i++) {
			int r = ImageProcessing.softlight((pixels[i] >> 16) & 0xFF, (tex[i] >> 16) & 0xFF);
			int g = ImageProcessing.softlight((pixels[i] >> 8) & 0xFF, (tex[i] >> 8) & 0xFF);
			int b = ImageProcessing.softlight(pixels[i] & 0xFF, tex[i] & 0xFF);
			pixels[i] = (pixels[i] & 0xFF000000) | (r << 16) | (g << 8) | b;
		}
		result.setPixels(pixels, 0, w, 0, 0, w, h);
		return result;
	}
}
