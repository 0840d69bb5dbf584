/*
 * Done-button listener that records a "POI", "Map", "Done button" event through the outer
 * activity's logFwkEvents, then finishes the activity.
 */
package com.alnovex.mapsmanager.activity;

import android.view.View;

class ToolTipDetailActivity$2 implements View.OnClickListener {
   final ToolTipDetailActivity outer;

   ToolTipDetailActivity$2(ToolTipDetailActivity activity) {
      this.outer = activity;
   }

   public void onClick(View view) {
      this.outer.logFwkEvents(this.outer.getApplicationContext(), "POI", "Map", "Done button");
      this.outer.finish();
   }
}
