// Stand-in for ksoap2 (not served by any registry here): a small SOAP 1.1 client, only the members
// that network/ServiceConnection calls.
package org.ksoap2;

import org.kxml2.kdom.Element;

public class SoapEnvelope {
	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	public Element[] headerOut;
	public Object bodyOut;
	public Object bodyIn;
}
