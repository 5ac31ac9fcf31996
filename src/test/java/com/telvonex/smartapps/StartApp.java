package com.telvonex.smartapps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;

/**
 * The README's start command: the host creates Splash on a phone screen (or an xlarge one with
 * -Dscreen=xlarge), the app goes on by itself, and the screen it reaches is printed with its texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		if ("xlarge".equals(System.getProperty("screen")))
			RuntimeEnvironment.setQualifiers("xlarge");
		Activity screen = Host.launch();
		Host.waitFor(() -> true);
		System.out.println("Screen: " + screen.getClass().getName());
		for (String text : Host.texts(screen.getWindow().getDecorView()))
			System.out.println("  " + text);
	}
}
