package com.telvonex.smartapps;

import com.telvonex.smartapps.xlarge.NotificationBar_xlarge;

/**
 * Phone screen for a received push message; it shows the message as NotificationBar_xlarge does.
 */
public class NotificationBar extends NotificationBar_xlarge {
}
