/*
 * Retrofit description of the configuration request and the raw response model it returns.
 * getConfiguration sends the API key in the X-API-Key header and the client name as a query
 * parameter, which Retrofit leaves out when it is null. Builder.build calls it on the base
 * Retrofit, turns the response into TMApigeeConfig with fromApigeeResponse and caches the result
 * per API key. Every response field is nullable with a null default, so a payload missing any key
 * still maps with null there.
 */
package com.dranotix.authenticationsdk.internal.configuration.data

import com.dranotix.authenticationsdk.VenueSuppressionRule
import com.squareup.moshi.Json
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

/**
 * Remote SDK configuration of an integrator, looked up by its API key.
 */
internal interface ApigeeService {
    /**
     * As a suspend call it returns the parsed body or throws on an HTTP error or a parse failure.
     * build catches every exception, so a failure here leaves the client without a configuration
     * instead of failing the build.
     */
    @GET("configuration")
    suspend fun getConfiguration(
        @Header("X-API-Key") apiKey: String,
        @Query("clientName") clientName: String?
    ): ApigeeResponse

    /**
     * Flags arrive as strings ("true"/"false") and are read with toBoolean().
     */
    data class ApigeeResponse(
        @Json(name = "loginFlow") val loginFlow: String? = null,
        @Json(name = "uwdKey") val uwdKey: String? = null,
        @Json(name = "locale") val locale: String? = null,
        @Json(name = "disableQuickLogin") val disableQuickLogin: String? = null,
        @Json(name = "venueNextDisabled") val venueNextDisabled: String? = null,
        @Json(name = "externalModulesEnabled") val externalModulesEnabled: String? = null,
        @Json(name = "accountSwitchEnabled") val accountSwitchEnabled: String? = null,
        @Json(name = "enableBarcodeV2") val enableBarcodeV2: String? = null,
        @Json(name = "fanWalletEnabled") val fanWalletEnabled: String? = null,
        @Json(name = "prefetchEnabled") val prefetchEnabled: String? = null,
        @Json(name = "timePool") val timePool: String? = null,
        @Json(name = "teamVenueId") val teamVenueId: String? = null,
        @Json(name = "teamAttractionId") val teamAttractionId: String? = null,
        @Json(name = "brandLogo") val brandLogo: String? = null,
        @Json(name = "androidShowNewTicketsScreen") val androidShowNewTicketsScreen: String? = null,
        @Json(name = "allowTeamToHostSystemExchange") val allowTeamToHostSystemExchange: String? = null,
        @Json(name = "assignFlowLearnMoreURLs") val assignFlowLearnMoreURLs: Map<String, String>? = null,
        @Json(name = "hostConsumerKey") val hostConsumerKey: String? = null,
        @Json(name = "hostConsumerSecret") val hostConsumerSecret: String? = null,
        @Json(name = "hostRedirectURL") val hostRedirectURL: String? = null,
        @Json(name = "teamConsumerKey") val teamConsumerKey: String? = null,
        @Json(name = "teamConsumerSecret") val teamConsumerSecret: String? = null,
        @Json(name = "teamRedirectURL") val teamRedirectURL: String? = null,
        @Json(name = "teamApiKey") val teamApiKey: String? = null,
        @Json(name = "hostClientId") val hostClientId: String? = null,
        @Json(name = "archticsClientId") val archticsClientId: String? = null,
        @Json(name = "mfxClientId") val mfxClientId: String? = null,
        @Json(name = "integratorId") val integratorId: String? = null,
        @Json(name = "placementId") val placementId: String? = null,
        @Json(name = "redirectScheme") val redirectScheme: String? = null,
        @Json(name = "scope") val scope: String? = null,
        @Json(name = "visualPresets") val visualPresets: String? = null,
        @Json(name = "siteToken") val siteToken: String? = null,
        @Json(name = "sportXRClientName") val sportXRClientName: String? = null,
        @Json(name = "mfaEnabled") val mfaEnabled: String? = null,
        @Json(name = "analyticsEnabled") val analyticsEnabled: String? = null,
        @Json(name = "fanEducationEnabled") val fanEducationEnabled: String? = null,
        @Json(name = "gameDayEnabled") val gameDayEnabled: String? = null,
        @Json(name = "launchActionURL") val launchActionURL: String? = null,
        @Json(name = "googleStartBindingURL") val googleStartBindingURL: String? = null,
        @Json(name = "googleStartBindingMarket") val googleStartBindingMarket: String? = null,
        @Json(name = "createExternalGuestUser") val createExternalGuestUser: String? = null,
        @Json(name = "shouldUseICCPTicketsFetch") val shouldUseICCPTicketsFetch: String? = null,
        @Json(name = "venueunsupressRuleIdentifier") val venueunsupressRuleIdentifier: String? = null,
        @Json(name = "venueSuppressionRules") val venueSuppressionRules: List<VenueSuppressionRule>? = null,
        @Json(name = "assignFlowEnabled") val assignFlowEnabled: String? = null,
        @Json(name = "isSafetixDeviceBindingFeatureEnabled") val isSafetixDeviceBindingFeatureEnabled: String? = null,
        @Json(name = "isTransferEnabled") val isTransferEnabled: String? = null,
        @Json(name = "isSellEnabled") val isSellEnabled: String? = null,
        @Json(name = "upsellAddOnsEnabled") val upsellAddOnsEnabled: String? = null,
        @Json(name = "forceHostWebTransfer") val forceHostWebTransfer: String? = null,
        @Json(name = "forceArchticsWebTransfer") val forceArchticsWebTransfer: String? = null,
        @Json(name = "forceMicroflexWebTransfer") val forceMicroflexWebTransfer: String? = null,
        @Json(name = "sellManageListingsOverrideURL") val sellManageListingsOverrideURL: String? = null
    )
}
