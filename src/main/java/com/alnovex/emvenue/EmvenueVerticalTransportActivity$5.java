/*
 * Button handler that closes the owning transport activity by finishing it, returning to the
 * previous screen.
 */
package com.alnovex.emvenue;

import android.view.View;

class EmvenueVerticalTransportActivity$5
  implements View.OnClickListener
{
  final EmvenueVerticalTransportActivity activity;
  
  EmvenueVerticalTransportActivity$5(EmvenueVerticalTransportActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View view)
  {
    activity.finish();
  }
}
