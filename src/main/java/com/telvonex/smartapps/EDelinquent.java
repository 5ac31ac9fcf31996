/*
 * Shows the delinquent-notice settings for one account: a spinner for the delivery type and up to
 * two e-mail addresses, each entered twice. onCreate reads the account from the intent extras and
 * copies it into CountTimer's static fields and into the intntValues map used for navigation. It
 * then builds the spinner labels from ENotificationTab.edilnqTypes and prefills the form from the
 * eBillData string. On submit the addresses are checked in a fixed order, and only a fully valid
 * form is sent through ENotificationsServices as "UpdateEbilldetails". onResume reloads the stored
 * values once the form has first been filled, and the back key is ignored.
 */
package com.telvonex.smartapps;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.telvonex.smartapps.actvtmangngservs.CountTimer;
import com.telvonex.smartapps.services.ENotificationsServices;
import com.telvonex.smartapps.util.NavigationListener;
import com.telvonex.smartapps.util.UtilMethods;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**E Delinquent Screen. Provide Menu options for navigation in this screen.
 * */
public class EDelinquent extends CountTimer {
	/**
	 * These start null, and stay null or 0 when the intent has no extras.
	 */
	String accL,accno,mbrsep, eBillData, notificationData = null;
	int pos;
	float scale;
	RelativeLayout metrboxnbtnLayout;
	Button submit;
	EditText Email1, Email2,CnfrmEmail1,CnfrmEmail2;
	String accountInfo, deviceId;
	AlertDialog.Builder alertbox;
	public String setProfile;
	public String setLocations;
	SharedPreferences app_Preferences;
	 /**
	  * Set once the form has been filled, and onResume checks it before filling the form again.
	  */
	 Boolean valuesadded = false;
	 
	 HashMap<String, Object> intntValues;
	/**
	 * Default spinner labels. The loop in onCreate overwrites them in place with the labels from
	 * edilnqTypes, so that list must hold at most three entries, and any slots it does not reach
	 * keep these defaults.
	 */
	String[] select = {"Paper", "E-Delinquent","Paper & E-Delinquent"};
	/**
	 * Maps each spinner label to its type code, so submit can send the code behind the selected
	 * label. If two entries share a label, the later one wins.
	 */
	HashMap<String, String> edelinnqTypesMap ;
	Pattern pattern = null;
	Spinner spinner;
	/** Load Layout for E-Delinquent View */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView, so this check has to stay
		// above it.
		if(Data.Account.osVersion < 3.0){
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		setContentView(R.layout.edelinquent);
		
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			accL = extras.getString("AccountList");
			accno = extras.getString("AccountNo");
			mbrsep = extras.getString("mbrsep");
			pos = extras.getInt("position");
			eBillData = extras.getString("eBillData");

		}
		// Copies the account into CountTimer's static fields so the base class sees the account
		// this screen is showing.
		CountTimer.accL = accL;
		CountTimer.accno = accno;
		CountTimer.mbrsep = mbrsep;
		CountTimer.pos = pos;
		CountTimer.eBillData = eBillData;
		
		try {
			// This handler covers the UI thread. An uncaught exception there is logged and then
			// passed on to the default handler.
			Thread.currentThread().setUncaughtExceptionHandler(
					new Thread.UncaughtExceptionHandler() {
						public void uncaughtException(Thread t, Throwable e) {
							Log.e("Alerts...", "Errror", e);
							t.getThreadGroup().uncaughtException(t, e);
						}
					});
		} catch (SecurityException e) {
			Log.getStackTraceString(e);
		}
		// The same values are passed to NavigationListener and to the base class. The device id is
		// added before either receives the map.
		intntValues = new HashMap<String, Object>();
		intntValues.put("accL", accL);
		intntValues.put("accno", accno);
		intntValues.put("mbrsep", mbrsep);
		intntValues.put("pos",pos);
		intntValues.put("eBillData", eBillData);
		
		Data.Account.fromAcctList = false;
		UtilMethods utils = new UtilMethods();
		
		edelinnqTypesMap = new HashMap<String, String>();
		// Each entry is read as code at index 0 and label at index 1.
		for (int i = 0; i < ENotificationTab.edilnqTypes.size(); i++) {
			String[] temp = ENotificationTab.edilnqTypes.get(i);
			edelinnqTypesMap.put(temp[1], temp[0]);
			select[i] = temp[1];
		}
		String deviceId = android.provider.Settings.System.getString(
				getContentResolver(), android.provider.Settings.System.ANDROID_ID);
		intntValues.put("hrdwrId", deviceId);
		new NavigationListener(this,intntValues);


		app_Preferences = PreferenceManager.getDefaultSharedPreferences(this);
		setLocations = app_Preferences.getString("prefLocations", null);
		setProfile = app_Preferences.getString("ProfileName", null);
		
		// When locations are saved, they are reused and callGetLocation keeps its current value.
		// When none are saved, the flag is forced true so the locations get fetched.
		if(setLocations != null){
			Data.Account.locationDetails = setLocations;
			if(Data.Account.callGetLocation){
				Data.Account.callGetLocation = true;
			}else{
				Data.Account.callGetLocation = false;
			}
		}else{
			Data.Account.callGetLocation = true;
		}
		Settings.System.getString(getContentResolver(), android.provider.Settings.System.ANDROID_ID);
		super.intntValues = intntValues;
		super.app_Preferences = app_Preferences;
		CountTimer.setLocations = setLocations;


		submit = (Button) findViewById(R.id.submit);
		Email1 = (EditText) findViewById(R.id.email1val);
		Email2 = (EditText) findViewById(R.id.email2val);
		CnfrmEmail1 = (EditText) findViewById(R.id.cnfrmemailval);
		CnfrmEmail2 = (EditText) findViewById(R.id.cnfrmemail2val);

		spinner = (Spinner) findViewById(R.id.suffix1);
		// The adapter is built after the label loop, so it shows the labels from edilnqTypes.
		ArrayAdapter<String> adapter = utils.creatSpinAdapter(
				select, this);
		spinner.setAdapter(adapter);
		
		// Runs after the adapter is set because it selects a spinner item by index.
		addingEDeliquentData();
		spinner.requestFocus();
		
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				parent.getItemAtPosition(pos).toString();
			}
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		
		submit.setOnClickListener(new View.OnClickListener() {			//submit onClickListener

			public void onClick(View v) {
				String email1 = Email1.getText().toString().trim();
				
				String email2 = Email2.getText().toString().trim();
				
				String cnfrmemail1 = CnfrmEmail1.getText().toString().trim();
				String cnfrmemail2 = CnfrmEmail2.getText().toString().trim();
				
				alertbox = new AlertDialog.Builder(EDelinquent.this);
				
				String expression =  "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,10}$";
				pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
				
				Matcher matcher1 = pattern.matcher(email1);
				Matcher matcher2 = pattern.matcher(cnfrmemail1);
				Matcher matcher3 = pattern.matcher(email2);
				Matcher matcher4 = pattern.matcher(cnfrmemail2);
				boolean m1 = matcher1.matches();
				boolean m2 = matcher2.matches();
				boolean m3 = matcher3.matches();
				boolean m4 = matcher4.matches();
				if(email1 != null && email1.length() > 0){
				if(email1.length() > 0 && !m1){
					alertbox.setMessage("E-Mail 1: Invalid e-mail address format.");
					alertShow();
					Email1.requestFocus();
				}else if(cnfrmemail1 != null && cnfrmemail1.length() > 0){
				if(cnfrmemail1.length() > 0 && !m2){
					alertbox.setMessage("Confirm E-Mail 1: Invalid e-mail address format.");
					alertShow();
					CnfrmEmail1.requestFocus();
				}else if(!email1.equals(cnfrmemail1)){
					alertbox.setMessage("Confirm E-Mail 1: E-Mail 1 and Confirm E-Mail 1 should be same.");
					alertShow();  
					CnfrmEmail1.requestFocus();
				}else if(email2.length() > 0 && !m3){
					alertbox.setMessage("E-Mail 2: Invalid e-mail address format.");
					alertShow();
					Email2.requestFocus();
				}else if(email2.length() > 0 && (cnfrmemail2 == null || cnfrmemail2.length() <=0)){
					alertbox.setMessage("Confirm E-Mail 2: The required field is empty.");
					alertShow();  
					CnfrmEmail2.requestFocus();
				}
				else if(cnfrmemail2.length() > 0 && !m4){
					alertbox.setMessage("Confirm E-Mail 2: Invalid e-mail address format.");
					alertShow();
					CnfrmEmail2.requestFocus();
				}else if(cnfrmemail2.length() > 0 && (email2 == null || email2.length() <=0)){
					alertbox.setMessage("E-Mail 2: The required field is empty.");
					alertShow();
					Email2.requestFocus();
				}
				else if(email2.length() > 0 && cnfrmemail2.length() > 0 && !email2.equals(cnfrmemail2)){
					alertbox.setMessage("Confirm E-Mail 2: E-Mail 2 and Confirm E-Mail 2 should be same.");
					alertShow();
					CnfrmEmail2.requestFocus();
				}
				else{
						
					// The addresses sent here are read again from the fields, so they are not the
					// trimmed copies that were checked.
					HashMap<String, Object> inputData = new HashMap<String, Object>();
					inputData.put("mbrsep", mbrsep);
					inputData.put("notificationtype", "E-DELINQUENT");
					// Sends the code behind the selected label, not the label itself.
					inputData.put("billcode", edelinnqTypesMap.get(
							spinner.getSelectedItem()));
					inputData.put("accL", accL);
					inputData.put("accno", accno);
					inputData.put("pos", pos);
					inputData.put("email1", Email1.getText().toString());													
					inputData.put("email2", Email2.getText().toString());
					// serviceName is a static field, so it is set before the task is created and
					// run.
					ENotificationsServices.serviceName = "UpdateEbilldetails";
					new ENotificationsServices(EDelinquent.this, inputData)
																	.execute();
				}
			
		}else{
			alertbox.setMessage("Confirm E-Mail 1: The required field is empty.");
			alertShow();
			CnfrmEmail1.requestFocus();
				}
	}else{
	alertbox.setMessage("E-Mail 1: The required field is empty.");
	alertShow();
	Email1.requestFocus();
}
			}

	        // A fresh builder is made on each click, so the alert shows the message set just
	        // before this call. The OK button only dismisses it.
	        private void alertShow()
	        {
	            alertbox.setNeutralButton("OK",
	                    new DialogInterface.OnClickListener() {
	                        public void onClick(DialogInterface arg0, int arg1) {
	                        }
	                    });
	            alertbox.show();
	        }

		});		
	}			//Main oncreate Main Closing brackets



	/**
	 * Fills the form from eBillData. A missing or unreadable e-mail node leaves that value empty.
	 * The code2 value is used as the spinner index, so "1" selects the second label. If parsing
	 * code2 fails, the outer catch skips the e-mail fill as well, and the fields keep their
	 * current text.
	 */
	public void addingEDeliquentData(){
		try {
			// Set first, so onResume will refill the form even if the rest of this method fails.
			valuesadded = true;
		UtilMethods utils = new UtilMethods();
		String emial1val = "";
		String emial2val = "";
		try{
			emial1val = utils.getTheNodeValue(eBillData, "email1").trim();
		}catch(Exception e){
			
		}
		try{
			emial2val = utils.getTheNodeValue(eBillData, "email2").trim();
		}catch(Exception e){
			
		}

		int spinnerval =Integer.parseInt(utils.getTheNodeValue(eBillData, "code2"));
		spinner.setSelection(spinnerval);
		// One stored value fills both the address and its confirmation, so unchanged data passes
		// the equality check on submit.
		if(emial1val.length() > 0 && emial1val != null){
		Email1.setText(emial1val);
		CnfrmEmail1.setText(emial1val);
		}else{
			Email1.setText("");
			CnfrmEmail1.setText("");
		}
		
		if(emial2val.length()> 0 && emial2val != null){
		Email2.setText(emial2val);
		CnfrmEmail2.setText(emial2val);
		}else{
			Email2.setText("");
			CnfrmEmail2.setText("");
		}
		spinner.requestFocus();
		} catch (Exception e) {

		}

	}

    /**
     * The override does not call super, so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * onResume also runs right after onCreate, so the form is filled a second time on first show.
     * Every later resume resets the fields from eBillData.
     */
    @Override
	public void onResume(){
    super.onResume();
    if(valuesadded){
    addingEDeliquentData();
    }
    }
}
