package com.telvonex.smartapps.services;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.telvonex.smartapps.AccountInfo;
import com.telvonex.smartapps.Data;
import com.telvonex.smartapps.cryptingUtil.CryptingUtil;
import com.telvonex.smartapps.network.ServiceConnection;
import com.telvonex.smartapps.util.AlertBoxes;
import com.telvonex.smartapps.util.UtilMethods;
import com.telvonex.smartapps.xlarge.AccountInfo_xlarge;

import java.util.ArrayList;
import java.util.HashMap;

public class AutoPayServices extends AsyncTask<Integer , Integer, String>{
	
	/**
	 * Default text for a message when no handler replaces it; failure paths overwrite it with the
	 * longer "Please try later." form.
	 */
	String errMsg = "Communication failure with Server.";
	
	/**
	 * Keys read: "method" and "payType" on every call, "inputData" for non-fetch methods, "mbrsep"
	 * for fetches, fallbacks and the account-screen intent, and "pos" and "accL" only for that
	 * intent.
	 */
	HashMap<String, Object> inputData;
	/**
	 * Set for any outcome that needs a message, successful update or delete results included;
	 * onPostExecute alerts only when it is true.
	 */
	boolean comErr; 
	Context cntxt;
	
	public ProgressDialog dialog;

	String accno;
	int buttonlength;
	String accL;
	String mbrsep;
	int pos;
	String demandAct;
	String mtrReading;
	String mtrReadingDt;
	String readType;
	
	/**
	 * Shared by all instances and overwritten by each run; holds the last reply (re-encrypted for
	 * fetches) or null after a communication failure.
	 */
	public static String strRes;
	
	String succesMsg;
	
	/**
	 * Static lists that this class only reads; their contents when an update reply arrives are the
	 * accounts named in the message.
	 */
	public static ArrayList<String> addedActs;
	public static ArrayList<String> rmvdActs;
	
	ServiceConnection client;
	UtilMethods util;

	public AutoPayServices(Context cntxt, HashMap<String, Object> inputData){
		this.inputData = inputData;
		comErr = false;

		this.cntxt = cntxt;
		
		dialog = new ProgressDialog(this.cntxt);
		
		this.inputData = inputData;
		
		util = new UtilMethods();
	}
	@Override
	protected void onPreExecute() {				
		dialog = new ProgressDialog(cntxt);
		
		dialog.setTitle("Auto Pay");
		dialog.setMessage("Please wait...");
		
		// GetAutoPayDataByType runs without a visible dialog, so only the other methods show
		// progress.
		if(!inputData.get("method").equals("GetAutoPayDataByType")){
			dialog.show();
		}
		
	}
	@Override
	protected String doInBackground(Integer... arg0) {
		try{
			/* Call the requested auto pay service */
			
			client = new ServiceConnection(Data.Account.Host, inputData.get("method").toString(), "http://tempuri.org/"+inputData.get("method").toString());
			
			if(!inputData.get("method").equals("GetAutoPayDataByType")){

				// Only non-fetch payloads are encrypted; a fetch sends the member number as the
				// part of mbrsep before the first dash, e.g. "12345-01" gives "12345".
				String inputStr = CryptingUtil.encrypt(inputData.get("inputData").toString());
				client.AddParam("inputData", inputStr);
				client.AddParam("AutoPayType", inputData.get("payType").toString());
				client.Execute();	

			}else{							
				String[] AcctNo = inputData.get("mbrsep").toString().split("-");
				client.AddParam("MemberNumber", AcctNo[0]);
				client.AddParam("AutoPayType", inputData.get("payType").toString());
				client.Execute();
				
			}
		}catch(Exception e){
			// After any failure the current settings are fetched instead; for a fetch this retry's
			// reply is used normally, but for other methods comErr is still forced so the user
			// gets the failure message.
			try{
				/* Fall back to fetching the AutoPay settings if the request failed */
				
				client = new ServiceConnection(Data.Account.Host, "GetAutoPayDataByType", "http://tempuri.org/GetAutoPayDataByType");
				String[] AcctNo = inputData.get("mbrsep").toString().split("-");
				client.AddParam("MemberNumber", AcctNo[0]);
				client.AddParam("AutoPayType", inputData.get("payType").toString());
				client.Execute();	
				if(!inputData.get("method").equals("GetAutoPayDataByType")){
					comErr = true;
					errMsg = "Communication failure with Server. Please try later.";
				}
					
			}catch(Exception e1){
				comErr = true;
				errMsg = "Communication failure with Server. Please try later.";	
			}
			
		}
		
		// getErrorStatus covers failures that Execute reported without throwing; in either case
		// strRes is cleared, so readers see null.
		if(comErr || client.getErrorStatus()){
			comErr = true;
			strRes = null;
			errMsg = "Communication failure with Server. Please try later.";
		}else{
			strRes = client.getResponse();
			// Fetch replies are decrypted before the tag checks; if decryption throws, the reply
			// is inspected as received.
			if(inputData.get("method").equals("GetAutoPayDataByType")){
				try {
					strRes = CryptingUtil.decrypt(strRes);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if(strRes.contains("<result>")){
				hnadleResultTags();
			}else if(strRes.contains("<error>")){
				try{
					errMsg = util.getTheNodeValue(strRes, "error");
					comErr = true;
				}catch(Exception e){
					comErr = true;
					errMsg = "Communication failure with Server. Please try later.";	
				}
			}else if(strRes.contains("<edit>")){
				handleEditMsgs();
			}
		}
		
		// The fetch reply is re-encrypted before being returned and stored in strRes, so whoever
		// consumes a fetch result gets ciphertext.
		if(inputData.get("method").equals("GetAutoPayDataByType")){
			try {
				strRes = CryptingUtil.encrypt(strRes);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return strRes;
	}
	
	@Override
	protected void onPostExecute(String result){

		if (dialog != null && dialog.isShowing())
		{
			dialog.dismiss();
		}

		// Reached both for failures and for successful update or delete results, because
		// hnadleResultTags sets comErr.
		if (comErr){
			AlertBoxes al = new AlertBoxes();
			
			// A <result> reply to a change call gets an OK/Cancel alert carrying an intent back to
			// the account screen; every other message gets a plain alert.
			if(strRes != null && strRes.contains("<result>") && !inputData.get("method").equals("GetAutoPayDataByType")){
				
				Intent i;
				if(Data.Account.xlargeScreen){
					i = new Intent(cntxt, AccountInfo_xlarge.class);
					
				}else{
					i = new Intent(cntxt, AccountInfo.class);
				}
				i.putExtra("mbrsep", inputData.get("mbrsep").toString());
				// "pos" must be an integer string, or parseInt throws.
				i.putExtra("position", Integer.parseInt(inputData.get("pos").toString()));
				i.putExtra("AccountList", inputData.get("accL").toString());
				// AccountNo is mbrsep up to the first dash; the extra is left out if that lookup
				// throws.
				try{
					i.putExtra("AccountNo", inputData.get("mbrsep").toString().split("-")[0]);
				}catch(Exception e){
	
				}
				al.alertUtilOKCancel(cntxt, errMsg, i, null,false);

			}else{
				al.alertUtil(cntxt,errMsg);
				
			}
		}

	}
	
	/**
	 * Reads the <result> text into succesMsg, which stays empty if the lookup throws, then builds
	 * errMsg by method: update appends the account lists, delete shows the text alone, and other
	 * methods keep the earlier errMsg.
	 */
	void hnadleResultTags(){
		
		succesMsg = "";
		try{
			succesMsg = util.getTheNodeValue(strRes, "result");
		}catch(Exception e){
			
		}
		
	   if(inputData.get("method").equals("UpdateAutoPayByType")){
		   
		   genrtEditMsgForUpdtAndDel();
		   
	   }else if(inputData.get("method").equals("DeleteAutoPayByType")){
		   
		  errMsg = succesMsg;
		   
	   }
		
		comErr = true;
	}
	
	/***
	 * This method is used to generate error msg from lists primarily for deleting and update auto pay 
	 * 
	 ***/
	
	void genrtEditMsgForUpdtAndDel(){
		
		// Checks run in order, so two non-empty lists win, and a null list counts as empty; e.g.
		// added ["A"] and removed [] give the result text plus "\nYour account A has been added to
		// Auto-Pay.", while two empty lists give the result text alone.
		if(rmvdActs!=null && rmvdActs.size() > 0 && addedActs!=null && addedActs.size() > 0){
			
			genEditWhnAddedAndRemvd();
			
		}else if(addedActs!=null && addedActs.size()==1){
			
			errMsg = succesMsg+"\nYour account "+addedActs.get(0).toString()+" has been added to Auto-Pay.";
			
		}else if(addedActs!=null && addedActs.size()>1){
			
			genEdtWhnAdded2OrMore();

		}else if(rmvdActs!=null && rmvdActs.size()==1){
			
			errMsg = succesMsg+"\nYour account "+rmvdActs.get(0).toString()+" has been removed from Auto-Pay.";
			
		}else if(rmvdActs!=null && rmvdActs.size()>1){
			
			genEdtWhnRmvd2OrMore();
			
		}else{
			
			errMsg = succesMsg;
		}
		
	}
	
	/**
	 * Joins each list with commas and no spaces, then picks singular or plural wording by size;
	 * e.g. added ["A","B"] and removed ["C"] give "\nYour accounts A,B have been added to
	 * Auto-Pay." then "\nYour account C has been removed from Auto-Pay." after the result text.
	 */
	void genEditWhnAddedAndRemvd(){
		
		int i;
		StringBuffer sb = new StringBuffer();
		
		for(i=0;i<addedActs.size();i++){
			if(i==0){
				sb.append(addedActs.get(i).toString());
			}else{
				sb.append(","+addedActs.get(i).toString());
			}
		}
		
		StringBuffer sb1 = new StringBuffer();
		
		for(i=0;i<rmvdActs.size();i++){
			if(i==0){
				sb1.append(rmvdActs.get(i).toString());
			}else{
				sb1.append(","+rmvdActs.get(i).toString());
			}
		}
					
		if(addedActs.size() == 1){
			
			errMsg = succesMsg+"\nYour account "+sb.toString()+" has been added to Auto-Pay.";
		
		}else if(addedActs.size() > 1){
			
			errMsg = succesMsg+"\nYour accounts "+sb.toString()+" have been added to Auto-Pay.";
		}
		
		if(rmvdActs.size()==1){
			
			errMsg +="\nYour account "+sb1.toString()+" has been removed from Auto-Pay.";
			
		}else if(rmvdActs.size()>1){
			
			errMsg +="\nYour accounts "+sb1.toString()+" have been removed from Auto-Pay.";

		}
			
	}
	
	/**
	 * Same comma join for the added list alone; reached only when it holds two or more entries.
	 */
	void genEdtWhnAdded2OrMore(){
		int i;
		StringBuffer sb = new StringBuffer();
		
		for(i=0;i<addedActs.size();i++){
			if(i==0){
				sb.append(addedActs.get(i).toString());
			}else{
				sb.append(","+addedActs.get(i).toString());
			}
		}
		
		errMsg = succesMsg+"\nYour accounts "+sb.toString()+" have been added to Auto-Pay.";
		
	}
	
	/**
	 * Removal counterpart of the method above, reached only when two or more accounts were removed
	 * and none added.
	 */
	void genEdtWhnRmvd2OrMore(){
		int i;
		StringBuffer sb = new StringBuffer();
		
		for(i=0;i<rmvdActs.size();i++){
			if(i==0){
				sb.append(rmvdActs.get(i).toString());
			}else{
				sb.append(","+rmvdActs.get(i).toString());
			}
		}
		
		errMsg = succesMsg+"\nYour accounts "+sb.toString()+" have been removed from Auto-Pay.";
		
	}
	
	/***
	 * This method is used to handle specific edit messages and generates the error message according to specific edit message
	 * 
	 ***/
	
	void handleEditMsgs(){
		// Tries the edit, message, fullMessage and data tags in turn, moving on whenever a lookup
		// throws; the last step strips the <data> wrappers and reads a message tag from what
		// remains, and if the reply lacks "data", errMsg and comErr stay unchanged.
		try{
			errMsg = util.getTheNodeValue(strRes, "edit");
			comErr = true;
		}catch(Exception e){
			try{
				errMsg = util.getTheNodeValue(strRes, "message");
				comErr = true;
			}catch(Exception innere){
				try{
					errMsg = util.getTheNodeValue(strRes, "fullMessage");
					comErr = true;
				}catch(Exception intenere){
					try{
						errMsg = util.getTheNodeValue(strRes, "data");
						comErr = true;
					}catch(Exception tientereE){
						try{
							if(strRes.contains("data")){
								
								errMsg = strRes.replace("<data>","").replace("</data>","");
								errMsg = util.getTheNodeValue(errMsg, "message");
								comErr = true;
								
							}
						}catch(Exception elevnE){
							comErr = true;
							errMsg = "Communication failure with Server. Please try later.";
						}
						
					}
				}
			}
			
		}
		
	}
}
