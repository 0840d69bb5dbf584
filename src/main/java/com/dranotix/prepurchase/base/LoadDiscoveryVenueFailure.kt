/*
 * Failure callback that only logs that venue analytics loading failed.
 */
package com.dranotix.prepurchase.base

import timber.log.Timber

private object LoadDiscoveryVenueFailure : () -> Unit {
    override fun invoke() {
        Timber.i("PrePurchase Load Discovery Venue - Google Analytics Failed")
    }
}
