/*
 * Shows a web page in a WebView for extra-large screens while carrying the account session through
 * CountTimer. onCreate reads account values from the launching intent's extras, copies them into
 * CountTimer's static fields and into a map handed to the superclass, and installs a crash handler
 * that toasts a failure message. It then syncs the saved location setting into Data.Account and
 * loads the AppSettings entry at row 0, column 0. HelloWebViewClient keeps navigation inside the
 * view, the back key is ignored, and the options menu depends on the OS version.
 */
package com.telvonex.smartapps.xlarge;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.telvonex.smartapps.Data;
import com.telvonex.smartapps.R;
import com.telvonex.smartapps.actvtmangngservs.CountTimer;
import com.telvonex.smartapps.util.MenuBgrdColor;

import java.util.HashMap;
import java.util.Timer;

public class MenuFacebook_xlarge extends CountTimer{
	Timer mTimerSeconds; 
	HashMap<String,Object> intntValues;
	String accountInfo;
	SharedPreferences app_Preferences;
	public String setLocations;
	boolean info=false,loc=false,errHandling=false;
	int pos;
	String accno=null,accL=null,mbrsep=null,viewL=null,payH=null,mtrReadData,acctPrflData,eBillData;
	public String getSubscription = null;
	String errMessage;
		
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.facebook );
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		Bundle extras = getIntent().getExtras();
		// Without extras every field below keeps its default (null strings, pos 0), and those
		// defaults are then written into CountTimer, replacing values left by an earlier screen.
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
			// levelizedBillData is written only here, so with no extras CountTimer keeps whatever
			// value it already held, unlike the other statics below.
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
		// The map uses shorter keys than the extras ("accL" for "AccountList", "accno" for
		// "AccountNo"), and payH, viewL and accountInfo are not put in it.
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
		
		// The handler runs on the crashing thread. The toast is posted from a new thread that
		// prepares its own Looper, because Toast needs one. The exception is then passed on to the
		// default handler, which normally reports it and ends the process.
		final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.currentThread().setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
            	new Thread() {
                    public void run() {
                            Looper.prepare(); // Looper for a fresh thread to ensure toast invokes
                            Toast.makeText(MenuFacebook_xlarge.this, "Communication Failure",Toast.LENGTH_LONG).show();
                            Looper.loop();
                    }
                }.start();
                if (defaultHandler != null) {
                    defaultHandler.uncaughtException(thread, ex);
                }
            }
        });
		
		WindowManager w = getWindowManager();
        Display d = w.getDefaultDisplay();
        int width = d.getWidth();
        int height = d.getHeight();
		
		app_Preferences = PreferenceManager.getDefaultSharedPreferences(this);
		setLocations = app_Preferences.getString("prefLocations", null);
		// A saved location string is copied to Data.Account and callGetLocation keeps its current
		// value; with nothing saved under "prefLocations" the flag is set to true.
		if(setLocations != null)
		{
			Data.Account.locationDetails = setLocations;
			if(Data.Account.callGetLocation)
			{	Data.Account.callGetLocation = true;  } else { Data.Account.callGetLocation = false;  }
		} else {Data.Account.callGetLocation = true;}
		WebView mWebView = (WebView) findViewById(R.id.webview);
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// Every page request from this view sends this fixed user-agent string in place of the
		// WebView default.
		mWebView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; U; Android 2.0; en-us; Droid Build/ESD20) AppleWebkit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17");

		mWebView.loadUrl(Data.Account.AppSettings[0][0]);
		mWebView.setWebViewClient(new HelloWebViewClient());
		// This class declares its own intntValues and app_Preferences, which hide the superclass
		// fields of the same names, so the values are handed over explicitly through super.
		super.intntValues=intntValues;
		super.app_Preferences = app_Preferences;
		CountTimer.setLocations = setLocations;
	}
	
	
	//OverRiding Back Press MEthod
	@Override//To Handle Back
	public void onBackPressed(){

	}
	  
	/**
	 * Loading each followed URL in the same view and returning true keeps navigation inside this
	 * screen instead of handing the link to another app.
	 */
	private  class HelloWebViewClient extends WebViewClient {
	    @Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {
	        view.loadUrl(url);
	        return true;
	    }
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		MenuInflater inflater=getMenuInflater();
		// Below 3.0 the plain menu is inflated and MenuBgrdColor restyles its background; for
		// example 2.3 takes this branch while 4.0 gets menu_large. Returning true lets the menu be
		// shown.
		if(Data.Account.osVersion<3.0){
		inflater.inflate(R.menu.menu,menu);
		MenuBgrdColor mnBgr=new MenuBgrdColor();
		 mnBgr.setMenuBackground(this);
		}else
			inflater.inflate(R.menu.menu_large,menu);
		return true;
	}
}
