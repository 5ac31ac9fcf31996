/*
 * Drives the account screens through Robolectric in a phone configuration and an xlarge one. Each
 * test signs in with the SignInTest helpers, waits for the account list to fill, taps a row and
 * checks what the account screen and its profile screen show. The static helpers chain: rows waits
 * for the list, open taps a row and waits for the detail list's adapter, and profile, details,
 * shown and label work on the screen that open returns. Every step waits on Host for the next
 * screen or for server data, so the steps must run in the order a user would tap.
 */
package com.telvonex.smartapps;

import static com.telvonex.smartapps.SignInTest.alert;
import static com.telvonex.smartapps.SignInTest.logIn;
import static com.telvonex.smartapps.SignInTest.ok;
import static com.telvonex.smartapps.SignInTest.text;
import static com.telvonex.smartapps.SignInTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telvonex.smartapps.xlarge.AccountInfo_xlarge;
import com.telvonex.smartapps.xlarge.AccountProfile_xlarge;

/** The account: pick one of several, see its details and the buttons its settings allow, see and change its profile. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	@Test
	public void phoneListShowsEachAccountAndOpensTheOneTapped() throws Exception {
		// containsAll ignores order, so these texts may appear in any row and in any arrangement,
		// as long as each one is shown somewhere.
		ListView rows = rows(logIn(Host.launch(), "mjones", "Energy456"));
		assertTrue(shows(rows).containsAll(Arrays.asList("20002-001", "MARY JONES", "ACTIVE",
				"20002-002", "Outage has been reported.", "20002-004", "MARY JONES - CABIN", "INACTIVE", "$0.00")));
		// Index 1 is the second row, so the screen that opens must carry the second account
		// number.
		assertEquals("20002-002", label(open(rows, 1), R.id.accountno));
	}

	@Test
	@Config(qualifiers = "xlarge")
	public void xlargeListShowsEachAccountAndOpensTheOneTapped() throws Exception {
		ListView rows = rows(logIn(Host.launch(), "mjones", "Energy456"));
		assertTrue(shows(rows).containsAll(Arrays.asList("20002-003", "MARY JONES - PREPAID", "ACTIVE PPM", "20002-004")));
		// Index 2 is the third row; under the xlarge qualifier the tap must open the xlarge
		// account class.
		Activity info = open(rows, 2);
		assertEquals(AccountInfo_xlarge.class, info.getClass());
		assertEquals("20002-003", label(info, R.id.accountno));
	}

	@Test
	public void phoneDetailsShowTheAccountAndTheButtonsItsStatusAllows() throws Exception {
		ListView rows = rows(logIn(Host.launch(), "mjones", "Energy456"));
		// The balance is not fixed here; it is taken from the first row as its first text that
		// starts with a dollar sign, so the test follows whatever balance the server holds.
		String balance = Host.texts(rows.getAdapter().getView(0, null, rows)).stream().filter(t -> t.startsWith("$")).findFirst().get();
		Activity info = open(rows, 0);
		// 9 is the number of days from the test's run date to the expected due date.
		details(info, "77 ORCHARD LN, SPRINGFIELD KY", "ACTIVE", balance, 9);
		shown(info, true, R.id.billbutton, R.id.paybutton, R.id.payhisbutton, R.id.usagebutton, R.id.outagebutton, R.id.alertsbutton,
				R.id.MeterReading, R.id.estimatBill, R.id.acctPrfl, R.id.eNotifications, R.id.autoPay, R.id.levelizedBilling);

		// Home leads back to the account list, and rows(Host.next()) waits for that list to fill
		// again before row 3 is opened.
		info.findViewById(R.id.home).performClick();
		Activity inactive = open(rows(Host.next()), 3);
		assertEquals("INACTIVE", label(inactive, R.id.statusa));
		// For the INACTIVE account, these four buttons must not be VISIBLE.
		shown(inactive, false, R.id.outagebutton, R.id.alertsbutton, R.id.MeterReading, R.id.estimatBill);
	}

	@Test
	@Config(qualifiers = "xlarge")
	public void xlargeDetailsShowTheAccountAndTheButtonsItsStatusAllows() throws Exception {
		Activity info = open(rows(logIn(Host.launch(), "profile1", "Profile699")), 0);
		// On xlarge the options control is pressed before details and buttons are checked.
		info.findViewById(R.id.options).performClick();
		details(info, "09 TEST ST, SPRINGFIELD KY", "ACTIVE", "$42.00", 10);
		shown(info, true, R.id.billbutton, R.id.paybutton, R.id.outagebutton, R.id.alertsbutton, R.id.MeterReading, R.id.acctPrfl, R.id.autoPay);
	}

	@Test
	public void phoneProfileShowsAndSavesTheChangedEmail() throws Exception {
		Activity info = open(rows(logIn(Host.launch(), "profile1", "Profile699")), 0);
		Activity profile = profile(info);
		assertEquals("PRU FILE", text(profile, R.id.nameVal));
		assertEquals("profile1@mail.example", text(profile, R.id.emailVal));
		// Only the first e-mail field changes, so the confirm field no longer matches and submit
		// is refused until it gets the same address.
		type(profile, R.id.emailVal, "pru@mail.example");
		profile.findViewById(R.id.EPSubmit).performClick();
		ok(alert("Confirm E-Mail 1: The e-mail addresses do not match."));
		type(profile, R.id.cnfmEmail1Val, "pru@mail.example");
		profile.findViewById(R.id.EPSubmit).performClick();
		ok(alert("Profile updated successfully."));
		// Reopening the profile from the account screen shows the address was saved, not only left
		// in the field.
		assertEquals("pru@mail.example", text(profile(Host.next()), R.id.emailVal));
	}

	@Test
	@Config(qualifiers = "xlarge")
	public void xlargeProfileShowsAndSavesTheChangedTelephone() throws Exception {
		Activity info = open(rows(logIn(Host.launch(), "profile2", "Profile690")), 0);
		info.findViewById(R.id.options).performClick();
		Activity profile = profile(info);
		assertEquals(AccountProfile_xlarge.class, profile.getClass());
		assertEquals("PRO FILE", text(profile, R.id.nameVal));
		// The cell number is typed in three separate fields; only the last part is read back
		// afterwards.
		type(profile, R.id.cellular1, "502");
		type(profile, R.id.cellular2, "555");
		type(profile, R.id.cellular3, "0110");
		profile.findViewById(R.id.EPSubmit).performClick();
		ok(alert("Profile updated successfully."));
		Activity again = profile(Host.next());
		assertEquals("0110", text(again, R.id.cellular3));
	}

	/** The account list of the screen, once it is filled. */
	static ListView rows(Activity list) throws Exception {
		ListView rows = (ListView) list.findViewById(R.id.myListView);
		// The list fills only after its load ends, so waitFor polls until at least one child view
		// exists; reading it earlier would see an empty list.
		Host.waitFor(() -> rows.getChildCount() > 0);
		return rows;
	}

	/** What every row of the list shows. */
	static List<String> shows(ListView rows) {
		List<String> texts = new ArrayList<String>();
		// getView with a null convert view builds each row fresh from the adapter, so rows not
		// laid out on screen are read too.
		for (int i = 0; i < rows.getAdapter().getCount(); i++)
			texts.addAll(Host.texts(rows.getAdapter().getView(i, null, rows)));
		return texts;
	}

	/**
	 * Taps a row of the account list; gives the account screen once its load has ended (the task that
	 * fills the screen's account list also wires its prepay buttons).
	 */
	static <T extends Activity> T open(ListView rows, int row) throws Exception {
		// performItemClick on the shadow fires the list's item click for that position, as a tap
		// would.
		shadowOf(rows).performItemClick(row);
		T info = Host.next();
		// An adapter on accountinfoview marks the end of the account screen's load; until then its
		// buttons and labels may not be set.
		Host.waitFor(() -> ((ListView) info.findViewById(R.id.accountinfoview)).getAdapter() != null);
		return info;
	}

	static Activity profile(Activity info) throws Exception {
		// Presses the profile button and returns the screen it opens; on xlarge the callers press
		// options before this.
		info.findViewById(R.id.acctPrfl).performClick();
		return Host.next();
	}

	static void details(Activity info, String address, String status, String balance, int dueInDays) {
		assertEquals(address, label(info, R.id.servicea));
		assertEquals(status, label(info, R.id.statusa));
		assertEquals(balance, label(info, R.id.balancea));
		// The expected date is today plus dueInDays, formatted with a two-digit month, a two-digit
		// day and a four-digit year, so the check moves with the run date.
		assertEquals(LocalDate.now().plusDays(dueInDays).format(DateTimeFormatter.ofPattern("MM/dd/yyyy")), label(info, R.id.duedatea));
	}

	static void shown(Activity screen, boolean visible, int... ids) {
		for (int id : ids)
			assertEquals(screen.getResources().getResourceEntryName(id), visible, screen.findViewById(id).getVisibility() == View.VISIBLE);
	}

	static String label(Activity screen, int id) {
		// The cast fails with ClassCastException if the id is not a TextView.
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
