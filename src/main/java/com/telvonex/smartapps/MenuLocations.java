/*
 * Shows service locations from the XML in Data.Account.locationDetails as map markers, each with
 * its own info window and a two-tap request that opens a route in a maps app. onCreate reads the
 * account extras, restarts the inactivity countdown and fills the Locations table through
 * getLocations. It then calls setUpMapIfNeeded, which places the markers and frames the camera;
 * onResume calls it again, but it does nothing once the map exists. Each marker's title holds its
 * row index in Locations, which the info-window adapter and the click listener parse back. The
 * options menu opens other screens, handing on the extras this screen received, and any touch
 * restarts a ten-minute timer that leads to Splash.
 */
package com.telvonex.smartapps;

import android.app.AlertDialog;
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
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.telvonex.smartapps.actvtmangngservs.FindCurrentActivity;
import com.telvonex.smartapps.util.AlertBoxes;
import com.telvonex.smartapps.util.MenuBgrdColor;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.StringReader;
import java.util.List;
import java.util.Timer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class MenuLocations extends FragmentActivity {
	
	/**
	 * Null until setUpMapIfNeeded gets it from the map fragment; that null check keeps markers
	 * from being added a second time when onResume runs.
	 */
	private GoogleMap mMap;
	private MapView map = null;

	Timer mTimerSeconds;
	//timer deloppement
	public static MyCount counter;

	/**
	 * Set to true when getLocations throws while reading or parsing the location XML.
	 */
	boolean err = false;
	/**
	 * Number of listItem elements found by the last parse, which is also the row count of
	 * Locations.
	 */
	int buttonlength=0;

	/**
	 * One row per listItem and one column per tag, in homeNodes order: 0 Latitude, 1 Longitude, 2
	 * Description, 3 State, 4 Addr1, 5 Addr2, 6 City, 7 Zip, 8 EmailID, 9 Telephone, 10 Services,
	 * 11 WorkingHrs. A cell stays null when its tag has no text, and the row index is also used as
	 * the marker title.
	 */
	public String[][] Locations = null;
	String Location=null;
	boolean showmap = true;

	boolean info = false;
	boolean loc = false;
	String accno = null;
	String accL = null;
	String mbrsep = null;
	String viewL = null;
	String payH = null;
	String getSubscription = null;

	View locInfoPopup = null;
	int pos;
	public Context context = null;
	public int i=0;
    TextView route;
    public  LocationManager locManager;
    public LocationListener locationListener;
    /**
     * Counts taps on an info window before a route is requested: render resets it to 0 each time a
     * window is drawn, the first tap raises it to 2 and shows a hint, and a tap while it is 2
     * lowers it to 1 and starts the route.
     */
    int infoClick = 0;
	//timer deloppement
	public static boolean usertimeout = false;
	/**
	 * Cleared in onCreate and set to true once the options menu has been built.
	 */
	public static boolean fromMenuLocs = false;

    String accountInfo;

	/**
	 * Strings received as extras and passed on unchanged to whichever screen the options menu
	 * opens.
	 */
	public String mtrReadData,
               acctPrflData,
               eBillData,
               levelizedBillData;

    TextView closeBtn;

	protected boolean isRouteDisplayed() {return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		infoClick = 0;
		fromMenuLocs = false;

		// The title bar is removed only when Data.Account.osVersion is below 3.0;
		// requestWindowFeature has to come before setContentView, or the framework throws.
		if (Data.Account.osVersion < 3.0) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);//for 2.3 ver
		}
		setContentView(R.layout.map);		
		
		//timeout implementation
		if(Data.Account.usertimeout){
			// Cancels the countdown kept in Data.Account when its flag is set, before this screen
			// starts its own timer below.
			Data.Account.counter.cancel();
		}
		// counter is static, so an earlier instance of this screen may still have one running; it
		// is cancelled here and again just before the new one is made.
		if(usertimeout){
			counter.cancel();
		}
		
		// read values from the previous intent bundle
		Bundle extras = getIntent().getExtras();
		// Every extra is optional: with no extras the fields stay null and pos stays 0, and these
		// values are forwarded as they are.
		if (extras != null)
		{
			payH = extras.getString("PaymentHistory");
			viewL = extras.getString("viewmybill");			
			accL = extras.getString("AccountList");	
			accno = extras.getString("AccountNo");		
			mbrsep = extras.getString("mbrsep");					
			pos = extras.getInt("position");
			accountInfo = extras.getString("AccountInfo");
			getSubscription = extras.getString("Alerts");	
			mtrReadData = extras.getString("metrDtsData");
			acctPrflData = extras.getString("actPrflData");
			eBillData = extras.getString("eBillData");
			levelizedBillData = extras.getString("levelizedBillData");
		}

		try{
			context = this;
		}catch (Exception e){}

		// Replaces the handler of the current thread, which is the main thread during onCreate, so
		// a crash shows a long "Communication Failure" toast. The toast comes from a new thread
		// that calls Looper.prepare first, because Toast needs a Looper on the calling thread;
		// Looper.loop then keeps that thread running so the toast can appear.
		final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.currentThread().setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
				@Override
				public void uncaughtException(Thread paramThread, Throwable paramThrowable) {
					new Thread() {
						@Override
						public void run() {
							Looper.prepare(); //Prepare for Toast
							Toast.makeText(MenuLocations.this, "Communication Failure", Toast.LENGTH_LONG).show();
							Looper.loop(); //Loop it!
						}
					}.start();
					defaultHandler.uncaughtException(paramThread, paramThrowable);
				}
		});

		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();

        int winWidthPx = display.getWidth();
        int winHeightPx = display.getHeight();

        //timer development
		if(usertimeout){
			counter.cancel();
		}
		// 600000 ms is ten minutes, with a tick every 1000 ms; onTick does nothing, so only
		// onFinish has any effect.
		counter= new MyCount(600000, 1000);
		counter.start();

        // Records that a static counter now exists, so the next onCreate knows to cancel it.
        usertimeout = true;
        
		// Must run before setUpMapIfNeeded because setUpMap reads Locations; when locationDetails
		// is an empty string, Locations stays null and the "No Locations exists." alert appears
		// instead of markers.
		getLocations();

        //current location
        locationListener = new LocationListener() {
			@Override
			public void onProviderDisabled(String arg0) {
				 updateWithNewLocation(null);
			}
			
			@Override
			public void onProviderEnabled(String arg0) {
			}
			
			@Override
			public void onStatusChanged(String arg0, int arg1, Bundle arg2) {
			}
			
			@Override
			public void onLocationChanged(Location location) {
                updateWithNewLocation(location);
			}
			
            // Reads the coordinates only into locals, so the route built in routeMap comes from
            // getLastKnownLocation, not from these callbacks.
            private void updateWithNewLocation(Location location) {
                double lat = 0;
                double longt = 0;
                if (location != null) {
                    lat = location.getLatitude();
                    longt = location.getLongitude();
                }
            }
        };
	     
		setUpMapIfNeeded();
	}

	////////////////////////// MAP LOCATIONS //////////////////////////
	private void setUpMapIfNeeded() {
		// Do a null check to confirm that we have not already instantiated the map.
		if (mMap == null) {
			// getMap returns null while the map is not yet available; setUpMap is then skipped and
			// the call from onResume tries again.
			mMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map))
					.getMap();
			// Check if we were successful in obtaining the map.
			if (mMap != null) {
				setUpMap();
			}
		}
	}

	/**
	 * Adds one marker per Locations row that has both coordinates, frames all of them, and installs
	 * the info-window adapter and the two-tap click listener; with no such rows it only shows an alert.
	 */
	private void setUpMap() {
		if (Locations != null && Locations.length > 0) {

			// The loop reuses the field i; each marker's title is its row index as text, so row 3
			// gets "3", which getInfoContents and onInfoWindowClick turn back into an index with
			// Integer.parseInt.
			for (i = 0; i < Locations.length; i++) {
				if (Locations[i][0] == null || Locations[i][1] == null) continue;
				mMap.addMarker((new MarkerOptions()
						.position(new LatLng(Double.parseDouble(Locations[i][0]), Double.parseDouble(Locations[i][1]))))).setTitle(String.valueOf(i));

			}

           // The builder grows a box that encloses every point; with a single location the box
           // shrinks to that one point.
           LatLngBounds.Builder lbs = LatLngBounds.builder();

            boolean anyPoint = false;
            for(int i=0; i<Locations.length; i++){
                 if (Locations[i][0] == null || Locations[i][1] == null) continue;
                 Double lata = Double.parseDouble(Locations[i][0]);
                 Double lona = Double.parseDouble(Locations[i][1]);
                 lbs.include(new LatLng(lata,lona));
                 anyPoint = true;
            }
            if (!anyPoint) {
                 AlertBoxes alertUtil = new AlertBoxes();
                 alertUtil.alertUtil(this, "No Locations exists.");
                 return;
            }

			final LatLngBounds lbs2 = lbs.build();

			int padding = 20; // offset from edges of the map in pixels


			// The 20-pixel padding keeps markers at the edges off the map border.
			final CameraUpdate cmrUp = CameraUpdateFactory.newLatLngBounds(lbs2, padding);


			try{

				mMap.getUiSettings().setZoomControlsEnabled(false);
				// newLatLngBounds needs a map view that has a size, and the Maps API throws
				// IllegalStateException if the view has not been laid out yet; the catch below
				// then delays the camera move.
				mMap.animateCamera(cmrUp, null);

			}catch(Exception e){
					try{
						System.out.println("11111111111 map view is disaplayed");
						// Waits for the fragment view's first layout and removes the listener so
						// it runs only once; the removal method was renamed at Jelly Bean, hence
						// the version check. It then moves the camera without animation, with 50
						// pixels of padding.
						final View mapView = (getSupportFragmentManager().findFragmentById(R.id.map)).getView();
						if (mapView.getViewTreeObserver().isAlive()) {
							mapView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
								@Override
								public void onGlobalLayout() {
									// We check which build version we are using.
									if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
										mapView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
									} else {
										mapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
									}
									mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(lbs2, 50));
								}
							});
						}
					}catch(Exception e1){e1.printStackTrace();}
			}

			// The adapter supplies only the contents of the info window; its getInfoWindow returns
			// null, so the default frame is kept.
			mMap.setInfoWindowAdapter(new CustomInfoWindowAdapter());

			mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
				@Override
				public void onInfoWindowClick(Marker arg0) {

					String title = arg0.getTitle().toString();
					// The title holds the row index set in the marker loop above.
					final int l = Integer.parseInt(title);

					// First tap after the window was drawn: infoClick is 0, so it becomes 2 and
					// the user is asked to tap again.
					if(infoClick<2){
						infoClick = 2;
						Toast.makeText(getApplicationContext(), "Click once more to view the Route Map", Toast.LENGTH_SHORT).show();
					}
					else if(infoClick == 2){
						// Second tap: dropping to 1 means a third tap counts as a first tap again
						// and shows the hint.
						infoClick--;
						try{
							locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
							AlertDialog.Builder alert = new AlertDialog.Builder(MenuLocations.this);
							alert.setCancelable(false);
							// A route needs the GPS provider. When it is off, the dialog offers
							// the system location settings, Cancel only closes it, and the user
							// has to tap again after turning GPS on.
							if (!locManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
								alert.setMessage("To view the Route Map GPS must be enabled. Please click OK to go to Settings.");
								alert.setNeutralButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface arg0, int arg1) {
										Intent callGPSSettingIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
										startActivity(callGPSSettingIntent);
									}
								});
								alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface arg0, int arg1) {
									   // Nothing
									}
								});
								alert.show();
							}else{
								int k = l;
								// Passes the destination latitude and longitude from columns 0 and
								// 1 of the tapped row; any exception in this block is ignored, so
								// a failure leaves the screen unchanged.
								routeMap(locManager,locationListener,Double.parseDouble(Locations[k][0]), Double.parseDouble(Locations[k][1]));
							}
						}catch (Exception e){}
					}

				}

			});
		} else {
			// Shown when getLocations left Locations null or empty, for example when
			// locationDetails is an empty string.
			AlertBoxes alertUtil = new AlertBoxes();
			alertUtil.alertUtil(this, "No Locations exists.");
		}
	}


	/**
	 * Parses Data.Account.locationDetails into Locations: each listItem element becomes a row, and
	 * for each of the twelve tag names the text of the first matching element goes into the
	 * matching column. A tag with no text leaves its cell null. A missing tag, a null
	 * locationDetails or malformed XML throws; the outer catch then sets err and keeps any rows
	 * already filled.
	 */
	private void getLocations(){

		try{
			if(Data.Account.locationDetails.length()>0){
				String[] homeNodes = {"Latitude","Longitude","Description","State","Addr1","Addr2","City","Zip","EmailID","Telephone","Services","WorkingHrs"};
				String xmlRecords = Data.Account.locationDetails;
				String rootNode = "listItem";
				DocumentBuilderFactory dbf;
				dbf = DocumentBuilderFactory.newInstance();
				// reject DOCTYPE declarations where the parser supports it
				try{
					// Refuses DOCTYPE declarations where the parser supports the feature; a parser
					// that does not support it throws, and that is ignored so parsing goes on.
					dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				}catch(Exception fe){}
				DocumentBuilder db = dbf.newDocumentBuilder();
				InputSource is = new InputSource();
				is.setCharacterStream(new StringReader(xmlRecords));
				Document doc = db.parse(is);
				// normalize merges adjacent text nodes, so item(0) below holds the whole text of
				// each tag.
				doc.getDocumentElement().normalize();
				NodeList nodeLst1 = doc.getElementsByTagName(rootNode);
				buttonlength = nodeLst1.getLength();
				// The table is sized from the element count before any row is filled.
				Locations = new String[buttonlength][homeNodes.length];

				for (int s = 0; s < nodeLst1.getLength(); s++) {
					Node fstNode1 = nodeLst1.item(s);
					if (fstNode1.getNodeType() == Node.ELEMENT_NODE) {
						Element fstElmnt1 = (Element) fstNode1;
						for (int i = 0; i < homeNodes.length; i++) {
							NodeList lstNmElmntLst = fstElmnt1.getElementsByTagName(homeNodes[i]);
							// Only the first element with that tag is used; getElementsByTagName
							// also searches nested elements.
							Element lstNmElmnt = (Element) lstNmElmntLst.item(0);
							if (lstNmElmnt == null) continue;
							NodeList lstNm = lstNmElmnt.getChildNodes();
							int len1 = lstNm.getLength();
							if (len1 > 0) {
								// remove commas from latitude and longitude
								if(i==0 ||i==1){
									Locations[s][i] = ((Node) lstNm.item(0)).getNodeValue();
									Locations[s][i] = Locations[s][i].replace(",", "");
								}else{
									Locations[s][i] = ((Node) lstNm.item(0)).getNodeValue();
								}
								showmap = true;
							}
						}
					}
				}
			}
		}catch(Exception e){String localExpMsg = e.getMessage(); err = true;}
	}

	
	
	//MENU OPTIONS
	
	@Override
	  public void onBackPressed() {
	  }
	
	@Override
	protected void onResume() {
		super.onResume();
        //googlemap
		setUpMapIfNeeded();
	}

	@Override
	protected void onDestroy() {
		if (locManager != null) {
			locManager.removeUpdates(locationListener);
		}
		super.onDestroy();
	}
	
	//set up menubar	    
	@Override
	    public boolean onCreateOptionsMenu(Menu menu) {  
			MenuInflater inflater = getMenuInflater();
			// Records that this screen built the menu; onCreate clears it again.
			fromMenuLocs = true;   
   	 
			//if OS version below 3.0
			if (Data.Account.osVersion < 3.0) {    
				// Older platform versions get the compact menu resource and a custom background,
				// newer ones get menu_large. onPrepareOptionsMenu reaches both by position, so
				// both have to keep the same item order.
				inflater.inflate(R.menu.menu, menu);
				MenuBgrdColor mnBgr= new MenuBgrdColor();
				mnBgr.setMenuBackground(this);	
			}   	   
			//otherwise
			else {   
		        inflater.inflate(R.menu.menu_large, menu); 
			}   
			return true;
	    }

	 @Override
	    public boolean onPrepareOptionsMenu(Menu menu) {    	
	        
	    	// Items are hidden by position, not by id, so reordering a menu resource changes which
	    	// entries these lines hide.
	    	menu.getItem(6).setVisible(false);
	    	menu.getItem(5).setVisible(false);

	    	menu.getItem(1).setVisible(false);
	    	
	    	// Items 3 and 4 appear only when the first two app settings are present.
	    	if(Data.Account.AppSettings[0][0]==null){menu.getItem(3).setVisible(false);}
	    	if(Data.Account.AppSettings[0][1]==null){menu.getItem(4).setVisible(false);}

			try{
				// Item 7 stays visible only when setting 13 contains "1"; a null setting throws,
				// and the catch hides the item.
				if(Data.Account.AppSettings[0][13].contains("1") && Data.Account.AppSettings[0][14].trim()!=null){
				}else{
					menu.getItem(7).setVisible(false);
				}
			}catch(Exception e){
				menu.getItem(7).setVisible(false);
			}

	    	try{
	    		// Setting 29 controls item 8: 0 hides it, and 1 shows it titled with setting 31,
	    		// or "PowerHub" if that call throws. A missing or non-numeric value also hides it.
	    		if(Integer.parseInt(Data.Account.AppSettings[0][29])==0){
	    			menu.getItem(8).setVisible(false);
	    		}
	    		
	        	if(Integer.parseInt(Data.Account.AppSettings[0][29])==1){
					try{
						menu.getItem(8).setTitle(Data.Account.AppSettings[0][31]);
                    }catch(Exception e){
						menu.getItem(8).setTitle("PowerHub");
					}
				}
	    	}catch(Exception e){
	    		menu.getItem(8).setVisible(false);
	    	}   	
	        
	        return true;
	    }
	 
	  @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	        // Handle item selection
	        switch (item.getItemId()) {
	        // Opens whichever class FindCurrentActivity maps from Data.Account.currentActivity;
	        // this is the only entry that also forwards the Alerts extra.
	        case R.id.account:
	            Intent accountIntent = new Intent(this, FindCurrentActivity.findcurrentActivity(Data.Account.currentActivity));
	            accountIntent.putExtra("PaymentHistory", payH);
	            accountIntent.putExtra("viewmybill", viewL);	
	            accountIntent.putExtra("mbrsep", mbrsep);					
				accountIntent.putExtra("position", pos);
				accountIntent.putExtra("AccountList", accL);	
				accountIntent.putExtra("AccountNo", accno);
				accountIntent.putExtra("Alerts", getSubscription);
                accountIntent.putExtra("metrDtsData",mtrReadData);
                accountIntent.putExtra("actPrflData",acctPrflData);
				accountIntent.putExtra("eBillData",eBillData);
				accountIntent.putExtra("levelizedBillData",levelizedBillData);
	            startActivity(accountIntent);
	            break;
	            
	        // The remaining entries open fixed screens with the same extras, minus Alerts.
	        case R.id.url:
	        	Intent urlIntent = new Intent(this, CustomWebPage.class);
	        	urlIntent.putExtra("mbrsep", mbrsep);					
	        	urlIntent.putExtra("AccountList", accL);
				urlIntent.putExtra("AccountNo", accno);	
				urlIntent.putExtra("position", pos);							
				urlIntent.putExtra("PaymentHistory", payH);
				urlIntent.putExtra("viewmybill", viewL);
                urlIntent.putExtra("metrDtsData",mtrReadData);
	            urlIntent.putExtra("actPrflData",acctPrflData);
				urlIntent.putExtra("eBillData",eBillData);
				urlIntent.putExtra("levelizedBillData",levelizedBillData);
	        	startActivity(urlIntent);
	        	break;	            
	        	
	        case R.id.info:
	        	Intent infoIntent = new Intent(this, MenuInformation.class);
	        	infoIntent.putExtra("PaymentHistory", payH);
	        	infoIntent.putExtra("viewmybill", viewL);
	        	infoIntent.putExtra("mbrsep", mbrsep);					
				infoIntent.putExtra("position", pos);
				infoIntent.putExtra("AccountList", accL);
				infoIntent.putExtra("AccountNo", accno);	
	        	infoIntent.putExtra("metrDtsData",mtrReadData);
	            infoIntent.putExtra("actPrflData",acctPrflData);
				infoIntent.putExtra("eBillData",eBillData);
				infoIntent.putExtra("levelizedBillData",levelizedBillData);
	        	startActivity(infoIntent);
	        	break;
	        	
	        case R.id.facebook:
		        Intent facebookIntent = new Intent(this, MenuFacebook.class);				
				facebookIntent.putExtra("PaymentHistory", payH);
				facebookIntent.putExtra("viewmybill", viewL);
	            facebookIntent.putExtra("mbrsep", mbrsep);					
	            facebookIntent.putExtra("position", pos);
				facebookIntent.putExtra("AccountList", accL);
				facebookIntent.putExtra("AccountNo", accno);	
				facebookIntent.putExtra("metrDtsData",mtrReadData);
	            facebookIntent.putExtra("actPrflData",acctPrflData);
				facebookIntent.putExtra("eBillData",eBillData);
				facebookIntent.putExtra("levelizedBillData",levelizedBillData);
				startActivity(facebookIntent);	
	        	break;
	        	
	        case R.id.twitter:
		        Intent twitterIntent = new Intent(this, MenuTwitter.class);
		        twitterIntent.putExtra("PaymentHistory", payH);
		        twitterIntent.putExtra("viewmybill", viewL);
	            twitterIntent.putExtra("mbrsep", mbrsep);					
	            twitterIntent.putExtra("position", pos);
				twitterIntent.putExtra("AccountList", accL);	
				twitterIntent.putExtra("AccountNo", accno);
				twitterIntent.putExtra("metrDtsData",mtrReadData);
	            twitterIntent.putExtra("actPrflData",acctPrflData);
				twitterIntent.putExtra("eBillData",eBillData);
				twitterIntent.putExtra("levelizedBillData",levelizedBillData);
		        startActivity(twitterIntent);
	        	break;
	        	
	        case R.id.settings:
	        	Intent settingsIntent = new Intent(this, MenuSettings.class);
	        	
		    	settingsIntent.putExtra("PaymentHistory", payH);
		    	settingsIntent.putExtra("viewmybill", viewL);
				settingsIntent.putExtra("mbrsep", mbrsep);					
				settingsIntent.putExtra("position", pos);
				settingsIntent.putExtra("AccountList", accL);	
				settingsIntent.putExtra("AccountNo", accno);
				settingsIntent.putExtra("metrDtsData",mtrReadData);
	            settingsIntent.putExtra("actPrflData",acctPrflData);
				settingsIntent.putExtra("eBillData",eBillData);
				settingsIntent.putExtra("levelizedBillData",levelizedBillData);
	        	startActivity(settingsIntent);
				break;
						
			case R.id.outageViewr:			
				Intent outageIntent = new Intent(this, OutageViewer.class);
				outageIntent.putExtra("mbrsep", mbrsep);
				outageIntent.putExtra("AccountList", accL);
				outageIntent.putExtra("AccountNo", accno);
				outageIntent.putExtra("position", pos);
				outageIntent.putExtra("PaymentHistory", payH);
				outageIntent.putExtra("viewmybill", viewL);
				outageIntent.putExtra("metrDtsData",mtrReadData);
	            outageIntent.putExtra("actPrflData",acctPrflData);
				outageIntent.putExtra("eBillData",eBillData);
				outageIntent.putExtra("levelizedBillData",levelizedBillData);
				startActivity(outageIntent);
				break;
	        default:
	            break;
	        }
	        // Returns true for every item, unknown ids included, so the event always counts as
	        // handled.
	        return true;
	    }
	  
	  /**
	   * Builds the body of a marker's info window from the Locations row named by its title.
	   */
	  class CustomInfoWindowAdapter implements GoogleMap.InfoWindowAdapter{
		  /**
		   * Index of the marker rendered most recently.
		   */
		  public int i;

		 @Override
		  public View getInfoContents(Marker arg0) {
				String title = arg0.getTitle().toString();
				i = Integer.parseInt(title);
				return render(arg0, i);
		  }
		 
		 @Override
		 public View getInfoWindow(Marker marker) {
			 return null;
		 }
		 
		
		 /**
		  * Fills the locationinfo layout from row i of Locations and hides each label and value
		  * pair whose column is null or blank. Each section has its own try, so a failure in one
		  * only hides that section. Every return path resets infoClick to 0, so each new window
		  * needs two taps.
		  */
		 private View render(Marker marker, int i){
			  		  
			  View v  = getLayoutInflater().inflate(R.layout.locationinfo,map, false);
			
			  TextView address = (TextView) v.findViewById(R.id.address);
			  TextView cityZip = (TextView) v.findViewById(R.id.citynzip);
			  TextView telphn = (TextView) v.findViewById(R.id.telephone);
			  TextView telphnVal = (TextView) v.findViewById(R.id.telephoneVal);
			  TextView emailId = (TextView) v.findViewById(R.id.emailId);
			  TextView emailVal = (TextView) v.findViewById(R.id.emailIdVal);
			  TextView service = (TextView) v.findViewById(R.id.services);
			  TextView servcVal = (TextView) v.findViewById(R.id.servicesVal);
			  TextView workingHrs = (TextView) v.findViewById(R.id.workingHrs);
			  TextView wrkgHrsVal = (TextView) v.findViewById(R.id.workingHrsVal);
			  TextView officeName = (TextView) v.findViewById(R.id.officeType);
			  
			  try{				 
				  officeName.setText(Locations[i][2]);
				  
				  // When both address lines are non-blank they are joined, so "12 Main St" and
				  // "Suite 4" give "12 Main St, Suite 4"; otherwise whichever line is non-blank is
				  // shown, or the view is hidden.
				  if(Locations[i][4] != null && Locations[i][4].trim().length()>0 
						  &&  Locations[i][5] != null && Locations[i][5].trim().length()>0){
					  address.setText(Locations[i][4] + ", " + Locations[i][5]);
					  
				  }else{
					  if(Locations[i][4] ==null && Locations[i][5] ==null){
						  address.setVisibility(View.GONE);
					  }else if(Locations[i][4]!=null && Locations[i][4].trim().length()>0){
						  address.setText(Locations[i][4]);
					  }else if(Locations[i][5]!=null && Locations[i][5].trim().length()>0){
						  address.setText(Locations[i][5]); 
					  }else{
						  address.setVisibility(View.GONE);
					  }
				  }
				  
			  }catch(Exception e){
				  // Fallback for when the block above throws, for example when i is outside
				  // Locations; if this also fails, the partly filled view is returned straight
				  // away.
				  try{
					if(Locations[i][4] !=null){
						address.setText(Locations[i][4]);
					}else if(Locations[i][5]!=null){
						address.setText(Locations[i][5]);
					}else{
						address.setVisibility(View.GONE);
					}
				  }catch(Exception e1){
					  infoClick =0;
					  return v;
				  } 
			  }
			  
			  String[] addressVals;
			  String cityNZip=null;			  
			  
			  try{				  
				  // City, State and Zip are joined in that order, with ", " after City and State,
				  // skipping null or blank parts: "Laurel", "MS", "39440" give "Laurel, MS,
				  // 39440", and with State blank the result is "Laurel, 39440".
				  addressVals = new String[]{Locations[i][6],Locations[i][3],Locations[i][7]};				  
				  if((Locations[i][6] != null || Locations[i][3] != null || Locations[i][7] != null)){
					  for(int j=0;j<3;j++){
						  try{
							  if(addressVals[j] != null && addressVals[j].trim().length()>0){
								  if(j==2){
									  if(cityNZip==null){cityNZip = addressVals[j];}
									  else{
										  cityNZip += addressVals[j];
									  }
								  }else{
									  if(cityNZip==null){cityNZip = addressVals[j] + ", ";}
									  else{
										  cityNZip += addressVals[j] + ", ";
									  }
								  }
							 }
						  }catch(Exception e){}								  
						  // The text is set on every pass, so the view always holds the parts
						  // joined so far.
						  cityZip.setText(cityNZip);
					  }					  
				  }else{cityZip.setVisibility(View.GONE);}
			  }catch(Exception e){cityZip.setVisibility(View.GONE);}
			  
			  try{
				  // The label is hidden along with its value so no empty heading is left; email,
				  // services and hours below follow the same rule.
				  if(Locations[i][9] != null && Locations[i][9].trim().length()>0){				  
					  telphnVal.setText(Locations[i][9]);
				  }else{telphn.setVisibility(View.GONE);telphnVal.setVisibility(View.GONE);}
			  }catch(Exception e){telphn.setVisibility(View.GONE);telphnVal.setVisibility(View.GONE); }
			
			  try{
				  if(Locations[i][8] != null && Locations[i][8].trim().length()>0){
					  emailVal.setText(Locations[i][8]);
				   
				  }else{emailId.setVisibility(View.GONE);emailVal.setVisibility(View.GONE);}
			  }catch(Exception e){emailId.setVisibility(View.GONE);emailVal.setVisibility(View.GONE); }
			
			  try{
				  if(Locations[i][10] != null && Locations[i][10].trim().length()>0){				  
					  servcVal.setText(Locations[i][10]);					 
				  }else{service.setVisibility(View.GONE);servcVal.setVisibility(View.GONE); }
			  }catch(Exception e){service.setVisibility(View.GONE);servcVal.setVisibility(View.GONE); }
			
			  try{
				  if(Locations[i][11] != null && Locations[i][11].trim().length()>0){					  
					  wrkgHrsVal.setText(Locations[i][11]); 
				  } else{workingHrs.setVisibility(View.GONE);wrkgHrsVal.setVisibility(View.GONE); }
			  }catch(Exception e){workingHrs.setVisibility(View.GONE);wrkgHrsVal.setVisibility(View.GONE); }
			  
			  infoClick =0;
			  return v;
		  }
	  }

     /**
      * Registers the listener for GPS updates at most every 1000 ms or 500 metres, then takes the
      * last known fix from the best provider, enabled or not, with empty criteria. With a fix it
      * opens directions from that point to dlat,dlong; without one it shows a toast. Any exception
      * shows the same toast.
      */
     public void routeMap(LocationManager locManager,LocationListener locationListener, double dlat,double dlong){
         try{
             locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 500, locationListener);
             Criteria criteria = new Criteria();
             String bestProvider = locManager.getBestProvider(criteria, false);
             Location location = locManager.getLastKnownLocation(bestProvider);
             if(location!=null){
              double lat = location.getLatitude();
             double longt = location.getLongitude();

                 // Coordinates are appended in Java's default double format, so 32.5 and -89.25
                 // become "32.5,-89.25".
                 Uri uri = Uri.parse("http://maps.google.com/maps?&saddr=" + lat + "," + longt + "&daddr=" + dlat + "," + dlong);
              Intent routeInt = new Intent(android.content.Intent.ACTION_VIEW, uri);

                 boolean gmapFlag = false;
                 try{
                     PackageManager pm = getPackageManager();
                     // Scans the installed packages for the Google Maps app; when it is found the
                     // intent is bound to it, otherwise Android picks any app that handles the
                     // address, such as a browser.
                     List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
                      for (ApplicationInfo packageInfo : packages) {
                     if(packageInfo.packageName.equals("com.google.android.apps.maps")) gmapFlag= true;
                     }
                 }catch(Exception e){}

                 if(gmapFlag){routeInt.setPackage("com.google.android.apps.maps");}

             startActivity(routeInt);
             }else{
                 Toast.makeText(this, "Unable to find the location.", Toast.LENGTH_SHORT).show();
             }
         }catch (Exception e){
             Toast.makeText(this, "Unable to find the location.", Toast.LENGTH_SHORT).show();
         }
     }

		 
	 @Override
	 public void onUserInteraction(){
		  // Any touch or key press restarts the full ten-minute countdown, so only ten idle
		  // minutes end the session.
		  super.onUserInteraction();
		  //timer developement
		  counter.cancel();
		  counter= new MyCount(600000, 1000);
		  counter.start();

	 }
	   //timer deloppement
		 class MyCount extends CountDownTimer{
			 /**
			  * Taken at construction from the activity's context field, which onCreate sets before
			  * the first timer is made.
			  */
			 Context cntxt =null;

			 public MyCount(long millisInFuture, long countDownInterval) {
                    super(millisInFuture, countDownInterval);
                    cntxt = MenuLocations.this.context;
             }
			 
			 @Override
			 public void onFinish(){

				// When the countdown ends, the Splash screen is started; this activity is not
				// finished here.
				Intent i = new Intent(MenuLocations.this, Splash.class);
                 cntxt.startActivity(i);
                 // counter is the static field, which normally points to this timer.
                 counter.cancel();
			 }
			 
			 @Override
			 public void onTick(long millisUntilFinished){}
		 }

}
