/*
 * Close-icon listener that records a "POI", "Map", "close icon" event through the outer activity's
 * logFwkEvents, then finishes the activity.
 */
package com.alnovex.mapsmanager.activity;

import android.view.View;

class ToolTipDetailActivity$1 implements View.OnClickListener {
   final ToolTipDetailActivity outer;

   ToolTipDetailActivity$1(ToolTipDetailActivity activity) {
      this.outer = activity;
   }

   public void onClick(View view) {
      this.outer.logFwkEvents(this.outer.getApplicationContext(), "POI", "Map", "close icon");
      this.outer.finish();
   }
}
