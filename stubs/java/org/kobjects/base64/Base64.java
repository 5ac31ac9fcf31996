// Stand-in for kobjects' Base64 (not served by any registry here), handing on to the JDK's decoder.
package org.kobjects.base64;

public class Base64 {
	public static byte[] decode(String s) {
		return java.util.Base64.getMimeDecoder().decode(s);
	}
}
