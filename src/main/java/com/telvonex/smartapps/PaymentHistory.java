/*
 * Shows a payment-history screen: onCreate parses the XML string from the "PaymentHistory" intent
 * extra into the PaymentData table, then a ListView built on MyCustomAdapter renders one row per
 * parsed entry. Before parsing, onCreate hides navigation buttons according to Data.Account
 * settings and the selected account's status row. It copies the extras into CountTimer's static
 * fields and the superclass's intntValues and app_Preferences fields. A single NavigationListener
 * built on the same map handles the navigation buttons. The adapter is attached only after
 * parsing, so its row count reflects the finished table.
 */
package com.telvonex.smartapps;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvonex.smartapps.actvtmangngservs.CountTimer;
import com.telvonex.smartapps.util.AlertBoxes;
import com.telvonex.smartapps.util.NavigationListener;

import java.io.StringReader;
import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * onCreate stores its state in fields of both this class and CountTimer. Those fields must be set
 * before NavigationListener is created.
 */
public class PaymentHistory extends CountTimer {
	/**
	 * getView reassigns these nine fields for every row it builds, so they point at the views of
	 * the most recently built row.
	 */
	TextView text1;
	TextView text2;
	TextView text3;
	TextView text4;
	TextView text5;
	TextView text6;
	TextView text7;
	TextView text8;
	TextView text9;
	String errMessage;

	// Position of the selected account
	int pos;
	/**
	 * Map handed to NavigationListener and to the superclass. Its keys are accL, accno, mbrsep,
	 * pos, PaymentHistory and, added later in onCreate, hrdwrId.
	 */
	HashMap<String, Object> intntValues;
	ListView myListView;
	protected Message listener;
	String accno = null;
	String viewL = null;
	String payH = null;
	String accL = null;
	String mbrsep = null;
	Button alertsbutton, payhisbutton;
	Button optionsbutton;
	Button accbutton, billbutton;
	Button paybutton;
	Button usagebutton, outagebutton;
	Button meterRead, estimateBill, accountProfile;
	Button eNotifications, autoPay, levelizedbilling;
	Timer mTimerSeconds;
	int buttonlength;
	boolean check = false;
	String[] listAll = null;
	boolean bill = false;
	boolean acc = false;
	boolean pay = false;
	boolean usage = false;
	boolean outage = false;
	boolean alt = false;
	boolean exit = false;
	boolean loc = false;
	boolean info = false;
	/**
	 * One row per listItem element and nine columns in the order of the tag array in onCreate.
	 * "EMPTY" marks a tag with no children. It stays null if parsing fails before allocation,
	 * which leaves the list empty.
	 */
	String[][] PaymentData = null;
	private ImageView imgView;
	public String setLocations;
	SharedPreferences app_Preferences;
	Intent i;
	/**
	 * Toggled by the options button. True means the seven main navigation buttons are currently
	 * hidden.
	 */
	boolean show = false;
	boolean errHandling = false;
	private final String NAMESPACE = Data.Account.NAMESPACE;

	/**
	 * Image sets for AddImgAdp. Imgido leaves out af and ag, Imgidu leaves out ae, and Imgiduo
	 * keeps only the first four drawables.
	 */
	private Integer[] Imgid = { R.drawable.d, R.drawable.aa, R.drawable.ab,
			R.drawable.ac, R.drawable.ae, R.drawable.af, R.drawable.ag };
	private Integer[] Imgido = { R.drawable.d, R.drawable.aa, R.drawable.ab,
			R.drawable.ac, R.drawable.ae };
	private Integer[] Imgidu = { R.drawable.d, R.drawable.aa, R.drawable.ab,
			R.drawable.ac, R.drawable.af, R.drawable.ag };
	private Integer[] Imgiduo = { R.drawable.d, R.drawable.aa, R.drawable.ab,
			R.drawable.ac };
	boolean version = false;
	RadioButton radioButton;
	AlertBoxes alBoxes = new AlertBoxes();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, so the title bar is removed here,
		// and only when osVersion is below 3.0.
		if(Data.Account.osVersion<3.0){
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		setContentView(R.layout.paymenthist);
		Data.Account.currentActivity = 6;
		Bundle extras = getIntent().getExtras();

		// Without extras, payH stays null, so the parse block below fails, shows a toast, and the
		// list ends up empty.
		if (extras != null) {
			payH = extras.getString("PaymentHistory");
			accL = extras.getString("AccountList");
			mbrsep = extras.getString("mbrsep");
			accno = extras.getString("AccountNo");
			pos = extras.getInt("position");
		}
		// These statics are written before any click listener exists, so navigation started from
		// this screen sees the current account.
		CountTimer.payH = payH;
		CountTimer.accL = accL;
		CountTimer.accno = accno;
		CountTimer.mbrsep = mbrsep;
		CountTimer.pos = pos;
		intntValues = new HashMap<String, Object>();
		intntValues.put("accL", accL);
		intntValues.put("accno", accno);
		intntValues.put("mbrsep", mbrsep);
		intntValues.put("pos", pos);
		intntValues.put("PaymentHistory", payH);
		// Uncaught exceptions on this thread show a toast from a fresh thread that prepares its
		// own Looper, because Toast needs a Looper on the calling thread, and then reach the
		// default handler.
		Thread.currentThread().setUncaughtExceptionHandler(
				new Thread.UncaughtExceptionHandler() {
					@Override
					public void uncaughtException(Thread thread,
							Throwable ex) {
						new Thread() {
							public void run() {
								Looper.prepare();
								Toast toast = Toast.makeText(
										PaymentHistory.this,
										"Communication Failure",
										Toast.LENGTH_LONG);
								toast.show();
								Looper.loop();

							}
						}.start();
					thread.getThreadGroup().uncaughtException(thread, ex);

					}
				});
		imgView = (ImageView) findViewById(R.id.ImageView01);
		app_Preferences = PreferenceManager.getDefaultSharedPreferences(this);
		setLocations = app_Preferences.getString("prefLocations", null);
		// With saved locations, callGetLocation keeps whatever value it already had. Without them,
		// it is forced to true.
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
		// Scroll bars are turned off on both scroll containers in both directions.
		ScrollView sView = (ScrollView) findViewById(R.id.pts_scrollView);
		sView.setVerticalScrollBarEnabled(false);
		sView.setHorizontalScrollBarEnabled(false);
		HorizontalScrollView hsView = (HorizontalScrollView) findViewById(R.id.pts_hscrollView);
		hsView.setVerticalScrollBarEnabled(false);
		hsView.setHorizontalScrollBarEnabled(false);
		optionsbutton = (Button) findViewById(R.id.options);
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
		payhisbutton.setBackgroundResource(R.drawable.d);
		// Visibility rules read Data.Account tables indexed by pos; any bad index, null entry or
		// non-numeric AppSettings[0][6] skips only the rule that met it, leaving that button
		// as the layout defines it.
		try {
			// contains is a substring test, so any settings value holding a 0 hides the button.
			// For example, "10" hides it just as "0" does.
			if (Data.Account.AppSettings[0][3].contains("0")) {
				outagebutton.setVisibility(View.GONE);
			} else {
				// Column 2 of the account row holds a status text. A substring match on any of the
				// three phrases hides outage.
				if (Data.Account.accountname[pos][2].contains("INACTIVE")
						|| Data.Account.accountname[pos][2]
								.contains("NEW APPLICANT")
						|| Data.Account.accountname[pos][2]
								.contains("PREVIOUS ACCOUNT")) {
					outagebutton.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
		}
		try {
			if (Data.Account.AppSettings[0][4].contains("0")) {
				usagebutton.setVisibility(View.GONE);
			}
		} catch (Exception e) {
		}
		try {
			// A zero INT_COOPPARM_19 hides both buttons. Otherwise they show only when column 13,
			// trimmed and lowercased, starts with "a". For example, " Active" shows them and
			// "Billed" hides them.
			if (Data.Account.INT_COOPPARM_19 == 0) {
				meterRead.setVisibility(View.GONE);
				estimateBill.setVisibility(View.GONE);
			} else if (Data.Account.accountname[pos][13].trim().toLowerCase()
					.startsWith("a")) {
				meterRead.setVisibility(View.VISIBLE);
				estimateBill.setVisibility(View.VISIBLE);
			} else {
				meterRead.setVisibility(View.GONE);
				estimateBill.setVisibility(View.GONE);
			}
		} catch (Exception e) {
		}
		try {
			// This test uses an exact match after trim and uppercase, so " inactive " hides alerts
			// but "NEW APPLICANT" does not.
			int status = Integer.parseInt(Data.Account.AppSettings[0][6]);
			if (status == 0) {
				alertsbutton.setVisibility(View.GONE);
			} else {
				if (Data.Account.accountname[pos][2].trim().toUpperCase()
						.equals("INACTIVE")
						|| Data.Account.accountname[pos][2].trim().toUpperCase()
								.equals("PREVIOUS ACCOUNT")) {
					alertsbutton.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
		}
		try {
			// SECONDPARM_108 is compared trimmed here as in the inner test, so padding does not
			// change which branch applies.
			if (Data.Account.ENotificationFlag == 1 && (Data.Account.SECONDPARM_105.trim().equals("E")
					|| Data.Account.SECONDPARM_108.trim().equals("E"))
					&& (Data.Account.EBillParm == 1 || Data.Account.EDelinquentParm == 1)) {
				if ((Data.Account.SECONDPARM_105.trim().equals("E") || Data.Account.EDelinquentParm == 1)
					&& (Data.Account.SECONDPARM_108.trim().equals("E") || Data.Account.EBillParm == 1)) {
					// button keeps its layout visibility
				} else {
					eNotifications.setVisibility(View.GONE);
				}
			} else {
				eNotifications.setVisibility(View.GONE);

			}
		} catch (Exception e) {
		}
		try {
			// Levelized billing hides only when both the level and budget parameters are zero.
			// Either one being nonzero keeps it.
			if (Data.Account.AutoPayFlag == 0) {
				autoPay.setVisibility(View.GONE);
			}
			if(Data.Account.levelBlngParm == 0 && Data.Account.budgetBlngParm == 0){
				levelizedbilling.setVisibility(View.GONE);
			}
		} catch (Exception e) {
		}

		// Showing re-reveals all seven buttons and then lets checkOptions hide the ones the rules
		// exclude. The meter, estimate, profile, e-notification, auto-pay and levelized buttons
		// are never touched by this toggle.
		optionsbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (show) {
					accbutton.setVisibility(View.VISIBLE);
					billbutton.setVisibility(View.VISIBLE);
					paybutton.setVisibility(View.VISIBLE);
					payhisbutton.setVisibility(View.VISIBLE);
					usagebutton.setVisibility(View.VISIBLE);
					outagebutton.setVisibility(View.VISIBLE);
					alertsbutton.setVisibility(View.VISIBLE);
					checkOptions();
					show = false;
				} else {
					optionsGone();
					show = true;
				}
			}
		});
		// The ANDROID_ID key is read through Settings.System. It is stored as hrdwrId before
		// NavigationListener receives the map.
		String deviceId = Settings.System.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID);
		intntValues.put("hrdwrId", deviceId);
		super.intntValues = intntValues;
		super.app_Preferences = app_Preferences;
		CountTimer.setLocations = setLocations;
		NavigationListener NavBarListener = new NavigationListener(this,
				intntValues);
		billbutton.setOnClickListener(NavBarListener);
		paybutton.setOnClickListener(NavBarListener);
		accbutton.setOnClickListener(NavBarListener);
		usagebutton.setOnClickListener(NavBarListener);
		outagebutton.setOnClickListener(NavBarListener);
		alertsbutton.setOnClickListener(NavBarListener);
		meterRead.setOnClickListener(NavBarListener);
		estimateBill.setOnClickListener(NavBarListener);
		accountProfile.setOnClickListener(NavBarListener);
		eNotifications.setOnClickListener(NavBarListener);
		autoPay.setOnClickListener(NavBarListener);
		levelizedbilling.setOnClickListener(NavBarListener);

		TextView labelname = (TextView) findViewById(R.id.accountname);
		labelname.setText("Payment History");
		TextView acct = (TextView) findViewById(R.id.accountno);
		// The account number label shows mbrsep, not accno.
		acct.setText(mbrsep);
		Button button = (Button) findViewById(R.id.back);
		Button home = (Button) findViewById(R.id.home);
		Button signout = (Button) findViewById(R.id.signout);
		// Dimensions for the reflective allocation below: listItem count by tag count.
		int[] is = new int[2];
		// Each tag's position in this array is its column index in PaymentData and the order
		// getView reads them in.
		String[] a = { "paymentDate", "amount", "mbrFee", "deposit",
				"otherDeposit", "checkNumber", "ccAuthCode", "batch", "district" };
		try {
			String rootTag = "data";
			String listItems = "listItem";
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			InputSource is1 = new InputSource();
			is1.setCharacterStream(new StringReader(payH));

			Document doc = db.parse(is1);
			doc.getDocumentElement().normalize();
			NodeList nodeLst = doc.getElementsByTagName(rootTag);
			nodeLst.item(0);

			NodeList nodeLst1;
			Node fstNode1;
			// getElementsByTagName returns matches anywhere in the document, in document order, so
			// nested listItem elements also become rows.
			nodeLst1 = doc.getElementsByTagName(listItems);
			buttonlength = nodeLst1.getLength();
			is[0] = buttonlength;
			is[1] = a.length;
			// Array.newInstance with {3, 9} yields String[3][9] for three listItem elements. Zero
			// elements give a table with no rows.
			PaymentData = (String[][]) Array.newInstance(String.class, is);
			for (int s = 0; s < nodeLst1.getLength(); s++) {
				fstNode1 = nodeLst1.item(s);
				if (fstNode1.getNodeType() == Node.ELEMENT_NODE) {
					Element fstElmnt1 = (Element) fstNode1;
					for (int i = 0; i < a.length; i++) {
						NodeList lstNmElmntLst = fstElmnt1
								.getElementsByTagName(a[i]);
						// A listItem missing one of the tags makes item(0) null and throws here.
						// Rows filled so far are kept, the rest stay null, and a toast reports the
						// error.
						Element lstNmElmnt = (Element) lstNmElmntLst.item(0);
						NodeList lstNm = lstNmElmnt.getChildNodes();
						if (lstNm.getLength() > 0) { 
							// Only the first child's node value is taken. A text child gives its
							// text; an element child gives null.
							PaymentData[s][i] = lstNm.item(0).getNodeValue();
						} else {
							PaymentData[s][i] = "EMPTY";

						}
					}

				}
			}
		} catch (Exception e) {
			// The toast shows the exception's message, which may be null for some exceptions.
			Toast toast = Toast.makeText(this, e.getMessage(),Toast.LENGTH_SHORT);
			toast.show();
		}
		myListView = (ListView) findViewById(R.id.mybillView);
		// Set after parsing, so getCount sees the final PaymentData. A table that is still null
		// yields zero rows.
		myListView.setAdapter(new MyCustomAdapter());
		// A cache color hint of 0 is transparent, so the list background shows through while
		// scrolling.
		myListView.setCacheColorHint(0);
		signout.setOnClickListener(NavBarListener);
		home.setOnClickListener(NavBarListener);
	}

	/**
	 * Hides only the seven main navigation buttons. The rest keep their current visibility.
	 */
	protected void optionsGone() {
		accbutton.setVisibility(View.GONE);
		billbutton.setVisibility(View.GONE);
		paybutton.setVisibility(View.GONE);
		payhisbutton.setVisibility(View.GONE);
		usagebutton.setVisibility(View.GONE);
		outagebutton.setVisibility(View.GONE);
		alertsbutton.setVisibility(View.GONE);
	}

	/**
	 * The body is empty and does not call super, so the back key does nothing on this screen.
	 */
	@Override
	public void onBackPressed() {

	}

	/**
	 * Re-applies a subset of the onCreate rules: here NEW APPLICANT and PREVIOUS ACCOUNT hide
	 * outage as in onCreate, alerts hide on INACTIVE by substring, and an all-zero column 10 also hides
	 * usage.
	 */
	protected void checkOptions() {
		// One try wraps all three rules. An exception in the outage rule, such as a bad pos, also
		// skips the usage and alerts rules.
		try{
		if (Data.Account.AppSettings[0][3].contains("0")) {
			outagebutton.setVisibility(View.GONE);
		} else {
			if (Data.Account.accountname[pos][2].contains("INACTIVE")
					|| Data.Account.accountname[pos][2].contains("NEW APPLICANT")
					|| Data.Account.accountname[pos][2].contains("PREVIOUS ACCOUNT")) {
				outagebutton.setVisibility(View.GONE);
			}
		}
		if (Data.Account.AppSettings[0][4].contains("0")) {
			usagebutton.setVisibility(View.GONE);
		} else if (Data.Account.accountname[pos][10]
				.contains("0000000000000000000000")) {
			usagebutton.setVisibility(View.GONE);
		}

		int status = Integer.parseInt(Data.Account.AppSettings[0][6]);
		if (status == 0) {
			alertsbutton.setVisibility(View.GONE);
		} else {
			if (Data.Account.accountname[pos][2].contains("INACTIVE")) {
				alertsbutton.setVisibility(View.GONE);
			}
		}
		}catch (Exception e) {
		}
	}

	/**
	 * Gives each main button its own drawable. payhisbutton receives ad here instead of the d set
	 * in onCreate.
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

	/**
	 * Count is the number of PaymentData rows. getView inflates a new row every call instead of
	 * reusing the recycled row argument.
	 */
	class MyCustomAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			int count = PaymentData == null ? 0 : PaymentData.length;
			return count;
		}

		@Override
		public String getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View row, ViewGroup parent) {
			View view = getLayoutInflater().inflate(
					R.layout.paymenthis_list_item, parent, false);
			text1 = (TextView) view.findViewById(R.id.paydate);
			text2 = (TextView) view.findViewById(R.id.amount);
			text3 = (TextView) view.findViewById(R.id.memberfee);
			text4 = (TextView) view.findViewById(R.id.deposit);
			text5 = (TextView) view.findViewById(R.id.odeposit);
			text6 = (TextView) view.findViewById(R.id.checknbr);
			text7 = (TextView) view.findViewById(R.id.ccauth);
			text8 = (TextView) view.findViewById(R.id.batch);
			text9 = (TextView) view.findViewById(R.id.district);
			try {
				// replace also strips "EMPTY" inside real text, and a placeholder cell becomes
				// blank. An amount of "12.50" shows "$12.50", and an EMPTY amount shows "$". A
				// null cell throws here, and later fields keep their layout text.
				text1.setText(PaymentData[position][0].replace("EMPTY", "")
						.trim());
				text2.setText("$"
						+ PaymentData[position][1].replace("EMPTY", "").trim());
				text3.setText(PaymentData[position][2].replace("EMPTY", "")
						.trim());
				text4.setText(PaymentData[position][3].replace("EMPTY", "")
						.trim());
				text5.setText(PaymentData[position][4].replace("EMPTY", "")
						.trim());
				text6.setText(PaymentData[position][5].replace("EMPTY", "")
						.trim());
				text7.setText(PaymentData[position][6].replace("EMPTY", "")
						.trim());
				text8.setText(PaymentData[position][7].replace("EMPTY", "")
						.trim());
				text9.setText(PaymentData[position][8].replace("EMPTY", "")
						.trim());
			} catch (Exception e) {
			}
			return view;

		}

	}

	/**
	 * Stops the frame animation set as the background of R.id.image. TimerTask.run executes on the
	 * Timer's thread, not the UI thread.
	 */
	class MyAnimationRoutine2 extends TimerTask {
		public void run() {
			ImageView img = (ImageView) findViewById(R.id.image);
			AnimationDrawable frameAnimation;
			frameAnimation = (AnimationDrawable) img.getBackground();
			frameAnimation.stop();
		}
	}

	/**
	 * Starts the same frame animation that MyAnimationRoutine2 stops. The cast fails if the
	 * background is not an AnimationDrawable.
	 */
	class MyAnimationRoutine extends TimerTask {
		public void run() {

			ImageView img = (ImageView) findViewById(R.id.image);
			AnimationDrawable frameAnimation;
			frameAnimation = (AnimationDrawable) img.getBackground();

			frameAnimation.start();
		}

	}

	/**
	 * Gallery adapter whose image set depends on the selected account's status and column 10.
	 */
	public class AddImgAdp extends BaseAdapter {
		int GalItemBg;
		private Context cont;

		public AddImgAdp(Context c) {
			cont = c;
			// The TypedArray is recycled right after reading the first resource id, and 0 is the
			// fallback when the attribute is missing.
			TypedArray typArray = obtainStyledAttributes(R.styleable.GalleryTheme);
			GalItemBg = typArray.getResourceId(0, 0);
			typArray.recycle();
		}

		public int getCount() {
			// A status containing INACTIVE gives the five Imgido images. Otherwise, column 10
			// containing the zero run gives six Imgidu images, and anything else gives seven Imgid
			// images.
			return (Data.Account.accountname[pos][2].contains("INACTIVE")) ? Imgido.length
					: (Data.Account.accountname[pos][10]
							.contains("0000000000000000000000")) ? Imgidu.length
							: (Data.Account.accountname[pos][2].contains("INACTIVE") && Data.Account.accountname[pos][10]
									.contains("0000000000000000000000")) ? Imgiduo.length
									: Imgid.length;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imgView = new ImageView(cont);
			// The branches test the same conditions in the same order as getCount, so position
			// stays inside the chosen array. Each image is a new 70 by 70 view stretched with
			// FIT_XY.
			if (Data.Account.accountname[pos][2].contains("INACTIVE")) {
				imgView.setImageResource(Imgido[position]);

				imgView.setLayoutParams(new Gallery.LayoutParams(70, 70));
				imgView.setScaleType(ImageView.ScaleType.FIT_XY);

			} else if (Data.Account.accountname[pos][10]
					.contains("0000000000000000000000")) {
				imgView.setImageResource(Imgidu[position]);

				imgView.setLayoutParams(new Gallery.LayoutParams(70, 70));
				imgView.setScaleType(ImageView.ScaleType.FIT_XY);

			} else if (Data.Account.accountname[pos][2].contains("INACTIVE")
					&& Data.Account.accountname[pos][10]
							.contains("0000000000000000000000")) {
				imgView.setImageResource(Imgiduo[position]);

				imgView.setLayoutParams(new Gallery.LayoutParams(70, 70));
				imgView.setScaleType(ImageView.ScaleType.FIT_XY);

			} else {
				imgView.setImageResource(Imgid[position]);

				imgView.setLayoutParams(new Gallery.LayoutParams(70, 70));
				imgView.setScaleType(ImageView.ScaleType.FIT_XY);

			}

			return imgView;

		}
	}
}
