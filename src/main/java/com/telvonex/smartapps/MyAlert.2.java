/*
 * Runs the alerts and reminders screen for one account. onCreate picks one of two layouts, copies
 * the account extras into CountTimer's static fields and into the intntValues map given to
 * NavigationListener, hides navigation buttons by Data.Account settings, then hides every alert
 * row before starting taskDoSomething. The threshold fields cannot be typed into; touching one
 * opens a popup that checks the number, reads a value without a decimal point as cents, and writes
 * the formatted result back. Submit runs an ordered chain of checks, each showing one message, and
 * starts taskAlert only when all pass.
 */
package com.telvonex.smartapps;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.telvonex.smartapps.actvtmangngservs.CountTimer;
import com.telvonex.smartapps.util.AlertBoxes;
import com.telvonex.smartapps.util.DecimalDigitsInputFilter;
import com.telvonex.smartapps.util.NavigationListener;
import com.telvonex.smartapps.util.UtilMethods;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shares state with CountTimer in two ways: through CountTimer's static fields, and through fields
 * such as intntValues and app_Preferences that exist in both classes. onCreate makes the
 * superclass copies point to the same objects as this class's copies.
 */
public class MyAlert extends CountTimer { 
	/**
	 * Each alert section has its own text, e-mail and smartphone check box. Its voice box is
	 * looked up only in the voice layout, so in the other layout that field stays null.
	 */
	CheckBox PADEmail;
	CheckBox PADSmrtPhn;
	CheckBox PADTextmess;
	CheckBox PADVoicAlrt;
	boolean PADVoicFalg;
	/**
	 * Raw text of the low-balance threshold read at submit; set to "0.00" when the field is empty,
	 * and in that case calTbal stays 0.
	 */
	String Tbal;
	Button accbutton;
	Button accountProfile;
	TextView actPrflChgText;
	TextView actPrflChgTitle;
	Button actPrflChngBgrnd;
	Button actPrflChngTitlBgrnd;
	AlertBoxes alBoxes;
	Button alertsbutton;
	SharedPreferences app_Preferences;
	Spinner arngmntInstlDays;
	CheckBox arngmntInstlEmail;
	CheckBox arngmntInstlSmrtPhn;
	CheckBox arngmntInstlTextmess;
	RelativeLayout arngmntInstlmnt;
	CheckBox arngmntInstlmntVoicAlrt;
	Button autoPay;
	CheckBox balNUsgEmail;
	RelativeLayout balNUsgLayout;
	CheckBox balNUsgSmartphone;
	CheckBox balNUsgTextmess;
	boolean balNUsgvoiceFlg;
	CheckBox balNUsgvoicealrt;
	Button billbutton;
	boolean chkRtndvoiceFlg;
	CheckBox chkRtndvoicealrt;
	/**
	 * The three mobile parts joined at submit, e.g. "601", "555" and "1234" give "6015551234"; all
	 * empty parts give "", never null.
	 */
	String conMobileNo;
	Spinner dueDat;
	Button dueDtBgrnd;
	TextView dueDtText;
	TextView dueDtText2;
	Button dueDtTitlBgrnd;
	TextView dueDtTitle;
	boolean dueDtVoiceFlg;
	CheckBox dueDtvoicealrt;
	Button eNotifications;
	CheckBox email;
	CheckBox email1;
	CheckBox email2;
	CheckBox email3;
	CheckBox email4;
	CheckBox email5;
	CheckBox email6;
	CheckBox email7;
	CheckBox email8;
	String emailId;
	EditText emailid;
	Button estimateBill;
	/**
	 * Formats every accepted threshold before it is written back to its field; the pattern itself
	 * comes from UtilMethods.getFormatter.
	 */
	DecimalFormat formatter;
	String getSubscription;
	boolean higeEnrgyUsgVoiceFlag;
	RelativeLayout highEngryUsageLayout;
	/**
	 * Built once in onCreate and reused for every touch on highEnrgyUsgVal, so the popup keeps its
	 * last text until the touch listener overwrites it.
	 */
	EditText highEnrgUsgPopVal;
	Dialog highEnrgUsgPopup;
	CheckBox highEnrgySmrtPhn;
	CheckBox highEnrgyUsgEmail;
	CheckBox highEnrgyUsgTxtmes;
	EditText highEnrgyUsgVal;
	TextView highEnrgyUsgdollar;
	TextView highEnrgyUsgkWh;
	CheckBox highEnrgyVoicAlrt;
	RelativeLayout highUsageLayout;
	/**
	 * Popup field for the high usage threshold, refilled from highUsgVal each time that field is
	 * touched.
	 */
	EditText highUsgPopVal;
	Dialog highUsgPopup;
	CheckBox highUsgSmrtPhn;
	CheckBox highUsgTxtmess;
	EditText highUsgVal;
	CheckBox highUsgVoiceAlrt;
	boolean highUsgVoiceFlag;
	CheckBox hihgUsgEmail;
	CheckBox homeChkBx;
	EditText homeNoVal1;
	EditText homeNoVal2;
	EditText homeNoVal3;
	private ImageView imgView;
	HashMap<String, Object> intntValues;
	Button levelizedbilling;
	public TextView lowBalDolr;
	EditText lowBalT;
	boolean lowBalTrvoiceFlg;
	CheckBox lowBalTrvoicealrt;
	Button meterRead;
	CheckBox mobChkBx;
	String mobileNo;
	String mobileNo1;
	String mobileNo2;
	EditText mobileno;
	EditText mobileno1;
	EditText mobileno2;
	CheckBox mrRdSmartphone;
	RelativeLayout mreadLayout;
	CheckBox mtrRdEmail;
	CheckBox mtrRdTextmess;
	CheckBox mtrRdvoicealrt;
	boolean mtrReadvoiceFlg;
	/**
	 * Replaced by a new Dialog every time the low-balance field opens its popup; the cancel and
	 * done handlers dismiss whichever instance is current.
	 */
	Dialog myDialog;
	Button outagebutton;
	boolean outagevoiceFlg;
	CheckBox pastDueChkbx;
	Button pastDueDtBgrnd;
	Button pastDueDtTitlBgrnd;
	TextView pastDueText;
	TextView pastDueTitle;
	boolean pastDueVoiceFlg;
	Button paybutton;
	Button payhisbutton;
	RelativeLayout pendAutoDiscntLayout;
	boolean pmntCnfmvoiceFlg;
	CheckBox pmntCnfmvoicealrt;
	Button pmtCnfmBgrnd;
	Button pmtCnfmTitlBgrnd;
	TextView pmtCnfrmText;
	TextView pmtCnfrmTitle;
	/**
	 * Row of Data.Account.accountname for this account, taken from the "position" extra; stays 0
	 * when the intent has no extras.
	 */
	int pos;
	boolean prfChngvoiceFlg;
	CheckBox prfChngvoicealrt;
	Button rtnChkBgrnd;
	TextView rtnChkText;
	Button rtnChkTitlBgrnd;
	TextView rtnChkTitle;
	/**
	 * At submit, s's selected position indexes providerName, and position 0 of s1 counts as no
	 * due-date day chosen.
	 */
	Spinner s;
	Spinner s1;
	public String setLocations;
	CheckBox smartphone;
	CheckBox smartphone1;
	CheckBox smartphone2;
	CheckBox smartphone3;
	CheckBox smartphone4;
	CheckBox smartphone5;
	CheckBox smartphone6;
	CheckBox smartphone7;
	CheckBox smartphone8;
	Button submit;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{ 
		super.onCreate(savedInstanceState); 
 		// requestWindowFeature must run before setContentView, so the title bar is removed here,
 		// ahead of the layout choice.
 		if(Data.Account.osVersion < 3.0)requestWindowFeature(Window.FEATURE_NO_TITLE);
 		// The voice layout, newalerts, is used only when the app setting at [0][15] contains "1"
 		// and THIRDPARM_128 is 0; the voice and home-phone views are looked up later under the
 		// same kind of test.
 		if(Data.Account.AppSettings[0][15]!= null && Data.Account.AppSettings[0][15].contains("1") && Data.Account.THIRDPARM_128 == 0){
 			setContentView(R.layout.newalerts);
 		}else{
 			setContentView(R.layout.myalerts);
 		}
 		
 		Data.Account.currentActivity = 9;
 	 
 	    // Without extras, accL, accno, mbrsep and getSubscription keep whatever values they
 	    // already hold, and pos stays 0.
 	    Bundle extras = getIntent().getExtras();
 	   
		if (extras != null) {
			accL = extras.getString("AccountList");
			accno = extras.getString("AccountNo");
			mbrsep = extras.getString("mbrsep");
			pos = extras.getInt("position");
			getSubscription = extras.getString("Alerts");
		 }
		

		// The static copies let CountTimer code outside this instance use the current account;
		// they must be set before NavigationListener or the timer reads them.
		CountTimer.payH = payH;
		CountTimer.viewL = viewL;
		CountTimer.accL = accL;
		CountTimer.accno = accno;
		CountTimer.mbrsep = mbrsep;
		CountTimer.pos = pos;
		CountTimer.getSubscription = getSubscription;
		// This map is the payload NavigationListener receives; the device id is added to it
		// further down, before the listener is created.
		intntValues = new HashMap<String, Object>();
		 
		intntValues.put("accL", accL);
		intntValues.put("accno", accno);
		intntValues.put("mbrsep", mbrsep);
		intntValues.put("pos", pos);
		intntValues.put("Alerts", getSubscription);
		
		
 		alBoxes = new AlertBoxes();
		// Keeps the keyboard closed when the screen opens, even though the layout contains
		// editable phone and e-mail fields.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		try
		{ 
			// Replaces the handler of the thread running onCreate for as long as that thread
			// lives, so an uncaught exception on it is only logged under the tag "Alerts..."
			// rather than passed to the previous handler.
			Thread.currentThread().setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
	            @Override
				public void uncaughtException(Thread t, Throwable e) {
	            	Log.e("Alerts...", "Errror", e);
	            }
	        });
		}
		catch (SecurityException e)
		{
			Log.getStackTraceString(e);
		}

		// Resets all per-section voice flags each time the screen is created, so no value carries
		// over from an earlier instance.
		dueDtVoiceFlg = false;
		pastDueVoiceFlg = false;
		prfChngvoiceFlg = false;
		chkRtndvoiceFlg = false;
		pmntCnfmvoiceFlg = false;
		srvCntdvoiceFlg = false;
		srvDisCntdvoicFlg = false;
		srvReCntdvoiceFlg = false;
		lowBalTrvoiceFlg = false;
		balNUsgvoiceFlg = false;
		mtrReadvoiceFlg = false;
		outagevoiceFlg = false;
		highUsgVoiceFlag = false;
		PADVoicFalg = false;
		higeEnrgyUsgVoiceFlag = false;
		arngmntInstlmntVoicFlag = false;
		arngmntAlrt = false;

		formatter = UtilMethods.getFormatter();

		// Setting account name 
		TextView labelname=(TextView)findViewById(R.id.accountname);
		labelname.setText("Alerts & Reminders");
		TextView acct = (TextView)findViewById(R.id.accountno);
		// Shows the mbrsep extra as the account line under the fixed "Alerts & Reminders" title.
		acct.setText(mbrsep);

		app_Preferences = PreferenceManager.getDefaultSharedPreferences(this);
		
		setLocations = app_Preferences.getString("prefLocations", null);
		
		// With stored locations, locationDetails is refreshed and callGetLocation keeps its
		// current value; with none stored, callGetLocation is forced to true.
		if(setLocations != null){
			Data.Account.locationDetails = setLocations;
			if(Data.Account.callGetLocation)
				Data.Account.callGetLocation = true;
			else
				Data.Account.callGetLocation = false;
		}
		else
			Data.Account.callGetLocation = true;
		
		// Logo image view
		imgView=(ImageView)findViewById(R.id.ImageView01);
 		
 		// Finding the view by its id
 		try
 		{
 		// Hiding the scroll bars of the scroll views
 		ScrollView sView = (ScrollView) findViewById(R.id.pts_scrollView);
 		// Everything from here down to the final catch is in one try block, so an exception at any
 		// point skips the rest of the setup and shows its message in a Toast.
 		sView.setVerticalScrollBarEnabled(false);
 		sView.setHorizontalScrollBarEnabled(false);
 	
 		HorizontalScrollView hsView = (HorizontalScrollView) findViewById(R.id.pts_hscrollView);
 		hsView.setVerticalScrollBarEnabled(false);
 		hsView.setHorizontalScrollBarEnabled(false);
 		
 		accbutton=(Button)findViewById(R.id.accbutton);		
		billbutton=(Button)findViewById(R.id.billbutton);
		paybutton=(Button)findViewById(R.id.paybutton);
		payhisbutton=(Button)findViewById(R.id.payhisbutton);
		usagebutton=(Button)findViewById(R.id.usagebutton);
		outagebutton=(Button)findViewById(R.id.outagebutton);
		alertsbutton=(Button)findViewById(R.id.alertsbutton);
		meterRead = (Button)findViewById(R.id.MeterReading);
		estimateBill = (Button)findViewById(R.id.estimatBill);
		accountProfile = (Button)findViewById(R.id.acctPrfl);
		eNotifications = (Button)findViewById(R.id.eNotifications);
		

		autoPay = (Button)findViewById(R.id.autoPay);
		levelizedbilling=(Button)findViewById(R.id.levelizedBilling);
		
		accbutton.setBackgroundResource(R.drawable.aa);
		alertsbutton.setBackgroundResource(R.drawable.g);
		// This inner try covers only the navigation visibility rules; an exception here, e.g. a
		// non-numeric AppSettings[0][6], skips the remaining rules but setup goes on.
		try{
		// Outage is hidden when AppSettings[0][3] contains "0", or when the account status in
		// accountname[pos][2] contains INACTIVE, NEW APPLICANT or PREVIOUS ACCOUNT.
		if(Data.Account.AppSettings[0][3].contains("0"))
			outagebutton.setVisibility(View.GONE);
		else
		{
			if(Data.Account.accountname[pos][2].contains("INACTIVE") || Data.Account.accountname[pos][2].contains("NEW APPLICANT") || Data.Account.accountname[pos][2].contains("PREVIOUS ACCOUNT"))
				outagebutton.setVisibility(View.GONE);
		}


		if(Data.Account.AppSettings[0][4].contains("0"))
			usagebutton.setVisibility(View.GONE);
		
		// Meter reading and estimate are shown only when INT_COOPPARM_19 is non-zero and
		// accountname[pos][13], trimmed and lower-cased, starts with 'a'; e.g. " Active"
		// qualifies, "" throws and ends this block.
		if(Data.Account.INT_COOPPARM_19 != 0 && Data.Account.accountname[pos][13].trim().toLowerCase().charAt(0) == 'a'){
			meterRead.setVisibility(View.VISIBLE);
			estimateBill.setVisibility(View.VISIBLE);
			
		}else{
			meterRead.setVisibility(View.GONE);
			estimateBill.setVisibility(View.GONE);
			
		}
		

		// The status test here uses an exact, upper-cased match, unlike outage's contains, so "NEW
		// APPLICANT" accounts keep the alerts button.
		if(Integer.parseInt(Data.Account.AppSettings[0][6])==0)
			alertsbutton.setVisibility(View.GONE);
		else
		{
			if(Data.Account.accountname[pos][2].trim().toUpperCase().equals("INACTIVE") || Data.Account.accountname[pos][2].trim().toUpperCase().equals("PREVIOUS ACCOUNT"))
				alertsbutton.setVisibility(View.GONE);

		}
		// Shown only when ENotificationFlag is 1, SECONDPARM_105 or SECONDPARM_108 is "E",
		// EBillParm or EDelinquentParm is 1, 105 is "E" or EDelinquentParm is 1, and 108 is "E" or
		// EBillParm is 1. E.g. flag 1, 105 "E", 108 "N", EDelinquentParm 0, EBillParm 1 keeps it
		// visible.
		if((Data.Account.ENotificationFlag != 1) || ((!Data.Account.SECONDPARM_105.trim().equals("E")) && (!Data.Account.SECONDPARM_108.equals("E"))) || 
			((Data.Account.EBillParm != 1) && (Data.Account.EDelinquentParm != 1)) || (!((Data.Account.SECONDPARM_105.trim().equals("E")) || (Data.Account.EDelinquentParm == 1))) 
			|| (!((Data.Account.SECONDPARM_108.trim().equals("E")) || (Data.Account.EBillParm == 1)))){
			eNotifications.setVisibility(View.GONE);
		}
		
		if(Data.Account.AutoPayFlag==0){
			autoPay.setVisibility(View.GONE);
		}
		// Hidden only when both the levelized and the budget billing parameters are 0.
		if(Data.Account.levelBlngParm==0 && Data.Account.budgetBlngParm==0)
			levelizedbilling.setVisibility(View.GONE);
	
		
		}catch(Exception e){
			
		}
		

		//Get device id
		String deviceId = Settings.System.getString(getContentResolver(), Settings.System.ANDROID_ID);
		 // The device id travels with the navigation payload under the key "hrdwrId".
		 intntValues.put("hrdwrId", deviceId);
	 // Points the superclass's own intntValues and app_Preferences at these instances, so both
	 // classes read the same map and preferences.
	 super.intntValues =intntValues; 	
	 super.app_Preferences=app_Preferences;
	 CountTimer.setLocations = setLocations;
		// One listener serves every navigation button; it receives intntValues, so the map must be
		// complete at this point.
		NavigationListener NavBarListener = new NavigationListener(this,intntValues);
 		billbutton.setOnClickListener(NavBarListener);
		paybutton.setOnClickListener(NavBarListener);
		payhisbutton.setOnClickListener(NavBarListener);
		usagebutton.setOnClickListener(NavBarListener);
		outagebutton.setOnClickListener(NavBarListener);
		accbutton.setOnClickListener(NavBarListener);
		meterRead.setOnClickListener(NavBarListener);
		estimateBill.setOnClickListener(NavBarListener);
		
		accountProfile.setOnClickListener(NavBarListener);
		eNotifications.setOnClickListener(NavBarListener);
		autoPay.setOnClickListener(NavBarListener);
		
		levelizedbilling.setOnClickListener(NavBarListener);
		
		emailid = (EditText) findViewById(R.id.emailadd1);
		mobileno = (EditText) findViewById(R.id.mobileno1);
		mobileno1 = (EditText) findViewById(R.id.mobileno2);
		mobileno2 = (EditText) findViewById(R.id.mobileno3);
		
		textmess = (CheckBox)findViewById(R.id.textmess);
		textmess1 = (CheckBox)findViewById(R.id.textmess1);
		textmess2 = (CheckBox)findViewById(R.id.textmess2);
		textmess3 = (CheckBox)findViewById(R.id.textmess3);
		textmess4 = (CheckBox)findViewById(R.id.textmess4);
		textmess5 = (CheckBox)findViewById(R.id.textmess5);
		textmess6 = (CheckBox)findViewById(R.id.textmess6);
		textmess7 = (CheckBox)findViewById(R.id.textmess7);
		textmess8 = (CheckBox)findViewById(R.id.textmess8);		
		
		smartphone = (CheckBox)findViewById(R.id.smartphone);
		smartphone1 = (CheckBox)findViewById(R.id.smartphone1);
		smartphone2 = (CheckBox)findViewById(R.id.smartphone2);
		smartphone3 = (CheckBox)findViewById(R.id.smartphone3);
		smartphone4 = (CheckBox)findViewById(R.id.smartphone4);
		smartphone5 = (CheckBox)findViewById(R.id.smartphone5);
		smartphone6 = (CheckBox)findViewById(R.id.smartphone6);
		smartphone7 = (CheckBox)findViewById(R.id.smartphone7);
		smartphone8 = (CheckBox)findViewById(R.id.smartphone8);
		
		email = (CheckBox)findViewById(R.id.email);
		email1 = (CheckBox)findViewById(R.id.email1);
		email2 = (CheckBox)findViewById(R.id.email2);
		email3 = (CheckBox)findViewById(R.id.email3);
		email4 = (CheckBox)findViewById(R.id.email4);
		email5 = (CheckBox)findViewById(R.id.email5);
		email6 = (CheckBox)findViewById(R.id.email6);
		email7 = (CheckBox)findViewById(R.id.email7);
		email8 = (CheckBox)findViewById(R.id.email8);
		
		balNUsgTextmess = (CheckBox)findViewById(R.id.balNUsgTextmess);
		balNUsgEmail = (CheckBox)findViewById(R.id.balNUsgEmail);
		balNUsgSmartphone = (CheckBox)findViewById(R.id.balNUsgSmartphone);
		
		mtrRdTextmess = (CheckBox)findViewById(R.id.mreadTextmess);
		mtrRdEmail = (CheckBox)findViewById(R.id.mreadEmail);
		mrRdSmartphone = (CheckBox)findViewById(R.id.mreadSmartphone);
		
		highUsgTxtmess = (CheckBox)findViewById(R.id.highUsgTextmess);
		hihgUsgEmail = (CheckBox)findViewById(R.id.highUsgEmail);
		highUsgSmrtPhn = (CheckBox)findViewById(R.id.highUsgSmartphone);
		
		
		PADTextmess = (CheckBox)findViewById(R.id.PADTextmess);
		PADEmail = (CheckBox)findViewById(R.id.PADEmail);
		PADSmrtPhn = (CheckBox)findViewById(R.id.PADSmartphone);
		
		highEnrgyUsgTxtmes = (CheckBox)findViewById(R.id.highEngryUsgTextmess);
		highEnrgyUsgEmail = (CheckBox)findViewById(R.id.highEngryUsgEmail);
		highEnrgySmrtPhn = (CheckBox)findViewById(R.id.highEngryUsgSmartphone);
		highEnrgyUsgdollar = (TextView)findViewById(R.id.highEngryUsgDolr);
		highEnrgyUsgkWh = (TextView)findViewById(R.id.highEngryUsgkWh);
		highUsgVal = (EditText)findViewById(R.id.highUsgVal);
		highEnrgyUsgVal = (EditText)findViewById(R.id.highEngryUsgVal);
		
		arngmntInstlTextmess = (CheckBox)findViewById(R.id.ArrngmntInstlmntTextmess);
		arngmntInstlEmail = (CheckBox)findViewById(R.id.ArrngmntInstlmntEmail);
		arngmntInstlSmrtPhn = (CheckBox)findViewById(R.id.ArrngmntInstlmntSmartphone);
		arngmntInstlDays = (Spinner)findViewById(R.id.ArrngmntInstlmntDays);
		
		lowBalDolr = (TextView)findViewById(R.id.lowbalDolr);
		try
		{
			// Each watcher is given its field and the field after it, for the first two of the
			// three mobile parts.
			mobileno.addTextChangedListener(new UtilMethods.phoneNumberTextWatcher(mobileno, mobileno1));
			mobileno1.addTextChangedListener(new UtilMethods.phoneNumberTextWatcher(mobileno1, mobileno2));
		}
		catch(Exception e)
		{}
		
		// Voice check boxes and home-phone fields are looked up only here; in the other layout
		// they stay null, which is why every later use sits behind a similar settings test.
		if(Data.Account.AppSettings[0][15]!= null && Data.Account.AppSettings[0][15].contains("1") && Data.Account.THIRDPARM_128 == 0){
		
			dueDtvoicealrt = (CheckBox)findViewById(R.id.dueDtvoicealrt);
			pastDueChkbx = (CheckBox)findViewById(R.id.dueDtpastvoicealrt);
			prfChngvoicealrt = (CheckBox)findViewById(R.id.prfChngvoicealrt);
			chkRtndvoicealrt = (CheckBox)findViewById(R.id.chkRtndvoicealrt);
			pmntCnfmvoicealrt = (CheckBox)findViewById(R.id.pmntCnfmvoicealrt);
			srvCntdvoicealrt = (CheckBox)findViewById(R.id.srvCntdvoicealrt);
			srvDisCntdvoicealrt = (CheckBox)findViewById(R.id.srvDisCntdvoicealrt);
			srvReCntdvoicealrt = (CheckBox)findViewById(R.id.srvReCntdvoicealrt);
			lowBalTrvoicealrt = (CheckBox)findViewById(R.id.lowBalTrvoicealrt);
			balNUsgvoicealrt = (CheckBox)findViewById(R.id.balNUsgvoicealrt);
			mtrRdvoicealrt = (CheckBox)findViewById(R.id.mreadvoicealrt);
			highUsgVoiceAlrt = (CheckBox)findViewById(R.id.highUsgvoicealrt);
			PADVoicAlrt = (CheckBox)findViewById(R.id.PADvoicealrt);
			highEnrgyVoicAlrt = (CheckBox)findViewById(R.id.highEngryUsgvoicealrt);		
			arngmntInstlmntVoicAlrt = (CheckBox)findViewById(R.id.ArrngmntInstlmntvoicealrt);		
			
			homeChkBx = (CheckBox)findViewById(R.id.homeCheck);
			mobChkBx = (CheckBox)findViewById(R.id.mobileCheck);
			// Both phone check boxes start enabled; the voice-layout text watchers below disable
			// them as soon as a number fails validation.
			homeChkBx.setEnabled(true);
			mobChkBx.setEnabled(true);
			
			homeNoVal1 = (EditText)findViewById(R.id.homeNoVal1);
			homeNoVal2 = (EditText)findViewById(R.id.homeNoVal2);
			homeNoVal3 = (EditText)findViewById(R.id.homeNoVal3);
			homeNoVal1.setEnabled(true);
			homeNoVal2.setEnabled(true);
			homeNoVal3.setEnabled(true);
			try
			{
				homeNoVal1.addTextChangedListener(new UtilMethods.phoneNumberTextWatcher(homeNoVal1, homeNoVal2));
				homeNoVal2.addTextChangedListener(new UtilMethods.phoneNumberTextWatcher(homeNoVal2, homeNoVal3));
			}
			catch(Exception e)
			{}
		}
	
		// Each alert section, with its title, text and channel boxes, starts GONE here; this
		// method itself never shows any of them again.
		pastDueDtBgrnd = (Button) findViewById(R.id.backbutton2);
		pastDueDtTitlBgrnd = (Button) findViewById(R.id.label22);
		pastDueTitle = (TextView) findViewById(R.id.duedate1);
		pastDueText = (TextView) findViewById(R.id.remindeme11);
		pastDueDtBgrnd.setVisibility(View.GONE);
		pastDueDtTitlBgrnd.setVisibility(View.GONE);
		pastDueTitle.setVisibility(View.GONE);
		pastDueText.setVisibility(View.GONE);
		textmess1.setVisibility(View.GONE);
		email1.setVisibility(View.GONE);
		smartphone1.setVisibility(View.GONE);
		// The section's voice box is hidden only under the voice test, because outside the voice
		// layout the field is null.
		if(Data.Account.AppSettings[0][15]!= null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0)
			pastDueChkbx.setVisibility(View.GONE);
		
		dueDtBgrnd=(Button) findViewById(R.id.backbutton1);
		dueDtTitlBgrnd = (Button) findViewById(R.id.label2);
		dueDtTitle = (TextView) findViewById(R.id.duedate);
		dueDtText = (TextView) findViewById(R.id.remindeme2);
		dueDtText2 = (TextView) findViewById(R.id.remindeme);
		dueDat = (Spinner) findViewById(R.id.remindeme1);
		dueDtBgrnd.setVisibility(View.GONE);
		dueDtTitlBgrnd.setVisibility(View.GONE);
		dueDtTitle.setVisibility(View.GONE);
		dueDtText.setVisibility(View.GONE);
		dueDtText2.setVisibility(View.GONE);
		dueDat.setVisibility(View.GONE);
		textmess.setVisibility(View.GONE);
		email.setVisibility(View.GONE);
		smartphone.setVisibility(View.GONE);
		if(Data.Account.AppSettings[0][15]!= null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0){
			dueDtvoicealrt.setVisibility(View.GONE);
		}
		actPrflChngBgrnd = (Button) findViewById(R.id.backbutton3);
		actPrflChngTitlBgrnd = (Button) findViewById(R.id.label23);
		actPrflChgTitle= (TextView) findViewById(R.id.duedate2);
		actPrflChgText = (TextView) findViewById(R.id.remindeme22);
		actPrflChngBgrnd.setVisibility(View.GONE);
		actPrflChngTitlBgrnd.setVisibility(View.GONE);
		actPrflChgTitle.setVisibility(View.GONE);
		actPrflChgText.setVisibility(View.GONE);
		textmess2.setVisibility(View.GONE);
		email2.setVisibility(View.GONE);
		smartphone2.setVisibility(View.GONE);
		if(Data.Account.AppSettings[0][15]!= null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0)
			prfChngvoicealrt.setVisibility(View.GONE);
		
		rtnChkBgrnd = (Button) findViewById(R.id.backbutton4);
		rtnChkTitlBgrnd = (Button) findViewById(R.id.label24);
		rtnChkTitle = (TextView) findViewById(R.id.duedate3);
		rtnChkText = (TextView) findViewById(R.id.remindeme3);
		rtnChkBgrnd.setVisibility(View.GONE);
		rtnChkTitlBgrnd.setVisibility(View.GONE);
		rtnChkTitle.setVisibility(View.GONE);
		rtnChkText.setVisibility(View.GONE);
		textmess3.setVisibility(View.GONE);
		email3.setVisibility(View.GONE);
		smartphone3.setVisibility(View.GONE);
		if(Data.Account.AppSettings[0][15]!= null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0)
			chkRtndvoicealrt.setVisibility(View.GONE);
		
		pmtCnfmBgrnd = (Button) findViewById(R.id.backbutton5);
		pmtCnfmTitlBgrnd = (Button) findViewById(R.id.label25);
		pmtCnfrmTitle = (TextView) findViewById(R.id.duedate4);
		pmtCnfrmText = (TextView) findViewById(R.id.remindeme4);
		pmtCnfmBgrnd.setVisibility(View.GONE);
		pmtCnfmTitlBgrnd.setVisibility(View.GONE);
		pmtCnfrmTitle.setVisibility(View.GONE);
		pmtCnfrmText.setVisibility(View.GONE);
		textmess4.setVisibility(View.GONE);
		email4.setVisibility(View.GONE);
		smartphone4.setVisibility(View.GONE);
		if(Data.Account.AppSettings[0][15]!= null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0)
			pmntCnfmvoicealrt.setVisibility(View.GONE);
		
		srvCntdBgrnd = (Button) findViewById(R.id.backbutton6);
		srvCntdTitlBgrnd = (Button) findViewById(R.id.label26);
		srvCntdTitle = (TextView) findViewById(R.id.duedate5);
		srvCntdText = (TextView) findViewById(R.id.remindeme5);
		srvCntdBgrnd.setVisibility(View.GONE);
		srvCntdTitlBgrnd.setVisibility(View.GONE);
		srvCntdTitle.setVisibility(View.GONE);
		srvCntdText.setVisibility(View.GONE);
		textmess5.setVisibility(View.GONE);
		email5.setVisibility(View.GONE);
		smartphone5.setVisibility(View.GONE);
		if(Data.Account.AppSettings[0][15]!= null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0)
			srvCntdvoicealrt.setVisibility(View.GONE);
		
		srvDiscBgrd = (Button) findViewById(R.id.backbutton7);
		srvDiscTitlBgrd = (Button) findViewById(R.id.label27);
		srvDiscTitle = (TextView) findViewById(R.id.duedate6);
		srvDiscText = (TextView) findViewById(R.id.remindeme6);
		srvDiscBgrd.setVisibility(View.GONE);
		srvDiscTitlBgrd.setVisibility(View.GONE);
		srvDiscTitle.setVisibility(View.GONE);
		srvDiscText.setVisibility(View.GONE);
		textmess6.setVisibility(View.GONE);
		email6.setVisibility(View.GONE);
		smartphone6.setVisibility(View.GONE);
		if(Data.Account.AppSettings[0][15]!= null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0)
			srvDisCntdvoicealrt.setVisibility(View.GONE);
		
		srvRecnBgrd = (Button) findViewById(R.id.backbutton8);
		srvRecnTitlBrgd = (Button) findViewById(R.id.label28);
		srvRecnTitle = (TextView) findViewById(R.id.duedate7);
		srvRecnText = (TextView) findViewById(R.id.remindeme7);
		srvRecnBgrd.setVisibility(View.GONE);
		srvRecnTitlBrgd.setVisibility(View.GONE);
		srvRecnTitle.setVisibility(View.GONE);
		srvRecnText.setVisibility(View.GONE);
		textmess7.setVisibility(View.GONE);
		email7.setVisibility(View.GONE);
		smartphone7.setVisibility(View.GONE);
		if(Data.Account.AppSettings[0][15]!= null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0)
			srvReCntdvoicealrt.setVisibility(View.GONE);
		
		// threldInput and lowBalT are both found by R.id.edittext, so they are the same view, and
		// hiding threldInput hides the low-balance field.
		thrsoldBalBgrd = (Button) findViewById(R.id.backbutton9);
		thrsldTitlBgrd = (Button) findViewById(R.id.label29);
		thrsdBalTitle = (TextView) findViewById(R.id.duedate8);
		thrsldText = (TextView) findViewById(R.id.remindeme8);
		thrsldText2 = (TextView) findViewById(R.id.remindeme82);
		threldInput = (EditText) findViewById(R.id.edittext);
		thrsoldBalBgrd.setVisibility(View.GONE);
		thrsldTitlBgrd.setVisibility(View.GONE);
		thrsdBalTitle.setVisibility(View.GONE);
		thrsldText.setVisibility(View.GONE);
		thrsldText2.setVisibility(View.GONE);
		threldInput.setVisibility(View.GONE);
		textmess8.setVisibility(View.GONE);
		email8.setVisibility(View.GONE);
		smartphone8.setVisibility(View.GONE);
		lowBalDolr.setVisibility(View.GONE);
		if(Data.Account.AppSettings[0][15]!= null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0)
			lowBalTrvoicealrt.setVisibility(View.GONE);
		
		balNUsgLayout = (RelativeLayout) findViewById(R.id.balnUsglayout);
		balNUsgLayout.setVisibility(View.GONE);
		mreadLayout= (RelativeLayout)findViewById(R.id.mreadlayout);
		mreadLayout.setVisibility(View.GONE);
		highUsageLayout= (RelativeLayout)findViewById(R.id.highUsageLayout);
		highUsageLayout.setVisibility(View.GONE);
		pendAutoDiscntLayout= (RelativeLayout)findViewById(R.id.pendAutoDiscntLayout);
		pendAutoDiscntLayout.setVisibility(View.GONE);
		highEngryUsageLayout= (RelativeLayout)findViewById(R.id.highEngryUsageLayout);
		highEngryUsageLayout.setVisibility(View.GONE);
		arngmntInstlmnt= (RelativeLayout)findViewById(R.id.ArrngmntInstlmnt);
		arngmntInstlmnt.setVisibility(View.GONE);
		// The "no alerts" text starts hidden as well, together with every alert section.
		TextView t1 = (TextView)findViewById(R.id.noalertstext);
		t1.setVisibility(View.GONE);

		
			// taskDoSomething is started only when both getProviders and getAlerts are true, and
			// only after every section has been hidden.
			if(getProviders && getAlerts)
			new taskDoSomething().execute(0L);
		
		lowBalT = (EditText) findViewById(R.id.edittext);
		// TYPE_NULL, a long-click handler that returns false, and no touch focus together keep the
		// keyboard away, so the only way to change the value is the click popup.
		lowBalT.setInputType(InputType.TYPE_NULL);
		lowBalT.setOnLongClickListener(new View.OnLongClickListener() {
		
		@Override	
		public boolean onLongClick(View v) {
		return false;
		}
		});
		lowBalT.setFocusableInTouchMode(false);
		lowBalT.setOnClickListener(new View.OnClickListener()
		{

			
			// thresholdValue is set on every click, even when no channel is checked and no popup
			// opens.
			public void onClick(View v) {
				thresholdValue = true;
				// The popup opens only when at least one low-balance channel is chosen:
				// smartphone8 counts only when smartphoneCheckbox is true, and the voice box only
				// in the voice layout.
				if(smartphoneCheckbox)
				{
					if(Data.Account.AppSettings[0][15] != null && Data.Account.AppSettings[0][15].contains("1") && Data.Account.THIRDPARM_128 == 0)
					{
						if(textmess8.isChecked() || email8.isChecked() || smartphone8.isChecked() || lowBalTrvoicealrt.isChecked())
						{
							getThresholdBalance();
						}
					}
					else
					{
						if(textmess8.isChecked() || email8.isChecked() || smartphone8.isChecked())
						{
							getThresholdBalance();
						}
					}
				}
				else
				{
					if(Data.Account.AppSettings[0][15] != null && Data.Account.AppSettings[0][15].contains("1") && Data.Account.THIRDPARM_128 == 0)
					{
						if(textmess8.isChecked() || email8.isChecked() || lowBalTrvoicealrt.isChecked())
						{
							getThresholdBalance();
						}
					}
					else
					{
						if(textmess8.isChecked() || email8.isChecked())
						{
							getThresholdBalance();
						}
					}
				}
				
			}
			
			// Builds a fresh popup on every call, prefilled with the current field text and
			// limited by DecimalDigitsInputFilter(2).
			private void getThresholdBalance()
			{
				try
				{
					myDialog = new Dialog(MyAlert.this);
					myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
					myDialog.setContentView(R.layout.thresholdpopup);
					myDialog.setCancelable(true);
					myDialog.setTitle("Low Balance Threshold Reached");
					Button done = (Button) myDialog.findViewById(R.id.Btn1);
					Button cancel = (Button) myDialog.findViewById(R.id.Btn2);
					final EditText thresholdbal = (EditText) myDialog.findViewById(R.id.thresholdedit);
					// Prefilled with the formatted text, e.g. "12.34", which contains a point and
					// is therefore not divided by 100 again on done.
					thresholdbal.setText(lowBalT.getText());
					thresholdbal.setFilters(new InputFilter[] { new DecimalDigitsInputFilter(2) });
					
					// Cancel only closes the popup; the value in lowBalT stays as it was.
					cancel.setOnClickListener(new View.OnClickListener() {
					
					
					public void onClick(View v) {
						myDialog.dismiss();
						lowBalT.setFocusableInTouchMode(false);
					   }
	                  });
					done.setOnClickListener(new View.OnClickListener() {
					
					public void onClick(View v) {
					try
					{	String thresholdString = thresholdbal.getText().toString();
						AlertDialog.Builder alertbox = new AlertDialog.Builder(MyAlert.this);
						alertbox.setCancelable(false);
						if(thresholdString.length() > 0)
						{
							// Commas are removed before parsing. Text without a point is read as
							// cents: "1,234" gives 1234, then 12.34, while "12.5" stays 12.5.
							double  thresholddouble = Double.parseDouble(thresholdString.replace(",", ""));
							// A value typed without a decimal point is taken as cents
						    if(!thresholdString.contains("."))
						       thresholddouble = thresholddouble / 100;
						    // The bound applies after the cents division: "99999999999" becomes
						    // 999999999.99, which still passes, while "100000000000" becomes
						    // 1000000000.0 and is rejected.
						    if(thresholddouble < -999999999.99 || thresholddouble > 999999999.99){
						    	// Selects the whole entry, so the user can retype it after the
						    	// message is closed.
						    	thresholdbal.selectAll();
								alertbox.setMessage("Low Balance Threshold Reached value must be between -999999999.99 and 999999999.99.");		
								alertbox.setNeutralButton("OK",new DialogInterface.OnClickListener() {
									
									public void onClick(DialogInterface arg0, int arg1) {
										
									}
								});
								alertbox.show();
					   	     }
							else
							{
								// Only an accepted value reaches lowBalT, always in formatter's
								// format, and only then is the popup closed.
								lowBalT.setText(formatter.format(thresholddouble));
								myDialog.dismiss();
								lowBalT.setFocusableInTouchMode(false);
							}
						}
						else
						{
							// An empty entry leaves lowBalT unchanged and the popup open.
							alertbox.setMessage("Low Balance Threshold Reached: The required field is empty."); 
							alertbox.setNeutralButton("OK",new DialogInterface.OnClickListener() {
								
								public void onClick(DialogInterface arg0, int arg1) {
									
									
								}
							});
							alertbox.show();
					 
					   }
					}
					catch(Exception e)
					{
					}
					}
		});
	
	// If building the popup throws, the catch below ends the call and no popup appears.
	myDialog.show();

	
				}
				catch (Exception e)
				{
				}
			}
		});
		
		// submit, home and signout come from the activity layout; home and signout get the shared
		// navigation listener at the end of the setup.
		submit=(Button)findViewById(R.id.submit);
		Button home = (Button)findViewById(R.id.home);
		Button signout = (Button)findViewById(R.id.signout);
		
		// Display threshold pop-up for High Usage
		highUsgPopup = new Dialog(this);
		// Unlike the low-balance popup, this one is built once and reused, so later touches only
		// refill its text before showing it.
		highUsgPopup.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		highUsgPopup.setContentView(R.layout.thresholdpopup);
		highUsgPopup.setCancelable(true);
		Button highUsgdone = (Button) highUsgPopup.findViewById(R.id.Btn1);
		Button highUsgCancel = (Button) highUsgPopup.findViewById(R.id.Btn2);
		highUsgPopVal = (EditText) highUsgPopup.findViewById(R.id.thresholdedit);
		// Both threshold popups show their errors through this one AlertBoxes instance.
		AlertBoxes alerts = new AlertBoxes();
		
		highUsgCancel.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			highUsgPopup.dismiss();
		}});
		
		highUsgdone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Whole numbers are treated as cents and rewritten before validation: "150"
				// becomes 1.50, formatted, and "100000" becomes 1000.00, which fails the upper
				// bound.
				if(highUsgPopVal.getText().toString()!=null&&!highUsgPopVal.getText().toString().trim().equals("")){
					if(!highUsgPopVal.getText().toString().contains("."))
						highUsgPopVal.setText(formatter.format(Double.parseDouble(highUsgPopVal.getText().toString().replace(",", ""))/100));
				}
				// Validate the entered value
				if(highUsgPopVal.getText().toString()!=null&&!highUsgPopVal.getText().toString().trim().equals(""))
				{
					// Commas are removed before each parse because the formatted text written back
					// just above may contain them.
					if(Double.parseDouble(highUsgPopVal.getText().toString().replace(",", ""))<0) {
						alerts.alertUtil(MyAlert.this,"High Usage: The value cannot be less than zero.");
						highUsgPopVal.requestFocus();
						
					}else if(Double.parseDouble(highUsgPopVal.getText().toString().replace(",", ""))>999.99) {
						alerts.alertUtil(MyAlert.this,"High Usage: The value must be less than 999.99.");
						highUsgPopVal.requestFocus();
	       			}else
	       			{
	       		    	// Only an accepted value reaches highUsgVal, reformatted, and only then is
	       		    	// the popup closed.
	       		    	highUsgVal.setText(formatter.format(Double.parseDouble(highUsgPopVal.getText().toString().replace(",", ""))));
					    highUsgPopup.dismiss();
	       			}
				}else
				{
					alerts.alertUtil(MyAlert.this,"High Usage: The required field is empty.");
					highUsgPopVal.requestFocus();
				}
						
				
			}
		});
		
		
		// Neither usage field can take focus by touch, so their touch listeners are the only way
		// to change them.
		highUsgVal.setFocusableInTouchMode(false);
		highEnrgyUsgVal.setFocusableInTouchMode(false);
		
		// Display threshold pop-up for High Energy Usage
		highEnrgUsgPopup = new Dialog(this);
		highEnrgUsgPopup.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		highEnrgUsgPopup.setContentView(R.layout.thresholdpopup);
		highEnrgUsgPopup.setCancelable(true);
		Button highEnrgUsgdone = (Button) highEnrgUsgPopup.findViewById(R.id.Btn1);
		Button highEnrgUsgCancel = (Button) highEnrgUsgPopup.findViewById(R.id.Btn2);
		final TextView thresholdkWh = (TextView) highEnrgUsgPopup.findViewById(R.id.thresholdkWh);
		final TextView thresholdamount = (TextView) highEnrgUsgPopup.findViewById(R.id.thresholdamount);
		highEnrgUsgPopVal = (EditText) highEnrgUsgPopup.findViewById(R.id.thresholdedit);
		
		// TYPE_CLASS_NUMBER gives digits only when typing, but the field can still hold a point
		// from the formatted text copied in on touch.
		highEnrgUsgPopVal.setInputType(InputType.TYPE_CLASS_NUMBER);
		
		highEnrgUsgCancel.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			highEnrgUsgPopup.dismiss();
		}});
		
		// param621 == 1 means the value is a usage in kWh, otherwise an amount
		highEnrgUsgdone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(highEnrgUsgPopVal.getText().toString()!=null&&!highEnrgUsgPopVal.getText().toString().trim().equals("")){
					// The cents rule applies only when param621 is 0: "250" becomes 2.50. When
					// param621 is 1 the digits stay whole, e.g. "250".
					if(!highEnrgUsgPopVal.getText().toString().contains(".") && param621 == 0)
						highEnrgUsgPopVal.setText(formatter.format(Double.parseDouble(highEnrgUsgPopVal.getText().toString().replace(",", ""))/100));
				}
				// Validate the entered value
				if(highEnrgUsgPopVal.getText().toString()!=null&&!highEnrgUsgPopVal.getText().toString().trim().equals("")){
					// The bounds depend on param621. With 0 the value must be from 0 to 999.99;
					// with 1 it must be from 1 to 99999, e.g. "0" is rejected and "100000" exceeds
					// 99999.
					if(param621 == 0 && Double.parseDouble(highEnrgUsgPopVal.getText().toString().replace(",", ""))<0)
					{
						alerts.alertUtil(MyAlert.this,"High Energy Usage: The value cannot be less than zero.");
						highEnrgUsgPopVal.requestFocus();
					}else if(param621 == 1 && Double.parseDouble(highEnrgUsgPopVal.getText().toString().replace(",", ""))<1)
					{
						alerts.alertUtil(MyAlert.this,"High Energy Usage: The value cannot be less than 1.");
						highEnrgUsgPopVal.requestFocus();
					}else if(param621 == 0 && Double.parseDouble(highEnrgUsgPopVal.getText().toString().replace(",", "")) > 999.99){
						alerts.alertUtil(MyAlert.this,"High Energy Usage: The value must be less than 999.99.");
						highEnrgUsgPopVal.requestFocus();
	       			}else if(param621 == 1 && Long.parseLong(highEnrgUsgPopVal.getText().toString()) > 99999){
						alerts.alertUtil(MyAlert.this,"High Energy Usage: The value must be less than 99999.");
						highEnrgUsgPopVal.requestFocus();
	       			}else
	       			{
	       				// With param621 1 the digits are stored as typed; otherwise the value is
	       				// reformatted by formatter.
	       				if(param621 == 1){
	       					highEnrgyUsgVal.setText(highEnrgUsgPopVal.getText().toString());
	       				}else{
	       					highEnrgyUsgVal.setText(formatter.format(Double.parseDouble(highEnrgUsgPopVal.getText().toString().replace(",", ""))));
	       				}
	       			    
					    highEnrgUsgPopup.dismiss();
	       			}
				}else
				{
					alerts.alertUtil(MyAlert.this,"High Energy Usage: The required field is empty.");
					highEnrgUsgPopVal.requestFocus();
				}
						
				
			}
		});
		
		// Runs on every touch event and returns true, consuming it, so the field never handles
		// touches itself.
		highUsgVal.setOnTouchListener(new View.OnTouchListener() {
	        public boolean onTouch(View v, MotionEvent event) {
	        	// The current value is copied into the shared popup first, so reopening it shows
	        	// what the field holds and not an entry that was cancelled.
	        	highUsgPopVal.setText(highUsgVal.getText().toString());
	        	// In the voice layout the voice box also counts as a chosen channel. In the other
	        	// layout the second test needs the setting non-null, so a null setting never opens
	        	// the popup.
	        	if(Data.Account.AppSettings[0][15]!= null && Data.Account.AppSettings[0][15].contains("1") && Data.Account.THIRDPARM_128 == 0)
				{
					if(highUsgTxtmess.isChecked() || hihgUsgEmail.isChecked() || (smartphoneCheckbox && highUsgSmrtPhn.isChecked()) || highUsgVoiceAlrt.isChecked())
					{
						highUsgPopup.show();
					}
				}
				else
					if(Data.Account.AppSettings[0][15] != null && (!Data.Account.AppSettings[0][15].contains("1") || Data.Account.THIRDPARM_128 == 1))
					{
						if(highUsgTxtmess.isChecked() || hihgUsgEmail.isChecked() || (smartphoneCheckbox && highUsgSmrtPhn.isChecked()))
						{
							highUsgPopup.show();
						}
					}
	        	return true;
	    }
	});
		highEnrgyUsgVal.setOnTouchListener(new View.OnTouchListener() {
	        public boolean onTouch(View v, MotionEvent event) {
	        	// With param621 1 the popup shows its kWh label and asks for usage; nothing here
	        	// resets them, so they remain for the life of this popup.
	        	if(param621 == 1){
	        		thresholdkWh.setVisibility(View.VISIBLE);
	        		thresholdamount.setText("Enter usage: ");
	        	}
	        	highEnrgUsgPopVal.setText(highEnrgyUsgVal.getText().toString());
	        	if(Data.Account.AppSettings[0][15]!= null && Data.Account.AppSettings[0][15].contains("1") && Data.Account.THIRDPARM_128 == 0)
				{
				if(highEnrgyUsgTxtmes.isChecked() || highEnrgyUsgEmail.isChecked() || (smartphoneCheckbox && highEnrgySmrtPhn.isChecked()) || highEnrgyVoicAlrt.isChecked())
				  {
					highEnrgUsgPopup.show();
				   }
				}
				else
					if(Data.Account.AppSettings[0][15] != null && (!Data.Account.AppSettings[0][15].contains("1") || Data.Account.THIRDPARM_128 == 1))
					{
						if(highEnrgyUsgTxtmes.isChecked() || highEnrgyUsgEmail.isChecked() || (smartphoneCheckbox && highEnrgySmrtPhn.isChecked()))
					      {
					 	 highEnrgUsgPopup.show();
					   }
					}
	        	return true;
	    }
	});
	findViewById(R.id.image);
	// These watchers depend on the voice-layout views, so they are attached only under the voice
	// test.
	if(Data.Account.AppSettings[0][15]!= null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0){
		// One UtilMethods instance is shared by all six phone watchers below.
		final UtilMethods utilMethods = new UtilMethods();
		// Enable the voice alert phone check boxes only while the numbers are valid
		mobileno.addTextChangedListener(new TextWatcher() 
		{
	    	
	        
	        // The changed part comes from the callback argument and the other two from their
	        // fields, so validation sees the complete number after each edit.
	        public void onTextChanged(CharSequence s, int start, int before, int count) 
	        {
	        	try{
					String s1 = mobileno1.getText().toString();
					String s2 = mobileno2.getText().toString();
					homeNoVal1.getText().toString();
					homeNoVal2.getText().toString();
					homeNoVal3.getText().toString();
					String given = s.toString();
					// An invalid number also unchecks the mobile box, so a voice alert cannot stay
					// tied to a number that was edited into an invalid one; a valid number only
					// re-enables it.
					if(!utilMethods.validateMobileNo(given, s1, s2))
					{
						mobChkBx.setChecked(false);
						mobChkBx.setEnabled(false);
					}
					else
					{
						mobChkBx.setEnabled(true);
					}
	        	}catch (Exception e) {mobChkBx.setEnabled(false);homeChkBx.setEnabled(false);}
	        }
			public void beforeTextChanged(CharSequence s, int start, int count,	int after) {}
			public void afterTextChanged(Editable s) {}
	    });
		mobileno1.addTextChangedListener(new TextWatcher() 
		{
	    	
	        
	        public void onTextChanged(CharSequence s, int start, int before, int count) 
	        {
	        	try{
					String s1 = mobileno.getText().toString();
					String s2 = mobileno2.getText().toString();
					homeNoVal1.getText().toString();
					homeNoVal2.getText().toString();
					homeNoVal3.getText().toString();
					String given = s.toString();
					// Same rule for the middle part: here the callback text is passed as the
					// second argument of validateMobileNo.
					if(!utilMethods.validateMobileNo(s1, given, s2))
					{
						mobChkBx.setChecked(false);
						mobChkBx.setEnabled(false);
					}
					else
					{
						mobChkBx.setEnabled(true);
					}
	        	}catch (Exception e) {mobChkBx.setEnabled(false);homeChkBx.setEnabled(false);}
	        }
			public void beforeTextChanged(CharSequence s, int start, int count,	int after) {}
			public void afterTextChanged(Editable s) {}
	    });
		mobileno2.addTextChangedListener(new TextWatcher() 
		{
	    	
	        
	        public void onTextChanged(CharSequence s, int start, int before, int count) 
	        {
	        	try{
					String s1 = mobileno.getText().toString();
					String s2 = mobileno1.getText().toString();
					homeNoVal1.getText().toString();
					homeNoVal2.getText().toString();
					homeNoVal3.getText().toString();
					String given = s.toString();
					// Same rule for the last part: here the callback text is passed as the third
					// argument.
					if(!utilMethods.validateMobileNo(s1, s2, given))
					{
						mobChkBx.setChecked(false);
						mobChkBx.setEnabled(false);
					}
					else
					{
						mobChkBx.setEnabled(true);
					}
	        	}catch (Exception e) {mobChkBx.setEnabled(false);homeChkBx.setEnabled(false);}
	        }
			public void beforeTextChanged(CharSequence s, int start, int count,	int after) {}
			public void afterTextChanged(Editable s) {}
	    });
		
		homeNoVal1.addTextChangedListener(new TextWatcher() 
		{
	    	
	        
	        public void onTextChanged(CharSequence s, int start, int before, int count) 
	        {
	        	try{
					mobileno1.getText().toString();
					mobileno2.getText().toString();
					mobileno.getText().toString();
					String s4 = homeNoVal2.getText().toString();
					String s5 = homeNoVal3.getText().toString();
					String given = s.toString();
					// Home numbers go through validateNo, not validateMobileNo, and affect only
					// the home box; any exception disables both boxes.
					if(!utilMethods.validateNo(given, s4, s5))
					{
						homeChkBx.setChecked(false);
						homeChkBx.setEnabled(false);
					}
					else
					{
						homeChkBx.setEnabled(true);
					}
	        	}catch (Exception e) {mobChkBx.setEnabled(false);homeChkBx.setEnabled(false);}
	        }
			public void beforeTextChanged(CharSequence s, int start, int count,	int after) {}
			public void afterTextChanged(Editable s) {}
	    });
		homeNoVal2.addTextChangedListener(new TextWatcher() 
		{
	    	
	        
	        public void onTextChanged(CharSequence s, int start, int before, int count) 
	        {
	        	try{
					mobileno1.getText().toString();
					mobileno2.getText().toString();
					mobileno1.getText().toString();
					String s4 = homeNoVal1.getText().toString();
					String s5 = homeNoVal3.getText().toString();
					String given = s.toString();
					// Middle home part: the callback text is passed in the second position, with
					// homeNoVal1 first and homeNoVal3 third.
					if(!utilMethods.validateNo(s4, given, s5))
					{
						homeChkBx.setChecked(false);
						homeChkBx.setEnabled(false);
					}
					else
					{
						homeChkBx.setEnabled(true);
					}
	        	}catch (Exception e) {mobChkBx.setEnabled(false);homeChkBx.setEnabled(false);}
	        }
			public void beforeTextChanged(CharSequence s, int start, int count,	int after) {}
			public void afterTextChanged(Editable s) {}
	    });
		homeNoVal3.addTextChangedListener(new TextWatcher() 
		{
	    	
	        
	        public void onTextChanged(CharSequence s, int start, int before, int count) 
	        {
	        	try{
					mobileno1.getText().toString();
					mobileno2.getText().toString();
					mobileno.getText().toString();
					String s4 = homeNoVal1.getText().toString();
					String s5 = homeNoVal2.getText().toString();
					String given = s.toString();
					// Last home part: the callback text is passed third, after homeNoVal1 and
					// homeNoVal2.
					if(!utilMethods.validateNo(s4, s5, given))
					{
						homeChkBx.setChecked(false);
						homeChkBx.setEnabled(false);
					}
					else
					{
						homeChkBx.setEnabled(true);
					}
	        	}catch (Exception e) {mobChkBx.setEnabled(false);homeChkBx.setEnabled(false);}
	        }
			public void beforeTextChanged(CharSequence s, int start, int count,	int after) {}
			public void afterTextChanged(Editable s) {}
	    });
	}
		// One builder serves all of submit's messages: each branch sets its message and then calls
		// alertShow, and as it is not cancelable, each message needs OK.
		AlertDialog.Builder alertbox1 = new AlertDialog.Builder(this);
		alertbox1.setCancelable(false);
		submit.setOnClickListener(new View.OnClickListener() 
		{
							
			public void onClick(View v) 
			{  
				// All inputs are read once at the start of each submit, and the checks below work
				// on these copies.
				emailId=emailid.getText().toString();
				mobileNo=mobileno.getText().toString();
				mobileNo1=mobileno1.getText().toString();
				mobileNo2=mobileno2.getText().toString();
				UtilMethods utlMthds = new UtilMethods();
				Tbal = lowBalT.getText().toString();
				double calTbal = 0;
				// The threshold is only parsed here; its range is checked last, after all phone
				// and e-mail rules pass.
				if(Tbal.length() > 0)
				    calTbal = Double.parseDouble(Tbal.replace(",", ""));
				else
					Tbal = "0.00";
				boolean voiceCheck = false;
				// activePPM chooses which sections count. When it is false, the service-connect,
				// disconnect, reconnect, low-balance, balance-usage and high-usage voice boxes are
				// left out of voiceCheck.
				if(!activePPM)
				{
				if(!(textmess.isChecked() || textmess1.isChecked() || textmess2.isChecked() || textmess3.isChecked() ||
						textmess4.isChecked() ||  mtrRdTextmess.isChecked() || PADTextmess.isChecked() || highEnrgyUsgTxtmes.isChecked() ||arngmntInstlTextmess.isChecked()))
				{
					
				}
				if(!(email.isChecked() || email1.isChecked() || email2.isChecked() || email3.isChecked() ||
						email4.isChecked() || mtrRdEmail.isChecked()|| PADEmail.isChecked()|| highEnrgyUsgEmail.isChecked() || arngmntInstlEmail.isChecked()))
				{
					
				}
				if(!(smartphone.isChecked() || smartphone1.isChecked() || smartphone2.isChecked() || smartphone3.isChecked() ||
						smartphone4.isChecked() || mrRdSmartphone.isChecked() || PADSmrtPhn.isChecked() || highEnrgySmrtPhn.isChecked() ||arngmntInstlSmrtPhn.isChecked()))
				{
					
				}
				if(Data.Account.AppSettings[0][15]!= null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0){
					
					// 8 is the value of View.GONE, so a hidden voice box never counts, even if it
					// is checked.
					if((dueDtvoicealrt.getVisibility()!=8 && dueDtvoicealrt.isChecked()) || (pastDueChkbx.getVisibility()!=8 && pastDueChkbx.isChecked()) || (prfChngvoicealrt.getVisibility()!=8 && prfChngvoicealrt.isChecked()) ||
							(chkRtndvoicealrt.getVisibility()!=8 && chkRtndvoicealrt.isChecked()) || (pmntCnfmvoicealrt.getVisibility()!=8 && pmntCnfmvoicealrt.isChecked()) ||
							(mtrRdvoicealrt.getVisibility()!=8 && mtrRdvoicealrt.isChecked()) || (PADVoicAlrt.getVisibility()!=8 && PADVoicAlrt.isChecked()) ||
							(highEnrgyVoicAlrt.getVisibility()!=8 && highEnrgyVoicAlrt.isChecked()) || (arngmntInstlmntVoicAlrt.getVisibility()!=8 && arngmntInstlmntVoicAlrt.isChecked()) )
						 voiceCheck = true;
				}
				}else{
					if(!(textmess.isChecked() || textmess1.isChecked() || textmess2.isChecked() || textmess3.isChecked() ||
							textmess4.isChecked() || textmess5.isChecked() || textmess6.isChecked() || textmess7.isChecked() || 
							textmess8.isChecked() || balNUsgTextmess.isChecked() || mtrRdTextmess.isChecked() || highUsgTxtmess.isChecked()
							|| PADTextmess.isChecked() || highEnrgyUsgTxtmes.isChecked()||arngmntInstlTextmess.isChecked()))
					{
						
					}
					if(!(email.isChecked() || email1.isChecked() || email2.isChecked() || email3.isChecked() ||
							email4.isChecked() || email5.isChecked() || email6.isChecked() || email7.isChecked() || 
							email8.isChecked() || balNUsgEmail.isChecked() || mtrRdEmail.isChecked() || hihgUsgEmail.isChecked() ||
							PADEmail.isChecked() || highEnrgyUsgEmail.isChecked() ||arngmntInstlEmail.isChecked()))
					{
						
					}
					if(!(smartphone.isChecked() || smartphone1.isChecked() || smartphone2.isChecked() || smartphone3.isChecked() ||
							smartphone4.isChecked() || smartphone5.isChecked() || smartphone6.isChecked() || smartphone7.isChecked() || 
							smartphone8.isChecked() || balNUsgSmartphone.isChecked() || mrRdSmartphone.isChecked() || highUsgSmrtPhn.isChecked() ||
							PADSmrtPhn.isChecked() || highEnrgySmrtPhn.isChecked() ||arngmntInstlSmrtPhn.isChecked()))
					{
						
					}
					// With activePPM true, every section's voice box counts toward voiceCheck,
					// provided it is visible.
					if(Data.Account.AppSettings[0][15]!= null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0){
						
						if((dueDtvoicealrt.getVisibility()!=8 && dueDtvoicealrt.isChecked()) || (pastDueChkbx.getVisibility()!=8 && pastDueChkbx.isChecked()) || (prfChngvoicealrt.getVisibility()!=8 && prfChngvoicealrt.isChecked()) ||
								(chkRtndvoicealrt.getVisibility()!=8 && chkRtndvoicealrt.isChecked()) || (pmntCnfmvoicealrt.getVisibility()!=8 && pmntCnfmvoicealrt.isChecked()) || srvCntdvoicealrt.getVisibility()!=8 && srvCntdvoicealrt.isChecked() ||
								 (srvDisCntdvoicealrt.getVisibility()!=8 && srvDisCntdvoicealrt.isChecked()) || (srvReCntdvoicealrt.getVisibility()!=8 && srvReCntdvoicealrt.isChecked()) || 
								 (lowBalTrvoicealrt.getVisibility()!=8 && lowBalTrvoicealrt.isChecked()) || (balNUsgvoicealrt.getVisibility()!=8 && balNUsgvoicealrt.isChecked()) ||
								 (mtrRdvoicealrt.getVisibility()!=8 && mtrRdvoicealrt.isChecked()) || (highUsgVoiceAlrt.getVisibility()!=8 && highUsgVoiceAlrt.isChecked()) ||
								 (PADVoicAlrt.getVisibility()!=8 && PADVoicAlrt.isChecked()) ||	(highEnrgyVoicAlrt.getVisibility()!=8 && highEnrgyVoicAlrt.isChecked()) || (arngmntInstlmntVoicAlrt.getVisibility()!=8 && arngmntInstlmntVoicAlrt.isChecked()) )
							 voiceCheck = true;
					}
				}
				
			 	conMobileNo = mobileNo+ mobileNo1+mobileNo2;
			 	// The provider name is looked up by position, so providerName must hold an entry
			 	// at s's selected position.
			 	Integer spinnerPosition = s.getSelectedItemPosition();
			 	Integer spinnerPosition1 = s1.getSelectedItemPosition();
			 	  
			 	boolean b = false;
				Pattern pattern = Pattern.compile("^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,10}$",Pattern.CASE_INSENSITIVE);
				Matcher matcher = pattern.matcher(emailId);
				b = matcher.matches();
				
				if(emailId.length()>0&&b==false) {
					
					alertbox1.setMessage("E-mail Address: Invalid e-mail address format."); 
					alertShow();
					emailid.requestFocus();
				}
				else if((!activePPM)&&( (textmess.isChecked() || textmess1.isChecked() || textmess2.isChecked() || textmess3.isChecked() ||
						textmess4.isChecked() || mtrRdTextmess.isChecked() || PADTextmess.isChecked() || highEnrgyUsgTxtmes.isChecked() || arngmntInstlTextmess.isChecked() || (Data.Account.AppSettings[0][15]!= null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0
						&& mobChkBx.isChecked() && voiceCheck )) && (providerName[spinnerPosition].contains("Select") || (conMobileNo == null || conMobileNo.length()<=0)) && (conMobileNo == null || conMobileNo.trim().equals(""))))
				{ 
					// Reached when any text channel, or mobile voice in the voice layout, is
					// checked and the joined mobile number is blank, e.g. textmess checked with
					// all three parts empty.
					alertbox1.setMessage("Mobile Number: The required field is empty."); 
					alertShow();
				}else if((activePPM)&&( (textmess.isChecked() || textmess1.isChecked() || textmess2.isChecked() || textmess3.isChecked() ||
						textmess4.isChecked() || textmess5.isChecked() || textmess6.isChecked() || textmess7.isChecked() || 
						textmess8.isChecked() || balNUsgTextmess.isChecked() || mtrRdTextmess.isChecked() || highUsgTxtmess.isChecked()
						|| PADTextmess.isChecked() || highEnrgyUsgTxtmes.isChecked() ||arngmntInstlTextmess.isChecked() || (Data.Account.AppSettings[0][15]!= null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0
						&& mobChkBx.isChecked() && voiceCheck )) && (providerName[spinnerPosition].contains("Select") || (conMobileNo == null || conMobileNo.length()<=0)) && (conMobileNo == null || conMobileNo.trim().equals(""))))
				{ 
					// Same blank-number rule as above, but with the longer list of sections used
					// when activePPM is true.
					alertbox1.setMessage("Mobile Number: The required field is empty."); 
					alertShow();
				}else if(conMobileNo != null && conMobileNo.length()>0 && !validateNo("mobile"))
				{ 
					// validateNo has already shown its message by this point. This branch only
					// moves focus, clears an all-zero number, and in the voice layout unchecks and
					// disables the mobile voice box.
					mobileno.requestFocus();
					if(conMobileNo.equals("0000000000"))
					{
						mobileno.setText("");
						mobileno1.setText("");
						mobileno2.setText("");
					}
					
					if(Data.Account.AppSettings[0][15]!= null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0)
					{
						mobChkBx.setChecked(false);
						mobChkBx.setEnabled(false);
					}
				}
				else if(!utlMthds.validateMobileNo(mobileNo, mobileNo1, mobileNo2) && !(providerName[spinnerPosition].contains("Select")))
				{ 
					
					// Reached when a provider is chosen but UtilMethods.validateMobileNo rejects
					// the parts.
					alertbox1.setMessage("Mobile Number: The required field is empty."); 
					alertShow();
					mobileno.requestFocus();
				}
				
				else if(utlMthds.validateMobileNo(mobileNo, mobileNo1, mobileNo2) && providerName[spinnerPosition].contains("Select"))
				{ 
					
					// The number passes, but the provider spinner is still on an entry containing
					// "Select".
					alertbox1.setMessage("Mobile Service Provider: Please select provider from the list."); 
					alertShow();
					
					mobileno.requestFocus();
				}
				
				else if( (textmess.isChecked() || email.isChecked() || smartphone.isChecked() || (Data.Account.AppSettings[0][15]!= null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0 && dueDtvoicealrt.isChecked())) && spinnerPosition1 == 0 && dueDateReminder == true)
				{ 
				    // Any due-date channel is checked, dueDateReminder is true, and s1 is still at
				    // position 0.
				    alertbox1.setMessage("Due Date Reminder: Please select number of day(s) before due date."); 
				    alertShow();
				}
				else if((!activePPM)&&(textmess.isChecked() || textmess1.isChecked() || textmess2.isChecked() || textmess3.isChecked() ||
						textmess4.isChecked() || mtrRdTextmess.isChecked() || PADTextmess.isChecked() || highEnrgyUsgTxtmes.isChecked() ||arngmntInstlTextmess.isChecked()
						|| (Data.Account.AppSettings[0][15]!= null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0
						&& mobChkBx.isChecked() && voiceCheck))&&(providerName[spinnerPosition].contains("Select") || (conMobileNo == null || conMobileNo.length()<=0)) && (conMobileNo == null || conMobileNo.trim().equals(""))) 
				{
					alertbox1.setMessage("Mobile Number: Invalid mobile number."); 
					alertShow();
				}
				else if((!activePPM)&&(textmess.isChecked() || textmess1.isChecked() || textmess2.isChecked() || textmess3.isChecked() ||
						textmess4.isChecked() || mtrRdTextmess.isChecked() ||highUsgTxtmess.isChecked() || PADTextmess.isChecked() || 
						highEnrgyUsgTxtmes.isChecked() ||arngmntInstlTextmess.isChecked() || (Data.Account.AppSettings[0][15]!= null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0
						&& mobChkBx.isChecked() && voiceCheck)) 
						&&(providerName[spinnerPosition].contains("Select") || (conMobileNo == null || conMobileNo.length()<=0)))
				{
					// validateNo shows its own message when the number fails; only a passing
					// number leads on to the provider prompt.
					if(!validateNo("mobile"))
					{ 
						mobileno.requestFocus(); 
					}
					else if(providerName[spinnerPosition].contains("Select"))
					{
						alertbox1.setMessage("Mobile Service Provider: Please select provider from the list.");	
						alertShow();
					}
				}
				else if((activePPM)&&(textmess.isChecked() || textmess1.isChecked() || textmess2.isChecked() || textmess3.isChecked() ||
						textmess4.isChecked() || textmess5.isChecked() || textmess6.isChecked() || textmess7.isChecked() || 
						textmess8.isChecked() || balNUsgTextmess.isChecked() || mtrRdTextmess.isChecked() || highUsgTxtmess.isChecked()
						|| PADTextmess.isChecked() || highEnrgyUsgTxtmes.isChecked() ||arngmntInstlTextmess.isChecked() || (Data.Account.AppSettings[0][15]!= null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0
						&& mobChkBx.isChecked() && voiceCheck))
						&&(providerName[spinnerPosition].contains("Select") || (conMobileNo == null || conMobileNo.length()<=0))) 
				{
					// Same as the branch above, with the longer list of sections used when
					// activePPM is true.
					if(!validateNo("mobile"))
					{ 
						mobileno.requestFocus(); 
					}
					else if(providerName[spinnerPosition].contains("Select"))
					{
						alertbox1.setMessage("Mobile Service Provider: Please select provider from the list.");	
						alertShow();
					}
				}
                //Start Email Verification
                     else if((!activePPM)&&(email.isChecked() || email1.isChecked() || email2.isChecked()|| email3.isChecked() ||
                				email4.isChecked() || mtrRdEmail.isChecked()|| PADEmail.isChecked() || highEnrgyUsgEmail.isChecked() ||arngmntInstlEmail.isChecked())&&(emailId.length()<=0))
				     { 
				    	 
				    	 // An e-mail channel is checked in a counted section, but the address
				    	 // field is empty.
				    	 alertbox1.setMessage("E-mail Address: The required field is empty."); 
				    	 alertShow();
				    	 emailid.requestFocus();
				     }
                     else if((activePPM)&&(email.isChecked() || email1.isChecked() || email2.isChecked()|| email3.isChecked() ||
              				email4.isChecked() || email5.isChecked()|| email6.isChecked() || email7.isChecked() ||
              				email8.isChecked() || balNUsgEmail.isChecked() || mtrRdEmail.isChecked() || hihgUsgEmail.isChecked()
              				|| PADEmail.isChecked() || highEnrgyUsgEmail.isChecked() ||arngmntInstlEmail.isChecked())&&(emailId.length()<=0))
				     { 
				    	 
				    	 alertbox1.setMessage("E-mail Address: The required field is empty."); 
				    	 alertShow();
				    	 emailid.requestFocus();
				     }
                  //End Email Verification  
                     else if(Data.Account.AppSettings[0][15]!= null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0
                    		 &&(homeNoVal1.getText().toString()+homeNoVal2.getText().toString()+homeNoVal3.getText().toString()).length() >0 && !validateNo("home"))
                     { 
                    	 // validateNo("home") has already shown its message; an all-zero home
                    	 // number is cleared, and the home voice box is unchecked and disabled.
                    	 if((homeNoVal1.getText().toString()+homeNoVal2.getText().toString()+homeNoVal3.getText().toString()).equals("0000000000"))
                    	 {
                    		 homeNoVal1.setText("");
                    		 homeNoVal2.setText("");
                    		 homeNoVal3.setText("");
                    	 }
                    	 homeNoVal1.requestFocus();
                    	 if(Data.Account.AppSettings[0][15]!= null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0)
             			{
                    		 homeChkBx.setChecked(false);
                    		 homeChkBx.setEnabled(false);
             			}
                     }
                    else if(Data.Account.AppSettings[0][15]!= null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0 && voiceCheck
                    		&& conMobileNo.length() <= 0 && (homeNoVal1.getText().toString()+homeNoVal2.getText().toString()+homeNoVal3.getText().toString()).length() <= 0)
                     {
                    	 // A voice alert is chosen, but both the mobile and the home number are
                    	 // empty.
                    	 alertbox1.setMessage("Use for Voice Alerts: At least one telephone from Home or Mobile must be checked to enable Voice Alert.");
	   					 alertShow();
                     }
                    else if(Data.Account.AppSettings[0][15]!= null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0 && voiceCheck
                    		&& !mobChkBx.isChecked() && !homeChkBx.isChecked())
                     {
                    	 // Numbers exist, but neither the Home nor the Mobile box is checked for
                    	 // voice use.
                    	 alertbox1.setMessage("Use for Voice Alerts: At least one telephone from Home or Mobile must be checked to enable Voice Alert.");
	   					 alertShow();
                     }
                	
                    else
                    {
                    	// Range check for the low-balance value from lowBalT, e.g.
                    	// "1,000,000,000.00" parses to 1000000000.0 and is refused.
                    	if(calTbal < -999999999.99 || calTbal > 999999999.99){
						   	alertbox1.setMessage("Low Balance Threshold Reached value must be between -999999999.99 and 999999999.99.");
							
							alertShow();
                    	}
                    	else if(arngmntAlrt && arngmntInstlDays.getSelectedItemPosition() <= 0
                    			&& (arngmntInstlTextmess.isChecked() || arngmntInstlEmail.isChecked() || arngmntInstlSmrtPhn.isChecked() || (Data.Account.AppSettings[0][15]!= null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0
                    					&& arngmntInstlmntVoicAlrt.isChecked())))
                    	{
                    		alertbox1.setMessage("Arrangement Installment Due: Please select number of day(s) before due date."); 
                    		alertShow();
                    	}
                    	else if(highEnrgyUsg && param621 == 1 && Integer.parseInt(highEnrgyUsgVal.getText().toString()) <= 0 && 
                    			higeEnrgyUsgVoiceFlag && highEnrgySmrtPhn.isChecked() && highEnrgyUsgEmail.isChecked() && highEnrgyUsgTxtmes.isChecked() 
                    			&& highEnrgyVoicAlrt.isChecked() ){
                    		alerts.alertUtil(MyAlert.this,"High Energy Usage: The value cannot be less than 1.");
                    	}
                    	else if(highEnrgyUsg && param621 == 1 && Integer.parseInt(highEnrgyUsgVal.getText().toString()) <= 0 && 
                    			highEnrgySmrtPhn.isChecked() && highEnrgyUsgEmail.isChecked() && highEnrgyUsgTxtmes.isChecked() ){
                    		// The same value rule without the voice flag or the voice box: it
                    		// needs the smartphone, e-mail and text boxes all checked.
                    		alerts.alertUtil(MyAlert.this,"High Energy Usage: The value cannot be less than 1.");
                    	}else{
                    		// Only input that passes every check above reaches taskAlert.
                    		new taskAlert().execute(0L);
                    	}
                    }
					
			}
			 // Returns true when the chosen number's parts pass. On failure it shows "Home Number:
			 // ..." or "Mobile Number: ..." through alertbox1, so callers only move focus.
			 private boolean validateNo(String type)
             {
		    	 boolean valid = false;
		    	String P_num;
		    	String field1;
		    	String field2;
		    	String field3;
		    	if(type.equals("home"))
		    	{
		    		P_num = homeNoVal1.getText().toString()+homeNoVal2.getText().toString()+homeNoVal3.getText().toString();
		    		field1 = homeNoVal1.getText().toString();
		    		field2 = homeNoVal2.getText().toString();
		    		field3 = homeNoVal3.getText().toString();
		    	}
		    	else
		    	{
		    		P_num = mobileno.getText().toString()+mobileno1.getText().toString()+mobileno2.getText().toString();
			    	field1 = mobileno.getText().toString();
			    	field2 = mobileno1.getText().toString();
			    	field3 = mobileno2.getText().toString();
		    	}
		    	
		    	// Home needs a total of 7 or 10 digits, with at least 3 in the middle part and 4
		    	// in the last. E.g. "", "555", "0123" has 7 digits and passes, while 8 digits
		    	// fail.
		    	if(type.equals("home") && (P_num.length()!=7 && P_num.length()!=10||(field2.trim().length()<3 || field3.trim().length()<4)))
		    	{		    		
	    			if(type.equals("home"))
	    			{
	    				alertbox1.setMessage("Home Number: Invalid "+type+" number."); 
	    			}
	    			else
	    			{
	    				alertbox1.setMessage("Mobile Number: Invalid "+type+" number."); 
	    			}
	    			
   					alertShow();
		    	}
		    	
		    	else if(!type.equals("home") && (P_num.length()!=10||(field1.trim().length()<3||field2.trim().length()<3 || field3.trim().length()<4)))
		    	{		    		
	    			// Mobile needs exactly 10 digits split 3/3/4; e.g. "601", "55", "12345" has 10
	    			// digits but fails on the 2-character middle part.
	    			if(type.equals("home"))
	    			{
	    				alertbox1.setMessage("Home Number: Invalid "+type+" number."); 
	    			}
	    			else
	    			{
	    				alertbox1.setMessage("Mobile Number: Invalid "+type+" number."); 
	    			}
	    			
   					alertShow();
		    	}
		    	
		    	else if(!type.equals("home") && field1 != null && !field1.trim().equals("") &&field1.charAt(0) =='0')
		    	{
	    			// A mobile area part starting with '0' is refused, "000" included, so an
	    			// all-zero mobile number always fails here.
	    			if(type.equals("home"))
	    			{
	    				alertbox1.setMessage("Home Number: Invalid "+type+" number."); 
	    			}
	    			else
	    			{
	    				alertbox1.setMessage("Mobile Number: Invalid "+type+" number."); 
	    			}
   					alertShow();
		    	}
		    	
		    	else if(field1 != null && !field1.trim().equals("") && !field1.trim().equals("000") && field1.charAt(0) =='0')
		    	{
	    			// A first part starting with '0' is refused for either type, except exactly
	    			// "000"; that exception matters only for home numbers, since mobile "000" was
	    			// caught above.
	    			if(type.equals("home"))
	    			{
	    				alertbox1.setMessage("Home Number: Invalid "+type+" number."); 
	    			}
	    			else
	    			{
	    				alertbox1.setMessage("Mobile Number: Invalid "+type+" number."); 
	    			}
	    			
   					alertShow();
		    	}
		    	
		    	else if(field2 != null && !field2.trim().equals("") && field2.charAt(0) =='0')
		    	{
	    			// A middle part starting with '0' is refused: mobile "601", "055", "1234"
	    			// fails with "Mobile Number: Invalid mobile number."
	    			if(type.equals("home"))
	    			{
	    				alertbox1.setMessage("Home Number: Invalid "+type+" number."); 
	    			}
	    			else
	    			{
	    				alertbox1.setMessage("Mobile Number: Invalid "+type+" number."); 
	    			}
	    			
   					alertShow();
		    	}
		    	
		    	
		    	else
		    	{
		    		
		    		// Only a number that passes every rule above returns true, and then no message
		    		// is shown.
		    		valid = true;
		    	}
		    		
		    	return valid;
		    
             }
			// Every call replaces the OK button with a listener that does nothing and then shows a
			// new dialog built from the builder's current message.
			private void alertShow() {
				alertbox1.setNeutralButton("OK",new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface arg0, int arg1) 
					{
						
					}					   
				});
			
			alertbox1.show();
			}
			});	
			
// These listeners are set last inside the try, so an exception earlier in the setup leaves home
// and signout without listeners.
signout.setOnClickListener(NavBarListener);
home.setOnClickListener(NavBarListener);



		
} catch(Exception e)
		{
			// Any setup exception ends onCreate with a short Toast of its message; views handled
			// after the failing step stay without listeners.
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
		}
		}

}
