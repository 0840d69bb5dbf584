/*
 * Checks the HOST token: if it is missing, asks the UI to open login through an Event; otherwise
 * applies it through setAccessToken.
 */
package com.dranotix.purchase.internal.ui.ticket

import com.dranotix.authenticationsdk.AuthSource
import com.dranotix.purchase.internal.util.Event
import timber.log.Timber

internal suspend fun PurchaseViewModel.refreshAccessToken() {
    Timber.i("XXX-Sending value in login live data from onShowSignInWithJsonCallback")
    if (tmAuthentication.getToken(AuthSource.HOST).isNullOrEmpty()) {
        openLoginMutableLiveData.postValue(Event(Unit))
    } else {
        // This is a second lookup, and its result is checked for null again before use; a null
        // posts an error instead.
        val accessToken = tmAuthentication.getToken(AuthSource.HOST)
        Timber.i("XXX-Sending value in login live data from onShowSignInWithJsonCallback token received")
        if (accessToken != null) {
            setAccessToken(accessToken)
        } else {
            errorMutableLiveData.postValue(Exception("Error with refreshing access token"))
        }
    }
}
