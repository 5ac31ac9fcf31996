/*
 * Runs the alerts settings screen for large displays. onCreate chooses one of three layouts and
 * copies the intent extras into CountTimer statics and into a map that NavigationListener
 * receives. It then hides every alert section and wires listeners in a fixed order: navigation,
 * threshold pop-ups, phone-number watchers and submit. The low balance, high usage and high energy
 * usage values are never typed on the screen; a pop-up rescales and range-checks the number and
 * then writes it back. Submit runs an ordered chain of checks in which the first failure shows one
 * message, and only when every check passes does it start taskAlert.
 */
package com.telvonex.smartapps.xlarge;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.telvonex.smartapps.Data;
import com.telvonex.smartapps.R;
import com.telvonex.smartapps.actvtmangngservs.CountTimer;
import com.telvonex.smartapps.util.AlertBoxes;
import com.telvonex.smartapps.util.DecimalDigitsInputFilter;
import com.telvonex.smartapps.util.NavigationListener;
import com.telvonex.smartapps.util.UtilMethods;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Alerts & Reminders screen for extra large tablets. It shows the alert options,
 * validates the e-mail address and the mobile and home numbers, asks for threshold
 * values in pop-ups and submits the alert settings.
 */
public class MyAlert_xlarge extends CountTimer {
   
    /**
     * The navigation buttons, plus submit and the options toggle. In portrait the navigation
     * buttons start GONE, and optionsbutton shows or hides them using the show flag.
     */
    Button billbutton,accbutton,paybutton,payhisbutton,outagebutton, alertsbutton,submit,optionsbutton;  
    RelativeLayout meterRead,estimatBill,accountProfile,eNotifications,autoPay,levelizedbilling;
    /**
     * conMobileNo is built at submit by joining the three mobile parts, so its length is 0 exactly
     * when all three parts are empty. Tbal holds the low balance text; when the field is empty it
     * is replaced with "0.00" and parsed as 0.
     */
    String conMobileNo,Tbal;
    /**
     * Comes from the "position" extra and is copied to CountTimer.pos and to the "pos" entry of
     * intntValues; if there are no extras it keeps its previous value.
     */
    int pos;
    public CheckBox smartphone,smartphone1,smartphone2;
    public CheckBox email,email1,email2,email3,email4,email5,email6,email7,email8;
    /**
     * emailid is checked with a regex at submit only when it is non-empty, so an empty address
     * passes the format check and only fails later, when an e-mail delivery box is ticked.
     */
    EditText emailid, mobileno;
    /**
     * Together with mobileno these hold the three parts of one mobile number; validateNo("mobile")
     * requires the parts to be 3, 3 and 4 characters and 10 characters in total.
     */
    EditText mobileno1, mobileno2;
    String emailId, mobileNo,mobileNo1,mobileNo2;
    /**
     * Holds the "prefLocations" default-preference string, or null when none is stored; it is
     * copied to Data.Account.locationDetails and to CountTimer.setLocations.
     */
    public String setLocations;
    SharedPreferences app_Preferences;
    ScrollView backbackground;
    private ImageView imgView;
    /**
     * Bound to the same view as threldInput (R.id.edittext). Its text is set only by the low
     * balance pop-up, so at submit it holds either a formatted number or nothing.
     */
    EditText lowBalT;
    
    // Arrangement Installment Due alert
    CheckBox arngmntInstlTextmess,arngmntInstlEmail,arngmntInstlSmrtPhn;
    /**
     * At submit the position of s indexes providerName, and a position of 0 in s1 or
     * arngmntInstlDays is read as no day count chosen.
     */
    Spinner arngmntInstlDays, dueDat,s1,s;
    RelativeLayout arngmntInstlmnt;
    
    // Pending Auto Disconnect Notice alert
    CheckBox PADTextmess,PADEmail,PADSmrtPhn;
    /**
     * Layout of the Pending Auto Disconnect Notice section; onCreate sets it to GONE.
     */
    RelativeLayout pendAutoDiscntLayout;
    
    // High Energy Usage alert
    CheckBox highEnrgyUsgTxtmes,highEnrgyUsgEmail,highEnrgySmrtPhn;
    /**
     * Labels in the High Energy Usage section next to the value field.
     */
    TextView highEngryUsgTxt,highEnrgyUsgkWh;
    RelativeLayout highEngryUsageLayout;
    /**
     * highUsgVal and highEnrgyUsgVal are the on-screen values and cannot be focused by touch.
     * highEnrgUsgPopVal is the edit box inside highEnrgUsgPopup, seeded from highEnrgyUsgVal on
     * every touch.
     */
    EditText highUsgVal,highEnrgyUsgVal,highEnrgUsgPopVal;
    
    // High Usage alert
    CheckBox highUsgTxtmess,hihgUsgEmail,highUsgSmrtPhn;
    /**
     * Edit box inside highUsgPopup, refilled from highUsgVal each time that field is touched, so
     * cancelling throws away whatever was typed.
     */
    EditText highUsgPopVal;
    RelativeLayout highUsageLayout;
    // Meter Reading alert
    CheckBox mtrRdTextmess,mtrRdEmail,mtrRdSmartphone;
    /**
     * Layout of the Meter Reading section; onCreate sets it to GONE.
     */
    RelativeLayout mreadLayout;
    
    // Balance & Usage alert
    CheckBox balNUsgTextmess,balNUsgEmail,balNUsgSmartphone;
    /**
     * Layout of the Balance & Usage section; onCreate sets it to GONE.
     */
    RelativeLayout balNUsgLayout;
    
    // Voice alert check boxes
    public CheckBox dueDtvoicealrt,pastDueChkbx,prfChngvoicealrt,chkRtndvoicealrt,pmntCnfmvoicealrt,
    lowBalTrvoicealrt, balNUsgvoicealrt, mtrRdvoicealrt;
    /**
     * These voice boxes, like those above, are looked up only when the voice setting holds
     * (AppSettings[0][15] contains "1" and THIRDPARM_128 is 0); otherwise they stay null.
     */
    CheckBox highUsgVoiceAlrt,PADVoicAlrt,highEnrgyVoicAlrt,arngmntInstlmntVoicAlrt;
    // Voice alert flags
    boolean dueDtVoiceFlg,pastDueVoiceFlg,prfChngvoiceFlg,chkRtndvoiceFlg,pmntCnfmvoiceFlg,
    lowBalTrvoiceFlg, balNUsgvoiceFlg,
    mtrRdvoiceFlg,outagevoiceFlg,highUsgVoiceFlag,PADVoicFalg,higeEnrgyUsgVoiceFlag;
    // Telephones used for voice alerts
    CheckBox mobChkBx,homeChkBx;
    /**
     * The three parts of the home number. validateNo("home") accepts 7 or 10 characters in total,
     * with the second part at least 3 characters and the third at least 4.
     */
    EditText homeNoVal1, homeNoVal2,homeNoVal3;
    
    /**
     * Taken from UtilMethods.getFormatter and used for every threshold value written back to the
     * screen, so all three fields show numbers in the same format.
     */
    DecimalFormat formatter;
    /**
     * Holds the account extras plus "hrdwrId". The same map object is handed to the superclass and
     * to NavigationListener, so every navigation target receives these values.
     */
    HashMap<String, Object> intntValues;
    AlertBoxes alBoxes;
    /**
     * mtrReadData comes from the "metrDtsData" extra and getSubscription from the "Alerts" extra;
     * both are also stored in intntValues under those keys.
     */
    String mtrReadData; String getSubscription;
    
    // Alerts & Reminders
    TextView dueDtText, pastDueText, pmtCnfrmText, rtnChkText, actPrflChgText, 
    dueDtText2,pastDueTitle,
    actPrflChgTitle,rtnChkTitle,pmtCnfrmTitle,dueDtTitle;
    Button dueDtBgrnd, pastDueDtBgrnd, actPrflChngBgrnd, rtnChkBgrnd, pmtCnfmBgrnd;
    Button dueDtTitlBgrnd, pastDueDtTitlBgrnd, actPrflChngTitlBgrnd, rtnChkTitlBgrnd,pmtCnfmTitlBgrnd;
    
    /**
     * A new low balance pop-up is built on every qualifying tap, unlike the two usage pop-ups.
     */
    Dialog myDialog;
    /**
     * Both are built once in onCreate and reused on every touch, so settings changed on them, such
     * as the input type of the energy edit box, stay in place.
     */
    Dialog highUsgPopup, highEnrgUsgPopup;
    
    /**
     * Compared with width in onCreate: width greater than height selects the landscape path, and
     * anything else, a square display included, selects portrait.
     */
    int height;
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState){
        // The superclass must run before setContentView and before the static CountTimer fields
        // are written below.
        super.onCreate(savedInstanceState);
        // When the voice setting holds (AppSettings[0][15] contains "1" and THIRDPARM_128 is 0),
        // the newalerts layout is used; it is the only layout whose views are looked up for voice
        // alerts later. A null setting falls through to the other layouts.
        if ( (Data.Account.AppSettings[0][15] != null) && (Data.Account.AppSettings[0][15].contains("1")) && Data.Account.THIRDPARM_128 == 0){
            setContentView(R.layout.newalerts);
        }
        else{
            // Without the voice setting, archosRes selects between the standard layout and the
            // archos variant; the same flag later shifts the title margin.
            if(Data.Account.archosRes == false){
                setContentView(R.layout.myalerts);
            }
            else{
                setContentView(R.layout.archos_myalerts);
            }
        }
        
        // Keeps the soft keyboard closed when the screen opens; submit resets the same mode after
        // each press.
        this.getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN );
        Data.Account.currentActivity = 9;
        // When the activity is started without extras, accL, accno, mbrsep, pos, getSubscription
        // and mtrReadData keep whatever values they already had.
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            accL = extras.getString("AccountList");
            accno = extras.getString("AccountNo");
            mbrsep = extras.getString("mbrsep");
            pos = extras.getInt("position");
            getSubscription = extras.getString("Alerts");
            mtrReadData = extras.getString("metrDtsData");
        }
        // Published as CountTimer statics so that other screens built on CountTimer can read the
        // current account after navigation.
        CountTimer.accL = accL;
        CountTimer.accno = accno;
        CountTimer.mbrsep = mbrsep;
        CountTimer.pos = pos;
        CountTimer.getSubscription = getSubscription;
        // The keys here ("accL", "accno", "mbrsep", "pos", "Alerts", "metrDtsData") are the names
        // under which NavigationListener receives the values.
        intntValues = new HashMap<String, Object>();
        intntValues.put("accL", accL);
        intntValues.put("accno", accno);
        intntValues.put("mbrsep", mbrsep);
        intntValues.put("pos", pos);
        intntValues.put("Alerts", getSubscription);
        intntValues.put("metrDtsData", mtrReadData);
        
        alBoxes = new AlertBoxes();
        WindowManager w = getWindowManager();
        Display d = w.getDefaultDisplay();
        // Display.getWidth and getHeight give the current size in pixels, so the result follows
        // the orientation at the moment the activity is created.
        width = d.getWidth();
        height = d.getHeight();
        
        // Alerts & Reminders - Voice Alerts
        dueDtVoiceFlg = false; pastDueVoiceFlg = false;
        prfChngvoiceFlg = false; chkRtndvoiceFlg = false;
        pmntCnfmvoiceFlg = false; srvCntdvoiceFlg = false;
        srvDisCntdvoicFlg = false; srvReCntdvoiceFlg = false;
        lowBalTrvoiceFlg = false; balNUsgvoiceFlg = false;
        mtrRdvoiceFlg = false; outagevoiceFlg = false;highUsgVoiceFlag = false;
        PADVoicFalg = false;higeEnrgyUsgVoiceFlag = false;arngmntInstlmntVoicFlag = false;
        arngmntAlrt = false;
        
        formatter = UtilMethods.getFormatter();
        
        backbackground = (ScrollView)findViewById(R.id.backfillbutton);
        backbackground.setVerticalScrollBarEnabled(false);
        backbackground.setHorizontalScrollBarEnabled(false);
        // Alpha runs from 0 to 255, so 230 leaves the scroll background about 90 percent opaque.
        backbackground.getBackground ().setAlpha(230);
        
        // The textmess, smartphone and email boxes numbered 0 to 8 belong to the nine fixed alert
        // sections hidden further down; section n uses textmessn, emailn and smartphonen.
        textmess = (CheckBox) findViewById(R.id.textmess);
        textmess1 = (CheckBox) findViewById(R.id.textmess1);
        textmess2 = (CheckBox) findViewById(R.id.textmess2);
        textmess3 = (CheckBox) findViewById(R.id.textmess3);
        textmess4 = (CheckBox) findViewById(R.id.textmess4);
        textmess5 = (CheckBox) findViewById(R.id.textmess5);
        textmess6 = (CheckBox) findViewById(R.id.textmess6);
        textmess7 = (CheckBox) findViewById(R.id.textmess7);
        textmess8 = (CheckBox) findViewById(R.id.textmess8);
        
        smartphone = (CheckBox) findViewById(R.id.smartphone);
        smartphone1 = (CheckBox) findViewById(R.id.smartphone1);
        smartphone2 = (CheckBox) findViewById(R.id.smartphone2);
        smartphone3 = (CheckBox) findViewById(R.id.smartphone3);
        smartphone4 = (CheckBox) findViewById(R.id.smartphone4);
        smartphone5 = (CheckBox) findViewById(R.id.smartphone5);
        smartphone6 = (CheckBox) findViewById(R.id.smartphone6);
        smartphone7 = (CheckBox) findViewById(R.id.smartphone7);
        smartphone8 = (CheckBox) findViewById(R.id.smartphone8);
        
        email = (CheckBox) findViewById(R.id.email);
        email1 = (CheckBox) findViewById(R.id.email1);
        email2 = (CheckBox) findViewById(R.id.email2);
        email3 = (CheckBox) findViewById(R.id.email3);
        email4 = (CheckBox) findViewById(R.id.email4);
        email5 = (CheckBox) findViewById(R.id.email5);
        email6 = (CheckBox) findViewById(R.id.email6);
        email7 = (CheckBox) findViewById(R.id.email7);
        email8 = (CheckBox) findViewById(R.id.email8);
        
        balNUsgTextmess = (CheckBox) findViewById(R.id.balNUsgTextmess);
        balNUsgEmail = (CheckBox) findViewById(R.id.balNUsgEmail);
        balNUsgSmartphone = (CheckBox) findViewById(R.id.balNUsgSmartphone);
        
        mtrRdTextmess = (CheckBox) findViewById(R.id.mreadTextmess);
        mtrRdEmail = (CheckBox) findViewById(R.id.mreadEmail);
        mtrRdSmartphone = (CheckBox) findViewById(R.id.mreadSmartphone);
        
        highUsgTxtmess = (CheckBox) findViewById(R.id.highUsgTextmess);
        hihgUsgEmail = (CheckBox) findViewById(R.id.highUsgEmail);
        highUsgSmrtPhn = (CheckBox) findViewById(R.id.highUsgSmartphone);
        
        PADTextmess = (CheckBox) findViewById(R.id.PADTextmess);
        PADEmail = (CheckBox) findViewById(R.id.PADEmail);
        PADSmrtPhn = (CheckBox) findViewById(R.id.PADSmartphone);
        
        highEnrgyUsgTxtmes = (CheckBox) findViewById(R.id.highEngryUsgTextmess);
        highEnrgyUsgEmail = (CheckBox) findViewById(R.id.highEngryUsgEmail);
        highEnrgySmrtPhn = (CheckBox) findViewById(R.id.highEngryUsgSmartphone);
        highEnrgyUsgkWh = (TextView) findViewById(R.id.highEngryUsgkWh);
        highEngryUsgTxt = (TextView) findViewById(R.id.highEngryUsgTxt);
        highUsgVal = (EditText) findViewById(R.id.highUsgVal);
        highEnrgyUsgVal = (EditText) findViewById(R.id.highEngryUsgVal);
        
        /* Arrangement Installment Due */
        arngmntInstlTextmess = (CheckBox) findViewById(R.id.ArrngmntInstlmntTextmess);
        arngmntInstlEmail = (CheckBox) findViewById(R.id.ArrngmntInstlmntEmail);
        arngmntInstlSmrtPhn = (CheckBox) findViewById(R.id.ArrngmntInstlmntSmartphone);
        arngmntInstlDays = (Spinner) findViewById(R.id.ArrngmntInstlmntDays);
        
        // These lookups repeat the layout test, so the voice boxes, the home and mobile voice
        // check boxes and the home number fields exist only when the newalerts layout was chosen.
        if ((Data.Account.AppSettings[0][15] != null) && (Data.Account.AppSettings[0][15].contains("1")) && Data.Account.THIRDPARM_128 == 0){
            dueDtvoicealrt = (CheckBox) findViewById(R.id.dueDtvoicealrt);
            pastDueChkbx = (CheckBox) findViewById(R.id.dueDtpastvoicealrt);
            prfChngvoicealrt = (CheckBox) findViewById(R.id.prfChngvoicealrt);
            
            chkRtndvoicealrt = (CheckBox) findViewById(R.id.chkRtndvoicealrt);
            pmntCnfmvoicealrt = (CheckBox) findViewById(R.id.pmntCnfmvoicealrt);
            
            srvCntdvoicealrt = (CheckBox) findViewById(R.id.srvCntdvoicealrt);
            srvDisCntdvoicealrt = (CheckBox) findViewById(R.id.srvDisCntdvoicealrt);
            srvReCntdvoicealrt = (CheckBox) findViewById(R.id.srvReCntdvoicealrt);
            lowBalTrvoicealrt = (CheckBox) findViewById(R.id.lowBalTrvoicealrt);
            balNUsgvoicealrt = (CheckBox) findViewById(R.id.balNUsgvoicealrt);
            mtrRdvoicealrt = (CheckBox) findViewById(R.id.mreadvoicealrt);
            mtrRdvoicealrt = (CheckBox) findViewById(R.id.mreadvoicealrt);
            highUsgVoiceAlrt = (CheckBox) findViewById(R.id.highUsgvoicealrt);
            PADVoicAlrt = (CheckBox) findViewById(R.id.PADvoicealrt);
            highEnrgyVoicAlrt = (CheckBox) findViewById(R.id.highEngryUsgvoicealrt);
            
            arngmntInstlmntVoicAlrt = (CheckBox) findViewById(R.id.ArrngmntInstlmntvoicealrt);
            
            homeChkBx = (CheckBox) findViewById(R.id.homeCheck);
            mobChkBx = (CheckBox) findViewById(R.id.mobileCheck);
            
            homeNoVal1 = (EditText) findViewById(R.id.homeNoVal1);
            homeNoVal2 = (EditText) findViewById(R.id.homeNoVal2);
            homeNoVal3 = (EditText) findViewById(R.id.homeNoVal3);
            
            // Each phoneNumberTextWatcher is given the field it watches and the next field; any
            // exception while attaching it is swallowed, so the screen still opens.
            try{
                homeNoVal1.addTextChangedListener(new UtilMethods.phoneNumberTextWatcher(homeNoVal1, homeNoVal2));
                homeNoVal2.addTextChangedListener(new UtilMethods.phoneNumberTextWatcher(homeNoVal2, homeNoVal3));
            }
            catch(Exception e){
                
            }
        }
        
        // Landscape shows the scroll background and the fixed navigation, while portrait hides the
        // background and relies on the options toggle.
        if (width > height){
            potrait = false;
            backbackground.setVisibility(0);
            changeOrientationLayoutLandscape();
        }else{
            potrait = true;
            changeOrientationLayoutPortrait();
            backbackground.setVisibility(8);
        }
        
        try {
            // Replaces the current thread's handler so that an uncaught throwable there is logged
            // with the tag "Alerts..." and its stack trace; a SecurityException from setting the
            // handler is only turned into a string.
            Thread.currentThread().setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread arg0, Throwable e) {
                    Log.e("Alerts...","Errror",e);	
                }
            });
        } catch (SecurityException e1) {
            Log.getStackTraceString(e1);
        }
        
        TextView labelname = (TextView)findViewById(R.id.accountname);
        labelname.setText("Alerts & Reminders");
        // The 222 dp left margin is converted to pixels with the display density; at density 1.5
        // the title is moved 333 pixels from the left.
        if(Data.Account.archosRes)
        {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)labelname.getLayoutParams();
            float scale = getResources().getDisplayMetrics().density;
            int pixels = (int) (222 * scale);
            params.leftMargin = pixels;
            labelname.setLayoutParams(params);
        }
        TextView acct = (TextView)findViewById(R.id.accountno);
        // The account label shows mbrsep, not accno.
        acct.setText(mbrsep);
        
        // Reads from the application's default SharedPreferences, the same object that is passed
        // to the superclass below.
        app_Preferences = PreferenceManager.getDefaultSharedPreferences(this);
        setLocations = app_Preferences.getString("prefLocations", null);
        
        // With a stored location string, callGetLocation keeps its current value; without one, it
        // is forced to true.
        if(setLocations != null){
            Data.Account.locationDetails = setLocations;
            if(Data.Account.callGetLocation){
                Data.Account.callGetLocation = true;
            }
            else{
                Data.Account.callGetLocation = false;
            }
        }else{
            Data.Account.callGetLocation = true;
        }

        imgView = (ImageView) findViewById(R.id.ImageView01);

        // Any exception from here on is printed, and the rest of the wiring is skipped, leaving
        // only the listeners attached before the failure.
        try{
            optionsbutton = (Button)findViewById(R.id.options);
            accbutton = (Button)findViewById(R.id.accbutton);
            billbutton = (Button)findViewById(R.id.billbutton);
            paybutton = (Button)findViewById(R.id.paybutton);
            payhisbutton = (Button)findViewById(R.id.payhisbutton);
            usagebutton = (Button)findViewById(R.id.usagebutton);
            outagebutton = (Button)findViewById(R.id.outagebutton);
            alertsbutton = (Button)findViewById(R.id.alertsbutton);
            meterRead = (RelativeLayout)findViewById(R.id.MeterReading);
            estimatBill = (RelativeLayout) findViewById(R.id.estimatBill);
            accountProfile = (RelativeLayout) findViewById(R.id.acctPrfl);
            eNotifications = (RelativeLayout)findViewById(R.id.eNotifications);
            autoPay		= (RelativeLayout)findViewById(R.id.autoPay);
            levelizedbilling	= (RelativeLayout)findViewById(R.id.levelizedBilling);
            // In landscape the options button is disabled because the navigation is always
            // visible. In portrait it is enabled, show starts true and the option text and image
            // are cleared.
            if(width > height ){
                alertsbutton.setBackgroundResource(R.drawable.button);
                optionsbutton.setEnabled(false);
            }
            else {
                optionsbutton.setEnabled(true);
                clearOptionTextImage();
                show = true;
            }
            // In portrait every navigation button and the meter reading tile start GONE (8); the
            // options toggle brings them back.
            if(width < height){
                alertsbutton.setBackgroundResource(R.drawable.button);
                accbutton.setVisibility(8);
                billbutton.setVisibility(8);
                paybutton.setVisibility(8);
                payhisbutton.setVisibility(8);
                usagebutton.setVisibility(8);
                outagebutton.setVisibility(8);
                alertsbutton.setVisibility(8);
                meterRead.setVisibility(8);
            }
            else {
                alertsbutton.setBackgroundResource(R.drawable.button);
            }
            
            try{
                // Exceptions from checkOptions are swallowed so that a failure there does not stop
                // the listener wiring that follows.
                checkOptions();
            }
            catch(Exception e){
                
            }
            
            // show true means the menu is hidden: a press reveals the buttons and background, runs
            // checkOptions again and clears show. The next press calls optionsGone, hides the
            // background and sets show again.
            optionsbutton.setOnClickListener(new View.OnClickListener() {
                public void onClick(final View v) {
                    if (show){
                        accbutton.setVisibility(0);
                        billbutton.setVisibility(0);
                        paybutton.setVisibility(0);
                        payhisbutton.setVisibility(0);
                        usagebutton.setVisibility(0);
                        outagebutton.setVisibility(0);
                        alertsbutton.setVisibility(0);
                        meterRead.setVisibility(0);
                        backbackground.setVisibility(0);
                        visibleOptionTextImage();
                        checkOptions();
                        show = false;
                    }else {
                        optionsGone();
                        clearOptionTextImage();
                        backbackground.setVisibility(8);
                        show = true;
                    }
                }
            });
            
            // Reads ANDROID_ID through Settings.System and stores it as "hrdwrId" in the map
            // before the map is handed to NavigationListener.
            String deviceId = Settings.System.getString(
                    getContentResolver(), Settings.System.ANDROID_ID);
            intntValues.put("hrdwrId", deviceId);
            
            // The superclass copies are set before the listener is created, so the map and
            // preferences are available to shared code from then on.
            super.intntValues = intntValues;
            
            super.app_Preferences = app_Preferences;
            CountTimer.setLocations = setLocations;
            //To create Listener set
            NavigationListener NavBarListener = new NavigationListener(this, intntValues); 
            
            //Provide the listener
            billbutton.setOnClickListener(NavBarListener);
            // One NavigationListener instance receives the clicks of every navigation button and
            // tile, and later of home and sign-out.
            paybutton.setOnClickListener(NavBarListener);
            
            payhisbutton.setOnClickListener(NavBarListener);
            usagebutton.setOnClickListener(NavBarListener);
            outagebutton.setOnClickListener(NavBarListener);
            accbutton.setOnClickListener(NavBarListener);
            meterRead.setOnClickListener(NavBarListener);
            estimatBill.setOnClickListener(NavBarListener);
            accountProfile.setOnClickListener(NavBarListener);
            eNotifications.setOnClickListener(NavBarListener);
            autoPay.setOnClickListener(NavBarListener);
            levelizedbilling.setOnClickListener(NavBarListener);
            
            /* Hiding Past Due Date section */
            pastDueDtBgrnd = (Button) findViewById(R.id.backbutton2);
            // Every alert section starts GONE here (8 is View.GONE); this method only hides
            // sections and never shows them again.
            pastDueDtTitlBgrnd = (Button) findViewById(R.id.label22);
            pastDueTitle = (TextView)findViewById(R.id.duedate1);
            pastDueText = (TextView) findViewById(R.id.remindeme11);
            pastDueDtBgrnd.setVisibility(8);
            pastDueDtTitlBgrnd.setVisibility(8);
            pastDueTitle.setVisibility(8);
            pastDueText.setVisibility(8);
            textmess1.setVisibility(8);
            email1.setVisibility(8);
            smartphone1.setVisibility(8);
            
            // With the voice setting on, the voice box of a hidden section is hidden too. submit
            // counts a voice box only when it is not GONE, so hidden sections never affect
            // voiceCheck.
            if ((Data.Account.AppSettings[0][15] != null) && (!Data.Account.AppSettings[0][15].trim().equals("0")) 
                    && Data.Account.THIRDPARM_128 == 0){
                pastDueChkbx.setVisibility(8);
            }
            
            /* Hiding Due Date & Remind Me section */
            dueDtBgrnd = (Button) findViewById(R.id.backbutton1);
            // Hides the Due Date & Remind Me section, including its day spinner dueDat and its
            // three delivery boxes textmess, email and smartphone.
            dueDtTitlBgrnd = (Button) findViewById(R.id.label2);
            dueDtTitle = (TextView)findViewById(R.id.duedate);
            dueDtText = (TextView) findViewById(R.id.remindeme2);
            dueDtText2 = (TextView) findViewById(R.id.remindeme);
            dueDat = (Spinner) findViewById(R.id.remindeme1);
            dueDtBgrnd.setVisibility(8);
            dueDtTitlBgrnd.setVisibility(8);
            dueDtTitle.setVisibility(8);
            dueDtText.setVisibility(8);
            dueDtText2.setVisibility(8);
            dueDat.setVisibility(8);
            textmess.setVisibility(8);
            email.setVisibility(8);
            smartphone.setVisibility(8);
            
            if ((Data.Account.AppSettings[0][15] != null) && (!Data.Account.AppSettings[0][15].trim().equals("0")) 
                    && Data.Account.THIRDPARM_128 == 0){
                dueDtvoicealrt.setVisibility(8);
            }
            
            // Hides the account profile change section and its delivery boxes numbered 2.
            actPrflChngBgrnd = (Button) findViewById(R.id.backbutton3);
            actPrflChngTitlBgrnd = (Button) findViewById(R.id.label23);
            actPrflChgTitle = (TextView)findViewById(R.id.duedate2);
            actPrflChgText = (TextView) findViewById(R.id.remindeme22);
            actPrflChngBgrnd.setVisibility(8);
            actPrflChngTitlBgrnd.setVisibility(8);
            actPrflChgTitle.setVisibility(8);
            actPrflChgText.setVisibility(8);
            textmess2.setVisibility(8);
            email2.setVisibility(8);
            smartphone2.setVisibility(8);
            
            if ((Data.Account.AppSettings[0][15] != null) && (!Data.Account.AppSettings[0][15].trim().equals("0"))
                    && Data.Account.THIRDPARM_128 == 0){
                prfChngvoicealrt.setVisibility(8);
            }
            
            // Hides the returned check section and its delivery boxes numbered 3.
            rtnChkBgrnd = (Button) findViewById(R.id.backbutton4);
            rtnChkTitlBgrnd = (Button) findViewById(R.id.label24);
            rtnChkTitle = (TextView)findViewById(R.id.duedate3);
            rtnChkText = (TextView) findViewById(R.id.remindeme3);
            rtnChkBgrnd.setVisibility(8);
            rtnChkTitlBgrnd.setVisibility(8);
            rtnChkTitle.setVisibility(8);
            rtnChkText.setVisibility(8);
            textmess3.setVisibility(8);
            email3.setVisibility(8);
            smartphone3.setVisibility(8);
            
            if ((Data.Account.AppSettings[0][15] != null) && (!Data.Account.AppSettings[0][15].trim().equals("0")) 
                    && Data.Account.THIRDPARM_128 == 0){
                chkRtndvoicealrt.setVisibility(8);
            }       
            
            // Hides the payment confirmation section and its delivery boxes numbered 4.
            pmtCnfmBgrnd = (Button) findViewById(R.id.backbutton5);
            pmtCnfmTitlBgrnd = (Button) findViewById(R.id.label25);
            pmtCnfrmTitle = (TextView)findViewById(R.id.duedate4);
            pmtCnfrmText = (TextView) findViewById(R.id.remindeme4);
            pmtCnfmBgrnd.setVisibility(8);
            pmtCnfmTitlBgrnd.setVisibility(8);
            pmtCnfrmTitle.setVisibility(8);
            pmtCnfrmText.setVisibility(8);
            textmess4.setVisibility(8);
            email4.setVisibility(8);
            smartphone4.setVisibility(8);
            
            if ((Data.Account.AppSettings[0][15] != null) && (!Data.Account.AppSettings[0][15].trim().equals("0")) 
                    && Data.Account.THIRDPARM_128 == 0){
                pmntCnfmvoicealrt.setVisibility(8);
            }       
            
            // Hides the service connected section and its delivery boxes numbered 5; in submit
            // these count only when activePPM is set.
            srvCntdBgrnd = (Button) findViewById(R.id.backbutton6);
            srvCntdTitlBgrnd = (Button) findViewById(R.id.label26);
            srvCntdTitle = (TextView)findViewById(R.id.duedate5);
            srvCntdText = (TextView) findViewById(R.id.remindeme5);
            srvCntdBgrnd.setVisibility(8);
            srvCntdTitlBgrnd.setVisibility(8);
            srvCntdTitle.setVisibility(8);
            srvCntdText.setVisibility(8);
            textmess5.setVisibility(8);
            email5.setVisibility(8);
            smartphone5.setVisibility(8);
            
            if ((Data.Account.AppSettings[0][15] != null) && (!Data.Account.AppSettings[0][15].trim().equals("0")) 
                    && Data.Account.THIRDPARM_128 == 0){
                srvCntdvoicealrt.setVisibility(8);
            }
            
            // Hides the service disconnected section and its delivery boxes numbered 6.
            srvDiscBgrd = (Button) findViewById(R.id.backbutton7);
            srvDiscTitlBgrd = (Button) findViewById(R.id.label27);
            srvDiscTitle = (TextView)findViewById(R.id.duedate6);
            srvDiscText = (TextView) findViewById(R.id.remindeme6);
            srvDiscBgrd.setVisibility(8);
            srvDiscTitlBgrd.setVisibility(8);
            srvDiscTitle.setVisibility(8);
            srvDiscText.setVisibility(8);
            textmess6.setVisibility(8);
            email6.setVisibility(8);
            smartphone6.setVisibility(8);
            
            if ((Data.Account.AppSettings[0][15] != null) && (!Data.Account.AppSettings[0][15].trim().equals("0")) 
                    && Data.Account.THIRDPARM_128 == 0){
                srvDisCntdvoicealrt.setVisibility(8);
            }
            
            // Hides the service reconnected section and its delivery boxes numbered 7.
            srvRecnBgrd = (Button) findViewById(R.id.backbutton8);
            srvRecnTitlBrgd = (Button) findViewById(R.id.label28);
            srvRecnTitle = (TextView)findViewById(R.id.duedate7);
            srvRecnText = (TextView) findViewById(R.id.remindeme7);
            srvRecnBgrd.setVisibility(8);
            srvRecnTitlBrgd.setVisibility(8);
            srvRecnTitle.setVisibility(8);
            srvRecnText.setVisibility(8);
            textmess7.setVisibility(8);
            email7.setVisibility(8);
            smartphone7.setVisibility(8);
            
            if ((Data.Account.AppSettings[0][15] != null) && (!Data.Account.AppSettings[0][15].trim().equals("0")) 
                    && Data.Account.THIRDPARM_128 == 0){
                srvReCntdvoicealrt.setVisibility(8);
            }
            
            // Hides the low balance threshold section. threldInput is the same R.id.edittext view
            // that lowBalT wraps below.
            thrsoldBalBgrd = (Button) findViewById(R.id.backbutton9);
            thrsldTitlBgrd = (Button) findViewById(R.id.label29);
            thrsdBalTitle = (TextView)findViewById(R.id.duedate8);
            thrsldText = (TextView) findViewById(R.id.remindeme8);
            thrsldText2 = (TextView) findViewById(R.id.remindeme82);
            threldInput = (EditText) findViewById(R.id.edittext);
            thrsoldBalBgrd.setVisibility(8);
            thrsldTitlBgrd.setVisibility(8);
            thrsdBalTitle.setVisibility(8);
            thrsldText.setVisibility(8);
            thrsldText2.setVisibility(8);
            threldInput.setVisibility(8);
            textmess8.setVisibility(8);
            email8.setVisibility(8);
            smartphone8.setVisibility(8);
            
            if ((Data.Account.AppSettings[0][15] != null) && (!Data.Account.AppSettings[0][15].trim().equals("0")) 
                    && Data.Account.THIRDPARM_128 == 0){
                lowBalTrvoicealrt.setVisibility(8);
            }       
            
            // The six newer alert sections (balance & usage, meter reading, high usage, pending
            // auto disconnect, arrangement installment, high energy usage) also start GONE.
            balNUsgLayout = (RelativeLayout)findViewById(R.id.balnUsglayout);
            balNUsgLayout.setVisibility(8);
            
            mreadLayout = (RelativeLayout)findViewById(R.id.mreadlayout);
            mreadLayout.setVisibility(8);
            
            highUsageLayout = (RelativeLayout)findViewById(R.id.highUsgLayout);
            highUsageLayout.setVisibility(8);
            
            pendAutoDiscntLayout = (RelativeLayout)findViewById(R.id.pendAutoDiscntLayout);
            pendAutoDiscntLayout.setVisibility(8);
            
            arngmntInstlmnt = (RelativeLayout)findViewById(R.id.ArrngmntInstlmnt);
            arngmntInstlmnt.setVisibility(8);
            
            highEngryUsageLayout = (RelativeLayout)findViewById(R.id.highEngryUsageLayout);
            highEngryUsageLayout.setVisibility(8);
            
            // The "no alerts" message starts hidden as well.
            TextView t1 = (TextView)findViewById(R.id.noalertstext);
            t1.setVisibility(8);
            
            emailid = (EditText) findViewById(R.id.emailadd1);
            mobileno = (EditText) findViewById(R.id.mobileno1);
            mobileno1 = (EditText) findViewById(R.id.mobileno2);
            mobileno2 = (EditText) findViewById(R.id.mobileno3);
            
            try{
                // Chains the three mobile fields, each watcher receiving its field and the next
                // one; failures are swallowed as they are for the home fields.
                mobileno.addTextChangedListener(new UtilMethods.phoneNumberTextWatcher(mobileno, mobileno1));
                mobileno1.addTextChangedListener(new UtilMethods.phoneNumberTextWatcher(mobileno1, mobileno2));
            }
            catch(Exception e){
                
            }
            
            // The background task is started only when both getProviders and getAlerts are set,
            // and it is given 0 as its only argument.
            if(getProviders && getAlerts){
                new taskDoSomething().execute(Long.valueOf(0));
            }
            
            lowBalT = (EditText) findViewById(R.id.edittext);
            // With TYPE_NULL and no focus in touch mode, tapping the field never opens a keyboard;
            // the click listener opens the pop-up instead.
            lowBalT.setInputType(InputType.TYPE_NULL);
            lowBalT.setOnLongClickListener(new View.OnLongClickListener() {
                
                @Override
                public boolean onLongClick(View arg0) {
                    // Returning false leaves the long press unconsumed, so it is handled as if no
                    // listener were attached.
                    return false;
                }
            });
            lowBalT.setFocusableInTouchMode(false);
            lowBalT.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    
                    // Sets thresholdValue before the checks, whether or not a pop-up ends up
                    // opening.
                    thresholdValue = true;
                    // The pop-up opens only when at least one delivery box of the low balance
                    // section is ticked. The smartphone box counts only when smartphoneCheckbox is
                    // set, and the voice box only under the voice setting.
                    if(smartphoneCheckbox){
                        if( (Data.Account.AppSettings[0][15] != null) && (Data.Account.AppSettings[0][15].contains("1")) 
                                && Data.Account.THIRDPARM_128 == 0){
                            if(textmess8.isChecked() || email8.isChecked() || smartphone8.isChecked() || lowBalTrvoicealrt.isChecked()){
                                threoldTxtMsg();
                            }
                        }
                        else{
                            if(textmess8.isChecked() || email8.isChecked() || smartphone8.isChecked()){
                                threoldTxtMsg();
                            }
                        }
                    }
                    else{
                        if( (Data.Account.AppSettings[0][15] != null) 
                                && Data.Account.AppSettings[0][15].contains("1") && Data.Account.THIRDPARM_128 == 0){
                            if(textmess8.isChecked() || email8.isChecked() || lowBalTrvoicealrt.isChecked()){
                                threoldTxtMsg();
                            }
                        }
                        else{
                            if(textmess8.isChecked() || email8.isChecked()){
                                threoldTxtMsg();
                            }
                        }
                    }
                    
                }

                // Builds a new dialog from thresholdpopup on every call, seeded with the current
                // field text. Exceptions while building it are swallowed, so no pop-up appears.
                private void threoldTxtMsg() {
                    try {
                        myDialog = new Dialog(MyAlert_xlarge.this);
                        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        myDialog.setContentView(R.layout.thresholdpopup);
                        myDialog.setCancelable(true);
                        final Button done = (Button) myDialog
                                .findViewById(R.id.Btn1);
                        final Button cancel = (Button) myDialog
                                .findViewById(R.id.Btn2);
                        final EditText thresholdbal = (EditText)myDialog.findViewById(R.id.thresholdedit);
                        thresholdbal.setText(lowBalT.getText());
                        // The edit box is limited through DecimalDigitsInputFilter constructed
                        // with 2.
                        thresholdbal.setFilters(new InputFilter[] {new DecimalDigitsInputFilter(2) });
                        cancel.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                MyAlert_xlarge.this.myDialog.dismiss();
                                lowBalT.setFocusableInTouchMode(false);
                                
                            }
                        });
                        done.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                try {
                                    
                                    // The empty case gets its own message; any parse exception is
                                    // caught by the empty catch below, so the pop-up simply stays
                                    // open.
                                    String thresholdString = thresholdbal.getText().toString();
                                    AlertDialog.Builder alertbox = new AlertDialog.Builder(MyAlert_xlarge.this);
                                    alertbox.setCancelable(false);
                                    if (thresholdString.length() > 0) {
                                        // Commas are removed before parsing, so "1,250.00" becomes
                                        // 1250.0.
                                        double thresholddouble = Double.parseDouble(thresholdString.replace(",", ""));
                                        
                                        // A value typed without a decimal point is taken in cents
                                        if(!thresholdString.contains( ".")){
                                            // Text with no decimal point is read in cents: "1234"
                                            // becomes 12.34 and "-50" becomes -0.5.
                                            thresholddouble = thresholddouble / 100;
                                            
                                        }
                                        // The bounds are inclusive. "100000000000" (no point)
                                        // becomes 1000000000.0, which is rejected, and the text is
                                        // selected so the next keystroke replaces it.
                                        if (thresholddouble < -999999999.99 || thresholddouble > 999999999.99) {
                                            thresholdbal.selectAll();
                                            alertbox.setMessage("Low Balance Threshold Reached value must be between -999999999.99 and 999999999.99.");
                                            alertbox.setNeutralButton("OK",new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(final DialogInterface arg0,final int arg1) {
                                                }
                                            });
                                            alertbox.show();
                                            
                                        }
                                        else{
                                            Double thresholdInDouble = thresholddouble;
                                            // Only an accepted value is formatted, written to
                                            // lowBalT and closes the pop-up; submit checks the
                                            // same range again.
                                            lowBalT.setText(formatter.format(thresholdInDouble));
                                            MyAlert_xlarge.this.myDialog.dismiss();
                                            lowBalT.setFocusableInTouchMode(false);
                                        }
                                    }
                                    else {
                                        alertbox.setMessage("Low Balance Threshold Reached: The required field is empty.");
                                        alertbox.setNeutralButton("OK",new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(final DialogInterface arg0,final int arg1) {
                                                
                                            }
                                        });
                                        alertbox.show();
                                    }
                                } catch (Exception e) {}
                            }
                        });
                        
                        // Shown with setCancelable(true), so back or an outside tap dismisses it
                        // without changing lowBalT.
                        myDialog.show();
                        
                    } catch (Exception e3) {
                        
                    }
                }
            });
            
            // The home and sign-out buttons are wired to NavBarListener at the end of this block,
            // after submit.
            submit = (Button) findViewById(R.id.submit);
            Button home = (Button)findViewById(R.id.home);
            Button signout = (Button)findViewById(R.id.signout);
            
            // Reuses the thresholdpopup layout with its heading changed to "High Usage"; the same
            // Btn1 and Btn2 act as done and cancel.
            highUsgPopup = new Dialog(this);
            highUsgPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
            highUsgPopup.setContentView(R.layout.thresholdpopup);
            highUsgPopup.setCancelable(true);
            final Button highUsgdone = (Button) highUsgPopup
                    .findViewById(R.id.Btn1);
            final Button highUsgCancel = (Button) highUsgPopup
                    .findViewById(R.id.Btn2);
            highUsgPopVal = (EditText)highUsgPopup.findViewById(R.id.thresholdedit);
            final Button highUsgHdng = (Button) highUsgPopup
                    .findViewById(R.id.tresholdHeading);
            highUsgHdng.setText("High Usage");
            
            final AlertBoxes alerts=new AlertBoxes();
            
            // Cancel only dismisses; highUsgVal keeps its old value.
            highUsgCancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    highUsgPopup.dismiss();
                }
            });
            highUsgdone.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Non-empty text with no decimal point is rescaled as cents and written back
                    // into the pop-up before validation: "250" becomes 2.50 and "1,000" becomes
                    // 10.00.
                    if ((highUsgPopVal.getText().toString() != null) && 
                            !(highUsgPopVal.getText().toString().trim().equals("")) && !highUsgPopVal.getText().toString().contains( ".") ){
                        
                        highUsgPopVal.setText( formatter.format(Double.parseDouble(highUsgPopVal.getText().toString().replace(",", ""))/ 100));
                        
                    }
                    
                    // Accepts values from 0 to 999.99 inclusive after removing commas. On success
                    // the formatted number goes to highUsgVal and the pop-up closes; otherwise a
                    // message is shown and focus stays in the pop-up.
                    if ((highUsgPopVal.getText().toString() != null) && 
                            !(highUsgPopVal.getText().toString().trim().equals(""))){
                        if ((Double.parseDouble(highUsgPopVal.getText().toString().replace(",", ""))) < 0.00){ 
                            
                            alerts.alertUtil(MyAlert_xlarge.this, "High Usage: The value cannot be less than zero.");
                            highUsgPopVal.requestFocus();
                        }
                        else if ((Double.parseDouble(highUsgPopVal.getText().toString().replace(",", ""))) > 999.99){ 
                            alerts.alertUtil(MyAlert_xlarge.this, "High Usage: The value must be less than 999.99.");
                            highUsgPopVal.requestFocus();
                        }
                        else{
                            
                            highUsgVal.setText(formatter.format(Double.parseDouble(highUsgPopVal.getText().toString().replace(",", ""))));
                            highUsgPopup.dismiss();
                            
                        }
                    }else{
                        alerts.alertUtil(MyAlert_xlarge.this, "High Usage: The required field is empty.");
                        highUsgPopVal.requestFocus();
                        
                    }
                    
                }
            });
            
            // Neither usage field takes focus on touch; their touch listeners open the pop-ups
            // instead.
            highUsgVal.setFocusableInTouchMode(false);
            highEnrgyUsgVal.setFocusableInTouchMode(false);
            
            // A second thresholdpopup instance with the heading "High Energy Usage"; its kWh label
            // and amount label are changed when param621 is 1.
            highEnrgUsgPopup = new Dialog(this);
            highEnrgUsgPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
            highEnrgUsgPopup.setContentView(R.layout.thresholdpopup);
            highEnrgUsgPopup.setCancelable(true);
            final Button highEnrgUsgdone = (Button) highEnrgUsgPopup
                    .findViewById(R.id.Btn1);
            final Button highEnrgUsgCancel = (Button) highEnrgUsgPopup
                    .findViewById(R.id.Btn2);
            final TextView thresholdkWh = (TextView)highEnrgUsgPopup.findViewById(R.id.thresholdkWh);
            final TextView thresholdamount = (TextView)highEnrgUsgPopup.findViewById(R.id.thresholdamount);
            highEnrgUsgPopVal = (EditText)highEnrgUsgPopup.findViewById(R.id.thresholdedit);
            final Button highEnrgUsgHdng = (Button) highEnrgUsgPopup
                    .findViewById(R.id.tresholdHeading);
            highEnrgUsgHdng.setText("High Energy Usage");
            
            highEnrgUsgCancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    highEnrgUsgPopup.dismiss();
                }
            });
            highEnrgUsgdone.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if ((highEnrgUsgPopVal.getText().toString() != null) && 
                            !(highEnrgUsgPopVal.getText().toString().trim().equals("")) && !highEnrgUsgPopVal.getText().toString().contains( ".") ){
                        // The cents rescaling applies only when param621 is 0; with 1 the text is
                        // taken as a whole number.
                        if(param621 == 0){
                            highEnrgUsgPopVal.setText( formatter.format(Double.parseDouble(highEnrgUsgPopVal.getText().toString().replace(",", ""))/ 100));
                        }
                        
                    }
                    
                    if ((highEnrgUsgPopVal.getText().toString() != null) && 
                            !(highEnrgUsgPopVal.getText().toString().trim().equals(""))){
                        // param621 0 accepts 0 to 999.99, as high usage does. param621 1 accepts
                        // whole numbers from 1 to 99999, and "0" is rejected as less than 1.
                        if (param621 == 0 && (Double.parseDouble(highEnrgUsgPopVal.getText().toString().replace(",", "")) < 0.00)){ 
                            
                            alerts.alertUtil(MyAlert_xlarge.this, "High Energy Usage: The value cannot be less than zero.");
                            highEnrgUsgPopVal.requestFocus();
                        }
                        else if ( param621 == 1 && (Double.parseDouble(highEnrgUsgPopVal.getText().toString().replace(",", "")) < 1.00) ){ 
                            
                            alerts.alertUtil(MyAlert_xlarge.this, "High Energy Usage: The value cannot be less than 1.");
                            highEnrgUsgPopVal.requestFocus();
                        }
                        else if ((param621 == 0 && Double.parseDouble(highEnrgUsgPopVal.getText().toString().replace(",", "")) > 999.99)){ 
                            alerts.alertUtil(MyAlert_xlarge.this, "High Energy Usage: The value must be less than 999.99.");
                            highEnrgUsgPopVal.requestFocus();
                        }
                        else if((param621 == 1 && (Long.parseLong(highEnrgUsgPopVal.getText().toString())> 99999))){
                            alerts.alertUtil(MyAlert_xlarge.this, "High Energy Usage: The value must be less than 99999.");
                            highEnrgUsgPopVal.requestFocus();
                        }
                        else{
                            // A kWh value is copied exactly as typed, while a money value is
                            // written through the shared formatter.
                            if(param621 == 1){
                                highEnrgyUsgVal.setText(highEnrgUsgPopVal.getText().toString());
                            }
                            else{
                                highEnrgyUsgVal.setText(formatter.format(Double.parseDouble(highEnrgUsgPopVal.getText().toString().replace(",", "")))); 
                            }
                            
                            highEnrgUsgPopup.dismiss();
                            
                        }
                    }else{
                        alerts.alertUtil(MyAlert_xlarge.this, "High Energy Usage: The required field is empty.");
                        highEnrgUsgPopVal.requestFocus();
                        
                    }
                    
                }
            });
            
            // Every touch event, not just a tap, refills the pop-up from highUsgVal and may open
            // it. Returning true consumes the event, so the field never reacts itself.
            highUsgVal.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    
                    highUsgPopVal.setText(highUsgVal.getText().toString());
                    if ((Data.Account.AppSettings[0][15] != null) && (Data.Account.AppSettings[0][15].contains("1"))
                            && Data.Account.THIRDPARM_128 == 0){
                        // With the voice setting, the voice box also counts as a reason to open
                        // the pop-up; the smartphone box counts only when smartphoneCheckbox is
                        // set.
                        if ( highUsgTxtmess.isChecked() || hihgUsgEmail .isChecked() || (smartphoneCheckbox && highUsgSmrtPhn.isChecked()) || highUsgVoiceAlrt.isChecked()){
                            highUsgPopup.show();
                        }
                    }
                    else{
                        // Without the voice setting, a null AppSettings[0][15] never opens the
                        // pop-up, since the null test is part of this condition.
                        if ( (Data.Account.AppSettings[0][15] != null) && (!Data.Account.AppSettings[0][15].contains("1") || Data.Account.THIRDPARM_128 == 1)  && ( (highUsgTxtmess.isChecked()) || (hihgUsgEmail.isChecked()) || (smartphoneCheckbox && highUsgSmrtPhn.isChecked()))){
                            highUsgPopup.show();
                        }
                    }
                    return true;
                }
            });
            
            highEnrgyUsgVal.setOnTouchListener(new View.OnTouchListener() {
                
                public boolean onTouch(View v, MotionEvent event) {
                    // Usage is entered as a whole number of kWh
                    if (param621 == 1){
                        thresholdkWh.setVisibility(View.VISIBLE);
                        thresholdamount.setText("Enter usage: ");
                        highEnrgUsgPopVal.setInputType(InputType.TYPE_CLASS_NUMBER);
                    }
                    highEnrgUsgPopVal.setText(highEnrgyUsgVal.getText().toString());
                    if ((Data.Account.AppSettings[0][15] != null) && (Data.Account.AppSettings[0][15].contains("1"))
                            && Data.Account.THIRDPARM_128 == 0){
                        // Because && binds tighter than ||, the smartphone box counts only
                        // together with smartphoneCheckbox, while the text, e-mail and voice boxes
                        // count on their own.
                        if (highEnrgyUsgTxtmes.isChecked() || highEnrgyUsgEmail.isChecked() || smartphoneCheckbox && highEnrgySmrtPhn.isChecked() || highEnrgyVoicAlrt.isChecked() ){
                            highEnrgUsgPopup.show();
                        }
                    }
                    else{
                        if( (Data.Account.AppSettings[0][15] != null) && (!Data.Account.AppSettings[0][15].contains("1") || Data.Account.THIRDPARM_128 == 1) 
                                && (highEnrgyUsgTxtmes.isChecked() || (highEnrgyUsgEmail.isChecked() || (smartphoneCheckbox && highEnrgySmrtPhn.isChecked())))){
                            highEnrgUsgPopup.show();
                        }
                    }
                    return true;
                }
            });
            
            findViewById(R.id.image);
            
            // The voice-phone watchers are attached only when the setting is not "0" and
            // THIRDPARM_128 is 0. They run alongside the phoneNumberTextWatcher instances already
            // on these fields.
            if ((Data.Account.AppSettings[0][15] != null) && (!Data.Account.AppSettings[0][15].trim().equals("0")) 
                    && Data.Account.THIRDPARM_128 == 0){
                // One UtilMethods instance is shared by all six watchers below.
                UtilMethods utilMethods = new UtilMethods();
                mobileno.addTextChangedListener(new TextWatcher() {
                    
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        try{	
                            String gotval = mobileno1.getText().toString();
                            String gotval1 = mobileno2.getText().toString();
                            String gotval3 = homeNoVal1.getText().toString();
                            String gotval4 = homeNoVal2.getText().toString();
                            String gotval5 = homeNoVal3.getText().toString();
                            
                            CharSequence ch1 = s;
                            String tempStr = ch1.toString();
                            
                            // The new text s replaces this field's part, and the three parts are
                            // checked together. An invalid number unticks and disables the mobile
                            // voice box; a valid one only enables it and leaves the tick to the
                            // user.
                            if(!utilMethods.validateMobileNo(tempStr,gotval, gotval1)){
                                mobChkBx.setChecked(false);
                                mobChkBx.setEnabled(false);
                            }
                            else{
                                mobChkBx.setEnabled(true);
                            }
                        }
                        catch(Exception e){
                            // An exception here, for example from a home field that was never
                            // looked up, disables both voice phone boxes.
                            mobChkBx.setEnabled(false);
                            homeChkBx.setEnabled(false);
                        }
                        
                    }
                    
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count,
                            int after) {
                        
                    }
                    
                    @Override
                    public void afterTextChanged(Editable s) {
                        
                    }
                });
                
                mobileno1.addTextChangedListener(new TextWatcher() {
                    
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Same rule as the first mobile field, with s standing for the middle
                        // part.
                        try{
                            String gotval = mobileno.getText().toString();
                            String gotval1 = mobileno2.getText().toString();
                            String gotval3 = homeNoVal1.getText().toString();
                            String gotval4 = homeNoVal2.getText().toString();
                            String gotval5 = homeNoVal3.getText().toString();
                            
                            CharSequence ch1 = s;
                            String tempStr1 = ch1.toString();
                            if(!utilMethods.validateMobileNo(gotval,tempStr1, gotval1)){
                                mobChkBx.setChecked(false);
                                mobChkBx.setEnabled(false);
                            }
                            else{
                                mobChkBx.setEnabled(true);
                            }
                        }
                        catch(Exception e){
                            mobChkBx.setEnabled(false);
                            homeChkBx.setEnabled(false);
                        }
                        
                    }
                    
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count,
                            int after) {
                        
                    }
                    
                    @Override
                    public void afterTextChanged(Editable s) {
                        
                    }
                });
                mobileno2.addTextChangedListener(new TextWatcher() {
                    
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Same rule again, with s standing for the last part of the mobile number.
                        try{
                            String gotval = mobileno.getText().toString();
                            String gotval1 = mobileno1.getText().toString();
                            String gotval3 = homeNoVal1.getText().toString();
                            String gotval4 = homeNoVal2.getText().toString();
                            String gotval5 = homeNoVal3.getText().toString();
                            
                            CharSequence ch1 = s;
                            
                            String tempStr2 = ch1.toString();
                            
                            if(!utilMethods.validateMobileNo(gotval, gotval1,tempStr2)){
                                mobChkBx.setChecked(false);
                                mobChkBx.setEnabled(false);
                            }
                            else{
                                mobChkBx.setEnabled(true);
                            }
                        }
                        catch(Exception e){
                            mobChkBx.setEnabled(false);
                            homeChkBx.setEnabled(false);
                        }
                        
                    }
                    
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count,
                            int after) {
                        
                    }
                    
                    @Override
                    public void afterTextChanged(Editable s) {
                        
                    }
                });
                
                homeNoVal1.addTextChangedListener(new TextWatcher() {
                    
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Home parts are checked with validateNo, and only the home voice box is
                        // enabled or unticked and disabled.
                        try{
                            String gotval6 = mobileno1.getText().toString();
                            String gotval7 = mobileno2.getText().toString();
                            String gotval8 = mobileno.getText().toString();
                            String gotval9 = homeNoVal2.getText().toString();
                            String gotval10 = homeNoVal3.getText().toString();
                            
                            CharSequence val1 = s;
                            String tempStr3 = val1.toString();
                            
                            if(!utilMethods.validateNo(tempStr3,gotval9,gotval10)){
                                homeChkBx.setChecked(false);
                                homeChkBx.setEnabled(false);
                            }
                            else{
                                homeChkBx.setEnabled(true);
                            }
                        }
                        catch(Exception e){
                            mobChkBx.setEnabled(false);
                            homeChkBx.setEnabled(false);
                        }
                    }
                    
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count,
                            int after) {
                        
                    }
                    
                    @Override
                    public void afterTextChanged(Editable s) {
                        
                    }
                });
                
                homeNoVal2.addTextChangedListener(new TextWatcher() {
                    
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Same rule, with s standing for the middle home part.
                        try{
                            String gotval6 = mobileno1.getText().toString();
                            String gotval7 = mobileno2.getText().toString();
                            String gotval8 = mobileno1.getText().toString();
                            String gotval9 = homeNoVal1.getText().toString();
                            String gotval10 = homeNoVal3.getText().toString();
                            
                            CharSequence valu1 = s;
                            String tempStr4 = valu1.toString();
                            
                            if(!utilMethods.validateNo(gotval9,tempStr4,gotval10)){
                                homeChkBx.setChecked(false);
                                homeChkBx.setEnabled(false);
                            }
                            else{
                                homeChkBx.setEnabled(true);
                            }
                            
                        }
                        catch(Exception e){
                            mobChkBx.setEnabled(false);
                            homeChkBx.setEnabled(false);
                        }
                    }
                    
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count,
                            int after) {
                        
                    }
                    
                    @Override
                    public void afterTextChanged(Editable s) {
                        
                    }
                });
                
                homeNoVal3.addTextChangedListener(new TextWatcher() {
                    
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Same rule, with s standing for the last home part.
                        try{
                            String gotval6 = mobileno1.getText().toString();
                            String gotval7 = mobileno2.getText().toString();
                            String gotval8 = mobileno.getText().toString();
                            String gotval9 = homeNoVal1.getText().toString();
                            String gotval10 = homeNoVal2.getText().toString();
                            
                            CharSequence val4 = s;
                            String tempStr5 = val4.toString();
                            
                            if(!utilMethods.validateNo(gotval9,gotval10,tempStr5)){
                                homeChkBx.setChecked(false);
                                homeChkBx.setEnabled(false);
                            }
                            else{
                                homeChkBx.setEnabled(true);
                            }
                        }
                        catch(Exception e){
                            mobChkBx.setEnabled(false);
                            homeChkBx.setEnabled(false);
                        }
                        
                    }
                    
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count,
                            int after) {
                        
                    }
                    
                    @Override
                    public void afterTextChanged(Editable s) {
                        
                    }
                });
            }
            // One builder, not cancelable, is shared by submit, validateNo and alertShow; each
            // check sets its message just before alertShow, so every dialog shows the latest
            // message.
            AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
            alertbox.setCancelable(false);
            
            submit.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // All input is read at press time, so edits made since the last submit are
                    // always what gets validated.
                    emailId = emailid.getText().toString();
                    mobileNo = mobileno.getText().toString();
                    mobileNo1 =mobileno1.getText().toString();
                    mobileNo2 =mobileno2.getText().toString();
                    Tbal = lowBalT.getText().toString();
                    UtilMethods utlMthds = new UtilMethods();
                    double calTbal = 0;
                    // Commas are removed, so "1,234.50" gives 1234.5. Empty text is replaced with
                    // "0.00", which passes the range check below.
                    if(Tbal.length() > 0){
                        Double d = Double.parseDouble(Tbal.replace(",", ""));
                        calTbal = d;
                    }
                    else{ 
                        Tbal = "0.00";
                    }
                    // voiceCheck is true only when the voice setting holds and at least one
                    // visible voice box is ticked; the mobile and voice-phone checks below depend
                    // on it.
                    boolean voiceCheck = false;
                    // Without activePPM only the due date, past due, profile, returned check,
                    // payment, meter reading, auto disconnect, high energy and arrangement alerts
                    // are considered; activePPM adds the service, low balance, balance & usage and
                    // high usage alerts.
                    if( !activePPM ){
                        if(!(textmess.isChecked()) && !(textmess1.isChecked()) && !(textmess2.isChecked()) 
                                && !(textmess3.isChecked()) && !(textmess4.isChecked()) && !(mtrRdTextmess.isChecked())
                                && !(PADTextmess.isChecked()) && !(highEnrgyUsgTxtmes.isChecked()) && !(arngmntInstlTextmess.isChecked()) ){
                        }
                        if(!(email.isChecked()) && !(email1.isChecked()) && !(email2.isChecked()) && !(email3.isChecked())
                                && !(email4.isChecked()) && !(mtrRdEmail.isChecked()) && !(PADEmail.isChecked()) 
                                && !(highEnrgyUsgEmail.isChecked()) && !(arngmntInstlEmail.isChecked()) ){
                        }
                        if(!(smartphone.isChecked()) && !(smartphone1.isChecked()) && !(smartphone2.isChecked()) 
                                && !(smartphone3.isChecked()) && !(smartphone4.isChecked()) && !(mtrRdSmartphone.isChecked()) 
                                && !(PADSmrtPhn.isChecked()) && !(highEnrgySmrtPhn.isChecked()) && !(arngmntInstlSmrtPhn.isChecked())){
                        }
                        if ( (Data.Account.AppSettings[0][15] != null) && (!Data.Account.AppSettings[0][15].trim().equals("0"))
                                && Data.Account.THIRDPARM_128 == 0){
                            // A box counts only when it is not GONE, so the voice boxes hidden
                            // with their sections in onCreate are ignored even if they were
                            // ticked.
                            if( ((dueDtvoicealrt.getVisibility() != View.GONE) && (dueDtvoicealrt.isChecked())) || 
                                    ( (pastDueChkbx.getVisibility() != View.GONE) && (pastDueChkbx.isChecked())) ||
                                    ((prfChngvoicealrt.getVisibility() != View.GONE) && (prfChngvoicealrt.isChecked()))
                                    ||((chkRtndvoicealrt.getVisibility() != View.GONE) && (chkRtndvoicealrt.isChecked())) ||
                                    ((pmntCnfmvoicealrt.getVisibility() != View.GONE) && (pmntCnfmvoicealrt.isChecked()))  || 
                                    ((mtrRdvoicealrt.getVisibility() != View.GONE) && (mtrRdvoicealrt.isChecked()))  || 
                                    ((PADVoicAlrt.getVisibility() != View.GONE) && (PADVoicAlrt.isChecked())) ||
                                    ((highEnrgyVoicAlrt.getVisibility() != View.GONE) && (highEnrgyVoicAlrt.isChecked())) ||
                                    ((arngmntInstlmntVoicAlrt.getVisibility() != View.GONE) && (arngmntInstlmntVoicAlrt.isChecked())) ){
                                voiceCheck = true;
                            }
                        }
                    }
                    else{
                        if(!(textmess.isChecked()) && !(textmess1.isChecked()) && !(textmess2.isChecked()) 
                                && !(textmess3.isChecked()) && !(textmess4.isChecked()) && !(textmess5.isChecked()) 
                                && !(textmess6.isChecked()) && !(textmess7.isChecked()) && !(textmess8.isChecked()) 
                                && !(balNUsgTextmess.isChecked()) && !(mtrRdTextmess.isChecked()) 
                                && !(highUsgTxtmess.isChecked()) && !(PADTextmess.isChecked()) 
                                && !(highEnrgyUsgTxtmes.isChecked()) && !(arngmntInstlTextmess.isChecked()) ){
                        }
                        if(!(email.isChecked()) && !(email1.isChecked()) && !(email2.isChecked()) 
                                && !(email3.isChecked()) && !(email4.isChecked()) && !(email5.isChecked()) 
                                && !(email6.isChecked()) && !(email7.isChecked()) && !(email8.isChecked()) 
                                && !(balNUsgEmail.isChecked()) && !(mtrRdEmail.isChecked())
                                && !(hihgUsgEmail.isChecked()) && !(PADEmail.isChecked()) && !(highEnrgyUsgEmail.isChecked())
                                && !(arngmntInstlEmail.isChecked())){
                        }
                        if(!(smartphone.isChecked()) && !(smartphone1.isChecked()) && !(smartphone2.isChecked()) 
                                && !(smartphone3.isChecked()) && !(smartphone4.isChecked()) && !(smartphone5.isChecked())
                                && !(smartphone6.isChecked()) && !(smartphone7.isChecked()) && !(smartphone8.isChecked()) 
                                && !(balNUsgSmartphone.isChecked()) && !(mtrRdSmartphone.isChecked()) 
                                && !(highUsgSmrtPhn.isChecked()) && !(PADSmrtPhn.isChecked()) 
                                && !(highEnrgySmrtPhn.isChecked()) && !(arngmntInstlSmrtPhn.isChecked())){
                        }
                        if ((Data.Account.AppSettings[0][15] != null) && (!Data.Account.AppSettings[0][15].trim().equals("0")) 
                                && Data.Account.THIRDPARM_128 == 0){
                            if( ((dueDtvoicealrt.getVisibility() != View.GONE) && (dueDtvoicealrt.isChecked())) || 
                                    ( (pastDueChkbx.getVisibility() != View.GONE) && (pastDueChkbx.isChecked())) ||
                                    ((prfChngvoicealrt.getVisibility() != View.GONE) && (prfChngvoicealrt.isChecked()))
                                    ||((chkRtndvoicealrt.getVisibility() != View.GONE) && (chkRtndvoicealrt.isChecked())) ||
                                    ((pmntCnfmvoicealrt.getVisibility() != View.GONE) && (pmntCnfmvoicealrt.isChecked()))  || 
                                    ((srvCntdvoicealrt.getVisibility() != View.GONE) && (srvCntdvoicealrt.isChecked())) ||
                                    ((srvDisCntdvoicealrt.getVisibility() != View.GONE) && (srvDisCntdvoicealrt.isChecked())) || 
                                    ((srvReCntdvoicealrt.getVisibility() != View.GONE) && (srvReCntdvoicealrt.isChecked())) ||
                                    ((lowBalTrvoicealrt.getVisibility() != View.GONE) && (lowBalTrvoicealrt.isChecked())) || 
                                    ((balNUsgvoicealrt.getVisibility() != View.GONE) && (balNUsgvoicealrt.isChecked())) ||
                                    ((mtrRdvoicealrt.getVisibility() != View.GONE) && (mtrRdvoicealrt.isChecked()))  || 
                                    ((highUsgVoiceAlrt.getVisibility() != View.GONE) && (highUsgVoiceAlrt.isChecked())) ||
                                    ((PADVoicAlrt.getVisibility() != View.GONE) && (PADVoicAlrt.isChecked())) ||
                                    ((highEnrgyVoicAlrt.getVisibility() != View.GONE) && (highEnrgyVoicAlrt.isChecked())) ||
                                    ((arngmntInstlmntVoicAlrt.getVisibility() != View.GONE) && (arngmntInstlmntVoicAlrt.isChecked())) ){
                                voiceCheck = true;
                            }
                        }
                    }
                    
                    // Joins the three parts without separators: "555", "123", "4567" becomes
                    // "5551234567".
                    conMobileNo = mobileNo+mobileNo1+mobileNo2;
                    // spinnerPosition indexes providerName, where an entry containing "Select"
                    // means no provider chosen; spinnerPosition1 of 0 means no reminder day
                    // chosen.
                    Integer spinnerPosition = s.getSelectedItemPosition();
                    Integer spinnerPosition1 = s1.getSelectedItemPosition();
                    Pattern pattern = Pattern.compile("^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,10}$",Pattern.CASE_INSENSITIVE);
                    Matcher  matcher = pattern.matcher(emailId);
                    boolean bl = matcher.matches();
                    // The checks form one else-if chain, so only the first failing rule shows a
                    // message; submission happens only in the final else.
                    if (emailId.length() > 0 && !bl ) {
                        alertbox.setMessage("E-mail Address: Invalid e-mail address format.");
                        alertShow();
                        emailid.requestFocus();
                    }
                    else if( !activePPM && (textmess.isChecked() || textmess1.isChecked() || textmess2.isChecked() 
                            || textmess3.isChecked() || textmess4.isChecked() || mtrRdTextmess.isChecked() 
                            || PADTextmess.isChecked() || highEnrgyUsgTxtmes.isChecked() || arngmntInstlTextmess.isChecked()
                            || ((Data.Account.AppSettings[0][15] != null) && (!Data.Account.AppSettings[0][15].trim().equals("0"))
                                    && Data.Account.THIRDPARM_128 == 0 && mobChkBx.isChecked() && voiceCheck)
                            ) &&
                            (providerName[spinnerPosition.intValue()].contains("Select") || 
                            conMobileNo == null || conMobileNo.length() <= 0) && (conMobileNo == null || conMobileNo.trim().equals("")) ) {
                        // The right-hand condition requires the joined number to be blank, so this
                        // message appears only when a text or voice delivery is chosen and no
                        // mobile digits were entered at all.
                        alertbox.setMessage("Mobile Number: The required field is empty.");
                        alertShow();
                    }
                    else if( activePPM && (textmess.isChecked() || textmess1.isChecked() || textmess2.isChecked() 
                            || textmess3.isChecked() || textmess4.isChecked() || textmess5.isChecked() 
                            || textmess6.isChecked() || textmess7.isChecked() || textmess8.isChecked() 
                            || balNUsgTextmess.isChecked() || mtrRdTextmess.isChecked()|| highUsgTxtmess.isChecked()
                            || PADTextmess.isChecked() || highEnrgyUsgTxtmes.isChecked() || arngmntInstlTextmess.isChecked()
                            || ((Data.Account.AppSettings[0][15] != null) && (!Data.Account.AppSettings[0][15].trim().equals("0"))
                                    && Data.Account.THIRDPARM_128 == 0 && mobChkBx.isChecked() && voiceCheck)
                            ) &&
                            (providerName[spinnerPosition.intValue()].contains("Select") || 
                            conMobileNo == null || conMobileNo.length() <= 0) && (conMobileNo == null || conMobileNo.trim().equals("")) ) {
                        // Same rule for activePPM accounts, now also counting the service, low
                        // balance, balance & usage and high usage text boxes.
                        alertbox.setMessage("Mobile Number: The required field is empty.");
                        alertShow();
                    }
                    else if (conMobileNo != null && conMobileNo.length() > 0 && !(validateNo("mobile"))){
                        // validateNo has already shown its own message; this branch only moves
                        // focus back to the first mobile part.
                        mobileno.requestFocus();
                        // "0000000000" passes the length rules but fails the leading-zero rule,
                        // and then all three parts are cleared.
                        if(conMobileNo.equals("0000000000")){
                            mobileno.setText("");
                            mobileno1.setText("");
                            mobileno2.setText("");
                        }
                        // Under the voice setting an invalid mobile number also unticks and
                        // disables the mobile voice box, matching what the text watchers do.
                        if ( (Data.Account.AppSettings[0][15] != null) &&
                                (!Data.Account.AppSettings[0][15].trim().equals("0"))
                                && Data.Account.THIRDPARM_128 == 0){
                            mobChkBx.setChecked(false);
                            mobChkBx.setEnabled(false);}
                    }
                    else if(!(utlMthds.validateMobileNo(mobileNo, mobileNo1, mobileNo2)) 
                            && !(providerName[spinnerPosition.intValue()].contains("Select"))){
                        // Reached when a provider is chosen but UtilMethods.validateMobileNo
                        // rejects the number, and shows the same text as an empty field.
                        alertbox.setMessage("Mobile Number: The required field is empty.");
                        alertShow();
                        mobileno.requestFocus();
                    }
                    else if((utlMthds.validateMobileNo(mobileNo, mobileNo1, mobileNo2)) 
                            && (providerName[spinnerPosition.intValue()].contains("Select"))){
                        // A number that UtilMethods accepts still needs a provider, and the entry
                        // containing "Select" does not count as one.
                        alertbox.setMessage("Mobile Service Provider: Please select provider from the list.");
                        alertShow();
                        mobileno.requestFocus();
                    }
                    else if( (textmess.isChecked() || email.isChecked() || smartphone.isChecked() 
                            || ( (Data.Account.AppSettings[0][15] != null) && (!Data.Account.AppSettings[0][15].trim().equals("0"))
                                    && Data.Account.THIRDPARM_128 == 0 && dueDtvoicealrt.isChecked() ) )
                            && (spinnerPosition1 == 0 && (dueDateReminder)) ) {
                        // Fires only when dueDateReminder is set, a due date delivery box or its
                        // voice box is ticked, and s1 is still at position 0.
                        alertbox.setMessage("Due Date Reminder: Please select number of day(s) before due date.");
                        alertShow();
                    }
                    else if ( !activePPM && (textmess.isChecked() || textmess1.isChecked() || textmess2.isChecked() 
                            || textmess3.isChecked() || textmess4.isChecked() || mtrRdTextmess.isChecked() ||
                            PADTextmess.isChecked() || highEnrgyUsgTxtmes.isChecked() || arngmntInstlTextmess.isChecked()
                            || ((Data.Account.AppSettings[0][15] != null) && (!Data.Account.AppSettings[0][15].trim().equals("0"))
                                    && Data.Account.THIRDPARM_128 == 0 && mobChkBx.isChecked() && voiceCheck)
                            ) &&
                            (providerName[spinnerPosition.intValue()].contains("Select") || 
                            conMobileNo == null || conMobileNo.length() <= 0) && (conMobileNo == null || conMobileNo.trim().equals("")) ){
                        alertbox.setMessage("Mobile Number: Invalid mobile number.");
                        alertShow();
                    }
                    else if( !activePPM && (textmess.isChecked() || textmess1.isChecked() || textmess2.isChecked() 
                            || textmess3.isChecked() || textmess4.isChecked()|| mtrRdTextmess.isChecked() ||
                            highUsgTxtmess.isChecked() || PADTextmess.isChecked() || highEnrgyUsgTxtmes.isChecked() || arngmntInstlTextmess.isChecked()
                            || ((Data.Account.AppSettings[0][15] != null) && (!Data.Account.AppSettings[0][15].trim().equals("0"))
                                    && Data.Account.THIRDPARM_128 == 0 && mobChkBx.isChecked() && voiceCheck)
                            ) &&
                            (providerName[spinnerPosition.intValue()].contains("Select") || 
                            conMobileNo == null || conMobileNo.length() <= 0)){
                        
                        // Reached when the number is non-empty but the provider is unset, so
                        // validateNo runs first and shows its own message if it fails; the
                        // provider message appears only for a valid number.
                        if (!(validateNo("mobile"))){
                            mobileno.requestFocus();
                        }
                        else if(providerName[spinnerPosition.intValue()].contains("Select")){
                            alertbox.setMessage("Mobile Service Provider: Please select provider from the list.");
                            alertShow();
                        }
                    }
                    else if( activePPM && (textmess.isChecked() || textmess1.isChecked() || textmess2.isChecked() 
                            || textmess3.isChecked() || textmess4.isChecked() || textmess5.isChecked() ||
                            textmess6.isChecked() || textmess7.isChecked() || textmess8.isChecked() ||
                            balNUsgTextmess.isChecked() || mtrRdTextmess.isChecked() ||
                            highUsgTxtmess.isChecked() || PADTextmess.isChecked() || highEnrgyUsgTxtmes.isChecked() 
                            || arngmntInstlTextmess.isChecked()
                            || ((Data.Account.AppSettings[0][15] != null) && (!Data.Account.AppSettings[0][15].trim().equals("0"))
                                    && Data.Account.THIRDPARM_128 == 0 && mobChkBx.isChecked() && voiceCheck)
                            ) &&
                            (providerName[spinnerPosition.intValue()].contains("Select") || 
                            conMobileNo == null || conMobileNo.length() <= 0)){
                        
                        // The activePPM counterpart of the branch above, with the wider set of
                        // text boxes.
                        if (!(validateNo("mobile"))){
                            mobileno.requestFocus();
                        }
                        else if(providerName[spinnerPosition.intValue()].contains("Select")){
                            alertbox.setMessage("Mobile Service Provider: Please select provider from the list.");
                            alertShow();
                        }
                    }
                    
                    else if( (!activePPM && (email.isChecked() || email1.isChecked() || email2.isChecked() || email3.isChecked() || email4.isChecked() || mtrRdEmail.isChecked()
                            || PADEmail.isChecked() || highEnrgyUsgEmail.isChecked() || arngmntInstlEmail.isChecked())) && ((emailId.length() <= 0))) {
                        // E-mail delivery without activePPM requires an address; its format was
                        // already checked at the top of the chain.
                        alertbox.setMessage("E-mail Address: The required field is empty.");
                        alertShow();
                        emailid.requestFocus();
                    }
                    
                    else if( (activePPM && (email.isChecked() || email1.isChecked() || email2.isChecked() || email3.isChecked() || email4.isChecked() || email5.isChecked() || 
                            email6.isChecked() || email7.isChecked() || email8.isChecked() || balNUsgEmail.isChecked() || mtrRdEmail.isChecked() || 
                            hihgUsgEmail.isChecked() || PADEmail.isChecked() || highEnrgyUsgEmail.isChecked() || arngmntInstlEmail.isChecked())) && ((emailId.length() <= 0))) {
                        // The activePPM set adds the service, low balance, balance & usage and
                        // high usage e-mail boxes.
                        alertbox.setMessage("E-mail Address: The required field is empty.");
                        alertShow();
                        emailid.requestFocus();
                    }
                    else if ((Data.Account.AppSettings[0][15] != null) && (!Data.Account.AppSettings[0][15].trim().equals("0")) 
                            && Data.Account.THIRDPARM_128 == 0 && ((homeNoVal1.getText().toString()+homeNoVal2.getText().toString()+
                                    homeNoVal3.getText().toString())).length()>0&& !(validateNo("home"))){
                        
                        // As with the mobile number, an all-zero home number is cleared after
                        // validateNo has rejected it and shown its message.
                        if (((homeNoVal1.getText().toString()+homeNoVal2.getText().toString()+homeNoVal3.getText().toString()).equals("0000000000"))){
                            homeNoVal1.setText("");
                            homeNoVal2.setText("");
                            homeNoVal3.setText("");
                        }
                        
                        // Focus goes to the first home part, even when the part that failed is a
                        // later one.
                        homeNoVal1.requestFocus();
                        
                        if ( (Data.Account.AppSettings[0][15] != null) &&
                                (!Data.Account.AppSettings[0][15].trim().equals("0")) 
                                && Data.Account.THIRDPARM_128 == 0){
                            // A rejected home number also unticks and disables the home voice box.
                            homeChkBx.setChecked(false);
                            homeChkBx.setEnabled(false);}
                        
                    }
                    else if( ( (Data.Account.AppSettings[0][15] != null) && (!Data.Account.AppSettings[0][15].trim().equals("0"))
                            && Data.Account.THIRDPARM_128 == 0 && voiceCheck &&
                            (conMobileNo.length() <= 0)) &&
                            (((homeNoVal1.getText().toString()+homeNoVal2.getText().toString()+
                                    homeNoVal3.getText().toString())).length()<=0 )){
                        // Fires when voice is requested and both the joined mobile number and the
                        // joined home number are empty.
                        alertbox.setMessage("Use for Voice Alerts: At least one telephone from Home or Mobile must be checked to enable Voice Alert.");
                        alertShow();
                    }
                    else if( ( (Data.Account.AppSettings[0][15] != null) && (!Data.Account.AppSettings[0][15].trim().equals("0"))
                            && Data.Account.THIRDPARM_128 == 0 && voiceCheck ) &&
                            (!mobChkBx.isChecked() && !homeChkBx.isChecked()) ){
                        // Numbers were entered, but neither voice phone box is ticked, so no voice
                        // alert has a number to use.
                        alertbox.setMessage("Use for Voice Alerts: At least one telephone from Home or Mobile must be checked to enable Voice Alert.");
                        alertShow();
                    }
                    else if ((calTbal < -999999999.99 || calTbal > 999999999.99) ) {
                        // Repeats the pop-up's inclusive range on the parsed low balance text,
                        // since lowBalT could hold a value that never went through the pop-up.
                        alertbox.setMessage("Low Balance Threshold Reached value must be between -999999999.99 and 999999999.99.");
                        alertShow();
                    }
                    else if(arngmntAlrt && arngmntInstlDays.getSelectedItemPosition() <= 0 && 
                            ( arngmntInstlTextmess.isChecked() ||  arngmntInstlEmail.isChecked() || 
                                    arngmntInstlSmrtPhn.isChecked() || ((Data.Account.AppSettings[0][15] != null) && (!Data.Account.AppSettings[0][15].trim().equals("0"))
                                            && Data.Account.THIRDPARM_128 == 0 && arngmntInstlmntVoicAlrt.isChecked()) ) ){
                        // When arngmntAlrt is set, any ticked arrangement delivery box, voice
                        // included under the voice setting, requires a day count above position 0.
                        alertbox.setMessage("Arrangement Installment Due: Please select number of day(s) before due date.");
                        alertShow();
                    }
                    else if( (highEnrgyUsg && param621 == 1 ) && (Integer.parseInt(highEnrgyUsgVal.getText().toString())<= 0 )
                            && higeEnrgyUsgVoiceFlag && highEnrgySmrtPhn.isChecked() && highEnrgyUsgEmail.isChecked() && highEnrgyUsgTxtmes.isChecked()
                            && highEnrgyVoicAlrt.isChecked()){
                        // Checks a kWh value of 0 or less, but only when every listed high energy
                        // box and the voice flag are set; Integer.parseInt means an empty or
                        // comma-grouped value throws here.
                        alerts.alertUtil(MyAlert_xlarge.this, "High Energy Usage: The value cannot be less than 1.");
                    }
                    else if( (highEnrgyUsg && param621 == 1 ) && (Integer.parseInt(highEnrgyUsgVal.getText().toString())<= 0 )
                            && highEnrgySmrtPhn.isChecked() && highEnrgyUsgEmail.isChecked() && highEnrgyUsgTxtmes.isChecked()){
                        // Same check without the voice flag or voice box, again requiring all
                        // three delivery boxes.
                        alerts.alertUtil(MyAlert_xlarge.this, "High Energy Usage: The value cannot be less than 1.");
                    }
                    else{
                        // Every check passed, so taskAlert starts with 0 as its only argument; the
                        // values read above stay in the fields it can use.
                        new taskAlert().execute(Long.valueOf(0));
                    }
                    
                    // Runs after every branch, failing or not, so the keyboard stays closed when a
                    // message dialog appears.
                    MyAlert_xlarge.this.getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN );
                }
                
                // Joins the three home or mobile parts chosen by s, shows the "Home Number" or
                // "Mobile Number" message itself when a rule fails, and returns true only when
                // none does. Any s other than "home" is treated as mobile.
                private boolean validateNo(String s) {
                    String PhNO = "";
                    String val1 = "";
                    String val2 = "";
                    String val3 = "";
                    boolean ret = false;
                    // The home parts are read when s is "home"; otherwise the mobile parts are
                    // read.
                    if(s.equals("home")){
                        PhNO = homeNoVal1.getText().toString()+homeNoVal2.getText().toString()+homeNoVal3.getText().toString();
                        val1 = homeNoVal1.getText().toString();
                        val2 = homeNoVal2.getText().toString();
                        val3 = homeNoVal3.getText().toString();
                    }
                    else{
                        PhNO = mobileno.getText().toString()+mobileno1.getText().toString()+mobileno2.getText().toString();
                        val1 = mobileno.getText().toString();
                        val2 = mobileno1.getText().toString();
                        val3 = mobileno2.getText().toString();
                    }
                    
                    // Home fails when the joined length is neither 7 nor 10, or when the second
                    // part has fewer than 3 or the third fewer than 4 characters. An empty first
                    // part with "555" and "1234" gives length 7 and passes.
                    if( ((s.equals("home")) && ((PhNO.length()!= 7) && (PhNO.length() != 10) || (val2.trim().length() < 3) || (val3.trim().length() < 4)) )){
                        if(s.equals("home")){
                            alertbox.setMessage("Home Number: Invalid "+s+" number.");
                        }
                        else{
                            alertbox.setMessage("Mobile Number: Invalid "+s+" number.");
                        }
                        alertShow();
                    }
                    else if( (!(s.equals("home")) && ( (PhNO.length()!= 10) || (val1.trim().length() < 3) || (val2.trim().length() < 3) || (val3.trim().length() < 4)) )){
                        // Mobile fails unless the joined length is exactly 10 and the parts have
                        // at least 3, 3 and 4 characters.
                        if(s.equals("home")){
                            alertbox.setMessage("Home Number: Invalid "+s+" number.");
                        }
                        else{
                            alertbox.setMessage("Mobile Number: Invalid "+s+" number.");
                        }
                        alertShow();
                    }
                    else if(!(s.equals("home")) && val1 != null && !val1.trim().equals("") && (val1.charAt(0) == '0')){
                        // A mobile number whose first part starts with '0' fails, "000" included,
                        // which is how "0000000000" is rejected.
                        if(s.equals("home")){
                            alertbox.setMessage("Home Number: Invalid "+s+" number.");
                        }
                        else{
                            alertbox.setMessage("Mobile Number: Invalid "+s+" number.");
                        }
                        alertShow();
                    }
                    else if(val1 != null && !(val1.trim().equals("")) && !(val1.trim().equals("000")) && (val1.charAt(0) == '0')){
                        // For home, a first part starting with '0' fails unless it is exactly
                        // "000"; an empty first part is skipped.
                        if(s.equals("home")){
                            alertbox.setMessage("Home Number: Invalid "+s+" number.");
                        }
                        else{
                            alertbox.setMessage("Mobile Number: Invalid "+s+" number.");
                        }
                        alertShow();
                    }
                    else if(val2 != null && !(val2.trim().equals("")) && (val2.charAt(0) == '0')){
                        // For both kinds, a middle part starting with '0' fails: home "555",
                        // "012", "3456" is rejected.
                        if(s.equals("home")){
                            alertbox.setMessage("Home Number: Invalid "+s+" number.");
                        }
                        else{
                            alertbox.setMessage("Mobile Number: Invalid "+s+" number.");
                        }
                        alertShow();
                    }
                    else{
                        // true only when no rule above fired, and then no dialog has been shown.
                        ret = true;
                    }
                    
                    return ret;
                }
                
                // Sets an OK button that closes the dialog and shows a new dialog from the shared
                // builder each call; because the builder is not cancelable, the user must press
                // OK.
                private void alertShow() {
                    alertbox.setNeutralButton("OK",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface arg0,
                                final int arg1) {
                        }
                    });
                    alertbox.show();
                }
            });
            
            // The home and sign-out buttons share the navigation listener.
            signout.setOnClickListener(NavBarListener);
            home.setOnClickListener(NavBarListener);
            
        }
        catch (Exception e) {
            // Prints the trace and leaves the screen with whatever was wired before the exception.
            e.printStackTrace();
        }
        
        try{
            
            // In its own try so that a meterRead still null, because the main block failed before
            // assigning it, cannot end onCreate; the tile is hidden in portrait or while the menu
            // is closed.
            if(show || potrait)
                meterRead.setVisibility(8);
        }
        catch (Exception e) {
        }
        
    }
}
