/*
 * Hosts the E-Check tab on top of AutoPayECheckUI and replaces the UI thread's handling of
 * uncaught exceptions. The failing trace is posted to the server, a blocking alert is shown on a
 * new looper thread, and the process is then killed.
 */
package com.telvonex.smartapps;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import com.telvonex.smartapps.Data.Account;
import com.telvonex.smartapps.actvtmangngservs.CountTimer;
import com.telvonex.smartapps.comnui.AutoPayECheckUI;
import com.telvonex.smartapps.network.ServiceConnection;

/**
 * UI file to Add/Edit ECheck Details
 */

public class AutoPay_Echeck extends AutoPayECheckUI {

	/**
	 * Set from the reporting thread when sending the trace fails.
	 */
	boolean errHandling;
	String errMessage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		// The exception is not passed to any default handler; the reporting thread is what ends
		// the process.
		Thread.currentThread().setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			public void uncaughtException(Thread t, final Throwable ex) {
				new Thread() {
					public void run() {
						Looper.prepare(); //For Preparing Message Pool for the child Thread
						try {

							// Sends CountTimer.mbrsep, the message, the stack text and the
							// exception class; a failure here is only recorded, so the alert still
							// appears.
							ServiceConnection client = new ServiceConnection(Account.Host, "SendStacktrace", "http://tempuri.org/SendStacktrace");
							// The full original trace text is taken from Log.getStackTraceString().
							client.AddParam("strStacktrace", "Account: "+ CountTimer.mbrsep+"\n"+"Account Info:\n"+
									ex.getMessage() +"\n" +Log.getStackTraceString(ex) +"\n"+ex.getClass());
							client.Execute();
							client.getResponse();
						} catch (Exception e) {
							errHandling = true;
							errMessage = e.getMessage();
						}
						AlertDialog.Builder alertbox = new AlertDialog.Builder(AutoPay_Echeck.this);
						alertbox.setCancelable(false);
						alertbox.setMessage("Communication Failure with Server! Please Try Later.");
						alertbox.setNeutralButton("OK", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								// Quitting lets Looper.loop return, and only then does the thread
								// reach killProcess; until OK is pressed the thread waits in the
								// loop.
								Looper.myLooper().quit();
							}
						});
						alertbox.show();
						Looper.loop(); //Loop in the message queue
						android.os.Process.killProcess(android.os.Process.myPid());
					}
				}.start();
			}
		});
	}

}
