package com.telvonex.smartapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.telvonex.smartapps.gcm.GcmIntentService;
import com.telvonex.smartapps.xlarge.NotificationBar_xlarge;

/** Job: push notifications: the device registers with the server, and a message received is shown. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
	static final String RECEIVE = "com.google.android.c2dm.intent.RECEIVE", REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";

	/** Logs in from Splash and opens the first account. */
	private static Activity account(String user, String password) throws Exception {
		Activity info = Host.account(user, password, 0);
		Host.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		return info;
	}

	private static Dialog dialogWith(String text) throws Exception {
		Host.waitFor(() -> ShadowDialog.getLatestDialog().isShowing()
				&& String.join(" ", Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())).contains(text));
		return ShadowDialog.getLatestDialog();
	}

	/** Switches push on, naming the device, and presses OK in the name dialog. */
	private static void switchOn(Activity info, String name) throws Exception {
		info.findViewById(R.id.notifya).performClick();
		Dialog dialog = Host.dialog();
		((EditText) dialog.findViewById(R.id.devnametxt)).setText(name);
		dialog.findViewById(R.id.devOk).performClick();
	}

	/** Registered at login through GCM, the device is registered with the server under its name and shown as such. */
	private static void registers(String user, String password) throws Exception {
		Activity info = account(user, password);
		Host.waitFor(() -> Data.Account.registrationID != null);
		ToggleButton push = (ToggleButton) info.findViewById(R.id.notifya);
		assertFalse(push.isChecked());
		switchOn(info, "Kitchen Tablet");
		dialogWith("Successfully Registered.").dismiss();
		assertTrue(push.isChecked());
		info.findViewById(R.id.alertsbutton).performClick();
		Activity alerts = Host.next();
		Host.waitFor(() -> Host.texts(alerts.getWindow().getDecorView()).contains("Kitchen Tablet"));
		alerts.findViewById(R.id.accbutton).performClick();
		Activity again = Host.next();
		Host.waitFor(() -> ((ToggleButton) again.findViewById(R.id.notifya)).isChecked());
	}

	@Test
	public void phoneRegistersTheDevice() throws Exception {
		registers("pushph", "Push6503");
	}

	@Test
	@Config(qualifiers = "xlarge")
	public void xlargeRegistersTheDevice() throws Exception {
		registers("pushxl", "Push6504");
	}

	/** The device name must be 1 to 20 characters; nothing is registered otherwise. */
	@Test
	public void deviceNameIsRequiredAndShort() throws Exception {
		Activity info = account("pushname", "Push6505");
		switchOn(info, "");
		dialogWith("The Device Name should not be empty.").dismiss();
		switchOn(info, "A name far too long for it");
		dialogWith("The Device Name should not be greater than 20 characters.").dismiss();
		assertFalse(((ToggleButton) info.findViewById(R.id.notifya)).isChecked());
	}

	/**
	 * Delivers a broadcast as the system does, to the app's receivers, and lets the GCM service the
	 * receiver starts handle it; no receiver opens a screen itself.
	 */
	private static void deliver(String action, Bundle extras) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		unopened();
		app.sendBroadcast(new Intent(action).addCategory(app.getPackageName()).putExtras(extras));
		shadowOf(Looper.getMainLooper()).idle();
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(GcmIntentService.class.getName(), service.getComponent().getClassName());
		assertNull(shadowOf(app).getNextStartedActivity());
		Robolectric.buildIntentService(GcmIntentService.class, service).create().startCommand(0, 1);
	}

	/** Leaves the screens started so far unopened. */
	private static void unopened() {
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null)
			;
	}

	/** Taps a notification and opens the screen it starts. */
	private static Activity tap(Notification n) throws Exception {
		unopened();
		n.contentIntent.send();
		return Host.next();
	}

	private static Bundle message(String key, String text) {
		Bundle b = new Bundle();
		b.putString(key, text);
		return b;
	}

	private static List<Notification> posted() {
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(nm).getAllNotifications();
	}

	private static String postedText() {
		return posted().isEmpty() ? null : posted().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
	}

	private static String shown(Activity bar) {
		return ((TextView) bar.findViewById(R.id.label)).getText().toString();
	}

	/**
	 * A registration posts nothing; a message is posted as one notification, and tapping it opens the
	 * notification screen with its text.
	 */
	private static void messageIsShown(Class<? extends Activity> screen) throws Exception {
		Host.launch();
		deliver(REGISTRATION, message("registration_id", "APA91-push"));
		assertTrue(posted().isEmpty());
		String text = "Power is restored at 3 PUSH ST.";
		deliver(RECEIVE, message("payload", text));
		Host.waitFor(() -> text.equals(postedText()));
		assertEquals(1, posted().size());
		Activity bar = tap(posted().get(0));
		assertEquals(screen, bar.getClass());
		assertEquals(text, shown(bar));
	}

	@Test
	public void phoneShowsAMessageReceived() throws Exception {
		messageIsShown(NotificationBar.class);
	}

	@Test
	@Config(qualifiers = "xlarge")
	public void xlargeShowsAMessageReceived() throws Exception {
		messageIsShown(NotificationBar_xlarge.class);
	}

	/**
	 * A newer message replaces the notification and its tap shows the newer text; a notice of
	 * deleted messages opens the screen with their count.
	 */
	@Test
	public void newerMessageReplacesTheOlderAndDeletedMessagesAreTold() throws Exception {
		Host.launch();
		deliver(RECEIVE, message("payload", "Your bill is ready."));
		Host.waitFor(() -> "Your bill is ready.".equals(postedText()));
		deliver(RECEIVE, message("gcmMessage", "Your payment was received."));
		Host.waitFor(() -> "Your payment was received.".equals(postedText()));
		assertEquals(1, posted().size());
		assertEquals("Your payment was received.", shown(tap(posted().get(0))));

		Bundle deleted = new Bundle();
		deleted.putString("message_type", "deleted_messages");
		deleted.putString("total_deleted", "3");
		deliver(RECEIVE, deleted);
		assertEquals("Deleted messages on server: 3", shown(Host.next()));
	}
}
