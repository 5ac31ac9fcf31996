/*
 * Collects the alert subscription choices on a screen and sends them to a remote service: channel
 * checkboxes for each alert, phone numbers, thresholds and a device list. A background task reads
 * the spinner positions and checkbox states, then builds a device XML fragment and an alerts XML
 * fragment. It wraps both, with contact and threshold fields, into one subscription document and
 * passes it with the member number to a ServiceConnection call. The reply is sorted into flags and
 * messages on the task and the outer object. Many branches repeat one test on
 * Data.Account.AppSettings[0][15] and Data.Account.THIRDPARM_128, which decides whether a fourth
 * checkbox or a stored boolean is read and whether home phone fields are sent.
 */
package com.telvonex.smartapps.xlarge;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.telvonex.smartapps.Data;
import com.telvonex.smartapps.actvtmangngservs.CountTimer;
import com.telvonex.smartapps.network.ServiceConnection;
import com.telvonex.smartapps.util.UtilMethods;
import java.util.ArrayList;
import java.util.List;

/**
 * Alert subscription settings screen for large layouts. A background task builds the
 * subscription request, sends it to the server and reads the reply.
 */
public class MyAlert_xlarge extends CountTimer {

	Intent i;
	 
	/**
	 * Default criteria text for alert 1. When no alert-1 channel is checked it is sent as
	 * Criteria, and Integer.parseInt turns it into the spinner position that replaces a positive
	 * one. It must stay a parsable integer, or the first try block fails and the task sets flag2.
	 */
	public String criteriaVal = "0";  
   
	 /**
	  * Channel checkboxes for alerts 10 to 15, read in groups of email, text, smartphone and
	  * fourth box: balNUsg for 10, mtrRd for 11, hihgUsg/highUsg for 12, PAD for 13, highEnrgy for
	  * 14 and arngmntInstl for 15.
	  */
	 CheckBox PADEmail,PADSmrtPhn,PADTextmess,PADVoicAlrt,arngmntInstlTextmess,
	 mtrRdTextmess,hihgUsgEmail,highUsgSmrtPhn,highUsgTxtmess,highEnrgyUsgEmail,
	 arngmntInstlEmail,balNUsgSmartphone,balNUsgTextmess,arngmntInstlSmrtPhn,balNUsgEmail,mtrRdSmartphone,
	 arngmntInstlmntVoicAlrt,highEnrgyUsgTxtmes,highEnrgySmrtPhn,highEnrgyVoicAlrt, 
	 highUsgVoiceAlrt,mtrRdEmail; 
	 /**
	  * The email, textmess and smartphone boxes map to alerts 1 to 9 by suffix (no suffix is alert
	  * 1, suffix 8 is alert 9). The other boxes are the fourth argument for alerts 1 to 11 when
	  * the shared AppSettings test holds.
	  */
	 public CheckBox email,email1,email2,email3,email4,email5,email6,email7,email8,smartphone,smartphone1,smartphone2,smartphone3,smartphone4,
	 smartphone5,smartphone6,smartphone7,smartphone8,dueDtvoicealrt,textmess,textmess1,textmess2, 
	 textmess3,textmess4,textmess5,textmess6,textmess7,textmess8,chkRtndvoicealrt,srvCntdvoicealrt,lowBalTrvoicealrt, 
	 prfChngvoicealrt,pastDueChkbx,pmntCnfmvoicealrt,srvReCntdvoicealrt,srvDisCntdvoicealrt,balNUsgvoicealrt,mtrRdvoicealrt; 
	/**
	 * The three home number fields are joined with no separator into Home. lowBalT feeds both
	 * alert 9's Criteria and LowBalanceThreshold. The two pop-value fields are candidates for
	 * HUThreshold.
	 */
	EditText homeNoVal1,homeNoVal2,homeNoVal3,lowBalT,highUsgPopVal,highEnrgUsgPopVal;
	 /**
	  * The position of s indexes providerId. The position of s1 becomes alert 1's Criteria. The
	  * position of arngmntInstlDays becomes alert 15's Criteria.
	  */
	 Spinner s,s1,arngmntInstlDays;
	/**
	 * mbrsep must be set before the task runs, because the second try block calls replace on it.
	 * The three mobile parts are joined into Mobile in order. highUsgVal1 and highEnrgUsgVal1 are
	 * fallback HUThreshold values.
	 */
	String mbrsep=null,highUsgVal1,lowBalThreshold=null,mobileNo1,mobileNo2, errMessage,highEnrgUsgVal1,
	 mobileNo,emailId,successMsg;
	 /**
	  * One row per device. Column 0 is compared with the id at the same index of listOfDevicesid.
	  * Its length drives the device loop, so the four device lists need at least that many
	  * entries.
	  */
	 String[][] getSubscriptionDetails2 = null;
	/**
	 * Four parallel lists that share an index: id, enabled status, state and profile name of each
	 * device.
	 */
	List<String> listOfDevicesid = new ArrayList<String>();
	List<String> listOfDevicesstatus = new ArrayList<String>();	
	List<String> listOfDevicesstate1 = new ArrayList<String>();
	List<String> listOfDevicesname1 = new ArrayList<String>();	
	CheckBox homeChkBx,mobChkBx;
	/**
	 * One row per alert. Column 0 holds the alert number, parsed as an integer. A row is skipped
	 * when column 2 contains the character '0' anywhere.
	 */
	String[][] getSubscriptionDetails = null;	
	/**
	 * Indexed by the selected position of spinner s. An out-of-range position throws inside the
	 * send block and sets errHandling.
	 */
	String[] providerId = null;
	/**
	 * When the shared AppSettings test holds, the task sets this to "0" to "3". Otherwise it keeps
	 * any earlier value and is sent only when non-null.
	 */
	String  phoneFlag = null;
	/**
	 * Stored booleans that stand in for the fourth checkboxes when the AppSettings test fails. The
	 * task only ever sets errHandling to true, so its value must be cleared before a later run, or
	 * response parsing is skipped.
	 */
	boolean balNUsgvoiceFlg,errHandling = false,highUsgVoiceFlag,higeEnrgyUsgVoiceFlag,
    arngmntInstlmntVoicFlag = false,lowBalTrvoiceFlg;
	/**
	 * highUsg and highEnrgyUsg select which source supplies HUThreshold. The remaining flags are
	 * the fourth argument for alerts 1 to 9 and 13.
	 */
	boolean dueDtVoiceFlg,pastDueVoiceFlg,pmntCnfmvoiceFlg,prfChngvoiceFlg,srvCntdvoiceFlg,srvDisCntdvoicFlg,srvReCntdvoiceFlg,
	mtrRdvoiceFlg,PADVoicFalg,chkRtndvoiceFlg,highUsg = false,highEnrgyUsg = false;
	/**
	 * noOfAlrts bounds the alert loop and must not exceed the rows of getSubscriptionDetails.
	 * param621 is sent as Param621, and a value of 1 selects highEnrgUsgVal1 as the energy
	 * fallback.
	 */
	int noOfAlrts,param621=0;
 
	
	/** Sends the alert subscription settings to the server and reads the reply. */
	private class taskAlert extends AsyncTask<Long, Integer,Integer>  {
	          /**
	           * Outcome flags for code that runs after the task: flag marks a failure reply, flag1
	           * a success reply, and flag2 an exception while building the request or reading the
	           * reply.
	           */
	          boolean flag=false,flag1=false,flag2=false; 
	          /**
	           * errMsg keeps this default text unless an edit node is read from the reply. editMsg
	           * marks that case.
	           */
	          String err,errMsg = "Communication failure with Server.";
	          boolean editMsg = false;
	        /**
	         * Runs three try blocks in order: build the device and alert fragments, assemble and
	         * send the request, then classify the reply. A failure in the first block returns at
	         * once, before anything is sent. The result is always 0, so callers must read the
	         * flags and message fields instead.
	         */
	        @Override
			protected Integer doInBackground(Long... params) 
			  {
	        	
	          Integer  i5;
	        	  int i;
	          Integer  SelectedPosition1=0;
	     
               StringBuffer stBuf;
               StringBuffer stBuf22;
               ServiceConnection conn;
      
				try {
					
					// i5 later picks the providerId entry. SelectedPosition1 becomes alert 1's
					// Criteria unless replaced below.
					i5 =s.getSelectedItemPosition();
					SelectedPosition1 = s1.getSelectedItemPosition();
				
				 // When the AppSettings test holds, the fourth alert-1 box counts as a channel
				 // too. With nothing checked, a positive position is replaced by criteriaVal: for
				 // example, position 3 with criteriaVal "0" becomes 0.
				 if(Data.Account.AppSettings[0][15]!=null && !Data.Account.AppSettings[0][15].trim().equals("0") &&
						 Data.Account.THIRDPARM_128==0)
				{
						 if(!textmess.isChecked() && !email.isChecked() && !smartphone.isChecked() && !dueDtvoicealrt.isChecked())
						 {
							    if(SelectedPosition1>0)
							    	SelectedPosition1 = Integer.parseInt(criteriaVal); 
						 }
				}
						 
			    else
			    {
			    	
			    	if(!textmess.isChecked() && !email.isChecked() && !smartphone.isChecked())
					 {
						    if(SelectedPosition1>0)
						    	SelectedPosition1 = Integer.parseInt(criteriaVal); 
					 }
					 
			    }

				stBuf = new StringBuffer();
					
			// Writes one Device element per row. The inner loop runs once with k equal to 0, so
			// only column 0 is compared. When the ids differ, an empty Device element is written.
			for(i=0;i<getSubscriptionDetails2.length;i++){
				
				stBuf.append("<Device>");
				
				for (int k = 0; k < 1; k++) {

					if (listOfDevicesid.get(i).equals(getSubscriptionDetails2[i][k])) {
						
						stBuf.append("<DeviceId>");
						stBuf.append(listOfDevicesid.get(i));
						stBuf.append("</DeviceId>");
						stBuf.append("<ProfileName>");
						// The profile name goes inside CDATA, so markup characters in a name do
						// not split the XML.
						stBuf.append("<![CDATA["+listOfDevicesname1.get(i)+"]]>");
						stBuf.append("</ProfileName>");
						stBuf.append("<IsEnabled>");
						stBuf.append(listOfDevicesstatus.get(i));
						stBuf.append("</IsEnabled>");
						stBuf.append("<State>");
						stBuf.append(listOfDevicesstate1.get(i));
						stBuf.append("</State>");

					}

				}   
				stBuf.append("</Device>");

			}

			// Maps the two phone checkboxes to a flag: mobile only gives "2", home only "1", both
			// "3", and neither "0".
			if (Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0) 
				{
					
					if(homeChkBx.isChecked() || mobChkBx.isChecked())
						{
							if(mobChkBx.isChecked() && !homeChkBx.isChecked())
								phoneFlag = "2";
							else if(homeChkBx.isChecked() && !mobChkBx.isChecked())
									phoneFlag = "1";
							else if(homeChkBx.isChecked() && mobChkBx.isChecked())
									phoneFlag = "3";
						}
					else{
						phoneFlag="0";  
						  }
			
				}

   				// Each alert that passes below adds one Alert element holding AlertId, AlertType
   				// and Criteria.
   				stBuf22 = new StringBuffer();

   				// Alerts

   				stBuf22.append("<Alerts>");
          
				// Integer.parseInt on column 0 runs only for rows that pass the '0' test. A
				// non-numeric value there throws and ends the task with flag2 set. Rows with
				// numbers outside 1 to 15 add nothing.
				for (i = 0; i < noOfAlrts; i++) {

					if (!getSubscriptionDetails[i][2].contains("0")
							&& Integer.parseInt(getSubscriptionDetails[i][0]) == 1) {

					
						stBuf22.append("<Alert>");
						stBuf22.append("<AlertId>1</AlertId>");
						if(Data.Account.AppSettings[0][15]!=null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128==0){
						 // Criteria for alert 1 is criteriaVal when no channel box is checked, and
						 // the spinner position otherwise. Under this test the fourth box counts
						 // as a channel.
						 stBuf22.append("<AlertType>"+UpdateAlerSubInfo(email.isChecked(),textmess.isChecked(),smartphone.isChecked(),dueDtvoicealrt.isChecked()).toString()+"</AlertType>");
						 if(!email.isChecked() && !textmess.isChecked() && !smartphone.isChecked() && !dueDtvoicealrt.isChecked()) 
						stBuf22.append("<Criteria>"+criteriaVal+"</Criteria>");
						 else 
						stBuf22.append("<Criteria>"+SelectedPosition1.toString()+"</Criteria>");
						}
						else{
						
						// Without the AppSettings test, the stored dueDtVoiceFlg is the fourth
						// argument, and only the three visible boxes decide the Criteria choice.
						stBuf22.append("<AlertType>"+UpdateAlerSubInfo(email.isChecked(),textmess.isChecked(),smartphone.isChecked(),dueDtVoiceFlg).toString()+"</AlertType>");
						if(!email.isChecked() && !textmess.isChecked() && !smartphone.isChecked()) 
						stBuf22.append("<Criteria>"+criteriaVal+"</Criteria>");
						else 
						stBuf22.append("<Criteria>"+SelectedPosition1.toString()+"</Criteria>");
						}
						stBuf22.append("</Alert>");
					}

					else if (!getSubscriptionDetails[i][2].contains("0")
							&& Integer.parseInt(getSubscriptionDetails[i][0]) == 2) {
						stBuf22.append("<Alert>");
						stBuf22.append("<AlertId>2</AlertId>");
						if(Data.Account.AppSettings[0][15]!=null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128==0){
							 stBuf22.append("<AlertType>"+UpdateAlerSubInfo(email1.isChecked(),textmess1.isChecked(),smartphone1.isChecked(),pastDueChkbx.isChecked()).toString()+"</AlertType>");
							}
							else{
							stBuf22.append("<AlertType>"+UpdateAlerSubInfo(email1.isChecked(),textmess1.isChecked(),smartphone1.isChecked(),pastDueVoiceFlg).toString()+"</AlertType>");
							}
						stBuf22.append("<Criteria></Criteria>");
						stBuf22.append("</Alert>");

					} else if (!getSubscriptionDetails[i][2].contains("0")
							&& Integer.parseInt(getSubscriptionDetails[i][0]) == 3) {
						stBuf22.append("<Alert>");
						stBuf22.append("<AlertId>3</AlertId>");
						if(Data.Account.AppSettings[0][15]!=null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128==0){
							 stBuf22.append("<AlertType>"+UpdateAlerSubInfo(email2.isChecked(),textmess2.isChecked(),smartphone2.isChecked(),prfChngvoicealrt.isChecked()).toString()+"</AlertType>");
							}
							else{
						stBuf22.append("<AlertType>"+UpdateAlerSubInfo(email2.isChecked(),textmess2.isChecked(),smartphone2.isChecked(),prfChngvoiceFlg).toString()+"</AlertType>");
							}
						stBuf22.append("<Criteria></Criteria>");
						stBuf22.append("</Alert>");

					} else if (!getSubscriptionDetails[i][2].contains("0")
							&& Integer.parseInt(getSubscriptionDetails[i][0]) == 4) {
						stBuf22.append("<Alert>");
						stBuf22.append("<AlertId>4</AlertId>");
						if(Data.Account.AppSettings[0][15]!=null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128==0){
							 stBuf22.append("<AlertType>"+UpdateAlerSubInfo(email3.isChecked(),textmess3.isChecked(),smartphone3.isChecked(),chkRtndvoicealrt.isChecked()).toString()+"</AlertType>");
							}
							else{
						stBuf22.append("<AlertType>"+UpdateAlerSubInfo(email3.isChecked(),textmess3.isChecked(),smartphone3.isChecked(),chkRtndvoiceFlg).toString()+"</AlertType>");
							}
						stBuf22.append("<Criteria></Criteria>");
						stBuf22.append("</Alert>");
					}
					else if (!getSubscriptionDetails[i][2].contains("0")
							&& Integer.parseInt(getSubscriptionDetails[i][0]) == 5) {
						stBuf22.append("<Alert>");
						stBuf22.append("<AlertId>5</AlertId>");
						if(Data.Account.AppSettings[0][15]!=null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128==0){
							 stBuf22.append("<AlertType>"+UpdateAlerSubInfo(email4.isChecked(),textmess4.isChecked(),smartphone4.isChecked(),pmntCnfmvoicealrt.isChecked()).toString()+"</AlertType>");
							}
							else{
						stBuf22.append("<AlertType>"+UpdateAlerSubInfo(email4.isChecked(),textmess4.isChecked(),smartphone4.isChecked(),pmntCnfmvoiceFlg).toString()+"</AlertType>");
							}
						stBuf22.append("<Criteria></Criteria>");
						stBuf22.append("</Alert>");
					}
					else if (!getSubscriptionDetails[i][2].contains("0")
							&& Integer.parseInt(getSubscriptionDetails[i][0]) == 6) {
						stBuf22.append("<Alert>");
						stBuf22.append("<AlertId>6</AlertId>");
						if(Data.Account.AppSettings[0][15]!=null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128==0){
							 stBuf22.append("<AlertType>"+UpdateAlerSubInfo(email5.isChecked(),textmess5.isChecked(),smartphone5.isChecked(),srvCntdvoicealrt.isChecked()).toString()+"</AlertType>");
							}
							else{
						stBuf22.append("<AlertType>"+UpdateAlerSubInfo(email5.isChecked(),textmess5.isChecked(),smartphone5.isChecked(),srvCntdvoiceFlg).toString()+"</AlertType>");
							}
						stBuf22.append("<Criteria></Criteria>");
						stBuf22.append("</Alert>");
					}
					else if (!getSubscriptionDetails[i][2].contains("0")
							&& Integer.parseInt(getSubscriptionDetails[i][0]) == 7) {
						stBuf22.append("<Alert>");
						stBuf22.append("<AlertId>7</AlertId>");
						if(Data.Account.AppSettings[0][15]!=null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128==0){
							 stBuf22.append("<AlertType>"+UpdateAlerSubInfo(email6.isChecked(),textmess6.isChecked(),smartphone6.isChecked(),srvDisCntdvoicealrt.isChecked()).toString()+"</AlertType>");
							}
							else{
						stBuf22.append("<AlertType>"+UpdateAlerSubInfo(email6.isChecked(),textmess6.isChecked(),smartphone6.isChecked(),srvDisCntdvoicFlg).toString()+"</AlertType>");
							}
						stBuf22.append("<Criteria></Criteria>");
						stBuf22.append("</Alert>");
					}
					else if (!getSubscriptionDetails[i][2].contains("0")
							&& Integer.parseInt(getSubscriptionDetails[i][0]) == 8) {
						stBuf22.append("<Alert>");
						stBuf22.append("<AlertId>8</AlertId>");
						if(Data.Account.AppSettings[0][15]!=null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128==0){
							 stBuf22.append("<AlertType>"+UpdateAlerSubInfo(email7.isChecked(),textmess7.isChecked(),smartphone7.isChecked(),srvReCntdvoicealrt.isChecked()).toString()+"</AlertType>");
							}
							else{
						stBuf22.append("<AlertType>"+UpdateAlerSubInfo(email7.isChecked(),textmess7.isChecked(),smartphone7.isChecked(),srvReCntdvoiceFlg).toString()+"</AlertType>");
							}
						stBuf22.append("<Criteria></Criteria>");
						stBuf22.append("</Alert>");
					}
					else if (!getSubscriptionDetails[i][2].contains("0")
							&& Integer.parseInt(getSubscriptionDetails[i][0]) == 9) {
						stBuf22.append("<Alert>");
						stBuf22.append("<AlertId>9</AlertId>");
						if(Data.Account.AppSettings[0][15]!=null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128==0){
							 stBuf22.append("<AlertType>"+UpdateAlerSubInfo(email8.isChecked(),textmess8.isChecked(),smartphone8.isChecked(),lowBalTrvoicealrt.isChecked()).toString()+"</AlertType>");
							}
							else{
						stBuf22.append("<AlertType>"+UpdateAlerSubInfo(email8.isChecked(),textmess8.isChecked(),smartphone8.isChecked(),lowBalTrvoiceFlg).toString()+"</AlertType>");
							}
						// Alert 9 sends the raw lowBalT text as Criteria, with any commas kept.
						// LowBalanceThreshold strips them.
						stBuf22.append("<Criteria>"+lowBalT.getText().toString()+"</Criteria>");
						stBuf22.append("</Alert>");
					}
					else if (!getSubscriptionDetails[i][2].contains("0")
							&& Integer.parseInt(getSubscriptionDetails[i][0]) == 10) {
						stBuf22.append("<Alert>");
						stBuf22.append("<AlertId>10</AlertId>");
						if(Data.Account.AppSettings[0][15]!=null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128==0){
							 stBuf22.append("<AlertType>"+UpdateAlerSubInfo(balNUsgEmail.isChecked(),balNUsgTextmess.isChecked(),balNUsgSmartphone.isChecked(),balNUsgvoicealrt.isChecked()).toString()+"</AlertType>");
							}
							else{
						stBuf22.append("<AlertType>"+UpdateAlerSubInfo(balNUsgEmail.isChecked(),balNUsgTextmess.isChecked(),balNUsgSmartphone.isChecked(),balNUsgvoiceFlg).toString()+"</AlertType>");
							}
						stBuf22.append("<Criteria></Criteria>");
						stBuf22.append("</Alert>");
					}
					else if (!getSubscriptionDetails[i][2].contains("0")
							&& Integer.parseInt(getSubscriptionDetails[i][0]) == 11) {
						stBuf22.append("<Alert>");
						stBuf22.append("<AlertId>11</AlertId>");
						if(Data.Account.AppSettings[0][15]!=null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128==0){
							 stBuf22.append("<AlertType>"+UpdateAlerSubInfo(mtrRdEmail.isChecked(),mtrRdTextmess.isChecked(),mtrRdSmartphone.isChecked(),mtrRdvoicealrt.isChecked()).toString()+"</AlertType>");
							}
							else{
						stBuf22.append("<AlertType>"+UpdateAlerSubInfo(mtrRdEmail.isChecked(),mtrRdTextmess.isChecked(),mtrRdSmartphone.isChecked(),mtrRdvoiceFlg).toString()+"</AlertType>");
							}
						stBuf22.append("<Criteria></Criteria>");
						stBuf22.append("</Alert>");
					}
					else if (!getSubscriptionDetails[i][2].contains("0")
							&& Integer.parseInt(getSubscriptionDetails[i][0]) == 12) {
						stBuf22.append("<Alert>");
						stBuf22.append("<AlertId>12</AlertId>");
						if(Data.Account.AppSettings[0][15]!=null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128==0){
							 stBuf22.append("<AlertType>"+UpdateAlerSubInfo(hihgUsgEmail.isChecked(),highUsgTxtmess.isChecked(),highUsgSmrtPhn.isChecked(),highUsgVoiceAlrt.isChecked()).toString()+"</AlertType>");
							}
							else{
						stBuf22.append("<AlertType>"+UpdateAlerSubInfo(hihgUsgEmail.isChecked(),highUsgTxtmess.isChecked(),highUsgSmrtPhn.isChecked(),highUsgVoiceFlag).toString()+"</AlertType>");
							}
						stBuf22.append("<Criteria></Criteria>");
						stBuf22.append("</Alert>");
					}
					
					
				else if (!getSubscriptionDetails[i][2].contains("0")
								&& Integer.parseInt(getSubscriptionDetails[i][0]) == 13) {
							stBuf22.append("<Alert>");
							stBuf22.append("<AlertId>13</AlertId>");
							if(Data.Account.AppSettings[0][15]!=null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128==0){
								 stBuf22.append("<AlertType>"+UpdateAlerSubInfo(PADEmail.isChecked(),PADTextmess.isChecked(),PADSmrtPhn.isChecked(),PADVoicAlrt.isChecked()).toString()+"</AlertType>");
								}
								else{
							stBuf22.append("<AlertType>"+UpdateAlerSubInfo(PADEmail.isChecked(),PADTextmess.isChecked(),PADSmrtPhn.isChecked(),PADVoicFalg).toString()+"</AlertType>");
								}
							stBuf22.append("<Criteria></Criteria>");
							stBuf22.append("</Alert>");

						}
				
				else if (!getSubscriptionDetails[i][2].contains("0")
						&& Integer.parseInt(getSubscriptionDetails[i][0]) == 14) {
					stBuf22.append("<Alert>");
					stBuf22.append("<AlertId>14</AlertId>");
					if(Data.Account.AppSettings[0][15]!=null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128==0){
						 stBuf22.append("<AlertType>"+UpdateAlerSubInfo(highEnrgyUsgEmail.isChecked(),highEnrgyUsgTxtmes.isChecked(),highEnrgySmrtPhn.isChecked(),highEnrgyVoicAlrt.isChecked()).toString()+"</AlertType>");
						}
						else{
					stBuf22.append("<AlertType>"+UpdateAlerSubInfo(highEnrgyUsgEmail.isChecked(),highEnrgyUsgTxtmes.isChecked(),highEnrgySmrtPhn.isChecked(),higeEnrgyUsgVoiceFlag).toString()+"</AlertType>");
						}
					stBuf22.append("<Criteria></Criteria>");
					stBuf22.append("</Alert>");
				}
				else if (!getSubscriptionDetails[i][2].contains("0")
						&& Integer.parseInt(getSubscriptionDetails[i][0]) == 15) {
					stBuf22.append("<Alert>");
					stBuf22.append("<AlertId>15</AlertId>");
					if(Data.Account.AppSettings[0][15]!=null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128==0){
						 stBuf22.append("<AlertType>"+UpdateAlerSubInfo(arngmntInstlEmail.isChecked(),arngmntInstlTextmess.isChecked(),arngmntInstlSmrtPhn.isChecked(),arngmntInstlmntVoicAlrt.isChecked()).toString()+"</AlertType>");
						}
						else{
					stBuf22.append("<AlertType>"+UpdateAlerSubInfo(arngmntInstlEmail.isChecked(),arngmntInstlTextmess.isChecked(),arngmntInstlSmrtPhn.isChecked(),arngmntInstlmntVoicFlag).toString()+"</AlertType>");
						}
					// A spinner position of 0, or -1 when nothing is selected, gives an empty
					// Criteria. Position 2, for example, gives "<Criteria>2</Criteria>".
					if(arngmntInstlDays.getSelectedItemPosition()<=0)
						stBuf22.append("<Criteria></Criteria>");
					else
					stBuf22.append("<Criteria>"+arngmntInstlDays.getSelectedItemPosition()+"</Criteria>");
					stBuf22.append("</Alert>");
				}
			

				}

            stBuf22.append("</Alerts>");
		

            // The connection is only created once both fragments are built without error. Any
            // earlier exception stores its message in err, sets flag2 and returns before anything
            // is sent.
            conn = new ServiceConnection(Data.Account.Host,"AddModifySubscriptionDetails","http://tempuri.org/AddModifySubscriptionDetails");	
				} catch (Exception e) {
					err = e.getMessage();
					flag2 = true;
					return 0;
				}

				// Any exception from here to Execute sets errHandling and errMessage, which makes
				// the reply-parsing block skip its checks.
				try {
				// The member number is sent with its dashes removed, here and as UserId. For
				// example, "12-345" becomes "12345".
				conn.AddParam("Membersep", mbrsep.replace("-", ""));
				
				StringBuffer stBuff1 = new StringBuffer();
				
				stBuff1.append("<UserId>"+mbrsep.replace("-", "")+"</UserId>");
				stBuff1.append("<Email><![CDATA["+emailId+"]]></Email>"); 
				// Home is sent only when the AppSettings test holds, as the three field texts
				// joined together.
				if(Data.Account.AppSettings[0][15]!=null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128==0)
					stBuff1.append("<Home>"+homeNoVal1.getText().toString()+homeNoVal2.getText().toString()+homeNoVal3.getText().toString()+"</Home>");
				
				stBuff1.append("<Mobile>"+mobileNo+mobileNo1+mobileNo2+"</Mobile>"); 
				// When the test holds, phoneFlag was just set above and is always sent. Otherwise
				// it is sent only if some earlier code gave it a value.
				if(Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0)
					stBuff1.append("<PhoneFlag>"+phoneFlag+"</PhoneFlag>");
				else if(phoneFlag != null)
					stBuff1.append("<PhoneFlag>"+phoneFlag+"</PhoneFlag>");
				stBuff1.append("<ProviderId>"+providerId[i5]+"</ProviderId>");
				// Subscription fields follow in a fixed order: thresholds, NewAlertFormat,
				// DeviceList, then the Alerts fragment.
				stBuff1.append("<UpdateAlerts>1</UpdateAlerts>");

				// lowBalThreshold
				if (Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0)
				{
					try {
					// LowBalanceThreshold comes from the edit box when any alert-9 channel is
					// checked, then from a non-blank stored lowBalThreshold, and otherwise is
					// 0.00. Commas are removed, so "1,250.00" becomes "1250.00".
					if(email8.isChecked() || textmess8.isChecked() || smartphone8.isChecked() || lowBalTrvoicealrt.isChecked() )

					stBuff1.append("<LowBalanceThreshold>"+lowBalT.getText().toString().replace(",","")+"</LowBalanceThreshold>");
					else if(lowBalThreshold!=null && lowBalThreshold.trim().length()>0)
					stBuff1.append("<LowBalanceThreshold>"+lowBalThreshold.toString().replace(",","")+"</LowBalanceThreshold>");
					 
					else
					stBuff1.append("<LowBalanceThreshold>0.00</LowBalanceThreshold>");					
					}
					catch(Exception el){
						// Any exception while reading the threshold still sends 0.00, so the field
						// is never left out.
						stBuff1.append("<LowBalanceThreshold>0.00</LowBalanceThreshold>");
					}
				}	
				else
				{
					try {
					// Same choice as above, but without the AppSettings test the fourth alert-9
					// box is not consulted.
					if(email8.isChecked() || textmess8.isChecked() || smartphone8.isChecked())
					
				      stBuff1.append("<LowBalanceThreshold>"+lowBalT.getText().toString().replace(",","")+"</LowBalanceThreshold>");
					else if(lowBalThreshold!=null && lowBalThreshold.trim().length()>0)
						 stBuff1.append("<LowBalanceThreshold>"+lowBalThreshold.toString().replace(",","")+"</LowBalanceThreshold>");
					else
					   stBuff1.append("<LowBalanceThreshold>0.00</LowBalanceThreshold>");				 
					}
					catch(Exception el){
						stBuff1.append("<LowBalanceThreshold>0.00</LowBalanceThreshold>");
					}
				}	

				try { 
					
				 // The high-usage box wins when highUsg is set and the box is not blank. Within
				 // that branch, with the AppSettings test and any of four boxes checked, the box
				 // text is sent. With none of email, text or smartphone checked, highUsgVal1 is
				 // sent. Otherwise the box text is sent.
				 if(highUsgPopVal.getText().toString()!=null && !highUsgPopVal.getText().toString().trim().equals("") && highUsg)
				 {
					 if((Data.Account.AppSettings[0][15]!=null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128==0) && (highUsgSmrtPhn.isChecked()==true || highUsgTxtmess.isChecked() == true || highUsgVoiceAlrt.isChecked() == true || hihgUsgEmail.isChecked()==true))
						stBuff1.append("<HUThreshold>"+highUsgPopVal.getText().toString()+"</HUThreshold>");
					 else if(!highUsgSmrtPhn.isChecked() && !highUsgTxtmess.isChecked() && !hihgUsgEmail.isChecked())
					stBuff1.append("<HUThreshold>"+highUsgVal1+"</HUThreshold>");
					else
						stBuff1.append("<HUThreshold>"+highUsgPopVal.getText().toString()+"</HUThreshold>");
				 }
				else if(highEnrgUsgPopVal.getText().toString()!=null && !highEnrgUsgPopVal.getText().toString().trim().equals("") && highEnrgyUsg)
					 {
					 // The energy branch mirrors the usage branch, but its fallback when no email,
					 // text or smartphone box is checked is still highUsgVal1.
					 if((Data.Account.AppSettings[0][15]!=null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128==0) && (highEnrgySmrtPhn.isChecked()==true || highEnrgyUsgTxtmes.isChecked() == true || highEnrgyVoicAlrt.isChecked() == true || highEnrgyUsgEmail.isChecked()==true))
								stBuff1.append("<HUThreshold>"+highEnrgUsgPopVal.getText().toString()+"</HUThreshold>");
					 else if(!highEnrgySmrtPhn.isChecked() && !highEnrgyUsgTxtmes.isChecked() && !highEnrgyUsgEmail.isChecked())
							stBuff1.append("<HUThreshold>"+highUsgVal1+"</HUThreshold>");
							else
								stBuff1.append("<HUThreshold>"+highEnrgUsgPopVal.getText().toString()+"</HUThreshold>");
					 }
				else if(highEnrgyUsg)
				{
					// With neither edit box usable, highEnrgyUsg picks highEnrgUsgVal1 when
					// param621 is 1, and highUsgVal1 otherwise.
					if(param621 == 1)
						stBuff1.append("<HUThreshold>"+highEnrgUsgVal1+"</HUThreshold>");
					else
						stBuff1.append("<HUThreshold>"+highUsgVal1+"</HUThreshold>");
				}
				  else if(highUsg )
			   {
				 stBuff1.append("<HUThreshold>"+highUsgVal1+"</HUThreshold>");
			   }
			  else if(!highUsgVal1.equals(""))
			  {
				 // Used when no flag is set but a stored usage value exists. A null highUsgVal1
				 // throws at the equals check above, and the catch sends 0.00.
				 stBuff1.append("<HUThreshold>"+highUsgVal1+"</HUThreshold>");
			  } 
				
			   else
				 stBuff1.append("<HUThreshold>0.00</HUThreshold>");
				}
				catch(Exception eq){
					// Any exception while choosing HUThreshold falls back to 0.00, so the element
					// is always present.
					stBuff1.append("<HUThreshold>0.00</HUThreshold>");
				}
				
				stBuff1.append("<NewAlertFormat>1</NewAlertFormat>");
				
				
				// The device fragment is wrapped in DeviceList, and the alerts fragment is
				// appended after it as is.
				stBuff1.append("<DeviceList>"+stBuf.toString()+"</DeviceList>");
                          
				
				stBuff1.append(stBuf22);

				
				
				// The whole subscription document goes as one text parameter, next to fixed format
				// and Param621 parameters. Execute then performs the call whose reply is read
				// below.
				conn.AddParam("SubscriptionDetails", stBuff1.toString());
				conn.AddParam("isNewEditFormat","1");
				conn.AddParam("Param621", String.valueOf(param621));
				conn.Execute();

			} catch (Exception e) {
				errHandling = true;
				errMessage = e.getMessage();
			}

			try {
			// Reply checks run in a fixed order, and the first match wins: edit node, then Failure
			// or error, then result node, then success text, and anything else is a failure. For
			// example, a reply containing both "error" and "<result>" counts as a failure.
			if (!(errHandling || conn.getErrorStatus())) {
					String mResponse = null;
					mResponse = conn.getResponse();

					// The text of the edit node replaces errMsg. If extraction throws, errMsg
					// keeps its default while editMsg stays true.
					if(mResponse.contains("<edit>"))
					{
						editMsg = true;
				         try{

				      	   UtilMethods utils = new UtilMethods();
				      	    errMsg = utils.getTheNodeValue(mResponse, "edit");
				            } catch (Exception e) {
				         
				                    }
					}
					else if(mResponse.contains("Failure") || mResponse.contains("error"))	{    
				       
				         flag=true;	    
					}
					
					else if(mResponse.contains("<result>"))	{     
				           
				         // Success is marked before the result text is read. If extraction throws,
				         // successMsg keeps its earlier value.
				         flag1=true; 
				         try{

					      	   UtilMethods utils = new UtilMethods();
					            successMsg = utils.getTheNodeValue(mResponse, "result");
					            } catch (Exception e) {
					            }
				         
					}
					
					else if(mResponse.contains("Succes") || mResponse.contains("succes"))
					{     
			         // "Succes" also matches "Success" and "Successful". A fixed message is used
			         // because no node is read.
			         flag1=true;	    
			         successMsg="Updated Successfully.";
				  }
					 else{
						// A reply that matches none of the checks above counts as a failure.
						flag=true;
					}
			  }
			} catch (Exception e) {
				// Exceptions while reading or checking the reply set flag2 and store the message
				// in err.
				err = e.getMessage();
				flag2 = true;
			}
			
			// The return value carries no outcome. Every path ends with 0.
			return 0;
			  }
}
}
