/*
 * Builds the extra-large-screen Auto-Pay screen: a tab host with a credit card tab and an e-check
 * tab, each a separate activity, beside a side navigation menu whose entries depend on static
 * settings in Account. onCreate reads the intent extras, copies them into a map and into static
 * TabActvtsMngr fields, builds the tabs and picks which are visible, then lays the screen out for
 * the current orientation and wires each menu entry to one NavigationListener. In landscape the
 * menu is always open; in portrait it stays collapsed behind an options button that toggles it
 * through the show flag. checkOptions mostly hides entries, so callers make entries visible first
 * and call it afterwards.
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
import android.widget.TextView;

import com.telvonex.smartapps.Data.Account;
import com.telvonex.smartapps.R;
import com.telvonex.smartapps.actvtmangngservs.TabActvtsMngr;
import com.telvonex.smartapps.util.AlertBoxes;
import com.telvonex.smartapps.util.NavigationListener;
import com.telvonex.smartapps.util.UtilMethods;

import java.util.ArrayList;
import java.util.HashMap;

public class AutoPay_xlarge extends TabActvtsMngr {
	/**
	 * Navigation buttons, looked up again by each orientation method, so these fields always point
	 * at views in the current content layout.
	 */
	Button outagebutton, accbutton, billbutton, paybutton, payhisbutton,
			usagebutton, alertsbutton, optionsbutton;

	/**
	 * Row layouts for the secondary menu entries; checkOptions decides which of them stay visible.
	 */
	RelativeLayout meterRead, estimatBill, accountProfile, eNotifications,
			autoPay,levelizedbilling;
	/**
	 * show is true while the portrait menu is collapsed, so the next options click expands it;
	 * potrait records the last orientation applied and is read by visibleOptionTextImage.
	 */
	boolean show, potrait;
	RelativeLayout.LayoutParams parms2;
	ScrollView backbackground;
	/**
	 * width and height are display pixels, used only to compare which is larger; pos is the row
	 * index into Account.accountname that checkOptions reads.
	 */
	int width, height,pos;
	/**
	 * Values copied from the intent extras and forwarded to both tab activities; they stay null
	 * when the screen was started without extras.
	 */
	String account = null, amount = null, accno,viewL = null,
			accL, mbrsep, CCProfile, ECheckProfile, mtrReadDtls, hrdwrId, eBillData;
	AlertBoxes alBoxes;
	String accountInfo;
	/**
	 * Holds accL, accno, mbrsep, pos and hrdwrId; the same map object is given to the superclass
	 * field and to NavigationListener.
	 */
	HashMap<String, Object> intntValues;
	public String setLocations;
	public String setProfile;
	SharedPreferences app_Preferences;
	public static ArrayList<String[]> ebillTypes;
	public static ArrayList<String[]> edilnqTypes;
	/**
	 * Display density, used to turn density-independent sizes into pixels.
	 */
	float scale;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.autopay);
		// Keeps the soft keyboard closed when the screen opens, even though the tab activities may
		// contain input fields.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// This handler logs an uncaught exception on the main thread under the tag shown and then
		// passes it on to the default handler.
		try {
			final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.currentThread().setUncaughtExceptionHandler(
					new Thread.UncaughtExceptionHandler() {
						public void uncaughtException(Thread t, Throwable e) {
							Log.e("Alerts...", "Errror", e);
							defaultHandler.uncaughtException(t, e);

						}
					});
		}

		catch (SecurityException e1) {
			Log.getStackTraceString(e1);
		}
		// Static Account state is set before the tabs are created, so the child activities started
		// by the tab host read these values.
		Account.fromAcctList = false;
		Account.currentActivity = 14;
		Bundle extras = getIntent().getExtras();
		// Without extras every string stays null and pos stays 0, so checkOptions then reads the
		// first account row.
		if (extras != null) {
			viewL =  extras.getString("viewmybill");
			accL =  extras.getString("AccountList");
			mbrsep = extras.getString("mbrsep");
			accno = extras.getString("AccountNo");
			pos =  extras.getInt("position");
			account = extras.getString("Account");
			amount = extras.getString("Amount");
		}
		new UtilMethods();
		// pos is stored boxed as an Integer under the key "pos".
		intntValues = new HashMap<String, Object>();
		intntValues.put("accL",accL);
		intntValues.put("accno", accno);
		intntValues.put("mbrsep", mbrsep);
		intntValues.put("pos", pos);
		alBoxes = new AlertBoxes();
		Account.currentActivity = 14;
		Account.fromAcctList=false;
		Account.currentActivity = 14;
		// The default display size at creation decides the first layout; later changes come
		// through onConfigurationChanged.
		final Display d = getWindowManager().getDefaultDisplay();
		width = d.getWidth();
		height = d.getHeight();
		// These static fields are shared by every activity that uses TabActvtsMngr, so the most
		// recent screen to set them defines the current account for all of them.
		TabActvtsMngr.accL=accL;
		TabActvtsMngr.accno=accno;
		TabActvtsMngr.mbrsep=mbrsep;
		TabActvtsMngr.pos=pos;
		backbackground = (ScrollView) (findViewById(R.id.backfillbutton));
		backbackground.setVerticalScrollBarEnabled(false);
		backbackground.setHorizontalScrollBarEnabled(false);
		// An alpha of 230 out of 255 leaves the scroll view background about 90 percent opaque.
		backbackground.getBackground().setAlpha(230);
		TextView labelname = (TextView) findViewById(R.id.accountname);
		labelname.setText("Auto-Pay");
		scale = getResources().getDisplayMetrics().density;
		// On screens flagged by Account.archosRes the title is shifted right by 222 dp; with a
		// density of 1.5 that is a left margin of 333 pixels.
		if(Account.archosRes)
		{
		    RelativeLayout.LayoutParams   p=(RelativeLayout.LayoutParams)labelname.getLayoutParams();
	           p.leftMargin=(int)(222*scale);
	          labelname.setLayoutParams(p);
		}
		TextView acct = (TextView) findViewById(R.id.accountno);
		acct.setText(mbrsep);
		getResources();
		TabHost tabHost = getTabHost(); // The activity TabHost
		TabHost.TabSpec spec; // Resusable TabSpec for each tab
		Intent intent = null;
		// The credit card tab is the only one that receives autoPayData, taken straight from the
		// incoming extras, or null when there were none.
		intent = new Intent()
				.setClass(this, AutoPay_CreditCard_xlarge.class);
		intent.putExtra("Account", account);
		intent.putExtra("Amount", amount);
		intent.putExtra("position", pos);
		intent.putExtra("mbrsep", mbrsep);
		intent.putExtra("AccountList", accL);
		intent.putExtra("autoPayData", extras != null ? extras.getString("autoPayData") : null);
		intent.putExtra("AccountNo", accno);

		// Initialize a TabSpec for each tab and add it to the TabHost
		String tag = "Credit Card";
		// Each tab indicator is a custom view inflated from tabs_bg, carrying the tag as its
		// label, so the tag doubles as the tab id and the visible text.
		View tabview = createTabView(tabHost.getContext(), tag);
		spec = tabHost.newTabSpec(tag).setIndicator(tabview).setContent(intent);
		tabHost.addTab(spec);

		// The e-check tab gets the same account extras as the credit card tab, but with
		// echeckprofile in place of autoPayData.
		intent = new Intent().setClass(this, AutoPay_Echeck_xlarge.class);
		intent.putExtra("Account", account);
		intent.putExtra("Amount", amount);
		intent.putExtra("mbrsep", mbrsep);
		intent.putExtra("position", pos);
		intent.putExtra("AccountList", accL);
		intent.putExtra("echeckprofile", ECheckProfile);
		intent.putExtra("AccountNo", accno);
		tag = "E-Check";
		tabview = createTabView(tabHost.getContext(), tag);
		spec = tabHost.newTabSpec(tag).setIndicator(tabview).setContent(intent);
		tabHost.addTab(spec);
		// Both indicators are forced to 400 raw pixels wide; the value is not scaled by density.
		tabHost.getTabWidget().getChildAt(0).getLayoutParams().width = 400;
		tabHost.getTabWidget().getChildAt(1).getLayoutParams().width = 400;
		// Exactly one branch applies, checked in order. Setting 7 containing "0" or AutoPayFlag 3
		// shows only the credit card tab; otherwise disblCrdCard or AutoPayFlag 2 shows only the
		// e-check tab and selects it; otherwise both show and tab 0 is selected. Black marks the
		// selected tab and #1A5884 an unselected one. Example: setting "1", AutoPayFlag 2 and
		// disblCrdCard false hide the credit card tab and open e-check.
		if (Account.AppSettings[0][7].contains("0") || Account.AutoPayFlag==3) {
			tabHost.getTabWidget().getChildAt(0).setBackgroundColor(Color.parseColor("#000000"));
			tabHost.getTabWidget().getChildAt(1).setVisibility(View.GONE);
		} else if (Account.disblCrdCard || Account.AutoPayFlag==2) // credit card disabled: only E-Check
		{
			tabHost.getTabWidget().getChildAt(0).setVisibility(View.GONE);
			tabHost.getTabWidget().getChildAt(1).setBackgroundColor( Color.parseColor("#000000"));
			tabHost.getTabWidget().getChildAt(0).setBackgroundColor( Color.parseColor("#1A5884"));
			tabHost.setCurrentTab(1);

		} else {
			tabHost.getTabWidget().getChildAt(0).setBackgroundColor( Color.parseColor("#000000"));

			tabHost.getTabWidget().getChildAt(1).setBackgroundColor( Color.parseColor("#1A5884"));
			tabHost.setCurrentTab(0);
		}
		// On every tab change all indicators are first reset to the unselected color, then the
		// current one is painted black. This keeps exactly one tab highlighted, including tabs
		// hidden by the branch above.
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			public void onTabChanged(String tabId) {
				for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
					tabHost.getTabWidget()
							.getChildAt(i)
							.setBackgroundColor(
									Color.parseColor("#1A5884")); // unselected
				}
				tabHost.getTabWidget().getChildAt(tabHost.getCurrentTab()).setBackgroundColor(Color.parseColor("#000000")); // selected tab
			}
		});
		// Saved locations and the profile name come from the default shared preferences. When
		// locations are stored they are copied into Account.locationDetails and callGetLocation
		// keeps its current value; when none are stored, callGetLocation is set to true.
		app_Preferences = PreferenceManager.getDefaultSharedPreferences(this);
		setLocations = app_Preferences.getString("prefLocations", null);
		setProfile = app_Preferences.getString("ProfileName", null);
		if (setLocations != null) {

			Account.locationDetails = setLocations;

			if (Account.callGetLocation) {
				Account.callGetLocation = true;
			} else {
				Account.callGetLocation = false;
			}
		} else {
			Account.callGetLocation = true;
		}
		// The device's ANDROID_ID is read from the system settings provider.
		hrdwrId = Settings.System.getString(getContentResolver(), "android_id");
		// A display wider than it is tall gets the landscape layout; a square display falls into
		// the portrait branch.
		if (width > height) {

			potrait = false;
			changeOrientationLayoutLandscape();
		} else {

			potrait = true;
			changeOrientationLayoutPortrait();

		}
		try {
			optionsbutton = (Button) findViewById(R.id.options);
			accbutton = (Button) findViewById(R.id.accbutton);
			billbutton = (Button) findViewById(R.id.billbutton);
			paybutton = (Button) findViewById(R.id.paybutton);
			payhisbutton = (Button) findViewById(R.id.payhisbutton);
			usagebutton = (Button) findViewById(R.id.usagebutton);
			outagebutton = (Button) findViewById(R.id.outagebutton);
			alertsbutton = (Button) findViewById(R.id.alertsbutton);
			Button home=(Button)findViewById(R.id.home);
			Button signout=(Button)findViewById(R.id.signout);
			meterRead = (RelativeLayout) findViewById(R.id.MeterReading);
			estimatBill = (RelativeLayout) findViewById(R.id.estimatBill);
			accountProfile = (RelativeLayout) findViewById(R.id.acctPrfl);
			eNotifications = (RelativeLayout) findViewById(R.id.eNotifications);
			autoPay = (RelativeLayout) findViewById(R.id.autoPay);
			levelizedbilling = (RelativeLayout) findViewById(R.id.levelizedBilling);

			// The Auto-Pay row is given the button background to mark it as the current entry in
			// the menu.
			autoPay.setBackgroundResource(R.drawable.button);
			String deviceId = Settings.System.getString(getContentResolver(),
					"android_id");
			// The id goes into the map before the map is passed to the superclass and to the
			// listener, so both receive it.
			intntValues.put("hrdwrId", deviceId);
			super.intntValues = intntValues;
			super.app_Preferences = app_Preferences;
			TabActvtsMngr.setLocations=setLocations;
			// A single listener instance serves all fourteen views, so it has to tell them apart
			// by the view it receives.
			NavigationListener NavBarListener = new NavigationListener(this,intntValues);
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
			eNotifications.setOnClickListener(NavBarListener);
			levelizedbilling.setOnClickListener(NavBarListener);
			home.setOnClickListener(NavBarListener);
			signout.setOnClickListener(NavBarListener);
		}catch (Exception e) {}
		
		// In landscape the menu is always open, so the options toggle is disabled; in portrait it
		// starts collapsed with show true, so the first click expands it.
		if (width > height) {
			autoPay.setBackgroundResource(R.drawable.button);
			backbackground.setVisibility(RelativeLayout.VISIBLE);
			optionsbutton.setEnabled(false);

		} else {
			optionsbutton.setEnabled(true);
			clearOptionTextImage();
			show = true;

		}
		// In portrait the navigation buttons are hidden again after wiring, matching the collapsed
		// state; when width equals height this branch is skipped, and the buttons keep the
		// visibility set by changeOrientationLayoutPortrait.
		if (width < height) {
			autoPay.setBackgroundResource(R.drawable.button);
			accbutton.setVisibility(RelativeLayout.GONE);
			billbutton.setVisibility(RelativeLayout.GONE);
			paybutton.setVisibility(RelativeLayout.GONE);
			payhisbutton.setVisibility(RelativeLayout.GONE);
			usagebutton.setVisibility(RelativeLayout.GONE);
			outagebutton.setVisibility(RelativeLayout.GONE);
			alertsbutton.setVisibility(RelativeLayout.GONE);
		} else {
			autoPay.setBackgroundResource(R.drawable.button);
		}
		// Menu filtering runs last, after every view has its starting visibility, because it
		// mostly only hides entries.
		try {
			checkOptions();
		}catch (Exception e) {}
		
		// The options button toggles the portrait menu. Expanding shows every entry and then calls
		// checkOptions to hide the disallowed ones again; collapsing hides the buttons, their
		// icons and labels, and the background.
		optionsbutton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				if (show) {
					accbutton.setVisibility(RelativeLayout.VISIBLE);
					billbutton.setVisibility(RelativeLayout.VISIBLE);
					paybutton.setVisibility(RelativeLayout.VISIBLE);
					payhisbutton.setVisibility(RelativeLayout.VISIBLE);
					usagebutton.setVisibility(RelativeLayout.VISIBLE);
					outagebutton.setVisibility(RelativeLayout.VISIBLE);
					alertsbutton.setVisibility(RelativeLayout.VISIBLE);
					// meterRead is made visible here unconditionally, and checkOptions right after
					// may hide it again based on the account settings.
					backbackground.setVisibility(RelativeLayout.VISIBLE);
					meterRead.setVisibility(RelativeLayout.VISIBLE);
					visibleOptionTextImage();
					checkOptions();
					show = false;
				} else {
					optionsGone();
					clearOptionTextImage();
					backbackground.setVisibility(RelativeLayout.GONE);
					show = true;
				}
			}
		});
	}

	/**
	 * Switches to the landscape arrangement: the account info is anchored to the right of the
	 * menu, every menu entry is shown and then filtered, and the options toggle is turned off.
	 */
	private void changeOrientationLayoutLandscape() {

		optionsbutton = (Button) findViewById(R.id.options);
		RelativeLayout accountInfoLayout = (RelativeLayout) findViewById(R.id.accountinfolayout);
		RelativeLayout.LayoutParams Params = (RelativeLayout.LayoutParams) accountInfoLayout
				.getLayoutParams();
		// The rule is added to the existing layout params object of accountInfoLayout.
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
		levelizedbilling = (RelativeLayout) findViewById(R.id.levelizedBilling);
		// Entries are made visible before checkOptions runs, because checkOptions mostly only
		// hides.
		backbackground.setVisibility(RelativeLayout.VISIBLE);
		accbutton.setVisibility(RelativeLayout.VISIBLE);
		billbutton.setVisibility(RelativeLayout.VISIBLE);
		paybutton.setVisibility(RelativeLayout.VISIBLE);
		payhisbutton.setVisibility(RelativeLayout.VISIBLE);
		usagebutton.setVisibility(RelativeLayout.VISIBLE);
		outagebutton.setVisibility(RelativeLayout.VISIBLE);
		alertsbutton.setVisibility(RelativeLayout.VISIBLE);
		meterRead.setVisibility(RelativeLayout.VISIBLE);
		visibleOptionTextImage();
		checkOptions();
		// setArchosUi reads the button fields, so it runs only after they have been looked up
		// again above.
		if(Account.archosRes)
		    setArchosUi();
		
		optionsbutton.setEnabled(false);
		
	}

	/**
	 * Switches to the portrait arrangement: the account info loses its right-of-menu anchor, all
	 * menu entries are hidden, and the options toggle is enabled with the menu collapsed.
	 */
	private void changeOrientationLayoutPortrait() {
		optionsbutton = (Button) findViewById(R.id.options);
		clearOptionTextImage();
	 checkOptions();
		RelativeLayout accountInfoLayout = (RelativeLayout) findViewById(R.id.accountinfolayout);
		RelativeLayout.LayoutParams Params = (RelativeLayout.LayoutParams) accountInfoLayout
				.getLayoutParams();
		// A RelativeLayout rule with anchor 0 clears that rule, so the account info is no longer
		// placed to the right of the menu.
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
		levelizedbilling = (RelativeLayout) findViewById(R.id.levelizedBilling);
		// Only the navigation buttons and the meter reading row are hidden here; the other
		// secondary rows keep whatever visibility they had.
		accbutton.setVisibility(RelativeLayout.GONE);
		billbutton.setVisibility(RelativeLayout.GONE);
		paybutton.setVisibility(RelativeLayout.GONE);
		payhisbutton.setVisibility(RelativeLayout.GONE);
		usagebutton.setVisibility(RelativeLayout.GONE);
		outagebutton.setVisibility(RelativeLayout.GONE);
		alertsbutton.setVisibility(RelativeLayout.GONE);
		meterRead.setVisibility(RelativeLayout.GONE);
		// INVISIBLE keeps the background's space in the layout, whereas collapsing through the
		// options button uses GONE.
		backbackground.setVisibility(RelativeLayout.INVISIBLE);
		optionsbutton.setEnabled(true);
		if(Account.archosRes)
		    setArchosUi();
		// Resets the toggle so the next options click expands the menu, whatever state it was in
		// before the rotation.
		show = true;

	}

	/**
	 * Shows the icon (suffix 1) and label (suffix 2) for each of the seven navigation buttons. The
	 * suffix 3 images are shown as well, except in portrait when Account.archosRes is set, because
	 * setArchosUi hides them on those screens.
	 */
	protected void visibleOptionTextImage() {
		 	ImageView imagea = (ImageView)findViewById(R.id.accbutton1);
			ImageView imageb = (ImageView)findViewById(R.id.billbutton1);
			ImageView imagec = (ImageView)findViewById(R.id.paybutton1);
			ImageView imaged = (ImageView)findViewById(R.id.payhisbutton1);
			ImageView imagee = (ImageView)findViewById(R.id.usagebutton1);
			ImageView imagef = (ImageView)findViewById(R.id.outagebutton1);
			ImageView imageg = (ImageView)findViewById(R.id.alertsbutton1);
			
			ImageView imageaaa = (ImageView)findViewById(R.id.accbutton3);
			ImageView imagebbb = (ImageView)findViewById(R.id.billbutton3);
			ImageView imageccc = (ImageView)findViewById(R.id.paybutton3);
			ImageView imageddd = (ImageView)findViewById(R.id.payhisbutton3);
			ImageView imageeee = (ImageView)findViewById(R.id.usagebutton3);
			ImageView imagefff = (ImageView)findViewById(R.id.outagebutton3);
			ImageView imageggg = (ImageView)findViewById(R.id.alertsbutton3);
			
			TextView imageaa = (TextView)findViewById(R.id.accbutton2);
			TextView imagebb = (TextView)findViewById(R.id.billbutton2);
			TextView imagecc = (TextView)findViewById(R.id.paybutton2);
			TextView imagedd = (TextView)findViewById(R.id.payhisbutton2);
			TextView imageee = (TextView)findViewById(R.id.usagebutton2);
			TextView imageff = (TextView)findViewById(R.id.outagebutton2);
			TextView imagegg = (TextView)findViewById(R.id.alertsbutton2);
			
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

			
			// potrait must already be updated for the new orientation before this runs, or the
			// suffix 3 images follow the old orientation.
			if(Account.archosRes&&potrait)
			{
				imageaaa.setVisibility(View.GONE);
				imagebbb.setVisibility(View.GONE);
				imageccc.setVisibility(View.GONE);
				imageddd.setVisibility(View.GONE);
				imageeee.setVisibility(View.GONE);
				imagefff.setVisibility(View.GONE);
				imageggg.setVisibility(View.GONE);
			}else
			{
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
	 * Hides all 21 icon, label and suffix 3 views of the navigation buttons, plus the meter
	 * reading row, for the collapsed portrait menu.
	 */
	private void clearOptionTextImage() {
		 	ImageView imagea = (ImageView)findViewById(R.id.accbutton1);
			ImageView imageb = (ImageView)findViewById(R.id.billbutton1);
			ImageView imagec = (ImageView)findViewById(R.id.paybutton1);
			ImageView imaged = (ImageView)findViewById(R.id.payhisbutton1);
			ImageView imagee = (ImageView)findViewById(R.id.usagebutton1);
			ImageView imagef = (ImageView)findViewById(R.id.outagebutton1);
			ImageView imageg = (ImageView)findViewById(R.id.alertsbutton1);
			
			ImageView imageaaa = (ImageView)findViewById(R.id.accbutton3);
			ImageView imagebbb = (ImageView)findViewById(R.id.billbutton3);
			ImageView imageccc = (ImageView)findViewById(R.id.paybutton3);
			ImageView imageddd = (ImageView)findViewById(R.id.payhisbutton3);
			ImageView imageeee = (ImageView)findViewById(R.id.usagebutton3);
			ImageView imagefff = (ImageView)findViewById(R.id.outagebutton3);
			ImageView imageggg = (ImageView)findViewById(R.id.alertsbutton3);
			
			TextView imageaa = (TextView)findViewById(R.id.accbutton2);
			TextView imagebb = (TextView)findViewById(R.id.billbutton2);
			TextView imagecc = (TextView)findViewById(R.id.paybutton2);
			TextView imagedd = (TextView)findViewById(R.id.payhisbutton2);
			TextView imageee = (TextView)findViewById(R.id.usagebutton2);
			TextView imageff = (TextView)findViewById(R.id.outagebutton2);
			TextView imagegg = (TextView)findViewById(R.id.alertsbutton2);
			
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
			// MeterReading is looked up by id here rather than through the meterRead field, so
			// this works even before that field has been assigned.
			RelativeLayout mtrrdng = (RelativeLayout)findViewById(R.id.MeterReading);

			mtrrdng.setVisibility(View.GONE);
	}

	/**
	 * Inflating with a null parent means the root layout attributes in tabs_bg are not applied;
	 * the tab widget supplies the indicator's size, which onCreate then overrides to 400 pixels.
	 */
	private static View createTabView(final Context context, final String text) {
		View view = LayoutInflater.from(context).inflate(R.layout.tabs_bg, null);
		TextView tv = (TextView) view.findViewById(R.id.tabsText);
		tv.setText(text);
		return view;
	}
	/**
	 * Resizes the menu for screens flagged by Account.archosRes. The menu, the options button and
	 * every entry are set to 200 dp wide, each entry label gets a 60 dp left margin and 16 sp
	 * text, and the arrow images are hidden.
	 */
	public void setArchosUi()
    {
	    // Sizes are converted with the display density; at density 2.0, 200 dp becomes 400 pixels
	    // and 60 dp becomes 120 pixels.
	    float scale = getResources().getDisplayMetrics().density;
	    RelativeLayout bannerlayout=(RelativeLayout)findViewById(R.id.menulayout);
         RelativeLayout.LayoutParams parms=(RelativeLayout.LayoutParams)bannerlayout.getLayoutParams();
         // The menu container is narrowed first, so the 200 dp entries below fill it exactly.
         parms.width=(int) (200 * scale);
         bannerlayout.setLayoutParams(parms);
	

	TextView accbutton2 = (TextView)findViewById(R.id.accbutton2);
	TextView billbutton2 = (TextView)findViewById(R.id.billbutton2);
	TextView paybutton2 = (TextView)findViewById(R.id.paybutton2);
	TextView payhisbutton2 = (TextView)findViewById(R.id.payhisbutton2);
	TextView usagebutton2 = (TextView)findViewById(R.id.usagebutton2);
	TextView outagebutton2 = (TextView)findViewById(R.id.outagebutton2);
	TextView alertsbutton2 = (TextView)findViewById(R.id.alertsbutton2);
	
	TextView view = (TextView) findViewById(R.id.meterText);
	TextView view1 = (TextView) findViewById(R.id.estBilText);
	TextView view2 = (TextView) findViewById(R.id.acctPrfllText);
	TextView view3 = (TextView) findViewById(R.id.eNotificationsText);
	TextView view4 = (TextView) findViewById(R.id.autoPayText);
	
	// The options button uses 20 sp text, larger than the 16 sp used for the entry labels.
	RelativeLayout.LayoutParams parms1=(RelativeLayout.LayoutParams)optionsbutton.getLayoutParams();
           parms1.width=(int) (200 * scale);
           optionsbutton.setLayoutParams(parms1);
           optionsbutton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
  
           RelativeLayout.LayoutParams mainButtonParams=(RelativeLayout.LayoutParams)accbutton.getLayoutParams();
            mainButtonParams.width=(int) (200 * scale);
            accbutton.setLayoutParams(mainButtonParams);
   
           RelativeLayout.LayoutParams textParams=(RelativeLayout.LayoutParams)accbutton2.getLayoutParams();
           // Each label gets the same pattern: a 60 dp left margin so it sits clear of its icon,
           // and a fixed 16 sp size.
           textParams.leftMargin=(int) (60 * scale);
           accbutton2.setLayoutParams(textParams);
           accbutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
   
   
           RelativeLayout.LayoutParams mainButtonParams1=(RelativeLayout.LayoutParams)billbutton.getLayoutParams();
            mainButtonParams1.width=(int) (200 * scale);
            billbutton.setLayoutParams(mainButtonParams1);
   
           RelativeLayout.LayoutParams textParams1=(RelativeLayout.LayoutParams)billbutton2.getLayoutParams();
           textParams1.leftMargin=(int) (60 * scale);
           billbutton2.setLayoutParams(textParams1);
           billbutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            
            RelativeLayout.LayoutParams mainButtonParams2=(RelativeLayout.LayoutParams)paybutton.getLayoutParams();
            mainButtonParams2.width=(int) (200 * scale);
            paybutton.setLayoutParams(mainButtonParams2);
    
           RelativeLayout.LayoutParams textParams2=(RelativeLayout.LayoutParams)paybutton2.getLayoutParams();
           textParams2.leftMargin=(int) (60 * scale);
           paybutton2.setLayoutParams(textParams2);
           paybutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
   
   
           RelativeLayout.LayoutParams mainButtonParams3=(RelativeLayout.LayoutParams)payhisbutton.getLayoutParams();
           mainButtonParams3.width=(int) (200 * scale);
           payhisbutton.setLayoutParams(mainButtonParams3);
       
           RelativeLayout.LayoutParams textParams3=(RelativeLayout.LayoutParams)payhisbutton2.getLayoutParams();
           textParams3.leftMargin=(int) (60 * scale);
           payhisbutton2.setLayoutParams(textParams3);
           payhisbutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
   
   
           RelativeLayout.LayoutParams mainButtonParams4=(RelativeLayout.LayoutParams)usagebutton.getLayoutParams();
           mainButtonParams4.width=(int) (200 * scale);
           usagebutton.setLayoutParams(mainButtonParams4);
       
           RelativeLayout.LayoutParams textParams4=(RelativeLayout.LayoutParams)usagebutton2.getLayoutParams();
           textParams4.leftMargin=(int) (60 * scale);
           usagebutton2.setLayoutParams(textParams4);
           usagebutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
   
   
           RelativeLayout.LayoutParams mainButtonParams5=(RelativeLayout.LayoutParams)outagebutton.getLayoutParams();
           mainButtonParams5.width=(int) (200 * scale);
           outagebutton.setLayoutParams(mainButtonParams5);
       
           RelativeLayout.LayoutParams textParams5=(RelativeLayout.LayoutParams)outagebutton2.getLayoutParams();
           textParams5.leftMargin=(int) (60 * scale);
           outagebutton2.setLayoutParams(textParams5);
           outagebutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
   
           RelativeLayout.LayoutParams mainButtonParams6=(RelativeLayout.LayoutParams)alertsbutton.getLayoutParams();
           mainButtonParams6.width=(int) (200 * scale);
           alertsbutton.setLayoutParams(mainButtonParams6);
      
           RelativeLayout.LayoutParams textParams6=(RelativeLayout.LayoutParams)alertsbutton2.getLayoutParams();
           textParams6.leftMargin=(int) (60 * scale);
           alertsbutton2.setLayoutParams(textParams6);
           alertsbutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
   
           RelativeLayout.LayoutParams mainButtonParams7=(RelativeLayout.LayoutParams)meterRead.getLayoutParams();
           mainButtonParams7.width=(int) (200 * scale);
           meterRead.setLayoutParams(mainButtonParams7);
      
           TextView mtrText=(TextView)findViewById(R.id.meterText);
           RelativeLayout.LayoutParams textParams7=(RelativeLayout.LayoutParams)mtrText.getLayoutParams();
           textParams7.leftMargin=(int) (60 * scale);
           mtrText.setLayoutParams(textParams7);
           mtrText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
	
	
	// The secondary rows get the same 200 dp width and 60 dp label margin as the navigation
	// buttons, so every entry lines up.
	RelativeLayout.LayoutParams mainButtonParams8=(RelativeLayout.LayoutParams)estimatBill.getLayoutParams();
        mainButtonParams8.width=(int) (200 * scale);
        estimatBill.setLayoutParams(mainButtonParams8);
   
        TextView estBilTxt=(TextView)findViewById(R.id.estBilText);
        RelativeLayout.LayoutParams textParams8=(RelativeLayout.LayoutParams)estBilTxt.getLayoutParams();
        textParams8.leftMargin=(int) (60 * scale);
        estBilTxt.setLayoutParams(textParams8);
        estBilTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
   
    
        RelativeLayout.LayoutParams mainButtonParams9=(RelativeLayout.LayoutParams)accountProfile.getLayoutParams();
        mainButtonParams9.width=(int) (200 * scale);
        accountProfile.setLayoutParams(mainButtonParams9);
   
        TextView acctPrfllTxt=(TextView)findViewById(R.id.acctPrfllText);
        RelativeLayout.LayoutParams textParams9=(RelativeLayout.LayoutParams)acctPrfllTxt.getLayoutParams();
        textParams9.leftMargin=(int) (60 * scale);
        acctPrfllTxt.setLayoutParams(textParams9);
        acctPrfllTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
   
   
        RelativeLayout.LayoutParams mainButtonParams10=(RelativeLayout.LayoutParams)eNotifications.getLayoutParams();
        mainButtonParams10.width=(int) (200 * scale);
        eNotifications.setLayoutParams(mainButtonParams10);
   
        TextView eNotificationsTxt=(TextView)findViewById(R.id.eNotificationsText);
        RelativeLayout.LayoutParams textParams10=(RelativeLayout.LayoutParams)eNotificationsTxt.getLayoutParams();
        textParams10.leftMargin=(int) (60 * scale);
        eNotificationsTxt.setLayoutParams(textParams10);
        eNotificationsTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
   
   
        RelativeLayout.LayoutParams mainButtonParams11=(RelativeLayout.LayoutParams)autoPay.getLayoutParams();
        mainButtonParams11.width=(int) (200 * scale);
        autoPay.setLayoutParams(mainButtonParams11);
   
        TextView autoPayTxt=(TextView)findViewById(R.id.autoPayText);
        RelativeLayout.LayoutParams textParams11=(RelativeLayout.LayoutParams)autoPayTxt.getLayoutParams();
        textParams11.leftMargin=(int) (60 * scale);
        autoPayTxt.setLayoutParams(textParams11);
        autoPayTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
	
	
        RelativeLayout.LayoutParams mainButtonParams12=(RelativeLayout.LayoutParams)levelizedbilling.getLayoutParams();
        mainButtonParams12.width=(int) (200 * scale);
        levelizedbilling.setLayoutParams(mainButtonParams12);
   
        TextView levBilngTxt=(TextView)findViewById(R.id.levelizedBillingText);
        RelativeLayout.LayoutParams textParams12=(RelativeLayout.LayoutParams)levBilngTxt.getLayoutParams();
        textParams12.leftMargin=(int) (60 * scale);
        levBilngTxt.setLayoutParams(textParams12);
        levBilngTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

			// The arrow images would not fit the narrowed 200 dp entries, so every one of them is
			// hidden.
			ImageView imageaaa = (ImageView)findViewById(R.id.accbutton3);
			ImageView imagebbb = (ImageView)findViewById(R.id.billbutton3);
			ImageView imageccc = (ImageView)findViewById(R.id.paybutton3);
			ImageView imageddd = (ImageView)findViewById(R.id.payhisbutton3);
			ImageView imageeee = (ImageView)findViewById(R.id.usagebutton3);
			ImageView imagefff = (ImageView)findViewById(R.id.outagebutton3);
			ImageView imageggg = (ImageView)findViewById(R.id.alertsbutton3);

			ImageView mtrImg = (ImageView)findViewById(R.id.mterArrow);
			ImageView estImg = (ImageView)findViewById(R.id.estBilArrow);
			ImageView acctPrflImg = (ImageView)findViewById(R.id.acctPrflArrow);
			ImageView enotImg = (ImageView)findViewById(R.id.eNotificationsArrow);
			ImageView autoPayImg = (ImageView)findViewById(R.id.autoPayArrow);
			ImageView levBlngImg = (ImageView)findViewById(R.id.levelizedBillingArrow);
			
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
	 * Hides menu entries according to Account.AppSettings row 0, the status in column 2 of the
	 * current account row, and several Account parameters. Only meterRead and estimatBill can be
	 * made visible here; every other entry is only ever hidden.
	 */
	protected void checkOptions() {
		// Any exception in the outer block, such as pos outside Account.accountname or a null
		// setting, stops the remaining checks, and those entries keep their current visibility.
		try{
			// contains("0") is a substring test, so a setting of "10" hides the outage entry just
			// as "0" does.
			if (Account.AppSettings[0][3].contains("0")) {
			outagebutton.setVisibility(RelativeLayout.GONE);
			ImageView imagef = (ImageView)findViewById(R.id.outagebutton1);
			ImageView imagefff = (ImageView)findViewById(R.id.outagebutton3);
			TextView imageff = (TextView)findViewById(R.id.outagebutton2);
			
			imagef.setVisibility(View.GONE);
			imagefff.setVisibility(View.GONE);
			imageff.setVisibility(View.GONE);
		} else if (Account.accountname[pos][2].contains("INACTIVE")
				|| Account.accountname[pos][2].contains("NEW APPLICANT")
				|| Account.accountname[pos][2].contains("PREVIOUS ACCOUNT")) {
			// This branch is reached only when setting 3 has no "0". The status test is a
			// case-sensitive substring match, so "INACTIVE ACCOUNT" matches but "Inactive" does
			// not.
			outagebutton.setVisibility(RelativeLayout.GONE);
			ImageView imagef = (ImageView)findViewById(R.id.outagebutton1);
			ImageView imagefff = (ImageView)findViewById(R.id.outagebutton3);
			TextView imageff = (TextView)findViewById(R.id.outagebutton2);
			
			imagef.setVisibility(View.GONE);
			imagefff.setVisibility(View.GONE);
			imageff.setVisibility(View.GONE);
		}
		// The usage entry is hidden by setting 4 alone, with no check on the account status.
		if (Account.AppSettings[0][4].contains("0")) {
			usagebutton.setVisibility(RelativeLayout.GONE);
			ImageView imagee = (ImageView)findViewById(R.id.usagebutton1);
			TextView imageee = (TextView)findViewById(R.id.usagebutton2);
			ImageView imageeee = (ImageView)findViewById(R.id.usagebutton3);
	
			imagee.setVisibility(View.GONE);
			imageee.setVisibility(View.GONE);
			imageeee.setVisibility(View.GONE);
		}

		// AppSettings[0][6] is parsed as a number, unlike the other settings, which are substring
		// tests for "0". A non-numeric value skips only the alerts check.
		try {
		if (Integer.parseInt(Account.AppSettings[0][6]) == 0) {
			alertsbutton.setVisibility(RelativeLayout.GONE);
			ImageView imageg = (ImageView)findViewById(R.id.alertsbutton1);
			TextView imagegg = (TextView)findViewById(R.id.alertsbutton2);
			ImageView imageggg = (ImageView)findViewById(R.id.alertsbutton3);
			
			imageg.setVisibility(View.GONE);
			imagegg.setVisibility(View.GONE);
			imageggg.setVisibility(View.GONE);
		} else if (Account.accountname[pos][2].trim().toUpperCase().equals("INACTIVE")
				|| Account.accountname[pos][2].trim().toUpperCase().equals("PREVIOUS ACCOUNT")) {
			// Unlike the outage test, the alerts test trims and uppercases the status and needs an
			// exact match, and NEW APPLICANT does not hide alerts. Example: " previous account "
			// hides the entry, but "INACTIVE ACCOUNT" does not.
			alertsbutton.setVisibility(RelativeLayout.GONE);
			ImageView imageg = (ImageView)findViewById(R.id.alertsbutton1);
			TextView imagegg = (TextView)findViewById(R.id.alertsbutton2);
			ImageView imageggg = (ImageView)findViewById(R.id.alertsbutton3);
			
			imageg.setVisibility(View.GONE);
			imagegg.setVisibility(View.GONE);
			imageggg.setVisibility(View.GONE);

		}
		} catch (NumberFormatException e) {
		}
		// Meter reading and estimated bill are shown only when INT_COOPPARM_19 is non-zero and
		// column 13 of the current account starts with 'a' or 'A'. An empty column 13 hides
		// them.
		if (Account.INT_COOPPARM_19 != 0&& Account.accountname[pos][13].trim().toLowerCase().startsWith("a")) {
		meterRead.setVisibility(RelativeLayout.VISIBLE);
		estimatBill.setVisibility(RelativeLayout.VISIBLE);
		} else {
		meterRead.setVisibility(RelativeLayout.GONE);
		estimatBill.setVisibility(RelativeLayout.GONE);
		}
		
		// eNotifications is hidden if any clause holds. It stays visible only when all of these
		// are true: ENotificationFlag is 1; SECONDPARM_105 or SECONDPARM_108 equals "E"; EBillParm
		// or EDelinquentParm is 1; 105 is "E" or EDelinquentParm is 1; and 108 is "E" or EBillParm
		// is 1. Example: flag 1, 105 "E", 108 "N", EBillParm 1, EDelinquentParm 0 gives visible.
		// The same values with EBillParm 0 give hidden. SECONDPARM_108 is compared trimmed in
		// both the second clause and the last one.
		if (Account.ENotificationFlag != 1
				|| (!Account.SECONDPARM_105.trim().equals("E") && !Account.SECONDPARM_108.trim().equals("E"))
				|| (Account.EBillParm != 1	&& Account.EDelinquentParm != 1)
				|| (	(!Account.SECONDPARM_105.trim().equals("E")	&& Account.EDelinquentParm != 1)	|| (!Account.SECONDPARM_108.trim().equals("E") && Account.EBillParm != 1))) {
			eNotifications.setVisibility(RelativeLayout.GONE);
		}
		// Levelized billing is hidden only when both parameters are zero; if either is non-zero
		// the entry keeps its current visibility.
		if (Account.levelBlngParm==0 && Account.budgetBlngParm==0) {
			levelizedbilling.setVisibility(RelativeLayout.GONE);
		}
		}catch (Exception e) {}
	
	}

	/**
	 * Hides the seven navigation buttons and the meter reading row; their icons and labels are
	 * hidden separately by clearOptionTextImage.
	 */
	protected void optionsGone() {
		accbutton.setVisibility(RelativeLayout.GONE);
		billbutton.setVisibility(RelativeLayout.GONE);
		paybutton.setVisibility(RelativeLayout.GONE);
		payhisbutton.setVisibility(RelativeLayout.GONE);
		usagebutton.setVisibility(RelativeLayout.GONE);
		outagebutton.setVisibility(RelativeLayout.GONE);
		alertsbutton.setVisibility(RelativeLayout.GONE);
		meterRead.setVisibility(RelativeLayout.GONE);

	}

	/**
	 * The back key is consumed with no action, so pressing back does not close this screen.
	 */
	@Override
	public void onBackPressed() {

	}

	/**
	 * Reapplies the layout when the orientation changes while the activity keeps running.
	 * Orientations other than landscape and portrait leave the layout and the potrait flag
	 * unchanged.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

			// potrait is set before the layout method runs, because visibleOptionTextImage reads
			// it during the landscape switch.
			potrait = false;
			changeOrientationLayoutLandscape();

		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			potrait = true;
			changeOrientationLayoutPortrait();
		}
	}
}
