/*
 * Finishes the owning activity whenever its dialog is dismissed, so closing the dialog also closes
 * the screen.
 */
package com.alnovex.emkitproximity.activity;

import android.content.DialogInterface;

class CustomDialogActivity$1
  implements DialogInterface.OnDismissListener
{
  final CustomDialogActivity activity;
  
  CustomDialogActivity$1(CustomDialogActivity activity)
  {
    this.activity = activity;
  }
  
  public void onDismiss(DialogInterface dialog)
  {
    activity.finish();
  }
}
