/*
 * Reads the subscription XML held in getSubscription and fills an alert-settings screen from it:
 * the email, a mobile and a home number each split into three fields, the low balance threshold,
 * and the mobile and home checkboxes. It then copies each Device entry into
 * getSubscriptionDetails2 and the parallel device lists, and each listitem into
 * getSubscriptionDetails, passing every alert's id and type to SetAlertChecks. getSubscription,
 * formatter and all the view fields must be set before getAlerts runs. Most missing-tag or parse
 * failures reach the single outer catch, which sets alertsFailed and keeps whatever was filled
 * before the failure.
 */
package com.telvonex.smartapps.xlarge;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.telvonex.smartapps.Data;
import com.telvonex.smartapps.R;
import com.telvonex.smartapps.actvtmangngservs.CountTimer;
import com.telvonex.smartapps.util.UtilMethods;

import java.io.StringReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Screen state filled by getAlerts; it extends CountTimer, so it also has that class's members.
 */
public class MyAlert_xlarge extends CountTimer {
	/**
	 * Each phone number is shown in three boxes: mobileno and homeNoVal1 take the first three
	 * digits, mobileno1 and homeNoVal2 the next three, and mobileno2 and homeNoVal3 the last four.
	 */
	EditText emailid, mobileno, mobileno1, mobileno2, lowBalT, homeNoVal1, homeNoVal2, homeNoVal3;
	CheckBox mobChkBx, homeChkBx;
	Intent i;
	/**
	 * Raw XML response that getAlerts parses; a null value makes the length call throw, which
	 * lands in the outer catch.
	 */
	String getSubscription;
	/**
	 * One row per Device element, with columns in deviceTags order: DeviceId, ProfileName,
	 * IsEnabled, State.
	 */
	String[][] getSubscriptionDetails2 = null;
	/**
	 * One row per listitem, with columns in itemTags order: AlertId, AlertType, Enabled, Header,
	 * Criteria.
	 */
	String[][] getSubscriptionDetails = null;
	DecimalFormat formatter;
	/**
	 * buttonlength first holds the device count and is then overwritten with the alert count,
	 * which noOfAlrts copies.
	 */
	int buttonlength, noOfAlrts;
	boolean getPhones = false;
	Spinner s;
	/**
	 * ProviderId of the first Output element as an int, or 0 when the tag has no text.
	 */
	int a1 = 0;
	/**
	 * The device lists are appended only when a tag has text, so their indexes line up with each
	 * other only if every Device has all four tags filled.
	 */
	List<String> listOfDevicesname = new ArrayList<String>();
	List<String> listOfDevicesid = new ArrayList<String>();
	List<String> listOfDevicesstatus = new ArrayList<String>();
	List<String> listOfDevicesstatus1 = new ArrayList<String>();
	List<String> listOfDevicesstate = new ArrayList<String>();
	List<String> listOfDevicesstate1 = new ArrayList<String>();
	List<String> listOfDevicesname1 = new ArrayList<String>();
	boolean getAlerts = true;
	boolean alertsFailed = false;
	boolean alert = false;
	/**
	 * Device count kept after buttonlength is reused; zero changes the layout of the alerts block.
	 */
	int devsCount = 0;
	/**
	 * Formatted threshold text; it stays null when LowBalThreshold is empty.
	 */
	String lowBalThreshold = null;
	String phoneFlag = null;
	/**
	 * Param621 as an int, falling back to 0 when it is absent or not numeric.
	 */
	int param621 = 0;

	/**
	 * Runs in one pass from account fields, to phone checkboxes, to devices, to alerts; a failure
	 * at any stage skips every later stage.
	 */
	private void getAlerts() {
		try {
			// A response without an Output tag leaves every field and the alert state untouched.
			if (getSubscription.length() > 0 && getSubscription.contains("Output")) {
                // These flags record that a number is unusable, so the PhoneFlag step later never
                // checks a box for a number that is empty.
                boolean nummobEmp = false, numHmEmp = false;
                String[] itemTags = new String[]{"AlertId", "AlertType", "Enabled", "Header", "Criteria"};
                String[] deviceTags  = new String[]{"DeviceId", "ProfileName", "IsEnabled","State"};
                String outputTag = "Output", providerid = "ProviderId", email = "Email",
                        mobile = "Mobile", lowbalthreshold = "LowBalThreshold";
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                dbf.setExpandEntityReferences(false);
                DocumentBuilder db =null;
                db =dbf.newDocumentBuilder();
                InputSource is = new InputSource();
                is.setCharacterStream(new StringReader(getSubscription));
                Document doc = db.parse(is);
                // Normalizing joins adjacent text nodes, so item(0) of an element's children holds
                // its full text.
                doc.getDocumentElement().normalize();
                String[][] strAccDetails = new String[1][5];
                NodeList nodes = doc.getElementsByTagName(outputTag);
                Node fstNode = null, fstNode2 = null, fstNode3 = null, fstNode5 = null;
                Element fstElmnt = null, fstElmntLst = null, fstElmntLst1 = null, fstElmntLst2 = null, fstElmntLst3 = null,
                        fstElmntLst5 = null,fstElmnt5 = null;
                NodeList fstNmElmntLst = null, fstNmElmntLst2 = null, fstNmElmntLst3 = null,
                        fstNmElmntLst5=null;
                NodeList fstNm = null, fstNm1 = null, fstNm2 = null, fstNm3 = null, fstNm5 = null;
                int nodeCount = 0;

                // Only the first Output element is read. If ProviderId, Email, Mobile or
                // LowBalThreshold is missing, item(0) is null and getChildNodes throws into the
                // outer catch.
                fstNode = nodes.item(0);
                fstElmnt = (Element) fstNode;
                fstNmElmntLst = fstElmnt.getElementsByTagName(providerid);
                fstElmntLst1 = (Element) fstNmElmntLst.item(0);
                fstNm1 = fstElmntLst1.getChildNodes();
                nodeCount = fstNm1.getLength();
                // A non-numeric ProviderId throws NumberFormatException here, which also aborts
                // the rest of the method.
                if (nodeCount > 0) {
                    strAccDetails[0][0] = ((Node) fstNm1.item(0)).getNodeValue();
                    a1 = Integer.parseInt(strAccDetails[0][0].trim());
                } else
                    a1 = 0;


                fstNode2 = nodes.item(0);
                fstElmnt = (Element) fstNode2;
                fstNmElmntLst2 = fstElmnt.getElementsByTagName(email);
                fstElmntLst2 = (Element) fstNmElmntLst2.item(0);
                fstNm2 = fstElmntLst2.getChildNodes();
                if (fstNm2.getLength() > 0) {
                    strAccDetails[0][1] = ((Node) fstNm2.item(0)).getNodeValue();
                    emailid.setText(strAccDetails[0][1].trim());
                }

                fstNode3 = nodes.item(0);
                fstElmnt = (Element) fstNode3;
                fstNmElmntLst3 = fstElmnt.getElementsByTagName(mobile);
                fstElmntLst3 = (Element) fstNmElmntLst3.item(0);
                fstNm3 = fstElmntLst3.getChildNodes();
                nodeCount = fstNm3.getLength();

                try {
                    if (nodeCount > 0) {
                        strAccDetails[0][2] = ((Node) fstNm3.item(0)).getNodeValue();
                        // Dashes are removed before splitting, so "601-555-1234" becomes
                        // "6015551234" and fills "601", "555" and "1234"; digits past the tenth
                        // are ignored.
                        strAccDetails[0][2] = strAccDetails[0][2].trim().replace("-", "");
                        if (strAccDetails[0][2] != null && !strAccDetails[0][2].equals("") && strAccDetails[0][2].length() >= 10) {
                            // An all-zero run anywhere in the number counts as no mobile number at
                            // all.
                            if (!strAccDetails[0][2].contains("0000000000")) {

                                // A "000" prefix blanks only the first box; the other two boxes
                                // are still filled.
                                if (strAccDetails[0][2].substring(0, 3).equals("000")) {
                                    mobileno.setText("");
                                } else {
                                    mobileno.setText(strAccDetails[0][2].substring(0, 3));
                                }
                                mobileno1.setText(strAccDetails[0][2].substring(3, 6));
                                mobileno2.setText(strAccDetails[0][2].substring(6, 10));
                            } else {
                                // The mobile box is cleared and disabled only when
                                // AppSettings[0][15] contains "1" and THIRDPARM_128 is 0.
                                if (Data.Account.AppSettings[0][15] != null && Data.Account.AppSettings[0][15].contains("1") && Data.Account.THIRDPARM_128 == 0) {
                                    mobChkBx.setChecked(false);
                                    mobChkBx.setEnabled(false);
                                    nummobEmp = true;
                                }
                            }
                        } else {
                            // Numbers shorter than ten digits reach this branch; a short non-zero
                            // value such as "55512" matches none of the tests and leaves the
                            // checkbox unchanged.
                            if (Data.Account.AppSettings[0][15] != null && (strAccDetails[0][2] == null
                                    || strAccDetails[0][2].contains("0000000000") || strAccDetails[0][2].equals(""))
                                    && (Data.Account.AppSettings[0][15] != null) && !(Data.Account.AppSettings[0][15].trim().equals("0")) && Data.Account.THIRDPARM_128 == 0) {
                                mobChkBx.setChecked(false);
                                mobChkBx.setEnabled(false);
                                nummobEmp = true;
                            }
                        }
                    } else {
                        // Mobile present but with no text: the box is disabled under the same gate
                        // used for the home number.
                        if (Data.Account.AppSettings[0][15] != null && !(Data.Account.AppSettings[0][15].trim().equals("0")) && Data.Account.THIRDPARM_128 == 0) {
                            mobChkBx.setChecked(false);
                            mobChkBx.setEnabled(false);
                            nummobEmp = true;
                        }
                    }
                } catch (Exception e) {
                    if (Data.Account.AppSettings[0][15] != null && Data.Account.AppSettings[0][15].contains("1") && Data.Account.THIRDPARM_128 == 0) {
                        mobChkBx.setChecked(false);
                        mobChkBx.setEnabled(false);
                        nummobEmp = true;
                    }
                }

                fstNode5 = nodes.item(0);
                fstElmnt5 = (Element) fstNode5;
                fstNmElmntLst5 = fstElmnt5.getElementsByTagName(lowbalthreshold);
                fstElmntLst5 = (Element) fstNmElmntLst5.item(0);
                fstNm5 = fstElmntLst5.getChildNodes();
                if (fstNm5.getLength() > 0) {
                    strAccDetails[0][3] = ((Node) fstNm5.item(0)).getNodeValue();
                    strAccDetails[0][3] = strAccDetails[0][3].trim();
                    // Commas are stripped so "1,250.5" parses as 1250.5 before formatting. Text
                    // that is not numeric throws into the outer catch.
                    double d = Double.parseDouble(strAccDetails[0][3].replace(",", ""));
                    lowBalT.setText(formatter.format(d));
                    lowBalThreshold = formatter.format(d);
                } else
                    lowBalT.setText("0.00");
                final UtilMethods utl = new UtilMethods();

                try {
                    // A failed PhoneFlag lookup is ignored and phoneFlag keeps its earlier value.
                    if (utl.getTheNodeValue(getSubscription, "PhoneFlag") != null)
                        phoneFlag = utl.getTheNodeValue(getSubscription, "PhoneFlag");
                } catch (Exception e) {

                }

                try {
                    System.out.println("Param 621 val ..  " + utl.getTheNodeValue(getSubscription, "Param621"));
                    param621 = Integer.parseInt(utl.getTheNodeValue(getSubscription, "Param621"));
                } catch (Exception e) {
                    param621 = 0;
                }

                // Home-number handling runs only when AppSettings[0][15] is set and is not "0" and
                // THIRDPARM_128 is 0.
                if (Data.Account.AppSettings[0][15] != null && !(Data.Account.AppSettings[0][15].trim().equals("0")) && Data.Account.THIRDPARM_128 == 0) {
                    try {
                        String homeNum = null;
                        if (utl.getTheNodeValue(getSubscription, "Home") != null)
                            homeNum = utl.getTheNodeValue(getSubscription, "Home");
                        // When Home is absent, homeNum stays null and trim throws. The catch below
                        // then clears and disables the home box.
                        homeNum = homeNum.trim().replace("-", "");

                        // Same ten-digit split and "000" rule as the mobile number.
                        if (Data.Account.AppSettings[0][15] != null && homeNum != null && !homeNum.contains("0000000000") && homeNum.length() >= 10) {
                            if (homeNum.substring(0, 3).equals("000"))
                                homeNoVal1.setText("");
                            else
                                homeNoVal1.setText(homeNum.substring(0, 3).trim());
                            homeNoVal2.setText(homeNum.substring(3, 6).trim());
                            homeNoVal3.setText(homeNum.substring(6, 10).trim());
                        } else {
                            if (Data.Account.AppSettings[0][15] != null && homeNum != null &&
                                    (homeNum.contains("0000000000") || homeNum.equals(""))) {
                                homeChkBx.setChecked(false);
                                homeChkBx.setEnabled(false);
                                numHmEmp = true;
                            }

                        }
                    } catch (Exception e) {
                        homeChkBx.setChecked(false);
                        homeChkBx.setEnabled(false);
                        numHmEmp = true;
                    }
                    // Check the phone boxes according to PhoneFlag
                    if (Data.Account.AppSettings[0][15] != null) {
                        try {
                            if (utl.getTheNodeValue(getSubscription, "PhoneFlag") != null)
                                phoneFlag = utl.getTheNodeValue(getSubscription, "PhoneFlag");
                            if (Data.Account.AppSettings[0][15] != null && phoneFlag != null &&
                                    Integer.parseInt(Data.Account.AppSettings[0][15]) == 1 && Data.Account.THIRDPARM_128 == 0) {
                                if (Integer.parseInt(phoneFlag) == 0) {
                                    mobChkBx.setChecked(false);
                                    homeChkBx.setChecked(false);
                                } else if (Integer.parseInt(phoneFlag) == 2 && !nummobEmp) {
                                    mobChkBx.setChecked(true);
                                    homeChkBx.setChecked(false);
                                } else if (Integer.parseInt(phoneFlag) == 1 && !numHmEmp) {
                                    mobChkBx.setChecked(false);
                                    homeChkBx.setChecked(true);
                                } else if (Integer.parseInt(phoneFlag) == 3 && !nummobEmp && !numHmEmp) {
                                    mobChkBx.setChecked(true);
                                    homeChkBx.setChecked(true);
                                }

                            }
                        } catch (Exception e) {
                            mobChkBx.setChecked(false);
                            homeChkBx.setChecked(false);
                        }
                    }
                }

                // When all six number boxes are blank, both checkboxes are disabled, whatever
                // PhoneFlag set.
                if (Data.Account.AppSettings[0][15] != null && !(Data.Account.AppSettings[0][15].trim().equals("0")) && Data.Account.THIRDPARM_128 == 0) {
                    try {
                        if ((mobileno.getText().toString() + mobileno1.getText().toString() + mobileno2.getText()
                                .toString()).trim().equals("")
                                && (homeNoVal1.getText().toString() + homeNoVal2.getText().toString() + homeNoVal3.getText()
                                .toString()).trim().equals("")) {
                            mobChkBx.setEnabled(false);
                            homeChkBx.setEnabled(false);
                        }

                    } catch (Exception e) {
                        mobChkBx.setEnabled(false);
                        homeChkBx.setEnabled(false);
                    }
                }

                // A DeviceList element is required; without it eElement is null and the method
                // stops here.
                NodeList nList = doc.getElementsByTagName("DeviceList");
                Node nNode = nList.item(0);
                Element eElement = (Element) nNode;
                NodeList deviceCount = eElement.getElementsByTagName("Device");

                buttonlength = deviceCount.getLength();
                devsCount = deviceCount.getLength();
                // The array is sized by the Device count. getPhones is set before the loop, so it
                // is true even if a device row later throws.
                getSubscriptionDetails2 = new String[buttonlength][deviceTags.length];
                getPhones = true;
                for (int temp = 0; temp < deviceCount.getLength(); temp++) {
                    Node nNode2 = deviceCount.item(temp);
                    if (nNode2.getNodeType() == Node.ELEMENT_NODE) {
                        Element deviceElement = (Element) nNode2;
                        // Column i follows deviceTags. A missing tag throws, while an empty tag
                        // leaves the array cell null and adds nothing to the lists. The lists get
                        // trimmed text and the array keeps it untrimmed.
                        for (int i = 0; i < deviceTags.length; i++) {
                            fstNm = deviceElement.getElementsByTagName(deviceTags[i]);
                            fstElmntLst = (Element) fstNm.item(0);
                            NodeList list = fstElmntLst.getChildNodes();
                            nodeCount = list.getLength();
                            if (nodeCount > 0) {
                                getSubscriptionDetails2[temp][i] = ((Node) list.item(0)).getNodeValue();
                                if(i==0)
                                {
                                    listOfDevicesid.add(getSubscriptionDetails2[temp][i].trim());
                                }
                                if(i==1)
                                {
                                    listOfDevicesname.add(getSubscriptionDetails2[temp][i].trim());
                                    listOfDevicesname1.add(getSubscriptionDetails2[temp][i].trim());
                                }
                                if(i==2)
                                {
                                    listOfDevicesstatus.add(getSubscriptionDetails2[temp][i].trim());
                                    listOfDevicesstatus1.add(getSubscriptionDetails2[temp][i].trim());
                                }
                                if(i==3)
                                {
                                    listOfDevicesstate.add(getSubscriptionDetails2[temp][i].trim());
                                    listOfDevicesstate1.add(getSubscriptionDetails2[temp][i].trim());
                                }
                            }
                        }
                    }
                }

                // With no devices, the alerts block is anchored below expandlabel with a 20-pixel
                // top margin.
                if(devsCount == 0)
                {
                    RelativeLayout alerts = (RelativeLayout)findViewById(R.id.alerts);
                    RelativeLayout.LayoutParams previousLP = (RelativeLayout.LayoutParams) alerts.getLayoutParams();
                    previousLP.addRule(RelativeLayout.BELOW, R.id.expandlabel);
                    previousLP.topMargin = 20;
                    alerts.setLayoutParams(previousLP);
                }
                // A listitems element is required, in the same way as DeviceList.
                NodeList nListAlerts = doc.getElementsByTagName("listitems");
                Node nNodeAlerts = nListAlerts.item(0);
                Element eElementAlerts = (Element) nNodeAlerts;
                NodeList alertsCount = eElementAlerts.getElementsByTagName("listitem");
                buttonlength = alertsCount.getLength();
                getSubscriptionDetails = new String[buttonlength][itemTags.length];
                noOfAlrts = buttonlength;
                for (int temp = 0; temp < alertsCount.getLength(); temp++) {
                    Node nNodeAlert = alertsCount.item(temp);
                    if (nNodeAlert.getNodeType() == Node.ELEMENT_NODE) {
                        Element alertElement = (Element) nNodeAlert;
                        for (int i = 0; i < itemTags.length; i++) {
                            fstNm = alertElement.getElementsByTagName(itemTags[i]);
                            fstElmntLst = (Element) fstNm.item(0);
                            NodeList list = fstElmntLst.getChildNodes();
                            nodeCount = list.getLength();
                            // Loop order puts Header in column 3 before Criteria is read. An empty
                            // Header leaves that cell null, so the contains call throws into the
                            // outer catch.
                            if (nodeCount > 0 && i == 4 && itemTags[3].contains("Header")) {
                                if (getSubscriptionDetails[temp][3].contains("Due Date Reminder")) {
                                    getSubscriptionDetails[temp][i] = ((Node) list.item(0)).getNodeValue();
                                } else {
                                    if (nodeCount > 0) {
                                        getSubscriptionDetails[temp][i] = ((Node) list.item(0)).getNodeValue();
                                    }

                                }
                            } else if (nodeCount > 0) {
                                getSubscriptionDetails[temp][i] = ((Node) list.item(0)).getNodeValue();
                            }

                        }
                        // alert becomes true once any listitem element has been read.
                        alert = true;
                    }
                    // Rows missing AlertId or AlertType are skipped. Non-numeric values throw out
                    // of the loop and stop the remaining alerts.
                    if (getSubscriptionDetails[temp][0] != null && getSubscriptionDetails[temp][1] != null) {
                        SetAlertChecks(Integer.parseInt(getSubscriptionDetails[temp][0]),
                                Integer.parseInt(getSubscriptionDetails[temp][1]));
                    }
                }
            }
		}  catch (Exception e) {
			e.getMessage();
			// alertsFailed tells callers the screen may be only partly filled.
			alertsFailed = true;
			e.printStackTrace();

		}
	}
}
