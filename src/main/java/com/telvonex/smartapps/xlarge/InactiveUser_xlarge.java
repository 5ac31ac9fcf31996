/*
 * Shows the inactive-user layout, whose single button starts Login_xlarge.
 */
package com.telvonex.smartapps.xlarge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.telvonex.smartapps.R;

public class InactiveUser_xlarge extends Activity {
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inactiveuser);
		Button retnLogin = (Button) findViewById(R.id.retunLogin);
		
		// Each tap creates a new Intent and starts the login screen again.
		retnLogin.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				Intent i = new Intent(InactiveUser_xlarge.this,Login_xlarge.class);
				startActivity(i);
			}
		});
	}

}
