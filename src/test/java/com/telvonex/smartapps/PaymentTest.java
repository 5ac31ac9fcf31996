package com.telvonex.smartapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.function.Predicate;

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
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import com.telvonex.smartapps.xlarge.AccountInfo_xlarge;
import com.telvonex.smartapps.xlarge.PaymentHistory_xlarge;
import com.telvonex.smartapps.xlarge.PaymentReceipt_xlarge;

/**
 * Jobs: pay by e-check, pay by credit card, the payment receipt (and the new payment in the history);
 * on phone and xlarge screens. Only member 63001 (payer) pays, so balances are compared before and after.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
	static final int ECHECK = 1, CARD = 0;

	/** Waits for a showing dialog that passes the test (the tab screens run tasks with dialogs of their own meanwhile). */
	static Dialog showing(Predicate<Dialog> test) throws Exception {
		Dialog[] found = new Dialog[1];
		Host.waitFor(() -> {
			for (Dialog d : ShadowDialog.getShownDialogs())
				if (d.isShowing() && test.test(d))
					found[0] = d;
			return found[0] != null;
		});
		return found[0];
	}

	/** Waits for an alert whose texts contain {@code text}. */
	static AlertDialog alert(String text) throws Exception {
		return (AlertDialog) showing(d -> d instanceof AlertDialog && Host.texts(d.getWindow().getDecorView()).toString().contains(text));
	}

	/**
	 * Presses a pay button of the account screen, accepts the payment notice and opens the tab of the
	 * payment screen, once it shows the saved profile and the total with its fee.
	 */
	static Activity pay(Activity info, int button, int tab) throws Exception {
		info.findViewById(button).performClick();
		alert("Payment Notice").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Activity tabs = Host.next();
		((TabHost) tabs.findViewById(android.R.id.tabhost)).setCurrentTab(tab);
		Activity screen = ((ActivityGroup) tabs).getLocalActivityManager().getCurrentActivity();
		int loaded = tab == ECHECK ? R.id.firstname1 : R.id.cardno1;
		Host.waitFor(() -> text(screen, loaded).length() > 0 && text(screen, R.id.paymentamount1).length() > 0);
		return screen;
	}

	/** Types each account's amount in the screen's account popup (Enter after each) and presses Done. */
	static void amounts(Activity screen, String... amounts) throws Exception {
		screen.findViewById(R.id.accountbutton).performClick();
		Dialog popup = showing(d -> d.findViewById(R.id.accountinfoview) != null);
		ListView list = (ListView) popup.findViewById(R.id.accountinfoview);
		Host.waitFor(() -> list.getChildCount() == amounts.length);
		for (int i = 0; i < amounts.length; i++) {
			EditText amount = (EditText) list.getChildAt(i).findViewById(R.id.textView3);
			amount.setText(amounts[i]);
			amount.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		}
		popup.findViewById(R.id.Btn1).performClick();
	}

	/**
	 * Waits for the fee-inclusive total, submits, accepts the confirmation showing it and returns the
	 * receipt. Another screen covers the payment screen meanwhile: its wait dialog still closes.
	 */
	static Activity submit(Activity screen, String total) throws Exception {
		Host.waitFor(() -> text(screen, R.id.paymentamount1).equals(total));
		screen.findViewById(R.id.submit).performClick();
		alert("Total Payment: $" + total).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Dialog wait = Host.covered(screen);
		Activity receipt = Host.next();
		assertFalse(wait.isShowing());
		return receipt;
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The balance the account screen lists for the account in {@code row}. */
	static double balance(Activity info, int row) throws Exception {
		ListView list = (ListView) info.findViewById(R.id.accountinfoview);
		Host.waitFor(() -> list.getAdapter() != null);
		String shown = BillsTest.rows(list).get(row).split(" \\| ")[1];
		return Double.parseDouble(shown.replace("$", "").replace(",", ""));
	}

	@Test
	public void phonePaysOneAccountByECheckAndTheReceiptReturnsWithTheLowerBalance() throws Exception {
		Activity info = Host.account("payer", "PayBill631", 0);
		double before = balance(info, 0);
		Activity echeck = pay(info, R.id.paybutton, ECHECK);
		amounts(echeck, "25.00");
		Activity receipt = submit(echeck, "26.95");
		assertEquals(PaymentReceipt.class, receipt.getClass());
		assertEquals("E-Check Payment", text(receipt, R.id.accountname));
		assertTrue(text(receipt, R.id.confno1).startsWith("EC"));
		assertEquals("Return to Account", text(receipt, R.id.submit));

		receipt.findViewById(R.id.submit).performClick();
		Activity after = Host.next();
		assertEquals(AccountInfo.class, after.getClass());
		assertEquals(before - 25, balance(after, 0), 0.001);
	}

	@Test
	@Config(qualifiers = "xlarge")
	public void xlargePaysSeveralAccountsByECheckAndTheReceiptReturnsWithLowerBalances() throws Exception {
		Activity info = Host.account("payer", "PayBill631", 0);
		double first = balance(info, 0), second = balance(info, 1);
		Activity echeck = pay(info, R.id.paynowb, ECHECK);
		amounts(echeck, "10.00", "20.00");
		Activity receipt = submit(echeck, "31.95");
		assertEquals(PaymentReceipt_xlarge.class, receipt.getClass());
		assertEquals("E-Check Payment", text(receipt, R.id.accountname));
		assertEquals("Accounts Paid", text(receipt, R.id.multiple));

		receipt.findViewById(R.id.submit).performClick();
		Activity after = Host.next();
		assertEquals(AccountInfo_xlarge.class, after.getClass());
		assertEquals(first - 10, balance(after, 0), 0.001);
		assertEquals(second - 20, balance(after, 1), 0.001);
	}

	/**
	 * Pays 40.00 in all by the saved card (with its security code), from the first account or split over
	 * both, and opens the first account's history from the receipt: the new payment comes first. A tab
	 * that then fails while the server is down leaves the next tab to open its own screen.
	 */
	static void payByCardThenHistory(int button, Class<?> receiptClass, Class<?> historyClass, String... amounts) throws Exception {
		Activity card = pay(Host.account("payer", "PayBill631", 0), button, CARD);
		amounts(card, amounts);
		((EditText) card.findViewById(R.id.security1)).setText("123");
		Activity receipt = submit(card, "42.45");
		assertEquals(receiptClass, receipt.getClass());
		assertEquals("Credit Card Payment", text(receipt, R.id.accountname));
		String confirmation = text(receipt, R.id.confno1);
		assertTrue(confirmation.startsWith("CC"));

		receipt.findViewById(R.id.payhisbutton).performClick();
		Dialog wait = Host.covered(receipt);
		Activity history = Host.next();
		assertFalse(wait.isShowing());
		assertEquals(historyClass, history.getClass());
		String first = BillsTest.rows((ListView) history.findViewById(R.id.mybillView)).get(0);
		assertTrue(first, first.contains("$" + amounts[0] + " | 2.45") && first.contains(confirmation));

		Host.serverDown(() -> {
			receipt.findViewById(R.id.payhisbutton).performClick();
			SignInTest.ok(alert("Communication failure with Server. Please try later."));
		});
		assertEquals(Splash.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		receipt.findViewById(R.id.usagebutton).performClick();
		assertTrue(Host.next().getClass().getSimpleName().startsWith("UsageGraphs"));
	}

	@Test
	public void phonePaysByCardAndTheHistoryListsIt() throws Exception {
		payByCardThenHistory(R.id.paybutton, PaymentReceipt.class, PaymentHistory.class, "40.00");
	}

	/** The two balances together are over the card limit: the screen opens with the total and lets the user lower it. */
	@Test
	@Config(qualifiers = "xlarge")
	public void xlargePaysSeveralAccountsByCardAndTheHistoryListsIt() throws Exception {
		payByCardThenHistory(R.id.paynowb, PaymentReceipt_xlarge.class, PaymentHistory_xlarge.class, "10.00", "30.00");
	}

	/**
	 * Ticks the second account alone and pays it with the button for the checked accounts: the screen
	 * fetches that account's fee, and its balance drops by the amount. An e-check can be set to Savings
	 * (the changed account type asks for the full bank account number).
	 */
	static void paysTheOneTickedAccount(int tab, String total) throws Exception {
		Activity info = Host.account("payer", "PayBill631", 0);
		double second = balance(info, 1);
		ListView list = (ListView) info.findViewById(R.id.accountinfoview);
		list.getAdapter().getView(0, null, list).findViewById(R.id.bcheck).performClick();
		Activity screen = pay(info, R.id.paynowb, tab);
		assertEquals("63001-002", text(screen, R.id.account1));
		amounts(screen, "15.00");
		if (tab == CARD) {
			((EditText) screen.findViewById(R.id.security1)).setText("123");
			((EditText) screen.findViewById(R.id.nameoncredit1)).setText("P&J Payer");
			((EditText) screen.findViewById(R.id.cardno1)).setText("4111111111111111");
		} else {
			screen.findViewById(R.id.savings).performClick();
			assertFalse(((RadioButton) screen.findViewById(R.id.checking)).isChecked());
			((EditText) screen.findViewById(R.id.bankaccno1)).setText("000630016301");
		}
		Activity receipt = submit(screen, total);
		if (tab == CARD) {
			assertTrue(Host.texts(receipt.getWindow().getDecorView()).contains("P&J Payer"));
			assertTrue(Host.texts(receipt.getWindow().getDecorView()).contains("**********1111"));
			String card = receipt.getIntent().getStringExtra("CC");
			assertFalse(card, card.contains("4111111111111111") || card.contains("<CVV>123"));
		}
		receipt.findViewById(R.id.submit).performClick();
		assertEquals(second - 15, balance(Host.next(), 1), 0.001);
	}

	@Test
	public void phonePaysTheOneTickedAccountByECheck() throws Exception {
		paysTheOneTickedAccount(ECHECK, "16.95");
	}

	@Test
	@Config(qualifiers = "xlarge")
	public void xlargePaysTheOneTickedAccountByECheck() throws Exception {
		paysTheOneTickedAccount(ECHECK, "16.95");
	}

	@Test
	@Config(qualifiers = "xlarge")
	public void xlargePaysTheOneTickedAccountByCard() throws Exception {
		paysTheOneTickedAccount(CARD, "17.45");
	}

	/** Clicks the alert's only button (OK). */
	static void ok(String text) throws Exception {
		alert(text).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
	}

	@Test
	public void eCheckRefusesBadAmountsAndDetailsAndShowsTheServersRefusal() throws Exception {
		Activity echeck = pay(Host.account("payer", "PayBill631", 0), R.id.paybutton, ECHECK);
		amounts(echeck, "6000.00");
		ok("The maximum E-Check payment amount of $5000.00 has been exceeded.");
		amounts(echeck, "0");
		ok("Total Amount should be greater than $0.00.");
		amounts(echeck, "25.00");
		Host.waitFor(() -> text(echeck, R.id.paymentamount1).equals("26.95"));

		((EditText) echeck.findViewById(R.id.firstname1)).setText("");
		echeck.findViewById(R.id.submit).performClick();
		ok("First Name: The required field is empty.");
		((EditText) echeck.findViewById(R.id.firstname1)).setText("Paul");
		((EditText) echeck.findViewById(R.id.address1)).setText("64 Bank St");
		echeck.findViewById(R.id.submit).performClick();
		ok("Account Number: Please enter full Account Number.");

		((EditText) echeck.findViewById(R.id.bankaccno1)).setText("000640016401");
		((EditText) echeck.findViewById(R.id.bankrno1)).setText("08300010");
		echeck.findViewById(R.id.submit).performClick();
		alert("Total Payment: $26.95").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		alert("Status: Routing Number: You must enter a 9 digit numeric value.");
	}

	@Test
	@Config(qualifiers = "xlarge")
	public void cardRefusesBadAmountsAndCardDetailsAndShowsTheServersRefusal() throws Exception {
		Activity card = pay(Host.account("payer", "PayBill631", 0), R.id.paybutton, CARD);
		amounts(card, "2500.00");
		ok("The maximum credit card payment amount of $2000.00 has been exceeded.");
		amounts(card, "40.00");
		Host.waitFor(() -> text(card, R.id.paymentamount1).equals("42.45"));

		card.findViewById(R.id.submit).performClick();
		ok("Security Code: The required field is empty.");
		((EditText) card.findViewById(R.id.security1)).setText("12");
		card.findViewById(R.id.submit).performClick();
		ok("Security Code: Security Code must contain 3 digits.");
		((EditText) card.findViewById(R.id.security1)).setText("123");
		((EditText) card.findViewById(R.id.nameoncredit1)).setText("P Payer");
		card.findViewById(R.id.submit).performClick();
		ok("Card Number: Please enter the full Credit Card Number.");
		((EditText) card.findViewById(R.id.cardno1)).setText("5454545454545454");
		card.findViewById(R.id.submit).performClick();
		ok("Card Type: Invalid credit card type.");

		((EditText) card.findViewById(R.id.cardno1)).setText("4111111111111112");
		card.findViewById(R.id.submit).performClick();
		alert("Total Payment: $42.45").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		alert("Status: Card Number: Please enter a valid credit card number.");
	}

	@Test
	public void paymentIsRefusedOnASecondaryAccountAndChecksOnACardOnlyAccount() throws Exception {
		Activity info = Host.account("mjones", "Energy456", 3);
		info.findViewById(R.id.paybutton).performClick();
		alert("20002-004: Transaction not allowed on secondary account.");

		info.findViewById(R.id.home).performClick();
		Activity barn = AccountTest.open(AccountTest.rows(Host.next()), 1);
		barn.findViewById(R.id.paybutton).performClick();
		alert("Payment Notice").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Activity tabs = Host.next();
		TabHost host = (TabHost) tabs.findViewById(android.R.id.tabhost);
		assertEquals(View.GONE, host.getTabWidget().getChildAt(ECHECK).getVisibility());
		alert("E-Check: Checks are not allowed for this account.");
	}
}
