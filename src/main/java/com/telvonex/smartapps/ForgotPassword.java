/*
 * Asks for an account number or user ID, a telephone number and an email checkbox, checks them,
 * and then runs OnBackgrndProcess to call the PasswordHint service off the UI thread.
 * fgtPwdService writes the shared fields srvStats, fgtStats and actNo. onPostExecute reads those
 * fields to show a message or open EmailPassword with the account and phone. The submit handler
 * must fill actNo, telNo and chkStats before the task starts, since the service reads them.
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
import android.widget.CheckBox;
import android.widget.EditText;

import com.telvonex.smartapps.network.ServiceConnection;
import com.telvonex.smartapps.util.UtilMethods;

public class ForgotPassword extends Activity {
CheckBox email;
EditText actNoVal;
EditText telNoVal;
String actNo;
String telNo;
String fgtStats;
String chkStats;
boolean srvStats=false;
Button submit,reset,retnLogin;
Intent i;
AlertDialog.Builder alert;
  @Override	
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	//Added to avoid the action bar on the top(for android version less than 3.0)
	 if(Data.Account.osVersion < 3.0){
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			}
	 
	
	setContentView(R.layout.forgotpassword);
	actNoVal=(EditText)findViewById(R.id.fgtActNoVal);
	telNoVal=(EditText)findViewById(R.id.fgtTelVal);
	submit=(Button)findViewById(R.id.fgtSubmit);
	reset=(Button)findViewById(R.id.fgtReset);	
	email = (CheckBox) findViewById(R.id.mailcheckBox);
	retnLogin=(Button)findViewById(R.id.rtnLogin);
	alert = new AlertDialog.Builder(this);
	// Not cancelable, so each message is dismissed only with OK; the same builder is reused and
	// every show() makes a new dialog.
	alert.setCancelable(false);
	reset.setOnClickListener(new View.OnClickListener() {
		
		public void onClick(View v) {
			actNoVal.setText("");
			telNoVal.setText("");
			email.setChecked(false);
			actNoVal.requestFocus();
		}
	});
	submit.setOnClickListener(new View.OnClickListener() {
		
		public void onClick(View v) {
			actNo = actNoVal.getText().toString();
			telNo = telNoVal.getText().toString().trim();
			if (email.isChecked())
				chkStats ="1";
			else
				chkStats ="0";
			// Set again on each submit, replacing the earlier OK button on the shared builder.
			alert.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                }
            });
			// Only the trimmed length is checked, so an entry of only spaces counts as empty.
			if(actNo==null || actNo.trim().length()<=0){
				alert.setMessage("Acct No/User ID: The required field is empty.");
				alert.show();
				actNoVal.requestFocus();
				return;
			}
			else if(telNo==null || telNo.trim().length() <=0){
				alert.setMessage("Telephone No: The required field is empty.");
				alert.show();
				telNoVal.requestFocus();
			return;
				
			}
			else if(telNo.trim().length()<4){
				alert.setMessage("Telephone No: The required field should have 4 digits.");
				alert.show();
				telNoVal.requestFocus();
				return;
			}
			
			// A new task is made on each submit, because an AsyncTask instance can run only once.
			new OnBackgrndProcess().execute(0L);
			
		}
		
		
	});
	retnLogin.setOnClickListener(new View.OnClickListener() {
		
		public void onClick(View v) {
			Intent i=new Intent(ForgotPassword.this,Login.class);
			startActivity(i);
		}
	});
	
	}


/**
 * Calls the PasswordHint web service and turns its response into the message
 * to show, or into the account number when the password help screen follows.
 */
@SuppressWarnings("static-access")
private boolean fgtPwdService() {
ServiceConnection client=null;
// If the call fails, client is left with no response, getResponse() returns null and the catches
// below set srvStats: a null reply means not recognized only when the call itself did not fail.
try {

		client = new ServiceConnection(Data.Account.Host,"PasswordHint","http://tempuri.org/PasswordHint");
		client.AddParam("MemberNumber", actNo);
		client.AddParam("TelePhone", telNo);
		client.AddParam("EmailFlag", chkStats);
		
		client.Execute();
		// srvStats is set true only when Execute returned without throwing.
		srvStats=true;
		} catch (Exception e) {
		srvStats=false;
		}
			try {
				// If the constructor threw, client is null and this throws a NullPointerException,
				// which the handler below turns into srvStats false.
				String strRes = client.getResponse().toString();
				if(strRes.contains("<data><edit>The account number or telephone number that you entered is not recognized. Please verify that you have entered correct information in these fields.</edit></data>")){
					fgtStats="The account number or telephone number that you entered is not recognized. Please verify that you have entered correct information in these fields.";
				}else if(strRes.contains("<data><edit>Your user ID has not been activated.</edit></data>")) {
					fgtStats="Your user ID has not been activated."; 
				}else if(strRes.contains("No Password Hint exists for this account.")){
					fgtStats="No Password Hint exists for this account.";
				}else if(strRes.contains("<data><MemberNumber>")){
					// "pwd help" is a marker that onPostExecute checks to open EmailPassword
					// instead of showing text.
					fgtStats="pwd help";
					try {
						UtilMethods utils = new UtilMethods();
					actNo = utils.getTheNodeValue(strRes, "MemberNumber");
					// Example: "12 345" becomes "12345"; if parsing throws, actNo keeps what the
					// user typed.
					actNo = actNo.replace(" ", "");
					} catch (Exception e) {
					}
				}else if(strRes.contains("<data><Success>")){
					fgtStats="Your password has been sent.";
				}else if(strRes.contains("<data><PasswordHint>")){
					try {
						UtilMethods utils = new UtilMethods();
						fgtStats = utils.getTheNodeValue(strRes, "PasswordHint");
					} catch (Exception e) {
					}
				}else if(strRes.contains("<data><edit>")){
					try {
						UtilMethods utils = new UtilMethods();
					fgtStats = utils.getTheNodeValue(strRes, "edit");
					} catch (Exception e) {
					}
				}else{
					srvStats=false;
				}
				
			} catch (NullPointerException e) {
				srvStats=client!=null && !client.getErrorStatus();
				fgtStats="The account number or telephone number that you entered is not recognized. Please verify that you have entered correct information in these fields.";
			} catch (Exception e) {
				srvStats=false;
			}
	 return srvStats;
}
private   class OnBackgrndProcess extends AsyncTask<Long, Integer, Integer> {
	 private ProgressDialog dialog = new ProgressDialog(ForgotPassword.this);
		@Override
		protected void onPreExecute() {
			dialog.setTitle("Forgot Password");
	        dialog.setMessage("Please wait...");
	        dialog.show();
			
		}

		@Override
		protected Integer doInBackground(Long... uni) {
			
			// Stores the same value fgtPwdService already wrote; the task returns null, so the
			// result passed to onPostExecute is unused.
			srvStats= fgtPwdService();
			return null;
			
			
		}

		@Override
		protected void onPostExecute(Integer result) {
				if(dialog.isShowing())
	            	dialog.dismiss();
				// srvStats is set from the return value of fgtPwdService. A reply that no branch
				// matched clears it, so it shows the communication failure.
				if(!srvStats){
					alert.setMessage("Communication failure with Server.");
					alert.show();
					
					
				}else if(fgtStats.equals("pwd help")){
					Intent i = new Intent(ForgotPassword.this, EmailPassword.class);
					i.putExtra("actNo", actNo);
					i.putExtra("telNo", telNo);
					startActivity(i);
				}else{
					alert.setMessage(fgtStats);
					alert.show();
				}
				
			
			
		}

			
	}
}
