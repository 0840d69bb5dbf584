/*
 * Failure callback for home analytics that only writes a log line.
 */
package com.dranotix.prepurchase.base

import timber.log.Timber

private object LoadDiscoveryHomeFailure : () -> Unit {
    override fun invoke() {
        Timber.i("PrePurchase Load Discovery - Google Analytics Failed")
    }
}
