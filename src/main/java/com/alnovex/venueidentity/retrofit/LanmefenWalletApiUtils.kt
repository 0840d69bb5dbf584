/*
 * Each call looks up the identity domain from IdentityUtility and stores it in the public
 * BASE_URL, which keeps the last value. It then creates the service: getAPIService uses
 * LanmefenIdentityClient and getFPWDAPIService uses the scalars-only forgot-password client.
 */
package com.alnovex.venueidentity.retrofit

import android.content.Context

import com.alnovex.venueidentity.utils.IdentityUtility

object LanmefenWalletApiUtils {

    var BASE_URL = ""

    @JvmStatic
    fun getAPIService(context: Context): LanmefenIdentityApiService {
        BASE_URL = IdentityUtility.getInstance(context).getIdentityDomain()
        return LanmefenIdentityClient.getClient(BASE_URL)!!
                .create(LanmefenIdentityApiService::class.java)
    }

    @JvmStatic
    fun getFPWDAPIService(context: Context): LanmefenIdentityApiService {
        BASE_URL = IdentityUtility.getInstance(context).getIdentityDomain()
        return LanmefenIdentityFPWDClient.getClient(BASE_URL)!!
                .create(LanmefenIdentityApiService::class.java)
    }

}
