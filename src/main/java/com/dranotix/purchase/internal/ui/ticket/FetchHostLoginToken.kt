/*
 * Sends the host auth token, or an empty string if none, to onLoginSuccess.
 */
package com.dranotix.purchase.internal.ui.ticket

import com.dranotix.authenticationsdk.AuthSource

internal suspend fun PurchaseFragment.fetchHostLoginToken() {

    tmAuthentication.let {
        purchaseViewModel.onLoginSuccess(it.getToken(AuthSource.HOST) ?: "")
    }
}
