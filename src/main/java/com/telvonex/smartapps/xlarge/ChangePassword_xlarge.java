/*
 * Change-password screen for the tablet layout. onCreate reads account extras, decrypts the stored
 * password and wires three buttons. Submit validates the fields locally, then runs
 * OnBackgrndProcess: its doInBackground calls chgPwdService to post to the ChangePassword web
 * service, and its onPostExecute shows the outcome in the shared alert. The static chgStats flag,
 * set on success, drives sign-out and menu visibility and makes the alert's OK button return to
 * the account list. The options menu opens other screens, going through OnProgrsBakgrndProcess
 * first when location data must be loaded.
 */
package com.telvonex.smartapps.xlarge;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telvonex.smartapps.Data;
import com.telvonex.smartapps.R;
import com.telvonex.smartapps.Splash;
import com.telvonex.smartapps.actvtmangngservs.CountTimer;
import com.telvonex.smartapps.cryptingUtil.CryptingUtil;
import com.telvonex.smartapps.network.ServiceConnection;
import com.telvonex.smartapps.util.MenuBgrdColor;
import com.telvonex.smartapps.util.OnProgrsBakgrndProcess;

import java.util.HashMap;

public class ChangePassword_xlarge extends CountTimer {

	/**
	 * Built in onCreate to return to the account list; started from the alert's OK button only
	 * after a change succeeds.
	 */
	Intent i;
	String viewL, userName, payH, accL, accno;

	/**
	 * Static, so it outlives this activity: set true by a successful change, false by a failed
	 * one, and cleared again when OK is pressed after success.
	 */
	public static boolean chgStats = false;

	String crntPwd, newPwd, cnfmPwd, hint, mbrsep;

	/**
	 * Written on the worker thread by chgPwdService and read in onPostExecute; false means the
	 * call or the response reading failed.
	 */
	boolean chgPwdSrvStats;

	private static String URL_STRING = null;

	private final String NAMESPACE = Data.Account.NAMESPACE;

	int pos;

	String accountInfo;

	/**
	 * Plain-text current password decrypted from Data.Account.pwd; if decryption throws it stays
	 * null and the current-password check then rejects every entry.
	 */
	private String paswrd;

	TextView accountNumber;
    Button chgReset, chgSubmit, signout;

	EditText crrntPwdVal, newPwdVal, cnfmVal, hintVal;

	/**
	 * One builder reused for every message; its OK button is registered again on each submit.
	 */
	public AlertDialog.Builder alert;
	
	HashMap<String,Object> intntValues = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.changepassword);
		
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		Bundle extras = getIntent().getExtras();
		// FLAG_ACTIVITY_NEW_TASK is set on this intent only; the menu's account intent is built
		// separately without it.
		i = new Intent(this, AccList_xlarge.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		i.putExtra("AccountNo",extras.getString("AccountNo"));
		i.putExtra("AccountList", extras.getString("AccountList"));
		// The shown account number and the MemberNumber sent to the service both come from global
		// account state, not from the extras.
		userName = Data.Account.accNo ;
		
		intntValues = new HashMap<String,Object>();
	    intntValues.put("accL", extras.getString("AccountList"));
	    intntValues.put("accno", extras.getString("AccountNo"));
		
		payH = extras.getString("PaymentHistory");
		viewL = extras.getString("viewmybill");
		accL = extras.getString("AccountList");
		accno = extras.getString("AccountNo");
		mbrsep = extras.getString("mbrsep");
		pos = extras.getInt("position");
		accountInfo = extras.getString("AccountInfo");

	    try {
			paswrd = CryptingUtil.decrypt(Data.Account.pwd);
		} catch (Exception e) {
		}

		crrntPwdVal = (EditText) findViewById(R.id.crntVal);
		newPwdVal = (EditText) findViewById(R.id.newPwdVal);
		cnfmVal = (EditText) findViewById(R.id.cnfrmVal);
		chgSubmit = (Button) findViewById(R.id.chPwdSubmit);
		chgReset = (Button) findViewById(R.id.chPwdReset);
		hintVal = (EditText) findViewById(R.id.hintVal);
		accountNumber = (TextView) findViewById(R.id.CPaccountno);
		signout = (Button) findViewById(R.id.signout);
		
		
		accountNumber.setText(userName);
		crrntPwdVal.requestFocus();
		

		// Sign-out is visible only when pwdFlag is set and no change has succeeded yet.
		if (Data.Account.pwdFlag) {

			if (chgStats)
				signout.setVisibility(View.INVISIBLE);
			else
				signout.setVisibility(View.VISIBLE);

		} else
			signout.setVisibility(View.INVISIBLE);

		alert = new AlertDialog.Builder(this);
		
		
		chgReset.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				crrntPwdVal.setText("");
				newPwdVal.setText("");
				cnfmVal.setText("");
				hintVal.setText("");
				crrntPwdVal.requestFocus();
			}
		});

		signout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v1) {

				Intent i1 = new Intent(ChangePassword_xlarge.this,Splash.class);
				startActivity(i1);
			}
		});
		
		chgSubmit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
			  crntPwd = crrntPwdVal.getText().toString();
			  newPwd = newPwdVal.getText().toString();
			  cnfmPwd = cnfmVal.getText().toString();
			  hint= hintVal.getText().toString();
			  
			  // OK reads chgStats when pressed: after a success it opens the account list and
			  // clears the flag; after a validation error it only closes.
			  alert.setNegativeButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							
							if (chgStats){
						      startActivity(i);
						      chgStats=false;
						    }
								
						}
					});

			// Checks run in order and only the first failure is shown; e.g. current "abc", new
			// "x", confirm "y" reports the mismatch before the current password is compared.
			// Blank-only input counts as empty, but the comparisons use the untrimmed text.
			if (crntPwd == null || crntPwd.trim().length() <= 0) {
			alert.setMessage("Current Password: The required field is empty.");
			alert.show();
			} else if (newPwd == null || newPwd.trim().length() <= 0) {
			alert.setMessage("New Password: The required field is empty.");
			alert.show();
			
			} else if (cnfmPwd == null || cnfmPwd.trim().length() <= 0) {
			alert.setMessage("Confirm New Password: The required field is empty.");
			alert.show();
			} else if (!newPwd.equals(cnfmPwd)) {
			alert.setMessage("Confirm New Password:  The new and confirm passwords do not match.");
			alert.show();
			} else if(!crntPwd.equals(paswrd)){
			alert.setMessage("Current Password: Password is incorrect.");
			alert.show();
			} else if(crntPwd.equals(newPwd)){
			alert.setMessage("The current and new passwords cannot be the same");
			alert.show();
			} else{
				// Reached only when all six checks pass; the field values were already copied to
				// members that chgPwdService reads on the worker thread.
				new OnBackgrndProcess().execute(0L);
			}
				
		
		}
		});
		
		
	}
	
	/**
	 * Back is ignored, so the screen is left only through the menu, sign-out or OK after success.
	 */
	public void onBackPressed(){
		return;
		}
	

	/*Menu*/

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		MenuInflater inflater = getMenuInflater();

		// Versions below 3.0 get the older menu resource plus a custom background; later ones use
		// menu_large.
		if ((Data.Account.osVersion) < 3.0) {
			inflater.inflate(R.menu.menu, menu);
			MenuBgrdColor mnBgr = new MenuBgrdColor();
			mnBgr.setMenuBackground(this);
		} else {
			inflater.inflate(R.menu.menu_large, menu);
		}
		return true;
	}

	/**
	 * Item 0 is the only item that can show: hidden while pwdFlag is set and no change has
	 * succeeded, shown otherwise. Items 1 to 7 are always hidden, so the inflated menu needs at
	 * least eight items or getItem throws.
	 */
	public boolean onPrepareOptionsMenu(Menu menu) {
		if (Data.Account.pwdFlag) {

			if (chgStats) {
				menu.getItem(0).setVisible(true);

			} else
				menu.getItem(0).setVisible(false);
		} else {

			menu.getItem(0).setVisible(true);

		}
		menu.getItem(5).setVisible(false);
		menu.getItem(1).setVisible(false);
		menu.getItem(6).setVisible(false);
		menu.getItem(2).setVisible(false);
		menu.getItem(3).setVisible(false);
		menu.getItem(7).setVisible(false);
		menu.getItem(4).setVisible(false);

		return true;

	}

	public boolean onOptionsItemSelected(MenuItem item) {
		
		// Preferences are reread on each selection and put into intntValues, so
		// OnProgrsBakgrndProcess gets current values.
		SharedPreferences app_Preferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		String setLocations = app_Preferences.getString("prefLocations", null);
		
		intntValues.put("setLocations", setLocations);
	    intntValues.put("app_Preferences", app_Preferences);
	    
	    
		switch (item.getItemId()) {
		case R.id.account:
			
			Intent i = new Intent(this, AccList_xlarge.class);
			i.putExtra("PaymentHistory", payH);
			i.putExtra("viewmybill", viewL);
			i.putExtra("mbrsep", mbrsep);
			i.putExtra("position", pos);
			i.putExtra("AccountList", accL);
			i.putExtra("AccountNo", accno);

			startActivity(i);
			break;

		case R.id.location:
			// When callGetLocation is true, the data is fetched first by OnProgrsBakgrndProcess,
			// with the static button field set before the task is created; otherwise the screen
			// opens directly.
			if (Data.Account.callGetLocation) {
				// load the data in the background first
				OnProgrsBakgrndProcess.button = "loc";
				new OnProgrsBakgrndProcess(this, intntValues).execute(0L);
		      } else {
		    	  
		    	Data.Account.callGetLocation = false;
			    			    		  
			  Intent i1 = new Intent(this, MenuLocations_xlarge.class);
			  i1.putExtra("mbrsep", mbrsep);
			  i1.putExtra("position", pos);
			  i1.putExtra("AccountList", accL);
			  i1.putExtra("AccountNo", accno);
			  startActivity(i1); 
		      }
			break;
		case R.id.info:
			if (Data.Account.callGetLocation) {
				// load the data in the background first
				OnProgrsBakgrndProcess.button = "info";
				new OnProgrsBakgrndProcess(this, intntValues).execute(0L);
		      } else {
		    			    		  			    	
		    			    		  
		    	Data.Account.callGetLocation = false;
			  Intent i3 = new Intent(this, MenuInformation_xlarge.class);
			  i3.putExtra("mbrsep", mbrsep);
			  i3.putExtra("position", pos);
			  i3.putExtra("AccountList", accL);
			  i3.putExtra("AccountNo", accno);
				
			  startActivity(i3);
		      }
			break;
		case R.id.facebook:

			Intent i3 = new Intent(this, MenuFacebook_xlarge.class);
			startActivity(i3);
			break;
		case R.id.twitter:

			Intent i4 = new Intent(this, MenuTwitter_xlarge.class);
			startActivity(i4);
			break;
		case R.id.settings:
			Intent i5 = new Intent(this, MenuSettings_xlarge.class);
			i5.putExtra("mbrsep", mbrsep);
			i5.putExtra("position", pos);
			i5.putExtra("AccountList", accL);
			i5.putExtra("AccountNo", accno);

			startActivity(i5);
			break;
		}
		return true;

	}

	
	/*Change Password Service*/
	
	 private class OnBackgrndProcess extends AsyncTask<Long, Integer, Integer> {
	    /**
	     * Created with this activity as context and shown for the whole service call.
	     */
	    private ProgressDialog dialog = new ProgressDialog(ChangePassword_xlarge.this);
	 
	    @Override
	    protected void onPreExecute() {
	    	
	        dialog.setTitle("Change Password");
	        dialog.setMessage("Please wait...");
	        dialog.show();
	    }
	 
	    @Override
	    protected Integer doInBackground(Long... params) {
	       
	    	// The result goes to the shared field; the task returns null and onPostExecute reads
	    	// the field instead.
	    	chgPwdSrvStats = chgPwdService(); 
	       
	        return null;
	    }
	 
	    @Override
	    protected void onPostExecute(Integer result) {
	       
	        if (dialog.isShowing()) {
	            dialog.dismiss();
	        }
	            
	        // A call or read failure is reported first; otherwise chgStats picks between the
	        // success and failure messages.
	        if (!chgPwdSrvStats) {

				alert.setMessage("Communication failure with Server.");
				alert.show();

			} else if (chgStats) {
				alert.setMessage("Your password has been changed.");

				alert.show();

			} else if (!chgStats) {
				alert.setMessage("Password change failed.");
				alert.show();
				

			}
	    
	    }
	 }
	
	/**
	 * Runs on the worker thread. The first step marks success once Execute returns, and the second
	 * reads the response and sets chgStats from its tags. If the client could not be built, the
	 * second step throws and the result is false. A response with none of the three tags leaves
	 * chgStats unchanged.
	 */
	private boolean chgPwdService() {

		ServiceConnection client = null;
		
		try {

			client = new ServiceConnection(Data.Account.Host,
					"ChangePassword",
					"http://tempuri.org/ChangePassword");            
			client.AddParam("MemberNumber", userName);
			client.AddParam("OldPassword", crntPwd);
			client.AddParam("NewPassword", newPwd);
			client.AddParam("Hint", hint);
			
			client.Execute();

			chgPwdSrvStats = true;

		} catch (Exception e) {
			chgPwdSrvStats = false;

		}
		

		try {

			String strRes = client.getResponse().toString();

			// Order matters: a response holding both "<passwordChanged>Success</passwordChanged>"
			// and "<error>" counts as failed, since error is checked first.
			if (strRes.contains("<passwordChanged>Fail</passwordChanged>")) {

				chgStats = false;

			} else if (strRes.contains("<error>")) {
				chgStats = false;

			} else if (strRes
					.contains("<passwordChanged>Success</passwordChanged>")) {
				chgStats = true;
				// After success the alert cannot be cancelled, so it is left only through OK,
				// which opens the account list.
				alert.setCancelable(false);

				try {
					// Both global fields get the encrypted new password; if encryption throws they
					// keep the old value.
					Data.Account.password = Data.Account.pwd = CryptingUtil.encrypt(newPwd);

				} catch (Exception e1) {
				}
			}

		} catch (Exception e) {
			chgPwdSrvStats = false;

		}
		return chgPwdSrvStats;
	}
	
	/**
	 * Installs an inflater factory that creates the internal icon menu item view itself and posts
	 * a task to paint it white. For any other name, or if creation fails, it returns null so
	 * normal inflation proceeds.
	 */
	protected void setMenuBackground(){
		
	    getLayoutInflater().setFactory(new LayoutInflater.Factory() {
				
				@Override
				public View onCreateView(String name, Context context,
						AttributeSet attrs) {
					if ( name.equalsIgnoreCase( "com.android.internal.view.menu.IconMenuItemView" ) ) {
						try { // Ask our inflater to create the view
								// A one-element array lets the posted Runnable reach the view,
								// since a captured local must be effectively final.
								final View [] view = new View[ 1 ];
							LayoutInflater f = getLayoutInflater();
							try {
							    view[ 0 ] = f.createView( name, null, attrs );
							}catch(InflateException e) {
							    return null;
							}
							// set the background once the item view has been posted
							new Handler().post(new Runnable() { 
										public void run() { 
												// sets the background color of the options menu item to white
												view[0].setBackgroundColor(Color.WHITE);
												}
										});
							  
								return view[ 0 ];
										
							} catch ( InflateException e ) {
							} catch ( ClassNotFoundException e ) {
							} 
						} 
					return null;
					}
				});
		
		}
	
}
