package com.telvonex.smartapps;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

/**
 * The app's host for the tests: the device it runs on (host setting, device id), the stand-in
 * server it talks to, and the user's way through the screens: start from Splash, follow each
 * screen the app opens, wait for the server's answers.
 */
public class Host {
	public static final String DEVICE_ID = "3f6c2a91d0b7e458";

	/**
	 * Starts the stand-in server as a child process, once for the whole test run, unless one is
	 * listening already.
	 */
	public static void startServer() throws Exception {
		if (listening())
			return;
		String java = System.getProperty("java.home") + "/bin/java";
		Process p = new ProcessBuilder(java, "-cp", "target/classes", "-Dstubserver.keystore=target/tls/server.p12",
				"stubserver.SoapServer", "443").redirectOutput(new File("target/stubserver.log"))
				.redirectErrorStream(true).start();
		System.setProperty("stubserver.pid", String.valueOf(p.pid()));
		Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
		long end = System.currentTimeMillis() + 30000;
		while (!listening()) {
			if (!p.isAlive() || System.currentTimeMillis() > end)
				throw new IllegalStateException("the stand-in server did not start; see target/stubserver.log");
			Thread.sleep(200);
		}
	}

	private static boolean listening() {
		try (Socket s = new Socket()) {
			s.connect(new InetSocketAddress("localhost", 443), 500);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static void stopServer() throws Exception {
		String pid = System.getProperty("stubserver.pid");
		if (pid != null)
			ProcessHandle.of(Long.parseLong(pid)).ifPresent(h -> {
				h.destroy();
				h.onExit().join();
			});
		System.clearProperty("stubserver.pid");
	}

	/** Another screen covers this one (the system stops it) while it waits; gives its wait dialog. */
	public static Dialog covered(Activity screen) throws Exception {
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		Dialog wait = ShadowDialog.getLatestDialog();
		InstrumentationRegistry.getInstrumentation().callActivityOnStop(screen);
		return wait;
	}

	/** Runs the steps while the stand-in server is down, then starts it again. */
	public static void serverDown(AutoPayTest.Steps steps) throws Exception {
		stopServer();
		try {
			steps.run();
		} finally {
			startServer();
		}
	}

	/**
	 * The device: the host setting points at this machine, and it has a device id, which a device
	 * also gives where it is read from Settings.System (moved to Settings.Secure).
	 */
	public static void setUpDevice() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("hostText1", "localhost").commit();
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
		Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
	}

	/** Starts the app from its launcher and follows it to the first screen it settles on. */
	public static Activity launch() throws Exception {
		startServer();
		setUpDevice();
		Robolectric.buildActivity(Splash.class).setup();
		return next();
	}

	/** Signs in from the start and taps the account list's row once listed; gives the account screen, loaded. */
	public static Activity account(String user, String password, int row) throws Exception {
		Activity login = launch();
		((EditText) login.findViewById(R.id.edittext1)).setText(user);
		((EditText) login.findViewById(R.id.edittext2)).setText(password);
		login.findViewById(R.id.login).performClick();
		return AccountTest.open(AccountTest.rows(next()), row);
	}

	/** Waits for the app to open its next screen, and creates it as the system would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next() throws Exception {
		final Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(started[0].getComponent().getClassName());
		return (T) Robolectric.buildActivity(cls, started[0]).setup().get();
	}

	/** Runs the main looper until the condition holds, while the app's background tasks run. */
	public static void waitFor(BooleanSupplier condition) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting");
			Thread.sleep(20);
		}
	}

	/** Waits for a dialog to be shown and gives it. */
	public static Dialog dialog() throws Exception {
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	/** The texts the user sees on a screen or in a dialog, in order. */
	public static List<String> texts(View root) {
		List<String> texts = new ArrayList<String>();
		for (View v : shown(root, new ArrayList<View>()))
			if (v instanceof TextView && ((TextView) v).getText().length() > 0)
				texts.add(((TextView) v).getText().toString());
		return texts;
	}

	/** The labels of the buttons shown on a screen or in a dialog that nothing answers a tap on. */
	public static List<String> unwired(View root) {
		List<String> labels = new ArrayList<String>();
		for (View v : shown(root, new ArrayList<View>()))
			if (v instanceof Button && !(v instanceof CompoundButton) && !v.hasOnClickListeners())
				labels.add(((Button) v).getText().toString());
		return labels;
	}

	/** The views the user sees, in order: a hidden view hides all it holds. */
	private static List<View> shown(View v, List<View> views) {
		if (v.getVisibility() != View.VISIBLE)
			return views;
		views.add(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				shown(((ViewGroup) v).getChildAt(i), views);
		return views;
	}
}
