/*
 * Runs first at launch and again after sign-off or a fatal error. onCreate records the OS version,
 * host, screen size and device id in Data.Account, then starts taskSettings. That task calls
 * GetAppSettings off the UI thread, and setSettings copies the answer into Data.Account. On
 * success it opens Login or Login_xlarge with a cleared back stack and finishes itself. On any
 * failure it shows the maintenance text and Restart, which runs a fresh task.
 */
package com.telvonex.smartapps;

import java.util.ArrayList;
import java.util.Arrays;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.telvonex.smartapps.network.ServiceConnection;
import com.telvonex.smartapps.util.UtilMethods;
import com.telvonex.smartapps.xlarge.Login_xlarge;

/**
 * The launcher, and the screen every sign-off, time-out, fatal error and host change comes back
 * to. It reads the host setting, decides the screen form, fetches the server-driven settings and
 * then opens the login of that form with a cleared back stack. When the server can't be reached
 * it shows the maintenance text, and Restart tries again.
 */
public class Splash extends Activity {
	TextView maintenance, testingText;
	Button restart;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Appending ".0" guarantees a second part. "4.4.2" becomes 4.4, and a release of "11"
		// becomes "11.0" and gives 11.0.
		String[] release = (Build.VERSION.RELEASE + ".0").split("\\.");
		Data.Account.osVersion = Double.parseDouble(release[0] + "." + release[1]);
		// Window features must be requested before setContentView; below 3.0 the title bar is
		// removed.
		if (Data.Account.osVersion < 3.0)
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.flash);

		SharedPreferences app_Preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// The stored "hostText1" wins; without it the current Data.Account.Host stays.
		Data.Account.Host = app_Preferences.getString("hostText1", Data.Account.Host);
		// True only for the XLARGE size class; this flag picks the login screen below and the
		// spinner adapters in other screens.
		Data.Account.xlargeScreen = (getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE;
		Data.Account.hardware = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		Data.Account.pkgName = getPackageName();
		// The host setting is always offered; the label tells which host the app talks to.
		Data.Account.hostSetsVisble = true;

		// After a user time-out the shared counter is cancelled and the flag reset, so the timer
		// does not keep running.
		if (Data.Account.usertimeout) {
			Data.Account.counter.cancel();
			Data.Account.usertimeout = false;
		}
		Data.Account.currentActivity = 0;
		Data.Account.authSrvxExctd = false;

		maintenance = (TextView) findViewById(R.id.maintenance);
		restart = (Button) findViewById(R.id.restart);
		testingText = (TextView) findViewById(R.id.testingText);
		testingText.setText("Host: " + Data.Account.Host);
		restart.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Each click needs a new task object, because an AsyncTask instance can run only
				// once.
				new taskSettings().execute();
			}
		});
		new taskSettings().execute();
	}

	/** Fetches the server-driven settings, then goes on to the login. */
	class taskSettings extends AsyncTask<Void, Void, Boolean> {

		protected void onPreExecute() {
			// Resets the network-failure flag and hides the failure views, so a retry starts from
			// a clean state.
			ServiceConnection.ntwrkFlr = false;
			maintenance.setVisibility(View.GONE);
			restart.setVisibility(View.GONE);
		}

		/**
		 * Any error status or exception returns false, including a parse failure inside
		 * setSettings. Settings assigned before such a throw stay in Data.Account.
		 */
		protected Boolean doInBackground(Void... params) {
			ServiceConnection client = new ServiceConnection(Data.Account.Host, "GetAppSettings", "http://tempuri.org/GetAppSettings");
			try {
				client.Execute();
				if (client.getErrorStatus())
					return false;
				setSettings(client.getResponse());
				return true;
			} catch (Exception e) {
				return false;
			}
		}

		protected void onPostExecute(Boolean ok) {
			if (!ok) {
				maintenance.setVisibility(View.VISIBLE);
				restart.setVisibility(View.VISIBLE);
				return;
			}
			Intent i = new Intent(Splash.this, Data.Account.xlargeScreen ? Login_xlarge.class : Login.class);
			// NEW_TASK together with CLEAR_TASK empties the back stack, so back from the login
			// cannot return to any earlier screen.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(i);
			finish();
		}
	}

	/**
	 * Tags S0 to S31 fill AppSettings[0][0..31], and an absent or empty tag leaves null. Each
	 * Integer.parseInt throws on non-numeric text, which fails the whole task.
	 */
	private static void setSettings(String res) throws Exception {
		UtilMethods util = new UtilMethods();
		String[][] settings = new String[1][32];
		for (int i = 0; i < 32; i++)
			settings[0][i] = value(util, res, "S" + i, null);
		Data.Account.AppSettings = settings;
		Data.Account.INT_COOPPARM_19 = Integer.parseInt(value(util, res, "INT_COOPPARM_19", "0"));
		Data.Account.INT_COOPPARM_35 = Integer.parseInt(value(util, res, "INT_COOPPARM_35", "0"));
		Data.Account.INT_COOPPARM_36 = Integer.parseInt(value(util, res, "INT_COOPPARM_36", "0"));
		Data.Account.INT_COOPPARM_26 = Integer.parseInt(value(util, res, "INT_COOPPARM_26", "0"));
		Data.Account.THIRDPARM_86 = Integer.parseInt(value(util, res, "THIRDPARM_86", "0"));
		Data.Account.THIRDPARM_128 = Integer.parseInt(value(util, res, "THIRDPARM_128", "0"));
		// A default of " " rather than null lets ViewMyBill trim and compare these values without
		// a null check.
		Data.Account.SECONDPARM_105 = value(util, res, "SECONDPARM_105", " ");
		Data.Account.SECONDPARM_108 = value(util, res, "SECONDPARM_108", " ");
		Data.Account.ENotificationFlag = Integer.parseInt(value(util, res, "ENotificationFlag", "0"));
		Data.Account.AutoPayFlag = Integer.parseInt(value(util, res, "AutoPayFlag", "0"));
		Data.Account.AutopayFlagMsg = value(util, res, "AutopayFlagMsg", null);
		Data.Account.COOPPARM_15 = value(util, res, "COOPPARM_15", null);
		Data.Account.COOPPARM_156 = value(util, res, "COOPPARM_156", null);
		Data.Account.COOPPARM_150 = value(util, res, "COOPPARM_150", null);
		Data.Account.levelBlngParm = Integer.parseInt(value(util, res, "levelBlngParm", "0"));
		Data.Account.budgetBlngParm = Integer.parseInt(value(util, res, "budgetBlngParm", "0"));
		Data.Account.EBillParm = Integer.parseInt(value(util, res, "EBillParm", "0"));
		Data.Account.EDelinquentParm = Integer.parseInt(value(util, res, "EDelinquentParm", "0"));
		Data.Account.disblCrdCard = Boolean.parseBoolean(value(util, res, "disblCrdCard", "false"));
		Data.Account.outgCalBakFlg = Integer.parseInt(value(util, res, "outgCalBakFlg", "0"));
		Data.Account.forceUpdate = Integer.parseInt(value(util, res, "forceUpdate", "0"));
		Data.Account.showForcMsg = Boolean.parseBoolean(value(util, res, "showForcMsg", "false"));
		Data.Account.forceMsg = value(util, res, "forceMsg", null);
		Data.Account.forceBtns = value(util, res, "forceBtns", null);
		// Unlike the other integer settings, anyOne defaults to 1.
		Data.Account.anyOne = Integer.parseInt(value(util, res, "anyOne", "1"));
		Data.Account.updateUrl = value(util, res, "updateUrl", null);
		ArrayList<String[]> cards = util.parseListofTagsAndValues("cardTypes", "data", res);
		// Only the children of the first cardTypes item are kept, so
		// <cardTypes><a>VISA</a><b>MC</b></cardTypes> gives [VISA, MC]; with no such item the list
		// is null.
		Data.Account.cardTypes = cards.isEmpty() ? null : new ArrayList<String>(Arrays.asList(cards.get(0)));
	}

	/** The text of the tag, or the default when the answer has none. */
	private static String value(UtilMethods util, String res, String tag, String dflt) {
		// getTheNodeValue throws for an absent or empty tag, so both cases yield the default. The
		// text is not trimmed, so " 1" would make the parseInt calls throw.
		try {
			return util.getTheNodeValue(res, tag);
		} catch (Exception e) {
			return dflt;
		}
	}
}
