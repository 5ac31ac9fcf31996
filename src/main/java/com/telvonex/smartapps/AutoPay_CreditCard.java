package com.telvonex.smartapps;

import com.telvonex.smartapps.comnui.AutoPayCreditCrdUI;

/**
 * UI file to Add/Edit Credit Card Details (phone); the Credit Card tab of AutoPay. The shared
 * AutoPayCreditCrdUI sets the layout autopay_creditcard, reads the tab's extras and does the work.
 */
public class AutoPay_CreditCard extends AutoPayCreditCrdUI {
}
