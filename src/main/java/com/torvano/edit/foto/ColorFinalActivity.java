package com.torvano.edit.foto;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.File;

/**
 * Shows the picture that the editor saved; its path comes in the extra "SelectedUri".
 */
public class ColorFinalActivity extends Activity {

	public static File uriOfFinalOriginalImage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView finalImage = new ImageView(this);
		finalImage.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("SelectedUri")));
		setContentView(finalImage);
	}
}
