/*
 * Builds the E-Notifications screen. It reads the selected account from its launch extras, copies
 * it into static fields of its TabActvtsMngr base, wires the shared navigation bar, and hosts two
 * tab activities, Ebill and EDelinquent. The launch extras also carry the e-bill and e-delinquent
 * type lists, which are kept in static fields so the Ebill tab can read ebillTypes when it builds
 * its spinner. Global Data.Account settings and the account's status row at pos decide which
 * navigation buttons and tabs appear. The selected tab is painted black and the others blue, both
 * at start and on every tab change.
 */
package com.telvonex.smartapps;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.telvonex.smartapps.actvtmangngservs.TabActvtsMngr;
import com.telvonex.smartapps.util.NavigationListener;
import com.telvonex.smartapps.util.UtilMethods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

public class ENotificationTab extends TabActvtsMngr {
	Button accbutton, billbutton, paybutton, payhisbutton,usagebutton, outagebutton,alertsbutton, meterRead,estimatBill,accountProfile,eNotifications,autoPay,levelizedbilling,optionsbutton;
	Button submit;
	String notificationData = null;
	Spinner spinner;
	String accountInfo;
	String accL;
	String accno;
	String mbrsep;
	SharedPreferences app_Preferences;
	public String setLocations;
	public String setProfile;
	float scale;
	int pos;
	String deviceId;
	String eBillData;
	/**
	 * Shared with the tab activities: Ebill reads this list directly, so it must be set here
	 * before that tab starts. Ebill uses index 1 of each entry as the display name and index 0 as
	 * the code.
	 */
	public static ArrayList<String[]> ebillTypes = null ;
	public static ArrayList<String[]> edilnqTypes = null;
	HashMap<String, Object> intntValues;
	EditText Email1, Email2, CnfrmEmail1, CnfrmEmail2;
	AlertDialog.Builder alertbox;
	Pattern pattern = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		// requestWindowFeature has to run before setContentView. On versions below 3.0 it removes
		// the title bar.
		if (Data.Account.osVersion < 3.0) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		setContentView(R.layout.enotificationstab);
		
		Bundle extras = this.getIntent().getExtras();
		if (extras != null) {
			accL = extras.getString("AccountList");
			accno = extras.getString("AccountNo");
			mbrsep = extras.getString("mbrsep");
			pos = extras.getInt("position");
			eBillData = extras.getString("eBillData");
		}
		 // The base class keeps the current account in static fields, so every screen built on it
		 // sees the account chosen last.
		 TabActvtsMngr.accL =  accL;
		 TabActvtsMngr.accno =  accno;
		 TabActvtsMngr.mbrsep =  mbrsep;
		 TabActvtsMngr.pos =  pos;
		TabActvtsMngr.eBillData = eBillData;
		
		 // Each list is set only while it is still null, so the lists from the first launch that
		 // supplied them stay in place for later launches in the same process.
		 if(ebillTypes == null) {
		 	ebillTypes = (ArrayList<String[]>) extras.getSerializable("ebillTypes");
		 }
		 if(edilnqTypes == null ){
		 edilnqTypes = (ArrayList<String[]>) extras.getSerializable("edeliquentTypes");
		 }
		
		for(int i = 0; i<ebillTypes.size(); i++) {
			String temp[] = ebillTypes.get(i);
		}
		
		// The handler logs an uncaught error on the main thread and then passes it on to the
		// default handler.
		try {
			final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread
					.currentThread()
					.setUncaughtExceptionHandler(
							new Thread.UncaughtExceptionHandler() {

								public void uncaughtException(Thread t,
										Throwable e) {
									Log.e("Alerts...", "Errror", e);
									if (defaultHandler != null) {
										defaultHandler.uncaughtException(t, e);
									}
								}
							});
		} catch (SecurityException sec) {
			String log = Log.getStackTraceString(sec);
		}
		
		
		ScrollView sView  = (ScrollView)findViewById(R.id.pts_scrollView);
		sView.setVerticalScrollBarEnabled(false);
		sView.setHorizontalScrollBarEnabled(false);
		
		HorizontalScrollView hsView  = (HorizontalScrollView)findViewById(R.id.pts_hscrollView);
		hsView.setVerticalScrollBarEnabled(false);
		hsView.setHorizontalScrollBarEnabled(false);

		TextView labelname = (TextView) findViewById(R.id.accountname);
		labelname.setText("E-Notifications");

		TextView acct = (TextView) findViewById(R.id.accountno);
		acct.setText(mbrsep);

		// Holds the account values that the navigation listener carries on to the next screen. The
		// same map is also handed to the base class below.
		intntValues = new HashMap<String, Object>();
		intntValues.put("accL", accL);
		intntValues.put("accno", accno);
		intntValues.put("mbrsep", mbrsep);
		intntValues.put("pos", pos);
		intntValues.put("eBillData",eBillData);

		Data.Account.fromAcctList = false;
		Data.Account.currentActivity = 13;
		UtilMethods util = new UtilMethods();

		accbutton = (Button) findViewById(R.id.accbutton);
		billbutton = (Button) findViewById(R.id.billbutton);
		paybutton = (Button) findViewById(R.id.paybutton);
		payhisbutton = (Button) findViewById(R.id.payhisbutton);
		usagebutton = (Button) findViewById(R.id.usagebutton);
		outagebutton = (Button) findViewById(R.id.outagebutton);
		alertsbutton = (Button) findViewById(R.id.alertsbutton);
		meterRead = (Button) findViewById(R.id.MeterReading);	
		estimatBill=(Button) findViewById(R.id.estimatBill);
		accountProfile=(Button) findViewById(R.id.acctPrfl);
		eNotifications=(Button) findViewById(R.id.eNotifications);
		autoPay=(Button) findViewById(R.id.autoPay);
		levelizedbilling=(Button) findViewById(R.id.levelizedBilling);
		Button home=(Button) findViewById(R.id.home);
		Button signout = (Button) findViewById(R.id.signout);
		
		String deviceId = Settings.System.getString(getContentResolver(),
				"android_id");
		
		// The value read from the "android_id" system setting travels to later screens under the
		// key hrdwrId.
		intntValues.put("hrdwrId", deviceId);
		app_Preferences = PreferenceManager.getDefaultSharedPreferences(this);
		setLocations = app_Preferences.getString("prefLocations", null);
		setProfile = app_Preferences.getString("ProfileName", null);
		// With no stored locations, the location lookup is requested. With stored locations, their
		// text becomes the location details and the existing callGetLocation value is kept.
		if (setLocations != null) {
			Data.Account.locationDetails = setLocations;
			if (Data.Account.callGetLocation) {
				Data.Account.callGetLocation = true;
			} else
				Data.Account.callGetLocation = false;
		} else
			Data.Account.callGetLocation = true;

		 deviceId = Settings.System.getString(getContentResolver(),"android_id");
		 
		 super.intntValues = intntValues;
		 super.app_Preferences = app_Preferences; 
		 TabActvtsMngr.setLocations = setLocations;

			// Every navigation button except eNotifications shares this one listener, which
			// receives the account map built above.
			NavigationListener NavBarListener = new NavigationListener(
					ENotificationTab.this, intntValues);

			accbutton.setOnClickListener(NavBarListener);
			billbutton.setOnClickListener(NavBarListener);
			paybutton.setOnClickListener(NavBarListener);
			payhisbutton.setOnClickListener(NavBarListener);
			usagebutton.setOnClickListener(NavBarListener);
			outagebutton.setOnClickListener(NavBarListener);
			alertsbutton.setOnClickListener(NavBarListener);
			meterRead.setOnClickListener(NavBarListener);
			accountProfile.setOnClickListener(NavBarListener);
			estimatBill.setOnClickListener(NavBarListener);
			autoPay.setOnClickListener(NavBarListener);
			levelizedbilling.setOnClickListener(NavBarListener);
			signout.setOnClickListener(NavBarListener);
			home.setOnClickListener(NavBarListener);
		
			// eNotifications gets the disabled image and no click listener because it stands for
			// the current screen.
			accbutton.setBackgroundResource(R.drawable.aa);
			eNotifications.setBackgroundResource(R.drawable.e_notifications_dsbl);
			
			// Hide the navigation buttons that the settings or the account status do not allow
			try{
				// Each rule has its own try block. A bad index or null in one leaves that button
				// as the layout set it, and the other rules still run. contains matches
				// substrings, so a setting such as "10" also hides the outage button.
				if(Data.Account.AppSettings[0][3].contains("0")){
					outagebutton.setVisibility(View.GONE);
				}
				else{
					if((Data.Account.accountname[pos][2].contains("INACTIVE"))||(Data.Account.accountname[pos][2].contains("NEW APPLICANT"))||(Data.Account.accountname[pos][2].contains("PREVIOUS ACCOUNT"))){
						outagebutton.setVisibility(View.GONE);
					}
				}
				}catch(Exception e){}
				try{
				if(Data.Account.AppSettings[0][4].contains("0")){
					usagebutton.setVisibility(View.GONE);
				}
				}catch(Exception e){}
				try{
				// Meter reading and estimated bill are shown only when the parameter is non-zero
				// and account field 13 starts with 'a' in any case. An empty field 13 hides them.
				if (Data.Account.INT_COOPPARM_19 != 0
					&& Data.Account.accountname[pos][13].trim().toLowerCase().startsWith("a")){
					meterRead.setVisibility(View.VISIBLE);
					estimatBill.setVisibility(View.VISIBLE);
				}else{
					meterRead.setVisibility(View.GONE);
					estimatBill.setVisibility(View.GONE);
				}
				}catch(Exception e){}
				try{
				// A non-numeric setting throws here and leaves the alerts button visible. Unlike
				// the outage rule, the status is trimmed and compared whole, so only exactly
				// INACTIVE or PREVIOUS ACCOUNT hides the button.
				if(Integer.parseInt(Data.Account.AppSettings[0][6]) == 0){
					alertsbutton.setVisibility(View.GONE);
				}else{
					if(Data.Account.accountname[pos][2].trim().toUpperCase().equals("INACTIVE")||Data.Account.accountname[pos][2].trim().toUpperCase().equals("PREVIOUS ACCOUNT")){
						alertsbutton.setVisibility(View.GONE);
					}
					
				}
				
				}catch(Exception e){}
				try{
				// The menu entry needs at least one of the two parameters to equal "E". Both
				// parameters are trimmed here.
				if((!Data.Account.SECONDPARM_105.trim().equals("E")) && (!Data.Account.SECONDPARM_108.trim().equals("E"))){
					eNotifications.setVisibility(View.GONE);
				}
				
				// First example: flag 1, parameter 105 "E", parameter 108 "X", EBillParm 1 and
				// EDelinquentParm 0 pass every clause, so the button stays. Second example: the
				// same values but with EBillParm 0 and EDelinquentParm 1 fail the last clause, so
				// the button is hidden.
				if(Data.Account.ENotificationFlag == 1 && (Data.Account.SECONDPARM_105.trim().equals("E") || Data.Account.SECONDPARM_108.trim().equals("E")) && (Data.Account.EBillParm  == 1||Data.Account.EDelinquentParm== 1)
						&& ((Data.Account.SECONDPARM_105.trim().equals("E")) || (Data.Account.EDelinquentParm == 1))
						&& ((Data.Account.SECONDPARM_108.trim().equals("E")) || (Data.Account.EBillParm == 1))){
					
				}
				else{
					eNotifications.setVisibility(View.GONE);
				}
				
				}catch(Exception e){}
				try{
				if(Data.Account.AutoPayFlag==0){
					autoPay.setVisibility(View.GONE);
				}if(Data.Account.levelBlngParm==0 && Data.Account.budgetBlngParm==0){
					levelizedbilling.setVisibility(View.GONE);
				}
				
			}catch(Exception e){}
			
		Resources res = getResources(); // Resource object to get Drawables
		TabHost tabHost = getTabHost(); // The activity TabHost
		TabHost.TabSpec spec; // Resusable TabSpec for each tab
		Intent i;
		// Reusable Intent for each tab
		 // for E-BILL
		
		i = new Intent().setClass(this, Ebill.class);
		i.putExtra("eBillData", eBillData);
		i.putExtra("AccountList", accL);
		i.putExtra("mbrsep", mbrsep);
		i.putExtra("AccountNo", accno);
		i.putExtra("position", pos);
		i.putExtra("AccountList", accL);
		spec = tabHost.newTabSpec("E-Bill").setIndicator("E-Bill")
				.setContent(i);
		tabHost.addTab(spec);
		i = new Intent().setClass(this, EDelinquent.class);
		i.putExtra("eBillData",eBillData);
		i.putExtra("AccountList", accL);
		i.putExtra("mbrsep", mbrsep);
		i.putExtra("AccountNo", accno);
		i.putExtra("position",pos);
		spec = tabHost.newTabSpec("E-Delinquent").setIndicator("E-Delinquent").setContent(i);
		tabHost.addTab(spec);
		// These sizes are raw layout-parameter values in pixels and are not scaled for screen
		// density.
		tabHost.getTabWidget().getChildAt(0).getLayoutParams().height = 50;
		tabHost.getTabWidget().getChildAt(0).getLayoutParams().width = 100;
		tabHost.getTabWidget().getChildAt(1).getLayoutParams().height = 50;
		tabHost.getTabWidget().getChildAt(1).getLayoutParams().width = 100;
		
		// Tab 0 starts selected in black, and tab 1 starts unselected in blue.
		tabHost.getTabWidget().getChildAt(0).setBackgroundColor(Color.parseColor("#000000"));
		tabHost.getTabWidget().getChildAt(1).setBackgroundColor(Color.parseColor("#1A5884"));
		tabHost.setCurrentTab(0);
		// E-Bill shows when parameter 105 is "E" and EBillParm is 1. In that case E-Delinquent
		// also shows only when parameter 108 is "E" and EDelinquentParm is 1. When the E-Bill test
		// fails, its tab is hidden and E-Delinquent is selected without checking its own
		// parameters.
		if(Data.Account.SECONDPARM_105.trim().equals("E") && Data.Account.EBillParm == 1){
			if(Data.Account.SECONDPARM_108.trim().equals("E") && Data.Account.EDelinquentParm== 1){
				
			}
			else{
				 	tabHost.getTabWidget().getChildAt(1).setVisibility(View.GONE);
					tabHost.getTabWidget().getChildAt(0).setBackgroundColor(Color.parseColor("#000000"));
					tabHost.getTabWidget().getChildAt(1).setBackgroundColor(Color.parseColor("#1A5884"));
					tabHost.setCurrentTab(0);
			}
		}
		else{
			tabHost.getTabWidget().getChildAt(0).setVisibility(View.GONE);
			tabHost.getTabWidget().getChildAt(1).setBackgroundColor(Color.parseColor("#000000"));
			tabHost.getTabWidget().getChildAt(0).setBackgroundColor(Color.parseColor("#1A5884"));
			tabHost.setCurrentTab(1);
		}
			
		// The listener repaints every tab blue and then the current one black, so only the
		// selected tab stands out.
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			
			public void onTabChanged(String tabId) {
				for(int i=0 ; i < tabHost.getTabWidget().getChildCount() ; i++ ){
					tabHost.getTabWidget().getChildAt(i).setBackgroundColor(Color.parseColor("#1A5884"));
				}
				tabHost.getTabWidget().getChildAt(tabHost.getCurrentTab()).setBackgroundColor(Color.parseColor("#000000"));
				
			}
		});
	}
	/**
	 * Because super is not called, the back key is ignored here and the user leaves through the
	 * navigation bar.
	 */
	@Override
	public void onBackPressed() {
		
	}
}
