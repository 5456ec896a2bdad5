/*
 * Robolectric tests of the launch screen: its three source buttons, the walkthrough that only the
 * first launch opens, and a back press that must come twice to leave.
 */
package com.torvano.edit.foto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import com.torvano.edit.foto.view.operation.WalkThroughActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchScreenTest {

	@Test
	public void startsWithItsThreeButtons() {
		ColorLaunchActivity launch = Screens.launch();

		assertEquals("Gallery", ((Button) launch.findViewById(R.id.from_gallery_id)).getText().toString());
		assertEquals("Camera", ((Button) launch.findViewById(R.id.from_camera_id)).getText().toString());
		assertEquals("Facebook", ((Button) launch.findViewById(R.id.from_facebook_id)).getText().toString());
		// isShown needs the button and every parent to be visible, so the layout shows the buttons
		// from the start.
		assertTrue(launch.findViewById(R.id.from_gallery_id).isShown());
	}

	@Test
	public void walkthroughOpensOnTheFirstLaunchOnly() {
		Intent first = shadowOf(Screens.launch()).getNextStartedActivity();
		assertEquals(WalkThroughActivity.class.getName(), first.getComponent().getClassName());

		// A second launch in the same test counts as a later one and starts nothing.
		assertNull(shadowOf(Screens.launch()).getNextStartedActivity());
	}

	@Test
	public void theFirstBackStaysAndTheSecondLeaves() {
		ColorLaunchActivity launch = Screens.launch();

		launch.onBackPressed();
		// One press is not enough to leave.
		assertFalse(launch.isFinishing());
		launch.onBackPressed();
		assertTrue(launch.isFinishing());
	}
}
