/*
 * Builds an account screen with two tabs, E-Bill and E-Delinquent, each hosting its own activity
 * that is started with the same account extras, next to a side menu of navigation entries.
 * onCreate reads the account extras and copies them into static TabActvtsMngr fields and into the
 * intntValues map given to NavigationListener. It then creates both tabs and uses Data.Account
 * parameters to decide which tab is hidden and which starts selected. Screen shape picks a layout:
 * landscape keeps the menu open with the options button disabled, while portrait collapses the
 * menu behind the options button, whose clicks flip the show field. Every path that reveals menu
 * entries calls checkOptions afterwards so entries disabled by settings or account status are
 * hidden again, and setArchosUi resizes the menu when Data.Account.archosRes is set.
 */
package com.telvonex.smartapps.xlarge;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import com.telvonex.smartapps.Data;
import com.telvonex.smartapps.R;
import com.telvonex.smartapps.actvtmangngservs.TabActvtsMngr;
import com.telvonex.smartapps.util.AlertBoxes;
import com.telvonex.smartapps.util.NavigationListener;
import com.telvonex.smartapps.util.UtilMethods;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Relies on TabActvtsMngr for getTabHost, for the static account fields and for the intntValues,
 * app_Preferences and setLocations fields that onCreate fills before navigation is wired.
 */
public class ENotificationTab_xlarge  extends TabActvtsMngr{
	
	/**
	 * Display size in raw pixels, read once in onCreate, where width greater than height selects
	 * the landscape layout; onConfigurationChanged does not refresh these values.
	 */
	int width,height;
	/**
	 * Scroll container of the side menu: shown in landscape, made INVISIBLE by the portrait
	 * layout, and switched between VISIBLE and GONE by the options button.
	 */
	ScrollView backbackground;
	Button accbutton,billbutton,paybutton,payhisbutton,usagebutton,outagebutton,alertsbutton,optionsbutton;
	/**
	 * Static, so once filled from the first intent's extras the lists are shared by later
	 * instances and are not reloaded while they are non-null.
	 */
	public static ArrayList<String[]> ebillTypes=null,edilnqTypes=null;
	/**
	 * Display density used to turn dp values into pixels, e.g. 222 dp at density 1.5 gives a 333
	 * px margin.
	 */
	float scale;
	SharedPreferences app_Preferences;
	RelativeLayout meterRead,estimatBill,accountProfile,eNotifications, autoPay, levelizedbilling;
	AlertBoxes alBoxes	;
	RelativeLayout.LayoutParams parms2;
	/**
	 * show is true when the next options tap should reveal the menu and false when it should hide
	 * it; potrait records the active layout and is read by visibleOptionTextImage.
	 */
	boolean show,potrait;
	String mtrReadDtls,eBillData;
	/**
	 * Index of the current account, used as the row into Data.Account.accountname by checkOptions;
	 * stays 0 when the intent has no extras.
	 */
	int pos;
	/**
	 * Account values under the keys accL, accno, mbrsep, pos and eBillData, with hrdwrId added
	 * later; the same map is handed to NavigationListener and to the superclass field.
	 */
	HashMap<String, Object> intntValues;
	
	public String setLocations,setProfile;
	String mbrsep,accno,accountInfo,accL,hrdwrId;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any findViewById call below, since every view lookup depends on this
		// layout.
		setContentView(R.layout.enotificationstab);
	
		// Keeps the soft keyboard closed when the screen opens.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		try
		{
			// The previous default handler is captured so the handler below can log the crash and
			// then pass it on, keeping the platform's normal crash behaviour.
			final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			// Set only on the thread running onCreate, so crashes on other threads go straight to
			// the default handler.
			Thread.currentThread().setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

				@Override
				public void uncaughtException(Thread paramThread, Throwable paramThrowable) {
					 Log.e("Alerts...", "Errror", paramThrowable);
					 if (defaultHandler != null) {
						 defaultHandler.uncaughtException(paramThread, paramThrowable);
					 }
				}
			});
		}
		catch(SecurityException s)
		{
			Log.getStackTraceString(s);
		}
		// Records in shared Data.Account state that this screen was not reached from the account
		// list, together with its activity code; the same two assignments are repeated further
		// down.
		Data.Account.fromAcctList = false;
		Data.Account.currentActivity = 13;
		Bundle extras = getIntent().getExtras();

		// Without extras the account strings stay null and pos stays 0.
		if (extras != null) {

			accL = extras.getString("AccountList");
			accno = extras.getString("AccountNo");
			mbrsep = extras.getString("mbrsep");
			pos = extras.getInt("position");
			eBillData = extras.getString("eBillData");

		}

		// Copies the account values into TabActvtsMngr's static fields so code reading them there
		// sees this account.
		TabActvtsMngr.accL=accL;
		TabActvtsMngr.accno=accno;
		TabActvtsMngr.mbrsep=mbrsep;
		TabActvtsMngr.pos=pos;
		TabActvtsMngr.eBillData=eBillData;

		
		// Loaded only while null, so a later intent carrying different lists does not replace the
		// ones already held.
		if(ebillTypes==null){
			ebillTypes=(ArrayList<String[]>)extras.getSerializable("ebillTypes");
		}
		if(edilnqTypes==null){
			edilnqTypes=(ArrayList<String[]>)extras.getSerializable("edeliquentTypes");
		}
		
		for(int i=0;i<ebillTypes.size();i++){
			ebillTypes.get(i);
		}
		
		new UtilMethods();

		// Built before the navigation listener exists; hrdwrId is added to it inside the try block
		// below.
		intntValues = new HashMap<String, Object>();
		
		intntValues.put("accL", accL);
		intntValues.put("accno",accno);
		intntValues.put("mbrsep",mbrsep);
		intntValues.put("pos",pos);
		intntValues.put("eBillData", eBillData);

		alBoxes = new AlertBoxes();
		Data.Account.fromAcctList = false;
		Data.Account.currentActivity = 13;
		// getWidth and getHeight give the display size in pixels as it is at creation time.
		Display d = getWindowManager().getDefaultDisplay();

		width = d.getWidth();
		height = d.getHeight();

		backbackground = (ScrollView) findViewById(R.id.backfillbutton);
		backbackground.setVerticalScrollBarEnabled(false);
		backbackground.setHorizontalScrollBarEnabled(false);
		// Alpha 230 of 255 leaves the menu background slightly see-through.
		backbackground.getBackground().setAlpha(230);

		TextView labelname = (TextView) findViewById(R.id.accountname);

		labelname.setText("E-Notifications");
		scale = getResources().getDisplayMetrics().density;
		
		// With archosRes set the title moves right by 222 dp, e.g. 444 px at density 2.
		if (Data.Account.archosRes){
			LayoutParams params = (LayoutParams) labelname.getLayoutParams();
			params.leftMargin = (int) (222 * scale);
			labelname.setLayoutParams(params);
		}
		TextView acct = (TextView) findViewById(R.id.accountno);
		// The account label shows mbrsep rather than accno.
		acct.setText(mbrsep);
		
		app_Preferences = PreferenceManager.getDefaultSharedPreferences(this);
		setLocations = app_Preferences.getString("prefLocations", null);
		setProfile = app_Preferences.getString("ProfileName", null);
		// With saved locations the text is copied into Data.Account and callGetLocation keeps its
		// current value; with none saved, callGetLocation becomes true.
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
		
		
		
		/* TabHost will have Tabs */
		getResources();
		// Final because the tab change listener below reads it.
		final TabHost tabHost = getTabHost();

		/*
		 * TabSpec used to create a new tab. By using TabSpec only we can able
		 * to setContent to the tab. By using TabSpec setIndicator() we can set
		 * name to tab.
		 */

		TabSpec firstTabSpec;
		// The first tab hosts Ebill_xlarge and passes on the five extras this activity was started
		// with, under the same keys.
		Intent i = new Intent().setClass(ENotificationTab_xlarge.this,Ebill_xlarge.class);
		i.putExtra("AccountList",accL);
		i.putExtra("mbrsep",mbrsep);
		i.putExtra("AccountNo",accno);
		i.putExtra("position",pos);
		i.putExtra("eBillData", eBillData);
		
		String tag="E-Bill";
		// A custom indicator view replaces the default tab label so the inflated tabs_bg layout
		// supplies the look.
		View tabview = createTabView(tabHost.getContext(), tag);
		
		firstTabSpec = tabHost.newTabSpec(tag).setIndicator(tabview)
		.setContent(i);
		
		tabHost.addTab(firstTabSpec);
		
		// The second tab hosts EDelinquent_xlarge with the same five extras.
		Intent i1 = new Intent().setClass(ENotificationTab_xlarge.this,EDelinquent_xlarge.class);
		i1.putExtra("AccountList",accL);
		i1.putExtra("mbrsep",mbrsep);
		i1.putExtra("AccountNo",accno);
		i1.putExtra("position",pos);
		i1.putExtra("eBillData", eBillData);
		
				tag="E-Delinquent";
		
		tabview = createTabView(tabHost.getContext(), tag);
		
		TabSpec secondTabSpec;
		secondTabSpec = tabHost.newTabSpec(tag).setIndicator(tabview)
		.setContent(i1);
		
	
		tabHost.addTab(secondTabSpec);
		// Both indicators are forced to 400 px wide, a raw pixel value not scaled by density; this
		// must follow both addTab calls or child 1 would not exist yet.
		tabHost.getTabWidget().getChildAt(0).getLayoutParams().width=400;
		tabHost.getTabWidget().getChildAt(1).getLayoutParams().width=400;
		
		// E-Bill shows only when SECONDPARM_105 trims to "E" and EBillParm is 1; E-Delinquent then
		// also needs SECONDPARM_108 "E" and EDelinquentParm 1. When E-Bill fails, E-Delinquent is
		// shown and selected without checking its own parameters.
		if(Data.Account.SECONDPARM_105.trim().equals("E") && Data.Account.EBillParm==1){
			
			if(Data.Account.SECONDPARM_108.trim().equals("E") && Data.Account.EDelinquentParm == 1){
				// Black marks the selected tab and the other colour the unselected one, the same
				// pair the change listener uses.
				tabHost.getTabWidget().getChildAt(0).setBackgroundColor(Color.parseColor("#000000"));
				tabHost.getTabWidget().getChildAt(1).setBackgroundColor(Color.parseColor("#1A5884"));
				tabHost.setCurrentTab(0);
			}else{
				// Hiding child 1 removes only its indicator; tab 0 stays current.
				tabHost.getTabWidget().getChildAt(1).setVisibility(View.GONE);
				tabHost.getTabWidget().getChildAt(0).setBackgroundColor(Color.parseColor("#000000"));
				tabHost.getTabWidget().getChildAt(1).setBackgroundColor(Color.parseColor("#1A5884"));
				tabHost.setCurrentTab(0);
			}
			
		}else{
			// E-Bill's indicator is hidden and tab 1 made current, so the E-Delinquent activity is
			// the one displayed.
			tabHost.getTabWidget().getChildAt(0).setVisibility(View.GONE);
			tabHost.getTabWidget().getChildAt(1).setBackgroundColor(Color.parseColor("#000000"));
			tabHost.getTabWidget().getChildAt(0).setBackgroundColor(Color.parseColor("#1A5884"));
			tabHost.setCurrentTab(1);
		}
		
		// Paints every indicator as unselected and then the current one as selected, so after each
		// change exactly one tab carries the selected colour.
		tabHost.setOnTabChangedListener(new OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				for(int i=0;i<tabHost.getTabWidget().getChildCount();i++){
					tabHost.getTabWidget().getChildAt(i).setBackgroundColor(Color.parseColor("#1A5884")); //unselected
				}
				tabHost.getTabWidget().getChildAt(tabHost.getCurrentTab()).setBackgroundColor(Color.parseColor("#000000")); // selected
			}
		});
		
		// Fills the hrdwrId field with the device ANDROID_ID; the map entry added later comes from
		// a second read into a local variable of the same name.
		hrdwrId = android.provider.Settings.System.getString(getContentResolver(),android.provider.Settings.Secure.ANDROID_ID);
		// Width equal to height counts as portrait here.
		if ( width > height) {
			potrait = false;
			changeOrientationLayoutLandscape();
		} else {
			potrait = true;
			changeOrientationLayoutPortrait();
		}
		
		// Any exception while finding views or wiring listeners is swallowed, so a missing view
		// leaves the remaining entries without a listener.
		try {

			optionsbutton = (Button) findViewById(R.id.options);
			accbutton = (Button) findViewById(R.id.accbutton);
			billbutton = (Button) findViewById(R.id.billbutton);
			paybutton = (Button) findViewById(R.id.paybutton);
			payhisbutton = (Button) findViewById(R.id.payhisbutton);
			usagebutton = (Button) findViewById(R.id.usagebutton);
			outagebutton = (Button) findViewById(R.id.outagebutton);
			alertsbutton = (Button) findViewById(R.id.alertsbutton);
			Button home = (Button) findViewById(R.id.home);
			final Button signout = (Button) findViewById(R.id.signout);

			meterRead = (RelativeLayout) findViewById(R.id.MeterReading);
			estimatBill = (RelativeLayout) findViewById(R.id.estimatBill);
			accountProfile = (RelativeLayout) findViewById(R.id.acctPrfl);
			eNotifications = (RelativeLayout) findViewById(R.id.eNotifications);
			autoPay = (RelativeLayout) findViewById(R.id.autoPay);
			levelizedbilling = (RelativeLayout ) findViewById(R.id.levelizedBilling);
			
			// Highlights this screen's own menu entry.
			eNotifications.setBackgroundResource(R.drawable.button);
			
			String hrdwrId = android.provider.Settings.System.getString(getContentResolver(),android.provider.Settings.Secure.ANDROID_ID);
			
			// hrdwrId goes into the map before the listener below is built from it.
			intntValues.put("hrdwrId",hrdwrId);
			
			
			// The superclass fields are filled before the listener is created so both work from
			// the same map and preferences.
			super.intntValues = intntValues;
			super.app_Preferences = app_Preferences;
			super.setLocations = setLocations;
			//This class will contain navigation listeners
			NavigationListener NavBarListener = new NavigationListener(ENotificationTab_xlarge.this,intntValues);			
			
			// One shared listener serves every menu entry plus home and sign-out; eNotifications
			// gets none, and optionsbutton gets its own listener below.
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
			levelizedbilling.setOnClickListener(NavBarListener);
			
			home.setOnClickListener(NavBarListener);
			signout.setOnClickListener(NavBarListener);

		} catch (Exception e) {
			
		}

		// Landscape keeps the menu open with options disabled; portrait enables options, clears
		// the entry icons and labels, and sets show so the first tap reveals them.
		if (width > height) {
			eNotifications.setBackgroundResource(R.drawable.button);
			backbackground.setVisibility(View.VISIBLE);
			optionsbutton.setEnabled(false);

		} else {
			optionsbutton.setEnabled(true);
			clearOptionTextImage();
			show = true;
		}
		// Repeats the hiding of the navigation buttons that changeOrientationLayoutPortrait
		// already did for portrait.
		if (width < height) {
			eNotifications.setBackgroundResource(R.drawable.button);
			accbutton.setVisibility(View.GONE);
			billbutton.setVisibility(View.GONE);
			paybutton.setVisibility(View.GONE);
			payhisbutton.setVisibility(View.GONE);
			usagebutton.setVisibility(View.GONE);
			outagebutton.setVisibility(View.GONE);
			alertsbutton.setVisibility(View.GONE);
		} else {
			eNotifications.setBackgroundResource(R.drawable.button);
		}
		
		try {
			// Runs after the layout choices above so settings-driven hiding overrides the
			// visibility they set.
			checkOptions();
		} catch (Exception e) {
		}
	
		optionsbutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (show) {

					// The reveal path makes every button visible first and then calls
					// checkOptions, so entries disabled by settings or account status disappear
					// again; reversing that order would leave them showing.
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

					// The hide path uses optionsGone for the buttons and clearOptionTextImage for
					// their icons, labels and the meter entry before hiding the background.
					optionsGone();
					clearOptionTextImage();
					backbackground.setVisibility(View.GONE);
					show = true;

				}

			}
		});
	
	}
	
	
	
	
	/**
	 * Views are looked up again here because onCreate calls this before its try block assigns the
	 * fields. The info panel is anchored right of the menu by adding the rule to its existing
	 * params object in place.
	 */
	private void changeOrientationLayoutLandscape() {
		optionsbutton = (Button) findViewById(R.id.options);
		
		RelativeLayout accountInfoLayout = (RelativeLayout) findViewById(R.id.accountinfolayout);
		RelativeLayout.LayoutParams Params = (RelativeLayout.LayoutParams) accountInfoLayout.getLayoutParams();
		Params.addRule(RelativeLayout.RIGHT_OF, R.id.menulayout);
		
		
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
		levelizedbilling = (RelativeLayout ) findViewById(R.id.levelizedBilling);
		
		// Every entry is shown first so that checkOptions, called afterwards, decides which ones
		// to hide.
		backbackground.setVisibility(View.VISIBLE);
		accbutton.setVisibility(View.VISIBLE);
		billbutton.setVisibility(View.VISIBLE);
		paybutton.setVisibility(View.VISIBLE);
		payhisbutton.setVisibility(View.VISIBLE);
		usagebutton.setVisibility(View.VISIBLE);
		outagebutton.setVisibility(View.VISIBLE);
		alertsbutton.setVisibility(View.VISIBLE);
		meterRead.setVisibility(View.VISIBLE);
		
		// potrait is already false on every call, so visibleOptionTextImage shows the third icon
		// set unless setArchosUi hides it below.
		visibleOptionTextImage();
		checkOptions();
		// setArchosUi runs last so its widths, margins and hidden arrows override the defaults
		// just applied.
		if (Data.Account.archosRes) {
			setArchosUi();
			
		}
		// Options is disabled because the menu stays open in landscape.
		optionsbutton.setEnabled(false);
	}

	/**
	 * checkOptions runs before the entries are hidden, so meterRead ends GONE whatever
	 * checkOptions decided, while estimatBill keeps the visibility checkOptions gave it.
	 */
	private void changeOrientationLayoutPortrait() {
		optionsbutton = (Button) findViewById(R.id.options);
		
		clearOptionTextImage();
		checkOptions();
		RelativeLayout accountInfoLayout = (RelativeLayout) findViewById(R.id.accountinfolayout);
		RelativeLayout.LayoutParams Params = (RelativeLayout.LayoutParams) accountInfoLayout.getLayoutParams();
		// An anchor of 0 removes the RIGHT_OF rule, so the account panel no longer sits beside the
		// menu.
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
		meterRead = (RelativeLayout) findViewById(R.id.MeterReading);
		estimatBill = (RelativeLayout) findViewById(R.id.estimatBill);
		eNotifications = (RelativeLayout) findViewById(R.id.eNotifications);
		
		autoPay = (RelativeLayout) findViewById(R.id.autoPay);
		accountProfile = (RelativeLayout) findViewById(R.id.acctPrfl);
		levelizedbilling = (RelativeLayout ) findViewById(R.id.levelizedBilling);
		
		accbutton.setVisibility(View.GONE);
		billbutton.setVisibility(View.GONE);
		paybutton.setVisibility(View.GONE);
		payhisbutton.setVisibility(View.GONE);
		usagebutton.setVisibility(View.GONE);
		outagebutton.setVisibility(View.GONE);
		alertsbutton.setVisibility(View.GONE);
		meterRead.setVisibility(View.GONE);
		// INVISIBLE keeps the menu's space in the layout, unlike the GONE the options toggle uses.
		backbackground.setVisibility(View.INVISIBLE);
		optionsbutton.setEnabled(true);
		if (Data.Account.archosRes) {
			setArchosUi();
			
		}
		// Resets the toggle so the first options tap after rotating reveals the menu.
		show = true;
	}
	
	/**
	 * Shows the first icon (suffix 1) and label (suffix 2) of all seven navigation buttons; the
	 * third icon set (suffix 3) is hidden when archosRes is set in portrait and shown otherwise.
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
	}
	
	/**
	 * Hides all three icon and label sets of the seven buttons plus the MeterReading entry, but
	 * leaves the buttons themselves as they are.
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
		
		RelativeLayout meterReadbutton = (RelativeLayout) findViewById(R.id.MeterReading);
		meterReadbutton.setVisibility(View.GONE);

	}
	
	/**
	 * Inflates the tab indicator with no parent and sets its text; TabHost attaches the returned
	 * view when the spec is added.
	 */
	private static View createTabView(final Context context, final String text) {
		View view = LayoutInflater.from(context).inflate(R.layout.tabs_bg, null);
		TextView tv = (TextView) view.findViewById(R.id.tabsText);
		tv.setText(text);
		return view;
	}
	
	
	/**
	 * Widens the menu, the options button and every entry to 200 dp and indents each entry's text
	 * by 60 dp, e.g. 300 px and 90 px at density 1.5. Text sizes become 16 sp, 20 sp for options,
	 * and all arrow images are hidden. Each cast to RelativeLayout.LayoutParams requires the
	 * view's parent to be a RelativeLayout.
	 */
	public void setArchosUi() {

		// Recomputed locally from the display density, so this does not depend on onCreate having
		// set the scale field.
		float scale = getResources().getDisplayMetrics().density;
		RelativeLayout bannerlayout = (RelativeLayout) findViewById(R.id.menulayout);
		System.out.println("relLayoutOfMenuBar created..");

		LayoutParams params1 = (LayoutParams) bannerlayout.getLayoutParams();
		params1.width = (int) (200 * scale);
		bannerlayout.setLayoutParams(params1);
		System.out.println("relLayoutOfMenuBar layout sett..");

		TextView accbutton2 = (TextView) findViewById(R.id.accbutton2);
		TextView billbutton2 = (TextView) findViewById(R.id.billbutton2);
		TextView paybutton2 = (TextView) findViewById(R.id.paybutton2);
		TextView payhisbutton2 = (TextView) findViewById(R.id.payhisbutton2);
		TextView usagebutton2 = (TextView) findViewById(R.id.usagebutton2);
		TextView outagebutton2 = (TextView) findViewById(R.id.outagebutton2);
		TextView alertsbutton2 = (TextView) findViewById(R.id.alertsbutton2);
		TextView mtrText = (TextView) findViewById(R.id.meterText);
		TextView estBilText = (TextView) findViewById(R.id.estBilText);
		TextView acctPrfllText = (TextView) findViewById(R.id.acctPrfllText);
		TextView eNotificationsText = (TextView) findViewById(R.id.eNotificationsText);
		TextView autoPayText = (TextView) findViewById(R.id.autoPayText);

		// Uses the field views, so the orientation methods must have looked them up before this
		// runs.
		params1 = (LayoutParams) optionsbutton.getLayoutParams();
		params1.width = (int) (200 * scale);
		optionsbutton.setLayoutParams(params1);

		optionsbutton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

		params1 = (LayoutParams) accbutton.getLayoutParams();
		params1.width = (int) (200 * scale);
		accbutton.setLayoutParams(params1);

		params1 = (LayoutParams) accbutton2.getLayoutParams();
		params1.leftMargin = (int) (60 * scale);
		accbutton2.setLayoutParams(params1);

		accbutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

		params1 = (LayoutParams) billbutton.getLayoutParams();
		params1.width = (int) (200 * scale);
		billbutton.setLayoutParams(params1);

		params1 = (LayoutParams) billbutton2.getLayoutParams();
		params1.leftMargin = (int) (60 * scale);
		billbutton2.setLayoutParams(params1);
		billbutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

		params1 = (LayoutParams) paybutton.getLayoutParams();
		params1.width = (int) (200 * scale);
		paybutton.setLayoutParams(params1);

		params1 = (LayoutParams) paybutton2.getLayoutParams();
		params1.leftMargin = (int) (60 * scale);
		paybutton2.setLayoutParams(params1);
		paybutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

		params1 = (LayoutParams) payhisbutton.getLayoutParams();
		params1.width = (int) (200 * scale);
		payhisbutton.setLayoutParams(params1);

		params1 = (LayoutParams) payhisbutton2.getLayoutParams();
		params1.leftMargin = (int) (60 * scale);
		payhisbutton2.setLayoutParams(params1);
		payhisbutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

		params1 = (LayoutParams) usagebutton.getLayoutParams();
		params1.width = (int) (200 * scale);
		usagebutton.setLayoutParams(params1);

		params1 = (LayoutParams) usagebutton2.getLayoutParams();
		params1.leftMargin = (int) (60 * scale);
		usagebutton2.setLayoutParams(params1);
		usagebutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

		params1 = (LayoutParams) outagebutton.getLayoutParams();
		params1.width = (int) (200 * scale);
		outagebutton.setLayoutParams(params1);

		params1 = (LayoutParams) outagebutton2.getLayoutParams();
		params1.leftMargin = (int) (60 * scale);
		outagebutton2.setLayoutParams(params1);
		outagebutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

		params1 = (LayoutParams) alertsbutton.getLayoutParams();
		params1.width = (int) (200 * scale);
		alertsbutton.setLayoutParams(params1);

		params1 = (LayoutParams) alertsbutton2.getLayoutParams();
		params1.leftMargin = (int) (60 * scale);
		alertsbutton2.setLayoutParams(params1);
		alertsbutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

		params1 = (LayoutParams) meterRead.getLayoutParams();
		params1.width = (int) (200 * scale);
		meterRead.setLayoutParams(params1);

		params1 = (LayoutParams) mtrText.getLayoutParams();
		params1.leftMargin = (int) (60 * scale);
		mtrText.setLayoutParams(params1);
		mtrText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

		params1 = (LayoutParams) estimatBill.getLayoutParams();
		params1.width = (int) (200 * scale);
		estimatBill.setLayoutParams(params1);

		params1 = (LayoutParams) estBilText.getLayoutParams();
		params1.leftMargin = (int) (60 * scale);
		estBilText.setLayoutParams(params1);
		estBilText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

		params1 = (LayoutParams) accountProfile.getLayoutParams();
		params1.width = (int) (200 * scale);
		accountProfile.setLayoutParams(params1);

		
		params1 = (LayoutParams) acctPrfllText.getLayoutParams();
		params1.leftMargin = (int) (60 * scale);
		acctPrfllText.setLayoutParams(params1);
		acctPrfllText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

		params1 = (LayoutParams) eNotifications.getLayoutParams();
		params1.width = (int) (200 * scale);
		eNotifications.setLayoutParams(params1);

		
		params1 = (LayoutParams) eNotificationsText.getLayoutParams();
		params1.leftMargin = (int) (60 * scale);
		eNotificationsText.setLayoutParams(params1);
		eNotificationsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

		params1 = (LayoutParams) autoPay.getLayoutParams();
		params1.width = (int) (200 * scale);
		autoPay.setLayoutParams(params1);

		
		params1 = (LayoutParams) autoPayText.getLayoutParams();
		params1.leftMargin = (int) (60 * scale);
		autoPayText.setLayoutParams(params1);
		autoPayText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		
		params1 = (LayoutParams) levelizedbilling.getLayoutParams();
		params1.width = (int) (200 * scale);
		levelizedbilling.setLayoutParams(params1);

		
		TextView levBilngTxt = (TextView) findViewById(R.id.levelizedBillingText);
		params1 = (LayoutParams) levBilngTxt.getLayoutParams();
		params1.leftMargin = (int) (60 * scale);
		levBilngTxt.setLayoutParams(params1);
		levBilngTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		
		
		
		// The arrows are hidden because the narrower menu has no room for them beside the enlarged
		// text.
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
	 * Hides entries from settings and account status, and can also show meter reading and
	 * estimated bill, so callers make entries visible first. The outer catch swallows any failure,
	 * e.g. pos outside accountname or a null setting, and skips every check after the failing one.
	 */
	protected void checkOptions() {

		// Outage is hidden when AppSettings[0][3] contains a '0' anywhere, so '10' hides it too;
		// otherwise the account status decides.
		try {

			// Outage button check
			if (Data.Account.AppSettings[0][3].contains("0")) {
				// Disabling outage button
				outagebutton.setVisibility(View.GONE);
				// Disabling image 1
				ImageView imagef = (ImageView) findViewById(R.id.outagebutton1);
				// Disabling image 2
				ImageView imagefff = (ImageView) findViewById(R.id.outagebutton3);
				// Disabling text
				TextView imageff = (TextView) findViewById(R.id.outagebutton2);

				// Each entry has a button, two icons and a label, and all four are hidden together
				// so no stray icon remains.
				imagef.setVisibility(View.GONE);
				imagefff.setVisibility(View.GONE);
				imageff.setVisibility(View.GONE);
			}

			else {

				// Column 2 of the account row holds the status; a match anywhere in the text, e.g.
				// "INACTIVE" inside a longer value, hides outage.
				if (Data.Account.accountname[pos][2].contains("INACTIVE")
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

			}

			// Usage follows the same contains-'0' rule as outage, on AppSettings[0][4], with no
			// status check.
			if (Data.Account.AppSettings[0][4].contains("0")) {

				usagebutton.setVisibility(View.GONE);
				// Disabling image 1
				ImageView imagee = (ImageView) findViewById(R.id.usagebutton1);
				// Disabling text
				TextView imageee = (TextView) findViewById(R.id.usagebutton2);
				// Disabling image 2
				ImageView imageeee = (ImageView) findViewById(R.id.usagebutton3);

				imagee.setVisibility(View.GONE);
				imageee.setVisibility(View.GONE);
				imageeee.setVisibility(View.GONE);
			}

			// Alerts button check
			try {
			// AppSettings[0][6] must parse as an integer; a blank or space-padded value such as "
			// 0" throws NumberFormatException, and the whole alerts check is skipped, leaving
			// alerts visible.
			if (Integer.parseInt(Data.Account.AppSettings[0][6]) == 0) {

				alertsbutton.setVisibility(View.GONE);
				// Disabling image 1
				ImageView imageg = (ImageView) findViewById(R.id.alertsbutton1);
				// Disabling text
				TextView imagegg = (TextView) findViewById(R.id.alertsbutton2);
				// Disabling image 2
				ImageView imageggg = (ImageView) findViewById(R.id.alertsbutton3);

				imageg.setVisibility(View.GONE);
				imagegg.setVisibility(View.GONE);
				imageggg.setVisibility(View.GONE);
			}

			else {

				// Unlike the outage check this needs an exact match after trim and uppercasing,
				// and NEW APPLICANT does not hide alerts.
				if (Data.Account.accountname[pos][2].trim().toUpperCase()
						.equals("INACTIVE")
						|| Data.Account.accountname[pos][2].trim()
								.toUpperCase()
								.equals("PREVIOUS ACCOUNT")) {

					alertsbutton.setVisibility(View.GONE);

					// Disabling image 1
					ImageView imageg = (ImageView) findViewById(R.id.alertsbutton1);
					// Disabling text
					TextView imagegg = (TextView) findViewById(R.id.alertsbutton2);
					// Disabling image 2
					ImageView imageggg = (ImageView) findViewById(R.id.alertsbutton3);

					imageg.setVisibility(View.GONE);
					imagegg.setVisibility(View.GONE);
					imageggg.setVisibility(View.GONE);
				}
			}

			} catch (NumberFormatException e) {
			}

			// Meter reading and estimated bill appear only when parameter 19 is non-zero and
			// column 13 starts with 'a' in any case. An empty column 13 counts as not starting
			// with 'a', so both entries are hidden.
			if (Data.Account.INT_COOPPARM_19 == 0
					|| !Data.Account.accountname[pos][13].trim().toLowerCase()
							.startsWith("a")) {
				meterRead.setVisibility(View.GONE);
				estimatBill.setVisibility(View.GONE);
			}
			else{
				// This is the only branch here that sets entries back to VISIBLE.
				meterRead.setVisibility(View.VISIBLE);
				estimatBill.setVisibility(View.VISIBLE);
				
			}
			
			// With ENotificationFlag 1, SECONDPARM_105 "E", SECONDPARM_108 not "E" and EBillParm
			// 1, the outer test passes and the inner one is (true) and (false or true), so the
			// entry stays visible.
			if(Data.Account.ENotificationFlag==1 && 
					(Data.Account.SECONDPARM_105.trim().equals("E") || Data.Account.SECONDPARM_108.trim().equals("E")) 
					&& (Data.Account.EBillParm ==1 || Data.Account.EDelinquentParm==1)){
				
				// With SECONDPARM_105 not "E" and EDelinquentParm 0, the first clause is false and
				// the entry is hidden even though the outer test passed.
				if((Data.Account.SECONDPARM_105.trim().equals("E") || Data.Account.EDelinquentParm==1)
						&&(Data.Account.SECONDPARM_108.trim().equals("E") || Data.Account.EBillParm ==1)){
				
					
					
				}else{
					eNotifications.setVisibility(View.GONE);
				}
			}
			else{
				eNotifications.setVisibility(View.GONE);
			}
			
			
			// AutoPay is hidden only when its flag is 0; nothing here shows it again.
			if(Data.Account.AutoPayFlag==0){
				
				autoPay.setVisibility(View.GONE);
			}
			
			// Levelized billing stays visible if either parameter is non-zero, e.g. levelBlngParm
			// 1 with budgetBlngParm 0.
			if(Data.Account.levelBlngParm==0 && Data.Account.budgetBlngParm==0){
				
				levelizedbilling.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			
		}

	}
	
	
	
	/**
	 * estimatBill, accountProfile, autoPay and levelizedbilling keep their state; icons and labels
	 * are cleared separately by clearOptionTextImage.
	 */
	protected void optionsGone() {  //Hides the option buttons
		
		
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
	 * Runs when the system delivers an orientation change to this activity instead of recreating
	 * it, and rebuilds the menu layout for the new orientation.
	 */
	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Orientations other than landscape or portrait leave the layout unchanged, and the width
		// and height fields keep their creation-time values.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

			potrait = false;
			changeOrientationLayoutLandscape();

		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

			potrait = true;
			changeOrientationLayoutPortrait();
		}
	}
}
