/*
 * Builds the account screen that holds the Levelized Billing and Budget Billing tabs. onCreate
 * reads the account values passed in the launching intent and copies them into static fields of
 * TabActvtsMngr and into a map handed to a shared NavigationListener. It then hides navigation
 * buttons according to the global Data.Account settings. Next it adds two tabs, each launching its
 * own activity with the same extras, and picks which tab is shown and selected from levelBlngParm
 * and budgetBlngParm. A tab-change listener keeps the colours in step, and the back key is
 * ignored.
 */
package com.telvonex.smartapps;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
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

public class LevelizedBillingTab extends TabActvtsMngr 
{ 
	SharedPreferences	 app_Preferences;
    float scale;
	/**
	 * Account values keyed "accL", "accno", "mbrsep", "pos", "levelizedBillData" and "hrdwrId";
	 * the navigation listener receives this map.
	 */
	HashMap<String, Object>	intntValues;
	Button accbutton,billbutton,paybutton,payhisbutton,usagebutton, outagebutton, alertsbutton,accountProfile,
	eNotifications,autoPay,levelizedBilling,meterRead,estimatBill;
	String accno,mbrsep,accL;
	String notificationData=null;
	String levelizedBillData;
	/**
	 * Row index into Data.Account.accountname, used by the status checks below; stays 0 when no
	 * extras arrive.
	 */
	int pos;
	Button submit,optionsbutton;
	AlertDialog.Builder alertbox;
	public  static ArrayList<String[]> ebillTypes = null;
	public static ArrayList<String[]> edilnqTypes = null; 
	EditText Email1,CnfrmEmail1,CnfrmEmail2,Email2;
	Spinner spinner;
	Pattern pattern = null;
	String accountInfo; 
	public String setLocations;
	public String setProfile;
	String deviceId;
	
      @Override
      public void onCreate(Bundle savedInstanceState)
      {
        super.onCreate(savedInstanceState);
        
            /* Remove the title bar on older OS versions */
            if(Data.Account.osVersion < 3.0)
        	this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        setContentView(R.layout.enotificationstab);
        
        // With no extras, accL, accno, mbrsep and levelizedBillData stay null and pos stays 0, and
        // these values are still copied onward unchanged.
        Bundle extras = getIntent().getExtras(); 
     	if(extras != null) 
     	{
     		accL =extras.getString("AccountList");
     		accno =extras.getString("AccountNo");
     		mbrsep =extras.getString("mbrsep");
     		pos = extras.getInt("position");
     		levelizedBillData = extras.getString("levelizedBillData");
     	}
     	
     	// These static fields are shared with the rest of TabActvtsMngr's code, so opening this
     	// screen overwrites whatever account was stored there before.
     	TabActvtsMngr.accL = accL;
		TabActvtsMngr.accno = accno;
		TabActvtsMngr.mbrsep = mbrsep;
		TabActvtsMngr.pos = pos;
		TabActvtsMngr.levelizedBillData = levelizedBillData;
        
        /** Exception Handling */
        try
        {
        // Replaces the handler for this thread, so an uncaught exception is logged and then
        // passed on to the default handler.
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread
                .currentThread()
                .setUncaughtExceptionHandler(
                        new Thread.UncaughtExceptionHandler() {
                            public void uncaughtException(Thread t, Throwable e) {
                                Log.e("Alerts...", "Errror", e);
                                if (defaultHandler != null)
                                    defaultHandler.uncaughtException(t, e);
                            }
                        });
        }catch(SecurityException e){
        	Log.getStackTraceString(e);
        }
        
        final ScrollView sView = (ScrollView)findViewById(R.id.pts_scrollView);
        sView.setVerticalScrollBarEnabled(false);
        sView.setHorizontalScrollBarEnabled(false);
        HorizontalScrollView hsView = (HorizontalScrollView)findViewById(R.id.pts_hscrollView);
        hsView.setVerticalScrollBarEnabled(false);
        hsView.setHorizontalScrollBarEnabled(false);
        
        /* Title of the Page*/
   	    TextView labelname = (TextView) findViewById(R.id.accountname);
   		labelname.setText("Levelized Billing"); 
   		
   		/* Account Number in Title Bar */
	    TextView acct = (TextView) findViewById(R.id.accountno);
	    acct.setText(mbrsep);
	    
	    // The map uses short keys ("accL", "pos") while the intents use "AccountList" and
	    // "position", so each reader must use its own key set.
	    intntValues = new HashMap<String, Object>();
 	    intntValues.put("accL", accL);
 		intntValues.put("accno", accno);
 		intntValues.put("mbrsep", mbrsep);
 		intntValues.put("pos", pos);
 		intntValues.put("levelizedBillData", levelizedBillData);
 		
 		Data.Account.fromAcctList = false;
 		Data.Account.currentActivity = 15;
 		
 		new UtilMethods();
	      
        accbutton = (Button)findViewById(R.id.accbutton);
   	    billbutton = (Button)findViewById(R.id.billbutton);
   	    paybutton = (Button)findViewById(R.id.paybutton);
   	    payhisbutton = (Button)findViewById(R.id.payhisbutton);    
   	    usagebutton = (Button)findViewById(R.id.usagebutton);
   	    outagebutton = (Button)findViewById(R.id.outagebutton);
   	    alertsbutton = (Button)findViewById(R.id.alertsbutton);
   	    meterRead = (Button)findViewById(R.id.MeterReading);
   	    estimatBill = (Button)findViewById(R.id.estimatBill);
   	    accountProfile = (Button)findViewById(R.id.acctPrfl);
   	    eNotifications = (Button)findViewById(R.id.eNotifications);
   	    autoPay = (Button)findViewById(R.id.autoPay);
   	    levelizedBilling = (Button)findViewById(R.id.levelizedBilling);
   	    Button home = (Button)findViewById(R.id.home);
   	    Button signout = (Button)findViewById(R.id.signout);
   	    
   	    String deviceId = Settings.System.getString(this.getContentResolver(),Settings.System.ANDROID_ID);
   		// The device id is stored before the NavigationListener is built at the next step that
   		// uses this map, so the listener sees a complete map.
   		intntValues.put("hrdwrId", deviceId);
   	    
   	    // Load Settings
	    app_Preferences = PreferenceManager.getDefaultSharedPreferences(this); 
	    // Saved locations are copied into Data.Account.locationDetails. When none are saved,
	    // callGetLocation is forced true; otherwise it keeps its current value.
	    setLocations = app_Preferences.getString("prefLocations", null);
	    setProfile = app_Preferences.getString("ProfileName", null);
	    if (setLocations != null)
	    {
	    	Data.Account.locationDetails = setLocations;
	    	if (Data.Account.callGetLocation)
	    		Data.Account.callGetLocation = true;
	    	else
	    		Data.Account.callGetLocation = false;
	    }
	    else
	    	Data.Account.callGetLocation = true;
   	    
   	    Settings.System.getString(this.getContentResolver(),Settings.System.ANDROID_ID);
	      
	      // A single listener instance serves every navigation button. The levelizedBilling button
	      // gets none and is given the disabled background instead, marking it as the current
	      // screen.
	      NavigationListener NavBarListener = new NavigationListener(this, intntValues);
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
	  		eNotifications.setOnClickListener(NavBarListener);
	  		signout.setOnClickListener(NavBarListener);
	  		home.setOnClickListener(NavBarListener);
	  		
	  		/* Selected Button Background */
	  		accbutton.setBackgroundResource(R.drawable.aa);
	  		levelizedBilling.setBackgroundResource(R.drawable.levelized_dsbl);
      
        /* Hide buttons that do not apply to this account */
        try{
	      // contains() matches any "0" in the setting text, so "0" or "10" both hide the outage
	      // button. Otherwise the button is hidden when the account status in column 2 contains
	      // one of the three listed states.
	      if(Data.Account.AppSettings[0][3].contains("0")) {
	      	outagebutton.setVisibility(View.GONE);
	      	  }	  
	      else if(Data.Account.accountname[pos][2].contains("INACTIVE")||Data.Account.accountname[pos][2].contains("NEW APPLICANT")||Data.Account.accountname[pos][2].contains("PREVIOUS ACCOUNT") )
	    	  outagebutton.setVisibility(View.GONE);
		  	   
	      // Same substring rule as above: any "0" in column 4 of the settings hides the usage
	      // button.
	      if(Data.Account.AppSettings[0][4].contains("0"))
	      	usagebutton.setVisibility(View.GONE);
	      
	      // Meter reading and bill estimate show only when the flag is non-zero and the status
	      // starts with "a"; for example " Active" becomes "active" and shows both buttons.
	      if(Data.Account.INT_COOPPARM_19 != 0)
		   {
	      	// An empty status in column 13 is treated as not active.
	      	if(Data.Account.accountname[pos][13].trim().toLowerCase().startsWith("a"))
	      	{
	      		meterRead.setVisibility(View.VISIBLE);
	      		estimatBill.setVisibility(View.VISIBLE);
	      	}
		   	  else
		   	  {
		   		meterRead.setVisibility(View.GONE);
		   		estimatBill.setVisibility(View.GONE);
		   	  }
		   }
	    	else
	    	{
	    		meterRead.setVisibility(View.GONE);
	    		estimatBill.setVisibility(View.GONE);
	    	}
	    	

	      // Non-numeric text is treated as not 0, so the status check and later rules still run.
	      boolean alertsOff;
	      try {
	      	alertsOff = Integer.parseInt(Data.Account.AppSettings[0][6]) == 0;
	      } catch (NumberFormatException nfe) {
	      	alertsOff = false;
	      }
	      // When alerts are enabled, the button is still hidden for accounts whose trimmed,
	      // upper-cased status equals INACTIVE or PREVIOUS ACCOUNT exactly; unlike the outage
	      // check, this is not a substring test.
	      if(alertsOff)
	      	alertsbutton.setVisibility(View.GONE);
	      else if(Data.Account.accountname[pos][2].trim().toUpperCase().equals("INACTIVE") ||
	    		  Data.Account.accountname[pos][2].trim().toUpperCase().equals("PREVIOUS ACCOUNT"))
	    		  alertsbutton.setVisibility(View.GONE);
	      
	      // eNotifications stays visible only when ENotificationFlag is 1, parm 105 or 108 is "E",
	      // EBillParm or EDelinquentParm is 1, (105 is "E" or EDelinquentParm is 1), and (108 is
	      // "E" or EBillParm is 1). For example, with flag 1, 105 "E", 108 blank, EBillParm 0 and
	      // EDelinquentParm 1, the last test fails and the button is hidden.
	      if(Data.Account.ENotificationFlag != 1 || (!((Data.Account.SECONDPARM_105.trim().equals("E")) || 
	    		Data.Account.SECONDPARM_108.trim().equals("E"))) || (Data.Account.EBillParm != 1 && Data.Account.EDelinquentParm != 1) || !((Data.Account.SECONDPARM_105.trim().equals("E")) || Data.Account.EDelinquentParm == 1) ||
	    		!((Data.Account.SECONDPARM_108.trim().equals("E") || Data.Account.EBillParm == 1)) )
	    	  eNotifications.setVisibility(View.GONE);
	      // Any exception in this block, such as pos past the end of accountname, skips the
	      // remaining checks, and the skipped buttons keep their layout visibility.
	      if(Data.Account.AutoPayFlag == 0)
	    	  autoPay.setVisibility(View.GONE);
	      
	    }  
	    catch(Exception e)
	       {
	       	
	       }	
      
        getResources(); // Resource object to get Drawables
        
        TabHost tabHost = getTabHost();
        
        TabHost.TabSpec spec;  
        Intent intent;  
        
        // Both tab activities get the same five extras under the keys this screen itself reads, so
        // they can show the same account.
        intent = new Intent().setClass(this, LevelizedBilling.class); 
        intent.putExtra("AccountList", accL);
		intent.putExtra("mbrsep", mbrsep);
		intent.putExtra("AccountNo", accno);
		intent.putExtra("position",pos);
		intent.putExtra("levelizedBillData", levelizedBillData);
        spec = tabHost.newTabSpec("Levelized Billing").setIndicator("Levelized Billing").setContent(intent);
        tabHost.addTab(spec);
        
        intent = new Intent().setClass(this, BudgetBilling.class); 
        intent.putExtra("AccountList", accL);
		intent.putExtra("mbrsep", mbrsep);
		intent.putExtra("AccountNo", accno);
		intent.putExtra("position",pos);
		intent.putExtra("levelizedBillData", levelizedBillData);
        spec = tabHost.newTabSpec("Budget Billing").setIndicator("Budget Billing").setContent(intent);
        tabHost.addTab(spec);
        
        // Child 0 is the Levelized tab and child 1 the Budget tab, in the order they were added
        // above.
        tabHost.getTabWidget().getChildAt(0).getLayoutParams().height = 50; // height in pixels
        tabHost.getTabWidget().getChildAt(0).getLayoutParams().width = 100; // width in pixels
        tabHost.getTabWidget().getChildAt(1).getLayoutParams().height = 50; // height in pixels
        tabHost.getTabWidget().getChildAt(1).getLayoutParams().width = 100; // width in pixels
        
        // Black marks the selected tab and blue the unselected one; the same two colours are used
        // everywhere below.
        tabHost.getTabWidget().getChildAt(0).setBackgroundColor(Color.parseColor("#000000")); // selected
        tabHost.getTabWidget().getChildAt(1).setBackgroundColor(Color.parseColor("#1A5884")); 

        tabHost.setCurrentTab(0);
        
        // If both params are 0, only this branch runs: the Levelized tab is hidden and Budget is
        // shown. With levelBlngParm non-zero and budgetBlngParm 0, the Budget tab is hidden
        // instead.
        if (Data.Account.levelBlngParm == 0) {
            tabHost.getTabWidget().getChildAt(0).setVisibility(View.GONE);
            tabHost.getTabWidget().getChildAt(1).setBackgroundColor(Color.parseColor("#000000")); // selected
            tabHost.getTabWidget().getChildAt(0).setBackgroundColor(Color.parseColor("#1A5884")); 
            tabHost.setCurrentTab(1);
          }
        else if(Data.Account.budgetBlngParm == 0) {
            tabHost.getTabWidget().getChildAt(1).setVisibility(View.GONE);
            tabHost.getTabWidget().getChildAt(0).setBackgroundColor(Color.parseColor("#000000")); // selected
            tabHost.getTabWidget().getChildAt(1).setBackgroundColor(Color.parseColor("#1A5884")); 
            tabHost.setCurrentTab(0);
          }
        
        // The tabId argument is not used; the listener paints every tab blue and then paints the
        // tab at getCurrentTab() black.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {

                for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
                	tabHost.getTabWidget().getChildAt(i).setBackgroundColor(Color.parseColor("#1A5884")); // unselected
              }
              tabHost.getTabWidget().getChildAt(tabHost.getCurrentTab()).setBackgroundColor(Color.parseColor("#000000")); // selected
          }
        });
      }
      
      /**
       * The back key is swallowed, so leaving this screen depends on the navigation buttons.
       */
      @Override
      public void onBackPressed() {
          return;
      }

}
