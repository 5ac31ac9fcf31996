/*
 * Shows an estimated bill for one account from values passed in the launching intent. onCreate
 * copies the extras into fields and into the intntValues map, which the shared navigation listener
 * and both background tasks receive. It then sets which navigation buttons show, using the global
 * Data.Account settings and the selected account's row. Next it fills the detail labels from the
 * estimate text and works out the estimated amount as net minus arrears. The two bottom buttons
 * each set the static OnProgrsBakgrndProcess.button name before starting a task, while the back
 * key does nothing and the options menu items are hidden.
 */
package com.telvonex.smartapps;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telvonex.smartapps.actvtmangngservs.CountTimer;
import com.telvonex.smartapps.util.MenuBgrdColor;
import com.telvonex.smartapps.util.NavigationListener;
import com.telvonex.smartapps.util.OnProgrsBakgrndProcess;
import com.telvonex.smartapps.util.UtilMethods;

import java.text.DecimalFormat;
import java.util.HashMap;

public class EstimateBillDtls extends CountTimer {
	Button accbutton;
	String accL;
	DecimalFormat formatter;
	/**
	 * estimateBillDtls holds the "estimateBill" extra, the text every detail label reads its node
	 * values from.
	 */
	String estimateBillDtls,deviceId;
	Button billbutton;
	String accno,srvcAddrs;
	String mbrsep;
	Button outagebutton;
	Button alertsbutton;
	Button paybutton;
	Button payhisbutton;
	Button usagebutton;
	Button optionsbutton;
	Button meterRead,estimatBill,accountProfile,eNotifications,autoPay,levelizedbilling;
	Button estimatAgain,returnBtn;
	String accountInfo;
	String mtrReadData;
	/**
	 * pos is the row index into Data.Account.accountname for the shown account, so a value outside
	 * that array throws inside the visibility block.
	 */
	int pos;
	/**
	 * Carries accL, accno, mbrsep, pos, AccountInfo, metrDtsData and hrdwrId, and is the same map
	 * instance given to the navigation listener and both background tasks.
	 */
	HashMap<String, Object> intntValues;
	SharedPreferences app_Preferences;
	public String setLocations;
	public String setProfile;
	
	String notificationData=null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	//Added to avoid the action bar on the top(for android version less than 3.0)
	 if(Data.Account.osVersion < 3.0){
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			}
		
			
			setContentView(R.layout.estimate_billdetails);
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				 accL = extras.getString("AccountList");
			     accno = extras.getString("AccountNo");
			     mbrsep = extras.getString("mbrsep");
			     // A missing or non-numeric "position" extra makes parseInt throw here, before any
			     // view is set up.
			     pos=Integer.parseInt(extras.getString("position"));
			     accountInfo = extras.getString("AccountInfo");
			     mtrReadData= extras.getString("metrDtsData");
			     estimateBillDtls =extras.getString("estimateBill");
				 srvcAddrs=extras.getString("srvcAddrs");
			}
			// Built even when there were no extras, so the keys then map to null and pos to 0.
			intntValues = new HashMap<String, Object>();
			intntValues.put("accL", accL);  intntValues.put("accno", accno);   intntValues.put("mbrsep", mbrsep);  intntValues.put("pos", pos);
			intntValues.put("AccountInfo", accountInfo); intntValues.put("metrDtsData", mtrReadData); 
			
			Data.Account.fromAcctList = false;
			formatter=UtilMethods.getFormatter();
			 TextView labelname = (TextView) findViewById(R.id.accountname);
			 // If the layout has no tempTxt view, findViewById returns null and the exception
			 // branch sets the long label; if the view exists but reads something other than
			 // "normal", the label keeps its layout text.
			 try{
				 TextView tempText = (TextView) findViewById(R.id.tempTxt);
				 if(tempText.getText().equals("normal")){
					labelname.setText("Est Bill Description");  
				 }
			 }catch (Exception e) {
				  labelname.setText("Estimated Bill Description");  
			}
			 
			
			 TextView acct = (TextView) findViewById(R.id.accountno);	
			 acct.setText(mbrsep);
			
			 try {
		            // This handler logs an uncaught exception on the UI thread and then passes it
		            // to the default handler.
		            final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		            Thread.currentThread().setUncaughtExceptionHandler( new Thread.UncaughtExceptionHandler() {
		                public void uncaughtException(Thread t, Throwable e) {
		                    Log.e("Alerts...", "Errror", e);
		                    if(defaultHandler != null){
		                        defaultHandler.uncaughtException(t, e);
		                    }
		                }
		            });
		        } catch (SecurityException e) {
					Log.getStackTraceString(e);
		        }
			         
			 ScrollView sView = (ScrollView) findViewById(R.id.pts_scrollView);
			 sView.setVerticalScrollBarEnabled(false);
			 sView.setHorizontalScrollBarEnabled(false);
			 HorizontalScrollView hsView = (HorizontalScrollView) findViewById(R.id.pts_hscrollView);
			 hsView.setVerticalScrollBarEnabled(false);
			 hsView.setHorizontalScrollBarEnabled(false);
			 getWindowManager().getDefaultDisplay(); 
		
			optionsbutton = (Button) findViewById(R.id.options);
			
			accbutton = (Button) findViewById(R.id.accbutton);
			billbutton = (Button) findViewById(R.id.billbutton);
			paybutton = (Button) findViewById(R.id.paybutton);
			payhisbutton = (Button) findViewById(R.id.payhisbutton);
			usagebutton = (Button) findViewById(R.id.usagebutton);
			outagebutton = (Button) findViewById(R.id.outagebutton);
			alertsbutton=(Button) findViewById(R.id.alertsbutton);
			meterRead=(Button) findViewById(R.id.MeterReading);
			estimatBill=(Button) findViewById(R.id.estimatBill);
			accountProfile = (Button) findViewById(R.id.acctPrfl);
			eNotifications = (Button) findViewById(R.id.eNotifications);
			autoPay = (Button) findViewById(R.id.autoPay);
			levelizedbilling = (Button) findViewById(R.id.levelizedBilling);
			Button home = (Button) findViewById(R.id.home);
			Button signout = (Button) findViewById(R.id.signout);
			
			String deviceId = Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID); 
			intntValues.put("hrdwrId", deviceId);
			// One listener serves every navigation button below and tells them apart by view;
			// estimatBill gets no listener.
			NavigationListener NavBarListener = new NavigationListener(EstimateBillDtls.this, intntValues);
			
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
			
			// accbutton is drawn with its highlighted image and estimatBill with its disabled
			// image.
			accbutton.setBackgroundResource(R.drawable.aa);
			estimatBill.setBackgroundResource(R.drawable.estimatebill_dsbl);
			
			app_Preferences=PreferenceManager.getDefaultSharedPreferences(EstimateBillDtls.this);
			setLocations = app_Preferences.getString("prefLocations",null);
			setProfile = app_Preferences.getString("ProfileName",null);
			// With saved locations the flag keeps its current value; without them it is forced to
			// true.
			if(setLocations != null)
			{
				Data.Account.locationDetails = setLocations;
				if(Data.Account.callGetLocation)
				{
					Data.Account.callGetLocation = true;
				}
				else
				{
					Data.Account.callGetLocation = false;
				}
			}
			else
			{
				Data.Account.callGetLocation = true;
			}
			Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);


			// Any exception in this block, such as a bad pos index, skips every visibility rule
			// after the failing one, so those buttons keep their layout visibility.
			try{
			// Outage hides when setting 3 contains "0", or otherwise when the account status
			// contains INACTIVE, NEW APPLICANT or PREVIOUS ACCOUNT.
			if(Data.Account.AppSettings[0][3].contains("0")){outagebutton.setVisibility(View.GONE);}
			else if(Data.Account.accountname[pos][2].contains("INACTIVE") || Data.Account.accountname[pos][2].contains("NEW APPLICANT") || Data.Account.accountname[pos][2].contains("PREVIOUS ACCOUNT")){outagebutton.setVisibility(View.GONE);}
			if(Data.Account.AppSettings[0][4].contains("0")){usagebutton.setVisibility(View.GONE);}
			// Column 13 is trimmed and lowercased first, so "  Active" passes; both buttons also
			// need INT_COOPPARM_19 to be nonzero.
			if(Data.Account.INT_COOPPARM_19 != 0 && Data.Account.accountname[pos][13].trim().toLowerCase().startsWith("a")){meterRead.setVisibility(View.VISIBLE); estimatBill.setVisibility(View.VISIBLE);}
			else {meterRead.setVisibility(View.GONE); estimatBill.setVisibility(View.GONE);}
			try{
			// A non-numeric setting 6 is caught right here, so alerts stay visible and the rules
			// after this one still run.
			if(Integer.parseInt(Data.Account.AppSettings[0][6])==0){alertsbutton.setVisibility(View.GONE);}
			else if(Data.Account.accountname[pos][2].trim().toUpperCase().equals("INACTIVE") || Data.Account.accountname[pos][2].trim().toUpperCase().equals("PREVIOUS ACCOUNT")){alertsbutton.setVisibility(View.GONE);}
			}catch(NumberFormatException e){}
			// E-notifications stay visible only when the flag is 1, one of the second parameters
			// is "E", one notice type is enabled, and each pair has its second parameter set to "E"
			// or its notice type enabled. The pairs are SECONDPARM_105 with EDelinquentParm and
			// SECONDPARM_108 with EBillParm, as on the other screens.
			if(Data.Account.ENotificationFlag != 1 || (!Data.Account.SECONDPARM_105.trim().equals("E") && !Data.Account.SECONDPARM_108.trim().equals("E")) || ( Data.Account.EBillParm != 1 && Data.Account.EDelinquentParm != 1 ) || (!Data.Account.SECONDPARM_105.trim().equals("E") && Data.Account.EDelinquentParm != 1 ) || (!Data.Account.SECONDPARM_108.trim().equals("E")&& Data.Account.EBillParm != 1 )  )
				eNotifications.setVisibility(View.GONE);
			if(Data.Account.AutoPayFlag == 0)
				autoPay.setVisibility(View.GONE);
			// Levelized billing shows if either the level or the budget billing parameter is
			// nonzero.
			if(Data.Account.levelBlngParm == 0 && Data.Account.budgetBlngParm == 0)
				levelizedbilling.setVisibility(View.GONE);
			}catch (Exception e) {
			}
			 
					try {
						TextView acctNo = (TextView) findViewById(R.id.estmtdActVal);
						TextView meter = (TextView) findViewById(R.id.meterVal);
						TextView rdngDate = (TextView) findViewById(R.id.rdngDateVal);
						TextView SrvAddrs = (TextView) findViewById(R.id.srvcAddrsVal);
						TextView noOfDays = (TextView) findViewById(R.id.noOfDaysVal);
						TextView crntRdng = (TextView) findViewById(R.id.crntRdngVal);
						TextView prvsRdng = (TextView) findViewById(R.id.prvsRdngVal);
						TextView multiplier = (TextView) findViewById(R.id.multiplierVal);
						TextView usge = (TextView) findViewById(R.id.usageVal);
						TextView estBilAmt = (TextView) findViewById(R.id.estBilAmtVal);
						TextView priorBal = (TextView) findViewById(R.id.priorBalVal);
						TextView totalAmtDue = (TextView) findViewById(R.id.totalAmtVal);
							
						 estimatAgain = (Button) findViewById(R.id.estimateAgn);
						 returnBtn = (Button) findViewById(R.id.returnBtn);
						
						UtilMethods utils = new UtilMethods();
							
						acctNo.setText(mbrsep);
						meter.setText(utils.getTheNodeValue(estimateBillDtls, "meter"));
						rdngDate.setText(utils.getTheNodeValue(estimateBillDtls, "readDate"));
						noOfDays.setText(utils.getTheNodeValue(estimateBillDtls, "numberDaysofsvc"));
						crntRdng.setText(utils.getTheNodeValue(estimateBillDtls, "meterRead"));
						prvsRdng.setText(utils.getTheNodeValue(estimateBillDtls, "prevmeterRead"));
						multiplier.setText(utils.getTheNodeValue(estimateBillDtls, "mult"));
						// usage, arrears and net are trimmed, and the two amounts get a leading
						// "$" but no reformatting.
						usge.setText((utils.getTheNodeValue(estimateBillDtls, "kwh")).toString().trim());					
						priorBal.setText("$"+(utils.getTheNodeValue(estimateBillDtls, "arrears")).toString().trim());
						totalAmtDue.setText("$"+(utils.getTheNodeValue(estimateBillDtls, "net")).toString().trim());
						try{
							String net = (utils.getTheNodeValue(estimateBillDtls, "net")).toString().trim();
							String arears= (utils.getTheNodeValue(estimateBillDtls, "arrears")).toString().trim();
							// Move a minus sign anywhere in the amount to the front so it parses
							if(net.contains("-")){
								net = net.replace("-", "");
								net = "-"+net;
							}
							if(arears.contains("-")){
								arears = arears.replace("-", "");
								arears = "-"+arears;
							}
							// Commas are stripped because parseDouble rejects grouping separators.
							// With net 250.00 and arrears 100.00 the result is "150.0"; with net
							// -1,234.50 and arrears 100.00 it is "-1334.5".
							String estBil = Double.valueOf(Double.parseDouble(net.replace(",", ""))-Double.parseDouble(arears.replace(",", ""))).toString();
							// Negative estimates are shown with a trailing minus sign
							if(estBil.contains("-")){ 
								estBil = estBil.replace("-", "");
								estBilAmt.setText("$"+formatter.format(Double.parseDouble(estBil))+"-");
							}
							else{
								estBilAmt.setText("$"+formatter.format(Double.parseDouble(estBil)));
							}
						}catch(Exception e){
							e.printStackTrace();
						}
						SrvAddrs.setText(srvcAddrs);
						
					} catch (Exception e) {

					}
					estimatAgain.setOnClickListener(new View.OnClickListener() {
						public void onClick(View paramAnonymousView) {
							// button is static, so the value is shared by every task instance and
							// the latest assignment before execute is the one in place.
							OnProgrsBakgrndProcess.button = "estimatebill";
							new OnProgrsBakgrndProcess(EstimateBillDtls.this, intntValues).execute(new Long[0]);
						}
					});
					returnBtn.setOnClickListener(new View.OnClickListener() {
						public void onClick(View paramAnonymousView) {
							
							// Same map and task type as "estimate again"; only the static button
							// name differs.
							OnProgrsBakgrndProcess.button = "AccountInfo";
							new OnProgrsBakgrndProcess(EstimateBillDtls.this, intntValues).execute(Long.valueOf(0L));
						}
					});
	} 
	 /**
	  * Leaving this screen is only possible through the on-screen buttons.
	  */
	 @Override
		public void onBackPressed() {
			// do nothing.
		}
	 
	 @Override
		public boolean onCreateOptionsMenu(Menu menu) {
		 MenuInflater inflater = getMenuInflater();
		 // Older versions get the small menu plus a custom background; others get menu_large.
		 if(Data.Account.osVersion < 3.0){
	        	inflater.inflate(R.menu.menu, menu);
	        		MenuBgrdColor mnBgr = new MenuBgrdColor();
				           mnBgr.setMenuBackground(EstimateBillDtls.this);
			      }else{
			    	  inflater.inflate(R.menu.menu_large, menu);
			      }
		
	        return true;
	    }
		 
	 //Hides all the options of this menu:-
		 @Override
			public boolean onPrepareOptionsMenu(Menu menu){
			
	                       // Hides indexes 0 through 8 each time the menu is prepared, so either
	                       // inflated menu must hold at least nine items or getItem throws.
	                       menu.getItem(6).setVisible(false);
	                        menu.getItem(5).setVisible(false);
	                        menu.getItem(3).setVisible(false);
	                        menu.getItem(4).setVisible(false);
	                        menu.getItem(2).setVisible(false);
	                        menu.getItem(1).setVisible(false);
	                        menu.getItem(0).setVisible(false);
		
	                        menu.getItem(7).setVisible(false);
	                        menu.getItem(8).setVisible(false);
			   
		    return true;
	            
		}

	
}
