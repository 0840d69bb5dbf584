package com.dranotix.prepurchase.base

import android.content.DialogInterface

import com.dranotix.discoveryapi.enums.DiscoveryAPIError

/**
 * Dialog button handler for a Discovery API error; the Int button id is ignored.
 */
internal class ErrorDialogClickListener(
    private val message: Pair<Exception, DiscoveryAPIError>,
    private val fragment: PrePurchaseBaseFragment
) : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        dialog.dismiss()

        // Go back unless the error concerns event details or this is the home page.
        val shouldGoBack = message.second.code != DiscoveryAPIError.EventDetails.code && !fragment.isHome
        if (shouldGoBack) {
            fragment.onActionPressed()
        }
    }
}
