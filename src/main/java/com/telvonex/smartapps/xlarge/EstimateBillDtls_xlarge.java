/*
 * Shows the estimated bill for one account on large screens, with a side menu of navigation
 * entries around the bill figures. onCreate reads the account and bill strings from the intent
 * extras and fills the bill fields from the estimateBill extra through
 * UtilMethods.getTheNodeValue. It derives the estimated amount as the net amount minus the
 * arrears. The menu stays open in landscape; in portrait it is collapsed and toggled by the
 * options button, with the show field holding the toggle state. checkOptions hides entries
 * according to the global Data.Account settings and the selected account row. The layout methods
 * use backbackground and scale, so onCreate assigns both before it picks an orientation layout.
 */
package com.telvonex.smartapps.xlarge;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telvonex.smartapps.Data;
import com.telvonex.smartapps.R;
import com.telvonex.smartapps.actvtmangngservs.CountTimer;
import com.telvonex.smartapps.util.AlertBoxes;
import com.telvonex.smartapps.util.MenuBgrdColor;
import com.telvonex.smartapps.util.NavigationListener;
import com.telvonex.smartapps.util.OnProgrsBakgrndProcess;
import com.telvonex.smartapps.util.UtilMethods;

import java.text.DecimalFormat;
import java.util.HashMap;

/**
 * This class display's Estimated bill.
 * estimatAgain :This button starts a new bill estimate.
 * returnBtn :This button redirects to Account info.
 */

public class EstimateBillDtls_xlarge extends CountTimer {

	/**
	 * Display height in pixels, read once in onCreate and not refreshed on rotation; with width, a
	 * width greater than height is taken as landscape there.
	 */
	int height;
	Button optionsbutton;
	RelativeLayout accountProfile, eNotifications, levelizedbilling,
			autoPay, estimateBill,meterRead;
	Button accbutton, billbutton, paybutton, payhisbutton, usagebutton, outagebutton,
			alertsbutton,estimatAgain,returnBtn;
	ScrollView backbackground;
	/**
	 * Row index into Data.Account.accountname, parsed from the position extra; checkOptions reads
	 * columns 2 and 13 of that row.
	 */
	int pos;
	/**
	 * show is true while the portrait menu is collapsed, so the next options tap expands it;
	 * potrait is read by visibleOptionTextImage to choose whether the third image column is shown.
	 */
	boolean show,potrait;
	public String setLocations;
	/**
	 * Formatter from UtilMethods.getFormatter, used only for the estimated bill amount; the other
	 * amounts are shown as received.
	 */
	DecimalFormat formatter;
	String acctPrflData;
	/**
	 * Screen density factor that turns the dp constants below into pixels, for example 222 * 1.5 =
	 * 333 px on a density of 1.5.
	 */
	float scale;
	AlertBoxes alBoxes;

	String accL, accno, mbrsep, accountInfo;
	public String setProfile;
	/**
	 * Display width in pixels, compared with height in onCreate to choose between the landscape
	 * and portrait layouts.
	 */
	int width;
	/**
	 * Layout params holder reused by both orientation methods to move the service address label.
	 */
	RelativeLayout.LayoutParams parms2;
	/** Variable to hold device id. */
	String  hrdwrId;
	/**
	 * Strings passed in the extras; estimateBillDtls is the source of every bill field read
	 * through getTheNodeValue.
	 */
	String mtrReadData;
	String estimateBillDtls;
	String srvcAddrs;

	/**
	 * Account values handed to NavigationListener and to OnProgrsBakgrndProcess; keys are put
	 * before those objects are built.
	 */
	HashMap<String, Object> intntValues;
	SharedPreferences app_Preferences;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must contain every view id looked up below, with the view types used in the
		// casts.
		setContentView(R.layout.estimate_billdetails); 

		// Keeps the soft keyboard hidden when the screen opens.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		try{
			// Replaces the handler only for the UI thread, so an uncaught exception there is
			// logged and then passed on to the default handler.
			final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.currentThread().setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

				@Override
				public void uncaughtException(Thread t, Throwable e) {
					Log.e("Alerts...", "Errror", e);
					defaultHandler.uncaughtException(t, e);
				}
			});
		}catch (SecurityException e1) {
			Log.getStackTraceString(e1);
		}
		// Clears the shared flag in Data.Account on entering this screen.
		Data.Account.fromAcctList = false;
		Bundle extras = getIntent().getExtras();
		// Without extras every string stays null and pos stays 0.
		if (extras != null) {
			accL = extras.getString("AccountList");
			accno = extras.getString("AccountNo");
			mbrsep = extras.getString("mbrsep");
			// The position extra must be a decimal integer string; Integer.parseInt throws
			// NumberFormatException on null or other text, and nothing here catches it.
			pos = Integer.parseInt(extras.getString("position"));
			accountInfo = extras.getString("AccountInfo");
			mtrReadData=extras.getString("metrDtsData");
			estimateBillDtls=extras.getString("estimateBill");
			srvcAddrs=extras.getString("srvcAddrs");
			acctPrflData=extras.getString("actPrflData");
		}

		formatter=UtilMethods.getFormatter();

		// Keys are copied from the extras, so a missing extra is stored as a null value.
		intntValues=new HashMap<String, Object>();
		intntValues.put("accL", accL);
		intntValues.put("accno", accno);
		intntValues.put("mbrsep", mbrsep);
		intntValues.put("pos", pos);
		intntValues.put("AccountInfo", accountInfo);

		backbackground=(ScrollView)findViewById(R.id.backfillbutton);
		backbackground.setVerticalScrollBarEnabled(false);
		backbackground.setHorizontalScrollBarEnabled(false);
		// Drawable alpha runs from 0 to 255, so 230 leaves the scroll background about 90 percent
		// opaque (230 / 255 ≈ 0.9).
		backbackground.getBackground().setAlpha(230);

		TextView labelname = (TextView)findViewById(R.id.accountname);
		labelname.setText("Estimated Bill Description");
		
		scale= getResources().getDisplayMetrics().density;
		// With archosRes set, the title is pushed right by 222 dp, for example 444 px on a density
		// of 2.0.
		if(Data.Account.archosRes){
			LayoutParams params = (LayoutParams)labelname.getLayoutParams();
			params.leftMargin=(int) (222*scale);
			labelname.setLayoutParams(params);
		}		

		TextView acct =(TextView)findViewById(R.id.accountno);
		acct.setText(mbrsep);
		// Saved locations are copied into Data.Account.locationDetails; when none are saved,
		// callGetLocation is set to true, and otherwise it keeps its current value.
		app_Preferences = PreferenceManager.getDefaultSharedPreferences(this);
		setLocations = app_Preferences.getString("prefLocations", null);
		setProfile = app_Preferences.getString("ProfileName", null);

		if (setLocations!= null){
			Data.Account.locationDetails= setLocations;
			if(Data.Account.callGetLocation){
				Data.Account.callGetLocation=true;
			}else{
				Data.Account.callGetLocation=false;
			}
		}
		else{
			Data.Account.callGetLocation=true;
		}
		// Device id read from the system settings; the map at 187 gets its own read of the same
		// setting.
		hrdwrId = Settings.System.getString(
				getContentResolver(), Settings.System.ANDROID_ID);

		// Orientation is judged from the display size, not the configuration, and must be decided
		// after backbackground (116) and scale (124) are assigned, since both layout methods use
		// them.
		Display d = getWindowManager().getDefaultDisplay();
		width = d.getWidth();
		height = d.getHeight();

		if(width>height){
			potrait=false;
			changeOrientationLayoutLandscape();
		}
		else{
			potrait=true;
			changeOrientationLayoutPortrait();
		}

		// Call to navigation Listener's
		try {
			// If any lookup or cast in this block throws, the rest is skipped without notice and
			// the menu entries after that point get no click listener.
			optionsbutton=(Button)findViewById(R.id.options);
			accbutton=(Button)findViewById(R.id.accbutton);
			billbutton=(Button)findViewById(R.id.billbutton);
			paybutton=(Button)findViewById(R.id.paybutton);
			payhisbutton=(Button)findViewById(R.id.payhisbutton);
			usagebutton=(Button)findViewById(R.id.usagebutton);
			outagebutton=(Button)findViewById(R.id.outagebutton);
			alertsbutton=(Button)findViewById(R.id.alertsbutton);
			accountProfile=(RelativeLayout)findViewById(R.id.acctPrfl);
			eNotifications=(RelativeLayout)findViewById(R.id.eNotifications);
			autoPay=(RelativeLayout)findViewById(R.id.autoPay);
			levelizedbilling=(RelativeLayout)findViewById(R.id.levelizedBilling);
			Button home=(Button)findViewById(R.id.home);
			Button signout=(Button)findViewById(R.id.signout);
			meterRead = (RelativeLayout) findViewById(R.id.MeterReading);
			estimateBill = (RelativeLayout) findViewById(R.id.estimatBill);

			// Marks this screen's menu entry as the selected one by giving it the button
			// background.
			estimateBill.setBackgroundResource(R.drawable.button);

			String deviceId=Settings.System.getString( getContentResolver(),
					Settings.System.ANDROID_ID);
			// The device id must be in the map before the listener is built at 190.
			intntValues.put("hrdwrId", deviceId);

			//Calling navigation listener class
			NavigationListener NavBarListener = new NavigationListener(this,intntValues);
			accbutton.setOnClickListener(NavBarListener);
			billbutton.setOnClickListener(NavBarListener);
			paybutton.setOnClickListener(NavBarListener);
			payhisbutton.setOnClickListener(NavBarListener);
			usagebutton.setOnClickListener(NavBarListener);
			outagebutton.setOnClickListener(NavBarListener);
			alertsbutton.setOnClickListener(NavBarListener);
			meterRead.setOnClickListener(NavBarListener);
			accountProfile.setOnClickListener(NavBarListener);
			eNotifications.setOnClickListener(NavBarListener);
			autoPay.setOnClickListener(NavBarListener);
			levelizedbilling.setOnClickListener(NavBarListener);
			home.setOnClickListener(NavBarListener);
			signout.setOnClickListener(NavBarListener);

		} catch (Exception e) {
		}

		// Second orientation pass, using the same width and height: landscape keeps the menu panel
		// shown and disables the options button, while portrait enables it and hides the icon and
		// label views.
		if (width > height) {
			estimateBill.setBackgroundResource(R.drawable.button);
			backbackground.setVisibility(View.VISIBLE);
			optionsbutton.setEnabled(false);
		} 
		else {
			optionsbutton.setEnabled(true);
			clearOptionTextImage();
			// Marks the portrait menu as collapsed, so the first options tap expands it.
			show=true;
		}

		// In portrait, the seven main entries and the meter entry start hidden; in both branches
		// the estimate entry keeps the selected background.
		if (width < height) {
			estimateBill.setBackgroundResource(R.drawable.button);
			accbutton.setVisibility(View.GONE);
			billbutton.setVisibility(View.GONE);
			paybutton.setVisibility(View.GONE);
			payhisbutton.setVisibility(View.GONE);
			usagebutton.setVisibility(View.GONE);
			outagebutton.setVisibility(View.GONE);
			alertsbutton.setVisibility(View.GONE);
			meterRead.setVisibility(View.GONE);
		} else {
			estimateBill.setBackgroundResource(R.drawable.button);
		}

		// Runs after the layout methods so that settings-based hiding is applied last.
		try {
			checkOptions();
		} catch (Exception e1) {
		}
		// Toggles the menu in portrait; in landscape the button stays disabled, so this is not
		// reached.
		optionsbutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Expanding shows the entries first and then reapplies checkOptions, so entries
				// disabled by settings stay hidden.
				if (show == true) {
					accbutton.setVisibility(View.VISIBLE);
					billbutton.setVisibility(View.VISIBLE);
					paybutton.setVisibility(View.VISIBLE);
					payhisbutton.setVisibility(View.VISIBLE);
					usagebutton.setVisibility(View.VISIBLE);
					outagebutton.setVisibility(View.VISIBLE);
					alertsbutton.setVisibility(View.VISIBLE);
					backbackground.setVisibility(View.VISIBLE);
					meterRead.setVisibility(View.VISIBLE);
					visibleOptionTextImage();
					checkOptions();
					show = false;
				} else {
					// Collapsing hides the entries, their icons and labels, and the panel.
					optionsGone();
					clearOptionTextImage();
					backbackground.setVisibility(View.GONE);
					show = true;
				}
			}

		});

		//TextView's
		try{
			// Any exception in this block leaves every later field unset, including the service
			// address set at its end, and also leaves estimatAgain or returnBtn null if their
			// lookups had not run.
			TextView acctNo;
			TextView meter;
			TextView rdngDate;
			TextView SrvAddrs;
			TextView noOfDays;
			TextView crntRdng;
			TextView prvsRdng;
			TextView multiplier;
			TextView usge;
			TextView estBilAmt;
			TextView priorBal;
			TextView totalAmtDue;
			
			acctNo=(TextView)findViewById(R.id.estmtdActVal);
			meter=(TextView)findViewById(R.id.meterVal);
			rdngDate=(TextView)findViewById(R.id.rdngDateVal);
			SrvAddrs=(TextView)findViewById(R.id.srvcAddrsVal);
			noOfDays=(TextView)findViewById(R.id.noOfDaysVal);
			crntRdng=(TextView)findViewById(R.id.crntRdngVal);
			prvsRdng=(TextView)findViewById(R.id.prvsRdngVal);
			multiplier=(TextView)findViewById(R.id.multiplierVal);
			usge=(TextView)findViewById(R.id.usageVal);
			estBilAmt=(TextView)findViewById(R.id.estBilAmtVal);
			priorBal=(TextView)findViewById(R.id.priorBalVal);
			totalAmtDue=(TextView)findViewById(R.id.totalAmtVal);
			estimatAgain=(Button)findViewById(R.id.estimateAgn);
			returnBtn=(Button)findViewById(R.id.returnBtn);

			// Each getTheNodeValue call reads one named value out of estimateBillDtls.
			UtilMethods utils=new UtilMethods();
			
			acctNo.setText(mbrsep);
			meter.setText(utils.getTheNodeValue(estimateBillDtls, "meter"));
			rdngDate.setText(utils.getTheNodeValue(estimateBillDtls, "readDate"));
			noOfDays.setText(utils.getTheNodeValue(estimateBillDtls, "numberDaysofsvc"));
			crntRdng.setText(utils.getTheNodeValue(estimateBillDtls, "meterRead"));
			prvsRdng.setText(utils.getTheNodeValue(estimateBillDtls, "prevmeterRead"));
			multiplier.setText(utils.getTheNodeValue(estimateBillDtls, "mult"));
			usge.setText(utils.getTheNodeValue(estimateBillDtls, "kwh").toString().trim());
			// Prior balance and total are shown with a leading dollar sign exactly as received,
			// without the formatter.
			priorBal.setText("$"+utils.getTheNodeValue(estimateBillDtls, "arrears").toString().trim());
			totalAmtDue.setText("$"+utils.getTheNodeValue(estimateBillDtls, "net").toString().trim());

			try {

				// The estimated bill is not read from the data; it is computed as net minus
				// arrears after both strings are normalised.
				String net=utils.getTheNodeValue(estimateBillDtls, "net").toString().trim();
				String arears=utils.getTheNodeValue(estimateBillDtls, "arrears").toString().trim();

				// Moves a minus sign to the front wherever it appears, so a trailing sign such as
				// "1,234.50-" becomes "-1,234.50", which Double.parseDouble accepts once the
				// commas are removed.
				if(net.contains("-")){
					net=net.replace("-", "");
					net="-"+net;
				}

				if(arears.contains("-")){
					arears=arears.replace("-", "");
					arears="-"+arears;
				}

				// Worked example: net "1,234.50-" and arrears "100.00" give -1234.5 - 100.0 =
				// -1334.5, which is held as the string "-1334.5".
				String estBil=""+((Double.parseDouble(net.replace(",", "")))-(Double.parseDouble(arears.replace(",", ""))));

				// A negative result is shown with the sign at the end, so -1334.5 is displayed as
				// "$" plus the formatted 1334.5 followed by "-".
				if(estBil.contains("-")){
					estBil=estBil.replace("-", "");
					estBilAmt.setText("$"+formatter.format(Double.parseDouble(estBil))+"-");
				}else{
					estBilAmt.setText("$"+formatter.format(Double.parseDouble(estBil)));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Service address comes straight from the srvcAddrs extra, not from the bill data.
			SrvAddrs.setText(srvcAddrs);
		}catch(Exception e){}

		
		/*
		 * Button's Listener's.
		 */
		estimatAgain.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each button sets the static OnProgrsBakgrndProcess.button before starting a new
				// task with the same map; the two differ only in this value and in the execute
				// argument.
				OnProgrsBakgrndProcess.button="estimatebill";
				new OnProgrsBakgrndProcess(EstimateBillDtls_xlarge.this,intntValues).execute();
			}
		});

		returnBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sets the shared static field to send this task to account information, then
				// starts it with the argument 0L.
				OnProgrsBakgrndProcess.button="AccountInfo";
				new OnProgrsBakgrndProcess(EstimateBillDtls_xlarge.this,intntValues).execute(0L);
			}
		});
		
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Applies the layout for the new orientation; any other orientation value leaves the
		// screen as it is.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			potrait=false;
			changeOrientationLayoutLandscape();
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			potrait=true;
			changeOrientationLayoutPortrait();
		}
	}

	/**
	 * Landscape layout: the account info panel is placed right of the menu, every main menu entry
	 * is shown, and the options button is disabled because the menu never collapses.
	 */
	private void changeOrientationLayoutLandscape() {

		optionsbutton = (Button) findViewById(R.id.options);

		RelativeLayout accountInfoLayout = (RelativeLayout) findViewById(R.id.accountinfolayout);
		LayoutParams Params = (LayoutParams) accountInfoLayout
				.getLayoutParams();
		Params.leftMargin = 3;
		// Places the account info panel to the right of the menu column.
		Params.addRule(RelativeLayout.RIGHT_OF, R.id.menulayout);
		accountInfoLayout.setLayoutParams(Params);

		optionsbutton = (Button) findViewById(R.id.options);
		accbutton=(Button)findViewById(R.id.accbutton);
		billbutton=(Button)findViewById(R.id.billbutton);
		paybutton=(Button)findViewById(R.id.paybutton);
		payhisbutton=(Button)findViewById(R.id.payhisbutton);
		usagebutton=(Button)findViewById(R.id.usagebutton);
		outagebutton=(Button)findViewById(R.id.outagebutton);
		alertsbutton=(Button)findViewById(R.id.alertsbutton);
		meterRead = (RelativeLayout) findViewById(R.id.MeterReading);
		estimateBill = (RelativeLayout) findViewById(R.id.estimatBill);
		eNotifications=(RelativeLayout)findViewById(R.id.eNotifications);
		autoPay=(RelativeLayout)findViewById(R.id.autoPay);
		accountProfile=(RelativeLayout)findViewById(R.id.acctPrfl);
		levelizedbilling=(RelativeLayout)findViewById(R.id.levelizedBilling);
		
		// backbackground must already be assigned; onCreate does this before its first call here.
		backbackground.setVisibility(View.VISIBLE);
		accbutton.setVisibility(View.VISIBLE);
		billbutton.setVisibility(View.VISIBLE);
		paybutton.setVisibility(View.VISIBLE);
		payhisbutton.setVisibility(View.VISIBLE);
		usagebutton.setVisibility(View.VISIBLE);
		outagebutton.setVisibility(View.VISIBLE);
		alertsbutton.setVisibility(View.VISIBLE);
		meterRead.setVisibility(View.VISIBLE);
		
		// Icons and labels are shown before checkOptions runs, so entries turned off by settings
		// are hidden again.
		visibleOptionTextImage();
		checkOptions();

		// The width and text adjustments in setArchosUi need the view fields looked up just above.
		if(Data.Account.archosRes){
			setArchosUi();
		}

		optionsbutton.setEnabled(false);
		TextView acctSttrs=(TextView)findViewById(R.id.srvcAddrs);
		parms2 = (LayoutParams) acctSttrs.getLayoutParams();
		// Moves the service address label 500 dp from the left, for example 750 px on a density of
		// 1.5.
		parms2.leftMargin=(int) (500*scale);
		acctSttrs.setLayoutParams(parms2);
	}

	/**
	 * Portrait layout: the account info panel loses its right-of-menu rule, the menu entries are
	 * hidden behind the options button, and show is reset so the next tap opens them.
	 */
	private void changeOrientationLayoutPortrait() {

		optionsbutton = (Button) findViewById(R.id.options);
		// checkOptions runs here against the view fields as they were before the lookups below
		// reassign them.
		clearOptionTextImage();
		checkOptions();

		RelativeLayout accountInfoLayout = (RelativeLayout) findViewById(R.id.accountinfolayout);
		LayoutParams Params = (LayoutParams) accountInfoLayout
				.getLayoutParams();
		Params.leftMargin = 3;
		// A subject of 0 removes the RIGHT_OF rule, so the panel is no longer placed beside the
		// menu.
		Params.addRule(RelativeLayout.RIGHT_OF, 0); 
		accountInfoLayout.setLayoutParams(Params);

		optionsbutton = (Button) findViewById(R.id.options);
		accbutton=(Button)findViewById(R.id.accbutton);
		billbutton=(Button)findViewById(R.id.billbutton);
		paybutton=(Button)findViewById(R.id.paybutton);
		payhisbutton=(Button)findViewById(R.id.payhisbutton);
		usagebutton=(Button)findViewById(R.id.usagebutton);
		outagebutton=(Button)findViewById(R.id.outagebutton);
		alertsbutton=(Button)findViewById(R.id.alertsbutton);
		meterRead = (RelativeLayout) findViewById(R.id.MeterReading);
		estimateBill = (RelativeLayout) findViewById(R.id.estimatBill);
		eNotifications=(RelativeLayout)findViewById(R.id.eNotifications);
		autoPay=(RelativeLayout)findViewById(R.id.autoPay);
		accountProfile=(RelativeLayout)findViewById(R.id.acctPrfl);
		levelizedbilling=(RelativeLayout)findViewById(R.id.levelizedBilling);

		accbutton.setVisibility(View.GONE);
		billbutton.setVisibility(View.GONE);
		paybutton.setVisibility(View.GONE);
		payhisbutton.setVisibility(View.GONE);
		usagebutton.setVisibility(View.GONE);
		outagebutton.setVisibility(View.GONE);
		alertsbutton.setVisibility(View.GONE);
		meterRead.setVisibility(View.GONE);
		// INVISIBLE, unlike GONE, keeps the panel's space in the layout while hiding it.
		backbackground.setVisibility(View.INVISIBLE); 
		optionsbutton.setEnabled(true);

		if(Data.Account.archosRes){
			setArchosUi();
		}
		
		// Resetting show makes the next options tap expand the menu whatever state the landscape
		// layout left.
		show = true;

		TextView acctSttrs=(TextView)findViewById(R.id.srvcAddrs);
		parms2 = (LayoutParams) acctSttrs.getLayoutParams();
		// In portrait the service address label sits 400 dp from the left, 100 dp closer than in
		// landscape.
		parms2.leftMargin=(int) (400*scale);
		acctSttrs.setLayoutParams(parms2);
	}

	/**
	 * Shows the first icon column and the text label of each of the seven main entries; the third
	 * icon column is hidden only when archosRes is set and potrait is true, so potrait must be set
	 * before this is called.
	 */
	protected void visibleOptionTextImage() {
		// Setting images for image buttons
		// For Main Menu
		ImageView imagea = (ImageView) findViewById(R.id.accbutton1);
		ImageView imageb = (ImageView) findViewById(R.id.billbutton1);
		ImageView imagec = (ImageView) findViewById(R.id.paybutton1);
		ImageView imaged = (ImageView) findViewById(R.id.payhisbutton1);
		ImageView imagee = (ImageView) findViewById(R.id.usagebutton1);
		ImageView imagef = (ImageView) findViewById(R.id.outagebutton1);
		ImageView imageg = (ImageView) findViewById(R.id.alertsbutton1);

		// For Images2

		ImageView imageaaa = (ImageView) findViewById(R.id.accbutton3);
		ImageView imagebbb = (ImageView) findViewById(R.id.billbutton3);
		ImageView imageccc = (ImageView) findViewById(R.id.paybutton3);
		ImageView imageddd = (ImageView) findViewById(R.id.payhisbutton3);
		ImageView imageeee = (ImageView) findViewById(R.id.usagebutton3);
		ImageView imagefff = (ImageView) findViewById(R.id.outagebutton3);
		ImageView imageggg = (ImageView) findViewById(R.id.alertsbutton3);

		// For Text buttons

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

		if(Data.Account.archosRes&&potrait){
			imageaaa.setVisibility(View.GONE);
			imagebbb.setVisibility(View.GONE);
			imageccc.setVisibility(View.GONE);
			imageddd.setVisibility(View.GONE);
			imageeee.setVisibility(View.GONE);
			imagefff.setVisibility(View.GONE);
			imageggg.setVisibility(View.GONE);
		}else{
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
	 * Hides all three icon and label columns of the seven main entries and the meter reading
	 * layout; the entry buttons themselves are left as they are.
	 */
	private void clearOptionTextImage() {

		// Setting images for image buttons
		// For Main Menu
		ImageView imagea = (ImageView) findViewById(R.id.accbutton1);
		ImageView imageb = (ImageView) findViewById(R.id.billbutton1);
		ImageView imagec = (ImageView) findViewById(R.id.paybutton1);
		ImageView imaged = (ImageView) findViewById(R.id.payhisbutton1);
		ImageView imagee = (ImageView) findViewById(R.id.usagebutton1);
		ImageView imagef = (ImageView) findViewById(R.id.outagebutton1);
		ImageView imageg = (ImageView) findViewById(R.id.alertsbutton1);

		// For Images2

		ImageView imageaaa = (ImageView) findViewById(R.id.accbutton3);
		ImageView imagebbb = (ImageView) findViewById(R.id.billbutton3);
		ImageView imageccc = (ImageView) findViewById(R.id.paybutton3);
		ImageView imageddd = (ImageView) findViewById(R.id.payhisbutton3);
		ImageView imageeee = (ImageView) findViewById(R.id.usagebutton3);
		ImageView imagefff = (ImageView) findViewById(R.id.outagebutton3);
		ImageView imageggg = (ImageView) findViewById(R.id.alertsbutton3);

		// For Text buttons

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
		// Hides the meter reading layout along with the main entry decorations.
		RelativeLayout mtrLayout=(RelativeLayout)findViewById(R.id.MeterReading);
		mtrLayout.setVisibility(View.GONE);

	}

	/**
	 * Resizes the menu for the archosRes screens: the menu column, the options button and every
	 * entry become 200 dp wide, each label is moved 60 dp in with 16 sp text, and the third icon
	 * column and arrow images are hidden; every view field it uses must already be assigned.
	 */
	public void setArchosUi() {

		// Reads the density again into a local, so this method works even before the scale field
		// is set.
		float scale = getResources().getDisplayMetrics().density;

		//Menu bar text buttons.
		TextView meterTxt;
		TextView estimateBillTxt;
		TextView acctPrflTxt;
		TextView eNotificationsTxt;
		TextView autoPayTxt;
		TextView levelizedBillingTxt;

		//Menu bar image arrow's.
		ImageView meterImg;
		ImageView estimateImg;
		ImageView acctPrflImg;
		ImageView eNotificationsImg;
		ImageView autoPayImg;
		ImageView levelizedBillingImg;

		RelativeLayout bannerlayout=(RelativeLayout)findViewById(R.id.menulayout);
		System.out.println("relLayoutOfMenuBar created..");
		LayoutParams params1=(LayoutParams)bannerlayout.getLayoutParams();
		// 200 dp becomes 400 px on a density of 2.0.
		params1.width=(int) (200*scale);
		bannerlayout.setLayoutParams(params1);	
		System.out.println("relLayoutOfMenuBar layout sett..");

		TextView accbutton2=(TextView)findViewById(R.id.accbutton2);
		TextView billbutton2=(TextView)findViewById(R.id.billbutton2);
		TextView paybutton2=(TextView)findViewById(R.id.paybutton2);
		TextView payhisbutton2=(TextView)findViewById(R.id.payhisbutton2);
		TextView usagebutton2=(TextView)findViewById(R.id.usagebutton2);
		TextView outagebutton2=(TextView)findViewById(R.id.outagebutton2);
		TextView alertsbutton2=(TextView)findViewById(R.id.alertsbutton2);
		meterTxt=(TextView)findViewById(R.id.meterText);
		estimateBillTxt=(TextView)findViewById(R.id.estBilText);
		acctPrflTxt =(TextView)findViewById(R.id.acctPrfllText);
		eNotificationsTxt=(TextView)findViewById(R.id.eNotificationsText);
		autoPayTxt=(TextView)findViewById(R.id.autoPayText);

		// The options button gets the same 200 dp width as the menu column and a 20 sp label,
		// larger than the 16 sp entry labels.
		LayoutParams params=(LayoutParams)optionsbutton.getLayoutParams();
		params.width=(int) (200*scale);
		optionsbutton.setLayoutParams(params);
		optionsbutton.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);

		// Each entry follows the same pattern: the container is set to 200 dp wide and its label
		// is moved 60 dp from the left.
		LayoutParams params2=(LayoutParams)accbutton.getLayoutParams();
		params2.width=(int) (200*scale);
		accbutton.setLayoutParams(params2);
		LayoutParams params3=(LayoutParams)accbutton2.getLayoutParams();
		params3.leftMargin=(int) (60*scale);
		accbutton2.setLayoutParams(params3);
		accbutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);

		LayoutParams params4=(LayoutParams)billbutton.getLayoutParams();
		params4.width=(int) (200*scale);
		billbutton.setLayoutParams(params4);
		LayoutParams params5=(LayoutParams)billbutton2.getLayoutParams();
		params5.leftMargin=(int) (60*scale);
		billbutton2.setLayoutParams(params5);
		billbutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);

		LayoutParams params6=(LayoutParams)paybutton.getLayoutParams();
		params6.width=(int) (200*scale);
		paybutton.setLayoutParams(params6);
		LayoutParams params7=(LayoutParams)paybutton2.getLayoutParams();
		params7.leftMargin=(int) (60*scale);
		paybutton2.setLayoutParams(params7);
		paybutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);

		LayoutParams params8=(LayoutParams)payhisbutton.getLayoutParams();
		params8.width=(int) (200*scale);
		payhisbutton.setLayoutParams(params8);
		LayoutParams params9=(LayoutParams)payhisbutton2.getLayoutParams();
		params9.leftMargin=(int) (60*scale);
		payhisbutton2.setLayoutParams(params9);
		payhisbutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);

		LayoutParams params10=(LayoutParams)usagebutton.getLayoutParams();
		params10.width=(int) (200*scale);
		usagebutton.setLayoutParams(params10);
		LayoutParams params11=(LayoutParams)usagebutton2.getLayoutParams();
		params11.leftMargin=(int) (60*scale);
		usagebutton2.setLayoutParams(params11);
		usagebutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);

		LayoutParams params12=(LayoutParams)outagebutton.getLayoutParams();
		params12.width=(int) (200*scale);
		outagebutton.setLayoutParams(params12);
		LayoutParams params13=(LayoutParams)outagebutton2.getLayoutParams();
		params13.leftMargin=(int) (60*scale);
		outagebutton2.setLayoutParams(params13);
		outagebutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);

		LayoutParams params14=(LayoutParams)alertsbutton.getLayoutParams();
		params14.width=(int) (200*scale);
		alertsbutton.setLayoutParams(params14);
		LayoutParams params15=(LayoutParams)alertsbutton2.getLayoutParams();
		params15.leftMargin=(int) (60*scale);
		alertsbutton2.setLayoutParams(params15);
		alertsbutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);

		LayoutParams params16=(LayoutParams)meterRead.getLayoutParams();
		params16.width=(int) (200*scale);
		meterRead.setLayoutParams(params16);
		LayoutParams params17=(LayoutParams)meterTxt.getLayoutParams();
		params17.leftMargin=(int) (60*scale);
		meterTxt.setLayoutParams(params17);
		meterTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);

		LayoutParams params18=(LayoutParams)estimateBill.getLayoutParams();
		params18.width=(int) (200*scale);
		estimateBill.setLayoutParams(params18);
		LayoutParams params19=(LayoutParams)estimateBillTxt.getLayoutParams();
		params19.leftMargin=(int) (60*scale);
		estimateBillTxt.setLayoutParams(params19);
		estimateBillTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);

		LayoutParams params20=(LayoutParams)accountProfile.getLayoutParams();
		params20.width=(int) (200*scale);
		accountProfile.setLayoutParams(params20);
		LayoutParams params21=(LayoutParams)acctPrflTxt.getLayoutParams();
		params21.leftMargin=(int) (60*scale);
		acctPrflTxt.setLayoutParams(params21);
		acctPrflTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);

		LayoutParams params22=(LayoutParams)eNotifications.getLayoutParams();
		params22.width=(int) (200*scale);
		eNotifications.setLayoutParams(params22);
		LayoutParams params23=(LayoutParams)eNotificationsTxt.getLayoutParams();
		params23.leftMargin=(int) (60*scale);
		eNotificationsTxt.setLayoutParams(params23);
		eNotificationsTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);

		LayoutParams params24=(LayoutParams)autoPay.getLayoutParams();
		params24.width=(int) (200*scale);
		autoPay.setLayoutParams(params24);
		LayoutParams params25=(LayoutParams)autoPayTxt.getLayoutParams();
		params25.leftMargin=(int) (60*scale);
		autoPayTxt.setLayoutParams(params25);
		autoPayTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);

		LayoutParams params26=(LayoutParams)levelizedbilling.getLayoutParams();
		params26.width=(int) (200*scale);
		levelizedbilling.setLayoutParams(params26);
		levelizedBillingTxt=(TextView)findViewById(R.id.levelizedBillingText);
		LayoutParams params27=(LayoutParams)levelizedBillingTxt.getLayoutParams();
		params27.leftMargin=(int) (60*scale);
		levelizedBillingTxt.setLayoutParams(params27);
		levelizedBillingTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);

		// For Archos tab..
		ImageView imageaaa = (ImageView) findViewById(R.id.accbutton3);
		ImageView imagebbb = (ImageView) findViewById(R.id.billbutton3);
		ImageView imageccc = (ImageView) findViewById(R.id.paybutton3);
		ImageView imageddd = (ImageView) findViewById(R.id.payhisbutton3);
		ImageView imageeee = (ImageView) findViewById(R.id.usagebutton3);
		ImageView imagefff = (ImageView) findViewById(R.id.outagebutton3);
		ImageView imageggg = (ImageView) findViewById(R.id.alertsbutton3);

		// The arrow images of the six extra entries are hidden along with the third icon column.
		meterImg=(ImageView)findViewById(R.id.mterArrow);
		estimateImg=(ImageView)findViewById(R.id.estBilArrow);
		acctPrflImg=(ImageView)findViewById(R.id.acctPrflArrow); 
		eNotificationsImg=(ImageView)findViewById(R.id.eNotificationsArrow);
		autoPayImg=(ImageView)findViewById(R.id.autoPayArrow);
		levelizedBillingImg=(ImageView)findViewById(R.id.levelizedBillingArrow);

		imageaaa.setVisibility(View.GONE);
		imagebbb.setVisibility(View.GONE);
		imageccc.setVisibility(View.GONE);
		imageddd.setVisibility(View.GONE);
		imageeee.setVisibility(View.GONE);
		imagefff.setVisibility(View.GONE);
		imageggg.setVisibility(View.GONE);
		meterImg.setVisibility(View.GONE);
		estimateImg.setVisibility(View.GONE);
		acctPrflImg.setVisibility(View.GONE);
		eNotificationsImg.setVisibility(View.GONE);
		autoPayImg.setVisibility(View.GONE);
		levelizedBillingImg.setVisibility(View.GONE);
	}

	/**
	 * Hides menu entries according to app settings and account status. Any other exception, such
	 * as unset settings arrays or a bad pos, aborts the remaining checks, so the entries after the
	 * failing check stay visible.
	 */
	protected void checkOptions() {
		// Checks for the options to be displayed. 
		try {
			// contains is used, so any value with the character 0 in it, such as "10", hides the
			// outage entry and its icon and label views.
			if (Data.Account.AppSettings[0][3].contains("0")) {
				outagebutton.setVisibility(View.GONE);
				ImageView imagef = (ImageView) findViewById(R.id.outagebutton1);
				ImageView imagefff = (ImageView) findViewById(R.id.outagebutton3);

				TextView imageff = (TextView) findViewById(R.id.outagebutton2);

				imagef.setVisibility(View.GONE);
				imagefff.setVisibility(View.GONE);

				imageff.setVisibility(View.GONE);
			} else {
				// Outage is also hidden when the account status contains one of these three texts,
				// matched case-sensitively anywhere in the string.
				if (Data.Account.accountname[pos][2].contains("INACTIVE")
						|| Data.Account.accountname[pos][2].contains("NEW APPLICANT") || Data.Account.accountname[pos][2].contains("PREVIOUS ACCOUNT")) {
					outagebutton.setVisibility(View.GONE);
					ImageView imagef = (ImageView) findViewById(R.id.outagebutton1);
					ImageView imagefff = (ImageView) findViewById(R.id.outagebutton3);
					TextView imageff = (TextView) findViewById(R.id.outagebutton2);
					imagef.setVisibility(View.GONE);
					imagefff.setVisibility(View.GONE);
					imageff.setVisibility(View.GONE);
				}

			}

			// Same contains rule as for outage, applied to the usage entry and its views.
			if (Data.Account.AppSettings[0][4].contains("0")) {
				usagebutton.setVisibility(View.GONE);
				ImageView imagee = (ImageView) findViewById(R.id.usagebutton1);
				TextView imageee = (TextView) findViewById(R.id.usagebutton2);
				ImageView imageeee = (ImageView) findViewById(R.id.usagebutton3);
				imagee.setVisibility(View.GONE);
				imageee.setVisibility(View.GONE);
				imageeee.setVisibility(View.GONE);
			}
			
			// Unlike the contains checks, this parses the setting as an int, so a non-numeric
			// value skips only the alerts check. Status here is compared exactly after trim
			// and uppercasing, and NEW APPLICANT does not hide alerts.
			try {
			if (Integer.parseInt(Data.Account.AppSettings[0][6]) == 0) { 
				alertsbutton.setVisibility(View.GONE);
				ImageView imageg = (ImageView) findViewById(R.id.alertsbutton1);

				TextView imagegg = (TextView) findViewById(R.id.alertsbutton2);
				ImageView imageggg = (ImageView) findViewById(R.id.alertsbutton3);
				imageg.setVisibility(View.GONE);

				imagegg.setVisibility(View.GONE);
				imageggg.setVisibility(View.GONE);
			}else if(Data.Account.accountname[pos][2].trim()
					.toUpperCase().equals("INACTIVE")||Data.Account.accountname[pos][2].trim()
					.toUpperCase().equals("PREVIOUS ACCOUNT")){
				alertsbutton.setVisibility(View.GONE);
				ImageView imageg = (ImageView) findViewById(R.id.alertsbutton1);

				TextView imagegg = (TextView) findViewById(R.id.alertsbutton2);
				ImageView imageggg = (ImageView) findViewById(R.id.alertsbutton3);
				imageg.setVisibility(View.GONE);

				imagegg.setVisibility(View.GONE);
				imageggg.setVisibility(View.GONE);
			}
			
			} catch (NumberFormatException e) {
			}
			// Meter reading and estimate entries are the only ones this method can show: they
			// appear only when INT_COOPPARM_19 is nonzero and column 13 of the account row,
			// trimmed, starts with "a" in either case.
			if (Data.Account.INT_COOPPARM_19!= 0){
				if(Data.Account.accountname[pos][13].trim().toLowerCase().startsWith("a")){
					meterRead.setVisibility(View.VISIBLE);
					estimateBill.setVisibility(View.VISIBLE);
				}else{
					meterRead.setVisibility(View.GONE);
					estimateBill.setVisibility(View.GONE);
				}
			}else{
				meterRead.setVisibility(View.GONE);
				estimateBill.setVisibility(View.GONE);
			}
			//For E-Notification
			if(Data.Account.ENotificationFlag==1&&
					((Data.Account.SECONDPARM_105.trim().equals("E"))|| Data.Account.SECONDPARM_108.trim().equals("E"))){
				// The e-notification entry stays visible only when ENotificationFlag is 1,
				// EBillParm or EDelinquentParm is 1, SECONDPARM_105 is "E" or EDelinquentParm is
				// 1, and SECONDPARM_108 is "E" or EBillParm is 1; for example 105 "E", 108 "P",
				// EBillParm 0 and EDelinquentParm 1 hides it.
				if((Data.Account.EBillParm==1||Data.Account.EDelinquentParm==1)){
					if(((Data.Account.SECONDPARM_105.trim().equals("E"))||
							Data.Account.EDelinquentParm==1)&&
							(Data.Account.SECONDPARM_108.trim().equals("E")||
									Data.Account.EBillParm==1)){
					}else{
						eNotifications.setVisibility(View.GONE);
					}
				}else{
					eNotifications.setVisibility(View.GONE);
				}
			}else{
				eNotifications.setVisibility(View.GONE);
			}
			//For Auto pay
			if(Data.Account.AutoPayFlag==0){
				// Autopay and levelized billing are only ever hidden here, never shown again, so
				// an entry hidden once stays hidden for the life of the screen.
				autoPay.setVisibility(View.GONE);
			}
			//For Levelized Billing
			if(Data.Account.levelBlngParm==0&&Data.Account.budgetBlngParm==0){
				// Levelized billing stays visible if either levelBlngParm or budgetBlngParm is
				// nonzero.
				levelizedbilling.setVisibility(View.GONE);
			}
		} catch (Exception e) {

		}

	}

	/**
	 * Hides the seven main entries and the meter entry; the estimate, profile, notification,
	 * autopay and levelized entries keep their current visibility.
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
	@Override
	public void onBackPressed() {
		// Back navigation is disabled on this screen.
		return;
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		// osVersion is compared as a number: below 3.0 the plain menu is used with MenuBgrdColor
		// applying its background, and otherwise menu_large is used.
		if(Data.Account.osVersion<3.0){
			inflater.inflate(R.menu.menu, menu);
			MenuBgrdColor mnBgr=new MenuBgrdColor();
			mnBgr.setMenuBackground(this);
		}else{
			inflater.inflate(R.menu.menu_large, menu);
		}
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Hides items 0 through 8, so both menu resources must define at least nine items or
		// getItem throws; returning true still lets the menu open, and only items past index 8
		// remain visible.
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
}
