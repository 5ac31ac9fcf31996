package com.telvonex.smartapps.c2dm;

/**
 * Holds the sender account id used when registering for C2DM.
 */
public class Config {
	// Sender account used for C2DM registration
   public static final String C2DM_SENDER = "push.sender@example.com";
}
