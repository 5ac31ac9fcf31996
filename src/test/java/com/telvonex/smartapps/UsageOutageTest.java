/*
 * Drives the account screens under Robolectric for these jobs: the usage graph, reporting and
 * reviewing an outage, the outage map pop-up, the outage viewer, and crash reports. Most jobs have
 * a shared helper that takes the expected form class or account, and the phone and xlarge tests
 * call it under different qualifiers. Validation messages are read with message() right after the
 * click that should raise them. The crash tests then find their trace in the log file the server
 * writes.
 */
package com.telvonex.smartapps;

import static com.telvonex.smartapps.MeterTest.alert;
import static com.telvonex.smartapps.MeterTest.message;
import static com.telvonex.smartapps.MeterTest.open;
import static com.telvonex.smartapps.MeterTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.telvonex.smartapps.xlarge.AccountInfo_xlarge;
import com.telvonex.smartapps.xlarge.OutageViewer_xlarge;
import com.telvonex.smartapps.xlarge.ReportOutage_xlarge;
import com.telvonex.smartapps.xlarge.UsageGraphs_xlarge;

/** Jobs: usage graphs, report and see outages, the outage viewer, a crash's stack trace sent to the server; phone and xlarge. */
@RunWith(RobolectricTestRunner.class)
public class UsageOutageTest {

	/** Picks a day in the date picker that the button opens. */
	static void pick(Activity screen, int button, LocalDate day) throws Exception {
		// The click must show a DatePickerDialog; if another kind of dialog shows, the cast fails
		// the test.
		screen.findViewById(button).performClick();
		DatePickerDialog d = (DatePickerDialog) Host.dialog();
		// DatePicker months run 0 to 11 while LocalDate's run 1 to 12, so March (3) is passed as
		// 2.
		d.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets the dismissal and anything the date-set handling posted run
		// before the caller's next click.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Returns null until viewgraph holds a BitmapDrawable, so waitFor can poll it; no drawable, or
	 * a drawable of another kind, counts as no graph yet.
	 */
	static Bitmap graph(Activity screen) {
		Drawable d = ((ImageView) screen.findViewById(R.id.viewgraph)).getDrawable();
		return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
	}

	/**
	 * jsmith's daily usage as the chart the server draws (640 x 360 PNG), for the period picked. Another
	 * screen covers this one while the chart loads: its wait dialog still closes.
	 */
	private void showGraph(Class<?> form, int days) throws Exception {
		Activity usage = open(Host.account("jsmith", "Power123", 0), R.id.usagebutton);
		assertEquals(form, usage.getClass());
		// 30 days back on the phone and 180 on xlarge, both under the 186-day limit that
		// usageRules checks; the end is yesterday, because the end may not pass today.
		pick(usage, R.id.pickstartdate, LocalDate.now().minusDays(days));
		pick(usage, R.id.pickenddate, LocalDate.now().minusDays(1));
		usage.findViewById(R.id.showgraph).performClick();
		// Taken right after the click, while the wait dialog is still up, so that the check below
		// really looks at the dialog opened for this request.
		Dialog wait = Host.covered(usage);
		Host.waitFor(() -> graph(usage) != null);
		assertFalse(wait.isShowing());
		assertEquals(640, graph(usage).getWidth());
		assertEquals(360, graph(usage).getHeight());
	}

	@Test
	public void phoneShowsTheUsageGraph() throws Exception {
		showGraph(UsageGraphs.class, 30);
	}

	@Test
	@Config(qualifiers = "xlarge")
	public void xlargeShowsTheUsageGraph() throws Exception {
		showGraph(UsageGraphs_xlarge.class, 180);
	}

	@Test
	public void usageRules() throws Exception {
		Activity info = Host.account("jsmith", "Power123", 0);
		Activity usage = open(info, R.id.usagebutton);
		// With no dates picked the start date is checked first, then the end date, so each step
		// below fixes one rule and meets the next.
		usage.findViewById(R.id.showgraph).performClick();
		assertEquals("Start Date: Start date cannot be empty", message());
		pick(usage, R.id.pickstartdate, LocalDate.now().minusDays(200));
		usage.findViewById(R.id.showgraph).performClick();
		assertEquals("End Date: End date cannot be empty", message());
		// An end of tomorrow fails the today rule before the span is checked, although the start
		// is 200 days back.
		pick(usage, R.id.pickenddate, LocalDate.now().plusDays(1));
		usage.findViewById(R.id.showgraph).performClick();
		assertEquals("End Date: End date cannot be greater than today.", message());
		// Yesterday back to 200 days ago spans 199 days, over the 186-day limit.
		pick(usage, R.id.pickenddate, LocalDate.now().minusDays(1));
		usage.findViewById(R.id.showgraph).performClick();
		assertEquals("End Date: You cannot view graph of more than 186 days.", message());
		// A start of today also falls after yesterday's end, yet the today rule is the one
		// reported, so it is checked first.
		pick(usage, R.id.pickstartdate, LocalDate.now());
		usage.findViewById(R.id.showgraph).performClick();
		assertEquals("Start Date: Start date must be less than today.", message());
		pick(usage, R.id.pickstartdate, LocalDate.now().minusDays(5));
		// Start 5 days back and end 10 days back: the start falls after the end.
		pick(usage, R.id.pickenddate, LocalDate.now().minusDays(10));
		usage.findViewById(R.id.showgraph).performClick();
		assertEquals("Start Date: Start Date cannot be greater than End Date.", message());
		// A period before the usage on file: the server has no data for it.
		pick(usage, R.id.pickstartdate, LocalDate.now().minusDays(600));
		// Ten days, within every rule, so only the server's lack of usage data can give the
		// message.
		pick(usage, R.id.pickenddate, LocalDate.now().minusDays(590));
		usage.findViewById(R.id.showgraph).performClick();
		assertEquals("Usage Graph is not available for the selected date range.", message());
		// The last two days of January: the picked days compare as days, whatever the length of the months.
		LocalDate february = LocalDate.now().withDayOfYear(32).minusYears(LocalDate.now().getDayOfYear() > 32 ? 0 : 1);
		pick(usage, R.id.pickstartdate, february.minusDays(1));
		pick(usage, R.id.pickenddate, february);
		usage.findViewById(R.id.showgraph).performClick();
		// This time the server sends a chart, so the test waits for the bitmap instead of reading
		// a message.
		Host.waitFor(() -> graph(usage) != null);
		assertEquals(640, graph(usage).getWidth());

		// This account has no AMI meter, so the usage button gives a message instead of a usage
		// screen.
		Host.account("mreader", "Meter606", 0).findViewById(R.id.usagebutton).performClick();
		assertEquals("There is no AMI meter associated with this account.", message());
	}

	/** Reports an outage with a call-back, then sees it reported on the account and on the outage screen. */
	private void reportOutage(String user, String password, String account, Class<?> form, Class<?> infoForm) throws Exception {
		Activity outage = open(Host.account(user, password, 0), R.id.outagebutton);
		assertEquals(form, outage.getClass());
		// The test waits for tempdot to show before touching the form, and treats that as the
		// outage screen having loaded.
		Host.waitFor(() -> outage.findViewById(R.id.tempdot).getVisibility() == View.VISIBLE);
		// Checking call-back makes the contact phone required, which shows as the asterisk in its
		// label.
		outage.findViewById(R.id.rqstCalBakChkBx).performClick();
		assertEquals("*Contact Phone:", text(outage, R.id.cntctphone));
		((EditText) outage.findViewById(R.id.cntctphoneVal1)).setText("502");
		((EditText) outage.findViewById(R.id.cntctphoneVal2)).setText("555");
		((EditText) outage.findViewById(R.id.cntctphoneVal3)).setText("0199");
		((EditText) outage.findViewById(R.id.commentsVal)).setText("Transformer hum, then lights out");
		outage.findViewById(R.id.report).performClick();
		AlertDialog done = alert();
		assertEquals("Reported Successfully.", shadowOf(done).getMessage());
		// The neutral button of the success alert leads to the account screen, which Host.next
		// returns.
		done.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		Activity info = Host.next();
		assertEquals(infoForm, info.getClass());
		// The account row's cell 8 now says "true": the account is marked as having a reported
		// outage.
		assertEquals("true", Data.Account.accountname[0][8]);

		// A second visit finds the saved report. The screen gives its message, refills the
		// comments, phone and call-back from the report, shows an ETOR, and hides Report so it
		// can't be sent twice.
		Activity again = open(info, R.id.outagebutton);
		assertEquals("Outage has been reported for this account.", message());
		assertEquals("Transformer hum, then lights out", text(again, R.id.commentsVal));
		assertEquals("0199", text(again, R.id.cntctphoneVal3));
		assertTrue(((CheckBox) again.findViewById(R.id.rqstCalBakChkBx)).isChecked());
		assertFalse(text(again, R.id.ETORVal).isEmpty());
		assertEquals(View.INVISIBLE, again.findViewById(R.id.report).getVisibility());
		assertEquals(account, text(again, R.id.accountno));
	}

	@Test
	public void phoneReportsAnOutage() throws Exception {
		reportOutage("outphone", "Outage607", "60007-001", ReportOutage.class, AccountInfo.class);
	}

	@Test
	@Config(qualifiers = "xlarge")
	public void xlargeReportsAnOutage() throws Exception {
		reportOutage("outtab", "Outage608", "60008-001", ReportOutage_xlarge.class, AccountInfo_xlarge.class);
	}

	@Test
	public void outageRules() throws Exception {
		Activity outage = open(Host.account("jsmith", "Power123", 0), R.id.outagebutton);
		Host.waitFor(() -> outage.findViewById(R.id.tempdot).getVisibility() == View.VISIBLE);
		outage.findViewById(R.id.rqstCalBakChkBx).performClick();
		outage.findViewById(R.id.report).performClick();
		// With call-back checked and every phone part empty, the required rule fires first.
		assertEquals("Contact Phone: The Required field cannot be empty.", message());
		((EditText) outage.findViewById(R.id.cntctphoneVal1)).setText("502");
		((EditText) outage.findViewById(R.id.cntctphoneVal2)).setText("55");
		// The middle part has two digits where the valid report used three, so the number is now
		// present but invalid.
		outage.findViewById(R.id.report).performClick();
		assertEquals("Contact Phone: Invalid Contact Phone Number.", message());
	}

	/** Opens the outage map from the screen: its pop-up shows one button, Close, which closes it. */
	private static void outageMapCloses(Activity screen) throws Exception {
		screen.findViewById(R.id.outagMap).performClick();
		// The map pop-up is recognized as the latest shown dialog that contains the webview, so
		// any earlier dialog is skipped.
		Host.waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.webview) != null);
		Dialog map = ShadowDialog.getLatestDialog();
		// Close must be the only text in the pop-up.
		assertEquals(Arrays.asList("Close"), Host.texts(map.getWindow().getDecorView()));
		assertEquals("[]", Host.unwired(map.getWindow().getDecorView()).toString());
		(Data.Account.xlargeScreen ? map.findViewById(R.id.close) : map.findViewById(R.id.closePop)).performClick();
		// The close button's id differs by layout (close on xlarge, closePop on the phone), chosen
		// by Data.Account.xlargeScreen; either click must dismiss the dialog.
		assertFalse(map.isShowing());
	}

	@Test
	public void phoneOutageMapClosesByItsOneButton() throws Exception {
		outageMapCloses(Host.account("jsmith", "Power123", 0));
	}

	@Test
	@Config(qualifiers = "xlarge")
	public void xlargeOutageMapClosesByItsOneButtonOnTheAccountAndTheOutageScreen() throws Exception {
		Activity info = Host.account("jsmith", "Power123", 0);
		outageMapCloses(info);
		// On xlarge the outage screen also carries the map button, so it is checked after the
		// account screen in the same session.
		outageMapCloses(open(info, R.id.outagebutton));
	}

	/** The outage viewer, from the options menu of the login screen: the page the settings give, titled by them. */
	private void outageViewer(Class<?> form) throws Exception {
		Activity login = Host.launch();
		RoboMenu menu = new RoboMenu(login);
		login.onCreateOptionsMenu(menu);
		// Create is followed by prepare, as the framework does, so an item hidden or shown in
		// prepare is seen in its final state.
		login.onPrepareOptionsMenu(menu);
		MenuItem item = menu.findItem(R.id.outageViewr);
		assertTrue(item.isVisible());
		assertEquals("Outage Viewer", item.getTitle().toString());
		// Selecting the item starts the viewer, which Host.next returns.
		login.onOptionsItemSelected(item);
		Activity viewer = Host.next();
		assertEquals(form, viewer.getClass());
		// The viewer's WebView must load exactly this page, which is built from the settings the
		// server gave at start.
		assertEquals("https://localhost/SmartApps/OutageMap.aspx?view=map",
				shadowOf((WebView) viewer.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void phoneOpensTheOutageViewer() throws Exception {
		outageViewer(OutageViewer.class);
	}

	@Test
	@Config(qualifiers = "xlarge")
	public void xlargeOpensTheOutageViewer() throws Exception {
		outageViewer(OutageViewer_xlarge.class);
	}

	// ---- stack traces: the server keeps each one and prints it to its log ----

	/** The stack traces the server has received, from its log. */
	private static List<String> keptTraces() throws Exception {
		// The whole log is read each time, so traces from earlier tests in the run can appear as
		// well; callers filter by their own message.
		String log = new String(Files.readAllBytes(Paths.get("target/stubserver.log")), "UTF-8");
		// Text before the first header becomes element 0, which is dropped. A log with no trace
		// splits into one element and so gives an empty list.
		List<String> traces = new ArrayList<String>(Arrays.asList(log.split("Stack trace received:\n")));
		traces.remove(0);
		return traces;
	}

	/**
	 * A crash on the screen's thread: its uncaught-exception handler sends the trace from a thread
	 * of its own, which then shows a dialog and loops. Gives that dialog's message once it shows,
	 * and ends that thread's loop.
	 */
	private static String crash(String message) throws Exception {
		// Calls the current thread's handler directly instead of throwing, so the test thread
		// keeps running.
		Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException(message));
		// The crash dialog is the AlertDialog whose decor view has a handler on a looper other
		// than the main one, that is, on the sending thread.
		Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().getWindow().getDecorView().getHandler() != null
				&& ShadowDialog.getLatestDialog().getWindow().getDecorView().getHandler().getLooper() != Looper.getMainLooper());
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		// quitSafely ends that thread's loop after its pending messages, so the thread doesn't
		// keep looping after the test.
		d.getWindow().getDecorView().getHandler().getLooper().quitSafely();
		// String.valueOf turns the CharSequence message, or null, into a String.
		return String.valueOf(shadowOf(d).getMessage());
	}

	@Test
	public void phoneSendsACrashStackTrace() throws Exception {
		Activity info = Host.account("jsmith", "Power123", 0);
		assertEquals(AccountInfo.class, info.getClass());
		assertEquals("An unexpected error has occurred. The application will now close.", crash("Dial count out of range"));
		// findFirst().get() throws NoSuchElementException, failing the test, if the server logged
		// no trace with this message.
		String trace = keptTraces().stream().filter(t -> t.contains("Dial count out of range")).findFirst().get();
		// The kept trace starts with the open account's number, then an Account Info line, then
		// the exception message.
		assertTrue(trace, trace.startsWith("Account: 10001-001\nAccount Info:\nDial count out of range\n"));
		assertTrue(trace, trace.contains("java.lang.IllegalStateException"));
	}

	@Test
	@Config(qualifiers = "xlarge")
	public void xlargeSendsACrashStackTrace() throws Exception {
		Host.launch();
		// No account is open at login, so the Account line is empty; here the dialog's message
		// itself starts with the trace text.
		assertTrue(crash("Login form lost its fields").startsWith("Account: Account Info:\nLogin form lost its fields\n"));
		String trace = keptTraces().stream().filter(t -> t.contains("Login form lost its fields")).findFirst().get();
		assertTrue(trace, trace.startsWith("Account: Account Info:\nLogin form lost its fields\n"));
	}
}
