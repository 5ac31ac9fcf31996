/*
 * Shows a list of locations parsed from the account's location XML, with each row giving address,
 * hours, phone, e-mail and services, plus actions to call, send an e-mail or open a route map.
 * onCreate reads the launch extras and copies them into static CountTimer fields, then
 * getLocations fills the Locations table from Data.Account.locationDetails, and MyCustomAdapter
 * renders that table row by row. The mail button opens a form whose send handler stores the
 * entered values in activity fields and starts taskDoSomething, which posts them to the SendEmail
 * service off the UI thread and reports the result in a dialog. The route button checks GPS and
 * calls routeMap, which registers locationListener; onDestroy unregisters it.
 */
package com.telvonex.smartapps;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvonex.smartapps.actvtmangngservs.CountTimer;
import com.telvonex.smartapps.network.ServiceConnection;
import com.telvonex.smartapps.util.AlertBoxes;

import java.io.StringReader;
import java.util.List;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Activity whose state lives in plain fields shared by onCreate, the list adapter, its click
 * handlers and the background mail task.
 */
public class MenuInformation extends CountTimer {
	ListView myListView;
	String accountInfo;
	/**
	 * Set to the number of listItem nodes found by getLocations, even if parsing fails later.
	 */
	int buttonlength=0;
	/**
	 * True when the location data says there are none or cannot be parsed; onCreate then shows a
	 * message instead of filling the list.
	 */
	boolean err=false;
	/**
	 * One row per listItem and one column per tag, in the order of the tag array in getLocations:
	 * 0 description, 1 and 2 address lines, 3 city, 4 state, 5 zip, 6 e-mail, 7 phone, 8 services,
	 * 9 hours, 10 latitude, 11 longitude.
	 */
	String[][] Locations=null;
	TextView route;
	String Location=null;
	boolean postmail=false;
	/**
	 * Set by the mail send handler just before the task starts and cleared at the end of
	 * doInBackground, so the task only sends when a send was requested.
	 */
	boolean email=false;
	boolean loc=false;
	/**
	 * Set by the task when the send throws; alertmessage clears it after showing errMessage.
	 */
	boolean errHandling=false;
	String errMessage,permessage,toadd,peradd,pername,peraccno,persub;
	
	Timer mTimerSeconds ;
	int pos;
	String accno=null,accL=null,mbrsep=null,viewL=null,payH=null;
	/**
	 * Length of the message text, stored by the focus listener so its helper can show how many of
	 * the 500 characters remain.
	 */
	int countLength=0;
	public String getSubscription = null;
	String mtrReadData,acctPrflData,eBillData;
	/** Called when the activity is first created. */
	@SuppressWarnings("rawtypes")
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		if (Data.Account.osVersion<3.0)
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.information);	
/////////////////////Exception Handling////////////////////////////////
		final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		// Replaces the uncaught-exception handler of the thread running onCreate, normally the UI
		// thread. A toast needs a Looper, so a new thread prepares one, shows the message and
		// loops, while the crash is still passed on to the previous default handler.
		Thread.currentThread().setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler(){
			public void uncaughtException(Thread thread, final Throwable ex) {
				new Thread()
		         {
		             public void run() {

		                 Looper.prepare();
		                 ex.getMessage();
		            	 Toast.makeText(MenuInformation.this,"Communication Failure",Toast.LENGTH_LONG ).show();
		                 Looper.loop();
		             }

		         }.start();
				defaultHandler.uncaughtException(thread, ex);
				return;    

			}});
		WindowManager w = getWindowManager();
		Display d = w.getDefaultDisplay();
		@SuppressWarnings("deprecation")
		int width = d.getWidth();
		@SuppressWarnings("deprecation")
		int height = d.getHeight();		

		// Portrait is requested when both sides are small or the width lies strictly between 800
		// and 1280; for example 480x800 matches the first test and 1024x600 the second. Other
		// sizes keep the platform default.
		if( width<800 && height<1280 )
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		else if( width>800 && width<1280 )
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

			
		// Every extra is read only when the intent has extras; otherwise these fields keep their
		// null or zero defaults and those values are copied into the static CountTimer fields
		// below.
		Bundle extras=getIntent().getExtras();
		if(extras!=null)
		{
			payH=extras.getString("PaymentHistory");
			viewL=extras.getString("viewmybill");
			accL=extras.getString("AccountList");
			accno=extras.getString("AccountNo");
			mbrsep=extras.getString("mbrsep");	
			pos=extras.getInt("position");
			accountInfo=extras.getString("AccountInfo");
			getSubscription = extras.getString("Alerts");
			mtrReadData = extras.getString("metrDtsData");
			acctPrflData = extras.getString("actPrflData");
			eBillData = extras.getString("eBillData");
			levelizedBillData= extras.getString("levelizedBillData");
		}
		
		//Set all the Data in CountTimer
		 CountTimer.payH=payH;
		 CountTimer.viewL=viewL;
		 CountTimer.accL=accL;
		 CountTimer.accno =accno;
		 CountTimer.mbrsep =mbrsep;
		 CountTimer.pos =pos ;
		 CountTimer.getSubscription=getSubscription  ;
		 CountTimer.mtrReadData = mtrReadData;
		 CountTimer.acctPrflData = acctPrflData;
		 CountTimer.eBillData = eBillData;
	 		TextView infodontexit= (TextView)findViewById(R.id.locations1);
	 
	 		TextView noticetext	= (TextView)findViewById(R.id.text);
	 		// A configured notice from the app settings wins; the fixed text is used only when
	 		// that entry is null.
	 		if(Data.Account.AppSettings[0][12]!=null )
	 			noticetext.setText(Data.Account.AppSettings[0][12]);
	 		else
	 			noticetext.setText("Payments are processed by secure, third party, payment processor, Acme Payments. Payments are operated and maintained independently of Acme Payments. After confirmation of payment, Acme Payments will automatically post the payment to your account at Utility. \nNote: The payee on your financial statement for this transaction will be listed as Acme Payments.");
	 		
	 		// The empty-state label stays hidden unless getLocations sets err, because
	 		// getLocations must run before the list or the alert is chosen.
	 		infodontexit.setVisibility(View.INVISIBLE);
			getLocations();
			if (err) {
				infodontexit.setVisibility(View.VISIBLE);
					AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
					alertbox.setCancelable(false);
					alertbox.setMessage("No Information exists.");
					alertbox.setNeutralButton("OK",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0, int arg1) {

								}
							});
					alertbox.show();
			} else {
					// The adapter reads Locations directly. When locationDetails was empty,
					// neither err nor Locations was set, so the list shows zero rows.
					myListView = (ListView) findViewById(R.id.locations);
					myListView.setAdapter(new MyCustomAdapter());
					myListView.setCacheColorHint(0);
			}

		// Built here but only registered with the location manager inside routeMap, after the user
		// taps a route link.
		locationListener = new LocationListener() {
			public void onStatusChanged(String provider, int status,
					Bundle extras) {
			}
			public void onProviderEnabled(String provider) {
			}
			public void onProviderDisabled(String provider) {
				updateWithNewLocation(null);
			}
			public void onLocationChanged(Location location) {
				updateWithNewLocation(location);
			}
			private void updateWithNewLocation(Location location) {
				if (location != null) {
					double lat = location.getLatitude();
					double lng = location.getLongitude();
				}
			}
		};
		app_Preferences = app_Preferences;
		CountTimer.setLocations=setLocations;
	}

	/**
	 * The empty body never calls super, so the back key does not finish this activity.
	 */
	public void onBackPressed()
	{
		
	}

	/**
	 * Parses the location details XML into Locations.
	 */
	private void getLocations() {
		String results = "";
		try {

			// Either marker string means the server returned no locations. A null locationDetails
			// throws here and the catch below sets err.
			if (Data.Account.locationDetails.contains("No Locations")
					|| Data.Account.locationDetails.contains("<listItems></listItems></data>")) {
				err = true;
			}else if (Data.Account.locationDetails.length() > 0) {
				// gettting the XML
				results=Data.Account.locationDetails;
				// Each name is looked up inside every listItem, and its index becomes the column
				// in Locations.
				String[] seperator = { "Description" , "Addr1" , "Addr2" ,"City"  ,"State"  ,"Zip" , "EmailID","Telephone","Services","WorkingHrs","Latitude","Longitude" };
				String seperator1 = "listItem";
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				DocumentBuilder db = dbf.newDocumentBuilder();
				InputSource is = new InputSource();
				is.setCharacterStream(new StringReader(results));
				Document doc = db.parse(is);
				doc.getDocumentElement().normalize();

				NodeList nodeLst = doc.getElementsByTagName(seperator1);
				buttonlength=nodeLst.getLength();			
				int count=0,len=0;
				// The table is sized before parsing, so rows that fail part way stay partly null;
				// err is then true and the list is not shown.
				Locations = new String[nodeLst.getLength()][seperator.length];
				for (int s = 0; s < nodeLst.getLength(); s++) {
					Node fstNode = nodeLst.item(s);
					if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
						Element fstElmnt = (Element) fstNode;
						for (count = 0; count < seperator.length; count++) {

						// Only the first matching descendant is used. If a tag is absent, item(0)
						// is null, the next line throws and the whole parse ends with err set.
						NodeList lstNmElmntLst = fstElmnt.getElementsByTagName(seperator[count]);
						Element lstNmElmnt = (Element) lstNmElmntLst.item(0);
						NodeList lstNm = lstNmElmnt.getChildNodes();
						len=lstNm.getLength();
							if (len>0){
								// Latitude and longitude have commas stripped so
								// Double.parseDouble can read them later; for example "1,234.5"
								// becomes "1234.5". A tag with no child text leaves its cell null.
								if(count!=10&&count!=11){
									
									Locations[s][count] = ((Node) lstNm.item(0)).getNodeValue();
								}
								else{
									Locations[s][count] = ((Node) lstNm.item(0)).getNodeValue();
									Locations[s][count] =Locations[s][count].replace(",", "");
								}
							}
						}	
					}// Node is Element node	
				}

			}//length >0
		} catch (Exception e) {
			err = true;
		}
	}

	public LocationManager locManager;
	public LocationListener locationListener;
	/**
	 * Sends the e-mail form on a background thread. The form values come from activity fields set
	 * by the send handler, and results pass to onPostExecute through mailresponse, flag and
	 * errHandling.
	 */
	private class taskDoSomething extends AsyncTask<Long, Integer, Integer> {
		String mailresponse;
		private ProgressDialog dialog = new ProgressDialog(MenuInformation.this);
		boolean flag=false;
		Intent i;
		/**
		 * The progress dialog is shown whether or not email is set; only the title and message
		 * depend on it.
		 */
		protected void onPreExecute() {
			if(email) {  
				dialog.setTitle("Send an E-mail");
				dialog.setMessage("Please wait...");
				i = new Intent(MenuInformation.this, MenuInformation.class);	
			} 
			dialog.show();
		}//End onPre
		//Async task to processing the Services 
		/*
		 * do's the tasks in seperate thread
		 */
		protected Integer doInBackground(Long... params) {
					// Parameters go in the same order the form collects them. The SOAP action and
					// method name given to ServiceConnection must match what the server expects.
					if(email)
					{
						ServiceConnection client = new ServiceConnection(Data.Account.Host,"SendEmail", "http://tempuri.org/SendEmail");
						try{
							client.AddParam("From", peradd);
							client.AddParam("To", toadd);
							client.AddParam("Name", pername);
							client.AddParam("AccountNo", peraccno);
							client.AddParam("MailMsg",permessage);
							client.AddParam("Subject", persub);
							client.Execute();
						}
						catch(Exception err){
							errHandling=true;
							errMessage = "Communication failure with Server. Please try later.";
						}
						// A reply is read only when no exception happened and the client reports
						// no error; if the client reports an error without throwing, neither flag
						// is set and no dialog follows.
						if(!errHandling&&!client.getErrorStatus()){
							mailresponse= client.getResponse();
							flag=true;
						}
					}
			// Cleared on every run, so a later execute without a new send request does nothing.
			email=false;
			return 0;
		}//End doInBackground
		/*
		 * after completeing the background process execute this 
		 */
		protected void onPostExecute(final Integer result) {
			if (dialog.isShowing()) 
					dialog.dismiss(); 
			//If Network flaur occurs this will be called
			if(ServiceConnection.ntwrkFlr){  
				// A network failure recorded in the static ServiceConnection flag takes priority
				// over the task's own result.
				AlertBoxes alerts = new AlertBoxes();
				alerts.ntwrkFlrAlert(MenuInformation.this);
			}
			else{
					// alertmessage clears the flag it reports, and flag is only set when
					// errHandling is false, so a single run shows at most one dialog.
					if(errHandling)
					{
						alertmessage();
					}
					if(flag){
						alertmessage();
					}
			}
				
		}//End onPostExecute

/////////////////////////Alter Box Display For Errors/// ///////////////////////////////////

		private void alertmessage()
		{
			Builder alertbox = new AlertDialog.Builder(MenuInformation.this);
			alertbox.setTitle("E-mail");
			alertbox.setCancelable(false);				
				// When both flags are set, the server reply replaces the error text, because the
				// second setMessage overwrites the first.
				if(errHandling)
				{	alertbox.setMessage(errMessage);
					errHandling=false;
				}
				if(flag){
					alertbox.setMessage(mailresponse);
					flag=false;
				}
				alertbox.setNeutralButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) 
					{		
					}
				});
			alertbox.show();
		}
		
	}// End AsyncTask class


	/**
	 * Inflates the UI with the locations
	 * 
	 */
	class MyCustomAdapter extends BaseAdapter {
		/**
		 * Returns zero before parsing or when there is nothing to show, so the list stays empty
		 * instead of failing.
		 */
		public int getCount() {
			return Locations == null ? 0 : Locations.length;
		}

		public String getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent){
			// Each call inflates a fresh row and binds listeners that capture position, which is
			// how the click handlers find their row in Locations.
			LayoutInflater inflater=getLayoutInflater();
			View row=inflater.inflate(R.layout.office,parent, false);
		
			TextView text = (TextView) row.findViewById(R.id.textView);
			TextView text1= (TextView)row.findViewById(R.id.textView1);
			TextView text2= (TextView)row.findViewById(R.id.textView2);
			TextView text4= (TextView)row.findViewById(R.id.textView4);
			TextView text6= (TextView)row.findViewById(R.id.textView6);
			TextView text8= (TextView)row.findViewById(R.id.textView8);
			TextView text41= (TextView)row.findViewById(R.id.textView41);
			
			final Button dial = (Button)row.findViewById(R.id.textView13);
			final Button mail=(Button)row.findViewById(R.id.textView14);
			
			TextView  wrkngHrs= (TextView)row.findViewById(R.id.textView7);
			TextView  telPh= (TextView)row.findViewById(R.id.textView3);
			TextView servics= (TextView)row.findViewById(R.id.textView5);
			TextView emailId= (TextView)row.findViewById(R.id.textView31);
			
			// This shared field is overwritten by every row built; each listener still uses its
			// own row's position.
			route = (TextView)row.findViewById(R.id.routeTxt);
			route.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// getting the current location and calling the function to display the route.
					try{
						locManager = (LocationManager) getSystemService(MenuInformation.this.LOCATION_SERVICE);
						AlertDialog.Builder alert = new AlertDialog.Builder(MenuInformation.this);
						alert.setCancelable(false);
						// Without GPS the user is offered the location settings screen, and no
						// route is attempted.
						if(!locManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
							alert.setMessage("To view the Route Map GPS must be enabled. Please click OK to go to Settings.");
							alert.setNeutralButton("OK", new DialogInterface.OnClickListener(){
								public void onClick(DialogInterface dialog, int which) {
									Intent callGPSSettingIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
									startActivity(callGPSSettingIntent);
								}
							});
							alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {

								}
							});
							alert.show();
						}else{
							// Columns 10 and 11 hold the target latitude and longitude with commas
							// already removed. A null or non-numeric value throws here, and the
							// catch below tells the user.
							routeMap(locManager,locationListener,Double.parseDouble(Locations[position][10]),Double.parseDouble(Locations[position][11]));
						}

					}catch(Exception err){
						Toast.makeText(MenuInformation.this,"Route Map is not available for this location.",Toast.LENGTH_SHORT ).show();
					}					
				}// onClick end
			});
			// Any unexpected exception while filling the row is swallowed, so a bad row still
			// returns with whatever fields were set before it.
			try{
				text.setText(Locations[position][0]);
				
				String address1a = Locations[position][1];
				String address2a = Locations[position][2];
			
				try{
				// Both lines are joined only when both have non-blank text, for example "12 Main
				// St" and "Suite 4" give "12 Main St, Suite 4". A null line throws on trim, and
				// the catch shows whichever line is not null.
				if (address1a.trim().length() > 0 && address2a.trim().length() > 0 &&address1a != null&&address2a != null) {
					text1.setText(address1a + ", "+ address2a);
				} else {
					text1.setText(address1a);
				}
				}catch(NullPointerException err){
					if(address1a != null)
						text1.setText(address1a);
					else
						text1.setText(address2a);
				}
				// The branches below join only the non-blank parts: "Austin, TX, 78701" for all
				// three, "Austin, 78701" without state, "Austin, TX" without zip, "Austin", "TX"
				// or "78701" alone, and "TX, 78701" without city.
				String  cityy= Locations[position][3];
				String stateE= Locations[position][4];
				String zipe= Locations[position][5];

				if(cityy == null) cityy = "";
				if(stateE == null) stateE = "";
				if(zipe == null) zipe = "";

				// A missing city, state or zip is treated as empty so the branches below can call
				// trim safely.
				if(cityy.trim().length() > 0 && stateE.trim().length() > 0 && zipe.trim().length()>0){
					text2.setText(cityy+", "+stateE+", "+zipe);
				}
				else if((cityy.trim().length() > 0 && cityy != null) || stateE.trim().length() <= 0 || zipe.trim().length() <= 0 || stateE == null || zipe == null){
					if(cityy.trim().length() > 0 && (stateE.trim().length() <= 0 || stateE == null) && zipe.trim().length() > 0 && cityy != null && zipe != null)
						text2.setText(cityy+", "+zipe);
					else if(cityy.trim().length() > 0 && stateE.trim().length() > 0 && (zipe.trim().length() <= 0 || zipe == null) && cityy != null && stateE != null)
						text2.setText(cityy+", "+stateE);
					else if((cityy.trim().length() > 0 && cityy != null) || (stateE.trim().length() > 0 && stateE != null) || zipe.trim().length() <= 0 || zipe == null){
						if(cityy.trim().length() > 0 && cityy != null && (stateE.trim().length() <= 0 || stateE == null) && (zipe.trim().length() <= 0 || zipe == null))
							text2.setText(cityy);
						else if((cityy.trim().length() <= 0 || cityy == null) && stateE.trim().length() > 0 && stateE != null && (zipe.trim().length() <= 0 || zipe != null))
							text2.setText(stateE);
					}
					else
						text2.setText(zipe);
				}
				else
					text2.setText(stateE+", "+zipe);
				// Hours, phone, e-mail and services all follow one pattern: set the value, then
				// hide both the value and its label, plus the phone or mail button, when the
				// column is null or blank.
				wrkngHrs.setVisibility(View.VISIBLE);
				text8.setText(Locations[position][9]);
				try{
					if(Locations[position][9]==null || Locations[position][9].trim().length()<=0){
						text8.setVisibility(View.GONE);
						wrkngHrs.setVisibility(View.GONE);
					}
				}catch(NullPointerException err){
					text8.setVisibility(View.GONE);
					wrkngHrs.setVisibility(View.GONE);
				}
				text4.setText(Locations[position][7]);
				String testDial=Locations[position][7];
				try{
					if(testDial==null || testDial.trim().length()<=0){
						text4.setVisibility(View.GONE);
						dial.setVisibility(View.GONE);
						telPh.setVisibility(View.GONE);
					}
				}catch(NullPointerException err){
					text4.setVisibility(View.GONE);
					dial.setVisibility(View.GONE);
					telPh.setVisibility(View.GONE);
				}
				String testMail=Locations[position][6];
				text41.setText(Locations[position][6]);
				try{
					if(testMail==null || testMail.trim().length()<=0){
						text41.setVisibility(View.GONE);
						mail.setVisibility(View.GONE);
						emailId.setVisibility(View.GONE);
					}
				}catch(NullPointerException err){
					text41.setVisibility(View.GONE);
					mail.setVisibility(View.GONE);
					emailId.setVisibility(View.GONE);
				}
				text6.setText(Locations[position][8]);
				try{
					if(Locations[position][8]==null || Locations[position][8].trim().length()<=0){
						text6.setVisibility(View.GONE);
						servics.setVisibility(View.GONE);
					}
				}catch(NullPointerException err){
					text6.setVisibility(View.GONE);
					servics.setVisibility(View.GONE);
				}
				
				// Dial Phone
				dial.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// ACTION_CALL dials the row's phone column directly; any exception from
						// starting it is ignored, so the tap then does nothing.
						try {
							startActivity(new Intent(Intent.ACTION_CALL,
									Uri.parse("tel:"+Locations[position][7])));
						} catch (Exception err) {}
					}
				});
				// Mail
				mail.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						try{
							// The builder is created once per dialog and reused for every
							// validation message, and each message replaces the previous one.
							final Builder alertbox1 = new AlertDialog.Builder(MenuInformation.this);
						    alertbox1.setCancelable(false);
							final Dialog myDialog = new Dialog(MenuInformation.this);
							myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							myDialog.setContentView(R.layout.email);
							
							myDialog.setCancelable(true);
							final TextView text1 = (TextView) myDialog
									.findViewById(R.id.to1);
							
							final TextView count = (TextView) myDialog
									.findViewById(R.id.count);
							final EditText text2 = (EditText) myDialog
									.findViewById(R.id.email1);
							final EditText text3 = (EditText) myDialog
									.findViewById(R.id.firstname1);
							final EditText text4= (EditText) myDialog
									.findViewById(R.id.accountno1);
							final EditText text5 = (EditText) myDialog
									.findViewById(R.id.subject1);
							final EditText text6 = (EditText) myDialog
									.findViewById(R.id.message1);
							
							// When focus changes, the remaining count is recomputed from the
							// current text; for example 120 typed characters show "left: 380".
							text6.setOnFocusChangeListener(new OnFocusChangeListener() {
								@Override
								public void onFocusChange(View v, boolean hasFocus) {
									String countlen= text6.getEditableText().toString();
									MenuInformation.this.countLength=countlen.length();
									attach();
								}
								private void attach(){
									String a= Integer.toString(500-countLength);
									count.setText("left: "+a);
								}		
							});
							
							// Keeps the counter in step after every edit, using the same 500 limit
							// as the focus listener.
							text6.addTextChangedListener(new TextWatcher() {

							       public void afterTextChanged(Editable s) {     	   
						                 try{
						               count.setText("left: "+(500-s.length()));
						                 }catch(Exception err){
						                	 err.getMessage();  
						                 }
							       }

							       public void beforeTextChanged(CharSequence s, int start, int count, int after) {

							       }

							       public void onTextChanged(CharSequence s, int start, int before, int count) {
							       }
							      });
								
							//To E-mail Id	
							text1.setText(Locations[position][6]);
							// When a member number is known, the account field is filled in and
							// locked, with mbrsep taking priority over the stored member number.
							if(Data.Account.membernumber!=null){
								if(mbrsep != null){
									text4.setText(mbrsep);
								}else{
									text4.setText(Data.Account.membernumber);								
								} 	
								text4.setEnabled(false);		
							}	
						
							Button send = (Button) myDialog
									.findViewById(R.id.Btn1);
							Button cancel = (Button) myDialog
									.findViewById(R.id.Btn);
						cancel.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									myDialog.dismiss();
								}
							});

							send.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									// Values go into activity fields because taskDoSomething reads
									// them later on its background thread.
									toadd = text1.getText().toString();
									peradd = text2.getText().toString();
									pername = text3.getText().toString();
									peraccno = text4.getText().toString();
									persub = text5.getText().toString();
									permessage = text6.getText().toString();
								
				// Email Vildation
									
									String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,10}$";

									CharSequence inputStr = peradd;

									Pattern pattern = Pattern.compile(expression,Pattern.CASE_INSENSITIVE);
									Matcher matcher = pattern.matcher(inputStr);
									boolean a=matcher.matches();
									// Checks run in order: empty address, malformed address, empty
									// subject. Only the first failure is shown, and the form stays
									// open.
									if(peradd.length()<=0)
									{

										alertbox1.setMessage("Please enter E-mail.");
										
										alertShow();
									}
									else if(peradd.length() > 0 && !a){
										alertbox1.setMessage("Invaild E-mail Address.");
										alertShow();
									}
									else if(persub.length()<=0 ){

										alertbox1.setMessage("Please enter Subject.");
										alertShow();
									}
									else{
										// email must be true before execute, since both
										// onPreExecute and doInBackground test it.
										email=true;
									    new taskDoSomething().execute(0L);		  	
										myDialog.dismiss();
									}																
								}
								private void alertShow()
								{
									// Setting the button again on each call replaces the previous
									// one on the same builder.
									alertbox1.setNeutralButton("OK", new DialogInterface.OnClickListener() {
										
										@Override
										public void onClick(DialogInterface arg0, int arg1) {
											
										}
									});
									alertbox1.show();
								
								}
								
							});
							myDialog.show();
														
						} catch(Exception err){}

					}// onclick End
				});
			}catch(Exception err){}
			return row;
		}// getView End
	}// Adaptor end

	
		
/////////////////////////Pass the latitude and longitude of the target to this function/////////////
	public void routeMap(LocationManager locManager, LocationListener locationListener, double lat2, double lon2) {
	
		try{
			// Asks for GPS updates every 1000 ms or 500 m through the given listener; they
			// continue until onDestroy removes them.
			locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 
					1000,
					500f,
					locationListener);

			// An empty Criteria together with enabledOnly false picks a provider even if it is
			// turned off, and the last known fix from that provider becomes the start point.
			Criteria criteria = new Criteria();
			String bestProvider = locManager.getBestProvider(criteria, false);
			Location location = locManager.getLastKnownLocation(bestProvider);
			if (location != null) {
				double lat1 = location.getLatitude();
				double lon1 = location.getLongitude();
				// Builds a maps directions URL from the current position to the target; for
				// example a start of 30.1,-97.7 and a target of 30.2,-97.8 give saddr=30.1,-97.7
				// and daddr=30.2,-97.8.
				Uri uri = Uri.parse("http://maps.google.com/maps?&saddr="+lat1+","+lon1+"&daddr="+lat2+","+lon2);
				Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
				boolean installed = false;  
				try{
					final PackageManager packageManager = getPackageManager();
					// Scans every installed application for the maps package; if the scan throws,
					// installed stays false and the intent is left for the system to resolve.
					List<ApplicationInfo> list = packageManager.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES); 
					for (ApplicationInfo packageInfo : list) {
						if(packageInfo.packageName.equals("com.google.android.apps.maps")){
							installed = true;  
						}
					}
				}catch(Exception err){}
				// Pinning the package sends the intent straight to the maps app; otherwise any app
				// that handles the URL may open it.
				if(installed){
					intent.setPackage("com.google.android.apps.maps");
				} 
				startActivity(intent);
			}else{
				// A duration of 0 is Toast.LENGTH_SHORT. Any exception in routeMap is swallowed,
				// so nothing appears when the activity cannot be started.
				Toast.makeText(MenuInformation.this,"Unable to find the location.", 0).show();
			}
		}catch(Exception err){}	
	}//End  routeMap

	public void onDestroy() {
		// locManager is only assigned after a route tap, so updates are removed only when a
		// listener could have been registered.
		if (locManager != null && locationListener != null)
			locManager.removeUpdates(locationListener);
		super.onDestroy();
	}
}
