/*
 * Lets the user edit the stored host value. The field starts with the saved "hostText1"
 * preference, or Data.Account.Host when none is saved. Set rejects empty text with a message;
 * otherwise it saves the value and, when the user taps OK on the confirmation, starts Splash.
 * Cancel closes the screen without saving.
 */
package com.telvonex.smartapps;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class MenuHostSettings extends Activity {
	SharedPreferences	 app_Preferences;
	Button sethosButton, cancel;
	EditText hostVal;
	TextView hostLable;
	String hostText1;
	
	@Override  
    public void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);
        
        if(Data.Account.osVersion < 3.0)
    	this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.hostsettings);
        
		app_Preferences = PreferenceManager.getDefaultSharedPreferences(this); 
		hostVal = (EditText) findViewById(R.id.hostVal1);
		sethosButton = (Button) findViewById(R.id.sethosButton1);
		cancel = (Button) findViewById(R.id.hostCancel);
		// Data.Account.Host is only the default shown in the field; it is not written to
		// preferences unless the user presses Set.
		hostText1 = app_Preferences.getString("hostText1", Data.Account.Host);
		hostVal.setText(hostText1);
		
		sethosButton.setOnClickListener(new View.OnClickListener() 
		{ 
			   @Override 
			   public void onClick(View arg0) 
			   {
				hostText1 = hostVal.getText().toString();
				final AlertDialog.Builder alertbox = new AlertDialog.Builder(MenuHostSettings.this);
				// Only zero-length text is rejected; text of only spaces passes this check and is
				// saved as is.
				if(hostText1.length() <= 0)
				{
					alertbox.setMessage("Host Value cannot be empty.");
					alertbox.setNeutralButton("OK", new DialogInterface.OnClickListener() 
					    { 
					         public void onClick(DialogInterface arg0, int arg1) 
					         { 
					        	 
					         } 
					    }); 
				}
				else
				{
					SharedPreferences.Editor editor = app_Preferences.edit();
					editor.putString("hostText1", hostText1);	
					// commit() writes the preference before the dialog appears, so the value is
					// already stored when Splash starts.
					editor.commit();
					alertbox.setMessage("Host Configured.");
					alertbox.setNeutralButton("OK", new DialogInterface.OnClickListener() 
					    { 
					         public void onClick(DialogInterface arg0, int arg1) 
					         { 
					        	 // Splash is started without finishing this activity, so this
					        	 // screen stays on the back stack.
					        	 Intent i1;
								i1=new Intent(MenuHostSettings.this, Splash.class);
								startActivity(i1);
							 }
					    }); 
				}
				alertbox.show();
			   }	
			   
		});
		
		cancel.setOnClickListener(new View.OnClickListener() 
		{ 
			   @Override 
			   public void onClick(View arg0) 
			   {
				   // Cancel closes the screen without touching the stored preference.
				   MenuHostSettings.this.finish();
			   }
		}); 
		
		
    }
}
