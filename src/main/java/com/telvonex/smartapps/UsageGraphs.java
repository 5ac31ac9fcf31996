/*
 * Shows a screen where the user picks a start and end date and fetches a usage graph image for the
 * selected account from a web service. onCreate reads the account values from the launching intent
 * and copies them into CountTimer's static fields and into a map that a shared NavigationListener
 * uses for the navigation buttons. It then hides buttons according to Data.Account settings and
 * the account's status row. The date pickers fill the two text fields and also set sDate/eDate and
 * calendar1/calendar2, which the Show Graph click checks before it starts taskGraph. taskGraph
 * calls GetUsageGraph in the background, decodes the Base64 reply, and onPostExecute either shows
 * one alert or puts the bitmap into the graph view.
 */
package com.telvonex.smartapps;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvonex.smartapps.actvtmangngservs.CountTimer;
import com.telvonex.smartapps.network.ServiceConnection;
import com.telvonex.smartapps.util.AlertBoxes;
import com.telvonex.smartapps.util.NavigationListener;
import com.telvonex.smartapps.util.UtilMethods;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.kobjects.base64.Base64;

/**
 * Extends CountTimer and hands its account values, preferences and the intent map to CountTimer's
 * fields in onCreate.
 */
public class UsageGraphs extends CountTimer {
	
	/**
	 * The first seven buttons are the ones the options button hides and shows; the rest keep
	 * whatever visibility onCreate gave them.
	 */
	Button accbutton,billbutton,paybutton,payhisbutton,usagebutton,outagebutton,alertsbutton,optionsbutton,
	meterRead,estimateBill,accountProfile,eNotifications,levelizedbilling,autoPay;
	private Button startDate,endDate;
	ImageView image;
	/**
	 * These are filled from the intent extras and stay null when the activity is started without
	 * extras.
	 */
	String accno = null,viewL = null,accL = null,mbrsep = null;
	boolean check = false;
	String[] listAll = null;
	boolean bill = false,acc= false,pay= false,payhis= false, outage= false,alt= false,exit= false,
	loc= false,info= false;
	/**
	 * AddImgAdp uses these drawable lists: Imgido for accounts whose status contains INACTIVE, and
	 * Imgid otherwise. Imgido is the first five entries of Imgid.
	 */
	private Integer[] Imgid = {R.drawable.e, R.drawable.aa, R.drawable.ab, R.drawable.ac, R.drawable.ad, R.drawable.af, R.drawable.ag};
	private Integer[] Imgido = {R.drawable.e, R.drawable.aa, R.drawable.ab, R.drawable.ac, R.drawable.ad};
	
	/**
	 * errHandling and errMessage are set by taskGraph when the service call throws, and the alert
	 * clears errHandling after using it. show records whether the options button has hidden the
	 * navigation buttons.
	 */
	boolean errHandling = false,show = false;
	 String errMessage;
	int pos;
	int buttonlength;
	public String setLocations;
	private EditText startDisplay,endDisplay;
	/**
	 * These hold the date most recently picked in either picker and start at today. Both picker
	 * dialogs are built from them.
	 */
	private int mYear;
    private int mMonth;
    private int mDay;

	/**
	 * Dialog ids passed to showDialog and matched in onCreateDialog.
	 */
	static final int start = 0;
	static final int end = 1;
	protected Message listener;
	protected static AlertDialog.Builder alertbox = null;
	AlertBoxes alBoxes;
	Timer mTimerSeconds;
	RadioButton radioButton;
	  
	/**
	 * These stay null until a picker sets them. They are set together with the matching text
	 * field, so the empty-text checks in Show Graph run before any compareTo on them.
	 */
	Date sDate,eDate;
	
	
	
	/**
	 * Both calendars keep the time of day from when they were created, because set(y, m, d)
	 * changes only the date fields. Their millisecond difference therefore reflects whole days.
	 */
	Calendar calendar1 = Calendar.getInstance();
	Calendar calendar2 = Calendar.getInstance();
	
	SharedPreferences app_Preferences;
	boolean version = false;
	Intent i;
	
	/**
	 * Keys are accL, accno, mbrsep, pos and hrdwrId. NavigationListener and the superclass both
	 * receive this map.
	 */
	HashMap<String, Object> intntValues;
	private ImageView imgView;
	
	 @Override
	 public void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 // requestWindowFeature has to run before setContentView, so the title bar is dropped here
		 // for osVersion below 3.0.
		 if(Data.Account.osVersion < 3.0)
				this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 setContentView(R.layout.usagegraphs);
		 Data.Account.currentActivity = 7;
		 Bundle extras = getIntent().getExtras();
			
			if (extras != null) {
				accL= extras.getString("AccountList");
				accno = extras.getString("AccountNo");
				mbrsep = extras.getString("mbrsep");
				pos = extras.getInt("position");
			} 
			
			// Copying these into CountTimer gives the superclass the same account selection that
			// this screen uses.
			CountTimer.accL = accL;
			CountTimer.accno = accno;
			CountTimer.mbrsep = mbrsep;
			CountTimer.pos = pos;
			
			intntValues = new HashMap<String, Object>();
			intntValues.put("accL",accL);
			intntValues.put("accno",accno);
			intntValues.put("mbrsep",mbrsep);
			intntValues.put("pos",pos);
			
			alBoxes = new AlertBoxes();
			
			// Uncaught exceptions on this thread show a toast and are then passed on to the default
			// handler. The toast is shown from a new thread that has its own Looper, because Toast
			// needs a Looper on the thread that calls it.
			final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.currentThread().setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() 
			{
			    public void uncaughtException(Thread thread, Throwable ex) 
			    {
			        new Thread()
			        {
			            public void run() 
			            {
			                Looper.prepare();
			                Toast.makeText(UsageGraphs.this, "Communication Failure", Toast.LENGTH_LONG).show();  
			                Looper.loop();
			            }
			        }.start();
			        if (defaultHandler != null)
			            defaultHandler.uncaughtException(thread, ex);
			    }
			});
			
			TextView tv = (TextView)findViewById(R.id.accountname);
			tv.setText("Usage Graphs");
			TextView acct = (TextView)findViewById(R.id.accountno);
			acct.setText(mbrsep);
			imgView =(ImageView)this.findViewById(R.id.ImageView01);
			app_Preferences = PreferenceManager.getDefaultSharedPreferences(this);
			// When no saved locations exist, callGetLocation is forced to true. Otherwise the
			// saved string is copied into Data.Account.locationDetails.
			setLocations = app_Preferences.getString("prefLocations",null);
			if(setLocations != null)
			{
				Data.Account.locationDetails = setLocations;
				
				if(Data.Account.callGetLocation){
					Data.Account.callGetLocation = true;
				}else{
					Data.Account.callGetLocation = false;
				}
			}
			else
			{
				Data.Account.callGetLocation = true;
			}
			
			// Any exception from here on shows its message in a short toast and skips the rest of
			// the setup, so later listeners stay unattached.
			try
			{
				
				ScrollView sView = (ScrollView)findViewById(R.id.pts_scrollView);
				sView.setVerticalScrollBarEnabled(false);
				sView.setHorizontalScrollBarEnabled(false);
				
				HorizontalScrollView hsView = (HorizontalScrollView)findViewById(R.id.pts_hscrollView);
				hsView.setVerticalScrollBarEnabled(false);
				hsView.setHorizontalScrollBarEnabled(false);
				
				optionsbutton = (Button)findViewById(R.id.options);	
				
				accbutton = (Button)findViewById(R.id.accbutton);
				billbutton = (Button)findViewById(R.id.billbutton);
				paybutton = (Button)findViewById(R.id.paybutton);
				payhisbutton = (Button)findViewById(R.id.payhisbutton);
				usagebutton = (Button)findViewById(R.id.usagebutton);
				outagebutton = (Button)findViewById(R.id.outagebutton);
				alertsbutton = (Button)findViewById(R.id.alertsbutton);
				meterRead = (Button)findViewById(R.id.MeterReading);
				estimateBill = (Button)findViewById(R.id.estimatBill);
				accountProfile = (Button)findViewById(R.id.acctPrfl);
				eNotifications = (Button)findViewById(R.id.eNotifications);
				autoPay = (Button)findViewById(R.id.autoPay);
				levelizedbilling = (Button)findViewById(R.id.levelizedBilling);
				
				
				accbutton.setBackgroundResource(R.drawable.aa);
				usagebutton.setBackgroundResource(R.drawable.e);
				
				
				// All the visibility rules share one try block. A failure in an early rule, such
				// as a missing accountname row or a non-numeric setting, leaves every later button
				// at its layout default.
				try{
					// The setting only needs to contain a 0 character anywhere for the button to
					// be hidden.
					if (Data.Account.AppSettings[0][3].contains("0"))
						outagebutton.setVisibility(View.GONE);
					else
					{
						// The status is matched as a substring here. The alerts rule below instead
						// compares the trimmed, upper-cased status for equality.
						if(Data.Account.accountname[pos][2].contains("INACTIVE")|| Data.Account.accountname[pos][2].contains("NEW APPLICANT")|| Data.Account.accountname[pos][2].contains("PREVIOUS ACCOUNT"))
							outagebutton.setVisibility(View.GONE);
					}
					
					if (Data.Account.AppSettings[0][4].contains("0"))
						usagebutton.setVisibility(View.GONE);
					
					// Meter read and bill estimate are shown only when the parameter is non-zero
					// and field 13 of this account starts with 'a' in any case. An empty field 13
					// hides them.
					if((Data.Account.INT_COOPPARM_19 != 0)&&(Data.Account.accountname[pos][13].trim().toLowerCase().startsWith("a")))
					{
						meterRead.setVisibility(View.VISIBLE);
						estimateBill.setVisibility(View.VISIBLE);
					}else
					{
						meterRead.setVisibility(View.GONE);
						estimateBill.setVisibility(View.GONE);
					}
					
					// parseInt throws on a non-numeric setting, which jumps to the empty catch.
					if(Integer.parseInt(Data.Account.AppSettings[0][6]) == 0)
						alertsbutton.setVisibility(View.GONE);
					else
					{
						if(Data.Account.accountname[pos][2].trim().toUpperCase().equals("INACTIVE")|| Data.Account.accountname[pos][2].trim().toUpperCase().equals("PREVIOUS ACCOUNT"))
							alertsbutton.setVisibility(View.GONE);
					}
					
					
					// The button stays visible only when the flag is 1 and all four pair tests
					// hold. Example: 105 is "E", 108 is blank, EBill is 1 and EDelinquent is 0, so
					// every pair passes and it shows. With EBill 0 and EDelinquent 1 instead, the
					// pair (108 E or EBill 1) fails and it is hidden.
					if(!(Data.Account.ENotificationFlag == 1 && (
							(Data.Account.SECONDPARM_105.trim().equals("E") || Data.Account.SECONDPARM_108.trim().equals("E")) &&  
							(Data.Account.EBillParm == 1 || Data.Account.EDelinquentParm == 1) &&
							(Data.Account.SECONDPARM_105.trim().equals("E") || Data.Account.EDelinquentParm == 1) && 
							(Data.Account.SECONDPARM_108.trim().equals("E") || Data.Account.EBillParm == 1)))){
						
						eNotifications.setVisibility(View.GONE);
					}
					
					if(Data.Account.AutoPayFlag == 0){
						autoPay.setVisibility(View.GONE);
					}
					
					if( Data.Account.levelBlngParm == 0 && Data.Account.budgetBlngParm == 0){
						levelizedbilling.setVisibility(View.GONE);
					}
					
				}catch(Exception e){}
				
				// show starts false, so the first click hides the seven buttons. The next click
				// shows them all and then lets checkOptions hide the ones its rules exclude.
				optionsbutton.setOnClickListener(new View.OnClickListener() {
					
					public void onClick(View v) {
						if(show)
						{
							accbutton.setVisibility(View.VISIBLE);
							billbutton.setVisibility(View.VISIBLE);
							paybutton.setVisibility(View.VISIBLE);
							payhisbutton.setVisibility(View.VISIBLE);
							usagebutton.setVisibility(View.VISIBLE);
							outagebutton.setVisibility(View.VISIBLE);
							alertsbutton.setVisibility(View.VISIBLE);
							checkOptions();
							show = false;
						}
						else
						{
							optionsGone();
							show = true;
						}
						
					}
				});
				
				// The ANDROID_ID value is added to the map before the map goes to the superclass
				// and NavigationListener, so both see it.
				String deviceId = Settings.System.getString(getContentResolver(), Settings.System.ANDROID_ID);
				
				intntValues.put("hrdwrId",deviceId);
				super.intntValues = intntValues;
				super.app_Preferences = app_Preferences;
				CountTimer.setLocations = setLocations;
				// One listener instance handles every navigation button, including sign out and
				// home below.
				NavigationListener NavBarListener = new NavigationListener(this, intntValues);
				
				accbutton.setOnClickListener(NavBarListener);
				billbutton.setOnClickListener(NavBarListener);
				paybutton.setOnClickListener(NavBarListener);
				payhisbutton.setOnClickListener(NavBarListener);
				outagebutton.setOnClickListener(NavBarListener);
				alertsbutton.setOnClickListener(NavBarListener);
				meterRead.setOnClickListener(NavBarListener);
				estimateBill.setOnClickListener(NavBarListener);
				accountProfile.setOnClickListener(NavBarListener);
				eNotifications.setOnClickListener(NavBarListener);
				autoPay.setOnClickListener(NavBarListener);
				levelizedbilling.setOnClickListener(NavBarListener);
				 
				 Button signout = (Button)findViewById(R.id.signout);
				 Button home = (Button)findViewById(R.id.home);
				 
				 Button showgraph = (Button)findViewById(R.id.showgraph);
				 // The pickers open at today until the user picks a date.
				 Calendar c = Calendar.getInstance();
			        mYear = c.get(Calendar.YEAR);
			        mMonth = c.get(Calendar.MONTH);
			        mDay = c.get(Calendar.DAY_OF_MONTH);
			 
			       	startDisplay = (EditText)findViewById(R.id.startdateDisplay);
				 	endDisplay = (EditText)findViewById(R.id.enddateDisplay);
				 	
				 
			        startDate = (Button)findViewById(R.id.pickstartdate);
			        endDate = (Button)findViewById(R.id.pickenddate);
			 
			        // The text fields are disabled so their contents change only through the
			        // pickers, which keeps them in step with sDate/eDate.
			        startDisplay.setEnabled(false);
			        endDisplay.setEnabled(false);
			        
			       
				 	
				 	showgraph.setOnClickListener(new View.OnClickListener() {
					
						public void onClick(View v) {
							
							// A new builder is made on each click and kept in the static field
							// that alertmessage reads.
							alertbox = new AlertDialog.Builder(UsageGraphs.this);
							alertbox.setCancelable(false);
							 String startdate = startDisplay.getText().toString();
							 String enddate = endDisplay.getText().toString();
							
							  Calendar cal = new GregorianCalendar();
							  int month = cal.get(Calendar.MONTH);
							  int year = cal.get(Calendar.YEAR);
							  int day = cal.get(Calendar.DAY_OF_MONTH);
							  
							  // currentDate is built the same way as sDate and eDate in
							  // updateDisplay and updateDisplay1, with the year passed straight to
							  // Date, so the three dates compare against each other on the same footing.
							  Date currentDate = new Date(year,month,day);
							 // Integer division truncates to whole days. For example, from the 1st
							 // of January to the 6th of July in a non-leap year gives 186 and
							 // passes, while the 7th of July gives 187 and is rejected.
							 long milliseconds1 = calendar1.getTimeInMillis();
							 long milliseconds2 = calendar2.getTimeInMillis();
							 long diff = milliseconds2 - milliseconds1;
							 long diffDays = diff / (24 * 60 * 60 * 1000);
							 // The checks run in order and only the first failure is reported. The
							 // start date must be before today, the end date may be today, and
							 // start may equal end.
							 if(startdate.length()<=0)
							 {
								 alertbox.setMessage("Start Date: Start date cannot be empty");
								 alertmessage();
								 startDisplay.requestFocus();
							 }
							 else if(enddate.length()<=0)
							 {
								 alertbox.setMessage("End Date: End date cannot be empty");
								 alertmessage();
								 endDisplay.requestFocus();
							 }
							 else if(sDate.compareTo(currentDate) >= 0)
							 {
								 alertbox.setMessage("Start Date: Start date must be less than today.");
								 alertmessage();
								 startDisplay.requestFocus();
							 }
							 else if(eDate.compareTo(currentDate) > 0)
							 {
								 alertbox.setMessage("End Date: End date cannot be greater than today.");
								 alertmessage();
								 endDisplay.requestFocus();
							 }
							 else if(sDate.compareTo(eDate) > 0)
							 {
								 alertbox.setMessage("Start Date: Start Date cannot be greater than End Date.");
								 alertmessage();
								 startDisplay.requestFocus();
							 }
							 else if(diffDays > 186)
							 {
								 alertbox.setMessage("End Date: You cannot view graph of more than 186 days.");
								 alertmessage();
								 endDisplay.requestFocus();
							 }
							 else
							 {
								 // The Long argument is not read by doInBackground.
								 new taskGraph().execute(0l);
							 }
						}
						
						// The OK button does nothing beyond closing the dialog.
						private void alertmessage() {
							alertbox.setNeutralButton("OK",
				                 new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface arg0, int arg1) {
									}
				                  });
							alertbox.show();
						}
				 	});
				 	
				 	startDate.setOnClickListener(new View.OnClickListener() {
				 		public void onClick(View v) {
				 			// Activity-managed dialogs are created by onCreateDialog once per id
				 			// and reused on later showDialog calls. A reopened picker therefore
				 			// shows its own last selection.
				 			showDialog((int)start);
				 		}
			        });
			 
				 endDate.setOnClickListener(new View.OnClickListener() {
			            public void onClick(View v) {
			                showDialog(end);
			            }
			        });
			        
			 signout.setOnClickListener(NavBarListener);
			 home.setOnClickListener(NavBarListener);
			 
			}
			catch(Exception e){
				Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
			}
	}
	
	/**
	 * Only the seven main navigation buttons are hidden; the extra feature buttons are not
	 * touched.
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
	 * These rules differ from onCreate's. Usage is also hidden when field 10 contains the long
	 * zero string. Alerts are hidden whenever the status contains INACTIVE, but not for PREVIOUS
	 * ACCOUNT. Any exception silently ends the checks.
	 */
	protected void checkOptions() {
		try{
			if (Data.Account.AppSettings[0][3].contains("0"))
				outagebutton.setVisibility(View.GONE);
			else
			{
				if(Data.Account.accountname[pos][2].contains("INACTIVE")|| Data.Account.accountname[pos][2].contains("NEW APPLICANT")|| Data.Account.accountname[pos][2].contains("PREVIOUS ACCOUNT"))
					
					outagebutton.setVisibility(View.GONE);
			}
			
	
			if (Data.Account.AppSettings[0][4].contains("0"))
				usagebutton.setVisibility(View.GONE);
			else
			{
				if(Data.Account.accountname[pos][10].contains("0000000000000000000000"))
					usagebutton.setVisibility(View.GONE);
				
			}
			
			
			if(Integer.parseInt(Data.Account.AppSettings[0][6]) == 0)
				alertsbutton.setVisibility(View.GONE);
			else
			{
				if(Data.Account.accountname[pos][2].contains("INACTIVE"))
					alertsbutton.setVisibility(View.GONE);
				
			}
		
		}
		catch(Exception e){
			
		}
		
	}

	/**
	 * Sets each of the seven main navigation buttons to its own background drawable.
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
	 * The override does not call super, so the Back key does nothing on this screen.
	 */
	public void onBackPressed () {
	}
	
	/**
	 * Updates the shared date fields and then writes them into the start text, sDate and
	 * calendar1.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener =
        new DatePickerDialog.OnDateSetListener() {
 
			
            public void onDateSet(DatePicker view, int year, 
                                  int monthOfYear, int dayOfMonth) {
                mYear = year;
                mMonth = monthOfYear;
                mDay = dayOfMonth;
                updateDisplay();
            }
        };
        
    private DatePickerDialog.OnDateSetListener mDateSetListener1 =
        new DatePickerDialog.OnDateSetListener() {
 
			
            public void onDateSet(DatePicker view, int year, 
                                  int monthOfYear, int dayOfMonth) {
                mYear = year;
                mMonth = monthOfYear;
                mDay = dayOfMonth;
                updateDisplay1();
            }
        };
        
        /**
         * The text is month/day/year with a trailing space, for example month index 2 and day 5
         * give "3/5/" followed by the year. This text is sent unchanged to the service as
         * StartDate.
         */
        private void updateDisplay() {
        	startDisplay.setText(
                    new StringBuilder()
                    		// Month is 0 based so add 1
                    		.append(mMonth + 1).append("/")
                            .append(mDay).append("/")
                            .append(mYear).append(" "));
        	// sDate and calendar1 take the picker's 0-based month, as Date and Calendar do.
        	sDate = new Date(mYear,mMonth,mDay);
        	 calendar1.set(mYear, mMonth, mDay);
        }
        
        /**
         * Same as updateDisplay but for the end date: fills endDisplay, eDate and calendar2.
         * endDisplay's text is sent as Enddate.
         */
        private void updateDisplay1() {
        	endDisplay.setText(
                    new StringBuilder()
                    		// Month is 0 based so add 1
                    		.append(mMonth + 1).append("/")
                            .append(mDay).append("/")
                            .append(mYear).append(" "));
        	eDate = new Date(mYear,mMonth,mDay);
        	 calendar2.set(mYear, mMonth, mDay);
        }
        
        /**
         * Returns null for any id other than start or end.
         */
        protected Dialog onCreateDialog(int id) {
            switch (id) {
            case start:
                return new DatePickerDialog(this,
                            mDateSetListener,
                            mYear, mMonth, mDay);
            case end:
                 return new DatePickerDialog(this,
                            mDateSetListener1,
                            mYear, mMonth, mDay);
            }
            return null;
        }
        
  /**
   * Runs the GetUsageGraph call off the UI thread and reports the outcome through the flags and
   * the activity's errHandling.
   */
  private class taskGraph extends AsyncTask<Long, Integer, Integer> {    
	 /**
	  * The progress dialog is built when the task object is constructed, which happens on the UI
	  * thread in the Show Graph click.
	  */
	 private ProgressDialog dialog = new ProgressDialog(UsageGraphs.this);
	  
	 /**
	  * Only flag2, show and errFlag are assigned in doInBackground. The other flags stay false.
	  */
	 boolean flag = false,flag1 = false,flag2 = false,flag3 = false,flag4 = false;
	 boolean show = false, errFlag = false;
	 byte[] imageAsBytes;
	 String err;
	
	 protected void onPreExecute() {
	    	
	    	dialog.setTitle("Usage Graphs");
			dialog.setMessage("Please wait...");
			dialog.show();
	    }

	@Override
	protected Integer doInBackground(Long... params) {
	
		try
		{
			// The member separator is sent without hyphens. A null mbrsep throws here and ends in
			// the generic communication message.
			String mbrsep1 = mbrsep.replace("-", "");
			 String startdate = startDisplay.getText().toString();
			 String enddate = endDisplay.getText().toString();
			 
			// The arguments are the host, the method name and the SOAP action for the call.
			ServiceConnection client = new ServiceConnection(Data.Account.Host, "GetUsageGraph", "http://tempuri.org/GetUsageGraph");
			
				
			// A failure in Execute sets errHandling on the activity, which makes onPostExecute
			// show errMessage.
			try {
				client.AddParam("membersep", mbrsep1);
				client.AddParam("StartDate", startdate);
				client.AddParam("Enddate", enddate);
				client.Execute();
				
			} catch (Exception e) {
				errHandling = true;
				errMessage = "Communication failure with Server. Please try later.";
				
			}

			// Either a thrown call or the client's error status sets flag2. An errHandling case
			// still shows errMessage, because it is checked first.
			if (errHandling || client.getErrorStatus()) {
				
				flag2 = true;
			
			} 
			else {
				
				 String strRes = client.getResponse();
				// A reply containing "No Data" means no graph. A reply without an edit tag is
				// treated as the whole Base64 image. Otherwise the edit node's text becomes the
				// message.
				if(strRes.contains("No Data")){
					flag2 = true;
				}
				else if(!strRes.contains("<edit>"))
				{
					// A ClassCastException in this block maps to the date-range message. Any other
					// exception maps to the communication message.
					imageAsBytes = Base64.decode(strRes);
					show = true;
				}
				else
				{
					UtilMethods methods = new UtilMethods();
					try
					{
						err = methods.getTheNodeValue(strRes, "edit");
						errFlag = true;
					}
					catch(Exception ex)
					{
						err = "Communication failure with Server. Please try later.";
						errFlag = true;
					}
				}
				
			}
		} catch (ClassCastException e) {
			errFlag = true;
			err = "Usage Graph is not available for the selected date range.";
			
		} catch (Exception e) {
			err = "Communication failure with Server. Please try later.";
			errFlag = true;
			
		}
			
		// The result is always 0. onPostExecute decides what to do from the fields instead.
		return 0;
	}
	
	 /**
	  * The errHandling text is used when it is set; otherwise the first matching flag gives the
	  * message. flag, flag1, flag3 and flag4 are never set in this task.
	  */
	 private void alertmessage() {
		 AlertDialog.Builder alertbox = new AlertDialog.Builder(UsageGraphs.this);
		 alertbox.setCancelable(false);
		 if(errHandling)
		 {
			 alertbox.setMessage(errMessage);
			 errHandling = false;
		}
		 else if(flag)
		 {
			 alertbox.setMessage("The required field cannot be empty.");
		 }
		 else if(flag1)
		 {
			 alertbox.setMessage("Start Date cannot be greater than End Date.");
		 }
		 else if(flag3)
		 {
			 alertbox.setMessage("Date range cannot be greater than 180 days.");
		 }
		 else if(flag4)
		 {
			 alertbox.setMessage("End Date cannot be future date.");
		 }
		 else if(flag2)
		 {
			 alertbox.setMessage("Usage Graph is not available for the selected date range.");
		 }
		 else if(errFlag)
		 {
			 alertbox.setMessage(err);
		 }
			 alertbox.setNeutralButton("OK",
	                 new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
						}
	                  });
			alertbox.show();
	}

	/**
	 * The progress dialog is dismissed first. A network failure recorded in ServiceConnection
	 * takes priority over every flag.
	 */
	protected void onPostExecute(Integer result)
	 {
		if(dialog.isShowing())
		{
		  	dialog.dismiss();
		}
		if(ServiceConnection.ntwrkFlr)
		{
			AlertBoxes alerts = new AlertBoxes();
			alerts.ntwrkFlrAlert(UsageGraphs.this);
		}
		else
		{
			// When errHandling is set, only its alert is shown, even if flag2 is set too.
			if(errHandling)
			{
				alertmessage(); // error handling
			}
			else if(flag)
			{
				alertmessage();
			}
			else if(flag1)
			{
				alertmessage();
			}
			else if(flag2)
			{
				alertmessage(); // server returns no data
			}
			else if(flag4)
			{
				alertmessage();
			}
			else if(flag3)
			{
				alertmessage(); // 180 days graph
	
			}
			else if(errFlag)
			{
				alertmessage(); 
	
			}
			else if(show)
			{
				// The graph is shown only when no error flag was set and a Base64 reply was
				// decoded.
				getImage();
			}
			
		}
	}
	
	/**
	 * decodeByteArray is given the whole decoded array. Any exception here is swallowed, leaving
	 * the previous image in place.
	 */
	private void getImage() {
		
		try
		{
			image = (ImageView)findViewById(R.id.viewgraph);
			image.setImageBitmap(BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length));	
		}
		catch(Exception e)
		{
		}
		
	}
	  	
} 
  /**
   * Stops the frame animation on R.id.image's background. The background must be an
   * AnimationDrawable, or the cast throws.
   */
  class MyAnimationRoutine2 extends TimerTask {

      public void run() {
    	  ImageView img = (ImageView)findViewById(R.id.image);
          AnimationDrawable frameAnimation = (AnimationDrawable) img.getBackground();
          frameAnimation.stop();
      }
  }
  
  /**
   * Starts the same frame animation. As a TimerTask, it runs on the timer's thread when scheduled.
   */
  class MyAnimationRoutine extends TimerTask {

      public void run() {
    	  ImageView img = (ImageView)findViewById(R.id.image);
          AnimationDrawable frameAnimation = (AnimationDrawable) img.getBackground();

          // Start the animation
          frameAnimation.start();
      }
  }
  
/**
 * Adapter that feeds 70 by 70 icons from Imgid or Imgido to a Gallery, choosing the list by
 * whether the current account's status contains INACTIVE.
 */
public class AddImgAdp extends BaseAdapter 
  {
    int GalItemBg;
    private Context cont;
     
   public AddImgAdp(Context c) 
   {
      cont = c;
      // Reads the first resource id of the GalleryTheme styleable, with 0 as the default. The
      // TypedArray is recycled after that single read.
      TypedArray typArray = obtainStyledAttributes(R.styleable.GalleryTheme);
      GalItemBg = typArray.getResourceId(0, 0);
      typArray.recycle();
   }
    
   /**
    * The count has to use the same INACTIVE test as getView, or positions would index past the
    * shorter list.
    */
   public int getCount() 
   {
	   if(Data.Account.accountname[pos][2].contains("INACTIVE"))
	   {
		   return Imgido.length;
	  
	   }
	   else
	   {
		   return Imgid.length; 
	   }
   }
    
   /**
    * The item and its id are both just the position.
    */
   public Object getItem(int position) 
   {
      return position;
   }
    
   public long getItemId(int position)
   {
      return position;
   }
    
   /**
    * A new ImageView is built on every call and convertView is not reused. The image is stretched
    * with FIT_XY to fill the fixed 70 by 70 size.
    */
   public View getView(int position, View convertView, ViewGroup parent) 
   {
      ImageView imgView = new ImageView(cont);
      if(Data.Account.accountname[pos][2].contains("INACTIVE"))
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
