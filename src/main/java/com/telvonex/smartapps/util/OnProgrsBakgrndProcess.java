/*
 * Runs the background work behind a menu selection and then opens the matching screen. The static
 * `button` string must be set before `execute()`. `onPreExecute` uses it to pick the progress
 * title and the target `Intent`, choosing the phone or `xlarge` activity by
 * `Data.Account.xlargeScreen`. `doInBackground` may first call a SOAP service through
 * `ServiceConnection`, then either starts `i` with the response and account extras, or sets
 * boolean flags from the response text. `onPostExecute` dismisses the dialog and turns those flags
 * into a single alert, and `alertmessage` picks the text.
 */
package com.telvonex.smartapps.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.telvonex.smartapps.AccList;
import com.telvonex.smartapps.AccountInfo;
import com.telvonex.smartapps.Data;
import com.telvonex.smartapps.EstimateBill;
import com.telvonex.smartapps.MenuInformation;
import com.telvonex.smartapps.MenuLocations;
import com.telvonex.smartapps.MeterRead;
import com.telvonex.smartapps.MyAlert;
import com.telvonex.smartapps.PaymentHistory;
import com.telvonex.smartapps.PaymentTab;
import com.telvonex.smartapps.ReportOutage;
import com.telvonex.smartapps.Splash;
import com.telvonex.smartapps.UsageGraphs;
import com.telvonex.smartapps.ViewMyBill;
import com.telvonex.smartapps.network.ServiceConnection;
import com.telvonex.smartapps.xlarge.AccList_xlarge;
import com.telvonex.smartapps.xlarge.AccountInfo_xlarge;
import com.telvonex.smartapps.xlarge.EstimateBill_xlarge;
import com.telvonex.smartapps.xlarge.MenuInformation_xlarge;
import com.telvonex.smartapps.xlarge.MenuLocations_xlarge;
import com.telvonex.smartapps.xlarge.MeterRead_xlarge;
import com.telvonex.smartapps.xlarge.MyAlert_xlarge;
import com.telvonex.smartapps.xlarge.PaymentHistory_xlarge;
import com.telvonex.smartapps.xlarge.PaymentTab_xlarge;
import com.telvonex.smartapps.xlarge.ReportOutage_xlarge;
import com.telvonex.smartapps.xlarge.UsageGraphs_xlarge;
import com.telvonex.smartapps.xlarge.ViewMyBill_xlarge;

import java.util.HashMap;

import org.ksoap2.serialization.SoapObject;

/**
 * The `Long` parameters are never read, and the `Integer` result is always 0; outcomes travel
 * through the instance flags instead.
 */
public class OnProgrsBakgrndProcess extends AsyncTask <Long,Integer,Integer>{

	private ProgressDialog dialog;
	public static boolean multiple;
	/**
	 * Read only by the payment branch: when false, the extra `Account=Multiple` is added to the
	 * payment intent.
	 */
	public static boolean single;
	/**
	 * Set when a service call or the whole background step throws; `errMessage` then holds the
	 * exception message, which `alertmessage` shows.
	 */
	boolean errHandling;
	boolean flag;
	boolean flag1;
	boolean flag2;
	boolean billerr;
	boolean comerr;
	private boolean regflag;
	boolean comerrphis;
	/**
	 * Filled from the constructor's map and copied into the next screen's extras by most branches
	 * of `doInBackground`.
	 */
	public String amount,accno=null,accL=null,mbrsep=null,payH=null,viewL=null;
	/**
	 * Static selector shared by every instance; it is compared with `equals` in `onPreExecute` and
	 * `doInBackground`, so it must be non-null before `execute()` is called.
	 */
	public static String button;
	/**
	 * Receives the raw `GetDeviceStatus` response in the `getAccountInfo` branch, which starts no
	 * activity.
	 */
	public static String accountInfo;
	String errMessage;
	/**
	 * Target screen built in `onPreExecute`; for `getAccountInfo` and for unmatched `button`
	 * values it is never assigned there.
	 */
	Intent i;
	public static String checkpaynowaTemp;
	SoapObject Request;
	
	private Context context;
	public int pos;
	public static String outagetags;
	AlertBoxes alBoxes;
	public String setLocations;
	public String setProfile;
	HashMap<String, Object> intntValues ;
	public SharedPreferences app_Preferences;
	public boolean bppMaintnce=false;
	public String bppMsg=null;
	boolean errMsgfrmSrv=false;
	/**
	 * Fallback text used whenever a server error node cannot be extracted from a response.
	 */
	String errMsgFrmServer="Communication failure with Server";
	//variables for meter reading
	public String hrdwrId,mtrReadData;
	AlertBoxes alertboxs;
	boolean paya;
	boolean payaa;
	boolean payb;
	boolean paybb;
	boolean version;
	/**
	 * Copies the account values out of `values`. `pos` is unboxed from an `Integer`, so a map
	 * without `"pos"` throws; the catch then skips the remaining keys and leaves `alertboxs` null.
	 */
	public OnProgrsBakgrndProcess(Context contxt, HashMap<String, Object> values){
		try {
			context = contxt;
			dialog = new ProgressDialog(contxt);
			// The dialog cannot be closed by touch or back key; it stays until `onPostExecute`
			// dismisses it.
			dialog.setCanceledOnTouchOutside(false); 
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			if(values != null) {
				intntValues = values;
				accL=(String)intntValues.get("accL");
				accno=(String)intntValues.get("accno");
				mbrsep=(String)intntValues.get("mbrsep");
				pos=(Integer) intntValues.get("pos");
				viewL=(String)intntValues.get("viewmybill");
				payH=(String)intntValues.get("PaymentHistory");
				hrdwrId=(String)intntValues.get("hrdwrId");//meter reading
				mtrReadData=(String)intntValues.get("metrDtsData");//meter reading
				
			}
			alertboxs=new AlertBoxes();
			
	}
	catch (Exception e)
	{
		e.printStackTrace();
	}
	}
	
	@Override
	protected void onPreExecute() {
		
		// The first four keys are matched case-sensitively, the rest ignoring case. `signout`
		// always opens `Splash` whatever the screen size, and `getAccountInfo` only sets a title.
		if(button.equals("home")){
			dialog.setTitle("Accounts");
			if(Data.Account.xlargeScreen)
			i = new Intent(context,AccList_xlarge.class);
			else
			i = new Intent(context,AccList.class);
		}
		else if(button.equals("alerts")){
			dialog.setTitle("Alerts");
		if(Data.Account.xlargeScreen)
			i = new Intent(context,MyAlert_xlarge.class);	
		else
			i = new Intent(context,MyAlert.class);
		}
		else if(button.equals("outage")){
			dialog.setTitle("Outage");
			if(Data.Account.xlargeScreen)
				i = new Intent(context,ReportOutage_xlarge.class);
			else
				i = new Intent(context,ReportOutage.class);
		}
		else if(button.equals("usage")){
			dialog.setTitle("Usage Graphs");
			if(Data.Account.xlargeScreen)
				i = new Intent(context,UsageGraphs_xlarge.class);
			else
				i = new Intent(context,UsageGraphs.class);		
		}
		else if(button.equalsIgnoreCase("payhistory")){
			dialog.setTitle("Payment History");
			if(Data.Account.xlargeScreen)
				i = new Intent(context,PaymentHistory_xlarge.class);	
			else
				i = new Intent(context,PaymentHistory.class);
		}
		else if(button.equalsIgnoreCase("payment")){
			dialog.setTitle("Payment");
			if(Data.Account.xlargeScreen)
				i = new Intent(context,PaymentTab_xlarge.class);
			else
				i = new Intent(context,PaymentTab.class);
		}
		else if(button.equalsIgnoreCase("bills")){
			dialog.setTitle("Bills");
			if(Data.Account.xlargeScreen)
				i = new Intent(context,ViewMyBill_xlarge.class);	
			else
				i = new Intent(context,ViewMyBill.class);
		}
		else if(button.equalsIgnoreCase("AccountInfo")){
			dialog.setTitle("AccountInfo");
			if(Data.Account.xlargeScreen)
				i = new Intent(context,AccountInfo_xlarge.class);
			else
				i = new Intent(context,AccountInfo.class);	
		}
		else if(button.equalsIgnoreCase("getAccountInfo")){
			dialog.setTitle("AccountInfo");
		}
		else if(button.equalsIgnoreCase("loc")){
			dialog.setTitle("Locations");
			if(Data.Account.xlargeScreen)
				i = new Intent(context,MenuLocations_xlarge.class);
			else
			i = new Intent(context,MenuLocations.class);
		}
		else if(button.equalsIgnoreCase("info")){
			dialog.setTitle("Information");
			if(Data.Account.xlargeScreen)
				i = new Intent(context,MenuInformation_xlarge.class);
			else
				i = new Intent(context,MenuInformation.class);
		}
		//meter reading
		else if(button.equalsIgnoreCase("mtrread")){
			dialog.setTitle("Meter Reading");
			if(Data.Account.xlargeScreen)
				i = new Intent(context,MeterRead_xlarge.class);
			else
				i = new Intent(context,MeterRead.class);
		}
		
		else if(button.equalsIgnoreCase("signout")){
			dialog.setTitle("Signing Off");
			i = new Intent(context,Splash.class);
		}
		//Estimate a bill
		else if(button.equalsIgnoreCase("estimatebill")){
			dialog.setTitle("Estimate a Bill");
			if(Data.Account.xlargeScreen)
				i = new Intent(context,EstimateBill_xlarge.class);
			else
				i = new Intent(context,EstimateBill.class);
		}
		// Shown on the UI thread before `doInBackground` starts, for every button value.
		dialog.setMessage("Please wait...");
		dialog.show();
				
	}
	@Override
	protected Integer doInBackground(Long... params) {
		try{
			if(button.equalsIgnoreCase("signout")){
				context.startActivity(i);
			}
			else if(button.equals("home")){
				// Home needs only the account list and number, not `mbrsep` or position.
				i.putExtra("AccountList", accL);i.putExtra("AccountNo", accno);
				context.startActivity(i);
			}
			else if(button.equalsIgnoreCase("payhistory")){
				try{
					ServiceConnection Request=new ServiceConnection(Data.Account.Host,"GetPaymentHistory","http://tempuri.org/GetPaymentHistory");
					
					// The service takes the member number without dashes, e.g. `"123-45"` is sent
					// as `"12345"`.
					try{ String acc=mbrsep.replace("-","");
					Request.AddParam("mbrsep", acc);
					Request.Execute();}
					catch(Exception e){
						errHandling = true;
						errMessage = e.getMessage();
					}
					
					// Response checks run in order and the first match wins. A body containing
					// both `"No Data"` and `"<ErrorMessage>"` sets only `flag1`.
					if(!errHandling && !Request.getErrorStatus()){
						String res = Request.getResponse();
						// A version mismatch only sets version, and onPostExecute shows an alert
						// for it.
						if(res.contains("<data><error>Version Incompatibility</error></data>")){
							version=true;
						}
						else if(res.contains("No Data")){
							flag1 = true;
						}
						else if(res.contains("Communication error has occurred. Please try again later.")){
							comerr = true;
						}else if(res.contains("Communication Failure with server")){
							comerrphis = true;
						} 
						
						else if(res.contains("communication error")){
							comerrphis = true;
						}
						else if(res.contains("<ErrorMessage>")){
							errMsgfrmSrv=true;
							try {
								UtilMethods util = new UtilMethods();
								// Pulls the text of the `ErrorMessage` node for the alert; if
								// extraction throws, the generic fallback text is kept.
								errMsgFrmServer=util.getTheNodeValue(res, "ErrorMessage");
							} catch (Exception e) {
								errMsgFrmServer="Communication failure with Server";
							}
						}
						else if(res.contains("<edit>")){
							errMsgfrmSrv=true;
							try {
								UtilMethods util = new UtilMethods();
								errMsgFrmServer=util.getTheNodeValue(res, "edit");
							} catch (Exception e) {
								errMsgFrmServer="Communication failure with Server";
							}
						}
						else{
						// Only a response that matched none of the error markers reaches the
						// payment history screen, carried as the `"PaymentHistory"` extra.
						i.putExtra("PaymentHistory", res);
						i.putExtra("AccountList", accL);
						i.putExtra("mbrsep", mbrsep);
						i.putExtra("AccountNo", accno);
						i.putExtra("position", pos);
						context.startActivity(i);
						}
					}
					else{
						// A failed call in this branch is reported through `comerrphis`, whose
						// alert text differs from the one for `comerr`.
						comerrphis = true;
					}
				}
				catch(Exception e){
					// Any exception here, such as a null `mbrsep`, is reported as "No records
					// exist for the account."
					flag1 = true;
				}
			}
			else if(button.equalsIgnoreCase("bills")){
				try{
					UtilMethods util=new UtilMethods();
					// Bills take two calls: `ISBPPMaintenance`, sent with no parameters, and then
					// `ViewBills` only when that check reports no maintenance.
					ServiceConnection Request=new ServiceConnection(Data.Account.Host,"ISBPPMaintenance","http://tempuri.org/ISBPPMaintenance");
					
					String BPPStatus=null;
					try{ mbrsep.replace("-","");
					Request.Execute();}
					catch(Exception e){
						errHandling = true;
						errMessage = e.getMessage();
					}
					if(!errHandling && !Request.getErrorStatus()){
						String res = Request.getResponse();
						BPPStatus=res;
					} else comerr = true;
					
					if((!comerr) && BPPStatus.contains("<edit>")){
						bppMaintnce=true;
						bppMsg=BPPStatus;
					}
					else if((!comerr) && !BPPStatus.contains("System Maintenance is being performed")){
						 Request=new ServiceConnection(Data.Account.Host,"ViewBills","http://tempuri.org/ViewBills");
						
						try{ 
						String acc=mbrsep.replace("-","");
						Request.AddParam("mbrsep", acc);
						Request.Execute();}
						catch(Exception e){
							errHandling = true;
							errMessage = e.getMessage();
						}
						
						if(!errHandling && !Request.getErrorStatus()){
							String res = Request.getResponse();
							if(res.contains("<data><error>Version Incompatibility</error></data>")){
								version=true;
							}
							else if(res.contains("No Data")){
								flag = true;
							}
							else if(res.contains("MBRSEP NOT FOUND")){
								flag = true;
							} 
							
							else if(res.contains("Communication error has occurred. Please try again later.")){
								comerr = true;
							}
							else if(res.contains("Communication Failure with server")){
								comerr = true;
							}
							else if(res.contains("This feature is currently unavailable due to system maintenance. Please try again later.") | res.contains("Communication")){
								billerr = true;
							}
							else if(res.contains("<ErrorMessage>")){
								errMsgfrmSrv=true;
								try {
									errMsgFrmServer=util.getTheNodeValue(res, "ErrorMessage");
								} catch (Exception e) {
									errMsgFrmServer="Communication failure with Server";
								}
							}
							else if(res.contains("<edit>")){
								errMsgfrmSrv=true;
								try {
									errMsgFrmServer=util.getTheNodeValue(res, "edit");
								} catch (Exception e) {
									errMsgFrmServer="Communication failure with Server";
								}
							}
							
							else{
								i.putExtra("viewmybill", res);
								i.putExtra("AccountList", accL);
								i.putExtra("mbrsep", mbrsep);
								i.putExtra("AccountNo", accno);
								i.putExtra("position", pos);
								context.startActivity(i);
							}
						}
						else comerr=true;
					}
					
					}catch (Exception e) {
						// Any exception in the bills branch, including a null maintenance
						// response, is shown as "No Billing Inquiry Information".
						flag = true;
				}
			}
			
			else if(button.equalsIgnoreCase("payment")){
				// Payment makes no service call; `"Amount"` comes straight from the constructor
				// map.
				amount = (String)intntValues.get("Amount");
				if(single){
					i.putExtra("AccountList", accL);i.putExtra("mbrsep",mbrsep); i.putExtra("AccountNo", accno);
				i.putExtra("position", pos);i.putExtra("Amount", amount);
				} 
				else{
					i.putExtra("AccountList", accL);i.putExtra("mbrsep",mbrsep); i.putExtra("AccountNo", accno);
					i.putExtra("position", pos);i.putExtra("Account", "Multiple");i.putExtra("Amount", amount);
				} 
				context.startActivity(i);
			}
			else if(button.equalsIgnoreCase("getAccountInfo")){
				
				// Sends the undashed member number and the device id, and stores the response in
				// the static `accountInfo` instead of starting a screen.
				String deviceId = (String)intntValues.get("deviceId");
				try{
					ServiceConnection accountInfo = new ServiceConnection(Data.Account.Host,"GetDeviceStatus","http://tempuri.org/GetDeviceStatus");
					try{ 
						accountInfo.AddParam("membersep", mbrsep.replace("-",""));
						accountInfo.AddParam("hardwareid", deviceId);
						accountInfo.Execute();
					}
					catch(Exception e){
						errHandling = true;
						errMessage = e.getMessage();
					}
					
					if(!errHandling && !accountInfo.getErrorStatus()){
						OnProgrsBakgrndProcess.accountInfo = accountInfo.getResponse();
					}
					else{
						comerr = true;
					}
				}
				catch(Exception e){}
			}
			else if(button.equalsIgnoreCase("AccountInfo")){
				
				try{
					i.putExtra("AccountList", accL);i.putExtra("mbrsep", mbrsep); i.putExtra("AccountNo", accno);
					i.putExtra("position", pos);
					context.startActivity(i);
				}
				catch(Exception e){}

			}
			else if(button.equalsIgnoreCase("loc") || button.equalsIgnoreCase("info")){
				
					// Locations and information share one `GetLocations` call. A non-empty
					// response clears `Data.Account.callGetLocation` and is cached in
					// `Data.Account.locationDetails` and in the preferences passed under
					// `"app_Preferences"`. An empty response sets no flag and opens nothing.
					try{
						ServiceConnection setLocation=new ServiceConnection(Data.Account.Host,"GetLocations","http://tempuri.org/GetLocations");
						try{ 
						    setLocation.Execute();
						    
						    }
						catch(Exception e){
							errHandling = true;
							errMessage = e.getMessage();
						}
						
						if(!errHandling && !setLocation.getErrorStatus()){
							String res = setLocation.getResponse();
							if(res.length() > 0){
								Data.Account.callGetLocation = false;
								setLocations=(String)intntValues.get("setLocations");
								app_Preferences=(SharedPreferences)intntValues.get("app_Preferences");
								setLocations=res;
								Data.Account.locationDetails = setLocations;
								SharedPreferences.Editor prefsPrivateEditor = app_Preferences.edit();
						    	prefsPrivateEditor.putString("prefLocations", setLocations);
						    	// `commit` writes the preferences synchronously, so the cache is
						    	// stored before the next screen starts.
						    	prefsPrivateEditor.commit();
						    	
						    	if(intntValues!=null) { 
									i.putExtra("mbrsep",mbrsep); i.putExtra("position", pos);
									i.putExtra("AccountList", accL); i.putExtra("AccountNo", accno);
									i.putExtra("viewmybill", viewL);
									i.putExtra("PaymentHistory", payH);
									i.putExtra("metrDtsData", mtrReadData);
									// Optional extras: a missing key makes `toString` throw on
									// null, and the empty catch skips just that extra.
									try{i.putExtra("actPrflData", intntValues.get("actPrflData").toString());}catch(Exception e){}
									try{i.putExtra("eBillData", intntValues.get("eBillData").toString());}catch(Exception e){}
									try{i.putExtra("levelizedBillData", intntValues.get("levelizedBillData").toString());}catch(Exception e){}
									
								} 
								context.startActivity(i);
							} 
						}
						else{
							comerr = true;
						}
					}
					catch(Exception e){}

			}
			else	if(button.equalsIgnoreCase("mtrread")  || button.equalsIgnoreCase("estimatebill")){
					// Meter reading and estimate-a-bill share the maintenance check and the
					// `GetMeterReading` call; the reading response goes to the next screen as
					// `"metrDtsData"`.
					try{
						String baRead=null;
						ServiceConnection Request=new ServiceConnection(Data.Account.Host,"ISBPPMaintenance","http://tempuri.org/ISBPPMaintenance");
						
						try{ mbrsep.replace("-","");
						Request.Execute();}
						catch(Exception e){
							errHandling = true;
							errMessage = e.getMessage();
						}
						if(!errHandling && !Request.getErrorStatus()){
							String res = Request.getResponse();
							baRead=res;
						} else comerr = true;
						
						 if(!comerr && baRead.contains("<edit>")){
								bppMaintnce=true;
								bppMsg=baRead;
							}
							else if(!comerr && !baRead.contains("System Maintenance is being performed")){
								//meter reading service call
								Request=new ServiceConnection(Data.Account.Host,"GetMeterReading","http://tempuri.org/GetMeterReading");
								
								String MtrReadStatus=null;
								UtilMethods util = new UtilMethods();
								try{
									// Unlike the other calls, `mbrsep` is sent unchanged here,
									// dashes included.
									Request.AddParam("MemberSep", mbrsep);
									Request.AddParam("hardwareId", hrdwrId);
									Request.Execute();
								}
								catch(Exception e){
									errHandling = true;
									errMessage = e.getMessage();
								}
								
								if(!errHandling && !Request.getErrorStatus()){
									String res = Request.getResponse();
										MtrReadStatus=res;
									
								} else comerr=true;
								
								if(MtrReadStatus.contains("<edit>")){
									errMsgfrmSrv=true;
									try {
										errMsgFrmServer=util.getTheNodeValue(MtrReadStatus, "edit");
									} catch (Exception e) {
										if(MtrReadStatus.contains("<message>")){
											errMsgfrmSrv=true;
											try {
												errMsgFrmServer=util.getTheNodeValue(MtrReadStatus, "message");
											} catch (Exception ex) {
												errMsgFrmServer="Communication failure with Server";
											}
										}
									}
								}
								else{
									i.putExtra("AccountList", accL);
									i.putExtra("mbrsep", mbrsep);
									i.putExtra("AccountNo", accno);
									i.putExtra("position", pos);
									i.putExtra("metrDtsData", MtrReadStatus);
									context.startActivity(i);
									
								} 		
							}
				}catch (Exception e) {
					
			}
			}
			else if(button.equalsIgnoreCase("estimatebillenq")){
				// The estimate enquiry calls `EstimateABill` directly with no maintenance check,
				// and passes the result on as `"metrDtsData"`, as the meter reading branch does.
				try{
					//estimate bill service call
					ServiceConnection Request=new ServiceConnection(Data.Account.Host,"EstimateABill","http://tempuri.org/EstimateABill");		
					UtilMethods util=new UtilMethods();
					try{
						Request.AddParam("MemberSep", mbrsep);
						Request.AddParam("hardwareId", hrdwrId);
						Request.Execute();
					}
					catch(Exception e){
						errHandling = true;
						errMessage = e.getMessage();
					}
					if(!errHandling && !Request.getErrorStatus()){
						
						String res=Request.getResponse();
						if(res.contains("<edit>")){
							errMsgfrmSrv=true;
							try {
								errMsgFrmServer=util.getTheNodeValue(res, "edit");
							} catch (Exception e) {
								if(res.contains("<message>")){
									errMsgfrmSrv=true;
									try {
										errMsgFrmServer=util.getTheNodeValue(res, "message");
									} catch (Exception ex) {
										errMsgFrmServer="Communication failure with Server";
									}
								}
							}
						}
						else{
							i.putExtra("AccountList", accL);
							i.putExtra("mbrsep", mbrsep);
							i.putExtra("AccountNo", accno);
							i.putExtra("position", pos);
							i.putExtra("metrDtsData", res);
							context.startActivity(i);
						}
					}
					else{
						comerr=true;
					}
				}
				catch(Exception e){
					
				}
			}
			else{
				// Alerts, outage and usage need no service call and open their screen with the
				// standard account extras.
				i.putExtra("AccountList", accL);i.putExtra("mbrsep",mbrsep); i.putExtra("AccountNo", accno);i.putExtra("position", pos);
			context.startActivity(i);
			}
		}
		catch(Exception e){
			// Any uncaught failure in the branches above, for example an unassigned `i`, is shown
			// as the exception message.
			errHandling = true;
			errMessage = e.getMessage();
		}
		
		return 0;
	}

	@Override
	protected void onPostExecute(Integer result) {
		// Dismissed first so that the alert is not hidden behind the progress dialog.
		if(dialog.isShowing()){dialog.dismiss();}
		// A network failure recorded statically by `ServiceConnection` takes precedence over every
		// flag set by this task.
		if (ServiceConnection.ntwrkFlr) {
			AlertBoxes alertboxs = new AlertBoxes();
			alertboxs.ntwrkFlrAlert(context);
		}else if(bppMaintnce){
			try {
				UtilMethods util = new UtilMethods();
				// Extracts the `edit` node text. If extraction throws, `bppMsg` keeps the whole
				// raw response; a null result falls back to the generic maintenance alert.
				bppMsg=util.getTheNodeValue(bppMsg, "edit");		
				} catch (Exception e) {}
			if(bppMsg!=null){
				alertboxs.alertUtil(context,bppMsg);
			}else{
				alertboxs.bppMntnsAlert(context);
			}
			bppMaintnce=false;
		} else if(errHandling) {
			// Every remaining flag leads to the same `alertmessage` call; the order here only
			// decides whether an alert appears at all, not which text it shows.
			alertmessage();
		} else if(version) {
			alertmessage();
		} else if(flag) {
			alertmessage();
		} else if(flag1) {
			alertmessage();
		}else if(flag2){
			alertmessage();
		} else if(billerr) {
			alertmessage();
		}else if(comerr){
			alertmessage();
		}
		else if(comerrphis){
			alertmessage();
		}
		else if (errMsgfrmSrv) {
			alertmessage();
		}
		
	}
	
	/**
	 * Each set flag overwrites the message, so the last match wins, in the order `errHandling`,
	 * `version`, `flag`, `billerr`, `flag1`, `comerrphis`, `flag2`, `comerr`, then `regflag` or
	 * the server message. Example: with `errHandling` and `comerr` both set, the communication
	 * failure text is shown. Only `errHandling`, `errMsgfrmSrv` and `comerr` are reset.
	 */
	private void alertmessage()
	{
		AlertDialog.Builder Alertbox = new AlertDialog.Builder(context);
		Alertbox.setCancelable(false);
		if(errHandling){
			Alertbox.setMessage(errMessage);  
			errHandling = false;
		}
		if(version){
			Alertbox.setMessage("Version Incompatibility");
		}
		if(flag){
			Alertbox.setMessage("No Billing Inquiry Information available for this account.");
		}
		if(billerr){
			Alertbox.setMessage("This feature is currently unavailable due to system maintenance. Please try again later.");
		}
		if(flag1){
			Alertbox.setMessage("No records exist for the account.");
		}
		if(comerrphis){
			Alertbox.setMessage("There is an exception in retrieving data from server.");
		}
		if(flag2){
			Alertbox.setMessage("Communication failure with Server. Please try later.");
		}
		if(comerr){
			Alertbox.setMessage("Communication failure with Server. Please try later.");
		}
		
		if(regflag){
			Alertbox.setMessage("Successfully Registered");
		}			
		else if(errMsgfrmSrv){
			Alertbox.setMessage(errMsgFrmServer);
			errMsgfrmSrv = false;
		}
		// The OK button only closes the dialog; no navigation follows an error.
		Alertbox.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton)
            {
			}
		});
		comerr=false;
		Alertbox.show();
	}
	
}
