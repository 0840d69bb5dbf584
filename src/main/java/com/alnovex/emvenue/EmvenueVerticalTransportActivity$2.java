/*
 * Button handler that opens the ride deep link through initLyftDeeplinkForRide on the owning
 * transport activity.
 */
package com.alnovex.emvenue;

import android.view.View;

class EmvenueVerticalTransportActivity$2
  implements View.OnClickListener
{
  final EmvenueVerticalTransportActivity activity;
  
  EmvenueVerticalTransportActivity$2(EmvenueVerticalTransportActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View view)
  {
    activity.initLyftDeeplinkForRide();
  }
}
