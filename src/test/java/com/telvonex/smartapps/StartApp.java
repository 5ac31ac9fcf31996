package com.telvonex.smartapps;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import android.app.Activity;
import android.view.View;

/**
 * The README's start command: with the stand-in server running, the host creates Splash on a
 * phone screen (or an xlarge one with -Dscreen=xlarge), the app goes on by itself, and the screen
 * it reaches is printed with its texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		if ("xlarge".equals(System.getProperty("screen")))
			RuntimeEnvironment.setQualifiers("xlarge");
		Host.setUpDevice();
		final Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		Host.waitFor(() -> app.peekNextStartedActivity() != null || splash.maintenance.getVisibility() == View.VISIBLE);
		Activity screen = app.peekNextStartedActivity() != null ? Host.next() : splash;
		System.out.println("Screen: " + screen.getClass().getName());
		for (String text : Host.texts(screen.getWindow().getDecorView()))
			System.out.println("  " + text);
	}
}
