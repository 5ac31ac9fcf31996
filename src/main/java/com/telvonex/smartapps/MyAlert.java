/*
 * Declares MyAlert, a CountTimer subclass whose state is held entirely in instance fields: Android
 * widgets (buttons, checkboxes, text fields, spinners, layouts, dialogs, a list view and a
 * progress bar), strings and string arrays, boolean flags, counters and device lists. No code in
 * this class body reads or writes these fields, so each one holds its declared initializer or the
 * Java default until other code sets it. Most fields are package-private, so code in
 * com.telvonex.smartapps can use them directly, and a few are public.
 */
package com.telvonex.smartapps;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.telvonex.smartapps.actvtmangngservs.CountTimer;
import com.telvonex.smartapps.util.AlertBoxes;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

/**
 * Extending CountTimer means a MyAlert can be passed wherever a CountTimer is expected, and it
 * inherits that class's non-private members.
 */
public class MyAlert extends CountTimer{

	Button accbutton, paybutton,
			payhisbutton, billbutton, submit, alertsbutton,
			outagebutton, usagebutton, meterRead,accountProfile,estimateBill,autoPay,levelizedbilling,eNotifications;
	RelativeLayout pendAutoDiscntLayout, mreadLayout,highEngryUsageLayout, highUsageLayout,arngmntInstlmnt,balNUsgLayout,outageLayout;
    public TextView lowBalDolr;
    EditText highEnrgyUsgVal,highUsgVal;
	TextView totalbal,actPrflChgTitle,pastDueTitle,dueDtTitle,thrsdBalTitle,pmtCnfrmTitle,rtnChkTitle,
	        srvDiscTitle,srvRecnTitle,srvCntdTitle,highEnrgyUsgdollar,highEnrgyUsgkWh,pastDueText,dueDtText,
	        dueDtText2,thrsldText2,thrsldText,pmtCnfrmText,rtnChkText,srvDiscText,srvRecnText,srvCntdText,actPrflChgText;
	/**
	 * The map's values are typed as Object, so each read needs a cast to the real type, and a
	 * wrong cast fails with ClassCastException.
	 */
	HashMap<String, Object> intntValues;
	Intent i;
	Dialog myDialog,highEnrgUsgPopup,highUsgPopup;

    public String setLocations;
    CheckBox pastDueChkbx,arngmntInstlEmail,arngmntInstlTextmess,arngmntInstlSmrtPhn,balNUsgEmail,
    balNUsgTextmess,balNUsgSmartphone,dueDtvoicealrt,arngmntInstlmntVoicAlrt,pmntCnfmvoicealrt,
    srvDisCntdvoicealrt,srvReCntdvoicealrt,srvCntdvoicealrt,prfChngvoicealrt,balNUsgvoicealrt,
	chkRtndvoicealrt,outagevoicealrt,mtrRdvoicealrt,lowBalTrvoicealrt;
	CheckBox PADEmail,PADSmrtPhn,PADTextmess,PADVoicAlrt;
	CheckBox highEnrgySmrtPhn,highEnrgyUsgEmail,highEnrgyUsgTxtmes,highEnrgyVoicAlrt;
	CheckBox highUsgSmrtPhn,highUsgTxtmess,highUsgVoiceAlrt,hihgUsgEmail;
	CheckBox homeChkBx,mobChkBx,mrRdSmartphone,mtrRdEmail,mtrRdTextmess;
	CheckBox email,email1,email2,email3,email4,email5,email6;
	CheckBox email7,email8;
	CheckBox textmess,textmess1,textmess2,textmess3,textmess4,textmess5,textmess6;
	CheckBox textmess7,textmess8;
	CheckBox smartphone,smartphone1,smartphone2,smartphone3,smartphone4,smartphone5,smartphone6;
	CheckBox smartphone7,smartphone8;
	EditText lowBalT;
	boolean sign = false;
	String accno = null;
	String accL=null;
	String mbrsep = null ;
	/**
	 * These three arrays start null, so they must be assigned before any indexing or length check,
	 * or a NullPointerException follows.
	 */
	String[] AccnoList=null;
	String[] AccbalList=null;
	String[] AccdateList=null;
	String provider =null;	
	boolean errHandling = false;
	boolean touch = false;
	public String lowBalThreshold = null;
    String[][] getSubscriptionDetails2=null;
    String getSubscription,ss;
	int[] storing=null;
	/**
	 * Flags with no initializer, such as balNUsgvoiceFlg or highUsgVoiceFlag, start false by Java
	 * default, the same value as those written "= false".
	 */
	boolean getPhones = false,loc=false,info=false,thresholdValue=false,balNUsgvoiceFlg,lowBalTrvoiceFlg, mtrReadvoiceFlg,outagevoiceFlg,chkRtndvoiceFlg,srvDisCntdvoicFlg;
	boolean srvReCntdvoiceFlg,srvCntdvoiceFlg,prfChngvoiceFlg,higeEnrgyUsgVoiceFlag,dueDtVoiceFlg,pastDueVoiceFlg,pmntCnfmvoiceFlg;
	boolean highUsgVoiceFlag,PADVoicFalg;
	
	/**
	 * All five counters start at zero, and pos on the next line also defaults to 0.
	 */
	int countalerts =0,incralert=0,a1=0,a2=0,checkphonelist=0;
	int pos;
    boolean smartphoneCheckbox=false,dueDateReminder=false;
    
	ProgressBar myProgressBar;
	/**
	 * The seven device lists are created along with the object, so they start empty rather than
	 * null and can be added to right away.
	 */
	List<String> listOfDevicesname = new ArrayList<String>();
	List<String> listOfDevicesid = new ArrayList<String>();
	List<String> listOfDevicesstatus = new ArrayList<String>();
	List<String> listOfDevicesstatus1 = new ArrayList<String>();
	List<String> listOfDevicesstate = new ArrayList<String>();
	List<String> listOfDevicesstate1 = new ArrayList<String>();
	List<String> listOfDevicesname1 = new ArrayList<String>();
	
	ListView  myListView;
	String[][] getSubscriptionDetails = null;
	
	/**
	 * Unlike most flags in this class, getProviders and getAlerts start true.
	 */
	boolean getProviders=true,getAlerts=true;
    ArrayList<String> todoItems;
	    
	
	AlertBoxes alBoxes;	
	private ImageView imgView; 
	
	/**
	 * Of these flags, only refresh starts true.
	 */
	boolean  bill = false, acc = false,pay = false, payhis=false,
			 usage=false,outage=false,alert = false, exit = false, refresh=true;
	
	String mobileNo=null,mobileNo1=null,mobileNo2=null;
	String highUsgVal1,highEnrgUsgVal1,totalbalance;
	EditText homeNoVal1,homeNoVal2,homeNoVal3;
	
	EditText conmobileno,mobileno1,mobileno2,mobileno;
	EditText emailid,threldInput,highUsgPopVal,highEnrgUsgPopVal;
	String errMessage,conMobileNo,successMsg,emailId;
	/**
	 * Index 0 holds the placeholder "Select", and indices 1 to 10 hold "1" to "10". For any index
	 * from 1 to 10, the stored text therefore parses to the index itself; for example, remind[3]
	 * is "3".
	 */
	String[] remind = {"Select","1","2","3","4","5","6","7","8","9","10"};
	Spinner s,s1,dueDat;
	String[] providerName=null;
	String[] providerId = null;
	
	SharedPreferences app_Preferences;
	Button pastDueDtBgrnd,pastDueDtTitlBgrnd,dueDtBgrnd,
	dueDtTitlBgrnd,thrsoldBalBgrd,thrsldTitlBgrd,pmtCnfmBgrnd,pmtCnfmTitlBgrnd,rtnChkBgrnd,rtnChkTitlBgrnd,srvDiscBgrd,
	srvDiscTitlBgrd,srvRecnBgrd,srvRecnTitlBrgd,srvCntdBgrnd,srvCntdTitlBgrnd,actPrflChngBgrnd,actPrflChngTitlBgrnd;
	
	
	/**
	 * cal holds boxed Double values, so any element can be null, while cal1 is a primitive that
	 * starts at 0.0.
	 */
	Double[] cal;
	double cal1;
	/**
	 * formatter starts null, so a DecimalFormat must be assigned before format is called on it.
	 */
	DecimalFormat formatter;
	boolean alertsFailed=false;
	String phoneFlag=null;
	String Tbal;
	
	Timer mTimerSeconds;
	  
	/**
	 * activePPM is public and starts true, so code outside the package can read or change it.
	 */
	public  boolean activePPM = true;
	int devsCount = 0;
	boolean arngmntInstlmntVoicFlag=false;
	
	/**
	 * criteriaVal starts as the string "0" rather than null, so it can be compared or parsed
	 * before anything assigns it.
	 */
	public String criteriaVal = "0";
	int buttonlength;
	
	boolean highUsg = false,highEnrgyUsg=false;
	Spinner arngmntInstlDays;
	boolean arngmntAlrt = false;
	int noOfAlrts,param621=0; 
	
}
