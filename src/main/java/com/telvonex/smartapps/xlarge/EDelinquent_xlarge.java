/*
 * Lets the user choose how E-Delinquent notices are delivered and enter up to two e-mail
 * addresses, then submits them through ENotificationsServices. onCreate reads account extras and
 * eBillData, builds the delivery-type spinner from ENotificationTab_xlarge.edilnqTypes together
 * with a map from label to code, and prefills the form through addingEDeliquentData, which
 * onResume runs again once that method has run. The submit listener checks the four e-mail fields
 * in a fixed order and shows the first failure in a dialog. Only when every check passes does it
 * send the account values, selected code and both addresses to the service "UpdateEbilldetails".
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
import com.telvonex.smartapps.util.NavigationListener;
import com.telvonex.smartapps.util.UtilMethods;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EDelinquent_xlarge extends Activity{
	RelativeLayout metrboxnbtnLayout;
	float scale;
	String deviceId,eBillData,accL=null,accno=null,mbrsep=null;int pos=0;
	Spinner spinner; 
	EditText Email1,Email2,CnfrmEmail1,CnfrmEmail2;
	Button submit;AlertDialog.Builder alertbox;
	Pattern pattern=null;
	HashMap<String,Object> intntValues;
	SharedPreferences app_Preferences; 
	/**
	 * Becomes true inside addingEDeliquentData and makes onResume fill the form again.
	 */
	Boolean valuesadded = false;
	public String setLocations=null,setProfile=null;
	HashMap<String,String> edelinnqTypesMap;
	String accountInfo=null;
	/**
	 * Each entry of edilnqTypes overwrites one slot in order, so these default labels remain only
	 * where that list holds fewer than three entries.
	 */
	String[] select ={ "Paper", "E-Delinquent", "Paper & E-Delinquent" };
	String notificationData = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title window feature is requested only below osVersion 3 and must precede
		// setContentView.
		if(Data.Account.osVersion < 3)
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.edelinquent);
		Bundle b = getIntent().getExtras();
		if(b!=null)
		{			
			accL =b.getString("AccountList");
			accno = b.getString("AccountNo"); 
			mbrsep = b.getString("mbrsep"); 
			pos= b.getInt("position");
			eBillData=b.getString("eBillData");
		}
		try{
			// Uncaught errors on this thread are logged under the "Alerts..." tag and then passed
			// to the thread group, so default crash handling still follows.
			Thread.currentThread().setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
				@Override
				public void uncaughtException(Thread arg0, Throwable arg1) {
					Log.e("Alerts...", "Errror", arg1);
					arg0.getThreadGroup().uncaughtException(arg0, arg1);
				}
			});
		}
		catch(SecurityException e){
			Log.getStackTraceString(e);
		}

		this.intntValues = new HashMap<String, Object>();
		intntValues.put("accL", accL);
		intntValues.put("accno", accno);
		intntValues.put("mbrsep", mbrsep);
		intntValues.put("pos", pos);
		// Read from the intent, so a screen started without extras gets null here.
		eBillData=getIntent().getStringExtra("eBillData");
		Data.Account.fromAcctList = false;
		UtilMethods utilityMthds = new UtilMethods();
		this.edelinnqTypesMap = new HashMap<String, String>();
		// Each entry holds a code at index 0 and a label at index 1; the map goes from label to
		// code so the selected label can become a bill code on submit, and a leftover default
		// label maps to null.
		for(int i=0; i<ENotificationTab_xlarge.edilnqTypes.size(); i++){
			String[] temp = ENotificationTab_xlarge.edilnqTypes.get(i);
			edelinnqTypesMap.put(temp[1], temp[0]);
			select[i] = temp[1];
		}
		String deviceId = Settings.System.getString(getContentResolver(), Settings.System.ANDROID_ID);
		// The device id is put in intntValues before NavigationListener is built with that map;
		// the listener instance is not kept.
		intntValues.put("hrdwrId", deviceId);
		new NavigationListener(EDelinquent_xlarge.this,intntValues);
		app_Preferences = PreferenceManager.getDefaultSharedPreferences(this);;
		setLocations = app_Preferences.getString("prefLocations", null);
		setProfile = app_Preferences.getString("ProfileName", null);
		// When locations are stored they are copied into Data.Account.locationDetails and
		// callGetLocation keeps its current value; only when none are stored is it forced true.
		if(setLocations != null){
			Data.Account.locationDetails = setLocations;
			if(Data.Account.callGetLocation){
				Data.Account.callGetLocation = true;
			}
			else{
				Data.Account.callGetLocation = false;
			}
		}
		else{
			Data.Account.callGetLocation = true;
		}

		Settings.System.getString(getContentResolver(), Settings.System.ANDROID_ID);		
		submit = (Button)findViewById(R.id.submit);
		this.Email1 = (EditText)findViewById(R.id.email1val);
		this.Email2 = (EditText)findViewById(R.id.email2val);
		this.CnfrmEmail1 = (EditText)findViewById(R.id.cnfrmemailval);
		this.CnfrmEmail2 = (EditText)findViewById(R.id.cnfrmemail2val);
		this.spinner = (Spinner) findViewById(R.id.suffix1);
		ArrayAdapter<String> adapter = utilityMthds.creatSpinAdapterXlarge(select, this);
		spinner.setAdapter(adapter);
		addingEDeliquentData();
		spinner.requestFocus();
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {				
			}
			@Override
			public void onItemSelected(AdapterView<?> parent, View arg1,int pos, long arg3) {
				String selectedOne = parent.getItemAtPosition(pos).toString();				
			}
		});
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String email1 = Email1.getText().toString().trim();				
				String email2 = Email2.getText().toString().trim();
				String cnfrmemail1 = CnfrmEmail1.getText().toString().trim();
				String cnfrmemail2 = CnfrmEmail2.getText().toString().trim();
				alertbox = new AlertDialog.Builder(EDelinquent_xlarge.this);
				String EMAIL_PATTERN = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,10}$";
				pattern = Pattern.compile(EMAIL_PATTERN, Pattern.CASE_INSENSITIVE);
				Matcher matcher = pattern.matcher(email1);
				Matcher matcher1 = pattern.matcher(cnfrmemail1);
				Matcher matcher2 = pattern.matcher(email2);
				Matcher matcher3 = pattern.matcher(cnfrmemail2);
				boolean matched = false;
				boolean matched1 = false;
				boolean matched2 = false;
				boolean matched3 = false;
				matched = matcher.matches();
				matched1 = matcher1.matches();
				matched2 = matcher2.matches();
				matched3 = matcher3.matches();
				// Checks run in order and only the first failure is shown: E-Mail 1 is required,
				// well formed and equal to its confirmation; E-Mail 2 is optional, but if it or
				// its confirmation is filled, both must be present, well formed and equal.
				if(email1!=null&&email1.length()>0)
				{	
					if((email1.length()>0)&&!matched)
					{
						alertbox.setMessage("E-Mail 1: Invalid e-mail address format.");
						alertShow();
						Email1.requestFocus();
					}
					else if(cnfrmemail1 == null || cnfrmemail1.length() <= 0){
						alertbox.setMessage("Confirm E-Mail 1: The required field is empty.");
						alertShow();
						CnfrmEmail1.requestFocus();
					}
					else if((cnfrmemail1.length()>0)&&!matched1)
					{
						alertbox.setMessage("Confirm E-Mail 1: Invalid e-mail address format.");
						alertShow();
						CnfrmEmail1.requestFocus();										
					}
					else if(!email1.equals(cnfrmemail1))
					{
						alertbox.setMessage("Confirm E-Mail 1: E-Mail 1 and Confirm E-Mail 1 should be same.");
						alertShow();
						CnfrmEmail1.requestFocus();										
					}
					else if(((email2.length()>0)&&!matched2))
					{	
						alertbox.setMessage("E-Mail 2: Invalid e-mail address format.");
						alertShow();
						Email2.requestFocus();
					} 
					else if(((email2!=null&&email2.length()>0)&&(cnfrmemail2 == null || cnfrmemail2.length() <= 0)))
					{	
						alertbox.setMessage("Confirm E-Mail 2: The required field is empty.");
						alertShow();
						CnfrmEmail2.requestFocus();
					}
					else if((cnfrmemail2.length()>0)&&!matched3)
					{
						alertbox.setMessage("Confirm E-Mail 2: Invalid e-mail address format.");
						alertShow();
						CnfrmEmail2.requestFocus();
					}
					else if(((cnfrmemail2!=null&&cnfrmemail2.length()>0)&&(email2 == null || email2.length() <= 0)))
					{	
						alertbox.setMessage("E-Mail 2: The required field is empty.");
						alertShow();
						Email2.requestFocus();
					}
					else{
						// Both branches send the same payload; this one first checks that the two
						// second addresses are equal, while the other is reached when both are
						// empty.
						if(((email2.length()>0)&&cnfrmemail2.length()>0))
						{	
							if(!email2.equals(cnfrmemail2))
							{
								alertbox.setMessage("Confirm E-Mail 2: E-Mail 2 and Confirm E-Mail 2 should be same.");
								alertShow();
								CnfrmEmail2.requestFocus();		
							}else{
								HashMap<String,Object> inputData = new HashMap<String,Object>();
								inputData.put("mbrsep", mbrsep);
								inputData.put("notificationtype", "E-DELINQUENT");
								inputData.put("billcode", edelinnqTypesMap.get(spinner.getSelectedItem()));
								inputData.put("accL", accL);
								inputData.put("accno", accno);
								inputData.put("pos", pos);
								// The payload takes the raw field text, while the checks above
								// used trimmed copies.
								inputData.put("email1", EDelinquent_xlarge.this.Email1.getText().toString());
								inputData.put("email2", EDelinquent_xlarge.this.Email2.getText().toString());
								// serviceName is a static field, so it is set before the task is
								// created and executed.
								ENotificationsServices.serviceName = "UpdateEbilldetails";
								new ENotificationsServices(EDelinquent_xlarge.this, inputData).execute();
							}
						}
						else{
							HashMap<String,Object> inputData = new HashMap<String,Object>();
							inputData.put("mbrsep", mbrsep);
							inputData.put("notificationtype", "E-DELINQUENT");
							inputData.put("billcode", edelinnqTypesMap.get(spinner.getSelectedItem()));
							inputData.put("accL", accL);
							inputData.put("accno", accno);
							inputData.put("pos", pos);
							inputData.put("email1", EDelinquent_xlarge.this.Email1.getText().toString());
							inputData.put("email2", EDelinquent_xlarge.this.Email2.getText().toString());
							ENotificationsServices.serviceName = "UpdateEbilldetails";
							new ENotificationsServices(EDelinquent_xlarge.this, inputData).execute();
						}
					}

				}
				else{
					alertbox.setMessage("E-Mail 1: The required field is empty.");
					alertShow();
					Email1.requestFocus();
				}
			}

			// The builder is shared across clicks; each call adds an OK button that only closes
			// the dialog, then shows a new dialog with the latest message.
			private void alertShow() {
				alertbox.setNeutralButton("OK",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {

					}
				});
				alertbox.show();
			}
		});
	}	

	public void addingEDeliquentData(){
		try{
			// Set first so onResume fills the form again even if the parsing below fails.
			valuesadded= true;
			UtilMethods utils=new UtilMethods();
			String emial1val = "";
			String emial2val = "";
			// If reading the node throws, the value stays empty, and both the field and its
			// confirmation are then cleared below.
			try{
				emial1val = utils.getTheNodeValue(eBillData, "email1").trim();
			}
			catch(Exception ex){

			}
			try{
				emial2val = utils.getTheNodeValue(eBillData, "email2").trim();
			}
			catch(Exception ex){

			}
			// code2 is used directly as the spinner position, not looked up through
			// edelinnqTypesMap; if it is not a number the outer catch skips the rest, so the
			// e-mail fields keep their current text.
			int spinnerval = (int)Integer.parseInt(utils.getTheNodeValue(eBillData, "code2"));
			spinner.setSelection(spinnerval);
			if(emial1val.length() > 0 && emial1val != null){
				Email1.setText(emial1val);
				this.CnfrmEmail1.setText(emial1val);
			}
			else{
				this.Email1.setText("");
				this.CnfrmEmail1.setText("");
			}
			if(emial2val.length() > 0 && emial2val != null){
				Email2.setText(emial2val);
				this.CnfrmEmail2.setText(emial2val);
			}
			else{
				this.Email2.setText("");
				this.CnfrmEmail2.setText("");
			}
			spinner.requestFocus();
		}
		catch(Exception ex){

		}
	}
	
	/**
	 * The hardware back key does nothing on this screen.
	 */
	@Override
	public void onBackPressed()
	{
	}
	
	
	@Override
	public void onResume(){
		super.onResume();
		if(valuesadded){
			addingEDeliquentData();
		}
	}

}
