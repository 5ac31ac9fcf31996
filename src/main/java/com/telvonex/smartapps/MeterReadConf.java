/*
 * Confirmation screen after a meter reading, showing the member number, read date and reading
 * value passed in the intent. onCreate gathers the extras and builds intntValues, which also holds
 * the device's Android ID. One NavigationListener shares that map and serves the navigation, home
 * and sign-out buttons. Rules in Data.Account hide navigation buttons that do not apply to the
 * account or the app settings. A return button opens AccountInfo, the options menu hides its first
 * nine items, and back presses are ignored.
 */
package com.telvonex.smartapps;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telvonex.smartapps.util.AlertBoxes;
import com.telvonex.smartapps.util.MenuBgrdColor;
import com.telvonex.smartapps.util.NavigationListener;

import java.util.HashMap;

public class MeterReadConf extends Activity {
	String accno;
	String accL;
	String mbrsep;
	int pos;	
	
	String mtrReadConfDtls;
	String accountInfo ; 	
	String mtrRdDate,mtrReadingVal,mtrNo  ;
	String hrdwrId ;
	int  height,width;
	public String  setLocations ;
	public String  setProfile ;
	SharedPreferences app_Preferences;
	AlertBoxes alBoxes;
	float scale;
	boolean show;
	TextView acctNoVal,srvAddr,readDate,mtrReading,metrNo ;
	Button billbutton,paybutton,usagebutton,outagebutton,payhisbutton,alertsbutton,autoPay,
	accbutton,backbackground,optionsbutton,levelizedbilling,eNotifications,estimateBill,
	accountProfile,meterRead ;
	Button  returnbtn;
	HashMap<String, Object>intntValues;
	String mtrSrvAddr ;
	boolean potrait;
	@Override
	public void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		if(Data.Account.osVersion < 3.0){ 
		     requestWindowFeature(Window.FEATURE_NO_TITLE); 
		      
		    }
		setContentView(R.layout.meterread_conf);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Logs uncaught exceptions on this thread, then passes them to the previous default
		// handler so the usual crash handling still runs.
		try{ // log app exception
			final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.currentThread().setUncaughtExceptionHandler(
				new Thread.UncaughtExceptionHandler() {
					@Override
					public void uncaughtException(Thread t, Throwable e) {
						Log.e("Alerts...", "Errror", e);
						if (defaultHandler != null) defaultHandler.uncaughtException(t, e);
					}
				});
		  }
		catch (SecurityException se) {
			Log.getStackTraceString(se);
		}
		
		// Marks this screen as activity 10 and not reached from the account list; the same two
		// assignments run again further down.
		Data.Account.fromAcctList = false; 
		Data.Account.currentActivity = 10;
		Bundle extras = getIntent().getExtras();
		if (extras != null){
			accL  = extras.getString("AccountList");
			accno = extras.getString("AccountNo");
			mbrsep= extras.getString("mbrsep");
			pos = extras.getInt("position");
			accountInfo  = extras.getString("AccountInfo");	
			mtrReadConfDtls = extras.getString("mtrConfDtls");			
			mtrRdDate = extras.getString("readDt");
			mtrNo = extras.getString("mtrNo");
			mtrReadingVal = extras.getString("mtrReading");
		}
		
		// Unlike MenuTwitter, this map carries "AccountInfo" and, once built below, "hrdwrId".
		intntValues = new HashMap<String, Object>();
		intntValues.put("accL",accL);
		intntValues.put("accno", accno);
		intntValues.put("mbrsep", mbrsep);
		intntValues.put("pos", pos);
		intntValues.put("AccountInfo",accountInfo);
		
		alBoxes = new AlertBoxes();
		
		ScrollView sView = (ScrollView) findViewById(R.id.pts_scrollView);
        sView.setVerticalScrollBarEnabled(false);
        sView.setHorizontalScrollBarEnabled(false);
        
        HorizontalScrollView hsView = (HorizontalScrollView) findViewById(R.id.pts_hscrollView);
        hsView.setVerticalScrollBarEnabled(false);
        hsView.setHorizontalScrollBarEnabled(false);
		
		Data.Account.fromAcctList = false;
		Data.Account.currentActivity = 10;
		WindowManager w = getWindowManager();
		Display d = w.getDefaultDisplay();
		width = d.getWidth();
		height = d.getHeight();
		
		
		TextView accnt = (TextView) findViewById(R.id.accountname);
		accnt.setText("Meter Reading");
		float dwidth ;
	    DisplayMetrics metrics = getResources().getDisplayMetrics();
	    dwidth = metrics.density;
		
		TextView acct = (TextView) findViewById(R.id.accountno);
		acct.setText(mbrsep); 		

		// navigation bars onclick  
		 
		accbutton = (Button) findViewById(R.id.accbutton);
		billbutton = (Button) findViewById(R.id.billbutton);
		paybutton = (Button) findViewById(R.id.paybutton);
		payhisbutton = (Button) findViewById(R.id.payhisbutton);
		usagebutton = (Button) findViewById(R.id.usagebutton);
		outagebutton = (Button) findViewById(R.id.outagebutton);
		alertsbutton = (Button) findViewById(R.id.alertsbutton);
		// meterRead gets no click listener and a disabled background because it stands for the
		// current screen.
		meterRead  = (Button) findViewById(R.id.MeterReading);
		estimateBill = (Button) findViewById(R.id.estimatBill);
		accountProfile = (Button) findViewById(R.id.acctPrfl); 
		eNotifications = (Button) findViewById(R.id.eNotifications);		
		autoPay = (Button) findViewById(R.id.autoPay);
		levelizedbilling  = (Button) findViewById(R.id.levelizedBilling);	
		
		Button home=(Button)findViewById(R.id.home);
		Button signout = (Button)findViewById(R.id.signout);
		
		// Settings.System.getString returns null when no value is stored; the value is passed on
		// under "hrdwrId".
		String deviceId = Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		intntValues.put("hrdwrId", deviceId);
		
		
		
		// A single listener instance handles every button registered below, so each click works
		// from the same intntValues map.
		NavigationListener NavBarListener = new NavigationListener(MeterReadConf.this,intntValues);
		accbutton.setOnClickListener(NavBarListener);
		billbutton.setOnClickListener(NavBarListener);
		paybutton.setOnClickListener(NavBarListener);
		payhisbutton.setOnClickListener(NavBarListener);
		usagebutton.setOnClickListener(NavBarListener);
		outagebutton.setOnClickListener(NavBarListener);
		alertsbutton.setOnClickListener(NavBarListener);		
		estimateBill.setOnClickListener(NavBarListener);
		accountProfile.setOnClickListener(NavBarListener);		
		eNotifications.setOnClickListener(NavBarListener);		
		autoPay.setOnClickListener(NavBarListener);
		levelizedbilling.setOnClickListener(NavBarListener);		
		signout.setOnClickListener(NavBarListener);
		home.setOnClickListener(NavBarListener);
		
		
		// accbutton gets its own background resource, separate from the disabled look given to
		// meterRead.
		accbutton.setBackgroundResource(R.drawable.aa);
		meterRead.setBackgroundResource(R.drawable.meterreaddsbl);
		
		app_Preferences = PreferenceManager.getDefaultSharedPreferences(this);
		setLocations = app_Preferences.getString("prefLocations",null);
		setProfile = app_Preferences.getString("ProfileName",null);
		    
		// A saved location leaves callGetLocation as it was; only a missing preference forces it
		// to true.
		if(setLocations!=null )
	    {			    	
	    	Data.Account.locationDetails = setLocations ;
	    	if(Data.Account.callGetLocation){			    		
	    		Data.Account.callGetLocation = true ;
	    	}
	    	else {
	    		Data.Account.callGetLocation = false ;
	    	}
	    }
	    else {
	    	Data.Account.callGetLocation = true ;
	    }
		// Any exception while reading the settings arrays, such as a pos outside accountname or a
		// non-numeric AppSettings[0][6], skips the rest of the rules up to the estimate button and
		// leaves those buttons visible.
		try{
			// contains("0") matches a zero anywhere, so a value such as "10" hides the outage
			// button as well as "0".
			if(Data.Account.AppSettings[0][3].contains("0"))
				{outagebutton.setVisibility(View.GONE);}
			else {
				// Substring matching here means a status like "PREVIOUS ACCOUNT - FINAL" also
				// hides the outage button.
				if(Data.Account.accountname[pos][2].contains("INACTIVE") || 
				Data.Account.accountname[pos][2].contains("NEW APPLICANT") || 
				Data.Account.accountname[pos][2].contains("PREVIOUS ACCOUNT"))
					{outagebutton.setVisibility(View.GONE);}}

			if(Data.Account.AppSettings[0][4].contains("0"))
				{usagebutton.setVisibility(View.GONE);}

			// Any value that parses to zero, such as "0" or "00", hides alerts.
			if (Integer.parseInt(Data.Account.AppSettings[0][6])==0)
			{alertsbutton.setVisibility(View.GONE);}
			else{		
				// Alerts use an exact match after trim and upper-casing, so "inactive " hides the
				// button but "INACTIVE ACCOUNT" does not, and "NEW APPLICANT" is not checked.
				if(Data.Account.accountname[pos][2].trim().toUpperCase().equals("INACTIVE") || 
					Data.Account.accountname[pos][2].trim().toUpperCase().equals("PREVIOUS ACCOUNT"))	
					{alertsbutton.setVisibility(View.GONE);}
			}   

			
			if(Data.Account.INT_COOPPARM_19 !=0){
				// The estimate button shows only when column 13 starts with 'a' in any case; an
				// empty value hides it.
				if(Data.Account.accountname[pos][13].trim().toLowerCase().startsWith("a")){	        	
					estimateBill.setVisibility(View.VISIBLE);
				}else	estimateBill.setVisibility(View.GONE);	        
			}else	estimateBill.setVisibility(View.GONE);
		}
		catch(Exception ex){
		}
		// A separate try keeps the rules above in force if a setting read here fails; a failure
		// skips only the checks still left in this block.
		try{
			// Hides e-notifications unless the flag is 1 and both combined tests hold. Example:
			// 105 is "E", 108 is blank and both parms are 0, so the first test fails and the
			// button hides; with EBillParm set to 1, both tests pass and the button stays.
			if(Data.Account.ENotificationFlag!=1 ||
					!( (Data.Account.SECONDPARM_105.trim().equals("E") || Data.Account.SECONDPARM_108.trim().equals("E")) &&
						( Data.Account.EBillParm==1 || Data.Account.EDelinquentParm==1 ) ) ||
					!( ((Data.Account.SECONDPARM_105.trim().equals("E")  || Data.Account.EDelinquentParm==1)) && 
						 ((Data.Account.SECONDPARM_108.trim().equals("E") || Data.Account.EBillParm==1 )) ) )	{
				eNotifications.setVisibility(View.GONE);
			}
			
			if(Data.Account.AutoPayFlag == 0){
	        	autoPay.setVisibility(View.GONE);
	        }
			
			// Levelized billing stays visible if either the level or the budget parm is non-zero.
			if(Data.Account.levelBlngParm == 0 && Data.Account.budgetBlngParm == 0){
				levelizedbilling.setVisibility(View.GONE);
			}
		}
		catch(Exception ex){            		   
		}	
		
		acctNoVal = (TextView) findViewById(R.id.acctNoVal);
		readDate = (TextView) findViewById(R.id.mtrReadDtVal);
		mtrReading =(TextView) findViewById(R.id.mtrRdngVal);
		
		returnbtn = (Button) findViewById(R.id.returnBtn);
		// Starts AccountInfo with the member, position, list and account number; this screen is
		// not finished.
		returnbtn.setOnClickListener(new View.OnClickListener(){
                public void onClick(View v) {
                    	Intent i = new Intent(MeterReadConf.this,AccountInfo.class);
                        i.putExtra("mbrsep", mbrsep);
                        i.putExtra("position", pos);                        
                        i.putExtra("AccountList", accL);
                        i.putExtra("AccountNo", accno);   
                       MeterReadConf.this.startActivity(i);
                    }
            });
		
		try {
			acctNoVal.setText(mbrsep);
			readDate.setText(mtrRdDate);
			// parseLong drops leading zeros, so "007450" shows as "7450". A null or non-numeric
			// reading throws, leaves that field at its layout text, and is ignored. The number and
			// date set just before it still show.
			mtrReading.setText(""+Long.parseLong(mtrReadingVal));
		} catch (Exception e)	{
		}	
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    // Inflate from XML
	    final MenuInflater inflater = getMenuInflater(); 
	    // Older OS versions inflate the standard menu and apply a custom menu background; newer
	    // ones use the large menu resource.
	    if(Data.Account.osVersion < 3.0){ 
	        inflater.inflate(R.menu.menu, menu);
	        MenuBgrdColor mnBgr = new MenuBgrdColor();
			mnBgr.setMenuBackground(MeterReadConf.this);
	    }
	    else
	    {
	    	inflater.inflate(R.menu.menu_large, menu);
	    }
	    return true;
	}
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
	    // Hides the items at indices 0 through 8, which needs each menu resource to hold at least
	    // nine items.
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
	// back navigation is disabled on this screen
	@Override
	public void onBackPressed() {
	}
	
}
