package com.torvano.edit.foto.view.operation;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.selritor.core.ApplyEffect;
import com.selritor.core.Effect;

/**
 * A tap on an effect of the gallery shows that effect of the bitmap in the image view; the bitmap
 * itself stays as it is, since applyEffect works on a copy.
 */
public class FilterListener implements AdapterView.OnItemClickListener {

	private final Bitmap bitmap;
	private final ImageView imageView;
	private final Activity activity;

	public FilterListener(Bitmap bitmap, Resources resources, ImageView imageView, Activity activity) {
		this.bitmap = bitmap;
		this.imageView = imageView;
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Without its context, Effect hands its input back unchanged.
		if (Effect.getContext() == null) {
			new ApplyEffect(activity);
		}
		imageView.setImageBitmap(ApplyEffect.effects[position].applyEffect(bitmap));
	}
}
