package com.torvano.edit.foto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.selritor.core.BitmapUtils;

import java.io.InputStream;

/**
 * Reads the picked or captured image behind the Intent's Uri, fits it to the screen and hands it
 * to the editor through the statics below.
 */
public class PicResizeActivity extends Activity {

	public static Bitmap cropedImageBitmap;
	public static int myImageWidth, myImageheight;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bitmap picked = decodeSampled(getIntent().getData());
		if (picked == null) {
			Toast.makeText(this, "Unable to load image", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		// Fits within screenWidth x screenHeight, keeping the image's proportions.
		float scale = Math.min((float) ColorLaunchActivity.screenWidth / picked.getWidth(),
				(float) ColorLaunchActivity.screenHeight / picked.getHeight());
		cropedImageBitmap = Bitmap.createScaledBitmap(picked, Math.max(1, Math.round(picked.getWidth() * scale)),
				Math.max(1, Math.round(picked.getHeight() * scale)), true);
		myImageWidth = cropedImageBitmap.getWidth();
		myImageheight = cropedImageBitmap.getHeight();

		startActivity(new Intent(this, ColorProcessImageActivity.class));
		finish();
	}

	/**
	 * Decodes the image sampled down to no less than the screen's size, so that a large photo fits
	 * in memory; null when it can't be read.
	 */
	private Bitmap decodeSampled(Uri uri) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			InputStream in = getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, options);
			in.close();

			options.inSampleSize = BitmapUtils.calculateInSampleSize(options, ColorLaunchActivity.screenWidth,
					ColorLaunchActivity.screenHeight);
			options.inJustDecodeBounds = false;
			in = getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
