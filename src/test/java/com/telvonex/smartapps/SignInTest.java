/*
 * Robolectric tests of the sign-in flows, from the login screen through password changes,
 * forgotten passwords, new users and activation mail, each run in the phone and the xlarge
 * configuration. Views are driven by id through the helpers at the end: type and view accept
 * either an Activity or a Dialog, and submit and logIn fill in and press Login. The waits shown,
 * alert and ok poll ShadowDialog's shown dialogs through Host.waitFor. On a phone most steps open
 * a new activity, taken from Host.next, while on xlarge the same steps often appear as dialogs
 * over the current screen.
 */
package com.telvonex.smartapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.telvonex.smartapps.cryptingUtil.CryptingUtil;
import com.telvonex.smartapps.xlarge.AccList_xlarge;
import com.telvonex.smartapps.xlarge.Login_xlarge;

/** Sign-in and credentials, from Splash against the stand-in server: log in, inactive user, forced password change, forgot / e-mail password, new user, resend activation. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	@Test
	public void phoneLogInRemembersIdAndPasswordAndListsTheAccounts() throws Exception {
		Activity login = Host.launch();
		// Both remember toggles are pressed, so the next launch finds the ID and the password
		// already filled in.
		login.findViewById(R.id.remember).performClick();
		login.findViewById(R.id.remember1).performClick();
		AccList list = logIn(login, "mjones", "Energy456");
		assertTrue(AccountTest.shows(AccountTest.rows(list)).contains("20002-003"));
		// Only the saved ID is checked in preferences, under the key pref1.
		assertEquals("mjones", PreferenceManager.getDefaultSharedPreferences(login).getString("pref1", null));

		// A second launch must read the saved values back into the two fields.
		Activity again = Host.launch();
		assertEquals("mjones", text(again, R.id.edittext1));
		assertEquals("Energy456", text(again, R.id.edittext2));
	}

	@Test
	@Config(qualifiers = "xlarge")
	public void xlargeLogInListsTheAccounts() throws Exception {
		Activity login = Host.launch();
		submit(login, "10001", "Power123");
		// Host.covered gives the dialog over the login screen while it waits; once the list opens,
		// that dialog must be closed.
		Dialog wait = Host.covered(login);
		Activity list = Host.next();
		assertFalse(wait.isShowing());
		assertEquals(AccList_xlarge.class, list.getClass());
		assertTrue(AccountTest.shows(AccountTest.rows(list)).contains("JOHN SMITH"));
	}

	@Test
	public void loginRefusesEmptyFieldsAndAWrongPassword() throws Exception {
		Activity login = Host.launch();
		// Each empty-field case has its own message; only the last case reaches the server check
		// and is refused as a wrong password.
		submit(login, "", "");
		ok(alert("Account Number/User ID and Password cannot be empty."));
		submit(login, "", "x");
		ok(alert("Account Number/User ID cannot be empty."));
		submit(login, "jsmith", "");
		ok(alert("Password cannot be empty."));
		submit(login, "jsmith", "Wrong1");
		ok(alert("Invalid Account Number and/or Password."));
	}

	@Test
	public void phoneInactiveUserIsToldAndResendsTheActivationMail() throws Exception {
		Activity login = Host.launch();
		submit(login, "rbrown", "Welcome789");
		// shown waits for the dialog holding the return button, and pressing it must close that
		// dialog.
		Dialog inactive = shown(R.id.retunLogin);
		inactive.findViewById(R.id.retunLogin).performClick();
		assertFalse(inactive.isShowing());

		// On a phone, New User opens a screen whose click-here link opens the resend form.
		login.findViewById(R.id.newUsr).performClick();
		Activity cont = Host.next();
		cont.findViewById(R.id.tvcontclickhere).performClick();
		Activity resend = Host.next();
		type(resend, R.id.etresendActvmailAccno, "30003");
		// A two-digit telephone fails the four-digit rule; 0303 passes.
		type(resend, R.id.etresendActvmailTelephnno, "12");
		resend.findViewById(R.id.btnsendActvmail).performClick();
		ok(alert("Telephone No: The required field should have 4 digits."));
		type(resend, R.id.etresendActvmailTelephnno, "0303");
		resend.findViewById(R.id.btnsendActvmail).performClick();
		ok(alert("The activation e-mail has been sent to rbrown@mail.example."));
		assertEquals(Login.class, Host.next().getClass());
	}

	@Test
	@Config(qualifiers = "xlarge")
	public void xlargeInactiveUserIsToldAndResendsTheActivationMail() throws Exception {
		Activity login = Host.launch();
		// Unlike the phone test, sign-in uses the numeric ID and the resend form gets the user ID
		// with a ten-digit telephone.
		submit(login, "30003", "Welcome789");
		Dialog inactive = shown(R.id.retunLogin);
		inactive.findViewById(R.id.retunLogin).performClick();

		login.findViewById(R.id.newUsr).performClick();
		// On xlarge the new-user step is a dialog, and the resend form appears inside that same
		// dialog.
		Dialog newUser = shown(R.id.tvcontclickhere);
		newUser.findViewById(R.id.tvcontclickhere).performClick();
		type(newUser, R.id.etresendActvmailAccno, "rbrown");
		type(newUser, R.id.etresendActvmailTelephnno, "5025550303");
		newUser.findViewById(R.id.btnsendActvmail).performClick();
		ok(alert("The activation e-mail has been sent to rbrown@mail.example."));
		assertFalse(newUser.isShowing());
	}

	@Test
	public void phoneForcedPasswordChangeAtLoginSetsTheNextPassword() throws Exception {
		Activity login = Host.launch();
		submit(login, "pwforce1", "Force691");
		Dialog change = shown(R.id.chPwdSubmit);
		// Three tries in the same dialog: a wrong current password, then a confirm that does not
		// match, then a matching change.
		changePassword(change, "Wrong", "Fresh691", "Fresh691");
		ok(alert("Current Password: Password is incorrect."));
		changePassword(change, "Force691", "Fresh691", "Fresh692");
		ok(alert("Confirm New Password:  The new and confirm passwords do not match."));
		changePassword(change, "Force691", "Fresh691", "Fresh691");
		ok(alert("Your password has been changed successfully."));
		assertEquals(AccList.class, Host.next().getClass());
		// The decrypted stored password must equal the new one.
		assertEquals("Fresh691", CryptingUtil.decrypt(Data.Account.password));

		// After the change the old password is refused and the new one signs in.
		submit(Host.launch(), "pwforce1", "Force691");
		ok(alert("Invalid Account Number and/or Password."));
		assertEquals(AccList.class, logIn(Host.launch(), "pwforce1", "Fresh691").getClass());
	}

	@Test
	@Config(qualifiers = "xlarge")
	public void xlargeForcedPasswordChangeAtLoginSetsTheNextPassword() throws Exception {
		Activity login = Host.launch();
		submit(login, "69002", "Force692");
		changePassword(shown(R.id.chPwdSubmit), "Force692", "Fresh692", "Fresh692");
		ok(alert("Your password has been changed successfully."));
		assertEquals(AccList_xlarge.class, Host.next().getClass());
		assertEquals(AccList_xlarge.class, logIn(Host.launch(), "pwforce2", "Fresh692").getClass());
	}

	@Test
	public void phoneForgotPasswordSetsUpTheWebUserByEmailPassword() throws Exception {
		Activity login = Host.launch();
		login.findViewById(R.id.fgtPwd).performClick();
		Activity forgot = Host.next();
		// The check expects Host.unwired to find nothing in the forgot screen's view tree, so its
		// list prints as [].
		assertEquals("[]", Host.unwired(forgot.getWindow().getDecorView()).toString());
		type(forgot, R.id.fgtActNoVal, "69005");
		type(forgot, R.id.fgtTelVal, "9005");
		forgot.findViewById(R.id.fgtSubmit).performClick();
		Activity email = Host.next();
		assertEquals(EmailPassword.class, email.getClass());
		// The account number typed on the forgot screen is carried over to the EmailPassword
		// screen.
		assertEquals("69005", text(email, R.id.ePwdActVal));
		// The last argument fills the SSN field, here with the same digits as the telephone.
		emailPassword(email, "edmail", "Mailed695", "9005");
		ok(alert("Data updated Successfully."));
		assertEquals(Login.class, Host.next().getClass());
		assertEquals(AccList.class, logIn(Host.launch(), "edmail", "Mailed695").getClass());
	}

	@Test
	@Config(qualifiers = "xlarge")
	public void xlargeForgotPasswordSetsUpTheWebUserByEmailPassword() throws Exception {
		Activity login = Host.launch();
		login.findViewById(R.id.fgtPwd).performClick();
		Dialog forgot = shown(R.id.fgtSubmit);
		assertEquals("[]", Host.unwired(forgot.getWindow().getDecorView()).toString());
		type(forgot, R.id.fgtActNoVal, "69006");
		type(forgot, R.id.fgtTelVal, "9006");
		// Inside serverDown the submit must fail with the communication alert; after it the same
		// submit goes through.
		Host.serverDown(() -> {
			forgot.findViewById(R.id.fgtSubmit).performClick();
			ok(alert("Communication failure with Server."));
		});
		forgot.findViewById(R.id.fgtSubmit).performClick();
		// On xlarge the e-mail form appears in the same dialog once its layout becomes visible.
		Host.waitFor(() -> forgot.findViewById(R.id.emaillayout).getVisibility() == View.VISIBLE);
		assertTrue(Host.texts(forgot.getWindow().getDecorView()).contains("69006"));
		emailPassword(forgot, "elimail", "Mailed696", "9006");
		ok(alert("Data updated Successfully."));
		assertEquals(Login_xlarge.class, Host.next().getClass());
		assertEquals(AccList_xlarge.class, logIn(Host.launch(), "elimail", "Mailed696").getClass());
	}

	@Test
	public void forgotPasswordAnswersHintMailOrRefusal() throws Exception {
		Activity login = Host.launch();
		login.findViewById(R.id.fgtPwd).performClick();
		Activity forgot = Host.next();
		// Each row holds the ID, the telephone and the expected alert text; a known ID and
		// telephone answer with the hint question.
		String[][] cases = { { "", "0101", "Acct No/User ID: The required field is empty." },
				{ "jsmith", "", "Telephone No: The required field is empty." },
				{ "jsmith", "101", "Telephone No: The required field should have 4 digits." },
				{ "jsmith", "0101", "First pet's name" },
				{ "jsmith", "9999", "The account number or telephone number that you entered is not recognized." },
				{ "rbrown", "0303", "Your user ID has not been activated." } };
		for (String[] c : cases) {
			type(forgot, R.id.fgtActNoVal, c[0]);
			type(forgot, R.id.fgtTelVal, c[1]);
			forgot.findViewById(R.id.fgtSubmit).performClick();
			// ok closes each alert before the next row, so the lookup never matches the previous
			// row's alert.
			ok(alert(c[2]));
		}
		type(forgot, R.id.fgtActNoVal, "10001");
		type(forgot, R.id.fgtTelVal, "0101");
		// Ticking the mail box makes the same ID and telephone get the mailed-password answer
		// instead of the hint.
		forgot.findViewById(R.id.mailcheckBox).performClick();
		forgot.findViewById(R.id.fgtSubmit).performClick();
		ok(alert("Your password has been sent."));
		// The last submission is repeated with the server down.
		Host.serverDown(() -> {
			forgot.findViewById(R.id.fgtSubmit).performClick();
			ok(alert("Communication failure with Server."));
		});
	}

	@Test
	public void phoneNewUserIsCreatedInactive() throws Exception {
		Activity login = Host.launch();
		login.findViewById(R.id.newUsr).performClick();
		Activity cont = Host.next();
		assertEquals("[]", Host.unwired(cont.getWindow().getDecorView()).toString());
		cont.findViewById(R.id.newUsercontinue).performClick();
		Activity newUser = Host.next();
		newUser(newUser, "69007", "9007", "nednew", "Newbie697");
		// newUser fills every field, so the last name is cleared afterwards to test the
		// required-field check alone.
		type(newUser, R.id.NULastnameVal, "");
		newUser.findViewById(R.id.NUSubmit).performClick();
		ok(alert("Last Name:  The required field is empty."));
		type(newUser, R.id.NULastnameVal, "New");
		newUser.findViewById(R.id.NUSubmit).performClick();
		ok(alert("Your user ID has been created."));
		assertEquals(Login.class, Host.next().getClass());

		// The new user's first sign-in shows the inactive-user dialog.
		submit(Host.launch(), "nednew", "Newbie697");
		shown(R.id.retunLogin);
	}

	@Test
	@Config(qualifiers = "xlarge")
	public void xlargeNewUserIsCreatedInactive() throws Exception {
		Activity login = Host.launch();
		login.findViewById(R.id.newUsr).performClick();
		Dialog dialog = shown(R.id.newUsercontinue);
		assertEquals("[]", Host.unwired(dialog.getWindow().getDecorView()).toString());
		dialog.findViewById(R.id.newUsercontinue).performClick();
		newUser(dialog, "69008", "5025569008", "nianew", "Newbie698");
		dialog.findViewById(R.id.NUSubmit).performClick();
		ok(alert("Your user ID has been created."));
		assertFalse(dialog.isShowing());

		submit(Host.launch(), "nianew", "Newbie698");
		shown(R.id.retunLogin);
	}

	// ---- the user's steps ----

	/** Types the sign-in and taps Login; gives the screen the app opens. */
	static <T extends Activity> T logIn(Activity login, String id, String password) throws Exception {
		// Submits, then returns the next started screen.
		submit(login, id, password);
		return Host.next();
	}

	static void submit(Activity login, String id, String password) {
		type(login, R.id.edittext1, id);
		type(login, R.id.edittext2, password);
		login.findViewById(R.id.login).performClick();
	}

	static void changePassword(Dialog change, String current, String fresh, String confirm) {
		type(change, R.id.crntVal, current);
		type(change, R.id.newPwdVal, fresh);
		type(change, R.id.cnfrmVal, confirm);
		// The hint is always the same fixed text, since the tests never check it.
		type(change, R.id.hintVal, "Test hint");
		change.findViewById(R.id.chPwdSubmit).performClick();
	}

	static void emailPassword(Object screen, String userId, String password, String ssn) {
		type(screen, R.id.ePwdUIDVal, userId);
		// The e-mail and its confirmation are built from the user ID, so they always match.
		type(screen, R.id.EPemail1Val, userId + "@mail.example");
		type(screen, R.id.EPcfmemail1Val, userId + "@mail.example");
		type(screen, R.id.EPpwdVal, password);
		type(screen, R.id.cfmEPpwdVal, password);
		type(screen, R.id.EPSSNVal, ssn);
		type(screen, R.id.EPHintVal, "Test hint");
		view(screen, R.id.EPSubmit).performClick();
	}

	static void newUser(Object screen, String account, String phone, String userId, String password) {
		type(screen, R.id.NUAccnoVal, account);
		type(screen, R.id.NUTelephnVal, phone);
		type(screen, R.id.NUUIDVal, userId);
		type(screen, R.id.NUemail1Val, userId + "@mail.example");
		type(screen, R.id.NUcfmemail1Val, userId + "@mail.example");
		// The SSN field gets the account without its first character, for example 69007 becomes
		// 9007.
		type(screen, R.id.NUSSNVal, account.substring(1));
		type(screen, R.id.NUFirstnameVal, "Pat");
		type(screen, R.id.NULastnameVal, "New");
		type(screen, R.id.NUpwdVal, password);
		type(screen, R.id.cfmNUpwdVal, password);
		type(screen, R.id.NUHintVal, "Test hint");
	}

	static View view(Object screen, int id) {
		// Anything that is not an Activity is cast to Dialog, so other types throw
		// ClassCastException.
		return screen instanceof Activity ? ((Activity) screen).findViewById(id) : ((Dialog) screen).findViewById(id);
	}

	static void type(Object screen, int id, String text) {
		((EditText) view(screen, id)).setText(text);
	}

	static String text(Activity screen, int id) {
		return ((EditText) screen.findViewById(id)).getText().toString();
	}

	/** Waits for the showing dialog that holds the view. */
	static Dialog shown(int id) throws Exception {
		// A one-element array lets the lambda pass the dialog out; isShown skips dialogs where the
		// view is hidden, and when several dialogs match, the last one visited wins.
		Dialog[] found = new Dialog[1];
		Host.waitFor(() -> {
			for (Dialog d : ShadowDialog.getShownDialogs())
				if (d.isShowing() && d.findViewById(id) != null && d.findViewById(id).isShown())
					found[0] = d;
			return found[0] != null;
		});
		return found[0];
	}

	/** Waits for the showing alert whose texts hold the text. */
	static AlertDialog alert(String text) throws Exception {
		AlertDialog[] found = new AlertDialog[1];
		Host.waitFor(() -> {
			for (Dialog d : ShadowDialog.getShownDialogs())
				if (d instanceof AlertDialog && d.isShowing() && String.join("\n", Host.texts(d.getWindow().getDecorView())).contains(text))
					found[0] = (AlertDialog) d;
			return found[0] != null;
		});
		return found[0];
	}

	/** Taps the alert's OK. */
	static void ok(AlertDialog alert) throws Exception {
		// Buttons are tried as negative, neutral, then positive; the first visible one labelled OK
		// in any case is pressed, and the method waits until the alert has closed.
		for (int which : new int[] { AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_POSITIVE }) {
			Button b = alert.getButton(which);
			if (b != null && b.getVisibility() == View.VISIBLE && b.getText().toString().equalsIgnoreCase("ok")) {
				b.performClick();
				Host.waitFor(() -> !alert.isShowing());
				return;
			}
		}
		throw new AssertionError("no OK button");
	}
}
