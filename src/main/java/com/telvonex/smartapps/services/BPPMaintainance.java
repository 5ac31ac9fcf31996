package com.telvonex.smartapps.services;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.telvonex.smartapps.AutoPay;
import com.telvonex.smartapps.Data;
import com.telvonex.smartapps.network.ServiceConnection;
import com.telvonex.smartapps.util.AlertBoxes;
import com.telvonex.smartapps.util.UtilMethods;
import com.telvonex.smartapps.xlarge.AutoPay_xlarge;

import java.util.HashMap;

public class BPPMaintainance  extends AsyncTask<Integer, Integer, Integer>{
	Context context;
	ProgressDialog dialog;
	HashMap<String, Object> intntValues;
	String strRes;
	ServiceConnection client;
	UtilMethods utils;
	/**
	 * Set for both transport failures and maintenance notices, so onPostExecute shows errMsg in
	 * either case.
	 */
	boolean comErr = false;
	String errMsg = "";
	boolean bppMaintence = false;
	
	public BPPMaintainance(Context context, HashMap<String, Object> intntValues){
		this.context = context;
		dialog = new ProgressDialog(context);
		this.intntValues = intntValues;
		utils = new UtilMethods();
	}
	
	@Override
	public void onPreExecute(){
		dialog.setTitle("Auto Pay");
		dialog.setMessage("Please wait...");
		dialog.show();
	}

	@Override
	protected Integer doInBackground(Integer... params) {
		client = new ServiceConnection(Data.Account.Host, "ISBPPMaintenance", "http://tempuri.org/ISBPPMaintenance");
		try {
			client.Execute();
		} catch (Exception e) {
			comErr = true;
			errMsg = "Communication failure with Server. Please try later.";
		}
		if(!comErr && !client.getErrorStatus()){
			String srvRespns = client.getResponse();
			if(srvRespns.contains("<edit>")){
				try{
					bppMaintence = true;
					comErr = true;
					strRes = srvRespns;
					errMsg = utils.getTheNodeValue(strRes, "edit");
				}catch(Exception e){
					errMsg = "Communication failure with Server. Please try later.";
					comErr = true;
				}
				
			}else{
				bppMaintence = false;
			}
		}else if(!comErr){
			comErr = true;
			errMsg = "Communication failure with Server. Please try later.";
		}
		return null;
	}
	
	@Override
	public void onPostExecute(Integer sdf){
		dialog.dismiss();
		if(comErr){
			AlertBoxes alert = new AlertBoxes();
			alert.alertUtil(context, errMsg);
		}else if(bppMaintence || bppMaintence){
			
		}else if((Data.Account.disblCrdCard && Integer.parseInt(Data.Account.AppSettings[0][7]) == 0) || 
				(Data.Account.disblCrdCard && Data.Account.AutoPayFlag == 3) ||
				(Data.Account.AppSettings[0][7].contains("0") && Data.Account.AutoPayFlag == 2)){
			
			// Reached when disblCrdCard is true and AppSettings[0][7] parses to 0 or AutoPayFlag
			// is 3, or when that setting contains "0" and AutoPayFlag is 2; with disblCrdCard
			// true, a non-numeric setting makes parseInt throw.
			AlertBoxes alertUtil = new AlertBoxes();
			alertUtil.alertUtil(context, "Auto-Pay is currently disabled. Please try again later.");
			
		}else if(Data.Account.AutoPayFlag == -1){
			
			// An AutoPayFlag of -1 shows the text held in AutopayFlagMsg instead of the generic
			// notice.
			AlertBoxes alertUtil = new AlertBoxes();
			alertUtil.alertUtil(context,Data.Account.AutopayFlagMsg);
			
		}else if(!bppMaintence){
			Intent i;
			if(Data.Account.xlargeScreen){
				i = new Intent(context, AutoPay_xlarge.class);
				
			}else{
				i = new Intent(context, AutoPay.class);
			}
			// Passes on the caller's account context; "pos" must be an integer string, and
			// AccountNo is mbrsep up to the first dash, left out if that lookup throws.
			i.putExtra("mbrsep", intntValues.get("mbrsep").toString());
			i.putExtra("position", Integer.parseInt(intntValues.get("pos").toString()));
			i.putExtra("AccountList", intntValues.get("accL").toString());
			try{
				i.putExtra("AccountNo", intntValues.get("mbrsep").toString().split("-")[0]);
			}catch(Exception e){

			}
			context.startActivity(i);
		}
	}

}
