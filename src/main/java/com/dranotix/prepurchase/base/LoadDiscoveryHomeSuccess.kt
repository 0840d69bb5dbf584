/*
 * Success callback for home analytics that logs success and ignores the map.
 */
package com.dranotix.prepurchase.base

import timber.log.Timber

private object LoadDiscoveryHomeSuccess : (Map<String, String>) -> Unit {
    override fun invoke(it: Map<String, String>) {
        Timber.i("PrePurchase Load Discovery - Google Analytics Succeeded")
    }
}
