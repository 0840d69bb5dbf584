/*
 * Creates the identity API service against the domain EndPoints reports for the identity module.
 */
package com.alnovex.venueidentity.retrofit

import com.lanmefen.utils.network.endpoints.EndPoints
import com.lanmefen.utils.network.endpoints.VzModuleType

object LanmefenIdentityApiUtils {

    private var baseUrl: String = "https://idm-dev.example/"

    @JvmStatic
    fun getAPIService(): LanmefenIdentityApiService {
        // The slash is appended because Retrofit needs a base URL that ends in "/" when it has a
        // path.
        baseUrl = EndPoints.getDomainFor(VzModuleType.IDENTITY) + "/"
        return LanmefenIdentityClient.getClient(baseUrl)!!
                .create(LanmefenIdentityApiService::class.java)
    }
}
