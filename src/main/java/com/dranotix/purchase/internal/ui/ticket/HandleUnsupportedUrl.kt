/*
 * Handles a URL the purchase flow cannot handle. Without a host token it saves url for checkout
 * and asks for login. With a token it opens uri in custom tabs.
 */
package com.dranotix.purchase.internal.ui.ticket

import com.dranotix.authenticationsdk.AuthSource
import com.dranotix.purchase.internal.extension.isEventUrl
import com.dranotix.purchase.internal.util.Event

import java.net.URI

internal suspend fun PurchaseViewModel.handleUnsupportedUrl(url: URI, uri: URI) {
    val accessToken = tmAuthentication.getToken(AuthSource.HOST)

    if (accessToken.isNullOrEmpty()) {
        secureCheckoutUrl = url.toString()
        openLoginMutableLiveData.postValue(Event(Unit))
    } else {
        tmAuthentication.getToken(AuthSource.HOST)?.let {
            setAccessToken(it)
        }
        openInCustomTabsMutableLiveData.value = Event(uri.toString())
        // The purchase is reported closed only when uri is not an event URL.
        if (!uri.isEventUrl()) {
            tmPurchaseNavigationListener?.onPurchaseClosed()
        }
    }
}
