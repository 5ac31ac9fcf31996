/*
 * Shows one account's meter details and lets the user enter and submit a meter reading. onCreate
 * reads the account context from the launching Intent and parses the meter fields out of the
 * metrDtsData XML into mtrDtsMap. It then sets which navigation buttons are visible, fills the
 * detail labels and builds one single-digit entry box per dial. SubmitListener validates the date,
 * e-mail and digits, and checks the reading against the high/low range, asking for an override
 * when it falls outside. Only when every check passes does OnSubmitBgrndProcess send the reading
 * to the UpdateMeterReading service, then open MeterReadConf on success or show an alert on
 * failure.
 */
package com.telvonex.smartapps;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.provider.Settings.Secure;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telvonex.smartapps.actvtmangngservs.CountTimer;
import com.telvonex.smartapps.network.ServiceConnection;
import com.telvonex.smartapps.util.AlertBoxes;
import com.telvonex.smartapps.util.NavigationListener;
import com.telvonex.smartapps.util.UtilMethods;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MeterRead extends CountTimer {

	EditText mtrDate, emailId;
	String accL, accno, mbrsep, accountInfo, hrdwrId, deviceId;
	public String mtrReadData, setLocations, setProfile;
	int pos, n;
	StringBuffer mtrReadVal;
	Button optionsbutton, accbutton, billbutton, paybutton, payhisbutton, usagebutton,
			outagebutton, alertsbutton, meterRead, estimateBill, accountProfile,
			eNotifications, autoPay, levelizedbilling, datePick, submit;
	TextView acctNo, SrvAddrs, acctStats, meterNo, lastReadng, mtrStats,
			editMsg, lastReadingTxt;
	String notificationData = null;
	SharedPreferences app_Preferences;
	/**
	 * Meter fields taken from the metrDtsData XML, keyed by the tag names listed in onCreate.
	 */
	HashMap<String, String> mtrDtsMap;
	/**
	 * Account context handed to NavigationListener and to the base class, so other screens can be
	 * opened for the same account.
	 */
	HashMap<String, Object> intntValues;
	AlertBoxes alBoxes;
	RelativeLayout metrReadDetlslayout, metrboxnbtnLayout, mtrBxsNBtn,
			belowLayout;
	float scale;
	/**
	 * Number of days back a read date may be. It stays 30 when the noofdays field is missing or
	 * not numeric.
	 */
	int mtrAvlDays = 30;
	/**
	 * One EditText per meter dial, in display order. Their digits are joined left to right into
	 * the submitted reading.
	 */
	EditText[] mtrBoxes;
	CheckBox override;
	/**
	 * Set once the out-of-range message has been shown and the submit button moved, so later
	 * clicks do not repeat the move.
	 */
	boolean submitStateChng = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		if (Data.Account.osVersion < 3.0) { // Condition to hide the title for
											// lessthan Honeycomb versions

			requestWindowFeature(Window.FEATURE_NO_TITLE);

		}

		setContentView(R.layout.meterread);

		// Without extras, every account field stays null and pos stays 0, so the lookups in
		// Data.Account use the first row.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {

			accL = extras.getString("AccountList");
			accno = extras.getString("AccountNo");
			mbrsep = extras.getString("mbrsep");
			pos = extras.getInt("position");
			accountInfo = extras.getString("AccountInfo");
			mtrReadData = extras.getString("metrDtsData");

		}

		// Copies this screen's account context into CountTimer's static fields, so code in the
		// base class sees the same account.
		CountTimer.payH = payH;
		CountTimer.viewL = viewL;
		CountTimer.accL = accL;
		CountTimer.accno = accno;
		CountTimer.mbrsep = mbrsep;
		CountTimer.pos = pos;
		CountTimer.mtrReadData = mtrReadData;
		submitStateChng = false;

		String metrReadLabels[] = { "meterreadingmbrsep", "meterreadingstatus",
				"meterreadingdials", "meterreadinghireading",
				"meterreadingloreading", "meterreadingmeter",
				"meterreadingsvcaddr", "readdate", "readtype", "demandacct",
				"buffer", "displaystatus", "noofdays", "meterread" };

		mtrDtsMap = new HashMap<String, String>();

		UtilMethods util = new UtilMethods();

		// A tag whose lookup throws is stored as an empty string, so later trim() and equals()
		// calls on these keys get text rather than an exception.
		for (int i = 0; i < metrReadLabels.length; i++) {
			try {
				mtrDtsMap.put(metrReadLabels[i], (util.getTheNodeValue(
						mtrReadData, metrReadLabels[i])));

			} catch (Exception e) {
				mtrDtsMap.put(metrReadLabels[i], "");
			}

		}
		intntValues = new HashMap<String, Object>();
		intntValues.put("accL", accL);
		intntValues.put("accno", accno);
		intntValues.put("mbrsep", mbrsep);
		intntValues.put("pos", pos);
		intntValues.put("AccountInfo", accountInfo);
		intntValues.put("metrDtsData", mtrReadData);
		Data.Account.fromAcctList = false;
		Data.Account.currentActivity = 10;

		alBoxes = new AlertBoxes();
		TextView labelname = (TextView) findViewById(R.id.accountname);
		labelname.setText("Meter Reading");
		TextView acct = (TextView) findViewById(R.id.accountno);
		acct.setText(mbrsep);

		// Wraps the previous default handler on the UI thread: it logs the throwable, then passes
		// it on unchanged.
		try {
			final Thread.UncaughtExceptionHandler defaultHandler = Thread
					.getDefaultUncaughtExceptionHandler();
			Thread.currentThread().setUncaughtExceptionHandler(
					new Thread.UncaughtExceptionHandler() {

						@Override
						public void uncaughtException(Thread t, Throwable e) {
							Log.e("Alerts...", "Errror", e);
							defaultHandler.uncaughtException(t, e);

						}

					});
		} catch (SecurityException se) {
			Log.getStackTraceString(se);
		}

		ScrollView sView = (ScrollView) findViewById(R.id.pts_scrollView);
		sView.setVerticalScrollBarEnabled(false);
		sView.setHorizontalScrollBarEnabled(false);
		HorizontalScrollView hsView = (HorizontalScrollView) findViewById(R.id.pts_hscrollView);
		hsView.setVerticalScrollBarEnabled(false);
		hsView.setHorizontalScrollBarEnabled(false);
		getWindowManager().getDefaultDisplay();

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
		Button home = (Button) findViewById(R.id.home);
		Button signout = (Button) findViewById(R.id.signout);
		metrReadDetlslayout = (RelativeLayout) findViewById(R.id.mtrDtsLayout);
		metrboxnbtnLayout = (RelativeLayout) findViewById(R.id.meterboxesLyout);

		// The device's ANDROID_ID is passed along under the key hrdwrId with the other navigation
		// values.
		String deviceId = Settings.System.getString(this.getContentResolver(),
				Secure.ANDROID_ID);

		intntValues.put("hrdwrId", deviceId);

		try {
			app_Preferences = PreferenceManager.getDefaultSharedPreferences(this);
			setLocations = app_Preferences.getString("prefLocations", null);
			setProfile = app_Preferences.getString("ProfileName", null);
			// A saved location list is copied into the shared account state and leaves
			// callGetLocation as it was; with none saved, callGetLocation is forced to true.
			if (setLocations != null) {
				Data.Account.locationDetails = setLocations;
				if(Data.Account.callGetLocation){
					Data.Account.callGetLocation = true;
				} else {
					Data.Account.callGetLocation = false;
				}
			} else {
				Data.Account.callGetLocation = true;
			}
			Settings.System.getString(this.getContentResolver(),
					Secure.ANDROID_ID);
			
			super.intntValues = intntValues;
			super.app_Preferences = app_Preferences;
			CountTimer.setLocations = setLocations;

		} catch (Exception e) {
		}

		// Navigation Listener..

		NavigationListener NavBarListener = new NavigationListener(this,
				intntValues);
		// One shared listener handles every navigation button, using intntValues to carry the
		// account into the next screen.
		accbutton.setOnClickListener(NavBarListener);
		billbutton.setOnClickListener(NavBarListener);
		paybutton.setOnClickListener(NavBarListener);
		payhisbutton.setOnClickListener(NavBarListener);
		usagebutton.setOnClickListener(NavBarListener);
		outagebutton.setOnClickListener(NavBarListener);
		alertsbutton.setOnClickListener(NavBarListener);
		estimateBill.setOnClickListener(NavBarListener);
		accountProfile.setOnClickListener(NavBarListener);
		eNotifications.setOnClickListener(NavBarListener);
		autoPay.setOnClickListener(NavBarListener);
		levelizedbilling.setOnClickListener(NavBarListener);
		signout.setOnClickListener(NavBarListener);
		home.setOnClickListener(NavBarListener);

		// The Meter Reading button gets its disabled look, because this screen is already open.
		accbutton.setBackgroundResource(R.drawable.aa);
		meterRead.setBackgroundResource(R.drawable.meterreaddsbl);

		// Rendring Buttons
		try {
			// All visibility rules share one try block, so if one throws (for example parseInt on
			// AppSettings[0][6]), every button after it keeps its layout default.
			if (Data.Account.AppSettings[0][3].contains("0")) {
				outagebutton.setVisibility(Button.GONE);
			} else {
				if ((Data.Account.accountname[pos][2].contains("INACTIVE")
						|| Data.Account.accountname[pos][2]
								.contains("NEW APPLICANT") || Data.Account.accountname[pos][2]
							.contains("PREVIOUS ACCOUNT"))) {
					outagebutton.setVisibility(Button.GONE);
				}

			}

			if (Data.Account.AppSettings[0][4].contains("0")) {
				usagebutton.setVisibility(Button.GONE);
			}

			// Alerts are hidden when the setting parses to 0, or when the account status is
			// exactly INACTIVE or PREVIOUS ACCOUNT, ignoring case and spaces.
			if (Integer.parseInt(Data.Account.AppSettings[0][6]) == 0) {
				alertsbutton.setVisibility(Button.GONE);
			} else {
				if ((Data.Account.accountname[pos][2].trim().toUpperCase()
						.equals("INACTIVE") || (Data.Account.accountname[pos][2]
						.trim().toUpperCase().equals("PREVIOUS ACCOUNT")))) {
					alertsbutton.setVisibility(Button.GONE);
				}
			}
			if (Data.Account.INT_COOPPARM_19 == 0) {
				estimateBill.setVisibility(Button.GONE);
			} else {
				// The estimate button is shown only when the account's field 13 starts with 'a';
				// an empty field hides it.
				if (Data.Account.accountname[pos][13].trim().toLowerCase()
						.startsWith("a")) {
					estimateBill.setVisibility(Button.VISIBLE);
				} else {
					estimateBill.setVisibility(Button.GONE);
				}
			}
			if(Data.Account.ENotificationFlag!= 1)
			{
				eNotifications.setVisibility(Button.GONE);
			}
			else
			{
								
			// With the flag at 1, the button stays visible only if SECONDPARM_105 or
			// SECONDPARM_108 is "E", EBillParm or EDelinquentParm is 1, and each "E" flag is
			// backed by its paired parm. For example, 105 is "E" or EDelinquentParm is 1, and 108
			// is "E" or EBillParm is 1.
			if ((Data.Account.ENotificationFlag== 1)
					&& ((Data.Account.SECONDPARM_105.trim().equals("E")) || (Data.Account.SECONDPARM_108
							.trim().equals("E")))
					&& ((Data.Account.EBillParm == 1) || (Data.Account.EDelinquentParm == 1))
					&& ((Data.Account.SECONDPARM_105.trim().equals("E") || (Data.Account.EDelinquentParm == 1))
							&& ((Data.Account.SECONDPARM_108.trim().equals("E")) || (Data.Account.EBillParm == 1)))) {
			} else {
				eNotifications.setVisibility(Button.GONE);
			}
			}

			if (Data.Account.AutoPayFlag == 0) {
				autoPay.setVisibility(Button.GONE);
			}
			if (Data.Account.levelBlngParm == 0
					&& Data.Account.budgetBlngParm == 0) {
				levelizedbilling.setVisibility(Button.GONE);
			}
		} catch (Exception e) {

		}

		acctNo = (TextView) findViewById(R.id.ActNoVal);
		SrvAddrs = (TextView) findViewById(R.id.SrvAddrVal);
		acctStats = (TextView) findViewById(R.id.acctStatusVal);
		meterNo = (TextView) findViewById(R.id.meterVal);
		lastReadng = (TextView) findViewById(R.id.lastReadingVal);
		mtrStats = (TextView) findViewById(R.id.mtrReadStats);
		editMsg = (TextView) findViewById(R.id.editMsg);
		mtrDate = (EditText) findViewById(R.id.dateVal);
		datePick = (Button) findViewById(R.id.datePicker);
		override = (CheckBox) findViewById(R.id.override);
		emailId = (EditText) findViewById(R.id.emailVal);
		submit = (Button) findViewById(R.id.submit);
		lastReadingTxt = (TextView) findViewById(R.id.lastReading);

		// Status 7 is the only one for which the entry boxes and last reading stay visible; any
		// other status, including an empty one, hides them and shows the status text in red.
		if (!mtrDtsMap.get("meterreadingstatus").trim().equals("7")) {
			metrboxnbtnLayout.setVisibility(RelativeLayout.GONE);
			mtrStats.setTextColor(Color.parseColor("#C00000"));
			lastReadingTxt.setVisibility(TextView.INVISIBLE);
			lastReadng.setVisibility(TextView.INVISIBLE);
		}

		// Prefills the e-mail field from account field 14 when it has text, so the confirmation
		// address defaults to the one on file.
		if ((Data.Account.accountname[pos][14] != null)
				&& (!Data.Account.accountname[pos][14].trim().equals(""))) {
			emailId.setText(Data.Account.accountname[pos][14]);
		}

		mtrBxsNBtn = (RelativeLayout) findViewById(R.id.mtrBxsNBtn);
		belowLayout = (RelativeLayout) findViewById(R.id.meterboxesLyout);

		SubmitListener submitListener = new SubmitListener();
		submit.setOnClickListener(submitListener);

		try {
			try {
				// A non-numeric noofdays leaves mtrAvlDays at 30. This value bounds both the date
				// picker and the check in dateListener.
				mtrAvlDays = Integer.parseInt(mtrDtsMap.get("noofdays"));
			} catch (NumberFormatException e) {
			}
			acctNo.setText(Data.Account.accountname[pos][1]);
			SrvAddrs.setText(mtrDtsMap.get("meterreadingsvcaddr").trim());
			acctStats.setText(Data.Account.accountname[pos][2].trim());
			meterNo.setText(mtrDtsMap.get("meterreadingmeter").trim());
			// readdate is reordered by character pairs: for a value "ABCDEF", the label shows
			// "CD/EF/AB". A value shorter than six characters throws, and the outer catch then
			// skips every later step, including building the boxes.
			String readDate = mtrDtsMap.get("readdate").toString();
			StringBuffer readDt = new StringBuffer();
			try {
				// Parsing as a long drops leading zeros, so "000512" shows as 512. An unparsable
				// reading adds nothing, and the label then starts with the spaces and date.
				if (Long.parseLong(mtrDtsMap.get("meterread").trim()) == 0) {
					readDt.append("0");
				} else {
					readDt.append(Long.parseLong(mtrDtsMap.get("meterread")
							.trim()));
				}
			} catch (Exception e) {
			}
			readDt.append("   ");
			readDt.append(readDate.substring(2, 4));
			readDt.append("/");
			readDt.append(readDate.substring(4, 6));
			readDt.append("/");
			readDt.append(readDate.substring(0, 2));
			lastReadng.setText(readDt.toString());
			mtrStats.setText(mtrDtsMap.get("displaystatus"));
			editMsg.setVisibility(TextView.GONE);
			override.setVisibility(CheckBox.GONE);
			// The date field is read-only, so the date can be changed only through the picker
			// dialog.
			mtrDate.setEnabled(false);

			LinearLayout metrBxsLayout = (LinearLayout) findViewById(R.id.mtrRdBxs);
			SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy");
			// The read date starts as today in MM/dd/yy form. The submit step removes the slashes
			// to get six digits.
			mtrDate.setText(sdf.format(new Date()));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			float scale = this.getResources().getDisplayMetrics().density;
			EditText meterRead;
			// The dial count sets how many boxes are made. If it is not numeric, the outer catch
			// leaves mtrBoxes unset and no boxes appear.
			n = Integer.parseInt((mtrDtsMap.get("meterreadingdials")));
			mtrBoxes = new EditText[n];
			InputFilter[] fArray = new InputFilter[1];
			int maxLength = 1;
			fArray[0] = new InputFilter.LengthFilter(maxLength);

			// Get Current Date
			final Calendar c = Calendar.getInstance();
			// Seeds the picker's first shown date with today's date.
			year = c.get(Calendar.YEAR);
			month = c.get(Calendar.MONTH);
			day = c.get(Calendar.DAY_OF_MONTH);

			datePick.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					showDialog(SHOW_DATE_PICK);

				}
			});

			// Each box is inflated from mtread_edit and takes its index as its view id. It accepts
			// one numeric character, through the shared length-1 filter.
			for (int i = 0; i < n; i++) {

				meterRead = (EditText) getLayoutInflater().inflate(
						R.layout.mtread_edit, null);

				mtrBoxes[i] = meterRead;
				mtrBoxes[i].setId(i);

				// The sizes are in dp, converted with display density: at density 2.0, each box is
				// 70 by 60 pixels with a 4-pixel left margin.
				params.height = (int) (30 * scale);
				params.width = (int) (35 * scale);
				params.leftMargin = (int) (2 * scale);
				mtrBoxes[i].setPadding((int) (1 * scale), (int) (1 * scale),
						(int) (1 * scale), (int) (1 * scale));
				mtrBoxes[i].setInputType(InputType.TYPE_CLASS_NUMBER);
			
				mtrBoxes[i].setFilters(fArray);
				mtrBoxes[i].setLayoutParams(params);
				metrBxsLayout.addView(mtrBoxes[i]);

			}

			// Watchers are attached once the array is full, so each one can move focus to the box
			// after it.
			for (int i = 0; i < n; i++) {
				mtrBoxes[i].addTextChangedListener(new MetrBoxTextWatcher(
						mtrBoxes, i));
			}

		} catch (Exception e) {

		}

	}

	/**
	 * Moves focus to the next dial box once a digit is typed, so a reading can be typed straight
	 * through.
	 */
	private class MetrBoxTextWatcher implements TextWatcher {
		EditText[] mtrBox;
		int i;

		MetrBoxTextWatcher(EditText[] metrBox, int i) {
			this.mtrBox = metrBox;
			this.i = i;

		}

		/**
		 * For five boxes, typing in boxes 0 to 3 moves focus forward, and box 4 keeps focus.
		 * Deleting a digit never moves focus back.
		 */
		public void afterTextChanged(Editable s) {
			if ((mtrBox[i].getText().length() > 0)
					&& (i < (mtrBox.length - 1))) {
				mtrBox[i + 1].requestFocus();
			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

	}

	/**
	 * The date last chosen in the picker. The month is zero-based, as Calendar uses it.
	 */
	private int year;
	private int month;
	private int day;
	private static final int SHOW_DATE_PICK = 1;

	/**
	 * Checks a picked date against the allowed window, then either alerts or writes the date into
	 * the field.
	 */
	private DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int yr, int monthOfYear,
				int dayOfMonth) {
			Calendar crntCal = new GregorianCalendar();
			Calendar selctddate = new GregorianCalendar();
			selctddate.set(yr, monthOfYear, dayOfMonth);
			// 86400000 ms is one day; the difference is rounded to the nearest day, so the current
			// day gives 0, and the future check below uses after() instead of a negative count.
			long days = Math.round((crntCal.getTimeInMillis() - selctddate
					.getTimeInMillis()) / 86400000.0);
			// The picked values are stored before validation, so a rejected date is still kept in
			// these fields.
			MeterRead.this.year = yr;
			MeterRead.this.month = monthOfYear;
			MeterRead.this.day = dayOfMonth;

			// With mtrAvlDays at 30, a date 31 days back rounds to 31 and is rejected, while one
			// 30 days back is accepted.
			if (days > mtrAvlDays) {
				AlertBoxes al = new AlertBoxes();
				al.alertUtil(MeterRead.this,
						"Read Date: Date should not be less than " + mtrAvlDays
								+ " days from current date.");
			} else if (selctddate.after(crntCal)) {
				AlertBoxes al = new AlertBoxes();
				al.alertUtil(MeterRead.this,
						"Read Date: Date should not be greater than current date.");
			} else {
				updateDate();
			}
		}
	};

	/**
	 * The framework calls this only the first time a dialog id is shown and reuses the same dialog
	 * after that.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {

		DatePickerDialog dialog = null;

		switch (id) {
		case SHOW_DATE_PICK:
			dialog = new DatePickerDialog(this, dateListener, year, month, day);

			// DatePickerDialog.getDatePicker is available only from Honeycomb on. There, the
			// picker itself is limited to the range from mtrAvlDays before now up to now.
			if (Data.Account.osVersion > 3.0) {
				dialog.getDatePicker().setMaxDate(
						Calendar.getInstance().getTimeInMillis());
				Calendar cal = Calendar.getInstance();
				cal.add(Calendar.DAY_OF_YEAR, (mtrAvlDays * (-1)));
				dialog.getDatePicker().setMinDate(cal.getTimeInMillis());
			}
			break;
		}
		return dialog;
	}

	/**
	 * Writes the stored year, month and day into the date field as MM/dd/yy. It is called only
	 * after dateListener accepts the date.
	 */
	void updateDate() {
		String yr = String.valueOf(year);
		if (yr.length() == 4)
			yr.substring(2, 4);
		mtrDate.setEnabled(true);
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy");
		mtrDate.setText(sdf.format(new Date(year, month, day)));
		mtrDate.setEnabled(false);
	}

	/**
	 * Back does nothing here. The user leaves through the navigation buttons.
	 */
	@Override
	public void onBackPressed() {
	}

	/**
	 * Validates the form in a fixed order and shows only the first failure: date, then e-mail,
	 * then reading present, then all dials filled, then range. Only a form that passes all of them
	 * is submitted.
	 */
	private class SubmitListener implements View.OnClickListener {

		long highVal, lowVal;

		@Override
		public void onClick(View v) {
			Pattern pattern = Pattern
					.compile("^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,10}$",
							Pattern.CASE_INSENSITIVE);
			Matcher matcher = pattern.matcher(emailId.getText().toString());
			boolean b = matcher.matches();

			mtrReadVal = new StringBuffer();
			StringBuffer tempMtrVal = new StringBuffer();
			// For the boxes "1", "", "2", "3", mtrReadVal becomes "123" but tempMtrVal becomes "1
			// 23". The space marks the empty dial.
			for (int i = 0; i < n; i++) {
				mtrReadVal.append(mtrBoxes[i].getText().toString());
				if ((mtrBoxes[i].getText().toString() != null)
						&& (!mtrBoxes[i].getText().toString().trim().equals(""))) {
					tempMtrVal.append(mtrBoxes[i].getText().toString());
				} else {
					tempMtrVal.append(" ");
				}
			}

			long mtrInptVal = 0;
			try {
				// A reading that will not parse counts as 0 in the range checks below.
				mtrInptVal = Long.parseLong(mtrReadVal.toString());
			} catch (Exception e) {

			}
			// If either bound is missing or non-numeric, both count as 0 and the range checks
			// below are skipped.
			try {
				highVal = Long.parseLong(mtrDtsMap.get("meterreadinghireading"));
				lowVal = Long.parseLong(mtrDtsMap.get("meterreadingloreading"));
			} catch (NumberFormatException e) {
				highVal = 0;
				lowVal = 0;
			}

			if ((mtrDate.getText().toString() == null)
					|| mtrDate.getText().toString().trim().equals("")) {
				AlertBoxes al = new AlertBoxes();
				al.alertUtil(MeterRead.this,
						"Read Date: The date should nt be empty.");
			} else if ((emailId.getText().toString() != null)
					&& (!emailId.getText().toString().trim().equals(""))
					&& (!b)) {
				// Focus goes back to the e-mail field so the address can be corrected.
				AlertBoxes al = new AlertBoxes();
				al.alertUtil(MeterRead.this,
						"E-mail Address: Invalid e-mail address format.");
				emailId.requestFocus();
			} else if ((mtrReadVal.toString().trim() == null)
					|| (mtrReadVal.toString().trim().equals(""))) {
				AlertBoxes al = new AlertBoxes();
				al.alertUtil(MeterRead.this,
						"Meter Reading: A meter reading must be entered.");
				mtrBoxes[0].requestFocus();
			} else if ((tempMtrVal.toString().contains(" "))) {
				// Reached when at least one digit is entered but some dial is blank. Every dial
				// must hold a digit.
				AlertBoxes al = new AlertBoxes();
				al.alertUtil(MeterRead.this,
						"Meter Reading: Invalid meter reading format for account.");
				mtrBoxes[0].requestFocus();
			} else if (((lowVal < highVal)
					&& (mtrInptVal < lowVal || mtrInptVal > highVal) && (!override
						.isChecked()))) {
					
				// Normal range where low < high: with low 100 and high 500, a reading of 50 or 600
				// shows the override prompt. Equal bounds, including both 0, skip both range
				// checks.
				if (!submitStateChng) {
					editMsg.setVisibility(TextView.VISIBLE);
					editMsg.setText("The reading you entered for Account "
							+ mbrsep
							+ " is not within the range for the meter's normal usage pattern. Please verify that the reading is correct, and then click the Override checkbox for the Account before proceeding.");
					override.setVisibility(CheckBox.VISIBLE);

					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) submit
							.getLayoutParams();
					params.addRule(RelativeLayout.BELOW, R.id.editMsg);
					params.addRule(RelativeLayout.ALIGN_BASELINE, R.id.override);
					params.addRule(RelativeLayout.RIGHT_OF, R.id.override);
					params.leftMargin = 20;
					submit.setLayoutParams(params);
					mtrBxsNBtn.removeView(submit);
					belowLayout.addView(submit);
					mtrBoxes[0].requestFocus();
					submitStateChng = true;
				}
			} else if (((lowVal > highVal) && (mtrInptVal < lowVal && mtrInptVal > highVal) && (!override
					.isChecked()))) {
					
				// Range where low > high, as when the meter rolls over: with low 900 and high 100,
				// a reading of 500 is flagged, while 950 or 50 passes.
				if (!submitStateChng) {
					editMsg.setVisibility(TextView.VISIBLE);
					editMsg.setText("The reading you entered for Account "
							+ mbrsep
							+ " is not within the range for the meter's normal usage pattern. Please verify that the reading is correct, and then click the Override checkbox for the Account before proceeding.");
					override.setVisibility(CheckBox.VISIBLE);

					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) submit
							.getLayoutParams();
					params.addRule(RelativeLayout.BELOW, R.id.editMsg);
					params.addRule(RelativeLayout.ALIGN_BASELINE, R.id.override);
					params.addRule(RelativeLayout.RIGHT_OF, R.id.override);
					params.leftMargin = 20;
					submit.setLayoutParams(params);
					mtrBxsNBtn.removeView(submit);
					belowLayout.addView(submit);
					mtrBoxes[0].requestFocus();
					submitStateChng= true;
				}
			} else {
				// Reached when every check passes, or when the override box is checked for an
				// out-of-range reading.
				new OnSubmitBgrndProcess().execute();

			}

		}

		/**
		 * Puts the submit button back to the right of the dial boxes and hides the override
		 * message and checkbox.
		 */
		private void resetSubmit() {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) submit
					.getLayoutParams();
			params.addRule(RelativeLayout.RIGHT_OF, R.id.mtrRdBxs);
			params.leftMargin = 20;
			submit.setLayoutParams(params);
			editMsg.setVisibility(TextView.GONE);
			override.setVisibility(CheckBox.INVISIBLE);
		}

	}

	/**
	 * Sends the reading to the UpdateMeterReading service off the UI thread, recording which kind
	 * of failure occurred, then acts on the result in onPostExecute.
	 */
	private class OnSubmitBgrndProcess extends
			AsyncTask<Long, Integer, Integer> {
		ProgressDialog dialog;
		String strRes;
		String commFlrMsg = "Communication failure with Server.", errMsgFrmServer;
		boolean errHandling = false, comerr = false, errMsgfrmSrv = false;

		@Override
		protected void onPreExecute() {

			// Shows a progress dialog while the request runs. onPostExecute dismisses it on every
			// path.
			dialog = new ProgressDialog(MeterRead.this);
			dialog.setTitle("Meter Reading");
			dialog.setMessage("Processing...");
			dialog.show();

		}

		@Override
		protected Integer doInBackground(Long... params) {

			// Every parameter comes from the validated form or the parsed meter fields. The
			// service address comes from account field 5, not from the meter data.
			ServiceConnection client = new ServiceConnection(Data.Account.Host,
					"UpdateMeterReading",
					"http://tempuri.org/UpdateMeterReading");
			UtilMethods util = new UtilMethods();
			try {
				// MM/dd/yy becomes MMddyy, a six-digit date.
				client.AddParam("meterReadingDate", mtrDate.getText()
						.toString().replace("/", ""));
				client.AddParam("memberSep", mbrsep);
				client.AddParam("meterReading", mtrReadVal.toString());
				client.AddParam("serviceAddr",
						Data.Account.accountname[pos][5]);
				client.AddParam("meterNumber", mtrDtsMap.get(
						"meterreadingmeter").trim());
				client.AddParam("toEmail", emailId.getText().toString());
				client.Execute();
			} catch (Exception e) {
				errHandling = true;
				commFlrMsg = e.getMessage();
			}
			// Local exceptions set errHandling and keep their message for display. A
			// client-reported error sets comerr and keeps the default failure text.
			if ((!errHandling) && (!client.getErrorStatus())) {

				strRes = client.getResponse();
				// A response containing an edit node is treated as a server-side rejection, whose
				// text is shown instead of the confirmation.
				if (strRes.contains("<edit>")) {
					errMsgfrmSrv = true;
					try {
						errMsgFrmServer = util
								.getTheNodeValue(strRes, "edit");

					} catch (Exception e) {

						// The message node is tried only if reading the edit node threw. If that
						// also fails, a generic failure text is used.
						if (strRes.contains("<message>")) {
							errMsgfrmSrv = true;
							try {
								errMsgFrmServer = util.getTheNodeValue(strRes,
										"message");
							} catch (Exception ex) {
								errMsgFrmServer = "Communication failure with Server";
							}
						}

					}

				}

			} else
				comerr = true;

			return null;
		}

		/**
		 * A server edit message takes priority. Next comes success with no local or communication
		 * error, and anything else shows commFlrMsg.
		 */
		protected void onPostExecute(Integer result) {

			dialog.dismiss();

			if (errMsgfrmSrv) {
				AlertBoxes al = new AlertBoxes();
				al.alertUtil(MeterRead.this, errMsgFrmServer);

			} else if ((!errHandling) && (!comerr)) {

				// Passes the raw service response and the submitted date, meter number and reading
				// to the confirmation screen.
				Intent i = new Intent(MeterRead.this, MeterReadConf.class);
				i.putExtra("mbrsep", mbrsep);
				i.putExtra("position", pos);
				i.putExtra("AccountList", accL);
				i.putExtra("AccountNo", accno);
				i.putExtra("mtrConfDtls", strRes);
				i.putExtra("mtrNo", mtrDtsMap.get("meterreadingmeter").trim());
				i.putExtra("readDt", mtrDate.getText().toString());
				i.putExtra("mtrReading", mtrReadVal.toString());
				startActivity(i);
			} else {

				AlertBoxes al = new AlertBoxes();
				al.alertUtil(MeterRead.this, commFlrMsg);

			}

		}

	}

}
