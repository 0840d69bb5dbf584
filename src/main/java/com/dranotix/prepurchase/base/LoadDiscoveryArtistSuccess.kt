/*
 * Success callback that logs artist analytics success; the map argument is never read.
 */
package com.dranotix.prepurchase.base

import timber.log.Timber

private object LoadDiscoveryArtistSuccess : (Map<String, String>) -> Unit {
    override fun invoke(it: Map<String, String>) {
        Timber.i("PrePurchase Load Discovery Artist - Google Analytics Succeeded")
    }
}
