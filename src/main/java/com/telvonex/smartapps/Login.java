/*
 * Runs the login screen: it fills the sign-in form from saved preferences, shows the pre-login and
 * forced-update alerts configured in Data.Account, and wires up the login, forgot-password,
 * new-user and change-password controls. The login button checks the fields and then runs
 * taskDoSomething. That task calls the AuthenticateNew service off the UI thread, records the
 * account in Data.Account and in preferences, and then opens AccList, or starts a forced password
 * change when the response asks for one. Forgot password, new user and change password all first
 * run BPPMintnceProcess, which checks the ISBPPMaintenance service and then acts on the
 * actOrDialogName field, so callers must set that field before executing it. The change-password
 * submit validates locally, then ChgPwdOnBackgrndProcess calls chgPwdService, and results come
 * back through the srvStats and chgStats fields.
 */
package com.telvonex.smartapps;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import com.telvonex.smartapps.actvtmangngservs.CountTimer;
import com.telvonex.smartapps.cryptingUtil.CryptingUtil;
import com.telvonex.smartapps.gcm.GCMMethods;
import com.telvonex.smartapps.network.ServiceConnection;
import com.telvonex.smartapps.util.AlertBoxes;
import com.telvonex.smartapps.util.UtilMethods;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.StringReader;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Timer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * At the end of onCreate this activity hands its preferences and a value map to CountTimer through
 * the inherited fields.
 */
public class Login extends CountTimer {
	
	/**
	 * Read from the "pref1" and "pref2" keys in onCreate, where PassWord holds the encrypted
	 * stored form that is decrypted for display; after a successful login PassWord holds the typed
	 * plain text instead.
	 */
	String UserName;
	String PassWord;
	/**
	 * Mirrors the two remember checkboxes; taskDoSomething uses these flags to decide whether
	 * pref1 and pref2 are written or cleared.
	 */
	boolean check = false;
	boolean check1 = false;
	/**
	 * Selects the branch in taskDoSomething.onPreExecute and doInBackground; in this class only
	 * login is ever set to true, and doInBackground resets it to false.
	 */
	boolean login = false;
	boolean info = false;
	boolean loc = false;
	int buttonlength = 0;
	/**
	 * Set when the AuthenticateNew call throws; while it is true, BPPMintnceProcess skips reading
	 * its response, and it is cleared only when taskDoSomething.alertmessage reports it.
	 */
	boolean errHandling = false;
	public final static String PREFS_NAME = "MyPrefsFile";
	private static final String PREF_USERNAME = "username";
	EditText d_PASS;
	EditText d_ID;
	/**
	 * Chooses which empty-field message the login button's alertMessage shows; all three are reset
	 * after the dialog is built.
	 */
	boolean f1 = false;
	boolean f2 = false;
	boolean f3 = false;
	EditText usernametext;
	EditText passwordEditText;
	Button fgtPwd;
	/**
	 * Decrypted copy of Data.Account.pwd, compared with the current password typed in the
	 * change-password dialog.
	 */
	private String paswrd;
	String errMessage;
	/**
	 * Holds the locations string and the preferences object passed up to CountTimer at the end of
	 * onCreate.
	 */
	HashMap<String, Object> intntValues;
	
	ProgressDialog pr; 
	
	private ListView lv1;
	private String[] lv_arr = {"\nThe Bill has been updated for Jan\n",
			"\nThe Bill has been updated for Feb\n","\nThe Bill has been updated for Mar\n",
			"\nThe Bill has been updated for Apr\n","\nThe Bill has been updated for May\n",
			"\nThe Bill has been updated for Jun\n","\nThe Bill has been updated for Jul\n",
			"\nThe Bill has been updated for Aug\n",
			"\nThe Bill has been updated for Sep\n", 
			"\nThe Bill has been updated for Oct\n",
			"\nThe Bill has been updated for Nov\n",
			"\nThe Bill has been updated for Dec\n",
			"\nThe Bill has been updated for Jan\n",
			"\nThe Bill has been updated for Feb\n","\nThe Bill has been updated for Mar\n",
			"\nThe Bill has been updated for Apr\n","\nThe Bill has been updated for May\n",
			"\nThe Bill has been updated for Jun\n","\nThe Bill has been updated for Jul\n",
			"\nThe Bill has been updated for Aug\n",
			"\nThe Bill has been updated for Sep\n", 
			"\nThe Bill has been updated for Oct\n",
			"\nThe Bill has been updated for Nov\n",
			"\nThe Bill has been updated for Dec\n"
			};
	
	boolean version = false;
	
	protected Message listener;
	
	CheckBox cb;
	CheckBox cb1;
	
	Button newUser;
	Button signout;
	SlidingDrawer slidingDrawer;
	Button slideHandleButton;
	
	Timer mTimerSeconds;
	AnimationDrawable loadAnimation;
	ImageView loading;
	ProgressBar myProgressBar;
	
	/**
	 * Static, so it keeps its value across instances; it becomes true only when the
	 * change-password response reports success, and the OK button of chgPwdAlert reads it to move
	 * on to AccList.
	 */
	public static boolean chgStats = false;
	public boolean bppDown = false;
	public Dialog chgPwdDialog= null;
	/**
	 * Set when the login response carries chgPwd 1; taskDoSomething.onPostExecute then runs
	 * BPPMintnceProcess, which opens chgPwdDialog and clears this flag.
	 */
	public boolean showChgPwd = false;
	/**
	 * Login response kept while a forced password change is pending, so AccList can still receive
	 * it once the change succeeds.
	 */
	public String accListData = null;
	EditText crrntPwdVal; EditText newPwdVal; EditText cnfmVal ; Button chgSubmit ; Button chgReset; EditText hintVal; Button cancel;
	public AlertDialog.Builder chgPwdAlert;
	public String bppMsg = null;
	TextView accountNumber;
	String crntPwd;
	String newPwd;
	String cnfmPwd;
	String hint;
	/**
	 * False when the change-password call or the reading of its response throws; it decides
	 * whether a communication-failure message is shown.
	 */
	boolean srvStats;
	/**
	 * Value parsed from the chgPwd element of the login response; 1 starts the forced
	 * change-password flow.
	 */
	int changePwd;
	final Context loginContext = this;
	
	private SharedPreferences pref;
	SharedPreferences app_Preferences;
	SharedPreferences.Editor prefEditor;
	public String PREFS_USER;
	public String PREFS__PASS;
	public String setURL;
	public String setLocations;
	String userName;
	boolean hidePrelogMsg = false;
	/**
	 * Names the screen or dialog that BPPMintnceProcess opens once the maintenance check passes;
	 * it is reset to "none" after a dispatch.
	 */
	String actOrDialogName="none";
	String payH;
	int pos;
	String mbrsep;
	public AlertDialog.Builder preLoginAlert;
	ListView pushView;
	/**
	 * Set by taskDoSomething when the response contains "Inactive user"; onPostExecute then shows
	 * inactUsrDialog and resets it.
	 */
	boolean isInactUsr = false;
	Dialog inactUsrDialog =null;
	
	String accno;
	public String setLOC;
	String viewL;
	String accL;
	
	
	/**
	 * True only while the store page opened from the forced-update dialog is in front, so
	 * onActivityResult restarts Splash only for that request.
	 */
	boolean onReslt = false;
	/**
	 * Counts back presses since onCreate; the second press leaves the app.
	 */
	int backClick = 0;
	
	/**
	 * Result code from the Google Play services availability check in showGPSMessage.
	 */
	int playSrvcAvail = 0;
	String GPSMessage;
	String GPSButton;
	AlertDialog.Builder playsrvcDialog = null;
	
	String accountInfo;
	String TAG = "GCM";
	
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	};
	
	
	/**
	 * Order matters here: the window feature must be requested before setContentView, and
	 * findViewById only works after it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Clears the shared account identity fields on each creation, so nothing from an earlier
		// session is reused before a new login sets them again.
		Data.Account.showOutage = true;
		Data.Account.membernumber = null;
		Data.Account.password = null;
		Data.Account.Soapmembernumber = null;
		
		// Keys used here: pref1 is the remembered user, pref2 the encrypted password, and the
		// others hold server and location values.
		app_Preferences = PreferenceManager.getDefaultSharedPreferences(this);
		UserName = app_Preferences.getString("pref1", null);
		PassWord = app_Preferences.getString("pref2", null);
		setURL = app_Preferences.getString("prefset", null);
		setLocations = app_Preferences.getString("prefLocations", null);
		
		chgStats = false;
		showChgPwd = false;
		hidePrelogMsg = false;
		isInactUsr = false;
		onReslt = false;
		Data.Account.switchToAccounts = false;
		Data.Account.currentActivity = 1;
		
		setLOC = app_Preferences.getString("preflocLastUpdate", null);
		
		backClick = 0;
		
		// On versions below 3.0 the title bar is removed; this has to be requested before content
		// is set.
		if (Data.Account.osVersion < 3.0) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		
		// When a user-timeout counter is running from a session, it is cancelled so it cannot fire
		// while the user is on the login screen.
		if (Data.Account.usertimeout) {
			Data.Account.counter.cancel();
		}
		
		// Any uncaught exception on this thread leads to a toast shown from a new Looper thread,
		// because the failing thread cannot be used for UI, and then reaches the default handler.
		Thread.currentThread().setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				new Thread() {

		            @Override
		            public void run() {
		                Looper.prepare();
		                Toast.makeText(Login.this, "Communication Failure",
		                        Toast.LENGTH_LONG).show();
		                Looper.loop();
		            }
		        }.start();
		    thread.getThreadGroup().uncaughtException(thread, ex);
			}
		});
    		
		Display d = getWindowManager().getDefaultDisplay();
    	int width = d.getWidth(); // getting Mobile Width
    	int height = d.getHeight(); // getting Mobile Height
		
		// Locks portrait on small screens and on mid-width screens. For example, 480x800 matches
		// the first test, 1000x1600 matches the second, while 720x1280 fails both (its height is
		// not below 1280 and its width is not above 800) and is left free to rotate.
		if(width < 800 && height < 1280){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);	
			
		}else if(width > 800 && width < 1280){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);	
		}
		
		// The package details are read only into locals, and any failure is ignored.
		try {    
			PackageInfo manager = getPackageManager().getPackageInfo(getPackageName(), 0);
		    int versionCode = manager.versionCode;
		    String versionName = manager.versionName;
		    String packageName = manager.packageName;

		 } catch (Exception e) {
		    }
		
		// When locations were saved, they are restored into Data.Account and the if/else leaves
		// callGetLocation with the value it already had; with nothing saved, a fresh location
		// fetch is requested.
		if (setLocations != null) {
			Data.Account.locationDetails = setLocations;
			if (Data.Account.callGetLocation)
				Data.Account.callGetLocation = true;
			else
				Data.Account.callGetLocation = false;
		} else {
			Data.Account.callGetLocation = true;
		}
		
			
		
		// Push registration setup; any exception is swallowed so the login screen still loads
		// without a registration ID.
		try{ 
			Data.Account.gcmCntxt = getApplicationContext(); 
			Data.Account.gcm = GoogleCloudMessaging.getInstance(Data.Account.gcmCntxt);  
			GCMMethods.getRegistrationId(Data.Account.gcmCntxt);
			
			
			GCMMethods.registerInBackground(Data.Account.gcmCntxt);
			
			
			}catch(Exception e){ 
			
			}
		
		
			setContentView(R.layout.login);
		
		
			Data.Account.fromLogin = true;
			
				playSrvcAvail = 0;			
				
				// Setting [0][16] containing "1" turns on the pre-login message: [17] supplies its
				// text, [18] the button style and [19] the address opened by OK.
				if (Data.Account.AppSettings[0][16]!=null && Data.Account.AppSettings[0][16].contains("1")) {
					if (Data.Account.AppSettings[0][16].toString().contains("1")) {

						preLoginAlert = new AlertDialog.Builder(Login.this);
						preLoginAlert.setTitle(getString(R.string.app_name));
						preLoginAlert.setMessage(Data.Account.AppSettings[0][17].toString());
						preLoginAlert.setCancelable(false);

						// "OkCancel" gives an OK button that opens the configured address plus a
						// Cancel button; "Ok" gives a single button that only closes the alert.
						if (Data.Account.AppSettings[0][16]!=null && Data.Account.AppSettings[0][18].toString().equalsIgnoreCase("OkCancel")) {

							preLoginAlert.setNeutralButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {

									Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(Data.Account.AppSettings[0][19].toString()));
									startActivity(i);
								}
							});

							preLoginAlert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
								}
							});

						}else if (Data.Account.AppSettings[0][16]!=null && Data.Account.AppSettings[0][18].toString().equalsIgnoreCase("Ok")) {
							preLoginAlert.setNegativeButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
								}
							});

						}

						// When a forced-update message is pending, the pre-login alert is held
						// back through hidePrelogMsg and shown only if the user cancels the update
						// dialog.
						if (Data.Account.AppSettings[0][16] != null && Data.Account.AppSettings[0][16].contains("1")) {
							if (Data.Account.showForcMsg) {
								hidePrelogMsg = true;
							} else
								preLoginAlert.show();
						}
					}
				}
				
				// The forced-update OK opens the store page for this package with
				// startActivityForResult and sets onReslt, so returning from the store restarts
				// Splash.
				if (Data.Account.showForcMsg) {
					
					AlertDialog.Builder alert = new AlertDialog.Builder(Login.this);
					
					alert.setTitle("Update");
					alert.setMessage(Data.Account.forceMsg);
					alert.setCancelable(false);
					alert.setNeutralButton("OK",  new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+Data.Account.pkgName));
							onReslt = true;
							startActivityForResult(i, 0);
							
						}});
					// Only the "okcancel" style adds a way to dismiss the update; its Cancel
					// button then releases the deferred pre-login alert.
					if(Data.Account.forceBtns.equalsIgnoreCase("okcancel")){
						alert.setNegativeButton("Cancel", new  DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which){
								if(hidePrelogMsg){
									preLoginAlert.show();
									hidePrelogMsg = false;
								}
							}});	
					}
					
					alert.show();
				}

			ImageView view = (ImageView) findViewById(R.id.image);

			d_ID = (EditText) findViewById(R.id.edittext1);
			d_PASS = (EditText) findViewById(R.id.edittext2);

			fgtPwd = (Button) findViewById(R.id.fgtPwd);
			
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

			// To show forgot Password as Underline
		
		SpannableString content = new SpannableString("Forgot Password?");
		// Spans the whole text, so the button looks like an underlined link.
		content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
		fgtPwd.setText(content);

		fgtPwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// The target is recorded first, because BPPMintnceProcess reads it only after the
				// maintenance check finishes.
				actOrDialogName = "ForgotPassword";

				new BPPMintnceProcess().execute();

			}

		});
		
		newUser = (Button) findViewById(R.id.newUsr);

		// To show newUser Button value as Underline

		SpannableString newusercontent = new SpannableString("New User");
		newusercontent.setSpan(new UnderlineSpan(), 0,
				newusercontent.length(), 0);
		newUser.setText(newusercontent);

		newUser.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				actOrDialogName = "newUser";

				new BPPMintnceProcess().execute();

			}

		});
		
		// Built once here and shown later from taskDoSomething.onPostExecute; its only button just
		// dismisses it.
		try{
			inactUsrDialog = new Dialog(Login.this);
			inactUsrDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			inactUsrDialog.setContentView(R.layout.inactiveuser);
			inactUsrDialog.setCancelable(false);
			Button inActClose = (Button) inactUsrDialog.findViewById(R.id.retunLogin);
			
			inActClose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					inactUsrDialog.dismiss();

				}

			});
		}catch(Exception e){}
		
		// Prefills the form from the saved values; if decrypting the saved password throws, the
		// error is printed and the field is left unchanged.
		d_ID.setText(UserName);
		try {
			d_PASS.setText(CryptingUtil.decrypt(PassWord));
		} catch (Exception e) {
			e.printStackTrace();
		}

		cb = (CheckBox) findViewById(R.id.remember);
		cb1 = (CheckBox) findViewById(R.id.remember1);
		
		// A saved value means the user chose to remember it earlier, so the matching box starts
		// checked and its flag is set.
		if (UserName != null) {
			cb.setChecked(true);
			check = true;
		}
		if (PassWord != null) {
			cb1.setChecked(true);
			check1 = true;
		}

		Button launch = (Button) findViewById(R.id.login);

		

		String SoapSerialNo = Settings.System.getString(getContentResolver(), "android_id");

		String CurrentVersion = Build.VERSION.RELEASE;
		String dev1 = Build.BOARD;
		String dev2 = Build.BOOTLOADER;
		String dev3 = Build.BRAND;
		String dev4 = Build.CPU_ABI;
		String dev5 = Build.CPU_ABI2;
		String dev6 = Build.DEVICE;
		String dev7 = Build.DISPLAY;
		String dev8 = Build.FINGERPRINT;
		String dev9 = Build.HARDWARE;
		String dev10 = Build.HOST;
		String dev11 = Build.ID;
		String dev12 = Build.MANUFACTURER;
		String dev13 = Build.MODEL;
		String dev14 = Build.PRODUCT;
		String dev15 = Build.PRODUCT;
		String dev16 = Build.TAGS;
		String dev17 = Build.TYPE;
		String dev18 = Build.USER;

		String realSerial = null;

		// Reads the serial property by reflection; any failure leaves realSerial null.
		try {
			Class<?> c = Class.forName("android.os.SystemProperties");
			Method get = c.getMethod("get", String.class);

			realSerial = (String) get.invoke(c, "ro.serialno");
		}

		catch (Exception ignored) {
		}

		// The flags follow the box states, so taskDoSomething can tell at login time whether to
		// keep or clear each saved value.
		cb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Is the view now checked?
				boolean checked = ((CheckBox) v).isChecked();

				if (checked) {
					check = true;
				} else {
					check = false;
				}
			}
		});

		cb1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				boolean checked = ((CheckBox) v).isChecked();

				if (checked) {
					check1 = true;
				} else {
					check1 = false;

				}
			}
		});
				
			// Change password pop up values

				chgPwdDialog = new Dialog(Login.this);

				chgPwdDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				chgPwdDialog.setContentView(R.layout.changepwdpopup);
				chgPwdDialog.setCancelable(false);

				crrntPwdVal = (EditText) chgPwdDialog
						.findViewById(R.id.crntVal);
				newPwdVal = (EditText) chgPwdDialog
						.findViewById(R.id.newPwdVal);
				cnfmVal = (EditText) chgPwdDialog.findViewById(R.id.cnfrmVal);
				chgSubmit = (Button) chgPwdDialog
						.findViewById(R.id.chPwdSubmit);
				chgReset = (Button) chgPwdDialog.findViewById(R.id.chPwdReset);
				hintVal = (EditText) chgPwdDialog.findViewById(R.id.hintVal);
				cancel= (Button) chgPwdDialog.findViewById(R.id.Button01);
			
				
				// A single builder is shared by every change-password message; each submit resets
				// its OK button and each check sets the message before showing it.
				chgPwdAlert = new AlertDialog.Builder(Login.this);
				chgPwdAlert.setCancelable(false);

				// Button Click Listening for Reset, Submit and Cancel buttons

				chgReset.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						crrntPwdVal.setText("");
						newPwdVal.setText("");
						cnfmVal.setText("");
						hintVal.setText("");
						
						crrntPwdVal.requestFocus();

					}

				});
				cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
						
						chgPwdDialog.dismiss();
						crrntPwdVal.setText("");
						newPwdVal.setText("");
						cnfmVal.setText("");
						hintVal.setText("");

					}

				});
				
				// Filled with Data.Account.acctNo when BPPMintnceProcess shows the dialog.
				accountNumber = (TextView) chgPwdDialog.findViewById(R.id.CPaccountno);
	
				crrntPwdVal.requestFocus();
				// Submit button Listener
				chgSubmit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
						
						crntPwd = crrntPwdVal.getText().toString();
						newPwd = newPwdVal.getText().toString();
						cnfmPwd = cnfmVal.getText().toString();
						hint = hintVal.getText().toString();
						
						// Registered before validation so that every alert from this builder uses
						// it; OK only leaves for AccList once chgStats shows a successful change,
						// passing the kept login response.
						chgPwdAlert.setNegativeButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {

								if (chgStats) {
									if (chgPwdDialog.isShowing()) 
										chgPwdDialog.dismiss();
									
										crrntPwdVal.setText("");
										newPwdVal.setText("");
										cnfmVal.setText("");
										hintVal.setText("");
										Intent chgPwdInt = new Intent(Login.this,AccList.class);
										chgPwdInt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										chgPwdInt.putExtra("AccountNo",Data.Account.accNo);
										chgPwdInt.putExtra("AccountList",accListData);
										startActivity(chgPwdInt);
									
								}

							}
						});
						
						// Alert on invalid Attempts  of changing passwords.
						try {
							// If decryption throws, paswrd keeps its previous value (null the
							// first time), so the current-password check below fails.
							paswrd = CryptingUtil.decrypt(Data.Account.pwd);
							userName = Data.Account.accNo;
						} catch (Exception e) {}	
						
						UtilMethods util = new UtilMethods();
						AlertBoxes alertboxs = null;
						
						// The checks run in order and only the first failing one is reported. For
						// example, new "abc" with confirm "abd" shows the mismatch message and no
						// service call is made.
						if(util.checkBppStats()){
							alertboxs = new AlertBoxes();
							alertboxs.bppMntnsAlert(Login.this);
						}
						
						else if (crntPwd==null || crntPwd.trim().length()==0) {
							chgPwdAlert.setMessage("Current Password: The required field is empty.");
				        	chgPwdAlert.show();
						crrntPwdVal.requestFocus();
						}
						else if (newPwd==null || newPwd.trim().length()==0) {
							chgPwdAlert.setMessage("New Password: The required field is empty.");
							chgPwdAlert.show();
							newPwdVal.requestFocus();	

						}
						else if (cnfmPwd==null || cnfmPwd.trim().length()==0) {
							chgPwdAlert.setMessage("Confirm New Password: The required field is empty.");
							chgPwdAlert.show();
							cnfmVal.requestFocus();	

						}
						else if (!newPwd.equals(cnfmPwd)) {
							chgPwdAlert.setMessage("Confirm New Password:  The new and confirm passwords do not match.");
							chgPwdAlert.show();
							cnfmVal.requestFocus();	
						}
						else if (newPwd.contains("&")) {
							
							chgPwdAlert.setMessage("New Password: The New password cannot contain ampersands (&).");
							chgPwdAlert.show();
							newPwdVal.requestFocus();	

						} else if (!crntPwd.equals(paswrd)) {
							chgPwdAlert.setMessage("Current Password: Password is incorrect.");
							chgPwdAlert.show();
							crrntPwdVal.setText("");
							newPwdVal.setText("");
							cnfmVal.setText("");
							crrntPwdVal.requestFocus();

						} else if (crntPwd.equals(newPwd)) {
							chgPwdAlert.setMessage("The current and new passwords cannot be the same");
							chgPwdAlert.show();
							crrntPwdVal.setText("");
							newPwdVal.setText("");
							cnfmVal.setText("");
							newPwdVal.requestFocus();

						} else {
							
							// Task running in background
							new ChgPwdOnBackgrndProcess().execute(0L);
							
						}
						
					}

				});

			launch.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					// Looked up again here, so the values sent are whatever the fields hold at the
					// moment of the click.
					EditText usernametext = (EditText) findViewById(R.id.edittext1);
					EditText passwordtext = (EditText) findViewById(R.id.edittext2);

					String sUserName = usernametext.getText().toString();
					Data.Account.acctNo = sUserName;
					String sPassword = passwordtext.getText().toString();

					// Each empty-field case sets one f flag before alertMessage reads it; only
					// non-empty values for both fields start the background login.
					if (sUserName.length() <= 0
							&& sPassword.length() <= 0) {
						f1 = true;
						alertMessage();
						usernametext.requestFocus();

					} else if (sUserName.length() <= 0
							&& sPassword.length() > 0) {
						f2 = true;
						alertMessage();
						usernametext.requestFocus();

					} else if (sUserName.length() > 0
							&& sPassword.length() <= 0) {
						f3 = true;
						alertMessage();
						passwordtext.requestFocus();

					} else {
						login = true;
						new taskDoSomething().execute(0L);

					}

				}

				// Reads the f flags set by the caller, then clears them before showing the alert,
				// so the next click starts clean.
				private void alertMessage() {

					AlertDialog.Builder alertbox = new AlertDialog.Builder(
							Login.this);
					alertbox.setCancelable(false);
					if (f1) {
						alertbox.setMessage("Account Number/User ID and Password cannot be empty.");
					} else if (f2) {
						alertbox.setMessage("Account Number/User ID cannot be empty.");

					} else if (f3) {
						alertbox.setMessage("Password cannot be empty.");
					}

					alertbox.setNeutralButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface arg0,
										int arg1) {

								}
							});

					f1 = false;
					f2 = false;
					f3 = false;
					alertbox.show();
				}
			});

				// Hands the locations and preferences to CountTimer through inherited fields and
				// its static setLocations.
				intntValues = new HashMap<String, Object>();				
				intntValues.put("setLocations", setLocations);
				intntValues.put("app_Preferences", app_Preferences);
				super.intntValues = intntValues;
				super.app_Preferences = app_Preferences;
				
				CountTimer.setLocations = setLocations;

        }
	
	
			@Override
			protected void onResume() {
				
			
				super.onResume();
				
		 }
						
				
	/**
	 * Reads the registration extras; only an error is logged, and the other outcomes take no
	 * action.
	 */
	private void handleRegistration(Context context, Intent intent) {
		String registrationID = intent.getStringExtra("registration_id");
		String error = intent.getStringExtra("error");
		if (error != null) {
			Log.i("C2DM", "Error" + intent.getStringExtra("error"));
		}
		else if (intent.getStringExtra("unregistered") != null) { }
		else if (registrationID != null) {
			// registration succeeded
		}
	}
	/**
	 * Compares the action against the two messaging actions; both branches are empty.
	 */
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.google.android.c2dm.intent.REGISTRATION"))
		{}
		
		else if (intent.getAction().equals("com.google.android.c2dm.intent.RECEIVE"))
		{}
		
	}
	
	/**
	 * Returns null for any arguments.
	 */
	protected SharedPreferences setSharedPreferences(String prefsName,
            int modePrivate){
		
		return null;
		
	}
	
	@Override
	public void onBackPressed()
	{	
		backClick++;
		if(backClick<2)
			Toast.makeText(this, "Press Back once more to exit.", Toast.LENGTH_SHORT).show();
		if(backClick>=2) {
			Intent startMain = new Intent(Intent.ACTION_MAIN);
			startMain.addCategory(Intent.CATEGORY_HOME);
			startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(startMain);
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
  
		if (onReslt) {
			Intent i = new Intent(Login.this, Splash.class);
			onReslt= false;
			startActivity(i);
		}
	}
	
	/**
	 * Sends the account from Data.Account.accNo with the old password, the new password and the
	 * hint. srvStats is true when Execute does not throw. The response is then matched by
	 * substring: Fail or <error> leaves chgStats false, Success sets it true and stores the new
	 * password encrypted, and if none of these appears chgStats keeps its previous value. If the
	 * constructor threw, client is null, the read below throws, and srvStats becomes false.
	 */
	private boolean chgPwdService(){

		ServiceConnection client = null;
		
		try {
			client = new ServiceConnection(Data.Account.Host, "ChangePassword",
					"http://tempuri.org/ChangePassword");
			client.AddParam("MemberNumber", userName);
			client.AddParam("OldPassword", crntPwd);
			client.AddParam("NewPassword", newPwd);
			client.AddParam("Hint", hint);

			client.Execute();

			srvStats = true;

		} catch (Exception ex) {
			srvStats = false;
		}

		try {
			String strRes = client.getResponse().toString();
			
				if (strRes.contains("<passwordChanged>Fail</passwordChanged>")) {
					
				 chgStats = false;
				
				} else {
					if (strRes.contains("<error>")) {
					
						chgStats = false;
				} else {

					if (strRes
							.contains("<passwordChanged>Success</passwordChanged>")) {
						
						chgStats = true;
						
						try {
							Data.Account.password = Data.Account.pwd = CryptingUtil.encrypt(newPwd);
						} catch (Exception e) {
						}
					}
				}
			}
		} catch (Exception ex) {
			srvStats = false;

		}

		return srvStats;
	}
	
	/**
	 * Runs chgPwdService off the UI thread behind a progress dialog, then reports the outcome
	 * through the shared srvStats and chgStats fields.
	 */
	private class ChgPwdOnBackgrndProcess extends AsyncTask<Long, Integer, Integer> {

		private ProgressDialog dialog = new ProgressDialog(Login.this);

		@Override
		protected void onPreExecute() {
			this.dialog.setTitle("Change Password");
			this.dialog.setMessage("Please wait...");
			this.dialog.show();
		}

		@Override
		protected Integer doInBackground(Long... params) {

			// The Integer result is always null; onPostExecute reads the fields instead.
			srvStats = chgPwdService();
			return null;

		}

		@Override
		protected void onPostExecute(Integer result) {

			if (this.dialog.isShowing()) {
				this.dialog.dismiss();
			}

			// To display change password responses after service
			// call.
				 				
			if (!srvStats) {
				chgPwdAlert.setMessage("Communication failure with Server.");
				chgPwdAlert.show();
				crrntPwdVal.setText("");
				newPwdVal.setText("");
				cnfmVal.setText("");
				hintVal.setText("");
			} else if (chgStats) {
				chgPwdAlert.setMessage("Your password has been changed successfully.");
				chgPwdAlert.show();
				crrntPwdVal.setText("");
				newPwdVal.setText("");
				cnfmVal.setText("");
				hintVal.setText("");

			} else if (!chgStats) {
				chgPwdAlert.setMessage("Password change failed.");
				chgPwdAlert.show();
				crrntPwdVal.setText("");
				newPwdVal.setText("");
				cnfmVal.setText("");
				hintVal.setText("");

			}
		}

	}
	
	
	/**
	 * Only the missing and update-required results show the dialog; its button opens the Play
	 * services store page and then kills the process. Returns whether the dialog was shown, and
	 * any exception gives false.
	 */
	public boolean showGPSMessage(){
		
		boolean showMsg = false;
		
		try{
		playSrvcAvail = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		
				
		playsrvcDialog = new AlertDialog.Builder(this);	
		playsrvcDialog.setTitle("Get Google Play services");
		if(playSrvcAvail==ConnectionResult.SERVICE_MISSING){
			
			GPSMessage = "This app won't run without Google Play services, which are missing from your phone.";
			GPSButton = "Get Google Play Services";
			showMsg = true;
		}else if(playSrvcAvail==ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED){
		
			GPSMessage = "This app won't run unless you update Google Play services.";
			GPSButton = "Update";
			showMsg = true;
			
		}
		
	
		playsrvcDialog.setMessage(GPSMessage); 
		playsrvcDialog.setNeutralButton(GPSButton, new DialogInterface.OnClickListener() { 
			
			public void onClick(DialogInterface dialog, int which) { 
				
					
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.gms"));
				startActivity(i);
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		}); 
		playsrvcDialog.setCancelable(false); 
		if(showMsg){
			playsrvcDialog.show();
			
		}
		
		}catch(Exception e){}
		return showMsg;
		
	}
	
	
	// class for DoSomething process!
	private class taskDoSomething extends AsyncTask<Long, Integer, Integer> {
		boolean flag = false;
		boolean flag1 = false;
		boolean flag2 = false;
		boolean flag3 = false;
		String err = null;
		String sUserName;
		String sPassword;
		Intent i;

		private ProgressDialog dialog = new ProgressDialog(Login.this);  

		public taskDoSomething() {
		}

		/**
		 * With login set, the target is AccList; the loc and info branches choose location or
		 * information screens instead.
		 */
		protected void onPreExecute() { 
			
			if (login) {
				this.dialog.setMessage("Authenticating...");
				i = new Intent(Login.this, AccList.class);

			} else if (loc) {
				this.dialog.setTitle("Locations");
				this.dialog.setMessage("Please wait...");

				i = new Intent(Login.this, MenuLocations.class);
			} else if (info) {
				this.dialog.setTitle("Information");
				this.dialog.setMessage("Please wait...");
				i = new Intent(Login.this, MenuInformation.class);
			}
			this.dialog.show(); 
			
		}
		

		protected Integer doInBackground(Long... args) {
			if (login) {
				Log.i("LOGGER", "Starting...");
				

				try {
					EditText usernametext = (EditText) findViewById(R.id.edittext1);
					EditText passwordtext = (EditText) findViewById(R.id.edittext2);
					sUserName = usernametext.getText().toString();

					
					sPassword = passwordtext.getText().toString();
					

					String strRes = null;
					ServiceConnection client = new ServiceConnection(
							Data.Account.Host, "AuthenticateNew",
							"http://tempuri.org/AuthenticateNew");

					int listItems = 0;
					boolean autenticate = false;
					
					try {
						client.AddParam("MemberNumber", sUserName);
						client.AddParam("Password", sPassword);
						
												
						// The push registration ID and OS version are sent with every login;
						// pushNotifyType is added only when a registration ID exists.
						client.AddParam("notifyid", Data.Account.registrationID);
						client.AddParam("osversion", Build.VERSION.RELEASE);
						
						
						try{ 
							
							if (Data.Account.registrationID != null) 
								client.AddParam("pushNotifyType","GCM");
								
								
							
							}catch(Exception e){ 
							
							}
						client.Execute();

						strRes = client.getResponse();
						
						
					} catch (Exception ex) {
						errHandling = true;
						errMessage = "Communication failure with Server. Please try later.";
						
					}

					// Counts listitems nodes; when there is at least one, autenticate follows the
					// isAuthenticated value. If parsing throws, for example on a null response,
					// listItems becomes 0 and autenticate true, which leads to the
					// invalid-credentials message below.
					try{
						UtilMethods util = new UtilMethods();
						
						util.getTheNodeLength(strRes, "listitems");
						if (util.getTheNodeLength(strRes, "listitems")>0){
							listItems = util
								.getTheNodeLength(strRes, "listitems");
							autenticate = false;
							if(util.getTheNodeValue(strRes,"isAuthenticated").trim().equalsIgnoreCase("true"))
								autenticate = true;
							}
						
						
						
					}catch(Exception e){
						listItems = 0;
						autenticate = true;
					}		
						
					// Only a call that succeeded on both counts is interpreted; otherwise
					// errHandling or the client error status decides what is shown.
					if (!errHandling && !client.getErrorStatus()) {
					
						Data.Account.password = null ;
						
						if(strRes.contains("<data><error>Version Incompatibility</error></data>")){
							version = true;
						}else{
			
							if (strRes
									.contains("<data><edit><message>Communication Failure with server!</message></edit></data>")) {
							err = "Communication Failure with server!";
							flag2 = true;
						}
							else if((strRes.contains("<error>SOAP Header is blank</error>"))){
								err = "SOAP Header is blank";
								flag2 = true;
							}
						
						else if (listItems <= 0 && autenticate) {
								err = "Invalid Account Number and/or Password.";
							flag2 = true;
						} else {

							// Success path: the account and the encrypted password go into
							// Data.Account, and the remember flags decide whether each value is
							// saved or cleared in preferences.
							if (!strRes.contains("<isAuthenticated>false</isAuthenticated>")) {
													
								Data.Account.accNo = sUserName;
								Data.Account.pwd = CryptingUtil.encrypt(d_PASS
										.getText().toString());
							
								if (check) {
									UserName = d_ID.getText().toString();
									SharedPreferences.Editor editor = app_Preferences.edit();
									editor.putString("pref1", UserName);
									editor.commit();
								}

								if (check1) {
									PassWord = d_PASS.getText().toString();
									SharedPreferences.Editor editor = app_Preferences.edit();

									editor.putString("pref2",CryptingUtil.encrypt(PassWord));
									editor.commit();
								}
								if (!check) {
									UserName = d_ID.getText().toString();
									SharedPreferences.Editor editor = app_Preferences
											.edit();
									editor.putString("pref1", null);
									editor.commit();
								}

								if (!check1) {
									PassWord = d_PASS.getText().toString();
									SharedPreferences.Editor editor = app_Preferences
											.edit();
									editor.putString("pref2", null);
									editor.commit();
								}

								Data.Account.accountsData = strRes;
								Data.Account.Soapmembernumber = sUserName;
								// Both remember branches above set PassWord from the field, so
								// this is always the typed password, encrypted.
								Data.Account.password = CryptingUtil.encrypt(PassWord);
								
								i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								i.putExtra("AccountNo", sUserName);

								
								// If the chgPwd element is missing, item(0) is null and the
								// exception reaches the outer catch, which reports a communication
								// failure.
								DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
								// Reject DOCTYPE declarations where the parser supports it
								try {
									dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
								} catch (Exception e) {
								}
								DocumentBuilder db = dbf.newDocumentBuilder();
								InputSource is = new InputSource();
								is.setCharacterStream(new StringReader(strRes));
								Document doc = db.parse(is);
								doc.getDocumentElement().normalize();
								NodeList nodeLst1 = doc.getElementsByTagName("chgPwd");
								
								NodeList lstNm = nodeLst1.item(0).getChildNodes(); 
								
							    changePwd = Integer.parseInt(lstNm.item(0).getNodeValue().toString());
				
								
							    // A value of 1 defers AccList; onPostExecute starts the
							    // change-password flow through BPPMintnceProcess instead.
							    if (changePwd == 1) {
									Data.Account.pwdFlag = true;
									Data.Account.forceChangePwd = true;
									accListData = strRes;
									showChgPwd = true;
									actOrDialogName="ChangePassword";
								}
							    else{
								i.putExtra("AccountList", strRes);
								startActivity(i);
							}
								
							} else {
								
								// The known failure texts are checked in order and the first match
								// sets err. "Inactive user" opens a dialog instead, and anything
								// else shows either the text of the edit node or the whole
								// response.
								if (strRes
										.contains("Server encountered an internal error")) {
									err = "Server encountered an internal error!";
									flag2 = true;
								} else if (strRes.contains("Communication Failure with server")) {
									err = "Communication Failure with server!";
									flag2 = true;
								}
								
								else if (strRes
										.contains("Invalid AcctNo/User ID and/or Password.")) {
									err = "Invalid Account Number and/or Password.";
									flag2 = true;
								} else if (strRes
										.contains("No connection could be made because")) {
									err = "There is an exception in running transaction on remote server! We are sorry for the inconvenience";
									flag2 = true;

								}else if (strRes
										.contains("Inactive user")) {
									isInactUsr = true;
									
								}
								
								
								else if (strRes
										.contains("<isAuthenticated>false</isAuthenticated>")) {
									err = "Authentication Failed";
									flag2 = true;
								}
								
								else{
									
								if (!strRes.contains("<edit>"))
									{
										err = strRes;
										flag2 = true;
								
								}else	{
										UtilMethods util = new UtilMethods();
										try {
											err = util.getTheNodeValue(strRes, "edit");
											flag2 = true;
										} catch (Exception e) {
										}
								
								}
								}
							}

						}
					}
					}

				} catch (Exception ex) {
					err = "Communication failure with Server. Please try later.";
				 flag3 = true;
					
				}
			}
			
			// Resetting login means a later execute without setting it again does no login work.
			login = false;

			return 0;
		}

		/**
		 * Only one message is chosen, in this order: errHandling, then flag1, flag, flag2 and
		 * flag3.
		 */
		private void alertmessage() {

			AlertDialog.Builder alertbox = new AlertDialog.Builder(Login.this);

			alertbox.setCancelable(false);
			
			if (errHandling) {
				
				alertbox.setMessage("Communication failure with Server. Please try again Later.");
				errHandling = false;
			}
			else if (flag1) {
				alertbox.setMessage("Internal Server error.");
			
			} else if (flag) {
				alertbox.setMessage("Account Number or/and Password cannot be empty.");
			
			} else if (flag2) {
				alertbox.setMessage(err);
	
			} else if (flag3) {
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
		 * The progress dialog is dismissed first; then the inactive-user dialog, the forced
		 * change-password flow, the error alerts and the version alert are each triggered by their
		 * own flags.
		 */
		protected void onPostExecute(Integer result) {

			if (this.dialog.isShowing()) {
				this.dialog.dismiss();
			}
			if (errHandling)
				alertmessage();
			
			if (isInactUsr) {
				
				inactUsrDialog.show();
				isInactUsr = false ;
			}
			// actOrDialogName was set to "ChangePassword" in doInBackground, so the maintenance
			// task opens chgPwdDialog when no maintenance is reported.
			if (showChgPwd) {
				
				showChgPwd = true ;
				new BPPMintnceProcess().execute();
				
			}
			
			if (flag)
				alertmessage();
			if (flag1)
				alertmessage();
			if (flag2)
				alertmessage();
			if (flag3)
				alertmessage();

			if (version) {
				AlertBoxes alBoxes = new AlertBoxes();
				alBoxes.alertMessage2(Login.this);
			
			}
		}

	}
	
	
	
private class BPPMintnceProcess extends AsyncTask<Long, Integer, Integer> {
		
		 boolean bppCommfalur = false;
		 boolean bppStats = false;
			
		 private ProgressDialog dialog = new ProgressDialog(Login.this);
		      protected void onPreExecute() {        	        	  
		         this.dialog.setMessage("Please wait...");
		         this.dialog.show();
		      
			  }
			 protected Integer doInBackground(Long... args) { 
				 UtilMethods util = new UtilMethods();
				 ServiceConnection client = new ServiceConnection(
							Data.Account.Host, "ISBPPMaintenance",
							"http://tempuri.org/ISBPPMaintenance");		
				
				 
				 try{
				 client.Execute();

				// While errHandling is true the response is not read and bppStats stays false, so
				// the pending action still runs.
				if (!errHandling && !client.getErrorStatus()) {
					
					String strRes = client.getResponse();
										
					if (strRes.contains("<edit>")) {
						
						bppMsg = util.getTheNodeValue(strRes, "edit") ;
						bppStats=true;
						}
						else{
							bppStats=false;
						}
					}
				 }
				catch(Exception e){
					// Any exception shows only a communication-failure alert; actOrDialogName
					// keeps its value, so no target opens and the name stays pending.
					bppCommfalur = true;
				}
				return null;
				 
			  }
			  protected void onPostExecute(Integer result) {
			  	    if (dialog!=null && dialog.isShowing()) {
			            dialog.dismiss();
			             // Nulling the dialog ensures this task instance never dismisses it twice.
			             dialog = null;
			         }
			    	   if (bppCommfalur) {
			    		   
			    		  AlertDialog.Builder  alert = new AlertDialog.Builder(Login.this);
			    		  alert.setMessage("Communication failure with Server.");
			    		  alert.setNeutralButton("OK", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								bppCommfalur = true;
								
							}
						});
			              alert.show();
							
						}
						else if (bppStats) {
							AlertBoxes alerts = new AlertBoxes();												
							alerts.alertUtil(Login.this, bppMsg);
												
							
						} else if (!bppStats) {
							
							// Each target resets actOrDialogName to "none" before it opens; the
							// change-password target also shows the account number and clears
							// showChgPwd.
							if (actOrDialogName.equals("ChangePassword")) {
								
								chgPwdDialog.show();
								accountNumber.setText(Data.Account.acctNo);
								showChgPwd = false ;
								actOrDialogName="none";
								
							}else if (actOrDialogName.equals("ForgotPassword")) {
								
								Intent iFgt = new Intent(Login.this, ForgotPassword.class);
								actOrDialogName="none";
								startActivity(iFgt);
								
							}else if(actOrDialogName.equals("newUser")){
								
								Intent iFgt = new Intent(Login.this, ContinuePage.class);
								actOrDialogName="none";
								startActivity(iFgt);
								
							}
													
						}
			    	   
			    	   
			    	   }

		
	}
	
}
