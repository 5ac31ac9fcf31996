// Stand-in for ksoap2: posts the envelope over the JDK's HTTP(S) connection and parses the answer.
package org.ksoap2.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Writes the envelope into memory first, so the POST can declare a fixed length, then parses the
 * status-200 body or the error stream into the same envelope.
 */
public class HttpTransportSE {
	protected URL url;
	protected int timeout = 20000;
	private String xmlVersionTag = "";

	public HttpTransportSE(String url) {
		try {
			this.url = new URL(url);
		} catch (IOException e) {
			throw new IllegalArgumentException(e);
		}
	}

	protected HttpTransportSE(URL url, int timeout) {
		this.url = url;
		this.timeout = timeout;
	}

	public void setXmlVersionTag(String tag) {
		xmlVersionTag = tag;
	}

	public void call(String soapAction, SoapEnvelope envelope) throws IOException, org.xmlpull.v1.XmlPullParserException {
		SoapSerializationEnvelope env = (SoapSerializationEnvelope) envelope;
		ByteArrayOutputStream request = new ByteArrayOutputStream();
		env.write(request, xmlVersionTag);
		HttpURLConnection con = (HttpURLConnection) url.openConnection();
		con.setConnectTimeout(timeout);
		con.setReadTimeout(timeout);
		con.setDoOutput(true);
		con.setRequestMethod("POST");
		con.setRequestProperty("SOAPAction", soapAction);
		con.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
		con.setFixedLengthStreamingMode(request.size());
		con.getOutputStream().write(request.toByteArray());
		int status = con.getResponseCode();
		InputStream in = status == 200 ? con.getInputStream() : con.getErrorStream();
		if (in == null)
			throw new IOException("HTTP request failed, HTTP status: " + status);
		try {
			env.parse(in);
		} catch (Exception e) {
			throw new IOException(status == 200 ? e.getMessage() : "HTTP request failed, HTTP status: " + status, e);
		} finally {
			in.close();
		}
	}
}
