/*
 * Posts a login status derived from the HOST access token.
 */
package com.dranotix.purchase.internal.ui.ticket

import com.dranotix.authenticationsdk.AuthSource
import timber.log.Timber

internal suspend fun PurchaseViewModel.notifyLoginStatus() {
    val accessToken = tmAuthentication.getToken(AuthSource.HOST)
    Timber.i("XXX-PurchaseViewModel ticketWebViewListener onLoginStatusRequestedCallback called")
    // A null or empty token posts false; anything else posts true.
    updateLoginMutableLiveData.postValue(accessToken.isNullOrEmpty().not())
}
