/*
 * Button handler that starts navigation through initWazeDeeplinkForNavigation on the owning
 * transport activity.
 */
package com.alnovex.emvenue;

import android.view.View;

class EmvenueVerticalTransportActivity$4
  implements View.OnClickListener
{
  final EmvenueVerticalTransportActivity activity;
  
  EmvenueVerticalTransportActivity$4(EmvenueVerticalTransportActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View view)
  {
    activity.initWazeDeeplinkForNavigation();
  }
}
