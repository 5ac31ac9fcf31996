/*
 * Shows the inactive-user layout with one button that starts Login.
 */
package com.telvonex.smartapps;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Screen for inactive users with a RETURN TO LOGIN MENU Button.
 * 
 */

public class InactiveUser extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.inactiveuser);
		
		Button retnLogin = (Button)findViewById(R.id.retunLogin);
	
	retnLogin.setOnClickListener(new View.OnClickListener() {
		
			public void onClick(View v){
			
			// This screen never calls finish(), so it stays below Login after the button is
			// pressed.
			Intent i=new Intent(InactiveUser.this, Login.class);
			startActivity(i);	
			  
			}
		});
	
		
	}
	
}
