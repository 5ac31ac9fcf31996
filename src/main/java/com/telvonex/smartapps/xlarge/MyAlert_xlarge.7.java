/*
 * Adjusts a large-screen layout, turns a provider XML string into lists for a picker, and reports
 * server failures to the user. setArchosUi widens every side-menu row to 200dp, shifts each row's
 * label, hides the row arrows and sets the content area's left margin according to potrait.
 * getProvider reads the provider field and fills the parallel providerId and providerName arrays,
 * with a "Select" entry at index 0. If parsing throws, it sets alertsFailed instead, and
 * getFailureMessage shows the matching message inline and in a modal dialog. The view fields must
 * be assigned before setArchosUi runs, because it dereferences each one without a null check.
 */
package com.telvonex.smartapps.xlarge;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import com.telvonex.smartapps.R;
import com.telvonex.smartapps.actvtmangngservs.CountTimer;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class MyAlert_xlarge extends CountTimer
{
/**
 * setArchosUi resizes these buttons, and getFailureMessage hides submit; each must already point
 * at its view.
 */
Button  accbutton ;	Button paybutton ;	Button payhisbutton ;	
Button billbutton ;	Button alertsbutton ;	Button usagebutton ;
Button outagebutton;	Button submit ; Button optionsbutton ;
	    
Spinner s;

Intent i;
/**
 * Side-menu rows that setArchosUi widens to 200dp, the same width as the buttons.
 */
RelativeLayout accountProfile, meterRead, estimatBill, eNotifications, autoPay, levelizedbilling;

/**
 * Only getProvider sets this, and only to true, when parsing throws; no shown code resets it to
 * false.
 */
boolean alertsFailed = false;
/**
 * XML text parsed by getProvider; an empty string skips parsing, while null throws inside the try
 * and sets alertsFailed.
 */
String provider = null;
/**
 * Parallel to providerId: entry k of one matches entry k of the other, and index 0 holds the
 * placeholder.
 */
String[] providerName = null;
String[] providerId = null;
/**
 * When false, setArchosUi gives the content area the 203dp left margin; when true, 3dp.
 */
public boolean potrait = false;
ScrollView backbackground;

/**
 * Number of listItem elements found by getProvider; the provider arrays are one longer to hold the
 * placeholder.
 */
int buttonlength;

/**
 * Converts dp to pixels with the display density and writes the results back through
 * setLayoutParams, since changing the params object alone does not relayout the view.
 */
public void setArchosUi() 
{
	
	RelativeLayout rl24 = (RelativeLayout) findViewById(R.id.accountinfolayout);
	RelativeLayout.LayoutParams layoutParams24=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT);
	// With density 1.5, 3dp becomes 4px, 200dp becomes 300px and 203dp becomes 304px, because the
	// int casts truncate.
	float scale = getResources().getDisplayMetrics().density;
	int dpAsPixels = (int) (3*scale);
	int dpAsPixels1 = (int) (203*scale);
	int topmargin =0;
	int rightmargin =0;
	int bottommargin =0;
	// landscape uses the wider left margin
	if(potrait==false){
		// 203dp is 3dp more than the 200dp width given to the menu rows below.
		layoutParams24.setMargins(dpAsPixels1, topmargin, rightmargin, bottommargin);
		}else{
			layoutParams24.setMargins(dpAsPixels, topmargin, rightmargin, bottommargin);	
		}
	// A fresh params object carries no layout rules, so any positioning rules rl24 had from its
	// layout file are replaced, leaving only MATCH_PARENT and the margin.
	rl24.setLayoutParams(layoutParams24);
	
	TextView accbutton2 = (TextView) findViewById(R.id.accbutton2);
	TextView billbutton2 = (TextView) findViewById(R.id.billbutton2);
	TextView paybutton2 = (TextView) findViewById(R.id.paybutton2);
	TextView payhisbutton2 = (TextView) findViewById(R.id.payhisbutton2);
	TextView usagebutton2 = (TextView) findViewById(R.id.usagebutton2);
	TextView outagebutton2 = (TextView) findViewById(R.id.outagebutton2);
	TextView alertsbutton2 = (TextView) findViewById(R.id.alertsbutton2);
	TextView meterTextView = (TextView) findViewById(R.id.meterText);
	TextView estBilTextView = (TextView) findViewById(R.id.estBilText);
	TextView acctPrfllTextView = (TextView) findViewById(R.id.acctPrfllText);
	TextView eNotificationsTextView = (TextView) findViewById(R.id.eNotificationsText);
	TextView autoPayTextView = (TextView) findViewById(R.id.autoPayText);
	
	// The cast assumes the button sits in a RelativeLayout; under another parent type it throws
	// ClassCastException.
	LayoutParams layoutParams=(LayoutParams)optionsbutton.getLayoutParams();
	layoutParams.width=(int) (200*scale);
	
	//set the layut params back
	optionsbutton.setLayoutParams(layoutParams);
	
	// Units are sp, so the size still follows the user's font-scale setting.
	optionsbutton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
	
			LayoutParams layoutParams1=(LayoutParams)accbutton.getLayoutParams();
			layoutParams1.width=(int) (200*scale);
		//set the layout params back
			accbutton.setLayoutParams(layoutParams1);
			LayoutParams layoutParams2=(LayoutParams)accbutton2.getLayoutParams();
			
			// The 60dp left margin moves the label within its row; the row itself is 200dp wide.
			layoutParams2.leftMargin=(int) (60*scale);
			//set the layout params back
			accbutton2.setLayoutParams(layoutParams2);

			accbutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			
			LayoutParams layoutParams3=(LayoutParams)billbutton.getLayoutParams();
					layoutParams3.width=(int) (200*scale);
			//set the layout params back
			billbutton.setLayoutParams(layoutParams3);
			LayoutParams layoutParams4=(LayoutParams)billbutton2.getLayoutParams();
			
			layoutParams4.leftMargin=(int) (60*scale);
			//set the layout params back
			billbutton2.setLayoutParams(layoutParams4);
			billbutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
					
			
			LayoutParams layoutParams5=(LayoutParams)paybutton.getLayoutParams();
				layoutParams5.width=(int) (200*scale);
			//set the layut params back
			paybutton.setLayoutParams(layoutParams5);
			LayoutParams layoutParams6=(LayoutParams)paybutton2.getLayoutParams();
			
			layoutParams6.leftMargin=(int) (60*scale);
			//set the layout params back
			paybutton2.setLayoutParams(layoutParams6);
			paybutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
						
			LayoutParams layoutParams7=(LayoutParams)payhisbutton.getLayoutParams();
					layoutParams7.width=(int) (200*scale);
			//set the layut params back
			payhisbutton.setLayoutParams(layoutParams7);
			LayoutParams layoutParams8=(LayoutParams)payhisbutton2.getLayoutParams();
			
			layoutParams8.leftMargin=(int) (60*scale);
			//set the layout params back
			payhisbutton2.setLayoutParams(layoutParams8);
			payhisbutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

			LayoutParams layoutParams9=(LayoutParams)usagebutton.getLayoutParams();
					layoutParams9.width=(int) (200*scale);
			//set the layut params back
			usagebutton.setLayoutParams(layoutParams9);

			LayoutParams layoutParams10=(LayoutParams)usagebutton2.getLayoutParams();
					
			layoutParams10.leftMargin=(int) (60*scale);
			//set the layout params back
			usagebutton2.setLayoutParams(layoutParams10);
			usagebutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			
			
			LayoutParams layoutParams11=(LayoutParams)outagebutton.getLayoutParams();
					layoutParams11.width=(int) (200*scale);
			//set the layut params back
			outagebutton.setLayoutParams(layoutParams11);

			LayoutParams layoutParams12=(LayoutParams)outagebutton2.getLayoutParams();
			layoutParams12.leftMargin=(int) (60*scale);
			//set the layout params back	
			outagebutton2.setLayoutParams(layoutParams12);
			outagebutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			
			
			LayoutParams layoutParams13=(LayoutParams)alertsbutton.getLayoutParams();
					layoutParams13.width=(int) (200*scale);
			//set the layut params back
			alertsbutton.setLayoutParams(layoutParams13);

			LayoutParams layoutParams14=(LayoutParams)alertsbutton2.getLayoutParams();
			layoutParams14.leftMargin=(int) (60*scale);
			//set the layout params back	
			alertsbutton2.setLayoutParams(layoutParams14);
			alertsbutton2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			
			
			
			// The extra menu rows get the same 200dp width and 60dp, 16sp label treatment as the
			// buttons above.
			LayoutParams lpmeterRead=(LayoutParams)meterRead.getLayoutParams();
			lpmeterRead.width=(int) (200*scale);
			//set the layout params back
			meterRead.setLayoutParams(lpmeterRead);
			
			// Looks up the same R.id.meterText view again; the settings below apply to that one
			// view.
			TextView mtrText = (TextView) findViewById(R.id.meterText);
			LayoutParams lpmeterText=(LayoutParams)mtrText.getLayoutParams();
			lpmeterText.leftMargin=(int) (60*scale);
			mtrText.setLayoutParams(lpmeterText);		
			mtrText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);			
			
			LayoutParams lpestimatBill=(LayoutParams)estimatBill.getLayoutParams();
			lpestimatBill.width=(int) (200*scale);
			estimatBill.setLayoutParams(lpestimatBill);		
			
			TextView estBilTxt = (TextView) findViewById(R.id.estBilText);
			LayoutParams lpestBilTxt=(LayoutParams)estBilTxt.getLayoutParams();
			lpestBilTxt.leftMargin=(int) (60*scale);
			estBilTxt.setLayoutParams(lpestBilTxt);		
			estBilTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);		
						
			LayoutParams lpaccountProfile=(LayoutParams)accountProfile.getLayoutParams();
			lpaccountProfile.width=(int) (200*scale);
			accountProfile.setLayoutParams(lpaccountProfile);		
			
			TextView acctPrfllTxt = (TextView) findViewById(R.id.acctPrfllText);
			LayoutParams lpacctPrfllTxt=(LayoutParams)acctPrfllTxt.getLayoutParams();
			lpacctPrfllTxt.leftMargin=(int) (60*scale);
			acctPrfllTxt.setLayoutParams(lpacctPrfllTxt);		
			acctPrfllTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);			
			
			LayoutParams lpeNotifications=(LayoutParams)eNotifications.getLayoutParams();
			lpeNotifications.width=(int) (200*scale);
			eNotifications.setLayoutParams(lpeNotifications);		
			
			TextView eNotificationsTxt = (TextView) findViewById(R.id.eNotificationsText);
			LayoutParams lpeNotificationsTxt=(LayoutParams)eNotificationsTxt.getLayoutParams();
			lpeNotificationsTxt.leftMargin=(int) (60*scale);
			eNotificationsTxt.setLayoutParams(lpeNotificationsTxt);		
			eNotificationsTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);			
						
			LayoutParams lpautoPay=(LayoutParams)autoPay.getLayoutParams();
			lpautoPay.width=(int) (200*scale);
			autoPay.setLayoutParams(lpautoPay);		
			
			TextView autoPayTxt = (TextView) findViewById(R.id.autoPayText);
			LayoutParams lpautoPayTxt=(LayoutParams)autoPayTxt.getLayoutParams();
			lpautoPayTxt.leftMargin=(int) (60*scale);
			autoPayTxt.setLayoutParams(lpautoPayTxt);		
			autoPayTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);			
			
			LayoutParams lplevelizedbilling=(LayoutParams)levelizedbilling.getLayoutParams();
			lplevelizedbilling.width=(int) (200*scale);
			levelizedbilling.setLayoutParams(lplevelizedbilling);		
			
			TextView levBilngTxt = (TextView) findViewById(R.id.levelizedBillingText);
			LayoutParams lplevBilngTxt=(LayoutParams)levBilngTxt.getLayoutParams();
			lplevBilngTxt.leftMargin=(int) (60*scale);
			levBilngTxt.setLayoutParams(lplevBilngTxt);		
			levBilngTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);		
		
			
			// The scroll container gets the same 200dp width, which keeps it in line with the menu
			// rows.
			LayoutParams lpbackbackground=(LayoutParams)backbackground.getLayoutParams();
			lpbackbackground.width=(int) (200*scale);
			backbackground.setLayoutParams(lpbackbackground);	
						
		//hide the arrow signs
			ImageView accbutton3=(ImageView) findViewById(R.id.accbutton3);
			ImageView billbutton3=(ImageView) findViewById(R.id.billbutton3);
			ImageView paybutton3=(ImageView) findViewById(R.id.paybutton3);
			ImageView payhisbutton3=(ImageView) findViewById(R.id.payhisbutton3);
			ImageView usagebutton3=(ImageView) findViewById(R.id.usagebutton3);
			ImageView outagebutton3=(ImageView) findViewById(R.id.outagebutton3);
			ImageView alertsbutton3=(ImageView) findViewById(R.id.alertsbutton3);
			ImageView mterArrow=(ImageView) findViewById(R.id.mterArrow);
			ImageView estBilArrow=(ImageView) findViewById(R.id.estBilArrow);
			ImageView acctPrflArrow=(ImageView) findViewById(R.id.acctPrflArrow);
			ImageView eNotificationsArrow=(ImageView) findViewById(R.id.eNotificationsArrow);
			ImageView autoPayArrow=(ImageView) findViewById(R.id.autoPayArrow);
			ImageView levelizedBillingArrow=(ImageView) findViewById(R.id.levelizedBillingArrow);
			// GONE removes the arrows from layout so they take no space, unlike INVISIBLE.
			accbutton3.setVisibility(View.GONE);
			billbutton3.setVisibility(View.GONE);
			paybutton3.setVisibility(View.GONE);
			payhisbutton3.setVisibility(View.GONE);
			usagebutton3.setVisibility(View.GONE);
			outagebutton3.setVisibility(View.GONE);
			alertsbutton3.setVisibility(View.GONE);
			mterArrow.setVisibility(View.GONE);
			estBilArrow.setVisibility(View.GONE);
			acctPrflArrow.setVisibility(View.GONE);
			eNotificationsArrow.setVisibility(View.GONE);
			autoPayArrow.setVisibility(View.GONE);
			levelizedBillingArrow.setVisibility(View.GONE);
		
}		

/**
 * onStop releases this reference; no shown code creates or shows it.
 */
ProgressDialog dialog;

/**
 * Runs inside one try, so any failure, including a null provider or malformed XML, ends in the
 * catch and may leave the arrays partly filled.
 */
private void getProvider() {
	try
	{
		if(provider.length()>0)
		{
			String tagNames[] = { "ProviderId","ProviderName" };
			String diffSection = "listItem";

			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// reject DOCTYPE declarations where the parser supports it
			try {
				dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException ignored) {
			}
			// If the parser does not support the DOCTYPE feature, the exception is ignored and
			// parsing goes on with the parser's default settings.
			DocumentBuilder db = dbf.newDocumentBuilder();
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(provider));

			Document doc = db.parse(is);
			// Normalizing merges adjacent text nodes, so item(0) below holds an element's whole
			// text rather than a fragment.
			doc.getDocumentElement().normalize();
			NodeList nodeLst1 = doc.getElementsByTagName(diffSection);
			
			// Example: three listItem elements give arrays of length 4, names {"Select", A, B, C}
			// and ids {"0", idA, idB, idC}.
			buttonlength = nodeLst1.getLength();

			providerId = new String[buttonlength + 1];
			providerName = new String[buttonlength + 1];
			providerName[0] = "Select";
			providerId[0] = "0";
			// The loop variables s and i hide the Spinner and Intent fields inside this loop.
			for (int s = 0; s < nodeLst1.getLength(); s++) 
			{
				Node fstNode1 = nodeLst1.item(s);
				if (fstNode1.getNodeType() == Node.ELEMENT_NODE)
				{
					Element fstElmnt1 = (Element) fstNode1;
					for (int i = 0; i < tagNames.length; i++) 
					{
						NodeList lstNmElmntLst = fstElmnt1
						.getElementsByTagName(tagNames[i]);
						// If a listItem lacks one of the tags, this is null and the next line
						// throws, which jumps to the catch with earlier entries already stored.
						Element lstNmElmnt = (Element) lstNmElmntLst.item(0);
						NodeList lstNm = lstNmElmnt.getChildNodes();
						int len1 = lstNm.getLength();
						
						// An empty tag such as an empty ProviderName has no child nodes, so its
						// array slot stays null.
						if(len1>0)
						{
							// Any other tag name counts as the id, because tagNames holds only
							// these two.
							if(tagNames[i].contains("ProviderName"))
							{
								providerName[s+1] = lstNm.item(0).getNodeValue();
							}
							else
							{
								providerId[s+1] = lstNm.item(0).getNodeValue();
							}
						}						
					}
				}
			}
		}
	}		
	catch (Exception e)
	{
		// A caller can check this flag to pick getFailureMessage instead of using the possibly
		// incomplete arrays.
		alertsFailed = true;
		e.printStackTrace();
	}
}


/**
 * Shows the same failure text in noalertstext and in a modal dialog, and hides submit so the user
 * cannot send again.
 */
private void getFailureMessage(){
	AlertDialog.Builder alertbox = new AlertDialog.Builder(MyAlert_xlarge.this);
	// The back key cannot dismiss the dialog, so OK is the only way to close it.
	alertbox.setCancelable(false);    
	
	final TextView noalertstext = (TextView) findViewById(R.id.noalertstext);
	noalertstext.setText("Communication failed with server. Please try again later.");	
	// INVISIBLE keeps submit's space in the layout, so the surrounding views do not shift.
	submit.setVisibility(View.INVISIBLE);
	alertbox.setMessage("Communication failed with server. Please try again later.");
	alertbox.setNeutralButton("OK", new DialogInterface.OnClickListener() {
		// The handler does nothing; the dialog closes by itself when OK is pressed.
		public void onClick(DialogInterface arg0, int arg1) {
			
		}
	});
	
	alertbox.show();
}

@Override
public void onStop() {
	// Clearing the field only drops the reference; it does not call dismiss on the dialog.
	super.onStop();
	if (dialog != null)
		dialog = null;
}
}
