/*
 * Navigation screen whose three buttons and one underlined text link open Login, NewUser or
 * ResendActivationEmail, or close the screen.
 */
package com.telvonex.smartapps;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class ContinuePage extends Activity{
	TextView clickhere;
	Button retnLogin,newUsrcontinue,back;
	
    /** Called when the activity is first created. */
	@SuppressWarnings("deprecation")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The title bar is removed only when the stored OS version is below 3.0.
        if(Data.Account.osVersion < 3.0)
		{
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
        setContentView(R.layout.continuepage);
        
        clickhere = (TextView) findViewById(R.id.tvcontclickhere);
        
        SpannableString content = new SpannableString("Resend activation email");
        // The underline spans the whole string, from 0 to its length, so the text reads as a link.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        clickhere.setText(content);
        
        retnLogin = (Button) findViewById(R.id.rtnLogin);
        back = (Button) findViewById(R.id.newUserback);
        newUsrcontinue = (Button) findViewById(R.id.newUsercontinue);
        
        retnLogin.setOnClickListener(new View.OnClickListener()
        {
        	public void onClick(View v)
        	{
        		Intent i = new Intent(ContinuePage.this,Login.class);
        		startActivity(i);
        	}
        });
        
        back.setOnClickListener(new View.OnClickListener(){
        	public void onClick(View v){
        		// Finishing returns to the activity that started this one, whereas the other
        		// controls push new activities on top of it.
        		ContinuePage.this.finish();
        	}
        });
        
        newUsrcontinue.setOnClickListener(new View.OnClickListener()
        {
        	public void onClick(View v)
        	{
        		Intent i = new Intent(ContinuePage.this,NewUser.class);
        		startActivity(i);
        	}
        });
        
        clickhere.setOnClickListener(new View.OnClickListener()
        {
        	public void onClick(View v)
        	{
        		// The underlined text acts as the button for the resend screen.
        		Intent i = new Intent(ContinuePage.this,ResendActivationEmail .class);
        		startActivity(i);
        	}
        });     

    }
	
	
	
}
