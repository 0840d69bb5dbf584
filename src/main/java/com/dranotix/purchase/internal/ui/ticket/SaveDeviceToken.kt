/*
 * Extracts verifiedDeviceToken from a JSON callback payload, saves it as an MFA cookie for the
 * configured host type, then posts it to live data.
 */
package com.dranotix.purchase.internal.ui.ticket

import com.google.gson.JsonParser
import com.dranotix.purchase.internal.usecase.cookie.SaveMFACookieParams
import kotlinx.coroutines.delay

internal suspend fun PurchaseViewModel.saveDeviceToken(deviceVerificationTokenFromCallback: String) {
    // Throws when the payload isn't a JSON object or lacks this field.
    val deviceVerificationToken =
        JsonParser.parseString(deviceVerificationTokenFromCallback).asJsonObject.get(
            "verifiedDeviceToken"
        )
            .asString
    val params = SaveMFACookieParams(tmPurchaseWebsiteConfiguration.hostType, deviceVerificationToken)
    val result = saveMFACookieUseCase.invoke(params)
    delay(100)
    updateDeviceTokenMutableLiveData.postValue(deviceVerificationToken)
}
