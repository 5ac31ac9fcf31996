/*
 * Base activity for tabbed screens, built on TabActivity and otherwise matching MapsActvtsMngr.
 * onCreate replaces the app-wide MyCount timer in Data.Account, and each user interaction restarts
 * it. onCreate also gives the UI thread an uncaught-exception handler that logs before passing the
 * exception on. Menu preparation and item selection go to an ActvtManagngServImpl, and
 * addIntentExtras supplies extras from static fields that screens set before a menu item launches
 * another view, including levelizedBillData.
 */
package com.telvonex.smartapps.actvtmangngservs;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.telvonex.smartapps.Data;
import com.telvonex.smartapps.R;
import com.telvonex.smartapps.util.MenuBgrdColor;

import java.util.HashMap;

public class TabActvtsMngr extends TabActivity implements ActivityManagngService {
	ActivityManagngService actvtMngr;
	ActivityManagngService actvtMngrTabsObj;
	public SharedPreferences app_Preferences;
	public HashMap<String, Object> intntValues = new HashMap<String, Object>();
	public static String setLocations ;
	Context cntxt;
	Intent i;
	public static String mbrsep;
	public static int pos;
	public static String accL;
	public static String accno;
	public static String payH;
	public static String viewL;
	public static String getSubscription;
	public static String mtrReadData;
	public static String acctPrflData;
	public static String eBillData;
	public static String levelizedBillData;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Cancelling first stops the previous screen's countdown from expiring after this screen
		// takes over.
		if (Data.Account.usertimeout)
			Data.Account.counter.cancel();
		cntxt = this;
		// Ten minutes (600000 ms), ticking each second; only expiry has an effect.
		Data.Account.counter = new MyCount(600000, 1000, cntxt);
		Data.Account.counter.start();
		Data.Account.usertimeout = true;
		actvtMngr = new ActvtManagngServImpl();
		// A bare instance works as the service argument because addIntentExtras reads only static
		// fields.
		actvtMngrTabsObj = new TabActvtsMngr();
				
		try{
		      // Replaces the UI thread's uncaught-exception handler, so a crash on this thread is
		      // logged and then passed on to the default handler.
		      final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		      // The handler is set on this thread only and chains to the process default captured
		      // above, not to a handler previously set on the thread; a new one is installed on
		      // every onCreate.
		      Thread.currentThread().setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
				
				@Override
				public void uncaughtException(Thread thread, Throwable ex) {
					Log.e("AutoPay CreditCardUI","Errror",ex);				
					// If no default handler exists, the exception is only logged.
					if (defaultHandler != null)
						defaultHandler.uncaughtException(thread, ex);
				}
			}) ;
			}catch(SecurityException e){
				Log.getStackTraceString(e);
			}
	}
	
	@Override
	public void onUserInteraction() {
		super.onUserInteraction();
		// Any touch or key press restarts the full ten-minute window.
		Data.Account.counter.cancel();
		Data.Account.counter = new MyCount(600000, 1000, cntxt);
		Data.Account.counter.start();
	}  
	
    protected boolean isRouteDisplayed() {
        return false;
    }

    /**
     * This method is used to invoke the options menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	MenuInflater inflater = getMenuInflater();
		// Below 3.0 the small menu is used with a recoloured background; otherwise the large menu
		// is used.
		if(Data.Account.osVersion < 3.0){
			inflater.inflate(R.menu.menu, menu);
			MenuBgrdColor mnBgr = new MenuBgrdColor();
			mnBgr.setMenuBackground(this);
		}else{
			inflater.inflate(R.menu.menu_large, menu);
		}
        return true;
    }
    
    /**
     * This method is used to Prevent the usage of the hardware back button.
     */
    @Override
	public void onBackPressed() {
		return;
	}
    
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Passes the impl as its own service argument; this class's prepareMenuOptions and
		// configureMenuItemEvents are no-op stubs.
		actvtMngr.prepareMenuOptions(menu, cntxt,actvtMngr);
		return true;	
	}
	
	public void setVisibileOrInvisble(MenuItem menuItem,Context cntxt) {
		return;
	}

	/**
	 * This method is used to configure the selected Menu items of options and to Launch views.
	 */   
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {	
    	// The shared map keeps earlier entries and may hold nulls.
    	intntValues.put("setLocations", setLocations);
    	intntValues.put("app_Preferences", app_Preferences );
		actvtMngr.configureMenuItemEvents(item,this, intntValues,actvtMngrTabsObj);
		// Returns true regardless of what the delegate did.
		return true;
	}

	public Intent configureMenuItemEvents(MenuItem item, Context cntxt,
			HashMap<String, Object> intTxtVal,ActivityManagngService actvtMngr) {
		return null;
	}
	public void prepareMenuOptions(Menu menu, Context cntxt,ActivityManagngService actvtMngr) {
		return;
	}
	@Override
	public boolean isAccountMenuItemVisble(Context cntxt) {
		return false;
	}
	
	@Override
	public Intent addIntentExtras(Intent i) {
		// Unset static fields are sent as null extras and pos as 0; because the fields are static,
		// their values carry over from one screen to the next.
		i.putExtra("mbrsep",mbrsep);
		i.putExtra("position", pos);
		i.putExtra("AccountList", accL);
		i.putExtra("AccountNo", accno);
		i.putExtra("PaymentHistory", payH);
		i.putExtra("viewmybill", viewL);
		i.putExtra("Alerts", getSubscription);
		i.putExtra("metrDtsData", mtrReadData);
		i.putExtra("actPrflData", acctPrflData);
		i.putExtra("eBillData", eBillData);
		// This is the one extra that the FragmentActivity variant does not send.
		i.putExtra("levelizedBillData", levelizedBillData);
		return i;
	}

}
