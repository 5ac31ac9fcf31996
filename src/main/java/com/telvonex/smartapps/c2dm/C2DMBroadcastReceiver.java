/*
 * Receives C2DM broadcasts. A registration broadcast stores the issued id in
 * Data.Account.registrationID. A receive broadcast goes to handleMessage, which opens a
 * notification screen sized for the device and passes it the "payload" extra. Any exception in
 * onReceive is logged and its message kept in err.
 */
package com.telvonex.smartapps.c2dm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.telvonex.smartapps.Data;
import com.telvonex.smartapps.NotificationBar;
import com.telvonex.smartapps.xlarge.NotificationBar_xlarge;

public class C2DMBroadcastReceiver extends BroadcastReceiver {
	static String registrationID = null;
	/**
	 * Holds the payload of the latest message. handleMessage resets and reassigns it on each
	 * receive.
	 */
	public static String message = null;
	String err = null;

	@Override
	public final void onReceive(Context context, Intent intent) {
		try {
			if (intent.getAction().equals(
					"com.google.android.c2dm.intent.REGISTRATION")) {
				Log.e("Proarch_C2DM", "Registration id received");
				Data.Account.registrationID = intent
						.getStringExtra("registration_id");
			} else if (intent.getAction().equals(
					"com.google.android.c2dm.intent.RECEIVE")) {
				handleMessage(context, intent); // Call the method that works
												// with our message
			}
		} catch (Exception e) {
			err = e.getMessage();
			Log.e("Proarch_C2DM", e.getMessage());
		}
	}

	// Handles a received push message by opening the notification screen
	private void handleMessage(Context context, Intent intent) {
		message = null;
		message = intent.getExtras().getString("payload");
		Log.i("C2DM", "Message received:    " + message);
		Intent intent1 = null;
		// The screen flag picks one of two activities. Both get the payload under the "message"
		// extra.
		if(Data.Account.xlargeScreen){
			intent1 = new Intent(context, NotificationBar_xlarge.class);
		}else{
			intent1 = new Intent(context, NotificationBar.class);
		}
		// This flag is required because the activity is started from a receiver's Context, not
		// from an Activity.
		intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent1.putExtra("message", message);
		context.startActivity(intent1);

	}

}
