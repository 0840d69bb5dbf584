/*
 * Carries one set of federated login settings (consumer key, consumer secret, redirect URL and API
 * key) as a Parcelable. Its two factories read either the host fields or the team fields of one
 * ApigeeResponse.
 */
package com.dranotix.authenticationsdk

import android.os.Parcelable

import com.dranotix.authenticationsdk.internal.configuration.data.ApigeeService

import kotlinx.parcelize.Parcelize

@Parcelize
class FederatedData(val consumerKey: String? = null, val consumerSecret: String? = null, val redirectURL: String? = null, val apiKey: String? = null) : Parcelable {
    companion object {
        internal fun fromHostApigeeResponse(apigeeResponse: ApigeeService.ApigeeResponse): FederatedData {
            // Host data always has a null apiKey; only the archtics factory fills it.
            return FederatedData(apigeeResponse.hostConsumerKey, apigeeResponse.hostConsumerSecret, apigeeResponse.hostRedirectURL, null)
        }

        internal fun fromArchticsApigeeResponse(apigeeResponse: ApigeeService.ApigeeResponse): FederatedData {
            // Archtics values come from the team-prefixed response fields, including teamApiKey.
            return FederatedData(apigeeResponse.teamConsumerKey, apigeeResponse.teamConsumerSecret, apigeeResponse.teamRedirectURL, apigeeResponse.teamApiKey)
        }
    }
}
