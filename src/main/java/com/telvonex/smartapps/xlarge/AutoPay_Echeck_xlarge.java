/*
 * Tablet-sized variant of the e-check auto-pay screen. After the inherited setup and layout choice
 * it copies position, mbrsep, account list and account number from the launching intent into
 * inherited fields. It packs them into the inherited intntValues map and reads the saved location
 * preference. It then hides the keyboard and installs a logging crash handler on the current
 * thread.
 */
package com.telvonex.smartapps.xlarge;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.WindowManager;

import com.telvonex.smartapps.Data;
import com.telvonex.smartapps.R;
import com.telvonex.smartapps.comnui.AutoPayECheckUI;

import java.util.HashMap;

public class AutoPay_Echeck_xlarge extends AutoPayECheckUI {
	
	boolean errHandling = false;
	String errMessage = null;
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if (Data.Account.archosRes) {
			setContentView(R.layout.archos_autopay_echeck);
		} else {
			setContentView(R.layout.autopay_echeck);
		}
		
		Data.Account.currentActivity = 14;  
		
    // Any exception in this block is swallowed by the outer catch, so a failure at one step
    // silently skips every step after it, including the crash handler.
    try{
    	Bundle extras = getIntent().getExtras();
    	// Without extras the inherited fields keep whatever values they already hold, and the map
    	// below is still built from them.
    	if(extras!=null){
    		pos = extras.getInt("position");
    		mbrsep = extras.getString("mbrsep");
    		accL = extras.getString("AccountList");
    		accno = extras.getString("AccountNo");
    		}
    	
		intntValues = new HashMap<String,Object>();
	    intntValues.put("accL", accL);
	    intntValues.put("accno", accno);
	    intntValues.put("mbrsep", mbrsep);
	    intntValues.put("pos",pos);
	    	
    	app_Preferences = PreferenceManager.getDefaultSharedPreferences(this);
    	setLocations = app_Preferences.getString("prefLocations", null);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
    try{	
    	final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    	Thread.currentThread().setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler(){

			@Override
			public void uncaughtException(Thread t, Throwable e) {
				Log.e("AutoPay CreditCardUI","Errror",e);		
				if (defaultHandler != null) {
					defaultHandler.uncaughtException(t, e);
				}
			}
        	
        });

    }catch(SecurityException e){
    	Log.getStackTraceString(e);
    	}
    }catch(Exception e){
    }
    }
 
}
