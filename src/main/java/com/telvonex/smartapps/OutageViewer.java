/*
 * Shows a web page, whose address comes from Data.Account.AppSettings, in a WebView and keeps a
 * progress dialog up while pages load. Account values arrive as intent extras and are copied into
 * CountTimer's static fields. The same values go into a map that is handed to the superclass
 * together with the default preferences. onCreate also installs an uncaught-exception handler that
 * shows a toast before passing the error on, and sets Data.Account.callGetLocation from the saved
 * location preference. Pressing back does nothing.
 */
package com.telvonex.smartapps;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.telvonex.smartapps.actvtmangngservs.CountTimer;

import java.util.HashMap;
import java.util.Timer;

public class OutageViewer extends CountTimer {
	WebView mWebView;
	Timer mTimerSeconds;
	public Handler handler;
	String accno = null;
	String accL = null;
	String mbrsep = null;
	int pos = 0;
	String accountInfo = null;
	String viewL = null;
	String payH = null;
	/**
	 * Some map keys differ from the extras keys, for example "accL" for "AccountList" and "accno"
	 * for "AccountNo".
	 */
	HashMap<String, Object> intntValues;
	
	// variables used in onCreate() method
	public String setLocations = null;
	SharedPreferences  app_Preferences = null;
	public ProgressDialog outagPgrs = null;
	public String getSubscription = null;
	public String mtrReadData;
	public String acctPrflData;
	public String eBillData;

	//Activity Create
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Data.Account.osVersion < 3.0)
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.outageviewer);

		// When the activity starts without extras, every value stays null (pos stays 0), and those
		// values are copied on as they are.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			payH = extras.getString("PaymentHistory");
			viewL = extras.getString("viewmybill");
			accL = extras.getString("AccountList");
			accno = extras.getString("AccountNo");
			mbrsep = extras.getString("mbrsep");
			pos = extras.getInt("position");
			accountInfo = extras.getString("AccountInfo");
            getSubscription = extras.getString("Alerts");
            mtrReadData = extras.getString("metrDtsData");
            acctPrflData = extras.getString("actPrflData");
            eBillData=extras.getString("eBillData");
		}
		// Each new OutageViewer overwrites these static values shared with CountTimer.
		CountTimer.payH = payH;
		CountTimer.viewL = viewL;
		CountTimer.accL = accL;
		CountTimer.accno = accno;
		CountTimer.mbrsep = mbrsep;
		CountTimer.pos = pos;
		CountTimer.getSubscription=getSubscription;
		CountTimer.mtrReadData = mtrReadData;
		CountTimer.acctPrflData = acctPrflData;
		CountTimer.eBillData = eBillData;
		intntValues = new HashMap<String, Object>();
		intntValues.put("accL", accL);
		intntValues.put("accno", accno);
		intntValues.put("mbrsep", mbrsep);
		intntValues.put("pos", pos);
		intntValues.put("Alerts", getSubscription);
		intntValues.put("metrDtsData", mtrReadData);
		intntValues.put("viewmybill", viewL);
		intntValues.put("PaymentHistory", payH);
		intntValues.put("actPrflData", acctPrflData);
		intntValues.put("eBillData",eBillData);
		// show a toast for any uncaught exception on this thread
		final Thread.UncaughtExceptionHandler defaultHandler = Thread
				.getDefaultUncaughtExceptionHandler();
		// Replaces the handler only for the current thread. The toast is shown from a new thread
		// with its own Looper, then the previous default handler receives the error.
		Thread.currentThread().setUncaughtExceptionHandler(
				new Thread.UncaughtExceptionHandler() {
					@Override
					public void uncaughtException(Thread thread, Throwable ex) {
						new Thread() {
							public void run() {
								// A Toast needs a Looper on the calling thread, and a freshly
								// started thread has none until prepare() runs.
								Looper.prepare();
								Toast.makeText(OutageViewer.this, "Communication Failure",
										Toast.LENGTH_LONG).show();
								Looper.loop();
							};
						}.start();
						defaultHandler.uncaughtException(thread, ex);
					}
				});
		
		// load the outage page.................!
		mWebView = (WebView) findViewById(R.id.webview);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// Any exception while setting up or loading the page is ignored, and the WebView is left
		// as it is.
		try {
			mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
			mWebView.getSettings().setUseWideViewPort(true);
			mWebView.getSettings().setBuiltInZoomControls(true);
			mWebView.getSettings().setSupportZoom(true);
			mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(
					true);
			mWebView.getSettings().setAllowFileAccess(true);
			mWebView.getSettings().setDomStorageEnabled(true);
			mWebView.getSettings().setJavaScriptEnabled(true);
			mWebView.getSettings().setAppCacheEnabled(true);
			mWebView.loadUrl(Data.Account.AppSettings[0][14]);
			mWebView.setWebViewClient(new HelloWebViewClient());
			mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		} catch (Exception e) {
		}
		
		// check for location preference.................!
        app_Preferences = PreferenceManager.getDefaultSharedPreferences(this);
        setLocations = app_Preferences.getString("prefLocations", null);
        // A saved location is copied into Data.Account.locationDetails. Without one,
        // callGetLocation is forced to true.
        if (setLocations != null) {
            // OK location available
            Data.Account.locationDetails = setLocations;
            // Both branches assign the value the flag already holds, so a stored location leaves
            // callGetLocation unchanged.
            if (Data.Account.callGetLocation) {
                Data.Account.callGetLocation = true;
            } else {
                Data.Account.callGetLocation = false;
            }
        } else {
            // location not retrieved yet
            Data.Account.callGetLocation = true;
        }
        
        /* save this to refer CountTimer */
        super.intntValues = intntValues;
        // Hands the map and preferences to CountTimer's instance fields so the base class can read
        // them.
        super.app_Preferences = app_Preferences;
        CountTimer.setLocations = setLocations;
	}
	
	 private class HelloWebViewClient extends WebViewClient {
	    	int i = 0;
		
	    	@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
	    		// At most one dialog exists at a time: a page start during a running load, such as
	    		// a redirect, reuses the open dialog.
	    		if (outagPgrs == null) {
					outagPgrs = new ProgressDialog(OutageViewer.this);
					outagPgrs.setMessage("Loading...");
					outagPgrs.show();
					// A new Handler posts a 20000 ms (20 second) timeout that closes the dialog if
					// onPageFinished has not already done so.
					handler = new Handler();
					// dismiss the progress dialog after 20 seconds at the latest
					handler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							if (outagPgrs != null) {
								outagPgrs.dismiss();
								outagPgrs = null;
							}
						}
					}, 20000);
				}
				super.onPageStarted(view, url, favicon);
			}
	    	
			public boolean shouldOverrideUrlLoading(WebView view,
					String url) {
				// Loads every link inside this WebView, and returning true tells the WebView the
				// load is already handled.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// outagPgrs is cleared so the next page load creates a new dialog, and the pending
				// timeout is removed so it cannot close that dialog early.
				if (outagPgrs != null) {
					outagPgrs.dismiss();
					outagPgrs = null;
				}
				if (handler != null)
					handler.removeCallbacksAndMessages(null);
				handler = null;
				super.onPageFinished(view, url);
			}
		}
   //back button is ignored on this screen
	@Override
	public void onBackPressed() {
	}
}
