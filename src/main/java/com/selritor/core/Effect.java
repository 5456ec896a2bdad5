/*
 * Applies photo effects to Android bitmaps by one of two paths, chosen by each constant's
 * supportLegacy flag. For flagged constants, apply calls initialize to load any texture bitmaps.
 * setEffect then hands the whole bitmap and its textures to a native filter or to TextureEffects,
 * and clean releases the textures. For the other constants, initialize prepares a texture or an
 * RGBAdjustFilter, processBitmap runs every pixel through the constant's getARGB and writes the
 * result back, and clean follows. The static context from setContext must be present, otherwise
 * applyEffect returns its input untouched. setup, applyVideo and freeRes expose the same three
 * steps separately for repeated frames.
 */
package com.selritor.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

import com.torvano.edit.foto.R;

import org.sample.filter.NativeFilter;

/**
 * Every constant implements all four abstract steps even though only some are used: flagged
 * constants rely on initialize, setEffect and clean, the others on initialize, getARGB and clean.
 */
public enum Effect {
	// --------------------------------------------------------------------------------------
	// --------------------------------------------------------------------------------------
	// ----------------------------legacy effects--------------------------------------------
	// --------------------------------------------------------------------------------------
	// --------------------------------------------------------------------------------------
	V_NOSTALGIC(true) {
		// Holds the texture only between initialize and clean; the field belongs to this enum
		// constant, so every caller of V_NOSTALGIC shares it.
		private Bitmap texture;

		@Override
		protected int initialize(Bitmap pBitmap) {
			// getTexture yields null when the decoded texture cannot be brought to the bitmap's
			// exact size, and returning -1 then makes apply skip setEffect.
			texture = getTexture(pBitmap, R.drawable.texture5);
			return texture == null ? -1 : 0;
		}

		@Override
		protected int getARGB(int x, int y, int c, int a, int r, int g, int b) {
			return 0;
		}

		@Override
		protected int clean() {
			texture.recycle();
			texture = null;
			return 0;
		}

		@Override
		protected void setEffect(Bitmap pBitmap) {
			// The native filter receives the bitmap together with a texture of the same width and
			// height.
			NativeFilter.filterVcEfx_1(pBitmap, texture);
		}
	},

	V_ADORABLE(true) {

		@Override
		protected int initialize(Bitmap pBitmap) {
			return 0;
		}

		@Override
		protected int getARGB(int x, int y, int c, int a, int r, int g, int b) {
			return 0;
		}

		@Override
		protected int clean() {
			return 0;
		}

		@Override
		protected void setEffect(Bitmap pBitmap) {
			// Needs no texture, so initialize and clean do nothing and the native call works on
			// the bitmap alone.
			NativeFilter.filterVcEfx_3(pBitmap);
		}
	},

	V_GEM(true) {

		@Override
		protected int initialize(Bitmap pBitmap) {
			return 0;
		}

		@Override
		protected int getARGB(int x, int y, int c, int a, int r, int g, int b) {
			return 0;
		}

		@Override
		protected int clean() {
			return 0;
		}

		@Override
		protected void setEffect(Bitmap pBitmap) {
			NativeFilter.filterVcEfx_6(pBitmap);
		}
	},

	V_GLORIOUS(true) {

		@Override
		protected int initialize(Bitmap pBitmap) {
			return 0;
		}

		@Override
		protected int getARGB(int x, int y, int c, int a, int r, int g, int b) {
			return 0;
		}

		@Override
		protected int clean() {
			return 0;
		}

		@Override
		protected void setEffect(Bitmap pBitmap) {
			NativeFilter.filterVcEfx_8(pBitmap);
		}
	},

	V_ROMANTIC(true) {
		@Override
		protected int initialize(Bitmap pBitmap) {
			return 0;
		}

		@Override
		protected int getARGB(int x, int y, int c, int a, int r, int g, int b) {
			return 0;
		}

		@Override
		protected int clean() {
			return 0;
		}

		@Override
		protected void setEffect(Bitmap pBitmap) {
			NativeFilter.filterVcEfx_10(pBitmap);
		}
	},

	V_CHARMING(true) {
		private Bitmap texture;

		@Override
		protected int initialize(Bitmap pBitmap) {
			texture = getTexture(pBitmap, R.drawable.texture5);
			return texture == null ? -1 : 0;
		}

		@Override
		protected int getARGB(int x, int y, int c, int a, int r, int g, int b) {
			return 0;
		}

		@Override
		protected int clean() {
			texture.recycle();
			texture = null;
			return 0;
		}

		@Override
		protected void setEffect(Bitmap pBitmap) {
			NativeFilter.filterVcEfx_11(pBitmap, texture);
		}
	},

	V_CUTE(true) {
		private Bitmap texture;

		@Override
		protected int initialize(Bitmap pBitmap) {
			texture = getTexture(pBitmap, R.drawable.texture5);
			return texture == null ? -1 : 0;
		}

		@Override
		protected int getARGB(int x, int y, int c, int a, int r, int g, int b) {
			return 0;
		}

		@Override
		protected int clean() {
			texture.recycle();
			texture = null;
			return 0;
		}

		@Override
		protected void setEffect(Bitmap pBitmap) {
			NativeFilter.filterVcEfx_13(pBitmap, texture);
		}
	},

	V_ANTIQUE(true) {
		private Bitmap texture;

		@Override
		protected int initialize(Bitmap pBitmap) {
			Log.i("check", "inside antiqu");
			
			texture = getTexture(pBitmap, R.drawable.texture2);
			return texture == null ? -1 : 0;
		}

		@Override
		protected int getARGB(int x, int y, int c, int a, int r, int g, int b) {
			return 0;
		}

		@Override
		protected int clean() {
			texture.recycle();
			texture = null;
			return 0;
		}

		@Override
		protected void setEffect(Bitmap pBitmap) {
			NativeFilter.filterVcEfx_14(pBitmap, texture);
		}
	},

	V_BELOVED(true) {
		private Bitmap texture;

		@Override
		protected int initialize(Bitmap pBitmap) {
			texture = getTexture(pBitmap, R.drawable.texture5);
			return texture == null ? -1 : 0;
		}

		@Override
		protected int getARGB(int x, int y, int c, int a, int r, int g, int b) {
			return 0;
		}

		@Override
		protected int clean() {
			texture.recycle();
			texture = null;
			return 0;
		}

		@Override
		protected void setEffect(Bitmap pBitmap) {
			NativeFilter.filterVcEfx_16(pBitmap, texture);
		}
	},

	V_CLASSIC(true) {
		private Bitmap texture;

		@Override
		protected int initialize(Bitmap pBitmap) {
			texture = getTexture(pBitmap, R.drawable.texture5);
			return texture == null ? -1 : 0;
		}

		@Override
		protected int getARGB(int x, int y, int c, int a, int r, int g, int b) {
			return 0;
		}

		@Override
		protected int clean() {
			texture.recycle();
			texture = null;
			return 0;
		}

		@Override
		protected void setEffect(Bitmap pBitmap) {
			NativeFilter.filterVcEfx_17(pBitmap, texture);
		}
	},

	V_PRECIOUS(true) {
		// Two textures are loaded here instead of one.
		private Bitmap texture, texture2;

		@Override
		protected int initialize(Bitmap pBitmap) {
			texture = getTexture(pBitmap, R.drawable.texture1);
			texture2 = getTexture(pBitmap, R.drawable.texture2);

			// initialize returns 0 only when both textures loaded; if either is null, setEffect is
			// skipped.
			return texture != null && texture2 != null ? 0 : -1;
		}

		@Override
		protected int getARGB(int x, int y, int c, int a, int r, int g, int b) {
			return 0;
		}

		@Override
		protected int clean() {
			texture.recycle();
			texture = null;
			texture2.recycle();
			texture2 = null;

			return 0;
		}

		@Override
		protected void setEffect(Bitmap pBitmap) {
			NativeFilter.filterVcEfx_19(pBitmap, texture, texture2);
		}
	},

	V_RETRO(true) {
		private Bitmap texture;

		@Override
		protected int initialize(Bitmap pBitmap) {
			texture = getTexture(pBitmap, R.drawable.texture5);
			return texture == null ? -1 : 0;
		}

		@Override
		protected int getARGB(int x, int y, int c, int a, int r, int g, int b) {

			return 0;
		}

		@Override
		protected int clean() {
			texture.recycle();
			texture = null;
			return 0;
		}

		@Override
		protected void setEffect(Bitmap pBitmap) {
			NativeFilter.filterVcEfx_20(pBitmap, texture);
		}
	},

	V_LOVELY(true) {

		@Override
		protected int initialize(Bitmap pBitmap) {
			return 0;
		}

		@Override
		protected int getARGB(int x, int y, int c, int a, int r, int g, int b) {
			return 0;
		}

		@Override
		protected int clean() {
			return 0;
		}

		@Override
		protected void setEffect(Bitmap pBitmap) {
			NativeFilter.filterVcEfx_NL(pBitmap);
		}
	},

	V_DELIGHTFUL(true) {

		@Override
		protected int initialize(Bitmap pBitmap) {
			return 0;
		}

		@Override
		protected int getARGB(int x, int y, int c, int a, int r, int g, int b) {
			return 0;
		}

		@Override
		protected int clean() {
			return 0;
		}

		@Override
		protected void setEffect(Bitmap pBitmap) {
			NativeFilter.filterVcEfx_DE(pBitmap);
		}
	},

	V_MOMENTOUS(true) {
		private Bitmap texture;

		@Override
		protected int initialize(Bitmap pBitmap) {
			texture = getTexture(pBitmap, R.drawable.texture3);
			return texture == null ? -1 : 0;
		}

		@Override
		protected int getARGB(int x, int y, int c, int a, int r, int g, int b) {
			return 0;
		}

		@Override
		protected int clean() {
			texture.recycle();
			texture = null;
			return 0;
		}

		@Override
		protected void setEffect(Bitmap pBitmap) {
			NativeFilter.filterVcEfx_MM(pBitmap, texture);
		}
	},

	V_OLDPHOTO(true) {
		@Override
		protected int initialize(Bitmap pBitmap) {
			return 0;
		}

		@Override
		protected int getARGB(int x, int y, int c, int a, int r, int g, int b) {
			return 0;
		}

		@Override
		protected int clean() {
			return 0;
		}

		@Override
		protected void setEffect(Bitmap pBitmap) {
			NativeFilter.filterVcEfx_OP(pBitmap);
		}
	},

	V_GOLDEN(true) {

		@Override
		protected int initialize(Bitmap pBitmap) {
			return 0;
		}

		@Override
		protected int getARGB(int x, int y, int c, int a, int r, int g, int b) {
			return 0;
		}

		@Override
		protected int clean() {
			return 0;
		}

		@Override
		protected void setEffect(Bitmap pBitmap) {
			NativeFilter.filterVcEfx_GD(pBitmap);
		}
	},

	V_PASSIONATE(true) {
		private Bitmap texture;

		@Override
		protected int initialize(Bitmap pBitmap) {
			texture = getTexture(pBitmap, R.drawable.texture2);
			return texture == null ? -1 : 0;
		}

		@Override
		protected int getARGB(int x, int y, int c, int a, int r, int g, int b) {
			return 0;
		}

		@Override
		protected int clean() {
			texture.recycle();
			texture = null;
			return 0;
		}

		@Override
		protected void setEffect(Bitmap pBitmap) {
			NativeFilter.filterVcEfx_PS(pBitmap, texture);
		}
	},

	NORMAL(false) {
		@Override
		protected int initialize(Bitmap pBitmap) {
			// Because the result is not 0, apply runs neither processBitmap nor clean, so the
			// bitmap keeps its pixels. applyEffect still returns a copy unless it is asked to work
			// in place.
			return 1;// unnecessary to process
		}

		@Override
		protected int getARGB(int x, int y, int c, int a, int r, int g, int b) {
			// Rebuilds the input colour unchanged from its four channels.
			return Color.argb(a, r, g, b);
		}

		@Override
		protected int clean() {
			return 0;
		}

		@Override
		protected void setEffect(Bitmap pBitmap) {
		}
	},

	// --------------------------------------------------------------------------------------
	// --------------------------------------------------------------------------------------
	// ----------------------------new added effects-----------------------------------------
	// --------------------------------------------------------------------------------------
	// --------------------------------------------------------------------------------------
	FASCINATING(true) {
		@Override
		protected int initialize(Bitmap pBitmap) {
			return 0;
		}

		@Override
		protected int getARGB(int x, int y, int c, int a, int r, int g, int b) {
			return 0;
		}

		@Override
		protected int clean() {
			return 0;
		}

		@Override
		protected void setEffect(Bitmap pBitmap) {
			// The constant is flagged, so apply reaches this call through setEffect;
			// mTextureEffects exists only after setContext has run.
			mTextureEffects.applyEffect(pBitmap, TextureEffects.TextureEffect.FASCINATING, true);
		}
	},

	ATTRACTIVE(false) {
		private Bitmap tex;
		// Scratch channel values of the texture pixel, overwritten on every getARGB call.
		private int tr, tg, tb;

		@Override
		protected int initialize(Bitmap pBitmap) {
			tex = getTexture(pBitmap, R.drawable.texture4);

			return tex == null ? -1 : 0;
		}

		@Override
		protected int getARGB(int x, int y, int c, int a, int r, int g, int b) {
			// initialize only succeeds when the texture has the bitmap's exact width and height,
			// so the same x, y lies inside it. The incoming c is replaced by the texture pixel.
			c = tex.getPixel(x, y);
			// Red, green and blue are taken from the packed ARGB int: for 0xFF336699, red is 0x33,
			// green 0x66 and blue 0x99.
			tr = (c >> 16) & 0x000000FF;
			tg = (c >> 8) & 0x000000FF;
			tb = c & 0x000000FF;
			// Each image channel is overlay-blended with the matching texture channel, while alpha
			// a is kept from the source pixel.
			r = ImageProcessing.overlay(r, tr);
			g = ImageProcessing.overlay(g, tg);
			b = ImageProcessing.overlay(b, tb);

			c = Color.argb(a, r, g, b);

			return c;
		}

		@Override
		protected int clean() {
			tex.recycle();
			tex = null;

			return 0;
		}

		@Override
		protected void setEffect(Bitmap pBitmap) {
		}
	},

	SUNSHINE(false) {
		private RGBAdjustFilter filter;
		private int tr, tg, tb;

		@Override
		protected int initialize(Bitmap pBitmap) {
			// A new filter is built on every initialize; clean leaves it in place and the next
			// initialize replaces it.
			filter = new RGBAdjustFilter(0.0f, 0.0f, -0.3f);
			return 0;
		}

		@Override
		protected void setEffect(Bitmap pBitmap) {
		}

		@Override
		protected int getARGB(int x, int y, int c, int a, int r, int g, int b) {
			c = filter.filterRGB(x, y, c);
			tr = Color.red(c);
			tg = Color.green(c);
			tb = Color.blue(c);

			// The filtered channels and the original ones are mixed half and half: a filtered red
			// of 100 with an original red of 200 gives 150.
			r = ImageProcessing.average(tr, r);
			g = ImageProcessing.average(tg, g);
			b = ImageProcessing.average(tb, b);

			c = Color.argb(a, r, g, b);

			return c;
		}

		@Override
		protected int clean() {
			return 0;
		}
	},

	VIVID(false) {
		private RGBAdjustFilter filter;

		@Override
		protected int initialize(Bitmap pBitmap) {
			filter = new RGBAdjustFilter(0.2f, 0.1f, 1.0f);
			return 0;
		}

		@Override
		protected int getARGB(int x, int y, int c, int a, int r, int g, int b) {
			// Each channel is overlay-blended with a fixed constant before the rebuilt colour goes
			// through the filter.
			r = ImageProcessing.overlay(r, 0xA7);
			g = ImageProcessing.overlay(g, 0x8B);
			b = ImageProcessing.overlay(b, 0x2A);

			c = Color.argb(a, r, g, b);

			// The filter's output is the final pixel, so the filter acts after the overlay step.
			return filter.filterRGB(x, y, c);
		}

		@Override
		protected int clean() {
			return 0;
		}

		@Override
		protected void setEffect(Bitmap pBitmap) {
		}
	};
	
	/**
	 * Shared by every constant: getTexture reads resources through it, and applyEffect does
	 * nothing while it is null.
	 */
	private static Context mContext;
	/**
	 * setContext creates this afresh; within this enum only FASCINATING calls it.
	 */
	public static  TextureEffects mTextureEffects;
	/**
	 * While false, apply skips its timing log.
	 */
	private final static boolean ENABLE_LOG  = false;
	private static final String TAG = Effect.class.getSimpleName();
	
	private static final float ALPHA_SPACE_EFFECT = 1.0f;
	/**
	 * When true, apply goes through setEffect; when false, it goes through processBitmap and
	 * getARGB. applyVideo acts only when this is true.
	 */
	private boolean supportLegacy = false;

	Effect(boolean supportLegacy) {
		this.supportLegacy = supportLegacy;
	}

	/**
	 * produce a new bitmap as the result of applying the effect
	 * 
	 * @pBitmap specify the bitmap to be changed
	 * @return a new bitmap is returned
	 */
	public Bitmap applyEffect(Bitmap pBitmap) {
		// Works on a copy, so the caller's bitmap is left as it was.
		return applyEffect(pBitmap, false);
	}

	/**
	 * produce a new bitmap as the result of applying the effect
	 * 
	 * @param pBitmap
	 *            specify bitmap to be changed
	 * @param pUseSource
	 *            true to process in place, false to create a new bitmap
	 */
	public Bitmap applyEffect(Bitmap pBitmap, boolean pUseSource) {
		Bitmap lBitmap;
		// With no context or no bitmap, the input is returned as is, without processing.
		if (mContext != null && pBitmap != null) {
			if (pUseSource) {
				// if it does not support in place process
				if (!pBitmap.isMutable()) {
					// setPixel cannot write to an immutable bitmap, so it comes back unprocessed.
					return pBitmap;
				}

				lBitmap = pBitmap;
			} else {
				try {
					// The copy is a mutable ARGB_8888 bitmap, the same format getTexture produces.
					// On OutOfMemoryError, or when no copy is made, the original comes back
					// unprocessed.
					lBitmap = pBitmap.copy(Bitmap.Config.ARGB_8888, true);
				} catch (OutOfMemoryError error) {
					return pBitmap;
				}
				if (lBitmap == null) {
					return pBitmap;
				}
			}

			// lBitmap is either the copy or the source itself, depending on pUseSource, and it
			// becomes the return value.
			this.apply(lBitmap);
			pBitmap = lBitmap;
		}

		return pBitmap;
	}

	/**
	 * setup for initialization
	 * 
	 * @param pBitmap
	 */
	public void setup(Bitmap pBitmap) {
		// Prepares the effect for repeated applyVideo calls. The status from initialize is
		// dropped, so a failed texture load is not reported here; freeRes releases what was
		// loaded.
		this.initialize(pBitmap);
	}

	/**
	 * apply filter for video live
	 * 
	 * @param pBitmap
	 */
	public void applyVideo(Bitmap pBitmap) {
		// Only flagged constants change the frame; the others, whose work lives in getARGB, leave
		// it untouched here.
		if (supportLegacy) {
			this.setEffect(pBitmap);
		}
	}

	public void freeRes() {
		// Releases whatever setup loaded, such as textures, by running clean.
		this.clean();
	}

	/**
	 * apply the effect to the given bitmap
	 * 
	 * @param pBitmap
	 */
	private void apply(Bitmap pBitmap) {

		long before = System.currentTimeMillis();

		// Legacy path: clean runs whether or not initialize returned 0.
		if (supportLegacy) {
			if (this.initialize(pBitmap) == 0) {
				this.setEffect(pBitmap);
			}
			this.clean();
		} else /* newly added filter */
		{
			// Pixel path: processBitmap and clean run only when initialize returned 0, so NORMAL's
			// 1 skips both.
			if (this.initialize(pBitmap) == 0) {
				this.processBitmap(pBitmap);
				this.clean();
			}
		}
		if (ENABLE_LOG) {
			long after = System.currentTimeMillis();
			Log.d(TAG, "[" + this + "]process time=" + (after - before));
		}
	}

	/**
	 * Visits pixels row by row, splitting each packed colour into alpha and channels, letting
	 * getARGB compute the new colour and writing it back in place. A 100×50 bitmap means 5000
	 * getPixel and setPixel pairs.
	 */
	private void processBitmap(Bitmap bitmap) {
		int color, alpha, r, g, b;
		for (int y = 0; y < bitmap.getHeight(); ++y) {
			for (int x = 0; x < bitmap.getWidth(); ++x) {
				color = bitmap.getPixel(x, y);
				alpha = Color.alpha(color);
				r = Color.red(color);
				g = Color.green(color);
				b = Color.blue(color);

				color = this.getARGB(x, y, color, alpha, r, g, b);

				bitmap.setPixel(x, y, color);
			}
		}
	}

	/**
	 * prepare resources
	 * 
	 * @param pBitmap
	 *            the bitmap to be set effect
	 * @return 0 if initialize successfully
	 */
	protected abstract int initialize(Bitmap pBitmap);

	/**
	 * get argb value of the pixel IMPORTANT: only implemented for the newly
	 * added effects and should be made private if done.
	 * 
	 * @param x
	 * @param y
	 * @param c
	 *            argb color value
	 * @param a
	 * @param r
	 * @param g
	 * @param b
	 * @return
	 */
	protected abstract int getARGB(int x, int y, int c, int a, int r, int g, int b);

	/**
	 * release resources
	 * 
	 * @return 0 if clean successfully
	 */
	protected abstract int clean();

	/**
	 * Whole-bitmap step used by flagged constants, both from apply and from applyVideo.
	 */
	protected abstract void setEffect(Bitmap pBitmap);

	/**
	 * Decodes resId through BitmapUtils with b's size as the target, scales it to exactly b's
	 * width and height, and makes a mutable copy. It returns null when the final size does not
	 * match, which initialize turns into -1.
	 */
	private static Bitmap getTexture(Bitmap b, int resId) {
		int w = b.getWidth();
		int h = b.getHeight();

		Bitmap result = BitmapUtils.decodeSampledBitmapFromResource(mContext.getResources(), resId, w, h);
		// Scales without bilinear filtering so that the texture's dimensions equal the bitmap's.
		result = Bitmap.createScaledBitmap(result, w, h, false);
		result = result.copy(Bitmap.Config.ARGB_8888, true);

		if (result == null || result.getWidth() != w || result.getHeight() != h) {
			result = null;
		}

		return result;
	}

	public static Context getContext() {
		return mContext;
	}

	/**
	 * Each call replaces both the context and the TextureEffects instance; ApplyEffect's
	 * constructor calls this.
	 */
	public static void setContext(Context pContext) {
		mContext = pContext;
		mTextureEffects = new TextureEffects(pContext);
	}

	/**
	 * Debug helper that writes the pixel's coordinates and channel values as one formatted log
	 * line after the given prefix.
	 */
	public static void logColor(String prefix, int x, int y, int c, int a, int r, int g, int b) {
		String s = "x=%d, y=%d, c=%d, a=%d, r=%d, g=%d, b=%d";
		s = String.format(s, x, y, c, a, r, g, b);

		Log.d(TAG, prefix + s);
	}
}
