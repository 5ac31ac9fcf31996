/*
 * Shows the page whose URL is stored at Data.Account.AppSettings[0][24] in a JavaScript-enabled
 * WebView with its own back, forward and stop controls and a title line. The WebViewClient toggles
 * the progress bar and stop button when a page starts, and when it finishes updates the counters
 * i, j and k that decide whether the arrows show. btnBackClick and btnNextClick shift the same
 * counters. Intent extras and the location preference are copied into the CountTimer superclass
 * fields and an intntValues map.
 */
package com.telvonex.smartapps;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvonex.smartapps.actvtmangngservs.CountTimer;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Timer;

public class CustomWebPage extends CountTimer {
	
	private WebView webView ; 
	TextView title;
	ImageView back,forth,close;
	public String eBillData,mtrReadData,acctPrflData;
	public boolean backRforthClk;
	Timer mTimerSeconds ;
	// i: steps back available, j: steps forward available
	public int i=0,j=0;
	String[] originalWebSite;
     
	 String accno=null,accL=null,mbrsep=null;
	 int pos=0;
	 String accountInfo=null,viewL=null,payH=null;
     public String setLocations=null;
 	 SharedPreferences app_Preferences=null;
	 public String getSubscription=null;
	 HashMap<String, Object> intntValues = null;
	 // number of pages finished so far
	 public int k=0; 
		

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		 if(Data.Account.osVersion < 3.0)
			{
				requestWindowFeature(Window.FEATURE_NO_TITLE);
			}
		
		setContentView(R.layout.customwebpage);
		Bundle extras = getIntent().getExtras();
		
		// With no extras, the fields keep their null or zero defaults and are still copied upward.
		if (extras != null) { 
			payH = extras.getString("PaymentHistory");
			viewL = extras.getString("viewmybill");
			accL = extras.getString("AccountList");
			accno = extras.getString("AccountNo");
			mbrsep = extras.getString("mbrsep");
			pos = extras.getInt("position");
			accountInfo = extras.getString("AccountInfo");
			getSubscription =  extras.getString("Alerts");
			mtrReadData = extras.getString("metrDtsData");
			acctPrflData = extras.getString("actPrflData");
			eBillData = extras.getString("eBillData");
			
		}
		// These assign the CountTimer fields that this class's same-named fields hide.
		super.payH=payH;
		super.viewL=viewL;
		super.accL = accL;
		super.accno = accno;
		super.mbrsep = mbrsep;
		super.pos = pos;
		super.getSubscription= getSubscription;
		super.mtrReadData = mtrReadData;
		super.acctPrflData = acctPrflData;
		super.eBillData = eBillData;
		
		intntValues = new HashMap<String, Object>();
		intntValues.put("accL",accL);
		intntValues.put("accno",accno);
		intntValues.put("mbrsep",mbrsep);
		intntValues.put("pos",pos);
		intntValues.put("Alerts",getSubscription);
		intntValues.put("metrDtsData",mtrReadData);
		intntValues.put("viewmybill",viewL);
		intntValues.put("PaymentHistory",payH);
		intntValues.put("actPrflData",acctPrflData);
		intntValues.put("eBillData",eBillData);
		
		i=0;
		j=0;
		k=0;
		originalWebSite = new String[1];
		originalWebSite[0] = Data.Account.AppSettings[0][24];
		backRforthClk = false;
		
		RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.label); 
		
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		// A fixed mobile browser user-agent string is sent with every request.
		webView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; U; Android 2.0; en-us; Droid Build/ESD20) " +
				"AppleWebkit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17");
	
		title = (TextView) findViewById(R.id.title); 
		close = (ImageView) findViewById(R.id.close); 
		back = (ImageView) findViewById(R.id.back);
		forth = (ImageView) findViewById(R.id.forth); 
		back.setVisibility(View.INVISIBLE);
		forth.setVisibility(View.INVISIBLE);
		
		final ProgressBar pgrBr = (ProgressBar) findViewById(R.id.progressBar1);
		
		try
		{
			webView.loadUrl(Data.Account.AppSettings[0][24]);
		}
		catch (Exception e) {
		}
		
		close.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				webView.stopLoading();
				
			}
		});
		
		webView.setWebViewClient(new WebViewClient(){
    		
    		@Override
    		public void onPageStarted(WebView view, String url, Bitmap favicon) 
    		{
    		    	super.onPageStarted(view, url, favicon);
    		    	
    		    	// The progress bar shows only when settings [28] and [30] both parse to 1.
    		    	if((Integer.parseInt(Data.Account.AppSettings[0][28])==1)&&(Integer.parseInt(Data.Account.AppSettings[0][30])==1))
    		    		pgrBr.setVisibility(View.VISIBLE);
    		    	else
    		    		pgrBr.setVisibility(View.INVISIBLE);
    		    	
    		    	if((Integer.parseInt(Data.Account.AppSettings[0][27])==1)&&(Integer.parseInt(Data.Account.AppSettings[0][30])==1))
    		    		close.setVisibility(View.VISIBLE);
    		    	else
    		    		close.setVisibility(View.INVISIBLE);
    		    	
				}

			@Override
    		public boolean shouldOverrideUrlLoading(WebView view, String urlNewString) 
    		{
    				// Returning false lets this WebView load every link itself instead of handing
    				// it to another app.
    				return false;
    		   }
    		
        	public void onPageFinished(WebView view, String url) 
        	{ 
        		super.onPageFinished(view, url);
        		pgrBr.setVisibility(1);
        		pgrBr.setVisibility(ProgressBar.GONE);
        		
        		close.setVisibility(View.INVISIBLE);
        		
				try
				{
				
					// Example: the first load finishes with k 0, so i stays 0 and k becomes 1. A
					// followed link then sets i to 1 and shows back. Pressing back sets i to 0 and
					// j to 1 and raises the flag, so the next finish adds nothing to i, hides back
					// and shows forward. Both arrows use settings [25] and [30].
					if ((k>=1)&&(!backRforthClk))
							i++;
					if ((i > 0) && (Integer.parseInt(Data.Account.AppSettings[0][25])==1)&&(Integer.parseInt(Data.Account.AppSettings[0][30])==1)){ back.setVisibility(View.VISIBLE); }
				else { back.setVisibility(View.INVISIBLE); } 
					k++;
					if ((j > 0)&&(Integer.parseInt(Data.Account.AppSettings[0][25])==1)&&(Integer.parseInt(Data.Account.AppSettings[0][30])==1)){ forth.setVisibility(View.VISIBLE); }
				else { forth.setVisibility(View.INVISIBLE); } 
				// The title is kept unchanged when the page title is null, "null" or blank.
				if(view.getTitle()!=null && !view.getTitle().toString().equals("null") && !view.getTitle().toString().trim().equals("")){
				title.setText(view.getTitle());}
				// The flag is cleared so only the load triggered by an arrow skips the i
				// increment.
				backRforthClk = false;
				}
				
				catch (Exception e) {
				}
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler,SslError error) 
			{
				// Cancelling stops any page with a certificate error from loading.
				handler.cancel();
				
			}
        });
        
        app_Preferences = PreferenceManager
        .getDefaultSharedPreferences(this);

setLocations = app_Preferences.getString("prefLocations", null);
// A stored location list is copied into shared data and callGetLocation is cleared; without one,
// callGetLocation is set so the menu fetches locations first.
if (setLocations != null)
{
Data.Account.locationDetails=setLocations;
if(Data.Account.callGetLocation)
	Data.Account.callGetLocation=false;
}
else
	Data.Account.callGetLocation=true;
super.intntValues = intntValues;
super.app_Preferences = app_Preferences;
super.setLocations = setLocations;

	}

	public void btnBackClick(View view){ 
		
		// i falls even when no back step exists; j and the flag change only when the WebView can
		// go back.
		i = i - 1;
			if(webView.canGoBack()) 
			{ 
				webView.goBack();
				j = j + 1;
				backRforthClk = true;
			}
	}
	 
	public void btnNextClick(View view){
		j = j - 1;
					if(webView.canGoForward()) 
					{ 
						webView.goForward();
						i = i + 1;
						backRforthClk = true;
					}
		
	}
	
	String getHostt(String url)
	{
		try {
			URL urlTry;
			urlTry = new URL(url);
			url = urlTry.getHost();
			url=url.replace("www.", "");
			url=url.replace(".com", "");
			url=url.replace(".org", "");
			url=url.replace(".net", "");
			
		} catch (MalformedURLException e) {
		}
		return url;
	}

	/**
	 * An empty body makes the Back key do nothing; page history is reached only through the
	 * on-screen arrows.
	 */
	@Override
	public void onBackPressed() {
		 
		
		
	}

	}
