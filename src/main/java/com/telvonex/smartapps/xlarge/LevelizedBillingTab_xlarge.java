/*
 * Builds a tablet screen that embeds two tabs, LevelizedBilling_xlarge and BudgetBilling_xlarge,
 * both started with the same account extras, beside a menu of navigation buttons. onCreate reads
 * the incoming extras, copies them into the static fields of TabActvtsMngr and into a map handed
 * to NavigationListener, builds the tabs, and then lays out the menu for the current screen shape.
 * Which menu entries appear is decided by checkOptions from flags in the static Data.Account
 * state. In landscape the menu stays open and the options button is disabled; in portrait the
 * options button toggles the menu, with the field show recording which way the next tap goes.
 * onConfigurationChanged reruns the same two layout methods, and setArchosUi widens the menu when
 * Data.Account.archosRes is set.
 */
package com.telvonex.smartapps.xlarge;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import com.telvonex.smartapps.Data;
import com.telvonex.smartapps.R;
import com.telvonex.smartapps.actvtmangngservs.TabActvtsMngr;
import com.telvonex.smartapps.util.AlertBoxes;
import com.telvonex.smartapps.util.NavigationListener;
import com.telvonex.smartapps.util.UtilMethods;

import java.lang.Thread.UncaughtExceptionHandler;
import java.util.HashMap;

/**
 * The screen adds no tab logic of its own; it only picks which of its two tabs is visible and
 * selected and which menu entries the base layout shows.
 */
public class LevelizedBillingTab_xlarge extends TabActvtsMngr {

	RelativeLayout accountProfile;
	String accno,accL,mbrsep,mtrReadDtls,hrdwrId,eBillData,accountInfo,levelizedBillData;
	/**
	 * show is true when the next options tap should open the menu and false when it should close
	 * it; potrait is set by every orientation switch before the layout method runs, and
	 * visibleOptionTextImage reads it.
	 */
	boolean show,potrait;
	AlertBoxes alBoxes;
	float scale;
	public String setLocations,setProfile;
	SharedPreferences app_Preferences;
	ScrollView backbackground;
	RelativeLayout.LayoutParams parms2;
	/**
	 * Row index into Data.Account.accountname used by checkOptions; it stays 0 when the intent has
	 * no extras, and getInt also yields 0 when the extras lack "position".
	 */
	int pos;
	
	 /**
	  * Carries the account values under the keys "accL", "accno", "mbrsep", "pos",
	  * "levelizedBillData" and, once the buttons are found, "hrdwrId"; the same map object is
	  * given to NavigationListener and to the inherited field.
	  */
	 HashMap<String, Object> intntValues;
	 int height,width;
	 Button optionsbutton,accbutton,billbutton,paybutton,payhisbutton,usagebutton,outagebutton,alertsbutton;
	 RelativeLayout meterRead,estimatBill,eNotifications,autoPay,levelizedbilling;
	 
	/**
	 * Steps run in a fixed order: extras are read first because the tabs, the map and checkOptions
	 * all use them, the tabs are built before the orientation layout, and the menu listeners are
	 * attached only after the layout methods have looked up the views.
	 */
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.enotificationstab);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// Logs the errors, if any exist.
		try {
			// The handler logs, then passes the exception on to the default handler.
			Thread.currentThread().setUncaughtExceptionHandler(new UncaughtExceptionHandler() {

				public void uncaughtException(Thread myThread, Throwable e) {
					Log.e("Alerts...", "Errror", e);
					// Handing the throwable to the thread group keeps the normal crash handling
					// after the log entry is written.
					myThread.getThreadGroup().uncaughtException(myThread, e);
				}
			});
		} catch (SecurityException e2) {
			Log.getStackTraceString(e2);
		}
			
		// Data.Account is shared static state, so these writes are seen by every screen that reads
		// it afterwards.
		Data.Account.fromAcctList=false;
		Data.Account.currentActivity = 13;
		Bundle extras = getIntent().getExtras();
		// Without extras every account string stays null and pos stays 0; the null strings are
		// still copied and passed to both tabs.
		if (extras != null) {
			accL = extras.getString("AccountList");
			accno = extras.getString("AccountNo");
			mbrsep= extras.getString("mbrsep");
			pos = extras.getInt("position");
			levelizedBillData= extras.getString("levelizedBillData");
		}
		
		// The base class fields are static, so the values written here replace those left by any
		// earlier screen of the same kind.
		TabActvtsMngr.accL=accL;
		TabActvtsMngr.accno=accno;
		TabActvtsMngr.mbrsep=mbrsep;
		TabActvtsMngr.pos=pos;
		TabActvtsMngr.levelizedBillData=levelizedBillData;
		
		UtilMethods utlmthd = new UtilMethods();
		intntValues = new HashMap<String, Object>();
		intntValues.put("accL",accL);
		intntValues.put("accno",accno);
		intntValues.put("mbrsep",mbrsep);
		intntValues.put("pos",pos);
		intntValues.put("levelizedBillData",levelizedBillData);
		
		alBoxes = new AlertBoxes();
		Data.Account.fromAcctList=false;
		// This second write runs after the one above, so 15 is the value left in
		// Data.Account.currentActivity when onCreate finishes.
		Data.Account.currentActivity = 15;

		// width and height are raw pixels of the default display; comparing them below decides
		// landscape versus portrait at start-up.
		Display d = getWindowManager().getDefaultDisplay();
		width = d.getWidth();
		height = d.getHeight();
		
		backbackground = (ScrollView) findViewById(R.id.backfillbutton);
		backbackground.setVerticalScrollBarEnabled(false);
		backbackground.setHorizontalScrollBarEnabled(false);
		// An alpha of 230 out of 255 keeps the scroll view background about 90 percent opaque.
		backbackground.getBackground().setAlpha(230);
		
		TextView labelname = (TextView) findViewById(R.id.accountname);
		labelname.setText("Levelized Billing");
		// scale is the display density, used to turn density-independent sizes into pixels; at a
		// density of 1.5 the margin below becomes 222 * 1.5 = 333 px.
		scale = getResources().getDisplayMetrics().density;
		 if (Data.Account.archosRes) {
			 
			 RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) labelname.getLayoutParams();
				params.leftMargin = (int)(222 * scale);
				labelname.setLayoutParams(params);
		 }
		
		TextView acct = (TextView) findViewById(R.id.accountno);
		acct.setText(mbrsep);
		
		getResources();
		// Each tab runs its own activity from an intent, so the extras put on i1 and i2 are the
		// only data the embedded screens receive from here.
		TabHost tabHost = getTabHost();

		// Tab for levelized billing
		Intent i1 = new Intent().setClass(this, LevelizedBilling_xlarge.class);

		i1.putExtra("AccountList", accL);
		i1.putExtra("mbrsep", mbrsep);
		i1.putExtra("AccountNo", accno);
		i1.putExtra("position",pos);
		i1.putExtra("levelizedBillData",levelizedBillData);
		String tag="Levelized Billing";
		// The indicator is a custom view from createTabView, so the tab widget's children are
		// these views and are recolored directly below.
		View tabview = createTabView(tabHost.getContext(), tag);
		TabSpec spec = tabHost.newTabSpec(tag).setIndicator(tabview).setContent(i1);
		tabHost.addTab(spec);

		// Tab for budget billing
		Intent i2 = new Intent().setClass(this, BudgetBilling_xlarge.class);
		
		i2.putExtra("AccountList", accL);
		i2.putExtra("mbrsep", mbrsep);
		i2.putExtra("AccountNo", accno);
		i2.putExtra("position",pos);
		i2.putExtra("levelizedBillData",levelizedBillData);
		tag="Budget Billing";
		tabview = createTabView(tabHost.getContext(), tag);
		spec = tabHost.newTabSpec(tag).setIndicator(tabview).setContent(i2);
		tabHost.addTab(spec);
		 
     	 // These widths are plain pixels and are not multiplied by scale, so each tab is 400 px
     	 // wide at any density.
     	 tabHost.getTabWidget().getChildAt(0).getLayoutParams().width =400;
     	 tabHost.getTabWidget().getChildAt(1).getLayoutParams().width =400;
    	 // The selected tab is drawn with #000000 and the unselected one with #1A5884; the change
    	 // listener below keeps this pairing after each switch.
    	 tabHost.getTabWidget().getChildAt(0).setBackgroundColor(Color.parseColor("#000000"));
    	 tabHost.getTabWidget().getChildAt(1).setBackgroundColor(Color.parseColor("#1A5884"));
    	 tabHost.setCurrentTab(0);
    	
    	 // When levelized billing is off the first tab is hidden and the second becomes current,
    	 // with the colors swapped to match. If both parameters are 0 only this branch runs, so
    	 // the budget tab is shown, while checkOptions hides the menu entry for the screen.
    	 if(Data.Account.levelBlngParm==0){
						 
			 tabHost.getTabWidget().getChildAt(0).setVisibility(View.GONE);
	         tabHost.getTabWidget().getChildAt(1).setBackgroundColor(Color.parseColor("#000000"));
	         tabHost.getTabWidget().getChildAt(0).setBackgroundColor(Color.parseColor("#1A5884"));
	         tabHost.setCurrentTab(1);
						 
		}
		 else if(Data.Account.budgetBlngParm==0){
			 
			 tabHost.getTabWidget().getChildAt(1).setVisibility(View.GONE);
	         tabHost.getTabWidget().getChildAt(0).setBackgroundColor(Color.parseColor("#000000"));
	         tabHost.getTabWidget().getChildAt(1).setBackgroundColor(Color.parseColor("#1A5884"));
	         tabHost.setCurrentTab(0);
		 }
		 
		 
	     	// Attached after the initial selection, so the setCurrentTab calls above do not go
	     	// through this listener.
	     	tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
		    
		    @Override
		    public void onTabChanged(String tabId) {
		      // Every tab is first reset to the unselected color and then the current one is
		      // painted, so exactly one tab carries the selected color after any switch.
		      for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
		    	  tabHost.getTabWidget().getChildAt(i).setBackgroundColor(Color.parseColor("#1A5884")); // unselected
			      
		      }
		      tabHost.getTabWidget().getChildAt(tabHost.getCurrentTab()).setBackgroundColor(Color.parseColor("#000000")); // selected
			      
		    }
		});     	
			
				
			app_Preferences = PreferenceManager.getDefaultSharedPreferences(this);

			 // getString returns null when the key has never been stored, and that null is what
			 // sends control to the else branch below.
			 setLocations = app_Preferences.getString("prefLocations", null);
			 setProfile   = app_Preferences.getString("ProfileName", null);
			
			// Stored locations are copied into Data.Account.locationDetails; with none stored,
			// callGetLocation is set to true.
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
			hrdwrId = Settings.System.getString(this.getContentResolver(),
					Settings.Secure.ANDROID_ID);
			
			// A square display, where width equals height, takes the portrait branch.
			if(width>height){
				potrait=false;
				 changeOrientationLayoutLandscape();
				
			}
			else{
				potrait=true;
				changeOrientationLayoutPortrait();
			 
			}

			// Buttons Click Listeners:
	      try{  
			// The lookups are repeated here because the layout methods above may not have run with
			// every field in place; an exception inside this block ends it early, so listeners
			// after the failing call are not attached.
			optionsbutton=(Button) findViewById(R.id.options);
			accbutton=(Button) findViewById(R.id.accbutton);
			billbutton=(Button) findViewById(R.id.billbutton);
			paybutton=(Button) findViewById(R.id.paybutton);
			payhisbutton=(Button) findViewById(R.id.payhisbutton);
			usagebutton=(Button) findViewById(R.id.usagebutton);
			outagebutton=(Button) findViewById(R.id.outagebutton);
			alertsbutton=(Button) findViewById(R.id.alertsbutton);
			Button home=(Button) findViewById(R.id.home);
			Button signout=(Button) findViewById(R.id.signout);
			meterRead=(RelativeLayout) findViewById(R.id.MeterReading);
			estimatBill=(RelativeLayout) findViewById(R.id.estimatBill);
			accountProfile=(RelativeLayout) findViewById(R.id.acctPrfl);
			eNotifications=(RelativeLayout) findViewById(R.id.eNotifications);
			autoPay=(RelativeLayout) findViewById(R.id.autoPay);
			levelizedbilling=(RelativeLayout) findViewById(R.id.levelizedBilling);
			levelizedbilling.setBackgroundResource(R.drawable.button);
			
			// The device id is added to the map before NavigationListener is created, so the
			// listener gets a map that already holds it.
			String deviceId = Settings.System.getString(this.getContentResolver(),
					Settings.Secure.ANDROID_ID); 
			intntValues.put("hrdwrId", deviceId);
			// The inherited fields receive the same map and preferences objects, so changes made
			// through either reference are visible to both.
			super.intntValues = intntValues;
			super.app_Preferences = app_Preferences;
			TabActvtsMngr.setLocations=setLocations;
			NavigationListener NavBarListener = new NavigationListener(
					LevelizedBillingTab_xlarge.this, intntValues);

			// One listener serves every navigation entry, so it must tell the entries apart by the
			// clicked view; the options button is not among them and gets its own listener further
			// down.
			accbutton.setOnClickListener(NavBarListener);
			billbutton.setOnClickListener(NavBarListener);
			paybutton.setOnClickListener(NavBarListener);
			payhisbutton.setOnClickListener(NavBarListener);
			usagebutton.setOnClickListener(NavBarListener);
			outagebutton.setOnClickListener(NavBarListener);
			alertsbutton.setOnClickListener(NavBarListener);
			meterRead.setOnClickListener(NavBarListener);
			estimatBill.setOnClickListener(NavBarListener);
			accountProfile.setOnClickListener(NavBarListener);
			autoPay.setOnClickListener(NavBarListener);
			eNotifications.setOnClickListener(NavBarListener);
			home.setOnClickListener(NavBarListener);
			signout.setOnClickListener(NavBarListener);
	      }catch(Exception e){}
			// Landscape keeps the menu background visible and the options button disabled, since
			// the menu stays open there; portrait clears the labels and arrows and sets show so
			// the first tap opens the menu.
			if (width > height) { 
				levelizedbilling.setBackgroundResource(R.drawable.button);
				backbackground.setVisibility(View.VISIBLE);
				optionsbutton.setEnabled(false);

			} else {

				optionsbutton.setEnabled(true);
				clearOptionTextImage();

				show = true;

			}
			
			// For a square display both comparisons are false, so neither this branch hides the
			// buttons nor the landscape branch above shows the background; the buttons end up
			// hidden by changeOrientationLayoutPortrait instead.
			if (width < height) { 
				levelizedbilling.setBackgroundResource(R.drawable.button);
				
				accbutton.setVisibility(View.GONE);
				billbutton.setVisibility(View.GONE);
				paybutton.setVisibility(View.GONE);
				payhisbutton.setVisibility(View.GONE);
				usagebutton.setVisibility(View.GONE);
				outagebutton.setVisibility(View.GONE);
				alertsbutton.setVisibility(View.GONE);

			} else {

				levelizedbilling.setBackgroundResource(R.drawable.button);

				

			}
			
	           try{

			// Rerun after the visibility changes above so entries the account may not use are
			// hidden again.
			checkOptions();
	           }catch(Exception e){}

			//Option Button Click Listener:

			optionsbutton.setOnClickListener(new View.OnClickListener() {

				// Opening shows all seven buttons, the background and the meter reading entry,
				// then rebuilds labels and arrows and runs checkOptions so disallowed entries
				// disappear again; closing hides them all. Because the options button is disabled
				// in landscape, this toggle only acts in portrait.
				public void onClick(View v) {

					if (show) {

						accbutton.setVisibility(View.VISIBLE);

						billbutton.setVisibility(View.VISIBLE);

						paybutton.setVisibility(View.VISIBLE);

						payhisbutton.setVisibility(View.VISIBLE);

						usagebutton.setVisibility(View.VISIBLE);

						outagebutton.setVisibility(View.VISIBLE);

						alertsbutton.setVisibility(View.VISIBLE);
						
						backbackground.setVisibility(View.VISIBLE);
						
		         	 	meterRead.setVisibility(View.VISIBLE);
						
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

		}

	/**
	 * Puts the account info to the right of the menu and shows every menu entry at once; each view
	 * is looked up again so the fields point at the current layout before they are used.
	 */
	private void changeOrientationLayoutLandscape() {

		optionsbutton=(Button) findViewById(R.id.options);
		
		RelativeLayout accountInfoLayout=(RelativeLayout) findViewById(R.id.accountinfolayout);
		RelativeLayout.LayoutParams Params = (RelativeLayout.LayoutParams) accountInfoLayout.getLayoutParams();
		// The params object is changed in place, so the rule takes effect on the next layout pass
		// of accountInfoLayout.
		Params.addRule(RelativeLayout.RIGHT_OF, R.id.menulayout);
		
		optionsbutton=(Button) findViewById(R.id.options);
		accbutton=(Button) findViewById(R.id.accbutton);

		billbutton=(Button) findViewById(R.id.billbutton);

		paybutton=(Button) findViewById(R.id.paybutton);

		payhisbutton=(Button) findViewById(R.id.payhisbutton);

		usagebutton=(Button) findViewById(R.id.usagebutton);

		outagebutton=(Button) findViewById(R.id.outagebutton);

		alertsbutton=(Button) findViewById(R.id.alertsbutton);
		
		meterRead=(RelativeLayout) findViewById(R.id.MeterReading);
		estimatBill=(RelativeLayout) findViewById(R.id.estimatBill);
		eNotifications=(RelativeLayout) findViewById(R.id.eNotifications);
		autoPay=(RelativeLayout) findViewById(R.id.autoPay);
		accountProfile=(RelativeLayout) findViewById(R.id.acctPrfl);
		levelizedbilling=(RelativeLayout) findViewById(R.id.levelizedBilling);
		
		backbackground.setVisibility(View.VISIBLE);
		
		accbutton.setVisibility(View.VISIBLE);

		billbutton.setVisibility(View.VISIBLE);

		paybutton.setVisibility(View.VISIBLE);

		payhisbutton.setVisibility(View.VISIBLE);

		usagebutton.setVisibility(View.VISIBLE);

		outagebutton.setVisibility(View.VISIBLE);
		
		alertsbutton.setVisibility(View.VISIBLE);
		
		meterRead.setVisibility(View.VISIBLE);
		
	
                    

		// Labels and arrows are shown first and checkOptions then hides the disallowed entries, so
		// calling them in the other order would leave every entry visible.
		visibleOptionTextImage();
		checkOptions();
		// setArchosUi reads the button and layout fields, so it must run after the lookups above.
		if(Data.Account.archosRes){
			setArchosUi();		}
		optionsbutton.setEnabled(false);

	
	}

	/**
	 * Collapses the menu for portrait: the account info loses its anchor to the menu, the buttons
	 * are hidden and show is set so the next options tap opens the menu.
	 */
	private void changeOrientationLayoutPortrait() {

		optionsbutton=(Button) findViewById(R.id.options);
		clearOptionTextImage();
		checkOptions();
		
		RelativeLayout accountInfoLayout=(RelativeLayout) findViewById(R.id.accountinfolayout);
		RelativeLayout.LayoutParams Params = (RelativeLayout.LayoutParams) accountInfoLayout.getLayoutParams();
		// In RelativeLayout an anchor id of 0 means no rule, so this detaches the account info
		// from the right side of the menu.
		Params.addRule(RelativeLayout.RIGHT_OF, 0);
		accountInfoLayout.setLayoutParams(Params);
        
		optionsbutton = (Button) findViewById(R.id.options);
		accbutton = (Button) findViewById(R.id.accbutton);

		billbutton = (Button) findViewById(R.id.billbutton);

		paybutton = (Button) findViewById(R.id.paybutton);

		payhisbutton = (Button) findViewById(R.id.payhisbutton);

		usagebutton = (Button) findViewById(R.id.usagebutton);

		outagebutton = (Button) findViewById(R.id.outagebutton);

		alertsbutton = (Button) findViewById(R.id.alertsbutton);
		
		meterRead=(RelativeLayout) findViewById(R.id.MeterReading);
		estimatBill=(RelativeLayout) findViewById(R.id.estimatBill);
		
		eNotifications=(RelativeLayout) findViewById(R.id.eNotifications);
		autoPay=(RelativeLayout) findViewById(R.id.autoPay);
		accountProfile=(RelativeLayout) findViewById(R.id.acctPrfl);
		levelizedbilling=(RelativeLayout) findViewById(R.id.levelizedBilling);

		
		accbutton.setVisibility(View.GONE);

		billbutton.setVisibility(View.GONE);

		paybutton.setVisibility(View.GONE);

		payhisbutton.setVisibility(View.GONE);

		usagebutton.setVisibility(View.GONE);

		outagebutton.setVisibility(View.GONE);
		
		alertsbutton.setVisibility(View.GONE);
		
		meterRead.setVisibility(View.GONE);
		
		// INVISIBLE keeps the scroll view's space in the layout, while the options toggle later
		// uses GONE when it closes the menu.
		backbackground.setVisibility(View.INVISIBLE);
		
		optionsbutton.setEnabled(true);
		if(Data.Account.archosRes){
			setArchosUi();		}
		show = true;	

	
	}
	
	
	/**
	 * Shows the icon (ids ending in 1) and the label (ids ending in 2) of each of the seven menu
	 * buttons; the arrows (ids ending in 3) are hidden only when archosRes is set and the screen
	 * is in portrait.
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
		 if(Data.Account.archosRes&&potrait){	
				imageaaa.setVisibility(View.GONE);
				imagebbb.setVisibility(View.GONE);
				imageccc.setVisibility(View.GONE);
				imageddd.setVisibility(View.GONE);
				imageeee.setVisibility(View.GONE);
				imagefff.setVisibility(View.GONE);
				imageggg.setVisibility(View.GONE);		
		 }
		 else{	
			imageaaa.setVisibility(View.VISIBLE);
			imagebbb.setVisibility(View.VISIBLE);
			imageccc.setVisibility(View.VISIBLE);
			imageddd.setVisibility(View.VISIBLE);
			imageeee.setVisibility(View.VISIBLE);
			imagefff.setVisibility(View.VISIBLE);
			imageggg.setVisibility(View.VISIBLE);		
		 }
	}
	
	/**
	 * Hides the icon, label and arrow of all seven buttons and the meter reading entry, leaving
	 * only the options button for the portrait menu.
	 */
	private void clearOptionTextImage() {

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
	 * Static because it needs only the passed context; it inflates tabs_bg and puts the tab title
	 * into its tabsText view.
	 */
	private static View createTabView(final Context context, final String text) {
	    View view = LayoutInflater.from(context).inflate(R.layout.tabs_bg, null);
	    TextView tv = (TextView) view.findViewById(R.id.tabsText);
	    tv.setText(text);
	    return view;
	}
	/**
	 * Narrows the menu and its entries to 200 dp and indents each label by 60 dp, so at a density
	 * of 2.0 the menu is 400 px wide and each label starts 120 px in. The method reads the button
	 * and layout fields, so they must be looked up before it is called.
	 */
	public void setArchosUi(){
		// This local scale shadows the field of the same name but is read from the same display
		// metrics, so both hold the same value.
		float scale = getResources().getDisplayMetrics().density;
		RelativeLayout bannerlayout = (RelativeLayout) findViewById(R.id.menulayout);
		System.out.println("relLayoutOfMenuBar created..");

		RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) bannerlayout.getLayoutParams();
		params1.width=(int)(200* scale);
		 bannerlayout.setLayoutParams(params1);
		 System.out.println("relLayoutOfMenuBar layout sett..");
		 TextView accbutton2=(TextView) findViewById(R.id.accbutton2);
		 TextView billbutton2=(TextView) findViewById(R.id.billbutton2);
		 TextView paybutton2=(TextView) findViewById(R.id.paybutton2);
		 TextView payhisbutton2=(TextView) findViewById(R.id.payhisbutton2);
		 TextView usagebutton2=(TextView) findViewById(R.id.usagebutton2);
		 TextView outagebutton2=(TextView) findViewById(R.id.outagebutton2);
		 TextView alertsbutton2=(TextView) findViewById(R.id.alertsbutton2);
		 
		 TextView mtrText=(TextView) findViewById(R.id.meterText);

		 TextView estBilTxt=(TextView) findViewById(R.id.estBilText);

		 TextView acctPrfllTxt=(TextView) findViewById(R.id.acctPrfllText);

		 TextView eNotificationsTxt=(TextView) findViewById(R.id.eNotificationsText);

		 TextView autoPayTxt=(TextView) findViewById(R.id.autoPayText);
		
		 // The options button text is set to 20 sp, while the entry labels below get 16 sp.
		 RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) optionsbutton.getLayoutParams();
		 params.width=(int)(200* scale);
		 optionsbutton.setLayoutParams(params);
		 optionsbutton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		 
		 RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) accbutton.getLayoutParams();
		 params2.width=(int)(200* scale);
		 accbutton.setLayoutParams(params2);
		 RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) accbutton2.getLayoutParams();
		 params3.leftMargin = (int)(60 * scale);
		 accbutton2.setLayoutParams(params3);
		 accbutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

		 RelativeLayout.LayoutParams params4 = (RelativeLayout.LayoutParams) billbutton.getLayoutParams();
		 params4.width=(int)(200* scale);
		 billbutton.setLayoutParams(params4);
		 RelativeLayout.LayoutParams params5 = (RelativeLayout.LayoutParams) billbutton2.getLayoutParams();
		 params5.leftMargin = (int)(60 * scale);
		 billbutton2.setLayoutParams(params5);
		 billbutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		 
		 RelativeLayout.LayoutParams params6 = (RelativeLayout.LayoutParams) paybutton.getLayoutParams();
		 params6.width=(int)(200* scale);
		 paybutton.setLayoutParams(params6);
		 RelativeLayout.LayoutParams params7 = (RelativeLayout.LayoutParams) paybutton2.getLayoutParams();
		 params7.leftMargin = (int)(60 * scale);
		 paybutton2.setLayoutParams(params7);
		 paybutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		 
		 RelativeLayout.LayoutParams params8 = (RelativeLayout.LayoutParams) payhisbutton.getLayoutParams();
		 params8.width=(int)(200* scale);
		 payhisbutton.setLayoutParams(params8);
		 RelativeLayout.LayoutParams params9 = (RelativeLayout.LayoutParams) payhisbutton2.getLayoutParams();
		 params9.leftMargin = (int)(60 * scale);
		 payhisbutton2.setLayoutParams(params9);
		 payhisbutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		 
		 RelativeLayout.LayoutParams params10 = (RelativeLayout.LayoutParams) usagebutton.getLayoutParams();
		 params10.width=(int)(200* scale);
		 usagebutton.setLayoutParams(params10);
		 RelativeLayout.LayoutParams params11 = (RelativeLayout.LayoutParams) usagebutton2.getLayoutParams();
		 params11.leftMargin = (int)(60 * scale);
		 usagebutton2.setLayoutParams(params11);
		 usagebutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		 
		 RelativeLayout.LayoutParams params12 = (RelativeLayout.LayoutParams) outagebutton.getLayoutParams();
		 params12.width=(int)(200* scale);
		 outagebutton.setLayoutParams(params12);
		 RelativeLayout.LayoutParams params13 = (RelativeLayout.LayoutParams) outagebutton2.getLayoutParams();
		 params13.leftMargin = (int)(60 * scale);
		 outagebutton2.setLayoutParams(params13);
		 outagebutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		 
		 RelativeLayout.LayoutParams params14 = (RelativeLayout.LayoutParams) alertsbutton.getLayoutParams();
		 params14.width=(int)(200* scale);
		 alertsbutton.setLayoutParams(params14);
		 RelativeLayout.LayoutParams params15 = (RelativeLayout.LayoutParams) alertsbutton2.getLayoutParams();
		 params15.leftMargin = (int)(60 * scale);
		 alertsbutton2.setLayoutParams(params15);
		 alertsbutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

		 RelativeLayout.LayoutParams params16 = (RelativeLayout.LayoutParams) meterRead.getLayoutParams();
		 params16.width=(int)(200* scale);
		 meterRead.setLayoutParams(params16);
		 TextView mtrText1=(TextView) findViewById(R.id.meterText);
		 RelativeLayout.LayoutParams params17 = (RelativeLayout.LayoutParams) mtrText1.getLayoutParams();
		 params17.leftMargin = (int)(60 * scale);
		 mtrText1.setLayoutParams(params17);
		 mtrText1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

		 RelativeLayout.LayoutParams params18 = (RelativeLayout.LayoutParams) estimatBill.getLayoutParams();
		 params18.width=(int)(200* scale);
		 estimatBill.setLayoutParams(params18);
		 TextView estBilTxt1=(TextView) findViewById(R.id.estBilText);
		 RelativeLayout.LayoutParams params19 = (RelativeLayout.LayoutParams) estBilTxt1.getLayoutParams();
		 params19.leftMargin = (int)(60 * scale);
		 estBilTxt1.setLayoutParams(params19);
		 estBilTxt1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

		 RelativeLayout.LayoutParams params20 = (RelativeLayout.LayoutParams) accountProfile.getLayoutParams();
		 params20.width=(int)(200* scale);
		 accountProfile.setLayoutParams(params20);
		 TextView acctPrfllTxt1=(TextView) findViewById(R.id.acctPrfllText);
		 RelativeLayout.LayoutParams params21 = (RelativeLayout.LayoutParams) acctPrfllTxt1.getLayoutParams();
		 params21.leftMargin = (int)(60 * scale);
		 acctPrfllTxt1.setLayoutParams(params21);
		 acctPrfllTxt1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

		 RelativeLayout.LayoutParams params22 = (RelativeLayout.LayoutParams) eNotifications.getLayoutParams();
		 params22.width=(int)(200* scale);
		 eNotifications.setLayoutParams(params22);
		 TextView eNotificationsTxt1=(TextView) findViewById(R.id.eNotificationsText);
		 RelativeLayout.LayoutParams params23 = (RelativeLayout.LayoutParams) eNotificationsTxt1.getLayoutParams();
		 params23.leftMargin = (int)(60 * scale);
		 eNotificationsTxt1.setLayoutParams(params23);
		 eNotificationsTxt1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

		 RelativeLayout.LayoutParams params24 = (RelativeLayout.LayoutParams) autoPay.getLayoutParams();
		 params24.width=(int)(200* scale);
		 autoPay.setLayoutParams(params24);
		 TextView autoPayTxt1=(TextView) findViewById(R.id.autoPayText);
		 RelativeLayout.LayoutParams params25 = (RelativeLayout.LayoutParams) autoPayTxt1.getLayoutParams();
		 params25.leftMargin = (int)(60 * scale);
		 autoPayTxt1.setLayoutParams(params25);
		 autoPayTxt1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

		 RelativeLayout.LayoutParams params26 = (RelativeLayout.LayoutParams) levelizedbilling.getLayoutParams();
		 params26.width=(int)(200* scale);
		 levelizedbilling.setLayoutParams(params26);
		 TextView levBilngTxt=(TextView) findViewById(R.id.levelizedBillingText);
		 RelativeLayout.LayoutParams params27 = (RelativeLayout.LayoutParams) levBilngTxt.getLayoutParams();
		 params27.leftMargin = (int)(60 * scale);
		 levBilngTxt.setLayoutParams(params27);
		 levBilngTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

		 ImageView imageaaa=(ImageView) findViewById(R.id.accbutton3);
		 ImageView imagebbb=(ImageView) findViewById(R.id.billbutton3);
		 ImageView imageccc=(ImageView) findViewById(R.id.paybutton3);
		 ImageView imageddd=(ImageView) findViewById(R.id.payhisbutton3);
		 ImageView imageeee=(ImageView) findViewById(R.id.usagebutton3);
		 ImageView imagefff=(ImageView) findViewById(R.id.outagebutton3);
		 ImageView imageggg=(ImageView) findViewById(R.id.alertsbutton3);
		 ImageView mtrImg=(ImageView) findViewById(R.id.mterArrow);
		 ImageView estImg=(ImageView) findViewById(R.id.estBilArrow);
		 ImageView acctPrflImg=(ImageView) findViewById(R.id.acctPrflArrow);
		 ImageView enotImg=(ImageView) findViewById(R.id.eNotificationsArrow);
		 ImageView autoPayImg=(ImageView) findViewById(R.id.autoPayArrow);
		 ImageView levBlngImg=(ImageView) findViewById(R.id.levelizedBillingArrow);
		 
		 
		 // All arrows, including those of the six layout entries, are hidden, so in this mode the
		 // entries show only icon and label.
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
	 * Hides menu entries the account or the app settings do not allow; it only ever hides the
	 * navigation buttons and never shows them again. The meter reading and estimated bill entries
	 * are the exception and are set to either state.
	 */
	protected void checkOptions() {
	try{	

		// contains is used, so any setting holding a 0 digit, such as "0" or "10", hides the
		// outage entry.
		if (Data.Account.AppSettings[0][3].contains("0")) {

	    	outagebutton.setVisibility(View.GONE);
			ImageView imagef = (ImageView) findViewById(R.id.outagebutton1);
			ImageView imagefff = (ImageView) findViewById(R.id.outagebutton3);
			TextView imageff = (TextView) findViewById(R.id.outagebutton2);

			imagef.setVisibility(View.GONE);
			imagefff.setVisibility(View.GONE);
			imageff.setVisibility(View.GONE);
			

		} else {
			// This status test is a case-sensitive contains, so "INACTIVE ACCOUNT" matches while
			// "Inactive" does not.
			if (Data.Account.accountname[pos][2].contains("INACTIVE")
					|| Data.Account.accountname[pos][2].contains("NEW APPLICANT")
					|| Data.Account.accountname[pos][2].contains("PREVIOUS ACCOUNT")) {
				outagebutton.setVisibility(View.GONE);
				ImageView imagef = (ImageView) findViewById(R.id.outagebutton1);
				ImageView imagefff = (ImageView) findViewById(R.id.outagebutton3);
				TextView imageff = (TextView) findViewById(R.id.outagebutton2);

				imagef.setVisibility(View.GONE);
				imagefff.setVisibility(View.GONE);
				imageff.setVisibility(View.GONE);

			}

		}

		if (Data.Account.AppSettings[0][4].contains("0")) {

			usagebutton.setVisibility(View.GONE);
			ImageView imagee = (ImageView) findViewById(R.id.usagebutton1);
			TextView imageee = (TextView) findViewById(R.id.usagebutton2);
			ImageView imageeee = (ImageView) findViewById(R.id.usagebutton3);

			imagee.setVisibility(View.GONE);
			imageee.setVisibility(View.GONE);
			imageeee.setVisibility(View.GONE);

		}

		// parseInt throws on an empty or non-numeric setting, which skips only the alerts check.
		try {
		// Unlike the outage check, the status test here trims and upper-cases and needs an exact
		// match, so " inactive " hides alerts; "NEW APPLICANT" hides outage but does not hide
		// alerts.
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
		} catch (NumberFormatException e) {
		}
		
	 	// With the parameter at 0 both entries are hidden no matter what the account row holds;
	 	// otherwise column 13 of the account row decides.
	 	if(Data.Account.INT_COOPPARM_19!=0) {
			
			// Only a column-13 value starting with 'a' or 'A' shows meter reading and estimated
			// bill. An empty value hides them.
			if(Data.Account.accountname[pos][13].trim().toLowerCase().startsWith("a")){
				
				meterRead.setVisibility(View.VISIBLE);
				
				estimatBill.setVisibility(View.VISIBLE);
			}
			else{
				
				meterRead.setVisibility(View.GONE);
				
				estimatBill.setVisibility(View.GONE);
			}
			
        }
		else{
			
			meterRead.setVisibility(View.GONE);
			
			estimatBill.setVisibility(View.GONE);
		}
		
	   // eNotifications stays visible only when ENotificationFlag is 1, at least one of
	   // SECONDPARM_105 and SECONDPARM_108 is "E", and each enabled channel is backed. For
	   // example, 105 "E", 108 not "E", EBillParm 1 and EDelinquentParm 0 keeps it; 105 "E", 108
	   // not "E", EBillParm 0 and EDelinquentParm 1 fails the last clause and hides it.
	   if(!(Data.Account.ENotificationFlag==1&&(Data.Account.SECONDPARM_105.trim().equals("E")||Data.Account.SECONDPARM_108.trim().equals("E"))&&(Data.Account.EBillParm==1||Data.Account.EDelinquentParm==1)&&(Data.Account.SECONDPARM_105.trim().equals("E")||Data.Account.EDelinquentParm==1)&&(Data.Account.SECONDPARM_108.trim().equals("E")||Data.Account.EBillParm==1)))
	   {
		   eNotifications.setVisibility(View.GONE);
		   
	   } 
	   if(Data.Account.AutoPayFlag==0)
		{
		   autoPay.setVisibility(View.GONE);
			
		}
	 
	   // The entry for this screen is hidden only when both billing types are off, matching the
	   // tab setup in onCreate, which always leaves one tab visible.
	   if(Data.Account.levelBlngParm==0&&Data.Account.budgetBlngParm==0)
		{
		   levelizedbilling.setVisibility(View.GONE);
			
		}
	   
	}catch(Exception e){}
		

	}
	
	
	/**
	 * Used by the options toggle to close the portrait menu; it hides the seven buttons and meter
	 * reading but leaves estimated bill and the other layout entries unchanged.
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
	 * Only landscape and portrait are handled; any other reported orientation leaves the current
	 * layout and the potrait flag unchanged.
	 */
	@Override
	public void onConfigurationChanged(android.content.res.Configuration newConfig) {

		super.onConfigurationChanged(newConfig);

		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

			// potrait is updated before the layout method runs because that method calls
			// visibleOptionTextImage, which reads it.
			potrait=false;
			 changeOrientationLayoutLandscape();
			
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

			potrait=true;
			changeOrientationLayoutPortrait();
		 
		}
	 }

}
