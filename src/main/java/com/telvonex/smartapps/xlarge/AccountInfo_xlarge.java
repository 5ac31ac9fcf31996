/*
 * Shows the details of one account on large screens and hosts its payment, push-notification and
 * outage-map actions. onCreate reads the intent extras, copies the account context into
 * CountTimer's static fields, lays out the side menu for the current orientation and wires every
 * button. For accounts whose status is neither INACTIVE nor PREVIOUS ACCOUNT, it first runs
 * taskDoSomething to fetch the device status; that task's onPostExecute then fills the screen
 * through getOutageList, getRegDevice and getAccountInfoData. The account table is the shared
 * static Data.Account.accountname, addressed by pos. The row checkboxes of MyCustomAdapter keep
 * the running total cal1, the flag list and Data.Account.arrayBoolean in step, and the
 * multi-account pay handler reads them. The push toggle reuses taskDoSomething through the reg,
 * regEnable and regDisable flags, which the task clears once its background work ends.
 */
package com.telvonex.smartapps.xlarge;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.telvonex.smartapps.Data;
import com.telvonex.smartapps.R;
import com.telvonex.smartapps.actvtmangngservs.CountTimer;
import com.telvonex.smartapps.adapters.PPMBalListAdapter;
import com.telvonex.smartapps.cryptingUtil.CryptingUtil;
import com.telvonex.smartapps.network.ServiceConnection;
import com.telvonex.smartapps.util.AlertBoxes;
import com.telvonex.smartapps.util.NavigationListener;
import com.telvonex.smartapps.util.OnProgrsBakgrndProcess;
import com.telvonex.smartapps.util.UtilMethods;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

import org.ksoap2.serialization.SoapObject;

public class AccountInfo_xlarge extends CountTimer {
	/**
	 * Set when a service call inside taskDoSomething throws; it is cleared in onPreExecute and
	 * gates whether the response is read at all.
	 */
	boolean errHandling = false;
	String errMessage;
	/**
	 * Member separator from the intent extras; it is shown as the account number label, and its
	 * dashes are removed before it is sent as a service parameter.
	 */
	String mbrsep;
	/**
	 * Row index into Data.Account.accountname for the account on screen; every status, due date,
	 * balance and flag lookup for this account goes through it.
	 */
	int pos;
	String accL, accno;
	Button accbutton, billbutton, paybutton, payhisbutton, usagebutton,
			outagebutton, alertsbutton, optionsbutton, outageMap;
	public RelativeLayout meterRead, estimatBill, accountProfile,
			eNotifications, autoPay, levelizedbilling;
	ProgressBar myProgressBar;
	private ImageView imgView;
	TextView servicetext, activetext, duetext, duetext1, baltext, totalbal,
			outdis, textLabe2, textLabel, textLabe3;
	/**
	 * Text of the balance label including its "$" prefix; the single-account pay handler and
	 * getAccountInfoData parse or search it instead of the raw table value.
	 */
	String checkpaynowa;
	SharedPreferences app_Preferences;
	public String setLocations;
	public String setProfile;
	String deviceId;
	ListView myListView;
	Button paynowa, paynowb;
	AlertBoxes alBoxes;
	SoapObject Request;
	ToggleButton tbut;
	String totalbalance;
	String value;
	/**
	 * Parallel per-row copies of account number, balance and due date, sized to the account table
	 * by getAccountInfoData and read by MyCustomAdapter for each row.
	 */
	String[] AccnoList = null, AccbalList = null, AccdateList = null;
	/**
	 * Running total of the checked rows; it starts from the field default of 0, calcTotAmtDue adds
	 * to it and calcToAmtDueonUnChk subtracts from it.
	 */
	double cal1;
	/**
	 * Parsed balance of each row, filled once in getAccountInfoData so the checkbox handlers can
	 * add or subtract it without parsing again.
	 */
	Double[] cal;
	/**
	 * True while the side menu is collapsed; the options button shows the menu when it is true and
	 * hides it otherwise, flipping the value each time.
	 */
	boolean show = false;
	int height, width;
	boolean payaa = false;
	boolean paybb = false;
	boolean cust = false;
	boolean exit = false;
	/**
	 * Set by the push toggle to send taskDoSomething down its registration branch instead of the
	 * status fetch.
	 */
	boolean reg = false;
	/**
	 * regDisable and regEnable choose the FlagOption sent on registration: D, E, or A when neither
	 * is set.
	 */
	boolean regDisable = false;
	boolean regEnable = false;
	String ccardProfile, echeckProfile, acctPrflData;
	String accountInfo;
	HashMap<String, Object> intntValues;
	private Animation animShow, animHide;
	String[] outageData = null;
	Button customize, customizea;
	CheckBox chkbox, checkall;
	boolean info = false;
	boolean loc = false;
	ScrollView backbackground;
	ArrayList<String> todoItems;
	String[][] AccountName = null;
	/**
	 * True only for the first taskDoSomething run from onCreate; its onPostExecute then fills the
	 * screen and clears the flag, so later toggle runs do not rebuild the list.
	 */
	boolean mainthread = false;
	/**
	 * Stays true when checks are not allowed for one of the checked accounts, which stops the
	 * direct payment path in the multi-account handler.
	 */
	boolean checkAlert = false;
	boolean showOutage = false;
	/**
	 * Checkbox state per account row, kept in step with Data.Account.arrayBoolean; the row views
	 * restore their state from it and the second pay button's visibility is derived from it.
	 */
	ArrayList<Boolean> flag;
	/**
	 * Last device-status XML; the push toggle searches it for the registered and enabled tags. It
	 * remains null until getRegDevice or a registration run stores a response.
	 */
	String notificationData = null;
	ProgressDialog dialog;
	DecimalFormat formatter;
	/**
	 * Progress dialog and timeout handler shared by the outage map's WebViewClient callbacks; they
	 * are replaced on every page start and cleared when a page finishes.
	 */
	public ProgressDialog outagPgrs = null;
	public Handler handler = null;
	public boolean potrait = false;
	Timer mTimerSeconds;
	Dialog outageDilog;
	public Button closePop;
	WebView mWebView;
	/**
	 * Response text, communication-failure flag and maintenance flag for the pay buttons; each pay
	 * click resets them in onPreExecute, fills them in the background and reads them in
	 * onPostExecute.
	 */
	public String srvRespns = null;
	public boolean comerr = false;
	public boolean bppMaintence = false;
	public ProgressDialog bppPgrs = null;
	public AlertBoxes alerts1 = null;
	String devicErrMsg = null;
	boolean devicErr = false;
	Button ppmInfo;
	/**
	 * PPM detail lists passed to PPMBalListAdapter; they are rebuilt in getAccountInfoData, the
	 * PPM buttons' click handlers and the checkbox handler, with ppmLength as their shared size.
	 */
	String[] ppmActList;
	String[] ppmLblList;
	String[] ppmAmtList;
	int ppmLength = 0;
	private Context context;
	Intent i;
	int buttonlength;
	boolean version;
	String outagetags;

	/**
	 * Builds the screen; most view wiring sits inside one try block, so an exception there
	 * silently skips the rest of the wiring.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.accountinfobuttons);
		// Keeps the soft keyboard hidden when the screen opens, because this screen only takes
		// text input inside its dialogs.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Marks in the shared Data.Account state which screen is current and how it was reached,
		// so other classes reading these statics see this screen.
		Data.Account.fromAcctList = false;
		Data.Account.currentActivity = 3;
		// Without extras the account fields stay null, and pos stays at 0, the first table row.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			accL = extras.getString("AccountList");
			accno = extras.getString("AccountNo");
			mbrsep = extras.getString("mbrsep");
			pos = extras.getInt("position");
			accountInfo = extras.getString("AccountInfo");
			acctPrflData = extras.getString("actPrflData");// Account info
															// for profile.
		}

		// Publishes this screen's account context into CountTimer's static fields so that code in
		// the base class and other screens work on the same account.
		CountTimer.payH = payH;
		CountTimer.viewL = viewL;
		CountTimer.accL = accL;
		CountTimer.accno = accno;
		CountTimer.mbrsep = mbrsep;
		CountTimer.pos = pos;
		Data.Account.cilckSingle = false;
		// Orientation is judged by raw display size: wider than tall counts as landscape, so
		// 1280x800 takes the landscape layout and 800x1280 the portrait one.
		WindowManager w = getWindowManager();
		Display d = w.getDefaultDisplay();
		width = d.getWidth();
		height = d.getHeight();
		formatter = UtilMethods.getFormatter();
		backbackground = (ScrollView) findViewById(R.id.backfillbutton);
		backbackground.setVerticalScrollBarEnabled(false);
		backbackground.setHorizontalScrollBarEnabled(false);
		// Alpha 230 of 255 leaves the menu background slightly see-through.
		backbackground.getBackground().setAlpha(230);
		if (width > height) {
			potrait = false;
			changeOrientationLayoutLandscape();
		} else {
			potrait = true;
			changeOrientationLayoutPortrait();
		}

		// Map of values handed to NavigationListener, AlertBoxes and OnProgrsBakgrndProcess; the
		// pay handlers later add an Amount entry, and the hardware id is added further down.
		intntValues = new HashMap<String, Object>();
		intntValues.put("accL", accL);
		intntValues.put("accno", accno);

		intntValues.put("mbrsep", mbrsep);
		intntValues.put("pos", pos);
		intntValues.put("AccountInfo", accountInfo);
		alBoxes = new AlertBoxes();
		devicErrMsg = null;
		devicErr = false;
		// Logs any uncaught exception on the UI thread, then passes it on to the previous default
		// handler, so normal crash handling still runs after the log entry.
		try {
			final Thread.UncaughtExceptionHandler defaultHandler = Thread
					.getDefaultUncaughtExceptionHandler();
			Thread.currentThread().setUncaughtExceptionHandler(
					new Thread.UncaughtExceptionHandler() {

						@Override
						public void uncaughtException(Thread t,
								final Throwable e) {

							Log.e("Alerts...", "Errror", e);
							if (defaultHandler != null) {
								defaultHandler.uncaughtException(t, e);
							}
						}
					});
		} catch (SecurityException e) {
			Log.getStackTraceString(e);
		}
		// Writes the encrypted push registration id, or nothing when there is none, to a file on
		// external storage named from the notification string resource plus "_temp.txt"; any
		// failure is ignored.
		try {
			String strFilePath = Environment.getExternalStorageDirectory()
					+ "/" + getString(R.string.notification) + "_temp.txt";
			File file = new File(strFilePath);
			Writer out = new OutputStreamWriter(new FileOutputStream(file));
			if (Data.Account.registrationID != null) {
				out.write(CryptingUtil
						.encrypt(Data.Account.registrationID));
			} else {
				out.write("");
			}
			out.close();
		} catch (Exception e) {
		}

		Data.Account.membersep = mbrsep;

		TextView labelname = (TextView) findViewById(R.id.accountname);
		labelname.setText("Account Info");

		// On layouts where Data.Account.archosRes is set, the title moves 222 dp right;
		// multiplying by density converts dp to pixels, for example 1.5 gives 333 px.
		if (Data.Account.archosRes) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) labelname
					.getLayoutParams();
			float scale = getResources().getDisplayMetrics().density;
			params.leftMargin = (int) (222 * scale);
			labelname.setLayoutParams(params);
		}

		TextView acct = (TextView) findViewById(R.id.accountno);
		acct.setText(mbrsep);

		imgView = (ImageView) findViewById(R.id.ImageView01);// Profile Image
		app_Preferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		// Saved location details and the saved device profile name; a saved name lets the push
		// toggle skip the device-name dialog.
		setLocations = app_Preferences.getString("prefLocations", null);
		setProfile = app_Preferences.getString("ProfileName", null);
		// With no saved locations, callGetLocation is forced true; with saved locations it keeps
		// its current value and the details are copied into Data.Account.
		if (setLocations != null) {
			Data.Account.locationDetails = setLocations;
			if (Data.Account.callGetLocation) {
				Data.Account.callGetLocation = true;
			} else
				Data.Account.callGetLocation = false;
		} else {
			Data.Account.callGetLocation = true;
		}
		// The ANDROID_ID setting serves as the hardware id in the device-status and registration
		// calls.
		deviceId = Settings.System.getString(getContentResolver(),
				"android_id");

		try {
			optionsbutton = (Button) findViewById(R.id.options);
			accbutton = (Button) findViewById(R.id.accbutton);
			billbutton = (Button) findViewById(R.id.billbutton);
			paybutton = (Button) findViewById(R.id.paybutton);
			payhisbutton = (Button) findViewById(R.id.payhisbutton);
			usagebutton = (Button) findViewById(R.id.usagebutton);
			outagebutton = (Button) findViewById(R.id.outagebutton);
			alertsbutton = (Button) findViewById(R.id.alertsbutton);
			meterRead = (RelativeLayout) findViewById(R.id.MeterReading);
			estimatBill = (RelativeLayout) findViewById(R.id.estimatBill);
			accountProfile = (RelativeLayout) findViewById(R.id.acctPrfl);
			eNotifications = (RelativeLayout) findViewById(R.id.eNotifications);
			autoPay = (RelativeLayout) findViewById(R.id.autoPay);
			levelizedbilling = (RelativeLayout) findViewById(R.id.levelizedBilling);
			accbutton.setBackgroundResource(R.drawable.button);

			outageMap = (Button) findViewById(R.id.outagMap);
			outageMap = (Button) findViewById(R.id.outagMap);
			// The outage map label is drawn underlined so that it looks like a link.
			SpannableString content = new SpannableString(
					"View Outage Map");
			content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
			outageMap.setText(content);
			// The map link shows only when column 13 of the first settings row contains "1" and
			// column 14 is present; a missing settings table throws and hides it. It is hidden
			// again further down, and getOutageList makes the final decision.
			try {
				if ((Data.Account.AppSettings[0][13] != null
						&& Data.Account.AppSettings[0][13].contains("1") && Data.Account.AppSettings[0][14] != null)) {
				} else {
					outageMap.setVisibility(View.GONE);
				}
			} catch (NullPointerException e) {
				outageMap.setVisibility(View.GONE);
			}
			// Opens a non-cancelable dialog whose WebView loads the URL from settings column 14,
			// with "&locations=" and column 9 of this account's row appended.
			outageMap.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					outageDilog = new Dialog(AccountInfo_xlarge.this);
					outageDilog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					outageDilog.setContentView(R.layout.outage_popup);
					mWebView = (WebView) outageDilog.findViewById(R.id.webview);
					mWebView.getSettings().setJavaScriptEnabled(true);
					outageDilog.setCancelable(false);
					closePop = (Button) outageDilog.findViewById(R.id.close);
					closePop.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							// Clearing outagPgrs lets a delayed timeout runnable find nothing to
							// dismiss once the dialog is closed.
							outageDilog.dismiss();
							outagPgrs = null;
						}
					});
					try {
						mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
						mWebView.getSettings().setUseWideViewPort(true);
						mWebView.getSettings().setBuiltInZoomControls(true);
						mWebView.getSettings().setSupportZoom(true);
						mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
						mWebView.getSettings().setAllowFileAccess(false);
						mWebView.getSettings().setDomStorageEnabled(true);
						mWebView.getSettings().setJavaScriptEnabled(true);
						mWebView.getSettings().setAppCacheEnabled(true);
						mWebView.loadUrl(Data.Account.AppSettings[0][14] + "&locations="
								+ Data.Account.accountname[pos][9]);
						
						// Each page start replaces any open progress dialog with a new one and
						// posts a 20000 ms (20 s) timeout that dismisses it; onPageFinished
						// dismisses it at once and drops pending callbacks.
						mWebView.setWebViewClient(new WebViewClient() {
							int i = 0;
							@Override
							public void onPageStarted(WebView view,
									String url, Bitmap favicon) {
								if (outagPgrs != null) {
									outagPgrs.dismiss();
								}
								outagPgrs = new ProgressDialog(
										AccountInfo_xlarge.this);
								outagPgrs.setMessage("Loading...");
								outagPgrs.show();
								// A new Handler replaces the field on every page start; a runnable
								// posted by an earlier handler can still fire, but it only
								// dismisses whatever dialog outagPgrs holds at that moment.
								handler = new Handler();
								handler.postDelayed(new Runnable() {

									@Override
									public void run() {
										if (outagPgrs != null) {
											outagPgrs.dismiss();
										}
									}
								}, 20000);
								super.onPageStarted(view, url, favicon);
							}

							@Override
							public boolean shouldOverrideUrlLoading(
									WebView view, String url) {
								view.loadUrl(url);
								return true;
							}

							@Override
							public void onPageFinished(WebView view,
									String url) {
								if (outagPgrs != null) {
									outagPgrs.dismiss();
									outagPgrs = null;
								}
								if (handler != null)
									handler.removeCallbacksAndMessages(null);
								handler = null;
								super.onPageFinished(view, url);
							}
						});
						mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
					} catch (Exception e) {
						e.printStackTrace();
					}

					outageDilog.show();
				}
			});
			// In landscape the menu stays on screen, so the options button is disabled; in
			// portrait the menu starts collapsed and show is set so the first options click
			// expands it.
			if (width > height) {
				accbutton.setBackgroundResource(R.drawable.button);
				optionsbutton.setEnabled(false);
			} else {
				optionsbutton.setEnabled(true);
				meterRead.setVisibility(View.GONE);
				clearOptionTextImage();
				show = true;
			}

			if (width < height) {
				accbutton.setBackgroundResource(R.drawable.button);
				accbutton.setVisibility(View.GONE);
				billbutton.setVisibility(View.GONE);
				paybutton.setVisibility(View.GONE);
				payhisbutton.setVisibility(View.GONE);
				usagebutton.setVisibility(View.GONE);
				outagebutton.setVisibility(View.GONE);
				alertsbutton.setVisibility(View.GONE);
				meterRead.setVisibility(View.GONE);
				estimatBill.setVisibility(View.GONE);
			} else {
				accbutton.setBackgroundResource(R.drawable.button);
			}
			// checkOptions hides the menu entries that the settings or the account status disable;
			// its exceptions are also caught here.
			try {
				checkOptions();
			} catch (Exception e) {
			}
			// Expanding shows every menu entry and then runs checkOptions again, because the
			// blanket VISIBLE calls would otherwise show entries that are switched off.
			optionsbutton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (show) {
						accbutton.setVisibility(View.VISIBLE);
						billbutton.setVisibility(View.VISIBLE);
						paybutton.setVisibility(View.VISIBLE);
						payhisbutton.setVisibility(View.VISIBLE);
						usagebutton.setVisibility(View.VISIBLE);
						outagebutton.setVisibility(View.VISIBLE);
						alertsbutton.setVisibility(View.VISIBLE);
						meterRead.setVisibility(View.VISIBLE);
						backbackground.setVisibility(ScrollView.VISIBLE);
						visibleOptionTextImage();
						checkOptions();
						show = false;

					} else {

						optionsGone();
						clearOptionTextImage();
						backbackground.setVisibility(View.GONE);
						show = true;
					}
				}
			});
			// A single NavigationListener instance is shared by all navigation buttons and rows,
			// including home and sign-out, and receives the same map that the base class now
			// holds.
			intntValues.put("hrdwrId", deviceId);
			super.intntValues = intntValues;
			super.app_Preferences = app_Preferences;
			CountTimer.setLocations = setLocations;
			NavigationListener NavBarListener = new NavigationListener(
					this, intntValues);
			billbutton.setOnClickListener(NavBarListener);
			paybutton.setOnClickListener(NavBarListener);
			payhisbutton.setOnClickListener(NavBarListener);
			usagebutton.setOnClickListener(NavBarListener);
			outagebutton.setOnClickListener(NavBarListener);
			alertsbutton.setOnClickListener(NavBarListener);
			meterRead.setOnClickListener(NavBarListener);
			estimatBill.setOnClickListener(NavBarListener);
			accountProfile.setOnClickListener(NavBarListener);
			eNotifications.setOnClickListener(NavBarListener);
			autoPay.setOnClickListener(NavBarListener);
			levelizedbilling.setOnClickListener(NavBarListener);
			Button home = (Button) findViewById(R.id.home);
			Button signout = (Button) findViewById(R.id.signout);
			customize = (Button) findViewById(R.id.customize);
			customizea = (Button) findViewById(R.id.customizea);
			myListView = (ListView) findViewById(R.id.accountinfoview);
			tbut = (ToggleButton) findViewById(R.id.notifya);

			// The push toggle starts off with only the placeholder customize button showing;
			// getRegDevice turns it on when the device is already registered and enabled.
			tbut.setChecked(false);
			customize.setVisibility(View.INVISIBLE);
			customizea.setVisibility(View.VISIBLE);

			outdis = (TextView) findViewById(R.id.outdis);
			outdis.setVisibility(View.GONE);
			outageMap.setVisibility(View.GONE);
			
			TextView noti = (TextView) findViewById(R.id.notify);
			Button question = (Button) findViewById(R.id.question);
			ppmInfo = (Button) findViewById(R.id.ppmInfo);
			// Accounts whose status contains INACTIVE or PREVIOUS ACCOUNT, or whose settings
			// column 6 contains "0", get no push controls, and the details button grows to 170 dp
			// to fill the space.
			if (Data.Account.accountname[pos][2].contains("INACTIVE")
					|| Data.Account.AppSettings[0][6].contains("0")
					|| Data.Account.accountname[pos][2]
							.contains("PREVIOUS ACCOUNT")) {
				customize.setVisibility(View.GONE);
				customizea.setVisibility(View.GONE);
				tbut.setVisibility(View.GONE);
				noti.setVisibility(View.GONE);
				question.setVisibility(View.GONE);
				Button acctDetls = (Button) findViewById(R.id.backlabel);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) acctDetls
						.getLayoutParams();
				float scale = getResources().getDisplayMetrics().density;
				params.height = (int) (170 * scale);
				acctDetls.setLayoutParams(params);
			}
			paynowa = (Button) findViewById(R.id.paynowa);
			paynowb = (Button) findViewById(R.id.paynowb);
			servicetext = (TextView) findViewById(R.id.servicea); // Label of service id
			servicetext.setText(Data.Account.accountname[pos][5]);

			activetext = (TextView) findViewById(R.id.statusa);
			activetext.setText(Data.Account.accountname[pos][2]);
			duetext = (TextView) findViewById(R.id.duedatea);
			duetext1 = (TextView) findViewById(R.id.duedate);
			// A missing due date hides both the value and its caption.
			if (Data.Account.accountname[pos][3] != null) {
				duetext.setText(Data.Account.accountname[pos][3]);
			} else {
				duetext.setVisibility(View.INVISIBLE);
				duetext1.setVisibility(View.INVISIBLE);
			}
			// A balance at or below zero also hides the due date; commas are stripped before
			// parsing, so "1,234.50" becomes 1234.5. A null balance is written back as "0.00" into
			// the shared table so that later parsing of it succeeds.
			if (Data.Account.accountname[pos][4] != null) {
				if (Double.parseDouble(Data.Account.accountname[pos][4]
						.replace(",", "")) <= 0.0) {
					duetext.setVisibility(View.INVISIBLE);
					duetext1.setVisibility(View.INVISIBLE);
				}
			} else {
				Data.Account.accountname[pos][4] = "0.00";
				if (Double.parseDouble(Data.Account.accountname[pos][4]
						.replace(",", "")) <= 0.0) {
					duetext.setVisibility(View.INVISIBLE);
					duetext1.setVisibility(View.INVISIBLE);
				}
			}
			baltext = (TextView) findViewById(R.id.balancea);
			// The balance label keeps the raw table text after "$", so a stored "1,234.50" appears
			// as "$1,234.50".
			baltext.setText("$" + Data.Account.accountname[pos][4]);
			checkpaynowa = baltext.getText().toString();
			totalbal = (TextView) findViewById(R.id.totalbal);
			// Active accounts first fetch the device status in taskDoSomething, whose
			// onPostExecute runs the three fill methods; other accounts fill the screen at once
			// from the AccountInfo extra.
			if (!Data.Account.accountname[pos][2].contains("INACTIVE")
					&& !Data.Account.accountname[pos][2]
							.contains("PREVIOUS ACCOUNT")) {
				mainthread = true;
				new taskDoSomething().execute((long) 0);
			} else {
				getOutageList();
				getRegDevice();
				getAccountInfoData();
			}
			// Unchecking a device that is registered and enabled sends a disable request; checking
			// a registered but disabled device sends an enable request; otherwise a new
			// registration starts. While notificationData is null, the contains call throws and
			// the outer catch ends the click with no change.
			tbut.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					try {
						if (!tbut.isChecked()) {
							customize.setVisibility(View.INVISIBLE);
							customizea.setVisibility(View.VISIBLE);
							if ((notificationData
									.contains("<IsDeviceRegistered>Yes</IsDeviceRegistered>"))
									&& (notificationData
											.contains("<IsEnabled>1</IsEnabled>"))) {
								reg = true;
								regDisable = true;
								new taskDoSomething().execute((long) 0);
							}
						} else {
							if ((notificationData
									.contains("<IsDeviceRegistered>Yes</IsDeviceRegistered>"))
									&& (notificationData
											.contains("<IsEnabled>0</IsEnabled>"))) {
								reg = true;
								regEnable = true;
								new taskDoSomething().execute((long) 0);
								customize.setVisibility(View.VISIBLE);
								customizea.setVisibility(View.INVISIBLE);
							} else {
								if (setProfile == null) {
									try {
										// The toggle is put back off until the registration result
										// arrives; taskDoSomething's onPostExecute turns it on
										// only when registration succeeds.
										tbut.setChecked(false);
										final Dialog devcNamedialog = new Dialog(
												AccountInfo_xlarge.this);
										devcNamedialog
												.requestWindowFeature(Window.FEATURE_NO_TITLE);
										devcNamedialog
												.setContentView(R.layout.devicename);
										final EditText devNameInpt = (EditText) devcNamedialog
												.findViewById(R.id.devnametxt);
										Button devOk = (Button) devcNamedialog
												.findViewById(R.id.devOk);
										Button devCancl = (Button) devcNamedialog
												.findViewById(R.id.devCancel);
										devcNamedialog.show();
										// One dialog builder is reused for both name-validation
										// messages; its OK button only closes it.
										final AlertDialog.Builder alert = new AlertDialog.Builder(
												AccountInfo_xlarge.this);

										alert.setCancelable(false);
										alert.setPositiveButton(
												"OK",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int whichButton) {
													}
												});
										devOk.setOnClickListener(new OnClickListener() {

											public void onClick(View v) {
												// The typed name is trimmed and must be 1 to 20
												// characters, so "  My Tab  " is accepted as the
												// 6-character "My Tab", while an all-space entry is
												// rejected as empty.
												value = devNameInpt
														.getText()
														.toString()
														.trim();
												if (value.length() <= 0) {
													tbut.setChecked(false);
													customize
															.setVisibility(View.INVISIBLE);
													customizea
															.setVisibility(View.VISIBLE);
													alert.setMessage("The Device Name should not be empty.");
													alert.show();
												} else if (value.length() > 20) {
													tbut.setChecked(false);
													customize
															.setVisibility(View.INVISIBLE);
													customizea
															.setVisibility(View.VISIBLE);
													alert.setMessage("The Device Name should not be greater than 20 characters.");
													alert.show();
												} else {
													// The accepted name is stored in the preferences, so
													// later registrations take the else branch below and
													// skip this dialog.
													Data.Account.setProfileName = value;
													SharedPreferences.Editor editor = app_Preferences
															.edit();
													editor.putString(
															"ProfileName",
															Data.Account.setProfileName);
													editor.commit();
													reg = true;
													new taskDoSomething()
															.execute((long) 0);
													devcNamedialog
															.dismiss();
												}
											}
										});
										devCancl.setOnClickListener(new OnClickListener() {
											public void onClick(View v) {
												devcNamedialog.dismiss();
											}

										});
									} catch (Exception e) {
									}
								} else {
									// A saved profile name is reused directly for the registration
									// request.
									Data.Account.setProfileName = setProfile;
									reg = true;
									new taskDoSomething()
											.execute((long) 0);
								}
							}
						}
					} catch (Exception e) {
					}
				}
			});

			// Customize hands the alerts screen over to OnProgrsBakgrndProcess, selected by its
			// static button value, with the same intent map.
			customize.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					OnProgrsBakgrndProcess.button = "alerts";
					OnProgrsBakgrndProcess onProgrsBakgrndProcess = new OnProgrsBakgrndProcess(
							AccountInfo_xlarge.this, intntValues);
					onProgrsBakgrndProcess.execute((long) 0);
				}
			});
			signout.setOnClickListener(NavBarListener);
			home.setOnClickListener(NavBarListener);
			question.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					AlertDialog.Builder alertbox = new AlertDialog.Builder(
							AccountInfo_xlarge.this);
					alertbox.setCancelable(false);
					alertbox.setTitle("Push Notifications");
					alertbox.setMessage("By enabling push notifications you can receive alerts on your smart device.  Alerts can be configured by going to Alerts screen or by clicking customize button once you enable push notifications on the device. Unlike text messages, push notifications allows you to receive your alerts over EDGE, 3G, 4G and Wi-Fi.");
					alertbox.setNeutralButton("OK",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
								}
							});
					alertbox.show();
				}
			});

			// Before any payment dialog, a background call checks the server's maintenance status;
			// a thrown call sets comerr, and a response containing an edit tag marks maintenance.
			paynowa.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					bppPgrs = new ProgressDialog(
							AccountInfo_xlarge.this);
					alerts1 = new AlertBoxes();
					new AsyncTask<Long, Integer, Integer>() {
						@Override
						protected void onPreExecute() {
							bppMaintence = false;
							comerr = false;
							srvRespns = null;
							bppPgrs.setTitle("Payment");
							bppPgrs.setMessage("Please wait...");
							bppPgrs.show();
						}

						@Override
						protected Integer doInBackground(Long... params) {
							try {
								ServiceConnection client = new ServiceConnection(
										Data.Account.Host,
										"ISBPPMaintenance",
										"http://tempuri.org/ISBPPMaintenance");
								try {
									client.Execute();
								} catch (Exception e) {
									comerr = true;
								}
								if (!comerr && !client.getErrorStatus()) {
									srvRespns = client.getResponse();
									if (srvRespns.contains("<edit>")) {
										bppMaintence = true;
									} else {
										bppMaintence = false;
									}
								}
							} catch (Exception e) {
							}
							return null;
						}

						@Override
						protected void onPostExecute(Integer result) {
							// The dialog is nulled after dismissal; each click creates a fresh one
							// before the task starts.
							if (bppPgrs != null && bppPgrs.isShowing()) {
								bppPgrs.dismiss();
								bppPgrs = null;
							}
							if (comerr) {
								alerts1
										.alertUtil(
												AccountInfo_xlarge.this,
												"Communication failure with Server. Please try later.");
							} else {
								if (bppMaintence) {
									UtilMethods util = new UtilMethods();
									String bppMsg = null;
									try {
										bppMsg = util.getTheNodeValue(
												srvRespns, "edit");
									} catch (Exception e) {
									}
									if (bppMsg != null) {
										alerts1.alertUtil(
												AccountInfo_xlarge.this,
												bppMsg);
									} else {
										alerts1
												.alertUtil(
														AccountInfo_xlarge.this,
														"System Maintenance is being performed.");
									}
								} else {
									// A row whose column 12 contains "true" is treated as a
									// secondary account and refused before any payment rule is
									// checked.
									if (Data.Account.accountname[pos][12]
											.toLowerCase().contains("true")) {
										AlertBoxes alert = new AlertBoxes();
										alert
												.alertUtil(
														AccountInfo_xlarge.this,
														Data.Account.accountname[pos][0]
																+ ": Transaction not allowed on secondary account.");
									} else {
										// When disblCrdCard is set, payment is refused if settings
										// column 7 contains "0" or the row's column 11 contains
										// "01"; the message names the settings case first when
										// both apply.
										if ((Data.Account.AppSettings[0][7]
												.contains("0") || Data.Account.accountname[pos][11]
												.contains("01"))
												&& Data.Account.disblCrdCard) {
											AlertBoxes alert = new AlertBoxes();
											alert
													.alertUtil(
															AccountInfo_xlarge.this,
															(Data.Account.AppSettings[0][7]
																	.contains("0") ? "Payments are currently not accepted. Please try again later."
																	: "Payment cannot be accepted from this account."));
										} else {
											// Amount is stored without commas, so "1,234.50" is
											// sent as "1234.50".
											Data.Account.cilckSingle = true;
											OnProgrsBakgrndProcess.button = "Payment";
											intntValues
													.put(
															"Amount",
															Data.Account.accountname[pos][4]
																	.replace(
																			",",
																			""));
											// For PPM account.
											if ((Data.Account.accountname[pos][2]
													.contains("PPM") && (Data.Account.accountname[pos][16] != null
													&& !Data.Account.accountname[pos][16]
															.trim()
															.equals("") || Data.Account.accountname[pos][4]
													.contains("-") || Double
													.parseDouble(Data.Account.accountname[pos][4]
															.replace(",",
																	"")) <= 0))) {
												OnProgrsBakgrndProcess.single = true;
												alBoxes
														.chargealert1(AccountInfo_xlarge.this,intntValues);

											} else if ((Data.Account.accountname[pos][2]
													.contains("PPM") && (Data.Account.accountname[pos][16] == null || Data.Account.accountname[pos][16]
													.trim().equals(""))
													&& !Data.Account.accountname[pos][4]
															.contains("-") && Double
													.parseDouble(Data.Account.accountname[pos][4]
															.replace(",",
																	"")) > 0)) {
												OnProgrsBakgrndProcess.single = true;
												alBoxes
														.MinPayPPMAlert(AccountInfo_xlarge.this,intntValues);

											} else if (Double
													.parseDouble(checkpaynowa
															.replace("$",
																	"")
															.replace(",",
																	"")) <= 0) {
												OnProgrsBakgrndProcess.single = true;
												alBoxes
														.CheckStatusToContinue(AccountInfo_xlarge.this,intntValues);

											} else {
												OnProgrsBakgrndProcess.single = true;
												alBoxes
														.chargealert2(AccountInfo_xlarge.this,intntValues);
											}
										}
									}
								}
							}
						}
					}.execute();
				}
			});
			// Pays for every checked account; it runs the same maintenance check as the
			// single-account button and then validates the checked set before opening
			// PPMMinPayAlert.
			paynowb.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					bppPgrs = new ProgressDialog(AccountInfo_xlarge.this);
					alerts1 = new AlertBoxes();
					new AsyncTask<Long, Integer, Integer>() {
						@Override
						protected void onPreExecute() {
							bppMaintence = false;
							comerr = false;
							srvRespns = null;
							bppPgrs.setTitle("Payment");
							bppPgrs.setMessage("Please wait...");
							bppPgrs.show();
						}

						@Override
						protected Integer doInBackground(Long... params) {
							try {
								ServiceConnection client = new ServiceConnection(
										Data.Account.Host,
										"ISBPPMaintenance",
										"http://tempuri.org/ISBPPMaintenance");
								try {
									client.Execute();
								} catch (Exception e) {
									comerr = true;
								}
								if (!comerr && !client.getErrorStatus()) {
									srvRespns = client.getResponse();
									if (srvRespns.contains("<edit>")) {
										bppMaintence = true;
									} else {
										bppMaintence = false;
									}
								}
							} catch (Exception e) {
							}
							return null;
						}

						@Override
						protected void onPostExecute(Integer result) {
							if (bppPgrs != null && bppPgrs.isShowing()) {
								bppPgrs.dismiss();
								bppPgrs = null;
							}
							if (comerr) {
								alerts1
										.alertUtil(
												AccountInfo_xlarge.this,
												"Communication failure with Server. Please try later.");
							} else {
								if (!bppMaintence) {
									boolean secActContns = false;
									boolean secActSelctd = false;
									StringBuffer secActMmbrSep = new StringBuffer();
									int i = 0, count = 0;
									// The first loop only detects whether any secondary account
									// exists; the second lists each checked one, numbered, for
									// example "1. 1001\n2. 1004\n".
									for (i = 0; i < Data.Account.accountname.length; i++) {
										if (Data.Account.accountname[i][12]
												.toLowerCase().contains(
														"true")) {
											secActContns = true;
											break;
										}
									}

									if (secActContns) {
										int n = 0;
										for (i = 0; i < Data.Account.arrayBoolean.length; i++) {
											if (Data.Account.arrayBoolean[i]
													&& Data.Account.accountname[i][12]
															.toLowerCase()
															.contains("true")) {
												count = count + 1;
												secActSelctd = true;
												secActMmbrSep
														.append(++n)
														.append(". ")
														.append(
																Data.Account.accountname[i][0]
																		.trim())
														.append("\n");
											}
										}
									}
									// The account on screen being secondary is reported before the
									// list of checked secondary accounts.
									if (Data.Account.accountname[pos][12]
											.toLowerCase().contains("true")) {
										AlertBoxes alert = new AlertBoxes();
										alert
												.alertUtil(
														AccountInfo_xlarge.this,
														Data.Account.accountname[pos][0]
																+ ": Transaction not allowed on secondary account.");
									} else {
										if (secActSelctd) {
											AlertBoxes alert = new AlertBoxes();
											alert
													.alertUtil(
															AccountInfo_xlarge.this,
															"Transaction not allowed on secondary account(s) :"
																	+ "\n"
																	+ secActMmbrSep
																			.toString()
																	+ "Please click OK and uncheck the above listed account(s).");
										} else {
											// With disblCrdCard set, a "0" in settings column 7 or
											// a "01" in this row's column 11 refuses payment, each
											// with its own message.
											if (Data.Account.AppSettings[0][7]
													.contains("0")
													&& Data.Account.disblCrdCard) {
												AlertBoxes alert = new AlertBoxes();
												alert
														.alertUtil(
																AccountInfo_xlarge.this,
																"Payments are currently not accepted. Please try again later.");
											} else if (Data.Account.accountname[pos][11]
													.contains("01")
													&& Data.Account.disblCrdCard) {
												AlertBoxes alert = new AlertBoxes();
												alert
														.alertUtil(
																AccountInfo_xlarge.this,
																"Payments are currently not accepted from this account.");
											} else {
												// When settings column 7 does not contain "0",
												// checkAlert is raised and then lowered only if no
												// checked row has a "01" in column 11. When the
												// setting does contain "0", this block is skipped
												// and checkAlert keeps the value left by an earlier
												// click.
												boolean checkContns = false;
												boolean checkSelctd = false;
												if (!Data.Account.AppSettings[0][7]
														.contains("0")) {
													checkAlert = true;
													StringBuffer checkMmbrSep = new StringBuffer();
													for (i = 0; i < Data.Account.accountname.length; i++) {
														if (Data.Account.accountname[i][11]
																.contains("01")) {
															checkContns = true;
															break;
														}
													}
													if (checkContns) {
														int n = 0;
														for (i = 0; i < Data.Account.arrayBoolean.length; i++) {
															if (Data.Account.arrayBoolean[i]
																	&& Data.Account.accountname[i][11]
																			.contains("01")) {
																checkSelctd = true;
																checkMmbrSep
																		.append(
																				++n)
																		.append(
																				". ")
																		.append(
																				Data.Account.accountname[i][0]
																						.trim())
																		.append(
																				"\n");
															}
														}
														// With disblCrdCard set, the only option is to
														// uncheck the listed accounts; otherwise OK
														// continues as a card payment and Cancel leaves
														// checkAlert set, blocking the direct path.
														if (checkSelctd) {
															if (Data.Account.disblCrdCard) {
																AlertDialog.Builder alertbox = new AlertDialog.Builder(
																		AccountInfo_xlarge.this);
																alertbox
																		.setCancelable(false);
																alertbox
																		.setMessage(
																				"E-check: Checks are not allowed for account(s) :"
																						+ "\n"
																						+ checkMmbrSep
																								.toString()
																						+ "Please click OK and uncheck the above listed account(s).")
																		.setPositiveButton(
																				"OK",
																				new DialogInterface.OnClickListener() {
																					public void onClick(
																							DialogInterface arg0,
																							int arg1) {
																					}
																				});
																alertbox
																		.show();

															} else {
																AlertDialog.Builder alertbox = new AlertDialog.Builder(
																		AccountInfo_xlarge.this);
																alertbox
																		.setCancelable(false);
																alertbox
																		.setMessage(
																				"E-Check:Checks are not allowed for account(s):"
																						+ "\n"
																						+ checkMmbrSep
																								.toString()
																						+ "Please click Cancel and uncheck the above listed account(s) or click OK to proceed with Credit Card payment.")
																		.setPositiveButton(
																				"OK",
																				new DialogInterface.OnClickListener() {
																					public void onClick(
																							DialogInterface arg0,
																							int arg1) {
																						OnProgrsBakgrndProcess.button = "Payment";
																						// check records whether any checked row has a zero
																						// or negative balance, for example "-12.00"; the
																						// Amount comes from the only account, from the
																						// single checked row, or from the total label with
																						// commas removed.
																						boolean check = false;
																						for (int i = 0; i < Data.Account.accountname.length; i++) {
																							if (Data.Account.arrayBoolean[i]) {
																								if (Double
																										.parseDouble(("$" + Data.Account.accountname[i][4]
																												.replace(
																														",",
																														""))
																												.replace(
																														"$",
																														"")
																												.replace(
																														",",
																														"")) <= 0) {
																									check = true;
																									break;
																								}
																							}
																						}
																						if (Data.Account.accountname.length == 1) {
																							intntValues
																									.put(
																											"Amount",
																											Data.Account.accountname[pos][4]
																													.
																													replace(
																															",",
																															""));
																						} else {
																							if (UtilMethods
																									.isSinglCheck()) {
																								intntValues
																										.put(
																												"Amount",
																												Data.Account.accountname[UtilMethods
																														.getCheckedIndex()][4]
																														.replace(
																																",",
																																""));
																							} else {
																								intntValues
																										.put(
																												"Amount",
																												totalbal
																														.getText()
																														.toString()
																														.replace(
																																",",
																																""));
																							}
																						}
																						if (check) {
																							OnProgrsBakgrndProcess.single = false;
																							alBoxes
																									.PPMMinPayAlert(
																											AccountInfo_xlarge.this,
																											intntValues);
																						} else {
																							OnProgrsBakgrndProcess.single = false;
																							alBoxes
																									.PPMMinPayAlert(
																											AccountInfo_xlarge.this,
																											intntValues);

																						}

																					}
																				});
																alertbox
																		.setNeutralButton(
																				"Cancel",
																				new DialogInterface.OnClickListener() {
																					public void onClick(
																							DialogInterface dialog,
																							int which) {
																						checkAlert = true;
																					}

																				});
																alertbox
																		.show();
															}
														} else {
															checkAlert = false;
														}
													} else {
														checkAlert = false;
													}
												}
												// Direct payment path, reached when checks are
												// allowed for every checked account; it builds the
												// Amount the same way and opens PPMMinPayAlert with
												// single cleared.
												if (!checkAlert) {
													OnProgrsBakgrndProcess.button = "Payment";
													boolean check = false;
													for (i = 0; i < Data.Account.accountname.length; i++) {
														if (Data.Account.arrayBoolean[i]) {
															String checkpaynowb = "$"
																	+ Data.Account.accountname[i][4]
																			.replace(
																					",",
																					"");
															if ((Float
																	.parseFloat(checkpaynowb
																			.replace(
																					"$",
																					"")
																			.replace(
																					",",
																					"")) <= 0)) {
																check = true;
																break;
															}
														}
													}
													// With one account, row 0 is the only row, so its
													// balance is the amount.
													if (Data.Account.accountname.length == 1) {
														intntValues
																.put(
																		"Amount",
																		Data.Account.accountname[0][4]
																				.replace(
																						",",
																						""));

													} else {
														if (UtilMethods
																.isSinglCheck()) {
															intntValues
																	.put(
																			"Amount",
																			Data.Account.accountname[UtilMethods
																					.getCheckedIndex()][4]
																					.replace(
																							",",
																							""));
														} else {
															intntValues
																	.put(
																			"Amount",
																			totalbal
																					.getText()
																					.toString()
																					.replace(
																							",",
																							""));
														}
													}
													if (check) {
														OnProgrsBakgrndProcess.single = false;
														alBoxes
																.PPMMinPayAlert(
																		AccountInfo_xlarge.this,
																		intntValues);

													} else {
														OnProgrsBakgrndProcess.single = false;
														alBoxes
																.PPMMinPayAlert(
																		AccountInfo_xlarge.this,
																		intntValues);
													}
												}
											}
										}
									}
								} else {
									// Maintenance: the edit node's text is shown when it can be
									// read, otherwise a generic maintenance message.
									UtilMethods util = new UtilMethods();
									String bppMsg = null;
									try {
										bppMsg = util.getTheNodeValue(
												srvRespns, "edit");
									} catch (Exception e) {
									}
									if (bppMsg != null) {
										alerts1.alertUtil(
												AccountInfo_xlarge.this,
												bppMsg);
									} else {
										alerts1
												.alertUtil(
														AccountInfo_xlarge.this,
														"System Maintenance is being performed.");
									}
								}
							}
						}
					}.execute();
				}
			});
		} catch (Exception e) {
		}
		// Portrait, or a collapsed menu, keeps the meter-reading row hidden after everything above
		// may have shown it.
		try {
			if (show || potrait) {
				meterRead.setVisibility(View.GONE);
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Narrows the menu and its entries to 200 dp, moves their labels 60 dp in at 16 sp and hides
	 * every arrow image; for example, with density 2.0 the menu becomes 400 px wide.
	 */
	public void setArchosUi() {
		float scale = getResources().getDisplayMetrics().density;
		RelativeLayout bannerlayout = (RelativeLayout) findViewById(R.id.menulayout);
		RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) bannerlayout
				.getLayoutParams();
		params1.width = (int) (200 * scale);
		bannerlayout.setLayoutParams(params1);

		TextView accbutton2 = (TextView) findViewById(R.id.accbutton2);
		TextView billbutton2 = (TextView) findViewById(R.id.billbutton2);
		TextView paybutton2 = (TextView) findViewById(R.id.paybutton2);
		TextView payhisbutton2 = (TextView) findViewById(R.id.payhisbutton2);
		TextView usagebutton2 = (TextView) findViewById(R.id.usagebutton2);
		TextView outagebutton2 = (TextView) findViewById(R.id.outagebutton2);
		TextView alertsbutton2 = (TextView) findViewById(R.id.alertsbutton2);

		TextView view = (TextView) findViewById(R.id.meterText);
		TextView view1 = (TextView) findViewById(R.id.estBilText);
		TextView view2 = (TextView) findViewById(R.id.acctPrfllText);
		TextView view3 = (TextView) findViewById(R.id.eNotificationsText);
		TextView view4 = (TextView) findViewById(R.id.autoPayText);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) optionsbutton.getLayoutParams();
		params.width = (int) (200 * scale);
		optionsbutton.setLayoutParams(params);
		optionsbutton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

		params = (RelativeLayout.LayoutParams) accbutton.getLayoutParams();
		params.width = (int) (200 * scale);
		accbutton.setLayoutParams(params);

		params = (RelativeLayout.LayoutParams) accbutton2.getLayoutParams();
		params.leftMargin = (int) (60 * scale);
		accbutton2.setLayoutParams(params);
		accbutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

		params = (RelativeLayout.LayoutParams) billbutton.getLayoutParams();
		params.width = (int) (200 * scale);
		billbutton.setLayoutParams(params);

		params = (RelativeLayout.LayoutParams) billbutton2.getLayoutParams();
		params.leftMargin = (int) (60 * scale);
		billbutton2.setLayoutParams(params);
		billbutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

		params = (RelativeLayout.LayoutParams) paybutton.getLayoutParams();
		params.width = (int) (200 * scale);
		paybutton.setLayoutParams(params);

		params = (RelativeLayout.LayoutParams) paybutton2.getLayoutParams();
		params.leftMargin = (int) (60 * scale);
		paybutton2.setLayoutParams(params);
		paybutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

		params = (RelativeLayout.LayoutParams) payhisbutton.getLayoutParams();
		params.width = (int) (200 * scale);
		payhisbutton.setLayoutParams(params);

		params = (RelativeLayout.LayoutParams) payhisbutton2.getLayoutParams();
		params.leftMargin = (int) (60 * scale);
		payhisbutton2.setLayoutParams(params);
		payhisbutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

		params = (RelativeLayout.LayoutParams) usagebutton.getLayoutParams();
		params.width = (int) (200 * scale);
		usagebutton.setLayoutParams(params);

		params = (RelativeLayout.LayoutParams) usagebutton2.getLayoutParams();
		params.leftMargin = (int) (60 * scale);
		usagebutton2.setLayoutParams(params);
		usagebutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

		params = (RelativeLayout.LayoutParams) outagebutton.getLayoutParams();
		params.width = (int) (200 * scale);
		outagebutton.setLayoutParams(params);

		params = (RelativeLayout.LayoutParams) outagebutton2.getLayoutParams();
		params.leftMargin = (int) (60 * scale);
		outagebutton2.setLayoutParams(params);
		outagebutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

		params = (RelativeLayout.LayoutParams) alertsbutton.getLayoutParams();
		params.width = (int) (200 * scale);
		alertsbutton.setLayoutParams(params);

		params = (RelativeLayout.LayoutParams) alertsbutton2.getLayoutParams();
		params.leftMargin = (int) (60 * scale);
		alertsbutton2.setLayoutParams(params);
		alertsbutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		params = (RelativeLayout.LayoutParams) meterRead.getLayoutParams();
		params.width = (int) (200 * scale);
		meterRead.setLayoutParams(params);
		TextView mtrText = (TextView) findViewById(R.id.meterText);
		params = (RelativeLayout.LayoutParams) mtrText.getLayoutParams();
		params.leftMargin = (int) (60 * scale);
		mtrText.setLayoutParams(params);
		mtrText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

		params = (RelativeLayout.LayoutParams) estimatBill.getLayoutParams();
		params.width = (int) (200 * scale);
		estimatBill.setLayoutParams(params);
		TextView estBilTxt = (TextView) findViewById(R.id.estBilText);
		params = (RelativeLayout.LayoutParams) estBilTxt.getLayoutParams();
		params.leftMargin = (int) (60 * scale);
		estBilTxt.setLayoutParams(params);
		estBilTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

		params = (RelativeLayout.LayoutParams) accountProfile.getLayoutParams();
		params.width = (int) (200 * scale);
		accountProfile.setLayoutParams(params);
		TextView acctPrfllTxt = (TextView) findViewById(R.id.acctPrfllText);
		params = (RelativeLayout.LayoutParams) acctPrfllTxt.getLayoutParams();
		params.leftMargin = (int) (60 * scale);
		acctPrfllTxt.setLayoutParams(params);
		acctPrfllTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

		params = (RelativeLayout.LayoutParams) eNotifications.getLayoutParams();
		params.width = (int) (200 * scale);
		eNotifications.setLayoutParams(params);
		TextView eNotificationsTxt = (TextView) findViewById(R.id.eNotificationsText);
		params = (RelativeLayout.LayoutParams) eNotificationsTxt.getLayoutParams();
		params.leftMargin = (int) (60 * scale);
		eNotificationsTxt.setLayoutParams(params);
		eNotificationsTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

		params = (RelativeLayout.LayoutParams) autoPay.getLayoutParams();
		params.width = (int) (200 * scale);
		autoPay.setLayoutParams(params);
		TextView autoPayTxt = (TextView) findViewById(R.id.autoPayText);
		params = (RelativeLayout.LayoutParams) autoPayTxt.getLayoutParams();
		params.leftMargin = (int) (60 * scale);
		autoPayTxt.setLayoutParams(params);
		autoPayTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		params = (RelativeLayout.LayoutParams) levelizedbilling.getLayoutParams();
		params.width = (int) (200 * scale);
		levelizedbilling.setLayoutParams(params);
		TextView levBilngTxt = (TextView) findViewById(R.id.levelizedBillingText);
		params = (RelativeLayout.LayoutParams) levBilngTxt.getLayoutParams();
		params.leftMargin = (int) (60 * scale);
		levBilngTxt.setLayoutParams(params);
		levBilngTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

		ImageView imageaaa = (ImageView) findViewById(R.id.accbutton3);
		ImageView imagebbb = (ImageView) findViewById(R.id.billbutton3);
		ImageView imageccc = (ImageView) findViewById(R.id.paybutton3);
		ImageView imageddd = (ImageView) findViewById(R.id.payhisbutton3);
		ImageView imageeee = (ImageView) findViewById(R.id.usagebutton3);
		ImageView imagefff = (ImageView) findViewById(R.id.outagebutton3);
		ImageView imageggg = (ImageView) findViewById(R.id.alertsbutton3);
		ImageView mtrImg = (ImageView) findViewById(R.id.mterArrow);
		ImageView estImg = (ImageView) findViewById(R.id.estBilArrow);
		ImageView acctPrflImg = (ImageView) findViewById(R.id.acctPrflArrow);
		ImageView enotImg = (ImageView) findViewById(R.id.eNotificationsArrow);
		ImageView autoPayImg = (ImageView) findViewById(R.id.autoPayArrow);
		ImageView levBlngImg = (ImageView) findViewById(R.id.levelizedBillingArrow);
		imageaaa.setVisibility(View.GONE);
		imagebbb.setVisibility(View.GONE);
		imageccc.setVisibility(View.GONE);
		imageddd.setVisibility(View.GONE);
		imageeee.setVisibility(View.GONE);
		imagefff.setVisibility(View.GONE);
		imageggg.setVisibility(View.GONE);
		mtrImg.setVisibility(View.GONE);
		estImg.setVisibility(View.GONE);
		acctPrflImg.setVisibility(View.GONE);
		enotImg.setVisibility(View.GONE);
		autoPayImg.setVisibility(View.GONE);
		levBlngImg.setVisibility(View.GONE);
	}

	/**
	 * Places the account panel to the right of the menu and shows the whole menu, then runs
	 * checkOptions to hide the disabled entries again; the views are looked up here because
	 * onCreate calls this before its own lookups.
	 */
	private void changeOrientationLayoutLandscape() {
		System.out.println("changeOrientationLayoutLandscape");
		optionsbutton = (Button) findViewById(R.id.options);

		RelativeLayout accountInfoLayout = (RelativeLayout) findViewById(R.id.accountinfolayout);
		RelativeLayout.LayoutParams accountInfoParams = (RelativeLayout.LayoutParams) accountInfoLayout
				.getLayoutParams();
		accountInfoParams.addRule(RelativeLayout.RIGHT_OF, R.id.menulayout);

		optionsbutton = (Button) findViewById(R.id.options);
		accbutton = (Button) findViewById(R.id.accbutton);
		billbutton = (Button) findViewById(R.id.billbutton);
		paybutton = (Button) findViewById(R.id.paybutton);
		payhisbutton = (Button) findViewById(R.id.payhisbutton);
		usagebutton = (Button) findViewById(R.id.usagebutton);
		outagebutton = (Button) findViewById(R.id.outagebutton);
		alertsbutton = (Button) findViewById(R.id.alertsbutton);
		meterRead = (RelativeLayout) findViewById(R.id.MeterReading);
		estimatBill = (RelativeLayout) findViewById(R.id.estimatBill);
		eNotifications = (RelativeLayout) findViewById(R.id.eNotifications);
		autoPay = (RelativeLayout) findViewById(R.id.autoPay);
		accountProfile = (RelativeLayout) findViewById(R.id.acctPrfl);
		levelizedbilling = (RelativeLayout) findViewById(R.id.levelizedBilling);

		backbackground.setVisibility(ScrollView.VISIBLE);
		accbutton.setVisibility(View.VISIBLE);
		billbutton.setVisibility(View.VISIBLE);
		paybutton.setVisibility(View.VISIBLE);
		payhisbutton.setVisibility(View.VISIBLE);
		usagebutton.setVisibility(View.VISIBLE);
		outagebutton.setVisibility(View.VISIBLE);
		alertsbutton.setVisibility(View.VISIBLE);
		meterRead.setVisibility(View.VISIBLE);
		visibleOptionTextImage();
		checkOptions();
		if (Data.Account.archosRes) {
			setArchosUi();
		}
		// The menu cannot be collapsed in landscape, so the options toggle is disabled.
		optionsbutton.setEnabled(false);
	}

	/**
	 * Drops the right-of-menu rule (anchor 0) so the account panel spans the width, hides the
	 * menu, and sets show so the next options click expands it.
	 */
	private void changeOrientationLayoutPortrait() {
		System.out.println("changeOrientationLayoutPortrait");
		optionsbutton = (Button) findViewById(R.id.options);
		clearOptionTextImage();
		checkOptions();
		RelativeLayout accountInfoLayout = (RelativeLayout) findViewById(R.id.accountinfolayout);
		RelativeLayout.LayoutParams accountInfoParams = (RelativeLayout.LayoutParams) accountInfoLayout
				.getLayoutParams();
		accountInfoParams.addRule(RelativeLayout.RIGHT_OF, 0);
		accountInfoLayout.setLayoutParams(accountInfoParams);

		optionsbutton = (Button) findViewById(R.id.options);
		accbutton = (Button) findViewById(R.id.accbutton);
		billbutton = (Button) findViewById(R.id.billbutton);
		paybutton = (Button) findViewById(R.id.paybutton);
		payhisbutton = (Button) findViewById(R.id.payhisbutton);
		usagebutton = (Button) findViewById(R.id.usagebutton);
		outagebutton = (Button) findViewById(R.id.outagebutton);
		alertsbutton = (Button) findViewById(R.id.alertsbutton);
		meterRead = (RelativeLayout) findViewById(R.id.MeterReading);
		estimatBill = (RelativeLayout) findViewById(R.id.estimatBill);
		eNotifications = (RelativeLayout) findViewById(R.id.eNotifications);
		autoPay = (RelativeLayout) findViewById(R.id.autoPay);
		accountProfile = (RelativeLayout) findViewById(R.id.acctPrfl);
		levelizedbilling = (RelativeLayout) findViewById(R.id.levelizedBilling);

		accbutton.setVisibility(View.GONE);
		billbutton.setVisibility(View.GONE);
		paybutton.setVisibility(View.GONE);
		payhisbutton.setVisibility(View.GONE);
		usagebutton.setVisibility(View.GONE);
		outagebutton.setVisibility(View.GONE);
		alertsbutton.setVisibility(View.GONE);
		meterRead.setVisibility(View.GONE);
		backbackground.setVisibility(ScrollView.INVISIBLE);

		optionsbutton.setEnabled(true);
		if (Data.Account.archosRes) {
			setArchosUi();
		}
		show = true;
	}

	/**
	 * Shows the menu icons and labels; the arrow images stay hidden in portrait when
	 * Data.Account.archosRes is set, matching setArchosUi.
	 */
	protected void visibleOptionTextImage() {
		ImageView imagea = (ImageView) findViewById(R.id.accbutton1);
		ImageView imageb = (ImageView) findViewById(R.id.billbutton1);
		ImageView imagec = (ImageView) findViewById(R.id.paybutton1);
		ImageView imaged = (ImageView) findViewById(R.id.payhisbutton1);
		ImageView imagee = (ImageView) findViewById(R.id.usagebutton1);
		ImageView imagef = (ImageView) findViewById(R.id.outagebutton1);
		ImageView imageg = (ImageView) findViewById(R.id.alertsbutton1);
		ImageView imageaaa = (ImageView) findViewById(R.id.accbutton3);
		ImageView imagebbb = (ImageView) findViewById(R.id.billbutton3);
		ImageView imageccc = (ImageView) findViewById(R.id.paybutton3);
		ImageView imageddd = (ImageView) findViewById(R.id.payhisbutton3);
		ImageView imageeee = (ImageView) findViewById(R.id.usagebutton3);
		ImageView imagefff = (ImageView) findViewById(R.id.outagebutton3);
		ImageView imageggg = (ImageView) findViewById(R.id.alertsbutton3);
		TextView imageaa = (TextView) findViewById(R.id.accbutton2);
		TextView imagebb = (TextView) findViewById(R.id.billbutton2);
		TextView imagecc = (TextView) findViewById(R.id.paybutton2);
		TextView imagedd = (TextView) findViewById(R.id.payhisbutton2);
		TextView imageee = (TextView) findViewById(R.id.usagebutton2);
		TextView imageff = (TextView) findViewById(R.id.outagebutton2);
		TextView imagegg = (TextView) findViewById(R.id.alertsbutton2);
		imagea.setVisibility(View.VISIBLE);
		imageb.setVisibility(View.VISIBLE);
		imagec.setVisibility(View.VISIBLE);
		imaged.setVisibility(View.VISIBLE);
		imagee.setVisibility(View.VISIBLE);
		imagef.setVisibility(View.VISIBLE);
		imageg.setVisibility(View.VISIBLE);

		imageaa.setVisibility(View.VISIBLE);
		imagebb.setVisibility(View.VISIBLE);
		imagecc.setVisibility(View.VISIBLE);
		imagedd.setVisibility(View.VISIBLE);
		imageee.setVisibility(View.VISIBLE);
		imageff.setVisibility(View.VISIBLE);
		imagegg.setVisibility(View.VISIBLE);
		if (Data.Account.archosRes && potrait) {
			imageaaa.setVisibility(View.GONE);
			imagebbb.setVisibility(View.GONE);
			imageccc.setVisibility(View.GONE);
			imageddd.setVisibility(View.GONE);
			imageeee.setVisibility(View.GONE);
			imagefff.setVisibility(View.GONE);
			imageggg.setVisibility(View.GONE);
		} else {
			imageaaa.setVisibility(View.VISIBLE);
			imagebbb.setVisibility(View.VISIBLE);
			imageccc.setVisibility(View.VISIBLE);
			imageddd.setVisibility(View.VISIBLE);
			imageeee.setVisibility(View.VISIBLE);
			imagefff.setVisibility(View.VISIBLE);
			imageggg.setVisibility(View.VISIBLE);
		}

		RelativeLayout mtrRead = (RelativeLayout) findViewById(R.id.MeterReading);
		mtrRead.setVisibility(View.VISIBLE);

	}

	/**
	 * Hides every menu icon, label and arrow, plus the meter-reading row, for the collapsed
	 * portrait menu.
	 */
	private void clearOptionTextImage() {
		ImageView imagea = (ImageView) findViewById(R.id.accbutton1);
		ImageView imageb = (ImageView) findViewById(R.id.billbutton1);
		ImageView imagec = (ImageView) findViewById(R.id.paybutton1);
		ImageView imaged = (ImageView) findViewById(R.id.payhisbutton1);
		ImageView imagee = (ImageView) findViewById(R.id.usagebutton1);
		ImageView imagef = (ImageView) findViewById(R.id.outagebutton1);
		ImageView imageg = (ImageView) findViewById(R.id.alertsbutton1);
		ImageView view = (ImageView) findViewById(R.id.mtrImage);
		ImageView imageaaa = (ImageView) findViewById(R.id.accbutton3);
		ImageView imagebbb = (ImageView) findViewById(R.id.billbutton3);
		ImageView imageccc = (ImageView) findViewById(R.id.paybutton3);
		ImageView imageddd = (ImageView) findViewById(R.id.payhisbutton3);
		ImageView imageeee = (ImageView) findViewById(R.id.usagebutton3);
		ImageView imagefff = (ImageView) findViewById(R.id.outagebutton3);
		ImageView imageggg = (ImageView) findViewById(R.id.alertsbutton3);
		ImageView view1 = (ImageView) findViewById(R.id.mterArrow);
		TextView imageaa = (TextView) findViewById(R.id.accbutton2);
		TextView imagebb = (TextView) findViewById(R.id.billbutton2);
		TextView imagecc = (TextView) findViewById(R.id.paybutton2);
		TextView imagedd = (TextView) findViewById(R.id.payhisbutton2);
		TextView imageee = (TextView) findViewById(R.id.usagebutton2);
		TextView imageff = (TextView) findViewById(R.id.outagebutton2);
		TextView imagegg = (TextView) findViewById(R.id.alertsbutton2);
		TextView view2 = (TextView) findViewById(R.id.meterText);
		imagea.setVisibility(View.GONE);
		imageb.setVisibility(View.GONE);
		imagec.setVisibility(View.GONE);
		imaged.setVisibility(View.GONE);
		imagee.setVisibility(View.GONE);
		imagef.setVisibility(View.GONE);
		imageg.setVisibility(View.GONE);
		imageaa.setVisibility(View.GONE);
		imagebb.setVisibility(View.GONE);
		imagecc.setVisibility(View.GONE);
		imagedd.setVisibility(View.GONE);
		imageee.setVisibility(View.GONE);
		imageff.setVisibility(View.GONE);
		imagegg.setVisibility(View.GONE);
		imageaaa.setVisibility(View.GONE);
		imagebbb.setVisibility(View.GONE);
		imageccc.setVisibility(View.GONE);
		imageddd.setVisibility(View.GONE);
		imageeee.setVisibility(View.GONE);
		imagefff.setVisibility(View.GONE);
		imageggg.setVisibility(View.GONE);

		RelativeLayout mtrRead = (RelativeLayout) findViewById(R.id.MeterReading);
		mtrRead.setVisibility(View.GONE);

	}

	/**
	 * Hides the buttons themselves; the icons and labels are handled by clearOptionTextImage.
	 */
	protected void optionsGone() {
		accbutton.setVisibility(View.GONE);
		billbutton.setVisibility(View.GONE);
		paybutton.setVisibility(View.GONE);
		payhisbutton.setVisibility(View.GONE);
		usagebutton.setVisibility(View.GONE);
		outagebutton.setVisibility(View.GONE);
		alertsbutton.setVisibility(View.GONE);
		meterRead.setVisibility(View.GONE);

	}

	/**
	 * Only hides entries, apart from the meter and estimate rows, which it can also show; the
	 * first exception ends the remaining checks, so a non-numeric settings column 6 leaves every
	 * later entry as it was.
	 */
	protected void checkOptions() {
		try {

			// Outage is hidden when settings column 3 contains "0", or when the status contains
			// INACTIVE, NEW APPLICANT or PREVIOUS ACCOUNT.
			if (Data.Account.AppSettings[0][3].contains("0")) {
				outagebutton.setVisibility(View.GONE);
				ImageView imagef = (ImageView) findViewById(R.id.outagebutton1);
				ImageView imagefff = (ImageView) findViewById(R.id.outagebutton3);
				TextView imageff = (TextView) findViewById(R.id.outagebutton2);
				imagef.setVisibility(View.GONE);
				imagefff.setVisibility(View.GONE);
				imageff.setVisibility(View.GONE);
			} else if (Data.Account.accountname[pos][2].contains("INACTIVE")
					|| Data.Account.accountname[pos][2]
							.contains("NEW APPLICANT")
					|| Data.Account.accountname[pos][2]
							.contains("PREVIOUS ACCOUNT")) {
				outagebutton.setVisibility(View.GONE);
				ImageView imagef = (ImageView) findViewById(R.id.outagebutton1);
				ImageView imagefff = (ImageView) findViewById(R.id.outagebutton3);
				TextView imageff = (TextView) findViewById(R.id.outagebutton2);
				imagef.setVisibility(View.GONE);
				imagefff.setVisibility(View.GONE);
				imageff.setVisibility(View.GONE);
			}

			if ((Data.Account.AppSettings[0][4]).contains("0")) {
				usagebutton.setVisibility(View.GONE);
				ImageView imagee = (ImageView) findViewById(R.id.usagebutton1);
				TextView imageee = (TextView) findViewById(R.id.usagebutton2);
				ImageView imageeee = (ImageView) findViewById(R.id.usagebutton3);
				imagee.setVisibility(View.GONE);
				imageee.setVisibility(View.GONE);
				imageeee.setVisibility(View.GONE);
			}

			// Alerts are hidden when settings column 6 is 0 or the trimmed, upper-cased status is
			// exactly INACTIVE or PREVIOUS ACCOUNT.
			if (Integer.parseInt(Data.Account.AppSettings[0][6]) == 0) {
				alertsbutton.setVisibility(View.GONE);
				ImageView imageg = (ImageView) findViewById(R.id.alertsbutton1);
				TextView imagegg = (TextView) findViewById(R.id.alertsbutton2);
				ImageView imageggg = (ImageView) findViewById(R.id.alertsbutton3);
				imageg.setVisibility(View.GONE);
				imagegg.setVisibility(View.GONE);
				imageggg.setVisibility(View.GONE);
			} else if (Data.Account.accountname[pos][2].trim().toUpperCase()
					.equals("INACTIVE")
					|| Data.Account.accountname[pos][2].trim().toUpperCase()
							.equals("PREVIOUS ACCOUNT")) {
				alertsbutton.setVisibility(View.GONE);
				ImageView imageg = (ImageView) findViewById(R.id.alertsbutton1);
				TextView imagegg = (TextView) findViewById(R.id.alertsbutton2);
				ImageView imageggg = (ImageView) findViewById(R.id.alertsbutton3);
				imageg.setVisibility(View.GONE);
				imagegg.setVisibility(View.GONE);
				imageggg.setVisibility(View.GONE);
			}

			// Meter reading and bill estimate appear only when INT_COOPPARM_19 is non-zero and
			// column 13 of the row starts with "a" in either case.
			if (Data.Account.INT_COOPPARM_19 != 0
					&& Data.Account.accountname[pos][13].trim().toLowerCase()
							.startsWith("a")) {
				meterRead.setVisibility(View.VISIBLE);
				estimatBill.setVisibility(View.VISIBLE);
			} else {
				meterRead.setVisibility(View.GONE);
				estimatBill.setVisibility(View.GONE);
			}
			// The e-notification row stays only when the flag is 1, one of the two parameters
			// equals "E", one of the two switches is 1, and each parameter is matched by "E" or
			// its switch. For example, "E" plus EBillParm 1 keeps it, while "E" with both switches
			// 0 hides it.
			if (Data.Account.ENotificationFlag != 1
					|| !((Data.Account.SECONDPARM_105.trim().equals("E") || Data.Account.SECONDPARM_108.trim().equals("E")) && (Data.Account.EBillParm == 1 || Data.Account.EDelinquentParm == 1))
					|| !((Data.Account.SECONDPARM_105.trim().equals("E") || Data.Account.EDelinquentParm == 1) && ((Data.Account.SECONDPARM_108
							.trim().equals("E") || Data.Account.EBillParm == 1)))) {
				eNotifications.setVisibility(View.GONE);
			}
			if (Data.Account.AutoPayFlag == 0) {
				autoPay.setVisibility(View.GONE);
			}
			// Levelized billing is hidden only when both billing parameters are 0.
			if (Data.Account.levelBlngParm == 0 && Data.Account.budgetBlngParm == 0) {
				levelizedbilling.setVisibility(View.GONE);
			} 
		} catch (Exception e) {
		}
	}

	/**
	 * Gives each of the seven menu buttons its own drawable background.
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

	/**
	 * Builds the per-row arrays, the total and the list adapter from the shared table, then
	 * prepares the PPM detail dialog and its two buttons.
	 */
	private void getAccountInfoData() {
		try {
			// A balance label of "$.00" makes the single pay button visible.
			if (checkpaynowa.contains("$.00")) {
				paynowa.setVisibility(View.VISIBLE);
			}
			try {
				// A secondary account greys out and disables both pay buttons.
				if (Data.Account.accountname[pos][12].toLowerCase().contains("true")) {
					paynowa.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.button2));
					paynowa.setTextColor(Color.parseColor("#C4C2C3"));
					paynowa.setEnabled(false);
					paynowb.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.button2));
					paynowb.setTextColor(Color.parseColor("#C4C2C3"));
					paynowb.setEnabled(false);
				}
			} catch (Exception e) {
			}

			// Every row starts checked, both in arrayBoolean and in flag, so the total first
			// covers all accounts.
			AccnoList = new String[(Data.Account.accountname.length)];
			AccbalList = new String[(Data.Account.accountname.length)];
			AccdateList = new String[(Data.Account.accountname.length)];
			cal = new Double[(Data.Account.accountname.length)];
			Data.Account.arrayBoolean = new boolean[(Data.Account.accountname.length)];
			flag = new ArrayList<Boolean>(Data.Account.accountname.length);
			ppmLength = 0;
			// A row counts as PPM detail when column 17 parses to 1, columns 15 and 16 are
			// non-blank, and column 15 is above zero; for example "1", "35.50" and a label
			// qualify, while "0.00" in column 15 does not.
			for (int i = 0; i < Data.Account.accountname.length; i++) {			
				if (Data.Account.accountname[i][17] != null && Integer.parseInt(Data.Account.accountname[i][17]) == 1 && Data.Account.accountname[i][15] != null
						&& !Data.Account.accountname[i][15].trim().equals("") && Data.Account.accountname[i][16] != null && !Data.Account.accountname[i][16].trim().equals("")
						&&  Double.parseDouble(Data.Account.accountname[i][15].replace(",", "")) > 0) {
					try {
						ppmLength = ppmLength + 1;
					} catch (Exception e) {}
				}
			}
			ppmActList = new String[ppmLength];
			ppmLblList = new String[ppmLength];
			ppmAmtList = new String[ppmLength];
			int j = 0;
			for (int i = 0; i < Data.Account.accountname.length; i++) {
				AccnoList[i] = Data.Account.accountname[i][0];
				AccdateList[i] = Data.Account.accountname[i][3];
				AccbalList[i] = Data.Account.accountname[i][4];
				// A balance that will not parse throws, skipping the remaining rows, the total and
				// the adapter; the catch only logs it.
				cal[i] = Double.parseDouble(AccbalList[i].replace(",", ""));
				// Because every row starts checked, each one is added to cal1 as it is read.
				calcTotAmtDue(i);
				if (Data.Account.accountname[i][17] != null && Integer.parseInt(Data.Account.accountname[i][17]) == 1 && Data.Account.accountname[i][15] != null
						&& !Data.Account.accountname[i][15].trim().equals("") && Data.Account.accountname[i][16] != null && !Data.Account.accountname[i][16].trim().equals("")
						&&  Double.parseDouble(Data.Account.accountname[i][15].replace(",", "")) > 0) {
					try {
						ppmActList[j] = Data.Account.accountname[i][0];
						ppmLblList[j] = Data.Account.accountname[i][16].trim();
						ppmAmtList[j] = Data.Account.accountname[i][15].trim();
						j++;
					} catch (Exception e) {}
				}
				flag.add(true);
				Data.Account.arrayBoolean[i] = true;
			}
			totalbal.setText("$" + formatter.format(cal1));
			myListView.setAdapter(new MyCustomAdapter());
			myListView.setCacheColorHint(0);
		} catch (Exception e) {
			Log.e("AccountInfo", "Account data", e);
		}
		// A single dialog instance serves both PPM buttons; each click refills its list before
		// showing it.
		final Button ppmInfoSingle = (Button) findViewById(R.id.ppmInfoSingle);
		final Dialog ppmInfoDialog = new Dialog(AccountInfo_xlarge.this);
		ppmInfoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ppmInfoDialog.setContentView(R.layout.ppm_pmt_info);
		final ListView ppmList = (ListView) ppmInfoDialog.findViewById(R.id.accountinfoview);
		Button close = (Button) ppmInfoDialog.findViewById(R.id.Btn1);
		
		if(ppmActList == null || ppmActList.length == 0) {
			ppmInfo.setVisibility(View.GONE);	
		}
		ppmInfoSingle.setVisibility(View.GONE);
		try {
			// The single PPM button uses the same PPM test on the row of the account on screen.
			if (Data.Account.accountname[pos][17] != null && Integer.parseInt(Data.Account.accountname[pos][17]) == 1 && Data.Account.accountname[pos][15] != null
					&& !Data.Account.accountname[pos][15].trim().equals("") && Data.Account.accountname[pos][16] != null && !Data.Account.accountname[pos][16].trim().equals("")
					&&  Double.parseDouble(Data.Account.accountname[pos][15].replace(",", "")) > 0) {
				ppmInfoSingle.setVisibility(View.VISIBLE);
			} else {
				ppmInfoSingle.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			ppmInfoSingle.setVisibility(View.GONE);
		}

		ppmInfoSingle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ppmActList = new String[] {Data.Account.accountname[pos][0]};
				ppmLblList = new String[] {Data.Account.accountname[pos][16].trim()};
				ppmAmtList = new String[] {Data.Account.accountname[pos][15].trim()};
				ppmList.setAdapter(new PPMBalListAdapter(AccountInfo_xlarge.this, ppmActList, ppmLblList, ppmAmtList ));
				ppmInfoDialog.show();
			}
			
		});

		close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ppmInfoDialog.dismiss();
			}
		});
	
		// Unlike the initial count, this recount takes only checked rows, so unchecked PPM
		// accounts drop out of the dialog.
		ppmInfo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ppmLength = 0;
				for (int i = 0; i < Data.Account.accountname.length; i++) {
					if (Data.Account.accountname[i][17] != null && Integer.parseInt(Data.Account.accountname[i][17]) == 1 && Data.Account.accountname[i][15] != null
							&& !Data.Account.accountname[i][15].trim().equals("") && Data.Account.accountname[i][16] != null && !Data.Account.accountname[i][16].trim().equals("")
							&&  Double.parseDouble(Data.Account.accountname[i][15].replace(",", "")) > 0) {
						try {
							if (Data.Account.arrayBoolean[i]) {
								ppmLength = ppmLength + 1;
							}
						} catch (Exception e) {}
					}
				}
				ppmActList = new String[ppmLength];
				ppmLblList = new String[ppmLength];
				ppmAmtList = new String[ppmLength];
				int j = 0;
				for (int i = 0; i < Data.Account.accountname.length; i++) {
					if (Data.Account.accountname[i][17] != null && Integer.parseInt(Data.Account.accountname[i][17]) == 1 && Data.Account.accountname[i][15] != null
							&& !Data.Account.accountname[i][15].trim().equals("") && Data.Account.accountname[i][16] != null && !Data.Account.accountname[i][16].trim().equals("")
							&&  Double.parseDouble(Data.Account.accountname[i][15].replace(",", "")) > 0) {
						try {
							if (Data.Account.arrayBoolean[i]) {
								ppmActList[j] = Data.Account.accountname[i][0];
								ppmLblList[j] = Data.Account.accountname[i][16].trim();
								ppmAmtList[j] = Data.Account.accountname[i][15].trim();
								j++;
							}
						} catch (Exception e) {}
					}
				}
				ppmList.setAdapter(new PPMBalListAdapter(AccountInfo_xlarge.this, ppmActList, ppmLblList, ppmAmtList ));
				ppmInfoDialog.show();
			}
		});
	}
	
	/**
	 * The back key does nothing on this screen; leaving it goes through the home or sign-out
	 * buttons.
	 */
	@Override
	public void onBackPressed() {
	}

	/**
	 * A null accountInfo throws and the catch leaves the toggle off; the toggle turns on only when
	 * the XML says registered and enabled and settings column 6 is not 0.
	 */
	private void getRegDevice() {
		try {
			if (accountInfo.length() > 0) {
				notificationData = accountInfo;
				if (accountInfo
						.contains("<IsDeviceRegistered>Yes</IsDeviceRegistered>")
						&& accountInfo.contains("<IsEnabled>1</IsEnabled>")
						&& Integer.parseInt(Data.Account.AppSettings[0][6]) != 0) {
					tbut.setChecked(true);
					customize.setVisibility(View.VISIBLE);
					customizea.setVisibility(View.INVISIBLE);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * When column 8 of the row contains "true", the outage notice shows, along with the map link
	 * if the map settings are present; otherwise both are hidden.
	 */
	private void getOutageList() {
		try {
			if (Data.Account.accountname[pos][8].toLowerCase().contains("true")) {
				outdis.setVisibility(View.VISIBLE);
				try {
					if ((Data.Account.AppSettings[0][13] != null && Data.Account.AppSettings[0][13].contains("1")) && Data.Account.AppSettings[0][14] != null) {
						outageMap.setVisibility(View.VISIBLE);
					}
				} catch (NullPointerException e) {
					outageMap.setVisibility(View.GONE);
				}
			} else {
				outdis.setVisibility(View.GONE);
				outageMap.setVisibility(View.GONE);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Drops the reference to the last task dialog and sets the shared orientation flag when the
	 * screen stops.
	 */
	@Override
	public void onStop() {
		super.onStop();
		dialog = null;
		Data.Account.orientation = true;
	}

	/**
	 * Rearranges the existing views for the new orientation instead of rebuilding the screen;
	 * orientations other than landscape and portrait leave the layout as it is.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);

		System.out.println("newConfig.orientation : " + newConfig.orientation);
		System.out.println("Configuration.ORIENTATION_LANDSCAPE : "
				+ Configuration.ORIENTATION_LANDSCAPE);
		System.out.println("Configuration.ORIENTATION_PORTRAIT : "
				+ Configuration.ORIENTATION_PORTRAIT);

		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			potrait = false;
			changeOrientationLayoutLandscape();
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			potrait = true;
			changeOrientationLayoutPortrait();

		}

	}

	/**
	 * PPM rows add their column-15 amount rather than their balance, and other rows add their
	 * balance only when it is not negative. Example: balances 100.00 and -20.00 plus a PPM row
	 * with "35.50" give 135.50.
	 */
	void calcTotAmtDue(int position) {
		if (Data.Account.accountname[position][2].contains("PPM") && Data.Account.accountname[position][15] != null
				&& !Data.Account.accountname[position][15].trim().equals("")) {
			try {
				cal1 = cal1 + Double.parseDouble(Data.Account.accountname[position][15].replace(",", ""));
			} catch (Exception e) {}
		}
		else if (!Data.Account.accountname[position][2].contains("PPM") && cal[position] >= 0.0) {
			cal1 = cal1 + cal[position];
		}
	}

	/**
	 * Exact mirror of calcTotAmtDue, so unchecking and then rechecking a row brings cal1 back to
	 * the same value.
	 */
	void calcToAmtDueonUnChk(int position) {
		if (Data.Account.accountname[position][2].contains("PPM") && Data.Account.accountname[position][15] != null
				&& !Data.Account.accountname[position][15].trim().equals("")) {
			try {
				cal1 = cal1 - Double.parseDouble(Data.Account.accountname[position][15].replace(",", ""));
			} catch (Exception e) {}
		} else if (!Data.Account.accountname[position][2].contains("PPM") && cal[position] >= 0.0) {
			cal1 = cal1 - cal[position];
		}
	}

	/**
	 * One row per account, drawn from the arrays filled in getAccountInfoData; each call inflates
	 * a new view rather than reusing the given row.
	 */
	class MyCustomAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return Data.Account.accountname.length;
		}

		@Override
		public String getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View row, ViewGroup parent) {
			LayoutInflater inflater = getLayoutInflater();
			View view;
			if (Data.Account.archosRes) {
				view = inflater.inflate(R.layout.archos_single_item, parent,
						false);
			} else {
				view = inflater.inflate(R.layout.single_item, parent, false);
			}
			TextView textLabel = (TextView) view.findViewById(R.id.textView1);
			TextView textLabe2 = (TextView) view.findViewById(R.id.textView2);
			TextView textLabe3 = (TextView) view.findViewById(R.id.textView3);
			CheckBox chkbox = (CheckBox) view.findViewById(R.id.bcheck);
			textLabel.setText(AccnoList[position]);
			textLabe2.setText("$" + AccbalList[position]);
			textLabe3.setText(AccdateList[position]);
			// (position + 1) % 2 is 0 for positions 1, 3, 5…, so every second row gets a tint at
			// alpha 30.
			int ccolor = (position + 1) % 2;
			if (ccolor == 0) {
				view.setBackgroundColor(Color.parseColor("#1A5884"));
				view.getBackground().setAlpha(30);
			}
			textLabel.setText(AccnoList[position]);
			textLabe2.setText("$" + AccbalList[position]);
			textLabe3.setText(AccdateList[position]);
			// A formatted total containing "-.00", or exactly the three characters ".00", is shown
			// as "$0.00"; any other result is shown with a "$" prefix.
			String a = formatter.format(cal1);
			if (formatter.format(cal1).contains("-.00")
					|| (formatter.format(cal1).contains(".00") && a.length() == 3)) {// Check whether -0 positive value or not.
				totalbal.setText("$0.00");
			} else {
				totalbal.setText("$" + formatter.format(cal1));
			}
			// Checking adds the row back into cal1 and unchecking subtracts it; the flag list and
			// arrayBoolean are updated to match.
			chkbox.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (((CheckBox) v).isChecked()) {
						calcTotAmtDue(position);
						String a = formatter.format(cal1);
						if (formatter.format(cal1).contains("-.00")
								|| (formatter.format(cal1).contains(".00") && a
										.length() == 3)) {// Check whether -0 positive value or not.
							totalbal.setText("$0.00");
						} else {
							totalbal.setText("$" + formatter.format(cal1));
						}
						flag.set(position, true);
						Data.Account.arrayBoolean[position] = true;
					} else {
						calcToAmtDueonUnChk(position);
						String a = formatter.format(cal1);
						if (formatter.format(cal1).contains("-.00")
								|| (formatter.format(cal1).contains(".00") && a
										.length() == 3)) {// Check whether -0 positive value or not.
							totalbal.setText("$0.00");
						} else {
							totalbal.setText("$" + formatter.format(cal1));
						}
						flag.set(position, false);
						Data.Account.arrayBoolean[position] = false;
					}

					String checkpaynowb_80 = totalbal.getText().toString()
							.replace(",", "");
					if (checkpaynowb_80.contains("$0.00")
							|| checkpaynowb_80.contains("-")) {
						paynowb.setVisibility(View.VISIBLE);
					} else {
						paynowb.setVisibility(View.VISIBLE);
					}

					// flags ends up as the OR of every entry: for [false, false, true], step 0
					// gives false and step 1 gives true. An empty list leaves it false, which
					// hides the second pay button.
					boolean flags = false;
					if (flag.size() == 1) {
						flags = flag.get(0);
					} else {
						for (int i = 0; i < flag.size() - 1; i++) {
							if (i == 0) {
								if (flag.get(i) || flag.get(i + 1)) {
									flags = true;
								} else {
									flags = false;
								}
							} else {
								if (flags || flag.get(i + 1)) {
									flags = true;
								} else {
									flags = false;
								}
							}
						}
					}
					if (flags == false) {
						paynowb.setVisibility(View.INVISIBLE);
					} else {
						paynowb.setVisibility(View.VISIBLE);
					}
					
					// Recounts the checked PPM rows only to set the PPM button's visibility; the
					// new arrays stay empty because that button's own click handler refills them.
					ppmLength = 0;
					for (int i = 0; i < Data.Account.accountname.length; i++) {
						if (Data.Account.accountname[i][17] != null && Integer.parseInt(Data.Account.accountname[i][17]) == 1 && Data.Account.accountname[i][15] != null
								&& !Data.Account.accountname[i][15].trim().equals("") && Data.Account.accountname[i][16] != null && !Data.Account.accountname[i][16].trim().equals("")
								&&  Double.parseDouble(Data.Account.accountname[i][15].replace(",", "")) > 0) {
							try {
								if (Data.Account.arrayBoolean[i]) {
									ppmLength = ppmLength + 1;
								}
							} catch (Exception e) {}
						}
					}
					ppmActList = new String[ppmLength];
					ppmLblList = new String[ppmLength];
					ppmAmtList = new String[ppmLength];
					if (ppmLength == 0) {
						ppmInfo.setVisibility(View.INVISIBLE);
					} else if(ppmLength > 0){
						ppmInfo.setVisibility(View.VISIBLE);
					}
				}
			});
			// Restores the checkbox from flag, because every call inflates a fresh view.
			if (flag.get(position)) {
				chkbox.setChecked(true);
			} else {
				chkbox.setChecked(false);
			}
			return view;
		}
	}

	/**
	 * Background task with two modes: fetching the device status (mainthread) or registering,
	 * enabling or disabling push for this device (reg); the result fields are per instance.
	 */
	private class taskDoSomething extends AsyncTask<Long, Integer, Integer> {
		boolean regflag = false;
		boolean regflagenable = false;
		boolean regflagdisable = false;
		boolean regflag1 = false;
		boolean sameDevice = false;
		boolean notDevice = false;
		ProgressDialog taskDialog;

		/**
		 * Each task keeps its own reference to its dialog, so it dismisses that one even if a
		 * later task has replaced the shared dialog field.
		 */
		public taskDoSomething() {
			dialog = new ProgressDialog(AccountInfo_xlarge.this);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
			taskDialog = dialog;
		}

		/**
		 * The title follows the mode; only the registration mode uses the longer processing
		 * message.
		 */
		protected void onPreExecute() {
			errHandling = false;
			if (mainthread) {
				dialog.setTitle("Account Info");
			} else if (reg) {
				dialog.setTitle("Registration");
			}

			if (reg) {
				dialog.setMessage("On Processing.. Please wait...");
				dialog.show();
			} else {
				dialog.setMessage("Please wait...");
				dialog.show();

			}
		}

		@Override
		protected Integer doInBackground(Long... params) {
			// Sends the member separator without dashes, for example "123-456" as "123456", along
			// with the hardware id, and stores the reply in accountInfo for getRegDevice.
			if (mainthread) {
				try {
					ServiceConnection client = new ServiceConnection(
							Data.Account.Host, "GetDeviceStatus",
							"http://tempuri.org/GetDeviceStatus");
					try {
						client.AddParam("membersep", mbrsep.replace("-", ""));
						client.AddParam("hardwareid", deviceId);
						client.Execute();

						String response = client.getResponse();
					} catch (Exception e) {
						errHandling = true;
						errMessage = e.getMessage();
					}
					if (!errHandling && !client.getErrorStatus()) {
						String response = client.getResponse();
						accountInfo = response.toString();
					}
				} catch (Exception e) {
				}
			} else if (reg) {
				// Sends the device make, model, OS version, push registration id and profile name;
				// the push type parameter is added only when a registration id exists.
				final String ANDROID = android.os.Build.VERSION.RELEASE;
				final String MANUFACTURER = android.os.Build.MANUFACTURER;
				final String MODEL = android.os.Build.MODEL;
				String strRes = "";
				try {
					ServiceConnection client = new ServiceConnection(
							Data.Account.Host, "RegisterSmartDevice",
							"http://tempuri.org/RegisterSmartDevice");
					try {
						client.AddParam("Membersep", mbrsep.replace("-", ""));
						client.AddParam("Manufacture", MANUFACTURER);
						client.AddParam("Modelname", MODEL);
						client.AddParam("Osname", "ANDROID");
						client.AddParam("HardwareId", deviceId);
						client
								.AddParam("Notifyid",
										Data.Account.registrationID);
						client.AddParam("Osversion", ANDROID);
						client.AddParam("Profilename",
								Data.Account.setProfileName);
						try {
							if(Data.Account.registrationID != null) {
								client.AddParam("pushNotifyType", "GCM");
							} 
						} catch(Exception ee) {}
						if (regDisable) {
							client.AddParam("FlagOption", "D");
						} else if (regEnable) {
							client.AddParam("FlagOption", "E");
						} else {
							client.AddParam("FlagOption", "A");
						}
						client.AddParam("AppVersion", Data.Account.appVersion);
						client.Execute();
						strRes = client.getResponse();
					} catch (Exception e) {
						errHandling = true;
						errMessage = e.getMessage();
					}
					if (!errHandling && !client.getErrorStatus()) {
						strRes = client.getResponse();
						// Enable and disable requests are classed by the flag that started them,
						// whatever the reply text; for new registrations the reply is matched in
						// order against success, duplicate-name and edit messages, and anything
						// else counts as not registered. An empty reply sets no flag, so no dialog
						// appears.
						if (strRes.length() > 0) {
							// Clears the typed device name once a reply arrives.
							value = null;
							if (regEnable) {
								regflagenable = true;
							} else if(regDisable) {
								regflagdisable = true;
							} else if(strRes.contains("Successfully Registered")) {
								regflag = true;
							} else if(strRes.contains("same device profilename with the membersep already exist")) {
								sameDevice = true;
							}  else if(strRes.contains("<edit>"))  {
								UtilMethods util = new UtilMethods();
								try {
									// The error text is read from the edit node, and from the
									// message node if that fails.
									devicErrMsg = util.getTheNodeValue(strRes, "edit");
									devicErr = true;
								} catch (Exception ex) {
									try {
										devicErrMsg = util.getTheNodeValue(strRes, "message");
										devicErr = true;	
									} catch(Exception ee) {}
								}
							} else {
								regflag1 = true;
							}
						}
					}
				} catch (Exception e) {
					// Any unexpected failure around the registration call counts as not
					// registered.
					regflag1 = true;
				}
				// Fetches the device status again so that notificationData reflects the new state
				// for the toggle's next click.
				try {
					ServiceConnection client = new ServiceConnection(
							Data.Account.Host, "GetDeviceStatus","http://tempuri.org/GetDeviceStatus");
					try {
						client.AddParam("membersep", mbrsep.replace("-", ""));
						client.AddParam("hardwareid", deviceId);	
						client.Execute();
					} catch (Exception e) {
						errHandling = true;
						errMessage = e.getMessage();
					}
					if (!errHandling && !client.getErrorStatus()) {
						String response = client.getResponse();
						accountInfo = response.toString();
						notificationData = accountInfo;
					}
				} catch (Exception e) {}
			}
			// The request flags are cleared before onPostExecute, so the next toggle click starts
			// with no mode chosen.
			exit = false;
			reg = false;
			regDisable = false;
			regEnable = false;
			loc = false;
			info = false;
			return 0;
		}

		/**
		 * Each matching flag overwrites the message, so the last check that applies wins; for
		 * example, regflag together with devicErr shows the server's error text.
		 */
		private void alertmessage() {
			final AlertDialog.Builder alertbox = new AlertDialog.Builder(
					AccountInfo_xlarge.this);
			alertbox.setCancelable(false);
			if (regflag) {
				alertbox.setMessage("Successfully Registered.");
			}
			if (sameDevice) {
				alertbox
						.setMessage("Same device profile name with the membersep already exist.");
				sameDevice = false;
			}
			if (notDevice) {
				alertbox.setMessage("The device does not exist mbrsep.");
				notDevice = false;
			}
			if (regflagenable) {
				alertbox.setMessage("Enabled Successfully.");
				regflagenable = false;
			}
			if (regflagdisable) {
				alertbox.setMessage("Disabled Successfully.");
				regflagdisable = false;
			}
			if (regflag1) {
				alertbox.setMessage("NOT Registered.");
			}
			if(devicErr) {
				alertbox.setMessage(devicErrMsg);
				devicErr = false;	
			}
			alertbox.setNeutralButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
						}
					});
			alertbox.show();
		}

		/**
		 * The first run fills the screen before the dialog closes; a network failure flag in
		 * ServiceConnection replaces all result dialogs with the network-failure alert.
		 */
		protected void onPostExecute(Integer result) {
			if (mainthread) {
				getOutageList();
				getRegDevice();
				getAccountInfoData();
				mainthread = false;
			}
			if (taskDialog != null) {
				taskDialog.dismiss();
			}

			if (ServiceConnection.ntwrkFlr) {
				AlertBoxes alerts = new AlertBoxes();
				alerts.ntwrkFlrAlert(AccountInfo_xlarge.this);
			} else {
				// A successful registration turns the toggle on and shows the customize button.
				if (regflag) {
					tbut.setChecked(true);
					customize.setVisibility(View.VISIBLE);
					customizea.setVisibility(View.INVISIBLE);
					alertmessage();
				}
				if (regflagenable) {
					alertmessage();
				}
				if (regflagdisable) {
					alertmessage();
				}
				if (sameDevice) {
					tbut.setChecked(false);
					customize.setVisibility(View.INVISIBLE);
					customizea.setVisibility(View.VISIBLE);
					alertmessage();
				}
				if (notDevice) {
					alertmessage();
				}
				// A failed registration or a server error message puts the toggle back off and
				// hides customize.
				if (regflag1 || devicErr) {
					tbut.setChecked(false);
					customize.setVisibility(View.INVISIBLE);
					customizea.setVisibility(View.VISIBLE);
					alertmessage();
				}
			}
		}
	}
}
