package com.torvano.edit.foto.view.operation;

import com.torvano.edit.foto.ColorProcessImageActivity;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Takes the colour picker's answer: OK makes the chosen colour the brush's, cancel changes nothing.
 */
public class ColorChooser implements AmbilWarnaDialog.OnAmbilWarnaListener {

	@Override
	public void onOk(AmbilWarnaDialog dialog, int color) {
		ColorProcessImageActivity.color.setMyPaintColor(color);
	}

	@Override
	public void onCancel(AmbilWarnaDialog dialog) {
	}
}
