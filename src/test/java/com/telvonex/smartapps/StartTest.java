/*
 * Checks that the app opens at the login form that matches the screen size, and that the settings
 * from the server reach the static fields of Data.Account. A third test stops the server: Splash
 * must show its maintenance view and start no activity, and it goes on to login only after the
 * server is back and its restart button is clicked.
 */
package com.telvonex.smartapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.app.Activity;
import android.view.View;

import com.telvonex.smartapps.xlarge.Login_xlarge;

/** The start: Splash takes the server's settings and opens the login of the screen's form. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void phoneStartsAtLoginWithTheServersSettings() throws Exception {
		Activity login = Host.launch();
		assertEquals(Login.class, login.getClass());
		// These values come from the server's settings answer, and the hardware id is the one Host
		// gave the device.
		assertEquals("localhost", Data.Account.Host);
		assertEquals(Host.DEVICE_ID, Data.Account.hardware);
		// The first settings row's first cell must hold a URL, which later screens use to reach
		// the server.
		assertTrue(Data.Account.AppSettings[0][0].startsWith("http"));
		assertTrue(Data.Account.cardTypes.contains("Visa"));
	}

	@Test
	@Config(qualifiers = "xlarge")
	public void xlargeStartsAtLoginXlarge() throws Exception {
		assertEquals(Login_xlarge.class, Host.launch().getClass());
	}

	@Test
	public void withTheServerDownSplashShowsMaintenanceAndRestartGoesOn() throws Exception {
		Host.stopServer();
		// The device is set up after the server is stopped, so Splash's first request meets a
		// server that is down.
		Host.setUpDevice();
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		Host.waitFor(() -> splash.maintenance.getVisibility() == View.VISIBLE);
		// No started activity is queued, so Splash stayed on screen instead of moving to login.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null);

		// The server must be running before the click, or the retry would fail again and no Login
		// would be started.
		Host.startServer();
		splash.restart.performClick();
		assertEquals(Login.class, Host.next().getClass());
	}
}
