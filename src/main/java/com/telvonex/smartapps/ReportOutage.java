/*
 * Runs the screen where a customer checks or files a power outage report for one account. onCreate
 * reads the account from the intent, copies it into CountTimer's static fields and into a map that
 * NavigationListener and AuthenticateService use, hides navigation buttons according to
 * Data.Account settings, then starts taskDoSomething. taskDoSomething calls GetOutageInquiry and
 * hands the XML reply to getReportOutageData. If an outage is already on record,
 * getReportOutageData fills the fields and makes them read-only; otherwise it lays out an empty
 * form. The report button checks the phone number and starts taskoutage, which posts an XML record
 * to ReportAnOutagev32 and shows the result. Both tasks share errHandling, errMessage and version
 * with the activity, and pos selects the account row in Data.Account.accountname.
 */
package com.telvonex.smartapps;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvonex.smartapps.actvtmangngservs.CountTimer;
import com.telvonex.smartapps.network.ServiceConnection;
import com.telvonex.smartapps.services.AuthenticateService;
import com.telvonex.smartapps.util.AlertBoxes;
import com.telvonex.smartapps.util.NavigationListener;
import com.telvonex.smartapps.util.OnProgrsBakgrndProcess;
import com.telvonex.smartapps.util.UtilMethods;
import com.telvonex.smartapps.xlarge.AccountInfo_xlarge;

import java.io.StringReader;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Timer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * The Class ReportOutage.
 */
public class ReportOutage extends CountTimer {

	/** The radio button. */
	RadioButton radioButton;
	
	/** The t date. */
	/* @formatter:off */

	/** The r date. */
	TextView tdate, ttime, rDate, oDate,rDate1,oDate1,outdis,tempdot;
	
	/** The accbutton. */
	Button accbutton; // Declare button
	
	/** The billbutton. */
	Button billbutton; // Declare button
	
	/** The paybutton. */
	Button paybutton; // Declare button
	
	/** The payhisbutton. */
	Button payhisbutton; // Declare button
	
	/** The usagebutton. */
	Button usagebutton; // Declare button
	
	/** The outagebutton. */
	Button outagebutton; // Declare button
	
	/** The alertsbutton. */
	Button alertsbutton; // Declare button
	
	/** The accountProfile. */
	Button accountProfile; // Declare button
	
	/** The signout. */
	Button signout;
	
	/** The home. */
	Button home;
	
	/** The meter read. */
	Button meterRead;
	
	/** The estimate bill. */
	Button estimateBill;
	
	/** The e notifications. */
	Button eNotifications;
	
	/** The auto pay. */
	Button autoPay;
	
	/** The levelizedbilling. */
	Button levelizedbilling;
	
	/** The i. */
	Intent i;
	
	/** The accno. */
	String accno = null;
	
	/** The acc l. */
	String accL = null;
	
	/** The view l. */
	String viewL = null;
	
	/** The mbrsep. */
	String mbrsep = null;
	
	/** The check. */
	boolean check = false;
	
	/** The list all. */
	String listAll[] = null;;
	
	/** The count. */
	boolean count = false;
	/** The err handling. */
	boolean errHandling = false;
	
	/** The err message. */
	String errMessage;
	
	/** The outage data. */
	String[] outageData = null;
	
	/** The show outage. */
	boolean showOutage = false;
	
	/** The bill. */
	boolean bill = false;
	
	/** The acc. */
	boolean acc = false;
	
	/** The pay. */
	boolean pay = false;
	
	/** The payhis. */
	boolean payhis = false;
	
	/** The usage. */
	boolean usage = false;
	
	/** The alt. */
	boolean alt = false;
	
	/** The exit. */
	boolean exit = false;
	
	/** The info. */
	boolean info = false;
	
	/** The loc. */
	boolean loc = false;
	
	/** The mainthread. */
	boolean mainthread = false;
	
	/** The outagetags. */
	String outagetags;

	/** The outagPgrs. */
	public ProgressDialog outagPgrs = null;
	
	/** The m w eb view. */
	WebView mWebView;

	/** The occuredflag. */
	TextView occrdDtTxtLbl;
	
	/** The reportedflag. */
	TextView rprtdDtTmLbl;
	
	/** The ETOR text. */
	TextView ETORLbl;
	
	/** The ETORVal. */
	EditText occrdDtVal, rprtdDtVal, ETORVal;
	
	/** The cntctphone. */
	TextView CntPhLbl, clbkRqstLbl;
	
	/** The cntctphone val2. */
	EditText CntPhVal1, CntPhVal2, CntPhVal3;
	/** The Constant start. */
	static final int start = 0;
	
	/** The Constant end. */
	static final int end = 1;

	/** The cphone13. */
	String comment1, date1, time1, cphone11, cphone12, cphone13, phone11,
			phone12, phone13;

	/** The phoneb. */
	TextView phonea, phoneb;
	
	/** The CommentsVal. */
	EditText CommentsVal;
	
	/** The rqst cal bak chk bx. */
	CheckBox rqstCalBakChkBx, cnfmPwrOutChkBx;

	/** The outageDilog. */
	Dialog outageDilog;
	
	/** The close pop. */
	public Button closePop;

	/** The set locations. */
	public String setLocations;
	
	/** The pos. */
	int pos;

	/** The version. */
	boolean version = false;

	/** The al boxes. */
	AlertBoxes alBoxes = new AlertBoxes();

	/** The t timer seconds. */
	Timer mTimerSeconds;

	/** The app_ preferences. */
	SharedPreferences app_Preferences;
	
	/** The intnt values. */
	HashMap<String, Object> intntValues;
	
	/** The outage map. */
	Button report, outageMap;
	
	/** The listener. */
	protected Message listener;
	
	/** The alertbox1. */
	protected static AlertDialog.Builder alertbox = null, alertbox1 = null;
	
	/** The m hour. */
	private int mHour, mMinute;
	
	/** The Constant TIME_DIALOG_ID. */
	static final int TIME_DIALOG_ID = 1;
	
	/** The timeformat. */
	String timeformat;
	
	/** The imgid. */
	private Integer[] Imgid = { R.drawable.f, R.drawable.aa,
			R.drawable.ab, R.drawable.ac, R.drawable.ad, R.drawable.ae,
			R.drawable.ag };
	
	/** The imgidu. */
	private Integer[] Imgidu = { R.drawable.f, R.drawable.aa,
			R.drawable.ab, R.drawable.ac, R.drawable.ad, R.drawable.ag };

	/** The button length. */
	int buttonlength;
	
	/** The img view. */
	private ImageView imgView;
	
	/** The handler. */
	public Handler handler = null;

	/**
	 * Views are looked up only after setContentView, and every later step assumes the layout is
	 * loaded, so the order of the first few calls matters.
	 */
	@Override
	/** Called when the activity is first created. */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature has to run before setContentView, or Android throws; the title bar
		// is removed only when Data.Account.osVersion is below 3.0.
		if (Data.Account.osVersion < 3.0) {
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);// Removing the
																// Title Bar
		}
		setContentView(R.layout.newoutage);
		Data.Account.currentActivity = 8;
		/* @formatter:on */
		Bundle extras = getIntent().getExtras();
		// When the intent has no extras, the account strings stay null and pos stays 0, so every
		// later lookup uses row 0 of Data.Account.accountname.
		if (extras != null) {
			viewL = extras.getString("viewmybill");
			accL = extras.getString("AccountList");
			mbrsep = extras.getString("mbrsep");
			accno = extras.getString("AccountNo");
			pos = extras.getInt("position");
		}
		// These are static fields of CountTimer, so the values are shared by every CountTimer
		// subclass instance, not just this one.
		CountTimer.accL = accL;
		CountTimer.accno = accno;
		CountTimer.mbrsep = mbrsep;
		CountTimer.pos = pos;
		// The map is handed to NavigationListener below and to AuthenticateService after a
		// successful report; "hrdwrId" is added to it further down, before the listener is
		// created.
		intntValues = new HashMap<String, Object>();
			intntValues.put("accL", accL);
			intntValues.put("accno", accno);
			intntValues.put("mbrsep", mbrsep);
			intntValues.put("pos", pos);

		alBoxes = new AlertBoxes();

		// The handler is installed on the thread running onCreate, which is the UI thread.
		Thread.currentThread().setUncaughtExceptionHandler(
		new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
					// Toast needs a Looper on the thread that shows it, so the message is shown
					// from a new thread that prepares and runs its own Looper.
					new Thread() {
						@Override
						public void run() {
							Looper.prepare();
							Toast.makeText(ReportOutage.this,
									"Communication Failure",
									Toast.LENGTH_LONG).show();
							Looper.loop();
						};
					}.start();
				// The exception is then passed to the thread group, which hands it to the default
				// handling.
				thread.getThreadGroup().uncaughtException(thread, ex);
			}
		});

		// changing the account and account no textview
		TextView acctname = (TextView) findViewById(R.id.accountname);
		acctname.setText("Report an Outage");
		TextView acct = (TextView) findViewById(R.id.accountno);
		acct.setText(mbrsep);
		
		app_Preferences = PreferenceManager
				.getDefaultSharedPreferences(ReportOutage.this);
		// When a saved "prefLocations" string exists, it becomes Data.Account.locationDetails and
		// callGetLocation keeps its current value; when none is saved, callGetLocation is set to
		// true.
		setLocations = app_Preferences.getString("prefLocations", null);
		if (setLocations != null) {
			Data.Account.locationDetails = setLocations;
			if (Data.Account.callGetLocation) {
				Data.Account.callGetLocation = true;
			} else {
				Data.Account.callGetLocation = false;
			}
		} else {
			Data.Account.callGetLocation = true;
		}

		// Any exception in this block is swallowed, so one missing view stops the rest of the
		// setup, including the report button's listener.
		try {

			imgView = (ImageView) findViewById(R.id.ImageView01);
			ScrollView sView= (ScrollView)findViewById(R.id.pts_scrollView);
			sView.setVerticalScrollBarEnabled(false);
			sView.setHorizontalScrollBarEnabled(false);

			HorizontalScrollView hsView = (HorizontalScrollView)findViewById(R.id.pts_hscrollView);
			hsView.setVerticalScrollBarEnabled(false);
			hsView.setHorizontalScrollBarEnabled(false); 
			
			/* @formatter:off */
			accbutton = (Button) findViewById(R.id.accbutton); // Account button
			billbutton = (Button) findViewById(R.id.billbutton);
			paybutton = (Button) findViewById(R.id.paybutton);
			payhisbutton = (Button) findViewById(R.id.payhisbutton);
			usagebutton = (Button) findViewById(R.id.usagebutton);
			outagebutton = (Button) findViewById(R.id.outagebutton);
			alertsbutton = (Button) findViewById(R.id.alertsbutton);
			home = (Button) findViewById(R.id.home);
			signout = (Button) findViewById(R.id.signout);
			meterRead = (Button) findViewById(R.id.MeterReading);
			estimateBill = (Button) findViewById(R.id.estimatBill);
			accountProfile = (Button) findViewById(R.id.acctPrfl);
			eNotifications = (Button) findViewById(R.id.eNotifications);
			autoPay = (Button) findViewById(R.id.autoPay);
			levelizedbilling = (Button) findViewById(R.id.levelizedBilling);

			accbutton.setBackgroundResource(R.drawable.aa);

			outagebutton.setBackgroundResource(R.drawable.f);

			tempdot = (TextView) findViewById(R.id.tempdot);
			outageMap = (Button) findViewById(R.id.outagMap);

			occrdDtTxtLbl = (TextView) findViewById(R.id.occuredflag);
			rprtdDtTmLbl = (TextView) findViewById(R.id.reportedflag);
			ETORLbl = (TextView) findViewById(R.id.ETORText);
			CntPhLbl = (TextView) findViewById(R.id.cntctphone);
			clbkRqstLbl = (TextView) findViewById(R.id.rqstCalBakTxt);
			 
			occrdDtVal = (EditText) findViewById(R.id.occuredflag1);
			rprtdDtVal = (EditText) findViewById(R.id.reportedflag1);
			ETORVal = (EditText) findViewById(R.id.ETORVal);
			CntPhVal1 = (EditText) findViewById(R.id.cntctphoneVal1);
			CntPhVal2 = (EditText) findViewById(R.id.cntctphoneVal2);
			CntPhVal3 = (EditText) findViewById(R.id.cntctphoneVal3);
			CommentsVal = (EditText) findViewById(R.id.commentsVal);
			rqstCalBakChkBx = (CheckBox) findViewById(R.id.rqstCalBakChkBx);
			cnfmPwrOutChkBx = (CheckBox) findViewById(R.id.cnfmPwrOutChkBx);
			// The box starts checked, so a new report sends ConfirmedOutage 1 unless the user
			// unchecks it.
			cnfmPwrOutChkBx.setChecked(true);
			
			// Each watcher receives the field it watches and the next field, linking the three
			// phone-number parts in order. A failure here only leaves the fields without watchers.
			try {
				CntPhVal1.addTextChangedListener(new UtilMethods.phoneNumberTextWatcher(
						CntPhVal1, CntPhVal2));
				CntPhVal2.addTextChangedListener(new UtilMethods.phoneNumberTextWatcher(
						CntPhVal2, CntPhVal3));
			} catch (Exception e) {
			}
			
			/* @formatter:on */
			SpannableString content = new SpannableString("View Outage Map");
			// The span covers the whole text, from 0 to its length, so the full label is
			// underlined.
			content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
			outageMap.setText(content);
			try {
				// The map link stays only when column 13 of the first AppSettings row contains "1"
				// and column 14 is set. A null AppSettings or row throws NullPointerException,
				// which also hides it. Further down it is hidden again in every case, and only
				// getReportOutageData shows it when an outage exists.
				if (Data.Account.AppSettings[0][13] == null
						|| !Data.Account.AppSettings[0][13].contains("1")
						|| Data.Account.AppSettings[0][14] == null) {
					outageMap.setVisibility(View.GONE);

				}
			} catch (NullPointerException e) {
				outageMap.setVisibility(View.GONE);
			}
			// Each click builds a new dialog and WebView, so nothing carries over from an earlier
			// opening except the outagPgrs and handler fields.
			outageMap.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					outageDilog = new Dialog(ReportOutage.this);
					outageDilog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					outageDilog.setContentView(R.layout.outage_popup);
					mWebView = (WebView) outageDilog.findViewById(R.id.webview);
					mWebView.getSettings().setJavaScriptEnabled(true);
					// Because the dialog cannot be cancelled, the back key does not close it; only
					// the close button does.
					outageDilog.setCancelable(false);

					// Picks R.id.close when Data.Account.xlargeScreen is set and R.id.closePop
					// otherwise.
					closePop = (Button) outageDilog.findViewById(Data.Account.xlargeScreen ? R.id.close : R.id.closePop);
					closePop.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							outageDilog.dismiss();
							outagPgrs = null;
						}
					});

					// Any exception while setting up the page is swallowed, and the dialog is
					// still shown below, even if nothing was loaded.
					try {
						mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
						mWebView.getSettings().setUseWideViewPort(true);
						mWebView.getSettings().setBuiltInZoomControls(true);
						mWebView.getSettings().setSupportZoom(true);
						mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
						mWebView.getSettings().setAllowFileAccess(true);
						mWebView.getSettings().setDomStorageEnabled(true);
						mWebView.getSettings().setJavaScriptEnabled(true);
						mWebView.getSettings().setAppCacheEnabled(true);

						// The URL is column 14 of the settings row followed by "&locations=" and
						// the account's column 9; for example a setting "X?id=1" and location "77"
						// give "X?id=1&locations=77".
						mWebView.loadUrl(Data.Account.AppSettings[0][14]
								+ "&locations="
								+ Data.Account.accountname[pos][9]);

						// Writes the same URL to standard error so it appears in the device log.
						System.err.println("**"
								+ Data.Account.AppSettings[0][14]
								+ "&locations="
								+ Data.Account.accountname[pos][9] + "**");

						mWebView.setWebViewClient(new WebViewClient() {
							int i = 0;

							@Override
							public void onPageStarted(WebView view, String url,
									Bitmap favicon) {

								// Any earlier progress dialog is closed before a new one opens, so
								// each page load shows only one.
								if (outagPgrs != null) {
									outagPgrs.dismiss();
								}
								outagPgrs = new ProgressDialog(ReportOutage.this);
								outagPgrs.setMessage("Loading...");
								outagPgrs.show();

								// Dismiss the progress dialog after 20 seconds at the latest
								handler = new Handler();
								handler.postDelayed(new Runnable() {
									public void run() {
										if (outagPgrs != null) {
											outagPgrs.dismiss();
											outagPgrs = null;
										}
									}
								}, 20000);

								super.onPageStarted(view, url, favicon);
							}

							// Every link is loaded in this same WebView, and returning true keeps
							// it from opening in an outside browser.
							public boolean shouldOverrideUrlLoading(
									WebView view, String url) {
								view.loadUrl(url);
								return true;
							}

							@Override
							public void onPageFinished(WebView view, String url) {
								// Closing the dialog and removing all pending callbacks stops the
								// 20-second timeout from firing later.
								if (outagPgrs != null) {
									outagPgrs.dismiss();
									outagPgrs = null;
								}
								// The pending timeout is removed so it cannot close the next
								// page's dialog early.
								if (handler != null)
									handler.removeCallbacksAndMessages(null);
								handler = null;
								super.onPageFinished(view, url);

							}
						});
						mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
					} catch (Exception e) {

					}
					// This call is outside the try, so the dialog appears even when the page setup
					// failed.
					outageDilog.show();
				}
			});

			// A "0" anywhere in column 3 of the settings row hides the outage button. So does an
			// account status in column 2 that contains INACTIVE, NEW APPLICANT or PREVIOUS
			// ACCOUNT. Because contains is case-sensitive, "Inactive" does not hide it.
			try {
				if (Data.Account.AppSettings[0][3].contains("0")) {
					outagebutton.setVisibility(View.GONE);
				} else if (Data.Account.accountname[pos][2].contains("INACTIVE")
						|| Data.Account.accountname[pos][2]
								.contains("NEW APPLICANT")
						|| Data.Account.accountname[pos][2]
								.contains("PREVIOUS ACCOUNT")) {
					outagebutton.setVisibility(View.GONE);
				}
				if (Data.Account.AppSettings[0][4].contains("0")) {
					usagebutton.setVisibility(View.GONE);
				}

				// Meter reading and estimated bill appear only when INT_COOPPARM_19 is non-zero
				// and column 13, trimmed and lower-cased, starts with "a"; for example " Active"
				// becomes "active" and shows both.
				if (Data.Account.INT_COOPPARM_19 != 0
						&& Data.Account.accountname[pos][13].trim()
								.toLowerCase().startsWith("a")) {
					meterRead.setVisibility(View.VISIBLE);
					estimateBill.setVisibility(View.VISIBLE);
				} else {
					meterRead.setVisibility(View.GONE);
					estimateBill.setVisibility(View.GONE);
				}
				
				// A non-numeric column 6 makes parseInt throw, and the catch below skips every
				// check after this one, leaving those buttons visible. The alerts check uses
				// trimmed upper-case equality, so "inactive" hides the alerts button.
				if(Integer.parseInt(Data.Account.AppSettings[0][6])==0)
					alertsbutton.setVisibility(View.GONE);
				else if(Data.Account.accountname[pos][2].trim().toUpperCase().equals("INACTIVE") || Data.Account.accountname[pos][2].trim().toUpperCase().equals("PREVIOUS ACCOUNT"))
					alertsbutton.setVisibility(View.GONE);
				
				// In effect the button stays only when ENotificationFlag is 1 and: with just
				// SECONDPARM_105 equal to "E", EBillParm is 1; with just SECONDPARM_108 equal to
				// "E", EDelinquentParm is 1; with both equal to "E", either parm is 1. The empty
				// branch keeps it visible.
				if (Data.Account.ENotificationFlag == 1 && (Data.Account.SECONDPARM_105.trim().equals("E") || Data.Account.SECONDPARM_108.trim().equals("E")) && (Data.Account.EBillParm == 1 || Data.Account.EDelinquentParm == 1) && (Data.Account.SECONDPARM_105.trim().equals("E") || Data.Account.EDelinquentParm == 1) && (Data.Account.SECONDPARM_108.trim().equals("E") || Data.Account.EBillParm == 1)){
				}else{
					eNotifications.setVisibility(View.GONE);
				}			

				if (Data.Account.AutoPayFlag == 0){
					autoPay.setVisibility(View.GONE);
				}
				// Levelized billing is hidden only when both levelBlngParm and budgetBlngParm are
				// 0.
				if(Data.Account.levelBlngParm==0 && Data.Account.budgetBlngParm==0){
					levelizedbilling.setVisibility(View.GONE);
				}
				/* @formatter:on */
			} catch (Exception e) {

			}

			// The "android_id" value read here is stored in intntValues as hrdwrId before the map
			// reaches NavigationListener.
			String deviceId = Settings.System.getString(getContentResolver(),
					"android_id");
			
			// ReportOutage declares fields with these same names, which hide CountTimer's, so
			// super is needed to set CountTimer's copies.
			super.intntValues = intntValues;
			super.app_Preferences = app_Preferences;
			super.setLocations = setLocations;

			// Pass Hardware id
			intntValues.put("hrdwrId", deviceId);
			// Add values to the NavigationListener
			NavigationListener NavBarListener = new NavigationListener(
					ReportOutage.this, intntValues);
			accbutton.setOnClickListener(NavBarListener);
			billbutton.setOnClickListener(NavBarListener);
			paybutton.setOnClickListener(NavBarListener);
			payhisbutton.setOnClickListener(NavBarListener);
			usagebutton.setOnClickListener(NavBarListener);
			alertsbutton.setOnClickListener(NavBarListener);
			accountProfile.setOnClickListener(NavBarListener);
			eNotifications.setOnClickListener(NavBarListener);
			autoPay.setOnClickListener(NavBarListener);

			signout.setOnClickListener(NavBarListener);
			home.setOnClickListener(NavBarListener);
			meterRead.setOnClickListener(NavBarListener);
			estimateBill.setOnClickListener(NavBarListener);
			levelizedbilling.setOnClickListener(NavBarListener);
			
			findViewById(R.id.image);

			Calendar.getInstance();
			outdis = (TextView) findViewById(R.id.outagedisplay);

			/* @formatter:off */
			findViewById(R.id.back);
			report = (Button) findViewById(R.id.report);
			// Both views stay hidden until the inquiry result decides what the screen shows.
			outdis.setVisibility(View.GONE);
			outageMap.setVisibility(View.GONE);
			
			// mainthread being true makes taskDoSomething call the inquiry service; its
			// onPostExecute sets it back to false, so a later run of that task skips the network
			// call.
			mainthread = true;
			new taskDoSomething().execute((long) 0);

			
			// The asterisk on the phone label marks the number as required while a callback is
			// requested, matching the check in the report button's handler.
			rqstCalBakChkBx
			.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					
					if(rqstCalBakChkBx.isChecked())
					{
						CntPhLbl.setText("*Contact Phone:");
							
					}
					else
						CntPhLbl.setText("Contact Phone:");
				}
			});
			
			// A report is attempted only when column 8 of the account row contains "false";
			// otherwise the click does nothing. With callback unchecked and all three phone parts
			// empty, both checks pass and the report goes out with an empty ContactPhone.
			report.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (Data.Account.accountname[pos][8]
							.contains("false")) {
						ReportOutage.alertbox = new AlertDialog.Builder(
								ReportOutage.this);
						ReportOutage.alertbox
								.setCancelable(false);
						UtilMethods util = new UtilMethods();
						try {
							if (rqstCalBakChkBx.isChecked() && (((CntPhVal1.getText().toString().trim()  + CntPhVal2.getText().toString().trim() + CntPhVal3.getText().toString().trim()).length() <= 0)
										||(CntPhVal1.getText().toString().trim()  + CntPhVal2.getText().toString().trim() + CntPhVal3.getText().toString().trim() == null))) {

								alertbox.setMessage("Contact Phone: The Required field cannot be empty.");
								chargealert();
								CntPhVal1.requestFocus();
							}else if (((CntPhVal1.getText().toString().trim() + CntPhVal2.getText().toString().trim() + CntPhVal3.getText().toString().trim()).length() > 0) 
									&& util.validateNo(CntPhVal1.getText().toString().trim(),
											CntPhVal2.getText().toString().trim(),
											CntPhVal3.getText().toString().trim()) == false){

								alertbox.setMessage("Contact Phone: Invalid Contact Phone Number.");
								// An all-zero number is rejected and the three fields are cleared,
								// so the user starts the number again.
								if((CntPhVal1.getText().toString().trim()  + CntPhVal2.getText().toString().trim() + CntPhVal3.getText().toString().trim()).equals("0000000000")){
									CntPhVal1.setText("");
									CntPhVal2.setText("");
									CntPhVal3.setText("");
								}
								chargealert();
								CntPhVal1.requestFocus();
							} else {
								new taskoutage().execute((long) 0);
							}
						} catch (Exception e) {
						}
					}
				}	

				
				// The static builder was created fresh for this click, so adding the OK button
				// here does not pile up buttons across clicks.
				private void chargealert() {
					alertbox.setNeutralButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface arg0, int arg1) {
								}
							});
					alertbox.show();

				}
			});
			
		} catch (Exception e) {
			
		}
	}

	/**
	 * The empty body means the back key does nothing on this screen; the user leaves through the
	 * navigation buttons or the alert actions.
	 */
	@Override
	public void onBackPressed() {
	}

	/**
	 * The Class taskDoSomething.
	 */
	private class taskDoSomething extends AsyncTask<Long, Integer, Integer> {

		/** The outage exp. */
		private boolean outageExp;

		/** The flag1. */
		boolean flag = false, flag1 = false, flag2 = false, billerr = false;

		/** The dialog. */
		private ProgressDialog dialog = new ProgressDialog(ReportOutage.this);

		/**
		 * Instantiates a new task do something.
		 */
		public taskDoSomething() {

		}

		/**
		 * Shows the wait dialog.
		 */
		@Override
		protected void onPreExecute() {

			// The title is set only for the inquiry run, while mainthread is true.
			if (mainthread)
				dialog.setTitle("Outage");

			dialog.setMessage("Please wait...");
			dialog.show();

		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.os.AsyncTask#doInBackground(Params[])
		 */
		@Override
		protected Integer doInBackground(Long... params) {

			// The member number is sent without dashes, so "12-345-6" becomes "123456". An
			// exception from Execute sets the shared errHandling flag; that flag, even if still
			// set from an earlier failure, makes the code skip reading the response and mark
			// outageExp.
			if (mainthread) {
				try {
					ServiceConnection client = new ServiceConnection(
							Data.Account.Host, "GetOutageInquiry",
							"http://tempuri.org/GetOutageInquiry");
					try {
						client.AddParam("location",
								Data.Account.accountname[pos][9]);
						client.AddParam("membersep", mbrsep.replace("-", ""));
						client.Execute();
					} catch (Exception e) {

						errHandling = true;
						errMessage = "Communication failure with Server. Please try later.";
					}

					if (!errHandling) {
						String strRes = client.getResponse();
						// A version-incompatibility reply only sets version, which onPostExecute
						// turns into an alert; any other reply is kept in outagetags for
						// getReportOutageData.
						if (strRes
								.contains("<data><error>Version Incompatibility</error></data>")) {
							version = true;
						} else {
							outagetags = strRes;
						}
					} else {
						outageExp = true;
					}
				} catch (Exception e) {
					outageExp = true;
				}
			}

			// These nine activity flags are cleared after every run, whether or not the service
			// was called.
			bill = false;
			acc = false;
			pay = false;
			payhis = false;
			usage = false;
			alt = false;
			exit = false;
			loc = false;
			info = false;
			return 0;
		}

		/**
		 * 
		 * Alert message for the Tasks.
		 * 
		 */
		private void alertmessage() {

			AlertDialog.Builder alertbox = new AlertDialog.Builder(
					ReportOutage.this);
			alertbox.setCancelable(false);
			// When both errHandling and outageExp are set, the second setMessage replaces the
			// first, so the communication-failure text is shown.
			if (errHandling) {
				alertbox.setMessage(errMessage);
				errHandling = false;
			}
			if (outageExp) {
				// On an inquiry failure the report button is hidden, so no report can be sent
				// without a successful inquiry.
				report.setVisibility(View.INVISIBLE);
				alertbox.setMessage("Communication failure with Server. Please try later.");

			}

			alertbox.setNeutralButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
							// On an inquiry failure, OK opens the account info screen, or its
							// extra-large variant, with the same account extras this screen
							// received.
							if (outageExp) {
								Intent i = new Intent(ReportOutage.this,
										Data.Account.xlargeScreen ? AccountInfo_xlarge.class : AccountInfo.class);
								i.putExtra("AccountList", accL);
								i.putExtra("AccountNo", accno);
								i.putExtra("mbrsep", mbrsep);
								i.putExtra("position", pos);
								startActivity(i);
							}
						}
					});
			alertbox.show();

		}

		/**
		 * Shows the outage inquiry result or the matching alerts.
		 * 
		 * @param result
		 *            the result
		 */
		@Override
		protected void onPostExecute(Integer result) {
			// The static network-failure flag is checked first; when it is set, only the network
			// alert appears and the inquiry result is not applied.
			if (ServiceConnection.ntwrkFlr) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				AlertBoxes alerts = new AlertBoxes();
				alerts.ntwrkFlrAlert(ReportOutage.this);
			} else {
				if (mainthread) {
					// The reply is parsed only on the inquiry run, and only when the call
					// succeeded and returned a reply.
					if (!outageExp && outagetags != null) {
						getReportOutageData();
					}

					mainthread = false;
				}
				if (outageExp) {
					alertmessage();
				}
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				if (flag) {
					alertmessage();
				}
				if (billerr) {
					alertmessage();
				} else if (flag1)
					alertmessage();
				else if (flag2)
					alertmessage();
				else if (errHandling)
					alertmessage();
				if (version == true) {
					alBoxes.alertMessage2(ReportOutage.this);
				}
			}
		}

	}

	/**
	 * 
	 * Fills the screen with the reported outage details, or prepares the
	 * screen for a new report when no outage exists.
	 * 
	 */
	private void getReportOutageData() {
		// The existing-outage branch runs only when the reply contains the exact text
		// "<OutageExist>true</OutageExist>"; any other reply, including an empty one, sets up a
		// new-report form.
		if (outagetags.length() > 0
				&& outagetags.contains("<OutageExist>true</OutageExist>")) {
			try {

				// That element is removed before parsing, and the rest of the reply is read as XML
				// whose first data element holds the outage fields.
				outagetags = outagetags.replace(
						"<OutageExist>true</OutageExist>", "");
				String[] getOutageDetails = new String[10];
				DocumentBuilderFactory dbf = DocumentBuilderFactory
						.newInstance();
				DocumentBuilder db = dbf.newDocumentBuilder();
				InputSource is = new InputSource();
				is.setCharacterStream(new StringReader(outagetags));
				Document doc = db.parse(is);
				doc.getDocumentElement().normalize();
				// ---retrieve the String values from XML
				NodeList nodeLst = doc.getElementsByTagName("data");
				Node fstNode = nodeLst.item(0);
				Element fstElmnt = (Element) fstNode;
				NodeList lstNmElmntLst11 = fstElmnt
						.getElementsByTagName("caDate");
				// If an element is missing, item(0) is null and the next call throws. The outer
				// catch then skips every field after it, but the alert below is still shown.
				Element lstNmElmnt11 = (Element) lstNmElmntLst11.item(0);
				NodeList lstNm11 = lstNmElmnt11.getChildNodes();
				int len = lstNm11.getLength();
				if (len > 0) {
					getOutageDetails[0] = lstNm11.item(0).getNodeValue();
				}
				NodeList lstNmElmntLst12 = fstElmnt
						.getElementsByTagName("caTime");
				Element lstNmElmnt12 = (Element) lstNmElmntLst12.item(0);
				NodeList lstNm12 = lstNmElmnt12.getChildNodes();

				if (lstNm12.getLength() > 0) {
					getOutageDetails[1] = lstNm12.item(0).getNodeValue();
				}
				// If caDate or caTime has no text, the string null appears in its place, because
				// the array slot was never filled.
				occrdDtVal.setText(getOutageDetails[0] + " "
						+ getOutageDetails[1]);

				NodeList lstNmElmntLst1 = fstElmnt
						.getElementsByTagName("transDate");
				Element lstNmElmnt1 = (Element) lstNmElmntLst1.item(0);
				NodeList lstNm1 = lstNmElmnt1.getChildNodes();
				if (lstNm1.getLength() > 0) {
					getOutageDetails[2] = lstNm1.item(0).getNodeValue();
				}

				NodeList lstNmElmntLst2 = fstElmnt
						.getElementsByTagName("transTime");
				Element lstNmElmnt2 = (Element) lstNmElmntLst2.item(0);
				NodeList lstNm2 = lstNmElmnt2.getChildNodes();
				if (lstNm2.getLength() > 0) {
					getOutageDetails[3] = lstNm2.item(0).getNodeValue();
				}
				rprtdDtVal.setText(getOutageDetails[2] + " "
						+ getOutageDetails[3]);
				StringBuffer commentBuffer = new StringBuffer();
				NodeList lstNmElmntLst14 = fstElmnt
						.getElementsByTagName("remark1");
				Element lstNmElmnt14 = (Element) lstNmElmntLst14.item(0);
				NodeList lstNm14 = lstNmElmnt14.getChildNodes();
				// remark1 and remark2 are joined with no separator, so "abc" and "def" become
				// "abcdef" in the comments field.
				if (lstNm14.getLength() > 0) {
					getOutageDetails[6] = lstNm14.item(0).getNodeValue();
					commentBuffer.append(getOutageDetails[6]);
				}
				NodeList lstNmElmntLst15 = fstElmnt
						.getElementsByTagName("remark2");
				Element lstNmElmnt15 = (Element) lstNmElmntLst15.item(0);
				NodeList lstNm15 = lstNmElmnt15.getChildNodes();
				if (lstNm15.getLength() > 0) {
					getOutageDetails[7] = lstNm15.item(0).getNodeValue();
					commentBuffer.append(getOutageDetails[7]);
				}

				UtilMethods util = new UtilMethods();

				String calbakflag = null, PowerOutFlag = null, callbakphn = null, ETORDate = null, ETORTime = null;

				// Each tag is read in its own try, so one missing tag leaves only that value null
				// and does not stop the others.
				try {
					calbakflag = util.getTheNodeValue(outagetags,
							"CallBackFlag");
				} catch (Exception e) {
				}

				try {
					callbakphn = util.getTheNodeValue(outagetags,
							"CallBackPhone");
				} catch (Exception e) {
				}

				try {
					ETORDate = util.getTheNodeValue(outagetags, "ETORDate");
				} catch (Exception e) {
				}

				try {
					ETORTime = util.getTheNodeValue(outagetags, "ETORTime");
				} catch (Exception e) {
				}

				try {
					PowerOutFlag = util.getTheNodeValue(outagetags,
							"PowerOutFlag");
				} catch (Exception e) {
				}

				if (calbakflag != null) {

					try {

						// "1" checks the box and any other number clears it; a non-numeric value
						// throws, and the box keeps its current state.
						if (Integer.parseInt(calbakflag) == 1)
							rqstCalBakChkBx.setChecked(true);
						else
							rqstCalBakChkBx.setChecked(false);

					} catch (Exception e) {
					}
				}

				if (PowerOutFlag != null) {
					try {
						if (Integer.parseInt(PowerOutFlag) == 1)
							cnfmPwrOutChkBx.setChecked(true);
						else
							cnfmPwrOutChkBx.setChecked(false);
					} catch (Exception e) {
					}
				}

				try {
					if (callbakphn != null) {
						// The length test runs before dashes are removed, so "555-123-4567"
						// passes, becomes "5551234567" and splits into "555", "123" and "4567".
						// "55-12-3456" also passes but shrinks to 8 digits, and the last substring
						// then throws after the first two fields are set.
						if (!callbakphn.equals("000-000-0000")
								&& !callbakphn.equals("0000000000")
								&& callbakphn.length() >= 10) {

							callbakphn = callbakphn.trim().replace("-", "");

							// An area code of "000" leaves the first field empty while the other
							// two parts are still filled.
							if (callbakphn.substring(0, 3).equals("000"))
								CntPhVal1.setText("");
							else
								CntPhVal1.setText(callbakphn.substring(0,
										3));

							CntPhVal2
							.setText(callbakphn.substring(3, 6));
							CntPhVal3.setText(callbakphn.substring(6,
									10));

						}
					}
				} catch (Exception e) {
				}

				try {

					// Because && binds tighter than ||, the ETOR value is shown when either the
					// date or the time is not one of its zero or empty forms; a real date with
					// time "00:00" still shows both. When either value is null, the label and
					// field end up hidden, through the else branch or the catch.
					if ((!ETORDate.equals("00/00/00")
							&& !ETORDate.equals("000000")
							&& !ETORDate.equals("")
							|| !ETORTime.equals("00:00")
							&& !ETORTime.equals("0000")
							&& !ETORTime.equals(""))
							&& (ETORTime != null || ETORTime != null)) {
						ETORVal.setText(ETORDate + " " + ETORTime);
					} else {
						ETORLbl.setVisibility(View.GONE);
						ETORVal.setVisibility(View.GONE);
					}

				} catch (Exception e) {

					try {
						ETORLbl.setVisibility(View.GONE);
						ETORVal.setVisibility(View.GONE);
					} catch (Exception e2) {
					}

				}
				// The 90-character filter is set before setText, so the joined remarks are also
				// cut to 90 characters.
				InputFilter[] FilterArray = new InputFilter[1];
				FilterArray[0] = new InputFilter.LengthFilter(90);
				CommentsVal.setFilters(FilterArray);
				CommentsVal.setText(commentBuffer);
			} catch (Exception e) {

			}

			alertbox1 = new AlertDialog.Builder(ReportOutage.this);
			alertbox1.setCancelable(false);
			// An error message left from earlier takes the place of the outage-on-record notice
			// and is cleared once used.
			if (errHandling) {
				alertbox1.setMessage(errMessage);
				errHandling = false;
			} else
				alertbox1
						.setMessage("Outage has been reported for this account.");
			alertbox1.setNeutralButton("Cancel",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
						}
					});
			alertbox1.setNeutralButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
						}
					});
			alertbox1.show();
			outdis.setVisibility(View.VISIBLE);
				// The map link follows the same settings rule as in onCreate, but it is shown only
				// here, once an outage is known to exist.
				try {
					if (Data.Account.AppSettings[0][13] != null
							&& Data.Account.AppSettings[0][13]
									.contains("1")
							&& Data.Account.AppSettings[0][14] != null)
						outageMap.setVisibility(View.VISIBLE);
				} catch (NullPointerException e) {
					outageMap.setVisibility(View.GONE);
				}

			clbkRqstLbl.setText("Callback Request:");

			// 4 is the value of View.INVISIBLE, so the report button is hidden but keeps its space
			// in the layout.
			report.setVisibility(4);

			// Every input is disabled, so an outage already on record is shown read-only and
			// cannot be sent again from this screen.
			CntPhVal1.setEnabled(false);
			CntPhVal2.setEnabled(false);
			CntPhVal3.setEnabled(false);
			occrdDtVal.setEnabled(false);
			rprtdDtVal.setEnabled(false);
			ETORVal.setEnabled(false);
			CommentsVal.setEnabled(false);
			rqstCalBakChkBx.setEnabled(false);
			cnfmPwrOutChkBx.setEnabled(false);
			// When outgCalBakFlg is 0, the callback row is hidden in both branches, and taskoutage
			// also sends CallBackRequired as 0.
			if(Data.Account.outgCalBakFlg == 0){
				clbkRqstLbl.setVisibility(View.GONE);
				rqstCalBakChkBx.setVisibility(View.GONE);
			}
			tempdot.setVisibility(View.INVISIBLE);
		} else {
			// No outage exists, so the form is set up for a new report below the tempdot view.
			tempdot.setVisibility(View.VISIBLE);
			RelativeLayout outageRel = (RelativeLayout) findViewById(R.id.backlabel3);

			RelativeLayout.LayoutParams layotPrms = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			// Margins are given in dp and converted with the screen density; a density of 1.5
			// gives (int)(2 * 1.5) = 3 pixels, and 2.0 gives 4.
			final float scale = getResources().getDisplayMetrics().density;

			layotPrms.addRule(RelativeLayout.BELOW, R.id.tempdot);
			layotPrms.rightMargin = (int) (2 * scale);
			layotPrms.bottomMargin = (int) (2 * scale);
			layotPrms.leftMargin = (int) (2 * scale);
			outageRel.setLayoutParams(layotPrms);

			clbkRqstLbl.setText("Request for Callback:");
			outdis.setVisibility(View.GONE);
			outageMap.setVisibility(View.GONE);

			// The occurred, reported and ETOR rows only make sense for an existing outage, so they
			// are hidden for a new report.
			occrdDtTxtLbl.setVisibility(View.GONE);
			rprtdDtTmLbl.setVisibility(View.GONE);
			ETORLbl.setVisibility(View.GONE);

			occrdDtVal.setVisibility(View.GONE);
			rprtdDtVal.setVisibility(View.GONE);
			ETORVal.setVisibility(View.GONE);

			occrdDtTxtLbl.setVisibility(View.GONE);
			CntPhLbl.setText("Contact Phone:");
			if(Data.Account.outgCalBakFlg == 0){
				clbkRqstLbl.setVisibility(View.GONE);
				rqstCalBakChkBx.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The Class taskoutage.
	 */
	private class taskoutage extends AsyncTask<Long, Integer, Integer> {

		/** The flag1. */
		boolean flag = false, flag1 = false, flag2 = false;

		/** The dialog. */
		private ProgressDialog dialog = new ProgressDialog(ReportOutage.this);
		/** The msg. */
		String message, err;

		/**
		 * Instantiates a new task outage.
		 */
		public taskoutage() {

		}

		/**
		 * Shows the reporting dialog.
		 */
		@Override
		protected void onPreExecute() {

			dialog.setTitle("Outage");
			dialog.setMessage("Reporting.. Please wait...");
			dialog.show();

		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.os.AsyncTask#doInBackground(Params[])
		 */
		@Override
		protected Integer doInBackground(Long... params) {

			// The record is sent as one XML string in the single "xmlString" parameter.
			ServiceConnection client = new ServiceConnection(Data.Account.Host,
					"ReportAnOutagev32",
					"http://tempuri.org/ReportAnOutagev32");
			try {

				String confmoutChk = "0";
				String rqstClbak = "0";

				// The two checkboxes are sent as "1" or "0". CallBackRequired is forced to "0"
				// when outgCalBakFlg is 0, even if the box is checked.
				if (cnfmPwrOutChkBx.isChecked())
						confmoutChk = "1";
				if (rqstCalBakChkBx.isChecked())
							rqstClbak = "1";
				if(Data.Account.outgCalBakFlg == 0){
						rqstClbak = "0";
					}
				StringBuffer xmlString = new StringBuffer();

				xmlString.append("<data>");
				// The activity's mbrsep is named explicitly because a local of the same name is
				// being declared on this line; dashes are removed as in the inquiry.
				String mbrsep = ((ReportOutage)ReportOutage.this).mbrsep
								.replace("-", "");
				xmlString.append(" <MbrSep>" + mbrsep + "</MbrSep>");
				xmlString.append("<Location>"
						+ Data.Account.accountname[pos][9] + "</Location>");
				xmlString.append(" <ContactPhone>"
						+ CntPhVal1.getText().toString()
						+ CntPhVal2.getText().toString()
						+ CntPhVal3.getText().toString() + "</ContactPhone>");
				// The comment text is HTML-encoded, so "A & B" is sent as "A &amp; B" and cannot
				// break the surrounding XML.
				xmlString.append("<Comments>"
						+ TextUtils.htmlEncode(CommentsVal.getText().toString()) + "</Comments>");
				xmlString.append("<ConfirmedOutage>" + confmoutChk + "</ConfirmedOutage>");
				xmlString.append(" <CallBackRequired>" + rqstClbak + "</CallBackRequired>");
				xmlString.append("</data>");
				client.AddParam("xmlString", xmlString.toString());
				client.Execute();

			} catch (Exception e) {

				errHandling = true;
				errMessage = "Communication failure with Server. Please try later.";
			}

			// When getErrorStatus reports an error without an exception, no flag is set, and
			// onPostExecute shows nothing except a possible version alert.
			if (!errHandling && !client.getErrorStatus()) {
				String strRes = client.getResponse();
				/*
				 * The web service returns a string containing the output
				 * <output></output>
				 */
				if (strRes
						.contains("<data><error>Version Incompatibility</error></data>")) {
							version = true;
				} else if (strRes.contains("<output>success</output>")) {
					flag1 = true;
				} else {
					UtilMethods methods = new UtilMethods();
					try {
						// The server's edit text has all periods removed and a suffix added; for
						// example "Account closed." becomes "Account closed ineligible for an
						// outage record.". A missing edit node counts as a communication failure.
						message = methods
								.getTheNodeValue(strRes, "edit");
						message = message.replace(".", "");
						message = message.trim()
								+ " ineligible for an outage record.";
						flag = true;
					} catch (Exception e) {
						errHandling = true;
						errMessage = "Communication failure with Server. Please try later.";
					}
				}

			}
			return 0;
		}

		/**
		 * Alertmessage.
		 */
		private void alertmessage() {

			AlertDialog.Builder alertbox = new AlertDialog.Builder(
					ReportOutage.this);
			alertbox.setCancelable(false);

			// The report button is hidden whatever the outcome, so one visit sends at most one
			// report.
			report.setVisibility(4);

			// Each later if replaces the message set before it, so the text chosen is the last set
			// flag in the order errHandling, flag, flag1, flag2.
			if (errHandling) {
				alertbox.setMessage(errMessage);
				errHandling = false;
			}
			if (flag)
				alertbox.setMessage(this.message);
			if (flag1)
				alertbox.setMessage("Reported Successfully.");
			if (flag2) {
				alertbox.setMessage(this.err);
			}

			alertbox.setNeutralButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
							try {

								// These two shared values are set on every OK click.
								// AuthenticateService, which receives this screen's intntValues,
								// is started only after a successful report.
								Data.Account.calloutageback = true;
								OnProgrsBakgrndProcess.button = "AccountInfo";

								if (flag1 == true) {
									new AuthenticateService(ReportOutage.this, intntValues)
											.execute();
								}
							} catch (Exception e) {
							}
						}
					});

			alertbox.show();
		}

		/**
		 * Alert message2.
		 */
		private void alertMessage2() {

			AlertDialog.Builder alertbox = new AlertDialog.Builder(
					ReportOutage.this);
			alertbox.setCancelable(false);
			alertbox.setMessage("The version is not compatible. Please click OK to get the latest version.");
			alertbox.setNegativeButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {

							Intent i = new Intent("android.intent.action.VIEW",
									Uri.parse("https://market.android.com/search?q=MyEnergy&so=1&c=apps"));
							startActivity(i);
						}
					});

			alertbox.setNeutralButton("Cancel",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {

						}
					});

			alertbox.show();

		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
		 */
		@Override
		protected void onPostExecute(Integer result) {
			// The progress dialog is closed before anything else, so it never stays on screen
			// behind the result alert.
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			if (ServiceConnection.ntwrkFlr) {
				AlertBoxes alerts = new AlertBoxes();
				alerts.ntwrkFlrAlert(ReportOutage.this);
			} else {
				// Exactly one result alert appears, with errHandling checked first; the version
				// alert is decided on its own and can appear as well.
				if (errHandling) {
					alertmessage();
				} else if (flag) {
					alertmessage();
				} else if (flag1)
					alertmessage();
				else if (flag2)
					alertmessage();
				// If Version Mismatch Exception happens, alert user
				if (version == true) {
					alBoxes.alertMessage2(ReportOutage.this);
				}
			}
		}
	}
	/* @formatter:on */

}
