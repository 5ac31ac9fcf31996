/*
 * Runs the e-check payment screen. It loads the payer's stored e-check profile and fee settings,
 * fills and validates a payer and bank form, asks the server for the convenience fee on the chosen
 * amounts, and submits the payment. The taskProfiles AsyncTask performs both lookups: the
 * mainthread flag selects the profile call, while selectedacc together with selectedxmlString
 * selects the fee call. Its onPostExecute chains profile loading, getAmount and getConvFee, so a
 * fee lookup follows the profile. The selected accounts come from the shared Data.Account tables
 * and are copied into the parallel Acc*List arrays, which the multi-account popup, the fee request
 * and gnrtAcctsToPay all read and write. The submit handler checks the fields in a fixed order,
 * then a confirmation dialog starts taskDoSomething, which sends the encrypted payment and opens
 * the receipt screen on approval.
 */
package com.telvonex.smartapps;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.telvonex.smartapps.actvtmangngservs.CountTimer;
import com.telvonex.smartapps.cryptingUtil.CryptingUtil;
import com.telvonex.smartapps.network.ServiceConnection;
import com.telvonex.smartapps.util.AlertBoxes;
import com.telvonex.smartapps.util.DecimalDigitsInputFilter;
import com.telvonex.smartapps.util.OnProgrsBakgrndProcess;
import com.telvonex.smartapps.util.UtilMethods;

import java.io.StringReader;
import java.lang.reflect.Array;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Set;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Extends CountTimer and hands it the account context in two ways: through CountTimer's static
 * fields and through the instance fields intntValues and app_Preferences. onCreate sets all of
 * these before any task starts.
 */
public class ECheck extends CountTimer {
	static final int end = 1;
	static final int start = 0;
	EditText fname;
	EditText lname;
	EditText dob;
	EditText tel1, tel2, tel3;
	EditText cname;
	EditText dlic;
	EditText ssn1, ssn2, ssn3;
	EditText address;
	EditText city;
	EditText zip1, zip2;
	EditText bankrno;
	EditText bankaccno;
	EditText amt;
	TextView mpayamount;
	private EditText date;
	public String cName, Dob, Address, City;
	public String Email;
	RadioButton checking;
	Dialog myDialog;
	EditText mname, email;
	boolean rbutton1 = false;
	TextView mconfee;
	TextView mamt;
	public String bankAccno;
	public String bankRno;
	RadioButton savings;
	RadioButton donotcreate;
	RadioButton create;
	Button button24Prmtr;
	Spinner s, s1, s2, s3;
	public StringBuffer SSN;
	public StringBuffer telephone;
	String telephone1;
	public String Tel1, Tel2, Tel3;
	public String Zip1 , Zip2;
	public StringBuffer zipAll;
	String zipAll1;
	public String Ssn1, Ssn2, Ssn3;
	public String fName;
	public String lName;
	public String dLic;
	public String mName;
	TextView accountType;
	private Button datebutton;
	Button process,  backbuttonconv0;
	String accno;
	TextView accountText;
	boolean showConErr = false;
	String account = null;
	String accL = null;
	String payaccount = null;
	String paystatus = null;
	String amountsFromConv = null;
	/**
	 * Filled by the fee lookup in taskProfiles. Index 0 holds totalAmount, index 1 ConvFee and
	 * index 2 PayAmount. getSelectedConvFee copies them to the amount, fee and total fields, and
	 * chargealert2 reads index 1 to decide whether a fee notice is shown.
	 */
	String[] payValues = null;
	String payamt;
	ListView myListView;
	Button multiple, backbutton;
	/**
	 * Maps each account number to the amount EditText of its row in the multi-account popup.
	 * getView puts the row's field here, so a redrawn row replaces the older entry for the same
	 * account.
	 */
	HashMap<String, EditText> listOfPayments;
	/**
	 * Maps account number to amount text. It is seeded at the end of onCreate from
	 * Data.Account.accountname and rewritten with the normalized text whenever popup rows are
	 * reformatted.
	 */
	HashMap<String, String> listOfPaymentsOrginl;
	String mbrsep = null;
	int pos;
	/**
	 * Selects which server call taskProfiles makes. True means the profile lookup; false, with
	 * selectedacc and selectedxmlString set, means the fee lookup. onCreate sets it before the
	 * first task, and getConvFee clears it before starting the next one.
	 */
	boolean mainthread = false;
	boolean selectedacc = false;
	TextView dollarAmount;
	String payeditammount = null;
	EditText confee;
	EditText payamount;
	String conf1;
	String amount = null;
	TextView convFeeText;
	TextView dollarConv;
	TextView amountLabel;
	/**
	 * Holds one row per data element of the profile XML, with columns in the order of the tag
	 * names listed in getECheckProfile. Only row 0 is read back into the form.
	 */
	String[][] ECheckProfileData = null;
	boolean errHandling = false;
	int buttonlength;
	String errMessage;
	String SSN1 = null;
	int noOfaccounts = 0;
	String suffix;
	String state;
	String dlicstate;
	String countryCode;
	boolean single = false;
	protected static AlertDialog.Builder alertbox = null;
	protected static AlertDialog.Builder alertbox1 = null;
	String selectedxmlString = null;
	String xmlslectedECPay;
	SharedPreferences app_Preferences;
	public String setLocations;
	/**
	 * False when application setting [0][10] contains 0. In that case date of birth, driver's
	 * license and SSN are hidden, most of them are blanked on submit, and their checks are skipped
	 * by validation.
	 */
	boolean showDDDS = true;
	boolean reenterAccountNo = false;
	int arrayLength = 0;
	String rbutton = null;
	/**
	 * AccnoList, AccbalList, AccdateList, AccbalAccList and AccstatusList are parallel arrays over
	 * the selected accounts. getAmount packs them from index 0 to arrayLength - 1; slots past
	 * arrayLength stay null.
	 */
	String[] AccnoList = null;
	String[] AccbalList = null;
	String[] AccdateList = null;
	/**
	 * Holds the amount to pay per selected account. It is kept without commas where first built,
	 * but popup edits and the done button overwrite it with formatted text, which is why every
	 * reader strips commas before parsing.
	 */
	String[] AccbalAccList = null;
	String[] AccstatusList = null;
	double AccTotal = 0;
	double cal;
	private int mYear;
	private int mMonth;
	private int mDay;
	Timer mTimerSeconds;
	String[][] Fee = null;
	/**
	 * Upper limit on a payment total, read from AdditionalSettings in the profile XML. It becomes
	 * "0" when that element is missing, and then any positive total in the popup fails the maximum
	 * check.
	 */
	String MaxECheckPayment = null;
	String shareamt;
	StringBuffer checkedacc;
	int accountToDis = 0;
	/**
	 * Working amount for the single-account case. getChangeBalance shows it in the popup total,
	 * row edits replace it, and both getConvFee and the fee task reset it to amount.
	 */
	String amountdup = null;
	DecimalFormat formatter;
	/**
	 * Receives the date picked in the dialog that onCreateDialog builds and stores it.
	 * updateDisplay then writes it into the date-of-birth field; getAmount disables that field for
	 * typing, so the picker is how it gets filled.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDisplay();
		}
	};
	/**
	 * Shared by the driver's license state spinner and the state spinner. getECheckProfile looks
	 * up a stored code's index here to preselect both. Index 0 is a blank entry, which validation
	 * treats as nothing chosen.
	 */
	String[] stateCodes = { " ", "AA", "AB", "AE", "AK", "AL", "AP", "AR",
			"AS", "AZ", "BC", "CA", "CO", "CT", "DC", "DE", "FL", "GA",
			"GU", "HI", "IA", "ID", "IL", "IN", "KS", "KY", "LA",
			"MA", "MB", "MD", "ME", "MI", "MN", "MO", "MS", "MT", "NB",
			"NC", "ND", "NE", "NF", "NH", "NJ", "NM", "NS", "NT", "NV",
			"NY", "OH", "OK", "ON", "OR", "PA", "PE", "PQ", "PR", "RI",
			"SC", "SD", "SK", "TN", "TX", "UT", "VA", "VI", "VT", "WA",
			"WI", "WV", "WY" };
	/**
	 * Display names shown in the spinner. The code at the same index in countryCodes1 is what gets
	 * sent; for example, the entry Canada at index 2 is sent as CN.
	 */
	String[] countryCodes = { " ", "USA", "Canada", "Mexico" };
	String[] countryCodes1 = { " ", "US", "CN", "MX" };
	String[] array_spinner = { " ", "Jr", "Sr", "I", "II", "III", "IV", "V",
			"VI", "VII", "VIII", "IX" };
	/**
	 * Both calendars are set with the month number one past the Calendar month index, in
	 * updateDisplay and in the submit age check, so the two stay comparable with each other.
	 */
	Calendar calendar1 = Calendar.getInstance();
	Calendar calendar2 = Calendar.getInstance();
	
	boolean version = false;
	HashMap<String, Object> intntValues;
	EditText amountText;
	
	/**
	 * The masked account text shown from the profile. Submit compares the field's text with it to
	 * tell whether the masked value was edited.
	 */
	String tempBnkActNo = null;
	/**
	 * The three stored SSN parts. The form shows *** and ** in place of the first two and the last
	 * part as is; submit puts css1 and css2 back wherever the masks remain.
	 */
	String css3, css2, css1;
	String checkSSN;
	boolean chgFlag = false;	
	String bankAccnoTmp = null;
	
	/**
	 * The full stored bank account number. It is sent in place of the field text when that text
	 * still contains a mask star.
	 */
	String caccno;
	String baccno;
	/**
	 * Snapshot of the profile values as loaded, kept in the same forms that submit builds (phone
	 * and zip without dashes). Submit compares them field by field to decide whether a masked
	 * account number must be typed in full.
	 */
	String bfname, blname, btel, bdlic, bdlicst, baddr, bcity, bstate, bzip, bctry, brno, bacctype, bdob;
	public boolean convFeeCalld = false;
	public boolean invalidDate = false;
	boolean convErr = false;
	String enaccno, enss1, enss2, exp2;

	/**
	 * Reads the launching extras, installs a crash handler, binds the form, wires the spinners,
	 * date picker, multi-account popup and submit button, and starts the profile lookup. The task
	 * is started before most views are bound. This works because its results are applied in
	 * onPostExecute on this same thread, after onCreate returns.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
	  	super.onCreate(savedInstanceState);

		// On osVersion below 3 the title bar is hidden. requestWindowFeature has to be called
		// before setContentView.
		if (Data.Account.osVersion < 3) {
			this.requestWindowFeature(Window.FEATURE_NO_TITLE); // Hide the
																// title bar
		}
		setContentView(R.layout.echeck);
		
		Data.Account.currentActivity  =5;
		
		try {
			
			// Without extras, account, amount and the other values stay null and pos stays 0. A
			// null account later makes getAmount treat the screen as a single account at pos.
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				account = extras.getString("Account");
				amount = extras.getString("Amount");
				pos = extras.getInt("position");
				mbrsep = extras.getString("mbrsep");
				accL = extras.getString("AccountList");
				accno = extras.getString("accno");
			}
			
			System.out.println("111111 accno : " + accno);
			
			// The same context goes to CountTimer's static fields here and, through intntValues,
			// to its instance fields a few steps below.
			CountTimer.accL = accL;
			CountTimer.accno = accno;
			CountTimer.mbrsep = mbrsep;
			CountTimer.pos = pos;
			listOfPayments = new HashMap<String, EditText>();
			listOfPaymentsOrginl = new HashMap<String, String>();
			intntValues = new HashMap<String, Object>();
			

			intntValues.put("accL", accL);
			intntValues.put("accno", accno);
			intntValues.put("mbrsep", mbrsep);
			intntValues.put("pos", pos);
			

			app_Preferences = PreferenceManager.getDefaultSharedPreferences(this);
			setLocations = app_Preferences.getString("prefLocations", null);
			
			super.intntValues = intntValues;
			super.app_Preferences = app_Preferences;
			
			CountTimer.setLocations = setLocations;
								
			formatter = UtilMethods.getFormatter();
			
			// Replaces the current thread's uncaught exception handler. On a crash, the report is
			// sent to the server's SendStacktrace call together with mbrsep, and a dialog then
			// ends the process.
			Thread.currentThread().setUncaughtExceptionHandler(
					new Thread.UncaughtExceptionHandler() {
						@Override
						public void uncaughtException(Thread thread,
								final Throwable ex) {
							new Thread() {
								@Override
								public void run() {
									// Looper.prepare and Looper.loop give this new thread a
									// message queue, so the dialog can be built and shown from it.
									// loop keeps the thread running until OK kills the process.
									Looper.prepare();
									try {
										ServiceConnection client = new ServiceConnection(
												Data.Account.Host, "SendStacktrace",
												"http://tempuri.org/SendStacktrace");
										client.AddParam("strStacktrace",
												 "Account: " + mbrsep + "\n"
														+ "Account Info:"
														+ "\n" + ex.getMessage() + "\n"
														+ Log.getStackTraceString(ex) + "\n"
														+ ex.getClass() + "\n"
														+ ex.toString());
										client.Execute();
										client.getResponse();

									} catch (Exception ae) {
										// A failed report is recorded in errHandling and
										// errMessage, and the closing dialog is still shown.
										errHandling = true;
										errMessage = ae.getMessage();
									}
									AlertDialog.Builder alertbox = new AlertDialog.Builder(
											ECheck.this);
									alertbox.setCancelable(false);
									alertbox.setMessage("An unexpected error has occurred. The application will now close.");
									alertbox.setNeutralButton("OK",
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface arg0,
														int arg1) {
													android.os.Process.killProcess(android.os.Process.myPid());
													System.exit(10);
												}
											});
									alertbox.show();
									Looper.loop();
								}
							}.start();
						}
					});
			// mainthread true makes this first taskProfiles run fetch the profile. Its
			// onPostExecute then calls getECheckProfile and getAmount, and getAmount starts the
			// fee lookup.
			mainthread = true;
			new taskProfiles().execute((long) 0);
			backbutton = (Button) findViewById(R.id.backbutton);
			backbuttonconv0 = (Button) findViewById(R.id.backbuttonconv);
			backbuttonconv0.setVisibility(View.GONE);
			
			multiple = (Button) findViewById(R.id.accountbutton);			
			multiple.setVisibility(Button.INVISIBLE);
			amountLabel = (TextView) findViewById(R.id.amount);
			dollarAmount = (TextView) findViewById(R.id.dollarAmount);
			convFeeText = (TextView) findViewById(R.id.conveniencefee);
			dollarConv = (TextView) findViewById(R.id.dollarConv);
			confee = (EditText) findViewById(R.id.conveniencefee1);
			payamount = (EditText) findViewById(R.id.paymentamount1);
			process = (Button) findViewById(R.id.submit);			
			fname = (EditText) findViewById(R.id.firstname1);
			lname = (EditText) findViewById(R.id.lastname1);
			mname = (EditText) findViewById(R.id.middlename1);
			dob = (EditText) findViewById(R.id.dob1);
			tel1 = (EditText) findViewById(R.id.telephone1);
			tel2 = (EditText) findViewById(R.id.telephone2);
			tel3 = (EditText) findViewById(R.id.telephone3);
			cname = (EditText) findViewById(R.id.comapanyname1);
			dlic = (EditText) findViewById(R.id.driverlic1);
			ssn1 = (EditText) findViewById(R.id.ssn1);
			ssn2 = (EditText) findViewById(R.id.ssn2);
			ssn3 = (EditText) findViewById(R.id.ssn3);
			address = (EditText) findViewById(R.id.address1);
			city = (EditText) findViewById(R.id.city1);
			zip1 = (EditText) findViewById(R.id.zip1);
			zip2 = (EditText) findViewById(R.id.zip2);
			email = (EditText) findViewById(R.id.email1);			
			bankrno = (EditText) findViewById(R.id.bankrno1);
			bankaccno = (EditText) findViewById(R.id.bankaccno1);
			checking = (RadioButton) findViewById(R.id.checking);
			savings = (RadioButton) findViewById(R.id.savings);
			create = (RadioButton) findViewById(R.id.create);
			donotcreate = (RadioButton) findViewById(R.id.donotcreate);
			accountType = (TextView) findViewById(R.id.persondetails);

			button24Prmtr = (Button) findViewById(R.id.backbuttonfor24Prmtr);
			button24Prmtr.setVisibility(View.GONE);
			
			//Gets the width of the display
			int width = getWindowManager().getDefaultDisplay().getWidth();
			try {
				tel1.addTextChangedListener(new UtilMethods.phoneNumberTextWatcher(tel1, tel2));
				tel2.addTextChangedListener(new UtilMethods.phoneNumberTextWatcher(tel2, tel3));
			} catch(Exception ae) {
			
			}

			InputFilter filter = new InputFilter() {
				public CharSequence filter(CharSequence source, int start,
						int end, Spanned dest, int dstart, int dend) {
					for (int i = start; i < end; i++) {
						if (!Character.isLetterOrDigit(source.charAt(i))) {
							return "";
						}
					}

					return null;
				}
			};

			accountText = (TextView) findViewById(R.id.account1);
			amountText = (EditText) findViewById(R.id.edittext1);
			// When setting [0][10] contains 0, the identity fields and their labels are hidden,
			// the alternate back button is shown, and the form layout is re-anchored below that
			// button.
			if (Data.Account.AppSettings[0][10].contains("0")) {
				showDDDS = false;
				dob = (EditText) findViewById(R.id.dob1);
				dlic = (EditText) findViewById(R.id.driverlic1);
				ssn1 = (EditText) findViewById(R.id.ssn1);
				ssn2 = (EditText) findViewById(R.id.ssn2);
				ssn3 = (EditText) findViewById(R.id.ssn3);
				s1 = (Spinner) findViewById(R.id.driverlicstate1);				
				datebutton = (Button) findViewById(R.id.datepicker);
				Button background = (Button) findViewById(R.id.backbutton1);
				background.setVisibility(View.GONE);
				
				button24Prmtr.setVisibility(View.VISIBLE);
								
				RelativeLayout Lyt24Prmtr = (RelativeLayout) findViewById(R.id.layoutFr24Prmtr);
				RelativeLayout.LayoutParams layotPrms = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
				layotPrms.addRule(RelativeLayout.BELOW, R.id.backbuttonfor24Prmtr);
				Lyt24Prmtr.setLayoutParams(layotPrms);
								
				TextView t1 = (TextView) findViewById(R.id.dob);
				TextView t2 = (TextView) findViewById(R.id.driverlic);
				TextView t3 = (TextView) findViewById(R.id.driverlicstate);										
				TextView t4 = (TextView) findViewById(R.id.ssn);
				TextView t5 = (TextView) findViewById(R.id.ssndash);
				TextView t6 = (TextView) findViewById(R.id. ssndash1);
				
				t1.setVisibility(View.GONE);
				t2.setVisibility(View.GONE);
				t3.setVisibility(View.GONE);
				t4.setVisibility(View.GONE);
				t5.setVisibility(View.GONE);
				t6.setVisibility(View.GONE);
				
				datebutton.setVisibility(View.GONE);
				dob.setVisibility(View.GONE);
				dlic.setVisibility(View.GONE);
				ssn1.setVisibility(View.GONE);
				ssn2.setVisibility(View.GONE);
				ssn3.setVisibility(View.GONE);
				s1.setVisibility(View.GONE);
				
			}
			// The picker opens on today's date until a date is chosen.
			Calendar c = Calendar.getInstance();
			mYear = c.get(Calendar.YEAR);
			mMonth = c.get(Calendar.MONTH);
			mDay = c.get(Calendar.DAY_OF_MONTH);
			date = (EditText) findViewById(R.id.dob1);
			datebutton = (Button) findViewById(R.id.datepicker);

			// showDialog(0) reaches onCreateDialog, whose case 0 builds the date picker.
			datebutton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showDialog(0);
				}
			});

			s = (Spinner) findViewById(R.id.suffix1);
			s1 = (Spinner) findViewById(R.id.driverlicstate1);
			s2 = (Spinner) findViewById(R.id.state1);
			s3 = (Spinner) findViewById(R.id.countrycode1);

			UtilMethods util = new UtilMethods();
			ArrayAdapter<?> adapter = util.creatSpinAdapter(array_spinner, this);
			ArrayAdapter<?> adapter1 = util.creatSpinAdapter(stateCodes, this);
			ArrayAdapter<?> adapter2 = util.creatSpinAdapter(stateCodes, this);
			ArrayAdapter<?> adapter3 = util.creatSpinAdapter(countryCodes, this);

			s.setAdapter(adapter);
			s1.setAdapter(adapter1);
			s2.setAdapter(adapter2);
			s3.setAdapter(adapter3);
			// Each spinner listener copies the chosen text into a field: suffix, dlicstate, state
			// or countryCode. Submit validation and the payment request read these fields.
			// Selections made by getECheckProfile update them the same way.
			s.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

				public void onItemSelected(AdapterView<?> parent, View view,
						int pos, long id) {
					suffix = parent.getItemAtPosition(pos).toString();
				}

				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});
			s1.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

				public void onItemSelected(AdapterView<?> parent, View view,
						int pos, long id) {
					dlicstate = parent.getItemAtPosition(pos).toString();
				}

				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});

			s2.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

				public void onItemSelected(AdapterView<?> parent, View view,
						int pos, long id) {
					state = parent.getItemAtPosition(pos).toString();
				}

				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});
			s3.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

				public void onItemSelected(AdapterView<?> parent, View view,
						int pos, long id) {
					countryCode = parent.getItemAtPosition(pos).toString();
				}

				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});
			// Opens the popup that lists the selected accounts with editable amounts. Its starting
			// total is the amount field without commas, and amountdup takes the same value for the
			// single-account case.
			multiple.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					try {
						myDialog = new Dialog(ECheck.this);
						myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						myDialog.setContentView(R.layout.popup);
						if (single == true) {
							myDialog.setTitle("Selected Account");
						} else {
							myDialog.setTitle("Selected Accounts");
						}
						myDialog.setCancelable(true);
						Button done = (Button) myDialog.findViewById(R.id.Btn1);
						Button cancel = (Button) myDialog.findViewById(R.id.Btn2);
						mamt = (TextView) myDialog.findViewById(R.id.paymentamount1);
						// A non-numeric amount text makes parseDouble throw here, and the outer
						// catch drops the click without a message.
						String acctosend = amountText.getText().toString().replace(",","");
						mamt.setText(formatter.format(Double
								.parseDouble(acctosend)));
						amountdup = acctosend;
						myListView = (ListView) myDialog
								.findViewById(R.id.accountinfoview);
						// MyCustomAdapter registers each row's field in listOfPayments, which the
						// done button walks below.
						myListView.setAdapter(new MyCustomAdapter());
						myListView.setCacheColorHint(0);
						cancel.setOnClickListener(new View.OnClickListener() {

							public void onClick(View v) {
								myDialog.dismiss();
							}
						});
						done.setOnClickListener(new View.OnClickListener() {
									
							public void onClick(View v) {
								// On osVersion 4.3 and up the rows have no focus-loss handler, so
								// the done button normalizes every registered row itself before
								// totaling.
								if(Data.Account.osVersion >= 4.3) {
									try {
										double[] ds = new double[listOfPaymentsOrginl.size()];
										Set<String> mbrsepsSet = listOfPaymentsOrginl.keySet();
										String[] ss = mbrsepsSet.toArray(new String[0]);									
										
										// Rows are normalized by these rules. Text without a point
										// is read as cents, so 1234 becomes 12.34 before
										// formatting. Text with a point, such as 12.5, is only
										// reformatted. Each result goes back to the row, to
										// listOfPaymentsOrginl and to AccbalAccList at the same
										// index, which lines up because AccnoList and
										// AccbalAccList are packed together.
										for (int m = 0; m < AccnoList.length; m++) {
											if (listOfPayments.containsKey(AccnoList[m])) {
												// An empty field or a lone point counts as 0.00, as on older systems.
												if (listOfPayments.get(AccnoList[m]).getText().toString().equals("")
														|| listOfPayments.get(AccnoList[m]).getText().toString().equals("."))
													listOfPayments.get(AccnoList[m]).setText("0.00");
												if (!listOfPayments.get(AccnoList[m])
														.getText().toString().contains(".")) {
													listOfPayments
															.get(AccnoList[m])
															.setText(
																	formatter
																			.format(Double
																					.parseDouble(listOfPayments
																							.get(AccnoList[m])
																							.getText()
																							.toString()) / 100));
													listOfPaymentsOrginl.put(AccnoList[m],
															listOfPayments	.get(AccnoList[m])
																	.getText().toString());
													AccbalAccList[m] = formatter.format(Double
													.parseDouble(listOfPayments
															.get(AccnoList[m])
															.getText()
															.toString().replace(",","")));
													if (single == true) {
														amountdup = AccbalAccList[m];
													}
												} else {
													listOfPayments
															.get(AccnoList[m])
															.setText(
																	formatter
																			.format(Double
																					.parseDouble(listOfPayments
																							.get(AccnoList[m])
																							.getText()
																							.toString())));
													listOfPaymentsOrginl.put(AccnoList[m],
															listOfPayments.get(AccnoList[m]).getText().toString());
													AccbalAccList[m] = formatter.format(Double
															.parseDouble(listOfPayments
																	.get(AccnoList[m])
																	.getText()
																	.toString().replace(",","")));
													if (single == true) {
														amountdup = AccbalAccList[m];
													}
												}
											}
										}
									} catch (Exception ae) {
									}
								}
								// getChangeBalance rewrites mamt from amountdup or from the sum of
								// AccbalAccList. The limit checks below therefore use the edited
								// amounts, not the popup's opening total.
								getChangeBalance();
								String acctosend = mamt.getText().toString().replace(",", "");
								selectedacc = true;
								StringBuffer xmlBuffer = new StringBuffer();
								StringBuffer xmlBuffer1 = new StringBuffer();
								double greater1 = Double.parseDouble(acctosend);
								double greater2 = Double.parseDouble(MaxECheckPayment);

								// Example: a total of 150.00 against a limit of 100 shows the
								// maximum message, and 0.00 shows the greater-than-zero message.
								// Only a total inside both bounds rebuilds the account XML and
								// fetches fees again.
								if (greater1 > greater2) {
									alertbox = new AlertDialog.Builder(ECheck.this);
									alertbox.setMessage("The maximum E-Check payment amount of $"
											+ MaxECheckPayment
											+ " has been exceeded.\nPlease change the individual payment amounts to smaller values.");
									alertbox.setCancelable(false);
									chargealert();
									mamt.requestFocus();
								} else if (greater1 <= 0) {
									alertbox = new AlertDialog.Builder(ECheck.this);
									alertbox.setMessage("Total Amount should be greater than $0.00.");
									alertbox.setCancelable(false);
									chargealert();
									mamt.requestFocus();
								} else {
									// gnrtAcctsToPay must run before the task, because the task
									// sends selectedxmlString. selectedacc was set above, and
									// mainthread is already false once the first fee lookup has
									// run, so this run takes the fee branch.
									gnrtAcctsToPay(acctosend);
									new taskProfiles().execute((long) 0);
									myDialog.dismiss();
								}
								fname.requestFocus();
							}

							private void chargealert() {
								alertbox.setNeutralButton("OK", new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface arg0,int arg1) {											
									}
								});
								alertbox.show();
							}
						});
						myDialog.show();
					} catch (Exception ae) {
					}
				}
			});
			
			// Reads every field and restores masked values from the profile. Validation runs in a
			// fixed order: the first failure shows one message and focuses its field. Only after
			// all checks pass does the handler move on to fee confirmation.
			process.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					try {
						alertbox = new AlertDialog.Builder(ECheck.this);
						alertbox.setCancelable(false);
						fName = fname.getText().toString().trim();
						// conf1 and payamt come from the fee and total fields that
						// getSelectedConvFee filled, so the confirmation shows the latest fee
						// lookup's figures.
						conf1 = confee.getText().toString().replace(",", "");
						payamt = payamount.getText().toString().replace(",", "");
						lName = lname.getText().toString().trim();
						mName = mname.getText().toString().trim();
						Dob = dob.getText().toString().trim();
						Email = email.getText().toString().trim();
						Tel1 = tel1.getText().toString().trim();
						Tel2 = tel2.getText().toString().trim();
						Tel3 = tel3.getText().toString().trim();
						cName = cname.getText().toString().trim();
						dLic = dlic.getText().toString().trim();
						Ssn1 = ssn1.getText().toString().trim();
						Ssn2 = ssn2.getText().toString().trim();
						Ssn3 = ssn3.getText().toString().trim();
						Address = address.getText().toString().trim();
						City = city.getText().toString().trim();
						Zip1 = zip1.getText().toString().trim();
						Zip2 = zip2.getText().toString().trim();
						
						bankRno = bankrno.getText().toString().trim();
						bankAccno = bankaccno.getText().toString().trim();
												
						chgFlag = false;
						
						bankAccnoTmp = bankAccno;
						
						// A star means the field still shows the masked profile number, so the
						// stored full number caccno is used instead. The original text stays in
						// bankAccnoTmp for the change check below.
						if(bankAccno.contains("*")){
							bankAccno = caccno;
							reenterAccountNo = true;
						} else {
							reenterAccountNo = false;
						}
												
						// With the identity fields hidden, date of birth, license and license
						// state are blanked before the request is built.
						if (Data.Account.AppSettings[0][10].contains("0")) {
							Dob = "";
							dLic = "";
							dlicstate = "";
							SSN = new StringBuffer();
							SSN.append("");
						}
						int i = 0;
						// Maps the spinner's display name to the code at the same index; for
						// example, USA becomes US. On a second press countryCode already holds the
						// short code, which matches no entry in countryCodes, so it is left as is.
						for (i = 0; i < countryCodes.length; i++){
							if (countryCodes[i].equals(countryCode)) {
								countryCode = countryCodes1[i];
								break;
							}
						}
						// telephone keeps the dashes, as in 555-123-4567, and is what the payment
						// request sends. telephone1 drops them, giving 5551234567, for the empty
						// check and the comparison with btel.
						telephone = new StringBuffer();
						telephone.append(Tel1);
						telephone.append("-");
						telephone.append(Tel2);
						telephone.append("-");
						telephone.append(Tel3);
						telephone1 = telephone.toString();
						telephone1 = telephone1.replace("-", "");
						SSN = new StringBuffer();
						
						// Where a mask remains, the stored part is used. A profile SSN of
						// 111-22-3333 shown as ***, ** and 3333 therefore rebuilds to 111223333.
						if(Ssn1.equals("***")) {
							SSN.append(css1);
						} else {
							SSN.append(Ssn1);
							String s = Ssn1;
						}
						
						if(Ssn2.equals("**")) {
							SSN.append(css2);
						} else {
							SSN.append(Ssn2);
							String s = Ssn2;
						}
						
						SSN.append(Ssn3);						
						String s3 = css3;
						SSN1 = SSN.toString();
						// Set when masked and typed parts are mixed. That happens when the last
						// part changed while *** or ** remains, or when the last part is unchanged
						// but the first two are not both exact masks and still hold a star. Both
						// masks with the stored last part pass, and so do three typed parts with
						// no star.
						boolean checkShowSSN = false;
						if(showDDDS) {
							if(Ssn1.contains("*") || Ssn2.contains("*") || !Ssn3.equals(s3)) {
								if(!Ssn3.equals(s3) && (Ssn1.contains("*") || Ssn2.contains("*"))) {
									checkShowSSN = true;
								} else if(!Ssn3.equals(s3) && Ssn1.contains("*")) {
									checkShowSSN = true;
								} else if(!Ssn3.equals(s3) && Ssn2.contains("*")) {
									checkShowSSN = true;
								} else if((!Ssn1.equals("***") || !Ssn2.equals("**")) && Ssn3.equals(s3)) {
									checkShowSSN = true;
								}
							}
						}
						// Zip becomes 12345-6789, or just 12345 when the extension is empty. The
						// dash is added only when the first part is present.
						zipAll = new StringBuffer();
						zipAll.append(Zip1);
						if (Zip1.length() > 0){
							zipAll.append("-");
						}
						zipAll.append(Zip2);

						shareamt = Data.Account.accountname[pos][6];						
						shareamt = shareamt.trim();
						rbutton = null;
						checkedacc = new StringBuffer();
						// For one account the pay data comes from Data.Account.accountname[pos].
						// For several, the last account with a positive amount in AccbalAccList
						// supplies payaccount and paystatus, and noOfaccounts is incremented for
						// each account with a positive amount.
						if (single == true) {
							noOfaccounts = 1;
							payaccount = Data.Account.accountname[pos][0];
							paystatus = Data.Account.accountname[pos][2];
							payeditammount = amountText.getText().toString().replace(",", "");		
						} else {
							for (i = 0; i < arrayLength; i++) {
								if (Double.parseDouble(AccbalAccList[i].replace(",", "")) > 0) {
									noOfaccounts++;
									payaccount = AccnoList[i];
									paystatus = AccstatusList[i];
									payeditammount = AccbalAccList[i];												
								}
							}
						}

						// The amount field's text, without commas, is the payment amount shown in
						// the confirmation for either case.
						payeditammount = amountText.getText().toString().replace(",", "");

						if (checking.isChecked()) {
							rbutton = "C";
						} else if (savings.isChecked()) {
							rbutton = "S";
						}

						if (create.isChecked()) {
							rbutton1 = true;
						} else if (donotcreate.isChecked()) {
							rbutton1 = false;
						}

						// Computes age in whole years from a date split as month/day/year. A date
						// of birth of 03/15/2000 checked on March 10, 2024 gives a year difference
						// of 24, equal months and a later day of month, so 23. A date after today
						// gives 0, which fails the 16-year check. diffYears also stays 0 for an
						// empty or invalid date, but those are reported first by the earlier
						// checks.
						long diffYears = 0;
						if (Dob != null && Dob.trim().length() >0) {

							if (UtilMethods.dateValidator(Dob)!= true) {
								invalidDate = true;
							} else {
								invalidDate = false;
								Calendar cal = new GregorianCalendar();
								int month = cal.get(Calendar.MONTH);
								int year = cal.get(Calendar.YEAR);
								int day = cal.get(Calendar.DAY_OF_MONTH);

								String[] cal1 = Dob.split("/");
								int cmon = Integer.parseInt(cal1[0]);
								int cday = Integer.parseInt(cal1[1]);
								int cyear = Integer.parseInt(cal1[2]);

								calendar1.set(cyear, cmon, cday);
								calendar2.set(year, month + 1, day);
								if (calendar1.after(calendar2)) {
									diffYears = 0;
								} else {
									int year1 = calendar2.get(Calendar.YEAR);
									int year2 = calendar1.get(Calendar.YEAR);
									int age = year1 - year2;
									int month1 = calendar2.get(Calendar.MONTH);
									int month2 = calendar1.get(Calendar.MONTH);
									if (month2 > month1) {
										age--;
									} else if (month1 == month2) {
										int day1 = calendar2
												.get(Calendar.DAY_OF_MONTH);
										int day2 = calendar1
												.get(Calendar.DAY_OF_MONTH);
										if (day2 > day1) {
											age--;
										}
									}
									diffYears = age;
								}
							}

						}
						// The pattern accepts a local part of word characters, dots and dashes,
						// then one or more dotted labels and a final label of 2 to 10 letters in
						// any case. It is only applied when the field is not empty.
						String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,10}$";
						Pattern pattern = Pattern.compile(expression,Pattern.CASE_INSENSITIVE);
						Matcher matcher = pattern.matcher(Email);
						boolean bo = matcher.matches();
						String amountGreater = amountText.getText().toString().replace(",", "");
						String amountTotalGreater = payamount.getText().toString().replace(",", "");
						// Commas are stripped first because these fields hold formatted amounts. A
						// non-numeric value throws, and the outer catch ends the press without a
						// message.
						double greater = Double.parseDouble(amountGreater);
						double greater1 = Double.parseDouble(amountTotalGreater);
						double greater2 = Double.parseDouble(MaxECheckPayment);
						boolean valsChngd = false;
						UtilMethods util = new UtilMethods();
						// Only the first failing check in this chain shows a message; valsChngd
						// then stops the confirmation step further down. Date of birth, age,
						// license and SSN checks apply only when showDDDS is true.
						if (greater <= 0) {
							alertbox.setMessage("Amount should be greater than $0.00.");
							valsChngd = true;
							chargealert();
							amountText.requestFocus();
						} else if (greater1 > greater2) {
							alertbox.setMessage("The maximum e-check payment amount of $99,999.99 has been exceeded.\nPlease change the individual payment amounts to smaller values.");
							valsChngd = true;
							chargealert();
							amountText.requestFocus();
						} else if (fName.trim().length() <= 0 || fName == null) {
							alertbox.setMessage("First Name: The required field is empty.");
							valsChngd = true;
							chargealert();
							fname.requestFocus();
						} else if (lName.trim().length() <= 0 || lName == null) {
							alertbox.setMessage("Last Name: The required field is empty.");
							valsChngd = true;
							chargealert();
							lname.requestFocus();
						} else if ((Dob.trim().length() <= 0 || Dob == null)&& showDDDS) {
							alertbox.setMessage("Date of Birth: The required field is empty.");
							valsChngd = true;
							chargealert();
							dob.requestFocus();
						} else if(invalidDate && showDDDS) {
							alertbox.setMessage("Date of Birth: Invalid date format.");
							valsChngd = true;
							chargealert();
							dob.requestFocus();
						} else if (diffYears < 16 && showDDDS) {
							alertbox.setMessage("DOB: The customer must be at least 16 years of age.");
							valsChngd = true;
							chargealert();
							dob.requestFocus();
						} else if (telephone1.toString().trim()
								.length() <= 0) {
							alertbox.setMessage("Telephone: The required field is empty.");
							valsChngd = true;
							chargealert();
							tel1.requestFocus();
						
						} else if(telephone1.replace("-", "").length()>0 && !util.validateNo(Tel1, Tel2,Tel3)) {
							alertbox.setMessage("Telephone: Invalid Telephone Number.");
							valsChngd = true;
							chargealert();
							tel1.requestFocus();
						
						} else if (Email.trim().length() > 0 && bo != true) {
							alertbox.setMessage("E-Mail: Invalid E-mail format.");
							valsChngd = true;
							chargealert();
							email.requestFocus();
						} else if ((dLic.length() <= 0)&& showDDDS) {
							alertbox.setMessage("Driver's License Number: The required field is empty.");
							valsChngd = true;
							chargealert();
							dlic.requestFocus();
						} else if ((dlicstate == " ") && showDDDS) {
							alertbox.setMessage("Driver's License State: The required field is empty.");
							valsChngd = true;							
							chargealert();							
						} else if ((SSN1.length() > 0 && SSN1.length() < 9) && showDDDS) {
							alertbox.setMessage("SSN: Invalid SSN format \ufffda nine digit number is required.");
							valsChngd = true;
							chargealert();
							ssn1.requestFocus();
						} else if(checkShowSSN && showDDDS) {
							alertbox.setMessage("SSN: Re-enter complete SSN.");
							valsChngd = true;
							
							chargealert();
							ssn1.requestFocus();
						} 
						
						else if (Address.length() <= 0) {
							alertbox.setMessage("Address: The required field is empty.");
							valsChngd = true;
							chargealert();
							address.requestFocus();
						} else if (City.length() <= 0) {
							alertbox.setMessage("City: The required field is empty.");
							valsChngd = true;
							chargealert();
							city.requestFocus();
						} else if (state == " ") {
							alertbox.setMessage("State: The required field is empty.");
							valsChngd = true;
							chargealert();							
						} else if (Zip1.length() <= 0) {
							alertbox.setMessage("Zip: The required field is empty.");
							valsChngd = true;
							chargealert();
							zip1.requestFocus();
						} else if ((Zip1.length() > 0 && Zip1.length() < 5)|| (Zip2.length() > 0 && Zip2.length() < 4)) {
							alertbox.setMessage("Zip: Invalid Zip format.");
							valsChngd = true;
							chargealert();
							zip1.requestFocus();
						} else if (zipAll.length() <= 0) {
							alertbox.setMessage("Zip: The required field is empty.");
							valsChngd = true;
							chargealert();
							zip1.requestFocus();
						} else if (countryCode == " ") {
							alertbox.setMessage("Country Code: The required field is empty.");
							valsChngd = true;
							chargealert();							
						} else if (bankRno.length() <= 0) {
							alertbox.setMessage("Routing Number: The required field is empty.");
							valsChngd = true;
							chargealert();
							bankrno.requestFocus();
						} else if (bankAccno.length() <= 0) {
							alertbox.setMessage("Account Number: The required field is empty.");
							valsChngd = true;
							chargealert();
							bankaccno.requestFocus();
						} else if(bankaccno.getText().toString().contains("*")) {
							// When the identity fields are shown, date of birth, license and
							// license state join the comparison. The else branch leaves them out
							// because they are blanked when hidden.
							if(!Data.Account.AppSettings[0][10].contains("0")) {
								System.out.println("bfname : " +bfname.trim() + " -------- fName : " + fName);
								System.out.println("blname : " +blname.trim() + " -------- fName : " + lName);
								System.out.println("bdob : " +bdob.trim() + " -------- Dob : " + Dob);
								System.out.println("btel : " +btel.trim() + " -------- telephone1 : " + telephone1);
								System.out.println("bdlic : " +bdlic.trim() + " -------- dLic : " + dLic);
								System.out.println("bdlicst : " +bdlicst.trim() + " -------- dlicstate : " + dlicstate);
								System.out.println("baddr : " +baddr.trim() + " -------- Address : " + Address);
								System.out.println("bcity : " +bcity.trim() + " -------- City : " + City);
								System.out.println("bstate : " +bstate.trim() + " -------- state : " + state);
								System.out.println("bzip : " +bzip.trim() + " -------- zipAll.toString().replace(\"-\", \"\") : " + zipAll.toString().replace("-", ""));
								System.out.println("bctry : " +bctry.trim() + " -------- countryCode : " + countryCode);
								System.out.println("brno : " +brno.trim() + " -------- bankRno : " + bankRno);
								System.out.println("bacctype : " +bacctype.trim() + " -------- rbutton : " + rbutton);
								System.out.println("bankAccnoTmp : " +bankAccnoTmp.trim() + " -------- tempBnkActNo : " + tempBnkActNo);
								
								if(
										(bfname.trim() !=null && !bfname.trim().equals("") && !bfname.equals(fName)) || 
										(blname.trim() !=null && !blname.trim().equals("") && !blname.equals(lName)) || 
										(bdob.trim() !=null && !bdob.trim().equals("") && !bdob.equals(Dob)) || 
										(btel.trim() !=null && !btel.trim().equals("") && !btel.equals(telephone1)) ||
										(bdlic.trim() !=null && !bdlic.trim().equals("") && !bdlic.equals(dLic)) ||
										(bdlicst.trim() !=null && !bdlicst.trim().equals("") && !bdlicst.equals(dlicstate)) || 
										(baddr.trim() !=null && !baddr.trim().equals("") && !baddr.equals(Address)) ||
										(bcity.trim() !=null && !bcity.trim().equals("") && !bcity.equals(City)) || 
										(bstate.trim() !=null && !bstate.trim().equals("") && !bstate.equals(state)) || 
										(bzip.trim() !=null && !bzip.trim().equals("") && !bzip.equals(zipAll.toString().replace("-", ""))) ||
										(bctry.trim() !=null && !bctry.trim().equals("") && !bctry.equals(countryCode)) || 
										(brno.trim() !=null && !brno.trim().equals("") && !brno.equals(bankRno)) || 
										(bacctype.trim() !=null && !bacctype.trim().equals("") && !bacctype.equals(rbutton)) ||
										(bankAccnoTmp.trim() !=null && !bankAccnoTmp.trim().equals("") && !bankAccnoTmp.equals(tempBnkActNo))
									) 
									{
									chgFlag = true;	
									alertbox.setMessage("Account Number: Please enter full Account Number.");
									chargealert();
									valsChngd = true;
									bankaccno.requestFocus();																		
								}							
							} else {    								
								if(
										(bfname.trim() !=null && !bfname.trim().equals("") && !bfname.equals(fName)) || 
										(blname.trim() !=null && !blname.trim().equals("") && !blname.equals(lName)) || 										
										(btel.trim() !=null && !btel.trim().equals("") && !btel.equals(telephone1)) ||										
										(baddr.trim() !=null && !baddr.trim().equals("") && !baddr.equals(Address)) ||
										(bcity.trim() !=null && !bcity.trim().equals("") && !bcity.equals(City)) || 
										(bstate.trim() !=null && !bstate.trim().equals("") && !bstate.equals(state)) || 
										(bzip.trim() !=null && !bzip.trim().equals("") && !bzip.equals(zipAll.toString().replace("-", ""))) ||
										(bctry.trim() !=null && !bctry.trim().equals("") && !bctry.equals(countryCode)) || 
										(brno.trim() !=null && !brno.trim().equals("") && !brno.equals(bankRno)) || 
										(bacctype.trim() !=null && !bacctype.trim().equals("") && !bacctype.equals(rbutton)) ||
										(bankAccnoTmp.trim() !=null && !bankAccnoTmp.trim().equals("") && !bankAccnoTmp.equals(tempBnkActNo))
									) 
									{
									chgFlag = true;
									alertbox.setMessage("Account Number: Please enter full Account Number.");
									chargealert();
									valsChngd = true;
									bankaccno.requestFocus();																		
								}								
							}
						}
						// valsChngd true means a message has already been shown, so nothing more
						// happens for this press.
						if (valsChngd) {
						} else {
							
							// An account type is required; with neither radio button checked,
							// rbutton stays null.
							if (rbutton == null) {
								alertbox.setMessage("Account Type: Select Account Type.");
								chargealert();							
							} else {
								// xmlslectedECPay is still null when the popup's done button was
								// never used. In that case it is built here from the amount field
								// and a fee lookup starts. That lookup runs in the background,
								// while the confirmation below opens at once with the values
								// already on screen.
								if (xmlslectedECPay == null) {
									String acctosend = amountText.getText().toString().replace(
											",", "");
									selectedacc = true;
									StringBuffer xmlBuffer = new StringBuffer();
									StringBuffer xmlBuffer1 = new StringBuffer();
									gnrtAcctsToPay(acctosend);
									new taskProfiles().execute((long) 0);
								}
								// Both branches end in chargealert2, the confirmation that starts
								// the payment.
								if (single == true) {
									String checkpaynowb = "$"+ Data.Account.accountname[pos][4].replace(",","");
									float checkpaynow = Float.parseFloat(checkpaynowb.replace("$", "").replace(",","" ));
									if (checkpaynow <= 0.00)
									{
										chargealert2();
									} else {
										chargealert2();
									}
										
								} else {
									boolean check = false;
									for (i = 0; i < arrayLength; i++) {
										String checkpaynowb = "$"+ AccbalList[i].replace(",", "");
										float checkpaynow = Float.parseFloat(checkpaynowb.replace("$","").replace(",", ""));
										if (checkpaynow <= 0.00) {
											check = true;
											break;
										}
									}
									if (check) {
										alertbox.setMessage("Balance of the selected accounts is zero/negative. Do you wish to make payment?");
										chargealert2();
									} else {
										chargealert2();
									}
								}
							}
						}

					}catch(Exception ae){
					}
				
				}
				
				// Appends acclen spaces to b; for example, ("ab", 3) gives "ab   ", and acclen 0
				// returns b unchanged.
				private String getSpace(String b, int acclen) {
					while (acclen != 0) {
						b += " ";
						acclen--;
					}
					return b;
				}
				
				// Shows the shared alertbox with a single OK button that only closes it. Callers
				// set the message first.
				private void chargealert() {
					alertbox.setNeutralButton("OK",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface arg0, int arg1) {
									
								}
							});
					alertbox.show();
				}
				// Two-step confirmation. Yes opens a second dialog listing amount, fee and total,
				// and Accept there starts taskDoSomething. No and Decline close without any
				// action.
				private void chargealert1() {
					alertbox.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									alertbox1 = new AlertDialog.Builder(ECheck.this);
									alertbox1.setTitle("Payment Confirmation");
									alertbox1.setMessage("Payment Amount: $"
											+ payeditammount + "\n"
											+ "Convenience Fee: $" + conf1 + "\n"
											+ " Total Payment: $" + payamt);
									chargealert2();
								}
								private void chargealert2() {
									alertbox1.setPositiveButton("Accept",
											new DialogInterface.OnClickListener() {

												public void onClick(DialogInterface dialog,	int whichButton) {
													new taskDoSomething().execute((long) 0);
												}
											});
									alertbox1.setNegativeButton("Decline",
											new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog,	int whichButton) 
												{												
												}
											});
									alertbox1.show();
								}
								
							});
					alertbox.setNegativeButton("No",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									
								}
							});
					alertbox.show();
				}
			
			});
		} catch(Exception ae) {
			
		}

		// Seeds listOfPaymentsOrginl for every account in Data.Account.accountname, not only the
		// selected ones. Column 15 is used when column 17 is 1 and column 15 is not blank;
		// otherwise column 4 is used. A value containing a minus becomes 0.00, so a balance of
		// -12.00 starts as 0.00.
		try {
			listOfPaymentsOrginl = new HashMap<String, String>();
			for (int i = 0; i < Data.Account.accountname.length; i++) {
				if (Data.Account.accountname[i][17] != null && Integer.parseInt(Data.Account.accountname[i][17]) == 1
						&&Data.Account.accountname[i][15] != null &&!Data.Account.accountname[i][15].trim().equals("")) {
					try {
						if (Data.Account.accountname[i][15].contains("-")) {
							listOfPaymentsOrginl.put(Data.Account.accountname[i][0],
									 "0.00");
						} else {
							listOfPaymentsOrginl.put(Data.Account.accountname[i][0],
									Data.Account.accountname[i][15]);
						}
					} catch (Exception ae){
						if (Data.Account.accountname[i][4].contains("-")) {
							listOfPaymentsOrginl.put(Data.Account.accountname[i][0],
									"0.00");
						} else {
							listOfPaymentsOrginl.put(Data.Account.accountname[i][0],
									 Data.Account.accountname[i][4]);
						}
					}
				} else if (Data.Account.accountname[i][4].contains("-")) {
					listOfPaymentsOrginl.put(Data.Account.accountname[i][0],
							"0.00");
				} else {
					listOfPaymentsOrginl.put(Data.Account.accountname[i][0],
							Data.Account.accountname[i][4]);
				}
			}
		} catch (Exception ae){

		}
	}
	/**
	 * Runs after the profile loads. It turns the incoming amount into a plain number, packs the
	 * selected accounts into the parallel arrays, chooses between single and multiple mode, and
	 * calls getConvFee to fetch fees.
	 */
	private void getAmount() {	
		multiple.setVisibility(Button.VISIBLE);
		amountText.setEnabled(false);
		try {

			// A passed amount such as $1,234.50 becomes 1234.50. Without one, column 4 of the
			// account at pos is used.
			if (amount != null) {
				if (amount.contains("$")) {

					amount = amount.replace("$", "");
				}
				if (amount.contains(",")) {
					amount = amount.replace(",", "");
				}
			} else {
				amount = Data.Account.accountname[pos][4].replace(",","");
			}
			AccnoList = new String[Data.Account.accountname.length];
			AccbalList = new String[Data.Account.accountname.length];
			AccbalAccList = new String[Data.Account.accountname.length];
			AccdateList = new String[Data.Account.accountname.length];
			AccstatusList = new String[Data.Account.accountname.length];
			for (int i = 0; i < Data.Account.accountname.length; i++) {
				// Only accounts flagged in Data.Account.arrayBoolean are copied. arrayLength is
				// the next free slot and ends as the count of selected accounts, and accountToDis
				// keeps the source index of the last one.
				if (Data.Account.arrayBoolean[i]) {														
					AccnoList[arrayLength] = Data.Account.accountname[i][0];									
					AccstatusList[arrayLength] = Data.Account.accountname[i][0];
					AccdateList[arrayLength] = Data.Account.accountname[i][3];
					AccbalList[arrayLength] = Data.Account.accountname[i][4].replace(",", "");
					AccbalAccList[arrayLength] = Data.Account.accountname[i][4].replace(",", "");										
											
					// For PPM accounts the amount to pay differs from the balance: it is column
					// 15, or 0.00 when that is blank. For other accounts it is the balance. Any
					// value with a minus becomes 0.00, so two accounts at 1,200.50 and -30.00 give
					// amounts 1200.50 and 0.00 and an AccTotal of 1200.50.
					if (Data.Account.accountname[i][2].contains("PPM")) {
						if (Data.Account.accountname[i][15] != null && !Data.Account.accountname[i][15].trim().equals("")) {
							try {
								AccbalAccList[arrayLength] = Data.Account.accountname[i][15].trim().replace(",", "");
							} catch(Exception ae) {
								AccbalAccList[arrayLength] = "0.00";								
							}
						} else {
							AccbalAccList[arrayLength] = "0.00";							
						}
						
					} else {
						AccbalAccList[arrayLength] = Data.Account.accountname[i][4].replace(",", "");							
					}

					if (AccbalAccList[arrayLength].contains("-")) {
						AccbalAccList[arrayLength] = "0.00";					
					}						
					AccTotal += Double.parseDouble(AccbalAccList[arrayLength]);											
					accountToDis = i;
					arrayLength++;													
				}												
			}

			// The fee, total and date-of-birth fields are display only; the fee lookup and the
			// date picker fill them.
			confee.setEnabled(false);
			payamount.setEnabled(false);
			dob.setEnabled(false);
			// With no account extra, the screen uses a single account at pos. One selected account
			// also means single mode, using the last selected index. Two or more show Multiple
			// Accounts and the popup button. With none selected, no fee lookup starts here.
			if (account == null) {
				accountType.setText("Selected Account");
				account = Data.Account.accountname[pos][0];
				single = true;
				getConvFee();
				accountText.setText(account);
			} else if (arrayLength == 1) {
				accountType.setText("Selected Account");
				accountText.setVisibility(View.VISIBLE);
				single = true;
				account = Data.Account.accountname[accountToDis][0];
				getConvFee();
				accountText.setText(account);
			} else if (arrayLength > 1) {
				accountType.setText("Selected Accounts");
				single = false;
				accountText.setVisibility(View.VISIBLE);
				multiple.setVisibility(View.VISIBLE);
				amountText.setEnabled(false);
				getConvFee();
				accountText.setText("Multiple Accounts");
			} else {

				accountText.setVisibility(View.VISIBLE);
			}

		} catch(Exception ae){

		}
	}
	/**
	 * Builds the request XML for the fee lookup and starts a taskProfiles run that takes the fee
	 * branch. amountdup is reset to amount once the run is started.
	 */
	private void getConvFee() {
		String xmlString = null;
		StringBuffer xmlBuffer = new StringBuffer();
		if ((!Data.Account.cilckSingle & single)) {

			int checkedIndex = UtilMethods.getCheckedIndex();
			if (Data.Account.accountname[checkedIndex][2].contains("PPM")&& 
					Data.Account.accountname[checkedIndex][15] != null &&
					!Data.Account.accountname[checkedIndex][15].trim().equals("")) {

				xmlString ="<data><type>EC</type><accounts><accountdetails><account>"
						+ account
						+ "</account><amount>"
						+ Data.Account.accountname[checkedIndex][15].replace(",", "")
						+ "</amount></accountdetails></accounts></data>";
			} else if (!Data.Account.accountname[checkedIndex][2].contains("PPM")) {				
				xmlString = "<data><type>EC</type><accounts><accountdetails><account>"
								+ account + "</account><amount>" + amount
								+ "</amount></accountdetails></accounts></data>";
			}
		} else if (single) {

			if (Data.Account.accountname[Data.Account.position][2].contains("PPM")&&  
					Data.Account.accountname[Data.Account.position][15] != null &&
					!Data.Account.accountname[Data.Account.position][15].trim().equals("")) {
				xmlString ="<data><type>EC</type><accounts><accountdetails><account>" + account + "</account><amount>" +
								Data.Account.accountname[Data.Account.position][15].replace(",","")+ "</amount></accountdetails></accounts></data>";
			} else if (Data.Account.accountname[Data.Account.position][2].contains("PPM")) {
				xmlString = "<data><type>EC</type><accounts><accountdetails><account>" + account
						+ "</account><amount>0.00</amount></accountdetails></accounts></data>";
			} else {
				xmlString = "<data><type>EC</type><accounts><accountdetails><account>"
						+ account + "</account><amount>" + amount
						+ "</amount></accountdetails></accounts></data>";
			}
		} else {
			// Multiple mode lists each selected account with its AccbalAccList amount. Zero
			// amounts are included here, whereas gnrtAcctsToPay leaves them out.
			xmlBuffer.append("<data><type>EC</type><accounts>");
			for (int i = 0; i < arrayLength; i++) {
				xmlBuffer.append("<accountdetails><account>" + AccnoList[i]
						+ "</account><amount>" + AccbalAccList[i] + "</amount></accountdetails>");
			}
			xmlBuffer.append("</accounts></data>");
			xmlString = xmlBuffer.toString();
		}
		// selectedacc true and mainthread false route the next taskProfiles run to the fee call.
		if (xmlString != null) {
			selectedxmlString = xmlString;
			selectedacc = true;
			mainthread = false;
			new taskProfiles().execute((long) 0);
			amountdup = amount;
		}
	}

	/**
	 * Parses the decrypted profile XML held in Data.Account.ECheckProfile. It reads the payment
	 * limit, the stored payer and bank details (which fill the form and the b* snapshot), and the
	 * fee tiers into Fee.
	 */
	private void getECheckProfile() {
		// The position of each tag name is its column in ECheckProfileData; for example, index 12
		// is BankAcctNumber and 16 is ProfileSSN. The form-filling code below depends on this
		// order.
		String[] a = new String[] { "Name", "lastName", "middleName", "Suffix",
				"Phone", "Email", "Address1", "City", "State", "Zip",
				"CountryCode", "TransitNumber", "BankAcctNumber", "BirthDate",
				"AccountType", "DriverLicenceState", "ProfileSSN",
				"DriverLicenceNumber", "companyName" };
		String listItems = "data";
		String[] aa = new String[] { "MinPaymentAmount", "MaxPaymentAmount", "Fee" };
		String feesList = "ConvFeeTier";
		String maxpayment = "MaxECheckPayment";
		Document doc;
		boolean profileExists;
		int i;
		try {
			
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(Data.Account.ECheckProfile));
			doc = db.parse(is);
			doc.getDocumentElement().normalize();
			NodeList nodeLst11;
			
			Node fstNode11;
			Element fstElmnt11;
			NodeList lstNmElmntLst11;
			Element lstNmElmnt11;
			NodeList lstNm11;
			
			try {
				nodeLst11 = doc.getElementsByTagName("AdditionalSettings");
				fstNode11 = nodeLst11.item(0);
				fstElmnt11 = (Element) fstNode11;
				lstNmElmntLst11 = fstElmnt11.getElementsByTagName(maxpayment);
				lstNmElmnt11 = (Element) lstNmElmntLst11.item(0);
				lstNm11 = lstNmElmnt11.getChildNodes();
				// The limit is the text of the first MaxECheckPayment element under the first
				// AdditionalSettings element. Any missing piece falls back to "0".
				MaxECheckPayment = ((Node) lstNm11.item(0)).getNodeValue();					

			} catch(Exception ae){
				MaxECheckPayment = "0";
			}
						
			// Any profile text without the ProfileExists 0 marker counts as an existing profile.
			profileExists = !Data.Account.ECheckProfile.contains("<ProfileExists>0</ProfileExists>");
			if (profileExists) {
				reenterAccountNo = true;
				nodeLst11 = doc.getElementsByTagName(listItems);				
				buttonlength = nodeLst11.getLength();

				int[] is1 = new int[] { buttonlength, a.length };
				ECheckProfileData = (String[][]) Array.newInstance(String.class, is1);
				// A missing tag leaves its cell null, and an empty tag stores an empty string. The
				// per-tag catch keeps one missing tag from stopping the rest.
				for (int s = 0; s < nodeLst11.getLength(); s++) {
					Node fstNode1 = nodeLst11.item(s);
					// Type 1 is Node.ELEMENT_NODE, so only element nodes are read.
					if (fstNode1.getNodeType() == 1) {
						Element fstElmnt1 = (Element) fstNode1;
						for (int i1 = 0; i1 < a.length; i1++) {
							try {
								lstNmElmntLst11 = fstElmnt1.getElementsByTagName(a[i1]);
								lstNmElmnt11 = (Element) lstNmElmntLst11.item(0);
								lstNm11 = lstNmElmnt11.getChildNodes();
								int len = lstNm11.getLength();
								if (len > 0) {
									ECheckProfileData[s][i1] = ((Node) lstNm11.item(0)).getNodeValue();
								} else {
									ECheckProfileData[s][i1] = "";
								}
							} catch (Exception ae){
							}
						}
					}
				}
			}
		} catch(Exception ae){
			// A profile that does not parse returns here, leaving the form, Fee and
			// ECheckProfileData as they were.
			return;
		}

		if (profileExists) {
			try {
				fname = (EditText) findViewById(R.id.firstname1);
				lname = (EditText) findViewById(R.id.lastname1);
				mname = (EditText) findViewById(R.id.middlename1);
				dob = (EditText) findViewById(R.id.dob1);
				tel1 = (EditText) findViewById(R.id.telephone1);
				tel2 = (EditText) findViewById(R.id.telephone2);
				tel3 = (EditText) findViewById(R.id.telephone3);
				cname = (EditText) findViewById(R.id.comapanyname1);
				dlic = (EditText) findViewById(R.id.driverlic1);
				ssn1 = (EditText) findViewById(R.id.ssn1);
				ssn2 = (EditText) findViewById(R.id.ssn2);
				ssn3 = (EditText) findViewById(R.id.ssn3);
				address = (EditText) findViewById(R.id.address1);
				city = (EditText) findViewById(R.id.city1);
				zip1 = (EditText) findViewById(R.id.zip1);
				zip2 = (EditText) findViewById(R.id.zip2);
				email = (EditText) findViewById(R.id.email1);
				bankrno = (EditText) findViewById(R.id.bankrno1);
				bankaccno = (EditText) findViewById(R.id.bankaccno1);
				checking = (RadioButton) findViewById(R.id.checking);
				savings = (RadioButton) findViewById(R.id.savings);
				create = (RadioButton) findViewById(R.id.create);
				donotcreate = (RadioButton) findViewById(R.id.donotcreate);

				dob.setEnabled(false);
				// Fill the screen from the stored profile; a failure here leaves the rest untouched
				try {
					// With a stored profile, the radio button labels speak of updating it rather
					// than creating one.
					create.setText("Update an E-check Profile for my account(s) using the information on this screen.");
					donotcreate.setText("Do not Update an E-check profile, do not retain the information on this screen after this payment is processed.");
					// Each value shown is also stored in a b* field, where the submit check
					// compares it against the screen.
					fname.setText(ECheckProfileData[0][0].trim());
					bfname = ECheckProfileData[0][0].trim();
					lname.setText(ECheckProfileData[0][1].trim());
					blname = ECheckProfileData[0][1].trim();
					mname.setText(ECheckProfileData[0][2].trim());
					dlic.setText(ECheckProfileData[0][17].trim());
					bdlic = ECheckProfileData[0][17].trim();
					cname.setText(ECheckProfileData[0][18].trim());
					String suf = ECheckProfileData[0][3].trim();
					// Selects the matching suffix entry; an unknown suffix leaves the spinner
					// where it was.
					if (suf.length() > 0) {
						for (i = 0; i < array_spinner.length; i++) {
							if (array_spinner[i].equals(suf)) {
								if (array_spinner[i].length() == suf.length()) {
									s.setSelection(i);
									break;
								}
							}
						}
					}
					email.setText(ECheckProfileData[0][5].trim());
					address.setText(ECheckProfileData[0][6].trim());
					baddr = ECheckProfileData[0][6].trim();
					city.setText(ECheckProfileData[0][7].trim());
					bcity = ECheckProfileData[0][7].trim();
					// This local variable shadows the field. setSelection lets the spinner's
					// listener update the field.
					String state = ECheckProfileData[0][8].trim();
					bstate = ECheckProfileData[0][8].trim();
					if (state.length() > 0) {
						for (i = 0; i < stateCodes.length; i++) {
							if (stateCodes[i].equals(state)) {
								s2.setSelection(i);
								break;
							}
						}
					}
					String state1 = ECheckProfileData[0][15].trim();
					bdlicst = ECheckProfileData[0][15].trim();
					if (state1.length() > 0) {
						for (i = 0; i < stateCodes.length; i++) {
							if (stateCodes[i].equals(state1)) {
								s1.setSelection(i);
								break;
							}
						}
					}
					// A ZIP with a dash is split into its two parts. Without a dash, the whole
					// value goes to zip1 and the extension stays empty.
					if (ECheckProfileData[0][9].contains("-")) {
						String[] zip = ECheckProfileData[0][9].split("-");
						zip1.setText(zip[0]);
						zip2.setText(zip[1]);
						// bzip joins the parts without the dash, matching how submit compares
						// zipAll; 12345-6789 gives 123456789.
						bzip = zip[0] + zip[1];
					} else {					
						zip1.setText(ECheckProfileData[0][9].trim());
						bzip = ECheckProfileData[0][9].trim();
					}
					String code = ECheckProfileData[0][10].trim();
					bctry = ECheckProfileData[0][10].trim();
					if (code.length() > 0) {
						for (i = 0; i < countryCodes1.length; i++) {
							if (countryCodes1[i].equals(code)) {
								s3.setSelection(i);
								break;
							}
						}
					}							
					bankrno.setText(ECheckProfileData[0][11].trim());
					brno = ECheckProfileData[0][11].trim();
					
					// Only the last characters are shown. An 8-character value such as 12345678
					// displays as ten stars plus 5678. Stars already in the stored value do not
					// count toward the four, so ****12 shows ten stars plus 12. Values of four
					// characters or fewer are shown in full after the stars.
					if(ECheckProfileData[0][12] != null) {
						baccno = ECheckProfileData[0][12].trim();
						if(ECheckProfileData[0][12].length() > 4) {
							caccno = ECheckProfileData[0][12].trim();
							int get = ECheckProfileData[0][12].trim().length();
							String tempAcc = ECheckProfileData[0][12].trim();						
							tempAcc = tempAcc.replace("*", "");
							int showLen = 4;
							if(tempAcc.length() <4) {
								showLen = tempAcc.length();
							} 
							String bankaccno1 = ECheckProfileData[0][12].trim().substring(get - showLen, get);
							bankaccno.setText ("**********" + bankaccno1);
							
							tempBnkActNo = "**********" + bankaccno1;						
						} else {
							bankaccno.setText ("**********" + ECheckProfileData[0][12].trim());
							
							tempBnkActNo = "**********" + ECheckProfileData[0][12].trim();
						}
					}
					// caccno is set here as well, so values of four characters or fewer are also
					// kept for use when the mask is left in place.
					caccno = ECheckProfileData[0][12].trim();
					
					// A stored date of 00/00/0000 is treated as no date and leaves both the field
					// and bdob empty.
					if(ECheckProfileData[0][13].trim().equals("00/00/0000")) {
						dob.setText("");
						bdob = "";
					} else {
						dob.setText(ECheckProfileData[0][13].trim());
						bdob = ECheckProfileData[0][13].trim();
					}
					
					// A dashed phone of at least 9 characters splits into three fields:
					// 555-123-4567 gives 555, 123 and 4567, and btel 5551234567. A leading 000
					// part is shown as empty. Text without dashes goes to btel unchanged, and an
					// empty value stores 000.
					if (ECheckProfileData[0][4].contains("-")&&ECheckProfileData[0][4].length()>=9) {					
						String[] phone = ECheckProfileData[0][4].split("-");
						if (phone[0].equals("000")) {				
							tel1.setText("");
						} else {
		
							tel1.setText(phone[0]);
						}
						tel2.setText(phone[1]);
						tel3.setText(phone[2]);
						btel = (phone[0] + phone[1] + phone[2]);
					} else if ((ECheckProfileData[0][4] != null&&!ECheckProfileData[0][4].trim().equals(""))) {
						btel = ECheckProfileData[0][4];
					} else {					
						btel = "000";
					}
					String s = ECheckProfileData[0][16];
					// A dashed SSN shows masks for the first two parts and keeps all three parts
					// in css1 to css3. A value with fewer than three parts clears the fields
					// instead.
					if (ECheckProfileData[0][16].contains("-")) {		
						
						try{
							String[] ssn = ECheckProfileData[0][16].split("-");
							ssn1.setText("***");
							ssn2.setText("**");
							ssn3.setText(ssn[2]);
							css1 = ssn[0];
							css2 = ssn[1];
							css3 = ssn[2];					
							checkSSN = css1 + css2 + css3;
						} catch(ArrayIndexOutOfBoundsException ae) {
							ssn1.setText("");
							ssn2.setText("");
							ssn3.setText("");	
							checkSSN = "";
						}
						
					} else {
						ssn1.setText("");
						ssn2.setText("");
						ssn3.setText("");
						checkSSN = "";
					}
					// Any type containing S selects savings; everything else, including an empty
					// value, selects checking.
					if (ECheckProfileData[0][14].contains("S")) {
						savings.setChecked(true);
					} else {
						checking.setChecked(true);
					}
					bacctype = ECheckProfileData[0][14].trim();
				} catch(Exception ae){
				}
			} catch(Exception ae){
				
			}
		}
		// Each ConvFeeTier element becomes one Fee row holding MinPaymentAmount, MaxPaymentAmount
		// and Fee, in that order. A missing value leaves null in its cell.
		try {
			NodeList nodeLst22 = doc.getElementsByTagName(feesList);
			buttonlength = nodeLst22.getLength();
			
			int[] is = new int[] { buttonlength, aa.length };
			Fee = (String[][]) Array.newInstance(String.class, is);
			
			for (int s = 0; s < nodeLst22.getLength(); s++) {
				Node fstNode1 = nodeLst22.item(s);
				if (fstNode1.getNodeType() == 1) {
					Element fstElmnt1 = (Element) fstNode1;
					NodeList lstNmElmntLst;
					Element lstNmElmnt;
					NodeList lstNm;
					for (i = 0; i < aa.length; i++) {
						try {
							lstNmElmntLst = fstElmnt1.getElementsByTagName(aa[i]);
							lstNmElmnt = (Element) lstNmElmntLst.item(0);
							lstNm = lstNmElmnt.getChildNodes();
							int len = lstNm.getLength();
							if (len > 0) {
								Fee[s][i] = ((Node) lstNm.item(0)).getNodeValue();
							}
						} catch (Exception ae){
						}
					}
				}
			}
		} catch (Exception ae){
			
		}
	}

	/**
	 * Left empty so the hardware back key does nothing on this screen.
	 */
	@Override
	public void onBackPressed() {	
		
	}

	/**
	 * Writes the picked date as MM/DD/YYYY with zero padding; month index 2 and day 5 in 1990 give
	 * 03/05/1990. calendar1 gets the same date with the month stored one higher, the convention
	 * the submit age check also uses.
	 */
	private void updateDisplay() {
		StringBuilder month = new StringBuilder();
		StringBuilder day = new StringBuilder();
		if ((mMonth + 1) <= 9) {
			month.append("0");
			month.append(mMonth + 1);
		} else {
			month.append(mMonth + 1);
		}
		if (mDay <= 9) {
			day.append("0");
			day.append(mDay);
		} else {
			day.append(mDay);
		}
		date.setText(new StringBuilder().append(month).append("/")
				.append(day).append("/").append(mYear));
		calendar1.set(mYear, (mMonth + 1), mDay);
	}

	static final int TIME_DIALOG_ID = 1;

	// the method is called when we call showDialog(int)
	@Override
	@Deprecated
	protected Dialog onCreateDialog(int id) {
		// Only id 0, the date picker, is handled; other ids return null. The picker starts at
		// mYear, mMonth and mDay. The framework's managed-dialog mechanism creates it once and
		// reuses it for later showDialog(0) calls.
		switch (id) {

		case 0:
			return new DatePickerDialog(this, mDateSetListener, mYear, mMonth,
					mDay);
		}
		return null;
	}

	/**
	 * Refreshes the popup total mamt. Single mode shows amountdup, with a bare .00 or a negative
	 * value shown as 0.00. Multiple mode sums AccbalAccList without commas, so 1,200.50 and 5.00
	 * give 1205.50, and a negative sum shows as 0.00. Any parse failure leaves mamt unchanged.
	 */
	public void getChangeBalance() {
		try {
			if (single) {
				if (amountdup.contains(".00") && amountdup.length() == 3) {
					mamt.setText("0.00");
				} else if (amountdup.contains("-")) {
					mamt.setText("0.00");
				} else {
					mamt.setText(formatter.format(Double.parseDouble(amountdup.replace(",", ""))));
				}
			} else {
				double call1 = 0;
				for (int i = 0; i < arrayLength; i++) {
					double call = Double.parseDouble(AccbalAccList[i].replace(",", ""));
					formatter.format(call);
					call1 += call;
				}
				String a = Double.toString(call1);
				if (a.contains(".00") && a.length() == 3) {
					mamt.setText("0.00");
				} else if (a.contains("-")) {
					mamt.setText("0.00");
				} else {
					mamt.setText(formatter.format(call1));
				}
			}
		} catch (Exception ae) {
		}
	}

	/**
	 * Builds the two XML blocks used downstream: selectedxmlString for the fee lookup, and
	 * xmlslectedECPay, the Accounts part of the payment request. Single mode uses acctosend as the
	 * payment, with amount as both balance and budget balance. Multiple mode includes only
	 * accounts whose AccbalAccList amount is above zero, so with 25.00 and 0.00 only the first is
	 * sent.
	 */
	void gnrtAcctsToPay(String acctosend) {
		StringBuffer xmlBuffer = new StringBuffer();
		StringBuffer xmlBuffer1 = new StringBuffer();
		if (single) {
			selectedxmlString = "<data><type>EC</type><accounts><accountdetails><account>" + xmlText(account)
					+ "</account><amount>" + xmlText(formatter.format(Double.parseDouble(acctosend)))
					+ "</amount></accountdetails></accounts></data>";
			xmlslectedECPay = "<Accounts><Account><MbrSep>" + xmlText(account) + "</MbrSep><Balance>" + xmlText(amount)
					+ "</Balance><BudgetBal>" + xmlText(amount) + "</BudgetBal><Status>" + xmlText(Data.Account.accountname[pos][2])
					+ "</Status><PaymentAmt>" + xmlText(formatter.format(Double.parseDouble(acctosend)))
					+ "</PaymentAmt></Account></Accounts>";
		} else {
			xmlBuffer.append("<data><type>EC</type><accounts>");
			xmlBuffer1.append("<Accounts>");
			for (int i = 0; i < arrayLength; i++) {
				if (Double.parseDouble(AccbalAccList[i].replace(",", "")) > 0) {
					xmlBuffer.append("<accountdetails><account>" + xmlText(AccnoList[i]) + "</account><amount>"
							+ xmlText(formatter.format(Double.parseDouble(AccbalAccList[i].replace(",", ""))))
							+ "</amount></accountdetails>");
					xmlBuffer1.append("<Account><MbrSep>" + xmlText(AccnoList[i]) + "</MbrSep><Balance>" + xmlText(AccbalList[i])
							+ "</Balance><BudgetBal>" + xmlText(AccbalList[i]) + "</BudgetBal><Status>" + xmlText(AccstatusList[i])
							+ "</Status><PaymentAmt>"
							+ xmlText(formatter.format(Double.parseDouble(AccbalAccList[i].replace(",", ""))))
							+ "</PaymentAmt></Account>");
				}
			}
			xmlBuffer.append("</accounts></data>");
			xmlBuffer1.append("</Accounts>");
			selectedxmlString = xmlBuffer.toString();
			xmlslectedECPay = xmlBuffer1.toString();
		}
	}

	/**
	 * Escapes the five XML special characters so user text cannot break the request markup. The
	 * ampersand is replaced first, so the entities added afterwards are not escaped a second time.
	 * For example, "A&B<C" becomes "A&amp;B&lt;C". A null value becomes the text "null", because
	 * String.valueOf is used.
	 */
	private static String xmlText(Object value) {
		return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}

	/**
	 * Final confirmation before payment, built from the fee lookup's results. When payValues[1],
	 * the fee, is zero or less, only the total is shown; otherwise the fee notice shows amount,
	 * fee and total. OK or Accept starts taskDoSomething. payValues must already be filled, or
	 * parsing throws before any dialog opens.
	 */
	private void chargealert2() {
		AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
		alertbox.setTitle("ECheck Payment");
		alertbox.setCancelable(false);
		if (Double.parseDouble(payValues[1].replace(",", "")) <= 0) {
			alertbox.setMessage("The total amount of this payment is: $"
					+ formatter.format(Double.parseDouble(payamt.replace(",", "")))
					+ "\nIf this is correct, click OK to proceed with payment processing.");
			alertbox.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					new taskDoSomething().execute((long) 0);
				}
			});
			alertbox.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			});
		} else {
			alertbox.setMessage(getText(R.string.notification)
					+ " charges a convenience fee to use this service to make the payment submitted. This fee is separate from the utility obligation you are paying. The convenience fee is included in the \ufffdTotal Payment\ufffd line below.\n\nPayment Amount: $"
					+ formatter.format(Double.parseDouble(payeditammount.replace(",", ""))) + "\n Convenience Fee: $"
					+ formatter.format(Double.parseDouble(conf1.replace(",", ""))) + "\n     Total Payment: $"
					+ formatter.format(Double.parseDouble(payamt.replace(",", ""))));
			alertbox.setPositiveButton("Accept", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					new taskDoSomething().execute((long) 0);
				}
			});
			alertbox.setNegativeButton("Decline", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			});
		}
		alertbox.show();
	}

	/**
	 * Chooses which warning, if any, comes before chargealert2. It sorts the selected accounts
	 * into PPM and other accounts, and their column 4 balances into positive and not positive.
	 * Column 16 being non-blank decides the minimum-payment paths. A parse error in the balances
	 * is printed, and no dialog opens.
	 */
	public void PPMMinPayAlert() {
		boolean allPPM = false;
		boolean allMinPyLbl = false;
		boolean noAllMinPayLbl = false;
		boolean allOther = false;
		boolean noAllMinINPPm = false;
		boolean inPPMPostvBal = false;
		boolean inOthrsPostvBal = false;
		boolean inPPMNgtvBal = false;
		boolean inOthrsNgtvBal = false;
		try {
			new AlertBoxes();
			int i;
			// allPPM stays true only while every selected account is a PPM account
			for (i = 0; i < Data.Account.accountname.length; i++) {
				if (Data.Account.arrayBoolean[i]) {
					if (Data.Account.accountname[i][2].contains("PPM")) {
						allPPM = true;
					} else {
						allPPM = false;
						break;
					}
				}
			}
			// A balance containing a minus, or at most zero, counts as not positive. Each account
			// only sets the flags for its own type.
			for (i = 0; i < Data.Account.accountname.length; i++) {
				if (Data.Account.arrayBoolean[i]) {
					if (Data.Account.accountname[i][2].contains("PPM")
							&& !Data.Account.accountname[i][4].contains("-")
							&& Double.parseDouble(Data.Account.accountname[i][4].replace(",", "")) > 0) {
						inPPMPostvBal = true;
					}
					if (!Data.Account.accountname[i][2].contains("PPM")
							&& !Data.Account.accountname[i][4].contains("-")
							&& Double.parseDouble(Data.Account.accountname[i][4].replace(",", "")) > 0) {
						inOthrsPostvBal = true;
					}
					if (Data.Account.accountname[i][2].contains("PPM") && (Data.Account.accountname[i][4].contains("-")
							|| Double.parseDouble(Data.Account.accountname[i][4].replace(",", "")) <= 0)) {
						inPPMNgtvBal = true;
					}
					if (!Data.Account.accountname[i][2].contains("PPM") && (Data.Account.accountname[i][4].contains("-")
							|| Double.parseDouble(Data.Account.accountname[i][4].replace(",", "")) <= 0)) {
						inOthrsNgtvBal = true;
					}
				}
			}
			// When all selected accounts are PPM and each has column 16 set, the flow goes
			// straight to confirmation. Otherwise, any PPM account with a positive balance gets
			// MinPayPPMAlert first.
			if (allPPM) {
				System.out.println("All PPM");
				for (i = 0; i < Data.Account.accountname.length; i++) {
					if (Data.Account.arrayBoolean[i]) {
						if (Data.Account.accountname[i][16] != null
								&& !Data.Account.accountname[i][16].trim().equals("")) {
							allMinPyLbl = true;
						} else if (Data.Account.arrayBoolean[i]) {
							allMinPyLbl = false;
							break;
						}
					}
				}
				if (!allMinPyLbl) {
					for (i = 0; i < Data.Account.accountname.length; i++) {
						if (Data.Account.arrayBoolean[i]) {
							if (Data.Account.accountname[i][16] != null
									&& !Data.Account.accountname[i][16].trim().equals("")) {
								noAllMinPayLbl = false;
								break;
							}
							noAllMinPayLbl = true;
						}
					}
				}
				System.out.println("No All Min Pay " + noAllMinPayLbl + "Positve  " + inPPMPostvBal
						+ "Min Pay Label");
				if (allMinPyLbl) {
					chargealert2();
				} else if (inPPMPostvBal) {
					MinPayPPMAlert();
				} else {
					chargealert2();
				}
			} else {
				// allOther ends true only when at least one account is selected and none of them
				// is PPM.
				int i1;
				for (i1 = 0; i1 < Data.Account.accountname.length; i1++) {
					if (Data.Account.arrayBoolean[i1]) {
						if (Data.Account.accountname[i1][2].contains("PPM")) {
							allOther = false;
							break;
						}
						allOther = true;
					}
				}
				// With no PPM accounts, a positive balance on any of them confirms directly;
				// otherwise CheckStatusToContinue asks first.
				if (allOther) {
					if (inOthrsPostvBal) {
						chargealert2();
					} else {
						CheckStatusToContinue();
					}
				} else {
					// For a mixed selection, noAllMinINPPm is true only when every selected PPM
					// account has column 16 set. In that case the balance flags choose the
					// warning; otherwise confirmation follows directly.
					for (i1 = 0; i1 < Data.Account.accountname.length; i1++) {
						if (Data.Account.arrayBoolean[i1]) {
							if (Data.Account.accountname[i1][2].contains("PPM") && Data.Account.accountname[i1][16] != null
									&& !Data.Account.accountname[i1][16].trim().equals("")) {
								noAllMinINPPm = true;
							} else if (Data.Account.accountname[i1][2].contains("PPM") && (Data.Account.accountname[i1][16]
									== null || Data.Account.accountname[i1][16].trim().equals(""))) {
								noAllMinINPPm = false;
								break;
							}
						}
					}
					for (i1 = 0; i1 < Data.Account.accountname.length && (!Data.Account.arrayBoolean[i1]
							|| Data.Account.accountname[i1][2].contains("PPM") && (Data.Account.accountname[i1][4]
							.contains("-") || Double.parseDouble(Data.Account.accountname[i1][4].replace(",", "")) <= 0)
							&& !Data.Account.accountname[i1][2].contains("PPM")
							&& !Data.Account.accountname[i1][4].contains("-")
							&& Double.parseDouble(Data.Account.accountname[i1][4].replace(",", "")) > 0); i1++) {
					}
					System.out.println("Came to  ..." + noAllMinINPPm);
					if (noAllMinINPPm) {
						if (inPPMPostvBal && inOthrsNgtvBal) {
							MinPayPPZeroAlert();
						} else if (inPPMPostvBal && inOthrsPostvBal) {
							MinPayPPMAlert();
						} else if (inPPMNgtvBal && inOthrsNgtvBal) {
							CheckStatusToContinue();
						}
						System.out.println("inPPMPostvBal " + inPPMPostvBal + "inOthrsNgtvBal " + inOthrsNgtvBal
								+ "inPPMPostvBal " + inPPMPostvBal + "inOthrsPostvBal " + inOthrsPostvBal + "inPPMNgtvBal "
								+ inPPMNgtvBal);
					} else {
						chargealert2();
					}
				}
			}
		} catch (Exception ae) {
			ae.printStackTrace();
		}
		Log.e("In method  ", "Executed the code...");
	}

	/**
	 * Warns about a credit balance. OK goes on to chargealert2, and Cancel stops.
	 */
	public void MinPayPPMAlert() {
		AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
		if (OnProgrsBakgrndProcess.single) {
			alertbox.setMessage("You currently have a credit balance on the account selected. Do you wish to still make a payment?");
		} else {
			alertbox.setMessage("You currently have a credit balance on the account selected. Do you wish to still make a payment?");
		}
		alertbox.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				chargealert2();
			}
		});
		alertbox.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
			}
		});
		alertbox.show();
	}

	/**
	 * Warns about a zero or credit balance. OK goes on to chargealert2, and Cancel stops.
	 */
	public void MinPayPPZeroAlert() {
		AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
		alertbox.setMessage("You currently have a zero or credit balance on the account(s) selected. Do you wish to still make a payment?");
		alertbox.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				chargealert2();
			}
		});
		alertbox.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
			}
		});
		alertbox.show();
	}

	/**
	 * Asks before paying an account whose balance is zero or negative, with the wording set by
	 * single. OK leads to chargealert2.
	 */
	protected void CheckStatusToContinue() {
		AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
		if (single) {
			alertbox.setMessage("Balance of the selected account is zero/negative. Do you wish to make payment?");
		} else {
			alertbox.setMessage("Balance of the selected accounts is zero/negative. Do you wish to make payment?");
		}
		alertbox.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				chargealert2();
			}
		});
		alertbox.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
			}
		});
		alertbox.show();
	}

	/**
	 * Supplies the popup's rows: one row in single mode, otherwise one per selected account. Each
	 * row is inflated fresh, shows the account, its balance and an editable amount, and registers
	 * that field in listOfPayments for the done button.
	 */
	class MyCustomAdapter extends BaseAdapter {

		public int getCount() {
			return (single) ? 1 : arrayLength;
		}

		/**
		 * Rows read their data straight from the arrays by position, so no item object is
		 * returned.
		 */
		public String getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {

			LayoutInflater inflater = getLayoutInflater();
			View row = inflater.inflate(R.layout.account_multiple_item, parent,false);
			TextView textLabel = (TextView) row.findViewById(R.id.textView1);
			TextView textLabe2 = (TextView) row.findViewById(R.id.textView2);

			final EditText textLabe3 = (EditText) row.findViewById(R.id.textView3);

			// Rows are filled in one of three ways. Single mode without a direct click uses the
			// packed arrays at this position. Single mode after a direct click uses account,
			// amount and the accountname row at pos, pricing a PPM account at column 15 or 0.00.
			// Multiple mode uses the packed arrays. An amount with a minus or a bare .00 shows as
			// 0.00.
			if (single == true && Data.Account.cilckSingle != true) {
				System.out.println("in if " + AccbalList[position]);
				textLabel.setText(AccnoList[position]);
				textLabe2.setText("$"+ formatter.format(Double.parseDouble(AccbalList[position].replace(",",""))));
				String accBal = "$" + AccbalAccList[position];
				if (AccbalAccList[position].contains("-") || accBal.contains("$.00")) {
					textLabe3.setText("0.00");
				} else {

					try {
						textLabe3.setText(formatter.format(Double.parseDouble(AccbalAccList[position].replace(",",""))));
					} catch(Exception ae) {
						textLabe3.setText("0.00");
					}
				}
			} else if (single == true) {
				textLabel.setText(account);
				textLabe2.setText("$"+ formatter.format(Double.parseDouble(amount.replace(",",""))));
				double changeAcc = Double.parseDouble(amountdup.replace(",",""));
				if (Data.Account.accountname[pos][2].contains("PPM") &&  Data.Account.accountname[pos][15] != null && 
						!Data.Account.accountname[pos][15].trim().equals("")) {					

					try {
						textLabe3.setText(formatter.format(Double.parseDouble(Data.Account.accountname[pos][15].replace(",",""))));
					} catch(Exception ae) {
						textLabe3.setText("0.00");
					}
					
				} else if (Data.Account.accountname[pos][2].contains("PPM")) {
					textLabe3.setText("0.00");
				} else {
					textLabe3.setText(formatter.format(changeAcc));
				}
			} else {
				textLabel.setText(AccnoList[position]);
				textLabe2.setText("$"+ formatter.format(Double.parseDouble(AccbalList[position].replace(",",""))));
				String accBal = "$" + AccbalAccList[position];
				if (AccbalAccList[position].contains("-") || accBal.contains("$.00")) {
					textLabe3.setText("0.00");
				} else {

					try {
						textLabe3.setText(formatter.format(Double.parseDouble(AccbalAccList[position].replace(",",""))));
					} catch(Exception ae) {
						textLabe3.setText("0.00");
					}
				}

			}
			textLabe3.setFilters(new InputFilter[] { new DecimalDigitsInputFilter(2) });
			// Below osVersion 4.3 the amount is normalized when the field loses focus. On 4.3 and
			// up, the touch and key listeners registered further down do this instead.
			if(Data.Account.osVersion < 4.3) {
			textLabe3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
						
				public void onFocusChange(View v,boolean hasFocus) {

					if (!hasFocus) {

						// A lone point becomes 0.00. Other text goes through getdecimal and is
						// stored in amountdup or in AccbalAccList at this row's position before
						// the total is refreshed. An emptied field is set to 0.00 in both places.
						String a = textLabe3.getEditableText().toString().replace(",","");
						if (a.length() > 0) {
							if (a.equals(".") && a.length() == 1) {
								getzeros();
							} else {
								a = getdecimal(a);
								if (single == true) {
									amountdup = a;
									getChangeBalance();
								} else {
									AccbalAccList[position] = a;
									getChangeBalance();
								}
							}

						} else {
							amountdup = "0.00";
							AccbalAccList[position] = "0.00";

							getChangeBalance();
							textLabe3.setText("0.00");
						}

					}
				}

				private void getzeros() {

					amountdup = "0.00";
					AccbalAccList[position] = "0.00";
					getChangeBalance();
					textLabe3.setText("0.00");

				}

				// Text without a point is read as cents: 1234 becomes 12.34 and 5 becomes 0.05.
				// These are written with String.valueOf rather than the formatter, so 100 shows as
				// 1.0. Text with a point is reformatted. The method returns the field's new text
				// without commas.
				private String getdecimal(String a) {

					if (!a.contains(".")) {

						double ncal = Double.parseDouble(a) / 100;
						textLabe3.setText(String.valueOf(ncal));
					} else {                                      
						
						textLabe3.setText(formatter.format(Double.parseDouble(a)));
					}

					return textLabe3.getEditableText().toString().replace(",",""); 

				}

			});
			}
			try {
				// The account number is the key, so the done button and the touch listener can
				// find this row's field. A later getView for the same account replaces it.
				listOfPayments.put((AccnoList[position]), textLabe3);
			} catch(Exception ae) {
				
			}
			if(Data.Account.osVersion >= 4.3) {
			try{
			// In multiple mode, any touch on an amount field re-normalizes every registered row as
			// the done button does, except that blank rows stay blank, and refreshes the total
			// after each one. Returning false lets the touch reach the field as usual.
			textLabe3.setOnTouchListener(new View.OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {

						try {
							if (single == false) {

								for (int m = 0; m < AccnoList.length; m++) {

									if (listOfPayments.containsKey(AccnoList[m])) {

										if (listOfPayments.get(AccnoList[m]).getText().toString().equals("")) {

										} else	if (!listOfPayments.get(AccnoList[m]).getText().toString().contains(".")) {
											listOfPayments.get(AccnoList[m]).setText(formatter.format(Double.parseDouble(listOfPayments.get(AccnoList[m]).getText().toString()) / 100));
											listOfPaymentsOrginl.put(AccnoList[m],
													 listOfPayments
															.get(AccnoList[m]).getText()
															.toString());
											AccbalAccList[m] = formatter.format(Double.parseDouble(listOfPayments.get(AccnoList[m])
																	.getText().toString().replace(",", "")));
											if (single == true) {
												amountdup = AccbalAccList[m];
											}

										} else {
											listOfPayments.get(AccnoList[m]).setText(formatter.format(Double.parseDouble(listOfPayments.get(AccnoList[m])	.getText().toString())));
											listOfPaymentsOrginl.put(AccnoList[m],
													listOfPayments
													.get(AccnoList[m]).getText()
													.toString());
											AccbalAccList[m] = formatter.format(Double.parseDouble(listOfPayments
																	.get(AccnoList[m])	.getText().toString().replace(",", "")));
											if (single == true) {
												amountdup = AccbalAccList[m];
											}
										}
										getChangeBalance();
									}
								}

							}
						} catch(Exception ae)  {
							
						}

						return false;
					}
				});

			// For the key codes accepted below, normalizes this row's amount and refreshes the
			// total. Returning false lets the key reach the field as well.
			textLabe3.setOnKeyListener(new View.OnKeyListener() {

					public boolean onKey(View v, int keyCode, KeyEvent event) {

						try{
							if ((keyCode == 66 || keyCode == 16 || keyCode == 2) && keyCode != 16) {

								String a = textLabe3.getEditableText().toString().replace(",", "");
								if (a.length() > 0) {
									if (a.equals(".") && a.length() == 1) {
										getzeros();
									}
									a = getdecimal(a);
									if (single == true) {
										amountdup = a;
										getChangeBalance();
									} else {
										AccbalAccList[position] = a;
										getChangeBalance();
									}
								} else {
									amountdup = "0.00";
									AccbalAccList[position] = "0.00";
									getChangeBalance();
									textLabe3.setText("0.00");
								}
							}
						}catch(Exception ae){
							
						}
						return false;
					}

					private void getzeros() {

						amountdup = "0.00";
						AccbalAccList[position] = "0.00";
						getChangeBalance();
						textLabe3.setText("0.00");

					}

					// Same conversion as the focus listener's getdecimal: 250 becomes 2.5, and
					// 2.50 is reformatted.
					private String getdecimal(String a) {

						if (!a.contains(".")) {

							double ncal = Double.parseDouble(a) / 100;
							textLabe3.setText(String.valueOf(ncal));
						} else {
							textLabe3.setText(formatter.format(Double.parseDouble(a)));
						}
						return textLabe3.getEditableText().toString().replace(",", "");
					}
				});
			
			} catch(Exception ae){
				
			}

		}
		return row;
	}
} 
/**
 * Runs either the profile lookup or the fee lookup off the main thread, chosen by mainthread and
 * selectedacc, behind a Please wait dialog, and applies the result in onPostExecute. Failures are
 * reported through the shared errHandling, errMessage, convErr and version fields.
 */
private class taskProfiles extends AsyncTask<Long, Integer, Integer> {
	private ProgressDialog dialog = new ProgressDialog(ECheck.this);
	Intent i;

	public taskProfiles() {
	}

	@Override
	protected void onPreExecute() {
		dialog.setTitle("Payment");
		dialog.setMessage("Please wait...");
		dialog.show();
	}
	@Override
	protected Integer doInBackground(Long... params) {
		if (mainthread) {
			try {
				// The profile call sends mbrsep. Its response is decrypted and kept in
				// Data.Account.ECheckProfile, where getECheckProfile parses it. A version error in
				// the decrypted text sets version.
				ServiceConnection client = new ServiceConnection(Data.Account.Host, "GetECheckProfile", "http://tempuri.org/GetECheckProfile");
				try {

					client.AddParam("membersep", mbrsep);
					client.Execute();
				} catch (Exception ae) {
					errHandling = true;
					errMessage = "Communication failure with Server. Please try later.";
				}
				if (!errHandling) {
	 				// An error status from ServiceConnection is handled the same way as an
	 				// exception thrown by Execute.
	 				if (!client.getErrorStatus()) {
						Data.Account.ECheckProfile = CryptingUtil.decrypt(client.getResponse());
						if ((CryptingUtil.decrypt(client.getResponse()).contains("<data><error>Version Incompatibility</error></data>"))) {
							version = true;
						}
					} else {
						errHandling = true;
						errMessage = "Communication failure with Server. Please try later.";
					}

				} else {
					errHandling = true;
					errMessage = "Communication failure with Server. Please try later.";
				}
			} catch(Exception ae){
				
			}
		} else if (selectedacc == true && selectedxmlString != null) {

			try {
				convFeeCalld = true;	
				// The fee call sends selectedxmlString, and its response is parsed as plain XML,
				// unlike the profile. A response with an edit element sets convErr, and the text
				// of that element becomes errMessage.
				ServiceConnection client = new ServiceConnection(Data.Account.Host, "GetConvFee", "http://tempuri.org/GetConvFee");
				try {

					client.AddParam("accountsInfo", selectedxmlString);
					client.Execute();
				} catch (Exception ae) {
					errHandling = true;
					errMessage = "Communication failure with Server. Please try later.";
				}
				if (!errHandling) {
					if (!client.getErrorStatus()) {
						amountsFromConv = client.getResponse();
						
						if(amountsFromConv.contains("<edit>")) {
							convErr = true;
							
							UtilMethods util = new UtilMethods();
							
							try {
								errMessage = util.getTheNodeValue(amountsFromConv, "edit");
								
							} catch(Exception ae) {
								errMessage = "There was a problem running remote transaction to get convenience fee.";
							}
																					
						} else {
						DocumentBuilderFactory dbf = DocumentBuilderFactory
								.newInstance();
						DocumentBuilder db = dbf.newDocumentBuilder();
						InputSource is = new InputSource();						
						is.setCharacterStream(new StringReader(amountsFromConv));
						Document doc = db.parse(is);
						doc.getDocumentElement().normalize();
						// payValues is filled only when the response contains the data element
						// opening with totalAmount. totalAmount, ConvFee and PayAmount go to
						// indexes 0, 1 and 2. A missing tag here throws and is reported as a
						// communication failure.
						if (amountsFromConv.contains("<data><totalAmount>")) {
							String[] a = new String[] { "totalAmount",
									"ConvFee", "PayAmount" };
							NodeList nodeLst1 = doc.getElementsByTagName("data");
							buttonlength = nodeLst1.getLength();
							payValues = new String[a.length];
							for (int s = 0; s < nodeLst1.getLength(); s++) {
								Node fstNode1 = nodeLst1.item(s);
								if (fstNode1.getNodeType() == 1) {
									Element fstElmnt1 = (Element) fstNode1;
									NodeList lstNmElmntLst;
									Element lstNmElmnt;
									NodeList lstNm;
									for (int i = 0; i < a.length; i++) {
										lstNmElmntLst = fstElmnt1.getElementsByTagName(a[i]);
										lstNmElmnt = (Element) lstNmElmntLst.item(0);
										lstNm = lstNmElmnt.getChildNodes();
										int len = lstNm.getLength();
										if (len > 0) {
											payValues[i] = ((Node) lstNm.item(0)).getNodeValue();
										}
									}
								}
							}
						}
						}
					} else {
						errHandling = true;
						errMessage = "Communication failure with Server. Please try later.";
					}

				} else {
					errHandling = true;
					errMessage = "Communication failure with Server. Please try later.";
				}
			} catch (ClassCastException ae) {
				
				errHandling = true;
				errMessage = "There was a problem running remote transaction to get convenience fee.";
				
			} catch (Exception ae) {
				errHandling = true;
				errMessage = "Communication failure with Server. Please try later.";
			}
			// amountdup goes back to amount after every fee call, whatever the outcome.
			amountdup = amount;
		}
		return 0;
	}
	/**
	 * Offers a retry after a failed profile load. Yes counts the retry and opens PaymentTab with
	 * the same account extras; NO opens Splash.
	 */
	private void alertmessage() {
		AlertDialog.Builder alertbox = new AlertDialog.Builder(ECheck.this);
		alertbox.setCancelable(false);
		alertbox.setMessage("Communication error has occurred. Do you want to Retry?");
		alertbox.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface arg0,
							int arg1) {
						try{
						Data.Account.countretry++;
						i = new Intent(ECheck.this,PaymentTab.class);
						i.putExtra("AccountList", accL);
						i.putExtra("mbrsep", mbrsep);
						i.putExtra("position", pos);
						startActivity(i);
						}catch(Exception ae){
							
						}
					}
				});
		alertbox.setNegativeButton("NO",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface arg0,
							int arg1) {
						try{
						i = new Intent(ECheck.this,Splash.class);															
						startActivity(i);
						}catch(Exception ae){
							
						}
					}
				});
		alertbox.show();
	}
	/**
	 * With convErr set, shows the fee error text, and on OK clears convErr and hides the submit
	 * and popup buttons. Otherwise it resets the retry count and opens Splash.
	 */
	private void alertmessage1() {
		AlertDialog.Builder alertbox = new AlertDialog.Builder(ECheck.this);
		alertbox.setCancelable(false);
		
		if(convErr) {
			alertbox.setMessage(errMessage);
		} else {
			alertbox.setMessage("Communication error has occurred. Please try later!");
		}
			alertbox.setPositiveButton("OK",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0,
						int arg1) {
					try {
					
					if(convErr) {						
						convErr = false;	
						process.setVisibility(Button.INVISIBLE);	
						multiple.setVisibility(Button.INVISIBLE);						
					} else {
					Data.Account.countretry = 0;
					i = new Intent(ECheck.this, Splash.class);
					startActivity(i);
				}
					} catch(Exception ae){
						
					}
			}
			});			
			alertbox.show();
		}

	/**
	 * Either way, the submit and popup buttons are hidden and errHandling is cleared; only the
	 * message depends on errHandling.
	 */
	private void showConvFeeAlert() {
		AlertDialog.Builder alertbox = new AlertDialog.Builder(ECheck.this);
		
		if (errHandling ) {
			process.setVisibility(Button.INVISIBLE);
			multiple.setVisibility(Button.INVISIBLE);			
			alertbox.setMessage("Communication error has occurred, Please try after some time.");
			errHandling = false;
		} else {
			process.setVisibility(Button.INVISIBLE);
			multiple.setVisibility(Button.INVISIBLE);			
			alertbox.setMessage("Error executing transaction. Please try again later.");
			errHandling = false;
		} 
		alertbox.setNeutralButton("OK",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface arg0, int arg1) {

					}
				});
		alertbox.show();
	}	
	/**
	 * Runs its steps in order. A network failure stops everything else. A fee error or version
	 * error shows its dialog, and errHandling then takes precedence over normal processing. With
	 * usable profile text, the profile branch loads the form and calls getAmount, which starts the
	 * fee lookup, and the fee branch copies payValues into the fields. Profile text with the
	 * communication error leads to the retry dialog, and once countretry reaches 2 to the give-up
	 * dialog.
	 */
	@Override
	protected void onPostExecute(final Integer success) {
		if (ServiceConnection.ntwrkFlr) {
			if (dialog != null) {
				dialog.dismiss();
			}

			AlertBoxes alerts = new AlertBoxes();
			alerts.ntwrkFlrAlert(ECheck.this);
		} else {

		if(convErr) {
			if (dialog != null) {
				dialog.dismiss();
			}
			alertmessage1();
		}	else if (version){
			AlertBoxes alBoxes = new AlertBoxes();
			alBoxes.alertMessage2(ECheck.this);
		}
		if (errHandling) {
				if (dialog.isShowing())
							dialog.dismiss();
				showConvFeeAlert();
		} else if (!Data.Account.ECheckProfile
				.contains("Communication error has occurred, Please try after some time")) {
			if (errHandling) {
				if (dialog.isShowing())
					dialog.dismiss();
				showConvFeeAlert();
			} else if (mainthread == true) {																				
				getECheckProfile();
				getAmount();
				if (errHandling) {
					if (dialog.isShowing())
						dialog.dismiss();
					showConvFeeAlert();
				}
				mainthread = false;
			} else if (selectedacc == true) {
				getSelectedConvFee();
			}
			if (dialog.isShowing())
				dialog.dismiss();
			if (showConErr) {
				showConvFeeAlert();
			}
		} else {
			if (dialog.isShowing())
				dialog.dismiss();
			if (Data.Account.countretry == 2) {
				alertmessage1();
			} else {
				alertmessage();
			}
		}
		// After a fee lookup, a fee of zero or less hides the fee and amount rows and the usual
		// back button, shows the alternate one, and anchors the details layout under it. A
		// positive fee restores the usual layout. convFeeCalld is cleared only when payValues was
		// filled.
		if(convFeeCalld){	
			try{
			if(payValues != null) {
				if(Double.parseDouble(payValues[1].replace(",", "")) <= 0) {
					convFeeText.setVisibility(View.GONE);
					dollarConv.setVisibility(View.GONE);
					confee.setVisibility(View.GONE);
					amountLabel.setVisibility(View.GONE);
					amountText.setVisibility(View.GONE);
					dollarAmount.setVisibility(View.GONE);
					backbutton.setVisibility(View.GONE);
					backbuttonconv0.setVisibility(View.VISIBLE);
					
					float density = getResources().getDisplayMetrics().density;			
					RelativeLayout ECDetails = (RelativeLayout) findViewById(R.id.ECDetLayot);
					RelativeLayout.LayoutParams layotPrms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);				
					layotPrms.addRule(RelativeLayout.BELOW, R.id.backbuttonconv);				
					
					ECDetails.setLayoutParams(layotPrms);					
																
				} else {
					convFeeText.setVisibility(View.VISIBLE);
					dollarConv.setVisibility(View.VISIBLE);
					confee.setVisibility(View.VISIBLE);
					amountLabel.setVisibility(View.VISIBLE);
					amountText.setVisibility(View.VISIBLE);
					dollarAmount.setVisibility(View.VISIBLE);
					backbutton.setVisibility(View.VISIBLE);
					backbuttonconv0.setVisibility(View.GONE);
					
					float density = getResources().getDisplayMetrics().density;			
					RelativeLayout ECDetails = (RelativeLayout) findViewById(R.id.ECDetLayot);
					RelativeLayout.LayoutParams layotPrms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);				
					layotPrms.addRule(RelativeLayout.BELOW, R.id.backbutton);					
					ECDetails.setLayoutParams(layotPrms);									
				}
				
				convFeeCalld = false;	
			}			
			}catch(Exception ae) {
				ae.printStackTrace();
			}							
		}
		}
	}
	/**
	 * Copies the fee lookup results into the form: payValues[0] to the amount field, [1] to the
	 * fee and [2] to the total, each formatted; for example, 100.00, 2.95 and 102.95 fill the
	 * three fields. A missing value is printed and leaves that field and those after it unchanged.
	 */
	private void getSelectedConvFee() {
		try {
			amountText
					.setText(formatter.format(Double.parseDouble(payValues[0]
							.replace(",", "").trim())));
            confee.setText((formatter.format(Double.parseDouble(payValues[1].replace(",", "").trim()))));
            payamount.setText(formatter.format(Double.parseDouble(payValues[2]
					.replace(",", "").trim())));
		} catch (Exception ae) {
			ae.printStackTrace();
		}
	}
}
/**
 * Sends the payment. It builds the request from the accounts XML, the fee figures and the form
 * values, encrypts it, calls MakeECPayment, and opens PaymentReceipt on an Approved status. Other
 * outcomes set flags that onPostExecute turns into a message.
 */
private class taskDoSomething extends AsyncTask<Long, Integer, Integer> {
	private ProgressDialog dialog = new ProgressDialog(ECheck.this);
	boolean flag = false;
	String res1;
	Intent i;
	String res;
	boolean flag1 = false;
	String err;
	boolean flag2 = false;

	public taskDoSomething() {
	}

	@Override
	protected void onPreExecute() {
		 i = new Intent(ECheck.this, PaymentReceipt.class);
		dialog.setTitle("Payment");
		dialog.setMessage("Processing.. Please wait...");
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	@Override
	protected Integer doInBackground(Long... params) {
		try {
			int update = 0;
			// Updateprofile is 1 when the create or update radio button is checked, and 0
			// otherwise.
			if (create.isChecked()) {
				update = 1;
			}
			StringBuilder xmlMakeECPay = new StringBuilder();
			try {
				// An empty or null area code is replaced by 000 and telephone is rebuilt, so the
				// phone is sent as, for example, 000-123-4567.
				if (Tel1 == null || Tel1.trim().equals("")) {
					Tel1 = "000";
					telephone = new StringBuffer();
					telephone.append(Tel1);
					telephone.append("-");
					telephone.append(Tel2);
					telephone.append("-");
					telephone.append(Tel3);
				}
			} catch (Exception ae) {
				Tel1 = "000";
				telephone = new StringBuffer();
				telephone.append(Tel1);
				telephone.append("-");
				telephone.append(Tel2);
				telephone.append("-");
				telephone.append(Tel3);
			}
			// The request is laid out as a data element wrapping the Accounts block from
			// gnrtAcctsToPay, then PaymentDetls with fee, amount and total, then ECDetls with the
			// payer and bank details. Each inserted form value passes through xmlText, and the
			// whole text is encrypted before sending.
			xmlMakeECPay.append("<data>");			
			xmlMakeECPay.append(xmlslectedECPay);			
			xmlMakeECPay.append("<PaymentDetls>"
							+ "<ConvFee>"
							+ xmlText(conf1)
							+ "</ConvFee>"
							+ "<TotalAmount>"
							+ xmlText(payeditammount)
							+ "</TotalAmount>"
							+ "<TotalPaymentAmount>"
							+ xmlText(payamt)
							+ "</TotalPaymentAmount>"
							+ "</PaymentDetls>");
						
			xmlMakeECPay.append("<ECDetls><FirstName>"+ xmlText(fName) + "</FirstName>"
					+ "<LastName>"+ xmlText(lName) + "</LastName>"
					+ "<MiddleName>"+ xmlText(mName) + "</MiddleName>"
					+ "<Suffix>"+ xmlText(suffix) + "</Suffix>"
					+ "<CompanyName>"+ xmlText(cName) + "</CompanyName>"
					+ "<PhoneNumber>"+ xmlText(telephone.toString()) + "</PhoneNumber>"
					+ "<Email>"+ xmlText(Email) + "</Email>"
					+ "<BirthDate>"+ xmlText(Dob) + "</BirthDate>"
					+ "<Address1>"+ xmlText(Address) + "</Address1>"
					+ "<address2>"+ "" + "</address2>"
					+ "<City>"+ xmlText(City) + "</City>"
					+ "<State>"+ xmlText(state) + "</State>"
					+ "<ZipCode>"+ xmlText(Zip1) + "</ZipCode>"
					+ "<ZipCodeExt>"+ xmlText(Zip2) + "</ZipCodeExt>"
					+ "<CountryCode>"+ xmlText(countryCode) + "</CountryCode>"
					+ "<LicIDNum>"+ xmlText(dLic) + "</LicIDNum>"
					+ "<LicState>"+ xmlText(dlicstate) + "</LicState>"
					+ "<SSN>"+ xmlText(SSN.toString()) + "</SSN>"					
					+ "<AcctType>"+ xmlText(rbutton) + "</AcctType>"
					+ "<RoutingNum>"+ xmlText(bankRno) + "</RoutingNum>"
					+ "<BankAcctNum>"+ xmlText(bankAccno) + "</BankAcctNum>"					
					+ "<Updateprofile>" + update + "</Updateprofile>"
					+ "</ECDetls>"				
			);
			xmlMakeECPay.append("</data>");
			
			String xmlMakeECPayString = CryptingUtil.encrypt(xmlMakeECPay
					.toString());
			ServiceConnection client = new ServiceConnection(Data.Account.Host, "MakeECPayment","http://tempuri.org/MakeECPayment");
			try {
				client.AddParam("inputData", xmlMakeECPayString);
				client.Execute();
			} catch (Exception ae) {
				errHandling = true;
				errMessage = ae.getMessage();
			}
			// A failed Execute sets errHandling, and the response is not parsed.
			if (!errHandling && !client.getErrorStatus()) {
				String strRes = client.getResponse();
				String[] response = new String[4];
				if ((strRes.contains("<data><error>Version Incompatibility</error></data>"))) {
					version = true;
				} else if (strRes.contains("Status")) {
					DocumentBuilderFactory dbf = DocumentBuilderFactory
							.newInstance();
					DocumentBuilder db = dbf.newDocumentBuilder();
					InputSource is = new InputSource();
					// The response is wrapped in a data element so it has a single root before
					// parsing. Status, ApprovalCode and ApprovalMessage fill response[0] to [2],
					// and a missing one throws, which sets flag2 with the exception message.
					is.setCharacterStream(new StringReader("<data>" + strRes
							+ "</data>"));
					Document doc = db.parse(is);
					doc.getDocumentElement().normalize();
					NodeList nodeLst;
					nodeLst = doc.getElementsByTagName("data");
					Node fstNode = nodeLst.item(0);
					Element fstElmnt = (Element) fstNode;
					NodeList lstNmElmntLst1;
					Element lstNmElmnt1;
					NodeList lstNm1;
					int len = 0;
					lstNmElmntLst1 = fstElmnt.getElementsByTagName("Status");
					lstNmElmnt1 = (Element) lstNmElmntLst1.item(0);
					lstNm1 = lstNmElmnt1.getChildNodes();
					len = lstNm1.getLength();
					if (len > 0) {
						response[0] = ((Node) lstNm1.item(0)).getNodeValue();
					}
					NodeList lstNmElmntLst2;
					Element lstNmElmnt2;
					NodeList lstNm2;
					lstNmElmntLst2 = fstElmnt
							.getElementsByTagName("ApprovalCode");
					lstNmElmnt2 = (Element) lstNmElmntLst2.item(0);
					lstNm2 = lstNmElmnt2.getChildNodes();
					len = lstNm2.getLength();
					if (len > 0) {
						response[1] = ((Node) lstNm2.item(0)).getNodeValue();
					}
					NodeList lstNmElmntLst3;
					Element lstNmElmnt3;
					NodeList lstNm3;
					lstNmElmntLst3 = fstElmnt
							.getElementsByTagName("ApprovalMessage");
					lstNmElmnt3 = (Element) lstNmElmntLst3.item(0);
					lstNm3 = lstNmElmnt3.getChildNodes();
					len = lstNm3.getLength();
					if (len > 0) {
						response[2] = ((Node) lstNm3.item(0)).getNodeValue();
					}
				}
				// A Status containing Approved opens the receipt with the approval details, the
				// request text before encryption under EC, and the account extras. Any other
				// status, or none, stores Status: followed by the approval message for the dialog.
				if (response[0] != null) {
					if (response[0].contains("Approved")) {
						String ECPayStrng = xmlMakeECPay.toString();
						
						i.putExtra("ApprovalNumber", response[1]);
						i.putExtra("Message", response[2]);
						i.putExtra("Status", response[0].toString());						
						i.putExtra("EC", ECPayStrng);
						i.putExtra("AccountList", accL);
						i.putExtra("mbrsep", mbrsep);
						i.putExtra("position", pos);																
						i.putExtra("AccountNo", accno);						
						startActivity(i);
					} else {
						res1 = "Status: " + response[2];
						flag = true;
					}
				} else {
					res1 = "Status: " + response[2];
					flag = true;
				}
			}
		} catch (Exception aE) {
			err = aE.getMessage();
			flag2 = true;
		}
		return 0;
	}
	/**
	 * setMessage replaces the text, so when several flags are set the last one checked wins:
	 * flag2, then flag1, then flag, then errHandling. errHandling is cleared here so the next task
	 * does not see it.
	 */
	private void alertmessage() {
		AlertDialog.Builder alertbox = new AlertDialog.Builder(ECheck.this);
		alertbox.setCancelable(false);
		if (errHandling) {
			alertbox.setMessage(errMessage);
			errHandling = false;
		}
		if (flag) {
			alertbox.setMessage(res1);
		}
		if (flag1) {
			alertbox.setMessage(res);
		}
		if (flag2) {
			alertbox.setMessage(err);
		}
		alertbox.setNeutralButton("OK",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface arg0, int arg1) {
					}
				});
		alertbox.show();
	}
	/**
	 * The static ServiceConnection.ntwrkFlr flag takes precedence over this task's own flags.
	 */
	@Override
	protected void onPostExecute(final Integer success) {
		if (dialog.isShowing())
			dialog.dismiss();
		if (ServiceConnection.ntwrkFlr) {
			AlertBoxes alerts = new AlertBoxes();
			alerts.ntwrkFlrAlert(ECheck.this);
		} else {
			if (errHandling) {
				alertmessage();
			}
			if (flag) {
				alertmessage();
			}
			if (flag1) {
				alertmessage();
			}
			if (flag2) {
				alertmessage();
			}
			}
	}
}
}
