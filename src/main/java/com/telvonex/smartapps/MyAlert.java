/*
 * Declares MyAlert, a CountTimer subclass whose state is held entirely in instance fields: Android
 * widgets (buttons, checkboxes, text fields, spinners, layouts, dialogs, a list view and a
 * progress bar), strings and string arrays, boolean flags, counters and device lists, followed by
 * the code of the Alerts & Reminders screen that uses them. Each field holds its declared
 * initializer or the Java default until that code sets it. Most fields are package-private, so code in
 * com.telvonex.smartapps can use them directly, and a few are public.
 */
package com.telvonex.smartapps;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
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
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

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
	/**
	 * myDialog is replaced by a new Dialog every time the low-balance field opens its popup; the
	 * cancel and done handlers dismiss whichever instance is current.
	 */
	Dialog myDialog,highEnrgUsgPopup,highUsgPopup;

    public String setLocations;
    /**
     * Each alert section has its own text, e-mail and smartphone check box. Its voice box is
     * looked up only in the voice layout, so in the other layout that field stays null.
     *
     * SetAlertChecks ticks one row of boxes per alert id, in the order text, email, smartphone and
     * voice. Row for id 1, the only numbered-style row with no suffix: textmess, email, smartphone
     * and dueDtvoicealrt. Ids 2 to 6 use the rows with suffixes 1 to 5, whose voice boxes are
     * pastDueChkbx, prfChngvoicealrt, chkRtndvoicealrt, pmntCnfmvoicealrt and srvCntdvoicealrt.
     * Ids 7, 8 and 9 use the rows with suffixes 6, 7 and 8, with srvDisCntdvoicealrt,
     * srvReCntdvoicealrt and lowBalTrvoicealrt. Rows for ids 10, 12, 14, 13 and 15 are the balNUsg,
     * highUsg, highEnrgy, PAD and arngmntInstl boxes in that order; each row's voice box is the one
     * guarded by the voice settings gate. Row for id 11: mrRdSmartphone, mtrRdEmail, mtrRdTextmess
     * and mtrRdvoicealrt; mtrReadvoiceFlg is its voice flag.
     *
     * dueDtvoicealrt, pastDueChkbx, prfChngvoicealrt, chkRtndvoicealrt, pmntCnfmvoicealrt,
     * srvCntdvoicealrt, srvDisCntdvoicealrt, srvReCntdvoicealrt and lowBalTrvoicealrt are the
     * fourth-channel boxes for alerts 1 to 9, in id order. They are read only when the
     * AppSettings/THIRDPARM_128 condition holds.
     */
    CheckBox pastDueChkbx,arngmntInstlEmail,arngmntInstlTextmess,arngmntInstlSmrtPhn,balNUsgEmail,
    balNUsgTextmess,balNUsgSmartphone,dueDtvoicealrt,arngmntInstlmntVoicAlrt,pmntCnfmvoicealrt,
    srvDisCntdvoicealrt,srvReCntdvoicealrt,srvCntdvoicealrt,prfChngvoicealrt,balNUsgvoicealrt,
	chkRtndvoicealrt,outagevoicealrt,mtrRdvoicealrt,lowBalTrvoicealrt;
	/**
	 * The balNUsg, mtrRd, highUsg, PAD, highEnrgy and arngmntInstl boxes are named groups that give
	 * the channel choices for alerts 10 through 15, one group per alert.
	 */
	CheckBox PADEmail,PADSmrtPhn,PADTextmess,PADVoicAlrt;
	CheckBox highEnrgySmrtPhn,highEnrgyUsgEmail,highEnrgyUsgTxtmes,highEnrgyVoicAlrt;
	CheckBox highUsgSmrtPhn,highUsgTxtmess,highUsgVoiceAlrt,hihgUsgEmail;
	/**
	 * homeChkBx and mobChkBx together yield phoneFlag: home only gives "1", mobile only "2", both
	 * "3" and neither "0".
	 */
	CheckBox homeChkBx,mobChkBx,mrRdSmartphone,mtrRdEmail,mtrRdTextmess;
	/**
	 * The numeric suffix maps each checkbox to an alert: the unsuffixed box serves alert 1, suffix
	 * 1 serves alert 2, and so on up to suffix 8 for alert 9.
	 */
	CheckBox email,email1,email2,email3,email4,email5,email6;
	CheckBox email7,email8;
	CheckBox textmess,textmess1,textmess2,textmess3,textmess4,textmess5,textmess6;
	CheckBox textmess7,textmess8;
	/**
	 * smartphone to smartphone8, mrRdSmartphone, balNUsgSmartphone, highUsgSmrtPhn, PADSmrtPhn,
	 * highEnrgySmrtPhn and arngmntInstlSmrtPhn are the smartphone option checkboxes that the
	 * adapter always enables or disables together as one group.
	 */
	CheckBox smartphone,smartphone1,smartphone2,smartphone3,smartphone4,smartphone5,smartphone6;
	CheckBox smartphone7,smartphone8;
	/**
	 * The lowBalT text serves both as alert 9's Criteria and as LowBalanceThreshold. The two
	 * pop-up fields, highUsgPopVal and highEnrgUsgPopVal, feed HUThreshold.
	 */
	EditText lowBalT;
	boolean sign = false;
	String accno = null;
	String accL=null;
	/**
	 * Sent with its hyphens removed, both as the Membersep parameter and inside UserId, so a value
	 * such as "12-345" goes out as "12345".
	 *
	 * Dashes are stripped before sending. If this is still null, the replace call throws inside
	 * the try, and the generic communication-failure message is shown.
	 */
	String mbrsep = null ;
	/**
	 * These three arrays start null, so they must be assigned before any indexing or length check,
	 * or a NullPointerException follows.
	 */
	String[] AccnoList=null;
	String[] AccbalList=null;
	String[] AccdateList=null;
	/**
	 * Raw provider XML. It must be non-null before getProvider runs: the length check then throws,
	 * the catch sets alertsFailed, and the arrays are left as they were.
	 */
	String provider =null;	
	/**
	 * Set to true by the task when building or sending the request throws. While it is true, the
	 * response is not inspected at all.
	 */
	boolean errHandling = false;
	boolean touch = false;
	/**
	 * Holds the formatted threshold string. It stays null when the LowBalThreshold element is
	 * empty.
	 *
	 * The fallback for LowBalanceThreshold when no low-balance channel is checked. Commas are
	 * stripped, and a null or blank value sends 0.00.
	 */
	public String lowBalThreshold = null;
    /**
     * One row per Device element, with columns in deviceTags order (id, profile name, enabled,
     * state); a cell stays null when its element has no text.
     *
     * Row i's column 0 is compared with element i of listOfDevicesid, and only rows that match
     * write device details.
     */
    String[][] getSubscriptionDetails2=null;
    /**
     * getSubscription holds the raw subscription XML read by getAlerts. Nothing is parsed unless the
     * text is non-empty and contains "Output".
     */
    String getSubscription,ss;
	int[] storing=null;
	/**
	 * Flags with no initializer, such as balNUsgvoiceFlg or highUsgVoiceFlag, start false by Java
	 * default, the same value as those written "= false".
	 *
	 * getPhones gates the whole device block in getAll. When false, the smartphone checkboxes keep
	 * whatever enabled state the layout gave them, and no adapter is set on the phone list.
	 *
	 * One voice flag per alert id, set to true in SetAlertChecks whenever bit 0x8 is present;
	 * SetAlertChecks never resets them, onCreate does.
	 *
	 * The voice flags are stored values passed as the fourth channel instead of the checkbox whenever
	 * the AppSettings/THIRDPARM_128 condition is false.
	 */
	boolean getPhones = false,loc=false,info=false,thresholdValue=false,balNUsgvoiceFlg,lowBalTrvoiceFlg, mtrReadvoiceFlg,outagevoiceFlg,chkRtndvoiceFlg,srvDisCntdvoicFlg;
	boolean srvReCntdvoiceFlg,srvCntdvoiceFlg,prfChngvoiceFlg,higeEnrgyUsgVoiceFlag,dueDtVoiceFlg,pastDueVoiceFlg,pmntCnfmvoiceFlg;
	boolean highUsgVoiceFlag,PADVoicFalg;
	
	/**
	 * All five counters start at zero, and pos on the next line also defaults to 0.
	 *
	 * countalerts counts the sections that getAll reveals. It is never reset there, so a second call
	 * adds to the first, and a total of zero hides submit.
	 *
	 * incralert counts confirmed deletions; it is raised whether or not a matching name was found to
	 * mark.
	 *
	 * a1 enters getAll as a provider id and is overwritten in place with that provider's spinner
	 * position. A value of 0 skips the lookup and selects the first entry.
	 *
	 * getAlerts sets a1 to the ProviderId from the subscription parsed as an int, or 0 when that
	 * element is empty.
	 *
	 * checkphonelist counts ticks minus unticks and deletions of ticked rows. Rows drawn already
	 * ticked from a "1" status do not raise it. A value above zero enables the smartphone group,
	 * and zero or less disables it.
	 */
	int countalerts =0,incralert=0,a1=0,a2=0,checkphonelist=0;
	/**
	 * pos is the row of Data.Account.accountname for this account, taken from the "position"
	 * extra; it stays 0 when the intent has no extras.
	 */
	int pos;
    /**
     * smartphoneCheckbox mirrors whether the smartphone group is currently enabled, and is set
     * alongside every group toggle.
     */
    boolean smartphoneCheckbox=false,dueDateReminder=false;
    
	ProgressBar myProgressBar;
	/**
	 * The seven device lists are created along with the object, so they start empty rather than
	 * null and can be added to right away.
	 *
	 * getAlerts only appends to these lists, so calling it twice duplicates entries. Name, status
	 * and state each go into two lists with the same value, the id into one. An empty element adds
	 * nothing, so list positions match device rows only when every value is present.
	 *
	 * listOfDevicesname holds the names shown in the list; rows are removed from it on delete
	 * unless it holds only one entry.
	 */
	List<String> listOfDevicesname = new ArrayList<String>();
	/**
	 * listOfDevicesid, listOfDevicesstatus, listOfDevicesstate1 and listOfDevicesname1 run in
	 * parallel: index i in each describes the same device and pairs with row i of
	 * getSubscriptionDetails2.
	 */
	List<String> listOfDevicesid = new ArrayList<String>();
	List<String> listOfDevicesstatus = new ArrayList<String>();
	/**
	 * Per-row ticked state read by getView; it is removed in step with the name list.
	 */
	List<String> listOfDevicesstatus1 = new ArrayList<String>();
	List<String> listOfDevicesstate = new ArrayList<String>();
	/**
	 * Indexed against listOfDevicesname1 instead of the shown rows, and marked "D" for a deleted
	 * name.
	 */
	List<String> listOfDevicesstate1 = new ArrayList<String>();
	/**
	 * Names searched to find the listOfDevicesstate1 index for a deleted row.
	 */
	List<String> listOfDevicesname1 = new ArrayList<String>();
	
	/**
	 * List that gets resized after each confirmed delete, so it must be assigned before any delete
	 * button can be pressed.
	 */
	ListView  myListView;
	/**
	 * Rows are read by column: 0 is parsed as an int type code, 2 is trimmed and compared with
	 * "1", and 4 is an optional number used as a spinner position.
	 *
	 * One row per alert listitem, with columns in alertTags order: AlertId, AlertType, Enabled,
	 * Header, Criteria.
	 *
	 * Column 0 holds an alert id from 1 to 15, parsed as an int. Rows whose column 2 contains the
	 * character "0" are skipped.
	 */
	String[][] getSubscriptionDetails = null;
	
	/**
	 * Unlike most flags in this class, getProviders and getAlerts start true.
	 *
	 * While both this and getAlerts are true, a taskDoSomething run performs the initial load.
	 * They are cleared only after a load without error, so a failed load runs again next time.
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
	/**
	 * highUsgVal1 and highEnrgUsgVal1 are stored threshold values used for HUThreshold when no
	 * pop-up value applies.
	 */
	String highUsgVal1,highEnrgUsgVal1,totalbalance;
	/**
	 * The three parts are concatenated with no separator, so "12", "34" and "56" become Home
	 * "123456".
	 */
	EditText homeNoVal1,homeNoVal2,homeNoVal3;
	
	EditText conmobileno,mobileno1,mobileno2,mobileno;
	/**
	 * highUsgPopVal is the popup field for the high usage threshold, refilled from highUsgVal each
	 * time that field is touched.
	 *
	 * highEnrgUsgPopVal is built once in onCreate and reused for every touch on highEnrgyUsgVal, so
	 * the popup keeps its last text until the touch listener overwrites it.
	 */
	EditText emailid,threldInput,highUsgPopVal,highEnrgUsgPopVal;
	/**
	 * errMessage holds the text of the last background failure; it is shown only while
	 * errHandling is true.
	 *
	 * conMobileNo holds the three mobile parts joined at submit, e.g. "601", "555" and "1234" give
	 * "6015551234"; all empty parts give "", never null.
	 */
	String errMessage,conMobileNo,successMsg,emailId;
	/**
	 * Index 0 holds the placeholder "Select", and indices 1 to 10 hold "1" to "10". For any index
	 * from 1 to 10, the stored text therefore parses to the index itself; for example, remind[3]
	 * is "3".
	 *
	 * The index equals the number shown, so setSelection(n) picks n for 1 to 10, while index 0 is
	 * the "Select" entry.
	 */
	String[] remind = {"Select","1","2","3","4","5","6","7","8","9","10"};
	/**
	 * At submit, s's selected position indexes providerName, and position 0 of s1 counts as no
	 * due-date day chosen.
	 *
	 * The position of s indexes providerId for the ProviderId element. The position of s1 becomes
	 * the Criteria of alert 1.
	 */
	Spinner s,s1,dueDat;
	/**
	 * providerName and providerId are parallel, so index i of one describes the same spinner entry
	 * as index i of the other.
	 *
	 * Parallel arrays sized item count plus one, with slot 0 holding the "Select" / "0"
	 * placeholder.
	 */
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
	 *
	 * Formats every accepted threshold before it is written back to its field; the pattern itself
	 * comes from UtilMethods.getFormatter.
	 *
	 * Formats the low-balance value; a null formatter makes getAlerts stop at that step through
	 * its outer catch.
	 */
	DecimalFormat formatter;
	/**
	 * alert becomes true once any alert element is read; alertsFailed is set by either parser's
	 * catch and is the only failure signal.
	 *
	 * onPostExecute reads this to decide whether to call getFailureMessage.
	 */
	boolean alertsFailed=false;
	/**
	 * Computed by the task only when the AppSettings/THIRDPARM_128 condition holds. Otherwise it
	 * keeps whatever value it had, and PhoneFlag is left out of the request while it is null.
	 */
	String phoneFlag=null;
	/**
	 * Raw text of the low-balance threshold read at submit; set to "0.00" when the field is empty,
	 * and in that case calTbal stays 0.
	 */
	String Tbal;
	
	Timer mTimerSeconds;
	  
	/**
	 * activePPM is public and starts true, so code outside the package can read or change it.
	 *
	 * getAll leaves this as the outcome of the last row with a type code from 7 to 10: false when
	 * that row's column 2 contains "0", true otherwise.
	 */
	public  boolean activePPM = true;
	/**
	 * Number of Device elements from the last getAlerts run; it stays 0 until the device list has
	 * been reached.
	 */
	int devsCount = 0;
	boolean arngmntInstlmntVoicFlag=false;
	
	/**
	 * criteriaVal starts as the string "0" rather than null, so it can be compared or parsed
	 * before anything assigns it.
	 *
	 * Holds column 4 of a type-1 row as text, and getAll keeps it within "0" to "10".
	 *
	 * Parsed as an int to replace the alert 1 criterion when no channel is checked, and also
	 * written verbatim as that Criteria.
	 */
	public String criteriaVal = "0";
	/**
	 * Shared count: getProvider sets it to the provider item count, and getAlerts sets it to the
	 * device count and then the alert count, so after getAlerts it equals noOfAlrts.
	 */
	int buttonlength;
	
	/**
	 * These flags pick which pop-up value, if any, becomes HUThreshold; the usage branch is tried
	 * before the energy branch.
	 */
	boolean highUsg = false,highEnrgyUsg=false;
	/**
	 * The selected position becomes the Criteria of alert 15, and a position of 0 or less sends an
	 * empty Criteria.
	 */
	Spinner arngmntInstlDays;
	boolean arngmntAlrt = false;
	/**
	 * noOfAlrts is the number of getSubscriptionDetails rows the alert loop visits, so it must not
	 * exceed that array's length.
	 *
	 * param621 chooses the unit in the high energy usage section: 1 gives the whole-number value
	 * with the kWh label, and anything else gives the formatted value with the dollar label.
	 *
	 * getAlerts sets param621 to the value of the Param621 element, or 0 when it is missing or not
	 * an integer.
	 *
	 * param621 is always sent as Param621. When it is 1 and highEnrgyUsg has no pop-up text,
	 * highEnrgUsgVal1 is used instead of highUsgVal1.
	 */
	int noOfAlrts,param621=0; 

	/*
	 * Runs the alerts and reminders screen for one account. onCreate picks one of two layouts, copies
	 * the account extras into CountTimer's static fields and into the intntValues map given to
	 * NavigationListener, hides navigation buttons by Data.Account settings, then hides every alert
	 * row before starting taskDoSomething. The threshold fields cannot be typed into; touching one
	 * opens a popup that checks the number, reads a value without a decimal point as cents, and writes
	 * the formatted result back. Submit runs an ordered chain of checks, each showing one message, and
	 * starts taskAlert only when all pass.
	 *
	 * Shares state with CountTimer in two ways: through CountTimer's static fields, and through fields
	 * such as intntValues and app_Preferences that exist in both classes. onCreate makes the
	 * superclass copies point to the same objects as this class's copies.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{ 
		super.onCreate(savedInstanceState); 
 		// requestWindowFeature must run before setContentView, so the title bar is removed here,
 		// ahead of the layout choice.
 		if(Data.Account.osVersion < 3.0)requestWindowFeature(Window.FEATURE_NO_TITLE);
 		// The voice layout, newalerts, is used only when the app setting at [0][15] contains "1"
 		// and THIRDPARM_128 is 0; the voice and home-phone views are looked up later under the
 		// same kind of test.
 		if(Data.Account.AppSettings[0][15]!= null && Data.Account.AppSettings[0][15].contains("1") && Data.Account.THIRDPARM_128 == 0){
 			setContentView(R.layout.newalerts);
 		}else{
 			setContentView(R.layout.myalerts);
 		}
 		
 		Data.Account.currentActivity = 9;
 	 
 	    // Without extras, accL, accno, mbrsep and getSubscription keep whatever values they
 	    // already hold, and pos stays 0.
 	    Bundle extras = getIntent().getExtras();
 	   
		if (extras != null) {
			accL = extras.getString("AccountList");
			accno = extras.getString("AccountNo");
			mbrsep = extras.getString("mbrsep");
			pos = extras.getInt("position");
			getSubscription = extras.getString("Alerts");
		 }
		

		// The static copies let CountTimer code outside this instance use the current account;
		// they must be set before NavigationListener or the timer reads them.
		CountTimer.payH = payH;
		CountTimer.viewL = viewL;
		CountTimer.accL = accL;
		CountTimer.accno = accno;
		CountTimer.mbrsep = mbrsep;
		CountTimer.pos = pos;
		CountTimer.getSubscription = getSubscription;
		// This map is the payload NavigationListener receives; the device id is added to it
		// further down, before the listener is created.
		intntValues = new HashMap<String, Object>();
		 
		intntValues.put("accL", accL);
		intntValues.put("accno", accno);
		intntValues.put("mbrsep", mbrsep);
		intntValues.put("pos", pos);
		intntValues.put("Alerts", getSubscription);
		
		
 		alBoxes = new AlertBoxes();
		// Keeps the keyboard closed when the screen opens, even though the layout contains
		// editable phone and e-mail fields.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		try
		{ 
			// Replaces the handler of the thread running onCreate for as long as that thread
			// lives, so an uncaught exception on it is logged under the tag "Alerts..." and
			// then passed to the default handler.
			final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.currentThread().setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
	            @Override
				public void uncaughtException(Thread t, Throwable e) {
	            	Log.e("Alerts...", "Errror", e);
	            	if (defaultHandler != null)
	            		defaultHandler.uncaughtException(t, e);
	            }
	        });
		}
		catch (SecurityException e)
		{
			Log.getStackTraceString(e);
		}

		// Resets all per-section voice flags each time the screen is created, so no value carries
		// over from an earlier instance.
		dueDtVoiceFlg = false;
		pastDueVoiceFlg = false;
		prfChngvoiceFlg = false;
		chkRtndvoiceFlg = false;
		pmntCnfmvoiceFlg = false;
		srvCntdvoiceFlg = false;
		srvDisCntdvoicFlg = false;
		srvReCntdvoiceFlg = false;
		lowBalTrvoiceFlg = false;
		balNUsgvoiceFlg = false;
		mtrReadvoiceFlg = false;
		outagevoiceFlg = false;
		highUsgVoiceFlag = false;
		PADVoicFalg = false;
		higeEnrgyUsgVoiceFlag = false;
		arngmntInstlmntVoicFlag = false;
		arngmntAlrt = false;

		formatter = UtilMethods.getFormatter();

		// Setting account name 
		TextView labelname=(TextView)findViewById(R.id.accountname);
		labelname.setText("Alerts & Reminders");
		TextView acct = (TextView)findViewById(R.id.accountno);
		// Shows the mbrsep extra as the account line under the fixed "Alerts & Reminders" title.
		acct.setText(mbrsep);

		app_Preferences = PreferenceManager.getDefaultSharedPreferences(this);
		
		setLocations = app_Preferences.getString("prefLocations", null);
		
		// With stored locations, locationDetails is refreshed and callGetLocation keeps its
		// current value; with none stored, callGetLocation is forced to true.
		if(setLocations != null){
			Data.Account.locationDetails = setLocations;
			if(Data.Account.callGetLocation)
				Data.Account.callGetLocation = true;
			else
				Data.Account.callGetLocation = false;
		}
		else
			Data.Account.callGetLocation = true;
		
		// Logo image view
		imgView=(ImageView)findViewById(R.id.ImageView01);
 		
 		// Finding the view by its id
 		try
 		{
 		// Hiding the scroll bars of the scroll views
 		ScrollView sView = (ScrollView) findViewById(R.id.pts_scrollView);
 		// Everything from here down to the final catch is in one try block, so an exception at any
 		// point skips the rest of the setup and shows its message in a Toast.
 		sView.setVerticalScrollBarEnabled(false);
 		sView.setHorizontalScrollBarEnabled(false);
 	
 		HorizontalScrollView hsView = (HorizontalScrollView) findViewById(R.id.pts_hscrollView);
 		hsView.setVerticalScrollBarEnabled(false);
 		hsView.setHorizontalScrollBarEnabled(false);
 		
 		accbutton=(Button)findViewById(R.id.accbutton);		
		billbutton=(Button)findViewById(R.id.billbutton);
		paybutton=(Button)findViewById(R.id.paybutton);
		payhisbutton=(Button)findViewById(R.id.payhisbutton);
		usagebutton=(Button)findViewById(R.id.usagebutton);
		outagebutton=(Button)findViewById(R.id.outagebutton);
		alertsbutton=(Button)findViewById(R.id.alertsbutton);
		meterRead = (Button)findViewById(R.id.MeterReading);
		estimateBill = (Button)findViewById(R.id.estimatBill);
		accountProfile = (Button)findViewById(R.id.acctPrfl);
		eNotifications = (Button)findViewById(R.id.eNotifications);
		

		autoPay = (Button)findViewById(R.id.autoPay);
		levelizedbilling=(Button)findViewById(R.id.levelizedBilling);
		
		accbutton.setBackgroundResource(R.drawable.aa);
		alertsbutton.setBackgroundResource(R.drawable.g);
		// This inner try covers only the navigation visibility rules; an exception here, e.g. a
		// non-numeric AppSettings[0][6], skips the remaining rules but setup goes on.
		try{
		// Outage is hidden when AppSettings[0][3] contains "0", or when the account status in
		// accountname[pos][2] contains INACTIVE, NEW APPLICANT or PREVIOUS ACCOUNT.
		if(Data.Account.AppSettings[0][3].contains("0"))
			outagebutton.setVisibility(View.GONE);
		else
		{
			if(Data.Account.accountname[pos][2].contains("INACTIVE") || Data.Account.accountname[pos][2].contains("NEW APPLICANT") || Data.Account.accountname[pos][2].contains("PREVIOUS ACCOUNT"))
				outagebutton.setVisibility(View.GONE);
		}


		if(Data.Account.AppSettings[0][4].contains("0"))
			usagebutton.setVisibility(View.GONE);
		
		// Meter reading and estimate are shown only when INT_COOPPARM_19 is non-zero and
		// accountname[pos][13], trimmed and lower-cased, starts with 'a'; e.g. " Active"
		// qualifies and "" does not.
		if(Data.Account.INT_COOPPARM_19 != 0 && Data.Account.accountname[pos][13].trim().toLowerCase().startsWith("a")){
			meterRead.setVisibility(View.VISIBLE);
			estimateBill.setVisibility(View.VISIBLE);
			
		}else{
			meterRead.setVisibility(View.GONE);
			estimateBill.setVisibility(View.GONE);
			
		}
		

		// The status test here uses an exact, upper-cased match, unlike outage's contains, so "NEW
		// APPLICANT" accounts keep the alerts button.
		if(Integer.parseInt(Data.Account.AppSettings[0][6])==0)
			alertsbutton.setVisibility(View.GONE);
		else
		{
			if(Data.Account.accountname[pos][2].trim().toUpperCase().equals("INACTIVE") || Data.Account.accountname[pos][2].trim().toUpperCase().equals("PREVIOUS ACCOUNT"))
				alertsbutton.setVisibility(View.GONE);

		}
		// Shown only when ENotificationFlag is 1, SECONDPARM_105 or SECONDPARM_108 is "E",
		// EBillParm or EDelinquentParm is 1, 105 is "E" or EDelinquentParm is 1, and 108 is "E" or
		// EBillParm is 1. E.g. flag 1, 105 "E", 108 "N", EDelinquentParm 0, EBillParm 1 keeps it
		// visible.
		if((Data.Account.ENotificationFlag != 1) || ((!Data.Account.SECONDPARM_105.trim().equals("E")) && (!Data.Account.SECONDPARM_108.trim().equals("E"))) || 
			((Data.Account.EBillParm != 1) && (Data.Account.EDelinquentParm != 1)) || (!((Data.Account.SECONDPARM_105.trim().equals("E")) || (Data.Account.EDelinquentParm == 1))) 
			|| (!((Data.Account.SECONDPARM_108.trim().equals("E")) || (Data.Account.EBillParm == 1)))){
			eNotifications.setVisibility(View.GONE);
		}
		
		if(Data.Account.AutoPayFlag==0){
			autoPay.setVisibility(View.GONE);
		}
		// Hidden only when both the levelized and the budget billing parameters are 0.
		if(Data.Account.levelBlngParm==0 && Data.Account.budgetBlngParm==0)
			levelizedbilling.setVisibility(View.GONE);
	
		
		}catch(Exception e){
			
		}
		

		//Get device id
		String deviceId = Settings.System.getString(getContentResolver(), Settings.System.ANDROID_ID);
		 // The device id travels with the navigation payload under the key "hrdwrId".
		 intntValues.put("hrdwrId", deviceId);
	 // Points the superclass's own intntValues and app_Preferences at these instances, so both
	 // classes read the same map and preferences.
	 super.intntValues =intntValues; 	
	 super.app_Preferences=app_Preferences;
	 CountTimer.setLocations = setLocations;
		// One listener serves every navigation button; it receives intntValues, so the map must be
		// complete at this point.
		NavigationListener NavBarListener = new NavigationListener(this,intntValues);
 		billbutton.setOnClickListener(NavBarListener);
		paybutton.setOnClickListener(NavBarListener);
		payhisbutton.setOnClickListener(NavBarListener);
		usagebutton.setOnClickListener(NavBarListener);
		outagebutton.setOnClickListener(NavBarListener);
		accbutton.setOnClickListener(NavBarListener);
		meterRead.setOnClickListener(NavBarListener);
		estimateBill.setOnClickListener(NavBarListener);
		
		accountProfile.setOnClickListener(NavBarListener);
		eNotifications.setOnClickListener(NavBarListener);
		autoPay.setOnClickListener(NavBarListener);
		
		levelizedbilling.setOnClickListener(NavBarListener);
		
		emailid = (EditText) findViewById(R.id.emailadd1);
		mobileno = (EditText) findViewById(R.id.mobileno1);
		mobileno1 = (EditText) findViewById(R.id.mobileno2);
		mobileno2 = (EditText) findViewById(R.id.mobileno3);
		
		textmess = (CheckBox)findViewById(R.id.textmess);
		textmess1 = (CheckBox)findViewById(R.id.textmess1);
		textmess2 = (CheckBox)findViewById(R.id.textmess2);
		textmess3 = (CheckBox)findViewById(R.id.textmess3);
		textmess4 = (CheckBox)findViewById(R.id.textmess4);
		textmess5 = (CheckBox)findViewById(R.id.textmess5);
		textmess6 = (CheckBox)findViewById(R.id.textmess6);
		textmess7 = (CheckBox)findViewById(R.id.textmess7);
		textmess8 = (CheckBox)findViewById(R.id.textmess8);		
		
		smartphone = (CheckBox)findViewById(R.id.smartphone);
		smartphone1 = (CheckBox)findViewById(R.id.smartphone1);
		smartphone2 = (CheckBox)findViewById(R.id.smartphone2);
		smartphone3 = (CheckBox)findViewById(R.id.smartphone3);
		smartphone4 = (CheckBox)findViewById(R.id.smartphone4);
		smartphone5 = (CheckBox)findViewById(R.id.smartphone5);
		smartphone6 = (CheckBox)findViewById(R.id.smartphone6);
		smartphone7 = (CheckBox)findViewById(R.id.smartphone7);
		smartphone8 = (CheckBox)findViewById(R.id.smartphone8);
		
		email = (CheckBox)findViewById(R.id.email);
		email1 = (CheckBox)findViewById(R.id.email1);
		email2 = (CheckBox)findViewById(R.id.email2);
		email3 = (CheckBox)findViewById(R.id.email3);
		email4 = (CheckBox)findViewById(R.id.email4);
		email5 = (CheckBox)findViewById(R.id.email5);
		email6 = (CheckBox)findViewById(R.id.email6);
		email7 = (CheckBox)findViewById(R.id.email7);
		email8 = (CheckBox)findViewById(R.id.email8);
		
		balNUsgTextmess = (CheckBox)findViewById(R.id.balNUsgTextmess);
		balNUsgEmail = (CheckBox)findViewById(R.id.balNUsgEmail);
		balNUsgSmartphone = (CheckBox)findViewById(R.id.balNUsgSmartphone);
		
		mtrRdTextmess = (CheckBox)findViewById(R.id.mreadTextmess);
		mtrRdEmail = (CheckBox)findViewById(R.id.mreadEmail);
		mrRdSmartphone = (CheckBox)findViewById(R.id.mreadSmartphone);
		
		highUsgTxtmess = (CheckBox)findViewById(R.id.highUsgTextmess);
		hihgUsgEmail = (CheckBox)findViewById(R.id.highUsgEmail);
		highUsgSmrtPhn = (CheckBox)findViewById(R.id.highUsgSmartphone);
		
		
		PADTextmess = (CheckBox)findViewById(R.id.PADTextmess);
		PADEmail = (CheckBox)findViewById(R.id.PADEmail);
		PADSmrtPhn = (CheckBox)findViewById(R.id.PADSmartphone);
		
		highEnrgyUsgTxtmes = (CheckBox)findViewById(R.id.highEngryUsgTextmess);
		highEnrgyUsgEmail = (CheckBox)findViewById(R.id.highEngryUsgEmail);
		highEnrgySmrtPhn = (CheckBox)findViewById(R.id.highEngryUsgSmartphone);
		highEnrgyUsgdollar = (TextView)findViewById(R.id.highEngryUsgDolr);
		highEnrgyUsgkWh = (TextView)findViewById(R.id.highEngryUsgkWh);
		highUsgVal = (EditText)findViewById(R.id.highUsgVal);
		highEnrgyUsgVal = (EditText)findViewById(R.id.highEngryUsgVal);
		
		arngmntInstlTextmess = (CheckBox)findViewById(R.id.ArrngmntInstlmntTextmess);
		arngmntInstlEmail = (CheckBox)findViewById(R.id.ArrngmntInstlmntEmail);
		arngmntInstlSmrtPhn = (CheckBox)findViewById(R.id.ArrngmntInstlmntSmartphone);
		arngmntInstlDays = (Spinner)findViewById(R.id.ArrngmntInstlmntDays);
		
		lowBalDolr = (TextView)findViewById(R.id.lowbalDolr);
		try
		{
			// Each watcher is given its field and the field after it, for the first two of the
			// three mobile parts.
			mobileno.addTextChangedListener(new UtilMethods.phoneNumberTextWatcher(mobileno, mobileno1));
			mobileno1.addTextChangedListener(new UtilMethods.phoneNumberTextWatcher(mobileno1, mobileno2));
		}
		catch(Exception e)
		{}
		
		// Voice check boxes and home-phone fields are looked up only here; in the other layout
		// they stay null, which is why every later use sits behind a similar settings test.
		if(Data.Account.AppSettings[0][15]!= null && Data.Account.AppSettings[0][15].contains("1") && Data.Account.THIRDPARM_128 == 0){
		
			dueDtvoicealrt = (CheckBox)findViewById(R.id.dueDtvoicealrt);
			pastDueChkbx = (CheckBox)findViewById(R.id.dueDtpastvoicealrt);
			prfChngvoicealrt = (CheckBox)findViewById(R.id.prfChngvoicealrt);
			chkRtndvoicealrt = (CheckBox)findViewById(R.id.chkRtndvoicealrt);
			pmntCnfmvoicealrt = (CheckBox)findViewById(R.id.pmntCnfmvoicealrt);
			srvCntdvoicealrt = (CheckBox)findViewById(R.id.srvCntdvoicealrt);
			srvDisCntdvoicealrt = (CheckBox)findViewById(R.id.srvDisCntdvoicealrt);
			srvReCntdvoicealrt = (CheckBox)findViewById(R.id.srvReCntdvoicealrt);
			lowBalTrvoicealrt = (CheckBox)findViewById(R.id.lowBalTrvoicealrt);
			balNUsgvoicealrt = (CheckBox)findViewById(R.id.balNUsgvoicealrt);
			mtrRdvoicealrt = (CheckBox)findViewById(R.id.mreadvoicealrt);
			highUsgVoiceAlrt = (CheckBox)findViewById(R.id.highUsgvoicealrt);
			PADVoicAlrt = (CheckBox)findViewById(R.id.PADvoicealrt);
			highEnrgyVoicAlrt = (CheckBox)findViewById(R.id.highEngryUsgvoicealrt);		
			arngmntInstlmntVoicAlrt = (CheckBox)findViewById(R.id.ArrngmntInstlmntvoicealrt);		
			
			homeChkBx = (CheckBox)findViewById(R.id.homeCheck);
			mobChkBx = (CheckBox)findViewById(R.id.mobileCheck);
			// Both phone check boxes start enabled; the voice-layout text watchers below disable
			// them as soon as a number fails validation.
			homeChkBx.setEnabled(true);
			mobChkBx.setEnabled(true);
			
			homeNoVal1 = (EditText)findViewById(R.id.homeNoVal1);
			homeNoVal2 = (EditText)findViewById(R.id.homeNoVal2);
			homeNoVal3 = (EditText)findViewById(R.id.homeNoVal3);
			homeNoVal1.setEnabled(true);
			homeNoVal2.setEnabled(true);
			homeNoVal3.setEnabled(true);
			try
			{
				homeNoVal1.addTextChangedListener(new UtilMethods.phoneNumberTextWatcher(homeNoVal1, homeNoVal2));
				homeNoVal2.addTextChangedListener(new UtilMethods.phoneNumberTextWatcher(homeNoVal2, homeNoVal3));
			}
			catch(Exception e)
			{}
		}
	
		// Each alert section, with its title, text and channel boxes, starts GONE here; this
		// method itself never shows any of them again.
		pastDueDtBgrnd = (Button) findViewById(R.id.backbutton2);
		pastDueDtTitlBgrnd = (Button) findViewById(R.id.label22);
		pastDueTitle = (TextView) findViewById(R.id.duedate1);
		pastDueText = (TextView) findViewById(R.id.remindeme11);
		pastDueDtBgrnd.setVisibility(View.GONE);
		pastDueDtTitlBgrnd.setVisibility(View.GONE);
		pastDueTitle.setVisibility(View.GONE);
		pastDueText.setVisibility(View.GONE);
		textmess1.setVisibility(View.GONE);
		email1.setVisibility(View.GONE);
		smartphone1.setVisibility(View.GONE);
		// The section's voice box is hidden only under the voice test, because outside the voice
		// layout the field is null.
		if(Data.Account.AppSettings[0][15]!= null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0)
			pastDueChkbx.setVisibility(View.GONE);
		
		dueDtBgrnd=(Button) findViewById(R.id.backbutton1);
		dueDtTitlBgrnd = (Button) findViewById(R.id.label2);
		dueDtTitle = (TextView) findViewById(R.id.duedate);
		dueDtText = (TextView) findViewById(R.id.remindeme2);
		dueDtText2 = (TextView) findViewById(R.id.remindeme);
		dueDat = (Spinner) findViewById(R.id.remindeme1);
		dueDtBgrnd.setVisibility(View.GONE);
		dueDtTitlBgrnd.setVisibility(View.GONE);
		dueDtTitle.setVisibility(View.GONE);
		dueDtText.setVisibility(View.GONE);
		dueDtText2.setVisibility(View.GONE);
		dueDat.setVisibility(View.GONE);
		textmess.setVisibility(View.GONE);
		email.setVisibility(View.GONE);
		smartphone.setVisibility(View.GONE);
		if(Data.Account.AppSettings[0][15]!= null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0){
			dueDtvoicealrt.setVisibility(View.GONE);
		}
		actPrflChngBgrnd = (Button) findViewById(R.id.backbutton3);
		actPrflChngTitlBgrnd = (Button) findViewById(R.id.label23);
		actPrflChgTitle= (TextView) findViewById(R.id.duedate2);
		actPrflChgText = (TextView) findViewById(R.id.remindeme22);
		actPrflChngBgrnd.setVisibility(View.GONE);
		actPrflChngTitlBgrnd.setVisibility(View.GONE);
		actPrflChgTitle.setVisibility(View.GONE);
		actPrflChgText.setVisibility(View.GONE);
		textmess2.setVisibility(View.GONE);
		email2.setVisibility(View.GONE);
		smartphone2.setVisibility(View.GONE);
		if(Data.Account.AppSettings[0][15]!= null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0)
			prfChngvoicealrt.setVisibility(View.GONE);
		
		rtnChkBgrnd = (Button) findViewById(R.id.backbutton4);
		rtnChkTitlBgrnd = (Button) findViewById(R.id.label24);
		rtnChkTitle = (TextView) findViewById(R.id.duedate3);
		rtnChkText = (TextView) findViewById(R.id.remindeme3);
		rtnChkBgrnd.setVisibility(View.GONE);
		rtnChkTitlBgrnd.setVisibility(View.GONE);
		rtnChkTitle.setVisibility(View.GONE);
		rtnChkText.setVisibility(View.GONE);
		textmess3.setVisibility(View.GONE);
		email3.setVisibility(View.GONE);
		smartphone3.setVisibility(View.GONE);
		if(Data.Account.AppSettings[0][15]!= null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0)
			chkRtndvoicealrt.setVisibility(View.GONE);
		
		pmtCnfmBgrnd = (Button) findViewById(R.id.backbutton5);
		pmtCnfmTitlBgrnd = (Button) findViewById(R.id.label25);
		pmtCnfrmTitle = (TextView) findViewById(R.id.duedate4);
		pmtCnfrmText = (TextView) findViewById(R.id.remindeme4);
		pmtCnfmBgrnd.setVisibility(View.GONE);
		pmtCnfmTitlBgrnd.setVisibility(View.GONE);
		pmtCnfrmTitle.setVisibility(View.GONE);
		pmtCnfrmText.setVisibility(View.GONE);
		textmess4.setVisibility(View.GONE);
		email4.setVisibility(View.GONE);
		smartphone4.setVisibility(View.GONE);
		if(Data.Account.AppSettings[0][15]!= null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0)
			pmntCnfmvoicealrt.setVisibility(View.GONE);
		
		srvCntdBgrnd = (Button) findViewById(R.id.backbutton6);
		srvCntdTitlBgrnd = (Button) findViewById(R.id.label26);
		srvCntdTitle = (TextView) findViewById(R.id.duedate5);
		srvCntdText = (TextView) findViewById(R.id.remindeme5);
		srvCntdBgrnd.setVisibility(View.GONE);
		srvCntdTitlBgrnd.setVisibility(View.GONE);
		srvCntdTitle.setVisibility(View.GONE);
		srvCntdText.setVisibility(View.GONE);
		textmess5.setVisibility(View.GONE);
		email5.setVisibility(View.GONE);
		smartphone5.setVisibility(View.GONE);
		if(Data.Account.AppSettings[0][15]!= null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0)
			srvCntdvoicealrt.setVisibility(View.GONE);
		
		srvDiscBgrd = (Button) findViewById(R.id.backbutton7);
		srvDiscTitlBgrd = (Button) findViewById(R.id.label27);
		srvDiscTitle = (TextView) findViewById(R.id.duedate6);
		srvDiscText = (TextView) findViewById(R.id.remindeme6);
		srvDiscBgrd.setVisibility(View.GONE);
		srvDiscTitlBgrd.setVisibility(View.GONE);
		srvDiscTitle.setVisibility(View.GONE);
		srvDiscText.setVisibility(View.GONE);
		textmess6.setVisibility(View.GONE);
		email6.setVisibility(View.GONE);
		smartphone6.setVisibility(View.GONE);
		if(Data.Account.AppSettings[0][15]!= null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0)
			srvDisCntdvoicealrt.setVisibility(View.GONE);
		
		srvRecnBgrd = (Button) findViewById(R.id.backbutton8);
		srvRecnTitlBrgd = (Button) findViewById(R.id.label28);
		srvRecnTitle = (TextView) findViewById(R.id.duedate7);
		srvRecnText = (TextView) findViewById(R.id.remindeme7);
		srvRecnBgrd.setVisibility(View.GONE);
		srvRecnTitlBrgd.setVisibility(View.GONE);
		srvRecnTitle.setVisibility(View.GONE);
		srvRecnText.setVisibility(View.GONE);
		textmess7.setVisibility(View.GONE);
		email7.setVisibility(View.GONE);
		smartphone7.setVisibility(View.GONE);
		if(Data.Account.AppSettings[0][15]!= null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0)
			srvReCntdvoicealrt.setVisibility(View.GONE);
		
		// threldInput and lowBalT are both found by R.id.edittext, so they are the same view, and
		// hiding threldInput hides the low-balance field.
		thrsoldBalBgrd = (Button) findViewById(R.id.backbutton9);
		thrsldTitlBgrd = (Button) findViewById(R.id.label29);
		thrsdBalTitle = (TextView) findViewById(R.id.duedate8);
		thrsldText = (TextView) findViewById(R.id.remindeme8);
		thrsldText2 = (TextView) findViewById(R.id.remindeme82);
		threldInput = (EditText) findViewById(R.id.edittext);
		thrsoldBalBgrd.setVisibility(View.GONE);
		thrsldTitlBgrd.setVisibility(View.GONE);
		thrsdBalTitle.setVisibility(View.GONE);
		thrsldText.setVisibility(View.GONE);
		thrsldText2.setVisibility(View.GONE);
		threldInput.setVisibility(View.GONE);
		textmess8.setVisibility(View.GONE);
		email8.setVisibility(View.GONE);
		smartphone8.setVisibility(View.GONE);
		lowBalDolr.setVisibility(View.GONE);
		if(Data.Account.AppSettings[0][15]!= null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0)
			lowBalTrvoicealrt.setVisibility(View.GONE);
		
		balNUsgLayout = (RelativeLayout) findViewById(R.id.balnUsglayout);
		balNUsgLayout.setVisibility(View.GONE);
		mreadLayout= (RelativeLayout)findViewById(R.id.mreadlayout);
		mreadLayout.setVisibility(View.GONE);
		highUsageLayout= (RelativeLayout)findViewById(R.id.highUsageLayout);
		highUsageLayout.setVisibility(View.GONE);
		pendAutoDiscntLayout= (RelativeLayout)findViewById(R.id.pendAutoDiscntLayout);
		pendAutoDiscntLayout.setVisibility(View.GONE);
		highEngryUsageLayout= (RelativeLayout)findViewById(R.id.highEngryUsageLayout);
		highEngryUsageLayout.setVisibility(View.GONE);
		arngmntInstlmnt= (RelativeLayout)findViewById(R.id.ArrngmntInstlmnt);
		arngmntInstlmnt.setVisibility(View.GONE);
		// The "no alerts" text starts hidden as well, together with every alert section.
		TextView t1 = (TextView)findViewById(R.id.noalertstext);
		t1.setVisibility(View.GONE);

		
			// taskDoSomething is started only when both getProviders and getAlerts are true, and
			// only after every section has been hidden.
			if(getProviders && getAlerts)
			new taskDoSomething().execute(0L);
		
		lowBalT = (EditText) findViewById(R.id.edittext);
		// TYPE_NULL, a long-click handler that returns false, and no touch focus together keep the
		// keyboard away, so the only way to change the value is the click popup.
		lowBalT.setInputType(InputType.TYPE_NULL);
		lowBalT.setOnLongClickListener(new View.OnLongClickListener() {
		
		@Override	
		public boolean onLongClick(View v) {
		return false;
		}
		});
		lowBalT.setFocusableInTouchMode(false);
		lowBalT.setOnClickListener(new View.OnClickListener()
		{

			
			// thresholdValue is set on every click, even when no channel is checked and no popup
			// opens.
			public void onClick(View v) {
				thresholdValue = true;
				// The popup opens only when at least one low-balance channel is chosen:
				// smartphone8 counts only when smartphoneCheckbox is true, and the voice box only
				// in the voice layout.
				if(smartphoneCheckbox)
				{
					if(Data.Account.AppSettings[0][15] != null && Data.Account.AppSettings[0][15].contains("1") && Data.Account.THIRDPARM_128 == 0)
					{
						if(textmess8.isChecked() || email8.isChecked() || smartphone8.isChecked() || lowBalTrvoicealrt.isChecked())
						{
							getThresholdBalance();
						}
					}
					else
					{
						if(textmess8.isChecked() || email8.isChecked() || smartphone8.isChecked())
						{
							getThresholdBalance();
						}
					}
				}
				else
				{
					if(Data.Account.AppSettings[0][15] != null && Data.Account.AppSettings[0][15].contains("1") && Data.Account.THIRDPARM_128 == 0)
					{
						if(textmess8.isChecked() || email8.isChecked() || lowBalTrvoicealrt.isChecked())
						{
							getThresholdBalance();
						}
					}
					else
					{
						if(textmess8.isChecked() || email8.isChecked())
						{
							getThresholdBalance();
						}
					}
				}
				
			}
			
			// Builds a fresh popup on every call, prefilled with the current field text and
			// limited by DecimalDigitsInputFilter(2).
			private void getThresholdBalance()
			{
				try
				{
					myDialog = new Dialog(MyAlert.this);
					myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
					myDialog.setContentView(R.layout.thresholdpopup);
					myDialog.setCancelable(true);
					myDialog.setTitle("Low Balance Threshold Reached");
					Button done = (Button) myDialog.findViewById(R.id.Btn1);
					Button cancel = (Button) myDialog.findViewById(R.id.Btn2);
					final EditText thresholdbal = (EditText) myDialog.findViewById(R.id.thresholdedit);
					// Prefilled with the formatted text, e.g. "12.34", which contains a point and
					// is therefore not divided by 100 again on done.
					thresholdbal.setText(lowBalT.getText());
					thresholdbal.setFilters(new InputFilter[] { new DecimalDigitsInputFilter(2) });
					
					// Cancel only closes the popup; the value in lowBalT stays as it was.
					cancel.setOnClickListener(new View.OnClickListener() {
					
					
					public void onClick(View v) {
						myDialog.dismiss();
						lowBalT.setFocusableInTouchMode(false);
					   }
	                  });
					done.setOnClickListener(new View.OnClickListener() {
					
					public void onClick(View v) {
					try
					{	String thresholdString = thresholdbal.getText().toString();
						AlertDialog.Builder alertbox = new AlertDialog.Builder(MyAlert.this);
						alertbox.setCancelable(false);
						if(thresholdString.length() > 0)
						{
							// Commas are removed before parsing. Text without a point is read as
							// cents: "1,234" gives 1234, then 12.34, while "12.5" stays 12.5.
							double  thresholddouble = Double.parseDouble(thresholdString.replace(",", ""));
							// A value typed without a decimal point is taken as cents
						    if(!thresholdString.contains("."))
						       thresholddouble = thresholddouble / 100;
						    // The bound applies after the cents division: "99999999999" becomes
						    // 999999999.99, which still passes, while "100000000000" becomes
						    // 1000000000.0 and is rejected.
						    if(thresholddouble < -999999999.99 || thresholddouble > 999999999.99){
						    	// Selects the whole entry, so the user can retype it after the
						    	// message is closed.
						    	thresholdbal.selectAll();
								alertbox.setMessage("Low Balance Threshold Reached value must be between -999999999.99 and 999999999.99.");		
								alertbox.setNeutralButton("OK",new DialogInterface.OnClickListener() {
									
									public void onClick(DialogInterface arg0, int arg1) {
										
									}
								});
								alertbox.show();
					   	     }
							else
							{
								// Only an accepted value reaches lowBalT, always in formatter's
								// format, and only then is the popup closed.
								lowBalT.setText(formatter.format(thresholddouble));
								myDialog.dismiss();
								lowBalT.setFocusableInTouchMode(false);
							}
						}
						else
						{
							// An empty entry leaves lowBalT unchanged and the popup open.
							alertbox.setMessage("Low Balance Threshold Reached: The required field is empty."); 
							alertbox.setNeutralButton("OK",new DialogInterface.OnClickListener() {
								
								public void onClick(DialogInterface arg0, int arg1) {
									
									
								}
							});
							alertbox.show();
					 
					   }
					}
					catch(Exception e)
					{
					}
					}
		});
	
	// If building the popup throws, the catch below ends the call and no popup appears.
	myDialog.show();

	
				}
				catch (Exception e)
				{
				}
			}
		});
		
		// submit, home and signout come from the activity layout; home and signout get the shared
		// navigation listener at the end of the setup.
		submit=(Button)findViewById(R.id.submit);
		Button home = (Button)findViewById(R.id.home);
		Button signout = (Button)findViewById(R.id.signout);
		
		// Display threshold pop-up for High Usage
		highUsgPopup = new Dialog(this);
		// Unlike the low-balance popup, this one is built once and reused, so later touches only
		// refill its text before showing it.
		highUsgPopup.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		highUsgPopup.setContentView(R.layout.thresholdpopup);
		highUsgPopup.setCancelable(true);
		Button highUsgdone = (Button) highUsgPopup.findViewById(R.id.Btn1);
		Button highUsgCancel = (Button) highUsgPopup.findViewById(R.id.Btn2);
		highUsgPopVal = (EditText) highUsgPopup.findViewById(R.id.thresholdedit);
		// Both threshold popups show their errors through this one AlertBoxes instance.
		AlertBoxes alerts = new AlertBoxes();
		
		highUsgCancel.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			highUsgPopup.dismiss();
		}});
		
		highUsgdone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Whole numbers are treated as cents and rewritten before validation: "150"
				// becomes 1.50, formatted, and "100000" becomes 1000.00, which fails the upper
				// bound.
				if(highUsgPopVal.getText().toString()!=null&&!highUsgPopVal.getText().toString().trim().equals("")){
					if(!highUsgPopVal.getText().toString().contains("."))
						highUsgPopVal.setText(formatter.format(Double.parseDouble(highUsgPopVal.getText().toString().replace(",", ""))/100));
				}
				// Validate the entered value
				if(highUsgPopVal.getText().toString()!=null&&!highUsgPopVal.getText().toString().trim().equals(""))
				{
					// Commas are removed before each parse because the formatted text written back
					// just above may contain them.
					if(Double.parseDouble(highUsgPopVal.getText().toString().replace(",", ""))<0) {
						alerts.alertUtil(MyAlert.this,"High Usage: The value cannot be less than zero.");
						highUsgPopVal.requestFocus();
						
					}else if(Double.parseDouble(highUsgPopVal.getText().toString().replace(",", ""))>999.99) {
						alerts.alertUtil(MyAlert.this,"High Usage: The value must be less than 999.99.");
						highUsgPopVal.requestFocus();
	       			}else
	       			{
	       		    	// Only an accepted value reaches highUsgVal, reformatted, and only then is
	       		    	// the popup closed.
	       		    	highUsgVal.setText(formatter.format(Double.parseDouble(highUsgPopVal.getText().toString().replace(",", ""))));
					    highUsgPopup.dismiss();
	       			}
				}else
				{
					alerts.alertUtil(MyAlert.this,"High Usage: The required field is empty.");
					highUsgPopVal.requestFocus();
				}
						
				
			}
		});
		
		
		// Neither usage field can take focus by touch, so their touch listeners are the only way
		// to change them.
		highUsgVal.setFocusableInTouchMode(false);
		highEnrgyUsgVal.setFocusableInTouchMode(false);
		
		// Display threshold pop-up for High Energy Usage
		highEnrgUsgPopup = new Dialog(this);
		highEnrgUsgPopup.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		highEnrgUsgPopup.setContentView(R.layout.thresholdpopup);
		highEnrgUsgPopup.setCancelable(true);
		Button highEnrgUsgdone = (Button) highEnrgUsgPopup.findViewById(R.id.Btn1);
		Button highEnrgUsgCancel = (Button) highEnrgUsgPopup.findViewById(R.id.Btn2);
		final TextView thresholdkWh = (TextView) highEnrgUsgPopup.findViewById(R.id.thresholdkWh);
		final TextView thresholdamount = (TextView) highEnrgUsgPopup.findViewById(R.id.thresholdamount);
		highEnrgUsgPopVal = (EditText) highEnrgUsgPopup.findViewById(R.id.thresholdedit);
		
		// TYPE_CLASS_NUMBER gives digits only when typing, but the field can still hold a point
		// from the formatted text copied in on touch.
		highEnrgUsgPopVal.setInputType(InputType.TYPE_CLASS_NUMBER);
		
		highEnrgUsgCancel.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			highEnrgUsgPopup.dismiss();
		}});
		
		// param621 == 1 means the value is a usage in kWh, otherwise an amount
		highEnrgUsgdone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(highEnrgUsgPopVal.getText().toString()!=null&&!highEnrgUsgPopVal.getText().toString().trim().equals("")){
					// The cents rule applies only when param621 is 0: "250" becomes 2.50. When
					// param621 is 1 the digits stay whole, e.g. "250".
					if(!highEnrgUsgPopVal.getText().toString().contains(".") && param621 == 0)
						highEnrgUsgPopVal.setText(formatter.format(Double.parseDouble(highEnrgUsgPopVal.getText().toString().replace(",", ""))/100));
				}
				// Validate the entered value
				if(highEnrgUsgPopVal.getText().toString()!=null&&!highEnrgUsgPopVal.getText().toString().trim().equals("")){
					// The bounds depend on param621. With 0 the value must be from 0 to 999.99;
					// with 1 it must be from 1 to 99999, e.g. "0" is rejected and "100000" exceeds
					// 99999.
					if(param621 == 0 && Double.parseDouble(highEnrgUsgPopVal.getText().toString().replace(",", ""))<0)
					{
						alerts.alertUtil(MyAlert.this,"High Energy Usage: The value cannot be less than zero.");
						highEnrgUsgPopVal.requestFocus();
					}else if(param621 == 1 && Double.parseDouble(highEnrgUsgPopVal.getText().toString().replace(",", ""))<1)
					{
						alerts.alertUtil(MyAlert.this,"High Energy Usage: The value cannot be less than 1.");
						highEnrgUsgPopVal.requestFocus();
					}else if(param621 == 0 && Double.parseDouble(highEnrgUsgPopVal.getText().toString().replace(",", "")) > 999.99){
						alerts.alertUtil(MyAlert.this,"High Energy Usage: The value must be less than 999.99.");
						highEnrgUsgPopVal.requestFocus();
	       			}else if(param621 == 1 && Long.parseLong(highEnrgUsgPopVal.getText().toString()) > 99999){
						alerts.alertUtil(MyAlert.this,"High Energy Usage: The value must be less than 99999.");
						highEnrgUsgPopVal.requestFocus();
	       			}else
	       			{
	       				// With param621 1 the digits are stored as typed; otherwise the value is
	       				// reformatted by formatter.
	       				if(param621 == 1){
	       					highEnrgyUsgVal.setText(highEnrgUsgPopVal.getText().toString());
	       				}else{
	       					highEnrgyUsgVal.setText(formatter.format(Double.parseDouble(highEnrgUsgPopVal.getText().toString().replace(",", ""))));
	       				}
	       			    
					    highEnrgUsgPopup.dismiss();
	       			}
				}else
				{
					alerts.alertUtil(MyAlert.this,"High Energy Usage: The required field is empty.");
					highEnrgUsgPopVal.requestFocus();
				}
						
				
			}
		});
		
		// Runs on every touch event and returns true, consuming it, so the field never handles
		// touches itself.
		highUsgVal.setOnTouchListener(new View.OnTouchListener() {
	        public boolean onTouch(View v, MotionEvent event) {
	        	// The current value is copied into the shared popup first, so reopening it shows
	        	// what the field holds and not an entry that was cancelled.
	        	highUsgPopVal.setText(highUsgVal.getText().toString());
	        	// In the voice layout the voice box also counts as a chosen channel. In the other
	        	// layout the second test needs the setting non-null, so a null setting never opens
	        	// the popup.
	        	if(Data.Account.AppSettings[0][15]!= null && Data.Account.AppSettings[0][15].contains("1") && Data.Account.THIRDPARM_128 == 0)
				{
					if(highUsgTxtmess.isChecked() || hihgUsgEmail.isChecked() || (smartphoneCheckbox && highUsgSmrtPhn.isChecked()) || highUsgVoiceAlrt.isChecked())
					{
						highUsgPopup.show();
					}
				}
				else
					if(Data.Account.AppSettings[0][15] != null && (!Data.Account.AppSettings[0][15].contains("1") || Data.Account.THIRDPARM_128 == 1))
					{
						if(highUsgTxtmess.isChecked() || hihgUsgEmail.isChecked() || (smartphoneCheckbox && highUsgSmrtPhn.isChecked()))
						{
							highUsgPopup.show();
						}
					}
	        	return true;
	    }
	});
		highEnrgyUsgVal.setOnTouchListener(new View.OnTouchListener() {
	        public boolean onTouch(View v, MotionEvent event) {
	        	// With param621 1 the popup shows its kWh label and asks for usage; nothing here
	        	// resets them, so they remain for the life of this popup.
	        	if(param621 == 1){
	        		thresholdkWh.setVisibility(View.VISIBLE);
	        		thresholdamount.setText("Enter usage: ");
	        	}
	        	highEnrgUsgPopVal.setText(highEnrgyUsgVal.getText().toString());
	        	if(Data.Account.AppSettings[0][15]!= null && Data.Account.AppSettings[0][15].contains("1") && Data.Account.THIRDPARM_128 == 0)
				{
				if(highEnrgyUsgTxtmes.isChecked() || highEnrgyUsgEmail.isChecked() || (smartphoneCheckbox && highEnrgySmrtPhn.isChecked()) || highEnrgyVoicAlrt.isChecked())
				  {
					highEnrgUsgPopup.show();
				   }
				}
				else
					if(Data.Account.AppSettings[0][15] != null && (!Data.Account.AppSettings[0][15].contains("1") || Data.Account.THIRDPARM_128 == 1))
					{
						if(highEnrgyUsgTxtmes.isChecked() || highEnrgyUsgEmail.isChecked() || (smartphoneCheckbox && highEnrgySmrtPhn.isChecked()))
					      {
					 	 highEnrgUsgPopup.show();
					   }
					}
	        	return true;
	    }
	});
	findViewById(R.id.image);
	// These watchers depend on the voice-layout views, so they are attached only under the voice
	// test.
	if(Data.Account.AppSettings[0][15]!= null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0){
		// One UtilMethods instance is shared by all six phone watchers below.
		final UtilMethods utilMethods = new UtilMethods();
		// Enable the voice alert phone check boxes only while the numbers are valid
		mobileno.addTextChangedListener(new TextWatcher() 
		{
	    	
	        
	        // The changed part comes from the callback argument and the other two from their
	        // fields, so validation sees the complete number after each edit.
	        public void onTextChanged(CharSequence s, int start, int before, int count) 
	        {
	        	try{
					String s1 = mobileno1.getText().toString();
					String s2 = mobileno2.getText().toString();
					homeNoVal1.getText().toString();
					homeNoVal2.getText().toString();
					homeNoVal3.getText().toString();
					String given = s.toString();
					// An invalid number also unchecks the mobile box, so a voice alert cannot stay
					// tied to a number that was edited into an invalid one; a valid number only
					// re-enables it.
					if(!utilMethods.validateMobileNo(given, s1, s2))
					{
						mobChkBx.setChecked(false);
						mobChkBx.setEnabled(false);
					}
					else
					{
						mobChkBx.setEnabled(true);
					}
	        	}catch (Exception e) {mobChkBx.setEnabled(false);homeChkBx.setEnabled(false);}
	        }
			public void beforeTextChanged(CharSequence s, int start, int count,	int after) {}
			public void afterTextChanged(Editable s) {}
	    });
		mobileno1.addTextChangedListener(new TextWatcher() 
		{
	    	
	        
	        public void onTextChanged(CharSequence s, int start, int before, int count) 
	        {
	        	try{
					String s1 = mobileno.getText().toString();
					String s2 = mobileno2.getText().toString();
					homeNoVal1.getText().toString();
					homeNoVal2.getText().toString();
					homeNoVal3.getText().toString();
					String given = s.toString();
					// Same rule for the middle part: here the callback text is passed as the
					// second argument of validateMobileNo.
					if(!utilMethods.validateMobileNo(s1, given, s2))
					{
						mobChkBx.setChecked(false);
						mobChkBx.setEnabled(false);
					}
					else
					{
						mobChkBx.setEnabled(true);
					}
	        	}catch (Exception e) {mobChkBx.setEnabled(false);homeChkBx.setEnabled(false);}
	        }
			public void beforeTextChanged(CharSequence s, int start, int count,	int after) {}
			public void afterTextChanged(Editable s) {}
	    });
		mobileno2.addTextChangedListener(new TextWatcher() 
		{
	    	
	        
	        public void onTextChanged(CharSequence s, int start, int before, int count) 
	        {
	        	try{
					String s1 = mobileno.getText().toString();
					String s2 = mobileno1.getText().toString();
					homeNoVal1.getText().toString();
					homeNoVal2.getText().toString();
					homeNoVal3.getText().toString();
					String given = s.toString();
					// Same rule for the last part: here the callback text is passed as the third
					// argument.
					if(!utilMethods.validateMobileNo(s1, s2, given))
					{
						mobChkBx.setChecked(false);
						mobChkBx.setEnabled(false);
					}
					else
					{
						mobChkBx.setEnabled(true);
					}
	        	}catch (Exception e) {mobChkBx.setEnabled(false);homeChkBx.setEnabled(false);}
	        }
			public void beforeTextChanged(CharSequence s, int start, int count,	int after) {}
			public void afterTextChanged(Editable s) {}
	    });
		
		homeNoVal1.addTextChangedListener(new TextWatcher() 
		{
	    	
	        
	        public void onTextChanged(CharSequence s, int start, int before, int count) 
	        {
	        	try{
					mobileno1.getText().toString();
					mobileno2.getText().toString();
					mobileno.getText().toString();
					String s4 = homeNoVal2.getText().toString();
					String s5 = homeNoVal3.getText().toString();
					String given = s.toString();
					// Home numbers go through validateNo, not validateMobileNo, and affect only
					// the home box; any exception disables both boxes.
					if(!utilMethods.validateNo(given, s4, s5))
					{
						homeChkBx.setChecked(false);
						homeChkBx.setEnabled(false);
					}
					else
					{
						homeChkBx.setEnabled(true);
					}
	        	}catch (Exception e) {mobChkBx.setEnabled(false);homeChkBx.setEnabled(false);}
	        }
			public void beforeTextChanged(CharSequence s, int start, int count,	int after) {}
			public void afterTextChanged(Editable s) {}
	    });
		homeNoVal2.addTextChangedListener(new TextWatcher() 
		{
	    	
	        
	        public void onTextChanged(CharSequence s, int start, int before, int count) 
	        {
	        	try{
					mobileno1.getText().toString();
					mobileno2.getText().toString();
					mobileno1.getText().toString();
					String s4 = homeNoVal1.getText().toString();
					String s5 = homeNoVal3.getText().toString();
					String given = s.toString();
					// Middle home part: the callback text is passed in the second position, with
					// homeNoVal1 first and homeNoVal3 third.
					if(!utilMethods.validateNo(s4, given, s5))
					{
						homeChkBx.setChecked(false);
						homeChkBx.setEnabled(false);
					}
					else
					{
						homeChkBx.setEnabled(true);
					}
	        	}catch (Exception e) {mobChkBx.setEnabled(false);homeChkBx.setEnabled(false);}
	        }
			public void beforeTextChanged(CharSequence s, int start, int count,	int after) {}
			public void afterTextChanged(Editable s) {}
	    });
		homeNoVal3.addTextChangedListener(new TextWatcher() 
		{
	    	
	        
	        public void onTextChanged(CharSequence s, int start, int before, int count) 
	        {
	        	try{
					mobileno1.getText().toString();
					mobileno2.getText().toString();
					mobileno.getText().toString();
					String s4 = homeNoVal1.getText().toString();
					String s5 = homeNoVal2.getText().toString();
					String given = s.toString();
					// Last home part: the callback text is passed third, after homeNoVal1 and
					// homeNoVal2.
					if(!utilMethods.validateNo(s4, s5, given))
					{
						homeChkBx.setChecked(false);
						homeChkBx.setEnabled(false);
					}
					else
					{
						homeChkBx.setEnabled(true);
					}
	        	}catch (Exception e) {mobChkBx.setEnabled(false);homeChkBx.setEnabled(false);}
	        }
			public void beforeTextChanged(CharSequence s, int start, int count,	int after) {}
			public void afterTextChanged(Editable s) {}
	    });
	}
		// One builder serves all of submit's messages: each branch sets its message and then calls
		// alertShow, and as it is not cancelable, each message needs OK.
		AlertDialog.Builder alertbox1 = new AlertDialog.Builder(this);
		alertbox1.setCancelable(false);
		submit.setOnClickListener(new View.OnClickListener() 
		{
							
			public void onClick(View v) 
			{  
				// All inputs are read once at the start of each submit, and the checks below work
				// on these copies.
				emailId=emailid.getText().toString();
				mobileNo=mobileno.getText().toString();
				mobileNo1=mobileno1.getText().toString();
				mobileNo2=mobileno2.getText().toString();
				UtilMethods utlMthds = new UtilMethods();
				Tbal = lowBalT.getText().toString();
				double calTbal = 0;
				// The threshold is only parsed here; its range is checked last, after all phone
				// and e-mail rules pass.
				if(Tbal.length() > 0)
				    calTbal = Double.parseDouble(Tbal.replace(",", ""));
				else
					Tbal = "0.00";
				boolean voiceCheck = false;
				// activePPM chooses which sections count. When it is false, the service-connect,
				// disconnect, reconnect, low-balance, balance-usage and high-usage voice boxes are
				// left out of voiceCheck.
				if(!activePPM)
				{
				if(!(textmess.isChecked() || textmess1.isChecked() || textmess2.isChecked() || textmess3.isChecked() ||
						textmess4.isChecked() ||  mtrRdTextmess.isChecked() || PADTextmess.isChecked() || highEnrgyUsgTxtmes.isChecked() ||arngmntInstlTextmess.isChecked()))
				{
					
				}
				if(!(email.isChecked() || email1.isChecked() || email2.isChecked() || email3.isChecked() ||
						email4.isChecked() || mtrRdEmail.isChecked()|| PADEmail.isChecked()|| highEnrgyUsgEmail.isChecked() || arngmntInstlEmail.isChecked()))
				{
					
				}
				if(!(smartphone.isChecked() || smartphone1.isChecked() || smartphone2.isChecked() || smartphone3.isChecked() ||
						smartphone4.isChecked() || mrRdSmartphone.isChecked() || PADSmrtPhn.isChecked() || highEnrgySmrtPhn.isChecked() ||arngmntInstlSmrtPhn.isChecked()))
				{
					
				}
				if(Data.Account.AppSettings[0][15]!= null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0){
					
					// 8 is the value of View.GONE, so a hidden voice box never counts, even if it
					// is checked.
					if((dueDtvoicealrt.getVisibility()!=8 && dueDtvoicealrt.isChecked()) || (pastDueChkbx.getVisibility()!=8 && pastDueChkbx.isChecked()) || (prfChngvoicealrt.getVisibility()!=8 && prfChngvoicealrt.isChecked()) ||
							(chkRtndvoicealrt.getVisibility()!=8 && chkRtndvoicealrt.isChecked()) || (pmntCnfmvoicealrt.getVisibility()!=8 && pmntCnfmvoicealrt.isChecked()) ||
							(mtrRdvoicealrt.getVisibility()!=8 && mtrRdvoicealrt.isChecked()) || (PADVoicAlrt.getVisibility()!=8 && PADVoicAlrt.isChecked()) ||
							(highEnrgyVoicAlrt.getVisibility()!=8 && highEnrgyVoicAlrt.isChecked()) || (arngmntInstlmntVoicAlrt.getVisibility()!=8 && arngmntInstlmntVoicAlrt.isChecked()) )
						 voiceCheck = true;
				}
				}else{
					if(!(textmess.isChecked() || textmess1.isChecked() || textmess2.isChecked() || textmess3.isChecked() ||
							textmess4.isChecked() || textmess5.isChecked() || textmess6.isChecked() || textmess7.isChecked() || 
							textmess8.isChecked() || balNUsgTextmess.isChecked() || mtrRdTextmess.isChecked() || highUsgTxtmess.isChecked()
							|| PADTextmess.isChecked() || highEnrgyUsgTxtmes.isChecked()||arngmntInstlTextmess.isChecked()))
					{
						
					}
					if(!(email.isChecked() || email1.isChecked() || email2.isChecked() || email3.isChecked() ||
							email4.isChecked() || email5.isChecked() || email6.isChecked() || email7.isChecked() || 
							email8.isChecked() || balNUsgEmail.isChecked() || mtrRdEmail.isChecked() || hihgUsgEmail.isChecked() ||
							PADEmail.isChecked() || highEnrgyUsgEmail.isChecked() ||arngmntInstlEmail.isChecked()))
					{
						
					}
					if(!(smartphone.isChecked() || smartphone1.isChecked() || smartphone2.isChecked() || smartphone3.isChecked() ||
							smartphone4.isChecked() || smartphone5.isChecked() || smartphone6.isChecked() || smartphone7.isChecked() || 
							smartphone8.isChecked() || balNUsgSmartphone.isChecked() || mrRdSmartphone.isChecked() || highUsgSmrtPhn.isChecked() ||
							PADSmrtPhn.isChecked() || highEnrgySmrtPhn.isChecked() ||arngmntInstlSmrtPhn.isChecked()))
					{
						
					}
					// With activePPM true, every section's voice box counts toward voiceCheck,
					// provided it is visible.
					if(Data.Account.AppSettings[0][15]!= null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0){
						
						if((dueDtvoicealrt.getVisibility()!=8 && dueDtvoicealrt.isChecked()) || (pastDueChkbx.getVisibility()!=8 && pastDueChkbx.isChecked()) || (prfChngvoicealrt.getVisibility()!=8 && prfChngvoicealrt.isChecked()) ||
								(chkRtndvoicealrt.getVisibility()!=8 && chkRtndvoicealrt.isChecked()) || (pmntCnfmvoicealrt.getVisibility()!=8 && pmntCnfmvoicealrt.isChecked()) || srvCntdvoicealrt.getVisibility()!=8 && srvCntdvoicealrt.isChecked() ||
								 (srvDisCntdvoicealrt.getVisibility()!=8 && srvDisCntdvoicealrt.isChecked()) || (srvReCntdvoicealrt.getVisibility()!=8 && srvReCntdvoicealrt.isChecked()) || 
								 (lowBalTrvoicealrt.getVisibility()!=8 && lowBalTrvoicealrt.isChecked()) || (balNUsgvoicealrt.getVisibility()!=8 && balNUsgvoicealrt.isChecked()) ||
								 (mtrRdvoicealrt.getVisibility()!=8 && mtrRdvoicealrt.isChecked()) || (highUsgVoiceAlrt.getVisibility()!=8 && highUsgVoiceAlrt.isChecked()) ||
								 (PADVoicAlrt.getVisibility()!=8 && PADVoicAlrt.isChecked()) ||	(highEnrgyVoicAlrt.getVisibility()!=8 && highEnrgyVoicAlrt.isChecked()) || (arngmntInstlmntVoicAlrt.getVisibility()!=8 && arngmntInstlmntVoicAlrt.isChecked()) )
							 voiceCheck = true;
					}
				}
				
			 	conMobileNo = mobileNo+ mobileNo1+mobileNo2;
			 	// The provider name is looked up by position, so providerName must hold an entry
			 	// at s's selected position.
			 	Integer spinnerPosition = s.getSelectedItemPosition();
			 	Integer spinnerPosition1 = s1.getSelectedItemPosition();
			 	  
			 	boolean b = false;
				Pattern pattern = Pattern.compile("^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,10}$",Pattern.CASE_INSENSITIVE);
				Matcher matcher = pattern.matcher(emailId);
				b = matcher.matches();
				
				if(emailId.length()>0&&b==false) {
					
					alertbox1.setMessage("E-mail Address: Invalid e-mail address format."); 
					alertShow();
					emailid.requestFocus();
				}
				else if((!activePPM)&&( (textmess.isChecked() || textmess1.isChecked() || textmess2.isChecked() || textmess3.isChecked() ||
						textmess4.isChecked() || mtrRdTextmess.isChecked() || PADTextmess.isChecked() || highEnrgyUsgTxtmes.isChecked() || arngmntInstlTextmess.isChecked() || (Data.Account.AppSettings[0][15]!= null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0
						&& mobChkBx.isChecked() && voiceCheck )) && (providerName[spinnerPosition].contains("Select") || (conMobileNo == null || conMobileNo.length()<=0)) && (conMobileNo == null || conMobileNo.trim().equals(""))))
				{ 
					// Reached when any text channel, or mobile voice in the voice layout, is
					// checked and the joined mobile number is blank, e.g. textmess checked with
					// all three parts empty.
					alertbox1.setMessage("Mobile Number: The required field is empty."); 
					alertShow();
				}else if((activePPM)&&( (textmess.isChecked() || textmess1.isChecked() || textmess2.isChecked() || textmess3.isChecked() ||
						textmess4.isChecked() || textmess5.isChecked() || textmess6.isChecked() || textmess7.isChecked() || 
						textmess8.isChecked() || balNUsgTextmess.isChecked() || mtrRdTextmess.isChecked() || highUsgTxtmess.isChecked()
						|| PADTextmess.isChecked() || highEnrgyUsgTxtmes.isChecked() ||arngmntInstlTextmess.isChecked() || (Data.Account.AppSettings[0][15]!= null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0
						&& mobChkBx.isChecked() && voiceCheck )) && (providerName[spinnerPosition].contains("Select") || (conMobileNo == null || conMobileNo.length()<=0)) && (conMobileNo == null || conMobileNo.trim().equals(""))))
				{ 
					// Same blank-number rule as above, but with the longer list of sections used
					// when activePPM is true.
					alertbox1.setMessage("Mobile Number: The required field is empty."); 
					alertShow();
				}else if(conMobileNo != null && conMobileNo.length()>0 && !validateNo("mobile"))
				{ 
					// validateNo has already shown its message by this point. This branch only
					// moves focus, clears an all-zero number, and in the voice layout unchecks and
					// disables the mobile voice box.
					mobileno.requestFocus();
					if(conMobileNo.equals("0000000000"))
					{
						mobileno.setText("");
						mobileno1.setText("");
						mobileno2.setText("");
					}
					
					if(Data.Account.AppSettings[0][15]!= null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0)
					{
						mobChkBx.setChecked(false);
						mobChkBx.setEnabled(false);
					}
				}
				else if(!utlMthds.validateMobileNo(mobileNo, mobileNo1, mobileNo2) && !(providerName[spinnerPosition].contains("Select")))
				{ 
					
					// Reached when a provider is chosen but UtilMethods.validateMobileNo rejects
					// the parts.
					alertbox1.setMessage("Mobile Number: The required field is empty."); 
					alertShow();
					mobileno.requestFocus();
				}
				
				else if(utlMthds.validateMobileNo(mobileNo, mobileNo1, mobileNo2) && providerName[spinnerPosition].contains("Select"))
				{ 
					
					// The number passes, but the provider spinner is still on an entry containing
					// "Select".
					alertbox1.setMessage("Mobile Service Provider: Please select provider from the list."); 
					alertShow();
					
					mobileno.requestFocus();
				}
				
				else if( (textmess.isChecked() || email.isChecked() || smartphone.isChecked() || (Data.Account.AppSettings[0][15]!= null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0 && dueDtvoicealrt.isChecked())) && spinnerPosition1 == 0 && dueDateReminder == true)
				{ 
				    // Any due-date channel is checked, dueDateReminder is true, and s1 is still at
				    // position 0.
				    alertbox1.setMessage("Due Date Reminder: Please select number of day(s) before due date."); 
				    alertShow();
				}
				else if((!activePPM)&&(textmess.isChecked() || textmess1.isChecked() || textmess2.isChecked() || textmess3.isChecked() ||
						textmess4.isChecked() || mtrRdTextmess.isChecked() || PADTextmess.isChecked() || highEnrgyUsgTxtmes.isChecked() ||arngmntInstlTextmess.isChecked()
						|| (Data.Account.AppSettings[0][15]!= null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0
						&& mobChkBx.isChecked() && voiceCheck))&&(providerName[spinnerPosition].contains("Select") || (conMobileNo == null || conMobileNo.length()<=0)) && (conMobileNo == null || conMobileNo.trim().equals(""))) 
				{
					alertbox1.setMessage("Mobile Number: Invalid mobile number."); 
					alertShow();
				}
				else if((!activePPM)&&(textmess.isChecked() || textmess1.isChecked() || textmess2.isChecked() || textmess3.isChecked() ||
						textmess4.isChecked() || mtrRdTextmess.isChecked() ||highUsgTxtmess.isChecked() || PADTextmess.isChecked() || 
						highEnrgyUsgTxtmes.isChecked() ||arngmntInstlTextmess.isChecked() || (Data.Account.AppSettings[0][15]!= null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0
						&& mobChkBx.isChecked() && voiceCheck)) 
						&&(providerName[spinnerPosition].contains("Select") || (conMobileNo == null || conMobileNo.length()<=0)))
				{
					// validateNo shows its own message when the number fails; only a passing
					// number leads on to the provider prompt.
					if(!validateNo("mobile"))
					{ 
						mobileno.requestFocus(); 
					}
					else if(providerName[spinnerPosition].contains("Select"))
					{
						alertbox1.setMessage("Mobile Service Provider: Please select provider from the list.");	
						alertShow();
					}
				}
				else if((activePPM)&&(textmess.isChecked() || textmess1.isChecked() || textmess2.isChecked() || textmess3.isChecked() ||
						textmess4.isChecked() || textmess5.isChecked() || textmess6.isChecked() || textmess7.isChecked() || 
						textmess8.isChecked() || balNUsgTextmess.isChecked() || mtrRdTextmess.isChecked() || highUsgTxtmess.isChecked()
						|| PADTextmess.isChecked() || highEnrgyUsgTxtmes.isChecked() ||arngmntInstlTextmess.isChecked() || (Data.Account.AppSettings[0][15]!= null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0
						&& mobChkBx.isChecked() && voiceCheck))
						&&(providerName[spinnerPosition].contains("Select") || (conMobileNo == null || conMobileNo.length()<=0))) 
				{
					// Same as the branch above, with the longer list of sections used when
					// activePPM is true.
					if(!validateNo("mobile"))
					{ 
						mobileno.requestFocus(); 
					}
					else if(providerName[spinnerPosition].contains("Select"))
					{
						alertbox1.setMessage("Mobile Service Provider: Please select provider from the list.");	
						alertShow();
					}
				}
                //Start Email Verification
                     else if((!activePPM)&&(email.isChecked() || email1.isChecked() || email2.isChecked()|| email3.isChecked() ||
                				email4.isChecked() || mtrRdEmail.isChecked()|| PADEmail.isChecked() || highEnrgyUsgEmail.isChecked() ||arngmntInstlEmail.isChecked())&&(emailId.length()<=0))
				     { 
				    	 
				    	 // An e-mail channel is checked in a counted section, but the address
				    	 // field is empty.
				    	 alertbox1.setMessage("E-mail Address: The required field is empty."); 
				    	 alertShow();
				    	 emailid.requestFocus();
				     }
                     else if((activePPM)&&(email.isChecked() || email1.isChecked() || email2.isChecked()|| email3.isChecked() ||
              				email4.isChecked() || email5.isChecked()|| email6.isChecked() || email7.isChecked() ||
              				email8.isChecked() || balNUsgEmail.isChecked() || mtrRdEmail.isChecked() || hihgUsgEmail.isChecked()
              				|| PADEmail.isChecked() || highEnrgyUsgEmail.isChecked() ||arngmntInstlEmail.isChecked())&&(emailId.length()<=0))
				     { 
				    	 
				    	 alertbox1.setMessage("E-mail Address: The required field is empty."); 
				    	 alertShow();
				    	 emailid.requestFocus();
				     }
                  //End Email Verification  
                     else if(Data.Account.AppSettings[0][15]!= null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0
                    		 &&(homeNoVal1.getText().toString()+homeNoVal2.getText().toString()+homeNoVal3.getText().toString()).length() >0 && !validateNo("home"))
                     { 
                    	 // validateNo("home") has already shown its message; an all-zero home
                    	 // number is cleared, and the home voice box is unchecked and disabled.
                    	 if((homeNoVal1.getText().toString()+homeNoVal2.getText().toString()+homeNoVal3.getText().toString()).equals("0000000000"))
                    	 {
                    		 homeNoVal1.setText("");
                    		 homeNoVal2.setText("");
                    		 homeNoVal3.setText("");
                    	 }
                    	 homeNoVal1.requestFocus();
                    	 if(Data.Account.AppSettings[0][15]!= null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0)
             			{
                    		 homeChkBx.setChecked(false);
                    		 homeChkBx.setEnabled(false);
             			}
                     }
                    else if(Data.Account.AppSettings[0][15]!= null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0 && voiceCheck
                    		&& conMobileNo.length() <= 0 && (homeNoVal1.getText().toString()+homeNoVal2.getText().toString()+homeNoVal3.getText().toString()).length() <= 0)
                     {
                    	 // A voice alert is chosen, but both the mobile and the home number are
                    	 // empty.
                    	 alertbox1.setMessage("Use for Voice Alerts: At least one telephone from Home or Mobile must be checked to enable Voice Alert.");
	   					 alertShow();
                     }
                    else if(Data.Account.AppSettings[0][15]!= null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0 && voiceCheck
                    		&& !mobChkBx.isChecked() && !homeChkBx.isChecked())
                     {
                    	 // Numbers exist, but neither the Home nor the Mobile box is checked for
                    	 // voice use.
                    	 alertbox1.setMessage("Use for Voice Alerts: At least one telephone from Home or Mobile must be checked to enable Voice Alert.");
	   					 alertShow();
                     }
                	
                    else
                    {
                    	// Range check for the low-balance value from lowBalT, e.g.
                    	// "1,000,000,000.00" parses to 1000000000.0 and is refused.
                    	if(calTbal < -999999999.99 || calTbal > 999999999.99){
						   	alertbox1.setMessage("Low Balance Threshold Reached value must be between -999999999.99 and 999999999.99.");
							
							alertShow();
                    	}
                    	else if(arngmntAlrt && arngmntInstlDays.getSelectedItemPosition() <= 0
                    			&& (arngmntInstlTextmess.isChecked() || arngmntInstlEmail.isChecked() || arngmntInstlSmrtPhn.isChecked() || (Data.Account.AppSettings[0][15]!= null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0
                    					&& arngmntInstlmntVoicAlrt.isChecked())))
                    	{
                    		alertbox1.setMessage("Arrangement Installment Due: Please select number of day(s) before due date."); 
                    		alertShow();
                    	}
                    	else if(highEnrgyUsg && param621 == 1 && (highEnrgyUsgVal.getText().toString().trim().length() == 0 || Integer.parseInt(highEnrgyUsgVal.getText().toString()) <= 0) && 
                    			higeEnrgyUsgVoiceFlag && highEnrgySmrtPhn.isChecked() && highEnrgyUsgEmail.isChecked() && highEnrgyUsgTxtmes.isChecked() 
                    			&& highEnrgyVoicAlrt.isChecked() ){
                    		alerts.alertUtil(MyAlert.this,"High Energy Usage: The value cannot be less than 1.");
                    	}
                    	else if(highEnrgyUsg && param621 == 1 && (highEnrgyUsgVal.getText().toString().trim().length() == 0 || Integer.parseInt(highEnrgyUsgVal.getText().toString()) <= 0) && 
                    			highEnrgySmrtPhn.isChecked() && highEnrgyUsgEmail.isChecked() && highEnrgyUsgTxtmes.isChecked() ){
                    		// The same value rule without the voice flag or the voice box: it
                    		// needs the smartphone, e-mail and text boxes all checked.
                    		alerts.alertUtil(MyAlert.this,"High Energy Usage: The value cannot be less than 1.");
                    	}else{
                    		// Only input that passes every check above reaches taskAlert.
                    		new taskAlert().execute(0L);
                    	}
                    }
					
			}
			 // Returns true when the chosen number's parts pass. On failure it shows "Home Number:
			 // ..." or "Mobile Number: ..." through alertbox1, so callers only move focus.
			 private boolean validateNo(String type)
             {
		    	 boolean valid = false;
		    	String P_num;
		    	String field1;
		    	String field2;
		    	String field3;
		    	if(type.equals("home"))
		    	{
		    		P_num = homeNoVal1.getText().toString()+homeNoVal2.getText().toString()+homeNoVal3.getText().toString();
		    		field1 = homeNoVal1.getText().toString();
		    		field2 = homeNoVal2.getText().toString();
		    		field3 = homeNoVal3.getText().toString();
		    	}
		    	else
		    	{
		    		P_num = mobileno.getText().toString()+mobileno1.getText().toString()+mobileno2.getText().toString();
			    	field1 = mobileno.getText().toString();
			    	field2 = mobileno1.getText().toString();
			    	field3 = mobileno2.getText().toString();
		    	}
		    	
		    	// Home needs a total of 7 or 10 digits, with at least 3 in the middle part and 4
		    	// in the last. E.g. "", "555", "0123" has 7 digits and passes, while 8 digits
		    	// fail.
		    	if(type.equals("home") && (P_num.length()!=7 && P_num.length()!=10||(field2.trim().length()<3 || field3.trim().length()<4)))
		    	{		    		
	    			if(type.equals("home"))
	    			{
	    				alertbox1.setMessage("Home Number: Invalid "+type+" number."); 
	    			}
	    			else
	    			{
	    				alertbox1.setMessage("Mobile Number: Invalid "+type+" number."); 
	    			}
	    			
   					alertShow();
		    	}
		    	
		    	else if(!type.equals("home") && (P_num.length()!=10||(field1.trim().length()<3||field2.trim().length()<3 || field3.trim().length()<4)))
		    	{		    		
	    			// Mobile needs exactly 10 digits split 3/3/4; e.g. "601", "55", "12345" has 10
	    			// digits but fails on the 2-character middle part.
	    			if(type.equals("home"))
	    			{
	    				alertbox1.setMessage("Home Number: Invalid "+type+" number."); 
	    			}
	    			else
	    			{
	    				alertbox1.setMessage("Mobile Number: Invalid "+type+" number."); 
	    			}
	    			
   					alertShow();
		    	}
		    	
		    	else if(!type.equals("home") && field1 != null && !field1.trim().equals("") &&field1.charAt(0) =='0')
		    	{
	    			// A mobile area part starting with '0' is refused, "000" included, so an
	    			// all-zero mobile number always fails here.
	    			if(type.equals("home"))
	    			{
	    				alertbox1.setMessage("Home Number: Invalid "+type+" number."); 
	    			}
	    			else
	    			{
	    				alertbox1.setMessage("Mobile Number: Invalid "+type+" number."); 
	    			}
   					alertShow();
		    	}
		    	
		    	else if(field1 != null && !field1.trim().equals("") && !field1.trim().equals("000") && field1.charAt(0) =='0')
		    	{
	    			// A first part starting with '0' is refused for either type, except exactly
	    			// "000"; that exception matters only for home numbers, since mobile "000" was
	    			// caught above.
	    			if(type.equals("home"))
	    			{
	    				alertbox1.setMessage("Home Number: Invalid "+type+" number."); 
	    			}
	    			else
	    			{
	    				alertbox1.setMessage("Mobile Number: Invalid "+type+" number."); 
	    			}
	    			
   					alertShow();
		    	}
		    	
		    	else if(field2 != null && !field2.trim().equals("") && field2.charAt(0) =='0')
		    	{
	    			// A middle part starting with '0' is refused: mobile "601", "055", "1234"
	    			// fails with "Mobile Number: Invalid mobile number."
	    			if(type.equals("home"))
	    			{
	    				alertbox1.setMessage("Home Number: Invalid "+type+" number."); 
	    			}
	    			else
	    			{
	    				alertbox1.setMessage("Mobile Number: Invalid "+type+" number."); 
	    			}
	    			
   					alertShow();
		    	}
		    	
		    	
		    	else
		    	{
		    		
		    		// Only a number that passes every rule above returns true, and then no message
		    		// is shown.
		    		valid = true;
		    	}
		    		
		    	return valid;
		    
             }
			// Every call replaces the OK button with a listener that does nothing and then shows a
			// new dialog built from the builder's current message.
			private void alertShow() {
				alertbox1.setNeutralButton("OK",new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface arg0, int arg1) 
					{
						
					}					   
				});
			
			alertbox1.show();
			}
			});	
			
// These listeners are set last inside the try, so an exception earlier in the setup leaves home
// and signout without listeners.
signout.setOnClickListener(NavBarListener);
home.setOnClickListener(NavBarListener);



		
} catch(Exception e)
		{
			// Any setup exception ends onCreate with a short Toast of its message; views handled
			// after the failing step stay without listeners.
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
		}
		}

	/*
	 * Drives an account alerts screen built on CountTimer. Widget fields for each alert section, plus
	 * provider, device and subscription data fields, are filled in before the private getAll runs.
	 * getAll binds the provider and reminder spinners, turns the smartphone checkboxes on or off from
	 * device status, and reveals the section for each subscription row whose column 2 is "1". It then
	 * writes a usage threshold into the matching input. Every widget and data field it reads must be
	 * set first, because a null or unparsable value throws inside its single try, leaving the screen
	 * partly built with alertsFailed set to true. countalerts, activePPM, criteriaVal, dueDateReminder
	 * and the flags highUsg, highEnrgyUsg and arngmntAlrt are the state it leaves behind in fields.
	 */
    /**
     * Returns true when at least one of the three flags is set, and false only when all three are
     * false.
     */
    public boolean checkboxStatus(boolean CheckBox1, boolean CheckBox2, boolean CheckBox3) {
	return CheckBox1 || CheckBox2 || CheckBox3;
    }

    /**
     * Resets the seven navigation buttons to fixed background drawables.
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
     * The override calls nothing, not even super, so the back key does not finish this activity.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Fills the screen from the data fields in a fixed order: spinners and provider selection,
     * device checkboxes, per-row sections, the threshold text, and finally the empty-screen
     * notice, which relies on countalerts having been counted by the row loop.
     */
    private void getAll() {
	try {
	    s = (Spinner) findViewById(R.id.suffix1);
	    s1 = (Spinner) findViewById(R.id.remindeme1);

	    UtilMethods util = new UtilMethods();


	    // providerName feeds the provider spinner, while adapter1, built from remind, is shared by
	    // s1 and arngmntInstlDays.
	    ArrayAdapter<String> adapter = util.creatSpinAdapter(providerName, this);

	    ArrayAdapter<String> adapter1 = util.creatSpinAdapter(remind, this);

	    s.setAdapter(adapter);
	    s1.setAdapter(adapter1);

	    arngmntInstlDays.setAdapter(adapter1);

	    s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		    // ss keeps the text of the provider the user last picked and is updated on each
		    // selection.
		    ss = parent.getItemAtPosition(pos).toString();
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	    });

	    int providerNum;

	    // Turn the stored provider id into its position in the spinner
	    if (a1 != 0) {
		for (int i = 0; i < providerId.length; i++) {
		    if (providerName[i].contains("Select"))
			providerNum = 0;
		    else
			providerNum = Integer.parseInt(providerId[i].trim());

		    if (a1 == providerNum) {
			a1 = i;
			break;
		    }
		}

	    }

	    s.setSelection(a1);

	    if (getPhones) {
		// Each status entry sets all fifteen smartphone checkboxes together, so the last entry in
		// listOfDevicesstatus decides their final state: an entry containing "1" enables them and
		// adds one to checkphonelist, and any other entry disables them.
		for (int i = 0; i < listOfDevicesstatus.size(); i++) {
		    if (listOfDevicesstatus.get(i).contains("1")) {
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
			mrRdSmartphone.setEnabled(true);
			highUsgSmrtPhn.setEnabled(true);
	    	    	PADSmrtPhn.setEnabled(true);
	    	    	highEnrgySmrtPhn.setEnabled(true);
	    	    	arngmntInstlSmrtPhn.setEnabled(true);
			
		    } else {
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
			mrRdSmartphone.setEnabled(false);
			highUsgSmrtPhn.setEnabled(false);
	    	    	PADSmrtPhn.setEnabled(false);
	    	    	highEnrgySmrtPhn.setEnabled(false);
	    	    	arngmntInstlSmrtPhn.setEnabled(false);
		    }
		}

		// With no device names, the profilename1 notice appears and the checkboxes end up disabled
		// whatever the status loop decided.
		if (listOfDevicesname1.size() <= 0) {
		    TextView t1 = (TextView) findViewById(R.id.profilename1);
		    t1.setVisibility(View.VISIBLE);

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
		    mrRdSmartphone.setEnabled(false);
		    highUsgSmrtPhn.setEnabled(false);
		    PADSmrtPhn.setEnabled(false);
		    highEnrgySmrtPhn.setEnabled(false);
		    arngmntInstlSmrtPhn.setEnabled(false);
		        	
		  }

		myListView = (ListView) findViewById(R.id.phonelist);
		myListView.setAdapter(new MyCustomAdapter());
		myListView.setCacheColorHint(0);
	    }

	    Utility.setListViewHeightBasedOnChildren(myListView);

	    for (int i = 0; i < getSubscriptionDetails.length; i++) {

		// Any type-1 row sets the reminder spinner, whether or not its column 2 is "1". For
		// example, column 4 "3" selects index 3, "12" or "-1" fall back to 0 with criteriaVal "0",
		// and null selects 0 while leaving criteriaVal unchanged.
		if (Integer.parseInt(getSubscriptionDetails[i][0]) == 1) {
		    int sndNum = 0;
		    if (getSubscriptionDetails[i][4] != null) {
			sndNum = Integer.parseInt(getSubscriptionDetails[i][4]);
			criteriaVal = getSubscriptionDetails[i][4];
                    	try {
                    	    if (Integer.parseInt(getSubscriptionDetails[i][4]) < 0
                    		    || Integer.parseInt(getSubscriptionDetails[i][4]) > 10) {
                    		sndNum = 0;
                    		criteriaVal = "0";
                    	    }
                    	} catch (Exception e) {
                    	    sndNum = 0;
                    	    criteriaVal = "0";
                    	}
		    }
		    s1.setSelection(sndNum);
		}

		// Only rows whose column 2 trims to exactly "1" reveal a section, and the type code picks
		// which one. Codes 1 to 9 show the title, text, backgrounds and the text, email and
		// smartphone checkboxes of one section, while codes 10 to 15 show a whole RelativeLayout.
		// Each match adds one to countalerts.
		if (getSubscriptionDetails[i][2].trim().equals("1") && Integer.parseInt(getSubscriptionDetails[i][0]) == 2) {
		    countalerts++;
		    pastDueDtBgrnd.setVisibility(View.VISIBLE);
		    pastDueDtTitlBgrnd.setVisibility(View.VISIBLE);
		    pastDueTitle.setVisibility(View.VISIBLE);
		    pastDueText.setVisibility(View.VISIBLE);
		    textmess1.setVisibility(View.VISIBLE);
		    email1.setVisibility(View.VISIBLE);
		    smartphone1.setVisibility(View.VISIBLE);
		    // Each section for codes 1 to 9 shows its voice checkbox only when AppSettings[0][15]
		    // is present and not "0" and THIRDPARM_128 is 0. The same test repeats in every one of
		    // those branches.
		    if (Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals("0")
			    && Data.Account.THIRDPARM_128 == 0) {
			pastDueChkbx.setVisibility(View.VISIBLE);
		    }
		} else if (getSubscriptionDetails[i][2].trim().equals("1")
			&& Integer.parseInt(getSubscriptionDetails[i][0]) == 1) {
		    countalerts++;
		    // Only code 1 sets dueDateReminder and also shows the dueDat spinner and the second
		    // text line.
		    dueDateReminder = true;
		    dueDtBgrnd.setVisibility(View.VISIBLE);
		    dueDtTitlBgrnd.setVisibility(View.VISIBLE);
		    dueDtTitle.setVisibility(View.VISIBLE);
		    dueDtText.setVisibility(View.VISIBLE);
		    dueDtText2.setVisibility(View.VISIBLE);
		    dueDat.setVisibility(View.VISIBLE);
		    textmess.setVisibility(View.VISIBLE);
		    email.setVisibility(View.VISIBLE);
		    smartphone.setVisibility(View.VISIBLE);
		    if (Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals("0")
			    && Data.Account.THIRDPARM_128 == 0) {
			dueDtvoicealrt.setVisibility(View.VISIBLE);
		    }
		} else if (getSubscriptionDetails[i][2].trim().equals("1")
			&& Integer.parseInt(getSubscriptionDetails[i][0]) == 3) {
		    countalerts++;
		    actPrflChngBgrnd.setVisibility(View.VISIBLE);
		    actPrflChngTitlBgrnd.setVisibility(View.VISIBLE);
		    actPrflChgTitle.setVisibility(View.VISIBLE);
		    actPrflChgText.setVisibility(View.VISIBLE);
		    textmess2.setVisibility(View.VISIBLE);
		    email2.setVisibility(View.VISIBLE);
		    smartphone2.setVisibility(View.VISIBLE);
		    if (Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals("0")
			    && Data.Account.THIRDPARM_128 == 0) {
			prfChngvoicealrt.setVisibility(View.VISIBLE);
		    }
		} else if (getSubscriptionDetails[i][2].trim().equals("1")
			&& Integer.parseInt(getSubscriptionDetails[i][0]) == 4) {
		    countalerts++;
		    rtnChkBgrnd.setVisibility(View.VISIBLE);
		    rtnChkTitlBgrnd.setVisibility(View.VISIBLE);
		    rtnChkTitle.setVisibility(View.VISIBLE);
		    rtnChkText.setVisibility(View.VISIBLE);
		    textmess3.setVisibility(View.VISIBLE);
		    email3.setVisibility(View.VISIBLE);
		    smartphone3.setVisibility(View.VISIBLE);
		    if (Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals("0")
			    && Data.Account.THIRDPARM_128 == 0) {
			chkRtndvoicealrt.setVisibility(View.VISIBLE);
		    }
		} else if (getSubscriptionDetails[i][2].trim().equals("1")
			&& Integer.parseInt(getSubscriptionDetails[i][0]) == 5) {
		    countalerts++;
		    pmtCnfmBgrnd.setVisibility(View.VISIBLE);
		    pmtCnfmTitlBgrnd.setVisibility(View.VISIBLE);
		    pmtCnfrmTitle.setVisibility(View.VISIBLE);
		    pmtCnfrmText.setVisibility(View.VISIBLE);
		    textmess4.setVisibility(View.VISIBLE);
		    email4.setVisibility(View.VISIBLE);
		    smartphone4.setVisibility(View.VISIBLE);
		    if (Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals("0")
			    && Data.Account.THIRDPARM_128 == 0) {
			pmntCnfmvoicealrt.setVisibility(View.VISIBLE);
		    }
		} else if (getSubscriptionDetails[i][2].trim().equals("1")
			&& Integer.parseInt(getSubscriptionDetails[i][0]) == 6) {
		    countalerts++;
		    srvCntdBgrnd.setVisibility(View.VISIBLE);
		    srvCntdTitlBgrnd.setVisibility(View.VISIBLE);
		    srvCntdTitle.setVisibility(View.VISIBLE);
		    srvCntdText.setVisibility(View.VISIBLE);
		    textmess5.setVisibility(View.VISIBLE);
		    email5.setVisibility(View.VISIBLE);
		    smartphone5.setVisibility(View.VISIBLE);
		    if (Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals("0")
			    && Data.Account.THIRDPARM_128 == 0) {
			srvCntdvoicealrt.setVisibility(View.VISIBLE);
		    }
		} else if (getSubscriptionDetails[i][2].trim().equals("1")
			&& Integer.parseInt(getSubscriptionDetails[i][0]) == 7) {
		    countalerts++;
		    srvDiscBgrd.setVisibility(View.VISIBLE);
		    srvDiscTitlBgrd.setVisibility(View.VISIBLE);
		    srvDiscTitle.setVisibility(View.VISIBLE);
		    srvDiscText.setVisibility(View.VISIBLE);
		    textmess6.setVisibility(View.VISIBLE);
		    email6.setVisibility(View.VISIBLE);
		    smartphone6.setVisibility(View.VISIBLE);
		    if (Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals("0")
			    && Data.Account.THIRDPARM_128 == 0) {
			srvDisCntdvoicealrt.setVisibility(View.VISIBLE);
		    }
		} else if (getSubscriptionDetails[i][2].trim().equals("1")
			&& Integer.parseInt(getSubscriptionDetails[i][0]) == 8) {
		    countalerts++;
		    srvRecnBgrd.setVisibility(View.VISIBLE);
		    srvRecnTitlBrgd.setVisibility(View.VISIBLE);
		    srvRecnTitle.setVisibility(View.VISIBLE);
		    srvRecnText.setVisibility(View.VISIBLE);
		    textmess7.setVisibility(View.VISIBLE);
		    email7.setVisibility(View.VISIBLE);
		    smartphone7.setVisibility(View.VISIBLE);
		    if (Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals("0")
			    && Data.Account.THIRDPARM_128 == 0) {
			srvReCntdvoicealrt.setVisibility(View.VISIBLE);
		    }
		}
		else if (getSubscriptionDetails[i][2].trim().equals("1")
			&& Integer.parseInt(getSubscriptionDetails[i][0]) == 9) {
		    countalerts++;
		    thrsoldBalBgrd.setVisibility(View.VISIBLE);
		    thrsldTitlBgrd.setVisibility(View.VISIBLE);
		    thrsdBalTitle.setVisibility(View.VISIBLE);
		    thrsldText.setVisibility(View.VISIBLE);
		    thrsldText2.setVisibility(View.VISIBLE);
		    // Code 9 additionally shows the threldInput field, the second text line and
		    // lowBalDolr.
		    threldInput.setVisibility(View.VISIBLE);
		    textmess8.setVisibility(View.VISIBLE);
		    email8.setVisibility(View.VISIBLE);
		    smartphone8.setVisibility(View.VISIBLE);
		    lowBalDolr.setVisibility(View.VISIBLE);
		    if (Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals("0")
			    && Data.Account.THIRDPARM_128 == 0) {
			lowBalTrvoicealrt.setVisibility(View.VISIBLE);
		    }
		}
		else if (getSubscriptionDetails[i][2].trim().equals("1") && Integer.parseInt(getSubscriptionDetails[i][0]) == 10) {
		    // The layout is looked up into a local that shares the field's name, so the
		    // balNUsgLayout field is not assigned here. The same holds for the layouts of codes 11
		    // to 14.
		    RelativeLayout balNUsgLayout = (RelativeLayout) findViewById(R.id.balnUsglayout);
		    countalerts++;
		    balNUsgLayout.setVisibility(RelativeLayout.VISIBLE);
		}
		else if (getSubscriptionDetails[i][2].trim().equals("1") && Integer.parseInt(getSubscriptionDetails[i][0]) == 11) {
		    RelativeLayout mreadLayout = (RelativeLayout) findViewById(R.id.mreadlayout);
		    countalerts++;
		    mreadLayout.setVisibility(RelativeLayout.VISIBLE);
		}
		else if (getSubscriptionDetails[i][2].trim().equals("1") && Integer.parseInt(getSubscriptionDetails[i][0]) == 12) {
		    RelativeLayout highUsageLayout = (RelativeLayout) findViewById(R.id.highUsageLayout);
		    countalerts++;
		    highUsg = true;
		    highUsageLayout.setVisibility(RelativeLayout.VISIBLE);
		}
		else if (getSubscriptionDetails[i][2].trim().equals("1")	&& Integer.parseInt(getSubscriptionDetails[i][0]) == 13) {
		    RelativeLayout pendAutoDiscntLayout = (RelativeLayout) findViewById(R.id.pendAutoDiscntLayout);
		    countalerts++;
		    pendAutoDiscntLayout.setVisibility(RelativeLayout.VISIBLE);
		}
		else if (getSubscriptionDetails[i][2].trim().equals("1")	&& Integer.parseInt(getSubscriptionDetails[i][0]) == 14) {
		    
		    highEnrgyUsg = true;
		    RelativeLayout highEngryUsageLayout = (RelativeLayout) findViewById(R.id.highEngryUsageLayout);
		    countalerts++;
		    highEngryUsageLayout.setVisibility(RelativeLayout.VISIBLE);
		}
		else if (getSubscriptionDetails[i][2].trim().equals("1") && Integer.parseInt(getSubscriptionDetails[i][0]) == 15) {
		    // Code 15 sets arngmntAlrt and restores arngmntInstlDays from column 4. A missing or
		    // unparsable value is ignored, and the spinner keeps its current selection.
		    arngmntAlrt = true;
		    RelativeLayout arngmtInstLayout = (RelativeLayout) findViewById(R.id.ArrngmntInstlmnt);
		    countalerts++;
		    arngmtInstLayout.setVisibility(RelativeLayout.VISIBLE);
		    try {
			arngmntInstlDays.setSelection(Integer.parseInt(getSubscriptionDetails[i][4]));
		    } catch (Exception e) {}
		}
		
		// Runs for every row with code 7, 8, 9 or 10, whatever its column 2 holds. It uses
		// contains rather than equals, so values such as " 0" or "10" both set activePPM to false.
		if (Integer.parseInt(getSubscriptionDetails[i][0]) > 6 && Integer.parseInt(getSubscriptionDetails[i][0]) <= 10) {
		    
		    if(getSubscriptionDetails[i][2].contains("0")) {
			activePPM = false;
		    } else {
			activePPM = true;
		    }
		}
		
	    }
	    
	    UtilMethods util1 = new UtilMethods();
	    highUsgVal1 = "";
	    highEnrgUsgVal1 = "";
	    try {
		// Builds two forms of the HUThreshold value from getSubscription. For example, "1,234.56"
		// gives highEnrgUsgVal1 "1234" (comma stripped, fraction dropped by the int cast) and
		// gives highUsgVal1 as 1234.56 passed through formatter. Without a "." the raw text
		// becomes highEnrgUsgVal1 unchanged.
		highUsgVal1 = util1.getTheNodeValue(getSubscription,"HUThreshold");
		if(util1.getTheNodeValue(getSubscription,"HUThreshold").contains(".")) {
		    highEnrgUsgVal1 = String.valueOf((int)Double.parseDouble(util1.getTheNodeValue(getSubscription,"HUThreshold").replace(",", "")));
		} else {
		    highEnrgUsgVal1 = util1.getTheNodeValue(getSubscription,"HUThreshold");    
		}
		
		// A bare ".00" is rewritten to "0.00" before it is parsed and formatted.
		if(highUsgVal1.equals(".00"))
		    highUsgVal1 = "0.00";
		highUsgVal1 = formatter.format(Double.parseDouble(highUsgVal1.replace(",", "")));
	    } catch (Exception e) {
		// On any failure highEnrgUsgVal1 is cleared, while highUsgVal1 keeps what it held at that
		// point, which is the raw text if only parsing or formatting failed.
		highEnrgUsgVal1 = "";
	    }
	    
	    // When rows for both code 12 and code 14 were shown, only the energy input is filled and
	    // highUsgVal is left untouched.
	    if(highEnrgyUsg) {
		if(param621 == 1) {
		    highEnrgyUsgVal.setText(highEnrgUsgVal1.trim());
		    highEnrgyUsgdollar.setVisibility(TextView.INVISIBLE);
		    highEnrgyUsgkWh.setVisibility(TextView.VISIBLE);
		} else {
		    highEnrgyUsgVal.setText(highUsgVal1);
		    highEnrgyUsgdollar.setVisibility(TextView.VISIBLE);
		    highEnrgyUsgkWh.setVisibility(TextView.INVISIBLE);
		}
	    } else if(highUsg) {
		highUsgVal.setText(highUsgVal1);
	    }
	    
	    // With no section revealed, submit is hidden and the noalertstext notice is shown instead.
	    if (countalerts <= 0) {
		submit.setVisibility(Button.INVISIBLE);
		TextView t1 = (TextView) findViewById(R.id.noalertstext);
		t1.setVisibility(TextView.VISIBLE);
	    }
	} catch (Exception e) {
	    // An exception anywhere above, including one from a null field or array, stops getAll at
	    // that step and only sets alertsFailed. Views already revealed stay visible, and
	    // countalerts keeps its partial count.
	    alertsFailed = true;
	}

    }

	/*
	 * Turns two XML strings into form data for an alert-subscription screen. getProvider parses the
	 * provider list in provider into the parallel providerId and providerName arrays. getAlerts parses
	 * getSubscription: it fills the email, split mobile and home number fields and the low-balance
	 * threshold, sets the phone checkboxes, then reads device rows and alert rows into arrays and
	 * lists and calls SetAlertChecks for each alert. Callers must set the source strings, widgets and
	 * formatter before calling; a parse failure sets alertsFailed instead of throwing, and
	 * getFailureMessage is the dialog for that case. buttonlength is shared and is overwritten by each
	 * parse step.
	 *
	 * AlertDialog.Builder receives this as its context, so CountTimer is a Context subclass, and the
	 * widget fields here are expected to be bound before either parser runs.
	 */
    /**
     * Example: two listItem elements give providerName {"Select", nameA, nameB} and providerId
     * {"0", idA, idB}, with each item's values stored at index item + 1. A listItem lacking either
     * tag makes item(0) null, and the resulting exception leaves the arrays partly filled and sets
     * alertsFailed.
     */
    private void getProvider() 
    {
        try 
        {
            String[] tagNames = {"ProviderId", "ProviderName"};
            String listItems = "listItem";     
            // An empty string skips parsing entirely, so the arrays stay null on a first call.
            if (provider.length() > 0) 
            {
                 DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                 DocumentBuilder db = dbf.newDocumentBuilder();
                 InputSource source = new InputSource();
                 source.setCharacterStream(new StringReader(provider));
                 Document doc = db.parse(source);
                 // Normalizing merges adjacent text nodes, so the first child of an element
                 // carries its whole text for the reads below.
                 doc.getDocumentElement().normalize();
                 NodeList nodeLst1 = doc.getElementsByTagName(listItems);
                 buttonlength = nodeLst1.getLength();
                 providerId = new String[buttonlength+1];
                 providerName = new String[buttonlength+1];
                 providerName[0] = "Select";
                 providerId[0] = "0";

                 for (int item = 0; item < nodeLst1.getLength(); item++) 
                 {
                      Node fstNode1 = nodeLst1.item(item);
                      if (fstNode1.getNodeType() == Node.ELEMENT_NODE) 
                      {
                           Element fstElmnt1 = (Element) fstNode1;
                           for (int colListItems=0;colListItems < tagNames.length;colListItems++) 
                           {
                               NodeList lstNmElmntLst = fstElmnt1.getElementsByTagName(tagNames[colListItems]);
                               Element lstNmElmnt = (Element) lstNmElmntLst.item(0);
                               NodeList lstNm = lstNmElmnt.getChildNodes();
                               int len = lstNm.getLength();
                               // An element with no text leaves its slot null rather than filling
                               // it with an empty string.
                               if(len>0)
                               {
                                   if (tagNames[colListItems].contains("ProviderName"))
                                   {
                                        providerName[item + 1] = lstNm.item(0).getNodeValue();        
                                   } 
                                   else 
                                   {
                                        providerId[item + 1] = lstNm.item(0).getNodeValue();
                                   }
                               }
                          }
                      }
                }
            }
        } 
        catch (Exception e) 
        {
            alertsFailed = true;
        }
   }
	
	/**
	 * Hides submit before showing the dialog, so after a communication error the form cannot be
	 * submitted from this screen. The OK handler does nothing beyond the default dismiss. submit
	 * must already be bound.
	 */
	public void getFailureMessage()
	{
		AlertDialog.Builder alertbox = new AlertDialog. Builder(this);
        alertbox.setMessage("Communication error has occurred. Please Retry.");
        submit.setVisibility(View.INVISIBLE);
        alertbox.setNeutralButton("OK", new DialogInterface.OnClickListener() 
        {
            public void onClick(DialogInterface arg0, int arg1) {}});
            alertbox.show();
	}

    /**
     * Steps run in a fixed order inside one outer try. Any failure outside the inner try blocks
     * abandons every later step and sets alertsFailed. The mobile, home and phone-flag steps have
     * their own catches so they cannot abort the device and alert parsing.
     */
    private void getAlerts() 
    {
	   try 
	   {
		if(getSubscription.length() > 0)
		{
			if(getSubscription.contains("Output"))
			{
				boolean mobEmpty = false;
				boolean homEmpty = false;
				String[] alertTags={"AlertId", "AlertType", "Enabled", "Header", "Criteria"};
				String[] deviceTags = {"DeviceId", "ProfileName", "IsEnabled", "State"};
                String rootTag = "Output";
                String providerid = "ProviderId";
                String emailid1 = "Email";
                String mobilenoxml = "Mobile";
                String LowBalThresholdxml = "LowBalThreshold";
	            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	            DocumentBuilder db = dbf.newDocumentBuilder();
	            InputSource is2 = new InputSource();
	            is2.setCharacterStream(new StringReader(getSubscription));
	            Document doc = db.parse(is2);
	            doc.getDocumentElement().normalize();
	            // Local scratch row; only columns 0 to 3 are written, for provider, email, mobile
	            // and threshold.
	            String[][] getSubscriptionDetails1 = new String[1][5];
	            NodeList nodeLst = doc.getElementsByTagName(rootTag);
	            // All four header values come from the first Output element, each taken from its
	            // first matching descendant. If any of these tags is missing, item(0) is null and
	            // the outer catch ends the parse.
	            Node fstNode = nodeLst.item(0);
	            Element fstElmnt = (Element) fstNode;
	            NodeList lstNmElmntLst1 = fstElmnt.getElementsByTagName(providerid);
	            Element lstNmElmnt1 = (Element) lstNmElmntLst1.item(0);
	            NodeList lstNm1 = lstNmElmnt1.getChildNodes();
	            int len = lstNm1.getLength();
	            if (len > 0) {
	                getSubscriptionDetails1[0][0] = lstNm1.item(0).getNodeValue();
	                // Non-numeric provider text throws here, which ends the whole parse through
	                // the outer catch.
	                a1 = Integer.parseInt(getSubscriptionDetails1[0][0].trim());    
	            }
	            else
	            {
	            	a1 = 0;
	            }
	            
	            Node fstNode2 = nodeLst.item(0);
	            Element fstElmnt2 = (Element) fstNode2;
	            NodeList lstNmElmntLst2 = fstElmnt2.getElementsByTagName(emailid1);
	            Element lstNmElmnt2 = (Element) lstNmElmntLst2.item(0);
	            NodeList lstNm2 = lstNmElmnt2.getChildNodes();
	            int len2 = lstNm2.getLength();
	            if (len2 > 0){
	              getSubscriptionDetails1[0][1] = lstNm2.item(0).getNodeValue();
	              // The email field is only written when the element has text; otherwise it keeps
	              // its earlier content.
	              emailid.setText(getSubscriptionDetails1[0][1].trim());
	            }
	            
	            Node fstNode3 = nodeLst.item(0);
	            Element fstElmnt3 = (Element) fstNode3;
	            NodeList lstNmElmntLst3 = fstElmnt3.getElementsByTagName(mobilenoxml);
	            Element lstNmElmnt3 = (Element) lstNmElmntLst3.item(0);
	            NodeList lstNm3 = lstNmElmnt3.getChildNodes();
	            int len3 = lstNm3.getLength();
	            
	            try 
	            {
                    if (len3 > 0) 
                    {
                        getSubscriptionDetails1[0][2] = lstNm3.item(0).getNodeValue();
                        // Dashes are removed before the length test, so "555-123-4567" becomes
                        // "5551234567" with 10 digits.
                        getSubscriptionDetails1[0][2] = getSubscriptionDetails1[0][2].trim().replace("-", "");
                        // With fewer than 10 digits the number fields stay unfilled. The checkbox
                        // is disabled only when the value is empty or all zeros and the nested
                        // settings test passes.
                        if (getSubscriptionDetails1[0][2] == null || getSubscriptionDetails1[0][2].equals("") || getSubscriptionDetails1[0][2].length() < 10)
                        {
                            if (Data.Account.AppSettings[0][15] != null && getSubscriptionDetails1[0][2].contains("0000000000") || getSubscriptionDetails1[0][2].equals(""))
                            {
                                if(Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0)
                                {
                                    mobChkBx.setChecked(false);
                                    mobChkBx.setEnabled(false);
                                    mobEmpty = true;
                                }
                            }
                        } 
                        else  
                        {
                            if(!getSubscriptionDetails1[0][2].contains("0000000000"))
                            {
                                // The digits are split 3-3-4: "5551234567" gives "555", "123",
                                // "4567". An area code of "000" is shown blank, and any characters
                                // past the tenth are ignored.
                                if (getSubscriptionDetails1[0][2].substring(0, 3).equals("000"))
                                    mobileno.setText("");
                                else
                                    mobileno.setText(getSubscriptionDetails1[0][2].substring(0, 3));
                              mobileno1.setText(getSubscriptionDetails1[0][2].substring(3, 6));
                              mobileno2.setText(getSubscriptionDetails1[0][2].substring(6, 10));
                            } 
                            else if(Data.Account.AppSettings[0][15] != null && Data.Account.AppSettings[0][15].contains("1") && Data.Account.THIRDPARM_128 == 0)
                             {
                                 // Setting mobEmpty stops the phone-flag step below from
                                 // re-checking a mobile box that has no number.
                                 mobChkBx.setChecked(false);
                                 mobChkBx.setEnabled(false);
                                 mobEmpty = true;
                             }
                            
                        }
                    } 
                    else 
                    {
                        if (Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0) {
                            mobChkBx.setChecked(false);
                            mobChkBx.setEnabled(false);
                            mobEmpty = true;
                        }
                    }
                } 
                catch (Exception e) 
                {
                    // An exception while splitting lands here and applies the same disable rule as
                    // an all-zero number.
                    if (Data.Account.AppSettings[0][15] != null && Data.Account.AppSettings[0][15].contains("1") && Data.Account.THIRDPARM_128 == 0) {
                        mobChkBx.setChecked(false);
                        mobChkBx.setEnabled(false);
                        mobEmpty = true;
                    }
                }
	            
	            Node fstNode4 = nodeLst.item(0);
	            Element fstElmnt4 = (Element) fstNode4;
	            NodeList lstNmElmntLst4 = fstElmnt4.getElementsByTagName(LowBalThresholdxml);
	            Element lstNmElmnt4 = (Element) lstNmElmntLst4.item(0);
	            NodeList lstNm4 = lstNmElmnt4.getChildNodes();
	            int len4 = lstNm4.getLength();
	            if (len4 > 0){
	              getSubscriptionDetails1[0][3] = lstNm4.item(0).getNodeValue();
	              getSubscriptionDetails1[0][3] = getSubscriptionDetails1[0][3].trim();
	              // Commas are removed before parsing, so "1,250.5" becomes 1250.5. Both the field
	              // and lowBalThreshold receive the formatter's text; unparsable text ends the
	              // parse through the outer catch.
	              double lowBal = Double.parseDouble(getSubscriptionDetails1[0][3].replace(",", ""));
	              lowBalT.setText(formatter.format(lowBal));
	              lowBalThreshold = formatter.format(lowBal);
	            } 
	            else
	            	lowBalT.setText("0.00");
	            
	            UtilMethods utilMethods = new UtilMethods();
	            
	            try 
	            {
	                // A failure reading PhoneFlag is ignored, so phoneFlag keeps its previous
	                // value.
	                if (utilMethods.getTheNodeValue(getSubscription, "PhoneFlag") != null)
	                {
	                    phoneFlag = utilMethods.getTheNodeValue(getSubscription, "PhoneFlag");
	                }
	            } 
	            catch (Exception e) 
	            {
	            }
	            
	            try{
	                // A missing or non-numeric value makes parseInt throw, which resets param621
	                // to 0.
	                param621 = Integer.parseInt(utilMethods.getTheNodeValue(getSubscription, "Param621"));
	            }
	            catch(Exception e)
	            {
	                param621 = 0;
	            }
	         
	            // Home-number handling and the phone-flag checkbox mapping only run when this
	            // settings test passes.
	            if (Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0) 
	            {
	              try 
	              {
	                String homeNo = null;
	                if (utilMethods.getTheNodeValue(getSubscription, "Home") != null)
	                {
	                    homeNo = utilMethods.getTheNodeValue(getSubscription, "Home");
	                }
	                // When Home is absent, homeNo is still null and trim throws, so the catch
	                // below unchecks and disables the home checkbox and marks it empty.
	                homeNo = homeNo.trim().replace("-", "");
	              
	                // Uses the same 3-3-4 split as the mobile number, with a "000" area code shown
	                // blank.
	                if (Data.Account.AppSettings[0][15] != null && homeNo != null && !homeNo.contains("0000000000") && homeNo.length() >= 10 ) 
	                {
	                  if (homeNo.substring(0, 3).trim().equals("000")) 
	                  {
	                     homeNoVal1.setText("");
	                  } 
	                  else 
	                  {
	                    homeNoVal1.setText(homeNo.substring(0, 3).trim());
	                  }
	                
	                  homeNoVal2.setText(homeNo.substring(3, 6).trim());
	                  homeNoVal3.setText(homeNo.substring(6, 10).trim());
	                } 
	                else if (Data.Account.AppSettings[0][15] != null && homeNo != null && (homeNo.contains("0000000000") || homeNo.equals("")) && Data.Account.THIRDPARM_128 == 0) 
	                {
	                  homeChkBx.setChecked(false);
	                  homeChkBx.setEnabled(false);
	                  homEmpty = true;
	                }
	              }
	              catch (Exception e) 
	              {
	                homeChkBx.setChecked(false);
	                homeChkBx.setEnabled(false);
	                homEmpty = true;
	              }
	            
                  if (Data.Account.AppSettings[0][15] != null)
                  {
                    try 
                    {
                        if (utilMethods.getTheNodeValue(getSubscription, "PhoneFlag") != null)
                        {
                            phoneFlag = utilMethods.getTheNodeValue(getSubscription, "PhoneFlag");
                        }

                        // Flag mapping: 0 unchecks both boxes, 2 checks mobile only, 1 home only,
                        // 3 both. Each case needs its numbers not marked empty. For example, flag
                        // "3" with an empty home number matches no branch, and both boxes keep
                        // their earlier states.
                        if (Data.Account.AppSettings[0][15] != null && phoneFlag!= null && Integer.parseInt(Data.Account.AppSettings[0][15]) == 1 && Data.Account.THIRDPARM_128 == 0)
                        {
                           if(Integer.parseInt(phoneFlag) == 0)
                           {
                               mobChkBx.setChecked(false);
                               homeChkBx.setChecked(false);
                           }
                           else if(Integer.parseInt(phoneFlag) == 2 && !mobEmpty)
                           {
                               mobChkBx.setChecked(true);
                               homeChkBx.setChecked(false);
                           }
                           else if(Integer.parseInt(phoneFlag) == 1 && !homEmpty)
                          {
                              mobChkBx.setChecked(false);
                              homeChkBx.setChecked(true);
                          }
                           else if(Integer.parseInt(phoneFlag) == 3 && !homEmpty && !mobEmpty)
                          {
                              mobChkBx.setChecked(true);
                              homeChkBx.setChecked(true);
                          }
                        }
  
                    }
                    catch (Exception e) 
                    {
                        // A non-numeric flag or setting value unchecks both boxes.
                        mobChkBx.setChecked(false);
                        homeChkBx.setChecked(false);
                    }
                  }
	            }
	            
                if (Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0) 
                {
                  try 
                  {
                    if((mobileno.getText().toString()+mobileno1.getText().toString()+mobileno2.getText().toString()).trim() == null && (homeNoVal1.getText().toString() + homeNoVal2.getText().toString() + homeNoVal3.getText().toString()).trim() == null)
                    {
                        mobChkBx.setEnabled(false);
                        homeChkBx.setEnabled(false);
                    }
                  } 
                  catch (Exception e) 
                  {
                    mobChkBx.setEnabled(false);
                    homeChkBx.setEnabled(false);
                  }
                }
	            
	            // To get the number of devices that are subscribed already
                NodeList nodeLst11 = doc.getElementsByTagName("DeviceList");
                // Only the first DeviceList is read. Without one, item(0) is null and the outer
                // catch skips the device and alert parsing.
                Node fstNode11 = nodeLst11.item(0);
                Element fstElmnt11 = (Element) fstNode11;
                NodeList lstNmElmntLst11 = fstElmnt11.getElementsByTagName("Device");
                buttonlength = lstNmElmntLst11.getLength();
                // devsCount and buttonlength both hold the device count at this point; the alert
                // step overwrites buttonlength next.
                devsCount = lstNmElmntLst11.getLength();
                getSubscriptionDetails2 = new String[buttonlength][deviceTags.length];
                getPhones = true;
                for (int idx = 0; idx < lstNmElmntLst11.getLength(); idx++) 
                {
                    Node fstNode1 = lstNmElmntLst11.item(idx);
                    if (fstNode1.getNodeType() == Node.ELEMENT_NODE) 
                    {
                         Element fstElmnt111 = (Element) fstNode1;
                         // Each column takes the text of the first descendant matching its tag.
                         // Column 0 feeds the id list, 1 the name lists, 2 the status lists and 3
                         // the state lists.
                         for (int col=0;col < deviceTags.length;col++) 
                         {
                             NodeList lstNmElmntLst = fstElmnt111.getElementsByTagName(deviceTags[col]);
                             Element lstNmElmnt = (Element) lstNmElmntLst.item(0);
                             NodeList lstNm = lstNmElmnt.getChildNodes();
                             int len1 = lstNm.getLength();
                             if (len1 > 0)
                             {
                                 getSubscriptionDetails2[idx][col] = lstNm.item(0).getNodeValue();
                                 if(col == 0) {
                                     this.listOfDevicesid.add(getSubscriptionDetails2[idx][col].trim());
                                 }
                                 if(col == 1)
                                 {
                                     this.listOfDevicesname.add(getSubscriptionDetails2[idx][col].trim());
                                     this.listOfDevicesname1.add(getSubscriptionDetails2[idx][col].trim());
                                 }
                                 if(col == 2)
                                 {
                                     this.listOfDevicesstatus.add(getSubscriptionDetails2[idx][col].trim());
                                     this.listOfDevicesstatus1.add(getSubscriptionDetails2[idx][col].trim());
                                 }
                                 if(col == 3)
                                 {
                                     this.listOfDevicesstate.add(getSubscriptionDetails2[idx][col].trim());
                                     this.listOfDevicesstate1.add(getSubscriptionDetails2[idx][col].trim());
                                 }
                             }
                          }
                    }
                }
                
	          //to get the number of alerts that are subscribed
                NodeList nodeLst12 = doc.getElementsByTagName("listitems");
                Node fstNode12 = nodeLst12.item(0);
                Element fstElmnt12 = (Element) fstNode12;
                NodeList lstNmElmntLst12 = fstElmnt12.getElementsByTagName("listitem");
                buttonlength = lstNmElmntLst12.getLength();
                getSubscriptionDetails = new String[buttonlength][alertTags.length];
                noOfAlrts = buttonlength;
                for (int idx = 0; idx < lstNmElmntLst12.getLength(); idx++) 
                {
                    Node fstNode1 = lstNmElmntLst12.item(idx);
                    if (fstNode1.getNodeType() == Node.ELEMENT_NODE) 
                    {
                         Element fstElmnt1 = (Element) fstNode1;
                         for (int col=0;col < alertTags.length;col++) 
                         {
                             NodeList lstNmElmntLst = fstElmnt1.getElementsByTagName(alertTags[col]);
                             Element lstNmElmnt = (Element) lstNmElmntLst.item(0);
                             NodeList lstNm = lstNmElmnt.getChildNodes();
                             int len1 = lstNm.getLength();
                             // Columns fill in alertTags order, so Header (column 3) is already
                             // stored when Criteria is reached. Both branches store the same
                             // Criteria text, and reading Header assumes it had text.
                             if (len1 > 0 && col == 4 && alertTags[3].contains("Header")) 
                             {
                                 if(getSubscriptionDetails[idx][3].contains("Due Date Reminder")) {
                                     getSubscriptionDetails[idx][col] = lstNm.item(0).getNodeValue();
                                 }
                                 else {
                                     if(len1 > 0)
                                         getSubscriptionDetails[idx][col] = lstNm.item(0).getNodeValue();
                                 }
                             }                             
                             else if (len1 > 0)
                             {
                                 getSubscriptionDetails[idx][col] = lstNm.item(0).getNodeValue();
                             }
                         }  
                         alert = true;
                    }
                    
    				// Only alerts with both AlertId and AlertType present reach SetAlertChecks,
    				// with both values parsed as ints. A non-numeric value ends the loop through
    				// the outer catch, so the remaining alerts are not applied.
    				if (getSubscriptionDetails[idx][0] != null && getSubscriptionDetails[idx][1] != null) {
    				SetAlertChecks(Integer.parseInt(getSubscriptionDetails[idx][0]),
    						Integer.parseInt(getSubscriptionDetails[idx][1]));
    				}      
                }
			}
		}
	   } 
	   catch (Exception e) 
	   {
		// The message is discarded; alertsFailed is the only trace of the failure.
		e.getMessage();
		alertsFailed = true;
	   }
    }

	/*
	 * Ticks the notification check boxes for one alert from a stored id and a bitmask, and records
	 * whether voice was requested for that alert. SetAlertChecks maps alert ids 1 to 15 onto rows of
	 * four CheckBox fields: text, email, smartphone and voice. Bits 0x1, 0x2 and 0x4 tick the first
	 * three boxes directly. Bit 0x8 always sets the row's voice flag, but it ticks the voice box only
	 * when account settings allow voice. The CheckBox fields must already hold views before a call
	 * that sets one of their bits, since setChecked on a null field throws. Utility is static and uses
	 * none of this state.
	 *
	 * Works on the alert check boxes and their voice-alert flags declared above: the code that
	 * ticks the boxes for each alert id and alert type bitmask. It also holds a helper
	 * that sizes a ListView to its content.
	 */
	/**
	 * Each bit is tested on its own, so one call can tick several boxes, and boxes are only ever
	 * set to true, never cleared. Repeated calls for the same id therefore add up: 0x1 then 0x2
	 * leaves both text and email ticked. An id outside 1 to 15 matches no case and changes
	 * nothing.
	 */
	private void SetAlertChecks(int AlertID, int AlertType)
	{
		    switch(AlertID)
        	{
        		case 1:
        			// Masking keeps just one bit. For AlertType 0xB (binary 1011), the 0x1, 0x2
        			// and 0x8 tests pass and the 0x4 test fails, so text and email are ticked,
        			// voice is handled and smartphone is left alone.
        			if((AlertType & 0x1) == 0x1)
        				textmess.setChecked(true);
        			if((AlertType & 0x2) == 0x2)
        				email.setChecked(true);
        			if((AlertType & 0x4) == 0x4)
        				smartphone.setChecked(true);
        			if((AlertType & 0x8) == 0x8)
        			{
        				// The flag is set before the settings gate, so it can be true while the
        				// voice box stays unchecked. It keeps the request even when voice is not
        				// enabled for the account.
        				dueDtVoiceFlg = true;
        				// The null test runs first so trim is never called on null. A value that
        				// trims to "0", such as " 0 ", blocks the voice box, as does a nonzero
        				// THIRDPARM_128. Only a non-null, non-"0" setting with THIRDPARM_128 equal
        				// to 0 ticks it. The same gate repeats in every case below.
        				if((Data.Account.AppSettings[0][15] != null) && (!Data.Account.AppSettings[0][15].trim().equals("0")))
            				if(Data.Account.THIRDPARM_128 == 0)
            					dueDtvoicealrt.setChecked(true);
        			}
        			break;
        		// From id 2 the fields carry a suffix one less than the id: id 2 uses textmess1,
        		// email1 and smartphone1, and this goes on up to id 9 with suffix 8.
        		case 2:
        			if((AlertType & 0x1) == 0x1)
        				textmess1.setChecked(true);
        			if((AlertType & 0x2) == 0x2)
        				email1.setChecked(true);
        			if((AlertType & 0x4) == 0x4)
        				smartphone1.setChecked(true);
        			if((AlertType & 0x8) == 0x8)
        			{
        				// For id 2 the voice box is pastDueChkbx, not a field named like the other
        				// voice boxes.
        				pastDueVoiceFlg = true;
        				if((Data.Account.AppSettings[0][15] != null) && (!Data.Account.AppSettings[0][15].trim().equals("0")))
            				if(Data.Account.THIRDPARM_128 == 0)
            					pastDueChkbx.setChecked(true);
        			}
        			break;
        		case 3:
        			if((AlertType & 0x1) == 0x1)
        				textmess2.setChecked(true);
        			if((AlertType & 0x2) == 0x2)
        				email2.setChecked(true);
        			if((AlertType & 0x4) == 0x4)
        				smartphone2.setChecked(true);
        			if((AlertType & 0x8) == 0x8)
        			{
        				prfChngvoiceFlg = true;
        				if((Data.Account.AppSettings[0][15] != null) && (!Data.Account.AppSettings[0][15].trim().equals("0")))
            				if(Data.Account.THIRDPARM_128 == 0)
            					prfChngvoicealrt.setChecked(true);
        			}
        			break;
        		case 4:
        			if((AlertType & 0x1) == 0x1)
        				textmess3.setChecked(true);
        			if((AlertType & 0x2) == 0x2)
        				email3.setChecked(true);
        			if((AlertType & 0x4) == 0x4)
        				smartphone3.setChecked(true);
        			if((AlertType & 0x8) == 0x8)
        			{
        				chkRtndvoiceFlg = true;
        				if((Data.Account.AppSettings[0][15] != null) && (!Data.Account.AppSettings[0][15].trim().equals("0")))
            				if(Data.Account.THIRDPARM_128 == 0)
            					chkRtndvoicealrt.setChecked(true);
        			}
        			break;
        		case 5:
        			if((AlertType & 0x1) == 0x1)
        				textmess4.setChecked(true);
        			if((AlertType & 0x2) == 0x2)
        				email4.setChecked(true);
        			if((AlertType & 0x4) == 0x4)
        				smartphone4.setChecked(true);
        			if((AlertType & 0x8) == 0x8)
        			{
        				pmntCnfmvoiceFlg = true;
        				if((Data.Account.AppSettings[0][15] != null) && (!Data.Account.AppSettings[0][15].trim().equals("0")))
            				if(Data.Account.THIRDPARM_128 == 0)
            					pmntCnfmvoicealrt.setChecked(true);
        			}
        			break;
        		case 6:
        			if((AlertType & 0x1) == 0x1)
        				textmess5.setChecked(true);
        			if((AlertType & 0x2) == 0x2)
        				email5.setChecked(true);
        			if((AlertType & 0x4) == 0x4)
        				smartphone5.setChecked(true);
        			if((AlertType & 0x8) == 0x8)
        			{
        				srvCntdvoiceFlg = true;
        				if((Data.Account.AppSettings[0][15] != null) && (!Data.Account.AppSettings[0][15].trim().equals("0")))
            				if(Data.Account.THIRDPARM_128 == 0)
            					srvCntdvoicealrt.setChecked(true);
        			}
        			break;
        		case 7:
        			if((AlertType & 0x1) == 0x1)
        				textmess6.setChecked(true);
        			if((AlertType & 0x2) == 0x2)
        				email6.setChecked(true);
        			if((AlertType & 0x4) == 0x4)
        				smartphone6.setChecked(true);
        			if((AlertType & 0x8) == 0x8)
        			{
        				srvDisCntdvoicFlg = true;
        				if((Data.Account.AppSettings[0][15] != null) && (!Data.Account.AppSettings[0][15].trim().equals("0")))
            				if(Data.Account.THIRDPARM_128 == 0)
            					srvDisCntdvoicealrt.setChecked(true);
        			}
        			break;
        		case 8:
        			if((AlertType & 0x1) == 0x1)
        				textmess7.setChecked(true);
        			if((AlertType & 0x2) == 0x2)
        				email7.setChecked(true);
        			if((AlertType & 0x4) == 0x4)
        				smartphone7.setChecked(true);
        			if((AlertType & 0x8) == 0x8)
        			{
        				srvReCntdvoiceFlg = true;
        				if((Data.Account.AppSettings[0][15] != null) && (!Data.Account.AppSettings[0][15].trim().equals("0")))
            				if(Data.Account.THIRDPARM_128 == 0)
            					srvReCntdvoicealrt.setChecked(true);
        			}
        			break;		
        		case 9:
        			if((AlertType & 0x1) == 0x1)
        				textmess8.setChecked(true);
        			if((AlertType & 0x2) == 0x2)
        				email8.setChecked(true);
        			if((AlertType & 0x4) == 0x4)
        				smartphone8.setChecked(true);
        			if((AlertType & 0x8) == 0x8)
        			{
        				lowBalTrvoiceFlg = true;
        				if((Data.Account.AppSettings[0][15] != null) && (!Data.Account.AppSettings[0][15].trim().equals("0")))
            				if(Data.Account.THIRDPARM_128 == 0)
            					lowBalTrvoicealrt.setChecked(true);
        			}
        			break;
        		// Ids 10 to 15 use fields named per row rather than numbered ones. The pattern is
        		// the same: three direct bits plus the gated voice bit.
        		case 10:
        			if((AlertType & 0x1) == 0x1)
        				balNUsgTextmess.setChecked(true);
        			if((AlertType & 0x2) == 0x2)
        				balNUsgEmail.setChecked(true);
        			if((AlertType & 0x4) == 0x4)
        				balNUsgSmartphone.setChecked(true);
        			if((AlertType & 0x8) == 0x8)
        			{
        				balNUsgvoiceFlg = true;
        				if((Data.Account.AppSettings[0][15] != null) && (!Data.Account.AppSettings[0][15].trim().equals("0")))
            				if(Data.Account.THIRDPARM_128 == 0)
            					balNUsgvoicealrt.setChecked(true);
        			}
        			break;
        		case 11:
        			if((AlertType & 0x1) == 0x1)
        				mtrRdTextmess.setChecked(true);
        			if((AlertType & 0x2) == 0x2)
        				mtrRdEmail.setChecked(true);
        			// The smartphone box for id 11 is mrRdSmartphone, while its siblings start
        			// with mtrRd.
        			if((AlertType & 0x4) == 0x4)
        				mrRdSmartphone.setChecked(true);
        			if((AlertType & 0x8) == 0x8)
        			{
        				mtrReadvoiceFlg = true;
        				if((Data.Account.AppSettings[0][15] != null) && (!Data.Account.AppSettings[0][15].trim().equals("0")))
            				if(Data.Account.THIRDPARM_128 == 0)
            					mtrRdvoicealrt.setChecked(true);
        			}
        			break;
        		case 12:
        			if((AlertType & 0x1) == 0x1)
        				highUsgTxtmess.setChecked(true);
        			if((AlertType & 0x2) == 0x2)
        				hihgUsgEmail.setChecked(true);
        			if((AlertType & 0x4) == 0x4)
        				highUsgSmrtPhn.setChecked(true);
        			if((AlertType & 0x8) == 0x8)
        			{
        				highUsgVoiceFlag = true;
        				if((Data.Account.AppSettings[0][15] != null) && (!Data.Account.AppSettings[0][15].trim().equals("0")))
            				if(Data.Account.THIRDPARM_128 == 0)
            					highUsgVoiceAlrt.setChecked(true);
        			}
        			break;
        		case 13:
        			if((AlertType & 0x1) == 0x1)
        				PADTextmess.setChecked(true);
        			if((AlertType & 0x2) == 0x2)
        				PADEmail.setChecked(true);
        			if((AlertType & 0x4) == 0x4)
        				PADSmrtPhn.setChecked(true);
        			if((AlertType & 0x8) == 0x8)
        			{
        				PADVoicFalg = true;
        				if((Data.Account.AppSettings[0][15] != null) && (!Data.Account.AppSettings[0][15].trim().equals("0")))
            				if(Data.Account.THIRDPARM_128 == 0)
            					PADVoicAlrt.setChecked(true);
        			}
        			break;
        		case 14:
        			if((AlertType & 0x1) == 0x1)
        				highEnrgyUsgTxtmes.setChecked(true);
        			if((AlertType & 0x2) == 0x2)
        				highEnrgyUsgEmail.setChecked(true);
        			if((AlertType & 0x4) == 0x4)
        				highEnrgySmrtPhn.setChecked(true);
        			if((AlertType & 0x8) == 0x8)
        			{
        				higeEnrgyUsgVoiceFlag = true;
        				if((Data.Account.AppSettings[0][15] != null) && (!Data.Account.AppSettings[0][15].trim().equals("0")))
            				if(Data.Account.THIRDPARM_128 == 0)
            					highEnrgyVoicAlrt.setChecked(true);
        			}
        			break;
        		case 15:
        			if((AlertType & 0x1) == 0x1)
        				arngmntInstlTextmess.setChecked(true);
        			if((AlertType & 0x2) == 0x2)
        				arngmntInstlEmail.setChecked(true);
        			if((AlertType & 0x4) == 0x4)
        				arngmntInstlSmrtPhn.setChecked(true);
        			if((AlertType & 0x8) == 0x8)
        			{
        				arngmntInstlmntVoicFlag = true;
        				// The last row follows the same rule: the flag is always recorded on 0x8,
        				// and the box is ticked only through the settings gate.
        				if((Data.Account.AppSettings[0][15] != null) && (!Data.Account.AppSettings[0][15].trim().equals("0")))
            				if(Data.Account.THIRDPARM_128 == 0)
            					arngmntInstlmntVoicAlrt.setChecked(true);
        			}
        			break;	
        	}
	}
	
	/**
	 * As a static nested class it needs no MyAlert instance and touches none of its fields.
	 */
	public static class Utility
    {
        /**
         * Adds up the measured heights of all adapter rows plus the dividers between them, and
         * sets that as the ListView's fixed height, so every row is laid out without scrolling.
         */
        public static void setListViewHeightBasedOnChildren(ListView listView)
        {
            ListAdapter listAdapter = listView.getAdapter();
            // With no adapter, the method leaves the layout parameters untouched.
            if (listAdapter == null)
            {
                return;
            }

            int totalHeight = 0;
            // Each row is limited to the list's current width. Before the list is laid out,
            // getWidth returns 0, so rows are measured with a maximum width of 0 and their heights
            // may not match the final layout.
            int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
            for (int i = 0; i < listAdapter.getCount(); i++)
            {
                // Passing null as the recycled view makes the adapter build a fresh view for every
                // position, so the cost grows with the item count.
                View listItem = listAdapter.getView(i, null, listView);
                // An UNSPECIFIED height lets each row report its full natural height instead of
                // being clipped.
                listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
                totalHeight += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // N rows have N minus 1 dividers. For example, 3 rows of 50 px with a 2 px divider
            // give 150 + 2 × 2 = 154. With 0 rows no divider is counted, so the stored height
            // is 0.
            params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
            listView.setLayoutParams(params);
            // Asks for a new layout pass so the new height takes effect.
            listView.requestLayout();
        }
    }

	/*
	 * Shows a list of device names in which each row can be ticked with a checkbox or deleted after a
	 * Yes/No dialog. It keeps a group of smartphone option checkboxes enabled only while at least one
	 * row counts as ticked. The adapter reads parallel string lists held as fields of this activity:
	 * names, status lists where an entry containing "1" means ticked, and state lists where deletion
	 * writes "D". Row clicks update those lists and the checkphonelist counter, and after a delete the
	 * list view is resized to fit its rows. A background task class shows an "Updating" progress
	 * dialog before it runs.
	 */
    class MyCustomAdapter extends BaseAdapter {

        /**
         * The row count comes from the name list; the status and state lists are read at the same
         * positions, so they must be at least as long.
         */
        public int getCount() {
            return listOfDevicesname.size();

        }

        public String getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            // Each call inflates a new row and ignores convertView, so listeners and the checkbox
            // state are rebuilt from the lists every time a row is drawn.
            View row = inflater.inflate(R.layout.phone_list_item, parent, false);
            final TextView text1 = (TextView) row.findViewById(R.id.profilename);
            final TextView text2 = (TextView) row.findViewById(R.id.profilename1);
            final CheckBox text3 = (CheckBox) row.findViewById(R.id.enable);
            final Button del = (Button) row.findViewById(R.id.delete);
            text1.setText(listOfDevicesname.get(position));
            // Uses contains rather than equals, so any status text holding a "1" shows the row as
            // ticked.
            if (listOfDevicesstatus1.get(position).contains("1")) {
                text3.setChecked(true);
            }
            // A ticked row enables the whole smartphone group and sets the flag; an unticked row
            // never disables it here, which happens only in the click handlers.
            if (text3.isChecked()) {
                smartphone.setEnabled(true);
                smartphone1.setEnabled(true);
                smartphone2.setEnabled(true);
                smartphone3.setEnabled(true);
                smartphone4.setEnabled(true);
                smartphone5.setEnabled(true);
                smartphone6.setEnabled(true);
                smartphone7.setEnabled(true);
                smartphone8.setEnabled(true);

                mrRdSmartphone.setEnabled(true);
                balNUsgSmartphone.setEnabled(true);
                highUsgSmrtPhn.setEnabled(true);
                PADSmrtPhn.setEnabled(true);
                highEnrgySmrtPhn.setEnabled(true);
                arngmntInstlSmrtPhn.setEnabled(true);
                smartphoneCheckbox=true;
            }

            del.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(MyAlert.this);
                    alert.setTitle(getText(R.string.notification));
                    alert.setMessage("Do you want to delete this Device?");

                    alert.setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {

                                    {
                                        // The status is read before the branches below overwrite
                                        // or remove it, so a ticked row being deleted lowers the
                                        // counter.
                                        if (listOfDevicesstatus1.get(position).contains("1")) {
                                            checkphonelist--;
                                        }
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

                                            mrRdSmartphone.setEnabled(false);
                                            highUsgSmrtPhn.setEnabled(false);
                                            PADSmrtPhn.setEnabled(false);
                                            highEnrgySmrtPhn.setEnabled(false);
                                            balNUsgSmartphone.setEnabled(false);
                                            arngmntInstlSmrtPhn.setEnabled(false);
                                            smartphoneCheckbox=false;
                                        }
                                        // The last remaining row is not removed from the lists.
                                        // Its views are hidden, the second text view is shown
                                        // instead, and the group is disabled regardless of the
                                        // counter.
                                        if (listOfDevicesname.size() == 1) {
                                            text2.setVisibility(View.VISIBLE);
                                            text1.setVisibility(View.INVISIBLE);
                                            text3.setVisibility(View.INVISIBLE);
                                            del.setVisibility(View.INVISIBLE);

                                            // The match is by name in listOfDevicesname1, whose
                                            // index i can differ from position; only the first
                                            // match is marked, and with no match nothing changes.
                                            for (int i = 0; i < listOfDevicesname1.size(); i++) {
                                                if (listOfDevicesname.get(position).equals(listOfDevicesname1.get(i))) {

                                                    listOfDevicesstate.set(i, "D");
                                                    listOfDevicesstatus.set(i, "0");
                                                    listOfDevicesstatus1.set(position, "0");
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

                                            mrRdSmartphone.setEnabled(false);
                                            highUsgSmrtPhn.setEnabled(false);
                                            PADSmrtPhn.setEnabled(false);
                                            highEnrgySmrtPhn.setEnabled(false);
                                            balNUsgSmartphone.setEnabled(false);
                                            arngmntInstlSmrtPhn.setEnabled(false);
                                            smartphoneCheckbox=false;
                                        } else {


                                            // For other rows, only the name and status1 entries
                                            // are removed, while the state and status lists keep
                                            // their length and get "D" and "0" written at that
                                            // index.
                                            for (int i = 0; i < listOfDevicesname1.size(); i++) {
                                                if (listOfDevicesname.get(position).equals(listOfDevicesname1.get(i))) {

                                                    listOfDevicesname.remove(position);
                                                    listOfDevicesstate.set(i, "D");
                                                    listOfDevicesstatus.set(i, "0");
                                                    listOfDevicesstatus1.remove(position);
                                                    listOfDevicesstate1.set(i, "D");

                                                    // Redraws with the shorter name list; this happens
                                                    // only when a matching name was found.
                                                    notifyDataSetChanged();

                                                    break;

                                                }
                                            }
                                        }

                                        incralert++;
                                    }
                                    // Rows may have been removed or hidden, so the height is
                                    // recalculated to fit the current rows.
                                    Utility.setListViewHeightBasedOnChildren(myListView);

                                }
                            });

                    alert.setNegativeButton("No",
                            new DialogInterface.OnClickListener() {
                                // Choosing No closes the dialog and leaves the lists and the
                                // counter untouched.
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {
                                }
                            });
                    alert.show();
                }
            });

            text3.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    // A tick writes "1" to both status lists and raises the counter; an untick
                    // writes "0" and lowers it, but never below zero.
                    if (text3.isChecked()) {
                        listOfDevicesstatus.set(listOfDevicesname1.indexOf(listOfDevicesname.get(position)), "1");
                        listOfDevicesstatus1.set(position, "1");
                        checkphonelist++;
                    } else {
                        listOfDevicesstatus.set(listOfDevicesname1.indexOf(listOfDevicesname.get(position)), "0");
                        listOfDevicesstatus1.set(position, "0");


                        if (checkphonelist > 0)
                            checkphonelist--;
                    }
                    // The enabled state is worked out again from the counter on every click; for
                    // example, two ticks give 2, and one untick leaves 1 so the group stays
                    // enabled, while a second untick reaches 0 and disables it.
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

                        mrRdSmartphone.setEnabled(false);
                        highUsgSmrtPhn.setEnabled(false);
                        PADSmrtPhn.setEnabled(false);
                        highEnrgySmrtPhn.setEnabled(false);
                        balNUsgSmartphone.setEnabled(false);
                        arngmntInstlSmrtPhn.setEnabled(false);
                        smartphoneCheckbox=false;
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

                        mrRdSmartphone.setEnabled(true);
                        highUsgSmrtPhn.setEnabled(true);
                        PADSmrtPhn.setEnabled(true);
                        highEnrgySmrtPhn.setEnabled(true);
                        balNUsgSmartphone.setEnabled(true);
                        arngmntInstlSmrtPhn.setEnabled(true);
                        smartphoneCheckbox=true;
                    }
                }
            });

            return row;
        }

    }

	/**
	 * Runs the whole request in doInBackground and reports the outcome only through its flags and
	 * messages, never through the return value.
	 */
    private class taskAlert extends AsyncTask<Long, Integer, Integer> {

        String err;
        /**
         * flag marks a failure response, flag1 a success with successMsg set, and flag2 an
         * exception that escaped to the outer catch.
         *
         * These select the dialog text: editMsg takes precedence, then flag, flag1 and flag2.
         */
        boolean flag = false, flag1 = false, flag2 = false;
        /**
         * The dialog is built when the task is constructed, using this activity as its context.
         */
        private ProgressDialog dialog = new ProgressDialog(
                MyAlert.this);

        /**
         * Default error text kept for reporting a failed exchange.
         *
         * Replaced by the edit node's value when the response contains an edit element; editMsg
         * records that this happened.
         */
        String errMsg = "Communication failure with Server.";
        boolean editMsg = false;

        /**
         * Starts every new task with editMsg cleared.
         */
        public taskAlert() {
            editMsg = false;
        }

        @Override
        protected void onPreExecute() {

            // AsyncTask runs onPreExecute on the UI thread before the background work, so the
            // progress dialog is already showing when that work begins.
            dialog.setTitle("Alerts");
            dialog.setMessage("Updating.. Please wait...");
            dialog.show();

        }


		/*
		 * Builds one alert-subscription update from on-screen choices and stored values, sends it through
		 * ServiceConnection, and records how the call went. The outer class's fields hold spinners,
		 * checkboxes, text fields, subscription arrays and parallel device lists, and taskAlert reads them
		 * when it runs. doInBackground assembles a device XML list, a phone flag, a per-alert XML list and
		 * threshold values into one SubscriptionDetails string, executes the call, then sorts the response
		 * text into flags. Every widget, array and list it reads must be assigned before the task
		 * executes. Almost every block branches on whether AppSettings[0][15] is non-null and not "0"
		 * while THIRDPARM_128 is 0.
		 *
		 * taskAlert writes only phoneFlag, successMsg, errHandling and errMessage here. It reads every
		 * other field, so each one must be set before the task runs.
		 */
		@Override
		protected Integer doInBackground(Long... params) {
			
			try {

				
				// These positions are read once and reused: spos indexes providerId and spos1
				// becomes alert 1's Criteria.
				Integer spos = s.getSelectedItemPosition();
				Integer spos1 = s1.getSelectedItemPosition();
				
				// With no alert 1 channel checked and a positive position, spos1 is reset to
				// criteriaVal. For example, position 3 with every box clear becomes 0 under the
				// default "0". The voice checkbox counts only under this condition.
				if(Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0){
				if(!textmess.isChecked()
						&& !email.isChecked()
						&& !smartphone.isChecked()
						&& !dueDtvoicealrt.isChecked() && spos1 > 0)
					spos1 = Integer.parseInt(criteriaVal);
				}else{
					
					if(!textmess.isChecked()
							&& !email.isChecked()
							&& !smartphone.isChecked()  && spos1 > 0)
						spos1 = Integer.parseInt(criteriaVal);
					
				}

				/*** TO CREATE DEVICE XML LIST **/

				StringBuffer DeviceList = new StringBuffer();

				// column 0 of each subscription row holds the device id
				for (int i = 0; i < getSubscriptionDetails2.length; i++) {
					// Every row writes a Device element, so a row whose id does not match still
					// sends an empty Device.
					DeviceList.append("<Device>");
		
					// This inner loop runs only once, with j equal to 0, so only column 0 is
					// compared.
					for (int j = 0; j < 1; j++) {

						// The lists must hold at least as many entries as getSubscriptionDetails2
						// has rows. A shorter list throws and ends in the outer catch with flag2
						// set.
						if (listOfDevicesid.get(i).equals(getSubscriptionDetails2[i][j])) {
		 
							DeviceList.append("<DeviceId>");
							DeviceList.append(listOfDevicesid.get(i));
							DeviceList.append("</DeviceId>");

							DeviceList.append("<ProfileName>");
							// CDATA lets a profile name containing characters such as & or < sit
							// inside the XML unescaped.
							DeviceList.append("<![CDATA["+listOfDevicesname1.get(i)+"]]>");
							DeviceList.append("</ProfileName>");

							DeviceList.append("<IsEnabled>");
							DeviceList.append(listOfDevicesstatus.get(i));
							DeviceList.append("</IsEnabled>");

							DeviceList.append("<State>");
							DeviceList.append(listOfDevicesstate1.get(i));
							DeviceList.append("</State>");

						}
					}
				
				    DeviceList.append("</Device>");
				
				}
				
				// Under the condition, phoneFlag always gets a value. For example, mobile checked
				// with home clear gives "2". Outside the condition, phoneFlag is not touched.
				if(Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0){
				if ((homeChkBx.isChecked() == true)
						|| (mobChkBx.isChecked() == true)) {
					if (mobChkBx.isChecked() == true
							&& homeChkBx.isChecked() == false)
						phoneFlag = "2";
					else if (homeChkBx.isChecked() == true
							&& mobChkBx.isChecked() == false)
						phoneFlag = "1";
					else if ((homeChkBx.isChecked() == true)
							&& (mobChkBx.isChecked() == true))
						phoneFlag = "3";
				} else
					phoneFlag = "0";
				}

				/*** TO CREATE ALERT XML LIST **/

				StringBuffer alertsDetls = new StringBuffer();

				alertsDetls.append("<Alerts>");

				// This is the same array object under a second name, so column 0 is read from the
				// very rows the skip test inspects.
				String[][] getSubscriptionDetails1 = getSubscriptionDetails;

				
				for (int i = 0; i < noOfAlrts; i++) {
					// A string contains test, so a marker such as "10" is skipped just like "0".
					if (getSubscriptionDetails[i][2].contains("0"))
						continue;
					else if (Integer.parseInt(getSubscriptionDetails1[i][0]) == 1) {

						// Alert 1 is the only alert whose Criteria comes from a spinner through
						// spos1. When no channel is checked it falls back to criteriaVal.
						alertsDetls.append("<Alert>");
						alertsDetls.append("<AlertId>1</AlertId>");
						// The four booleans go to UpdateAlerSubInfo in email, text, smartphone,
						// fourth-channel order, and the toString of its result becomes AlertType.
						if(Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0)
						{
							alertsDetls
						.append("<AlertType>"
								+ UpdateAlerSubInfo(email.isChecked(),
										textmess.isChecked(),
										smartphone.isChecked(),
										dueDtvoicealrt.isChecked())
										.toString() + "</AlertType>");
						
						// For example, email checked with spos1 at 2 sends Criteria 2, while all
						// four boxes clear sends criteriaVal.
						if (email.isChecked() || textmess.isChecked()
								|| smartphone.isChecked() 
								|| dueDtvoicealrt.isChecked())
							alertsDetls.append("<Criteria>"+spos1.toString()+"</Criteria>");
						else
							alertsDetls.append("<Criteria>"+criteriaVal+"</Criteria>");
						}
						else{
							
							// Here the fourth channel comes from the stored dueDtVoiceFlg, and
							// only the three checkboxes decide whether spos1 or criteriaVal is
							// sent.
							alertsDetls.append("<AlertType>"
									+ UpdateAlerSubInfo(email.isChecked(),
											textmess.isChecked(),
											smartphone.isChecked(),
											dueDtVoiceFlg).toString() + "</AlertType>");
							
							if (email.isChecked() || textmess.isChecked()
									|| smartphone.isChecked())
								alertsDetls.append("<Criteria>" + spos1.toString()
										+ "</Criteria>");
							else
								alertsDetls.append("<Criteria>"+criteriaVal+"</Criteria>");
							
						}
						
						alertsDetls.append("</Alert>");

					} else if (Integer.parseInt(getSubscriptionDetails1[i][0]) == 2) {

						// Alerts 2 to 8 and 10 to 14 all follow this shape: a checkbox group for
						// AlertType, the stored flag swapped in outside the condition, and an
						// empty Criteria.
						alertsDetls.append("<Alert>");
						alertsDetls.append("<AlertId>2</AlertId>");
						
						if(Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0)
						{
							
							alertsDetls
						.append("<AlertType>"
								+ UpdateAlerSubInfo(email1.isChecked(),
										textmess1.isChecked(),
										smartphone1.isChecked(),
										pastDueChkbx.isChecked())
										.toString() + "</AlertType>");
						}
						else{
							
							alertsDetls
							.append("<AlertType>"
									+ UpdateAlerSubInfo(email1.isChecked(),
											textmess1.isChecked(),
											smartphone1.isChecked(),
											pastDueVoiceFlg)
											.toString() + "</AlertType>");
							
						}
						alertsDetls.append("<Criteria></Criteria>");
						alertsDetls.append("</Alert>");

					} else if (Integer.parseInt(getSubscriptionDetails1[i][0]) == 3) {

						alertsDetls.append("<Alert>");
						alertsDetls.append("<AlertId>3</AlertId>");
						
						if(Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0)
							
						{
							
						alertsDetls
						.append("<AlertType>"
								+ UpdateAlerSubInfo(email2.isChecked(),
										textmess2.isChecked(),
										smartphone2.isChecked(),
										prfChngvoicealrt.isChecked())
										.toString() + "</AlertType>");
						
						}
						else{
							
							alertsDetls
							.append("<AlertType>"
									+ UpdateAlerSubInfo(email2.isChecked(),
											textmess2.isChecked(),
											smartphone2.isChecked(),
											prfChngvoiceFlg)
											.toString() + "</AlertType>");
							
						}

						alertsDetls.append("<Criteria></Criteria>");
						alertsDetls.append("</Alert>");

					} else if (Integer.parseInt(getSubscriptionDetails1[i][0]) == 4) {

						alertsDetls.append("<Alert>");
						alertsDetls.append("<AlertId>4</AlertId>");
						
						if(Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0)
							
						{
						alertsDetls
						.append("<AlertType>"
								+ UpdateAlerSubInfo(email3.isChecked(),
										textmess3.isChecked(),
										smartphone3.isChecked(),
										chkRtndvoicealrt.isChecked())
										.toString() + "</AlertType>");
						}
						else{
							
							alertsDetls
							.append("<AlertType>"
									+ UpdateAlerSubInfo(email3.isChecked(),
											textmess3.isChecked(),
											smartphone3.isChecked(),
											chkRtndvoiceFlg)
											.toString() + "</AlertType>");
							
						}

						alertsDetls.append("<Criteria></Criteria>");
						alertsDetls.append("</Alert>");

					} else if (Integer.parseInt(getSubscriptionDetails1[i][0]) == 5) {

						alertsDetls.append("<Alert>");
						alertsDetls.append("<AlertId>5</AlertId>");
						if(Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0)
						{
						alertsDetls
						.append("<AlertType>"
								+ UpdateAlerSubInfo(email4.isChecked(),
										textmess4.isChecked(),
										smartphone4.isChecked(),
										pmntCnfmvoicealrt.isChecked())
										.toString() + "</AlertType>");
						}
						else{
							
							alertsDetls
							.append("<AlertType>"
									+ UpdateAlerSubInfo(email4.isChecked(),
											textmess4.isChecked(),
											smartphone4.isChecked(),
											pmntCnfmvoiceFlg)
											.toString() + "</AlertType>");
							
						}

						alertsDetls.append("<Criteria></Criteria>");
						alertsDetls.append("</Alert>");

					}

					else if (Integer.parseInt(getSubscriptionDetails1[i][0]) == 6) {

						alertsDetls.append("<Alert>");
						alertsDetls.append("<AlertId>6</AlertId>");
						if(Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0)
						{
						alertsDetls
						.append("<AlertType>"
								+ UpdateAlerSubInfo(email5.isChecked(),
										textmess5.isChecked(),
										smartphone5.isChecked(),
										srvCntdvoicealrt.isChecked())
										.toString() + "</AlertType>");
						
						}
						else{
							
							alertsDetls
							.append("<AlertType>"
									+ UpdateAlerSubInfo(email5.isChecked(),
											textmess5.isChecked(),
											smartphone5.isChecked(),
											srvCntdvoiceFlg)
											.toString() + "</AlertType>");
							
						}

						alertsDetls.append("<Criteria></Criteria>");
						alertsDetls.append("</Alert>");

					}

					else if (Integer.parseInt(getSubscriptionDetails1[i][0]) == 7) {

						alertsDetls.append("<Alert>");
						alertsDetls.append("<AlertId>7</AlertId>");
						if(Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0)
						{
						alertsDetls
						.append("<AlertType>"
								+ UpdateAlerSubInfo(email6.isChecked(),
										textmess6.isChecked(),
										smartphone6.isChecked(),
										srvDisCntdvoicealrt.isChecked())
										.toString() + "</AlertType>");
						}
						else{
							
							alertsDetls
							.append("<AlertType>"
									+ UpdateAlerSubInfo(email6.isChecked(),
											textmess6.isChecked(),
											smartphone6.isChecked(),
											srvDisCntdvoicFlg)
											.toString() + "</AlertType>");
							
						}

						alertsDetls.append("<Criteria></Criteria>");
						alertsDetls.append("</Alert>");

					}

					else if (Integer.parseInt(getSubscriptionDetails1[i][0]) == 8) {

						alertsDetls.append("<Alert>");
						alertsDetls.append("<AlertId>8</AlertId>");
						if(Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0)
						{
						alertsDetls
						.append("<AlertType>"
								+ UpdateAlerSubInfo(email7.isChecked(),
										textmess7.isChecked(),
										smartphone7.isChecked(),
										srvReCntdvoicealrt.isChecked())
										.toString() + "</AlertType>");
						}
						else{
							
							alertsDetls
							.append("<AlertType>"
									+ UpdateAlerSubInfo(email7.isChecked(),
											textmess7.isChecked(),
											smartphone7.isChecked(),
											srvReCntdvoiceFlg)
											.toString() + "</AlertType>");
							
						}

						alertsDetls.append("<Criteria></Criteria>");
						alertsDetls.append("</Alert>");

					}

					else if (Integer.parseInt(getSubscriptionDetails1[i][0]) == 9) {

						alertsDetls.append("<Alert>");
						alertsDetls.append("<AlertId>9</AlertId>");
						
						if(Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0)
						{
						alertsDetls
						.append("<AlertType>"
								+ UpdateAlerSubInfo(email8.isChecked(),
										textmess8.isChecked(),
										smartphone8.isChecked(),
										lowBalTrvoicealrt.isChecked())
										.toString() + "</AlertType>");
						}
						else{
							
							alertsDetls
							.append("<AlertType>"
									+ UpdateAlerSubInfo(email8.isChecked(),
											textmess8.isChecked(),
											smartphone8.isChecked(),
											lowBalTrvoiceFlg)
											.toString() + "</AlertType>");
							
						}

						// The raw lowBalT text is sent here with commas kept, so "1,000" stays
						// "1,000" in this element but becomes "1000" in LowBalanceThreshold.
						alertsDetls.append("<Criteria>"+lowBalT.getText().toString() +"</Criteria>");
						alertsDetls.append("</Alert>");

					}

					else if (Integer.parseInt(getSubscriptionDetails1[i][0]) == 10) {

						alertsDetls.append("<Alert>");
						alertsDetls.append("<AlertId>10</AlertId>");
						if(Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0)
						{
						alertsDetls
						.append("<AlertType>"
								+ UpdateAlerSubInfo(balNUsgEmail.isChecked(),
										balNUsgTextmess.isChecked(),
										balNUsgSmartphone.isChecked(),
										balNUsgvoicealrt.isChecked())
										.toString() + "</AlertType>");
						}
						else{
							
							alertsDetls
							.append("<AlertType>"
									+ UpdateAlerSubInfo(balNUsgEmail.isChecked(),
											balNUsgTextmess.isChecked(),
											balNUsgSmartphone.isChecked(),
											balNUsgvoiceFlg)
											.toString() + "</AlertType>");
							
						}

						alertsDetls.append("<Criteria></Criteria>");
						alertsDetls.append("</Alert>");

					}

					else if (Integer.parseInt(getSubscriptionDetails1[i][0]) == 11) {

						alertsDetls.append("<Alert>");
						alertsDetls.append("<AlertId>11</AlertId>");
						if(Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0)
						{
						alertsDetls
						.append("<AlertType>"
								+ UpdateAlerSubInfo(mtrRdEmail.isChecked(),
										mtrRdTextmess.isChecked(),
										mrRdSmartphone.isChecked(),
										mtrRdvoicealrt.isChecked())
										.toString() + "</AlertType>");
						}
						else{
							
							alertsDetls
							.append("<AlertType>"
									+ UpdateAlerSubInfo(mtrRdEmail.isChecked(),
											mtrRdTextmess.isChecked(),
											mrRdSmartphone.isChecked(),
											mtrReadvoiceFlg)
											.toString() + "</AlertType>");
							
						}

						alertsDetls.append("<Criteria></Criteria>");
						alertsDetls.append("</Alert>");

					}

					else if (Integer.parseInt(getSubscriptionDetails1[i][0]) == 12) {

						alertsDetls.append("<Alert>");
						alertsDetls.append("<AlertId>12</AlertId>");
						
						if(Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0)
						{
						alertsDetls
						.append("<AlertType>"
								+ UpdateAlerSubInfo(hihgUsgEmail.isChecked(),
										highUsgTxtmess.isChecked(),
										highUsgSmrtPhn.isChecked(),
										highUsgVoiceAlrt.isChecked())
										.toString() + "</AlertType>");
						}
						else{
							
							alertsDetls
							.append("<AlertType>"
									+ UpdateAlerSubInfo(hihgUsgEmail.isChecked(),
											highUsgTxtmess.isChecked(),
											highUsgSmrtPhn.isChecked(),
											highUsgVoiceFlag)
											.toString() + "</AlertType>");
							
						}

						alertsDetls.append("<Criteria></Criteria>");
						alertsDetls.append("</Alert>");

					}

					else if (Integer.parseInt(getSubscriptionDetails1[i][0]) == 13) {

						alertsDetls.append("<Alert>");
						alertsDetls.append("<AlertId>13</AlertId>");
						
						if(Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0)
						{
						alertsDetls
						.append("<AlertType>"
								+ UpdateAlerSubInfo(PADEmail.isChecked(),
										PADTextmess.isChecked(),
										PADSmrtPhn.isChecked(),
										PADVoicAlrt.isChecked())
										.toString() + "</AlertType>");
						}
						else{
							
							alertsDetls
							.append("<AlertType>"
									+ UpdateAlerSubInfo(PADEmail.isChecked(),
											PADTextmess.isChecked(),
											PADSmrtPhn.isChecked(),
											PADVoicFalg)
											.toString() + "</AlertType>");
							
						}

						alertsDetls.append("<Criteria></Criteria>");
						alertsDetls.append("</Alert>");

					}

					else if (Integer.parseInt(getSubscriptionDetails1[i][0]) == 14) {

						alertsDetls.append("<Alert>");
						alertsDetls.append("<AlertId>14</AlertId>");
						
						if(Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0)
						{
						alertsDetls
						.append("<AlertType>"
								+ UpdateAlerSubInfo(highEnrgyUsgEmail.isChecked(),
										highEnrgyUsgTxtmes.isChecked(),
										highEnrgySmrtPhn.isChecked(),
										highEnrgyVoicAlrt.isChecked())
										.toString() + "</AlertType>");
						}
						else{
							
							alertsDetls
							.append("<AlertType>"
									+ UpdateAlerSubInfo(highEnrgyUsgEmail.isChecked(),
											highEnrgyUsgTxtmes.isChecked(),
											highEnrgySmrtPhn.isChecked(),
											higeEnrgyUsgVoiceFlag)
											.toString() + "</AlertType>");
							
						}

						alertsDetls.append("<Criteria></Criteria>");
						alertsDetls.append("</Alert>");

					}

					else if (Integer.parseInt(getSubscriptionDetails1[i][0]) == 15) {

						alertsDetls.append("<Alert>");
						alertsDetls.append("<AlertId>15</AlertId>");
						
						if(Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0)
						{
						alertsDetls
						.append("<AlertType>"
								+ UpdateAlerSubInfo(arngmntInstlEmail.isChecked(),
										arngmntInstlTextmess.isChecked(),
										arngmntInstlSmrtPhn.isChecked(),
										arngmntInstlmntVoicAlrt.isChecked())
										.toString() + "</AlertType>");
						
						}
						else{
							
							alertsDetls
							.append("<AlertType>"
									+ UpdateAlerSubInfo(arngmntInstlEmail.isChecked(),
											arngmntInstlTextmess.isChecked(),
											arngmntInstlSmrtPhn.isChecked(),
											arngmntInstlmntVoicFlag)
											.toString() + "</AlertType>");
							
						}
						
						// Position 0 sends an empty Criteria, while position 2 sends Criteria 2.
						if(arngmntInstlDays.getSelectedItemPosition() <= 0){
							alertsDetls.append("<Criteria></Criteria>");
						}
						else
							alertsDetls.append("<Criteria>"+ arngmntInstlDays.getSelectedItemPosition()+"</Criteria>");
						
						
						alertsDetls.append("</Alert>");

					}

				}

				// Ids outside 1 to 15 match no branch and add nothing between these tags.
				alertsDetls.append("</Alerts>");

				/** TO HIT SERVER CONNECTION */
				ServiceConnection c = null;

				// Built with the account host and the AddModifySubscriptionDetails method name
				// plus its action string, before any parameters are added.
				c = new ServiceConnection(
						Data.Account.Host,
						"AddModifySubscriptionDetails",
						"http://tempuri.org/AddModifySubscriptionDetails");
				
				// failures while building or sending the request are reported through errHandling/errMessage
				try {
				// A null mbrsep throws here, and the catch below turns that into errHandling with
				// errMessage.
				c.AddParam("Membersep", mbrsep.replace("-", ""));
				StringBuffer inputParamtr = new StringBuffer();
				inputParamtr.append("<UserId>"+mbrsep.replace("-", "")+"</UserId>");
				
				inputParamtr.append("<Email>"+"<![CDATA["+emailId+"]]>"+"</Email>");
				
				if(Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0)
				{
				// Home is sent only under the condition, while Mobile is sent in every case.
				inputParamtr.append("<Home>"+homeNoVal1.getText().toString()+homeNoVal2.getText().toString()+homeNoVal3.getText().toString()+"</Home>");
				}
				
				// The three mobile parts are concatenated with no separator, just like the home
				// fields.
				inputParamtr.append("<Mobile>"+mobileNo+mobileNo1+mobileNo2+"</Mobile>");
				
				if(Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0)
				{
					// Under the condition phoneFlag was just computed and is always written.
					// Otherwise it is written only when it already holds a value.
					inputParamtr.append("<PhoneFlag>"+phoneFlag+"</PhoneFlag>");
				} else {
                    if(phoneFlag!=null) {
                        inputParamtr.append("<PhoneFlag>" + phoneFlag + "</PhoneFlag>");
                    }
                }
				// The s position must fall within providerId, or the catch below sets errHandling.
				inputParamtr.append("<ProviderId>"+providerId[spos]+"</ProviderId>");
				inputParamtr.append("<UpdateAlerts>1</UpdateAlerts>");
				
				// Precedence: the lowBalT text applies when any alert 9 channel is checked, then a
				// non-blank lowBalThreshold, then 0.00. Commas are removed either way.
				try{
					if(Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0)
					{
						// For example, email8 checked with lowBalT "2,500.00" sends "2500.00".
						if(email8.isChecked() || textmess8.isChecked() ||
								smartphone8.isChecked() || lowBalTrvoicealrt.isChecked())
						inputParamtr.append("<LowBalanceThreshold>"+lowBalT.getText().toString().replace(",", "")+"</LowBalanceThreshold>");
						
						else
							if(lowBalThreshold != null && lowBalThreshold.trim().length() > 0){
							inputParamtr.append("<LowBalanceThreshold>"+lowBalThreshold.toString().replace(",", "")+"</LowBalanceThreshold>");
							}else{
								inputParamtr.append("<LowBalanceThreshold>0.00</LowBalanceThreshold>");
							}
					}
					else
					{
						// Outside the condition only three channels count, and the stored
						// lowBalTrvoiceFlg plays no part.
						if(email8.isChecked() || textmess8.isChecked() ||
								smartphone8.isChecked())
							inputParamtr.append("<LowBalanceThreshold>"+lowBalT.getText().toString().replace(",", "")+"</LowBalanceThreshold>");
						else
							if(lowBalThreshold != null && lowBalThreshold.trim().length() > 0){
							inputParamtr.append("<LowBalanceThreshold>"+lowBalThreshold.toString().replace(",", "")+"</LowBalanceThreshold>");
							}else{
								inputParamtr.append("<LowBalanceThreshold>0.00</LowBalanceThreshold>");
							}
						
					}
					
				}catch(Exception e){
					// Any failure while reading these values still sends a threshold, 0.00, so the
					// element is never missing.
					inputParamtr.append("<LowBalanceThreshold>0.00</LowBalanceThreshold>");
				}
				// Precedence: the accepted high-usage field value once its pop-up has text and
				// highUsg is set, then energy pop-up text when highEnrgyUsg is set, then the
				// stored values, and finally 0.00.
				try{
					// The accepted field value is used only when at least one of its channels is
					// checked. Otherwise the stored highUsgVal1 is sent.
					if(highUsgPopVal.getText().toString() != null && !highUsgPopVal.getText().toString().trim().equals("") && highUsg){
					
					if((Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0) && (highUsgSmrtPhn.isChecked() || highUsgTxtmess.isChecked() || highUsgVoiceAlrt.isChecked() || hihgUsgEmail.isChecked())){
						
						inputParamtr.append("<HUThreshold>"+highUsgVal.getText().toString()+"</HUThreshold>");
						
					} else if (highUsgSmrtPhn.isChecked() || highUsgTxtmess.isChecked() || hihgUsgEmail.isChecked()) {
					
						inputParamtr.append("<HUThreshold>"+highUsgVal.getText().toString()+"</HUThreshold>");
						
					} else {
						inputParamtr.append("<HUThreshold>"+highUsgVal1+"</HUThreshold>");
					}
					
					}
					else if(highEnrgUsgPopVal.getText().toString() != null && !highEnrgUsgPopVal.getText().toString().trim().equals("") && highEnrgyUsg){
						
						if((Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0) && (highEnrgySmrtPhn.isChecked() || highEnrgyUsgTxtmes.isChecked() || highEnrgyVoicAlrt.isChecked() || highEnrgyUsgEmail.isChecked())) {
							
							inputParamtr.append("<HUThreshold>"+highEnrgUsgPopVal.getText().toString()+"</HUThreshold>");
							
						} else if (highEnrgySmrtPhn.isChecked() || highEnrgyUsgTxtmes.isChecked() || highEnrgyUsgEmail.isChecked()) {
						
							inputParamtr.append("<HUThreshold>"+highEnrgUsgPopVal.getText().toString()+"</HUThreshold>");
							
						} else {
							inputParamtr.append("<HUThreshold>"+highUsgVal1+"</HUThreshold>");
						}
						
						}
					
					else if(highEnrgyUsg)
					{
						// With param621 at 1, highEnrgUsgVal1 is used. Otherwise, as in every
						// later branch, highUsgVal1 is sent if it is non-empty, and 0.00 only when
						// nothing else applies.
						if(param621 == 1)
							inputParamtr.append("<HUThreshold>"+highEnrgUsgVal1+"</HUThreshold>");
						else
						inputParamtr.append("<HUThreshold>"+highUsgVal1+"</HUThreshold>");
							
					}
					
					else if(highUsg)
						inputParamtr.append("<HUThreshold>"+highUsgVal1+"</HUThreshold>");
					else if(!highUsgVal1.equals(""))
						inputParamtr.append("<HUThreshold>"+highUsgVal1+"</HUThreshold>");
					else
						inputParamtr.append("<HUThreshold>0.00</HUThreshold>");
				}catch(Exception e){
					// A null highUsgVal1 reaching the equals test throws and lands here, which
					// sends 0.00.
					inputParamtr.append("<HUThreshold>0.00</HUThreshold>");
				}
				inputParamtr.append("<NewAlertFormat>1</NewAlertFormat>");
				inputParamtr.append("<DeviceList>"+DeviceList.toString()+"</DeviceList>");
				// The alerts block follows DeviceList directly, with no enclosing root element
				// around the subscription details.
				inputParamtr.append(alertsDetls);
				c.AddParam("SubscriptionDetails", inputParamtr.toString());
				c.AddParam("isNewEditFormat", "1");
				c.AddParam("Param621", String.valueOf(param621));

				// Any exception from building the parameters or from Execute is caught below, so
				// the task carries on to the response checks.
				c.Execute();
				} catch (Exception e) {
					errHandling = true;
					errMessage = e.getMessage();
				}
				
				// Only when no exception occurred and ServiceConnection reports no error status is
				// the response text classified.
				if (!errHandling) {
					if (!c.getErrorStatus()) {
						
						String res = null;
						res = c.getResponse();

						// The checks run in a fixed order: edit, then Failure or error, then
						// result, then Succes. So a response containing both "<result>" and
						// "error" counts as a failure.
						if (res.contains("<edit>")) {
							editMsg = true;
							try {
								UtilMethods util = new UtilMethods();
								// If extracting the node throws, the default communication-failure
								// errMsg stays, and editMsg is still true.
								errMsg = util.getTheNodeValue(res, "edit");
							} catch (Exception e) {
							}
						} else if (res.contains("Failure")
								|| res.contains("error")) {
							// Because contains is case-sensitive, "Failure" and "error" are
							// matched exactly as written.
							flag = true;
						} else {
							// The value of the result node becomes successMsg. If extraction
							// throws, flag1 is still set and successMsg keeps its earlier value.
							if (res.contains("<result>")) {
								flag1 = true;
								try {
									UtilMethods util = new UtilMethods();
									successMsg = util.getTheNodeValue(res,
											"result");
								} catch (Exception e) {
								}
							} else {
								// Matching the prefix "Succes" accepts both "Success" and
								// "Successfully". Any other response counts as a failure.
								if (res.contains("Succes")
										|| res.contains("succes")) {
									flag1 = true;
									successMsg = "Updated Successfully.";
								} else
									flag = true;
							}
						}
					}
				}
			} catch (Exception e) {
				// Any exception not caught earlier, such as a short device list or a bad alert id,
				// ends up here with its message in err.
				err = e.getMessage();
				flag2 = true;
			}
			// The constant result carries no meaning. The outcome lives only in the flags set
			// above.
			return 0;
		}

			// Builds the alert type bit mask: text = 1, email = 2, phone = 4, voice = 8.
			private  Object UpdateAlerSubInfo(boolean email, boolean text,
					boolean phn, boolean voice) {
				// Each option adds a distinct bit, so the sum equals their OR. For example, email
				// and voice give 2 + 8 = 10, returned as "10".
				Integer alerttype = 0;
				if (email)
					alerttype += 2;
				if (text)
					alerttype += 1;
				if (phn)
					alerttype += 4;
				if (voice)
					alerttype += 8;
				return alerttype.toString();
			}
		
			private void alertmessage() 
	       {
	       	AlertDialog.Builder alertbox = new AlertDialog.Builder(MyAlert.this); 
	       	alertbox.setCancelable(false);
	       	// The builder keeps the last message set, so an editMsg or flag message below replaces
	       	// errMessage when both apply.
	       	if(errHandling)
	       	{
	    		alertbox.setMessage(errMessage);
	    		errHandling=false;
	       	}
	    	if (editMsg) {
				alertbox.setMessage(errMsg);
				editMsg = false;
			} 
			else if (flag) {
				alertbox.setMessage("Update Failed.");
				
			} 
	    	else if (flag1) {
				alertbox.setMessage(successMsg);
	
			}
			else if (flag2) {
				alertbox.setMessage("Communication error has occurred. Please retry.");
	
			}
	    	alertbox.setNeutralButton("OK",
				new android.content.DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface arg0, int arg1) 
					{
					}

				});
			alertbox.show();
		}
			@Override
			protected void onPostExecute(final Integer result) 
			{
				// The progress dialog is closed before any result dialog opens.
				if (dialog.isShowing()) 
				{
					dialog.dismiss();
				}
				// A network failure outranks every other flag, so only the network alert appears.
				if(ServiceConnection.ntwrkFlr)
   				{
   				AlertBoxes alerts=new AlertBoxes();
   				alerts.ntwrkFlrAlert(MyAlert.this);	
   				}
				else if(errHandling)
  				{
  				alertmessage();
  				}
				else if (editMsg) {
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
	
			}
    }

	/*
	 * Loads the alert subscription screen's data in the background and reports the outcome in dialogs.
	 * taskDoSomething requests the mobile provider list and the member's subscription details through
	 * ServiceConnection and stores the responses in provider and getSubscription. On the UI thread it
	 * then passes them to getProvider, getAlerts and getAll. Both tasks share the outer flags: the
	 * background thread sets errHandling and errMessage, and alertmessage reads and clears them.
	 * mbrsep must be set before the subscription request runs.
	 *
	 * Alert subscription screen. Uses the alert state flags in two AsyncTask helpers that
	 * load provider and subscription data, then show dialogs.
	 */
		private class taskDoSomething extends AsyncTask<Long, Integer, Integer> {

			private ProgressDialog dialog = new ProgressDialog(MyAlert.this);

			public taskDoSomething() {

			}
			

			@Override
			protected void onPreExecute() 
			{
				// The title is set only for the initial load; the wait message always shows.
				if(getAlerts && getProviders)
				dialog.setTitle("Alerts");
				dialog.setMessage("Please wait...");
				dialog.show();
			}
			

			@Override
			protected Integer doInBackground(final Long... args) 
			{
				if(getAlerts && getProviders)
				{
					if(getProviders)
					{
					ServiceConnection client= new ServiceConnection(Data.Account.Host, "GetMobileProvidersList", "http://tempuri.org/GetMobileProvidersList");
					try
					{
					client.Execute();	
					}
				  catch (Exception e)
				   {
				   errMessage=e.getMessage();
					errHandling=true;
			   	   }			
				  // A response is kept only if no exception occurred and the client reports no
				  // error. Otherwise the field keeps its previous value.
				  if(!errHandling)
				  {
						if (!client.getErrorStatus()) 						
							provider=client.getResponse();	
				  }
				}
				if(getAlerts)
				{
					ServiceConnection client= new ServiceConnection(Data.Account.Host, "GetSubscriptionDetails", "http://tempuri.org/GetSubscriptionDetails");
					try
					{
						// For example, mbrsep "12-34" is sent as <memberSep>1234</memberSep>
						// followed by the fixed voice and meter flags.
						String inputParam = "<memberSep>"+mbrsep.replace("-", "")+"</memberSep><hasVoiceAlert>1</hasVoiceAlert><isMeterAlertExsits>1</isMeterAlertExsits>";
					client.AddParam("memberSep",inputParam);						
		
					client.Execute();
					}
				  catch (Exception e)
				   {
				   errMessage="Communication failure with Server. Please try later.";
					errHandling=true;
			   	   }			
				  // errHandling is not reset between the two requests, so a provider failure also
				  // discards a successful subscription response.
				  if(!errHandling)
				  {
						if (!client.getErrorStatus()) 						
							getSubscription=client.getResponse();	
				  }
				}
				}
				
				// These screen flags are cleared on every run, whether the requests succeeded or
				// not.
				bill = false;
				acc = false;
				pay = false;
				payhis = false;
				usage = false;
				outage=false;
				exit = false;
				loc = false;
				info = false;
				
				return 0;
			}
			
			private void alertmessage() {
				AlertDialog.Builder alertbox = new AlertDialog.Builder(MyAlert.this);
				alertbox.setCancelable(false);
				if (errHandling) {
					alertbox.setMessage(errMessage);
					errHandling = false;
				}
				alertbox.setNeutralButton("OK",
					new android.content.DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface arg0, int arg1)
						{
						}
					});
				alertbox.show();
			}

			@Override
			protected void onPostExecute(final Integer result) 
			{
				if(ServiceConnection.ntwrkFlr)
				{
					if(dialog.isShowing())
						dialog.dismiss();
	   				AlertBoxes alerts=new AlertBoxes();
	   				alerts.ntwrkFlrAlert(MyAlert.this);	
				}
				else
				{
					// On error the message is shown instead of the data, and the load flags remain
					// true.
					if(errHandling)
					{
							alertmessage();
					}
					else if(getAlerts && getProviders)
					{
						getProvider();
						getAlerts();
						getAll();
						getAlerts = false;
						getProviders=false;
					}
					if(dialog.isShowing())
					dialog.dismiss();
			
					// This check runs only when there was no network failure, after the progress
					// dialog has been dismissed.
					if(alertsFailed)
						getFailureMessage();
				}
			}
		}
}
