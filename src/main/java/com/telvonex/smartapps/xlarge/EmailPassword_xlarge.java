/*
 * Lets the user set a user ID, password, hint, one or two e-mail addresses and SSN for an account
 * number handed over by the starting intent, checks the input on the UI thread, then sends it to
 * the remote "EmailPassword" service on a background task. The submit handler copies the field
 * values into instance fields, and emailPwdService reads those fields on the worker thread. The
 * outcome comes back through epwdSrvStats and EPSresult. onPostExecute shows it on the shared
 * epwdAlert builder, whose OK button returns to Login_xlarge only when EPSresult holds the success
 * text.
 */
package com.telvonex.smartapps.xlarge;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.telvonex.smartapps.Data;
import com.telvonex.smartapps.R;
import com.telvonex.smartapps.actvtmangngservs.CountTimer;
import com.telvonex.smartapps.network.ServiceConnection;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmailPassword_xlarge extends CountTimer {

	EditText emailActNo,userId,email1,cnfmEmail1,email2,cnfmEmail2,pwd,cnfmPwd,pwdHint,ssn;
	String epwdActNmbr = null,email1Val = null,email2Val = null,pwdVal = null,ssnVal = null,userID = null,hint = null;
	String EPSresult = null, epwdTelNo=null,emailExp = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
	Button emailSubmit,emailReset,retnLogin;
	AlertDialog.Builder epwdAlert;
	/**
	 * emailValid is the gate between the three validation stages of a submit: E-Mail 1, E-Mail 2,
	 * then password and SSN.
	 */
	boolean epwdSrvStats =false, emailValid = false;
	Pattern pattern = null;
	Matcher matcher = null;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The archosRes flag picks between two layouts, so both layouts must define every view id
		// looked up below.
		if (Data.Account.archosRes) {
			setContentView(R.layout.archos_emailpassword);
		}else
			setContentView(R.layout.emailpassword);
		
		Bundle extras = getIntent().getExtras();
		
	    emailActNo = (EditText) findViewById(R.id.ePwdActVal);
	    userId = (EditText) findViewById(R.id.ePwdUIDVal);
	    email1 = (EditText) findViewById(R.id.EPemail1Val);
	    cnfmEmail1 = (EditText) findViewById(R.id.EPcfmemail1Val);
	    email2 = (EditText) findViewById(R.id.EPemail2Val);
	    cnfmEmail2 = (EditText) findViewById(R.id.cfmEPemail2Val);
	    pwd = (EditText) findViewById(R.id.EPpwdVal);
	    cnfmPwd = (EditText) findViewById(R.id.cfmEPpwdVal);
	    ssn = (EditText) findViewById(R.id.EPSSNVal);
	    emailSubmit = (Button) findViewById(R.id.EPSubmit);
	    emailReset = (Button) findViewById(R.id.EPReset);
	    pwdHint = (EditText) findViewById(R.id.EPHintVal);
	    retnLogin = (Button) findViewById(R.id.rtnLogin);
	    
	    epwdAlert = new AlertDialog.Builder(this);
	    
		// The starting intent must carry extras; ForgotPassword_xlarge puts both "emailActNo" and
		// "epwdTelNo".
		emailActNo.setText(extras.getString("emailActNo"));
		epwdTelNo = extras.getString("epwdTelNo");
	    
	    //to disable the account number text box..
	    emailActNo.setInputType(0);
	    emailActNo.setEnabled(false);
	    pattern = Pattern.compile(emailExp, Pattern.CASE_INSENSITIVE);
	    
	    //to disable the keyboard loading for the screen..
  		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	    
	    emailReset.setOnClickListener(new OnClickListener() {
			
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
	    
	    retnLogin.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				Intent i = new Intent(EmailPassword_xlarge.this,Login_xlarge.class);
				startActivity(i);
			}
		});
	    
	    emailSubmit.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				// One builder serves every message on this screen, so this listener also runs
				// after validation messages; it navigates only on the exact success text.
				epwdAlert.setNegativeButton("OK", new DialogInterface.OnClickListener() {
					
					public void onClick(DialogInterface dialog, int whichButton) {
						// back to login once the data was updated
						try {
							if(EPSresult.equals("Data updated Successfully .")) {
								Intent i = new Intent(EmailPassword_xlarge.this,Login_xlarge.class);
								startActivity(i);
							}
						} catch (NullPointerException e) {
						}
					}
				});
				// Cleared first so a pass from an earlier submit cannot let this one skip
				// validation.
				emailValid = false;
				epwdActNmbr = emailActNo.getText().toString();
				email1Val = email1.getText().toString();
				email2Val = email2.getText().toString();
				pwdVal = pwd.getText().toString();
				ssnVal = ssn.getText().toString();
				userID = userId.getText().toString();
				hint = pwdHint.getText().toString();
				
				// Stage 1: E-Mail 1 is required, must match the pattern, and its confirmation must
				// also be present, match, and be equal.
				if(email1Val != null && email1Val.trim().length() > 0) {
					if(email1Val.trim().length()>0) {
						matcher = pattern.matcher(email1Val);
					
						if(!matcher.matches()) {
							epwdAlert.setMessage("E-Mail 1:  Please enter valid email address.");
							epwdAlert.show();
						} else {
							if(cnfmEmail1.getText().toString() != null && cnfmEmail1.getText().toString().trim().length() > 0) {
								if(cnfmEmail1.getText().toString().trim().length()>0) {
									matcher = pattern.matcher(cnfmEmail1.getText().toString());
									
									if(!matcher.matches()) {
										epwdAlert.setMessage("Confirm E-Mail 1:  Please enter valid email address.");
										epwdAlert.show();
									} else if((email1Val == null || email1Val.trim().length()<=0) || (cnfmEmail1.getText().toString() == null || cnfmEmail1.getText().toString().length()<=0)) {
										
									} else {
										if(!email1Val.equals(cnfmEmail1.getText().toString()))
										{
											epwdAlert.setMessage("E-Mail 1:  E-Mail 1 and Confirm E-Mail 1 should be the same.");
											epwdAlert.show();
										} else
										{
											emailValid = true;
										}
									}									
								}
							}
							else {
								epwdAlert.setMessage("Confirm E-Mail 1:  The required field is empty.");
								epwdAlert.show();
							}
						}
					}
				} else {
					epwdAlert.setMessage("E-Mail 1:  The required field is empty.");
					epwdAlert.show();
				}
				
				// Stage 2: E-Mail 2 is optional. When it is blank, emailValid stays true. When it
				// is not, emailValid is cleared and only set again once the pattern, confirmation
				// and equality checks all pass.
				if(emailValid) {
					try {
						if(email2.getText().toString().trim().length()>0) {
							emailValid=false;
							matcher = pattern.matcher(email2.getText().toString());
							
							if(!matcher.matches()) {
								epwdAlert.setMessage("E-Mail 2:  Please enter valid email address.");
								epwdAlert.show();
								
							} else {
								if(cnfmEmail2.getText().toString() != null && cnfmEmail2.getText().toString().trim().length()>0) {
									if(!email2.getText().toString().equals(cnfmEmail2.getText().toString())) {
										epwdAlert.setMessage("E-Mail 2:  E-Mail 2 and Confirm E-Mail 2 should be the same.");
										epwdAlert.show();
									} else {
										 emailValid=true; 
									}
								} else {
									epwdAlert.setMessage("Confirm E-Mail 2:  The required field is empty.");
									epwdAlert.show();
								}
							} 
						}
					} catch(NullPointerException e) {
					}
					
					
					// Stage 3: password and confirmation are required and must be equal, and the
					// SSN must be non-blank before the request starts.
					if(emailValid) {
						
						if(pwdVal != null && pwdVal.trim().length() > 0) {
							if(cnfmPwd.getText().toString() != null && cnfmPwd.getText().toString().trim().length() > 0 )
							{
								if(!pwdVal.equals(cnfmPwd.getText().toString()))
								{
									epwdAlert.setMessage("Confirm Password:  The new and confirmed passwords do not match.");
									epwdAlert.show();
								} 
								else {
									if(ssnVal != null && ssnVal.trim().length() > 0) {
										if(ssnVal.trim().length()<0) {
											epwdAlert.setMessage("Social Security Number:  The required field should have 4 digits.");
											epwdAlert.show();
										} else {
											// The argument is not used by doInBackground. The
											// password boxes can be cleared right away because the
											// request reads pwdVal, captured above, not the
											// widget.
											new emailOnBackgrndProcess().execute((long)0);
											pwd.setText(null);
											cnfmPwd.setText(null);
										}
									} else {
										epwdAlert.setMessage("Social Security Number:  The required field is empty.");
										epwdAlert.show();
									}
								}
							} else {
								epwdAlert.setMessage("Confirm Password:  The required field is empty.");
								epwdAlert.show();
							}
						} else {
							epwdAlert.setMessage("Password:  The required field is empty.");
							epwdAlert.show();
						}
					}
				}
			}
		});
	}
	
	private boolean emailPwdService() {
		ServiceConnection client = null;
		try {
			client = new ServiceConnection(Data.Account.Host,"EmailPassword",
					"http://tempuri.org/EmailPassword");
			client.AddParam("MemberNumber", epwdActNmbr);
			client.AddParam("TelePhone", epwdTelNo);
			client.AddParam("SSN", ssnVal);
			client.AddParam("UserId", userID);
			client.AddParam("Password", pwdVal);
			client.AddParam("Hint", hint);
			client.AddParam("Email1", email1Val);
			client.AddParam("Email2", email2Val);
			client.Execute();
			epwdSrvStats = true;
		} catch (Exception e) {
			epwdSrvStats = false;
		}

		// If the constructor threw, client is still null, and the resulting exception here also
		// sets the status to false.
		try {
			String strRes = client.getResponse().toString();
			if (strRes.contains("<data><edit>"+"The account number or telephone number that you entered is not recognized. Please verify that you have entered correct information in these fields."+"</edit></data>")) {
				EPSresult = "The information you entered is invalid.";
			} else if (strRes.contains("<ErrorMessage>")) {
				EPSresult = "Error";
			} else if (strRes.contains("<data><Success>"+" Data updated Successfully ."+"</Success></data>")) {
				// This text, without the leading space found in the reply, is what the OK listener
				// compares against to go back to login.
				EPSresult = "Data updated Successfully ."; 
			} else if (strRes.contains("<data><edit>"+"Social Security Number:  The value entered is incorrect."+"</edit></data>")) {
				EPSresult = "Social Security Number:  The value entered is incorrect."; 
			} else if (strRes.contains("<data><edit>")) { 
				strRes = strRes.replace("<data><edit>", "").replace("</edit></data>","");
				EPSresult = strRes;
			}
		} catch (Exception e) {
			epwdSrvStats = false;
		}
		return epwdSrvStats;
	}
	
	/**
	 * onPreExecute and onPostExecute run on the UI thread and doInBackground runs off it. The
	 * Integer result is unused; status and message travel through the activity's fields instead.
	 */
	private class emailOnBackgrndProcess extends AsyncTask<Long,Integer,Integer> {
		private final ProgressDialog dialog = new ProgressDialog(EmailPassword_xlarge.this);
   	 	
       protected void onPreExecute() {
       	this.dialog.setTitle("Email Password");
       	this.dialog.setMessage("Please wait...");
           this.dialog.show();
       }

       protected Integer doInBackground( final Long... args ) {
      	 // Stores the returned value, which equals the flag emailPwdService already set.
      	 epwdSrvStats = emailPwdService();

           return null;
		}

       protected void onPostExecute( final Integer unused ) {
           if(this.dialog.isShowing())
           {this.dialog.dismiss(); }

           // False covers both a failed call and a reply that could not be read; otherwise the
           // parsed message is shown.
           if(!epwdSrvStats) {
         	  epwdAlert.setMessage("Communication failure with Server.");
               epwdAlert.show();
           } else {
         		  epwdAlert.setMessage(EPSresult); 
         		  epwdAlert.show();
           }
       }

		
	}
}
