package com.telvonex.smartapps.services;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;

import com.telvonex.smartapps.AccountInfo;
import com.telvonex.smartapps.Data;
import com.telvonex.smartapps.ENotificationTab;
import com.telvonex.smartapps.network.ServiceConnection;
import com.telvonex.smartapps.util.AlertBoxes;
import com.telvonex.smartapps.util.UtilMethods;
import com.telvonex.smartapps.xlarge.AccountInfo_xlarge;
import com.telvonex.smartapps.xlarge.ENotificationTab_xlarge;

import java.util.ArrayList;
import java.util.HashMap;

public class ENotificationsServices extends AsyncTask<Integer, Integer, Integer>{
	String errMsg = "Communication failure with Server.";
	ArrayList<String[]> ebillTypes;
	ArrayList<String[]> edeliquentTypes;
	HashMap<String, Object> inputData;
	boolean comErr; 
	Context cntxt;
	ProgressDialog dialog;
	public static String strRes;
	String accno;
	String accL;
	String mbrsep;
	int pos;
	String demandAct;
	String mtrReading;
	String mtrReadingDt;
	String readType;
	/**
	 * Static and shared by all instances; it has to be set before execute, since onPreExecute
	 * calls equals on it.
	 */
	public static String serviceName = null;
	/**
	 * Assigned only for the two known service names; any other name keeps the value from an
	 * earlier run.
	 */
	public static String NameSpaceVal = null;
	int serviceNamelength;
	
	ServiceConnection client;

	public ENotificationsServices(Context cntxt, HashMap<String, Object> inputData){
		this.inputData = inputData;
		comErr = false;
		this.cntxt = cntxt;
		dialog = new ProgressDialog(this.cntxt);
		this.inputData = inputData;
	}
	@Override
	protected void onPreExecute() {
		
		if(serviceName.equals("GetEbilldetails")){
			NameSpaceVal = "http://tempuri.org/GetEbilldetails";

			dialog.setTitle("E-Notifications");
		}else if (serviceName.equals("UpdateEbilldetails")){
			NameSpaceVal = "http://tempuri.org/UpdateEbilldetails";

			dialog.setTitle("E-Notifications");
		}
		
		dialog.setMessage("Please wait...");
		dialog.show();
	}
	@Override
	protected Integer doInBackground(Integer... params) {
		StringBuffer responce = new StringBuffer();
		try {
		// The first call loads the bill method types for every outcome; only a thrown exception
		// counts as failure here, and it skips the second call entirely.
		client = new ServiceConnection(Data.Account.Host, "GetBillMethodTypes","http://tempuri.org/GetBillMethodTypes");
		client.Execute();	
		strRes = client.getResponse();
		UtilMethods utils = new UtilMethods();
		// Both lists come from the listitem entries of one reply, split by EBill and EDelinquent,
		// and are later passed on as intent extras.
		ebillTypes=utils.parseListofTagsAndValues("listitem", "EBill", strRes);
		edeliquentTypes=utils.parseListofTagsAndValues("listitem", "EDelinquent", strRes);
		} catch (Exception e) {
			comErr = true;
			errMsg = "Communication failure with Server. Please try later.";
		}
		if(!comErr){
			try{
				client = new ServiceConnection(Data.Account.Host, serviceName, NameSpaceVal);
				// A fetch sends only MemberSep; any other name is handled as an update and also
				// sends notification type, bill code and both emails, so those keys must be
				// present.
				if(serviceName.equalsIgnoreCase("GetEbilldetails")){
					client.AddParam("MemberSep", inputData.get("mbrsep").toString());
				}else{
					client.AddParam("MemberSep", inputData.get("mbrsep").toString());
					// String.valueOf turns a null entry into the text "null" instead of throwing,
					// unlike the toString calls on the other keys.
					client.AddParam("notificationtype", String.valueOf(inputData.get("notificationtype")));
					client.AddParam("billcode", inputData.get("billcode").toString());
					client.AddParam("email1", inputData.get("email1").toString());
					client.AddParam("email2", inputData.get("email2").toString());
				}
				
				client.Execute();	

			}catch(Exception e){
				comErr = true;
				errMsg = "Communication failure with Server. Please try later.";

			}

			if(comErr || client.getErrorStatus()){
				comErr = true;
				errMsg = "Communication failure with Server. Please try later.";
			}else{
				strRes = client.getResponse();
				UtilMethods util = new UtilMethods();
				if(strRes.contains("<error>")){
					try{
						errMsg = util.getTheNodeValue(strRes,"error");
						comErr = true;
					}catch(Exception e){
						comErr = true;
						errMsg = "Communication failure with Server. Please try later.";

					}
				}else if(strRes.contains("<edit>")){
					// Fallback order: edit, message, fullMessage, data, then a message tag inside
					// the stripped <data> wrappers.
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
										else {
											// A reply with no readable text still sets comErr, so
											// the user sees the default "Communication failure
											// with Server." message.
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
		}
		return null;
	}

	@Override
	protected void onPostExecute(Integer result){
		if (dialog != null && dialog.isShowing())
		{
			dialog.dismiss();
		}
		if (comErr)
		{
			AlertBoxes al = new AlertBoxes();
			al.alertUtil(cntxt, errMsg);
		}else{
			// A successful fetch opens the tab screen with the raw reply and both type lists.
			if(serviceName.equalsIgnoreCase("GetEbilldetails")){
				Intent i;
				if(Data.Account.xlargeScreen){
					i = new Intent(cntxt, ENotificationTab_xlarge.class);
					
				}else{
					 i = new Intent(cntxt, ENotificationTab.class);
				}
				i.putExtra("eBillData", strRes);
				i.putExtra("mbrsep", inputData.get("mbrsep").toString());
				// "pos" must be an integer string and "accno" must be present, or building the
				// intent throws.
				i.putExtra("position", Integer.parseInt(inputData.get("pos").toString()));
				i.putExtra("AccountList", inputData.get("accL").toString());
				i.putExtra("AccountNo", inputData.get("accno").toString());
				i.putExtra("ebillTypes", ebillTypes);
				i.putExtra("edeliquentTypes", edeliquentTypes);
				cntxt.startActivity(i);
			}else{
				UtilMethods util = new UtilMethods();
				// A successful update shows the <result> text, and only pressing OK goes back to
				// the account screen with the same account extras.
				String resultMsg = util.getTheNodeValue(strRes, "result");
				AlertDialog.Builder alertbox = new AlertDialog.Builder(cntxt);
				alertbox.setMessage(resultMsg);
				alertbox.setNeutralButton("OK", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						Intent i;
						if(Data.Account.xlargeScreen){
							i = new Intent(cntxt, AccountInfo_xlarge.class);
							
						}else{
							i = new Intent(cntxt, AccountInfo.class);
						}
						i.putExtra("mbrsep", inputData.get("mbrsep").toString());
						i.putExtra("position", Integer.parseInt(inputData.get("pos").toString()));
						i.putExtra("AccountList", inputData.get("accL").toString());
						i.putExtra("AccountNo", inputData.get("accno").toString());
						i.putExtra("ebillTypes", ebillTypes);
						i.putExtra("edeliquentTypes", edeliquentTypes);
						cntxt.startActivity(i);
					}
				});
				
				
				alertbox.show();
			}
		}
	}
	
	
}
