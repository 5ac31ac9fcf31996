/*
 * Shows a list of office locations parsed from the XML in Data.Account.locationDetails, with
 * per-row actions to open a route map and to e-mail the office. onCreate copies the launching
 * intent's extras into CountTimer's static fields and runs getLocations to fill the Locations
 * table. It then either shows a no-information alert or attaches MyCustomAdapter, which builds
 * each row from Locations by position. Route clicks check GPS and pass the row's coordinates to
 * routeMap. E-mail clicks open a form whose valid input is stored in activity fields and sent by
 * taskDoSomething on a background thread, which reports back through shared flags.
 */
package com.telvonex.smartapps.xlarge;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvonex.smartapps.Data;
import com.telvonex.smartapps.R;
import com.telvonex.smartapps.actvtmangngservs.CountTimer;
import com.telvonex.smartapps.network.ServiceConnection;
import com.telvonex.smartapps.util.AlertBoxes;

import java.io.StringReader;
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

public class MenuInformation_xlarge extends CountTimer
{
	ListView myListView;
	/**
	 * Number of listItem elements found by getLocations; it sizes the first dimension of
	 * Locations.
	 */
	int buttonlength=0;
	/**
	 * Set by getLocations when the XML reports no locations or parsing throws; onCreate then shows
	 * the alert instead of attaching the list adapter.
	 */
	boolean err=false;
	/**
	 * One row per listItem and one column per tag in getLocations' tag array, so column 6 is
	 * EmailID, 7 Telephone, 8 Services, 9 WorkingHrs, 10 Latitude and 11 Longitude; a column stays
	 * null when its tag has no text.
	 */
	String[][] Locations = null;
	String Location=null;
	ProgressDialog dialog;
	/**
	 * email is raised by the form's Send handler just before taskDoSomething starts and cleared at
	 * the end of doInBackground; errHandling marks an exception from the send and is cleared once
	 * its message is shown.
	 */
	boolean postmail=false,email=false,loc=false,errHandling=false;
	/**
	 * Snapshot of the e-mail form taken on Send; doInBackground reads these on its worker thread
	 * as request parameters.
	 */
	String permessage,persub,pername,peraccno,peradd,errMessage,toadd;
	String accno,accL=null,mbrsep=null,viewL=null,payH=null;
	/**
	 * Overwritten by every getView call, so it holds the route view of the most recently built
	 * row.
	 */
	TextView route;
	/**
	 * countLength holds the message length when the message box changes focus; pos is copied from
	 * the extras.
	 */
	int countLength=0,pos;
	public String getSubscription = null;
	String accountInfo;
	Timer mTimerSeconds;		
	String mtrReadData,acctPrflData,eBillData;
	/**
	 * Created on the first route click; onDestroy uses it to unregister locationListener, so it
	 * stays null if no route was requested.
	 */
	public LocationManager locManager;
	 public LocationListener locationListener;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.information);
		// Keeps the soft keyboard closed when this screen's window comes into focus.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// The previous default handler is kept so the custom handler below can pass the crash on
		// after starting its message.
		final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		// Installed only on the thread running onCreate, the UI thread, so exceptions on other
		// threads take the normal path.
		Thread.currentThread().setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() 
		{
		    @Override
		    public void uncaughtException(Thread thread, final Throwable ex) 
		    {
		    	// Toast needs a thread with a Looper, and the UI thread is failing, so a new
		    	// thread prepares its own Looper and loops so the toast can be shown.
		    	new Thread() {
		    		@Override
		    		public void run() {
		    			Looper.prepare();
		    			ex.getMessage();
		    			Toast.makeText(MenuInformation_xlarge.this, "Communication Failure", Toast.LENGTH_LONG).show();
		    	          Looper.loop();
		    	         }
		    	      }.start();
		    	// Delegates to the saved handler right after starting the toast thread, so the
		    	// usual crash handling still runs.
		    	defaultHandler.uncaughtException(thread, ex);
		    	 }
		});
		WindowManager w = getWindowManager();
		Display d = w.getDefaultDisplay();

		int width = d.getWidth();
		int height = d.getHeight();
		Bundle extras = getIntent().getExtras();
		// Extras are optional; without them every copied field stays null and pos stays 0.
		if (extras != null) 
		{
			payH=extras.getString("PaymentHistory");
			viewL=extras.getString("viewmybill");
			accL=extras.getString("AccountList");
			accno=extras.getString("AccountNo");
			mbrsep=extras.getString("mbrsep");
			pos=extras.getInt("position");
			accountInfo=extras.getString("AccountInfo");
			getSubscription=extras.getString("Alerts");
			mtrReadData=extras.getString("metrDtsData");
			acctPrflData=extras.getString("actPrflData");
			eBillData=extras.getString("eBillData");
			levelizedBillData=extras.getString("levelizedBillData");
		}
		// Republishes the account context so code that reads CountTimer's static fields sees the
		// account this screen was opened for.
		CountTimer.payH=payH;
		CountTimer.viewL=viewL;
		CountTimer.accL=accL;
		CountTimer.accno=accno;
		CountTimer.mbrsep=mbrsep;
		CountTimer.pos=pos;
		CountTimer.getSubscription=getSubscription;
		CountTimer.mtrReadData=mtrReadData;
		CountTimer.acctPrflData=acctPrflData;
		CountTimer.eBillData=eBillData;
		
		TextView infodontexit=(TextView)findViewById(R.id.locations1);
		TextView noticetext=(TextView)findViewById(R.id.text);
		// Uses the configured notice from AppSettings row 0, column 12 when set, otherwise a
		// built-in payment notice.
		if(Data.Account.AppSettings[0][12]!=null)
		noticetext.setText(Data.Account.AppSettings[0][12]);
		else
			noticetext.setText("Payments are processed by secure, third party, payment processor, Southeastern Data. Payments are operated and maintained independently of Southeastern Data. After confirmation of payment, Southeastern Data will automatically post the payment to your account at Utility. \nNote: The payee on your financial statement for this transaction will be listed as Southeastern Data.");
		// The empty-state label starts hidden and is shown only if getLocations sets err.
		infodontexit.setVisibility(View.INVISIBLE);
		
		// Must run before the err check and before the adapter is attached, because both depend on
		// err and Locations.
		getLocations();	// Get the Location Addresses
		
		if(err) // If there is no Information Exists
		{
			infodontexit.setVisibility(View.VISIBLE);
			AlertDialog.Builder alertbox=new AlertDialog.Builder(this);
			alertbox.setCancelable(false);
			alertbox.setMessage("No Information exists.");
			// The OK button only closes the alert; the screen stays open with the empty-state
			// label visible.
			alertbox.setNeutralButton("OK",new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface arg0, int arg1) 
				{
				}});
			alertbox.show();	
		}
		else	// If Information Exists
		{
			// Get the ListView for display of Locations.
			myListView = (ListView) findViewById(R.id.locations);
			// Set the Adapter
			myListView.setAdapter(new MyCustomAdapter());
			// A transparent cache color hint keeps the default fill from appearing behind rows
			// while the list scrolls.
			myListView.setCacheColorHint(0); 
		}
		
		// Location Listener.
		locationListener = new LocationListener() 
		 {
	        // Both callbacks route into updateWithNewLocation; the listener exists so routeMap can
	        // request GPS updates with it and onDestroy can remove them.
	        public void onLocationChanged(Location location) 
	        {
	        	updateWithNewLocation(location);
	        }
	    
	        
	        public void onProviderDisabled(String provider) 
	        {
	        	// A disabled provider passes null, which updateWithNewLocation ignores.
	        	updateWithNewLocation(null);
	        }

	       
	        public void onProviderEnabled(String provider) 
	        {
	        }
	    
	        
	        public void onStatusChanged(String provider, int status, Bundle extras) 
	        {
	        }

	      //RouteMap Update the location when it Changes.
	        private void updateWithNewLocation(Location location) 
	    	{
	    		if (location != null) 
	    		{
	    			location.getLatitude();
	    			location.getLongitude();	
	    		} 
	    	}

	    };
	
	    app_Preferences=app_Preferences;
	    CountTimer.setLocations=setLocations;
	}
	
@Override
public void onBackPressed() 
{
		// Back presses are swallowed, so this screen is not closed by the back key.
		return;
	
}
	// Parse the Locations from the location details XML.
   private void getLocations()
   {
	   try
	   {
	   
		   // The order defines each Locations column; adding or reordering tags shifts every index
		   // used by getView and the route handler.
		   String a[]={"Description","Addr1","Addr2","City","State","Zip","EmailID","Telephone","Services","WorkingHrs","Latitude","Longitude"};
		   String listItems="listItem";
			// Either marker means the server returned no locations; a null locationDetails throws
			// here and is caught as err. An empty string matches neither branch, leaving Locations
			// null and err false, so the list is shown with zero rows.
			if(Data.Account.locationDetails.contains("No Locations") || Data.Account.locationDetails.contains("<listItems></listItems></data>"))
			{
				err=true;
			}
			else if (Data.Account.locationDetails.length() > 0)

			{
				// Parses the whole string as a DOM document; malformed XML throws and lands in the
				// catch, setting err.
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			    DocumentBuilder db = dbf.newDocumentBuilder();
			    InputSource is = new InputSource();
			    is.setCharacterStream(new StringReader(Data.Account.locationDetails));

			    Document doc = db.parse(is); 
			    // normalize merges adjacent text nodes so item(0) below returns the whole text of
			    // a tag.
			    doc.getDocumentElement().normalize();
			    NodeList nodeLst = doc.getElementsByTagName(listItems);//"listItem"
			     buttonlength=nodeLst.getLength();

				// All rows are allocated up front; a row for a non-element node keeps null in
				// every column.
				Locations=new String[buttonlength][a.length];

				for (int s = 0; s < nodeLst.getLength(); s++) 
				{

					Node fstNode = nodeLst.item(s);

					if (fstNode.getNodeType() == Node.ELEMENT_NODE) 
					{
						Element fstElmnt = (Element) fstNode;
					
						for(int i=0; i <a.length; i++)
						{

							// Only the first matching tag counts. A listItem missing a tag gives a
							// null element and a NullPointerException, which aborts the whole
							// parse and sets err even though earlier rows were filled.
							NodeList lstNmElmntLst = fstElmnt.getElementsByTagName(a[i]);
							Element lstNmElmnt = (Element) lstNmElmntLst.item(0);
							NodeList lstNm = lstNmElmnt.getChildNodes();
							int len1=lstNm.getLength();
							
							// An empty tag has no child nodes, so its column stays null and
							// getView hides or skips it.
							if(len1 > 0)
							{
								// Latitude and Longitude lose their commas because
								// Double.parseDouble in the route handler rejects them; for
								// example "1,234.5" becomes "1234.5".
								if(i==10 || i==11)
								{
									Locations[s][i] = ((Node) lstNm.item(0)).getNodeValue();
									Locations[s][i]=	Locations[s][i].replace(",", "");
								}
								else
									Locations[s][i] = ((Node) lstNm.item(0)).getNodeValue();

							}

						}
						
					}

				}
		}
			
	   }
       catch(Exception e)
       {
    	 String msg= e.getMessage();
    	 // Any parse failure is treated like having no data, so onCreate shows the no-information
    	 // alert.
    	 err=true;
       }

     
	
   
	}
public void onDestroy()
{
	   super.onDestroy();
	   // locManager stays null until a route click, so otherwise there is nothing to unregister.
	   if(locManager!=null)
		   locManager.removeUpdates(locationListener);
}
  // Overriding onStop function to release the dialog reference.
public void onStop()
{
	   super.onStop();
	 	   // Drops the progress dialog reference; onPostExecute dismisses the task's own reference.
	 	   dialog=null;
}
   
   // Custom Adapter to display info in a Listview. 
	class MyCustomAdapter extends BaseAdapter 
	{
		
		public int getCount() 
		{
			// Locations is only allocated when parsing reaches the XML branch; otherwise the list
			// is empty.
			return Locations == null ? 0 : Locations.length;
		}
	
		
		/**
		 * Rows are built straight from Locations in getView, so no item object is returned.
		 */
		public String getItem(int position) 
		{
			return null;
		}
	
	
		public long getItemId(int position) 
		{
			// The position doubles as the id; rows have no stable keys of their own.
			return position;
		}
	
		// To set the individual item of ListView.
		public View getView(final int position, View convertView, ViewGroup parent) 
		{

			// A fresh row is inflated on every call rather than reusing convertView, so each row
			// gets its own listeners bound to its final position.
			LayoutInflater inflater = getLayoutInflater();
			View row=inflater.inflate(R.layout.office, parent, false);
			TextView text=(TextView)row.findViewById(R.id.textView);
			TextView text1=(TextView)row.findViewById(R.id.textView1);
			TextView text2=(TextView)row.findViewById(R.id.textView2);
			TextView text4=(TextView)row.findViewById(R.id.textView4);
			TextView text6=(TextView)row.findViewById(R.id.textView6);
			TextView text8=(TextView)row.findViewById(R.id.textView8);
			TextView text41=(TextView)row.findViewById(R.id.textView41);
			Button dial = (Button) row.findViewById(R.id.textView13);
			Button mail=(Button) row.findViewById(R.id.textView14);
			TextView wrkngHrs=(TextView)row.findViewById(R.id.textView7);
			TextView telPh=(TextView)row.findViewById(R.id.textView3);
			TextView servics=(TextView)row.findViewById(R.id.textView5);
			TextView emailId=(TextView)row.findViewById(R.id.textView31);
			dial.setVisibility(View.GONE);
			route=(TextView)row.findViewById(R.id.routeTxt);
			// Location service and GPS state are read on each click, so enabling GPS in settings
			// and returning makes the next click open the map without rebuilding the row.
			route.setOnClickListener(new View.OnClickListener() 
			{
				
				public void onClick(View v) 
				{
					try
					{
						locManager = (LocationManager) 
				    	getSystemService(Context.LOCATION_SERVICE);
						AlertDialog.Builder alert=new AlertDialog.Builder(MenuInformation_xlarge.this);
						alert.setCancelable(false);
						// Without GPS the user is offered the location settings screen and Cancel
						// just closes the alert; with GPS on, the row's parsed latitude and
						// longitude go to routeMap.
						if( !locManager .isProviderEnabled( LocationManager.GPS_PROVIDER ))
						{
							alert.setMessage("To view the Route Map GPS must be enabled. "+
									"Please click OK to go to Settings.");
							alert.setNeutralButton("OK",new DialogInterface.OnClickListener() 
							{
								
								@Override
								public void onClick(DialogInterface dialog, int which) 
								{
									
									Intent callGPSSettingIntent = new Intent(
											android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
									startActivity(callGPSSettingIntent);
								}
							});
							alert.setNegativeButton("Cancel",new DialogInterface.OnClickListener() 
							{
								
								@Override
								public void onClick(DialogInterface dialog, int which) 
								{
									
								}
							});
							alert.show();
						}
						else
						routeMap(locManager,locationListener,Double.parseDouble(Locations[position][10]),Double.parseDouble(Locations[position][11]));
					}
					catch(Exception e)
					{
						// A null or non-numeric coordinate makes parseDouble throw; the catch
						// turns that into a short toast.
						String err=e.getMessage();
						Toast.makeText(MenuInformation_xlarge.this,"Route Map is not available for this location.",Toast.LENGTH_SHORT ).show();
					}
					
				}
			});
			// Any other exception while filling the row is swallowed at the end, and the partly
			// filled row is still returned.
			try
			{
				text.setText(Locations[position][0]);
				
				String a=Locations[position][1];
				String b=Locations[position][2];
				try
				{
				// When both address lines have text they are joined, e.g. "12 Main St" and "Suite
				// 4" give "12 Main St, Suite 4". A null line makes trim throw, and the catch shows
				// whichever line is non-null, preferring the first.
				if((a.trim().length() > 0 && b.trim().length() > 0) && (a!=null && b!=null))
					text1.setText(a+", "+b);
				else 
					text1.setText(a);
				}
				catch(NullPointerException np)
				{
					String msg=np.getMessage();
					if(a!=null)
					text1.setText(a);
					else
					text1.setText(b);
				}
				
				 a=Locations[position][3];
				 b=Locations[position][4];
				String c=Locations[position][5];
				if(a==null) a="";
				if(b==null) b="";
				if(c==null) c="";
				
				// A missing city, state or zip is treated as empty so the branches below can call
				// trim safely.
				if((a.trim().length() > 0 && b.trim().length() > 0) && c.trim().length() > 0)
				{
					// All three present are joined in order; the else-if chain below joins only
					// the non-blank parts with ", ", so a blank city with state "GA" and zip
					// "30301" gives "GA, 30301". When all three are blank no branch matches and
					// text2 keeps its layout text.
					text2.setText(a+", "+b+", "+c);
				}
				else if((a.trim().length() <= 0 || a==null) && (b.trim().length() > 0 && c.trim().length() > 0 && b!=null && c!=null))
					text2.setText(b+", "+c);
				else if((a.trim().length() > 0 && (b.trim().length() <= 0 || b==null) && c.trim().length() > 0 && a!=null && c!=null))
					text2.setText(a+", "+c);
				else if((a.trim().length() > 0 && b.trim().length() > 0 && (c.trim().length() <= 0 || c==null) && a!=null && b!=null))
					text2.setText(a+", "+b);
				else if((a.trim().length() <= 0 || a==null) && (b.trim().length() <= 0 || b==null) && (c.trim().length() > 0 && c!=null))
					text2.setText(c);
				else if((a.trim().length() > 0 && a!=null && (b.trim().length() <= 0 || b==null) && (c.trim().length() <= 0 || c==null)))
					text2.setText(a);
				else if((a.trim().length() <= 0 || a==null) && (b.trim().length() > 0 && b!=null) && (c.trim().length() <= 0 || c!=null))
					text2.setText(b);
				
				// The hours label is shown first so the check below can hide it together with the
				// hours text when there is no value.
				wrkngHrs.setVisibility(View.VISIBLE);
			
				text8.setText(Locations[position][9]);
				try
				{
					if(Locations[position][9]==null || Locations[position][9].trim().length() <= 0)
					{
						text8.setVisibility(View.GONE);
						wrkngHrs.setVisibility(View.GONE);
					}
				}
				catch(NullPointerException np)
				{
					String msg=np.getMessage();
					text8.setVisibility(View.GONE);
					wrkngHrs.setVisibility(View.GONE);
				}
				
				text4.setText(Locations[position][7]);
				
				// The phone number drives its label, value and call button together: a blank or
				// missing number hides all three.
				final String testDial=Locations[position][7];
				try
				{
					if(testDial==null || testDial.trim().length() <= 0)
					{
						text4.setVisibility(View.GONE);
						dial.setVisibility(View.GONE);
						telPh.setVisibility(View.GONE);	
					}
				}
				catch(NullPointerException np)
				{
					String msg=np.getMessage();
					text4.setVisibility(View.GONE);
					dial.setVisibility(View.GONE);
					telPh.setVisibility(View.GONE);
				}
				
				
				// The same rule applies to e-mail: no address hides the value, its label and the
				// mail button, so the mail dialog only opens for rows with an address.
				final String testMail=Locations[position][6];
				text41.setText(Locations[position][6]);
				try
				{
					if(testMail==null || testMail.trim().length() <= 0)
					{
						text41.setVisibility(View.GONE);
						mail.setVisibility(View.GONE);
						emailId.setVisibility(View.GONE);
					}
				}catch(NullPointerException np)
				{
					String msg=np.getMessage();
					text41.setVisibility(View.GONE);
					mail.setVisibility(View.GONE);
					emailId.setVisibility(View.GONE);
				}
				
				// A missing or blank services value hides both the value and its label.
				text6.setText(Locations[position][8]);
				try
				{
					if(Locations[position][8]==null || Locations[position][8].trim().length() <= 0)
					{
						text6.setVisibility(View.GONE);
						servics.setVisibility(View.GONE);
					}
				}
				catch(NullPointerException np)
				{
					String msg=np.getMessage();
					text6.setVisibility(View.GONE);
					servics.setVisibility(View.GONE);
				}
				
				// Dials straight away with ACTION_CALL using the row's Telephone column; any
				// failure starting the call is ignored.
				dial.setOnClickListener(new View.OnClickListener()
				 {
					
					public void onClick(View v)
					{
						
						try
						{
							Intent callIntent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+Locations[position][7]));
							startActivity(callIntent);
						}catch(Exception e){}
					}
				});	
				// Builds a new e-mail dialog on every click; one alert builder is shared by all of
				// the Send handler's validation messages.
				mail.setOnClickListener(new View.OnClickListener()
				 {
					
					public void onClick(View v)
					{
						
						try
						{
							final AlertDialog.Builder alertbox1=new AlertDialog.Builder(MenuInformation_xlarge.this);
							alertbox1.setCancelable(false);
							final Dialog myDialog=new Dialog(MenuInformation_xlarge.this);
							myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							myDialog.setContentView(R.layout.email);

							myDialog.setCancelable(true);
							final TextView text1 = (TextView) myDialog.findViewById(R.id.to1); 
							final TextView count = (TextView) myDialog.findViewById(R.id.count); 
							final EditText text2 = (EditText) myDialog.findViewById(R.id.email1); 
							final EditText text3 = (EditText) myDialog.findViewById(R.id.firstname1);
							final EditText text4 = (EditText) myDialog.findViewById(R.id.accountno1); 
							final EditText text5 = (EditText) myDialog.findViewById(R.id.subject1); 
							final EditText text6 = (EditText) myDialog.findViewById(R.id.message1); 
							// The remaining-character counter is refreshed on focus change and on
							// every edit, counting down from 500, so 120 typed characters show
							// "left: 380".
							text6.setOnFocusChangeListener(new View.OnFocusChangeListener()
								{
									public void onFocusChange(View v, boolean hasFocus)
									{
										String s=text6.getEditableText().toString();
										countLength=s.length();
										attach();
										
									}
									private void attach()
									{
										String a=Integer.toString(500-countLength);
										count.setText("left: "+a);
									}});
								
								text6.addTextChangedListener(new TextWatcher()
								{
									
									public void onTextChanged(CharSequence s, int start, int before,int count)
									{
									}
									
									public void beforeTextChanged(CharSequence arg0, int arg1,int arg2, int arg3)
									{
										
										
									}
									
									public void afterTextChanged(Editable s)
									{
										try{
										int counter = s.length();
										count.setText("left: "+(500-counter));
							               		
										}
										catch(Exception ex)
										{
											String msg=ex.getMessage();
										}
										
									}
								});
							
							// The recipient is the row's EmailID column and is read back as toadd
							// on Send.
							text1.setText(Locations[position][6]);
							// The account number is prefilled and locked only when a member number
							// is known, and mbrsep from the extras takes priority over it.
							if(Data.Account.membernumber!=null)
							{
								if(mbrsep!=null)
									{
										text4.setText(mbrsep);
									}
								else
									{
										text4.setText(Data.Account.membernumber);
									}
								
								text4.setEnabled(false);
							}
							
							Button send=(Button) myDialog.findViewById(R.id.Btn1);
							Button cancel =(Button) myDialog.findViewById(R.id.Btn);
							
							cancel.setOnClickListener(new View.OnClickListener() 
							{
								
								public void onClick(View v) 
								{
									myDialog.dismiss();
									
								}
							});
							
							send.setOnClickListener(new View.OnClickListener() 
							{
								
								public void onClick(View v)
								{
									
									// All inputs are copied into activity fields because
									// doInBackground reads them later on another thread.
									toadd=text1.getText().toString();
									peradd=text2.getText().toString();
									pername=text3.getText().toString();
									peraccno=text4.getText().toString();
									persub=text5.getText().toString();
									permessage=text6.getText().toString();
									Pattern pattern;
									Matcher matcher;
									boolean b1;
									String EMAIL_PATTERN="^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,10}$";
									pattern =Pattern.compile(EMAIL_PATTERN,Pattern.CASE_INSENSITIVE);
									matcher=pattern.matcher(peradd); 
									b1=matcher.matches();
									// Checks run in order and stop at the first failure, so each
									// tap shows one message and the form stays open.
									if(peradd.length()<=0)
									{
										alertbox1.setMessage("E-mail: The required field is empty.");
										alertShow();
									}
									else if(peradd.length() >0 && !(b1))
									{
										alertbox1.setMessage("Invaild E-mail Address.");
										alertShow();
									}
									else if(pername.length()<=0)
									{
										alertbox1.setMessage("Name: The required field is empty.");
										alertShow();
									}
									else if(persub.length()<=0)
									{
										alertbox1.setMessage("Subject: The required field is empty.");
										alertShow();
									}
									
									else if(permessage.length()<=0)
									{
										alertbox1.setMessage("Message: The required field is empty.");
										alertShow();
									}
									else
									{
										// email must be set before execute, since onPreExecute and
										// doInBackground only prepare and send the mail when it is
										// true.
										email=true;
										new taskDoSomething().execute(0L);	
										myDialog.dismiss();
									}
								}
									private void alertShow() 
									{
										// Rebinding the button each time does no harm; show
										// creates a new alert from the shared builder with the
										// latest message.
										alertbox1.setNeutralButton("OK",new DialogInterface.OnClickListener() 
										{
											public void onClick(DialogInterface arg0, int arg1) 
											{

											}
										});
										alertbox1.show();	
									}
									
							});
							myDialog.show();
						} catch (Exception e2) {}
						
					}
				});
			}
			catch(Exception e)
			{
				String msg=e.getMessage();
			}
			return row;
		}
		
	}
	 /**
	  * Runs the e-mail request off the UI thread; it must be created and executed on the UI thread
	  * because the constructor builds a ProgressDialog.
	  */
	 private class taskDoSomething extends AsyncTask<Long, Integer, Integer>
	   {
			ServiceConnection client;
			boolean flag=false;
			String mailresponse;
			Intent i;
			ProgressDialog taskDialog;
			public taskDoSomething()
			{
				// The dialog is stored both in the activity field and in taskDialog; onStop nulls
				// the activity field, and onPostExecute dismisses through taskDialog, so the
				// dialog can still be closed afterwards.
				dialog = new ProgressDialog(MenuInformation_xlarge.this);
				taskDialog = dialog;
				 dialog.setCanceledOnTouchOutside(false);
		        dialog.setCancelable(false);
			}
		        @Override
		        protected void onPreExecute() 
		        {
		        	if(email)
		        	{
		        		dialog.setTitle("Send an E-mail");
		        		dialog.setMessage("Please wait...");
		        		i = new Intent(MenuInformation_xlarge.this,MenuInformation_xlarge.class);
		        	}
		            dialog.show();
		        }

		        @Override
		        protected Integer doInBackground(Long... arg0)
		        {
		        	client = null;
		        	if(email)
		        	{
		        		// The host comes from Data.Account; the six parameters below form the
		        		// SendEmail request.
		        		client = new ServiceConnection(Data.Account.Host,"SendEmail","http://tempuri.org/SendEmail");
		        		try
		        		{
		        			
		        			client.AddParam("From", peradd);
		        			client.AddParam("To", toadd);
		        			client.AddParam("Name", pername);
		        			client.AddParam("AccountNo",peraccno);
		        			client.AddParam("MailMsg", permessage);
		        			client.AddParam("Subject",persub);
		        			client.Execute();
		        		}

		        		catch (Exception e) 
		        		{
		        			// Exceptions are recorded rather than thrown so onPostExecute, back on
		        			// the UI thread, can report them.
		        			errHandling=true;
		        			errMessage=e.getMessage();
		        		}
		        		// A response is read only when the call neither threw nor reported an
		        		// error status; if it reported an error without throwing, neither flag is
		        		// set and no e-mail result appears unless ntwrkFlr is raised.
		        		if(!errHandling && !client.getErrorStatus())
		        		{
		        			mailresponse= client.getResponse();
		        			flag=true;
		        		}
		        	}
		        	// Cleared on every run, so another send needs a fresh tap on Send.
		        	email=false;
		            return 0;
		        }

		        @Override
		        protected void onPostExecute(Integer result)
		        {
		        	if(taskDialog!=null)
		        		taskDialog.dismiss();
		        	// A network failure recorded in ServiceConnection's static ntwrkFlr takes
		        	// precedence over the task's own messages.
		        	if(ServiceConnection.ntwrkFlr)
		        	{
		        		AlertBoxes alerts=new AlertBoxes();
						alerts. ntwrkFlrAlert(MenuInformation_xlarge.this);
		        	}
		        	else {
		        	if(errHandling){	alertmessage();	}
		        	if(flag){	alertmessage();	}

		        	}
		        }
				/**
				 * flag is only set when errHandling is false, so within one task at most one of
				 * the two branches applies; the matching flag is reset after its message is
				 * chosen.
				 */
				private void alertmessage() {
					AlertDialog.Builder alertbox=new AlertDialog.Builder(MenuInformation_xlarge.this);
					alertbox.setTitle("E-mail");
					if(errHandling)
				{	
					alertbox.setMessage(errMessage);	
					errHandling=false;
				}

				if(flag)
				{	

				// Any response containing "Success" gets a fixed confirmation; otherwise the
				// server text is shown as it is.
				if(mailresponse.contains("Success"))
					alertbox.setMessage("Email has been sent successfully.");
				else
					alertbox.setMessage(mailresponse);
				flag=false;
				}
				
				alertbox.setNeutralButton("OK",new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface arg0, int arg1) 
					{

					}});
				
				alertbox.show();
				}}
	    /**
	     * Opens a map route from the device's last known position to the given destination
	     * coordinates.
	     */
	    public void routeMap(LocationManager locManager,LocationListener locationListener,double destLat,double destlong)
	    {
	    	try
	    	{
				// Requests GPS updates every 1000 ms or 500 m through the shared listener; they
				// stay registered until onDestroy removes them.
				locManager.requestLocationUpdates( LocationManager.GPS_PROVIDER, 1000, 500, locationListener);
	    		
			Location location=null;
			String provider;
			Criteria criteria = new Criteria();
			// An empty Criteria with enabledOnly false can pick a disabled provider, so
			// getLastKnownLocation may return null, which leads to the toast below.
			provider = locManager.getBestProvider(criteria, false);
			location = locManager.getLastKnownLocation(provider);
	        if(location!=null)
	        {
	        	double sourceLat = location.getLatitude();
				double sourceLong =  location.getLongitude();
				// The URL carries the current position as the start and the office as the
				// destination.
				Uri uri=Uri.parse("http://maps.google.com/maps?&saddr="+sourceLat+","+sourceLong
						+"&daddr="+destLat+","+destlong);
				Intent i=new Intent(android.content.Intent.ACTION_VIEW,uri);
				boolean mapsApp = false;
				try 
				{
					PackageManager pm = getPackageManager();
					// Scans installed packages for the maps app; if it is found the intent is
					// pinned to it, otherwise any handler for the URL opens it.
					for (ApplicationInfo packageInfo : pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES))
					{

						if(packageInfo.packageName.equals("com.google.android.apps.maps"))
							mapsApp=true;

					}
				}

				catch(Exception e){}
				if(mapsApp)
				{
					i.setPackage("com.google.android.apps.maps");
				}
				// Exceptions from here, including no activity able to handle the intent, fall into
				// the empty catch below.
				startActivity(i);
	        }
	        else
				Toast.makeText(this,"Unable to find the location.",Toast.LENGTH_SHORT ).show();
	    	}
	    	catch(Exception e){}
    	
		}
					

	
	}
