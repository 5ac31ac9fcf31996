/*
 * Runs the large-screen login activity. onCreate clears session fields in the shared Data.Account
 * holder, restores remembered credentials from default SharedPreferences, installs a crash
 * reporter, may show pre-login and forced-update alerts, and builds the forgot-password, new-user,
 * inactive-user and change-password dialogs. Each form is validated on the UI thread. A private
 * AsyncTask then calls a *Service method, which sends a ServiceConnection request, matches
 * substrings of the XML reply and stores results in fields that onPostExecute turns into alerts.
 * BPPMintnceProcess checks for maintenance before opening the dialog named by DialogName, and the
 * login task either opens AccList_xlarge or requests a forced password change that way.
 */
package com.telvonex.smartapps.xlarge;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.provider.Settings.Secure;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import com.telvonex.smartapps.Data;
import com.telvonex.smartapps.R;
import com.telvonex.smartapps.Splash;
import com.telvonex.smartapps.actvtmangngservs.CountTimer;
import com.telvonex.smartapps.cryptingUtil.CryptingUtil;
import com.telvonex.smartapps.gcm.GCMMethods;
import com.telvonex.smartapps.network.ServiceConnection;
import com.telvonex.smartapps.util.AlertBoxes;
import com.telvonex.smartapps.util.UtilMethods;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.io.StringReader;
import java.lang.Thread.UncaughtExceptionHandler;
import java.lang.reflect.Method;
import java.util.HashMap;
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
import org.xml.sax.SAXException;

/**
 * Extends CountTimer, which receives this screen's preferences, location string and intntValues
 * map at the end of onCreate.
 */
public class Login_xlarge extends CountTimer {	

	/**
	 * Set in chgPwdService when the reply reports success and read by ChgPwdOnBackgrndProcess and
	 * by the OK button of chgPwdAlert, which then closes the dialog and opens AccList_xlarge;
	 * onCreate resets it to false.
	 */
	public static boolean chgStats=false;
	/**
	 * Set by resendActivationService, true for a Success reply and false for an edit reply; the
	 * resend alert's OK button dismisses newUserDialog when it is true and then clears it.
	 */
	public static boolean resendActvStats=false;
	/**
	 * Mirror the two remember checkboxes; after a successful login, check decides whether pref1
	 * keeps the user name and check1 whether pref2 keeps the encrypted password, otherwise each
	 * key is written as null.
	 */
	boolean check=false,check1=false;
	/**
	 * Read from preferences pref1 and pref2 in onCreate; PassWord holds the stored encrypted form
	 * until a successful login overwrites it with the typed text.
	 */
	String UserName,PassWord;
	CheckBox cb,cb1;
	/**
	 * Select the branch taskDoSomething takes: login picks the authentication request and
	 * AccList_xlarge, while loc and info pick other target activities in onPreExecute. login is
	 * set just before each run and cleared at the end of doInBackground.
	 */
	boolean login=false,info=false,loc=false;
	/**
	 * Result of chgPwdService: true when the request was executed and its reply could be read,
	 * whether or not the password was accepted; chgStats carries that outcome.
	 */
	boolean srvStats; 
	SharedPreferences app_Preferences;
	SharedPreferences.Editor prefEditor;
	int buttonlength = 0;
	/**
	 * Text of the edit node from the maintenance check, shown in place of the requested dialog
	 * while maintenance is reported.
	 */
	public String bppMsg=null;
	/**
	 * Raised when sending the crash report or building the login request throws; taskDoSomething
	 * then skips reply parsing, alertmessage shows errMessage and lowers the flag again. While it
	 * is set, BPPMintnceProcess also skips reading its reply.
	 */
	boolean errHandling = false;
	String errMessage;
	ProgressDialog pr;
	ProgressDialog dialog;
	/**
	 * Choose which empty-field message alertMessageValidations shows: f1 both fields empty, f2
	 * only the user, f3 only the password. They are reset before the alert is shown.
	 */
	boolean f1=false,f2=false,f3=false;
	/**
	 * Value of the chgPwd node in the login reply; 1 forces the change-password dialog before the
	 * account list.
	 */
	int changePwd;
	String accL,accno,accountInfo,payH;
	Timer mTimerSeconds;
	ProgressBar myProgressBar;
	Button slideHandleButton;
	SlidingDrawer slidingDrawer;
	EditText usernametext,passwordEditText;

	private ListView lv1;
	private String[] lv_arr = {
								"\nThe Bill has been updated for Jan\n",
								"\nThe Bill has been updated for Feb\n",
								"\nThe Bill has been updated for Mar\n",
								"\nThe Bill has been updated for Apr\n",
								"\nThe Bill has been updated for May\n",
								"\nThe Bill has been updated for Jun\n",
								"\nThe Bill has been updated for Jul\n",
								"\nThe Bill has been updated for Aug\n",
								"\nThe Bill has been updated for Sep\n",
								"\nThe Bill has been updated for Oct\n",
								"\nThe Bill has been updated for Nov\n",
								"\nThe Bill has been updated for Dec\n",
								"\nThe Bill has been updated for Jan\n",
								"\nThe Bill has been updated for Feb\n",
								"\nThe Bill has been updated for Mar\n",	
								"\nThe Bill has been updated for Apr\n",
								"\nThe Bill has been updated for May\n",
								"\nThe Bill has been updated for Jun\n",
								"\nThe Bill has been updated for Jul\n",
								"\nThe Bill has been updated for Aug\n",
								"\nThe Bill has been updated for Sep\n",
								"\nThe Bill has been updated for Oct\n",
								"\nThe Bill has been updated for Nov\n",
								"\nThe Bill has been updated for Dec\n",
							  };

 
	ListView pushView;
	public RelativeLayout forgotRel,newUsrMsg,newUsrActvty,resendActvtion,emailLayout;
    private SharedPreferences pref;

	public AlertDialog.Builder preLoginAlert;
	boolean version=false;
	public static final String PREFS_NAME = "MyPrefsFile";
	private static final String PREF_USERNAME = "username";
	int pos;
	public boolean bppDown=false;
	
	Button fgtPwd,newUser;
	public Dialog forgotDialog=null;
	Button fgtSubmit,fgtReset,fgtClose,back;
	EditText fgtActNoVal,fgtTelNoVal;
	String fgtActNo,fgtTelNo,fgtStats,fgtChkStats;
	CheckBox fgtEmail;
	AlertDialog.Builder fgtAlert;
	/**
	 * hidePrelogMsg holds back the pre-login alert while the forced-update alert is due; that
	 * alert's Cancel button shows it and clears the flag. fgtSrvStats is the result of
	 * fgtPwdService.
	 */
	boolean fgtSrvStats=false,hidePrelogMsg=false;
	public TextView fgtPwdLabel=null,newUserLabel,emailActNo;
	TextView clickhere;
	/**
	 * Names the dialog BPPMintnceProcess opens when no maintenance is reported: ForgotPassword,
	 * newUser or ChangePassword. Each branch sets it back to none after showing its dialog.
	 */
	String DialogName="none";
	
	//Email Password Details
	EditText userId,email1,cnfmEmail1,email2,cnfmEmail2,pwd,cnfmPwd,ssn,pwdHint;
	Button emailSubmit,emailReset,EPBack;
	AlertDialog.Builder epwdAlert;
	String epwdActNmbr=null,email1Val=null,email2Val=null,pwdVal=null,ssnVal=null,
			userID=null,hint=null,EPSresult=null,epwdTelNo=null;
	String emailExp= "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,10}$"; 
	
	/**
	 * Gate between stages of the email-password form: set when E-Mail 1 passes, cleared and set
	 * again around the optional E-Mail 2, and required before the password and security number
	 * checks run.
	 */
	boolean epwdSrvStats=false,emailValid=false;
	/**
	 * Shared by both email forms; the new-user submit recompiles it from newUsremailExp, which
	 * holds the same expression.
	 */
	Pattern pattern=null;
	Matcher matcher=null;
	
	//Change Password Details
	EditText crrntPwdVal,newPwdVal,cnfmVal,hintVal;
	Button chgSubmit,chgReset,cancel;
	public AlertDialog.Builder chgPwdAlert;
	String crntPwd,newPwd,chgPwdcnfmPwd,chgPwdhint;
	public Dialog chgPwdDialog=null;
	/**
	 * Set by the login task when chgPwd is 1; taskDoSomething.onPostExecute then starts
	 * BPPMintnceProcess, whose ChangePassword branch shows the dialog and clears this flag.
	 */
	public boolean showChgPwd=false;
	String userName;
	private String paswrd;
	TextView accountNumber;
	/**
	 * Full login reply kept during a forced password change and passed as AccountList to
	 * AccList_xlarge once the change succeeds.
	 */
	public String accListData=null;


	// Create New User Details
	EditText newUsrActNo,newUsrTelePhnno,newUsrUserId,newUsrEmail1,newUsrCnfmEmail1,newUsrEmail2,
			 newUsrCnfmEmail2,newUsrSsn,newUsrFirstName,newUsrmiddleName,newUsrLastName,newUsrPwd,
		     newUsrCnfmPwd,newUsrPwdHint;
	Button newUsrSubmit,newUsrReset,NUClose,retnLogin,newUsrcontinue;
	Dialog newUserDialog;
	AlertDialog.Builder newUsrAlert;
	
	String newUsrActNmbr=null,newUsrTelenoval=null,newUsruserID=null,newUsremail1Val=null,newUsremail2Val=null,
		   newUsrssnVal=null,newUsrfirstnameval=null,newUsrlastnameval=null,newUsrpwdVal=null,newUsrhint=null,
		   newUsrNUSresult=null,mbrsep;
	/**
	 * Same expression as emailExp; recompiled case-insensitively on each new-user submit.
	 */
	String newUsremailExp= "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,10}$"; 
	/**
	 * newUsrSuccess is set when the create-user reply holds a Success node; the alert's OK button
	 * then closes newUserDialog and clears it.
	 */
	boolean newUsrsrvStats=false,newUsremailValid=false,newUsrSuccess=false;

	//Resend Activation Email
	EditText resndActaccnoVal,resndActtelephnnoVal;
	Button resndActsend,resndActreset,RSClose,retLogin,resnrtnLogin;
	AlertDialog.Builder resndActAlert;
	String resndActaccno,resndActtelephnno,resndActsrvresult;
	boolean resndActsrvStats=false;
	Dialog inactUsrDialog=null;
	/**
	 * isInactUsr is set when the login reply mentions an inactive user and makes onPostExecute
	 * show inactUsrDialog. onReslt marks that the store page was opened from the update alert, so
	 * onActivityResult restarts Splash.
	 */
	boolean isInactUsr =false,onReslt=false;
	/**
	 * Counts Back presses on this screen; onBackPressed exits at the second. onCreate resets it to
	 * 0.
	 */
	int backClick=0;
	int playSrvcAvail=0 ;
	AlertDialog.Builder playsrvcDialog=null ;
	String GPSMessage,GPSButton;
	
	public String PREFS_USER,PREFS__PASS;
	public String setURL,setLocations,setLOC,viewL;
	
	ImageView loading;
	AnimationDrawable loadAnimation;
	EditText d_ID,d_PASS;
	Button signout; 

	
	/**
	 * Handed to CountTimer at the end of onCreate, holding the setLocations string and the
	 * preferences object.
	 */
	HashMap<String, Object> intntValues ;
	protected Message listener;

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Clears the member number and passwords in the shared Data.Account holder, so these
		// session values start empty on each visit to the login screen until a new login succeeds.
		Data.Account.showOutage = true;

		Data.Account.membernumber=null;
		Data.Account.password=null;
		Data.Account.Soapmembernumber=null;

		// pref1 holds the remembered user name, pref2 the encrypted password, prefset a URL and
		// prefLocations the stored location text; each reads as null when never saved.
		app_Preferences = PreferenceManager.getDefaultSharedPreferences(this);
		UserName = app_Preferences.getString("pref1", null);
		PassWord = app_Preferences.getString("pref2", null);
		setURL = app_Preferences.getString("prefset", null);
	    setLocations=app_Preferences.getString("prefLocations", null);
		// Flags left over from an earlier visit are reset so that old results do not trigger
		// dialogs or alerts on this one.
		chgStats=false;
		showChgPwd=false;
		hidePrelogMsg=false;
		
		isInactUsr=false;onReslt=false;
		Data.Account.switchToAccounts = false;
		Data.Account.currentActivity = 1;
	    setLOC=app_Preferences.getString("preflocLastUpdate", null);
	    
	    // Stops the shared session counter when a user timeout is configured, so the previous
	    // session's countdown does not keep running on the login screen.
	    if(Data.Account.usertimeout)
	    {
	    	Data.Account.counter.cancel();
	    }

		backClick=0;

		// Installs a crash handler for the UI thread. It starts a new thread because the crashing
		// one cannot run dialogs: Looper.prepare lets that thread build and show an AlertDialog,
		// and Looper.loop keeps it alive until the user taps OK. The report is sent first. A
		// failure there only records errHandling and errMessage, and the alert is shown either
		// way.
		Thread.currentThread().setUncaughtExceptionHandler(new UncaughtExceptionHandler() {

		    public void uncaughtException(Thread thread, final Throwable ex)
		    {
		        Thread th = new Thread()
		        {

 		            @Override
		            public void run()
		            {
 		                Looper.prepare();

		                try {
							// Sends the message, stack trace, class and toString of the exception,
							// the same text the alert shows, to the SendStacktrace operation.
							ServiceConnection client =  new ServiceConnection(Data.Account.Host,"SendStacktrace","http://tempuri.org/SendStacktrace");
							client.AddParam("strStacktrace","Account: Account Info:\n" + ex.getMessage() + "\n" + Log.getStackTraceString(ex) + "\n" + ex.getClass() + "\n" + ex.toString());	
							client.Execute();							
							// Response
							client.getResponse();

		                } catch (Exception e) {

		                	errHandling = true;
		                	errMessage = e.getMessage();

 		                }

    					AlertDialog.Builder alertbox = new AlertDialog.Builder(Login_xlarge.this);
    					alertbox.setCancelable(false);
    					alertbox.setMessage("Account: Account Info:\n" + ex.getMessage() + "\n" + Log.getStackTraceString(ex) + "\n" + ex.getClass() + "\n" + ex.toString());
    					alertbox.setNeutralButton("OK",new DialogInterface.OnClickListener() {
    							public void onClick(DialogInterface arg0,int arg1) {
    								// Ends the process once the user has read the crash report.
    								android.os.Process.killProcess(android.os.Process.myPid());
    								System.exit(10);
    							}
    					});
    					alertbox.show();

		                Looper.loop();
		            }
		        };
		        th.start();
		    }
		});

		final int versionCode;
		String versionName,pkgName;
		
		try {
			PackageInfo manager = getPackageManager().getPackageInfo(getPackageName(), 0);
		
			versionCode=manager.versionCode;
		
			versionName=manager.versionName;
			
			pkgName=manager.packageName;

	} catch (Exception e1) {
	}

		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// With stored locations, the shared locationDetails is filled and callGetLocation keeps
		// its current value; with none, callGetLocation is forced to true.
		if(setLocations != null)
		{
			Data.Account.locationDetails=setLocations; 
			
			if(Data.Account.callGetLocation)
				Data.Account.callGetLocation = true;
			else
				Data.Account.callGetLocation = false;
		}
		else
			Data.Account.callGetLocation = true;
		
	  // GCM initialization
		try {

			// Registers for push messages through GoogleCloudMessaging using the application
			// context. Any exception is swallowed, so the login screen still builds when
			// registration cannot start.
			Data.Account.gcmCntxt = getApplicationContext();
			Data.Account.gcm = GoogleCloudMessaging.getInstance(Data.Account.gcmCntxt);
			GCMMethods.getRegistrationId(Data.Account.gcmCntxt);
	
		    GCMMethods.registerInBackground(Data.Account.gcmCntxt);

		} catch (Exception e1) { }

		// The layout must be set before any of the findViewById calls below.
		setContentView(R.layout.login);
		Data.Account.fromLogin =true;
		playSrvcAvail = 0;
		
		
		  // Pre-login alert driven by row 0 of AppSettings: column 16 containing 1 enables it,
		  // column 17 is the message, column 18 chooses the buttons, and column 19 is the address
		  // that OK opens. OkCancel gives OK and Cancel, Ok gives a single OK, and any other value
		  // adds no button.
		  if(Data.Account.AppSettings[0][16] != null && Data.Account.AppSettings[0][16].contains("1") && (Data.Account.AppSettings[0][16].toString().contains("1"))){	
		
		  	preLoginAlert = new AlertDialog.Builder(this);
		  	preLoginAlert.setTitle(getString(R.string.app_name));
		    preLoginAlert.setMessage(Data.Account.AppSettings[0][17].toString());	
		    preLoginAlert.setCancelable(false);
		    
		    if (Data.Account.AppSettings[0][16] != null && Data.Account.AppSettings[0][18].toString().equalsIgnoreCase("OkCancel")) 
		    {
		        preLoginAlert.setNeutralButton("OK", new DialogInterface.OnClickListener()  
		        {
		        	public void onClick(DialogInterface dialog, int which)
		        	{
		        		Intent i = new Intent(Intent.ACTION_VIEW,Uri.parse(Data.Account.AppSettings[0][19].toString()));
		        		startActivity(i);
		        	} 
		        });
		        
		        preLoginAlert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() 
		        {
		        	public void onClick(DialogInterface dialog, int which)
		        	{
		        	} 
		        });		        
		    } 
		    else if (Data.Account.AppSettings[0][16] != null && Data.Account.AppSettings[0][18].toString().equalsIgnoreCase("Ok")) 
		    {
		       preLoginAlert.setNegativeButton("OK", new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int which){} });
		    } 
		    
		    if(Data.Account.AppSettings[0][16] != null && Data.Account.AppSettings[0][16].contains("1"))
		    {
		    		// When the forced-update alert is also due, this alert is held back and shown
		    		// from that alert's Cancel button, so the two do not appear together.
		    		if(Data.Account.showForcMsg)
		    		{
		    			hidePrelogMsg = true;
		    		}
		    		else
			       		   preLoginAlert.show();
	    		}

		  }
		  
		  // Forced-update alert. OK opens the store page for Data.Account.pkgName with
		  // startActivityForResult, so onActivityResult can restart Splash on return. A Cancel
		  // button is added only when forceBtns equals okcancel, ignoring case, and it shows any
		  // held-back pre-login alert.
		  if(Data.Account.showForcMsg){
			  
		  		AlertDialog.Builder alert;
		  		alert = new AlertDialog.Builder(this);
		  		alert.setTitle("Update");
		  		alert.setMessage(Data.Account.forceMsg);
		  		alert.setCancelable(false);
		  		 alert.setNeutralButton("OK", new DialogInterface.OnClickListener() {
			            public void onClick(DialogInterface dialog, int which) {
			            	Intent i = new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id="+Data.Account.pkgName));
			            	
			            	//At this point make a startActivityForResult method call and 
			            	//override onActivityResult method
			            	onReslt=true;
			            	startActivityForResult(i,0);
			            	
			            }
			        });
			        
			        if(Data.Account.forceBtns.equalsIgnoreCase("okcancel")){
			        	
			        	alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

			                public void onClick(DialogInterface dialog, int which) {
			                	
			                	if(hidePrelogMsg){
			                		preLoginAlert.show();
			                		hidePrelogMsg=false;
			                	}
			                }
			            });
			        	
			        }
			        alert.show();
		  
		  }
				
		ImageView view  = (ImageView) findViewById(R.id.image);
		
		ScrollView sView ;
		sView = (ScrollView)findViewById(R.id.loginscrollup);
		sView.setVerticalScrollBarEnabled(false);

		SpannableString content;
		SpannableString newusercontent;
		
		d_ID = (EditText) findViewById(R.id.edittext1);
		d_PASS = (EditText)findViewById(R.id.edittext2);
		fgtPwd = (Button)findViewById(R.id.fgtPwd);
		newUser = (Button)findViewById(R.id.newUsr);
		
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		 
		 content = new SpannableString("Forgot Password?");
		 content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
		 fgtPwd.setText(content);
		 
		 newusercontent = new SpannableString("New User");
		 newusercontent.setSpan(new UnderlineSpan(), 0, newusercontent.length(), 0);
		 newUser.setText(newusercontent);
		 
		 
		 
		 // forgotDialog holds two panels: forgotlayout asks for account and telephone, and
		 // emaillayout is the email-password form. FgtOnBackgrndProcess switches to the email
		 // panel and EPBack switches back.
		 forgotDialog = new Dialog(this);
		 forgotDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 forgotDialog.setContentView(R.layout.forgotpassword);
		 forgotDialog.setCancelable(false);
		 
	fgtActNoVal = (EditText)forgotDialog.findViewById(R.id.fgtActNoVal);
	fgtTelNoVal = (EditText)forgotDialog.findViewById(R.id.fgtTelVal);
	fgtSubmit = (Button)forgotDialog.findViewById(R.id.fgtSubmit);
	fgtReset = (Button)forgotDialog.findViewById(R.id.fgtReset);
	fgtEmail = (CheckBox)forgotDialog.findViewById(R.id.mailcheckBox);
	fgtAlert = new AlertDialog.Builder(this);
	fgtAlert.setCancelable(false);
	fgtClose = (Button)forgotDialog.findViewById(R.id.fgtClose);
	
	fgtPwdLabel=(TextView)forgotDialog.findViewById(R.id.fgtPwdLabel);
	forgotRel = (RelativeLayout)forgotDialog.findViewById(R.id.forgotlayout);
	emailLayout = (RelativeLayout)forgotDialog.findViewById(R.id.emaillayout);
	
	fgtReset.setOnClickListener(new OnClickListener(){
	
		@Override
		public void onClick(View v) {
			fgtActNoVal.setText("");
			fgtTelNoVal.setText("");
			fgtEmail.setChecked(false);
			fgtActNoVal.requestFocus();
		}
	});
	
	// Close clears the inputs before dismissing, so the same dialog instance reopens empty.
	fgtClose.setOnClickListener(new OnClickListener(){
		
		@Override
		public void onClick(View v) {
			fgtActNoVal.setText("");
			fgtTelNoVal.setText("");
			fgtEmail.setChecked(false);
			forgotDialog.dismiss();
		}
	});

		
		// Validates the account, then the telephone, then the telephone length, stopping at the
		// first failure with an alert and focus on that field. The telephone is trimmed first, so
		// at least 4 characters are needed: 123 fails and 1234 passes, with no digit check. The
		// email box becomes EmailFlag 1 or 0.
		fgtSubmit.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				
				// The account number is kept untrimmed and sent that way; only the emptiness check
				// below trims it.
				fgtActNo=fgtActNoVal.getText().toString();
				fgtTelNo=fgtTelNoVal.getText().toString().trim();
				
				if(fgtEmail.isChecked())
					fgtChkStats="1";
				else
					fgtChkStats="0";
				
				// The OK button is set again on every submit; the builder is shared, so each call
				// replaces the previous listener.
				fgtAlert.setNegativeButton("OK", new DialogInterface.OnClickListener() {
		  			public void onClick(DialogInterface dialog, int whichButton) {
		  				
		  				 // Canceled.
					}
				});

				if(fgtActNo == null || fgtActNo.trim().length() <= 0)
				{
					fgtAlert.setMessage("Acct No/User ID: The required field is empty.");
	  				fgtAlert.show();
	  				fgtActNoVal.requestFocus();				
				}
				else if(fgtTelNo == null || fgtTelNo.trim().length() <= 0)
				{
					fgtAlert.setMessage("Telephone No: The required field is empty.");
	  				fgtAlert.show();
	  				fgtTelNoVal.requestFocus();					
				}
				
				else if(fgtTelNo.trim().length()<4)
				{
					fgtAlert.setMessage("Telephone No: The required field" +
    					" should have 4 digits.");
	  				fgtAlert.show();
	  				fgtTelNoVal.requestFocus();					
				}
				else
				{
					// EmailScreen returns false as written, so every valid submit starts
					// FgtOnBackgrndProcess.
					if(EmailScreen()){
						
					}
					else
						new FgtOnBackgrndProcess().execute(Long.valueOf(0));
					
				}
			}		
		});
		
		userId = (EditText)forgotDialog.findViewById(R.id.ePwdUIDVal);
		email1 = (EditText)forgotDialog.findViewById(R.id.EPemail1Val);
		cnfmEmail1 = (EditText)forgotDialog.findViewById(R.id.EPcfmemail1Val);
		email2 = (EditText)forgotDialog.findViewById(R.id.EPemail2Val);
		cnfmEmail2 = (EditText)forgotDialog.findViewById(R.id.cfmEPemail2Val);
		pwd = (EditText)forgotDialog.findViewById(R.id.EPpwdVal);
		cnfmPwd = (EditText)forgotDialog.findViewById(R.id.cfmEPpwdVal);
		ssn = (EditText)forgotDialog.findViewById(R.id.EPSSNVal);
		emailSubmit = (Button)forgotDialog.findViewById(R.id.EPSubmit);
		emailReset = (Button)forgotDialog.findViewById(R.id.EPReset);
		pwdHint = (EditText)forgotDialog.findViewById(R.id.EPHintVal);
		EPBack = (Button)forgotDialog.findViewById(R.id.EPBack);
		epwdAlert = new AlertDialog.Builder(this);
		epwdAlert.setCancelable(false);
		
		emailActNo = (TextView)forgotDialog.findViewById(R.id.EmlActNo);
		
		pattern = Pattern.compile(emailExp,Pattern.CASE_INSENSITIVE);
				
		emailReset.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v) {
				// Clears every email-password field and the gate flag, leaving the account number
				// label untouched.
				userId.setText(null);
				email1.setText(null);
				cnfmEmail1.setText(null);
				email2.setText(null);
				cnfmEmail2.setText(null);
				pwd.setText(null);
				cnfmPwd.setText(null);
				ssn.setText(null);
				pwdHint.setText(null);
				emailValid = false;
				userId.requestFocus();
			}
		});
			
			EPBack.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v) 
				{
					// Returns to the account and telephone panel, clearing the email form and
					// hiding the member number label that FgtOnBackgrndProcess filled.
					emailLayout.setVisibility(View.GONE);
		     		forgotRel.setVisibility(View.VISIBLE);
		     		userId.setText(null);
					email1.setText(null);
					cnfmEmail1.setText(null);
					email2.setText(null);
					cnfmEmail2.setText(null);
					pwd.setText(null);
					cnfmPwd.setText(null);
					ssn.setText(null);
					pwdHint.setText(null);
					emailValid = false;
					fgtPwdLabel.setText("Forgot Password");
					emailActNo.setVisibility(View.GONE);
											
				} 
		    });
			  
			emailSubmit.setOnClickListener(new OnClickListener()
				{
	
					@Override
					public void onClick(View v) {
						
						// OK on the result alert restarts Login_xlarge when EPSresult contains
						// Successful, as the Data updated Successfully. text does. A still-null
						// EPSresult throws and is caught, so the alert simply closes.
						epwdAlert.setNegativeButton("OK", new DialogInterface.OnClickListener() {
				  			public void onClick(DialogInterface dialog, int whichButton) {
				  				try{
				  					if(EPSresult.contains("Successful"))
				  					{
							     		Intent i = new Intent(Login_xlarge.this, Login_xlarge.class);
							     		startActivity(i);
				  					}
				  				}
				  				catch(NullPointerException e)
				  				{
				  					
				  				}
							}
						});
						
						emailValid = false;
						
						// The account number comes from the emailActNo label, filled from the
						// member number in the PasswordHint reply, not from the forgot form.
						epwdActNmbr=emailActNo.getText().toString();
						email1Val=email1.getText().toString().trim();
						email2Val=email2.getText().toString().trim();
						pwdVal=pwd.getText().toString();
						ssnVal=ssn.getText().toString().trim();
						userID=userId.getText().toString();
						hint=pwdHint.getText().toString();
																
						// E-Mail 1 checks run in order: present, matching the pattern,
						// confirmation present, confirmation matching the pattern, and both equal.
						// Only the last success sets emailValid; every failure shows its message
						// and focuses the field.
						if(email1Val == null || email1Val.trim().length() <= 0)
						{
							epwdAlert.setMessage("E-Mail 1:  The required field is empty.");
			  				epwdAlert.show();
			  				email1.requestFocus();				
						}
						else
    					{
							if(email1Val.trim().length()>0)
							{
								matcher = pattern.matcher(email1Val);
								if(!matcher.matches())
				      			{
				        			epwdAlert.setMessage("E-Mail 1:  Please enter valid email address.");
				      				epwdAlert.show();
				      				email1.requestFocus();
				      			}
								else if(cnfmEmail1.getText().toString() == null || cnfmEmail1.getText().toString().trim().length() <= 0)
								{
									epwdAlert.setMessage("Confirm E-Mail 1:  The required field is empty.");
					  				epwdAlert.show();
					  				cnfmEmail1.requestFocus();				
								}
								else 
    			      			{
									if(cnfmEmail1.getText().toString().trim().length()>0)
									{
										matcher = pattern.matcher(cnfmEmail1.getText().toString());
								
										if(!matcher.matches())
				      					{
											epwdAlert.setMessage("Confirm E-Mail 1:  Please enter valid email address.");
											epwdAlert.show();
											cnfmEmail1.requestFocus();
				      					}
					      				else if((email1Val == null || email1Val.trim().length()<=0) && 
					      						(cnfmEmail1.getText().toString() == null || cnfmEmail1.getText().toString().length()<=0) );
					      				else
				      					{
						      				if(!email1Val.equals(cnfmEmail1.getText().toString()))
	    			        				{
							    				epwdAttemptEmail();
					        				}
	    			        				else
	    					        		{
	    			        					emailValid = true;    					      				
	    					        		}
				      					}
    			      				}
								}
							}
    					}
						
						// E-Mail 2 is optional. When it is blank, emailValid stays true from
						// E-Mail 1. When it is filled, the flag is cleared first, so any failing
						// check below stops the password stage.
						if(emailValid)
						{
							try {
								
								if(email2.getText().toString().trim().length()>0){
									
									emailValid = false;
									
			    				matcher = pattern.matcher(email2.getText().toString());
	      						if(!matcher.matches())
	      						{
	      							epwdAlert.setMessage("E-Mail 2:  Please enter valid email address.");
	      		      				epwdAlert.show();
	      		      				email2.requestFocus();
	      						}
						      		else if(cnfmEmail2.getText().toString() == null || cnfmEmail2.getText().toString().trim().length() <= 0)
	      						{
	      							epwdAlert.setMessage("Confirm E-Mail 2:  The required field is empty.");
	      			  				epwdAlert.show();
	      			  				cnfmEmail2.requestFocus();				
	      						}
	      						else if(!email2.getText().toString().equals(cnfmEmail2.getText().toString()))
			    				{
									epwdAlert.setMessage("E-Mail 2:  E-Mail 2 and Confirm E-Mail 2 should be the same.");
									epwdAlert.show();
					  				cnfmEmail2.requestFocus();					
								}
		       	        		else
						        {
		       	        			emailValid = true;    					      				
						        }
								}
	       			        
    				} 
    				catch (NullPointerException e1) {
    					
    				}
    				
			      			if(emailValid)
			        		{
			      				// Password and confirmation must be present and equal; the
			      				// security number must be non-empty and at least 4 characters
			      				// after trimming.
			      				if(pwdVal == null || pwdVal.trim().length()<=0)
			        			{
				      				
			        				epwdAlert.setMessage("Password:  The required field is empty.");
				      				epwdAlert.show();
				      				pwd.requestFocus();
			        			}
						       	else if(cnfmPwd.getText().toString() == null || 
						        		cnfmPwd.getText().toString().trim().length()<= 0)
				       			{				      					
				       				epwdAlert.setMessage("Confirm Password:  The required field is empty.");
					 				epwdAlert.show();
					 				cnfmPwd.requestFocus();
				       			}
			      				else
				      			{
			      					if(!pwdVal.equals(cnfmPwd.getText().toString()))
		        					{
			      						epwdAlert.setMessage("Confirm Password:  The new and confirmed passwords do not match.");
						 				epwdAlert.show();
						 				cnfmPwd.requestFocus();					
		        					} 
		        				else if((ssnVal == null) || (ssnVal.trim().length()<= 0))
		       					{
			           				epwdAlert.setMessage("Social Security Number:  The required field is empty.");
				     				epwdAlert.show();
				     				ssn.requestFocus();				           				
		       					}
					       	   else if(ssnVal.trim().length()<4)
					       	   {
					       		   epwdAlert.setMessage("Social Security Number:  The required field should have 4 digits.");
					       		   epwdAlert.show();
					       		   ssn.requestFocus();
					       	   }
					       	   else
					       	   {
					       		// The password fields are cleared right after the task starts;
					       		// pwdVal already holds the password, so the request still carries
					       		// it.
					       		new emailOnBackgrndProcess().execute(Long.valueOf(0));
					       		
					       		 pwd.setText(null);
					             cnfmPwd.setText(null);
					       	   }
				      			}
        					}
						}
			    	}

			    // Shows the E-Mail 1 mismatch message on the shared builder and focuses the
			    // confirmation field.
			    private void epwdAttemptEmail() {
			    	epwdAlert.setMessage("E-Mail 1:  E-Mail 1 and Confirm E-Mail 1 should be the same.");
				    epwdAlert.show();
				    cnfmEmail1.requestFocus();
				}
	
				});
			
			

		/** on Click of Forgot Password button **/
	
		fgtPwd.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{			
		 		// The dialog is not opened here: BPPMintnceProcess first asks the server about
		 		// maintenance and shows forgotDialog only when none is reported.
		 		DialogName="ForgotPassword";
			 	 new BPPMintnceProcess().execute(Long.valueOf(0));
			}
		});
		
		
		 // newUserDialog holds three panels: continuePagLayout is the intro, newUserLayout the
		 // create form and resendActvationLayout the resend form. The two forms start hidden, and
		 // the buttons below switch panels and the title label.
		 newUserDialog = new Dialog(this);
		 
		 newUserDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 newUserDialog.setContentView(R.layout.continuepage);
		 newUserDialog.setCancelable(false);
		 
		 newUsrMsg = (RelativeLayout)newUserDialog.findViewById(R.id.continuePagLayout);
		 newUsrActvty = (RelativeLayout)newUserDialog.findViewById(R.id.newUserLayout);
		 resendActvtion = (RelativeLayout)newUserDialog.findViewById(R.id.resendActvationLayout);
		 newUsrActvty.setVisibility(View.GONE);
		 resendActvtion.setVisibility(View.GONE);

	 	 newUserLabel =(TextView) newUserDialog.findViewById(R.id.crtNewUser);	
		 clickhere =(TextView) newUserDialog.findViewById(R.id.tvcontclickhere);
		 
		 SpannableString content1;
		 content1 = new SpannableString("Resend activation email");
		 content1.setSpan(new UnderlineSpan(), 0, content1.length(), 0);
		 clickhere.setText(content1);
		 
		 back = (Button)newUserDialog.findViewById(R.id.newUserback);
		 newUsrcontinue = (Button)newUserDialog.findViewById(R.id.newUsercontinue);
		 
		 back.setOnClickListener(new OnClickListener() 
		 {
			 @Override
			 public void onClick(View v)
			 {
				 newUserDialog.dismiss();
			 }
	
		 });
	
		 newUsrActNo=(EditText) newUserDialog.findViewById(R.id.NUAccnoVal);
		 newUsrTelePhnno=(EditText)newUserDialog.findViewById(R.id.NUTelephnVal);
		 newUsrUserId=(EditText)newUserDialog.findViewById(R.id.NUUIDVal);
		 newUsrEmail1=(EditText)newUserDialog.findViewById(R.id.NUemail1Val);
		 newUsrCnfmEmail1=(EditText)newUserDialog.findViewById(R.id.NUcfmemail1Val);
		 newUsrEmail2=(EditText)newUserDialog.findViewById(R.id.NUemail2Val);
		 newUsrCnfmEmail2=(EditText)newUserDialog.findViewById(R.id.cfmNUemail2Val);
		 newUsrSsn=(EditText)newUserDialog.findViewById(R.id.NUSSNVal);
		 newUsrFirstName=(EditText)newUserDialog.findViewById(R.id.NUFirstnameVal);
		 newUsrmiddleName=(EditText)newUserDialog.findViewById(R.id.NUMiddlenameVal);
		 newUsrLastName=(EditText)newUserDialog.findViewById(R.id.NULastnameVal);
		 newUsrPwd=(EditText)newUserDialog.findViewById(R.id.NUpwdVal);
		 newUsrCnfmPwd=(EditText)newUserDialog.findViewById(R.id.cfmNUpwdVal);
		 newUsrPwdHint=(EditText)newUserDialog.findViewById(R.id.NUHintVal);
		 newUsrAlert = new AlertDialog.Builder(this);
		 newUsrAlert.setCancelable(false);
		 newUsrSubmit = (Button)newUserDialog.findViewById(R.id.NUSubmit);
		 newUsrReset = (Button)newUserDialog.findViewById(R.id.NUReset);
		 NUClose=(Button)newUserDialog.findViewById(R.id.NUClose);
		 
		 // Close returns to the intro panel without dismissing the dialog; RSClose does the same
		 // from the resend panel.
		 NUClose.setOnClickListener(new OnClickListener() 
		 {
			 @Override
			 public void onClick(View v)
			 {
				 newUsrActvty.setVisibility(View.GONE);
				 resendActvtion.setVisibility(View.GONE);
				 newUsrMsg.setVisibility(View.VISIBLE);
				 newUserLabel.setText("New User");
		 		 
			 }
		 });
		 // Validates in order: account, telephone present and at least 4 characters, user ID,
		 // E-Mail 1 with confirmation, optional E-Mail 2, security number of at least 4
		 // characters, first name, last name, password and matching confirmation. Middle name and
		 // hint are not required. The first failure shows its message and focuses its field.
		 newUsrSubmit.setOnClickListener(new OnClickListener()
		 {
			 @Override
			 public void onClick(View v) 
			 {	 
				 // OK closes the whole dialog only after a reply that set newUsrSuccess, then
				 // clears the flag so a later failure leaves the form open.
				 newUsrAlert.setNegativeButton("OK", new DialogInterface.OnClickListener() {
		  			public void onClick(DialogInterface dialog, int whichButton) 
		  			{
		  				if(newUsrSuccess)
		  				{
		  					newUserDialog.dismiss();
		  					newUsrSuccess = false;
		  				}
						}
					});
				 newUsremailValid = false;
				 newUsrActNmbr=newUsrActNo.getText().toString();
				 newUsrTelenoval=newUsrTelePhnno.getText().toString().trim();
				 newUsruserID=newUsrUserId.getText().toString();
				 newUsremail1Val=newUsrEmail1.getText().toString().trim();
				 newUsremail2Val=newUsrEmail2.getText().toString().trim();
				 newUsrssnVal=newUsrSsn.getText().toString().trim();
				 newUsrfirstnameval=newUsrFirstName.getText().toString();
				 newUsrlastnameval=newUsrLastName.getText().toString();
				 newUsrpwdVal=newUsrPwd.getText().toString();
				 newUsrhint=newUsrPwdHint.getText().toString();
				 
				 // Recompiled on each submit from the new-user expression, replacing the shared
				 // pattern.
				 pattern = Pattern.compile(newUsremailExp,Pattern.CASE_INSENSITIVE);
				
				  if(newUsrActNmbr == null || newUsrActNmbr.trim().length() <= 0)
					{
						newUsrAlert.setMessage("Acct No: The required field is empty.");
		  				newUsrAlert.show();
		  				newUsrActNo.requestFocus();				
					}
					else if(newUsrTelenoval == null || newUsrTelenoval.trim().length() <= 0)
					{
						newUsrAlert.setMessage("Telephone No: The required field is empty.");
		  				newUsrAlert.show();
		  				newUsrTelePhnno.requestFocus();				
					}
					else if(newUsrTelenoval.trim().length()<4)
					{
						newUsrAlert.setMessage("Telephone No: The required field" +
		    					" should have 4 digits.");
		  				newUsrAlert.show();
		  				newUsrTelePhnno.requestFocus();			
					}
				   else if(newUsruserID == null || newUsruserID.trim().length() <= 0)
					{
						newUsrAlert.setMessage("User ID: The required field is empty.");
		  				newUsrAlert.show();
		  				newUsrUserId.requestFocus();		
					}
				  
					else if(newUsremail1Val == null || newUsremail1Val.trim().length() <= 0)
						{
							newUsrAlert.setMessage("E-Mail 1:  The required field is empty.");
			  				newUsrAlert.show();
			  				newUsrEmail1.requestFocus();				
						}
						else
    					{
							if(newUsremail1Val.trim().length()>0)
							{
								matcher = pattern.matcher(newUsremail1Val);
								if(!matcher.matches())
				      			{
				        			newUsrAlert.setMessage("E-Mail 1:  Please enter valid email address.");
				      				newUsrAlert.show();
				      				newUsrEmail1.requestFocus();
				      			}
								else if(newUsrCnfmEmail1.getText().toString() == null || newUsrCnfmEmail1.getText().toString().trim().length() <= 0)
								{
									newUsrAlert.setMessage("Confirm E-Mail 1:  The required field is empty.");
					  				newUsrAlert.show();
					  				newUsrCnfmEmail1.requestFocus();				
								}
								else 
    			      			{
									if(newUsrCnfmEmail1.getText().toString().trim().length()>0)
									{
										matcher = pattern.matcher(newUsrCnfmEmail1.getText().toString());
								
										if(!matcher.matches())
				      					{
											newUsrAlert.setMessage("Confirm E-Mail 1:  Please enter valid email address.");
											newUsrAlert.show();
											newUsrCnfmEmail1.requestFocus();
				      					}
					      				else if((newUsremail1Val == null || newUsremail1Val.trim().length()<=0) && 
					      						(newUsrCnfmEmail1.getText().toString() == null || newUsrCnfmEmail1.getText().toString().length()<=0) );
					      				else
				      					{
						      				if(!newUsremail1Val.equals(newUsrCnfmEmail1.getText().toString()))
	    			        				{
							    				newUsrAlert.setMessage("E-Mail 1:  E-Mail 1 and Confirm E-Mail 1 should be the same.");
							    				newUsrAlert.show();
							    				newUsrCnfmEmail1.requestFocus();
					        				}
	    			        				else
	    					        		{
	    			        					newUsremailValid = true;    					      				
	    					        		}
				      					}
	    					        		
    			      				}
								}
							}
    					}
    					
						// Same optional E-Mail 2 rule as the email-password form: a blank value
						// keeps the gate open, and a filled one must match the pattern and its
						// confirmation.
						if(newUsremailValid)
						{
							try {
								
								if(newUsrEmail2.getText().toString().trim().length()>0)
								{
									newUsremailValid = false;
			    				matcher = pattern.matcher(newUsrEmail2.getText().toString());
	      						if(!matcher.matches())
	      						{
	      							newUsrAlert.setMessage("E-Mail 2:  Please enter valid email address.");
	      		      				newUsrAlert.show();
	      		      				newUsrEmail2.requestFocus();
	      						}
						      		else if(newUsrCnfmEmail2.getText().toString() == null || newUsrCnfmEmail2.getText().toString().trim().length() <= 0)
	      						{
	      							newUsrAlert.setMessage("Confirm E-Mail 2:  The required field is empty.");
	      			  				newUsrAlert.show();
	      			  				newUsrCnfmEmail2.requestFocus();				
	      						}
	      						else if(!newUsrEmail2.getText().toString().equals(newUsrCnfmEmail2.getText().toString()))
			    				{
									newUsrAlert.setMessage("E-Mail 2:  E-Mail 2 and Confirm E-Mail 2 should be the same.");
									newUsrAlert.show();
					  				newUsrCnfmEmail2.requestFocus();					
								}
		       	        		else
						        {
		       	        			newUsremailValid = true;    					      				
						        }
								}
	       			        
    				} 
    				catch (NullPointerException e1) 
    				{
    					
    				}
    				
			      			if(newUsremailValid)
			        		{
			      				
			      				if(newUsrssnVal == null || newUsrssnVal.trim().length()<=0)
			        			{
				
							       	newUsrAlert.setMessage("Social Security Number:  The required field is empty.");
								    newUsrAlert.show();
								    newUsrSsn.requestFocus();  		  
							    }
						       	else if(newUsrssnVal.trim().length()<4)
						       	{
						       		newUsrAlert.setMessage("Social Security Number:  The required field should have 4 digits.");
						       		newUsrAlert.show();
						       		newUsrSsn.requestFocus();
						       	}
				      			else if(newUsrfirstnameval == null || newUsrfirstnameval.trim().length()<=0)
			        			{
			        				newUsrAlert.setMessage("First Name:  The required field is empty.");
					 				newUsrAlert.show();
					 				newUsrFirstName.requestFocus(); 
			        			}
				      			else if(newUsrlastnameval == null || newUsrlastnameval.trim().length()<=0)
			        			{
				      				newUsrAlert.setMessage("Last Name:  The required field is empty.");
				     				newUsrAlert.show();
				     				newUsrLastName.requestFocus();
			        			}
						       	else if(newUsrpwdVal == null || newUsrpwdVal.trim().length()<=0)
			        			{
			        				newUsrAlert.setMessage("Password:  The required field is empty.");
				      				newUsrAlert.show();
				      				newUsrPwd.requestFocus();
			        			}
						       	else if(newUsrCnfmPwd.getText().toString() == null || 
			       				newUsrCnfmPwd.getText().toString().trim().length()<= 0)
				       			{		      		
				       				newUsrAlert.setMessage("Confirm Password:  The required field is empty.");
					 				newUsrAlert.show();
					 				newUsrCnfmPwd.requestFocus();		
				       			}
					       	 else
				      			{
					       		 
					       		 if(!newUsrpwdVal.equals(newUsrCnfmPwd.getText().toString()))
		        					{
					       			newUsrAlert.setMessage("Confirm Password:  The new and confirmed passwords do not match.");
									newUsrAlert.show();
									newUsrCnfmPwd.requestFocus();					
		        					} 
					       		 else
					       		 {
					       			// The password fields are cleared after the task starts;
					       			// newUsrpwdVal already holds the value that is sent.
					       			new NewUsrOnBackgrndProcess().execute(Long.valueOf(0));
					       			newUsrPwd.setText(null);
					       			newUsrCnfmPwd.setText(null);
					       		 }
					       	   }
        						}
						
			        }
				  }

		 });
		 	 
		 newUsrReset.setOnClickListener(new OnClickListener()
		 {
			 @Override
			 public void onClick(View v)
			 {
				 newUsrActNo.setText(null);
				 newUsrTelePhnno.setText(null);
				 newUsrUserId.setText(null);
				 newUsrEmail1.setText(null);
				 newUsrCnfmEmail1.setText(null);
				 newUsrEmail2.setText(null);
				 newUsrCnfmEmail2.setText(null);
				 newUsrSsn.setText(null);
				 newUsrFirstName.setText(null);
				 newUsrmiddleName.setText(null);
				 newUsrLastName.setText(null);
				 newUsrPwd.setText(null);
				 newUsrCnfmPwd.setText(null);
				 newUsrPwdHint.setText(null);
				 newUsremailValid = false;
				 newUsrActNo.requestFocus();

			 }
		 });
		 
		 resndActaccnoVal=(EditText)newUserDialog.findViewById(R.id.etresendActvmailAccno);
		 resndActtelephnnoVal=(EditText)newUserDialog.findViewById(R.id.etresendActvmailTelephnno);
		 resndActsend=(Button)newUserDialog.findViewById(R.id.btnsendActvmail);
		 resndActreset=(Button)newUserDialog.findViewById(R.id.btnresetActvmail);
		 resndActAlert =new AlertDialog.Builder(this);

		 RSClose = (Button)newUserDialog.findViewById(R.id.RSClose);
		 
		 RSClose.setOnClickListener(new OnClickListener() 
		 {
			 @Override
			 public void onClick(View v)
			 {
				 newUsrActvty.setVisibility(View.GONE);
				 resendActvtion.setVisibility(View.GONE);
				 newUsrMsg.setVisibility(View.VISIBLE);
				 newUserLabel.setText("New User");
		 		 
			 }
		 });
		 
		 // Account and telephone are both trimmed here; the telephone needs at least 4 characters
		 // before ResndActBackgrndProcess runs.
		 resndActsend.setOnClickListener(new OnClickListener()
		 {
			 @Override
			 public void onClick(View v) 
			 {	 
				 resndActaccno = resndActaccnoVal.getText().toString().trim();
				 resndActtelephnno = resndActtelephnnoVal.getText().toString().trim();

				 // OK dismisses newUserDialog only when the reply reported success, then lowers
				 // the static flag for the next attempt.
				 resndActAlert.setNegativeButton("OK", new DialogInterface.OnClickListener() 
		  		 {
		  			public void onClick(DialogInterface dialog, int whichButton) 
		  			{
		  				if(resendActvStats)
		  				{
		  					newUserDialog.dismiss();
		  					resendActvStats = false;
		  				}
					}
				});
				if(resndActaccno == null || resndActaccno.trim().length() <= 0)
				{
					resndActAlert.setMessage("Acct No: The required field is empty.");
		  			resndActAlert.show();
		  			resndActaccnoVal.requestFocus();				
				}
				else if(resndActtelephnno == null || resndActtelephnno.trim().length() <= 0)
				{
					resndActAlert.setMessage("Telephone No: The required field is empty.");
		  			resndActAlert.show();
		  			resndActtelephnnoVal.requestFocus();				
				}
				else if(resndActtelephnno.trim().length()<4)
				{
					resndActAlert.setMessage("Telephone No: The required field" +
		    					" should have 4 digits.");
		  			resndActAlert.show();
		  			resndActtelephnnoVal.requestFocus();			
				}
				else
				{
					new ResndActBackgrndProcess().execute(Long.valueOf(0));					
				}
		    }


		 });

		 resndActreset.setOnClickListener(new OnClickListener() 
		 {
			 @Override
			 public void onClick(View arg0)
			 {
				 resndActaccnoVal.setText("");
				 resndActtelephnnoVal.setText("");
				 resndActaccnoVal.requestFocus();
			 }
		 });
		 
		 // Continue switches to the create form with every field emptied and the gate flag
		 // cleared.
		 newUsrcontinue.setOnClickListener(new OnClickListener() 
		 {
			 @Override
			 public void onClick(View v)
			 {					
				 newUsrMsg.setVisibility(View.GONE);
				 resendActvtion.setVisibility(View.GONE);
				 newUsrActvty.setVisibility(View.VISIBLE);
				 newUsrActNo.setText("");
				 newUsrTelePhnno.setText("");
				 newUsrUserId.setText("");
				 newUsrEmail1.setText("");
				 newUsrCnfmEmail1.setText("");
				 newUsrEmail2.setText("");
				 newUsrCnfmEmail2.setText("");
				 newUsrSsn.setText("");
				 newUsrFirstName.setText("");
				 newUsrmiddleName.setText("");
				 newUsrLastName.setText("");
				 newUsrPwd.setText("");
				 newUsrCnfmPwd.setText("");
				 newUsrPwdHint.setText("");
				 newUsremailValid = false;
				 newUserLabel.setText("Create New User");

			 }
		 });
		 
		 // The underlined Resend activation email text switches to the resend panel with empty
		 // fields.
		 clickhere.setOnClickListener(new OnClickListener() 
		 {
			 @Override
			 public void onClick(View v)
			 {

				 newUsrMsg.setVisibility(View.GONE);
				 newUsrActvty.setVisibility(View.GONE);
				 resendActvtion.setVisibility(View.VISIBLE);
				 
				 resndActaccnoVal.setText("");
				 resndActtelephnnoVal.setText("");
				 resndActaccnoVal.requestFocus();
				 newUserLabel.setText("Resend Activation Mail");
				 
			 }
		 });
		 
		 newUser.setOnClickListener(new OnClickListener() 
		 {
			 @Override
			 public void onClick(View v)
			 {
		 		// As with Forgot Password, the dialog opens from BPPMintnceProcess after the
		 		// maintenance check.
		 		DialogName="newUser";
			 	new BPPMintnceProcess().execute();
			 }
		 });

		 
		 // The inactive-user dialog is built here and shown by the login task when the reply
		 // mentions an inactive user; failures while building it are ignored.
		 try {
			 inactUsrDialog = new Dialog(this);
			 inactUsrDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			 inactUsrDialog.setContentView(R.layout.inactiveuser);
			 inactUsrDialog.setCancelable(false);
			 
			 Button inActClose = (Button)inactUsrDialog.findViewById(R.id.retunLogin);
			 inActClose.setOnClickListener(new OnClickListener() 
				{
					@Override
					public void onClick(View v)
					{
						inactUsrDialog.dismiss();
					}
				});

		} catch (Exception e) {

		}
		 		 
		 // Restores the remembered user name and the decrypted password. A decryption failure is
		 // printed, and the password box keeps its earlier text.
		 d_ID.setText(UserName);
		 
		 try {
				d_PASS.setText(CryptingUtil.decrypt(PassWord));
			} catch (Exception e) {
				e.printStackTrace();
			}


		// Each box is ticked when its value was remembered, and check and check1 start in the same
		// state.
		cb=(CheckBox)findViewById(R.id.remember);
		cb1=(CheckBox)findViewById(R.id.remember1);
		if(UserName!=null) 
		{
	    	cb.setChecked(true);
	    	check=true;
		}
		if(PassWord!=null)
		{
			cb1.setChecked(true);
			check1=true;
		}
		Button launch = (Button) findViewById(R.id.login);
		String android_id = Settings.System.getString(this.getContentResolver(),
	            Secure.ANDROID_ID); 
		
		String versionarray = android.os.Build.VERSION.RELEASE;
		String BOARD = android.os.Build.BOARD;
		String BOOTLOADER = android.os.Build.BOOTLOADER;
		String BRAND = android.os.Build.BRAND;
		String CPU_ABI = android.os.Build.CPU_ABI;
		String CPU_ABI2 = android.os.Build.CPU_ABI2;
		String DEVICE = android.os.Build.DEVICE;
		String DISPLAY = android.os.Build.DISPLAY;
		String FINGERPRINT = android.os.Build.FINGERPRINT;
		String HARDWARE = android.os.Build.HARDWARE;
		String HOST = android.os.Build.HOST;
		String ID = android.os.Build.ID;
		String MANUFACTURER = android.os.Build.MANUFACTURER;
		String MOD = android.os.Build.MODEL;
		String PRODUCT = android.os.Build.PRODUCT;
		String SERIAL = android.os.Build.PRODUCT;		
		String TAGS = android.os.Build.TAGS;
		String TYPE = android.os.Build.TYPE;
		String USER = android.os.Build.USER;
		
	
		
		 // android.os.SystemProperties is a hidden platform class, so its get method is reached by
		 // reflection; any failure is ignored.
		 try {
	            Class<?> c = Class.forName("android.os.SystemProperties");
	            Method get = c.getMethod("get", String.class);
	            SERIAL = (String) get.invoke(c, "ro.serialno");
	        } catch (Exception ignored) {

	        }
		 
		 
			// Keeps check in step with the remember-user box; the login task reads it after
			// success.
			cb.setOnClickListener(new OnClickListener() 
			{
				  public void onClick(View v) 
				  {
					    
					    // Is the view now checked?
					    boolean checked = ((CheckBox) v).isChecked();
					    
					    if(checked)
					    {
					    	check=true;
					    }
					    else
					    {
					    	check=false;
					    }
				  }
			});
			
			cb1.setOnClickListener(new OnClickListener() 
			{
			
				  public void onClick(View v) 
				  {
					    // Is the view now checked?
					    boolean checked = ((CheckBox) v).isChecked();
					   
					    if(checked)
					    {
					    	check1=true;
					    }
					    else
					    {
					    	check1=false;
					    }
				  }
			});
			
			// chgPwdDialog is shown by BPPMintnceProcess when a login reply forces a password
			// change, with its account label set from Data.Account.acctNo.
			chgPwdDialog = new Dialog(this);
			chgPwdDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);		
			chgPwdDialog.setContentView(R.layout.changepwdpopup);
			chgPwdDialog.setCancelable(false);
			
			crrntPwdVal = (EditText)chgPwdDialog.findViewById(R.id.crntVal);
			newPwdVal = (EditText)chgPwdDialog.findViewById(R.id.newPwdVal);
			cnfmVal = (EditText)chgPwdDialog.findViewById(R.id.cnfrmVal);
			chgSubmit = (Button)chgPwdDialog.findViewById(R.id.chPwdSubmit);
			chgReset = (Button)chgPwdDialog.findViewById(R.id.chPwdReset);
			hintVal = (EditText)chgPwdDialog.findViewById(R.id.hintVal);
			cancel = (Button)chgPwdDialog.findViewById(R.id.Button01);
			chgPwdAlert = new AlertDialog.Builder(Login_xlarge.this);
			chgPwdAlert.setCancelable(false);
			chgReset.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v) {
					crrntPwdVal.setText("");
					newPwdVal.setText("");
					cnfmVal.setText("");
					hintVal.setText("");
					crrntPwdVal.requestFocus();
				}
			});
			cancel.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					chgPwdDialog.dismiss();
					crrntPwdVal.setText("");
					newPwdVal.setText("");
					cnfmVal.setText("");
					hintVal.setText("");

				}
			});
			
			accountNumber = (TextView)chgPwdDialog.findViewById(R.id.CPaccountno);
			crrntPwdVal.requestFocus();
			
			// Checks in order: maintenance reported by UtilMethods.checkBppStats, each field
			// present, new equal to confirmation, no ampersand in the new password, current equal
			// to the stored password, and new different from current. For example, current abc and
			// new abc pass the first five checks but stop at the last with The current and new
			// passwords cannot be the same. Only when all of them pass does
			// ChgPwdOnBackgrndProcess run.
			chgSubmit.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					crntPwd=crrntPwdVal.getText().toString();
					newPwd=newPwdVal.getText().toString();
					chgPwdcnfmPwd=cnfmVal.getText().toString();
					chgPwdhint=hintVal.getText().toString();
					
					// On success, the OK button closes the dialog, clears it and opens
					// AccList_xlarge with the account number and the login reply saved in
					// accListData.
					chgPwdAlert.setNegativeButton("OK", new DialogInterface.OnClickListener() {
			  			 public void onClick(DialogInterface dialog, int whichButton) {
							  if(chgStats)
							  {
							  		if(chgPwdDialog.isShowing())
							  		{
							  			chgPwdDialog.dismiss();
							  		}
							  		
							  		crrntPwdVal.setText("");
									newPwdVal.setText("");
									cnfmVal.setText("");
									hintVal.setText("");
							  		Intent chgPwdInt=new Intent(Login_xlarge.this,AccList_xlarge.class);	
									chgPwdInt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									chgPwdInt.putExtra("AccountNo",Data.Account.accNo);
									chgPwdInt.putExtra("AccountList",accListData);
									startActivity(chgPwdInt);
							  }
							}
					});
					
					// The stored password is decrypted for the comparison below; if decryption
					// throws, paswrd and userName keep their previous values.
					try {
						paswrd=CryptingUtil.decrypt(Data.Account.pwd);
						userName=Data.Account.accNo;
					} catch (Exception e1) {
					}
					
					UtilMethods util = new UtilMethods();
					 boolean bppStats =util.checkBppStats();
					 
					if(bppStats)
					{
						AlertBoxes alertboxs = new AlertBoxes();
						alertboxs.bppMntnsAlert(Login_xlarge.this);
					}

					else if(crntPwd == null || crntPwd.trim().length() <= 0)
					{
						chgPwdAlert.setMessage("Current Password: The required field is empty.");
		  				chgPwdAlert.show();
		  				crrntPwdVal.requestFocus();				
					}
					else if(newPwd == null || newPwd.trim().length() <= 0)
					{
						chgPwdAlert.setMessage("New Password: The required field is empty.");
		  				chgPwdAlert.show();
		  				newPwdVal.requestFocus();				
					}
					else if(chgPwdcnfmPwd == null || chgPwdcnfmPwd.trim().length() <= 0)
					{
						chgPwdAlert.setMessage("Confirm New Password: The required field is empty.");
		  				chgPwdAlert.show();
		  				cnfmVal.requestFocus();				
					}					
					else if(!newPwd.equals(chgPwdcnfmPwd))
					{
						chgPwdAlert.setMessage("Confirm New Password:  The new and confirm passwords do not match.");
		  				chgPwdAlert.show();
		  				cnfmVal.requestFocus();				
					}
					else if(newPwd.contains("&"))
					{
						chgPwdAlert.setMessage("New Password: The New password cannot contain ampersands (&).");
						chgPwdAlert.show();
						newPwdVal.requestFocus();
					}
					else if(!crntPwd.equals(paswrd))
					{
						chgPwdAlert.setMessage("Current Password: Password is incorrect.");
		  				chgPwdAlert.show();
		  				crrntPwdVal.setText("");
						newPwdVal.setText("");
						cnfmVal.setText("");
						crrntPwdVal.requestFocus();
					}
					else if(crntPwd.equals(newPwd))
					{
						chgPwdAlert.setMessage("The current and new passwords cannot be the same");
		  				chgPwdAlert.show();
		  				crrntPwdVal.setText("");
						newPwdVal.setText("");
						cnfmVal.setText("");
						newPwdVal.requestFocus();
					}	
					else
					{
						new ChgPwdOnBackgrndProcess().execute(Long.valueOf(0));
					}
				}});	
			
			
	// Pressing Enter on the password field runs the same validation and login as the Login button.
	// Only the key-down of Enter returns true and consumes the event; every other key returns
	// false, so typing is unaffected.
	EditText passwordEditText = (EditText)findViewById(R.id.edittext2);
		OnKeyListener onKeyListen = new OnKeyListener(){

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					
					switch(keyCode){
					
					case KeyEvent.KEYCODE_ENTER:					
						EditText usernameEditText = (EditText)findViewById(R.id.edittext1);							
						
						EditText passwordEditText = (EditText)findViewById(R.id.edittext2);	
					
						String sUserName = usernameEditText.getText().toString();
						String sPassword = passwordEditText.getText().toString();
						
					
						if ((sUserName.length()<=0)&&(sPassword.length()<=0)){
							 f1 = true; 
							 alertMessageValidations();
					
						}else if((sUserName.length()<=0)&&(sPassword.length()>0)){
							f2 = true; 
							alertMessageValidations();
					
						}else if((sUserName.length()>0)&&(sPassword.length()<=0))  {
							f3 = true; 
							alertMessageValidations();					
						
						}else{
							login = true; 
							new taskDoSomething().execute(Long.valueOf(0));
						}	
					
						return true;			
					}
					
				}
				return false;
				
			}
			
			// The flags are cleared before the alert is shown, so the next Enter press starts from
			// a clean state.
			private void alertMessageValidations() {
				AlertDialog.Builder alertbox = new AlertDialog.Builder(Login_xlarge.this);
				alertbox.setCancelable(false);
				
				if(f1)
					alertbox.setMessage("Account Number/User ID and Password cannot be empty.");
				else if(f2)
					alertbox.setMessage("Account Number/User ID cannot be empty.");
				else if(f3)
					alertbox.setMessage("Password cannot be empty.");
			
				alertbox.setNeutralButton("OK",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0,int arg1) {
						
					}
				});
				
				f1 = false;
				f2 = false;
				f3 = false;
				
				alertbox.show();
			}
			
			
		};
		
		passwordEditText.setOnKeyListener(onKeyListen);
		
		// The typed user name is copied to Data.Account.acctNo before validation, and
		// BPPMintnceProcess later uses it as the account label of the change-password dialog. The
		// empty checks test raw length, so a user name made only of spaces passes.
		launch.setOnClickListener(new OnClickListener() 
		{
			public void onClick(View v) 
			{
				// Step 1 (get data from Edit text)
				EditText usernameEditText = (EditText)findViewById(R.id.edittext1);
				EditText passwordEditText = (EditText)findViewById(R.id.edittext2);
				
				//Get message and save it in Data          
  
				String sUserName = usernameEditText.getText().toString();
				
				Data.Account.acctNo = sUserName;
				
				String sPassword = passwordEditText.getText().toString();
				
				if ((sUserName.length()<=0)&&(sPassword.length()<=0))
				{
					 f1 = true; 
					 alertMessageValidations();
				}
				else if((sUserName.length()<=0)&&(sPassword.length()>0))
				{
					f2 = true; 
					alertMessageValidations();
				}
				else if((sUserName.length()>0)&&(sPassword.length()<=0)) 
				{
					f3 = true; 
					alertMessageValidations();					
				}
				else
				{
					// login must be true before execute, because onPreExecute uses it to choose
					// the message and the target activity.
					login = true; 
					new taskDoSomething().execute(Long.valueOf(0));
				}	
				
			}
			
			private void alertMessageValidations() {
				AlertDialog.Builder alertbox = new AlertDialog.Builder(Login_xlarge.this);
				alertbox.setCancelable(false);
				
				if(f1)
					alertbox.setMessage("Account Number/User ID and Password cannot be empty.");
				else if(f2)
					alertbox.setMessage("Account Number/User ID cannot be empty.");
				else if(f3)
					alertbox.setMessage("Password cannot be empty.");
			
				alertbox.setNeutralButton("OK",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0,int arg1) {
						
					}
				});
				
				f1 = false;
				f2 = false;
				f3 = false;
				
				alertbox.show();
			}
			
		});
		
		
		// Passes the location string and the preferences to CountTimer, both inside the map and
		// directly.
		intntValues = new HashMap<String, Object>();
		intntValues.put("setLocations", setLocations);
		intntValues.put("app_Preferences", app_Preferences);
		super.intntValues = intntValues;
		super.app_Preferences = app_Preferences;
		CountTimer.setLocations = setLocations;
		
	}

	@Override
	protected void onResume() 
	{
		super.onResume();		
	}

    /**
     * Reads a push registration reply: an error extra is logged, and the unregistered and
     * registration_id branches do nothing.
     */
    private void handleRegistration(Context context, Intent intent) 
    {
    	String registration = intent.getStringExtra("registration_id");
    	if (intent.getStringExtra("error") != null) 
    	{
    		// Registration failed, should try again later.
    		Log.i("C2DM", "Error" + intent.getStringExtra("error"));
    	} 
    	else if (intent.getStringExtra("unregistered") != null) 
    	{
    	} 
    	else if (registration != null) 
    	{
    	}
    }	
    
    /**
     * Matches the two push broadcast actions; neither branch does anything.
     */
    public void onReceive(Context context, Intent intent) 
    {
        if (intent.getAction().equals(
                "com.google.android.c2dm.intent.REGISTRATION"))
        {
        } 
        else if (intent.getAction().equals(
                "com.google.android.c2dm.intent.RECEIVE"))
        {
        }
    }
    
    /**
     * Returns null for any arguments.
     */
    protected SharedPreferences setSharedPreferences(String prefsName, int modePrivate) {
		return null;
	}
    
    /**
     * The first press shows a toast; the second and later ones send the user to the home screen
     * and kill this process. For example, backClick goes from 0 to 1 with a toast, then from 1 to
     * 2 and the app exits. No time limit applies between the presses.
     */
    @Override
    public void onBackPressed() {
 
		backClick++;
		
		if(backClick < 2)
		{
    	Toast.makeText(this, "Press Back once more to exit.", Toast.LENGTH_SHORT).show();
		}
    
		if(backClick >= 2)
		{        	
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startMain);
            android.os.Process.killProcess(android.os.Process.myPid());
		}
    }

   /**
    * On return from the store page opened by the update alert, restarts Splash and clears the
    * marker; other results only reach the superclass.
    */
   @Override
   protected void onActivityResult(int requestCode, int resultCode,  Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    if(onReslt)
	    {
			Intent i = new Intent(this,Splash.class);
        	onReslt=false;
        	startActivity(i);
	    }
	}
	
	@Override
	public void onDestroy() { 
		super.onDestroy(); 
		
		// Drops the reference to the progress dialog that taskDoSomething assigns to this field.
		dialog = null; 
	}
	
	/**
	 * Sends ChangePassword with the account number taken from Data.Account.accNo at submit.
	 * srvStats is true when Execute returns normally and false when either step throws. A Fail or
	 * error node leaves chgStats false. A Success node sets chgStats and stores the encrypted new
	 * password in both Data.Account.password and Data.Account.pwd, so a later change compares
	 * against it. A reply matching none leaves chgStats as it was.
	 */
	private boolean chgPwdService(){
    	
    	ServiceConnection client = null;

    	try{
    		client =  new ServiceConnection(Data.Account.Host,"ChangePassword","http://tempuri.org/ChangePassword");
        	
        	client.AddParam("MemberNumber", userName);
        	client.AddParam("OldPassword", crntPwd);
        	client.AddParam("NewPassword",newPwd);
        	client.AddParam("Hint", chgPwdhint);
           	client.Execute();
           	srvStats=true;
    	}
    	catch(Exception e)
		{
    		srvStats=false;
		}    	

		 try {
				String strRes = client.getResponse().toString();

				// Fail and error are tested before Success, so a reply holding both reports
				// failure.
				if(strRes.contains("<passwordChanged>Fail</passwordChanged>"))
				{
					chgStats=false;
				}
				else if(strRes.contains("<error>"))
				{
					chgStats=false;
				}
				else if(strRes.contains("<passwordChanged>Success</passwordChanged>"))
				{
					chgStats=true;
					try {
						Data.Account.password = Data.Account.pwd = CryptingUtil.encrypt(newPwd);
					} catch (Exception e) {
					}
				}
		} catch (Exception e) {
			srvStats=false;
		}

		
		return srvStats;	
    }
	
	public boolean EmailScreen(){
		return false;
	}
	
	/**
	 * Sends PasswordHint with the account, telephone and email flag, and turns the reply into
	 * fgtStats for FgtOnBackgrndProcess. Specific edit messages are tested before the generic edit
	 * node, so they keep their fixed wording. A MemberNumber node sets the marker pwd help, a
	 * Success node reports the password as sent, and a PasswordHint node yields the hint itself.
	 * An unrecognised reply sets fgtSrvStats false, which shows the communication failure alert.
	 */
	private boolean fgtPwdService(){
		
    	ServiceConnection client = null;

    	try{
    		client =  new ServiceConnection(Data.Account.Host,"PasswordHint","http://tempuri.org/PasswordHint");
        	
        	client.AddParam("MemberNumber", fgtActNo);
        	client.AddParam("TelePhone", fgtTelNo);
        	client.AddParam("EmailFlag",fgtChkStats);
           	client.Execute();
           	fgtSrvStats=true;
    	}
    	catch(Exception e)
		{
    		fgtSrvStats=false;
		}    	

		 try {
				 
				String strRes = client.getResponse().toString();

				if(strRes.contains("<data><edit>The account number or telephone number that you entered is not recognized. Please verify that you have entered correct information in these fields.</edit></data>"))
				{
					fgtStats="The account number or telephone number that you entered is not recognized. Please verify that you have entered correct information in these fields.";
				}
				else if(strRes.contains("<data><edit>Your user ID has not been activated.</edit></data>"))
				{
					fgtStats="Your user ID has not been activated.";
				}
				else if(strRes.contains("No Password Hint exists for this account."))
				{
					fgtStats="No Password Hint exists for this account.";
				}
				else if(strRes.contains("<data><MemberNumber>"))
				{
					// Marker checked in FgtOnBackgrndProcess. The member number becomes the email
					// form's account label with every space removed, so node text 12 34 gives
					// 1234.
					fgtStats="pwd help";

					// Get Member Number
					UtilMethods memberMethods = new UtilMethods();
					 try
					 {
						 fgtActNo = memberMethods.getTheNodeValue(strRes, "MemberNumber");
						 fgtActNo = fgtActNo.replace(" ", "");

					 }
					 catch(Exception mnu){}

				}
				else if(strRes.contains("<data><Success>"))
				{
					fgtStats="Your password has been sent.";
				}
				else if(strRes.contains("<data><PasswordHint>"))
				{
					
					// Extract the password hint.
					 UtilMethods hintMethods = new UtilMethods();
					 try
					 {			
						fgtStats = hintMethods.getTheNodeValue(strRes, "PasswordHint");
					 }
					 catch(Exception e){}
				}
				else if(strRes.contains("<data><edit>"))
				{
					 UtilMethods editMethods = new UtilMethods();
					 try
					 {			
						fgtStats = editMethods.getTheNodeValue(strRes, "edit");
					 }
					 catch(Exception e){}
				}
				else
				{
					fgtSrvStats = false;
				}
		} 
		catch(NullPointerException e)
		{
			// With no client, the status is false; otherwise it is true unless the client reported
			// an error, and the not-recognised message is used.
			fgtSrvStats = client != null && !client.getErrorStatus();
			fgtStats ="The account number or telephone number that you entered is not recognized. Please verify that you have entered correct information in these fields.";
		}
		catch (Exception e) {
			fgtSrvStats=false;
		} 

		
		return fgtSrvStats;	
    }

	/**
	 * Sends EmailPassword with the account from the email panel, the telephone kept in fgtTelNo
	 * from the earlier forgot-password submit, and the email-form values. An unrecognised account
	 * gives a fixed invalid-information message, ErrorMessage gives Error, and Success gives Data
	 * updated Successfully., which the alert's OK button treats as success. Other edit nodes give
	 * their own text. A reply matching none leaves EPSresult as it was.
	 */
	private boolean emailPwdService(){
	
		ServiceConnection client = null;
	
		try{
			client =  new ServiceConnection(Data.Account.Host,"EmailPassword","http://tempuri.org/EmailPassword");
	    	
	    	client.AddParam("MemberNumber", epwdActNmbr);
	    	client.AddParam("TelePhone", fgtTelNo);
	    	client.AddParam("SSN",ssnVal);
	    	client.AddParam("UserId",userID);
	    	client.AddParam("Password",pwdVal);
	    	client.AddParam("Hint",hint);
	    	client.AddParam("Email1",email1Val);
	    	client.AddParam("Email2",email2Val);

	    	
	       	client.Execute();
	        epwdSrvStats=true;
		}
		catch(Exception e)
		{
			epwdSrvStats=false;
		}    	

		 try {
			 
			  String strRes = client.getResponse().toString();
			 
			 if(strRes.contains("<data><edit>The account number or telephone number that you entered is not recognized. Please verify that you have entered correct information in these fields.</edit></data>"))
				{
					EPSresult = "The information you entered is invalid.";
				}
			 else if(strRes.contains("<ErrorMessage>"))
			 {
				 EPSresult = "Error";
			 }
			 else if(strRes.contains("<data><Success>"))
			 {
				 EPSresult = "Data updated Successfully.";
			 }
			 else if(strRes.contains("<data><edit>Social Security Number:  The value entered is incorrect.</edit></data>"))
			 {
				 EPSresult = "Social Security Number:  The value entered is incorrect.";
			 }
			 else if(strRes.contains("<data><edit>"))
			 {				 
				 UtilMethods methods = new UtilMethods();
				 try{
					 EPSresult = methods.getTheNodeValue(strRes, "edit");
				 }
				 catch (Exception e){}				 
			 }
		
		} 
		catch (Exception e) {
			epwdSrvStats=false;
		} 
		
		return epwdSrvStats;
	}

	/**
	 * Sends createUserIdFromLink with every create-form value, reading the middle name from its
	 * field here. newUsrsrvStats is true when Execute returns and the reply is read without
	 * throwing. Edit nodes are tested before Success nodes, so a reply holding both reports the
	 * edit text; a Success node also sets newUsrSuccess.
	 */
	private boolean createNewUserService(){
	    
	    ServiceConnection client = null;

	    try{
	    	client =  new ServiceConnection(Data.Account.Host,"createUserIdFromLink","http://tempuri.org/createUserIdFromLink");
	        	
	    	client.AddParam("MemberNumber", newUsrActNmbr);
	    	client.AddParam("TelePhone", newUsrTelenoval);
	    	client.AddParam("SSN",newUsrssnVal);
	    	
	    	client.AddParam("UserId",newUsruserID);
	    	client.AddParam("firstName",newUsrfirstnameval);
	    	client.AddParam("middleName",newUsrmiddleName.getText().toString().trim());
	    	client.AddParam("lastName",newUsrlastnameval);
	    	client.AddParam("password",newUsrpwdVal);
	    	client.AddParam("passwordHint",newUsrhint);
	    	client.AddParam("email1",newUsremail1Val);
	    	client.AddParam("email2",newUsremail2Val);    
	
	       	client.Execute();
	       	newUsrsrvStats=true;
	    }
	    catch(Exception e) 
		{
	    	newUsrsrvStats=false;
		}    	
		
	    try{
			 String strRes = client.getResponse().toString();
			 
			 UtilMethods utilitymethod = new UtilMethods();
			 
			 if(strRes.contains("<data><edit>"))
			 {				 

				newUsrNUSresult = utilitymethod.getTheNodeValue(strRes, "edit");					
			 }
			 else if(strRes.contains("<data><Success>"))
			 {
				 newUsrNUSresult = utilitymethod.getTheNodeValue(strRes, "Success");
				 newUsrSuccess = true;
			 }
			 else if(strRes.contains("<edit>"))
			 {
				 newUsrNUSresult = utilitymethod.getTheNodeValue(strRes, "edit");
			 }
			 else if(strRes.contains("<Success>"))
			 {
				 newUsrNUSresult = utilitymethod.getTheNodeValue(strRes, "Success");
				 newUsrSuccess = true;
			 }
		} 
	    catch (Exception e) 
	    {
	    	newUsrsrvStats=false;
		} 
	 
	    return newUsrsrvStats;
	}

	/**
	 * Sends resendActivationEmail with the trimmed account and telephone. Success replies set
	 * resendActvStats true and edit replies set it false, each with the node text in
	 * resndActsrvresult. resndActsrvStats reports whether the call and the reply read completed,
	 * not whether the email was sent.
	 */
	private boolean resendActivationService()
	{
	    
	    ServiceConnection client = null;

	    try{
	    	client =  new ServiceConnection(Data.Account.Host,"resendActivationEmail","http://tempuri.org/resendActivationEmail");
	        	
	    	client.AddParam("MemberNumber", resndActaccno);
	    	client.AddParam("TelePhone", resndActtelephnno);
	
	       	client.Execute();
	       	resndActsrvStats=true;
	    }
	    catch(Exception e)
		{
	    	resndActsrvStats=false;
		}    	
		
	    try{
			 String strRes = client.getResponse().toString();
			 
			 UtilMethods utilitymethod = new UtilMethods();
			 
			 if(strRes.contains("<data><edit>"))
			 {				 
				 resendActvStats=false;
				 resndActsrvresult = utilitymethod.getTheNodeValue(strRes, "edit");					
			 }
			 else if(strRes.contains("<data><Success>"))
			 {
				 resendActvStats=true;
				 resndActsrvresult = utilitymethod.getTheNodeValue(strRes, "Success");
				 
			 }
			 else if(strRes.contains("<Success>"))
			 {
				 resendActvStats=true;
				 resndActsrvresult = utilitymethod.getTheNodeValue(strRes, "Success");
			 }
			 else if(strRes.contains("<edit>"))
			 {
				 resendActvStats=false;
				 resndActsrvresult = utilitymethod.getTheNodeValue(strRes, "edit");
			 }
			
		} 
	    catch (Exception e) 
	    {
	    	resndActsrvStats=false;
		} 
	 
	    return resndActsrvStats;
	}

	
	
	/** XML Parser **/
	
	public Document XMLfromString(String xml)
	{

        // Parses a string into a DOM Document; a configuration, parse or IO failure gives null
        // instead of an exception.
        Document doc = null;

        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        try {

            DocumentBuilder db = dbf.newDocumentBuilder();

            InputSource is = new InputSource();
                is.setCharacterStream(new StringReader(xml));
                doc = db.parse(is); 

            } catch (ParserConfigurationException e) {
                return null;
            } catch (SAXException e) {
                return null;
            } catch (IOException e) {
                return null;
            }
            return doc;
    }
	// Gets the text value of the first child element with the given tag
	public String getValue(Element item, String str) {
	    // When no element has the tag, item(0) is null and getElementValue returns an empty
	    // string.
	    NodeList n = item.getElementsByTagName(str);
	    return this.getElementValue(n.item(0));
	}
	
	/**
	 * Returns the first direct text child of elem. A null node, a node without children, or one
	 * whose children are all non-text gives an empty string. For <a><b>x</b>y</a> it skips the b
	 * element and returns y. CDATA sections are a different node type and are skipped.
	 */
	public final String getElementValue( Node elem ) {
	     Node child;
	     if( elem != null){
	         if (elem.hasChildNodes()){
	             for( child = elem.getFirstChild(); child != null; child = child.getNextSibling() ){
	                 if( child.getNodeType() == Node.TEXT_NODE  ){
	                     return child.getNodeValue();
	                 }
	             }
	         }
	     }
	     return "";
	}
	
	/**
	 * Asks GooglePlayServicesUtil for availability and shows a non-cancelable dialog for codes 1
	 * and 2; its button opens the store page for Play services and kills this process. Any other
	 * code shows nothing and returns false. Exceptions are swallowed, and the current showMsg
	 * value is returned.
	 */
	public boolean showGPSMessage()
	{
		boolean showMsg = false;
		
		try {
			playSrvcAvail = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
	
		 	playsrvcDialog = new AlertDialog.Builder(this);
			playsrvcDialog.setTitle("Get Google Play services");
	
			if(playSrvcAvail == 1)//SERVICE_MISSING
			{
				GPSMessage = "This app won't run without Google Play services, which are missing from your phone.";
				GPSButton = "Get Google Play Services";
				showMsg = true;
			}
			else if(playSrvcAvail == 2)//SERVICE_VERSION_UPDATE_REQUIRED
			{
				GPSMessage = "This app won't run unless you update Google Play services.";
				GPSButton = "Update";
				showMsg = true;
			}
		
			// For other codes, the message and button keep their earlier values, but the dialog is
			// not shown.
			playsrvcDialog.setMessage(GPSMessage);	
			playsrvcDialog.setNeutralButton(GPSButton, new DialogInterface.OnClickListener()  
			{
			 	public void onClick(DialogInterface dialog, int which)
			 	{
			 		Intent i = new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.gms"));
			 		startActivity(i);
			 		android.os.Process.killProcess(android.os.Process.myPid());
			
			 	} 
			});
		
			playsrvcDialog.setCancelable(false);
		
			if(showMsg)
				playsrvcDialog.show();
		
		}catch (Exception e1) 
      	{
      	}
		
		return showMsg;
	}
	
	/**
	 * Runs resendActivationService off the UI thread behind a progress dialog, then shows either a
	 * communication failure or the server's text on resndActAlert, whose OK button was set at
	 * submit.
	 */
	private class ResndActBackgrndProcess extends AsyncTask<Long, Integer,Integer> 
	{
		
	    private ProgressDialog dialog = new ProgressDialog(Login_xlarge.this);
	    
		protected void onPreExecute() 
		{
			
			dialog.setTitle("Resend Activation Mail");
		    dialog.setMessage("Please wait...");
		    dialog.show();
		}
		
		protected  Integer doInBackground(Long... params) 
		{
	    	resndActsrvStats = resendActivationService();    	
			return null;
		}
		
		@Override
		protected void onPostExecute(Integer result)
		{			
			if(dialog.isShowing())
				dialog.dismiss();
			
			if(!resndActsrvStats)
			{
				resndActAlert.setMessage("Communication failure with Server.");
	            resndActAlert.show();
			}
			else
			{
				resndActAlert.setMessage(resndActsrvresult);
	 			resndActAlert.show();
			}
		}
	}
	
	/**
	 * Runs createNewUserService the same way; newUsrAlert then shows the communication failure or
	 * newUsrNUSresult.
	 */
	private class NewUsrOnBackgrndProcess extends AsyncTask<Long, Integer,Integer> 
	{
		
	    private ProgressDialog dialog = new ProgressDialog(Login_xlarge.this);
	    
	    
		protected void onPreExecute() 
		{
			
			dialog.setTitle("Create New User");
		    dialog.setMessage("Please wait...");
		    dialog.show();
		}
		
		protected  Integer doInBackground(Long... params) 
		{
	    	newUsrsrvStats = createNewUserService();    	
			return null;
		}
		@Override
		protected void onPostExecute(Integer result)
		{			
			if(dialog.isShowing())
				dialog.dismiss();
			
			if(!newUsrsrvStats)
			{
				newUsrAlert.setMessage("Communication failure with Server.");
	            newUsrAlert.show();
			}
			else
			{
				newUsrAlert.setMessage(newUsrNUSresult);
	 			newUsrAlert.show();
			}
		}

	}
		
	/**
	 * Checks ISBPPMaintenance before opening the dialog named by DialogName. A reply with an edit
	 * node means maintenance: its text goes to bppMsg and is shown instead of the dialog. An
	 * exception raises bppCommfalur and a communication failure alert. A client error or a raised
	 * errHandling skips parsing and leaves bppStats false, so the requested dialog still opens.
	 */
	private class BPPMintnceProcess extends AsyncTask<Long, Integer,Integer> 
	{
	    private ProgressDialog dialog = new ProgressDialog(Login_xlarge.this);
	    boolean bppCommfalur=false,bppStats=false;


		BPPMintnceProcess()
		{

			
		}
	    
	    
		protected void onPreExecute() 
		{

		    dialog.setMessage("Please wait...");
		    dialog.show();
		}
		
		protected  Integer doInBackground(Long... params) 
		{
			UtilMethods util = new UtilMethods();
			ServiceConnection client = new ServiceConnection(Data.Account.Host,"ISBPPMaintenance","http://tempuri.org/ISBPPMaintenance");
 		    try 
		    { 	 
		    	client.Execute();
				
					if(!errHandling)
					{
		        	  if(!client.getErrorStatus())
		        	  {
		        	      
						String strRes = client.getResponse();
						
					    if(strRes.contains("<edit>"))
					    {
					    	bppStats =true;				    	
					    	bppMsg = util.getTheNodeValue(strRes, "edit");
					    }
					    else
					    	bppStats =false;
	    	 	 	 
		        	  }
					}
		        						
		    } 
		    catch (Exception e)
		    {
		    	bppCommfalur=true;
		    }    	
				
			return null;
		}
		
		@Override
		protected void onPostExecute(Integer result)
		{
			
		    if (dialog.isShowing())
		    {
		        dialog.dismiss();
		        dialog = null;
		    }


		    if(bppCommfalur)
		    {
		    	AlertDialog.Builder alert = new AlertDialog.Builder(Login_xlarge.this);
				alert.setCancelable(false);
				alert.setMessage("Communication failure with Server.");
				
				 alert.setNeutralButton("OK", new DialogInterface.OnClickListener() {
				      public void onClick(DialogInterface dialog, int which) {
				      }
				 });
				 
				alert.show();
		    }
		    
		    else if(bppStats)
		    {
		    
		    	AlertBoxes alerts = new AlertBoxes();
				alerts.alertUtil(Login_xlarge.this, bppMsg);
		    	

		    }

		    else if(!bppStats)
		    {		
		    	// ChangePassword shows the dialog with its account label and clears showChgPwd;
		    	// each branch resets DialogName to none.
		    	if(DialogName.equals("ChangePassword"))
			    {
			    	chgPwdDialog.show();
					accountNumber.setText(Data.Account.acctNo);
					showChgPwd=false;
					DialogName="none";
			    }
			    else if(DialogName.equals("ForgotPassword"))
			    {
			 		forgotDialog.show();
					fgtPwdLabel.setText("Forgot Password");
					DialogName="none";
			    }
			    else if(DialogName.equals("newUser"))
				 {
				 	 // The intro panel is made visible first, so this dialog opens there whichever
				 	 // panel was left showing.
				 	 newUsrActvty.setVisibility(View.GONE);
					 resendActvtion.setVisibility(View.GONE);
					 newUsrMsg.setVisibility(View.VISIBLE);
					 newUserLabel.setText("New User");
			 		 getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
					 newUserDialog.show();
					 DialogName="none";
				 }
		    }
		}

	}

	
	/**
	 * Runs emailPwdService and shows EPSresult, or a communication failure, on epwdAlert, whose OK
	 * button may restart this activity.
	 */
	private class emailOnBackgrndProcess extends AsyncTask<Long, Integer,Integer> 
	{
		
	    private ProgressDialog dialog = new ProgressDialog(Login_xlarge.this);
	    
		protected void onPreExecute() 
		{
			
			dialog.setTitle("Email Password");
		    dialog.setMessage("Please wait...");
		    dialog.show();
		}
		
		protected  Integer doInBackground(Long... params) 
		{
	    	epwdSrvStats = emailPwdService();    	
			return null;
		}

		@Override
		protected void onPostExecute(Integer result)
		{			
			if(dialog.isShowing())
				dialog.dismiss();
			
			if(!epwdSrvStats)
			{
				epwdAlert.setMessage("Communication failure with Server.");
	            epwdAlert.show();
			}
			else
			{
				epwdAlert.setMessage(EPSresult);
	 			epwdAlert.show();
			}
		}

	}
	
	/**
	 * Forgot-password task; its progress dialog cannot be cancelled by Back or by an outside
	 * touch.
	 */
	private class FgtOnBackgrndProcess extends AsyncTask<Long, Integer,Integer> 
	{
		
	    private ProgressDialog dialog = new ProgressDialog(Login_xlarge.this);

	    
	    FgtOnBackgrndProcess()
	    {
	    	dialog.setCanceledOnTouchOutside(false);
	    	dialog.setCancelable(false);
	    }
	    
		protected void onPreExecute() 
		{
			
			dialog.setTitle("Forgot Password");
		    dialog.setMessage("Please wait...");
		    dialog.show();
		}
		
		protected  Integer doInBackground(Long... params) 
		{
	    	fgtSrvStats = fgtPwdService();    	
			return null;
		}
		@Override
		protected void onPostExecute(Integer result)
		{			
			if(dialog.isShowing())
				dialog.dismiss();
			
			
				// pwd help switches forgotDialog to the email panel, shows the returned member
				// number and clears the first panel's inputs; any other status text is shown as an
				// alert.
				if(!fgtSrvStats)
				{
					fgtAlert.setMessage("Communication failure with Server.");
		            fgtAlert.show();
				}
				else if(fgtStats.equals("pwd help"))
				{
					forgotRel.setVisibility(View.GONE);
		     		fgtPwdLabel.setText("Email Password");
					emailLayout.setVisibility(View.VISIBLE);
					fgtActNoVal.setText("");
					fgtTelNoVal.setText("");
					emailActNo.setVisibility(View.VISIBLE);
					emailActNo.setText(fgtActNo);
					fgtEmail.setChecked(false);

			  	}	
				else
				{
					fgtAlert.setMessage(fgtStats);
		 			fgtAlert.show();
				}
			
		}

	}
	
	/**
	 * Runs chgPwdService and reports success or failure; every outcome clears the four password
	 * fields, and chgStats also drives the OK button set at submit.
	 */
	private class ChgPwdOnBackgrndProcess extends AsyncTask<Long, Integer,Integer>
	{
		
	    private ProgressDialog dialog = new ProgressDialog(Login_xlarge.this);
	    
		protected void onPreExecute() 
		{
			
			dialog.setTitle("Change Password");
		    dialog.setMessage("Please wait...");
		    dialog.show();
		}
		
		protected  Integer doInBackground(Long... params) 
		{
	    	srvStats = chgPwdService();    	
			return null;
		}
		
		@Override
		protected void onPostExecute(Integer result)
		{			
			if(dialog.isShowing())
				dialog.dismiss();
			
			if(!srvStats)
			{
				chgPwdAlert.setMessage("Communication failure with Server.");
	            chgPwdAlert.show();
	            crrntPwdVal.setText("");
				newPwdVal.setText("");
				cnfmVal.setText("");
				hintVal.setText("");
			}
			else
			{
				if(chgStats)
				{
					chgPwdAlert.setMessage("Your password has been changed successfully.");
	 				chgPwdAlert.show();
	 				crrntPwdVal.setText("");
					newPwdVal.setText("");
					cnfmVal.setText("");
					hintVal.setText("");
				}
				else if(!chgStats)
				{
					chgPwdAlert.setMessage("Password change failed.");
	 				chgPwdAlert.show();
	 				crrntPwdVal.setText("");
					newPwdVal.setText("");
					cnfmVal.setText("");
					hintVal.setText("");
				}
			}
		}

	}
		
	/**
	 * Login task. The constructor replaces the activity's dialog field, so onDestroy and this task
	 * share one progress dialog. onPreExecute picks the message and target activity from login,
	 * loc or info. doInBackground authenticates, and onPostExecute dismisses the dialog and shows
	 * whatever alert or follow-up the flags call for.
	 */
	private class taskDoSomething extends AsyncTask<Long, Integer,Integer> 
	    {
	        
	        Intent i;
	        boolean flag=false;
	        boolean flag1=false;
	        /**
	         * flag2 carries a known error message in err, and flag3 an exception message;
	         * alertmessage reads both.
	         */
	        boolean flag2=false;
	        boolean flag3=false;
	        String sUserName;

			String sPassword;
			
	    
	        public taskDoSomething() 
	        {
	  	    	dialog = new ProgressDialog(Login_xlarge.this);
				dialog.setCanceledOnTouchOutside(false);
 				dialog.setCancelable(false);
				        
	        }
	        String err=null;	
	        
	        @Override
	        protected void onPreExecute() 
	        {

	            if(login)
	            {
	            	dialog.setMessage("Authenticating...");
                    i = new Intent(Login_xlarge.this,AccList_xlarge.class);
	            }
	            else if(loc)
	            {
	            	dialog.setTitle("Locations");
	            	dialog.setMessage("Please wait...");
                    i = new Intent(Login_xlarge.this,MenuLocations_xlarge.class);
	            }   
	            else if(info)
	            {
	            	dialog.setTitle("Information");
	            	dialog.setMessage("Please wait...");
	            	i = new Intent(Login_xlarge.this,MenuInformation_xlarge.class);
                    

	            }
	            
	            dialog.show();
	  
	        }

	        @Override
	        protected Integer doInBackground(Long... params) 
	        {
	        	if(login)
	 	         {
	        		Log.i("LOGGER","Starting...");
	        		String strRes = null;
		        	 try
		                {
	        		     EditText usernameEditText = (EditText)findViewById(R.id.edittext1);
	                		EditText passwordEditText = (EditText)findViewById(R.id.edittext2);
		                    sUserName = usernameEditText.getText().toString();
		                    sPassword = passwordEditText.getText().toString();	
		                    
		                	// AuthenticateNew receives the typed account and password, the push
		                	// registration ID and the OS release; pushNotifyType GCM is added only
		                	// when a registration ID exists.
		                	ServiceConnection client = new ServiceConnection(Data.Account.Host,"AuthenticateNew","http://tempuri.org/AuthenticateNew");
		                	int listItems=0;
		                	boolean autenticate=false;
		                	try 
		    		        { 
		    		        	  client.AddParam("MemberNumber", sUserName);
		    		        	  client.AddParam("Password", sPassword);
		    		        	  client.AddParam("notifyid", Data.Account.registrationID);
		    		        	  client.AddParam("osversion", android.os.Build.VERSION.RELEASE);
 
		    		        	  try {
		    		        		  if(Data.Account.registrationID != null)
		    		        		  	client.AddParam("pushNotifyType", "GCM");

								} catch (Exception e1) {}
		    		        	  
		    		        	  client.Execute();		    		        	  
		    		        	  strRes = client.getResponse();
		    		        	  
		    		        	  
		    		        	  // Reads how many listitems nodes the reply holds and whether
		    		        	  // isAuthenticated is true; any parsing failure leaves listItems
		    		        	  // at 0.
		    		        	  try {
		    		        		  
		    		        		  UtilMethods util = new UtilMethods();
		    		        		  
		    		        		  if(util.getTheNodeLength(strRes, "listitems")>0)
		    		        		  {
		    		        				listItems = util.getTheNodeLength(strRes, "listitems");	
		    		        				if(util.getTheNodeValue(strRes, "isAuthenticated").trim().equalsIgnoreCase("true"))
		    		        					autenticate=true;
		    		        		  }
		    						} catch (Exception e) {listItems=0;}
		    		        	  
		    		        	  				        	  
			    			  }
		    		        catch(Exception e)
    						{
    							errHandling = true;
			                	errMessage = e.getMessage();
    						}

	                		// The reply is interpreted only when building the request did not fail
	                		// and the client reported no error. The shared password is cleared
	                		// first and set again only on success.
	                		if(!errHandling && !client.getErrorStatus())
	                			{
	                			Data.Account.password = null;
								// Order matters: version and known server failures are tested
								// first, then an authenticated reply with no list items counts as
								// invalid credentials. For example, listitems 0 with
								// isAuthenticated true gives Invalid Account Number and/or
								// Password. Any other reply without isAuthenticated false is
								// treated as a success.
								if(strRes.contains("<data><error>Version Incompatibility</error></data>"))
								 {
									 version=true;
								 }
								else if(strRes.contains("<data><edit><message>Communication Failure with server!</message></edit></data>"))
								{
									 	err = "Communication Failure with server!";
									 	flag2 = true;
								}
			   					 else if(strRes.contains("<error>SOAP Header is blank</error>"))
								 {
			   						err = "SOAP Header is blank";
			   						flag2 = true;
								 }

			   					else if(listItems <= 0 && autenticate)
			   					{
			   						err = "Invalid Account Number and/or Password.";
		                         	  flag2 = true;
			   					}
	               				else if(!strRes.contains("<isAuthenticated>false</isAuthenticated>"))
	                    		{			   				       						   
				               	    /** Remember or clear the saved user name and password **/
			                 	    if(check)
			                 	    {
		                    			// Remember choices: a ticked box stores its value, the
		                    			// user name as typed and the password encrypted; an
		                    			// unticked box writes null to its key.
		                    			UserName = d_ID.getText().toString();
		             					SharedPreferences.Editor editor = app_Preferences.edit();
		             	                editor.putString("pref1", UserName);
		             	                editor.commit();
		                    		}
		
		                    		if(check1)
		                    		{
		                    			PassWord = d_PASS.getText().toString();
		             					SharedPreferences.Editor editor = app_Preferences.edit();
				             			editor.putString("pref2", CryptingUtil.encrypt(PassWord));
		             	                editor.commit();
		                    		}
		                 	    
		                 	    	if(!check)
		                 	    	{
		                    			UserName = d_ID.getText().toString();
		             					SharedPreferences.Editor editor = app_Preferences.edit();
		             	                editor.putString("pref1", null);
		             	                editor.commit();
		                    		}
		             	            if(!check1)
		                    		{
		                    			PassWord = d_PASS.getText().toString();
		             					SharedPreferences.Editor editor = app_Preferences.edit();
		             	                editor.putString("pref2", null);
		             	                editor.commit();
		                    		}   	                    					  
    								/** Saving Data to Data file **/
    					            Data.Account.accountsData = strRes;			                 	    
    					            // Session data for later screens: the account number is stored
    					            // under two names and the password is encrypted twice, once
    					            // from the field and once from PassWord, which both hold the
    					            // same typed text at this point.
    					            Data.Account.Soapmembernumber=sUserName;
    					            Data.Account.accNo=sUserName;
    					            Data.Account.pwd= CryptingUtil.encrypt(d_PASS.getText().toString());
 				                    Data.Account.password=CryptingUtil.encrypt(PassWord);	
	
    					            this.i.putExtra("AccountNo",sUserName);
    					            // The reply is parsed again to read the first chgPwd node; a
    					            // missing node or a non-integer value throws and reaches the
    					            // outer catch as an exception message.
    					            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    						                DocumentBuilder db = dbf.newDocumentBuilder();
    						                InputSource is = new InputSource();
    						                is.setCharacterStream(new StringReader(strRes));
    						                Document doc = db.parse(is);
    						                doc.getDocumentElement().normalize();
    							            
    						                NodeList nodeLst1 = doc.getElementsByTagName("chgPwd");
    							            Element fstElmnt = (Element) nodeLst1.item(0);
    							            NodeList lstNm = fstElmnt.getChildNodes();
    							            changePwd = Integer.parseInt(lstNm.item(0).getNodeValue().toString());							           
    							            
    							            // A value of 1 holds back the account list: the reply
    							            // is kept in accListData and DialogName becomes
    							            // ChangePassword for BPPMintnceProcess. Any other
    							            // value starts the account list here in
    							            // doInBackground, with the whole reply as AccountList.
    							            if(changePwd == 1)
    							            {
    							            	Data.Account.pwdFlag = true;
    							            	Data.Account.forceChangePwd = true;
    							            	accListData=strRes;
    							            	showChgPwd=true;
    							        		DialogName="ChangePassword";
    							            }
    							            else
    							            {

    							        	  i.putExtra("AccountList",strRes);

    							        	  dialog.dismiss();
	            		 					 Login_xlarge.this.startActivity(i);
    							            }

				                 	    }
				                		else
				                	    {
				                	     	/** Writen Error Messages and shows in the Alert Message Box **/
				                			
				                			   if(strRes.contains("Server encountered an internal error"))
				 							  {
				 							   // Failure replies are matched in this order:
				 							   // internal error, communication failure, invalid
				 							   // credentials, connection refusal, inactive user
				 							   // (which opens inactUsrDialog instead of an alert),
				 							   // isAuthenticated false, a reply without an edit
				 							   // node shown verbatim, and otherwise the text of the
				 							   // edit node.
				 							   err = "Server encountered an internal error!";
				 							   flag2 = true;
				 							  }
				                			   else if(strRes.contains("Communication Failure with server"))
			                					  {
				                				   err = "Communication Failure with server. Please try later.";
			                					   flag2 = true;
			                					  }
				                			   
				                			   else if(strRes.contains("Invalid AcctNo/User ID and/or Password."))
			                					  {
			                						  err = "Invalid Account Number and/or Password.";
			                					   	  flag2 = true;
			                					  }
				                			   
				                			   else if(strRes.contains("No connection could be made because"))
			                					  {
				                				  err = "There is an exception in running transaction on remote server! We are sorry for the inconvenience";
			                					   	  flag2 = true;
			                					  }
				                			    else if(strRes.contains("Inactive user"))
										    	{
										    		isInactUsr = true;
										    	}
				                			   else if(strRes.contains("<isAuthenticated>false</isAuthenticated>"))
				 							  {
				 								   err ="Authentication Failed";
				 								   flag2 = true;
				 							  }
				                			   else if(!strRes.contains("<edit>"))
				                  			  {
				                  				err = strRes;
				                  				flag2 = true;
				                  			  }
				                			  else 
				                  			  {
				                				  UtilMethods util = new UtilMethods();
		                					      try{
		                					    	  err = util.getTheNodeValue(strRes, "edit");
		                							     flag2 = true;
				                					 }
		                						    catch (Exception e){}
				                  			  }                   
				                	      }
                        			}
								 
	                         }
		        	 catch(Exception aE)
		        	 {
		        		 // Any exception while reading or parsing the reply shows its message
		        		 // through flag3.
		        		 err = aE.getMessage();
		        		 flag3 = true;
		        	 }
	 	         	}
	        		// Cleared so the next run must set login again before executing.
	        		login = false;
	                return 0;
	            }  
	        
	        /**
	         * Builds one alert whose text follows a fixed priority: errHandling, then flag1, flag,
	         * flag2 and flag3. errHandling is cleared once used.
	         */
	        private void alertmessage() 
	        {
				AlertDialog.Builder alertbox = new AlertDialog.Builder(Login_xlarge.this);
				alertbox.setCancelable(false);
				
				if(errHandling)
	            {
	            	alertbox.setMessage(errMessage);
	            	errHandling = false;
	            }
				else if(flag1)
					 alertbox.setMessage("Internal Server error.");
				else if(flag)
					 alertbox.setMessage("Account Number or/and Password cannot be empty.");
				else if(flag2)
					alertbox.setMessage(err);
				else if(flag3)
					alertbox.setMessage(err);
				
				alertbox.setNeutralButton("OK",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0,int arg1) {
						
					}
				});
				
				alertbox.show();
			}

	        @Override
	        protected void onPostExecute(Integer result)
	        {
	            
	            // Steps run in order: dismiss the shared progress dialog, show any errHandling
	            // alert, show the inactive-user dialog, then either the forced change-password
	            // flow or the maintenance alert when bppDown is set, then the flag alerts, and
	            // finally the version alert.
	            if(dialog != null)
	            	dialog.dismiss();
	            
	            if(errHandling)
	            	alertmessage();
	            if(isInactUsr)
	        	{
	        		inactUsrDialog.show();
	        		isInactUsr=false;
		        }
	            // showChgPwd was set in doInBackground together with DialogName ChangePassword, so
	            // BPPMintnceProcess opens the change-password dialog after its maintenance check.
	            if(showChgPwd)
	    		{	
	    			new BPPMintnceProcess().execute();
	    		}
	            else if (bppDown) {
					AlertBoxes alerts = new AlertBoxes();
					alerts.bppMntnsAlert(Login_xlarge.this);
				}
	            
	            
	            if(flag)
	            	alertmessage();
	            if(flag1)
	            	alertmessage();
	            if(flag2)
	            	alertmessage(); 
	            if(flag3)
	            	alertmessage();     	
	     
	            // Set when the reply reported version incompatibility; AlertBoxes shows its own
	            // message.
	            if(version)
	            {
	            	AlertBoxes alBoxes = new AlertBoxes();
	            	alBoxes.alertMessage2(Login_xlarge.this);
	            	
	            }
	        }
	    }
}
