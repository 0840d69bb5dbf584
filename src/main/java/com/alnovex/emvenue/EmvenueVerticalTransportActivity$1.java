/*
 * Handles a tap on a transport service row by opening the matching deep link, chosen by the
 * service type id of the row at that position.
 */
package com.alnovex.emvenue;

import android.view.View;
import android.widget.AdapterView;

class EmvenueVerticalTransportActivity$1
  implements AdapterView.OnItemClickListener
{
  final EmvenueVerticalTransportActivity activity;
  
  EmvenueVerticalTransportActivity$1(EmvenueVerticalTransportActivity activity)
  {
    this.activity = activity;
  }
  
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // In ride mode only the Uber and Lyft type ids act; otherwise only the waze id does, and any
    // other type is ignored. from must be non-null.
    if (activity.from.equals("ride"))
    {
      if (EmvenueVerticalTransportActivity.EmkitTransportType.Uber.getValue() == activity.transportServices.get(position).getService_type_id()) {
        activity.initUberDeeplinkForRide();
      } else if (EmvenueVerticalTransportActivity.EmkitTransportType.Lyft.getValue() == activity.transportServices.get(position).getService_type_id()) {
        activity.initLyftDeeplinkForRide();
      }
      return;
    }
    if (EmvenueVerticalTransportActivity.EmkitTransportType.waze.getValue() == activity.transportServices.get(position).getService_type_id()) {
      activity.initWazeDeeplinkForNavigation();
    }
  }
}
