/*
 * Ticks the notification check boxes for one alert from a stored id and a bitmask, and records
 * whether voice was requested for that alert. SetAlertChecks maps alert ids 1 to 15 onto rows of
 * four CheckBox fields: text, email, smartphone and voice. Bits 0x1, 0x2 and 0x4 tick the first
 * three boxes directly. Bit 0x8 always sets the row's voice flag, but it ticks the voice box only
 * when account settings allow voice. The CheckBox fields must already hold views before a call
 * that sets one of their bits, since setChecked on a null field throws. Utility is static and uses
 * none of this state.
 */
package com.telvonex.smartapps;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.telvonex.smartapps.actvtmangngservs.CountTimer;

/*
 * Declares the alert check boxes and their voice-alert flags, and the code that
 * ticks the boxes for each alert id and alert type bitmask. It also holds a helper
 * that sizes a ListView to its content.
 */
public class MyAlert extends CountTimer
{

	/**
	 * Each bit is tested on its own, so one call can tick several boxes, and boxes are only ever
	 * set to true, never cleared. Repeated calls for the same id therefore add up: 0x1 then 0x2
	 * leaves both text and email ticked. An id outside 1 to 15 matches no case and changes
	 * nothing.
	 */
	private void SetAlertChecks(int AlertID, int AlertType)
	{
		    switch(AlertID)
        	{
        		case 1:
        			// Masking keeps just one bit. For AlertType 0xB (binary 1011), the 0x1, 0x2
        			// and 0x8 tests pass and the 0x4 test fails, so text and email are ticked,
        			// voice is handled and smartphone is left alone.
        			if((AlertType & 0x1) == 0x1)
        				textmess.setChecked(true);
        			if((AlertType & 0x2) == 0x2)
        				email.setChecked(true);
        			if((AlertType & 0x4) == 0x4)
        				smartphone.setChecked(true);
        			if((AlertType & 0x8) == 0x8)
        			{
        				// The flag is set before the settings gate, so it can be true while the
        				// voice box stays unchecked. It keeps the request even when voice is not
        				// enabled for the account.
        				dueDtVoiceFlg = true;
        				// The null test runs first so trim is never called on null. A value that
        				// trims to "0", such as " 0 ", blocks the voice box, as does a nonzero
        				// THIRDPARM_128. Only a non-null, non-"0" setting with THIRDPARM_128 equal
        				// to 0 ticks it. The same gate repeats in every case below.
        				if((Data.Account.AppSettings[0][15] != null) && (!Data.Account.AppSettings[0][15].trim().equals("0")))
            				if(Data.Account.THIRDPARM_128 == 0)
            					dueDtvoicealrt.setChecked(true);
        			}
        			break;
        		// From id 2 the fields carry a suffix one less than the id: id 2 uses textmess1,
        		// email1 and smartphone1, and this goes on up to id 9 with suffix 8.
        		case 2:
        			if((AlertType & 0x1) == 0x1)
        				textmess1.setChecked(true);
        			if((AlertType & 0x2) == 0x2)
        				email1.setChecked(true);
        			if((AlertType & 0x4) == 0x4)
        				smartphone1.setChecked(true);
        			if((AlertType & 0x8) == 0x8)
        			{
        				// For id 2 the voice box is pastDueChkbx, not a field named like the other
        				// voice boxes.
        				pastDueVoiceFlg = true;
        				if((Data.Account.AppSettings[0][15] != null) && (!Data.Account.AppSettings[0][15].trim().equals("0")))
            				if(Data.Account.THIRDPARM_128 == 0)
            					pastDueChkbx.setChecked(true);
        			}
        			break;
        		case 3:
        			if((AlertType & 0x1) == 0x1)
        				textmess2.setChecked(true);
        			if((AlertType & 0x2) == 0x2)
        				email2.setChecked(true);
        			if((AlertType & 0x4) == 0x4)
        				smartphone2.setChecked(true);
        			if((AlertType & 0x8) == 0x8)
        			{
        				prfChngvoiceFlg = true;
        				if((Data.Account.AppSettings[0][15] != null) && (!Data.Account.AppSettings[0][15].trim().equals("0")))
            				if(Data.Account.THIRDPARM_128 == 0)
            					prfChngvoicealrt.setChecked(true);
        			}
        			break;
        		case 4:
        			if((AlertType & 0x1) == 0x1)
        				textmess3.setChecked(true);
        			if((AlertType & 0x2) == 0x2)
        				email3.setChecked(true);
        			if((AlertType & 0x4) == 0x4)
        				smartphone3.setChecked(true);
        			if((AlertType & 0x8) == 0x8)
        			{
        				chkRtndvoiceFlg = true;
        				if((Data.Account.AppSettings[0][15] != null) && (!Data.Account.AppSettings[0][15].trim().equals("0")))
            				if(Data.Account.THIRDPARM_128 == 0)
            					chkRtndvoicealrt.setChecked(true);
        			}
        			break;
        		case 5:
        			if((AlertType & 0x1) == 0x1)
        				textmess4.setChecked(true);
        			if((AlertType & 0x2) == 0x2)
        				email4.setChecked(true);
        			if((AlertType & 0x4) == 0x4)
        				smartphone4.setChecked(true);
        			if((AlertType & 0x8) == 0x8)
        			{
        				pmntCnfmvoiceFlg = true;
        				if((Data.Account.AppSettings[0][15] != null) && (!Data.Account.AppSettings[0][15].trim().equals("0")))
            				if(Data.Account.THIRDPARM_128 == 0)
            					pmntCnfmvoicealrt.setChecked(true);
        			}
        			break;
        		case 6:
        			if((AlertType & 0x1) == 0x1)
        				textmess5.setChecked(true);
        			if((AlertType & 0x2) == 0x2)
        				email5.setChecked(true);
        			if((AlertType & 0x4) == 0x4)
        				smartphone5.setChecked(true);
        			if((AlertType & 0x8) == 0x8)
        			{
        				srvCntdvoiceFlg = true;
        				if((Data.Account.AppSettings[0][15] != null) && (!Data.Account.AppSettings[0][15].trim().equals("0")))
            				if(Data.Account.THIRDPARM_128 == 0)
            					srvCntdvoicealrt.setChecked(true);
        			}
        			break;
        		case 7:
        			if((AlertType & 0x1) == 0x1)
        				textmess6.setChecked(true);
        			if((AlertType & 0x2) == 0x2)
        				email6.setChecked(true);
        			if((AlertType & 0x4) == 0x4)
        				smartphone6.setChecked(true);
        			if((AlertType & 0x8) == 0x8)
        			{
        				srvDisCntdvoicFlg = true;
        				if((Data.Account.AppSettings[0][15] != null) && (!Data.Account.AppSettings[0][15].trim().equals("0")))
            				if(Data.Account.THIRDPARM_128 == 0)
            					srvDisCntdvoicealrt.setChecked(true);
        			}
        			break;
        		case 8:
        			if((AlertType & 0x1) == 0x1)
        				textmess7.setChecked(true);
        			if((AlertType & 0x2) == 0x2)
        				email7.setChecked(true);
        			if((AlertType & 0x4) == 0x4)
        				smartphone7.setChecked(true);
        			if((AlertType & 0x8) == 0x8)
        			{
        				srvReCntdvoiceFlg = true;
        				if((Data.Account.AppSettings[0][15] != null) && (!Data.Account.AppSettings[0][15].trim().equals("0")))
            				if(Data.Account.THIRDPARM_128 == 0)
            					srvReCntdvoicealrt.setChecked(true);
        			}
        			break;		
        		case 9:
        			if((AlertType & 0x1) == 0x1)
        				textmess8.setChecked(true);
        			if((AlertType & 0x2) == 0x2)
        				email8.setChecked(true);
        			if((AlertType & 0x4) == 0x4)
        				smartphone8.setChecked(true);
        			if((AlertType & 0x8) == 0x8)
        			{
        				lowBalTrvoiceFlg = true;
        				if((Data.Account.AppSettings[0][15] != null) && (!Data.Account.AppSettings[0][15].trim().equals("0")))
            				if(Data.Account.THIRDPARM_128 == 0)
            					lowBalTrvoicealrt.setChecked(true);
        			}
        			break;
        		// Ids 10 to 15 use fields named per row rather than numbered ones. The pattern is
        		// the same: three direct bits plus the gated voice bit.
        		case 10:
        			if((AlertType & 0x1) == 0x1)
        				balNUsgTextmess.setChecked(true);
        			if((AlertType & 0x2) == 0x2)
        				balNUsgEmail.setChecked(true);
        			if((AlertType & 0x4) == 0x4)
        				balNUsgSmartphone.setChecked(true);
        			if((AlertType & 0x8) == 0x8)
        			{
        				balNUsgvoiceFlg = true;
        				if((Data.Account.AppSettings[0][15] != null) && (!Data.Account.AppSettings[0][15].trim().equals("0")))
            				if(Data.Account.THIRDPARM_128 == 0)
            					balNUsgvoicealrt.setChecked(true);
        			}
        			break;
        		case 11:
        			if((AlertType & 0x1) == 0x1)
        				mtrRdTextmess.setChecked(true);
        			if((AlertType & 0x2) == 0x2)
        				mtrRdEmail.setChecked(true);
        			// The smartphone box for id 11 is mrRdSmartphone, while its siblings start
        			// with mtrRd.
        			if((AlertType & 0x4) == 0x4)
        				mrRdSmartphone.setChecked(true);
        			if((AlertType & 0x8) == 0x8)
        			{
        				mtrReadvoiceFlg = true;
        				if((Data.Account.AppSettings[0][15] != null) && (!Data.Account.AppSettings[0][15].trim().equals("0")))
            				if(Data.Account.THIRDPARM_128 == 0)
            					mtrRdvoicealrt.setChecked(true);
        			}
        			break;
        		case 12:
        			if((AlertType & 0x1) == 0x1)
        				highUsgTxtmess.setChecked(true);
        			if((AlertType & 0x2) == 0x2)
        				hihgUsgEmail.setChecked(true);
        			if((AlertType & 0x4) == 0x4)
        				highUsgSmrtPhn.setChecked(true);
        			if((AlertType & 0x8) == 0x8)
        			{
        				highUsgVoiceFlag = true;
        				if((Data.Account.AppSettings[0][15] != null) && (!Data.Account.AppSettings[0][15].trim().equals("0")))
            				if(Data.Account.THIRDPARM_128 == 0)
            					highUsgVoiceAlrt.setChecked(true);
        			}
        			break;
        		case 13:
        			if((AlertType & 0x1) == 0x1)
        				PADTextmess.setChecked(true);
        			if((AlertType & 0x2) == 0x2)
        				PADEmail.setChecked(true);
        			if((AlertType & 0x4) == 0x4)
        				PADSmrtPhn.setChecked(true);
        			if((AlertType & 0x8) == 0x8)
        			{
        				PADVoicFalg = true;
        				if((Data.Account.AppSettings[0][15] != null) && (!Data.Account.AppSettings[0][15].trim().equals("0")))
            				if(Data.Account.THIRDPARM_128 == 0)
            					PADVoicAlrt.setChecked(true);
        			}
        			break;
        		case 14:
        			if((AlertType & 0x1) == 0x1)
        				highEnrgyUsgTxtmes.setChecked(true);
        			if((AlertType & 0x2) == 0x2)
        				highEnrgyUsgEmail.setChecked(true);
        			if((AlertType & 0x4) == 0x4)
        				highEnrgySmrtPhn.setChecked(true);
        			if((AlertType & 0x8) == 0x8)
        			{
        				higeEnrgyUsgVoiceFlag = true;
        				if((Data.Account.AppSettings[0][15] != null) && (!Data.Account.AppSettings[0][15].trim().equals("0")))
            				if(Data.Account.THIRDPARM_128 == 0)
            					highEnrgyVoicAlrt.setChecked(true);
        			}
        			break;
        		case 15:
        			if((AlertType & 0x1) == 0x1)
        				arngmntInstlTextmess.setChecked(true);
        			if((AlertType & 0x2) == 0x2)
        				arngmntInstlEmail.setChecked(true);
        			if((AlertType & 0x4) == 0x4)
        				arngmntInstlSmrtPhn.setChecked(true);
        			if((AlertType & 0x8) == 0x8)
        			{
        				arngmntInstlmntVoicFlag = true;
        				// The last row follows the same rule: the flag is always recorded on 0x8,
        				// and the box is ticked only through the settings gate.
        				if((Data.Account.AppSettings[0][15] != null) && (!Data.Account.AppSettings[0][15].trim().equals("0")))
            				if(Data.Account.THIRDPARM_128 == 0)
            					arngmntInstlmntVoicAlrt.setChecked(true);
        			}
        			break;	
        	}
	}
	
	/**
	 * As a static nested class it needs no MyAlert instance and touches none of its fields.
	 */
	public static class Utility
    {
        /**
         * Adds up the measured heights of all adapter rows plus the dividers between them, and
         * sets that as the ListView's fixed height, so every row is laid out without scrolling.
         */
        public static void setListViewHeightBasedOnChildren(ListView listView)
        {
            ListAdapter listAdapter = listView.getAdapter();
            // With no adapter, the method leaves the layout parameters untouched.
            if (listAdapter == null)
            {
                return;
            }

            int totalHeight = 0;
            // Each row is limited to the list's current width. Before the list is laid out,
            // getWidth returns 0, so rows are measured with a maximum width of 0 and their heights
            // may not match the final layout.
            int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
            for (int i = 0; i < listAdapter.getCount(); i++)
            {
                // Passing null as the recycled view makes the adapter build a fresh view for every
                // position, so the cost grows with the item count.
                View listItem = listAdapter.getView(i, null, listView);
                // An UNSPECIFIED height lets each row report its full natural height instead of
                // being clipped.
                listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
                totalHeight += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // N rows have N minus 1 dividers. For example, 3 rows of 50 px with a 2 px divider
            // give 150 + 2 × 2 = 154. With 0 rows the sum is 0 plus divider × −1, so the stored
            // height is the negative of one divider height.
            params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
            listView.setLayoutParams(params);
            // Asks for a new layout pass so the new height takes effect.
            listView.requestLayout();
        }
    }
    
	/**
	 * Each line declares one row in the order text, email, smartphone, voice. Ids 7, 8 and 9 use
	 * the rows with suffixes 6, 7 and 8.
	 */
	CheckBox textmess6,email6, smartphone6, srvDisCntdvoicealrt;
	CheckBox textmess7,email7, smartphone7,srvReCntdvoicealrt;
	CheckBox textmess8, email8, smartphone8, lowBalTrvoicealrt;
	/**
	 * Rows for ids 10, 12, 14, 13 and 15 in that order; each line's last box is the one guarded by
	 * the voice settings gate.
	 */
	CheckBox balNUsgTextmess, balNUsgEmail, balNUsgSmartphone,balNUsgvoicealrt;
	CheckBox highUsgTxtmess, hihgUsgEmail,highUsgSmrtPhn,	highUsgVoiceAlrt;
	CheckBox highEnrgyUsgTxtmes,	highEnrgyUsgEmail,highEnrgySmrtPhn,highEnrgyVoicAlrt;
	CheckBox PADTextmess,PADEmail,PADSmrtPhn, PADVoicAlrt;
	CheckBox arngmntInstlTextmess,arngmntInstlEmail,arngmntInstlSmrtPhn,arngmntInstlmntVoicAlrt;
    /**
     * One voice flag per alert id, set to true in SetAlertChecks whenever bit 0x8 is present;
     * nothing here resets them. The "= false" below applies only to the last name, but all boolean
     * fields default to false anyway.
     */
    boolean prfChngvoiceFlg,dueDtVoiceFlg,pastDueVoiceFlg,chkRtndvoiceFlg,pmntCnfmvoiceFlg;
    boolean srvCntdvoiceFlg,srvDisCntdvoicFlg,srvReCntdvoiceFlg,lowBalTrvoiceFlg,balNUsgvoiceFlg;
    boolean highUsgVoiceFlag,higeEnrgyUsgVoiceFlag,PADVoicFalg,arngmntInstlmntVoicFlag = false;
	/**
	 * Rows for ids 2 to 6, declared as email, smartphone, text, voice. Only the declaration order
	 * differs from the other rows.
	 */
	CheckBox email1,smartphone1,textmess1,pastDueChkbx;
	CheckBox email2,smartphone2,textmess2,prfChngvoicealrt;
	CheckBox email3,smartphone3,textmess3,chkRtndvoicealrt;
	CheckBox email4,smartphone4,textmess4,pmntCnfmvoicealrt;
	CheckBox email5,smartphone5,textmess5,	srvCntdvoicealrt;
	/**
	 * Row for id 1, the only numbered-style row with no suffix.
	 */
	CheckBox textmess,email,smartphone, dueDtvoicealrt;
	/**
	 * Row for id 11; mtrReadvoiceFlg below is its voice flag.
	 */
	CheckBox	mrRdSmartphone,	mtrRdEmail,mtrRdTextmess,mtrRdvoicealrt;
    boolean  mtrReadvoiceFlg;
	Intent i;
}
