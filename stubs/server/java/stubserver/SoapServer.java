/*
 * Stand-in for the utility's SOAP service (service.asmx), for running the app here. The real service
 * can't be had; this small HTTPS server on the JDK answers every SOAP 1.1 method the app calls, from
 * in-memory state seeded at start from stubs/server/data.xml (see Handlers for the methods).
 *
 * Start (from the project root, after the build):  java -cp target/classes stubserver.SoapServer [port]
 * The port defaults to 443; Ctrl-C stops it. System properties: stubserver.keystore (PKCS12 key store,
 * password "changeit", default target/tls/server.p12) and stubserver.data (default stubs/server/data.xml).
 * POST on any path ending in service.asmx is a SOAP call; GET .../activate?token=T activates a web user
 * (the link of the activation e-mail).
 */
package stubserver;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

public class SoapServer {

	public static void main(String[] args) throws Exception {
		System.setProperty("java.awt.headless", "true");
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 443;
		Handlers handlers = new Handlers(Store.load(new File(System.getProperty("stubserver.data", "stubs/server/data.xml"))));

		char[] password = "changeit".toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(System.getProperty("stubserver.keystore", "target/tls/server.p12"))) {
			keys.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);

		final HttpsServer server = HttpsServer.create(new InetSocketAddress(port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/", exchange -> serve(exchange, handlers));
		server.setExecutor(Executors.newFixedThreadPool(4));
		server.start();
		Runtime.getRuntime().addShutdownHook(new Thread(() -> server.stop(0)));
		System.out.println("Stand-in SOAP server listening on https://localhost:" + port + "/SmartApps/service.asmx");
	}

	private static void serve(HttpExchange ex, Handlers handlers) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if ("GET".equals(ex.getRequestMethod()) && path.endsWith("/activate")) {
				String query = ex.getRequestURI().getQuery();
				String token = query != null && query.startsWith("token=") ? query.substring(6) : "";
				send(ex, 200, "text/plain; charset=utf-8", handlers.activate(token));
			} else if ("POST".equals(ex.getRequestMethod()) && path.endsWith("service.asmx")) {
				answer(ex, handlers);
			} else {
				// A GET on service.asmx, with or without ?WSDL, gets this 404 here, unlike an ASMX
				// service, which answers such a GET with its service help page or its WSDL.
				send(ex, 404, "text/plain; charset=utf-8", "Not found");
			}
		} catch (Exception e) {
			send(ex, 500, "text/xml; charset=utf-8", fault(e.toString()));
		} finally {
			ex.close();
		}
	}

	/** Reads the SOAP 1.1 request, calls its method and writes the .NET-style answer. */
	private static void answer(HttpExchange ex, Handlers handlers) throws Exception {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setNamespaceAware(false);
		Element envelope = dbf.newDocumentBuilder().parse(new ByteArrayInputStream(ex.getRequestBody().readAllBytes())).getDocumentElement();
		Element header = child(envelope, "Header"), body = child(envelope, "Body");
		Element call = body == null ? null : firstElement(body);
		String method = ex.getRequestHeaders().getFirst("SOAPAction");
		method = method == null ? "" : method.replace("\"", "").trim();
		method = method.substring(method.lastIndexOf('/') + 1);
		if (method.isEmpty() && call != null)
			method = local(call);

		Map<String, String> params = values(call);
		Element auth = header == null ? null : child(header, "SEDCSmartAppHeader");
		Map<String, String> head = auth == null ? null : values(auth);

		String result = handlers.call(method, params, head);
		if (result == null) {
			send(ex, 500, "text/xml; charset=utf-8", fault("Unknown method " + method));
			return;
		}
		send(ex, 200, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
				+ "<soap:Body><" + method + "Response xmlns=\"http://tempuri.org/\"><" + method + "Result>" + Handlers.x(result)
				+ "</" + method + "Result></" + method + "Response></soap:Body></soap:Envelope>");
	}

	/** The child elements of e by local name; nil or empty elements give "". */
	private static Map<String, String> values(Element e) {
		Map<String, String> out = new LinkedHashMap<String, String>();
		if (e == null)
			return out;
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element)
				out.put(local(n), nil((Element) n) ? "" : n.getTextContent());
		return out;
	}

	private static boolean nil(Element e) {
		NamedNodeMap attrs = e.getAttributes();
		for (int i = 0; i < attrs.getLength(); i++) {
			String name = local(attrs.item(i));
			if ((name.equals("nil") || name.equals("null")) && "true".equals(attrs.item(i).getNodeValue()))
				return true;
		}
		return false;
	}

	private static String local(Node n) {
		String name = n.getNodeName();
		return name.substring(name.indexOf(':') + 1);
	}

	private static Element child(Element e, String localName) {
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element && local(n).equals(localName))
				return (Element) n;
		return null;
	}

	private static Element firstElement(Element e) {
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element)
				return (Element) n;
		return null;
	}

	private static String fault(String text) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + Handlers.x(text) + "</faultstring></soap:Fault></soap:Body></soap:Envelope>";
	}

	private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}
}
