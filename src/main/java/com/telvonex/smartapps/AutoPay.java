/*
 * Builds the Auto-Pay screen as a tab host with a Credit Card tab and an E-Check tab, each backed
 * by its own activity that receives the account extras this activity was started with. onCreate
 * reads those extras and stores them in a local map and in static fields of TabActvtsMngr. It then
 * picks which tabs show from static settings in Account. Next it hides navigation buttons
 * according to those settings and the current account row. Finally it wires the remaining buttons
 * to one NavigationListener built from the same map that the base class also receives.
 */
package com.telvonex.smartapps;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.telvonex.smartapps.Data.Account;
import com.telvonex.smartapps.actvtmangngservs.TabActvtsMngr;
import com.telvonex.smartapps.util.NavigationListener;

import java.util.HashMap;
import java.util.Timer;

public class AutoPay extends TabActvtsMngr {
	/* Instance variables: Begin section */
	Intent 									i;
	int 									buttonlength;
	Button 									accbutton, billbutton, paybutton, payhisbutton, usagebutton, outagebutton, alertsbutton ,	meterRead,estimateBill, accountProfile, eNotifications, autoPay, levelizedbilling;
	RadioButton 							radioButton;
	
	/**
	 * Holds the keys accL, accno, mbrsep, pos and later hrdwrId; the same map object is given to
	 * the base class and to NavigationListener.
	 */
	HashMap<String, Object> 				intntValues;

	String 									accno 		 = null;
	String 									viewL 		 = null;
	String 									accL 		 = null;
	String 									mbrsep 		 = null;
	boolean 								check 		 = false;
	String[] 								listAll 	 = null;
	String 									account		 = null;
	String 									amount	  	 = null;
	
	SharedPreferences 						app_Preferences;
	public 		String 						setLocations;
	String 									CCProfile;
	String 							  		ECheckProfile;
	String 									errMessage;
	boolean 								info, loc, bill, tSuccess, acc, payhis, usage, outage, alt,exit, errHandling, version;
	/**
	 * Index of the current account row in Account.accountname; stays 0 when the position extra is
	 * missing or unreadable.
	 */
	int 									pos;
	private Integer[] Imgid 											  	=
	{ 		R.drawable.c,R.drawable.aa,R.drawable.ab,R.drawable.ad,R.drawable.ae,R.drawable.af,R.drawable.ag };
	private Integer[] Imgido 											  	=
			{ 		R.drawable.c,R.drawable.aa,R.drawable.ab,R.drawable.ad,R.drawable.ae };
	private Integer[] Imgidu 											  	=
			{ 		R.drawable.c,R.drawable.aa,R.drawable.ab,R.drawable.ad,R.drawable.af,R.drawable.ag };
	private Integer[] Imgiduo 											  	=
			{ 		R.drawable.c,R.drawable.aa,R.drawable.ab,R.drawable.ad };
	private 						Gallery gallery;
	private ImageView  										  				 imgView;
	private final String NAMESPACE = Account.NAMESPACE;
	/* Instance variables: End section */
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature is requested only when osVersion is below 3.0, and it has to come
		// before setContentView, because requestWindowFeature cannot be called once content is
		// set.
		if(Account.osVersion < 3.0)
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.autopay);

		// Replaces the handler for the UI thread, so an uncaught exception there starts a toast and
		// is then passed on to the default handler.
		final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.currentThread().setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler(){
			public void uncaughtException(Thread t, final Throwable ex) {
				new Thread() {
					public void run() {
						Looper.prepare(); //For Preparing Message Pool for the child Thread
						Toast.makeText(AutoPay.this, "Communication Failure", Toast.LENGTH_LONG).show(); 
						Looper.loop(); //Loop in the message queue
					}
				}.start();	
				defaultHandler.uncaughtException(t, ex);
				}
		});

	

			// For Size of the screen
				Display d = getWindowManager().getDefaultDisplay(); int width = d.getWidth(); 
				int height = d.getHeight();
				
				// Portrait is locked when both sides are under 800 by 1280, or when the width lies
				// strictly between 800 and 1280; a 720x1280 display fails the first test because
				// its height is not below 1280, and fails the second because its width is not
				// above 800, so no orientation is requested.
				if(width < 800 && height < 1280){
	
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			    	
				} else if(width> 800 && width<1280){
	
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					
				}
				
		// Marks this screen in the shared Account state; the same value is set again after the
		// extras are read.
		Account.currentActivity = 14;
		
		Bundle extras = getIntent().getExtras();

		if (extras != null) {
			viewL = extras.getString("viewmybill");
			accL = extras.getString("AccountList");
			mbrsep = extras.getString("mbrsep");
			accno = extras.getString("AccountNo");

			// position may arrive as an Integer or as a String; the cast is tried first, then
			// parsing, and if both throw, pos keeps its earlier value.
			try {
				pos = (Integer) extras.get("position");
			} catch (Exception e) {

				try {
					pos = Integer.parseInt(extras
							.getString("position"));
				} catch (Exception e1) {
				}

			}
			account=extras.getString("Account");
			amount=extras.getString("Amount");
		}
		intntValues = new HashMap();
		intntValues.put("accL", accL);
		intntValues.put("accno", accno);
		intntValues.put("mbrsep", mbrsep);
		intntValues.put("pos", pos);
		Account.currentActivity = 14;
		// These are static fields, so the values stay after this instance is gone and are seen by
		// anything that reads them from TabActvtsMngr.
		TabActvtsMngr.accL = accL;
		TabActvtsMngr.accno = accno;
		TabActvtsMngr.mbrsep = mbrsep;
		TabActvtsMngr.pos = pos;
		TextView labelname = (TextView) findViewById(R.id.accountname);
		labelname.setText("Auto-Pay");

		TextView acct = (TextView) findViewById(R.id.accountno);
		acct.setText(mbrsep);

		app_Preferences = PreferenceManager.getDefaultSharedPreferences(this);

		// With no saved locations, callGetLocation is forced to true; with saved ones, the text is
		// copied into Account and the flag keeps the value it already had.
		setLocations = app_Preferences.getString("prefLocations",	null);
		if (setLocations!= null) 
			{
				Account.locationDetails = setLocations;
					if (Account.callGetLocation) 
								{
									Account.callGetLocation = true;
								}
					else 
								{
									Account.callGetLocation = false;
								}
			} 
		else 
			{
				Account.callGetLocation = true;
			}
		
		
		try {

			Resources res = getResources(); // Resource object to get Drawables
			TabHost tabHost = getTabHost(); // The activity TabHost
			TabHost.TabSpec spec; // Resusable TabSpec for each tab
			Intent i;
			 // Each tab's content is a separate activity started from its intent, and both intents
			 // carry the same account extras, so both tabs work on one account.
			 i = new Intent().setClass(this, AutoPay_CreditCard.class);
			i.putExtra("Account",account);
			i.putExtra("Amount",amount);
			i.putExtra("position", pos);
			i.putExtra("mbrsep", mbrsep);
			i.putExtra("AccountList", accL);
			// Without extras, autoPayData is passed on as null.
			i.putExtra("autoPayData", extras != null ? extras.getString("autoPayData") : null);
			i.putExtra("AccountNo", accno);

			spec = tabHost
					.newTabSpec("Credit Card")
					.setIndicator(
							"Credit Card")
					.setContent(i);
			tabHost.addTab(spec);
			Intent intent7= new Intent().setClass(this, AutoPay_Echeck.class);
			intent7.putExtra("Account",account);
			intent7.putExtra("Amount",amount);
			intent7.putExtra("mbrsep", mbrsep);
			intent7.putExtra("position", pos);
			intent7.putExtra("AccountList", accL);
			intent7.putExtra("echeckprofile", ECheckProfile);
			intent7.putExtra("AccountNo", accno);

			spec = tabHost.newTabSpec("E-Check")
					.setIndicator("E-Check")
					.setContent(intent7);
			tabHost.addTab(spec);
			// Tabs are sized and coloured by child index, which relies on Credit Card being child
			// 0 and E-Check child 1, the order of the addTab calls.
			tabHost.getTabWidget().getChildAt(0).getLayoutParams().height = 50;
			tabHost.getTabWidget().getChildAt(0).getLayoutParams().width = 100;
			
				tabHost.getTabWidget().getChildAt(1).getLayoutParams().height = 50;
				tabHost.getTabWidget().getChildAt(1).getLayoutParams().width = 100;
				// Both tabs stay only when AppSettings[0][7] contains no '0' and AutoPayFlag is
				// not 3; in that case Credit Card is hidden and E-Check selected when disblCrdCard
				// is set or AutoPayFlag is 2. Otherwise E-Check is hidden and Credit Card remains
				// current as the first tab added. Black marks the selected tab and #1A5884 the
				// others.
				if(!Account.AppSettings[0][7].contains("0") && Account.AutoPayFlag!=3){ 
					if(Account.disblCrdCard ||Account.AutoPayFlag==2){
						tabHost.getTabWidget().getChildAt(0).setVisibility(View.GONE);
						tabHost.getTabWidget().getChildAt(1).setBackgroundColor(Color.parseColor("#000000"));
						tabHost.getTabWidget().getChildAt(0).setBackgroundColor(Color.parseColor("#1A5884"));
						tabHost.setCurrentTab(1);
					}else{
						tabHost.getTabWidget().getChildAt(0).setBackgroundColor(Color.parseColor("#000000"));
						tabHost.getTabWidget().getChildAt(1).setBackgroundColor(Color.parseColor("#1A5884"));
						tabHost.setCurrentTab(0);
					}
				}else{
					tabHost.getTabWidget().getChildAt(0).setBackgroundColor(Color.parseColor("#000000"));
					tabHost.getTabWidget().getChildAt(1).setVisibility(View.GONE);
				}
			// On each change every tab is reset to the unselected colour and then the current one
			// is set to black, so only one tab is highlighted whatever was selected before.
			tabHost.setOnTabChangedListener(new OnTabChangeListener() {
				public void onTabChanged(String tabId) {
					for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
						tabHost.getTabWidget().getChildAt(i).setBackgroundColor(Color.parseColor("#1A5884"));  // unselected
					}
					tabHost.getTabWidget().getChildAt(tabHost.getCurrentTab()).setBackgroundColor(Color.parseColor("#000000")); // selected
				}
			});

					imgView = (ImageView) findViewById(R.id.ImageView01);

					ScrollView sView = (ScrollView)  findViewById(R.id.pts_scrollView);
					sView.setVerticalScrollBarEnabled(false);
					sView.setHorizontalScrollBarEnabled(false);

					HorizontalScrollView hsView = (HorizontalScrollView)  findViewById(R.id.pts_hscrollView);
					hsView.setVerticalScrollBarEnabled(false);
					hsView.setHorizontalScrollBarEnabled(false);
		
					accbutton=(Button)findViewById(R.id.accbutton);
					billbutton=(Button)findViewById(R.id.billbutton);
					paybutton=(Button)findViewById(R.id.paybutton);
					payhisbutton=(Button)findViewById(R.id.payhisbutton);
					usagebutton=(Button)findViewById(R.id.usagebutton);
					outagebutton=(Button)findViewById(R.id.outagebutton);
					alertsbutton=(Button)findViewById(R.id.alertsbutton);
					meterRead=(Button)findViewById(R.id.MeterReading);
					estimateBill=(Button)findViewById(R.id.estimatBill);
					accountProfile=(Button)findViewById(R.id.acctPrfl);
					eNotifications=(Button)findViewById(R.id.eNotifications);
					autoPay=(Button)findViewById(R.id.autoPay);
					levelizedbilling=(Button)findViewById(R.id.levelizedBilling);

					// autoPay gets the autopay_disbl drawable here, and getImageChange later swaps
					// it back to autopay.
					accbutton.setBackgroundResource(R.drawable.aa);
					autoPay.setBackgroundResource(R.drawable.autopay_disbl);

					// Any exception in this block, for example pos outside accountname, is
					// swallowed, and buttons that were not yet checked stay visible.
					try {
							 // When the setting contains '0', outage is hidden outright; otherwise
							 // it is hidden when column 2 of the account row contains INACTIVE,
							 // NEW APPLICANT or PREVIOUS ACCOUNT.
							 if(Account.AppSettings[0][3].contains("0")){
									outagebutton.setVisibility(View.GONE);

								}

							 else{
								 if(Account.accountname[pos][2].contains("INACTIVE") || Account.accountname[pos][2].contains("NEW APPLICANT") || Account.accountname[pos][2].contains("PREVIOUS ACCOUNT"))
										outagebutton.setVisibility(View.GONE);
							 	}
					
							 if(Account.AppSettings[0][4].contains("0")){
									usagebutton.setVisibility(View.GONE);
								 
								}
					// Meter reading and estimate show only when INT_COOPPARM_19 is non-zero and
					// column 13 of the account row, trimmed and lower-cased, starts with 'a'; for
					// example ' Active' shows them and 'b' hides them.
					if(Account.INT_COOPPARM_19 == 0 || !Account.accountname[pos][13].trim().toLowerCase().startsWith("a")){
											
											meterRead.setVisibility(View.GONE);
											estimateBill.setVisibility(View.GONE);
					}else{
						meterRead.setVisibility(View.VISIBLE);
						estimateBill.setVisibility(View.VISIBLE);
					}
					

					// A non-numeric setting counts as non-zero.
					if(settingIsZero(Account.AppSettings[0][6]))
						alertsbutton.setVisibility(View.GONE);

					else
						if(Account.accountname[pos][2].trim().toUpperCase().equals("INACTIVE")|| Account.accountname[pos][2].trim().toUpperCase().equals("PREVIOUS ACCOUNT"))
							alertsbutton.setVisibility(View.GONE);
					
					// Taken together, the two tests leave eNotifications visible only under four
					// conditions: ENotificationFlag is 1, SECONDPARM_105 or SECONDPARM_108 is 'E',
					// EBillParm or EDelinquentParm is 1, and each pair (105 with EDelinquentParm,
					// 108 with EBillParm) has a side set. For example, 105 'E' with EBillParm 1
					// shows it, while 105 'E' with only EDelinquentParm 1 hides it.
					if(Account.ENotificationFlag != 1 || (!Account.SECONDPARM_105.trim().equals("E") && !Account.SECONDPARM_108.trim().equals("E")) || (Account.EBillParm!=1 && Account.EDelinquentParm!=1) )
						eNotifications.setVisibility(View.GONE);
					else if(!(Account.SECONDPARM_105.trim().equals("E") || Account.EDelinquentParm==1) || !(Account.SECONDPARM_108.trim().equals("E") || Account.EBillParm==1))
						eNotifications.setVisibility(View.GONE);
					
					
					// Hidden only when levelBlngParm and budgetBlngParm are both 0.
					if ((Account.levelBlngParm == 0  && Account.budgetBlngParm==0) )
					{
						levelizedbilling.setVisibility(View.GONE);
						
					} 
					

					}

					catch(Exception e) { }
					// The android_id value is added as hrdwrId before the map is handed on, so the
					// base class and NavigationListener both see it.
					String deviceId = Settings.System.getString(this.getContentResolver(), "android_id");
					intntValues.put("hrdwrId", deviceId);
					// The base class receives this instance's map, preferences and locations
					// before the listener is built from the same map.
					super.intntValues = intntValues;
					super.app_Preferences = app_Preferences;
					super.setLocations = setLocations;
					// One listener handles every navigation button plus home and sign-out; autoPay
					// is given no listener here.
					NavigationListener NavBarListener = new NavigationListener(this, intntValues);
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
					paybutton.setOnClickListener(NavBarListener);
					levelizedbilling.setOnClickListener(NavBarListener);
					
					ImageView view = (ImageView) findViewById(R.id.image);
					final Button home = (Button)findViewById(R.id.home);
					final Button signout = (Button)findViewById(R.id.signout);
					
					signout.setOnClickListener(NavBarListener);
					home.setOnClickListener(NavBarListener);
					
		} catch (Exception e) {
			// A failure anywhere in tab or button setup skips the remaining steps and shows its
			// message as a toast; duration 0 equals Toast.LENGTH_SHORT.
			Toast.makeText(this, e.getMessage(), 0).show();
		}

	}

	/**
	 * Parses the value as a decimal int, so '0' and '00' give true, '5' gives false, and null or
	 * 'x' give false through NumberFormatException.
	 */
	private static boolean settingIsZero(String value) {
		try {
			return Integer.parseInt(value) == 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * Left empty, so the back key does nothing here instead of finishing the activity.
	 */
	@Override
	public void onBackPressed() {
	}

	protected Message listener;

	/**
	 * Restores the regular drawables of the navigation buttons, autoPay included; the buttons must
	 * already have been found in onCreate, or the first call throws NullPointerException.
	 */
	protected void getImageChange() {
		accbutton.setBackgroundResource(R.drawable.aa);
		billbutton.setBackgroundResource(R.drawable.ab);
		paybutton.setBackgroundResource(R.drawable.ac);
		payhisbutton.setBackgroundResource(R.drawable.ad);
		usagebutton.setBackgroundResource(R.drawable.ae);
		outagebutton.setBackgroundResource(R.drawable.af);
		alertsbutton.setBackgroundResource(R.drawable.ag);
		autoPay.setBackgroundResource(R.drawable.autopay);
	}

	

	Timer mTimerSeconds;

}
