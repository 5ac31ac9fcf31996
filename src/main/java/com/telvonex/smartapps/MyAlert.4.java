/*
 * Turns two XML strings into form data for an alert-subscription screen. getProvider parses the
 * provider list in provider into the parallel providerId and providerName arrays. getAlerts parses
 * getSubscription: it fills the email, split mobile and home number fields and the low-balance
 * threshold, sets the phone checkboxes, then reads device rows and alert rows into arrays and
 * lists and calls SetAlertChecks for each alert. Callers must set the source strings, widgets and
 * formatter before calling; a parse failure sets alertsFailed instead of throwing, and
 * getFailureMessage is the dialog for that case. buttonlength is shared and is overwritten by each
 * parse step.
 */
package com.telvonex.smartapps;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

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
 * AlertDialog.Builder receives this as its context, so CountTimer is a Context subclass, and the
 * widget fields here are expected to be bound before either parser runs.
 */
public class MyAlert extends CountTimer 
{
	/**
	 * Raw provider XML. It must be non-null before getProvider runs: the length check then throws,
	 * the catch sets alertsFailed, and the arrays are left as they were.
	 */
	String provider = null;
	/**
	 * Raw subscription XML read by getAlerts. Nothing is parsed unless the text is non-empty and
	 * contains "Output".
	 */
	String getSubscription;
	Spinner s;
	/**
	 * Formats the low-balance value; a null formatter makes getAlerts stop at that step through
	 * its outer catch.
	 */
	DecimalFormat formatter;
	/**
	 * Holds the formatted threshold string. It stays null when the LowBalThreshold element is
	 * empty.
	 */
	public String lowBalThreshold = null;
	EditText emailid, mobileno, mobileno1, mobileno2, lowBalT;
	EditText homeNoVal1, homeNoVal2, homeNoVal3;
	CheckBox mobChkBx;
	CheckBox homeChkBx;
	/**
	 * One row per Device element, with columns in deviceTags order (id, profile name, enabled,
	 * state); a cell stays null when its element has no text.
	 */
	String[][] getSubscriptionDetails2 = null;
	boolean getPhones = false;
	/**
	 * ProviderId from the subscription parsed as an int, or 0 when that element is empty.
	 */
	int a1 = 0;
	/**
	 * getAlerts only appends to these lists, so calling it twice duplicates entries. Name, status
	 * and state each go into two lists with the same value, the id into one. An empty element adds
	 * nothing, so list positions match device rows only when every value is present.
	 */
	List<String> listOfDevicesname = new ArrayList<String>();
    List<String> listOfDevicesid = new ArrayList<String>();
    List<String> listOfDevicesstatus = new ArrayList<String>();
    List<String> listOfDevicesstatus1 = new ArrayList<String>();
    List<String> listOfDevicesstate = new ArrayList<String>();
    List<String> listOfDevicesstate1 = new ArrayList<String>();
    List<String> listOfDevicesname1 = new ArrayList<String>();
    /**
     * One row per alert listitem, with columns in alertTags order: AlertId, AlertType, Enabled,
     * Header, Criteria.
     */
    String[][] getSubscriptionDetails = null;
    /**
     * alert becomes true once any alert element is read; alertsFailed is set by either parser's
     * catch and is the only failure signal.
     */
    boolean getAlerts = true;
    boolean alert = false;
    boolean alertsFailed = false;
    String phoneFlag = null;
    
    /**
     * Shared count: getProvider sets it to the provider item count, and getAlerts sets it to the
     * device count and then the alert count, so after getAlerts it equals noOfAlrts.
     */
    int buttonlength;
    int noOfAlrts;
    Button submit;
    Intent i;
    
    /**
     * Parallel arrays sized item count plus one, with slot 0 holding the "Select" / "0"
     * placeholder.
     */
    String[] providerName = null;
	String[] providerId = null;
    /**
     * Example: two listItem elements give providerName {"Select", nameA, nameB} and providerId
     * {"0", idA, idB}, with each item's values stored at index item + 1. A listItem lacking either
     * tag makes item(0) null, and the resulting exception leaves the arrays partly filled and sets
     * alertsFailed.
     */
    private void getProvider() 
    {
        try 
        {
            String[] tagNames = {"ProviderId", "ProviderName"};
            String listItems = "listItem";     
            // An empty string skips parsing entirely, so the arrays stay null on a first call.
            if (provider.length() > 0) 
            {
                 DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                 DocumentBuilder db = dbf.newDocumentBuilder();
                 InputSource source = new InputSource();
                 source.setCharacterStream(new StringReader(provider));
                 Document doc = db.parse(source);
                 // Normalizing merges adjacent text nodes, so the first child of an element
                 // carries its whole text for the reads below.
                 doc.getDocumentElement().normalize();
                 NodeList nodeLst1 = doc.getElementsByTagName(listItems);
                 buttonlength = nodeLst1.getLength();
                 providerId = new String[buttonlength+1];
                 providerName = new String[buttonlength+1];
                 providerName[0] = "Select";
                 providerId[0] = "0";

                 for (int item = 0; item < nodeLst1.getLength(); item++) 
                 {
                      Node fstNode1 = nodeLst1.item(item);
                      if (fstNode1.getNodeType() == Node.ELEMENT_NODE) 
                      {
                           Element fstElmnt1 = (Element) fstNode1;
                           for (int colListItems=0;colListItems < tagNames.length;colListItems++) 
                           {
                               NodeList lstNmElmntLst = fstElmnt1.getElementsByTagName(tagNames[colListItems]);
                               Element lstNmElmnt = (Element) lstNmElmntLst.item(0);
                               NodeList lstNm = lstNmElmnt.getChildNodes();
                               int len = lstNm.getLength();
                               // An element with no text leaves its slot null rather than filling
                               // it with an empty string.
                               if(len>0)
                               {
                                   if (tagNames[colListItems].contains("ProviderName"))
                                   {
                                        providerName[item + 1] = lstNm.item(0).getNodeValue();        
                                   } 
                                   else 
                                   {
                                        providerId[item + 1] = lstNm.item(0).getNodeValue();
                                   }
                               }
                          }
                      }
                }
            }
        } 
        catch (Exception e) 
        {
            alertsFailed = true;
        }
   }
	
	/**
	 * Hides submit before showing the dialog, so after a communication error the form cannot be
	 * submitted from this screen. The OK handler does nothing beyond the default dismiss. submit
	 * must already be bound.
	 */
	public void getFailureMessage()
	{
		AlertDialog.Builder alertbox = new AlertDialog. Builder(this);
        alertbox.setMessage("Communication error has occurred. Please Retry.");
        submit.setVisibility(View.INVISIBLE);
        alertbox.setNeutralButton("OK", new DialogInterface.OnClickListener() 
        {
            public void onClick(DialogInterface arg0, int arg1) {}});
            alertbox.show();
	}
	
	/**
	 * Value of the Param621 element, or 0 when it is missing or not an integer.
	 */
	int param621 = 0;
    /**
     * Steps run in a fixed order inside one outer try. Any failure outside the inner try blocks
     * abandons every later step and sets alertsFailed. The mobile, home and phone-flag steps have
     * their own catches so they cannot abort the device and alert parsing.
     */
    private void getAlerts() 
    {
	   try 
	   {
		if(getSubscription.length() > 0)
		{
			if(getSubscription.contains("Output"))
			{
				boolean mobEmpty = false;
				boolean homEmpty = false;
				String[] alertTags={"AlertId", "AlertType", "Enabled", "Header", "Criteria"};
				String[] deviceTags = {"DeviceId", "ProfileName", "IsEnabled", "State"};
                String rootTag = "Output";
                String providerid = "ProviderId";
                String emailid1 = "Email";
                String mobilenoxml = "Mobile";
                String LowBalThresholdxml = "LowBalThreshold";
	            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	            DocumentBuilder db = dbf.newDocumentBuilder();
	            InputSource is2 = new InputSource();
	            is2.setCharacterStream(new StringReader(getSubscription));
	            Document doc = db.parse(is2);
	            doc.getDocumentElement().normalize();
	            // Local scratch row; only columns 0 to 3 are written, for provider, email, mobile
	            // and threshold.
	            String[][] getSubscriptionDetails1 = new String[1][5];
	            NodeList nodeLst = doc.getElementsByTagName(rootTag);
	            // All four header values come from the first Output element, each taken from its
	            // first matching descendant. If any of these tags is missing, item(0) is null and
	            // the outer catch ends the parse.
	            Node fstNode = nodeLst.item(0);
	            Element fstElmnt = (Element) fstNode;
	            NodeList lstNmElmntLst1 = fstElmnt.getElementsByTagName(providerid);
	            Element lstNmElmnt1 = (Element) lstNmElmntLst1.item(0);
	            NodeList lstNm1 = lstNmElmnt1.getChildNodes();
	            int len = lstNm1.getLength();
	            if (len > 0) {
	                getSubscriptionDetails1[0][0] = lstNm1.item(0).getNodeValue();
	                // Non-numeric provider text throws here, which ends the whole parse through
	                // the outer catch.
	                a1 = Integer.parseInt(getSubscriptionDetails1[0][0].trim());    
	            }
	            else
	            {
	            	a1 = 0;
	            }
	            
	            Node fstNode2 = nodeLst.item(0);
	            Element fstElmnt2 = (Element) fstNode2;
	            NodeList lstNmElmntLst2 = fstElmnt2.getElementsByTagName(emailid1);
	            Element lstNmElmnt2 = (Element) lstNmElmntLst2.item(0);
	            NodeList lstNm2 = lstNmElmnt2.getChildNodes();
	            int len2 = lstNm2.getLength();
	            if (len2 > 0){
	              getSubscriptionDetails1[0][1] = lstNm2.item(0).getNodeValue();
	              // The email field is only written when the element has text; otherwise it keeps
	              // its earlier content.
	              emailid.setText(getSubscriptionDetails1[0][1].trim());
	            }
	            
	            Node fstNode3 = nodeLst.item(0);
	            Element fstElmnt3 = (Element) fstNode3;
	            NodeList lstNmElmntLst3 = fstElmnt3.getElementsByTagName(mobilenoxml);
	            Element lstNmElmnt3 = (Element) lstNmElmntLst3.item(0);
	            NodeList lstNm3 = lstNmElmnt3.getChildNodes();
	            int len3 = lstNm3.getLength();
	            
	            try 
	            {
                    if (len3 > 0) 
                    {
                        getSubscriptionDetails1[0][2] = lstNm3.item(0).getNodeValue();
                        // Dashes are removed before the length test, so "555-123-4567" becomes
                        // "5551234567" with 10 digits.
                        getSubscriptionDetails1[0][2] = getSubscriptionDetails1[0][2].trim().replace("-", "");
                        // With fewer than 10 digits the number fields stay unfilled. The checkbox
                        // is disabled only when the value is empty or all zeros and the nested
                        // settings test passes.
                        if (getSubscriptionDetails1[0][2] == null || getSubscriptionDetails1[0][2].equals("") || getSubscriptionDetails1[0][2].length() < 10)
                        {
                            if (Data.Account.AppSettings[0][15] != null && getSubscriptionDetails1[0][2].contains("0000000000") || getSubscriptionDetails1[0][2].equals(""))
                            {
                                if(Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0)
                                {
                                    mobChkBx.setChecked(false);
                                    mobChkBx.setEnabled(false);
                                    mobEmpty = true;
                                }
                            }
                        } 
                        else  
                        {
                            if(!getSubscriptionDetails1[0][2].contains("0000000000"))
                            {
                                // The digits are split 3-3-4: "5551234567" gives "555", "123",
                                // "4567". An area code of "000" is shown blank, and any characters
                                // past the tenth are ignored.
                                if (getSubscriptionDetails1[0][2].substring(0, 3).equals("000"))
                                    mobileno.setText("");
                                else
                                    mobileno.setText(getSubscriptionDetails1[0][2].substring(0, 3));
                              mobileno1.setText(getSubscriptionDetails1[0][2].substring(3, 6));
                              mobileno2.setText(getSubscriptionDetails1[0][2].substring(6, 10));
                            } 
                            else if(Data.Account.AppSettings[0][15] != null && Data.Account.AppSettings[0][15].contains("1") && Data.Account.THIRDPARM_128 == 0)
                             {
                                 // Setting mobEmpty stops the phone-flag step below from
                                 // re-checking a mobile box that has no number.
                                 mobChkBx.setChecked(false);
                                 mobChkBx.setEnabled(false);
                                 mobEmpty = true;
                             }
                            
                        }
                    } 
                    else 
                    {
                        if (Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0) {
                            mobChkBx.setChecked(false);
                            mobChkBx.setEnabled(false);
                            mobEmpty = true;
                        }
                    }
                } 
                catch (Exception e) 
                {
                    // An exception while splitting lands here and applies the same disable rule as
                    // an all-zero number.
                    if (Data.Account.AppSettings[0][15] != null && Data.Account.AppSettings[0][15].contains("1") && Data.Account.THIRDPARM_128 == 0) {
                        mobChkBx.setChecked(false);
                        mobChkBx.setEnabled(false);
                        mobEmpty = true;
                    }
                }
	            
	            Node fstNode4 = nodeLst.item(0);
	            Element fstElmnt4 = (Element) fstNode4;
	            NodeList lstNmElmntLst4 = fstElmnt4.getElementsByTagName(LowBalThresholdxml);
	            Element lstNmElmnt4 = (Element) lstNmElmntLst4.item(0);
	            NodeList lstNm4 = lstNmElmnt4.getChildNodes();
	            int len4 = lstNm4.getLength();
	            if (len4 > 0){
	              getSubscriptionDetails1[0][3] = lstNm4.item(0).getNodeValue();
	              getSubscriptionDetails1[0][3] = getSubscriptionDetails1[0][3].trim();
	              // Commas are removed before parsing, so "1,250.5" becomes 1250.5. Both the field
	              // and lowBalThreshold receive the formatter's text; unparsable text ends the
	              // parse through the outer catch.
	              double lowBal = Double.parseDouble(getSubscriptionDetails1[0][3].replace(",", ""));
	              lowBalT.setText(formatter.format(lowBal));
	              lowBalThreshold = formatter.format(lowBal);
	            } 
	            else
	            	lowBalT.setText("0.00");
	            
	            UtilMethods utilMethods = new UtilMethods();
	            
	            try 
	            {
	                // A failure reading PhoneFlag is ignored, so phoneFlag keeps its previous
	                // value.
	                if (utilMethods.getTheNodeValue(getSubscription, "PhoneFlag") != null)
	                {
	                    phoneFlag = utilMethods.getTheNodeValue(getSubscription, "PhoneFlag");
	                }
	            } 
	            catch (Exception e) 
	            {
	            }
	            
	            try{
	                // A missing or non-numeric value makes parseInt throw, which resets param621
	                // to 0.
	                param621 = Integer.parseInt(utilMethods.getTheNodeValue(getSubscription, "Param621"));
	            }
	            catch(Exception e)
	            {
	                param621 = 0;
	            }
	         
	            // Home-number handling and the phone-flag checkbox mapping only run when this
	            // settings test passes.
	            if (Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0) 
	            {
	              try 
	              {
	                String homeNo = null;
	                if (utilMethods.getTheNodeValue(getSubscription, "Home") != null)
	                {
	                    homeNo = utilMethods.getTheNodeValue(getSubscription, "Home");
	                }
	                // When Home is absent, homeNo is still null and trim throws, so the catch
	                // below unchecks and disables the home checkbox and marks it empty.
	                homeNo = homeNo.trim().replace("-", "");
	              
	                // Uses the same 3-3-4 split as the mobile number, with a "000" area code shown
	                // blank.
	                if (Data.Account.AppSettings[0][15] != null && homeNo != null && !homeNo.contains("0000000000") && homeNo.length() >= 10 ) 
	                {
	                  if (homeNo.substring(0, 3).trim().equals("000")) 
	                  {
	                     homeNoVal1.setText("");
	                  } 
	                  else 
	                  {
	                    homeNoVal1.setText(homeNo.substring(0, 3).trim());
	                  }
	                
	                  homeNoVal2.setText(homeNo.substring(3, 6).trim());
	                  homeNoVal3.setText(homeNo.substring(6, 10).trim());
	                } 
	                else if (Data.Account.AppSettings[0][15] != null && homeNo != null && (homeNo.contains("0000000000") || homeNo.equals("")) && Data.Account.THIRDPARM_128 == 0) 
	                {
	                  homeChkBx.setChecked(false);
	                  homeChkBx.setEnabled(false);
	                  homEmpty = true;
	                }
	              }
	              catch (Exception e) 
	              {
	                homeChkBx.setChecked(false);
	                homeChkBx.setEnabled(false);
	                homEmpty = true;
	              }
	            
                  if (Data.Account.AppSettings[0][15] != null)
                  {
                    try 
                    {
                        if (utilMethods.getTheNodeValue(getSubscription, "PhoneFlag") != null)
                        {
                            phoneFlag = utilMethods.getTheNodeValue(getSubscription, "PhoneFlag");
                        }

                        // Flag mapping: 0 unchecks both boxes, 2 checks mobile only, 1 home only,
                        // 3 both. Each case needs its numbers not marked empty. For example, flag
                        // "3" with an empty home number matches no branch, and both boxes keep
                        // their earlier states.
                        if (Data.Account.AppSettings[0][15] != null && phoneFlag!= null && Integer.parseInt(Data.Account.AppSettings[0][15]) == 1 && Data.Account.THIRDPARM_128 == 0)
                        {
                           if(Integer.parseInt(phoneFlag) == 0)
                           {
                               mobChkBx.setChecked(false);
                               homeChkBx.setChecked(false);
                           }
                           else if(Integer.parseInt(phoneFlag) == 2 && !mobEmpty)
                           {
                               mobChkBx.setChecked(true);
                               homeChkBx.setChecked(false);
                           }
                           else if(Integer.parseInt(phoneFlag) == 1 && !homEmpty)
                          {
                              mobChkBx.setChecked(false);
                              homeChkBx.setChecked(true);
                          }
                           else if(Integer.parseInt(phoneFlag) == 3 && !homEmpty && !mobEmpty)
                          {
                              mobChkBx.setChecked(true);
                              homeChkBx.setChecked(true);
                          }
                        }
  
                    }
                    catch (Exception e) 
                    {
                        // A non-numeric flag or setting value unchecks both boxes.
                        mobChkBx.setChecked(false);
                        homeChkBx.setChecked(false);
                    }
                  }
	            }
	            
                if (Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals("0") && Data.Account.THIRDPARM_128 == 0) 
                {
                  try 
                  {
                    if((mobileno.getText().toString()+mobileno1.getText().toString()+mobileno2.getText().toString()).trim() == null && (homeNoVal1.getText().toString() + homeNoVal2.getText().toString() + homeNoVal3.getText().toString()).trim() == null)
                    {
                        mobChkBx.setEnabled(false);
                        homeChkBx.setEnabled(false);
                    }
                  } 
                  catch (Exception e) 
                  {
                    mobChkBx.setEnabled(false);
                    homeChkBx.setEnabled(false);
                  }
                }
	            
	            // To get the number of devices that are subscribed already
                NodeList nodeLst11 = doc.getElementsByTagName("DeviceList");
                // Only the first DeviceList is read. Without one, item(0) is null and the outer
                // catch skips the device and alert parsing.
                Node fstNode11 = nodeLst11.item(0);
                Element fstElmnt11 = (Element) fstNode11;
                NodeList lstNmElmntLst11 = fstElmnt11.getElementsByTagName("Device");
                buttonlength = lstNmElmntLst11.getLength();
                // devsCount and buttonlength both hold the device count at this point; the alert
                // step overwrites buttonlength next.
                devsCount = lstNmElmntLst11.getLength();
                getSubscriptionDetails2 = new String[buttonlength][deviceTags.length];
                getPhones = true;
                for (int idx = 0; idx < lstNmElmntLst11.getLength(); idx++) 
                {
                    Node fstNode1 = lstNmElmntLst11.item(idx);
                    if (fstNode1.getNodeType() == Node.ELEMENT_NODE) 
                    {
                         Element fstElmnt111 = (Element) fstNode1;
                         // Each column takes the text of the first descendant matching its tag.
                         // Column 0 feeds the id list, 1 the name lists, 2 the status lists and 3
                         // the state lists.
                         for (int col=0;col < deviceTags.length;col++) 
                         {
                             NodeList lstNmElmntLst = fstElmnt111.getElementsByTagName(deviceTags[col]);
                             Element lstNmElmnt = (Element) lstNmElmntLst.item(0);
                             NodeList lstNm = lstNmElmnt.getChildNodes();
                             int len1 = lstNm.getLength();
                             if (len1 > 0)
                             {
                                 getSubscriptionDetails2[idx][col] = lstNm.item(0).getNodeValue();
                                 if(col == 0) {
                                     this.listOfDevicesid.add(getSubscriptionDetails2[idx][col].trim());
                                 }
                                 if(col == 1)
                                 {
                                     this.listOfDevicesname.add(getSubscriptionDetails2[idx][col].trim());
                                     this.listOfDevicesname1.add(getSubscriptionDetails2[idx][col].trim());
                                 }
                                 if(col == 2)
                                 {
                                     this.listOfDevicesstatus.add(getSubscriptionDetails2[idx][col].trim());
                                     this.listOfDevicesstatus1.add(getSubscriptionDetails2[idx][col].trim());
                                 }
                                 if(col == 3)
                                 {
                                     this.listOfDevicesstate.add(getSubscriptionDetails2[idx][col].trim());
                                     this.listOfDevicesstate1.add(getSubscriptionDetails2[idx][col].trim());
                                 }
                             }
                          }
                    }
                }
                
	          //to get the number of alerts that are subscribed
                NodeList nodeLst12 = doc.getElementsByTagName("listitems");
                Node fstNode12 = nodeLst12.item(0);
                Element fstElmnt12 = (Element) fstNode12;
                NodeList lstNmElmntLst12 = fstElmnt12.getElementsByTagName("listitem");
                buttonlength = lstNmElmntLst12.getLength();
                getSubscriptionDetails = new String[buttonlength][alertTags.length];
                noOfAlrts = buttonlength;
                for (int idx = 0; idx < lstNmElmntLst12.getLength(); idx++) 
                {
                    Node fstNode1 = lstNmElmntLst12.item(idx);
                    if (fstNode1.getNodeType() == Node.ELEMENT_NODE) 
                    {
                         Element fstElmnt1 = (Element) fstNode1;
                         for (int col=0;col < alertTags.length;col++) 
                         {
                             NodeList lstNmElmntLst = fstElmnt1.getElementsByTagName(alertTags[col]);
                             Element lstNmElmnt = (Element) lstNmElmntLst.item(0);
                             NodeList lstNm = lstNmElmnt.getChildNodes();
                             int len1 = lstNm.getLength();
                             // Columns fill in alertTags order, so Header (column 3) is already
                             // stored when Criteria is reached. Both branches store the same
                             // Criteria text, and reading Header assumes it had text.
                             if (len1 > 0 && col == 4 && alertTags[3].contains("Header")) 
                             {
                                 if(getSubscriptionDetails[idx][3].contains("Due Date Reminder")) {
                                     getSubscriptionDetails[idx][col] = lstNm.item(0).getNodeValue();
                                 }
                                 else {
                                     if(len1 > 0)
                                         getSubscriptionDetails[idx][col] = lstNm.item(0).getNodeValue();
                                 }
                             }                             
                             else if (len1 > 0)
                             {
                                 getSubscriptionDetails[idx][col] = lstNm.item(0).getNodeValue();
                             }
                         }  
                         alert = true;
                    }
                    
    				// Only alerts with both AlertId and AlertType present reach SetAlertChecks,
    				// with both values parsed as ints. A non-numeric value ends the loop through
    				// the outer catch, so the remaining alerts are not applied.
    				if (getSubscriptionDetails[idx][0] != null && getSubscriptionDetails[idx][1] != null) {
    				SetAlertChecks(Integer.parseInt(getSubscriptionDetails[idx][0]),
    						Integer.parseInt(getSubscriptionDetails[idx][1]));
    				}      
                }
			}
		}
	   } 
	   catch (Exception e) 
	   {
		// The message is discarded; alertsFailed is the only trace of the failure.
		e.getMessage();
		alertsFailed = true;
	   }
    }
    
    /**
     * Number of Device elements from the last getAlerts run; it stays 0 until the device list has
     * been reached.
     */
    int devsCount=0;
   
}
