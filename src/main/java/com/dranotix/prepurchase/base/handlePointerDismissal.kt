/*
 * Shows the country pointer only when it was not dismissed.
 */
package com.dranotix.prepurchase.base

internal suspend fun PrePurchaseDeepLinkFragment.handlePointerDismissal(
    dismissed: Boolean
) {
    if (!dismissed) {
        showCountryPointer()
    }
}
