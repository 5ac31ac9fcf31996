/*
 * Lays out an extra-large landscape screen made of rows of checkboxes, each row with an e-mail, a
 * smartphone and a voice column. One private routine binds the navigation buttons and feature
 * panels by id, places the account-info panel beside the menu, shows the navigation, and calls
 * inherited helpers for Archos tweaks, option text and images, and option checks. When settings
 * entry [0][15] contains "1" and THIRDPARM_128 is zero, it moves a mobile-service label and every
 * checkbox column right by density-scaled margins. Account state is read only from the static
 * Data.Account, and every checkbox field it moves must already refer to a view.
 */
package com.telvonex.smartapps.xlarge;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telvonex.smartapps.Data;
import com.telvonex.smartapps.R;
import com.telvonex.smartapps.actvtmangngservs.CountTimer;

/**
 * Extends CountTimer, which supplies findViewById, getResources and the setArchosUi,
 * visibleOptionTextImage and checkOptions calls used below.
 */
public class MyAlert_xlarge extends CountTimer {

	/**
	 * Every checkbox declared here is moved by the landscape routine, so each must already be
	 * bound to a view, or its getLayoutParams call throws NullPointerException.
	 */
	public CheckBox pastDueChkbx, smartphone, dueDtvoicealrt, prfChngvoicealrt, chkRtndvoicealrt, pmntCnfmvoicealrt,
			srvCntdvoicealrt, srvDisCntdvoicealrt, srvReCntdvoicealrt, lowBalTrvoicealrt, balNUsgvoicealrt,
			mtrRdvoicealrt, smartphone1, email, email1, email2, email3, email4, email5, email6,
			email7, email8, smartphone2, smartphone3, smartphone4, smartphone5, smartphone6, smartphone7, smartphone8;

	/**
	 * Package-private checkboxes for the later rows; all of them are also moved by the landscape
	 * routine, with the same non-null precondition as the public ones.
	 */
	CheckBox highUsgVoiceAlrt, balNUsgSmartphone, mtrRdSmartphone, highUsgSmrtPhn, PADSmrtPhn, highEnrgySmrtPhn,
			arngmntInstlSmrtPhn, arngmntInstlmntVoicAlrt,
			PADVoicAlrt, balNUsgEmail, mtrRdEmail, hihgUsgEmail, PADEmail, highEnrgyUsgEmail, highEnrgyVoicAlrt,
			arngmntInstlEmail;

	/**
	 * Bound by id in the landscape routine; only meterRead is made visible there, while the other
	 * panels are just looked up.
	 */
	RelativeLayout estimatBill, eNotifications, autoPay, accountProfile, levelizedbilling, meterRead;

	/**
	 * The routine makes every button here visible except optionsbutton, which it disables instead.
	 */
	Button optionsbutton, accbutton, billbutton, paybutton, payhisbutton, usagebutton, outagebutton, alertsbutton;

	/**
	 * Set to VISIBLE in the landscape routine but never looked up there, so it has to be assigned
	 * before that routine runs.
	 */
	ScrollView backbackground;

	/**
	 * Returns true when at least one flag is set and false only when all three are false; for
	 * example (false, true, false) gives true.
	 */
	public boolean checkboxStatus(boolean billText, boolean billVoice, boolean billEmail) {
		if (billText || billVoice || billEmail) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Needs a content view that holds all of these ids; findViewById returns null for a missing
	 * id, and the first dereference of that view throws.
	 */
	private void changeOrientationLayoutLandscape() {
		optionsbutton = (Button) findViewById(R.id.options);
		RelativeLayout accountInfoLayout = (RelativeLayout) findViewById(R.id.accountinfolayout);

		// The cast requires accountinfolayout to sit inside a RelativeLayout parent, otherwise it
		// throws ClassCastException.
		LayoutParams Params = (LayoutParams) accountInfoLayout.getLayoutParams();
		// leftMargin is in raw pixels, so this 3 is not scaled by density, unlike the 60 and 100
		// margins further down.
		Params.leftMargin = 3;
		// RIGHT_OF anchors the panel's left edge to the right of menulayout, so the menu and
		// account info sit side by side.
		Params.addRule(RelativeLayout.RIGHT_OF, R.id.menulayout);
		accountInfoLayout.setLayoutParams(Params);

		optionsbutton = (Button) findViewById(R.id.options);
		accbutton = (Button) findViewById(R.id.accbutton);
		billbutton = (Button) findViewById(R.id.billbutton);
		paybutton = (Button) findViewById(R.id.paybutton);
		payhisbutton = (Button) findViewById(R.id.payhisbutton);
		usagebutton = (Button) findViewById(R.id.usagebutton);
		outagebutton = (Button) findViewById(R.id.outagebutton);
		alertsbutton = (Button) findViewById(R.id.alertsbutton);
		meterRead = (RelativeLayout) findViewById(R.id.MeterReading);
		estimatBill = (RelativeLayout) findViewById(R.id.estimatBill);
		eNotifications = (RelativeLayout) findViewById(R.id.eNotifications);
		autoPay = (RelativeLayout) findViewById(R.id.autoPay);
		accountProfile = (RelativeLayout) findViewById(R.id.acctPrfl);
		levelizedbilling = (RelativeLayout) findViewById(R.id.levelizedBilling);

		// Nothing else here sets a visibility, so these views are forced visible whatever state
		// they held before.
		backbackground.setVisibility(View.VISIBLE);

		accbutton.setVisibility(View.VISIBLE);
		billbutton.setVisibility(View.VISIBLE);
		paybutton.setVisibility(View.VISIBLE);
		payhisbutton.setVisibility(View.VISIBLE);
		usagebutton.setVisibility(View.VISIBLE);
		outagebutton.setVisibility(View.VISIBLE);
		alertsbutton.setVisibility(View.VISIBLE);
		// The Archos adjustment runs after the buttons are shown; the same archosRes flag later
		// stops the checkbox columns from being moved.
		if (Data.Account.archosRes) {
			setArchosUi();
		}
		meterRead.setVisibility(View.VISIBLE);


		visibleOptionTextImage();

		// The helpers run before the margin changes, so any margins they set on these checkboxes
		// are overwritten by the values below.
		checkOptions();


		// Disabled while the other navigation buttons stay enabled, so this screen's own entry
		// cannot be triggered from itself.
		optionsbutton.setEnabled(false);
		// density turns dp into pixels: at 1.5, 60 becomes 90 px and 100 becomes 150 px; the int
		// cast truncates, so density 1.33 gives 79 px for 60.
		float scale = getResources().getDisplayMetrics().density;
		// The null test guards contains from a NullPointerException when the setting is absent;
		// contains matches "1" anywhere, so a value such as "10" also passes.
		if (Data.Account.AppSettings[0][15] != null && Data.Account.AppSettings[0][15].contains("1")
				&& Data.Account.THIRDPARM_128 == 0) {
			TextView mobileService = (TextView) findViewById(R.id.mobileservice);
			RelativeLayout.LayoutParams Params1 = (RelativeLayout.LayoutParams) mobileService.getLayoutParams();
			Params1.leftMargin = (int) (scale * 60);
			mobileService.setLayoutParams(Params1);
		}
		// When this test fails, no checkbox is moved and all keep the margins from their layout.
		if (Data.Account.AppSettings[0][15] != null && Data.Account.AppSettings[0][15].contains("1")
				&& Data.Account.THIRDPARM_128 == 0) {
			// Shift the e-mail, smartphone and voice-alert checkboxes right (not on Archos devices)
			if (!Data.Account.archosRes) {
				// Each block reads the checkbox's current params, replaces the left margin with
				// 100 dp and writes them back; setLayoutParams is what makes the view lay out
				// again, and since the margin is replaced rather than added, running this twice
				// gives the same result.
				LayoutParams Params1 = (LayoutParams) email.getLayoutParams();
				Params1.leftMargin = (int) (scale * 100);
				email.setLayoutParams(Params1);

				LayoutParams Params2 = (LayoutParams) email1.getLayoutParams();
				Params2.leftMargin = (int) (scale * 100);
				email1.setLayoutParams(Params2);

				LayoutParams Params3 = (LayoutParams) email2.getLayoutParams();
				Params3.leftMargin = (int) (scale * 100);
				email2.setLayoutParams(Params3);

				LayoutParams Params4 = (LayoutParams) email3.getLayoutParams();
				Params4.leftMargin = (int) (scale * 100);
				email3.setLayoutParams(Params4);

				LayoutParams Params5 = (LayoutParams) email4.getLayoutParams();
				Params5.leftMargin = (int) (scale * 100);
				email4.setLayoutParams(Params5);

				LayoutParams Params6 = (LayoutParams) email5.getLayoutParams();
				Params6.leftMargin = (int) (scale * 100);
				email5.setLayoutParams(Params6);

				LayoutParams Params7 = (LayoutParams) email6.getLayoutParams();
				Params7.leftMargin = (int) (scale * 100);
				email6.setLayoutParams(Params7);

				LayoutParams Params8 = (LayoutParams) email7.getLayoutParams();
				Params8.leftMargin = (int) (scale * 100);
				email7.setLayoutParams(Params8);

				LayoutParams Params9 = (LayoutParams) email8.getLayoutParams();
				Params9.leftMargin = (int) (scale * 100);
				email8.setLayoutParams(Params9);

				LayoutParams Params10 = (LayoutParams) balNUsgEmail.getLayoutParams();
				Params10.leftMargin = (int) (scale * 100);
				balNUsgEmail.setLayoutParams(Params10);

				LayoutParams Params11 = (LayoutParams) mtrRdEmail.getLayoutParams();
				Params11.leftMargin = (int) (scale * 100);
				mtrRdEmail.setLayoutParams(Params11);

				LayoutParams Params12 = (LayoutParams) hihgUsgEmail.getLayoutParams();
				Params12.leftMargin = (int) (scale * 100);
				hihgUsgEmail.setLayoutParams(Params12);

				LayoutParams Params13 = (LayoutParams) PADEmail.getLayoutParams();
				Params13.leftMargin = (int) (scale * 100);
				PADEmail.setLayoutParams(Params13);

				LayoutParams Params14 = (LayoutParams) highEnrgyUsgEmail.getLayoutParams();
				Params14.leftMargin = (int) (scale * 100);
				highEnrgyUsgEmail.setLayoutParams(Params14);

				LayoutParams Params15 = (LayoutParams) arngmntInstlEmail.getLayoutParams();
				Params15.leftMargin = (int) (scale * 100);
				arngmntInstlEmail.setLayoutParams(Params15);

				// The smartphone column gets the same 100 dp margin as the e-mail column, so the
				// two stay aligned.
				LayoutParams Params16 = (LayoutParams) smartphone.getLayoutParams();
				Params16.leftMargin = (int) (scale * 100);
				smartphone.setLayoutParams(Params16);

				LayoutParams Params17 = (LayoutParams) smartphone1.getLayoutParams();
				Params17.leftMargin = (int) (scale * 100);
				smartphone1.setLayoutParams(Params17);

				LayoutParams Params18 = (LayoutParams) smartphone2.getLayoutParams();
				Params18.leftMargin = (int) (scale * 100);
				smartphone2.setLayoutParams(Params18);

				LayoutParams Params19 = (LayoutParams) smartphone3.getLayoutParams();
				Params19.leftMargin = (int) (scale * 100);
				smartphone3.setLayoutParams(Params19);

				LayoutParams Params20 = (LayoutParams) smartphone4.getLayoutParams();
				Params20.leftMargin = (int) (scale * 100);
				smartphone4.setLayoutParams(Params20);

				LayoutParams Params21 = (LayoutParams) smartphone5.getLayoutParams();
				Params21.leftMargin = (int) (scale * 100);
				smartphone5.setLayoutParams(Params21);

				LayoutParams Params22 = (LayoutParams) smartphone6.getLayoutParams();
				Params22.leftMargin = (int) (scale * 100);
				smartphone6.setLayoutParams(Params22);

				LayoutParams Params23 = (LayoutParams) smartphone7.getLayoutParams();
				Params23.leftMargin = (int) (scale * 100);
				smartphone7.setLayoutParams(Params23);

				LayoutParams Params24 = (LayoutParams) smartphone8.getLayoutParams();
				Params24.leftMargin = (int) (scale * 100);
				smartphone8.setLayoutParams(Params24);

				LayoutParams Params25 = (LayoutParams) balNUsgSmartphone.getLayoutParams();
				Params25.leftMargin = (int) (scale * 100);
				balNUsgSmartphone.setLayoutParams(Params25);

				LayoutParams Params26 = (LayoutParams) mtrRdSmartphone.getLayoutParams();
				Params26.leftMargin = (int) (scale * 100);
				mtrRdSmartphone.setLayoutParams(Params26);

				LayoutParams Params27 = (LayoutParams) highUsgSmrtPhn.getLayoutParams();
				Params27.leftMargin = (int) (scale * 100);
				highUsgSmrtPhn.setLayoutParams(Params27);

				LayoutParams Params28 = (LayoutParams) PADSmrtPhn.getLayoutParams();
				Params28.leftMargin = (int) (scale * 100);
				PADSmrtPhn.setLayoutParams(Params28);

				LayoutParams Params29 = (LayoutParams) highEnrgySmrtPhn.getLayoutParams();
				Params29.leftMargin = (int) (scale * 100);
				highEnrgySmrtPhn.setLayoutParams(Params29);

				LayoutParams Params30 = (LayoutParams) arngmntInstlSmrtPhn.getLayoutParams();
				Params30.leftMargin = (int) (scale * 100);
				arngmntInstlSmrtPhn.setLayoutParams(Params30);

				// This repeats the enclosing test, so inside this branch it always holds and the
				// voice column moves together with the other two.
				if (Data.Account.AppSettings[0][15] != null && Data.Account.AppSettings[0][15].contains("1")
						&& Data.Account.THIRDPARM_128 == 0) {

					// The voice column, including pastDueChkbx, gets the same 100 dp margin,
					// keeping all three columns of a row aligned.
					LayoutParams Params31 = (LayoutParams) dueDtvoicealrt.getLayoutParams();
					Params31.leftMargin = (int) (scale * 100);
					dueDtvoicealrt.setLayoutParams(Params31);

					LayoutParams Params32 = (LayoutParams) pastDueChkbx.getLayoutParams();
					Params32.leftMargin = (int) (scale * 100);
					pastDueChkbx.setLayoutParams(Params32);

					LayoutParams Params33 = (LayoutParams) prfChngvoicealrt.getLayoutParams();
					Params33.leftMargin = (int) (scale * 100);
					prfChngvoicealrt.setLayoutParams(Params33);

					LayoutParams Params34 = (LayoutParams) chkRtndvoicealrt.getLayoutParams();
					Params34.leftMargin = (int) (scale * 100);
					chkRtndvoicealrt.setLayoutParams(Params34);

					LayoutParams Params35 = (LayoutParams) pmntCnfmvoicealrt.getLayoutParams();
					Params35.leftMargin = (int) (scale * 100);
					pmntCnfmvoicealrt.setLayoutParams(Params35);

					LayoutParams Params36 = (LayoutParams) srvCntdvoicealrt.getLayoutParams();
					Params36.leftMargin = (int) (scale * 100);
					srvCntdvoicealrt.setLayoutParams(Params36);

					LayoutParams Params37 = (LayoutParams) srvDisCntdvoicealrt.getLayoutParams();
					Params37.leftMargin = (int) (scale * 100);
					srvDisCntdvoicealrt.setLayoutParams(Params37);

					LayoutParams Params38 = (LayoutParams) srvReCntdvoicealrt.getLayoutParams();
					Params38.leftMargin = (int) (scale * 100);
					srvReCntdvoicealrt.setLayoutParams(Params38);

					LayoutParams Params39 = (LayoutParams) lowBalTrvoicealrt.getLayoutParams();
					Params39.leftMargin = (int) (scale * 100);
					lowBalTrvoicealrt.setLayoutParams(Params39);

					LayoutParams Params40 = (LayoutParams) balNUsgvoicealrt.getLayoutParams();
					Params40.leftMargin = (int) (scale * 100);
					balNUsgvoicealrt.setLayoutParams(Params40);

					LayoutParams Params41 = (LayoutParams) mtrRdvoicealrt.getLayoutParams();
					Params41.leftMargin = (int) (scale * 100);
					mtrRdvoicealrt.setLayoutParams(Params41);

					LayoutParams Params42 = (LayoutParams) highUsgVoiceAlrt.getLayoutParams();
					Params42.leftMargin = (int) (scale * 100);
					highUsgVoiceAlrt.setLayoutParams(Params42);

					LayoutParams Params43 = (LayoutParams) PADVoicAlrt.getLayoutParams();
					Params43.leftMargin = (int) (scale * 100);
					PADVoicAlrt.setLayoutParams(Params43);

					LayoutParams Params44 = (LayoutParams) highEnrgyVoicAlrt.getLayoutParams();
					Params44.leftMargin = (int) (scale * 100);
					highEnrgyVoicAlrt.setLayoutParams(Params44);

					LayoutParams Params45 = (LayoutParams) arngmntInstlmntVoicAlrt.getLayoutParams();
					Params45.leftMargin = (int) (scale * 100);
					arngmntInstlmntVoicAlrt.setLayoutParams(Params45);
				}
			}
		}
		
	}

}
