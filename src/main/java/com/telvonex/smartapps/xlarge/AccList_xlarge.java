/*
 * Activity that shows the signed-in member's accounts and any reported outages. On create it takes
 * the account-list XML and account number from the intent and starts an AsyncTask. Only while
 * Data.Account.showOutage is set, that task parses the XML into the shared
 * Data.Account.accountname table, one row of 18 text columns per account. When the task finishes
 * it fills the header and list adapter and, on the first arrival after login, shows the post-login
 * alert or the outage alert. The outage alert can open a WebView dialog whose URL is built from
 * the same table. Every part reads the shared static Data.Account state, so the parse has to
 * finish before the adapter or the outage code read the table.
 */
package com.telvonex.smartapps.xlarge;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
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

import com.telvonex.smartapps.Data;
import com.telvonex.smartapps.R;
import com.telvonex.smartapps.actvtmangngservs.CountTimer;
import com.telvonex.smartapps.services.AuthenticateService;
import com.telvonex.smartapps.util.NavigationListener;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.serialization.SoapObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Extends CountTimer and copies its list XML, account number, chosen account, preferences and
 * intent values into that base class's fields so the base class and later screens can reach them.
 */
public class AccList_xlarge extends CountTimer {
	String accno = null;
	String Password = null;
	String accL = null;
	String[] mbrsep = null;
	boolean check = false;
	SoapObject Request;
	RadioButton radioButton;
	String[] listaccbal = null;
	String RefData = null;
	protected Message listener;
	boolean exit = false;
	boolean copy = false;
	boolean info = false;
	boolean touch = true;
	boolean loc = false;
	boolean acct = false;
	TextView acctno;
	/**
	 * Sized to the number of listitem elements on each parse.
	 */
	static String[] listAll = null;
	ListView myListView = null;
	HashMap<String, Object> intntValues;
	int accountPosition;
	int buttonlength;
	String[][] AccountName = null;
	WebView mWebView;
	String[] outageData = null;
	Timer mTimerSeconds;
	public String setLocations;
	String accbal;
	ArrayList<String> outage;
	String outagetags;
	boolean showOutage = false;
	boolean errHandling = false;
	String errMessage;
	ProgressDialog dialog;
	CountDownTimer timer;
	Dialog outageDilog;
	public Button closePop;
	TextView text1 = null;
	TextView text2 = null;
	TextView text3 = null;
	TextView text4 = null;
	TextView text5 = null;
	TextView text6 = null;
	TextView text7 = null;
	SharedPreferences app_Preferences;
	public AlertDialog.Builder postLoginAlert;
	/**
	 * Set when the post-login alert's button opens a link; onResume checks it so the outage alert
	 * follows the return from the browser.
	 */
	public boolean outgAftrPstLgn = false;
	/**
	 * Progress dialog for the outage map page; it is set to null on page finish and when the popup
	 * is closed, so a stale one is not dismissed twice.
	 */
	public ProgressDialog outagPgrs = null ;
	public Handler handler = null;
	MyCustomAdapter customAdapter = null;
	/**
	 * True from onCreate until the first onPostExecute; it gates the dialog title, the parse and
	 * the list setup.
	 */
	boolean mainthread = false;
	final Context postLoginContext = this;
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.accountlist);
		// Shared navigation flags other screens read to know the account list was the last screen
		// shown.
		Data.Account.switchToAccounts=true;
		Data.Account.currentActivity=2;
		Data.Account.fromAcctList = true;
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		try{
			Bundle extras = getIntent().getExtras();
			if(extras!=null){
				accL=extras.getString("AccountList");
				accno=extras.getString("AccountNo");
			}
			// Mirrors the values into CountTimer's statics; mbrsep is cleared because no single
			// account is chosen yet.
			CountTimer.accL = accL;
			CountTimer.accno = accno;
			CountTimer.mbrsep = null;
			try {
				// Wraps the previous default handler so an uncaught error on this thread is logged
				// and then still passed on, keeping the normal crash behaviour.
				final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
				Thread.currentThread()
						.setUncaughtExceptionHandler(
								new Thread.UncaughtExceptionHandler() {
									@Override
									public void uncaughtException(Thread t,
											Throwable e) {
										Log.e("Alerts...", "Errror", e);
										if (defaultHandler != null)
											defaultHandler.uncaughtException(t, e);
									}
								});
			} catch (SecurityException e) {
				Log.getStackTraceString(e);
			}
			acctno = (TextView)findViewById(R.id.accountno);
			final Button signout = (Button)findViewById(R.id.signout);
			findViewById(R.id.image);
			myListView = (ListView)findViewById(R.id.myListView);
			app_Preferences = PreferenceManager.getDefaultSharedPreferences(AccList_xlarge.this);
			// Locations saved in preferences are reused via Data.Account.locationDetails; with
			// none saved, callGetLocation is forced true so a location fetch is requested,
			// otherwise the flag keeps its current value.
			setLocations = app_Preferences.getString("prefLocations", null);
			if(setLocations != null){
				Data.Account.locationDetails = setLocations;
				if(Data.Account.callGetLocation)
					Data.Account.callGetLocation = true;
				else Data.Account.callGetLocation = false;
			} else Data.Account.callGetLocation = true;
			// mainthread must be true before execute, because onPreExecute and doInBackground read
			// it; the list itself is only filled later in onPostExecute.
			mainthread = true;
			new taskDoSomething().execute(0L);
			NavigationListener NavBarListener = new NavigationListener(AccList_xlarge.this, intntValues);
			signout.setOnClickListener(NavBarListener);
			intntValues = new HashMap<String,Object>();
			intntValues.put("accL", accL);
			intntValues.put("accno", accno);
			intntValues.put("mbrsepArr", mbrsep);
			// The clicked position indexes Data.Account.accountname, whose column 0 is the mbrsep
			// value; it is stored in CountTimer and sent with the list XML and account number so
			// the detail screen has the same context.
			myListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
						@Override
						public void onItemClick(AdapterView<?> a, View v,int position,long id){
							Data.Account.position = position;
							Intent i = new Intent(AccList_xlarge.this, AccountInfo_xlarge.class);
							i.putExtra("mbrsep",
									Data.Account.accountname[position][0]);
							CountTimer.mbrsep=Data.Account.accountname[position][0];
							i.putExtra("position", position);
							i.putExtra("AccountList", accL);
							i.putExtra("AccountNo", accno);
							startActivity(i);
							}
						});
		} catch (Exception e) {
		}
	}
	/**
	 * Appends "&locations=" to the outage map base URL in AppSettings[0][14], then joins column 9
	 * (location) of every row whose column 8 (Outage) contains "true". For example, rows 0 and 2
	 * flagged with locations L1 and L3 give base&locations=L1,L3. With no flagged rows the URL
	 * ends in "&locations=". Every row needs a non-null column 8.
	 */
	public String getOutagUrl() {
		StringBuffer url = new StringBuffer();
		url.append(Data.Account.AppSettings[0][14] +"&locations=");
		int outRepCount = 0;
		for(int i = 0; i<Data.Account.accountname.length; i++) {
			if(Data.Account.accountname[i][8].contains("true")) {
				if(outRepCount == 0) {
					url.append(Data.Account.accountname[i][9]);
				}else {
					url.append("," + Data.Account.accountname[i][9]);
				}
				outRepCount++;
			}
		}
		return url.toString();
	}
	/**
	 * Runs from onPostExecute once the table is parsed. It shows the member number, and only on
	 * the first visit after login it shows the post-login alert when AppSettings[0][20] contains
	 * "1", or the outage alert otherwise.
	 */
	private void getAccountListData(){
		acctno.setText(Data.Account.membernumber);
		if(Data.Account.fromLogin){
			if((Data.Account.AppSettings[0][20]!=null)&&(Data.Account.AppSettings[0][20].contains("1"))){
				getPostLoginAlert();
			}
			else{
				getOutageDialog();
			}
			// Cleared so coming back to this screen later does not repeat the login-time alerts.
			Data.Account.fromLogin = false;
		}
		
		// The adapter reads Data.Account.accountname directly rather than keeping its own copy.
		customAdapter = new MyCustomAdapter();
		customAdapter.notifyDataSetChanged();
		myListView.setAdapter(customAdapter);
		// A transparent cache colour hint lets the list background show while scrolling instead of
		// a solid fill.
		myListView.setCacheColorHint(0);
		// Hands the intent values and preferences to the CountTimer base class.
		super.intntValues = intntValues;
		super.app_Preferences = app_Preferences;
		CountTimer.setLocations = setLocations;
	 }

	@Override
	protected void onResume() {
		// After the post-login link was opened, the outage alert is shown on return, and the flag
		// is cleared so it shows only once.
		super.onResume();
		if(outgAftrPstLgn) {
			getOutageDialog();
			outgAftrPstLgn = false;
		}
		// Redraws the rows from the shared table, which another screen may have changed meanwhile.
		if(myListView != null)
		 if(customAdapter != null)
			 customAdapter.notifyDataSetChanged();
	}
	/**
	 * Replaces the adapter with a new one so every row is rebuilt from the shared table.
	 */
	private void reArngDatat(){
		myListView.setAdapter(new MyCustomAdapter());
	}
	/**
	 * Does nothing unless Data.Account.showOutage is set, and clears it at the end, so at most one
	 * outage alert appears until something sets the flag again.
	 */
	public void getOutageDialog() {
		try{
			boolean showOutageAlert = false;
			if(Data.Account.showOutage){	
				AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
				alertbox.setCancelable(false);
		//------------getting accounts for reported outages--------------------------
				StringBuffer s1 = new StringBuffer();
				// Collects column 0 of each outage row as "A1, A2, "; trimming gives "A1, A2," and
				// dropping the last character gives "A1, A2".
				for (int i = 0; i < Data.Account.accountname.length; i++) {
					if (Data.Account.accountname[i][8].contains("true")) {
						s1.append(Data.Account.accountname[i][0] + ", ");
						showOutageAlert = true;
					}
				}
				String accountReported = s1.toString().trim();
				if (accountReported.length() > 0)
					accountReported = accountReported.substring(0, accountReported.length()-1);
		//---------------------------------------------------------------------------
				if(showOutageAlert){
					alertbox.setTitle("Outage has been reported for these account(s):");
					alertbox.setCancelable(false);
					// The map option needs AppSettings[0][13] containing "1" and a non-null base
					// URL in [14]; the same test also decides the OK action and whether a Cancel
					// button is added.
					if((Data.Account.AppSettings[0][13] != null)&&(Data.Account.AppSettings[0][13].contains("1"))&&(Data.Account.AppSettings[0][14] != null))
						alertbox.setMessage(accountReported+".\nPlease click OK to view outage map.");
					else
						alertbox.setMessage(accountReported+".");
					alertbox.setPositiveButton("OK",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							if((Data.Account.AppSettings[0][13] != null)&&(Data.Account.AppSettings[0][13].contains("1"))&&(Data.Account.AppSettings[0][14] != null))
							{
								// Untitled, non-cancelable popup holding the map WebView; only its
								// close button dismisses it, and that also drops the progress
								// dialog reference.
								outageDilog = new Dialog(AccList_xlarge.this);
								outageDilog.requestWindowFeature(Window.FEATURE_NO_TITLE);
								outageDilog.setContentView(R.layout.outage_popup);
								mWebView = (WebView) outageDilog.findViewById(R.id.webview);
								mWebView.getSettings().setJavaScriptEnabled(true);
								closePop = (Button) outageDilog.findViewById(R.id.close);
								outageDilog.setCancelable(false);
								closePop.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										outageDilog.dismiss();
										outagPgrs = null;
									}
								});
								try{
									mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
									mWebView.getSettings().setUseWideViewPort(true);
									mWebView.getSettings().setBuiltInZoomControls(true);
									mWebView.getSettings().setSupportZoom(true);
									mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
									mWebView.getSettings().setAllowFileAccess(true);
									mWebView.getSettings().setDomStorageEnabled(true);
									mWebView.getSettings().setJavaScriptEnabled(true);
									mWebView.getSettings().setAppCacheEnabled(true); 
									mWebView.loadUrl(getOutagUrl());
									mWebView.setWebViewClient(new WebViewClient(){
										
										int i = 0 ;
										
										@Override
										public void onPageStarted(WebView view, String url, Bitmap favicon) {
											if (outagPgrs != null)
												outagPgrs.dismiss();
											outagPgrs = new ProgressDialog(AccList_xlarge.this);
											outagPgrs.setMessage("Loading...");
											outagPgrs.show();
											handler = new Handler();
											// dismiss the progress dialog if the page takes too long to load
											handler.postDelayed(new Runnable() {
												@Override
												public void run() {
													if (outagPgrs != null)
														outagPgrs.dismiss();
												}
											}, 20000);
											super.onPageStarted(view, url, favicon);
										}
										 // Follows links inside the same WebView instead of
										 // handing them to another app; returning true tells
										 // WebView the load is handled.
										 public boolean shouldOverrideUrlLoading(WebView view, String url) {  
									          view.loadUrl(url);
									            return true;
									     }
										 @Override
										 public void onPageFinished(WebView view, String url) {
											// The delayed 20-second dismiss is removed too, so it
											// cannot close the next page's dialog early.
											if(outagPgrs != null){
												outagPgrs.dismiss();
												outagPgrs = null;
											}
											if (handler != null)
												handler.removeCallbacksAndMessages(null);
											handler = null;
											super.onPageFinished(view, url);
										 }
									});
									mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_INSET);
								}catch(Exception e){
								}
								outageDilog.show();
								
							}
						} 
					});
					if((Data.Account.AppSettings[0][13] != null)&&(Data.Account.AppSettings[0][13].contains("1"))&&(Data.Account.AppSettings[0][14] != null))
					{
						alertbox.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {}
						});
					}
					alertbox.show();
				}
				// Cleared even when no account had an outage.
				Data.Account.showOutage=false;
			}
		}catch(Exception e){
		}
	}
	
	/**
	 * The alert text comes from AppSettings[0][21], and AppSettings[0][22] picks the buttons,
	 * matched without regard to case.
	 */
	public void getPostLoginAlert()
	{
		try{
			if((Data.Account.AppSettings[0][20].toString().contains("1")))
			{

				postLoginAlert = new AlertDialog.Builder(AccList_xlarge.this);
				postLoginAlert.setTitle(getString(R.string.app_name));
				postLoginAlert.setMessage(Data.Account.AppSettings[0][21].toString());
				postLoginAlert.setCancelable(false);
				if(Data.Account.AppSettings[0][22].toString().equalsIgnoreCase("OkCancel"))
				{
					// OK opens the link in AppSettings[0][23] and sets the flag so onResume shows
					// the outage alert after the user returns.
					postLoginAlert.setNeutralButton("OK", new DialogInterface.OnClickListener() {  
					    public void onClick(DialogInterface dialog, int which) {
					    	Intent i = new Intent(Intent.ACTION_VIEW,Uri.parse(
									Data.Account.AppSettings[0][23].toString()));
							outgAftrPstLgn = true;
							startActivity(i);
					    }
					});
					postLoginAlert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					    public void onClick(DialogInterface dialog, int which) {
					    	// Cancel skips the link and shows the outage alert at once.
					    	getOutageDialog();
					    }
					 });
				}
				else if(Data.Account.AppSettings[0][22].toString().equalsIgnoreCase("OK"))
				{
					// This calls getOutageDialog right away and also sets the flag; since that
					// call clears Data.Account.showOutage, the later onResume call shows nothing
					// more.
					postLoginAlert.setNegativeButton("OK", new DialogInterface.OnClickListener() {
					    public void onClick(DialogInterface dialog, int which) {
					    	outgAftrPstLgn = true;
					    	getOutageDialog();
					    }
					 });
				}
				
				postLoginAlert.show();
			}
		}catch(Exception e){
		}
	}

	/**
	 * Empty override: the back key does nothing on this screen.
	 */
	@Override
	public void onBackPressed() {
	}
	@Override
	public void onStop(){
		super.onStop();
		// Drops the activity's reference; the task keeps its own and dismisses it when done.
		dialog = null;
	} 
	/**
	 * Loads and parses the account list off the UI thread while a non-cancelable progress dialog
	 * is shown, then builds the screen on the UI thread.
	 */
	private class taskDoSomething extends AsyncTask<Long, Integer, Integer> {
		ProgressDialog taskDialog;
		/**
		 * The constructor runs where the task is created, on the UI thread, and keeps its own
		 * reference to the dialog because onStop sets the activity's dialog field to null.
		 */
		public taskDoSomething() {
			dialog=new ProgressDialog(AccList_xlarge.this);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
			taskDialog = dialog;
		}
		@Override
		protected void onPreExecute() {
			if(mainthread){
				dialog.setTitle("Accounts");
				dialog.setMessage("Please wait...");
			}
			dialog.show();
		}
		@Override
		protected Integer doInBackground(Long... params) {
			if(mainthread){
				// The column order of every row follows this array: 0 account, 2 status, 3 due
				// date, 4 balance, 7 meter, 8 outage flag, 9 location, matching the indexes used
				// elsewhere in this class.
				String tagNames[] = { "mbrsep", "name", "Acctstatus", "duedate", "balance", "svcaddr", "shareamt",
						"meter", "Outage", "location", "AMRID", "checkcode", "SecondaryAccount", "ACCTSTATUS1",
						"EmailAddr", "PPMAmtPaid", "PPMPaymentLabel", "SEDCPPM" };
				try{
					String rootTag = "data";
					String member = "mbrnbr";
					String listItems="listitem";
					if(Data.Account.showOutage){
						DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
						DocumentBuilder db = dbf.newDocumentBuilder();
						InputSource source = new InputSource();
						if(Data.Account.authSrvxExctd){
							source.setCharacterStream(new StringReader(AuthenticateService.strRes));
						}
						else
						{
							source.setCharacterStream(new StringReader(accL));
						}
						Document doc = db.parse(source);
						doc.getDocumentElement().normalize();
						// The member number is the text of the first mbrnbr element inside the
						// first data element.
						NodeList nodeLst = doc.getElementsByTagName(rootTag);
						Node fstNode = nodeLst.item(0);
						Element fstElmnt = (Element) fstNode;
						NodeList lstNmElmntLst1 = fstElmnt.getElementsByTagName(member);
						Element lstNmElmnt1 = (Element) lstNmElmntLst1.item(0);
						NodeList lstNm1 = lstNmElmnt1.getChildNodes();
						Data.Account.membernumber=lstNm1.item(0).getNodeValue();
						accno = Data.Account.membernumber;
						// Each listitem element becomes one row; any listitem without the data or
						// mbrnbr elements ends in the outer catch.
						NodeList nodeLst1 = doc.getElementsByTagName(listItems);
						buttonlength = nodeLst1.getLength();
						listAll=new String[buttonlength];
						mbrsep = new String[buttonlength];
						String[][] accountname = new String[buttonlength][tagNames.length];
						AccountName = new String[buttonlength][tagNames.length];
						Data.Account.accountname = new String[buttonlength][tagNames.length];
						for (int s = 0; s < nodeLst1.getLength(); s++){
							Node fstNode1 = nodeLst1.item(s);
							if (fstNode1.getNodeType() == Node.ELEMENT_NODE){
								Element fstElmnt1 = (Element) fstNode1;
								for (int i = 0; i < tagNames.length; i++) {
									try {
										NodeList lstNmElmntLst = fstElmnt1.getElementsByTagName(tagNames[i]);
										Element lstNmElmnt = (Element) lstNmElmntLst.item(0);
										NodeList lstNm = lstNmElmnt.getChildNodes();
										int len = lstNm.getLength();
										// A tag with no text leaves the column null, except meter,
										// which becomes "EMPTY"; a missing tag throws here and the
										// column becomes "".
										if (len > 0) {
											accountname[s][i] = lstNm.item(0).getNodeValue().trim();
											AccountName[s][i] = accountname[s][i];
											Data.Account.accountname[s][i]=accountname[s][i].trim();
										} else {
											if (i == 7)
												Data.Account.accountname[s][i]="EMPTY";
										}

									} catch (Exception e) {
										Data.Account.accountname[s][i]="";
									}
								}
							}
							// A balance of ".00" or a null balance is stored as "0.00".
							try {
								if(Data.Account.accountname[s][4].trim().equals(".00"))
									Data.Account.accountname[s][4] = "0.00";
								else if(Data.Account.accountname[s][4] == null)
									Data.Account.accountname[s][4] = "0.00";
							} catch (NullPointerException e) {
								Data.Account.accountname[s][4] = "0.00";
							}
							// prepaid accounts show the balance with the opposite sign
							try {
								// For a status containing "PPM" and a non-zero balance, the sign
								// is flipped: "-12.50" becomes "12.50" and "1,234.00" becomes
								// "-1,234.00". Commas are removed only for the numeric test.
								if ((Data.Account.accountname[s][2].contains("PPM"))
										&& (Data.Account.accountname[s][4]!=null)
										&&(!Data.Account.accountname[s][4].trim().equals(".00"))
										&&(!Data.Account.accountname[s][4].trim().equals("0.00"))
										&&(Double.parseDouble(Data.Account.accountname[s][4].trim().replace(",", "").replace("-", "")) != 0.0)) {
									if (Double.parseDouble(Data.Account.accountname[s][4]
											.replace(",", "")) < 0.0) {
										Data.Account.accountname[s][4] = Data.Account.accountname[s][4]
												.replace("-", "");
									} else {
										Data.Account.accountname[s][4] = "-"
												+ Data.Account.accountname[s][4];
									}
								}
							} catch (NullPointerException e) {
							}
						}
					}
				} catch (Exception e) {
					// Any parse failure shows an error alert instead of the list; rows already
					// filled stay in the shared table.
					errHandling = true;
					errMessage = "Unable to load the account list.";
				}
			}
			loc =false;
			info=false;
			return 0;
		}
		
		/**
		 * Shows the stored error message once and clears the flag, so the next run starts without
		 * an error.
		 */
		private void alertmessage(){
			AlertDialog.Builder alertbox = new AlertDialog.Builder(AccList_xlarge.this);
			alertbox.setCancelable(false);
			if(errHandling){
				alertbox.setMessage(errMessage);
				errHandling=false;
			}
			alertbox.setNeutralButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
				}
			});
			alertbox.show();
		}
		@Override
		protected void onPostExecute(Integer result) {
			// An error alert replaces the list setup. Either way the task's progress dialog is
			// dismissed.
			if(errHandling){
				alertmessage();
			}else if(mainthread){
			getAccountListData();
			// Cleared after the first setup, so a later run of the task would neither parse again
			// nor rebuild the list.
			mainthread=false;
		} 
		if (taskDialog != null) {
			taskDialog.dismiss();
		} 
	} 
} 
	/**
	 * Row adapter whose count is the number of rows in the shared account table.
	 */
	class MyCustomAdapter extends BaseAdapter {
		public int getCount() {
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
		@Override
		public View getView(int position, View row, ViewGroup parent) {
			LayoutInflater inflater=getLayoutInflater();
			View view;
			// A different row layout is used when Data.Account.archosRes is set.
			if(Data.Account.archosRes){
				view = inflater.inflate(R.layout.archos_accountlist_item, parent, false);
			} else  view = inflater.inflate(R.layout.accountlist_item, parent, false);
			text1=(TextView)view.findViewById(R.id.acctext);
			text2=(TextView)view.findViewById(R.id.nametext);
			text3=(TextView)view.findViewById(R.id.statustext);
			text4=(TextView)view.findViewById(R.id.metertext);
			text5=(TextView)view.findViewById(R.id.duedatetext);
			text6=(TextView)view.findViewById(R.id.balancetext);
			text7=(TextView)view.findViewById(R.id.outagetext);
			try {
				// Each row is inflated fresh, so the outage line only appears on rows whose column
				// 8 contains "true".
				text1.setText(Data.Account.accountname[position][0]); 
				text2.setText(Data.Account.accountname[position][1]);
				text3.setText(Data.Account.accountname[position][2]);
				text5.setText(Data.Account.accountname[position][3]);
				text6.setText("$"+Data.Account.accountname[position][4]);
				if (Data.Account.accountname[position][8].contains("true")) {
					text7.setText("Outage has been reported.");
				} 
				// Removing "EMPTY" and testing for length at most 1 shows "0" for a missing meter
				// ("EMPTY" becomes ""), and also for any one-character meter value.
				if (Data.Account.accountname[position][7].replace("EMPTY", "").length() <= 1){
					text4.setText("0");
				} else text4.setText(Data.Account.accountname[position][7]);
			} catch (Exception e) {
			}
			return view;
		}
	 }
}
