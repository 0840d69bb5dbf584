/*
 * Handles a dialog button press for a notification card by closing the dialog, requesting that
 * card's details and then finishing the activity.
 */
package com.alnovex.emkitproximity.activity;

import android.content.DialogInterface;

import com.alnovex.cardsmanager.EmCardActivity;
import com.alnovex.cardsmanager.EmkitCardsMaster;
import com.alnovex.initv2.utility.InitV2Utility;

class EmkitNotificationActivity$1
  implements DialogInterface.OnClickListener
{
  final EmkitNotificationActivity activity;
  final String finalCardId;
  
  EmkitNotificationActivity$1(EmkitNotificationActivity activity, String finalCardId)
  {
    this.activity = activity;
    this.finalCardId = finalCardId;
  }
  
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    // Cleared before the details request, so the card display flag is already off when the fetch
    // starts.
    EmCardActivity.cardDisplay = false;
    EmkitCardsMaster.getInstance(activity.context).getCardIDDetails(finalCardId, InitV2Utility.getInstance(activity.context).getEmp2UserId());
    activity.finish();
  }
}
