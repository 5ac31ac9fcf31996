package com.telvonex.smartapps;

import android.os.Bundle;
import android.util.Log;

import com.telvonex.smartapps.comnui.LevelizedBillingUI;

/**
 * The layout and behaviour come from LevelizedBillingUI. This subclass only adds a logging crash
 * handler and blocks the back key.
 */
public class LevelizedBilling extends LevelizedBillingUI {
			
		
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			try {
				try {
					// The handler writes an uncaught exception on the UI thread to the log and
					// then passes it on to the default handler.
					final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
					Thread.currentThread().setUncaughtExceptionHandler(
							new Thread.UncaughtExceptionHandler() {
								public void uncaughtException(Thread t, Throwable e) {
									Log.e("AutoPay CreditCardUI", "Errror", e);
									if (defaultHandler != null) {
										defaultHandler.uncaughtException(t, e);
									}
								}
							});
				} catch (SecurityException e) {
					Log.getStackTraceString(e);
				}
			} catch (Exception e1) {
			}
		}
		
		
		@Override
	public void onBackPressed() {
	// do nothing.
	}
	}
