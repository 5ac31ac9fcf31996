/*
 * Drives the meter reading and bill estimate screens on phone and xlarge screens. open clicks a
 * navigation button and follows the app to its next screen; alert and message wait for a message
 * dialog and read it; type fills the dial boxes one digit a box. submitReading submits the last
 * reading plus 123 for mreader, checks the confirmation, and returns to see that value shown as
 * the last reading. estimate submits a fixed reading for jsmith and checks each figure the details
 * screen derives. The rule tests submit bad input in order, and message dismisses each alert so
 * the next submit's alert is the one read.
 */
package com.telvonex.smartapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvonex.smartapps.xlarge.EstimateBillDtls_xlarge;
import com.telvonex.smartapps.xlarge.EstimateBill_xlarge;
import com.telvonex.smartapps.xlarge.MeterReadConf_xlarge;
import com.telvonex.smartapps.xlarge.MeterRead_xlarge;

/** Jobs: submit a meter reading, estimate a bill; on phone and xlarge screens. */
@RunWith(RobolectricTestRunner.class)
public class MeterTest {

	/** Clicks a navigation button and gives the screen it opens. */
	static <T extends Activity> T open(Activity from, int button) throws Exception {
		from.findViewById(button).performClick();
		return Host.next();
	}

	/** Waits for a message dialog (not a progress dialog) and gives it. */
	static AlertDialog alert() throws Exception {
		// ProgressDialog is itself an AlertDialog, so it must be excluded by name to skip the wait
		// dialogs shown during server calls.
		Host.waitFor(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			return d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing();
		});
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** Waits for a message dialog, gives its message and closes it. */
	static String message() throws Exception {
		AlertDialog d = alert();
		// The dialog is closed before its message is read; Robolectric's shadow still holds the
		// message, and String.valueOf turns a missing one into the text null.
		d.dismiss();
		return String.valueOf(shadowOf(d).getMessage());
	}

	/** Types a reading into the dial boxes, one digit a box (a space or the end of the text leaves a box empty). */
	static void type(Activity screen, String digits) {
		LinearLayout boxes = (LinearLayout) screen.findViewById(R.id.mtrRdBxs);
		for (int i = 0; i < boxes.getChildCount(); i++)
			((EditText) boxes.getChildAt(i)).setText(i < digits.length() ? digits.substring(i, i + 1).trim() : "");
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The last reading the screen shows, before its date. */
	static long lastReading(Activity screen) {
		// Parses the first whitespace-separated token of the shown text; for example "48215"
		// followed by a date gives 48215.
		return Long.parseLong(text(screen, R.id.lastReadingVal).trim().split("\\s+")[0]);
	}

	/** Submits the last reading plus 123 and checks the confirmation, then that it is shown as the last reading next time. */
	private void submitReading(Class<?> readForm, Class<?> confForm) throws Exception {
		Activity info = Host.account("mreader", "Meter606", 0);
		Activity read = open(info, R.id.MeterReading);
		assertEquals(readForm, read.getClass());
		// Zero-padded to five digits; for example a last reading of 970 gives 1093, typed as
		// "01093".
		String reading = String.format("%05d", lastReading(read) + 123);
		type(read, reading);
		read.findViewById(R.id.submit).performClick();
		Activity conf = Host.next();
		assertEquals(confForm, conf.getClass());
		assertEquals("60006-001", text(conf, R.id.acctNoVal));
		// The confirmation shows the reading without leading zeros: Long.parseLong("01093") is
		// 1093, shown as "1093".
		assertEquals(String.valueOf(Long.parseLong(reading)), text(conf, R.id.mtrRdngVal));

		// Return leads to the account screen, from which a new reading screen is opened to see the
		// submitted value as the last reading.
		conf.findViewById(R.id.returnBtn).performClick();
		Activity again = open(Host.next(), R.id.MeterReading);
		assertEquals(Long.parseLong(reading), lastReading(again));
	}

	@Test
	public void phoneSubmitsAMeterReading() throws Exception {
		submitReading(MeterRead.class, MeterReadConf.class);
	}

	@Test
	@Config(qualifiers = "xlarge")
	public void xlargeSubmitsAMeterReading() throws Exception {
		submitReading(MeterRead_xlarge.class, MeterReadConf_xlarge.class);
	}

	/** Estimates from jsmith's billed reading 48215 (27 days ago): 500 kWh more. */
	private void estimate(Class<?> form, Class<?> details) throws Exception {
		Activity info = Host.account("jsmith", "Power123", 0);
		Activity est = open(info, R.id.estimatBill);
		assertEquals(form, est.getClass());
		// 48715 is 500 above the billed reading 48215, which gives the 500 kWh usage checked
		// below.
		type(est, "48715");
		est.findViewById(R.id.submit).performClick();
		Activity dtls = Host.next();
		assertEquals(details, dtls.getClass());
		assertEquals("27", text(dtls, R.id.noOfDaysVal));
		assertEquals("48715", text(dtls, R.id.crntRdngVal));
		assertEquals("48215", text(dtls, R.id.prvsRdngVal));
		assertEquals("500", text(dtls, R.id.usageVal));
		assertEquals("$128.45", text(dtls, R.id.priorBalVal));
		// (15.00 + 500 * 0.1125) * 1.06 = 75.5250: arrears 128.45 + 75.53 = 203.98 due, 75.53 estimated
		assertEquals("$203.98", text(dtls, R.id.totalAmtVal));
		assertEquals("$75.53", text(dtls, R.id.estBilAmtVal));
		// Estimate Again must lead back to the same form class the test started from.
		assertEquals(form, open(dtls, R.id.estimateAgn).getClass());
	}

	@Test
	public void phoneEstimatesABill() throws Exception {
		estimate(EstimateBill.class, EstimateBillDtls.class);
	}

	@Test
	@Config(qualifiers = "xlarge")
	public void xlargeEstimatesABill() throws Exception {
		estimate(EstimateBill_xlarge.class, EstimateBillDtls_xlarge.class);
	}

	@Test
	public void readingRules() throws Exception {
		// jsmith's account is used here, whose last reading is 48215.
		Activity read = open(Host.account("jsmith", "Power123", 0), R.id.MeterReading);
		read.findViewById(R.id.submit).performClick();
		assertEquals("Meter Reading: A meter reading must be entered.", message());
		// The gap in the third box makes the reading a bad format, not an empty one.
		type(read, "48 15");
		read.findViewById(R.id.submit).performClick();
		assertEquals("Meter Reading: Invalid meter reading format for account.", message());
		// Four digits leave the fifth box empty, which is also refused as a bad format.
		type(read, "4821");
		read.findViewById(R.id.submit).performClick();
		assertEquals("Meter Reading: Invalid meter reading format for account.", message());
		((EditText) read.findViewById(R.id.emailVal)).setText("jsmith@");
		// The reading is valid here, so the refusal can only come from the e-mail address.
		type(read, "48300");
		read.findViewById(R.id.submit).performClick();
		assertEquals("E-mail Address: Invalid e-mail address format.", message());
		((EditText) read.findViewById(R.id.emailVal)).setText("");
		type(read, "48100");
		read.findViewById(R.id.submit).performClick();
		// A reading below the last one, 48100 against 48215, is not refused by a dialog: the
		// screen writes the range message into its own message field.
		assertTrue(text(read, R.id.editMsg).startsWith("The reading you entered for Account 10001-001 is not within the range"));
		// The screen stays on the phone reading form, which shows no confirmation screen was
		// opened.
		assertEquals(MeterRead.class, read.getClass());
	}

	@Test
	public void estimateRules() throws Exception {
		// Same order of checks as readingRules, with the estimate screen's own wording for an
		// empty reading.
		Activity est = open(Host.account("jsmith", "Power123", 0), R.id.estimatBill);
		est.findViewById(R.id.submit).performClick();
		assertEquals("Meter Reading: You must enter a meter reading for the account to be estimated.", message());
		type(est, "4 715");
		est.findViewById(R.id.submit).performClick();
		assertEquals("Meter Reading: Invalid meter reading format for account.", message());
	}
}
