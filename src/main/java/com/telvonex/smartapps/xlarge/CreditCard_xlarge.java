/*
 * Collects and submits a credit-card payment for one or more accounts held in the shared
 * Data.Account tables. On creation a taskProfiles run fetches the stored card profile; when it
 * finishes, getCCProfile fills the card fields and getAmount builds the selected-account arrays,
 * and getAmount's call to getConvFee starts a second taskProfiles run whose fee reply
 * getSelectedConvFee writes into the amount, fee and total fields. The account button opens a
 * popup where each account's amount can be edited; that recomputes the total and requests a new
 * fee through gnrtAcctsToPay. The charge button validates the form and confirms through
 * chargealert2 or the balance dialogs, and taskDoSomething then sends the encrypted payment and
 * opens the receipt on approval. Many instance fields (single, mainthread, selectedacc, the Acc*
 * arrays, payValues and the two XML strings) are shared by these steps, and which web call a
 * taskProfiles run makes depends on mainthread and selectedacc when it executes.
 */
package com.telvonex.smartapps.xlarge;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.telvonex.smartapps.Data;
import com.telvonex.smartapps.PaymentReceipt;
import com.telvonex.smartapps.PaymentTab;
import com.telvonex.smartapps.R;
import com.telvonex.smartapps.cryptingUtil.CryptingUtil;
import com.telvonex.smartapps.network.ServiceConnection;
import com.telvonex.smartapps.util.AlertBoxes;
import com.telvonex.smartapps.util.DecimalDigitsInputFilter;
import com.telvonex.smartapps.util.OnProgrsBakgrndProcess;
import com.telvonex.smartapps.util.UtilMethods;

import java.io.StringReader;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Set;
import java.util.Timer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class CreditCard_xlarge extends Activity {
	public TextView accountLabel;
	Button charge;
	EditText confee, payamount, nameoncard, cardnumber, secode, billzip,
			billzip1, expdate, expdate1, amt;
	TextView accountText, mamt, mconfee, mpayamount, accountType;
	EditText amountText;
	Spinner s, s1;
	RadioButton visa, american, discover, master;
	CheckBox createProfile;
	String nameonString, accno = null, accL = null, viewL = null,
			account = null, payaccount = null, paystatus = null,
			payeditammount = null, amount = null, amountdup = null,
			mbrsep = null, scardno, snameoncard, smon, syear, scardtype, conf1,
			cardno, bzip1, bzip2, exp1, exp2, payamt, sbill1, sbill2,
			shareamt, create, scode, sscode, rbutton = null;
	StringBuffer checkedacc;
	double cal;
	ProgressDialog dialog;

	/**
	 * Card type codes. The same numbers 1 to 4 are produced as rbutton from the spinner label,
	 * compared with the profile's cardType and sent as <Type>; messages is indexed by type minus
	 * one.
	 */
	public static final int VISA = 1, MASTER = 2, DISCOVER = 3,
			AMERICAN = 4;
	/**
	 * Shared formatter from UtilMethods that every amount shown or sent by this screen passes
	 * through.
	 */
	static DecimalFormat formatter = UtilMethods.getFormatter();
	/**
	 * single is true when one account is paid and selects the one-account branches everywhere.
	 * showUPZIP becomes false when AppSettings[0][8] contains "0", which hides the zip fields,
	 * skips zip validation and forces UpdateProfile to 0.
	 */
	boolean check = false, single = false, showUPZIP = true;
	String[] checkedAll = null;
	/**
	 * selectedxmlString is the request body for GetConvFee. xmlslectedCCPay is the <Accounts>
	 * block inserted into the payment XML; the charge button checks it for null to decide whether
	 * a fee run must happen first.
	 */
	String selectedxmlString = null, xmlslectedCCPay, amountsFromConv = null;
	/**
	 * Filled from the fee reply in the order totalAmount, ConvFee, PayAmount; getSelectedConvFee
	 * and chargealert2 read it by these indexes.
	 */
	String[]payValues = null;
	int noOfaccounts = 0;
	boolean change = true;
	int arrayLength = 0;
	/**
	 * Parallel arrays filled by getAmount with one entry per selected account; only the first
	 * arrayLength slots are used. AccbalList keeps the balance, while AccbalAccList holds the
	 * amount to pay, which the popup rows overwrite.
	 */
	String[] AccnoList = null, AccbalList = null,AccbalAccList=null,AccstatusList = null;
	double AccTotal = 0;
	String[] AccdateList = null;
	/**
	 * Set by any failed web call and read by the alert paths; showConvFeeAlert and
	 * taskDoSomething.alertmessage clear it.
	 */
	boolean errHandling = false;
	int pos,buttonlength;
	String errMessage, ss=null, ss1=null;
	boolean errFound = false;
	Timer mTimerSeconds;
	/**
	 * Static builders reused by the charge and popup listeners; onDestroy sets them to null, since
	 * each one holds a reference to this activity.
	 */
	protected static AlertDialog.Builder alertbox = null,alertbox1=null;
	
	SharedPreferences app_Preferences;
	public String setLocations;
	/**
	 * mainthread and selectedacc decide which web call the next taskProfiles run makes: the
	 * profile fetch when mainthread is set, otherwise the fee call when selectedacc is set and
	 * selectedxmlString is not null.
	 */
	boolean redirect = false,mainthread = false,selectedacc = false;
	public int crrntYear;
	Button multiple;
	Button myButton;
	Dialog myDialog;
	ListView myListView;
	public int yearfrmServ;
	ArrayAdapter<?> cardsAdapter;
	boolean changeBal = false;
	/**
	 * Account selection passed to OnProgrsBakgrndProcess when the error dialogs send the user back
	 * to account info.
	 */
	HashMap<String, Object> intntValues;
	protected Message listener;
	/**
	 * Year spinner entries: a blank at index 0, then consecutive four-digit years. getCCProfile
	 * rebuilds it before getAmount attaches it.
	 */
	String[]yeara;
	
	/**
	 * listOfPayments maps each account number to the amount EditText of its latest popup row.
	 * listOfPaymentsOrginl keeps the formatted amount per account number.
	 */
	HashMap<String, EditText> listOfPayments;
	HashMap<String, String> listOfPaymentsOrginl;
	Spinner cardtypeSpinner = null;
	String tempCCNo = null;
	boolean chgFlag = false;
	/**
	 * Keeps the E-Check notice in taskProfiles.onPostExecute to a single showing.
	 */
	boolean checkAltshwn = false;
	boolean convErr = false;
	/**
	 * Set by the charge button when it has to fetch the fee first; the next onPostExecute reads it
	 * and clears it, then clicks charge again.
	 */
	boolean confirmAfterFee = false;

	/**
	 * Validation message for each card type, indexed by type minus one.
	 */
	private static final String[] messages = { "Card Type: Invalid credit card type.",
		"Card Type: Invalid credit card type.","Card Type: Invalid credit card type.","Card Type: Invalid credit card type." };
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Reads the extras, installs the crash reporter, builds the year list, starts the profile
		// fetch and wires the controls. The last block seeds listOfPaymentsOrginl from
		// Data.Account.accountname.
		super.onCreate(savedInstanceState);
		// Both layouts must contain every view id looked up below, since the code after this does
		// not depend on which one was chosen.
		if(Data.Account.archosRes){
			setContentView(R.layout.creditcardarchos);
		}else{
			setContentView(R.layout.page);
		}
		try {
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				account = extras.getString("Account");
				amount = extras.getString("Amount");
				mbrsep = extras.getString("mbrsep");
				pos = extras.getInt("position");
				accL = extras.getString("AccountList");
				accno = extras.getString("AccountNo");
				// The phone PaymentTab sends the account number as "accno".
				if (accno == null)
					accno = extras.getString("accno");
			}
			listOfPayments = new HashMap<String, EditText>();
			listOfPaymentsOrginl = new HashMap<String, String>();
			// The same selection values as the extras, kept for OnProgrsBakgrndProcess in the
			// error dialogs.
			intntValues = new HashMap<String, Object>();
			intntValues.put("accL", accL);
			intntValues.put("accno", accno);
			intntValues.put("mbrsep", mbrsep);
			intntValues.put("pos", pos);
			app_Preferences = PreferenceManager.getDefaultSharedPreferences(this);
			setLocations = app_Preferences.getString("prefLocations",
					null);
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			Data.Account.currentActivity = 5;
			// Any uncaught exception on this thread is reported to the server from a new thread
			// with its own Looper, so that the alert can be shown from there; dismissing the
			// alert passes the exception on to the default handler.
			final Thread.UncaughtExceptionHandler defaultHandler = Thread
					.getDefaultUncaughtExceptionHandler();
			Thread.currentThread().setUncaughtExceptionHandler(
					new Thread.UncaughtExceptionHandler() {
						@Override
						public void uncaughtException(final Thread thread,
								final Throwable ex) {

							new Thread() {
								@Override
								public void run() {
									Looper.prepare();

									try {
										ServiceConnection client = new ServiceConnection(
												Data.Account.Host,
												"SendStacktrace",
												"http://tempuri.org/SendStacktrace");
										client.AddParam(
												"strStacktrace",
												"Account: "
														+ mbrsep
														+ "\nAccount Info:\n"
														+ ex.getMessage()
														+ "\n"
														+ Log.getStackTraceString(ex)
														+ "\n"
														+ ex.getClass()
														+ "\n"
														+ ex.toString());
										client.Execute();
										client.getResponse();
									} catch (Exception e) {
										errHandling = true;
										errMessage = e.getMessage();
									}
									// The alert appears whether or not the report was delivered,
									// because the response is ignored and a send failure is only
									// recorded in errHandling.
									final AlertDialog.Builder alertbox = new AlertDialog.Builder(
											CreditCard_xlarge.this);
									alertbox.setCancelable(false);
									alertbox.setMessage("Communication Failure with Server! Please Try Later.");
									alertbox.setNeutralButton(
											"OK",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialogInterface,
														int which) {
													if (defaultHandler != null)
														defaultHandler.uncaughtException(thread, ex);
												}
											});

									alertbox.show();
									Looper.loop();
								}
							}.start();
						}
					});
			// Index 0 is blank and index 1 is the current year, followed by the ten years after
			// it. For example, in 2025 this gives "", "2025", …, "2035".
			this.yeara = new String[12];
			try{
				Calendar cal = new GregorianCalendar();
				int month = cal.get(Calendar.MONTH);
				int year = cal.get(Calendar.YEAR);
				int day = cal.get(Calendar.DATE);
				for(int i = 0;i< 12;i++)
				{
					if(i==0)
						yeara[i]="";
					else if(i==1)
					{
						yeara[i]=Integer.toString(year);
					}else
					{
						year = year+1;
						yeara[i]=Integer.toString(year);
					}
				}
			}catch(Exception e)
			{
				e.printStackTrace();
			}
			mainthread = true;
			// The task's onPostExecute runs on the UI thread, so it cannot run before onCreate
			// returns. All the views looked up below are therefore set by the time getCCProfile
			// and getAmount use them.
			new taskProfiles().execute(0l);
			multiple = (Button) findViewById(R.id.accountbutton);
			multiple.setVisibility(View.INVISIBLE);
			confee = (EditText) findViewById(R.id.conveniencefee1);
			payamount = (EditText) findViewById(R.id.paymentamount1);
			nameoncard = (EditText) findViewById(R.id.nameoncredit1);
			createProfile = (CheckBox) findViewById(R.id.createprofile);
			cardnumber = (EditText) findViewById(R.id.cardno1);
			secode = (EditText) findViewById(R.id.security1);
			billzip = (EditText) findViewById(R.id.zipcode1);
			billzip1 = (EditText) findViewById(R.id.zipcode2);
			s = (Spinner) findViewById(R.id.expiredate1);
			s1 = (Spinner) findViewById(R.id.expiredate2);

			accountText = (TextView) findViewById(R.id.account1);
			accountType = (TextView) findViewById(R.id.carddetails);
			amountText = (EditText) findViewById(R.id.edittext1);

			cardtypeSpinner = (Spinner) findViewById(R.id.cardTypeSpinner);
			String[] cards;
			UtilMethods utilmethods = new UtilMethods();
			try{
				// Server card names are later mapped to a type by comparing the label text. Only
				// the labels "Visa", "Master", "Discover" and "American Express" (in any case)
				// produce a type code.
				cards = new String[Data.Account.cardTypes.size()];
				if (Data.Account.cardTypes != null) {
					cards = Data.Account.cardTypes.toArray(cards);
				} else {
					cards = new String[] { "Select", "Visa", "Master", "Discover",
							"American Express" };
				}
			}catch(Exception e)
			{
				e.printStackTrace();
				cards = new String[] { "Select", "Visa", "Master", "Discover",
				"American Express" };
			}

			cardsAdapter = utilmethods.creatSpinAdapterXlarge(cards,this);
			cardtypeSpinner.setAdapter(cardsAdapter);
			accountLabel = (TextView) findViewById(R.id.account);
			charge = (Button) findViewById(R.id.submit);
			// When zip entry is disabled, the zip labels, both zip fields and the profile checkbox
			// are hidden together, so no profile update can be requested.
			if (Data.Account.AppSettings[0][8].contains("0")) {
				showUPZIP = false;
				TextView t1 = (TextView) findViewById(R.id.zipcode);
				TextView t2 = (TextView) findViewById(R.id.zipdash);
				createProfile.setVisibility(View.GONE);
				t1.setVisibility(View.GONE);
				t2.setVisibility(View.GONE);
				billzip.setVisibility(View.GONE);
				billzip1.setVisibility(View.GONE);
			}
			// code to make card security mentory
			int scrtCode = Integer.parseInt(Data.Account.AppSettings[0][9]);
			if (scrtCode >= 1) {
				TextView bais = (TextView)findViewById(R.id.security);
				bais.setText("*Security Code:");
			}
			// Opens the per-account popup. Its Done button reformats the edited amounts, checks
			// the new total against MaxCreditCardPayment and zero, then rebuilds both XML strings
			// and requests a new fee.
			multiple.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					
					try {

						myDialog = new Dialog(CreditCard_xlarge.this);
						myDialog.requestWindowFeature(1);
						myDialog.setContentView(R.layout.popup);

						Button PopHead = (Button) myDialog
								.findViewById(R.id.payPopupHeading);
						if(single){
							PopHead.setText("Selected Account");
						}else{
							PopHead.setText("Selected Accounts");
						}
						
						myDialog.setCancelable(true);
						Button done = (Button) myDialog.findViewById(R.id.Btn1);
						Button cancel = (Button) myDialog.findViewById(R.id.Btn2);
						mamt = (TextView) myDialog
								.findViewById(R.id.paymentamount1);
						// The popup total starts from the amount field with commas removed. If
						// that field is empty, parseDouble throws and the catch below leaves the
						// popup unopened.
						String acctosend = amountText.getText().toString()
								.replace(",", "");
						mamt.setText(formatter.format(Double
								.parseDouble(acctosend)));

						amountdup = acctosend;
						myListView = (ListView) myDialog
								.findViewById(R.id.accountinfoview);

						// getCount gives one row when single is set and arrayLength rows
						// otherwise. Each row adds its EditText to listOfPayments as it is drawn.
						myListView.setAdapter(new MyCustomAdapter());
						myListView.setCacheColorHint(0);

						cancel.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								myDialog.dismiss();
							}
						});

						done.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// On these systems the rows have only touch and key listeners, so
								// every field is read and normalised here before the total is
								// taken.
								if (Data.Account.osVersion >= 4.3){
									try {
										double[] arrayAcctValues = new double[listOfPaymentsOrginl.size()];
										Set storingMbrSeps = listOfPaymentsOrginl.keySet();
										String[] NOS = (String[])storingMbrSeps.toArray(new String[0]);
										for (int m = 0;m < AccnoList.length;m++) {
											if (listOfPayments.containsKey(AccnoList[m])) {
												// An empty field or a lone point counts as 0.00, as on older systems.
												if (listOfPayments.get(AccnoList[m]).getText().toString().equals("") || listOfPayments.get(AccnoList[m]).getText().toString().equals("."))
													listOfPayments.get(AccnoList[m]).setText("0.00");
												// A value without a point is read as cents, for
												// example "1500" becomes 15.00. A value with a point
												// is only reformatted. Either way, the result is
												// written back to the field, to listOfPaymentsOrginl
												// and to AccbalAccList.
												if (!listOfPayments.get(AccnoList[m]).getText().toString().contains(".")) {
													listOfPayments.get(AccnoList[m]).setText(formatter.format(Double.parseDouble(listOfPayments.get(AccnoList[m]).getText().toString()) / 100));
													listOfPaymentsOrginl.put(AccnoList[m], listOfPayments.get(AccnoList[m]).getText().toString());
													AccbalAccList[m] = formatter.format(Double.parseDouble(listOfPayments.get(AccnoList[m]).getText().toString().replace(",", "")));
													if (single) {
														amountdup = AccbalAccList[m];
													}
												}else
												{
													listOfPayments.get(AccnoList[m]).setText(formatter.format(Double.parseDouble(listOfPayments.get(AccnoList[m]).getText().toString())));
													listOfPaymentsOrginl.put(AccnoList[m], listOfPayments.get(AccnoList[m]).getText().toString());
													AccbalAccList[m] = formatter.format(Double.parseDouble(listOfPayments.get(AccnoList[m]).getText().toString().replace(",", "")));
													if (single) {
														amountdup = AccbalAccList[m];
													}
												}
											}
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}

								// Recomputes the popup total in mamt from amountdup or
								// AccbalAccList, so acctosend below reflects the edits.
								getChangeBalance();
								String acctosend = mamt.getText()
										.toString().replace(",", "");
								selectedacc = true;
								StringBuilder sb5 = new StringBuilder();
								StringBuilder xmlBuffer1 = new StringBuilder();
								// The popup total is checked first against the maximum and then
								// against zero, and only a value passing both is sent on.
								double greater1 = Double.parseDouble(acctosend);
								// A null MaxCreditCardPayment makes parseDouble throw; the
								// catch then only prints the trace and leaves the limit at 0.
								double greater2 = 0.0;
								try {
									greater2 = Double.parseDouble(MaxCreditCardPayment);
								} catch (Exception e) {
									e.printStackTrace();
								}
								if (greater1 > greater2) {
									alertbox = new AlertDialog.Builder(CreditCard_xlarge.this);
									alertbox.setCancelable(false);
									alertbox.setMessage("The maximum credit card payment amount of $"+ MaxCreditCardPayment+ " has been exceeded.\nPlease change the individual payment amounts to smaller values.");
									chargealert();
									mamt.requestFocus();
								} else if (greater1 <= 0.0) {
									alertbox = new AlertDialog.Builder(CreditCard_xlarge.this);
									alertbox.setCancelable(false);
									alertbox.setMessage("Total Amount should be greater than $0.00.");
									chargealert();
									mamt.requestFocus();
								} else {
									// mainthread is already false at this point, so the
									// taskProfiles run below takes the GetConvFee path with the
									// new selectedxmlString, and its onPostExecute updates the
									// amount, fee and total fields.
									gnrtAcctsToPay(acctosend);
									new taskProfiles()
											.execute(new Long[] { 0l });
									myDialog.dismiss();
								}
							}

							private void chargealert() {
								alertbox
										.setNeutralButton(
												"OK",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialogInterface,
															int which) {
													}
												});

								alertbox.show();
							}
						});

						myDialog.show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			// Validates the form in a fixed order, showing the first failure only. When all checks
			// pass, it either fetches the fee first or goes on to the balance checks and the
			// confirmation dialog.
			charge.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					alertbox = new AlertDialog.Builder(CreditCard_xlarge.this);
					alertbox.setCancelable(false);
					boolean entercredit = true, validateScode = true;
					// All the values are read afresh on each click. conf1 and payamt therefore
					// pick up fee-field values written by getSelectedConvFee before a repeated
					// click.
					nameonString = nameoncard.getText().toString().trim();
					conf1 = confee.getText().toString().replace(",","");
					payamt = payamount.getText().toString().replace(",", "");
					cardno = cardnumber.getText().toString().trim();
					scode = secode.getText().toString();
					bzip1 = billzip.getText().toString().trim();
					bzip2 = billzip1.getText().toString().trim();
					// ss and ss1 are the current spinner texts. The year keeps only its last two
					// digits, e.g. "2027" becomes "27", while a blank year stays "".
					exp1 = ss;
					chgFlag = false;
					// A setting of exactly 0 lets an empty security code pass; the length checks
					// still apply to a code that is entered.
					if (Integer.parseInt(Data.Account.AppSettings[0][9]) == 0) {
						validateScode = false;
					}
					if(ss1.length()>1)
						exp2 = ss1.substring(2,4);
					else
						exp2 = ss1;

					shareamt = Data.Account.accountname[pos][6];
					shareamt = shareamt.trim();
					rbutton = null;
					checkedacc = new StringBuffer();
					// The multiple-account loop counts the accounts with a positive amount and
					// keeps the last of them in payaccount and paystatus.
					if (single) {
						noOfaccounts = 1;
						payaccount = Data.Account.accountname[pos][0];
						paystatus = Data.Account.accountname[pos][2];
						payeditammount = amountText.getText().toString()
								.replace(",", "");
					} else {
						for (int i = 0; i < arrayLength; i++) {
							if (Double.parseDouble(AccbalAccList[i].replace(",", "")) > 0.0d) {
								noOfaccounts++;
								payaccount = AccnoList[i];
								paystatus = AccstatusList[i];
								payeditammount = AccbalAccList[i];

							}
						}
					}
					// Whichever branch ran above, payeditammount ends as the amount field's total.
					// It is sent as TotalAmount and shown as the Payment Amount line in
					// chargealert2.
					payeditammount = amountText.getText().toString()
							.replace(",", "");
					if (createProfile.isChecked()) {
						create = "true";
					} else {
						create = "false";
					}
					// rbutton stays null when the spinner shows none of the four names; the check
					// further down then reports that no card type was selected.
					if (cardtypeSpinner.getSelectedItem().toString()
							.equalsIgnoreCase("Visa")) {
						rbutton = "1";
					} else if (cardtypeSpinner.getSelectedItem().toString()
							.equalsIgnoreCase("Master")) {
						rbutton = "2";
					} else if (cardtypeSpinner.getSelectedItem().toString()
							.equalsIgnoreCase("Discover")) {
						rbutton = "3";
					} else if (cardtypeSpinner.getSelectedItem().toString()
							.equalsIgnoreCase("American Express")) {
						rbutton = "4";
					}
					try {
						String checkexp1;
						// A month below 10 loses its leading zero, e.g. "05" becomes "5", so it
						// can match the profile's expMonth. A blank month makes parseInt throw,
						// which leaves entercredit true.
						int expint = Integer.parseInt(exp1);
						if (expint <= 9)
							checkexp1 = exp1.substring(1);
						else
							checkexp1 = exp1;

						// the stored profile card is used unchanged
						if (nameonString.trim() != null
								&& !nameonString.equals("") && nameonString
								.equals(snameoncard)
								&& cardno.trim() != null && !cardno.equals("") && cardno
										.equals(scardno)
								&& checkexp1.trim() != null
										&& !checkexp1.equals("") && checkexp1
										.equals(smon)
								&& exp2.trim() != null && !exp2.equals("") && exp2
										.equals(syear)
								&& bzip1.trim() != null && !bzip1.equals("") && bzip1
										.equals(sbill1)
								&& bzip2.trim() != null && !bzip2.equals("") && bzip2
										.equals(sbill2)
								&& rbutton.trim() != null && !rbutton.equals("") && rbutton
										.equals(scardtype)) {
							entercredit = false;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// A value that fails to parse stays 0. If MaxCreditCardPayment cannot be
					// parsed, the limit is 0 and any positive total fails the maximum check.
					double greater = 0.0, greater1 = 0.0, greater2 = 0.0;
					try {
						String amountGreater = amountText.getText().toString()
								.replace(",", "");
						String amountTotalGreater = payamount.getText()
								.toString().replace(",", "");
						greater = Double.parseDouble(amountGreater);
						greater1 = Double.parseDouble(amountTotalGreater);
						greater2 = Double.parseDouble(MaxCreditCardPayment);
					} catch (Exception e) {
						e.printStackTrace();
					}

					// The date is rejected only for a month earlier than the current one in the
					// current year. For example, in March an expiry of "02" with the current year
					// sets checkMonth.
					boolean checkMonth = false;
					try {
						Calendar cal = new GregorianCalendar();
						int month = cal.get(Calendar.MONTH);
						int year = cal.get(Calendar.YEAR);
						int expint = Integer.parseInt(exp1);
						int expint2 = Integer.parseInt(ss1);

						if ((expint < month + 1) && (expint2 == year))
							checkMonth = true;
						else
							checkMonth = false;
					} catch (Exception e) {
						checkMonth = false;
						e.printStackTrace();
					}
					if (greater <= 0.0) {
						alertbox.setMessage("Amount should be greater than $0.00.");
						chargealert();
						amountText.requestFocus();
					} else if (greater1 > greater2) {
						alertbox.setMessage("The maximum credit card payment amount of $"+ MaxCreditCardPayment+ " has been exceeded.\nPlease change the individual payment amounts to smaller values.");
						chargealert();
						payamount.requestFocus();
					} else if (nameonString.length() <= 0) {
						alertbox.setMessage("Name on the Card: Please enter the name as shown on the card.");
						chargealert();
						nameoncard.requestFocus();
					} else if (cardno.length() <= 0) {
						alertbox.setMessage("Card Number: Please enter a valid credit card number.");
						chargealert();
						cardnumber.requestFocus();
					} else if (exp1.length() <= 0) {
						alertbox.setMessage("Expiration Date: Please select the expiration month.");
						chargealert();
						s.requestFocus();
					} else if (exp2.length() <= 0) {
						alertbox.setMessage("Expiration Date:Please select the expiration year.");
						chargealert();
						s1.requestFocus();
					} else if (checkMonth) {
						alertbox.setMessage("Expiration Date: Invalid expiration date.");
						chargealert();
						s1.requestFocus();
					} else if ((bzip1.length() <= 0) && showUPZIP) {
						alertbox.setMessage("Billing Zip: The required field is empty.");
						chargealert();
						billzip.requestFocus();
					} else if (((bzip1.length() > 0 && bzip1.length() < 5) && showUPZIP)
							|| ((bzip2.length() > 0 && bzip2.length() < 4) && showUPZIP)) {
						alertbox.setMessage("Billing Zip: Invalid Zip code format.");
						chargealert();
						billzip.requestFocus();
					} else if (rbutton == null) {
						alertbox.setMessage("Card Type: Select Card Type.");
						chargealert();
					} else if (scode.length() <= 0 && validateScode) {
						alertbox.setMessage("Security Code: The required field is empty.");
						chargealert();
					} else if (((rbutton.contains("1"))
							|| (rbutton.contains("2")) || (rbutton
								.contains("3")))
							&& (scode.length() > 0)
							&& (scode.length() < 3 || scode.length() > 3)) {
						alertbox.setMessage("Security Code: Security Code must contain 3 digits.");
						chargealert();
					} else if ((rbutton.contains("4"))
							&& (scode.length() > 0) && (scode.length() < 4)) {
						alertbox.setMessage("Security Code: Security Code must contain 4 digits.");
						chargealert();
					} else if (cardno.contains("*") && entercredit  ) {
						alertbox.setMessage("Card Number: Please enter the full Credit Card Number.");
						chargealert();
						chgFlag = true;
					} else {
						// type follows the same label mapping as rbutton, so here it is between 1
						// and 4 and messages[type - 1] is in range.
						int type = 0;
						if (cardtypeSpinner.getSelectedItem().toString()
								.equalsIgnoreCase("Visa"))
							type = VISA;
						else if (cardtypeSpinner.getSelectedItem()
								.toString().equalsIgnoreCase("Master"))
							type = MASTER;
						else if (cardtypeSpinner.getSelectedItem()
								.toString().equalsIgnoreCase("Discover"))
							type = DISCOVER;
						else if (cardtypeSpinner.getSelectedItem()
								.toString().equalsIgnoreCase(
										"American Express"))
							type = AMERICAN;
						boolean judge = false;
						try {
							judge = validate(cardno, type);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// When the stored profile card is reused, the masked number cannot pass
						// validate, so the result is ignored.
						if (!judge && entercredit) {
							alertbox.setMessage(messages[type - 1]);
							chargealert();
						} else {
							if (bzip2 == null)
							{
								bzip2 = "0000";
								billzip1.setText("0000");
							}
							// When the popup was never confirmed, the payment XML is built here
							// from the total in the amount field, and the confirmation follows
							// once the fee reply has arrived.
							if (xmlslectedCCPay == null) {
								selectedacc = true;
								gnrtAcctsToPay(amountText.getText()
										.toString().replace(",", ""));
								confirmAfterFee = true;
								new taskProfiles()
										.execute(new Long[] { 0l });
								return;
							}
							
							// In the multiple case, the original balances in AccbalList are
							// tested, not the payment amounts; any zero or negative balance asks
							// for confirmation before chargealert2.
							if (!single) {
								boolean check=false;
								for (int i = 0; i < arrayLength; i++) {
								       String checkpaynowb = "$"+ AccbalList[i].replace(",","");
								       float account = Float.parseFloat(checkpaynowb.replace("$","").replace(",", ""));
								       if(account<=0){
									    check = true;
									    break;
							              }
						       }
								if (check) {
									alertbox.setMessage("Balance of the selected accounts is zero/negative. Do you wish to make payment?");
									CheckStatusToContinue();
								} else {
									chargealert2();
								}
							}
							else
							{
								// A single account goes straight to the confirmation, whatever its
								// balance.
								String checkpaynowb = "$"+ Data.Account.accountname[pos][4].replace(",", "");
								float account = Float.parseFloat(checkpaynowb.replace("$","").replace(",", ""));
								if(account <=0){
									chargealert2();
								}else{
										chargealert2();
								}
							}
						}
					}
				}
				// Appends acclen spaces to b, e.g. ("AB", 3) returns "AB   ".
				private String getSpace(String b, int acclen) {
					while (true) {
						if (acclen == 0)
							return b;
						b += " ";
						acclen--;
					}
				}
				
				// Checks length and leading digits per type: Visa 13 to 16 digits starting with 4,
				// Master 16 digits starting 51–55, Discover 16 digits starting 6011, American
				// Express 15 digits starting 34 or 37. A non-digit prefix makes parseInt throw,
				// and the catch returns false.
				private boolean validate(String number, int type) {
					Boolean ret = false;
					
					switch (type) {
					case VISA:
						try {
							if ((number.length() >= 13) && (number.length() <= 16)&& ((Integer.parseInt(number.substring(0, 1))) == 4)) {
								ret = true;
							}
						} catch (Exception e) {
							ret = false;
						}
						break;
					case MASTER:
						try {
							if ((number.length()==16) && ((Integer.parseInt(number.substring(0, 2))) >= 51) && ((Integer.parseInt(number.substring(0, 2))) <= 55) ) {
								ret = true;
							}
						} catch (Exception e) {
							ret = false;
						}
						break;
					
					case DISCOVER:
						try {
							 if ((number.length() == 16) && ((Integer.parseInt(number.substring(0, 4))) == 6011) ) {
								ret = true;
							}
						} catch (Exception e) {
							ret = false;
						}
						break;
						
					case AMERICAN:
						try {
							 if ((number.length() == 15) && (((Integer.parseInt(number.substring(0, 2))) == 34 )||((Integer.parseInt(number.substring(0, 2))) == 37 ))) {
								ret = true;
							}
						} catch (Exception e) {
							ret = false;
						}
						break;
						
					}
					return ret;
				}

				// Shows whatever message the caller put into the shared alertbox, with a single OK
				// button that does nothing else.
				private void chargealert() {
					alertbox.setNeutralButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialogInterface,
										int which) {
								}
							});

					alertbox.show();
				}
			});
			// The selected texts are kept in ss and ss1 for the charge button. Setting an adapter
			// or a selection in getAmount also fires these listeners.
			s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					ss = parent.getItemAtPosition(position).toString();
				}

				public void onNothingSelected(AdapterView<?> parent) {

				}
			});

			s1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					ss1 = parent.getItemAtPosition(position).toString();
				}

				public void onNothingSelected(AdapterView<?> parent) {

				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Each account gets an initial payment amount. Accounts with field 17 equal to 1 and a
		// non-blank field 15 use field 15; all others use the balance in field 4. Any value
		// containing "-" becomes "0.00".
		try {
			this.listOfPaymentsOrginl = new HashMap();
			for (int i = 0; i < Data.Account.accountname.length; i++) {
				if ((Data.Account.accountname[i][17] != null) && (Integer.parseInt(Data.Account.accountname[i][17]) == 1)&& (Data.Account.accountname[i][15] != null) && (!Data.Account.accountname[i][15].trim().equals("")))
				{
					try {
						if(Data.Account.accountname[i][15].contains("-"))
							listOfPaymentsOrginl.put(Data.Account.accountname[i][0],"0.00");
						else
							listOfPaymentsOrginl.put(Data.Account.accountname[i][0], Data.Account.accountname[i][15]);
					} catch (Exception e) {
						e.printStackTrace();
						if(Data.Account.accountname[i][4].contains("-"))
							listOfPaymentsOrginl.put(Data.Account.accountname[i][0],"0.00");
						else
							listOfPaymentsOrginl.put(Data.Account.accountname[i][0], Data.Account.accountname[i][4]);
					}
				}
				else if(Data.Account.accountname[i][4].contains("-"))
					listOfPaymentsOrginl.put(Data.Account.accountname[i][0],"0.00");
				else
					listOfPaymentsOrginl.put(Data.Account.accountname[i][0], Data.Account.accountname[i][4]);
           }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs after getCCProfile in the profile-fetch completion. It compacts the selected accounts
	 * into the Acc* arrays, chooses single or multiple mode, requests the fee, and attaches the
	 * month and year spinners with the profile's positions a1 and a2.
	 */
	private void getAmount() {
		try {
			multiple.setVisibility(View.VISIBLE);
			amountText.setEnabled(false);
			// The amount extra loses "$" and commas, e.g. "$1,200.50" becomes "1200.50". Without
			// that extra, the balance of the account at pos is used.
			if(amount!=null){
			if (amount.contains("$"))
			amount = amount.replace("$", "");
			if (amount.contains(","))
			amount = amount.replace(",", "");
			}else{
				amount =Data.Account.accountname[pos][4].replace(",", "");
			}

			AccnoList = new String[Data.Account.accountname.length];
			AccbalList = new String[Data.Account.accountname.length];
			AccbalAccList = new String[Data.Account.accountname.length];
			AccdateList = new String[Data.Account.accountname.length];
			AccstatusList = new String[Data.Account.accountname.length];
			for (int i = 0; i < Data.Account.accountname.length; i++) {
				// Only accounts flagged in Data.Account.arrayBoolean are copied, packed from slot
				// 0; arrayLength counts them.
				if (Data.Account.arrayBoolean[i]) {

					AccnoList[arrayLength] = Data.Account.accountname[i][0];
					AccstatusList[arrayLength] = Data.Account.accountname[i][2];
					AccdateList[arrayLength] = Data.Account.accountname[i][3];
					AccbalList[arrayLength] = Data.Account.accountname[i][4].replace(",","");
					AccbalAccList[arrayLength] = Data.Account.accountname[i][4].replace(",", "");

					// For a PPM account, the amount to pay is field 15 when it is set and "0.00"
					// otherwise; other accounts pay their balance. For example, balances
					// "1,200.50" and "-5.00" give the amounts "1200.50" and "0.00", and AccTotal
					// becomes 1200.5.
					if (Data.Account.accountname[i][2].contains("PPM")) {
						if ((Data.Account.accountname[i][15] != null)
								&& (!Data.Account.accountname[i][15].trim()
										.equals(""))) {
							try {
								AccbalAccList[arrayLength] = Data.Account.accountname[i][15].trim().replace(",","");
							} catch (Exception e) {
								AccbalAccList[arrayLength] = "0.00";
							}
						} else {
							AccbalAccList[arrayLength] = "0.00";
						}
					} else {
						AccbalAccList[arrayLength] = Data.Account.accountname[i][4].replace(
										",", "");
					}
					if(AccbalAccList[arrayLength].contains("-"))
						AccbalAccList[arrayLength] = "0.00";
				    AccTotal += Double.parseDouble(AccbalAccList[arrayLength]);
					// Ends as the index of the last selected account, which the one-account branch
					// below displays.
					accountToDis = i;
					arrayLength++;
				}
			}
			confee.setEnabled(false);
			payamount.setEnabled(false);
			// With no Account extra, the account at pos is paid alone. With exactly one selected
			// account, that account is paid alone. More selected accounts switch to multiple mode
			// and show "Multiple Accounts".
			if ((account == null)) {
				accountType.setText("Selected Account");
				account = Data.Account.accountname[pos][0];
				single = true;
				getConvFee();
				accountText.setText(account);

			} else if (arrayLength == 1) {
				accountType.setText("Selected Account");
				single = true;
				accountText.setVisibility(View.VISIBLE);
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
			

			try {
				UtilMethods util = new UtilMethods();
				ArrayAdapter<?> adapter = util.creatSpinAdapterXlarge(month,this);
				ArrayAdapter<?> adapter1 = util.creatSpinAdapterXlarge(yeara,this);
				s.setAdapter(adapter);
				s1.setAdapter(adapter1);
                s.setSelection(a1);
                s1.setSelection(a2);
                // payValues is filled only by a fee reply. If it is still null here, the exception
                // is caught after the spinners were set, and the fields wait for
                // getSelectedConvFee.
                amountText.setText(formatter.format(Double.parseDouble(payValues[0].replace(",", "").trim())));
				
				confee.setText(formatter.format(Double.parseDouble(payValues[1].replace(",", "").trim())));
				payamount.setText(formatter.format(Double.parseDouble(payValues[2].replace(",", "").trim())));				
				redirect = true;
				amountdup = amount;
			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the GetConvFee request for the current selection and starts a taskProfiles run for
	 * it. No request is made when no XML could be built.
	 */
	private void getConvFee() {
		String xmlString = null;
		StringBuffer xmlBuffer = new StringBuffer();
		// When Data.Account.cilckSingle is not set, the account index comes from
		// UtilMethods.getCheckedIndex. A PPM account without field 15 then builds no XML, so no
		// fee is fetched.
		if(single &&!Data.Account.cilckSingle) {
			int checkedIndex = UtilMethods.getCheckedIndex();
			if (Data.Account.accountname[checkedIndex][2].contains("PPM") && Data.Account.accountname[checkedIndex][15] != null
				&& !Data.Account.accountname[checkedIndex][15].trim().equals(""))
			     xmlString = "<data><type>CC</type><accounts><accountdetails><account>"
								+ account
								+ "</account><amount>"
								+ Data.Account.accountname[checkedIndex][15].replace(",", "")
								+ "</amount></accountdetails></accounts></data>";
			else if(!Data.Account.accountname[checkedIndex][2].contains("PPM"))
				xmlString = "<data><type>CC</type><accounts><accountdetails><account>"
					+ account
					+ "</account><amount>"
					+ amount
					+ "</amount></accountdetails></accounts></data>";
		}else if (single) {
			// Otherwise the account at Data.Account.position is used, and a PPM account without
			// field 15 is quoted at 0.00.
			if (Data.Account.accountname[Data.Account.position][2].contains("PPM") && Data.Account.accountname[Data.Account.position][15] != null
					&& !Data.Account.accountname[Data.Account.position][15].trim().equals(""))
				     xmlString = "<data><type>CC</type><accounts><accountdetails><account>"
									+ account
									+ "</account><amount>"
									+ Data.Account.accountname[Data.Account.position][15].replace(",", "")
									+ "</amount></accountdetails></accounts></data>";
			else if(Data.Account.accountname[Data.Account.position][2].contains("PPM"))
				xmlString = "<data><type>CC</type><accounts><accountdetails><account>"
					+ account
					+ "</account><amount>0.00</amount></accountdetails></accounts></data>";
			else
				xmlString = "<data><type>CC</type><accounts><accountdetails><account>"
					+ account
					+ "</account><amount>"
					+ amount
					+ "</amount></accountdetails></accounts></data>";
         } else {
				// In multiple mode every selected account is listed, including those at 0.00;
				// gnrtAcctsToPay, by contrast, keeps only positive amounts.
				xmlBuffer.append("<data><type>CC</type><accounts>");
				for (int i = 0; i < arrayLength; i++) {
					xmlBuffer.append("<accountdetails><account>" + AccnoList[i]
							+ "</account><amount>"
							+ AccbalAccList[i]
							+ "</amount></accountdetails>");
				}
				xmlBuffer.append("</accounts></data>");
			xmlString = xmlBuffer.toString();
		}
		// Clearing mainthread and setting selectedacc makes the taskProfiles run below call
		// GetConvFee rather than fetch the profile again.
		if(xmlString!=null)
		{
			selectedxmlString = xmlString;
			selectedacc = true;
			mainthread = false;
			new taskProfiles().execute(0l);
			amountdup = amount;
		}
		
	}

	/**
	 * Set when the payment reply reports a version incompatibility; taskDoSomething's
	 * onPostExecute then shows AlertBoxes.alertMessage2.
	 */
	boolean version = false;

	/**
	 * Parses the decrypted profile XML into the card fields and the values compared at charge time
	 * (scardno, smon, syear and so on). It also reads MaxCreditCardPayment. Only the first
	 * CCProfile element is used.
	 */
	private void getCCProfile() {
		String[][] CCProfileData = null;
		try {
			String[] a = { "maskedCCNumber", "cardType", "expMonth", "expYear",
					"nameOnCard", "billingAddrZip" };
			int i = 0;
			String listItems = "CCProfile";
			String maxpayment = "MaxCreditCardPayment";
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(Data.Account.CCProfile));
			Document doc = db.parse(is);
			doc.getDocumentElement().normalize();
			// When the reply says no profile exists, the card fields are left empty and only the
			// maximum payment is read.
			if (Data.Account.CCProfile.contains("<ProfileExists>0</ProfileExists>")) {
		    }else{
			NodeList nodeLst1 = doc.getElementsByTagName(listItems);
			buttonlength = nodeLst1.getLength();
			// One row per CCProfile element, with one column per name in a. An element without
			// text leaves null in its cell.
			CCProfileData = new String[buttonlength][a.length];
			for (int s = 0; s < nodeLst1.getLength(); s++) {
				Node fstNode1 = nodeLst1.item(s);
				if (fstNode1.getNodeType() == Node.ELEMENT_NODE) {
					Element fstElmnt1 = (Element) fstNode1;
					for (i = 0; i < a.length; i++) {
						NodeList lstNmElmntLst = fstElmnt1.getElementsByTagName(a[i]);
						Element lstNmElmnt = (Element) lstNmElmntLst.item(0);
						NodeList lstNm = lstNmElmnt.getChildNodes();
                        try {
							int len = lstNm.getLength();
							if (len > 0) {
							    CCProfileData[s][i] = lstNm.item(0).getNodeValue();
							}
						} catch (Exception e1) {
						     e1.printStackTrace();
					    }
					}
				}
			}
			try{
				nameoncard = (EditText) findViewById(R.id.nameoncredit1);
				cardnumber = (EditText) findViewById(R.id.cardno1);
				secode = (EditText) findViewById(R.id.security1);
				billzip = (EditText) findViewById(R.id.zipcode1);
				billzip1 = (EditText) findViewById(R.id.zipcode2);

				if(showUPZIP)
					createProfile.setText("Update Profile");

				// The same masked string is stored in scardno, so a card number field left
				// untouched matches at charge time.
				cardnumber.setText("**********"+CCProfileData[0][0]);
				tempCCNo = "**********"+CCProfileData[0][0];
				nameoncard.setText(CCProfileData[0][4]);

				// The month array has a blank at index 0, so the month number is also the month
				// spinner position, e.g. 7 selects "07". a2 still holds the two-digit year here
				// and is turned into a position further down.
				a1 = Integer.parseInt(CCProfileData[0][2]);
				a2 = Integer.parseInt(CCProfileData[0][3]);
				yearfrmServ = Integer.parseInt(CCProfileData[0][3]);

				int yearIntrt = 12;

				yeara = new String[yearIntrt];
				try {
					Calendar cal = new GregorianCalendar();
					int month = cal.get(Calendar.MONTH);
					int year = cal.get(Calendar.YEAR);
					crrntYear = year;
					int day = cal.get(Calendar.DATE);
					if (!(yearfrmServ == 0)) {
						int needToDis = Integer.parseInt(String.valueOf(crrntYear).substring(2,4));
						// A stored year earlier than the current one starts the list at that year,
						// e.g. stored 21 in 2025 makes year 2021 and yearIntrt 12 + 25 - 21 = 16.
						if (yearfrmServ < needToDis) {
							// The array is enlarged so the list still runs to ten years past
							// the current one.
							yearIntrt = 12 + needToDis - yearfrmServ;
							year = crrntYear - (needToDis - yearfrmServ);
							yeara = new String[yearIntrt];
						}
					}
					for (i = 0; i < yearIntrt; i++) {
						if (i == 0)
							yeara[i] = "";
						else if (i == 1) {
							yeara[i] = Integer.toString(year);
						} else {
							year = year + 1;
							yeara[i] = Integer.toString(year);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// map the two-digit expiry year to its spinner position
				try {
					// For example, with yeara[1] = "2025", a stored 27 matches yeara[3] = "2027"
					// and a2 becomes 3.
					boolean exit = true;
					// Positions 1 to 11 are searched; position 0 is the blank entry, and 0 is
					// also the fallback when no year matches.
					for (int q = 1; q < 12; q++) {
						if (a2 == Integer.parseInt(yeara[q].substring(2, 4))) {
							a2 = q;
							exit = false;
							break;
						}
					}
					if (exit) {
						a2 = 0;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				scardno = "**********"+CCProfileData[0][0];
				snameoncard = CCProfileData[0][4];
				smon = CCProfileData[0][2];
				syear = CCProfileData[0][3];
				scardtype = CCProfileData[0][1];

				// The spinner index is looked up by label in the current adapter, because the
				// server-supplied card list can order the names differently.
				try {
					if (CCProfileData[0][1].contains("1"))
					{
						for (int index = 0; index < cardsAdapter.getCount(); index++) {
							if ("Visa".equalsIgnoreCase(cardsAdapter.getItem(index).toString())) {
								cardtypeSpinner.setSelection(index);
							}
						}
					}
					else if (CCProfileData[0][1].contains("2"))
					{
						for (int index = 0; index < cardsAdapter.getCount(); index++) {
							if ("Master".equalsIgnoreCase(cardsAdapter.getItem(index).toString())) {
								cardtypeSpinner.setSelection(index);
							}
						}
					}
					else if (CCProfileData[0][1].contains("3"))
					{
						for (int index = 0; index < cardsAdapter.getCount(); index++) {
							if ("Discover".equalsIgnoreCase(cardsAdapter.getItem(index).toString())) {
								cardtypeSpinner.setSelection(index);
							}
						}
					}
					else if (CCProfileData[0][1].contains("4"))
					{
						for (int index = 0; index < cardsAdapter.getCount(); index++) {
							if ("American Express".equalsIgnoreCase(cardsAdapter.getItem(index).toString())) {
								cardtypeSpinner.setSelection(index);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					// A 9-character zip splits into 5 and 4, e.g. "123456789" gives "12345" and
					// "6789". A 5-character zip gets the extension "0000". Other lengths leave the
					// zip fields and sbill1/sbill2 unset.
					if (CCProfileData[0][5].length() == 9) {
						billzip.setText(CCProfileData[0][5].substring(0, 5));
						billzip1.setText(CCProfileData[0][5].substring(5, 9));
						sbill1 = CCProfileData[0][5].substring(0, 5);
						sbill2 = CCProfileData[0][5].substring(5, 9);

					} else if (CCProfileData[0][5].length() == 5) {
						billzip.setText(CCProfileData[0][5].substring(0, 5));
						sbill1 = CCProfileData[0][5].substring(0, 5);
						billzip1.setText("0000");
						sbill2="0000";
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// A missing AdditionalSettings or MaxCreditCardPayment element sets the limit to "0", so
		// any positive total then exceeds it.
		try {
			NodeList nodeLst = doc.getElementsByTagName("AdditionalSettings");
			Node fstNode = nodeLst.item(0);
			Element fstElmnt = (Element) fstNode;
			NodeList lstNmElmntLst1 = fstElmnt.getElementsByTagName(maxpayment);
			Element lstNmElmnt1 = (Element) lstNmElmntLst1.item(0);
			NodeList lstNm1 = lstNmElmnt1.getChildNodes();
			MaxCreditCardPayment = lstNm1.item(0).getNodeValue();
		} catch (Exception e) {
			e.printStackTrace();
			MaxCreditCardPayment = "0";
		}
	 } catch (Exception e) {
			e.printStackTrace();
	 }
}

	/**
	 * The back key does nothing on this screen.
	 */
	@Override
	public void onBackPressed() {
	}

	/**
	 * Dismisses the progress dialog so it does not outlive the activity's window, and drops the
	 * static builders that refer to this activity.
	 */
	@Override
	protected void onDestroy() {
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
		dialog = null;
		alertbox = null;
		alertbox1 = null;
		super.onDestroy();
	}

	/** Escapes the five XML special characters, as ECheck's helper of the same name does. */
	private static String xmlText(Object value) {
		// "&" is replaced first; otherwise the "&" of each entity added after it would be escaped
		// again, e.g. "<" would end as "&amp;lt;".
		return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
	/**
	 * Blank at index 0 so that each month number equals its spinner position.
	 */
	String[] month = { "", "01", "02", "03", "04", "05", "06", "07", "08",
			"09", "10", "11", "12" };

	/**
	 * Runs either the profile fetch or the fee request in the background, as chosen by mainthread
	 * and selectedacc. onPostExecute then fills the screen or shows the matching error dialog.
	 */
	private class taskProfiles extends AsyncTask<Long, Integer, Integer> {
		Intent i;

		/**
		 * Each new task replaces the shared dialog field, so the progress dialog dismissed in
		 * onPostExecute and onDestroy is the latest one.
		 */
		public taskProfiles() {
			dialog = new ProgressDialog(CreditCard_xlarge.this);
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
			if (mainthread) {
				try {
					ServiceConnection client = new ServiceConnection(
							Data.Account.Host, "GetCCProfile",
							"http://tempuri.org/GetCCProfile");
					try {
						client.AddParam("membersep", mbrsep);
						client.Execute();
					} catch (Exception e) {
						e.printStackTrace();
						errHandling = true;
						errMessage = e.getMessage();
					}
					// errHandling is also true when a call failed during an earlier run, since
					// only the alert methods clear it.
					if (!errHandling && !client.getErrorStatus()) {
							Data.Account.CCProfile = CryptingUtil.decrypt(client
									.getResponse());	
					} else {
						errHandling = true;
						errMessage = client.getErrorMessage();
					}
				} catch (Exception e) {
					e.printStackTrace();
					errHandling = true;
					errMessage = e.getMessage();
				}
			} else if (selectedacc&&(selectedxmlString!=null)) {
				try {
					ServiceConnection client = new ServiceConnection( 
							Data.Account.Host, "GetConvFee",
							"http://tempuri.org/GetConvFee");
					
					try {
						client.AddParam("accountsInfo", selectedxmlString);
						client.Execute();
					} catch (Exception e) {
						e.printStackTrace();
						errHandling = true;
						errMessage = e.getMessage();
					}
					if (!errHandling && !client.getErrorStatus()) {
						amountsFromConv = client.getResponse();
						
						if(amountsFromConv.contains("<edit>"))
						{
							convErr = true;
							UtilMethods util = new UtilMethods();
							try{
								errMessage = util.getTheNodeValue(amountsFromConv,"edit");
							}catch(Exception e)
							{
								e.printStackTrace();
								errMessage = "There was a problem running remote transaction to get convenience fee.";
							}
						}else{
						DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
						DocumentBuilder db = dbf.newDocumentBuilder();
						InputSource is = new InputSource();
						is.setCharacterStream(new StringReader(amountsFromConv));
						Document doc = db.parse(is);
						doc.getDocumentElement().normalize();
						// A reply without "<data><totalAmount>" is parsed but leaves payValues as
						// it was.
						if(amountsFromConv.contains("<data><totalAmount>")){
							String[] a = { "totalAmount","ConvFee","PayAmount" };
							NodeList nodeLst1 = doc.getElementsByTagName("data");
							buttonlength = nodeLst1.getLength();
							payValues = new String[a.length];
							for (int s = 0; s < nodeLst1.getLength(); s++) {
								Node fstNode1 = nodeLst1.item(s);
								if (fstNode1.getNodeType() == Node.ELEMENT_NODE) {
									Element fstElmnt1 = (Element) fstNode1;
									for (int i = 0; i < a.length; i++) {
										NodeList lstNmElmntLst = fstElmnt1
												.getElementsByTagName(a[i]);
										Element lstNmElmnt = (Element) lstNmElmntLst
												.item(0);
										NodeList lstNm = lstNmElmnt
												.getChildNodes();
										int len = lstNm.getLength();
										if (len > 0) {
											payValues[i] = lstNm.item(0)
													.getNodeValue();
										}
									}
								}
							}
						  }
					    }
					} else {
						errHandling = true;
						errMessage = client.getErrorMessage();
					}
				}catch (ClassCastException e) {
					e.printStackTrace();
					errHandling = true;
					errMessage = "There was a problem running remote transaction to get convenience fee.";
				}catch (Exception e) {
					e.printStackTrace();
					errHandling = true;
					errMessage = e.getMessage();
				}
				// amountdup is set back to the original amount, so the popup and single-account
				// rows restart from it.
				amountdup = amount;
			}

			return 0;
		}

		/**
		 * Offers a retry. Yes counts the attempt in Data.Account.countretry and reopens the
		 * payment tab (phone or xlarge layout, as Data.Account.xlargeScreen says); No returns to
		 * account info.
		 */
		private void alertmessage() {

			AlertDialog.Builder alertbox = new AlertDialog.Builder(CreditCard_xlarge.this);
			alertbox.setCancelable(false);
			alertbox.setMessage("Communication error has occurred. Do you want to Retry?");

			alertbox.setCancelable(false);
			alertbox.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialogInterface, int which) {

							try {
							Data.Account.countretry++;
							i = new Intent(CreditCard_xlarge.this,Data.Account.xlargeScreen ? PaymentTab_xlarge.class : PaymentTab.class);
							i.putExtra("AccountList", accL);
							i.putExtra("mbrsep", mbrsep);
							i.putExtra("AccountNo", accno);
							i.putExtra("position", pos);
							startActivity(i);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

					});

			alertbox.setNegativeButton("NO",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialogInterface, int which) {

							try {
								OnProgrsBakgrndProcess.button = "AccountInfo";
								new OnProgrsBakgrndProcess(
										CreditCard_xlarge.this, intntValues).execute(0l);

							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					});
			alertbox.show();
		}

		/**
		 * Shows the server's fee message when convErr is set, otherwise a final communication
		 * error. OK either hides the charge buttons or resets the retry count and returns to
		 * account info.
		 */
		private void alertmessage1() {

			AlertDialog.Builder alertbox = new AlertDialog.Builder(CreditCard_xlarge.this);
			alertbox.setCancelable(false);
			if (convErr) {
				alertbox.setMessage(errMessage);
			} else {
				alertbox.setMessage("Communication error has occurred. Please try later!");
				}
			alertbox.setCancelable(false);
			alertbox.setPositiveButton("OK",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialogInterface, int which) {

							try {
							
							if (convErr) {
							convErr = false;
							charge.setVisibility(View.INVISIBLE);
							multiple.setVisibility(View.INVISIBLE);       
							}else
							{
							Data.Account.countretry = 1;
							OnProgrsBakgrndProcess.button = "AccountInfo";
							new OnProgrsBakgrndProcess(CreditCard_xlarge.this,intntValues).execute(0l);
							}
							
							} catch (Exception e) {
								e.printStackTrace();
							}

						}

					});
			alertbox.show();
		}

		/**
		 * Called when errHandling is set; hides the charge and account buttons so no payment can
		 * start without a fee.
		 */
		private void showConvFeeAlert() {
			AlertDialog.Builder alertbox = new AlertDialog.Builder(CreditCard_xlarge.this);
			alertbox.setCancelable(false);
			if (errHandling) {
				charge.setVisibility(View.INVISIBLE);
				multiple.setVisibility(View.INVISIBLE);
				alertbox.setMessage("Communication error has occurred, Please try after some time.");
				errHandling = false;
			}
			alertbox.setNeutralButton("OK",new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialogInterface, int which) {
							}
						});
			alertbox.show();
		}

		@Override
		protected void onPostExecute(Integer result) {
			// The flag is read and cleared first, so that only this run can trigger the automatic
			// charge.
			boolean confirm = confirmAfterFee;
			confirmAfterFee = false;
			if (ServiceConnection.ntwrkFlr) {
				if (dialog != null) {
					dialog.dismiss();
				}
				AlertBoxes alerts = new AlertBoxes();
				alerts.ntwrkFlrAlert(CreditCard_xlarge.this);
				
			}else{
				// convErr does not stop the code below, but it is still true when the automatic
				// charge is tested, so no payment starts after a fee message.
				if (convErr) {
					if (dialog != null) {
						dialog.dismiss();
					}
					alertmessage1();
				}
			
			if (errHandling) {
				if (dialog != null) {
					dialog.dismiss();
				}
				showConvFeeAlert();
			}else if((!Data.Account.CCProfile.contains("Communication error has occurred, Please try after some time"))){
				try{
				if (errHandling) {
					if (dialog != null) {
						dialog.dismiss();
					}
					showConvFeeAlert();
				} else if (mainthread) {
					getCCProfile();
					if (dialog != null) {
						dialog.dismiss();
					}
					getAmount();
					if (errHandling) {
						if (dialog != null) {
							dialog.dismiss();
						}
						showConvFeeAlert();
					}
					errFound = false;
					mainthread = false;
				} else if (selectedacc  ) {
					getSelectedConvFee();
					if (dialog != null) {
						dialog.dismiss();
					}
					// Completes the charge click that had to wait for the fee: xmlslectedCCPay is
					// now set, so the repeated click reaches the confirmation dialog.
					if (confirm && !convErr)
						charge.performClick();
				}
				// Shown once per screen, when AppSettings[0][7] does not contain "0", field 11 of
				// the account at pos contains "01" and Data.Account.cilckSingle is set; OK clears
				// cilckSingle.
				if (!Data.Account.AppSettings[0][7].contains("0")) {
					if (Data.Account.accountname[pos][11].contains("01") && Data.Account.cilckSingle && !(checkAltshwn)) {
					checkAltshwn = true;
					AlertDialog.Builder alertbox = new AlertDialog.Builder(CreditCard_xlarge.this);
					alertbox.setCancelable(false);
					alertbox.setMessage("E-Check: Checks are not allowed for this account.");
					alertbox.setPositiveButton("OK",new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialogInterface, int which) {
									Data.Account.cilckSingle = false;
								}
							});

					alertbox.show();

					}
				 }
				}catch (Exception e) {
					e.printStackTrace();
				}
				
			  }else{
				  if (dialog != null) {
						dialog.dismiss();
					} 
				// After one retry, alertmessage's Yes has raised countretry to 2, so the dialog
				// without a retry option is shown.
				if (Data.Account.countretry == 2) {
					alertmessage1();
				}else {
					alertmessage();
				 }
			  }
			}
		}

		/**
		 * Writes payValues into the amount, fee and total fields. A fee of 0 or less hides the
		 * amount and fee rows and moves the account button up (top margin 16 instead of 35).
		 */
		private void getSelectedConvFee() {
			try {
				TextView view = (TextView) findViewById(R.id.account1);
				TextView viewAmount = (TextView) findViewById(R.id.amount);
				TextView viewD1 = (TextView) findViewById(R.id.dollar1);
				EditText viewAmount2 = (EditText) findViewById(R.id.edittext1);
				TextView vieWdate = (TextView) findViewById(R.id.conveniencefee);
				TextView viewdate2 = (TextView) findViewById(R.id.dollar2);
				EditText viewdate20 = (EditText) findViewById(R.id.conveniencefee1);

				Button viewEdit = (Button) findViewById(R.id.accountbutton);

				TextView viewPayamount = (TextView) findViewById(R.id.paymentamount);
				TextView viewdate3 = (TextView) findViewById(R.id.dollar3);
				EditText viewpay3 = (EditText) findViewById(R.id.paymentamount1);

				if (Double.parseDouble(payValues[1].replace(",", "")) <= 0) {
					viewAmount.setVisibility(View.GONE);
					viewD1.setVisibility(View.GONE);
					viewAmount2.setVisibility(View.GONE);
					vieWdate.setVisibility(View.INVISIBLE);
					viewdate2.setVisibility(View.INVISIBLE);
					viewdate20.setVisibility(View.INVISIBLE);
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewEdit.getLayoutParams();
					params.topMargin = 16;
					viewEdit.setLayoutParams(params);

				} else {

					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewEdit.getLayoutParams();
					params.topMargin = 35;
					viewEdit.setLayoutParams(params);
					viewAmount.setVisibility(View.VISIBLE);
					viewD1.setVisibility(View.VISIBLE);
					viewAmount2.setVisibility(View.VISIBLE);
					vieWdate.setVisibility(View.VISIBLE);
					viewdate2.setVisibility(View.VISIBLE);
					viewdate20.setVisibility(View.VISIBLE);
				}
				amountText.setText(formatter.format(Double.parseDouble(payValues[0].replace(",", "").trim())));	
				confee.setText(formatter.format(Double.parseDouble(payValues[1].replace(",", "").trim())));
				payamount.setText(formatter.format(Double.parseDouble(payValues[2].replace(",", "").trim())));	
				// Cleared so that a later taskProfiles run does not repeat the fee call unless a
				// caller sets it again.
				selectedacc = false;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sends the payment and opens the receipt on approval. flag marks a declined or unreadable
	 * reply, and flag2 an exception.
	 */
	private class taskDoSomething extends AsyncTask<Long, Integer, Integer> {
		String res, res1,err;
		Intent i ;
		boolean flag = false, flag1 = false,flag2 = false;
		
		public taskDoSomething() {
			dialog = new ProgressDialog(CreditCard_xlarge.this);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
		}

		@Override
		protected void onPreExecute() {
		    // The receipt intent is created on the UI thread and filled in doInBackground only
		    // when the payment is approved.
		    i = new Intent(CreditCard_xlarge.this,Data.Account.xlargeScreen ? PaymentReceipt_xlarge.class : PaymentReceipt.class);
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
				// A profile update is requested only when the zip fields are shown and the
				// checkbox is ticked.
				if(showUPZIP && createProfile.isChecked()){
					update =1;
				}
				// The payment XML is <data>, then the accounts block from gnrtAcctsToPay, then
				// PaymentDetls with fee and totals, then CCDetls with the card; the whole string
				// is encrypted before sending.
				StringBuilder xmlMakeCCPay = new StringBuilder();
				xmlMakeCCPay.append("<data>");
				xmlMakeCCPay.append(xmlslectedCCPay);
				xmlMakeCCPay.append("<PaymentDetls><ConvFee>" + conf1
						+ "</ConvFee><TotalAmount>" + payeditammount
						+ "</TotalAmount><TotalPaymentAmount>" + payamt
						+ "</TotalPaymentAmount></PaymentDetls>");

				xmlMakeCCPay.append("<CCDetls><Number>" + cardno
						+ "</Number><Name>" + xmlText(nameonString) + "</Name><Type>"
						+ rbutton + "</Type><ExpMonth>" + exp1
						+ "</ExpMonth><ExpYear>" + exp2
						+ "</ExpYear><Zip>" + bzip1 + "</Zip><ZipExt>"
						+ bzip2
						+ "</ZipExt><Addr1></Addr1><Addr2></Addr2><City></City><State></State><CVV>"
						+ scode + "</CVV><UpdateProfile>"+update+"</UpdateProfile></CCDetls>");

				xmlMakeCCPay.append("</data>");

				String xmlMakeCCPayString = CryptingUtil.encrypt(xmlMakeCCPay
						.toString());
				try {
					
					ServiceConnection client = new ServiceConnection(
							Data.Account.Host, "MakeCCPayment",
							"http://tempuri.org/MakeCCPayment");
					
					try {
						client.AddParam("inputData", xmlMakeCCPayString);
						client.Execute();
					} catch (Exception e) {
						e.printStackTrace();
						errHandling = true;
						errMessage = e.getMessage();
					}

					if (!errHandling && !client.getErrorStatus()) {
						String strRes = client.getResponse();
				        String[] response = new String[4];
						if(strRes.contains("<data><error>Version Incompatibility</error></data>"))
						{
							version = true;
						}else if (strRes.contains("Status")) {
							DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
							DocumentBuilder db = dbf.newDocumentBuilder();
							InputSource is = new InputSource();
							// The reply is wrapped in <data> so that several top-level elements
							// such as Status and ApprovalCode parse as one document.
							is.setCharacterStream(new StringReader(("<data>" + strRes + "</data>")));
							Document doc = db.parse(is);
							doc.getDocumentElement().normalize();
							NodeList nodeLst = doc.getElementsByTagName("data");
							Node fstNode = nodeLst.item(0);
							Element fstElmnt = (Element) fstNode;
							NodeList lstNmElmntLst1 = fstElmnt.getElementsByTagName("Status");
							Element lstNmElmnt1 = (Element) lstNmElmntLst1.item(0);
							NodeList lstNm1 = lstNmElmnt1.getChildNodes();
							int len = lstNm1.getLength();
							if (len > 0) {
								response[0] = lstNm1.item(0).getNodeValue();
							}
							NodeList lstNmElmntLst2 = fstElmnt.getElementsByTagName("ApprovalCode");
							Element lstNmElmnt2 = (Element) lstNmElmntLst2.item(0);
							NodeList lstNm2 = lstNmElmnt2.getChildNodes();
							if (lstNm2.getLength() > 0) {
								response[1] = lstNm2.item(0).getNodeValue();
							}
							NodeList lstNmElmntLst3 = fstElmnt.getElementsByTagName("ApprovalMessage");
							Element lstNmElmnt3 = (Element) lstNmElmntLst3.item(0);
							NodeList lstNm3 = lstNmElmnt3.getChildNodes();
							if (lstNm3.getLength() > 0) {
								response[2] =  lstNm3.item(0).getNodeValue();
							}
								
						}
						// This branch is also reached when the reply had no Status element;
						// response[2] is then null as well.
						if (response[0] != null)
						{
							if (response[0].contains("Approved")) {
								// The receipt gets the card's last four digits alone and no security code.
								String CCPayStrng = xmlMakeCCPay.toString()
										.replace("<Number>" + cardno + "</Number>", "<Number>**********" + cardno.substring(Math.max(0, cardno.length() - 4)) + "</Number>")
										.replace("<CVV>" + scode + "</CVV>", "<CVV></CVV>");
								i.putExtra("ApprovalNumber", response[1]);
								i.putExtra("Message", response[2]);
								i.putExtra("Status", response[0].toString());
								i.putExtra("CC", CCPayStrng);
								i.putExtra("AccountList", accL);
								i.putExtra("mbrsep", mbrsep);
								i.putExtra("position", pos);
								i.putExtra("AccountNo", accno);
								startActivity(i);
								}else {				
					                  res1 = "Status: " +response[2];
					                  flag = true;
							}
						}else {				
			                	   res1 = "Status: " +response[2];
			                	   flag = true;
						}	
						
					}

					else if (!errHandling) {
						errHandling = true;
						errMessage = client.getErrorMessage();
					}
				} catch (Exception e) {
					e.printStackTrace();
					err = e.getMessage();
					flag2 = true;
				}

			} catch (Exception e) {
				err = e.getMessage();
				flag2 = true;
				e.printStackTrace();
			}
			return 0;
		}
		

		private void alertmessage() {

			AlertDialog.Builder alertbox = new AlertDialog.Builder(
					CreditCard_xlarge.this);
			alertbox.setCancelable(false);
			if (errHandling) {
				alertbox.setMessage(errMessage);
				errHandling = false;
			}
			if(flag)
				alertbox.setMessage(res1);
			if(flag1)
				alertbox.setMessage(res);
			if(flag2)
				alertbox.setMessage(err);
			alertbox.setNeutralButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialogInterface, int which) {
						}
					});
			alertbox.show();
		}

		/**
		 * Each flag that is set shows alertmessage, and inside it the last set message wins in the
		 * order error, decline, flag1, exception.
		 */
		protected void onPostExecute(Integer result) {
			if (dialog != null)	
		    dialog.dismiss();
			if (ServiceConnection.ntwrkFlr) {
				AlertBoxes alerts = new AlertBoxes();
				alerts.ntwrkFlrAlert(CreditCard_xlarge.this);
			} else {
				if (errHandling)
					alertmessage();
				
				if(flag)
					alertmessage();
				
				if(flag1)
					alertmessage();

				if(flag2)
					alertmessage();

				if (version) {
					AlertBoxes alBoxes = new AlertBoxes();
					alBoxes.alertMessage2(CreditCard_xlarge.this);
				}
			}
		}
	}
	String[][] Fee = null;
	/**
	 * Read from the profile reply's AdditionalSettings; both the popup and the charge button
	 * compare totals against it.
	 */
	String MaxCreditCardPayment = null;
	/**
	 * Month and year spinner positions derived from the profile in getCCProfile.
	 */
	int a1=0,a2=0;
	int accountToDis=0;
	public class MyCustomAdapter extends BaseAdapter {
         	 /**
         	  * One row in single mode, otherwise one per selected account.
         	  */
         	 public int getCount() {
			if(single)
				return 1;
			else
			return arrayLength;
		}

		/**
		 * The rows are built from the Acc* arrays by position, so no item object is needed.
		 */
		public String getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * A fresh row is inflated for every call, and its EditText replaces the previous one in
		 * listOfPayments for that account. Which listeners are attached depends on
		 * Data.Account.osVersion.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = getLayoutInflater();
			View row = inflater.inflate(R.layout.account_multiple_item,parent, false);
			final TextView textLabel = (TextView) row.findViewById(R.id.textView1);
			TextView textLabe2 = (TextView) row.findViewById(R.id.textView2);
			final EditText textLabe3 = (EditText) row.findViewById(R.id.textView3);
			String accBal = null;
			// Single mode reached through the checked account reads the packed arrays at position
			// 0. Negative amounts and a bare ".00" show 0.00.
			if (single && !Data.Account.cilckSingle) {
				System.out.println("in if "+AccbalList[position]);
				textLabel.setText(AccnoList[position]);
				textLabe2.setText("$"
						+formatter.format(Double.parseDouble(AccbalList[position].replace(",", ""))));
				accBal = "$"+AccbalAccList[position];
				if (AccbalAccList[position].contains("-") || (accBal.contains("$.00"))) {
					textLabe3.setText("0.00");
				} else {
					try {
						textLabe3.setText(formatter.format(Double
								.parseDouble(AccbalAccList[position].replace(",",""))));
					} catch (Exception e1) {
						textLabe3.setText("0.00");
					}
				}
			} else if (single) {
				textLabel.setText(account);
				textLabe2.setText("$"+formatter.format(Double
				.parseDouble(amount.replace(",", ""))));
				double changeAcc = Double.parseDouble(amountdup.replace(",", ""));
				 if(Data.Account.accountname[Data.Account.position][2].contains("PPM") && Data.Account.accountname[Data.Account.position][15] != null
						&& !Data.Account.accountname[Data.Account.position][15].trim()
						.equals("")){
					 try {
							textLabe3.setText(formatter.format(Double.parseDouble(Data.Account.accountname[pos][15].replace(",",""))));
					 } catch (Exception e1) {
							e1.printStackTrace();
							textLabe3.setText("0.00");
				     }
				 }else if(Data.Account.accountname[Data.Account.position][2].contains("PPM")){
					 textLabe3.setText("0.00");
				 }else{
				   textLabe3.setText(formatter.format(changeAcc));
				 }
			} else {
				textLabel.setText(AccnoList[position]);
				textLabe2.setText("$"+formatter.format(Double.parseDouble((AccbalList[position].replace(",", "")))));
				accBal = "$"+AccbalAccList[position];
				if (AccbalAccList[position].contains("-")
						|| (accBal.contains("$.00"))) {
					textLabe3.setText("0.00");
				} else {
					try {
						textLabe3.setText(formatter.format(Double
						.parseDouble(AccbalAccList[position].replace(
								",", ""))));
					} catch (Exception e1) {
						textLabe3.setText("0.00");
					}
				}
			}
			// Limits the entry to two decimal places.
			textLabe3.setFilters(new InputFilter[] { new DecimalDigitsInputFilter(2) });

			// Older systems update the totals as the user types and when focus leaves, instead of
			// through the Done button.
			if (Data.Account.osVersion < 4.3) {
				textLabe3.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						String a = null;
						if(!hasFocus){
							a = textLabe3.getEditableText().toString().replace(",","");
							if (a.length() > 0) {
								if(a.equals(".") && a.length()==1){
									getzeros();
								}
								else{
									a = getdecimal(a);
									if (single) {
										amountdup = a;
										getChangeBalance();
									} else {
										AccbalAccList[position] = (String) a;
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

					// a value without a decimal point is read as cents
					private String getdecimal(String string) {
						// For example, "1234" becomes 12.34 and "12.5" becomes "12.50". The field
						// text, without commas, is returned.
						double ncal;
						if(!string.contains("."))
						{
							ncal = Double.parseDouble(string)/100;
							textLabe3.setText((String.valueOf(ncal)));
						}
						else
						{
							textLabe3.setText(formatter.format(Double.parseDouble(string)));
						}
						return textLabe3.getEditableText().toString().replace(",", "");
					}
				});
				
				// Keeps amountdup or AccbalAccList in step with each keystroke, reading digits
				// without a point as cents, e.g. "250" gives 2.5.
				textLabe3.addTextChangedListener(new TextWatcher() {

					@Override
					public void afterTextChanged(Editable editable) {
					
						try {
							String a = editable.toString();
							if (a.length() > 0) {
								if (!a.contains(".")) {
									double ncal = Double.parseDouble(a) / 100;
									if (single) {
										try {
											amountdup = String.valueOf(ncal);
										} catch (Exception e) {
											e.printStackTrace();
										}
									} else {
										try {
											AccbalAccList[position] = String
													.valueOf(ncal);
										} catch (Exception e) {   
											e.printStackTrace();
										}
									}	
								} else {
									if (single) {
										try {
											amountdup = a;
										} catch (Exception e) {
											e.printStackTrace();
										}
									} else {
										try {
											
											AccbalAccList[position] = a;

										} catch (Exception e) {
											e.printStackTrace();
										}
									}

								}
							} else {
								amountdup = "0.00";
								AccbalAccList[position] = "0.00";
							}
						} catch (Exception e) {
							e.printStackTrace();
						}	  

					}

					@Override
					public void beforeTextChanged(CharSequence text, int start,
							int count, int after) {
					}

					@Override
					public void onTextChanged(CharSequence text, int start,
							int before, int count) {
					}
				});
			}
			// Rows for slots past arrayLength can have a null account number, which HashMap
			// accepts as a key.
			try {
				listOfPayments.put(AccnoList[position],textLabe3);
			}catch (Exception e) {
				e.printStackTrace();
			}
		
			if (Data.Account.osVersion >= 4.3) {
				try {
					textLabe3.setOnTouchListener(new View.OnTouchListener() {

						public boolean onTouch(View v, MotionEvent event) {
							try {
								// Touching any field reformats every other row's amount in
								// multiple mode and recomputes the total, so values typed without
								// a point are converted once the user moves on.
								if (!single) {
									for (int m = 0; m < AccnoList.length; m++) {
										if (listOfPayments.containsKey(AccnoList[m])) {
											if (!listOfPayments.get(AccnoList[m]).getText().toString().equals("")) {
												if (!listOfPayments.get(AccnoList[m]).getText().toString().contains(".")) {
													listOfPayments.get(AccnoList[m]).setText(formatter.format(Double.parseDouble(listOfPayments.get(AccnoList[m]).getText().toString()) / 100));
													listOfPaymentsOrginl.put(AccnoList[m], listOfPayments.get(AccnoList[m]).getText().toString());
													AccbalAccList[m] = formatter.format(Double.parseDouble(listOfPayments.get(AccnoList[m]).getText().toString().replace(",", "")));
													if (single)
													{
														amountdup = AccbalAccList[m];
													}
												}else{
													listOfPayments.get(AccnoList[m]).setText(formatter.format(Double.parseDouble(listOfPayments.get(AccnoList[m]).getText().toString())));
													listOfPaymentsOrginl.put(AccnoList[m], listOfPayments.get(AccnoList[m]).getText().toString());
													AccbalAccList[m] = formatter.format(Double.parseDouble(listOfPayments.get(AccnoList[m]).getText().toString().replace(",", "")));
													if (single)
													{
														amountdup = AccbalAccList[m];
													}
												}
											}
											getChangeBalance();
										}
									}
								}
							}catch (Exception e) {
								e.printStackTrace();
							}
							return false;
						}
					});

					textLabe3.setOnKeyListener(new View.OnKeyListener() {

						@Override
						public boolean onKey(View v, int keyCode, KeyEvent event) {

							String a = null;
							// KEYCODE_9 passes the first test but is excluded by the second, so
							// only Enter and soft-right reformat the field.
							if (keyCode == KeyEvent.KEYCODE_ENTER
									|| keyCode == KeyEvent.KEYCODE_9
									|| keyCode == KeyEvent.KEYCODE_SOFT_RIGHT) {
							if (keyCode != KeyEvent.KEYCODE_9) {
								try {
									a = textLabe3.getEditableText().toString().replace(",", "");
									if(a.length()>0)
									{
									     if(a.equals(".") && (a.length()==1)){
							            	 getzeros();
							             }
							             a = getdecimal(a);
										 if (single) {
											amountdup = a;
											getChangeBalance();
										} else {
											AccbalAccList[position] = (String) a;
											getChangeBalance();
									}
									}else{
										amountdup = "0.00";
										AccbalAccList[position] = "0.00";
										getChangeBalance();
								        textLabe3.setText("0.00");
								     }
									
								} catch (Exception e) {
									e.printStackTrace();
								}
							   }
							}
							return false;
						}

						private void getzeros() {
							amountdup = "0.00";
							AccbalAccList[position] = "0.00";
						    getChangeBalance();
					        textLabe3.setText("0.00");	
						
					    }

						// a value without a decimal point is read as cents
						private String getdecimal(String string) {
							double ncal;
							if(!string.contains("."))
							{
								ncal = Double.parseDouble(string)/100;
								textLabe3.setText((String.valueOf(ncal)));
							}
							else
							{
								textLabe3.setText(formatter.format(Double.parseDouble(string)));
							}
							return textLabe3.getEditableText().toString().replace(",", "");
						}
					});
			
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
			return row;
	      }
     }
    /**
     * Writes the popup total into mamt, so the popup must have been opened first. In multiple mode
     * it sums AccbalAccList over the selected accounts, e.g. "12.50" and "7.25" give 19.75; a
     * negative result shows 0.00.
     */
    public void getChangeBalance(){
	try{
		if (single) {
			// Only the exact text ".00" meets this test, since it requires a length of 3.
			if(amountdup.contains(".00") && amountdup.length()==3){
				mamt.setText("0.00");
			}else if (amountdup.contains("-")){
				mamt.setText("0.00");
			}else{
				mamt.setText(formatter.format(Double.parseDouble(amountdup.replace(",", ""))));
			}
		} else {
			double call = 0;
			double call1 = 0;
		for (int j = 0; j < arrayLength; j++) {
		call = Double.parseDouble(AccbalAccList[j].replace(",", ""));
		String a = formatter.format(call);
		call1 = call + call1;
		}
		String a = Double.toString(call1);
		if((a.contains(".00") && a.length()==3)){
			mamt.setText("0.00");
		}else if (a.contains("-")){
			mamt.setText("0.00");
		}else{
			mamt.setText(formatter.format((call1)));
		}
		}
	} catch (Exception e) {
		e.printStackTrace();
	 }	
  }
	
	
	/**
	 * Builds both the fee request and the payment's accounts block from the given total or the
	 * per-account amounts. For example, amounts A 50.00 and B 0.00 put only A into both strings.
	 */
	void gnrtAcctsToPay(String acctosend) {
		StringBuilder xmlBuffer = new StringBuilder();
		StringBuilder xmlBuffer1 = new StringBuilder();
		if (single) {
			selectedxmlString = "<data><type>CC</type><accounts><accountdetails>" + "<account>"
					+ account + "</account><amount>"
					+formatter.format(Double.parseDouble(acctosend)) + "</amount>"
					+ "</accountdetails></accounts></data>";
			// In single mode the extra's amount is sent as both Balance and BudgetBal, with the
			// status of the account at pos.
			xmlslectedCCPay = "<Accounts><Account>" + "<MbrSep>" + account
					+ "</MbrSep>" + "<Balance>"
					+ amount + "</Balance>"
					+ "<BudgetBal>" + amount + "</BudgetBal>" + "<Status>"
					+ Data.Account.accountname[pos][2] + "</Status>"
					+ "<PaymentAmt>"
					+ formatter.format(Double.parseDouble(acctosend)) + "</PaymentAmt>"
					+ "</Account></Accounts>";         
		} else {
			xmlBuffer.append("<data><type>CC</type><accounts>");
			xmlBuffer1.append("<Accounts>");
			for (int i = 0; i < arrayLength; i++) {
				  if(Double.parseDouble(AccbalAccList[i].replace(",", "")) > 0){	
					xmlBuffer.append("<accountdetails>" + "<account>"
							+ AccnoList[i]+ "</account>" + "<amount>"+ formatter.format(Double.parseDouble(AccbalAccList[i].replace	(",", ""))) + "</amount>"
							+ "</accountdetails>");
					xmlBuffer1.append("<Account><MbrSep>" + AccnoList[i] + "</MbrSep>"
							+ "<Balance>"
							+ AccbalList[i]+ "</Balance>"
							+ "<BudgetBal>" + AccbalList[i]+ "</BudgetBal>"
							+ "<Status>" + AccstatusList[i] + "</Status>"
							+ "<PaymentAmt>"
							+ formatter.format(Double.parseDouble(AccbalAccList[i].replace(",", "")))
							+ "</PaymentAmt>" + "</Account>");
				}
			}
			xmlBuffer.append("</accounts></data>");
			xmlBuffer1.append("</Accounts>");
			selectedxmlString = xmlBuffer.toString();
			xmlslectedCCPay = xmlBuffer1.toString();
		}
     }
	
	/**
	 * Final confirmation; both of its accept buttons start taskDoSomething. payValues must already
	 * hold a fee reply, since the fee at index 1 picks between the plain total message and the fee
	 * disclosure.
	 */
	void chargealert2() {
		AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
		alertbox.setTitle(("Credit Card Payment"));
		if (Double.parseDouble(payValues[1].replace(",", "")) <= 0) {
			alertbox.setMessage("The total amount of this payment is: $"+ formatter.format(Double.parseDouble(payamt.replace(",", ""))) + "\nIf this is correct, click OK to proceed with payment processing.");
			alertbox.setPositiveButton("OK",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int whichButton) {
						    new  taskDoSomething().execute(0l);
						}
					});
			alertbox.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					});
		} else {
			// The disclosure shows payeditammount, conf1 and payamt as read at the last charge
			// click.
			alertbox.setMessage(getText(R.string.notification)+ " charges a convenience fee to use this service to make the payment submitted. This fee is separate from the utility obligation you are paying. The convenience fee is included in the \ufffdTotal Payment\ufffd line below.\n\nPayment Amount: $"
							+ formatter.format(Double.parseDouble(payeditammount.replace(",",""))) + "\n Convenience Fee: $"
					        + formatter.format(Double.parseDouble(conf1.replace(",", ""))) + "\n     Total Payment: $"
							+ formatter.format(Double.parseDouble(payamt.replace(",", ""))));
			alertbox.setPositiveButton("Accept",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,	int whichButton) {
                           new  taskDoSomething().execute(0l);
						}
					});
			alertbox.setNegativeButton("Decline",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
						}
					});
		}
		alertbox.show();
	}
	
	/**
	 * Chooses a confirmation dialog from the selected accounts' PPM status (field 2), balance
	 * (field 4) and field 16. allPPM is true only when every selected account is PPM. The other
	 * flags record whether any selected PPM or other account has a positive or a non-positive
	 * balance.
	 */
	public void PPMMinPayAlert(){
		boolean allPPM = false,allMinPyLbl=false, noAllMinPayLbl =false,allOther=false, noAllMinINPPm=false;
		boolean  inPPMPostvBal=false,inOthrsPostvBal=false,inPPMNgtvBal = false,inOthrsNgtvBal=false;
	    try{
	    	AlertBoxes  abox =  new AlertBoxes();
	    	// For all selected mobile PPM.
	    	for(int n = 0; n < Data.Account.accountname.length; n++){
				if (Data.Account.arrayBoolean[n]) {
					if(Data.Account.accountname[n][2].contains("PPM"))
						allPPM = true;
					else {
						allPPM = false;
						break;
					}
				}
			}
	    	
	    	// Balance flags of the selected accounts.
	    	for(int n = 0; n < Data.Account.accountname.length; n++){
				if (Data.Account.arrayBoolean[n]) {
					if(Data.Account.accountname[n][2].contains("PPM") && !Data.Account.accountname[n][4].contains("-") && (Double.parseDouble(Data.Account.accountname[n][4].replace(",", "")) > 0))
						inPPMPostvBal = true;
					if(!Data.Account.accountname[n][2].contains("PPM") && !Data.Account.accountname[n][4].contains("-") && (Double.parseDouble(Data.Account.accountname[n][4].replace(",", "")) > 0))
						inOthrsPostvBal = true;
					if(Data.Account.accountname[n][2].contains("PPM") && (Data.Account.accountname[n][4].contains("-") || (Double.parseDouble(Data.Account.accountname[n][4].replace(",", "")) <= 0)))
						inPPMNgtvBal = true;
					if(!Data.Account.accountname[n][2].contains("PPM") && (Data.Account.accountname[n][4].contains("-") || (Double.parseDouble(Data.Account.accountname[n][4].replace(",", "")) <= 0)))
						inOthrsNgtvBal = true;
				}
			}
	    	
	      // allMinPyLbl is true only when every selected account has a non-blank field 16. Then
	      // the confirmation follows directly; otherwise a positive PPM balance first asks through
	      // MinPayPPMAlert.
	      if(allPPM){
	    	System.out.println("All PPM");
		   for(int k=0;k<Data.Account.accountname.length;k++){
				if(Data.Account.arrayBoolean[k]){ 
		   			if((Data.Account.accountname[k][16] != null) && !Data.Account.accountname[k][16].trim().equals("")){ 
		   			allMinPyLbl = true;
				   }else if(Data.Account.arrayBoolean[k]){ 
					   allMinPyLbl = false;
					   break;
				   }
				}  
		 	  }// END for loop.
		   if(!allMinPyLbl){
			   for(int k=0; k < Data.Account.accountname.length; k++){
				 if(Data.Account.arrayBoolean[k]){
							if((Data.Account.accountname[k][16] != null) && !Data.Account.accountname[k][16].trim().equals("")){
								noAllMinPayLbl = false;
								break;
							}
							else
								noAllMinPayLbl = true;
						}
		          }
		   }
		        System.out.println("No All Min Pay "+noAllMinPayLbl +"Positve  "+inPPMPostvBal+"Min Pay Label");
		 		if(allMinPyLbl){
		 					chargealert2();
						}
						else if(inPPMPostvBal){
							MinPayPPMAlert();
						}else{
							chargealert2();
					}
					
				}else{ // PPM + Others Check Balance Logic.

			      // No PPM account among the selected ones.
			      for(int k=0;k<Data.Account.accountname.length;k++){
					if(Data.Account.arrayBoolean[k]){ 
			   			if(Data.Account.accountname[k][2].contains("PPM")){ 
			   			   allOther = false;
			   			   break;
			   		    }
			   			allOther = true;
					}
			 	  }// END for loop.
			// allOther is true when at least one account is selected and none is PPM. A positive
			// balance confirms directly; otherwise CheckStatusToContinue asks first.
			if(allOther){			
			      if(inOthrsPostvBal){
					 chargealert2();
				  }else{
				  
					 CheckStatusToContinue();
					 
				  }
				  
			}else{
				       // In the mixed case, noAllMinINPPm is true only when every selected PPM
				       // account has field 16 set.
				       for(int k=0;k<Data.Account.accountname.length;k++){
						if(Data.Account.arrayBoolean[k]){ 
				   			if(Data.Account.accountname[k][2].contains("PPM") && ((Data.Account.accountname[k][16] != null) && !Data.Account.accountname[k][16].trim().equals(""))){ 
				   			   noAllMinINPPm = true;
				   		    }else if(Data.Account.accountname[k][2].contains("PPM") && ((Data.Account.accountname[k][16] == null) || Data.Account.accountname[k][16].trim().equals(""))){
						       noAllMinINPPm = false;
						       break;
				   			}  
						}
				 	  }// END for loop.
					
				    for(int k=0;k<Data.Account.accountname.length;k++){
				    		 if(Data.Account.arrayBoolean[k]){ 
		   			              if((Data.Account.accountname[k][2].contains("PPM") && (Data.Account.accountname[k][4].contains("-") || (Double.parseDouble(Data.Account.accountname[k][4].replace(",", "")) <= 0)))||(!Data.Account.accountname[k][2].contains("PPM") && !Data.Account.accountname[k][4].contains("-") &&(Double.parseDouble(Data.Account.accountname[k][4].replace(",", "")) > 0))){
					             break;
					           }
				    		 }
           				}
				        System.out.println("Came to  ..."+noAllMinINPPm);
						// The dialog depends on the balance flags: a positive PPM with a
						// non-positive other gives MinPayPPZeroAlert, both positive gives
						// MinPayPPMAlert, and both non-positive gives CheckStatusToContinue. Any
						// other combination shows nothing.
						if(noAllMinINPPm){ // PPM + Others With Mix Labels in PPM.
							if(inPPMPostvBal && inOthrsNgtvBal)
								MinPayPPZeroAlert();
							else if(inPPMPostvBal && inOthrsPostvBal)
								MinPayPPMAlert();
							else if(inPPMNgtvBal && inOthrsNgtvBal)
								CheckStatusToContinue();
								
				        System.out.println("inPPMPostvBal "+inPPMPostvBal+"inOthrsNgtvBal "+inOthrsNgtvBal+"inPPMPostvBal "+inPPMPostvBal+"inOthrsPostvBal " +inOthrsPostvBal+"inPPMNgtvBal "+inPPMNgtvBal);
						}else{ // No Labels .
						     chargealert2();
				   }      
			 }
		   }
	      }catch (Exception e) {
			e.printStackTrace();
		}
	    Log.e("In method  ","Executed the code...");
	}

	
	
	/**
	 * Asks about a credit balance; OK leads on to chargealert2 and Cancel does nothing.
	 */
	public void MinPayPPMAlert(){
		AlertDialog.Builder  alertbox = new AlertDialog.Builder(this);
		if(OnProgrsBakgrndProcess.single)
			alertbox.setMessage("You currently have a credit balance on the account selected. Do you wish to still make a payment?");
		else
			alertbox.setMessage("You currently have a credit balance on the account selected. Do you wish to still make a payment?");
	    alertbox.setPositiveButton("OK",new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialogInterface, int which) {
					chargealert2(); 
				}
			});
  	  
		alertbox.setNegativeButton("Cancel",new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialogInterface, int which) {

				}
			});
		alertbox.show();
	}
	
		/**
		 * Same flow as MinPayPPMAlert, with the zero-or-credit message.
		 */
		public void MinPayPPZeroAlert(){
			AlertDialog.Builder  alertbox = new AlertDialog.Builder(this);
			alertbox.setMessage("You currently have a zero or credit balance on the account(s) selected. Do you wish to still make a payment?");
		    alertbox.setPositiveButton("OK",new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialogInterface, int which) {
					chargealert2(); 
				}
			});
    	  
			alertbox.setNegativeButton("Cancel",new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialogInterface, int which) {

				}
			});
		
			alertbox.show();
	
		}

		/**
		 * The wording is singular or plural according to single; OK leads on to chargealert2.
		 */
		protected void CheckStatusToContinue(){
			AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
			if(single)
			alertbox.setMessage("Balance of the selected account is zero/negative. Do you wish to make payment?");
			else
			alertbox.setMessage("Balance of the selected accounts is zero/negative. Do you wish to make payment?");
			alertbox.setPositiveButton("OK", new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialogInterface, int which) {
					chargealert2(); 
				}
			});
				      
			alertbox.setNegativeButton("Cancel",new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialogInterface, int which) {

				}
			});
			alertbox.show();
		}
}
