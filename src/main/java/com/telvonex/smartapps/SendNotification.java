/*
 * Shows the latest push message, held in C2DMBroadcastReceiver.message, in a black text label
 * prefixed with "MESSAGE: ".
 */
package com.telvonex.smartapps;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import com.telvonex.smartapps.c2dm.C2DMBroadcastReceiver;

public class SendNotification extends Activity{

	String res = "null";
	
	public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.main);
	        
	        // String concatenation shows a null message as "MESSAGE: null".
	        res = C2DMBroadcastReceiver.message;
	     // Put up our result in a text box
	        String result  = "MESSAGE: " + (res );
	        TextView  tv = (TextView) findViewById( R.id.label);
	        tv.setTextColor(Color.BLACK);
	        tv.setText(result);

	    }
}
