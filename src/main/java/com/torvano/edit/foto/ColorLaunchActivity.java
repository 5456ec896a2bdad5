/*
 * Serves as the launch screen, where the user picks a photo from the gallery, takes one with the
 * camera, or chooses one in FacebookPickerActivity, which answers with an image URL. Each source
 * is started for a result under its own request code, and onActivityResult routes on that code.
 * Every path ends by starting PicResizeActivity with the image's Uri. Camera shots and downloaded
 * photos both pass through the one temp JPEG at FILE_PATH, which each path deletes and rewrites.
 * The screen also runs a banner ad, an interstitial shown on the first back press, a +1 button and
 * a first-run walkthrough, and writes the screen size to public static fields.
 */
package com.torvano.edit.foto;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.torvano.edit.foto.view.operation.WalkThroughActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.plus.PlusClient;
import com.google.android.gms.plus.PlusOneButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class ColorLaunchActivity extends Activity implements View.OnClickListener
{
	/**
	 * Request codes tell the results apart in onActivityResult: the gallery uses 0, the picker 1
	 * and the camera 2.
	 */
	private static final int RESULT_LOAD_IMAGE_FROM_GALLERY = 0;
	/**
	 * Holds the Uri of the last gallery pick, or the file the camera was told to write.
	 */
	private Uri							fileUri;
	private static final int			CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE	= 2;
	/**
	 * Public statics written in onCreate; their values come from this activity's display metrics.
	 */
	public static int					screenWidth, screenHeight, myImageheight;
	/**
	 * Set to true once a downloaded photo has been written to FILE_PATH.
	 */
	public static boolean				photoFromFb;
	/**
	 * One shared temp file for camera captures and downloaded photos, so each new image replaces
	 * the last.
	 */
	static final String				FILE_PATH							= Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
																					+ "Color Effect" + File.separator + "temp.jpg";

	private static final int			REQ_CODE_SELECTFB					= 1;
	private static final int			PLUS_ONE_REQUEST_CODE				= 0;
	private AdView						mAdView;
	private InterstitialAd				mInterstitial;
	SharedPreferences					mPrefs;
	private PlusOneButton				mPlusOneStandardButton;
	private PlusClient					mPlusClient;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.activity_launch);

		super.onCreate(savedInstanceState);
		// A preference file of its own, used only for the rate_app flag; the first-run flag lives
		// in the default preferences.
		mPrefs = getSharedPreferences("add", MODE_PRIVATE);
		mPlusOneStandardButton = (PlusOneButton) findViewById(R.id.plus_one_button);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		screenWidth = displaymetrics.widthPixels;
		// The height is derived from the width, not the display height: a width of 720 gives 720 +
		// 720 / 4 = 900.
		screenHeight = displaymetrics.widthPixels + displaymetrics.widthPixels / 4;

		findViewById(R.id.from_gallery_id).setOnClickListener(this);
		findViewById(R.id.from_camera_id).setOnClickListener(this);
		findViewById(R.id.from_facebook_id).setOnClickListener(this);

		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = sp.edit();
		// The key is missing on a first run, so the default matches and the walkthrough opens;
		// storing "other" stops it from opening again.
		if (sp.getString("firsttime", "icon_created").equals("icon_created"))
		{
			Intent intent = new Intent(this, WalkThroughActivity.class);
			startActivity(intent);
			Log.i("check", "first time");
			editor.putString("firsttime", "other");
			editor.commit();

		}

		mAdView = (AdView) findViewById(R.id.adView);

		mAdView.loadAd(new AdRequest.Builder().build());

		// Create the interstitial.
		mInterstitial = new InterstitialAd(this);
		// Loading starts at once, so the ad may be ready by the time the back button is pressed.
		mInterstitial.setAdUnitId(getResources().getString(R.string.admob_interestial_id));

		// Begin loading your interstitial.
		loadInterstitial();

	}

	public void loadInterstitial()
	{
		mInterstitial.loadAd(new AdRequest.Builder().build());
	}

	public void showInterstitial()
	{
		// If the ad has not finished loading, nothing is shown.
		if (mInterstitial.isLoaded())
		{
			mInterstitial.show();
		}
	}

	/** Called when leaving the activity */
	@Override
	protected void onPause()
	{
		mAdView.pause();
		super.onPause();
	}

	/** Called before the activity is destroyed */
	@Override
	protected void onDestroy()
	{
		mAdView.destroy();
		super.onDestroy();
	}
	@Override
	protected void onResume()
	{

		super.onResume();
		mAdView.resume();
		// Run on every resume with this package's store page URL.
		mPlusOneStandardButton.initialize("https://play.google.com/store/apps/details?id=" + getPackageName(), PLUS_ONE_REQUEST_CODE);
	}
	/**
	 * Counts back presses over the whole life of the activity.
	 */
	private int		backCount	= 0;
	@Override
	public void onBackPressed()
	{

		backCount++;
		// The first press only shows the interstitial and stays on the screen; the second and each
		// later press takes the normal back action.
		if (backCount == 1)
		{
			showInterstitial();
		}
		else
		{

			super.onBackPressed();
		}
	}

	//Method for Rate Dialog
	private void callRateDialogue()
	{
		// Any exception while building or showing the dialog is swallowed, so no dialog appears.
		try
		{

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(R.drawable.icon);
			builder.setTitle(R.string.app_name);
			// Not cancelable, so only a button closes it; "Later" finishes the activity without
			// setting rate_app.
			builder.setMessage("Please take a few seconds to rate this app. It helps us to improve your app experience." + " \n\nHow about telling us what you think?")
				.setCancelable(false).setNegativeButton("Later", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id)
					{

						dialog.cancel();

						finish();
					}
				}).setNeutralButton("Needs Work", new DialogInterface.OnClickListener()
				{

					@Override
					public void onClick(DialogInterface dialog, int which)
					{

						// Sets rate_app, opens an email chooser for feedback, then finishes the
						// activity.
						SharedPreferences.Editor editor = mPrefs.edit();
						editor.putBoolean("rate_app", true);
						editor.commit();
						Intent intent = new Intent(Intent.ACTION_SEND);
						intent.setType("message/rfc822");
						intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "feedback@mail.example" });
						intent.putExtra(Intent.EXTRA_SUBJECT, "Edit Warna Foto");
						intent.putExtra(Intent.EXTRA_TEXT, "");

						startActivity(Intent.createChooser(intent, "Choose"));

						dialog.cancel();
						finish();

					}
				}).setPositiveButton("Rate 5 Stars", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id)
					{
						// Sets rate_app and opens the store through the market scheme; unlike the
						// other buttons, it does not finish the activity.
						SharedPreferences.Editor editor = mPrefs.edit();
						editor.putBoolean("rate_app", true);
						editor.commit();
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
						dialog.cancel();
					}
				});

			AlertDialog alert = builder.create();
			alert.show();
		}
		catch (Exception e)
		{
		}
	}


	//Method For checking Internet Connection
	private boolean checkInternetConnection(Context context)
	{

		try
		{

			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			// The network must be present, available and connected.
			if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected())
			{
				return true;
			}
		}
		catch (Exception e)
		{
		}
		// Reached when there is no active network or when any check throws.
		return false;

	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.from_gallery_id)
		{
			Intent galleryIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			// Start the Intent
			startActivityForResult(galleryIntent, RESULT_LOAD_IMAGE_FROM_GALLERY);
		}

		else if (v.getId() == R.id.from_camera_id)
		{
			opencamera();
		}

		else if (v.getId() == R.id.from_facebook_id)
		{
			// Warns when offline; when online it opens the picker, which answers a photo's URL.
			if (!checkInternetConnection(this))
			{
				Toast.makeText(this, "Please connect to Internet for further Action....", Toast.LENGTH_LONG).show();
			}
			else
			{
				startActivityForResult(new Intent(this, FacebookPickerActivity.class), REQ_CODE_SELECTFB);
			}
		}

	}
	private void otherShareApp()
	{

		// Builds a plain-text share message that links to this app's store page.
		String shareBody = "Hey there," + "\n\n" + "I found this awesome Color Effects app on Play Store." + "\n" + "You can download this app from Google Play: "
			+ "https://play.google.com/store/apps/details?id=" + getPackageName();
		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Awesome Application");
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
		startActivity(Intent.createChooser(sharingIntent, "Color Effects"));
	}
	public boolean isPackageExists(String targetPackage)
	{
		boolean bIsPkgExists = false;
		PackageManager pm = getPackageManager();
		// Scans every installed application and stops at the first whose package name matches
		// exactly.
		List<ApplicationInfo> packages = pm.getInstalledApplications(0);
		for (ApplicationInfo packageInfo : packages)
		{
			if (packageInfo.packageName.equals(targetPackage))
			{
				bIsPkgExists = true;
				break;
			}
		}
		return bIsPkgExists;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{

		super.onActivityResult(requestCode, resultCode, data);
		Log.i("check1", "img uri" + requestCode + "  " + Activity.RESULT_OK);
		// Any other result code, cancel included, shows the same toast whatever the source was.
		if (resultCode == Activity.RESULT_OK)
		{
			Intent in = new Intent(this, PicResizeActivity.class);
			if (requestCode == RESULT_LOAD_IMAGE_FROM_GALLERY)
			{

				// The gallery hands back a content Uri, which is passed straight on.
				Uri selectedImage = data.getData();
				fileUri = selectedImage;
				in.setData(selectedImage);
				startActivity(in);

			}
			else if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE)
			{

				// The camera result carries no Uri here, so the file named in opencamera is read
				// instead.
				in.setData(Uri.fromFile(new File(FILE_PATH)));
				startActivity(in);

			}
			else if (requestCode == REQ_CODE_SELECTFB)
			{
				// The picker returns only a URL, so the photo must be downloaded before the editor
				// can start.
				loadImageFromFb(data);
			}

		}
		else
			Toast.makeText(getApplicationContext(), "Unable to load image", Toast.LENGTH_SHORT).show();
	}

	private void opencamera()
	{
		try
		{
			// Goes on only when external storage is mounted; otherwise nothing happens and no
			// message is shown.
			Boolean isSDPresent = android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
			if (isSDPresent)
			{
				File directory = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Color Effect");
				if (!directory.exists())
				{
					directory.mkdirs();
				}
				File photo = new File(FILE_PATH);
				if (photo.exists())
				{
					// Removing the old file means the result file holds only this capture.
					photo.delete();
				}
				fileUri = Uri.fromFile(photo);
				Intent iSelectCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// EXTRA_OUTPUT makes the camera app write the full image to the file instead of
				// returning a thumbnail.
				iSelectCamera.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
				startActivityForResult(iSelectCamera, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
			}
		}
		catch (Exception e)
		{
			// Failures are only logged; the user sees nothing.
			e.printStackTrace();
		}
	}
	private void loadImageFromFb(Intent data)
	{
		URL img_value = null;
		try
		{
			// Expects a URL string under "bitmap". If it is malformed, img_value stays null and
			// the task still runs, ending in the "Download failed" toast.
			img_value = new URL((String) data.getExtras().get("bitmap"));
		}
		catch (MalformedURLException e)
		{
			e.printStackTrace();

		}
		new FetchFbPhoto(img_value).execute();
	}

	/**
	 * Shows a progress dialog on the UI thread, downloads and decodes the image in the background,
	 * then on the UI thread saves it to FILE_PATH and opens PicResizeActivity.
	 */
	private class FetchFbPhoto extends AsyncTask<Void, Void, Bitmap>
	{

		URL				img_value			= null;
		ProgressDialog	progressDialog;
		/**
		 * Written on the background thread and read in onPostExecute to choose the error message.
		 */
		boolean			downloadFailed		= false;

		FetchFbPhoto(URL img_value)
		{
			this.img_value = img_value;
		}
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();

			progressDialog = ProgressDialog.show(ColorLaunchActivity.this, "", "Please Wait...");

		}
		@Override
		protected Bitmap doInBackground(Void... arg0)
		{
			Bitmap yourSelectedImage = null;
			try
			{

				// Any failure here, including a null URL, is caught, marked and yields a null bitmap.
				yourSelectedImage = BitmapFactory.decodeStream(img_value.openConnection().getInputStream());
			}
			catch (Exception e)
			{
				downloadFailed = true;
			}

			// The result is also null when decodeStream cannot decode the data; downloadFailed
			// then stays false.
			return yourSelectedImage;
		}
		@Override
		protected void onPostExecute(Bitmap result)
		{

			// Checked first so the dialog is dismissed only if it is still showing.
			if (progressDialog != null && progressDialog.isShowing())
			{
				progressDialog.dismiss();
			}
			if (result != null)
			{
				File directory = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Color Effect");
				if (!directory.exists())
				{
					directory.mkdirs();
				}
				// The same file the camera path uses, so a downloaded photo replaces any earlier
				// capture.
				File photo = new File(FILE_PATH);
				if (photo.exists())
				{
					photo.delete();
				}
				try
				{
					FileOutputStream fos = new FileOutputStream(photo);
					// Saved at full JPEG quality. The flag is set only when the file could be
					// written.
					result.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					fos.close();
					photoFromFb = true;
				}
				catch (IOException e1)
				{
					e1.printStackTrace();
					Toast.makeText(ColorLaunchActivity.this, "The photo could not be saved", Toast.LENGTH_SHORT).show();
					return;
				}
				// Started only once the file is written.
				Intent in = new Intent(ColorLaunchActivity.this, PicResizeActivity.class);
				in.setData(Uri.fromFile(photo));
				startActivity(in);
			}
			else
				Toast.makeText(ColorLaunchActivity.this, downloadFailed ? "Download failed" : "This Album has no Photo", Toast.LENGTH_SHORT).show();

		}

	}
}
