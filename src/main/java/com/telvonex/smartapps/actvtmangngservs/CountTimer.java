/*
 * Base activity that starts an inactivity countdown shared through Data.Account.counter and routes
 * its options menu through ActvtManagngServImpl. onCreate cancels any countdown left by an earlier
 * screen and starts a new one of 600000 ms with 1000 ms ticks. Each user interaction replaces it
 * with a fresh one, so the period restarts from the latest touch. Menu preparation and clicks are
 * delegated, and this class's addIntentExtras attaches the static account fields to the screens
 * the menu opens.
 */
package com.telvonex.smartapps.actvtmangngservs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.telvonex.smartapps.Data;
import com.telvonex.smartapps.R;
import com.telvonex.smartapps.util.MenuBgrdColor;

import java.util.HashMap;

public class CountTimer extends Activity implements ActivityManagngService {
  public SharedPreferences app_Preferences;
  /**
   * These fields are static, so values set by one screen are seen by every CountTimer instance,
   * including the plain instance built in onCreate that addIntentExtras runs on.
   */
  public static String mbrsep;
  public static int  pos;
  public static String accL;
  public static String setLocations;
  public static String accno;
  public static String payH;
  public static String viewL;
  public static String getSubscription;
  public static String mtrReadData;
  public static String acctPrflData;
  public static String eBillData;
  public static String levelizedBillData;
  public static String autoPayData;
  ActivityManagngService actvtMngr;
  ActivityManagngService actvtMngrCTObj;

  Context cntxt;
  Intent i;
  //Values passed along to menu item events
  public HashMap<String, Object> intntValues = new HashMap<String, Object>();
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // usertimeout marks a countdown as already running, so that countdown is cancelled before it
    // is replaced instead of being left alongside the new one.
    if (Data.Account.usertimeout == true) {
      Data.Account.counter.cancel();
    }
    cntxt = this;
    Data.Account.counter = new MyCount(10 * 60 * 1000L, 1000L, cntxt);
    Data.Account.counter.start(); // start timer
    Data.Account.usertimeout = true; // timer has started

    actvtMngr = new ActvtManagngServImpl();
    // Passed to configureMenuItemEvents as the source of extras. It needs no activity state
    // because addIntentExtras reads only static fields.
    actvtMngrCTObj = new CountTimer();

  }

  @Override
  public void onUserInteraction() {
    super.onUserInteraction();
    Data.Account.counter.cancel();
    Data.Account.counter = new MyCount(10 * 60 * 1000L, 1000L, cntxt);
    Data.Account.counter.start(); // start timer
  }

  protected boolean isRouteDisplayed() {
    return false;
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = getMenuInflater();
    // Versions below 3.0 get R.menu.menu plus the MenuBgrdColor background; all others get
    // R.menu.menu_large. Both resources must keep the item order that prepareMenuOptions indexes
    // by.
    if (Data.Account.osVersion < 3.0) {
      inflater.inflate(R.menu.menu, menu);
      MenuBgrdColor mnBgr = new MenuBgrdColor();
      mnBgr.setMenuBackground(this);
    }
    else {
      inflater.inflate(R.menu.menu_large, menu);
    }
    return true;
  }

  /**
   * The empty body does not call super, so the back key does nothing on these screens.
   */
  @Override
  public void onBackPressed() {
  }


  //OnPrepareoptiopn

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    actvtMngr.prepareMenuOptions(menu, cntxt, actvtMngr);
    return true;
  }

  //OnOptionsoptiopn
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    intntValues.put("setLocations", setLocations);
    intntValues.put("app_Preferences", app_Preferences);
    actvtMngr.configureMenuItemEvents(item, this, intntValues, actvtMngrCTObj);
    return true;
  }

  /**
   * The interface methods other than addIntentExtras are empty here; this class is used as an
   * ActivityManagngService only for its extras.
   */
  @Override
  public void setVisibileOrInvisble(MenuItem menuItem, Context cntxt) {
  }

  @Override
  public Intent configureMenuItemEvents(MenuItem item, Context cntxt, HashMap<String, Object> intntValues, ActivityManagngService actvtMngr) {
    return null;
  }

  @Override
  public void prepareMenuOptions(Menu menu, Context cntxt, ActivityManagngService actvtMngr) {
  }

  @Override
  public boolean isAccountMenuItemVisble(Context cntxt) {
    return false;
  }

  @Override
  public Intent addIntentExtras(Intent i) {

    // Keys such as position and AccountList differ from the names of their fields.
    i.putExtra("mbrsep", mbrsep);
    i.putExtra("position", pos);
    i.putExtra("AccountList", accL);
    i.putExtra("AccountNo", accno);
    i.putExtra("PaymentHistory", payH);
    i.putExtra("viewmybill", viewL);
    i.putExtra("Alerts", getSubscription);
    i.putExtra("metrDtsData", mtrReadData);
    i.putExtra("actPrflData", acctPrflData);
    i.putExtra("eBillData", eBillData);
    i.putExtra("levelizedBillData", levelizedBillData);
    i.putExtra("autoPayData", autoPayData);

    return i;
  }
}
