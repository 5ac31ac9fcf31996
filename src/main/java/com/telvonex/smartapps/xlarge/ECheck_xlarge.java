/*
 * Runs the tablet-layout E-Check payment screen. It loads the member's saved E-Check profile,
 * fills the form from it, asks the server for the convenience fee on the chosen account amounts,
 * checks the form and submits the payment. taskProfiles fetches the profile when mainthread is
 * true and otherwise the fee for selectedxmlString; taskDoSomething sends the payment and opens
 * the receipt screen on approval. onCreate starts the profile fetch, and its onPostExecute calls
 * getECheckProfile and then getAmount, which builds the account arrays and starts the first fee
 * fetch. Per-account amounts live in AccbalAccList and amountdup, shared by the edit popup, its
 * list adapter and the XML builders.
 */
package com.telvonex.smartapps.xlarge;

import android.app.Activity;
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
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.telvonex.smartapps.Data;
import com.telvonex.smartapps.R;
import com.telvonex.smartapps.cryptingUtil.CryptingUtil;
import com.telvonex.smartapps.network.ServiceConnection;
import com.telvonex.smartapps.util.AlertBoxes;
import com.telvonex.smartapps.util.DecimalDigitsInputFilter;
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
 * Holds view references alongside string snapshots taken on Submit. Fields written by one listener
 * or task are read by others, so the order in which the tasks finish decides which values are
 * current.
 */
public class ECheck_xlarge extends Activity {
	/**
	 * Built on Submit: telephone from the three phone parts, zipAll from the two zip parts joined
	 * with a dash.
	 */
	public		StringBuffer telephone,zipAll;
	/**
	 * amount is the balance passed in the Intent with "$" and "," stripped. amountdup is the
	 * editable amount in single-account mode. xmlslectedECPay is the accounts block of the payment
	 * request and stays null until gnrtAcctsToPay runs.
	 */
	String 		amount=null,amountdup=null,xmlslectedECPay;
	String 		payamt,conf1,payaccount,accno;
	String		account=null,accL=null;
	public 		EditText dob,dlic,ssn1,ssn2,ssn3,zip1,zip2,bankrno,bankaccno,fname,lname,mname;
	EditText 	confee,payamount;
	public 		EditText tel1,tel2,tel3,cname,address,city,email;
	/**
	 * Trimmed copies of the form fields, taken when Submit is tapped. taskDoSomething later
	 * escapes them into the payment XML, so they must be read before that task starts.
	 */
	public 		String	 fName,lName,mName,Tel1,Tel2,Tel3,cName,Dob,Ssn1,Ssn2,Ssn3,Address,City,Zip1,Zip2,Email,dLic;
	String		suffix,state,dlicstate,countryCode;
	public 		StringBuffer SSN;
	public 		String bankRno,bankAccno;
	String 		telephone1,SSN1,zipAll1,mbrsep;
	/**
	 * Static builders shared by the validation handlers. alertbox is replaced before each message,
	 * and chargealert adds the OK button and shows it.
	 */
	protected 	static AlertDialog.Builder alertbox=null,alertbox1=null;
	/**
	 * pos indexes Data.Account.accountname for the account this screen was opened for. arrayLength
	 * counts the selected accounts packed into the front of the parallel arrays by getAmount.
	 */
	int 		pos,noOfaccounts=0,arrayLength=0;
	int 		buttonlength,accountToDis=0;
	/**
	 * selectedacc makes taskProfiles fetch the fee instead of the profile. showDDDS turns false
	 * when AppSettings[0][10] contains "0", which hides and skips the birth date, license and SSN
	 * fields.
	 */
	boolean 	selectedacc=false,reenterAccountNo = false,showDDDS = true;
	/**
	 * True when one account is being paid. It switches the popup row count, the XML shape and the
	 * confirmation texts.
	 */
	boolean		single=false;
	String 		payeditammount=null,selectedxmlString=null;
	Timer 		mTimerSeconds;
	double 		cal,AccTotal=0;
	private Button datebutton;
	Button		process,multiple;
	private EditText date;
	private int 	mMonth,mDay,mYear;
	static final 	int TIME_DIALOG_ID = 1;
	String 		rbutton=null;
	boolean 	rbutton1;
	RadioButton checking,savings,create,donotcreate;
    TextView    accountText,accountType;
    
	EditText 	amountText,amt;
	Spinner		s,s1,s2,s3;
	/**
	 * Parallel arrays sized to the full account table, but only indexes 0 to arrayLength-1 are
	 * filled. payValues holds totalAmount, ConvFee and PayAmount, in that order, from the last fee
	 * response.
	 */
	String[] 	AccnoList=null,AccbalList=null,AccdateList=null,AccbalAccList=null,AccstatusList=null,payValues=null;
	ListView 	myListView;
	Dialog		myDialog;
	DecimalFormat formatter;
    String paystatus=null,shareamt,errMessage;
    TextView mpayamount,mconfee,mamt;
    /**
     * listOfPaymentsOrginl maps an account number to its formatted payment text. listOfPayments
     * maps the same key to the amount field of that account's popup row, so the Done handler can
     * read every row back.
     */
    HashMap<String, String> listOfPaymentsOrginl;
	HashMap<String, EditText> listOfPayments;
	/**
	 * Copies of the Intent values, kept together in one map under short keys.
	 */
	HashMap<String, Object> intntValues;
    boolean mainthread=false,errHandling=false,showConErr=false,convErr=false;
	final static int start = 0;
	final static int end = 1;
    //get preference
	SharedPreferences app_Preferences;
	public String setLocations;
	String amountsFromConv=null;
	ProgressDialog dialog;
	
	/**
	 * Profile values as loaded, kept in the b-prefixed fields. Submit compares the form against
	 * them to decide whether a masked bank account number must be typed in full. caccno is the
	 * stored full account number, and css1 to css3 are the stored SSN groups.
	 */
	String bfname,blname,bdlic,baddr,bdlicst,bcity,bstate,bzip,bctry,brno,bacctype,bdob,baccno,btel,caccno,css1,css2,css3,checkSSN;
	String enaccno,enss1,enss2,exp2;
	StringBuffer checkedacc;
	/**
	 * ECheckProfileData has one row per <data> element, with columns in the order of the tag names
	 * in getECheckProfile. Fee has one row per ConvFeeTier with min, max and fee.
	 */
	String[][] ECheckProfileData=null;
	String[][] Fee=null;
	/**
	 * Read from AdditionalSettings. It becomes "0" when missing, and then the popup's Done check
	 * rejects every positive total.
	 */
	String MaxECheckPayment;
	/**
	 * calendar1 holds the birth date and calendar2 today's date for the age check. updateDisplay
	 * also writes calendar1 when a date is picked.
	 */
	Calendar calendar1 = Calendar.getInstance();
	Calendar calendar2 = Calendar.getInstance();
	
boolean version=false;

 /**
  * Shared by the license-state and state spinners. Index 0 is a blank entry that stands for
  * "nothing chosen".
  */
 String[] stateCodes = {" ","AA","AB","AE","AK","AL","AP","AR","AS","AZ",
		 		"BC","CA","CO","CT","DC","DE","FL","GA","GU","HI",
		 		"IA","ID","IL","IN","KS","KY","LA","MA","MB","MD",
		 		"ME","MI","MN","MO","MS","MT","NB","NC","ND","NE",
		 		"NF","NH","NJ","NM","NS","NT","NV","NY","OH","OK",
		 		"ON","OR","PA","PE","PQ","PR","RI","SC","SD","SK",
		 		"TN","TX","UT","VA","VI","VT","WA","WI","WV","WY"};
/**
 * countryCodes is what the spinner shows. countryCodes1 holds the code sent to the server at the
 * same index, so "Canada" at index 2 maps to "CN".
 */
String[] countryCodes = {" ","USA","Canada","Mexico"};
String[] countryCodes1 = {" ","US","CN","MX"};
/**
 * The empty override keeps the hardware back key from leaving the screen while a payment is in
 * progress.
 */
@Override
public void onBackPressed() {
    //do nothing
}  

// list of spinner text
String[] array_spinner ={" ","Jr","Sr","I","II","III","IV","V","VI","VII","VIII","IX"};
	    
	    
/**
 * Set by the birth-date check on Submit and read further down the same validation chain.
 */
public boolean invalidDate=false;
/**
 * tempBnkActNo is the masked account text shown after the profile loads. bankAccnoTmp is what the
 * field held on Submit, and a difference between the two forces full re-entry.
 */
String tempBnkActNo = null;
boolean chgFlag = false;
String bankAccnoTmp = null;
/**
 * Picks the layout, reads the Intent extras, installs a crash reporter, starts the profile fetch
 * and binds every view and listener. The views are bound before the task's onPostExecute can run,
 * because that callback is posted to this same UI thread and waits until onCreate returns.
 */
@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);    
	// Data.Account.archosRes picks between two layouts that must share the same view ids, since
	// every findViewById below is the same for both.
	if(Data.Account.archosRes)
	{
		setContentView(R.layout.echeckarchos);
	}
	else
	{
		setContentView(R.layout.echeck);
	}	
	// Records this screen's number in the shared state.
	Data.Account.currentActivity=5;	
	try
	{
		// Extras may be absent. account then stays null, and getAmount treats that as a
		// single-account payment of row pos.
		Bundle extras = getIntent().getExtras(); 
		if (extras !=null)
		 {
			account = extras.getString("Account");
			amount = extras.getString("Amount");
			pos = extras.getInt("position");
			mbrsep = extras.getString("mbrsep");
			accL = extras.getString("AccountList");
			accno = extras.getString("AccountNo");
		 }
		listOfPayments = new HashMap<String, EditText>();
		listOfPaymentsOrginl = new HashMap<String, String>();
		intntValues = new HashMap<String, Object>();
		 
		 intntValues.put("accL", accL);
		 intntValues.put("accno", accno);
		 intntValues.put("mbrsep", mbrsep);
		 intntValues.put("pos", pos);
		 
		// read the saved locations from the shared preferences
		app_Preferences= PreferenceManager.getDefaultSharedPreferences(this);
		setLocations=app_Preferences.getString("prefLocations",null);	
		// Keeps the soft keyboard hidden when the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		
		// Shared number format used for every amount shown or sent by this screen.
		formatter = UtilMethods.getFormatter();
		// Replaces the UI thread's crash handler. On a crash it starts a thread that posts the
		// member number and stack trace to the SendStacktrace service, then passes the crash to
		// the previous default handler when there is one.
		final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.currentThread().setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

				@Override
				public void uncaughtException(final Thread thread, final Throwable ex) {
					Thread t = new Thread(){

				        public void run() {
				            // The reporting thread needs its own Looper so that the fallback
				            // AlertDialog can be built and shown off the main thread. Looper.loop
				            // then keeps the thread running to serve that dialog.
				            Looper.prepare(); //For Preparing Message Pool for the child Thread

				            try
							{
								ServiceConnection client= new ServiceConnection(Data.Account.Host, "SendStacktrace", "http://tempuri.org/SendStacktrace");
								client.AddParam("strStacktrace", "Account: "+mbrsep+"\nAccount Info:\n"+ex.getMessage()+"\n"+Log.getStackTraceString(ex)+"\n"+ex.getClass()+"\n"+ex.toString());
								client.Execute();
								client.getResponse();
							}
							catch(Exception e)
							{
								errHandling =true;
								errMessage =e.getMessage();
							}
				            // When a default handler exists it gets the crash and the thread
				            // returns, so the failure dialog below is only reached when there was
				            // no default handler.
				            if(defaultHandler != null)
				            {
				            	defaultHandler.uncaughtException(thread, ex);
				            	return;
				            }
				            AlertDialog.Builder alertbox = new AlertDialog.Builder(ECheck_xlarge.this);
				            alertbox.setCancelable(false);

				            alertbox.setMessage("Communication Failure with Server! Please Try Later.");

							alertbox.setNeutralButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface arg0, int arg1) {}});

							alertbox.show();
				            Looper.loop(); //Loop in the message queue
				        }
				    };

				    t.start();

				}
			});
		// Must be true before execute, so that doInBackground fetches the profile rather than a
		// fee.
		mainthread=true;
		new taskProfiles().execute(0l);
		// button objects			
		multiple=(Button)findViewById(R.id.accountbutton);
		// Stays hidden until getAmount has built the account list the popup needs.
		multiple.setVisibility(Button.INVISIBLE);
		
		confee=(EditText)findViewById(R.id.conveniencefee1);
		payamount=(EditText)findViewById(R.id.paymentamount1);
		process=(Button)findViewById(R.id.submit);
		//EditText objects
		fname= (EditText)findViewById(R.id.firstname1);
		lname= (EditText)findViewById(R.id.lastname1);
		mname= (EditText)findViewById(R.id.middlename1);
		dob=(EditText)findViewById(R.id.dob1);
		tel1= (EditText)findViewById(R.id.telephone1);
		tel2= (EditText)findViewById(R.id.telephone2);
		tel3= (EditText)findViewById(R.id.telephone3);
		cname= (EditText)findViewById(R.id.comapanyname1);
		dlic= (EditText)findViewById(R.id.driverlic1);
		ssn1= (EditText)findViewById(R.id.ssn1);
		ssn2= (EditText)findViewById(R.id.ssn2);
		ssn3= (EditText)findViewById(R.id.ssn3);
		address= (EditText)findViewById(R.id.address1);
		city= (EditText)findViewById(R.id.city1);
		zip1= (EditText)findViewById(R.id.zip1);
		zip2= (EditText)findViewById(R.id.zip2);
		email= (EditText)findViewById(R.id.email1);
		bankrno= (EditText)findViewById(R.id.bankrno1);
		bankaccno= (EditText)findViewById(R.id.bankaccno1);
		checking = (RadioButton) findViewById(R.id.checking);
		savings = (RadioButton) findViewById(R.id.savings);
		create = (RadioButton) findViewById(R.id.create);
		donotcreate = (RadioButton) findViewById(R.id.donotcreate);
		accountType=(TextView)findViewById(R.id.persondetails);
		// Each watcher is given a phone field and the one after it. A failure here is swallowed so
		// that screen setup continues.
		try {
            tel1.addTextChangedListener(new UtilMethods.phoneNumberTextWatcher(tel1,tel2));
            tel2.addTextChangedListener(new UtilMethods.phoneNumberTextWatcher(tel2,tel3));
		}
		catch(Exception e)
		{
			
		}
		// Rejects the whole inserted chunk if any character is not a letter or digit: returning ""
		// drops it, and null keeps the source. For example, pasting "ab-c" inserts nothing.
		InputFilter filter = new InputFilter() {
			 
			    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			 
			        for (int i = start; i < end; i++) {
			            if (!Character.isLetterOrDigit(source.charAt(i))) {
			                return "";
			            }
			        }
			 
			        return null;
			    }
			};
			
		accountText= (TextView)findViewById(R.id.account1);  
		
		amountText= (EditText)findViewById(R.id.edittext1);
		// When AppSettings[0][10] contains "0", the birth date, license and SSN labels, fields and
		// spinner are removed from view, and the background button is set to 250 dp. At a density
		// of 2.0 that is 500 pixels.
		if (Data.Account.AppSettings[0][10].contains("0"))
		{
			showDDDS = false;
			dob=(EditText)findViewById(R.id.dob1);
			dlic= (EditText)findViewById(R.id.driverlic1);
			ssn1= (EditText)findViewById(R.id.ssn1);
			ssn2= (EditText)findViewById(R.id.ssn2);
			ssn3= (EditText)findViewById(R.id.ssn3);

			s1= (Spinner)findViewById(R.id.driverlicstate1);
			datebutton=(Button)findViewById(R.id.datepicker);
			
			float scale = getResources().getDisplayMetrics().density;
			Button background=(Button)findViewById(R.id.backbutton1);
			RelativeLayout.LayoutParams layoutParams1=(RelativeLayout.LayoutParams)background.getLayoutParams();
			layoutParams1.height = (int) (250*scale);
			background.setLayoutParams(layoutParams1);
			TextView t1 = (TextView) findViewById(R.id.dob);
			TextView t2 = (TextView) findViewById(R.id.driverlic);
			TextView t3 = (TextView) findViewById(R.id.driverlicstate);
			TextView t4 = (TextView) findViewById(R.id.ssn);
			TextView t5 = (TextView) findViewById(R.id.ssndash);
			TextView t6 = (TextView) findViewById(R.id.ssndash1);
			// 8 is the value of View.GONE, so these views also give up their layout space.
			t1.setVisibility(8);
			t2.setVisibility(8);
			t3.setVisibility(8);
			t4.setVisibility(8);
			t5.setVisibility(8);
			t6.setVisibility(8);
			
			datebutton.setVisibility(8);
			dob.setVisibility(8);
			dlic.setVisibility(8);
			ssn1.setVisibility(8);
			ssn2.setVisibility(8);
			ssn3.setVisibility(8);
			s1.setVisibility(8);
		}
		// get the current date
		final Calendar c = Calendar.getInstance();
		// Seeds the date picker with today's date until the user picks another.
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);	
		
		date=(EditText)findViewById(R.id.dob1);
		datebutton=(Button)findViewById(R.id.datepicker);
			
		// Dialog id 0 is the only case onCreateDialog handles, where it creates the date picker.
		datebutton.setOnClickListener(new View.OnClickListener() {
		
		    public void onClick(View v) {
		        showDialog(0);
		    }
		});
		
		
		 s= (Spinner)findViewById(R.id.suffix1);
		 s1= (Spinner)findViewById(R.id.driverlicstate1);
		 s2= (Spinner)findViewById(R.id.state1);
		 s3= (Spinner)findViewById(R.id.countrycode1);
		 
		 // s1 and s2 get separate adapters over the same stateCodes array so that each spinner
		 // keeps its own selection.
		 UtilMethods util=new UtilMethods();
		 ArrayAdapter<?> adapter = util.creatSpinAdapterXlarge(array_spinner, this);
		 ArrayAdapter<?> adapter1 = util.creatSpinAdapterXlarge(stateCodes, this);
		 ArrayAdapter<?> adapter2 = util.creatSpinAdapterXlarge(stateCodes, this);
		 ArrayAdapter<?> adapter3 = util.creatSpinAdapterXlarge(countryCodes, this);
		 
		 s.setAdapter(adapter);
		 s1.setAdapter(adapter1);
		 s2.setAdapter(adapter2);
		 s3.setAdapter(adapter3);
		 
//		 Spinner selectlistener
		 
		 s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			 
				// Each spinner stores its selected text. Until the user or the profile changes it,
				// the value is the blank first entry, which validation reads as empty.
				public void onItemSelected(AdapterView<?> parent, View view, int pos,long id) {
					
				  suffix=parent.getItemAtPosition(pos).toString();
				}
					
				public void onNothingSelected(AdapterView<?> parent) {
				}
		});
		 s1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			 
				public void onItemSelected(AdapterView<?> parent, View view, int pos,long id) {
					
				  dlicstate=parent.getItemAtPosition(pos).toString();
				}
					
				public void onNothingSelected(AdapterView<?> parent) {
				}
		});
		 s2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			 
				public void onItemSelected(AdapterView<?> parent, View view, int pos,long id) { 
				  state=parent.getItemAtPosition(pos).toString();
				}
					
				public void onNothingSelected(AdapterView<?> parent) {
				}
		});
		 
		 s3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			 
				public void onItemSelected(AdapterView<?> parent, View view, int pos,long id) { 
				  countryCode=parent.getItemAtPosition(pos).toString();
				}
					
				public void onNothingSelected(AdapterView<?> parent) {
				}
		});
		
		// Opens the popup that lists the selected accounts with editable payment amounts. Done
		// validates the new total and refetches the fee.
		multiple.setOnClickListener(new View.OnClickListener() {
			 
				public void onClick(View v) { 
					try
					{
						myDialog = new Dialog(ECheck_xlarge.this);
						myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						myDialog.setContentView(R.layout.popup);
						Button popHeading=(Button)myDialog.findViewById(R.id.payPopupHeading);
						if(single)
						{
						popHeading.setText("Selected Account");
						}
						else
						{
						popHeading.setText("Selected Accounts");	
						}
				        myDialog.setCancelable(true);
				        Button done=(Button) myDialog.findViewById(R.id.Btn1);
				        Button cancel=(Button) myDialog.findViewById(R.id.Btn2);
				        mamt=(TextView) myDialog.findViewById(R.id.paymentamount1);
				        // Commas are removed before parsing, so "1,234.50" becomes 1234.50 and is
				        // then formatted for the popup total.
				        String acctosend=amountText.getText().toString().replace(",", "");
				        
				        mamt.setText(formatter.format(Double.parseDouble(acctosend)));
				        amountdup=acctosend;
				        //listview object
				        myListView = (ListView) myDialog.findViewById(R.id.accountinfoview);
				        // Each row the adapter builds registers its amount field in
				        // listOfPayments, which the Done handler reads back.
				        myListView.setAdapter(new MyCustomAdapter());
				        myListView.setCacheColorHint(0);					      
				        cancel.setOnClickListener(new View.OnClickListener() {
				        	public void onClick(View v) {
				       		myDialog.dismiss();	
				        	}
				        });
				        
						done.setOnClickListener(new View.OnClickListener() {
					        	public void onClick(View v) {
					        		
									// On OS versions 4.3 and up, typed amounts are normalized here
									// on Done. Older versions normalize them in each row's focus
									// and text listeners.
									if( Data.Account.osVersion >= 4.3)
							        {
								        try
								        {
											double d[]=new double[listOfPaymentsOrginl.size()];
								        	Set<String> mbrsepsSet = listOfPaymentsOrginl.keySet(); 
									        String ss[] = mbrsepsSet.toArray(new String[0]);
								        	for(int m=0;m<AccnoList.length;m++)
											{
											if(listOfPayments.containsKey(AccnoList[m]))
											{
												// An empty field or a lone point counts as 0.00, as on older systems.
												if(listOfPayments.get(AccnoList[m]).getText().toString().equals("") || listOfPayments.get(AccnoList[m]).getText().toString().equals("."))
													listOfPayments.get(AccnoList[m]).setText("0.00");
												// Text without a decimal point is read as cents, so
												// "1250" becomes 12.50. Text with a point is
												// formatted as it stands. The result goes to
												// listOfPaymentsOrginl and to AccbalAccList at index
												// m, which lines up because both arrays are indexed
												// like AccnoList.
												if(!(listOfPayments.get(AccnoList[m]).getText()).toString().contains("."))
												{
													listOfPayments.get(AccnoList[m]).setText(formatter.format(Double.parseDouble(listOfPayments.get(AccnoList[m]).getText().toString())/100));
													listOfPaymentsOrginl.put(AccnoList[m],listOfPayments.get(AccnoList[m]).getText().toString());
					
													AccbalAccList[m]=formatter.format(Double.parseDouble((listOfPayments.get(AccnoList[m]).getText().toString()).replace(",","")));
													
													if(single)
	                                                {
														amountdup=AccbalAccList[m];
	                                                }
												}
												else
												{
													listOfPayments.get(AccnoList[m]).setText(formatter.format(Double.parseDouble(listOfPayments.get(AccnoList[m]).getText().toString())));
													listOfPaymentsOrginl.put(AccnoList[m],listOfPayments.get(AccnoList[m]).getText().toString());
											    	
													AccbalAccList[m]=formatter.format(Double.parseDouble((listOfPayments.get(AccnoList[m]).getText().toString()).replace(",","")));
													
													if(single)
	                                                {
														amountdup=AccbalAccList[m];
	                                                }
												}
											}
											}	
								        }
								        catch(Exception e)
								        {
								        	// Any text that cannot be parsed lands here. The popup
								        	// stays open with a message, and the total check below
								        	// is skipped.
								        	alertbox=new AlertDialog.Builder(ECheck_xlarge.this);
								        	alertbox.setMessage("Please enter a valid payment amount.");
								        	chargealert();
								        	return;
								        	
								        }
							        }
							        
									// Recomputes the popup total from amountdup or AccbalAccList
									// before it is compared with MaxECheckPayment. For example,
									// 150.00 against a maximum of 100 raises the first alert.
									getChangeBalance();
					        		String acctosend=mamt.getText().toString().replace(",", "");					        		
					        		selectedacc=true;
					        		double greater1 = Double.parseDouble(acctosend);
					        		double greater2 = Double.parseDouble(MaxECheckPayment);
						      		if(greater1>greater2)
						      		{
						      			alertbox=new AlertDialog.Builder(ECheck_xlarge.this);
						      	  		alertbox.setMessage("The maximum E-Check payment amount of $"+MaxECheckPayment+" has been exceeded.\nPlease change the individual payment amounts to smaller values.");
						      	  		chargealert();
						      	  		mamt.requestFocus();
						      	  	}
						      		else if(greater1<=0)
						      		{
						      			// A total of zero or less is refused, so at least one
						      			// account must carry a positive amount.
						      			alertbox=new AlertDialog.Builder(ECheck_xlarge.this);
						      	  		alertbox.setMessage("Total Amount should be greater than $0.00.");
						      	  		chargealert();
						      	  		mamt.requestFocus();
						      	  	}
						      		else
						      		{
				        				// gnrtAcctsToPay rebuilds both request XMLs from the
				        				// edited amounts. The new taskProfiles runs with
				        				// mainthread false, so it fetches the fee for the new
				        				// selectedxmlString.
				        				gnrtAcctsToPay(acctosend);
				        				new taskProfiles().execute(0l);
				        				myDialog.dismiss();
						      		}
					        		fname.requestFocus();
					        	}
					        	// Adds an OK button to the shared builder and shows it. The caller
					        	// must set the message first.
					        	private void chargealert() {
						      	  	alertbox.setNeutralButton("OK", new DialogInterface.OnClickListener() {
							   	      public void onClick(DialogInterface arg0, int arg1) {
							   	      }});

								  	  	alertbox.show();
								}	        	
						});
			        	
				       myDialog.show();
					}
					catch(Exception e)
					{
					}	
				}
				
		});
		
		
		// Submit reads and checks the form one field at a time. Only the first failure shows an
		// alert; when all checks pass it opens the final confirmation with the fee.
		process.setOnClickListener(new View.OnClickListener() {
			 
			public void onClick(View v) { 
						try
						{
								// A fresh non-cancelable builder for this tap. The validation
								// branches only set its message.
								alertbox=new AlertDialog.Builder(ECheck_xlarge.this);
								alertbox.setCancelable(false);
								fName=fname.getText().toString().trim();
								conf1=confee.getText().toString().replace(",","");
								payamt=payamount.getText().toString().replace(",","");
								lName=lname.getText().toString().trim();
								mName=mname.getText().toString().trim();
								Dob=dob.getText().toString().trim();
								Email=email.getText().toString().trim();
								Tel1=tel1.getText().toString().trim();
								Tel2=tel2.getText().toString().trim();
								Tel3=tel3.getText().toString().trim();
								cName=cname.getText().toString().trim();
								dLic=dlic.getText().toString().trim();
								Ssn1=ssn1.getText().toString().trim();
								Ssn2=ssn2.getText().toString().trim();
								Ssn3=ssn3.getText().toString().trim();
								Address=address.getText().toString().trim();
								City=city.getText().toString().trim();
								Zip1=zip1.getText().toString().trim();
								Zip2=zip2.getText().toString().trim();
								bankRno=bankrno.getText().toString().trim();
								bankAccno=bankaccno.getText().toString().trim();
								// Keeps the field text as typed so it can later be compared with
								// the masked value shown from the profile.
								bankAccnoTmp=bankAccno.trim();
								chgFlag = false;
								// A masked number still showing asterisks is replaced by the
								// stored full number, so the request carries real digits while the
								// screen never shows them.
								if(bankAccno.contains("*"))
								{
									bankAccno=caccno;
									reenterAccountNo = true;
								}
								else
								{
									reenterAccountNo = false;
								}
								// With the birth date, license and SSN hidden, their values are
								// blanked so that nothing stale reaches the request.
								if(Data.Account.AppSettings[0][10].contains("0"))
								{
									Dob="";
									dLic="";
									dlicstate="";
									SSN=new StringBuffer();
									SSN.append("");
								}
								
										
								int i;
								// Turns the spinner's country name into its code by index, for
								// example "Mexico" at index 3 into "MX". If no name matches,
								// countryCode is left unchanged.
								for(i=0;i<countryCodes.length;i++) {
					        		if(countryCodes[i].equals(countryCode)) {
					        			countryCode=countryCodes1[i];
					        			break;
					        		}
					        	}
								
								// The three phone parts are joined without separators, giving the
								// form that the profile's btel is compared against.
								telephone = new StringBuffer();
					        	telephone.append(Tel1);
					        	telephone.append(Tel2);
					        	telephone.append(Tel3);
					        	telephone1=telephone.toString();
					        	SSN = new StringBuffer();
					        	// A masked first or second SSN group is replaced by the stored
					        	// group, so "***", "**", "3333" is sent as the full stored number.
					        	if(Ssn1.equals("***"))
					        	{
									SSN.append(css1);
					        	}
					        	else
					        	{
									SSN.append(Ssn1);
									String css11=Ssn1;
					        	}
					        	if(Ssn2.equals("**"))
					        	{
									SSN.append(css2);
					        	}
					        	else
					        	{
									SSN.append(Ssn2);
									String css22=Ssn2;
					        	}
					        	SSN.append(Ssn3);
					        	String css33=css3;
					        	SSN1=SSN.toString();
					        	// value marks an SSN that is partly masked and partly edited. For
					        	// example, "***" kept with a changed last group, or a retyped
					        	// first group kept with the stored last group, asks for the whole
					        	// SSN again.
					        	boolean value = false;
								if (showDDDS &&(Ssn1.contains("*")||Ssn2.contains("*")||!Ssn3.equals(css33)))
								{
								
									if(!Ssn3.equals(css33)&&(Ssn1.contains("*")||Ssn2.contains("*")))
									{
										value = true;
									}
									else if(!Ssn3.equals(css33)&&Ssn1.contains("*"))
									{
										value = true;
									}
									else if(!Ssn3.equals(css33)&&Ssn2.contains("*"))
									{
										value = true;
									}
									else if((!Ssn1.equals("***")||!Ssn2.equals("**"))&&Ssn3.equals(css33))
									{
										value = true;
									}
								
								}
					        	
								// "12345" and "6789" give "12345-6789". The dash is added only
								// when the first part is not empty.
								zipAll = new StringBuffer();
								zipAll.append(Zip1);
					        	if(Zip1.length()>0){
					        	zipAll.append("-");
								}
					        	zipAll.append(Zip2);
					        String amtsht1=Data.Account.accountname[pos][6];
					        shareamt=amtsht1;
					        shareamt=shareamt.trim();
					        rbutton=null;
					        checkedacc=new StringBuffer();
					
							// In single mode the account comes from row pos. In multi mode every
							// account with a positive amount is counted, and the last one found is
							// left in payaccount and paystatus.
							if(single){
							noOfaccounts=1;
							payaccount=Data.Account.accountname[pos][0];
							paystatus=Data.Account.accountname[pos][2];
							payeditammount=amountText.getText().toString().replace(",","");
							}
							else
							{
								for(i=0;i<(arrayLength);i++)
								{
									if(Double.parseDouble(AccbalAccList[i].replace(",",""))>0)
									{
										noOfaccounts++;
										payaccount=AccnoList[i];
										paystatus=AccstatusList[i];
										payeditammount=AccbalAccList[i];
									}
								}
							
							}
							// payeditammount ends up as the amount field's value in both modes,
							// overriding the values set in the loop above.
							payeditammount=amountText.getText().toString().replace(",","");
							// rbutton stays null when neither radio button is checked, which is
							// checked after all other validation.
							if(checking.isChecked())
							{
								rbutton="C";
								
							}
							else if(savings.isChecked())
							{
								rbutton="S";
								
							}
							if(create.isChecked())
							{
								rbutton1=true;
							}
							else if(donotcreate.isChecked())
							{
								rbutton1=false;
							}
							// diffYears stays 0 for a blank or invalid date, which also fails the
							// 16-year rule whenever showDDDS is on.
							long diffYears = 0;
							if(Dob != null && Dob.trim().length()>0)
							{
								
								if(!(UtilMethods.dateValidator(Dob)))
								{
									invalidDate = true;
								}
								else
								{
									invalidDate = false;	
									

									// The age is computed in whole years. For a birth month and
									// day not yet reached this year, one year is taken off: born
									// in the twentieth of a month and checked on the tenth of that
									// month gives one year less than the year difference.
									Calendar cal=new GregorianCalendar();
									int month=cal.get(Calendar.MONTH);
									int year=cal.get(Calendar.YEAR);
									int day=cal.get(Calendar.DATE);
	
				 		        	// After dateValidator passes, the date is split as
				 		        	// month/day/year on "/".
				 		        	String[] cal1=Dob.split("/");
	
									int cmon=Integer.parseInt(cal1[0]);
									int cday=Integer.parseInt(cal1[1]);
									int cyear=Integer.parseInt(cal1[2]);

									// Both dates are set with the same one-month offset (the
									// 1-based birth month and the 0-based month plus one), so the
									// year, month and day differences line up.
									calendar1.set(cyear, cmon, cday);
									calendar2.set(year, month+1, day);
									if(calendar1.after(calendar2))
									{
										diffYears=0;
									}
									else
									{
										int diffYear = calendar2.get(Calendar.YEAR) - calendar1.get(Calendar.YEAR);
										int diffMonth = calendar2.get(Calendar.MONTH) - calendar1.get(Calendar.MONTH);
										// birthday not reached yet this year
										if(diffMonth < 0)
										{
											diffYear--;
										} else if(diffMonth == 0)
										{
											int diffDay = calendar2.get(Calendar.DAY_OF_MONTH) - calendar1.get(Calendar.DAY_OF_MONTH);
											if(diffDay < 0)
											{
												diffYear--;
											}
										}
										diffYears = diffYear;
									}
								}
							}
								
							String emailvalue = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,10}$";
	                        Pattern pattern = Pattern.compile(emailvalue, Pattern.CASE_INSENSITIVE);
	                        Matcher matcher = pattern.matcher(Email);
	                        boolean bo = matcher.matches();
	                        // valsChngd records that an alert was shown. The else-if chain stops
	                        // at the first failure, so one tap shows at most one message.
	                        boolean valsChngd =false;
								String amountGreater=amountText.getText().toString().replace(",","");
	                        
	                        	String amountTotalGreater=payamount.getText().toString().replace(",","");		
	                        	// The fields are parsed without commas. A value that is not a
	                        	// number throws into the outer catch, and the tap then does
	                        	// nothing visible.
	                        	double greater = Double.parseDouble(amountGreater);
	                        	double greater1 = Double.parseDouble(amountTotalGreater);
	                        	double greater2 = Double.parseDouble(MaxECheckPayment);
				        		
	                        	UtilMethods util=new UtilMethods();
								if(greater<=0)
	                      	  	{
	                      	  		alertbox.setMessage("Amount should be greater than $0.00.");	  	  		
	                      	  		valsChngd=true;
	                      	  		chargealert();
	                      	  		amountText.requestFocus();
	                      	  	}
	                      	  	else if(greater1>greater2)
	                      	  	{
	                      	  		alertbox.setMessage("The maximum e-check payment amount of $99,999.99 has been exceeded.\nPlease change the individual payment amounts to smaller values.");	  	  		
	                      	  		valsChngd=true;
	                      	  		chargealert();
	                      	  		amountText.requestFocus();
	                      	  	}
	                      	  	else if(fName.trim().length()<=0 || fName==null)
								{
									// Name fields are trimmed on read, so a name made only of
									// spaces counts as empty.
									alertbox.setMessage("First Name: The required field is empty.");	  	  		
									valsChngd=true;
									chargealert();
									fname.requestFocus();
								}
								else if(lName.trim().length()<=0 || lName==null)
								{
								    alertbox.setMessage("Last Name: The required field is empty.");	  	  		
									valsChngd=true;
									chargealert();
									lname.requestFocus();
								}
								else if(!((Dob.trim().length()>0 && Dob!=null)||!showDDDS))
								{
								    // The birth date is required only while showDDDS is on.
								    alertbox.setMessage("Date of Birth: The required field is empty.");	  	  		
									valsChngd=true;
									chargealert();
									dob.requestFocus();
								}
								else if(invalidDate && showDDDS)
								{
								    alertbox.setMessage("Date of Birth: Invalid date format.");	  	  		
									valsChngd=true;
									chargealert();
									dob.requestFocus();
								}
								else if( diffYears < 16 && showDDDS)
								{
								    // Needs at least 16 whole years from the age computation
								    // above.
								    alertbox.setMessage("DOB: The customer must be at least 16 years of age.");	  	  		
									valsChngd=true;
									chargealert();
									dob.requestFocus();
								}
	                      	  	else if(telephone1.toString().trim().length()<=0)
								{
								    // Empty only when all three phone parts are blank.
								    alertbox.setMessage("Telephone: The required field is empty.");	  	  		
									valsChngd=true;
									chargealert();
									tel1.requestFocus();
								}
	                      	  	else if(telephone1.replace("-","").length()>0 && !(util.validateNo(Tel1, Tel2, Tel3)))
								{
								    // A non-empty phone must pass util.validateNo on its three
								    // parts.
								    alertbox.setMessage("Telephone: Invalid Telephone Number.");	  	  		
									valsChngd=true;
									chargealert();
									tel1.requestFocus();
								}
	                      	  	else if(Email.trim().length()>0 && !bo)
								{
								    // E-mail is optional: the pattern is checked only when
								    // something was entered.
								    alertbox.setMessage("E-Mail: Invalid E-mail format.");	  	  		
									valsChngd=true;
									chargealert();
									email.requestFocus();
								}	

								else if(dLic.length()<=0 && showDDDS)
								{
								    // The license number and state are required only while
								    // showDDDS is on.
								    alertbox.setMessage("Driver's License Number: The required field is empty.");	  	  		
									valsChngd=true;
									chargealert();
									dlic.requestFocus();
								}
								else if(dlicstate==" " && showDDDS)
								{
								    alertbox.setMessage("Driver's License State: The required field is empty.");	  	  		
									valsChngd=true;
									chargealert();
								}
								else if(SSN1.length()>0 && SSN1.length()<9 && showDDDS)
								{
								    // The SSN is optional, but once masked groups are replaced it
								    // must have at least nine characters.
								    alertbox.setMessage("SSN: Invalid SSN format \ufffda nine digit number is required.");	  	  		
									valsChngd=true;
									chargealert();
									ssn1.requestFocus();
								}
								else if(value && showDDDS)
								{
								    // Set from the partly masked SSN check built earlier.
								    alertbox.setMessage("SSN: Re-enter complete SSN.");	  	  		
									valsChngd=true;
									chargealert();
									ssn1.requestFocus();
								}
								else if(Address.length()<=0)
								{
								    alertbox.setMessage("Address: The required field is empty.");	  	  		
									valsChngd=true;
									chargealert();
									address.requestFocus();
								}
								else if(City.length()<=0)
								{
								    alertbox.setMessage("City: The required field is empty.");	  	  		
									valsChngd=true;
									chargealert();
									city.requestFocus();
								}
								else if(state==" ")
								{
								    alertbox.setMessage("State: The required field is empty.");	  	  		
									valsChngd=true;
									chargealert();
								}
								else if(Zip1.length()<=0)
								{
									alertbox.setMessage("Zip: The required field is empty.");
									valsChngd=true;
								   chargealert();
								   zip1.requestFocus();
								}
								else if((Zip1.length()>0 && Zip1.length()<5)||(Zip2.length()>0 && Zip2.length()<4))
								{
									// A five-character first part is needed, and the optional
									// second part must have four characters when given. "1234" or
									// "12345-678" is refused.
									alertbox.setMessage("Zip: Invalid Zip format.");
									valsChngd=true;
								   chargealert();
								   zip1.requestFocus();
								}
								else if(zipAll.length()<=0)
								{
									alertbox.setMessage("Zip: The required field is empty.");
									valsChngd=true;
								   chargealert();
								   zip1.requestFocus();
								}
								else if(countryCode==" ")
								{
								    // The blank first country entry means nothing was chosen.
								    alertbox.setMessage("Country Code: The required field is empty.");	  	  		
									valsChngd=true;
									chargealert();
								}
								else if(bankRno.length()<=0)
								{
								    alertbox.setMessage("Routing Number: The required field is empty.");	  	  		
									valsChngd=true;
									chargealert();
									bankrno.requestFocus();
								}
								else if(bankAccno.length()<=0)
								{
								    alertbox.setMessage("Account Number: The required field is empty.");	  	  		
									valsChngd=true;
									chargealert();
									bankaccno.requestFocus();
								}
								else if(bankaccno.getText().toString().contains("*"))
								{
									// The masked account number may be kept only while the profile
									// details stay as loaded. A changed name, phone, address, bank
									// routing number, account type or field text forces full
									// re-entry. A blank stored value never triggers it, and the
									// birth date and license are compared only while they are
									// shown.
									if (!Data.Account.AppSettings[0][10].contains("0"))
									{
										if(   (bfname.trim() != null && !bfname.trim().equals("")&& !bfname.equals(fName))||
											(blname.trim() != null && !blname.trim().equals("")&& !blname.equals(lName))||
											(bdob.trim() != null && !bdob.trim().equals("")&& !bdob.equals(Dob))||
											(btel.trim() != null && !btel.trim().equals("")&& !btel.equals(telephone1))||
											(bdlic.trim() != null && !bdlic.trim().equals("")&& !bdlic.equals(dLic))||
											(bdlicst.trim() != null && !bdlicst.trim().equals("")&& !bdlicst.equals(dlicstate))||
											(baddr.trim() != null && !baddr.trim().equals("")&& !baddr.equals(Address))||
											(bcity.trim() != null && !bcity.trim().equals("")&& !bcity.equals(City))||
											(bstate.trim() != null && !bstate.trim().equals("")&& !bstate.equals(state))||
											(bzip.trim() != null && !bzip.trim().equals("")&& !bzip.equals(zipAll.toString().replace("-","")))||
											(bctry.trim() != null && !bctry.trim().equals("")&& !bctry.equals(countryCode))||
											(brno.trim() != null && !brno.trim().equals("")&& !brno.equals(bankRno))||
											(bacctype.trim() != null && !bacctype.trim().equals("")&& !bacctype.equals(rbutton))||
											(bankAccnoTmp.trim() != null && !bankAccnoTmp.trim().equals("")&& !bankAccnoTmp.equals(tempBnkActNo)) )
										{
											chgFlag = true;
											alertbox.setMessage("Account Number: Please enter full Account Number.");	  	  		
											chargealert();
											valsChngd=true;
											bankaccno.requestFocus();
										}
									}
									else
									{
										// The same comparison without the birth date and license
										// fields, which are hidden in this mode.
										if(   (bfname.trim() != null && !bfname.trim().equals("")&& !bfname.equals(fName))||
												(blname.trim() != null && !blname.trim().equals("")&& !blname.equals(lName))||
												(btel.trim() != null && !btel.trim().equals("")&& !btel.equals(telephone1))||
												(baddr.trim() != null && !baddr.trim().equals("")&& !baddr.equals(Address))||
												(bcity.trim() != null && !bcity.trim().equals("")&& !bcity.equals(City))||
												(bstate.trim() != null && !bstate.trim().equals("")&& !bstate.equals(state))||
												(bzip.trim() != null && !bzip.trim().equals("")&& !bzip.equals(zipAll.toString().replace("-","")))||
												(bctry.trim() != null && !bctry.trim().equals("")&& !bctry.equals(countryCode))||
												(brno.trim() != null && !brno.trim().equals("")&& !brno.equals(bankRno))||
												(bacctype.trim() != null && !bacctype.trim().equals("")&& !bacctype.equals(rbutton))||
												(bankAccnoTmp.trim() != null && !bankAccnoTmp.trim().equals("")&& !bankAccnoTmp.equals(tempBnkActNo)) )
										{
											chgFlag = true;
											alertbox.setMessage("Account Number: Please enter full Account Number.");	  	  		
											chargealert();
											valsChngd=true;
											bankaccno.requestFocus();
										}
										
									}
								}
								
								  // Runs only when no alert was raised above.
								  if(!valsChngd)
							      {
									if(rbutton==null )
									{
									    alertbox.setMessage("Account Type: Select Account Type.");	  	  		
										valsChngd=true;
										chargealert();
										return;
									}
									else if(xmlslectedECPay==null)
				        			{
										// No payment XML yet means the account popup was never
										// confirmed. It is built here from the amount field, and
										// the fee is fetched again.
										String acctosend=amountText.getText().toString().replace(",", "");						        		
						        		selectedacc=true;
					        			gnrtAcctsToPay(acctosend);	
				        				new taskProfiles().execute(0l);
				        			}								
									
									// Both branches end in chargealert2, which builds its own
									// dialog from payValues, payamt and conf1.
									if(single)
									{
										String checkpaynowb = "$"+Data.Account.accountname[pos][4].replace(",", ""); 
			        					if(Float.parseFloat(checkpaynowb.replace("$", "").replace(",", "")) <= 0 )
			        					{
			        						chargealert2();
			        					}
			        					else
			        					{
				        					chargealert2();
			        					}
									}
									else
									{
										boolean check = false;
										for(int i1=0;i1<(arrayLength);i1++)
				      					{
											String checkpaynowb = "$"+AccbalList[i1].replace(",", "");	
				        					if(Float.parseFloat(checkpaynowb.replace("$", "").replace(",", "")) <= 0 )
				        					{
				        						check = true;
				        						break;
				        					}
											
				                         }
										// The zero or negative balance text is set on the shared
										// builder, while the confirmation shown comes from
										// chargealert2's own builder.
										if(check)
										{
											alertbox.setMessage("Balance of the selected accounts is zero/negative. Do you wish to make payment?");
				        					chargealert2();
										}
										else
										{
		        							chargealert2();
										}
									}
			        				
							     }	
								
			        	}
						catch(Exception e)
						{
						}
				 }
					
					// Asks whether to pay an account with a zero or negative balance. OK leads to
					// the fee confirmation, and Cancel leaves the form as it is.
					protected void CheckStatusToContinue() {
						AlertDialog.Builder alertbox = new AlertDialog.Builder(ECheck_xlarge.this);
						alertbox.setCancelable(false);
						
						if(single)
						{
							alertbox.setMessage("Balance of the selected account is zero/negative. Do you wish to make payment?");
						}
						else
						{
							alertbox.setMessage("Balance of the selected accounts is zero/negative. Do you wish to make payment?");
						}
				
						alertbox.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				 
				            public void onClick(DialogInterface arg0, int arg1) { 				            	
				            	chargealert2();
				            }
	
				        	private void chargealert2() {
				        		AlertDialog.Builder alertbox = new AlertDialog.Builder(ECheck_xlarge.this);				
				        		alertbox.setTitle("ECheck Payment");
				        		// A fee of zero or less shows only the total, with OK and Cancel.
				        		// Otherwise it shows the fee disclosure with Accept and Decline.
				        		// Either positive button starts taskDoSomething.
				        		if(Double.parseDouble(payValues[1].replace(",",""))<=0)
				        		{
				        		alertbox.setMessage("The total amount of this payment is: $"+formatter.format(Double.parseDouble(payamt.replace(",","")))+"\nIf this is correct, click OK to proceed with payment processing.");

				        		alertbox.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				        			public void onClick(DialogInterface dialog, int whichButton) {
				        				new taskDoSomething().execute((long) 0);
				        			}});
				        		alertbox.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				        			public void onClick(DialogInterface dialog, int whichButton) {}});
				        		}
				        		else
				        		{
				        		alertbox.setMessage(getText(R.string.notification)+" charges a convenience fee to use this service to make the payment submitted. This fee is separate from the utility obligation you are paying. The convenience fee is included in the \ufffdTotal Payment\ufffd line below.\n\n"+"Payment Amount: $"+formatter.format(Double.parseDouble(payeditammount.replace(",","")))+"\n"+" Convenience Fee: $"+formatter.format(Double.parseDouble(conf1.replace(",","")))+"\n     Total Payment: $"+formatter.format(Double.parseDouble(payamt.replace(",",""))));
				        		alertbox.setPositiveButton("Accept", new DialogInterface.OnClickListener() {
				        			public void onClick(DialogInterface dialog, int whichButton) {	
				        				new taskDoSomething().execute((long) 0);
				        			}});
				        		alertbox.setNegativeButton("Decline", new DialogInterface.OnClickListener() {
				        			public void onClick(DialogInterface dialog, int whichButton) {}});
				        		}
				        		
				        		alertbox.show();
						    }
					});
						 
					    alertbox.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					    	public void onClick(DialogInterface arg0, int arg1) {
					    	}});
					    
						alertbox.show();
					}
					// Appends l spaces to b, so getSpace("ab", 3) returns "ab   ". With l at 0 it
					// returns b unchanged.
					private String getSpace(String b, int l) {
						int i;
						for(i=l;i!=0;i--)
						{
							b=b+" ";
						}
						return b;
					}
					// Adds an OK button to the shared alertbox and shows it, with the message set
					// by the caller.
					private void chargealert() {
		      	  	alertbox.setNeutralButton("OK", new DialogInterface.OnClickListener() {
		      	  		
			   	      public void onClick(DialogInterface arg0, int arg1) {
			   	      }});

				  	  	alertbox.show();
					}
					
					// Yes opens a second dialog listing the payment amount, fee and total, and its
					// Accept button starts taskDoSomething.
					private void chargealert1() {
			      	  	alertbox.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				 
						            public void onClick(DialogInterface dialog, int whichButton) {
						        	
		      	  				alertbox1=new AlertDialog.Builder(ECheck_xlarge.this);				
							    alertbox1.setTitle("Payment Confirmation");
							    alertbox1.setMessage("Payment Amount: $"+payeditammount+"\n"+"Convenience Fee: $"+conf1+"\n Total Payment: $"+payamt);
		      	
						      	chargealert2();			     
		
					        }
		
							private void chargealert2() {
						      	  	alertbox1.setPositiveButton("Accept", new DialogInterface.OnClickListener() {
							      	  		public void onClick(DialogInterface dialog, int whichButton) {	
								      	  		new taskDoSomething().execute((long) 0);
			        				    }});
										alertbox1.setNegativeButton("Decline", new DialogInterface.OnClickListener() {
							      	  		public void onClick(DialogInterface dialog, int whichButton) {}});
										
										alertbox1.show();
									
								}});
								    			        		
					      	alertbox.setNegativeButton("No", new DialogInterface.OnClickListener() {
					      	  		public void onClick(DialogInterface dialog, int whichButton) {}});
					      	
								  	alertbox.show();
						
					}
			});
		
	}catch(Exception e)
	{
	}
		// Touching the scroll background hides the keyboard. Returning false lets the touch still
		// scroll the view.
		ScrollView svBackground = (ScrollView) findViewById(R.id.sv_background);
		svBackground.setOnTouchListener(new View.OnTouchListener() {
		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
		        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		        imm.hideSoftInputFromWindow(svBackground.getWindowToken(), 0);
		        return false;
		    }
		});
		try
		{
			// Seeds each account's payment text. When column 17 is 1 and column 15 is non-blank,
			// column 15 is used; otherwise column 4 is used. Any value containing "-" becomes
			// "0.00", so "-12.00" is stored as "0.00".
			listOfPaymentsOrginl = new	HashMap<String, String>();
			for(int i=0;i<Data.Account.accountname.length;i++)
			{
				// A non-numeric column 17 throws inside this condition, which ends the whole loop
				// through the outer catch.
				if(Data.Account.accountname[i][17] != null && Integer.parseInt(Data.Account.accountname[i][17]) == 1  && Data.Account.accountname[i][15] != null && !Data.Account.accountname[i][15].trim().equals(""))
				{
					try
					{
						if(Data.Account.accountname[i][15].contains("-"))
						{
							listOfPaymentsOrginl.put(Data.Account.accountname[i][0],"0.00");
						}
						else
						{
							listOfPaymentsOrginl.put(Data.Account.accountname[i][0],Data.Account.accountname[i][15]);
						}	
					}
					catch(Exception e)
					{
						if(Data.Account.accountname[i][4].contains("-"))
						{
							listOfPaymentsOrginl.put(Data.Account.accountname[i][0],"0.00");
						}
						else
						{
							listOfPaymentsOrginl.put(Data.Account.accountname[i][0],Data.Account.accountname[i][4]);
						}	
					}
				}
				else if(Data.Account.accountname[i][4].contains("-"))
				{
					listOfPaymentsOrginl.put(Data.Account.accountname[i][0],"0.00");
				}
				else
				{
					listOfPaymentsOrginl.put(Data.Account.accountname[i][0],Data.Account.accountname[i][4]);
				}
			}
		}
		catch(Exception e)
		{
			
		}
}
  
/**
 * Runs after the profile is parsed. It packs the selected accounts into the parallel arrays,
 * decides between single and multi mode, and starts the fee fetch through getConvFee.
 */
private void getAmount()
{
	multiple.setVisibility(Button.VISIBLE);
	amountText.setEnabled(false);
	
	try
	{
		// A passed-in amount is cleaned of "$" and ",". Without one, column 4 of row pos is used.
		if(amount!=null) 
		{
			if(amount.contains("$"))
			{
				amount = amount.replace("$","");
			}
			if(amount.contains(","))
			{
				amount = amount.replace(",","");
			}
		}
		else
		{
			amount=Data.Account.accountname[pos][4].replace(",","");			
		}
		AccnoList=new String[Data.Account.accountname.length];
		AccbalList=new String[Data.Account.accountname.length];
		AccbalAccList=new String[Data.Account.accountname.length];
		AccdateList=new String[Data.Account.accountname.length];		
		AccstatusList=new String[Data.Account.accountname.length];
		
		for(int i=0;i<Data.Account.accountname.length;i++)
		{		
			// Rows flagged in arrayBoolean are packed to the front. If flags false, true, false,
			// true are given, row 1 goes to index 0, row 3 to index 1, arrayLength becomes 2 and
			// accountToDis becomes 3.
			if(Data.Account.arrayBoolean[i])
			{
				AccnoList[arrayLength]=Data.Account.accountname[i][0];
				AccstatusList[arrayLength]=Data.Account.accountname[i][2];
				AccdateList[arrayLength]=Data.Account.accountname[i][3];
				AccbalList[arrayLength]=Data.Account.accountname[i][4].replace(",",""); 
				AccbalAccList[arrayLength]=Data.Account.accountname[i][4].replace(",","");
				// Accounts whose status contains "PPM" pay column 15 when it is set, and "0.00"
				// otherwise. Other accounts pay their balance.
				if(Data.Account.accountname[i][2].contains("PPM"))
				{
					if(Data.Account.accountname[i][15] != null && !Data.Account.accountname[i][15].trim().equals(""))
					{
					 	try
	            		{
							AccbalAccList[arrayLength]=Data.Account.accountname[i][15].trim().replace(",","");
	            		}
						catch(Exception e)
						{
							AccbalAccList[arrayLength]= "0.00";
						}
					}
					else
					{
						AccbalAccList[arrayLength]= "0.00";
					}
				}
				else
				{
					AccbalAccList[arrayLength]=Data.Account.accountname[i][4].replace(",","");
				}					
				// Any amount containing "-" is treated as nothing to pay, so a credit balance adds
				// 0 to AccTotal.
				if(AccbalAccList[arrayLength].contains("-"))
				{
					AccbalAccList[arrayLength]= "0.00";
				}
				AccTotal=AccTotal+ Double.parseDouble(AccbalAccList[arrayLength]);
				accountToDis=i;
				arrayLength++;
			}
		}
		// The fee and total are filled from the server only, so their fields are disabled.
		confee.setEnabled(false);
		payamount.setEnabled(false);
		dob.setEnabled(false);
		// No account in the Intent means a single payment for row pos. One selected row also means
		// single mode, using that row; several rows mean multi mode with the popup as the only way
		// to edit amounts.
		if(account==null)
		{
			accountType.setText("Selected Account");
			account=Data.Account.accountname[pos][0];
			single=true;
			getConvFee();
			accountText.setText(account);
		}
		else if(arrayLength==1)
		{
			// accountToDis holds the last selected row, which is the only one when arrayLength is
			// 1.
			accountType.setText("Selected Account");
			accountText.setVisibility(TextView.VISIBLE);
			single=true;
			account=Data.Account.accountname[accountToDis][0];
			getConvFee();
			accountText.setText(account);
		}
		else if(arrayLength>1)
		{
			// In multi mode the amount field stays disabled, and amounts can only be changed
			// through the popup.
			accountType.setText("Selected Accounts");
			single=false;
			accountText.setVisibility(TextView.VISIBLE);
			multiple.setVisibility(Button.VISIBLE);
			amountText.setEnabled(false);
			getConvFee();
			accountText.setText("Multiple Accounts");
		}
		else
		{
			accountText.setVisibility(TextView.VISIBLE);
		}
	}
	catch(Exception e)
	{
		
	}
}


		

/**
 * Builds the fee request XML for the current selection and starts a fee-mode taskProfiles.
 */
private void getConvFee()
{
	String xmlString = null;
	StringBuffer xmlBuffer=new StringBuffer();
	// The non-short-circuit & gives the same result as && here. When the single-account choice did
	// not come from a click, the row comes from UtilMethods.getCheckedIndex.
	if(!Data.Account.cilckSingle&single)
	{
		// "PPM" status accounts send column 15 when it is set, and 0.00 otherwise. Other accounts
		// send amount.
		int checkedIndex=UtilMethods.getCheckedIndex();
		if(Data.Account.accountname[checkedIndex][2].contains("PPM") && Data.Account.accountname[checkedIndex][15] != null && !Data.Account.accountname[checkedIndex][15].trim().equals(""))
    	{
			xmlString="<data><type>EC</type><accounts><accountdetails><account>"+account+"</account><amount>"+Data.Account.accountname[checkedIndex][15].replace(",","")+"</amount></accountdetails></accounts></data>";
    	}
    	else if(Data.Account.accountname[checkedIndex][2].contains("PPM"))
    	{
    		xmlString="<data><type>EC</type><accounts><accountdetails><account>"+account+"</account><amount>0.00</amount></accountdetails></accounts></data>";
    	}
    	else if(!Data.Account.accountname[checkedIndex][2].contains("PPM"))
    	{
    		xmlString="<data><type>EC</type><accounts><accountdetails><account>"+account+"</account><amount>"+amount+"</amount></accountdetails></accounts></data>";
    	}     		
	}
	
	else
	{
		// Single mode with a click choice reads row Data.Account.position instead.
		if(single)
		{     		
    		if(Data.Account.accountname[Data.Account.position][2].contains("PPM") && Data.Account.accountname[Data.Account.position][15] != null && !Data.Account.accountname[Data.Account.position][15].trim().equals(""))
        	{
    			xmlString="<data><type>EC</type><accounts><accountdetails><account>"+account+"</account><amount>"+Data.Account.accountname[Data.Account.position][15].replace(",","")+"</amount></accountdetails></accounts></data>";
        	}
    		else if(Data.Account.accountname[Data.Account.position][2].contains("PPM"))
    		{
    			xmlString="<data><type>EC</type><accounts><accountdetails><account>"+account+"</account><amount>0.00</amount></accountdetails></accounts></data>";
    		}
    		else
    		{
    			xmlString="<data><type>EC</type><accounts><accountdetails><account>"+account+"</account><amount>"+amount+"</amount></accountdetails></accounts></data>";
    		}     		
		}
		else
		{
			// Multi mode lists every selected account, including those at 0.00. gnrtAcctsToPay, by
			// contrast, keeps only positive amounts.
			xmlBuffer.append("<data><type>EC</type><accounts>");					
			for(int i=0;i<arrayLength;i++)
				{
					xmlBuffer.append("<accountdetails><account>"+AccnoList[i]+"</account><amount>"+AccbalAccList[i]+ "</amount></accountdetails>");
				}
			xmlBuffer.append("</accounts></data>");
			xmlString=xmlBuffer.toString();       		
		}}
	// mainthread is cleared before execute so that the new task fetches the fee rather than the
	// profile.
	if(xmlString!=null){
			selectedxmlString=xmlString;
			selectedacc=true;
			mainthread=false;
			new taskProfiles().execute(0l);
			amountdup=amount;
		}
	
}
/**
 * Shows a progress dialog and runs one of two service calls. With mainthread set it loads the
 * profile; otherwise, with selectedacc set and XML ready, it fetches the fee. onPostExecute then
 * routes errors or applies the results.
 */
private class taskProfiles extends AsyncTask<Long, Integer, Integer> {
	Intent i;
	/**
	 * Each new task replaces the shared dialog field, so an older reference can be dismissed only
	 * before the next task is constructed.
	 */
	public taskProfiles() {
        dialog = new ProgressDialog(ECheck_xlarge.this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }
    @Override
    protected void onPreExecute() {
    	dialog.setTitle("Payment");
    	dialog.setMessage("Please wait...");
        dialog.show();
    }
    @Override
    protected Integer doInBackground(Long... params) {        
       
        try
    	{
        	//for profile
        	if(mainthread)
        	{
        	try
        	{
                // Sends the member number to GetECheckProfile. A failure in Execute sets
                // errHandling, which skips the response handling.
                ServiceConnection client= new ServiceConnection(Data.Account.Host, "GetECheckProfile", "http://tempuri.org/GetECheckProfile");
                try
    			{
                	client.AddParam("membersep", mbrsep);
                    client.Execute();
    			}
    			catch(Exception e)
    			{	 errHandling =true;
    				 errMessage =e.getMessage();
    			}
			    if(!errHandling && !client.getErrorStatus())
			    {
			    	// The decrypted profile is kept in Data.Account.ECheckProfile. The
			    	// version-incompatibility marker sets version, which onPostExecute turns into
			    	// its own alert.
			    	Data.Account.ECheckProfile=CryptingUtil.decrypt(client.getResponse());
			    	if(CryptingUtil.decrypt(client.getResponse()).contains("<data><error>Version Incompatibility</error></data>"))
					{
						version=true;
					}
			     }
			    else
			    {	
			    	errHandling =true;
					errMessage =client.getErrorMessage();
			    }   
    	} 
    	catch(Exception e)
    	{}
        }
        else if(selectedacc && selectedxmlString!=null)
        {
        	try
        	{
                // Sends selectedxmlString as accountsInfo to GetConvFee.
                ServiceConnection client= new ServiceConnection(Data.Account.Host, "GetConvFee", "http://tempuri.org/GetConvFee");
                try
    			{
                	client.AddParam("accountsInfo", selectedxmlString);
                    client.Execute();
    			}
    			catch(Exception e)
    			{	 errHandling =true;
    				 errMessage =e.getMessage();
    			}
			    if(!errHandling && !client.getErrorStatus())
			    {
			    	amountsFromConv=client.getResponse();
			    	if(amountsFromConv.contains("<edit>"))
		        	{
		        		convErr  = true;
		        		UtilMethods util=new UtilMethods();
		        		try
		        		{
		        			errMessage = util.getTheNodeValue(amountsFromConv, "edit");
		        		}
		        		catch(Exception e)
		        		{
		        			errMessage = "There was a problem running remote transaction to get convenience fee.";
		        		}
	        		}
		        	else
		        	{
				    	DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				    	DocumentBuilder db = dbf.newDocumentBuilder();
				    	InputSource is = new InputSource();
				    	is.setCharacterStream(new StringReader(amountsFromConv));
	
				    	Document doc = db.parse(is); 
				    	doc.getDocumentElement().normalize();
				    	// A fee response must contain "<data><totalAmount>". For example,
				    	// totalAmount 100.00, ConvFee 2.95 and PayAmount 102.95 give payValues of
				    	// "100.00", "2.95" and "102.95".
				    	if(amountsFromConv.contains("<data><totalAmount>"))
				    	{
				    	String[] a = {"totalAmount","ConvFee","PayAmount"};
		            	
				    	
					    NodeList nodeLst1 = doc.getElementsByTagName("data");
					       buttonlength = nodeLst1.getLength(); 
					       payValues=new String[a.length];
					   	
						    	// Reads the first text child of each tag under every <data>
						    	// element. A later element would overwrite the values of an
						    	// earlier one.
						    	for (int s = 0; s < nodeLst1.getLength(); s++) {
						            
						            Node fstNode1 = nodeLst1.item(s);
						   
						            
						    if (fstNode1.getNodeType() == Node.ELEMENT_NODE) {
						   	  
						                  Element fstElmnt1 = (Element) fstNode1;
						                 
						                  for(int i=0;i<a.length;i++){
						                  NodeList lstNmElmntLst = fstElmnt1.getElementsByTagName(a[i]);
						                  Element lstNmElmnt = (Element) lstNmElmntLst.item(0);
						                  NodeList lstNm = lstNmElmnt.getChildNodes();
						                  int len=lstNm.getLength();
						                  if(len>0)
						                  {
						                	  payValues[i]= ((Node) lstNm.item(0)).getNodeValue();
						                  }
						                     
						                  }
						                 
						                  
						            }
						       
						    }
				    	}
				    	else
				    	{
				    	    	// Any other response shape is treated as a failed call, using the
				    	    	// client's error message.
				    	    	errHandling =true;
				    				errMessage =client.getErrorMessage();
				    	}
		    	}
		    }
		    else
		    {
		    	    errHandling =true;
					errMessage =client.getErrorMessage();
		    }   
        }
        	
    	catch(ClassCastException e){
    		// A cast failure while reading the XML gets a fixed fee-error message instead of the
    		// exception text.
    		errHandling =true;
			errMessage = "There was a problem running remote transaction to get convenience fee.";
    	}
    	catch(Exception e)
    	{
    		errHandling =true;
			errMessage =e.getMessage();
    	}
        // After every fee attempt the single-account edit value goes back to the original amount.
        amountdup=amount;
        }
    	}
    	catch(Exception e)
    	{
    		
    	}

        return 0;
    }
    /**
     * Offers a retry after a communication error. Yes bumps Data.Account.countretry and reopens
     * PaymentTab_xlarge with the list, member and position; No goes to AccountInfo_xlarge.
     */
    private void alertmessage() {
		
		AlertDialog.Builder alertbox = new AlertDialog.Builder(ECheck_xlarge.this);
		alertbox.setCancelable(false);
            alertbox.setMessage("Communication error has occurred. Do you want to Retry?");
            alertbox.setCancelable(false);
            
            alertbox.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
	 
	            public void onClick(DialogInterface arg0, int arg1) {
	            	try{
							Data.Account.countretry++;
									   i = new Intent(ECheck_xlarge.this, PaymentTab_xlarge.class);
										i.putExtra("AccountList",accL);
										i.putExtra("mbrsep",mbrsep); 
										i.putExtra("position",pos); 
										startActivity(i);
							
						
	            	}
	 			catch(Exception e)
	 				{
	 					
	 				}
	 		
	            	}});
	            	alertbox.setNegativeButton("NO", new DialogInterface.OnClickListener() {
	           		 
	                    public void onClick(DialogInterface arg0, int arg1) { 
							try{
							   i = new Intent(ECheck_xlarge.this, AccountInfo_xlarge.class);
								startActivity(i);
									
						}
						catch(Exception e)
						{
							
						}
	                    }});
			alertbox.show();
			
	}
    /**
     * With convErr set, shows the server's edit message, and OK clears the flag and hides Submit
     * and the edit button. Otherwise shows a generic error and returns to AccountInfo_xlarge with
     * the retry count reset to 1.
     */
    private void alertmessage1() {
		
		AlertDialog.Builder alertbox = new AlertDialog.Builder(ECheck_xlarge.this);
		alertbox.setCancelable(false);
		if(convErr)
		{
			alertbox.setMessage(errMessage);
		}
		else
		{
        alertbox.setMessage("Communication error has occurred. Please try later!");
		}
        alertbox.setCancelable(false);
        
        alertbox.setPositiveButton("OK", new DialogInterface.OnClickListener() {
 
            public void onClick(DialogInterface arg0, int arg1) {
            	try{
					if(convErr)
					{
						convErr = false;
						process.setVisibility(Button.INVISIBLE);
						multiple.setVisibility(Button.INVISIBLE);
					}
					else
					{
						Data.Account.countretry=1;
						 i = new Intent(ECheck_xlarge.this, AccountInfo_xlarge.class);
						startActivity(i);
					}
            	}
			catch(Exception e)
			{
				
			}
        }});
	
		alertbox.show();
		
}
  
	/**
	 * Both branches hide Submit and the edit button and clear errHandling. Only the message
	 * differs.
	 */
	private void showConvFeeAlert() {
		
		AlertDialog.Builder alertbox = new AlertDialog.Builder(ECheck_xlarge.this);
		alertbox.setCancelable(false);
		if(errHandling)
		{
			process.setVisibility(Button.INVISIBLE);
			multiple.setVisibility(Button.INVISIBLE);
			alertbox.setMessage("Communication error has occurred, Please try after some time.");
			errHandling =false;
		}
		else
		{
			process.setVisibility(Button.INVISIBLE);
			multiple.setVisibility(Button.INVISIBLE);
			alertbox.setMessage("Error executing transaction. Please try again later.");
			errHandling=false;
		}
		alertbox.setNeutralButton("OK", new DialogInterface.OnClickListener() {
	    public void onClick(DialogInterface arg0, int arg1) {
	    	

		        }
	    });
		alertbox.show();
}  
		
    
    
    
    /**
     * Checks in this order: network failure, then the fee edit message or version alert, then
     * errors, then the profile's communication-error text. Only on success does it parse the
     * profile or apply the fee.
     */
    @Override
    protected void onPostExecute(Integer result) {
    	// ServiceConnection.ntwrkFlr is shared by every call, so it reflects the network state of
    	// the last request.
    	if (ServiceConnection.ntwrkFlr)
    	{
    		if (dialog != null) 
    		{
    			dialog.dismiss();
    		}
    		AlertBoxes alerts=new AlertBoxes();
			alerts.ntwrkFlrAlert(ECheck_xlarge.this);	  
    	}
    	else
    	{
       	
        	if(convErr) 
        	{
        		if (dialog != null) 
        		{
        			dialog.dismiss();
        		}
        		alertmessage1();
				
			}
			else if(version)
			{
				AlertBoxes alBoxes=new AlertBoxes();
				alBoxes.alertMessage2(ECheck_xlarge.this);	  
			}
        	if(errHandling)
        	{
				if (dialog != null) 
				{
					dialog.dismiss();
				}
				showConvFeeAlert();	        	 
	        }
        	else  if(Data.Account.ECheckProfile.contains("Communication error has occurred, Please try after some time")) 
        	{
        		if (dialog != null) 
        		{
        			dialog.dismiss();
        		}
        	// A second failed attempt ends the retries, and earlier failures offer one.
        	if(Data.Account.countretry==2)
        	{
        		alertmessage1();
        	}
        	else
        	{
        		alertmessage();
			}
			}
			else if(errHandling)
        	{
				if (dialog != null) 
				{
					dialog.dismiss();
				}
				showConvFeeAlert();	
        	}
        	else
        	{
        		if(mainthread)
        		{
        			// The dialog is dismissed before getAmount, because getAmount starts a new
        			// taskProfiles whose constructor replaces the shared dialog field.
        			getECheckProfile();
        			if (dialog != null) {
        				dialog.dismiss();
        				}
        			getAmount();
        			// The fee task started by getAmount has not run yet, so this sees only errors
        			// set up to now.
        			if(errHandling)
                	{
        				if (dialog != null) {
        				dialog.dismiss();
        				}
        				showConvFeeAlert();	
                	}
        			mainthread=false;
            	}
            	else if(selectedacc)
				{
					// Fee mode copies payValues into the amount, fee and total fields.
					getSelectedConvFee();
					if (dialog != null) {
						dialog.dismiss();
						}
					
				}
            	// showConErr is never set in the code shown, so this alert does not fire from
            	// here.
            	if(showConErr)
            	{
            		showConvFeeAlert();
            	}	
			}
            
        }
     
    }
	/**
	 * The local amount TextView hides the amount field inside this method.
	 */
	private void getSelectedConvFee() {
		
		try{

			TextView view=(TextView)findViewById(R.id.account1);
			TextView amount=(TextView)findViewById(R.id.amount);
			TextView dollar1=(TextView)findViewById(R.id.dollar1);
			EditText edit1=(EditText)findViewById(R.id.edittext1);
			TextView convfeetext=(TextView)findViewById(R.id.conveniencefee);
			
			TextView dollar2=(TextView)findViewById(R.id.dollar2);
			EditText convfee=(EditText)findViewById(R.id.conveniencefee1);
			Button editbutton=(Button)findViewById(R.id.accountbutton);
			
			TextView view1=(TextView)findViewById(R.id.paymentamount);
			TextView view2=(TextView)findViewById(R.id.dollar3);
			EditText text=(EditText)findViewById(R.id.paymentamount1);
			
			// A fee of zero or less removes the amount and fee rows and pulls the edit button up
			// to a 16-pixel top margin. A positive fee shows them with a 35-pixel margin.
			if(Double.parseDouble(payValues[1].replace(",",""))<=0)
			{
				
				amount.setVisibility(TextView.GONE);
				dollar1.setVisibility(TextView.GONE);
				edit1.setVisibility(EditText.GONE);
				convfeetext.setVisibility(TextView.INVISIBLE);
				dollar2.setVisibility(TextView.INVISIBLE);
				convfee.setVisibility(EditText.INVISIBLE);
				RelativeLayout.LayoutParams layoutParams3=(RelativeLayout.LayoutParams)editbutton.getLayoutParams();
				layoutParams3.topMargin=16;
				editbutton.setLayoutParams(layoutParams3);
			}
			else
			{
				RelativeLayout.LayoutParams layoutParams3=(RelativeLayout.LayoutParams)editbutton.getLayoutParams();
				layoutParams3.topMargin=35;
				editbutton.setLayoutParams(layoutParams3);
				amount.setVisibility(TextView.VISIBLE);
				dollar1.setVisibility(TextView.VISIBLE);
				edit1.setVisibility(EditText.VISIBLE);
				convfeetext.setVisibility(TextView.VISIBLE);
				dollar2.setVisibility(TextView.VISIBLE);
				convfee.setVisibility(EditText.VISIBLE);
			}
			
			// A missing value in payValues throws, and the catch then leaves all three fields
			// unchanged.
			amountText.setText(formatter.format(Double.parseDouble(payValues[0].replace(",","").trim())));
			
			confee.setText(formatter.format(Double.parseDouble(payValues[1].replace(",","").trim())));
			
			payamount.setText(formatter.format(Double.parseDouble(payValues[2].replace(",","").trim())));
		}
		
		catch(Exception e)
		{
			
		}
	}	
     
}
/**
 * Parses Data.Account.ECheckProfile into MaxECheckPayment, ECheckProfileData and Fee, and when a
 * profile exists fills the form from row 0.
 */
private void getECheckProfile() {
	// The column order of ECheckProfileData follows this array, so index 12 is BankAcctNumber and
	// 16 is ProfileSSN. Adding a name shifts every later index used below.
	String[] a = {"Name","lastName","middleName","Suffix","Phone","Email","Address1","City","State","Zip","CountryCode","TransitNumber","BankAcctNumber","BirthDate","AccountType","DriverLicenceState","ProfileSSN","DriverLicenceNumber","companyName"};
	String a1="data";
	String[] aa = {"MinPaymentAmount","MaxPaymentAmount","Fee"};
	String aa1="ConvFeeTier";
	String aa2="MaxECheckPayment";
	Document doc;
	
	try
{
       DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
       DocumentBuilder db = dbf.newDocumentBuilder();
       InputSource is = new InputSource();
       
        is.setCharacterStream(new StringReader(Data.Account.ECheckProfile));
        doc = db.parse(is); 
        doc.getDocumentElement().normalize();
        try
        {
        // Reads AdditionalSettings/MaxECheckPayment from the first matching element. Any missing
        // piece lands in the catch and sets "0".
        NodeList nodeLst = doc.getElementsByTagName("AdditionalSettings");

            Node fstNode = nodeLst.item(0);
            Element fstElmnt = (Element) fstNode;
            NodeList lstNmElmntLst1 = fstElmnt.getElementsByTagName(aa2);
			Element lstNmElmnt1 = (Element) lstNmElmntLst1.item(0);
			NodeList lstNm1 = lstNmElmnt1.getChildNodes();
			MaxECheckPayment = ((Node) lstNm1.item(0)).getNodeValue();   
        }
        catch(Exception e)
        {
        	MaxECheckPayment = "0";
        }
		// A profile is treated as present unless the text contains
		// "<ProfileExists>0</ProfileExists>". Only then is reenterAccountNo set and the profile
		// table built.
		if(!Data.Account.ECheckProfile.contains("<ProfileExists>0</ProfileExists>"))
		{
		reenterAccountNo = true;
        NodeList nodeLst = doc.getElementsByTagName(a1);
		buttonlength = nodeLst.getLength(); 
		int [] is1 = new int[]{buttonlength, a.length};
		ECheckProfileData= (String[][]) Array.newInstance(String.class, is1);
        for (int s = 0; s < nodeLst.getLength(); s++) {
            Node fstNode = nodeLst.item(s);
            if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
                  Element fstElmnt = (Element) fstNode;
                  for(int i=0;i<a.length;i++){
				try
				{
				  NodeList lstNmElmntLst = fstElmnt.getElementsByTagName(a[i]);
                  Element lstNmElmnt = (Element) lstNmElmntLst.item(0);
                  NodeList lstNm = lstNmElmnt.getChildNodes();
                  int len=lstNm.getLength();
                  // An empty tag gives "". A missing tag throws inside the try and leaves that
                  // cell null.
                  if(len>0){
                  ECheckProfileData[s][i]= ((Node) lstNm.item(0)).getNodeValue();
                  }
                  else
                  {
                	  ECheckProfileData[s][i]= "";
                  } }catch(Exception e){	
                  }
                     
                  }
            }
        }
		}
}     
catch(Exception e)
{
	// A document that fails to parse leaves the form empty and also skips the fee tiers.
	return;
}
// fill the screen only when a saved profile exists
if(!Data.Account.ECheckProfile.contains("<ProfileExists>0</ProfileExists>"))
{
try
{
		
		// The views are found again so that the form fields hold the current layout's views before
		// they are filled.
		fname= (EditText)findViewById(R.id.firstname1);
		lname= (EditText)findViewById(R.id.lastname1);
		mname= (EditText)findViewById(R.id.middlename1);
		dob=(EditText)findViewById(R.id.dob1);
		tel1= (EditText)findViewById(R.id.telephone1);
		tel2= (EditText)findViewById(R.id.telephone2);
		tel3= (EditText)findViewById(R.id.telephone3);
		cname= (EditText)findViewById(R.id.comapanyname1);
		dlic= (EditText)findViewById(R.id.driverlic1);
		ssn1= (EditText)findViewById(R.id.ssn1);
		ssn2= (EditText)findViewById(R.id.ssn2);
		ssn3= (EditText)findViewById(R.id.ssn3);
		address= (EditText)findViewById(R.id.address1);
		city= (EditText)findViewById(R.id.city1);
		zip1= (EditText)findViewById(R.id.zip1);
		zip2= (EditText)findViewById(R.id.zip2);
		email= (EditText)findViewById(R.id.email1);
		bankrno= (EditText)findViewById(R.id.bankrno1);
		bankaccno= (EditText)findViewById(R.id.bankaccno1);
		checking = (RadioButton) findViewById(R.id.checking);
		savings = (RadioButton) findViewById(R.id.savings);
		create = (RadioButton) findViewById(R.id.create);
		donotcreate = (RadioButton) findViewById(R.id.donotcreate);
		
		dob.setEnabled(false);
		
			// With a profile present, the radio texts switch from creating a profile to updating
			// it.
			create.setText("Update an E-check Profile for my account(s) using the information on this screen.");
			donotcreate.setText("Do not Update an E-check profile, do not retain the information on this screen after this payment is processed.");
			// Only row 0 is used. Each b-field keeps the trimmed value for the comparison made on
			// Submit.
			fname.setText(ECheckProfileData[0][0].trim());
			bfname = ECheckProfileData[0][0].trim();
			lname.setText(ECheckProfileData[0][1].trim());
			blname = ECheckProfileData[0][1].trim();
			mname.setText(ECheckProfileData[0][2].trim());
			dlic.setText(ECheckProfileData[0][17].trim());
			bdlic = ECheckProfileData[0][17].trim();
			cname.setText(ECheckProfileData[0][18].trim());
			
			// The suffix must match a spinner entry exactly, or the blank entry stays selected.
			String suffix1=ECheckProfileData[0][3].trim();
			if(suffix1.length()>0)
			{
				 int i;
				 for(i=0;i<array_spinner.length;i++) {
	        		if(array_spinner[i].equals(suffix1) && (array_spinner[i].length()==suffix1.length())) {
	        			 s.setSelection(i);
	        			break;
	        		}
	        	}
			}
			
			email.setText(ECheckProfileData[0][5].trim());
			address.setText(ECheckProfileData[0][6].trim());
			baddr = ECheckProfileData[0][6].trim();
			city.setText(ECheckProfileData[0][7].trim());
			bcity = ECheckProfileData[0][7].trim();

			String state1=ECheckProfileData[0][8].trim();
			bstate = ECheckProfileData[0][8].trim();
			if(state1.length()>0)
			{
				 int i;
				 for(i=0;i<stateCodes.length;i++) {
	        		if(stateCodes[i].equals(state1)) {
	        			 s2.setSelection(i);
	        			break;
	        		}
	        	}
			}
			
			String dlicstt=ECheckProfileData[0][15].trim();
			bdlicst = ECheckProfileData[0][15].trim();
			if(dlicstt.length()>0)
			{
				int i;
				 for(i=0;i<stateCodes.length;i++) {
		        		if(stateCodes[i].equals(dlicstt)) {
		        			 s1.setSelection(i);
		        			break;
		        		}
		        	}
			}
			
			// "12345-6789" fills both zip fields and gives bzip "123456789", which matches
			// Submit's comparison with the dash removed.
			if(ECheckProfileData[0][9].contains("-"))
			{
				String[] zip=ECheckProfileData[0][9].split("-");
				zip1.setText(zip[0]);
				zip2.setText(zip[1]);
				bzip = zip[0]+zip[1];
			}
			else
			{
				zip1.setText(ECheckProfileData[0][9].trim());
				bzip = ECheckProfileData[0][9].trim();
			}
			
			// The country code is mapped back to its spinner index, so "CN" selects "Canada".
			String countryCode2=ECheckProfileData[0][10].trim();
			bctry = ECheckProfileData[0][10].trim();
			if(countryCode2.length()>0)
			{
				 for(int i=0;i<countryCodes1.length;i++) {
	        		if(countryCodes1[i].equals(countryCode2)) {
	        			 s3.setSelection(i);
	        			break;
	        		}
	        	 }
			}
			
			bankrno.setText(ECheckProfileData[0][11].trim());
			brno = ECheckProfileData[0][11].trim();
			if(ECheckProfileData[0][12]!=null)
			{
				baccno = ECheckProfileData[0][12].trim();
				// Values longer than four characters show ten asterisks plus at most the last four
				// characters. showLen shrinks when fewer than four characters are not asterisks,
				// so a stored "****12" shows as "**********12".
				if(ECheckProfileData[0][12].length()>4)
				{
					caccno =  ECheckProfileData[0][12].trim();
					int get = ECheckProfileData[0][12].trim().length();
					String tempAcc=ECheckProfileData[0][12].trim();
					tempAcc=tempAcc.replace("*","");
					int showLen = 4;
					if(tempAcc.length()<4)
					{
						showLen = tempAcc.length();
					}
					// Shorter values are shown in full after the asterisks. tempBnkActNo keeps the
					// exact text shown so that Submit can tell whether it was edited.
					String bankaccno1 = ECheckProfileData[0][12].trim().substring(get - showLen, get);
	    	  		bankaccno.setText("**********"+bankaccno1);
					tempBnkActNo = "**********"+bankaccno1;

				}
				else
				{
					bankaccno.setText("**********"+ECheckProfileData[0][12].trim());
					tempBnkActNo = "**********"+ECheckProfileData[0][12].trim();
				}
			}
			caccno = ECheckProfileData[0][12].trim();
			// "00/00/0000" stands for no stored birth date, so the field and bdob are left empty.
			if(ECheckProfileData[0][13].trim().equals("00/00/0000"))
			{
				dob.setText("");
				bdob = "";
			}
			else
			{
				dob.setText(ECheckProfileData[0][13].trim());
				bdob = ECheckProfileData[0][13].trim();
			}
			
			// "123-456-7890" fills the three phone fields and gives btel "1234567890", which
			// matches the separator-free phone built on Submit. An area part of "000" is shown
			// blank.
			if(ECheckProfileData[0][4].contains("-") && ECheckProfileData[0][4].length()>=9)
			{

				String[] phone=ECheckProfileData[0][4].split("-");
				if(phone[0].equals("000"))
				{
					tel1.setText("");
				}
				else
				{
					tel1.setText(phone[0]);
				}
				tel2.setText(phone[1]);
				tel3.setText(phone[2]);
				btel = phone[0]+phone[1]+phone[2];
			}
			else if(ECheckProfileData[0][4] != null && !ECheckProfileData[0][4].trim().equals(""))
			{
				// A phone without dashes is kept whole for comparison, and a missing one becomes
				// "000".
				btel = ECheckProfileData[0][4];
			}
			else
			{
				btel = "000";
			}
			String s=ECheckProfileData[0][16];
			if(ECheckProfileData[0][16].contains("-"))
			{
				try
				{
					// "111-22-3333" shows as "***", "**" and "3333" and keeps the three real
					// groups in css1 to css3. With fewer than three groups all SSN fields are
					// cleared.
					String[] ssn=ECheckProfileData[0][16].split("-");
					
				
					ssn1.setText("***");
					ssn2.setText("**");
					ssn3.setText(ssn[2]);
					css1 = ssn[0];
					css2 = ssn[1];
					css3 = ssn[2];
					checkSSN = css1+css2+css3;
				}
				catch(ArrayIndexOutOfBoundsException e)
				{
				 	ssn1.setText("");
				 	ssn2.setText("");
				 	ssn3.setText("");
					checkSSN = "";
				}
			}
			else
			{
			 	ssn1.setText("");
			 	ssn2.setText("");
			 	ssn3.setText("");
				checkSSN = "";
			}
			// Any type containing "S" checks Savings, and everything else checks Checking.
			if(ECheckProfileData[0][14].contains("S"))
			{
				savings.setChecked(true);
			}
			else
			{
				checking.setChecked(true);
			}
			bacctype = ECheckProfileData[0][14].trim();
		
	
	}
		catch(Exception e)
		{
		
		}
}

// Fee tiers are read whether or not a profile exists, one row per ConvFeeTier with min, max and
// fee. A missing tag leaves its cell null.
try
{
		NodeList nodeLst2 = doc.getElementsByTagName(aa1);
		buttonlength = nodeLst2.getLength(); 
		int [] is2 = new int[]{buttonlength, aa.length};
		Fee= (String[][]) Array.newInstance(String.class, is2);
        for (int s = 0; s < nodeLst2.getLength(); s++) {
            Node fstNode = nodeLst2.item(s);
            if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
                  Element fstElmnt = (Element) fstNode;
                  for(int i=0;i<aa.length;i++){
                  try{
                  NodeList lstNmElmntLst = fstElmnt.getElementsByTagName(aa[i]);
                  Element lstNmElmnt = (Element) lstNmElmntLst.item(0);
                  NodeList lstNm = lstNmElmnt.getChildNodes();
                  int len=lstNm.getLength();
                  if(len>0)
                  Fee[s][i]= ((Node) lstNm.item(0)).getNodeValue();
                  
                  }catch(Exception e){	
                  }
                     
                  }
            }
        }
       
        } 
        catch (Exception e) {
			  }

}
/**
 * Writes the picked date as MM/DD/YYYY. mMonth is 0-based, so month 0 and day 5 give "01/05/"
 * followed by the year.
 */
private void updateDisplay() { 
				StringBuilder month1=new StringBuilder();
				StringBuilder day1=new StringBuilder();
				if(mMonth+1<=9)
				{
					month1.append("0");
					month1.append(mMonth+1);
				}
				else
				{
					month1.append(mMonth+1);
				}
				if(mDay<=9)
				{
					day1.append("0");
					day1.append(mDay);
				}
				else
				{
					day1.append(mDay);
				}
				date.setText(
			            new StringBuilder()
			                    .append(month1).append("/")
			                    .append(day1).append("/")
			                    .append(mYear));
			    // Uses the same month-plus-one offset as the Submit age check.
			    calendar1.set(mYear, mMonth+1, mDay);
	}
    /**
      * Listener for the Date Set Dialog Button
      */
     private DatePickerDialog.OnDateSetListener mDateSetListener =
             new DatePickerDialog.OnDateSetListener() {

     			// Stores the picked date in the fields that onCreateDialog reads, then shows it.
     			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
     				    mYear = year;
     				    mMonth = monthOfYear;
     				    mDay = dayOfMonth;
     				    updateDisplay(); 
                 }
        };
     /**
      * Only id 0 produces a dialog, a date picker opened at the stored date. Any other id returns
      * null.
      */
     @Override
     protected Dialog onCreateDialog(int id) {
        Dialog dialog= null;
        switch(id) {
        case 0:
        	dialog= new DatePickerDialog(this,mDateSetListener, mYear, mMonth, mDay);
        	break;
        }
    return dialog;
 }

/**
 * Clears the shared progress-dialog reference when the activity is destroyed.
 */
@Override
public void onDestroy() {
	super.onDestroy();
	dialog = null;
}
    

/**
 * Feeds the popup list: one row in single mode, arrayLength rows otherwise. Each row is inflated
 * fresh and registers its amount field in listOfPayments.
 */
class MyCustomAdapter extends BaseAdapter {
    @Override
    public int getCount() {
   
    	if(single)
    	{
    		return 1;
    	}
    	else
    	{
    		return arrayLength;
    	}
    		 
    }

    @Override
    public String getItem(int position) {
        // Rows are drawn from the parallel arrays by position, so no item object is needed.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
    	LayoutInflater inflater=getLayoutInflater();  
    	// convertView is not reused, so every call builds a new row and replaces the field stored
    	// under its account number.
    	View row=inflater.inflate(R.layout.account_multiple_item, parent, false);	      
        TextView textLabe2,textLabel ;
        final EditText textLabe3;

        textLabel=(TextView)row.findViewById(R.id.textView1);
        textLabe2 =(TextView)row.findViewById(R.id.textView2);    
        
        textLabe3=(EditText)row.findViewById(R.id.textView3);

        // A single account not chosen by click shows its packed row. A negative amount, or one
        // reading "$.00", shows as 0.00.
        if(single && !Data.Account.cilckSingle)
        {
        	System.out.println("in if "+AccbalList[position]);
            textLabel.setText(AccnoList[position]);
            textLabe2.setText("$"+formatter.format(Double.parseDouble(AccbalList[position].replace(",", ""))));
            String accBal="$"+AccbalAccList[position];
            if(AccbalAccList[position].contains("-")||accBal.contains("$.00"))
            {
            	textLabe3.setText("0.00");
            }
            else
            {
            	try
            	{
            		textLabe3.setText(formatter.format(Double.parseDouble(AccbalAccList[position].replace(",", ""))));
            	}
            	catch(Exception e)
            	{
            		textLabe3.setText("0.00");
            	}
            }	
        }    
        else if(single)
        {
        	// A single account chosen by click shows the account, the original balance and
        	// amountdup. "PPM" accounts show column 15 or 0.00 instead.
        	textLabel.setText(account);
            
            textLabe2.setText("$"+formatter.format(Double.parseDouble(amount.replace(",", "")))); 
            double changeAcc = Double.parseDouble(amountdup.replace(",","")); 
            if(Data.Account.accountname[pos][2].contains("PPM") && Data.Account.accountname[pos][15] != null && !Data.Account.accountname[pos][15].trim().equals(""))
        	{
        		try
        		{
        			textLabe3.setText(formatter.format(Double.parseDouble(Data.Account.accountname[pos][15].replace(",",""))));
        		}
        		catch(Exception e){
        			textLabe3.setText("0.00");
        		}
        	}
	    	
	    	else if(Data.Account.accountname[pos][2].contains("PPM"))
			{
	    		textLabe3.setText("0.00");
			}
	    	else
			{
	    		textLabe3.setText(formatter.format(changeAcc));
			}
        }
        else
        {
        	textLabel.setText(AccnoList[position]);
            textLabe2.setText("$"+formatter.format(Double.parseDouble(AccbalList[position].replace(",", "")))); 
            String accBal="$"+AccbalAccList[position];
            if(AccbalAccList[position].contains("-")||accBal.contains("$.00"))
            {
            	textLabe3.setText("0.00");
            }
            else
            {
            	try
            	{
                	textLabe3.setText(formatter.format(Double.parseDouble(AccbalAccList[position].replace(",", ""))));
            	}
            	catch(Exception e)
            	{
            		textLabe3.setText("0.00");
            	}
            }    
        }
        // Applies DecimalDigitsInputFilter with argument 2 to the amount field.
        textLabe3.setFilters(new InputFilter[] {new DecimalDigitsInputFilter(2)});
        
        // Below OS version 4.3, leaving the field normalizes it and a text watcher copies every
        // edit into amountdup or AccbalAccList.
        if( Data.Account.osVersion < 4.3)
        {
	        textLabe3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				
				public void onFocusChange(View v,boolean hasFocus) {
					
			    	if(!hasFocus)
			        {
						// On focus loss, a lone "." becomes 0.00 and empty text becomes 0.00. Any
						// other value is normalized and the popup total is recomputed.
						String a = ((textLabe3.getEditableText()).toString().replace(",",""));
						if(a.length()>0){
							if((a.equals(".")) && a.length()==1)
							{
								getzeros();
							}
							else
							{
								a = getdecimal(a);
							
								if(single)
								{
									amountdup=a;
									getChangeBalance();
								}
								else
								{
									AccbalAccList[position]=a;
									getChangeBalance();
								}
							}
						}
						else
						{
							amountdup="0.00";
							AccbalAccList[position] = amountdup;
							getChangeBalance();
							textLabe3.setText("0.00");
						}
			        }
			    }
				private void getzeros() {
					amountdup="0.00";
					AccbalAccList[position] = amountdup;
					getChangeBalance();
					textLabe3.setText("0.00");
				}
				// Text without a point is divided by 100 and written with String.valueOf, so
				// "1250" becomes "12.5". Text with a point is passed through formatter. The field
				// text is then returned without commas.
				private String getdecimal(String a) {
					if(!a.contains("."))
					{
						double ncal=Double.parseDouble(a)/100;
						textLabe3.setText(String.valueOf(ncal));
						
					}
					else
					{
						textLabe3.setText(formatter.format(Double.parseDouble(a)));
					}
					return (textLabe3.getEditableText()).toString().replace(",","");
				}
	        });
       	    // Mirrors each edit without reformatting the field. "1250" is stored as 12.5, "12.5"
       	    // is stored as typed, and empty text stores "0.00" in both amountdup and the row's
       	    // slot.
       	    textLabe3.addTextChangedListener(new TextWatcher() {

    		
    			public void onTextChanged(CharSequence s, int start, int before, int count) {
    			}

    			 public void afterTextChanged(Editable s) {
    				 try{ 
    				 String a = s.toString();
 					if(a.length() > 0 && !a.contains("."))
 					{
 						double ncal = Double.parseDouble(a)/100;
							if(single)
							{
								amountdup=String.valueOf(ncal);
							}
							else
							{
								AccbalAccList[position]=String.valueOf(ncal);	
							}
					}
				    else if(a.length() > 0)
					{
				    	if(single)
						{
				    		amountdup=String.valueOf(a);
						}
						else
						{
							AccbalAccList[position] = a;
						}
					}
					else
					{
						amountdup = "0.00";
						AccbalAccList[position] = amountdup;
					}
				}
				catch(Exception e)
				{
					
				}										
    			 }

    			 public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    			 }
    			}); 
        }
			// Keyed by account number, so a rebuilt row replaces the earlier field for the same
			// account.
			try{
				listOfPayments.put(AccnoList[position], textLabe3);
			}
			catch(Exception e){}
			
			// From OS version 4.3, touching any amount field in multi mode normalizes every
			// non-empty field and recomputes the total. Returning false lets the touch still reach
			// the field.
			if( Data.Account.osVersion >= 4.3)
	        {
				try{      		
					textLabe3.setOnTouchListener(new View.OnTouchListener() {
				
						public boolean onTouch(View v, MotionEvent event) {
							
							try{
									   if(!single)
										{
									   // Uses the same cents rule as the Done handler: "1250"
									   // becomes 12.50 and the result is written to
									   // listOfPaymentsOrginl and AccbalAccList.
									   for(int m=0;m<AccnoList.length;m++)
										{
										if(listOfPayments.containsKey(AccnoList[m]))
										{						
											if(!listOfPayments.get(AccnoList[m]).getText().toString().equals(""))
											{
												if(!(listOfPayments.get(AccnoList[m]).getText()).toString().contains("."))
												{
													listOfPayments.get(AccnoList[m]).setText(formatter.format(Double.parseDouble(listOfPayments.get(AccnoList[m]).getText().toString())/100));
													listOfPaymentsOrginl.put(AccnoList[m],listOfPayments.get(AccnoList[m]).getText().toString());
					
													AccbalAccList[m]=formatter.format(Double.parseDouble((listOfPayments.get(AccnoList[m]).getText().toString()).replace(",","")));
													if(single)
	                                                {
														amountdup=AccbalAccList[m];
	                                                }
												}
												else
												{
													listOfPayments.get(AccnoList[m]).setText(formatter.format(Double.parseDouble(listOfPayments.get(AccnoList[m]).getText().toString())));
													listOfPaymentsOrginl.put(AccnoList[m],listOfPayments.get(AccnoList[m]).getText().toString());
											    	
													AccbalAccList[m]=formatter.format(Double.parseDouble((listOfPayments.get(AccnoList[m]).getText().toString()).replace(",","")));
													if(single)
	                                                {
														amountdup=AccbalAccList[m];
	                                                }
												}
											}
												getChangeBalance();
											}
											}
										}
								
							}catch(Exception e){
								
							}
							return false;
						}
						
					});
					textLabe3.setOnKeyListener(new View.OnKeyListener() {
						public boolean onKey(View v, int keyCode, KeyEvent event) {
							try {
								// Enter and the soft-right key normalize the field and recompute
								// the total. The inner test lets the 9 key pass through unchanged.
								if((keyCode==KeyEvent.KEYCODE_ENTER)||(keyCode==KeyEvent.KEYCODE_9)||(keyCode==KeyEvent.KEYCODE_SOFT_RIGHT)){
									if(keyCode!=KeyEvent.KEYCODE_9){
										{
											String a = ((textLabe3.getEditableText()).toString().replace(",",""));
											if(a.length()>0){
												if((a.equals(".")) && a.length()==1)
												{
													getzeros();
												}
												a = getdecimal(a);
												if(single)
												{
													amountdup=a;
													getChangeBalance();
												}
												else
												{
													AccbalAccList[position]=a;
													getChangeBalance();
												}
											}
											else
											{
												amountdup="0.00";
												AccbalAccList[position] = amountdup;
												getChangeBalance();
												textLabe3.setText("0.00");
											}
										}
									}
								}
							} catch (Exception e) 
					        {
					        }
								return false;
						}
						private void getzeros() { 
							amountdup="0.00";
							AccbalAccList[position] = amountdup;
							getChangeBalance();
							textLabe3.setText("0.00");
						}
						private String getdecimal(String a) {
							if(!a.contains("."))
							{
								double ncal=Double.parseDouble(a)/100;
								textLabe3.setText(String.valueOf(ncal));
								
							}
							else
							{
								textLabe3.setText(formatter.format(Double.parseDouble(a)));
							}
							return (textLabe3.getEditableText()).toString().replace(",","");
						} 
					});
				}catch(Exception e){}
        }
        return row;
    }
}   
/**
 * Writes the popup total to mamt. In single mode it shows amountdup; in multi mode it sums
 * AccbalAccList over the packed rows. For example, "12.50" and "7.5" total 20.0 before formatting.
 */
public  void getChangeBalance() {
   	try
   	{
   		if(single)
   		{
			// A three-character ".00" or any value containing "-" shows 0.00.
			if(amountdup.contains(".00") && amountdup.length()==3)
			{
				mamt.setText("0.00");
			}
	   		else if(amountdup.contains("-"))
   			{
				
				mamt.setText("0.00");
			}
			else
			{
				mamt.setText(formatter.format(Double.parseDouble(amountdup.replace(",", ""))));
			}
   		}
   		else
   		{
   			// An unparsable slot throws into the catch and leaves the total as it was.
   			double call1 = 0,call =0;
   			for(int i=0;i<arrayLength;i++)
   			{
   				call = Double.parseDouble(AccbalAccList[i].replace(",",""));
   				String ch1= formatter.format(call);
   				call1 = call1+call;
   			}
   			
    		String a=Double.toString(call1);
    		if(a.contains(".00") && a.length()==3)
			{
    			mamt.setText("0.00");
			}
    		else if(a.contains("-"))
   			{
    			mamt.setText("0.00");
			}
			else
			{
				mamt.setText(formatter.format(call1));
			}
   		}
   	}
   	catch(Exception e){}
   	
   }  
/**
 * Final confirmation before paying. With a fee of zero or less it shows the total only; otherwise
 * it shows the fee disclosure with the payment, fee and total. Either accept button starts
 * taskDoSomething.
 */
private void chargealert2() {
	AlertDialog.Builder alertbox = new AlertDialog.Builder(ECheck_xlarge.this);				
	alertbox.setTitle("ECheck Payment");
	alertbox.setCancelable(false);
	// Reads payValues from the last fee fetch, while payamt, conf1 and payeditammount come from
	// the last Submit, so a fee fetch must have succeeded first.
	if(Double.parseDouble(payValues[1].replace(",",""))<=0)
	{
	alertbox.setMessage("The total amount of this payment is: $"+formatter.format(Double.parseDouble(payamt.replace(",","")))+"\nIf this is correct, click OK to proceed with payment processing.");

	alertbox.setPositiveButton("OK", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int whichButton) {
			new taskDoSomething().execute((long) 0);
		}});
	alertbox.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int whichButton) {}});
	}
	else
	{
	alertbox.setMessage(getText(R.string.notification)+" charges a convenience fee to use this service to make the payment submitted. This fee is separate from the utility obligation you are paying. The convenience fee is included in the \ufffdTotal Payment\ufffd line below.\n\n"+"Payment Amount: $"+formatter.format(Double.parseDouble(payeditammount.replace(",","")))+"\n"+" Convenience Fee: $"+formatter.format(Double.parseDouble(conf1.replace(",","")))+"\n     Total Payment: $"+formatter.format(Double.parseDouble(payamt.replace(",",""))));
	alertbox.setPositiveButton("Accept", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int whichButton) {	
			new taskDoSomething().execute((long) 0);
		}});
	alertbox.setNegativeButton("Decline", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int whichButton) {}});
	}
	
	alertbox.show();
	
}

/**
 * Escapes the five XML special characters, so "O'Neil & Co" becomes "O&apos;Neil &amp; Co".
 * String.valueOf turns null into "null".
 */
private static String xmlText(Object value) {
	String text = String.valueOf(value);
	StringBuilder out = new StringBuilder(text.length());
	for (int i = 0; i < text.length(); i++) {
		char c = text.charAt(i);
		switch (c) {
		case '&': out.append("&amp;"); break;
		case '<': out.append("&lt;"); break;
		case '>': out.append("&gt;"); break;
		case '"': out.append("&quot;"); break;
		case '\'': out.append("&apos;"); break;
		default: out.append(c);
		}
	}
	return out.toString();
}

/**
 * Builds both request XMLs from the current amounts: selectedxmlString for the fee call and
 * xmlslectedECPay for the accounts block of the payment.
 */
void gnrtAcctsToPay(String acctosend) {

	StringBuffer xmlBuffer=new StringBuffer();
	StringBuffer xmlBuffer1=new StringBuffer();
	if(single)
	{
		// Single mode uses acctosend as the amount in both documents and amount as the balance.
		selectedxmlString="<data><type>EC</type><accounts><accountdetails><account>"+account+"</account><amount>"+formatter.format(Double.parseDouble(acctosend))+"</amount></accountdetails></accounts></data>";
		xmlslectedECPay="<Accounts><Account><MbrSep>"+account+"</MbrSep><Balance>"+amount+"</Balance><BudgetBal>"+amount+"</BudgetBal><Status>"+Data.Account.accountname[pos][2]+"</Status>"+"<PaymentAmt>"+formatter.format(Double.parseDouble(acctosend))+"</PaymentAmt></Account></Accounts>";     		
	}
	else
	{
		xmlBuffer.append("<data><type>EC</type><accounts>");	
		xmlBuffer1.append("<Accounts>");
		for(int i=0;i<arrayLength;i++)
		{
			// Multi mode includes only accounts with a positive amount, so an account set to 0.00
			// is left out of both documents.
			if(Double.parseDouble(AccbalAccList[i].replace(",",""))>0)
			{
				xmlBuffer.append("<accountdetails><account>"+AccnoList[i]+"</account><amount>"+formatter.format(Double.parseDouble(AccbalAccList[i].replace(",","")))+"</amount></accountdetails>");
				xmlBuffer1.append("<Account><MbrSep>"+AccnoList[i]+"</MbrSep><Balance>"+AccbalList[i]+"</Balance><BudgetBal>"+AccbalList[i]+"</BudgetBal><Status>"+AccstatusList[i]+"</Status>"+"<PaymentAmt>"+formatter.format(Double.parseDouble(AccbalAccList[i].replace(",","")))+"</PaymentAmt></Account>");
			}
		}
		xmlBuffer.append("</accounts></data>");
		xmlBuffer1.append("</Accounts>");
		selectedxmlString=xmlBuffer.toString();
		xmlslectedECPay=xmlBuffer1.toString();
	}
		
	}

/**
 * Sends the payment and opens the receipt on approval. flag marks a non-approved status, flag2
 * marks an exception, and errHandling marks a failed call; onPostExecute turns these into alerts.
 */
private class taskDoSomething  extends AsyncTask<Long, Integer, Integer> {
	String res, res1;
	Intent  i;
	String err;
	boolean flag=false;
	boolean flag1=false;
	boolean flag2=false;
	public taskDoSomething() {
        dialog = new ProgressDialog(ECheck_xlarge.this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }
	 @Override
	 protected void onPreExecute() {		 
		 // The receipt Intent is created up front and is only started when the status contains
		 // "Approved".
		 i = new Intent(ECheck_xlarge.this, PaymentReceipt_xlarge.class);
		 dialog.setTitle("Payment");
	     dialog.setMessage("Processing.. Please wait...");
	     dialog.setCancelable(false);
	     dialog.setCanceledOnTouchOutside(false);
	     dialog.show();
   }

	@Override
    protected Integer doInBackground(Long... params) {
		try {			
			int update=0;
			// The profile-update flag sent to the server is 1 when the create or update option is
			// checked.
			if(create.isChecked())
			{
				update=1;
			}
    		StringBuilder xmlMakeECPay = new StringBuilder();
    		try
    		{
    		// A blank area part is sent as "000".
    		if(Tel1==null||Tel1.trim().equals(""))
    		{
    			Tel1 = "000";
    			telephone = new StringBuffer();
				telephone.append(Tel1);
	        	telephone.append("-");
	        	telephone.append(Tel2);
	        	telephone.append("-");
	        	telephone.append(Tel2);
    		}
    		}
    		catch(Exception e)
    		{
    			Tel1 = "000";
    			telephone = new StringBuffer();
				telephone.append(Tel1);
	        	telephone.append("-");
	        	telephone.append(Tel2);
	        	telephone.append("-");
	        	telephone.append(Tel2);
    		}
            // The request is <data> with the accounts block first, then the payment details, then
            // the escaped form values. The whole text is encrypted and sent as inputData to
            // MakeECPayment.
            xmlMakeECPay.append("<data>");
            xmlMakeECPay.append(xmlslectedECPay);
            // payeditammount is sent as TotalAmount, and payamt, which includes the fee, as
            // TotalPaymentAmount.
            xmlMakeECPay.append("<PaymentDetls><ConvFee>"+xmlText(conf1)+"</ConvFee><TotalAmount>"+xmlText(payeditammount)+"</TotalAmount><TotalPaymentAmount>"+xmlText(payamt)+"</TotalPaymentAmount></PaymentDetls>");
            xmlMakeECPay.append("<ECDetls><FirstName>"+xmlText(fName)+"</FirstName><LastName>"+xmlText(lName)+"</LastName><MiddleName>"+xmlText(mName)+"</MiddleName><Suffix>"+xmlText(suffix)+"</Suffix><CompanyName>"+xmlText(cName)+"</CompanyName><PhoneNumber>"+xmlText(Tel1)+"-"+xmlText(Tel2)+"-"+xmlText(Tel3)+"</PhoneNumber><Email>"+xmlText(Email)+"</Email><BirthDate>"+xmlText(Dob)+"</BirthDate><Address1>"+xmlText(Address)+"</Address1><address2></address2><City>"+xmlText(City)+"</City><State>"+xmlText(state)+"</State><ZipCode>"+xmlText(Zip1)+"</ZipCode><ZipCodeExt>"+xmlText(Zip2)+"</ZipCodeExt><CountryCode>"+xmlText(countryCode)+"</CountryCode><LicIDNum>"+xmlText(dLic)+"</LicIDNum><LicState>"+xmlText(dlicstate)+"</LicState><SSN>"+xmlText(SSN.toString())+"</SSN><AcctType>"+xmlText(rbutton)+"</AcctType><RoutingNum>"+xmlText(bankRno)+"</RoutingNum><BankAcctNum>"+xmlText(bankAccno)+"</BankAcctNum><Updateprofile>"+update+"</Updateprofile></ECDetls>");					
            
            xmlMakeECPay.append("</data>");							
            String xmlMakeECPayString = CryptingUtil.encrypt(xmlMakeECPay.toString());
            
            ServiceConnection client= new ServiceConnection(Data.Account.Host, "MakeECPayment", "http://tempuri.org/MakeECPayment");
            try
			{
            	client.AddParam("inputData", xmlMakeECPayString);
                client.Execute();
			}
			catch(Exception e)
			{	 errHandling =true;
				 errMessage =e.getMessage();
			}
		    if(!errHandling && !client.getErrorStatus())
		    {
		    	String strRes=client.getResponse();	    	
		    	String[] response = new String[4];
		    	// The response is wrapped in <data> so that several top-level elements parse as
		    	// one document. Status, ApprovalCode and ApprovalMessage are each read from their
		    	// first text child.
		    	if(strRes.contains("<data><error>Version Incompatibility</error></data>"))
				{
					version=true;
				}
	    		else if(strRes.contains("Status")){
		    	DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		    	DocumentBuilder db = dbf.newDocumentBuilder();
		    	InputSource is = new InputSource();
		    	is.setCharacterStream(new StringReader("<data>"+strRes+"</data>"));

		    	Document doc = db.parse(is); 
		    	doc.getDocumentElement().normalize();
		    	NodeList nodeLst = doc.getElementsByTagName("data");
	            Node fstNode = nodeLst.item(0);
	            Element fstElmnt = (Element) fstNode;
	            NodeList lstNmElmntLst1 = fstElmnt.getElementsByTagName("Status");
				Element lstNmElmnt1 = (Element) lstNmElmntLst1.item(0);
				NodeList lstNm1 = lstNmElmnt1.getChildNodes();
				int len1 = lstNm1.getLength();
				if(len1>0)
				response[0] = ((Node) lstNm1.item(0)).getNodeValue();
				
				NodeList lstNmElmntLst2 = fstElmnt.getElementsByTagName("ApprovalCode");
				Element lstNmElmnt2 = (Element) lstNmElmntLst2.item(0);
				NodeList lstNm2 = lstNmElmnt2.getChildNodes();
				int len2 = lstNm2.getLength();
				if(len2>0)
				response[1] = ((Node) lstNm2.item(0)).getNodeValue();
				
				NodeList lstNmElmntLst3 = fstElmnt.getElementsByTagName("ApprovalMessage");
				Element lstNmElmnt3 = (Element) lstNmElmntLst3.item(0);
				NodeList lstNm3 = lstNmElmnt3.getChildNodes();
				int len3 = lstNm3.getLength();
				if(len3>0)
				response[2] = ((Node) lstNm3.item(0)).getNodeValue();
				
	    	}
		    	// An approved status passes the approval number, message, status, request XML and
		    	// account extras to the receipt screen. Any other status becomes "Status: " plus
		    	// the approval message.
		    	if(response[0]!=null)
		    	{
				if(response[0].contains("Approved"))
				{
					System.out.println("echek pay confirm nav accno : "+accno);
					{
					String ECPayStrng = xmlMakeECPay.toString();
	                i.putExtra("ApprovalNumber",response[1]);
	                i.putExtra("Message",response[2]);
	                i.putExtra("Status",response[0].toString());
	                i.putExtra("EC", ECPayStrng);
	                i.putExtra("AccountList",accL);
					i.putExtra("mbrsep",mbrsep); 
					i.putExtra("position",pos);
					i.putExtra("AccountNo",accno);
					startActivity(i);
					}
				}
				else
				{
					res1 = "Status: "+response[2];
					flag=true;
				}
			}
		    	else
		    	{
		    		res1 = "Status: "+response[2];
		    		flag=true;
		    	}
		    } 
		}
		catch (Exception aE) { 
		err=aE.getMessage();					
		flag2=true;
			
		}
		 
        return 0;
    }

    /**
     * Later flags overwrite the message: an exception text wins over a status message, which wins
     * over errMessage.
     */
    private void alertmessage() { 
	AlertDialog.Builder alertbox = new AlertDialog.Builder(ECheck_xlarge.this);
	alertbox.setCancelable(false);
	if(errHandling)
	{
		alertbox.setMessage(errMessage);
		errHandling =false;
	}
		if(flag==true)
		{
			alertbox.setMessage(res1);
		}
		if(flag1==true)
		{
			alertbox.setMessage(res);
		}
		if(flag2==true)
		{
			alertbox.setMessage(err);
		}
       alertbox.setNeutralButton("OK", new DialogInterface.OnClickListener() {

        public void onClick(DialogInterface arg0, int arg1) {

        	
        }});

    	
		alertbox.show();
		
		
}
	/**
	 * The dialog is dismissed first. After a network failure only the network alert is shown;
	 * otherwise alertmessage runs once for each flag that is set.
	 */
	@Override
    protected void onPostExecute(Integer result) {
        if (dialog != null)
            dialog.dismiss();      
    	
        
        if (ServiceConnection.ntwrkFlr)
    	{
    		AlertBoxes alerts=new AlertBoxes();
			alerts.ntwrkFlrAlert(ECheck_xlarge.this);	  
    	}
    	else
    	{
        	if(errHandling)
        	{
	    		alertmessage();
	        } 
	        if(flag==true)
			{
				alertmessage();
			}
			if(flag1==true)
			{
				alertmessage();
			}
			if(flag2==true)
			{
				alertmessage();
			}
    	}
    }
} 
}
