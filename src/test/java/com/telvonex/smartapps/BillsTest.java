package com.telvonex.smartapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.telvonex.smartapps.xlarge.PaymentHistory_xlarge;
import com.telvonex.smartapps.xlarge.ViewMyBill_xlarge;

/**
 * Jobs: view my bill, payment history, prepay meter balance; on phone and xlarge screens. Read-only:
 * jsmith's bills and payments, mjones's prepaid account (PaymentTest checks a new payment in the history).
 */
@RunWith(RobolectricTestRunner.class)
public class BillsTest {
	/** The texts of every row of a list, as its adapter draws them. */
	static List<String> rows(ListView list) {
		List<String> texts = new ArrayList<String>();
		ListAdapter a = list.getAdapter();
		for (int i = 0; i < a.getCount(); i++)
			texts.add(String.join(" | ", Host.texts(a.getView(i, null, list))));
		return texts;
	}

	/** Opens the Bills screen of jsmith's account: the six bills the server holds, newest first. */
	static void billsAreShown(Class<?> screen) throws Exception {
		Host.account("jsmith", "Power123", 0).findViewById(R.id.billbutton).performClick();
		Activity bills = Host.next();
		assertEquals(screen, bills.getClass());
		List<String> rows = rows((ListView) bills.findViewById(R.id.mybillView));
		assertEquals(6, rows.size());
		assertTrue(rows.get(0), rows.get(0).contains("Total: $128.45") && rows.get(0).contains("Regular"));
		assertTrue(rows.get(5), rows.get(5).contains("Total: $104.90"));
	}

	@Test
	public void phoneShowsTheBills() throws Exception {
		billsAreShown(ViewMyBill.class);
	}

	@Test
	@Config(qualifiers = "xlarge")
	public void xlargeShowsTheBills() throws Exception {
		billsAreShown(ViewMyBill_xlarge.class);
	}

	/** Opens the Payments screen of jsmith's account: the seeded payments, newest first, with check number or card code. */
	static void historyIsShown(Class<?> screen) throws Exception {
		Host.account("jsmith", "Power123", 0).findViewById(R.id.payhisbutton).performClick();
		Activity history = Host.next();
		assertEquals(screen, history.getClass());
		String rows = rows((ListView) history.findViewById(R.id.mybillView)).toString();
		assertTrue(rows, rows.matches(".*\\$142\\.10 \\| 0\\.00 .*4417.*\\$155\\.72 \\| 1\\.95 .*CC000981.*\\$117\\.03.*4398.*"));
	}

	@Test
	public void phoneShowsThePaymentHistory() throws Exception {
		historyIsShown(PaymentHistory.class);
	}

	@Test
	@Config(qualifiers = "xlarge")
	public void xlargeShowsThePaymentHistory() throws Exception {
		historyIsShown(PaymentHistory_xlarge.class);
	}

	/** mjones's prepaid account 20002-003 shows its credit and, under the prepay button, the amount paid. */
	@Test
	public void phoneShowsThePrepaidBalanceOfTheAccount() throws Exception {
		Activity info = Host.account("mjones", "Energy456", 2);
		Host.waitFor(() -> Host.texts(info.getWindow().getDecorView()).contains("$-42.10"));
		Host.waitFor(() -> info.findViewById(R.id.ppmInfoSingle).getVisibility() == View.VISIBLE);
		info.findViewById(R.id.ppmInfoSingle).performClick();
		Dialog d = PaymentTest.showing(p -> p.findViewById(R.id.accountinfoview) != null);
		assertEquals("[20002-003 | Prepaid Amount | $25.00]", rows((ListView) d.findViewById(R.id.accountinfoview)).toString());
	}

	/** On xlarge, the prepay button of the checked accounts lists the prepaid one among them. */
	@Test
	@Config(qualifiers = "xlarge")
	public void xlargeShowsThePrepaidBalancesOfTheCheckedAccounts() throws Exception {
		Activity info = Host.account("mjones", "Energy456", 2);
		Host.waitFor(() -> Host.texts(info.getWindow().getDecorView()).contains("$-42.10"));
		Host.waitFor(() -> info.findViewById(R.id.ppmInfo).getVisibility() == View.VISIBLE);
		info.findViewById(R.id.ppmInfo).performClick();
		Dialog d = PaymentTest.showing(p -> p.findViewById(R.id.accountinfoview) != null);
		assertEquals("[20002-003 | Prepaid Amount | $25.00]", rows((ListView) d.findViewById(R.id.accountinfoview)).toString());
	}

	@Test
	public void anAccountWithoutBillsOrPaymentsGetsTheServersNoDataMessages() throws Exception {
		Activity info = Host.account("mjones", "Energy456", 3);
		info.findViewById(R.id.billbutton).performClick();
		PaymentTest.alert("No Billing Inquiry Information available for this account.").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		info.findViewById(R.id.payhisbutton).performClick();
		PaymentTest.alert("No records exist for the account.");
	}
}
