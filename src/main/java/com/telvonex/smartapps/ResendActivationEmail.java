/*
 * Lets a member ask the server to resend the account activation e-mail. The send button checks the
 * account and telephone fields, then starts an AsyncTask that calls the service off the UI thread
 * and shows the server's text in a shared alert dialog. The reply sets two flags: srvStats,
 * whether the call and the reading of its reply succeeded, and the static resendActvStats, whether
 * the server answered with Success. The dialog's Ok button returns to Login only when
 * resendActvStats is true. The DOM helpers parse an XML string and read the first text child of a
 * named element.
 */
package com.telvonex.smartapps;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.telvonex.smartapps.network.ServiceConnection;
import com.telvonex.smartapps.util.UtilMethods;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class ResendActivationEmail extends Activity {

	Button send;
	Button reset;
	Button rtnLogin;
	EditText accnoVal;
	EditText telephnnoVal;
	String accno;
	String telephnno;
	AlertDialog.Builder alert;
	/**
	 * Static, so it keeps its value across instances of this activity until the next service reply
	 * sets it; the Ok button of the alert reads it.
	 */
	public static boolean resendActvStats = false;
	boolean srvStats = false;
	/**
	 * Server message shown in the alert after a successful call; it is taken from the edit or
	 * Success element of the reply.
	 */
	String srvresult;
	private final String NAMESPACE = Data.Account.NAMESPACE;

	/** Called when the activity is first created. */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Data.Account.osVersion < 3.0) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}

		setContentView(R.layout.resendactivationemail);

		accnoVal = (EditText) findViewById(R.id.etresendActvmailAccno);
		telephnnoVal = (EditText) findViewById(R.id.etresendActvmailTelephnno);

		send = (Button) findViewById(R.id.btnsendActvmail);
		reset = (Button) findViewById(R.id.btnresetActvmail);
		rtnLogin = (Button) findViewById(R.id.rsendVerrtnLogin);

		// One builder is reused for every message; each show() builds a new dialog from its
		// current message and button.
		alert = new AlertDialog.Builder(this);

		alert.setCancelable(false);

		send.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				accno = accnoVal.getText().toString().trim();
				telephnno = telephnnoVal.getText().toString().trim();

				// Ok leads back to Login only if the last service reply was a Success; otherwise
				// it just closes the dialog.
				alert.setNegativeButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// Go back to login once the mail was resent

								if (resendActvStats) {
									Intent i = new Intent(
											ResendActivationEmail.this,
											Login.class);
									startActivity(i);
								}
							}
						});

				if (accno == null || accno.trim().length() <= 0) {

					alert.setMessage("Acct No: The required field is empty.");
					alert.show();
					accnoVal.requestFocus();
				} else if (telephnno == null || telephnno.trim().length() <= 0) {

					alert.setMessage("Telephone No: The required field is empty.");
					alert.show();
					telephnnoVal.requestFocus();

				} else if ((telephnno.trim().length() < 4)) {

					// Reached for 1 to 3 characters after trimming, e.g. "123"; any value of four
					// or more characters passes.
					alert.setMessage("Telephone No: The required field should have 4 digits.");
					alert.show();
					telephnnoVal.requestFocus();

				} else {

					OnBackgrndProcess backgrdTask = new OnBackgrndProcess();

					// doInBackground does not read the argument; the task uses the accno and
					// telephnno fields set above.
					backgrdTask.execute(Long.valueOf(0));

				}

			}
		});

		reset.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				accnoVal.setText("");
				telephnnoVal.setText("");
				accnoVal.requestFocus();
			}
		});

		rtnLogin.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent i = new Intent(ResendActivationEmail.this, Login.class);
				startActivity(i);
			}

		});

	}

	// Calls the resend activation e-mail service and reads its result
	private boolean resendActivationService() {
		// Stays null if the constructor throws; the second try then fails on getResponse and
		// leaves srvStats false.
		ServiceConnection client = null;
		try {
			client = new ServiceConnection(
					Data.Account.Host,
					"resendActivationEmail",
					"http://tempuri.org/resendActivationEmail");
			client.AddParam("MemberNumber", accno);
			client.AddParam("TelePhone", telephnno);
			client.Execute();
			srvStats = true;
		} catch (Exception ex) {
			srvStats = false;
		}
		try {
			// Tags are checked in order: an edit element marks a rejected request and a Success
			// element a sent mail. The element's text becomes the alert message.
			String strRes = client.getResponse().toString();
			UtilMethods utilitymethod = new UtilMethods();
			// Getting edit tag value
			if (strRes.contains("<data><edit>")) {
				resendActvStats = false;
				srvresult = utilitymethod.getTheNodeValue(strRes, "edit");
			} else if (strRes.contains("<data><Success>")) {
				// Getting success tag value
				resendActvStats = true;
				srvresult = utilitymethod.getTheNodeValue(strRes, "Success");
			} else if (strRes.contains("<Success>")) {
				// Getting Success tag value
				resendActvStats = true;
				srvresult = utilitymethod.getTheNodeValue(strRes, "Success");
			} else if (strRes.contains("<edit>")) {
				resendActvStats = false;
				srvresult = utilitymethod.getTheNodeValue(strRes, "edit");
			}
		} catch (Exception e) {
			srvStats = false;
		}
		// True only if the call ran and its reply was read without an exception.
		return srvStats;
	}

	/**
	 * Parses the whole string into a DOM document, returning null on any parser setup, syntax or
	 * read error.
	 */
	public Document XMLfromString(String xml) {

		Document doc = null;

		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		try {

			DocumentBuilder db = dbf.newDocumentBuilder();
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(xml));
			doc = db.parse(is);

		} catch (ParserConfigurationException e) {
			return null;
		} catch (SAXException e) {
			return null;
		} catch (IOException e) {
			return null;
		}
		// return DOM
		return doc;
	}

	public String getValue(Element item, String str) {
		NodeList n = item.getElementsByTagName(str);
		// Only the first matching element is read; with no match, item(0) is null and the result
		// is "".
		return this.getElementValue(n.item(0));
	}

	/**
	 * Returns the value of the first direct text child, e.g. "Sent" for <Success>Sent</Success>;
	 * gives "" for a null node or one with no text child.
	 */
	public final String getElementValue(Node elem) {
		Node kid;
		if (elem != null) {
			if (elem.hasChildNodes()) {
				for (kid = elem.getFirstChild(); kid != null; kid = kid
						.getNextSibling()) {
					if (kid.getNodeType() == Node.TEXT_NODE) {
						return kid.getNodeValue();
					}
				}
			}
		}
		return "";
	}

	private class OnBackgrndProcess extends AsyncTask<Long, Integer, Integer> {

		private ProgressDialog dialog = new ProgressDialog(
				ResendActivationEmail.this);

		@Override
		protected void onPreExecute() {
			dialog.setTitle("Resend Activation Mail");
			dialog.setMessage("Please wait...");
			dialog.show();
		}

		@Override
		protected Integer doInBackground(Long... params) {
			// The outcome is stored in srvStats here and read by onPostExecute on the UI thread;
			// the Integer result itself is null.
			srvStats = resendActivationService();
			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			// Dismissed before the alert so the progress dialog does not stay over it.
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			if (srvStats == false) {
				alert.setMessage("Communication failure with Server.");
				alert.show();
			} else {
				alert.setMessage(srvresult);
				alert.show();
			}
		}
	}

}
