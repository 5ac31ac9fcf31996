/*
 * Builds one alert-subscription update from on-screen choices and stored values, sends it through
 * ServiceConnection, and records how the call went. The outer class's fields hold spinners,
 * checkboxes, text fields, subscription arrays and parallel device lists, and taskAlert reads them
 * when it runs. doInBackground assembles a device XML list, a phone flag, a per-alert XML list and
 * threshold values into one SubscriptionDetails string, executes the call, then sorts the response
 * text into flags. Every widget, array and list it reads must be assigned before the task
 * executes. Almost every block branches on whether AppSettings[0][15] is non-null and not "0"
 * while THIRDPARM_128 is 0.
 */
package com.telvonex.smartapps;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.telvonex.smartapps.actvtmangngservs.CountTimer;
import com.telvonex.smartapps.network.ServiceConnection;
import com.telvonex.smartapps.util.UtilMethods;
import java.util.ArrayList;
import java.util.List;

/**
 * taskAlert writes only phoneFlag, successMsg, errHandling and errMessage here. It reads every
 * other field, so each one must be set before the task runs.
 */
public class MyAlert extends CountTimer {

	/**
	 * The position of s indexes providerId for the ProviderId element. The position of s1 becomes
	 * the Criteria of alert 1.
	 */
	Spinner s, s1;
	/**
	 * The selected position becomes the Criteria of alert 15, and a position of 0 or less sends an
	 * empty Criteria.
	 */
	Spinner arngmntInstlDays;
	/**
	 * Sent with its hyphens removed, both as the Membersep parameter and inside UserId, so a value
	 * such as "12-345" goes out as "12345".
	 */
	String  mbrsep=null;
	Intent i;
	/**
	 * Set to true by the task when building or sending the request throws. While it is true, the
	 * response is not inspected at all.
	 */
	boolean errHandling = false;
	String errMessage, successMsg;
	/**
	 * The number of getSubscriptionDetails rows the alert loop visits, so it must not exceed that
	 * array's length.
	 */
	int noOfAlrts;
	/**
	 * Row i's column 0 is compared with element i of listOfDevicesid, and only rows that match
	 * write device details.
	 */
	String[][] getSubscriptionDetails2 = null;
	/**
	 * The four device lists run in parallel: index i in each describes the same device and pairs
	 * with row i of getSubscriptionDetails2.
	 */
	List<String> listOfDevicesid = new ArrayList<String>();
	List<String> listOfDevicesstatus = new ArrayList<String>();
	List<String> listOfDevicesstate1 = new ArrayList<String>();
	List<String> listOfDevicesname1= new ArrayList<String>();
	/**
	 * Column 0 holds an alert id from 1 to 15, parsed as an int. Rows whose column 2 contains the
	 * character "0" are skipped.
	 */
	String[][] getSubscriptionDetails= null;
	String[] providerId = null;
	/**
	 * Computed by the task only when the AppSettings/THIRDPARM_128 condition holds. Otherwise it
	 * keeps whatever value it had, and PhoneFlag is left out of the request while it is null.
	 */
	String phoneFlag = null, emailId;
	String mobileNo, mobileNo1, mobileNo2;
	/**
	 * Stored threshold values used for HUThreshold when no pop-up value applies.
	 */
	String highUsgVal1, highEnrgUsgVal1;
	/**
	 * The fallback for LowBalanceThreshold when no low-balance channel is checked. Commas are
	 * stripped, and a null or blank value sends 0.00.
	 */
	public String lowBalThreshold = null;

	/**
	 * The numeric suffix maps each checkbox to an alert: the unsuffixed box serves alert 1, suffix
	 * 1 serves alert 2, and so on up to suffix 8 for alert 9.
	 */
	CheckBox email, email1, email2, email3, email4, email5, email6, email7, email8;
	CheckBox textmess, textmess1, textmess2, textmess3, textmess4, textmess5, textmess6, textmess7, textmess8;
	CheckBox smartphone, smartphone1, smartphone2, smartphone3, smartphone4, smartphone5, smartphone6, smartphone7, smartphone8;
	/**
	 * The fourth-channel boxes for alerts 1 to 9, in id order. They are read only when the
	 * AppSettings/THIRDPARM_128 condition holds.
	 */
	CheckBox dueDtvoicealrt, pastDueChkbx, prfChngvoicealrt, chkRtndvoicealrt, pmntCnfmvoicealrt;
	CheckBox srvCntdvoicealrt, srvDisCntdvoicealrt, srvReCntdvoicealrt, lowBalTrvoicealrt;
	/**
	 * Named groups that give the channel choices for alerts 10 through 15, one group per alert.
	 */
	CheckBox balNUsgEmail, balNUsgTextmess, balNUsgSmartphone, balNUsgvoicealrt;
	CheckBox mtrRdEmail, mtrRdTextmess, mrRdSmartphone, mtrRdvoicealrt;
	CheckBox hihgUsgEmail, highUsgTxtmess, highUsgSmrtPhn, highUsgVoiceAlrt;
	CheckBox PADEmail, PADTextmess, PADSmrtPhn, PADVoicAlrt;
	CheckBox highEnrgyUsgEmail, highEnrgyUsgTxtmes, highEnrgySmrtPhn, highEnrgyVoicAlrt;
	CheckBox arngmntInstlEmail, arngmntInstlTextmess, arngmntInstlSmrtPhn, arngmntInstlmntVoicAlrt;
	/**
	 * Their combination yields phoneFlag: home only gives "1", mobile only "2", both "3" and
	 * neither "0".
	 */
	CheckBox homeChkBx, mobChkBx;

	/**
	 * The lowBalT text serves both as alert 9's Criteria and as LowBalanceThreshold. The two
	 * pop-up fields feed HUThreshold.
	 */
	EditText lowBalT, highUsgPopVal, highEnrgUsgPopVal;
	/**
	 * The three parts are concatenated with no separator, so "12", "34" and "56" become Home
	 * "123456".
	 */
	EditText homeNoVal1, homeNoVal2, homeNoVal3;

	/**
	 * Stored values passed as the fourth channel instead of the checkbox whenever the
	 * AppSettings/THIRDPARM_128 condition is false.
	 */
	boolean dueDtVoiceFlg, pastDueVoiceFlg, prfChngvoiceFlg, chkRtndvoiceFlg, pmntCnfmvoiceFlg;
	boolean srvCntdvoiceFlg, srvDisCntdvoicFlg, srvReCntdvoiceFlg, lowBalTrvoiceFlg;
	boolean balNUsgvoiceFlg, mtrReadvoiceFlg, highUsgVoiceFlag, PADVoicFalg, higeEnrgyUsgVoiceFlag;
	boolean arngmntInstlmntVoicFlag = false;
	/**
	 * These flags pick which pop-up value, if any, becomes HUThreshold; the usage branch is tried
	 * before the energy branch.
	 */
	boolean highUsg = false;
	boolean highEnrgyUsg = false;
	/**
	 * Always sent as Param621. When it is 1 and highEnrgyUsg has no pop-up text, highEnrgUsgVal1
	 * is used instead of highUsgVal1.
	 */
	int param621 = 0;
	
	/**
	 * Parsed as an int to replace the alert 1 criterion when no channel is checked, and also
	 * written verbatim as that Criteria.
	 */
	public String  criteriaVal = "0";

	/**
	 * Runs the whole request in doInBackground and reports the outcome only through its flags and
	 * messages, never through the return value.
	 */
	private class taskAlert extends AsyncTask<Long, Integer, Integer> {
		/**
		 * flag marks a failure response, flag1 a success with successMsg set, and flag2 an
		 * exception that escaped to the outer catch.
		 */
		boolean flag = false, flag1 = false, flag2 = false;
		String err = null;
		/**
		 * Replaced by the edit node's value when the response contains an edit element; editMsg
		 * records that this happened.
		 */
		String errMsg = "Communication failure with Server.";
		boolean editMsg = false;

		@Override
		protected Integer doInBackground(Long... params) {
			
			try {

				
				// These positions are read once and reused: spos indexes providerId and spos1
				// becomes alert 1's Criteria.
				Integer spos = s.getSelectedItemPosition();
				Integer spos1 = s1.getSelectedItemPosition();
				
				// With no alert 1 channel checked and a positive position, spos1 is reset to
				// criteriaVal. For example, position 3 with every box clear becomes 0 under the
				// default "0". The voice checkbox counts only under this condition.
				if(Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0){
				if(!textmess.isChecked()
						&& !email.isChecked()
						&& !smartphone.isChecked()
						&& !dueDtvoicealrt.isChecked() && spos1 > 0)
					spos1 = Integer.parseInt(criteriaVal);
				}else{
					
					if(!textmess.isChecked()
							&& !email.isChecked()
							&& !smartphone.isChecked()  && spos1 > 0)
						spos1 = Integer.parseInt(criteriaVal);
					
				}

				/*** TO CREATE DEVICE XML LIST **/

				StringBuffer DeviceList = new StringBuffer();

				// column 0 of each subscription row holds the device id
				for (int i = 0; i < getSubscriptionDetails2.length; i++) {
					// Every row writes a Device element, so a row whose id does not match still
					// sends an empty Device.
					DeviceList.append("<Device>");
		
					// This inner loop runs only once, with j equal to 0, so only column 0 is
					// compared.
					for (int j = 0; j < 1; j++) {

						// The lists must hold at least as many entries as getSubscriptionDetails2
						// has rows. A shorter list throws and ends in the outer catch with flag2
						// set.
						if (listOfDevicesid.get(i).equals(getSubscriptionDetails2[i][j])) {
		 
							DeviceList.append("<DeviceId>");
							DeviceList.append(listOfDevicesid.get(i));
							DeviceList.append("</DeviceId>");

							DeviceList.append("<ProfileName>");
							// CDATA lets a profile name containing characters such as & or < sit
							// inside the XML unescaped.
							DeviceList.append("<![CDATA["+listOfDevicesname1.get(i)+"]]>");
							DeviceList.append("</ProfileName>");

							DeviceList.append("<IsEnabled>");
							DeviceList.append(listOfDevicesstatus.get(i));
							DeviceList.append("</IsEnabled>");

							DeviceList.append("<State>");
							DeviceList.append(listOfDevicesstate1.get(i));
							DeviceList.append("</State>");

						}
					}
				
				    DeviceList.append("</Device>");
				
				}
				
				// Under the condition, phoneFlag always gets a value. For example, mobile checked
				// with home clear gives "2". Outside the condition, phoneFlag is not touched.
				if(Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0){
				if ((homeChkBx.isChecked() == true)
						|| (mobChkBx.isChecked() == true)) {
					if (mobChkBx.isChecked() == true
							&& homeChkBx.isChecked() == false)
						phoneFlag = "2";
					else if (homeChkBx.isChecked() == true
							&& mobChkBx.isChecked() == false)
						phoneFlag = "1";
					else if ((homeChkBx.isChecked() == true)
							&& (mobChkBx.isChecked() == true))
						phoneFlag = "3";
				} else
					phoneFlag = "0";
				}

				/*** TO CREATE ALERT XML LIST **/

				StringBuffer alertsDetls = new StringBuffer();

				alertsDetls.append("<Alerts>");

				// This is the same array object under a second name, so column 0 is read from the
				// very rows the skip test inspects.
				String[][] getSubscriptionDetails1 = getSubscriptionDetails;

				
				for (int i = 0; i < noOfAlrts; i++) {
					// A string contains test, so a marker such as "10" is skipped just like "0".
					if (getSubscriptionDetails[i][2].contains("0"))
						continue;
					else if (Integer.parseInt(getSubscriptionDetails1[i][0]) == 1) {

						// Alert 1 is the only alert whose Criteria comes from a spinner through
						// spos1. When no channel is checked it falls back to criteriaVal.
						alertsDetls.append("<Alert>");
						alertsDetls.append("<AlertId>1</AlertId>");
						// The four booleans go to UpdateAlerSubInfo in email, text, smartphone,
						// fourth-channel order, and the toString of its result becomes AlertType.
						if(Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0)
						{
							alertsDetls
						.append("<AlertType>"
								+ UpdateAlerSubInfo(email.isChecked(),
										textmess.isChecked(),
										smartphone.isChecked(),
										dueDtvoicealrt.isChecked())
										.toString() + "</AlertType>");
						
						// For example, email checked with spos1 at 2 sends Criteria 2, while all
						// four boxes clear sends criteriaVal.
						if (email.isChecked() || textmess.isChecked()
								|| smartphone.isChecked() 
								|| dueDtvoicealrt.isChecked())
							alertsDetls.append("<Criteria>"+spos1.toString()+"</Criteria>");
						else
							alertsDetls.append("<Criteria>"+criteriaVal+"</Criteria>");
						}
						else{
							
							// Here the fourth channel comes from the stored dueDtVoiceFlg, and
							// only the three checkboxes decide whether spos1 or criteriaVal is
							// sent.
							alertsDetls.append("<AlertType>"
									+ UpdateAlerSubInfo(email.isChecked(),
											textmess.isChecked(),
											smartphone.isChecked(),
											dueDtVoiceFlg).toString() + "</AlertType>");
							
							if (email.isChecked() || textmess.isChecked()
									|| smartphone.isChecked())
								alertsDetls.append("<Criteria>" + spos1.toString()
										+ "</Criteria>");
							else
								alertsDetls.append("<Criteria>"+criteriaVal+"</Criteria>");
							
						}
						
						alertsDetls.append("</Alert>");

					} else if (Integer.parseInt(getSubscriptionDetails1[i][0]) == 2) {

						// Alerts 2 to 8 and 10 to 14 all follow this shape: a checkbox group for
						// AlertType, the stored flag swapped in outside the condition, and an
						// empty Criteria.
						alertsDetls.append("<Alert>");
						alertsDetls.append("<AlertId>2</AlertId>");
						
						if(Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0)
						{
							
							alertsDetls
						.append("<AlertType>"
								+ UpdateAlerSubInfo(email1.isChecked(),
										textmess1.isChecked(),
										smartphone1.isChecked(),
										pastDueChkbx.isChecked())
										.toString() + "</AlertType>");
						}
						else{
							
							alertsDetls
							.append("<AlertType>"
									+ UpdateAlerSubInfo(email1.isChecked(),
											textmess1.isChecked(),
											smartphone1.isChecked(),
											pastDueVoiceFlg)
											.toString() + "</AlertType>");
							
						}
						alertsDetls.append("<Criteria></Criteria>");
						alertsDetls.append("</Alert>");

					} else if (Integer.parseInt(getSubscriptionDetails1[i][0]) == 3) {

						alertsDetls.append("<Alert>");
						alertsDetls.append("<AlertId>3</AlertId>");
						
						if(Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0)
							
						{
							
						alertsDetls
						.append("<AlertType>"
								+ UpdateAlerSubInfo(email2.isChecked(),
										textmess2.isChecked(),
										smartphone2.isChecked(),
										prfChngvoicealrt.isChecked())
										.toString() + "</AlertType>");
						
						}
						else{
							
							alertsDetls
							.append("<AlertType>"
									+ UpdateAlerSubInfo(email2.isChecked(),
											textmess2.isChecked(),
											smartphone2.isChecked(),
											prfChngvoiceFlg)
											.toString() + "</AlertType>");
							
						}

						alertsDetls.append("<Criteria></Criteria>");
						alertsDetls.append("</Alert>");

					} else if (Integer.parseInt(getSubscriptionDetails1[i][0]) == 4) {

						alertsDetls.append("<Alert>");
						alertsDetls.append("<AlertId>4</AlertId>");
						
						if(Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0)
							
						{
						alertsDetls
						.append("<AlertType>"
								+ UpdateAlerSubInfo(email3.isChecked(),
										textmess3.isChecked(),
										smartphone3.isChecked(),
										chkRtndvoicealrt.isChecked())
										.toString() + "</AlertType>");
						}
						else{
							
							alertsDetls
							.append("<AlertType>"
									+ UpdateAlerSubInfo(email3.isChecked(),
											textmess3.isChecked(),
											smartphone3.isChecked(),
											chkRtndvoiceFlg)
											.toString() + "</AlertType>");
							
						}

						alertsDetls.append("<Criteria></Criteria>");
						alertsDetls.append("</Alert>");

					} else if (Integer.parseInt(getSubscriptionDetails1[i][0]) == 5) {

						alertsDetls.append("<Alert>");
						alertsDetls.append("<AlertId>5</AlertId>");
						if(Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0)
						{
						alertsDetls
						.append("<AlertType>"
								+ UpdateAlerSubInfo(email4.isChecked(),
										textmess4.isChecked(),
										smartphone4.isChecked(),
										pmntCnfmvoicealrt.isChecked())
										.toString() + "</AlertType>");
						}
						else{
							
							alertsDetls
							.append("<AlertType>"
									+ UpdateAlerSubInfo(email4.isChecked(),
											textmess4.isChecked(),
											smartphone4.isChecked(),
											pmntCnfmvoiceFlg)
											.toString() + "</AlertType>");
							
						}

						alertsDetls.append("<Criteria></Criteria>");
						alertsDetls.append("</Alert>");

					}

					else if (Integer.parseInt(getSubscriptionDetails1[i][0]) == 6) {

						alertsDetls.append("<Alert>");
						alertsDetls.append("<AlertId>6</AlertId>");
						if(Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0)
						{
						alertsDetls
						.append("<AlertType>"
								+ UpdateAlerSubInfo(email5.isChecked(),
										textmess5.isChecked(),
										smartphone5.isChecked(),
										srvCntdvoicealrt.isChecked())
										.toString() + "</AlertType>");
						
						}
						else{
							
							alertsDetls
							.append("<AlertType>"
									+ UpdateAlerSubInfo(email5.isChecked(),
											textmess5.isChecked(),
											smartphone5.isChecked(),
											srvCntdvoiceFlg)
											.toString() + "</AlertType>");
							
						}

						alertsDetls.append("<Criteria></Criteria>");
						alertsDetls.append("</Alert>");

					}

					else if (Integer.parseInt(getSubscriptionDetails1[i][0]) == 7) {

						alertsDetls.append("<Alert>");
						alertsDetls.append("<AlertId>7</AlertId>");
						if(Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0)
						{
						alertsDetls
						.append("<AlertType>"
								+ UpdateAlerSubInfo(email6.isChecked(),
										textmess6.isChecked(),
										smartphone6.isChecked(),
										srvDisCntdvoicealrt.isChecked())
										.toString() + "</AlertType>");
						}
						else{
							
							alertsDetls
							.append("<AlertType>"
									+ UpdateAlerSubInfo(email6.isChecked(),
											textmess6.isChecked(),
											smartphone6.isChecked(),
											srvDisCntdvoicFlg)
											.toString() + "</AlertType>");
							
						}

						alertsDetls.append("<Criteria></Criteria>");
						alertsDetls.append("</Alert>");

					}

					else if (Integer.parseInt(getSubscriptionDetails1[i][0]) == 8) {

						alertsDetls.append("<Alert>");
						alertsDetls.append("<AlertId>8</AlertId>");
						if(Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0)
						{
						alertsDetls
						.append("<AlertType>"
								+ UpdateAlerSubInfo(email7.isChecked(),
										textmess7.isChecked(),
										smartphone7.isChecked(),
										srvReCntdvoicealrt.isChecked())
										.toString() + "</AlertType>");
						}
						else{
							
							alertsDetls
							.append("<AlertType>"
									+ UpdateAlerSubInfo(email7.isChecked(),
											textmess7.isChecked(),
											smartphone7.isChecked(),
											srvReCntdvoiceFlg)
											.toString() + "</AlertType>");
							
						}

						alertsDetls.append("<Criteria></Criteria>");
						alertsDetls.append("</Alert>");

					}

					else if (Integer.parseInt(getSubscriptionDetails1[i][0]) == 9) {

						alertsDetls.append("<Alert>");
						alertsDetls.append("<AlertId>9</AlertId>");
						
						if(Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0)
						{
						alertsDetls
						.append("<AlertType>"
								+ UpdateAlerSubInfo(email8.isChecked(),
										textmess8.isChecked(),
										smartphone8.isChecked(),
										lowBalTrvoicealrt.isChecked())
										.toString() + "</AlertType>");
						}
						else{
							
							alertsDetls
							.append("<AlertType>"
									+ UpdateAlerSubInfo(email8.isChecked(),
											textmess8.isChecked(),
											smartphone8.isChecked(),
											lowBalTrvoiceFlg)
											.toString() + "</AlertType>");
							
						}

						// The raw lowBalT text is sent here with commas kept, so "1,000" stays
						// "1,000" in this element but becomes "1000" in LowBalanceThreshold.
						alertsDetls.append("<Criteria>"+lowBalT.getText().toString() +"</Criteria>");
						alertsDetls.append("</Alert>");

					}

					else if (Integer.parseInt(getSubscriptionDetails1[i][0]) == 10) {

						alertsDetls.append("<Alert>");
						alertsDetls.append("<AlertId>10</AlertId>");
						if(Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0)
						{
						alertsDetls
						.append("<AlertType>"
								+ UpdateAlerSubInfo(balNUsgEmail.isChecked(),
										balNUsgTextmess.isChecked(),
										balNUsgSmartphone.isChecked(),
										balNUsgvoicealrt.isChecked())
										.toString() + "</AlertType>");
						}
						else{
							
							alertsDetls
							.append("<AlertType>"
									+ UpdateAlerSubInfo(balNUsgEmail.isChecked(),
											balNUsgTextmess.isChecked(),
											balNUsgSmartphone.isChecked(),
											balNUsgvoiceFlg)
											.toString() + "</AlertType>");
							
						}

						alertsDetls.append("<Criteria></Criteria>");
						alertsDetls.append("</Alert>");

					}

					else if (Integer.parseInt(getSubscriptionDetails1[i][0]) == 11) {

						alertsDetls.append("<Alert>");
						alertsDetls.append("<AlertId>11</AlertId>");
						if(Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0)
						{
						alertsDetls
						.append("<AlertType>"
								+ UpdateAlerSubInfo(mtrRdEmail.isChecked(),
										mtrRdTextmess.isChecked(),
										mrRdSmartphone.isChecked(),
										mtrRdvoicealrt.isChecked())
										.toString() + "</AlertType>");
						}
						else{
							
							alertsDetls
							.append("<AlertType>"
									+ UpdateAlerSubInfo(mtrRdEmail.isChecked(),
											mtrRdTextmess.isChecked(),
											mrRdSmartphone.isChecked(),
											mtrReadvoiceFlg)
											.toString() + "</AlertType>");
							
						}

						alertsDetls.append("<Criteria></Criteria>");
						alertsDetls.append("</Alert>");

					}

					else if (Integer.parseInt(getSubscriptionDetails1[i][0]) == 12) {

						alertsDetls.append("<Alert>");
						alertsDetls.append("<AlertId>12</AlertId>");
						
						if(Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0)
						{
						alertsDetls
						.append("<AlertType>"
								+ UpdateAlerSubInfo(hihgUsgEmail.isChecked(),
										highUsgTxtmess.isChecked(),
										highUsgSmrtPhn.isChecked(),
										highUsgVoiceAlrt.isChecked())
										.toString() + "</AlertType>");
						}
						else{
							
							alertsDetls
							.append("<AlertType>"
									+ UpdateAlerSubInfo(hihgUsgEmail.isChecked(),
											highUsgTxtmess.isChecked(),
											highUsgSmrtPhn.isChecked(),
											highUsgVoiceFlag)
											.toString() + "</AlertType>");
							
						}

						alertsDetls.append("<Criteria></Criteria>");
						alertsDetls.append("</Alert>");

					}

					else if (Integer.parseInt(getSubscriptionDetails1[i][0]) == 13) {

						alertsDetls.append("<Alert>");
						alertsDetls.append("<AlertId>13</AlertId>");
						
						if(Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0)
						{
						alertsDetls
						.append("<AlertType>"
								+ UpdateAlerSubInfo(PADEmail.isChecked(),
										PADTextmess.isChecked(),
										PADSmrtPhn.isChecked(),
										PADVoicAlrt.isChecked())
										.toString() + "</AlertType>");
						}
						else{
							
							alertsDetls
							.append("<AlertType>"
									+ UpdateAlerSubInfo(PADEmail.isChecked(),
											PADTextmess.isChecked(),
											PADSmrtPhn.isChecked(),
											PADVoicFalg)
											.toString() + "</AlertType>");
							
						}

						alertsDetls.append("<Criteria></Criteria>");
						alertsDetls.append("</Alert>");

					}

					else if (Integer.parseInt(getSubscriptionDetails1[i][0]) == 14) {

						alertsDetls.append("<Alert>");
						alertsDetls.append("<AlertId>14</AlertId>");
						
						if(Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0)
						{
						alertsDetls
						.append("<AlertType>"
								+ UpdateAlerSubInfo(highEnrgyUsgEmail.isChecked(),
										highEnrgyUsgTxtmes.isChecked(),
										highEnrgySmrtPhn.isChecked(),
										highEnrgyVoicAlrt.isChecked())
										.toString() + "</AlertType>");
						}
						else{
							
							alertsDetls
							.append("<AlertType>"
									+ UpdateAlerSubInfo(highEnrgyUsgEmail.isChecked(),
											highEnrgyUsgTxtmes.isChecked(),
											highEnrgySmrtPhn.isChecked(),
											higeEnrgyUsgVoiceFlag)
											.toString() + "</AlertType>");
							
						}

						alertsDetls.append("<Criteria></Criteria>");
						alertsDetls.append("</Alert>");

					}

					else if (Integer.parseInt(getSubscriptionDetails1[i][0]) == 15) {

						alertsDetls.append("<Alert>");
						alertsDetls.append("<AlertId>15</AlertId>");
						
						if(Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0)
						{
						alertsDetls
						.append("<AlertType>"
								+ UpdateAlerSubInfo(arngmntInstlEmail.isChecked(),
										arngmntInstlTextmess.isChecked(),
										arngmntInstlSmrtPhn.isChecked(),
										arngmntInstlmntVoicAlrt.isChecked())
										.toString() + "</AlertType>");
						
						}
						else{
							
							alertsDetls
							.append("<AlertType>"
									+ UpdateAlerSubInfo(arngmntInstlEmail.isChecked(),
											arngmntInstlTextmess.isChecked(),
											arngmntInstlSmrtPhn.isChecked(),
											arngmntInstlmntVoicFlag)
											.toString() + "</AlertType>");
							
						}
						
						// Position 0 sends an empty Criteria, while position 2 sends Criteria 2.
						if(arngmntInstlDays.getSelectedItemPosition() <= 0){
							alertsDetls.append("<Criteria></Criteria>");
						}
						else
							alertsDetls.append("<Criteria>"+ arngmntInstlDays.getSelectedItemPosition()+"</Criteria>");
						
						
						alertsDetls.append("</Alert>");

					}

				}

				// Ids outside 1 to 15 match no branch and add nothing between these tags.
				alertsDetls.append("</Alerts>");

				/** TO HIT SERVER CONNECTION */
				ServiceConnection c = null;

				// Built with the account host and the AddModifySubscriptionDetails method name
				// plus its action string, before any parameters are added.
				c = new ServiceConnection(
						Data.Account.Host,
						"AddModifySubscriptionDetails",
						"http://tempuri.org/AddModifySubscriptionDetails");
				
				// failures while building or sending the request are reported through errHandling/errMessage
				try {
				// A null mbrsep throws here, and the catch below turns that into errHandling with
				// errMessage.
				c.AddParam("Membersep", mbrsep.replace("-", ""));
				StringBuffer inputParamtr = new StringBuffer();
				inputParamtr.append("<UserId>"+mbrsep.replace("-", "")+"</UserId>");
				
				inputParamtr.append("<Email>"+"<![CDATA["+emailId+"]]>"+"</Email>");
				
				if(Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0)
				{
				// Home is sent only under the condition, while Mobile is sent in every case.
				inputParamtr.append("<Home>"+homeNoVal1.getText().toString()+homeNoVal2.getText().toString()+homeNoVal3.getText().toString()+"</Home>");
				}
				
				// The three mobile parts are concatenated with no separator, just like the home
				// fields.
				inputParamtr.append("<Mobile>"+mobileNo+mobileNo1+mobileNo2+"</Mobile>");
				
				if(Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0)
				{
					// Under the condition phoneFlag was just computed and is always written.
					// Otherwise it is written only when it already holds a value.
					inputParamtr.append("<PhoneFlag>"+phoneFlag+"</PhoneFlag>");
				} else {
                    if(phoneFlag!=null) {
                        inputParamtr.append("<PhoneFlag>" + phoneFlag + "</PhoneFlag>");
                    }
                }
				// The s position must fall within providerId, or the catch below sets errHandling.
				inputParamtr.append("<ProviderId>"+providerId[spos]+"</ProviderId>");
				inputParamtr.append("<UpdateAlerts>1</UpdateAlerts>");
				
				// Precedence: the lowBalT text applies when any alert 9 channel is checked, then a
				// non-blank lowBalThreshold, then 0.00. Commas are removed either way.
				try{
					if(Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0)
					{
						// For example, email8 checked with lowBalT "2,500.00" sends "2500.00".
						if(email8.isChecked() || textmess8.isChecked() ||
								smartphone8.isChecked() || lowBalTrvoicealrt.isChecked())
						inputParamtr.append("<LowBalanceThreshold>"+lowBalT.getText().toString().replace(",", "")+"</LowBalanceThreshold>");
						
						else
							if(lowBalThreshold != null && lowBalThreshold.trim().length() > 0){
							inputParamtr.append("<LowBalanceThreshold>"+lowBalThreshold.toString().replace(",", "")+"</LowBalanceThreshold>");
							}else{
								inputParamtr.append("<LowBalanceThreshold>0.00</LowBalanceThreshold>");
							}
					}
					else
					{
						// Outside the condition only three channels count, and the stored
						// lowBalTrvoiceFlg plays no part.
						if(email8.isChecked() || textmess8.isChecked() ||
								smartphone8.isChecked())
							inputParamtr.append("<LowBalanceThreshold>"+lowBalT.getText().toString().replace(",", "")+"</LowBalanceThreshold>");
						else
							if(lowBalThreshold != null && lowBalThreshold.trim().length() > 0){
							inputParamtr.append("<LowBalanceThreshold>"+lowBalThreshold.toString().replace(",", "")+"</LowBalanceThreshold>");
							}else{
								inputParamtr.append("<LowBalanceThreshold>0.00</LowBalanceThreshold>");
							}
						
					}
					
				}catch(Exception e){
					// Any failure while reading these values still sends a threshold, 0.00, so the
					// element is never missing.
					inputParamtr.append("<LowBalanceThreshold>0.00</LowBalanceThreshold>");
				}
				// Precedence: high-usage pop-up text when highUsg is set, then energy pop-up text
				// when highEnrgyUsg is set, then the stored values, and finally 0.00.
				try{
					// The pop-up value is used only when at least one of its channels is checked.
					// Otherwise the stored highUsgVal1 is sent.
					if(highUsgPopVal.getText().toString() != null && !highUsgPopVal.getText().toString().trim().equals("") && highUsg){
					
					if((Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0) && (highUsgSmrtPhn.isChecked() || highUsgTxtmess.isChecked() || highUsgVoiceAlrt.isChecked() || hihgUsgEmail.isChecked())){
						
						inputParamtr.append("<HUThreshold>"+highUsgPopVal.getText().toString()+"</HUThreshold>");
						
					} else if (highUsgSmrtPhn.isChecked() || highUsgTxtmess.isChecked() || hihgUsgEmail.isChecked()) {
					
						inputParamtr.append("<HUThreshold>"+highUsgPopVal.getText().toString()+"</HUThreshold>");
						
					} else {
						inputParamtr.append("<HUThreshold>"+highUsgVal1+"</HUThreshold>");
					}
					
					}
					else if(highEnrgUsgPopVal.getText().toString() != null && !highEnrgUsgPopVal.getText().toString().trim().equals("") && highEnrgyUsg){
						
						if((Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0) && (highEnrgySmrtPhn.isChecked() || highEnrgyUsgTxtmes.isChecked() || highEnrgyVoicAlrt.isChecked() || highEnrgyUsgEmail.isChecked())) {
							
							inputParamtr.append("<HUThreshold>"+highEnrgUsgPopVal.getText().toString()+"</HUThreshold>");
							
						} else if (highEnrgySmrtPhn.isChecked() || highEnrgyUsgTxtmes.isChecked() || highEnrgyUsgEmail.isChecked()) {
						
							inputParamtr.append("<HUThreshold>"+highEnrgUsgPopVal.getText().toString()+"</HUThreshold>");
							
						} else {
							inputParamtr.append("<HUThreshold>"+highUsgVal1+"</HUThreshold>");
						}
						
						}
					
					else if(highEnrgyUsg)
					{
						// With param621 at 1, highEnrgUsgVal1 is used. Otherwise, as in every
						// later branch, highUsgVal1 is sent if it is non-empty, and 0.00 only when
						// nothing else applies.
						if(param621 == 1)
							inputParamtr.append("<HUThreshold>"+highEnrgUsgVal1+"</HUThreshold>");
						else
						inputParamtr.append("<HUThreshold>"+highUsgVal1+"</HUThreshold>");
							
					}
					
					else if(highUsg)
						inputParamtr.append("<HUThreshold>"+highUsgVal1+"</HUThreshold>");
					else if(!highUsgVal1.equals(""))
						inputParamtr.append("<HUThreshold>"+highUsgVal1+"</HUThreshold>");
					else
						inputParamtr.append("<HUThreshold>0.00</HUThreshold>");
				}catch(Exception e){
					// A null highUsgVal1 reaching the equals test throws and lands here, which
					// sends 0.00.
					inputParamtr.append("<HUThreshold>0.00</HUThreshold>");
				}
				inputParamtr.append("<NewAlertFormat>1</NewAlertFormat>");
				inputParamtr.append("<DeviceList>"+DeviceList.toString()+"</DeviceList>");
				// The alerts block follows DeviceList directly, with no enclosing root element
				// around the subscription details.
				inputParamtr.append(alertsDetls);
				c.AddParam("SubscriptionDetails", inputParamtr.toString());
				c.AddParam("isNewEditFormat", "1");
				c.AddParam("Param621", String.valueOf(param621));

				// Any exception from building the parameters or from Execute is caught below, so
				// the task carries on to the response checks.
				c.Execute();
				} catch (Exception e) {
					errHandling = true;
					errMessage = e.getMessage();
				}
				
				// Only when no exception occurred and ServiceConnection reports no error status is
				// the response text classified.
				if (!errHandling) {
					if (!c.getErrorStatus()) {
						
						String res = null;
						res = c.getResponse();

						// The checks run in a fixed order: edit, then Failure or error, then
						// result, then Succes. So a response containing both "<result>" and
						// "error" counts as a failure.
						if (res.contains("<edit>")) {
							editMsg = true;
							try {
								UtilMethods util = new UtilMethods();
								// If extracting the node throws, the default communication-failure
								// errMsg stays, and editMsg is still true.
								errMsg = util.getTheNodeValue(res, "edit");
							} catch (Exception e) {
							}
						} else if (res.contains("Failure")
								|| res.contains("error")) {
							// Because contains is case-sensitive, "Failure" and "error" are
							// matched exactly as written.
							flag = true;
						} else {
							// The value of the result node becomes successMsg. If extraction
							// throws, flag1 is still set and successMsg keeps its earlier value.
							if (res.contains("<result>")) {
								flag1 = true;
								try {
									UtilMethods util = new UtilMethods();
									successMsg = util.getTheNodeValue(res,
											"result");
								} catch (Exception e) {
								}
							} else {
								// Matching the prefix "Succes" accepts both "Success" and
								// "Successfully". Any other response counts as a failure.
								if (res.contains("Succes")
										|| res.contains("succes")) {
									flag1 = true;
									successMsg = "Updated Successfully.";
								} else
									flag = true;
							}
						}
					}
				}
			} catch (Exception e) {
				// Any exception not caught earlier, such as a short device list or a bad alert id,
				// ends up here with its message in err.
				err = e.getMessage();
				flag2 = true;
			}
			// The constant result carries no meaning. The outcome lives only in the flags set
			// above.
			return 0;
		}

	
	}



}
