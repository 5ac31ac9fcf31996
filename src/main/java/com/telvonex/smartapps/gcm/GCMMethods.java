package com.telvonex.smartapps.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.telvonex.smartapps.Data;

/**
 * Keeps the push registration id in the app's preferences and in Data.Account.registrationID,
 * and starts the registration.
 */
public class GCMMethods {

	/** The stored registration id, "" when there is none; it also becomes Data.Account.registrationID. */
	public static String getRegistrationId(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String regId = prefs.getString(GcmIntentService.REGISTRATION_ID, "");
		if (regId.length() > 0)
			Data.Account.registrationID = regId;
		return regId;
	}

	public static void registerInBackground(Context context) {
		new GCMAsync(context).execute();
	}

	public static void storeRegistrationId(Context context, String regId) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putString(GcmIntentService.REGISTRATION_ID, regId);
		editor.commit();
	}
}
