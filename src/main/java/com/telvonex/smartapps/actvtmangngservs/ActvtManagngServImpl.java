/*
 * Centralises the options-menu logic shared by the app's screens. prepareMenuOptions sets each
 * item's visibility from the shared Data.Account.AppSettings table and from the calling activity's
 * class, and configureMenuItemEvents turns a tapped item into a started activity or a background
 * task. Every screen has a phone class and an _xlarge twin: Data.Account.xlargeScreen picks which
 * one to launch, while the visibility checks accept either. The caller passes a second
 * ActivityManagngService whose addIntentExtras decorates each intent before startActivity, so the
 * extras come from the caller rather than from this class.
 */
package com.telvonex.smartapps.actvtmangngservs;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.telvonex.smartapps.CustomWebPage;
import com.telvonex.smartapps.Data;
import com.telvonex.smartapps.Login;
import com.telvonex.smartapps.MenuFacebook;
import com.telvonex.smartapps.MenuHostSettings;
import com.telvonex.smartapps.MenuInformation;
import com.telvonex.smartapps.MenuLocations;
import com.telvonex.smartapps.MenuSettings;
import com.telvonex.smartapps.MenuTwitter;
import com.telvonex.smartapps.OutageViewer;
import com.telvonex.smartapps.R;
import com.telvonex.smartapps.Splash;
import com.telvonex.smartapps.util.OnProgrsBakgrndProcess;
import com.telvonex.smartapps.xlarge.CustomWebPage_xlarge;
import com.telvonex.smartapps.xlarge.Login_xlarge;
import com.telvonex.smartapps.xlarge.MenuFacebook_xlarge;
import com.telvonex.smartapps.xlarge.MenuHostSettings_xlarge;
import com.telvonex.smartapps.xlarge.MenuInformation_xlarge;
import com.telvonex.smartapps.xlarge.MenuLocations_xlarge;
import com.telvonex.smartapps.xlarge.MenuSettings_xlarge;
import com.telvonex.smartapps.xlarge.MenuTwitter_xlarge;
import com.telvonex.smartapps.xlarge.OutageViewer_xlarge;

import java.util.HashMap;

/**
 * Holds no fields: every decision reads Data.Account and the context's runtime class, so one
 * instance can serve any activity.
 */
public class ActvtManagngServImpl implements ActivityManagngService {
  @Override
  public void setVisibileOrInvisble(MenuItem menuItem, Context cntxt) {
    // Only ever hides an item, never shows one, and items with no case here are left as they are.
    // The class test is an exact getClass comparison, so a subclass of a listed activity does not
    // count as that activity.
    switch (menuItem.getItemId()) {
      case R.id.outageViewr:
        // Example: on MenuTwitter_xlarge the twitter item fails its first test, passes the second,
        // falls through and is hidden; on any other screen the break leaves it visible, so an item
        // is hidden only on the screen it would open.
        if (OutageViewer.class != cntxt.getClass()) {
          if (OutageViewer_xlarge.class != cntxt.getClass()) {
            break;
          }
        }
        menuItem.setVisible(false);

        break;

      case R.id.info:
        if (MenuInformation.class != cntxt.getClass()) {
          if (MenuInformation_xlarge.class != cntxt.getClass()) {
            break;
          }
        }
        menuItem.setVisible(false);
        break;

      case R.id.facebook:
        if (MenuFacebook.class != cntxt.getClass()) {
          if (MenuFacebook_xlarge.class != cntxt.getClass()) {
            break;
          }
        }
        menuItem.setVisible(false);
        break;

      case R.id.twitter:
        if (MenuTwitter.class != cntxt.getClass()) {
          if (MenuTwitter_xlarge.class != cntxt.getClass()) {
            break;
          }
        }
        menuItem.setVisible(false);
        break;

      case R.id.location:
        if (MenuLocations.class != cntxt.getClass()) {
          if (MenuLocations_xlarge.class != cntxt.getClass()) {
            break;
          }
        }
        menuItem.setVisible(false);
        break;

      case R.id.url:
        if (CustomWebPage.class != cntxt.getClass()) {
          if (CustomWebPage_xlarge.class != cntxt.getClass()) {
            break;
          }
        }
        menuItem.setVisible(false);
        break;

      // Settings has three outcomes. It is hidden on MenuSettings and on the Locations,
      // Information, Facebook, Twitter, OutageViewer and CustomWebPage screens, and on the _xlarge
      // twins of all of these. On Login, Login_xlarge and Splash it depends on hostSetsVisble. On
      // any other screen it is left untouched.
      case R.id.settings:
        if (MenuSettings.class != cntxt.getClass()) {
          if (MenuSettings_xlarge.class != cntxt.getClass()) {
            if (MenuLocations.class != cntxt.getClass()) {
              if (MenuLocations_xlarge.class != cntxt.getClass()) {
                if (MenuInformation.class != cntxt.getClass()) {
                  if (MenuInformation_xlarge.class != cntxt.getClass()) {
                    if (MenuFacebook.class != cntxt.getClass()) {
                      if (MenuFacebook_xlarge.class != cntxt.getClass()) {
                        if (MenuTwitter.class != cntxt.getClass()) {
                          if (MenuTwitter_xlarge.class != cntxt.getClass()) {
                            if (OutageViewer.class != cntxt.getClass()) {
                              if (OutageViewer_xlarge.class != cntxt.getClass()) {
                                if (CustomWebPage.class != cntxt.getClass()) {
                                  if (CustomWebPage_xlarge.class != cntxt.getClass()) {
                                    if (Login.class != cntxt.getClass()) {
                                      if (Login_xlarge.class != cntxt.getClass()) {
                                        if (Splash.class != cntxt.getClass()) {
                                          break;
                                        }
                                      }
                                    }
                                    // Reached only from Login, Login_xlarge or Splash. From a
                                    // login screen configureMenuItemEvents opens the host settings
                                    // screen, so this flag decides whether that entry is offered.
                                    if (!Data.Account.hostSetsVisble) {
                                      menuItem.setVisible(false);
                                    }
                                    break;
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
        // Reached when one of the inner class tests fails, which means the context is the settings
        // screen itself or one of the other menu screens listed above.
        menuItem.setVisible(false);
        break;
    }

  }

  @Override
  public Intent configureMenuItemEvents(MenuItem item, Context cntxt, HashMap<String, Object> intntValues,
                                        ActivityManagngService actvtMngr) {
    // Stays null, and null is returned, for items with no case here and when info or location is
    // handed to the background task instead of starting a screen.
    Intent i = null;

    switch (item.getItemId()) {

      // Reopens the screen whose code is stored in Data.Account.currentActivity; for example, code
      // 6 gives PaymentHistory on a phone and PaymentHistory_xlarge on a large screen.
      // FindCurrentActivity returns null for codes outside 0 to 15.
      case R.id.account:
        if (Data.Account.xlargeScreen) {
          i = new Intent(cntxt, FindCurrentActivity.findcurrentActivity_xlarge(Data.Account.currentActivity));
        }
        else {
          i = new Intent(cntxt, FindCurrentActivity.findcurrentActivity(Data.Account.currentActivity));
        }
        i = actvtMngr.addIntentExtras(i);
        cntxt.startActivity(i);

        break;

      // From Login or Login_xlarge this item opens the host settings screen; from every other
      // screen, Splash included, it opens the regular settings screen.
      case R.id.settings:
        if (Data.Account.xlargeScreen) {
          if (Login_xlarge.class == cntxt.getClass()){
            i = new Intent(cntxt, MenuHostSettings_xlarge.class);
          } else {
            i = new Intent(cntxt, MenuSettings_xlarge.class);
          }
        }
        else {
          if (Login.class == cntxt.getClass()){
            i = new Intent(cntxt, MenuHostSettings.class);
          } else {
            i = new Intent(cntxt, MenuSettings.class);
          }
        }
        i = actvtMngr.addIntentExtras(i);
        cntxt.startActivity(i);

        break;

      case R.id.outageViewr:
        if (Data.Account.xlargeScreen) {
          i = new Intent(cntxt, OutageViewer_xlarge.class);
        }
        else {
          i = new Intent(cntxt, OutageViewer.class);
        }
        i = actvtMngr.addIntentExtras(i);
        cntxt.startActivity(i);

        break;

      case R.id.info:
        // While callGetLocation is set, no screen is started here. The static button field is set
        // to "info" before the task is created and executed with 0, and the method then returns a
        // null intent.
        if (Data.Account.callGetLocation) {
          OnProgrsBakgrndProcess.button = "info";
          new OnProgrsBakgrndProcess(cntxt, intntValues).execute(0l);
          break;
        }
        else {
          Data.Account.callGetLocation = false;
        }
        if (Data.Account.xlargeScreen) {
          i = new Intent(cntxt, MenuInformation_xlarge.class);
        }
        else {
          i = new Intent(cntxt, MenuInformation.class);
        }
        i = actvtMngr.addIntentExtras(i);
        cntxt.startActivity(i);
        break;

      case R.id.facebook:
        if (Data.Account.xlargeScreen) {
          i = new Intent(cntxt, MenuFacebook_xlarge.class);
        }
        else {
          i = new Intent(cntxt, MenuFacebook.class);
        }
        i = actvtMngr.addIntentExtras(i);
        cntxt.startActivity(i);

        break;

      case R.id.twitter:
        if (Data.Account.xlargeScreen) {
          i = new Intent(cntxt, MenuTwitter_xlarge.class);
        }
        else {
          i = new Intent(cntxt, MenuTwitter.class);
        }
        i = actvtMngr.addIntentExtras(i);
        cntxt.startActivity(i);

        break;

      case R.id.location:
        // Same flow as the info case, with the button value "loc" and MenuLocations or its _xlarge
        // twin as the screen opened directly.
        if (Data.Account.callGetLocation) {
          OnProgrsBakgrndProcess.button = "loc";
          new OnProgrsBakgrndProcess(cntxt, intntValues).execute(0l);
          break;
        }
        else {
          Data.Account.callGetLocation = false;
        }
        if (Data.Account.xlargeScreen) {
          i = new Intent(cntxt, MenuLocations_xlarge.class);
        }
        else {
          i = new Intent(cntxt, MenuLocations.class);

        }
        i = actvtMngr.addIntentExtras(i);
        cntxt.startActivity(i);
        break;

      case R.id.url:
        if (Data.Account.xlargeScreen) {
          i = new Intent(cntxt, CustomWebPage_xlarge.class);
        }
        else
        {
          i = new Intent(cntxt, CustomWebPage.class);
        }
        i = actvtMngr.addIntentExtras(i);
        cntxt.startActivity(i);

        break;
    }
    return i;
  }

  /**
   * Items are addressed by position, so the menu resources must keep this order: 0 account, 2
   * info, 3 facebook, 4 twitter, 5 location, 6 settings, 7 url and 8 outage viewer. Index 1 is
   * never touched here.
   */
  @Override
  public void prepareMenuOptions(Menu menu, Context cntxt, ActivityManagngService actvtMngr) {
    //account
    if (actvtMngr.isAccountMenuItemVisble(cntxt))
    {
      // Asked of the passed actvtMngr rather than of this object, so a caller could supply its own
      // rule. With this class the item is shown only on the seven menu screens.
      menu.getItem(0).setVisible(true);
    }
    else
    {
      menu.getItem(0).setVisible(false);
    }
    //location
    menu.getItem(5).setVisible(false);
    //Url
    try {
      // The URL item needs entry [0][13] to contain the character 1 anywhere, so "10" also passes,
      // and entry [0][14] must be non-blank after trimming. Even then it is hidden on the web page
      // screen itself. A missing row, a short array or a null entry throws and is sent to the
      // catch, which hides the item.
      if ((Data.Account.AppSettings[0][13].contains("1")) && (!Data.Account.AppSettings[0][14].trim().isEmpty())) {
        if ((Data.Account.AppSettings[0][13].contains("1")) && (!Data.Account.AppSettings[0][14].trim().isEmpty())) {
          setVisibileOrInvisble(menu.getItem(7), cntxt);
        }
      }
      else {
        menu.getItem(7).setVisible(false);
      }
    }
    catch (Exception e3) {
      menu.getItem(7).setVisible(false);
    }
    //Info
    setVisibileOrInvisble(menu.getItem(2), cntxt);
    //Facebook
    String s = Data.Account.AppSettings[0][0];
    // A null entry hides the item. Any non-null value, whatever its content, leaves the item to
    // setVisibileOrInvisble, which hides it only on its own screen.
    if (s == null) {
      menu.getItem(3).setVisible(false);
    }
    else if (s != null) {
      setVisibileOrInvisble(menu.getItem(3), cntxt);

    }
    //Twitter
    s = Data.Account.AppSettings[0][1];
    if (s == null) {
      menu.getItem(4).setVisible(false);
    }
    else if (s != null) {
      setVisibileOrInvisble(menu.getItem(4), cntxt);
    }
    //Settings
    setVisibileOrInvisble(menu.getItem(6), cntxt);
    //Outage Viewer
    try {
      // Entry [0][29] is parsed as an integer. 0 hides Outage Viewer, and 1 leaves it to
      // setVisibileOrInvisble and sets its title from [0][31]. Any other number leaves the item
      // unchanged, and a null or non-numeric value throws into the outer catch, which hides it.
      if (Integer.parseInt(Data.Account.AppSettings[0][29]) == 0) {
        menu.getItem(8).setVisible(false);
      }
      else if (Integer.parseInt(Data.Account.AppSettings[0][29]) == 1) {
        setVisibileOrInvisble(menu.getItem(8), cntxt);
      }
      if (Integer.parseInt(Data.Account.AppSettings[0][29]) == 1) {
        try {
          // If reading [0][31] throws, for example because the row is shorter than 32 entries, the
          // fixed title is used instead.
          menu.getItem(8).setTitle(Data.Account.AppSettings[0][31]);
        }
        catch (Exception eMap) {
          menu.getItem(8).setTitle("PowerHub");
        }
      }
    }
    catch (Exception ex) {
      menu.getItem(8).setVisible(false);
    }
  }

  @Override
  public boolean isAccountMenuItemVisble(Context cntxt) {
    // True only when the context is exactly one of the seven menu screens of the variant that
    // matches xlargeScreen. MenuTwitter on a phone gives true, but MenuTwitter on a large screen
    // gives false, as do Login, Splash and every account screen.
    if (!Data.Account.xlargeScreen) {
      if (MenuFacebook.class == cntxt.getClass()) {
        return true;
      }
      if (MenuInformation.class == cntxt.getClass()) {
        return true;
      }
      if (MenuSettings.class == cntxt.getClass()) {
        return true;
      }
      if (MenuTwitter.class == cntxt.getClass()) {
        return true;
      }
      if (CustomWebPage.class == cntxt.getClass()) {
        return true;
      }
      if (OutageViewer.class == cntxt.getClass()) {
        return true;
      }
      if (MenuLocations.class == cntxt.getClass()) {
        return true;
      }
    }
    if (Data.Account.xlargeScreen) {
      if (MenuFacebook_xlarge.class == cntxt.getClass()) {
        return true;
      }
      if (MenuInformation_xlarge.class == cntxt.getClass()) {
        return true;
      }
      if (MenuSettings_xlarge.class == cntxt.getClass()) {
        return true;
      }
      if (MenuTwitter_xlarge.class == cntxt.getClass()) {
        return true;
      }
      if (CustomWebPage_xlarge.class == cntxt.getClass()) {
        return true;
      }
      if (OutageViewer_xlarge.class == cntxt.getClass()) {
        return true;
      }
      if (MenuLocations_xlarge.class == cntxt.getClass()) {
        return true;
      }
    }
    return false;
  }

  @Override
  public Intent addIntentExtras(Intent i) {
    // The base version returns the intent untouched. A caller that wants extras passes an object
    // that overrides this, as CountTimer does.
    return i;
  }
}
