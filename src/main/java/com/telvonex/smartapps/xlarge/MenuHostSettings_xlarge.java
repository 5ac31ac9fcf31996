/*
 * Lets the user view and change the server host stored under the "hostText1" preference. The field
 * starts with the saved value, or with Data.Account.Host if none is saved. Set checks and commits
 * the text, then offers a restart through Splash, and Cancel closes the screen without saving.
 */
package com.telvonex.smartapps.xlarge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telvonex.smartapps.Data;
import com.telvonex.smartapps.R;
import com.telvonex.smartapps.Splash;

public class MenuHostSettings_xlarge extends Activity {
	EditText hostVal;
	String hostText1;
	TextView hostLable;
	Button sethosButton,cancel;
	SharedPreferences app_Preferences;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.hostsettings);

	    app_Preferences = PreferenceManager.getDefaultSharedPreferences(this); 
	    
	    hostVal = (EditText)findViewById(R.id.hostVal1); 
	    sethosButton = (Button)findViewById(R.id.sethosButton1);
	    cancel = (Button)findViewById(R.id.hostCancel);
	    
	    hostText1 = app_Preferences.getString("hostText1", Data.Account.Host);
	  
	    hostVal.setText(hostText1);
	    /* Hide Keypad On Launch */
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

	    sethosButton.setOnClickListener(new View.OnClickListener() {                    @Override

	        public void onClick(View arg0) {
	        	hostText1 = hostVal.getText().toString();
	        	AlertDialog.Builder alertbox = new AlertDialog.Builder(MenuHostSettings_xlarge.this);
        		// The dialog cannot be closed with back or an outside tap, so its OK button is the
        		// only way out.
        		alertbox.setCancelable(false);
        		// Only an empty string is rejected; a single space has length 1 and is saved as
        		// is.
        		if(hostText1.length() <= 0)
        		{
        			alertbox.setMessage("Host Value cannot be empty.");
        			alertbox.setNeutralButton("OK", new DialogInterface.OnClickListener() {
     		      		public void onClick(DialogInterface arg0, int arg1) {
     		      		}
     		      		});
        		}
        		else
        		{
        			SharedPreferences.Editor editor =  app_Preferences.edit();
    	        	editor.putString("hostText1", hostText1);
    	        	// commit writes synchronously, so the value is stored before the OK button can
    	        	// start Splash.
    	        	editor.commit();
    	        	
    	        	alertbox.setMessage("Host Configured.");
                    alertbox.setNeutralButton("OK", new DialogInterface.OnClickListener() {
         		      		// restart from the splash screen with the new host
         		      		public void onClick(DialogInterface arg0, int arg1) {
    				      		 // This activity is not finished here, so it stays on the back
    				      		 // stack beneath the newly started Splash.
    				      		 Intent i = new Intent(MenuHostSettings_xlarge.this, Splash.class); 
    						         startActivity(i); 
         		      		}
         		      		});
        		}
  	        	alertbox.show();
	        }
	       });
	    
	    cancel.setOnClickListener(new View.OnClickListener() {                     
	        @Override
	        public void onClick(View arg0) {
	        	// Any edited text is discarded; nothing is written to preferences on this path.
	        	finish();
	        }
	       });
	    
		}

}
