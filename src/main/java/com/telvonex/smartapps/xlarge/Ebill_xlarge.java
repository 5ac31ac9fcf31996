/*
 * Screen for choosing an account's bill delivery type and entering one required and one optional
 * e-mail address, each typed twice. onCreate reads the account extras, builds a label-to-code map
 * from ENotificationTab_xlarge.ebillTypes to fill the spinner, and prefills the form from
 * eBillData through addingEBillData, which onResume runs again. The submit button checks the
 * fields in a fixed order and shows only the first problem in a dialog. When every check passes,
 * it sends an UpdateEbilldetails request through ENotificationsServices. It also writes shared
 * state on Data.Account.
 */
package com.telvonex.smartapps.xlarge;

import android.app.Activity;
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

import com.telvonex.smartapps.Data;
import com.telvonex.smartapps.R;
import com.telvonex.smartapps.services.ENotificationsServices;
import com.telvonex.smartapps.util.UtilMethods;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Ebill_xlarge extends Activity{
	
	String accno,accL,mbrsep,eBillData;
	String notificationData = null;
	EditText Email1, Email2, CnfrmEmail1, CnfrmEmail2;
	Spinner spinner;
	Button submit;
	/**
	 * Default spinner labels; onCreate overwrites them by index with the labels from ebillTypes.
	 */
	String[] select = {"Paper", "E-Bill", "Paper & E-Bill"};
	/**
	 * Maps each spinner label (temp[1]) to its bill code (temp[0]), so the selected item can be
	 * turned back into a code on submit.
	 */
	HashMap<String,String> ebillTypesMap;
	int pos;
	HashMap<String,Object> intntValues ;
	AlertDialog.Builder alertbox;
	public String setLocations, setProfile;
	Pattern pattern = null;
	
	/**
	 * Set by addingEBillData and checked in onResume to decide whether to refill the form.
	 */
	Boolean valuesadded = false;

	SharedPreferences app_Preferences;
	String deviceId;

	RelativeLayout metrboxnbtnLayout;
	float scale;
	String accountInfo;
	


	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Data.Account.osVersion<3) {
			// Below Honeycomb, hide the title bar.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		setContentView(R.layout.ebill);
		Bundle ExtraBill = getIntent().getExtras();
		if (ExtraBill != null) {
			accL = ExtraBill.getString("AccountList");
			accno = ExtraBill.getString("AccountNo");
			mbrsep = ExtraBill.getString("mbrsep");
			pos = ExtraBill.getInt("position");
			eBillData = ExtraBill.getString("eBillData");
		}
		
		try {
			// Logs any uncaught exception on the UI thread, then passes it to the thread group's
			// handler so the normal crash handling still happens.
			Thread.currentThread().setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
				public void uncaughtException(Thread t, Throwable e) {
					Log.e("Alerts...", "Errror" , e);
					t.getThreadGroup().uncaughtException(t, e);
				}
			});
		} catch (SecurityException e) {
			Log.getStackTraceString(e);
		}
		intntValues = new HashMap<String,Object>();
		intntValues.put("accL",accL);
		intntValues.put("accno",accno);
		intntValues.put("mbrsep",mbrsep);
		intntValues.put("pos",pos);
		// Read from the intent, so an activity started with no extras gets null here.
		eBillData = getIntent().getStringExtra("eBillData");
		Data.Account.fromAcctList = false;
		
		UtilMethods util = new UtilMethods();
		ebillTypesMap = new HashMap <String,String>();
		// select has three slots, so an ebillTypes list longer than three would throw here; a
		// shorter list leaves the remaining default labels in place.
		for(int i=0;i<ENotificationTab_xlarge.ebillTypes.size();i++){
			String [] temp = ENotificationTab_xlarge.ebillTypes.get(i);
			ebillTypesMap.put(temp[1], temp[0]);
			select[i] = temp[1];
		}
		
		String deviceId = Settings.System.getString(getContentResolver(),Settings.System.ANDROID_ID);
		intntValues.put("hrdwrId",deviceId);
		

		// A saved locations preference is copied into Data.Account.locationDetails and leaves
		// callGetLocation as it was; with no saved value, callGetLocation is forced to true.
		app_Preferences = PreferenceManager.getDefaultSharedPreferences(this);
		setLocations  = app_Preferences.getString("prefLocations", null); 
		setProfile = app_Preferences.getString("ProfileName",null);

		if(setLocations != null ){
			Data.Account.locationDetails = setLocations ;
			if(Data.Account.callGetLocation){
				Data.Account.callGetLocation = true;
			}else {
				Data.Account.callGetLocation = false;
			}
		}else 

		Data.Account.callGetLocation = true;


		Settings.System.getString(getContentResolver(),Settings.System.ANDROID_ID);
		submit = (Button)findViewById(R.id.submit);
		Email1 = (EditText) findViewById(R.id.email1val);
		Email2 = (EditText) findViewById(R.id.email2val);
		CnfrmEmail1 = (EditText) findViewById(R.id.cnfrmemailval);
		CnfrmEmail2 = (EditText) findViewById(R.id.cnfrmemail2val);
		spinner = (Spinner) findViewById(R.id.suffix1);


		ArrayAdapter<String> adapter = util.creatSpinAdapterXlarge(select,this);

		spinner.setAdapter(adapter);
		// Runs after the adapter is set, because it selects a spinner position by index.
		addingEBillData();
		spinner.requestFocus();


		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				parent.getItemAtPosition(pos).toString();


			}
		});
		

		submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				String email1 = Email1.getText().toString().trim();
				String email2 = Email2.getText().toString().trim();
				String email1c = CnfrmEmail1.getText().toString().trim();
				String email2c = CnfrmEmail2.getText().toString().trim();
				
				alertbox = new AlertDialog.Builder(Ebill_xlarge.this);


				String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,10}$";

				pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);

				boolean isValid1 = false;
				Matcher matcher = null;
				
				boolean isValid2 = false;
				Matcher matcher1 = null;
				
				boolean isValid3 = false;
				Matcher matcher2 = null;
				
				boolean isValid4 = false;
				Matcher matcher3 = null;
				
				matcher = pattern.matcher(email1);
				matcher1 = pattern.matcher(email1c);
				matcher2 = pattern.matcher(email2);
				matcher3 = pattern.matcher(email2c);
				
				isValid1 = matcher.matches();
				isValid2 = matcher1.matches();
				isValid3 = matcher2.matches();
				isValid4 = matcher3.matches();

				// Checks run in this order: E-Mail 1 empty, E-Mail 1 format, confirm 1 empty,
				// confirm 1 format, confirm 1 mismatch, E-Mail 2 format, confirm 2 missing,
				// confirm 2 format, E-Mail 2 missing, confirm 2 mismatch. E-Mail 2 is optional, so
				// leaving both of its fields empty passes.
				if (email1 != null && email1.length() > 0) {
					if (email1.length() > 0 && !isValid1) {
						alertbox.setMessage("E-Mail 1: Invalid e-mail address format.");
						alertShow();
						Email1.requestFocus();
					} else if (email1c != null && email1c.length() > 0) {
						if (email1c.length() > 0 && !isValid2) {
							alertbox.setMessage("Confirm E-Mail 1: Invalid e-mail address format.");
							alertShow();
							CnfrmEmail1.requestFocus();
						} else if(!email1.equals(email1c)){
								alertbox.setMessage("Confirm E-Mail 1: E-Mail 1 and Confirm E-Mail 1 should be same.");
								alertShow();
								CnfrmEmail1.requestFocus();
							} else if (email2.length() > 0 && !isValid3) {
							alertbox.setMessage("E-Mail 2: Invalid e-mail address format.");
							alertShow();
							Email2.requestFocus();
						} else if ((email2.length() > 0 && (email2c == null || email2c.length() <= 0))) {
							alertbox.setMessage("Confirm E-Mail 2: The required field is empty.");
							alertShow();
							CnfrmEmail2.requestFocus();
						}
						else if(email2c.length() > 0 && !isValid4){
							alertbox.setMessage("Confirm E-Mail 2: Invalid e-mail address format.");
							alertShow();
							CnfrmEmail2.requestFocus();
						}
						else if(email2c.length() > 0 && (email2 == null || email2.length() <= 0)){
							alertbox.setMessage("E-Mail 2: The required field is empty.");
							alertShow();
							Email2.requestFocus();
						}else if(email2.length() > 0 && email2c.length() > 0 && !email2.equals(email2c)){
							alertbox.setMessage("Confirm E-Mail 2: E-Mail 2 and Confirm E-Mail 2 should be same.");
							alertShow();
							CnfrmEmail2.requestFocus();
						} else{

							// The addresses are read again from the fields, so they are sent
							// without the trim that validation used. billcode is the code mapped
							// from the selected label.
							HashMap<String,Object> inputData = new HashMap<String,Object>();
							inputData.put("mbrsep",mbrsep);
							inputData.put("notificationtype","E-BILL");
							inputData.put("billcode",ebillTypesMap.get(spinner.getSelectedItem()));
							inputData.put("accL",accL);
							inputData.put("accno",accno);
							inputData.put("pos",pos);
							inputData.put("email1", Email1.getText().toString());
							inputData.put("email2", Email2.getText().toString());

							// The service name is a static field, so it is set right before this
							// task is built and executed.
							ENotificationsServices.serviceName = "UpdateEbilldetails";
						new ENotificationsServices(Ebill_xlarge.this, inputData).execute();

				}
			}else {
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
			
			// Reuses the shared builder, which holds the message set just before. It gives the
			// dialog an OK button that only closes it, then shows it.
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
	 * Reads email1, email2 and code1 from eBillData with getTheNodeValue and copies them into the
	 * form. Each address goes into both its field and its confirm field, so the saved data already
	 * passes the match check.
	 */
	public void addingEBillData(){
		try {

			// Set before any parsing, so onResume still calls this method later even when the
			// parsing below fails.
			valuesadded = true;
			String emial1val = "";
			String emial2val = "";
			int spinnerval;
			UtilMethods utils = new UtilMethods();
			// A failed lookup of either address leaves it as the empty string, which clears its
			// fields below.
			try{
				emial1val = utils.getTheNodeValue(eBillData,"email1").trim();	
			}catch(Exception e){}
			
			try{
				emial2val = utils.getTheNodeValue(eBillData,"email2").trim();
			}catch(Exception e){}
			
			// code1 is used directly as a spinner position; for example, "2" selects the third
			// label. This line has no catch of its own, so a missing or non-numeric code jumps to
			// the outer catch and leaves the e-mail fields unchanged.
			spinnerval = Integer.parseInt(utils.getTheNodeValue(eBillData,"code1"));
			spinner.setSelection(spinnerval);
			

			if( emial1val.length()>0 && emial1val!=null){
				Email1.setText(emial1val);
				CnfrmEmail1.setText(emial1val);
			}else{
				Email1.setText("");
				CnfrmEmail1.setText("");
			}
			
			
			if( emial2val.length()>0 && emial2val!= null){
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
	
	@Override
	public void onBackPressed() {

	}
	
	@Override
	public void onResume(){
		super.onResume();
		// onCreate has already set valuesadded, so this also runs on first start right after
		// onCreate. On every return to the screen it resets the fields to eBillData, replacing
		// anything the user typed.
		if(valuesadded){
			addingEBillData();
		}

	}
}
