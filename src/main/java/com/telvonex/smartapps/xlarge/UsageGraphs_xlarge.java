/*
 * Shows one account's usage graph for a date range the user picks, and surrounds it with a side
 * menu of account features. onCreate reads the account extras and copies them into CountTimer's
 * static fields and into the intntValues map that NavigationListener and the parent class receive.
 * It then lays out the menu for the current orientation and wires up the buttons. Both date
 * pickers write the shared mYear/mMonth/mDay fields, then fill the start or end text along with a
 * Date and a Calendar; the Show Graph handler checks those values and runs taskGraph, which posts
 * the texts to GetUsageGraph, Base64-decodes the reply and draws it. Menu visibility depends on
 * orientation, the show toggle and checkOptions, which can only hide items (apart from the meter
 * rule), so it must run again after any step that makes every item visible.
 */
package com.telvonex.smartapps.xlarge;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvonex.smartapps.Data;
import com.telvonex.smartapps.Data.Account;
import com.telvonex.smartapps.R;
import com.telvonex.smartapps.actvtmangngservs.CountTimer;
import com.telvonex.smartapps.network.ServiceConnection;
import com.telvonex.smartapps.util.AlertBoxes;
import com.telvonex.smartapps.util.NavigationListener;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.kobjects.base64.Base64;

/**************************************************************************************************************************************************************
 * This class is used to display the graph based on selected date range.
 * 
 *************************************************************************************************************************************************************/

public class UsageGraphs_xlarge extends CountTimer{
	
	/**
	 * accL, accno and mbrsep come from the launching intent's extras and stay null when none
	 * arrive; mbrsep is shown in the accountno text and, with its hyphens removed, is sent as the
	 * membersep parameter of the graph request.
	 */
	String accno = null, viewL = null,accL = null, mbrsep = null;
	boolean check = false;
	String[] listAll = null;
	boolean bill = false, acc = false,pay = false, payhis = false, outage = false, alt = false, exit = false, loc = false, info= false;
	boolean errHandling = false;
	String errMessage;
	Timer mTimerSeconds;
	ProgressDialog dialog;
	Button accbutton, alertsbutton, optionsbutton, billbutton, paybutton, payhisbutton, usagebutton, outagebutton;
	/**
	 * pos indexes rows of Account.accountname in checkOptions and AddImgAdp; column 2 of that row
	 * is compared with words such as INACTIVE, so pos must be in range for that array. It is 0
	 * when the extra is missing.
	 */
	int pos;
	int buttonlength;
	private EditText startDisplay, endDisplay;
	private Button startDate, endDate;
	/**
	 * Both pickers share these fields: each onDateSet overwrites all three before calling
	 * updateDisplay or updateDisplay1. onCreateDialog seeds a new picker from whichever date was
	 * picked last, or from today. mMonth is 0-based, as the picker supplies it.
	 */
	private int mYear, mMonth, mDay;
	/**
	 * Menu toggle state: true while the portrait menu is collapsed, so the next options tap
	 * expands it; set to false after expanding.
	 */
	boolean show = false;
	/**
	 * Rebuilt on every Show Graph tap, so each validation message starts from a fresh builder with
	 * no buttons left over from earlier alerts.
	 */
	protected static AlertDialog.Builder alertbox = null;
	protected Message listener;
	private ImageView imgView;
	ImageView image;
	ScrollView backbackground;
	RelativeLayout meterRead,eNotifications,estimatBill,autoPay,accountProfile,levelizedbilling;
	/**
	 * Imgid holds seven images and Imgido holds the first five of them; AddImgAdp uses the shorter
	 * list for accounts whose status contains INACTIVE.
	 */
	private Integer[] Imgid = {R.drawable.e, R.drawable.aa, R.drawable.ab, R.drawable.ac, R.drawable.ad, R.drawable.af, R.drawable.ag};
	private Integer[] Imgido = {R.drawable.e, R.drawable.aa, R.drawable.ab, R.drawable.ac, R.drawable.ad};
	/**
	 * Dialog ids passed to showDialog by the two pick buttons and matched in onCreateDialog.
	 */
	static final int start = 0;
	static final int end = 1;
	/**
	 * Only the picker callbacks set these; the Show Graph check compares them with today's Date.
	 */
	Date sDate, eDate;
	/**
	 * Both calendars start at the moment the screen is created. set(year, month, day) changes only
	 * the date fields and keeps that time of day, so their difference is whole days plus the few
	 * milliseconds between the two getInstance calls.
	 */
	Calendar calendar1 = Calendar.getInstance();
	Calendar calendar2 = Calendar.getInstance();
	RadioButton radioButton;
	/**
	 * Holds the account values and, later, the device id under hrdwrId; NavigationListener and the
	 * parent's intntValues get the same map, so navigation keeps the account context.
	 */
	HashMap<String, Object> intntValues;
	AlertBoxes alBoxes;	
	int height;
	int width;
	Intent i;
	boolean version = false;
	/**
	 * Set from the display size in onCreate and from the new orientation in
	 * onConfigurationChanged; visibleOptionTextImage reads it to decide on the arrow images.
	 */
	public boolean potrait = false;
	public String setLocations;
	SharedPreferences app_Preferences; 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usagegraphs);
		// Keeps the soft keyboard closed, since the two date fields are disabled and only the
		// pickers fill them.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		Data.Account.currentActivity = 7;
		Bundle extras = getIntent().getExtras();		
		// getString returns null and getInt returns 0 for missing keys, so missing extras leave
		// these fields null or 0 instead of throwing.
		if (extras != null) {
			try {
				accL = extras.getString("AccountList");
				accno = extras.getString("AccountNo");
				mbrsep = extras.getString("mbrsep");
				pos = extras.getInt("position");
				}
			catch (Exception e) { e.printStackTrace(); }
		}
		
		// These are static fields, so every CountTimer instance shares these values, not just this
		// screen.
		CountTimer.accL = accL;
		CountTimer.accno = accno;
		CountTimer.mbrsep = mbrsep;
		CountTimer.pos = pos;
		intntValues = new HashMap<String, Object>();
		intntValues.put("accL", accL);
		intntValues.put("accno", accno);
		intntValues.put("mbrsep", mbrsep);
		intntValues.put("pos", pos);
		alBoxes = new AlertBoxes();
		
		/*********************** For an phone Screen Landscape Or Potrait **************************************************************/
		WindowManager w = getWindowManager();
		Display d = w.getDefaultDisplay();
		// getWidth and getHeight report the current rotated size, so comparing them gives the
		// orientation at startup; a square display counts as portrait here.
		width = d.getWidth();
		height = d.getHeight();
		/*****************************************************************************************************************************************/
		backbackground = (ScrollView)findViewById(R.id.backfillbutton);
		backbackground.setVerticalScrollBarEnabled(false);
		backbackground.setHorizontalScrollBarEnabled(false);
		// An alpha of 230 out of 255 leaves the menu background about 90 percent opaque.
		backbackground.getBackground().setAlpha(230);
		if(width<=height)
		{
		  potrait = true; 
		  changeOrientationLayoutPortrait();
		  // changeOrientationLayoutPortrait left the panel INVISIBLE; setting GONE here also
		  // removes the space it takes up at startup.
		  backbackground.setVisibility(View.GONE);
		}
		else
		{
		  potrait = false;
		  backbackground.setVisibility(View.VISIBLE);
		  changeOrientationLayoutLandscape();
		  
		}
		
		// An uncaught exception on the UI thread is reported by a toast, then passed on to the
		// default handler. The toast is shown on a new thread with its own Looper, since a toast
		// needs a Looper on the thread that shows it.
		Thread.currentThread().setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {    
            public void uncaughtException(Thread thread, Throwable ex) {
            	new Thread()
    			{
    			    public void run() {
    			        Looper.prepare();
    			        Toast.makeText(UsageGraphs_xlarge.this, "Communication Failure", Toast.LENGTH_LONG).show();
    			        Looper.loop();
    			    }
    			}.start();
    		thread.getThreadGroup().uncaughtException(thread, ex);
            }
        });
		
		TextView labelname = (TextView)findViewById(R.id.accountname);
		labelname.setText("Usage Graphs");
		
		if(Account.archosRes)
		{
			RelativeLayout.LayoutParams params =(RelativeLayout.LayoutParams)labelname.getLayoutParams();
			float scale = getResources().getDisplayMetrics().density;
			// The margin is given in dp and converted to pixels: 222 at density 1.5 gives 333 px,
			// and the cast truncates any fraction.
			params.leftMargin = (int) (222*scale);
			labelname.setLayoutParams(params);
		}
		
		TextView acct = (TextView)findViewById(R.id.accountno);
		acct.setText(mbrsep);
		
		imgView = (ImageView)findViewById(R.id.ImageView01);
		
		app_Preferences = PreferenceManager.getDefaultSharedPreferences(this);
	      
		// null when the preference has never been saved.
		setLocations = app_Preferences.getString("prefLocations", null);
		
		// When a saved value exists it becomes Account.locationDetails and callGetLocation keeps
		// the value it already had; when none exists, callGetLocation is set to true.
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
		
		try {
			optionsbutton = (Button) findViewById(R.id.options);
			accbutton = (Button)findViewById(R.id.accbutton);
			billbutton = (Button)findViewById(R.id.billbutton);
			paybutton = (Button)findViewById(R.id.paybutton);
			payhisbutton = (Button)findViewById(R.id.payhisbutton);
			usagebutton = (Button)findViewById(R.id.usagebutton);
			outagebutton = (Button)findViewById(R.id.outagebutton);
			alertsbutton = (Button)findViewById(R.id.alertsbutton);
			
			meterRead = (RelativeLayout)findViewById(R.id.MeterReading);
			estimatBill = (RelativeLayout)findViewById(R.id.estimatBill);
			accountProfile = (RelativeLayout)findViewById(R.id.acctPrfl);
			eNotifications = (RelativeLayout)findViewById(R.id.eNotifications);
			autoPay = (RelativeLayout)findViewById(R.id.autoPay);
			levelizedbilling = (RelativeLayout)findViewById(R.id.levelizedBilling);
			
			/*************************** Check for landscape mode of an phone *******************************************************************/
			if(width>height)
			{
				usagebutton.setBackgroundResource(R.drawable.button);
				optionsbutton.setEnabled(false);	
			}
			else
			{
				optionsbutton.setEnabled(true);
				clearOptionTextImage();
				show = true;
			}
			/**************************** Check for potrait mode of an phone ********************************************************************/
			if(width<height)
			{
				usagebutton.setBackgroundResource(R.drawable.button);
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
				    usagebutton.setBackgroundResource(R.drawable.button);
			}
			try{
				// Hides the items that the settings or the account status do not allow;
				// checkOptions already catches its own failures.
				checkOptions();
				}catch (Exception   E)
			    {}
			
			optionsbutton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {		
					
					// Expanding first makes every item visible and then calls checkOptions to hide
					// the disallowed ones again; running checkOptions before the VISIBLE calls
					// would let those items reappear.
					if(show) {
						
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
					} 
					else 
					{						
						// Collapsing hides the items, their icons and labels, and the background
						// panel, and sets the toggle back to expand on the next tap.
						optionsGone();
						clearOptionTextImage();
						backbackground.setVisibility(View.GONE);
						show = true;
					}	
				}			  
			});
			
			// Reads ANDROID_ID and stores it in intntValues under hrdwrId before the map is handed
			// to the parent and to NavigationListener below.
			final String deviceId = android.provider.Settings.System.getString(getContentResolver(),android.provider.Settings.Secure.ANDROID_ID);	
			intntValues.put("hrdwrId",deviceId);
	  
		
		// The parent gets the same map and preferences objects, and CountTimer's static
		// setLocations gets the stored locations string.
		super.intntValues = intntValues;
		super.app_Preferences=app_Preferences;
		CountTimer.setLocations=setLocations;
			
		// A single listener serves every navigation button and panel, plus signout and home, and
		// works from the shared intntValues map.
		NavigationListener NavBarListener = new NavigationListener(UsageGraphs_xlarge.this, intntValues); 
		
		accbutton.setOnClickListener(NavBarListener);
		billbutton.setOnClickListener(NavBarListener);
		paybutton.setOnClickListener(NavBarListener);
		payhisbutton.setOnClickListener(NavBarListener);			
		outagebutton.setOnClickListener(NavBarListener);
		alertsbutton.setOnClickListener(NavBarListener);
		meterRead.setOnClickListener(NavBarListener);
		estimatBill.setOnClickListener(NavBarListener);
		accountProfile.setOnClickListener(NavBarListener);
		eNotifications.setOnClickListener(NavBarListener);
		autoPay.setOnClickListener(NavBarListener);
		levelizedbilling.setOnClickListener(NavBarListener);
			
			Button signout = (Button)findViewById(R.id.signout);
			Button home = (Button)findViewById(R.id.home);
			
			Button showgraph = (Button) findViewById(R.id.showgraph);
			
			/* get the current date for start date and end date text field. */
			final Calendar c = Calendar.getInstance();
			// Seeds the pickers so that both open on today's date until a date is set.
			mYear = c.get(Calendar.YEAR);
			mMonth = c.get(Calendar.MONTH);
			mDay = c.get(Calendar.DAY_OF_MONTH); 
					
			startDisplay = (EditText) findViewById(R.id.startdateDisplay);
			endDisplay = (EditText) findViewById(R.id.enddateDisplay);
			startDate = (Button) findViewById(R.id.pickstartdate);
			endDate = (Button) findViewById(R.id.pickenddate);
			
			/* Edit text disabled as user can select the dates not edit them. */
			startDisplay.setEnabled(false);
			endDisplay.setEnabled(false);
			
			showgraph.setOnClickListener(new View.OnClickListener() {
			    public void onClick(View v) {
			    	alertbox = new AlertDialog.Builder(UsageGraphs_xlarge.this);
					alertbox.setCancelable(false);				
					
					String startdate = startDisplay.getText().toString();
					String enddate = endDisplay.getText().toString();
					
					Calendar cal = new GregorianCalendar();
					int month = cal.get(Calendar.MONTH);
					int year = cal.get(Calendar.YEAR);
					int day = cal.get(Calendar.DAY_OF_MONTH);
					
					// Today's date is built the same way as sDate and eDate.
					// Compare it only with dates built this way.
					Date currentDate = new Date(year, month, day);
					
					// diff is end minus start in milliseconds. It is negative when the end comes
					// first, but that case is rejected earlier by the start-after-end check.
					long milliseconds1 = calendar1.getTimeInMillis();
					long milliseconds2 = calendar2.getTimeInMillis();
					long diff = milliseconds2 - milliseconds1;
					// 86,400,000 ms per day with integer division: a span of exactly 186 days is
					// 16,070,400,000 ms plus the few milliseconds between creating the two
					// calendars, which gives 186 and passes; a 187-day span is rejected.
					long diffDays = diff / (24 * 60 * 60 * 1000);
					
					/* Validate the selected date range before requesting the graph. */
					if (startdate.length() <= 0) {						
						alertbox.setMessage("Start Date: Start date cannot be empty.");
						alertmessage();
						startDisplay.requestFocus();
					}
					else if (enddate.length() <= 0)	{						
						alertbox.setMessage("End Date: End date cannot be empty.");
						alertmessage();
						endDisplay.requestFocus();
					}
					else if (sDate.compareTo(currentDate) >= 0) { 
						alertbox.setMessage("Start Date: Start date must be less than today.");
						alertmessage();
						startDisplay.requestFocus();
					}
					else if (eDate.compareTo(currentDate) > 0) {
						alertbox.setMessage("End Date: End date cannot be greater than today.");
						alertmessage();
						endDisplay.requestFocus();
					}
					else if (sDate.compareTo(eDate) > 0) {
						alertbox.setMessage("Start Date: Start Date cannot be greater than End Date.");
						alertmessage();
						startDisplay.requestFocus();
					}
					else if (diffDays > 186) {
						alertbox.setMessage("End Date: You cannot view graph of more than 186 days.");
						alertmessage();
						endDisplay.requestFocus();
					}
					else {						
						// A new task is created on every tap, since an AsyncTask instance can run
						// only once; its constructor builds the progress dialog on this UI thread.
						taskGraph TL = new taskGraph();
						TL.execute(0l);
					}
				}
				// Adds an OK button that only closes the alert, then shows the builder that was
				// last given a message in this tap.
				private void alertmessage() {
					alertbox.setNeutralButton("OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {							
						}
					});
					alertbox.show();
				}				
			});
			
			startDate.setOnClickListener(new View.OnClickListener() {    
				public void onClick(View v) {
					// showDialog builds each dialog through onCreateDialog on first use and reuses
					// it afterwards, so later opens keep the picker's last position rather than
					// reading mYear/mMonth/mDay again.
					showDialog(start);
					}
			});
			endDate.setOnClickListener(new View.OnClickListener()	{
					public void onClick(View v) {
					showDialog(end);
					}
			});
				
			signout.setOnClickListener(NavBarListener);
			home.setOnClickListener(NavBarListener);			
		}
		catch (Exception e) {			
			// Any failure in the setup block shows its message as a short toast; setup stops at
			// the failing step, so listeners after that step are not attached.
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
		}
		
		try {
			// Decides meterRead last: checkOptions above may have made it visible, but in portrait
			// or with the menu collapsed it is hidden again.
			if (show || potrait) {
				meterRead.setVisibility(View.GONE);
			}
		}
		catch (Exception exep) {}
	}
		
		/**
		 * Widens the menu bar, the options button and each menu item to 200 dp, moves each label
		 * 60 dp from the left with 16 sp text (20 sp for the options button), and hides every
		 * arrow image; at density 2.0 this gives 400 px widths and 120 px margins. The landscape
		 * path calls it after visibleOptionTextImage, so the arrows it hides stay hidden.
		 */
		public void setArchosUi()
		{
					float scale = getResources().getDisplayMetrics().density;
					
					RelativeLayout bannerlayout = (RelativeLayout) findViewById(R.id.menulayout); 
					System.out.println("relLayoutOfMenuBar created..");
					RelativeLayout.LayoutParams params1= (RelativeLayout.LayoutParams)bannerlayout.getLayoutParams();
					params1.width=(int) (200*scale);	
					bannerlayout.setLayoutParams(params1);
					System.out.println("relLayoutOfMenuBar layout sett..");
				    
					TextView  accbutton2 = (TextView)findViewById(R.id.accbutton2);
					TextView  billbutton2 = (TextView)findViewById(R.id.billbutton2);
					TextView  paybutton2 = (TextView)findViewById(R.id.paybutton2);
					TextView  payhisbutton2 = (TextView)findViewById(R.id.payhisbutton2);
					TextView  usagebutton2 = (TextView)findViewById(R.id.usagebutton2);
					TextView  outagebutton2 = (TextView)findViewById(R.id.outagebutton2);
					TextView  alertsbutton2 = (TextView)findViewById(R.id.alertsbutton2);
					
					TextView  view = (TextView)findViewById(R.id.meterText);
					TextView  view1 = (TextView)findViewById(R.id. estBilText);
					TextView  view2 = (TextView)findViewById(R.id.acctPrfllText);
					TextView  view3 = (TextView)findViewById(R.id.eNotificationsText);
					TextView  view4 = (TextView)findViewById(R.id.autoPayText);
					
					// The options button gets the same 200 dp width as the items below it, so the
					// column lines up.
					RelativeLayout.LayoutParams params =(RelativeLayout.LayoutParams)optionsbutton.getLayoutParams();
					params.width=(int) (200*scale);			
					optionsbutton.setLayoutParams(params);
					optionsbutton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
					
					
					RelativeLayout.LayoutParams params2 =(RelativeLayout.LayoutParams)accbutton.getLayoutParams();
					params2.width=(int) (200*scale);						
					accbutton.setLayoutParams(params2);
					
					RelativeLayout.LayoutParams params3= (RelativeLayout.LayoutParams)accbutton2.getLayoutParams();
					params3.leftMargin=(int) (60*scale);
					accbutton2.setLayoutParams(params3);
					accbutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
					
					RelativeLayout.LayoutParams params4 =(RelativeLayout.LayoutParams)billbutton.getLayoutParams();
					params4.width=(int) (200*scale);			
					billbutton.setLayoutParams(params4);
					RelativeLayout.LayoutParams params5= (RelativeLayout.LayoutParams)billbutton2.getLayoutParams();
					params5.leftMargin=(int) (60*scale);
					billbutton2.setLayoutParams(params5);
					billbutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
					
					RelativeLayout.LayoutParams params6 =(RelativeLayout.LayoutParams)paybutton.getLayoutParams();
					params6.width=(int) (200*scale);			
					paybutton.setLayoutParams(params6);
					RelativeLayout.LayoutParams params7= (RelativeLayout.LayoutParams)paybutton2.getLayoutParams();
					params7.leftMargin=(int) (60*scale);
					paybutton2.setLayoutParams(params7);
					paybutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
					
					RelativeLayout.LayoutParams params8 =(RelativeLayout.LayoutParams)payhisbutton.getLayoutParams();
					params8.width=(int) (200*scale);			
					payhisbutton.setLayoutParams(params8);
					RelativeLayout.LayoutParams params9= (RelativeLayout.LayoutParams)payhisbutton2.getLayoutParams();
					params9.leftMargin=(int) (60*scale);
					payhisbutton2.setLayoutParams(params9);
					payhisbutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
					
					RelativeLayout.LayoutParams params10 =(RelativeLayout.LayoutParams)usagebutton.getLayoutParams();
					params10.width=(int) (200*scale);			
					usagebutton.setLayoutParams(params10);
					RelativeLayout.LayoutParams params11= (RelativeLayout.LayoutParams)usagebutton2.getLayoutParams();
					params11.leftMargin=(int) (60*scale);
					usagebutton2.setLayoutParams(params11);
					usagebutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				
				
					RelativeLayout.LayoutParams params12 =(RelativeLayout.LayoutParams)outagebutton.getLayoutParams();
					params12.width=(int) (200*scale);			
					outagebutton.setLayoutParams(params12);
					RelativeLayout.LayoutParams params13= (RelativeLayout.LayoutParams)outagebutton2.getLayoutParams();
					params13.leftMargin=(int) (60*scale);
					outagebutton2.setLayoutParams(params13);
					outagebutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				
					RelativeLayout.LayoutParams params14 =(RelativeLayout.LayoutParams)alertsbutton.getLayoutParams();
					params14.width=(int) (200*scale);			
					alertsbutton.setLayoutParams(params14);
					RelativeLayout.LayoutParams params15= (RelativeLayout.LayoutParams)alertsbutton2.getLayoutParams();
					params15.leftMargin=(int) (60*scale);
					alertsbutton2.setLayoutParams(params15);
					alertsbutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
					
					RelativeLayout.LayoutParams params16 =(RelativeLayout.LayoutParams)meterRead.getLayoutParams();
					params16.width=(int) (200*scale);			
					meterRead.setLayoutParams(params16);
					TextView mtrText = (TextView)findViewById(R.id.meterText);
					RelativeLayout.LayoutParams params17= (RelativeLayout.LayoutParams)mtrText.getLayoutParams();
					params17.leftMargin=(int) (60*scale);
					mtrText.setLayoutParams(params17);
					mtrText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				
					RelativeLayout.LayoutParams params18 =(RelativeLayout.LayoutParams)estimatBill.getLayoutParams();
					params18.width=(int) (200*scale);			
					estimatBill.setLayoutParams(params18);
					TextView estBilTxt = (TextView)findViewById(R.id.estBilText);
					RelativeLayout.LayoutParams params19= (RelativeLayout.LayoutParams)estBilTxt.getLayoutParams();
					params19.leftMargin=(int) (60*scale);
					estBilTxt.setLayoutParams(params19);
					estBilTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
					
					RelativeLayout.LayoutParams params20 =(RelativeLayout.LayoutParams)accountProfile.getLayoutParams();
					params20.width=(int) (200*scale);			
					accountProfile.setLayoutParams(params20);
					TextView acctPrfllTxt = (TextView)findViewById(R.id.acctPrfllText);
					RelativeLayout.LayoutParams params21= (RelativeLayout.LayoutParams)acctPrfllTxt.getLayoutParams();
					params21.leftMargin=(int) (60*scale);
					acctPrfllTxt.setLayoutParams(params21);
					acctPrfllTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				    
					
					RelativeLayout.LayoutParams params22 =(RelativeLayout.LayoutParams)eNotifications.getLayoutParams();
					params22.width=(int) (200*scale);			
					eNotifications.setLayoutParams(params22);
					
					TextView eNotificationsTxt = (TextView)findViewById(R.id.eNotificationsText);
					RelativeLayout.LayoutParams params23= (RelativeLayout.LayoutParams)eNotificationsTxt.getLayoutParams();
					params23.leftMargin=(int) (60*scale);
					eNotificationsTxt.setLayoutParams(params23);
					eNotificationsTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
					
					RelativeLayout.LayoutParams params24 =(RelativeLayout.LayoutParams)autoPay.getLayoutParams();
					params24.width=(int) (200*scale);			
					autoPay.setLayoutParams(params24);
					TextView autoPayTxt = (TextView)findViewById(R.id.autoPayText);
					RelativeLayout.LayoutParams params25= (RelativeLayout.LayoutParams)autoPayTxt.getLayoutParams();
					params25.leftMargin=(int) (60*scale);
					autoPayTxt.setLayoutParams(params25);
					autoPayTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				    
				    
					RelativeLayout.LayoutParams params26 =(RelativeLayout.LayoutParams)levelizedbilling.getLayoutParams();
					params26.width=(int) (200*scale);			
					levelizedbilling.setLayoutParams(params26);
					TextView levBilngTxt = (TextView)findViewById(R.id.levelizedBillingText);
					RelativeLayout.LayoutParams params27= (RelativeLayout.LayoutParams)levBilngTxt.getLayoutParams();
					params27.leftMargin=(int) (60*scale);
					levBilngTxt.setLayoutParams(params27);
					levBilngTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				    
					
					/*************** Hide the menu arrow images ********************************/
					ImageView  imageaaa = (ImageView)findViewById(R.id.accbutton3);
					ImageView  imagebbb = (ImageView)findViewById(R.id.billbutton3);
					ImageView  imageccc = (ImageView)findViewById(R.id.paybutton3);
					ImageView  imageddd = (ImageView)findViewById(R.id.payhisbutton3);
					ImageView  imageeee = (ImageView)findViewById(R.id.usagebutton3);
					ImageView  imagefff = (ImageView)findViewById(R.id.outagebutton3);
					ImageView  imageggg = (ImageView)findViewById(R.id.alertsbutton3);
					
					ImageView mtrImg = (ImageView)findViewById(R.id.mterArrow);
				    ImageView estImg = (ImageView)findViewById(R.id.estBilArrow);
				    ImageView acctPrflImg = (ImageView)findViewById(R.id.acctPrflArrow);
				    ImageView enotImg = (ImageView)findViewById(R.id.eNotificationsArrow);
				    ImageView autoPayImg = (ImageView)findViewById(R.id.autoPayArrow);
				    ImageView levBlngImg = (ImageView)findViewById(R.id.levelizedBillingArrow);
					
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
	 * Places the account info to the right of the menu, looks up every menu view again, makes all
	 * items and the background visible, and then calls checkOptions. checkOptions must come last
	 * because it can only hide the items that were just shown.
	 */
	private void changeOrientationLayoutLandscape()
	{						
			optionsbutton = (Button) findViewById(R.id.options);
			
			RelativeLayout accountInfoLayout = (RelativeLayout) findViewById(R.id.accountinfolayout);
			RelativeLayout.LayoutParams Params =(RelativeLayout.LayoutParams)accountInfoLayout.getLayoutParams();
			// addRule changes the params object that the layout already holds.
			Params.addRule(RelativeLayout.RIGHT_OF,R.id.menulayout);
			
			optionsbutton = (Button) findViewById(R.id.options);
			accbutton = (Button)findViewById(R.id.accbutton);
			billbutton = (Button)findViewById(R.id.billbutton);
			paybutton = (Button)findViewById(R.id.paybutton);
			payhisbutton = (Button)findViewById(R.id.payhisbutton);
			usagebutton = (Button)findViewById(R.id.usagebutton);
			outagebutton = (Button)findViewById(R.id.outagebutton);
			alertsbutton = (Button)findViewById(R.id.alertsbutton);
			
			meterRead = (RelativeLayout)findViewById(R.id.MeterReading);
			estimatBill = (RelativeLayout)findViewById(R.id.estimatBill);
			eNotifications = (RelativeLayout)findViewById(R.id.eNotifications);
			autoPay = (RelativeLayout)findViewById(R.id.autoPay);			
			accountProfile = (RelativeLayout)findViewById(R.id.acctPrfl);
			levelizedbilling = (RelativeLayout)findViewById(R.id.levelizedBilling);
			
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
			
			// Only setArchosUi depends on archosRes; the options button is disabled in every
			// landscape case, so the open menu cannot be toggled.
			if(Account.archosRes)
			   setArchosUi();
			   optionsbutton.setEnabled(false);
	}
		
	/**
	 * Collapses the menu for portrait: it hides icons, labels and main items, detaches the account
	 * info from the menu column, enables the toggle and sets show to true, so the first tap
	 * expands the menu.
	 */
	private void changeOrientationLayoutPortrait()
	{		
		optionsbutton = (Button) findViewById(R.id.options);
		clearOptionTextImage();
		// This runs before the fields below are looked up again, so it acts on the views held at
		// this point; the GONE calls below hide the main items whatever it decides.
		checkOptions();
		RelativeLayout accountInfoLayout = (RelativeLayout) findViewById(R.id.accountinfolayout);
		RelativeLayout.LayoutParams Params =(RelativeLayout.LayoutParams)accountInfoLayout.getLayoutParams();
		// An anchor of 0 clears the RIGHT_OF rule, so the account info no longer sits beside the
		// menu column.
		Params.addRule(RelativeLayout.RIGHT_OF,0);
		accountInfoLayout.setLayoutParams(Params);
		
		optionsbutton = (Button) findViewById(R.id.options);
		accbutton = (Button)findViewById(R.id.accbutton);
		billbutton = (Button)findViewById(R.id.billbutton);
		paybutton = (Button)findViewById(R.id.paybutton);
		payhisbutton = (Button)findViewById(R.id.payhisbutton);
		usagebutton = (Button)findViewById(R.id.usagebutton);
		outagebutton = (Button)findViewById(R.id.outagebutton);
		alertsbutton = (Button)findViewById(R.id.alertsbutton);
		
		meterRead = (RelativeLayout)findViewById(R.id.MeterReading);
		estimatBill = (RelativeLayout)findViewById(R.id.estimatBill);
		eNotifications = (RelativeLayout)findViewById(R.id.eNotifications);
		autoPay = (RelativeLayout)findViewById(R.id.autoPay);
		accountProfile = (RelativeLayout)findViewById(R.id.acctPrfl);
		levelizedbilling = (RelativeLayout)findViewById(R.id.levelizedBilling);
		
		accbutton.setVisibility(View.GONE);
		billbutton.setVisibility(View.GONE);
		paybutton.setVisibility(View.GONE);
		payhisbutton.setVisibility(View.GONE);
		usagebutton.setVisibility(View.GONE);
		outagebutton.setVisibility(View.GONE);
		alertsbutton.setVisibility(View.GONE);
		meterRead.setVisibility(View.GONE);
		// INVISIBLE keeps the panel's space; in onCreate the next step replaces it with GONE.
		backbackground.setVisibility(View.INVISIBLE);
		
		    optionsbutton.setEnabled(true);
		
		   if(Account.archosRes)
		    setArchosUi();
		 
		
		show = true;
	}	
	/******************************************************************************************************************************************/	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Reached when the activity handles the rotation itself. It reapplies the layout for the
		// new orientation without rebuilding the screen; any other orientation value leaves the
		// layout and potrait unchanged.
		super.onConfigurationChanged(newConfig);				
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) 
		{
			potrait = false;	
			changeOrientationLayoutLandscape();
		} 
		else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) 
		{
			potrait = true;
			changeOrientationLayoutPortrait();
		}					
	}
	
	/**
	 * Shows each main item's icon (ids ending in 1) and label (ids ending in 2); the arrows (ids
	 * ending in 3) are shown in every case except archosRes in portrait.
	 */
	protected void  visibleOptionTextImage()
	{
		ImageView  imagea = (ImageView)findViewById(R.id.accbutton1);
		ImageView  imageb = (ImageView)findViewById(R.id.billbutton1);
		ImageView  imagec = (ImageView)findViewById(R.id.paybutton1);
		ImageView  imaged = (ImageView)findViewById(R.id.payhisbutton1);
		ImageView  imagee = (ImageView)findViewById(R.id.usagebutton1);
		ImageView  imagef = (ImageView)findViewById(R.id.outagebutton1);
		ImageView  imageg = (ImageView)findViewById(R.id.alertsbutton1);
		
		ImageView  imageaaa = (ImageView)findViewById(R.id.accbutton3);
		ImageView  imagebbb = (ImageView)findViewById(R.id.billbutton3);
		ImageView  imageccc = (ImageView)findViewById(R.id.paybutton3);
		ImageView  imageddd = (ImageView)findViewById(R.id.payhisbutton3);
		ImageView  imageeee = (ImageView)findViewById(R.id.usagebutton3);
		ImageView  imagefff = (ImageView)findViewById(R.id.outagebutton3);
		ImageView  imageggg = (ImageView)findViewById(R.id.alertsbutton3);
		
		TextView  imageaa = (TextView)findViewById(R.id.accbutton2);
		TextView  imagebb = (TextView)findViewById(R.id.billbutton2);
		TextView  imagecc = (TextView)findViewById(R.id.paybutton2);
		TextView  imagedd = (TextView)findViewById(R.id.payhisbutton2);
		TextView  imageee = (TextView)findViewById(R.id.usagebutton2);
		TextView  imageff = (TextView)findViewById(R.id.outagebutton2);
		TextView  imagegg = (TextView)findViewById(R.id.alertsbutton2);
		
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
		
		 // The first else pairs with if(potrait) and the second with if(archosRes), so the arrows
		 // are hidden only when archosRes is set and the screen is in portrait.
		 if(Account.archosRes)
		   if(potrait)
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
	 * Hides all 21 icon, label and arrow views of the seven main items, leaving only the buttons
	 * themselves to optionsGone and the orientation methods.
	 */
	private void clearOptionTextImage()
	{
		ImageView  imagea = (ImageView)findViewById(R.id.accbutton1);
		ImageView  imageb = (ImageView)findViewById(R.id.billbutton1);
		ImageView  imagec = (ImageView)findViewById(R.id.paybutton1);
		ImageView  imaged = (ImageView)findViewById(R.id.payhisbutton1);
		ImageView  imagee = (ImageView)findViewById(R.id.usagebutton1);
		ImageView  imagef = (ImageView)findViewById(R.id.outagebutton1);
		ImageView  imageg = (ImageView)findViewById(R.id.alertsbutton1);
		
		ImageView  imageaaa = (ImageView)findViewById(R.id.accbutton3);
		ImageView  imagebbb = (ImageView)findViewById(R.id.billbutton3);
		ImageView  imageccc = (ImageView)findViewById(R.id.paybutton3);
		ImageView  imageddd = (ImageView)findViewById(R.id.payhisbutton3);
		ImageView  imageeee = (ImageView)findViewById(R.id.usagebutton3);
		ImageView  imagefff = (ImageView)findViewById(R.id.outagebutton3);
		ImageView  imageggg = (ImageView)findViewById(R.id.alertsbutton3);
		
		
		TextView  imageaa = (TextView)findViewById(R.id.accbutton2);
		TextView  imagebb = (TextView)findViewById(R.id.billbutton2);
		TextView  imagecc = (TextView)findViewById(R.id.paybutton2);
		TextView  imagedd = (TextView)findViewById(R.id.payhisbutton2);
		TextView  imageee = (TextView)findViewById(R.id.usagebutton2);
		TextView  imageff = (TextView)findViewById(R.id.outagebutton2);
		TextView  imagegg = (TextView)findViewById(R.id.alertsbutton2);
		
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
	 * Hides the seven main buttons and the meter panel; the other panels keep whatever state
	 * checkOptions gave them.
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
	 * Each rule except the meter rule can only hide. Any exception, such as pos being out of range
	 * or a non-numeric AppSettings[0][6], ends the method at that rule and leaves the later rules
	 * unapplied.
	 */
	protected void checkOptions() {
		try {
			// contains is a substring test, so a setting of "10" hides the outage item just as "0"
			// does.
			if (Account.AppSettings[0][3].contains("0")) {
				outagebutton.setVisibility(View.GONE);	
				ImageView  imagef = (ImageView)findViewById(R.id.outagebutton1);
				ImageView  imagefff = (ImageView)findViewById(R.id.outagebutton3);
				TextView  imageff = (TextView)findViewById(R.id.outagebutton2);
				
				imagef.setVisibility(View.GONE);
				imagefff.setVisibility(View.GONE);
				imageff.setVisibility(View.GONE);
				
			} else if (Account.accountname[pos][2].contains("INACTIVE")
					|| Account.accountname[pos][2].contains("NEW APPLICANT")
					|| Account.accountname[pos][2]
							.contains("PREVIOUS ACCOUNT")) {
				outagebutton.setVisibility(View.GONE);	
				
				ImageView  imagef = (ImageView)findViewById(R.id.outagebutton1);
				ImageView  imagefff = (ImageView)findViewById(R.id.outagebutton3);
				TextView  imageff = (TextView)findViewById(R.id.outagebutton2);
				
				imagef.setVisibility(View.GONE);
				imagefff.setVisibility(View.GONE);
				imageff.setVisibility(View.GONE);				
			}

			// Same substring test as the outage rule: any "0" in AppSettings[0][4] hides the usage
			// item along with its icon, label and arrow.
			if (Account.AppSettings[0][4].contains("0")) {
				usagebutton.setVisibility(View.GONE);
				
				ImageView  imagee = (ImageView)findViewById(R.id.usagebutton1);
				
				TextView  imageee = (TextView)findViewById(R.id.usagebutton2);
				
				ImageView  imageeee = (ImageView)findViewById(R.id.usagebutton3);
								
				imagee.setVisibility(View.GONE);
				imageee.setVisibility(View.GONE);
				imageeee.setVisibility(View.GONE);
				
			}

			// Numeric test: "0" or "00" hides the alerts item, while a value that is not a number
			// throws and skips every later rule.
			if (Integer.parseInt(Account.AppSettings[0][6]) == 0) {
				alertsbutton.setVisibility(View.GONE);
				
				ImageView  imageg = (ImageView)findViewById(R.id.alertsbutton1);
				TextView  imagegg = (TextView)findViewById(R.id.alertsbutton2);
				ImageView  imageggg = (ImageView)findViewById(R.id.alertsbutton3);
			
				imageg.setVisibility(View.GONE);
				imagegg.setVisibility(View.GONE);
				imageggg.setVisibility(View.GONE);
			
			} else if (Account.accountname[pos][2].trim().toUpperCase()
					.equals("INACTIVE")
					|| Account.accountname[pos][2].trim().toUpperCase()
					.equals("PREVIOUS ACCOUNT")) {
				alertsbutton.setVisibility(View.GONE);
				
				ImageView  imageg = (ImageView)findViewById(R.id.alertsbutton1);
				TextView  imagegg = (TextView)findViewById(R.id.alertsbutton2);
				ImageView  imageggg = (ImageView)findViewById(R.id.alertsbutton3);

				imageg.setVisibility(View.GONE);
				imagegg.setVisibility(View.GONE);
				imageggg.setVisibility(View.GONE);
			}
 
			// An empty value hides meterRead and estimatBill.
			if (Account.INT_COOPPARM_19 != 0
					&& Account.accountname[pos][13].trim().toLowerCase().startsWith("a")) {
				meterRead.setVisibility(View.VISIBLE);
				estimatBill.setVisibility(View.VISIBLE);
			} else {
				meterRead.setVisibility(View.GONE);
				estimatBill.setVisibility(View.GONE);
			}
			
			/********************************************************************************************
			 	Hide eNotifications when the eNotification flag is off or when the account's
			 	"E" settings (SECONDPARM_105 / SECONDPARM_108) don't match an enabled
			 	EDelinquentParm / EBillParm.
			*********************************************************************************************/			
			if(Account.ENotificationFlag != 1
					|| !Account.SECONDPARM_105.trim().equals("E") && !Account.SECONDPARM_108.trim().equals("E")
					|| Account.EBillParm != 1 && Account.EDelinquentParm != 1
					|| !Account.SECONDPARM_105.trim().equals("E") && Account.EDelinquentParm != 1
					|| !Account.SECONDPARM_108.trim().equals("E") && Account.EBillParm != 1)
			{
					eNotifications.setVisibility(View.GONE);
			}			
			
			// A zero AutoPayFlag hides the autopay panel; nothing in this class makes it visible
			// again.
			if(Account.AutoPayFlag==0){
				autoPay.setVisibility(View.GONE);
			}
			
			// The panel stays only if either the level or the budget billing parameter is nonzero.
			if (Account.levelBlngParm == 0 && Account.budgetBlngParm == 0) {
				levelizedbilling.setVisibility(View.GONE);
			} 
			
		} catch (Exception e) {
		}			
	}
	
	
	/**
	 * Gives each of the seven main buttons its own background drawable.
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
	
	/* Back navigation is disabled on this screen. */
	public void onBackPressed() {
	}
	
	/************************************************************************************
	 * This method is used to set the date value of start date in start date text field.
	 ***********************************************************************************/
	
	private void updateDisplay() {
		// Shows the month 1-based, so a picked monthOfYear 2 and day 5 give text starting "3/5/",
		// followed by the year and a trailing space; taskGraph sends this text unchanged as
		// StartDate.
		startDisplay.setText(
				new StringBuilder()
				// Month is 0 based so add 1
				.append(mMonth + 1).append("/")
				.append(mDay).append("/")
				.append(mYear).append(" "));
		// The start date is built the same way as the current date in the Show Graph check, year
		// as picked and the picker's 0-based month, so the two compare on equal terms. Build one
		// the other way and the range checks go wrong.
		sDate = new Date(mYear, mMonth, mDay);
		// calendar1 holds the start date for the day-count check, built like calendar2, so their
		// difference is the true span.
		calendar1.set(mYear, mMonth, mDay);
	}
	
	/************************************************************************************
	 * This method is used to set the date value of end date in end date text field.
	 ***********************************************************************************/
	
	private void updateDisplay1() {
		// Same "M/D/year " format as the start text; taskGraph sends it unchanged as Enddate.
		endDisplay.setText(
				new StringBuilder()
				// Month is 0 based so add 1
				.append(mMonth + 1).append("/")
				.append(mDay).append("/")
				.append(mYear).append(" "));
		// Built like sDate and like today's Date in the Show Graph check, so the three compare on
		// equal terms.
		eDate = new Date(mYear, mMonth, mDay);
		// calendar2 holds the end date for the day-count check. It must be built like calendar1.
		calendar2.set(mYear, mMonth, mDay);
	}
	
	/************************************************************************************
	 * This method is used to display the calendar for start and end date selection.
	 ***********************************************************************************/
	
	protected Dialog onCreateDialog(int id) {
		// Ids other than start and end get null.
		switch (id) {
		
		case start:
			// Both pickers open on the shared fields, so a new end picker starts from the last
			// start date picked.
			return new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
		
		case end:
			return new DatePickerDialog(this, mDateSetListener1, mYear, mMonth, mDay);		
		}
		return null;
	}
	
	/* the callback received when the user "sets" the date in the dialog */
	
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			// The shared fields must be assigned before updateDisplay reads them; the end callback
			// below keeps the same order.
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDisplay();
		}
	};
	
	private DatePickerDialog.OnDateSetListener mDateSetListener1 = new DatePickerDialog.OnDateSetListener() {
		
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDisplay1();
		}
	};
	
	/**
	 * Setting dialog to null lets a task that finishes later skip dismissing the dialog of a
	 * destroyed screen.
	 */
	public void onDestroy() {	
		super.onDestroy();
		dialog = null;
	}
	
	/*******************************************************************************************************************************************************************
	 * 
	 *  Web service start.  
	 * 
	 *******************************************************************************************************************************************************************/
	
	private class taskGraph extends AsyncTask<Long, Integer, Integer> {
			
		/**
		 * The decoded graph image, filled only when the reply is not "No Data"; getImage reads it.
		 */
		byte[] imageAsBytes;
		boolean flag = false;
		boolean flag1 = false;
		boolean flag2 = false;
		boolean flag3 = false;
		boolean flag4 = false;
		/**
		 * Inside the task this field means a graph is ready to draw; it hides the outer menu
		 * toggle of the same name.
		 */
		boolean show = false;
		/**
		 * Set, with err, when anything in doInBackground throws outside the request call itself,
		 * for example on a null mbrsep or a null response.
		 */
		boolean errFlag = false;
		String err;
		
		/**
		 * Runs on the UI thread that creates the task and stores the dialog in the outer field so
		 * onDestroy can clear it; it cannot be cancelled, so the user waits for the reply.
		 */
		public taskGraph() {
			dialog = new ProgressDialog(UsageGraphs_xlarge.this);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);			
		}
		
		@Override
		protected void onPreExecute() {		
			dialog.setTitle("Usage Graphs");
			dialog.setMessage("Please wait...");
			dialog.show();			
		}	

		@Override
		protected Integer doInBackground(Long... params) {
			
			try {
				// Removes every hyphen, turning "12-34-5" into "12345".
				String mbrsep1 = mbrsep.replace("-", "");			
				String startdate = startDisplay.getText().toString();
				String enddate = endDisplay.getText().toString();
					
				// The host comes from Account.Host; the operation name and SOAP action pick the
				// graph service.
				ServiceConnection client = new ServiceConnection(Account.Host, "GetUsageGraph",	"http://tempuri.org/GetUsageGraph");
	
				try {									
					client.AddParam("membersep",mbrsep1);				            
					client.AddParam("StartDate",startdate);
					client.AddParam("Enddate",enddate);			           
					client.Execute();
				} catch (Exception E) {	
					// errHandling is an outer field: it is set here, read in onPostExecute and
					// cleared only by alertmessage.
					errHandling=true;
					errMessage = E.getMessage();
				}
				
				// A failed call or an error reported by the client sets flag2; the errHandling
				// message still takes priority when the alert is built.
				if (!errHandling && !client.getErrorStatus()) {
					String strRes = client.getResponse();
					// A null response throws here and reaches the outer catch, which reports a
					// communication failure through errFlag.
					if (strRes.contains("No Data"))
					{
						flag2 = true;			
					}
					else {		
						// The reply text is decoded into the raw image bytes that getImage turns
						// into a bitmap.
						imageAsBytes = Base64.decode(strRes);		
						show = true;
					}
				}
				else {
					flag2 = true;			
				}
			}
			catch (Exception e) {					
				err = "Communication failure with Server. Please try later."; 
				errFlag = true;
			}			
			// The return value is not used; the outcome is carried by the flags and imageAsBytes.
			return 0;		
		}
		
		/**
		 * Builds a new builder on each call. The message comes from errHandling first, then from
		 * the flags in the order below, and an OK button only closes the alert.
		 */
		private void alertmessage() {
			AlertDialog.Builder alertbox = new AlertDialog.Builder(UsageGraphs_xlarge.this);
			alertbox.setCancelable(false);		
			// When errHandling is set, its message is used; otherwise the first matching flag
			// gives the message.
			if (errHandling) {
				alertbox.setMessage(errMessage);
				errHandling = false;
			}			
			else if (flag) {
				alertbox.setMessage("The required field cannot be empty.");
			}			
			else if (flag1) {
				alertbox.setMessage("Start Date cannot be greater than End Date.");
			}			
			else if (flag3) {
				alertbox.setMessage("Date range cannot be greater than 180 days.");
			}
			else if (flag4) {
				alertbox.setMessage("End Date cannot be future date.");
			}
			else if (flag2) {
				alertbox.setMessage("Usage Graph is not available for the selected date range.");
			}		
			else if (errFlag) {
				alertbox.setMessage(err);
			}
			alertbox.setNeutralButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {				
				}
			});
			alertbox.show();
		}		

		@Override
		protected void onPostExecute(Integer result) {		
			// dialog is set to null in onDestroy, so the null check is needed when the task finishes
			// after the screen is destroyed.
			if(dialog!=null) dialog.dismiss();
			// When the static ntwrkFlr is set, the network failure alert replaces every other
			// message and the graph.
			if (ServiceConnection.ntwrkFlr) {
				AlertBoxes alerts = new AlertBoxes();
					alerts.ntwrkFlrAlert(UsageGraphs_xlarge.this);
			}
			else {
				// When errHandling is set, only its alert is shown.
				if (errHandling) {
					alertmessage();
				}	
				else if (flag) {
					alertmessage();
				}
				else if (flag1) {	
					alertmessage();
				}	
				else if (flag2) {	
					alertmessage();
				}
				else if (flag4) {	
					alertmessage();
				}
				else if (flag3) {	
					alertmessage();
				}
				else if (errFlag) {
					alertmessage();
				}
				else if (show) {
					getImage();
				}
			}
		}
		
		/**
		 * decodeByteArray returns null for bytes that are not an image, which clears the
		 * ImageView; any other exception is swallowed, leaving the previous graph in place.
		 */
		private void getImage() {		
			try {
				image = (ImageView) findViewById(R.id.viewgraph);
				image.setImageBitmap(BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length));
			}
			catch (Exception e) { }
		}
	}
	
	/*******************************************************************************************************************************************************************
	 * 
	 *  Web service end.
	 * 
	 *******************************************************************************************************************************************************************/
	
	class MyAnimationRoutine2 extends TimerTask
    {
        /**
         * Stops the frame animation used as the background of the view with id image; the
         * background must be an AnimationDrawable or the cast throws.
         */
        public void run() 
        {
        	ImageView img = (ImageView) findViewById(R.id.image);
            AnimationDrawable frameAnimation = (AnimationDrawable) img.getBackground();
            frameAnimation.stop();
        }
    } 
	
	class MyAnimationRoutine extends TimerTask
    {
        /**
         * Starts the same frame animation that MyAnimationRoutine2 stops, with the same
         * requirement that the background be an AnimationDrawable.
         */
        public void run() 
        {        	
            ImageView img = (ImageView) findViewById(R.id.image);
            AnimationDrawable frameAnimation = (AnimationDrawable) img.getBackground();
            frameAnimation.start();            
        }
    } 

/**
 * Gallery adapter that makes 70 by 70 image views from Imgid, or from Imgido for accounts whose
 * status contains INACTIVE.
 */
public class AddImgAdp extends BaseAdapter {
    /** Context. */
    private Context cont;
    int GalItemBg;

    public AddImgAdp(Context c) {
        cont = c;

        //---setting the style---
        TypedArray typArray = obtainStyledAttributes(R.styleable.GalleryTheme);
        // The resource id of the first GalleryTheme attribute, or 0 when the theme does not set
        // it; recycle returns the TypedArray for reuse.
        GalItemBg = typArray.getResourceId(0, 0);
        typArray.recycle();
    }

    public int getCount() {
        //---returns the number of images---
    	 if (Account.accountname[pos][2].contains("INACTIVE"))
         {	
    	// getView applies the same INACTIVE test, so a position below this count always falls
    	// inside the array it indexes: 5 for inactive accounts, otherwise 7.
    	return Imgido.length;
         }
    	 else
    	 {
        return Imgid.length;
    	 }
    }

    /**
     * The position itself serves as both the item and its id.
     */
    public Object getItem(int position) {
        //---returns the ID of an item---
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds a new view on every call without reusing convertView; FIT_XY stretches each image to
     * fill the 70 by 70 cell.
     */
    public View getView(int position, View convertView, ViewGroup parent) 
    {
        //---returns an ImageView view---
        ImageView imgView = new ImageView(cont);
        
        if (Account.accountname[pos][2].contains("INACTIVE"))
        {	        	
        	    imgView.setImageResource(Imgido[position]);
	            imgView.setLayoutParams(new Gallery.LayoutParams(70, 70));
	            imgView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        else
        {
        	
        	imgView.setImageResource(Imgid[position]);
            imgView.setLayoutParams(new Gallery.LayoutParams(70, 70));
            imgView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        return imgView;
    }
    
}
}
