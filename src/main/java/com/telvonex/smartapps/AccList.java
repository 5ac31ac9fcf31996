/*
 * Shows the member's accounts in a list, parsed from an XML account-list response, and handles the
 * outage and post-login notices shown after sign-in. onCreate stores the incoming account data,
 * sets up the screen and starts taskDoSomething. That task parses each listitem into rows of
 * Data.Account.accountname in the background, and onPostExecute then calls getAccountListData to
 * bind MyCustomAdapter. The first display after login may chain getPostLoginAlert, getOutageDialog
 * and onResume through the outgAftrPstLgn flag. The shared Data.Account state is read and written
 * throughout, and several values are copied into the CountTimer superclass.
 */
package com.telvonex.smartapps;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.telvonex.smartapps.actvtmangngservs.CountTimer;
import com.telvonex.smartapps.services.AuthenticateService;
import com.telvonex.smartapps.util.NavigationListener;

import java.io.StringReader;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class AccList extends CountTimer {
	/**
	 * Allocated with one slot per listitem during parsing but never filled here.
	 */
	static String[] listAll = null;
	String accbal;
	int buttonlength;
	SharedPreferences app_Preferences;
	HashMap<String, Object> intntValues;
	/**
	 * Set to true only while the initial load is pending: onPreExecute uses it to title the
	 * progress dialog, doInBackground only parses when it is set, and onPostExecute clears it
	 * after binding the list.
	 */
	protected Message listener;
	ArrayList<String> outage;
	String outagetags;
	public Button closePop;
	String accno = null;
	String Password = null;
	String accL = null;
	String[] mbrsep = null;
	boolean check = false;
	String[] listaccbal = null;
	String RefData = null;
	boolean exit = false;
	boolean copy = false;
	boolean info = false;
	boolean touch = true;
	boolean loc = false;
	boolean acct = false;
	boolean mainthread = false;
	ListView myListView = null;
	/**
	 * Per-activity copy of the parsed rows; it holds only cells whose element had text, so other
	 * cells stay null.
	 */
	String[][] AccountName = null;
	String errMessage;
	public Handler handler;
	public AlertDialog.Builder postLoginAlert;
	String[] outageData = null;
	boolean showOutage = false;
	/**
	 * Raised by doInBackground on any parse failure and cleared by alertmessage once the error
	 * text has been placed in the alert.
	 */
	boolean errHandling = false;
	TextView text1 = null;
	TextView text2 = null;
	TextView text3 = null;
	TextView text4 = null;
	TextView text5 = null;
	TextView text6 = null;
	TextView text7 = null;
	/**
	 * Set by the post-login alert buttons so that onResume calls getOutageDialog when the activity
	 * comes back to the foreground.
	 */
	public boolean outgAftrPstLgn = false;
	/**
	 * Progress dialog for the outage map page; nulled on page finish and on close so that a later
	 * page start creates a fresh one.
	 */
	public ProgressDialog outagPgrs = null;
	MyCustomAdapter customAdapter = null;
	final Context postLoginContext = this;
	Dialog outageDilog;
	TextView acctno;
	Button outageMap;
	WebView mWebView;
	RadioButton radioButton;
	public String setLocations;
	Timer mTimerSeconds;
	CountDownTimer timer;
	int accountPosition;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The title bar is removed only on platform versions below 3.0.
		if (Data.Account.osVersion < 3.0) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		setContentView(R.layout.accountlist);

		Data.Account.switchToAccounts = true;
		Data.Account.currentActivity = 2;
		Data.Account.forceChangePwd = false;		
		Data.Account.fromAcctList = true;
		try {
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				accL = extras.getString("AccountList");
				accno = extras.getString("AccountNo");
			}
			// Static CountTimer copies of the account data; mbrsep is reset until an account row
			// is tapped.
			CountTimer.accL = accL;
			CountTimer.accno = accno;
			CountTimer.mbrsep = null;

			// The replacement handler shows a "Communication Failure" toast on a new looper
			// thread, because the crashing thread cannot show UI. It then hands the exception to
			// the previous default handler.
			final Thread.UncaughtExceptionHandler defaultHandler = Thread
					.getDefaultUncaughtExceptionHandler();
			Thread.currentThread().setUncaughtExceptionHandler(
					new Thread.UncaughtExceptionHandler() {
						public void uncaughtException(Thread thread,
								Throwable ex) {
							new Thread() {
								public void run() {
									Looper.prepare();
									Toast.makeText(AccList.this,
											"Communication Failure",
											Toast.LENGTH_LONG).show();
									Looper.loop();
								}
							}.start();
							defaultHandler.uncaughtException(thread, ex);
						}
					});

			WindowManager w = getWindowManager();
			Display d = w.getDefaultDisplay();
			int width = d.getWidth();
			int height = d.getHeight();
			// Portrait is forced when width < 800 and height < 1280, or when 800 < width < 1280;
			// other sizes keep the default orientation.
			if (width < 800 && height < 1280) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else if (width > 800 && width < 1280) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 
			}
			getWindowManager().getDefaultDisplay();
			acctno = (TextView) findViewById(R.id.accountno);
			Button signout = (Button) findViewById(R.id.signout);
			findViewById(R.id.image);
			myListView = (ListView) findViewById(R.id.myListView);

			app_Preferences = PreferenceManager
					.getDefaultSharedPreferences(AccList.this);
			setLocations = app_Preferences
					.getString("prefLocations", null);
			// When saved locations exist, callGetLocation keeps whatever value it already had.
			// Without saved locations, callGetLocation is forced to true.
			if (setLocations != null) {
				Data.Account.locationDetails = setLocations;
				if (Data.Account.callGetLocation) {
					Data.Account.callGetLocation = true;
				} else {
					Data.Account.callGetLocation = false;
				}
			} else {
				Data.Account.callGetLocation = true;
			}

			// Must be set before execute so that onPreExecute and doInBackground take the loading
			// path.
			mainthread = true;
			new taskDoSomething().execute(0L);
			NavigationListener NavBarListener=new NavigationListener(AccList.this,intntValues);
			signout.setOnClickListener(NavBarListener);
			// The map holds the account list, the account number and mbrsep as they are at this
			// point. mbrsep is still null here because parsing runs later on the task.
			intntValues = new HashMap<String, Object>();
			intntValues.put("accL", accL);
			intntValues.put("accno", accno);
			intntValues.put("mbrsepArr", mbrsep);
			myListView
			.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				// Column 0 of the tapped row is the mbrsep value; it goes both to AccountInfo and
				// to the static CountTimer.mbrsep.
				public void onItemClick(AdapterView<?> parent, View v,int position, long id) {
					Data.Account.position = (int) position;
					Intent i = new Intent(AccList.this,AccountInfo.class);
					i.putExtra("mbrsep",Data.Account.accountname[position][0]);
					CountTimer.mbrsep = Data.Account.accountname[position][0];
					i.putExtra("position", (int) position);
					i.putExtra("AccountList", accL);
					i.putExtra("AccountNo", accno);
					startActivity(i);

				}
			});
		} catch (Exception e) {
			
		}
		// These run after the try block, so the superclass still receives the values when setup
		// throws partway.
		super.intntValues = intntValues;
		super.app_Preferences = app_Preferences;
		CountTimer.setLocations =setLocations;
	}

	/**
	 * Left empty, so the back key does nothing on this screen.
	 */
	@Override
	public void onBackPressed()
	{
	}

	private class taskDoSomething extends AsyncTask<Long, Integer, Integer> {

		/**
		 * Created with the activity as its context, so the task must be constructed on the UI
		 * thread.
		 */
		private ProgressDialog dialog = new ProgressDialog(AccList.this);

		public taskDoSomething() {

		}

		@Override
		protected void onPreExecute() {
			// The title and message are set only for the initial load; the dialog is shown either
			// way.
			if (mainthread == true) {
				dialog.setTitle("Accounts");
				dialog.setMessage("Please wait...");
			}
			dialog.show();

		}

		@Override
		protected Integer doInBackground(Long... params) {
			if (mainthread == true) {
				// The column order of each account row follows this array: 0 mbrsep, 1 name, 2
				// status, 3 due date, 4 balance, 7 meter, 8 outage flag, 9 location, and so on for
				// all 18 tags.
				String[] tags = { "mbrsep", "name", "Acctstatus", "duedate",
						"balance", "svcaddr", "shareamt", "meter", "Outage",
						"location", "AMRID", "checkcode", "SecondaryAccount",
						"ACCTSTATUS1", "EmailAddr", "PPMAmtPaid",
						"PPMPaymentLabel", "SEDCPPM" };

				try {
					String rootTag = "data";
					String member = "mbrnbr", listItems = "listitem";
					// Parsing happens only when showOutage is set; otherwise no rows are built and
					// the task still returns normally.
					if (Data.Account.showOutage) {
						DocumentBuilderFactory dbf = DocumentBuilderFactory
								.newInstance();
						DocumentBuilder db = dbf.newDocumentBuilder();
						InputSource is = new InputSource();

						// When the authentication service has run, its stored response is parsed
						// instead of the AccountList extra.
						if (Data.Account.authSrvxExctd) {
							is.setCharacterStream(new StringReader(
									AuthenticateService.strRes));
						} else {
							is.setCharacterStream(new StringReader(accL));
						}

						Document doc = db.parse(is);
						doc.getDocumentElement().normalize();
						NodeList nodeLst = doc.getElementsByTagName(rootTag);
						Node fstNode = nodeLst.item(0);
						Element fstElmnt = (Element) fstNode;
						// The member number is the text of the first mbrnbr inside the first data
						// element, and it replaces the accno extra.
						NodeList lstNmElmntLst1 = fstElmnt
								.getElementsByTagName(member);
						Element lstNmElmnt1 = (Element) lstNmElmntLst1.item(0);
						NodeList lstNm1 = lstNmElmnt1.getChildNodes();
						Data.Account.membernumber = lstNm1.item(0)
								.getNodeValue();
						accno = Data.Account.membernumber;
						NodeList nodeLst1 = doc.getElementsByTagName(listItems);
						buttonlength = nodeLst1.getLength();
						listAll = new String[buttonlength];
						mbrsep = new String[buttonlength];
						int[] dimsAccount = { buttonlength, tags.length };
						String[][] accountname = (String[][]) Array
								.newInstance(String.class, dimsAccount);
						AccList.this.AccountName = (String[][]) Array
								.newInstance(String.class, buttonlength,
										tags.length);
						int[] dimsAccountName = { buttonlength, tags.length };
						Data.Account.accountname = (String[][]) Array
								.newInstance(String.class, dimsAccountName);
						// Each listitem becomes row s. Each tag uses the text of its first
						// matching descendant, trimmed.
						for (int s = 0; s < nodeLst1.getLength(); s++) {
							Node fstNode1 = nodeLst1.item(s);
							if (fstNode1.getNodeType() == Node.ELEMENT_NODE) {
								Element fstElmnt1 = (Element) fstNode1;
								for (int i = 0; i < tags.length; i++) {
									try {
										NodeList lstNmElmntLst = fstElmnt1
												.getElementsByTagName(tags[i]);
										Element lstNmElmnt = (Element) lstNmElmntLst
												.item(0);
										NodeList lstNm = lstNmElmnt
												.getChildNodes();
										int len = lstNm.getLength();
										// An element with no child text leaves the cell null,
										// except the meter column (7), which becomes "EMPTY". A
										// missing element throws inside the try, and the catch
										// stores "".
										if (len > 0) {
											accountname[s][i] = lstNm.item(0)
													.getNodeValue().trim();
											AccountName[s][i] = accountname[s][i];
											Data.Account.accountname[s][i] = accountname[s][i];
										} else if(i==7) {
											Data.Account.accountname[s][i]="EMPTY";
										}
									} 

									catch (Exception e) {
										Data.Account.accountname[s][i] = "";
									}
								}
							}
							// Balance normalisation: ".00" becomes "0.00". A null balance throws
							// at trim(), and the catch writes "0.00", which covers rows that were
							// never filled.
							try {
								if (Data.Account.accountname[s][4].trim()
										.equals(".00")) { 
									Data.Account.accountname[s][4] = "0.00";
								} 
								else if (Data.Account.accountname[s][4] == null){
									Data.Account.accountname[s][4] = "0.00";
								}
							}
							catch(NullPointerException e) {
								Data.Account.accountname[s][4]="0.00";
							}
							// PPM accounts with a non-zero balance show the balance with its sign flipped.
							try {
								if (Data.Account.accountname[s][2]
										.contains("PPM")					
										&& Data.Account.accountname[s][4] != null
										&& !Data.Account.accountname[s][4]
												.trim().equals(".00")
												&& !Data.Account.accountname[s][4]
														.trim().equals("0.00")
														&& Double
														.parseDouble(Data.Account.accountname[s][4]
																.trim()
																.replace(",", "")
																.replace("-", "")) != 0) {
									if (Double
											.parseDouble(Data.Account.accountname[s][4]
													.replace(",", "")) < 0) {
										Data.Account.accountname[s][4] = Data.Account.accountname[s][4]
												.replace("-", "");
									} else {
										Data.Account.accountname[s][4] = "-"
												+ Data.Account.accountname[s][4];
									}
								}
							} catch(NullPointerException e) {
								Data.Account.accountname[s][4]="0.00";
							}
						}	
					}
				} catch (Exception e) {
					errMessage = "Communication Failure";
					errHandling = true;
				}
			}
			loc = false;
			info = false;
			return 0;
		}

		/**
		 * Builds a dialog with only an OK button that does nothing. The message is added only
		 * while errHandling is set, and the flag is cleared here.
		 */
		private void alertmessage() {
			AlertDialog.Builder alertbox = new AlertDialog.Builder(AccList.this);
			if (errHandling) {
				alertbox.setMessage(errMessage);
				errHandling = false;
			}
			alertbox
			.setNeutralButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {
				}
			});
			alertbox.show();
		}

		@Override
		protected void onPostExecute(Integer result) {
			// On error the list is not bound, and the progress dialog is still dismissed below.
			if (errHandling) {
				alertmessage();
			}
			else {
				if (mainthread == true) {
					getAccountListData();
					mainthread = false;
				}
			}
			if (dialog.isShowing()) {
				dialog.dismiss();
			}

		}

	}

	/**
	 * Runs on the UI thread after a successful parse. It shows the member number, then shows
	 * either the post-login alert (when AppSettings[0][20] contains "1") or the outage dialog. It
	 * finally binds a fresh adapter over Data.Account.accountname.
	 */
	private void getAccountListData() {

		acctno.setText(Data.Account.membernumber);
		if(Data.Account.fromLogin)
		{
			if(Data.Account.AppSettings[0][20] !=null && Data.Account.AppSettings[0][20].contains("1")){
				getPostLoginAlert();
			}
			else
			{
				getOutageDialog();
			}
		// Cleared so the login-time alerts appear only on the first list display after login.
		Data.Account.fromLogin=false;
		}
		customAdapter = new MyCustomAdapter();
		customAdapter.notifyDataSetChanged();
		myListView.setAdapter(customAdapter);
		myListView.setCacheColorHint(Color.TRANSPARENT);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (outgAftrPstLgn) {			
			getOutageDialog();
			outgAftrPstLgn = false;
		}
		if(customAdapter!=null && myListView!=null){
		customAdapter.notifyDataSetChanged();
		}
	}

	class MyCustomAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// One list entry per parsed row; this array is the same one the click handler and the
			// outage methods read.
			return Data.Account.accountname.length;
		}

		@Override
		public String getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * A new row view is inflated on every call and the recycled row is ignored. The text
		 * fields are activity fields overwritten for each row.
		 */
		public View getView(int position, View row, ViewGroup parent) {

			View view = getLayoutInflater().inflate(R.layout.accountlist_item,
					parent, false);
			text1 = (TextView) view.findViewById(R.id.acctext);
			text2 = (TextView) view.findViewById(R.id.nametext);
			text3 = (TextView) view.findViewById(R.id.statustext);
			text4 = (TextView) view.findViewById(R.id.metertext);
			text5 = (TextView) view.findViewById(R.id.duedatetext);
			text6 = (TextView) view.findViewById(R.id.balancetext);
			text7 = (TextView) view.findViewById(R.id.outagetext);

			// Any exception ends the binding for this row, so fields after the failing column stay
			// blank; for example, a null outage flag leaves the meter unset.
			try {
				text1.setText(Data.Account.accountname[position][0]);
				text2.setText(Data.Account.accountname[position][1]);
				text3.setText(Data.Account.accountname[position][2]);
				text5.setText(Data.Account.accountname[position][3]);
				text6.setText("$" + Data.Account.accountname[position][4]);
				// The outage flag check here ignores case. getOutagUrl and getOutageDialog match
				// "true" case-sensitively.
				if (Data.Account.accountname[position][8].trim().toLowerCase()
						.contains("true")) {
					text7.setText("Outage has been reported.");
				}
				// After removing "EMPTY", a meter of at most one character is shown as "0". For
				// example, "EMPTY" becomes "" and the row shows 0.
				if (Data.Account.accountname[position][7].replace("EMPTY", "").length()<=1) {
					text4.setText("0");
				} else {
					text4.setText(Data.Account.accountname[position][7]);
				}
			} catch (Exception e) {				
			}
			return view;

		}
	}

	/**
	 * Builds the map URL from AppSettings[0][14] plus the comma-joined location column (9) of
	 * every row flagged with an outage. For example, flagged rows at L1 and L2 give
	 * "<base>&locations=L1,L2".
	 */
	public String getOutagUrl() {
		StringBuffer url = new StringBuffer();
		url.append(Data.Account.AppSettings[0][14]+"&locations=");
		int outRepCount=0;
		for (int i = 0; i < Data.Account.accountname.length; i++) {
			if (Data.Account.accountname[i][8].contains("true")) {	
				if(outRepCount==0){
					url.append(Data.Account.accountname[i][9]);
					}else{
						url.append(","+Data.Account.accountname[i][9]);
					}
				outRepCount++;
			}
		}
		return url.toString();
	}

	public void getOutageDialog() {
		try {
		// The whole method does nothing unless showOutage is set, and it clears that flag at the
		// end, so later calls stay silent until the flag is set again.
		boolean showOutageAlert=false;
		if (Data.Account.showOutage) {
			AlertDialog.Builder alertbox = new AlertDialog.Builder(AccList.this);	
		
		StringBuffer s1 = new StringBuffer();
		for (int i = 0; i < Data.Account.accountname.length; i++) {
			if (Data.Account.accountname[i][8].contains("true")) {				
				s1.append(Data.Account.accountname[i][0] + ", ");
				showOutageAlert = true;
			}
		}		
		
		// Entries are joined as "A, B, "; trim gives "A, B," and dropping the last character gives
		// "A, B". Math.max keeps substring valid when nothing was appended.
		String accountReported = s1.toString().trim();
		accountReported = accountReported.substring(0, Math.max(0, accountReported.length() - 1));
		if (showOutageAlert) {
			alertbox
			.setTitle("Outage has been reported for these account(s):");
			alertbox.setCancelable(false);
			// The map is offered only when AppSettings[0][13] contains "1" and a map URL base
			// exists in AppSettings[0][14]. The same test decides the message text, the OK action
			// and whether a Cancel button is added.
			if (Data.Account.AppSettings[0][13] != null && Data.Account.AppSettings[0][13].contains("1")
					&& Data.Account.AppSettings[0][14] != null) {
				alertbox
				.setMessage(accountReported+".\nPlease click OK to view outage map.");
			} else {
				alertbox
				.setMessage(accountReported+".");
			}
			alertbox
			.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0,
								int arg1) {
							if (Data.Account.AppSettings[0][13] != null
									&& Data.Account.AppSettings[0][13]
											.contains("1")
											&& Data.Account.AppSettings[0][14] != null) {
								outageDilog = new Dialog(AccList.this);
								outageDilog
								.requestWindowFeature(Window.FEATURE_NO_TITLE);
								outageDilog.setContentView(R.layout.outage_popup);
								mWebView = (WebView) outageDilog
										.findViewById(R.id.webview);
								mWebView.getSettings().setJavaScriptEnabled(
										true);
								outageDilog.setCancelable(false);
								closePop = (Button) outageDilog
										.findViewById(R.id.closePop);
								closePop
								.setOnClickListener(new View.OnClickListener() {
									public void onClick(View v) {
										outageDilog.dismiss();
										outagPgrs = null;
									}
								});

								try {
									mWebView.getSettings()
									.setPluginState(
											WebSettings.PluginState.ON);
									mWebView.getSettings()
									.setUseWideViewPort(true);
									mWebView.getSettings()
									.setBuiltInZoomControls(
											true);
									mWebView.getSettings()
									.setSupportZoom(true);
									mWebView.getSettings()
									.setJavaScriptCanOpenWindowsAutomatically(true);
									mWebView.getSettings()
									.setAllowFileAccess(true);
									mWebView.getSettings()
									.setDomStorageEnabled(true);
									mWebView.getSettings()
									.setJavaScriptEnabled(
											true);
									mWebView.getSettings()
									.setAppCacheEnabled(
											true);
									mWebView.loadUrl(getOutagUrl());
									mWebView.setWebViewClient(new WebViewClient() {
										int i = 0;
										public void onPageStarted(
												WebView view,
												String url,
												Bitmap favicon) {
											super.onPageStarted(
													view,
													url,
													favicon);
											// Any earlier progress dialog is dismissed before a
											// new one is shown for each page start.
											if (outagPgrs != null) {
												outagPgrs.dismiss();
											}
											outagPgrs =new ProgressDialog(
													AccList.this);
											outagPgrs
											.setMessage("Loading...");
											outagPgrs.show();
											// As a fallback, the spinner is dismissed after 20
											// seconds if onPageFinished has not already cancelled
											// this callback.
											handler = new Handler();
											handler.postDelayed(
													new Runnable() {
														@Override
														public void run() {
															if (outagPgrs != null) {
																outagPgrs
																.dismiss();
															}
														}
													}, 20000);

										}
										@Override
										public boolean shouldOverrideUrlLoading(
												WebView view,
												String url) {
											// Every link is loaded inside this WebView rather than
											// handed to another app.
											view.loadUrl(url);
											return true;
										}

										@Override
										public void onPageFinished(
												WebView view,
												String url) {
											if (outagPgrs != null) {
												outagPgrs.dismiss();
												outagPgrs = null;
											}
											if (handler != null)
												handler.removeCallbacksAndMessages(null);
											handler = null;
											super.onPageFinished(
													view,
													url);
										}
										
									});
									mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
								} catch (Exception e) {
								}
								outageDilog.show();
							}
						}
					});
			if (Data.Account.AppSettings[0][13] != null
					&& Data.Account.AppSettings[0][13].contains("1")
					&& Data.Account.AppSettings[0][14] != null) {
				alertbox.setNeutralButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface arg0,
									int arg1) {
							}
						});
			}
			alertbox.show();
		}
		Data.Account.showOutage = false;
		}
		} catch(Exception e) {
			
		}
	}

	/**
	 * Shown only when AppSettings[0][20] contains "1". The title is the app name and the message
	 * comes from AppSettings[0][21]; AppSettings[0][22] selects the buttons.
	 */
	public void getPostLoginAlert() {
		try {
		if (Data.Account.AppSettings[0][20].toString().contains("1")) {
			postLoginAlert = new AlertDialog.Builder(AccList.this);
			postLoginAlert
			.setTitle(getString(R.string.app_name));
			postLoginAlert.setMessage(Data.Account.AppSettings[0][21]
					.toString());
			postLoginAlert.setCancelable(false);
			if (Data.Account.AppSettings[0][22].toString()
					.equalsIgnoreCase("OkCancel")) {
				postLoginAlert.setNeutralButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog,
									int which) {
								// OK opens the URL in AppSettings[0][23] in another app.
								// outgAftrPstLgn is set so that onResume shows the outage dialog
								// when the user comes back.
								Intent i = new Intent(
										Intent.ACTION_VIEW,
										Uri.parse(Data.Account.AppSettings[0][23]
												.toString()));
								outgAftrPstLgn = true;
								startActivity(i);
							}
						});
				postLoginAlert.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog,
									int which) {
								// Cancel skips the link and goes straight to the outage dialog.
								getOutageDialog();
							}
						});

			} else if (Data.Account.AppSettings[0][22].toString()
					.equalsIgnoreCase("Ok")) {
				postLoginAlert
				.setNegativeButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog,
									int which) {
								// The outage dialog is shown immediately. Because that call clears
								// showOutage, the onResume call triggered by outgAftrPstLgn shows
								// nothing further.
								outgAftrPstLgn = true;
								getOutageDialog();	
							}
						});
			}

			postLoginAlert.show();
		}
		} catch(Exception e) {
			
		}
	}

}
