/*
 * Lists the bills of one account from the ViewBills answer passed as an extra. onCreate stores the
 * extras in CountTimer statics and in intntValues, then wires the navigation bar. checkOptions
 * hides the bar buttons the settings and account status rule out. The options button toggles the
 * bar and re-applies those rules when showing it again. The answer's listItem entries are parsed
 * into BillData, which the inner adapter reads by position.
 */
package com.telvonex.smartapps;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvonex.smartapps.actvtmangngservs.CountTimer;
import com.telvonex.smartapps.util.NavigationListener;
import com.telvonex.smartapps.util.UtilMethods;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The bills of one account (id 4), from the ViewBills answer in the extra viewmybill: one row per
 * listItem with billdate, meterdate, total and billtype, under the navigation bar of PaymentHistory.
 */
public class ViewMyBill extends CountTimer {
	/**
	 * Read from the "position" extra; it indexes Data.Account.accountname in checkOptions.
	 */
	int pos;
	String accno = null;
	String viewL = null;
	String accL = null;
	String mbrsep = null;
	ListView myListView;
	Button optionsbutton, accbutton, billbutton, paybutton, payhisbutton;
	Button usagebutton, outagebutton, alertsbutton;
	Button meterRead, estimateBill, accountProfile;
	Button eNotifications, autoPay, levelizedbilling;
	/**
	 * False while the navigation buttons are showing; each press of the options button flips it.
	 */
	boolean show = false;
	// One String[] per bill: billdate, meterdate, total, billtype, in the answer's order.
	ArrayList<String[]> BillData = null;
	// The large-screen subclass swaps these for its archos layouts.
	protected int layout = R.layout.viewmybill;
	protected int itemLayout = R.layout.viewbill_list_item;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView below, as Android rejects window features requested
		// after the content is set.
		if(Data.Account.osVersion<3.0){
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		// A field rather than a constant, so a subclass that assigns another layout gets it here.
		setContentView(layout);
		Data.Account.currentActivity = 4;
		Bundle extras = getIntent().getExtras();

		if (extras != null) {
			viewL = extras.getString("viewmybill");
			accL = extras.getString("AccountList");
			mbrsep = extras.getString("mbrsep");
			accno = extras.getString("AccountNo");
			// getInt gives 0 when the extra is missing or is not an int.
			pos = extras.getInt("position");
		}
		CountTimer.viewL = viewL;
		CountTimer.accL = accL;
		CountTimer.accno = accno;
		CountTimer.mbrsep = mbrsep;
		CountTimer.pos = pos;
		// These values go to NavigationListener, which handles every navigation button.
		intntValues = new HashMap<String, Object>();
		intntValues.put("accL", accL);
		intntValues.put("accno", accno);
		intntValues.put("mbrsep", mbrsep);
		intntValues.put("pos", pos);
		intntValues.put("viewmybill", viewL);
		intntValues.put("hrdwrId", Settings.System.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID));
		app_Preferences = PreferenceManager.getDefaultSharedPreferences(this);
		CountTimer.setLocations = app_Preferences.getString("prefLocations", null);
		if (CountTimer.setLocations != null) {
			Data.Account.locationDetails = CountTimer.setLocations;
		} else {
			Data.Account.callGetLocation = true;
		}
		findViewById(R.id.pts_scrollView).setVerticalScrollBarEnabled(false);
		findViewById(R.id.pts_hscrollView).setHorizontalScrollBarEnabled(false);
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
		billbutton.setBackgroundResource(R.drawable.b);
		// Applied once at start; the options handler applies it again whenever the buttons
		// reappear.
		checkOptions();

		optionsbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// show tracks whether the nav buttons are hidden; restoring them re-applies the
				// account rules.
				Button[] nav = { accbutton, billbutton, paybutton, payhisbutton, usagebutton,
						outagebutton, alertsbutton };
				// Making all seven buttons visible would undo the rule-based hiding, so
				// checkOptions runs again right after.
				for (Button b : nav)
					b.setVisibility(show ? View.VISIBLE : View.GONE);
				if (show)
					checkOptions();
				show = !show;
			}
		});
		// One listener serves every listed button. billbutton is left out, as it names this
		// screen, and optionsbutton has its own handler.
		NavigationListener NavBarListener = new NavigationListener(this,
				intntValues);
		Button[] listened = { accbutton, paybutton, payhisbutton, usagebutton, outagebutton,
				alertsbutton, meterRead, estimateBill, accountProfile, eNotifications, autoPay,
				levelizedbilling, (Button) findViewById(R.id.home),
				(Button) findViewById(R.id.signout) };
		for (Button b : listened)
			b.setOnClickListener(NavBarListener);

		TextView labelname = (TextView) findViewById(R.id.accountname);
		labelname.setText("View My Bill");
		TextView acct = (TextView) findViewById(R.id.accountno);
		acct.setText(mbrsep);
		try {
			// On a parse failure a toast shows the message and BillData stays null, which the
			// adapter treats as zero rows.
			BillData = new UtilMethods().parseListofTagsAndValues("listItem", "data", viewL);
		} catch (Exception e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
		}
		myListView = (ListView) findViewById(R.id.mybillView);
		myListView.setAdapter(new MyCustomAdapter());
		myListView.setCacheColorHint(0);
	}

	/**
	 * The visibility rules of PaymentHistory's navigation bar, read from Data.Account tables
	 * indexed by pos; a bad index or null entry stops the remaining rules.
	 */
	protected void checkOptions() {
		try {
			// contains is a substring test, so an AppSettings[0][3] of "10" also hides outage, as
			// does any status containing INACTIVE, NEW APPLICANT or PREVIOUS ACCOUNT.
			if (Data.Account.AppSettings[0][3].contains("0")
					|| Data.Account.accountname[pos][2].contains("INACTIVE")
					|| Data.Account.accountname[pos][2].contains("NEW APPLICANT")
					|| Data.Account.accountname[pos][2].contains("PREVIOUS ACCOUNT")) {
				outagebutton.setVisibility(View.GONE);
			}
			if (Data.Account.AppSettings[0][4].contains("0")) {
				usagebutton.setVisibility(View.GONE);
			}
			// Both buttons stay visible only when INT_COOPPARM_19 is nonzero and column 13 starts
			// with "a" or "A" after trimming.
			if (Data.Account.INT_COOPPARM_19 == 0
					|| !Data.Account.accountname[pos][13].trim().toLowerCase().startsWith("a")) {
				meterRead.setVisibility(View.GONE);
				estimateBill.setVisibility(View.GONE);
			}
			// Unlike the outage rule, this one compares the whole trimmed upper-cased status and
			// leaves out NEW APPLICANT. A non-numeric AppSettings[0][6] throws and skips the later
			// rules.
			if (Integer.parseInt(Data.Account.AppSettings[0][6]) == 0
					|| Data.Account.accountname[pos][2].trim().toUpperCase().equals("INACTIVE")
					|| Data.Account.accountname[pos][2].trim().toUpperCase().equals("PREVIOUS ACCOUNT")) {
				alertsbutton.setVisibility(View.GONE);
			}
			// As in PaymentHistory: SECONDPARM_108 is trimmed in both tests.
			if (!(Data.Account.ENotificationFlag == 1
					&& (Data.Account.SECONDPARM_105.trim().equals("E") || Data.Account.SECONDPARM_108.trim().equals("E"))
					&& (Data.Account.EBillParm == 1 || Data.Account.EDelinquentParm == 1)
					&& (Data.Account.SECONDPARM_105.trim().equals("E") || Data.Account.EDelinquentParm == 1)
					&& (Data.Account.SECONDPARM_108.trim().equals("E") || Data.Account.EBillParm == 1))) {
				// Example: flag 1, SECONDPARM_105 "E", SECONDPARM_108 "X", EBillParm 0 and
				// EDelinquentParm 1 fail the last term, because 108 is not "E" and EBillParm is 0,
				// so the button is hidden.
				eNotifications.setVisibility(View.GONE);
			}
			if (Data.Account.AutoPayFlag == 0) {
				autoPay.setVisibility(View.GONE);
			}
			// Hidden only when both billing parameters are zero; either one being nonzero keeps
			// the button.
			if (Data.Account.levelBlngParm == 0 && Data.Account.budgetBlngParm == 0) {
				levelizedbilling.setVisibility(View.GONE);
			}
		} catch (Exception e) {
		}
	}

	class MyCustomAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// No parsed answer means an empty list, not a crash.
			return BillData == null ? 0 : BillData.size();
		}

		@Override
		public String getItem(int position) {
			// Nothing reads items through the adapter; getView takes the bill directly from
			// BillData.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View row, ViewGroup parent) {
			// A fresh row is inflated on every call and the recycled row is ignored, so no earlier
			// text can leak into another bill.
			View view = getLayoutInflater().inflate(itemLayout, parent, false);
			String[] bill = BillData.get(position);
			// A listItem with fewer tags leaves the rest of its row as inflated.
			try {
				((TextView) view.findViewById(R.id.billdate)).setText("Bill Date: " + bill[0].trim());
				((TextView) view.findViewById(R.id.meterdate)).setText("Meter Date: " + bill[1].trim());
				((TextView) view.findViewById(R.id.total)).setText("Total: $" + bill[2].trim());
				((TextView) view.findViewById(R.id.billtype)).setText(bill[3].trim());
			} catch (Exception e) {
			}
			return view;
		}
	}
}
