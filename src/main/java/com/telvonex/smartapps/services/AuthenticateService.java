/*
 * Logs the user in on a background thread. It calls AuthenticateNew with the stored credentials,
 * the notification id and the OS version, then either reports an error or parses the returned
 * account list into Data.Account. On success onPostExecute goes on with OnProgrsBakgrndProcess
 * using the values given to the constructor; on failure it shows errMsg in an alert. Results
 * travel through Data.Account and the comErr/errMsg fields, not the task's return value, which is
 * always null.
 */
package com.telvonex.smartapps.services;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.telvonex.smartapps.Data;
import com.telvonex.smartapps.cryptingUtil.CryptingUtil;
import com.telvonex.smartapps.network.ServiceConnection;
import com.telvonex.smartapps.util.AlertBoxes;
import com.telvonex.smartapps.util.OnProgrsBakgrndProcess;
import com.telvonex.smartapps.util.UtilMethods;

import java.io.StringReader;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class AuthenticateService extends AsyncTask<Integer, Integer, Integer> {
	Context cntxt;
	ProgressDialog dialog;
	HashMap<String, Object> intntValues;
	String errMsg = "Communication failure with Server.";
	/**
	 * Static and written through this, so it holds the latest authentication reply across
	 * instances.
	 */
	public static String strRes;
	boolean comErr;
	/**
	 * Number of listitem entries, which is the row count of Data.Account.accountname.
	 */
	int buttonlength;
	

	// Constructor
	public AuthenticateService(Context context,HashMap<String, Object> intntValues){
		this.intntValues=intntValues;
		this.comErr=false;
		this.cntxt=context;		
		dialog = new ProgressDialog(cntxt);
		
		
	}

	@Override
	protected void onPreExecute() {
		dialog.setTitle("Account Info");
		dialog.setMessage("Please wait...");
		dialog.show();
	}

	@Override
	protected Integer doInBackground(Integer... args) {
		try {
			// Set before the call, so it is true even when authentication fails.
			Data.Account.authSrvxExctd=true;
			 ServiceConnection client = new ServiceConnection(Data.Account.Host, "AuthenticateNew", "http://tempuri.org/AuthenticateNew");
			
			/*
			 * This block of code is used to send input parameters to the server. 
			 * AddParam() is used to add key value pair to the input params.
			 */
			try {
				client.AddParam("MemberNumber", Data.Account.Soapmembernumber);
				// The stored password is sent as the output of CryptingUtil.decrypt.
				client.AddParam("Password", CryptingUtil.decrypt(Data.Account.password));
				client.AddParam("notifyid", Data.Account.registrationID);
				client.AddParam("osversion", Build.VERSION.RELEASE);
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
				this.strRes = client.getResponse();
				UtilMethods util = new UtilMethods();
				
				/*
				 * Checks whether the response get from the server is OK or not
				 */				
				if (this.strRes.contains("<error>")) {
					try {
						errMsg = util.getTheNodeValue(this.strRes, "error");
						comErr = true;
					} catch (Exception e) {
						comErr = true;
						errMsg = "Communication failure with Server. Please try later.";
					}
				} else if (this.strRes.contains("<edit>")) {
					try {
						errMsg = util.getTheNodeValue(this.strRes, "edit");
						comErr = true;
					} catch (Exception e1) {
						try {
							errMsg = util.getTheNodeValue(this.strRes, "message");
							comErr = true;
						} catch (Exception e) {
							comErr = true;
							errMsg = "Communication failure with Server. Please try later.";
						}
					}
				} else if (this.strRes.contains("<isAuthenticated>false</isAuthenticated>")) {
					// Not authenticated: nothing is parsed
					errMsg = "Authentication Failed";
					comErr = true;
				} else {
					int i = 0;
					// Column order of each account row in Data.Account.accountname; index 2 is
					// Acctstatus and index 4 is balance, and the code below rewrites index 4.
					String[] keyNames = { "mbrsep", "name", "Acctstatus","duedate", "balance", "svcaddr", "shareamt","meter", 
							"Outage","location", "AMRID", "checkcode",
							"SecondaryAccount","ACCTSTATUS1", "EmailAddr",
							"PPMAmtPaid", "PPMPaymentLabel","SEDCPPM" };
					String data = "data";
                    String mbrnbr = "mbrnbr";
					try {
						// The raw reply is saved before parsing, so it stays in Data.Account even
						// if parsing fails.
						Data.Account.accountsData = strRes;
						DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
						try {
							// DOCTYPE declarations are rejected where the parser supports the
							// feature; a parser without it falls through and parses anyway.
							dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
						} catch (Exception e) {
							// Parser does not support this feature
						}
						dbf.setExpandEntityReferences(false);
						DocumentBuilder db = dbf.newDocumentBuilder();
						InputSource source = new InputSource();
						source.setCharacterStream(new StringReader(strRes));
						Document doc = db.parse(source);
						doc.getDocumentElement().normalize();
						NodeList nodeLst = doc.getElementsByTagName(data);
						// The member number comes from the first mbrnbr text under the first data
						// element; if either node is missing this throws and the whole reply
						// counts as a communication failure.
						Node fstNode = nodeLst.item(0);
						Element fstElmnt = (Element) fstNode;
						NodeList lstNmElmntLst = fstElmnt.getElementsByTagName(mbrnbr);
						Element lstNmElmnt = (Element) lstNmElmntLst.item(0);
						NodeList lstNm = lstNmElmnt.getChildNodes();
						Data.Account.membernumber=lstNm.item(0).getNodeValue();
						String listItem = "listitem";
						NodeList nodeLst1 = doc.getElementsByTagName(listItem);
						buttonlength=nodeLst1.getLength();
						String[][] accountname = new String[buttonlength][keyNames.length];
						Data.Account.accountname = new String[buttonlength][keyNames.length];
						for (int s = 0; s < nodeLst1.getLength(); s++) {
							Node fstNode1 = nodeLst1.item(s);
							if (fstNode1.getNodeType() == Node.ELEMENT_NODE) {
								Element fstElmnt1 = (Element) fstNode1;
								for (i = 0; i < keyNames.length; i++) {
									// A missing tag throws inside this try and stores ""; a
									// present but empty tag leaves the cell null.
									try {
										NodeList lstNmElmntLst1 = fstElmnt1.getElementsByTagName(keyNames[i]);
										Element lstNmElmnt1 = (Element) lstNmElmntLst1.item(0);
										NodeList lstNm1 = lstNmElmnt1.getChildNodes();
										int len = lstNm1.getLength();
										if (len > 0) {
											accountname[s][i] = lstNm1.item(0).getNodeValue();
											Data.Account.accountname[s][i] = accountname[s][i];
										}

									} catch (Exception e) {
										Data.Account.accountname[s][i] = "";
									}
								}
							}
							
							// Balance normalisation: ".00" or null becomes "0.00"; trim on a null
							// balance throws NullPointerException, which is caught and gives the
							// same result.
							try {
								if (Data.Account.accountname[s][4].trim().equals(".00")) {
									Data.Account.accountname[s][4] = "0.00";
								} else if (Data.Account.accountname[s][4] == null) {
									Data.Account.accountname[s][4] = "0.00";
								}

							} catch (NullPointerException e) {
								Data.Account.accountname[s][4] = "0.00";
							}
							
							try {
					    		// For accounts whose status contains PPM the balance sign is
					    		// flipped, so "12.50" becomes "-12.50" and "-3.00" becomes "3.00";
					    		// zero balances are left as they are.
					    		if (Data.Account.accountname[s][2].contains("PPM") && Data.Account.accountname[s][4]!=null && !Data.Account.accountname[s][4].trim().equals(".00") && !Data.Account.accountname[s][4].trim().equals("0.00")) {
					    			// Commas and the minus sign are removed before the zero test,
					    			// so "-1,200.00" parses as 1200 and passes. A non-numeric
					    			// balance throws NumberFormatException, which this catch does
					    			// not handle, so the outer catch fails the whole parse.
					    			if (Double.parseDouble(Data.Account.accountname[s][4].trim().replace(",","").replace("-", "")) != 0) {
					    				if (Double.parseDouble(Data.Account.accountname[s][4].replace(",","")) < 0.00) {
					    					Data.Account.accountname[s][4] = Data.Account.accountname[s][4].replace("-","");
					    				} else {
					    					String str = "-";
					    					Data.Account.accountname[s][4] = str+Data.Account.accountname[s][4];
					    				}
					    			}
					    		}
					    		
					    	}catch (NullPointerException e) {
								Data.Account.accountname[s][4] = "0.00";
							}
						}
						
					} catch (Exception e) {
						comErr = true;
						errMsg = "Communication failure with Server. Please try later.";
					}
				}
			} else {
				// After a failed exchange any recorded reply is matched against known server
				// phrases to pick a message; a null reply keeps the default errMsg, and unmatched
				// text is shown as it stands.
				this.strRes = comErr ? null : client.getResponse();
				if(this.strRes == null){
					comErr = true;
				}else if(this.strRes.contains("Server encountered an internal error")){
					errMsg = "Server encountered an internal error!";
				    comErr = true;
				}else if(this.strRes.contains("Communication Failure with server")){
					errMsg = "Communication Failure with server!";
				    comErr = true;
				}else if(this.strRes.contains("<![CDATA[Invalid Account Number and/or Password.]]>")){
					 errMsg = "Invalid Account Number or/and Password.";
					 comErr = true;
				}else if(this.strRes.contains("No connection could be made because")){
					 errMsg = "There is an exception in running transaction on remote server! We are sorry for the inconvenience";
					 comErr = true;
				}else if(this.strRes.contains("<isAuthenticated>false</isAuthenticated>")){
					errMsg = "Authentication Failed";
					comErr = true;
				}else{
				    errMsg = strRes;
			        comErr = true;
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
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
		if (comErr) {
			AlertBoxes al = new AlertBoxes();
			al.alertUtil(cntxt, errMsg);
		} else {
			// The constructor's intntValues are handed on unchanged to the next background
			// process.
			new OnProgrsBakgrndProcess(cntxt,intntValues).execute(new Long[] { 0L });
		}
	}
}
