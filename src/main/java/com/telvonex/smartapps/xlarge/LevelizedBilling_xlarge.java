/*
 * Sets up the extra-large-screen levelized billing screen on top of LevelizedBillingUI. After the
 * parent's setup it hides the soft keyboard, stores 15 in Data.Account.currentActivity and
 * installs a logging crash handler on the current thread.
 */
package com.telvonex.smartapps.xlarge;

import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.telvonex.smartapps.Data;
import com.telvonex.smartapps.comnui.LevelizedBillingUI;

public class LevelizedBilling_xlarge extends LevelizedBillingUI {
	
	boolean errHandling=false;
	String errMessage = null;
	@Override
	public void onCreate(Bundle savedInstanceState){
	super.onCreate(savedInstanceState);
	
	try{
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);}
	catch(Exception e){
		// If hiding the keyboard throws, onCreate ends here, so neither the activity number nor
		// the crash handler is set.
		return;
	}
	try
	{
		Data.Account.currentActivity = 15;
		// Uncaught exceptions on this thread are logged under the "Levelized BillUI" tag and then
		// passed on to the default uncaught-exception handler.
		final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.currentThread().setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

          @Override
          public void uncaughtException(Thread t, Throwable e) {
              Log.e("Levelized BillUI", "Errror", e);
              if (defaultHandler != null) {
                  defaultHandler.uncaughtException(t, e);
              }
          }
      });
	}
	catch(SecurityException e){
		Log.getStackTraceString(e);
	}
	catch(Exception e){
		}
	} 
	
}
