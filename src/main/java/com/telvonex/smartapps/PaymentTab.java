package com.telvonex.smartapps;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.telvonex.smartapps.actvtmangngservs.TabActvtsMngr;
import com.telvonex.smartapps.util.NavigationListener;

import java.util.HashMap;
import java.util.Timer;

/**
 * This class is responsible for the loading and Display of the Payment Tab. It
 * contains two Tabs Credit Card, E-Check.
 */

public class PaymentTab extends TabActvtsMngr {
	public String setLocations;
	HashMap<String, Object> intntValues;
	Timer mTimerSeconds;
	SharedPreferences app_Preferences;
	String CCProfile;
	String ECheckProfile;
	protected Message listener;

	String accno = null;
	String viewL = null;
	String accL = null;
	String mbrsep = null;
	boolean check = false;
	String[] listAll = null;
	String account = null;
	String amount = null;
	RadioButton radioButton;
	boolean info = false;
	boolean loc = false;
	boolean bill = false;
	boolean tSuccess = false;
	boolean acc = false;
	boolean payhis = false;
	boolean usage = false;
	boolean outage = false;
	boolean alt = false;
	boolean exit = false;
	Button accbutton;
	Button billbutton;
	Button meterRead;
	Button estimateBill;
	Button accountProfile;
	Button eNotifications;
	Button autoPay;
	Button levelizedbilling;
	int pos;
	Intent i;
	Button paybutton;
	Button payhisbutton;
	Button usagebutton;
	Button outagebutton;
	Button alertsbutton;
	String errMessage;
	int buttonlength;
	private ImageView imgView;
	private Gallery gallery;
	boolean errHandling = false;
	boolean version = false;

	private Integer[] Imgid = { R.drawable.c, R.drawable.aa, R.drawable.ab,
			R.drawable.ad, R.drawable.ae, R.drawable.af, R.drawable.ag };
	private Integer[] Imgido = { R.drawable.c, R.drawable.aa, R.drawable.ab,
			R.drawable.ad, R.drawable.ae };
	private Integer[] Imgidu = { R.drawable.c, R.drawable.aa, R.drawable.ab,
			R.drawable.ad, R.drawable.af, R.drawable.ag };
	private Integer[] Imgiduo = { R.drawable.c, R.drawable.aa, R.drawable.ab,
			R.drawable.ad };
	private final String NAMESPACE = Data.Account.NAMESPACE;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title bar is removed only on platform versions below 3.0; later versions keep the
		// window title feature unchanged.
		if (Data.Account.osVersion < 3.0) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		setContentView(R.layout.paymenttab);

		// Any uncaught exception on the main thread is reported as a "Communication Failure" toast
		// and then passed on to the default handler.
		final Thread.UncaughtExceptionHandler defaultHandler = Thread
				.getDefaultUncaughtExceptionHandler();
		Thread.currentThread().setUncaughtExceptionHandler(
				new Thread.UncaughtExceptionHandler() {
					@Override
					public void uncaughtException(Thread myThread,
							Throwable myException) {
						// The toast is shown from a fresh thread because the failing thread cannot
						// be relied on to run its own message loop anymore.
						new Thread() {
							@Override
							public void run() {

								Looper.prepare(); // necessary to create a
													// message queue

								Toast.makeText(PaymentTab.this,
										"Communication Failure",
										Toast.LENGTH_LONG).show();

								// Looper.loop() never returns, so this helper thread stays alive
								// for as long as the process runs.
								Looper.loop(); // start looping

							}
						}.start();
						if (defaultHandler != null) {
							defaultHandler.uncaughtException(myThread, myException);
						}
					}
				});
		// Marks the payment screen as the current activity, with the value 5, for code that reads
		// this shared field.
		Data.Account.currentActivity = 5;

		// Get the bundled arguments from previous activity
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			viewL = extras.getString("viewmybill");
			accL = extras.getString("AccountList");
			mbrsep = extras.getString("mbrsep");
			accno = extras.getString("AccountNo");
			pos = extras.getInt("position");
			account = extras.getString("Account");
			amount = extras.getString("Amount");
		}
		// Copies the extras into the shared fields of TabActvtsMngr so that other screens see the
		// same account context; they stay null or 0 when no extras were passed.
		TabActvtsMngr.viewL = viewL;
		TabActvtsMngr.accL = accL;
		TabActvtsMngr.accno = accno;
		TabActvtsMngr.mbrsep = mbrsep;
		TabActvtsMngr.pos = pos;

		intntValues = new HashMap<String, Object>();

		intntValues.put("accL", accL);
		intntValues.put("accno", accno);
		intntValues.put("mbrsep", mbrsep);
		// pos is stored as an Integer, and it is 0 when the extras are missing.
		intntValues.put("pos", pos);

		// Set the Labels based on the Activity
		TextView labelname = (TextView) findViewById(R.id.accountname);
		labelname.setText("Payment");

		TextView acct = (TextView) findViewById(R.id.accountno);
		acct.setText(mbrsep);

		app_Preferences = PreferenceManager
				.getDefaultSharedPreferences(PaymentTab.this);
		// A null value means no locations have been saved yet, so the location lookup has to run.
		setLocations = app_Preferences.getString("prefLocations", null);

		if (setLocations != null) {

			Data.Account.locationDetails = setLocations;

			// Both branches keep the existing flag, so a stored location list never forces a new
			// lookup on its own.
			if (Data.Account.callGetLocation == true) {
				Data.Account.callGetLocation = true;
			} else {
				Data.Account.callGetLocation = false;
			}

		} else {
			Data.Account.callGetLocation = true;
		}

		try {
			getResources();
			TabHost tabHost = getTabHost(); // The activity TabHost
			TabHost.TabSpec spec; // Resusable TabSpec for each tab
			Intent creditntent; // Reusable Intent for each tab

			// Create an Intent to launch an Activity for the tab (to be reused)
			creditntent = new Intent().setClass(this, CreditCard.class);
			creditntent.putExtra("Account", account);
			creditntent.putExtra("Amount", amount);
			creditntent.putExtra("position", pos);
			creditntent.putExtra("mbrsep", mbrsep);
			creditntent.putExtra("AccountList", accL);
			// CCProfile and ECheckProfile are never assigned in this class, so both tabs get a
			// null profile extra.
			creditntent.putExtra("ccprofile", CCProfile);
			creditntent.putExtra("accno", accno);

			// Initialize a TabSpec for each tab and add it to the TabHost
			spec = tabHost
					.newTabSpec("Credit Card")
					.setIndicator("Credit Card")
					.setContent(creditntent);
			tabHost.addTab(spec);

			// Do the same for the other tabs
			Intent intent7 = new Intent().setClass(this, ECheck.class);
			intent7.putExtra("Account", account);
			intent7.putExtra("Amount", amount);
			intent7.putExtra("mbrsep", mbrsep);
			intent7.putExtra("position", pos);
			intent7.putExtra("AccountList", accL);
			intent7.putExtra("echeckprofile", ECheckProfile);
			intent7.putExtra("accno", accno);
			spec = tabHost
					.newTabSpec("E-Check")
					.setIndicator("E-Check")
					.setContent(intent7);
			tabHost.addTab(spec);

			// Tab sizes are fixed in pixels and can only be set after both tabs have been added,
			// since getChildAt returns null for tabs that do not exist yet.
			tabHost.getTabWidget().getChildAt(0).getLayoutParams().height = 50;
			tabHost.getTabWidget().getChildAt(0).getLayoutParams().width = 100;

			tabHost.getTabWidget().getChildAt(1).getLayoutParams().height = 50;
			tabHost.getTabWidget().getChildAt(1).getLayoutParams().width = 100;

			// Setting 7 containing "0", or an account field 11 containing "01", leaves only the
			// Credit Card tab; the tab keeps the selected (black) colour.
			if (Data.Account.AppSettings[0][7].contains("0")
					|| Data.Account.accountname[pos][11].contains("01")) {
				// only the Credit Card tab is offered; the E-Check tab is hidden
				tabHost.getTabWidget().getChildAt(0)
						.setBackgroundColor(Color.parseColor("#000000"));
				tabHost.getTabWidget().getChildAt(1).setVisibility(View.GONE);
			} else {

				// When credit cards are disabled, the E-Check tab is selected and coloured as
				// selected, and the hidden Credit Card tab gets the unselected colour.
				if (Data.Account.disblCrdCard) {

					tabHost.getTabWidget().getChildAt(0).setVisibility(View.GONE);

					tabHost.getTabWidget().getChildAt(1)
							.setBackgroundColor(Color.parseColor("#000000"));

					tabHost.getTabWidget().getChildAt(0)
							.setBackgroundColor(Color.parseColor("#1A5884"));

					tabHost.setCurrentTab(1);

				} else {

					tabHost.getTabWidget().getChildAt(0)
							.setBackgroundColor(Color.parseColor("#000000"));

					tabHost.getTabWidget().getChildAt(1)
							.setBackgroundColor(Color.parseColor("#1A5884"));

					tabHost.setCurrentTab(0);

				}

			}

			// Every tab is first reset to the unselected colour, and then only the current tab is
			// painted black, so exactly one tab shows as selected.
			tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
				@Override
				public void onTabChanged(String arg0) {

					for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
						// Unselected
						tabHost.getTabWidget()
								.getChildAt(i)
								.setBackgroundColor(Color.parseColor("#1A5884"));
					}

					// Selected
					tabHost.getTabWidget()
							.getChildAt(tabHost.getCurrentTab())
							.setBackgroundColor(Color.parseColor("#000000"));
				}
			});

			imgView = (ImageView) findViewById(R.id.ImageView01);

			// Set invisible the default scroll bar of scroll view and
			// horizontal scroll view
			ScrollView sView = (ScrollView) findViewById(R.id.pts_scrollView);
			sView.setVerticalScrollBarEnabled(false);
			sView.setHorizontalScrollBarEnabled(false);
			HorizontalScrollView hsView = (HorizontalScrollView) findViewById(R.id.pts_hscrollView);
			hsView.setVerticalScrollBarEnabled(false);
			hsView.setHorizontalScrollBarEnabled(false);

			// Assigning all the Navigation Buttons, Images, Labels to variables
			accbutton = (Button) findViewById(R.id.accbutton);
			billbutton = (Button) findViewById(R.id.billbutton);
			paybutton = (Button) findViewById(R.id.paybutton);
			payhisbutton = (Button) findViewById(R.id.payhisbutton);
			usagebutton = (Button) findViewById(R.id.usagebutton);
			outagebutton = (Button) findViewById(R.id.outagebutton);
			alertsbutton = (Button) findViewById(R.id.alertsbutton);

			meterRead = (Button) findViewById(R.id.MeterReading);
			estimateBill = (Button) findViewById(R.id.estimatBill);
			accountProfile = (Button) findViewById(R.id.acctPrfl);
			eNotifications = (Button) findViewById(R.id.eNotifications);
			autoPay = (Button) findViewById(R.id.autoPay);
			levelizedbilling = (Button) findViewById(R.id.levelizedBilling);

			// These backgrounds mark Payment as the active item in the navigation bar.
			accbutton.setBackgroundResource(R.drawable.aa);
			paybutton.setBackgroundResource(R.drawable.c);

			// for disbling Controls if the values are Zero.
			try {
				// The whole visibility block is guarded by one catch, so a missing setting or a
				// short account row leaves the remaining buttons visible.
				if (Data.Account.AppSettings[0][3].contains("0")) {
					// outages are not enabled in the app settings
					outagebutton.setVisibility(View.GONE);
				} else {
					// If the Account status is Inactive Account no outages
					// should allow to the members.
					if (Data.Account.accountname[pos][2].contains("INACTIVE")
							|| Data.Account.accountname[pos][2]
									.contains("NEW APPLICANT")
							|| Data.Account.accountname[pos][2]
									.contains("PREVIOUS ACCOUNT")) {
						outagebutton.setVisibility(View.GONE);
					}
				}
				// for disbling Usage Control if the values are Zero.
				if (Data.Account.AppSettings[0][4].contains("0")) {
					usagebutton.setVisibility(View.GONE);
				}

				// Meter reading and bill estimate are shown only when parameter 19 is non-zero and
				// account field 13 starts with 'a', ignoring case. An empty field hides them.
				if (Data.Account.INT_COOPPARM_19 == 0
						|| !Data.Account.accountname[pos][13].trim().toLowerCase()
								.startsWith("a")) {
					meterRead.setVisibility(View.GONE);
					estimateBill.setVisibility(View.GONE);
				} else {
					meterRead.setVisibility(View.VISIBLE);
					estimateBill.setVisibility(View.VISIBLE);
				}

				// for disbling Alert Control if the values get as Zero.
				if (Integer.parseInt(Data.Account.AppSettings[0][6]) == 0) {
					alertsbutton.setVisibility(View.GONE);
					// If the Account status is Inactive Account no alerts
					// should allow to the members.
				} else if (Data.Account.accountname[pos][2].trim().toUpperCase()
						.equals("INACTIVE")
						|| Data.Account.accountname[pos][2].trim()
								.toUpperCase().equals("PREVIOUS ACCOUNT")) {
					alertsbutton.setVisibility(View.GONE);
				}

				// E-Notifications are hidden unless the notification flag is
				// set and the member's parameters and eBill / eDelinquent
				// settings allow them
				if (Data.Account.ENotificationFlag != 1
						|| (!Data.Account.SECONDPARM_105.trim().equals("E") && !Data.Account.SECONDPARM_108
								.trim().equals("E"))
						|| (Data.Account.EBillParm != 1 && Data.Account.EDelinquentParm != 1)
						|| (!Data.Account.SECONDPARM_105.trim().equals("E") && Data.Account.EDelinquentParm != 1)
						|| (!Data.Account.SECONDPARM_108.trim().equals("E") && Data.Account.EBillParm != 1)) {
					eNotifications.setVisibility(View.GONE);
				}

				// for disbling Auto-pay if the values are Zero.
				if (Data.Account.AutoPayFlag == 0) {
					autoPay.setVisibility(View.GONE);
				}
				// for disbling Levelized-billing if the values are Zero.
				if (Data.Account.levelBlngParm == 0
						&& Data.Account.budgetBlngParm == 0) {
					levelizedbilling.setVisibility(View.GONE);
				}
			} catch (Exception e) {
			}

			// Fetching the Device Specific id
			String androidId = Settings.System.getString(
					getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
			intntValues.put("hrdwrId", androidId);
			// The base class must receive the map before the NavigationListener uses it.
			super.intntValues = intntValues;
			super.app_Preferences = app_Preferences;
			TabActvtsMngr.setLocations = setLocations;

			// Attaching the NavigationListener class to the Navigation Button
			NavigationListener NavBarListener = new NavigationListener(this,
					intntValues);
			billbutton.setOnClickListener(NavBarListener);
			accbutton.setOnClickListener(NavBarListener);
			payhisbutton.setOnClickListener(NavBarListener);
			usagebutton.setOnClickListener(NavBarListener);
			outagebutton.setOnClickListener(NavBarListener);
			alertsbutton.setOnClickListener(NavBarListener);
			meterRead.setOnClickListener(NavBarListener);
			estimateBill.setOnClickListener(NavBarListener);
			accountProfile.setOnClickListener(NavBarListener);
			eNotifications.setOnClickListener(NavBarListener);
			autoPay.setOnClickListener(NavBarListener);
			levelizedbilling.setOnClickListener(NavBarListener);
			ImageView view = (ImageView) findViewById(R.id.image);
			Button home = (Button) findViewById(R.id.home);
			Button signout = (Button) findViewById(R.id.signout);
			signout.setOnClickListener(NavBarListener);

			home.setOnClickListener(NavBarListener);
		} catch (Exception ex) {
			Toast toast = Toast.makeText(this, ex.getMessage(),
					Toast.LENGTH_SHORT);
			toast.show();
		}
	}

	/**
	 * Image Id change when click on Menu Buttons like Account, Bill, payment
	 * and so on.
	 */
	protected void getImageChange() {
		accbutton.setBackgroundResource(R.drawable.aa);
		billbutton.setBackgroundResource(R.drawable.ab);
		paybutton.setBackgroundResource(R.drawable.ac);
		payhisbutton.setBackgroundResource(R.drawable.ad);
		usagebutton.setBackgroundResource(R.drawable.ae);
		outagebutton.setBackgroundResource(R.drawable.af);
		alertsbutton.setBackgroundResource(R.drawable.ag);
	}

	/** Called when the Backpress button is clicked; the press is ignored. */
	@Override
	public void onBackPressed() {
		// Back presses are swallowed, so the user can leave this screen only through the
		// navigation buttons.
		return;
	}
}
