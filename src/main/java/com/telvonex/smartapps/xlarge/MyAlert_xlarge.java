/*
 * Declares a CountTimer subclass, the alerts screen for extra-large displays: its fields first, then
 * the code that uses them. Every field starts at its
 * Java default or its initializer until code elsewhere in the class assigns it. The fields fall
 * into groups: checkbox and text widgets, layouts and dialogs, string and array values, list
 * buffers, and boolean flags and counters. Reference fields without an initializer start as null,
 * so any code that reads one must run after the code that assigns it.
 */
package com.telvonex.smartapps.xlarge;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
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
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.telvonex.smartapps.Data;
import com.telvonex.smartapps.R;
import com.telvonex.smartapps.actvtmangngservs.CountTimer;
import com.telvonex.smartapps.network.ServiceConnection;
import com.telvonex.smartapps.util.AlertBoxes;
import com.telvonex.smartapps.util.DecimalDigitsInputFilter;
import com.telvonex.smartapps.util.NavigationListener;
import com.telvonex.smartapps.util.UtilMethods;
import java.io.StringReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Because CountTimer is the superclass, every member it declares is also present on this class
 * alongside the fields below.
 */
public class MyAlert_xlarge extends CountTimer { 
	/**
	 * Each of these three public rows declares nine checkboxes in parallel, named with the same
	 * trailing index from blank to 8; code that walks them must keep the rows aligned.
	 *
	 * The email, smartphone and voice checkboxes that the landscape routine moves must already be
	 * bound to a view, or its getLayoutParams call throws NullPointerException.
	 *
	 * Package-private checkboxes for the later rows; all of them are also moved by the landscape
	 * routine, with the same non-null precondition as the public ones.
	 *
	 * Public check boxes for the voice-alert column and the first email and smartphone columns;
	 * none of them is assigned in the portrait method, so each must be bound to its view before the
	 * portrait method reads its layout parameters.
	 *
	 * Further email and smartphone check boxes, package-private; like the public ones they must be
	 * non-null when the margin block runs, or getLayoutParams throws.
	 *
	 * Each numbered family lines up by index with alert ids 1 to 9 in SetAlertChecks: the
	 * unsuffixed box belongs to id 1, suffix 1 to id 2, and so on up to suffix 8 for id 9.
	 *
	 * The email, textmess and smartphone boxes map to alerts 1 to 9 by suffix (no suffix is alert
	 * 1, suffix 8 is alert 9). The voice boxes are the fourth argument for alerts 1 to 11 when
	 * the shared AppSettings test holds.
	 */
	public CheckBox textmess, textmess1, textmess2, textmess3, textmess4,textmess5, textmess6, textmess7,  textmess8;
	/**
	 * smartphone through smartphone8 pair with the email and textmess boxes of the same suffix;
	 * getAll reveals each set for one alert type: no suffix for type 1, suffix 1 for type 2, and
	 * so on up to suffix 8 for type 9.
	 *
	 * PADSmrtPhn, arngmntInstlSmrtPhn, balNUsgSmartphone, highEnrgySmrtPhn, highUsgSmrtPhn,
	 * mtrRdSmartphone and smartphone through smartphone8 are switched on and off together as
	 * one group. All fifteen must be assigned before a checked row is drawn or clicked, because
	 * the adapter calls setEnabled on each of them with no null check.
	 */
	public CheckBox smartphone, smartphone1, smartphone2 ,smartphone3,smartphone4,smartphone5, smartphone6,smartphone7,smartphone8;
	public CheckBox email, email1, email2, email3,email4,email5,email6,email7,email8;
	// Voice alert check boxes
	/**
	 * These voice boxes, like highUsgVoiceAlrt, PADVoicAlrt, highEnrgyVoicAlrt and
	 * arngmntInstlmntVoicAlrt, are looked up only when the voice setting holds
	 * (AppSettings[0][15] contains "1" and THIRDPARM_128 is 0); otherwise they stay null.
	 *
	 * Voice check boxes for alert ids 1 to 9; note that id 1 maps to dueDtvoicealrt and id 2 to
	 * pastDueChkbx, not the other way round.
	 */
	public CheckBox pastDueChkbx, outagevoicealrt, prfChngvoicealrt, srvCntdvoicealrt,
	chkRtndvoicealrt, lowBalTrvoicealrt, dueDtvoicealrt, pmntCnfmvoicealrt, srvDisCntdvoicealrt,
	balNUsgvoicealrt, mtrRdvoicealrt,srvReCntdvoicealrt;
	// Telephones used for voice alerts
	// Meter Reading alert
	// Balance & Usage alert
	// High Usage alert
	// High Energy Usage alert
	/**
	 * Channel checkboxes for alerts 10 to 15, read in groups of email, text, smartphone and
	 * fourth box: balNUsg for 10, mtrRd for 11, hihgUsg/highUsg for 12, PAD for 13, highEnrgy for
	 * 14 and arngmntInstl for 15.
	 */
	CheckBox mobChkBx,homeChkBx, outageEmail, outageSmartphone, outageTextmess,
	arngmntInstlmntVoicAlrt, mtrRdSmartphone, mtrRdTextmess, mtrRdEmail, balNUsgSmartphone, balNUsgTextmess, balNUsgEmail, 
	hihgUsgEmail,highUsgTxtmess,highUsgSmrtPhn,highUsgVoiceAlrt,highEnrgyUsgEmail,
	highEnrgyUsgTxtmes,highEnrgySmrtPhn,highEnrgyVoicAlrt;
	// Pending Auto Disconnect Notice alert
	CheckBox PADEmail, PADSmrtPhn, PADTextmess, PADVoicAlrt;

	// Arrangement Installment Due alert
	CheckBox arngmntInstlSmrtPhn, arngmntInstlTextmess, arngmntInstlEmail;
	/**
	 * Holds the "prefLocations" default-preference string, or null when none is stored; it is
	 * copied to Data.Account.locationDetails and to CountTimer.setLocations.
	 */
	public String setLocations;
	/**
	 * conMobileNo is built at submit by joining the three mobile parts, so its length is 0 exactly
	 * when all three parts are empty. Tbal holds the low balance text; when the field is empty it
	 * is replaced with "0.00" and parsed as 0.
	 */
	String mobileNo, emailId,mobileNo1,mobileNo2,conMobileNo;
	/**
	 * homeNoVal1 to homeNoVal3 are the three parts of the home number. validateNo("home") accepts
	 * 7 or 10 characters in total, with the second part at least 3 characters and the third at least 4.
	 *
	 * The three home number fields are joined with no separator into Home. lowBalT feeds both
	 * alert 9's Criteria and LowBalanceThreshold. The two pop-value fields are candidates for
	 * HUThreshold.
	 *
	 * emailid is checked with a regex at submit only when it is non-empty, so an empty address
	 * passes the format check and only fails later, when an e-mail delivery box is ticked.
	 *
	 * Each phone number is shown in three boxes: mobileno and homeNoVal1 take the first three
	 * digits, mobileno1 and homeNoVal2 the next three, and mobileno2 and homeNoVal3 the last four.
	 *
	 * mobileno, mobileno1 and mobileno2 hold the three parts of one mobile number;
	 * validateNo("mobile") requires the parts to be 3, 3 and 4 characters and 10 characters in total.
	 *
	 * lowBalT is bound to the same view as threldInput (R.id.edittext). Its text is set only by the
	 * low balance pop-up, so at submit it holds either a formatted number or nothing.
	 */
	EditText mobileno,homeNoVal1, homeNoVal2, homeNoVal3 , emailid, mobileno1,lowBalT, mobileno2,highEnrgUsgPopVal,highEnrgyUsgVal,conmobileno;
	/**
	 * highUsgPopVal is the edit box inside highUsgPopup, refilled from highUsgVal each time that
	 * field is touched, so cancelling throws away whatever was typed.
	 */
	EditText highUsgPopVal, highVal;
	/**
	 * Navigation buttons, looked up by id inside the portrait method and all but the options
	 * button set to GONE there.
	 *
	 * The seven menu buttons. Each one has views with the same id plus a 1, 2 or 3 suffix: two
	 * images and a label. Those views are looked up again by id on every call rather than kept
	 * here.
	 *
	 * setArchosUi resizes the navigation buttons, and getFailureMessage hides submit; each must
	 * already point at its view.
	 *
	 * The navigation buttons, plus submit and the options toggle. In portrait the navigation
	 * buttons start GONE, and optionsbutton shows or hides them using the show flag.
	 *
	 * The landscape routine makes every navigation button visible except optionsbutton, which it
	 * disables instead.
	 */
	Button alertsbutton, usagebutton, accbutton, billbutton, optionsbutton, paybutton, payhisbutton, 
	 outagebutton, submit, tresholdHeading;TextView thrsldText,thrsldText2,thrsdBalTitle;
	Button actPrflChngBgrnd, dueDtBgrnd, pmtCnfmBgrnd, srvDiscBgrd,thrsoldBalBgrd, pastDueDtBgrnd, srvRecnBgrd;
	Button actPrflChngTitlBgrnd, dueDtTitlBgrnd, pmtCnfmTitlBgrnd, srvDiscTitlBgrd,pastDueDtTitlBgrnd, srvRecnTitlBrgd,thrsldTitlBgrd;
	Button rtnChkBgrnd, srvCntdBgrnd;
	Button rtnChkTitlBgrnd, srvCntdTitlBgrnd;
	// Alerts & Reminders
	TextView actPrflChgText, dueDtText, pmtCnfrmText, srvDiscText, pastDueText, srvRecnText;
	TextView actPrflChgTitle, dueDtTitle, pmtCnfrmTitle, srvDiscTitle, pastDueTitle, srvRecnTitle;
	TextView rtnChkText, srvCntdText;
	TextView rtnChkTitle, srvCntdTitle;
	// Voice alert flags
	/**
	 * All these flags start false, so a missing assignment reads the same as a deliberate "off".
	 *
	 * The voice flags are set to true whenever the stored mask has the voice bit, even when the matching
	 * voice box stays unticked, so these flags keep the saved voice choice apart from what the screen
	 * shows.
	 *
	 * balNUsgvoiceFlg, mtrRdvoiceFlg, highUsgVoiceFlag, PADVoicFalg, higeEnrgyUsgVoiceFlag and
	 * arngmntInstlmntVoicFlag are the voice flags for alert ids 10 to 15; like the others they start
	 * false, and SetAlertChecks only ever sets them to true.
	 *
	 * The voice flags are stored booleans that stand in for the fourth checkboxes when the
	 * AppSettings test fails.
	 */
	boolean PADVoicFalg, balNUsgvoiceFlg, chkRtndvoiceFlg, dueDtVoiceFlg, higeEnrgyUsgVoiceFlag, highUsgVoiceFlag,
	lowBalTrvoiceFlg, mtrRdvoiceFlg, outagevoiceFlg, pastDueVoiceFlg, pmntCnfmvoiceFlg, prfChngvoiceFlg,
	srvCntdvoiceFlg, srvDisCntdvoicFlg, srvReCntdvoiceFlg;
	/**
	 * highUsgVal and highEnrgyUsgVal are the on-screen values and cannot be focused by touch.
	 * highEnrgUsgPopVal is the edit box inside highEnrgUsgPopup, seeded from highEnrgyUsgVal on
	 * every touch.
	 */
	EditText threldInput,highUsgVal;
	/**
	 * Receives the text of whichever provider entry the user picks in spinner s.
	 */
	String ss;
	String Tbal, errMessage, highEnrgUsgVal1, highUsgVal1, mtrReadData, successMsg;
	/**
	 * The position of s indexes providerId. The position of s1 becomes alert 1's Criteria. The
	 * position of arngmntInstlDays becomes alert 15's Criteria.
	 *
	 * At submit the position of s indexes providerName, and a position of 0 in s1 or
	 * arngmntInstlDays is read as no day count chosen.
	 */
	Spinner s,s1,arngmntInstlDays,dueDat;
	TextView dueDtText2 ;
	/**
	 * Set to VISIBLE in the landscape routine but never looked up there, so it has to be assigned
	 * before that routine runs.
	 *
	 * Never looked up in the portrait method, yet that method calls setVisibility on it, so it must
	 * be set before that call.
	 */
	ScrollView backbackground;
	/**
	 * Side-menu rows that setArchosUi widens to 200dp, the same width as the buttons.
	 *
	 * The rows meterRead, estimatBill, eNotifications, autoPay, accountProfile and levelizedbilling are
	 * bound by id in the landscape routine; only meterRead is made visible there, while the other
	 * panels are just looked up.
	 *
	 * Rows found by id in the portrait method; only meterRead is changed there, while the others
	 * are just stored in their fields.
	 *
	 * Option rows. Only meterRead is also hidden by optionsGone; of the option helpers, only
	 * checkOptions changes the other rows.
	 *
	 * mreadLayout is the layout of the Meter Reading section; onCreate sets it to GONE.
	 *
	 * pendAutoDiscntLayout is the layout of the Pending Auto Disconnect Notice section; onCreate
	 * sets it to GONE.
	 *
	 * balNUsgLayout is the layout of the Balance & Usage section; onCreate sets it to GONE.
	 */
	RelativeLayout accountProfile, autoPay, estimatBill, outageLayout, 
	 eNotifications, meterRead,arngmntInstlmnt,mreadLayout,pendAutoDiscntLayout,highEngryUsageLayout,levelizedbilling,highUsageLayout,balNUsgLayout;
	//defining Instance of class AlertBoxes
	AlertBoxes alBoxes;
	Intent i;
	private ImageView imgView;
	ProgressBar myProgressBar;
	/**
	 * Labels in the High Energy Usage section next to the value field.
	 */
	TextView highEnrgyUsgkWh,highEngryUsgTxt,highEnrgyUsgdollar;
	/**
	 * mtrReadData comes from the "metrDtsData" extra and getSubscription from the "Alerts" extra;
	 * both are also stored in intntValues under those keys.
	 *
	 * Document text from which getAll reads the HUThreshold node through
	 * UtilMethods.getTheNodeValue.
	 *
	 * Raw XML response that getAlerts parses; a null value makes the length call throw, which
	 * lands in the outer catch.
	 */
	String getSubscription;
	/**
	 * onDestroy dismisses the dialog and releases this reference.
	 *
	 * Shared with taskAlert, whose constructor replaces it with a new dialog each time a task is
	 * created.
	 */
	ProgressDialog dialog;
	/**
	 * A new low balance pop-up is built on every qualifying tap, unlike the two usage pop-ups.
	 */
	Dialog myDialog;
	/**
	 * Comes from the "position" extra and is copied to CountTimer.pos and to the "pos" entry of
	 * intntValues; if there are no extras it keeps its previous value.
	 *
	 * Row index into Data.Account.accountname, read by checkOptions. It stays 0 unless set
	 * elsewhere, and an index past the end is absorbed by that method's catch.
	 */
	int pos;
	/**
	 * height is compared with width in onCreate: width greater than height selects the landscape
	 * path, and anything else, a square display included, selects portrait.
	 */
	int height, width, noOfAlrts;
	/**
	 * cal stays null until assigned, so indexing it first throws a NullPointerException; cal1
	 * starts at 0.0.
	 */
	Double[] cal;double cal1;
	boolean sign=false;	
	/**
	 * Set to true when any exception escapes the body of getAll, which then stops partway and
	 * leaves later views in whatever state they already had.
	 *
	 * getProvider sets this to true when parsing throws.
	 *
	 * Checked and cleared at the end of taskDoSomething.onPostExecute, where it triggers
	 * getFailureMessage.
	 */
	boolean alertsFailed=false;
	/**
	 * Starting these as null lets later code test whether a value has been filled in yet.
	 *
	 * mbrsep must be set before the task runs, because the second try block calls replace on it.
	 * The three mobile parts are joined into Mobile in order. highUsgVal1 and highEnrgUsgVal1 are
	 * fallback HUThreshold values.
	 */
	String accno = null,accL = null ,mbrsep = null ;
	String[] AccnoList = null, AccbalList = null, AccdateList = null;
	/**
	 * XML text parsed by getProvider; an empty string skips parsing, while null throws inside the try
	 * and sets alertsFailed.
	 */
	String provider=null;
	/**
	 * The task only ever sets errHandling to true, so its value must be cleared before a later run, or
	 * response parsing is skipped.
	 *
	 * When set, it overrides every other message in both alertmessage methods, and each of them
	 * clears it after use.
	 */
	boolean errHandling = false, touch = false; 
	/**
	 * Formatted threshold text; it stays null when LowBalThreshold is empty.
	 */
	String lowBalThreshold=null;
	/**
	 * Both subscription tables and the storing array start null and have no size until they are
	 * assigned.
	 *
	 * One row per Device element, with columns in deviceTags order: DeviceId, ProfileName,
	 * IsEnabled, State.
	 *
	 * One row per device. Column 0 is compared with the id at the same index of listOfDevicesid.
	 * Its length drives the device loop, so the four device lists need at least that many
	 * entries.
	 */
	String[][] getSubscriptionDetails2 = null; 
	int[] storing = null;
	/**
	 * When getPhones is false, getAll skips the device status loop, the empty-device message and
	 * the list adapter setup entirely.
	 */
	boolean getPhones = false, loc = false,info=false,thresholdValue=false;
	/**
	 * Taken from UtilMethods.getFormatter and used for every threshold value written back to the
	 * screen, so all three fields show numbers in the same format.
	 *
	 * Must be set before getAll runs; if it is null, the format call throws inside the threshold
	 * try and only highEnrgUsgVal1 is reset there.
	 */
	DecimalFormat formatter; 
	/**
	 * Counters start at zero and only change through assignments elsewhere in the class.
	 *
	 * countalerts is incremented once per subscription row flagged "1" whose type is 1 to 15; zero
	 * after the loop hides submit. getAll never resets it, so a second call adds to the first count.
	 *
	 * incralert counts confirmed deletes. It is subtracted from the size of listOfDevicesstatus,
	 * which never shrinks, to get the rows still shown: three statuses with one delete leave 3 - 1 = 2.
	 */
	int countalerts = 0,incralert = 0;
	/**
	 * a1 enters getAll holding a stored provider id, with 0 meaning none. It is replaced by that
	 * provider's position when a match is found and then used as the selection index.
	 *
	 * getAlerts sets a1 to the ProviderId of the first Output element as an int, or 0 when the tag
	 * has no text.
	 *
	 * checkphonelist counts device status entries containing "1" in getAll and keeps accumulating
	 * across calls.
	 *
	 * checkphonelist also counts devices checked through row clicks. A delete decrements it when
	 * the removed row's status1 contains "1", and an uncheck decrements it only while it is positive.
	 */
	int a1=0,a2=0;int checkphonelist=0;
	/**
	 * Starts false and becomes true after the portrait method has hidden the navigation
	 * views.
	 */
	boolean show=false;
	/**
	 * Mirrors whether the fifteen-checkbox group was last enabled (true) or disabled (false).
	 */
	boolean smartphoneCheckbox=false;
	boolean dueDateReminder=false;
	/**
	 * These seven lists are created empty at construction, so items can be added to them without a
	 * null check; the names list, ids list, statuses and states are separate lists, so matching
	 * entries stay linked only through a shared index.
	 *
	 * The device lists are appended only when a tag has text, so their indexes line up with each
	 * other only if every Device has all four tags filled.
	 *
	 * The lists are read by row position: name, status and status1 hold "1" or "0", and state is
	 * set to "D" on delete. listOfDevicesname1 and listOfDevicesstate1 are a second pair that is
	 * matched by searching for the device name.
	 */
	List<String> listOfDevicesname = new ArrayList<String>();
	/**
	 * listOfDevicesid, listOfDevicesstatus, listOfDevicesstate1 and listOfDevicesname1 are four
	 * parallel lists that share an index: id, enabled status, state and profile name of each
	 * device.
	 */
	List<String> listOfDevicesid = new ArrayList<String>();
	/**
	 * One status string per device; an entry containing "1" counts as enabled in getAll, and the
	 * list size also sets the expand button height.
	 */
	List<String> listOfDevicesstatus = new ArrayList<String>();
	List<String> listOfDevicesstatus1 = new ArrayList<String>();
	List<String> listOfDevicesstate = new ArrayList<String>();
	List<String> listOfDevicesstate1 = new ArrayList<String>();
	/**
	 * Only its emptiness is checked here: when empty, all smartphone checkboxes are disabled and
	 * the profilename1 text is shown.
	 */
	List<String> listOfDevicesname1 = new ArrayList<String>();
	/**
	 * One row per alert type: column 0 is the numeric type, column 2 is "1" when the type is
	 * offered, and column 4 holds its criteria value; it must be non-null before getAll.
	 *
	 * One row per listitem, with columns in itemTags order: AlertId, AlertType, Enabled, Header,
	 * Criteria.
	 *
	 * One row per alert. Column 0 holds the alert number, parsed as an integer. A row is skipped
	 * when column 2 contains the character '0' anywhere.
	 */
	String [][] getSubscriptionDetails=null;
	/**
	 * Only getProviders, getAlerts and refresh start true; every other flag in this declaration
	 * starts false.
	 *
	 * Both this and getAlerts start true, so the first run of taskDoSomething fetches both lists;
	 * onPostExecute then clears both, so later runs skip the network calls.
	 */
	boolean getProviders = true, getAlerts=true,bill=false,acc=false,pay=false,payhis=false,usage=false,outage=false,
	alert=false,exit=false,refresh=true;
	TextView totalbal;  
	String totalbalance;  
		Timer mTimerSeconds;
	/**
	 * The array has eleven entries: entry 0 is "Select" and entries 1 to 10 hold "1" to "10". For
	 * example, index 3 maps to "3", so an index above 0 equals the number shown at that index.
	 *
	 * Index 0 is the placeholder, so index n shows "n"; this lets a stored criteria value serve
	 * directly as a spinner position.
	 */
	String[] remind = {"Select","1", "2", "3","4", "5", "6","7","8","9","10"};
	/**
	 * Parallel to providerId by index; an entry containing "Select" is the placeholder and maps to
	 * id 0.
	 *
	 * Parallel to providerId: entry k of one matches entry k of the other, and index 0 holds the
	 * placeholder.
	 */
	String[] providerName=null;
	/**
	 * Indexed by the selected position of spinner s. An out-of-range position throws inside the
	 * send block and sets errHandling.
	 */
	String[] providerId=null;
	/**
	 * Starts false and is set in onCreate and in onConfigurationChanged, true for portrait, before
	 * the matching layout method runs; visibleOptionTextImage reads it.
	 *
	 * When false, setArchosUi gives the content area the 203dp left margin; when true, 3dp.
	 */
	public boolean potrait=false;
	/**
	 * When the shared AppSettings test holds, the task sets this to "0" to "3". Otherwise it keeps
	 * any earlier value and is sent only when non-null.
	 */
	String phoneFlag=null;
	/**
	 * Unlike most flags here, activePPM starts true.
	 *
	 * Decided by rows of types 7 through 10; when several exist, the last one in the table wins.
	 */
	public boolean activePPM=true;
	/**
	 * Device count kept after buttonlength is reused; zero changes the layout of the alerts block.
	 */
	int devsCount=0;
	//arngmntInstlmnt item variables:
		boolean arngmntInstlmntVoicFlag =false;
	
	/**
	 * Holds the account extras plus "hrdwrId". The same map object is handed to the superclass and
	 * to NavigationListener, so every navigation target receives these values.
	 */
	HashMap<String, Object> intntValues;

	/**
	 * The preferences field is null until assigned, so it cannot be read or edited before then.
	 */
	SharedPreferences app_Preferences;

	/**
	 * Number of listItem elements found by getProvider; the provider arrays are one longer to hold the
	 * placeholder.
	 *
	 * buttonlength first holds the device count and is then overwritten with the alert count,
	 * which noOfAlrts copies.
	 */
	int buttonlength;
	ArrayList<String> todoItems;
	/**
	 * highEnrgUsgPopup and highUsgPopup are both built once in onCreate and reused on every touch, so
	 * settings changed on them, such as the input type of the energy edit box, stay in place.
	 */
	Dialog highEnrgUsgPopup;
	
	Dialog highUsgPopup;
	ListView myListView;
	/**
	 * criteriaVal holds a number as text and starts as "0", not null, so it can be compared or
	 * parsed before any assignment.
	 *
	 * Type 1 criteria as text, forced back to "0" when it lies outside 0 to 10.
	 *
	 * Default criteria text for alert 1. When no alert-1 channel is checked it is sent as
	 * Criteria, and Integer.parseInt turns it into the spinner position that replaces a positive
	 * one. It must stay a parsable integer, or the first try block fails and the task sets flag2.
	 */
	public String criteriaVal="0";
	/**
	 * highUsg and highEnrgyUsg select which source supplies HUThreshold.
	 */
	boolean highUsg=false,highEnrgyUsg=false,arngmntAlrt=false;
	
	/**
	 * Starts at 0 like the other counters.
	 *
	 * When 1, the high energy box shows a whole number with the kWh label; otherwise it shows the
	 * formatted value with the label hidden.
	 *
	 * Param621 as an int, falling back to 0 when it is absent or not numeric.
	 *
	 * noOfAlrts bounds the alert loop and must not exceed the rows of getSubscriptionDetails.
	 * param621 is sent as Param621, and a value of 1 selects highEnrgUsgVal1 as the energy
	 * fallback.
	 */
	int param621=0;

	/*
	 * Runs the alerts settings screen for large displays. onCreate chooses one of three layouts and
	 * copies the intent extras into CountTimer statics and into a map that NavigationListener
	 * receives. It then hides every alert section and wires listeners in a fixed order: navigation,
	 * threshold pop-ups, phone-number watchers and submit. The low balance, high usage and high energy
	 * usage values are never typed on the screen; a pop-up rescales and range-checks the number and
	 * then writes it back. Submit runs an ordered chain of checks in which the first failure shows one
	 * message, and only when every check passes does it start taskAlert.
	 *
	 * Alerts & Reminders screen for extra large tablets. It shows the alert options,
	 * validates the e-mail address and the mobile and home numbers, asks for threshold
	 * values in pop-ups and submits the alert settings.
	 */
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
            // with the tag "Alerts..." and its stack trace, then passed on to the default handler;
            // a SecurityException from setting the handler is only turned into a string.
            Thread.currentThread().setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread arg0, Throwable e) {
                    Log.e("Alerts...","Errror",e);	
                    arg0.getThreadGroup().uncaughtException(arg0, e);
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
                    else if( (highEnrgyUsg && param621 == 1 ) && (highEnrgyUsgVal.getText().toString().trim().length() == 0 || Integer.parseInt(highEnrgyUsgVal.getText().toString().trim())<= 0 )
                            && higeEnrgyUsgVoiceFlag && highEnrgySmrtPhn.isChecked() && highEnrgyUsgEmail.isChecked() && highEnrgyUsgTxtmes.isChecked()
                            && highEnrgyVoicAlrt.isChecked()){
                        // Checks a kWh value of 0 or less, but only when every listed high energy
                        // box and the voice flag are set; an empty value counts as 0 or less, while
                        // a comma-grouped value still throws here.
                        alerts.alertUtil(MyAlert_xlarge.this, "High Energy Usage: The value cannot be less than 1.");
                    }
                    else if( (highEnrgyUsg && param621 == 1 ) && (highEnrgyUsgVal.getText().toString().trim().length() == 0 || Integer.parseInt(highEnrgyUsgVal.getText().toString().trim())<= 0 )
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

	/*
	 * Lays out an extra-large landscape screen made of rows of checkboxes, each row with an e-mail, a
	 * smartphone and a voice column. One private routine binds the navigation buttons and feature
	 * panels by id, places the account-info panel beside the menu, shows the navigation, and calls
	 * this class's helpers setArchosUi, visibleOptionTextImage and checkOptions for Archos tweaks,
	 * option text and images, and option checks. When settings
	 * entry [0][15] contains "1" and THIRDPARM_128 is zero, it moves a mobile-service label and every
	 * checkbox column right by density-scaled margins. Account state is read only from the static
	 * Data.Account, and every checkbox field it moves must already refer to a view.
	 *
	 * Extends CountTimer, which supplies findViewById and getResources; the setArchosUi,
	 * visibleOptionTextImage and checkOptions calls used below are this class's own helpers.
	 */
	/**
	 * Returns true when at least one flag is set and false only when all three are false; for
	 * example (false, true, false) gives true.
	 */
	public boolean checkboxStatus(boolean billText, boolean billVoice, boolean billEmail) {
		if (billText || billVoice || billEmail) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Needs a content view that holds all of these ids; findViewById returns null for a missing
	 * id, and the first dereference of that view throws.
	 */
	private void changeOrientationLayoutLandscape() {
		optionsbutton = (Button) findViewById(R.id.options);
		RelativeLayout accountInfoLayout = (RelativeLayout) findViewById(R.id.accountinfolayout);

		// The cast requires accountinfolayout to sit inside a RelativeLayout parent, otherwise it
		// throws ClassCastException.
		LayoutParams Params = (LayoutParams) accountInfoLayout.getLayoutParams();
		// leftMargin is in raw pixels, so this 3 is not scaled by density, unlike the 60 and 100
		// margins further down.
		Params.leftMargin = 3;
		// RIGHT_OF anchors the panel's left edge to the right of menulayout, so the menu and
		// account info sit side by side.
		Params.addRule(RelativeLayout.RIGHT_OF, R.id.menulayout);
		accountInfoLayout.setLayoutParams(Params);

		optionsbutton = (Button) findViewById(R.id.options);
		accbutton = (Button) findViewById(R.id.accbutton);
		billbutton = (Button) findViewById(R.id.billbutton);
		paybutton = (Button) findViewById(R.id.paybutton);
		payhisbutton = (Button) findViewById(R.id.payhisbutton);
		usagebutton = (Button) findViewById(R.id.usagebutton);
		outagebutton = (Button) findViewById(R.id.outagebutton);
		alertsbutton = (Button) findViewById(R.id.alertsbutton);
		meterRead = (RelativeLayout) findViewById(R.id.MeterReading);
		estimatBill = (RelativeLayout) findViewById(R.id.estimatBill);
		eNotifications = (RelativeLayout) findViewById(R.id.eNotifications);
		autoPay = (RelativeLayout) findViewById(R.id.autoPay);
		accountProfile = (RelativeLayout) findViewById(R.id.acctPrfl);
		levelizedbilling = (RelativeLayout) findViewById(R.id.levelizedBilling);

		// Nothing else here sets a visibility, so these views are forced visible whatever state
		// they held before.
		backbackground.setVisibility(View.VISIBLE);

		accbutton.setVisibility(View.VISIBLE);
		billbutton.setVisibility(View.VISIBLE);
		paybutton.setVisibility(View.VISIBLE);
		payhisbutton.setVisibility(View.VISIBLE);
		usagebutton.setVisibility(View.VISIBLE);
		outagebutton.setVisibility(View.VISIBLE);
		alertsbutton.setVisibility(View.VISIBLE);
		// The Archos adjustment runs after the buttons are shown; the same archosRes flag later
		// stops the checkbox columns from being moved.
		if (Data.Account.archosRes) {
			setArchosUi();
		}
		meterRead.setVisibility(View.VISIBLE);


		visibleOptionTextImage();

		// The helpers run before the margin changes, so any margins they set on these checkboxes
		// are overwritten by the values below.
		checkOptions();


		// Disabled while the other navigation buttons stay enabled, so this screen's own entry
		// cannot be triggered from itself.
		optionsbutton.setEnabled(false);
		// density turns dp into pixels: at 1.5, 60 becomes 90 px and 100 becomes 150 px; the int
		// cast truncates, so density 1.33 gives 79 px for 60.
		float scale = getResources().getDisplayMetrics().density;
		// The null test guards contains from a NullPointerException when the setting is absent;
		// contains matches "1" anywhere, so a value such as "10" also passes.
		if (Data.Account.AppSettings[0][15] != null && Data.Account.AppSettings[0][15].contains("1")
				&& Data.Account.THIRDPARM_128 == 0) {
			TextView mobileService = (TextView) findViewById(R.id.mobileservice);
			RelativeLayout.LayoutParams Params1 = (RelativeLayout.LayoutParams) mobileService.getLayoutParams();
			Params1.leftMargin = (int) (scale * 60);
			mobileService.setLayoutParams(Params1);
		}
		// When this test fails, no checkbox is moved and all keep the margins from their layout.
		if (Data.Account.AppSettings[0][15] != null && Data.Account.AppSettings[0][15].contains("1")
				&& Data.Account.THIRDPARM_128 == 0) {
			// Shift the e-mail, smartphone and voice-alert checkboxes right (not on Archos devices)
			if (!Data.Account.archosRes) {
				// Each block reads the checkbox's current params, replaces the left margin with
				// 100 dp and writes them back; setLayoutParams is what makes the view lay out
				// again, and since the margin is replaced rather than added, running this twice
				// gives the same result.
				LayoutParams Params1 = (LayoutParams) email.getLayoutParams();
				Params1.leftMargin = (int) (scale * 100);
				email.setLayoutParams(Params1);

				LayoutParams Params2 = (LayoutParams) email1.getLayoutParams();
				Params2.leftMargin = (int) (scale * 100);
				email1.setLayoutParams(Params2);

				LayoutParams Params3 = (LayoutParams) email2.getLayoutParams();
				Params3.leftMargin = (int) (scale * 100);
				email2.setLayoutParams(Params3);

				LayoutParams Params4 = (LayoutParams) email3.getLayoutParams();
				Params4.leftMargin = (int) (scale * 100);
				email3.setLayoutParams(Params4);

				LayoutParams Params5 = (LayoutParams) email4.getLayoutParams();
				Params5.leftMargin = (int) (scale * 100);
				email4.setLayoutParams(Params5);

				LayoutParams Params6 = (LayoutParams) email5.getLayoutParams();
				Params6.leftMargin = (int) (scale * 100);
				email5.setLayoutParams(Params6);

				LayoutParams Params7 = (LayoutParams) email6.getLayoutParams();
				Params7.leftMargin = (int) (scale * 100);
				email6.setLayoutParams(Params7);

				LayoutParams Params8 = (LayoutParams) email7.getLayoutParams();
				Params8.leftMargin = (int) (scale * 100);
				email7.setLayoutParams(Params8);

				LayoutParams Params9 = (LayoutParams) email8.getLayoutParams();
				Params9.leftMargin = (int) (scale * 100);
				email8.setLayoutParams(Params9);

				LayoutParams Params10 = (LayoutParams) balNUsgEmail.getLayoutParams();
				Params10.leftMargin = (int) (scale * 100);
				balNUsgEmail.setLayoutParams(Params10);

				LayoutParams Params11 = (LayoutParams) mtrRdEmail.getLayoutParams();
				Params11.leftMargin = (int) (scale * 100);
				mtrRdEmail.setLayoutParams(Params11);

				LayoutParams Params12 = (LayoutParams) hihgUsgEmail.getLayoutParams();
				Params12.leftMargin = (int) (scale * 100);
				hihgUsgEmail.setLayoutParams(Params12);

				LayoutParams Params13 = (LayoutParams) PADEmail.getLayoutParams();
				Params13.leftMargin = (int) (scale * 100);
				PADEmail.setLayoutParams(Params13);

				LayoutParams Params14 = (LayoutParams) highEnrgyUsgEmail.getLayoutParams();
				Params14.leftMargin = (int) (scale * 100);
				highEnrgyUsgEmail.setLayoutParams(Params14);

				LayoutParams Params15 = (LayoutParams) arngmntInstlEmail.getLayoutParams();
				Params15.leftMargin = (int) (scale * 100);
				arngmntInstlEmail.setLayoutParams(Params15);

				// The smartphone column gets the same 100 dp margin as the e-mail column, so the
				// two stay aligned.
				LayoutParams Params16 = (LayoutParams) smartphone.getLayoutParams();
				Params16.leftMargin = (int) (scale * 100);
				smartphone.setLayoutParams(Params16);

				LayoutParams Params17 = (LayoutParams) smartphone1.getLayoutParams();
				Params17.leftMargin = (int) (scale * 100);
				smartphone1.setLayoutParams(Params17);

				LayoutParams Params18 = (LayoutParams) smartphone2.getLayoutParams();
				Params18.leftMargin = (int) (scale * 100);
				smartphone2.setLayoutParams(Params18);

				LayoutParams Params19 = (LayoutParams) smartphone3.getLayoutParams();
				Params19.leftMargin = (int) (scale * 100);
				smartphone3.setLayoutParams(Params19);

				LayoutParams Params20 = (LayoutParams) smartphone4.getLayoutParams();
				Params20.leftMargin = (int) (scale * 100);
				smartphone4.setLayoutParams(Params20);

				LayoutParams Params21 = (LayoutParams) smartphone5.getLayoutParams();
				Params21.leftMargin = (int) (scale * 100);
				smartphone5.setLayoutParams(Params21);

				LayoutParams Params22 = (LayoutParams) smartphone6.getLayoutParams();
				Params22.leftMargin = (int) (scale * 100);
				smartphone6.setLayoutParams(Params22);

				LayoutParams Params23 = (LayoutParams) smartphone7.getLayoutParams();
				Params23.leftMargin = (int) (scale * 100);
				smartphone7.setLayoutParams(Params23);

				LayoutParams Params24 = (LayoutParams) smartphone8.getLayoutParams();
				Params24.leftMargin = (int) (scale * 100);
				smartphone8.setLayoutParams(Params24);

				LayoutParams Params25 = (LayoutParams) balNUsgSmartphone.getLayoutParams();
				Params25.leftMargin = (int) (scale * 100);
				balNUsgSmartphone.setLayoutParams(Params25);

				LayoutParams Params26 = (LayoutParams) mtrRdSmartphone.getLayoutParams();
				Params26.leftMargin = (int) (scale * 100);
				mtrRdSmartphone.setLayoutParams(Params26);

				LayoutParams Params27 = (LayoutParams) highUsgSmrtPhn.getLayoutParams();
				Params27.leftMargin = (int) (scale * 100);
				highUsgSmrtPhn.setLayoutParams(Params27);

				LayoutParams Params28 = (LayoutParams) PADSmrtPhn.getLayoutParams();
				Params28.leftMargin = (int) (scale * 100);
				PADSmrtPhn.setLayoutParams(Params28);

				LayoutParams Params29 = (LayoutParams) highEnrgySmrtPhn.getLayoutParams();
				Params29.leftMargin = (int) (scale * 100);
				highEnrgySmrtPhn.setLayoutParams(Params29);

				LayoutParams Params30 = (LayoutParams) arngmntInstlSmrtPhn.getLayoutParams();
				Params30.leftMargin = (int) (scale * 100);
				arngmntInstlSmrtPhn.setLayoutParams(Params30);

				// This repeats the enclosing test, so inside this branch it always holds and the
				// voice column moves together with the other two.
				if (Data.Account.AppSettings[0][15] != null && Data.Account.AppSettings[0][15].contains("1")
						&& Data.Account.THIRDPARM_128 == 0) {

					// The voice column, including pastDueChkbx, gets the same 100 dp margin,
					// keeping all three columns of a row aligned.
					LayoutParams Params31 = (LayoutParams) dueDtvoicealrt.getLayoutParams();
					Params31.leftMargin = (int) (scale * 100);
					dueDtvoicealrt.setLayoutParams(Params31);

					LayoutParams Params32 = (LayoutParams) pastDueChkbx.getLayoutParams();
					Params32.leftMargin = (int) (scale * 100);
					pastDueChkbx.setLayoutParams(Params32);

					LayoutParams Params33 = (LayoutParams) prfChngvoicealrt.getLayoutParams();
					Params33.leftMargin = (int) (scale * 100);
					prfChngvoicealrt.setLayoutParams(Params33);

					LayoutParams Params34 = (LayoutParams) chkRtndvoicealrt.getLayoutParams();
					Params34.leftMargin = (int) (scale * 100);
					chkRtndvoicealrt.setLayoutParams(Params34);

					LayoutParams Params35 = (LayoutParams) pmntCnfmvoicealrt.getLayoutParams();
					Params35.leftMargin = (int) (scale * 100);
					pmntCnfmvoicealrt.setLayoutParams(Params35);

					LayoutParams Params36 = (LayoutParams) srvCntdvoicealrt.getLayoutParams();
					Params36.leftMargin = (int) (scale * 100);
					srvCntdvoicealrt.setLayoutParams(Params36);

					LayoutParams Params37 = (LayoutParams) srvDisCntdvoicealrt.getLayoutParams();
					Params37.leftMargin = (int) (scale * 100);
					srvDisCntdvoicealrt.setLayoutParams(Params37);

					LayoutParams Params38 = (LayoutParams) srvReCntdvoicealrt.getLayoutParams();
					Params38.leftMargin = (int) (scale * 100);
					srvReCntdvoicealrt.setLayoutParams(Params38);

					LayoutParams Params39 = (LayoutParams) lowBalTrvoicealrt.getLayoutParams();
					Params39.leftMargin = (int) (scale * 100);
					lowBalTrvoicealrt.setLayoutParams(Params39);

					LayoutParams Params40 = (LayoutParams) balNUsgvoicealrt.getLayoutParams();
					Params40.leftMargin = (int) (scale * 100);
					balNUsgvoicealrt.setLayoutParams(Params40);

					LayoutParams Params41 = (LayoutParams) mtrRdvoicealrt.getLayoutParams();
					Params41.leftMargin = (int) (scale * 100);
					mtrRdvoicealrt.setLayoutParams(Params41);

					LayoutParams Params42 = (LayoutParams) highUsgVoiceAlrt.getLayoutParams();
					Params42.leftMargin = (int) (scale * 100);
					highUsgVoiceAlrt.setLayoutParams(Params42);

					LayoutParams Params43 = (LayoutParams) PADVoicAlrt.getLayoutParams();
					Params43.leftMargin = (int) (scale * 100);
					PADVoicAlrt.setLayoutParams(Params43);

					LayoutParams Params44 = (LayoutParams) highEnrgyVoicAlrt.getLayoutParams();
					Params44.leftMargin = (int) (scale * 100);
					highEnrgyVoicAlrt.setLayoutParams(Params44);

					LayoutParams Params45 = (LayoutParams) arngmntInstlmntVoicAlrt.getLayoutParams();
					Params45.leftMargin = (int) (scale * 100);
					arngmntInstlmntVoicAlrt.setLayoutParams(Params45);
				}
			}
		}
		
	}

	/*
	 * Rearranges an alert-settings screen for portrait orientation on extra-large screens. It hides a
	 * row of eight navigation buttons and a meter-reading row, hides the scroll-view background and
	 * shifts the account information panel to the left edge. When the shared account settings enable a
	 * feature flag, it pushes a label and the email, smartphone and voice columns of alert check boxes
	 * to the right by margins scaled to the screen density. Most views are looked up afresh, but the
	 * check boxes and the background are only read from fields, so they must already be bound before
	 * the portrait method runs.
	 *
	 * Activity screen built on CountTimer. The portrait method relies on this class's own helpers
	 * (option clearing, option checking and the alternate layout call: clearOptionTextImage,
	 * checkOptions and setArchosUi).
	 */
	/*
	 * Portrait layout: hides the navigation buttons and the background,
	 * and applies density-based left margins to the alert check boxes.
	 */
	private void changeOrientationLayoutPortrait() {
		// optionsbutton is bound here and again further down with the same id; both calls return
		// the same view, so the later one has no extra effect.
		optionsbutton = (Button) findViewById(R.id.options);

		// These helpers of this class run before any view is hidden, so whatever they change is in
		// place before the layout rules below are applied.
		clearOptionTextImage();
		checkOptions() ;
		// The account panel's parameters are cast to RelativeLayout.LayoutParams, which holds only
		// while its parent in the layout is a RelativeLayout; another parent type would throw
		// ClassCastException here.
		RelativeLayout accountInfoLayout = (RelativeLayout) findViewById(R.id.accountinfolayout);
		RelativeLayout.LayoutParams Params = (android.widget.RelativeLayout.LayoutParams) accountInfoLayout
				.getLayoutParams();
		// A raw 3 pixels, not scaled by density like the margins below, so it looks narrower on
		// denser screens.
		Params.leftMargin = 3;
		// A subject of 0 clears the RIGHT_OF anchor, so the panel no longer sits to the right of
		// another view and can move to the left edge; setLayoutParams then asks for a new layout
		// pass.
		Params.addRule(RelativeLayout.RIGHT_OF, 0);
		accountInfoLayout.setLayoutParams(Params);

		optionsbutton = (Button) findViewById(R.id.options);
		accbutton = (Button) findViewById(R.id.accbutton);
		billbutton = (Button) findViewById(R.id.billbutton);
		paybutton = (Button) findViewById(R.id.paybutton);
		payhisbutton = (Button) findViewById(R.id.payhisbutton);
		usagebutton = (Button) findViewById(R.id.usagebutton);
		outagebutton = (Button) findViewById(R.id.outagebutton);
		alertsbutton = (Button) findViewById(R.id.alertsbutton);
		// The meter-reading row and the other rows are looked up here so the fields hold the
		// current views before their visibility is changed.
		meterRead = (android.widget.RelativeLayout) findViewById(R.id.MeterReading);
		estimatBill = (RelativeLayout) findViewById(R.id.estimatBill);
		eNotifications = (RelativeLayout) findViewById(R.id.eNotifications);
		autoPay = (RelativeLayout) findViewById(R.id.autoPay);
		accountProfile = (RelativeLayout) findViewById(R.id.acctPrfl);
		levelizedbilling = (RelativeLayout) findViewById(R.id.levelizedBilling);
		
		// GONE, unlike INVISIBLE, also frees the space these buttons took up, so the views next to
		// them close the gap.
		accbutton.setVisibility(View.GONE);
		billbutton.setVisibility(View.GONE);
		paybutton.setVisibility(View.GONE);
		payhisbutton.setVisibility(View.GONE);
		usagebutton.setVisibility(View.GONE);
		outagebutton.setVisibility(View.GONE);
		alertsbutton.setVisibility(View.GONE);
		meterRead.setVisibility(View.GONE);
		
		// INVISIBLE keeps the background's space in the layout, so the content around it does not
		// shift.
		backbackground.setVisibility(View.INVISIBLE);
		// Of the navigation controls, only the options button stays visible, and it is enabled
		// here.
		optionsbutton.setEnabled(true);
		
		// The alternate layout runs only when the shared account flag is set, and that same flag
		// skips the check box margin block below.
		if((Data.Account.archosRes)){
			setArchosUi();
		}
		show = true;
		
		
		// Density is the ratio of physical pixels to dp; for example 1.5 turns a 40 dp margin into
		// 60 px, and 1.33 turns it into 53.2, which the int cast truncates to 53.
		float scale = getResources().getDisplayMetrics().density;
		
		// The null check comes first, so contains is never called on a missing setting; contains
		// matches "1" anywhere in the string, so a value such as "10" also passes.
		if(Data.Account.AppSettings[0][15] != null && Data.Account.AppSettings[0][15].contains("1") && Data.Account.THIRDPARM_128==0){
			TextView mobileService = (TextView) findViewById(R.id.mobileservice);
			RelativeLayout.LayoutParams Params1 = (android.widget.RelativeLayout.LayoutParams) mobileService.getLayoutParams();
			// The label moves 25 dp from its left anchor; at density 2.0 that is 50 px. Unlike the
			// check box block, this also happens in the alternate layout.
			Params1.leftMargin = (int) (25 * scale);
			mobileService.setLayoutParams(Params1);	
		}
		
		// Same settings test as above, plus the alternate layout flag must be off; only then do
		// all check box columns shift.
		if(Data.Account.AppSettings[0][15] != null && Data.Account.AppSettings[0][15].contains("1") && (!(Data.Account.archosRes))   && Data.Account.THIRDPARM_128==0){	
			// widen the left margin of each alert check box
			RelativeLayout.LayoutParams Params1 = (android.widget.RelativeLayout.LayoutParams) email
			.getLayoutParams();
			// Each check box repeats the same three steps: read its current RelativeLayout
			// parameters, set a 40 dp left margin, and write them back so the view lays itself out
			// again. Editing the object alone, without setLayoutParams, would not reliably trigger
			// a relayout.
			Params1.leftMargin = (int) (40 * scale);
			email.setLayoutParams(Params1);
			RelativeLayout.LayoutParams Params2 = (android.widget.RelativeLayout.LayoutParams) email1
					.getLayoutParams();
					Params2.leftMargin = (int) (40 * scale);
					email1.setLayoutParams(Params2);
			RelativeLayout.LayoutParams Params3 = (android.widget.RelativeLayout.LayoutParams) email2
					.getLayoutParams();
					Params3.leftMargin = (int) (40 * scale);
					email2.setLayoutParams(Params3);
			RelativeLayout.LayoutParams Params4 = (android.widget.RelativeLayout.LayoutParams) email3
					.getLayoutParams();
					Params4.leftMargin = (int) (40 * scale);
					email3.setLayoutParams(Params4);
			RelativeLayout.LayoutParams Params5 = (android.widget.RelativeLayout.LayoutParams) email4
					.getLayoutParams();
					Params5.leftMargin = (int) (40 * scale);
					email4.setLayoutParams(Params5);
			RelativeLayout.LayoutParams Params6 = (android.widget.RelativeLayout.LayoutParams) email5
					.getLayoutParams();
					Params6.leftMargin = (int) (40 * scale);
					email5.setLayoutParams(Params6);
			RelativeLayout.LayoutParams Params7 = (android.widget.RelativeLayout.LayoutParams) email6
					.getLayoutParams();
					Params7.leftMargin = (int) (40 * scale);
					email6.setLayoutParams(Params7);
			RelativeLayout.LayoutParams Params8 = (android.widget.RelativeLayout.LayoutParams) email7
					.getLayoutParams();
					Params8.leftMargin = (int) (40 * scale);
					email7.setLayoutParams(Params8);
			RelativeLayout.LayoutParams Params9 = (android.widget.RelativeLayout.LayoutParams) email8
					.getLayoutParams();
					Params9.leftMargin = (int) (40 * scale);
					email8.setLayoutParams(Params9);
			// The second group of email boxes gets the same 40 dp margin, so all email boxes stay
			// lined up in one column.
			RelativeLayout.LayoutParams Params10 = (android.widget.RelativeLayout.LayoutParams) balNUsgEmail
					.getLayoutParams();
					Params10.leftMargin = (int) (40 * scale);
					balNUsgEmail.setLayoutParams(Params10);
			RelativeLayout.LayoutParams Params11 = (android.widget.RelativeLayout.LayoutParams) mtrRdEmail
					.getLayoutParams();
					Params11.leftMargin = (int) (40 * scale);
					mtrRdEmail.setLayoutParams(Params11);
			RelativeLayout.LayoutParams Params12 = (android.widget.RelativeLayout.LayoutParams) hihgUsgEmail
					.getLayoutParams();
					Params12.leftMargin = (int) (40 * scale);
					hihgUsgEmail.setLayoutParams(Params12);
			RelativeLayout.LayoutParams Params13 = (android.widget.RelativeLayout.LayoutParams) PADEmail
					.getLayoutParams();
					Params13.leftMargin = (int) (40 * scale);
					PADEmail.setLayoutParams(Params13);
			RelativeLayout.LayoutParams Params14 = (android.widget.RelativeLayout.LayoutParams) highEnrgyUsgEmail
					.getLayoutParams();
					Params14.leftMargin = (int) (40 * scale);
					highEnrgyUsgEmail.setLayoutParams(Params14);
			RelativeLayout.LayoutParams Params15 = (android.widget.RelativeLayout.LayoutParams) arngmntInstlEmail
					.getLayoutParams();
					Params15.leftMargin = (int) (40 * scale);
					arngmntInstlEmail.setLayoutParams(Params15);
			
			// The smartphone column is shifted by the same 40 dp as the email column, which keeps
			// the distance between the two columns the same as before.
			RelativeLayout.LayoutParams Params16 = (android.widget.RelativeLayout.LayoutParams) smartphone
			.getLayoutParams();
			Params16.leftMargin = (int) (40 * scale);
			smartphone.setLayoutParams(Params16);
					RelativeLayout.LayoutParams Params17 = (android.widget.RelativeLayout.LayoutParams) smartphone1
							.getLayoutParams();
							Params17.leftMargin = (int) (40 * scale);
							smartphone1.setLayoutParams(Params17);
					RelativeLayout.LayoutParams Params18 = (android.widget.RelativeLayout.LayoutParams) smartphone2
							.getLayoutParams();
							Params18.leftMargin = (int) (40 * scale);
							smartphone2.setLayoutParams(Params18);
					RelativeLayout.LayoutParams Params19 = (android.widget.RelativeLayout.LayoutParams) smartphone3
							.getLayoutParams();
							Params19.leftMargin = (int) (40 * scale);
							smartphone3.setLayoutParams(Params19);
					RelativeLayout.LayoutParams Params20 = (android.widget.RelativeLayout.LayoutParams) smartphone4
							.getLayoutParams();
							Params20.leftMargin = (int) (40 * scale);
							smartphone4.setLayoutParams(Params20);
					RelativeLayout.LayoutParams Params21 = (android.widget.RelativeLayout.LayoutParams) smartphone5
							.getLayoutParams();
							Params21.leftMargin = (int) (40 * scale);
							smartphone5.setLayoutParams(Params21);
					RelativeLayout.LayoutParams Params22 = (android.widget.RelativeLayout.LayoutParams) smartphone6
							.getLayoutParams();
							Params22.leftMargin = (int) (40 * scale);
							smartphone6.setLayoutParams(Params22);
					RelativeLayout.LayoutParams Params23 = (android.widget.RelativeLayout.LayoutParams) smartphone7
							.getLayoutParams();
							Params23.leftMargin = (int) (40 * scale);
							smartphone7.setLayoutParams(Params23);
					RelativeLayout.LayoutParams Params24 = (android.widget.RelativeLayout.LayoutParams) smartphone8
							.getLayoutParams();
							Params24.leftMargin = (int) (40 * scale);
							smartphone8.setLayoutParams(Params24);
					RelativeLayout.LayoutParams Params25 = (android.widget.RelativeLayout.LayoutParams) balNUsgSmartphone
							.getLayoutParams();
							Params25.leftMargin = (int) (40 * scale);
							balNUsgSmartphone.setLayoutParams(Params25);
   // These smartphone boxes come from the package-private field group; like the rest, they must be
   // non-null before this point.
   RelativeLayout.LayoutParams Params26 = (android.widget.RelativeLayout.LayoutParams) mtrRdSmartphone
							.getLayoutParams();
							Params26.leftMargin = (int) (40 * scale);
							mtrRdSmartphone.setLayoutParams(Params26);
   RelativeLayout.LayoutParams Params27 = (android.widget.RelativeLayout.LayoutParams) highUsgSmrtPhn
							.getLayoutParams();
							Params27.leftMargin = (int) (40 * scale);
							highUsgSmrtPhn.setLayoutParams(Params27);
   RelativeLayout.LayoutParams Params28 = (android.widget.RelativeLayout.LayoutParams) PADSmrtPhn
							.getLayoutParams();
							Params28.leftMargin = (int) (40 * scale);
							PADSmrtPhn.setLayoutParams(Params28);
   RelativeLayout.LayoutParams Params29 = (android.widget.RelativeLayout.LayoutParams) highEnrgySmrtPhn
							.getLayoutParams();
							Params29.leftMargin = (int) (40 * scale);
							highEnrgySmrtPhn.setLayoutParams(Params29);
   RelativeLayout.LayoutParams Params30 = (android.widget.RelativeLayout.LayoutParams) arngmntInstlSmrtPhn
							.getLayoutParams();
							Params30.leftMargin = (int) (40 * scale);
							arngmntInstlSmrtPhn.setLayoutParams(Params30);
   // Repeats the outer settings test; under it the voice alert check boxes get the same 40 dp
   // margin.
   if(Data.Account.AppSettings[0][15] != null && Data.Account.AppSettings[0][15].contains("1") && Data.Account.THIRDPARM_128==0){
	   // The voice column gets the same 40 dp shift, so all three channel columns move together
	   // and stay lined up with each other.
	   RelativeLayout.LayoutParams Params31 = (android.widget.RelativeLayout.LayoutParams) dueDtvoicealrt
						.getLayoutParams();
						Params31.leftMargin = (int) (40 * scale);
						dueDtvoicealrt.setLayoutParams(Params31);
   RelativeLayout.LayoutParams Params32 = (android.widget.RelativeLayout.LayoutParams) pastDueChkbx
							.getLayoutParams();
							Params32.leftMargin = (int) (40 * scale);
							pastDueChkbx.setLayoutParams(Params32);
   RelativeLayout.LayoutParams Params33 = (android.widget.RelativeLayout.LayoutParams) prfChngvoicealrt
							.getLayoutParams();
							Params33.leftMargin = (int) (40 * scale);
							prfChngvoicealrt.setLayoutParams(Params33);
   RelativeLayout.LayoutParams Params34 = (android.widget.RelativeLayout.LayoutParams) chkRtndvoicealrt
							.getLayoutParams();
							Params34.leftMargin = (int) (40 * scale);
							chkRtndvoicealrt.setLayoutParams(Params34);
   RelativeLayout.LayoutParams Params35 = (android.widget.RelativeLayout.LayoutParams) pmntCnfmvoicealrt
							.getLayoutParams();
							Params35.leftMargin = (int) (40 * scale);
							pmntCnfmvoicealrt.setLayoutParams(Params35);
   RelativeLayout.LayoutParams Params36 = (android.widget.RelativeLayout.LayoutParams) srvCntdvoicealrt
							.getLayoutParams();
							Params36.leftMargin = (int) (40 * scale);
							srvCntdvoicealrt.setLayoutParams(Params36);
   RelativeLayout.LayoutParams Params37 = (android.widget.RelativeLayout.LayoutParams) srvDisCntdvoicealrt
							.getLayoutParams();
							Params37.leftMargin = (int) (40 * scale);
							srvDisCntdvoicealrt.setLayoutParams(Params37);
   RelativeLayout.LayoutParams Params38 = (android.widget.RelativeLayout.LayoutParams) srvReCntdvoicealrt
							.getLayoutParams();
							Params38.leftMargin = (int) (40 * scale);
							srvReCntdvoicealrt.setLayoutParams(Params38);
   RelativeLayout.LayoutParams Params39 = (android.widget.RelativeLayout.LayoutParams) lowBalTrvoicealrt
							.getLayoutParams();
							Params39.leftMargin = (int) (40 * scale);
							lowBalTrvoicealrt.setLayoutParams(Params39);
   RelativeLayout.LayoutParams Params40 = (android.widget.RelativeLayout.LayoutParams) balNUsgvoicealrt
							.getLayoutParams();
							Params40.leftMargin = (int) (40 * scale);
							balNUsgvoicealrt.setLayoutParams(Params40);
   RelativeLayout.LayoutParams Params41 = (android.widget.RelativeLayout.LayoutParams) mtrRdvoicealrt
							.getLayoutParams();
							Params41.leftMargin = (int) (40 * scale);
							mtrRdvoicealrt.setLayoutParams(Params41);
   RelativeLayout.LayoutParams Params42 = (android.widget.RelativeLayout.LayoutParams) highUsgVoiceAlrt
							.getLayoutParams();
							Params42.leftMargin = (int) (40 * scale);
							highUsgVoiceAlrt.setLayoutParams(Params42);
   RelativeLayout.LayoutParams Params43 = (android.widget.RelativeLayout.LayoutParams) PADVoicAlrt
							.getLayoutParams();
							Params43.leftMargin = (int) (40 * scale);
							PADVoicAlrt.setLayoutParams(Params43);
   RelativeLayout.LayoutParams Params44 = (android.widget.RelativeLayout.LayoutParams) highEnrgyVoicAlrt
							.getLayoutParams();
							Params44.leftMargin = (int) (40 * scale);
							highEnrgyVoicAlrt.setLayoutParams(Params44);
   RelativeLayout.LayoutParams Params45 = (android.widget.RelativeLayout.LayoutParams) arngmntInstlmntVoicAlrt
							.getLayoutParams();
							Params45.leftMargin = (int) (40 * scale);
							// This is the last of the margin changes; after this point the method
							// leaves show set and makes no further layout changes.
							arngmntInstlmntVoicAlrt.setLayoutParams(Params45);
   }
	}
		
		
	}

	/*
	 * Controls which menu options are shown on an extra-large screen, built on CountTimer.
	 * onConfigurationChanged records the orientation in potrait and then calls the matching layout
	 * method. visibleOptionTextImage reads potrait together with Data.Account.archosRes. checkOptions
	 * hides options using the app settings and the account row at pos in Data.Account. The button and
	 * layout fields are used directly, so they must be assigned before optionsGone, checkOptions or
	 * getImageChange runs.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Other orientation values match neither branch, so they leave potrait unchanged and run
		// no layout method.
		super.onConfigurationChanged(newConfig);
		// Checks the orientation of the screen
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// The flag is set before the layout call, so anything that reads it during that call
			// sees the new orientation.
			potrait = false;

			changeOrientationLayoutLandscape();

		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			potrait = true;
			changeOrientationLayoutPortrait();

		}
	}

	/**
	 * Shows the first image and the label of all seven options. The second image is hidden only on
	 * a portrait archosRes screen; for example, archosRes true with potrait true shows images 1
	 * and labels but hides images 3. No exception is caught here, so a missing view stops the
	 * method.
	 */
	protected void visibleOptionTextImage() {
		ImageView accbutton1 = (ImageView) this.findViewById(R.id.accbutton1);
		ImageView billbutton1 = (ImageView) this.findViewById(R.id.billbutton1);
		ImageView paybutton1 = (ImageView) this.findViewById(R.id.paybutton1);
		ImageView payhisbutton1 = (ImageView) this
				.findViewById(R.id.payhisbutton1);
		ImageView usagebutton1 = (ImageView) this
				.findViewById(R.id.usagebutton1);
		ImageView outagebutton1 = (ImageView) this
				.findViewById(R.id.outagebutton1);
		ImageView alertsbutton1 = (ImageView) this
				.findViewById(R.id.alertsbutton1);

		ImageView accbutton3 = (ImageView) this.findViewById(R.id.accbutton3);
		ImageView billbutton3 = (ImageView) this.findViewById(R.id.billbutton3);
		ImageView paybutton3 = (ImageView) this.findViewById(R.id.paybutton3);
		ImageView payhisbutton3 = (ImageView) this
				.findViewById(R.id.payhisbutton3);
		ImageView usagebutton3 = (ImageView) this
				.findViewById(R.id.usagebutton3);
		ImageView outagebutton3 = (ImageView) this
				.findViewById(R.id.outagebutton3);
		ImageView alertsbutton3 = (ImageView) this
				.findViewById(R.id.alertsbutton3);

		TextView accbutton2 = (TextView) this.findViewById(R.id.accbutton2);
		TextView billbutton2 = (TextView) this.findViewById(R.id.billbutton2);
		TextView paybutton2 = (TextView) this.findViewById(R.id.paybutton2);
		TextView payhisbutton2 = (TextView) this
				.findViewById(R.id.payhisbutton2);
		TextView usagebutton2 = (TextView) this
				.findViewById(R.id.usagebutton2);
		TextView outagebutton2 = (TextView) this
				.findViewById(R.id.outagebutton2);
		TextView alertsbutton2 = (TextView) this
				.findViewById(R.id.alertsbutton2);

		accbutton1.setVisibility(View.VISIBLE);
		billbutton1.setVisibility(View.VISIBLE);
		paybutton1.setVisibility(View.VISIBLE);
		payhisbutton1.setVisibility(View.VISIBLE);
		usagebutton1.setVisibility(View.VISIBLE);
		outagebutton1.setVisibility(View.VISIBLE);
		alertsbutton1.setVisibility(View.VISIBLE);

		accbutton2.setVisibility(View.VISIBLE);
		billbutton2.setVisibility(View.VISIBLE);
		paybutton2.setVisibility(View.VISIBLE);
		payhisbutton2.setVisibility(View.VISIBLE);
		usagebutton2.setVisibility(View.VISIBLE);
		outagebutton2.setVisibility(View.VISIBLE);
		alertsbutton2.setVisibility(View.VISIBLE);

		// Both conditions must hold. Landscape, or archosRes false, always shows the third image.
		if (Data.Account.archosRes && potrait) {
			accbutton3.setVisibility(View.GONE);
			billbutton3.setVisibility(View.GONE);
			paybutton3.setVisibility(View.GONE);
			payhisbutton3.setVisibility(View.GONE);
			usagebutton3.setVisibility(View.GONE);
			outagebutton3.setVisibility(View.GONE);
			alertsbutton3.setVisibility(View.GONE);
		} else {
			accbutton3.setVisibility(View.VISIBLE);
			billbutton3.setVisibility(View.VISIBLE);
			paybutton3.setVisibility(View.VISIBLE);
			payhisbutton3.setVisibility(View.VISIBLE);
			usagebutton3.setVisibility(View.VISIBLE);
			outagebutton3.setVisibility(View.VISIBLE);
			alertsbutton3.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Hides all three companion views of every option unconditionally, unlike
	 * visibleOptionTextImage, which never hides the first image or the label.
	 */
	private void clearOptionTextImage() {
		ImageView accbutton1 = (ImageView) this.findViewById(R.id.accbutton1);
		ImageView billbutton1 = (ImageView) this.findViewById(R.id.billbutton1);
		ImageView paybutton1 = (ImageView) this.findViewById(R.id.paybutton1);
		ImageView payhisbutton1 = (ImageView) this
				.findViewById(R.id.payhisbutton1);
		ImageView usagebutton1 = (ImageView) this
				.findViewById(R.id.usagebutton1);
		ImageView outagebutton1 = (ImageView) this
				.findViewById(R.id.outagebutton1);
		ImageView alertsbutton1 = (ImageView) this
				.findViewById(R.id.alertsbutton1);

		ImageView accbutton3 = (ImageView) this.findViewById(R.id.accbutton3);
		ImageView billbutton3 = (ImageView) this.findViewById(R.id.billbutton3);
		ImageView paybutton3 = (ImageView) this.findViewById(R.id.paybutton3);
		ImageView payhisbutton3 = (ImageView) this
				.findViewById(R.id.payhisbutton3);
		ImageView usagebutton3 = (ImageView) this
				.findViewById(R.id.usagebutton3);
		ImageView outagebutton3 = (ImageView) this
				.findViewById(R.id.outagebutton3);
		ImageView alertsbutton3 = (ImageView) this
				.findViewById(R.id.alertsbutton3);

		TextView accbutton2 = (TextView) this.findViewById(R.id.accbutton2);
		TextView billbutton2 = (TextView) this.findViewById(R.id.billbutton2);
		TextView paybutton2 = (TextView) this.findViewById(R.id.paybutton2);
		TextView payhisbutton2 = (TextView) this
				.findViewById(R.id.payhisbutton2);
		TextView usagebutton2 = (TextView) this
				.findViewById(R.id.usagebutton2);
		TextView outagebutton2 = (TextView) this
				.findViewById(R.id.outagebutton2);
		TextView alertsbutton2 = (TextView) this
				.findViewById(R.id.alertsbutton2);

		accbutton1.setVisibility(View.GONE);
		billbutton1.setVisibility(View.GONE);
		paybutton1.setVisibility(View.GONE);
		payhisbutton1.setVisibility(View.GONE);
		usagebutton1.setVisibility(View.GONE);
		outagebutton1.setVisibility(View.GONE);
		alertsbutton1.setVisibility(View.GONE);

		accbutton2.setVisibility(View.GONE);
		billbutton2.setVisibility(View.GONE);
		paybutton2.setVisibility(View.GONE);
		payhisbutton2.setVisibility(View.GONE);
		usagebutton2.setVisibility(View.GONE);
		outagebutton2.setVisibility(View.GONE);
		alertsbutton2.setVisibility(View.GONE);

		accbutton3.setVisibility(View.GONE);
		billbutton3.setVisibility(View.GONE);
		paybutton3.setVisibility(View.GONE);
		payhisbutton3.setVisibility(View.GONE);
		usagebutton3.setVisibility(View.GONE);
		outagebutton3.setVisibility(View.GONE);
		alertsbutton3.setVisibility(View.GONE);

	}

	/**
	 * Hides only the seven buttons and the meter-read row. The companion views and the other rows
	 * keep their visibility.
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
	 * Only hides options, except meterRead and estimatBill, which it sets both ways. To reapply it
	 * after the settings or pos change, visibility must be restored first, for example through
	 * visibleOptionTextImage.
	 */
	protected void checkOptions() {
		// Any failure leaves every check after that point undone, while hides already applied
		// stay. Examples are a null array, pos out of range, a non-numeric setting or an empty
		// account field.
		try {

			// This is a substring test, so a value such as "10" also hides outage. The
			// account-status branch applies only when the setting contains no "0".
			if (Data.Account.AppSettings[0][3].contains("0")) {
				outagebutton.setVisibility(View.GONE);
				ImageView outagebutton1 = (ImageView) this
						.findViewById(R.id.outagebutton1);
				ImageView outagebutton3 = (ImageView) this
						.findViewById(R.id.outagebutton3);
				TextView outagebutton2 = (TextView) this
						.findViewById(R.id.outagebutton2);
				outagebutton1.setVisibility(View.GONE);
				outagebutton3.setVisibility(View.GONE);
				outagebutton2.setVisibility(View.GONE);
			} else if (Data.Account.accountname[pos][2].contains("INACTIVE")
					|| Data.Account.accountname[pos][2]
							.contains("NEW APPLICANT")
					|| Data.Account.accountname[pos][2]
							.contains("PREVIOUS ACCOUNT")) {
				outagebutton.setVisibility(View.GONE);
				ImageView outagebutton1 = (ImageView) this
						.findViewById(R.id.outagebutton1);
				ImageView outagebutton3 = (ImageView) this
						.findViewById(R.id.outagebutton3);
				TextView outagebutton2 = (TextView) this
						.findViewById(R.id.outagebutton2);
				outagebutton1.setVisibility(View.GONE);
				outagebutton3.setVisibility(View.GONE);
				outagebutton2.setVisibility(View.GONE);
			}

			if (Data.Account.AppSettings[0][4].contains("0")) {
				usagebutton.setVisibility(View.GONE);
				ImageView usagebutton1 = (ImageView) this
						.findViewById(R.id.usagebutton1);
				TextView usagebutton2 = (TextView) this
						.findViewById(R.id.usagebutton2);
				ImageView usagebutton3 = (ImageView) this
						.findViewById(R.id.usagebutton3);
				usagebutton1.setVisibility(View.GONE);
				usagebutton2.setVisibility(View.GONE);
				usagebutton3.setVisibility(View.GONE);
			}
			// This setting is parsed as a number instead of substring-tested. A non-numeric value
			// throws, which skips the meter, notification, autopay and levelized checks.
			if (Integer.parseInt(Data.Account.AppSettings[0][6]) == 0) {
				alertsbutton.setVisibility(View.GONE);
				ImageView alertsbutton1 = (ImageView) this
						.findViewById(R.id.alertsbutton1);
				TextView alertsbutton2 = (TextView) this
						.findViewById(R.id.alertsbutton2);
				ImageView alertsbutton3 = (ImageView) this
						.findViewById(R.id.alertsbutton3);
				alertsbutton1.setVisibility(View.GONE);
				alertsbutton2.setVisibility(View.GONE);
				alertsbutton3.setVisibility(View.GONE);
			} else if (Data.Account.accountname[pos][2].trim().toUpperCase()
					.equals("INACTIVE")
					|| Data.Account.accountname[pos][2].trim().toUpperCase()
							.equals("PREVIOUS ACCOUNT")) {
				alertsbutton.setVisibility(View.GONE);
				ImageView alertsbutton1 = (ImageView) this
						.findViewById(R.id.alertsbutton1);
				TextView alertsbutton2 = (TextView) this
						.findViewById(R.id.alertsbutton2);
				ImageView alertsbutton3 = (ImageView) this
						.findViewById(R.id.alertsbutton3);
				alertsbutton1.setVisibility(View.GONE);
				alertsbutton2.setVisibility(View.GONE);
				alertsbutton3.setVisibility(View.GONE);
			}

			// The first character of column 13 must be 'a' in either case after trimming. An empty
			// value hides the rows.
			if (Data.Account.INT_COOPPARM_19 != 0
					&& Data.Account.accountname[pos][13].trim().toLowerCase()
							.startsWith("a")) {

				meterRead.setVisibility(View.VISIBLE);
				estimatBill.setVisibility(View.VISIBLE);
			} else {
				meterRead.setVisibility(View.GONE);
				estimatBill.setVisibility(View.GONE);
			}
			// Shown only when all hold: the flag is 1, at least one parameter is "E", and each
			// parameter that isn't "E" is backed by its matching flag. Example: flag 1, 105 "E",
			// 108 "", EBillParm 0 and EDelinquentParm 1 fails the last clause, so the row is
			// hidden.
			if (!(Data.Account.ENotificationFlag == 1
					&& (Data.Account.SECONDPARM_105.trim().equals("E") || Data.Account.SECONDPARM_108
							.trim().equals("E"))
					&& (Data.Account.EBillParm == 1 || Data.Account.EDelinquentParm == 1)
					&& ((Data.Account.SECONDPARM_105.trim().equals("E")) || Data.Account.EDelinquentParm == 1)
					&& ((Data.Account.SECONDPARM_108.trim().equals("E")) || Data.Account.EBillParm == 1))) {
				eNotifications.setVisibility(View.GONE);
			}

			if (Data.Account.AutoPayFlag == 0) {
				autoPay.setVisibility(View.GONE);
			}

			// Hidden only when both billing parameters are 0. Either one being non-zero keeps the
			// row.
			if (Data.Account.levelBlngParm == 0
					&& Data.Account.budgetBlngParm == 0) {
				levelizedbilling.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			// Options keep their current visibility if the settings can't be read
		}
	}

	/**
	 * Replaces the background of the seven buttons only. The companion image views keep the
	 * drawables they already have.
	 */
	protected void getImageChange() {
		// Sets the drawable for each icon for the xLarge tablet
		accbutton.setBackgroundResource(R.drawable.aa);
		billbutton.setBackgroundResource(R.drawable.ab);
		paybutton.setBackgroundResource(R.drawable.ac);
		payhisbutton.setBackgroundResource(R.drawable.ad);
		usagebutton.setBackgroundResource(R.drawable.ae);
		outagebutton.setBackgroundResource(R.drawable.af);
		alertsbutton.setBackgroundResource(R.drawable.ag);
	}

	/**
	 * Because super is never called, the system back key does not finish this activity.
	 */
	@Override
	public void onBackPressed() {
		// The back button is disabled on this screen
		return;
	}

	/*
	 * Builds the alert settings screen from data already held in the activity's fields: a provider
	 * list, a table of subscription rows, a subscription document and a list of registered devices.
	 * getAll fills the provider and reminder spinners and restores the stored selections. It then
	 * enables or disables the smartphone checkboxes from device status and sizes the device area. Next
	 * it walks each subscription row, reveals and counts the views for every alert type the row marks
	 * as offered, and fills the usage threshold boxes from the document. The fields and view
	 * references must be set before getAll runs, and any exception inside it is caught and recorded in
	 * alertsFailed rather than rethrown.
	 *
	 * MyAlerts Activity , where all types of alerts can
	 * be set for criterias like BalanceUsageAlert, MeterRead etc.
	 */
    /**Method to set alert get values to all the layouts
     *
     */
    private void getAll()
    {
        // Everything below shares one try, so a failure at any step, such as a null array, a
        // non-numeric id or a missing view, skips all the remaining steps.
        try {
            s = (Spinner) findViewById(R.id.suffix1);
            s1 = (Spinner) findViewById(R.id.remindeme1);
            UtilMethods util = new UtilMethods();

            // The same adapter factory builds both adapters; adapter2 also goes to
            // arngmntInstlDays, so reminder days and installment days offer the same placeholder
            // and 1 to 10 choices.
            ArrayAdapter<String> adapter1 =util.creatSpinAdapterXlarge(providerName, MyAlert_xlarge.this);


            ArrayAdapter<String> adapter2 =util.creatSpinAdapterXlarge(remind, MyAlert_xlarge.this);

            s.setAdapter(adapter1);
            s1.setAdapter(adapter2);
            arngmntInstlDays.setAdapter(adapter2);

            // The listener only records the chosen text; nothing else here reacts to the choice.
            s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                public void onItemSelected(AdapterView<?> parent, View view,

                                           int pos, long id) {

                    ss = parent.getItemAtPosition(pos).toString();
                }



                public void onNothingSelected(AdapterView<?> parent) {

                }

            });

            // map the stored provider id to its position in the spinner
            if(a1!=0){
                // Example: providerName {"Select","A","B"}, providerId {"0","5","7"} and a1 = 7.
                // Index 0 maps to 0, index 1 parses 5, and index 2 parses 7 and matches, so a1
                // becomes 2 and the loop stops. providerName must be at least as long as
                // providerId, and a non-numeric id throws to the outer catch. If nothing matches,
                // a1 keeps the id value.
                for(int i=0;i<providerId.length;i++){
                    int providerIdnot;
                    if(!providerName[i].contains("Select")) {
                        providerIdnot = Integer.parseInt(providerId[i].trim());
                    }else {
                        providerIdnot = 0;
                    }
                    if(a1==providerIdnot){
                        a1=i;
                        break;
                    }
                }

            }
            // With a1 still 0, this selects the placeholder at position 0.
            s.setSelection(a1);
            if(getPhones)
            {
                // Each entry overwrites the enabled state of all fifteen smartphone checkboxes, so
                // their final state follows the last entry, while checkphonelist counts every
                // entry containing "1". An empty status list leaves the boxes unchanged.
                for(int i=0;i<listOfDevicesstatus.size();i++)
                {
                    if(listOfDevicesstatus.get(i).contains("1"))
                    {
                        checkphonelist++;
                        smartphone.setEnabled(true);
                        smartphone1.setEnabled(true);
                        smartphone2.setEnabled(true);
                        smartphone3.setEnabled(true);
                        smartphone4.setEnabled(true);
                        smartphone5.setEnabled(true);
                        smartphone6.setEnabled(true);
                        smartphone7.setEnabled(true);
                        smartphone8.setEnabled(true);
                        balNUsgSmartphone.setEnabled(true);
                        mtrRdSmartphone.setEnabled(true);
                        highUsgSmrtPhn.setEnabled(true);
                        PADSmrtPhn.setEnabled(true);
                        highEnrgySmrtPhn.setEnabled(true);
                        arngmntInstlSmrtPhn.setEnabled(true);
                    }else{
                        smartphone.setEnabled(false);
                        smartphone1.setEnabled(false);
                        smartphone2.setEnabled(false);
                        smartphone3.setEnabled(false);
                        smartphone4.setEnabled(false);
                        smartphone5.setEnabled(false);
                        smartphone6.setEnabled(false);
                        smartphone7.setEnabled(false);
                        smartphone8.setEnabled(false);
                        balNUsgSmartphone.setEnabled(false);
                        mtrRdSmartphone.setEnabled(false);
                        highUsgSmrtPhn.setEnabled(false);
                        PADSmrtPhn.setEnabled(false);
                        highEnrgySmrtPhn.setEnabled(false);
                        arngmntInstlSmrtPhn.setEnabled(false);
                    }
                }

                // Runs after the status loop, so an empty name list overrides anything the loop
                // enabled.
                if(listOfDevicesname1.size()<=0)
                {
                    TextView txt=(TextView) findViewById(R.id.profilename1);
                    // 0 is View.VISIBLE; the 4 used further down is View.INVISIBLE, which hides a
                    // view but keeps its layout space.
                    txt.setVisibility(0);
                    smartphone.setEnabled(false);
                    smartphone1.setEnabled(false);
                    smartphone2.setEnabled(false);
                    smartphone3.setEnabled(false);
                    smartphone4.setEnabled(false);
                    smartphone5.setEnabled(false);
                    smartphone6.setEnabled(false);
                    smartphone7.setEnabled(false);
                    smartphone8.setEnabled(false);
                    balNUsgSmartphone.setEnabled(false);
                    mtrRdSmartphone.setEnabled(false);
                    highUsgSmrtPhn.setEnabled(false);
                    PADSmrtPhn.setEnabled(false);
                    highEnrgySmrtPhn.setEnabled(false);
                    arngmntInstlSmrtPhn.setEnabled(false);

                }
                myListView = (ListView) findViewById(R.id.phonelist );
                myListView.setAdapter(new MyCustomAdapter());

                myListView.setCacheColorHint(0);
            }
            Button b1 = (Button) findViewById(R.id.expandlabel);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) b1.getLayoutParams();
            // Height example: two devices give getheight 100 and gth 70 + 99 = 169 dp. No devices
            // give getheight 0, which takes the first branch and yields 110 - 1 = 109 dp. The dp
            // value is multiplied by display density and truncated to whole pixels.
            int bb=listOfDevicesstatus.size();
            int getheight = bb*50;
            float scale = getResources().getDisplayMetrics().density;

            if(getheight-1==-1){
                int gth=110+(getheight-1);
                layoutParams.height = (int) (gth*scale);
            }else{
                int gth=70+(getheight-1);
                layoutParams.height = (int) (gth*scale);
            }
            b1.setLayoutParams(layoutParams);

            // myListView is assigned only in the getPhones branch above; otherwise this passes
            // whatever the field already held.
            Utility.setListViewHeightBasedOnChildren(myListView);
            //get subscription details for diff alerts
            for(int k = 0;k<getSubscriptionDetails.length;k++){
                // For a type 1 row, column 4 sets both the reminder spinner position and
                // criteriaVal; a stays 0 when column 4 is null.
                if(Integer.parseInt(getSubscriptionDetails[k][0])==1){
                    // set the values from the server

                    int a =0;

                    if(getSubscriptionDetails[k][4]!=null){
                        // A non-numeric column 4 throws here, before the inner try, and ends
                        // getAll through the outer catch, so the inner block only handles range.
                        // Example: "12" resets a to 0 and criteriaVal to "0", while "3" selects
                        // position 3, which shows "3".
                        a=Integer.parseInt(getSubscriptionDetails[k][4]);
                        criteriaVal = getSubscriptionDetails[k][4];
                        try {
                            if(Integer.parseInt(getSubscriptionDetails[k][4])<0||Integer.parseInt(getSubscriptionDetails[k][4])>10)
                            {
                                a =0;
                                criteriaVal ="0";
                            }
                        }catch(Exception e){
                            a=0;
                            criteriaVal = "0";
                        }
                    }
                    s1.setSelection(a);
                }

                float density = getResources().getDisplayMetrics().density;
                // At most one branch runs per row. It is picked by column 0 and runs only when
                // column 2 trims to exactly "1"; rows with another flag or a type outside 1 to 15
                // reveal nothing and are not counted. Types 1 to 9 each reveal a fixed group of
                // background, title, text and email, text and smartphone checkbox views.
                if(getSubscriptionDetails[k][2].trim().equals("1") && Integer.parseInt(getSubscriptionDetails[k][0])==2){
                    countalerts=countalerts+1;

                    pastDueDtBgrnd.setVisibility(0);
                    pastDueDtTitlBgrnd.setVisibility(0);
                    pastDueTitle.setVisibility(0);
                    pastDueText.setVisibility(0);
                    textmess1.setVisibility(0);
                    email1.setVisibility(0);
                    smartphone1.setVisibility(0);
                    // Each type's voice checkbox appears only when AppSettings[0][15] is non-null,
                    // is not "0" after trimming, and THIRDPARM_128 is 0; types 1 through 9 repeat
                    // this same test.
                    if(Data.Account.AppSettings[0][15] != null) {
                        if (!Data.Account.AppSettings[0][15].trim().equals("0")&& Data.Account.THIRDPARM_128==0) {
                            pastDueChkbx.setVisibility(0);
                        }
                    }
                }else if(getSubscriptionDetails[k][2].trim().equals("1") && Integer.parseInt(getSubscriptionDetails[k][0])==1){
                    countalerts=countalerts+1;
                    // Records that type 1 is offered; getAll itself never reads it.
                    dueDateReminder = true;

                    dueDtBgrnd.setVisibility(0);
                    dueDtTitlBgrnd.setVisibility(0);
                    dueDtTitle.setVisibility(0);
                    dueDtText.setVisibility(0);
                    dueDtText2.setVisibility(0);
                    dueDat.setVisibility(0);
                    textmess.setVisibility(0);
                    email.setVisibility(0);
                    smartphone.setVisibility(0);
                    if(Data.Account.AppSettings[0][15] != null) {
                        if (!Data.Account.AppSettings[0][15].trim().equals("0")&& Data.Account.THIRDPARM_128==0) {
                            dueDtvoicealrt.setVisibility(0);
                        }
                    }
                } else if(getSubscriptionDetails[k][2].trim().equals("1") && Integer.parseInt(getSubscriptionDetails[k][0])==3){
                    countalerts++;

                    actPrflChngBgrnd.setVisibility(0);
                    actPrflChngTitlBgrnd.setVisibility(0);
                    actPrflChgTitle.setVisibility(0);
                    actPrflChgText.setVisibility(0);
                    textmess2.setVisibility(0);
                    email2.setVisibility(0);
                    smartphone2.setVisibility(0);
                    if(Data.Account.AppSettings[0][15] != null) {
                        if (!Data.Account.AppSettings[0][15].trim().equals("0")&& Data.Account.THIRDPARM_128==0) {
                            prfChngvoicealrt.setVisibility(0);
                        }
                    }
                }else if(getSubscriptionDetails[k][2].trim().equals("1") && Integer.parseInt(getSubscriptionDetails[k][0])==4){
                    countalerts++;

                    rtnChkBgrnd.setVisibility(0);
                    rtnChkTitlBgrnd.setVisibility(0);
                    rtnChkTitle.setVisibility(0);
                    rtnChkText.setVisibility(0);
                    textmess3.setVisibility(0);
                    email3.setVisibility(0);
                    smartphone3.setVisibility(0);
                    if(Data.Account.AppSettings[0][15] != null) {
                        if (!Data.Account.AppSettings[0][15].trim().equals("0")&& Data.Account.THIRDPARM_128==0) {
                            chkRtndvoicealrt.setVisibility(0);
                        }
                    }
                }else if(getSubscriptionDetails[k][2].trim().equals("1") && Integer.parseInt(getSubscriptionDetails[k][0])==5){
                    countalerts++;

                    pmtCnfmBgrnd.setVisibility(0);
                    pmtCnfmTitlBgrnd.setVisibility(0);
                    pmtCnfrmTitle.setVisibility(0);
                    pmtCnfrmText.setVisibility(0);
                    textmess4.setVisibility(0);
                    email4.setVisibility(0);
                    smartphone4.setVisibility(0);
                    if(Data.Account.AppSettings[0][15] != null) {
                        if (!Data.Account.AppSettings[0][15].trim().equals("0")&& Data.Account.THIRDPARM_128==0) {
                            pmntCnfmvoicealrt.setVisibility(0);
                        }
                    }
                }else if(getSubscriptionDetails[k][2].trim().equals("1") && Integer.parseInt(getSubscriptionDetails[k][0])==6){
                    countalerts++;

                    srvCntdBgrnd.setVisibility(0);
                    srvCntdTitlBgrnd.setVisibility(0);
                    srvCntdTitle.setVisibility(0);
                    srvCntdText.setVisibility(0);
                    textmess5.setVisibility(0);
                    email5.setVisibility(0);
                    smartphone5.setVisibility(0);
                    if(Data.Account.AppSettings[0][15] != null) {
                        if (!Data.Account.AppSettings[0][15].trim().equals("0")&& Data.Account.THIRDPARM_128==0) {
                            srvCntdvoicealrt.setVisibility(0);
                        }
                    }
                }else if(getSubscriptionDetails[k][2].trim().equals("1") && Integer.parseInt(getSubscriptionDetails[k][0])==7){
                    countalerts++;

                    srvDiscBgrd.setVisibility(0);
                    srvDiscTitlBgrd.setVisibility(0);
                    srvDiscTitle.setVisibility(0);
                    srvDiscText.setVisibility(0);
                    textmess6.setVisibility(0);
                    email6.setVisibility(0);
                    smartphone6.setVisibility(0);
                    if(Data.Account.AppSettings[0][15] != null) {
                        if (!Data.Account.AppSettings[0][15].trim().equals("0")&& Data.Account.THIRDPARM_128==0) {
                            srvDisCntdvoicealrt.setVisibility(0);
                        }
                    }
                }else if(getSubscriptionDetails[k][2].trim().equals("1") && Integer.parseInt(getSubscriptionDetails[k][0])==8){
                    countalerts++;

                    srvRecnBgrd.setVisibility(0);
                    srvRecnTitlBrgd.setVisibility(0);
                    srvRecnTitle.setVisibility(0);
                    srvRecnText.setVisibility(0);
                    textmess7.setVisibility(0);
                    email7.setVisibility(0);
                    smartphone7.setVisibility(0);
                    if(Data.Account.AppSettings[0][15] != null) {
                        if (!Data.Account.AppSettings[0][15].trim().equals("0")&& Data.Account.THIRDPARM_128==0) {
                            srvReCntdvoicealrt.setVisibility(0);
                        }
                    }
                }else if(getSubscriptionDetails[k][2].trim().equals("1") && Integer.parseInt(getSubscriptionDetails[k][0])==9){
                    countalerts++;

                    thrsoldBalBgrd.setVisibility(0);
                    thrsldTitlBgrd.setVisibility(0);
                    thrsdBalTitle.setVisibility(0);
                    thrsldText.setVisibility(0);
                    thrsldText2.setVisibility(0);
                    threldInput.setVisibility(0);
                    textmess8.setVisibility(0);
                    email8.setVisibility(0);
                    smartphone8.setVisibility(0);
                    if(Data.Account.AppSettings[0][15] != null) {
                        if (!Data.Account.AppSettings[0][15].trim().equals("0")&& Data.Account.THIRDPARM_128==0) {
                            lowBalTrvoicealrt.setVisibility(0);
                        }
                    }
                }else if(getSubscriptionDetails[k][2].trim().equals("1") && Integer.parseInt(getSubscriptionDetails[k][0])==10){
                    // Types 10 to 15 each reveal one whole layout looked up by id. These locals
                    // shadow the same-named fields, which stay unassigned here.
                    RelativeLayout balNUsgLayout = (RelativeLayout) findViewById(R.id.balnUsglayout);
                    countalerts++;

                    balNUsgLayout.setVisibility(0);

                }else if(getSubscriptionDetails[k][2].trim().equals("1") && Integer.parseInt(getSubscriptionDetails[k][0])==11){

                    RelativeLayout mreadLayout=(RelativeLayout) findViewById(R.id.mreadlayout);
                    countalerts++;
                    mreadLayout.setVisibility(0);
                }else if(getSubscriptionDetails[k][2].trim().equals("1") && Integer.parseInt(getSubscriptionDetails[k][0])==12){
                    RelativeLayout highUsageLayout=(RelativeLayout) findViewById(R.id.highUsgLayout);
                    countalerts++;
                    // Flags read after the loop to decide which threshold box gets filled.
                    highUsg = true;
                    highUsageLayout.setVisibility(0);
                }else if(getSubscriptionDetails[k][2].trim().equals("1") && Integer.parseInt(getSubscriptionDetails[k][0])==13){

                    RelativeLayout pendAutoDiscntLayout=(RelativeLayout) findViewById(R.id.pendAutoDiscntLayout);
                    countalerts++;
                    pendAutoDiscntLayout.setVisibility(0);
                }else if(getSubscriptionDetails[k][2].trim().equals("1") && Integer.parseInt(getSubscriptionDetails[k][0])==14){

                    highEnrgyUsg = true;
                    RelativeLayout highEngryUsageLayout=(RelativeLayout) findViewById(R.id.highEngryUsageLayout);
                    countalerts++;
                    highEngryUsageLayout.setVisibility(0);
                }else if(getSubscriptionDetails[k][2].trim().equals("1") && Integer.parseInt(getSubscriptionDetails[k][0])==15){

                    arngmntAlrt = true;
                    RelativeLayout arngmtInstLayout=(RelativeLayout) findViewById(R.id.ArrngmntInstlmnt);
                    countalerts++;
                    arngmtInstLayout.setVisibility(0);
                    try {
                        // Column 4 is used directly as the installment days position; a null or
                        // non-numeric value is swallowed and leaves the spinner as it was.
                        arngmntInstlDays.setSelection(Integer.parseInt(getSubscriptionDetails[k][4]));
                    } catch (Exception e) {
                    }

                }

                // For types 7 to 10, activePPM follows column 2. Any "0" in the untrimmed text
                // makes it false, unlike the trimmed equality test used above.
                if(Integer.parseInt(getSubscriptionDetails[k][0])>6 && Integer.parseInt(getSubscriptionDetails[k][0])<=10){

                    if(getSubscriptionDetails[k][2].contains("0")){
                        activePPM= false;
                    }else{
                        activePPM= true;
                    }

                }




            }

            UtilMethods util1 = new UtilMethods();
            highUsgVal1 = "";
            highEnrgUsgVal1 = "";
            try {
                // A value containing "." is stripped of commas and truncated toward zero for the
                // energy box, so "1,234.56" becomes "1234"; otherwise, for example "1500", the raw
                // node text is used.
                highUsgVal1 = util1.getTheNodeValue(getSubscription, "HUThreshold");

                if (util1.getTheNodeValue(getSubscription, "HUThreshold").contains(".")) {
                    highEnrgUsgVal1 = String.valueOf((int) Double.parseDouble(util1.getTheNodeValue(getSubscription, "HUThreshold").replace(",", "")));
                } else {
                    highEnrgUsgVal1 = util1.getTheNodeValue(getSubscription, "HUThreshold");
                }
                // The bare ".00" case is rewritten first. The value is then stripped of commas,
                // parsed and passed through formatter for the usage box.
                if (highUsgVal1.equals(".00")) {
                    highUsgVal1 = "0.00";
                }
                highUsgVal1 = formatter.format(Double.parseDouble(highUsgVal1.replace(",", "")));
            } catch (Exception e) {
                // Only the energy text is cleared. If the failure came at the format step,
                // highUsgVal1 still holds the raw node text.
                highEnrgUsgVal1 = "";
            }
            // The energy box takes priority: when types 12 and 14 are both offered, only the
            // energy box is filled.
            if (highEnrgyUsg)
            {
                if(param621==1){
                    highEnrgyUsgVal.setText(highEnrgUsgVal1.trim());
                    highEngryUsgTxt.setText("Alert me when my Energy usage reaches ");
                    highEnrgyUsgkWh.setVisibility(0);
                }else{
                    highEnrgyUsgVal.setText(highUsgVal1);
                    highEnrgyUsgkWh.setVisibility(4);
                }

            } else if (highUsg) {
                highUsgVal.setText(highUsgVal1);
            }

            // With no offered alerts, submit is hidden while keeping its space, and the
            // noalertstext message is shown instead.
            if(countalerts<=0){
                submit.setVisibility(4);
                TextView t1 =(TextView) findViewById(R.id.noalertstext);
                t1.setVisibility(0);
            }

            if(countalerts<=0){
                submit.setVisibility(4);
                TextView t1 =(TextView) findViewById(R.id.noalertstext);
                t1.setVisibility(0);
            }
        } catch (Exception e) {
            // The stack trace is printed and the failure is recorded in alertsFailed for code that
            // runs after getAll.
            alertsFailed = true;
            e.printStackTrace();
        }
    }

	/*
	 * Adjusts a large-screen layout, turns a provider XML string into lists for a picker, and reports
	 * server failures to the user. setArchosUi widens every side-menu row to 200dp, shifts each row's
	 * label, hides the row arrows and sets the content area's left margin according to potrait.
	 * getProvider reads the provider field and fills the parallel providerId and providerName arrays,
	 * with a "Select" entry at index 0. If parsing throws, it sets alertsFailed instead, and
	 * getFailureMessage shows the matching message inline and in a modal dialog. The view fields must
	 * be assigned before setArchosUi runs, because it dereferences each one without a null check.
	 */
/**
 * Converts dp to pixels with the display density and writes the results back through
 * setLayoutParams, since changing the params object alone does not relayout the view.
 */
public void setArchosUi() 
{
	
	RelativeLayout rl24 = (RelativeLayout) findViewById(R.id.accountinfolayout);
	RelativeLayout.LayoutParams layoutParams24=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT);
	// With density 1.5, 3dp becomes 4px, 200dp becomes 300px and 203dp becomes 304px, because the
	// int casts truncate.
	float scale = getResources().getDisplayMetrics().density;
	int dpAsPixels = (int) (3*scale);
	int dpAsPixels1 = (int) (203*scale);
	int topmargin =0;
	int rightmargin =0;
	int bottommargin =0;
	// landscape uses the wider left margin
	if(potrait==false){
		// 203dp is 3dp more than the 200dp width given to the menu rows below.
		layoutParams24.setMargins(dpAsPixels1, topmargin, rightmargin, bottommargin);
		}else{
			layoutParams24.setMargins(dpAsPixels, topmargin, rightmargin, bottommargin);	
		}
	// A fresh params object carries no layout rules, so any positioning rules rl24 had from its
	// layout file are replaced, leaving only MATCH_PARENT and the margin.
	rl24.setLayoutParams(layoutParams24);
	
	TextView accbutton2 = (TextView) findViewById(R.id.accbutton2);
	TextView billbutton2 = (TextView) findViewById(R.id.billbutton2);
	TextView paybutton2 = (TextView) findViewById(R.id.paybutton2);
	TextView payhisbutton2 = (TextView) findViewById(R.id.payhisbutton2);
	TextView usagebutton2 = (TextView) findViewById(R.id.usagebutton2);
	TextView outagebutton2 = (TextView) findViewById(R.id.outagebutton2);
	TextView alertsbutton2 = (TextView) findViewById(R.id.alertsbutton2);
	TextView meterTextView = (TextView) findViewById(R.id.meterText);
	TextView estBilTextView = (TextView) findViewById(R.id.estBilText);
	TextView acctPrfllTextView = (TextView) findViewById(R.id.acctPrfllText);
	TextView eNotificationsTextView = (TextView) findViewById(R.id.eNotificationsText);
	TextView autoPayTextView = (TextView) findViewById(R.id.autoPayText);
	
	// The cast assumes the button sits in a RelativeLayout; under another parent type it throws
	// ClassCastException.
	LayoutParams layoutParams=(LayoutParams)optionsbutton.getLayoutParams();
	layoutParams.width=(int) (200*scale);
	
	//set the layut params back
	optionsbutton.setLayoutParams(layoutParams);
	
	// Units are sp, so the size still follows the user's font-scale setting.
	optionsbutton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
	
			LayoutParams layoutParams1=(LayoutParams)accbutton.getLayoutParams();
			layoutParams1.width=(int) (200*scale);
		//set the layout params back
			accbutton.setLayoutParams(layoutParams1);
			LayoutParams layoutParams2=(LayoutParams)accbutton2.getLayoutParams();
			
			// The 60dp left margin moves the label within its row; the row itself is 200dp wide.
			layoutParams2.leftMargin=(int) (60*scale);
			//set the layout params back
			accbutton2.setLayoutParams(layoutParams2);

			accbutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			
			LayoutParams layoutParams3=(LayoutParams)billbutton.getLayoutParams();
					layoutParams3.width=(int) (200*scale);
			//set the layout params back
			billbutton.setLayoutParams(layoutParams3);
			LayoutParams layoutParams4=(LayoutParams)billbutton2.getLayoutParams();
			
			layoutParams4.leftMargin=(int) (60*scale);
			//set the layout params back
			billbutton2.setLayoutParams(layoutParams4);
			billbutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
					
			
			LayoutParams layoutParams5=(LayoutParams)paybutton.getLayoutParams();
				layoutParams5.width=(int) (200*scale);
			//set the layut params back
			paybutton.setLayoutParams(layoutParams5);
			LayoutParams layoutParams6=(LayoutParams)paybutton2.getLayoutParams();
			
			layoutParams6.leftMargin=(int) (60*scale);
			//set the layout params back
			paybutton2.setLayoutParams(layoutParams6);
			paybutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
						
			LayoutParams layoutParams7=(LayoutParams)payhisbutton.getLayoutParams();
					layoutParams7.width=(int) (200*scale);
			//set the layut params back
			payhisbutton.setLayoutParams(layoutParams7);
			LayoutParams layoutParams8=(LayoutParams)payhisbutton2.getLayoutParams();
			
			layoutParams8.leftMargin=(int) (60*scale);
			//set the layout params back
			payhisbutton2.setLayoutParams(layoutParams8);
			payhisbutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

			LayoutParams layoutParams9=(LayoutParams)usagebutton.getLayoutParams();
					layoutParams9.width=(int) (200*scale);
			//set the layut params back
			usagebutton.setLayoutParams(layoutParams9);

			LayoutParams layoutParams10=(LayoutParams)usagebutton2.getLayoutParams();
					
			layoutParams10.leftMargin=(int) (60*scale);
			//set the layout params back
			usagebutton2.setLayoutParams(layoutParams10);
			usagebutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			
			
			LayoutParams layoutParams11=(LayoutParams)outagebutton.getLayoutParams();
					layoutParams11.width=(int) (200*scale);
			//set the layut params back
			outagebutton.setLayoutParams(layoutParams11);

			LayoutParams layoutParams12=(LayoutParams)outagebutton2.getLayoutParams();
			layoutParams12.leftMargin=(int) (60*scale);
			//set the layout params back	
			outagebutton2.setLayoutParams(layoutParams12);
			outagebutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			
			
			LayoutParams layoutParams13=(LayoutParams)alertsbutton.getLayoutParams();
					layoutParams13.width=(int) (200*scale);
			//set the layut params back
			alertsbutton.setLayoutParams(layoutParams13);

			LayoutParams layoutParams14=(LayoutParams)alertsbutton2.getLayoutParams();
			layoutParams14.leftMargin=(int) (60*scale);
			//set the layout params back	
			alertsbutton2.setLayoutParams(layoutParams14);
			alertsbutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			
			
			
			// The extra menu rows get the same 200dp width and 60dp, 16sp label treatment as the
			// buttons above.
			LayoutParams lpmeterRead=(LayoutParams)meterRead.getLayoutParams();
			lpmeterRead.width=(int) (200*scale);
			//set the layout params back
			meterRead.setLayoutParams(lpmeterRead);
			
			// Looks up the same R.id.meterText view again; the settings below apply to that one
			// view.
			TextView mtrText = (TextView) findViewById(R.id.meterText);
			LayoutParams lpmeterText=(LayoutParams)mtrText.getLayoutParams();
			lpmeterText.leftMargin=(int) (60*scale);
			mtrText.setLayoutParams(lpmeterText);		
			mtrText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);			
			
			LayoutParams lpestimatBill=(LayoutParams)estimatBill.getLayoutParams();
			lpestimatBill.width=(int) (200*scale);
			estimatBill.setLayoutParams(lpestimatBill);		
			
			TextView estBilTxt = (TextView) findViewById(R.id.estBilText);
			LayoutParams lpestBilTxt=(LayoutParams)estBilTxt.getLayoutParams();
			lpestBilTxt.leftMargin=(int) (60*scale);
			estBilTxt.setLayoutParams(lpestBilTxt);		
			estBilTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);		
						
			LayoutParams lpaccountProfile=(LayoutParams)accountProfile.getLayoutParams();
			lpaccountProfile.width=(int) (200*scale);
			accountProfile.setLayoutParams(lpaccountProfile);		
			
			TextView acctPrfllTxt = (TextView) findViewById(R.id.acctPrfllText);
			LayoutParams lpacctPrfllTxt=(LayoutParams)acctPrfllTxt.getLayoutParams();
			lpacctPrfllTxt.leftMargin=(int) (60*scale);
			acctPrfllTxt.setLayoutParams(lpacctPrfllTxt);		
			acctPrfllTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);			
			
			LayoutParams lpeNotifications=(LayoutParams)eNotifications.getLayoutParams();
			lpeNotifications.width=(int) (200*scale);
			eNotifications.setLayoutParams(lpeNotifications);		
			
			TextView eNotificationsTxt = (TextView) findViewById(R.id.eNotificationsText);
			LayoutParams lpeNotificationsTxt=(LayoutParams)eNotificationsTxt.getLayoutParams();
			lpeNotificationsTxt.leftMargin=(int) (60*scale);
			eNotificationsTxt.setLayoutParams(lpeNotificationsTxt);		
			eNotificationsTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);			
						
			LayoutParams lpautoPay=(LayoutParams)autoPay.getLayoutParams();
			lpautoPay.width=(int) (200*scale);
			autoPay.setLayoutParams(lpautoPay);		
			
			TextView autoPayTxt = (TextView) findViewById(R.id.autoPayText);
			LayoutParams lpautoPayTxt=(LayoutParams)autoPayTxt.getLayoutParams();
			lpautoPayTxt.leftMargin=(int) (60*scale);
			autoPayTxt.setLayoutParams(lpautoPayTxt);		
			autoPayTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);			
			
			LayoutParams lplevelizedbilling=(LayoutParams)levelizedbilling.getLayoutParams();
			lplevelizedbilling.width=(int) (200*scale);
			levelizedbilling.setLayoutParams(lplevelizedbilling);		
			
			TextView levBilngTxt = (TextView) findViewById(R.id.levelizedBillingText);
			LayoutParams lplevBilngTxt=(LayoutParams)levBilngTxt.getLayoutParams();
			lplevBilngTxt.leftMargin=(int) (60*scale);
			levBilngTxt.setLayoutParams(lplevBilngTxt);		
			levBilngTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);		
		
			
			// The scroll container gets the same 200dp width, which keeps it in line with the menu
			// rows.
			LayoutParams lpbackbackground=(LayoutParams)backbackground.getLayoutParams();
			lpbackbackground.width=(int) (200*scale);
			backbackground.setLayoutParams(lpbackbackground);	
						
		//hide the arrow signs
			ImageView accbutton3=(ImageView) findViewById(R.id.accbutton3);
			ImageView billbutton3=(ImageView) findViewById(R.id.billbutton3);
			ImageView paybutton3=(ImageView) findViewById(R.id.paybutton3);
			ImageView payhisbutton3=(ImageView) findViewById(R.id.payhisbutton3);
			ImageView usagebutton3=(ImageView) findViewById(R.id.usagebutton3);
			ImageView outagebutton3=(ImageView) findViewById(R.id.outagebutton3);
			ImageView alertsbutton3=(ImageView) findViewById(R.id.alertsbutton3);
			ImageView mterArrow=(ImageView) findViewById(R.id.mterArrow);
			ImageView estBilArrow=(ImageView) findViewById(R.id.estBilArrow);
			ImageView acctPrflArrow=(ImageView) findViewById(R.id.acctPrflArrow);
			ImageView eNotificationsArrow=(ImageView) findViewById(R.id.eNotificationsArrow);
			ImageView autoPayArrow=(ImageView) findViewById(R.id.autoPayArrow);
			ImageView levelizedBillingArrow=(ImageView) findViewById(R.id.levelizedBillingArrow);
			// GONE removes the arrows from layout so they take no space, unlike INVISIBLE.
			accbutton3.setVisibility(View.GONE);
			billbutton3.setVisibility(View.GONE);
			paybutton3.setVisibility(View.GONE);
			payhisbutton3.setVisibility(View.GONE);
			usagebutton3.setVisibility(View.GONE);
			outagebutton3.setVisibility(View.GONE);
			alertsbutton3.setVisibility(View.GONE);
			mterArrow.setVisibility(View.GONE);
			estBilArrow.setVisibility(View.GONE);
			acctPrflArrow.setVisibility(View.GONE);
			eNotificationsArrow.setVisibility(View.GONE);
			autoPayArrow.setVisibility(View.GONE);
			levelizedBillingArrow.setVisibility(View.GONE);
		
}		

/**
 * Runs inside one try, so any failure, including a null provider or malformed XML, ends in the
 * catch and may leave the arrays partly filled.
 */
private void getProvider() {
	try
	{
		if(provider.length()>0)
		{
			String tagNames[] = { "ProviderId","ProviderName" };
			String diffSection = "listItem";

			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// reject DOCTYPE declarations where the parser supports it
			try {
				dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException ignored) {
			}
			// If the parser does not support the DOCTYPE feature, the exception is ignored and
			// parsing goes on with the parser's default settings.
			DocumentBuilder db = dbf.newDocumentBuilder();
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(provider));

			Document doc = db.parse(is);
			// Normalizing merges adjacent text nodes, so item(0) below holds an element's whole
			// text rather than a fragment.
			doc.getDocumentElement().normalize();
			NodeList nodeLst1 = doc.getElementsByTagName(diffSection);
			
			// Example: three listItem elements give arrays of length 4, names {"Select", A, B, C}
			// and ids {"0", idA, idB, idC}.
			buttonlength = nodeLst1.getLength();

			providerId = new String[buttonlength + 1];
			providerName = new String[buttonlength + 1];
			providerName[0] = "Select";
			providerId[0] = "0";
			// The loop variables s and i hide the Spinner and Intent fields inside this loop.
			for (int s = 0; s < nodeLst1.getLength(); s++) 
			{
				Node fstNode1 = nodeLst1.item(s);
				if (fstNode1.getNodeType() == Node.ELEMENT_NODE)
				{
					Element fstElmnt1 = (Element) fstNode1;
					for (int i = 0; i < tagNames.length; i++) 
					{
						NodeList lstNmElmntLst = fstElmnt1
						.getElementsByTagName(tagNames[i]);
						// If a listItem lacks one of the tags, this is null and the next line
						// throws, which jumps to the catch with earlier entries already stored.
						Element lstNmElmnt = (Element) lstNmElmntLst.item(0);
						NodeList lstNm = lstNmElmnt.getChildNodes();
						int len1 = lstNm.getLength();
						
						// An empty tag such as an empty ProviderName has no child nodes, so its
						// array slot stays null.
						if(len1>0)
						{
							// Any other tag name counts as the id, because tagNames holds only
							// these two.
							if(tagNames[i].contains("ProviderName"))
							{
								providerName[s+1] = lstNm.item(0).getNodeValue();
							}
							else
							{
								providerId[s+1] = lstNm.item(0).getNodeValue();
							}
						}						
					}
				}
			}
		}
	}		
	catch (Exception e)
	{
		// A caller can check this flag to pick getFailureMessage instead of using the possibly
		// incomplete arrays.
		alertsFailed = true;
		e.printStackTrace();
	}
}


/**
 * Shows the same failure text in noalertstext and in a modal dialog, and hides submit so the user
 * cannot send again.
 */
private void getFailureMessage(){
	AlertDialog.Builder alertbox = new AlertDialog.Builder(MyAlert_xlarge.this);
	// The back key cannot dismiss the dialog, so OK is the only way to close it.
	alertbox.setCancelable(false);    
	
	final TextView noalertstext = (TextView) findViewById(R.id.noalertstext);
	noalertstext.setText("Communication failed with server. Please try again later.");	
	// INVISIBLE keeps submit's space in the layout, so the surrounding views do not shift.
	submit.setVisibility(View.INVISIBLE);
	alertbox.setMessage("Communication failed with server. Please try again later.");
	alertbox.setNeutralButton("OK", new DialogInterface.OnClickListener() {
		// The handler does nothing; the dialog closes by itself when OK is pressed.
		public void onClick(DialogInterface arg0, int arg1) {
			
		}
	});
	
	alertbox.show();
}

@Override
public void onStop() {
	// The dialog reference is kept so that a running task can still dismiss it.
	super.onStop();
}

@Override
public void onDestroy() {
	// Dismisses a dialog that is still showing, then drops the reference.
	if (dialog != null) {
		dialog.dismiss();
		dialog = null;
	}
	super.onDestroy();
}

	/*
	 * Reads the subscription XML held in getSubscription and fills an alert-settings screen from it:
	 * the email, a mobile and a home number each split into three fields, the low balance threshold,
	 * and the mobile and home checkboxes. It then copies each Device entry into
	 * getSubscriptionDetails2 and the parallel device lists, and each listitem into
	 * getSubscriptionDetails, passing every alert's id and type to SetAlertChecks. getSubscription,
	 * formatter and all the view fields must be set before getAlerts runs. Most missing-tag or parse
	 * failures reach the single outer catch, which sets alertsFailed and keeps whatever was filled
	 * before the failure.
	 *
	 * Screen state filled by getAlerts; it extends CountTimer, so it also has that class's members.
	 */
	/**
	 * Runs in one pass from account fields, to phone checkboxes, to devices, to alerts; a failure
	 * at any stage skips every later stage.
	 */
	private void getAlerts() {
		try {
			// A response without an Output tag leaves every field and the alert state untouched.
			if (getSubscription.length() > 0 && getSubscription.contains("Output")) {
                // These flags record that a number is unusable, so the PhoneFlag step later never
                // checks a box for a number that is empty.
                boolean nummobEmp = false, numHmEmp = false;
                String[] itemTags = new String[]{"AlertId", "AlertType", "Enabled", "Header", "Criteria"};
                String[] deviceTags  = new String[]{"DeviceId", "ProfileName", "IsEnabled","State"};
                String outputTag = "Output", providerid = "ProviderId", email = "Email",
                        mobile = "Mobile", lowbalthreshold = "LowBalThreshold";
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                dbf.setExpandEntityReferences(false);
                DocumentBuilder db =null;
                db =dbf.newDocumentBuilder();
                InputSource is = new InputSource();
                is.setCharacterStream(new StringReader(getSubscription));
                Document doc = db.parse(is);
                // Normalizing joins adjacent text nodes, so item(0) of an element's children holds
                // its full text.
                doc.getDocumentElement().normalize();
                String[][] strAccDetails = new String[1][5];
                NodeList nodes = doc.getElementsByTagName(outputTag);
                Node fstNode = null, fstNode2 = null, fstNode3 = null, fstNode5 = null;
                Element fstElmnt = null, fstElmntLst = null, fstElmntLst1 = null, fstElmntLst2 = null, fstElmntLst3 = null,
                        fstElmntLst5 = null,fstElmnt5 = null;
                NodeList fstNmElmntLst = null, fstNmElmntLst2 = null, fstNmElmntLst3 = null,
                        fstNmElmntLst5=null;
                NodeList fstNm = null, fstNm1 = null, fstNm2 = null, fstNm3 = null, fstNm5 = null;
                int nodeCount = 0;

                // Only the first Output element is read. If ProviderId, Email, Mobile or
                // LowBalThreshold is missing, item(0) is null and getChildNodes throws into the
                // outer catch.
                fstNode = nodes.item(0);
                fstElmnt = (Element) fstNode;
                fstNmElmntLst = fstElmnt.getElementsByTagName(providerid);
                fstElmntLst1 = (Element) fstNmElmntLst.item(0);
                fstNm1 = fstElmntLst1.getChildNodes();
                nodeCount = fstNm1.getLength();
                // A non-numeric ProviderId throws NumberFormatException here, which also aborts
                // the rest of the method.
                if (nodeCount > 0) {
                    strAccDetails[0][0] = ((Node) fstNm1.item(0)).getNodeValue();
                    a1 = Integer.parseInt(strAccDetails[0][0].trim());
                } else
                    a1 = 0;


                fstNode2 = nodes.item(0);
                fstElmnt = (Element) fstNode2;
                fstNmElmntLst2 = fstElmnt.getElementsByTagName(email);
                fstElmntLst2 = (Element) fstNmElmntLst2.item(0);
                fstNm2 = fstElmntLst2.getChildNodes();
                if (fstNm2.getLength() > 0) {
                    strAccDetails[0][1] = ((Node) fstNm2.item(0)).getNodeValue();
                    emailid.setText(strAccDetails[0][1].trim());
                }

                fstNode3 = nodes.item(0);
                fstElmnt = (Element) fstNode3;
                fstNmElmntLst3 = fstElmnt.getElementsByTagName(mobile);
                fstElmntLst3 = (Element) fstNmElmntLst3.item(0);
                fstNm3 = fstElmntLst3.getChildNodes();
                nodeCount = fstNm3.getLength();

                try {
                    if (nodeCount > 0) {
                        strAccDetails[0][2] = ((Node) fstNm3.item(0)).getNodeValue();
                        // Dashes are removed before splitting, so "601-555-1234" becomes
                        // "6015551234" and fills "601", "555" and "1234"; digits past the tenth
                        // are ignored.
                        strAccDetails[0][2] = strAccDetails[0][2].trim().replace("-", "");
                        if (strAccDetails[0][2] != null && !strAccDetails[0][2].equals("") && strAccDetails[0][2].length() >= 10) {
                            // An all-zero run anywhere in the number counts as no mobile number at
                            // all.
                            if (!strAccDetails[0][2].contains("0000000000")) {

                                // A "000" prefix blanks only the first box; the other two boxes
                                // are still filled.
                                if (strAccDetails[0][2].substring(0, 3).equals("000")) {
                                    mobileno.setText("");
                                } else {
                                    mobileno.setText(strAccDetails[0][2].substring(0, 3));
                                }
                                mobileno1.setText(strAccDetails[0][2].substring(3, 6));
                                mobileno2.setText(strAccDetails[0][2].substring(6, 10));
                            } else {
                                // The mobile box is cleared and disabled only when
                                // AppSettings[0][15] contains "1" and THIRDPARM_128 is 0.
                                if (Data.Account.AppSettings[0][15] != null && Data.Account.AppSettings[0][15].contains("1") && Data.Account.THIRDPARM_128 == 0) {
                                    mobChkBx.setChecked(false);
                                    mobChkBx.setEnabled(false);
                                    nummobEmp = true;
                                }
                            }
                        } else {
                            // Numbers shorter than ten digits reach this branch; a short non-zero
                            // value such as "55512" matches none of the tests and leaves the
                            // checkbox unchanged.
                            if (Data.Account.AppSettings[0][15] != null && (strAccDetails[0][2] == null
                                    || strAccDetails[0][2].contains("0000000000") || strAccDetails[0][2].equals(""))
                                    && (Data.Account.AppSettings[0][15] != null) && !(Data.Account.AppSettings[0][15].trim().equals("0")) && Data.Account.THIRDPARM_128 == 0) {
                                mobChkBx.setChecked(false);
                                mobChkBx.setEnabled(false);
                                nummobEmp = true;
                            }
                        }
                    } else {
                        // Mobile present but with no text: the box is disabled under the same gate
                        // used for the home number.
                        if (Data.Account.AppSettings[0][15] != null && !(Data.Account.AppSettings[0][15].trim().equals("0")) && Data.Account.THIRDPARM_128 == 0) {
                            mobChkBx.setChecked(false);
                            mobChkBx.setEnabled(false);
                            nummobEmp = true;
                        }
                    }
                } catch (Exception e) {
                    if (Data.Account.AppSettings[0][15] != null && Data.Account.AppSettings[0][15].contains("1") && Data.Account.THIRDPARM_128 == 0) {
                        mobChkBx.setChecked(false);
                        mobChkBx.setEnabled(false);
                        nummobEmp = true;
                    }
                }

                fstNode5 = nodes.item(0);
                fstElmnt5 = (Element) fstNode5;
                fstNmElmntLst5 = fstElmnt5.getElementsByTagName(lowbalthreshold);
                fstElmntLst5 = (Element) fstNmElmntLst5.item(0);
                fstNm5 = fstElmntLst5.getChildNodes();
                if (fstNm5.getLength() > 0) {
                    strAccDetails[0][3] = ((Node) fstNm5.item(0)).getNodeValue();
                    strAccDetails[0][3] = strAccDetails[0][3].trim();
                    // Commas are stripped so "1,250.5" parses as 1250.5 before formatting. Text
                    // that is not numeric throws into the outer catch.
                    double d = Double.parseDouble(strAccDetails[0][3].replace(",", ""));
                    lowBalT.setText(formatter.format(d));
                    lowBalThreshold = formatter.format(d);
                } else
                    lowBalT.setText("0.00");
                final UtilMethods utl = new UtilMethods();

                try {
                    // A failed PhoneFlag lookup is ignored and phoneFlag keeps its earlier value.
                    if (utl.getTheNodeValue(getSubscription, "PhoneFlag") != null)
                        phoneFlag = utl.getTheNodeValue(getSubscription, "PhoneFlag");
                } catch (Exception e) {

                }

                try {
                    System.out.println("Param 621 val ..  " + utl.getTheNodeValue(getSubscription, "Param621"));
                    param621 = Integer.parseInt(utl.getTheNodeValue(getSubscription, "Param621"));
                } catch (Exception e) {
                    param621 = 0;
                }

                // Home-number handling runs only when AppSettings[0][15] is set and is not "0" and
                // THIRDPARM_128 is 0.
                if (Data.Account.AppSettings[0][15] != null && !(Data.Account.AppSettings[0][15].trim().equals("0")) && Data.Account.THIRDPARM_128 == 0) {
                    try {
                        String homeNum = null;
                        if (utl.getTheNodeValue(getSubscription, "Home") != null)
                            homeNum = utl.getTheNodeValue(getSubscription, "Home");
                        // When Home is absent, homeNum stays null and trim throws. The catch below
                        // then clears and disables the home box.
                        homeNum = homeNum.trim().replace("-", "");

                        // Same ten-digit split and "000" rule as the mobile number.
                        if (Data.Account.AppSettings[0][15] != null && homeNum != null && !homeNum.contains("0000000000") && homeNum.length() >= 10) {
                            if (homeNum.substring(0, 3).equals("000"))
                                homeNoVal1.setText("");
                            else
                                homeNoVal1.setText(homeNum.substring(0, 3).trim());
                            homeNoVal2.setText(homeNum.substring(3, 6).trim());
                            homeNoVal3.setText(homeNum.substring(6, 10).trim());
                        } else {
                            if (Data.Account.AppSettings[0][15] != null && homeNum != null &&
                                    (homeNum.contains("0000000000") || homeNum.equals(""))) {
                                homeChkBx.setChecked(false);
                                homeChkBx.setEnabled(false);
                                numHmEmp = true;
                            }

                        }
                    } catch (Exception e) {
                        homeChkBx.setChecked(false);
                        homeChkBx.setEnabled(false);
                        numHmEmp = true;
                    }
                    // Check the phone boxes according to PhoneFlag
                    if (Data.Account.AppSettings[0][15] != null) {
                        try {
                            if (utl.getTheNodeValue(getSubscription, "PhoneFlag") != null)
                                phoneFlag = utl.getTheNodeValue(getSubscription, "PhoneFlag");
                            if (Data.Account.AppSettings[0][15] != null && phoneFlag != null &&
                                    Integer.parseInt(Data.Account.AppSettings[0][15]) == 1 && Data.Account.THIRDPARM_128 == 0) {
                                if (Integer.parseInt(phoneFlag) == 0) {
                                    mobChkBx.setChecked(false);
                                    homeChkBx.setChecked(false);
                                } else if (Integer.parseInt(phoneFlag) == 2 && !nummobEmp) {
                                    mobChkBx.setChecked(true);
                                    homeChkBx.setChecked(false);
                                } else if (Integer.parseInt(phoneFlag) == 1 && !numHmEmp) {
                                    mobChkBx.setChecked(false);
                                    homeChkBx.setChecked(true);
                                } else if (Integer.parseInt(phoneFlag) == 3 && !nummobEmp && !numHmEmp) {
                                    mobChkBx.setChecked(true);
                                    homeChkBx.setChecked(true);
                                }

                            }
                        } catch (Exception e) {
                            mobChkBx.setChecked(false);
                            homeChkBx.setChecked(false);
                        }
                    }
                }

                // When all six number boxes are blank, both checkboxes are disabled, whatever
                // PhoneFlag set.
                if (Data.Account.AppSettings[0][15] != null && !(Data.Account.AppSettings[0][15].trim().equals("0")) && Data.Account.THIRDPARM_128 == 0) {
                    try {
                        if ((mobileno.getText().toString() + mobileno1.getText().toString() + mobileno2.getText()
                                .toString()).trim().equals("")
                                && (homeNoVal1.getText().toString() + homeNoVal2.getText().toString() + homeNoVal3.getText()
                                .toString()).trim().equals("")) {
                            mobChkBx.setEnabled(false);
                            homeChkBx.setEnabled(false);
                        }

                    } catch (Exception e) {
                        mobChkBx.setEnabled(false);
                        homeChkBx.setEnabled(false);
                    }
                }

                // A DeviceList element is required; without it eElement is null and the method
                // stops here.
                NodeList nList = doc.getElementsByTagName("DeviceList");
                Node nNode = nList.item(0);
                Element eElement = (Element) nNode;
                NodeList deviceCount = eElement.getElementsByTagName("Device");

                buttonlength = deviceCount.getLength();
                devsCount = deviceCount.getLength();
                // The array is sized by the Device count. getPhones is set before the loop, so it
                // is true even if a device row later throws.
                getSubscriptionDetails2 = new String[buttonlength][deviceTags.length];
                getPhones = true;
                for (int temp = 0; temp < deviceCount.getLength(); temp++) {
                    Node nNode2 = deviceCount.item(temp);
                    if (nNode2.getNodeType() == Node.ELEMENT_NODE) {
                        Element deviceElement = (Element) nNode2;
                        // Column i follows deviceTags. A missing tag throws, while an empty tag
                        // leaves the array cell null and adds nothing to the lists. The lists get
                        // trimmed text and the array keeps it untrimmed.
                        for (int i = 0; i < deviceTags.length; i++) {
                            fstNm = deviceElement.getElementsByTagName(deviceTags[i]);
                            fstElmntLst = (Element) fstNm.item(0);
                            NodeList list = fstElmntLst.getChildNodes();
                            nodeCount = list.getLength();
                            if (nodeCount > 0) {
                                getSubscriptionDetails2[temp][i] = ((Node) list.item(0)).getNodeValue();
                                if(i==0)
                                {
                                    listOfDevicesid.add(getSubscriptionDetails2[temp][i].trim());
                                }
                                if(i==1)
                                {
                                    listOfDevicesname.add(getSubscriptionDetails2[temp][i].trim());
                                    listOfDevicesname1.add(getSubscriptionDetails2[temp][i].trim());
                                }
                                if(i==2)
                                {
                                    listOfDevicesstatus.add(getSubscriptionDetails2[temp][i].trim());
                                    listOfDevicesstatus1.add(getSubscriptionDetails2[temp][i].trim());
                                }
                                if(i==3)
                                {
                                    listOfDevicesstate.add(getSubscriptionDetails2[temp][i].trim());
                                    listOfDevicesstate1.add(getSubscriptionDetails2[temp][i].trim());
                                }
                            }
                        }
                    }
                }

                // With no devices, the alerts block is anchored below expandlabel with a 20-pixel
                // top margin.
                if(devsCount == 0)
                {
                    RelativeLayout alerts = (RelativeLayout)findViewById(R.id.alerts);
                    RelativeLayout.LayoutParams previousLP = (RelativeLayout.LayoutParams) alerts.getLayoutParams();
                    previousLP.addRule(RelativeLayout.BELOW, R.id.expandlabel);
                    previousLP.topMargin = 20;
                    alerts.setLayoutParams(previousLP);
                }
                // A listitems element is required, in the same way as DeviceList.
                NodeList nListAlerts = doc.getElementsByTagName("listitems");
                Node nNodeAlerts = nListAlerts.item(0);
                Element eElementAlerts = (Element) nNodeAlerts;
                NodeList alertsCount = eElementAlerts.getElementsByTagName("listitem");
                buttonlength = alertsCount.getLength();
                getSubscriptionDetails = new String[buttonlength][itemTags.length];
                noOfAlrts = buttonlength;
                for (int temp = 0; temp < alertsCount.getLength(); temp++) {
                    Node nNodeAlert = alertsCount.item(temp);
                    if (nNodeAlert.getNodeType() == Node.ELEMENT_NODE) {
                        Element alertElement = (Element) nNodeAlert;
                        for (int i = 0; i < itemTags.length; i++) {
                            fstNm = alertElement.getElementsByTagName(itemTags[i]);
                            fstElmntLst = (Element) fstNm.item(0);
                            NodeList list = fstElmntLst.getChildNodes();
                            nodeCount = list.getLength();
                            // Loop order puts Header in column 3 before Criteria is read. An empty
                            // Header leaves that cell null, so the contains call throws into the
                            // outer catch.
                            if (nodeCount > 0 && i == 4 && itemTags[3].contains("Header")) {
                                if (getSubscriptionDetails[temp][3].contains("Due Date Reminder")) {
                                    getSubscriptionDetails[temp][i] = ((Node) list.item(0)).getNodeValue();
                                } else {
                                    if (nodeCount > 0) {
                                        getSubscriptionDetails[temp][i] = ((Node) list.item(0)).getNodeValue();
                                    }

                                }
                            } else if (nodeCount > 0) {
                                getSubscriptionDetails[temp][i] = ((Node) list.item(0)).getNodeValue();
                            }

                        }
                        // alert becomes true once any listitem element has been read.
                        alert = true;
                    }
                    // Rows missing AlertId or AlertType are skipped. Non-numeric values throw out
                    // of the loop and stop the remaining alerts.
                    if (getSubscriptionDetails[temp][0] != null && getSubscriptionDetails[temp][1] != null) {
                        SetAlertChecks(Integer.parseInt(getSubscriptionDetails[temp][0]),
                                Integer.parseInt(getSubscriptionDetails[temp][1]));
                    }
                }
            }
		}  catch (Exception e) {
			e.getMessage();
			// alertsFailed tells callers the screen may be only partly filled.
			alertsFailed = true;
			e.printStackTrace();

		}
	}

	/*
	 * Holds the check boxes and flags for an alert-preference screen, and fills them in from stored
	 * alert settings. SetAlertChecks takes one alert id and a bit mask of delivery channels, and ticks
	 * the text, email and smartphone boxes of that alert's row. When the voice bit is set, it always
	 * records a flag, but it ticks the voice box only if an account setting allows it. The nested
	 * Utility class sizes a ListView to the full height of its rows, so the list can sit inside a
	 * scrolling layout without scrolling on its own.
	 *
	 * Extends CountTimer, so it inherits whatever lifecycle and timer behaviour that base activity
	 * class supplies; the check box fields must be bound to views before SetAlertChecks runs, or the
	 * setChecked calls throw NullPointerException.
	 */
	/**
	 * Reads alerttype as a bit mask and handles each bit on its own, so several channels can be on
	 * at once; for example alerttype 13 (8+4+1) ticks text and smartphone, leaves email as it is,
	 * and sets the voice flag. It never unchecks a box or clears a flag, so callers wanting an
	 * exact copy of saved state must start from unchecked boxes.
	 */
	private void SetAlertChecks( int alertid, int alerttype )
	{
		// Alert ids 1 to 15 each map to one row of widgets; any other id falls to default and
		// changes nothing.
		switch( alertid )
		{
			case 1:
				// Bit value 1 selects the text-message channel, 2 email, 4 smartphone and 8 voice;
				// the same tests repeat for every case below.
				if( ( alerttype & 1 ) == 1 )
					textmess.setChecked( true );
				if( ( alerttype & 2 ) == 2 )
					email.setChecked( true );
				if( ( alerttype & 4 ) == 4 )
					smartphone.setChecked( true );
				if( ( alerttype & 8 ) == 8 )
				{
					// The flag is recorded before the setting checks below, so a saved voice
					// choice is kept even when the voice box may not be shown as ticked.
					dueDtVoiceFlg = true;
					// The voice box is ticked only when this setting is non-null and, after
					// trimming, not exactly "0", and also THIRDPARM_128 is 0; if either test fails
					// the box keeps its current state.
					if( Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals( "0" ) )
					{
						if( Data.Account.THIRDPARM_128 == 0 )
							dueDtvoicealrt.setChecked( true );
					}
				}
				break;
			case 2:
				if( ( alerttype & 1 ) == 1 )
					textmess1.setChecked( true );
				if( ( alerttype & 2 ) == 2 )
					email1.setChecked( true );
				if( ( alerttype & 4 ) == 4 )
					smartphone1.setChecked( true );
				if( ( alerttype & 8 ) == 8 )
				{
					pastDueVoiceFlg = true;
					if( Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals( "0" ) )
					{
						if( Data.Account.THIRDPARM_128 == 0 )
							pastDueChkbx.setChecked( true );
					}
				}
				break;
			case 3:
				if( ( alerttype & 1 ) == 1 )
					textmess2.setChecked( true );
				if( ( alerttype & 2 ) == 2 )
					email2.setChecked( true );
				if( ( alerttype & 4 ) == 4 )
					smartphone2.setChecked( true );
				if( ( alerttype & 8 ) == 8 )
				{
					prfChngvoiceFlg = true;
					if( Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals( "0" ) )
					{
						if( Data.Account.THIRDPARM_128 == 0 )
							prfChngvoicealrt.setChecked( true );
					}
				}
				break;
			case 4:
				if( ( alerttype & 1 ) == 1 )
					textmess3.setChecked( true );
				if( ( alerttype & 2 ) == 2 )
					email3.setChecked( true );
				if( ( alerttype & 4 ) == 4 )
					smartphone3.setChecked( true );
				if( ( alerttype & 8 ) == 8 )
				{
					chkRtndvoiceFlg = true;
					if( Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals( "0" ) )
					{
						if( Data.Account.THIRDPARM_128 == 0 )
							chkRtndvoicealrt.setChecked( true );
					}
				}
				break;
			case 5:
				if( ( alerttype & 1 ) == 1 )
					textmess4.setChecked( true );
				if( ( alerttype & 2 ) == 2 )
					email4.setChecked( true );
				if( ( alerttype & 4 ) == 4 )
					smartphone4.setChecked( true );
				if( ( alerttype & 8 ) == 8 )
				{
					pmntCnfmvoiceFlg = true;
					if( Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals( "0" ) )
					{
						if( Data.Account.THIRDPARM_128 == 0 )
							pmntCnfmvoicealrt.setChecked( true );
					}
				}
				break;
			case 6:
				if( ( alerttype & 1 ) == 1 )
					textmess5.setChecked( true );
				if( ( alerttype & 2 ) == 2 )
					email5.setChecked( true );
				if( ( alerttype & 4 ) == 4 )
					smartphone5.setChecked( true );
				if( ( alerttype & 8 ) == 8 )
				{
					srvCntdvoiceFlg = true;
					if( Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals( "0" ) )
					{
						if( Data.Account.THIRDPARM_128 == 0 )
							srvCntdvoicealrt.setChecked( true );
					}
				}
				break;
			case 7:
				if( ( alerttype & 1 ) == 1 )
					textmess6.setChecked( true );
				if( ( alerttype & 2 ) == 2 )
					email6.setChecked( true );
				if( ( alerttype & 4 ) == 4 )
					smartphone6.setChecked( true );
				if( ( alerttype & 8 ) == 8 )
				{
					srvDisCntdvoicFlg = true;
					if( Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals( "0" ) )
					{
						if( Data.Account.THIRDPARM_128 == 0 )
							srvDisCntdvoicealrt.setChecked( true );
					}
				}
				break;
			case 8:
				if( ( alerttype & 1 ) == 1 )
					textmess7.setChecked( true );
				if( ( alerttype & 2 ) == 2 )
					email7.setChecked( true );
				if( ( alerttype & 4 ) == 4 )
					smartphone7.setChecked( true );
				if( ( alerttype & 8 ) == 8 )
				{
					srvReCntdvoiceFlg = true;
					if( Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals( "0" ) )
					{
						if( Data.Account.THIRDPARM_128 == 0 )
							srvReCntdvoicealrt.setChecked( true );
					}
				}
				break;
			case 9:
				if( ( alerttype & 1 ) == 1 )
					textmess8.setChecked( true );
				if( ( alerttype & 2 ) == 2 )
					email8.setChecked( true );
				if( ( alerttype & 4 ) == 4 )
					smartphone8.setChecked( true );
				if( ( alerttype & 8 ) == 8 )
				{
					lowBalTrvoiceFlg = true;
					if( Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals( "0" ) )
					{
						if( Data.Account.THIRDPARM_128 == 0 )
							lowBalTrvoicealrt.setChecked( true );
					}
				}
				break;
			case 10:
				if( ( alerttype & 1 ) == 1 )
					balNUsgTextmess.setChecked( true );
				if( ( alerttype & 2 ) == 2 )
					balNUsgEmail.setChecked( true );
				if( ( alerttype & 4 ) == 4 )
					balNUsgSmartphone.setChecked( true );
				if( ( alerttype & 8 ) == 8 )
				{
					balNUsgvoiceFlg = true;
					if( Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals( "0" ) )
					{
						if( Data.Account.THIRDPARM_128 == 0 )
							balNUsgvoicealrt.setChecked( true );
					}
				}
				break;
			case 11:
				if( ( alerttype & 1 ) == 1 )
					mtrRdTextmess.setChecked( true );
				if( ( alerttype & 2 ) == 2 )
					mtrRdEmail.setChecked( true );
				if( ( alerttype & 4 ) == 4 )
					mtrRdSmartphone.setChecked( true );
				if( ( alerttype & 8 ) == 8 )
				{
					mtrRdvoiceFlg = true;
					if( Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals( "0" ) )
					{
						if( Data.Account.THIRDPARM_128 == 0 )
							mtrRdvoicealrt.setChecked( true );
					}
				}
				break;
			case 12:
				if( ( alerttype & 1 ) == 1 )
					highUsgTxtmess.setChecked( true );
				if( ( alerttype & 2 ) == 2 )
					hihgUsgEmail.setChecked( true );
				if( ( alerttype & 4 ) == 4 )
					highUsgSmrtPhn.setChecked( true );
				if( ( alerttype & 8 ) == 8 )
				{
					highUsgVoiceFlag = true;
					if( Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals( "0" ) )
					{
						if( Data.Account.THIRDPARM_128 == 0 )
							highUsgVoiceAlrt.setChecked( true );
					}
				}
				break;
			case 13:
				if( ( alerttype & 1 ) == 1 )
					PADTextmess.setChecked( true );
				if( ( alerttype & 2 ) == 2 )
					PADEmail.setChecked( true );
				if( ( alerttype & 4 ) == 4 )
					PADSmrtPhn.setChecked( true );
				if( ( alerttype & 8 ) == 8 )
				{
					PADVoicFalg = true;
					if( Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals( "0" ) )
					{
						if( Data.Account.THIRDPARM_128 == 0 )
							PADVoicAlrt.setChecked( true );
					}
				}
				break;
			case 14:
				if( ( alerttype & 1 ) == 1 )
					highEnrgyUsgTxtmes.setChecked( true );
				if( ( alerttype & 2 ) == 2 )
					highEnrgyUsgEmail.setChecked( true );
				if( ( alerttype & 4 ) == 4 )
					highEnrgySmrtPhn.setChecked( true );
				if( ( alerttype & 8 ) == 8 )
				{
					higeEnrgyUsgVoiceFlag = true;
					if( Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals( "0" ) )
					{
						if( Data.Account.THIRDPARM_128 == 0 )
							highEnrgyVoicAlrt.setChecked( true );
					}
				}
				break;
			case 15:
				if( ( alerttype & 1 ) == 1 )
					arngmntInstlTextmess.setChecked( true );
				if( ( alerttype & 2 ) == 2 )
					arngmntInstlEmail.setChecked( true );
				if( ( alerttype & 4 ) == 4 )
					arngmntInstlSmrtPhn.setChecked( true );
				if( ( alerttype & 8 ) == 8 )
				{
					arngmntInstlmntVoicFlag = true;
					if( Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals( "0" ) )
					{
						if( Data.Account.THIRDPARM_128 == 0 )
							arngmntInstlmntVoicAlrt.setChecked( true );
					}
				}
				break;
			// Unknown ids are ignored silently instead of raising an error, so a stored alert this
			// screen has no row for is simply skipped.
			default:
				break;
		}
	}
	/**
	 * Static and stateless, so it can be called without an instance of the enclosing class.
	 */
	public static class Utility
	{
		/**
		 * Sets the list's layout height to the sum of every row's measured height plus the
		 * dividers between rows; for example three rows of 50 px with a 2 px divider give 150 + 2
		 * × 2 = 154 px.
		 */
		public static void setListViewHeightBasedOnChildren( ListView listView )
		{
			ListAdapter listAdapter = listView.getAdapter();
			// Without an adapter there are no rows to measure, so the list's layout params are
			// left unchanged.
			if( listAdapter == null )
			{
				// pre-condition
				return;
			}

			int totalHeight = 0;
			// Rows are measured against the list's current width as an upper bound, so wrapping
			// text gets its real wrapped height; if the list has not been laid out yet its width,
			// and so this bound, is 0.
			int desiredWidth = View.MeasureSpec.makeMeasureSpec( listView.getWidth(), View.MeasureSpec.AT_MOST );
			for( int i = 0; i < listAdapter.getCount(); i++ )
			{
				// Passing null as the recycled view makes the adapter build a new view for each
				// row, so every row is measured from scratch; the cost grows with the item count.
				View listItem = listAdapter.getView( i, null, listView );
				// UNSPECIFIED height lets each row report its full natural height, with no limit
				// from the list.
				listItem.measure( desiredWidth, View.MeasureSpec.UNSPECIFIED );
				totalHeight += listItem.getMeasuredHeight();
			}

			ViewGroup.LayoutParams params = listView.getLayoutParams();
			// There is one divider fewer than there are rows, so the count minus one dividers are
			// added on top of the summed row heights; an empty list adds none.
			params.height = totalHeight + ( listView.getDividerHeight() * Math.max( 0, listAdapter.getCount() - 1 ) );
			listView.setLayoutParams( params );
			// Setting the params alone does not always redraw the list; requestLayout asks for a
			// new layout pass so the new height takes effect.
			listView.requestLayout();
		}
	}

	/*
	 * Backs an alert-settings screen built around a list of devices. Parallel string lists hold each
	 * device's name, status and state, and an adapter turns them into rows, each with an enable
	 * checkbox and a delete button. Checking, unchecking or deleting a row updates those lists and a
	 * shared count of checked devices. When that count falls to zero, the fifteen phone alert
	 * checkboxes are disabled; otherwise they are enabled. After each delete, the list view's height
	 * is recomputed from its rows and the expand button is resized from the remaining row count, while
	 * a background task owns the shared progress dialog.
	 *
	 * Holds the list adapter that draws each device row with its checkboxes and
	 * delete button, the layout helper that sizes the list view, and the background
	 * task that shows a progress dialog for alerts.
	 */
    /**
     * Builds one row per device name and wires that row's checkbox and delete button to the shared
     * lists and counters.
     */
    class MyCustomAdapter extends BaseAdapter
    {
        @Override
        public int getCount() {
            // Shrinks only when a delete removes a name, which happens only while more than one
            // device remains.
            return listOfDevicesname.size();
        }

        @Override
        public String getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position,View cView, ViewGroup parnt)
        {
            // A fresh row is inflated on every call and cView is ignored, so listeners are
            // attached again each time. Because Utility's measuring pass also calls getView,
            // measuring can enable the checkbox group too.
            LayoutInflater li=getLayoutInflater();
            View row= li.inflate(R.layout.phone_list_item,parnt,false);

            final TextView text = (TextView) row.findViewById(R.id.profilename);
            final TextView text2 = (TextView) row.findViewById(R.id.profilename1);
            final CheckBox text3 = (CheckBox) row.findViewById(R.id.enable);
            final Button del = (Button) row.findViewById(R.id.delete);

            // A row is live only while status size minus deletes is positive. For example, one
            // device deleted through the single-device branch gives 1 - 1 = 0, so the placeholder
            // is shown instead.
            if(listOfDevicesstatus.size()-incralert>0) {
                text.setText(listOfDevicesname.get(position));

                // A status1 value is treated as checked if it contains "1" anywhere, not only when
                // it equals "1".
                if (listOfDevicesstatus1.get(position).contains("1")) {
                    text3.setChecked(true);
                }

                // Drawing a checked row enables the whole group, but drawing an unchecked row
                // never disables it; only the click and delete handlers turn the group off.
                if(text3.isChecked()){
                    smartphone.setEnabled(true);
                    smartphone1.setEnabled(true);
                    smartphone2.setEnabled(true);
                    smartphone3.setEnabled(true);
                    smartphone4.setEnabled(true);
                    smartphone5.setEnabled(true);
                    smartphone6.setEnabled(true);
                    smartphone7.setEnabled(true);
                    smartphone8.setEnabled(true);

                    mtrRdSmartphone.setEnabled(true);
                    highUsgSmrtPhn.setEnabled(true);
                    PADSmrtPhn.setEnabled(true);
                    highEnrgySmrtPhn.setEnabled(true);
                    balNUsgSmartphone.setEnabled(true);
                    arngmntInstlSmrtPhn.setEnabled(true);
                    smartphoneCheckbox = true;
                }

                // Asks for confirmation first. The dialog cannot be cancelled, so the user must
                // choose Yes or No.
                del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        AlertDialog.Builder alert=new AlertDialog.Builder(MyAlert_xlarge.this);
                        alert.setCancelable(false);
                        alert.setTitle(getText(R.string.notification));
                        alert.setMessage("Do you want to delete this Device?");
                        alert.setPositiveButton("Yes",new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog,int whichButton)
                            {


                                // Reads the row's status1 before any removal, so the count drops
                                // only if the deleted device was checked.
                                if(listOfDevicesstatus1.get(position).contains("1")) {
                                    checkphonelist--;
                                }

                                if(checkphonelist<=0)
                                {
                                    smartphone.setEnabled(false);
                                    smartphone1.setEnabled(false);
                                    smartphone2.setEnabled(false);
                                    smartphone3.setEnabled(false);
                                    smartphone4.setEnabled(false);
                                    smartphone5.setEnabled(false);
                                    smartphone6.setEnabled(false);
                                    smartphone7.setEnabled(false);
                                    smartphone8.setEnabled(false);
                                    mtrRdSmartphone.setEnabled(false);
                                    highUsgSmrtPhn.setEnabled(false);
                                    PADSmrtPhn.setEnabled(false);
                                    highEnrgySmrtPhn.setEnabled(false);
                                    balNUsgSmartphone.setEnabled(false);
                                    arngmntInstlSmrtPhn.setEnabled(false);
                                    smartphoneCheckbox = false;

                                }

                                // For the last remaining device, its entries are not removed from
                                // the lists. The row is hidden behind the placeholder text and its
                                // entries become "0" and "D", so getCount stays 1 and the row
                                // count reaches zero through incralert.
                                if(listOfDevicesname.size() == 1)
                                {
                                    text2.setVisibility(View.VISIBLE);
                                    text.setVisibility(View.INVISIBLE);
                                    text3.setVisibility(View.INVISIBLE);
                                    del.setVisibility(View.INVISIBLE);
                                    // Finds the device in the second list by name and marks both
                                    // lists. If no name matches, nothing is marked.
                                    for (int i = 0; i < listOfDevicesname1.size(); i++){
                                        if (listOfDevicesname.get(position).equals(listOfDevicesname1.get(i))) {
                                            listOfDevicesstate.set(i,"D");
                                            listOfDevicesstatus.set(i,"0");
                                            listOfDevicesstatus1.set(position,"0");
                                            listOfDevicesstate1.set(i, "D");
                                            break;
                                        }
                                    }

                                    smartphone.setEnabled(false);
                                    smartphone1.setEnabled(false);
                                    smartphone2.setEnabled(false);
                                    smartphone3.setEnabled(false);
                                    smartphone4.setEnabled(false);
                                    smartphone5.setEnabled(false);
                                    smartphone6.setEnabled(false);
                                    smartphone7.setEnabled(false);
                                    smartphone8.setEnabled(false);
                                    mtrRdSmartphone.setEnabled(false);
                                    highUsgSmrtPhn.setEnabled(false);
                                    PADSmrtPhn.setEnabled(false);
                                    highEnrgySmrtPhn.setEnabled(false);
                                    arngmntInstlSmrtPhn.setEnabled(false);
                                    balNUsgSmartphone.setEnabled(false);
                                    smartphoneCheckbox = false;

                                }
                                else {

                                    // With several devices, name and status1 lose the entry at
                                    // this position, so later rows shift down one index. status
                                    // and state keep their length, and notifyDataSetChanged then
                                    // redraws the rows.
                                    for (int i = 0; i < listOfDevicesname1.size(); i++) {

                                        if (listOfDevicesname.get(position).equals(listOfDevicesname1.get(i))) {
                                            listOfDevicesname.remove(position);
                                            listOfDevicesstate.set(i,"D");
                                            listOfDevicesstatus.set(i,"0");
                                            listOfDevicesstatus1.remove(position);
                                            listOfDevicesstate1.set(i, "D");
                                            notifyDataSetChanged();
                                            break;
                                        }

                                    }
                                }

                                // Counting the delete first makes the height below use the reduced
                                // row count.
                                incralert++;
                                Utility.setListViewHeightBasedOnChildren(myListView);
                                final Button expand = (Button)findViewById(R.id.expandlabel);
                                RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) expand.getLayoutParams();
                                // Allows 50 dp per remaining row, plus 70 dp, or 110 dp when none
                                // remain. For example, three statuses with one delete give 2 * 50
                                // + 70 = 170 dp, which is 340 px at density 2.0.
                                int listsize = (listOfDevicesstatus.size()-incralert)*50;
                                final float scale = getResources().getDisplayMetrics().density;
                                if(listsize == 0){
                                    params1.height = (int) ((listsize+110) * scale);
                                } else {
                                    params1.height = (int) ((listsize+70) * scale);
                                }
                                expand.setLayoutParams(params1);
                            }
                        });
                        // No only closes the dialog and leaves the lists and counters unchanged.
                        alert.setNegativeButton("No", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {

                            }
                        });
                        alert.show();
                    }
                });

                text3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // isChecked already reflects the toggle this click made, so checked means
                        // the device was just enabled.
                        if (text3.isChecked()) {
                            listOfDevicesstatus.set(listOfDevicesname1.indexOf(listOfDevicesname.get(position)), "1");
                            listOfDevicesstatus1.set(position, "1");
                            checkphonelist++;
                        } else {
                            listOfDevicesstatus.set(listOfDevicesname1.indexOf(listOfDevicesname.get(position)), "0");
                            listOfDevicesstatus1.set(position, "0");

                            // The guard keeps the count from going negative when a box that was
                            // drawn checked, and so never counted, is unchecked.
                            if (checkphonelist > 0)
                                checkphonelist--;
                        }

                        // Recomputes the group's state from the count alone, so it disables
                        // everything when the last counted device is unchecked.
                        if (checkphonelist <= 0) {
                            smartphone.setEnabled(false);
                            smartphone1.setEnabled(false);
                            smartphone2.setEnabled(false);
                            smartphone3.setEnabled(false);
                            smartphone4.setEnabled(false);
                            smartphone5.setEnabled(false);
                            smartphone6.setEnabled(false);
                            smartphone7.setEnabled(false);
                            smartphone8.setEnabled(false);
                            mtrRdSmartphone.setEnabled(false);
                            highUsgSmrtPhn.setEnabled(false);
                            PADSmrtPhn.setEnabled(false);
                            highEnrgySmrtPhn.setEnabled(false);
                            arngmntInstlSmrtPhn.setEnabled(false);
                            balNUsgSmartphone.setEnabled(false);
                            smartphoneCheckbox = false;
                        } else {

                            smartphone.setEnabled(true);
                            smartphone1.setEnabled(true);
                            smartphone2.setEnabled(true);
                            smartphone3.setEnabled(true);
                            smartphone4.setEnabled(true);
                            smartphone5.setEnabled(true);
                            smartphone6.setEnabled(true);
                            smartphone7.setEnabled(true);
                            smartphone8.setEnabled(true);
                            mtrRdSmartphone.setEnabled(true);
                            highUsgSmrtPhn.setEnabled(true);
                            PADSmrtPhn.setEnabled(true);
                            highEnrgySmrtPhn.setEnabled(true);
                            arngmntInstlSmrtPhn.setEnabled(true);
                            balNUsgSmartphone.setEnabled(true);
                            smartphoneCheckbox = true;
                        }
                    }
                });
            }
            else
            {
                // The placeholder row takes the place of the name, checkbox and delete button once
                // no device rows remain.
                text2.setVisibility(View.VISIBLE);
                text.setVisibility(View.INVISIBLE);
                text3.setVisibility(View.INVISIBLE);
                del.setVisibility(View.INVISIBLE);
            }

            return row;
        }
    }

    /**
     * Creates the shared progress dialog when the task is constructed and shows it on the UI
     * thread before any background work starts.
     *
     * Sends the alert subscription settings to the server and reads the reply.
     */
    private class taskAlert extends AsyncTask<Long, Integer, Integer>
    {
        /**
         * Outcome flags for code that runs after the task: flag marks a failure reply, flag1
         * a success reply, and flag2 an exception while building the request or reading the
         * reply.
         */
        boolean flag = false;
        boolean flag1 = false;
        boolean flag2 = false;

        /**
         * The message prepared for a server failure; err and the flags start unset.
         *
         * errMsg keeps this default text unless an edit node is read from the reply. editMsg
         * marks that case.
         *
         * Shown only when editMsg is set.
         */
        String errMsg = "Communication failure with Server.";
        String err;
        boolean editMsg = false;

        public taskAlert() {
            dialog = new ProgressDialog(MyAlert_xlarge.this);
            // Keeps the dialog from closing when the user touches outside it while the update
            // runs.
            dialog.setCanceledOnTouchOutside(false);
            editMsg = false;
        }

        @Override
        protected void onPreExecute() {
            dialog.setTitle("Alerts");
            dialog.setMessage("Updating.. Please wait...");
            dialog.show();
        }


		/*
		 * Collects the alert subscription choices on a screen and sends them to a remote service: channel
		 * checkboxes for each alert, phone numbers, thresholds and a device list. A background task reads
		 * the spinner positions and checkbox states, then builds a device XML fragment and an alerts XML
		 * fragment. It wraps both, with contact and threshold fields, into one subscription document and
		 * passes it with the member number to a ServiceConnection call. The reply is sorted into flags and
		 * messages on the task and the outer object. Many branches repeat one test on
		 * Data.Account.AppSettings[0][15] and Data.Account.THIRDPARM_128, which decides whether a fourth
		 * checkbox or a stored boolean is read and whether home phone fields are sent.
		 *
		 * Alert subscription settings screen for large layouts. A background task builds the
		 * subscription request, sends it to the server and reads the reply.
		 */
	        /**
	         * Runs three try blocks in order: build the device and alert fragments, assemble and
	         * send the request, then classify the reply. A failure in the first block returns at
	         * once, before anything is sent. The result is always 0, so callers must read the
	         * flags and message fields instead.
	         */
	        @Override
			protected Integer doInBackground(Long... params) 
			  {
	        	
	          Integer  i5;
	        	  int i;
	          Integer  SelectedPosition1=0;
	     
               StringBuffer stBuf;
               StringBuffer stBuf22;
               ServiceConnection conn;
      
				try {
					
					// i5 later picks the providerId entry. SelectedPosition1 becomes alert 1's
					// Criteria unless replaced below.
					i5 =s.getSelectedItemPosition();
					SelectedPosition1 = s1.getSelectedItemPosition();
				
				 // When the AppSettings test holds, the fourth alert-1 box counts as a channel
				 // too. With nothing checked, a positive position is replaced by criteriaVal: for
				 // example, position 3 with criteriaVal "0" becomes 0.
				 if(Data.Account.AppSettings[0][15]!=null && !Data.Account.AppSettings[0][15].trim().equals("0") &&
						 Data.Account.THIRDPARM_128==0)
				{
						 if(!textmess.isChecked() && !email.isChecked() && !smartphone.isChecked() && !dueDtvoicealrt.isChecked())
						 {
							    if(SelectedPosition1>0)
							    	SelectedPosition1 = Integer.parseInt(criteriaVal); 
						 }
				}
						 
			    else
			    {
			    	
			    	if(!textmess.isChecked() && !email.isChecked() && !smartphone.isChecked())
					 {
						    if(SelectedPosition1>0)
						    	SelectedPosition1 = Integer.parseInt(criteriaVal); 
					 }
					 
			    }

				stBuf = new StringBuffer();
					
			// Writes one Device element per row. The inner loop runs once with k equal to 0, so
			// only column 0 is compared. When the ids differ, an empty Device element is written.
			for(i=0;i<getSubscriptionDetails2.length;i++){
				
				stBuf.append("<Device>");
				
				for (int k = 0; k < 1; k++) {

					if (listOfDevicesid.get(i).equals(getSubscriptionDetails2[i][k])) {
						
						stBuf.append("<DeviceId>");
						stBuf.append(listOfDevicesid.get(i));
						stBuf.append("</DeviceId>");
						stBuf.append("<ProfileName>");
						// The profile name goes inside CDATA, so markup characters in a name do
						// not split the XML.
						stBuf.append("<![CDATA["+listOfDevicesname1.get(i)+"]]>");
						stBuf.append("</ProfileName>");
						stBuf.append("<IsEnabled>");
						stBuf.append(listOfDevicesstatus.get(i));
						stBuf.append("</IsEnabled>");
						stBuf.append("<State>");
						stBuf.append(listOfDevicesstate1.get(i));
						stBuf.append("</State>");

					}

				}   
				stBuf.append("</Device>");

			}

			// Maps the two phone checkboxes to a flag: mobile only gives "2", home only "1", both
			// "3", and neither "0".
			if (Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0) 
				{
					
					if(homeChkBx.isChecked() || mobChkBx.isChecked())
						{
							if(mobChkBx.isChecked() && !homeChkBx.isChecked())
								phoneFlag = "2";
							else if(homeChkBx.isChecked() && !mobChkBx.isChecked())
									phoneFlag = "1";
							else if(homeChkBx.isChecked() && mobChkBx.isChecked())
									phoneFlag = "3";
						}
					else{
						phoneFlag="0";  
						  }
			
				}

   				// Each alert that passes below adds one Alert element holding AlertId, AlertType
   				// and Criteria.
   				stBuf22 = new StringBuffer();

   				// Alerts

   				stBuf22.append("<Alerts>");
          
				// Integer.parseInt on column 0 runs only for rows that pass the '0' test. A
				// non-numeric value there throws and ends the task with flag2 set. Rows with
				// numbers outside 1 to 15 add nothing.
				for (i = 0; i < noOfAlrts; i++) {

					if (!getSubscriptionDetails[i][2].contains("0")
							&& Integer.parseInt(getSubscriptionDetails[i][0]) == 1) {

					
						stBuf22.append("<Alert>");
						stBuf22.append("<AlertId>1</AlertId>");
						if(Data.Account.AppSettings[0][15]!=null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128==0){
						 // Criteria for alert 1 is criteriaVal when no channel box is checked, and
						 // the spinner position otherwise. Under this test the fourth box counts
						 // as a channel.
						 stBuf22.append("<AlertType>"+UpdateAlerSubInfo(email.isChecked(),textmess.isChecked(),smartphone.isChecked(),dueDtvoicealrt.isChecked()).toString()+"</AlertType>");
						 if(!email.isChecked() && !textmess.isChecked() && !smartphone.isChecked() && !dueDtvoicealrt.isChecked()) 
						stBuf22.append("<Criteria>"+criteriaVal+"</Criteria>");
						 else 
						stBuf22.append("<Criteria>"+SelectedPosition1.toString()+"</Criteria>");
						}
						else{
						
						// Without the AppSettings test, the stored dueDtVoiceFlg is the fourth
						// argument, and only the three visible boxes decide the Criteria choice.
						stBuf22.append("<AlertType>"+UpdateAlerSubInfo(email.isChecked(),textmess.isChecked(),smartphone.isChecked(),dueDtVoiceFlg).toString()+"</AlertType>");
						if(!email.isChecked() && !textmess.isChecked() && !smartphone.isChecked()) 
						stBuf22.append("<Criteria>"+criteriaVal+"</Criteria>");
						else 
						stBuf22.append("<Criteria>"+SelectedPosition1.toString()+"</Criteria>");
						}
						stBuf22.append("</Alert>");
					}

					else if (!getSubscriptionDetails[i][2].contains("0")
							&& Integer.parseInt(getSubscriptionDetails[i][0]) == 2) {
						stBuf22.append("<Alert>");
						stBuf22.append("<AlertId>2</AlertId>");
						if(Data.Account.AppSettings[0][15]!=null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128==0){
							 stBuf22.append("<AlertType>"+UpdateAlerSubInfo(email1.isChecked(),textmess1.isChecked(),smartphone1.isChecked(),pastDueChkbx.isChecked()).toString()+"</AlertType>");
							}
							else{
							stBuf22.append("<AlertType>"+UpdateAlerSubInfo(email1.isChecked(),textmess1.isChecked(),smartphone1.isChecked(),pastDueVoiceFlg).toString()+"</AlertType>");
							}
						stBuf22.append("<Criteria></Criteria>");
						stBuf22.append("</Alert>");

					} else if (!getSubscriptionDetails[i][2].contains("0")
							&& Integer.parseInt(getSubscriptionDetails[i][0]) == 3) {
						stBuf22.append("<Alert>");
						stBuf22.append("<AlertId>3</AlertId>");
						if(Data.Account.AppSettings[0][15]!=null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128==0){
							 stBuf22.append("<AlertType>"+UpdateAlerSubInfo(email2.isChecked(),textmess2.isChecked(),smartphone2.isChecked(),prfChngvoicealrt.isChecked()).toString()+"</AlertType>");
							}
							else{
						stBuf22.append("<AlertType>"+UpdateAlerSubInfo(email2.isChecked(),textmess2.isChecked(),smartphone2.isChecked(),prfChngvoiceFlg).toString()+"</AlertType>");
							}
						stBuf22.append("<Criteria></Criteria>");
						stBuf22.append("</Alert>");

					} else if (!getSubscriptionDetails[i][2].contains("0")
							&& Integer.parseInt(getSubscriptionDetails[i][0]) == 4) {
						stBuf22.append("<Alert>");
						stBuf22.append("<AlertId>4</AlertId>");
						if(Data.Account.AppSettings[0][15]!=null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128==0){
							 stBuf22.append("<AlertType>"+UpdateAlerSubInfo(email3.isChecked(),textmess3.isChecked(),smartphone3.isChecked(),chkRtndvoicealrt.isChecked()).toString()+"</AlertType>");
							}
							else{
						stBuf22.append("<AlertType>"+UpdateAlerSubInfo(email3.isChecked(),textmess3.isChecked(),smartphone3.isChecked(),chkRtndvoiceFlg).toString()+"</AlertType>");
							}
						stBuf22.append("<Criteria></Criteria>");
						stBuf22.append("</Alert>");
					}
					else if (!getSubscriptionDetails[i][2].contains("0")
							&& Integer.parseInt(getSubscriptionDetails[i][0]) == 5) {
						stBuf22.append("<Alert>");
						stBuf22.append("<AlertId>5</AlertId>");
						if(Data.Account.AppSettings[0][15]!=null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128==0){
							 stBuf22.append("<AlertType>"+UpdateAlerSubInfo(email4.isChecked(),textmess4.isChecked(),smartphone4.isChecked(),pmntCnfmvoicealrt.isChecked()).toString()+"</AlertType>");
							}
							else{
						stBuf22.append("<AlertType>"+UpdateAlerSubInfo(email4.isChecked(),textmess4.isChecked(),smartphone4.isChecked(),pmntCnfmvoiceFlg).toString()+"</AlertType>");
							}
						stBuf22.append("<Criteria></Criteria>");
						stBuf22.append("</Alert>");
					}
					else if (!getSubscriptionDetails[i][2].contains("0")
							&& Integer.parseInt(getSubscriptionDetails[i][0]) == 6) {
						stBuf22.append("<Alert>");
						stBuf22.append("<AlertId>6</AlertId>");
						if(Data.Account.AppSettings[0][15]!=null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128==0){
							 stBuf22.append("<AlertType>"+UpdateAlerSubInfo(email5.isChecked(),textmess5.isChecked(),smartphone5.isChecked(),srvCntdvoicealrt.isChecked()).toString()+"</AlertType>");
							}
							else{
						stBuf22.append("<AlertType>"+UpdateAlerSubInfo(email5.isChecked(),textmess5.isChecked(),smartphone5.isChecked(),srvCntdvoiceFlg).toString()+"</AlertType>");
							}
						stBuf22.append("<Criteria></Criteria>");
						stBuf22.append("</Alert>");
					}
					else if (!getSubscriptionDetails[i][2].contains("0")
							&& Integer.parseInt(getSubscriptionDetails[i][0]) == 7) {
						stBuf22.append("<Alert>");
						stBuf22.append("<AlertId>7</AlertId>");
						if(Data.Account.AppSettings[0][15]!=null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128==0){
							 stBuf22.append("<AlertType>"+UpdateAlerSubInfo(email6.isChecked(),textmess6.isChecked(),smartphone6.isChecked(),srvDisCntdvoicealrt.isChecked()).toString()+"</AlertType>");
							}
							else{
						stBuf22.append("<AlertType>"+UpdateAlerSubInfo(email6.isChecked(),textmess6.isChecked(),smartphone6.isChecked(),srvDisCntdvoicFlg).toString()+"</AlertType>");
							}
						stBuf22.append("<Criteria></Criteria>");
						stBuf22.append("</Alert>");
					}
					else if (!getSubscriptionDetails[i][2].contains("0")
							&& Integer.parseInt(getSubscriptionDetails[i][0]) == 8) {
						stBuf22.append("<Alert>");
						stBuf22.append("<AlertId>8</AlertId>");
						if(Data.Account.AppSettings[0][15]!=null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128==0){
							 stBuf22.append("<AlertType>"+UpdateAlerSubInfo(email7.isChecked(),textmess7.isChecked(),smartphone7.isChecked(),srvReCntdvoicealrt.isChecked()).toString()+"</AlertType>");
							}
							else{
						stBuf22.append("<AlertType>"+UpdateAlerSubInfo(email7.isChecked(),textmess7.isChecked(),smartphone7.isChecked(),srvReCntdvoiceFlg).toString()+"</AlertType>");
							}
						stBuf22.append("<Criteria></Criteria>");
						stBuf22.append("</Alert>");
					}
					else if (!getSubscriptionDetails[i][2].contains("0")
							&& Integer.parseInt(getSubscriptionDetails[i][0]) == 9) {
						stBuf22.append("<Alert>");
						stBuf22.append("<AlertId>9</AlertId>");
						if(Data.Account.AppSettings[0][15]!=null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128==0){
							 stBuf22.append("<AlertType>"+UpdateAlerSubInfo(email8.isChecked(),textmess8.isChecked(),smartphone8.isChecked(),lowBalTrvoicealrt.isChecked()).toString()+"</AlertType>");
							}
							else{
						stBuf22.append("<AlertType>"+UpdateAlerSubInfo(email8.isChecked(),textmess8.isChecked(),smartphone8.isChecked(),lowBalTrvoiceFlg).toString()+"</AlertType>");
							}
						// Alert 9 sends the raw lowBalT text as Criteria, with any commas kept.
						// LowBalanceThreshold strips them.
						stBuf22.append("<Criteria>"+lowBalT.getText().toString()+"</Criteria>");
						stBuf22.append("</Alert>");
					}
					else if (!getSubscriptionDetails[i][2].contains("0")
							&& Integer.parseInt(getSubscriptionDetails[i][0]) == 10) {
						stBuf22.append("<Alert>");
						stBuf22.append("<AlertId>10</AlertId>");
						if(Data.Account.AppSettings[0][15]!=null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128==0){
							 stBuf22.append("<AlertType>"+UpdateAlerSubInfo(balNUsgEmail.isChecked(),balNUsgTextmess.isChecked(),balNUsgSmartphone.isChecked(),balNUsgvoicealrt.isChecked()).toString()+"</AlertType>");
							}
							else{
						stBuf22.append("<AlertType>"+UpdateAlerSubInfo(balNUsgEmail.isChecked(),balNUsgTextmess.isChecked(),balNUsgSmartphone.isChecked(),balNUsgvoiceFlg).toString()+"</AlertType>");
							}
						stBuf22.append("<Criteria></Criteria>");
						stBuf22.append("</Alert>");
					}
					else if (!getSubscriptionDetails[i][2].contains("0")
							&& Integer.parseInt(getSubscriptionDetails[i][0]) == 11) {
						stBuf22.append("<Alert>");
						stBuf22.append("<AlertId>11</AlertId>");
						if(Data.Account.AppSettings[0][15]!=null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128==0){
							 stBuf22.append("<AlertType>"+UpdateAlerSubInfo(mtrRdEmail.isChecked(),mtrRdTextmess.isChecked(),mtrRdSmartphone.isChecked(),mtrRdvoicealrt.isChecked()).toString()+"</AlertType>");
							}
							else{
						stBuf22.append("<AlertType>"+UpdateAlerSubInfo(mtrRdEmail.isChecked(),mtrRdTextmess.isChecked(),mtrRdSmartphone.isChecked(),mtrRdvoiceFlg).toString()+"</AlertType>");
							}
						stBuf22.append("<Criteria></Criteria>");
						stBuf22.append("</Alert>");
					}
					else if (!getSubscriptionDetails[i][2].contains("0")
							&& Integer.parseInt(getSubscriptionDetails[i][0]) == 12) {
						stBuf22.append("<Alert>");
						stBuf22.append("<AlertId>12</AlertId>");
						if(Data.Account.AppSettings[0][15]!=null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128==0){
							 stBuf22.append("<AlertType>"+UpdateAlerSubInfo(hihgUsgEmail.isChecked(),highUsgTxtmess.isChecked(),highUsgSmrtPhn.isChecked(),highUsgVoiceAlrt.isChecked()).toString()+"</AlertType>");
							}
							else{
						stBuf22.append("<AlertType>"+UpdateAlerSubInfo(hihgUsgEmail.isChecked(),highUsgTxtmess.isChecked(),highUsgSmrtPhn.isChecked(),highUsgVoiceFlag).toString()+"</AlertType>");
							}
						stBuf22.append("<Criteria></Criteria>");
						stBuf22.append("</Alert>");
					}
					
					
				else if (!getSubscriptionDetails[i][2].contains("0")
								&& Integer.parseInt(getSubscriptionDetails[i][0]) == 13) {
							stBuf22.append("<Alert>");
							stBuf22.append("<AlertId>13</AlertId>");
							if(Data.Account.AppSettings[0][15]!=null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128==0){
								 stBuf22.append("<AlertType>"+UpdateAlerSubInfo(PADEmail.isChecked(),PADTextmess.isChecked(),PADSmrtPhn.isChecked(),PADVoicAlrt.isChecked()).toString()+"</AlertType>");
								}
								else{
							stBuf22.append("<AlertType>"+UpdateAlerSubInfo(PADEmail.isChecked(),PADTextmess.isChecked(),PADSmrtPhn.isChecked(),PADVoicFalg).toString()+"</AlertType>");
								}
							stBuf22.append("<Criteria></Criteria>");
							stBuf22.append("</Alert>");

						}
				
				else if (!getSubscriptionDetails[i][2].contains("0")
						&& Integer.parseInt(getSubscriptionDetails[i][0]) == 14) {
					stBuf22.append("<Alert>");
					stBuf22.append("<AlertId>14</AlertId>");
					if(Data.Account.AppSettings[0][15]!=null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128==0){
						 stBuf22.append("<AlertType>"+UpdateAlerSubInfo(highEnrgyUsgEmail.isChecked(),highEnrgyUsgTxtmes.isChecked(),highEnrgySmrtPhn.isChecked(),highEnrgyVoicAlrt.isChecked()).toString()+"</AlertType>");
						}
						else{
					stBuf22.append("<AlertType>"+UpdateAlerSubInfo(highEnrgyUsgEmail.isChecked(),highEnrgyUsgTxtmes.isChecked(),highEnrgySmrtPhn.isChecked(),higeEnrgyUsgVoiceFlag).toString()+"</AlertType>");
						}
					stBuf22.append("<Criteria></Criteria>");
					stBuf22.append("</Alert>");
				}
				else if (!getSubscriptionDetails[i][2].contains("0")
						&& Integer.parseInt(getSubscriptionDetails[i][0]) == 15) {
					stBuf22.append("<Alert>");
					stBuf22.append("<AlertId>15</AlertId>");
					if(Data.Account.AppSettings[0][15]!=null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128==0){
						 stBuf22.append("<AlertType>"+UpdateAlerSubInfo(arngmntInstlEmail.isChecked(),arngmntInstlTextmess.isChecked(),arngmntInstlSmrtPhn.isChecked(),arngmntInstlmntVoicAlrt.isChecked()).toString()+"</AlertType>");
						}
						else{
					stBuf22.append("<AlertType>"+UpdateAlerSubInfo(arngmntInstlEmail.isChecked(),arngmntInstlTextmess.isChecked(),arngmntInstlSmrtPhn.isChecked(),arngmntInstlmntVoicFlag).toString()+"</AlertType>");
						}
					// A spinner position of 0, or -1 when nothing is selected, gives an empty
					// Criteria. Position 2, for example, gives "<Criteria>2</Criteria>".
					if(arngmntInstlDays.getSelectedItemPosition()<=0)
						stBuf22.append("<Criteria></Criteria>");
					else
					stBuf22.append("<Criteria>"+arngmntInstlDays.getSelectedItemPosition()+"</Criteria>");
					stBuf22.append("</Alert>");
				}
			

				}

            stBuf22.append("</Alerts>");
		

            // The connection is only created once both fragments are built without error. Any
            // earlier exception stores its message in err, sets flag2 and returns before anything
            // is sent.
            conn = new ServiceConnection(Data.Account.Host,"AddModifySubscriptionDetails","http://tempuri.org/AddModifySubscriptionDetails");	
				} catch (Exception e) {
					err = e.getMessage();
					flag2 = true;
					return 0;
				}

				// Any exception from here to Execute sets errHandling and errMessage, which makes
				// the reply-parsing block skip its checks.
				try {
				// The member number is sent with its dashes removed, here and as UserId. For
				// example, "12-345" becomes "12345".
				conn.AddParam("Membersep", mbrsep.replace("-", ""));
				
				StringBuffer stBuff1 = new StringBuffer();
				
				stBuff1.append("<UserId>"+mbrsep.replace("-", "")+"</UserId>");
				stBuff1.append("<Email><![CDATA["+emailId+"]]></Email>"); 
				// Home is sent only when the AppSettings test holds, as the three field texts
				// joined together.
				if(Data.Account.AppSettings[0][15]!=null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128==0)
					stBuff1.append("<Home>"+homeNoVal1.getText().toString()+homeNoVal2.getText().toString()+homeNoVal3.getText().toString()+"</Home>");
				
				stBuff1.append("<Mobile>"+mobileNo+mobileNo1+mobileNo2+"</Mobile>"); 
				// When the test holds, phoneFlag was just set above and is always sent. Otherwise
				// it is sent only if some earlier code gave it a value.
				if(Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0)
					stBuff1.append("<PhoneFlag>"+phoneFlag+"</PhoneFlag>");
				else if(phoneFlag != null)
					stBuff1.append("<PhoneFlag>"+phoneFlag+"</PhoneFlag>");
				stBuff1.append("<ProviderId>"+providerId[i5]+"</ProviderId>");
				// Subscription fields follow in a fixed order: thresholds, NewAlertFormat,
				// DeviceList, then the Alerts fragment.
				stBuff1.append("<UpdateAlerts>1</UpdateAlerts>");

				// lowBalThreshold
				if (Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0)
				{
					try {
					// LowBalanceThreshold comes from the edit box when any alert-9 channel is
					// checked, then from a non-blank stored lowBalThreshold, and otherwise is
					// 0.00. Commas are removed, so "1,250.00" becomes "1250.00".
					if(email8.isChecked() || textmess8.isChecked() || smartphone8.isChecked() || lowBalTrvoicealrt.isChecked() )

					stBuff1.append("<LowBalanceThreshold>"+lowBalT.getText().toString().replace(",","")+"</LowBalanceThreshold>");
					else if(lowBalThreshold!=null && lowBalThreshold.trim().length()>0)
					stBuff1.append("<LowBalanceThreshold>"+lowBalThreshold.toString().replace(",","")+"</LowBalanceThreshold>");
					 
					else
					stBuff1.append("<LowBalanceThreshold>0.00</LowBalanceThreshold>");					
					}
					catch(Exception el){
						// Any exception while reading the threshold still sends 0.00, so the field
						// is never left out.
						stBuff1.append("<LowBalanceThreshold>0.00</LowBalanceThreshold>");
					}
				}	
				else
				{
					try {
					// Same choice as above, but without the AppSettings test the fourth alert-9
					// box is not consulted.
					if(email8.isChecked() || textmess8.isChecked() || smartphone8.isChecked())
					
				      stBuff1.append("<LowBalanceThreshold>"+lowBalT.getText().toString().replace(",","")+"</LowBalanceThreshold>");
					else if(lowBalThreshold!=null && lowBalThreshold.trim().length()>0)
						 stBuff1.append("<LowBalanceThreshold>"+lowBalThreshold.toString().replace(",","")+"</LowBalanceThreshold>");
					else
					   stBuff1.append("<LowBalanceThreshold>0.00</LowBalanceThreshold>");				 
					}
					catch(Exception el){
						stBuff1.append("<LowBalanceThreshold>0.00</LowBalanceThreshold>");
					}
				}	

				try { 
					
				 // The high-usage box wins when highUsg is set and the box is not blank. Within
				 // that branch, with the AppSettings test and any of four boxes checked, the
				 // accepted field value is sent. With none of email, text or smartphone checked,
				 // highUsgVal1 is sent. Otherwise the accepted field value is sent.
				 if(highUsgPopVal.getText().toString()!=null && !highUsgPopVal.getText().toString().trim().equals("") && highUsg)
				 {
					 if((Data.Account.AppSettings[0][15]!=null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128==0) && (highUsgSmrtPhn.isChecked()==true || highUsgTxtmess.isChecked() == true || highUsgVoiceAlrt.isChecked() == true || hihgUsgEmail.isChecked()==true))
						stBuff1.append("<HUThreshold>"+highUsgVal.getText().toString()+"</HUThreshold>");
					 else if(!highUsgSmrtPhn.isChecked() && !highUsgTxtmess.isChecked() && !hihgUsgEmail.isChecked())
					stBuff1.append("<HUThreshold>"+highUsgVal1+"</HUThreshold>");
					else
						stBuff1.append("<HUThreshold>"+highUsgVal.getText().toString()+"</HUThreshold>");
				 }
				else if(highEnrgUsgPopVal.getText().toString()!=null && !highEnrgUsgPopVal.getText().toString().trim().equals("") && highEnrgyUsg)
					 {
					 // The energy branch mirrors the usage branch, but its fallback when no email,
					 // text or smartphone box is checked is still highUsgVal1.
					 if((Data.Account.AppSettings[0][15]!=null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128==0) && (highEnrgySmrtPhn.isChecked()==true || highEnrgyUsgTxtmes.isChecked() == true || highEnrgyVoicAlrt.isChecked() == true || highEnrgyUsgEmail.isChecked()==true))
								stBuff1.append("<HUThreshold>"+highEnrgUsgPopVal.getText().toString()+"</HUThreshold>");
					 else if(!highEnrgySmrtPhn.isChecked() && !highEnrgyUsgTxtmes.isChecked() && !highEnrgyUsgEmail.isChecked())
							stBuff1.append("<HUThreshold>"+highUsgVal1+"</HUThreshold>");
							else
								stBuff1.append("<HUThreshold>"+highEnrgUsgPopVal.getText().toString()+"</HUThreshold>");
					 }
				else if(highEnrgyUsg)
				{
					// With neither edit box usable, highEnrgyUsg picks highEnrgUsgVal1 when
					// param621 is 1, and highUsgVal1 otherwise.
					if(param621 == 1)
						stBuff1.append("<HUThreshold>"+highEnrgUsgVal1+"</HUThreshold>");
					else
						stBuff1.append("<HUThreshold>"+highUsgVal1+"</HUThreshold>");
				}
				  else if(highUsg )
			   {
				 stBuff1.append("<HUThreshold>"+highUsgVal1+"</HUThreshold>");
			   }
			  else if(!highUsgVal1.equals(""))
			  {
				 // Used when no flag is set but a stored usage value exists. A null highUsgVal1
				 // throws at the equals check above, and the catch sends 0.00.
				 stBuff1.append("<HUThreshold>"+highUsgVal1+"</HUThreshold>");
			  } 
				
			   else
				 stBuff1.append("<HUThreshold>0.00</HUThreshold>");
				}
				catch(Exception eq){
					// Any exception while choosing HUThreshold falls back to 0.00, so the element
					// is always present.
					stBuff1.append("<HUThreshold>0.00</HUThreshold>");
				}
				
				stBuff1.append("<NewAlertFormat>1</NewAlertFormat>");
				
				
				// The device fragment is wrapped in DeviceList, and the alerts fragment is
				// appended after it as is.
				stBuff1.append("<DeviceList>"+stBuf.toString()+"</DeviceList>");
                          
				
				stBuff1.append(stBuf22);

				
				
				// The whole subscription document goes as one text parameter, next to fixed format
				// and Param621 parameters. Execute then performs the call whose reply is read
				// below.
				conn.AddParam("SubscriptionDetails", stBuff1.toString());
				conn.AddParam("isNewEditFormat","1");
				conn.AddParam("Param621", String.valueOf(param621));
				conn.Execute();

			} catch (Exception e) {
				errHandling = true;
				errMessage = e.getMessage();
			}

			try {
			// Reply checks run in a fixed order, and the first match wins: edit node, then Failure
			// or error, then result node, then success text, and anything else is a failure. For
			// example, a reply containing both "error" and "<result>" counts as a failure.
			if (!(errHandling || conn.getErrorStatus())) {
					String mResponse = null;
					mResponse = conn.getResponse();

					// The text of the edit node replaces errMsg. If extraction throws, errMsg
					// keeps its default while editMsg stays true.
					if(mResponse.contains("<edit>"))
					{
						editMsg = true;
				         try{

				      	   UtilMethods utils = new UtilMethods();
				      	    errMsg = utils.getTheNodeValue(mResponse, "edit");
				            } catch (Exception e) {
				         
				                    }
					}
					else if(mResponse.contains("Failure") || mResponse.contains("error"))	{    
				       
				         flag=true;	    
					}
					
					else if(mResponse.contains("<result>"))	{     
				           
				         // Success is marked before the result text is read. If extraction throws,
				         // successMsg keeps its earlier value.
				         flag1=true; 
				         try{

					      	   UtilMethods utils = new UtilMethods();
					            successMsg = utils.getTheNodeValue(mResponse, "result");
					            } catch (Exception e) {
					            }
				         
					}
					
					else if(mResponse.contains("Succes") || mResponse.contains("succes"))
					{     
			         // "Succes" also matches "Success" and "Successful". A fixed message is used
			         // because no node is read.
			         flag1=true;	    
			         successMsg="Updated Successfully.";
				  }
					 else{
						// A reply that matches none of the checks above counts as a failure.
						flag=true;
					}
			  }
			} catch (Exception e) {
				// Exceptions while reading or checking the reply set flag2 and store the message
				// in err.
				err = e.getMessage();
				flag2 = true;
			}
			
			// The return value carries no outcome. Every path ends with 0.
			return 0;
			  }

		// Encodes the selected alert channels as a bit mask string.
		private Object UpdateAlerSubInfo(boolean Email, boolean SMSFlag,
				boolean CallFlag, boolean VoiceFlag) {
			// Email adds 2, SMS 1, call 4 and voice 8, so email plus voice gives "10" and SMS plus
			// call gives "5".
			Integer AlerttypeIntFlags = 0;

			if (Email) {
				AlerttypeIntFlags = AlerttypeIntFlags + 2;
			}
			if (SMSFlag) {
				AlerttypeIntFlags = AlerttypeIntFlags + 1;
			}
			if (CallFlag) {
				AlerttypeIntFlags = AlerttypeIntFlags + 4;
			}
			if (VoiceFlag) {
				AlerttypeIntFlags = AlerttypeIntFlags + 8;
			}
			return AlerttypeIntFlags.toString();
		}

		private void alertmessage() {
			AlertDialog.Builder alertbox = new AlertDialog.Builder(
					MyAlert_xlarge.this);
			alertbox.setCancelable(false);

			// Only the first set flag in this chain picks the message; if none is set, the dialog
			// has no message text.
			if (errHandling == true) {
				alertbox.setMessage(errMessage);
				errHandling = false;
			} else if (editMsg == true) {
				alertbox.setMessage(errMsg);
				editMsg = false;
			} else if (flag == true)
				alertbox.setMessage("Update Failed.");
			else if (flag1 == true)
				alertbox.setMessage(successMsg);
			else if (flag2 == true)
				alertbox
				.setMessage("Communication error has occurred. Please retry.");

			alertbox.setNeutralButton("OK",
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {
				}

			});
			alertbox.show();
		}

		@Override
		protected void onPostExecute(Integer result) {
			// The progress dialog is dismissed before any result dialog is shown.
			if (dialog != null) {
				dialog.dismiss();
			}
			// A network failure reported by ServiceConnection takes precedence over all of this
			// task's flags.
			if (ServiceConnection.ntwrkFlr) {
				AlertBoxes alerts = new AlertBoxes();
				alerts.ntwrkFlrAlert(MyAlert_xlarge.this);

			} else {
				if (errHandling == true) {
					alertmessage();
				}

				else if (editMsg == true) {
					alertmessage();
				}

				else if (flag == true) {
					alertmessage();
				}

				else if (flag1 == true) {
					alertmessage();
				}

				else if (flag2 == true) {
					alertmessage();
				}
			}
		}
    }

	/*
	 * Provides the background work and result dialogs for an alerts screen built on CountTimer.
	 * taskDoSomething shows a shared progress dialog, calls the GetMobileProvidersList and
	 * GetSubscriptionDetails services off the UI thread and stores the raw responses in provider and
	 * getSubscription. Its onPostExecute then hands them to getProvider, getAlerts and getAll.
	 * taskAlert shows one result message chosen from its own flags. Both tasks share the dialog,
	 * errHandling and errMessage fields.
	 */
	private class taskDoSomething extends
	AsyncTask<Long, Integer, Integer> {
		public taskDoSomething() {
			// The shared dialog field is built here, so a taskDoSomething must be constructed
			// before onPreExecute and onPostExecute use it.
			dialog = new ProgressDialog(MyAlert_xlarge.this);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
		}

		@Override
		protected void onPreExecute() {
			if (getAlerts == true && getProviders == true) {
				dialog.setTitle("Alerts");
			}

			dialog.setMessage("Please wait...");

			dialog.show();
		}

		@Override
		protected Integer doInBackground(Long... params) {
			// The inner checks always hold, because both flags are already required here.
			if (getAlerts == true && getProviders == true) {
				if (getProviders == true) {
					ServiceConnection client = new ServiceConnection(
							Data.Account.Host,
							"GetMobileProvidersList",
							"http://tempuri.org/GetMobileProvidersList");
					try {
						client.Execute();
					} catch (Exception e) {
						errHandling = true;
						errMessage = e.getMessage();
					}
					// An exception leaves errHandling set, and a server error status leaves
					// provider unchanged.
					if (!errHandling) {
						if (client.getErrorStatus() == false) {
							provider = client.getResponse();
						}
					}
				}
				if (getAlerts == true) {
					ServiceConnection client = new ServiceConnection(
							Data.Account.Host, "GetSubscriptionDetails",
							"http://tempuri.org/GetSubscriptionDetails");
					try {
						// mbrsep must be set beforehand. Its hyphens are removed, so "12-34" is
						// sent as "1234". A null value throws inside the try, and its message
						// becomes errMessage.
						String InPutParameters = "<memberSep>" + mbrsep.replace("-", "")
						+ "</memberSep><hasVoiceAlert>1</hasVoiceAlert>"
						+ "<isMeterAlertExsits>1</isMeterAlertExsits> ";
						client.AddParam("memberSep", InPutParameters); 
						client.Execute();
					} catch (Exception e) {
						errHandling = true;
						errMessage = e.getMessage();
					}
					// If the provider call already failed, this call still runs, but its response
					// is discarded because errHandling stays set.
					if (!errHandling) {
						if (client.getErrorStatus() == false) {
							getSubscription = client.getResponse();
						}
					}
				}
			}
			// These flags are reset on every run, even when no fetch happened.
			bill = false;
			acc = false;
			pay = false;
			payhis = false;
			usage = false;
			outage = false;
			exit = false;
			loc = false;
			info = false;
			return 0;
		}

		private void alertmessage() {
			AlertDialog.Builder alertbox = new AlertDialog.Builder(
					MyAlert_xlarge.this);
			alertbox.setCancelable(false);

			if (errHandling == true) {
				alertbox.setMessage(errMessage);
				errHandling = false;
			}
			alertbox.setNeutralButton("OK",
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {
				}

			});
			alertbox.show();
		}

		@Override
		protected void onPostExecute(Integer result) {
			if (ServiceConnection.ntwrkFlr) {
				if (dialog != null) {
					dialog.dismiss();
				}
				AlertBoxes alerts = new AlertBoxes();
				alerts.ntwrkFlrAlert(MyAlert_xlarge.this);
			} else {
				if (errHandling == true) {
					alertmessage();
				} else if (getAlerts == true && getProviders == true) {
					getProvider();
					getAlerts();
					getAll();
					getAlerts = false;
					getProviders = false;
				}
				// Dismissed only after the getProvider, getAlerts and getAll calls, so the wait
				// dialog stays up while they run.
				if (dialog != null) {
					dialog.dismiss();
				}
				if (alertsFailed == true) {
					getFailureMessage();
					alertsFailed = false;
				}
			}
		}
	}
}
