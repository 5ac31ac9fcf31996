/*
 * Shows a web page in a WebView whose address is AppSettings[0][1] from Data.Account, while
 * carrying the account details handed to this screen. onCreate first loads the saved
 * "prefLocations" preference into Data.Account and installs a logging uncaught-exception handler
 * on the current thread. It then reads the intent extras into fields, copies them onto the
 * same-named CountTimer fields and packs them into intntValues. The map, preferences and locations
 * go to the superclass at the end of onCreate. Links inside the page stay in the same WebView
 * through HelloWebViewClient, and back presses are ignored.
 */
package com.telvonex.smartapps;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telvonex.smartapps.actvtmangngservs.CountTimer;

import java.util.HashMap;
import java.util.Timer;

 /**
  * Several fields here hide same-named CountTimer fields, so onCreate assigns each value to super
  * explicitly; CountTimer code reads only its own copies.
  */
 public class MenuTwitter extends CountTimer   {
		Timer mTimerSeconds;
		public String  setLocations ;	
		SharedPreferences app_Preferences;
				
		String payH=null;
		String viewL=null;		
		
		boolean info=false;
		boolean loc=false;
		boolean errHandling=false;
		
		HashMap<String, Object>intntValues;	
		
		String accno=null ;
		String accL=null;
		String mbrsep=null; 
		int pos;	
		String accountInfo;	
		String eBillData  ;	
			
		String mtrReadData;
	    String acctPrflData;
		String errMessage;
		public String    getSubscription=null;	
	 
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    if(Data.Account.osVersion < 3.0){ 
	     requestWindowFeature(Window.FEATURE_NO_TITLE); 
	    }
	    
	   
	    setContentView(R.layout.twitter);	    

	    app_Preferences = PreferenceManager.getDefaultSharedPreferences(this);
	    // The default is null when no location was ever saved, which takes the else branch below.
	    setLocations = app_Preferences.getString("prefLocations",null);		
		if(setLocations!=null )
	    {			    	
	    	Data.Account.locationDetails = setLocations ;
	    	// With a saved location, callGetLocation keeps whatever value it already had; only a
	    	// missing preference forces it to true.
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
	    
	    try{// prevent app exception
			// Uncaught exceptions on the current thread are logged and then passed on to the default
			// handler.
			final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.currentThread().setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
				@Override
				public void uncaughtException(Thread t, Throwable e) {
					Log.e("AutoPay CreditCardUI", "Errror", e);
					if (defaultHandler != null) {
						defaultHandler.uncaughtException(t, e);
					}
				}
			});
	    }
	    catch (SecurityException se) {
				Log.getStackTraceString(se);
		}
	    Bundle extras = getIntent().getExtras();    
	    // Without extras every String field stays null and pos stays 0, and those values are still
	    // copied to the superclass and the map.
	    if (extras != null){
	    	 
	    	payH=extras.getString("PaymentHistory");  
	    	viewL=extras.getString("viewmybill");
	    	accL=extras.getString("AccountList");
	    	accno=extras.getString("AccountNo");
	    	mbrsep = extras.getString("mbrsep");
	    	// getInt returns 0 when "position" is absent.
	    	pos = extras.getInt("position");
	    	accountInfo  = extras.getString("AccountInfo");	    
	    	getSubscription=extras.getString("Alerts");
	       	mtrReadData=extras.getString("metrDtsData");
	       	acctPrflData=extras.getString("actPrflData");
	    	eBillData=extras.getString("eBillData");
	    	levelizedBillData = extras.getString("levelizedBillData");
	     }
	    
	    super.payH = payH ; 
	    super.viewL = viewL ;
	    super.accL = accL ;
	    super.accno = accno;
	    super.mbrsep = mbrsep ;
	    super.pos = pos ;
	    super.getSubscription= getSubscription ;
	    super.mtrReadData = mtrReadData ;
	    super.acctPrflData = acctPrflData ;
	    super.eBillData = eBillData ;
	    
	    // Some map keys differ from the extra names they came from, such as "accL" for the
	    // "AccountList" extra. HashMap keeps null values, so missing extras appear as null
	    // entries.
	    intntValues = new HashMap<String, Object>();
		intntValues.put("accL",accL);
		intntValues.put("accno", accno);
		intntValues.put("mbrsep", mbrsep);
		intntValues.put("pos", pos);		
		intntValues.put("Alerts", getSubscription);
		intntValues.put("metrDtsData", mtrReadData);
		intntValues.put("viewmybill", viewL);
		intntValues.put("PaymentHistory", payH);
		intntValues.put("actPrflData", acctPrflData);
		intntValues.put("eBillData", eBillData);
		intntValues.put("levelizedBillData", levelizedBillData);		
		
		WindowManager w = getWindowManager();
		Display d = w.getDefaultDisplay();
		int width = d.getWidth();
		int height = d.getHeight();
		// Portrait is locked for small screens such as 480x800, and for any width strictly between
		// 800 and 1280 such as 1024x600; a screen of 800x1280 matches neither test and keeps its
		// default orientation.
		if ( width<800 && height<1280) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		else if (width>800 && width <1280)   {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
			final WebView mWebView = (WebView) findViewById(R.id.webview);			
			mWebView.getSettings().setJavaScriptEnabled(true);
			mWebView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; U; Android 2.0; en-us; Droid Build/ESD20) AppleWebkit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17");
			mWebView.loadUrl(Data.Account.AppSettings[0][1]);
			mWebView.setWebViewClient(new HelloWebViewClient());	
			
	    // These are assigned after the WebView setup, so the superclass sees null for them until
	    // the end of onCreate.
	    super.intntValues = intntValues ;
	    super.app_Preferences = app_Preferences ;
	    super.setLocations = setLocations ;
    }
	private class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}	
	// back navigation is disabled on this screen
	@Override
	public void onBackPressed() {
	}
}
