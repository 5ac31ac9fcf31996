/*
 * Drives the E-Notifications screens as a user would: each test signs in as planuser, opens an
 * account row, and reaches one tab of the notifications screen through notices. choose sets a
 * delivery and a second e-mail address, submits, closes the confirmation, then reopens the same
 * tab from the account screen the app opens next, to read both values back. The four choose tests
 * each use their own account row, 0 to 3. The validation test walks the form's field checks in
 * order through refused, then shows that row 4 gives an alert instead of the tab screen.
 */
package com.telvonex.smartapps;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.app.Activity;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;

import com.telvonex.smartapps.xlarge.AccountInfo_xlarge;

/** E-notifications: how bills (E-Bill) and delinquent notices (E-Delinquent) are delivered. */
@RunWith(RobolectricTestRunner.class)
public class ENotificationTest {

	@Test
	public void phoneChoosesEBill() throws Exception {
		// Tab 0 is the E-Bill tab, where choose selects spinner item 1.
		choose(0, 0, "E-Bill", "Your bill will be delivered by E-Bill.", AccountInfo.class);
	}

	@Test
	@Config(qualifiers = "xlarge")
	public void xlargeChoosesEBill() throws Exception {
		choose(1, 0, "E-Bill", "Your bill will be delivered by E-Bill.", AccountInfo_xlarge.class);
	}

	@Test
	public void phoneChoosesEDelinquent() throws Exception {
		// Tab 1 holds the delinquent notices; choose selects spinner item 2 there, which reads
		// back as Paper and E-Delinquent.
		choose(2, 1, "Paper and E-Delinquent", "Your delinquent notices will be delivered by Paper and E-Delinquent.", AccountInfo.class);
	}

	@Test
	@Config(qualifiers = "xlarge")
	public void xlargeChoosesEDelinquent() throws Exception {
		choose(3, 1, "Paper and E-Delinquent", "Your delinquent notices will be delivered by Paper and E-Delinquent.", AccountInfo_xlarge.class);
	}

	@Test
	public void eMailsAreCheckedAndPrepaidAccountsHaveNone() throws Exception {
		// Each refused call below submits and expects exactly one message, so each step sets the
		// field the previous refusal named before breaking the next one.
		Activity eBill = notices(Host.account("planuser", "Plans6201", 0), 0);
		AutoPayTest.type(eBill, R.id.email1val, "");
		refused(eBill, "E-Mail 1: The required field is empty.");
		AutoPayTest.type(eBill, R.id.email1val, "pia@mail");
		refused(eBill, "E-Mail 1: Invalid e-mail address format.");
		AutoPayTest.type(eBill, R.id.email1val, "pia@mail.example");
		// The confirmation differs from E-Mail 1 by a single letter, which is enough to be refused
		// as not the same.
		AutoPayTest.type(eBill, R.id.cnfrmemailval, "pia@mail.exampl");
		refused(eBill, "Confirm E-Mail 1: E-Mail 1 and Confirm E-Mail 1 should be same.");
		AutoPayTest.type(eBill, R.id.cnfrmemailval, "pia@mail.example");
		AutoPayTest.type(eBill, R.id.email2val, "pia2@mail.example");
		// Once E-Mail 2 is filled, its confirmation becomes required, so leaving it empty is
		// refused.
		AutoPayTest.type(eBill, R.id.cnfrmemail2val, "");
		refused(eBill, "Confirm E-Mail 2: The required field is empty.");

		// A fresh sign-in is needed to reach row 4, since the E-Bill tab screen is still on top of
		// the account screen.
		Host.account("planuser", "Plans6201", 4).findViewById(R.id.eNotifications).performClick();
		AutoPayTest.alert("E-Bill/E-Delinquent is not available on this account.");
	}

	/** Picks a delivery on a tab, saves it, and reads it back when the screen opens again. */
	private static void choose(int row, int tab, String delivery, String answer, Class<?> accountScreen) throws Exception {
		Activity notice = notices(Host.account("planuser", "Plans6201", row), tab);
		// Before any choice the tab shows the server's saved values: Paper delivery and the plan's
		// first e-mail.
		assertEquals("Paper", ((Spinner) notice.findViewById(R.id.suffix1)).getSelectedItem());
		assertEquals("plan@mail.example", ((EditText) notice.findViewById(R.id.email1val)).getText().toString());
		// Tab 0 takes spinner item 1 and any other tab item 2; for example tab 1 gives item 2,
		// later read back as Paper and E-Delinquent.
		AutoPayTest.select(notice, R.id.suffix1, tab == 0 ? 1 : 2);
		// Putting the row number in the address makes the read-back prove that this test's save
		// reached this account.
		AutoPayTest.type(notice, R.id.email2val, "pia" + row + "@mail.example");
		AutoPayTest.type(notice, R.id.cnfrmemail2val, "pia" + row + "@mail.example");
		notice.findViewById(R.id.submit).performClick();
		AutoPayTest.alert(answer).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		Activity info = Host.next();
		assertEquals(accountScreen, info.getClass());

		// The tab is reopened from the new account screen, so the values checked come from a fresh
		// load, not the fields typed above.
		notice = notices(info, tab);
		assertEquals(delivery, ((Spinner) notice.findViewById(R.id.suffix1)).getSelectedItem());
		assertEquals("pia" + row + "@mail.example", ((EditText) notice.findViewById(R.id.email2val)).getText().toString());
	}

	/** Presses E-Notifications on the account screen and gives the activity of the given tab. */
	static Activity notices(Activity info, int tab) throws Exception {
		info.findViewById(R.id.eNotifications).performClick();
		TabActivity tabs = Host.next();
		// The tab is switched first, because the local activity manager's current activity is the
		// activity of the tab that is showing.
		tabs.getTabHost().setCurrentTab(tab);
		return tabs.getLocalActivityManager().getCurrentActivity();
	}

	/**
	 * Submits and expects an alert with this message, closing it with its OK (neutral) button so
	 * the form can take the next attempt.
	 */
	static void refused(Activity notice, String message) throws Exception {
		notice.findViewById(R.id.submit).performClick();
		AutoPayTest.alert(message).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
	}
}
