package com.telvonex.smartapps.services;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.telvonex.smartapps.Data;
import com.telvonex.smartapps.EstimateBillDtls;
import com.telvonex.smartapps.network.ServiceConnection;
import com.telvonex.smartapps.util.AlertBoxes;
import com.telvonex.smartapps.util.UtilMethods;
import com.telvonex.smartapps.xlarge.EstimateBillDtls_xlarge;

import java.util.HashMap;

/**
 * The Integer result is not used; the outcome reaches onPostExecute through comErr, errMsg and
 * strRes.
 */
public class EstimateBillService extends AsyncTask<Integer, Integer, Integer> {
	String demandAct, mbrsep, mtrReading, mtrReadingDt, accL, accno, readType;
	int pos, buttonlength;
	ProgressDialog dialog;
	Context cntxt;
	ServiceConnection client;
	HashMap<String,Object> inputData;
	/**
	 * Set to true by any failure in doInBackground; onPostExecute uses it to choose between the
	 * alert and the details screen.
	 */
	boolean comErr;
	String errMsg = "Communication failure with Server.";
	/**
	 * Static, so every instance shares it; the most recent reply is what gets passed to the
	 * details screen.
	 */
	public static String strRes;
	
	public EstimateBillService(Context cntxt,HashMap<String,Object> inputData){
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
		dialog.setTitle("Estimate a Bill");
		dialog.setMessage("Please wait...");
		dialog.show();
	}
	
	/*(non-Javadoc)
	 * @see android.os.AsyncTask#doInBackground(Params[])
	 */
	@Override
	protected Integer doInBackground(Integer... params) {
		try {
			StringBuffer resp = new StringBuffer();
			client = new ServiceConnection(Data.Account.Host, "EstimateABill", "http://tempuri.org/EstimateABill");
			// Adding parameters
			client.AddParam("MemberSep",inputData.get("mbrsep").toString());
			client.AddParam("meterReadingDate", inputData.get("mtrRdngDt").toString());
			client.AddParam("demandAcct", inputData.get("demandacct").toString());
			client.AddParam("meterReading", inputData.get("mtrRdng").toString());
			// String.valueOf yields "null" for an absent key instead of throwing.
			client.AddParam("readType",String.valueOf(inputData.get("readType")));
			client.AddParam("meterReadStatus",String.valueOf(inputData.get("meterReadStatus")));
			client.Execute();
		}
		catch (Exception e) {
			this.comErr = true;
			this.errMsg = "Communication failure with Server. Please try later.";
		}
		// comErr is tested first, so client is not touched when building or executing it failed.
		if (!this.comErr && !client.getErrorStatus()) {
			EstimateBillService.strRes = client.getResponse();
			UtilMethods util = new UtilMethods();
			if(EstimateBillService.strRes.contains("<error>")) {
 				try {
					this.errMsg = util.getTheNodeValue(EstimateBillService.strRes, "error");
					this.comErr = true;
 				}
				catch (Exception e) {
					this.comErr = true;
					this.errMsg = "Communication failure with Server. Please try later.";
				}
			}
			else if(EstimateBillService.strRes.contains("<edit>")){
				try {
					this.errMsg = util.getTheNodeValue(EstimateBillService.strRes, "edit");
					this.comErr = true;
				} catch (Exception e) {
					try {
						this.errMsg = util.getTheNodeValue(EstimateBillService.strRes, "message");
						this.comErr = true;
					} catch (Exception e1) {
						try {
							this.errMsg = util.getTheNodeValue(EstimateBillService.strRes, "fullMessage");
							this.comErr = true;
						} catch (Exception e2) {
							try {
								this.errMsg = util.getTheNodeValue(EstimateBillService.strRes, "data");
								this.comErr = true;
							} catch (Exception e3) {
								try{
									// If none of the nodes read, the edit reply is still
									// treated as a failure.
									if(EstimateBillService.strRes.contains("data")){
                                        errMsg = EstimateBillService.strRes.replace("<data>","") ;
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
			Intent i1;
		    // xlargeScreen picks the large-layout variant of the same screen.
		    if(Data.Account.xlargeScreen)
		    	i1 = new Intent(this.cntxt, EstimateBillDtls_xlarge.class);
			else
				i1 = new Intent(this.cntxt, EstimateBillDtls.class);
			i1.putExtra("estimateBill",EstimateBillService.strRes);
			i1.putExtra("mbrsep",inputData.get("mbrsep").toString());
			// Here position is passed on as the map's string value.
			i1.putExtra("position",inputData.get("pos").toString());
			i1.putExtra("AccountList",inputData.get("accL").toString());
			i1.putExtra("srvcAddrs",inputData.get("srvcAddrs").toString());
			i1.putExtra("AccountNo",inputData.get("accno").toString());
			this.cntxt.startActivity(i1);
		}
	}
	
}
