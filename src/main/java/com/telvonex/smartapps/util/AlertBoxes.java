/*
 * Builds and shows the app's modal alert dialogs: payment confirmations, update prompts,
 * network-failure and maintenance notices, and generic OK or OK/Cancel messages. PPMMinPayAlert is
 * the entry point for the payment flow. It reads the static Account.accountname rows whose
 * Account.arrayBoolean flag is set, then routes to one of the balance warnings or directly to the
 * "Payment Notice" dialog. Each payment path ends in a dialog whose "Yes" button starts
 * OnProgrsBakgrndProcess with the caller's intntValues map. Each method creates its own
 * AlertDialog.Builder, so calls do not share dialog state.
 */
package com.telvonex.smartapps.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.telvonex.smartapps.Data.Account;
import com.telvonex.smartapps.Splash;
import com.telvonex.smartapps.network.ServiceConnection;

import java.util.HashMap;

public class AlertBoxes {
	Context context;
	boolean payaa=false,
			paya=false,
			payb=false,
			paybb=false;
	/**
	 * Warns that the balance is zero or negative, using singular or plural wording depending on
	 * the static OnProgrsBakgrndProcess.single flag. If the user presses OK, the local
	 * chargealert1 sets a new title, message and buttons on this same builder and shows it as a
	 * second dialog.
	 */
	public void CheckStatusToContinue(final Context context,final HashMap<String, Object> intntValues){
		AlertDialog.Builder alertbox = new AlertDialog.Builder(context);
		if(OnProgrsBakgrndProcess.single){
			alertbox.setMessage("Balance of the selected account is zero/negative. Do you wish to make payment?");
		}else
			alertbox.setMessage("Balance of the selected account(s) is zero/negative. Do you wish to make payment?");
		alertbox.setCancelable(false);
		alertbox.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				chargealert1();
			}

			private void chargealert1() {
				alertbox.setTitle("Payment Notice");
				alertbox.setCancelable(false);
				// Uses the message configured in Account.AppSettings[0][12] when it is present,
				// followed by "Do you wish to continue?". Otherwise it falls back to the built-in
				// processor notice.
				if(Account.AppSettings[0][12] != null)
				{
					alertbox.setMessage(Account.AppSettings[0][12]+"\nDo you wish to continue?");
				}
				else
				{
					alertbox.setMessage("Payments are processed by secure, third party, payment processor, Brightline Processing. Payments are operated and maintained independently of Brightline Processing. After confirmation of payment, Brightline Processing will automatically post the payment to your account at Utility. \nNote: The payee on your financial statement for this transaction will be listed as Brightline Processing. \nDo you wish to continue?");
				}
				alertbox.setPositiveButton("Yes",new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog,int whichButton) {
						// The payment step starts only here, after the user has confirmed twice.
						new OnProgrsBakgrndProcess(context,intntValues).execute(0L);
					}
				});
				alertbox.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int whichButton) {

					}
				});
				alertbox.show();
			}
		});
		alertbox.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
			}
		});
		alertbox.show();
	}//end of  CheckStatusToContinue

	/**
	 * Shows the same "Payment Notice" dialog as chargealert1. "Yes" starts OnProgrsBakgrndProcess
	 * with 0L, and "No" only dismisses the dialog.
	 */
	public void chargealert2(final Context context,final HashMap<String, Object> intntValues) {
		AlertDialog.Builder alertbox = new AlertDialog.Builder(context);
		alertbox.setTitle("Payment Notice");
		alertbox.setCancelable(false);
		if(Account.AppSettings[0][12] != null)
		{
			alertbox.setMessage(Account.AppSettings[0][12]+"\nDo you wish to continue?");
		}
		else
		{
			alertbox.setMessage("Payments are processed by secure, third party, payment processor, Brightline Processing. Payments are operated and maintained independently of Brightline Processing. After confirmation of payment, Brightline Processing will automatically post the payment to your account at Utility. \nNote: The payee on your financial statement for this transaction will be listed as Brightline Processing. \nDo you wish to continue?");
		}
		alertbox.setPositiveButton("Yes",new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog,int whichButton) {
				new OnProgrsBakgrndProcess(context,intntValues).execute(0L);
			}
		});
		alertbox.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int whichButton) {

			}
		});
		alertbox.show();
	}

	/**
	 * Shows a non-cancelable prompt. OK opens a store listing URL built from Account.pkgName
	 * through an ACTION_VIEW intent.
	 */
	public void alertMessage2(final Context context) {
		AlertDialog.Builder alertbox = new AlertDialog.Builder(context);
		alertbox.setMessage("The version is in not compatable Please click OK to update.");
		alertbox.setCancelable(false);
		alertbox.setNeutralButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(
						"https://play.google.com/store/apps/details?id="+ Account.pkgName));
				context.startActivity(i);
			}
		});
		alertbox.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
			}
		});
		alertbox.show();
	}//end of  alertMessage2


	public void ntwrkFlrAlert(final Context context){
		AlertDialog.Builder alertbox = new AlertDialog.Builder(context);
		alertbox.setMessage("Communication failure with Server. Please try later.");
		alertbox.setCancelable(false);
		// Clears the shared failure flag before the dialog appears, so a later request can raise
		// it again.
		ServiceConnection.ntwrkFlr = false;
		alertbox.setPositiveButton("OK",new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				// OK returns the user to the Splash activity rather than just dismissing the
				// dialog.
				Intent i = new Intent(context,Splash.class);
				context.startActivity(i);
			}
		});
		alertbox.setCancelable(false);
		alertbox.show();	
	}//end of  ntwrkFlrAlert


	public void bppMntnsAlert(final Context context){
		AlertDialog.Builder alertbox = new AlertDialog.Builder(context);
		alertbox.setMessage("System Maintenance is being performed.");
		alertbox.setCancelable(false);
		alertbox.setPositiveButton("OK",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) { 
			}
		});
		alertbox.show();
	}//end of  bppMntnsAlert


	public void datFormateAlert(Context context){
		AlertDialog.Builder alertbox = new AlertDialog.Builder(context);
		alertbox.setMessage("DOB: Invalid date format.");
		alertbox.setCancelable(false);
		alertbox.setPositiveButton("OK",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) { 
			}
		});
		alertbox.show();
		return;
	}//end of  datFormateAlert


	/**
	 * Shows a generic single-button message. OK only dismisses it.
	 */
	public void alertUtil(Context context,String msg){
		AlertDialog.Builder alertbox = new AlertDialog.Builder(context);
		alertbox.setMessage(msg);
		alertbox.setCancelable(false);
		alertbox.setPositiveButton("OK",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) { 
			}
		});
		alertbox.show();
		return;
	}//end of  alertUtil


	/**
	 * Chooses an update prompt from Account.forceUpdate, and only when Account.showForcMsg is
	 * true. A value of 1 gives an optional update with Cancel. A value of 2 gives a mandatory
	 * update with only OK. A value of 3 defers to Account.anyOne, where 2 means mandatory and 1
	 * means optional. Any other forceUpdate value shows nothing.
	 */
	public void forceUpdtMsg(final Context context){

		AlertDialog.Builder forceUpdtAlrt =new AlertDialog.Builder(context);
		forceUpdtAlrt.setTitle("Update");
		forceUpdtAlrt.setNeutralButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(
						"https://play.google.com/store/apps/details?id="+ Account.pkgName));
				context.startActivity(i);
			}
		});

		// Being non-cancelable, together with having no negative button, means the mandatory
		// prompts can only be closed through OK.
		forceUpdtAlrt.setCancelable(false);
		if(Account.forceUpdate==1 && Account.showForcMsg){
			forceUpdtAlrt.setMessage("You are using an older version. Click OK to get the latest version from Google play store or Cancel to continue.");
			forceUpdtAlrt.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					return;
				}
			});
			forceUpdtAlrt.show();
		}
		if(Account.forceUpdate == 2 && Account.showForcMsg){
			forceUpdtAlrt.setMessage("The version is in not compatable Please click OK to update.");
			forceUpdtAlrt.show();
		}
		if(Account.forceUpdate == 3 && Account.showForcMsg){
			if (Account.anyOne == 2) {
				forceUpdtAlrt.setMessage("The version is in not compatable Please click OK to update.");
			}else if (Account.anyOne == 1) {
				forceUpdtAlrt.setMessage("You are using an older version. Click OK to get the latest version from Google play store or Cancel to continue.");
				forceUpdtAlrt.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						return;
					}
				});
			}
			// If anyOne is neither 1 nor 2, this shows a dialog with only the "Update" title and
			// OK.
			forceUpdtAlrt.show();
		}
	}//end of  forceUpdtMsg

	/**
	 * Shows a message with OK and an optional Cancel. Cancel appears only when showCanc is true. A
	 * null intent makes its button simply dismiss the dialog, and a non-null one starts that
	 * activity from context.
	 */
	public void alertUtilOKCancel(final Context context,String msg,final Intent ok,final Intent cancel,final boolean showCanc){
		AlertDialog.Builder alertbox = new AlertDialog.Builder(context);
		alertbox.setMessage(msg);
		alertbox.setCancelable(false);
		alertbox.setPositiveButton("OK",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) { 
				if (ok!=null) {
					context.startActivity(ok);
				}
			}
		});
		if (showCanc) {
			alertbox.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					if (cancel!=null) {
						context.startActivity(cancel);
					}
				}
			});
		}
		alertbox.show();
		return;
	}//end of  alertUtilOKCancel

	/**
	 * Warns about a credit balance, worded for one account or several through
	 * OnProgrsBakgrndProcess.single. OK leads on to chargealert1, so the user still sees the
	 * payment notice before anything is processed.
	 */
	public void MinPayPPMAlert(final Context context,final HashMap<String, Object> intntValues){
		AlertDialog.Builder alertbox = new AlertDialog.Builder(context);
		if(OnProgrsBakgrndProcess.single){
			alertbox.setMessage("You currently have a credit balance on the account selected. Do you wish to still make a payment?");
		}else{
			alertbox.setMessage("You currently have a credit balance on the account(s) selected. Do you wish to still make a payment?");
		}
		alertbox.setPositiveButton("OK",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				AlertBoxes.this.chargealert1(context,intntValues);
			}
		});
		alertbox.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
			}
		});
		alertbox.show();
	}//end of  MinPayPPMAlert

	/**
	 * Used when the selection mixes PPM accounts in credit with other accounts at zero or below.
	 * OK continues to chargealert1.
	 */
	public void MinPayPPZeroAlert(final Context context,final HashMap<String, Object> intntValues){
		AlertDialog.Builder alertbox = new AlertDialog.Builder(context);
		alertbox.setMessage("You currently have a zero or credit balance on the account(s) selected. Do you wish to still make a payment?");
		alertbox.setPositiveButton("OK",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				AlertBoxes.this.chargealert1(context,intntValues);
			}
		});
		alertbox.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
			}
		});
		alertbox.show();
	}//end of MinPayPPZeroAlert 


	/**
	 * Final confirmation before payment. "Yes" creates a new OnProgrsBakgrndProcess with context
	 * and intntValues and executes it with 0L.
	 */
	public void chargealert1(final Context context,final HashMap<String, Object> intntValues) {
		AlertDialog.Builder alertbox = new AlertDialog.Builder(context);
		alertbox.setTitle("Payment Notice");
		alertbox.setCancelable(false);
		if(Account.AppSettings[0][12] != null)
		{
			alertbox.setMessage(Account.AppSettings[0][12]+"\nDo you wish to continue?");
		}
		else
		{
			alertbox.setMessage("Payments are processed by secure, third party, payment processor, Brightline Processing. Payments are operated and maintained independently of Brightline Processing. After confirmation of payment, Brightline Processing will automatically post the payment to your account at Utility. \nNote: The payee on your financial statement for this transaction will be listed as Brightline Processing. \nDo you wish to continue?");
		}
		alertbox.setPositiveButton("Yes",new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog,int whichButton) {
				new OnProgrsBakgrndProcess(context,intntValues).execute(0L);
			}
		});
		alertbox.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int whichButton) {

			}
		});
		alertbox.show();
	}//end of chargealert1


	// Picks the confirmation dialog from the PPM type and balances of the selected accounts
	public void PPMMinPayAlert(final Context context,final HashMap<String, Object> intntValues){
		// Each flag describes only the rows selected in Account.arrayBoolean. Column 2 holds the
		// account type, column 4 the balance text, and column 16 a label whose presence exempts a
		// PPM account from the credit warning.
		boolean allPPM = false,
				allMinPyLbl = false,
				noAllMinPayLbl = false,
				inPPMPostvBal= false,
				inOthrsNgtvBal = false;
		try {
			AlertBoxes alert=new AlertBoxes();
			// allPPM ends true only if at least one row is selected and every selected type
			// contains "PPM". The first non-PPM selection resets it and stops the loop.
			for (int i = 0; i < Account.accountname.length; i++) {
				if (Account.arrayBoolean[i]) {
					if (Account.accountname[i][2].contains("PPM")) {
						allPPM = true;
					}else{
						allPPM = false;
						break;
					}
				}
			}
			for (int i = 0; i < Account.accountname.length; i++) {
				if (Account.arrayBoolean[i]) {
					// A PPM account counts as in credit when its balance has no minus sign, parses
					// above zero once commas are removed, and has a blank or null label. For
					// example, "1,250.00" parses to 1250.0 and sets the flag. A balance that
					// cannot be parsed throws, and the catch below then returns without showing
					// any dialog.
					if (Account.accountname[i][2].contains("PPM") &&!Account.accountname[i][4].contains("-") && Double.parseDouble(Account.accountname[i][4].replace(",", "")) > 0 && (Account.accountname[i][16]==null || Account.accountname[i][16].trim().equals(""))) {
						inPPMPostvBal = true;
					}
					if (!Account.accountname[i][2].contains("PPM") &&!Account.accountname[i][4].contains("-") && Double.parseDouble(Account.accountname[i][4].replace(",", "")) > 0) {
					}
					if (Account.accountname[i][2].contains("PPM") &&!Account.accountname[i][4].contains("-") && Double.parseDouble(Account.accountname[i][4].replace(",", "")) <= 0) {
					}
					// For non-PPM accounts, a minus sign short-circuits the test, so negative text
					// such as "-40.00" counts without being parsed.
					if (!Account.accountname[i][2].contains("PPM") && (Account.accountname[i][4].contains("-") || Double.parseDouble(Account.accountname[i][4].replace(",", "")) <= 0)) {
						inOthrsNgtvBal=true;
					}
				}
			}
			if(allPPM){
				System.out.println("All PPM");
				// allMinPyLbl stays true only when every selected account has a non-blank label.
				// The first selected account without one sets it to false and ends the loop.
				for (int i = 0; i < Account.accountname.length; i++) {
					if (Account.arrayBoolean[i]) {
						if (Account.accountname[i][16]!=null && !Account.accountname[i][16].trim().equals("")) {
							allMinPyLbl = true;
						}else if(Account.arrayBoolean[i]){
							allMinPyLbl = false;
							break;
						}
					}
				}
				if (!allMinPyLbl) {
					for (int i = 0; i < Account.accountname.length; i++) {
						if (Account.arrayBoolean[i]) {
							if(Account.accountname[i][16]!=null && !Account.accountname[i][16].trim().equals("")){
								noAllMinPayLbl = false;
								break;
							}else{
								noAllMinPayLbl = true;
							}
						}
					}
				}
				System.out.println("No All Min Pay "+noAllMinPayLbl+"Positve  "+inPPMPostvBal+"Min Pay Label");
				// When every PPM account is labelled, the credit warning is skipped. Otherwise a
				// PPM account in credit triggers MinPayPPMAlert, and any remaining case goes
				// straight to chargealert1.
				if(allMinPyLbl){
					alert.chargealert1(context,intntValues);
				}else if(inPPMPostvBal){
					alert.MinPayPPMAlert(context,intntValues);
				}else {
					alert.chargealert1(context,intntValues);
				}
				return;
			}
			for (int i = 0; i < Account.accountname.length; i++) {
				if (Account.arrayBoolean[i]) {
					if (Account.accountname[i][2].contains("PPM")) {
						break;
					}
				}
			}
			System.out.println(inOthrsNgtvBal);
			// For a mixed selection, the order of checks matters. Both conditions together give
			// the combined zero-or-credit warning, PPM credit alone gives MinPayPPMAlert, and a
			// non-positive non-PPM balance alone gives CheckStatusToContinue. With neither
			// condition, the flow goes directly to payment confirmation.
			if(inPPMPostvBal && inOthrsNgtvBal){
				alert.MinPayPPZeroAlert(context,intntValues);
			}else if(inPPMPostvBal){
				alert.MinPayPPMAlert(context,intntValues);
			}else if(inOthrsNgtvBal){
				alert.CheckStatusToContinue(context,intntValues);
			}else{
				alert.chargealert1(context,intntValues);
			}
			return;
		} 
		catch (Exception e) {
			e.printStackTrace();
			return;
		}
	}//end of  PPMMinPayAlert
}
