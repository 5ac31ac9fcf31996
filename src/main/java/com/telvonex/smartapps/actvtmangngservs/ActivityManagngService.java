package com.telvonex.smartapps.actvtmangngservs;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import java.util.HashMap;

/**
 * Contract for the shared options menu: one implementation decides visibility and dispatch, while
 * the passed actvtMngr supplies the intent extras for the screen.
 */
public interface ActivityManagngService {

  //For menu item set visibillty
  public void setVisibileOrInvisble(MenuItem menuItem, Context cntxt);

  //For menu item events
  public Intent configureMenuItemEvents(MenuItem item, Context cntxt, HashMap<String, Object> intntValues,
      ActivityManagngService actvtMngr);

  //All Activities prepare menu items
  public void prepareMenuOptions(Menu menu, Context cntxt, ActivityManagngService actvtMngr);

  //Account menu item visiblity setup
  public boolean isAccountMenuItemVisble(Context cntxt);

  //Override for set intent extras
  public Intent addIntentExtras(Intent i);

}
