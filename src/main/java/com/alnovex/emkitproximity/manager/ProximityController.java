/*
 * Singleton that starts loading beacon receivers through ProximityMaster when none are loaded yet,
 * the beacon service preference is on and a beacons URL is configured. State lives in static
 * fields shared by every instance: the latest context, an event list, a beacon map and an optional
 * receiver notifier. Both receiver methods read the static context, so getInstance or the
 * constructor must have run first.
 */
package com.alnovex.emkitproximity.manager;

import android.content.Context;

import com.alnovex.emkitproximity.ProximityMaster;
import com.alnovex.emkitproximity.holder.GimbalPlaceEvent;
import com.alnovex.emkitproximity.notifier.EmkitReceiverNotifier;
import com.alnovex.initv2.EmkitInstance;
import com.alnovex.initv2.core.InitConfig;
import com.alnovex.initv2.core.InitCore;

import java.util.HashMap;
import java.util.LinkedList;

public class ProximityController
{
  private static Context context;
  public static HashMap<String, Integer> beaconMap;
  private static ProximityController proximityInstance;
  public static LinkedList<GimbalPlaceEvent> al;
  public static EmkitReceiverNotifier notifier;
  
  /**
   * Public and resets the shared event list and beacon map, so creating a second instance discards
   * whatever they held.
   */
  public ProximityController(Context context)
  {
    ProximityController.context = context;
    al = new LinkedList<>();
    beaconMap = new HashMap<>();
  }
  
  public static synchronized ProximityController getInstance(Context context)
  {
    ProximityController.context = context;
    if (proximityInstance == null) {
      proximityInstance = new ProximityController(context);
    }
    return proximityInstance;
  }
  
  public void initiateProximity()
  {
    getProximityReceivers();
  }
  
  public void getProximityReceivers()
  {
    if (ProximityMaster.getInstance(context).getBeaconReceivers() == null)
    {
      InitCore initCore = InitConfig.buildInitCore(context);
      // Mode 0 is private mode; the flag must be exactly "ON", so a missing value or "on" in lower
      // case skips the fetch.
      String str1 = EmkitInstance.getContext().getSharedPreferences("emkit_info", 0).getString("beacon_services_flag", null);
      String str2 = initCore.getBeaconsURL();
      if ((str1 != null) && (str1.equals("ON")) && (str2 != null) && (!str2.isEmpty())) {
        ProximityMaster.getInstance(context).getBeaconList(str2);
      }
    }
  }
  
  public void getProximityReceivers(EmkitReceiverNotifier notifier)
  {
    // Stored even when receivers already exist and no fetch starts, replacing any earlier
    // notifier.
    ProximityController.notifier = notifier;
    if (ProximityMaster.getInstance(context).getBeaconReceivers() == null)
    {
      InitCore initCore = InitConfig.buildInitCore(context);
      String str1 = EmkitInstance.getContext().getSharedPreferences("emkit_info", 0).getString("beacon_services_flag", null);
      String str2 = initCore.getBeaconsURL();
      if ((str1 != null) && (str1.equals("ON")) && (str2 != null) && (!str2.isEmpty())) {
        ProximityMaster.getInstance(context).getBeaconList(str2);
      }
    }
  }
}
