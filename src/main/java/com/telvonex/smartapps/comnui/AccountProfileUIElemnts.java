/*
 * Builds the account profile screen. It hides the title bar below OS version 3.0, inflates
 * R.layout.account_profile, and binds views from that layout to public fields that other code can
 * read and change. Fields onCreate never assigns keep their default null, among them the name,
 * street and zip inputs, addrs2Val, the spinners and the billing and spouse submit and reset
 * buttons.
 */
package com.telvonex.smartapps.comnui;

import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.telvonex.smartapps.Data;
import com.telvonex.smartapps.R;
import com.telvonex.smartapps.actvtmangngservs.CountTimer;

public class AccountProfileUIElemnts extends CountTimer {
	
	 /**
	  * Left unassigned by onCreate. The street, city and zip inputs on the next line are also left
	  * unassigned.
	  */
	 public EditText firstVal,middleVal,lastVal;
	 public EditText streetNoVal,streetVal,cityVal,zipVal,zipVal1;
	 public TextView email1, cnfmEmail1, email2,smalBsns, cnfmEmail2,driverLicnc,spouce;
	 public EditText telphn1Val,telphn2Val,telphn3Val,bsnsPhn1Val,bsnsPhn2Val,bsnsPhn3Val,othrPhn1Val,othrPhn2Val,othrPhn3Val,cel1Val,cel2Val,cel3Val;
	 public EditText pgr1Val,pgr2Val,pgr3Val,fax1Val,fax2Val,fax3Val,smalBsnsVal;
	 public EditText email1Val, cnfmEmail1Val,email2Val,cnfmEmail2Val,addrs2Val,acctVal,spouceVal,drvrLcnceVal,nameVal,incareofVal;
	 public Button submit;
	 public EditText blngAddrs1Val,blngAddrs2Val,blngAddrs3Val,blngAddrs4Val,blngAddrs5Val;
	 /**
	  * onCreate assigns none of these spinners, so they stay null after it runs.
	  */
	 public Spinner dirPrefixVal,stretSfxVal,sufixVal,dirSfxVal,stateVal;
	 public  TextView infoTxt;
	 public  Button BillingAdrsEdit;
	 /**
	  * Of these buttons, only spouceEdit is bound in onCreate.
	  */
	 public  Button blngAddrsSubmit,spouceEdit,blngAddrsReset,spouceSubmit,spouceReset;
	 
	@Override
    public void onCreate(Bundle onsavedInstanceState) {
        // Android requires super.onCreate to be called. Calling it first lets CountTimer's own
        // onCreate run before this screen is set up.
        super.onCreate(onsavedInstanceState);
        
	    // requestWindowFeature must run before setContentView or Android throws. So the title bar
	    // is dropped here, ahead of the layout. On 3.0 and above the title is kept.
	    if(Data.Account.osVersion<3.0){
	    	requestWindowFeature(Window.FEATURE_NO_TITLE);
	     }
	     // Each findViewById below searches this layout, so the layout must be set first. An id
	     // that is not in it gives null.
	     setContentView(R.layout.account_profile);
	     
	     nameVal=(EditText)findViewById(R.id.nameVal);
		 incareofVal=(EditText)findViewById(R.id.incaseofVl);
		 blngAddrs1Val=(EditText)findViewById(R.id.bilngAdrsVal1);
		 blngAddrs2Val=(EditText)findViewById(R.id.bilngAdrsVal2);
		 blngAddrs3Val=(EditText)findViewById(R.id.bilngAdrsVal3);
		 blngAddrs4Val=(EditText)findViewById(R.id.bilngAdrsVal4);
		 blngAddrs5Val=(EditText)findViewById(R.id.bilngAdrsVal5);
		 email1Val=(EditText)findViewById(R.id.emailVal);
		 cnfmEmail1Val=(EditText)findViewById(R.id.cnfmEmail1Val);
		 email2Val=(EditText)findViewById(R.id.email2Val);
		 cnfmEmail2Val=(EditText)findViewById(R.id.cnfmEmail2Val);
		 spouceVal=(EditText)findViewById(R.id.spouceVal);
		 drvrLcnceVal=(EditText)findViewById(R.id.licenceVal);
		 smalBsnsVal=(EditText)findViewById(R.id.smalBsnsVal);
		 acctVal=(EditText)findViewById(R.id.acctVal);
		 telphn1Val=(EditText)findViewById(R.id.telphnVal1);
		 telphn2Val=(EditText)findViewById(R.id.telphnVal2);
		 telphn3Val=(EditText)findViewById(R.id.telphnVal3);
		 bsnsPhn1Val=(EditText)findViewById(R.id.busnsPhn1);
		 bsnsPhn2Val=(EditText)findViewById(R.id.busnsPhn2);
		 bsnsPhn3Val=(EditText)findViewById(R.id.busnsPhn3);
		 othrPhn1Val=(EditText)findViewById(R.id.otherPhn1);
		 othrPhn2Val=(EditText)findViewById(R.id.otherPhn2);
		 othrPhn3Val=(EditText)findViewById(R.id.otherPhn3);
		 cel1Val=(EditText)findViewById(R.id.cellular1);
		 cel2Val=(EditText)findViewById(R.id.cellular2);
		 cel3Val=(EditText)findViewById(R.id.cellular3);
		 pgr1Val=(EditText)findViewById(R.id.pager1);
		 pgr2Val=(EditText)findViewById(R.id.pager2);
		 pgr3Val=(EditText)findViewById(R.id.pager3);
		 fax1Val=(EditText)findViewById(R.id.fax1);
		 fax2Val=(EditText)findViewById(R.id.fax2);
		 fax3Val=(EditText)findViewById(R.id.fax3);
		 BillingAdrsEdit=(Button)findViewById(R.id.BillingAdrsEdit);
		 spouceEdit=(Button)findViewById(R.id.spouceEdit);
		 // These email entries are labels, bound as TextViews. The matching inputs are the
		 // EditText fields above.
		 email1 = (TextView)findViewById(R.id.email1);
     	 cnfmEmail1 = (TextView)findViewById(R.id.cnfmemail1);
     	 email2 = (TextView)findViewById(R.id.email2);
     	 cnfmEmail2 = (TextView)findViewById(R.id.cnfmemail2);
     	
     	smalBsns=(TextView)findViewById(R.id.smalBsns);
		 spouce=(TextView)findViewById(R.id.spouce);
		 infoTxt=(TextView)findViewById(R.id.infoTxt);
		 driverLicnc=(TextView)findViewById(R.id.licence);
	     submit = (Button) findViewById(R.id.EPSubmit);
		
		 // Requested after every view is bound, so the in-care-of field, not the name field, has
		 // focus when the screen opens.
		 incareofVal.requestFocus();
	}
}
