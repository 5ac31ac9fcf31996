/*
 * Activity screen that collects a member's user ID, one or two email addresses with confirmations,
 * a password with confirmation, a hint and an SSN value, checks them in a fixed order, and then
 * sends them to a remote "EmailPassword" service on a background task. onCreate binds the widgets
 * and wires three buttons. The submit handler copies field text into instance fields, and
 * emailPwdService reads those fields to build the request. The task writes its outcome into
 * srvStats and EPSresult, which onPostExecute reads to pick the message shown through the shared
 * alert builder.
 */
package com.telvonex.smartapps;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.telvonex.smartapps.network.ServiceConnection;
import com.telvonex.smartapps.util.UtilMethods;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *
 * Email Password Screens
 */

public class EmailPassword extends Activity {
	EditText actNo, userId;
	EditText email1, email2, cnfmEmail1, cnfmEmail2;
	EditText pwd, cnfmPwd, pwdHint;
	Button submit, reset, retnLogin;
	EditText ssn;
	AlertDialog.Builder alert;
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The title bar is removed only when the stored OS version is below 3.0;
        // requestWindowFeature has to run before setContentView adds content.
        if( Data.Account.osVersion < 3.0)
        {
        	    requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        setContentView(R.layout.emailpassword);

        // The launching intent is expected to carry "actNo" and "telNo" extras; getExtras returns
        // null when it has none.
        final Bundle extras = this.getIntent().getExtras();
        
        actNo = (EditText) findViewById(R.id.ePwdActVal);
        userId = (EditText) findViewById(R.id.ePwdUIDVal);
		email1 = (EditText) findViewById(R.id.EPemail1Val);
		cnfmEmail1 = (EditText) findViewById(R.id.EPcfmemail1Val);
		email2 = (EditText) findViewById(R.id.EPemail2Val);
		cnfmEmail2 = (EditText) findViewById(R.id.cfmEPemail2Val);
		pwd = (EditText) findViewById(R.id.EPpwdVal);
		cnfmPwd = (EditText) findViewById(R.id.cfmEPpwdVal);
		ssn = (EditText) findViewById(R.id.EPSSNVal);
		submit = (Button) findViewById(R.id.EPSubmit);
		reset = (Button) findViewById(R.id.EPReset);
		pwdHint = (EditText) findViewById(R.id.EPHintVal);
		retnLogin = (Button) findViewById(R.id.rtnLogin);
		// One builder is shared by every validation message and the service result, and it is not
		// cancelable, so the user has to press its OK button.
		alert = new AlertDialog.Builder(this);
		alert.setCancelable(false);
		
		actNo.setText(extras.getString("actNo"));
		telNo = extras.getString("telNo");
		// The account number is display-only: input type 0 shows no soft keyboard, and the field
		// is disabled.
		actNo.setInputType(0);
		actNo.setEnabled(false);
		
		// emailExp is already set here because field initializers run when the object is
		// constructed. CASE_INSENSITIVE lets the [A-Z]{2,10} ending accept lower-case domains such
		// as "com".
		pattern = Pattern.compile(emailExp, Pattern.CASE_INSENSITIVE);
		
        reset.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				userId.setText(null);
				email1.setText(null);
				cnfmEmail1.setText(null);
				email2.setText(null);
				cnfmEmail2.setText(null);
				pwd.setText(null);
				cnfmPwd.setText(null);
				ssn.setText(null);
				pwdHint.setText(null);
				emailValid = false;
				userId.requestFocus();
			}
		});
        
        retnLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(EmailPassword.this, Login.class);
				startActivity(i);
			}
		});
        
        submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The OK button is registered again on every submit. It opens Login only when
				// EPSresult contains "Successful", which only the success branch sets ("Data
				// updated Successfully."). While EPSresult is still null, contains throws, the
				// catch swallows it, and the dialog just closes.
				alert.setNegativeButton("OK", new DialogInterface.OnClickListener() {
			       	 public void onClick(DialogInterface dialog, int whichButton) {
			       		try
			       		{
			       			if (EPSresult.contains("Successful"))
				       		{
			       				Intent i = new Intent(EmailPassword.this, Login.class);
								startActivity(i);
				       		}
			       		}
			       		catch (NullPointerException e) {
						}
			       	 }
				});
				
				// emailValid gates each later stage. It starts false on every submit and becomes
				// true only when Email 1 and its confirmation agree.
				emailValid = false;
				actNmbr = actNo.getText().toString();
				email1Val = email1.getText().toString().trim();
				email2Val = email2.getText().toString().trim();
				pwdVal = pwd.getText().toString();
				ssnVal = ssn.getText().toString().trim();
				userID = userId.getText().toString();
				hint = pwdHint.getText().toString();
				
				if( (email1Val != null) && (email1Val.trim().length() > 0) )
				{
					if(email1Val.trim().length() > 0)
	        		{	
					
						matcher = pattern.matcher(email1Val);
						if(matcher.matches())
						{
							if((cnfmEmail1.getText().toString() != null) && (cnfmEmail1.getText().toString().trim().length() > 0))
							{
								if(cnfmEmail1.getText().toString().trim().length() > 0)
								{
									matcher = pattern.matcher(cnfmEmail1.getText().toString());
									if(matcher.matches())
									{
										if(((email1Val != null) || (email1Val.trim().length() > 0)) && ((cnfmEmail1.getText().toString() != null)||(cnfmEmail1.getText().toString().length() > 0)))
										{
						    				if(!email1Val.equals(cnfmEmail1.getText().toString()))
						    				{
						    					alert.setMessage("E-Mail 1:  E-Mail 1 and Confirm E-Mail 1 should be the same.");
						    					alert.show();
						        				cnfmEmail1.requestFocus();
						        			}
											else
					        				{
						    					emailValid = true;
						        			}
										}
									}
									else
									{
										alert.setMessage("Confirm E-Mail 1:  Please enter valid email address.");
				    					alert.show();
				        				cnfmEmail1.requestFocus();
									}
								}
					    	}
							else
							{
								alert.setMessage("Confirm E-Mail 1:  The required field is empty.");
		    					alert.show();
		    					cnfmEmail1.requestFocus();
							}
						}
						else
						{
							alert.setMessage("E-Mail 1:  Please enter valid email address.");
							alert.show();
							email1.requestFocus();
						}
					}
				}
				else
				{
					alert.setMessage("E-Mail 1:  The required field is empty.");
					alert.show();
					email1.requestFocus();
				}
				
				if(emailValid)
				{
					
					try {
						// Email 2 is optional. When it is blank, emailValid stays true and
						// email2Val is sent as an empty string. When it is entered, emailValid is
						// reset first, so any failed check stops the password stage.
						if(email2.getText().toString().trim().length()>0)
						{
							emailValid = false;
							matcher = pattern.matcher(email2.getText().toString());
					        if(matcher.matches())
					        {
					        	if((cnfmEmail2.getText().toString() != null) && (cnfmEmail2.getText().toString().trim().length() > 0))
								{
					        		if(!email2.getText().toString().equals(cnfmEmail2.getText().toString()))
									{
										alert.setMessage("E-Mail 2:  E-Mail 2 and Confirm E-Mail 2 should be the same.");
										alert.show();
										cnfmEmail2.requestFocus();
									}
					        		else
					        			emailValid = true;
							  	}
					        	else
					        	{
					        		alert.setMessage("Confirm E-Mail 2:  The required field is empty.");
			        				alert.show();
			        				cnfmEmail2.requestFocus();
					        	}
					        }
							else
					        {
								alert.setMessage("E-Mail 2:  Please enter valid email address.");
								alert.show();
								email2.requestFocus();
					        }
						}
					} catch (NullPointerException e) {
						
					}
					if(emailValid)
					{
						// The password and its confirmation must not be blank and must be exactly
						// equal, with no trimming, so "abc" and "abc " differ.
						if( (pwdVal != null) && (pwdVal.trim().length() > 0) ) 
						{
					    	
							if((cnfmPwd.getText().toString() != null) && (cnfmPwd.getText().toString().trim().length() > 0))
							{
					    		if(pwdVal.equals(cnfmPwd.getText().toString())) 
					    		{
					    			if((ssnVal != null) && (ssnVal.trim().length() > 0)) 
					    			{
					    				// Only the trimmed length is checked, so "123" is rejected
					    				// and any four or more characters pass.
					    				if(ssnVal.trim().length() < 4) 
					    				{
					    					alert.setMessage("Social Security Number:  The required field should have 4 digits.");
					    					alert.show();
					    					ssn.requestFocus();
					    				} 
					    				else 
					    				{
					    					// The Long argument is not read by doInBackground. The
					    					// password fields are cleared right after execute, but
					    					// pwdVal already holds the copied text, so the request
					    					// still carries it.
					    					new OnBackgrndProcess().execute(new Long[] { (long) 0 });
					    					pwd.setText(null);
															    					
					    					cnfmPwd.setText(null);
					    				}
					    			} 
					    			else 
					    			{
					    				alert.setMessage("Social Security Number:  The required field is empty.");
				    					alert.show();
				    					ssn.requestFocus();
					    			}
					    		} 
					    		else 
					    		{
					    			alert.setMessage("Confirm Password:  The new and confirmed passwords do not match.");
			    					alert.show();
			    					cnfmPwd.requestFocus();
					    		}
					    	}
							else
							{
								alert.setMessage("Confirm Password:  The required field is empty.");
								alert.show();
								cnfmPwd.requestFocus();
							}
						} 
						else 
						{
							alert.setMessage("Password:  The required field is empty.");
	    					alert.show();
	    					pwd.requestFocus();
						}
					}	
				}
			}
		});
        
    }
    
    /**
     * pattern object to validate email address String
     */
	Pattern pattern = null;
	/**
	 *  matcher object to validate email address String
	 */
	Matcher matcher = null;
	/**
	 *  telephone number from the previous screen
	 */
	String telNo = null;	
	/**
	 *  value of the account No from the screen
	 */
	String actNmbr = null;
	/**
	 *  value of the email1 from the screen
	 */
	String email1Val = null;
	/**
	 *  value of the email2 from the screen
	 */
	String email2Val = null;
	/**
	 *  value of the password from the screen
	 */
	String pwdVal = null;
	/**
	 *  value of the ssn from the screen
	 */
	String ssnVal = null;
	/**
	 *  value of the user id from the screen
	 */
	String userID = null;
	/**
	 *  value of the password hint from the screen
	 */
	String hint = null;
	/**
	 * stores the result of Email Password service
	 */
	String EPSresult = null;
	
    /**
	 *  Boolean operator to store the service connection 
	 */
	boolean srvStats = false;
	
	/**
	 * Expression to validate email address 
	 */
	String emailExp = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,10}$";
	/**
	 * boolean operator to store the validation of the email address
	 */
	boolean emailValid = false;
	
	/**
	 * Set to true only in the success branch of emailPwdService.
	 */
	public boolean success = false;
	/**
	 * Calls the Email Password web service and stores the outcome in EPSresult.
	 * @return true if the service call and response handling succeeded
	 */
	private boolean emailPwdService() 
	{
		// The first try sends eight parameters, and srvStats records whether building or executing
		// the request threw. The second try classifies the response text by substring, and the
		// first matching branch wins. If construction failed, EPSclient is null, getResponse
		// throws, and srvStats ends up false. A response that matches no branch leaves EPSresult
		// at its earlier value.
		ServiceConnection EPSclient = null;
		try
		{
			EPSclient = new ServiceConnection(Data.Account.Host, "EmailPassword", "http://tempuri.org/EmailPassword");
			EPSclient.AddParam("MemberNumber", actNmbr);
			EPSclient.AddParam("TelePhone", telNo);
			EPSclient.AddParam("SSN", ssnVal);
			EPSclient.AddParam("UserId", userID);
			EPSclient.AddParam("Password", pwdVal);
			EPSclient.AddParam("Hint", hint);
			EPSclient.AddParam("Email1", email1Val);
			EPSclient.AddParam("Email2", email2Val);
			EPSclient.Execute();
			srvStats = true;
		}
		catch(Exception exception)
		{
			srvStats = false;
		}
		try
		{
			String nullEmail = "<data><edit>The account number or telephone number that you entered is not recognized. Please verify that you have entered correct information in these fields.</edit></data>";
			String ssnInv = "<data><edit>Social Security Number:  The value entered is incorrect.</edit></data>";
		
			String strRes = EPSclient.getResponse().toString();
			if(strRes.contains(nullEmail))
			{
				
				EPSresult = "The information you entered is invalid.";
						
			}
			else if(strRes.contains("<ErrorMessage>"))
			{
				EPSresult = "Error";
			}
			else if(strRes.contains("<data><Success>"))
			{
				success = true;
				EPSresult = "Data updated Successfully.";

				
	      	}
			else if(strRes.contains(ssnInv))
			{
					EPSresult = "Social Security Number:  The value entered is incorrect.";
			} 
			else if(strRes.contains("<data><edit>"))
			{
				UtilMethods methods = new UtilMethods();
				try {
					// If extraction throws, strRes stays the raw response and is shown as it is.
					strRes = methods.getTheNodeValue(strRes, "edit");
				} catch (Exception e) {
				}
				EPSresult = strRes;
		    }
		}
		catch(Exception exception)
		{
			srvStats = false;
		}

		return srvStats;
		
	}
	/**
	 *  Runs the Email Password service in the background and shows its result
	 *
	 */ 
	private class OnBackgrndProcess extends AsyncTask<Long, Integer, Integer> {

		/**
		 * Created with the activity as context when the task object is built on the UI thread
		 * during submit.
		 */
		private ProgressDialog dialog = new ProgressDialog(EmailPassword.this);
		
		@Override
	    protected void onPreExecute() {
			dialog.setTitle("Email Password");
			dialog.setMessage("Please wait...");
			dialog.show();
    	}
		
		@Override
		protected Integer doInBackground(Long... params) {

			// The network call runs off the UI thread. Results go back through the srvStats and
			// EPSresult fields, not through the returned value, which is always null.
			srvStats = emailPwdService();

			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
				
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				
				// A false srvStats covers both a failed send and an exception while reading the
				// response. When it is true, the message can still be "Error", an edit text, or an
				// unchanged earlier EPSresult.
				if(srvStats == false)
				{
				
						alert.setMessage("Communication failure with Server.");
						alert.show();
						
				}
				else
				{
					alert.setMessage(EPSresult);
					alert.show();
				}
			
		}
	}
}
