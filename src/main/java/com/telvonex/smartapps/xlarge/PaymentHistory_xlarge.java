package com.telvonex.smartapps.xlarge;

import com.telvonex.smartapps.PaymentHistory;

/**
 * Payment history on large screens (id 6). PaymentHistory sets the layout paymenthist and the
 * CountTimer statics; its navigation goes through NavigationListener, which picks the _xlarge
 * screens itself.
 */
public class PaymentHistory_xlarge extends PaymentHistory {
}
