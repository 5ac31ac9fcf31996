/*
 * Tablet-sized variant of the budget billing screen. Unlike the auto-pay variants it sets no
 * layout here. It only hides the keyboard, sets currentActivity to 15 and installs a per-thread
 * crash handler that logs under its own tag before passing the error to the previous default
 * handler.
 */
package com.telvonex.smartapps.xlarge;

import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.telvonex.smartapps.Data;
import com.telvonex.smartapps.comnui.BudgetBillingUI;

public class BudgetBilling_xlarge extends BudgetBillingUI{
	
	boolean errHandling = false;
	String errMessage = null;

		@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		try{
		try {
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			Data.Account.currentActivity = 15;   
		} catch (Exception e) {
			// A failure here returns before the crash handler is installed.
			return;
		}
		
	    try{	
		final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.currentThread().setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler(){

				@Override
				public void uncaughtException(Thread t, Throwable e) {
					Log.e("BudgetBillUI","Errror",e);		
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
