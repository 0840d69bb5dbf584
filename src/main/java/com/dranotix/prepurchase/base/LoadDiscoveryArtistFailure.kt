/*
 * Failure callback that only logs that artist analytics loading failed.
 */
package com.dranotix.prepurchase.base

import timber.log.Timber

private object LoadDiscoveryArtistFailure : () -> Unit {
    override fun invoke() {
        Timber.i("PrePurchase Load Discovery Artist - Google Analytics Failed")
    }
}
