/*
 * Shows the confirmation receipt for a finished credit-card or e-check payment and lets the user
 * move on to other account screens. onCreate reads the payment XML from the intent extras, parses
 * its Account, PaymentDetls and CCDetls or ECDetls elements into arrays, and fills the receipt
 * views from them. onCreate also sets which navigation buttons are visible, from the shared
 * Account settings and from the status of the selected account row. Most navigation clicks set one
 * target flag and start taskDoSomething. That task authenticates again, rebuilds
 * Account.accountname from the response, and then in onPostExecute opens the target screen or
 * hands off to OnProgrsBakgrndProcess, clearing every target flag afterwards.
 */
package com.telvonex.smartapps;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvonex.smartapps.Data.Account;
import com.telvonex.smartapps.actvtmangngservs.CountTimer;
import com.telvonex.smartapps.cryptingUtil.CryptingUtil;
import com.telvonex.smartapps.network.ServiceConnection;
import com.telvonex.smartapps.util.AlertBoxes;
import com.telvonex.smartapps.util.MenuBgrdColor;
import com.telvonex.smartapps.util.NavigationListener;
import com.telvonex.smartapps.util.OnProgrsBakgrndProcess;
import com.telvonex.smartapps.util.UtilMethods;

import java.io.StringReader;
import java.lang.reflect.Array;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * The boolean fields bill, acc, payhis, usage, outage, alt, exit, loc and info are shared with
 * taskDoSomething. A click handler sets one of them before executing the task, onPreExecute reads
 * them to pick the dialog title and intent, and onPostExecute reads them again and then clears
 * them all.
 */
public class PaymentReceipt extends CountTimer {
	SharedPreferences app_Preferences;
	Dialog myDialog;
	ListView myListView;
	Intent i;
	protected Message listener;
	private ImageView imgView;
	Button accbutton, billbutton, paybutton, payhisbutton, usagebutton,
			outagebutton, alertsbutton, accountProfile, eNotifications,
			levelizedbilling, estimateBill, autoPay;
	String accno = null;
	String viewL = null;
	String accL = null, mbrsep = null;
	boolean check = false;
	String[] listAll = null;
	/**
	 * CCpay and ECpay carry the payment XML from the extras. If CCpay is non-null the credit-card
	 * layout is used, even when ECpay is also set.
	 */
	String CCpay, ECpay, status, CCProfile, ECheckProfile;
	String account = null, amount = null;
	boolean info = false, loc = false;
	boolean bill = false, tSuccess = false, acc = false, payhis = false,
			usage = false, outage = false, alt = false, exit = false,
			errHandling = false;
	Button meterRead;
	private final String NAMESPACE = Account.NAMESPACE;
	int pos;
	/**
	 * Overwritten by each parse section and by the authentication parse, so it holds the element
	 * count of whichever parse ran last.
	 */
	int buttonlength;
	DecimalFormat formatter;
	String errMessage;
	public String setLocations;
	/**
	 * One row per Account element in the payment XML, with column 0 MbrSep and column 1
	 * PaymentAmt; stays null if that section fails to parse.
	 */
	String[][] accListDetails = null;
	/**
	 * payDetails holds ConvFee, TotalAmount and TotalPaymentAmount at indexes 0 to 2. accHolder
	 * holds card Number and Name, or the e-check FirstName, LastName, CompanyName and BankAcctNum,
	 * in the order of the field arrays below.
	 */
	String[] payDetails = null, accHolder = null;
	String message, apprno;
	RadioButton radioButton;
	/**
	 * Shared parameter map handed to NavigationListener and to OnProgrsBakgrndProcess; keys are
	 * added here, after the device id lookup, and again before the locations or information
	 * hand-off.
	 */
	HashMap<String, Object> intntValues;
	Timer mTimerSeconds;
	/**
	 * Set by doInBackground when the server answers with a version incompatibility error;
	 * onPostExecute then shows AlertBoxes.alertMessage2.
	 */
	boolean version=false;
	AlertBoxes alBoxes;

	/**
	 * Builds the receipt from the extras, then wires the navigation bar. Parsing failures are
	 * swallowed section by section, so views whose data is missing keep their layout defaults.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The same below-3.0 threshold also picks the smaller menu resource in
		// onCreateOptionsMenu.
		if (Account.osVersion < 3.0) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		setContentView(R.layout.confirmation);
		Account.currentActivity = 5;
		Bundle extras = getIntent().getExtras();
		// Without extras every field read here stays null.
		if (extras != null) {
			accL = extras.getString("AccountList");
			mbrsep = extras.getString("mbrsep");
			pos = extras.getInt("position");
			accno = extras.getString("AccountNo");
			apprno = extras.getString("ApprovalNumber");
			message = extras.getString("Message");
			status = extras.getString("Status");
			ECpay = extras.getString("EC");
			CCpay = extras.getString("CC");
			
		}
		System.out.println("111111 accno : "+accno);
		
		// Keys stored here are read by NavigationListener and OnProgrsBakgrndProcess; hrdwrId,
		// setLocations and app_Preferences are added later in the flow.
		intntValues = new HashMap<String, Object>();
		intntValues.put("accL", accL);
		intntValues.put("accno", accno);
		intntValues.put("mbrsep", mbrsep);
		intntValues.put("pos", pos);
		alBoxes=new AlertBoxes();
		formatter = UtilMethods.getFormatter();
		// Uncaught exceptions on this thread show a toast, then reach the default handler. The
		// toast is posted from a new thread that prepares its own Looper, because Toast needs a
		// thread with a Looper.
		Thread.currentThread().setUncaughtExceptionHandler(
				new Thread.UncaughtExceptionHandler() {
					@Override
					public void uncaughtException(Thread thread, Throwable ex) {
						new Thread() {
							public void run() {

								Looper.prepare();
								Toast toast = Toast.makeText(
										PaymentReceipt.this,
										"Communication Failure",
										Toast.LENGTH_LONG);
								toast.show();
								Looper.loop();

							}
						}.start();
					thread.getThreadGroup().uncaughtException(thread, ex);
					}
				});
		
		TextView accname = (TextView) findViewById(R.id.accountname);
		TextView date = (TextView) findViewById(R.id.paydate1);
		// The date shown is the device's current date in its default locale format, not a date
		// from the payment response.
		String currentDateTimeString = DateFormat.getDateInstance().format(
				new Date());
		date.setText(currentDateTimeString);
		TextView acct = (TextView) findViewById(R.id.accountno);
		acct.setText(mbrsep);
		Button multiple = (Button) findViewById(R.id.multiple);
		TextView bankacc = (TextView) findViewById(R.id.baccno);
		TextView bankacc1 = (TextView) findViewById(R.id.baccno1);
		TextView bankname1 = (TextView) findViewById(R.id.baccname1);
		TextView bankname = (TextView) findViewById(R.id.baccname);
		TextView confText = (TextView) findViewById(R.id.confee);
		TextView conf = (TextView) findViewById(R.id.confee1);
		TextView trackcode = (TextView) findViewById(R.id.track);
		TextView trackcode1 = (TextView) findViewById(R.id.track1);
		TextView confno = (TextView) findViewById(R.id.confno1);
		
		// A "~"-separated approval number carries the confirmation number in piece 0 and the
		// tracking code in piece 2. For example, "A1~X~T9" shows A1 as the confirmation and T9 as
		// the tracking code; with no piece 2 the tracking code stays empty. Without a "~", the
		// whole string is the confirmation.
		if(apprno.contains("~")){
			String[] apprno1 = apprno.split("~");
			confno.setText(apprno1[0]);
			if (apprno1.length > 2)
				trackcode1.setText(apprno1[2]);
		}else {
			confno.setText(apprno);
		}
		TextView totcharge = (TextView) findViewById(R.id.chargeamt1);
		totcharge.setText("");
		TextView cardnumb = (TextView) findViewById(R.id.cardno1);
		TextView cardnumb1 = (TextView) findViewById(R.id.cardno);
		TextView cardnamea = (TextView) findViewById(R.id.cardname1);
		TextView cardnamea1 = (TextView) findViewById(R.id.cardname);
		if (CCpay != null) {
			accname.setText("Credit Card Payment");
			bankacc.setVisibility(View.GONE);
			bankname.setVisibility(View.GONE);
			bankacc1.setVisibility(View.GONE);
			bankname1.setVisibility(View.GONE);
			trackcode.setVisibility(View.GONE);
			trackcode1.setVisibility(View.GONE);
			// dims becomes {number of Account elements, 2}, so Array.newInstance yields a
			// String[n][2]; for two accounts that is a 2x2 table.
			int[] dims = new int[2];
			String[] accListFields = { "MbrSep", "PaymentAmt" };
			String[] payDetailFields = { "ConvFee", "TotalAmount",
					"TotalPaymentAmount" };
			String[] ccFields = { "Number", "Name" };
			// Each of the three element groups is parsed in its own try block, so a missing tag in
			// one group leaves the groups already parsed intact. A field whose element has no
			// child text stays null.
			try {
				DocumentBuilderFactory dbf = DocumentBuilderFactory
						.newInstance();
				DocumentBuilder db = dbf.newDocumentBuilder();
				InputSource inputSource = new InputSource();
				inputSource.setCharacterStream(new StringReader(CCpay));
				Document doc = db.parse(inputSource);
				doc.getDocumentElement().normalize();
				try {
					NodeList nodeLst1 = doc.getElementsByTagName("Account");
					buttonlength = nodeLst1.getLength();
					dims[0] = buttonlength;
					dims[1] = accListFields.length;
					accListDetails = (String[][]) Array.newInstance(String.class, dims);
					for (int s = 0; s < nodeLst1.getLength(); s++) {
						Node fstNode1 = nodeLst1.item(s);
						if (fstNode1.getNodeType() == Node.ELEMENT_NODE) {
							Element fstElmnt1 = (Element) fstNode1;
							// Only the first matching descendant tag of each Account element is
							// read, and only the value of its first child node.
							for (int i = 0; i < accListFields.length; i++) {
								NodeList lstNmElmntLst = fstElmnt1
										.getElementsByTagName(accListFields[i]);
								Element lstNmElmnt = (Element) lstNmElmntLst
										.item(0);
								NodeList lstNm = lstNmElmnt.getChildNodes();
								int len = lstNm.getLength();
								if (len > 0) {
									accListDetails[s][i] = ((Node) lstNm
											.item(0)).getNodeValue();
								}
							}
						}
					}
				} catch (Exception e) {
				}
				try {
					NodeList nodeLst1 = doc
							.getElementsByTagName("PaymentDetls");
					buttonlength = nodeLst1.getLength();
					payDetails = new String[payDetailFields.length];
					// payDetails is a single row, so if several PaymentDetls elements exist, the
					// values of the last one win.
					for (int s = 0; s < nodeLst1.getLength(); s++) {
						Node fstNode1 = nodeLst1.item(s);
						if (fstNode1.getNodeType() == Node.ELEMENT_NODE) {
							Element fstElmnt1 = (Element) fstNode1;
							for (int i = 0; i < payDetailFields.length; i++) {
								NodeList lstNmElmntLst = fstElmnt1
										.getElementsByTagName(payDetailFields[i]);
								Element lstNmElmnt = (Element) lstNmElmntLst
										.item(0);
								NodeList lstNm = lstNmElmnt.getChildNodes();
								int len = lstNm.getLength();
								if (len > 0) {
									payDetails[i] = ((Node) lstNm.item(0))
											.getNodeValue();
								}
							}
						}
					}
				} catch (Exception e) {
				}
				try {
					NodeList nodeLst1 = doc.getElementsByTagName("CCDetls");
					buttonlength = nodeLst1.getLength();
					accHolder = new String[ccFields.length];
					for (int s = 0; s < nodeLst1.getLength(); s++) {
						Node fstNode1 = nodeLst1.item(s);
						if (fstNode1.getNodeType() == Node.ELEMENT_NODE) {
							Element fstElmnt1 = (Element) fstNode1;
							for (int i = 0; i < ccFields.length; i++) {
								NodeList lstNmElmntLst = fstElmnt1
										.getElementsByTagName(ccFields[i]);
								Element lstNmElmnt = (Element) lstNmElmntLst
										.item(0);
								NodeList lstNm = lstNmElmnt.getChildNodes();
								int len = lstNm.getLength();
								if (len > 0) {
									accHolder[i] = ((Node) lstNm.item(0))
											.getNodeValue();
								}
							}
						}
					}
				} catch (Exception e) {
				}
				// Total charge is ConvFee plus TotalAmount with thousands commas removed. For
				// example, "1.50" and "1,200.00" give 1201.5, which is then passed through the
				// shared formatter; TotalPaymentAmount is not used here.
				conf.setText("$" + payDetails[0]);
				double cal = Double.parseDouble(payDetails[0].replace(",", ""));
				double cal1 = Double
						.parseDouble(payDetails[1].replace(",", ""));
				cal1 = cal1 + cal;
				totcharge.setText("$" + formatter.format(cal1));
				cardnamea.setText(accHolder[1]);
				String cardNo = accHolder[0];
				// Show only the last four digits of an unmasked card number
				if (!cardNo.contains("*")) {
					int clength = cardNo.length();
					int slength = clength - 4;
					cardNo = cardNo.substring(slength, clength);
					cardnumb.setText("**********" + cardNo);
				} else {
					cardnumb.setText(accHolder[0]);
				}
				// The fee label and value are hidden when the fee is zero or negative. This parse
				// does not strip commas, so a fee with a comma throws and ends the remaining fills
				// through the outer catch.
				if (Double.parseDouble(payDetails[0]) <= 0) {
					confText.setVisibility(View.GONE);
					conf.setVisibility(View.GONE);
				} else {
					confText.setVisibility(View.VISIBLE);
					conf.setVisibility(View.VISIBLE);
					conf.setText("$" + payDetails[0]);
				}
			} catch (Exception e) {
			}
		} else if (ECpay != null) {
			accname.setText("E-Check Payment");
			cardnumb1.setVisibility(View.GONE);
			cardnamea1.setVisibility(View.GONE);
			cardnumb.setVisibility(View.GONE);
			cardnamea.setVisibility(View.GONE);
			int[] dims = new int[2];
			String[] accListFields = { "MbrSep", "PaymentAmt" };
			String[] payDetailFields = { "ConvFee", "TotalAmount",
					"TotalPaymentAmount" };
			String[] ecFields = { "FirstName", "LastName", "CompanyName",
					"BankAcctNum" };
			// Same three-section parse as the card branch, reading ECDetls with four fields
			// instead of CCDetls.
			try {
				DocumentBuilderFactory dbf = DocumentBuilderFactory
						.newInstance();
				DocumentBuilder db = dbf.newDocumentBuilder();
				InputSource inputSource = new InputSource();
				inputSource.setCharacterStream(new StringReader(ECpay));
				Document doc = db.parse(inputSource);
				doc.getDocumentElement().normalize();
				try {
					NodeList nodeLst1 = doc.getElementsByTagName("Account");
					buttonlength = nodeLst1.getLength();
					dims[0] = buttonlength;
					dims[1] = accListFields.length;
					accListDetails = (String[][]) Array.newInstance(String.class, dims);
					for (int s = 0; s < nodeLst1.getLength(); s++) {
						Node fstNode1 = nodeLst1.item(s);
						if (fstNode1.getNodeType() == Node.ELEMENT_NODE) {
							Element fstElmnt1 = (Element) fstNode1;
							for (int i = 0; i < accListFields.length; i++) {
								NodeList lstNmElmntLst = fstElmnt1
										.getElementsByTagName(accListFields[i]);
								Element lstNmElmnt = (Element) lstNmElmntLst
										.item(0);
								NodeList lstNm = lstNmElmnt.getChildNodes();
								int len = lstNm.getLength();
								if (len > 0) {
									accListDetails[s][i] = ((Node) lstNm
											.item(0)).getNodeValue();
								}
							}
						}
					}
				} catch (Exception e) {
				}
				try {
					NodeList nodeLst1 = doc
							.getElementsByTagName("PaymentDetls");
					buttonlength = nodeLst1.getLength();
					payDetails = new String[payDetailFields.length];
					for (int s = 0; s < nodeLst1.getLength(); s++) {
						Node fstNode1 = nodeLst1.item(s);
						if (fstNode1.getNodeType() == Node.ELEMENT_NODE) {
							Element fstElmnt1 = (Element) fstNode1;
							for (int i = 0; i < payDetailFields.length; i++) {
								NodeList lstNmElmntLst = fstElmnt1
										.getElementsByTagName(payDetailFields[i]);
								Element lstNmElmnt = (Element) lstNmElmntLst
										.item(0);
								NodeList lstNm = lstNmElmnt.getChildNodes();
								int len = lstNm.getLength();
								if (len > 0) {
									payDetails[i] = ((Node) lstNm.item(0))
											.getNodeValue();
								}
							}
						}
					}
				} catch (Exception e) {
				}
				try {
					NodeList nodeLst1 = doc.getElementsByTagName("ECDetls");
					buttonlength = nodeLst1.getLength();
					accHolder = new String[ecFields.length];
					for (int s = 0; s < nodeLst1.getLength(); s++) {
						Node fstNode1 = nodeLst1.item(s);
						if (fstNode1.getNodeType() == Node.ELEMENT_NODE) {
							Element fstElmnt1 = (Element) fstNode1;
							for (int i = 0; i < ecFields.length; i++) {
								NodeList lstNmElmntLst = fstElmnt1
										.getElementsByTagName(ecFields[i]);
								Element lstNmElmnt = (Element) lstNmElmntLst
										.item(0);
								NodeList lstNm = lstNmElmnt.getChildNodes();
								int len = lstNm.getLength();
								if (len > 0) {
									accHolder[i] = ((Node) lstNm.item(0))
											.getNodeValue();
								}
							}
						}
					}
				} catch (Exception e) {
				}
				conf.setText("$" + payDetails[0]);
				double cal = Double.parseDouble(payDetails[0].replace(",", ""));
				double cal1 = Double
						.parseDouble(payDetails[1].replace(",", ""));
				cal1 = cal1 + cal;
				totcharge.setText("$" + formatter.format(cal1));
				// The account holder shown is CompanyName when present, otherwise FirstName and
				// LastName joined with a space.
				if (accHolder[2] == null) {
					bankname1.setText(accHolder[0] + " " + accHolder[1]);
				} else {
					bankname1.setText(accHolder[2]);
				}

				String cardNumb = accHolder[3];
				// An unmasked bank account number longer than four digits shows its last four
				// after ten asterisks, so "123456789" becomes "**********6789". Four digits or
				// fewer are shown whole after the asterisks, and an already masked value is shown
				// unchanged.
				if (!cardNumb.contains("*")) {
					int clength = cardNumb.length();
					int slength = clength - 4;
					if (clength <= 4) {
						bankacc1.setText("**********" + cardNumb);
					} else {
						cardNumb = cardNumb.substring(slength, clength);
						bankacc1.setText("**********" + cardNumb);
					}
				} else {
					bankacc1.setText(cardNumb);
				}
				if (Double.parseDouble(payDetails[0]) <= 0) {
					confText.setVisibility(View.GONE);
					conf.setVisibility(View.GONE);
				} else {
					confText.setVisibility(View.VISIBLE);
					conf.setVisibility(View.VISIBLE);
					conf.setText("$" + payDetails[0]);
				}
			} catch (Exception e) {
			}
		}
		TextView text1 = (TextView) findViewById(R.id.accno);
		TextView text2 = (TextView) findViewById(R.id.accpayamt);

		// With one account, its number and formatted payment amount are shown and the multiple
		// button is hidden. With several, the number row is hidden, the amount shows TotalAmount,
		// and the multiple button opens the per-account popup.
		if (accListDetails.length == 1) {
			text1.setText(accListDetails[0][0]);
			text2.setText("$"
					+ formatter.format(Double.parseDouble(accListDetails[0][1]
							.replace(",", ""))));
			multiple.setVisibility(View.GONE);

		} else {
			text1.setVisibility(View.GONE);
			text2.setText("$"
					+ formatter.format(Double.parseDouble(payDetails[1]
							.replace(",", ""))));

		}
		// If saved locations exist, they become Account.locationDetails and callGetLocation keeps
		// its current value; without them callGetLocation is set to true.
		app_Preferences = PreferenceManager.getDefaultSharedPreferences(this);
		setLocations = app_Preferences.getString("prefLocations", null);
		if (setLocations != null) {
			Account.locationDetails = setLocations;
			if (Account.callGetLocation) {
				Account.callGetLocation = true;
			} else {
				Account.callGetLocation = false;
			}
		} else {
			Account.callGetLocation = true;
		}
		try {
			ScrollView sView = (ScrollView) findViewById(R.id.pts_scrollView);
			sView.setVerticalScrollBarEnabled(false);
			sView.setHorizontalScrollBarEnabled(false);
			HorizontalScrollView hsView = (HorizontalScrollView) findViewById(R.id.pts_hscrollView);
			hsView.setVerticalScrollBarEnabled(false);
			hsView.setHorizontalScrollBarEnabled(false);
			accbutton = (Button) findViewById(R.id.accbutton);
			billbutton = (Button) findViewById(R.id.billbutton);
			paybutton = (Button) findViewById(R.id.paybutton);
			payhisbutton = (Button) findViewById(R.id.payhisbutton);
			usagebutton = (Button) findViewById(R.id.usagebutton);
			outagebutton = (Button) findViewById(R.id.outagebutton);
			alertsbutton = (Button) findViewById(R.id.alertsbutton);

			meterRead = (Button) findViewById(R.id.MeterReading);
			estimateBill = (Button) findViewById(R.id.estimatBill);
			accountProfile = (Button) findViewById(R.id.acctPrfl);
			eNotifications = (Button) findViewById(R.id.eNotifications);
			autoPay = (Button) findViewById(R.id.autoPay);

			levelizedbilling = (Button) findViewById(R.id.levelizedBilling);

			accbutton.setBackgroundResource(R.drawable.aa);
			paybutton.setBackgroundResource(R.drawable.c);
			try {
				// Account.accountname[pos] follows the accountFields order used in doInBackground,
				// so column 2 is Acctstatus and column 13 is ACCTSTATUS1. Outage is hidden when
				// the setting contains "0" or when the status marks an inactive, new or previous
				// account.
				if (Account.AppSettings[0][3].contains("0")) {
					outagebutton.setVisibility(View.GONE);
				} else {
					if (Account.accountname[pos][2].contains("INACTIVE")
							|| Account.accountname[pos][2]
									.contains("NEW APPLICANT")
							|| Account.accountname[pos][2]
									.contains("PREVIOUS ACCOUNT")) {
						outagebutton.setVisibility(View.GONE);
					}
				}
				if (Account.AppSettings[0][4].contains("0")) {
					usagebutton.setVisibility(View.GONE);
				}
				// Meter reading and estimate buttons appear only when INT_COOPPARM_19 is non-zero
				// and ACCTSTATUS1, trimmed and lowercased, starts with "a".
				if (Account.INT_COOPPARM_19 != 0
						&& Account.accountname[pos][13].trim().toLowerCase()
								.startsWith("a")) {
					meterRead.setVisibility(View.VISIBLE);
					estimateBill.setVisibility(View.VISIBLE);
				} else {
					meterRead.setVisibility(View.GONE);
					estimateBill.setVisibility(View.GONE);
				}
				// Together these hide alerts when the trimmed, uppercased status equals PREVIOUS
				// ACCOUNT or when the status contains INACTIVE.
				if (Account.accountname[pos][2].trim().toUpperCase().equals(
						"INACTIVE")
						|| Account.accountname[pos][2].trim().toUpperCase()
								.equals("PREVIOUS ACCOUNT")) {
					alertsbutton.setVisibility(View.GONE);
				} else if (Account.accountname[pos][2].contains("INACTIVE")) {
					alertsbutton.setVisibility(View.GONE);
				}
				// E-notifications stay visible only when the flag is 1, at least one of the two
				// parameters is "E", at least one of the two e-parms is 1, and each pairing holds.
				// For example, SECONDPARM_105 "E", SECONDPARM_108 blank, EDelinquentParm 1 and
				// EBillParm 0 pass the outer test but fail the second pairing, so the button is
				// hidden.
				if (Account.ENotificationFlag == 1
						&& ((Account.SECONDPARM_105.trim().equals("E")
								|| Account.SECONDPARM_108.trim().equals("E")) && (Account.EBillParm == 1 || Account.EDelinquentParm == 1))) {
					if (!((Account.SECONDPARM_105.trim().equals("E") || Account.EDelinquentParm == 1)
							&& (Account.SECONDPARM_108.trim().equals("E") || Account.EBillParm == 1))) {
						eNotifications.setVisibility(View.GONE);
					}
				} else {
					eNotifications.setVisibility(View.GONE);
				}
				if (Account.AutoPayFlag == 0) {
					autoPay.setVisibility(View.GONE);
				}
				if (Account.levelBlngParm == 0 && Account.budgetBlngParm == 0) {
					levelizedbilling.setVisibility(View.GONE);
				}
			} catch (Exception e) {

			}
			// The device identifier travels to NavigationListener through intntValues under
			// hrdwrId.
			String deviceId = Settings.System.getString(getContentResolver(),
					android.provider.Settings.Secure.ANDROID_ID);
			intntValues.put("hrdwrId", deviceId);
			// One NavigationListener instance serves the six secondary buttons and receives the
			// same intntValues map.
			NavigationListener NavBarListener = new NavigationListener(this,
					intntValues);
			meterRead.setOnClickListener(NavBarListener);
			estimateBill.setOnClickListener(NavBarListener);
			accountProfile.setOnClickListener(NavBarListener);
			eNotifications.setOnClickListener(NavBarListener);
			autoPay.setOnClickListener(NavBarListener);
			levelizedbilling.setOnClickListener(NavBarListener);


			// Each tab click resets all tab images, marks its own tab, sets its target flag and
			// starts a new task, since an AsyncTask instance can execute only once.
			billbutton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					getImageChange();
					billbutton.setBackgroundResource(R.drawable.b);
					bill = true;
					new taskDoSomething().execute((long) 0);

				}
			});
			accbutton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					getImageChange();
					accbutton.setBackgroundResource(R.drawable.a);
					acc = true;
					new taskDoSomething().execute((long) 0);
				}
			});

			payhisbutton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					getImageChange();
					payhisbutton.setBackgroundResource(R.drawable.d);
					payhis = true;
					new taskDoSomething().execute((long) 0);
				}
			});
			usagebutton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					getImageChange();
					usagebutton.setBackgroundResource(R.drawable.e);
					usage = true;
					new taskDoSomething().execute((long) 0);
				}
			});
			outagebutton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					getImageChange();
					outagebutton.setBackgroundResource(R.drawable.f);
					outage = true;
					new taskDoSomething().execute((long) 0);
				}
			});
			alertsbutton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					getImageChange();
					alertsbutton.setBackgroundResource(R.drawable.g);
					alt = true;
					new taskDoSomething().execute((long) 0);
				}
			});
			ImageView view = (ImageView) findViewById(R.id.image);
			Button home = (Button) findViewById(R.id.home);
			Button returnpage = (Button) findViewById(R.id.submit);
			Button signout = (Button) findViewById(R.id.signout);

			// Opens a popup listing each account and amount through MyCustomAdapter; Btn1 only
			// dismisses it.
			multiple.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View v) {
					myDialog = new Dialog(PaymentReceipt.this);
					myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					myDialog.setContentView(R.layout.paypopup);
					myListView = (ListView) myDialog
							.findViewById(R.id.accountinfoview);
					myListView.setAdapter(new MyCustomAdapter());
					myListView.setCacheColorHint(0);
					Button button = (Button) myDialog.findViewById(R.id.Btn1);
					button.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							myDialog.dismiss();
						}
					});
					myDialog.show();
				}

			});

			// Takes the same path as the account tab but leaves the tab images unchanged.
			returnpage.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View v) {
					acc = true;
					new taskDoSomething().execute((long) 0);
				}
			});

			// Goes straight to Splash without running the authentication task.
			signout.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i;
					i = new Intent(PaymentReceipt.this, Splash.class);
					startActivity(i);
				}
			});
			// The exit flag makes the task open the account list screen.
			home.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View v) {
					exit = true;
					new taskDoSomething().execute((long) 0);
				}
			});
		} catch (Exception e) {
			// A failure while wiring the views shows its message in a short toast; listeners not
			// yet set stay unset.
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Left empty, so the back key does nothing on this screen.
	 */
	@Override
	public void onBackPressed() {
	}

	/**
	 * Puts every tab back on its unselected image; callers then set the selected image on the
	 * clicked tab.
	 */
	protected void getImageChange() {
		accbutton.setBackgroundResource(R.drawable.aa);
		billbutton.setBackgroundResource(R.drawable.ab);
		paybutton.setBackgroundResource(R.drawable.ac);
		payhisbutton.setBackgroundResource(R.drawable.ad);
		usagebutton.setBackgroundResource(R.drawable.ae);
		outagebutton.setBackgroundResource(R.drawable.af);
		alertsbutton.setBackgroundResource(R.drawable.ag);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		if (Account.osVersion < 3.0) {
			inflater.inflate(R.menu.menu, menu);
			MenuBgrdColor mnBgr = new MenuBgrdColor();
			mnBgr.setMenuBackground(this);
		} else {
			inflater.inflate(R.menu.menu_large, menu);
		}
		return true;
	}

	/**
	 * Hides menu items 0 through 8, so both menu resources must define at least nine items.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.getItem(6).setVisible(false);
		menu.getItem(5).setVisible(false);
		menu.getItem(3).setVisible(false);
		menu.getItem(4).setVisible(false);
		menu.getItem(2).setVisible(false);
		menu.getItem(1).setVisible(false);
		menu.getItem(0).setVisible(false);
		menu.getItem(7).setVisible(false);
		menu.getItem(8).setVisible(false);
		return true;
	}

	/**
	 * Backs the popup list with one row per accListDetails row; getItem returns null, so rows are
	 * addressed by position only.
	 */
	class MyCustomAdapter extends BaseAdapter {
		public int getCount() {
			return accListDetails.length;
		}

		public String getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Inflates a new row for every call without reusing convertView. Amounts are shown raw
		 * with a "$" prefix, so "1,200.00" appears as "$1,200.00" without the formatter.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = getLayoutInflater().inflate(R.layout.payacclist, parent,
					false);
			TextView text1 = (TextView) row.findViewById(R.id.accountno);
			TextView text2 = (TextView) row.findViewById(R.id.payamount);

			text1.setText(accListDetails[position][0]);
			text2.setText("$" + accListDetails[position][1]);

			return row;
		}
	}

	private class taskDoSomething extends AsyncTask<Long, Integer, Integer> {
		/**
		 * flag, flag1, flag2 and billerr each pick a message in alertmessage; flagLogin routes
		 * onPostExecute to alertMessageOut instead.
		 */
		boolean flag = false, flag1 = false, flag2 = false, flagLogin = false,
				billerr = false;
		String err, strRes;
		/**
		 * Built when the task is constructed, which happens in click handlers on the UI thread.
		 */
		private ProgressDialog dialog = new ProgressDialog(PaymentReceipt.this);
		Intent i;
		/**
		 * Becomes true only when at least one account field in the response had a text value.
		 */
		boolean continueProcess=false;
		/**
		 * The first set flag in the order acc, bill, payhis, usage, outage, exit, alt, loc, info
		 * picks the dialog title and the intent later used by onPostExecute.
		 */
		@Override
		protected void onPreExecute() {
			if (acc) {
				dialog.setTitle("Account Info");
				i = new Intent(PaymentReceipt.this, AccountInfo.class);
			} else if (bill) {
				dialog.setTitle("Bills");
				i = new Intent(PaymentReceipt.this, ViewMyBill.class);
			} else if (payhis) {
				dialog.setTitle("Payment History");
				i = new Intent(PaymentReceipt.this, PaymentHistory.class);
			} else if (usage) {
				dialog.setTitle("Usage Graphs");
				i = new Intent(PaymentReceipt.this, UsageGraphs.class);
			} else if (outage) {
				dialog.setTitle("Outage");
				i = new Intent(PaymentReceipt.this, ReportOutage.class);
			} else if (exit) {
				dialog.setTitle("Accounts");
				i = new Intent(PaymentReceipt.this, AccList.class);
			} else if (alt) {
				dialog.setTitle("Alerts");
				i = new Intent(PaymentReceipt.this, MyAlert.class);
			} else if (loc) {
				dialog.setTitle("Locations");
				i = new Intent(PaymentReceipt.this, MenuLocations.class);
			} else if (info) {
				dialog.setTitle("Information");
				i = new Intent(PaymentReceipt.this, MenuInformation.class);
			}
			dialog.setMessage("Please wait...");
			dialog.show();
		}

		/**
		 * Authenticates again with the stored member number, decrypted password, notify id and OS
		 * release, then classifies the response by substring checks. The result is always 0; the
		 * outcome is left in strRes, err, flagLogin, version, errHandling, continueProcess and the
		 * shared Account fields.
		 */
		@Override
		protected Integer doInBackground(Long... params) {
			try {
				Account.authSrvxExctd = false;
				ServiceConnection client = new ServiceConnection(
						Account.Host, "AuthenticateNew",
						"http://tempuri.org/AuthenticateNew");
				// A failure while building or sending the request sets errHandling, which skips
				// the response handling below.
				try {
					client.AddParam("MemberNumber",
							Account.Soapmembernumber);
					client.AddParam("Password",
							CryptingUtil.decrypt(Account.password));
					client.AddParam("notifyid",
							Account.registrationID);
					client.AddParam("osversion",
							Build.VERSION.RELEASE);
					client.Execute();
				} catch (Exception e) {
					errHandling = true;
					errMessage = "Communication failure with Server. Please try later.";
				}
				// errHandling is a field of the activity, not of the task, and is cleared only
				// when alertmessage shows it.
				if (!errHandling) {
					if (!client.getErrorStatus()) {
						strRes = client.getResponse();
						// Any response that passes these three checks and lacks isAuthenticated
						// false is parsed as account data. The later else-if branches run only for
						// responses that do contain isAuthenticated false.
						if(strRes.contains("<data><error>Version Incompatibility</error></data>")){
							version=true;
						}else if(strRes.contains("<data><edit><message>Communication Failure with server!</message></edit></data>")){
							err="Communication Failure with server!";
							flagLogin=true;
						}
						else if(strRes.contains("<error>SOAP Header is blank</error>")){
							err="SOAP Header is blank";
							flagLogin=true;
						}
						else if ((!strRes
								.contains("<isAuthenticated>false</isAuthenticated>"))) {
							// This field order fixes the column indexes that other code reads from
							// Account.accountname, such as 2 for Acctstatus, 4 for balance and 13
							// for ACCTSTATUS1.
							int[] nameDims = new int[2];
							int[] listDims = new int[2];
							String[] accountFields = { "mbrsep", "name",
									"Acctstatus", "duedate", "balance", "svcaddr",
									"shareamt", "meter", "Outage", "location",
									"AMRID", "checkcode", "SecondaryAccount",
									"ACCTSTATUS1", "EmailAddr", "PPMAmtPaid",
									"PPMPaymentLabel", "SEDCPPM" };
							String rootTag = "data";
							String member = "mbrnbr";
							String listItems = "listitem";
							try {
								// The raw response is stored before parsing, so it is kept even
								// when parsing fails.
								Account.accountsData = strRes;

								DocumentBuilderFactory dbf = DocumentBuilderFactory
										.newInstance();
								DocumentBuilder db = dbf.newDocumentBuilder();
								InputSource inputSource = new InputSource();
								inputSource
										.setCharacterStream(new StringReader(
												strRes));
								Document doc = db.parse(inputSource);
								doc.getDocumentElement().normalize();
								NodeList nodeLst = doc
										.getElementsByTagName(rootTag);
								// The member number is the text of the first mbrnbr element under
								// the first data element.
								Node fstNode = nodeLst.item(0);
								Element fstElmnt = (Element) fstNode;
								NodeList lstNmElmntLst1 = fstElmnt
										.getElementsByTagName(member);
								Element lstNmElmnt1 = (Element) lstNmElmntLst1
										.item(0);
								NodeList lstNm1 = lstNmElmnt1
										.getChildNodes();
								Account.membernumber = ((Node) lstNm1
										.item(0)).getNodeValue();

								NodeList nodeLst1 = doc
										.getElementsByTagName(listItems);
								buttonlength = nodeLst1.getLength();
								listDims[0] = buttonlength;
								listDims[1] = accountFields.length;
								// Account.accountname is replaced with a fresh table of listitem
								// count by 18 columns, so screens reading it afterwards see the
								// refreshed data.
								String[][] accountname = (String[][]) Array.newInstance(String.class, listDims);
								nameDims[0] = buttonlength;
								nameDims[1] = accountFields.length;
								Account.accountname = (String[][]) Array.newInstance(String.class, nameDims);
								for (int s = 0; s < nodeLst1
										.getLength(); s++) {

									Node fstNode1 = nodeLst1
											.item(s);

									if (fstNode1.getNodeType() == Node.ELEMENT_NODE) {

										Element fstElmnt1 = (Element) fstNode1;

										for (int i = 0; i < accountFields.length; i++) {
											// A field whose tag is missing throws inside this try
											// and is stored as an empty string. A present tag with
											// no text stays null in the shared table.
											try {
												NodeList lstNmElmntLst = fstElmnt1
														.getElementsByTagName(accountFields[i]);
												Element lstNmElmnt = (Element) lstNmElmntLst
														.item(0);
												NodeList lstNm = lstNmElmnt
														.getChildNodes();

												int len = lstNm
														.getLength();
												if (len > 0) {
													accountname[s][i] = ((Node) lstNm
															.item(0))
															.getNodeValue();

													Account.accountname[s][i] = accountname[s][i];
													continueProcess=true;
												}
											} catch (Exception e) {
												Account.accountname[s][i] = "";
											}
										}
									}
									// A balance of ".00" or null is normalised to "0.00" before
									// the prepaid sign handling below reads it.
									try {
										if (Account.accountname[s][4]
												.trim().equals(".00")) {
											Account.accountname[s][4] = "0.00";
										} else if (Account.accountname[s][4] == null) {
											Account.accountname[s][4] = "0.00";
										}
									} catch (NullPointerException npe) {
										Account.accountname[s][4] = "0.00";
									}

									// Prepaid (PPM) accounts get the sign of a non-zero balance flipped
									try {

										// For example, a PPM status with balance "1,234.50"
										// becomes "-1,234.50", and "-20.00" becomes "20.00"; zero
										// balances are left as they are.
										if ((Account.accountname[s][2]
														.contains("PPM"))
												&& Account.accountname[s][4] != null
												&& !Account.accountname[s][4]
														.trim().equals(
																".00")
												&& !Account.accountname[s][4]
														.trim().equals(
																"0.00")
												&& Double.parseDouble(Account.accountname[s][4]
														.trim()
														.replace(
																",",
																"").replace("-",
																"")) != 0) {
											if (Double
													.parseDouble(Account.accountname[s][4]
															.replace(
																	",",
																	"")) < 0) {

												Account.accountname[s][4] = Account.accountname[s][4]
														.replace("-",
																"");

											} else {
												Account.accountname[s][4] = "-"
														+ Account.accountname[s][4];
											}
										}
									} catch (NullPointerException npe) {

									}
								}
							} catch (Exception e) {
								// Any parse failure is reported like a login failure, through
								// alertMessageOut.
								flagLogin=true;
							}
						} else if (strRes
								.contains("Server encountered an internal error")) {
							err = "Server encountered an internal error!";
							flagLogin=true;
						} else if (strRes
								.contains("Communication Failure with server")) {
							err = "Communication Failure with server!";
							flagLogin=true;
						} else if (strRes
								.contains("<![CDATA[Invalid Account Number and/or Password.]]>")) {
							err = "Invalid Account Number or/and Password.";
							flagLogin=true;
						} else if (strRes
								.contains("No connection could be made because")) {
							err = "There is an exception in running transaction on remote server! We are sorry for the inconvenience";
							flagLogin=true;
						} else if (strRes
								.contains("<isAuthenticated>false</isAuthenticated>")) {
							err="Authentication Failed";
							flagLogin=true;
						} else {
							// A response matching none of the known texts is kept whole as the
							// error text.
							err = strRes;
							flagLogin=true;
						}
					}
				}
			} catch (Exception e) {
				errHandling = true;
				errMessage = "Communication failure with Server. Please try later.";
			}
			return 0;
		}
		/**
		 * Messages are applied in order, so when several flags are set, the last one wins. Only
		 * errHandling is cleared here, so the other flags keep their values for later calls in the
		 * same onPostExecute.
		 */
		private void alertmessage() {
			AlertDialog.Builder alertbox = new AlertDialog.Builder(
					PaymentReceipt.this);
			alertbox.setCancelable(false);
			if (errHandling) {
				alertbox.setMessage(errMessage);
				errHandling = false;
			}
			if (flag) {
				alertbox.setMessage("No Billing Inquiry Information available for this account.");
			}
			if(billerr){
				alertbox.setMessage("This feature is currently unavailable due to system maintenance. Please try again later.");
			}
			if (flag1) {
				alertbox.setMessage("No records exist for the account.");
			}
			if (flag2) {
				alertbox.setMessage("Communication Failure with server!");
			}
			alertbox.setNeutralButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(android.content.DialogInterface arg0,
								int arg1) {
						}
					});
			alertbox.show();
		}
		/**
		 * Used for login and parse failures; pressing OK returns the user to Splash.
		 */
		private void alertMessageOut(){
			AlertDialog.Builder alertbox = new AlertDialog.Builder(
					PaymentReceipt.this);
			alertbox.setCancelable(false);
			alertbox.setMessage("Communication Failure with server! Please try later.");
			alertbox.setNeutralButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(android.content.DialogInterface arg0,
								int arg1) {
							Intent ii = new Intent(PaymentReceipt.this,Splash.class);
							startActivity(ii);
						}
					});
			alertbox.show();
		}
		/**
		 * Runs on the UI thread after doInBackground. It either navigates or shows one of the
		 * alert paths, then clears the target flags.
		 */
		@Override
		protected void onPostExecute(Integer result) {
			// A network failure reported by ServiceConnection takes priority and skips navigation.
			// The target flags are cleared here too, so the next click picks its own target.
			if (ServiceConnection.ntwrkFlr) {
				bill = acc = payhis = usage = outage = alt = exit = loc = info = false;
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				AlertBoxes alerts = new AlertBoxes();
				alerts.ntwrkFlrAlert(PaymentReceipt.this);
			} else {
				if(!flagLogin){
				  // The fresh authentication response replaces accL and is passed on as
				  // AccountList.
				  accL = strRes;
				// When no account field was parsed, flagLogin is set and the user gets the
				// communication-failure alert that leads back to Splash.
				if (continueProcess) {
					if (bill) {
						// OnProgrsBakgrndProcess reads its static button field to pick the work,
						// so that field must be set before execute.
						OnProgrsBakgrndProcess.button = "bills";
						new OnProgrsBakgrndProcess(PaymentReceipt.this,
								intntValues).execute((long) 0);
					} else if (alt) {
						i.putExtra("AccountList", accL);
						i.putExtra("mbrsep", mbrsep);
						i.putExtra("AccountNo", accno);
						i.putExtra("position", pos);
						startActivity(i);
					} else if (outage) {
						try {
							i.putExtra("AccountList", accL);
							i.putExtra("mbrsep", mbrsep);
							i.putExtra("AccountNo", accno);
							i.putExtra("position", pos);
							startActivity(i);

						} catch (Exception e) {
							// flag2 makes the later check below show the communication failure
							// message.
							flag2 = true;

						}
					} else if (loc || info) {
						// The locations and information hand-offs need setLocations and
						// app_Preferences in the shared map before the process starts.
						intntValues.put("setLocations", setLocations);
						intntValues.put("app_Preferences", app_Preferences);
						if (loc) {
							OnProgrsBakgrndProcess.button = "loc";
						}
						if (info) {
							OnProgrsBakgrndProcess.button = "info";
						}
						new OnProgrsBakgrndProcess(PaymentReceipt.this,
								intntValues).execute((long) 0);
					} else if (acc) {
						try {
							i.putExtra("AccountList", accL);
							i.putExtra("mbrsep", mbrsep);
							i.putExtra("AccountNo", accno);
							i.putExtra("position", pos);
							startActivity(i);

						} catch (Exception e) {

						}
					} else if (payhis) {
						OnProgrsBakgrndProcess.button = "payHistory";
						new OnProgrsBakgrndProcess(PaymentReceipt.this,
								intntValues).execute((long)0);
					} else if (exit) {
						// The account list gets only AccountList and AccountNo, not mbrsep or
						// position.
						i.putExtra("AccountList", accL);
						i.putExtra("AccountNo", accno);
						startActivity(i);
					} else {
						i.putExtra("AccountList", accL);
						i.putExtra("mbrsep", mbrsep);
						i.putExtra("AccountNo", accno);
						i.putExtra("position", pos);
						startActivity(i);
					}
				}else{
					flagLogin=true;
				}
			}
				// Every target flag is cleared after the navigation attempt, so the next click
				// starts from a clean state.
				bill = false;
				acc = false;
				payhis = false;
				usage = false;
				outage = false;
				alt = false;
				exit = false;
				loc = false;
				info = false;
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				// A login or parse failure takes priority, and none of the other alerts are shown
				// in that case.
				if(flagLogin){
					flagLogin=false;
					alertMessageOut();
				}else{
				// Each alertmessage call shows its own dialog, so several set flags produce
				// several dialogs.
				if (errHandling) {
					alertmessage();
				}
				if (flag) {
					alertmessage();
				}
				if (flag1) {
					alertmessage();
				}
				if(billerr){
					alertmessage();
				}
				if (flag2) {
					alertmessage();
				}
				// The version flag is never cleared here, so later runs of the task show this
				// alert again.
				if(version){
					alBoxes.alertMessage2(PaymentReceipt.this);
				}			
				}
			}
		}
	}
	
}
