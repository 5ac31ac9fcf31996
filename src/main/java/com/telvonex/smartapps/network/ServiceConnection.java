/*
 * Wraps one SOAP call to the account web service: callers queue name/value pairs with AddParam,
 * call Execute, then read getErrorStatus, getResponse and getErrorMessage. Execute builds a SOAP
 * 1.1 envelope that carries the authentication header from SoapHeader, and executeRequest sends it
 * over HTTPS or plain HTTP depending on Data.Account.https. Failures are recorded in the error
 * fields instead of being thrown, so callers must check the status after every Execute.
 */
package com.telvonex.smartapps.network;

import com.telvonex.smartapps.Data;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.KeepAliveHttpsTransportSE;
import org.kxml2.kdom.Element;

public class ServiceConnection {

	SoapObject Request;
	private String NAMESPACE = "http://tempuri.org/";
	private String host;
	private String METHOD_NAME;
	private String SOAP_ACTION;
	private String response;
	private String message;
	/**
	 * Never cleared once set, so an instance that failed keeps reporting failure on any later
	 * Execute.
	 */
	private boolean errorOccurred = false;
	/**
	 * Static, so it is shared by every instance and stays true after any transport failure.
	 */
	public static boolean ntwrkFlr=false;
	
	private ArrayList<NameValuePair> params;

	public ServiceConnection(String host, String METHOD_NAME, String SOAP_ACTION) {
		this.host = host;
		this.METHOD_NAME = METHOD_NAME;
		this.SOAP_ACTION = SOAP_ACTION;
		params = new ArrayList<NameValuePair>();
	}

	public String getResponse() {
		return response;
	}

	public String getErrorMessage() {
		return message;
	}

	public boolean getErrorStatus() {
		return  errorOccurred;
	}

	public void AddParam(String name, String value) {
		params.add(new BasicNameValuePair(name, value));
	}

	public void Execute() throws Exception {
		// A new request object is built on each call, but params is never emptied, so calling
		// Execute twice resends the earlier parameters as well.
		this.Request = new SoapObject(NAMESPACE, METHOD_NAME);
		try {
			if (!params.isEmpty()) {
				for (NameValuePair p : params) {
					this.Request.addProperty(p.getName(), p.getValue());
				}
			}
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapSerializationEnvelope.VER11);
			envelope.headerOut = new Element[1];
			envelope.headerOut[0] = SoapHeader.buildAuthHeader();
			// Set for the .NET-style serialization that the service.asmx endpoint uses.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(this.Request);

			executeRequest(envelope, host);
		} catch (Exception e) {
			this.message = e.getMessage();
			this.errorOccurred = true;
		}

	}

	private void executeRequest(SoapSerializationEnvelope envelope, String host) {
		try {
			// The plain-HTTP URL is built from Data.Account.Host rather than the host argument;
			// only the HTTPS branch uses host.
			Data.Account.URL = "http://"+Data.Account.Host+"/SmartApps34/service.asmx";
			if(Data.Account.https)
			{
				// HTTPS goes to port 443 of host, at the path held in Data.Account.File, with a
				// 50000 ms timeout.
				KeepAliveHttpsTransportSE androidHttpTransport = new KeepAliveHttpsTransportSE(
						host, 443, Data.Account.File, 50000);
				
				androidHttpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
				androidHttpTransport.call(SOAP_ACTION, envelope);
			}
			else
			{
				HttpTransportSE androidHttpTransport = new HttpTransportSE(Data.Account.URL);
				androidHttpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
				androidHttpTransport.call(SOAP_ACTION, envelope);
			}
		} catch (Exception e) {
			// Returning here skips reading the reply, so response keeps its previous value, which
			// is null on a fresh instance.
			this.message = e.getMessage();
			this.ntwrkFlr=true;
			this.errorOccurred = true;
			return;
			
		}

		try {
			// The cast expects a primitive result such as the service's string reply; any other
			// reply shape throws and is recorded as an error.
			SoapPrimitive result = (SoapPrimitive) envelope.getResponse();
			this.response = result.toString();
		} catch (Exception e) {
			this.message = e.getMessage();
			this.errorOccurred = true;
		}

	}

}
