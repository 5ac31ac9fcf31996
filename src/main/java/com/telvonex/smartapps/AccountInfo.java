/*
 * Shows one utility account's summary screen: status, service, due date and balance, a checkable
 * list of every account with a running total, outage notices, push-notification registration and
 * two payment entry points. onCreate reads the launching intent's extras, copies them into
 * CountTimer's static fields and into intntValues, wires each button, then starts taskDoSomething
 * with mainthread set. That task's onPostExecute fills the outage, registration and account-list
 * views once GetDeviceStatus has returned or failed. Account rows and app-wide settings come from
 * the shared Data.Account arrays, with pos selecting the current account. The running total cal1
 * is built in getAccountInfoData and then moved up and down by calcTotAmtDue and
 * calcToAmtDueonUnChk as rows are ticked, while Data.Account.arrayBoolean records which rows the
 * multi-account payment covers.
 */
package com.telvonex.smartapps;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.inputmethodservice.InputMethodService;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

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

/**
 * Extends CountTimer; onCreate fills that base's static accL, accno, mbrsep, pos and setLocations
 * and its inherited intntValues and app_Preferences.
 */
public class AccountInfo extends CountTimer {
	Button accbutton;
	Button billbutton;
	Button paybutton;
	Button payhisbutton;
	Button usagebutton;
	Button outagebutton;
	Button alertsbutton;
	Button levelizedbilling;

	Button ppmInfo;
	WebView mWebView;
	int buttonlength;
	Button paynowa;
	TextView duetext;
	TextView duetext1;
	ProgressBar myProgressBar;
	Button paynowb;
	TextView outdis;
	Button outageMap;
	TextView servicetext;
	TextView activetext;
	Button meterRead;
	TextView baltext;

	Button customize;
	Button customizea;
	boolean version;

	public String setProfile;
	TextView totalbal;
	Intent i;
	public String setLocations;
	Timer mTimerSeconds;
	Button optionsbutton;
	ToggleButton tbut;
	ListView myListView;
	/**
	 * Toggled by the options button: true once optionsGone has hidden the seven navigation
	 * buttons, false after they are shown again and re-filtered by checkOptions.
	 */
	boolean show = false;
	boolean payaa = false;
	boolean paybb = false;
	boolean cust = false;
	boolean exit = false;
	/**
	 * reg selects the registration branch of taskDoSomething; regDisable and regEnable pick
	 * FlagOption D or E, and with neither set the request sends A. doInBackground clears all three
	 * when it finishes, so each toggle click must set them again before starting a new task.
	 */
	boolean reg = false;
	boolean regDisable = false;
	boolean regEnable = false;
	public Handler handler;
	private ImageView imgView;
	Button estimateBill;
	Dialog outageDilog;
	public Button closePop;
	CheckBox chkbox;
	CheckBox checkall;
	Button autoPay;
	Button eNotifications;
	ArrayList<String> todoItems;
	/**
	 * Progress dialog for the outage map page; set to null when the popup closes or a page
	 * finishes, so onPageStarted can tell whether an older one is still open.
	 */
	public ProgressDialog outagPgrs = null;
	/**
	 * Balance label text as shown, a "$" followed by the raw balance string such as "$1,234.50";
	 * paynowa strips "$" and "," again before comparing it with zero.
	 */
	String checkpaynowa;

	DecimalFormat formatter;

	/**
	 * Shared by both pay buttons' tasks: each onPreExecute resets them, doInBackground fills them
	 * from ISBPPMaintenance, and onPostExecute reads them on the UI thread.
	 */
	public String srvRespns = null;
	public boolean comerr = false;
	public boolean bppMaintence = false;
	public ProgressDialog bppPgrs = null;

	public AlertBoxes alerts1 = null;

	String  deviceId;
	String value;

	Button accountProfile;

	/**
	 * Key-value map handed to NavigationListener, OnProgrsBakgrndProcess and the AlertBoxes
	 * payment dialogs; the pay handlers add an "Amount" entry just before opening a payment alert.
	 */
	HashMap<String, Object> intntValues;
	SharedPreferences app_Preferences;

	int pos;

	/**
	 * One entry per account row in list order, true while that row's checkbox is ticked; kept in
	 * step with Data.Account.arrayBoolean and used to decide whether paynowb shows.
	 */
	ArrayList <Boolean> flag;
	String totalbalance;
	String outagetags;
	String ccardProfile;
	String echeckProfile;
	boolean errHandling = false;
	String errMessage;
	/**
	 * Starts as the "AccountInfo" intent extra and is replaced by the GetDeviceStatus response;
	 * getRegDevice looks for the IsDeviceRegistered and IsEnabled tags in it.
	 */
	String accountInfo;
	String[] outageData = null;
	/**
	 * alBoxes opens paynowa's charge alerts and alertUtil opens paynowb's PPMMinPayAlert.
	 */
	AlertBoxes alBoxes,alertUtil = new AlertBoxes();
	String accL = null, accno = null, mbrsep = null;
	boolean info = false;
	boolean loc = false;
	String[][] AccountName = null;
	/**
	 * True only for the first taskDoSomething run started from onCreate; it makes that run fetch
	 * device status and makes onPostExecute populate the screen, after which it is cleared.
	 */
	boolean mainthread = false;
	/**
	 * Set while paynowb's check-account warning is pending; when true, the multi-account payment
	 * flow after it does not start on its own.
	 */
	boolean checkAlert = false;
	/**
	 * Last device-status XML seen; the notification toggle reads it to choose disable, enable or a
	 * new registration. It stays null until getRegDevice copies a non-empty accountInfo.
	 */
	String notificationData = null;
	/**
	 * Per-row copies of account number, balance and due date for the list adapter; cal holds each
	 * balance parsed without commas, and cal1 is the running total of the ticked rows.
	 */
	String[] AccnoList = null, AccbalList = null, AccdateList = null;
	Double[] cal;
	double cal1;

	boolean showOutage = false;
	/**
	 * Account numbers, labels and amounts of the accounts listed in the PPM dialog; ppmLength is
	 * how many qualify and sizes the three arrays.
	 */
	String[] ppmActList;
	String[] ppmAmtList;
	String[] ppmLblList;
	int ppmLength = 0;

	/**
	 * Runs once per launch: reads the extras, installs a crash reporter, records the encrypted
	 * registration ID, applies settings-based visibility, wires the listeners and starts the first
	 * status fetch. Almost all of the wiring sits in one try block whose failures are swallowed,
	 * which is why the CountTimer hand-off is repeated after it.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title bar is removed only when Data.Account.osVersion is below 3.0;
		// requestWindowFeature has to come before setContentView, otherwise Android throws.
		if(Data.Account.osVersion<3.0){
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		setContentView(R.layout.accountinfobuttons);
		Data.Account.fromAcctList = false;
		Data.Account.currentActivity = 3;
		// Extras may be absent; then accL, accno, mbrsep and accountInfo stay null and pos stays
		// 0, so later lookups use the first account row.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			accL = extras.getString("AccountList");
			accno = extras.getString("AccountNo");
			mbrsep = extras.getString("mbrsep");
			pos = extras.getInt("position");
			accountInfo= extras.getString("AccountInfo");
		}
		Data.Account.cilckSingle = false;

		// Copied into CountTimer's static fields, which are shared across all instances rather
		// than held per screen.
		CountTimer.accL = accL;
		CountTimer.accno = accno;
		CountTimer.mbrsep = mbrsep;
		CountTimer.pos = pos;

		intntValues = new HashMap<String, Object>();
		intntValues.put("accL", accL);
		intntValues.put("accno", accno);
		intntValues.put("mbrsep", mbrsep);
		intntValues.put("pos", pos);
		intntValues.put("AccountInfo", accountInfo);


		alBoxes = new AlertBoxes();
		formatter = UtilMethods.getFormatter();
		 devicErrMsg = null;
		 devicErr = false;

		// Report uncaught crashes to the service, then tell the user.
		Thread.currentThread().setUncaughtExceptionHandler
		(
				new Thread.UncaughtExceptionHandler()
				{
					// The handler runs on the thread that crashed, so reporting moves to a fresh
					// thread. Looper.prepare gives that thread a message queue so the AlertDialog
					// can be shown there, and Looper.loop keeps it running until the user presses
					// OK, which kills the process.
					public void uncaughtException(Thread thread, final Throwable ex)
					{
						new Thread()
						{
							@Override
							public void run()
							{
								Looper.prepare();
								try
								{

									// Sends the account, message, stack trace, class and toString
									// of the throwable to SendStacktrace; a failure here only
									// records errHandling and errMessage, and the closing dialog
									// is still shown.
									ServiceConnection client = new ServiceConnection(Data.Account.Host, "SendStacktrace", "http://tempuri.org/SendStacktrace");
									client.AddParam("strStacktrace","Account: "+mbrsep+"\nAccount Info:\n"+ex.getMessage()+"\n"+Log.getStackTraceString(ex)+"\n"+ex.getClass()+"\n"+ex.toString());
									client.Execute();
									client.getResponse();

								}
								catch (Exception e)
								{
											errHandling = true;
											errMessage = e.getMessage();

								}
								AlertDialog.Builder alertbox = new AlertDialog.Builder(AccountInfo.this);
								alertbox.setCancelable(false);
								alertbox.setMessage("An unexpected error has occurred. The application will now close.");
								alertbox.setNeutralButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface arg0, int arg1) {
										android.os.Process.killProcess(android.os.Process.myPid());
										System.exit(10);
									}
								});
								alertbox.show();

								Looper.loop();
							}
						}.start();
					}
				}
				);

		ScrollView sView = (ScrollView) findViewById(R.id.pts_scrollView);
		sView.setVerticalScrollBarEnabled(false);
		sView.setHorizontalScrollBarEnabled(false);
		HorizontalScrollView hsView = (HorizontalScrollView) findViewById(R.id.pts_hscrollView);
		hsView.setVerticalScrollBarEnabled(false);
		hsView.setHorizontalScrollBarEnabled(false);


		try {
			// Writes the registration ID, encrypted by CryptingUtil, or an empty string when there
			// is none, to a file in external storage named from the notification string resource
			// plus "_temp.txt"; any I/O failure is ignored and setup carries on.
			String strFilePath = Environment.getExternalStorageDirectory() + "/" + getString(R.string.notification)+"_temp.txt";
			File file =new File(strFilePath);
			Writer out = new OutputStreamWriter(new FileOutputStream(file));
			if (Data.Account.registrationID != null) {
				out.write(CryptingUtil.encrypt(Data.Account.registrationID));
			} else {
				out.write("");
			}

			out.close();
		} catch (Exception e) {
		}

		Data.Account.membersep = mbrsep;
		TextView labelname = (TextView) findViewById(R.id.accountname);
		labelname.setText("Account Info");

		TextView acct = (TextView) findViewById(R.id.accountno);
		acct.setText(mbrsep);

		imgView = (ImageView)findViewById(R.id.ImageView01);

		app_Preferences = PreferenceManager.getDefaultSharedPreferences(this);
		setLocations = app_Preferences.getString("prefLocations", null);
		setProfile = app_Preferences.getString("ProfileName", null);
		// With saved locations, they become Data.Account.locationDetails and callGetLocation keeps
		// its current value, since both branches assign it back to itself; with none saved,
		// callGetLocation is forced to true.
		if (setLocations != null) {
			Data.Account.locationDetails = setLocations;
			if(Data.Account.callGetLocation){
				Data.Account.callGetLocation = true;
			}else{
				Data.Account.callGetLocation = false;
			}

		} else {
			Data.Account.callGetLocation = true;
		}

		// Reads ANDROID_ID through Settings.System using the Secure key name; the value is sent as
		// hardwareid or HardwareId in device calls and stored in intntValues as "hrdwrId".
		deviceId = Settings.System.getString(getContentResolver(),android.provider.Settings.Secure.ANDROID_ID);
		intntValues.put("hrdwrId", deviceId);

		try
		{

		optionsbutton = (Button) findViewById(R.id.options);
		accbutton = (Button) findViewById(R.id.accbutton);
		billbutton = (Button) findViewById(R.id.billbutton);
		paybutton = (Button) findViewById(R.id.paybutton);
		payhisbutton = (Button) findViewById(R.id.payhisbutton);
		usagebutton = (Button) findViewById(R.id.usagebutton);
		outagebutton = (Button) findViewById(R.id.outagebutton);
		alertsbutton = (Button) findViewById(R.id.alertsbutton);
		outageMap = (Button) findViewById(R.id.outagMap);
		meterRead = (Button) findViewById(R.id.MeterReading);
		estimateBill = (Button) findViewById(R.id.estimatBill);
		accountProfile = (Button) findViewById(R.id.acctPrfl);
		eNotifications = (Button)findViewById(R.id.eNotifications);
		autoPay = (Button)findViewById(R.id.autoPay);
		levelizedbilling = (Button)findViewById(R.id.levelizedBilling);

		// Underlines the whole label, since the span runs from 0 to the text length.
		SpannableString content = new SpannableString("View Outage Map");
		content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
		outageMap.setText(content);
		

		try
		{
			// The map link stays only when setting 13 contains "1" and setting 14 is present; a
			// missing AppSettings row throws NullPointerException, which hides the link as well.
			if(Data.Account.AppSettings[0][13] == null || !Data.Account.AppSettings[0][13].contains("1") || Data.Account.AppSettings[0][14] == null)
			{
				outageMap.setVisibility(View.GONE);

			}
		}catch (NullPointerException e) {
			outageMap.setVisibility(View.GONE);

		}

		outageMap.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				// Each click builds a new dialog and WebView, so no page state carries over
				// between openings.
				outageDilog = new Dialog(AccountInfo.this);
				outageDilog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				outageDilog.setContentView(R.layout.outage_popup);
				mWebView = (WebView) outageDilog.findViewById(R.id.webview);
				mWebView.getSettings().setJavaScriptEnabled(true);
				outageDilog.setCancelable(false);
				closePop = (Button) outageDilog.findViewById(R.id.closePop);

				closePop.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v)
					{
						outageDilog.dismiss();
						outagPgrs = null;
					}

				});
				try
				{
					mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);

					mWebView.getSettings().setUseWideViewPort(true);

					mWebView.getSettings().setBuiltInZoomControls(true);
					mWebView.getSettings().setSupportZoom(true);
					mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
					mWebView.getSettings().setAllowFileAccess(true);
					mWebView.getSettings().setDomStorageEnabled(true);
					mWebView.getSettings().setJavaScriptEnabled(true);
					mWebView.getSettings().setAppCacheEnabled(true);
					// The URL is setting 14 followed by "&locations=" and column 9 of the current
					// account; for example a setting of "base?x=1" with column 9 "A1" loads
					// "base?x=1&locations=A1".
					mWebView.loadUrl(Data.Account.AppSettings[0][14]+"&locations="+Data.Account.accountname[pos][9]);
					System.err.println("**"+Data.Account.AppSettings[0][14]+"&locations="+Data.Account.accountname[pos][9]+"**");
					mWebView.setWebViewClient(new WebViewClient()
					{
						int i = 0;
						@Override
						public void onPageStarted(WebView view, String url, Bitmap favicon) {
							// Each page start closes any progress dialog left from the previous
							// load and opens a new one; a handler posted 20000 ms later closes it
							// if onPageFinished has not already done so.
							if(outagPgrs!=null)
								outagPgrs.dismiss();
							outagPgrs = new ProgressDialog(AccountInfo.this);
							outagPgrs.setMessage("Loading...");
							outagPgrs.show();
							handler = new Handler();
							// Dismiss the progress dialog if the page takes too long to load.
		                    handler.postDelayed(new Runnable()
		                    {
		                        public void run()
		                        {
		    						if(outagPgrs!=null)
		    							outagPgrs.dismiss();
		                        }

		                    } ,20000);

							super.onPageStarted(view, url, favicon);
						}

						@Override
						public boolean shouldOverrideUrlLoading(WebView view, String url)
						{
							// Loads every link inside the same WebView and returns true, so the
							// system does not hand the URL to another app.
							view.loadUrl(url);
							return(true);


						}
						@Override
						public void onPageFinished(WebView view, String url)
						{

							// Clears the dialog reference and removes the handler's pending
							// timeout so the delayed dismiss does not run after the page has
							// finished.
							if(outagPgrs!=null)
								{
								outagPgrs.dismiss();
								outagPgrs = null;
								}
								if (handler != null)
									handler.removeCallbacksAndMessages(null);
								handler=null;
							super.onPageFinished(view, url);

						}

					});

					mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
				}catch (Exception e) {

				}
				outageDilog.show();
			}
		});


		accbutton.setBackgroundResource(R.drawable.a);

		try
		{
 			// Outage hides when setting 3 contains "0" or the status column holds INACTIVE, NEW
 			// APPLICANT or PREVIOUS ACCOUNT; usage hides when setting 4 contains "0". An exception
 			// anywhere here skips the remaining rules, leaving those buttons as the layout
 			// declared them.
 			if(Data.Account.AppSettings[0][3].contains("0"))
 			{

 				outagebutton.setVisibility(View.GONE);
 			}
 			else if(Data.Account.accountname[pos][2].contains("INACTIVE") || Data.Account.accountname[pos][2].contains("NEW APPLICANT")|| Data.Account.accountname[pos][2].contains("PREVIOUS ACCOUNT"))
 			{
 				outagebutton.setVisibility(View.GONE);
 			}

			if(Data.Account.AppSettings[0][4].contains("0"))
			{
				usagebutton.setVisibility(View.GONE);
			}

			// Meter reading and bill estimate show together only when INT_COOPPARM_19 is non-zero
			// and column 13, trimmed and lower-cased, begins with "a"; a value such as " Abc"
			// qualifies.
			if(Data.Account.INT_COOPPARM_19 != 0 && Data.Account.accountname[pos][13].trim().toLowerCase().startsWith("a"))
			{
				meterRead.setVisibility(View.VISIBLE);
				estimateBill.setVisibility(View.VISIBLE);
			}
			else
			{
				meterRead.setVisibility(View.GONE);
				estimateBill.setVisibility(View.GONE);

			}

			// Alerts hide when setting 6 parses to 0, or for an INACTIVE or PREVIOUS ACCOUNT
			// status compared exactly after trim and upper-casing; a non-numeric setting 6 throws
			// and skips the rules after it.
			if (Integer.parseInt(Data.Account.AppSettings[0][6]) == 0) {
				alertsbutton.setVisibility(View.GONE);
			} else if (Data.Account.accountname[pos][2].trim()
					.toUpperCase().equals("INACTIVE")
					|| Data.Account.accountname[pos][2].trim()
							.toUpperCase().equals("PREVIOUS ACCOUNT")) {
				alertsbutton.setVisibility(View.GONE);
			}

 			// eNotifications stays only when ENotificationFlag is 1 and every pairing holds:
 			// SECONDPARM_105 or SECONDPARM_108 is "E", EBillParm or EDelinquentParm is 1,
 			// SECONDPARM_105 is "E" or EDelinquentParm is 1, and SECONDPARM_108 is "E" or
 			// EBillParm is 1. For example flag 1, SECONDPARM_105 "E" and EBillParm 1 keeps it;
 			// both parms "E" with neither Parm at 1 hides it.
 			if(Data.Account.ENotificationFlag != 1 || (!Data.Account.SECONDPARM_105.trim().equals("E") && !Data.Account.SECONDPARM_108.trim().equals("E")) ||
		    		(Data.Account.EBillParm!=1 && Data.Account.EDelinquentParm!=1) ||
		    		(!Data.Account.SECONDPARM_105.trim().equals("E") && Data.Account.EDelinquentParm!=1) ||
		    		(!Data.Account.SECONDPARM_108.trim().equals("E") && Data.Account.EBillParm!=1))
 				eNotifications.setVisibility(View.GONE);

 			if(Data.Account.AutoPayFlag == 0)
 				autoPay.setVisibility(View.GONE);
 			// Hidden only when both levelBlngParm and budgetBlngParm are 0.
 			if (Data.Account.levelBlngParm == 0 && Data.Account.budgetBlngParm == 0)
 				levelizedbilling.setVisibility(View.GONE);
		}catch (Exception e) {
		}

		optionsbutton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Showing restores all seven navigation buttons, then checkOptions hides again
				// those that the settings and account status exclude.
				if (show) {
					accbutton.setVisibility(View.VISIBLE);
					billbutton.setVisibility(View.VISIBLE);
					paybutton.setVisibility(View.VISIBLE);
					payhisbutton.setVisibility(View.VISIBLE);
					usagebutton.setVisibility(View.VISIBLE);
					outagebutton.setVisibility(View.VISIBLE);
					alertsbutton.setVisibility(View.VISIBLE);
					checkOptions();
					show = false;
				} else {
					optionsGone();
					show = true;
				}
			}
		});

		String deviceId = Settings.System.getString(getContentResolver(),android.provider.Settings.Secure.ANDROID_ID);
		intntValues.put("hrdwrId", deviceId);

		// A single NavigationListener, built with intntValues, serves every navigation button as
		// well as home and signout further down.
		NavigationListener NavBarListener =new NavigationListener(this,intntValues);
		billbutton.setOnClickListener(NavBarListener);
		paybutton.setOnClickListener(NavBarListener);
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
		Button home = (Button) findViewById(R.id.home);

		Button signout = (Button) findViewById(R.id.signout);
		customize = (Button) findViewById(R.id.customize);
		customizea = (Button) findViewById(R.id.customizea);
		myListView = (ListView)findViewById(R.id.accountinfoview);
		// The toggle starts off, with customize hidden and customizea shown; getRegDevice switches
		// them once device status arrives.
		tbut=(ToggleButton)findViewById(R.id.notifya);
		tbut.setChecked(false);
		customize.setVisibility(View.INVISIBLE);
		customizea.setVisibility(View.VISIBLE);
		outdis = (TextView) findViewById(R.id.outdis);
		outdis.setVisibility(View.GONE);
		outageMap.setVisibility(View.GONE);
		TextView noti = (TextView)findViewById(R.id.notify);
		Button question = (Button)findViewById(R.id.question);
		ppmInfo = (Button) findViewById(R.id.ppmInfo);




		// Inactive or previous accounts, or setting 6 containing "0", lose the whole
		// push-notification block: both customize buttons, the toggle, its label and the help
		// button.
		if (Data.Account.accountname[pos][2]
				.contains("INACTIVE")
				|| Data.Account.AppSettings[0][6]
						.contains("0")
				|| Data.Account.accountname[pos][2].contains("PREVIOUS ACCOUNT")) {
			customize.setVisibility(View.GONE);
			customizea.setVisibility(View.GONE);
			tbut.setVisibility(View.GONE);
			noti.setVisibility(View.GONE);
			question.setVisibility(View.GONE);

		}

		paynowa = (Button) findViewById(R.id.paynowa);
		paynowb = (Button) findViewById(R.id.paynowb);


		servicetext = (TextView)findViewById(R.id.servicea);

		servicetext.setText(Data.Account.accountname[pos][5]);

		activetext = (TextView)findViewById(R.id.statusa);
		activetext.setText(Data.Account.accountname[pos][2]);

		duetext = (TextView)findViewById(R.id.duedatea);
		duetext1 = (TextView)findViewById(R.id.duedate);

		// The due date hides when column 3 is null or the balance is zero or less; a null balance
		// is first replaced with "0.00", which then hides the due date too.
		if(Data.Account.accountname[pos][3]!=null)
		{
			duetext.setText(Data.Account.accountname[pos][3]);
		}
		else
		{
			duetext.setVisibility(View.INVISIBLE);
			duetext1.setVisibility(View.INVISIBLE);
		}


		if(Data.Account.accountname[pos][4] != null)
		{
			// Commas are removed before parsing, so "1,250.75" becomes 1250.75; a negative value
			// such as "-12.00" also hides the due date.
			if(Double.parseDouble(Data.Account.accountname[pos][4].replace(",", "")) <= 0 )
		    {
				duetext.setVisibility(View.INVISIBLE);
				duetext1.setVisibility(View.INVISIBLE);
		    }
		}
		else
		{
			Data.Account.accountname[pos][4] ="0.00";
			if(Double.parseDouble(Data.Account.accountname[pos][4].replace(",", "")) <= 0 )
		    {
				duetext.setVisibility(View.INVISIBLE);
				duetext1.setVisibility(View.INVISIBLE);
		    }
		}

		baltext = (TextView)findViewById(R.id.balancea);
		// The label text is kept as checkpaynowa, so paynowa later tests the balance as shown,
		// including the "0.00" substitution above.
		baltext.setText("$"+Data.Account.accountname[pos][4]);
		checkpaynowa = baltext.getText().toString();
		totalbal = (TextView)findViewById(R.id.totalbal);

		// Set before the first task so that it runs as the initial status fetch rather than as a
		// registration.
		mainthread = true;

		new taskDoSomething().execute(0l);


		tbut.setOnClickListener(new View.OnClickListener() {

			  public void onClick(View v) {

				   try
				   {
					   // isChecked already reflects the new state. Turning it off shows customizea
					   // and, only if the device is registered and enabled, sends a disable
					   // request; turning it on re-enables a registered but disabled device and
					   // otherwise registers anew. While notificationData is still null the
					   // contains calls throw and the click ends in the outer catch.
					   if (!tbut.isChecked())
					   {
						   customize.setVisibility(View.INVISIBLE);
						   customizea.setVisibility(View.VISIBLE);
						   if ((notificationData.contains("<IsDeviceRegistered>Yes</IsDeviceRegistered>") && notificationData.contains("<IsEnabled>1</IsEnabled>"))) {
							   reg = true;
							   regDisable= true;
							   new taskDoSomething().execute(0l);
						   }

					   }

					   else if((notificationData.contains("<IsDeviceRegistered>Yes</IsDeviceRegistered>") && notificationData.contains("<IsEnabled>0</IsEnabled>")))
					   {
					    reg = true;
					    regEnable= true;
					    new taskDoSomething().execute(0l);
					    customize.setVisibility(View.VISIBLE);
					    customizea.setVisibility(View.INVISIBLE);

					   }
					   else
					   {
						   	// Without a saved profile name the toggle is reset to off and a name
						   	// dialog opens; the toggle turns on again only when the later
						   	// registration reports success.
						   	if(setProfile == null)
						   	{
						   		try {
									tbut.setChecked(false);
									final Dialog devcNamedialog = new Dialog(AccountInfo.this);
									devcNamedialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
									devcNamedialog.setContentView(R.layout.devicename);
									final EditText devNameInpt = (EditText) devcNamedialog.findViewById(R.id.devnametxt);
									Button devOk = (Button) devcNamedialog.findViewById(R.id.devOk);
									Button devCancl = (Button) devcNamedialog.findViewById(R.id.devCancel);
									devcNamedialog.show();
									new InputMethodService();
									devNameInpt.setOnClickListener(new View.OnClickListener() {
										public void onClick(View v) {
										}
									});
									final AlertDialog.Builder alert =new AlertDialog.Builder(AccountInfo.this);
									alert.setCancelable(false);
									alert.setPositiveButton("OK", new DialogInterface.OnClickListener()
									{
										public void onClick(DialogInterface dialog, int whichButton) {
											}
									});
									devOk.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											 // The name is trimmed and must be 1 to 20 characters:
											 // "   " fails as empty and a 21-character name fails
											 // as too long, both leaving the toggle off. A valid
											 // name is saved under "ProfileName" in preferences
											 // and used by the registration task.
											 value  = devNameInpt.getText().toString().trim();
											if(value.length()<=0)
											{
												tbut.setChecked(false);
												customize.setVisibility(View.INVISIBLE);
												customizea.setVisibility(View.VISIBLE);
												alert.setMessage("The Device Name should not be empty.");
												alert.show();

											}
											else if(value.length()>20){
												tbut.setChecked(false);
												customize.setVisibility(View.INVISIBLE);
												customizea.setVisibility(View.VISIBLE);
												alert.setMessage("The Device Name should not be greater than 20 characters.");
												alert.show();
											}
											else
											{
												Data.Account.setProfileName = value;
												SharedPreferences.Editor editor = app_Preferences.edit();
												editor.putString("ProfileName", Data.Account.setProfileName);
												editor.commit();

												reg= true;
												new taskDoSomething().execute(0l);
												devcNamedialog.dismiss();
											}
										}
									});
									devCancl.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											devcNamedialog.dismiss();
										}
									});
							} catch (Exception e) {
							}
						   	}
						   	else
						   	{
						   		// A profile name read from preferences when the screen opened is
						   		// reused directly, with no dialog.
						   		Data.Account.setProfileName = setProfile;
						   		reg= true;
						   		new taskDoSomething().execute(0l);
						   	}

					   }

				   }
				   catch (Exception e) {
				   }

			  }
		});

		
		customize.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Sets the shared static button selector to "alerts" before starting
				// OnProgrsBakgrndProcess with this screen's intntValues.
				OnProgrsBakgrndProcess.button = "alerts";

				new OnProgrsBakgrndProcess(AccountInfo.this, intntValues).execute(0l);

			}
		});


		signout.setOnClickListener(NavBarListener);
		home.setOnClickListener(NavBarListener);
		// Hands the map, preferences and saved locations to the CountTimer base.
		super.intntValues=intntValues;
		super.app_Preferences=app_Preferences;
		CountTimer.setLocations= setLocations;

		question.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AlertDialog.Builder alertbox = new AlertDialog.Builder(AccountInfo.this);
				alertbox.setTitle("Push Notifications");
				alertbox.setMessage("By enabling push notifications you can receive alerts on your smart device.  Alerts can be configured by going to Alerts screen or by clicking customize button once you enable push notifications on the device. Unlike text messages, push notifications allows you to receive your alerts over EDGE, 3G, 4G and Wi-Fi.");
				alertbox.setCancelable(false);
				alertbox.setNeutralButton("OK", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface arg0, int arg1) {

					}
				});
				alertbox.show();

			}
		});
		paynowa.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Each click gets its own ProgressDialog and AlertBoxes; the fields are shared
				// with paynowb, so the latest click owns them.
				bppPgrs = new ProgressDialog(AccountInfo.this);
				alerts1 = new AlertBoxes();
				@SuppressWarnings("rawtypes")
				AsyncTask  task = new AsyncTask<Long, Integer, Integer>()
				{
					@Override
					protected void onPreExecute()
					{
						bppMaintence= false;
						comerr = false;
						srvRespns = null;
						bppPgrs.setTitle("Payment");
						bppPgrs.setMessage("Please wait...");
						bppPgrs.show();

					}

					@Override
					protected Integer doInBackground(Long... params)
					{
						try
						{
							ServiceConnection client = new ServiceConnection(Data.Account.Host, "ISBPPMaintenance","http://tempuri.org/ISBPPMaintenance");
							try
							{
							client.Execute();
							} catch (Exception e) {
								comerr = true;
							}
							if(!comerr && !client.getErrorStatus())
							{
								/*The below query for getting maintenance status from the service*/
								srvRespns = client.getResponse();
								if(srvRespns.contains("<edit>"))
									bppMaintence = true;
								else
									bppMaintence = false;
							}

						}catch (Exception e)
						{
						}
						return null;
					}

					@Override
					protected void onPostExecute(Integer result)
					{

						// Dismisses only while the dialog is still showing, then drops the
						// reference.
						if(bppPgrs!=null)
						{
							if(bppPgrs.isShowing())
							{
								bppPgrs.dismiss();
								bppPgrs = null;
							}
						}
						if(comerr)
							alerts1.alertUtil(AccountInfo.this, "Communication failure with Server. Please try later.");
						else
						{
							if(bppMaintence)
							{
								String bppMsg = null;
								UtilMethods util = new UtilMethods();
								try {
									// The maintenance text comes from the edit node; if extraction
									// throws or returns null, the default message is shown
									// instead.
									bppMsg = util.getTheNodeValue(srvRespns, "edit");
								} catch (Exception e) {
								}
								/*Show the maintenance text from the edit tag if present, otherwise a default message.*/
								if(bppMsg != null)
									alerts1.alertUtil(AccountInfo.this, bppMsg);
								else
									alerts1.alertUtil(AccountInfo.this, "System Maintenance is being performed.");
							}

							else
							{
								{
									// Column 12 containing "true" in any case blocks payment for
									// this account before any amount is set.
									if(Data.Account.accountname[pos][12].toLowerCase().contains("true")){

										AlertBoxes alert = new AlertBoxes();
										alert.alertUtil(AccountInfo.this, Data.Account.accountname[pos][0]+": Transaction not allowed on secondary account.");

									}
									else if((!Data.Account.AppSettings[0][7].contains("0") && !Data.Account.accountname[pos][11].contains("01")) || !Data.Account.disblCrdCard)
										{

											// Reached when payments are allowed (setting 7 without
											// "0" and column 11 without "01") or when disblCrdCard
											// is false. cilckSingle and single are set true here,
											// while paynowb's path sets single false; the amount
											// is the raw balance without commas, so "1,234.50"
											// becomes "1234.50".
											Data.Account.cilckSingle = true;
											OnProgrsBakgrndProcess.button = "Payment";
											intntValues.put("Amount", Data.Account.accountname[pos][4].replace(",", ""));

											// Alert choice for one account: a PPM status with a
											// label in column 16, or a negative or zero balance,
											// opens chargealert1; a PPM status with no label and a
											// positive balance opens MinPayPPMAlert; any other
											// non-positive shown balance opens
											// CheckStatusToContinue; otherwise chargealert2. For
											// example a non-PPM balance "1,234.50" parses to
											// 1234.5 and reaches chargealert2.
											if(Data.Account.accountname[pos][2].contains("PPM") && ( (Data.Account.accountname[pos][16] != null && !Data.Account.accountname[pos][16].trim().equals(""))
												|| (Data.Account.accountname[pos][4].contains("-")) || Double.parseDouble(Data.Account.accountname[pos][4].replace(",", "")) <= 0))
										    {
										    	OnProgrsBakgrndProcess.single=true;
										    	alBoxes.chargealert1(AccountInfo.this,intntValues);
										    }
										    else if(Data.Account.accountname[pos][2].contains("PPM") && (Data.Account.accountname[pos][16] == null || Data.Account.accountname[pos][16].trim().equals("")) &&
										    				!Data.Account.accountname[pos][4].contains("-") && Double.parseDouble(Data.Account.accountname[pos][4].replace(",", "")) > 0)
										    {
										    	OnProgrsBakgrndProcess.single=true;
										    	alBoxes.MinPayPPMAlert(AccountInfo.this,intntValues);
										    }
											else if((Double.parseDouble(checkpaynowa.replace("$", "").replace(",", "")))<=0)
											{
												OnProgrsBakgrndProcess.single=true;
												alBoxes.CheckStatusToContinue(AccountInfo.this,intntValues);
											}
											else
											{
												OnProgrsBakgrndProcess.single=true;
												alBoxes.chargealert2(AccountInfo.this,intntValues);
											}

										}
										else
										{
										// Reached only with disblCrdCard true and either payments
										// switched off by setting 7 or column 11 containing "01";
										// the setting message takes priority.
										AlertBoxes alert = new AlertBoxes();
										if(Data.Account.AppSettings[0][7].contains("0"))
											alert.alertUtil(AccountInfo.this, "Payments are currently not accepted. Please try again later.");
										else if(Data.Account.accountname[pos][11].contains("01"))
											alert.alertUtil(AccountInfo.this, "Payment cannot be accepted from this account.");

									}


								}
							}
					}


					}
				};
				task.execute(new Long[0]);




			}
		});

		paynowb.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Same maintenance check as paynowa; the payment rules that follow cover every
				// ticked account in the list rather than only the current one.
				bppPgrs = new ProgressDialog(AccountInfo.this);
				alerts1 = new AlertBoxes();
				@SuppressWarnings("rawtypes")
				AsyncTask  task = new AsyncTask<Long, Integer, Integer>()
				{
					@Override
					protected void onPreExecute()
					{
						bppMaintence= false;
						comerr = false;
						srvRespns = null;
						bppPgrs.setTitle("Payment");
						bppPgrs.setMessage("Please wait...");
						bppPgrs.show();

					}

					@Override
					protected Integer doInBackground(Long... params)
					{
						try
						{
							ServiceConnection client = new ServiceConnection(Data.Account.Host, "ISBPPMaintenance","http://tempuri.org/ISBPPMaintenance");
							try
							{
							client.Execute();
							} catch (Exception e) {
								comerr = true;
							}
							if(!comerr && !client.getErrorStatus())
							{
								/*The below query for getting maintenance status from the service*/
								srvRespns = client.getResponse();
								if(srvRespns.contains("<edit>"))
									bppMaintence = true;
								else
									bppMaintence = false;
							}

						}catch (Exception e)
						{
						}
						return null;
					}

					@Override
					protected void onPostExecute(Integer result)
					{

						if(bppPgrs!=null)
						{
							if(bppPgrs.isShowing())
							{
								bppPgrs.dismiss();
								bppPgrs = null;
							}
						}
						if(comerr)
							alerts1.alertUtil(AccountInfo.this, "Communication failure with Server. Please try later.");
						else
						{
							if(!bppMaintence)
							{
							{
								// j numbers the listed accounts from 1 and is shared by both lists
								// below; the check list is built only when no secondary account
								// was ticked, so its numbering also starts at 1.
								int i=0, j=0;
								boolean secActContns = false;
								boolean secActSelctd = false;
								StringBuffer secActMmbrSep= new StringBuffer();
								// The first loop only detects whether any secondary account
								// exists; the second collects those ticked in
								// Data.Account.arrayBoolean into text such as "1. 1001\n2.
								// 1004\n".
								for(i=0 ;i<Data.Account.accountname.length ;i++){
									if(Data.Account.accountname[i][12].toLowerCase().contains("true")){
										secActContns= true;
										break;
										}
								}
								if(secActContns)
								{
									for(i=0 ;i<Data.Account.arrayBoolean.length ;i++){
										if(Data.Account.arrayBoolean[i]==true){
											if(Data.Account.accountname[i][12].toLowerCase().contains("true")){
												j++;
												secActSelctd= true;
												secActMmbrSep.append(j + ". " +Data.Account.accountname[i][0].trim()+ "\n");
											}
										}
									}
								}
								// Checks run in order and the first match shows its message and
								// stops: current account secondary, any ticked secondary, payments
								// off with disblCrdCard, then current account column 11 "01" with
								// disblCrdCard.
								if(Data.Account.accountname[pos][12].toLowerCase().contains("true")){

									AlertBoxes alert = new AlertBoxes();
									alert.alertUtil(AccountInfo.this, Data.Account.accountname[pos][0]+": Transaction not allowed on secondary account.");
								}
								else if(secActSelctd)
								{
									AlertBoxes alert = new AlertBoxes();
									alert.alertUtil(AccountInfo.this, "Transaction not allowed on secondary account(s) :\n" + secActMmbrSep.toString()+ "Please click OK and uncheck the above listed account(s).");
								}
								else if(Data.Account.AppSettings[0][7].contains("0") && Data.Account.disblCrdCard)
								{
									AlertBoxes alert = new AlertBoxes();
									alert.alertUtil(AccountInfo.this, "Payments are currently not accepted. Please try again later.");
								}
								else if(Data.Account.accountname[pos][11].contains("01") && Data.Account.disblCrdCard)
								{
									AlertBoxes alert = new AlertBoxes();
									alert.alertUtil(AccountInfo.this, "Payments are currently not accepted from this account.");
								}
								else
								{
											boolean checkContns = false;
											boolean checkSelctd = false;
											// When setting 7 allows payments, ticked accounts
											// whose column 11 contains "01" are listed. With
											// disblCrdCard the alert only informs and checkAlert
											// stays true, so no payment starts; otherwise OK goes
											// on to the card payment and Cancel keeps checkAlert
											// true. With no such ticked account checkAlert becomes
											// false and the normal flow below runs.
											if(!Data.Account.AppSettings[0][7].contains("0")){
												checkAlert= true;
												StringBuffer checkMmbrSep= new StringBuffer();
												for(i=0 ;i<Data.Account.accountname.length ;i++){
													if(Data.Account.accountname[i][11].contains("01")){
														checkContns= true;
														break;
														}
												}
												if(checkContns)
												{
													for(i=0 ;i<Data.Account.arrayBoolean.length ;i++){
														if(Data.Account.arrayBoolean[i]==true){
															if(Data.Account.accountname[i][11].contains("01")){
																j++;
																checkSelctd= true;
																checkMmbrSep.append(j + ". " +Data.Account.accountname[i][0].trim()+ "\n");
															}
														}
													}
												if(checkSelctd){
													if(Data.Account.disblCrdCard){

														AlertDialog.Builder alertbox = new AlertDialog.Builder(AccountInfo.this);
														alertbox.setMessage("E-check: Checks are not allowed for account(s) :\n" + checkMmbrSep.toString()+ "Please click OK and uncheck the above listed account(s).");
														alertbox.setPositiveButton("OK", new DialogInterface.OnClickListener()
														{
															public void onClick(DialogInterface arg0, int arg1)
															{


															}
														});
														alertbox.show();
													}
													else
													{
														AlertDialog.Builder alertbox = new AlertDialog.Builder(AccountInfo.this);
														alertbox.setMessage("E-Check:Checks are not allowed for account(s):\n" + checkMmbrSep.toString() +"Please click Cancel and uncheck the above listed account(s) or click OK to proceed with Credit Card payment.");
														alertbox.setPositiveButton("OK", new DialogInterface.OnClickListener()
														{
															public void onClick(DialogInterface arg0, int arg1)
															{
																// Applies the same amount rules as the normal flow
																// below, but only after the user accepts the card
																// payment.
																OnProgrsBakgrndProcess.button = "Payment";
																boolean check = false;
																for(int i=0; i<Data.Account.accountname.length; i++){
																	if(Data.Account.arrayBoolean[i]==true)
																	{
																		if(Double.parseDouble(("$" + Data.Account.accountname[i][4].replace(",", "")).replace("$", "").replace(",", "")) <= 0){

																			check = true;
																			break;
																		}
																	}

																}
																if(Data.Account.accountname.length == 1)
																			intntValues.put("Amount", Data.Account.accountname[0][4].replace(",", ""));
																else if(UtilMethods.isSinglCheck())
																			intntValues.put("Amount", Data.Account.accountname[UtilMethods.getCheckedIndex()][4].replace(",", ""));
																else
																			intntValues.put("Amount", totalbal.getText().toString().replace(",", ""));
																if(check)
																{
																	OnProgrsBakgrndProcess.single=false;
																	alertUtil.PPMMinPayAlert(AccountInfo.this, intntValues);
																		}
																else
																{
																	OnProgrsBakgrndProcess.single=false;
																	alertUtil.PPMMinPayAlert(AccountInfo.this, intntValues);
																}


															}
														});
														alertbox.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
															public void onClick(DialogInterface dialog, int which) {
																checkAlert= true;
															}
														});
														alertbox.show();
													}
												}
												else
													checkAlert= false;

												}
												else
													checkAlert= false;
											}
											// Runs the multi-account payment only when no
											// check-account warning is pending.
											if(!checkAlert){
											OnProgrsBakgrndProcess.button = "Payment";
											// check records whether any ticked account has a zero
											// or negative balance; both outcomes open
											// PPMMinPayAlert with single set to false.
											boolean check = false;
											for( i=0; i<Data.Account.accountname.length; i++){
												if(Data.Account.arrayBoolean[i]==true)
												{
													String checkpaynowb = "$" + Data.Account.accountname[i][4].replace(",", "");
													if(Double.parseDouble(checkpaynowb.replace("$", "").replace(",", "")) <= 0){

														check = true;
														break;
													}
												}

											}
											System.out.println("2.."+totalbal.getText().toString());
											// Amount choice: a lone account uses its own balance
											// without commas; a single ticked row uses that row's
											// balance; otherwise the total label text with commas
											// removed, which still starts with "$", so "$1,500.25"
											// becomes "$1500.25".
											if(Data.Account.accountname.length == 1)
													intntValues.put("Amount", Data.Account.accountname[0][4].replace(",", ""));
											else if(UtilMethods.isSinglCheck())
													intntValues.put("Amount", Data.Account.accountname[UtilMethods.getCheckedIndex()][4].replace(",", ""));
											else
													intntValues.put("Amount", totalbal.getText().toString().replace(",", ""));
											if(check)
											{
												OnProgrsBakgrndProcess.single=false;
												alertUtil.PPMMinPayAlert(AccountInfo.this, intntValues);
													}
											else
											{
												OnProgrsBakgrndProcess.single=false;
												alertUtil.PPMMinPayAlert(AccountInfo.this, intntValues);
											}
										}



								}
							}


							}
							else
							{
								String bppMsg = null;
								UtilMethods util = new UtilMethods();
								try {
									bppMsg = util.getTheNodeValue(srvRespns, "edit");
								} catch (Exception e) {
								}
								/*Show the maintenance text from the edit tag if present, otherwise a default message.*/
								if(bppMsg != null)
									alerts1.alertUtil(AccountInfo.this, bppMsg);
								else
									alerts1.alertUtil(AccountInfo.this, "System Maintenance is being performed.");
							}
						}


					}
				};
				task.execute(new Long[0]);

			}

		});

		} catch (Exception e) {
		}

		// Repeated after the try block so that CountTimer receives the map and preferences even
		// when an exception cut the wiring short.
		super.intntValues=intntValues;
		super.app_Preferences=app_Preferences;
		CountTimer.setLocations= setLocations;
	}
	/**
	 * Hides the seven navigation buttons; checkOptions re-applies the settings rules when the
	 * options button shows them again.
	 */
	protected void optionsGone() {
		accbutton.setVisibility(View.GONE);
		billbutton.setVisibility(View.GONE);
		paybutton.setVisibility(View.GONE);
		payhisbutton.setVisibility(View.GONE);
		usagebutton.setVisibility(View.GONE);
		outagebutton.setVisibility(View.GONE);
		alertsbutton.setVisibility(View.GONE);
	}
	/**
	 * Re-applies the settings and status rules after the options button shows every navigation
	 * button. Unlike onCreate, it also hides usage when column 10 contains a long run of zeros,
	 * and it leaves meter reading, eNotifications and the other extra buttons untouched; an
	 * exception stops the remaining rules.
	 */
	protected void checkOptions() {
		try {

			if (Data.Account.AppSettings[0][3].contains("0")) {
				outagebutton.setVisibility(View.GONE);
			} else if (Data.Account.accountname[pos][2].contains("INACTIVE")
					|| Data.Account.accountname[pos][2]
							.contains("NEW APPLICANT")
					|| Data.Account.accountname[pos][2].contains("PREVIOUS ACCOUNT")) {
				outagebutton.setVisibility(View.GONE);
			}
			if (Data.Account.AppSettings[0][4].contains("0")) {
				usagebutton.setVisibility(View.GONE);
			} else if (Data.Account.accountname[pos][10]
					.contains("0000000000000000000000")) {
				usagebutton.setVisibility(View.GONE);
			}

			if (Integer.parseInt(Data.Account.AppSettings[0][6]) == 0) {
				alertsbutton.setVisibility(View.GONE);
			} else if (Data.Account.accountname[pos][2]
					.contains("INACTIVE")
					|| Data.Account.accountname[pos][2].contains("PREVIOUS ACCOUNT")) {
				alertsbutton.setVisibility(View.GONE);
			}




		} catch (Exception e) {
		}
	}
	/**
	 * Swaps the backgrounds of the seven navigation buttons to the aa through ag drawables.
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
	 * Runs on the UI thread after the first status fetch. It greys out both pay buttons for a
	 * secondary account, fills the per-row lists, ticks every row and sums cal1 through
	 * calcTotAmtDue, and collects the PPM dialog rows in two passes so that the arrays can be
	 * sized first. It then builds the PPM dialog for the ticked accounts and a single-account PPM
	 * button for the current one. Failures while building the list are swallowed, leaving the
	 * later steps of that block undone.
	 */
	private void getAccountInfoData() {
		try
		{

			// paynowa is made visible when the shown balance contains "$.00"; otherwise it keeps
			// its layout visibility.
			if (checkpaynowa.contains("$.00")) {
				paynowa.setVisibility(View.VISIBLE);
			}
			try
			{
				// A secondary account, with column 12 containing "true", gets both pay buttons
				// drawn with the button2 drawable in grey text and disabled.
				if(Data.Account.accountname[pos][12].toLowerCase().contains("true"))
				{
					paynowa.setBackgroundDrawable(getResources().getDrawable(R.drawable.button2));
					paynowa.setTextColor(Color.parseColor("#C4C2C3"));
					paynowa.setEnabled(false);

					paynowb.setBackgroundDrawable(getResources().getDrawable(R.drawable.button2));
					paynowb.setTextColor(Color.parseColor("#C4C2C3"));
					paynowb.setEnabled(false);
				}
			}catch (Exception e) {
			}

	AccnoList = new String[Data.Account.accountname.length];
	AccbalList = new String[Data.Account.accountname.length];
	AccdateList = new String[Data.Account.accountname.length];
	cal = new Double[Data.Account.accountname.length];
	Data.Account.arrayBoolean = new boolean[Data.Account.accountname.length];
	flag = new ArrayList<Boolean>(Data.Account.accountname.length);
	ppmLength = 0;
	for (int j = 0; j < Data.Account.accountname.length; j++) {
			// A row qualifies for the PPM dialog when column 17 parses to 1, columns 15 and 16 are
			// non-blank, and column 15 without commas is above zero, so "1,020.00" gives 1020.0. A
			// non-numeric column 17 or 15 throws out of the whole block.
			if(Data.Account.accountname[j][17] != null && Integer.parseInt(Data.Account.accountname[j][17]) == 1)
			{
				if(Data.Account.accountname[j][15] != null && !Data.Account.accountname[j][15].trim().equals("") && Data.Account.accountname[j][16] != null && !Data.Account.accountname[j][16].trim().equals("")
						&& Double.parseDouble(Data.Account.accountname[j][15].replace(",", "")) > 0)
				{
					try
					{
						ppmLength++;
					}
					catch (Exception e) {
					}
				}
			}

	}
	// Sized from the first pass so that the second pass can fill them, with m as the next free
	// slot.
	ppmActList = new String[ppmLength];
	ppmLblList = new String[ppmLength];
	ppmAmtList = new String[ppmLength];

	int m = 0;
	for (int k = 0; k < Data.Account.accountname.length; k++) {
		AccnoList[k] = Data.Account.accountname[k][0];
		AccdateList[k] = Data.Account.accountname[k][3];
		AccbalList[k] = Data.Account.accountname[k][4];
		// Each balance is parsed once into cal; a null or non-numeric balance throws here and ends
		// the block, so the total and adapter are not set.
		cal[k] = Double.parseDouble(AccbalList[k].replace(",", ""));

		calcTotAmtDue(k);
			if(Data.Account.accountname[k][17] != null && Integer.parseInt(Data.Account.accountname[k][17]) == 1)
			{
				if(Data.Account.accountname[k][15] != null && !Data.Account.accountname[k][15].trim().equals("") && Data.Account.accountname[k][16] != null && !Data.Account.accountname[k][16].trim().equals("")
						&& Double.parseDouble(Data.Account.accountname[k][15].replace(",", "")) > 0)
				{
					try
					{
						ppmActList[m] = Data.Account.accountname[k][0];
						ppmLblList[m] = Data.Account.accountname[k][16].trim();
						ppmAmtList[m] = Data.Account.accountname[k][15].trim();
						m++;
					}
					catch (Exception e) {
					}
				}
			}

		// Every row starts ticked, matching the full total just summed.
		flag.add(true);

		Data.Account.arrayBoolean[k] = true;
	}




	// cal1 is never reset before summing, so this method must run only once per screen, as
	// mainthread ensures; a second run would add every balance again.
	totalbal.setText("$" + formatter.format(cal1));
	// The adapter reads AccnoList, AccbalList, AccdateList, flag and cal1, so it is attached only
	// after they are filled.
	myListView.setAdapter(new MyCustomAdapter());
	myListView.setCacheColorHint(Color.TRANSPARENT);
		}
		catch (Exception e) {
		}
	
	// The PPM dialog is built once here and reused by both PPM buttons; only its list adapter
	// changes per click.
	final Button ppmInfoSingle = (Button) findViewById(R.id.ppmInfoSingle);
	final Dialog ppmInfoDialog = new Dialog(this);
	ppmInfoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	ppmInfoDialog.setContentView(R.layout.ppm_pmt_info);
	final ListView ppmList = (ListView) ppmInfoDialog.findViewById(R.id.accountinfoview);
    Button close = (Button) ppmInfoDialog.findViewById(R.id.Btn1);
	// The multi-account PPM button hides when no row qualified.
	if(ppmActList == null || ppmActList.length==0){
		ppmInfo.setVisibility(View.GONE);
	}
	ppmInfoSingle.setVisibility(View.GONE);
	try
	{
		// The single-account button shows only when the current row meets the same PPM rule; if
		// column 17 is null it stays hidden from the GONE set just above.
		if(Data.Account.accountname[pos][17] != null && Integer.parseInt(Data.Account.accountname[pos][17]) == 1)
		{
			if(Data.Account.accountname[pos][15] != null && !Data.Account.accountname[pos][15].trim().equals("") && Data.Account.accountname[pos][16] != null && !Data.Account.accountname[pos][16].trim().equals("")
					&& Double.parseDouble(Data.Account.accountname[pos][15].replace(",", "")) > 0)
			{
				ppmInfoSingle.setVisibility(View.VISIBLE);
			}
			else ppmInfoSingle.setVisibility(View.GONE);
		}

	}
	catch (Exception e) {
		ppmInfoSingle.setVisibility(View.GONE);

	}
	ppmInfoSingle.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			// Overwrites the shared PPM arrays with just the current account before filling the
			// dialog list.
			ppmActList= new String[]{Data.Account.accountname[pos][0]};
			ppmLblList= new String[]{Data.Account.accountname[pos][16].trim()};
			ppmAmtList= new String[]{Data.Account.accountname[pos][15].trim()};
			ppmList.setAdapter(new PPMBalListAdapter(AccountInfo.this,ppmActList,ppmLblList,ppmAmtList));
			ppmInfoDialog.show();
		}
	});

	close.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			ppmInfoDialog.dismiss();
		}
	});

	ppmInfo.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			// Rebuilds the arrays from only the ticked qualifying rows, counting first and filling
			// second, so the dialog matches the current selection.
			ppmLength = 0;
			for (int i = 0; i < Data.Account.accountname.length; i++) {
					if(Data.Account.accountname[i][17] != null && Integer.parseInt(Data.Account.accountname[i][17]) == 1)
					{
						if(Data.Account.accountname[i][15] != null && !Data.Account.accountname[i][15].trim().equals("") && Data.Account.accountname[i][16] != null && !Data.Account.accountname[i][16].trim().equals("")
								&& Double.parseDouble(Data.Account.accountname[i][15].replace(",", "")) > 0)
						{
							try
							{
								if(Data.Account.arrayBoolean[i])
								{
									ppmLength++;
								}
							}
							catch (Exception e) {
							}
						}
					}

			}
			ppmActList = new String[ppmLength];
			ppmLblList = new String[ppmLength];
			ppmAmtList = new String[ppmLength];

			int m = 0;
			for (int k = 0; k < Data.Account.accountname.length; k++) {
					if(Data.Account.accountname[k][17] != null && Integer.parseInt(Data.Account.accountname[k][17]) == 1)
					{
						if(Data.Account.accountname[k][15] != null && !Data.Account.accountname[k][15].trim().equals("") && Data.Account.accountname[k][16] != null && !Data.Account.accountname[k][16].trim().equals("")
								&& Double.parseDouble(Data.Account.accountname[k][15].replace(",", "")) > 0)
						{
							try
							{
								if(Data.Account.arrayBoolean[k])
								{
									ppmActList[m] = Data.Account.accountname[k][0];
									ppmLblList[m] = Data.Account.accountname[k][16].trim();
									ppmAmtList[m] = Data.Account.accountname[k][15].trim();
									m++;
								}
							}
							catch (Exception e) {
							}

						}

					}

			}
			ppmList.setAdapter(new PPMBalListAdapter(AccountInfo.this,ppmActList,ppmLblList,ppmAmtList));
			ppmInfoDialog.show();
		}
	});
	}
	@Override
	public void onBackPressed() {
		// Back navigation is disabled on this screen.
	}

	/**
	 * Stores a non-empty accountInfo as notificationData, and turns the toggle on with customize
	 * shown when it reports the device registered and enabled and setting 6 is non-zero. A null
	 * accountInfo throws and is ignored, so notificationData stays unset.
	 */
	private void getRegDevice() {
		try
		{
			if(accountInfo.length()>0)
			{

				notificationData = accountInfo;

			if(accountInfo.contains("<IsDeviceRegistered>Yes</IsDeviceRegistered>") && accountInfo.contains("<IsEnabled>1</IsEnabled>") && Integer.parseInt(Data.Account.AppSettings[0][6]) != 0){
								tbut.setChecked(true);
								customize.setVisibility(View.VISIBLE);
								customizea.setVisibility(View.INVISIBLE);
							 }
			}

		} catch (Exception e) {
		}
	}

	/**
	 * Shows the outage notice when column 8 of the current row contains "true" in any case, and
	 * the map link only when settings 13 and 14 also allow it; otherwise both are hidden.
	 */
	private void getOutageList() {
		try {


			if(Data.Account.accountname[pos][8].trim().toLowerCase().contains("true"))
			{
				outdis.setVisibility(View.VISIBLE);
				try
				{
		 			if(Data.Account.AppSettings[0][13] != null && Data.Account.AppSettings[0][13].contains("1") && Data.Account.AppSettings[0][14] != null)
					{
						outageMap.setVisibility(View.VISIBLE);

					}
				}catch (NullPointerException e) {
					outageMap.setVisibility(View.GONE);

				}
			}
			else
			{
				outdis.setVisibility(View.GONE);
				outageMap.setVisibility(View.GONE);
			}


		} catch (Exception e) {
		}
	}



	 /**
	  * Adds one row to cal1: a PPM row adds its column 15 amount when that is non-blank, and a
	  * non-PPM row adds its parsed balance only when it is zero or more. For example balances
	  * 100.00 and -20.00 plus a PPM row with 15.00 total 115.00; the credit adds nothing, and so
	  * does a PPM row with blank column 15.
	  */
	 void calcTotAmtDue(int position) {
 		if(Data.Account.accountname[position][2].contains("PPM") && Data.Account.accountname[position][15] != null && !Data.Account.accountname[position][15].trim().equals(""))
		{
			try {
				cal1 +=Double.parseDouble(Data.Account.accountname[position][15].replace(",", ""));

			} catch (Exception e) {
			}
		}
		else if(!Data.Account.accountname[position][2].contains("PPM") && cal[position]>=0){
 			cal1 += cal[position];
 			}
	}
	/**
	 * Subtracts exactly what calcTotAmtDue added for the same row under the same conditions, so
	 * ticking and then unticking a row returns cal1 to its earlier value.
	 */
	void calcToAmtDueonUnChk(int position) {
		if(Data.Account.accountname[position][2].contains("PPM") && Data.Account.accountname[position][15] != null && !Data.Account.accountname[position][15].trim().equals(""))
		{
			try {
				cal1 -=Double.parseDouble(Data.Account.accountname[position][15].replace(",", ""));

			} catch (Exception e) {
			}
		}
		else if(!Data.Account.accountname[position][2].contains("PPM") && cal[position]>=0){
 			cal1 -=cal[position];
 			}
	}

	/**
	 * Message and flag for a registration error reported by the service, set in taskDoSomething
	 * and cleared by its alertmessage.
	 */
	String devicErrMsg = null;
	boolean devicErr = false;



	/**
	 * Runs one device-status or registration round trip. A new instance is made for every run, so
	 * its result flags start false; the mode comes from the outer fields mainthread and reg.
	 */
	private class taskDoSomething extends AsyncTask<Long,Integer,Integer>
    {
		 boolean regflag=false,regflagenable=false,regflagdisable=false, sameDevice=false, notDevice=false, regflag1=false;
		 /**
		  * Created together with the task, on the UI thread where execute is called.
		  */
		 private ProgressDialog dialog= new ProgressDialog(AccountInfo.this);

		public taskDoSomething()		{

		}
		@Override
		protected void onPreExecute() {
			errHandling = false;


			// The title follows the mode, and reg also gets the longer processing message.
			if (mainthread)
			{
				dialog.setTitle("Account Info");
			}
			else if(reg){
						dialog.setTitle("Registration");
				}

			if (reg)
			{
				dialog.setMessage("On Processing.. Please wait...");
				dialog.show();
			}
			else
			{
				dialog.setMessage("Please wait...");
				dialog.show();
			}


		}
		@Override
		protected Integer doInBackground(Long... params)
		{


			// Initial load: GetDeviceStatus with the account number stripped of dashes, so
			// "1234-001" becomes "1234001". On success the response replaces accountInfo for
			// getRegDevice; if the call throws, errHandling and errMessage are set and accountInfo
			// keeps its intent value.
			if (mainthread)
			{
				try {

					ServiceConnection client = new ServiceConnection(Data.Account.Host, "GetDeviceStatus", "http://tempuri.org/GetDeviceStatus" );
					try {
						client.AddParam("membersep", mbrsep.replace("-", ""));
						client.AddParam("hardwareid",deviceId);

						client.Execute();

						client.getResponse();
					}
					catch(Exception e)
					{
						errHandling = true;
						errMessage = e.getMessage();

					}
					if(!errHandling && !client.getErrorStatus())
					{
						String strRes = client.getResponse();
						accountInfo = strRes.toString();

					}

				}
				catch(Exception e) {

			    }

			}
			else if(reg)
			{
				// Registration sends the device manufacturer, model, OS release, hardware ID,
				// registration ID, profile name and app version.
				String ANDROID = Build.VERSION.RELEASE;
			    String MANUFACTURER = Build.MANUFACTURER;
			    String MODEL = Build.MODEL;
			    try {

			    	ServiceConnection client = new ServiceConnection(Data.Account.Host, "RegisterSmartDevice", "http://tempuri.org/RegisterSmartDevice");
					String strRes = null;
			    	try {
			    					client.AddParam("Membersep", mbrsep.replace("-", ""));
									client.AddParam("Manufacture", MANUFACTURER);
									client.AddParam("Modelname", MODEL);
									client.AddParam("Osname", "ANDROID");
									client.AddParam("HardwareId", deviceId);
									client.AddParam("Notifyid", Data.Account.registrationID);
									client.AddParam("Osversion", ANDROID);
									client.AddParam("Profilename",Data.Account.setProfileName);

		    					try
								{
									// pushNotifyType is added only when a registration ID exists.
									if(Data.Account.registrationID != null)
										client.AddParam("pushNotifyType", "GCM");
								}catch (Exception e) {
								}
			    					// FlagOption is D for a disable request, E for enable and A
			    					// for a new registration; regDisable wins if both are set.
			    					if(regDisable == true)
			    					{
			    						client.AddParam("FlagOption", "D");

			    					}
			    					else if(regEnable == true)
			    					{
			    						client.AddParam("FlagOption", "E");

			    					}
			    					else
			    					{
			    						client.AddParam("FlagOption", "A");

			    					}

									client.AddParam("AppVersion", Data.Account.appVersion);
									client.Execute();

									client.getResponse();
			    				}
							    catch(Exception e)
							    {
							    	errHandling = true;
						    		errMessage = "Communication failure with Server. Please try later.";

							    }
			    			if(!errHandling  && !client.getErrorStatus())
			    			{
			    				strRes = client.getResponse();
			    				if(strRes.length()>0)
			    				{
			    					value=null;
			    				if(regEnable == true)
			    				{
			    					regflagenable=true;
			    				}
			    				else if(regDisable == true)
			    					{
			    						regflagdisable=true;
			    					}
			    				else if(strRes.contains("Successfully Registered"))
			    				{
			    					regflag=true;
			    				}
			    				else if(strRes.contains("same device profilename with the membersep already exist"))
			    				{
			    					sameDevice=true;
			    				}
			    				else if (!strRes.contains("<edit>"))
								{
		    						regflag1=true;
	    						}
		    					else
		    					{
									UtilMethods util = new UtilMethods();
									try {

									devicErrMsg = util.getTheNodeValue(strRes, "edit");
									devicErr = true;
									} catch (Exception e) {
										try {
											devicErrMsg = util.getTheNodeValue(strRes, "message");
											devicErr = true;
										} catch (Exception e1) {
										}
									}

		    					}
			    				}
						    }
				}catch(Exception e)
				{
					   // Any exception escaping the registration block is reported as not
					   // registered.
					   regflag1 = true;
				}
				// After registering, device status is fetched again so that notificationData
				// reflects the new state for the next toggle click.
				try {

					ServiceConnection client = new ServiceConnection(Data.Account.Host, "GetDeviceStatus", "http://tempuri.org/GetDeviceStatus" );
					try {
						client.AddParam("membersep", mbrsep.replace("-", ""));
						client.AddParam("hardwareid",deviceId);
						client.Execute();
					}
					catch(Exception e)
					{
						errHandling = true;
						errMessage = e.getMessage();

					}
					if(!errHandling && !client.getErrorStatus())
					{
						String strRes = client.getResponse();
						accountInfo = strRes.toString();
						notificationData = accountInfo;
					}

				}
				catch(Exception e) {

			}
			}
			// Mode flags are cleared here on the background thread, before onPostExecute runs;
			// loc, info and exit are cleared too.
			exit=false;
			reg=false;
			regDisable=false;
			regEnable=false;
			loc = false;
			info = false;


			return 0;
		}
		/**
		 * Builds one dialog whose message is overwritten by each flag that is set, so the last in
		 * this order wins: devicErr, then errHandling, then regflag1. If registration succeeded
		 * but the follow-up status call failed, both regflag and errHandling are set, the dialog
		 * shows errMessage, and onPostExecute calls this once for each of the two flags.
		 * sameDevice, notDevice, regflagenable, regflagdisable and devicErr are cleared after use.
		 */
		private void alertmessage() {
			AlertDialog.Builder alertbox = new AlertDialog.Builder(
					AccountInfo.this);
			alertbox.setCancelable(false);


			if (regflag) {
				alertbox.setMessage("Successfully Registered.");

			}

			if (sameDevice) {
				alertbox.setMessage("Same device profile name with the membersp already exist.");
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
			if (errHandling) {
				alertbox.setMessage(errMessage);
			}
			if (devicErr) {
				alertbox.setMessage(devicErrMsg);
				devicErr = false;
			}
			alertbox.setNeutralButton("OK",
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0,
							int arg1) {

				}
				});
			alertbox.show();

		}

		@Override
		protected void onPostExecute(Integer result)
		{


			// Only the first run fills the screen: outage views, then the toggle from device
			// status, then the account list and totals. mainthread is then cleared so that
			// registration runs skip this.
			if(mainthread)
			{

				getOutageList();
				getRegDevice();
				getAccountInfoData();
				mainthread=false;

			}

			if (dialog.isShowing())
			{
	            dialog.dismiss();
	        }
			// A network failure recorded in ServiceConnection's static flag replaces every result
			// dialog with the network alert.
			if(ServiceConnection.ntwrkFlr)
			{
				AlertBoxes alerts = new AlertBoxes();
				alerts.ntwrkFlrAlert(AccountInfo.this);
			}
			else
			{
				// Success turns the toggle on and shows customize; a duplicate profile, a
				// not-registered result or a service error turns it back off.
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
				if(notDevice){
					alertmessage();
				}
				if (regflag1 || devicErr) {
					tbut.setChecked(false);
					customize.setVisibility(View.INVISIBLE);
					customizea.setVisibility(View.VISIBLE);
					alertmessage();
				}
				if (errHandling) {
					alertmessage();

				}
			}

    	}
   }



    /**
     * Lists every account with its number, balance, due date and a checkbox; each tick or untick
     * updates cal1, the total label, flag, Data.Account.arrayBoolean, paynowb and the PPM button.
     */
    class MyCustomAdapter extends BaseAdapter {

        public int getCount() {
            return Data.Account.accountname.length;
        }

        public String getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return position;
        }

       public View getView(final int position, View convertView, ViewGroup parent) {
            // Get view for row item
            LayoutInflater inflater = getLayoutInflater();
            // Inflates a fresh row on every call instead of reusing convertView, so row state
            // comes only from flag and the per-row arrays.
            View row = inflater.inflate(R.layout.single_item, parent, false);


            TextView textLabel = (TextView) row.findViewById(R.id.textView1);
            TextView textLabe2 = (TextView) row.findViewById(R.id.textView2);
            TextView textLabe3 = (TextView) row.findViewById(R.id.textView3);
            CheckBox chkbox = (CheckBox) row.findViewById(R.id.bcheck);
            textLabel.setText(AccnoList[position]);
            textLabe2.setText("$"+AccbalList[position]);
            textLabe3.setText(AccdateList[position]);
            // Tints rows at odd positions, 1, 3 and so on, because (position+1) % 2 is 0 there.
            int ccolor = (position+1) % 2;
            if(ccolor==0)
            {
            row.setBackgroundColor(Color.parseColor("#DBE5F1"));
			}
            {
            	// Refreshes the total each time a row is drawn. A formatted value containing
            	// "-.00", or a three-character value containing ".00", is shown as "$0.00", so
            	// totals that format that way display as a plain zero.
            	String formatted = formatter.format(cal1);
            	 if(formatter.format(cal1).contains("-.00")||(formatter.format(cal1).contains(".00")&& formatted.length()==3))
			        {
			            totalbal.setText("$0.00");
			        }
				else
					totalbal.setText("$"+formatter.format(cal1));
			}
            chkbox.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // Ticking adds the row through calcTotAmtDue and unticking subtracts it
                    // through calcToAmtDueonUnChk; flag and Data.Account.arrayBoolean are updated
                    // to match, and paynowb's payment flow later reads arrayBoolean.
                    if (((CheckBox) v).isChecked()) {
                        calcTotAmtDue(position);
                        String formatted = formatter.format(cal1);
                    	 if(formatter.format(cal1).contains("-.00")||(formatter.format(cal1).contains(".00")&& formatted.length()==3))
					        {
					            totalbal.setText("$0.00");
					        }
						else
							totalbal.setText("$"+formatter.format(cal1));

                        flag.set(position, true);
                        Data.Account.arrayBoolean[position] = true;
                    } else {
                    	 calcToAmtDueonUnChk(position);
                    	 String formatted = formatter.format(cal1);
                     	 if(formatter.format(cal1).contains("-.00")||(formatter.format(cal1).contains(".00")&& formatted.length()==3))
        			        {
        			            totalbal.setText("$0.00");
        			        }
						else
							totalbal.setText("$"+formatter.format(cal1));
                        flag.set(position, false);
                        Data.Account.arrayBoolean[position] = false;
                    }

                    String checkpaynowb = totalbal.getText().toString().replace(",", "");
          			  if(checkpaynowb.contains("$0.00")||checkpaynowb.contains("-"))
          			  {
          				  paynowb.setVisibility(View.VISIBLE);
                    }
          			  else
          			  {
          				paynowb.setVisibility(View.VISIBLE);
          			}
          			  // flags ends up true when any row is ticked: the first step combines rows 0
          			  // and 1, and each later step ORs in the next row. With [false, true, false]
          			  // it is true; with every entry false, paynowb hides.
          			  boolean flags=false;
          				 if(flag.size() == 1)
          				 {
          					flags=flag.get(0);
          				 }
          				 else
          				 {

          					  for(int i=0;i<flag.size()-1;i++)
          					  {
          						  if(i == 0)
          						  {
          							  	if(flag.get(i)==false && flag.get(i+1)==false){
          							  		flags=false;
          								}
          							  	else
          							  	{
          							  		flags=true;
          							  	}

          						  }
          						  else
          						  {
          							  if(flags==false &&  flag.get(i+1)==false){
          								 flags=false;
          							  }
          							  else
          							  {
          								  flags=true;
          							  }
          						  }

          					  }

          				 }
          				if(flags==false)
          				{
          						paynowb.setVisibility(View.INVISIBLE);

          				}
          				else
          				{
          					paynowb.setVisibility(View.VISIBLE);
          				}
		              	// Counts the ticked PPM rows by the same rule as getAccountInfoData and
		              	// shows ppmInfo only when at least one remains; the arrays are resized
		              	// here and filled by the ppmInfo click.
		              	ppmLength = 0;
	          			for (int i = 0; i < Data.Account.accountname.length; i++) {
	          					if(Data.Account.accountname[i][17] != null && Integer.parseInt(Data.Account.accountname[i][17]) == 1)
	          					{
	          						if(Data.Account.accountname[i][15] != null && !Data.Account.accountname[i][15].trim().equals("") && Data.Account.accountname[i][16] != null && !Data.Account.accountname[i][16].trim().equals("")
	          								&& Double.parseDouble(Data.Account.accountname[i][15].replace(",", "")) > 0)
	          						{
	          							try
	          							{
	          								if(Data.Account.arrayBoolean[i])
	          								{
	          									ppmLength++;
	          								}
	          							}
	          							catch (Exception e) {
	          							}

	          						}

	          					}

	          			}

	          			ppmActList = new String[ppmLength];
	          			ppmLblList = new String[ppmLength];
	          			ppmAmtList = new String[ppmLength];
          			  if(ppmLength==0)
          			  {
          				ppmInfo.setVisibility(View.INVISIBLE);
          			  }
          			  else if(ppmLength>0)
          			  {
          				ppmInfo.setVisibility(View.VISIBLE);
          			}
                }
		                });

		             // Restores the checkbox from flag because every row is freshly inflated;
		             // setChecked does not fire the OnClickListener set above, which reacts only
		             // to clicks.
		             if (flag.get(position))
		    				chkbox.setChecked(true);
		    			else
		    				chkbox.setChecked(false);
		                try {
		                	Data.Account.accountname[position][15].contains("-");
		                }
		                catch(Exception e)
		                {

		                }


            return row;
        }


    }

}
