/*
 * Shows and submits the e-bill preference for the current account inside the E-Notifications tab.
 * It builds the delivery-type spinner from ENotificationTab.ebillTypes and fills the spinner and
 * up to two e-mail addresses from the eBillData extra, refilling them on every resume. On submit,
 * the addresses are checked in a fixed order, and each failure shows one alert and focuses its
 * field. Only when all checks pass is an UpdateEbilldetails request handed to
 * ENotificationsServices with the account, the chosen bill code and both addresses.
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
import android.widget.Spinner;

import com.telvonex.smartapps.actvtmangngservs.CountTimer;
import com.telvonex.smartapps.services.ENotificationsServices;
import com.telvonex.smartapps.util.UtilMethods;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Ebill extends CountTimer {
	Button submit;
	String notificationData = null;
	Spinner spinner;
	String accountInfo;
	String accL;
	String accno;
	String mbrsep;
	SharedPreferences app_Preferences;
	public String setLocations;
	public String setProfile;
	float scale;
	int pos;
	String deviceId;
	HashMap<String,Object> intntValues;
	/**
	 * Maps each display name shown in the spinner to its code, so the selected text can be turned
	 * back into the bill code on submit.
	 */
	HashMap<String,String> ebillTypesMap;
	 /**
	  * These are the default spinner labels, and the types from ENotificationTab overwrite them by
	  * index. A slot with no type keeps its default text, which maps to null unless a type uses
	  * the same name.
	  */
	 String select []  = new String[] {"Paper","E-Bill","Paper & E-Bill"};
	 String eBillData;
	 EditText Email1,Email2,CnfrmEmail1,CnfrmEmail2;
	 AlertDialog.Builder alertbox ;
	 Pattern pattern = null;
	 /**
	  * Becomes true after the first fill, which lets onResume refill the fields.
	  */
	 Boolean valuesadded=false;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Data.Account.osVersion < 3.0) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		
		setContentView(R.layout.ebill);
		Bundle extras = this.getIntent().getExtras();
		if (extras != null) {
			accL = extras.getString("AccountList");
			accno = extras.getString("AccountNo");
			mbrsep = extras.getString("mbrsep");
			pos = extras.getInt("position");
			eBillData = extras.getString("eBillData");
		}
		
		// Copies the account into CountTimer's static fields, the same way ENotificationTab does
		// for its own base class.
		CountTimer.accL =  accL;
		CountTimer.accno =  accno;
		CountTimer.mbrsep =  mbrsep;
		CountTimer.pos =  pos;
		CountTimer.eBillData = eBillData;	
		
		 try {
				final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
				Thread.currentThread().setUncaughtExceptionHandler(
						new Thread.UncaughtExceptionHandler() {

							public void uncaughtException(Thread t, Throwable e) {
								Log.e("Alerts...", "Errror", e);
								if (defaultHandler != null) {
									defaultHandler.uncaughtException(t, e);
								}
							}
						});
			} catch (SecurityException sec) {
				String log = Log.getStackTraceString(sec);
			}
		
		intntValues = new HashMap<String,Object>();
		
		 
		intntValues.put("accL", accL);
		intntValues.put("accno", accno);
		intntValues.put("mbrsep", mbrsep);
		intntValues.put("pos", pos);
		intntValues.put("eBillData", eBillData);
		
		Data.Account.fromAcctList = false;
		
		UtilMethods util = new UtilMethods();
		 ebillTypesMap = new HashMap<String, String>();
		 
		 
		 // ENotificationTab must have filled ebillTypes before this tab starts. For example, an
		 // entry {"X1","E-Bill"} puts E-Bill to X1 in the map and writes E-Bill into select[i].
		 for(int i = 0; i<ENotificationTab.ebillTypes.size(); i++) {
				String temp[] = ENotificationTab.ebillTypes.get(i);
				ebillTypesMap.put(temp[1],temp[0]);
				select[i] = temp[1];
		}
		 
		String deviceId = Settings.System.getString(getContentResolver(),
				"android_id");
		
		intntValues.put("hrdwrId", deviceId);
		app_Preferences = PreferenceManager.getDefaultSharedPreferences(this);
		setLocations = app_Preferences.getString("prefLocations", null);
		setProfile = app_Preferences.getString("ProfileName", null);
		if (setLocations != null) {
			Data.Account.locationDetails = setLocations;
			if (Data.Account.callGetLocation) {
				Data.Account.callGetLocation = true;
			} else
				Data.Account.callGetLocation = false;
		} else
			Data.Account.callGetLocation = true;

		deviceId = Settings.System.getString(getContentResolver(),"android_id");
		 
		 super.intntValues = intntValues;
		 super.app_Preferences = app_Preferences; 
		 CountTimer.setLocations = setLocations;

		 
		 	submit = (Button) findViewById(R.id.submit);
			Email1 = (EditText) findViewById(R.id.email1val);
			Email2 = (EditText) findViewById(R.id.email2val);
			CnfrmEmail1 = (EditText) findViewById(R.id.cnfrmemailval);
			CnfrmEmail2 = (EditText) findViewById(R.id.cnfrmemail2val);
		
		spinner = (Spinner) findViewById(R.id.suffix1);
		//Paper,E-Bill,Paper & E-Bill
		 ArrayAdapter<String> adapter = util.creatSpinAdapter(select, this);
		 spinner.setAdapter(adapter);
		 // The fields are filled before the listener is attached. The listener stores nothing, so
		 // the choice is read again from the spinner at submit.
		 addingEBillData();
		 spinner.requestFocus();
		 spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
				
				String selected = parent.getItemAtPosition(position).toString();
			}

			public void onNothingSelected(AdapterView<?> parent) {
				
			}
	    });
		 
		 
		 submit.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					String email1 = Email1.getText().toString().trim();
					String email2 = Email2.getText().toString().trim();
					String cnfrmemail1 = CnfrmEmail1.getText().toString().trim();
					String cnfrmemail2 = CnfrmEmail2.getText().toString().trim();
					 alertbox = new AlertDialog.Builder(Ebill.this);
					 String expression =  "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,10}$";
					 pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
					 Matcher matcher1 = pattern.matcher(email1); 
					 Matcher matcher2 = pattern.matcher(cnfrmemail1);
					 Matcher matcher3 = pattern.matcher(email2); 
					 Matcher matcher4 = pattern.matcher(cnfrmemail2);
					 boolean email1Valid=matcher1.matches();
					 boolean cnfrmEmail1Valid=matcher2.matches();
					 boolean email2Valid=matcher3.matches();
					 boolean cnfrmEmail2Valid=matcher4.matches();
					 // Checks stop at the first failure. E-Mail 1 must be present and valid, then
					 // its confirmation present, valid and equal. E-Mail 2 is optional, but once
					 // either of its fields is filled both must be valid and equal. Equality is
					 // case-sensitive after trimming.
					 if((email1 != null) && (email1.length() > 0)){
						 if((email1.length() > 0) && !(email1Valid)){ 
								alertbox.setMessage("E-Mail 1: Invalid e-mail address format.");
								alertShow();
								Email1.requestFocus();
							}else if((cnfrmemail1 != null) && (cnfrmemail1.length() > 0)){
								if((cnfrmemail1.length() > 0) && !(cnfrmEmail1Valid)){
									alertbox.setMessage("Confirm E-Mail 1: Invalid e-mail address format.");
									alertShow();
									CnfrmEmail1.requestFocus();
								} else if(!(email1.equals(cnfrmemail1))){
									alertbox.setMessage("Confirm E-Mail 1: E-Mail 1 and Confirm E-Mail 1 should be same.");
									alertShow();
									CnfrmEmail1.requestFocus();
								} else if((email2.length()>0) && !(email2Valid)) {
									alertbox.setMessage("E-Mail 2: Invalid e-mail address format.");
									alertShow();
									Email2.requestFocus();
								}else if(((email2.length()>0) && ((cnfrmemail2 == null) || (cnfrmemail2.length() <= 0)))) {
									alertbox.setMessage("Confirm E-Mail 2: The required field is empty.");
									alertShow();
									CnfrmEmail2.requestFocus();
								}else if((cnfrmemail2.length()>0) && !(cnfrmEmail2Valid)) {
									alertbox.setMessage("Confirm E-Mail 2: Invalid e-mail address format.");
									alertShow();
									CnfrmEmail2.requestFocus();
								}else if((cnfrmemail2.length()>0) && ((email2 == null) || (email2.length() <= 0))) {
									alertbox.setMessage("E-Mail 2: The required field is empty.");
									alertShow();
									Email2.requestFocus();
								} else if(((email2.length()>0) && (cnfrmemail2.length()>0)) && !(email2.equals(cnfrmemail2))){
									alertbox.setMessage("Confirm E-Mail 2: E-Mail 2 and Confirm E-Mail 2 should be same.");
									alertShow();
									CnfrmEmail2.requestFocus();
								} else {
									
									HashMap<String,Object> inputData =
									 
									 new HashMap<String,Object>();
									 inputData.put("mbrsep",mbrsep);
									 inputData.put("notificationtype","E-BILL");
									 // The bill code is looked up by the spinner's display text,
									 // and a label with no matching type gives null.
									 inputData.put("billcode",ebillTypesMap.get(spinner.getSelectedItem()));
									 inputData.put("accL",accL);
									 inputData.put("accno",accno);
									 inputData.put("pos",pos);
									 inputData.put("email1",email1);
									 inputData.put("email2",email2);
									 // The service name is a static field on the services class,
									 // assigned just before the request is built.
									 ENotificationsServices.serviceName = "UpdateEbilldetails";
									 new ENotificationsServices(Ebill.this,inputData).execute();
									
								}
							} else {
								alertbox.setMessage("Confirm E-Mail 1: The required field is empty.");
								alertShow();
								CnfrmEmail1.requestFocus();
							}
					 } else {
							alertbox.setMessage("E-Mail 1: The required field is empty.");
							alertShow();
							Email1.requestFocus();
					 	}
				}
				// The builder is created afresh on each click, so the single OK button, which only
				// closes the dialog, is set once per alert.
				private void alertShow() {
					alertbox.setNeutralButton("OK", new DialogInterface.OnClickListener() {
						
						
						public void onClick(DialogInterface arg0, int arg1) {
					   
					    }
					  });
					alertbox.show();
					
				}
				
			});
	}
	
	
	/**
	 * Fills the spinner and both address pairs from the stored eBillData. A missing or non-numeric
	 * code1 leaves the spinner as it is; any other failure skips the rest with no message.
	 */
	public void addingEBillData()
	{
		try{
		valuesadded=true;
		UtilMethods utils = new UtilMethods();
		String emial1val="";
		String emial2val="";
		
		try{emial1val = utils.getTheNodeValue(eBillData,"email1").trim();}catch(Exception ni){}
		
		try{emial2val = utils.getTheNodeValue(eBillData,"email2").trim();}catch(Exception ni){}
		// code1 is used directly as a spinner position, so "2" selects the third label.
		int spinnerval = spinner.getSelectedItemPosition();
		try{spinnerval = Integer.parseInt(utils.getTheNodeValue(eBillData,"code1"));}catch(Exception nc){}
		spinner.setSelection(spinnerval);
		// A missing tag leaves the value empty, which clears both the address and its
		// confirmation, so each pair starts out equal.
		if(emial1val.length() > 0 && emial1val !=null)
		{
			Email1.setText(emial1val);
			CnfrmEmail1.setText(emial1val);
		}
		else
		{
			Email1.setText("");
			CnfrmEmail1.setText("");
		}
		if(emial2val.length() > 0 && emial2val !=null)
		{
			Email2.setText(emial2val);
			CnfrmEmail2.setText(emial2val);
		}
		else
		{
			Email2.setText("");
			CnfrmEmail2.setText("");
		}
		spinner.requestFocus();	
		}catch(Exception exx){}
	}
	
	/**
	 * Because super is not called, the back key does nothing in this tab.
	 */
	@Override
	public void onBackPressed() {
		
	}
	@Override
	public void onResume(){
		super.onResume();
		// onCreate has already filled the fields once, so this also runs right after creation.
		// Every resume replaces anything typed with the stored eBillData.
		if(valuesadded)
		{
			addingEBillData();
		}
	}
}
