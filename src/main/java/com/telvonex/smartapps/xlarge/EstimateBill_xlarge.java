/*
 * Shows the meter-read details of one account and lets the user key in a reading one digit per
 * box, choose a read date inside an allowed window, and send both to EstimateBillService. onCreate
 * fills mtrDtsMap by parsing each meter-detail node out of the mtrReadData extra. It copies the
 * account values into CountTimer's statics and into the intntValues map that NavigationListener
 * receives, then builds the side menu for the current orientation. The show flag tracks whether
 * the portrait menu is open. mtrAvlDays bounds both the date picker and onDateSet, and year, month
 * and day carry the picked date to updateDate. checkOptions runs after every menu reveal or
 * orientation change so that entries the account flags forbid stay hidden.
 */
package com.telvonex.smartapps.xlarge;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telvonex.smartapps.Data;
import com.telvonex.smartapps.R;
import com.telvonex.smartapps.actvtmangngservs.CountTimer;
import com.telvonex.smartapps.services.EstimateBillService;
import com.telvonex.smartapps.util.AlertBoxes;
import com.telvonex.smartapps.util.NavigationListener;
import com.telvonex.smartapps.util.UtilMethods;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;

/**
 * Extends CountTimer; onCreate writes CountTimer's static accL, accno, mbrsep, pos, mtrReadData
 * and setLocations, and at its end the inherited intntValues and app_Preferences fields, so the
 * superclass sees this screen's account.
 */
public class EstimateBill_xlarge extends CountTimer {

/* Globle Variable Declaration */
private ImageView 	imgView;
TextView 	lastReadng,lastReadingTxt, acctNo, acctStats, meterNo, SrvAddrs, mtrStats;
Button accbutton, billbutton, paybutton, payhisbutton, usagebutton, outagebutton, alertsbutton, optionsbutton, submit;		
RelativeLayout metrReadDetlslayout, metrboxnbtnLayout,meterRead;
EditText mtrDate;
RelativeLayout eNotifications;
RelativeLayout autoPay;
RelativeLayout levelizedbilling;
RelativeLayout estimateBill;
RelativeLayout accountProfile;
String accL,accno, mbrsep, accountInfo,mtrReadData,mtrReadDtls,acctPrflData;
/**
 * mtrAvlDays keeps 30 when the noofdays node does not parse, and it bounds how far back a read
 * date may go. n is the number of dial boxes and stays 0 if meterreadingdials does not parse. show
 * is true while the portrait menu is closed.
 */
String deviceId, hrdwrId;float scale;  boolean show, potrait;int height, pos,width, n,mtrAvlDays=30;
/**
 * year, month and day hold the date the picker opens on and the last date picked. month is
 * zero-based, as Calendar.MONTH is.
 */
RelativeLayout.LayoutParams parms2;EditText[] mtrBoxes;Button datePick; private int month,day,year;
/**
 * Maps each meter-detail node name to its text, or to an empty string when reading that node
 * threw.
 */
HashMap<String, String> mtrDtsMap;AlertBoxes alBoxes;
/**
 * Account values handed to NavigationListener and to the superclass; the keys are accL, accno,
 * mbrsep, pos, AccountInfo, metrDtsData and hrdwrId.
 */
HashMap<String, Object> intntValues;
SharedPreferences app_Preferences;
public String setLocations;
public String setProfile;
StringBuffer mtrReadVal;
String notificationData = null;
/**
 * Dialog id passed to showDialog and matched in onCreateDialog.
 */
private static final int SHOW_DATE_PICK = 1;
ScrollView backbackground;
/**
 * Static, so every instance shares it; onCreate resets it to false.
 */
static boolean submitStateChng = false;
public void onCreate(Bundle savedInstanceState) {
 	try { 
 		// Everything below sits in one try, so an exception at any step skips the remaining setup
 		// of this screen without reporting it.
 		super.onCreate(savedInstanceState);
 		setContentView(R.layout.estimate_bill);  
		// Keeps the soft keyboard hidden when the screen opens; the digit boxes bring it up only
		// when tapped.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// setting the Global exception Handler to the current thread.
		try{
			// This handler logs the error, then passes it on to the default handler.
			Thread.currentThread().setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

				@Override
				public void uncaughtException(Thread myThread, Throwable e) {
					// Logs the throwable first, then hands it to the thread's group so normal
					// uncaught-exception handling still runs.
					Log.e("Alerts...", "Errror",e);
					myThread.getThreadGroup().uncaughtException(myThread, e);
				}
			});
		}catch (SecurityException e1) {
			Log.getStackTraceString(e1);
		}
 		// Reset on every create, along with the two Data.Account values below.
 		submitStateChng = false;
 		Data.Account.fromAcctList = false;
 		Data.Account.currentActivity = 11;
      	Bundle extras = getIntent().getExtras(); 
        // Without extras the string fields stay null and pos stays 0, so column lookups below use
        // row 0 of Data.Account.accountname.
        if(extras!=null) {
 			accL = extras.getString("AccountList");
 			accno = extras.getString("AccountNo");       				
 			mbrsep = extras.getString("mbrsep");
 			pos = extras.getInt("position");
 			accountInfo = extras.getString("AccountInfo");
 			mtrReadData = extras.getString("metrDtsData");
 			acctPrflData = extras.getString("actPrflData");
 			} 
        
        // Mirrors the extras into CountTimer's statics so superclass code reads the same account
        // this screen shows.
        CountTimer.accL = accL;
        CountTimer.accno =  accno;
        CountTimer.mbrsep = mbrsep;
        CountTimer.pos = pos;
        CountTimer.mtrReadData = mtrReadData;
  
		/* Node names read from the meter read details */
		String[] metrDetails = {"meterreadingmbrsep","meterreadingstatus","meterreadingdials",
			    "meterreadinghireading","meterreadingloreading","meterreadingmeter","meterreadingsvcaddr",
			    "readdate","readtype","demandacct","buffer","displaystatus","noofdays","meterread","readTypeStatus"};
		
		mtrDtsMap = new HashMap<String,String>();
		UtilMethods util = new UtilMethods();
		int i;
		// Reads each listed node in turn; a failed lookup stores an empty string, and the
		// Integer.parseInt calls further down throw on that empty value.
		for(i=0;i<metrDetails.length;i++) {
			try{
				mtrDtsMap.put(metrDetails[i], util.getTheNodeValue(mtrReadData,metrDetails[i]));
			}catch(Exception e){
				mtrDtsMap.put(metrDetails[i], "");
			}
		}
		/* Map to pass values */
		intntValues =  new HashMap<String, Object>();
        // Built before NavigationListener is created; hrdwrId is added later, still before the
        // listener gets the map.
        intntValues.put("accL",  accL); intntValues.put("accno",  accno); intntValues.put("mbrsep",  mbrsep); intntValues.put("pos",  pos);intntValues.put("AccountInfo",  accountInfo);intntValues.put("metrDtsData",  mtrReadData);
        
 		alBoxes = new AlertBoxes();
		
		Display d = getWindowManager().getDefaultDisplay();
		// Width and height are compared to choose the layout. A display wider than it is tall is
		// treated as landscape; anything else, including a square display, is treated as portrait.
		width = d.getWidth();
		height = d.getHeight(); 
		
		backbackground = (ScrollView) findViewById(R.id.backfillbutton);
		backbackground.setVerticalScrollBarEnabled(false);
		backbackground.setHorizontalScrollBarEnabled(false); 
		// Sets background opacity to 230 out of 255, so the menu background is slightly
		// see-through.
		backbackground.getBackground().setAlpha(230);
		TextView labelname = (TextView) findViewById(R.id.accountname);
		labelname.setText("Estimate a Bill"); // Label name change to Estimate Bill
		// Density factor that turns dp into pixels; with density 1.5 the 222 dp margin below
		// becomes 333 px.
		scale = getResources().getDisplayMetrics().density;
		submitStateChng = false;
		if(Data.Account.archosRes) {
			RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) labelname.getLayoutParams();
    		// Applied only when archosRes is set, moving the screen title right to sit beside the
    		// wider menu that setArchosUi builds.
    		parms.leftMargin = (int) (222*scale);
            labelname.setLayoutParams(parms);
		}
		
		TextView acct = (TextView) findViewById(R.id.accountno);
		acct.setText(mbrsep);
		
		/* getting the call location value from share preference and if call location is change then calling 
		 * the web service with new call location value else its calling with old values */
  	    app_Preferences = PreferenceManager.getDefaultSharedPreferences(EstimateBill_xlarge.this);
  	    // Read before the web-service flag is set, so a saved location decides whether
  	    // callGetLocation may stay false.
  	    setLocations  = app_Preferences.getString("prefLocations", null);
  	  setProfile  = app_Preferences.getString("ProfileName", null);
  
		// With a saved location, callGetLocation keeps whatever value it already had, since both
		// branches assign its current value back. Without one, it is forced to true.
		if (setLocations != null) {
		 	Data.Account.locationDetails = setLocations;
		 	if(Data.Account.callGetLocation){
		 		Data.Account.callGetLocation = true;
		 	}else{
		 		Data.Account.callGetLocation = false;
		 	}
	 
		}
		else{
			Data.Account.callGetLocation = true;
		}
     
		hrdwrId = Settings.System.getString(getContentResolver(),Settings.System.ANDROID_ID);
		
      // backbackground must already be found because both layout methods change its visibility.
      // Each method also calls checkOptions.
      if (width > height) { 
				   /* finding the orientation of the device */
				    	potrait = false; changeOrientationLayoutLandscape();
				   } else { 
				    	potrait = true; changeOrientationLayoutPortrait(); 
				   }		
        // Wires one NavigationListener to every menu entry; any failure here is swallowed and
        // those entries stay without click handling.
        try{
		/* Button objects */
		optionsbutton = (Button) findViewById(R.id.options);
		accbutton = (Button) findViewById(R.id.accbutton);
		billbutton = (Button) findViewById(R.id.billbutton);
		paybutton = (Button) findViewById(R.id.paybutton);		
		payhisbutton = (Button) findViewById(R.id.payhisbutton);
		usagebutton = (Button)findViewById(R.id.usagebutton);
		outagebutton = (Button)findViewById(R.id.outagebutton);
		alertsbutton = (Button)findViewById(R.id.alertsbutton);
		accountProfile=(RelativeLayout) findViewById(R.id.acctPrfl);
		eNotifications=(RelativeLayout) findViewById(R.id.eNotifications);
		autoPay=(RelativeLayout) findViewById(R.id.autoPay);
		levelizedbilling = (RelativeLayout) findViewById(R.id.levelizedBilling);
		Button home=(Button) findViewById(R.id.home);
		Button signout=(Button) findViewById(R.id.signout);
				/* layout object */
			meterRead = (RelativeLayout) findViewById(R.id.MeterReading);
			estimateBill = (RelativeLayout) findViewById(R.id.estimatBill);    
			estimateBill.setBackgroundResource(R.drawable.button);
			metrReadDetlslayout = (RelativeLayout) findViewById(R.id.mtrDtsLayout);
			metrboxnbtnLayout = (RelativeLayout) findViewById(R.id.meterboxesLyout);
			// Stored under hrdwrId before the listener is built, so the listener's map already
			// contains it.
			String deviceId = Settings.System.getString(getContentResolver(), Settings.System.ANDROID_ID);
			intntValues.put("hrdwrId", deviceId);
		 	NavigationListener NavBarListener = new NavigationListener(EstimateBill_xlarge.this,intntValues);
			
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
        }catch(Exception e){         	
        }
		
		// Landscape keeps the menu permanently shown and disables the toggle button. Portrait
		// enables the toggle, hides the label images and marks the menu closed.
		if (width > height) {
			estimateBill.setBackgroundResource(R.drawable.button);
			backbackground.setVisibility(View.VISIBLE);
			/* visibilities of layouts */
			optionsbutton.setEnabled(false);

			
		} else {
			optionsbutton.setEnabled(true);      
			clearOptionTextImage();
			show = true;
		}
		
		// Strictly taller than wide. On a square display this branch is skipped, so the nav
		// buttons stay visible even though the block above took the portrait path.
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
			
		}else {
			estimateBill.setBackgroundResource(R.drawable.button);

		}
		
    	
       // Rerun after the visibility changes above so entries the account flags forbid end up
       // hidden again.
       try{checkOptions();}catch(Exception e){}
			/* on clicklistener to option button */
		optionsbutton.setOnClickListener(new View.OnClickListener() {
			
			// Toggles the portrait menu. Opening shows every entry and then calls checkOptions,
			// because the blanket VISIBLE calls would otherwise undo its hiding. Closing hides the
			// buttons, their labels and the background.
			public void onClick(View v) {
				
				if (show) {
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
					optionsGone();
					clearOptionTextImage();
					backbackground.setVisibility(View.GONE);
					show = true;
				}
			}
		});

		/* finding the text views for displaying the parsed values */
		acctNo = (TextView) findViewById(R.id.ActNoVal);
		SrvAddrs = (TextView) findViewById(R.id.SrvAddrVal);
		acctStats = (TextView) findViewById(R.id.acctStatusVal);
		meterNo = (TextView) findViewById(R.id.meterVal);
		lastReadng = (TextView) findViewById(R.id.lastReadingVal);
		mtrStats = (TextView) findViewById(R.id.mtrReadStats);
		mtrDate = (EditText) findViewById(R.id.dateVal);	
		datePick = (Button) findViewById(R.id.datePicker);
		
		submit = (Button) findViewById(R.id.submit);
		submit.setOnClickListener(new View.OnClickListener(){

			// Validates in a fixed order: date present, then a non-zero numeric reading, then no
			// gaps between digits. Only when all three pass is the service started.
			public void onClick(View arg0) {
				StringBuffer mtrReadVal,tempMtrVal;
				try{
					mtrReadVal = new StringBuffer();
					tempMtrVal	= new StringBuffer();
					// mtrReadVal joins the digits as typed. tempMtrVal puts a space where a box is
					// empty, so an inner gap survives trimming. Boxes "1","","3" give "13" and "1
					// 3", and the gap is rejected. Boxes "","1","2" give "12" and " 12", which
					// trims to "12" and is accepted as 12.
					for(int i=0;i<n;i++){
						mtrReadVal.append(mtrBoxes[i].getText().toString());
						
						if (mtrBoxes[i].getText().toString() == null || mtrBoxes[i].getText().toString().trim().equals(""))
							tempMtrVal.append(" ");
						else
							tempMtrVal.append(mtrBoxes[i].getText().toString());
						
					}
				}catch(Exception e){
					// If the boxes were never created, the click does nothing.
					return;
					}
				
				long mtrInptVal = 0L;
	    		try{
	    			// A non-numeric value or a value past the long range leaves 0. That is handled
	    			// the same as an empty or all-zero reading such as "0000".
	    			mtrInptVal = Long.parseLong(mtrReadVal.toString());
	    		}catch(Exception ex){
	    		}
				try{
					// Checked first, so an empty date is reported even when the reading is also
					// missing.
					if((mtrDate.getText().toString()==null) || (mtrDate.getText().toString().trim().equals("") ))
					{
							AlertBoxes al = new AlertBoxes();
							al.alertUtil(EstimateBill_xlarge.this, "Read Date: The date should nt be empty.");
					} else if((mtrReadVal.toString().trim() == null || mtrReadVal.toString().trim().equals("")) || (mtrInptVal==0L)){
					    	 
						AlertBoxes al = new AlertBoxes();
						al.alertUtil(EstimateBill_xlarge.this, "Meter Reading: You must enter a meter reading for the account to be estimated.");
						// Returns focus to the first digit box so the user can re-enter from the
						// start.
						mtrBoxes[0].requestFocus();	
				    } else{
				    	// Trim removes leading and trailing blanks only, so only empty boxes
				    	// between digits fail here.
				    	if(tempMtrVal.toString().trim().contains(" ")){ //Invalid Meter for acct
				    		AlertBoxes al = new AlertBoxes();
							al.alertUtil(EstimateBill_xlarge.this, "Meter Reading: Invalid meter reading format for account.");
							mtrBoxes[0].requestFocus();			    		
				    	} else{

						    // The reading is sent as the joined digit string, not the parsed long,
						    // so leading zeros are kept. Read type, service address, demand flag
						    // and status come from the parsed meter details.
						    HashMap<String, Object> estimateInpt = new HashMap<String, Object>();
						    estimateInpt.put("mbrsep", mbrsep);
						    estimateInpt.put("accL", accL);
						    estimateInpt.put("accno", accno);
						    estimateInpt.put("mtrRdngDt", mtrDate.getText().toString());
						    estimateInpt.put("mtrRdng", mtrReadVal.toString());
						    estimateInpt.put("pos", pos);
						    estimateInpt.put("readType", mtrDtsMap.get("readtype"));
						    estimateInpt.put("srvcAddrs", mtrDtsMap.get("meterreadingsvcaddr"));
						    estimateInpt.put("demandacct", mtrDtsMap.get("demandacct"));
						    estimateInpt.put("meterReadStatus", mtrDtsMap.get("meterreadingstatus"));
						    
						    new EstimateBillService(EstimateBill_xlarge.this, estimateInpt).execute();
				    	}
					}
				}catch(Exception e1){}
				
				
			}
		});
		lastReadingTxt = (TextView) findViewById(R.id.lastReading);
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.acctDtlsLayout);
		
		// Any status other than 6 or 7 hides the reading-details panel and the last-reading line
		// and shows the status text in dark red. A status that does not parse throws here and
		// skips everything below.
		if (Integer.parseInt(mtrDtsMap.get("meterreadingstatus")) != 7 &&  Integer.parseInt(mtrDtsMap.get("meterreadingstatus")) != 6 ) {
			metrReadDetlslayout.setVisibility(View.INVISIBLE);
			mtrStats.setTextColor(Color.parseColor("#C00000"));
			lastReadingTxt.setVisibility(View.INVISIBLE);
			lastReadng.setVisibility(View.INVISIBLE);
		}
		try{
			/* Setting the noofdays parsed from mtrDtsMap.get("noofdays"). */
			mtrAvlDays = Integer.parseInt(mtrDtsMap.get("noofdays"));
			// Columns 1 and 2 of the account row fill the account number and status fields.
			acctNo.setText(Data.Account.accountname[pos][1]);
			SrvAddrs.setText( mtrDtsMap.get("meterreadingsvcaddr").trim());
			acctStats.setText(Data.Account.accountname[pos][2].trim());
			meterNo.setText(mtrDtsMap.get("meterreadingmeter").trim());
			String readDate = mtrDtsMap.get("readdate").toString();
			StringBuffer readDt = new StringBuffer();
			
			try{
				// Parsing as long drops leading zeros, so "00452" shows as 452. A value that does
				// not parse adds nothing before the date.
				if(Long.parseLong(mtrDtsMap.get("meterread").trim())==0 ){
					readDt.append("0");
				}else{
					readDt.append(Long.parseLong(mtrDtsMap.get("meterread").trim()));
					
				}
			}catch(Exception e){}
			
			readDt.append("   ");
			// Reorders the six-character readdate from positions 0-1, 2-3, 4-5 into 2-3/4-5/0-1. A
			// value shorter than six characters throws and skips the lines below.
			readDt.append(readDate.substring(2, 4));
			readDt.append("/");
			readDt.append(readDate.substring(4, 6));
			readDt.append("/");
			readDt.append(readDate.substring(0, 2));
			SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy");
			// The date field starts at today's date in the same MM/dd/yy form that updateDate
			// writes.
			mtrDate.setText(sdf.format(new Date()));
			lastReadng.setText(readDt.toString());
			// Status 6 shows the readTypeStatus text; every other status shows displaystatus.
			if(Integer.parseInt(mtrDtsMap.get("meterreadingstatus")) == 6){
				mtrStats.setText(mtrDtsMap.get("readTypeStatus"));
			}else{
				mtrStats.setText(mtrDtsMap.get("displaystatus"));
			}
		}catch(Exception e){}
		// Disabled so the date can change only through the picker; updateDate re-enables it just
		// around its own setText.
		mtrDate.setEnabled(false);
		
		LinearLayout metrBxsLayout = (LinearLayout) findViewById(R.id.mtrRdBxs);	
		
 	    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
 	            LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
 	    scale = getResources().getDisplayMetrics().density;
 	   // Sets how many single-digit boxes are built. If this does not parse, n stays 0 and a
 	   // submit then fails the empty-reading check.
 	   n =Integer.parseInt(mtrDtsMap.get("meterreadingdials"));
 	   mtrBoxes = new EditText[n];
 	   // One LengthFilter instance is shared by every box, limiting each to one character.
 	   final int  maxLength = 1;                                
 	   final InputFilter[] fArray = new InputFilter[1];
 	    
 	   fArray[0] = new InputFilter.LengthFilter(maxLength);
                            
 	   // The picker opens on today's date until the user picks another.
 	   final Calendar cal = Calendar.getInstance();
 	   year = cal.get(Calendar.YEAR);
 	   month = cal.get(Calendar.MONTH);
 	   day = cal.get(Calendar.DAY_OF_MONTH);
 	  
 	   
 	   datePick.setOnClickListener(new View.OnClickListener(){

			public void onClick(View v) {
				// The activity creates this dialog through onCreateDialog only on first use and
				// reuses it afterwards, so its min and max dates are fixed when it is first shown.
				showDialog(SHOW_DATE_PICK); 
				
			}
 	   });
 	  
	    // Each box is inflated from mtread_edit and given its index as id. All boxes share one
	    // params object of 45 by 40 dp with a 2 dp left margin; at density 2.0 that is 90 by 80 px
	    // with a 4 px margin.
	    for(i=0;i<n;i++){
	    	final EditText meterRead = (EditText) getLayoutInflater().inflate(R.layout.mtread_edit, null);
	    	mtrBoxes[i] = meterRead;
	    	mtrBoxes[i].setId(i);
			params.height = (int) (40* scale);
			params.width = (int) (45*scale);
			params.leftMargin = (int) (2* scale);
			mtrBoxes[i].setPadding((int) (2* scale), (int) (2* scale),(int) (2* scale),(int) (2* scale));
			mtrBoxes[i].setInputType(InputType.TYPE_CLASS_NUMBER);
			mtrBoxes[i].setFilters(fArray);
			mtrBoxes[i].setLayoutParams(params);
			metrBxsLayout.addView(mtrBoxes[i]);
		}
	    
	    // Added only after every box exists, because the watcher for box i moves focus to box i+1.
	    for(i=0;i<n;i++){
	    	mtrBoxes[i].addTextChangedListener(new MetrBoxTextWatcher(mtrBoxes,i));
	    }
        // Passed to the superclass at the very end, so an exception earlier in onCreate leaves
        // these unset.
        super.intntValues = intntValues;
        super.app_Preferences = app_Preferences;
        CountTimer.setLocations = setLocations;
 	} catch (Exception te) {}
}    

/**Description :Watch for editText field and once a digit is entered cursor moves to next field
 * */

private class MetrBoxTextWatcher implements TextWatcher{

	/**
	 * Holds the whole box array and this box's index so it can reach the next box.
	 */
	EditText[] mtrBox; int i;
	MetrBoxTextWatcher(EditText[] metrBox, int i){
		mtrBox = metrBox;
		this.i =i;
	}
	/**
	 * Once this box has a digit, focus moves to the next box; the last box keeps focus. Deleting a
	 * digit does not move focus back.
	 */
	public void afterTextChanged(Editable s) {
		
		if(mtrBox[i].getText().length()>0){
			if(i<mtrBox.length-1){
				mtrBox[i+1].requestFocus();
			}
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	
}

/**
 * Reapplies the layout for the new orientation without rebuilding the screen. Orientations other
 * than landscape and portrait leave the layout as it is.
 */
public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
	if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
		 potrait = false; changeOrientationLayoutLandscape(); } else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
		  potrait = true; changeOrientationLayoutPortrait(); }
 
} 
/**Description : date picker*/
@Override
protected Dialog onCreateDialog(int id) {
	// Returns null for any id other than SHOW_DATE_PICK.
	DatePickerDialog dialog = null;
	switch (id) {
	case SHOW_DATE_PICK:
	 dialog = new DatePickerDialog(this, dateListener, year, month, day);
	 //Version saved in Data.java
	 
	 if(Data.Account.osVersion>(double)3.0){

			 /* Assigning the maximum date to be the current date. */
			 dialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
			 
			/* Assigning the Minimum date to be the (current date - noofdays). */
		 
		 Calendar cal = Calendar.getInstance(); 
		 // Moves back mtrAvlDays days from now; with the default 30 the earliest selectable day is
		 // 30 days before today.
		 cal.add(Calendar.DAY_OF_YEAR, mtrAvlDays*(-1) ); 
		 dialog.getDatePicker().setMinDate(cal.getTimeInMillis());
		 
		 
	 }
	 break;
	 }
	return dialog;
}

/**Description :Calendar implemented to show date*/

private DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {

	// A second guard for pickers without a minimum date.
	public void onDateSet(DatePicker view, int yr, int monthOfYear,int dayOfMonth) {
		Calendar crntCal = new GregorianCalendar();
		Calendar selctddate = new GregorianCalendar();
		selctddate.set(yr, monthOfYear, dayOfMonth);
		// selctddate keeps the current time of day, so the millisecond difference divided by one
		// day gives whole days back, truncated. Today gives 0, and a future day gives a negative
		// value that always passes.
		long days = (crntCal.getTimeInMillis() - selctddate.getTimeInMillis()) / (24*3600*1000);
		
		// Stored before the range check, so a rejected date still becomes the stored date, while
		// the field keeps its old text.
		year = yr;
		month = monthOfYear;
		day = dayOfMonth;
		// With mtrAvlDays 30, a date 31 days back shows the alert and a date 30 days back is
		// accepted and written by updateDate.
		if(days > mtrAvlDays){
			AlertBoxes al = new AlertBoxes();
			al.alertUtil(EstimateBill_xlarge.this, "Date should not be less than "+mtrAvlDays+ " days to current Date");
		}else{
			updateDate();
		}
	}
};

/** On orientation of layout the set of object changes accordingly*/

private void changeOrientationLayoutLandscape() {
	
	/* Find view by id from layout XML files */
	
	optionsbutton = (Button) findViewById(R.id.options);
	
	// Puts the account info to the right of the menu column, which stays visible in landscape.
	RelativeLayout accountInfoLayout = (RelativeLayout) findViewById(R.id.accountinfolayout);
	RelativeLayout.LayoutParams Params = (RelativeLayout.LayoutParams) accountInfoLayout.getLayoutParams();
	Params.leftMargin=3;
	Params.addRule(RelativeLayout.RIGHT_OF, R.id.menulayout);
	accountInfoLayout.setLayoutParams(Params);

    // Re-finds the menu views because this also runs from onConfigurationChanged.
    optionsbutton = (Button) findViewById(R.id.options);
    accbutton = (Button) findViewById(R.id.accbutton);
	billbutton = (Button) findViewById(R.id.billbutton);
	paybutton = (Button) findViewById(R.id.paybutton);		
	payhisbutton = (Button) findViewById(R.id.payhisbutton);
	usagebutton = (Button)findViewById(R.id.usagebutton);
	outagebutton = (Button)findViewById(R.id.outagebutton);
	alertsbutton = (Button)findViewById(R.id.alertsbutton);
	meterRead = (RelativeLayout) findViewById(R.id.MeterReading);
	estimateBill = (RelativeLayout) findViewById(R.id.estimatBill);
	eNotifications = (RelativeLayout) findViewById(R.id.eNotifications);
	autoPay = (RelativeLayout) findViewById(R.id.autoPay);
	accountProfile=(RelativeLayout) findViewById(R.id.acctPrfl);
	levelizedbilling = (RelativeLayout) findViewById(R.id.levelizedBilling);
	
	// Shows every entry unconditionally; checkOptions right after hides the ones the account flags
	// forbid.
	backbackground.setVisibility(View.VISIBLE);
	accbutton.setVisibility(View.VISIBLE);
	billbutton.setVisibility(View.VISIBLE);
	paybutton.setVisibility(View.VISIBLE);
	payhisbutton.setVisibility(View.VISIBLE);
	usagebutton.setVisibility(View.VISIBLE);
	outagebutton.setVisibility(View.VISIBLE);
	alertsbutton.setVisibility(View.VISIBLE);
	meterRead.setVisibility(View.VISIBLE);
	visibleOptionTextImage();
	
	
	
	checkOptions();



	
	// setArchosUi runs after the labels are shown so its width, margin and arrow changes are the
	// last ones applied.
	if(Data.Account.archosRes) { 
		setArchosUi();
	}
	optionsbutton.setEnabled(false);
	TextView acctSttrs = (TextView) findViewById(R.id.acctStatus);
	parms2 = (RelativeLayout.LayoutParams) acctSttrs.getLayoutParams();
	// Moves the account status label 500 dp from the left in landscape, against 400 dp in
	// portrait.
	parms2.leftMargin = (int) (500 * scale);  
	acctSttrs.setLayoutParams(parms2);
	
}

/** On orientation of layout the set of object changes accordingly*/

private void changeOrientationLayoutPortrait() {

	/* Find view by id from layout XML files */
	
	optionsbutton = (Button) findViewById(R.id.options);

	// The labels and the meter entry are hidden first.
	clearOptionTextImage();
	checkOptions();
	
	RelativeLayout accountInfoLayout = (RelativeLayout) findViewById(R.id.accountinfolayout);
	RelativeLayout.LayoutParams Params = (RelativeLayout.LayoutParams) accountInfoLayout.getLayoutParams();
	Params.leftMargin=3;
	// An anchor id of 0 removes the RIGHT_OF rule, so the account info starts at the left edge
	// while the menu is hidden.
	Params.addRule(RelativeLayout.RIGHT_OF, 0);
	accountInfoLayout.setLayoutParams(Params);

		
	optionsbutton = (Button) findViewById(R.id.options);
	accbutton = (Button) findViewById(R.id.accbutton);
	billbutton = (Button) findViewById(R.id.billbutton);
	paybutton = (Button) findViewById(R.id.paybutton);		
	payhisbutton = (Button) findViewById(R.id.payhisbutton);
	usagebutton = (Button)findViewById(R.id.usagebutton);
	outagebutton = (Button)findViewById(R.id.outagebutton);
	alertsbutton = (Button)findViewById(R.id.alertsbutton);
	meterRead = (RelativeLayout) findViewById(R.id.MeterReading);
	estimateBill = (RelativeLayout) findViewById(R.id.estimatBill);
	eNotifications = (RelativeLayout) findViewById(R.id.eNotifications);
	autoPay = (RelativeLayout) findViewById(R.id.autoPay);
	accountProfile=(RelativeLayout) findViewById(R.id.acctPrfl);
	levelizedbilling = (RelativeLayout) findViewById(R.id.levelizedBilling);
	// Closes the menu and hides its background. show becomes true, so the next tap on the options
	// button opens the menu.
	accbutton.setVisibility(View.GONE);
	billbutton.setVisibility(View.GONE);
	paybutton.setVisibility(View.GONE);
	payhisbutton.setVisibility(View.GONE);
	usagebutton.setVisibility(View.GONE);
	outagebutton.setVisibility(View.GONE);
	alertsbutton.setVisibility(View.GONE);
	meterRead.setVisibility(View.GONE);
	backbackground.setVisibility(View.INVISIBLE);
	optionsbutton.setEnabled(true);
	if(Data.Account.archosRes) { 
		setArchosUi();
	}
	show = true;
	
	TextView acctSttrs = (TextView) findViewById(R.id.acctStatus);
	parms2 = (RelativeLayout.LayoutParams) acctSttrs.getLayoutParams();
	parms2.leftMargin = (int) (400 * scale);

	acctSttrs.setLayoutParams(parms2);


	
}

/** Method to show the option text images*/
protected void visibleOptionTextImage(){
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
	
	// Matches setArchosUi, which also hides these third images.
	if(Data.Account.archosRes && potrait){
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

/** Methods to hide the option text images.*/

private void clearOptionTextImage(){
	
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
	
	
	RelativeLayout meterRead =(RelativeLayout)findViewById(R.id.MeterReading);
	meterRead.setVisibility(View.GONE);
	
}

/** In case  of archos resolution**/

public void setArchosUi(){
	float scale = getResources().getDisplayMetrics().density;
	RelativeLayout bannerlayout =(RelativeLayout)findViewById(R.id.menulayout);  
	System.out.println("relLayoutOfMenuBar created..");
	RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams)bannerlayout.getLayoutParams();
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

	TextView view=(TextView)findViewById(R.id.meterText);	
	TextView view1=(TextView)findViewById(R.id.estBilText);
	TextView view2=(TextView)findViewById(R.id.acctPrfllText);
	TextView view3=(TextView)findViewById(R.id.eNotificationsText);
	TextView view4=(TextView)findViewById(R.id.autoPayText);

	// Reads optionsbutton, accbutton and the other fields, so the orientation methods assign them
	// before calling this.
	RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) optionsbutton.getLayoutParams();
	params.width = (int) (200 * scale); 
	optionsbutton.setLayoutParams(params);
	optionsbutton.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
	
	RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) accbutton.getLayoutParams();
	params2.width = (int) (200 * scale); 
	accbutton.setLayoutParams(params2);	
	
	RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) accbutton2.getLayoutParams();
	params3.leftMargin = (int) (60 * scale); 
	accbutton2.setLayoutParams(params3);	
	accbutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
	
	
	RelativeLayout.LayoutParams params4 = (RelativeLayout.LayoutParams) billbutton.getLayoutParams();
	params4.width = (int) (200 * scale); 
	billbutton.setLayoutParams(params4);	
	
	RelativeLayout.LayoutParams params5 = (RelativeLayout.LayoutParams) billbutton2.getLayoutParams();
	params5.leftMargin = (int) (60 * scale); 
	billbutton2.setLayoutParams(params5);
	billbutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP,16); 
	
	
	RelativeLayout.LayoutParams params6 = (RelativeLayout.LayoutParams) paybutton.getLayoutParams();
	params6.width = (int) (200 * scale); 
	paybutton.setLayoutParams(params6);	
	
	RelativeLayout.LayoutParams params7 = (RelativeLayout.LayoutParams) paybutton2.getLayoutParams();
	params7.leftMargin = (int) (60 * scale); 
	paybutton2.setLayoutParams(params7);	
	paybutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
	
	
	RelativeLayout.LayoutParams params8 = (RelativeLayout.LayoutParams) payhisbutton.getLayoutParams();
	params8.width = (int) (200 * scale); 
	payhisbutton.setLayoutParams(params8);	
	
	RelativeLayout.LayoutParams params9 = (RelativeLayout.LayoutParams) payhisbutton2.getLayoutParams();
	params9.leftMargin = (int) (60 * scale); 
	payhisbutton2.setLayoutParams(params9);
	payhisbutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP,16); 
	
	RelativeLayout.LayoutParams params10 = (RelativeLayout.LayoutParams) usagebutton.getLayoutParams();
	params10.width = (int) (200 * scale); 
	usagebutton.setLayoutParams(params10);	
	
	RelativeLayout.LayoutParams params11 = (RelativeLayout.LayoutParams) usagebutton2.getLayoutParams();
	params11.leftMargin = (int) (60 * scale); 
	usagebutton2.setLayoutParams(params11);
	usagebutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP,16); 
	
	
	RelativeLayout.LayoutParams params12 = (RelativeLayout.LayoutParams) outagebutton.getLayoutParams();
	params12.width = (int) (200 * scale); 
	outagebutton.setLayoutParams(params12);	
	
	RelativeLayout.LayoutParams params13 = (RelativeLayout.LayoutParams) outagebutton2.getLayoutParams();
	params13.leftMargin = (int) (60 * scale); 
	outagebutton2.setLayoutParams(params13);
	outagebutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP,16); 
	
	
	RelativeLayout.LayoutParams params14 = (RelativeLayout.LayoutParams) alertsbutton.getLayoutParams();
	params14.width = (int) (200 * scale); 
	alertsbutton.setLayoutParams(params14);	
	
	RelativeLayout.LayoutParams params15 = (RelativeLayout.LayoutParams) alertsbutton2.getLayoutParams();
	params15.leftMargin = (int) (60 * scale); 
	alertsbutton2.setLayoutParams(params15);
	alertsbutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP,16); 
	
	RelativeLayout.LayoutParams params16 = (RelativeLayout.LayoutParams) meterRead.getLayoutParams();
	params16.width = (int) (200 * scale); 
	meterRead.setLayoutParams(params16);	
	
	TextView mtrText = (TextView) findViewById(R.id.meterText);
	RelativeLayout.LayoutParams params17 = (RelativeLayout.LayoutParams) mtrText.getLayoutParams();
	params17.leftMargin = (int) (60 * scale); 
	mtrText.setLayoutParams(params17);
	mtrText.setTextSize(TypedValue.COMPLEX_UNIT_SP,16); 

	RelativeLayout.LayoutParams params18 = (RelativeLayout.LayoutParams) estimateBill.getLayoutParams();
	params18.width = (int) (200 * scale); 
	estimateBill.setLayoutParams(params18);	
	
	TextView estBilTxt = (TextView) findViewById(R.id.estBilText);
	RelativeLayout.LayoutParams params19 = (RelativeLayout.LayoutParams) estBilTxt.getLayoutParams();
	params19.leftMargin = (int) (60 * scale); 
	estBilTxt.setLayoutParams(params19);
	estBilTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP,16); 
	
	RelativeLayout.LayoutParams params20 = (RelativeLayout.LayoutParams) accountProfile.getLayoutParams();
	params20.width = (int) (200 * scale); 
	accountProfile.setLayoutParams(params20);	
	
	TextView acctPrfllTxt = (TextView) findViewById(R.id.acctPrfllText);
	RelativeLayout.LayoutParams params21 = (RelativeLayout.LayoutParams) acctPrfllTxt.getLayoutParams();
	params21.leftMargin = (int) (60 * scale); 
	acctPrfllTxt.setLayoutParams(params21);
	acctPrfllTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP,16); 

	
	RelativeLayout.LayoutParams params22 = (RelativeLayout.LayoutParams) eNotifications.getLayoutParams();
	params22.width = (int) (200 * scale); 
	eNotifications.setLayoutParams(params22);	
	
	TextView eNotificationsTxt = (TextView) findViewById(R.id.eNotificationsText);
	RelativeLayout.LayoutParams params23 = (RelativeLayout.LayoutParams) eNotificationsTxt.getLayoutParams();
	params23.leftMargin = (int) (60 * scale); 
	eNotificationsTxt.setLayoutParams(params23);
	eNotificationsTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP,16); 
	
	
	RelativeLayout.LayoutParams params24 = (RelativeLayout.LayoutParams) autoPay.getLayoutParams();
	params24.width = (int) (200 * scale); 
	autoPay.setLayoutParams(params24);	
	
	TextView autoPayTxt = (TextView) findViewById(R.id.autoPayText);
	RelativeLayout.LayoutParams params25 = (RelativeLayout.LayoutParams) autoPayTxt.getLayoutParams();
	params25.leftMargin = (int) (60 * scale); 
	autoPayTxt.setLayoutParams(params25);
	autoPayTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP,16); 

	RelativeLayout.LayoutParams params26 = (RelativeLayout.LayoutParams) levelizedbilling.getLayoutParams();
	params26.width = (int) (200 * scale); 
	levelizedbilling.setLayoutParams(params26);	
	
	TextView levBilngTxt = (TextView) findViewById(R.id.levelizedBillingText);
	RelativeLayout.LayoutParams params27 = (RelativeLayout.LayoutParams) levBilngTxt.getLayoutParams();
	params27.leftMargin = (int) (60 * scale); 
	levBilngTxt.setLayoutParams(params27);
	levBilngTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP,16); 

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
/**Description :Make the option buttons available based on time and also  those who are valid based on flags
 * */


protected void checkOptions() {
   	try{
           // Uses contains, so any "0" anywhere in the setting hides the outage entry together
           // with its three labels.
           if(Data.Account.AppSettings[0][3].contains("0")){ // OutageInfo Flag
       		outagebutton.setVisibility(View.GONE);
       		ImageView imagef = (ImageView) findViewById(R.id.outagebutton1);
       		ImageView imagefff = (ImageView) findViewById(R.id.outagebutton3);
       		TextView imageff = (TextView) findViewById(R.id.outagebutton2);
       		imagef.setVisibility(View.GONE); imagefff.setVisibility(View.GONE);
       		imageff.setVisibility(View.GONE);
       	}
       	else if(Data.Account.accountname[pos][2].contains("INACTIVE")||Data.Account.accountname[pos][2].contains("NEW APPLICANT") || Data.Account.accountname[pos][2].contains("PREVIOUS ACCOUNT")){
       		outagebutton.setVisibility(View.GONE);
       		ImageView imagef = (ImageView) findViewById(R.id.outagebutton1);
       		ImageView imagefff = (ImageView) findViewById(R.id.outagebutton3);
       		TextView imageff = (TextView) findViewById(R.id.outagebutton2);
       		imagef.setVisibility(View.GONE); imagefff.setVisibility(View.GONE);
       		imageff.setVisibility(View.GONE);
       	}
       	// Any "0" in this setting hides the usage entry and its labels.
       	if(Data.Account.AppSettings[0][4].contains("0")){
       		usagebutton.setVisibility(View.GONE);
       		ImageView imagee = (ImageView)findViewById(R.id.usagebutton1);
       		TextView imageee = (TextView) findViewById(R.id.usagebutton2);
       		ImageView imageeee = (ImageView)findViewById(R.id.usagebutton3);
       		imagee.setVisibility(View.GONE);
       		imageee.setVisibility(View.GONE);
       		imageeee.setVisibility(View.GONE);
       	}

       	// condition for alertsbutton; a non-numeric setting skips only this check:
       		try {
       		// Unlike the outage check, this setting is compared as a number, so a value of "0"
       		// hides the alerts entry.
       		if(Integer.parseInt(Data.Account.AppSettings[0][6]) == 0) {
       			alertsbutton.setVisibility(View.GONE);
       			ImageView imageg = (ImageView)findViewById(R.id.alertsbutton1);
       			TextView imagegg = (TextView) findViewById(R.id.alertsbutton2);
       			ImageView imageggg = (ImageView) findViewById(R.id.alertsbutton3);
       			imageg.setVisibility(View.GONE);
       			imagegg.setVisibility(View.GONE);
       			imageggg.setVisibility(View.GONE);	
       		} else if(Data.Account.accountname[pos][2].trim().toUpperCase().equals("INACTIVE") || (Data.Account.accountname[pos][2].trim().toUpperCase().equals("PREVIOUS ACCOUNT"))){
               	alertsbutton.setVisibility(View.GONE);	
               	ImageView imageg = (ImageView)findViewById(R.id.alertsbutton1);
       			TextView imagegg = (TextView) findViewById(R.id.alertsbutton2);
       			ImageView imageggg = (ImageView) findViewById(R.id.alertsbutton3);
       			imageg.setVisibility(View.GONE);
       			imagegg.setVisibility(View.GONE);
       			imageggg.setVisibility(View.GONE);
               }
       		} catch (NumberFormatException e) {
       		}


       // The meter and estimate entries show only when INT_COOPPARM_19 is non-zero and the
       // account's field 13 starts with 'a' in any case. An empty field 13 hides them.
       if((Data.Account.INT_COOPPARM_19!=0) && (Data.Account.accountname[pos][13].trim().toLowerCase().startsWith("a"))){
    	   // The only branch in this method that makes entries visible. When the rule fails, it
    	   // also hides the estimate entry of this screen itself.
    	   meterRead.setVisibility(View.VISIBLE);
    	   estimateBill.setVisibility(View.VISIBLE);
       }else{
    	   meterRead.setVisibility(View.GONE);
    	   estimateBill.setVisibility(View.GONE);
       }
       
       // eNotifications is hidden unless ENotificationFlag is 1, at least one of the 105/108
       // parameters is "E", at least one of EBillParm/EDelinquentParm is 1, and each of those bill
       // or delinquent parameters is paired with its own "E" setting. The 108 value is compared
       // trimmed in both clauses.
       if((Data.Account.ENotificationFlag !=1) || (!(Data.Account.SECONDPARM_105.trim().equals("E")) && (!Data.Account.SECONDPARM_108.trim().equals("E"))) ||  ((Data.Account.EBillParm !=1) && (Data.Account.EDelinquentParm != 1)) || (!(Data.Account.SECONDPARM_105.trim().equals("E")) && (Data.Account.EDelinquentParm != 1)) || (!(Data.Account.SECONDPARM_108.trim().equals("E")) && (Data.Account.EBillParm !=1))){
       		eNotifications.setVisibility(View.GONE);
       	} 
       
       // An AutoPayFlag of 0 hides auto pay; any other value leaves it as it is.
       if((Data.Account.AutoPayFlag == 0)){
    	   autoPay.setVisibility(View.GONE);
       	}

       // Levelized billing stays unless both the level and budget parameters are 0.
       if((Data.Account.levelBlngParm == 0) && (Data.Account.budgetBlngParm == 0)) {			
			levelizedbilling.setVisibility(View.GONE);
		}

   	}catch(Exception e){
   	}
   }

/**Description :Make the option buttons to disappear
 * */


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
/**Description : update date to string format*/
void updateDate() {
		String meterReadDate2 = String.valueOf(year);
		if (meterReadDate2.length() ==4){
			meterReadDate2  = meterReadDate2.substring(2, 4);
		}
	// Enabled only around setText and then disabled again, so the user still cannot type a date.
	mtrDate.setEnabled(true);
	SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy");
	mtrDate.setText(sdf.format(new Date(year, month, day)));
	mtrDate.setEnabled(false);
}

/**
 * Left empty and not passed to the superclass, so the back key does nothing on this screen.
 */
@Override
public void onBackPressed(){

};

}
