/*
 * Groups nullable host and archtics FederatedData with a locale, and is Parcelable through
 * @Parcelize so it can pass through Android bundles.
 */
package com.dranotix.authenticationsdk

import android.os.Parcelable

import com.dranotix.authenticationsdk.internal.configuration.data.ApigeeService

import kotlinx.parcelize.Parcelize

@Parcelize
class Federated(
    val host: FederatedData? = null,
    val archtics: FederatedData? = null,
    val locale: String? = null
) : Parcelable {
    companion object {
        /**
         * Builds both credential sets from the same ApigeeResponse, host first, and copies its
         * locale unchanged.
         */
        internal fun fromApigeeResponse(apigeeResponse: ApigeeService.ApigeeResponse): Federated {
            return Federated(
                FederatedData.fromHostApigeeResponse(apigeeResponse),
                FederatedData.fromArchticsApigeeResponse(apigeeResponse),
                apigeeResponse.locale
            )
        }
    }
}
