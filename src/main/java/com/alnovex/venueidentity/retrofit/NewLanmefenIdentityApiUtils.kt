/*
 * Constructing an instance chooses the base URL from an integer resource and writes it to the
 * companion's BASE_URL. Every instance shares that value, so the instance constructed last decides
 * it. Each read of either property builds a new Retrofit client.
 */
package com.alnovex.venueidentity.retrofit

import android.content.Context

import com.alnovex.venueidentity.R

class NewLanmefenIdentityApiUtils(context: Context) {

    companion object {
        var BASE_URL = "https://"
    }

    init {
        BASE_URL = when (context.resources.getInteger(R.integer.emkit_identity_server)) {
            0 -> {
                "https://" + context.resources.getString(R.string.emkit_identity_gateway)
            }
            1 -> {
                "https://" + context.resources.getString(R.string.emkit_identity_gateway) + "/" + "stage/"
            }
            2 -> {
                "https://" + context.resources.getString(R.string.emkit_identity_gateway) + "/" + "prod/"
            }
            else -> BASE_URL
        }
    }

    val apiService: NewLanmefenIdentityApiService
        get() = LanmefenIdentityClient.getClient(BASE_URL)!!
                .create(NewLanmefenIdentityApiService::class.java)

    val apiServiceStringResponse: NewLanmefenIdentityApiService
        get() = LanmefenIdentityClient.getStringClient(BASE_URL)!!
                .create(NewLanmefenIdentityApiService::class.java)

}
