/*
 * Forgot-password screen built on a ViewFlipper: Submit slides in the next child from the right,
 * Back slides in the previous one from the left, and Reset clears both text fields and the e-mail
 * check box. fgtPwdService sends account number, telephone and e-mail flag to a "PasswordHint"
 * service and turns the reply into a message in fgtStats, with fgtSrvStats telling whether a
 * usable reply came back. FgtOnBackgrndProcess runs that call off the UI thread and either opens
 * EmailPassword_xlarge or shows the message.
 */
package com.telvonex.smartapps.xlarge;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ViewFlipper;

import com.telvonex.smartapps.Data;
import com.telvonex.smartapps.R;
import com.telvonex.smartapps.actvtmangngservs.CountTimer;
import com.telvonex.smartapps.network.ServiceConnection;

public class ForgotPassword_xlarge extends CountTimer {
	EditText fgtActNoVal,fgtTelNoVal;
	Intent i;
	CheckBox fgtEmail;
	String fgtActNo, fgtTelNo, fgtChkStats, fgtStats;
	AlertDialog.Builder fgtAlert;
	Button fgtSubmit, fgtReset,EPBack;
	ViewFlipper flipper;
	boolean fgtSrvStats=false;
	
		/**
		 * TranslateAnimation takes fromX, toX, fromY, toY as fractions of the parent. Here the
		 * view starts one parent width to the right (+1.0) and ends in place (0.0) over 1000 ms,
		 * speeding up as it goes. Forward moves pair this with outToLeft; backward moves pair
		 * inFromLeft with outToRight.
		 */
		private Animation inFromRightAnimation() {
			Animation inFromRight = new TranslateAnimation(
					Animation.RELATIVE_TO_PARENT, +1.0f,
					Animation.RELATIVE_TO_PARENT, 0.0f,
					Animation.RELATIVE_TO_PARENT, 0.0f,
					Animation.RELATIVE_TO_PARENT, 0.0f);
			inFromRight.setDuration(1000);
			inFromRight.setInterpolator(new AccelerateInterpolator());
			return inFromRight;
		}

		private Animation outToLeftAnimation() {
			Animation outtoLeft = new TranslateAnimation(
					Animation.RELATIVE_TO_PARENT, 0.0f,
					Animation.RELATIVE_TO_PARENT, -1.0f,
					Animation.RELATIVE_TO_PARENT, 0.0f,
					Animation.RELATIVE_TO_PARENT, 0.0f);
			outtoLeft.setDuration(1000);
			outtoLeft.setInterpolator(new AccelerateInterpolator());
			return outtoLeft;
		}

		private Animation inFromLeftAnimation() {
			Animation inFromLeft = new TranslateAnimation(
					Animation.RELATIVE_TO_PARENT, -1.0f,
					Animation.RELATIVE_TO_PARENT, 0.0f,
					Animation.RELATIVE_TO_PARENT, 0.0f,
					Animation.RELATIVE_TO_PARENT, 0.0f);
			inFromLeft.setDuration(1000);
			inFromLeft.setInterpolator(new AccelerateInterpolator());
			return inFromLeft;
		}

		private Animation outToRightAnimation() {
			Animation outtoRight = new TranslateAnimation(
					Animation.RELATIVE_TO_PARENT, 0.0f,
					Animation.RELATIVE_TO_PARENT, 1.0f,
					Animation.RELATIVE_TO_PARENT, 0.0f,
					Animation.RELATIVE_TO_PARENT, 0.0f);
			outtoRight.setDuration(1000);
			outtoRight.setInterpolator(new AccelerateInterpolator());
			return outtoRight;
		}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		fgtActNoVal = (EditText) findViewById(R.id.fgtActNoVal);
		fgtTelNoVal = (EditText) findViewById(R.id.fgtTelVal);
		fgtSubmit = (Button) findViewById(R.id.fgtSubmit);
		fgtReset = (Button) findViewById(R.id.fgtReset);
		fgtEmail = (CheckBox) findViewById(R.id.mailcheckBox);
		fgtAlert = new AlertDialog.Builder(this);
		EPBack = (Button) findViewById(R.id.EPBack);
		
		//to disable the keyboard loading for the screen..
  		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
 		EPBack.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// Looked up on every click; the animations must be set before showPrevious for
				// them to apply to this flip.
				flipper = (ViewFlipper) findViewById(R.id.flipper);
				flipper.setInAnimation(inFromLeftAnimation());
				flipper.setOutAnimation(outToRightAnimation());
				flipper.showPrevious();
			}
		});
		 
		fgtReset.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				fgtActNoVal.setText("");
				fgtTelNoVal.setText("");
				fgtEmail.setChecked(false);
				fgtActNoVal.requestFocus();
			}
		});
		 
		fgtSubmit.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				 flipper = (ViewFlipper) findViewById(R.id.flipper);
					flipper.setInAnimation(inFromRightAnimation());
					flipper.setOutAnimation(outToLeftAnimation());
					flipper.showNext();  
			}
		});

	}

	private boolean fgtPwdService() {
		ServiceConnection client = null;
		try {
			client = new ServiceConnection(Data.Account.Host,"PasswordHint",
					"http://tempuri.org/PasswordHint");
			client.AddParam("MemberNumber", fgtActNo);
			client.AddParam("TelePhone", fgtTelNo);
			client.AddParam("EmailFlag", fgtChkStats);
			client.Execute();
			fgtSrvStats = true;
		} catch (Exception e) {
			fgtSrvStats = false;
		}
		
		try {
			String strRes = client.getResponse().toString();
			if (strRes.contains("<data><edit>"+"The account number or telephone number that you entered is not recognized. Please verify that you have entered correct information in these fields."+"</edit></data>")) {
				fgtStats = "The account number or telephone number that you entered is not recognized. Please verify that you have entered correct information in these fields.";
			} else if (strRes.contains("<data><edit>" + "Your user ID has not been activated." + "</edit></data>")) {
				fgtStats = "Your user ID has not been activated."; 
			} else if (strRes.contains("No Password Hint exists for this account.")) {
				fgtStats = "No Password Hint exists for this account."; 
			} else if (strRes.contains("<data><MemberNumber>")) {
				// marker for continuing on the email password screen
				fgtStats = "pwd help";
				// Removes the tags and every space to recover the account number:
				// "<data><MemberNumber> 12345 </MemberNumber></data>" becomes "12345".
				fgtActNo = strRes.replace("<data><MemberNumber>", "");
				fgtActNo = fgtActNo.replace("</MemberNumber></data>","");
				fgtActNo = fgtActNo.replace(" ", "");
			} else if (strRes.contains("<data><Success>"+"Your password has been sent."+"</Success></data>")) {
				fgtStats = "Your password has been sent."; 
			} else if(strRes.contains("<data><PasswordHint>")) {
				fgtStats = strRes.replace("<data><PasswordHint>","").replace("</PasswordHint></data>","");
			} else if (strRes.contains("<data><edit>")) { 
				strRes = strRes.replace("<data><edit>", "").replace("</edit></data>","");
				fgtStats = strRes;
			} else {
				fgtSrvStats = false;
			}
		} catch (NullPointerException e) {
			fgtSrvStats = client != null && !client.getErrorStatus();
			fgtStats = "The account number or telephone number that you entered is not recognized. Please verify that you have entered correct information in these fields.";
		}catch (Exception e) {
			fgtSrvStats = false;
		}
		return fgtSrvStats;
	}

	private class FgtOnBackgrndProcess extends
			AsyncTask<Long, Integer, Integer> {
		private final ProgressDialog dialog = new ProgressDialog(
				ForgotPassword_xlarge.this);

		/**
		 * The progress dialog cannot be dismissed by Back or an outside touch, so it stays up
		 * until onPostExecute.
		 */
		FgtOnBackgrndProcess() {
			this.dialog
					.setCanceledOnTouchOutside(false);
			this.dialog.setCancelable(false);
		}

		protected void onPreExecute() {
			this.dialog.setTitle("Forgot Password");
			this.dialog.setMessage("Please wait...");
			this.dialog.show();
		}

		protected Integer doInBackground(final Long... args) {
			fgtSrvStats = fgtPwdService();

			return null;
		}

		protected void onPostExecute(final Integer unused) {
			if (this.dialog.isShowing())
				this.dialog.dismiss();

			if (!fgtSrvStats) {
				fgtAlert.setMessage("Communication failure with Server.");
				fgtAlert.show();
			} else if (fgtStats.equals("pwd help")) {
				
				Intent i = new Intent(ForgotPassword_xlarge.this,
						EmailPassword_xlarge.class);
				// These keys are the ones EmailPassword_xlarge reads in its onCreate.
				i.putExtra("emailActNo", fgtActNo);
				i.putExtra("epwdTelNo", fgtTelNo);
				startActivity(i);
			} else {
				fgtAlert.setMessage(fgtStats);
				fgtAlert.show();
			}
		}
	}
}
