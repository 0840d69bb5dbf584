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

/**
 * Click handler for the deep-link fragment's error dialog built from an exception and its
 * Discovery API error.
 */
internal class DeepLinkErrorDialogClickListener(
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
