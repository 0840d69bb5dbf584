/*
 * Builds and shows a one-button alert for the same-recipient case.
 */
package com.dranotix.tickets.util

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.dranotix.tickets.R

object DialogUtils {
    /** Tells the member that tickets cannot be sent to themselves. */
    @JvmStatic
    fun showNeedDifferentRecipientDialog(context: Context, onOk: DialogInterface.OnClickListener?) {
        // The dialog is shown at once. onOk may be null, in which case OK only closes the dialog.
        AlertDialog.Builder(context)
            .setTitle(R.string.tickets_transfer_same_recipient_title)
            .setMessage(R.string.tickets_transfer_same_recipient_message)
            .setPositiveButton(android.R.string.ok, onOk)
            .show()
    }
}
