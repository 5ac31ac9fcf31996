package com.telvonex.smartapps.services;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;

import com.telvonex.smartapps.AccountInfo;
import com.telvonex.smartapps.Data;
import com.telvonex.smartapps.LevelizedBillingTab;
import com.telvonex.smartapps.network.ServiceConnection;
import com.telvonex.smartapps.util.AlertBoxes;
import com.telvonex.smartapps.util.UtilMethods;
import com.telvonex.smartapps.xlarge.AccountInfo_xlarge;
import com.telvonex.smartapps.xlarge.LevelizedBillingTab_xlarge;

import java.util.ArrayList;
import java.util.HashMap;

public class LevelizedBillingServices extends AsyncTask<Integer, Integer, Integer> {
	String demandAct, mbrsep, mtrReading, mtrReadingDt, accL, accno, readType;
	int pos, serviceNamelength;
	ProgressDialog dialog;
	Context cntxt;
	ServiceConnection client;
	HashMap<String,Object> inputData;
	ArrayList<String[]> ebillTypes,edeliquentTypes;
	boolean comErr;
	String errMsg = "Communication failure with Server.";
	/**
	 * Static state shared by every instance: the caller sets serviceName, onPreExecute sets
	 * NameSpaceVal, and doInBackground writes strRes.
	 */
	public static String strRes,LevelizedData,serviceName=null,NameSpaceVal=null;
	
	public LevelizedBillingServices(Context cntxt,HashMap<String,Object> inputData){
		this.inputData = inputData;
		this.comErr = false;
		this.cntxt = cntxt;
		dialog = new ProgressDialog(this.cntxt);
		this.inputData = inputData;
	}
	
	/*pre execution(non-Javadoc)
	 * @see android.os.AsyncTask#onPreExecute()
	 */
	@Override
	protected void onPreExecute() {
		// Any name other than exactly "GetLevelizedBillingDetails" selects the update action.
		if(serviceName.equals("GetLevelizedBillingDetails"))
		{
			NameSpaceVal="http://tempuri.org/GetLevelizedBillingDetails";
			dialog.setTitle("Levelized Billing");
		}
		else
		{
			NameSpaceVal="http://tempuri.org/UpdateLevelizedBillingDetails";
			dialog.setTitle("Levelized Billing");
		}
		dialog.setMessage("Please wait...");
		dialog.show();
	}
	
	/*(non-Javadoc)
	 * @see android.os.AsyncTask#doInBackground(Params[])
	 */
	@Override
	protected Integer doInBackground(Integer... params) {
		try {
			// Clearing the field first keeps a reply from an earlier run from standing in for this
			// one.
			strRes=null;
			client = new ServiceConnection(Data.Account.Host,serviceName,NameSpaceVal);
			// Adding parameters
			if(serviceName.equalsIgnoreCase("GetLevelizedBillingDetails"))
			{
				client.AddParam("MemberSep",inputData.get("mbrsep").toString());
				// Location comes from column 9 of the current account row in Data.Account, not
				// from the input map.
				client.AddParam("location", Data.Account.accountname[Data.Account.position][9]);
				// Both parameters come from the shared Data.Account state, not from inputData.
				client.AddParam("strCOOPPARM15",Data.Account.COOPPARM_15);
				client.AddParam("strCOOPPARM156",Data.Account.COOPPARM_156);
			}	
			else
			{
				// The update path needs the keys MembrSep, code, BillType, Billamount, BillDate,
				// BillReviewMonth, location, strCOOPPARM150 and editType; a missing key throws and
				// the catch marks comErr.
				client.AddParam("MembrSep",inputData.get("MembrSep").toString());
				client.AddParam("code", inputData.get("code").toString());
				client.AddParam("BillType", inputData.get("BillType").toString());
				client.AddParam("Billamount", inputData.get("Billamount").toString());
				client.AddParam("BillDate", inputData.get("BillDate").toString());
				client.AddParam("BillReviewMonth", inputData.get("BillReviewMonth").toString());
				client.AddParam("location", inputData.get("location").toString());
				client.AddParam("strCOOPPARM150",inputData.get("strCOOPPARM150").toString());
				client.AddParam("editType",inputData.get("editType").toString());
			}

			client.Execute();
		}
		catch (Exception e) {
			this.comErr = true;
			this.errMsg = "Communication failure with Server. Please try later.";
		}
		// This outer catch marks a failure while reading the reply as a communication failure.
		try {
			// an error status from the connection is reported as a failure below
			if (!this.comErr && !client.getErrorStatus()) {
				LevelizedBillingServices.strRes = client.getResponse();
				UtilMethods util = new UtilMethods();
				if(LevelizedBillingServices.strRes.contains("<error>")) {
	 				try {
						this.errMsg = util.getTheNodeValue(LevelizedBillingServices.strRes, "error");
						this.comErr = true;
	 				}
					catch (Exception e) {
						this.comErr = true;
						this.errMsg = "Communication failure with Server. Please try later.";
					}
				}
				else if(LevelizedBillingServices.strRes.contains("<edit>")){
					// Tries the edit, message, fullMessage and data nodes in that order; the first
					// that reads sets errMsg.
					try {
						this.errMsg = util.getTheNodeValue(LevelizedBillingServices.strRes, "edit");
						this.comErr = true;
					} catch (Exception e) {
						try {
							this.errMsg = util.getTheNodeValue(LevelizedBillingServices.strRes, "message");
							this.comErr = true;
						} catch (Exception e1) {
							try {
								this.errMsg = util.getTheNodeValue(LevelizedBillingServices.strRes, "fullMessage");
								this.comErr = true;
							} catch (Exception e2) {
								try {
									this.errMsg = util.getTheNodeValue(LevelizedBillingServices.strRes, "data");
									this.comErr = true;
								} catch (Exception e3) {
									try{
										// If none of the node lookups worked, the edit reply is
										// still treated as a failure.
										if(LevelizedBillingServices.strRes.contains("data")){
											errMsg = LevelizedBillingServices.strRes.replace("<data>","") ;
											errMsg = errMsg.replace("</data>","");
											errMsg = util.getTheNodeValue(errMsg, "message");
	                                        this.comErr = true;
										}
										else {
											this.comErr = true;
										}
									} catch (Exception e4) {
										this.comErr = true;
										this.errMsg = "Communication failure with Server. Please try later.";
									}
								}
							}
						}
					}
				}
			}
			else {
				// Unlike the catch paths, this branch leaves errMsg at its current value, which is
				// the default text.
				this.comErr = true;
			}
		}
		catch (Exception e) {
			// a missing or unreadable response is reported as a communication failure
			this.comErr = true;
			this.errMsg = "Communication failure with Server. Please try later.";
		}
		return null;
	}

	/*(non-Javadoc)
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	protected void onPostExecute(Integer result) {
		if(dialog!=null && dialog.isShowing()){
			dialog.dismiss();
		}
		if (this.comErr) {
			AlertBoxes al = new AlertBoxes();
			al.alertUtil(this.cntxt, this.errMsg);
      	}
		else {
			// The same serviceName test as in doInBackground decides which screen follows.
			if(serviceName.equalsIgnoreCase("GetLevelizedBillingDetails"))
			{
				Intent i1;
			    if(Data.Account.xlargeScreen)
			    	i1 = new Intent(this.cntxt, LevelizedBillingTab_xlarge.class);
				else
					i1 = new Intent(this.cntxt, LevelizedBillingTab.class);
				i1.putExtra("levelizedBillData", strRes);
				i1.putExtra("mbrsep",inputData.get("mbrsep").toString());
				// position is sent as an int parsed from the map's string, e.g. "3" becomes 3.
				i1.putExtra("position",Integer.parseInt(inputData.get("pos").toString()));
				i1.putExtra("AccountList",inputData.get("accL").toString());
				i1.putExtra("AccountNo",inputData.get("accno").toString());
				this.cntxt.startActivity(i1);
			}
			else
			{
				UtilMethods util = new UtilMethods();
				// On update success, the text of the reply's result node becomes the dialog
				// message.
				String resultMsg=util.getTheNodeValue(strRes, "result");
				AlertDialog.Builder alertbox = new AlertDialog.Builder(cntxt);
				alertbox.setMessage(resultMsg);
				// The OK handler reads MembrSep, the update form's key, plus pos, accL and accno
				// from the same map to reopen account info.
				alertbox.setNeutralButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int imgPos) {
						Intent i1;
					    if(Data.Account.xlargeScreen)
					    	i1 = new Intent(cntxt, AccountInfo_xlarge.class);
						else
							i1 = new Intent(cntxt, AccountInfo.class);
						i1.putExtra("mbrsep",inputData.get("MembrSep").toString());
						i1.putExtra("position",Integer.parseInt(inputData.get("pos").toString()));
						i1.putExtra("AccountList",inputData.get("accL").toString());
						i1.putExtra("AccountNo",inputData.get("accno").toString());
						cntxt.startActivity(i1);
					}
				});
				alertbox.show();
			}
		}
	}
	
}
