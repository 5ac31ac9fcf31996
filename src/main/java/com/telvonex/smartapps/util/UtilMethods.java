package com.telvonex.smartapps.util;

import java.io.StringReader;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.telvonex.smartapps.Data;
import com.telvonex.smartapps.MyAlert;
import com.telvonex.smartapps.network.ServiceConnection;

/**
 * Helpers shared by the screens: reading the server's XML answers, spinner adapters, money format,
 * and the checks on phone numbers, e-mail addresses and dates.
 */
public class UtilMethods {

	private static final Pattern EMAIL = Pattern.compile("^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,10}$", Pattern.CASE_INSENSITIVE);

	private static Document parse(String xml) throws Exception {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		try {
			return dbf.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			// an answer made of several elements side by side has no single root
			return dbf.newDocumentBuilder().parse(new InputSource(new StringReader("<root>" + xml + "</root>")));
		}
	}

	/**
	 * The text of the first element named tag. Throws when there is none or it is empty, so that
	 * callers can fall back to the next tag.
	 */
	public String getTheNodeValue(String xml, String tag) {
		try {
			Node node = parse(xml).getElementsByTagName(tag).item(0);
			String value = node.getTextContent();
			if (value.length() == 0)
				throw new IllegalStateException("<" + tag + "> is empty");
			return value;
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** How many elements are named tag. */
	public int getTheNodeLength(String xml, String tag) throws Exception {
		return parse(xml).getElementsByTagName(tag).getLength();
	}

	/** For each itemTag inside containerTag, the texts of its child elements in document order. */
	public ArrayList<String[]> parseListofTagsAndValues(String itemTag, String containerTag, String xml) throws Exception {
		ArrayList<String[]> rows = new ArrayList<String[]>();
		NodeList containers = parse(xml).getElementsByTagName(containerTag);
		for (int c = 0; c < containers.getLength(); c++) {
			NodeList items = ((Element) containers.item(c)).getElementsByTagName(itemTag);
			for (int i = 0; i < items.getLength(); i++) {
				ArrayList<String> values = new ArrayList<String>();
				for (Node n = items.item(i).getFirstChild(); n != null; n = n.getNextSibling())
					if (n.getNodeType() == Node.ELEMENT_NODE)
						values.add(n.getTextContent());
				rows.add(values.toArray(new String[values.size()]));
			}
		}
		return rows;
	}

	private static ArrayAdapter<String> spinAdapter(String[] items, Context c) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(c, android.R.layout.simple_spinner_item, items);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		return adapter;
	}

	public ArrayAdapter<String> creatSpinAdapter(String[] items, Context c) {
		return spinAdapter(items, c);
	}

	public ArrayAdapter<String> creatSpinAdapterXlarge(String[] items, Context c) {
		return spinAdapter(items, c);
	}

	public ArrayAdapter<String> creatSpinAdapterAutoPay(String[] items, Context c) {
		return spinAdapter(items, c);
	}

	/**
	 * Asks the server whether bill payment is in maintenance. Called from click handlers, so the
	 * call runs on its own thread and this one waits for it.
	 */
	public boolean checkBppStats() {
		final boolean[] maintenance = { false };
		Thread call = new Thread() {
			public void run() {
				try {
					ServiceConnection client = new ServiceConnection(Data.Account.Host, "ISBPPMaintenance", "http://tempuri.org/ISBPPMaintenance");
					client.Execute();
					maintenance[0] = !client.getErrorStatus() && client.getResponse().contains("<edit>");
				} catch (Exception e) {
				}
			}
		};
		call.start();
		try {
			call.join();
		} catch (InterruptedException e) {
		}
		return maintenance[0];
	}

	/** A phone number in 3, 3 and 4 digits; all zeros is no number. */
	public boolean validateNo(String p1, String p2, String p3) {
		String no = p1.trim() + p2.trim() + p3.trim();
		return p1.trim().matches("\\d{3}") && p2.trim().matches("\\d{3}") && p3.trim().matches("\\d{4}")
				&& !no.equals("0000000000");
	}

	public boolean validateMobileNo(String p1, String p2, String p3) {
		return validateNo(p1, p2, p3);
	}

	public boolean isValidEmail(String email) {
		return EMAIL.matcher(email.trim()).matches();
	}

	public static DecimalFormat getFormatter() {
		return new DecimalFormat("#,##0.00");
	}

	/** The index of the first ticked account of the multi-pay list, -1 when none is. */
	public static int getCheckedIndex() {
		for (int i = 0; i < Data.Account.arrayBoolean.length; i++)
			if (Data.Account.arrayBoolean[i])
				return i;
		return -1;
	}

	/** True when exactly one account of the multi-pay list is ticked. */
	public static boolean isSinglCheck() {
		int checked = 0;
		for (boolean b : Data.Account.arrayBoolean)
			if (b)
				checked++;
		return checked == 1;
	}

	/** A real date written MM/dd/yyyy. */
	public static boolean dateValidator(String date) {
		SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
		format.setLenient(false);
		try {
			return date.trim().matches("\\d{2}/\\d{2}/\\d{4}") && format.parse(date.trim()) != null;
		} catch (Exception e) {
			return false;
		}
	}

	public static void setListViewHeightBasedOnChildren(ListView listView) {
		MyAlert.Utility.setListViewHeightBasedOnChildren(listView);
	}

	/** Moves the focus on to the next part of a phone number once this part is full. */
	public static class phoneNumberTextWatcher implements TextWatcher {
		private final EditText current;
		private final EditText next;

		public phoneNumberTextWatcher(EditText current, EditText next) {
			this.current = current;
			this.next = next;
		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (current.hasFocus() && s.length() >= 3)
				next.requestFocus();
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		public void afterTextChanged(Editable s) {
		}
	}
}
