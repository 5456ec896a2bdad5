/*
 * Lets the user recolour a cropped picture by painting over a grayscale copy of it. onCreate turns
 * PicResizeActivity.cropedImageBitmap into a grayscale bitmap, shows the colour original in an
 * ImageView and lays a ColorView built from the gray copy on top, in a container sized to
 * PicResizeActivity's stored width and height. Toolbar buttons switch between colour, grayscale
 * and picked-colour modes, toggle a brush-size SeekBar, undo and redo on the ColorView, and open a
 * filter gallery whose FilterListener works on the gray bitmap. Most actions first snapshot the
 * layered container into the static currentBitmapFromView through its drawing cache; Done writes
 * that snapshot as a JPEG to external storage and opens ColorFinalActivity with its path.
 */
package com.torvano.edit.foto;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.torvano.edit.foto.view.operation.ColorChooser;
import com.torvano.edit.foto.view.operation.ColorView;
import com.torvano.edit.foto.view.operation.FilterAdapter;
import com.torvano.edit.foto.view.operation.FilterListener;
import com.torvano.edit.foto.view.operation.HelpScreenActivity;
import com.torvano.edit.foto.view.operation.MyGallery;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import yuku.ambilwarna.AmbilWarnaDialog;

public class ColorProcessImageActivity extends Activity implements View.OnClickListener {

	/**
	 * Progress value the brush SeekBar jumps to each time the user starts dragging it; nothing in
	 * this class assigns it again.
	 */
	private int current_size = 60;
	String imagePath;
	private ImageView fxIv;

	private RelativeLayout processImageMainRel;
	private ImageView helpIv;
	private SeekBar seekBar;
	private ColorChooser colorChooser;
	private ImageView userImageIv;
	private RelativeLayout user_img_reLayout;
	private RelativeLayout galleryWithbackBtn;
	private ImageView grayscaleIv;
	private ImageView colorIv;
	private ImageView brushIv;
	private ImageView redoIv;
	private ImageView rgbIv;
	private ImageView undoIv;
	private LinearLayout colorOptionsLinear;
	/**
	 * True means the size bar is hidden, so the next brush tap shows it; every other action sets
	 * it back to true after hiding the bar.
	 */
	private boolean isBrushBarVisible = true;
	private File output_file;
	/**
	 * Drawing-cache bitmap of the layered container, refreshed by saveCurrentStateofAllCanvas and
	 * written to disk by Done.
	 */
	public static Bitmap currentBitmapFromView;

	/**
	 * Snapshot of the composed picture taken when the fx button is tapped.
	 */
	public static Bitmap applyEffectBitmap;
	/**
	 * Grayscale copy made in onCreate; it backs the ColorView, the FilterListener and the
	 * grayscale and colour-pick modes.
	 */
	public static Bitmap blacknwhiteImageBitmap;
	public static ColorView color;
	/**
	 * Set true by the fx button and cleared by the rgb, colour-pick and grayscale buttons.
	 */
	public static boolean isApplyEffect =false;
	public FilterListener filterlistener;
	public MyGallery filter_gallery;
	@SuppressLint("InlinedApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_process_image);

		final SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = sp.edit();

		// A missing key yields "addshown", so the help screen opens on first launch only; the key
		// is then stored as "othervalue".
		String firsttimeProcessImg=sp.getString("firsttimeProcessImAc", "addshown");

		if(firsttimeProcessImg.equals("addshown"))
		{

			startActivity(new Intent(ColorProcessImageActivity.this,HelpScreenActivity.class));

			editor.putString("firsttimeProcessImAc", "othervalue");
			editor.commit();

		}

		findViewById(R.id.choose_color).setOnClickListener(this);
		findViewById(R.id.choose_grayscale).setOnClickListener(this);
		findViewById(R.id.choose_rgb).setOnClickListener(this);
		findViewById(R.id.done).setOnClickListener(this);
		findViewById(R.id.fx).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);

		userImageIv = (ImageView) findViewById(R.id.user_image);
		user_img_reLayout = (RelativeLayout) findViewById(R.id.user_img_relative);
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.add_process_img_rel);

		// The screen needs the cropped bitmap left by PicResizeActivity; without it the activity
		// finishes before any view setup.
		if(PicResizeActivity.cropedImageBitmap!=null){

			// The gray copy must exist before the ColorView, which is built from it.
			blacknwhiteImageBitmap = grayScale(PicResizeActivity.cropedImageBitmap);

			color = new ColorView(this,blacknwhiteImageBitmap);

			userImageIv.setImageBitmap(PicResizeActivity.cropedImageBitmap);	

		}else{
			// Restored with no picture left from PicResizeActivity: there is nothing to paint.
			finish();
			return;
		}

		processImageMainRel=(RelativeLayout) findViewById(R.id.rel_process_img);

		// The container gets the exact width and height stored by PicResizeActivity, centred both
		// ways; a 5 dp margin is 10 px on a display with density 2.0.
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(PicResizeActivity.myImageWidth, PicResizeActivity.myImageheight);

		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		int px=getPixel(5);
		params.setMargins(px, px, px, px);
		processImageMainRel.setLayoutParams(params);		
		processImageMainRel.addView(color);

		filter_gallery = (MyGallery)findViewById(R.id.filter_gallary);
		filter_gallery.setAdapter(new FilterAdapter(this));
		filterlistener =new FilterListener(blacknwhiteImageBitmap,this.getResources(),userImageIv, this);
		
		filter_gallery.setOnItemClickListener(filterlistener);
		filter_gallery.setSelection(1);

		galleryWithbackBtn = (RelativeLayout) findViewById(R.id.gallery_with_back_rel);
		colorOptionsLinear = (LinearLayout) findViewById(R.id.color_choose);

		Log.i("proctrace","onCreate colro opnd oncrt"+ colorOptionsLinear);
		undoIv = (ImageView) findViewById(R.id.undo);
		redoIv = (ImageView) findViewById(R.id.redo);
		helpIv = (ImageView) findViewById(R.id.help);
		brushIv = (ImageView) findViewById(R.id.brush);
		seekBar = (SeekBar) findViewById(R.id.size_seekbar);
		rgbIv = (ImageView) findViewById(R.id.choose_rgb);
		grayscaleIv = (ImageView) findViewById(R.id.choose_grayscale);
		colorIv = (ImageView) findViewById(R.id.choose_color);
		fxIv = (ImageView)findViewById(R.id.fx);

		// Undo and redo both hide the gallery and size bar and reset the toggle, so the next brush
		// tap shows the bar again.
		undoIv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				galleryWithbackBtn.setVisibility(View.GONE);	
				seekBar.setVisibility(View.GONE);
				color.onClickUndo();
				color.invalidate();
				isBrushBarVisible = true;

			}
		});

		redoIv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				galleryWithbackBtn.setVisibility(View.GONE);
				seekBar.setVisibility(View.GONE);
				color.onClickRedo();
				color.invalidate();
				isBrushBarVisible = true;
			}
		});

		helpIv.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {

				isBrushBarVisible = true;

				seekBar.setVisibility(View.GONE);
				startActivity(new Intent(ColorProcessImageActivity.this,HelpScreenActivity.class));
			}
		});

		brushIv.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {

				// Toggle: the first tap shows the bar and clears the flag, the second hides it and
				// sets the flag again.
				if(isBrushBarVisible){
					seekBar.setVisibility(View.VISIBLE);
					isBrushBarVisible = false;

					// A fresh listener is attached each time the bar is shown and replaces the
					// previous one.
					seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {
						}

						@Override
						public void onStartTrackingTouch(SeekBar seekBar) {

							seekBar.setProgress(current_size);
						}
						@Override
						public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {

							// The size is written both to the public field and through the setter.
							color.brushSize = progress;
							color.setBrushSize(progress);


						}
					}); 

				}else{

					isBrushBarVisible = true;
					seekBar.setVisibility(View.GONE);
					Log.i("check","else brush");

				}

			}
		});

		// This listener replaces the one set on the same view earlier in onCreate, so fx taps
		// never reach the shared onClick.
		fxIv.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {

				isBrushBarVisible = true;
				seekBar.setVisibility(View.GONE);

				Log.i("proctrace","onClick color optn "+ colorOptionsLinear);
				colorOptionsLinear.setVisibility(View.INVISIBLE);

				// Pins the filter gallery to the bottom of its parent before it is shown.
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) galleryWithbackBtn.getLayoutParams();
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				galleryWithbackBtn.setLayoutParams(params);
				isApplyEffect = true;

				// The snapshot comes first, so applyEffectBitmap holds the composed view as it was
				// before ColorView.updateMyCanvas runs.
				saveCurrentStateofAllCanvas();
				applyEffectBitmap =  currentBitmapFromView;
				color.updateMyCanvas();

				color.invalidate();
				galleryWithbackBtn.setVisibility(View.VISIBLE);
				rgbIv.setImageResource(R.drawable.color_normal);
				colorIv.setImageResource(R.drawable.selectcolor_normal);
				grayscaleIv.setImageResource(R.drawable.black_white_normal);
				fxIv.setImageResource(R.drawable.fx_hover);

			}
		});

	}

	@Override
	protected void onPause() {

		super.onPause(); 

	}

	/**
	 * Shared handler for back, done and the three mode buttons; every tap first hides the gallery
	 * and size bar and takes a fresh snapshot.
	 */
	@Override
	public void onClick(View v) {

		galleryWithbackBtn.setVisibility(View.GONE);
		seekBar.setVisibility(View.GONE);                                                   
		saveCurrentStateofAllCanvas();
		color.updateMyCanvas();
		user_img_reLayout.invalidate();
		userImageIv.invalidate();
		
		fxIv.setClickable(true);
		
		isBrushBarVisible = true;

		if(v.getId()==R.id.back){

			colorOptionsLinear.setVisibility(View.VISIBLE);

		}else if(v.getId()==R.id.done){
			color.invalidate();
			// A second snapshot follows the invalidate so the saved file matches what is on screen
			// now.
			saveCurrentStateofAllCanvas();
			// saveImage assigns imagePath, so the extra below is only read after a successful
			// save.
			boolean success= saveImage(currentBitmapFromView);
			if(success) 
			{
				Intent intent = new Intent(this,ColorFinalActivity.class);
				intent.putExtra("SelectedUri", imagePath);
				// CLEAR_TOP removes activities above an existing ColorFinalActivity instead of
				// stacking a new one on them.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		}else if(v.getId()==R.id.choose_rgb){
			rgbIv.setImageResource(R.drawable.color_onclick);
			colorIv.setImageResource(R.drawable.selectcolor_normal);
			grayscaleIv.setImageResource(R.drawable.black_white_normal);
			fxIv.setImageResource(R.drawable.fx_normal);
			isApplyEffect=false;
			color.setMyTransparency(0);
			// Colour 0 is fully transparent ARGB; with transparency 0 the overlay paint is removed
			// and the colour original is shown.
			color.setMyPaintColor(0);
			saveCurrentStateofAllCanvas();
			color.updateMyCanvas();
			if(PicResizeActivity.cropedImageBitmap!=null){
				userImageIv.setImageBitmap(PicResizeActivity.cropedImageBitmap);	
			}
			color.invalidate();
		}else if(v.getId()==R.id.choose_color){
			rgbIv.setImageResource(R.drawable.color_normal);
			colorIv.setImageResource(R.drawable.selectcolor_onclick);
			grayscaleIv.setImageResource(R.drawable.black_white_normal);
			fxIv.setImageResource(R.drawable.fx_normal);
			isApplyEffect=false;
			if(blacknwhiteImageBitmap!=null){
				userImageIv.setImageBitmap(blacknwhiteImageBitmap);	
			}
			// The overlay turns semi-transparent while the picker opens with a pink starting
			// colour; the ColorChooser is passed in as the dialog's listener.
			color.setMyTransparency(150);
			int initialColor = Color.rgb(255,153, 255);
			colorChooser = new ColorChooser();
			AmbilWarnaDialog  dialog = new AmbilWarnaDialog(this,initialColor,colorChooser);
			dialog.show();
			color.invalidate();
		}else if(v.getId()==R.id.choose_grayscale){
			rgbIv.setImageResource(R.drawable.color_normal);
			colorIv.setImageResource(R.drawable.selectcolor_normal);
			grayscaleIv.setImageResource(R.drawable.black_white_onclick);
			fxIv.setImageResource(R.drawable.fx_normal);
			isApplyEffect=false;
			saveCurrentStateofAllCanvas();
			color.updateMyCanvas();
			if(blacknwhiteImageBitmap!=null){
				userImageIv.setImageBitmap(blacknwhiteImageBitmap);	
			}
			color.setMyTransparency(0);
			color.invalidate();

		}
	}

	private boolean saveImage(Bitmap bitmapToBeSaved) {
		try{
			// Saving goes ahead only when external storage is mounted; otherwise a toast is shown
			// and false is returned.
			Boolean isSDPresent = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
			if(!isSDPresent)
			{
				Toast.makeText(this, "You Dont have SD card!!", Toast.LENGTH_SHORT).show();
				return false;
			}


			// The "Color Effect" folder under the storage root is created if missing; mkdir's
			// result is not checked, so a failure surfaces when the output stream opens and lands
			// in the catch.
			File f= new File(Environment.getExternalStorageDirectory() + File.separator + "Color Effect");

			if (!f.exists())
			{
				f.mkdir();
			}
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			// The whole image is compressed to an in-memory JPEG at quality 100 before any file is
			// opened.
			bitmapToBeSaved.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
			String extStorageDirectory = f.toString();
			SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(this);
			// Running file number: a stored 0 gives "ColorEffect0.jpg" and stores 1. It is
			// committed before the write, so a failed write still uses up the number.
			int fno=myPrefs.getInt("fno",0);
			String filename = "ColorEffect" +fno++ + ".jpg";
			SharedPreferences.Editor editor = myPrefs.edit();
			editor.putInt("fno", fno);
			editor.commit();
			output_file = new File(extStorageDirectory, filename);
			imagePath = output_file.getAbsolutePath();

			// The saved file is handed to ColorFinalActivity through its static field.
			ColorFinalActivity.uriOfFinalOriginalImage=output_file;

			FileOutputStream fos = new FileOutputStream(output_file);
			// The stream is closed even when the write or flush throws.
			try{
				fos.write(bytes.toByteArray());
				fos.flush();
			}finally{
				fos.close();
			}
			Toast.makeText(this, "saved to:"+ f, Toast.LENGTH_LONG).show();



		}catch(Exception e){
			// Any failure while saving returns false with no toast, so Done stays on this screen.
			e.printStackTrace();
			return false;
		}
		try{
			// Asks the media scanner to index the new file; a failure here is ignored and the save
			// still counts as successful.
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(output_file)));
		}catch(Exception e){

		}
		return true;
	}

	/**
	 * Converts density-independent pixels to whole pixels for this display, truncating the
	 * fraction.
	 */
	int getPixel(float dip) {
		return (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, dip, getResources()
				.getDisplayMetrics());
	}

	// this function is used to convert original image into black and white image conversion.

	private Bitmap grayScale(Bitmap src) {

		// Draws the source onto a new ARGB_8888 bitmap of the same size through a colour matrix
		// with saturation 0, leaving only luminance.
		Bitmap temp = Bitmap.createBitmap(src.getWidth(),
				src.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(temp);
		Paint p = new Paint();
		ColorMatrix cm = new ColorMatrix();
		cm.setSaturation(0);
		ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
		p.setColorFilter(f);
		c.drawBitmap(src, 0, 0, p);
		return temp;
	}

	private void saveCurrentStateofAllCanvas() {

		color.invalidate();
		processImageMainRel.invalidate();

		// Enabling and building the cache makes getDrawingCache return a bitmap of the container
		// with the ColorView layered inside it.
		processImageMainRel.setDrawingCacheEnabled(true);
		processImageMainRel.buildDrawingCache();
		currentBitmapFromView=processImageMainRel.getDrawingCache();
	}
	
	@Override
	public void onBackPressed() {

		// Back asks for confirmation first; the dialog can't be cancelled with the back key, so
		// only Yes closes the activity.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Are you sure you want to exit?").setCancelable(false)
		.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int id) {

				ColorProcessImageActivity.this.finish();

			}
		}).setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int id) {

				dialog.cancel();

			}
		});
		final AlertDialog alert = builder.create();
		alert.show();

	}
	
	Bitmap getBitmapFromView(View v) {
		// Measures the view at exactly its layout-params width and height, then lays it out at the
		// origin and draws it into a new bitmap of that size.
		v.measure(View.MeasureSpec.makeMeasureSpec(v.getLayoutParams().width,View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(v.getLayoutParams().height,View.MeasureSpec.EXACTLY));

		v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
		Bitmap b = Bitmap.createBitmap(v.getWidth(),v.getHeight(),Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		v.draw(c);
		return b;
	}
}
