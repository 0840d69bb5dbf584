/*
 * Shows the bottom sheet only when the dialog was not dismissed.
 */
package com.dranotix.prepurchase.base

internal suspend fun PrePurchaseDeepLinkFragment.handleDialogDismissal(
    dismissed: Boolean
) {
    if (!dismissed) {
        showBottomSheet()
    }
}
