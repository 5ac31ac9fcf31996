/*
 * Shows the confirmation screen after a payment, and also hosts a side menu that leads to the
 * app's other account screens. onCreate reads the payment result from the launching Intent, parses
 * the credit-card or e-check XML into three arrays, and fills the receipt views. Display width and
 * height pick the landscape layout (menu always open) or the portrait layout (menu behind a
 * toggle). Most menu buttons set one boolean flag field and start taskDoSomething, which
 * authenticates again in the background, rebuilds Data.Account.accountname, and then uses the flag
 * in onPostExecute to choose the next screen before clearing every flag. checkOptions hides menu
 * entries according to settings in Data.Account and the current account's row at index pos.
 */
package com.telvonex.smartapps.xlarge;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvonex.smartapps.Data;
import com.telvonex.smartapps.R;
import com.telvonex.smartapps.Splash;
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

public class PaymentReceipt_xlarge extends CountTimer {

	/**
	 * Used by onPostExecute to show the version-incompatibility alert when the authentication
	 * response reports it.
	 */
	AlertBoxes alBoxes;
	SharedPreferences app_Preferences;
	/**
	 * accL starts as the "AccountList" extra and is replaced by the latest authentication response
	 * in onPostExecute, which passes it on as "AccountList" to the next screen; mbrsep is the
	 * account shown on the receipt.
	 */
	String accno = null, viewL = null, accL = null, mbrsep = null;
	public String setLocations;
	/**
	 * show is the state of the portrait menu toggle: true means the menu is collapsed and the next
	 * tap on the options button expands it.
	 */
	boolean check = false, show = false;
	String[] listAll = null;
	String account = null, amount = null;
	Intent i;
	Dialog myDialog;
	ListView myListView;
	RadioButton radioButton;
	ProgressDialog dialog;
	RelativeLayout meterRead,estimatBill,accountProfile, eNotifications,autoPay , levelizedbilling ;
	private ImageView imgView;
	Button alertsbutton, accbutton, billbutton, paybutton, payhisbutton,
			usagebutton, outagebutton, optionsbutton;
	/**
	 * Formats the computed totals and the single-account amount; the popup list in MyCustomAdapter
	 * shows raw strings instead.
	 */
	DecimalFormat formatter;
	/**
	 * Navigation flags. A click sets one of them, onPreExecute reads them in the order acc, bill,
	 * payhis, usage, outage, exit, alt, loc, info, and onPostExecute clears them all. errHandling
	 * and errMessage carry a background failure over to alertmessage.
	 */
	boolean info = false, loc = false, bill = false, tSuccess = false,
			acc = false, payhis = false, usage = false, outage = false, alt = false, exit = false, errHandling = false;
	/**
	 * apprno is the "ApprovalNumber" extra that supplies the confirmation number and, when
	 * present, the tracking code.
	 */
	String message, apprno, status, errMessage;
	ScrollView backbackground;
	/**
	 * Payment result XML from the "EC" and "CC" extras. Which one is non-null decides the receipt
	 * layout, and CC is checked first.
	 */
	String ECpay, CCpay;
	/**
	 * pos selects the current account's row in Data.Account.accountname for checkOptions.
	 * buttonlength is overwritten by every parse loop with the count of matched elements.
	 */
	int pos, buttonlength;
	int height;
	Timer mTimerSeconds;
	int width;
	/**
	 * One row per Account element of the payment XML, with column 0 = MbrSep and column 1 =
	 * PaymentAmt.
	 */
	String[][] accListDetails = null;
	String CCProfile, ECheckProfile;
	/**
	 * Index 0 = ConvFee, 1 = TotalAmount, 2 = TotalPaymentAmount, taken from the PaymentDetls
	 * element.
	 */
	String[] payDetails = null;
	/**
	 * For a card payment, index 0 = Number and 1 = Name. For an e-check, 0 = FirstName, 1 =
	 * LastName, 2 = CompanyName and 3 = BankAcctNum.
	 */
	String[] accHolder = null;
	boolean version = false;
	/**
	 * True while the display is taller than wide; visibleOptionTextImage reads it to decide
	 * whether the arrow images are shown.
	 */
	public boolean potrait = false;
	protected Message listener;
	/**
	 * Shared values handed to NavigationListener and OnProgrsBakgrndProcess. It holds accL, accno,
	 * mbrsep, pos and hrdwrId, and gains setLocations and app_Preferences before a locations or
	 * information request.
	 */
	HashMap<String, Object> intntValues;
	
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.confirmation);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		Data.Account.currentActivity = 5;
		// Every extra below stays null when the Intent carries no extras or lacks that key.
		Bundle extras = getIntent().getExtras();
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
		// The "accno" and "mbrsep" keys both receive the mbrsep extra.
		intntValues = new HashMap<String, Object>();
		intntValues.put("accL", accL);
		intntValues.put("accno", mbrsep);
		intntValues.put("mbrsep", mbrsep);
		intntValues.put("pos", pos);
		alBoxes = new AlertBoxes();
		formatter = UtilMethods.getFormatter();
		WindowManager w = getWindowManager();
		Display d = w.getDefaultDisplay();
		width = d.getWidth();
		height = d.getHeight();
		backbackground = (ScrollView) findViewById(R.id.backfillbutton);
		backbackground.setVerticalScrollBarEnabled(false);
		backbackground.setHorizontalScrollBarEnabled(false);
		backbackground.getBackground().setAlpha(230);
		// A positive difference means landscape. For example, 1280 x 800 gives 480, so the menu is
		// shown; 800 x 1280 gives -480, and an equal width and height gives 0, both of which take
		// the portrait path.
		int value = width - height;
		if (value > 0) {
			potrait = false;
			backbackground.setVisibility(View.VISIBLE);
			changeOrientationLayoutLandscape();
		} else {
			potrait = true;
			changeOrientationLayoutPortrait();
			backbackground.setVisibility(View.GONE);
		}
		// Uncaught exceptions on this thread are turned into a "Communication Failure" toast, then
		// passed on to the default handler. The toast runs on a new thread that prepares and runs
		// its own Looper, because Toast needs a Looper on the thread that shows it.
		Thread.currentThread().setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

			public void uncaughtException(Thread thread, Throwable ex) {
				new Thread() {
					public void run() {
						Looper.prepare();
						Toast.makeText(
								PaymentReceipt_xlarge.this,
								"Communication Failure",
								Toast.LENGTH_LONG).show();
						Looper.loop();
					}
				}.start();
			thread.getThreadGroup().uncaughtException(thread, ex);
			}
		});

		TextView accname = (TextView) findViewById(R.id.accountname);
		// When this flag is set, the account name's left margin becomes 222 dp converted to
		// pixels. At density 1.5 that is 333 px.
		if (Data.Account.archosRes) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)accname.getLayoutParams();
			final float scale = this.getResources().getDisplayMetrics().density;
			params.leftMargin =(int) (222 * scale);
			accname.setLayoutParams(params);
		}
		TextView date = (TextView) findViewById(R.id.paydate1);
		// The receipt date is the device's current date when the screen opens, formatted in the
		// default locale. It is not read from the payment response.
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
		// An approval number containing "~" is split into parts. Part 0 is the confirmation number
		// and part 2 is the tracking code, which stays empty when there is no part 2. Without "~",
		// the whole string is shown as the confirmation number.
		if (apprno.contains("~")) {
		// For example, "A~B~C" shows A as the confirmation number and C as the tracking code,
		// while "A~B" shows only A.
		String[] ApprNo = apprno.split("~");
		confno.setText(ApprNo[0]);
		if (ApprNo.length > 2)
			trackcode1.setText(ApprNo[2]);
		}
		else{
			confno.setText(apprno);
		}
		TextView totcharge = (TextView) findViewById(R.id.chargeamt1);
		// The total stays blank unless the payment branch below reaches its total calculation; an
		// exception earlier in that branch leaves it empty.
		totcharge.setText("");
		TextView cardnumb = (TextView) findViewById(R.id.cardno1);
		TextView cardnumb1 = (TextView) findViewById(R.id.cardno);
		TextView cardnamea = (TextView) findViewById(R.id.cardname1);
		TextView cardnamea1 = (TextView) findViewById(R.id.cardname);
		String[] fields = null;
		// A card payment hides the bank-account and tracking-code views. If both CCpay and ECpay
		// are present, only the card XML is used.
		if (CCpay != null) {
			accname.setText("Credit Card Payment");
			bankacc.setVisibility(View.GONE);
			bankname.setVisibility(View.GONE);
			bankacc1.setVisibility(View.GONE);
			bankname1.setVisibility(View.GONE);
			trackcode.setVisibility(View.GONE);
			trackcode1.setVisibility(View.GONE);
			// Dimensions for the reflective 2-D array: the number of Account elements by the two
			// fields, so three Account elements give a 3 x 2 array.
			int[] is1 = new int[2];
			fields = new String[] { "MbrSep", "PaymentAmt" };
			String[] fields1 = { "ConvFee", "TotalAmount",
					"TotalPaymentAmount" };
			String[] holder = { "Number", "Name" };
			// Any exception in parsing or in the display steps ends the whole branch silently, and
			// views already set keep their values.
			try {
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				DocumentBuilder db = dbf.newDocumentBuilder();
				InputSource is = new InputSource();
				is.setCharacterStream(new StringReader(CCpay));
				Document doc = db.parse(is);
				doc.getDocumentElement().normalize();

				// Inside each section, a child tag missing from an element makes item(0) null, so
				// getChildNodes throws. That stops the section at that point and leaves the
				// remaining entries null. A tag present but empty also leaves its entry null,
				// because of the len > 0 check.
				try {
					NodeList nodeLst1 = doc.getElementsByTagName("Account");
					buttonlength = nodeLst1.getLength();
					is1[0] = buttonlength;
					is1[1] = fields.length;
					accListDetails = (String[][]) Array.newInstance(
							String.class, is1);
					for (int s = 0; s < nodeLst1.getLength(); s++) {
						Node fstNode1 = nodeLst1.item(s);
						if (fstNode1.getNodeType() == Node.ELEMENT_NODE) {
							Element fstElmnt1 = (Element) fstNode1;
							for (int i = 0; i < fields.length; i++) {
								NodeList lstNmElmntLst = fstElmnt1
										.getElementsByTagName(fields[i]);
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
				// Every PaymentDetls element writes into the same three slots, so if more than one
				// exists the last one's values remain.
				try {
					NodeList nodeLst1 = doc
							.getElementsByTagName("PaymentDetls");
					buttonlength = nodeLst1.getLength();
					payDetails = new String[fields1.length];
					for (int s = 0; s < nodeLst1.getLength(); s++) {
						Node fstNode1 = nodeLst1.item(s);
						if (fstNode1.getNodeType() == Node.ELEMENT_NODE) {
							Element fstElmnt1 = (Element) fstNode1;
							for (int i = 0; i < fields1.length; i++) {
								NodeList lstNmElmntLst = fstElmnt1
										.getElementsByTagName(fields1[i]);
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
				// As with payment details, a later CCDetls element overwrites the values of an
				// earlier one.
				try {
					NodeList nodeLst1 = doc.getElementsByTagName("CCDetls");
					buttonlength = nodeLst1.getLength();
					accHolder = new String[holder.length];
					for (int s = 0; s < nodeLst1.getLength(); s++) {
						Node fstNode1 = nodeLst1.item(s);
						if (fstNode1.getNodeType() == Node.ELEMENT_NODE) {
							Element fstElmnt1 = (Element) fstNode1;
							for (int i = 0; i < holder.length; i++) {
								NodeList lstNmElmntLst = fstElmnt1
										.getElementsByTagName(holder[i]);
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
				// The fee is shown exactly as received. The total adds ConvFee and TotalAmount
				// after removing commas, so "2.50" and "1,000.00" give 1002.5, which is then
				// passed through formatter. TotalPaymentAmount is parsed but not used here.
				conf.setText("$" + payDetails[0]);
				double cal = Double.parseDouble(payDetails[0].replace(",", ""));
				double cal1 = Double.parseDouble(payDetails[1].replace(",", ""));
				cal1 = cal + cal1;
				totcharge.setText("$" + formatter.format(cal1));
				cardnamea.setText(accHolder[1]);
				String cardNo = accHolder[0];
				// A number that is not already masked keeps only its last four characters behind
				// ten asterisks: "4111111111111111" becomes "**********1111". A value shorter than
				// four characters makes substring throw, which ends the branch.
				if (!cardNo.contains("*")) {
					int clength = cardNo.length();
					int slength = clength - 4;
					cardNo = cardNo.substring(slength, clength);
					String cardMumber = "**********" + cardNo;
					cardnumb.setText(cardMumber);
				} else {
					cardnumb.setText(accHolder[0]);
				}
				// This parse does not strip commas, so a fee such as "1,000.00" throws and ends
				// the branch. A fee of 0 or less, such as "0.00", hides both the fee label and its
				// value.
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
			// An e-check payment hides the four card views. The tracking-code views stay visible
			// for the tracking code split from apprno.
			accname.setText("E-Check Payment");
			cardnumb1.setVisibility(View.GONE);
			cardnamea1.setVisibility(View.GONE);
			cardnumb.setVisibility(View.GONE);
			cardnamea.setVisibility(View.GONE);
			int[] is1 = new int[2];
			fields = new String[] { "MbrSep", "PaymentAmt" };
			String[] fields1 = { "ConvFee", "TotalAmount",
					"TotalPaymentAmount" };
			// Company name takes priority over the personal name on the receipt, and the bank
			// account number is masked like a card number.
			String[] holder = { "FirstName", "LastName", "CompanyName", "BankAcctNum" };
			try {
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				DocumentBuilder db = dbf.newDocumentBuilder();
				InputSource is = new InputSource();
				is.setCharacterStream(new StringReader(ECpay));
				Document doc = db.parse(is);
				doc.getDocumentElement().normalize();

				try {
					NodeList nodeLst1 = doc.getElementsByTagName("Account");
					buttonlength = nodeLst1.getLength();
					is1[0] = buttonlength;
					is1[1] = fields.length;
					accListDetails = (String[][]) Array.newInstance(
							String.class, is1);
					for (int s = 0; s < nodeLst1.getLength(); s++) {
						Node fstNode1 = nodeLst1.item(s);
						if (fstNode1.getNodeType() == Node.ELEMENT_NODE) {
							Element fstElmnt1 = (Element) fstNode1;
							for (int i = 0; i < fields.length; i++) {
								NodeList lstNmElmntLst = fstElmnt1
										.getElementsByTagName(fields[i]);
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
					payDetails = new String[fields1.length];
					for (int s = 0; s < nodeLst1.getLength(); s++) {
						Node fstNode1 = nodeLst1.item(s);
						if (fstNode1.getNodeType() == Node.ELEMENT_NODE) {
							Element fstElmnt1 = (Element) fstNode1;
							for (int i = 0; i < fields1.length; i++) {
								NodeList lstNmElmntLst = fstElmnt1
										.getElementsByTagName(fields1[i]);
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
					accHolder = new String[holder.length];
					for (int s = 0; s < nodeLst1.getLength(); s++) {
						Node fstNode1 = nodeLst1.item(s);
						if (fstNode1.getNodeType() == Node.ELEMENT_NODE) {
							Element fstElmnt1 = (Element) fstNode1;
							for (int i = 0; i < holder.length; i++) {
								NodeList lstNmElmntLst = fstElmnt1
										.getElementsByTagName(holder[i]);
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
				// The same total calculation as the card branch: ConvFee plus TotalAmount, with
				// commas removed.
				conf.setText("$" + payDetails[0]);
				double cal = Double.parseDouble(payDetails[0]
						.replace(",", ""));
				double cal1 = Double.parseDouble(payDetails[1].replace(",", ""));
				cal1 = cal + cal1;
				totcharge.setText("$" + formatter.format(cal1));
				// When the response has no CompanyName text, the holder line is "FirstName
				// LastName"; otherwise only the company name is shown.
				if (accHolder[2] == null) {
					bankname1.setText(accHolder[0] + " " + accHolder[1]);
				} else {
					bankname1.setText(accHolder[2]);
				}
				String cardNumb = accHolder[3];
				// Values of four characters or fewer are shown whole after the asterisks ("123"
				// becomes "**********123"). Longer ones keep their last four ("987654321" becomes
				// "**********4321"). A value that already contains "*" is shown unchanged.
				if (!cardNumb.contains("*")) {
					int clength = cardNumb.length();
					int slength = clength - 4;
					if(clength <= 4){
						String cardMumber = "**********" + cardNumb;
						bankacc1.setText(cardMumber);
					}else{
					cardNumb = cardNumb.substring(slength, clength);
					String cardMumber = "**********" + cardNumb;
					bankacc1.setText(cardMumber);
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
		// With exactly one Account element, its number and formatted amount are shown and the
		// "multiple" button is hidden. With more than one, the account number is hidden,
		// TotalAmount is shown as the amount, and "multiple" stays available to open the
		// per-account popup.
		if (accListDetails.length == 1) {
			text1.setText(accListDetails[0][0]);
			text2.setText("$"
					+ formatter.format(Double
							.parseDouble(accListDetails[0][1].replace(",", ""))));
			multiple.setVisibility(View.GONE);
		} else {
			text1.setVisibility(View.GONE);
			text2.setText("$"
					+ formatter.format(Double.parseDouble(payDetails[1].replace(",", ""))));
		}
		// When a stored "prefLocations" string exists, it is copied to
		// Data.Account.locationDetails and callGetLocation keeps its current value. With nothing
		// stored, callGetLocation is forced to true.
		app_Preferences = PreferenceManager.getDefaultSharedPreferences(this);
		setLocations = app_Preferences.getString("prefLocations", null);
		if (setLocations != null) {
			Data.Account.locationDetails = setLocations;
			if (Data.Account.callGetLocation) {
				Data.Account.callGetLocation = true;
			} else {
				Data.Account.callGetLocation = false;
			}
		} else {
			Data.Account.callGetLocation = true;
		}
		// The button lookups and listener wiring share one try; any exception here shows its
		// message in a short toast and skips the rest of the wiring.
		try {
			optionsbutton = (Button) findViewById(R.id.options);
			accbutton = (Button) findViewById(R.id.accbutton);
			billbutton = (Button) findViewById(R.id.billbutton);
			paybutton = (Button) findViewById(R.id.paybutton);
			payhisbutton = (Button) findViewById(R.id.payhisbutton);
			usagebutton = (Button) findViewById(R.id.usagebutton);
			outagebutton = (Button) findViewById(R.id.outagebutton);
			alertsbutton = (Button) findViewById(R.id.alertsbutton);
			meterRead = (RelativeLayout) findViewById(R.id.MeterReading);
			estimatBill = (RelativeLayout) findViewById(R.id.estimatBill);
			accountProfile = (RelativeLayout) findViewById(R.id.acctPrfl);
			eNotifications = (RelativeLayout) findViewById(R.id.eNotifications);
			autoPay = (RelativeLayout) findViewById(R.id.autoPay);
			levelizedbilling = (RelativeLayout) findViewById(R.id.levelizedBilling);

			// In landscape the menu is always open, so the toggle is disabled. In portrait the
			// toggle is enabled, the icons and labels are cleared, and show = true makes the first
			// tap expand the menu.
			if (width > height) {
				paybutton.setBackgroundResource(R.drawable.button);
				optionsbutton.setEnabled(false);
			} else {
				optionsbutton.setEnabled(true);
				clearOptionTextImage();
				show = true;
			}
			// Portrait hides the menu buttons. For a square display neither strict comparison
			// holds: the toggle is enabled above, but the buttons keep their current visibility
			// here.
			if (width < height) {
				paybutton.setBackgroundResource(R.drawable.button);
				accbutton.setVisibility(View.GONE);
				billbutton.setVisibility(View.GONE);
				paybutton.setVisibility(View.GONE);
				payhisbutton.setVisibility(View.GONE);
				usagebutton.setVisibility(View.GONE);
				outagebutton.setVisibility(View.GONE);
				alertsbutton.setVisibility(View.GONE);
				meterRead.setVisibility(View.GONE);
			} else {
				paybutton.setBackgroundResource(R.drawable.button);
			}
			try {
				checkOptions();
			} catch (Exception e) {
			}

			// Expanding shows every entry and then calls checkOptions, so entries disabled by
			// settings or account status are hidden again. Calling it before the setVisibility
			// calls would let them reappear. Collapsing hides the menu and its backdrop.
			optionsbutton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (show) {
						accbutton.setVisibility(View.VISIBLE);
						billbutton.setVisibility(View.VISIBLE);
						paybutton.setVisibility(View.VISIBLE);
						payhisbutton.setVisibility(View.VISIBLE);
						usagebutton.setVisibility(View.VISIBLE);
						outagebutton.setVisibility(View.VISIBLE);
						alertsbutton.setVisibility(View.VISIBLE);
						meterRead.setVisibility(View.VISIBLE);
						backbackground.setVisibility(View.VISIBLE);
						visibleOptionTextImage();
						checkOptions();
						show = false;
					} else {
						optionsGone();
						clearOptionTextImage();
						backbackground.setVisibility(View.GONE);
						show = true;
					}
				}
			});

			// Each navigation button sets only its own flag and starts a new task; onPostExecute
			// later clears every flag so the next click starts clean.
			billbutton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					bill = true;
					new taskDoSomething().execute(0L);
				}
			});

			accbutton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					acc = true;
					new taskDoSomething().execute(0L);
				}
			});

			payhisbutton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					payhis = true;
					new taskDoSomething().execute(0L);
				}
			});

			usagebutton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					usage = true;
					new taskDoSomething().execute(0L);
				}
			});

			outagebutton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					outage = true;
					new taskDoSomething().execute(0L);
				}
			});

			alertsbutton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					alt = true;
					new taskDoSomething().execute(0L);
				}
			});
			// Reads the device's ANDROID_ID setting by its literal key and stores it under
			// "hrdwrId" for the navigation listener.
			String deviceId = Settings.System.getString(this.getContentResolver(),
					"android_id");
			intntValues.put("hrdwrId", deviceId);
			// One listener instance handles all six option rows; it receives this activity and the
			// shared intntValues map.
			NavigationListener navigationListener = new NavigationListener(this, intntValues);
			meterRead.setOnClickListener(navigationListener);
			estimatBill.setOnClickListener(navigationListener);
			accountProfile.setOnClickListener(navigationListener);
			eNotifications.setOnClickListener(navigationListener);
			autoPay.setOnClickListener(navigationListener);
			levelizedbilling.setOnClickListener(navigationListener);
			
			ImageView view = (ImageView) findViewById(R.id.image);
			Button home = (Button) findViewById(R.id.home);
			Button returnpage = (Button) findViewById(R.id.submit);
			Button signout = (Button) findViewById(R.id.signout);
			// Opens an untitled popup listing each paid account with its amount. A cache colour
			// hint of 0 keeps the list background transparent while it scrolls, and the popup's
			// button only dismisses it.
			multiple.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					myDialog = new Dialog(PaymentReceipt_xlarge.this);

					myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

					myDialog.setContentView(R.layout.paypopup);

					myListView = (ListView)myDialog.findViewById(R.id.accountinfoview);

					myListView.setAdapter(new MyCustomAdapter());
					myListView.setCacheColorHint(0);
					
					Button button=(Button)myDialog.findViewById(R.id.Btn1);

					button.setOnClickListener(new View.OnClickListener() {

						public void onClick(View arg0) {

							myDialog.dismiss();

						}
					});

					myDialog.show();
				}
			});
			// The return button reuses the acc flag, so it goes through the same authentication
			// and opens account info.
			returnpage.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					acc = true;
					new taskDoSomething().execute(0L);
				}
			});
			// Sign-out starts the Splash screen directly, without authenticating and without
			// finishing this activity.
			signout.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent i = new Intent(PaymentReceipt_xlarge.this, Splash.class);
					startActivity(i);
				}
			});
			// Home uses the exit flag, which leads to AccList_xlarge after authentication.
			home.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					exit = true;
					new taskDoSomething().execute(0L);
				}
			});
		} catch (Exception e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
		}

		// checkOptions can make meterRead visible even when the menu is collapsed or the display
		// is portrait, so it is hidden again as the last step.
		try {
			if (show || potrait) {
				meterRead.setVisibility(View.GONE);
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Widens the menu column and each entry to 200 dp, sets each label's left margin to 60 dp with
	 * 16 sp text (20 sp on the options button), and hides every arrow image. At density 2.0, 200
	 * dp is 400 px. It reads the button and row fields, so those must already be assigned, which
	 * both orientation methods do before calling it.
	 */
	public void setArchosUi(){
		final float scale = this.getResources().getDisplayMetrics().density;
		RelativeLayout bannerlayout = (RelativeLayout) findViewById(R.id.menulayout);
		System.out.println("relLayoutOfMenuBar created..");
		RelativeLayout.LayoutParams params1=(RelativeLayout.LayoutParams) bannerlayout.getLayoutParams();
		params1.width =(int) (200 * scale);
		bannerlayout.setLayoutParams(params1);
		System.out.println("relLayoutOfMenuBar layout sett..");

		TextView accbutton2 = (TextView) findViewById(R.id.accbutton2);
		TextView billbutton2 = (TextView) findViewById(R.id.billbutton2);
		TextView paybutton2 = (TextView) findViewById(R.id.paybutton2);
		TextView payhisbutton2 = (TextView) findViewById(R.id.payhisbutton2);
		TextView usagebutton2 = (TextView) findViewById(R.id.usagebutton2);
		TextView outagebutton2 = (TextView) findViewById(R.id.outagebutton2);

		TextView alertsbutton2 = (TextView) findViewById(R.id.alertsbutton2);
		TextView view = (TextView) findViewById(R.id.meterText);
		TextView view1 = (TextView) findViewById(R.id.estBilText);
		TextView view2 = (TextView) findViewById(R.id.acctPrfllText);
		TextView view3 = (TextView) findViewById(R.id.eNotificationsText);
		TextView view4 = (TextView) findViewById(R.id.autoPayText);
			RelativeLayout.LayoutParams params =(RelativeLayout.LayoutParams)optionsbutton.getLayoutParams();
			params.width =(int) (200 * scale);
			optionsbutton.setLayoutParams(params);
			optionsbutton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			
			
			RelativeLayout.LayoutParams params2=(RelativeLayout.LayoutParams) accbutton.getLayoutParams();
			params2.width =(int) (200 * scale);
			accbutton.setLayoutParams(params2);
			
			RelativeLayout.LayoutParams params3=(RelativeLayout.LayoutParams) accbutton2.getLayoutParams();
			params3.leftMargin =(int) (60 * scale);
			accbutton2.setLayoutParams(params3);
			accbutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			RelativeLayout.LayoutParams params4=(RelativeLayout.LayoutParams) billbutton.getLayoutParams();
			params4.width =(int) (200 * scale);
			billbutton.setLayoutParams(params4);
			
			RelativeLayout.LayoutParams params5=(RelativeLayout.LayoutParams) billbutton2.getLayoutParams();
			params5.leftMargin =(int) (60 * scale);
			billbutton2.setLayoutParams(params5);
			billbutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			
			RelativeLayout.LayoutParams params6=(RelativeLayout.LayoutParams) paybutton.getLayoutParams();
			params6.width =(int) (200 * scale);
			paybutton.setLayoutParams(params6);
			
			RelativeLayout.LayoutParams params7=(RelativeLayout.LayoutParams) paybutton2.getLayoutParams();
			params7.leftMargin =(int) (60 * scale);
			paybutton2.setLayoutParams(params7);
			paybutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			
			RelativeLayout.LayoutParams params8=(RelativeLayout.LayoutParams) payhisbutton.getLayoutParams();
			params8.width =(int) (200 * scale);
			payhisbutton.setLayoutParams(params8);
			
			RelativeLayout.LayoutParams params9=(RelativeLayout.LayoutParams) payhisbutton2.getLayoutParams();
			params9.leftMargin =(int) (60 * scale);
			payhisbutton2.setLayoutParams(params9);
			payhisbutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			
			RelativeLayout.LayoutParams params10=(RelativeLayout.LayoutParams) usagebutton.getLayoutParams();
			params10.width =(int) (200 * scale);
			usagebutton.setLayoutParams(params10);
			
			RelativeLayout.LayoutParams params11=(RelativeLayout.LayoutParams) usagebutton2.getLayoutParams();
			params11.leftMargin =(int) (60 * scale);
			usagebutton2.setLayoutParams(params11);
			usagebutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			
			RelativeLayout.LayoutParams params12=(RelativeLayout.LayoutParams) outagebutton.getLayoutParams();
			params12.width =(int) (200 * scale);
			outagebutton.setLayoutParams(params12);
			
			RelativeLayout.LayoutParams params13=(RelativeLayout.LayoutParams) outagebutton2.getLayoutParams();
			params13.leftMargin =(int) (60 * scale);
			outagebutton2.setLayoutParams(params13);
			outagebutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			
			RelativeLayout.LayoutParams params14=(RelativeLayout.LayoutParams) alertsbutton.getLayoutParams();
			params14.width =(int) (200 * scale);
			alertsbutton.setLayoutParams(params14);
			
			RelativeLayout.LayoutParams params15=(RelativeLayout.LayoutParams) alertsbutton2.getLayoutParams();
			params15.leftMargin =(int) (60 * scale);
			alertsbutton2.setLayoutParams(params15);
			alertsbutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			
			RelativeLayout.LayoutParams params16=(RelativeLayout.LayoutParams) meterRead.getLayoutParams();
			params16.width =(int) (200 * scale);
			meterRead.setLayoutParams(params16);
			
			TextView mtrText = (TextView) findViewById(R.id.meterText);
			RelativeLayout.LayoutParams params17=(RelativeLayout.LayoutParams) mtrText.getLayoutParams();
			params17.leftMargin =(int) (60 * scale);
			mtrText.setLayoutParams(params17);
			mtrText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			
					
			RelativeLayout.LayoutParams params18=(RelativeLayout.LayoutParams) estimatBill.getLayoutParams();
			params18.width =(int) (200 * scale);
			estimatBill.setLayoutParams(params18);
			
			TextView estBilTxt = (TextView) findViewById(R.id.estBilText);
			RelativeLayout.LayoutParams params19=(RelativeLayout.LayoutParams) estBilTxt.getLayoutParams();
			params19.leftMargin =(int) (60 * scale);
			estBilTxt.setLayoutParams(params19);
			estBilTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				
			RelativeLayout.LayoutParams params20=(RelativeLayout.LayoutParams) accountProfile.getLayoutParams();
			params20.width =(int) (200 * scale);
			accountProfile.setLayoutParams(params20);
			
			TextView acctPrfllTxt = (TextView) findViewById(R.id.acctPrfllText);
			RelativeLayout.LayoutParams params21=(RelativeLayout.LayoutParams) acctPrfllTxt.getLayoutParams();
			params21.leftMargin =(int) (60 * scale);
			acctPrfllTxt.setLayoutParams(params21);
			acctPrfllTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			
			RelativeLayout.LayoutParams params22=(RelativeLayout.LayoutParams) eNotifications.getLayoutParams();
			params22.width =(int) (200 * scale);
			eNotifications.setLayoutParams(params22);
			
			TextView eNotificationsTxt = (TextView) findViewById(R.id.eNotificationsText);
			RelativeLayout.LayoutParams params23=(RelativeLayout.LayoutParams) eNotificationsTxt.getLayoutParams();
			params23.leftMargin =(int) (60 * scale);
			eNotificationsTxt.setLayoutParams(params23);
			eNotificationsTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			
			RelativeLayout.LayoutParams params24=(RelativeLayout.LayoutParams) autoPay.getLayoutParams();
			params24.width =(int) (200 * scale);
			autoPay.setLayoutParams(params24);
			
			TextView autoPayTxt = (TextView) findViewById(R.id.autoPayText);
			RelativeLayout.LayoutParams params25=(RelativeLayout.LayoutParams) autoPayTxt.getLayoutParams();
			params25.leftMargin =(int) (60 * scale);
			autoPayTxt.setLayoutParams(params25);
			autoPayTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			
			RelativeLayout.LayoutParams params26=(RelativeLayout.LayoutParams) levelizedbilling.getLayoutParams();
			params26.width =(int) (200 * scale);
			levelizedbilling.setLayoutParams(params26);
			
			TextView levBilngTxt = (TextView) findViewById(R.id.levelizedBillingText);
			RelativeLayout.LayoutParams params27=(RelativeLayout.LayoutParams) levBilngTxt.getLayoutParams();
			params27.leftMargin =(int) (60 * scale);
			levBilngTxt.setLayoutParams(params27);
			levBilngTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

			ImageView imageaaa = (ImageView) findViewById(R.id.accbutton3);
			ImageView imagebbb = (ImageView) findViewById(R.id.billbutton3);
			ImageView imageccc = (ImageView) findViewById(R.id.paybutton3);
			ImageView imageddd = (ImageView) findViewById(R.id.payhisbutton3);
			ImageView imageeee = (ImageView) findViewById(R.id.usagebutton3);
			ImageView imagefff = (ImageView) findViewById(R.id.outagebutton3);
			ImageView imageggg = (ImageView) findViewById(R.id.alertsbutton3);
			ImageView mtrImg = (ImageView) findViewById(R.id.mterArrow);
			ImageView estImg = (ImageView) findViewById(R.id.estBilArrow);
			ImageView acctPrflImg = (ImageView) findViewById(R.id.acctPrflArrow);
			ImageView enotImg = (ImageView) findViewById(R.id.eNotificationsArrow);
			ImageView autoPayImg = (ImageView) findViewById(R.id.autoPayArrow);
			ImageView levBlngImg = (ImageView) findViewById(R.id.levelizedBillingArrow);
			
			
			
			imageaaa.setVisibility(View.GONE);
			imagebbb.setVisibility(View.GONE);
			imageccc.setVisibility(View.GONE);
			imageddd.setVisibility(View.GONE);
			imageeee.setVisibility(View.GONE);
			imagefff.setVisibility(View.GONE);
			imageggg.setVisibility(View.GONE);
			mtrImg.setVisibility(View.GONE);
			estImg.setVisibility(View.GONE);
			acctPrflImg.setVisibility(View.GONE);
			enotImg.setVisibility(View.GONE);
			autoPayImg.setVisibility(View.GONE);
			levBlngImg.setVisibility(View.GONE);
			}
	
	/**
	 * Anchors the account information block to the right of the menu column and shows the full
	 * menu. The views are looked up here because onCreate calls this before its own field
	 * assignments.
	 */
	private void changeOrientationLayoutLandscape() {
		optionsbutton = (Button) findViewById(R.id.options);
		RelativeLayout accountInfoLayout = (RelativeLayout) findViewById(R.id.accountinfolayout);
		RelativeLayout.LayoutParams Params = (RelativeLayout.LayoutParams) accountInfoLayout
				.getLayoutParams();
		Params.addRule(RelativeLayout.RIGHT_OF, R.id.menulayout);
		optionsbutton = (Button) findViewById(R.id.options);
		accbutton = (Button) findViewById(R.id.accbutton);
		billbutton = (Button) findViewById(R.id.billbutton);
		paybutton = (Button) findViewById(R.id.paybutton);
		payhisbutton = (Button) findViewById(R.id.payhisbutton);
		usagebutton = (Button) findViewById(R.id.usagebutton);
		outagebutton = (Button) findViewById(R.id.outagebutton);

		alertsbutton = (Button) findViewById(R.id.alertsbutton);
		meterRead = (RelativeLayout) findViewById(R.id.MeterReading);
		estimatBill = (RelativeLayout) findViewById(R.id.estimatBill);
		eNotifications = (RelativeLayout) findViewById(R.id.eNotifications);
		autoPay = (RelativeLayout) findViewById(R.id.autoPay);
		accountProfile = (RelativeLayout) findViewById(R.id.acctPrfl);
		levelizedbilling = (RelativeLayout) findViewById(R.id.levelizedBilling);
		
		backbackground.setVisibility(View.VISIBLE);
		accbutton.setVisibility(View.VISIBLE);
		billbutton.setVisibility(View.VISIBLE);
		paybutton.setVisibility(View.VISIBLE);
		payhisbutton.setVisibility(View.VISIBLE);
		usagebutton.setVisibility(View.VISIBLE);
		outagebutton.setVisibility(View.VISIBLE);

		alertsbutton.setVisibility(View.VISIBLE);
		// setArchosUi runs after the lookups above because it reads those fields. checkOptions
		// runs after the menu is shown, so entries disabled by settings are hidden again.
		if(Data.Account.archosRes){
		setArchosUi();
		}
		meterRead.setVisibility(View.VISIBLE);
		visibleOptionTextImage();	
		checkOptions();
		optionsbutton.setEnabled(false);
	}

	/**
	 * Collapses the menu for a tall display: labels and icons are cleared, and the account
	 * information block is no longer placed beside the menu.
	 */
	private void changeOrientationLayoutPortrait() {
		optionsbutton = (Button) findViewById(R.id.options);
		clearOptionTextImage();
		checkOptions();
		RelativeLayout accountInfoLayout = (RelativeLayout) findViewById(R.id.accountinfolayout);
		RelativeLayout.LayoutParams Params = (RelativeLayout.LayoutParams) accountInfoLayout
				.getLayoutParams();
		// A subject of 0 removes the RIGHT_OF rule, so the account information block can take the
		// full width.
		Params.addRule(RelativeLayout.RIGHT_OF, 0);
		accountInfoLayout.setLayoutParams(Params);
		optionsbutton = (Button) findViewById(R.id.options);
		accbutton = (Button) findViewById(R.id.accbutton);
		billbutton = (Button) findViewById(R.id.billbutton);
		paybutton = (Button) findViewById(R.id.paybutton);
		payhisbutton = (Button) findViewById(R.id.payhisbutton);
		usagebutton = (Button) findViewById(R.id.usagebutton);
		outagebutton = (Button) findViewById(R.id.outagebutton);

		alertsbutton = (Button) findViewById(R.id.alertsbutton);
		meterRead = (RelativeLayout) findViewById(R.id.MeterReading);
		estimatBill = (RelativeLayout) findViewById(R.id.estimatBill);
		eNotifications = (RelativeLayout) findViewById(R.id.eNotifications);
		autoPay = (RelativeLayout) findViewById(R.id.autoPay);
		accountProfile = (RelativeLayout) findViewById(R.id.acctPrfl);
		levelizedbilling = (RelativeLayout) findViewById(R.id.levelizedBilling);

		accbutton.setVisibility(View.GONE);
		billbutton.setVisibility(View.GONE);
		paybutton.setVisibility(View.GONE);
		payhisbutton.setVisibility(View.GONE);
		usagebutton.setVisibility(View.GONE);
		outagebutton.setVisibility(View.GONE);
		alertsbutton.setVisibility(View.GONE);
		meterRead.setVisibility(View.GONE);

		// INVISIBLE keeps the backdrop's space in the layout; onCreate then sets it to GONE on the
		// first portrait layout.
		backbackground.setVisibility(View.INVISIBLE);
		optionsbutton.setEnabled(true);
		if (Data.Account.archosRes) {
			setArchosUi();
		}
		// Resets the toggle so the next tap on the options button expands the menu.
		show = true;
		
	}

	/**
	 * When the activity receives this callback for a rotation, the matching layout is applied in
	 * place. Orientations other than landscape or portrait leave the layout and potrait unchanged.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			potrait = false;
			changeOrientationLayoutLandscape();
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			potrait = true;
			changeOrientationLayoutPortrait();
		}

	}

	/**
	 * Shows the icon (suffix 1) and label (suffix 2) of each of the seven menu buttons. The arrow
	 * images (suffix 3) are hidden only when Data.Account.archosRes is set and the display is
	 * portrait; otherwise they are shown.
	 */
	protected void visibleOptionTextImage() {
		ImageView imagea = (ImageView) findViewById(R.id.accbutton1);
		ImageView imageb = (ImageView) findViewById(R.id.billbutton1);
		ImageView imagec = (ImageView) findViewById(R.id.paybutton1);
		ImageView imaged = (ImageView) findViewById(R.id.payhisbutton1);
		ImageView imagee = (ImageView) findViewById(R.id.usagebutton1);
		ImageView imagef = (ImageView) findViewById(R.id.outagebutton1);
		ImageView imageg = (ImageView) findViewById(R.id.alertsbutton1);
		ImageView imageaaa = (ImageView) findViewById(R.id.accbutton3);
		ImageView imagebbb = (ImageView) findViewById(R.id.billbutton3);
		ImageView imageccc = (ImageView) findViewById(R.id.paybutton3);
		ImageView imageddd = (ImageView) findViewById(R.id.payhisbutton3);
		ImageView imageeee = (ImageView) findViewById(R.id.usagebutton3);
		ImageView imagefff = (ImageView) findViewById(R.id.outagebutton3);
		ImageView imageggg = (ImageView) findViewById(R.id.alertsbutton3);

		TextView imageaa = (TextView) findViewById(R.id.accbutton2);
		TextView imagebb = (TextView) findViewById(R.id.billbutton2);
		TextView imagecc = (TextView) findViewById(R.id.paybutton2);
		TextView imagedd = (TextView) findViewById(R.id.payhisbutton2);
		TextView imageee = (TextView) findViewById(R.id.usagebutton2);
		TextView imageff = (TextView) findViewById(R.id.outagebutton2);
		TextView imagegg = (TextView) findViewById(R.id.alertsbutton2);
		imagea.setVisibility(View.VISIBLE);
		imageb.setVisibility(View.VISIBLE);
		imagec.setVisibility(View.VISIBLE);
		imaged.setVisibility(View.VISIBLE);
		imagee.setVisibility(View.VISIBLE);
		imagef.setVisibility(View.VISIBLE);
		imageg.setVisibility(View.VISIBLE);
		imageaa.setVisibility(View.VISIBLE);
		imagebb.setVisibility(View.VISIBLE);
		imagecc.setVisibility(View.VISIBLE);
		imagedd.setVisibility(View.VISIBLE);
		imageee.setVisibility(View.VISIBLE);
		imageff.setVisibility(View.VISIBLE);
		imagegg.setVisibility(View.VISIBLE);
		if (Data.Account.archosRes && potrait) {
			imageaaa.setVisibility(View.GONE);
			imagebbb.setVisibility(View.GONE);
			imageccc.setVisibility(View.GONE);
			imageddd.setVisibility(View.GONE);
			imageeee.setVisibility(View.GONE);
			imagefff.setVisibility(View.GONE);
			imageggg.setVisibility(View.GONE);
		} else {
			imageaaa.setVisibility(View.VISIBLE);
			imagebbb.setVisibility(View.VISIBLE);
			imageccc.setVisibility(View.VISIBLE);
			imageddd.setVisibility(View.VISIBLE);
			imageeee.setVisibility(View.VISIBLE);
			imagefff.setVisibility(View.VISIBLE);
			imageggg.setVisibility(View.VISIBLE);

		}
	}

	/**
	 * Hides the icon, label and arrow of all seven menu buttons. It is used whenever the portrait
	 * menu is collapsed.
	 */
	private void clearOptionTextImage() {
		ImageView imagea = (ImageView) findViewById(R.id.accbutton1);
		ImageView imageb = (ImageView) findViewById(R.id.billbutton1);
		ImageView imagec = (ImageView) findViewById(R.id.paybutton1);
		ImageView imaged = (ImageView) findViewById(R.id.payhisbutton1);
		ImageView imagee = (ImageView) findViewById(R.id.usagebutton1);
		ImageView imagef = (ImageView) findViewById(R.id.outagebutton1);
		ImageView imageg = (ImageView) findViewById(R.id.alertsbutton1);
		ImageView imageaaa = (ImageView) findViewById(R.id.accbutton3);
		ImageView imagebbb = (ImageView) findViewById(R.id.billbutton3);
		ImageView imageccc = (ImageView) findViewById(R.id.paybutton3);
		ImageView imageddd = (ImageView) findViewById(R.id.payhisbutton3);
		ImageView imageeee = (ImageView) findViewById(R.id.usagebutton3);
		ImageView imagefff = (ImageView) findViewById(R.id.outagebutton3);
		ImageView imageggg = (ImageView) findViewById(R.id.alertsbutton3);

		TextView imageaa = (TextView) findViewById(R.id.accbutton2);
		TextView imagebb = (TextView) findViewById(R.id.billbutton2);
		TextView imagecc = (TextView) findViewById(R.id.paybutton2);
		TextView imagedd = (TextView) findViewById(R.id.payhisbutton2);
		TextView imageee = (TextView) findViewById(R.id.usagebutton2);
		TextView imageff = (TextView) findViewById(R.id.outagebutton2);
		TextView imagegg = (TextView) findViewById(R.id.alertsbutton2);
		imagea.setVisibility(View.GONE);
		imageb.setVisibility(View.GONE);
		imagec.setVisibility(View.GONE);
		imaged.setVisibility(View.GONE);
		imagee.setVisibility(View.GONE);
		imagef.setVisibility(View.GONE);
		imageg.setVisibility(View.GONE);
		imageaa.setVisibility(View.GONE);
		imagebb.setVisibility(View.GONE);
		imagecc.setVisibility(View.GONE);
		imagedd.setVisibility(View.GONE);
		imageee.setVisibility(View.GONE);
		imageff.setVisibility(View.GONE);
		imagegg.setVisibility(View.GONE);

		imageaaa.setVisibility(View.GONE);
		imagebbb.setVisibility(View.GONE);
		imageccc.setVisibility(View.GONE);
		imageddd.setVisibility(View.GONE);
		imageeee.setVisibility(View.GONE);
		imagefff.setVisibility(View.GONE);
		imageggg.setVisibility(View.GONE);
	}

	

	/**
	 * Hides the seven menu buttons and the meter-reading row. The estimated-bill, profile,
	 * notification, auto-pay and levelized-billing rows keep their visibility.
	 */
	protected void optionsGone() {

		accbutton.setVisibility(View.GONE);
		billbutton.setVisibility(View.GONE);
		paybutton.setVisibility(View.GONE);
		payhisbutton.setVisibility(View.GONE);
		usagebutton.setVisibility(View.GONE);
		outagebutton.setVisibility(View.GONE);
		alertsbutton.setVisibility(View.GONE);
		meterRead.setVisibility(View.GONE);

	}

	/**
	 * Each check only hides entries, except the meter and estimated-bill rows, which can also be
	 * shown. The first exception ends every later check, for example a non-numeric
	 * AppSettings[0][6] or a pos outside accountname. Entries after that point keep their previous
	 * visibility.
	 */
	protected void checkOptions() {
		try {
			// contains("0") matches any value that includes a zero, so both "0" and "10" hide the
			// outage entry. Otherwise the account's status column is searched for the three status
			// texts as substrings.
			if (Data.Account.AppSettings[0][3].contains("0")) {
				outagebutton.setVisibility(View.GONE);
				ImageView imagef = (ImageView) findViewById(R.id.outagebutton1);
				ImageView imagefff = (ImageView) findViewById(R.id.outagebutton3);
				TextView imageff = (TextView) findViewById(R.id.outagebutton2);
				imagef.setVisibility(View.GONE);
				imagefff.setVisibility(View.GONE);
				imageff.setVisibility(View.GONE);
			} else if (Data.Account.accountname[pos][2].contains("INACTIVE")
					|| Data.Account.accountname[pos][2].contains("NEW APPLICANT")
					|| Data.Account.accountname[pos][2].contains("PREVIOUS ACCOUNT")) {
				outagebutton.setVisibility(View.GONE);
				ImageView imagef = (ImageView) findViewById(R.id.outagebutton1);
				ImageView imagefff = (ImageView) findViewById(R.id.outagebutton3);
				TextView imageff = (TextView) findViewById(R.id.outagebutton2);
				imagef.setVisibility(View.GONE);
				imagefff.setVisibility(View.GONE);
				imageff.setVisibility(View.GONE);
			}
			
			 // The usage entry is hidden by setting index 4 in the same way, whatever the account
			 // status.
			 if (Data.Account.AppSettings[0][4].contains("0")) {
					usagebutton.setVisibility(View.GONE);
					ImageView imagee = (ImageView) findViewById(R.id.usagebutton1);
					TextView imageee = (TextView) findViewById(R.id.usagebutton2);
					ImageView imageeee = (ImageView) findViewById(R.id.usagebutton3);
					imagee.setVisibility(View.GONE);
					imageee.setVisibility(View.GONE);
					imageeee.setVisibility(View.GONE);
				}

			// when inactive unenable the alerts
			if (Integer.parseInt(Data.Account.AppSettings[0][6]) == 0) {
				alertsbutton.setVisibility(View.GONE);
				ImageView imageg = (ImageView) findViewById(R.id.alertsbutton1);
				TextView imagegg = (TextView) findViewById(R.id.alertsbutton2);
				ImageView imageggg = (ImageView) findViewById(R.id.alertsbutton3);
				imageg.setVisibility(View.GONE);
				imagegg.setVisibility(View.GONE);
				imageggg.setVisibility(View.GONE);
			} else if (Data.Account.accountname[pos][2].trim().toUpperCase()
					.equals("INACTIVE")
					|| Data.Account.accountname[pos][2].trim().toUpperCase()
							.equals("PREVIOUS ACCOUNT")) {
				alertsbutton.setVisibility(View.GONE);
				ImageView imageg = (ImageView) findViewById(R.id.alertsbutton1);
				TextView imagegg = (TextView) findViewById(R.id.alertsbutton2);
				ImageView imageggg = (ImageView) findViewById(R.id.alertsbutton3);
				imageg.setVisibility(View.GONE);
				imagegg.setVisibility(View.GONE);
				imageggg.setVisibility(View.GONE);
			}
			// till here when inactive unenable the alerts

			if(Data.Account.INT_COOPPARM_19 !=0) {					
				// Meter reading and estimated bill are shown only when INT_COOPPARM_19 is non-zero
				// and the first letter of column 13 is "a" or "A". An empty column 13 hides
				// them.
				if (Data.Account.accountname[pos][13].trim().toLowerCase()
						.startsWith("a")) {
					meterRead.setVisibility(View.VISIBLE);
					estimatBill.setVisibility(View.VISIBLE);
				} else {
					meterRead.setVisibility(View.GONE);
					estimatBill.setVisibility(View.GONE);
				}
			}else {
				meterRead.setVisibility(View.GONE);
				estimatBill.setVisibility(View.GONE);
			}

			// For eNotifications
			if (Data.Account.ENotificationFlag == 1) {
				if (Data.Account.SECONDPARM_105.trim().equals("E")
						|| Data.Account.SECONDPARM_108.trim().equals("E")) {
					if (Data.Account.EBillParm == 1
							|| Data.Account.EDelinquentParm == 1) {
						if (Data.Account.SECONDPARM_105.trim().equals("E")
								|| Data.Account.EDelinquentParm == 1) {
							if (Data.Account.SECONDPARM_108.trim().equals("E")
									|| Data.Account.EBillParm == 1) {
								
							} else {
								eNotifications.setVisibility(View.GONE);
							}
						} else {
							eNotifications.setVisibility(View.GONE);
						}
					} else {
						eNotifications.setVisibility(View.GONE);
					}
					
				} else {
					eNotifications.setVisibility(View.GONE);
				}
			} else {
				eNotifications.setVisibility(View.GONE);
			}
			
			// For AutoPay
			if(Data.Account.AutoPayFlag == 0) {
				autoPay.setVisibility(View.GONE);
			}
		// For Levelized Billing
			if(Data.Account.levelBlngParm != 0 ||Data.Account.budgetBlngParm != 0){
				
				
			}else{
				levelizedbilling.setVisibility(View.GONE);
			}
		
		} catch (Exception e) {
		}
	}

	/**
	 * The empty body makes the back key do nothing on this screen; leaving it goes through the
	 * on-screen buttons.
	 */
	@Override
	public void onBackPressed() {

	}

	/**
	 * Gives each of the seven menu buttons its own background drawable.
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
	public void onDestroy() {
		super.onDestroy();
		// The dialog reference is dropped when the activity is destroyed, so onPostExecute skips
		// dismissing a dialog that belongs to a destroyed screen.
		dialog = null;

	}

	/**
	 * A Data.Account.osVersion below 3.0 selects the "menu" resource and applies MenuBgrdColor;
	 * other versions use "menu_large".
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		if (Data.Account.osVersion < 3.0) {
			inflater.inflate(R.menu.menu, menu);
			MenuBgrdColor mnBgr = new MenuBgrdColor();
			mnBgr.setMenuBackground(this);
		} else {
			inflater.inflate(R.menu.menu_large,menu);
		}
		return true;
	}

	/**
	 * Hides items 0 through 8 of the inflated menu. The menu must have at least nine items, or
	 * getItem throws.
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
	 * One instance is created per click. Its constructor replaces the shared dialog field, so the
	 * field always refers to the most recent task's progress dialog.
	 */
	private class taskDoSomething extends AsyncTask<Long, Integer, Integer> {

		Intent i;
		boolean flag = false, flag1 = false, flag2 = false, flagLogin = false,
				billerr = false;
		String strRes;
		String err;
		boolean continueProcess = false;

		public taskDoSomething() {
			// The progress dialog cannot be cancelled by touch or back, so it stays up until
			// onPostExecute dismisses it.
			dialog = new ProgressDialog(PaymentReceipt_xlarge.this);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
		}

		@Override
		protected void onPreExecute() {
			// The first set flag chooses the dialog title and target activity. No flag set leaves
			// i null. Usage has no branch of its own in onPostExecute and is handled by its final
			// else.
			if (acc) {
				dialog.setTitle("Account Info");
				i = new Intent(PaymentReceipt_xlarge.this, AccountInfo_xlarge.class);
			} else if (bill) {
				dialog.setTitle("Bills");
				i = new Intent(PaymentReceipt_xlarge.this, ViewMyBill_xlarge.class);
			} else if (payhis) {
				dialog.setTitle("Payment History");
				i = new Intent(PaymentReceipt_xlarge.this, PaymentHistory_xlarge.class);
			} else if (usage) {
				dialog.setTitle("Usage Graphs");
				i = new Intent(PaymentReceipt_xlarge.this, UsageGraphs_xlarge.class);
			} else if (outage) {
				dialog.setTitle("Outage");
				i = new Intent(PaymentReceipt_xlarge.this, ReportOutage_xlarge.class);
			} else if (exit) {
				dialog.setTitle("Accounts");
				i = new Intent(PaymentReceipt_xlarge.this, AccList_xlarge.class);
			} else if (alt) {
				dialog.setTitle("Alerts");
				i = new Intent(PaymentReceipt_xlarge.this, MyAlert_xlarge.class);
			} 
			else if(loc) {
				dialog.setTitle("Locations");
				i = new Intent(PaymentReceipt_xlarge.this, MenuLocations_xlarge.class);
			} 
			else if(info) {
				dialog.setTitle("Information");
				i = new Intent(PaymentReceipt_xlarge.this, MenuInformation_xlarge.class);
			} 
			dialog.setMessage("Please wait...");
			dialog.show();

		}

		@Override
		protected Integer doInBackground(Long... arg0) {

			try {
				// The flag in Data.Account is cleared before the call. The request sends the
				// member number, the decrypted stored password, the notification id and the
				// platform release string.
				Data.Account.authSrvxExctd = false;
				String operation = "AuthenticateNew";
				String method = "http://tempuri.org/AuthenticateNew";
				ServiceConnection client = new ServiceConnection(Data.Account.Host, operation, method);

				try {
					client.AddParam("MemberNumber", Data.Account.Soapmembernumber);
					client.AddParam("Password", CryptingUtil.decrypt(Data.Account.password));
					client.AddParam("notifyid", Data.Account.registrationID);
					client.AddParam("osversion", Build.VERSION.RELEASE);
					client.Execute();
				} catch (Exception e) {
					errHandling = true;
					errMessage = e.getMessage();
				}

				if (!errHandling) {
					if (!client.getErrorStatus()) {
						strRes = client.getResponse();
						// The response is matched against known texts in a fixed order, and only
						// the first match counts. Version incompatibility sets version; a server
						// or header failure sets flagLogin with an err text.
						if (strRes
								.contains("<data><error>Version Incompatibility</error></data>")) {
							version = true;
						} else if (strRes
								.contains("<data><edit><message>Communication Failure with server!</message></edit></data>")) {
							err = "Communication Failure with server!";
							flagLogin = true;
						} else if (strRes
								.contains("<error>SOAP Header is blank</error>")) {
							err = "SOAP Header is blank";
							flagLogin = true;
						} else {
							// A failed authentication is further classified by the first matching
							// message text, and each case sets flagLogin so onPostExecute shows
							// the sign-in-again alert.
							if (strRes
									.contains("<isAuthenticated>false</isAuthenticated>")) {
								if (strRes
										.contains("Server encountered an internal error")) {
									err = "Server encountered an internal error!";
									flagLogin = true;
								} else if (strRes
										.contains("Communication Failure with server")) {
									err = "Communication Failure with server!";
									flagLogin = true;
								} else if (strRes
										.contains("<![CDATA[Invalid Account Number and/or Password.]]>")) {
									err = "Invalid Account Number or/and Password.";
									flagLogin = true;
								} else if (strRes
										.contains("No connection could be made because")) {
									err = "There is an exception in running transaction on remote server! We are sorry for the inconvenience";
									flagLogin = true;
								} else if (strRes
										.contains("<isAuthenticated>false</isAuthenticated>")) {
									err = "Authentication Failed";
									flagLogin = true;
								} else {
									err = strRes;
									flagLogin = true;
								}
							} else {
								String[] fields = null;
								String listItems = null;
								String[] fields1 = null;
								String rootTag = null;
								int[] is = new int[2];
								int[] is1 = new int[2];
								// The 18 tags read from each listitem; a tag's position is its
								// column in Data.Account.accountname, so column 2 is Acctstatus, 4
								// is balance and 13 is ACCTSTATUS1.
								fields = new String[] { "mbrsep", "name",
										"Acctstatus", "duedate", "balance",
										"svcaddr", "shareamt", "meter",
										"Outage", "location", "AMRID",
										"checkcode" ,"SecondaryAccount","ACCTSTATUS1","EmailAddr","PPMAmtPaid","PPMPaymentLabel","SEDCPPM"};
								rootTag = "data";
								fields1 = new String[] { "mbrnbr" };
								listItems = "listitem";
								try {
									// The raw response is stored before parsing, so
									// Data.Account.accountsData holds it even when the parse below
									// fails.
									Data.Account.accountsData = strRes;
									DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
									DocumentBuilder db = dbf.newDocumentBuilder();
									InputSource is2 = new InputSource();
									is2.setCharacterStream(new StringReader(strRes));
									Document doc = db.parse(is2);
									doc.getDocumentElement().normalize();
									NodeList nodeLst = doc.getElementsByTagName(rootTag);
									Node fstNode = nodeLst.item(0);
									Element fstElmnt = (Element) fstNode;
									NodeList lstNmElmntLst1 = fstElmnt.getElementsByTagName(fields1[0]);
									Element lstNmElmnt1 = (Element) lstNmElmntLst1.item(0);
									NodeList lstNm1 = lstNmElmnt1.getChildNodes();
									// The member number comes from the first mbrnbr element inside
									// the first data element.
									Data.Account.membernumber = ((Node) lstNm1.item(0)).getNodeValue();
									NodeList nodeLst1 = doc.getElementsByTagName(listItems);
									buttonlength = nodeLst1.getLength();
									is1[0] = buttonlength;
									is1[1] = fields.length;
									String[][] accountname = (String[][]) Array.newInstance(
											String.class, is1);
									is[0] = buttonlength;
									is[1] = fields.length;
									// The shared accountname array is replaced with an empty one
									// before it is filled. A local copy of the same size receives
									// the same values.
									Data.Account.accountname = (String[][]) Array.newInstance(
											String.class, is);
									for (int s = 0; s < nodeLst1.getLength(); s++) {
										Node fstNode1 = nodeLst1.item(s);
										if (fstNode1.getNodeType() == Node.ELEMENT_NODE) {

											Element fstElmnt1 = (Element) fstNode1;
											for (int i = 0; i < fields.length; i++) {

												// A missing tag stores "" in the shared array and
												// leaves the local copy null. An empty tag leaves
												// both entries null.
												try {
													NodeList lstNmElmntLst = fstElmnt1
															.getElementsByTagName(fields[i]);
													Element lstNmElmnt = (Element) lstNmElmntLst
															.item(0);
													NodeList lstNm = lstNmElmnt
															.getChildNodes();
													int len = lstNm.getLength();
													if (len > 0) {
														accountname[s][i] = ((Node) lstNm
																.item(0))
																.getNodeValue();
														Data.Account.accountname[s][i] = accountname[s][i];
														// Set once any field of any listitem has text;
														// onPostExecute navigates only when this is true and
														// otherwise treats the result as a failed sign-in.
														continueProcess = true;
													}
												} catch (Exception e) {
													Data.Account.accountname[s][i] = "";
												}
											}
										}
										// A balance of ".00" becomes "0.00". A null balance throws
										// on trim and is also set to "0.00" by the catch.
										try {
											if (Data.Account.accountname[s][4].trim().equals(".00")) {
												Data.Account.accountname[s][4] = "0.00";
											} else if (Data.Account.accountname[s][4] == null) {
												Data.Account.accountname[s][4] = "0.00";

											} else {

											}
										} catch (NullPointerException n) {
											Data.Account.accountname[s][4] = "0.00";
										}
										try {
											// For accounts whose status contains "PPM", a non-zero
											// balance has its sign inverted: "-12.50" becomes
											// "12.50" and "12.50" becomes "-12.50". Zero balances
											// are left as they are.
											if (Data.Account.accountname[s][2]
													.contains("PPM")) {
												if (Data.Account.accountname[s][4] == null
														|| Data.Account.accountname[s][4]
																.trim()
																.equals(".00")
														|| Data.Account.accountname[s][4]
																.trim()
																.equals("0.00")
														|| Double.parseDouble(Data.Account.accountname[s][4]
																.trim().replace(
																		",", "")
																.replace("-", "")) == 0) {
												} else {
													if (Double
															.parseDouble(Data.Account.accountname[s][4]
																	.replace(
																			",",
																			"")) < 0) {
														Data.Account.accountname[s][4] = Data.Account.accountname[s][4]
																.replace("-",
																		"");
													} else {
														Data.Account.accountname[s][4] = "-"
																+ Data.Account.accountname[s][4];
													}
												}
											}
										} catch (NullPointerException e) {
										}
									}
									
								} catch (Exception e) {
									flagLogin = true;
								}
							}

						}
					}
				}
			} catch (Exception aE) {
				errHandling = true;
				errMessage = aE.getMessage();
			}
			// The return value is not read; every outcome travels through the task's and
			// activity's fields.
			return 0;
		}

		/**
		 * Each matching flag replaces the message set before it, so the last one in the order
		 * errHandling, flag, billerr, flag1, flag2 wins. onPostExecute calls this once per set
		 * flag, so flag and flag2 together show two dialogs, both reading "Communication Failure
		 * with server!".
		 */
		private void alertmessage() {
			AlertDialog.Builder alertbox = new AlertDialog.Builder(
					PaymentReceipt_xlarge.this);
			alertbox.setCancelable(false);
			if (errHandling) {
				alertbox.setMessage(errMessage);
				// Cleared here, so a later alert does not repeat the background error.
				errHandling = false;
			}
			if (flag) {
				alertbox.setMessage("No Billing Inquiry Information available for this account.");
				
			}
			if (billerr) {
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
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			alertbox.show();
		}

		/**
		 * Shown after a failed sign-in. Tapping OK starts the Splash screen.
		 */
		private void alertMessageOut() {
			AlertDialog.Builder alertbox = new AlertDialog.Builder(PaymentReceipt_xlarge.this);
			alertbox.setCancelable(false);
			alertbox.setMessage("Communication Failure with server! Please try later.");
			alertbox.setNeutralButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							Intent ii = new Intent(PaymentReceipt_xlarge.this, Splash.class);
							startActivity(ii);
						}
					});
			alertbox.show();
		}

		@Override
		protected void onPostExecute(Integer result) {
			// A network failure reported by ServiceConnection takes priority over every flag this
			// task set. The navigation flags are cleared here too, so the next click picks its own
			// target.
			if (ServiceConnection.ntwrkFlr) {
				bill = acc = payhis = usage = outage = alt = exit = loc = info = false;
				if (dialog != null) {
					dialog.dismiss();
				}
				AlertBoxes alerts = new AlertBoxes();
				alerts.ntwrkFlrAlert(PaymentReceipt_xlarge.this);
			} else {
				if (!flagLogin) {
					// The fresh authentication response replaces the account list passed to the
					// next screen.
					accL = strRes;
					if (continueProcess) {

						// Bills, locations, information and payment history are handed to
						// OnProgrsBakgrndProcess. Its static button field is set before the task
						// is created so that the task sees the right request.
						if (bill) {
							OnProgrsBakgrndProcess.button = "bills";
							new OnProgrsBakgrndProcess(PaymentReceipt_xlarge.this, intntValues).execute(0L);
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
							} catch (Exception m) {
									// A failure to open the outage screen is reported through
									// alertmessage as a communication failure.
									flag2 = true;
							}
						} else if (loc || info) {
							// The locations and information requests also need the stored location
							// string and the preferences object, so both are added to the shared
							// map first.
							intntValues.put("setLocations", setLocations);
							intntValues.put("app_Preferences", app_Preferences);
							if (loc) {
								OnProgrsBakgrndProcess.button = "loc";
							}
							if (info) {
								OnProgrsBakgrndProcess.button = "info";
							}
							new OnProgrsBakgrndProcess(PaymentReceipt_xlarge.this, intntValues).execute(0L);
						}else if (acc) {
							try{
							i.putExtra("AccountList", accL);
							i.putExtra("mbrsep", mbrsep);
							i.putExtra("AccountNo", accno);
							i.putExtra("position", pos);
							startActivity(i);
							} catch (Exception e) {
								

							}
						} else if (payhis) {
							OnProgrsBakgrndProcess.button = "payHistory";
							new OnProgrsBakgrndProcess(PaymentReceipt_xlarge.this, intntValues).execute(0L);
						} else if (exit) {
							// The accounts screen receives only the account list and account
							// number, not mbrsep or position.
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
					} else {
						// A response that authenticated but produced no account field text is
						// treated as a failed sign-in.
						flagLogin = true;
					}
				}

				// Every flag is cleared whatever the outcome, so the next click picks its own
				// target.
				bill = false;
				acc = false;
				payhis = false;
				usage = false;
				outage = false;
				alt = false;
				exit = false;
				loc = false;
				info = false;
				// The dialog is null after onDestroy, so dismissal is skipped for a destroyed
				// screen.
				if (dialog != null) {
					dialog.dismiss();
				}
				// A failed sign-in takes priority: only the sign-in alert is shown, and the other
				// flags and the version check are skipped.
				if (flagLogin) {
					flagLogin = false;
					alertMessageOut();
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
					if (billerr) {
						alertmessage();
					}
					if (flag2) {
						alertmessage();
					}
					// The version alert can appear alongside the other alerts, because it is
					// checked independently of them.
					if (version) {
						alBoxes.alertMessage2(PaymentReceipt_xlarge.this);
					}
				}
			}
		}
	}

	/**
	 * Lists accListDetails in the popup, one row per paid account. accListDetails must be non-null
	 * before the popup opens.
	 */
	public class MyCustomAdapter extends BaseAdapter  {

		public int getCount() {

			return accListDetails.length;

		}

		public String getItem(int position) {

			// Items are not looked up through the adapter; getView reads accListDetails directly
			// by position.
			return null;

		}

		public long getItemId(int position) {

			return position;

		}

		public View getView(int position,View convertView,ViewGroup parent){
			LayoutInflater inflater = getLayoutInflater();

			// A new row is inflated for every call. The amount is shown raw after "$" without the
			// formatter, so "1,234.5" appears as "$1,234.5".
			View row=inflater.inflate(R.layout.payacclist, parent, false);
			TextView text1 = (TextView)row.findViewById(R.id.accountno);
			TextView text2 = (TextView)row.findViewById(R.id.payamount);
			text1.setText(accListDetails[position][0]);
			text2.setText("$"+accListDetails[position][1]);
		
			return row;
		}
	}
	
}
