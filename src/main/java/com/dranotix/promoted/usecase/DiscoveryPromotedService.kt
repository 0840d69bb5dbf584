/*
 * Passes a string parameter to the injected use case and returns its result unchanged.
 */
package com.dranotix.promoted.usecase

import com.dranotix.discoveryapi.usecase.Resource
import com.dranotix.promoted.usecase.promoted.GetPromotedAdResponseUseCase
import okhttp3.ResponseBody

class DiscoveryPromotedService(
    private val promotedAdResponseUseCase: GetPromotedAdResponseUseCase
) {
    suspend fun getPromotedAd(parameter: String): Resource<ResponseBody?> {
        // The use case is invoked as a function, and the body inside the Resource may be null.
        return promotedAdResponseUseCase(parameter)
    }
}
