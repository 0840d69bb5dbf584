package com.dranotix.prepurchase.viewmodel

import com.dranotix.authenticationsdk.AccessTokenData
import com.dranotix.prepurchase.util.toMemberInfo

internal suspend fun PrePurchaseViewModel.onLoginSuccess(accessTokenData: AccessTokenData) {
    val accAuthToken = accessTokenData.hostAccessToken.orEmpty()
    // Only update and publish the token once user details are available.
    tmAuthentication?.fetchUserDetails()?.getOrNull()?.let {
        tmMemberInfo = it.toMemberInfo(accAuthToken)
        // postValue is safe from background threads; a missing hmacId is published as an empty
        // string.
        _token.postValue(Pair(accAuthToken, tmMemberInfo?.hmacId ?: ""))
    }
}
