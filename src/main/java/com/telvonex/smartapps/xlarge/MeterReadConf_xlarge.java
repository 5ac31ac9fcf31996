/*
 * Shows one account's meter reading on a large-screen layout. The account number, read date and
 * reading value arrive as intent extras and are written into three text views. The rest of the
 * screen is a navigation menu whose layout follows orientation. In landscape the menu entries stay
 * visible beside the account panel and the options button is disabled. In portrait they are
 * hidden, and the options button toggles them, tracked by the show field. Both orientation methods
 * and the expanding tap call checkOptions, which hides entries according to the shared
 * Data.Account state for the account row at pos, and taps on the entries go to one
 * NavigationListener built from a map of the account extras and the device ID.
 */
package com.telvonex.smartapps.xlarge;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telvonex.smartapps.Data;
import com.telvonex.smartapps.R;
import com.telvonex.smartapps.util.AlertBoxes;
import com.telvonex.smartapps.util.MenuBgrdColor;
import com.telvonex.smartapps.util.NavigationListener;

import java.util.HashMap;

public class MeterReadConf_xlarge extends Activity{

	/**
	 * Values copied from the launching intent's extras; all stay null when the intent carries no
	 * extras.
	 */
	String accno, accountInfo, accL, mbrsep, mtrReadingVal, mtrNo, mtrRdDate;
	String mtrReadConfDtls;
	
	/**
	 * Raw preference strings read in onCreate; null when the keys were never saved.
	 */
	public String setLocations, setProfile;
	/**
	 * Display size in pixels, read once in onCreate and never refreshed, so later width/height
	 * checks reflect the size at creation.
	 */
	int width, height;
	/**
	 * True while the portrait layout is applied; visibleOptionTextImage reads it to decide whether
	 * the images with ids ending in 3 are shown.
	 */
	boolean potrait;
	TextView acctNoVal, readDate, mtrReading;

	Button optionsbutton, accbutton, usagebutton, billbutton, paybutton,
	payhisbutton, alertsbutton, outagebutton, returnbtn;
	ScrollView backbackground;
	RelativeLayout meterRead, estimatBill, eNotifications, autoPay, accountProfile,levelizedbilling;
	/**
	 * Portrait toggle state: true means the next options tap expands the menu, false means it
	 * collapses it.
	 */
	boolean show;
	TextView srvAddr,metrNo;
	String mtrSrvAddr;
	
	
	/**
	 * Display density factor, used to turn dp-style constants into pixels.
	 */
	float scale;
	
	
	/**
	 * Row index into Data.Account.accountname, taken from the position extra; checkOptions reads
	 * columns 2 and 13 of this row, and it is 0 when no extras were given.
	 */
	int pos;
	/**
	 * Values handed to NavigationListener, keyed by the names put in onCreate rather than by the
	 * intent extra keys.
	 */
	HashMap<String, Object> intntValues;
	SharedPreferences app_Preferences ;
	AlertBoxes alBoxes;
	
	String hrdwrId;

	/**
	 * Builds the screen in a fixed order: read extras into fields and the navigation map, find the
	 * scroll background, apply the orientation layout from the display size, wire the navigation
	 * listener, fill in the reading, then attach the options toggle. backbackground must be found
	 * before the orientation methods run, because both of them set its visibility.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.meterread_conf);
		// Keeps the soft keyboard hidden when the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		try{
			// Covers only the UI thread this runs on. Uncaught errors are logged and then passed
			// on to the default handler, so the usual crash behavior is kept.
			final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.currentThread().setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler(){
				public void uncaughtException(Thread t, Throwable e) {
					Log.e("Alerts...", "Errror", e);
					if (defaultHandler != null) {
						defaultHandler.uncaughtException(t, e);
					}
				}
			});
		}catch(SecurityException e){
			Log.getStackTraceString(e);
		}

			// Marks this screen in the shared Data.Account state by clearing fromAcctList and
			// setting currentActivity to 10.
			Data.Account.fromAcctList = false;
			Data.Account.currentActivity= 10;
				
			// Without extras every string field stays null and pos stays 0, so checkOptions then
			// works on account row 0.
			Bundle extras = getIntent().getExtras();
	        if (extras != null) {
	        	accL = extras.getString("AccountList");
	        	accno =extras.getString("AccountNo");
	        	mbrsep =extras.getString("mbrsep");
	        	pos =extras.getInt("position");
	        	accountInfo = extras.getString("AccountInfo");
	        	mtrReadConfDtls = extras.getString("mtrConfDtls");
	        	mtrRdDate = extras.getString("readDt");
	        	mtrNo = extras.getString("mtrNo");
	        	mtrReadingVal = extras.getString("mtrReading");
	        }
	        // The map uses its own keys (accL, accno, mbrsep, pos, AccountInfo), so code reading
	        // it must use these names and not the intent extra names such as AccountList or
	        // position.
	        intntValues = new HashMap<String, Object>();
	        intntValues.put("accL", accL);
	        intntValues.put("accno", accno);
	        intntValues.put("mbrsep", mbrsep);
	        intntValues.put("pos", pos);
	        intntValues.put("AccountInfo", accountInfo);
	        alBoxes = new AlertBoxes();
 	        
	        Data.Account.fromAcctList = false;
			Data.Account.currentActivity= 10;
			
			// Orientation is judged here from the raw display size, not from the Configuration;
			// the same width and height drive every orientation check in onCreate.
			WindowManager w = getWindowManager();
			Display d = w.getDefaultDisplay();
			width = d.getWidth();
			height = d.getHeight();
			
			backbackground = (ScrollView) findViewById(R.id.backfillbutton);
			backbackground.setVerticalScrollBarEnabled(false);
			backbackground.setHorizontalScrollBarEnabled(false);
			// Drawable alpha runs from 0 to 255, so 230 leaves the background about 90 percent
			// opaque.
			backbackground.getBackground().setAlpha(230);
			TextView labelname = (TextView) findViewById(R.id.accountname);
			labelname.setText("Meter Reading");
			
			// Density factor used to convert fixed sizes to pixels; on a screen with density 2.0,
			// 222 becomes 444 pixels.
			scale = getResources().getDisplayMetrics().density;
			
			// With archosRes set, the title label is pushed right by 222 scaled units, for example
			// 333 pixels at density 1.5.
			if(Data.Account.archosRes){
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) labelname
						.getLayoutParams();
					
				params.leftMargin =(int) (222*scale);
				labelname.setLayoutParams(params);
			}
			TextView acct = (TextView) findViewById(R.id.accountno);
			// The header shows the mbrsep extra, the same value later written to acctNoVal.
			acct.setText(mbrsep);

			// Saved locations and profile name come from the app's default shared preferences.
			app_Preferences = PreferenceManager.getDefaultSharedPreferences(this);
			setLocations =app_Preferences.getString("prefLocations", null);
			setProfile =app_Preferences.getString("ProfileName", null);

			// With saved locations they become Data.Account.locationDetails and callGetLocation
			// keeps whatever value it already had; with none saved, callGetLocation is set to
			// true.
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
			
			//Get device's Id
			 hrdwrId = android.provider.Settings.System.getString(this.getContentResolver(),
			 		Settings.Secure.ANDROID_ID);
			 
			 // A square display, with width equal to height, takes the portrait branch because the
			 // test is strictly greater.
			 if(width>height){
				 potrait = false;
				 changeOrientationLayoutLandscape();
				 
			 }else
			 {
				 potrait = true;
				 changeOrientationLayoutPortrait();
			 }
			 
	        // Any exception from these lookups or listener assignments is caught and ignored, and
	        // the assignments after the failing line are then skipped.
	        try{
			optionsbutton = (Button) findViewById(R.id.options);
			accbutton = (Button) findViewById(R.id.accbutton);
			billbutton = (Button) findViewById(R.id.billbutton);
			paybutton = (Button) findViewById(R.id.paybutton);
			payhisbutton = (Button) findViewById(R.id.payhisbutton);
			usagebutton = (Button) findViewById(R.id.usagebutton);
			outagebutton = (Button) findViewById(R.id.outagebutton);
			alertsbutton = (Button) findViewById(R.id.alertsbutton);
			accountProfile = (RelativeLayout) findViewById(R.id.acctPrfl);
			eNotifications = (RelativeLayout) findViewById(R.id.eNotifications);
			autoPay = (RelativeLayout) findViewById(R.id.autoPay);
			levelizedbilling = (RelativeLayout) findViewById(R.id.levelizedBilling);
			Button home=(Button)findViewById(R.id.home);
			Button signout=(Button)findViewById(R.id.signout);
			
			meterRead = (RelativeLayout) findViewById(R.id.MeterReading);
			
			estimatBill = (RelativeLayout) findViewById(R.id.estimatBill);
			
			meterRead.setBackgroundResource(R.drawable.button);
			
			
			// The device ID reaches NavigationListener through the map under the key hrdwrId.
			String deviceId = android.provider.Settings.System.getString(this.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
			intntValues.put("hrdwrId", deviceId);
			
			// One listener instance serves every menu entry, home and sign-out, so it must tell
			// the views apart by itself.
			NavigationListener NavBarListener = new NavigationListener(this,intntValues);
					
			
	        accbutton.setOnClickListener(NavBarListener);
	        billbutton.setOnClickListener(NavBarListener);
	        paybutton.setOnClickListener(NavBarListener);
	        payhisbutton.setOnClickListener(NavBarListener);
	        usagebutton.setOnClickListener(NavBarListener);
	        outagebutton.setOnClickListener(NavBarListener);
	        alertsbutton.setOnClickListener(NavBarListener);
	        estimatBill.setOnClickListener(NavBarListener);
	        accountProfile.setOnClickListener(NavBarListener);
	        eNotifications.setOnClickListener(NavBarListener);
	        autoPay.setOnClickListener(NavBarListener);
	        levelizedbilling.setOnClickListener(NavBarListener);
	        home.setOnClickListener(NavBarListener);
	        signout.setOnClickListener(NavBarListener);
	        
			}catch(Exception ex){
				
			}
	        
	        // In landscape the menu is always shown, so the options button is disabled. In
	        // portrait it is enabled and show starts true, so the first tap expands the menu.
	        if(width>height){
	        	
	        	meterRead.setBackgroundResource(R.drawable.button);
	        	backbackground.setVisibility(View.VISIBLE);
	        	optionsbutton.setEnabled(false);
	        	
	        }else
	        {
	        	optionsbutton.setEnabled(true);
	        	clearOptionTextImage();
	        	show = true;
	        	
	        }
	       
	        // Uses a strict comparison too: on an 800 by 800 display neither this branch nor the
	        // landscape branch above runs its hiding code, and the entries keep the state that
	        // changeOrientationLayoutPortrait gave them.
	        if(width<height){
	        	meterRead.setBackgroundResource(R.drawable.button);
	        	accbutton.setVisibility(View.GONE);
	        	billbutton.setVisibility(View.GONE);
	        	paybutton.setVisibility(View.GONE);
	        	payhisbutton.setVisibility(View.GONE);
	        	usagebutton.setVisibility(View.GONE);
	        	outagebutton.setVisibility(View.GONE);
	        	alertsbutton.setVisibility(View.GONE);
	        	meterRead.setVisibility(View.GONE);
	        	
	        }else
	        {
	        	meterRead.setBackgroundResource(R.drawable.button);
	        	
	        	
	        }
	        
	        // Value views for account number, read date and reading; they are filled in after all
	        // layout work is done.
	        acctNoVal = (TextView)findViewById(R.id.acctNoVal);
	        readDate = (TextView)findViewById(R.id.mtrReadDtVal);
	        mtrReading = (TextView)findViewById(R.id.mtrRdngVal);
	        
	        
			returnbtn = (Button) findViewById(R.id.returnBtn);
			
			
			// Goes back to AccountInfo_xlarge with the account extras; this activity is not
			// finished, so it stays on the back stack.
			returnbtn.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					Intent i = new Intent(MeterReadConf_xlarge.this,
							AccountInfo_xlarge.class);
					i.putExtra("mbrsep", mbrsep);
					i.putExtra("position", pos);
					i.putExtra("AccountList", accL);
					i.putExtra("AccountNo", accno);
					startActivity(i);
				}
			});
			
			// The reading goes through Long.parseLong so leading zeros drop, for example "000452"
			// is shown as 452. A null or non-numeric reading throws, leaving that view unset while
			// the two values set before it stay.
			try{
			
			acctNoVal.setText((CharSequence) mbrsep);
			readDate.setText((CharSequence) mtrRdDate);
			mtrReading.setText(""+Long.parseLong(mtrReadingVal));
			
			}catch(Exception ex){
				
			}
			
			try{
				checkOptions();
			}catch(Exception ex){
				
			}
			
			// Portrait toggle driven by show. Expanding makes the seven buttons, the background
			// and the meter entry visible, then lets checkOptions hide what the account may not
			// use. Collapsing hides them and the background.
			optionsbutton.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					
					
					if(show){
					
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
		        	// checkOptions has to run after the blanket VISIBLE calls above; in the other
		        	// order, disabled entries would be shown again.
		        	checkOptions();
					show = false;
					
					}
					else
					{
						// optionsGone hides the buttons and meter entry, and clearOptionTextImage
						// hides their icons and labels.
						optionsGone();
						clearOptionTextImage();
						
			        	backbackground.setVisibility(View.GONE);
						show=true;
						
					}
					
					
				}
				});
			
			
		}

	/**
	 * Runs only when the activity handles orientation changes itself; otherwise the system
	 * recreates the activity and onCreate picks the layout from the display size. Orientations
	 * other than landscape and portrait change nothing.
	 */
	@Override
		public void onConfigurationChanged(Configuration newConfig) {
			super.onConfigurationChanged(newConfig);

			if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				potrait = false;
				changeOrientationLayoutLandscape();

			} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
			{
				potrait = true;
				changeOrientationLayoutPortrait();
				
			}
			

		}

	
	/**
	 * Empty override, so the back key does nothing on this screen; leaving it goes through the
	 * return button or the navigation entries.
	 */
	public void onBackPressed(){
			
		
		
	}
	
	/**
	 * Landscape layout: places the account panel to the right of the menu column, re-finds every
	 * menu view into the fields, makes them visible, then applies checkOptions and the archosRes
	 * sizing.
	 */
	private void changeOrientationLayoutLandscape() 
	{
		
        optionsbutton = (Button) findViewById(R.id.options);
		
		RelativeLayout accountInfoLayout = (RelativeLayout) findViewById(R.id.accountinfolayout);

		RelativeLayout.LayoutParams Params = (RelativeLayout.LayoutParams) accountInfoLayout.getLayoutParams();

		// The margin is 3 raw pixels, not scaled by density.
		Params.leftMargin = 3;
		// Anchors the account panel to the right of the menu layout; the portrait method clears
		// this rule again.
		Params.addRule(RelativeLayout.RIGHT_OF, R.id.menulayout);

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
		

		// The background is shown before the entries so the expanded menu has its backdrop in
		// landscape.
		backbackground.setVisibility(View.VISIBLE);
		
		accbutton.setVisibility(View.VISIBLE);
		billbutton.setVisibility(View.VISIBLE);
		paybutton.setVisibility(View.VISIBLE);
		payhisbutton.setVisibility(View.VISIBLE);
		usagebutton.setVisibility(View.VISIBLE);
		outagebutton.setVisibility(View.VISIBLE);
		alertsbutton.setVisibility(View.VISIBLE);
		meterRead.setVisibility(View.VISIBLE);
		visibleOptionTextImage();
		// Must follow the VISIBLE calls so that entries disabled for this account end up hidden.
		checkOptions();
		
		if(Data.Account.archosRes){
			
        	setArchosUi();
        	
        }
		
		// The options button stays disabled because the landscape menu cannot be collapsed.
		optionsbutton.setEnabled(false);
	}

	/**
	 * Portrait layout: hides the icons and labels, frees the account panel from the menu column,
	 * hides the menu entries and resets show so the options button expands on the next tap.
	 */
	private void changeOrientationLayoutPortrait() {

		optionsbutton = (Button) findViewById(R.id.options);
		
		clearOptionTextImage();
		
		checkOptions();
		
		RelativeLayout accountInfoLayout = (RelativeLayout) findViewById(R.id.accountinfolayout);

		RelativeLayout.LayoutParams Params = (RelativeLayout.LayoutParams) accountInfoLayout.getLayoutParams();

		Params.leftMargin = 3;

		// A subject of 0 clears the RIGHT_OF rule, so the account panel no longer sits beside the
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
		levelizedbilling = (RelativeLayout) findViewById(R.id.levelizedBilling);
		

		accbutton.setVisibility(View.GONE);
		billbutton.setVisibility(View.GONE);
		paybutton.setVisibility(View.GONE);
		payhisbutton.setVisibility(View.GONE);
		usagebutton.setVisibility(View.GONE);
		outagebutton.setVisibility(View.GONE);
		alertsbutton.setVisibility(View.GONE);
		meterRead.setVisibility(View.GONE);
		// INVISIBLE here keeps the background's space in the layout, whereas the collapsing tap
		// uses GONE, which frees it.
		backbackground.setVisibility(View.INVISIBLE);
		
		optionsbutton.setEnabled(true);
		
		 if(Data.Account.archosRes){
	        	
	        	setArchosUi();
	        	
	        }
		
		// Resets the toggle so that the next options tap always expands, whatever state it was in
		// before the rotation.
		show = true;

	}

	/**
	 * Shows the seven icons (ids ending in 1) and seven labels (ids ending in 2) of the menu
	 * buttons; the images with ids ending in 3 depend on the archosRes and portrait state.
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

		// These images stay hidden only in archosRes portrait mode, matching setArchosUi, which
		// also hides them.
		if(Data.Account.archosRes && potrait){
			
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
	 * Hides all 21 icon, label and image views of the seven menu buttons, plus the MeterReading
	 * layout found again by id.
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
		
		RelativeLayout meterReadingLayout = (RelativeLayout) findViewById(R.id.MeterReading);
		
		meterReadingLayout.setVisibility(View.GONE);

	}

/**
 * Resizes the menu for archosRes screens: the menu column, the options button and every entry
 * become 200 scaled units wide, labels move 60 units right at 16 sp, and the images with ids
 * ending in 3 and the Arrow images are hidden.
 */
public void setArchosUi(){
		
		 // Local density value, read the same way as the scale field.
		 float scale = getResources().getDisplayMetrics().density;
		
		RelativeLayout bannerlayout = (RelativeLayout) findViewById(R.id.menulayout);
		System.out.println("relLayoutOfMenuBar created..");
		RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) bannerlayout
				.getLayoutParams();

		// With density 1.5, 200 becomes 300 pixels and each 60-unit label margin becomes 90
		// pixels.
		params1.width = (int) (200 * scale);
		bannerlayout.setLayoutParams(params1);
		System.out.println("relLayoutOfMenuBar layout sett..");
		
		TextView accbutton2 = (TextView)findViewById(R.id.accbutton2);
		TextView billbutton2 = (TextView)findViewById(R.id.billbutton2);
		TextView paybutton2 = (TextView)findViewById(R.id.paybutton2);
		TextView payhisbutton2 = (TextView)findViewById(R.id.payhisbutton2);
		TextView usagebutton2 = (TextView)findViewById(R.id.usagebutton2);
		TextView outagebutton2 = (TextView)findViewById(R.id.outagebutton2);
		TextView alertsbutton2 = (TextView)findViewById(R.id.alertsbutton2);
		
		TextView view = (TextView)findViewById(R.id.meterText);
		TextView view1 = (TextView)findViewById(R.id.estBilText);
		TextView view2 = (TextView)findViewById(R.id.acctPrfllText);
		TextView view3 = (TextView)findViewById(R.id.eNotificationsText);
		TextView view4 = (TextView)findViewById(R.id.autoPayText);
		
		// The options button is widened like the entries and gets a 20 sp text size, larger than
		// the 16 sp of the entry labels.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)optionsbutton.getLayoutParams();
		
		params.width = (int) (200 * scale);
		optionsbutton.setLayoutParams(params);
		optionsbutton.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
		
		RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams)accbutton.getLayoutParams();
		params2.width = (int) (200 * scale);
		accbutton.setLayoutParams(params2);
		
		RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams)accbutton2.getLayoutParams();
		params3.leftMargin = (int) (60 * scale);
		accbutton2.setLayoutParams(params3);
		accbutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
		
		RelativeLayout.LayoutParams params4 = (RelativeLayout.LayoutParams)billbutton.getLayoutParams();
		params4.width = (int) (200 * scale);
		billbutton.setLayoutParams(params4);
		
		RelativeLayout.LayoutParams params5 = (RelativeLayout.LayoutParams)billbutton2.getLayoutParams();
		params5.leftMargin = (int) (60 * scale);
		billbutton2.setLayoutParams(params5);
		billbutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
		
		
		RelativeLayout.LayoutParams params6 = (RelativeLayout.LayoutParams)paybutton.getLayoutParams();
		params6.width = (int) (200 * scale);
		paybutton.setLayoutParams(params6);
		
		
		RelativeLayout.LayoutParams params7 = (RelativeLayout.LayoutParams)paybutton2.getLayoutParams();
		params7.leftMargin = (int) (60 * scale);
		paybutton2.setLayoutParams(params7);
		paybutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
		
		
		RelativeLayout.LayoutParams params8 = (RelativeLayout.LayoutParams)payhisbutton.getLayoutParams();
		params8.width = (int) (200 * scale);
		payhisbutton.setLayoutParams(params8);
		
		
		RelativeLayout.LayoutParams params9 = (RelativeLayout.LayoutParams)payhisbutton2.getLayoutParams();
		params9.leftMargin = (int) (60 * scale);
		payhisbutton2.setLayoutParams(params9);
		payhisbutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
		
		RelativeLayout.LayoutParams params10 = (RelativeLayout.LayoutParams)usagebutton.getLayoutParams();
		params10.width = (int) (200 * scale);
		usagebutton.setLayoutParams(params10);
		
		
		RelativeLayout.LayoutParams params11 = (RelativeLayout.LayoutParams)usagebutton2.getLayoutParams();
		params11.leftMargin = (int) (60 * scale);
		usagebutton2.setLayoutParams(params11);
		usagebutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
		
		
		RelativeLayout.LayoutParams params12 = (RelativeLayout.LayoutParams)outagebutton.getLayoutParams();
		params12.width = (int) (200 * scale);
		outagebutton.setLayoutParams(params12);
		
		
		RelativeLayout.LayoutParams params13 = (RelativeLayout.LayoutParams)outagebutton2.getLayoutParams();
		params13.leftMargin = (int) (60 * scale);
		outagebutton2.setLayoutParams(params13);
		outagebutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
		
		
		
		RelativeLayout.LayoutParams params14 = (RelativeLayout.LayoutParams)alertsbutton.getLayoutParams();
		params14.width = (int) (200 * scale);
		alertsbutton.setLayoutParams(params14);
		
		
		RelativeLayout.LayoutParams params15 = (RelativeLayout.LayoutParams)alertsbutton2.getLayoutParams();
		params15.leftMargin = (int) (60 * scale);
		alertsbutton2.setLayoutParams(params15);
		alertsbutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
		
		
		RelativeLayout.LayoutParams params16 = (RelativeLayout.LayoutParams)meterRead.getLayoutParams();
		params16.width = (int) (200 * scale);
		meterRead.setLayoutParams(params16);
		
		TextView mtrText = (TextView)findViewById(R.id.meterText);
		RelativeLayout.LayoutParams params17 = (RelativeLayout.LayoutParams)mtrText.getLayoutParams();
		params17.leftMargin = (int) (60 * scale);
		mtrText.setLayoutParams(params17);
		mtrText.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
		
		RelativeLayout.LayoutParams params18 = (RelativeLayout.LayoutParams)estimatBill.getLayoutParams();
		params18.width = (int) (200 * scale);
		estimatBill.setLayoutParams(params18);
		
		TextView estBilTxt = (TextView)findViewById(R.id.estBilText);
		RelativeLayout.LayoutParams params19 = (RelativeLayout.LayoutParams)estBilTxt.getLayoutParams();
		params19.leftMargin = (int) (60 * scale);
		estBilTxt.setLayoutParams(params19);
		estBilTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
		
		RelativeLayout.LayoutParams params20 = (RelativeLayout.LayoutParams)accountProfile.getLayoutParams();
		params20.width = (int) (200 * scale);
		accountProfile.setLayoutParams(params20);
		
		TextView acctPrfllTxt = (TextView)findViewById(R.id.acctPrfllText);
		RelativeLayout.LayoutParams params21 = (RelativeLayout.LayoutParams)acctPrfllTxt.getLayoutParams();
		params21.leftMargin = (int) (60 * scale);
		acctPrfllTxt.setLayoutParams(params21);
		acctPrfllTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
		
		RelativeLayout.LayoutParams params22 = (RelativeLayout.LayoutParams)eNotifications.getLayoutParams();
		params22.width = (int) (200 * scale);
		eNotifications.setLayoutParams(params22);
		
		TextView eNotificationsTxt = (TextView)findViewById(R.id.eNotificationsText);
		RelativeLayout.LayoutParams params23 = (RelativeLayout.LayoutParams)eNotificationsTxt.getLayoutParams();
		params23.leftMargin = (int) (60 * scale);
		eNotificationsTxt.setLayoutParams(params23);
		eNotificationsTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
		
		RelativeLayout.LayoutParams params24 = (RelativeLayout.LayoutParams)autoPay.getLayoutParams();
		params24.width = (int) (200 * scale);
		autoPay.setLayoutParams(params24);
		
		TextView autoPayTxt = (TextView)findViewById(R.id.autoPayText);
		RelativeLayout.LayoutParams params25 = (RelativeLayout.LayoutParams)autoPayTxt.getLayoutParams();
		params25.leftMargin = (int) (60 * scale);
		autoPayTxt.setLayoutParams(params25);
		autoPayTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
		
		RelativeLayout.LayoutParams params26 = (RelativeLayout.LayoutParams)levelizedbilling.getLayoutParams();
		params26.width = (int) (200 * scale);
		levelizedbilling.setLayoutParams(params26);
		
		TextView levBilngTxt = (TextView)findViewById(R.id.levelizedBillingText);
		RelativeLayout.LayoutParams params27 = (RelativeLayout.LayoutParams)levBilngTxt.getLayoutParams();
		params27.leftMargin = (int) (60 * scale);
		levBilngTxt.setLayoutParams(params27);
		levBilngTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
		
		
		// These images are hidden here but shown again by visibleOptionTextImage unless archosRes
		// and portrait both hold.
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
		ImageView enotImg  = (ImageView) findViewById(R.id.eNotificationsArrow);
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
 * Only hides entries, never reshows them, so callers set visibility first and call this
 * afterwards. The two exceptions are the meter and estimate entries, which it sets either way. Any
 * exception, such as a null setting, a pos beyond the account rows or a null button field, stops
 * the remaining checks with no error.
 */
protected void checkOptions() {
		
		try{
			
			// Outage is hidden when AppSettings[0][3] contains "0" anywhere, so "10" also hides
			// it. Otherwise it is hidden when column 2 of the account row contains INACTIVE, NEW
			// APPLICANT or PREVIOUS ACCOUNT, case-sensitive.
			if(Data.Account.AppSettings[0][3].contains("0")){
				outagebutton.setVisibility(View.GONE);
				ImageView imagef = (ImageView) findViewById(R.id.outagebutton1);
				ImageView imagefff = (ImageView) findViewById(R.id.outagebutton3);
				TextView imageff = (TextView) findViewById(R.id.outagebutton2);
				imagef.setVisibility(View.GONE);
				imagefff.setVisibility(View.GONE);
				imageff.setVisibility(View.GONE);
			}else if(Data.Account.accountname[pos][2].contains("INACTIVE")||
					Data.Account.accountname[pos][2].contains("NEW APPLICANT")||
				Data.Account.accountname[pos][2].contains("PREVIOUS ACCOUNT")){
				
				outagebutton.setVisibility(View.GONE);
				ImageView imagef = (ImageView) findViewById(R.id.outagebutton1);
				ImageView imagefff = (ImageView) findViewById(R.id.outagebutton3);
				TextView imageff = (TextView) findViewById(R.id.outagebutton2);
				imagef.setVisibility(View.GONE);
				imagefff.setVisibility(View.GONE);
				imageff.setVisibility(View.GONE);
			}
			
			// Usage uses the same contains test on AppSettings[0][4].
			if(Data.Account.AppSettings[0][4].contains("0")){
				
				usagebutton.setVisibility(View.GONE);
				ImageView imagee = (ImageView) findViewById(R.id.usagebutton1);
				TextView imageee = (TextView) findViewById(R.id.usagebutton2);
				ImageView imageeee = (ImageView) findViewById(R.id.usagebutton3);
				imagee.setVisibility(View.GONE);
				imageee.setVisibility(View.GONE);
				imageeee.setVisibility(View.GONE);
			}
			
			// Alerts needs AppSettings[0][6] to parse as an integer; a non-numeric value throws
			// and skips every later check. Otherwise the status test trims and uppercases, so "
			// inactive " hides alerts here though it would not match the outage test, and NEW
			// APPLICANT does not hide alerts.
			if(Integer.parseInt(Data.Account.AppSettings[0][6])==0){
				
				alertsbutton.setVisibility(View.GONE);
				ImageView imageg = (ImageView) findViewById(R.id.alertsbutton1);
				TextView imagegg = (TextView) findViewById(R.id.alertsbutton2);
				ImageView imageggg = (ImageView) findViewById(R.id.alertsbutton3);
				imageg.setVisibility(View.GONE);
				imagegg.setVisibility(View.GONE);
				imageggg.setVisibility(View.GONE);
			}else if(Data.Account.accountname[pos][2].trim().toUpperCase().equals("INACTIVE")||

					Data.Account.accountname[pos][2].trim().toUpperCase().equals("PREVIOUS ACCOUNT")){
				
				alertsbutton.setVisibility(View.GONE);
				ImageView imageg = (ImageView) findViewById(R.id.alertsbutton1);
				TextView imagegg = (TextView) findViewById(R.id.alertsbutton2);
				ImageView imageggg = (ImageView) findViewById(R.id.alertsbutton3);
				imageg.setVisibility(View.GONE);
				imagegg.setVisibility(View.GONE);
				imageggg.setVisibility(View.GONE);
				
			}
			
			// Shows meter reading and estimated bill only when INT_COOPPARM_19 is non-zero and
			// column 13 of the account row starts with 'a' after trimming and lowercasing. An
			// empty column 13 hides them.
			if(Data.Account.INT_COOPPARM_19 != 0 && Data.Account.accountname[pos][13].trim().toLowerCase().startsWith("a")){
				
				
				meterRead.setVisibility(View.VISIBLE);
				estimatBill.setVisibility(View.VISIBLE);
				
			}else
			{
				meterRead.setVisibility(View.GONE);
				estimatBill.setVisibility(View.GONE);
				
				
			}
			
			// Kept only when ENotificationFlag is 1 and either SECONDPARM_105 trims to "E" with
			// EBillParm 1, or SECONDPARM_108 trims to "E" with EDelinquentParm 1. For example, 105
			// set to "E" with only EDelinquentParm 1 hides it.
			if(Data.Account.ENotificationFlag!=1
					|| (!Data.Account.SECONDPARM_105.trim().equals("E") && !Data.Account.SECONDPARM_108.trim().equals("E"))
					|| (Data.Account.EBillParm != 1 && Data.Account.EDelinquentParm != 1)
					|| (!Data.Account.SECONDPARM_105.trim().equals("E") && Data.Account.EDelinquentParm != 1)
					|| (!Data.Account.SECONDPARM_108.trim().equals("E") && Data.Account.EBillParm != 1)){

				eNotifications.setVisibility(View.GONE);
			}

			// Nothing in this class sets autoPay, eNotifications or levelizedbilling back to
			// VISIBLE, so once hidden they stay hidden for the life of the activity.
			if(Data.Account.AutoPayFlag==0){

				autoPay.setVisibility(View.GONE);}
			
			// Levelized billing stays unless both the level and budget parameters are 0.
			if(Data.Account.levelBlngParm == 0 && Data.Account.budgetBlngParm == 0 ){
				
				levelizedbilling.setVisibility(View.GONE);
			}

		} catch(Exception ex)
		{

			
		}

	}

/**
 * Collapses the menu buttons and meter entry only; the estimate, profile, notification, auto-pay
 * and levelized entries keep their visibility.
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
 * Chooses the menu resource by Data.Account.osVersion: below 3.0 the small menu is inflated and
 * MenuBgrdColor sets its background, otherwise menu_large is used. Returning true lets the menu be
 * displayed.
 */
public boolean onCreateOptionsMenu(Menu menu) {
  MenuInflater inflater =getMenuInflater();
   if(Data.Account.osVersion<3.0){
  inflater.inflate(R.menu.menu, menu);
  MenuBgrdColor mnBgr = new MenuBgrdColor();
  mnBgr.setMenuBackground(this);
   }
   else{
   inflater.inflate(R.menu.menu_large, menu);
   }
return true;
}



/**
 * Hides items 0 through 8 every time the menu is prepared, so the inflated menu needs at least
 * nine items; any items past index 8 stay visible.
 */
@Override
public boolean onPrepareOptionsMenu(Menu menu) {
menu.getItem(6).setVisible(false);
menu.getItem(5).setVisible(false);
menu.getItem(3).setVisible(false);
menu.getItem(4).setVisible(false);
menu.getItem(2).setVisible(false);
menu.getItem(1).setVisible(false);
menu.getItem(0).setVisible(false);
menu.getItem(7).setVisible(false);
menu.getItem(8).setVisible(false);
return true;
}


	
	}
