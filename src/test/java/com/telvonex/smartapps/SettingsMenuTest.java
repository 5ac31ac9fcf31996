/*
 * Robolectric tests for the settings screens, the options menu of the signed-in screens, sign-off
 * and the inactivity time-out, each run in both the phone and the xlarge configuration. A test
 * starts from Host.launch, signs in with SignInTest's helpers, then moves between screens by
 * calling menuItem, which builds the menu through menu() and takes the screen started next from
 * Host.next. The shared Data.Account fields are read after a change to check what the app stored.
 */
package com.telvonex.smartapps;

import static com.telvonex.smartapps.AccountTest.open;
import static com.telvonex.smartapps.AccountTest.rows;
import static com.telvonex.smartapps.SignInTest.alert;
import static com.telvonex.smartapps.SignInTest.logIn;
import static com.telvonex.smartapps.SignInTest.ok;
import static com.telvonex.smartapps.SignInTest.shown;
import static com.telvonex.smartapps.SignInTest.submit;
import static com.telvonex.smartapps.SignInTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.app.Activity;
import android.os.Looper;
import android.view.Menu;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.telvonex.smartapps.cryptingUtil.CryptingUtil;
import com.telvonex.smartapps.xlarge.AccList_xlarge;
import com.telvonex.smartapps.xlarge.AccountInfo_xlarge;
import com.telvonex.smartapps.xlarge.Login_xlarge;
import com.telvonex.smartapps.xlarge.MenuHostSettings_xlarge;
import com.telvonex.smartapps.xlarge.MenuSettings_xlarge;

/** Settings (change password, host), the options menu of the signed-in screens, sign-off and the inactivity time-out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsMenuTest {

	@Test
	public void phoneSettingsChangeThePasswordThatSignsInNext() throws Exception {
		// logIn returns the screen opened after a successful sign-in, here the account list.
		Activity list = logIn(Host.launch(), "pwchange1", "Change693");
		Activity settings = menuItem(list, R.id.settings);
		assertEquals(MenuSettings.class, settings.getClass());
		changePassword(settings, "Change693", "Renewed693");
		assertEquals(AccList.class, Host.next().getClass());
		// The stored password is kept encrypted, so it is decrypted to prove the new value reached
		// Data.Account.
		assertEquals("Renewed693", CryptingUtil.decrypt(Data.Account.password));

		// A fresh launch submits the old password under the ID 69003 and must get the
		// invalid-credentials alert; ok closes it before the next launch.
		submit(Host.launch(), "69003", "Change693");
		ok(alert("Invalid Account Number and/or Password."));
		assertEquals(AccList.class, logIn(Host.launch(), "pwchange1", "Renewed693").getClass());
	}

	@Test
	@Config(qualifiers = "xlarge")
	public void xlargeSettingsChangeThePasswordThatSignsInNext() throws Exception {
		Activity settings = menuItem(logIn(Host.launch(), "pwchange2", "Change694"), R.id.settings);
		assertEquals(MenuSettings_xlarge.class, settings.getClass());
		changePassword(settings, "Change694", "Renewed694");
		assertEquals(AccList_xlarge.class, Host.next().getClass());
		assertEquals(AccList_xlarge.class, logIn(Host.launch(), "69004", "Renewed694").getClass());
	}

	@Test
	public void phoneHostSettingsSaveTheHostSplashUsesNext() throws Exception {
		// Picked before signing in, the settings item opens the host settings screen, not
		// MenuSettings.
		Activity host = menuItem(Host.launch(), R.id.settings);
		assertEquals(MenuHostSettings.class, host.getClass());
		// An empty host is refused with an alert, and ok waits until that alert is gone so the
		// next alert lookup cannot see it.
		setHost(host, "");
		ok(alert("Host Value cannot be empty."));
		setHost(host, "LOCALHOST");
		ok(alert("Host Configured."));
		// Host.next hands back screens in the order they were started: Splash first, then Login.
		assertEquals(Splash.class, Host.next().getClass());
		assertEquals("LOCALHOST", Data.Account.Host);
		assertEquals(Login.class, Host.next().getClass());
	}

	@Test
	@Config(qualifiers = "xlarge")
	public void xlargeHostSettingsFromTheSettingsListSaveTheHostSplashUsesNext() throws Exception {
		Activity settings = menuItem(logIn(Host.launch(), "jsmith", "Power123"), R.id.settings);
		// Row 1 of the settings list opens host settings; changePassword uses row 0.
		shadowOf((ListView) settings.findViewById(R.id.setsList)).performItemClick(1);
		Activity host = Host.next();
		assertEquals(MenuHostSettings_xlarge.class, host.getClass());
		setHost(host, "LOCALHOST");
		ok(alert("Host Configured."));
		assertEquals(Splash.class, Host.next().getClass());
		// Here the saved host is checked only after Login has opened.
		assertEquals(Login_xlarge.class, Host.next().getClass());
		assertEquals("LOCALHOST", Data.Account.Host);
	}

	@Test
	public void phoneOptionsMenuOnTheSignedInScreens() throws Exception {
		Activity list = logIn(Host.launch(), "jsmith", "Power123");
		signedInMenu(list);
		Activity info = open(rows(list), 0);
		signedInMenu(info);
		Activity settings = menuItem(info, R.id.settings);
		// On the settings screen the menu is the reverse of signedInMenu's: Account shows and
		// Settings is hidden.
		Menu menu = menu(settings);
		assertTrue(menu.findItem(R.id.account).isVisible());
		assertFalse(menu.findItem(R.id.settings).isVisible());
		Activity back = menuItem(settings, R.id.account);
		assertEquals(AccountInfo.class, back.getClass());
		// The Account item leads back to the first account, so its number is shown again.
		assertEquals("10001-001", AccountTest.label(back, R.id.accountno));
	}

	@Test
	@Config(qualifiers = "xlarge")
	public void xlargeOptionsMenuOnTheSignedInScreens() throws Exception {
		Activity info = open(rows(logIn(Host.launch(), "jsmith", "Power123")), 0);
		signedInMenu(info);
		Activity back = menuItem(menuItem(info, R.id.settings), R.id.account);
		assertEquals(AccountInfo_xlarge.class, back.getClass());
	}

	@Test
	public void phoneSignOffAndTimeOutGoBackToSplash() throws Exception {
		Activity info = open(rows(logIn(Host.launch(), "jsmith", "Power123")), 0);
		info.findViewById(R.id.signout).performClick();
		assertEquals(Splash.class, Host.next().getClass());
		Activity login = Host.next();
		assertEquals(Login.class, login.getClass());

		open(rows(logIn(login, "jsmith", "Power123")), 0);
		// Advancing the main looper's clock by ten minutes runs the delayed callbacks, and the
		// inactivity time-out sends the app back to Splash and then Login.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
		assertEquals(Splash.class, Host.next().getClass());
		assertEquals(Login.class, Host.next().getClass());
	}

	@Test
	@Config(qualifiers = "xlarge")
	public void xlargeSignOffAndTimeOutGoBackToSplash() throws Exception {
		Activity info = open(rows(logIn(Host.launch(), "jsmith", "Power123")), 0);
		info.findViewById(R.id.signout).performClick();
		assertEquals(Splash.class, Host.next().getClass());
		Activity login = Host.next();
		assertEquals(Login_xlarge.class, login.getClass());

		logIn(login, "jsmith", "Power123");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
		// This time-out starts from the account list, since no account is opened after signing in
		// again.
		assertEquals(Splash.class, Host.next().getClass());
	}

	/** The signed-in screens offer every item but Account and the hidden second Locations. */
	static void signedInMenu(Activity screen) {
		Menu menu = menu(screen);
		// The resource entry name is the assertion message, so a failure names the item that was
		// hidden.
		for (int id : new int[] { R.id.location, R.id.info, R.id.facebook, R.id.twitter, R.id.settings, R.id.url, R.id.outageViewr })
			assertTrue(screen.getResources().getResourceEntryName(id), menu.findItem(id).isVisible());
		assertFalse(menu.findItem(R.id.account).isVisible());
		assertEquals("Outage Viewer", menu.findItem(R.id.outageViewr).getTitle().toString());
	}

	/** The options menu as the screen builds and prepares it. */
	static Menu menu(Activity screen) {
		// A PopupMenu supplies a real Menu that the screen fills; create and then prepare are
		// called in the platform's order, so visibility set in onPrepareOptionsMenu is applied.
		Menu menu = new PopupMenu(screen, screen.getWindow().getDecorView()).getMenu();
		screen.onCreateOptionsMenu(menu);
		screen.onPrepareOptionsMenu(menu);
		return menu;
	}

	/** Picks an options-menu item; gives the screen it opens. */
	static <T extends Activity> T menuItem(Activity screen, int id) throws Exception {
		// The selection handler is called directly, and the generic return lets callers assign the
		// opened screen without a cast.
		screen.onOptionsItemSelected(menu(screen).findItem(id));
		return Host.next();
	}

	/** Settings row Change Password, then the change. */
	static void changePassword(Activity settings, String current, String fresh) throws Exception {
		// Row 0 opens the change-password dialog, which shown then finds by its submit button.
		shadowOf((ListView) settings.findViewById(R.id.setsList)).performItemClick(0);
		// The new password is passed as both new and confirm, so the match check passes.
		SignInTest.changePassword(shown(R.id.chPwdSubmit), current, fresh, fresh);
		ok(alert("Your password has been changed successfully."));
	}

	static void setHost(Activity host, String value) {
		// Only types and submits; each caller checks the alert that follows.
		type(host, R.id.hostVal1, value);
		host.findViewById(R.id.sethosButton1).performClick();
	}
}
