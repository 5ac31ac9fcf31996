/*
 * Shows an account's meter details and lets the customer enter a new meter reading: one
 * single-digit box per dial, a reading date picked from a bounded date picker, and an optional
 * e-mail address. onCreate parses the XML in the "metrDtsData" extra into mtrDtsMap, fills the
 * account fields, builds the digit boxes and wires the side menu through NavigationListener. The
 * side menu is opened in landscape and toggled by the options button in portrait, and checkOptions
 * then hides entries that the account or app settings turn off. SubmitListener validates the input
 * and asks for an override when the reading falls outside the stored low/high limits. It then
 * starts OnSubmitBgrndProcess, which posts the reading and opens MeterReadConf_xlarge on success.
 */
package com.telvonex.smartapps.xlarge;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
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
import android.widget.CheckBox;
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

/**
 * Extends CountTimer and copies this screen's account extras into its static and inherited fields
 * (accL, accno, intntValues, app_Preferences and others), so code in the base class works with
 * this account.
 */
public class MeterRead_xlarge extends CountTimer {
	String accL,mbrsep,accno,accountInfo,mtrReadDtls,mtrReadData;
	/**
	 * Static, so it outlives this instance; onCreate resets it to false. Once true, the
	 * out-of-range message and the move of the submit button are not repeated.
	 */
	static boolean submitStateChng=false;
	String deviceId; 
	Button billbutton,accbutton,paybutton,payhisbutton,usagebutton,outagebutton,alertsbutton,submit,optionsbutton,datePick;
	RelativeLayout meterRead,metrReadDetlslayout,metrboxnbtnLayout,estimatBill ,eNotifications,autoPay,accountProfile,
	levelizedbilling;
	TextView lastReadng,acctNo,meterNo,acctStats,mtrStats,SrvAddrs,editMsg,lastReadingTxt;
	CheckBox override;
	EditText[] mtrBoxes;
	EditText mtrDate,emailId;
	/**
	 * n is the dial count and the length of mtrBoxes; pos indexes rows of
	 * Data.Account.accountname; width and height are the display size, read once in onCreate.
	 */
	int n,pos,height,width;
	/**
	 * Concatenated text of all digit boxes. It is rebuilt on each submit click and read again by
	 * OnSubmitBgrndProcess, so it must be filled before that task runs.
	 */
	StringBuffer mtrReadVal;
	/**
	 * Values of the meter nodes parsed in onCreate, keyed by node name. A node that fails to parse
	 * maps to an empty string rather than being absent.
	 */
	HashMap<String,String> mtrDtsMap;
	HashMap<String,Object> intntValues;
	ScrollView backbackground;
	/**
	 * show true means the next options tap opens the portrait menu. potrait records the
	 * orientation last applied and changes which arrow images visibleOptionTextImage shows.
	 */
	boolean show,potrait;
	AlertBoxes alBoxes;
	float scale ;
	RelativeLayout.LayoutParams parms2;
	public String setLocations,setProfile;
		SharedPreferences app_Preferences;
		private int year, month, day;
		/**
		 * Dialog id passed to showDialog and matched in onCreateDialog.
		 */
		private static final int SHOW_DATE_PICK = 1;
		String hrdwrId;
		private ImageView imgView;
	/**
	 * How many days back a reading date may go. It is overwritten from the "noofdays" node and
	 * used both for the picker's minimum date and for the check in dateListener.
	 */
	int mtrAvlDays=30;
	 String notificationData = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meterread); 

         try{
           	// Wraps the current thread's default handler so an uncaught error is first logged
           	// under the "Alerts..." tag and then still passed to the default handler. If setting
           	// the handler throws SecurityException, the screen continues without it.
           	final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
           	Thread.currentThread().setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler(){
				@Override public void uncaughtException(Thread t, Throwable e) {Log.e("Alerts...", "Errror", e); if(defaultHandler!=null) defaultHandler.uncaughtException(t, e);}
			 });
           	}catch(SecurityException e){
           	 Log.getStackTraceString(e);
           	}

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    	// submitStateChng is static, so an earlier instance may have left it true. Resetting it
    	// here makes the first out-of-range submit show the override prompt again.
    	submitStateChng=false;
    	Data.Account.fromAcctList = false;
    	Data.Account.currentActivity = 10;
    	// Every extra is optional. Without extras the string fields stay null and pos stays 0.
    	Bundle extras = getIntent().getExtras();
    	if(extras!=null){
    		accL=extras.getString("AccountList");
    		accno=extras.getString("AccountNo");
    		mbrsep=extras.getString("mbrsep");
    		pos=extras.getInt("position");
    		accountInfo=extras.getString("AccountInfo");
    		mtrReadData=extras.getString("metrDtsData");

    	}
    	
    	// Mirrors the extras into CountTimer's static fields so code in the base class sees this
    	// screen's account.
    	CountTimer.accL = accL;
    	CountTimer.accno = accno;
    	CountTimer.mbrsep = mbrsep;
    	CountTimer.pos = pos;
    	CountTimer.mtrReadData = mtrReadData;
    	
    	// Node names looked up in the meter XML. Each becomes a key of mtrDtsMap, so any later
    	// mtrDtsMap.get(name) needs the name listed here.
    	String metrDetails[] = {"meterreadingmbrsep","meterreadingstatus","meterreadingdials","meterreadinghireading",
			"meterreadingloreading","meterreadingmeter","meterreadingsvcaddr","readdate","readtype","demandacct","buffer","displaystatus","noofdays","meterread"};
    	
       // For each node name, getTheNodeValue extracts its text from mtrReadData. Any exception
       // stores "", so later get calls return a string instead of null.
       mtrDtsMap = new HashMap<String,String>();
       UtilMethods util = new UtilMethods();
       for(int i=0;i<metrDetails.length;i++){			
    		try{
    			mtrDtsMap.put(metrDetails[i],util.getTheNodeValue(mtrReadData, metrDetails[i]));
    		}catch(Exception e){
    			mtrDtsMap.put(metrDetails[i],"");
    		}
    	}
    	
       // Bundle of this screen's account state, handed to NavigationListener and to CountTimer
       // through super.intntValues. hrdwrId is added further down, before that hand-off.
       intntValues = new HashMap<String, Object>();
    	intntValues.put("accL", accL);
    	intntValues.put("accno", accno);
    	intntValues.put("mbrsep", mbrsep);
    	intntValues.put("pos", pos);
    	intntValues.put("AccountInfo", accountInfo);
    	intntValues.put("metrDtsData",mtrReadData);

    	alBoxes = new AlertBoxes();
    	
    	Data.Account.fromAcctList = false;
    	Data.Account.currentActivity = 10;
    	// The raw display size; comparing width and height decides the starting orientation
    	// layout, both here and in the menu setup below.
    	Display d=this.getWindowManager().getDefaultDisplay();
	      width=d.getWidth();
	      height=d.getHeight();
	    backbackground=(ScrollView)findViewById(R.id.backfillbutton);
	 	backbackground.setVerticalScrollBarEnabled(false);
	 	backbackground.setHorizontalScrollBarEnabled(false);
 		// Alpha 230 out of 255 leaves the menu background slightly see-through.
 		backbackground.getBackground().setAlpha(230);
	 	
		TextView labelname =(TextView)findViewById(R.id.accountname);
		labelname.setText("Meter Reading");
		
		scale = getResources().getDisplayMetrics().density;
		submitStateChng=false;
		// When archosRes is set, the title label gets a 222 dp left margin. scale converts dp to
		// pixels, e.g. 222 dp at density 1.5 gives 333 px.
		if(Data.Account.archosRes)
		{
			
			RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)labelname.getLayoutParams();
			params.leftMargin=(int)(222*scale);
			labelname.setLayoutParams(params);		
		}
		TextView acct=(TextView)findViewById(R.id.accountno);
		acct.setText(mbrsep);
				app_Preferences=PreferenceManager.getDefaultSharedPreferences(MeterRead_xlarge.this);
				setLocations=app_Preferences.getString("prefLocations",null);
				setProfile=app_Preferences.getString("ProfileName", null);
				// Saved locations from preferences are copied into Data.Account.locationDetails.
				// With none saved, callGetLocation is forced to true; otherwise it keeps its
				// current value.
				if(setLocations!=null){
					Data.Account.locationDetails=setLocations;
					if(Data.Account.callGetLocation){
					Data.Account.callGetLocation=true;
					}else{

						Data.Account.callGetLocation=false;
					}
				}else{
					Data.Account.callGetLocation=true;
				}
				
				hrdwrId=Settings.System.getString(getContentResolver(), 
						Settings.Secure.ANDROID_ID);
				
	     // Portrait is chosen whenever width is not greater than height, so a square display takes
	     // the portrait layout.
	     if(width>height)
			  {
			  potrait=false;
				changeOrientationLayoutLandscape();
			  }
	     else
	     {
	    	 potrait=true;
				changeOrientationLayoutPortrait();
	     }
	     
	     // Menu lookups and listener wiring share one try. If any step throws, the remaining
	     // listeners are not attached and the error is swallowed.
	     try
	     {
	     //View menu initialization
		 optionsbutton=(Button) findViewById(R.id.options);
		 accbutton=(Button) findViewById(R.id.accbutton);
		 billbutton = (Button) findViewById(R.id.billbutton);
		 paybutton = (Button) findViewById(R.id.paybutton);
		 payhisbutton = (Button) findViewById(R.id.payhisbutton);
		 usagebutton = (Button) findViewById(R.id.usagebutton);
		 outagebutton = (Button) findViewById(R.id.outagebutton);
		
		 alertsbutton = (Button) findViewById(R.id.alertsbutton);
		
		 accountProfile = (RelativeLayout) findViewById(R.id.acctPrfl);
		 
		 eNotifications = (RelativeLayout) findViewById(R.id.eNotifications);
		 
		 autoPay = (RelativeLayout) findViewById(R.id.autoPay);
		 levelizedbilling=(RelativeLayout)findViewById(R.id.levelizedBilling);
		 
		 Button home = (Button)findViewById(R.id.home);
		 
		 Button signout = (Button) findViewById(R.id.signout);
		  meterRead = (RelativeLayout) findViewById(R.id.MeterReading);
		  
		  estimatBill = (RelativeLayout) findViewById(R.id.estimatBill);
		  
		  meterRead.setBackgroundResource(R.drawable.button);
		  
		  metrReadDetlslayout=(RelativeLayout) findViewById(R.id.mtrDtsLayout);
		  metrboxnbtnLayout=(RelativeLayout)findViewById(R.id.meterboxesLyout);
		  
			//Setting Device ID
			String deviceId=Settings.System.getString(getContentResolver(), 
			        Settings.Secure.ANDROID_ID);
			
			// The device id goes into intntValues before NavigationListener is built, because the
			// listener receives the map at construction.
			intntValues.put("hrdwrId", deviceId);
			super.intntValues = intntValues;
			super.app_Preferences = app_Preferences;
			CountTimer.setLocations = setLocations;
		    // One NavigationListener instance is attached to every menu entry plus home and
		    // sign-out.
		    NavigationListener NavBarListener = new NavigationListener(this,intntValues);
			
		    accbutton.setOnClickListener(NavBarListener);
			billbutton.setOnClickListener(NavBarListener);
			paybutton.setOnClickListener(NavBarListener);
			payhisbutton.setOnClickListener(NavBarListener);
			usagebutton.setOnClickListener(NavBarListener);
			outagebutton.setOnClickListener(NavBarListener);
			alertsbutton.setOnClickListener(NavBarListener);
			estimatBill.setOnClickListener(NavBarListener);
			accountProfile.setOnClickListener(NavBarListener);
			eNotifications.setOnClickListener(NavBarListener);
			autoPay.setOnClickListener(NavBarListener);
			levelizedbilling.setOnClickListener(NavBarListener);
			home.setOnClickListener(NavBarListener);
			signout.setOnClickListener(NavBarListener);
			
	     }catch(Exception e){}
		  
	      // In landscape the menu stays open, so the options toggle is disabled. In portrait the
	      // toggle is enabled, menu icons and labels are cleared, and show is set so the first tap
	      // opens the menu.
	      if(width>height)
  		  {
    	  this.meterRead.setBackgroundResource(R.drawable.button);
    	  
    	  // 0 is View.VISIBLE.
    	  backbackground.setVisibility(0);

  			
    	  optionsbutton.setEnabled(false);
  		  }
      else
      {
    	  optionsbutton.setEnabled(true);
    	  clearOptionTextImage();
    	  
      show = true;
  		  }
	     
      // In portrait the menu buttons start hidden and reappear through the options toggle.
      if(width<height)
      {
      this.meterRead.setBackgroundResource(R.drawable.button);
      
     	accbutton.setVisibility(View.GONE);
     	billbutton.setVisibility(View.GONE);
     	paybutton.setVisibility(View.GONE);
      	payhisbutton.setVisibility(View.GONE);
     	usagebutton.setVisibility(View.GONE);
    	outagebutton.setVisibility(View.GONE);
    	alertsbutton.setVisibility(View.GONE);

      	meterRead.setVisibility(View.GONE);
      }
      else
      {
      this.meterRead.setBackgroundResource(R.drawable.button);
      
      
      }
    try
    {
     // Runs after the orientation layout, so entries disabled for this account are hidden again
     // after the layout showed them. Failures are ignored.
     checkOptions();
    }catch(Exception e){};
	 // Portrait menu toggle. Opening shows all buttons, icons and labels and then re-applies
	 // checkOptions, since visibleOptionTextImage alone would reveal disabled entries. Closing
	 // hides them together with the background.
	 optionsbutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{

				if(show)
				{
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
				}
				else
				{
					optionsGone();
					clearOptionTextImage();
					backbackground.setVisibility(View.GONE);
					
					show = true;
				}
				
			}

		
		});
	 	 
	 	acctNo=(TextView)findViewById(R.id.ActNoVal);
	 	SrvAddrs=(TextView)findViewById(R.id.SrvAddrVal);
	 	acctStats=(TextView)findViewById(R.id.acctStatusVal);
	 	meterNo=(TextView)findViewById(R.id.meterVal);
		lastReadng=(TextView)findViewById(R.id.lastReadingVal);
		mtrStats=(TextView)findViewById(R.id.mtrReadStats);
		editMsg=(TextView)findViewById(R.id.editMsg);
		mtrDate=(EditText)findViewById(R.id.dateVal);
		datePick=(Button) findViewById(R.id.datePicker);
		override=(CheckBox)findViewById(R.id.override);
		submit=(Button)findViewById(R.id.submit);
		emailId=(EditText)findViewById(R.id.email);
		lastReadingTxt=(TextView)findViewById(R.id.lastReading);
		RelativeLayout layout=(RelativeLayout)findViewById(R.id.acctDtlsLayout);
		
		// SubmitListener relies on mtrBoxes and n, which are built further down in this method.
		SubmitListener submitListener=new SubmitListener();
		submit.setOnClickListener(submitListener);
	 	// Everything in this block is skipped from the first line that throws. If "noofdays" is
	 	// not numeric, mtrAvlDays stays at 30 and the account fields are still filled.
	 	try{
	 		try{
	 			mtrAvlDays = Integer.parseInt(mtrDtsMap.get("noofdays"));
	 		}catch(NumberFormatException e){}
		 	acctNo.setText(Data.Account.accountname[pos][1]);
		 	SrvAddrs.setText(mtrDtsMap.get("meterreadingsvcaddr").trim());
		 	acctStats.setText(Data.Account.accountname[pos][2].trim());
		 	meterNo.setText(mtrDtsMap.get("meterreadingmeter").trim());
		 	String readDate=mtrDtsMap.get("readdate").toString();		 	
		 	StringBuffer readDt=new StringBuffer();
		 	try{
		 		// A numeric "meterread" is written without leading zeros, e.g. "00420" becomes
		 		// "420". A non-numeric value adds nothing, so the text then starts with the spaces
		 		// before the date.
		 		if(Long.parseLong((mtrDtsMap.get("meterread")).trim())==0){
		 			readDt.append("0");
		 		}else{
		 			readDt.append(Long.parseLong((mtrDtsMap.get("meterread")).trim()));
		 		}
		 		}catch(Exception e){}
		 			
		 	readDt.append("   ");
		 	// readDate characters 2-3, 4-5 and 0-1 are joined with slashes, so "abcdef" becomes
		 	// "cd/ef/ab". A readDate shorter than six characters throws here.
		 	readDt.append(readDate.substring(2,4));
		 	readDt.append("/");
		 	readDt.append(readDate.substring(4,6));
		 	readDt.append("/");
		 	readDt.append(readDate.substring(0,2));
		 	SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy");
		 	// The reading date starts as today in MM/dd/yy. This is the same format updateDate
		 	// writes and the same text OnSubmitBgrndProcess strips of its slashes.
		 	mtrDate.setText(sdf.format(new Date()));
		 	// Any status other than 7 hides the details layout and the last reading and turns the
		 	// status text red. A non-numeric status throws here, so the e-mail and status text
		 	// below are not set.
		 	if(Integer.parseInt(mtrDtsMap.get("meterreadingstatus"))!=7){
		 		metrReadDetlslayout.setVisibility(View.INVISIBLE);
		 		mtrStats.setTextColor(Color.parseColor("#C00000"));
		 		lastReadingTxt.setVisibility(View.INVISIBLE);
		 		lastReadng.setVisibility(View.INVISIBLE);
		 	}
		 		// Pre-fills the e-mail box from column 14 of the account row when that column is
		 		// non-blank.
		 		if(Data.Account.accountname[pos][14]!=null && !Data.Account.accountname[pos][14].trim().equals(""))
		 			emailId.setText(Data.Account.accountname[pos][14]);
		 		
		 		lastReadng.setText(readDt.toString());
			 	mtrStats.setText(mtrDtsMap.get("displaystatus"));
	 	}catch(Exception e){}
	 	
	 	// The override prompt stays hidden until a submit finds the reading outside the low/high
	 	// limits. The date box is disabled, so its text changes only through updateDate after a
	 	// picker selection.
	 	editMsg.setVisibility(View.GONE);
	 	override.setVisibility(View.GONE);
	 	mtrDate.setEnabled(false);
	 	
	 	LinearLayout metrBxsLayout=(LinearLayout)findViewById(R.id.mtrRdBxs);
	 	LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	 	scale = this.getResources().getDisplayMetrics().density;
	 	// The dial count from the meter node; it sizes mtrBoxes and bounds every loop over the
	 	// boxes.
	 	n=Integer.parseInt(mtrDtsMap.get("meterreadingdials"));
	 	mtrBoxes=new EditText[n];
	 	int maxLength = 1;    
	 	// One shared length filter capped at one character, so each box holds a single digit.
	 	InputFilter[] fArray = {new InputFilter.LengthFilter(maxLength)};
	 	// The picker opens on today's date; dateListener later overwrites year, month and day with
	 	// the chosen values.
	 	Calendar cal=Calendar.getInstance();
	 	year=cal.get(Calendar.YEAR);
	 	month=cal.get(Calendar.MONTH);
	 	day=cal.get(Calendar.DAY_OF_MONTH);
	 	datePick.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showDialog(SHOW_DATE_PICK);
			}
		});
		
	 	// one single-digit box per meter dial
	 	for(int i=0;i<n;i++){
	 		// Each box is inflated from mtread_edit and given the dial's index as its id. All
	 		// boxes share one LayoutParams object: 45 x 40 dp with a 2 dp left margin, converted
	 		// to pixels by scale.
	 		EditText meterRead=(EditText)getLayoutInflater().inflate(R.layout.mtread_edit, null);
	 		mtrBoxes[i]=meterRead;
	 		mtrBoxes[i].setId(i);
	 		params.height=(int)(40*scale);
	 		params.width=(int)(45*scale);
	 	 	params.leftMargin=(int)(2*scale);
	 		mtrBoxes[i].setPadding((int)(2*scale), (int)(2*scale), (int)(2*scale), (int)(2*scale));
	 		mtrBoxes[i].setInputType(InputType.TYPE_CLASS_NUMBER);
	 		mtrBoxes[i].setFilters(fArray);
		 	mtrBoxes[i].setLayoutParams(params);
		 	metrBxsLayout.addView(mtrBoxes[i]);
	 	}
	 	// Watchers are added only after every box exists, because the watcher for box i moves
	 	// focus to box i+1.
	 	for(int i=0;i<n;i++)
	 		mtrBoxes[i].addTextChangedListener(new MetrBoxTextWatcher(mtrBoxes,i));
    }

   
    @Override
    public void  onConfigurationChanged(android.content.res.Configuration newConfig)
	{
    	// Re-applies the landscape or portrait layout for the new orientation. Any other
    	// orientation value leaves the layout unchanged.
    	super.onConfigurationChanged(newConfig);
    	if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) 
    	  {
    		potrait=false;
			changeOrientationLayoutLandscape();
    	  }
    	else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
    	   {
    		potrait=true;
				changeOrientationLayoutPortrait();
    	   }
		}
    @Override
	protected Dialog onCreateDialog(int id) 
	{
		// Only SHOW_DATE_PICK builds a dialog; any other id returns null.
		Dialog dialog = null;
		switch (id) {
		case SHOW_DATE_PICK:
			DatePickerDialog pick_dialog = new DatePickerDialog(this,
					dateListener, year, month, day);
			// DatePicker min and max bounds need API level 11, so older versions get an unbounded
			// picker and rely on dateListener's day check. The maximum is today and the minimum is
			// today minus mtrAvlDays, e.g. 30 days back with the default.
			if (Data.Account.osVersion > 3.0) {
				pick_dialog.getDatePicker().setMaxDate(
						Calendar.getInstance().getTimeInMillis());
				Calendar cal = Calendar.getInstance();
				cal.add(Calendar.DATE, mtrAvlDays * -1);
				pick_dialog.getDatePicker().setMinDate(cal.getTimeInMillis());
			}

			dialog = pick_dialog;

			break;
		default:
			dialog = null;
			break;
		}
		return dialog;
	}
	private DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int yr, int monthOfYear,
				int dayOfMonth) {
			// getting currentDate..
			long days;
			// crntCal is now. selctddate keeps the current time of day but takes the chosen date,
			// so the difference is whole days apart from a daylight-saving hour, which the
			// rounding absorbs.
			Calendar crntCal = new GregorianCalendar();
			Calendar selctddate = new GregorianCalendar();

			// getting selectedDate..
			selctddate.set(yr, monthOfYear, dayOfMonth);
			// caluclating difference
			long diffMillis = crntCal.getTimeInMillis()
					- selctddate.getTimeInMillis();
			// days between today and the selected date, rounded to the nearest day
			days = Math.round(diffMillis / (1000 * 60 * 60 * 24.0));

			// The chosen date is stored even when rejected, but updateDate runs only for accepted
			// dates, so a rejection leaves the date box with its previous text. With mtrAvlDays
			// 30, a date 31 days back gives days = 31 and the alert, while 30 days back is
			// accepted.
			year = yr;
			month = monthOfYear;
			day = dayOfMonth;
			if (days > mtrAvlDays) {
				AlertBoxes al = new AlertBoxes();
				al.alertUtil(MeterRead_xlarge.this,
						"Date should not be less than " + mtrAvlDays
								+ " days to current Date");
			} else {

				updateDate();
			}
		}
	};
    
    
private void changeOrientationLayoutLandscape()
{
	
	// Landscape layout: re-fetches the menu views, shows every entry with its icon and label,
	// applies the archosRes sizing and lets checkOptions hide disabled entries. The options toggle
	// is disabled because the menu stays open.
	optionsbutton=(Button) findViewById(R.id.options);
	 RelativeLayout accountInfoLayout=(RelativeLayout)findViewById(R.id.accountinfolayout);
	 RelativeLayout.LayoutParams Params=(RelativeLayout.LayoutParams)accountInfoLayout.getLayoutParams();
	 Params.leftMargin=3;
	 // RIGHT_OF the menu layout places the account info beside the menu; the portrait layout
	 // clears this rule.
	 Params.addRule(RelativeLayout.RIGHT_OF, R.id.menulayout);
	 accountInfoLayout.setLayoutParams(Params);
	 
	 
	 optionsbutton=(Button) findViewById(R.id.options);

	 accbutton=(Button) findViewById(R.id.accbutton);
	 billbutton=(Button) findViewById(R.id.billbutton);
	 paybutton=(Button) findViewById(R.id.paybutton);
	 payhisbutton=(Button) findViewById(R.id.payhisbutton);
	 usagebutton=(Button) findViewById(R.id.usagebutton);
	 outagebutton=(Button) findViewById(R.id.outagebutton);
	 alertsbutton=(Button) findViewById(R.id.alertsbutton);
	 
	 
	 
	 meterRead = (RelativeLayout) findViewById(R.id.MeterReading);
	 estimatBill = (RelativeLayout) findViewById(R.id.estimatBill);
	 eNotifications = (RelativeLayout) findViewById(R.id.eNotifications);
	 
	 autoPay = (RelativeLayout) findViewById(R.id.autoPay);
	 
	 accountProfile = (RelativeLayout) findViewById(R.id.acctPrfl);
	 levelizedbilling=(RelativeLayout)findViewById(R.id.levelizedBilling);
	 
	 // In landscape the menu entries are shown directly; the options toggle is not used.
	 backbackground.setVisibility(View.VISIBLE);
	 
	 accbutton.setVisibility(View.VISIBLE);
	 	billbutton.setVisibility(View.VISIBLE);
		paybutton.setVisibility(View.VISIBLE);
		payhisbutton.setVisibility(View.VISIBLE);
		usagebutton.setVisibility(View.VISIBLE);
		outagebutton.setVisibility(View.VISIBLE);
		
		alertsbutton.setVisibility(View.VISIBLE);
		
		if(Data.Account.archosRes){
			
			setArchosUi();
		}
		
		meterRead.setVisibility(View.VISIBLE);
		visibleOptionTextImage();
		  // Must follow visibleOptionTextImage, which reveals every icon and label, including
		  // those of disabled entries.
		  checkOptions();
		optionsbutton.setEnabled(false);
		TextView acctSttrs=(TextView)findViewById(R.id.acctStatus);
		parms2=(RelativeLayout.LayoutParams)acctSttrs.getLayoutParams();
		// The account status label sits 500 dp from the left in landscape and 400 dp in portrait.
		parms2.leftMargin=(int)(500*scale);
		acctSttrs.setLayoutParams(parms2);

 	
}

private void changeOrientationLayoutPortrait()
{
	// Portrait layout: hides the menu entries and background, detaches the account info from the
	// menu, enables the options toggle and resets show so the next tap opens the menu.
	optionsbutton=(Button) findViewById(R.id.options);
	clearOptionTextImage();
	checkOptions();
	 RelativeLayout accountInfoLayout=(RelativeLayout)findViewById(R.id.accountinfolayout);
	 RelativeLayout.LayoutParams Params=(RelativeLayout.LayoutParams)accountInfoLayout.getLayoutParams();
	 Params.leftMargin=3;
	 // An anchor of 0 removes the RIGHT_OF rule set by the landscape layout, so the account info
	 // is no longer placed beside the menu.
	 Params.addRule(RelativeLayout.RIGHT_OF, 0);
	 accountInfoLayout.setLayoutParams(Params);
	 
	 
	 optionsbutton=(Button) findViewById(R.id.options);

	 accbutton=(Button) findViewById(R.id.accbutton);
	 billbutton=(Button) findViewById(R.id.billbutton);
	 paybutton=(Button) findViewById(R.id.paybutton);
	 payhisbutton=(Button) findViewById(R.id.payhisbutton);
	 usagebutton=(Button) findViewById(R.id.usagebutton);
	 outagebutton=(Button) findViewById(R.id.outagebutton);
	 alertsbutton=(Button) findViewById(R.id.alertsbutton);
	 
	 
	 
	 meterRead = (RelativeLayout) findViewById(R.id.MeterReading);
	 estimatBill = (RelativeLayout) findViewById(R.id.estimatBill);
	 eNotifications = (RelativeLayout) findViewById(R.id.eNotifications);
	 
	 autoPay = (RelativeLayout) findViewById(R.id.autoPay);
	 
	 accountProfile = (RelativeLayout) findViewById(R.id.acctPrfl);
	 levelizedbilling=(RelativeLayout)findViewById(R.id.levelizedBilling);
	 
	 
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
		if(Data.Account.archosRes){
			
			setArchosUi();
		}
		// The menu is hidden above, so show is reset to match; otherwise the first tap after
		// rotating would try to close it.
		show = true;
		TextView acctSttrs=(TextView)findViewById(R.id.acctStatus);
		parms2=(RelativeLayout.LayoutParams)acctSttrs.getLayoutParams();
		parms2.leftMargin=(int)(400*scale);
		acctSttrs.setLayoutParams(parms2);

 	
}

/**
 * Reveals the icon (...1) and label (...2) views of the seven menu buttons. The ...3 images are
 * hidden instead when archosRes is set in portrait, matching setArchosUi. Callers run checkOptions
 * afterwards to re-hide disabled entries.
 */
protected void visibleOptionTextImage() 
{
	ImageView imagea,imageb,imagec,imaged,imagee,imagef,imageg,
	imageaaa,imagebbb,imageccc,imageddd,imageeee,imagefff,imageggg;
	TextView imageaa,imagebb,imagecc,imagedd,imageee,imageff,imagegg;
	imagea=(ImageView)findViewById(R.id.accbutton1);
	imageb=(ImageView)findViewById(R.id.billbutton1);
	imagec=(ImageView)findViewById(R.id.paybutton1);
	imaged=(ImageView)findViewById(R.id.payhisbutton1);
	imagee=(ImageView)findViewById(R.id.usagebutton1);
	imagef=(ImageView)findViewById(R.id.outagebutton1);
	imageg=(ImageView)findViewById(R.id.alertsbutton1);
	

	imageaaa=(ImageView)findViewById(R.id.accbutton3);
	imagebbb=(ImageView)findViewById(R.id.billbutton3);
	imageccc=(ImageView)findViewById(R.id.paybutton3);
	imageddd=(ImageView)findViewById(R.id.payhisbutton3);
	imageeee=(ImageView)findViewById(R.id.usagebutton3);
	imagefff=(ImageView)findViewById(R.id.outagebutton3);
	imageggg=(ImageView)findViewById(R.id.alertsbutton3);
	
	
	imageaa=(TextView)findViewById(R.id.accbutton2);
	imagebb=(TextView)findViewById(R.id.billbutton2);
	imagecc=(TextView)findViewById(R.id.paybutton2);
	imagedd=(TextView)findViewById(R.id.payhisbutton2);
	imageee=(TextView)findViewById(R.id.usagebutton2);
	imageff=(TextView)findViewById(R.id.outagebutton2);
	imagegg=(TextView)findViewById(R.id.alertsbutton2);
	
	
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
	
	if(Data.Account.archosRes && potrait)
	{
		imageaaa.setVisibility(View.GONE);
		imagebbb.setVisibility(View.GONE);
		imageccc.setVisibility(View.GONE);
		imageddd.setVisibility(View.GONE);
		imageeee.setVisibility(View.GONE);
		imagefff.setVisibility(View.GONE);
		imageggg.setVisibility(View.GONE);
	}
	else
	{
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
 * Hides all three image and label sets of the seven menu buttons and the meter reading row. The
 * views are looked up fresh by id rather than read from the fields.
 */
private void clearOptionTextImage()
{
	ImageView imagea,imageb,imagec,imaged,imagee,imagef,imageg,
	imageaaa,imagebbb,imageccc,imageddd,imageeee,imagefff,imageggg;
	
	TextView imageaa,imagebb,imagecc,imagedd,imageee,imageff,imagegg;
	imagea=(ImageView)findViewById(R.id.accbutton1);
	imageb=(ImageView)findViewById(R.id.billbutton1);
	imagec=(ImageView)findViewById(R.id.paybutton1);
	imaged=(ImageView)findViewById(R.id.payhisbutton1);
	imagee=(ImageView)findViewById(R.id.usagebutton1);
	imagef=(ImageView)findViewById(R.id.outagebutton1);
	imageg=(ImageView)findViewById(R.id.alertsbutton1);
	
	imageaaa=(ImageView)findViewById(R.id.accbutton3);
	imagebbb=(ImageView)findViewById(R.id.billbutton3);
	imageccc=(ImageView)findViewById(R.id.paybutton3);
	imageddd=(ImageView)findViewById(R.id.payhisbutton3);
	imageeee=(ImageView)findViewById(R.id.usagebutton3);
	imagefff=(ImageView)findViewById(R.id.outagebutton3);
	imageggg=(ImageView)findViewById(R.id.alertsbutton3);
	
	imageaa=(TextView)findViewById(R.id.accbutton2);
	imagebb=(TextView)findViewById(R.id.billbutton2);
	imagecc=(TextView)findViewById(R.id.paybutton2);
	imagedd=(TextView)findViewById(R.id.payhisbutton2);
	imageee=(TextView)findViewById(R.id.usagebutton2);
	imageff=(TextView)findViewById(R.id.outagebutton2);
	imagegg=(TextView)findViewById(R.id.alertsbutton2);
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
	
	
	RelativeLayout meterRead=(RelativeLayout) findViewById(R.id.MeterReading);
	  meterRead.setVisibility(View.GONE);
	 
	
}
/**
 * For archosRes: widens the menu bar, the options button and each menu entry to 200 dp, moves each
 * entry's label to a 60 dp left margin with 16 sp text (20 sp for the options button), and hides
 * the arrow images. It reads optionsbutton, accbutton and the other view fields, so they must be
 * assigned before it is called.
 */
public void setArchosUi()
{
	
	float scale=getResources().getDisplayMetrics().density;
	RelativeLayout bannerlayout=(RelativeLayout)findViewById(R.id.menulayout);
	System.out.println("relLayoutOfMenuBar created..");
	RelativeLayout.LayoutParams params1=(RelativeLayout.LayoutParams)bannerlayout.getLayoutParams();
	params1.width=(int)(200*scale);
	bannerlayout.setLayoutParams(params1);
	System.out.println("relLayoutOfMenuBar layout sett..");
	
	TextView accbutton2=(TextView)findViewById(R.id.accbutton2);
TextView billbutton2=(TextView)findViewById(R.id.billbutton2);
TextView paybutton2=(TextView)findViewById(R.id.paybutton2);
TextView payhisbutton2=(TextView)findViewById(R.id.payhisbutton2);
TextView usagebutton2=(TextView)findViewById(R.id.usagebutton2);
TextView outagebutton2=(TextView)findViewById(R.id.outagebutton2);
		TextView alertsbutton2=(TextView)findViewById(R.id.alertsbutton2);
		
		TextView view=(TextView)findViewById(R.id.meterText);
		TextView view1=(TextView)findViewById(R.id.estBilText);
		TextView view2=(TextView)findViewById(R.id.acctPrfllText);
		TextView view3=(TextView)findViewById(R.id.eNotificationsText);
		TextView view4=(TextView)findViewById(R.id.autoPayText);
		
		//Archos sizing for the options button
		
		RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)optionsbutton.getLayoutParams();
		params.width=(int)(200*scale);
		optionsbutton.setLayoutParams(params);	
		optionsbutton.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
		
		
		RelativeLayout.LayoutParams params2=(RelativeLayout.LayoutParams)accbutton.getLayoutParams();
		params2.width=(int)(200*scale);
		accbutton.setLayoutParams(params2);
		
		RelativeLayout.LayoutParams params3=(RelativeLayout.LayoutParams)accbutton2.getLayoutParams();
		params3.leftMargin=(int)(60*scale);
		accbutton2.setLayoutParams(params3);	
		accbutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
		
		
		RelativeLayout.LayoutParams params4=(RelativeLayout.LayoutParams)billbutton.getLayoutParams();
		params4.width=(int)(200*scale);
		billbutton.setLayoutParams(params4);
		
		RelativeLayout.LayoutParams params5=(RelativeLayout.LayoutParams)billbutton2.getLayoutParams();
		params5.leftMargin=(int)(60*scale);
		billbutton2.setLayoutParams(params5);
		billbutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
		
		
		RelativeLayout.LayoutParams params6=(RelativeLayout.LayoutParams)paybutton.getLayoutParams();
		params6.width=(int)(200*scale);
		paybutton.setLayoutParams(params6);
		
		RelativeLayout.LayoutParams params7=(RelativeLayout.LayoutParams)paybutton2.getLayoutParams();
		params7.leftMargin=(int)(60*scale);
		paybutton2.setLayoutParams(params7);
		paybutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
		
		RelativeLayout.LayoutParams params8=(RelativeLayout.LayoutParams)payhisbutton.getLayoutParams();
		params8.width=(int)(200*scale);
		payhisbutton.setLayoutParams(params8);
		
		RelativeLayout.LayoutParams params9=(RelativeLayout.LayoutParams)payhisbutton2.getLayoutParams();
		params9.leftMargin=(int)(60*scale);
		payhisbutton2.setLayoutParams(params9);
		payhisbutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
		
		
		
		RelativeLayout.LayoutParams params10=(RelativeLayout.LayoutParams)usagebutton.getLayoutParams();
		params10.width=(int)(200*scale);
		usagebutton.setLayoutParams(params10);
		
		RelativeLayout.LayoutParams params11=(RelativeLayout.LayoutParams)usagebutton2.getLayoutParams();
		params11.leftMargin=(int)(60*scale);
		usagebutton2.setLayoutParams(params11);
		usagebutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
		
		
		RelativeLayout.LayoutParams params12=(RelativeLayout.LayoutParams)outagebutton.getLayoutParams();
		params12.width=(int)(200*scale);
		outagebutton.setLayoutParams(params12);
		
		RelativeLayout.LayoutParams params13=(RelativeLayout.LayoutParams)outagebutton2.getLayoutParams();
		params13.leftMargin=(int)(60*scale);
		outagebutton2.setLayoutParams(params13);
		outagebutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
		
		
		RelativeLayout.LayoutParams params14=(RelativeLayout.LayoutParams)alertsbutton.getLayoutParams();
		params14.width=(int)(200*scale);
		alertsbutton.setLayoutParams(params14);
		
		RelativeLayout.LayoutParams params15=(RelativeLayout.LayoutParams)alertsbutton2.getLayoutParams();
		params15.leftMargin=(int)(60*scale);
		alertsbutton2.setLayoutParams(params15);
		alertsbutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
		
		
		
		RelativeLayout.LayoutParams params16=(RelativeLayout.LayoutParams)meterRead.getLayoutParams();
		params16.width=(int)(200*scale);
		meterRead.setLayoutParams(params16);
		
		TextView mtrText=(TextView)findViewById(R.id.meterText);
		RelativeLayout.LayoutParams params17=(RelativeLayout.LayoutParams)mtrText.getLayoutParams();
		params17.leftMargin=(int)(60*scale);
		mtrText.setLayoutParams(params17);
		mtrText.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
	
		
		RelativeLayout.LayoutParams params18=(RelativeLayout.LayoutParams)estimatBill.getLayoutParams();
		params18.width=(int)(200*scale);
		estimatBill.setLayoutParams(params18);	
		
		
		TextView estBilTxt=(TextView)findViewById(R.id.estBilText);
		RelativeLayout.LayoutParams params19=(RelativeLayout.LayoutParams)estBilTxt.getLayoutParams();
		params19.leftMargin=(int)(60*scale);
		estBilTxt.setLayoutParams(params19);
		estBilTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
		
	
		RelativeLayout.LayoutParams params20=(RelativeLayout.LayoutParams)accountProfile.getLayoutParams();
		params20.width=(int)(200*scale);
		accountProfile.setLayoutParams(params20);
		
		TextView acctPrfllTxt=(TextView)findViewById(R.id.acctPrfllText);
		RelativeLayout.LayoutParams params21=(RelativeLayout.LayoutParams)acctPrfllTxt.getLayoutParams();
		params21.leftMargin=(int)(60*scale);
		acctPrfllTxt.setLayoutParams(params21);
		acctPrfllTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
		
		RelativeLayout.LayoutParams params22=(RelativeLayout.LayoutParams)eNotifications.getLayoutParams();
		params22.width=(int)(200*scale);
		eNotifications.setLayoutParams(params22);
		
		TextView eNotificationsTxt=(TextView)findViewById(R.id.eNotificationsText);
		RelativeLayout.LayoutParams params23=(RelativeLayout.LayoutParams)eNotificationsTxt.getLayoutParams();
		params23.leftMargin=(int)(60*scale);
		eNotificationsTxt.setLayoutParams(params23);
		eNotificationsTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
		
		RelativeLayout.LayoutParams params24=(RelativeLayout.LayoutParams)autoPay.getLayoutParams();
		params24.width=(int)(200*scale);
		autoPay.setLayoutParams(params24);
		
		TextView autoPayTxt=(TextView)findViewById(R.id.autoPayText);
		RelativeLayout.LayoutParams params25=(RelativeLayout.LayoutParams)autoPayTxt.getLayoutParams();
		params25.leftMargin=(int)(60*scale);
		autoPayTxt.setLayoutParams(params25);
		autoPayTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
		
		RelativeLayout.LayoutParams params26=(RelativeLayout.LayoutParams)levelizedbilling.getLayoutParams();
		params26.width=(int)(200*scale);
		levelizedbilling.setLayoutParams(params26);
		
		TextView levBilngTxt=(TextView)findViewById(R.id.levelizedBillingText);
		RelativeLayout.LayoutParams params27=(RelativeLayout.LayoutParams)levBilngTxt.getLayoutParams();
		params27.leftMargin=(int)(60*scale);
		levBilngTxt.setLayoutParams(params27);
		levBilngTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
		
		
		//end of Archos UI code
		
		   ImageView imageaaa=(ImageView)findViewById(R.id.accbutton3);
			ImageView imagebbb=(ImageView)findViewById(R.id.billbutton3);
			ImageView imageccc=(ImageView)findViewById(R.id.paybutton3);
			ImageView imageddd=(ImageView)findViewById(R.id.payhisbutton3);
			ImageView imageeee=(ImageView)findViewById(R.id.usagebutton3);
			ImageView imagefff=(ImageView)findViewById(R.id.outagebutton3);
			ImageView imageggg=(ImageView)findViewById(R.id.alertsbutton3);
			
			
			ImageView mtrImg=(ImageView)findViewById(R.id.mterArrow);
			ImageView estImg=(ImageView)findViewById(R.id.estBilArrow);
			ImageView acctPrflImg=(ImageView)findViewById(R.id.acctPrflArrow);
			ImageView enotImg=(ImageView)findViewById(R.id.eNotificationsArrow);
			ImageView autoPayImg=(ImageView)findViewById(R.id.autoPayArrow);
			ImageView levBlngImg=(ImageView)findViewById(R.id.levelizedBillingArrow);
			
			
		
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
 * Hides menu entries that the app settings or the account status turn off. Everything is in one
 * try, so a missing setting or a short account row stops the remaining checks and leaves those
 * entries as they were. Only the meter reading and estimate rows are ever set visible here.
 */
protected void checkOptions() 
{
	try{
		
		// Outage is hidden when AppSettings[0][3] contains "0" anywhere. Otherwise it is hidden
		// when the account status in column 2 contains INACTIVE, NEW APPLICANT or PREVIOUS
		// ACCOUNT.
		if(Data.Account.AppSettings[0][3].contains("0"))
		{
	    	outagebutton.setVisibility(View.GONE);
	    	ImageView imagef=(ImageView)findViewById(R.id.outagebutton1);
	    	ImageView imagefff=(ImageView)findViewById(R.id.outagebutton3);
	    	TextView imageff=(TextView)findViewById(R.id.outagebutton2);
	    	imagef.setVisibility(View.GONE);
	    	imagefff.setVisibility(View.GONE);
	    	imageff.setVisibility(View.GONE);
	    	
		}
		
		else if(Data.Account.accountname[pos][2].contains("INACTIVE")||Data.Account.accountname[pos][2].contains("NEW APPLICANT")||Data.Account.accountname[pos][2].contains("PREVIOUS ACCOUNT")) 
		{
			outagebutton.setVisibility(View.GONE);
	    	ImageView imagef=(ImageView)findViewById(R.id.outagebutton1);
	    	ImageView imagefff=(ImageView)findViewById(R.id.outagebutton3);
	    	TextView imageff=(TextView)findViewById(R.id.outagebutton2);
	    	imagef.setVisibility(View.GONE);
	    	imagefff.setVisibility(View.GONE);
	    	imageff.setVisibility(View.GONE);
		}
		
		// Usage follows AppSettings[0][4] the same way, with no status check.
		if(Data.Account.AppSettings[0][4].contains("0"))
		{
			usagebutton.setVisibility(View.GONE);
	    	ImageView imagee=(ImageView)findViewById(R.id.usagebutton1);
	    	TextView imageee=(TextView)findViewById(R.id.usagebutton2);
	    	ImageView imageeee=(ImageView)findViewById(R.id.usagebutton3);
	    	imagee.setVisibility(View.GONE);
	    	imageee.setVisibility(View.GONE);
	    	imageeee.setVisibility(View.GONE);
		}
		
		// Alerts are hidden when AppSettings[0][6] parses to 0. Otherwise they are hidden when the
		// trimmed, upper-cased status equals INACTIVE or PREVIOUS ACCOUNT exactly. A non-numeric
		// setting throws and skips every check below.
		if(Integer.parseInt(Data.Account.AppSettings[0][6])==0)
		{
			alertsbutton.setVisibility(View.GONE);
	    	ImageView imageg=(ImageView)findViewById(R.id.alertsbutton1);
	    	TextView imagegg=(TextView)findViewById(R.id.alertsbutton2);
	    	ImageView imageggg=(ImageView)findViewById(R.id.alertsbutton3);
	    	imageg.setVisibility(View.GONE);
	    	imagegg.setVisibility(View.GONE);
	    	imageggg.setVisibility(View.GONE);
		}
		else if(Data.Account.accountname[pos][2].trim().toUpperCase().equals("INACTIVE")||Data.Account.accountname[pos][2].trim().toUpperCase().equals("PREVIOUS ACCOUNT"))
		{
			alertsbutton.setVisibility(View.GONE);
	    	ImageView imageg=(ImageView)findViewById(R.id.alertsbutton1);
	    	TextView imagegg=(TextView)findViewById(R.id.alertsbutton2);
	    	ImageView imageggg=(ImageView)findViewById(R.id.alertsbutton3);
	    	imageg.setVisibility(View.GONE);
	    	imagegg.setVisibility(View.GONE);
	    	imageggg.setVisibility(View.GONE);
		}
		
		// The meter reading and estimate rows show only when INT_COOPPARM_19 is non-zero and
		// column 13 of the account row starts with "a" in either case; otherwise both are hidden.
		if(Data.Account.INT_COOPPARM_19 != 0)
		{
			if(Data.Account.accountname[pos][13].trim().toLowerCase().startsWith("a"))
		  {
			meterRead.setVisibility(View.VISIBLE);
			estimatBill.setVisibility(View.VISIBLE);
	       }
		else 
		{
			meterRead.setVisibility(View.GONE);
			estimatBill.setVisibility(View.GONE);
		}
		}
		else
		{
			meterRead.setVisibility(View.GONE);
			estimatBill.setVisibility(View.GONE);
		}
		
		// The three eNotifications checks combine: the entry stays visible only when
		// ENotificationFlag is 1 and both later conditions hold. For example, SECONDPARM_105 "E",
		// SECONDPARM_108 blank, EBillParm 0 and EDelinquentParm 1 pass the second check but fail
		// the third, so the entry is hidden.
		if(Data.Account.ENotificationFlag!=1){
			eNotifications.setVisibility(View.GONE);
		}
		if(Data.Account.ENotificationFlag==1 && (Data.Account.SECONDPARM_105.trim().equals("E") || Data.Account.SECONDPARM_108.trim().equals("E"))&&(Data.Account.EBillParm==1 || Data.Account.EDelinquentParm==1))
		{}
		else{ eNotifications.setVisibility(View.GONE);}
		if(Data.Account.ENotificationFlag==1 && (Data.Account.SECONDPARM_105.trim().equals("E")|| Data.Account.EDelinquentParm==1) && (Data.Account.SECONDPARM_108.trim().equals("E") ||Data.Account.EBillParm==1) ){}
		else{ eNotifications.setVisibility(View.GONE);}
		// Auto pay needs a non-zero AutoPayFlag. Levelized billing is hidden only when both the
		// level and the budget billing parameters are 0.
		if(Data.Account.AutoPayFlag==0){
			autoPay.setVisibility(View.GONE);
		}
		if(Data.Account.levelBlngParm==0 && Data.Account.budgetBlngParm==0){
			levelizedbilling.setVisibility(View.GONE);
		}
	}
	catch(Exception e){}
}


protected void optionsGone()
{
	 
 // Closes the portrait menu by hiding the seven buttons and the meter reading row; their icons and
 // labels are hidden separately by clearOptionTextImage.
 accbutton.setVisibility(View.GONE);
	billbutton.setVisibility(View.GONE);
	paybutton.setVisibility(View.GONE);
    	payhisbutton.setVisibility(View.GONE);
	usagebutton.setVisibility(View.GONE);
	outagebutton.setVisibility(View.GONE);
	alertsbutton.setVisibility(View.GONE);
	 meterRead.setVisibility(View.GONE);
 
}

void updateDate(){
	String yr = String.valueOf(year);
	if(yr.length() == 4)
		yr = yr.substring(2,4);
	// The box is enabled only around setText and disabled right after, so it stays closed to
	// typing.
	mtrDate.setEnabled(true);
	SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy");
	mtrDate.setText(sdf.format(new Date(year,month,day)));

	mtrDate.setEnabled(false);
}
/**
 * Posts the reading on a background thread. doInBackground records the outcome in the flags and
 * strRes, and onPostExecute reads them on the UI thread. It prefers a server message, then a
 * communication failure, and otherwise opens the confirmation screen.
 */
private class OnSubmitBgrndProcess extends AsyncTask<Long, Integer, Integer>{
	ProgressDialog dialog;
	String errMsgFrmServer,strRes;
	String commFlrMsg="Communication failure with Server.";
	boolean errHandling=false;
	boolean comerr=false;
	boolean errMsgfrmSrv=false;
	@Override
	protected void onPreExecute() {
		// The progress dialog is shown before the request and dismissed first in onPostExecute, on
		// every path.
		dialog=new ProgressDialog(MeterRead_xlarge.this);
		dialog.setTitle("Meter Reading");
		dialog.setMessage("Processing...");
		dialog.show();

	}
	
	@Override
	protected Integer doInBackground(Long... params) {
		// ServiceConnection is given Data.Account.Host and the UpdateMeterReading operation with
		// its action name; the parameters below must be added before Execute.
		ServiceConnection client=new ServiceConnection(Data.Account.Host,"UpdateMeterReading", "http://tempuri.org/UpdateMeterReading");
		UtilMethods util=new UtilMethods();
		try{
		// The date is sent without slashes, so "MM/dd/yy" becomes six digits in MMddyy order. The
		// reading is the concatenated digit boxes, and the service address comes from column 5 of
		// the account row.
		client.AddParam("meterReadingDate",mtrDate.getText().toString().replace("/",""));
		client.AddParam("memberSep",mbrsep);
		client.AddParam("meterReading",mtrReadVal.toString());
		client.AddParam("serviceAddr", Data.Account.accountname[pos][5]);
		client.AddParam("meterNumber",(mtrDtsMap.get("meterreadingmeter").trim()));
		client.AddParam("toEmail",emailId.getText().toString());
		client.Execute();
		}catch(Exception e){errHandling=true;commFlrMsg=e.getMessage();}
		if(!errHandling && !client.getErrorStatus()){		
			strRes=client.getResponse();
			if(strRes.contains("<edit>")){
				errMsgfrmSrv=true;
			 try{
			errMsgFrmServer=util.getTheNodeValue(strRes, "edit");
			 }catch(Exception e){if(strRes.contains("<message>")){ errMsgfrmSrv=true;try{errMsgFrmServer=util.getTheNodeValue(strRes, "message");}catch(Exception ex){errMsgFrmServer="Communication failure with Server";}}
				}
			}
		}
		else{comerr=true;}
		return null;
		
	}
	
	@Override
	protected void onPostExecute(Integer result) {
		
		// errMsgfrmSrv is checked first, so a server edit message wins over a communication
		// failure.
		dialog.dismiss();
		if(errMsgfrmSrv){
			AlertBoxes al=new AlertBoxes();
			al.alertUtil(MeterRead_xlarge.this, errMsgFrmServer);
		}
		else if(errHandling || comerr){
			AlertBoxes al=new AlertBoxes();
			al.alertUtil(MeterRead_xlarge.this, commFlrMsg);
		}
		else{
			// On success the confirmation screen gets the raw response plus the meter number, the
			// reading date and the reading. finish() is not called, so this screen stays beneath
			// it.
			Intent i=new Intent(MeterRead_xlarge.this,MeterReadConf_xlarge.class);
			i.putExtra("mbrsep", mbrsep);
			i.putExtra("position", pos);
			i.putExtra("AccountList", accL);
			i.putExtra("AccountNo", accno);
			i.putExtra("mtrConfDtls", strRes);
			i.putExtra("mtrNo", mtrDtsMap.get("meterreadingmeter").trim());
			i.putExtra("readDt", mtrDate.getText().toString());
			i.putExtra("mtrReading", mtrReadVal.toString());
			startActivity(i);
		}
	}
	
}
	/**
	 * Runs the submit checks in order and stops at the first failure: empty date, non-blank but
	 * malformed e-mail, no digits entered, any blank box, then the low/high range unless override
	 * is checked. Only when all pass does it start OnSubmitBgrndProcess.
	 */
	private class SubmitListener implements View.OnClickListener{
		boolean b=false;
	
	@Override
		public void onClick(View v) {
		// Accepts letters, digits, underscore, dot and hyphen before the @, then one or more
		// domain labels each followed by a dot, then 2 to 10 letters, ignoring case. A blank
		// address skips this check.
		Pattern pattern = Pattern.compile("^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,10}$",Pattern.CASE_INSENSITIVE);
		Matcher matcher=pattern.matcher(emailId.getText().toString());
		b=matcher.matches();
		
		mtrReadVal=new StringBuffer();
		
		// same digits as mtrReadVal, with a blank for every empty box
		StringBuffer tempMtrVal = new StringBuffer();
		// A parse failure, such as more digits than a long can hold, leaves the value at 0 for the
		// range checks.
		long mtrInptVal = 0;
		// For 4 dials holding "1", "", "2" and "3", mtrReadVal is "123" while tempMtrVal is "1
		// 23", which fails the blank-box check below.
		for(int i=0;i<n;i++){
			mtrReadVal.append(mtrBoxes[i].getText().toString());
			if(mtrBoxes[i].getText().toString() != null && !mtrBoxes[i].getText().toString().trim().equals(""))
				tempMtrVal.append(mtrBoxes[i].getText().toString());
			else
				tempMtrVal.append(" ");
		}
		try{
			mtrInptVal = Long.parseLong(mtrReadVal.toString());
		}catch(Exception e){mtrInptVal=0;}
		
		// Both limits must be numeric. If either node is missing or blank, both limits count as 0
		// and the range checks below are skipped.
		long highVal, lowVal;
		try{
			highVal = Long.parseLong(mtrDtsMap.get("meterreadinghireading"));
			lowVal = Long.parseLong(mtrDtsMap.get("meterreadingloreading"));
		}catch(NumberFormatException e){highVal=0;lowVal=0;}
		 		
		 	if(mtrDate.getText().toString() == null || (mtrDate.getText().toString().trim().equals(""))){
				AlertBoxes al=new AlertBoxes();
				al.alertUtil(MeterRead_xlarge.this, "Meter Reading Date: The date should nt be empty.");
			} else if(emailId.getText().toString() != null && (!emailId.getText().toString().trim().equals("")) && !b){
				AlertBoxes al=new AlertBoxes();
				al.alertUtil(MeterRead_xlarge.this, "E-mail Address: Invalid e-mail address format.");
				emailId.requestFocus();
			} else if(mtrReadVal.toString().trim() == null || mtrReadVal.toString().trim().equals("")) {
				AlertBoxes al=new AlertBoxes();
				al.alertUtil(MeterRead_xlarge.this, "Meter Reading: A meter reading must be entered.");
				mtrBoxes[0].requestFocus();
			}else if(tempMtrVal.toString().contains(" ")){
				AlertBoxes al=new AlertBoxes();
				al.alertUtil(MeterRead_xlarge.this, "Meter Reading: Invalid meter reading format for account.");
				mtrBoxes[0].requestFocus();
			}else if(lowVal < highVal && (mtrInptVal < lowVal || mtrInptVal > highVal ) && !override.isChecked()){
				
			if(!submitStateChng){	
			editMsg.setVisibility(View.VISIBLE);
			editMsg.setText("The reading you entered for Account "+mbrsep+" is not within the range for the meter's normal usage pattern. Please verify that the reading is correct, and then click the Override checkbox for the Account before proceeding.");
			override.setVisibility(View.VISIBLE);
			
			RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)submit.getLayoutParams();
			params.addRule(RelativeLayout.BELOW,R.id.editMsg);
			params.addRule(RelativeLayout.ALIGN_BOTTOM,R.id.override);
			params.leftMargin=(int)(270*scale);
			
			submit.setLayoutParams(params);
			// The button is moved to a new parent, so it has to leave metrboxnbtnLayout before
			// addView; adding a view that still has a parent throws.
			metrboxnbtnLayout.removeView(submit);
			metrReadDetlslayout.addView(submit);
			submitStateChng=true;
			
			mtrBoxes[0].requestFocus();
			}
			
			}else if(lowVal > highVal && (mtrInptVal < lowVal && mtrInptVal > highVal ) && !override.isChecked()){
				
				if(!submitStateChng){	
				editMsg.setVisibility(View.VISIBLE);
				editMsg.setText("The reading you entered for Account "+mbrsep+" is not within the range for the meter's normal usage pattern. Please verify that the reading is correct, and then click the Override checkbox for the Account before proceeding.");
				override.setVisibility(View.VISIBLE);
				RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)submit.getLayoutParams();
				params.addRule(RelativeLayout.BELOW,R.id.editMsg);
				params.addRule(RelativeLayout.ALIGN_BOTTOM,R.id.override);
				params.leftMargin=(int)(270*scale);
				
				submit.setLayoutParams(params);
				metrboxnbtnLayout.removeView(submit);
				metrReadDetlslayout.addView(submit);
				submitStateChng=true;
				
				mtrBoxes[0].requestFocus();
				}
				
				}
			
			else {
				// An AsyncTask instance runs only once, so each accepted click creates a new task.
				new OnSubmitBgrndProcess().execute();
				
			}
		}
		
		private void resetSubmit()
		{
			RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)submit.getLayoutParams();
			params.addRule(RelativeLayout.RIGHT_OF, R.id.mtrRdBxs);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			params.leftMargin=20;
			submit.setLayoutParams(params);
			metrReadDetlslayout.removeView(submit);
			metrboxnbtnLayout.addView(submit);
			editMsg.setVisibility(View.GONE);
			
			override.setVisibility(View.INVISIBLE);
			
		}
	}
	
	/**
	 * Moves focus forward as digits are typed. It reads the box through the shared array and its
	 * index rather than through the Editable.
	 */
	private class MetrBoxTextWatcher implements TextWatcher{
		EditText mtrBox[];
		int i;
		MetrBoxTextWatcher(EditText metrBox[], int i)
		{
			mtrBox = metrBox;
			this.i = i;
		}
		@Override
		public void afterTextChanged(Editable s) {
			// move on to the next dial once this one holds a digit
			if(mtrBox[i].getText().length()>0 && i<mtrBox.length-1)
				mtrBox[i+1].requestFocus();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
		}
		
	}
	
	/**
	 * The empty body keeps the back key from leaving this screen; leaving goes through home,
	 * sign-out or the menu entries.
	 */
	@Override
	public void onBackPressed() {

	}
   
}
