/*
 * Shows a two-tab payment screen for extra-large layouts, together with a side menu of navigation
 * entries. onCreate reads the account context from the launching intent and copies it into static
 * fields of TabActvtsMngr and into a map. It then adds a credit-card tab and an e-check tab, each
 * starting its own activity with the same extras, and wires every menu entry to one shared
 * NavigationListener. The menu's visibility follows the orientation: it is always open in
 * landscape and starts collapsed in portrait, where the options button toggles it. Both
 * orientation methods look up the views again, then run checkOptions, which hides entries
 * according to settings and account state held in Data.Account.
 */
package com.telvonex.smartapps.xlarge;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.telvonex.smartapps.Data;
import com.telvonex.smartapps.R;
import com.telvonex.smartapps.actvtmangngservs.TabActvtsMngr;
import com.telvonex.smartapps.util.NavigationListener;

import java.util.HashMap;
import java.util.Timer;

/**
 * Extends TabActvtsMngr so the account context and preferences set in onCreate land in the base
 * class's static and inherited fields.
 */
public class PaymentTab_xlarge extends TabActvtsMngr {
	/**
	 * Keys written here are accL, accno, mbrsep and pos, plus hrdwrId for the device ID. The same
	 * map is given to the superclass and to NavigationListener.
	 */
	HashMap<String, Object> intntValues;
	/**
	 * accno, accL and mbrsep come from the launching intent's extras. They stay null when the
	 * intent carries no extras.
	 */
	String accno = null, viewL = null, accL = null, mbrsep = null, CCProfile, ECheckProfile,errMessage;
	/**
	 * Of these flags, show drives the options toggle: true means the side menu is collapsed, so
	 * the next tap on the options button expands it.
	 */
	boolean check = false, info = false, loc = false, bill = false, tSuccess = false, acc = false, payhis = false,
			usage = false, outage = false, alt = false, exit = false,errHandling = false, version = false,
			show = false;
	/**
	 * True when the screen was last laid out as portrait. visibleOptionTextImage and the end of
	 * onCreate read it.
	 */
	public boolean potrait = false;
	String[] listAll = null;
	String account = null, amount = null;
	SharedPreferences app_Preferences;
	public String setLocations;
	Button paybutton, accbutton, billbutton, payhisbutton, usagebutton, outagebutton, alertsbutton, optionsbutton;
	RelativeLayout autoPay, accountProfile,meterRead,estimatBill,eNotifications, levelizedbilling;
	TabHost tabHost;
	RadioButton radioButton;
	ScrollView backbackground;
	/**
	 * width and height are the raw display size taken in onCreate. pos is the row index into
	 * Data.Account.accountname and defaults to 0 when the intent has no "position" extra.
	 */
	int buttonlength,width,height,pos;
	Intent i;
	protected Message listener;
	Timer mTimerSeconds;

	/** The Gallery view. */
	private Gallery gallery;

	/** The image view. */
	private ImageView imgView;

	/** The array of image IDs. */
	private Integer[] Imgid = { R.drawable.c, R.drawable.aa, R.drawable.ab, R.drawable.ad, R.drawable.ae,
			R.drawable.af, R.drawable.ag };

	private Integer[] Imgido =

	{ R.drawable.c, R.drawable.aa, R.drawable.ab, R.drawable.ad, R.drawable.ae, };

	private Integer[] Imgidu =

	{ R.drawable.c, R.drawable.aa, R.drawable.ab, R.drawable.ad, R.drawable.af, R.drawable.ag };

	private Integer[] Imgiduo =

	{ R.drawable.c, R.drawable.aa, R.drawable.ab, R.drawable.ad };

	/**
	 * Called when the activity is first created. This function starts all the
	 * Graphics.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout must be set before any findViewById call below, otherwise every lookup
		// returns null.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paymenttab);
		// Keeps the soft keyboard hidden when the screen opens, even if a field inside a tab takes
		// focus.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Only the thread that runs onCreate gets this handler. The toast is shown from a new
		// thread with its own Looper because the failing thread cannot be relied on to display it.
		// Looper.loop never returns, so that helper thread runs until the default handling ends
		// the process.
		Thread.currentThread().setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable ex) {

				 new Thread(){
					  
			        	public void run(){ 
			        		Looper.prepare();
				            Toast.makeText(PaymentTab_xlarge.this, "Communication Failure", Toast.LENGTH_LONG).show();
			        		Looper.loop();
			        	 
			        	} 

			        }.start();
				// The toast thread is started first, so it already exists when the thread group's
				// default handling runs.
				thread.getThreadGroup().uncaughtException(thread, ex);
				
			}

		});
		// Records this screen in shared state under the code 5.
		Data.Account.currentActivity = 5;
		Bundle extras = getIntent().getExtras();
		// Without extras, every string field stays null, and pos stays 0, so row 0 of
		// Data.Account.accountname is used.
		if (extras != null) {
			viewL = extras.getString("viewmybill");
			accL = extras.getString("AccountList");
			mbrsep = extras.getString("mbrsep");
			// Getting AccountNo to set into account view on top of page
			accno = extras.getString("AccountNo");
			pos = extras.getInt("position");
			account = extras.getString("Account");
			amount = extras.getString("Amount");
		}
		
		// These are static fields of the base class, so the values are shared by every
		// TabActvtsMngr instance rather than kept per screen.
		TabActvtsMngr.accL = accL;
		TabActvtsMngr.accno = accno;
		TabActvtsMngr.mbrsep = mbrsep;
		TabActvtsMngr.pos = pos;
		intntValues = new HashMap<String, Object>();
		intntValues.put("accL", accL);
		intntValues.put("accno", accno);
		intntValues.put("mbrsep", mbrsep);
		intntValues.put("pos", pos);
       
		// Comparing width with height decides the orientation in onCreate. If the two are equal,
		// the first test treats the screen as portrait.
		Display d = getWindowManager().getDefaultDisplay(); 
	    width = d.getWidth();
		height = d.getHeight();
	     
		backbackground = (ScrollView) findViewById(R.id.backfillbutton);
		backbackground.setVerticalScrollBarEnabled(false);
		backbackground.setHorizontalScrollBarEnabled(false);
		// An alpha of 230 out of 255 leaves the menu background about 90% opaque.
		backbackground.getBackground().setAlpha(230);
		TextView labelname = (TextView) findViewById(R.id.accountname);
		labelname.setText("Payment");
		// With the archosRes flag set, the title is shifted by a 222 dp left margin, converted to
		// pixels. For example, a density of 1.5 gives 333 px.
		if(Data.Account.archosRes){
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)labelname.getLayoutParams();
		    float scale = getResources().getDisplayMetrics().density;
		    int padding_222 = (int) (222 * scale);
		    params.leftMargin = padding_222;
		    labelname.setLayoutParams(params);
		}
		
		TextView acct = (TextView) findViewById(R.id.accountno);
		acct.setText(mbrsep);
		
		// A saved "prefLocations" string is copied into Data.Account.locationDetails. When no
		// value is saved, callGetLocation is forced to true.
		app_Preferences = PreferenceManager.getDefaultSharedPreferences(PaymentTab_xlarge.this);
		setLocations = app_Preferences.getString("prefLocations", null);
		
		if(setLocations != null){
			Data.Account.locationDetails = setLocations;
			if(Data.Account.callGetLocation){
				Data.Account.callGetLocation = true;
			} else{
				Data.Account.callGetLocation = false;
			}
			
		} else{
			Data.Account.callGetLocation = true;
		}
		
		// Any exception in tab or menu setup ends the rest of this block and shows its message in
		// a short toast at the catch below.
		try {
			getResources();
	
			tabHost = getTabHost(); // The activity TabHost
	
			TabHost.TabSpec spec; // Reusable TabSpec for each tab
	
			// The credit-card tab's activity receives the same account extras this screen was
			// started with, plus the credit-card profile.
			Intent int1 = new Intent().setClass(this, CreditCard_xlarge.class);
			int1.putExtra("Account", account);
			int1.putExtra("Amount", amount);
			int1.putExtra("position", pos);
			int1.putExtra("mbrsep", mbrsep);
			int1.putExtra("AccountList", accL);
			int1.putExtra("ccprofile", CCProfile);
			// Getting AccountNo to set into account view on top of page
			int1.putExtra("AccountNo", accno);
			
			String tag = "Credit Card";
			// Each tab indicator is a custom view inflated by createTabView, not a plain text
			// label.
			View tabview = createTabView(tabHost.getContext(), tag);
			spec = tabHost.newTabSpec(tag).setIndicator(tabview).setContent(int1);
			tabHost.addTab(spec);
	
			// The e-check tab is built the same way, with the e-check profile in place of the
			// credit-card one.
			Intent intent7 = new Intent().setClass(this, ECheck_xlarge.class);
			intent7.putExtra("Account", account);
			intent7.putExtra("Amount", amount);
			intent7.putExtra("mbrsep", mbrsep);
			intent7.putExtra("position", pos);
			intent7.putExtra("AccountList", accL);
			intent7.putExtra("echeckprofile", ECheckProfile);
			// Getting AccountNo to set into account view on top of page
			intent7.putExtra("AccountNo", accno);
	
			tag = "E-Check";
			tabview = createTabView(tabHost.getContext(), tag);
			spec = tabHost.newTabSpec(tag).setIndicator(tabview).setContent(intent7);
			tabHost.addTab(spec);
	
			// Both tab indicators are fixed at 400 pixels wide, whatever the screen density.
			tabHost.getTabWidget().getChildAt(0).getLayoutParams().width = 400;
			tabHost.getTabWidget().getChildAt(1).getLayoutParams().width = 400;
	
			// contains("0") is a substring test, so a setting value such as "10" also matches.
			// When this branch is taken, only the credit-card tab stays visible and the e-check
			// tab is removed. A null value here throws, which ends setup through the outer catch.
			if ((Data.Account.AppSettings[0][7].contains("0") || Data.Account.accountname[pos][11]
					.contains("01"))) {
				tabHost.getTabWidget().getChildAt(0).setBackgroundColor(Color.parseColor("#000000"));
				tabHost.getTabWidget().getChildAt(1).setVisibility(View.GONE);
			} else {
				// When disblCrdCard is set, the credit-card tab is hidden and the e-check tab is
				// selected, so the visible tab is also the current one.
				if (Data.Account.disblCrdCard) {
					tabHost.getTabWidget().getChildAt(0).setVisibility(View.GONE);
	
					tabHost.getTabWidget().getChildAt(1).setBackgroundColor(Color.parseColor("#000000"));
					tabHost.getTabWidget().getChildAt(0).setBackgroundColor(Color.parseColor("#1A5884"));
	
					tabHost.setCurrentTab(1);
	
				} else {
					tabHost.getTabWidget().getChildAt(0).setBackgroundColor(Color.parseColor("#000000"));
					tabHost.getTabWidget().getChildAt(1).setBackgroundColor(Color.parseColor("#1A5884"));
	
					tabHost.setCurrentTab(0);
				}
			}
	
			// On every tab change, all indicators are first painted with the unselected colour,
			// then the current one is painted black. This way only one indicator ever shows as
			// selected.
			tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
	
				@Override
				public void onTabChanged(String tabId) {
					for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
						tabHost.getTabWidget().getChildAt(i).setBackgroundColor(Color.parseColor("#1A5884")); // unselected
					}
	
					tabHost.getTabWidget().getChildAt(tabHost.getCurrentTab())
							.setBackgroundColor(Color.parseColor("#000000")); // selected
				}
			});
			
			// The orientation layout method runs before the menu fields are assigned below. It
			// therefore performs its own view lookups.
			if (width > height) {
	        	 potrait = false;
	        	 backbackground.setVisibility(View.VISIBLE);
	        	 PaymentTab_xlarge.this.changeOrientationLayoutLandscape();
	         } else {
	        	 potrait = true;
				 backbackground.setVisibility(View.GONE);
				 PaymentTab_xlarge.this.changeOrientationLayoutPortrait();
	         }
			
			imgView = (ImageView) findViewById(R.id.ImageView01);
			// Any exception inside this inner block is ignored, and setup continues with whatever
			// fields were assigned up to that point.
			try {
					paybutton = (Button) findViewById(R.id.paybutton);
					accbutton = (Button) findViewById(R.id.accbutton);
					billbutton = (Button) findViewById(R.id.billbutton);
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

					// In landscape the menu is always open, so the options button is disabled. In
					// portrait it is enabled, the icons and labels are cleared, and show is set so
					// the first tap expands the menu.
					if (width > height) {
						paybutton.setBackgroundResource(R.drawable.button);
						optionsbutton = (Button) findViewById(R.id.options);
						optionsbutton.setEnabled(false);
					} else {
						optionsbutton = (Button) findViewById(R.id.options);
						optionsbutton.setEnabled(true);
						clearOptionTextImage();
						show = true;
					}

					if (width < height) {
						paybutton.setBackgroundResource(R.drawable.button);
						accbutton.setVisibility(View.GONE);
						billbutton.setVisibility(View.GONE);
						paybutton.setVisibility(View.GONE);
						payhisbutton.setVisibility(View.GONE);
						usagebutton.setVisibility(View.GONE);
						outagebutton.setVisibility(View.GONE);
						alertsbutton.setVisibility(View.GONE);
						meterRead.setVisibility(View.GONE);
					} else {
						paybutton.setBackgroundResource(R.drawable.button);
					}
					// Runs after the visibility changes above, so entries that settings or account
					// state disable are hidden again.
					checkOptions();
			} catch (Exception e) {
			
			}
			// Expanding sets every entry visible, so checkOptions must run again afterwards to
			// re-hide the disabled ones. Collapsing hides the buttons, icons, labels and the menu
			// background.
			optionsbutton.setOnClickListener(new View.OnClickListener() {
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
						backbackground.setVisibility(View.VISIBLE);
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
			
			// The ANDROID_ID value is read through Settings.System and stored in the map under
			// "hrdwrId" before the map is handed on.
			String deviceId = Settings.System.getString(PaymentTab_xlarge.this.getContentResolver(),
					Settings.System.ANDROID_ID);
			intntValues.put("hrdwrId", deviceId);
			// Hands the map and preferences to the superclass fields only after hrdwrId has been
			// added, so the superclass sees the complete map.
			super.intntValues = intntValues; 
			super.app_Preferences = app_Preferences;
			TabActvtsMngr.setLocations = setLocations;
			// A single listener instance receives clicks from every menu entry, plus home and
			// sign-out, and holds the same map built above.
			NavigationListener NavBarListener = new NavigationListener(PaymentTab_xlarge.this, intntValues);
			billbutton.setOnClickListener(NavBarListener);
			accbutton.setOnClickListener(NavBarListener);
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
			

			ImageView view = (ImageView) findViewById(R.id.image);
			Button home = (Button) findViewById(R.id.home);
			Button signout = (Button) findViewById(R.id.signout);
			signout.setOnClickListener(NavBarListener);
			home.setOnClickListener(NavBarListener);

		} catch (Exception e) {
			Toast.makeText(PaymentTab_xlarge.this, e.getMessage(), Toast.LENGTH_SHORT).show();
		}
		
		// Runs after the main setup because checkOptions can make the meter-reading row visible.
		// In portrait, or while the menu is collapsed, that row must end up hidden. Any exception
		// here is ignored.
		try{
			if(show || potrait){
				meterRead.setVisibility(View.GONE);
			}
         }catch(Exception e){}
		
	}
	
	/**
	 * Inflates tabs_bg without a parent, so the tab widget supplies the layout params when the
	 * view is added. Returns the inflated view with its tabsText set to the given label.
	 */
	private static View createTabView(final Context context, final String text) {
		View view = LayoutInflater.from(context).inflate(R.layout.tabs_bg, null);
		TextView tv = (TextView) view.findViewById(R.id.tabsText);
		tv.setText(text);
		return view;
	}
	
	/**
	 * Resizes the side menu for the archosRes layout: the menu column and each entry become 200 dp
	 * wide, and each label gets a 60 dp left margin and 16 sp text. At a density of 2, that gives
	 * 400 px and 120 px. It reads the button and row fields directly, so the caller must have
	 * looked those views up first, as both orientation methods do.
	 */
	public void setArchosUi(){
		RelativeLayout.LayoutParams params = null;
		float scale = getResources().getDisplayMetrics().density;
		int padding_22 = (int) (200 * scale);
		int padding_18 = (int) (60 * scale);
		
		RelativeLayout rellayout = null;
		   rellayout = (RelativeLayout)findViewById(R.id.menulayout);
		   System.out.println("relLayoutOfMenuBar created..");
		   params = (RelativeLayout.LayoutParams)rellayout.getLayoutParams();
		   
		   int padding_200 = (int) (200 * scale);
		   params.width = padding_200;
		   rellayout.setLayoutParams(params);
		   
		   System.out.println("relLayoutOfMenuBar layout sett..");
		   
		   TextView accsigntext = (TextView) findViewById(R.id.accbutton2);
		   TextView billsigntext = (TextView) findViewById(R.id.billbutton2);
		   TextView paysigntext = (TextView) findViewById(R.id.paybutton2);
		   TextView payhissigntext = (TextView) findViewById(R.id.payhisbutton2);
		   TextView usagesigntext = (TextView) findViewById(R.id.usagebutton2);
		   TextView outagesigntext = (TextView) findViewById(R.id.outagebutton2);
		   TextView alertssigntext = (TextView) findViewById(R.id.alertsbutton2);
		   
		
		   TextView mtrText = (TextView)findViewById(R.id.meterText);
		   TextView estBilTxt =  (TextView)findViewById(R.id.estBilText);
		   TextView acctPrfllTxt =  (TextView)findViewById(R.id.acctPrfllText);
		   TextView eNotificationsTxt =  (TextView)findViewById(R.id.eNotificationsText);
		   TextView autoPayTxt = (TextView)findViewById(R.id.autoPayText);
		   
		   
		   // The options button gets the same 200 dp width, with larger 20 sp text.
		   params = (RelativeLayout.LayoutParams)optionsbutton.getLayoutParams();
		   params.width = padding_22;
		   optionsbutton.setLayoutParams(params);
		   optionsbutton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

		   params = (RelativeLayout.LayoutParams)accbutton.getLayoutParams();
		   params.width = padding_22;
		   accbutton.setLayoutParams(params);
		   
		   params = (RelativeLayout.LayoutParams)accsigntext.getLayoutParams();
		   params.leftMargin = padding_18;
		   accsigntext.setLayoutParams(params);
		   accsigntext.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		   
		   params = (RelativeLayout.LayoutParams)billbutton.getLayoutParams();
		   params.width = padding_22;
		   billbutton.setLayoutParams(params);
		   
		   params = (RelativeLayout.LayoutParams)billsigntext.getLayoutParams();
		   params.leftMargin = padding_18;
		   billsigntext.setLayoutParams(params);
		   billsigntext.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		   
		   params = (RelativeLayout.LayoutParams)paybutton.getLayoutParams();
		   params.width = padding_22;
		   paybutton.setLayoutParams(params);
		   
		   params = (RelativeLayout.LayoutParams)paysigntext.getLayoutParams();
		   params.leftMargin = padding_18;
		   paysigntext.setLayoutParams(params);
		   paysigntext.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		   
		   params = (RelativeLayout.LayoutParams)payhisbutton.getLayoutParams();
		   params.width = padding_22;
		   payhisbutton.setLayoutParams(params);
		   
		   params = (RelativeLayout.LayoutParams)payhissigntext.getLayoutParams();
		   params.leftMargin = padding_18;
		   payhissigntext.setLayoutParams(params);
		   payhissigntext.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		   
		   params = (RelativeLayout.LayoutParams)usagebutton.getLayoutParams();
		   params.width = padding_22;
		   usagebutton.setLayoutParams(params);
		   
		   params = (RelativeLayout.LayoutParams)usagesigntext.getLayoutParams();
		   params.leftMargin = padding_18;
		   usagesigntext.setLayoutParams(params);
		   usagesigntext.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		   
		   params = (RelativeLayout.LayoutParams)outagebutton.getLayoutParams();
		   params.width = padding_22;
		   outagebutton.setLayoutParams(params);
		   
		   params = (RelativeLayout.LayoutParams)outagesigntext.getLayoutParams();
		   params.leftMargin = padding_18;
		   outagesigntext.setLayoutParams(params);
		   outagesigntext.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		   
		   params = (RelativeLayout.LayoutParams)alertsbutton.getLayoutParams();
		   params.width = padding_22;
		   alertsbutton.setLayoutParams(params);
		   
		   params = (RelativeLayout.LayoutParams)alertssigntext.getLayoutParams();
		   params.leftMargin = padding_18;
		   alertssigntext.setLayoutParams(params);
		   alertssigntext.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		   
		   params = (RelativeLayout.LayoutParams)meterRead.getLayoutParams();
		   params.width = padding_22;
		   meterRead.setLayoutParams(params);
		   
		   mtrText = (TextView)findViewById(R.id.meterText);
		   params = (RelativeLayout.LayoutParams)mtrText.getLayoutParams();
		   params.leftMargin = padding_18;
		   mtrText.setLayoutParams(params);
		   mtrText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		   
		   params = (RelativeLayout.LayoutParams)estimatBill.getLayoutParams();
		   params.width = padding_22;
		   estimatBill.setLayoutParams(params);
		   
		   estBilTxt = (TextView)findViewById(R.id.estBilText);
		   params = (RelativeLayout.LayoutParams)estBilTxt.getLayoutParams();
		   params.leftMargin = padding_18;
		   estBilTxt.setLayoutParams(params);
		   estBilTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		   
		   params = (RelativeLayout.LayoutParams)accountProfile.getLayoutParams();
		   params.width = padding_22;
		   accountProfile.setLayoutParams(params);
		   
		   acctPrfllTxt = (TextView)findViewById(R.id.acctPrfllText);
		   params = (RelativeLayout.LayoutParams)acctPrfllTxt.getLayoutParams();
		   params.leftMargin = padding_18;
		   acctPrfllTxt.setLayoutParams(params);
		   acctPrfllTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		   
		   params = (RelativeLayout.LayoutParams)eNotifications.getLayoutParams();
		   params.width = padding_22;
		   eNotifications.setLayoutParams(params);
		   
		   eNotificationsTxt = (TextView)findViewById(R.id.eNotificationsText);
		   params = (RelativeLayout.LayoutParams)eNotificationsTxt.getLayoutParams();
		   params.leftMargin = padding_18;
		   eNotificationsTxt.setLayoutParams(params);
		   eNotificationsTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		   
		   params = (RelativeLayout.LayoutParams)autoPay.getLayoutParams();
		   params.width = padding_22;
		   autoPay.setLayoutParams(params);
		   
		   autoPayTxt = (TextView)findViewById(R.id.autoPayText);
		   params = (RelativeLayout.LayoutParams)autoPayTxt.getLayoutParams();
		   params.leftMargin = padding_18;
		   autoPayTxt.setLayoutParams(params);
		   autoPayTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		   
		   params = (RelativeLayout.LayoutParams)levelizedbilling.getLayoutParams();
		   params.width = padding_22;
		   levelizedbilling.setLayoutParams(params);
		   
		   TextView levBilngTxt = (TextView)findViewById(R.id.levelizedBillingText);
		   params = (RelativeLayout.LayoutParams)levBilngTxt.getLayoutParams();
		   params.leftMargin = padding_18;
		   levBilngTxt.setLayoutParams(params);
		   levBilngTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		   
		   ImageView imageview1 = (ImageView)findViewById(R.id.accbutton3);
		   ImageView imageview2 = (ImageView)findViewById(R.id.billbutton3);
		   ImageView imageview3 = (ImageView)findViewById(R.id.paybutton3);
		   ImageView imageview4 = (ImageView)findViewById(R.id.payhisbutton3);
		   ImageView imageview5 = (ImageView)findViewById(R.id.usagebutton3);
		   ImageView imageview6 = (ImageView)findViewById(R.id.outagebutton3);
		   ImageView imageview7 = (ImageView)findViewById(R.id.alertsbutton3);
		   ImageView mtrImg = (ImageView)findViewById(R.id.mterArrow);
		   ImageView estImg = (ImageView)findViewById(R.id.estBilArrow);
		   ImageView acctPrflImg = (ImageView)findViewById(R.id.acctPrflArrow);
		   ImageView enotImg = (ImageView)findViewById(R.id.eNotificationsArrow);
		   ImageView autoPayImg = (ImageView)findViewById(R.id.autoPayArrow);
		   ImageView levBlngImg = (ImageView)findViewById(R.id.levelizedBillingArrow);
		   // Hides every arrow image. In landscape, the caller has already shown them through
		   // visibleOptionTextImage, and this later call wins.
		   imageview1.setVisibility(View.GONE);
		   imageview2.setVisibility(View.GONE);
		   imageview3.setVisibility(View.GONE);
		   imageview4.setVisibility(View.GONE);
		   imageview5.setVisibility(View.GONE);
		   imageview6.setVisibility(View.GONE);
		   imageview7.setVisibility(View.GONE);
		   mtrImg.setVisibility(View.GONE);
		   estImg.setVisibility(View.GONE);
		   acctPrflImg.setVisibility(View.GONE);
		   enotImg.setVisibility(View.GONE);
		   autoPayImg.setVisibility(View.GONE);
		   levBlngImg.setVisibility(View.GONE);
	}
	
	/**
	 * Lays out the landscape form: the account info area is anchored to the right of the menu
	 * column. The params object is changed in place and takes effect at the next layout pass.
	 */
	private void changeOrientationLayoutLandscape() {
		optionsbutton = (Button) findViewById(R.id.options);

		RelativeLayout accountInfoLayout = (RelativeLayout) findViewById(R.id.accountinfolayout);
		RelativeLayout.LayoutParams Params = (RelativeLayout.LayoutParams) accountInfoLayout.getLayoutParams();
		Params.addRule(RelativeLayout.RIGHT_OF, R.id.menulayout);

		// Fresh lookups are needed because onCreate calls this method before its own lookups have
		// assigned these fields.
		optionsbutton = (Button) findViewById(R.id.options);
		accbutton = (Button) findViewById(R.id.accbutton);
		billbutton = (Button) findViewById(R.id.billbutton);
		paybutton = (Button) findViewById(R.id.paybutton);
		payhisbutton = (Button) findViewById(R.id.payhisbutton);
		usagebutton = (Button) findViewById(R.id.usagebutton);
		outagebutton = (Button) findViewById(R.id.outagebutton);
		alertsbutton = (Button) findViewById(R.id.alertsbutton);
		meterRead = (RelativeLayout) findViewById(R.id.MeterReading);
		eNotifications = (RelativeLayout) findViewById(R.id.eNotifications);
		autoPay = (RelativeLayout) findViewById(R.id.autoPay);
		estimatBill = (RelativeLayout) findViewById(R.id.estimatBill);
		accountProfile = (RelativeLayout) findViewById(R.id.acctPrfl);
		eNotifications = (RelativeLayout) findViewById(R.id.eNotifications);
		levelizedbilling = (RelativeLayout) findViewById(R.id.levelizedBilling);
		
		// The order matters here. Everything is shown first, then setArchosUi may hide the arrow
		// images, then checkOptions hides disabled entries. Finally the options button is disabled
		// because the menu stays open.
		paybutton.setBackgroundResource(R.drawable.button);
		accbutton.setVisibility(View.VISIBLE);
		billbutton.setVisibility(View.VISIBLE);
		paybutton.setVisibility(View.VISIBLE);
		payhisbutton.setVisibility(View.VISIBLE);
		usagebutton.setVisibility(View.VISIBLE);
		outagebutton.setVisibility(View.VISIBLE);
		alertsbutton.setVisibility(View.VISIBLE);
		meterRead.setVisibility(View.VISIBLE);
		visibleOptionTextImage();
		
		if(Data.Account.archosRes){
			this.setArchosUi();
		}
		
		checkOptions();
		backbackground.setVisibility(View.VISIBLE);
		optionsbutton.setEnabled(false);

	}

	/**
	 * Lays out the portrait form: the menu is collapsed and the account info area spans the full
	 * width.
	 */
	private void changeOrientationLayoutPortrait() {
		optionsbutton = (Button) findViewById(R.id.options);
		clearOptionTextImage();
		checkOptions();
		RelativeLayout accountInfoLayout = (RelativeLayout) findViewById(R.id.accountinfolayout);
		RelativeLayout.LayoutParams Params = (RelativeLayout.LayoutParams) accountInfoLayout.getLayoutParams();
		// Replacing the RIGHT_OF anchor with 0 clears the rule, so the account info area is no
		// longer placed beside the menu column.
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
		eNotifications = (RelativeLayout) findViewById(R.id.eNotifications);
		autoPay = (RelativeLayout) findViewById(R.id.autoPay);
		estimatBill = (RelativeLayout) findViewById(R.id.estimatBill);
		accountProfile = (RelativeLayout) findViewById(R.id.acctPrfl);
		eNotifications = (RelativeLayout) findViewById(R.id.eNotifications);
		levelizedbilling = (RelativeLayout) findViewById(R.id.levelizedBilling);
		
		// checkOptions ran above, before the hiding steps below. Those steps hide the menu buttons
		// and the meter-reading row whatever checkOptions set.
		paybutton.setBackgroundResource(R.drawable.button);
		if(Data.Account.archosRes){
			this.setArchosUi();
		}
		optionsbutton.setEnabled(true);
		clearOptionTextImage();
		accbutton.setVisibility(View.GONE);
		billbutton.setVisibility(View.GONE);
		paybutton.setVisibility(View.GONE);
		payhisbutton.setVisibility(View.GONE);
		usagebutton.setVisibility(View.GONE);
		outagebutton.setVisibility(View.GONE);
		alertsbutton.setVisibility(View.GONE);
		meterRead.setVisibility(View.GONE);
		backbackground.setVisibility(View.GONE);
		// Set so that the first tap on the options button expands the menu.
		show = true;
	}

	/**
	 * Runs when the activity handles the orientation change itself instead of being recreated. An
	 * orientation value that is neither landscape nor portrait leaves the layout unchanged.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

			potrait = false;
			PaymentTab_xlarge.this.changeOrientationLayoutLandscape();

		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

			potrait = true;
			PaymentTab_xlarge.this.changeOrientationLayoutPortrait();

		}

	}

	/**
	 * Makes the icon and label views of the seven main menu entries visible; the buttons
	 * themselves are left alone. The arrow images stay hidden only when the archosRes flag is set
	 * and the screen is in portrait.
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
		
		if(Data.Account.archosRes && potrait){
			imageaaa.setVisibility(View.GONE);
			imagebbb.setVisibility(View.GONE);
			imageccc.setVisibility(View.GONE);
			imageddd.setVisibility(View.GONE);
			imageeee.setVisibility(View.GONE);
			imagefff.setVisibility(View.GONE);
			imageggg.setVisibility(View.GONE);
		} else{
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
	 * Hides the icon, label and arrow views of all seven main menu entries, 21 views in all. The
	 * buttons themselves are left alone.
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
	}

	/**
	 * Hides the seven main buttons and the meter-reading row. The estimate, profile, notification,
	 * auto-pay and levelized-billing rows keep their current visibility.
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
	 * This method hides entries, except the meter-reading and estimate rows, which it can also
	 * show. A null setting, a non-numeric setting 6 or an out-of-range pos throws, and the empty
	 * catch then skips every remaining check. For example, if setting 6 is "", the notification,
	 * auto-pay and levelized-billing checks never run.
	 */
	protected void checkOptions() {
		try {

			// Setting 3 hides the outage entry when it contains "0" anywhere. Otherwise, the
			// account status at column 2 can still hide it.
			if (Data.Account.AppSettings[0][3].contains("0")) {
				outagebutton.setVisibility(View.GONE);
				ImageView imagef = (ImageView) findViewById(R.id.outagebutton1);
				ImageView imagefff = (ImageView) findViewById(R.id.outagebutton3);
			  TextView imageff = (TextView) findViewById(R.id.outagebutton2);
				imagef.setVisibility(View.GONE);
				imagefff.setVisibility(View.GONE);
			  imageff.setVisibility(View.GONE);
			} else if (Data.Account.accountname[pos][2].contains("INACTIVE")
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

			// Setting 4 hides the usage entry when it contains "0" anywhere.
			if (Data.Account.AppSettings[0][4].contains("0")) {
				usagebutton.setVisibility(View.GONE);
				ImageView imagee = (ImageView) findViewById(R.id.usagebutton1);
			  TextView imageee = (TextView) findViewById(R.id.usagebutton2);
				ImageView imageeee = (ImageView) findViewById(R.id.usagebutton3);
				imagee.setVisibility(View.GONE);
				imageee.setVisibility(View.GONE);
				imageeee.setVisibility(View.GONE);
				
			}
			// parseInt treats "0" and "00" the same, so either value hides the alerts entry.
			if (Integer.parseInt(Data.Account.AppSettings[0][6]) == 0) {
				alertsbutton.setVisibility(View.GONE);
				ImageView imageg = (ImageView) findViewById(R.id.alertsbutton1);
			  TextView imagegg = (TextView) findViewById(R.id.alertsbutton2);
			  ImageView imageggg = (ImageView) findViewById(R.id.alertsbutton3);
				imageg.setVisibility(View.GONE);
			  imagegg.setVisibility(View.GONE);
			  imageggg.setVisibility(View.GONE);
			} else if (Data.Account.accountname[pos][2].trim().toUpperCase().equals("INACTIVE")
					|| Data.Account.accountname[pos][2].trim().toUpperCase().equals("PREVIOUS ACCOUNT")) {
				alertsbutton.setVisibility(View.GONE);
				ImageView imageg = (ImageView) findViewById(R.id.alertsbutton1);
				TextView imagegg = (TextView) findViewById(R.id.alertsbutton2);
				ImageView imageggg = (ImageView) findViewById(R.id.alertsbutton3);
				imageg.setVisibility(View.GONE);	
				imagegg.setVisibility(View.GONE);
				imageggg.setVisibility(View.GONE);
			}
			
			// An empty trimmed value does not start with 'a', so it hides both rows.
			if(Data.Account.INT_COOPPARM_19 != 0 &&  Data.Account.accountname[pos][13].trim().toLowerCase().startsWith("a")){
				meterRead.setVisibility(View.VISIBLE);
				estimatBill.setVisibility(View.VISIBLE);
			}
			else{
				meterRead.setVisibility(View.GONE);
				estimatBill.setVisibility(View.GONE);
			}
				
			// The notification row stays only when ENotificationFlag is 1 and each of the two
			// kinds is covered, either by its "E" setting or by its parameter being 1. Example:
			// setting 105 "E", setting 108 "N", EBillParm 1, EDelinquentParm 0 keeps the row. With
			// EBillParm 0 and EDelinquentParm 1 instead, it is hidden.
			if(!(Data.Account.ENotificationFlag == 1 && (Data.Account.SECONDPARM_105.trim().equals("E") || Data.Account.SECONDPARM_108.trim().equals("E")) 
					&& (Data.Account.EBillParm == 1 || Data.Account.EDelinquentParm == 1) &&
					 ((Data.Account.SECONDPARM_105.trim().equals("E") || Data.Account.EDelinquentParm == 1)&&(Data.Account.SECONDPARM_108.trim().equals("E") || Data.Account.EBillParm == 1))) ){
				eNotifications.setVisibility(View.GONE);
			}
			 
			// Auto-pay is hidden only when AutoPayFlag is 0. Any other value leaves the row as it
			// was.
			if(Data.Account.AutoPayFlag == 0){
				autoPay.setVisibility(View.GONE);
			}
			 
			 // Levelized billing stays unless both billing parameters are 0.
			 if(Data.Account.levelBlngParm == 0 && Data.Account.budgetBlngParm== 0){
				 levelizedbilling.setVisibility(View.GONE);
			 }
			
		} catch (Exception e) {

		}
	}

	/**
	 * Gives each of the seven main buttons its own background drawable, replacing the shared
	 * button background set elsewhere.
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
	 * Handles back button click event
	 */
	@Override
	public void onBackPressed() {
	}

	/**
	 * Inflates the options menu
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true lets the inflated menu_large menu be shown.
		getMenuInflater().inflate(R.menu.menu_large, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The item indices assume menu_large has at least nine items, since getItem throws for an
		// index past the end. With the archosRes flag set, items 0 to 7 are all hidden.
		if(Data.Account.archosRes){
			menu.getItem(6).setVisible(false);
			menu.getItem(5).setVisible(false);
			menu.getItem(3).setVisible(false);
			menu.getItem(4).setVisible(false);
			menu.getItem(2).setVisible(false);
			menu.getItem(1).setVisible(false);
			menu.getItem(0).setVisible(false);
			menu.getItem(7).setVisible(false);
		}else{
			// Items 0 and 5 are always hidden in this branch. Item 3 is hidden when setting 0 is
			// null, and item 4 when setting 1 is null.
			menu.getItem(0).setVisible(false);
			menu.getItem(5).setVisible(false);
			try {
				// Item 7 needs a "1" in setting 13 and a URL in setting 14. A null value in
				// setting 13 or 14 throws instead, and the catch hides item 7.
				if (!Data.Account.AppSettings[0][13].contains("1") || (Data.Account.AppSettings[0][14].trim().isEmpty()))
					menu.getItem(7).setVisible(false);
			} catch (Exception e) {
				menu.getItem(7).setVisible(false);
			}

			if (Data.Account.AppSettings[0][0] == null)
				menu.getItem(3).setVisible(false);

			if (Data.Account.AppSettings[0][1] == null)
				menu.getItem(4).setVisible(false);
		}
			// Setting 29 controls item 8: "0" hides it, and "1" keeps it with the title from
			// setting 31. If reading that title throws, a fixed title is used instead. Any other
			// number leaves item 8 as inflated. A null or non-numeric value throws, and the catch
			// hides item 8.
			try{
				if (Integer.parseInt(Data.Account.AppSettings[0][29]) == 0)
	 				menu.getItem(8).setVisible(false);
	 			if (Integer.parseInt(Data.Account.AppSettings[0][29]) == 1){
	 				try{
	 					menu.getItem(8).setTitle(Data.Account.AppSettings[0][31]);
	 				}catch(Exception e){
	 					menu.getItem(8).setTitle("PowerHub");
	 				}
	 			}
			}catch (Exception e) {
				menu.getItem(8).setVisible(false);
			}
		
		
		// Returning true lets the menu be displayed with the visibility chosen above.
		return true;

	}
}
