/*
 * Holds one optional Modern Accounts parameter set per back end. fromApigeeResponse builds a set
 * only for back ends that have a client id, and fromIntegratorParameters lays the integrator's
 * maps over those sets. dataFor then picks the set that matches a token's source.
 */
package com.dranotix.authenticationsdk

import android.os.Parcelable
import com.dranotix.authenticationsdk.internal.configuration.data.ApigeeService
import kotlinx.parcelize.Parcelize

/**
 * Modern Accounts parameters of one back end.
 */
@Parcelize
class ModernAccountsData(
    val clientId: String,
    val integratorId: String? = null,
    val placementId: String? = null,
    val redirectScheme: String? = null,
    val scope: String? = null,
    val visualPresets: String? = null,
    val siteToken: String? = null,
    val openId: String? = null
) : Parcelable

@Parcelize
class ModernAccounts(
    val host: ModernAccountsData? = null,
    val archtics: ModernAccountsData? = null,
    val mfx: ModernAccountsData? = null
) : Parcelable {

    /** Parameters of the back end a token of [source] comes from. */
    internal fun dataFor(source: AuthSource): ModernAccountsData? = when (source) {
        AuthSource.HOST -> host
        AuthSource.ARCHTICS -> archtics
        AuthSource.MFX -> mfx
        // SPORTXR has no Modern Accounts set, so this case always returns null.
        AuthSource.SPORTXR -> null
    }

    /**
     * These parameters with the integrator's own values (keys as the fields of
     * [ModernAccountsData]) in place of the configured ones; a back end with neither stays absent.
     */
    internal fun fromIntegratorParameters(
        hostParameters: Map<String, String>,
        archticsParameters: Map<String, String>,
        mfxParameters: Map<String, String>
    ): ModernAccounts {
        fun merge(data: ModernAccountsData?, parameters: Map<String, String>): ModernAccountsData? {
            // With no configured set, a map holding only clientId still creates a set, and all its
            // other fields are null.
            val clientId = parameters["clientId"] ?: data?.clientId ?: return null
            // Each field prefers the integrator's value, so a map holding only scope overrides
            // just the scope and keeps the rest.
            return ModernAccountsData(
                clientId,
                parameters["integratorId"] ?: data?.integratorId,
                parameters["placementId"] ?: data?.placementId,
                parameters["redirectScheme"] ?: data?.redirectScheme,
                parameters["scope"] ?: data?.scope,
                parameters["visualPresets"] ?: data?.visualPresets,
                parameters["siteToken"] ?: data?.siteToken,
                parameters["openId"] ?: data?.openId
            )
        }
        return ModernAccounts(merge(host, hostParameters), merge(archtics, archticsParameters), merge(mfx, mfxParameters))
    }

    companion object {
        internal fun fromApigeeResponse(apigeeResponse: ApigeeService.ApigeeResponse): ModernAccounts {
            // openId is not taken from the response, so it stays null here until an integrator
            // supplies it.
            fun data(clientId: String?) = clientId?.let {
                ModernAccountsData(
                    it,
                    apigeeResponse.integratorId,
                    apigeeResponse.placementId,
                    apigeeResponse.redirectScheme,
                    apigeeResponse.scope,
                    apigeeResponse.visualPresets,
                    apigeeResponse.siteToken
                )
            }
            // All three sets share one integrator id, placement, scope and the other fields, and
            // differ only in client id.
            return ModernAccounts(
                data(apigeeResponse.hostClientId),
                data(apigeeResponse.archticsClientId),
                data(apigeeResponse.mfxClientId)
            )
        }
    }
}
