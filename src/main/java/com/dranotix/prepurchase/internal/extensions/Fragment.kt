/*
 * Builds a non-cancelable error alert for a fragment and returns it unshown, so the caller decides
 * when to call show() on it.
 */
package com.dranotix.prepurchase.internal.extensions

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

internal fun Fragment.showErrorDialog(
    type: String,
    title: Int,
    message: Int,
    dismiss: Int,
    messageAsString: String? = null,
    positiveButtonListener: (DialogInterface, Int) -> Unit
): AlertDialog {

    // requireContext throws if the fragment is not attached, so call this only while it is
    // attached.
    val alertDialogBuilder = AlertDialog.Builder(requireContext())
    val alertDialog = alertDialogBuilder.create()
    alertDialog.setCancelable(false)
    // The title comes from messageAsString when it is non-null, otherwise from the title resource.
    alertDialog.setTitle(if (messageAsString != null) messageAsString else getString(title))
    // The message resource is formatted with type as its argument.
    alertDialog.setMessage(getString(message, type))
    alertDialog.setButton(
        DialogInterface.BUTTON_POSITIVE,
        getString(dismiss),
        DialogInterface.OnClickListener { dialogInterface, which ->
            positiveButtonListener(
                dialogInterface,
                which
            )
        })
    return alertDialog
}
