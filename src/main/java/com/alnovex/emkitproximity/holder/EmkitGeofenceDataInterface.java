/*
 * Callback for an asynchronous geofence list request; both outcomes carry a trace message string.
 */
package com.alnovex.emkitproximity.holder;

import java.util.ArrayList;

public abstract interface EmkitGeofenceDataInterface
{
  public abstract void onFailure(String traceMSg);
  
  public abstract void onSuccess(ArrayList<EmkitGeoFence> geoFences, String traceMSg);
}
