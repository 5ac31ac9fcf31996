package com.telvonex.smartapps;

import com.telvonex.smartapps.xlarge.CreditCard_xlarge;

/**
 * Credit Card tab of the phone PaymentTab. CreditCard_xlarge does the work at both sizes: it
 * sets the layout page, reads the tab's extras and picks the phone screens when not xlargeScreen.
 */
public class CreditCard extends CreditCard_xlarge {
}
