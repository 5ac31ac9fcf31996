/*
 * Shows a web page in a full-screen WebView, loading the address held in
 * Data.Account.AppSettings[0][0]. onCreate reads the account values from the intent extras and
 * copies them into CountTimer's static fields and into a map that is handed to the superclass. It
 * also installs an uncaught-exception handler that shows a toast, locks portrait orientation on
 * some screen sizes and restores saved locations. Links open inside the same view, and the back
 * key is ignored.
 */
package com.telvonex.smartapps;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.telvonex.smartapps.actvtmangngservs.CountTimer;

import java.util.HashMap;
import java.util.Timer;

public class MenuFacebook extends CountTimer{
	SharedPreferences	 app_Preferences;
	public String setLocations;
	HashMap<String, Object>	intntValues;
	String errMessage;
	String getSubscription = null;
	boolean flag;
	Timer mTimerSeconds;
	String accno = null;
	String accL = null;
	String mbrsep = null;
	int pos;
	String payH = null;
	String viewL = null;
	boolean info = false;
	boolean loc = false;
	/**
	 * Loads each clicked link in this same WebView and returns true, so the load is not handed off
	 * to another app.
	 */
	private class HelloWebViewClient extends WebViewClient {
	    @Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {
	        view.loadUrl(url);
	        return true;
	    }
	}

	String mtrReadData = null;
	String accountInfo;
	String acctPrflData;
	String eBillData = null;
	boolean errHandling = false;
	
	@Override  
    public void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);
        /* Remove the title bar on older OS versions */
        if(Data.Account.osVersion < 3.0)
    	this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.facebook);
        
        Bundle extras = getIntent().getExtras(); 
     	if(extras != null) 
     	{
     		payH = extras.getString("PaymentHistory");
     		viewL = extras.getString("viewmybill");
     		accL =extras.getString("AccountList");
     		accno =extras.getString("AccountNo");
     		mbrsep =extras.getString("mbrsep");
     		pos = extras.getInt("position");
     		accountInfo = extras.getString("AccountInfo");
     		getSubscription = extras.getString("Alerts");
     		mtrReadData = extras.getString("metrDtsData");
     		acctPrflData = extras.getString("actPrflData");
     		eBillData = extras.getString("eBillData");
     		// This value is written to CountTimer only when extras exist. The other fields are
     		// copied below in every case, so with no extras they become null or 0 while
     		// levelizedBillData keeps its earlier static value.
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
     	
     	// The map uses the intent key names for the data strings but short keys for the account
     	// fields; "payH" and "viewL" are not included.
     	intntValues = new HashMap<String, Object>();
     	intntValues.put("accL", accL);
 		intntValues.put("accno", accno);
 		intntValues.put("mbrsep", mbrsep);
 		intntValues.put("pos", pos);
 		intntValues.put("Alerts", getSubscription);
 		intntValues.put("metrDtsData", mtrReadData);
 		intntValues.put("actPrflData", acctPrflData);
 		intntValues.put("eBillData", eBillData);
 		intntValues.put("levelizedBillData", CountTimer.levelizedBillData);
     	
     	/** Exception Handling */
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler(
                new Thread.UncaughtExceptionHandler() {
                    // Toasts need a Looper, so a new thread prepares one and loops forever to show
                    // the message; the exception is logged and passed on to the default handler.
                    public void uncaughtException(Thread t, Throwable e) {
                        Log.e("MenuFacebook", "Uncaught exception", e);
                        new Thread() {
                            public void run() {
                                 Looper.prepare();
                                    Toast.makeText(MenuFacebook.this, "Communication Failure", Toast.LENGTH_LONG).show();
                                 Looper.loop();
                            }
                        }.start();
                        if (defaultHandler != null)
                            defaultHandler.uncaughtException(t, e);
                    }
                });
        
        WindowManager w = getWindowManager();
		Display d = w.getDefaultDisplay();
		int width = d.getWidth();  
		int height = d.getHeight(); 
 
		// Screens smaller than 800 wide and 1280 high are locked to portrait; for example, 480x800
		// is locked. A width strictly between 800 and 1280 is also locked, so 1000x600 is locked
		// too. A 720x1280 screen fails both tests and is left unlocked.
		if(width < 800 && height < 1280)
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		else if(width > 800 && width < 1280)
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
     	
 		// Load Settings
	    app_Preferences = PreferenceManager.getDefaultSharedPreferences(this); 
	    setLocations = app_Preferences.getString("prefLocations", null);
	    // When no locations are saved, callGetLocation is forced true; otherwise it keeps its
	    // current value.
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
		
        WebView mWebView = (WebView) findViewById(R.id.webview);
        // JavaScript is enabled and a fixed mobile user-agent string is sent, so the page is
        // served as it would be to a mobile browser.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; U; Android 2.0; en-us; Droid Build/ESD20) AppleWebkit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17");
        mWebView.loadUrl(Data.Account.AppSettings[0][0]);
        mWebView.setWebViewClient(new HelloWebViewClient());
        
        // The map, preferences and saved locations are handed to CountTimer's fields after setup,
        // so CountTimer's code can read them.
        super.intntValues = intntValues;
        super.app_Preferences = app_Preferences;
        CountTimer.setLocations = setLocations;
        
    } 

    /**
     * The back key is swallowed, so this screen stays open until something else navigates away.
     */
    @Override
    public void onBackPressed() {
        return;
    }
}
