package com.telvonex.smartapps.gcm;

import android.content.Context;
import android.os.AsyncTask;

import com.telvonex.smartapps.Data;
import com.google.android.gms.gcm.GoogleCloudMessaging;

/**
 * GCMAsync Class registers the device with GCM and stores the Registration Id, retrying if Registration Failed.
 * 
 */
public class GCMAsync extends AsyncTask<String, String, String> {


	String msg;
	Context context;
	boolean regFailed = false;

	/**
	 * Static, so the retry count is shared by every instance and is not reset between registration
	 * attempts.
	 */
	static int regCount = 0;

	GCMAsync(Context context) {
		this.context = context;
		this.regFailed=false;
	}

	@Override    
	protected String doInBackground(String... params) {
		String regid;
		try {
			// A single GoogleCloudMessaging instance is created once and reused across attempts.
			if(Data.Account.gcm==null){
				Data.Account.gcm = GoogleCloudMessaging.getInstance(context);
			}
			
			regid = Data.Account.gcm.register(Data.Account.SENDER_ID);
			msg = "Device registered, registration ID=" + regid;
			// The ID is stored before the shared field is set, so it persists past this process.
			GCMMethods.storeRegistrationId(context, regid);
			Data.Account.registrationID = regid;
		} catch (Exception ex) {
			msg = "Error :" + ex.getMessage();
			this.regFailed=true;
		}

		return null;
	}

	/**
	 * Starts a new registration attempt if regFailed is Set and the retry limit is not reached.
	 */
	@Override
	protected void onPostExecute(String result) {
		if(this.regFailed)
		{
			// Checked before the increment, so up to eleven retries follow the first attempt
			// (counts 1 to 11).
			if(regCount<=10){
				try{
					regCount++;
					System.out.println(regCount);
					// A new task is needed because an AsyncTask instance can run only once.
					new GCMAsync(context).execute();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}      
	}
}
