/*
 * Shows a second web page in a WebView for extra-large screens, keeping the account session in
 * CountTimer. onCreate first syncs the saved location setting into Data.Account and then installs
 * a crash handler. It next reads account values from the intent extras into CountTimer's statics
 * and a map for the superclass, and loads the AppSettings entry at row 0, column 1. Links stay
 * inside the view and the back key is ignored; unlike the Facebook screen it defines no options
 * menu.
 */
package com.telvonex.smartapps.xlarge;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.telvonex.smartapps.Data;
import com.telvonex.smartapps.R;
import com.telvonex.smartapps.actvtmangngservs.CountTimer;

import java.util.HashMap;
import java.util.Timer;

public class MenuTwitter_xlarge extends CountTimer{
	HashMap<String,Object> intntValues;
	Timer mTimerSeconds; 	
	String accountInfo;
	public String mtrReadData,acctPrflData,eBillData;
	int pos;
	 SharedPreferences app_Preferences;
	public String setLocations;
	boolean info=false,loc=false,errHandling=false;
	String accno=null,accL=null,mbrsep=null,viewL=null,payH=null;
	public String getSubscription = null;
	String errMessage;
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.twitter );
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		 app_Preferences = PreferenceManager.getDefaultSharedPreferences(this);
		setLocations = app_Preferences.getString("prefLocations", null);
		// A saved location string is copied into Data.Account and leaves callGetLocation
		// unchanged; when nothing is saved under "prefLocations" the flag becomes true.
		if(setLocations != null)
		{
			Data.Account.locationDetails = setLocations;
			if(Data.Account.callGetLocation)
			{	Data.Account.callGetLocation = true;  } else { Data.Account.callGetLocation = false;  }
		} else {Data.Account.callGetLocation = true;}

		// Crashes on this thread show "Communication Failure" from a helper thread with its own
		// Looper, then reach the default handler.
		final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.currentThread().setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
            	new Thread() {
                    public void run() {
                            Looper.prepare(); // Looper for a fresh thread to ensure toast invokes
                            Toast.makeText(MenuTwitter_xlarge.this, "Communication Failure",Toast.LENGTH_LONG).show();
                            Looper.loop();
                    }
                }.start();
            	if (defaultHandler != null) {
            		defaultHandler.uncaughtException(thread, ex);
            	}
            }
        });
		
		Bundle extras = getIntent().getExtras();
		// With no extras the fields keep null and pos 0, and those defaults overwrite CountTimer's
		// statics. The exception is levelizedBillData, which is assigned only inside this block
		// and so survives from an earlier screen.
		if (extras != null) {
			payH = extras.getString("PaymentHistory");
			viewL = extras.getString("viewmybill");
			accL =  extras.getString("AccountList");
			accno =  extras.getString("AccountNo");
			mbrsep = extras.getString("mbrsep");
			pos =  extras.getInt("position");
			accountInfo =  extras.getString("AccountInfo");
			getSubscription = extras.getString("Alerts");
			mtrReadData =  extras.getString("metrDtsData");
			acctPrflData = extras.getString("actPrflData");
			eBillData = extras.getString("eBillData");
			CountTimer.levelizedBillData = extras.getString("levelizedBillData");
		}
		CountTimer.payH = payH;
		CountTimer.viewL = viewL;
		CountTimer.accL = accL;
		CountTimer.accno = accno;
		CountTimer.mbrsep = mbrsep;
		CountTimer.pos = pos;
		CountTimer.getSubscription = getSubscription;
		CountTimer.mtrReadData = mtrReadData;
		CountTimer.acctPrflData = acctPrflData;
		CountTimer.eBillData = eBillData;
		// Keys here differ from the extras' names, and payH, viewL and accountInfo go only to
		// CountTimer, not into the map.
		intntValues= new HashMap<String,Object>();
		intntValues.put("accL",accL);
		intntValues.put("accno",accno);
		intntValues.put("mbrsep",mbrsep);
		intntValues.put("pos",pos);
		intntValues.put("Alerts",getSubscription);
		intntValues.put("metrDtsData",mtrReadData);
		intntValues.put("actPrflData",acctPrflData);
		intntValues.put("eBillData",eBillData);
		intntValues.put("levelizedBillData",CountTimer.levelizedBillData);	
		
		WindowManager w = getWindowManager();
        Display d = w.getDefaultDisplay();
        int width = d.getWidth();
        int height = d.getHeight();
        
        WebView mWebView = (WebView) findViewById(R.id.webview);
        mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setJavaScriptEnabled(true);		
		// Requests from this view report this fixed user-agent instead of the WebView default.
		mWebView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; U; Android 2.0; en-us; Droid Build/ESD20) AppleWebkit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17");
		mWebView.loadUrl(Data.Account.AppSettings[0][1]);
		mWebView.setWebViewClient(new HelloWebViewClient());
		// The local intntValues and app_Preferences fields hide the superclass ones, so super is
		// needed to give CountTimer this screen's values.
		super.intntValues=intntValues;
		super.app_Preferences = app_Preferences;
		CountTimer.setLocations = setLocations;
	}
	
	
	//OverRiding Back Press MEthod
	@Override//To Handle Back
	public void onBackPressed(){

	}
	  
	/**
	 * Returning true after loading the URL in the same view keeps followed links inside this
	 * WebView.
	 */
	private  class HelloWebViewClient extends WebViewClient {
	    @Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {
	        view.loadUrl(url);
	        return true;
	    }
	}
	
}
