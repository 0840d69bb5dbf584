/*
 * Button handler that only closes the dialog and finishes the activity, without the card-detail
 * request the other handler makes.
 */
package com.alnovex.emkitproximity.activity;

import android.content.DialogInterface;

class EmkitNotificationActivity$2
  implements DialogInterface.OnClickListener
{
  final EmkitNotificationActivity activity;
  
  EmkitNotificationActivity$2(EmkitNotificationActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    activity.finish();
  }
}
