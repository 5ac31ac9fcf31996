/*
 * Exercises auto-pay by card and by e-check, plus the maintenance gate on the account screen's
 * Auto-Pay button, in phone and xlarge configurations. autoPay signs in and opens the tabbed
 * auto-pay screen. tab or eCheck takes the current tab's activity and waits for its account list.
 * row, enrol, type and select fill the form, and alert polls the shown dialogs for the expected
 * message. After each save, Auto-Pay is opened again from the account screen to check what was
 * read back. inMaintenance swaps the server process for one that runs on an altered data file.
 */
package com.telvonex.smartapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.telvonex.smartapps.actvtmangngservs.CountTimer;
import com.telvonex.smartapps.xlarge.AccountInfo_xlarge;

/** Auto-pay by credit card and by e-check, and the bill-pay maintenance gate in front of it. */
@RunWith(RobolectricTestRunner.class)
public class AutoPayTest {

	@Test
	public void phoneEnrolsByCardAndDeletes() throws Exception {
		// Row 0 is the first account on the card tab; enrol ticks it with pay-date position 15 and
		// a maximum of 150.00.
		Activity card = tab(autoPay("apcard1"));
		type(card, R.id.nameoncredit1, "Ann Card");
		type(card, R.id.cardno1, "4012888888881881");
		// These are spinner positions, not values: month position 12 and year position 3.
		select(card, R.id.expiredate1, 12);
		select(card, R.id.expiredate2, 3);
		type(card, R.id.zipcode1, "40069");
		select(card, R.id.cardTypeSpinner, 1);
		type(card, R.id.emailval, "apcard1@mail.example");
		enrol(row(card, 0), 15, "150.00");
		card.findViewById(R.id.submit).performClick();
		// A confirmation that mentions charging the card comes first and goes on with its neutral
		// button; the positive button of the saved message then leads to the account screen.
		alert("charge your card").getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		alert("Your Auto-Pay by Credit Card information has been saved.\nYour account 61001-001 has been added to Auto-Pay.")
				.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Activity info = Host.next();
		assertEquals(AccountInfo.class, info.getClass());

		info.findViewById(R.id.autoPay).performClick();
		card = tab(Host.next());
		// Once saved, the card number comes back masked, showing only its last four digits.
		assertEquals("************1881", ((EditText) card.findViewById(R.id.cardno1)).getText().toString());
		View row = row(card, 0);
		assertTrue(((CheckBox) row.findViewById(R.id.bcheck)).isChecked());
		// Pay-date position 15 reads back as "15", and the other tests show the same pattern:
		// position n holds day n, while position 0 is refused as no pay date.
		assertEquals("15", ((Spinner) row.findViewById(R.id.autopaydate)).getSelectedItem());
		assertEquals("150.00", ((EditText) row.findViewById(R.id.maxamounttopay)).getText().toString());

		card.findViewById(R.id.delete).performClick();
		alert("delete your Auto-Pay by Credit Card Profile").getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		alert("Your Auto-Pay by Credit Card profile has been deleted.");
	}

	@Test
	@Config(qualifiers = "xlarge")
	public void xlargeChangesTheCardAndAddsAnAccount() throws Exception {
		Activity card = tab(autoPay("apcard2"));
		// After the account opens, the static CountTimer.accno holds its number without the -002
		// style suffix.
		assertEquals("61002", CountTimer.accno);
		assertEquals("************1111", ((EditText) card.findViewById(R.id.cardno1)).getText().toString());
		assertTrue(((CheckBox) row(card, 0).findViewById(R.id.bcheck)).isChecked());
		// A new number typed over the masked one replaces the saved card; card type position 2
		// reads back as Master.
		type(card, R.id.cardno1, "5454545454545454");
		select(card, R.id.cardTypeSpinner, 2);
		// Row 1 is a second account, added next to row 0, which is already enrolled.
		enrol(row(card, 1), 20, "75.00");
		card.findViewById(R.id.submit).performClick();
		alert("charge your card").getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		alert("Your Auto-Pay by Credit Card information has been saved.\nYour account 61002-002 has been added to Auto-Pay.")
				.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Activity info = Host.next();
		assertEquals(AccountInfo_xlarge.class, info.getClass());

		info.findViewById(R.id.autoPay).performClick();
		card = tab(Host.next());
		assertEquals("************5454", ((EditText) card.findViewById(R.id.cardno1)).getText().toString());
		assertEquals("Master", ((Spinner) card.findViewById(R.id.cardTypeSpinner)).getSelectedItem());
		assertTrue(((CheckBox) row(card, 0).findViewById(R.id.bcheck)).isChecked());
		assertTrue(((CheckBox) row(card, 1).findViewById(R.id.bcheck)).isChecked());
		assertEquals("20", ((Spinner) row(card, 1).findViewById(R.id.autopaydate)).getSelectedItem());
	}

	/** Only the pay day and maximum change, the saved card left masked: it saves and reads back. */
	@Test
	public void phoneChangesOnlyThePayDayAndMaximumOfTheSavedCard() throws Exception {
		// The masked card number is left as it is; only row 0's pay date and maximum change, and
		// the save message has no added-account line.
		Activity card = tab(autoPay("apcard2"));
		enrol(row(card, 0), 22, "95.00");
		card.findViewById(R.id.submit).performClick();
		alert("charge your card").getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		alert("Your Auto-Pay by Credit Card information has been saved.").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.next().findViewById(R.id.autoPay).performClick();
		card = tab(Host.next());
		assertEquals("22", ((Spinner) row(card, 0).findViewById(R.id.autopaydate)).getSelectedItem());
		assertEquals("95.00", ((EditText) row(card, 0).findViewById(R.id.maxamounttopay)).getText().toString());
	}

	@Test
	public void phoneEnrolsByECheckAndDeletes() throws Exception {
		Activity check = eCheck(autoPay("apcheck1"));
		// The e-check tab already shows a saved bank account number, masked except for its last
		// four digits.
		assertEquals("**********2333", ((EditText) check.findViewById(R.id.bankaccno1)).getText().toString());
		// savings also retypes the full account number, since the changed account type asks for
		// it.
		savings(check);
		enrol(row(check, 0), 10, "200.00");
		check.findViewById(R.id.submit).performClick();
		// For e-check, the confirmation speaks of drafting the bank account rather than charging a
		// card.
		alert("draft your bank account").getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		alert("Your Auto-Pay by E-Check information has been saved.\nYour account 61003-001 has been added to Auto-Pay.")
				.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Activity info = Host.next();
		assertEquals(AccountInfo.class, info.getClass());

		info.findViewById(R.id.autoPay).performClick();
		check = eCheck(Host.next());
		View row = row(check, 0);
		assertTrue(((RadioButton) check.findViewById(R.id.savings)).isChecked());
		assertTrue(((CheckBox) row.findViewById(R.id.bcheck)).isChecked());
		assertEquals("10", ((Spinner) row.findViewById(R.id.autopaydate)).getSelectedItem());
		assertEquals("200.00", ((EditText) row.findViewById(R.id.maxamounttopay)).getText().toString());

		check.findViewById(R.id.delete).performClick();
		alert("delete your Auto-Pay by E-check Profile").getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		alert("Your Auto-Pay by E-Check profile has been deleted.");
	}

	@Test
	@Config(qualifiers = "xlarge")
	public void xlargeEnrolsByECheck() throws Exception {
		Activity check = eCheck(autoPay("apcheck2"));
		assertEquals("61004", CountTimer.accno);
		savings(check);
		enrol(row(check, 0), 12, "90.00");
		check.findViewById(R.id.submit).performClick();
		alert("draft your bank account").getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		alert("Your Auto-Pay by E-Check information has been saved.\nYour account 61004-001 has been added to Auto-Pay.")
				.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Activity info = Host.next();
		assertEquals(AccountInfo_xlarge.class, info.getClass());

		info.findViewById(R.id.autoPay).performClick();
		check = eCheck(Host.next());
		assertTrue(((CheckBox) row(check, 0).findViewById(R.id.bcheck)).isChecked());
		assertEquals("12", ((Spinner) row(check, 0).findViewById(R.id.autopaydate)).getSelectedItem());
		assertTrue(((RadioButton) check.findViewById(R.id.savings)).isChecked());
	}

	@Test
	public void cardFormRefusesWhatIsMissingOrWrong() throws Exception {
		Activity card = tab(autoPay("apcard1"));
		((CheckBox) row(card, 0).findViewById(R.id.bcheck)).setChecked(false);
		// Each refused call tests one field, and the next line puts that field right so the
		// following check is reached; row 0 is unticked so the account-selection check can be
		// reached later.
		type(card, R.id.nameoncredit1, "");
		refused(card, "Name on Card: Please enter the name as shown on the card.");
		type(card, R.id.nameoncredit1, "Ann Card");
		type(card, R.id.cardno1, "");
		refused(card, "Card Number: The required field is empty.");
		type(card, R.id.cardno1, "5105105105105100");
		// Month position 0 chooses no month, so the month message is the one expected.
		select(card, R.id.expiredate1, 0);
		refused(card, "Expiration Date: Please select the expiration month.");
		select(card, R.id.expiredate1, 12);
		select(card, R.id.expiredate2, 3);
		type(card, R.id.zipcode1, "40069");
		// An empty second zip field does not stop the form; the next refusal comes from the card
		// type.
		type(card, R.id.zipcode2, "");
		select(card, R.id.cardTypeSpinner, 0);
		refused(card, "Card Type: Select Card Type.");
		select(card, R.id.cardTypeSpinner, 1);
		type(card, R.id.security1, "");
		// The form reports an invalid card type at this point; changing the number next lets it
		// move on to the e-mail check.
		refused(card, "Card Type: Invalid credit card type.");
		type(card, R.id.cardno1, "4111111111111112");
		type(card, R.id.emailval, "ann.card");
		refused(card, "E-Mail ID: Invalid e-mail address format.");
		type(card, R.id.emailval, "apcard1@mail.example");
		// With every field valid but no row ticked, the form asks for an account.
		refused(card, "You must select at least one account for Auto-Pay.");
		((CheckBox) row(card, 0).findViewById(R.id.bcheck)).setChecked(true);
		((Spinner) row(card, 0).findViewById(R.id.autopaydate)).setSelection(0);
		refused(card, "You must select a pay date. ");

		// the server refuses a number that fails the card check digit, and the screen stays
		((Spinner) row(card, 0).findViewById(R.id.autopaydate)).setSelection(15);
		// Position 15 passes the form's checks, so this time the refusal comes from the server
		// after the confirmation.
		card.findViewById(R.id.submit).performClick();
		alert("charge your card").getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		alert("Card Number: Please enter a valid credit card number.");
		// getNextStartedActivity is null when no activity was started, so the card screen stayed
		// open.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void eCheckFormRefusesWhatIsMissingOrWrong() throws Exception {
		Activity check = eCheck(autoPay("apcheck3"));
		// Eight digits are refused; the nine digits typed next pass.
		type(check, R.id.bankrno1, "08300010");
		refused(check, "Routing Number: You must enter a 9 digit numeric value.");
		type(check, R.id.bankrno1, "083000108");
		type(check, R.id.firstname1, "Dee");
		// Both Dee in firstname1 and position 3 of countrycode1 give the account-number message;
		// Di with position 1 lets the form go on.
		refused(check, "Account Number: Please enter full Account Number.");
		type(check, R.id.firstname1, "Di");
		select(check, R.id.countrycode1, 3);
		refused(check, "Account Number: Please enter full Account Number.");
		select(check, R.id.countrycode1, 1);
		refused(check, "You must select at least one account for Auto-Pay.");
		((CheckBox) row(check, 1).findViewById(R.id.bcheck)).setChecked(true);
		((Spinner) row(check, 1).findViewById(R.id.autopaydate)).setSelection(3);
		// Ticking row 1 passes the form's own checks, but that account is then refused for e-check
		// payment.
		refused(check, "You cannot make E-Check payment for account 61005-002.");
	}

	@Test
	public void phoneMaintenanceStopsAutoPay() throws Exception {
		// The steps run while the server reports maintenance: pressing Auto-Pay shows the
		// maintenance alert and starts no screen.
		inMaintenance(() -> {
			Activity info = Host.account("apcard1", "AutoPay61", 0);
			info.findViewById(R.id.autoPay).performClick();
			alert("System Maintenance is being performed. Please try again later.");
			assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		});
	}

	@Test
	@Config(qualifiers = "xlarge")
	public void xlargeMaintenanceStopsAutoPay() throws Exception {
		inMaintenance(() -> {
			Activity info = Host.account("apcard2", "AutoPay61", 0);
			info.findViewById(R.id.autoPay).performClick();
			alert("System Maintenance is being performed. Please try again later.");
			assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		});
	}

	/**
	 * Like Runnable, but it may throw checked exceptions, so the steps can call the waiting
	 * helpers directly.
	 */
	interface Steps {
		void run() throws Exception;
	}

	/**
	 * Runs the steps against the stand-in server restarted from a copy of its data file with the
	 * maintenance flag on (-Dstubserver.data), then restarts it from its own data file.
	 */
	static void inMaintenance(Steps steps) throws Exception {
		// The running server is stopped first, so the new process can bind port 443.
		Host.stopServer();
		File data = new File("target/maintenance-data.xml");
		// replace turns every maintenance="0" attribute into maintenance="1" in a copy under
		// target; the source data file is not written.
		Files.writeString(data.toPath(), Files.readString(Paths.get("stubs/server/data.xml")).replace("maintenance=\"0\"", "maintenance=\"1\""));
		// Starts the server class from target/classes with the running JVM, the keystore and the
		// altered data file on port 443; its output and errors go to one log file.
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", "target/classes",
				"-Dstubserver.keystore=target/tls/server.p12", "-Dstubserver.data=" + data, "stubserver.SoapServer", "443")
				.redirectOutput(new File("target/stubserver-maintenance.log")).redirectErrorStream(true).start();
		System.setProperty("stubserver.pid", String.valueOf(p.pid()));
		try {
			Host.waitFor(() -> {
				// Polls until a socket to localhost:443 connects, which means the new server
				// accepts connections; any exception counts as not yet.
				try (Socket socket = new Socket("localhost", 443)) {
					return true;
				} catch (Exception e) {
					return false;
				}
			});
			steps.run();
		} finally {
			Host.stopServer();
			Host.startServer();
		}
	}

	/** Ticks an account row, picks its pay date and types its maximum amount in the amount pop-up. */
	static void enrol(View row, int day, String max) throws Exception {
		((CheckBox) row.findViewById(R.id.bcheck)).setChecked(true);
		((Spinner) row.findViewById(R.id.autopaydate)).setSelection(day);
		// Pressing the maximum field opens a pop-up; the amount goes into its thresholdedit field
		// and Btn1 confirms it.
		row.findViewById(R.id.maxamounttopay).performClick();
		Dialog popup = Host.dialog();
		((EditText) popup.findViewById(R.id.thresholdedit)).setText(max);
		popup.findViewById(R.id.Btn1).performClick();
	}

	/** Taps Savings: Checking is unticked; the changed account type asks for the full bank account number. */
	static void savings(Activity check) {
		check.findViewById(R.id.savings).performClick();
		assertFalse(((RadioButton) check.findViewById(R.id.checking)).isChecked());
		type(check, R.id.bankaccno1, "000111222333");
	}

	static View row(Activity tab, int i) throws Exception {
		ListView list = (ListView) tab.findViewById(R.id.accountinfoview);
		// Rows appear after the load, so it waits until more than i children exist; getChildAt
		// covers only rows laid out on screen.
		Host.waitFor(() -> list.getChildCount() > i);
		return list.getChildAt(i);
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static void select(Activity a, int id, int position) {
		((Spinner) a.findViewById(id)).setSelection(position);
	}

	/** Presses Submit, waits for the message and closes it. */
	static void refused(Activity tab, String message) throws Exception {
		tab.findViewById(R.id.submit).performClick();
		// A refusal alert is closed with its positive button.
		alert(message).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** Waits for a showing alert whose message holds the text. */
	static AlertDialog alert(String text) throws Exception {
		// A one-element array lets the lambda hand back the dialog it found, because a lambda
		// cannot assign a local variable.
		AlertDialog[] found = new AlertDialog[1];
		Host.waitFor(() -> {
			for (Dialog d : ShadowDialog.getShownDialogs())
				if (d instanceof AlertDialog && d.isShowing() && String.valueOf(shadowOf((AlertDialog) d).getMessage()).contains(text))
					return (found[0] = (AlertDialog) d) != null;
			return false;
		});
		return found[0];
	}

	/** Signs in, opens the account of the given row and presses Auto-Pay; gives the auto-pay screen. */
	static Activity autoPay(String user) throws Exception {
		// Always opens row 0 of the user's account list.
		Activity info = Host.account(user, "AutoPay61", 0);
		info.findViewById(R.id.autoPay).performClick();
		return Host.next();
	}
	/** Switches the auto-pay screen to its E-Check tab and gives that tab's activity. */
	static Activity eCheck(Activity autoPay) throws Exception {
		((TabActivity) autoPay).getTabHost().setCurrentTab(1);
		// Index 1 is the E-Check tab; tab then waits for that tab's list.
		return tab(autoPay);
	}

	/** The activity of the tab screen's current tab, once its data is on screen. */
	static Activity tab(Activity tabs) throws Exception {
		// The tab's activity is hosted by the group's LocalActivityManager, so it is read there
		// and not from Host.next.
		Activity tab = ((ActivityGroup) tabs).getLocalActivityManager().getCurrentActivity();
		// The view is checked for null before its adapter, since the tab's content may not be set
		// yet.
		Host.waitFor(() -> tab.findViewById(R.id.accountinfoview) != null && ((ListView) tab.findViewById(R.id.accountinfoview)).getAdapter() != null);
		return tab;
	}
}
