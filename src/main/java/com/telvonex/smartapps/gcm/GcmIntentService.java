/*
 * Handles GCM intents forwarded by GcmBroadcastReceiver on a worker thread. onHandleIntent first
 * scans the extras for a registration ID to store, or for an error that schedules a retry
 * broadcast. It then acts on the message type: send errors are only recorded, deleted-message
 * notices open NotificationBar (or its xlarge variant) directly, and ordinary messages go to
 * sendNotification. The last text handled is kept in the static message field.
 */
package com.telvonex.smartapps.gcm;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.telvonex.smartapps.Data;
import com.telvonex.smartapps.NotificationBar;
import com.telvonex.smartapps.R;
import com.telvonex.smartapps.xlarge.NotificationBar_xlarge;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.util.Iterator;

public class GcmIntentService extends IntentService {
	/**
	 * Every post uses this same id, so a new notification replaces the one still shown.
	 */
	public static int NOTIFICATION_ID = 1;
	NotificationCompat.Builder builder;
	/**
	 * Static, so it holds the last message text across intents.
	 */
	public static String message = "";
	private NotificationManager mNotificationManager;
	String TAG = "GCM";

	static String REGISTRATION_ID = "registration_id";

	public GcmIntentService() {
		super("GcmIntentService");
	}

	/**
	 * This method used for Send Push Notifications to the NotificationBar class
	 *
	 * @param msg
	 *            - pass the values to the method.
	 * */
	private void sendNotification(String msg) {
		try {
			System.out.println("Send Not Msg  "+msg);
			mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			PendingIntent contentIntent;

			// The xlargeScreen flag picks which notification activity a tap opens.
			if(!Data.Account.xlargeScreen){
				// Every call resolves to the same PendingIntent; FLAG_UPDATE_CURRENT puts the new msg
				// extra in it.
				contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, NotificationBar.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("msg", msg), PendingIntent.FLAG_UPDATE_CURRENT);
				System.out.println("Sending message " + msg);
			} else {
				contentIntent = PendingIntent.getActivity(this, 0,new Intent(this, NotificationBar_xlarge.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("msg", msg), PendingIntent.FLAG_UPDATE_CURRENT);
			}


			// BigTextStyle shows the full text when expanded; setAutoCancel removes the
			// notification once tapped.
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this).setSmallIcon(R.drawable.icon).setContentTitle(getString(R.string.app_name)).setStyle(new NotificationCompat.BigTextStyle().bigText(msg)).setContentText(msg).setAutoCancel(true);

			mBuilder.setContentIntent(contentIntent);
			mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());

		} catch (Exception e) {
		}
	}

	/**
	 * Handles GCM intents: stores a received registration ID, schedules a
	 * registration retry on error, and posts a notification for messages.
	 * */
	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			Bundle extras = intent.getExtras();
			GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
			// messageType is read before the scan and drives the handling after it.
			String messageType = gcm.getMessageType(intent);

			String key;
			Bundle bundle = intent.getExtras();

			// Throws on null extras, which skips all handling below.
			System.out.println(extras.toString());
			try {
				for (Iterator<String> iter = bundle.keySet().iterator(); iter.hasNext();) {
					key = iter.next();
					System.out.println(key + "   " + bundle.get(key));

					// A registration ID is stored the same way GcmBroadcastReceiver stores it; the
					// loop stops at the first registration_id or error key.
					if (key.equals("registration_id")) {
						String regId = bundle.get(key).toString();

						GCMMethods.storeRegistrationId(Data.Account.gcmCntxt, regId);
						Data.Account.registrationID = regId;
						break;
					} else if (key.equals("error")) {
						// The device can't read the response, or there was an
						// error creating the registration ID,
						// retrying after some time.
						long backoffTimeMs = 60000L;

						try {
							Log.d(TAG, "Scheduling registration retry, backoff = " + backoffTimeMs);
							Intent retryIntent = new Intent("com.google.android.c2dm.intent.RETRY");
							// requestCode 0 with no flags yields the same PendingIntent each time,
							// so AlarmManager replaces a pending retry rather than adding one.
							// ELAPSED_REALTIME doesn't wake the device, so the RETRY broadcast
							// fires 60 s after scheduling or at the next wake after that.
							PendingIntent retryPIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, retryIntent, 0);
							AlarmManager am = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
							am.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + backoffTimeMs, retryPIntent);
							System.out.println("Pendint intent set");

							backoffTimeMs *= 2;
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (extras != null) {
				if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
					// A send error only updates message; no notification or activity is shown.
					message = extras.getString("send_error");

				} else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
					message = "Deleted messages on server: " + extras.getString("total_deleted");
					Log.i("C2DM", "Message received:    " + message);
					Intent barIntent;
					if(Data.Account.xlargeScreen){
						// The deleted-messages notice starts the activity straight away, passing
						// the text under "message" rather than the "msg" extra that
						// sendNotification uses.
						barIntent = new Intent(getApplicationContext(), NotificationBar_xlarge.class).putExtra("message", message);
					}else{
						barIntent = new Intent(getApplicationContext(), NotificationBar.class).putExtra("message", message);
					}
					// NEW_TASK is required to start an activity from a non-activity context such
					// as this service.
					barIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getApplicationContext().startActivity(barIntent);
				} else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
					Log.i(TAG, "Completed work @ " + SystemClock.elapsedRealtime());

					Log.i(TAG, "Received: " + extras.toString());
					try {
						// Prefers the gcmMessage extra and falls back to payload when it is
						// missing; message stays null if neither exists.
						message = extras.getString("gcmMessage");
						if (message == null) {
							message = extras.getString("payload");
						}
					} catch (Exception e) {
						try {
							message = extras.getString("payload");
						} catch (Exception ex) {
						}
					}

					Log.i("C2DM", "Message received:    " + message);
					// Posts the message; tapping the notification opens NotificationBar(_xlarge)
					// with it in the "msg" extra.
					sendNotification(message);
				}
			}
			System.out.println("after regId  =  " + Data.Account.registrationID);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Releases the wake lock taken by GcmBroadcastReceiver, also when anything above
			// throws.
			GcmBroadcastReceiver.completeWakefulIntent(intent);
		}

	}

}
