/*
 * Shows and edits a customer's auto-pay by e-check profile and the accounts it covers, then sends
 * an update or a delete request. onCreate copies the intent extras into shared CountTimer fields
 * and a request map, then starts the setUI task. Its onPostExecute decrypts the reply, finds the
 * views, parses the profile tags into autoPayMap and the list rows into autoPayListParsedVals, and
 * fills the form. The submit and delete buttons run ECValidations, which checks fields in a fixed
 * order and then has genrtInputForUpdtAndDel and getAutoPayListData build an XML payload in the
 * shared input buffer. A confirmation dialog then starts AutoPayServices, and onResume reloads the
 * screen once the first load has finished.
 */
package com.telvonex.smartapps.comnui;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.telvonex.smartapps.Data;
import com.telvonex.smartapps.R;
import com.telvonex.smartapps.actvtmangngservs.CountTimer;
import com.telvonex.smartapps.adapters.AutoPayListAdapter;
import com.telvonex.smartapps.cryptingUtil.CryptingUtil;
import com.telvonex.smartapps.services.AutoPayServices;
import com.telvonex.smartapps.util.AlertBoxes;
import com.telvonex.smartapps.util.UtilMethods;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;

/**
 * Activity built on CountTimer; it reads and writes inherited fields such as accL, accno, mbrsep,
 * pos, intntValues, app_Preferences and setLocations, which are declared in CountTimer.
 */
public class AutoPayECheckUI extends CountTimer{
	
	/**
	 * The telephone, SSN and zip values are each split across several fields (three, three and
	 * two), which genrtInputForUpdtAndDel joins again when it builds the payload.
	 */
	EditText firstName, lastName, middleName, compName, telPhn1, telPhn2, telPhn3, email, DrivLicenc, SSN1, SSN2, SSN3, adress, city, zip1, zip2, bankAccNo, bankRoutingNo;
	EditText endngDate, address2, dateOfBirth;
	private String setProfile;
	TextView dobLbl, drivLicLbl, drivStateLbl, ssnLbl, ssnHiphn1, ssnHiphn2; 
	Spinner suffix, drivLicState, state, countryCode;
	Button param24Bgrnd, datePicker, endDatePickr, process, delete;
	/**
	 * These header rows use the same ids in both layouts but are different view classes, so only
	 * the pair matching Data.Account.xlargeScreen is looked up and the other pair stays null.
	 */
	TableLayout headings, headingsForParam36;
	RelativeLayout headingsXlarge, headingsForParam36Xlarge;
	RelativeLayout allButtons;
	ListView autoPayList;
	RadioButton checking, savings;

	
	UtilMethods utils;
	AlertBoxes alertUtil;
	
	/**
	 * Lists that mirror the code arrays, so that a stored code can be turned into a spinner
	 * position with indexOf.
	 */
	ArrayList suffixList,drivLicStatesList,countyCodeList;
	
	/**
	 * Index 0 is a blank entry, so a selected position of 0 means nothing was chosen; the
	 * validations reject positions <= 0 for this reason.
	 */
	String[] stateCodes = {" ","AA","AB","AE","AK","AL","AP","AR","AS","AZ","BC","CA","CO","CT","DC","DE","FL","GA","GU","HI",
			"IA","ID","IL","IN","KS","KY","LA","MA","MB","MD","ME","MI","MN","MO","MS","MT","NB","NC","ND","NE","NF","NH","NJ",
			"NM","NS","NT","NV","NY","OH","OK","ON","OR","PA","PE","PQ","PR","RI","SC","SD","SK","TN","TX","UT","VA","VI","VT",
			"WA","WI","WV","WY"};
	/**
	 * Parallel with shortCountryCodes: the spinner shows these names, while the stored profile
	 * holds the short code at the same index, e.g. position 2 shows Canada and matches CN.
	 */
	String[] countryCodes = {" ","USA","Canada","Mexico"};
	String[] shortCountryCodes = {" ","US","CN","MX"};
	String[] array_spinner = {" ","Jr","Sr","I","II","III","IV","V","VI","VII","VIII","IX"};
	/**
	 * Pay-day choices 01 to 28 after a blank first entry; a row whose spinner is at position 0 is
	 * sent with an empty AutoPayDate.
	 */
	String[] autopaydate = {"","01","02","03","04","05","06","07","08","09","10","11","12","13","14","15","16","17","18","19",
			"20","21","22","23","24","25","26","27","28"};
	
	/**
	 * Decrypted reply of the load request; it is first set from the intent extras and then
	 * replaced in setUI.onPostExecute.
	 */
	public String autoPayData;
	
	/**
	 * autoPayMap holds one string per profile tag, with "" when a tag can't be read.
	 */
	HashMap<String, String> autoPayMap;
	ArrayList< String[]>autoPayListItmes;
	/**
	 * One map per account row, in the same order as the list rows and
	 * AutoPayListAdapter.orignlChecks.
	 */
	ArrayList<HashMap<String,String>> autoPayListParsedVals; 
	/**
	 * Shared payload buffer: genrtInputForUpdtAndDel replaces it and then getAutoPayListData
	 * appends the account rows to it, so the two must run in that order.
	 */
	StringBuffer input;
	/**
	 * Set once the first load has filled the screen; onResume reloads only when it is true.
	 */
	boolean onCreateCalledECh = false;
	/**
	 * Reused by isValidAge for the birth date and for today.
	 */
	Calendar calendar1 = Calendar.getInstance();
	Calendar calendar2 = Calendar.getInstance();
	
	int year;
	int month;
	int day;
	
	/**
	 * Values as loaded, kept to detect edits and to fill the payload: bankRtngNo is the routing
	 * number shown, bnkActNo the unmasked tail of the account number, ssnVal the full dashed SSN
	 * behind the masked fields, actType C or S.
	 */
	String bankRtngNo = "";
	String bnkActNo ;
	String ssnVal = "";
	String actType = "";
	/**
	 * Keeps checkAndShowEdit from showing its draft warning again when onResume reloads.
	 */
	boolean singleEditShown = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title bar is removed only when Data.Account.osVersion is below 3.0.
		if(Data.Account.osVersion < 3.0)
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.autopay_echeck);		
		
		try {
			// Uncaught exceptions on this thread are logged under a credit-card tag and then
			// passed on to the default handler.
			Thread.currentThread().setUncaughtExceptionHandler(
					new Thread.UncaughtExceptionHandler() {
						@Override
						public void uncaughtException(Thread t, Throwable e) {
							Log.e("AutoPay CreditCardUI",
									"Errror", e);
							Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
							if(defaultHandler != null)
								defaultHandler.uncaughtException(t, e);
						}
					});

		} catch (SecurityException e) {
			Log.getStackTraceString(e);
		}
		
		// Extras are optional; when they are absent, the inherited fields keep their earlier
		// values.
		Bundle extras = getIntent().getExtras();
        if (extras != null) {
        	accL = extras.getString("AccountList");
        	accno = extras.getString("AccountNo");
        	mbrsep = extras.getString("mbrsep");
        	pos = extras.getInt("position");
        	autoPayData = extras.getString("autoPayData");
        	
        }
        // Copies the values into CountTimer's static fields as well as this instance's.
        CountTimer.accL = accL; CountTimer.accno = accno; CountTimer.mbrsep = mbrsep; CountTimer.pos = pos;
        // Request map handed to setUI and AutoPayServices; method and payType choose the server
        // call, and genrtInputForUpdtAndDel later adds inputData and switches the method.
        intntValues = new HashMap<String, Object>();
        intntValues.put("accL",accL);
        intntValues.put("accno",accno);
        intntValues.put("mbrsep",mbrsep);
        intntValues.put("pos",pos);
        intntValues.put("payType","EC");
        autoPayMap = new HashMap<String,String>();
        autoPayListItmes=new ArrayList<String[]>();
        autoPayListParsedVals = new ArrayList<HashMap<String,String>>();
        utils = new UtilMethods();
        alertUtil= new AlertBoxes();
        intntValues.put("payType","EC");
        intntValues.put("method","GetAutoPayDataByType");
        input = new StringBuffer();
        
        // Preferences are read before the load starts, so the Data.Account location settings are
        // already set.
        createPrefObj();
        // The load runs asynchronously and the views are looked up only in setUI.onPostExecute, so
        // onCreate must not touch the form fields.
        new setUI(this, intntValues).execute(new Integer[0]);
        
	}
	
	/**
	 * Looks up every view and wires the buttons; it runs on each load, so the listeners are
	 * attached again after a reload.
	 */
	public void initalizeUIComponants(){
		
		firstName = (EditText) findViewById(R.id.firstname1);
		lastName = (EditText) findViewById(R.id.lastname1);
		middleName = (EditText) findViewById(R.id.middlename1);
		dateOfBirth = (EditText) findViewById(R.id.dob1);
		telPhn1 = (EditText) findViewById(R.id.telephone1);
		telPhn2 = (EditText) findViewById(R.id.telephone2);
		telPhn3 = (EditText) findViewById(R.id.telephone3);
		compName = (EditText) findViewById(R.id.comapanyname1);
		email = (EditText) findViewById(R.id.email1);
		DrivLicenc = (EditText) findViewById(R.id.driverlic1);
		SSN1 = (EditText) findViewById(R.id.ssn1);
		SSN2 = (EditText) findViewById(R.id.ssn2);
		SSN3 = (EditText) findViewById(R.id.ssn3);
		adress = (EditText) findViewById(R.id.address1);	
		city = (EditText) findViewById(R.id.city1);
		zip1 = (EditText) findViewById(R.id.zip1);
		zip2 = (EditText) findViewById(R.id.zip2);
		bankAccNo = (EditText) findViewById(R.id.bankaccno1);
		bankRoutingNo = (EditText) findViewById(R.id.bankrno1);
		endngDate = (EditText) findViewById(R.id.endingdateval);
		address2 = (EditText) findViewById(R.id.address2Val);
		delete = (Button) findViewById(R.id.delete);
		suffix = (Spinner) findViewById(R.id.suffix1);
		drivLicState = (Spinner) findViewById(R.id.driverlicstate1);
		countryCode = (Spinner) findViewById(R.id.countrycode1);
		state = (Spinner) findViewById(R.id.state1);
		datePicker = (Button) findViewById(R.id.datepicker);
		endDatePickr = (Button) findViewById(R.id.endingdatePicker);
		checking = (RadioButton) findViewById(R.id.checking);
		savings = (RadioButton) findViewById(R.id.savings);
		try{
		// Each watcher gets one phone part and the part after it; an exception here is ignored, so
		// the rest of the setup still runs.
		telPhn1.addTextChangedListener(new UtilMethods.phoneNumberTextWatcher(telPhn1, telPhn2));
		telPhn2.addTextChangedListener(new UtilMethods.phoneNumberTextWatcher(telPhn2, telPhn3));
		}catch(Exception e){}
		autoPayList = (ListView) findViewById(R.id.accountinfoview);
		
		if(Data.Account.xlargeScreen){
			headingsXlarge = (RelativeLayout) findViewById(R.id.headings);
			headingsForParam36Xlarge = (RelativeLayout) findViewById(R.id.headingsForParam36);
		}else{
			headings = (TableLayout) findViewById(R.id.headings);
			headingsForParam36 = (TableLayout) findViewById(R.id.headingsForParam36);
		}
		
		drivLicLbl = (TextView) findViewById(R.id.driverlic);
		drivStateLbl = (TextView) findViewById(R.id.driverlicstate);
		dobLbl = (TextView) findViewById(R.id.dob);
		ssnLbl = (TextView) findViewById(R.id.ssn);
		ssnHiphn1 = (TextView) findViewById(R.id.ssndash);
		ssnHiphn2 = (TextView) findViewById(R.id.ssndash1);
		
		// Both date fields are disabled, so they can only be filled through the date picker.
		dateOfBirth.setEnabled(false);
		
		endngDate.setEnabled(false);
		// With INT_COOPPARM_36 == 1 the alternate heading is shown and the list is anchored below
		// it.
		if(Data.Account.INT_COOPPARM_36 == 1){
			if(Data.Account.xlargeScreen){
				headingsXlarge.setVisibility(View.GONE);
				headingsForParam36Xlarge.setVisibility(View.VISIBLE);
			}else{
				headings.setVisibility(View.GONE);
				headingsForParam36.setVisibility(View.VISIBLE);
			}
			
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) autoPayList.getLayoutParams();
			params.addRule(RelativeLayout.BELOW, R.id.headingsForParam36);
			autoPayList.setLayoutParams(params);
		}else{
			
			if(Data.Account.xlargeScreen){
				headingsXlarge.setVisibility(View.VISIBLE);
				headingsForParam36Xlarge.setVisibility(View.GONE);
			}else{
				headings.setVisibility(View.VISIBLE);
				headingsForParam36.setVisibility(View.GONE);
			}
		 }
		
		// The smaller layout has a separate back-button background that stays hidden unless
		// setFieldsOnParam24 shows it.
		if(!Data.Account.xlargeScreen){
			param24Bgrnd = (Button) findViewById(R.id.backbuttonfor24Prmtr);
			param24Bgrnd.setVisibility(View.GONE);
		}
		
		process = (Button) findViewById(R.id.submit);
		
		process.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Submit and delete share ECValidations; the two flags choose the full check list
				// or the e-mail-only one.
				ECValidations(true,false);
			}
		});
		endDatePickr.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// The flags tell the shared date dialog's listener which field to fill.
				endDate = true;
				dobDate = false;
				showDialog(SHOW_DATE_PICK);
			}
		});
		datePicker.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				dobDate = true;
				endDate = false;
				showDialog(SHOW_DATE_PICK);
			}
		});
		
		delete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ECValidations(false,true);
			}
		});
	}
	
	/**
	 * Splits the stored telephone into the three fields. A length of 12 is read as NNN-NNN-NNNN,
	 * e.g. 555-010-1234 gives 555, 010 and 1234, and a length of 10 as ten undashed digits. A
	 * first part of 000 leaves the area-code field empty, and values of 7 or fewer characters fill
	 * nothing.
	 */
	public void setTelePhnNO(){
		String telPhn = autoPayMap.get("telephone");
		
		if(telPhn == null || telPhn.trim().equals("") || telPhn.length() <=7)
			return;
		
		try{
			String[] telPhns = null;
		
			if(telPhn.trim().length() == 12){
				if(!telPhn.substring(0, 3).equals("000"))
					telPhn1.setText(telPhn.substring(0, 3));
				telPhn2.setText(telPhn.substring(4, 7));
				telPhn3.setText(telPhn.substring(8, 12));
				
			}else if(telPhn.trim().length() == 10){
				if(!telPhn.substring(0, 3).equals("000"))
					telPhn1.setText(telPhn.substring(0, 3));
				telPhn2.setText(telPhn.substring(3, 6));
				telPhn3.setText(telPhn.substring(6, 10));
			}else {
				// Other lengths are split on dashes, or on spaces when there are no dashes; three
				// parts fill all fields, two parts fill only the last two. Any exception leaves
				// the remaining fields as they are.
				if(telPhn.contains("-"))
					telPhns = telPhn.split("-");
				else if(telPhn.contains(" "))
					telPhns = telPhn.split(" ");
				
				if(telPhns.length>2){
					if(telPhns[0].trim().equals("000"))
						telPhn1.setText("");
					else
						telPhn1.setText(telPhns[0]);
					telPhn2.setText(telPhns[1]);
					telPhn3.setText(telPhns[2]);
				}else if(telPhns.length>1){
					telPhn2.setText(telPhns[0]);
					telPhn3.setText(telPhns[1]);
				}
					
			}
		}catch(Exception e){}
	}
	
	/**
	 * Fills the zip fields from the stored zip. Spaces and dashes are removed first, so 12345-6789
	 * becomes 123456789 and goes to zip1 as 12345 and zip2 as 6789; a plain five-digit zip fills
	 * only zip1. The under-5 check runs before the stripping.
	 */
	public void setZipVal(){
		try{
			String zip = autoPayMap.get("zip");
			
			if(zip == null || zip.trim().equals("") || zip.length() < 5)
				return;
			
			zip = zip.replace(" ", "").replace("-", "");
			if(zip.trim().length() == 10){
				zip1.setText(zip.substring(0, 5));
				zip2.setText(zip.substring(6, 10));
			}else if(zip.trim().length() <= 9 && zip.trim().length() > 5 ){
				zip1.setText(zip.substring(0, 5));
				zip2.setText(zip.substring(5, zip.trim().length()));
			}else{
				zip1.setText(zip);
			}
			
		}catch(Exception e ){}
	}
	
	/**
	 * Fills the SSN fields and ssnVal. A value ending in 0 clears the fields. A nine-digit value
	 * is saved in ssnVal as NNN-NN-NNNN and shown with the first two fields masked, leaving the
	 * last four digits visible. A dashed value of 10 or more characters is split on its dashes and
	 * handled the same way, and any other value is copied to ssnVal unchanged.
	 */
	public void setSSN(){
			try{
				String ssn = autoPayMap.get("ProfileSSN");
				
				if(ssn != null  && !ssn.replace(" ", "").trim().equals("") && ssn.trim().charAt(ssn.length()-1) == '0'){
					SSN1.setText("");
					SSN2.setText("");
					SSN3.setText("");
				}else if(ssn != null  && !ssn.replace(" ", "").trim().equals("") && ssn.length() == 9){
					SSN1.setText(ssn.substring(0, 3));
					SSN2.setText(ssn.substring(3, 5));
					SSN3.setText(ssn.substring(5, 9));
					ssnVal = ssn.substring(0, 3);
					ssnVal += "-"+ssn.substring(3, 5); ssnVal += "-"+ssn.substring(5, 9);
					// shouldReEntrSSN compares against these exact mask strings, and
					// genrtInputForUpdtAndDel sends ssnVal instead of the fields while any *
					// remains.
					SSN1.setText("***");
					SSN2.setText("**");
				}else if(ssn != null && !ssn.trim().equals("") && ssn.length() >= 10){
					String[] ssns=null;
					ssns = ssn.split("-");
					SSN1.setText(ssns[0]);
					SSN2.setText(ssns[1]);
					SSN3.setText(ssns[2]);
					ssnVal = ssns[0]; ssnVal += "-"+ssns[1]; ssnVal += "-"+ssns[2];
					SSN1.setText("***");
					SSN2.setText("**");
				}else{
					ssnVal = autoPayMap.get("ProfileSSN");
				}
				
			}catch(Exception e){}
	}
	
	/**
	 * Builds the adapters for the suffix, country and state spinners and selects the stored values
	 * by position. The driver's license state spinner and the address state spinner share one
	 * state adapter.
	 */
	public void setSpinnerVals(){
		try{
		
		ArrayAdapter<String> sffxAdptr = null,statesAdptr=null,countrisAdptr=null;
		countyCodeList = new ArrayList();
		suffixList = new ArrayList();
		drivLicStatesList = new ArrayList();
		for(String stt:stateCodes)
			drivLicStatesList.add(stt);
		
		for(String stt:shortCountryCodes)
			countyCodeList.add(stt);
		
		for(String stt:array_spinner)
			suffixList.add(stt);
		
		if(Data.Account.xlargeScreen)
			countrisAdptr = utils.creatSpinAdapterXlarge(countryCodes,AutoPayECheckUI.this);
		else
			countrisAdptr = utils.creatSpinAdapter(countryCodes,AutoPayECheckUI.this);
		
		countryCode.setAdapter(countrisAdptr);
		
		if(Data.Account.xlargeScreen)
				sffxAdptr = utils.creatSpinAdapterXlarge(array_spinner,AutoPayECheckUI.this);
			else
			sffxAdptr = utils.creatSpinAdapter(array_spinner,AutoPayECheckUI.this);
			suffix.setAdapter(sffxAdptr);
		
		if(Data.Account.xlargeScreen)
			statesAdptr = utils.creatSpinAdapterXlarge(stateCodes,AutoPayECheckUI.this);
		else
		statesAdptr = utils.creatSpinAdapter(stateCodes, AutoPayECheckUI.this);
		drivLicState.setAdapter(statesAdptr);
		state.setAdapter(statesAdptr);
		
		// Positions come from the mirror lists; the country is looked up among the short codes,
		// since those are what the profile stores. Any exception, e.g. a missing map value, skips
		// the remaining selections.
		drivLicState.setSelection(drivLicStatesList.indexOf(autoPayMap.get("DriverLicenceState").trim()));
		suffix.setSelection(suffixList.indexOf(autoPayMap.get("suffix").trim()));
		countryCode.setSelection(countyCodeList.indexOf(autoPayMap.get("countryCode").trim()));
		state.setSelection(drivLicStatesList.indexOf(autoPayMap.get("state").trim()));
		
		}catch(Exception e){}
	}
	
	/**
	 * Parses autoPayData into autoPayMap and autoPayListParsedVals and records which rows start
	 * enrolled. It appends to autoPayListParsedVals, so a reload needs a fresh list first, which
	 * onResume provides.
	 */
	public void setTheDatainArrayListsForEasyAccsng(){
		String[] autoPayPrfleDtls = {"AutoPayECMessage", "CoopParamMD24", "SErrorCode", "HPErrorCode", "mbrSep", "firstName",
				"lastName", "middleName", "suffix", "companyName", "telephone", "emailAddress","address1", "address2", "city", "state",
				"zip", "countryCode", "bankRouting", "bankAcctNumber", "DriverLicenceNumber", "DriverLicenceState", "BirthDate",
				"ProfileSSN", "AccountType", "endDateMM", "endDateDD", "endDateYY","receiptEmail"};
		// A tag that can't be read is stored as "", so later code can call trim and equals on
		// every key listed here.
		for(String tagName: autoPayPrfleDtls){
			try{
				autoPayMap.put(tagName, utils.getTheNodeValue(autoPayData, tagName).trim());
			}catch(Exception e){ autoPayMap.put(tagName, ""); }
		}
		
		try{
			autoPayListItmes = utils.parseListofTagsAndValues("listItem", "listItems", autoPayData);
		}catch(Exception e){ autoPayListItmes = null; }
		// Each row's values are matched to these keys by position; a row with fewer than ten
		// values gets "" for the missing keys.
		String[] listItmes = {"account", "statusFlag", "status", "svcaddr", "balance", "CheckCode", "payAmt", "Flag",
				"autoPayDate", "Buffer"};
		HashMap<String, String> listItmMap;
		for(String[] vals : autoPayListItmes){
			listItmMap = new HashMap<String, String>();
			for(int i = 0; i<listItmes.length;i++){
				try{
				listItmMap.put(listItmes[i], vals[i].trim());
				}catch(Exception e){ listItmMap.put(listItmes[i], ""); }
			}
			autoPayListParsedVals.add(listItmMap);
		}
		
		// Baseline of the rows enrolled at load (statusFlag 2), compared later with the checkboxes
		// to build the added and removed lists; its length equals the row count.
		AutoPayListAdapter.orignlChecks = new boolean[autoPayListParsedVals.size()];
		for(int i=0;i<autoPayListParsedVals.size();i++){
			if(Integer.parseInt(autoPayListParsedVals.get(i).get("statusFlag")) == 2)
				AutoPayListAdapter.orignlChecks[i] = true;
			else
				AutoPayListAdapter.orignlChecks[i] = false;
		}
			
	}
	
	/**
	 * Copies autoPayMap into the form fields, builds the account list adapter and decides whether
	 * delete is shown. Each group of fields has its own try, so one bad value doesn't stop the
	 * others.
	 */
	void setDataForUIComps(){	
			try{
				firstName.setText(autoPayMap.get("firstName"));
				lastName.setText(autoPayMap.get("lastName"));
				middleName.setText(autoPayMap.get("middleName"));
				try{
				// 00/00/0000 is treated as no birth date.
				if(autoPayMap.get("BirthDate") != null  && !autoPayMap.get("BirthDate").trim().equals("00/00/0000") )
					dateOfBirth.setText(autoPayMap.get("BirthDate"));
				}catch(Exception e){e.printStackTrace();}
			
			try{
				setTelePhnNO();
				setZipVal();
				setSSN();
			}catch(Exception e){e.printStackTrace();}
			
			try{
				compName.setText(autoPayMap.get("companyName"));
				email.setText(autoPayMap.get("emailAddress"));
				DrivLicenc.setText(autoPayMap.get("DriverLicenceNumber"));
			}catch(Exception e){e.printStackTrace();}
			
			try{
				// The ending date is shown, as its three stored parts joined by slashes, only when
				// all three parts are present.
				if(autoPayMap.get("endDateMM") != null && !autoPayMap.get("endDateMM").trim().equals("") &&
						autoPayMap.get("endDateDD") != null && !autoPayMap.get("endDateDD").trim().equals("") &&
						autoPayMap.get("endDateYY") != null && !autoPayMap.get("endDateYY").trim().equals(""))
					endngDate.setText(autoPayMap.get("endDateMM") +"/"+ autoPayMap.get("endDateDD") +"/"+ autoPayMap.get("endDateYY"));
			}catch(Exception e){endngDate.setText("");}
			
			try{
			adress.setText(autoPayMap.get("address1"));
			address2.setText(autoPayMap.get("address2"));
			city.setText(autoPayMap.get("city"));
			}catch(Exception e){e.printStackTrace();}
			
			try{
				// With INT_COOPPARM_26 == 1, ten stars are shown followed by at most the last four
				// characters. E.g. 123456789 gives bnkActNo 6789 and the text **********6789; a
				// stored ****12 has only two non-star characters, so bnkActNo is 12.
				if(Data.Account.INT_COOPPARM_26 == 1){
					if(autoPayMap.get("bankAcctNumber") != null  && !autoPayMap.get("bankAcctNumber").trim().equals("") ){
						String tempAcc = autoPayMap.get("bankAcctNumber").trim().replace("*", "");
						int showLen = 4;
						if(tempAcc.length() < 4)
							showLen = tempAcc.length();
						bnkActNo = autoPayMap.get("bankAcctNumber").trim().substring(autoPayMap.get("bankAcctNumber").trim().length()-showLen, 
								autoPayMap.get("bankAcctNumber").trim().length());
						bankAccNo.setText("**********"+ bnkActNo);
					}else{
						bankAccNo.setText("");
						bnkActNo = "";
					}
				}else{
					// Otherwise the stored number is shown in full, and bnkActNo holds it trimmed.
					if(autoPayMap.get("bankAcctNumber") != null  && !autoPayMap.get("bankAcctNumber").trim().equals("") ){
					bankAccNo.setText(autoPayMap.get("bankAcctNumber"));
					bnkActNo = autoPayMap.get("bankAcctNumber").trim();
					}
				}
			}catch(Exception e){e.printStackTrace();}
			
			try{
				// A 10-character routing value drops its first character, e.g. 0123456789 becomes
				// 123456789; bankRtngNo keeps the shown value for the change check in
				// isNeedBankNoReEntr.
				if(autoPayMap.get("bankRouting")  != null  && !autoPayMap.get("bankRouting").trim().equals("") &&
						autoPayMap.get("bankRouting").trim().length() == 10){
					bankRtngNo = autoPayMap.get("bankRouting").trim().substring(1, 10);
				}else{
					bankRtngNo = autoPayMap.get("bankRouting").trim();
				}
			}catch(Exception e){e.printStackTrace();}
			
			try{
			bankRoutingNo.setText(bankRtngNo);
			
			// Any stored type containing S selects savings; everything else, including "", selects
			// checking.
			if(autoPayMap.get("AccountType").contains("S"))
				savings.setChecked(true);
			else
				checking.setChecked(true);
			}catch(Exception e){e.printStackTrace();}
		
			ArrayAdapter<String> adapter = null;
			if(Data.Account.INT_COOPPARM_26 == 1){
			}
			// Adapter for each row's pay-day spinner, passed to AutoPayListAdapter together with
			// the EC pay type.
			if(Data.Account.xlargeScreen)
				adapter = utils.creatSpinAdapterXlarge(autopaydate,AutoPayECheckUI.this);
			else
				adapter = utils.creatSpinAdapterAutoPay(autopaydate,AutoPayECheckUI.this);
			LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			autoPayList.setAdapter(new AutoPayListAdapter(autoPayListParsedVals, AutoPayECheckUI.this, "EC", adapter, inflater));
			// Sets the list's height from its children through UtilMethods.
			utils.setListViewHeightBasedOnChildren(autoPayList);
			
			// Delete is shown when at least one row has statusFlag 1 or 2.
			delete.setVisibility(View.GONE);
			for(HashMap<String,String> map:autoPayListParsedVals){
				if((Integer.parseInt(map.get("statusFlag")) == 1 || Integer.parseInt(map.get("statusFlag")) == 2))
					delete.setVisibility(View.VISIBLE);
			}
		}catch(Exception e){ e.printStackTrace(); }
			
	}
		
	/**
	 * When AppSettings[0][10] is 0, hides the driver's license, birth date and SSN inputs and
	 * labels and adjusts the background. On large screens the background is set to 250 dp, e.g.
	 * 500 px at density 2.0; on other screens the alternate background is shown and the content is
	 * placed below it.
	 */
	void setFieldsOnParam24(){
		
		if(Integer.parseInt(Data.Account.AppSettings[0][10]) == 0){
			
			if(Data.Account.xlargeScreen){
				Button background = (Button)findViewById(R.id.backbutton1);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) background.getLayoutParams();
				float scale =  getResources().getDisplayMetrics().density;
				params.height = (int) (250 * scale);
				background.setLayoutParams(params);
			}else{
				Button background = (Button)findViewById(R.id.backbutton1);
				background.setVisibility(View.GONE);
				param24Bgrnd.setVisibility(View.VISIBLE);
				
				RelativeLayout Lyt24Prmtr = (RelativeLayout) findViewById(R.id.layoutFr24Prmtr);
				RelativeLayout.LayoutParams layotPrms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
				layotPrms.addRule(RelativeLayout.BELOW,R.id.backbuttonfor24Prmtr);
				Lyt24Prmtr.setLayoutParams(layotPrms);
			}
			
			drivLicLbl.setVisibility(View.GONE);;
			drivStateLbl.setVisibility(View.GONE);;
			dobLbl.setVisibility(View.GONE);;
			ssnLbl.setVisibility(View.GONE);;
			ssnHiphn1.setVisibility(View.GONE);;
			ssnHiphn2.setVisibility(View.GONE);;
			
			DrivLicenc.setVisibility(View.GONE);;
			SSN1.setVisibility(View.GONE);;
			SSN2.setVisibility(View.GONE);;
			SSN3.setVisibility(View.GONE);;
			drivLicState.setVisibility(View.GONE);;
			dateOfBirth.setVisibility(View.GONE);;
			datePicker.setVisibility(View.GONE);;
		}
		
	}
	
	/**
	 * Validates the form in a fixed order, showing only the first failure in an alert and focusing
	 * that field. Submit checks every field, while delete checks only the e-mail. When all checks
	 * pass, genrtInputForUpdtAndDel builds the payload, and a confirmation dialog starts
	 * AutoPayServices with intntValues.
	 */
	void ECValidations(boolean submitClick,boolean deletClick){
		try{
			// actType is set first because isNeedBankNoReEntr compares it with the stored account
			// type.
			if(checking.isChecked())
				actType = "C";
			else
				actType = "S";
			
			if(submitClick){
				if(firstName.getText().toString().trim().equals("")){
					alertUtil.alertUtil(AutoPayECheckUI.this, 
				 												"First Name: The required field is empty.");
					firstName.requestFocus();
				}else if(lastName.getText().toString().trim().equals("")){
					alertUtil.alertUtil(AutoPayECheckUI.this, 
																"Last Name: The required field is empty.");
					lastName.requestFocus();
				}else if(Integer.parseInt(Data.Account.AppSettings[0][10]) != 0 && dateOfBirth.getText().toString().trim().equals("")){
					alertUtil.alertUtil(AutoPayECheckUI.this, 
																"Date of Birth: The required field is empty.");
					dateOfBirth.requestFocus();
				}else if(Integer.parseInt(Data.Account.AppSettings[0][10]) != 0 && isValidAge() == false){
					alertUtil.alertUtil(AutoPayECheckUI.this, 
																"Date of Birth: The customer must be at least 16 years of age.");
					dateOfBirth.requestFocus();
				}else if((telPhn1.getText().toString()+telPhn2.getText().toString()+telPhn3.getText().toString()).toString().trim().length() <=0){
					alertUtil.alertUtil(AutoPayECheckUI.this, 
																"Telephone: The required field is empty.");
					telPhn1.requestFocus();
				}else if(utils.validateNo(telPhn1.getText().toString(),telPhn2.getText().toString(),telPhn3.getText().toString()) == false){
					alertUtil.alertUtil(AutoPayECheckUI.this, 
																"Telephone: Invalid Telephone Number.");
					telPhn1.requestFocus();
				}else if(email.getText().toString().trim().equals("")){
					alertUtil.alertUtil(AutoPayECheckUI.this, 
																"E-Mail ID: The required field is empty.");
					email.requestFocus();
				}else if(utils.isValidEmail(email.getText().toString().trim()) == false){
					alertUtil.alertUtil(AutoPayECheckUI.this, 
																"E-Mail ID: Invalid e-mail address format.");
					email.requestFocus();
				}else if(Integer.parseInt(Data.Account.AppSettings[0][10]) != 0 && DrivLicenc.getText().toString().trim().equals("")){
					alertUtil.alertUtil(AutoPayECheckUI.this, 
																"Driver's License: The required field is empty.");
					DrivLicenc.requestFocus();
				}else if(Integer.parseInt(Data.Account.AppSettings[0][10]) != 0 && drivLicState.getSelectedItemPosition() <= 0){
					alertUtil.alertUtil(AutoPayECheckUI.this, 
																"Driver's License State: The required field is empty.");
					drivLicState.requestFocus();
				}else if((SSN1.getText().toString()+SSN2.getText().toString()+SSN3.getText().toString()).length() > 0 && (SSN1.getText().toString()+SSN2.getText().toString()+SSN3.getText().toString()).trim().length() != 9){
					alertUtil.alertUtil(AutoPayECheckUI.this, 
																"SSN: Invalid SSN format, a nine digit number is required.");
					SSN1.requestFocus();
				}else if(shouldReEntrSSN()){
					alertUtil.alertUtil(AutoPayECheckUI.this, "SSN: Re-enter complete SSN.");
					SSN1.requestFocus();
				}else if(adress.getText().toString().trim().equals("")){
					alertUtil.alertUtil(AutoPayECheckUI.this, 
																"Address: The required field is empty.");
					adress.requestFocus();
				}else if(city.getText().toString().trim().equals("")){
					alertUtil.alertUtil(AutoPayECheckUI.this, 
																"City: The required field is empty.");
					city.requestFocus();
				}else if(state.getSelectedItemPosition() <= 0){
					alertUtil.alertUtil(AutoPayECheckUI.this, 
																"State: The required field is empty.");
					state.requestFocus();
				}else if((zip1.getText().toString() == null || zip1.getText().toString().trim().equals("") ) && 
						(zip2.getText().toString() == null || zip2.getText().toString().trim().equals("") )){
					alertUtil.alertUtil(AutoPayECheckUI.this, 
																"Zip: The required field is empty.");
					zip1.requestFocus();
				}else if ((zip1.getText().toString() != null && !zip1.getText().equals("") && ((zip1.getText().toString().length() > 0 && zip1.getText().toString().length() != 5 )
						|| zip1.getText().toString().trim().equals("00000") || 
						(zip1.getText().toString().length() > 0 && zip1.getText().toString().trim().charAt(0) == '0' 
						&& zip1.getText().toString().trim().charAt(1) == '0' && zip1.getText().toString().trim().charAt(2) == '0') ||
						(zip2.getText().toString().length() > 0 && ((zip1.getText().toString()+zip2.getText().toString()).length()) !=9)))) {
					alertUtil.alertUtil(AutoPayECheckUI.this, 
																"Zip: Invalid zip format.");
					zip1.requestFocus();
				}else if(countryCode.getSelectedItemPosition() <= 0){
					alertUtil.alertUtil(AutoPayECheckUI.this, 
																"Country Code: The required field is empty.");
					countryCode.requestFocus();
				}else if(bankRoutingNo.getText().toString().trim().equals("")){
					alertUtil.alertUtil(AutoPayECheckUI.this, 
																"Routing Number: The required field is empty.");
					bankRoutingNo.requestFocus();
				}else if(bankRoutingNo.getText().toString().trim().length() < 9){
					alertUtil.alertUtil(AutoPayECheckUI.this, 
																"Routing Number: You must enter a 9 digit numeric value.");
					bankRoutingNo.requestFocus();
				}else if(bankAccNo.getText().toString().trim().equals("")){
					alertUtil.alertUtil(AutoPayECheckUI.this, 
																"Account Number: The required field is empty.");
					bankAccNo.requestFocus();
				}else if(bankAccNo.getText().toString().trim().contains("*") && isNeedBankNoReEntr()){
					alertUtil.alertUtil(AutoPayECheckUI.this, 
																"Account Number: Please enter full Account Number.");
					bankAccNo.requestFocus();
				}else if(genrtInputForUpdtAndDel(submitClick, deletClick) && dontUPdate == false && !intntValues.get("method").equals("DeleteAutoPayByType")){	
					final AlertDialog.Builder alertbox = new AlertDialog.Builder(AutoPayECheckUI.this);
					alertbox.setCancelable(false);
					// The dialog text is the AutoPayECMessage from the loaded profile.
					alertbox.setMessage(autoPayMap.get("AutoPayECMessage"));
					alertbox.setNeutralButton("OK", new Dialog.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {	
							AutoPayServices clntAutoPayServicesAsync = new AutoPayServices(AutoPayECheckUI.this,intntValues);  
							clntAutoPayServicesAsync.execute(new Integer[0]);
							}
					});
						alertbox.setNegativeButton("Cancel", new Dialog.OnClickListener() {
							 public void onClick(DialogInterface arg0, int arg1) { }
							});
							alertbox.show();
				  } 
			}else{
				if(email.getText().toString().trim().equals("")){
					alertUtil.alertUtil(AutoPayECheckUI.this, 
																"E-Mail ID: The required field is empty.");
					email.requestFocus();
				}else if(utils.isValidEmail(email.getText().toString().trim()) == false){
					alertUtil.alertUtil(AutoPayECheckUI.this, 
																"E-Mail ID: Invalid e-mail address format.");
					email.requestFocus();
				}else if(genrtInputForUpdtAndDel(submitClick, deletClick)){
						final AlertDialog.Builder alertbox = new AlertDialog.Builder(AutoPayECheckUI.this);
						alertbox.setCancelable(false);
						alertbox.setMessage("You are about to delete your "+"Auto-Pay by E-check"+" Profile. Do you want to do this?");
						alertbox.setNeutralButton("OK", new Dialog.OnClickListener() {
							public void onClick(DialogInterface arg0, int arg1) {
								AutoPayServices clntAutoPayServicesAsync = new AutoPayServices(AutoPayECheckUI.this,intntValues);  
								clntAutoPayServicesAsync.execute(new Integer[0]);
							}
						});
							alertbox.setNegativeButton("Cancel", new Dialog.OnClickListener() {
								 public void onClick(DialogInterface arg0, int arg1) { }
							});
							alertbox.show();
					 }
			}
		}catch(Exception e){}
	}
	/*To check whether Age is valid or not*/
	public boolean isValidAge(){
		
		// Returns whether the MM/DD/YYYY birth date lies at least 16 years before today. Both
		// calendars get a month one higher than Calendar's 0-based month, since the typed month is
		// 1-based and today's month is 0-based plus one, so they stay aligned. The years are
		// subtracted and reduced by one if the birthday hasn't come yet that year, e.g. a month 5
		// day 20 birthday checked on month 5 day 19 sixteen years later gives 15 and fails.
		boolean result = true;
		Calendar cal = new GregorianCalendar();
		int month = cal.get(Calendar.MONTH);
		int year = cal.get(Calendar.YEAR);
		int day = cal.get(Calendar.DAY_OF_MONTH);
	
		String[] cal1 = dateOfBirth.getText().toString().split("/");
		int cmon = Integer.parseInt(cal1[0]);
		int cday = Integer.parseInt(cal1[1]);
		int cyear = Integer.parseInt(cal1[2]);
		
		calendar1.set(cyear, cmon, cday);
		calendar2.set(year, month+1, day);
		
		long diffYears = 0;
		 // A birth date after today counts as zero years.
		 if (calendar1.after(calendar2)) {
			  diffYears = 0;
	    }else{       
	    int year1 = calendar2.get(Calendar.YEAR);
	    int year2 = calendar1.get(Calendar.YEAR);
	    diffYears = year1 - year2;
	    int month1 = calendar2.get(Calendar.MONTH);
	    int month2 = calendar1.get(Calendar.MONTH);
	    if (month2 > month1) {
	        diffYears--;
	    } else if (month1 == month2) {
	        int day1 = calendar2.get(Calendar.DAY_OF_MONTH);
	        int day2 = calendar1.get(Calendar.DAY_OF_MONTH);
	        if (day2 > day1) {
	            diffYears--;
	        }
	    }
	 }
		 if(diffYears >= 16){
			 result = true;
		 }else{
			 result = false;
		 }
				 
		return result;
	}
	/**
	 * Decides whether a partly masked SSN must be typed in full. This applies only when the stored
	 * SSN is dashed and over 10 characters, for example "123-45-6789", or is 9 undashed digits.
	 */
	boolean shouldReEntrSSN(){
		
		// Compares the SSN fields with the stored SSN to decide whether a masked value must be
		// typed again in full.
		boolean shouldReEntr = false;
		String Ssn1 = SSN1.getText().toString();
		String Ssn2 = SSN2.getText().toString();
		String Ssn3 = SSN3.getText().toString();
		
		String ssn = autoPayMap.get("ProfileSSN");
		// Empty stored values, and stored values of 10 characters or fewer other than 9, never
		// force re-entry.
		if(ssn == null || ssn.trim().equals("") || (ssn.length() <= 10 && ssn.length() != 9))
			return false;
		
		// Splits the stored SSN the way setSSN did, so SSNs[2] is the last part that stays
		// visible.
		String[] SSNs = ssn.length() == 9 ? new String[]{ssn.substring(0, 3), ssn.substring(3, 5), ssn.substring(5, 9)} : ssn.split("-");
		String s = SSNs[0];
		String s1 = SSNs[1];
		String oldSsn3 = SSNs[2];
		
		// With no masks left and the original last part, the fields need no re-entry.
		if(!Ssn1.contains("*") && !Ssn2.contains("*") && Ssn3.equals(oldSsn3))
			return false;
		
		// A changed last part while any mask is still present requires re-entry.
		if(!Ssn3.equals(oldSsn3) &&(Ssn1.contains("*") || Ssn2.contains("*"))){
			return true;
		}else if(!Ssn3.equals(oldSsn3) && Ssn1.contains("*")){
			return true;
		}else if(!Ssn3.equals(oldSsn3) && Ssn2.contains("*")){
			return true;
		}else if((!Ssn1.contains("*") && Ssn2.contains("*")) || (Ssn1.contains("*") && !Ssn2.contains("*")) ||
				(Ssn1.contains("*") && (!Ssn1.equals("***"))) || (Ssn2.contains("*") && (!Ssn2.equals("**")))){
			// Reached when only one of the first two fields is masked, or a mask was edited away
			// from *** or **.
			return true;
		}else if(Ssn1.contains("*") && !Ssn2.contains("*")){
			return true;
		}
	
		// Both masks intact with an unchanged last part end here as false, and the masked value is
		// then sent as ssnVal.
		return shouldReEntr;
	}
	
	/**
	 * Appends one Account element per list row to input and, on submit, checks the rows and fills
	 * AutoPayServices.addedActs and rmvdActs. Row i is read from the list's child view i and
	 * paired with entry i of autoPayListParsedVals and of the baseline checks.
	 */
	public void getAutoPayListData(boolean submitClick){
		AutoPayServices.addedActs = new ArrayList<String>();
		AutoPayServices.rmvdActs = new ArrayList<String>();
    	// dontUPdate is cleared here and set again when a row check fails, which stops
    	// ECValidations from showing the confirmation.
    	dontUPdate = false;
    	checkedBals = new boolean [autoPayList.getAdapter().getCount()];
    	for(int i = 0; i < autoPayList.getAdapter().getCount(); i++){
    		
    		View autoPayItem = autoPayList.getChildAt(i);
    		EditText maxAmounttoPay = null;
    		// The amount field is read only when INT_COOPPARM_36 isn't 1; otherwise the row's
    		// loaded payAmt is sent.
    		if(Data.Account.INT_COOPPARM_36 != 1){
    			maxAmounttoPay = (EditText) autoPayItem.findViewById(R.id.maxamounttopay);
    		}
    		CheckBox check = (CheckBox) autoPayItem.findViewById(R.id.bcheck);
    		Spinner autoPayDate = (Spinner) autoPayItem.findViewById(R.id.autopaydate);
    		
    		HashMap<String, String > autoPayItemMap = autoPayListParsedVals.get(i);
    		
    		input.append("<Account><MbrSep>"+autoPayItemMap.get("account")+"</MbrSep>");
			if(autoPayDate.getSelectedItemPosition() <=0)
				input.append("<AutoPayDate></AutoPayDate>");
			else
				input.append("<AutoPayDate>"+autoPayDate.getSelectedItem().toString()+"</AutoPayDate>");
			if(Data.Account.INT_COOPPARM_36 != 1){
				input.append("<AmountToPay>"+maxAmounttoPay.getText().toString()+"</AmountToPay>");
			}else{
				input.append("<AmountToPay>"+autoPayItemMap.get("payAmt")+"</AmountToPay>");
			}
			input.append("<StatusFlag>"+autoPayItemMap.get("statusFlag")+"</StatusFlag>");
			if(check.isChecked()){
				input.append("<isChecked>1</isChecked>");
				checkedBals[i] = true;
			}else{
				input.append("<isChecked>0</isChecked>");
				checkedBals[i] = false;
			}
			input.append("</Account>");
			
			/* Collects the removed and added account lists for AutoPay */
			try{
			// The row checks run after the row's XML is appended; a failed check returns at once
			// and leaves later rows out of input, which is then not sent because dontUPdate is
			// set.
			if(submitClick){
				// A row at statusFlag 2 whose status contains ppm blocks the whole update.
				if(Integer.parseInt(autoPayItemMap.get("statusFlag")) == 2 && autoPayItemMap.get("status").toLowerCase().contains("ppm")){
					alertUtil.alertUtil(AutoPayECheckUI.this, 
							"AutoPay not allowed on this account. ");
					dontUPdate = true;
					return;
				}
				
				if(check.isChecked() && autoPayDate.getSelectedItemPosition() <= 0){
					alertUtil.alertUtil(AutoPayECheckUI.this, 
							"You must select a pay date. ");
					dontUPdate = true;
					return;
					}else if(check.isChecked() && Integer.parseInt(autoPayItemMap.get("CheckCode")) == 1){
						alertUtil.alertUtil(AutoPayECheckUI.this, 
								"You cannot make "+ 
								"E-Check"+" payment for account "+autoPayItemMap.get("account")+".");
								dontUPdate = true;
								return;
					}
					
				// A row checked at load and now unchecked goes into rmvdActs; a row unchecked at
				// load and now checked goes into addedActs.
				if(AutoPayListAdapter.orignlChecks[i] != checkedBals[i] && AutoPayListAdapter.orignlChecks[i] == true && checkedBals[i] == false){
					AutoPayServices.rmvdActs.add(autoPayItemMap.get("account").toString());
				}
				
				if(AutoPayListAdapter.orignlChecks[i] != checkedBals[i] && AutoPayListAdapter.orignlChecks[i] == false && checkedBals[i] == true){
					AutoPayServices.addedActs.add(autoPayItemMap.get("account").toString());
				}
			}
			}catch(Exception e){}
			
    	  }
	}
	
	
	/**
	 * Reloads on each return after the first load; the parsed rows are reset because
	 * setTheDatainArrayListsForEasyAccsng appends to them.
	 */
	@Override public void onResume(){
	super.onResume();
	if(onCreateCalledECh){
		intntValues.put("method","GetAutoPayDataByType");
		intntValues.put("payType","EC");
		autoPayListParsedVals = new ArrayList<HashMap<String,String>>();
		new setUI(this, intntValues).execute((Integer) 0);
		}
	}
	
	/**
	 * Builds the shared date dialog, starting at today; showDialog creates it once per id and
	 * reuses it afterwards.
	 */
	@Override protected Dialog onCreateDialog(int id){
		Calendar cal = Calendar.getInstance();
		year = cal.get(Calendar.YEAR);
		month = cal.get(Calendar.MONTH);
		day = cal.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog dialog;
		switch(id){
		case SHOW_DATE_PICK:
			dialog = new DatePickerDialog(this, dateListener, year, month, day);
			break;
		default:
			dialog = null;
			break;
		}
		return dialog;
	}
	
	/**
	 * endDate and dobDate choose the target field of the next date pick; dontUPdate is set by
	 * getAutoPayListData.
	 */
	final static private int SHOW_DATE_PICK = 1;
	boolean endDate = false;
	boolean dobDate = false;
	boolean dontUPdate = false;
	private DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
		// the callback received when the user "sets" the Date in the
		// DatePickerDialog
		public void onDateSet(DatePicker view, int yr, int monthOfYear,
				int dayOfMonth) {
			Calendar cal = new GregorianCalendar();
			int Eyear = cal.get(Calendar.YEAR);
			int Emonth = cal.get(Calendar.MONTH);
			int Eday = cal.get(Calendar.DAY_OF_MONTH);
			
			// An ending date of today or earlier is rejected, and only a later date is written.
			// Any earlier year fails; in the current year, an earlier month fails, and so does the
			// current month with a day up to today.
			if(endDate){
			if (yr <= Eyear
					&& (yr != Eyear || monthOfYear <= Emonth)
					&& (yr != Eyear || Emonth != monthOfYear || dayOfMonth <= Eday)) {
				alertUtil.alertUtil(AutoPayECheckUI.this, 
															"Ending Date: The ending date cannot be in the past.");
				endngDate.requestFocus();
			}else{
				String month,day;
				// monthOfYear is 0-based; month and day are padded to two digits, e.g. monthOfYear
				// 2 and day 5 give 03/05/ followed by the year.
				if((monthOfYear+1) <= 9){
					month = "0"+String.valueOf(monthOfYear+1);
				}else{
					month = String.valueOf(monthOfYear+1);
				}
				if(dayOfMonth <= 9){
					day = "0"+String.valueOf(dayOfMonth);
				}else{
					day = String.valueOf(dayOfMonth);
				}
				
			endngDate.setText(month+"/"+day+"/"+yr);
			}
			 endDate = false;
			}else if(dobDate){
				// The field is enabled only while its text is set, then disabled again.
				dateOfBirth.setEnabled(true);
				
				String month,day;
				if((monthOfYear+1) <= 9){
					month = "0"+String.valueOf(monthOfYear+1);
				}else{
					month = String.valueOf(monthOfYear+1);
				}
				if(dayOfMonth <= 9){
					day = "0"+String.valueOf(dayOfMonth);
				}else{
					day = String.valueOf(dayOfMonth);
				}
			
			dateOfBirth.setText(month+"/"+day+"/"+yr);
			dateOfBirth.setEnabled(false);
			dobDate = false;
			}
		}
	};
	
	// the AsyncTask that loads the auto-pay data and builds the screen
	class setUI extends AutoPayServices {
		/**
		 * Progress dialog shown from onPreExecute until the form is filled or the setup fails.
		 */
		ProgressDialog dialog;

		public setUI(Context cntxt, HashMap<String, Object> inputData) {
			super(cntxt, inputData);
		}
		@Override protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(AutoPayECheckUI.this);
			dialog.setTitle("Auto Pay");
			dialog.setMessage("Please wait...");
			dialog.show();
		}
		@Override protected String doInBackground(Integer... params) {
			// The fetch itself is done by AutoPayServices.
			String data = super.doInBackground(params);
			return data;
		} 
		@Override protected void onPostExecute(String result) {
		// The steps run in order: the views must be found before they are filled, autoPayMap must
		// be parsed before setDataForUIComps and setSpinnerVals read it, and setFieldsOnParam24
		// uses param24Bgrnd found by initalizeUIComponants.
		try{
			super.onPostExecute(result);
			try {
				// If decryption fails, autoPayData keeps its earlier value, which on the first
				// load is the intent extra.
				autoPayData = CryptingUtil.decrypt(result);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(autoPayData.contains("<edit>")){
				allButtons = (RelativeLayout) findViewById(R.id.allbuttons);
				allButtons.setVisibility(View.GONE);
			}
			initalizeUIComponants();
			setTheDatainArrayListsForEasyAccsng();
			setDataForUIComps();
			setSpinnerVals();
			setFieldsOnParam24();
			// Set before the edit check, so the next onResume reloads.
			onCreateCalledECh= true;
			try{
				if(dialog != null && dialog.isShowing())
					dialog.dismiss();
			}catch(Exception e){}
			
			checkAndShowEdit();
			
			}catch(Exception e){
				// Any failure during the setup only dismisses the progress dialog, and the form
				// stays as far as it got.
				try{
					if(dialog != null && dialog.isShowing())
						dialog.dismiss();
				}catch(Exception ex){}
			}
		}
	}
	/**
	 * Checkbox state per row from the last getAutoPayListData call; genrtInputForUpdtAndDel ORs it
	 * for the at-least-one check.
	 */
	boolean[] checkedBals ;
	/**
	 * Returns true when any non-empty stored profile value differs from what is now on the form.
	 * ECValidations calls it for a masked account number, so the stored number is reused only if
	 * nothing else changed.
	 */
	boolean isNeedBankNoReEntr (){
		
		// Without a 0 in AppSettings[0][10], the birth date and driver's license values are
		// compared as well; with a 0 those fields are hidden and the second branch skips them.
		if(!Data.Account.AppSettings[0][10].contains("0")){
			
		// The birth date, zip and telephone are compared with their slashes or dashes removed, and
		// the country by its short code at the selected position. A masked account entry is
		// compared by the digits after the stars with bnkActNo, and an unmasked one with the full
		// stored number.
		if((!autoPayMap.get("firstName").trim().equals("") && !autoPayMap.get("firstName").trim().equals(firstName.getText().toString())) ||
				(!autoPayMap.get("lastName").trim().equals("") && !autoPayMap.get("lastName").trim().equals(lastName.getText().toString())) ||
				(!autoPayMap.get("BirthDate").trim().equals("") && !autoPayMap.get("BirthDate").replace("/", "")
						.trim().equals(dateOfBirth.getText().toString().replace("/", ""))) ||
				(!autoPayMap.get("DriverLicenceNumber").trim().equals("") && !autoPayMap.get("DriverLicenceNumber").trim().equals(DrivLicenc.getText().toString())) ||
				(!autoPayMap.get("DriverLicenceState").trim().equals("") && !autoPayMap.get("DriverLicenceState")
						.trim().replace("-", "").equals(drivLicState.getSelectedItem().toString())) ||
				(!autoPayMap.get("address1").trim().equals("") && !autoPayMap.get("address1").trim().equals(adress.getText().toString())) ||
				(!autoPayMap.get("city").trim().equals("") && !autoPayMap.get("city").trim().equals(city.getText().toString())) ||
				(!autoPayMap.get("state").trim().equals("") && !autoPayMap.get("state").trim().equals(state.getSelectedItem().toString())) ||
				(!autoPayMap.get("zip").trim().equals("") && !autoPayMap.get("zip").replace("-", "")
						.trim().equals(zip1.getText().toString()+zip2.getText().toString())) ||
				(!autoPayMap.get("countryCode").trim().equals("") && countryCode.getSelectedItemPosition() >= 0 &&
						!autoPayMap.get("countryCode").trim().equals(shortCountryCodes[countryCode.getSelectedItemPosition()])) ||
				(!autoPayMap.get("bankRouting").trim().equals("") && !bankRtngNo.equals(bankRoutingNo.getText().toString())) ||
				(!autoPayMap.get("bankAcctNumber").trim().equals("") && ((bankAccNo.getText().toString().contains("*") && !bnkActNo.equals(bankAccNo.getText().
						toString().replace("*", ""))) ||(!bankAccNo.getText().toString().contains("*") && !autoPayMap.get("bankAcctNumber").trim().
						equals(bankAccNo.getText().toString().replace("*", ""))))) ||
				(!autoPayMap.get("telephone").trim().equals("") && !autoPayMap.get("telephone").replace("-", "").trim().
						equals((telPhn1.getText().toString()+telPhn2.getText().toString()+telPhn3.getText().toString()))) ||
				(!autoPayMap.get("AccountType").trim().equals("") && !autoPayMap.get("AccountType").replace("-", "").trim().equals(actType))
				){
			return true;
			}
		
		}else if(((Data.Account.AppSettings[0][10].contains("0")))){
			
		// The same comparisons as the first branch, leaving out the birth date and driver's
		// license ones.
		if((!autoPayMap.get("firstName").trim().equals("") && !autoPayMap.get("firstName").trim().equals(firstName.getText().toString())) ||
				(!autoPayMap.get("lastName").trim().equals("") && !autoPayMap.get("lastName").trim().equals(lastName.getText().toString())) ||
				(!autoPayMap.get("address1").trim().equals("") && !autoPayMap.get("address1").trim().equals(adress.getText().toString())) ||
				(!autoPayMap.get("city").trim().equals("") && !autoPayMap.get("city").trim().equals(city.getText().toString())) ||
				(!autoPayMap.get("state").trim().equals("") && !autoPayMap.get("state").trim().equals(state.getSelectedItem().toString())) ||
				(!autoPayMap.get("zip").trim().equals("") && !autoPayMap.get("zip").replace("-", "")
						.trim().equals(zip1.getText().toString()+zip2.getText().toString())) ||
				(!autoPayMap.get("countryCode").trim().equals("") && countryCode.getSelectedItemPosition() >= 0 &&
						!autoPayMap.get("countryCode").trim().equals(shortCountryCodes[countryCode.getSelectedItemPosition()])) ||
				(!autoPayMap.get("bankRouting").trim().equals("") && !bankRtngNo.equals(bankRoutingNo.getText().toString())) ||
				(!autoPayMap.get("bankAcctNumber").trim().equals("") && ((bankAccNo.getText().toString().contains("*") && !bnkActNo.equals(bankAccNo.getText().
						toString().replace("*", ""))) ||(!bankAccNo.getText().toString().contains("*") && !autoPayMap.get("bankAcctNumber").trim().
						equals(bankAccNo.getText().toString().replace("*", ""))))) ||
				(!autoPayMap.get("telephone").trim().equals("") && !autoPayMap.get("telephone").replace("-", "").trim().
						equals((telPhn1.getText().toString()+telPhn2.getText().toString()+telPhn3.getText().toString()))) ||
				(!autoPayMap.get("AccountType").trim().equals("") && !autoPayMap.get("AccountType").replace("-", "").trim().equals(actType))
				){
			return true;
			}
		}
		
		return false;
		
	}
	
	/**
	 * Builds the full XML payload in a new input buffer, puts the request method and inputData
	 * into intntValues, and returns false only when a submit has no checked account.
	 * getAutoPayListData appends the account rows between the Accounts tags.
	 */
	boolean genrtInputForUpdtAndDel(boolean submitClick,boolean deletClick){
		boolean atleastOneChecked = false;
		
		// This local accno hides the inherited field; the member number is the part of mbrsep
		// before its first dash, e.g. 1234-001 gives 1234.
		String[] accno = mbrsep.split("-");
		input = new StringBuffer();
		input.append("<data>");
		input.append("<Accounts>");
			getAutoPayListData(submitClick);
		input.append("</Accounts>");
	    input.append("<ECDetls>");
		input.append("<MemberNumber>"+accno[0]+"</MemberNumber>");
		input.append("<FirstName><![CDATA["+firstName.getText().toString()+"]]></FirstName>");
		input.append("<LastName><![CDATA["+lastName.getText().toString()+"]]></LastName>");
		input.append("<MiddleName><![CDATA["+middleName.getText().toString()+"]]></MiddleName>");
		input.append("<Suffix>"+suffix.getSelectedItem().toString()+"</Suffix>");
		input.append("<CompanyName><![CDATA["+compName.getText().toString()+"]]></CompanyName>");
		// With no area code, the telephone is sent as two parts, NNN-NNNN.
		if(telPhn1.getText().toString().equals(""))
			input.append("<TelePhone>"+telPhn2.getText().toString()+"-"+telPhn3.getText().toString()+"</TelePhone>");
		else
		input.append("<TelePhone>"+telPhn1.getText().toString()+"-"+telPhn2.getText().toString()+
				"-"+telPhn3.getText().toString()+"</TelePhone>");
		
		input.append("<Email>"+email.getText().toString()+"</Email>");
		input.append("<Addr1><![CDATA["+adress.getText().toString()+"]]></Addr1>");
		input.append("<Addr2><![CDATA["+address2.getText().toString()+"]]></Addr2>");
		input.append("<City><![CDATA["+city.getText().toString()+"]]></City>");
		input.append("<State>"+state.getSelectedItem().toString()+"</State>");
		input.append("<zip>"+zip1.getText().toString()+zip2.getText().toString()+"</zip>");
		// The displayed country name is sent as its short code: USA as US, Canada as CN, Mexico as
		// MX.
		if(countryCode.getSelectedItem().toString().equals(""))
			input.append("<CountryCode> </CountryCode>");
		else if(countryCode.getSelectedItem().toString().equals("USA"))
			input.append("<CountryCode>US</CountryCode>");
		if(countryCode.getSelectedItem().toString().equals("Canada"))
			input.append("<CountryCode>CN</CountryCode>");
		if(countryCode.getSelectedItem().toString().equals("Mexico"))
			input.append("<CountryCode>MX</CountryCode>");
		input.append("<BankRouting>"+bankRoutingNo.getText().toString()+"</BankRouting>");
		// A masked account number is replaced by the full stored value, which isNeedBankNoReEntr
		// allows only when nothing else changed.
		if(bankAccNo.getText().toString().contains("*")){
			input.append("<BankAcctNbr>"+autoPayMap.get("bankAcctNumber").toString()+"</BankAcctNbr>");
		}else{
		input.append("<BankAcctNbr>"+bankAccNo.getText().toString()+"</BankAcctNbr>");
		}
		input.append("<IDNumber><![CDATA["+DrivLicenc.getText().toString()+"]]></IDNumber>");
		// With the ID fields hidden, the stored license state is sent instead of the spinner
		// value.
		if(Integer.parseInt(Data.Account.AppSettings[0][10]) == 0)
			input.append("<IDState>"+autoPayMap.get("DriverLicenceState")+"</IDState>");
		else
			input.append("<IDState>"+drivLicState.getSelectedItem().toString()+"</IDState>");
		input.append("<BirthDate>"+dateOfBirth.getText().toString()+"</BirthDate>");
		// Delete sends an empty SSN, a masked SSN sends ssnVal, and typed parts are joined with
		// dashes.
		if(deletClick)
			input.append("<ProfileSSN></ProfileSSN>");
		else if(SSN1.getText().toString().contains("*") || SSN2.getText().toString().contains("*") ){
			input.append("<ProfileSSN>"+ssnVal+"</ProfileSSN>");
		}else if(!SSN1.getText().toString().equals(""))
			input.append("<ProfileSSN>"+SSN1.getText().toString()+"-"+SSN2.getText().toString()+"-"+SSN3.getText().toString()+"</ProfileSSN>");
		else
			input.append("<ProfileSSN></ProfileSSN>");
		if(checking.isChecked())
			input.append("<AccountType>C</AccountType>");
		else
			input.append("<AccountType>S</AccountType>");
		// An ending date of MM/DD/YYYY becomes MMDDYY, keeping the last two digits of the year; a
		// two-digit year is kept as it is.
		if(endngDate.getText().toString().contains("/")){
		try{
		String[] dates = endngDate.getText().toString().split("/");
			if(dates[2].length() == 2)
				input.append("<EndDate>"+dates[0]+dates[1]+dates[2]+"</EndDate>");
			else if(dates[2].length() == 4)
				input.append("<EndDate>"+dates[0]+dates[1]+dates[2].substring(2, 4)+"</EndDate>");
			
		}catch(Exception e){}
		}else
			input.append("<EndDate>"+endngDate.getText().toString().replace("/", "")+"</EndDate>");
		input.append("<Parm36>"+Data.Account.INT_COOPPARM_36+"</Parm36>");
		input.append("</ECDetls>");
		input.append("</data>");
		
		if(submitClick)
			intntValues.put("method","UpdateAutoPayByType");
        else if(deletClick)
			intntValues.put("method","DeleteAutoPayByType");
        intntValues.put("payType","EC");
        	intntValues.put("inputData",input.toString());
				// The loop ORs all entries, e.g. false, false, true gives false after the first
				// step and true after the second; with no rows the result stays false.
				if(checkedBals.length == 1){
					atleastOneChecked = checkedBals[0];
				}
				else{  
				for(int i = 0; i < checkedBals.length-1; i++){
					if(i == 0){
					if(checkedBals[i] == true || checkedBals[i+1] == true)
					atleastOneChecked = true;
					else
					atleastOneChecked = false;
					}else {
					if(atleastOneChecked == true || checkedBals[i+1] == true)
					atleastOneChecked = true;
					else
					atleastOneChecked = false;
					}
					   }
				   }
				// Only a submit needs a checked account; the alert and the false result stop
				// ECValidations before its dialog.
				if(atleastOneChecked == false && submitClick){
					alertUtil.alertUtil(AutoPayECheckUI.this, 
							"You must select at least one account for Auto-Pay.");
					return false;
				}
				return true;
	}
	/**
	 * Reads the saved locations and profile name from the default shared preferences. When
	 * locations exist, they are copied into Data.Account and callGetLocation keeps its value; when
	 * none are saved, callGetLocation is set to true.
	 */
	void createPrefObj(){
		try{
		app_Preferences = PreferenceManager.getDefaultSharedPreferences(this);
		setLocations = app_Preferences.getString("prefLocations", null);
		setProfile = app_Preferences.getString("ProfileName", null);

		if(setLocations != null){
			Data.Account.locationDetails = setLocations;
			if(Data.Account.callGetLocation)
			Data.Account.callGetLocation = true;
			else
			Data.Account.callGetLocation = false;
		}else{
			Data.Account.callGetLocation = true;
		}
		
		intntValues = intntValues;
	    app_Preferences = app_Preferences;
	    // The locations are also shared through CountTimer's static field.
	    CountTimer.setLocations = setLocations;
		}catch(Exception e){}
	}
	
	/**
	 * When the list has exactly one row and it has statusFlag 3, warns that the account is paid by
	 * draft and hides submit and delete. singleEditShown limits the warning to one showing per
	 * activity instance, even across reloads from onResume.
	 */
	void checkAndShowEdit(){
		try{
			if(autoPayListParsedVals.size() == 1){
				HashMap<String,String> rowData= autoPayListParsedVals.get(0);
				if(Integer.parseInt(rowData.get("statusFlag")) == 3 && (!singleEditShown)){
					alertUtil.alertUtil(AutoPayECheckUI.this, "Account "+rowData.get("account")+" is paid by draft. AutoPay is not allowed.");
					process.setVisibility(View.GONE);
					delete.setVisibility(View.GONE);
					singleEditShown = true;
				}
			}
		}catch(Exception e){}
	}
	
}
