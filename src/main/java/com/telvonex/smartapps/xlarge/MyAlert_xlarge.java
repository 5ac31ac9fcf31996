/*
 * Declares only fields for a CountTimer subclass and no methods, so every value here starts at its
 * Java default or its initializer until code elsewhere in the class assigns it. The fields fall
 * into groups: checkbox and text widgets, layouts and dialogs, string and array values, list
 * buffers, and boolean flags and counters. Reference fields without an initializer start as null,
 * so any code that reads one must run after the code that assigns it.
 */
package com.telvonex.smartapps.xlarge;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
 * Because CountTimer is the superclass, every member it declares is also present on this class
 * alongside the fields below.
 */
public class MyAlert_xlarge extends CountTimer { 
	/**
	 * Each of these three public rows declares nine checkboxes in parallel, named with the same
	 * trailing index from blank to 8; code that walks them must keep the rows aligned.
	 */
	public CheckBox textmess, textmess1, textmess2, textmess3, textmess4,textmess5, textmess6, textmess7,  textmess8;
	public CheckBox smartphone, smartphone1, smartphone2 ,smartphone3,smartphone4,smartphone5, smartphone6,smartphone7,smartphone8;
	public CheckBox email, email1, email2, email3,email4,email5,email6,email7,email8;
	public CheckBox pastDueChkbx, outagevoicealrt, prfChngvoicealrt, srvCntdvoicealrt,
	chkRtndvoicealrt, lowBalTrvoicealrt, dueDtvoicealrt, pmntCnfmvoicealrt, srvDisCntdvoicealrt,
	balNUsgvoicealrt, mtrRdvoicealrt,srvReCntdvoicealrt;
	CheckBox mobChkBx,homeChkBx, outageEmail, outageSmartphone, outageTextmess,
	arngmntInstlmntVoicAlrt, mtrRdSmartphone, mtrRdTextmess, mtrRdEmail, balNUsgSmartphone, balNUsgTextmess, balNUsgEmail, 
	hihgUsgEmail,highUsgTxtmess,highUsgSmrtPhn,highUsgVoiceAlrt,highEnrgyUsgEmail,
	highEnrgyUsgTxtmes,highEnrgySmrtPhn,highEnrgyVoicAlrt;
	CheckBox PADEmail, PADSmrtPhn, PADTextmess, PADVoicAlrt;

	CheckBox arngmntInstlSmrtPhn, arngmntInstlTextmess, arngmntInstlEmail;
	public String setLocations;
	String mobileNo, emailId,mobileNo1,mobileNo2,conMobileNo;
	EditText mobileno,homeNoVal1, homeNoVal2, homeNoVal3 , emailid, mobileno1,lowBalT, mobileno2,highEnrgUsgPopVal,highEnrgyUsgVal,conmobileno;
	EditText highUsgPopVal, highVal;
	Button alertsbutton, usagebutton, accbutton, billbutton, optionsbutton, paybutton, payhisbutton, 
	 outagebutton, submit, tresholdHeading;TextView thrsldText,thrsldText2,thrsdBalTitle;
	Button actPrflChngBgrnd, dueDtBgrnd, pmtCnfmBgrnd, srvDiscBgrd,thrsoldBalBgrd, pastDueDtBgrnd, srvRecnBgrd;
	Button actPrflChngTitlBgrnd, dueDtTitlBgrnd, pmtCnfmTitlBgrnd, srvDiscTitlBgrd,pastDueDtTitlBgrnd, srvRecnTitlBrgd,thrsldTitlBgrd;
	Button rtnChkBgrnd, srvCntdBgrnd;
	Button rtnChkTitlBgrnd, srvCntdTitlBgrnd;
	TextView actPrflChgText, dueDtText, pmtCnfrmText, srvDiscText, pastDueText, srvRecnText;
	TextView actPrflChgTitle, dueDtTitle, pmtCnfrmTitle, srvDiscTitle, pastDueTitle, srvRecnTitle;
	TextView rtnChkText, srvCntdText;
	TextView rtnChkTitle, srvCntdTitle;
	/**
	 * All these flags start false, so a missing assignment reads the same as a deliberate "off".
	 */
	boolean PADVoicFalg, balNUsgvoiceFlg, chkRtndvoiceFlg, dueDtVoiceFlg, higeEnrgyUsgVoiceFlag, highUsgVoiceFlag,
	lowBalTrvoiceFlg, mtrRdvoiceFlg, outagevoiceFlg, pastDueVoiceFlg, pmntCnfmvoiceFlg, prfChngvoiceFlg,
	srvCntdvoiceFlg, srvDisCntdvoicFlg, srvReCntdvoiceFlg;
	EditText threldInput,highUsgVal;
	String ss;
	String Tbal, errMessage, highEnrgUsgVal1, highUsgVal1, mtrReadData, successMsg;
	Spinner s,s1,arngmntInstlDays,dueDat;
	TextView dueDtText2 ;
	ScrollView backbackground;
	RelativeLayout accountProfile, autoPay, estimatBill, outageLayout, 
	 eNotifications, meterRead,arngmntInstlmnt,mreadLayout,pendAutoDiscntLayout,highEngryUsageLayout,levelizedbilling,highUsageLayout,balNUsgLayout;
	//defining Instance of class AlertBoxes
	AlertBoxes alBoxes;
	Intent i;
	private ImageView imgView;
	ProgressBar myProgressBar;
	TextView highEnrgyUsgkWh,highEngryUsgTxt,highEnrgyUsgdollar;
	String getSubscription;
	ProgressDialog dialog;
	Dialog myDialog;
	int pos;
	int height, width, noOfAlrts;
	/**
	 * cal stays null until assigned, so indexing it first throws a NullPointerException; cal1
	 * starts at 0.0.
	 */
	Double[] cal;double cal1;
	boolean sign=false;	
	boolean alertsFailed=false;
	/**
	 * Starting these as null lets later code test whether a value has been filled in yet.
	 */
	String accno = null,accL = null ,mbrsep = null ;
	String[] AccnoList = null, AccbalList = null, AccdateList = null;
	String provider=null;
	boolean errHandling = false, touch = false; 
	String lowBalThreshold=null;
	/**
	 * Both subscription tables and the storing array start null and have no size until they are
	 * assigned.
	 */
	String[][] getSubscriptionDetails2 = null; 
	int[] storing = null;
	boolean getPhones = false, loc = false,info=false,thresholdValue=false;
	DecimalFormat formatter; 
	/**
	 * Counters start at zero and only change through assignments elsewhere in the class.
	 */
	int countalerts = 0,incralert = 0;
	int a1=0,a2=0;int checkphonelist=0;
	boolean show=false;
	boolean smartphoneCheckbox=false;
	boolean dueDateReminder=false;
	/**
	 * These seven lists are created empty at construction, so items can be added to them without a
	 * null check; the names list, ids list, statuses and states are separate lists, so matching
	 * entries stay linked only through a shared index.
	 */
	List<String> listOfDevicesname = new ArrayList<String>();
	List<String> listOfDevicesid = new ArrayList<String>();
	List<String> listOfDevicesstatus = new ArrayList<String>();
	List<String> listOfDevicesstatus1 = new ArrayList<String>();
	List<String> listOfDevicesstate = new ArrayList<String>();
	List<String> listOfDevicesstate1 = new ArrayList<String>();
	List<String> listOfDevicesname1 = new ArrayList<String>();
	String [][] getSubscriptionDetails=null;
	/**
	 * Only getProviders, getAlerts and refresh start true; every other flag in this declaration
	 * starts false.
	 */
	boolean getProviders = true, getAlerts=true,bill=false,acc=false,pay=false,payhis=false,usage=false,outage=false,
	alert=false,exit=false,refresh=true;
	TextView totalbal;  
	String totalbalance;  
		Timer mTimerSeconds;
	/**
	 * The array has eleven entries: entry 0 is "Select" and entries 1 to 10 hold "1" to "10". For
	 * example, index 3 maps to "3", so an index above 0 equals the number shown at that index.
	 */
	String[] remind = {"Select","1", "2", "3","4", "5", "6","7","8","9","10"};
	String[] providerName=null;
	String[] providerId=null;
	public boolean potrait=false;
	String phoneFlag=null;
	/**
	 * Unlike most flags here, activePPM starts true.
	 */
	public boolean activePPM=true;
	int devsCount=0;
	//arngmntInstlmnt item variables:
		boolean arngmntInstlmntVoicFlag =false;
	
	HashMap<String, Object> intntValues;

	/**
	 * The preferences field is null until assigned, so it cannot be read or edited before then.
	 */
	SharedPreferences app_Preferences;

	int buttonlength;
	ArrayList<String> todoItems;
	Dialog highEnrgUsgPopup;
	
	Dialog highUsgPopup;
	ListView myListView;
	/**
	 * criteriaVal holds a number as text and starts as "0", not null, so it can be compared or
	 * parsed before any assignment.
	 */
	public String criteriaVal="0";
	boolean highUsg=false,highEnrgyUsg=false,arngmntAlrt=false;
	
	/**
	 * Starts at 0 like the other counters.
	 */
	int param621=0;
}
