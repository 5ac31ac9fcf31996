/*
 * Checks levelized and budget billing in phone and xlarge configurations. Each flow opens the plan
 * screen from an account, submits, waits for the server's alert and lands back on the account
 * screen, then opens the plan again to leave it. plan picks the tab, done closes the alert with
 * its neutral button and returns the account screen, and refused submits and closes a refusal. All
 * three rely on AutoPayTest.alert to wait for the message, and they reuse AutoPayTest's type and
 * select.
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
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.telvonex.smartapps.xlarge.AccountInfo_xlarge;

/** Levelized billing and budget billing: see the plan, sign up, change it, leave it. */
@RunWith(RobolectricTestRunner.class)
public class BillingPlanTest {

	@Test
	public void phoneSignsUpForLevelizedBillingAndLeaves() throws Exception {
		// Levelized billing is run on a different account row for each configuration: 0 on phone,
		// 1 on xlarge.
		levelizedSignUpAndLeave(0, AccountInfo.class);
	}

	@Test
	@Config(qualifiers = "xlarge")
	public void xlargeSignsUpForLevelizedBillingAndLeaves() throws Exception {
		levelizedSignUpAndLeave(1, AccountInfo_xlarge.class);
	}

	@Test
	public void phoneSignsUpForBudgetBillingAndLeaves() throws Exception {
		budgetSignUpAndLeave(2, AccountInfo.class);
	}

	@Test
	@Config(qualifiers = "xlarge")
	public void xlargeSignsUpForBudgetBillingAndLeaves() throws Exception {
		budgetSignUpAndLeave(3, AccountInfo_xlarge.class);
	}

	/** An amount typed without a point is read in cents, all seven digits of it. */
	@Test
	public void budgetAmountTypedInCents() throws Exception {
		// Tab 1 of row 2's plan screen is the budget form.
		Activity budget = plan(Host.account("planuser", "Plans6201", 2), 1);
		AutoPayTest.type(budget, R.id.amountval, "1234567");
		AutoPayTest.select(budget, R.id.reviewmonthval, 4);
		budget.findViewById(R.id.submit).performClick();
		// 1234567 has no point, so it is read as cents, giving $12345.67; the account screen that
		// done returns is used to leave the plan at once.
		plan(done("You have been enrolled in Budget Billing: $12345.67 a month."), 1).findViewById(R.id.remove).performClick();
		done("You have been removed from Budget Billing.");
	}

	@Test
	public void plansRefuseWhatIsMissingAndAccountsWithoutPlans() throws Exception {
		Activity budget = plan(Host.account("planuser", "Plans6201", 2), 1);
		AutoPayTest.type(budget, R.id.amountval, "");
		refused(budget, "Amount: The required field is empty.");
		AutoPayTest.type(budget, R.id.amountval, "95.50");
		AutoPayTest.select(budget, R.id.reviewmonthval, 0);
		// Review-month position 0 holds no month, so the field counts as empty.
		refused(budget, "Review Month: The required field is empty.");

		// a prepaid account has no plans: the server says so and the plan screen does not open
		Host.account("planuser", "Plans6201", 4).findViewById(R.id.levelizedBilling).performClick();
		// For row 4 the server's message appears where the plan screen would open.
		AutoPayTest.alert("Budget and levelized billing are not available on this account.");
	}

	private static void levelizedSignUpAndLeave(int row, Class<?> accountScreen) throws Exception {
		Activity levelized = plan(Host.account("planuser", "Plans6201", row), 0);
		// Before enrolment the remove button is GONE; after it, the submit button is GONE instead.
		assertEquals(View.GONE, levelized.findViewById(R.id.remove).getVisibility());
		levelized.findViewById(R.id.submit).performClick();
		// Only the start of the message is matched, since the levelized amount comes from the
		// server.
		Activity info = done("You have been enrolled in Levelized Billing: $");
		assertEquals(accountScreen, info.getClass());

		levelized = plan(info, 0);
		assertEquals(View.GONE, levelized.findViewById(R.id.submit).getVisibility());
		levelized.findViewById(R.id.remove).performClick();
		done("You have been removed from Levelized Billing.");
	}

	private static void budgetSignUpAndLeave(int row, Class<?> accountScreen) throws Exception {
		Activity budget = plan(Host.account("planuser", "Plans6201", row), 1);
		assertEquals(View.GONE, budget.findViewById(R.id.remove).getVisibility());
		AutoPayTest.type(budget, R.id.amountval, "95.50");
		AutoPayTest.select(budget, R.id.reviewmonthval, 4);
		budget.findViewById(R.id.submit).performClick();
		Activity info = done("You have been enrolled in Budget Billing: $95.50 a month.");
		assertEquals(accountScreen, info.getClass());

		budget = plan(info, 1);
		assertEquals("95.50", ((EditText) budget.findViewById(R.id.amountval)).getText().toString());
		// Review-month position 4 reads back as April.
		assertEquals("April", ((Spinner) budget.findViewById(R.id.reviewmonthval)).getSelectedItem());
		assertEquals(View.VISIBLE, budget.findViewById(R.id.remove).getVisibility());
		budget.findViewById(R.id.remove).performClick();
		done("You have been removed from Budget Billing.");
	}

	/** Presses Levelized Billing on the account screen and gives the activity of the plan screen's tab. */
	static Activity plan(Activity info, int tab) throws Exception {
		info.findViewById(R.id.levelizedBilling).performClick();
		TabActivity tabs = Host.next();
		// Tab 0 is levelized and tab 1 is budget; the tab's activity is returned without waiting
		// for data.
		tabs.getTabHost().setCurrentTab(tab);
		return tabs.getLocalActivityManager().getCurrentActivity();
	}

	/** Waits for the server's answer, presses OK and gives the account screen it opens. */
	static Activity done(String message) throws Exception {
		// The neutral button closes the alert, and the account screen it leads to is taken from
		// Host.next.
		AutoPayTest.alert(message).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		return Host.next();
	}

	static void refused(Activity plan, String message) throws Exception {
		plan.findViewById(R.id.submit).performClick();
		AutoPayTest.alert(message).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
	}
}
