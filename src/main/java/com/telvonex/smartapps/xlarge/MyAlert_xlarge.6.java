/*
 * Builds the alert settings screen from data already held in the activity's fields: a provider
 * list, a table of subscription rows, a subscription document and a list of registered devices.
 * getAll fills the provider and reminder spinners and restores the stored selections. It then
 * enables or disables the smartphone checkboxes from device status and sizes the device area. Next
 * it walks each subscription row, reveals and counts the views for every alert type the row marks
 * as offered, and fills the usage threshold boxes from the document. The fields and view
 * references must be set before getAll runs, and any exception inside it is caught and recorded in
 * alertsFailed rather than rethrown.
 */
package com.telvonex.smartapps.xlarge;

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

import com.telvonex.smartapps.Data;
import com.telvonex.smartapps.R;
import com.telvonex.smartapps.actvtmangngservs.CountTimer;
import com.telvonex.smartapps.util.UtilMethods;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * MyAlerts Activity , where all types of alerts can
 * be set for criterias like BalanceUsageAlert, MeterRead etc.
 */
public class MyAlert_xlarge extends CountTimer {

    RelativeLayout balNUsgLayout;
    RelativeLayout mreadLayout;
    RelativeLayout highUsageLayout;
    RelativeLayout highEngryUsageLayout;
    RelativeLayout pendAutoDiscntLayout;
    /**
     * Must be set before getAll runs; if it is null, the format call throws inside the threshold
     * try and only highEnrgUsgVal1 is reset there.
     */
    DecimalFormat formatter;
    CheckBox PADSmrtPhn;
    CheckBox arngmntInstlSmrtPhn;
    /**
     * smartphone through smartphone8 pair with the email and textmess boxes of the same suffix;
     * getAll reveals each set for one alert type: no suffix for type 1, suffix 1 for type 2, and
     * so on up to suffix 8 for type 9.
     */
    public CheckBox smartphone;
    public CheckBox smartphone1;
    public CheckBox smartphone2;
    public CheckBox smartphone3;
    public CheckBox smartphone4;
    public CheckBox smartphone5;
    public CheckBox smartphone6;
    public CheckBox smartphone7;
    public CheckBox smartphone8;
    CheckBox balNUsgSmartphone;
    CheckBox mtrRdSmartphone;
    CheckBox highUsgSmrtPhn;
    CheckBox highEnrgySmrtPhn;

    TextView highEngryUsgTxt;
    TextView highEnrgyUsgkWh;
    TextView thrsdBalTitle;

    EditText highUsgVal;
    EditText highEnrgyUsgVal;
    EditText threldInput;
    int pos;
    Spinner s1;
    Spinner s;
    Spinner dueDat;
    Intent  i;
    /**
     * Set to true when any exception escapes the body of getAll, which then stops partway and
     * leaves later views in whatever state they already had.
     */
    boolean alertsFailed = false;
    public CheckBox chkRtndvoicealrt;
    public CheckBox srvReCntdvoicealrt;
    public CheckBox srvDisCntdvoicealrt;
    public CheckBox srvCntdvoicealrt;
    public CheckBox dueDtvoicealrt;
    public CheckBox prfChngvoicealrt;
    public CheckBox lowBalTrvoicealrt;
    public CheckBox email;
    public CheckBox textmess;
    public CheckBox email1;
    public CheckBox textmess1;
    public CheckBox email2;
    public CheckBox textmess2;
    public CheckBox email3;
    public CheckBox textmess3;
    public CheckBox email4;
    public CheckBox textmess4;
    public CheckBox email5;
    public CheckBox textmess5;
    public CheckBox email6;
    public CheckBox textmess6	;
    public CheckBox email7;
    public CheckBox textmess7;
    public CheckBox email8;
    public CheckBox textmess8;
    public CheckBox pastDueChkbx;
    public CheckBox pmntCnfmvoicealrt;
    /**
     * When false, getAll skips the device status loop, the empty-device message and the list
     * adapter setup entirely.
     */
    boolean         getPhones=false;

    /**
     * Incremented once per subscription row flagged "1" whose type is 1 to 15; zero after the loop
     * hides submit. getAll never resets it, so a second call adds to the first count.
     */
    int	countalerts=0;
    ListView myListView;
    boolean dueDateReminder = false;
    /**
     * One status string per device; an entry containing "1" counts as enabled in getAll, and the
     * list size also sets the expand button height.
     */
    List<String> listOfDevicesstatus=new ArrayList<String>();
    /**
     * Only its emptiness is checked here: when empty, all smartphone checkboxes are disabled and
     * the profilename1 text is shown.
     */
    List<String> listOfDevicesname1=new ArrayList<String>();

    TextView actPrflChgText;
    TextView actPrflChgTitle;
    Button actPrflChngBgrnd;
    Button actPrflChngTitlBgrnd;
    Spinner arngmntInstlDays;
    Button dueDtBgrnd;
    TextView dueDtText;
    TextView dueDtText2;
    Button dueDtTitlBgrnd;
    TextView dueDtTitle;
    /**
     * Document text from which getAll reads the HUThreshold node through
     * UtilMethods.getTheNodeValue.
     */
    String getSubscription;
    int height;
    String highEnrgUsgVal1;
    String highUsgVal1;
    Button pastDueDtBgrnd;
    Button pastDueDtTitlBgrnd;
    TextView pastDueText;
    TextView pastDueTitle;
    Button pmtCnfmBgrnd;
    Button pmtCnfmTitlBgrnd;
    TextView pmtCnfrmText;
    TextView pmtCnfrmTitle;
    Button rtnChkBgrnd;
    TextView rtnChkText;
    Button rtnChkTitlBgrnd;
    TextView rtnChkTitle;
    Button srvCntdBgrnd;
    TextView srvCntdText;
    Button srvCntdTitlBgrnd;
    TextView srvCntdTitle;
    Button srvDiscBgrd;
    TextView srvDiscText;
    Button srvDiscTitlBgrd;
    TextView srvDiscTitle;
    Button srvRecnBgrd;
    TextView srvRecnText;
    Button srvRecnTitlBrgd;
    TextView srvRecnTitle;
    /**
     * Receives the text of whichever provider entry the user picks in spinner s.
     */
    String ss;
    Button submit;
    TextView thrsldText;
    TextView thrsldText2;
    Button thrsldTitlBgrd;
    Button thrsoldBalBgrd;
    /**
     * Enters getAll holding a stored provider id, with 0 meaning none. It is replaced by that
     * provider's position when a match is found and then used as the selection index.
     */
    int a1 = 0;
    /**
     * Counts device status entries containing "1" and keeps accumulating across calls.
     */
    int checkphonelist = 0;
    /**
     * One row per alert type: column 0 is the numeric type, column 2 is "1" when the type is
     * offered, and column 4 holds its criteria value; it must be non-null before getAll.
     */
    String[][] getSubscriptionDetails = null;
    /**
     * Index 0 is the placeholder, so index n shows "n"; this lets a stored criteria value serve
     * directly as a spinner position.
     */
    String[] remind = {"Select", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};
    /**
     * Parallel to providerId by index; an entry containing "Select" is the placeholder and maps to
     * id 0.
     */
    String[] providerName = null;
    String[] providerId = null;
    /**
     * Decided by rows of types 7 through 10; when several exist, the last one in the table wins.
     */
    public boolean activePPM = true;
    /**
     * Type 1 criteria as text, forced back to "0" when it lies outside 0 to 10.
     */
    public String criteriaVal = "0";
    boolean highUsg = false;
    boolean highEnrgyUsg = false;
    boolean arngmntAlrt = false;
    /**
     * When 1, the high energy box shows a whole number with the kWh label; otherwise it shows the
     * formatted value with the label hidden.
     */
    int param621 = 0;

    /**Method to set alert get values to all the layouts
     *
     */
    private void getAll()
    {
        // Everything below shares one try, so a failure at any step, such as a null array, a
        // non-numeric id or a missing view, skips all the remaining steps.
        try {
            s = (Spinner) findViewById(R.id.suffix1);
            s1 = (Spinner) findViewById(R.id.remindeme1);
            UtilMethods util = new UtilMethods();

            // The same adapter factory builds both adapters; adapter2 also goes to
            // arngmntInstlDays, so reminder days and installment days offer the same placeholder
            // and 1 to 10 choices.
            ArrayAdapter<String> adapter1 =util.creatSpinAdapterXlarge(providerName, MyAlert_xlarge.this);


            ArrayAdapter<String> adapter2 =util.creatSpinAdapterXlarge(remind, MyAlert_xlarge.this);

            s.setAdapter(adapter1);
            s1.setAdapter(adapter2);
            arngmntInstlDays.setAdapter(adapter2);

            // The listener only records the chosen text; nothing else here reacts to the choice.
            s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                public void onItemSelected(AdapterView<?> parent, View view,

                                           int pos, long id) {

                    ss = parent.getItemAtPosition(pos).toString();
                }



                public void onNothingSelected(AdapterView<?> parent) {

                }

            });

            // map the stored provider id to its position in the spinner
            if(a1!=0){
                // Example: providerName {"Select","A","B"}, providerId {"0","5","7"} and a1 = 7.
                // Index 0 maps to 0, index 1 parses 5, and index 2 parses 7 and matches, so a1
                // becomes 2 and the loop stops. providerName must be at least as long as
                // providerId, and a non-numeric id throws to the outer catch. If nothing matches,
                // a1 keeps the id value.
                for(int i=0;i<providerId.length;i++){
                    int providerIdnot;
                    if(!providerName[i].contains("Select")) {
                        providerIdnot = Integer.parseInt(providerId[i].trim());
                    }else {
                        providerIdnot = 0;
                    }
                    if(a1==providerIdnot){
                        a1=i;
                        break;
                    }
                }

            }
            // With a1 still 0, this selects the placeholder at position 0.
            s.setSelection(a1);
            if(getPhones)
            {
                // Each entry overwrites the enabled state of all fifteen smartphone checkboxes, so
                // their final state follows the last entry, while checkphonelist counts every
                // entry containing "1". An empty status list leaves the boxes unchanged.
                for(int i=0;i<listOfDevicesstatus.size();i++)
                {
                    if(listOfDevicesstatus.get(i).contains("1"))
                    {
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
                        mtrRdSmartphone.setEnabled(true);
                        highUsgSmrtPhn.setEnabled(true);
                        PADSmrtPhn.setEnabled(true);
                        highEnrgySmrtPhn.setEnabled(true);
                        arngmntInstlSmrtPhn.setEnabled(true);
                    }else{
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
                        mtrRdSmartphone.setEnabled(false);
                        highUsgSmrtPhn.setEnabled(false);
                        PADSmrtPhn.setEnabled(false);
                        highEnrgySmrtPhn.setEnabled(false);
                        arngmntInstlSmrtPhn.setEnabled(false);
                    }
                }

                // Runs after the status loop, so an empty name list overrides anything the loop
                // enabled.
                if(listOfDevicesname1.size()<=0)
                {
                    TextView txt=(TextView) findViewById(R.id.profilename1);
                    // 0 is View.VISIBLE; the 4 used further down is View.INVISIBLE, which hides a
                    // view but keeps its layout space.
                    txt.setVisibility(0);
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
                    mtrRdSmartphone.setEnabled(false);
                    highUsgSmrtPhn.setEnabled(false);
                    PADSmrtPhn.setEnabled(false);
                    highEnrgySmrtPhn.setEnabled(false);
                    arngmntInstlSmrtPhn.setEnabled(false);

                }
                myListView = (ListView) findViewById(R.id.phonelist );
                myListView.setAdapter(new MyCustomAdapter());

                myListView.setCacheColorHint(0);
            }
            Button b1 = (Button) findViewById(R.id.expandlabel);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) b1.getLayoutParams();
            // Height example: two devices give getheight 100 and gth 70 + 99 = 169 dp. No devices
            // give getheight 0, which takes the first branch and yields 110 - 1 = 109 dp. The dp
            // value is multiplied by display density and truncated to whole pixels.
            int bb=listOfDevicesstatus.size();
            int getheight = bb*50;
            float scale = getResources().getDisplayMetrics().density;

            if(getheight-1==-1){
                int gth=110+(getheight-1);
                layoutParams.height = (int) (gth*scale);
            }else{
                int gth=70+(getheight-1);
                layoutParams.height = (int) (gth*scale);
            }
            b1.setLayoutParams(layoutParams);

            // myListView is assigned only in the getPhones branch above; otherwise this passes
            // whatever the field already held.
            Utility.setListViewHeightBasedOnChildren(myListView);
            //get subscription details for diff alerts
            for(int k = 0;k<getSubscriptionDetails.length;k++){
                // For a type 1 row, column 4 sets both the reminder spinner position and
                // criteriaVal; a stays 0 when column 4 is null.
                if(Integer.parseInt(getSubscriptionDetails[k][0])==1){
                    // set the values from the server

                    int a =0;

                    if(getSubscriptionDetails[k][4]!=null){
                        // A non-numeric column 4 throws here, before the inner try, and ends
                        // getAll through the outer catch, so the inner block only handles range.
                        // Example: "12" resets a to 0 and criteriaVal to "0", while "3" selects
                        // position 3, which shows "3".
                        a=Integer.parseInt(getSubscriptionDetails[k][4]);
                        criteriaVal = getSubscriptionDetails[k][4];
                        try {
                            if(Integer.parseInt(getSubscriptionDetails[k][4])<0||Integer.parseInt(getSubscriptionDetails[k][4])>10)
                            {
                                a =0;
                                criteriaVal ="0";
                            }
                        }catch(Exception e){
                            a=0;
                            criteriaVal = "0";
                        }
                    }
                    s1.setSelection(a);
                }

                float density = getResources().getDisplayMetrics().density;
                // At most one branch runs per row. It is picked by column 0 and runs only when
                // column 2 trims to exactly "1"; rows with another flag or a type outside 1 to 15
                // reveal nothing and are not counted. Types 1 to 9 each reveal a fixed group of
                // background, title, text and email, text and smartphone checkbox views.
                if(getSubscriptionDetails[k][2].trim().equals("1") && Integer.parseInt(getSubscriptionDetails[k][0])==2){
                    countalerts=countalerts+1;

                    pastDueDtBgrnd.setVisibility(0);
                    pastDueDtTitlBgrnd.setVisibility(0);
                    pastDueTitle.setVisibility(0);
                    pastDueText.setVisibility(0);
                    textmess1.setVisibility(0);
                    email1.setVisibility(0);
                    smartphone1.setVisibility(0);
                    // Each type's voice checkbox appears only when AppSettings[0][15] is non-null,
                    // is not "0" after trimming, and THIRDPARM_128 is 0; types 1 through 9 repeat
                    // this same test.
                    if(Data.Account.AppSettings[0][15] != null) {
                        if (!Data.Account.AppSettings[0][15].trim().equals("0")&& Data.Account.THIRDPARM_128==0) {
                            pastDueChkbx.setVisibility(0);
                        }
                    }
                }else if(getSubscriptionDetails[k][2].trim().equals("1") && Integer.parseInt(getSubscriptionDetails[k][0])==1){
                    countalerts=countalerts+1;
                    // Records that type 1 is offered; getAll itself never reads it.
                    dueDateReminder = true;

                    dueDtBgrnd.setVisibility(0);
                    dueDtTitlBgrnd.setVisibility(0);
                    dueDtTitle.setVisibility(0);
                    dueDtText.setVisibility(0);
                    dueDtText2.setVisibility(0);
                    dueDat.setVisibility(0);
                    textmess.setVisibility(0);
                    email.setVisibility(0);
                    smartphone.setVisibility(0);
                    if(Data.Account.AppSettings[0][15] != null) {
                        if (!Data.Account.AppSettings[0][15].trim().equals("0")&& Data.Account.THIRDPARM_128==0) {
                            dueDtvoicealrt.setVisibility(0);
                        }
                    }
                } else if(getSubscriptionDetails[k][2].trim().equals("1") && Integer.parseInt(getSubscriptionDetails[k][0])==3){
                    countalerts++;

                    actPrflChngBgrnd.setVisibility(0);
                    actPrflChngTitlBgrnd.setVisibility(0);
                    actPrflChgTitle.setVisibility(0);
                    actPrflChgText.setVisibility(0);
                    textmess2.setVisibility(0);
                    email2.setVisibility(0);
                    smartphone2.setVisibility(0);
                    if(Data.Account.AppSettings[0][15] != null) {
                        if (!Data.Account.AppSettings[0][15].trim().equals("0")&& Data.Account.THIRDPARM_128==0) {
                            prfChngvoicealrt.setVisibility(0);
                        }
                    }
                }else if(getSubscriptionDetails[k][2].trim().equals("1") && Integer.parseInt(getSubscriptionDetails[k][0])==4){
                    countalerts++;

                    rtnChkBgrnd.setVisibility(0);
                    rtnChkTitlBgrnd.setVisibility(0);
                    rtnChkTitle.setVisibility(0);
                    rtnChkText.setVisibility(0);
                    textmess3.setVisibility(0);
                    email3.setVisibility(0);
                    smartphone3.setVisibility(0);
                    if(Data.Account.AppSettings[0][15] != null) {
                        if (!Data.Account.AppSettings[0][15].trim().equals("0")&& Data.Account.THIRDPARM_128==0) {
                            chkRtndvoicealrt.setVisibility(0);
                        }
                    }
                }else if(getSubscriptionDetails[k][2].trim().equals("1") && Integer.parseInt(getSubscriptionDetails[k][0])==5){
                    countalerts++;

                    pmtCnfmBgrnd.setVisibility(0);
                    pmtCnfmTitlBgrnd.setVisibility(0);
                    pmtCnfrmTitle.setVisibility(0);
                    pmtCnfrmText.setVisibility(0);
                    textmess4.setVisibility(0);
                    email4.setVisibility(0);
                    smartphone4.setVisibility(0);
                    if(Data.Account.AppSettings[0][15] != null) {
                        if (!Data.Account.AppSettings[0][15].trim().equals("0")&& Data.Account.THIRDPARM_128==0) {
                            pmntCnfmvoicealrt.setVisibility(0);
                        }
                    }
                }else if(getSubscriptionDetails[k][2].trim().equals("1") && Integer.parseInt(getSubscriptionDetails[k][0])==6){
                    countalerts++;

                    srvCntdBgrnd.setVisibility(0);
                    srvCntdTitlBgrnd.setVisibility(0);
                    srvCntdTitle.setVisibility(0);
                    srvCntdText.setVisibility(0);
                    textmess5.setVisibility(0);
                    email5.setVisibility(0);
                    smartphone5.setVisibility(0);
                    if(Data.Account.AppSettings[0][15] != null) {
                        if (!Data.Account.AppSettings[0][15].trim().equals("0")&& Data.Account.THIRDPARM_128==0) {
                            srvCntdvoicealrt.setVisibility(0);
                        }
                    }
                }else if(getSubscriptionDetails[k][2].trim().equals("1") && Integer.parseInt(getSubscriptionDetails[k][0])==7){
                    countalerts++;

                    srvDiscBgrd.setVisibility(0);
                    srvDiscTitlBgrd.setVisibility(0);
                    srvDiscTitle.setVisibility(0);
                    srvDiscText.setVisibility(0);
                    textmess6.setVisibility(0);
                    email6.setVisibility(0);
                    smartphone6.setVisibility(0);
                    if(Data.Account.AppSettings[0][15] != null) {
                        if (!Data.Account.AppSettings[0][15].trim().equals("0")&& Data.Account.THIRDPARM_128==0) {
                            srvDisCntdvoicealrt.setVisibility(0);
                        }
                    }
                }else if(getSubscriptionDetails[k][2].trim().equals("1") && Integer.parseInt(getSubscriptionDetails[k][0])==8){
                    countalerts++;

                    srvRecnBgrd.setVisibility(0);
                    srvRecnTitlBrgd.setVisibility(0);
                    srvRecnTitle.setVisibility(0);
                    srvRecnText.setVisibility(0);
                    textmess7.setVisibility(0);
                    email7.setVisibility(0);
                    smartphone7.setVisibility(0);
                    if(Data.Account.AppSettings[0][15] != null) {
                        if (!Data.Account.AppSettings[0][15].trim().equals("0")&& Data.Account.THIRDPARM_128==0) {
                            srvReCntdvoicealrt.setVisibility(0);
                        }
                    }
                }else if(getSubscriptionDetails[k][2].trim().equals("1") && Integer.parseInt(getSubscriptionDetails[k][0])==9){
                    countalerts++;

                    thrsoldBalBgrd.setVisibility(0);
                    thrsldTitlBgrd.setVisibility(0);
                    thrsdBalTitle.setVisibility(0);
                    thrsldText.setVisibility(0);
                    thrsldText2.setVisibility(0);
                    threldInput.setVisibility(0);
                    textmess8.setVisibility(0);
                    email8.setVisibility(0);
                    smartphone8.setVisibility(0);
                    if(Data.Account.AppSettings[0][15] != null) {
                        if (!Data.Account.AppSettings[0][15].trim().equals("0")&& Data.Account.THIRDPARM_128==0) {
                            lowBalTrvoicealrt.setVisibility(0);
                        }
                    }
                }else if(getSubscriptionDetails[k][2].trim().equals("1") && Integer.parseInt(getSubscriptionDetails[k][0])==10){
                    // Types 10 to 15 each reveal one whole layout looked up by id. These locals
                    // shadow the same-named fields, which stay unassigned here.
                    RelativeLayout balNUsgLayout = (RelativeLayout) findViewById(R.id.balnUsglayout);
                    countalerts++;

                    balNUsgLayout.setVisibility(0);

                }else if(getSubscriptionDetails[k][2].trim().equals("1") && Integer.parseInt(getSubscriptionDetails[k][0])==11){

                    RelativeLayout mreadLayout=(RelativeLayout) findViewById(R.id.mreadlayout);
                    countalerts++;
                    mreadLayout.setVisibility(0);
                }else if(getSubscriptionDetails[k][2].trim().equals("1") && Integer.parseInt(getSubscriptionDetails[k][0])==12){
                    RelativeLayout highUsageLayout=(RelativeLayout) findViewById(R.id.highUsgLayout);
                    countalerts++;
                    // Flags read after the loop to decide which threshold box gets filled.
                    highUsg = true;
                    highUsageLayout.setVisibility(0);
                }else if(getSubscriptionDetails[k][2].trim().equals("1") && Integer.parseInt(getSubscriptionDetails[k][0])==13){

                    RelativeLayout pendAutoDiscntLayout=(RelativeLayout) findViewById(R.id.pendAutoDiscntLayout);
                    countalerts++;
                    pendAutoDiscntLayout.setVisibility(0);
                }else if(getSubscriptionDetails[k][2].trim().equals("1") && Integer.parseInt(getSubscriptionDetails[k][0])==14){

                    highEnrgyUsg = true;
                    RelativeLayout highEngryUsageLayout=(RelativeLayout) findViewById(R.id.highEngryUsageLayout);
                    countalerts++;
                    highEngryUsageLayout.setVisibility(0);
                }else if(getSubscriptionDetails[k][2].trim().equals("1") && Integer.parseInt(getSubscriptionDetails[k][0])==15){

                    arngmntAlrt = true;
                    RelativeLayout arngmtInstLayout=(RelativeLayout) findViewById(R.id.ArrngmntInstlmnt);
                    countalerts++;
                    arngmtInstLayout.setVisibility(0);
                    try {
                        // Column 4 is used directly as the installment days position; a null or
                        // non-numeric value is swallowed and leaves the spinner as it was.
                        arngmntInstlDays.setSelection(Integer.parseInt(getSubscriptionDetails[k][4]));
                    } catch (Exception e) {
                    }

                }

                // For types 7 to 10, activePPM follows column 2. Any "0" in the untrimmed text
                // makes it false, unlike the trimmed equality test used above.
                if(Integer.parseInt(getSubscriptionDetails[k][0])>6 && Integer.parseInt(getSubscriptionDetails[k][0])<=10){

                    if(getSubscriptionDetails[k][2].contains("0")){
                        activePPM= false;
                    }else{
                        activePPM= true;
                    }

                }




            }

            UtilMethods util1 = new UtilMethods();
            highUsgVal1 = "";
            highEnrgUsgVal1 = "";
            try {
                // A value containing "." is stripped of commas and truncated toward zero for the
                // energy box, so "1,234.56" becomes "1234"; otherwise, for example "1500", the raw
                // node text is used.
                highUsgVal1 = util1.getTheNodeValue(getSubscription, "HUThreshold");

                if (util1.getTheNodeValue(getSubscription, "HUThreshold").contains(".")) {
                    highEnrgUsgVal1 = String.valueOf((int) Double.parseDouble(util1.getTheNodeValue(getSubscription, "HUThreshold").replace(",", "")));
                } else {
                    highEnrgUsgVal1 = util1.getTheNodeValue(getSubscription, "HUThreshold");
                }
                // The bare ".00" case is rewritten first. The value is then stripped of commas,
                // parsed and passed through formatter for the usage box.
                if (highUsgVal1.equals(".00")) {
                    highUsgVal1 = "0.00";
                }
                highUsgVal1 = formatter.format(Double.parseDouble(highUsgVal1.replace(",", "")));
            } catch (Exception e) {
                // Only the energy text is cleared. If the failure came at the format step,
                // highUsgVal1 still holds the raw node text.
                highEnrgUsgVal1 = "";
            }
            // The energy box takes priority: when types 12 and 14 are both offered, only the
            // energy box is filled.
            if (highEnrgyUsg)
            {
                if(param621==1){
                    highEnrgyUsgVal.setText(highEnrgUsgVal1.trim());
                    highEngryUsgTxt.setText("Alert me when my Energy usage reaches ");
                    highEnrgyUsgkWh.setVisibility(0);
                }else{
                    highEnrgyUsgVal.setText(highUsgVal1);
                    highEnrgyUsgkWh.setVisibility(4);
                }

            } else if (highUsg) {
                highUsgVal.setText(highUsgVal1);
            }

            // With no offered alerts, submit is hidden while keeping its space, and the
            // noalertstext message is shown instead.
            if(countalerts<=0){
                submit.setVisibility(4);
                TextView t1 =(TextView) findViewById(R.id.noalertstext);
                t1.setVisibility(0);
            }

            if(countalerts<=0){
                submit.setVisibility(4);
                TextView t1 =(TextView) findViewById(R.id.noalertstext);
                t1.setVisibility(0);
            }
        } catch (Exception e) {
            // The stack trace is printed and the failure is recorded in alertsFailed for code that
            // runs after getAll.
            alertsFailed = true;
            e.printStackTrace();
        }
    }

}
