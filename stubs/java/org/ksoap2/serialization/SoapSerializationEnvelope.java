// Stand-in for ksoap2: writes the request envelope and reads the first result of the answer.
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.kxml2.io.KXmlSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Writes the request as SOAP 1.1 XML and reads the answer's first Body child with the JDK's DOM
 * parser.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {
	private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
	private static final String XSD = "http://www.w3.org/2001/XMLSchema";

	public boolean dotNet;

	/**
	 * The version is ignored here, unlike ksoap2, which stores it.
	 */
	public SoapSerializationEnvelope(int version) {
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	public void write(OutputStream os, String xmlVersionTag) throws IOException {
		KXmlSerializer xw = new KXmlSerializer();
		xw.setOutput(os, "UTF-8");
		if (xmlVersionTag != null)
			os.write(xmlVersionTag.getBytes("UTF-8"));
		xw.setPrefix("i", XSI);
		xw.setPrefix("d", XSD);
		xw.setPrefix("v", ENV);
		xw.startTag(ENV, "Envelope");
		xw.startTag(ENV, "Header");
		if (headerOut != null)
			for (int i = 0; i < headerOut.length; i++)
				headerOut[i].write(xw);
		xw.endTag(ENV, "Header");
		xw.startTag(ENV, "Body");
		SoapObject body = (SoapObject) bodyOut;
		xw.setPrefix("", body.namespace);
		xw.startTag(body.namespace, body.name);
		for (String[] p : body.properties) {
			String ns = dotNet ? body.namespace : "";
			xw.startTag(ns, p[0]);
			if (p[1] == null) {
				xw.attribute(XSI, "null", "true");
			} else {
				// Every value goes out as d:string, unlike ksoap2, which types numbers and
				// booleans by their class.
				xw.attribute(XSI, "type", "d:string");
				xw.text(p[1]);
			}
			xw.endTag(ns, p[0]);
		}
		xw.endTag(body.namespace, body.name);
		xw.endTag(ENV, "Body");
		xw.endTag(ENV, "Envelope");
		xw.flush();
	}

	public void parse(InputStream is) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		Document doc = f.newDocumentBuilder().parse(is);
		Node body = doc.getElementsByTagNameNS(ENV, "Body").item(0);
		bodyIn = firstElement(body);
	}

	/** The first element inside the answer's first body element, as ksoap2 gives it. */
	public Object getResponse() throws SoapFault {
		Node response = (Node) bodyIn;
		if (response == null)
			return null;
		if ("Fault".equals(response.getLocalName())) {
			Node s = ((org.w3c.dom.Element) response).getElementsByTagName("faultstring").item(0);
			throw new SoapFault(s == null ? "SOAP fault" : s.getTextContent());
		}
		Node result = firstElement(response);
		if (result == null)
			return null;
		String text = result.getTextContent();
		if (firstElement(result) != null || text.length() == 0)
			return new SoapObject(result.getNamespaceURI(), result.getLocalName());
		return new SoapPrimitive(text);
	}

	private static Node firstElement(Node parent) {
		for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling())
			if (n.getNodeType() == Node.ELEMENT_NODE)
				return n;
		return null;
	}
}
