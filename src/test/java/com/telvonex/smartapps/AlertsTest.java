package com.telvonex.smartapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.telvonex.smartapps.xlarge.MyAlert_xlarge;

/** Job: alerts and reminders (MyAlert / MyAlert_xlarge), on phone and xlarge screens. */
@RunWith(RobolectricTestRunner.class)
public class AlertsTest {

	/** Logs in from Splash, opens the first account and its Alerts screen, loaded. */
	private static Activity alerts(String user, String password) throws Exception {
		return reopen(Host.account(user, password, 0));
	}

	/** From an account screen, the Alerts button, waiting for the server's subscriptions. */
	private static Activity reopen(Activity info) throws Exception {
		info.findViewById(R.id.alertsbutton).performClick();
		Activity alerts = Host.next();
		Host.waitFor(() -> text(alerts, R.id.emailadd1).length() > 0);
		return alerts;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static boolean checked(Activity a, int id) {
		return ((CheckBox) a.findViewById(id)).isChecked();
	}

	/** Waits for the dialog that shows {@code message}. */
	private static Dialog dialogWith(String message) throws Exception {
		Host.waitFor(() -> {
			try {
				return Host.texts(Host.dialog().getWindow().getDecorView()).contains(message);
			} catch (Exception e) {
				return false;
			}
		});
		return Host.dialog();
	}

	/**
	 * Changes the e-mail, subscribes by e-mail to returned checks and to a low balance of 40, turns
	 * the account's device off, submits; reopened, the screen shows what the server saved.
	 */
	private static void savesWhatItReadsBack(Class<?> screen, String user, String password) throws Exception {
		Activity alerts = alerts(user, password);
		assertEquals(screen, alerts.getClass());
		assertTrue(Host.texts(alerts.getWindow().getDecorView()).contains("Old Tablet"));
		type(alerts, R.id.emailadd1, "new.address@mail.example");
		((CheckBox) alerts.findViewById(R.id.email3)).setChecked(true);
		((CheckBox) alerts.findViewById(R.id.email8)).setChecked(true);
		type(alerts, R.id.edittext, "40.00");
		alerts.findViewById(R.id.enable).performClick();
		alerts.findViewById(R.id.submit).performClick();
		dialogWith("Your alert preferences have been updated.").dismiss();
		alerts.findViewById(R.id.accbutton).performClick();
		Activity again = reopen(Host.next());
		assertEquals("new.address@mail.example", text(again, R.id.emailadd1));
		assertTrue(checked(again, R.id.email3) && checked(again, R.id.email8) && !checked(again, R.id.email4));
		assertEquals("40.00", text(again, R.id.edittext));
		assertFalse(checked(again, R.id.enable));
	}

	@Test
	public void phoneSavesTheSubscriptionsItReadsBack() throws Exception {
		savesWhatItReadsBack(MyAlert.class, "alertph", "Alerts651");
	}

	@Test
	@Config(qualifiers = "xlarge")
	public void xlargeSavesTheSubscriptionsItReadsBack() throws Exception {
		savesWhatItReadsBack(MyAlert_xlarge.class, "alertxl", "Alerts652");
	}

	/** Submits and waits for the message the screen gives, then closes it. */
	private static void refused(Activity alerts, String message) throws Exception {
		alerts.findViewById(R.id.submit).performClick();
		dialogWith(message).dismiss();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Bad e-mail and phone numbers, a missing provider or address: each gets its message. */
	private static void checksInput(Activity alerts) throws Exception {
		type(alerts, R.id.emailadd1, "not-an-address");
		refused(alerts, "E-mail Address: Invalid e-mail address format.");
		type(alerts, R.id.emailadd1, "");
		((CheckBox) alerts.findViewById(R.id.email3)).setChecked(true);
		refused(alerts, "E-mail Address: The required field is empty.");
		type(alerts, R.id.emailadd1, "ok@mail.example");
		type(alerts, R.id.mobileno1, "502");
		type(alerts, R.id.mobileno2, "55");
		type(alerts, R.id.mobileno3, "0111");
		refused(alerts, "Mobile Number: Invalid mobile number.");
		type(alerts, R.id.mobileno2, "555");
		((Spinner) alerts.findViewById(R.id.suffix1)).setSelection(0);
		refused(alerts, "Mobile Service Provider: Please select provider from the list.");
		((Spinner) alerts.findViewById(R.id.suffix1)).setSelection(1);
		type(alerts, R.id.homeNoVal1, "502");
		type(alerts, R.id.homeNoVal2, "05");
		type(alerts, R.id.homeNoVal3, "5555");
		refused(alerts, "Home Number: Invalid home number.");
	}

	@Test
	public void phoneRefusesBadAddressesAndNumbers() throws Exception {
		checksInput(alerts("alertph", "Alerts651"));
	}

	@Test
	@Config(qualifiers = "xlarge")
	public void xlargeRefusesBadAddressesAndNumbers() throws Exception {
		checksInput(alerts("alertxl", "Alerts652"));
	}
}
