/*
 * Logs the selected promoted ad, then suspends while the fragment's view model handles it through
 * getPromotedAdCall.
 */
package com.dranotix.prepurchase.base

import com.dranotix.promoted.model.PromotedJSON

import timber.log.Timber

internal suspend fun PrePurchaseBaseFragment.selectPromotedAd(json: PromotedJSON) {
    Timber.i("XXX-PrePurchaseBaseFragment SDK Selected promoted Ad Link: $json")
    viewModel.apply {
        getPromotedAdCall(json)
    }
}
