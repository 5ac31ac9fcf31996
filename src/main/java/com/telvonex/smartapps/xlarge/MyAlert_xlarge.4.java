/*
 * Rearranges an alert-settings screen for portrait orientation on extra-large screens. It hides a
 * row of eight navigation buttons and a meter-reading row, hides the scroll-view background and
 * shifts the account information panel to the left edge. When the shared account settings enable a
 * feature flag, it pushes a label and the email, smartphone and voice columns of alert check boxes
 * to the right by margins scaled to the screen density. Most views are looked up afresh, but the
 * check boxes and the background are only read from fields, so they must already be bound before
 * the portrait method runs.
 */
package com.telvonex.smartapps.xlarge;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telvonex.smartapps.Data;
import com.telvonex.smartapps.R;
import com.telvonex.smartapps.actvtmangngservs.CountTimer;

/**
 * Activity screen built on CountTimer, whose own helpers (option clearing, option checking and the
 * alternate layout call) the portrait method relies on.
 */
public class MyAlert_xlarge extends CountTimer {

	/**
	 * Public check boxes for the voice-alert column and the first email and smartphone columns;
	 * none of them is assigned in this class, so each must be bound to its view before the
	 * portrait method reads its layout parameters.
	 */
	public CheckBox email, smartphone, dueDtvoicealrt, pastDueChkbx,
			prfChngvoicealrt, chkRtndvoicealrt, pmntCnfmvoicealrt, srvCntdvoicealrt, srvDisCntdvoicealrt, srvReCntdvoicealrt, lowBalTrvoicealrt,
			balNUsgvoicealrt, mtrRdvoicealrt, highUsgVoiceAlrt, PADVoicAlrt, highEnrgyVoicAlrt, arngmntInstlmntVoicAlrt,
			email1, email2, email3, email4, email5, email6, email7, email8, smartphone1, smartphone2, smartphone3, smartphone4,
			smartphone5,smartphone6, smartphone7, smartphone8 ;

	/**
	 * Further email and smartphone check boxes, package-private; like the public ones they must be
	 * non-null when the margin block runs, or getLayoutParams throws.
	 */
	CheckBox balNUsgEmail, balNUsgSmartphone, mtrRdEmail, mtrRdSmartphone, hihgUsgEmail, PADSmrtPhn, PADEmail, highEnrgyUsgEmail,
			arngmntInstlEmail, highUsgSmrtPhn, highEnrgySmrtPhn, arngmntInstlSmrtPhn;

	/**
	 * Navigation buttons, looked up by id inside the portrait method and all but the options
	 * button set to GONE there.
	 */
	Button accbutton, billbutton, paybutton, payhisbutton, usagebutton, outagebutton, alertsbutton, optionsbutton;

	/**
	 * Rows found by id in the portrait method; only meterRead is changed there, while the others
	 * are just stored in their fields.
	 */
	RelativeLayout meterRead, estimatBill, eNotifications, autoPay, accountProfile , levelizedbilling ;

	/**
	 * Never looked up in this class, yet the portrait method calls setVisibility on it, so it must
	 * be set before that call.
	 */
	ScrollView backbackground;

	/**
	 * Starts false and becomes true only after the portrait method has hidden the navigation
	 * views.
	 */
	boolean show = false;

	/*
	 * Portrait layout: hides the navigation buttons and the background,
	 * and applies density-based left margins to the alert check boxes.
	 */
	private void changeOrientationLayoutPortrait() {
		// optionsbutton is bound here and again further down with the same id; both calls return
		// the same view, so the later one has no extra effect.
		optionsbutton = (Button) findViewById(R.id.options);

		// These inherited helpers run before any view is hidden, so whatever they change is in
		// place before the layout rules below are applied.
		clearOptionTextImage();
		checkOptions() ;
		// The account panel's parameters are cast to RelativeLayout.LayoutParams, which holds only
		// while its parent in the layout is a RelativeLayout; another parent type would throw
		// ClassCastException here.
		RelativeLayout accountInfoLayout = (RelativeLayout) findViewById(R.id.accountinfolayout);
		RelativeLayout.LayoutParams Params = (android.widget.RelativeLayout.LayoutParams) accountInfoLayout
				.getLayoutParams();
		// A raw 3 pixels, not scaled by density like the margins below, so it looks narrower on
		// denser screens.
		Params.leftMargin = 3;
		// A subject of 0 clears the RIGHT_OF anchor, so the panel no longer sits to the right of
		// another view and can move to the left edge; setLayoutParams then asks for a new layout
		// pass.
		Params.addRule(RelativeLayout.RIGHT_OF, 0);
		accountInfoLayout.setLayoutParams(Params);

		optionsbutton = (Button) findViewById(R.id.options);
		accbutton = (Button) findViewById(R.id.accbutton);
		billbutton = (Button) findViewById(R.id.billbutton);
		paybutton = (Button) findViewById(R.id.paybutton);
		payhisbutton = (Button) findViewById(R.id.payhisbutton);
		usagebutton = (Button) findViewById(R.id.usagebutton);
		outagebutton = (Button) findViewById(R.id.outagebutton);
		alertsbutton = (Button) findViewById(R.id.alertsbutton);
		// The meter-reading row and the other rows are looked up here so the fields hold the
		// current views before their visibility is changed.
		meterRead = (android.widget.RelativeLayout) findViewById(R.id.MeterReading);
		estimatBill = (RelativeLayout) findViewById(R.id.estimatBill);
		eNotifications = (RelativeLayout) findViewById(R.id.eNotifications);
		autoPay = (RelativeLayout) findViewById(R.id.autoPay);
		accountProfile = (RelativeLayout) findViewById(R.id.acctPrfl);
		levelizedbilling = (RelativeLayout) findViewById(R.id.levelizedBilling);
		
		// GONE, unlike INVISIBLE, also frees the space these buttons took up, so the views next to
		// them close the gap.
		accbutton.setVisibility(View.GONE);
		billbutton.setVisibility(View.GONE);
		paybutton.setVisibility(View.GONE);
		payhisbutton.setVisibility(View.GONE);
		usagebutton.setVisibility(View.GONE);
		outagebutton.setVisibility(View.GONE);
		alertsbutton.setVisibility(View.GONE);
		meterRead.setVisibility(View.GONE);
		
		// INVISIBLE keeps the background's space in the layout, so the content around it does not
		// shift.
		backbackground.setVisibility(View.INVISIBLE);
		// Of the navigation controls, only the options button stays visible, and it is enabled
		// here.
		optionsbutton.setEnabled(true);
		
		// The alternate layout runs only when the shared account flag is set, and that same flag
		// skips the check box margin block below.
		if((Data.Account.archosRes)){
			setArchosUi();
		}
		show = true;
		
		
		// Density is the ratio of physical pixels to dp; for example 1.5 turns a 40 dp margin into
		// 60 px, and 1.33 turns it into 53.2, which the int cast truncates to 53.
		float scale = getResources().getDisplayMetrics().density;
		
		// The null check comes first, so contains is never called on a missing setting; contains
		// matches "1" anywhere in the string, so a value such as "10" also passes.
		if(Data.Account.AppSettings[0][15] != null && Data.Account.AppSettings[0][15].contains("1") && Data.Account.THIRDPARM_128==0){
			TextView mobileService = (TextView) findViewById(R.id.mobileservice);
			RelativeLayout.LayoutParams Params1 = (android.widget.RelativeLayout.LayoutParams) mobileService.getLayoutParams();
			// The label moves 25 dp from its left anchor; at density 2.0 that is 50 px. Unlike the
			// check box block, this also happens in the alternate layout.
			Params1.leftMargin = (int) (25 * scale);
			mobileService.setLayoutParams(Params1);	
		}
		
		// Same settings test as above, plus the alternate layout flag must be off; only then do
		// all check box columns shift.
		if(Data.Account.AppSettings[0][15] != null && Data.Account.AppSettings[0][15].contains("1") && (!(Data.Account.archosRes))   && Data.Account.THIRDPARM_128==0){	
			// widen the left margin of each alert check box
			RelativeLayout.LayoutParams Params1 = (android.widget.RelativeLayout.LayoutParams) email
			.getLayoutParams();
			// Each check box repeats the same three steps: read its current RelativeLayout
			// parameters, set a 40 dp left margin, and write them back so the view lays itself out
			// again. Editing the object alone, without setLayoutParams, would not reliably trigger
			// a relayout.
			Params1.leftMargin = (int) (40 * scale);
			email.setLayoutParams(Params1);
			RelativeLayout.LayoutParams Params2 = (android.widget.RelativeLayout.LayoutParams) email1
					.getLayoutParams();
					Params2.leftMargin = (int) (40 * scale);
					email1.setLayoutParams(Params2);
			RelativeLayout.LayoutParams Params3 = (android.widget.RelativeLayout.LayoutParams) email2
					.getLayoutParams();
					Params3.leftMargin = (int) (40 * scale);
					email2.setLayoutParams(Params3);
			RelativeLayout.LayoutParams Params4 = (android.widget.RelativeLayout.LayoutParams) email3
					.getLayoutParams();
					Params4.leftMargin = (int) (40 * scale);
					email3.setLayoutParams(Params4);
			RelativeLayout.LayoutParams Params5 = (android.widget.RelativeLayout.LayoutParams) email4
					.getLayoutParams();
					Params5.leftMargin = (int) (40 * scale);
					email4.setLayoutParams(Params5);
			RelativeLayout.LayoutParams Params6 = (android.widget.RelativeLayout.LayoutParams) email5
					.getLayoutParams();
					Params6.leftMargin = (int) (40 * scale);
					email5.setLayoutParams(Params6);
			RelativeLayout.LayoutParams Params7 = (android.widget.RelativeLayout.LayoutParams) email6
					.getLayoutParams();
					Params7.leftMargin = (int) (40 * scale);
					email6.setLayoutParams(Params7);
			RelativeLayout.LayoutParams Params8 = (android.widget.RelativeLayout.LayoutParams) email7
					.getLayoutParams();
					Params8.leftMargin = (int) (40 * scale);
					email7.setLayoutParams(Params8);
			RelativeLayout.LayoutParams Params9 = (android.widget.RelativeLayout.LayoutParams) email8
					.getLayoutParams();
					Params9.leftMargin = (int) (40 * scale);
					email8.setLayoutParams(Params9);
			// The second group of email boxes gets the same 40 dp margin, so all email boxes stay
			// lined up in one column.
			RelativeLayout.LayoutParams Params10 = (android.widget.RelativeLayout.LayoutParams) balNUsgEmail
					.getLayoutParams();
					Params10.leftMargin = (int) (40 * scale);
					balNUsgEmail.setLayoutParams(Params10);
			RelativeLayout.LayoutParams Params11 = (android.widget.RelativeLayout.LayoutParams) mtrRdEmail
					.getLayoutParams();
					Params11.leftMargin = (int) (40 * scale);
					mtrRdEmail.setLayoutParams(Params11);
			RelativeLayout.LayoutParams Params12 = (android.widget.RelativeLayout.LayoutParams) hihgUsgEmail
					.getLayoutParams();
					Params12.leftMargin = (int) (40 * scale);
					hihgUsgEmail.setLayoutParams(Params12);
			RelativeLayout.LayoutParams Params13 = (android.widget.RelativeLayout.LayoutParams) PADEmail
					.getLayoutParams();
					Params13.leftMargin = (int) (40 * scale);
					PADEmail.setLayoutParams(Params13);
			RelativeLayout.LayoutParams Params14 = (android.widget.RelativeLayout.LayoutParams) highEnrgyUsgEmail
					.getLayoutParams();
					Params14.leftMargin = (int) (40 * scale);
					highEnrgyUsgEmail.setLayoutParams(Params14);
			RelativeLayout.LayoutParams Params15 = (android.widget.RelativeLayout.LayoutParams) arngmntInstlEmail
					.getLayoutParams();
					Params15.leftMargin = (int) (40 * scale);
					arngmntInstlEmail.setLayoutParams(Params15);
			
			// The smartphone column is shifted by the same 40 dp as the email column, which keeps
			// the distance between the two columns the same as before.
			RelativeLayout.LayoutParams Params16 = (android.widget.RelativeLayout.LayoutParams) smartphone
			.getLayoutParams();
			Params16.leftMargin = (int) (40 * scale);
			smartphone.setLayoutParams(Params16);
					RelativeLayout.LayoutParams Params17 = (android.widget.RelativeLayout.LayoutParams) smartphone1
							.getLayoutParams();
							Params17.leftMargin = (int) (40 * scale);
							smartphone1.setLayoutParams(Params17);
					RelativeLayout.LayoutParams Params18 = (android.widget.RelativeLayout.LayoutParams) smartphone2
							.getLayoutParams();
							Params18.leftMargin = (int) (40 * scale);
							smartphone2.setLayoutParams(Params18);
					RelativeLayout.LayoutParams Params19 = (android.widget.RelativeLayout.LayoutParams) smartphone3
							.getLayoutParams();
							Params19.leftMargin = (int) (40 * scale);
							smartphone3.setLayoutParams(Params19);
					RelativeLayout.LayoutParams Params20 = (android.widget.RelativeLayout.LayoutParams) smartphone4
							.getLayoutParams();
							Params20.leftMargin = (int) (40 * scale);
							smartphone4.setLayoutParams(Params20);
					RelativeLayout.LayoutParams Params21 = (android.widget.RelativeLayout.LayoutParams) smartphone5
							.getLayoutParams();
							Params21.leftMargin = (int) (40 * scale);
							smartphone5.setLayoutParams(Params21);
					RelativeLayout.LayoutParams Params22 = (android.widget.RelativeLayout.LayoutParams) smartphone6
							.getLayoutParams();
							Params22.leftMargin = (int) (40 * scale);
							smartphone6.setLayoutParams(Params22);
					RelativeLayout.LayoutParams Params23 = (android.widget.RelativeLayout.LayoutParams) smartphone7
							.getLayoutParams();
							Params23.leftMargin = (int) (40 * scale);
							smartphone7.setLayoutParams(Params23);
					RelativeLayout.LayoutParams Params24 = (android.widget.RelativeLayout.LayoutParams) smartphone8
							.getLayoutParams();
							Params24.leftMargin = (int) (40 * scale);
							smartphone8.setLayoutParams(Params24);
					RelativeLayout.LayoutParams Params25 = (android.widget.RelativeLayout.LayoutParams) balNUsgSmartphone
							.getLayoutParams();
							Params25.leftMargin = (int) (40 * scale);
							balNUsgSmartphone.setLayoutParams(Params25);
   // These smartphone boxes come from the package-private field group; like the rest, they must be
   // non-null before this point.
   RelativeLayout.LayoutParams Params26 = (android.widget.RelativeLayout.LayoutParams) mtrRdSmartphone
							.getLayoutParams();
							Params26.leftMargin = (int) (40 * scale);
							mtrRdSmartphone.setLayoutParams(Params26);
   RelativeLayout.LayoutParams Params27 = (android.widget.RelativeLayout.LayoutParams) highUsgSmrtPhn
							.getLayoutParams();
							Params27.leftMargin = (int) (40 * scale);
							highUsgSmrtPhn.setLayoutParams(Params27);
   RelativeLayout.LayoutParams Params28 = (android.widget.RelativeLayout.LayoutParams) PADSmrtPhn
							.getLayoutParams();
							Params28.leftMargin = (int) (40 * scale);
							PADSmrtPhn.setLayoutParams(Params28);
   RelativeLayout.LayoutParams Params29 = (android.widget.RelativeLayout.LayoutParams) highEnrgySmrtPhn
							.getLayoutParams();
							Params29.leftMargin = (int) (40 * scale);
							highEnrgySmrtPhn.setLayoutParams(Params29);
   RelativeLayout.LayoutParams Params30 = (android.widget.RelativeLayout.LayoutParams) arngmntInstlSmrtPhn
							.getLayoutParams();
							Params30.leftMargin = (int) (40 * scale);
							arngmntInstlSmrtPhn.setLayoutParams(Params30);
   // Repeats the outer settings test; under it the voice alert check boxes get the same 40 dp
   // margin.
   if(Data.Account.AppSettings[0][15] != null && Data.Account.AppSettings[0][15].contains("1") && Data.Account.THIRDPARM_128==0){
	   // The voice column gets the same 40 dp shift, so all three channel columns move together
	   // and stay lined up with each other.
	   RelativeLayout.LayoutParams Params31 = (android.widget.RelativeLayout.LayoutParams) dueDtvoicealrt
						.getLayoutParams();
						Params31.leftMargin = (int) (40 * scale);
						dueDtvoicealrt.setLayoutParams(Params31);
   RelativeLayout.LayoutParams Params32 = (android.widget.RelativeLayout.LayoutParams) pastDueChkbx
							.getLayoutParams();
							Params32.leftMargin = (int) (40 * scale);
							pastDueChkbx.setLayoutParams(Params32);
   RelativeLayout.LayoutParams Params33 = (android.widget.RelativeLayout.LayoutParams) prfChngvoicealrt
							.getLayoutParams();
							Params33.leftMargin = (int) (40 * scale);
							prfChngvoicealrt.setLayoutParams(Params33);
   RelativeLayout.LayoutParams Params34 = (android.widget.RelativeLayout.LayoutParams) chkRtndvoicealrt
							.getLayoutParams();
							Params34.leftMargin = (int) (40 * scale);
							chkRtndvoicealrt.setLayoutParams(Params34);
   RelativeLayout.LayoutParams Params35 = (android.widget.RelativeLayout.LayoutParams) pmntCnfmvoicealrt
							.getLayoutParams();
							Params35.leftMargin = (int) (40 * scale);
							pmntCnfmvoicealrt.setLayoutParams(Params35);
   RelativeLayout.LayoutParams Params36 = (android.widget.RelativeLayout.LayoutParams) srvCntdvoicealrt
							.getLayoutParams();
							Params36.leftMargin = (int) (40 * scale);
							srvCntdvoicealrt.setLayoutParams(Params36);
   RelativeLayout.LayoutParams Params37 = (android.widget.RelativeLayout.LayoutParams) srvDisCntdvoicealrt
							.getLayoutParams();
							Params37.leftMargin = (int) (40 * scale);
							srvDisCntdvoicealrt.setLayoutParams(Params37);
   RelativeLayout.LayoutParams Params38 = (android.widget.RelativeLayout.LayoutParams) srvReCntdvoicealrt
							.getLayoutParams();
							Params38.leftMargin = (int) (40 * scale);
							srvReCntdvoicealrt.setLayoutParams(Params38);
   RelativeLayout.LayoutParams Params39 = (android.widget.RelativeLayout.LayoutParams) lowBalTrvoicealrt
							.getLayoutParams();
							Params39.leftMargin = (int) (40 * scale);
							lowBalTrvoicealrt.setLayoutParams(Params39);
   RelativeLayout.LayoutParams Params40 = (android.widget.RelativeLayout.LayoutParams) balNUsgvoicealrt
							.getLayoutParams();
							Params40.leftMargin = (int) (40 * scale);
							balNUsgvoicealrt.setLayoutParams(Params40);
   RelativeLayout.LayoutParams Params41 = (android.widget.RelativeLayout.LayoutParams) mtrRdvoicealrt
							.getLayoutParams();
							Params41.leftMargin = (int) (40 * scale);
							mtrRdvoicealrt.setLayoutParams(Params41);
   RelativeLayout.LayoutParams Params42 = (android.widget.RelativeLayout.LayoutParams) highUsgVoiceAlrt
							.getLayoutParams();
							Params42.leftMargin = (int) (40 * scale);
							highUsgVoiceAlrt.setLayoutParams(Params42);
   RelativeLayout.LayoutParams Params43 = (android.widget.RelativeLayout.LayoutParams) PADVoicAlrt
							.getLayoutParams();
							Params43.leftMargin = (int) (40 * scale);
							PADVoicAlrt.setLayoutParams(Params43);
   RelativeLayout.LayoutParams Params44 = (android.widget.RelativeLayout.LayoutParams) highEnrgyVoicAlrt
							.getLayoutParams();
							Params44.leftMargin = (int) (40 * scale);
							highEnrgyVoicAlrt.setLayoutParams(Params44);
   RelativeLayout.LayoutParams Params45 = (android.widget.RelativeLayout.LayoutParams) arngmntInstlmntVoicAlrt
							.getLayoutParams();
							Params45.leftMargin = (int) (40 * scale);
							// This is the last of the margin changes; after this point the method
							// leaves show set and makes no further layout changes.
							arngmntInstlmntVoicAlrt.setLayoutParams(Params45);
   }
	}
		
		
	}

	

}
