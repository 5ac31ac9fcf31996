/*
 * Shows the outage page in a zoomable WebView for extra-large screens, with a loading dialog while
 * pages load. onCreate reads account values from the intent extras into CountTimer's statics and a
 * smaller map for the superclass, and installs a crash handler that toasts a failure message. It
 * then configures and loads the WebView and syncs the saved location setting into Data.Account.
 * HelloWebViewClient keeps links in the view and shares the outagPgrs dialog and handler fields
 * with the activity, so one page load shows and later dismisses a single dialog.
 */
package com.telvonex.smartapps.xlarge;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.telvonex.smartapps.Data;
import com.telvonex.smartapps.R;
import com.telvonex.smartapps.actvtmangngservs.CountTimer;

import java.util.HashMap;
import java.util.Timer;

public class OutageViewer_xlarge extends CountTimer {
	
	Timer mTimerSeconds;
	HashMap<String,Object> intntValues;
	Bundle savedInstanceState;
	WebView mWebView;
	String accno=null,accL=null,mbrsep=null,accountInfo=null,viewL = null,payH = null,mtrReadData,acctPrflData,eBillData;
	int pos=0;
	public String setLocations = null; 
	SharedPreferences app_Preferences = null;
	public String rotation = null, getSubscription = null;
	public ProgressDialog outagPgrs = null;
	public Handler handler;
	
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.outageviewer );
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		Bundle extras = getIntent().getExtras();
		// levelizedBillData is not read on this screen, so CountTimer keeps the value set by an
		// earlier screen; the other statics get null or 0 when extras are missing.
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
		
		final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.currentThread().setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
            	new Thread() {
                    public void run() {
                            Looper.prepare(); // Looper for a fresh thread to ensure toast invokes
                            Toast.makeText(OutageViewer_xlarge.this, "Communication Failure",
                                            Toast.LENGTH_LONG).show();
                            Looper.loop();
                    }
                }.start();
            	defaultHandler.uncaughtException(thread, ex);
            }
        });
		
		// Only six entries are put, leaving out actPrflData, eBillData and levelizedBillData,
		// which the Facebook and Twitter screens include.
		intntValues= new HashMap<String,Object>();
		intntValues.put("accL",accL);
		intntValues.put("accno",accno);
		intntValues.put("mbrsep",mbrsep);
		intntValues.put("pos",pos);
		intntValues.put("Alerts",getSubscription);
		intntValues.put("metrDtsData",mtrReadData);
		
		
		WindowManager w = getWindowManager();
        Display d = w.getDefaultDisplay();
        int width = d.getWidth();
        int height = d.getHeight();
        
        mWebView = (WebView) findViewById(R.id.webview);
        
        mWebView.getSettings().setJavaScriptEnabled(true); 
        // If any setting or the load throws, the rest of the block is skipped and the error
        // ignored. The preference read is inside it too, so setLocations then stays null and
        // callGetLocation becomes true below.
        try{
        	mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);  
        	mWebView.getSettings().setUseWideViewPort(true);  
	        mWebView.getSettings().setBuiltInZoomControls(true);  
	        mWebView.getSettings().setSupportZoom(true);  
	        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);  
	        mWebView.getSettings().setAllowFileAccess(true); 
	        mWebView.getSettings().setDomStorageEnabled(true);  
	        mWebView.getSettings().setJavaScriptEnabled(true);
	        mWebView.getSettings().setAppCacheEnabled (true);
        	mWebView.loadUrl(Data.Account.AppSettings[0][14]);

    		// Prints the loaded address between asterisks to standard error, which on Android goes
    		// to the log.
    		System.err.println("**"+Data.Account.AppSettings[0][14]+"**");  
    		mWebView.setWebViewClient(new HelloWebViewClient());
    		mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        
        
        
        app_Preferences = PreferenceManager.getDefaultSharedPreferences(this); 
		setLocations = app_Preferences.getString("prefLocations", null);
        
        }catch(Exception e){
        }
        // With saved locations the flag always ends false (true becomes false, false stays); with
        // none it is set to true. The Facebook and Twitter screens leave the flag unchanged when
        // locations exist.
        if(setLocations != null)
        {
        	Data.Account.locationDetails = setLocations;
        	if(Data.Account.callGetLocation)
        	{	Data.Account.callGetLocation = false;  }
        } else {	Data.Account.callGetLocation = true;	}		
				
		super.intntValues=intntValues;
		super.app_Preferences = app_Preferences;
		CountTimer.setLocations = setLocations;
	}
	
	
	//OverRiding Back Press MEthod
	@Override//To Handle Back
	public void onBackPressed(){

	}
	private  class HelloWebViewClient extends WebViewClient {
		int i =0;
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// The null check lets only one dialog exist at a time, so redirects or further page
			// starts during a load do not stack dialogs.
			if(outagPgrs==null){
				outagPgrs= new ProgressDialog(OutageViewer_xlarge.this);
	    		outagPgrs.setMessage("Loading...");
	    		outagPgrs.show();
	    		// A new Handler is created for each dialog, and onPageFinished clears its pending
	    		// timeout.
	    		handler = new Handler();
	    		// dismiss the progress dialog after 20 seconds if the page never finishes
	    		handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						// When the timeout fires first, clearing the field here lets a later page
						// start open a fresh dialog.
						if(outagPgrs!=null){
							outagPgrs.dismiss();
							outagPgrs=null;
						}
					}
				},20000);
			}
		super.onPageStarted(view, url, favicon);
		}

	    @Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {
	    	view.loadUrl(url);
			return true;
	    }


		
	@Override
	public void onPageFinished(WebView view, String url) {
		// Clearing outagPgrs lets the next onPageStarted open a new dialog.
		if(outagPgrs!=null){
			outagPgrs.dismiss();
			outagPgrs=null;
		}
		// The posted timeout is removed before the handler reference is dropped.
		if(handler!=null)
			handler.removeCallbacksAndMessages(null);
		handler=null;
		super.onPageFinished(view, url);
		}
	}
	@Override
	protected void onRestart() {
		// Only the default restart behaviour runs; the WebView and dialog state are left as they
		// were.
		super.onRestart();
	}
	
}
