/*
 * Tablet-sized variant of the credit-card auto-pay screen. After the inherited setup it chooses
 * between two layouts by the global archosRes flag, hides the soft keyboard and sets the shared
 * currentActivity to 14. It then installs a crash handler on the current thread that logs the
 * error and passes it to the process default handler.
 */
package com.telvonex.smartapps.xlarge;

import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.telvonex.smartapps.Data;
import com.telvonex.smartapps.R;
import com.telvonex.smartapps.comnui.AutoPayCreditCrdUI;

public class AutoPay_CreditCard_xlarge extends AutoPayCreditCrdUI {
	
	boolean errHandling = false;
	String errMessage = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if (Data.Account.archosRes) {
			setContentView(R.layout.archos_autopay_creditcard);
		} else {
			setContentView(R.layout.autopay_creditcard);
		}

		try {
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

			Data.Account.currentActivity = 14;   

		} catch (Exception e) {
			// If the window call throws, onCreate returns here, so the crash handler below is
			// never installed.
			return;
		}
		
		try {

			// The handler logs the crash and then passes it on to the default handler.
			final Thread.UncaughtExceptionHandler defaultHandler =
					Thread.getDefaultUncaughtExceptionHandler();
			// The default handler is captured before replacing, so a crash still reaches normal
			// handling after logging; only the thread running onCreate gets this handler.
			Thread.currentThread().setUncaughtExceptionHandler(
					new Thread.UncaughtExceptionHandler() {

						@Override
						public void uncaughtException(Thread t, Throwable e) {
							Log.e("AutoPay CreditCardUI", "Errror", e);
							if (defaultHandler != null) {
								defaultHandler.uncaughtException(t, e);
							}
						}
					});

		} catch (SecurityException e) {
			Log.getStackTraceString(e);
		} catch (Exception e) {
		}	

	}

}
