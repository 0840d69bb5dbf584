/*
 * Button handler that opens the ride deep link through initUberDeeplinkForRide on the owning
 * transport activity.
 */
package com.alnovex.emvenue;

import android.view.View;

class EmvenueVerticalTransportActivity$3
  implements View.OnClickListener
{
  final EmvenueVerticalTransportActivity activity;
  
  EmvenueVerticalTransportActivity$3(EmvenueVerticalTransportActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View view)
  {
    activity.initUberDeeplinkForRide();
  }
}
