package com.torvano.edit.foto.view.operation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

import com.torvano.edit.foto.ColorProcessImageActivity;

import java.util.ArrayList;

/**
 * The paint layer over user_image. It shows a bitmap, the grayscale at first, and the finger
 * draws strokes on it: at transparency 0 a stroke clears the layer, so that user_image comes
 * through; above 0 it paints the paint colour at that alpha. Strokes can be undone and redone
 * back to the last bitmap that the layer was given.
 */
public class ColorView extends View {

	public int brushSize = 60;
	private int myTransparency = 0;
	private int myPaintColor = 0;

	/** The layer as it was given; the strokes are drawn over it. */
	private Bitmap baseBitmap;
	/** The base with every stroke that is not undone. */
	private Bitmap layerBitmap;
	private Canvas layerCanvas;
	private final ArrayList<Stroke> strokes = new ArrayList<Stroke>();
	private final ArrayList<Stroke> undoneStrokes = new ArrayList<Stroke>();
	/** The stroke under the finger, drawn in onDraw until the finger lifts. */
	private Stroke currentStroke;

	private static class Stroke {
		final Path path = new Path();
		final Paint paint;

		Stroke(Paint paint) {
			this.paint = paint;
		}
	}

	public ColorView(Context context, Bitmap bitmap) {
		super(context);
		setLayer(bitmap);
	}

	public void setBrushSize(int size) {
		brushSize = size;
	}

	public void setMyTransparency(int transparency) {
		myTransparency = transparency;
	}

	public void setMyPaintColor(int color) {
		myPaintColor = color;
	}

	/**
	 * The screen's snapshot becomes the layer, and undo starts over from it. The snapshot is a
	 * drawing cache that its view reuses, so it is copied.
	 */
	public void updateMyCanvas() {
		Bitmap snapshot = ColorProcessImageActivity.isApplyEffect ? ColorProcessImageActivity.applyEffectBitmap
				: ColorProcessImageActivity.currentBitmapFromView;
		if (snapshot != null) {
			setLayer(snapshot);
		}
	}

	public void onClickUndo() {
		if (!strokes.isEmpty()) {
			undoneStrokes.add(strokes.remove(strokes.size() - 1));
			redraw();
		}
	}

	public void onClickRedo() {
		if (!undoneStrokes.isEmpty()) {
			Stroke stroke = undoneStrokes.remove(undoneStrokes.size() - 1);
			strokes.add(stroke);
			layerCanvas.drawPath(stroke.path, stroke.paint);
		}
	}

	private void setLayer(Bitmap bitmap) {
		baseBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
		strokes.clear();
		undoneStrokes.clear();
		fitBase(getWidth(), getHeight());
		redraw();
	}

	/** Scales the base to the view, so that the layer lies exactly over user_image. */
	private void fitBase(int w, int h) {
		if (w > 0 && h > 0 && (baseBitmap.getWidth() != w || baseBitmap.getHeight() != h)) {
			baseBitmap = Bitmap.createScaledBitmap(baseBitmap, w, h, true);
		}
	}

	private void redraw() {
		layerBitmap = baseBitmap.copy(Bitmap.Config.ARGB_8888, true);
		layerCanvas = new Canvas(layerBitmap);
		for (Stroke stroke : strokes) {
			layerCanvas.drawPath(stroke.path, stroke.paint);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitBase(w, h);
		redraw();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// An offscreen layer, so that a clearing stroke clears this view only.
		int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
		canvas.drawBitmap(layerBitmap, 0, 0, null);
		if (currentStroke != null) {
			canvas.drawPath(currentStroke.path, currentStroke.paint);
		}
		canvas.restoreToCount(saved);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			currentStroke = new Stroke(newPaint());
			currentStroke.path.moveTo(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			if (currentStroke != null) {
				currentStroke.path.lineTo(x, y);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (currentStroke != null) {
				currentStroke.path.lineTo(x, y);
				strokes.add(currentStroke);
				undoneStrokes.clear();
				layerCanvas.drawPath(currentStroke.path, currentStroke.paint);
				currentStroke = null;
			}
			break;
		default:
			return false;
		}
		invalidate();
		return true;
	}

	private Paint newPaint() {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeWidth(brushSize);
		if (myTransparency == 0) {
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		} else {
			paint.setColor(myPaintColor);
			paint.setAlpha(myTransparency);
		}
		return paint;
	}
}
