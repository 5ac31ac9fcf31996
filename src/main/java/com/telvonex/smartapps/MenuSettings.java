/*
 * Android settings screen with a short list of actions: change password, set a device name and
 * open host settings. Each action runs through dialogs and background tasks. onCreate copies the
 * launch extras into static fields of CountTimer and into a map handed to the superclass, then
 * builds the list and two dialogs and wires their buttons. Tapping "Change Password" first runs a
 * maintenance check on the server, and the password dialog opens only when that check neither
 * throws nor returns an edit node. Submitting the dialog validates input locally before a second
 * task calls the ChangePassword service. Shared fields such as reg, chgStats, srvStats and
 * errHandling carry state between the UI thread and these tasks.
 */
package com.telvonex.smartapps;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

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
 * Activity that keeps the session timer behaviour of CountTimer and adds the settings list, the
 * change-password dialog and the device-name dialog.
 */
public class MenuSettings extends CountTimer {	
	private Pattern pattern;
	private Matcher matcher;
	/**
	 * Decrypted stored password, compared against the typed current password and replaced with the
	 * new one after a successful change.
	 */
	private String paswrd;

	/**
	 * loc and info select the GetLocations branch of taskDoSomething and are cleared at the end of
	 * its doInBackground.
	 */
	boolean info = false;
	boolean loc = false;
	boolean flag =false;
	Dialog devSetsDialog,chgPwdDialog;
	EditText url;
	Button set;
	String setProfile;
	Button closeBtn,signout;
	Intent i;
	HashMap<String,Object> intntValues;
	TextView hostLable;
	EditText hostVal;
	Button sethosButton;
	/**
	 * reg selects the device-registration branch of taskDoSomething; errHandling is a shared error
	 * flag that the network tasks set and read.
	 */
	boolean reg=false,errHandling=false;
	String errMessage;
	public String setLocations;
	TextView listItem,device;
	int pos;
	String payH = null;
	String accno = null;
	String accL = null;
	String mbrsep = null;
	String viewL = null;			
	/**
	 * chgStats becomes true only when the ChangePassword reply contains the Success node, and it
	 * gates the navigation done by the alert's OK button.
	 */
	boolean host =false,chgStats;
	String hostVisible,hostText1;
	boolean srvStats;
	SharedPreferences app_Preferences;
	Button chgPwdBtn,chgSubmit,chgReset,cancel;
	public String getSubscription = null;
	public EditText crrntPwdVal,newPwdVal, cnfmVal;
	String crntPwd;
	String newPwd;
	TextView accountNumber;
	String userName;
	String cnfmPwd,hint;	
	public EditText hintVal;
	ListView setsListV;
	String mtrReadData,acctPrflData,eBillData;
	ImageView setImg;
	String accountInfo;
	Timer mTimerSeconds;
	public AlertDialog.Builder alert;
	String setURL;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On platform versions below 3.0 the title bar is removed; this must happen before
		// setContentView.
		if (Data.Account.osVersion<3.0)
			requestWindowFeature(Window.FEATURE_NO_TITLE);		
		setContentView(R.layout.set);
		// Without extras every string below stays null and pos stays 0.
		Bundle extras = getIntent().getExtras();
		if (extras != null)
		{
			payH = extras.getString("PaymentHistory");
			viewL = extras.getString("viewmybill");
			accL = extras.getString("AccountList");
			accno = extras.getString("AccountNo");			
			mbrsep = extras.getString("mbrsep");
			pos = extras.getInt("position");
			accountInfo = extras.getString("AccountInfo");
			getSubscription = extras.getString("Alerts");
			mtrReadData = extras.getString("metrDtsData");
			acctPrflData = extras.getString("actPrflData");
			eBillData = extras.getString("eBillData");
			levelizedBillData = extras.getString("levelizedBillData");
		}		
		// Publishes the extras as static fields of CountTimer so they stay reachable through that
		// class.
		CountTimer.payH = payH;
		CountTimer.viewL = viewL;
		CountTimer.accL = accL;
		CountTimer.accno = accno;
		CountTimer.mbrsep = mbrsep;
		CountTimer.pos = pos;
		CountTimer.getSubscription = getSubscription;
		CountTimer.mtrReadData = mtrReadData;
		CountTimer.acctPrflData = acctPrflData;
		CountTimer.eBillData = eBillData;

		
		
		// Mirrors the extras for the superclass. Keys follow the extras names except accL, accno,
		// mbrsep and pos, which use the field names.
		intntValues = new HashMap<String, Object>();
		intntValues.put("accL", accL);
		intntValues.put("accno", accno);
		intntValues.put("mbrsep", mbrsep);
		intntValues.put("pos", pos);
		intntValues.put("Alerts", getSubscription );
		intntValues.put("metrDtsData", mtrReadData);
		intntValues.put("viewmybill", viewL);
		intntValues.put("PaymentHistory", payH);
		intntValues.put("actPrflData", acctPrflData);
		intntValues.put("eBillData", eBillData );
		intntValues.put("levelizedBillData", levelizedBillData);

		

		// Opened from the alert's OK button once a password change has succeeded; it carries the
		// account list and number back to AccList.
		final Intent chgPwdInt = new Intent(MenuSettings.this, AccList.class);
		chgPwdInt.putExtra("AccountList", accL);
		chgPwdInt.putExtra("AccountNo", accno);
		chgPwdInt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  

		
		
		// Portrait is locked when width < 800 and height < 1280, or when 800 < width < 1280.
		// Example: 1080x1920 matches the second test, while 720x1280 matches neither (height is
		// not below 1280) and keeps the default orientation.
		WindowManager w = getWindowManager(); 
		Display d = w.getDefaultDisplay(); 
		int width = d.getWidth(); 
		int height = d.getHeight(); 
		if (width < 800 && height <1280){ 
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 
		} 
		else if (width > 800 && width < 1280){ 
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 
		} 
		app_Preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// Cached locations string; null until a GetLocations reply has been stored under
		// prefLocations.
		setLocations = app_Preferences.getString("prefLocations", null);

		setsListV = (ListView)findViewById(R.id.setsList) ;
		listItem=(TextView)findViewById(R.id.setsListItem);
		// The adapter's row count depends on the account flags, so click positions in the item
		// listener must follow the same layout.
		setsListV.setAdapter(new MyCustomAdapter()) ;	
		setsListV.setTextFilterEnabled(true);
		
		//to show the set popup window
		devSetsDialog = new Dialog(this);
		devSetsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		devSetsDialog.setContentView(R.layout.setspopupwndow);
		devSetsDialog.setCancelable(true);
		url=(EditText)devSetsDialog.findViewById(R.id.url);
		device = (TextView)devSetsDialog.findViewById(R.id.textView3);
		set =  (Button)devSetsDialog.findViewById(R.id.set);
		closeBtn = (Button)devSetsDialog.findViewById(R.id.setPopClose);
		// The device dialog shows the stored hardware id next to the editable profile name.
		device.setText(Data.Account.hardware);
		i = new Intent(MenuSettings.this, AccList.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  

		i.putExtra("AccountNo",accno);
		i.putExtra("AccountList", accL);



		// Member number shown in the password dialog and sent as MemberNumber to the service.
		userName = Data.Account.membernumber;
		chgPwdDialog = new Dialog(this);
		chgPwdDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		chgPwdDialog.setContentView(R.layout.changepwdpopup);
		chgPwdDialog.setCancelable(true);

		crrntPwdVal = (EditText)chgPwdDialog.findViewById(R.id.crntVal);
		newPwdVal = (EditText)chgPwdDialog.findViewById(R.id.newPwdVal);
		cnfmVal = (EditText)chgPwdDialog.findViewById(R.id.cnfrmVal);
		chgSubmit = (Button)chgPwdDialog.findViewById(R.id.chPwdSubmit);
		chgReset = (Button)chgPwdDialog.findViewById(R.id.chPwdReset);
		hintVal = (EditText)chgPwdDialog.findViewById(R.id.hintVal);
		cancel = (Button)chgPwdDialog.findViewById(R.id.Button01);
		// One builder serves every password-related message; its negative button is replaced on
		// each submit and its message on each show.
		alert = new AlertDialog.Builder(MenuSettings.this);
		alert.setCancelable(false);
		accountNumber = (TextView)chgPwdDialog.findViewById(R.id.CPaccountno);

		chgReset.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0){
				crrntPwdVal.setText("");
				newPwdVal.setText("");
				cnfmVal.setText("");
				hintVal.setText("");
				crrntPwdVal.requestFocus();				
			}
		});
		cancel.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0){
				chgPwdDialog.dismiss();
				crrntPwdVal.setText("");
				newPwdVal.setText("");
				cnfmVal.setText("");
				hintVal.setText("");
			}
		});

		accountNumber.setText(userName);
		crrntPwdVal.requestFocus();
		// A failed decryption leaves paswrd null. In that case the current-password check below
		// always reports the password as incorrect.
		try {
			paswrd=CryptingUtil.decrypt(Data.Account.pwd);
		} catch (Exception e1) {
		}
		chgSubmit.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0){

				crntPwd = crrntPwdVal.getText().toString();
				newPwd = newPwdVal.getText().toString();
				cnfmPwd = cnfmVal.getText().toString();
				hint = hintVal.getText().toString();
				// The OK handler acts only when chgStats is true, which happens after a successful
				// change. It then closes the dialog, clears the fields and opens AccList. For
				// validation messages chgStats is false, so OK just closes the alert.
				alert.setNegativeButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						if(chgStats){
							if(chgPwdDialog.isShowing()){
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
				// Checks run in order and only the first failure is shown; whitespace-only input
				// counts as empty because of trim. Example: new "abc" with confirm "abd" stops at
				// the mismatch before the ampersand or current-password checks.
				if(crntPwd==null ||crntPwd.trim().length()<=0){
					alert.setMessage("Current Password: The required field is empty.");
					alert.show();
					crrntPwdVal.requestFocus();
				}else if(newPwd==null ||newPwd.trim().length()<=0){
					alert.setMessage("New Password: The required field is empty.");
					alert.show();
					newPwdVal.requestFocus();
				}else if(cnfmPwd==null ||cnfmPwd.trim().length()<=0){
					alert.setMessage("Confirm New Password: The required field is empty.");
					alert.show();
					cnfmVal.requestFocus();
				}else if(!newPwd.equals(cnfmPwd)){
					alert.setMessage("Confirm New Password:  The new and confirm passwords do not match.");
					alert.show();
					cnfmVal.requestFocus();			
				}
				else if (newPwd.contains("&")) {
					alert.setMessage("New Password: The New password cannot contain ampersands (&).");
					alert.show();
					newPwdVal.requestFocus();
				}				else if(!(crntPwd.equals(paswrd))){
					alert.setMessage("Current Password: Password is incorrect.");
					alert.show();
					crrntPwdVal.setText("");
					newPwdVal.setText("");
					cnfmVal.setText("");
					crrntPwdVal.requestFocus();
				}else if(crntPwd.equals(newPwd)){
					alert.setMessage("The current and new passwords cannot be the same");
					alert.show();
					crrntPwdVal.setText("");
					newPwdVal.setText("");
					cnfmVal.setText("");
					newPwdVal.requestFocus();
				}else{
					// All local checks passed, so the service call runs off the UI thread.
					new OnBackgrndProcess().execute(0L);
				}
			}

		});
			setsListV.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position,long id) {  
				// Positions follow MyCustomAdapter's rows. Position 1 is "Host" when coming from
				// the account list and "Device Name" otherwise; position 2 exists only when
				// getCount returns 3.
				switch (position) {
				case 0:	
					//to change the password
					
					chgStats=false;
					new BPPMintnceProcess().execute();

					break;
				case 1:	
					if(Data.Account.fromAcctList){
						Intent i = new Intent(MenuSettings.this, MenuHostSettings.class);
						startActivity(i);
					}else{
						devSetsDialog.show();
					}

					break;
				case 2:
					Intent j = new Intent(MenuSettings.this, MenuHostSettings.class);
					startActivity(j);
					break;
				}		
			}
		});

		// A cached locations string is reused as the current details; with none cached, the flag
		// asks for a fresh location fetch.
		if(setLocations  != null){
			Data.Account.locationDetails = setLocations;
			if(Data.Account.callGetLocation){
				Data.Account.callGetLocation = true;
			}else{
				Data.Account.callGetLocation = false;
			}
		}else{
			Data.Account.callGetLocation = true;
		}

		// Prefills the device dialog with the last saved profile name.
		setProfile=app_Preferences.getString("ProfileName", null);
		if(setProfile!=(null)){
			url.setText(setProfile);
		}

		set.setOnClickListener(new OnClickListener(){

			public void onClick(View arg0) {
				setProfile=url.getText().toString();
				// The length is counted without trimming, so "   " passes while a 21-character
				// name is rejected; only lengths 1 through 20 reach registration.
				if(setProfile.length()<=0){
					AlertDialog.Builder alertbox = new AlertDialog.Builder(MenuSettings.this);
					alertbox.setCancelable(false);
					alertbox.setMessage("The Device Name should not be empty.");
					alertbox.setNeutralButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
						}
					});
					alertbox.show();
				}else if(setProfile.length()>20){
					AlertDialog.Builder alertbox = new AlertDialog.Builder(MenuSettings.this);
					alertbox.setMessage("The Device Name should not be greater than 20 charecters.");
					alertbox.setNeutralButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
						}
					});
					alertbox.show();
				}				
				else {
					// reg is set before the task starts because onPreExecute and doInBackground
					// choose their branch from it.
					Data.Account.setProfileName = setProfile;
					reg=true;
					new taskDoSomething().execute(0L);
				}		
			}
		});

		closeBtn.setOnClickListener(new OnClickListener()
		{
			public void onClick(View arg0)
			{
				devSetsDialog.dismiss();
			}
		});

		// Hands the map and preferences to the superclass once every field above is filled.
		super.intntValues = intntValues;
		super.app_Preferences = app_Preferences;
		
		CountTimer.setLocations = setLocations;
	}

	@Override
	public void onBackPressed() {
		// Back navigation is disabled on this screen
	}
	/**
	 * Runs on the background thread. It returns true only if both the call and reading its reply
	 * completed without an exception. Reply checks go Fail, then error, then Success; a reply
	 * matching none leaves chgStats as it was (false after case 0).
	 */
	private boolean chgPwdService() {
		ServiceConnection client = null;
		
		try {
			client = new ServiceConnection(Data.Account.Host,"ChangePassword","http://tempuri.org/ChangePassword");
			client.AddParam("MemberNumber",userName);
			client.AddParam("OldPassword"  ,crntPwd);
			client.AddParam("NewPassword"  ,newPwd);
			client.AddParam("Hint"       ,hint);			
			client.Execute();
			srvStats =true;
		} catch (Exception e) {
			srvStats = false;
		}

		try {
			String strRes = client.getResponse().toString();

			// A reply holding an error element is treated like an explicit failure.
			if (strRes.contains("<passwordChanged>Fail</passwordChanged>")){
				chgStats = false;
			}else if (strRes.contains("<error>")){
				chgStats = false;			
			}else if (strRes.contains("<passwordChanged>Success</passwordChanged>")){
				chgStats = true;
				try {
					// Stores the encrypted new password in both account fields and updates paswrd,
					// so a second change in the same session is checked against the new password.
					Data.Account.password = Data.Account.pwd = CryptingUtil.encrypt(newPwd);
					paswrd=newPwd;
				} catch (Exception e) {
				}
			}
		} catch (Exception h) {
			srvStats = false;
		}
		return srvStats;
	}

	/**
	 * Shows a progress dialog while chgPwdService runs, then reports the outcome through the
	 * shared alert.
	 */
	private class OnBackgrndProcess extends AsyncTask<Long, Integer, Integer> 
	{
		private ProgressDialog dialog = new ProgressDialog(MenuSettings.this);

		protected void onPreExecute() {
			dialog.setTitle("Change Password");
			dialog.setMessage("Please wait...");
			dialog.show();

		}

		protected Integer doInBackground(Long... arg0) {
			// srvStats is also assigned inside chgPwdService; the Integer result is unused and
			// left null.
			srvStats = chgPwdService();
			return null;
		}
		protected void onPostExecute(Integer result) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			// A communication failure takes precedence; otherwise chgStats picks the success or
			// failure message, and both outcomes clear the fields.
			if(!srvStats){
				alert.setMessage("Communication failure with Server.");
				alert.show();
			}else if(chgStats){
				crrntPwdVal.setText("");
				newPwdVal.setText("");
				cnfmVal.setText("");
				hintVal.setText("");
				alert.setMessage("Your password has been changed successfully.");
				alert.show();

			}else if(!chgStats){
				crrntPwdVal.setText("");
				newPwdVal.setText("");
				cnfmVal.setText("");
				hintVal.setText("");
				alert.setMessage("Password change failed.");
				alert.show();
			}

		}
	}


	/**
	 * Asks the server whether password maintenance is blocked. An exception shows a failure alert,
	 * an edit node shows its text, and any other outcome opens the password dialog.
	 */
	private class BPPMintnceProcess extends AsyncTask<Long, Integer, Integer> 
	{
		boolean bppCommfalur = false,bppStats=false;
		private ProgressDialog dialog = new ProgressDialog(MenuSettings.this);

		protected void onPreExecute() {
			dialog.setMessage("Loading...");
			dialog.show();
		}

		protected Integer doInBackground(Long... arg0) {
			UtilMethods util = new UtilMethods();
			ServiceConnection client = new ServiceConnection(Data.Account.Host,"ISBPPMaintenance","http://tempuri.org/ISBPPMaintenance");
			try{
				client.Execute();
				// When the shared error flag or the client's error status is set, the reply is not
				// read and bppStats stays false, so the password dialog opens.
				if (!errHandling && !client.getErrorStatus()){
					String strRes = client.getResponse();
					if (strRes.contains("<edit>")){
						bppStats = true;
						bppMsg = util.getTheNodeValue(strRes,"edit");
					}else{
						bppStats = false;
					}
				}
			}catch(Exception e){
				bppCommfalur = true;	
			}
			return null;
		}

		protected void onPostExecute(Integer result){
			if(dialog!=null&&dialog.isShowing()){
				dialog.dismiss();
				// The reference is cleared after dismissal so this task does not touch the dialog
				// again.
				dialog=null;
			}
			if(bppCommfalur==true){
				AlertDialog.Builder alert = new AlertDialog.Builder(MenuSettings.this);
				alert.setMessage("Communication failure with Server.");
				alert.setNeutralButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						bppCommfalur = true;
					}
				});
				alert.show();				
			}else if(bppStats){
				AlertBoxes alerts = new AlertBoxes();
				alerts.alertUtil(MenuSettings.this,bppMsg);				
			}else if (!bppStats){
				chgPwdDialog.show();
			}
		}

	}
	/**
	 * Text of the edit node from the maintenance check, shown instead of the password dialog.
	 */
	public String bppMsg = null;
	/*This class is for the Listview of the setting List*/
	class MyCustomAdapter extends BaseAdapter{
		public int getCount() {
			if(Data.Account.fromAcctList && Data.Account.hostSetsVisble){
				return 2;
			}else if(Data.Account.fromAcctList){
				return 1;
			}else if(Data.Account.hostSetsVisble){
				return 3;
			}
			return 2;

		}

		/**
		 * Rows carry no data object; clicks are resolved by position alone.
		 */
		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return position;
		}
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView setngName;
			// A new row view is inflated on every call and convertView is not reused.
			View view= getLayoutInflater().inflate(R.layout.settingslist, parent,false);
			setngName = (TextView) view.findViewById(R.id.setsListItem);
			// The image view is stored in a field, so it always refers to the most recently built
			// row.
			setImg=(ImageView) view.findViewById(R.id.setsImg);
			switch (position) {
			case 0:	
				setngName.setText("Change Password");
				setImg.setImageResource(R.drawable.changepassword);

				break;
			case 1:
				if(Data.Account.fromAcctList && Data.Account.hostSetsVisble){
					setngName.setText("Host");
					setImg.setImageResource(R.drawable.hosticon);
				}else{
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
	/*
	 * This class Implements Background processing using separate thread
	 */
	private class taskDoSomething extends AsyncTask<Long, Integer, Integer> 
	{
		String msg,sUserName,sPassword;
		Intent i;
		/**
		 * flag means msg holds a server message to show; flag1 means err holds an exception
		 * message.
		 */
		boolean flag = false,flag1 = false,flag2 = false,flag3=false;
		String err = null;

		private ProgressDialog dialog = new ProgressDialog(MenuSettings.this);

		public taskDoSomething(){}

		protected void onPreExecute() {
			// The target activity is chosen here because the locations branch of doInBackground
			// fills and starts this intent.
			if(loc)
			{
				dialog.setTitle("Locations");				
				dialog.setMessage("Please wait...");
				i = new Intent(MenuSettings.this, MenuLocations.class);
			}
			else if(info)
			{
				dialog.setTitle("Information");
				dialog.setMessage("Please wait...");
				i = new Intent(MenuSettings.this, MenuInformation.class);
			}
			else if (reg || host)
			{
				dialog.setMessage("Please wait...");
			}	
			dialog.show();

		}
		protected Integer doInBackground(Long... arg0) {

			// Fetches locations, caches them in memory and preferences, and starts the chosen
			// screen with the account extras.
			if(loc || info)
			{
				ServiceConnection client = null;
				try{
					client = new ServiceConnection(Data.Account.Host,"GetLocations","http://tempuri.org/GetLocations");
					client.Execute();
				}catch(Exception e)
				{
					errHandling = true;
					errMessage = e.getMessage();
				}
				try{
					if (!errHandling)
					{
						String location = client.getResponse().toString();
						// An empty reply leaves the cache untouched and starts nothing.
						if (location.length()>0)
						{	

							Data.Account.callGetLocation = false;
							setLocations = location;
							Data.Account.locationDetails = setLocations;

							Editor editor=app_Preferences.edit();		
							editor.putString("prefLocations", setLocations);
							editor.commit();
							i.putExtra("PaymentHistory", payH);
							i.putExtra("viewmybill", viewL);					
							i.putExtra("mbrsep", mbrsep);
							i.putExtra("position", pos);
							i.putExtra("AccountList", accL);
							i.putExtra("AccountNo",accno);
							startActivity(i);
						}
					}
				}catch(Exception e)
				{
				}
			}
			else if(reg)
			{	
				// Of the build values read here, only MANUFACTURER, MODEL and the release string
				// are sent to the server.
				String osVersion = android.os.Build.VERSION.RELEASE;
				String BOARD = android.os.Build.BOARD;
				//BOOTLOADER.  Provides a description of the bootloader of the product
				String BOOTLOADER = android.os.Build.BOOTLOADER;
				//BRAND.  Provides the consumer-visible brand of the product
				String BRAND = android.os.Build.BRAND;
				//CPU_ABI.  Provides the instruction set architecture of the device.
				String CPU_ABI = android.os.Build.CPU_ABI;
				//CPU_ABI2.  Provides the second instruction set architecture of the device
				String CPU_ABI2 = android.os.Build.CPU_ABI2;
				//DEVICE.  Provides the industrial name of the product on which the build is run
				String DEVICE = android.os.Build.DEVICE;
				//DISPLAY.  Provides the build ID string meant for displaying to the user
				String DISPLAY = android.os.Build.DISPLAY;
				//FINGERPRINT.  Provides a string that uniquely identifies the build version of the product
				String FINGERPRINT = android.os.Build.FINGERPRINT;
				//HARDWARE.  Provides the name of the total hardware for this device
				String HARDWARE = android.os.Build.HARDWARE;
				//HOST.  Provides the name of the host that made the build
				String HOST = android.os.Build.HOST;
				//ID.  Provides the build ID label
				String ID = android.os.Build.ID;
				//MANUFACTURER.  Provides the manufacturer of the product
				String MANUFACTURER = android.os.Build.MANUFACTURER;
				//MODEL.  Provides the consumer-visible name of the product
				String MODEL = android.os.Build.MODEL;
				String PRODUCT = android.os.Build.PRODUCT;
				//PRODUCT.  Provides the product name of the device
				String product = android.os.Build.PRODUCT; 
				//TAGS.  Provides the list of tags associated with this build like release-keys,dev-keys
				String TAGS = android.os.Build.TAGS;
				//TYPE.  Provides the build type like eng, userdebug
				String TYPE = android.os.Build.TYPE;
				//USER.  Provides the user name of the build
				String USER = android.os.Build.USER;
				String serialNo =null;
				try {
					// Reads the serial property through reflection; any failure leaves serialNo
					// null.
					Class<?> c = Class.forName("android.os.SystemProperties");
					Method get = c.getMethod("get", String.class);
					serialNo = (String) get.invoke(c, "ro.serialno");		
				} catch (Exception e) {
				}

				String acc = null;
				try
				{
					// Dashes are stripped, e.g. "12-345" becomes "12345". A null membersep throws,
					// which sets flag1 and skips the network call.
					acc = Data.Account.membersep.replace("-", "");
				}catch(Exception e)
				{
					err = e.getMessage();
					flag1 = true;	
				}
				if (!flag1)
				{
					ServiceConnection client = null;
					try{
						client = new ServiceConnection(Data.Account.Host,"RegisterSmartDevice","http://tempuri.org/RegisterSmartDevice");

						client.AddParam("Membersep",acc);
						client.AddParam("Manufacture",MANUFACTURER);
						client.AddParam("Modelname",MODEL);
						client.AddParam("Osname",     "ANDROID");				
						client.AddParam("HardwareId",   Data.Account.hardware);
						client.AddParam("Notifyid"    ,   Data.Account.registrationID);
						client.AddParam("Osversion"  ,  osVersion );
						client.AddParam("Profilename"  , Data.Account.setProfileName);
						client.AddParam("FlagOption"  ,"U");
						client.AddParam("AppVersion"  , Data.Account.appVersion);
						try {
							// The push type is added only when a registration id exists.
							if(Data.Account.registrationID != null ){
								client.AddParam("pushNotifyType",	"GCM");
							}
						} catch( Exception e){
						}
						client.Execute();
					}catch(Exception e){
						errHandling = true;
						errMessage = e.getMessage();
					}

					try{
						if (!errHandling)
						{
							String strRes = client.getResponse().toString();
							// Known error phrases are checked first, then an edit node, with the
							// message node as fallback. Any other non-empty reply counts as
							// success and saves the profile name. An empty reply sets no flag, so
							// no alert follows.
							if (strRes.contains("same device profilename with the membersep already exist"))
							{
								msg = "Same device profile name with the membersep already exist.";		
								flag = true;
							}
							else if (strRes.contains("The Deviceid does not exist"))
							{
								msg = "The Device Id does not exist.";
								flag = true;
							}
							else if (strRes.contains("<edit>"))
							{
								UtilMethods util = new UtilMethods();	
								try {
									msg = util.getTheNodeValue(strRes, "edit");
								} catch (Exception e) {
									try {
										msg = util.getTheNodeValue(strRes, "message");	
									} catch (Exception e2) {
									}									
								}
								flag = true;
							}
							else if (strRes.length() > 0 )
							{	
								msg = strRes;
								flag = true;
								Editor editor = app_Preferences.edit();
								editor.putString("ProfileName", Data.Account.setProfileName);
								editor.commit();
							}
						}
					}catch(Exception e){
						err = e.getMessage();
						flag1 = true;
					}
				}
			}
			else if (host)
			{

				try {
					Editor editor = app_Preferences.edit();
					editor.putString("hostText1", hostText1);
					editor.commit();

				} catch (Exception e) {
				}
			}
			// Mode flags are reset so the next run does not reuse them; host is not reset here.
			loc=false; info=false; reg=false; 
			return 0;			
		}

		/**
		 * errHandling is cleared here so later tasks do not see it. When flag1 or flag is also
		 * set, its message replaces errMessage because setMessage is called again.
		 */
		private void alertmessage()
		{
			AlertDialog.Builder alertbox = new AlertDialog.Builder(MenuSettings.this);
			alertbox.setCancelable(false);
			if (errHandling)
			{
				alertbox.setMessage(errMessage);
				errHandling = false;
			}
			if (flag1)
			{				
				alertbox.setMessage(err);
			}
			else if (flag)
			{
				alertbox.setMessage(msg);
			} 
			else if (host)
			{
				alertbox.setMessage("Host Configured.");
			}
			alertbox.setNeutralButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {
					if (host)
					{
						Intent i = new Intent(MenuSettings.this, Splash.class);
						startActivity(i);
					}	
				}
			});
			alertbox.show();
		}

		protected void onPostExecute(Integer result) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			// The first call clears errHandling, so the chain below adds a second alert only when
			// flag1, flag or host also holds.
			if (errHandling)
			{
				alertmessage();
			}
			if (flag1)
			{
				alertmessage();
			}
			else if (flag)
			{
				alertmessage();
			}
			else if (host)
			{
				alertmessage();
			}
		}
	}
}
