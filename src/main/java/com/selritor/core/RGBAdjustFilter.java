package com.selritor.core;

/**
 * Multiplies each colour channel of a pixel by one plus its factor, clamped to 0..255; alpha is
 * kept. A factor of -0.3 takes 30% off a channel, 1.0 doubles it.
 */
public class RGBAdjustFilter {
	private final float rFactor, gFactor, bFactor;

	public RGBAdjustFilter(float r, float g, float b) {
		rFactor = 1 + r;
		gFactor = 1 + g;
		bFactor = 1 + b;
	}

	public int filterRGB(int x, int y, int argb) {
		int r = clamp(((argb >> 16) & 0xFF) * rFactor);
		int g = clamp(((argb >> 8) & 0xFF) * gFactor);
		int b = clamp((argb & 0xFF) * bFactor);
		return (argb & 0xFF000000) | (r << 16) | (g << 8) | b;
	}

	private static int clamp(float c) {
		return c < 0 ? 0 : (c > 255 ? 255 : (int) c);
	}
}
