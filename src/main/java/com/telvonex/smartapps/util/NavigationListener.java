/*
 * Handles clicks for the app's shared navigation buttons, dispatching on the clicked view's id.
 * Most buttons set the static OnProgrsBakgrndProcess.button key and then start that task with the
 * listener's intent values. Others start a service task, after first setting a static service name
 * or a "method" entry. The payment button first checks a maintenance service in the background and
 * then picks an alert from the selected account row in Data.Account.accountname. Payment uses the
 * row index pos taken from the intent values, while the usage and e-notification buttons use
 * Data.Account.position.
 */
package com.telvonex.smartapps.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.telvonex.smartapps.Data;
import com.telvonex.smartapps.R;
import com.telvonex.smartapps.network.ServiceConnection;
import com.telvonex.smartapps.services.AccountProfileServices;
import com.telvonex.smartapps.services.BPPMaintainance;
import com.telvonex.smartapps.services.ENotificationsServices;
import com.telvonex.smartapps.services.LevelizedBillingServices;

import java.util.HashMap;

public class NavigationListener implements View.OnClickListener {
	private ProgressDialog dialog;
	private Context context;
	Intent i;
	AlertBoxes alBoxes;
	HashMap<String, Object> intntValues;
	public String accno=null,accL=null,mbrsep=null,srvRespns=null;
	public boolean comerr=false,bppMaintence=false;
	public int pos;
	public ProgressDialog bppPgrs=null;
	public AlertBoxes alerts1=null;
	/**
	 * If values lacks "pos", unboxing null throws; the catch prints it and pos stays 0.
	 */
	public NavigationListener(Context contxt,HashMap<String, Object> values)
	{
		try 
		{
			this.context = contxt;
			dialog = new ProgressDialog(context);
			if(values!=null)
			{
				intntValues=values;
				pos=(Integer)intntValues.get("pos");
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}

	}



	public void onClick(View v) {
		switch (v.getId()) 
		{
		case R.id.home:
		{
			OnProgrsBakgrndProcess.button="home";
			new OnProgrsBakgrndProcess(context,intntValues).execute(new Long[]{(long) 0});
			break;
		}
		case R.id.signout:
		{
			OnProgrsBakgrndProcess.button="signout";
			new OnProgrsBakgrndProcess(context,intntValues).execute(new Long[]{(long) 0});
			break;
		}
		case R.id.accbutton:

		{	

			OnProgrsBakgrndProcess.button = "AccountInfo";
			new OnProgrsBakgrndProcess(context,intntValues).execute(new Long[]{(long) 0});
			break;
		}
		case R.id.billbutton:
		{
			OnProgrsBakgrndProcess.button="bills";
			new OnProgrsBakgrndProcess(context,intntValues).execute(new Long[]{(long) 0});
			break;
		}
		case R.id.paybutton:
		{
				// A new dialog and AlertBoxes are created on every payment click.
				bppPgrs = new ProgressDialog(context);
				alerts1 = new AlertBoxes();
				new AsyncTask<Long, Integer, Integer>(){
					@Override
					protected void onPreExecute()
					{ 
						// The result flags are reset before each run so that a previous click's
						// outcome does not leak into this one.
						bppMaintence=false;comerr=false;srvRespns=null;
						bppPgrs.setTitle("Payment");
						bppPgrs.setMessage("Please wait...");
						bppPgrs.show();
					}
					@Override
					protected Integer doInBackground(Long... params) {
						try{
							ServiceConnection client = new ServiceConnection(Data.Account.Host, "ISBPPMaintenance", "http://tempuri.org/ISBPPMaintenance");
							try 
							{
								// An exception marks a communication error. An error status
								// without an exception sets nothing, so the flow goes on to the
								// payment checks with maintenance treated as off.
								client.Execute();
							} catch (Exception e) {
								comerr=true;
							}
							if(!comerr&&!client.getErrorStatus())
							{
								srvRespns = client.getResponse();
								if(srvRespns.contains("<edit>"))
									bppMaintence=true;
								else
									bppMaintence=false;
							}

						}
						catch (Exception e) {
						}

						// Results travel back through the listener's fields, not through the
						// return value.
						return null;
					}
					@Override
					protected void onPostExecute(Integer result)
					{ 
						if (bppPgrs != null && bppPgrs.isShowing()) { 
							bppPgrs.dismiss();
							bppPgrs = null;
						}
						if(comerr){
							alerts1.alertUtil(context, "Communication failure with Server. Please try later.");
						}
						else{
							if(bppMaintence){
								UtilMethods util = new UtilMethods();
								String bppMsg=null;
								try{
									// If extraction throws or yields null, the generic maintenance
									// message is shown instead.
									bppMsg=util.getTheNodeValue(srvRespns, "edit");
								}
								catch(Exception e){}
								if(bppMsg!=null)
									alerts1.alertUtil(context, bppMsg);
								else
									alerts1.alertUtil(context, "System Maintenance is being performed.");
							}
							else{
								// Column 12 containing "true" marks a secondary account, which
								// blocks payment before any other check.
								if(Data.Account.accountname[pos][12].toLowerCase().contains("true")){
									AlertBoxes alert=new AlertBoxes();
									alert.alertUtil(context, Data.Account.accountname[pos][0]+": Transaction not allowed on secondary account.");
								}
								else if((!Data.Account.AppSettings[0][7].contains("0")&&!Data.Account.accountname[pos][11].contains("01"))
										||!Data.Account.disblCrdCard){
									alBoxes=new AlertBoxes();
									Data.Account.cilckSingle = true;
									OnProgrsBakgrndProcess.button = "Payment";
									OnProgrsBakgrndProcess.single=true;
									// The amount is stored in the intent values before any alert
									// is shown, so every alert below receives it.
									intntValues.put("Amount",Data.Account.accountname[pos][4]);
									String checkpaynowb = Data.Account.accountname[pos][4];
									checkpaynowb=checkpaynowb.replace(",", "");
									// Two PPM cases together cover every PPM account: this one
									// runs when column 16 is non-blank or the amount is negative
									// or not positive, and the next runs otherwise. For example,
									// "0.00" takes this branch and "12.50" with a blank column 16
									// takes the next.
									if(Data.Account.accountname[pos][2].contains("PPM")&&((Data.Account.accountname[pos][16]!=null&&!Data.Account.accountname[pos][16].trim().equals(""))||(Data.Account.accountname[pos][4].contains("-"))||(Double.parseDouble(Data.Account.accountname[pos][4].replace(",", ""))<=0)))
									{
										OnProgrsBakgrndProcess.single=true;
										alBoxes.chargealert1(context, intntValues);
									}
									else if(Data.Account.accountname[pos][2].contains("PPM")&&((Data.Account.accountname[pos][16]==null||Data.Account.accountname[pos][16].trim().equals(""))&&(!Data.Account.accountname[pos][4].contains("-"))&&Double.parseDouble(Data.Account.accountname[pos][4].replace(",", ""))>0))
									{
										OnProgrsBakgrndProcess.single=true;
										alBoxes.MinPayPPMAlert(context,intntValues);
									}
									else if(Double.parseDouble(checkpaynowb)<=0)
										alBoxes.CheckStatusToContinue(context,intntValues);
									else
										alBoxes.chargealert2(context, intntValues);
								}  
								else{
									AlertBoxes alert=new AlertBoxes();
									// This branch runs only when the setting contains "0" or
									// column 11 contains "01", so exactly one of the two messages
									// always appears, and the setting message takes precedence.
									if(Data.Account.AppSettings[0][7].contains("0"))
										alert.alertUtil(context, "Payments are currently not accepted. Please try again later.");
									else if(Data.Account.accountname[pos][11].contains("01"))
										alert.alertUtil(context, "Payment cannot be accepted from this account.");
								}
							}
						}
					}
				}.execute();
			

			break;
		}
		case R.id.payhisbutton:
		{
			OnProgrsBakgrndProcess.button="payHistory";
			new OnProgrsBakgrndProcess(context,intntValues).execute(new Long[]{(long) 0});
			break;
		}
		case R.id.usagebutton:
		{
			AlertBoxes alertBoxes = new AlertBoxes();
			// All three rejections require column 10 to contain the same zero string, and only the
			// first match is shown: new applicant, then missing or "empty" meter number in column
			// 7, then any such account.
			if(Data.Account.accountname[Data.Account.position][2].toLowerCase().contains("new applicant")&&Data.Account.accountname[Data.Account.position][10].contains("0000000000000000000000"))
				alertBoxes.alertUtil(context,"Meter Usage graph is not allowed on New Applicant accounts.");
			else if(((Data.Account.accountname[Data.Account.position][7]==null||Data.Account.accountname[Data.Account.position][7].trim().equals(""))||Data.Account.accountname[Data.Account.position][7].trim().toLowerCase().equals("empty"))&&Data.Account.accountname[Data.Account.position][10].contains("0000000000000000000000"))
				alertBoxes.alertUtil(context,"Meter number doesn't exists.");
			else if(Data.Account.accountname[Data.Account.position][10].contains("0000000000000000000000"))
				alertBoxes.alertUtil(context,"There is no AMI meter associated with this account.");
			else
			{
				OnProgrsBakgrndProcess.button="usage";
				new OnProgrsBakgrndProcess(context,intntValues).execute(new Long[]{(long) 0});
			}
			break;
		}
		case R.id.outagebutton:
		{
			OnProgrsBakgrndProcess.button="outage";
			new OnProgrsBakgrndProcess(context,intntValues).execute(new Long[]{(long) 0});
			break;
		}
		case R.id.alertsbutton:
		{
			OnProgrsBakgrndProcess.button="alerts";
			new OnProgrsBakgrndProcess(context,intntValues).execute(new Long[]{(long) 0});
			break;
		}
		case R.id.eNotifications:
		{
			// Column 17 must parse as an integer; 1 blocks the e-bill screen.
			if(Integer.parseInt(Data.Account.accountname[Data.Account.position][17])==1)
			{
				AlertBoxes al = new AlertBoxes();
				al.alertUtil(context, "E-Bill/E-Delinquent is not available on this account.");

			}
			else
			{
				// The static service name is set before the task starts.
				ENotificationsServices.serviceName="GetEbilldetails";
				new ENotificationsServices(context,intntValues).execute();
			}

			break;
		}
		case R.id.autoPay:
		{
			new BPPMaintainance(context,intntValues).execute();
			break;
		}
		case R.id.MeterReading:
		{
			OnProgrsBakgrndProcess.button="mtrread";
			new OnProgrsBakgrndProcess(context,intntValues).execute(new Long[]{(long) 0});
			break;
		}
		case R.id.estimatBill:
		{
			OnProgrsBakgrndProcess.button="estimatebill";
			new OnProgrsBakgrndProcess(context,intntValues).execute(new Long[]{(long) 0});
			break;
		}
		case R.id.acctPrfl:
		{
			// The "method" entry is added to the shared intent values map, which the other buttons
			// of this listener also pass on.
			intntValues.put("method", "GetAccountProfile");
			new AccountProfileServices(context,intntValues,null).execute();
			break;
		}
		case R.id.levelizedBilling:
		{
			LevelizedBillingServices.serviceName="GetLevelizedBillingDetails";
			new LevelizedBillingServices(context,intntValues).execute();
			break;
		}
		}
	}
}
