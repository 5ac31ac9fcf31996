/*
 * Holds the check boxes and flags for an alert-preference screen, and fills them in from stored
 * alert settings. SetAlertChecks takes one alert id and a bit mask of delivery channels, and ticks
 * the text, email and smartphone boxes of that alert's row. When the voice bit is set, it always
 * records a flag, but it ticks the voice box only if an account setting allows it. The nested
 * Utility class sizes a ListView to the full height of its rows, so the list can sit inside a
 * scrolling layout without scrolling on its own.
 */
package com.telvonex.smartapps.xlarge;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.telvonex.smartapps.Data;
import com.telvonex.smartapps.actvtmangngservs.CountTimer;

/**
 * Extends CountTimer, so it inherits whatever lifecycle and timer behaviour that base activity
 * class supplies; the check box fields must be bound to views before SetAlertChecks runs, or the
 * setChecked calls throw NullPointerException.
 */
public class MyAlert_xlarge extends CountTimer
{
	Intent i;
	/**
	 * Each numbered family lines up by index with alert ids 1 to 9 in SetAlertChecks: the
	 * unsuffixed box belongs to id 1, suffix 1 to id 2, and so on up to suffix 8 for id 9.
	 */
	public CheckBox textmess, textmess1, textmess2, textmess3, textmess4, textmess5, textmess6, textmess7, textmess8;
	public CheckBox email, email1, email2, email3, email4, email5, email6, email7, email8;
	public CheckBox smartphone, smartphone1, smartphone2, smartphone3, smartphone4, smartphone5, smartphone6,
			smartphone7, smartphone8;
	/**
	 * Voice check boxes for alert ids 1 to 9; note that id 1 maps to dueDtvoicealrt and id 2 to
	 * pastDueChkbx, not the other way round.
	 */
	public CheckBox pastDueChkbx, dueDtvoicealrt, prfChngvoicealrt, chkRtndvoicealrt, pmntCnfmvoicealrt,
			srvCntdvoicealrt, srvDisCntdvoicealrt, srvReCntdvoicealrt, lowBalTrvoicealrt;
	/**
	 * Set to true whenever the stored mask has the voice bit, even when the matching voice box
	 * stays unticked, so these flags keep the saved voice choice apart from what the screen shows.
	 */
	boolean pastDueVoiceFlg, dueDtVoiceFlg, prfChngvoiceFlg, chkRtndvoiceFlg, pmntCnfmvoiceFlg, srvCntdvoiceFlg, srvDisCntdvoicFlg, srvReCntdvoiceFlg, lowBalTrvoiceFlg;
	CheckBox balNUsgEmail, mtrRdEmail, balNUsgSmartphone, mtrRdSmartphone, balNUsgTextmess, mtrRdTextmess,
			highUsgTxtmess, highUsgSmrtPhn, hihgUsgEmail, PADSmrtPhn, PADEmail, PADTextmess, highEnrgyUsgTxtmes, highEnrgyUsgEmail, highEnrgySmrtPhn,arngmntInstlTextmess,arngmntInstlEmail,arngmntInstlSmrtPhn;
	public CheckBox balNUsgvoicealrt, mtrRdvoicealrt;
	CheckBox highUsgVoiceAlrt,PADVoicAlrt,highEnrgyVoicAlrt,arngmntInstlmntVoicAlrt;
	/**
	 * Voice flags for alert ids 10 to 15; like the others they start false, and SetAlertChecks
	 * only ever sets them to true.
	 */
	boolean balNUsgvoiceFlg, mtrRdvoiceFlg, highUsgVoiceFlag,PADVoicFalg,higeEnrgyUsgVoiceFlag,arngmntInstlmntVoicFlag=false;

	/**
	 * Reads alerttype as a bit mask and handles each bit on its own, so several channels can be on
	 * at once; for example alerttype 13 (8+4+1) ticks text and smartphone, leaves email as it is,
	 * and sets the voice flag. It never unchecks a box or clears a flag, so callers wanting an
	 * exact copy of saved state must start from unchecked boxes.
	 */
	private void SetAlertChecks( int alertid, int alerttype )
	{
		// Alert ids 1 to 15 each map to one row of widgets; any other id falls to default and
		// changes nothing.
		switch( alertid )
		{
			case 1:
				// Bit value 1 selects the text-message channel, 2 email, 4 smartphone and 8 voice;
				// the same tests repeat for every case below.
				if( ( alerttype & 1 ) == 1 )
					textmess.setChecked( true );
				if( ( alerttype & 2 ) == 2 )
					email.setChecked( true );
				if( ( alerttype & 4 ) == 4 )
					smartphone.setChecked( true );
				if( ( alerttype & 8 ) == 8 )
				{
					// The flag is recorded before the setting checks below, so a saved voice
					// choice is kept even when the voice box may not be shown as ticked.
					dueDtVoiceFlg = true;
					// The voice box is ticked only when this setting is non-null and, after
					// trimming, not exactly "0", and also THIRDPARM_128 is 0; if either test fails
					// the box keeps its current state.
					if( Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals( "0" ) )
					{
						if( Data.Account.THIRDPARM_128 == 0 )
							dueDtvoicealrt.setChecked( true );
					}
				}
				break;
			case 2:
				if( ( alerttype & 1 ) == 1 )
					textmess1.setChecked( true );
				if( ( alerttype & 2 ) == 2 )
					email1.setChecked( true );
				if( ( alerttype & 4 ) == 4 )
					smartphone1.setChecked( true );
				if( ( alerttype & 8 ) == 8 )
				{
					pastDueVoiceFlg = true;
					if( Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals( "0" ) )
					{
						if( Data.Account.THIRDPARM_128 == 0 )
							pastDueChkbx.setChecked( true );
					}
				}
				break;
			case 3:
				if( ( alerttype & 1 ) == 1 )
					textmess2.setChecked( true );
				if( ( alerttype & 2 ) == 2 )
					email2.setChecked( true );
				if( ( alerttype & 4 ) == 4 )
					smartphone2.setChecked( true );
				if( ( alerttype & 8 ) == 8 )
				{
					prfChngvoiceFlg = true;
					if( Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals( "0" ) )
					{
						if( Data.Account.THIRDPARM_128 == 0 )
							prfChngvoicealrt.setChecked( true );
					}
				}
				break;
			case 4:
				if( ( alerttype & 1 ) == 1 )
					textmess3.setChecked( true );
				if( ( alerttype & 2 ) == 2 )
					email3.setChecked( true );
				if( ( alerttype & 4 ) == 4 )
					smartphone3.setChecked( true );
				if( ( alerttype & 8 ) == 8 )
				{
					chkRtndvoiceFlg = true;
					if( Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals( "0" ) )
					{
						if( Data.Account.THIRDPARM_128 == 0 )
							chkRtndvoicealrt.setChecked( true );
					}
				}
				break;
			case 5:
				if( ( alerttype & 1 ) == 1 )
					textmess4.setChecked( true );
				if( ( alerttype & 2 ) == 2 )
					email4.setChecked( true );
				if( ( alerttype & 4 ) == 4 )
					smartphone4.setChecked( true );
				if( ( alerttype & 8 ) == 8 )
				{
					pmntCnfmvoiceFlg = true;
					if( Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals( "0" ) )
					{
						if( Data.Account.THIRDPARM_128 == 0 )
							pmntCnfmvoicealrt.setChecked( true );
					}
				}
				break;
			case 6:
				if( ( alerttype & 1 ) == 1 )
					textmess5.setChecked( true );
				if( ( alerttype & 2 ) == 2 )
					email5.setChecked( true );
				if( ( alerttype & 4 ) == 4 )
					smartphone5.setChecked( true );
				if( ( alerttype & 8 ) == 8 )
				{
					srvCntdvoiceFlg = true;
					if( Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals( "0" ) )
					{
						if( Data.Account.THIRDPARM_128 == 0 )
							srvCntdvoicealrt.setChecked( true );
					}
				}
				break;
			case 7:
				if( ( alerttype & 1 ) == 1 )
					textmess6.setChecked( true );
				if( ( alerttype & 2 ) == 2 )
					email6.setChecked( true );
				if( ( alerttype & 4 ) == 4 )
					smartphone6.setChecked( true );
				if( ( alerttype & 8 ) == 8 )
				{
					srvDisCntdvoicFlg = true;
					if( Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals( "0" ) )
					{
						if( Data.Account.THIRDPARM_128 == 0 )
							srvDisCntdvoicealrt.setChecked( true );
					}
				}
				break;
			case 8:
				if( ( alerttype & 1 ) == 1 )
					textmess7.setChecked( true );
				if( ( alerttype & 2 ) == 2 )
					email7.setChecked( true );
				if( ( alerttype & 4 ) == 4 )
					smartphone7.setChecked( true );
				if( ( alerttype & 8 ) == 8 )
				{
					srvReCntdvoiceFlg = true;
					if( Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals( "0" ) )
					{
						if( Data.Account.THIRDPARM_128 == 0 )
							srvReCntdvoicealrt.setChecked( true );
					}
				}
				break;
			case 9:
				if( ( alerttype & 1 ) == 1 )
					textmess8.setChecked( true );
				if( ( alerttype & 2 ) == 2 )
					email8.setChecked( true );
				if( ( alerttype & 4 ) == 4 )
					smartphone8.setChecked( true );
				if( ( alerttype & 8 ) == 8 )
				{
					lowBalTrvoiceFlg = true;
					if( Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals( "0" ) )
					{
						if( Data.Account.THIRDPARM_128 == 0 )
							lowBalTrvoicealrt.setChecked( true );
					}
				}
				break;
			case 10:
				if( ( alerttype & 1 ) == 1 )
					balNUsgTextmess.setChecked( true );
				if( ( alerttype & 2 ) == 2 )
					balNUsgEmail.setChecked( true );
				if( ( alerttype & 4 ) == 4 )
					balNUsgSmartphone.setChecked( true );
				if( ( alerttype & 8 ) == 8 )
				{
					balNUsgvoiceFlg = true;
					if( Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals( "0" ) )
					{
						if( Data.Account.THIRDPARM_128 == 0 )
							balNUsgvoicealrt.setChecked( true );
					}
				}
				break;
			case 11:
				if( ( alerttype & 1 ) == 1 )
					mtrRdTextmess.setChecked( true );
				if( ( alerttype & 2 ) == 2 )
					mtrRdEmail.setChecked( true );
				if( ( alerttype & 4 ) == 4 )
					mtrRdSmartphone.setChecked( true );
				if( ( alerttype & 8 ) == 8 )
				{
					mtrRdvoiceFlg = true;
					if( Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals( "0" ) )
					{
						if( Data.Account.THIRDPARM_128 == 0 )
							mtrRdvoicealrt.setChecked( true );
					}
				}
				break;
			case 12:
				if( ( alerttype & 1 ) == 1 )
					highUsgTxtmess.setChecked( true );
				if( ( alerttype & 2 ) == 2 )
					hihgUsgEmail.setChecked( true );
				if( ( alerttype & 4 ) == 4 )
					highUsgSmrtPhn.setChecked( true );
				if( ( alerttype & 8 ) == 8 )
				{
					highUsgVoiceFlag = true;
					if( Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals( "0" ) )
					{
						if( Data.Account.THIRDPARM_128 == 0 )
							highUsgVoiceAlrt.setChecked( true );
					}
				}
				break;
			case 13:
				if( ( alerttype & 1 ) == 1 )
					PADTextmess.setChecked( true );
				if( ( alerttype & 2 ) == 2 )
					PADEmail.setChecked( true );
				if( ( alerttype & 4 ) == 4 )
					PADSmrtPhn.setChecked( true );
				if( ( alerttype & 8 ) == 8 )
				{
					PADVoicFalg = true;
					if( Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals( "0" ) )
					{
						if( Data.Account.THIRDPARM_128 == 0 )
							PADVoicAlrt.setChecked( true );
					}
				}
				break;
			case 14:
				if( ( alerttype & 1 ) == 1 )
					highEnrgyUsgTxtmes.setChecked( true );
				if( ( alerttype & 2 ) == 2 )
					highEnrgyUsgEmail.setChecked( true );
				if( ( alerttype & 4 ) == 4 )
					highEnrgySmrtPhn.setChecked( true );
				if( ( alerttype & 8 ) == 8 )
				{
					higeEnrgyUsgVoiceFlag = true;
					if( Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals( "0" ) )
					{
						if( Data.Account.THIRDPARM_128 == 0 )
							highEnrgyVoicAlrt.setChecked( true );
					}
				}
				break;
			case 15:
				if( ( alerttype & 1 ) == 1 )
					arngmntInstlTextmess.setChecked( true );
				if( ( alerttype & 2 ) == 2 )
					arngmntInstlEmail.setChecked( true );
				if( ( alerttype & 4 ) == 4 )
					arngmntInstlSmrtPhn.setChecked( true );
				if( ( alerttype & 8 ) == 8 )
				{
					arngmntInstlmntVoicFlag = true;
					if( Data.Account.AppSettings[0][15] != null && !Data.Account.AppSettings[0][15].trim().equals( "0" ) )
					{
						if( Data.Account.THIRDPARM_128 == 0 )
							arngmntInstlmntVoicAlrt.setChecked( true );
					}
				}
				break;
			// Unknown ids are ignored silently instead of raising an error, so a stored alert this
			// screen has no row for is simply skipped.
			default:
				break;
		}
	}
	/**
	 * Static and stateless, so it can be called without an instance of the enclosing class.
	 */
	public static class Utility
	{
		/**
		 * Sets the list's layout height to the sum of every row's measured height plus the
		 * dividers between rows; for example three rows of 50 px with a 2 px divider give 150 + 2
		 * × 2 = 154 px.
		 */
		public static void setListViewHeightBasedOnChildren( ListView listView )
		{
			ListAdapter listAdapter = listView.getAdapter();
			// Without an adapter there are no rows to measure, so the list's layout params are
			// left unchanged.
			if( listAdapter == null )
			{
				// pre-condition
				return;
			}

			int totalHeight = 0;
			// Rows are measured against the list's current width as an upper bound, so wrapping
			// text gets its real wrapped height; if the list has not been laid out yet its width,
			// and so this bound, is 0.
			int desiredWidth = View.MeasureSpec.makeMeasureSpec( listView.getWidth(), View.MeasureSpec.AT_MOST );
			for( int i = 0; i < listAdapter.getCount(); i++ )
			{
				// Passing null as the recycled view makes the adapter build a new view for each
				// row, so every row is measured from scratch; the cost grows with the item count.
				View listItem = listAdapter.getView( i, null, listView );
				// UNSPECIFIED height lets each row report its full natural height, with no limit
				// from the list.
				listItem.measure( desiredWidth, View.MeasureSpec.UNSPECIFIED );
				totalHeight += listItem.getMeasuredHeight();
			}

			ViewGroup.LayoutParams params = listView.getLayoutParams();
			// There is one divider fewer than there are rows, so the count minus one dividers are
			// added on top of the summed row heights.
			params.height = totalHeight + ( listView.getDividerHeight() * ( listAdapter.getCount() - 1 ) );
			listView.setLayoutParams( params );
			// Setting the params alone does not always redraw the list; requestLayout asks for a
			// new layout pass so the new height takes effect.
			listView.requestLayout();
		}
	}
}
