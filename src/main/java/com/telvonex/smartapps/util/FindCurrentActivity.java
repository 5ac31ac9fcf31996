/*
 * Maps an integer screen id to the activity class for that screen, with a phone-layout table and
 * an xlarge-layout table. Both tables cover ids 0 through 13 and return null for any other id.
 */
package com.telvonex.smartapps.util;

import com.telvonex.smartapps.AccList;
import com.telvonex.smartapps.AccountInfo;
import com.telvonex.smartapps.AccountProfile;
import com.telvonex.smartapps.ENotificationTab;
import com.telvonex.smartapps.EstimateBill;
import com.telvonex.smartapps.Login;
import com.telvonex.smartapps.MeterRead;
import com.telvonex.smartapps.MyAlert;
import com.telvonex.smartapps.PaymentHistory;
import com.telvonex.smartapps.PaymentTab;
import com.telvonex.smartapps.ReportOutage;
import com.telvonex.smartapps.Splash;
import com.telvonex.smartapps.UsageGraphs;
import com.telvonex.smartapps.ViewMyBill;
import com.telvonex.smartapps.xlarge.AccList_xlarge;
import com.telvonex.smartapps.xlarge.AccountInfo_xlarge;
import com.telvonex.smartapps.xlarge.AccountProfile_xlarge;
import com.telvonex.smartapps.xlarge.ENotificationTab_xlarge;
import com.telvonex.smartapps.xlarge.EstimateBill_xlarge;
import com.telvonex.smartapps.xlarge.Login_xlarge;
import com.telvonex.smartapps.xlarge.MeterRead_xlarge;
import com.telvonex.smartapps.xlarge.MyAlert_xlarge;
import com.telvonex.smartapps.xlarge.PaymentHistory_xlarge;
import com.telvonex.smartapps.xlarge.PaymentTab_xlarge;
import com.telvonex.smartapps.xlarge.ReportOutage_xlarge;
import com.telvonex.smartapps.xlarge.UsageGraphs_xlarge;
import com.telvonex.smartapps.xlarge.ViewMyBill_xlarge;

public class FindCurrentActivity {
	/**
	 * Returns the standard-layout activity class for ids 0 through 13; for example, id 5 gives
	 * PaymentTab. Any other id returns null, so callers must check the result before using it.
	 */
	public static Class findcurrentActivity(int  curid) {
		Class currentActivityName;
		switch (curid) {
		case 0:
			currentActivityName = Splash.class;
			break;
		case 1:
			currentActivityName = Login.class;
			break;
		case 2:
			currentActivityName = AccList.class;
			break;
		case 3:
			currentActivityName = AccountInfo.class;
			break;
		case 4:
			currentActivityName = ViewMyBill.class;
			break;
		case 5:
			currentActivityName = PaymentTab.class;
			break;
		case 6:
			currentActivityName = PaymentHistory.class;
			break;
		case 7:
			currentActivityName = UsageGraphs.class;
			break;
		case 8:
			currentActivityName = ReportOutage.class;
			break;
		case 9:
			currentActivityName = MyAlert.class;
			break;
		case 10:
			currentActivityName = MeterRead.class;
			break;
		case 11:
			currentActivityName = EstimateBill.class;
			break;
		case 12:
			currentActivityName = AccountProfile.class;
			break;
		case 13:
			currentActivityName = ENotificationTab.class;
			break;	
		// Any id outside 0 to 13, including negative ones, ends up here.
		default:
			currentActivityName = null;
			break;
		}
		return currentActivityName;
	}
	/**
	 * Uses the same id numbering as findcurrentActivity but returns the _xlarge variant of each
	 * screen. For example, id 2 gives AccList_xlarge rather than AccList, and unknown ids again
	 * return null.
	 */
	public static Class findcurrentActivity_xlarge(int  curid) {
		Class currentActivityName;
		switch (curid) {
		case 0:
			// Id 0 maps to the same Splash class in both tables because it has no separate xlarge
			// variant.
			currentActivityName = Splash.class;
			break;
		case 1:
			currentActivityName = Login_xlarge.class;
			break;
		case 2:
			currentActivityName = AccList_xlarge.class;
			break;
		case 3:
			currentActivityName = AccountInfo_xlarge.class;
			break;
		case 4:
			currentActivityName = ViewMyBill_xlarge.class;
			break;
		case 5:
			currentActivityName = PaymentTab_xlarge.class;
			break;
		case 6:
			currentActivityName = PaymentHistory_xlarge.class;
			break;
		case 7:
			currentActivityName = UsageGraphs_xlarge.class;
			break;
		case 8:
			currentActivityName = ReportOutage_xlarge.class;
			break;
		case 9:
			currentActivityName = MyAlert_xlarge.class;
			break;
		case 10:
			currentActivityName = MeterRead_xlarge.class;
			break;
		case 11:
			currentActivityName = EstimateBill_xlarge.class;
			break;
		case 12:
			currentActivityName = AccountProfile_xlarge.class;
			break;
		case 13:
			currentActivityName = ENotificationTab_xlarge.class;
			break;
		default:
			currentActivityName = null;
			break;
		}
		return currentActivityName;
	}
}
