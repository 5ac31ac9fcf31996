/*
 * Runs an account-profile request on a background thread behind a progress dialog. doInBackground
 * first calls ISBPPMaintenance, and only when that reply shows no maintenance calls the method
 * named by the "method" key of inputData, then sorts the reply into success, error or plain
 * profile data. onPostExecute reads the flags left behind and picks one of three outcomes: a
 * success alert that reloads account info, an error alert, or opening the profile screen with the
 * raw reply.
 */
package com.telvonex.smartapps.services;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;

import com.telvonex.smartapps.AccountProfile;
import com.telvonex.smartapps.Data;
import com.telvonex.smartapps.network.ServiceConnection;
import com.telvonex.smartapps.util.AlertBoxes;
import com.telvonex.smartapps.util.OnProgrsBakgrndProcess;
import com.telvonex.smartapps.util.UtilMethods;
import com.telvonex.smartapps.xlarge.AccountProfile_xlarge;

import java.util.ArrayList;
import java.util.HashMap;

public class AccountProfileServices  extends AsyncTask<Integer, Integer, Integer> {

	Context cntxt;
	ProgressDialog dialog;
	ArrayList<String[]> inputArryLst=null;
	/**
	 * Set only when the reply contains <result>; onPostExecute checks it before comErr.
	 */
	boolean updateSuccs=false;
	boolean bppMaintence=false;
	HashMap<String, Object> inputData;
	/**
	 * Shown in the alert on failure and, on success, replaced by the server's result text.
	 */
	String errMsg = "Communication failure with Server.";
	/**
	 * Static, so it holds the latest main reply across instances; onPostExecute passes it to the
	 * profile screen.
	 */
	public static String strRes;
	ServiceConnection client;
	boolean comErr;
	String mbrsep,accno,accL,demandAct,mtrReading,mtrReadingDt,readType;
	int buttonlength,pos;


	// Constructor
	public AccountProfileServices(Context context,HashMap<String, Object> inputData,ArrayList<String[]> inputArryLst){
		this.inputData=inputData;
		this.comErr=false;
		this.cntxt=context;		
		dialog = new ProgressDialog(cntxt);
			this.inputData = inputData;
			this.inputArryLst = inputArryLst;
		updateSuccs=false;
		
	}

	@Override
	protected void onPreExecute() {
		dialog.setTitle("Account Profile");
		dialog.setMessage("Please wait...");
		dialog.show();
	}

	@Override
	protected Integer doInBackground(Integer... args) {
		bppMaintence=false;
		try {
			new StringBuffer();

				/****Here Checking with BPP Maintenance*****/
				String methodBPPMaint="ISBPPMaintenance";
				// Each SOAP action is the tempuri.org namespace plus the method name, matching the
				// namespace ServiceConnection uses for the request body.
				client = new ServiceConnection(Data.Account.Host, methodBPPMaint, "http://tempuri.org/" + methodBPPMaint);
				try {
					client.Execute();
				} catch (Exception e) {
					comErr = true;
					errMsg = "Communication failure with Server. Please try later.";
				}

				/*
				 * Checks whether communication is success or failed.
				 * if got response from server executes next piece of code
				 */

				if (!comErr && !client.getErrorStatus()) {
					String srvRespns = client.getResponse();
					/*
					 * Checks whether the response get from the server is OK or
					 * not
					 */
					if (srvRespns.contains("<edit>")) {
						try {
							bppMaintence=true;
							comErr = true;
							UtilMethods util = new UtilMethods();
							errMsg = util.getTheNodeValue(srvRespns, "edit");
						} catch (Exception e) {
							errMsg = "Communication failure with Server. Please try later.";
							comErr = true;
						}
					}else{
						bppMaintence=false;
					}
			}				
				
		// comErr from the maintenance check is not reset here, so if that call failed, the main
		// call still runs but its result falls through to the communication-failure branch.
		if(!bppMaintence){
			 try { 
		    	client = new ServiceConnection(Data.Account.Host, inputData.get("method").toString(),"http://tempuri.org/" + inputData.get("method").toString());
		    	
		    	// GetAccountProfile takes only the member separator from inputData; every other
		    	// method takes its parameters from inputArryLst, each entry a name at [0] and a
		    	// value at [1], and sends none when the list is null.
		    	if(inputData.get("method").toString().equals("GetAccountProfile"))
		    	{
		    		client.AddParam("MemberSep", inputData.get("mbrsep").toString());
		    	}
		    	else
		    	{	    		 
		    		
		    		if(inputArryLst!=null)
		    			for(String[] keyVal:inputArryLst)
		    			{
		    				client.AddParam(keyVal[0], keyVal[1]);
		    			}
		    	}		    	
		    	client.Execute();
			} catch (Exception e) {
				
				comErr = true;
				errMsg = "Communication failure with Server. Please try later.";
			}

			/*
			 * Checks whether communication is success or failed.
			 * if got response from server executes next piece of code
			 */
			if (!comErr && !client.getErrorStatus()) {
				strRes = client.getResponse();
				/*
				 * Checks whether the response get from the server is OK or not
				 */
				UtilMethods util = new UtilMethods();
				if (strRes.contains("<result>")) {
					errMsg = util.getTheNodeValue(strRes, "result");
					updateSuccs=true;
				}else if (strRes.contains("<error>")) {
					try {
						errMsg = util.getTheNodeValue(strRes, "error");
						comErr = true;
					} catch (Exception e) {
						comErr = true;
						errMsg = "Communication failure with Server. Please try later.";
					}
				} else if (strRes.contains("<edit>")) {
					// The edit message is looked up in edit, then message, fullMessage and data,
					// each tried only when the previous lookup throws.
					try {
						errMsg = util.getTheNodeValue(strRes, "edit");
						comErr = true;
					} catch (Exception e2) {
						try {
							errMsg = util.getTheNodeValue(strRes, "message");
							comErr = true;
						} catch (Exception e1) {
							try {
								errMsg = util.getTheNodeValue(strRes, "fullMessage");
								comErr = true;
							} catch (Exception e) {
								try {
									errMsg = util.getTheNodeValue(strRes, "data");
									comErr = true;
								} catch (Exception e4) {
									try {
										// Last resort: the data tags are stripped and the message
										// node is read from what remains; if the reply has no
										// "data" text, no flag is set and onPostExecute opens the
										// profile screen with this reply.
										if (strRes.contains("data")) {
											errMsg = strRes.replace("<data>", "");
											errMsg = errMsg.replace("</data>", "");
											errMsg = util.getTheNodeValue(errMsg, "message");
											comErr = true;
										}
									} catch (Exception e3) {
									        comErr = true;
										errMsg = "Communication failure with Server. Please try later.";
										}
								}
							}
						}
					}
				}
			} else {
				comErr = true;
				errMsg = "Communication failure with Server. Please try later.";
			}
		}
		} catch (Exception e1) {
			comErr = true;
			errMsg = "Communication failure with Server. Please try later.";
		}
		return null;
	}

	@Override
	protected void onPostExecute(Integer result) {
		
		if (null != dialog && dialog.isShowing()) {
			dialog.dismiss();
		}
		if(updateSuccs)
		{
			AlertDialog.Builder alertbox = new AlertDialog.Builder(cntxt);
			alertbox.setCancelable(false);
			alertbox.setMessage(errMsg);
			// Pressing OK reloads account info by running OnProgrsBakgrndProcess with button
			// "AccountInfo" and the same inputData.
			alertbox.setNeutralButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					
					OnProgrsBakgrndProcess.button="AccountInfo";
					new OnProgrsBakgrndProcess(cntxt,inputData).execute(new Long[] { 0L });
				}
			});
			alertbox.show();
		
		}else if (comErr) {
			AlertBoxes al = new AlertBoxes();
			al.alertUtil(cntxt, errMsg);
		} else {
			
			// Reached only when the reply had none of the recognised tags; inputData must hold
			// mbrsep, pos, accL and accno, because toString on a missing key throws a
			// NullPointerException on the UI thread.
			Intent i ;
			
			// xlargeScreen selects the xlarge variant of the profile activity.
			if(Data.Account.xlargeScreen){
				i =  new Intent(cntxt, AccountProfile_xlarge.class);
			}else{
				i =  new Intent(cntxt, AccountProfile.class);
			}
			
			i.putExtra("actPrflData", strRes);
			i.putExtra("mbrsep",inputData.get("mbrsep").toString());
			i.putExtra("position", inputData.get("pos").toString());
			i.putExtra("AccountList", inputData.get("accL").toString());
			i.putExtra("AccountNo", inputData.get("accno").toString());			
			cntxt.startActivity(i);
		}
	}
}
