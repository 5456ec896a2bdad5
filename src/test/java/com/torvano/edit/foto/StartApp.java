package com.torvano.edit.foto;

import android.graphics.Bitmap;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.FileOutputStream;

/**
 * The app's start in its host, Robolectric: runs the launch screen with external storage mounted,
 * as on a device, and writes what it shows to target/launch-screen.png.
 * Run it with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ColorLaunchActivity launch = Screens.launch();
		Bitmap screen = Screens.draw(launch.getWindow().getDecorView());
		try (FileOutputStream out = new FileOutputStream("target/launch-screen.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Wrote target/launch-screen.png");
	}
}
