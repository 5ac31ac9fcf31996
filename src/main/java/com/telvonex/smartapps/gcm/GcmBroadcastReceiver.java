/*
 * Receives GCM broadcasts, saves a registration_id extra if one is present, then forwards the same
 * intent to GcmIntentService under a wake lock, which that service releases when it finishes.
 */
package com.telvonex.smartapps.gcm;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.telvonex.smartapps.Data;

import java.util.Iterator;

public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
       ComponentName comp = new ComponentName(context.getPackageName(),GcmIntentService.class.getName());
       String key;
       Bundle bundle = intent.getExtras();
       try{
    	   System.out.println("In receiver...");
    	   // Stops at the first registration_id key; a null extras bundle throws here and is
    	   // swallowed.
    	   for (Iterator<String> iter = bundle.keySet().iterator(); iter.hasNext();) {
               key = iter.next();
               System.out.println(key + "   " + bundle.get(key));
               if (key.equals("registration_id")) {
   					String regId = bundle.get(key).toString();
    				GCMMethods.storeRegistrationId(Data.Account.gcmCntxt, regId);
    				Data.Account.registrationID = regId;
   					break;
   				} 
           }
    	   
       }catch(Exception e){
    	   
       }
       // Runs even if the scan failed, so every broadcast reaches the service.
       startWakefulService(context, (intent.setComponent(comp)));
       setResultCode(Activity.RESULT_OK);
    }
}
