/*
 * Lets the signed-in member change their password. Submit checks the four input fields locally in
 * a fixed order and shows the first failure through one shared alert builder. Only when every
 * check passes does it start a background task that sends the change to the ChangePassword web
 * service. The task reports back through the srvStats and chgStats fields, which onPostExecute
 * reads to choose its message, and the alert's OK handler then opens the account list if chgStats
 * is set. The static chgStats also decides whether the sign-out button and the first menu item are
 * shown.
 */
package com.telvonex.smartapps;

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
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telvonex.smartapps.actvtmangngservs.CountTimer;
import com.telvonex.smartapps.cryptingUtil.CryptingUtil;
import com.telvonex.smartapps.network.ServiceConnection;
import com.telvonex.smartapps.util.MenuBgrdColor;
import com.telvonex.smartapps.util.OnProgrsBakgrndProcess;

import java.util.HashMap;

public class ChangePassword extends CountTimer{
	
	/**
	 * crntPwd, newPwd, cnfmPwd and hint are refilled from the inputs on each submit and read later
	 * by chgPwdService on the worker thread; payH through viewL are copied from the launching
	 * intent's extras and passed on when the menu navigates.
	 */
	String userName,crntPwd,newPwd,cnfmPwd,hint,mbrsep,payH,accL,accno,accountInfo, viewL;
	Button chgSubmit,chgReset,signout;
	EditText crrntPwdVal,newPwdVal,cnfmVal,hintVal;
	/**
	 * Static, so it outlives this activity instance; it becomes true only when the server reply
	 * holds the success element and is cleared when OK is pressed after a success.
	 */
	public static  boolean chgStats=false;	
	/**
	 * True when the request and the reading of its response both finish without an exception; it
	 * is written on the worker thread and read in onPostExecute.
	 */
	boolean srvStats;
	TextView accountNumber;
	public AlertDialog.Builder chgPwdAlert;
	/**
	 * Decrypted stored password; if decryption throws it stays null, and every current-password
	 * entry is then reported as incorrect because equals(null) is false.
	 */
	private String paswrd;
	int pos;
	Intent i;
	HashMap<String, Object> intntValues = null;
	

    /** Called when the activity is first created. */
    @SuppressWarnings("deprecation")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Data.Account.osVersion < 3.0) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        setContentView(R.layout.changepassword);
      
        // The launching intent must carry extras, since extras is dereferenced below with no null
        // check.
        Bundle extras = getIntent().getExtras();
		
		// Prepared ahead as the destination after a successful change, carrying the account number
		// and list; it is started from the alert's OK handler.
		i= new Intent(ChangePassword.this, AccList.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		i.putExtra("AccountNo", extras.getString("AccountNo"));
		i.putExtra("AccountList", extras.getString("AccountList"));
		// Taken from the shared account data rather than the extras; it is shown in the header and
		// sent as MemberNumber.
		userName=Data.Account.accNo;
		intntValues = new HashMap<String, Object>();
		intntValues.put("accL",extras.getString("AccountList"));
		intntValues.put("accno",extras.getString("AccountNo"));
		
		payH = extras.getString("PaymentHistory");
		viewL = extras.getString("viewmybill");
		accL = extras.getString("AccountList");
		accno = extras.getString("AccountNo");
		mbrsep = extras.getString("mbrsep");
		pos = extras.getInt("position");
		accountInfo = extras.getString("AccountInfo");
				
    	try
    	{
    		paswrd = CryptingUtil.decrypt(Data.Account.pwd);
    	}
    	catch(Exception e)
    	{}
        crrntPwdVal = (EditText) findViewById(R.id.crntVal);
    	newPwdVal = (EditText) findViewById(R.id.newPwdVal);
    	cnfmVal = (EditText) findViewById(R.id.cnfrmVal);
    	chgSubmit = (Button) findViewById(R.id.chPwdSubmit);
    	chgReset = (Button)findViewById(R.id.chPwdReset);
    	hintVal = (EditText) findViewById(R.id.hintVal);
    	accountNumber = (TextView) findViewById(R.id.CPaccountno);
    	signout =(Button)findViewById(R.id.signout);
    	accountNumber.setText(userName);
    	crrntPwdVal.requestFocus();
    	// Sign-out is visible only when pwdFlag is set and no change has succeeded yet.
    	if (Data.Account.pwdFlag)
    	{
    		if (chgStats)
    			signout.setVisibility(View.INVISIBLE);
    		else
    			signout.setVisibility(View.VISIBLE);
    	}
    	else
    		signout.setVisibility(View.INVISIBLE);

    	// One builder serves every message; setMessage replaces the text, and each show() builds a
    	// fresh dialog from it.
    	chgPwdAlert =  new AlertDialog.Builder(this);
    	
    	
        chgReset.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
	          crrntPwdVal.setText("");
	    	  newPwdVal.setText("");
	    	  cnfmVal.setText("");
	    	  hintVal.setText("");
	    	  crrntPwdVal.requestFocus();
	    	    
			}
        	  
          });
        
        signout.setOnClickListener(new View.OnClickListener()
        {
        	public void onClick(View v)
        	{
        		// Opens Splash on top of this activity without finishing it.
        		Intent i=new Intent(ChangePassword.this,Splash.class);
        		startActivity(i);
        	}
        });
        
        chgSubmit.setOnClickListener(new View.OnClickListener(){

		public void onClick(View v) {
		crntPwd = crrntPwdVal.getText().toString();
		newPwd = newPwdVal.getText().toString();
		cnfmPwd = cnfmVal.getText().toString();
		hint = hintVal.getText().toString();
		// Registered again on every submit, so the OK button also follows validation messages; it
		// navigates only after a successful change and then clears chgStats, so later OKs simply
		// close the dialog.
		chgPwdAlert.setNegativeButton("OK", new DialogInterface.OnClickListener() { 
	          public void onClick(DialogInterface dialog, int whichButton) {
	        	  if (chgStats==true)
				{
					startActivity(i);
					chgStats=false;
				}
	        	    }
	        	});
		// Checks run in order (empty current, empty new, empty confirm, mismatch, wrong current,
		// unchanged), and only the first failure is shown. Emptiness is judged after trim, but
		// comparisons use the raw text, so new "abc " and confirm "abc" fail as a mismatch.
		if (crntPwd==null || crntPwd.trim().length()<=0)
    		{
    			chgPwdAlert.setMessage("Current Password: The required field is empty.");
    			chgPwdAlert.show();
    			crrntPwdVal.requestFocus();
    		}
		else if (newPwd==null || newPwd.trim().length()<=0)
		{
			chgPwdAlert.setMessage("New Password: The required field is empty.");
			chgPwdAlert.show();
			newPwdVal.requestFocus();
		}
		else if (cnfmPwd==null || cnfmPwd.trim().length()<=0)
		{
			chgPwdAlert.setMessage("Confirm New Password: The required field is empty.");
			chgPwdAlert.show();
			cnfmVal.requestFocus();
		}
		
		else if (!newPwd.equals(cnfmPwd))
		{
			chgPwdAlert.setMessage("Confirm New Password:  The new and confirm passwords do not match.");
			chgPwdAlert.show();
			cnfmVal.requestFocus();
		}
		else if (!crntPwd.equals(paswrd))
		{
			chgPwdAlert.setMessage("Current Password: Password is incorrect.");
			chgPwdAlert.show();
			crrntPwdVal.requestFocus();
		}
		else if (crntPwd.equals(newPwd))
		{
			chgPwdAlert.setMessage("The current and new passwords cannot be the same");
			chgPwdAlert.show();
			newPwdVal.requestFocus();
		}
		
		else
		{
			ChgPwdOnBackgrndProcess chgPass = new ChgPwdOnBackgrndProcess();
			// The 0L argument is ignored by doInBackground.
			chgPass.execute(0L);
		}
		} });
    }
    
    /**
     * An empty body makes the Back key do nothing on this screen.
     */
    @Override
	public void onBackPressed() {
		
		
	}

    @Override
	public boolean onCreateOptionsMenu(Menu menu) 
	 {				
		getMenuInflater().inflate(R.menu.menu, menu);
				
		 MenuBgrdColor mnBgr = new MenuBgrdColor();
		 // Menu items are styled by MenuBgrdColor after inflation.
		 mnBgr.setMenuBackground(this);
		
		return true;
	}
    
    @Override
	public boolean onPrepareOptionsMenu(Menu menu) {
	
		// Item 0 is hidden only while pwdFlag is set and no change has succeeded; items 1 to 7 are
		// always hidden, so the menu resource must define at least eight items or getItem throws.
		if (Data.Account.pwdFlag)
		{
    		if (chgStats)
    			menu.getItem(0).setVisible(true);
    		else
    			menu.getItem(0).setVisible(false);
		}
		else
			menu.getItem(0).setVisible(true);
		menu.getItem(5).setVisible(false);
		menu.getItem(1).setVisible(false);
		menu.getItem(6).setVisible(false);
		menu.getItem(2).setVisible(false);
		menu.getItem(3).setVisible(false);
		menu.getItem(7).setVisible(false);
		menu.getItem(4).setVisible(false);
		return true;

	}
    
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent i;
		SharedPreferences app_Preferences;
		String setLocations;
		
		// Preferences are reread on every selection and placed in intntValues, so
		// OnProgrsBakgrndProcess sees the current location setting.
		app_Preferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		setLocations = app_Preferences.getString("prefLocations", null);
		
		intntValues.put("setLocations", setLocations);
		intntValues.put("app_Preferences", app_Preferences);
		
	   switch (item.getItemId()) {
	   case R.id.account:
		   i= new Intent(ChangePassword.this, AccList.class);
		   i.putExtra("PaymentHistory", payH);
		   i.putExtra("viewmybill",viewL);
		   i.putExtra("mbrsep", mbrsep);
		   i.putExtra("position", pos);
		   i.putExtra("AccountList", accL);
		   i.putExtra("AccountNo", accno);
		   startActivity(i);
		   break;
	   case R.id.location:
		   // When callGetLocation is set, locations are fetched first by OnProgrsBakgrndProcess;
		   // the static button value, set before the task is built, tells it which screen to open.
		   if (Data.Account.callGetLocation)
			{
				OnProgrsBakgrndProcess.button = "loc";
				OnProgrsBakgrndProcess sessionLoc = new OnProgrsBakgrndProcess(ChangePassword.this,intntValues);
				sessionLoc.execute(0L);				
			}
			else
			{
				Data.Account.callGetLocation = false;
				i = new Intent(ChangePassword.this, MenuLocations.class);
				
				i.putExtra("mbrsep", mbrsep);
				i.putExtra("position", pos);
				i.putExtra("AccountList", accL);
				i.putExtra("AccountNo", accno);
				startActivity(i);
			}

			break;
		case R.id.info:
			if (Data.Account.callGetLocation) 
			{
				OnProgrsBakgrndProcess.button = "info";
				OnProgrsBakgrndProcess getInfo = new OnProgrsBakgrndProcess(ChangePassword.this,intntValues);
				getInfo.execute(0L);				
			}
			else
			{
				Data.Account.callGetLocation = false;
				i = new Intent(ChangePassword.this, MenuInformation.class);
			
				i.putExtra("mbrsep", mbrsep);
				i.putExtra("position", pos);
				i.putExtra("AccountList", accL);
				i.putExtra("AccountNo", accno);
				startActivity(i);
			}
			
			break;
		case R.id.facebook:
			i = new Intent(ChangePassword.this, MenuFacebook.class);
			startActivity(i);
			break;
		case R.id.twitter:
			i = new Intent(ChangePassword.this, MenuTwitter.class);
			startActivity(i);
			break;
		case R.id.settings:
			
			i = new Intent(ChangePassword.this, MenuSettings.class);
			
			i.putExtra("mbrsep", mbrsep);
			i.putExtra("position", pos);
			i.putExtra("AccountList", accL);
			i.putExtra("AccountNo", accno);
			startActivity(i);
			break;
	   }
    return true;
	}
    
    /**
     * Runs on the worker thread and returns srvStats. If the client cannot be built, client stays
     * null and the later getResponse call throws, which the second catch turns into srvStats
     * false.
     */
    private boolean chgPwdService(){
ServiceConnection client = null;
		
		try {
			client = new ServiceConnection(Data.Account.Host, "ChangePassword",
					"http://tempuri.org/ChangePassword");
			client.AddParam("MemberNumber", userName);
			client.AddParam("OldPassword", crntPwd);
			client.AddParam("NewPassword", newPwd);
			client.AddParam("Hint", hint);
			
			client.Execute();
			srvStats=true;
		} catch (Exception e) {
			srvStats=false;
		}

		try {
			
			String strRes = client.getResponse().toString();
			
			// "Fail" is tested before "<error>" and both before "Success"; a reply matching none
			// of them leaves chgStats at its previous value.
			if (strRes.contains("<passwordChanged>Fail</passwordChanged>")) {
				chgStats=false;
			} 
			else if (strRes.contains("<error>")) {
				chgStats=false;
			}
			
			else if (strRes.contains("<passwordChanged>Success</passwordChanged>")) {
				chgStats=true;
				// Keep the stored password in step with the server
				try
				{
					// Both stored fields get the encrypted new password so later screens decrypt
					// the new one; if encryption throws, the old values remain even though the
					// server accepted the change.
					Data.Account.password = Data.Account.pwd = CryptingUtil.encrypt(newPwd);
				}
				catch(Exception e)
				{}
				}
			} catch (Exception e) {
				srvStats=false;
			}
		
		return srvStats;
	}
    
    /**
     * Installs a LayoutInflater factory that intercepts only icon menu item views and paints them
     * white; for any other name it returns null so normal inflation proceeds.
     */
    protected void setMenuBackground() {

		getLayoutInflater().setFactory(new LayoutInflater.Factory() {

			public View onCreateView(String name, Context context,
					AttributeSet attrs) {
				View v = null;

				// Setting custom layout for menu items
				if (name
						.equalsIgnoreCase("com.android.internal.view.menu.IconMenuItemView")) {

					try {

						LayoutInflater f = getLayoutInflater();
						// A one-element final array lets the posted Runnable see the view assigned
						// after it is created.
						final View[] view = new View[1];

						try {
							view[0] = f.createView(name, null, attrs);
						}

						catch (InflateException e) {}

						// The background colour is set on a later message-loop pass, after the
						// inflated view has been handed back. If createView failed, view[0] is
						// null here and nothing is set.
						new Handler().post(new Runnable() {

							public void run() {

								if (view[0] == null) return;
								// Setting background color of menu
								view[0].setBackgroundColor(Color.WHITE);

							}

						});

						// Null if createView failed, in which case the inflater falls back to its
						// default handling.
						v = view[0];

					}

					catch (InflateException e) {

					}

					catch (ClassNotFoundException e) {

					}

				}

				return v;

			}

		});

	}

	/**
	 * Shows a wait dialog, calls chgPwdService off the UI thread, then reports the outcome on the
	 * UI thread; its Integer result is unused.
	 */
	private class ChgPwdOnBackgrndProcess extends AsyncTask<Long, Integer, Integer> {
		  private ProgressDialog dialog = new ProgressDialog(ChangePassword.this);
		 
		  @Override
		  protected void onPreExecute()
		  {
		     dialog.setTitle("Change Password");
		     dialog.setMessage("Please wait...");
		     dialog.show();
		  }
		                  
		  @Override
		  protected Integer doInBackground(Long... params) {
		      
			  srvStats=chgPwdService();
			
			  return null;
		  }

		                                                  
@Override
		  protected void onPostExecute(Integer result) {

			if (dialog.isShowing()) 
			{
				dialog.dismiss();
			}
			
			// A communication failure is reported regardless of chgStats; otherwise chgStats alone
			// picks the success or failure message.
			if (srvStats==false)
			{
				chgPwdAlert.setMessage("Communication failure with Server.");
	    		chgPwdAlert.show();
			}
			
			else if(chgStats)
			{
				chgPwdAlert.setMessage("Your password has been changed.");
		    	chgPwdAlert.show();
		    	
			}
			
			else if (!chgStats)
			{
				chgPwdAlert.setMessage("Password change failed.");
	    		chgPwdAlert.show();
			}
			
			
		  }	

	}


	
}
