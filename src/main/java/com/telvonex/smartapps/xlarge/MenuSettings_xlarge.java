/*
 * Settings screen for extra-large screens that lists up to three rows: Change Password, Device
 * Name and Host. onCreate caches the account extras on CountTimer and in intntValues, builds the
 * change-password and device-name dialogs, and wires the list clicks. Change Password first runs
 * BPPMintnceProcess. Only when that finds no maintenance message does it open the password dialog,
 * whose submit button validates locally and then runs chgPwdService through OnBackgrndProcess.
 * Device Name validates the entered name and runs taskDoSomething with reg set. The tasks report
 * back only through shared fields such as chgStats, srvStats, errHandling and the
 * loc/info/reg/host flags, which the UI thread reads in onPostExecute and in dialog listeners.
 */
package com.telvonex.smartapps.xlarge;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telvonex.smartapps.Data;
import com.telvonex.smartapps.R;
import com.telvonex.smartapps.Splash;
import com.telvonex.smartapps.actvtmangngservs.CountTimer;
import com.telvonex.smartapps.cryptingUtil.CryptingUtil;
import com.telvonex.smartapps.network.ServiceConnection;
import com.telvonex.smartapps.util.AlertBoxes;
import com.telvonex.smartapps.util.UtilMethods;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Activity built on CountTimer; at the end of onCreate it hands its extras map and preferences to
 * the superclass's fields.
 */
public class MenuSettings_xlarge extends CountTimer {
	Intent i;
	EditText url, crrntPwdVal, newPwdVal, cnfmVal, hintVal,  hostVal;
	TextView device, accountNumber, listItem, hostLable;
	String hostText1;
	Button signout, set, chgPwdBtn, chgSubmit, chgReset, closeBtn, sethosButton, cancel;
	ListView setsListV;
	Dialog devSetsDialog, chgPwdDialog;
	HashMap<String, Object> intntValues;
	SharedPreferences app_Preferences;
	String setProfile, hostVisible, setURL;
	ImageView setImg;
	public AlertDialog.Builder alert;
	private Pattern pattern;
	private Matcher matcher;
	/**
	 * Decrypted copy of the stored password. The submit handler compares the typed current
	 * password against it, and chgPwdService replaces it after a successful change.
	 */
	private String paswrd;
	int pos;
	/**
	 * loc, info, reg and host choose which branch taskDoSomething runs. errHandling is set when a
	 * service call throws and is cleared only in alertmessage; BPPMintnceProcess also skips
	 * reading its response while it is true.
	 */
	boolean info = false, loc = false, flag = false, reg = false, errHandling = false; 
	String crntPwd, newPwd, cnfmPwd, hint;
	/**
	 * chgStats holds the outcome of the last change-password reply and srvStats whether the call
	 * and response reading completed; both are written on the background thread and read
	 * afterwards on the UI thread.
	 */
	boolean chgStats;
	boolean srvStats;
	String errMessage, accountInfo;
	String accno = null, accL = null, mbrsep = null, viewL = null, payH = null;
	String userName;
	boolean host = false;
	public String setLocations, getSubscription = null,  bppMsg = null;
	Timer mTimerSeconds;
	String mtrReadData, eBillData, acctPrflData;

	@Override
	public void onBackPressed() {
		// Back navigation is disabled on this screen.
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		app_Preferences = PreferenceManager.getDefaultSharedPreferences(this);
		setLocations = app_Preferences.getString("prefLocations", null);
		// When locations are cached in preferences they become the account's location details and
		// callGetLocation keeps its current value; with nothing cached the flag is forced true so
		// the locations are fetched later.
		if (setLocations != null) {
			Data.Account.locationDetails = setLocations;
			if (Data.Account.callGetLocation) {
				Data.Account.callGetLocation = true;

			} else {
				Data.Account.callGetLocation = false;
			}
		}  else  {
			Data.Account.callGetLocation = true;		
		}
		
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			payH =  extras.getString("PaymentHistory");
			viewL =  extras.getString("viewmybill");
			accL =  extras.getString("AccountList");
			accno =  extras.getString("AccountNo");
			mbrsep = extras.getString("mbrsep");
			pos = extras.getInt("position");
			accountInfo = extras.getString("AccountInfo");
			getSubscription = extras.getString("Alerts");
			mtrReadData = extras.getString("metrDtsData");
			acctPrflData = extras.getString("actPrflData");
			eBillData = extras.getString("eBillData");
			CountTimer.levelizedBillData = extras.getString("levelizedBillData");			
		}
		
		// The same extras are published on CountTimer's static fields and in intntValues, which is
		// assigned to the superclass field at the end of onCreate.
		CountTimer.payH = payH; CountTimer.viewL = viewL; CountTimer.accL = accL; CountTimer.accno = accno; CountTimer.mbrsep = mbrsep; CountTimer.pos = pos; CountTimer.getSubscription = getSubscription; 
		CountTimer.mtrReadData = mtrReadData; CountTimer.acctPrflData = acctPrflData; CountTimer.eBillData = eBillData;
		intntValues = new HashMap<String, Object>();
		intntValues.put("accL", accL); intntValues.put("accno", accno); intntValues.put("mbrsep", mbrsep); intntValues.put("pos", pos); intntValues.put("Alerts", getSubscription);
		intntValues.put("metrDtsData", mtrReadData); intntValues.put("viewmybill", viewL); intntValues.put("PaymentHistory", payH); 
		intntValues.put("levelizedBillData", CountTimer.levelizedBillData);

		// Target opened from the alert's OK button after a successful password change, carrying
		// the account list and number.
		final Intent chgPwdInt = new Intent(this, AccList_xlarge.class);
		chgPwdInt.putExtra("AccountList", accL);
		chgPwdInt.putExtra("AccountNo", accno);
		chgPwdInt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		WindowManager w = getWindowManager();		  
		 Display d = w.getDefaultDisplay();
		 int width = d.getWidth();
		 int height = d.getHeight();
		setsListV = (ListView) findViewById(R.id.setsList);
		listItem = (TextView) findViewById(R.id.setsListItem);
		// The number of rows, and what row 1 shows, depends on Data.Account.fromAcctList and
		// hostSetsVisble; see MyCustomAdapter.
		setsListV.setAdapter(new MyCustomAdapter());
		setsListV.setTextFilterEnabled(true);

		devSetsDialog = new Dialog(this);
		devSetsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		devSetsDialog.setContentView(R.layout.setspopupwndow);
		devSetsDialog.setCancelable(true);

		url = (EditText) devSetsDialog.findViewById(R.id.url);
		device = (TextView) devSetsDialog.findViewById(R.id.textView3);
		set = (Button) devSetsDialog.findViewById(R.id.set);
		closeBtn = (Button) devSetsDialog.findViewById(R.id.setPopClose);

		device.setText(Data.Account.hardware);

		i = new Intent(this, AccList_xlarge.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.putExtra("AccountNo", extras.getString("AccountNo"));
		i.putExtra("AccountList", extras.getString("AccountList"));

		userName = Data.Account.membernumber;

		// Change password dialog
		chgPwdDialog = new Dialog(this);
		chgPwdDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		chgPwdDialog.setContentView(R.layout.changepwdpopup);
		chgPwdDialog.setCancelable(true);

		crrntPwdVal = (EditText) chgPwdDialog.findViewById(R.id.crntVal);
		newPwdVal = (EditText) chgPwdDialog.findViewById(R.id.newPwdVal);
		cnfmVal = (EditText) chgPwdDialog.findViewById(R.id.cnfrmVal);
		chgSubmit = (Button) chgPwdDialog.findViewById(R.id.chPwdSubmit);
		chgReset = (Button) chgPwdDialog.findViewById(R.id.chPwdReset);
		hintVal = (EditText) chgPwdDialog.findViewById(R.id.hintVal);
		cancel = (Button) chgPwdDialog.findViewById(R.id.Button01);
		
		// One builder is reused for every change-password message. It is non-cancelable, so the
		// user has to press OK, and that button's listener decides whether to leave the screen.
		alert = new AlertDialog.Builder(this);
		alert.setCancelable(false);
		accountNumber = (TextView) chgPwdDialog.findViewById(R.id.CPaccountno);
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
		accountNumber.setText(userName);
		crrntPwdVal.requestFocus();
		// If decryption throws, paswrd stays null, and every submitted current password is then
		// reported as incorrect.
		try {
			paswrd = CryptingUtil.decrypt(Data.Account.pwd);
		} catch (Exception e1) {

		}
		chgSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				crntPwd = crrntPwdVal.getText().toString();
				newPwd = newPwdVal.getText().toString();
				cnfmPwd = cnfmVal.getText().toString();
				hint = hintVal.getText().toString();
				// The OK listener is reattached on each submit and reads chgStats only when
				// pressed. After a successful change it closes the dialog, clears the fields and
				// opens the account list; after any other message it only closes the alert.
				alert.setNegativeButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								if (chgStats) {
									if (chgPwdDialog.isShowing()) {
										chgPwdDialog.dismiss();
									}
									crrntPwdVal.setText("");
									newPwdVal.setText("");
									cnfmVal.setText("");
									hintVal.setText("");
									startActivity(chgPwdInt);
								}
							}
						});				
				UtilMethods util = new UtilMethods();
				// The maintenance check runs before any field validation, so during maintenance
				// only the maintenance alert appears.
				if(util.checkBppStats()){
					AlertBoxes alertboxs = new AlertBoxes();
					alertboxs.bppMntnsAlert(MenuSettings_xlarge.this);
				} else if (crntPwd != null && crntPwd.trim().length() > 0) {
					if (newPwd != null && newPwd.trim().length() > 0) {
						if (cnfmPwd != null && cnfmPwd.trim().length() > 0) {
							if (!newPwd.equals(cnfmPwd)) {
								alert.setMessage("Confirm New Password:  The new and confirm passwords do not match.");
								alert.show();
								cnfmVal.requestFocus();
							} else if (newPwd.contains("&")) {
								alert.setMessage("New Password: The New password cannot contain ampersands (&).");
								alert.show();
								newPwdVal.requestFocus();
							} else if (!crntPwd.equals(paswrd)) {
								alert.setMessage("Current Password: Password is incorrect.");
								alert.show();
								crrntPwdVal.setText("");
								newPwdVal.setText("");
								cnfmVal.setText("");
								crrntPwdVal.requestFocus();
							} else if (crntPwd.equals(newPwd)) {
								alert.setMessage("The current and new passwords cannot be the same");
								alert.show();
								crrntPwdVal.setText("");
								newPwdVal.setText("");
								cnfmVal.setText("");
								newPwdVal.requestFocus();
							} else {
								// The task reads crntPwd, newPwd and hint from the fields captured
								// above, so they must be assigned before execute.
								new OnBackgrndProcess().execute(0L);
							}
						} else {
							alert.setMessage("Confirm New Password: The required field is empty.");
							alert.show();
							cnfmVal.requestFocus();
						}
					} else {
						alert.setMessage("New Password: The required field is empty.");
						alert.show();
						newPwdVal.requestFocus();
					}
				} else {
					alert.setMessage("Current Password: The required field is empty.");
					alert.show();
					crrntPwdVal.requestFocus();
				}
			}
		});

		// Click positions match the adapter rows. Row 0 is the password flow, row 1 is the host
		// screen when reached from the account list and the device-name dialog otherwise, and row
		// 2 is always the host screen.
		setsListV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, final View vie, int position,
					long id) {

				switch (position) {
				case 0:
					// Clearing chgStats first means a success left over from an earlier change
					// cannot trigger navigation from the next alert's OK button.
					chgStats = false;
					new BPPMintnceProcess().execute();
					break;
				case 1:
					if(Data.Account.fromAcctList){
						Intent i = new Intent(MenuSettings_xlarge.this, MenuHostSettings_xlarge.class);
						startActivity(i);
					} else {
						devSetsDialog.show();
					}
					
					break;
				case 2:
					Intent i = new Intent(MenuSettings_xlarge.this, MenuHostSettings_xlarge.class);
					startActivity(i);
					break;

				default:
					break;
				}
			}
		});

		// The device-name field is prefilled with the profile name saved after the last accepted
		// registration.
		setProfile = app_Preferences.getString("ProfileName", null);
		if (setProfile != null) {
			url.setText(setProfile);
		} 

		set.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setProfile = url.getText().toString();
				// The name is taken untrimmed. "" gives the empty-name alert, a 21-character name
				// the too-long alert, and 1 to 20 characters are stored in
				// Data.Account.setProfileName with reg set before the task starts, because the
				// task picks its registration branch from reg.
				if (setProfile.length() <= 0) {
					AlertDialog.Builder alertbox = new AlertDialog.Builder(
							MenuSettings_xlarge.this);
					alertbox.setCancelable(false);
					alertbox.setMessage("The Device Name should not be empty.");
					
					alertbox.setNeutralButton("OK",
							new DialogInterface.OnClickListener() {								
								public void onClick(DialogInterface arg0,
										int arg1) {
								}
							});
					alertbox.show();
				} else if (setProfile.length() > 20) {
					AlertDialog.Builder alertbox = new AlertDialog.Builder(
							MenuSettings_xlarge.this);
					alertbox.setMessage("The Device Name should not be greater than 20 charecters.");
					
					alertbox.setNeutralButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface arg0,
										int arg1) {
								}
							});
					alertbox.show();
				} else {
					Data.Account.setProfileName = setProfile;
					reg = true;
					new taskDoSomething().execute(0L);
				}
			}
		});
		closeBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				devSetsDialog.dismiss();
			}
		});	
		// Shares this screen's map and preferences with CountTimer, together with the locations
		// string read at the start.
		super.intntValues = intntValues;
		super.app_Preferences = app_Preferences;
		CountTimer.setLocations = setLocations;
	}

	/**
	 * Runs chgPwdService off the UI thread behind a progress dialog. doInBackground returns null,
	 * and the outcome travels only through srvStats and chgStats.
	 */
	private class OnBackgrndProcess extends AsyncTask<Long, Integer, Integer> {
		private ProgressDialog dialog = new ProgressDialog(MenuSettings_xlarge.this);

		protected void onPreExecute() {
			dialog.setTitle("Change Password");
			dialog.setMessage("Please wait...");
			dialog.show();
		}

		@Override
		protected Integer doInBackground(Long... params) {
			srvStats = chgPwdService();
			return null;
		}

		protected void onPostExecute(Integer result) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			// A transport failure takes precedence; otherwise chgStats picks the success or
			// failure text, and both clear all four fields before showing the alert.
			if (!srvStats) {
				alert.setMessage("Communication failure with Server.");
				alert.show();
			} else if (chgStats) {
				alert.setMessage("Your password has been changed successfully.");
				crrntPwdVal.setText("");
				newPwdVal.setText("");
				cnfmVal.setText("");
				hintVal.setText("");
				alert.show();
			} else if (!chgStats) {
				alert.setMessage("Password change failed.");
				crrntPwdVal.setText("");
				newPwdVal.setText("");
				cnfmVal.setText("");
				hintVal.setText("");
				alert.show();
			}
		}
	}

	/**
	 * Asks the maintenance service whether the site is under maintenance before the
	 * change-password dialog may open.
	 */
	private class BPPMintnceProcess extends AsyncTask<Long, Integer, Integer> {
		private ProgressDialog dialog = new ProgressDialog(MenuSettings_xlarge.this);
		boolean bppCommfalur = false, bppStats = false;

		protected void onPreExecute() {
			dialog.setMessage("Loading...");
			dialog.show();
		}

		@Override
		protected Integer doInBackground(Long... params) {
			UtilMethods util = new UtilMethods();
			ServiceConnection client = null;
			client = new ServiceConnection(Data.Account.Host,
					"ISBPPMaintenance",
					"http://tempuri.org/ISBPPMaintenance");		
			try {
			client.Execute();
			if(!errHandling && !client.getErrorStatus()){
				String strRes = client.getResponse();			
				if (strRes.contains("<edit>")) {
					bppStats = true;
					bppMsg = util.getTheNodeValue(strRes,"edit");
				} else {
					bppStats = false;
				}
			}			
			} catch(Exception e){
				bppCommfalur = true;
			}
			return null;
		}

		/**
		 * The dialog reference is dropped after dismissal, which is why the null check comes
		 * first.
		 */
		protected void onPostExecute(Integer result) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
				dialog = null;
			}
			// An exception shows a communication-failure alert and a maintenance reply shows
			// bppMsg. In every other case, including an error status from the client, the
			// change-password dialog opens.
			if (bppCommfalur) {
				AlertDialog.Builder alert = new AlertDialog.Builder(MenuSettings_xlarge.this);
				alert.setMessage("Communication failure with Server.");
				alert.setNeutralButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								bppCommfalur = true;
							}
						});
				alert.show();
			} else if (bppStats) {			
				AlertBoxes alerts = new AlertBoxes();
				alerts.alertUtil(MenuSettings_xlarge.this, bppMsg);
			} else if(!bppStats){
				chgPwdDialog.show();
			}
		}

	}
	/**
	 * Change Password Service call
	 * 
	 * @return True or False
	 */

	private boolean chgPwdService() {
		// srvStats becomes true once Execute returns. Response reading then checks, in order, an
		// explicit Fail, any <error> tag and an explicit Success. A reply matching none of these
		// leaves chgStats at its previous value, which the list click reset to false.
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
		} catch (Exception e) {
			srvStats = false;
		}
		try {
			// If the constructor or Execute threw, client may be null or have no response; the
			// resulting exception is caught here and forces srvStats to false.
			String strRes = client.getResponse().toString();
			if (strRes.contains("<passwordChanged>Fail</passwordChanged>")) {
				chgStats = false;
			} else if (strRes.contains("<error>")) {
				chgStats = false;
			} else if (strRes.contains("<passwordChanged>Success</passwordChanged>")) {
				chgStats = true;
				try {
					// On success the new password is re-encrypted into both account fields, and
					// paswrd is updated so a later change in this session checks against it. If
					// encryption throws, chgStats still reports success.
					Data.Account.password = Data.Account.pwd = CryptingUtil.encrypt(newPwd);
					paswrd = newPwd;
				} catch (Exception e) {

				}
			}
		} catch (Exception e) {
			srvStats = false;
		}

		return srvStats;
	}
	/**
	 * Registers the device name, loads the locations or stores the host
	 */
	private class taskDoSomething extends AsyncTask<Long, Integer, Integer> {
		/**
		 * msg holds the text to show when flag is set, and err holds an exception message from
		 * response parsing when flag1 is set; alertmessage chooses between them.
		 */
		String msg, err;
		Intent i;
		boolean flag = false, flag1 = false, flag2 = false, flag3 = false;
		private ProgressDialog dialog = new ProgressDialog(MenuSettings_xlarge.this);

		String sUserName, sPassword;

		public taskDoSomething() {
			this.flag = false;
			this.flag1 = false;
		}

		/**
		 * loc is tested before info, so with both set the locations title and MenuLocations_xlarge
		 * target win. The reg and host cases show only the wait message and set no target intent.
		 */
		protected void onPreExecute() {
			if (loc) {
				dialog.setTitle("Locations");
				dialog.setMessage("Please wait...");
				i = new Intent(MenuSettings_xlarge.this, MenuLocations_xlarge.class);
			} else if (info) {
				dialog.setTitle("Information");
				dialog.setMessage("Please wait...");
				i = new Intent(MenuSettings_xlarge.this, MenuInformation_xlarge.class);
			} else if (reg || host) {
				dialog.setMessage("Please wait...");
			}
			dialog.show();
		}

		@Override
		protected Integer doInBackground(final Long... arg0) {
			ServiceConnection client = null;
			// The locations reply is cached three ways: the callGetLocation flag is cleared, the
			// Data.Account details are set, and the "prefLocations" preference is written. The
			// target screen is then started straight from the background thread with the account
			// extras. An empty reply starts nothing and shows no alert.
			if (loc || info) {
				try {
					client = new ServiceConnection(Data.Account.Host, "GetLocations",
							"http://tempuri.org/GetLocations");
					client.Execute();
				} catch (Exception e) {
					errHandling = true;
					errMessage = e.getMessage();
				}
				try {
					if (!errHandling) {
						String location = client.getResponse().toString();
						if (location.length() > 0) {
							Data.Account.callGetLocation = false;
							setLocations = location;
							Data.Account.locationDetails = setLocations;

							SharedPreferences.Editor editor = app_Preferences.edit();
							editor.putString("prefLocations", setLocations);
							editor.commit();

							i.putExtra("PaymentHistory", payH);
							i.putExtra("viewmybill", viewL);
							i.putExtra("mbrsep", mbrsep);
							i.putExtra("position", pos);
							i.putExtra("AccountList", accL);
							i.putExtra("AccountNo", accno);
							startActivity(i);
						}
					}
				} catch (Exception ex) {
					
				}
			} else if (reg) {
				String MODEL, MANUFACTURER, osname = "ANDROID";
				MODEL = Build.MODEL; 
				MANUFACTURER = Build.MANUFACTURER;
				String osVersion = android.os.Build.VERSION.RELEASE;

				// the serial number is read through reflection; failures are ignored
				String serialNo = "";
				String boardL,bootloader,brand, cpuAbi, cpuAbi2, device, di, fingerPrint,
				hardWare, host, id, product,  product1, tags,type, user;
				boardL= Build.BOARD;
				bootloader=Build.BOOTLOADER;
				brand=Build.BRAND;
				cpuAbi=Build.CPU_ABI;
				cpuAbi2=Build.CPU_ABI2;
				
				device= Build.DEVICE;
				di=Build.DISPLAY;
				fingerPrint=Build.FINGERPRINT;
				hardWare=Build.HARDWARE;
				host=Build.HOST;
				id=Build.ID;
				product=Build.PRODUCT;
				product1 = Build.PRODUCT;
				tags=Build.TAGS;
				type=Build.TYPE;
				user=Build.USER; 
				try {
					Class<?> c = Class.forName("android.os.SystemProperties");
					Method get = c.getMethod("get", String.class);
					serialNo = (String) (get.invoke(c, "ro.serialno"));
				} catch (final Exception e) {
				}
						try {
											// Hyphens are stripped from the member separator
											// before sending, so "12-34" goes out as "1234". The
											// device is identified by Data.Account.hardware and
											// named by the profile name validated in the set
											// button.
											String acc = Data.Account.membersep.replace("-", "");
											client = new ServiceConnection(
													Data.Account.Host, "RegisterSmartDevice",
													"http://tempuri.org/RegisterSmartDevice");
											client.AddParam("Membersep", acc);
											client.AddParam("Manufacture", MANUFACTURER);
											client.AddParam("Modelname", MODEL);
											client.AddParam("Osname", osname);
											client.AddParam("HardwareId", Data.Account.hardware);
											client.AddParam("Notifyid", Data.Account.registrationID);
											client.AddParam("Osversion", osVersion);
											client.AddParam("Profilename",Data.Account.setProfileName);
											client.AddParam("FlagOption", "U");
											client.AddParam("AppVersion", Data.Account.appVersion);
											try {
											// The push-notification type is added only when a
											// registration ID exists.
											if(Data.Account.registrationID != null){
												client.AddParam("pushNotifyType", "GCM");
											}
											} catch(Exception e){
												
											}
											client.Execute();
										} catch (Exception e1) {
											try {
												errHandling = true;
												errMessage = e1.getMessage();
											} catch (Exception e2) {
											}
										}
											try {
												if (!errHandling) {
								String strRes = client.getResponse()
										.toString();
								if (strRes
										.contains("same device profilename with the membersep already exist")) {
									msg = "Same device profile name with the membersp already exist.";
									flag = true;
								} else if (strRes
										.contains("The Deviceid does not exist")) {
									msg = "The Device Id does not exist.";
									flag = true;				
								} else if (strRes.contains("<edit>")) {
									UtilMethods util = new UtilMethods();									
										try {
											msg = util.getTheNodeValue(strRes,"edit");
											
									
										} catch (Exception e1) {
											try {
												msg = util.getTheNodeValue(strRes,"message");
											} catch (Exception e2) {
											}
											
									}
										flag = true;
								} else if (strRes.length() > 0) {
									{
										msg = strRes;
										flag = true;
										SharedPreferences.Editor editor = app_Preferences
												.edit();
										editor.putString("ProfileName",
												Data.Account.setProfileName);
										editor.commit();
									}
								}							
							}
						} catch (Exception e) {
							err = e.getMessage();
							flag1 = true;
						}
					
			} else if (host) {
				try {
					SharedPreferences.Editor editor = app_Preferences.edit();
					editor.putString("hostText1", hostText1);
					editor.commit();
					
				} catch (Exception e) {
				}
			}
			// Request flags are cleared so the next task starts from a fresh choice; host is not
			// reset here.
			loc = false;
			info = false;
			reg = false;
			return 0;
		}

		/**
		 * A pending errHandling sets errMessage and is cleared here. A parsing error in err, then
		 * msg, then the host confirmation replace that text, and with host set the OK button
		 * restarts through Splash.
		 */
		private void alertmessage() {
			AlertDialog.Builder alertbox = new AlertDialog.Builder(
					MenuSettings_xlarge.this);
			alertbox.setCancelable(false);
			if (errHandling) {
				alertbox.setMessage(errMessage);
				errHandling = false;
			} 
			if (flag1) {
				alertbox.setMessage(err);
			} else if (flag) {
				alertbox.setMessage(msg);
			} else if (host) {
				alertbox.setMessage("Host Configured.");
			}
			alertbox.setNeutralButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
							if (host) {
								Intent i = new Intent(MenuSettings_xlarge.this, Splash.class);
								startActivity(i);
							}
						}
					});
			alertbox.show();
		}

		/**
		 * A pending service error triggers one alert. Because alertmessage clears errHandling, a
		 * second call caused by flag1, flag or host shows only its own text.
		 */
		protected void onPostExecute(final Integer result) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			if (errHandling) {
				alertmessage();
			} 
			if (flag1) {
				alertmessage();
			} else if (flag) {
				alertmessage();
			} else if (host) {
				alertmessage();
			}
		}
	}

	/**
	 * Supplies the settings rows; row text and count must stay aligned with the click positions
	 * handled in onCreate.
	 */
	class MyCustomAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// With both flags set there are 2 rows, with only fromAcctList 1 row, with only
			// hostSetsVisble 3 rows, and with neither the default of 2.
			int count = 2;
			if(Data.Account.fromAcctList && Data.Account.hostSetsVisble){
				count = 2;
			} else if(Data.Account.fromAcctList){
				count = 1;
			} else if(Data.Account.hostSetsVisble){
				count = 3;
			}
			return count;
		}

		@Override
		public Object getItem(int i) {
			return null;
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View convertView, ViewGroup paren) {
			// A fresh row is inflated on every call without reusing convertView, and the setImg
			// field ends up pointing at the image of the most recently built row.
			View view = getLayoutInflater().inflate(R.layout.settingslist, paren, false);

			TextView setngName = (TextView) view.findViewById(R.id.setsListItem);
			setImg = (ImageView) view.findViewById(R.id.setsImg);
			switch (i) {
			case 0:
				setngName.setText("Change Password");
				setImg.setImageResource(R.drawable.changepassword);
				break;

			case 1:
				// Row 1 reads "Host" only when both flags are set, matching the click handler,
				// which opens the host screen for row 1 when fromAcctList is set. With
				// fromAcctList alone there is no row 1.
				if(Data.Account.fromAcctList && Data.Account.hostSetsVisble){
					setngName.setText("Host");
					setImg.setImageResource(R.drawable.hosticon);
				} else {
					setngName.setText("Device Name");
					setImg.setImageResource(R.drawable.deviceicon);
				}
				
				break;
			case 2:
				setngName.setText("Host");
				setImg.setImageResource(R.drawable.hosticon);
				break;
			}
			return view;
		}

	}
}
