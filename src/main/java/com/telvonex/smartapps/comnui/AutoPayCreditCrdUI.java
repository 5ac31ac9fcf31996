/*
 * Loads, shows and saves a credit card Auto-Pay profile along with the list of accounts it pays.
 * On start, and on each resume after the first load, setDataForUI fetches the profile through
 * AutoPayServices and decrypts the XML reply into CountTimer.autoPayData. That reply is parsed
 * into autoPayMap and autoPayListParsedVals before the views are found, filled and their spinners
 * set. Submit and Delete both go through CCValidations, which checks the form, builds an XML
 * request in the input buffer with genrtInputForUpdtAndDel and getAutoPayListData, and runs
 * AutoPayServices with intntValues only after the user confirms. Account context, original check
 * states and added or removed accounts are held in static fields of CountTimer, AutoPayListAdapter
 * and AutoPayServices rather than per instance.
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
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TableLayout;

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
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;

/**
 * This is used to add/update/delete the Credit card auto pay.
 */

public class AutoPayCreditCrdUI extends CountTimer {

	EditText nameOnCCrd, CCNo, securityCode, zip1, zip2, endngDate, emailVal;
	/**
	 * Card type codes returned by getCardIndex. The security code check needs 3 digits for codes 1
	 * to 3 and 4 digits for code 4.
	 */
	public final static int VISA = 1, MASTER = 2, DISCOVER = 3, AMERICAN = 4;
	Spinner expMonth, expYear, cardType;
	private static final int SHOW_DATE_PICK = 1;
	int year, month, day;
	ListView autoPayList;
	RelativeLayout headingsXlarge,headingsForParam36Xlarge,allButtons;
	TableLayout headings, headingsForParam36;
	ArrayList<HashMap<String, String>> autoPayListParsedVals;
	ArrayList<String[]> autoPayListItmes;
	HashMap<String, String> autoPayMap;
	/**
	 * Pay-day choices for each account row. The blank at position 0 means no day is chosen, and
	 * getAutoPayListData sends an empty AutoPayDate for it.
	 */
	String[] autopaydate = { "", "01", "02", "03", "04", "05", "06", "07",
			"08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18",
			"19", "20", "21", "22", "23", "24", "25", "26", "27", "28" };
	private String[] yeara;
	private UtilMethods utils;
	ArrayList<String> months, years;
	SpinnerAdapter cardsAdptr;
	/**
	 * Request XML, created anew by genrtInputForUpdtAndDel. getAutoPayListData appends the account
	 * part to it, so the buffer must exist before that method runs.
	 */
	StringBuffer input;

	Button submit, delete, endingDtPckr;
	AlertBoxes alertUtil;
	/**
	 * Checkbox state of each account row as last read by getAutoPayListData. It is compared with
	 * AutoPayListAdapter.orignlChecks to find added and removed accounts, and
	 * genrtInputForUpdtAndDel scans it for at least one checked row.
	 */
	boolean[] checkedBals;

	/**
	 * onCreateCalled turns true only after the first fetch finishes, so onResume refetches on
	 * later resumes but not right after onCreate. dontUPdate is set when a row check fails and
	 * suppresses the update dialog. singleEditShown limits the draft-paid notice to one showing.
	 */
	boolean onCreateCalled = false, dontUPdate = false, singleEditShown = false;
	private String setProfile;


	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The title bar is removed only when Data.Account.osVersion is below 3.
		if (Data.Account.osVersion < 3)
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.autopay_creditcard);

		try {

			// Uncaught errors on the main thread are logged and then passed on to the default
			// handler.
			final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			// The handler is set on the current thread only, so other threads keep whatever
			// handler they already had.
			Thread.currentThread().setUncaughtExceptionHandler(
					new Thread.UncaughtExceptionHandler() {

						@Override
						public void uncaughtException(Thread thread, Throwable ex) {

							Log.e("AutoPay CreditCardUI", "Errror", ex);
							if (defaultHandler != null) {
								defaultHandler.uncaughtException(thread, ex);
							}

						}
					});

		} catch (SecurityException e) {

			Log.getStackTraceString(e);
		}

		try {
			
			// When there are no extras, the inherited values are left as they were and are still
			// copied below.
			Bundle extras = getIntent().getExtras();

			if (extras != null) {

				accL = extras.getString("AccountList");
				accno = extras.getString("AccountNo");
				mbrsep = extras.getString("mbrsep");
				pos = extras.getInt("position");
				autoPayData = extras.getString("autoPayData");

			}



			CountTimer.accL = accL;
			CountTimer.accno = accno;
			CountTimer.mbrsep = mbrsep;
			CountTimer.pos = pos;

			// This one map carries the account context and the service method name. It is reused
			// later for the update and delete requests, with method and inputData overwritten
			// there.
			intntValues = new HashMap<String, Object>();

			intntValues.put("accL", accL);
			intntValues.put("accno", accno);
			intntValues.put("mbrsep", mbrsep);
			intntValues.put("pos", pos);

			utils = new UtilMethods();
			months = new ArrayList<String>();
			years = new ArrayList<String>();
			alertUtil = new AlertBoxes();

			intntValues.put("payType", "CC");
			intntValues.put("method", "GetAutoPayDataByType");



			// createPrefObj copies the intntValues reference into the superclass, so it must run
			// after the map is built and before the fetch starts.
			createPrefObj();
			new setDataForUI(this, intntValues).execute(0);

		} catch (Exception e) {

		}

	}

	/**
	 * Parses the decrypted reply in autoPayData. Each profile tag is trimmed and stored in
	 * autoPayMap, and any tag whose lookup throws, including a null value failing at trim, is
	 * stored as "", so later code can call methods on every value. Each listItem is mapped by
	 * position onto the eight names in listItmes. orignlChecks then records which rows start
	 * enrolled, for comparison at submit time.
	 */
	public void setTheDatainArrayListsForEasyAccsng() {

		autoPayMap = new HashMap<String, String>();
		autoPayListItmes = new ArrayList<String[]>();
		autoPayListParsedVals = new ArrayList<HashMap<String, String>>();

		String[] autoPayPrfleDtls = {"AutoPayCCMessage", "AutoPayECMessage",
									"SErrorCode", "HPErrorCode", "CheckVal",
									"CreditCardType", "CreditCardNumber",
									"CreditCardName", "CreditCardExpYear",
									"CreditCardExpMonth", "CreditCardZip",
									"CreditCardCVV2", "EndDateMM", "EndDateDD",
									"EndDateYY", "EMailAddress",
									"ReceiptEMail"};

		for (String tagName : autoPayPrfleDtls) {

			try {

				autoPayMap.put(tagName, utils.getTheNodeValue(autoPayData,tagName).trim());

			} catch (Exception exc) {

				autoPayMap.put(tagName, "");

			}

		}

		try {

			autoPayListItmes = utils.parseListofTagsAndValues("listItem",
															  "listItems",
														 autoPayData);

		} catch (Exception exc) {

			autoPayListItmes = null;

		}

		String[] listItmes = { "account", "statusFlag", "status", "svcaddr",
							"balance","AutoPayDate","AutoPayMaxAmt","Buffer" };

		// Values are matched to names by index. A row with only six values throws on indexes 6 and
		// 7, so AutoPayMaxAmt and Buffer are stored as "".
		for (String[] vals : autoPayListItmes) {

			HashMap<String, String> listItmMap = new HashMap<String, String>();

			for (int i = 0; i < listItmes.length; i++) {

				try {

					listItmMap.put(listItmes[i], vals[i]);

				} catch (Exception exc) {

					listItmMap.put(listItmes[i], "");

				}

			}

			autoPayListParsedVals.add(listItmMap);

		}

		// Only the named maps are kept. The positional arrays are dropped once they have been
		// copied.
		autoPayListItmes = null;

		AutoPayListAdapter.orignlChecks = new boolean[autoPayListParsedVals.size()];

		for (int i = 0; i < autoPayListParsedVals.size(); i++) {

			// Only statusFlag 1 counts as originally checked. Flags 2 and 3 are recorded as
			// unchecked.
			if (Integer.parseInt(autoPayListParsedVals.get(i).get("statusFlag")) == 1) {

				AutoPayListAdapter.orignlChecks[i] = true;

			} else {

				AutoPayListAdapter.orignlChecks[i] = false;

			}

		}

	}

	@Override
	public void onBackPressed() {

		// Back navigation is disabled on this screen.

	}

	/**
	 * Background fetch of the profile, used both for the first load and for each refresh from
	 * onResume. It shows a progress dialog before the call and, in onPostExecute, rebuilds the
	 * whole screen from the reply.
	 */
	class setDataForUI extends AutoPayServices {
		ProgressDialog dialog;

		public setDataForUI(Context cntxt, HashMap<String, Object> inputData) {
			super(cntxt, inputData);
		}

		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(AutoPayCreditCrdUI.this);
			dialog.setTitle("Auto Pay");
			dialog.setMessage("Please wait...");
			dialog.show();

		}

		@Override
		protected String doInBackground(Integer... params) {
			return super.doInBackground();
		}

		@Override
		protected void onPostExecute(String result) {

			try {

				super.onPostExecute(result);

				try {

					// If decryption throws, CountTimer.autoPayData keeps its previous value and
					// the screen is rebuilt from that value.
					CountTimer.autoPayData = CryptingUtil.decrypt(result);

				} catch (Exception decExc) {

					decExc.printStackTrace();

				}
				
				if(CountTimer.autoPayData.contains("<edit>")){
					
					allButtons = (RelativeLayout)findViewById(R.id.allbuttons);
					allButtons.setVisibility(View.GONE);
					
				}

				// The order matters. Parsing fills autoPayMap, which setDataForUiComps reads, and
				// initializeUICompnants must find the views before the next two calls set their
				// text and adapters.
				setTheDatainArrayListsForEasyAccsng();

				initializeUICompnants();

				setDataForUiComps();

				setValsForSpinners();

				// Set only after a full rebuild. An exception before this line keeps onResume from
				// refetching.
				onCreateCalled = true;

				if (dialog != null && dialog.isShowing()) {

					dialog.dismiss();

				}
				
				// Runs last because it may hide the Delete button that setDataForUiComps has just
				// made visible.
				checkAndShowEdit();

			} catch (Exception e) {

				// On any failure the progress dialog is still closed so the screen is not left
				// behind it.
				if (dialog != null && dialog.isShowing()) {

					dialog.dismiss();

				}

			}

		}

	}

	/**
	 * Finds every view and wires up the three buttons. Xlarge layouts use RelativeLayout headers
	 * and other layouts use TableLayout under the same ids, so the cast depends on
	 * Data.Account.xlargeScreen. When INT_COOPPARM_36 is 1, the alternate header is shown and the
	 * list is anchored below it.
	 */
	public void initializeUICompnants() {

		nameOnCCrd = (EditText) findViewById(R.id.nameoncredit1);
		CCNo = (EditText) findViewById(R.id.cardno1);
		securityCode = (EditText) findViewById(R.id.security1);
		zip1 = (EditText) findViewById(R.id.zipcode1);
		zip2 = (EditText) findViewById(R.id.zipcode2);
		endngDate = (EditText) findViewById(R.id.endingdateval);
		emailVal = (EditText) findViewById(R.id.emailval);

		// The ending date is filled only through the date picker, so the field stays disabled.
		endngDate.setEnabled(false);

		expMonth = (Spinner) findViewById(R.id.expiredate1);
		expYear = (Spinner) findViewById(R.id.expiredate2);

		cardType = (Spinner) findViewById(R.id.cardTypeSpinner);

		submit = (Button) findViewById(R.id.submit);
		delete = (Button) findViewById(R.id.delete);
		endingDtPckr = (Button) findViewById(R.id.endingdatePicker);

		autoPayList = (ListView) findViewById(R.id.accountinfoview);
		
		if(Data.Account.xlargeScreen){
			
			headingsXlarge = (RelativeLayout) findViewById(R.id.headings);
			headingsForParam36Xlarge = (RelativeLayout) findViewById(R.id.headingsForParam36);
			
		}else{

			headings = (TableLayout) findViewById(R.id.headings);
			headingsForParam36 = (TableLayout) findViewById(R.id.headingsForParam36);
			
		}


		if (Data.Account.INT_COOPPARM_36 == 1) {
			
			if(Data.Account.xlargeScreen){
				
				headingsXlarge.setVisibility(View.GONE);
				headingsForParam36Xlarge.setVisibility(View.VISIBLE);
				
			}else{

				headings.setVisibility(View.GONE);
				headingsForParam36.setVisibility(View.VISIBLE);
				
			}

			android.widget.RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) autoPayList
					.getLayoutParams();

			// The rule is added to the list's existing params and set back, so the list lays out
			// below the alternate header instead of the hidden one.
			params.addRule(RelativeLayout.BELOW, R.id.headingsForParam36);
			autoPayList.setLayoutParams(params);

		} else {
			
			if(Data.Account.xlargeScreen){
				
				headingsXlarge.setVisibility(View.VISIBLE);
				headingsForParam36Xlarge.setVisibility(View.GONE);
				
			}else{

				headings.setVisibility(View.VISIBLE);
				headingsForParam36.setVisibility(View.GONE);
				
			}
		}

		endingDtPckr.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Uses the Activity's managed dialogs. onCreateDialog builds the picker for this
				// id.
				showDialog(SHOW_DATE_PICK);

			}
		});

		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				CCValidations(true, false);

			}
		});

		delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				CCValidations(false, true);

			}
		});

	}

	/**
	 * Fills the form from autoPayMap and gives the account list an adapter that includes the
	 * pay-day choices.
	 */
	public void setDataForUiComps() {

		ArrayAdapter<String> dateAdptr;
		
		if (Data.Account.xlargeScreen) {
			
			dateAdptr = utils.creatSpinAdapterXlarge(autopaydate, this);
			
		}else{

			dateAdptr = utils.creatSpinAdapterAutoPay(autopaydate, this);
			
		}

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		autoPayList.setAdapter(new AutoPayListAdapter(autoPayListParsedVals,this, "CC", dateAdptr,inflater));

		UtilMethods.setListViewHeightBasedOnChildren(autoPayList);

		nameOnCCrd.setText(autoPayMap.get("CreditCardName"));
		CCNo.setText(autoPayMap.get("CreditCardNumber"));
		securityCode.setText(autoPayMap.get("CreditCardCVV2"));

		// A value such as "12345-6789" splits into zip1 "12345" and zip2 "6789". Without a dash,
		// "123456789" is cut by position into the same two parts. A five-character value fills
		// zip1 and then throws at substring(5, 9), which leaves zip2 empty.
		if (autoPayMap.get("CreditCardZip").contains("-")) {

			String[] zips = autoPayMap.get("CreditCardZip").split("-");

			if (zips.length > 0) {
				zip1.setText(zips[0]);
			}

			if (zips.length > 1) {
				zip2.setText(zips[1]);
			}

		} else {

			try {

				zip1.setText(autoPayMap.get("CreditCardZip").trim()
						.substring(0, 5));
				zip2.setText(autoPayMap.get("CreditCardZip").trim()
						.substring(5, 9));

			} catch (Exception exc) {

			}

		}

		emailVal.setText(autoPayMap.get("EMailAddress"));
		
		try {
			
			// The saved ending date is shown as MM/DD/YY parts joined by slashes, but only when
			// all three parts are nonblank.
			if(autoPayMap.get("EndDateMM")!=null && !autoPayMap.get("EndDateMM").trim().equals("") &&
				autoPayMap.get("EndDateDD")!=null && !autoPayMap.get("EndDateDD").trim().equals("") &&
				autoPayMap.get("EndDateYY")!=null && !autoPayMap.get("EndDateYY").trim().equals("")	){
			
				endngDate.setText(autoPayMap.get("EndDateMM") + "/"
					+ autoPayMap.get("EndDateDD") + "/"
					+ autoPayMap.get("EndDateYY"));
				
			}
			
		} catch (Exception exc) {

			endngDate.setText("");
			
		}

		// Delete starts hidden and is shown only if some row has statusFlag 1 or 2. An empty list,
		// or a list with only flag 3 rows, keeps it hidden.
		delete.setVisibility(View.GONE);

		for (HashMap<String, String> map : autoPayListParsedVals) {
			if (Integer.parseInt(map.get("statusFlag")) == 1
					|| Integer.parseInt(map.get("statusFlag")) == 2) {
				delete.setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * Builds 12 year choices. Position 0 is blank, and positions 1 to 11 hold the current year Y
	 * followed by Y+1 through Y+10. The blank first entry lets CCValidations treat position 0 as
	 * no year chosen.
	 */
	String[] getTheYrsForCC() {

		yeara = new String[12];
		try {
			Calendar cal = new GregorianCalendar();
			int crnYear = cal.get(Calendar.YEAR);
			for (int i = 0; i < 12; i++) {

				if (i == 0) {
					yeara[i] = "";
				} else if (i == 1) {
					yeara[i] = Integer.toString(crnYear);
				} else {
					crnYear++;
					yeara[i] = Integer.toString(crnYear);
				}

			}
		} catch (Exception e) {

		}

		return yeara;
	}

	/**
	 * Sets adapters on the expiry month, expiry year and card type spinners and selects the saved
	 * values.
	 */
	public void setValsForSpinners() {

		String[] month = { "", "01", "02", "03", "04", "05", "06", "07", "08",
				"09", "10", "11", "12" };
		try {

			Collections.addAll(months, month);
			SpinnerAdapter montAdptr;
			if (Data.Account.xlargeScreen) {
				
				montAdptr = utils.creatSpinAdapterXlarge(month, this);
			} else {
	
				montAdptr = utils.creatSpinAdapter(month, this);
		
			}
			expMonth.setAdapter(montAdptr);
			// The saved month must match an entry exactly, such as "03". indexOf then gives its
			// spinner position.
			expMonth.setSelection(months.indexOf(autoPayMap.get("CreditCardExpMonth")));
		} catch (Exception e) {

			e.printStackTrace();

		}

		try {

			String[] yearAry = getTheYrsForCC();

			Collections.addAll(years, yearAry);
			SpinnerAdapter yearAdptr;
			if (Data.Account.xlargeScreen) {
				
				yearAdptr = utils.creatSpinAdapterXlarge(yearAry, this);
				
			}else{
		
				yearAdptr = utils.creatSpinAdapter(yearAry, this);

			}
			expYear.setAdapter(yearAdptr);
			// A two-digit saved year XY is looked up as 20XY. Any other length is looked up as it
			// stands.
			if (autoPayMap.get("CreditCardExpYear") != null
					&& autoPayMap.get("CreditCardExpYear").length() == 2)
				expYear.setSelection(years.indexOf("20"
						+ autoPayMap.get("CreditCardExpYear")));
			else
				expYear.setSelection(years.indexOf(autoPayMap.get("CreditCardExpYear")));
		} catch (Exception e) {
			e.printStackTrace();
		}

		String[] cards;

		try {

			// size() is read before the null check, so a null cardTypes throws here and the catch
			// supplies the default list.
			cards = new String[Data.Account.cardTypes.size()];

			if (Data.Account.cardTypes != null) {

				cards = (String[]) Data.Account.cardTypes.toArray(cards);

			}else {
				
				cards = new String[] { "Select", "Visa", "Master", "Discover",
						"American Express" };

			}

		} catch (Exception e) {

			cards = new String[] { "Select", "Visa", "Master", "Discover",
					"American Express" };

		}

		try {
			if (Data.Account.xlargeScreen) {
				
				cardsAdptr = utils.creatSpinAdapterXlarge(cards, this);
				
			}else{

				cardsAdptr = utils.creatSpinAdapter(cards, this);
				
			}
			cardType.setAdapter(cardsAdptr);
			// setCardType searches cardsAdptr's items, so it must be called after the adapter has
			// been created.
			setCardType();
		} catch (Exception e) {

			e.printStackTrace();

		}

	}

	/**
	 * Submit checks the fields in a fixed order and stops at the first failure with an alert and
	 * focus on that field. Delete only requires a valid e-mail. Both paths then build the request
	 * with genrtInputForUpdtAndDel, and only the OK button of the confirmation dialog starts
	 * AutoPayServices.
	 */
	public void CCValidations(boolean submitClick, boolean deletClick) {

		try {

			if (submitClick) {

				if (nameOnCCrd.getText().toString().length() <= 0) {


					alertUtil.alertUtil(this,"Name on Card: Please enter the name as shown on the card.");
					nameOnCCrd.requestFocus();
					return;
				}

				if (CCNo.getText().toString().length() <= 0) {

					alertUtil.alertUtil(this,"Card Number: The required field is empty.");
					CCNo.requestFocus();
					return;
				}

				// Position 0 is the blank entry, so a position of 0 or less means nothing is
				// selected.
				if (expMonth.getSelectedItemPosition() <= 0) {

					alertUtil.alertUtil(this,"Expiration Date: Please select the expiration month.");
					expMonth.requestFocus();
					return;
				}

				if (expYear.getSelectedItemPosition() <= 0) {

					alertUtil.alertUtil(this,"Expiration Date:Please select the expiration year.");
					expYear.requestFocus();
					return;
				}

				if (!isValidDate(expMonth.getSelectedItem().toString(),
						expYear.getSelectedItem().toString())) {

					alertUtil.alertUtil(this,"Expiration Date: Invalid expiration date.");
					expMonth.requestFocus();
					return;
				}

				if (zip1.getText().toString().length() <= 0) {

					alertUtil.alertUtil(this,"Billing Zip: The required field is empty.");
					zip1.requestFocus();
					return;
				}

				if ((zip1.getText().toString() == null || zip1.getText()
						.toString().trim().equals(""))
						&& (zip2.getText().toString() == null || zip2.getText()
								.toString().trim().equals(""))) {

					alertUtil.alertUtil(this,"Zip: The required field is empty.");
					zip1.requestFocus();
					return;
				}

				// With zip1 filled, the zip is rejected if zip1 is not exactly 5 characters,
				// equals "00000", or starts with "000", or if zip2 is filled and the two parts do
				// not total 9 characters. The charAt(1) and charAt(2) tests run only after the
				// length test has passed, so zip1 has 5 characters by then. For example, "00123"
				// is rejected, "12345"+"678" is rejected as 8 characters, and "12345" with an
				// empty zip2 is accepted.
				if (zip1.getText().toString()!=null && !zip1.getText().equals("")) {

					if (zip1.getText().toString().length() > 0
							&& zip1.getText().toString().length() != 5
							|| zip1.getText().toString().trim().equals("00000")
							|| ((zip1.getText().toString().length() > 0 && zip1
									.getText().toString().trim().charAt(0) == '0')
									&& (zip1.getText().toString().trim().charAt(1) == '0') && (zip1
											.getText().toString().trim().charAt(2) == '0'))
							|| (zip2.getText().toString().length() > 0 && ((zip1.getText().toString() + zip2
									.getText().toString()).length() != 9))) {

						alertUtil.alertUtil(this,"Billing Zip: Invalid zip format.");
						zip1.requestFocus();
						return;
					}

				}

				if (getCardIndex() <= 0) {

					alertUtil.alertUtil(this,"Card Type: Select Card Type.");
					cardType.requestFocus();
					return;
				}

				// An empty security code is allowed. Otherwise card codes 1 to 3 need 3 characters
				// and code 4 needs 4.
				if (!securityCode.getText().toString().trim().equals("")
						&& (getCardIndex() > 0 && getCardIndex() < 4)
						&& securityCode.getText().toString().trim().length() != 3) {

					alertUtil.alertUtil(this,	"Security Code: Security Code must contain 3 digits.");
					securityCode.requestFocus();
					return;
				}

				if (!securityCode.getText().toString().trim().equals("")
						&& getCardIndex() == 4
						&& securityCode.getText().toString().trim().length() != 4) {

					alertUtil.alertUtil(this,"Security Code: Security Code must contain 4 digits.");
					securityCode.requestFocus();
					return;
				}

				// A number containing "*" is the masked saved number. It may be kept only while
				// every other card field still matches the saved profile, as decided by
				// isNeedtoReEntrCCNo.
				if (CCNo.getText().toString().contains("*")
						&& isNeedtoReEntrCCNo()) {

					alertUtil.alertUtil(this,"Card Number: Please enter the full Credit Card Number.");
					CCNo.requestFocus();
					return;
				}

				// A full number is checked for length and leading digits against the selected card
				// type.
				if (!CCNo.getText().toString().contains("*")
						&& !isValidCCNo(CCNo.getText().toString().trim(),
								getCardIndex())) {

					alertUtil.alertUtil(this,"Card Type: Invalid credit card type.");
					CCNo.requestFocus();
					return;
				}

				if (emailVal.getText().toString().trim().equals("")) {

					alertUtil.alertUtil(this,"E-Mail ID: The required field is empty.");
					emailVal.requestFocus();
					return;

				}
				if (!emailVal.getText().toString().trim().equals("")
						&& !utils.isValidEmail(emailVal.getText().toString()
								.trim())) {

					alertUtil.alertUtil(this,"E-Mail ID: Invalid e-mail address format.");
					emailVal.requestFocus();
					return;
				}

				// genrtInputForUpdtAndDel runs the row checks in getAutoPayListData, which may
				// alert and set dontUPdate. In that case no confirmation appears. The confirmation
				// text is AutoPayCCMessage from the reply.
				if (genrtInputForUpdtAndDel(submitClick, deletClick)
						&& !dontUPdate
						&& !intntValues
								.get("method")
								.equals("DeleteAutoPayByType")) {

					AlertDialog.Builder alertbox = new AlertDialog.Builder(this);

					alertbox.setCancelable(false);
					alertbox.setMessage(autoPayMap.get("AutoPayCCMessage"));

					alertbox.setNeutralButton("OK",	new DialogInterface.OnClickListener() {
										
										public void onClick(	DialogInterface arg0,int arg1) {
											// Starts a new AutoPayServices task with intntValues,
											// which by now holds the update method and the request
											// XML.
											new AutoPayServices(AutoPayCreditCrdUI.this, intntValues).execute();
										}
									});

					alertbox.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
										
										public void onClick(
												DialogInterface arg0,
												int arg1) {

										}
									});

					alertbox.show();

				}

			} else {

				if (emailVal.getText().toString().trim().equals("")) {

					alertUtil.alertUtil(this,"E-Mail ID: The required field is empty.");
					emailVal.requestFocus();
					return;

				}
				if (!emailVal.getText().toString().trim().equals("")
						&& !utils.isValidEmail(emailVal.getText().toString()
								.trim())) {

					alertUtil.alertUtil(this,"E-Mail ID: Invalid e-mail address format.");
					emailVal.requestFocus();
					return;
				}

				// With submitClick false, the row checks and the at-least-one rule are skipped, so
				// this returns true whenever building the request does not throw.
				if (genrtInputForUpdtAndDel(submitClick, deletClick)) {

					AlertDialog.Builder alertbox = new AlertDialog.Builder(this);

					alertbox.setCancelable(false);
					alertbox
							.setMessage("You are about to delete your Auto-Pay by Credit Card Profile. Do you want to do this?");

					alertbox.setNeutralButton("OK",	new DialogInterface.OnClickListener() {
										
										public void onClick(
												DialogInterface arg0,
												int arg1) {
											new AutoPayServices(
													AutoPayCreditCrdUI.this,
													intntValues).execute();

										}
									});

					alertbox.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
										
										public void onClick(	DialogInterface arg0,int arg1) {

										}
									});

					alertbox.show();

				}

			}
		

		} catch (Exception e) {

		}

	}

	/**
	 * Accepts only a date strictly after today. monthOfYear is 0-based like Calendar.MONTH, so it
	 * is compared directly and shown plus one. For example, monthOfYear 4 and day 7 give "05/07/"
	 * followed by the year. Today or any earlier date gives an alert and leaves the field
	 * unchanged.
	 */
	private DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker view, int yr, int monthOfYear,
				int dayOfMonth) {

			Calendar cal = new GregorianCalendar();

			int Eyear = cal.get(Calendar.YEAR);
			int Emonth = cal.get(Calendar.MONTH);
			int Eday = cal.get(Calendar.DAY_OF_MONTH);

			if (yr > Eyear
					|| (yr == Eyear && monthOfYear > Emonth)
					|| (yr == Eyear && Emonth == monthOfYear && dayOfMonth > Eday)) {
				endngDate.setEnabled(true);
				String month, day;

				if (monthOfYear + 1 <= 9) {
					month = "0" + (String.valueOf(monthOfYear + 1));

				} else {
					month = String.valueOf(monthOfYear + 1);
				}

				if (dayOfMonth <= 9) {

					day = "0" + (String.valueOf(dayOfMonth));

				} else {
					day = String.valueOf(dayOfMonth);

				}

				endngDate.setText(month + "/" + day + "/" + yr);
				
				endngDate.setEnabled(false);
				
			} else {

				alertUtil.alertUtil(AutoPayCreditCrdUI.this,	"Ending Date: The ending date cannot be in the past.");
				endngDate.requestFocus();

			}
		}
	};

	/**
	 * The Activity caches a managed dialog per id after it is first created, so the picker's
	 * starting date is the date when it was first built.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {

		Dialog dialog = null;

		// get a calendar object with the current date

		final Calendar cal = Calendar.getInstance();

		// get the current year, month & day

		year = cal.get(Calendar.YEAR);
		month = cal.get(Calendar.MONTH);
		day = cal.get(Calendar.DAY_OF_MONTH);
		switch (id) {
		case SHOW_DATE_PICK:

			dialog = new DatePickerDialog(this, dateListener, year, month, day);
			break;
		}
		return dialog;
	}

	/**
	 * Rejects an expiry month earlier than the current one, but only in the current year.
	 * Calendar.MONTH is 0-based, hence the +1. In March (MONTH 2), "02" with the current year is
	 * invalid, "02" with any other year is valid, and "03" is valid with any year. Non-numeric
	 * input makes parseInt throw, which returns false.
	 */
	public boolean isValidDate(String expmonth, String expyear) {

		boolean valid = false;

		try {

			Calendar cal = new GregorianCalendar();
			int crntMonth = cal.get(Calendar.MONTH);
			int crnYear = cal.get(Calendar.YEAR);

			int expint = Integer.parseInt(expmonth);
			int expint2 = Integer.parseInt(expyear);

			if (expint < crntMonth + 1) {

				if (expint2 != crnYear) {

					valid = true;

				}

			} else {

				valid = true;

			}

		} catch (Exception e) {

		}

		return valid;

	}

	/**
	 * Maps the selected card name, compared case-insensitively, to codes 1 to 4. "Select" or any
	 * other name gives 0.
	 */
	private int getCardIndex() {
		int type = 0;
		if (cardType.getSelectedItem().toString().equalsIgnoreCase("Visa"))
			type = VISA;
		else if (cardType.getSelectedItem().toString().equalsIgnoreCase(
				"Master"))
			type = MASTER;
		else if (cardType.getSelectedItem().toString().equalsIgnoreCase(
				"Discover"))
			type = DISCOVER;
		else if (cardType.getSelectedItem().toString().equalsIgnoreCase(
				"American Express"))
			type = AMERICAN;
		return type;
	}

	/**
	 * Checks length and leading digits for the currently selected type. Code 1 needs 13 to 16
	 * digits starting with 4. Code 2 needs 16 digits starting 51 to 55. Code 3 needs 16 digits
	 * starting 6011. Code 4 needs 15 digits starting 34 or 37. Type 0 gives false. A non-digit
	 * prefix makes parseInt throw into CCValidations, whose catch ends the check without an alert.
	 */
	private boolean isValidCCNo(String number, int type) {
		boolean valid = true;
		boolean ret = false;

		switch (getCardIndex()) {
		case VISA:
			valid = (number.length() >= 13 && number.length() <= 16 && Integer
					.parseInt(number.substring(0, 1)) == 4) ? true : false;
			break;
		case MASTER:
			valid = (number.length() == 16
					&& Integer.parseInt(number.substring(0, 2)) >= 51 && Integer
					.parseInt(number.substring(0, 2)) <= 55) ? true : false;
			break;
		case DISCOVER:
			valid = (number.length() == 16 && Integer.parseInt(number
					.substring(0, 4)) == 6011) ? true : false;
			break;
		case AMERICAN:
			valid = (number.length() == 15 && (Integer.parseInt(number
					.substring(0, 2)) == 34 || Integer.parseInt(number
					.substring(0, 2)) == 37)) ? true : false;
			break;
		default:
			valid = ret;
			break;
		}
		return valid;
	}

	/**
	 * Appends one <Account> element per list row to input and, on submit, checks each row and
	 * fills the static addedActs and rmvdActs lists, which are reset on every call. input must
	 * already exist, as genrtInputForUpdtAndDel arranges. A failing row alerts, sets dontUPdate
	 * and returns, leaving later rows unwritten.
	 */
	public void getAutoPayListData(boolean submitClick) {

		AutoPayServices.addedActs = new ArrayList<String>();
		AutoPayServices.rmvdActs = new ArrayList<String>();

		dontUPdate = false;

		checkedBals = new boolean[autoPayList.getAdapter().getCount()];

		for (int i = 0; i < autoPayList.getAdapter().getCount(); i++) {

			// getChildAt returns only rows the list has laid out, and row i here is assumed to
			// match adapter position i.
			View autoPayItem = autoPayList.getChildAt(i);
			EditText maxAmounttoPay = null;
			
			// In Parm36 mode the row has no max amount field, so the saved AutoPayMaxAmt is sent
			// instead.
			if(Data.Account.INT_COOPPARM_36!=1){
				
				maxAmounttoPay = (EditText) autoPayItem.findViewById(R.id.maxamounttopay);
				
			}
			
			CheckBox check = (CheckBox) autoPayItem.findViewById(R.id.bcheck);
			Spinner autoPayDate = (Spinner) autoPayItem
					.findViewById(R.id.autopaydate);

			HashMap<String, String> autoPayItemMap = autoPayListParsedVals
					.get(i);

			input.append("<Account>" + "<MbrSep>"
					+ autoPayItemMap.get("account") + "</MbrSep>");

			if (autoPayDate.getSelectedItemPosition() <= 0) {

				input.append("<AutoPayDate></AutoPayDate>");

			} else {

				input.append("<AutoPayDate>"
						+ autoPayDate.getSelectedItem().toString()
						+ "</AutoPayDate>");

			}
			
			
			if(Data.Account.INT_COOPPARM_36!=1){
			
				input.append("<AmountToPay>" + maxAmounttoPay.getText().toString()
					+ "</AmountToPay>");
			
			}else{
				
				input.append("<AmountToPay>" + autoPayItemMap.get("AutoPayMaxAmt")
						+ "</AmountToPay>");
				
			}

			input.append("<StatusFlag>" + autoPayItemMap.get("statusFlag")
					+ "</StatusFlag>");

			if (check.isChecked()) {

				input.append("<isChecked>1</isChecked>");
				checkedBals[i] = true;

			} else {

				input.append("<isChecked>0</isChecked>");
				checkedBals[i] = false;

			}

			input.append("</Account>");

			if (submitClick) {

				// An enrolled row (statusFlag 1) whose status contains "ppm", in any case, blocks
				// the update.
				if (Integer.parseInt(autoPayItemMap.get("statusFlag")) == 1
						&&autoPayItemMap.get("status").toLowerCase().contains("ppm")) {

					alertUtil.alertUtil(this, "AutoPay not allowed on this account. ");
					dontUPdate = true;
					return;

				}

				if (check.isChecked()
						&& autoPayDate.getSelectedItemPosition() <= 0) {

					alertUtil.alertUtil(this, "You must select a pay date. ");
					dontUPdate = true;
					return;

				}

				// A row checked before but unchecked now goes to rmvdActs. A row unchecked before
				// but checked now goes to addedActs. An unchanged row goes to neither.
				if (AutoPayListAdapter.orignlChecks[i] != checkedBals[i]) {

					if (AutoPayListAdapter.orignlChecks[i] && !checkedBals[i]) {

						AutoPayServices.rmvdActs.add(autoPayItemMap.get(
								"account").toString());

					}

				}

				if (AutoPayListAdapter.orignlChecks[i] != checkedBals[i]) {

					if (!AutoPayListAdapter.orignlChecks[i] && checkedBals[i]) {

						AutoPayServices.addedActs.add(autoPayItemMap.get(
								"account").toString());

					}

				}

			}

		}

	}

	/**
	 * Returns true when any nonblank saved field differs from the form, which means a masked
	 * number must be re-entered. The year is compared in two-digit form through getExpDate, the
	 * zip with its dash removed against zip1+zip2, and the type as "0" plus getCardType, so a
	 * saved "02" matches code 2. Blank saved fields never force re-entry.
	 */
	boolean isNeedtoReEntrCCNo() {

		if (!autoPayMap.get("CreditCardName").trim().equals("")
				&& !autoPayMap.get("CreditCardName").trim().equals(
						nameOnCCrd.getText().toString())) {

			return true;

		}

		if (!autoPayMap.get("CreditCardNumber").trim().equals("")
				&& !autoPayMap.get("CreditCardNumber").trim().equals(
						CCNo.getText().toString())) {

			return true;

		}

		if (!autoPayMap.get("CreditCardExpYear").trim().equals("")
				&& !autoPayMap.get("CreditCardExpYear").trim().equals(
						getExpDate("year"))) {

			return true;

		}

		if (!autoPayMap.get("CreditCardExpMonth").trim().equals("")
				&& !autoPayMap.get("CreditCardExpMonth").trim().equals(
						getExpDate("month"))) {

			return true;

		}

		if (!autoPayMap.get("CreditCardZip").trim().equals("")
				&& !autoPayMap.get("CreditCardZip").replace("-", "").trim()
						.replace("-", "").equals(
								zip1.getText().toString()
										+ zip2.getText().toString())) {

			return true;

		}

		if (!autoPayMap.get("CreditCardType").trim().equals("")
				&& !autoPayMap.get("CreditCardType").trim().equals(
						"0" + String.valueOf(getCardType()))) {

			return true;

		}

		return false;
	}

	/**
	 * A four-character year such as "20XY" is returned as "XY". Other year lengths and the month
	 * are returned as selected.
	 */
	String getExpDate(String type) {

		if (type.equals("year")) {

			if (expYear.getSelectedItem().toString().length() == 4) {

				return expYear.getSelectedItem().toString().substring(2, 4);

			} else {

				return expYear.getSelectedItem().toString();

			}

		} else {

			return expMonth.getSelectedItem().toString();

		}

	}

	int getCardType() {

		if (getCardIndex() <= 0) {

			return 0;

		} else {

			// The card type code is the position of the selected name in Data.Account.cardTypes,
			// or in the default list when that is null, so that list's order sets the code sent
			// to the server.
			if (Data.Account.cardTypes == null) {
				return getCardIndex();
			}
			return Data.Account.cardTypes.indexOf(cardType.getSelectedItem());

		}

	}

	/**
	 * An earlier submit or delete left its method in the shared map, so the fetch method is set
	 * again here and the row list cleared before refetching.
	 */
	@Override
	public void onResume() {

		super.onResume();

		if (onCreateCalled) {

			intntValues.put("method", "GetAutoPayDataByType");
			intntValues.put("payType", "CC");
			autoPayListParsedVals = new ArrayList<HashMap<String, String>>();

			new setDataForUI(this, intntValues).execute(0);

		}

	}

	/**
	 * Selects the spinner entry for the saved type code by the digit it contains. For example,
	 * "01" contains 1 and selects the code 1 name. Digits are tested from 1 upward, names are
	 * matched case-insensitively among the adapter items, and an unmatched code leaves the
	 * selection unchanged.
	 */
	void setCardType() {

		try {

			if (autoPayMap.get("CreditCardType").contains("1")) {

				for (int i = 0; i < cardsAdptr.getCount(); i++) {

					if ("Visa"
							.equalsIgnoreCase(cardsAdptr.getItem(i).toString())) {

						cardType.setSelection(i);

					}

				}

			} else if (autoPayMap.get("CreditCardType").contains("2")) {

				for (int i = 0; i < cardsAdptr.getCount(); i++) {

					if ("Master"
							.equalsIgnoreCase(cardsAdptr.getItem(i).toString())) {

						cardType.setSelection(i);

					}

				}

			} else if (autoPayMap.get("CreditCardType").contains("3")) {

				for (int i = 0; i < cardsAdptr.getCount(); i++) {

					if ("Discover"
							.equalsIgnoreCase(cardsAdptr.getItem(i).toString())) {

						cardType.setSelection(i);

					}

				}

			} else if (autoPayMap.get("CreditCardType").contains("4")) {

				for (int i = 0; i < cardsAdptr.getCount(); i++) {

					if ("American Express".equalsIgnoreCase(cardsAdptr
							.getItem(i).toString())) {

						cardType.setSelection(i);

					}

				}

			}

		} catch (Exception e) {

		}

	}

	/**
	 * Builds the full request XML in a new input buffer: the card fields, end date, e-mail and
	 * Parm36, then the accounts from getAutoPayListData. The method and inputData are written to
	 * intntValues before the at-least-one test, so the map is updated even when false is returned.
	 * It returns false only on submit with no checked row.
	 */
	boolean genrtInputForUpdtAndDel(boolean submitClick, boolean deletClick) {

		// The member number is the part of mbrsep before the first "-".
		String[] accno = mbrsep.split("-");
		
		input = new StringBuffer();

		input.append("<data><CCDetls><MemberNumber>" + accno[0]
				+ "</MemberNumber>");
		input.append("<CreditCardNumber>" + CCNo.getText().toString()
				+ "</CreditCardNumber>");
		input.append("<CreditCardType>" + String.valueOf(getCardType())
				+ "</CreditCardType>");
		input.append("<CreditCardName><![CDATA["
				+ nameOnCCrd.getText().toString() + "]]></CreditCardName>");
		// Every "20" is removed from the selected year and the month is appended, so YYYY and MM
		// give YYMM.
		input.append("<CreditCardExpDate>"
				+ expYear.getSelectedItem().toString().replace("20", "")
				+ expMonth.getSelectedItem().toString() + "</CreditCardExpDate>");
		input.append("<CreditCardZip>" + zip1.getText().toString()
				+ zip2.getText().toString() + "</CreditCardZip>");
		input.append("<CreditCardCVV2>" + securityCode.getText().toString()
				+ "</CreditCardCVV2>");

		// "MM/DD/YYYY" becomes MMDDYY, and a two-digit year is kept as given. Text without a
		// slash, normally empty, is sent as it is.
		if (endngDate.getText().toString().contains("/")) {
			
			try{
			
			String[] dates = endngDate.getText().toString().split("/");
			
			if(dates[2].length()==2){
			
				input.append("<EndDate>" + dates[0] + dates[1] + dates[2]+ "</EndDate>");
				
			}else if(dates[2].length()==4){
				
				
				input.append("<EndDate>" + dates[0] + dates[1] + dates[2].substring(2, 4) + "</EndDate>");
			}
			
			}catch(Exception exc){
				
			}

		} else {

			input.append("<EndDate>"
					+ endngDate.getText().toString().replace("/", "")
					+ "</EndDate>");

		}

		input.append("<EmailAddress>" + emailVal.getText().toString() + "</EmailAddress>");
		
		input.append("<Parm36>" + Data.Account.INT_COOPPARM_36+ "</Parm36></CCDetls>");

		input.append("<Accounts>");
		getAutoPayListData(submitClick);
		input.append("</Accounts>");
		input.append("</data>");

		if (submitClick) {

			intntValues.put("method", "UpdateAutoPayByType");

		} else if (deletClick) {

			intntValues.put("method", "DeleteAutoPayByType");

		}

		intntValues.put("payType", "CC");
		intntValues.put("inputData", input.toString());

		boolean atleastOneChecked = false;

		// Reduces to whether any row is checked. A single row uses its own value, and longer
		// arrays are ORed pairwise by the loop. For example, [false,false,true] gives false at
		// i=0, then true at i=1 from checkedBals[2]. An empty array leaves it false.
		if (checkedBals.length == 1) {

			atleastOneChecked = checkedBals[0];

		} else {

			for (int i = 0; i < checkedBals.length - 1; i++) {

				if (i == 0) {

					if (!((checkedBals[i] == true) || (checkedBals[i + 1] == true))) {

						atleastOneChecked = false;

					} else {

						atleastOneChecked = true;

					}

				} else {

					if (atleastOneChecked == false
							&& (checkedBals[i + 1] == false)) {

						atleastOneChecked = false;

					} else {

						atleastOneChecked = true;

					}

				}

			}

		}

		if (!atleastOneChecked && submitClick) {

			alertUtil.alertUtil(this, "You must select at least one account for Auto-Pay.");
			return false;

		}

		return true;

	}
	
	/**
	 * Reads the saved locations and profile name from the default SharedPreferences and shares
	 * them with CountTimer and Data.Account. When locations are saved, callGetLocation keeps its
	 * current value; when none are saved, it is forced to true. The intntValues and preference
	 * references are also copied into the superclass fields.
	 */
	void createPrefObj() {

		try {

			app_Preferences = PreferenceManager.getDefaultSharedPreferences(this);
			setLocations = app_Preferences.getString("prefLocations", null);
			setProfile = app_Preferences.getString("ProfileName", null);
			
			if(setLocations!=null){
				
				Data.Account.locationDetails = setLocations;
				
				if (Data.Account.callGetLocation) {

					Data.Account.callGetLocation = true;

				} else {
					
					Data.Account.callGetLocation = false;

				}
				
			}else{
				
				Data.Account.callGetLocation = true;
				
			}

			super.intntValues = intntValues;
			super.app_Preferences = app_Preferences;
			CountTimer.setLocations = setLocations;

		} catch (Exception e) {

		}

	}

	/**
	 * Applies only to a single-row list whose row has statusFlag 3. singleEditShown keeps the
	 * alert and button hiding to once per activity instance, even though every refetch calls this
	 * method again.
	 */
	void checkAndShowEdit() {
		
		try{
		
		if (autoPayListParsedVals.size() == 1) {
			
			HashMap<String, String> rowData = autoPayListParsedVals.get(0);
			
			if (Integer.parseInt(rowData.get("statusFlag")) == 3 &&
					!singleEditShown) {
				
				alertUtil.alertUtil(this,	"Account " + rowData.get("account")
								+ " is paid by draft. AutoPay is not allowed.");
				submit.setVisibility(View.GONE);
				delete.setVisibility(View.GONE);
				
				singleEditShown = true;
			}
		}
		
		}catch(Exception exc){
			
		}

	}

}
