/*
 * Caches venue menu lists locally and serves single menus from the network or, when offline, from
 * that cache. init stores the app, venue and body values, then fetches the full menu list, and a
 * successful fetch stores the new response as JSON. getMenuListByMenuID takes its own arguments
 * instead of the stored ones and reads the cache only when no network is active. The context and
 * database helper are static, so every getInstance call replaces the shared context and each
 * helper creation replaces the shared database handle.
 */
package com.alnovex.emvenue;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.util.Log;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.alnovex.emvenue.holder.MenuListNotifier;
import com.alnovex.emvenue.holder.VenueExtMenuResponseNotifier;
import com.alnovex.emvenue.model.EmVenueMenuList;
import com.alnovex.emvenue.model.EmVenueMenuResponse;
import com.alnovex.emvenue.utils.EmVenueExtAPIService;
import com.alnovex.emvenue.utils.EmVenueExtDBHelper;

import java.util.HashMap;

public class EmvenueExtMaster
{
  private static Context context;
  private static EmvenueExtMaster emvenueExtMaster;
  private static EmVenueExtDBHelper menuListDB;
  private String appId = "";
  private String venueId = "";
  private String bodyJson = "";
  
  public static EmvenueExtMaster getInstance(Context context)
  {
    EmvenueExtMaster.context = context;
    if (emvenueExtMaster == null) {
      emvenueExtMaster = new EmvenueExtMaster();
    }
    return emvenueExtMaster;
  }
  
  /**
   * Returns null until getInstance(Context) has run once.
   */
  public static EmvenueExtMaster getInstance()
  {
    return emvenueExtMaster;
  }
  
  public void init(String appId, String venueId, String bodyJson)
  {
    this.appId = appId;
    this.venueId = venueId;
    this.bodyJson = bodyJson;
    getMenuListFromDB();
  }
  
  public void getMenuListFromDB()
  {
    menuListDB = new EmVenueExtDBHelper(context);
    // When rows exist, checkOlderDate(24) runs on them first; the network fetch happens either
    // way.
    if (menuListDB.getMenuCount() > 0L)
    {
      menuListDB.checkOlderDate(24);
      getMenuList();
      return;
    }
    getMenuList();
  }
  
  public void getMenuList()
  {
    EmVenueExtAPIService.getInstance(context).getMenulistResponse(appId, venueId, bodyJson, new MenuListNotifier()
    {
      public void onMenuListFailure()
      {
        Log.d("", "EmkitChatResponse is failed");
      }
      
      // Relies on menuListDB having been created by getMenuListFromDB or the offline lookup; only
      // a response with a non-null menu list is stored.
      public void onMenuListSuccess(EmVenueMenuResponse response)
      {
        if ((response != null) && (response.getMenuList() != null))
        {
          Gson gson = new Gson();
          String json;
          if ((gson instanceof Gson)) {
            json = GsonInstrumentation.toJson(gson, response);
          } else {
            json = gson.toJson(response);
          }
          EmvenueExtMaster.menuListDB.getMenuCount();
          // Existing rows are cleared before the insert, so earlier responses are not kept next to
          // the new one.
          if (EmvenueExtMaster.menuListDB.getMenuCount() > 0L) {
            EmvenueExtMaster.menuListDB.clearDatabase();
          }
          EmvenueExtMaster.menuListDB.insertData(json);
          Log.d("", json);
        }
      }
    });
  }
  
  public void getMenuListByMenuID(String appId, String venueId, final String menuId, String bodyJson, final VenueExtMenuResponseNotifier notifier)
  {
    // No active network means offline; the app, venue and body arguments are used only by the
    // online request.
    if (((ConnectivityManager)context.getSystemService("connectivity")).getActiveNetworkInfo() == null)
    {
      // Offline: look the menu up in the cached responses
      menuListDB = new EmVenueExtDBHelper(context);
      if (menuListDB.getMenuCount() > 0L)
      {
        Cursor cursor = menuListDB.getAllData();
        while (cursor.moveToNext())
        {
          // Column index 2 of each row holds one serialized menu response.
          String json = cursor.getString(2);
          Gson gson = new Gson();
          EmVenueMenuResponse response;
          if ((gson instanceof Gson)) {
            response = (EmVenueMenuResponse)GsonInstrumentation.fromJson(gson, json, EmVenueMenuResponse.class);
          } else {
            response = (EmVenueMenuResponse)gson.fromJson(json, EmVenueMenuResponse.class);
          }
          if (response.getMenuList() != null)
          {
            // Built per row; a duplicate menu id keeps the later entry. Example: a row with menus
            // A and B and menuId B reports B.
            HashMap<String, EmVenueMenuList> menuMap = new HashMap<>();
            for (int i = 0; i < response.getMenuList().size(); i++) {
              menuMap.put(((EmVenueMenuList)response.getMenuList().get(i)).getMenuId(), (EmVenueMenuList)response.getMenuList().get(i));
            }
            if (menuMap.containsKey(menuId))
            {
              notifier.onResponseSuccess(menuMap.get(menuId));
              // The loop goes on to further rows, so the notifier is called once per cached row
              // with a menu list, success or failure.
              continue;
            }
            notifier.onResponseFailure();
          }
        }
      }
      else
      {
        // An empty cache gives one failure callback.
        notifier.onResponseFailure();
      }
      return;
    }
    EmVenueExtAPIService.getInstance(context).getMenulistByMenuID(appId, venueId, menuId, bodyJson, new MenuListNotifier()
    {
      public void onMenuListFailure()
      {
        // Network failure also reaches the caller, unlike getMenuList where it is only logged.
        notifier.onResponseFailure();
        Log.d("", "EmkitChatResponse is failed");
      }
      
      public void onMenuListSuccess(EmVenueMenuResponse response)
      {
        if (response != null)
        {
          Gson gson = new Gson();
          String json;
          if ((gson instanceof Gson)) {
            json = GsonInstrumentation.toJson(gson, response);
          } else {
            json = gson.toJson(response);
          }
          Log.d("", json);
          // Online, only the first menu in the response is returned; a null response or empty list
          // reports a failure.
          if ((response.getMenuList() != null) && (response.getMenuList().size() > 0)) {
            notifier.onResponseSuccess((EmVenueMenuList)response.getMenuList().get(0));
            return;
          }
        }
        notifier.onResponseFailure();
      }
    });
  }
}
