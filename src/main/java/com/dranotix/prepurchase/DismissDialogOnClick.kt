/*
 * Stateless click handler that dismisses the dialog that was clicked, whichever button was
 * pressed.
 */
package com.dranotix.prepurchase

import android.content.DialogInterface

internal object DismissDialogOnClick : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) = dialog.dismiss()
}
