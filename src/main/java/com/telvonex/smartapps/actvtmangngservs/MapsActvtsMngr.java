/*
 * Base activity for FragmentActivity screens that share an inactivity timeout and a common options
 * menu. onCreate replaces the app-wide MyCount timer held in Data.Account, and every user
 * interaction restarts it, so the countdown runs out after ten minutes without input. Menu
 * preparation and item selection are handed to an ActvtManagngServImpl. This class supplies the
 * intent extras through addIntentExtras, reading static fields that screens fill in before a menu
 * item launches another view.
 */
package com.telvonex.smartapps.actvtmangngservs;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.telvonex.smartapps.Data;
import com.telvonex.smartapps.R;
import com.telvonex.smartapps.util.MenuBgrdColor;

import java.util.HashMap;

public class MapsActvtsMngr extends FragmentActivity implements ActivityManagngService{
	ActivityManagngService actvtMngr;
	ActivityManagngService actvtMngrMapsObj;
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

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The usertimeout flag marks that a timer already exists, so the previous screen's
		// countdown is cancelled before it is replaced; otherwise it could still expire and launch
		// Splash.
		if (Data.Account.usertimeout)
			Data.Account.counter.cancel();
		cntxt = this;
		// 600000 ms with a 1000 ms tick gives a ten-minute countdown; MyCount does nothing on
		// ticks and acts only in onFinish.
		Data.Account.counter = new MyCount(600000, 1000, cntxt);
		Data.Account.counter.start();
		Data.Account.usertimeout = true;
		actvtMngr = new ActvtManagngServImpl();
		// A bare instance is enough as the service passed on menu selection, because its
		// addIntentExtras reads only static fields.
		actvtMngrMapsObj = new MapsActvtsMngr();
	}
	
	@Override
	public void onUserInteraction() {
		super.onUserInteraction();
		// Every touch or key press restarts the full ten-minute window by swapping in a fresh
		// timer.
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
		// Below 3.0 the small menu is used and its background is recoloured; newer versions get
		// the large menu.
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
		// The impl is passed as its own service argument; this class's prepareMenuOptions,
		// configureMenuItemEvents and setVisibileOrInvisble are no-op stubs kept for the
		// interface.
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
    	// Both values are put even when null, and the map is reused, so each selection overwrites
    	// the previous entries.
    	intntValues.put("setLocations", setLocations);
    	intntValues.put("app_Preferences", app_Preferences );
    	actvtMngr.configureMenuItemEvents(item,this, intntValues,actvtMngrMapsObj);
		// Always reports the item as handled, whether or not the delegate acted on it.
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
		// Copies the static screen state into the intent under fixed keys; fields never set go in
		// as null, and pos defaults to 0.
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
		return i;
	}
	
}
