/*
 * Robolectric tests of the editor screen. A stroke after choose_rgb brings the photo's colour
 * through the grayscale layer, and undo and redo follow it. A tapped effect shows on the
 * grayscale, and a picked colour tints. Done saves numbered JPEGs and opens the final screen,
 * while without storage Done only warns. The editor closes when the resize screen left it no
 * bitmap.
 */
package com.torvano.edit.foto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selritor.core.ApplyEffect;
import com.selritor.core.Effect;
import com.torvano.edit.foto.view.operation.HelpScreenActivity;
import com.torvano.edit.foto.view.operation.MyGallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

	/**
	 * The gray that the test photo's colour becomes in the grayscale layer, as PickPhotoTest works
	 * out.
	 */
	private static final int GRAY = Color.rgb(78, 78, 78);

	@Test
	public void anRgbStrokeBringsTheColourBackAndUndoAndRedoFollowIt() {
		ColorProcessImageActivity editor = Screens.openEditor();
		View picture = editor.findViewById(R.id.rel_process_img);
		editor.findViewById(R.id.choose_rgb).performClick();

		Screens.stroke(ColorProcessImageActivity.color, 100, 200, 100);
		// Draws rel_process_img with both user_image and the paint layer over it. The stroke
		// covers 150,100 but not 150,200, and a tolerance of 2 allows for rounding.
		Bitmap shown = Screens.draw(picture);
		Screens.assertColor(Screens.PHOTO_COLOR, shown.getPixel(150, 100), 2);
		Screens.assertColor(GRAY, shown.getPixel(150, 200), 2);

		editor.findViewById(R.id.undo).performClick();
		// Undo rebuilds the layer from its base without the stroke, so the gray is back.
		Screens.assertColor(GRAY, Screens.draw(picture).getPixel(150, 100), 2);

		editor.findViewById(R.id.redo).performClick();
		// Redo draws the stroke on the layer again.
		Screens.assertColor(Screens.PHOTO_COLOR, Screens.draw(picture).getPixel(150, 100), 2);
	}

	@Test
	public void aTapOnAnEffectShowsItOnTheGrayscaleAndTheBrushBringsItThrough() {
		ColorProcessImageActivity editor = Screens.openEditor();
		editor.findViewById(R.id.fx).performClick();
		assertEquals(View.VISIBLE, editor.findViewById(R.id.gallery_with_back_rel).getVisibility());

		MyGallery gallery = (MyGallery) editor.findViewById(R.id.filter_gallary);
		// The index is looked up by value, so the test holds whatever the effects' order is; the
		// strip's position is the array index.
		int antique = Arrays.asList(ApplyEffect.effects).indexOf(Effect.V_ANTIQUE);
		gallery.performItemClick(null, antique, antique);

		Bitmap grayscale = ColorProcessImageActivity.blacknwhiteImageBitmap;
		Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.user_image)).getDrawable()).getBitmap();
		assertTrue(shown.sameAs(Effect.V_ANTIQUE.applyEffect(grayscale)));
		// The grayscale itself keeps its gray, since applyEffect works on a copy.
		Screens.assertColor(GRAY, grayscale.getPixel(10, 10), 1);

		Screens.stroke(ColorProcessImageActivity.color, 100, 200, 100);
		// A clearing stroke now lets user_image through, and user_image shows the effect, so the
		// composite matches the shown bitmap there.
		Screens.assertColor(shown.getPixel(150, 100), Screens.draw(editor.findViewById(R.id.rel_process_img)).getPixel(150, 100), 2);
	}

	@Test
	public void aStrokeAfterAColourIsChosenTints() {
		ColorProcessImageActivity editor = Screens.openEditor();
		editor.findViewById(R.id.choose_color).performClick();
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the main looper run what the click posted before the stroke is drawn.
		shadowOf(Looper.getMainLooper()).idle();

		Screens.stroke(ColorProcessImageActivity.color, 100, 200, 100);
		Bitmap shown = Screens.draw(editor.findViewById(R.id.rel_process_img));

		// The picker opens at 255, 153, 255; its colour at alpha 150 lies over the gray.
		int tint = shown.getPixel(150, 100);
		// Red is 78 + 177 * 150 / 255 = 78 + 104 = 182, and green is 78 + 75 * 150 / 255 = 78 + 44
		// = 122; blue is not checked.
		assertEquals(78 + (255 - 78) * 150 / 255, Color.red(tint), 3);
		assertEquals(78 + (153 - 78) * 150 / 255, Color.green(tint), 3);
		Screens.assertColor(GRAY, shown.getPixel(150, 200), 2);
	}

	@Test
	public void doneSavesNumberedPicturesAndShowsTheLast() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File folder = new File(Environment.getExternalStorageDirectory(), "Color Effect");
		ColorProcessImageActivity editor = Screens.openEditor();
		Screens.stroke(ColorProcessImageActivity.color, 100, 200, 100);
		editor.findViewById(R.id.done).performClick();
		assertTrue(editor.isFinishing());
		// The first save in the folder is numbered 0.
		assertTrue(new File(folder, "ColorEffect0.jpg").isFile());

		editor = Screens.openEditor();
		Screens.stroke(ColorProcessImageActivity.color, 100, 200, 100);
		editor.findViewById(R.id.done).performClick();
		File saved = new File(folder, "ColorEffect1.jpg");
		// The second save takes number 1, and uriOfFinalOriginalImage holds the file saved last.
		assertEquals(saved, ColorFinalActivity.uriOfFinalOriginalImage);

		Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
		// A tolerance of 8 allows for JPEG's loss.
		Screens.assertColor(Screens.PHOTO_COLOR, picture.getPixel(150, 100), 8);
		Screens.assertColor(GRAY, picture.getPixel(150, 200), 8);

		ColorFinalActivity last = Screens.next(editor, ColorFinalActivity.class);
		ImageView finalImage = (ImageView) ((ViewGroup) last.findViewById(android.R.id.content)).getChildAt(0);
		// The final screen decodes the same file, so its bitmap equals the one read here.
		assertTrue(picture.sameAs(((BitmapDrawable) finalImage.getDrawable()).getBitmap()));
	}

	@Test
	public void doneWithoutStorageShowsItsToastAndStays() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		ColorProcessImageActivity editor = Screens.openEditor();
		editor.findViewById(R.id.done).performClick();

		assertEquals("You Dont have SD card!!", ShadowToast.getTextOfLatestToast());
		assertFalse(editor.isFinishing());
		// Nothing started after the help that the first visit to the editor opens.
		assertEquals(HelpScreenActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void withNoPictureLeftFromTheLastScreenTheEditorCloses() {
		Screens.openEditor();
		PicResizeActivity.cropedImageBitmap = null;
		// With the handed-over bitmap cleared, a fresh editor finishes already in onCreate.
		assertTrue(Robolectric.buildActivity(ColorProcessImageActivity.class).create().get().isFinishing());
	}
}
