/*
 * Shows one web page in a WebView and keeps its own back and forward step counts for the toolbar
 * arrows. onCreate copies the launching intent's extras into a map and into the fields inherited
 * from CountTimer, loads the start address from Data.Account.AppSettings, and installs a
 * WebViewClient whose page-start and page-finish callbacks switch the progress bar, close, back
 * and forth controls. The counters i, j and k are shared by that client and the two click
 * handlers, which set backRforthClk so that the load they cause is not counted as a new step.
 */
package com.telvonex.smartapps.xlarge;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvonex.smartapps.Data;
import com.telvonex.smartapps.R;
import com.telvonex.smartapps.actvtmangngservs.CountTimer;

import java.util.HashMap;
import java.util.Timer;

public class CustomWebPage_xlarge extends CountTimer
{
	/**
	 * i counts steps back, j steps forward and k finished loads. Example: the start page finishes
	 * (k 0 to 1, i stays 0); a followed link finishes with k=1, so i becomes 1; a back click then
	 * makes i 0 and j 1.
	 */
	public int i=0,j=0,k=0;
	public boolean backRforthClk;
	ImageView back,forth,close;
	TextView title;
	private WebView webView;

	String payH =null,viewL =null,accL =null,accno =null,mbrsep =null;int pos=0;
	String accountInfo =null,getSubscription =null,mtrReadData=null,acctPrflData=null;
	String eBillData=null;
	HashMap<String, Object> intntValues;
	Timer mTimerSeconds ;
	public String setLocations=null;
	SharedPreferences app_Preferences=null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customwebpage);
		Bundle b = getIntent().getExtras();
		if(b!=null)
		{
			payH =b.getString("PaymentHistory");
			viewL = b.getString("viewmybill");
			accL =b.getString("AccountList");
			accno = b.getString("AccountNo"); 
			mbrsep = b.getString("mbrsep"); 
			pos= b.getInt("position");
			accountInfo=b.getString("AccountInfo");
			getSubscription=b.getString("Alerts");
			mtrReadData=b.getString("metrDtsData");
			this.acctPrflData=b.getString("actPrflData");
			this.eBillData=b.getString("eBillData"); 
		}
		// These are assigned even when there were no extras, in which case the strings stay null
		// and pos stays 0.
		super.payH=payH;
		super.viewL=viewL;
		super.accL=accL;
		super.accno=accno;
		super.mbrsep=mbrsep;
		super.pos=pos;
		super.getSubscription=getSubscription;
		super.mtrReadData=mtrReadData;
		super.acctPrflData=acctPrflData;
		super.eBillData=eBillData;
		this.intntValues = new HashMap<String,Object>();
		this.intntValues.put("accL", accL);
		this.intntValues.put("accno", accno);
		this.intntValues.put("mbrsep", mbrsep);
		this.intntValues.put("pos", pos);
		this.intntValues.put("Alerts", getSubscription);
		this.intntValues.put("metrDtsData", mtrReadData);
		this.intntValues.put("eBillData", eBillData);
		i = 0;
		j = 0;
		k=0;
		backRforthClk =false;
		RelativeLayout metrboxnbtnLayout = (RelativeLayout)findViewById(R.id.label);		
		webView = (WebView)findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true); 
		webView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; U; Android 2.0; en-us; Droid Build/ESD20) AppleWebkit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17");
		title = (TextView)findViewById(R.id.title);
		close = (ImageView)findViewById(R.id.close);	
		back = (ImageView)findViewById(R.id.back);
		forth = (ImageView)findViewById(R.id.forth);
		back.setVisibility(View.INVISIBLE);
		forth.setVisibility(View.INVISIBLE);
		ProgressBar pgrBr = ((ProgressBar)findViewById(R.id.progressBar1));
		try
		{
			// Any exception is swallowed, leaving the view with no page while the rest of the
			// setup still runs.
			webView.loadUrl(Data.Account.AppSettings[0][24]);
		}
		catch(Exception e)
		{

		}

		close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				webView.stopLoading();
			}
		});
		webView.setWebViewClient(new WebViewClient() 
		{
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon)
			{
				super.onPageStarted(view, url, favicon);
				// The progress bar shows only when settings 28 and 30 both parse to 1, and close
				// only when 27 and 30 do; a non-numeric entry throws NumberFormatException, which
				// nothing in this callback catches.
				if(Integer.parseInt(Data.Account.AppSettings[0][28])==1 && Integer.parseInt(Data.Account.AppSettings[0][30])==1){
					pgrBr.setVisibility(view.VISIBLE);
				}else{
					pgrBr.setVisibility(view.INVISIBLE);
				}
				if(Integer.parseInt(Data.Account.AppSettings[0][27])==1 && Integer.parseInt(Data.Account.AppSettings[0][30])==1)
					close.setVisibility(View.VISIBLE);
				else
					close.setVisibility(View.INVISIBLE);

			}
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) 
			{
				// Returning false makes this WebView load every link itself.
				return false;
			}
			public void onPageFinished(WebView view, String url)
			{
				super.onPageFinished(view, url);

				// The bar ends as 8, View.GONE, so it takes no layout space after a load.
				pgrBr.setVisibility(1);
				pgrBr.setVisibility(8);
				close.setVisibility(View.INVISIBLE);
				try{
					// A load after the first that was not caused by an arrow click adds a back
					// step; a bad settings number is caught below and leaves the later controls
					// unchanged.
					if(k>=1&&!backRforthClk)
					{
						i++;
					}
					if(i>0&&Integer.parseInt(Data.Account.AppSettings[0][25])==1 && Integer.parseInt(Data.Account.AppSettings[0][30])==1){
						back.setVisibility(View.VISIBLE);
					}else{
						back.setVisibility(View.INVISIBLE);
					}
					k++;
					if(j>0&&Integer.parseInt(Data.Account.AppSettings[0][25])==1 && Integer.parseInt(Data.Account.AppSettings[0][30])==1){
						forth.setVisibility(View.VISIBLE);
					}else{
						forth.setVisibility(View.INVISIBLE);
					}
					// The title is replaced only by a non-blank value other than the text "null";
					// otherwise the previous title stays.
					if(view.getTitle()!=null&&!view.getTitle().toString().equals("null")&&!view.getTitle().toString().trim().equals(""))
					{
						title.setText(view.getTitle());
					}
					backRforthClk = false;
				}
				catch (Exception e) {
				}
			}

			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// A certificate error cancels the load.
				handler.cancel();
			};
		});

		this.app_Preferences = PreferenceManager.getDefaultSharedPreferences(this);
		setLocations = app_Preferences.getString("prefLocations", null);
		// A stored locations value is copied into Data.Account.locationDetails, and both branches
		// then set callGetLocation false; with none stored it is set true.
		if(setLocations != null){
			Data.Account.locationDetails = setLocations;
			if(Data.Account.callGetLocation){
				Data.Account.callGetLocation = false;
			}
			else{
				Data.Account.callGetLocation = false;
			}
		}else{
			Data.Account.callGetLocation = true;
		}
		super.intntValues = intntValues;
		super.app_Preferences = this.app_Preferences;
		super.setLocations = this.setLocations;
	}
	public void btnBackClick(View view) {
		// i drops even when there is no history; only an actual goBack moves a step to j and flags
		// the next finished load.
		i--;
		if(webView.canGoBack()){
			webView.goBack();
			j++;
			backRforthClk =true;
		}
	}
	public void btnNextClick(View view) {
		j--;
		if(webView.canGoForward()){
			webView.goForward();
			i++;
			backRforthClk =true;
		}
	}
	/**
	 * The hardware back key does nothing here; history is walked only through the arrow buttons.
	 */
	@Override
	public void onBackPressed() {
	}
}
