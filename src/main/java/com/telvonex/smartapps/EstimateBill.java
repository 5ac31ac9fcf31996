/*
 * Shows the bill-estimate screen for one account. It reads the account values and the meter-read
 * XML from the launching intent, and pulls a fixed list of nodes from that XML into mtrDtsMap.
 * Labels are filled from that map and from the shared Data.Account arrays at index pos. Every
 * navigation button shares one NavigationListener built from intntValues, and each button's
 * visibility follows settings in Data.Account. When the meter status is 6 or 7, one single-digit
 * box is built per dial, and the read date is changed only through a date picker checked against
 * the last mtrAvlDays days. Submit validates the date and digits and hands them to
 * EstimateBillService.
 */
package com.telvonex.smartapps;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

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

public class EstimateBill extends CountTimer {
    /**
     * Number of dial boxes, parsed from meterreadingdials. Submit loops over this count, so if box
     * setup fails before it is set, it stays 0 and submit sees an empty reading.
     */
    int n;
    float scale;
    /**
     * Oldest allowed read date, in days back from today. It is 30 until replaced by the noofdays
     * field in onCreate, and it is used both by the date listener check and by the picker's
     * minimum date.
     */
    int mtrAvlDays = 30;
    EditText[] mtrBoxes;
    EditText mtrDate;

    String mbrsep, accL, accno, accountInfo, deviceId;
    String notificationData = null;
    String mtrReadData;
    public String setLocations, setProfile;
    int pos;
    Button estimatBill, autoPay, alertsbutton, billbutton, paybutton, payhisbutton, usagebutton, outagebutton, accbutton, eNotifications;
    Button submit, datePick, meterRead, levelizedbilling, optionsbutton;
    Button accountProfile;
    TextView acctNo, SrvAddrs, acctStats, meterNo, lastReadng, mtrStats, lastReadingTxt, editMsg;
   
    RelativeLayout metrboxnbtnLayout;
    SharedPreferences app_Preferences;
    HashMap<String, Object> intntValues;
    /**
     * Meter-read fields keyed by XML node name. A node that fails to read maps to an empty string
     * rather than being absent.
     */
    HashMap<String, String> mtrDtsMap;
    private static final int SHOW_DATE_PICK = 1;
    private int year;
    private int month;
    private int day;

    /**
     * Rejects a picked date older than mtrAvlDays days or later than now, and otherwise shows it.
     * year, month and day are stored before the checks, so even a rejected pick becomes the stored
     * date.
     */
    private DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int yr, int monthOfYear, int dayOfMonth) {
            Calendar crntCal = new GregorianCalendar();
            Calendar selctddate = new GregorianCalendar();
            selctddate.set(yr, monthOfYear, dayOfMonth);
            // Whole days between now and the pick, truncated by integer division. With mtrAvlDays
            // at 30, a pick 31 days back gives 31 and is refused, while 30 days back gives 30 and
            // passes. A future pick gives zero or less and falls to the next test.
            long days = (crntCal.getTimeInMillis() - selctddate.getTimeInMillis()) / (1000l * 60 * 60 * 24);
            year = yr;
            month = monthOfYear;
            day = dayOfMonth;
            if(days > mtrAvlDays){
                AlertBoxes al = new AlertBoxes();
                al.alertUtil(EstimateBill.this, "Read Date: Date should not be less than " + mtrAvlDays + " days from current date.");
            } else if(selctddate.after(crntCal)){
                AlertBoxes al = new AlertBoxes();
                al.alertUtil(EstimateBill.this, "Read Date: Date should not be greater than current date.");
            } else {
                updateDate();
            }
        }
    };

   
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // if less than V3, request this window without a title, if greater than
        // V3, than do not request this.
        if (Data.Account.osVersion < 3.0) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        setContentView(R.layout.estimate_bill);

        // Get extras from the intent passed from previous activity.
        Bundle extras = getIntent().getExtras();
        // Without extras every account field stays null, and those nulls are still copied into
        // CountTimer and intntValues below.
        if (extras != null) {
            accL = extras.getString("AccountList");
            accno = extras.getString("AccountNo");
            mbrsep = extras.getString("mbrsep");
            pos = extras.getInt("position");
            accountInfo = extras.getString("AccountInfo");
            mtrReadData = extras.getString("metrDtsData");

        }
        // Copies the account identity into CountTimer's fields so that code in the superclass
        // reads the same account values as this screen.
        CountTimer.accL = accL;
        CountTimer.accno = accno;
        CountTimer.mbrsep = mbrsep;
        CountTimer.pos = pos;
        CountTimer.mtrReadData = mtrReadData;

        // Setting default exception handler
        try {
            // Captures the previous default handler so the replacement can log the error and then
            // pass it on, keeping the normal crash behaviour. Only the current thread gets the new
            // handler.
            final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.currentThread().setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

                @Override
                public void uncaughtException(Thread t, Throwable e) {
                    Log.e("Alerts...", "Errror", e);
                    if (defaultHandler != null) {
                        defaultHandler.uncaughtException(t, e);
                    }

                }
            });
        } catch (SecurityException e1) {
            Log.getStackTraceString(e1);
        }
        ScrollView sView = (ScrollView) findViewById(R.id.pts_scrollView);
        /**
         * Disable vertical scroll bar
         */
        sView.setVerticalScrollBarEnabled(false);
        /**
         * Disable horizontal scroll bar
         */
        sView.setHorizontalScrollBarEnabled(false);
        HorizontalScrollView hsView = (HorizontalScrollView) findViewById(R.id.pts_hscrollView);
        hsView.setVerticalScrollBarEnabled(false);
        hsView.setHorizontalScrollBarEnabled(false);

        TextView labelname;
        labelname = (TextView) findViewById(R.id.accountname);
        labelname.setText("Estimate a Bill");
        TextView acct;
        acct = (TextView) findViewById(R.id.accountno);
        acct.setText(mbrsep);
        // intntValues carries the account context to NavigationListener and to the superclass. Its
        // keys differ from the intent extra names, for example accL rather than AccountList.
        intntValues = new HashMap<String, Object>();
        intntValues.put("accL", accL);
        intntValues.put("accno", accno);
        intntValues.put("mbrsep", mbrsep);
        intntValues.put("pos", pos);
        intntValues.put("AccountInfo", accountInfo);
        intntValues.put("metrDtsData", mtrReadData);
        Data.Account.fromAcctList = false;
        Data.Account.currentActivity = 11;

        // Node names looked up in mtrReadData; each one becomes a key in mtrDtsMap.
        String[] metrDetails = { "meterreadingmbrsep", "meterreadingstatus", "meterreadingdials", "meterreadinghireading", "meterreadingloreading",
                "meterreadingmeter", "meterreadingsvcaddr", "readdate", "readtype", "demandacct", "buffer", "displaystatus", "noofdays", "meterread","readTypeStatus"};

        mtrDtsMap = new HashMap<String, String>(); 
        UtilMethods util = new UtilMethods();
        for (int i = 0; i < metrDetails.length; i++) {
            try {
                mtrDtsMap.put(metrDetails[i], util.getTheNodeValue(mtrReadData, metrDetails[i]));
            } catch (Exception e) {
                mtrDtsMap.put(metrDetails[i], "");
            }
        }
        // Buttons to navigate to other screens
        accbutton = (Button) findViewById(R.id.accbutton);
        billbutton = (Button) findViewById(R.id.billbutton);
        paybutton = (Button) findViewById(R.id.paybutton);
        payhisbutton = (Button) findViewById(R.id.payhisbutton);
        usagebutton = (Button) findViewById(R.id.usagebutton);
        outagebutton = (Button) findViewById(R.id.outagebutton);
        alertsbutton = (Button) findViewById(R.id.alertsbutton);
        meterRead = (Button) findViewById(R.id.MeterReading);
        estimatBill = (Button) findViewById(R.id.estimatBill);
        accountProfile = (Button) findViewById(R.id.acctPrfl);
        eNotifications = (Button) findViewById(R.id.eNotifications);
        autoPay = (Button) findViewById(R.id.autoPay);
        levelizedbilling = (Button) findViewById(R.id.levelizedBilling);
        Button home, signout;
        home = (Button) findViewById(R.id.home);
        signout = (Button) findViewById(R.id.signout);

        // The device id is added to intntValues before the map is handed to NavigationListener and
        // the superclass.
        String deviceId = android.provider.Settings.System.getString(this.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        intntValues.put("hrdwrId", deviceId);
        app_Preferences = PreferenceManager.getDefaultSharedPreferences(this);
        setLocations = app_Preferences.getString("prefLocations", null);
        setProfile = app_Preferences.getString("ProfileName", null);
        // With saved locations, locationDetails is filled and callGetLocation keeps its current
        // value, since both inner branches reassign it unchanged. Without saved locations,
        // callGetLocation is forced to true.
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
        android.provider.Settings.System.getString(this.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        // The superclass receives the same map and preferences objects, so any later put into
        // intntValues is seen by both.
        super.intntValues = intntValues;
        super.app_Preferences = app_Preferences;
        super.setLocations = setLocations;
        // One listener serves every navigation button below, including home and sign-out.
        NavigationListener NavBarListener = new NavigationListener(EstimateBill.this, intntValues);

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
        signout.setOnClickListener(NavBarListener);
        home.setOnClickListener(NavBarListener);

        // Setting pressed time background for account button
        accbutton.setBackgroundResource(R.drawable.aa);

        // Estiamte Bill disabled here
        estimatBill.setBackgroundResource(R.drawable.estimatebill_dsbl);

        // Visibility code 8 is View.GONE and 0 is View.VISIBLE. Any exception here, such as pos
        // falling outside accountname, is caught below and leaves the remaining buttons in their
        // layout state.
        try {
            // logic for hide the button if setting value is 0.
            if (Data.Account.AppSettings[0][3].contains("0")) {
                // Outage is hidden when setting 3 contains a 0, or when the account status names
                // an inactive, new-applicant or previous account.
                outagebutton.setVisibility(8);
            } else if (Data.Account.accountname[pos][2].contains("INACTIVE") || Data.Account.accountname[pos][2].contains("NEW APPLICANT")
                    || Data.Account.accountname[pos][2].contains("PREVIOUS ACCOUNT")) {

                outagebutton.setVisibility(8);
            }
            // Usage is hidden when setting 4 contains a 0.
            if (Data.Account.AppSettings[0][4].contains("0")) {
                usagebutton.setVisibility(8);
            }

            // Meter reading and bill estimate are shown only when the setting is non-zero and
            // field 13 starts with 'a' in any case. An empty field 13 hides both buttons.
            if (Data.Account.INT_COOPPARM_19 != 0 && Data.Account.accountname[pos][13].trim().toLowerCase().startsWith("a")) {
                meterRead.setVisibility(0);
                estimatBill.setVisibility(0);
            } else {
                meterRead.setVisibility(8);
                estimatBill.setVisibility(8);
            }
            // The default of 1 keeps the alerts button when setting 6 is not a number; only a
            // parsed 0 or an inactive or previous-account status hides it.
            int alrtflag = 1;
            try {
                alrtflag = Integer.parseInt(Data.Account.AppSettings[0][6]);
            } catch (NumberFormatException nfe) {
                Log.e("EstimateBill", "Alert setting", nfe);
            }
            if (alrtflag == 0) {
                alertsbutton.setVisibility(8);
            } else if (Data.Account.accountname[pos][2].trim().toUpperCase().equals("INACTIVE")
                    || Data.Account.accountname[pos][2].trim().toUpperCase().equals("PREVIOUS ACCOUNT")) {

                alertsbutton.setVisibility(8);
            }
          /*eNotification Setting values*/
            if(Data.Account.ENotificationFlag==1 && (Data.Account.SECONDPARM_105.trim().equals("E") || Data.Account.SECONDPARM_108.trim().equals("E"))){
                 if(Data.Account.EBillParm==1 || Data.Account.EDelinquentParm==1)
                {
                    if (Data.Account.SECONDPARM_105.trim().equals("E") || Data.Account.EDelinquentParm==1 )
		    {
                        if (Data.Account.SECONDPARM_108.trim().equals("E") || Data.Account.EBillParm==1  )
                        {
                            	}
                        else
                        {
                           
                             eNotifications.setVisibility(8);
                        }
                    }
                    else
                    {
                        
                          eNotifications.setVisibility(8);
                    }
                }
                else
                {
                   
                   eNotifications.setVisibility(8);
                }
            }else{
                
                 eNotifications.setVisibility(8);
            }
            
            if(Data.Account.AutoPayFlag==0){
            /*
                * Don't display the AutoPay button if cooperative setting is disabled
             */
                autoPay.setVisibility(8);
            }
            
            
            /*
                * Don't display the LevelBilling button if cooperative settings are disabled
             */
            if(Data.Account.levelBlngParm==0 && Data.Account.budgetBlngParm==0){
                levelizedbilling.setVisibility(8);
            }
        } catch (Exception e) {
            // NOTE If an exception occurs and it's left unhandled here, the
            // Force Close workflow is automatically triggered.
            // Here, we just have to handle it and not worry.
        }

        metrboxnbtnLayout = (RelativeLayout) findViewById(R.id.meterboxesLyout);
        acctNo = (TextView) findViewById(R.id.ActNoVal);
        SrvAddrs = (TextView) findViewById(R.id.SrvAddrVal);
        acctStats = (TextView) findViewById(R.id.acctStatusVal);
        meterNo = (TextView) findViewById(R.id.meterVal);
        lastReadng = (TextView) findViewById(R.id.lastReadingVal);
        mtrStats = (TextView) findViewById(R.id.mtrReadStats);
        mtrDate = (EditText) findViewById(R.id.dateVal);
        datePick = (Button) findViewById(R.id.datePicker);
        submit = (Button) findViewById(R.id.submit);
        lastReadingTxt = (TextView) findViewById(R.id.lastReading);
        // -1 is the fallback when the status is not a number, so such accounts take the hidden
        // branch below.
        int mtrStatus = -1;
        try {
            mtrStatus = Integer.parseInt(mtrDtsMap.get("meterreadingstatus"));
        } catch (NumberFormatException e) {
            Log.e("EstimateBill", "Meter status", e);
        }
        // Only statuses 6 and 7 keep the dial boxes and last reading. Any other status hides them
        // and shows the status text in red.
        if((mtrStatus != 7) && (mtrStatus != 6)){
            metrboxnbtnLayout.setVisibility(8);
            mtrStats.setTextColor(Color.parseColor("#C00000"));
            lastReadingTxt.setVisibility(View.INVISIBLE);
            lastReadng.setVisibility(View.INVISIBLE);
        }
        submit.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // mtrReadVal joins the digits as typed, while tempMtrVal puts a space for each
                // blank box. With four dials holding 1, blank, 2, 3, the first gives 123 and the
                // second "1 23"; the trimmed second string still has a space, so the format alert
                // fires. Blank boxes only at the ends are trimmed away and pass, giving the
                // shorter number.
                StringBuffer mtrReadVal = new StringBuffer();
                StringBuffer tempMtrVal = new StringBuffer();
                for(int i=0;i<n;i++){
                    mtrReadVal.append(mtrBoxes[i].getText().toString());
                    if(mtrBoxes[i].getText().toString() == null || mtrBoxes[i].getText().toString().trim().equals("")){
                        tempMtrVal.append(" ");
                    }else {
                        tempMtrVal.append(mtrBoxes[i].getText().toString());
                    }
                }
                // Stays 0 when the text is empty or not parsable as a long. Such input is then
                // refused by the zero check below, together with an all-zero reading like 0000.
                long mtrInptVal = 0;
                try {
                    mtrInptVal = Long.parseLong(mtrReadVal.toString()); 
                        
                }catch (Exception e) {
                    
                }
                // Checks run in order: date, then a nonzero reading, then gaps. Only the first
                // failure is reported.
                if(mtrDate.getText().toString() == null || mtrDate.getText().toString().trim().equals("")){
                    AlertBoxes al = new AlertBoxes();
                    al.alertUtil(EstimateBill.this, "Read Date: The date should nt be empty.");
                }else {
                    if(mtrReadVal.toString().trim() == null || mtrReadVal.toString().trim().equals("") || mtrInptVal == 0){
                        AlertBoxes al = new AlertBoxes();
                        al.alertUtil(EstimateBill.this, "Meter Reading: You must enter a meter reading for the account to be estimated.");
                        if (mtrBoxes != null && mtrBoxes.length > 0) {
                            mtrBoxes[0].requestFocus();
                        }
                    } else {
                        if(tempMtrVal.toString().trim().contains(" ")){
                            AlertBoxes al = new AlertBoxes();
                            al.alertUtil(EstimateBill.this, "Meter Reading: Invalid meter reading format for account.");
                            mtrBoxes[0].requestFocus();
                        }else{
                            // The date is sent as shown in mtrDate, in MM/dd/yy form, and the
                            // reading as the joined digit string, so leading zeros are kept.
                            HashMap<String, Object> estimateInpt = new HashMap<String, Object>();
                            estimateInpt.put("mbrsep", mbrsep);
                            estimateInpt.put("accL", accL);
                            estimateInpt.put("accno", accno);
                            estimateInpt.put("mtrRdngDt", mtrDate.getText().toString());
                            estimateInpt.put("mtrRdng", mtrReadVal.toString());
                            estimateInpt.put("pos", pos);
                            estimateInpt.put("demandacct", mtrDtsMap.get("demandacct"));
                            estimateInpt.put("readType", mtrDtsMap.get("readtype"));
                            estimateInpt.put("srvcAddrs", mtrDtsMap.get("meterreadingsvcaddr"));
                            estimateInpt.put("meterReadStatus", mtrDtsMap.get("meterreadingstatus"));
                            new EstimateBillService(EstimateBill.this, estimateInpt).execute();
                        }
                    }
                }
                
            }
        });
        // Everything from here on shares one try, so a failure at any step skips every later step,
        // including building the dial boxes. For example, a noofdays value that is not a number
        // leaves n at 0.
        try {
            mtrAvlDays = Integer.parseInt(mtrDtsMap.get("noofdays"));
            acctNo.setText(Data.Account.accountname[pos][1]);
            SrvAddrs.setText(mtrDtsMap.get("meterreadingsvcaddr").trim());
            acctStats.setText(Data.Account.accountname[pos][2].trim());
            meterNo.setText(mtrDtsMap.get("meterreadingmeter").trim());
            
            // readdate is sliced by position: characters 0-2, 2-4 and 4-6 are printed in the order
            // 2-4/4-6/0-2, so a value ABCDEF shows as CD/EF/AB. A value shorter than six
            // characters throws and ends this block.
            String readDate = mtrDtsMap.get("readdate").toString();
            StringBuffer readDt = new StringBuffer();
            // Parsing drops leading zeros, so a stored reading of 00512 is shown as 512. If
            // meterread is not a number, only the date part is shown.
            try{
                if(Long.parseLong(mtrDtsMap.get("meterread").trim()) == 0){
                    readDt.append("0");
                }else{
                    readDt.append(Long.parseLong(mtrDtsMap.get("meterread").trim()));
                }
            }catch (Exception e) {
                
            }
            readDt.append("   ");
            readDt.append(readDate.substring(2, 4));
            readDt.append("/");
            readDt.append(readDate.substring(4, 6));
            readDt.append("/");
            readDt.append(readDate.substring(0, 2));
            lastReadng.setText(readDt.toString()); 
                 
            // Status 6 shows readTypeStatus; every other status shows displaystatus.
            if (Integer.parseInt(mtrDtsMap.get("meterreadingstatus")) == 6) {
                mtrStats.setText(mtrDtsMap.get("readTypeStatus"));
            }else{
                mtrStats.setText(mtrDtsMap.get("displaystatus"));
            }
            // The date box is never user-editable. It starts at today's date and changes only
            // through updateDate after an accepted pick.
            mtrDate.setEnabled(false);
            final LinearLayout metrBxsLayout = (LinearLayout) findViewById(R.id.mtrRdBxs);

            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy");
            mtrDate.setText(sdf.format(new Date()));
            // One LayoutParams object is shared by every box, so all get the same 35 by 30 dp size
            // and 2 dp left margin. scale converts those dp values to pixels.
            android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            scale = this.getResources().getDisplayMetrics().density;

            n = Integer.parseInt(mtrDtsMap.get("meterreadingdials"));
            mtrBoxes = new EditText[n];

            // One digit per box, matching one box per dial; the single filter array is shared by
            // all boxes.
            int maxLength = 1;

            // Adding maxLength to InputFilter for specifying Max Length of the EditText Box
            InputFilter[] fArray = new InputFilter[1];
            fArray[0] = new InputFilter.LengthFilter(maxLength);

            // Seeds the picker with today. These fields are also overwritten by every pick,
            // whether rejected or not.
            final Calendar cal = Calendar.getInstance();
            year = cal.get(Calendar.YEAR);
            month = cal.get(Calendar.MONTH);
            day = cal.get(Calendar.DAY_OF_MONTH);
            
            datePick.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    showDialog(SHOW_DATE_PICK);
                    
                }
            });
            for (int i = 0; i < n; i++) {
                // Each box is inflated from mtread_edit without a parent, gets id i (0 to n-1),
                // and is then added to metrBxsLayout.
                EditText meterRead = (EditText) this.getLayoutInflater().inflate(R.layout.mtread_edit, null);
                mtrBoxes[i] = meterRead;
                mtrBoxes[i].setId(i);
                params.height = (int) (30 * scale);
                params.width = (int) (35 * scale);
                params.leftMargin = (int) (2 * scale);
                mtrBoxes[i].setPadding((int) (1 * scale), (int) (1 * scale), (int) (1 * scale), (int) (1 * scale));
                mtrBoxes[i].setInputType(InputType.TYPE_CLASS_NUMBER);

                // Setting the Max Length of the EditText Boxes
                mtrBoxes[i].setFilters(fArray);
                mtrBoxes[i].setLayoutParams(params);

                metrBxsLayout.addView(mtrBoxes[i]);

            }
            // Watchers are attached only after every box exists, because each watcher may move
            // focus to the next box.
            for (int i = 0; i < n; i++) {
                mtrBoxes[i].addTextChangedListener(new MetrBoxTextWatcher(mtrBoxes, i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Managed dialogs are created once per id and then reused by the Activity, so year, month and
     * day only seed the first picker shown. On versions above 3.0 the picker is also bounded to
     * today and mtrAvlDays days back; on older ones only the listener's checks apply.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
        case SHOW_DATE_PICK:
            DatePickerDialog datPickDlog = new DatePickerDialog(this,
                    dateListener, year, month, day);
            if(Data.Account.osVersion > 3.0){
                datPickDlog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.DAY_OF_YEAR, (mtrAvlDays * (-1)));
                datPickDlog.getDatePicker().setMinDate(cal.getTimeInMillis());
            }
            return datPickDlog;
        }
        // Ids other than SHOW_DATE_PICK get no dialog.
        return null;
    }
    
    /**
     * Returns without calling super, so the back key does nothing here; leaving the screen goes
     * through the navigation buttons.
     */
    @Override
    public void onBackPressed() {
    return;
    }
    
    /**
     * Writes the stored year, month and day into the date box as MM/dd/yy. The box is enabled only
     * around setText and ends disabled, so it stays read-only.
     */
    void updateDate() {
        String yr = String.valueOf(year);
        if (yr.length() == 4)
            yr = yr.substring(2, 4);
        mtrDate.setEnabled(true);
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy");
        mtrDate.setText(sdf.format(new Date(year, month, day)));
        mtrDate.setEnabled(false);
    }
    
    /**
     * Moves focus forward as digits are typed. Once box i holds its single digit, the next box
     * gets focus, and the last box keeps it. Deleting a digit leaves focus where it is.
     */
    private class MetrBoxTextWatcher implements TextWatcher {
        EditText mtrBox[];
        int i;
        MetrBoxTextWatcher(EditText mtrbx[], int pos) {
            mtrBox = mtrbx;
            i = pos;
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (mtrBox[i].getText().length() > 0) {
               if (i < mtrBox.length - 1) {
                   mtrBox[i + 1].requestFocus();
               }
                
           } 
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * This method will be called when the text is changing in the EditText
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

    }
}
