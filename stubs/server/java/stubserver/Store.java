/*
 * Stand-in for the utility's SOAP service, for running the app here: the in-memory state of the
 * stand-in server. It is a plain tree of records (tag, attributes, children, text) read from the seed
 * file stubs/server/data.xml at start; the handlers read and change it, nothing is written back.
 */
package stubserver;

import java.io.File;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Store {

	/** One element of the state: its attributes, its child records and its text. */
	public static class Rec {
		final String tag;
		Rec up;
		final Map<String, String> a = new LinkedHashMap<String, String>();
		final List<Rec> kids = new ArrayList<Rec>();
		String text = "";

		Rec(String tag) {
			this.tag = tag;
		}

		String get(String key) {
			String v = a.get(key);
			return v == null ? "" : v;
		}

		Rec set(String key, String value) {
			a.put(key, value == null ? "" : value);
			return this;
		}

		List<Rec> all(String tag) {
			List<Rec> out = new ArrayList<Rec>();
			for (Rec r : kids)
				if (r.tag.equals(tag))
					out.add(r);
			return out;
		}

		Rec one(String tag) {
			for (Rec r : kids)
				if (r.tag.equals(tag))
					return r;
			return null;
		}

		/** The child record, made when missing. */
		Rec need(String tag) {
			Rec r = one(tag);
			return r != null ? r : add(tag);
		}

		String text(String tag) {
			Rec r = one(tag);
			return r == null ? "" : r.text;
		}

		Rec add(String tag) {
			Rec r = new Rec(tag);
			r.up = this;
			kids.add(r);
			return r;
		}
	}

	private static final Pattern RELATIVE = Pattern.compile("today(?:([+-])(\\d+))?");

	final Rec root;

	private Store(Rec root) {
		this.root = root;
	}

	public static Store load(File file) throws Exception {
		Element e = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
		return new Store(read(e, null));
	}

	private static Rec read(Element e, Rec up) {
		Rec r = new Rec(e.getTagName());
		r.up = up;
		for (int i = 0; i < e.getAttributes().getLength(); i++) {
			Node n = e.getAttributes().item(i);
			r.a.put(n.getNodeName(), resolve(n.getNodeValue()));
		}
		boolean leaf = true;
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element) {
				leaf = false;
				r.kids.add(read((Element) n, r));
			}
		if (leaf)
			r.text = e.getTextContent().trim();
		return r;
	}

	/** "today", "today-N" and "today+N" become an ISO date counted from the day the server starts. */
	private static String resolve(String v) {
		Matcher m = RELATIVE.matcher(v);
		if (!m.matches())
			return v;
		LocalDate d = LocalDate.now();
		if (m.group(1) != null)
			d = d.plusDays(("-".equals(m.group(1)) ? -1 : 1) * Long.parseLong(m.group(2)));
		return d.toString();
	}

	/** An ISO date of the state in the given pattern; other text is returned as it is. */
	static String date(String iso, String pattern) {
		try {
			return LocalDate.parse(iso).format(DateTimeFormatter.ofPattern(pattern));
		} catch (Exception e) {
			return iso;
		}
	}

	List<Rec> members() {
		return root.all("member");
	}

	/** An account by its id with or without dashes. */
	Rec account(String id) {
		String key = id == null ? "" : id.replace("-", "").trim();
		if (key.isEmpty())
			return null;
		for (Rec m : members())
			for (Rec acct : m.all("account"))
				if (acct.get("mbrsep").replace("-", "").equals(key))
					return acct;
		return null;
	}

	/** A member by web user id, member number or one of its account ids. */
	Rec member(String loginId) {
		String id = loginId == null ? "" : loginId.trim();
		if (id.isEmpty())
			return null;
		for (Rec m : members())
			if (id.equalsIgnoreCase(m.get("userId")) || id.equals(m.get("number")))
				return m;
		Rec acct = account(id);
		return acct == null ? null : acct.up;
	}

	/** The next confirmation number, kept in the root record. */
	String nextConfirmation() {
		int n = Integer.parseInt(root.get("nextConfirmation"));
		root.set("nextConfirmation", String.valueOf(n + 1));
		return String.format("%06d", n);
	}
}
