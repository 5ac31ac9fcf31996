/*
 * Shows a screen that lets the user sign up for or drop levelized billing on one account. onCreate
 * copies the launching intent's extras into fields, into CountTimer's static fields and into the
 * intntValues map, and loads location preferences. It then wires the two buttons and uses the
 * BudgetBillCode node of levelizedBillData to pick which one to show. Both buttons go through
 * updateLevlizedBilling, which builds a request map and runs LevelizedBillingServices with it; the
 * isSubmitClicked flag set by the click decides whether the request adds or removes the plan.
 * onResume reapplies the visibility choice once it has run at least once.
 */
package com.telvonex.smartapps.comnui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.telvonex.smartapps.Data;
import com.telvonex.smartapps.R;
import com.telvonex.smartapps.actvtmangngservs.CountTimer;
import com.telvonex.smartapps.services.LevelizedBillingServices;
import com.telvonex.smartapps.util.UtilMethods;

import java.util.HashMap;

/**
 * This class is displays for Levelized Bill Adding/Removing Monthly Budget Bills
 */
public class LevelizedBillingUI extends CountTimer {
	
	TextView signuptext,removetext;
	Button submit,remove;
	String levelizedBillData;
	/**
	 * BudgetBillCode holds the last parsed code; it starts at 0, and a failed parse leaves it
	 * unchanged, which shows the sign-up controls.
	 */
	int budBillCode = 0,BudgetBillCode = 0;
	String mbrsep = null;
	/**
	 * Set on the first visibility pass; onResume uses it to redo that pass only after onCreate has
	 * run it.
	 */
	Boolean valuesAdded = false;
	Boolean isSubmitClicked = false;
	private String setProfile;

	/**
	 * Initializing Our Screen,And Getting Levelized Bill LData.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Hides the title bar only when osVersion is below 3.0; this must come before
		// setContentView, as Android requires for window features.
		if (Data.Account.osVersion < 3.0) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		setContentView(R.layout.levelizedbilling);
		try {
			try {
				// Logs any uncaught exception on this thread, then hands it to the default handler
				// so normal crash handling still runs; a SecurityException from installing the
				// handler is swallowed.
				Thread.currentThread().setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
					@Override
					public void uncaughtException(Thread thread, Throwable e) {
						Log.e("AutoPay CreditCardUI", "Errror", e);
						final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
						if (defaultHandler != null) {
							defaultHandler.uncaughtException(thread, e);
						}
					}
				});
			} catch (SecurityException se) {
				Log.getStackTraceString(se);
			}
			Data.Account.currentActivity = 15; // Current Activity to Saved
			final Bundle extras = getIntent().getExtras();
			if (extras != null) {
				accL = extras.getString("AccountList");
				accno = extras.getString("AccountNo");
				mbrsep = extras.getString("mbrsep");
				pos = extras.getInt("position");
				levelizedBillData = extras.getString("levelizedBillData");
			}
			// Publishes the extras both as CountTimer statics and in a fresh intntValues map; with
			// no extras, whatever the fields already hold is published.
			CountTimer.accL = accL;
			CountTimer.accno = accno;
			CountTimer.mbrsep = mbrsep;
			CountTimer.pos = pos;
			CountTimer.levelizedBillData = levelizedBillData;
			intntValues = new HashMap<String, Object>();
			intntValues.put("accL", accL);
			intntValues.put("accno", accno);
			intntValues.put("mbrsep", mbrsep);
			intntValues.put("pos", pos);
			intntValues.put("levelizedBillData", levelizedBillData);
			// SETTING PREFERENCE'S
			this.createPrefObj();
		} catch (Exception e) {
		}
		// Runs outside the try, so the buttons are set up even when reading extras or preferences
		// throws.
		this.initializeUIComponents();
		this.addingLevelizedBillData();
	}

	/**
	 * Initializing Variables like Button,List and Setting on Clicklisteners,
	 */
	public void initializeUIComponents() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		submit = (Button) findViewById(R.id.submit);
		remove = (Button) findViewById(R.id.remove);
		signuptext = (TextView) findViewById(R.id.signuptext);
		removetext = (TextView) findViewById(R.id.removetext);
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Submit sets the flag so the request enrolls the account; remove clears it so the
				// request drops the plan.
				isSubmitClicked= true;
				updateLevlizedBilling();
			}
		});
		remove.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isSubmitClicked= false;
				updateLevlizedBilling();
			}
		});
	}
	/**
	 * Updating Levelized Bill status on tap of Submit/Remove.
	 */
	public void updateLevlizedBilling() {
		HashMap<String, Object> levelizedbillValues = new HashMap<String, Object>();
		levelizedbillValues.put("MembrSep", mbrsep);
		// Submit sends code "02" with editType "S", and remove sends code "00" with editType "E";
		// the amount, date and review month go as fixed zero values in both cases.
		if(isSubmitClicked){
			levelizedbillValues.put("code", "02");
			levelizedbillValues.put("editType", "S");
		}
		else{
			levelizedbillValues.put("code", "00");
			levelizedbillValues.put("editType", "E");
		}
		levelizedbillValues.put("BillType", "L");
		levelizedbillValues.put("Billamount", "00");
		levelizedbillValues.put("BillDate", "00/00/00");
		levelizedbillValues.put("BillReviewMonth", "00");
		// The location comes from column 9 of the row at Data.Account.position, not from the pos
		// extra.
		levelizedbillValues.put("location", Data.Account.accountname[Data.Account.position][9]);
		levelizedbillValues.put("strCOOPPARM150",Data.Account.COOPPARM_150);
		levelizedbillValues.put("accL", accL);
		levelizedbillValues.put("accno", accno);
	   levelizedbillValues.put("pos", pos);
		// serviceName is static, so it is set before the task is built and executed.
		LevelizedBillingServices.serviceName = "UpdateLevelizedBillingDetails";
		final LevelizedBillingServices levelizedBilling = new LevelizedBillingServices(LevelizedBillingUI.this, levelizedbillValues);
		levelizedBilling.execute();
	}
	
	/**
	 * Setting Visibility of Submit/Remove button,Depending upon Budget bill
	 * status.
	 */
	public void addingLevelizedBillData() {
		try {
			final UtilMethods utilMthd = new UtilMethods();
			valuesAdded = true;
			if (levelizedBillData != null && levelizedBillData.length() > 0) {
				try {
					// Example: a node value of " 2 " trims and parses to 2, the same number as the
					// "02" code that submit sends; any parse error is ignored.
					BudgetBillCode = Integer.parseInt(utilMthd.getTheNodeValue(levelizedBillData, "BudgetBillCode").trim());
				} catch (Exception e) {
				}
			}
			// Code 2 shows only the remove button and its text; any other value, including 0 when
			// no data came in, shows only submit and the sign-up text.
			if (BudgetBillCode == 2) {
				submit.setVisibility(View.GONE);
				signuptext.setVisibility(View.GONE);
				remove.setVisibility(View.VISIBLE);
				removetext.setVisibility(View.VISIBLE);
			}else {
				remove.setVisibility(View.GONE);
				removetext.setVisibility(View.GONE);
				submit.setVisibility(View.VISIBLE);
				signuptext.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {

		}
	}
	/**
	 * Calls addingLevelizedBillData Method ,depending upon Previous activity of "valuesAdded"
	 */
	 public void onResume() {
         super.onResume();         
      // On first launch onResume follows onCreate, so this pass repeats the same choice; later
      // resumes reapply it from the current fields.
      if(valuesAdded){        
    	this.addingLevelizedBillData();}
     
	    }
	/**
	 * Getting Preference's Values for Location's 
	 */
	void createPrefObj() {
		try {
			// Reads stored locations and the profile name from the default shared preferences.
			app_Preferences = PreferenceManager.getDefaultSharedPreferences(this);
			setLocations = app_Preferences.getString("prefLocations", null);
			setProfile = app_Preferences.getString("ProfileName", null);

			// With stored locations, they become Data.Account.locationDetails and callGetLocation
			// keeps its current value; without them, callGetLocation is set to true.
			if (setLocations != null) {
				Data.Account.locationDetails = setLocations;
				if (Data.Account.callGetLocation) {

					Data.Account.callGetLocation = true;
				}
				else
				Data.Account.callGetLocation = false;
			}else {
				Data.Account.callGetLocation = true;
			}
		
				intntValues = intntValues;
				app_Preferences = app_Preferences;
				// Shares the loaded locations through CountTimer's static field.
				CountTimer.setLocations = setLocations;

			

		} catch (Exception e) {
		}
	}
}
