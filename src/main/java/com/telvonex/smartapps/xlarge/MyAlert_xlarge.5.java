/*
 * Controls which menu options are shown on an extra-large screen, built on CountTimer.
 * onConfigurationChanged records the orientation in potrait and then calls the matching layout
 * method. visibleOptionTextImage reads potrait together with Data.Account.archosRes. checkOptions
 * hides options using the app settings and the account row at pos in Data.Account. The button and
 * layout fields are used directly, so they must be assigned before optionsGone, checkOptions or
 * getImageChange runs.
 */
package com.telvonex.smartapps.xlarge;
import android.content.res.Configuration;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvonex.smartapps.Data;
import com.telvonex.smartapps.R;
import com.telvonex.smartapps.actvtmangngservs.CountTimer;

public class MyAlert_xlarge extends CountTimer {
	/**
	 * The seven menu buttons. Each one has views with the same id plus a 1, 2 or 3 suffix: two
	 * images and a label. Those views are looked up again by id on every call rather than kept
	 * here.
	 */
	Button accbutton, billbutton, paybutton, usagebutton, outagebutton,
			alertsbutton, payhisbutton;
	/**
	 * Option rows. Only meterRead is also hidden by optionsGone; the other rows are changed only
	 * by checkOptions.
	 */
	RelativeLayout meterRead, levelizedbilling, estimatBill, eNotifications,
			autoPay;

	/**
	 * Row index into Data.Account.accountname, read by checkOptions. It stays 0 unless set
	 * elsewhere, and an index past the end is absorbed by that method's catch.
	 */
	int pos;
	/**
	 * Starts false and is changed only in onConfigurationChanged, so until the first configuration
	 * change visibleOptionTextImage behaves as in landscape.
	 */
	public boolean potrait = false;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Other orientation values match neither branch, so they leave potrait unchanged and run
		// no layout method.
		super.onConfigurationChanged(newConfig);
		// Checks the orientation of the screen
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// The flag is set before the layout call, so anything that reads it during that call
			// sees the new orientation.
			potrait = false;

			changeOrientationLayoutLandscape();

		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			potrait = true;
			changeOrientationLayoutPortrait();

		}
	}

	/**
	 * Shows the first image and the label of all seven options. The second image is hidden only on
	 * a portrait archosRes screen; for example, archosRes true with potrait true shows images 1
	 * and labels but hides images 3. No exception is caught here, so a missing view stops the
	 * method.
	 */
	protected void visibleOptionTextImage() {
		ImageView accbutton1 = (ImageView) this.findViewById(R.id.accbutton1);
		ImageView billbutton1 = (ImageView) this.findViewById(R.id.billbutton1);
		ImageView paybutton1 = (ImageView) this.findViewById(R.id.paybutton1);
		ImageView payhisbutton1 = (ImageView) this
				.findViewById(R.id.payhisbutton1);
		ImageView usagebutton1 = (ImageView) this
				.findViewById(R.id.usagebutton1);
		ImageView outagebutton1 = (ImageView) this
				.findViewById(R.id.outagebutton1);
		ImageView alertsbutton1 = (ImageView) this
				.findViewById(R.id.alertsbutton1);

		ImageView accbutton3 = (ImageView) this.findViewById(R.id.accbutton3);
		ImageView billbutton3 = (ImageView) this.findViewById(R.id.billbutton3);
		ImageView paybutton3 = (ImageView) this.findViewById(R.id.paybutton3);
		ImageView payhisbutton3 = (ImageView) this
				.findViewById(R.id.payhisbutton3);
		ImageView usagebutton3 = (ImageView) this
				.findViewById(R.id.usagebutton3);
		ImageView outagebutton3 = (ImageView) this
				.findViewById(R.id.outagebutton3);
		ImageView alertsbutton3 = (ImageView) this
				.findViewById(R.id.alertsbutton3);

		TextView accbutton2 = (TextView) this.findViewById(R.id.accbutton2);
		TextView billbutton2 = (TextView) this.findViewById(R.id.billbutton2);
		TextView paybutton2 = (TextView) this.findViewById(R.id.paybutton2);
		TextView payhisbutton2 = (TextView) this
				.findViewById(R.id.payhisbutton2);
		TextView usagebutton2 = (TextView) this
				.findViewById(R.id.usagebutton2);
		TextView outagebutton2 = (TextView) this
				.findViewById(R.id.outagebutton2);
		TextView alertsbutton2 = (TextView) this
				.findViewById(R.id.alertsbutton2);

		accbutton1.setVisibility(View.VISIBLE);
		billbutton1.setVisibility(View.VISIBLE);
		paybutton1.setVisibility(View.VISIBLE);
		payhisbutton1.setVisibility(View.VISIBLE);
		usagebutton1.setVisibility(View.VISIBLE);
		outagebutton1.setVisibility(View.VISIBLE);
		alertsbutton1.setVisibility(View.VISIBLE);

		accbutton2.setVisibility(View.VISIBLE);
		billbutton2.setVisibility(View.VISIBLE);
		paybutton2.setVisibility(View.VISIBLE);
		payhisbutton2.setVisibility(View.VISIBLE);
		usagebutton2.setVisibility(View.VISIBLE);
		outagebutton2.setVisibility(View.VISIBLE);
		alertsbutton2.setVisibility(View.VISIBLE);

		// Both conditions must hold. Landscape, or archosRes false, always shows the third image.
		if (Data.Account.archosRes && potrait) {
			accbutton3.setVisibility(View.GONE);
			billbutton3.setVisibility(View.GONE);
			paybutton3.setVisibility(View.GONE);
			payhisbutton3.setVisibility(View.GONE);
			usagebutton3.setVisibility(View.GONE);
			outagebutton3.setVisibility(View.GONE);
			alertsbutton3.setVisibility(View.GONE);
		} else {
			accbutton3.setVisibility(View.VISIBLE);
			billbutton3.setVisibility(View.VISIBLE);
			paybutton3.setVisibility(View.VISIBLE);
			payhisbutton3.setVisibility(View.VISIBLE);
			usagebutton3.setVisibility(View.VISIBLE);
			outagebutton3.setVisibility(View.VISIBLE);
			alertsbutton3.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Hides all three companion views of every option unconditionally, unlike
	 * visibleOptionTextImage, which never hides the first image or the label.
	 */
	private void clearOptionTextImage() {
		ImageView accbutton1 = (ImageView) this.findViewById(R.id.accbutton1);
		ImageView billbutton1 = (ImageView) this.findViewById(R.id.billbutton1);
		ImageView paybutton1 = (ImageView) this.findViewById(R.id.paybutton1);
		ImageView payhisbutton1 = (ImageView) this
				.findViewById(R.id.payhisbutton1);
		ImageView usagebutton1 = (ImageView) this
				.findViewById(R.id.usagebutton1);
		ImageView outagebutton1 = (ImageView) this
				.findViewById(R.id.outagebutton1);
		ImageView alertsbutton1 = (ImageView) this
				.findViewById(R.id.alertsbutton1);

		ImageView accbutton3 = (ImageView) this.findViewById(R.id.accbutton3);
		ImageView billbutton3 = (ImageView) this.findViewById(R.id.billbutton3);
		ImageView paybutton3 = (ImageView) this.findViewById(R.id.paybutton3);
		ImageView payhisbutton3 = (ImageView) this
				.findViewById(R.id.payhisbutton3);
		ImageView usagebutton3 = (ImageView) this
				.findViewById(R.id.usagebutton3);
		ImageView outagebutton3 = (ImageView) this
				.findViewById(R.id.outagebutton3);
		ImageView alertsbutton3 = (ImageView) this
				.findViewById(R.id.alertsbutton3);

		TextView accbutton2 = (TextView) this.findViewById(R.id.accbutton2);
		TextView billbutton2 = (TextView) this.findViewById(R.id.billbutton2);
		TextView paybutton2 = (TextView) this.findViewById(R.id.paybutton2);
		TextView payhisbutton2 = (TextView) this
				.findViewById(R.id.payhisbutton2);
		TextView usagebutton2 = (TextView) this
				.findViewById(R.id.usagebutton2);
		TextView outagebutton2 = (TextView) this
				.findViewById(R.id.outagebutton2);
		TextView alertsbutton2 = (TextView) this
				.findViewById(R.id.alertsbutton2);

		accbutton1.setVisibility(View.GONE);
		billbutton1.setVisibility(View.GONE);
		paybutton1.setVisibility(View.GONE);
		payhisbutton1.setVisibility(View.GONE);
		usagebutton1.setVisibility(View.GONE);
		outagebutton1.setVisibility(View.GONE);
		alertsbutton1.setVisibility(View.GONE);

		accbutton2.setVisibility(View.GONE);
		billbutton2.setVisibility(View.GONE);
		paybutton2.setVisibility(View.GONE);
		payhisbutton2.setVisibility(View.GONE);
		usagebutton2.setVisibility(View.GONE);
		outagebutton2.setVisibility(View.GONE);
		alertsbutton2.setVisibility(View.GONE);

		accbutton3.setVisibility(View.GONE);
		billbutton3.setVisibility(View.GONE);
		paybutton3.setVisibility(View.GONE);
		payhisbutton3.setVisibility(View.GONE);
		usagebutton3.setVisibility(View.GONE);
		outagebutton3.setVisibility(View.GONE);
		alertsbutton3.setVisibility(View.GONE);

	}

	/**
	 * Hides only the seven buttons and the meter-read row. The companion views and the other rows
	 * keep their visibility.
	 */
	protected void optionsGone() {
		accbutton.setVisibility(View.GONE);
		billbutton.setVisibility(View.GONE);
		paybutton.setVisibility(View.GONE);
		payhisbutton.setVisibility(View.GONE);
		usagebutton.setVisibility(View.GONE);
		outagebutton.setVisibility(View.GONE);
		alertsbutton.setVisibility(View.GONE);
		meterRead.setVisibility(View.GONE);
	}

	/**
	 * Only hides options, except meterRead and estimatBill, which it sets both ways. To reapply it
	 * after the settings or pos change, visibility must be restored first, for example through
	 * visibleOptionTextImage.
	 */
	protected void checkOptions() {
		// Any failure leaves every check after that point undone, while hides already applied
		// stay. Examples are a null array, pos out of range, a non-numeric setting or an empty
		// account field.
		try {

			// This is a substring test, so a value such as "10" also hides outage. The
			// account-status branch applies only when the setting contains no "0".
			if (Data.Account.AppSettings[0][3].contains("0")) {
				outagebutton.setVisibility(View.GONE);
				ImageView outagebutton1 = (ImageView) this
						.findViewById(R.id.outagebutton1);
				ImageView outagebutton3 = (ImageView) this
						.findViewById(R.id.outagebutton3);
				TextView outagebutton2 = (TextView) this
						.findViewById(R.id.outagebutton2);
				outagebutton1.setVisibility(View.GONE);
				outagebutton3.setVisibility(View.GONE);
				outagebutton2.setVisibility(View.GONE);
			} else if (Data.Account.accountname[pos][2].contains("INACTIVE")
					|| Data.Account.accountname[pos][2]
							.contains("NEW APPLICANT")
					|| Data.Account.accountname[pos][2]
							.contains("PREVIOUS ACCOUNT")) {
				outagebutton.setVisibility(View.GONE);
				ImageView outagebutton1 = (ImageView) this
						.findViewById(R.id.outagebutton1);
				ImageView outagebutton3 = (ImageView) this
						.findViewById(R.id.outagebutton3);
				TextView outagebutton2 = (TextView) this
						.findViewById(R.id.outagebutton2);
				outagebutton1.setVisibility(View.GONE);
				outagebutton3.setVisibility(View.GONE);
				outagebutton2.setVisibility(View.GONE);
			}

			if (Data.Account.AppSettings[0][4].contains("0")) {
				usagebutton.setVisibility(View.GONE);
				ImageView usagebutton1 = (ImageView) this
						.findViewById(R.id.usagebutton1);
				TextView usagebutton2 = (TextView) this
						.findViewById(R.id.usagebutton2);
				ImageView usagebutton3 = (ImageView) this
						.findViewById(R.id.usagebutton3);
				usagebutton1.setVisibility(View.GONE);
				usagebutton2.setVisibility(View.GONE);
				usagebutton3.setVisibility(View.GONE);
			}
			// This setting is parsed as a number instead of substring-tested. A non-numeric value
			// throws, which skips the meter, notification, autopay and levelized checks.
			if (Integer.parseInt(Data.Account.AppSettings[0][6]) == 0) {
				alertsbutton.setVisibility(View.GONE);
				ImageView alertsbutton1 = (ImageView) this
						.findViewById(R.id.alertsbutton1);
				TextView alertsbutton2 = (TextView) this
						.findViewById(R.id.alertsbutton2);
				ImageView alertsbutton3 = (ImageView) this
						.findViewById(R.id.alertsbutton3);
				alertsbutton1.setVisibility(View.GONE);
				alertsbutton2.setVisibility(View.GONE);
				alertsbutton3.setVisibility(View.GONE);
			} else if (Data.Account.accountname[pos][2].trim().toUpperCase()
					.equals("INACTIVE")
					|| Data.Account.accountname[pos][2].trim().toUpperCase()
							.equals("PREVIOUS ACCOUNT")) {
				alertsbutton.setVisibility(View.GONE);
				ImageView alertsbutton1 = (ImageView) this
						.findViewById(R.id.alertsbutton1);
				TextView alertsbutton2 = (TextView) this
						.findViewById(R.id.alertsbutton2);
				ImageView alertsbutton3 = (ImageView) this
						.findViewById(R.id.alertsbutton3);
				alertsbutton1.setVisibility(View.GONE);
				alertsbutton2.setVisibility(View.GONE);
				alertsbutton3.setVisibility(View.GONE);
			}

			// The first character of column 13 must be 'a' in either case after trimming. An empty
			// value throws, which jumps to the catch and skips the rows after this one.
			if (Data.Account.INT_COOPPARM_19 != 0
					&& Data.Account.accountname[pos][13].trim().toLowerCase()
							.charAt(0) == 'a') {

				meterRead.setVisibility(View.VISIBLE);
				estimatBill.setVisibility(View.VISIBLE);
			} else {
				meterRead.setVisibility(View.GONE);
				estimatBill.setVisibility(View.GONE);
			}
			// Shown only when all hold: the flag is 1, at least one parameter is "E", and each
			// parameter that isn't "E" is backed by its matching flag. Example: flag 1, 105 "E",
			// 108 "", EBillParm 0 and EDelinquentParm 1 fails the last clause, so the row is
			// hidden.
			if (!(Data.Account.ENotificationFlag == 1
					&& (Data.Account.SECONDPARM_105.trim().equals("E") || Data.Account.SECONDPARM_108
							.equals("E"))
					&& (Data.Account.EBillParm == 1 || Data.Account.EDelinquentParm == 1)
					&& ((Data.Account.SECONDPARM_105.trim().equals("E")) || Data.Account.EDelinquentParm == 1)
					&& ((Data.Account.SECONDPARM_108.trim().equals("E")) || Data.Account.EBillParm == 1))) {
				eNotifications.setVisibility(View.GONE);
			}

			if (Data.Account.AutoPayFlag == 0) {
				autoPay.setVisibility(View.GONE);
			}

			// Hidden only when both billing parameters are 0. Either one being non-zero keeps the
			// row.
			if (Data.Account.levelBlngParm == 0
					&& Data.Account.budgetBlngParm == 0) {
				levelizedbilling.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			// Options keep their current visibility if the settings can't be read
		}
	}

	/**
	 * Replaces the background of the seven buttons only. The companion image views keep the
	 * drawables they already have.
	 */
	protected void getImageChange() {
		// Sets the drawable for each icon for the xLarge tablet
		accbutton.setBackgroundResource(R.drawable.aa);
		billbutton.setBackgroundResource(R.drawable.ab);
		paybutton.setBackgroundResource(R.drawable.ac);
		payhisbutton.setBackgroundResource(R.drawable.ad);
		usagebutton.setBackgroundResource(R.drawable.ae);
		outagebutton.setBackgroundResource(R.drawable.af);
		alertsbutton.setBackgroundResource(R.drawable.ag);
	}

	/**
	 * Because super is never called, the system back key does not finish this activity.
	 */
	@Override
	public void onBackPressed() {
		// The back button is disabled on this screen
		return;
	}

}
