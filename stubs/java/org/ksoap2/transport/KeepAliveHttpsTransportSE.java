// Stand-in for ksoap2: the same transport over HTTPS to host:port/file.
package org.ksoap2.transport;

import java.io.IOException;
import java.net.URL;

public class KeepAliveHttpsTransportSE extends HttpTransportSE {
	public KeepAliveHttpsTransportSE(String host, int port, String file, int timeout) throws IOException {
		super(new URL("https", host, port, file), timeout);
	}
}
