package com.dranotix.prepurchase.base

import android.content.DialogInterface

import com.dranotix.discoveryapi.enums.DiscoveryAPIError

/**
 * Click handler for the error dialog built from an exception and its Discovery API error.
 */
private class ErrorDialogClickListener(
    private val message: Pair<Exception, DiscoveryAPIError>,
    private val fragment: PrePurchaseDeepLinkFragment
) : (DialogInterface, Int) -> Unit {
    override fun invoke(
        dialogInterface: DialogInterface,
        position: Int,
    ) {
        dialogInterface.dismiss()
        // Event detail errors and the home screen skip the follow-up action, so only the dialog
        // closes.
        if (message.second.code != DiscoveryAPIError.EventDetails.code && !fragment.isHome) {
            fragment.onActionPressed()
        }
    }
}
