package com.telvonex.smartapps;

import android.os.Bundle;
import android.util.Log;

import com.telvonex.smartapps.comnui.BudgetBillingUI;

/**
 * Budget billing screen; the UI itself comes from BudgetBillingUI.
 */
public class BudgetBilling extends BudgetBillingUI {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try{ 
			try{
				// Uncaught exceptions on the UI thread are logged, then passed on to the
				// default handler.
				Thread.currentThread().setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler(){
			public void uncaughtException(Thread t, Throwable ex) {
					Log.e("Budget Billing UI","Errror", ex);
					t.getThreadGroup().uncaughtException(t, ex);
			}});
			}catch(SecurityException se){
				Log.getStackTraceString(se);
			}}catch(Exception e){
			
		}
	}

	/**
	 * Empty override: the back key does nothing on this screen.
	 */
	@Override
	public void onBackPressed() {
	}

}
