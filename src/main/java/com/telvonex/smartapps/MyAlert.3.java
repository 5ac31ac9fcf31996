/*
 * Drives an account alerts screen built on CountTimer. Widget fields for each alert section, plus
 * provider, device and subscription data fields, are filled in before the private getAll runs.
 * getAll binds the provider and reminder spinners, turns the smartphone checkboxes on or off from
 * device status, and reveals the section for each subscription row whose column 2 is "1". It then
 * writes a usage threshold into the matching input. Every widget and data field it reads must be
 * set first, because a null or unparsable value throws inside its single try, leaving the screen
 * partly built with alertsFailed set to true. countalerts, activePPM, criteriaVal, dueDateReminder
 * and the flags highUsg, highEnrgyUsg and arngmntAlrt are the state it leaves behind in fields.
 */
package com.telvonex.smartapps;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.telvonex.smartapps.actvtmangngservs.CountTimer;
import com.telvonex.smartapps.util.UtilMethods;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MyAlert extends CountTimer {

    Button accbutton, billbutton, paybutton, payhisbutton, usagebutton, outagebutton, alertsbutton, submit;
    TextView srvCntdTitle, srvCntdText;
    CheckBox srvCntdvoicealrt, textmess5, email5, smartphone5;
    Button srvCntdBgrnd, srvCntdTitlBgrnd;

    TextView srvDiscTitle, srvDiscText;
    CheckBox srvDisCntdvoicealrt, textmess6, email6, smartphone6;
    Button srvDiscBgrd, srvDiscTitlBgrd;

    TextView srvRecnTitle, srvRecnText;
    CheckBox srvReCntdvoicealrt, textmess7, email7, smartphone7;
    Button srvRecnBgrd, srvRecnTitlBrgd;

    TextView thrsdBalTitle, thrsldText, thrsldText2;
    CheckBox lowBalTrvoicealrt, textmess8, email8, smartphone8;
    Button thrsoldBalBgrd, thrsldTitlBgrd;
    public TextView lowBalDolr;

    TextView dueDtTitle, dueDtText, dueDtText2;
    CheckBox dueDtvoicealrt, textmess, email, smartphone;
    Button dueDtBgrnd, dueDtTitlBgrnd;
    Spinner dueDat;

    TextView pastDueTitle, pastDueText;
    CheckBox pastDueChkbx, textmess1, email1, smartphone1;
    Button pastDueDtBgrnd, pastDueDtTitlBgrnd;

    TextView actPrflChgTitle, actPrflChgText;
    CheckBox prfChngvoicealrt, textmess2, email2, smartphone2;
    Button actPrflChngBgrnd, actPrflChngTitlBgrnd;

    TextView rtnChkTitle, rtnChkText;
    CheckBox chkRtndvoicealrt, textmess3, email3, smartphone3;
    Button rtnChkBgrnd, rtnChkTitlBgrnd;

    TextView pmtCnfrmTitle, pmtCnfrmText;
    CheckBox pmntCnfmvoicealrt, textmess4, email4, smartphone4;
    Button pmtCnfmBgrnd, pmtCnfmTitlBgrnd;

    /**
     * Gates the whole device block in getAll. When false, the smartphone checkboxes keep whatever
     * enabled state the layout gave them, and no adapter is set on the phone list.
     */
    boolean getPhones = false;
    ListView myListView;
    /**
     * Counts the sections that getAll reveals. It is never reset there, so a second call adds to
     * the first, and a total of zero hides submit.
     */
    int countalerts = 0;
    Spinner s, s1;
    Intent i;
    /**
     * a1 enters getAll as a provider id and is overwritten in place with that provider's spinner
     * position. A value of 0 skips the lookup and selects the first entry.
     */
    int pos, a1 = 0, checkphonelist = 0;
    boolean dueDateReminder = false;
    String getSubscription;
    Spinner arngmntInstlDays;
    List<String> listOfDevicesstatus = new ArrayList<String>();
    List<String> listOfDevicesname1 = new ArrayList<String>();
    /**
     * Rows are read by column: 0 is parsed as an int type code, 2 is trimmed and compared with
     * "1", and 4 is an optional number used as a spinner position.
     */
    String[][] getSubscriptionDetails = null;
    /**
     * providerName and providerId are parallel, so index i of one describes the same spinner entry
     * as index i of the other.
     */
    String[] providerName = null;
    String[] providerId = null;
    EditText threldInput, highUsgVal, highEnrgyUsgVal;
    TextView highEnrgyUsgdollar, highEnrgyUsgkWh;
    boolean alertsFailed = false;
    String ss;
    
    /**
     * getAll leaves this as the outcome of the last row with a type code from 7 to 10: false when
     * that row's column 2 contains "0", true otherwise.
     */
    public boolean activePPM = true;
    /**
     * Holds column 4 of a type-1 row as text, and getAll keeps it within "0" to "10".
     */
    public String criteriaVal = "0";
    CheckBox balNUsgSmartphone, mrRdSmartphone, highUsgSmrtPhn, PADSmrtPhn, highEnrgySmrtPhn, arngmntInstlSmrtPhn;
    RelativeLayout balNUsgLayout, mreadLayout, highUsageLayout, pendAutoDiscntLayout, highEngryUsageLayout;
    boolean highUsg = false, highEnrgyUsg = false, arngmntAlrt = false;
    
    /**
     * The index equals the number shown, so setSelection(n) picks n for 1 to 10, while index 0 is
     * the "Select" entry.
     */
    String[] remind = new String[]{"Select", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};
    String highUsgVal1, highEnrgUsgVal1;
    /**
     * Chooses the unit in the high energy usage section: 1 gives the whole-number value with the
     * kWh label, and anything else gives the formatted value with the dollar label.
     */
    int param621 = 0;
    DecimalFormat formatter;

    /**
     * Returns true when at least one of the three flags is set, and false only when all three are
     * false.
     */
    public boolean checkboxStatus(boolean CheckBox1, boolean CheckBox2, boolean CheckBox3) {
	return CheckBox1 || CheckBox2 || CheckBox3;
    }

    /**
     * Resets the seven navigation buttons to fixed background drawables.
     */
    protected void getImageChange() {
	accbutton.setBackgroundResource(R.drawable.aa);
	billbutton.setBackgroundResource(R.drawable.ab);
	paybutton.setBackgroundResource(R.drawable.ac);
	payhisbutton.setBackgroundResource(R.drawable.ad);
	usagebutton.setBackgroundResource(R.drawable.ae);
	outagebutton.setBackgroundResource(R.drawable.af);
	alertsbutton.setBackgroundResource(R.drawable.ag);
    }

    /**
     * The override calls nothing, not even super, so the back key does not finish this activity.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Fills the screen from the data fields in a fixed order: spinners and provider selection,
     * device checkboxes, per-row sections, the threshold text, and finally the empty-screen
     * notice, which relies on countalerts having been counted by the row loop.
     */
    private void getAll() {
	try {
	    s = (Spinner) findViewById(R.id.suffix1);
	    s1 = (Spinner) findViewById(R.id.remindeme1);

	    UtilMethods util = new UtilMethods();


	    // providerName feeds the provider spinner, while adapter1, built from remind, is shared by
	    // s1 and arngmntInstlDays.
	    ArrayAdapter<String> adapter = util.creatSpinAdapter(providerName, this);

	    ArrayAdapter<String> adapter1 = util.creatSpinAdapter(remind, this);

	    s.setAdapter(adapter);
	    s1.setAdapter(adapter1);

	    arngmntInstlDays.setAdapter(adapter1);

	    s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		    // ss keeps the text of the provider the user last picked and is updated on each
		    // selection.
		    ss = parent.getItemAtPosition(pos).toString();
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	    });

	    int providerNum;

	    // Turn the stored provider id into its position in the spinner
	    if (a1 != 0) {
		for (int i = 0; i < providerId.length; i++) {
		    if (providerName[i].contains("Select"))
			providerNum = 0;
		    else
			providerNum = Integer.parseInt(providerId[i].trim());

		    if (a1 == providerNum) {
			a1 = i;
			break;
		    }
		}

	    }

	    s.setSelection(a1);

	    if (getPhones) {
		// Each status entry sets all fifteen smartphone checkboxes together, so the last entry in
		// listOfDevicesstatus decides their final state: an entry containing "1" enables them and
		// adds one to checkphonelist, and any other entry disables them.
		for (int i = 0; i < listOfDevicesstatus.size(); i++) {
		    if (listOfDevicesstatus.get(i).contains("1")) {
			checkphonelist++;

			smartphone.setEnabled(true);
			smartphone1.setEnabled(true);
			smartphone2.setEnabled(true);
			smartphone3.setEnabled(true);
			smartphone4.setEnabled(true);
			smartphone5.setEnabled(true);
			smartphone6.setEnabled(true);
			smartphone7.setEnabled(true);
			smartphone8.setEnabled(true);
			
			balNUsgSmartphone.setEnabled(true);
			mrRdSmartphone.setEnabled(true);
			highUsgSmrtPhn.setEnabled(true);
	    	    	PADSmrtPhn.setEnabled(true);
	    	    	highEnrgySmrtPhn.setEnabled(true);
	    	    	arngmntInstlSmrtPhn.setEnabled(true);
			
		    } else {
			smartphone.setEnabled(false);
			smartphone1.setEnabled(false);
			smartphone2.setEnabled(false);
			smartphone3.setEnabled(false);
			smartphone4.setEnabled(false);
			smartphone5.setEnabled(false);
			smartphone6.setEnabled(false);
			smartphone7.setEnabled(false);
			smartphone8.setEnabled(false);
			
			balNUsgSmartphone.setEnabled(false);
			mrRdSmartphone.setEnabled(false);
			highUsgSmrtPhn.setEnabled(false);
	    	    	PADSmrtPhn.setEnabled(false);
	    	    	highEnrgySmrtPhn.setEnabled(false);
	    	    	arngmntInstlSmrtPhn.setEnabled(false);
		    }
		}

		// With no device names, the profilename1 notice appears and the checkboxes end up disabled
		// whatever the status loop decided.
		if (listOfDevicesname1.size() <= 0) {
		    TextView t1 = (TextView) findViewById(R.id.profilename1);
		    t1.setVisibility(View.VISIBLE);

		    smartphone.setEnabled(false);
		    smartphone1.setEnabled(false);
		    smartphone2.setEnabled(false);
		    smartphone3.setEnabled(false);
		    smartphone4.setEnabled(false);
		    smartphone5.setEnabled(false);
		    smartphone6.setEnabled(false);
		    smartphone7.setEnabled(false);
		    smartphone8.setEnabled(false);
		    
		    balNUsgSmartphone.setEnabled(false);
		    mrRdSmartphone.setEnabled(false);
		    highUsgSmrtPhn.setEnabled(false);
		    PADSmrtPhn.setEnabled(false);
		    highEnrgySmrtPhn.setEnabled(false);
		    arngmntInstlSmrtPhn.setEnabled(false);
		        	
		  }

		myListView = (ListView) findViewById(R.id.phonelist);
		myListView.setAdapter(new MyCustomAdapter());
		myListView.setCacheColorHint(0);
	    }

	    Utility.setListViewHeightBasedOnChildren(myListView);

	    for (int i = 0; i < getSubscriptionDetails.length; i++) {

		// Any type-1 row sets the reminder spinner, whether or not its column 2 is "1". For
		// example, column 4 "3" selects index 3, "12" or "-1" fall back to 0 with criteriaVal "0",
		// and null selects 0 while leaving criteriaVal unchanged.
		if (Integer.parseInt(getSubscriptionDetails[i][0]) == 1) {
		    int sndNum = 0;
		    if (getSubscriptionDetails[i][4] != null) {
			sndNum = Integer.parseInt(getSubscriptionDetails[i][4]);
			criteriaVal = getSubscriptionDetails[i][4];
                    	try {
                    	    if (Integer.parseInt(getSubscriptionDetails[i][4]) < 0
                    		    || Integer.parseInt(getSubscriptionDetails[i][4]) > 10) {
                    		sndNum = 0;
                    		criteriaVal = "0";
                    	    }
                    	} catch (Exception e) {
                    	    sndNum = 0;
                    	    criteriaVal = "0";
                    	}
		    }
		    s1.setSelection(sndNum);
		}

		// Only rows whose column 2 trims to exactly "1" reveal a section, and the type code picks
		// which one. Codes 1 to 9 show the title, text, backgrounds and the text, email and
		// smartphone checkboxes of one section, while codes 10 to 15 show a whole RelativeLayout.
		// Each match adds one to countalerts.
		if (getSubscriptionDetails[i][2].trim().equals("1") && Integer.parseInt(getSubscriptionDetails[i][0]) == 2) {
		    countalerts++;
		    pastDueDtBgrnd.setVisibility(View.VISIBLE);
		    pastDueDtTitlBgrnd.setVisibility(View.VISIBLE);
		    pastDueTitle.setVisibility(View.VISIBLE);
		    pastDueText.setVisibility(View.VISIBLE);
		    textmess1.setVisibility(View.VISIBLE);
		    email1.setVisibility(View.VISIBLE);
		    smartphone1.setVisibility(View.VISIBLE);
		    // Each section for codes 1 to 9 shows its voice checkbox only when AppSettings[0][15]
		    // is present and not "0" and THIRDPARM_128 is 0. The same test repeats in every one of
		    // those branches.
		    if (Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals("0")
			    && Data.Account.THIRDPARM_128 == 0) {
			pastDueChkbx.setVisibility(View.VISIBLE);
		    }
		} else if (getSubscriptionDetails[i][2].trim().equals("1")
			&& Integer.parseInt(getSubscriptionDetails[i][0]) == 1) {
		    countalerts++;
		    // Only code 1 sets dueDateReminder and also shows the dueDat spinner and the second
		    // text line.
		    dueDateReminder = true;
		    dueDtBgrnd.setVisibility(View.VISIBLE);
		    dueDtTitlBgrnd.setVisibility(View.VISIBLE);
		    dueDtTitle.setVisibility(View.VISIBLE);
		    dueDtText.setVisibility(View.VISIBLE);
		    dueDtText2.setVisibility(View.VISIBLE);
		    dueDat.setVisibility(View.VISIBLE);
		    textmess.setVisibility(View.VISIBLE);
		    email.setVisibility(View.VISIBLE);
		    smartphone.setVisibility(View.VISIBLE);
		    if (Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals("0")
			    && Data.Account.THIRDPARM_128 == 0) {
			dueDtvoicealrt.setVisibility(View.VISIBLE);
		    }
		} else if (getSubscriptionDetails[i][2].trim().equals("1")
			&& Integer.parseInt(getSubscriptionDetails[i][0]) == 3) {
		    countalerts++;
		    actPrflChngBgrnd.setVisibility(View.VISIBLE);
		    actPrflChngTitlBgrnd.setVisibility(View.VISIBLE);
		    actPrflChgTitle.setVisibility(View.VISIBLE);
		    actPrflChgText.setVisibility(View.VISIBLE);
		    textmess2.setVisibility(View.VISIBLE);
		    email2.setVisibility(View.VISIBLE);
		    smartphone2.setVisibility(View.VISIBLE);
		    if (Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals("0")
			    && Data.Account.THIRDPARM_128 == 0) {
			prfChngvoicealrt.setVisibility(View.VISIBLE);
		    }
		} else if (getSubscriptionDetails[i][2].trim().equals("1")
			&& Integer.parseInt(getSubscriptionDetails[i][0]) == 4) {
		    countalerts++;
		    rtnChkBgrnd.setVisibility(View.VISIBLE);
		    rtnChkTitlBgrnd.setVisibility(View.VISIBLE);
		    rtnChkTitle.setVisibility(View.VISIBLE);
		    rtnChkText.setVisibility(View.VISIBLE);
		    textmess3.setVisibility(View.VISIBLE);
		    email3.setVisibility(View.VISIBLE);
		    smartphone3.setVisibility(View.VISIBLE);
		    if (Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals("0")
			    && Data.Account.THIRDPARM_128 == 0) {
			chkRtndvoicealrt.setVisibility(View.VISIBLE);
		    }
		} else if (getSubscriptionDetails[i][2].trim().equals("1")
			&& Integer.parseInt(getSubscriptionDetails[i][0]) == 5) {
		    countalerts++;
		    pmtCnfmBgrnd.setVisibility(View.VISIBLE);
		    pmtCnfmTitlBgrnd.setVisibility(View.VISIBLE);
		    pmtCnfrmTitle.setVisibility(View.VISIBLE);
		    pmtCnfrmText.setVisibility(View.VISIBLE);
		    textmess4.setVisibility(View.VISIBLE);
		    email4.setVisibility(View.VISIBLE);
		    smartphone4.setVisibility(View.VISIBLE);
		    if (Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals("0")
			    && Data.Account.THIRDPARM_128 == 0) {
			pmntCnfmvoicealrt.setVisibility(View.VISIBLE);
		    }
		} else if (getSubscriptionDetails[i][2].trim().equals("1")
			&& Integer.parseInt(getSubscriptionDetails[i][0]) == 6) {
		    countalerts++;
		    srvCntdBgrnd.setVisibility(View.VISIBLE);
		    srvCntdTitlBgrnd.setVisibility(View.VISIBLE);
		    srvCntdTitle.setVisibility(View.VISIBLE);
		    srvCntdText.setVisibility(View.VISIBLE);
		    textmess5.setVisibility(View.VISIBLE);
		    email5.setVisibility(View.VISIBLE);
		    smartphone5.setVisibility(View.VISIBLE);
		    if (Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals("0")
			    && Data.Account.THIRDPARM_128 == 0) {
			srvCntdvoicealrt.setVisibility(View.VISIBLE);
		    }
		} else if (getSubscriptionDetails[i][2].trim().equals("1")
			&& Integer.parseInt(getSubscriptionDetails[i][0]) == 7) {
		    countalerts++;
		    srvDiscBgrd.setVisibility(View.VISIBLE);
		    srvDiscTitlBgrd.setVisibility(View.VISIBLE);
		    srvDiscTitle.setVisibility(View.VISIBLE);
		    srvDiscText.setVisibility(View.VISIBLE);
		    textmess6.setVisibility(View.VISIBLE);
		    email6.setVisibility(View.VISIBLE);
		    smartphone6.setVisibility(View.VISIBLE);
		    if (Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals("0")
			    && Data.Account.THIRDPARM_128 == 0) {
			srvDisCntdvoicealrt.setVisibility(View.VISIBLE);
		    }
		} else if (getSubscriptionDetails[i][2].trim().equals("1")
			&& Integer.parseInt(getSubscriptionDetails[i][0]) == 8) {
		    countalerts++;
		    srvRecnBgrd.setVisibility(View.VISIBLE);
		    srvRecnTitlBrgd.setVisibility(View.VISIBLE);
		    srvRecnTitle.setVisibility(View.VISIBLE);
		    srvRecnText.setVisibility(View.VISIBLE);
		    textmess7.setVisibility(View.VISIBLE);
		    email7.setVisibility(View.VISIBLE);
		    smartphone7.setVisibility(View.VISIBLE);
		    if (Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals("0")
			    && Data.Account.THIRDPARM_128 == 0) {
			srvReCntdvoicealrt.setVisibility(View.VISIBLE);
		    }
		}
		else if (getSubscriptionDetails[i][2].trim().equals("1")
			&& Integer.parseInt(getSubscriptionDetails[i][0]) == 9) {
		    countalerts++;
		    thrsoldBalBgrd.setVisibility(View.VISIBLE);
		    thrsldTitlBgrd.setVisibility(View.VISIBLE);
		    thrsdBalTitle.setVisibility(View.VISIBLE);
		    thrsldText.setVisibility(View.VISIBLE);
		    thrsldText2.setVisibility(View.VISIBLE);
		    // Code 9 additionally shows the threldInput field, the second text line and
		    // lowBalDolr.
		    threldInput.setVisibility(View.VISIBLE);
		    textmess8.setVisibility(View.VISIBLE);
		    email8.setVisibility(View.VISIBLE);
		    smartphone8.setVisibility(View.VISIBLE);
		    lowBalDolr.setVisibility(View.VISIBLE);
		    if (Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals("0")
			    && Data.Account.THIRDPARM_128 == 0) {
			lowBalTrvoicealrt.setVisibility(View.VISIBLE);
		    }
		}
		else if (getSubscriptionDetails[i][2].trim().equals("1") && Integer.parseInt(getSubscriptionDetails[i][0]) == 10) {
		    // The layout is looked up into a local that shares the field's name, so the
		    // balNUsgLayout field is not assigned here. The same holds for the layouts of codes 11
		    // to 14.
		    RelativeLayout balNUsgLayout = (RelativeLayout) findViewById(R.id.balnUsglayout);
		    countalerts++;
		    balNUsgLayout.setVisibility(RelativeLayout.VISIBLE);
		}
		else if (getSubscriptionDetails[i][2].trim().equals("1") && Integer.parseInt(getSubscriptionDetails[i][0]) == 11) {
		    RelativeLayout mreadLayout = (RelativeLayout) findViewById(R.id.mreadlayout);
		    countalerts++;
		    mreadLayout.setVisibility(RelativeLayout.VISIBLE);
		}
		else if (getSubscriptionDetails[i][2].trim().equals("1") && Integer.parseInt(getSubscriptionDetails[i][0]) == 12) {
		    RelativeLayout highUsageLayout = (RelativeLayout) findViewById(R.id.highUsageLayout);
		    countalerts++;
		    highUsg = true;
		    highUsageLayout.setVisibility(RelativeLayout.VISIBLE);
		}
		else if (getSubscriptionDetails[i][2].trim().equals("1")	&& Integer.parseInt(getSubscriptionDetails[i][0]) == 13) {
		    RelativeLayout pendAutoDiscntLayout = (RelativeLayout) findViewById(R.id.pendAutoDiscntLayout);
		    countalerts++;
		    pendAutoDiscntLayout.setVisibility(RelativeLayout.VISIBLE);
		}
		else if (getSubscriptionDetails[i][2].trim().equals("1")	&& Integer.parseInt(getSubscriptionDetails[i][0]) == 14) {
		    
		    highEnrgyUsg = true;
		    RelativeLayout highEngryUsageLayout = (RelativeLayout) findViewById(R.id.highEngryUsageLayout);
		    countalerts++;
		    highEngryUsageLayout.setVisibility(RelativeLayout.VISIBLE);
		}
		else if (getSubscriptionDetails[i][2].trim().equals("1") && Integer.parseInt(getSubscriptionDetails[i][0]) == 15) {
		    // Code 15 sets arngmntAlrt and restores arngmntInstlDays from column 4. A missing or
		    // unparsable value is ignored, and the spinner keeps its current selection.
		    arngmntAlrt = true;
		    RelativeLayout arngmtInstLayout = (RelativeLayout) findViewById(R.id.ArrngmntInstlmnt);
		    countalerts++;
		    arngmtInstLayout.setVisibility(RelativeLayout.VISIBLE);
		    try {
			arngmntInstlDays.setSelection(Integer.parseInt(getSubscriptionDetails[i][4]));
		    } catch (Exception e) {}
		}
		
		// Runs for every row with code 7, 8, 9 or 10, whatever its column 2 holds. It uses
		// contains rather than equals, so values such as " 0" or "10" both set activePPM to false.
		if (Integer.parseInt(getSubscriptionDetails[i][0]) > 6 && Integer.parseInt(getSubscriptionDetails[i][0]) <= 10) {
		    
		    if(getSubscriptionDetails[i][2].contains("0")) {
			activePPM = false;
		    } else {
			activePPM = true;
		    }
		}
		
	    }
	    
	    UtilMethods util1 = new UtilMethods();
	    highUsgVal1 = "";
	    highEnrgUsgVal1 = "";
	    try {
		// Builds two forms of the HUThreshold value from getSubscription. For example, "1,234.56"
		// gives highEnrgUsgVal1 "1234" (comma stripped, fraction dropped by the int cast) and
		// gives highUsgVal1 as 1234.56 passed through formatter. Without a "." the raw text
		// becomes highEnrgUsgVal1 unchanged.
		highUsgVal1 = util1.getTheNodeValue(getSubscription,"HUThreshold");
		if(util1.getTheNodeValue(getSubscription,"HUThreshold").contains(".")) {
		    highEnrgUsgVal1 = String.valueOf((int)Double.parseDouble(util1.getTheNodeValue(getSubscription,"HUThreshold").replace(",", "")));
		} else {
		    highEnrgUsgVal1 = util1.getTheNodeValue(getSubscription,"HUThreshold");    
		}
		
		// A bare ".00" is rewritten to "0.00" before it is parsed and formatted.
		if(highUsgVal1.equals(".00"))
		    highUsgVal1 = "0.00";
		highUsgVal1 = formatter.format(Double.parseDouble(highUsgVal1.replace(",", "")));
	    } catch (Exception e) {
		// On any failure highEnrgUsgVal1 is cleared, while highUsgVal1 keeps what it held at that
		// point, which is the raw text if only parsing or formatting failed.
		highEnrgUsgVal1 = "";
	    }
	    
	    // When rows for both code 12 and code 14 were shown, only the energy input is filled and
	    // highUsgVal is left untouched.
	    if(highEnrgyUsg) {
		if(param621 == 1) {
		    highEnrgyUsgVal.setText(highEnrgUsgVal1.trim());
		    highEnrgyUsgdollar.setVisibility(TextView.INVISIBLE);
		    highEnrgyUsgkWh.setVisibility(TextView.VISIBLE);
		} else {
		    highEnrgyUsgVal.setText(highUsgVal1);
		    highEnrgyUsgdollar.setVisibility(TextView.VISIBLE);
		    highEnrgyUsgkWh.setVisibility(TextView.INVISIBLE);
		}
	    } else if(highUsg) {
		highUsgVal.setText(highUsgVal1);
	    }
	    
	    // With no section revealed, submit is hidden and the noalertstext notice is shown instead.
	    if (countalerts <= 0) {
		submit.setVisibility(Button.INVISIBLE);
		TextView t1 = (TextView) findViewById(R.id.noalertstext);
		t1.setVisibility(TextView.VISIBLE);
	    }
	} catch (Exception e) {
	    // An exception anywhere above, including one from a null field or array, stops getAll at
	    // that step and only sets alertsFailed. Views already revealed stay visible, and
	    // countalerts keeps its partial count.
	    alertsFailed = true;
	}

    }

}
