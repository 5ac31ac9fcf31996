/*
 * Maps an integer screen code to an activity class; ActvtManagngServImpl passes
 * Data.Account.currentActivity so the account menu item can reopen that screen. Codes 0 to 15 are
 * mapped and any other value returns null. Both methods share one numbering and differ only in
 * returning the _xlarge twin, except that code 0 gives Splash in both.
 */
package com.telvonex.smartapps.actvtmangngservs;

import com.telvonex.smartapps.AccList;
import com.telvonex.smartapps.AccountInfo;
import com.telvonex.smartapps.AccountProfile;
import com.telvonex.smartapps.AutoPay;
import com.telvonex.smartapps.ENotificationTab;
import com.telvonex.smartapps.EstimateBill;
import com.telvonex.smartapps.LevelizedBillingTab;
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
import com.telvonex.smartapps.xlarge.AutoPay_xlarge;
import com.telvonex.smartapps.xlarge.ENotificationTab_xlarge;
import com.telvonex.smartapps.xlarge.EstimateBill_xlarge;
import com.telvonex.smartapps.xlarge.LevelizedBillingTab_xlarge;
import com.telvonex.smartapps.xlarge.Login_xlarge;
import com.telvonex.smartapps.xlarge.MeterRead_xlarge;
import com.telvonex.smartapps.xlarge.MyAlert_xlarge;
import com.telvonex.smartapps.xlarge.PaymentHistory_xlarge;
import com.telvonex.smartapps.xlarge.PaymentTab_xlarge;
import com.telvonex.smartapps.xlarge.ReportOutage_xlarge;
import com.telvonex.smartapps.xlarge.UsageGraphs_xlarge;
import com.telvonex.smartapps.xlarge.ViewMyBill_xlarge;

/**
 * Find currently displayed activity
 */
public class FindCurrentActivity {
  /**Find Current for small*/
  public static Class findcurrentActivity(int i) {
    // Example: code 5 gives PaymentTab and 0 gives Splash, while 16 or -1 match no case and fall
    // through to null.
    switch (i) {
      case 1:
        return Login.class;

      case 2:
        return AccList.class;

      case 3:
        return AccountInfo.class;

      case 4:
        return ViewMyBill.class;

      case 5:
        return PaymentTab.class;

      case 6:
        return PaymentHistory.class;

      case 7:
        return UsageGraphs.class;

      case 8:
        return ReportOutage.class;

      case 9:
        return MyAlert.class;

      case 0:
        return Splash.class;

      case 10:
        return MeterRead.class;

      case 11:
        return EstimateBill.class;

      case 12:
        return AccountProfile.class;

      case 13:
        return ENotificationTab.class;

      case 14:
        return AutoPay.class;

      case 15:
        return LevelizedBillingTab.class;

    }
    // Reached for any code outside 0 to 15.
    return null;
  }
  /**Find Current for x large*/
  public static Class findcurrentActivity_xlarge(int i) {
    // Uses the same numbering as findcurrentActivity, so adding a screen means adding the same
    // code to both switches; for example, code 5 gives PaymentTab_xlarge here.
    switch (i) {
      case 1:
        return Login_xlarge.class;

      case 2:
        return AccList_xlarge.class;

      case 3:
        return AccountInfo_xlarge.class;

      case 4:
        return ViewMyBill_xlarge.class;

      case 5:
        return PaymentTab_xlarge.class;

      case 6:
        return PaymentHistory_xlarge.class;

      case 7:
        return UsageGraphs_xlarge.class;

      case 8:
        return ReportOutage_xlarge.class;

      case 9:
        return MyAlert_xlarge.class;

      // Splash has no _xlarge twin in this table, so both screen sizes return the same class for
      // code 0.
      case 0:
        return Splash.class;

      case 10:
        return MeterRead_xlarge.class;

      case 11:
        return EstimateBill_xlarge.class;

      case 12:
        return AccountProfile_xlarge.class;

      case 13:
        return ENotificationTab_xlarge.class;

      case 14:
        return AutoPay_xlarge.class;

      case 15:
        return LevelizedBillingTab_xlarge.class;
    }
    return null;
  }
}
