/*
 * Supplies per-channel blend functions on 0–255 values, such as overlay, screen, multiply, average
 * and soft light, mostly in integer arithmetic; Effect calls them. Loading the class fills a
 * 256×256 table with every overlay result, so overlayLUT can look values up instead of computing
 * them.
 */
package com.selritor.core;

final class ImageProcessing {
	private final static int MAX = 256;
	/**
	 * Indexed as [dir][sr] and filled only for 0 to 255, so any other input falls outside the
	 * arrays.
	 */
	private static int[][] lutOverlay;

	static {
		initialize();
	}

	/*
	 * average blend mode
	 */
	public final static int average(int dir, int sr) {
		return (int) ((dir + sr) / 2f);
	}

	/*
	 * Opacity blend mode
	 */
	public final static int opacity(int dir, int sr, float alpha) {
		return (int) ((dir * alpha + (1f - alpha) * sr));
	}

	/* the sum of rgb should be 256 by default */
    public final static int grayScale(int sr, int sg, int sb) {
		return (sr * 77 + sg * 151 + sb * 28) >> 8;
	}

	/*
	 * screen blend mode
	 */
	public final static int screen(int dir, int sr) {
		int t = ((255 - dir) * (255 - sr)) + 128;
		return (255 - (((t >> 8) + t) >> 8));
	}

	public final static int multiply255(int dir, int sr) {
		// The +128 and the extra shift round dir*sr/255 to the nearest value: 255 and 255 give
		// t=65153, then (254+65153)>>8 = 255.
		int t = (dir * sr) + 128;
		return (((t >> 8) + t) >> 8);
	}

	/*
	 * lighten blend mode
	 */
	public final static int lighten(int dir, int sr) {
		return (dir > sr ? dir : sr);
	}

	/*
	 * darken blend mode
	 */
	public final static int darken(int dir, int sr) {
		return (dir < sr ? dir : sr);
	}

	/**
	 * Overlay blend mode
	 */
	public final static int overlay(int dir, int sr) {
		// Dark bases below 128 use doubled multiply and light ones use doubled screen:
		// overlay(100,200) has multiply 78, so the result is 156.
		return (dir < 128) ? (multiply255(dir, sr) * 2) : (screen(dir, sr) * 2 - 255);
	}

	public final static int overlayLUT(int dir, int sr) {
		return lutOverlay[dir][sr];
	}

	/* soft-light or soft-dodge mode */
	public final static int softlight(int dir, int sr) {
		int d = multiply255(sr, dir);
		return d + multiply255(dir, (255 - multiply255((255 - dir), (255 - sr)) - d));
	}

	/* create lut */
	private final static int initialize() {
		lutOverlay = new int[MAX][MAX];

		for (int i = 0; i < MAX; i++) {
			for (int j = 0; j < MAX; j++) {
				lutOverlay[i][j] = ImageProcessing.overlay(i, j);
			}
		}

		return 0;
	}
}
