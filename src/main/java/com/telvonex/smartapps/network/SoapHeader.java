/*
 * Builds the SEDCSmartAppHeader SOAP header element that ServiceConnection attaches to every
 * request. Its children are filled from the shared Data.Account state in a fixed order: Username,
 * Password, Profile, Version, HardwareID, DeviceType and Validator.
 */
package com.telvonex.smartapps.network;

import com.telvonex.smartapps.Data;
import com.telvonex.smartapps.cryptingUtil.CryptingUtil;

import org.kxml2.kdom.Element;

import android.util.Log;

public class SoapHeader {
	/**
	 * Read once when the class is initialized, so later changes to Data.Account.NAMESPACE do not
	 * reach the headers.
	 */
	private static final String NAMESPACE = Data.Account.NAMESPACE;

	// Creating "SEDCSmartAppHeader" with its child items
	public static Element buildAuthHeader() {
		Element h = new Element().createElement(NAMESPACE, "SEDCSmartAppHeader");
		try {
			Element Username = new Element().createElement(NAMESPACE, "Username");
			// A missing member number becomes the literal "N/A" rather than an empty element.
			if (Data.Account.Soapmembernumber != null) {
				Username.addChild(Element.TEXT, Data.Account.Soapmembernumber);
			} else {
				Username.addChild(Element.TEXT, "N/A");
			}
			h.addChild(Element.ELEMENT, Username);

			Element Password = new Element().createElement(NAMESPACE, "Password");
			if (Data.Account.password != null) {
				// The stored password goes through CryptingUtil.decrypt before being placed in the
				// header.
				Password.addChild(Element.TEXT, CryptingUtil.decrypt(Data.Account.password));
			} else {
				Password.addChild(Element.TEXT, "N/A");
			}
			h.addChild(Element.ELEMENT, Password);

			Element Profile = new Element().createElement(NAMESPACE,"Profile");
			if (Data.Account.setProfileName != null) {
				Profile.addChild(Element.TEXT, Data.Account.setProfileName);
			} else {
				Profile.addChild(Element.TEXT, "");
			}
			h.addChild(Element.ELEMENT, Profile);

			Element Version = new Element().createElement(NAMESPACE,"Version");
			Version.addChild(Element.TEXT, Data.Account.appVersion);
			h.addChild(Element.ELEMENT, Version);

			Element HardwareID = new Element().createElement(NAMESPACE,"HardwareID");
			HardwareID.addChild(Element.TEXT, Data.Account.hardware);
			h.addChild(Element.ELEMENT, HardwareID);

			Element DeviceType = new Element().createElement(NAMESPACE,"DeviceType");
			DeviceType.addChild(Element.TEXT, "ANDROID");
			h.addChild(Element.ELEMENT, DeviceType);
			
			// Validator carries the encrypted member number, or an encrypted "N/A", so it always
			// corresponds to what Username holds.
			Element Validator = new Element().createElement(NAMESPACE,"Validator");			
			if (Data.Account.Soapmembernumber != null) {
				Validator.addChild(Element.TEXT, CryptingUtil.encrypt(Data.Account.Soapmembernumber));
			} else {
				Validator.addChild(Element.TEXT, CryptingUtil.encrypt("N/A"));
			}

			h.addChild(Element.ELEMENT, Validator);
		} catch (Exception e) {
			Log.e("SoapHeader", "Failed to build auth header", e);
		}

		return h;
	}
}
