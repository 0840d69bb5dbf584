/*
 * Success callback that logs venue analytics success; the map argument is never read.
 */
package com.dranotix.prepurchase.base

import timber.log.Timber

private object LoadDiscoveryVenueSuccess : (Map<String, String>) -> Unit {
    override fun invoke(it: Map<String, String>) {
        Timber.i("PrePurchase Load Discovery Venue - Google Analytics Succeeded")
    }
}
