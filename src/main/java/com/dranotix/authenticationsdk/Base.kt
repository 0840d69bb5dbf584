package com.dranotix.authenticationsdk

import android.os.Parcelable

import com.dranotix.authenticationsdk.internal.configuration.data.ApigeeService

import kotlinx.parcelize.Parcelize

/**
 * SDK authentication configuration. Contains basic SDK properties.
 * @param loginFlow sign-in flow you want to use.
 * @param uwdKey Authentication key.
 * @param localeString Locale string (e.g. en-US). If no value provided - en-US will be used.
 * @param accountSwitchEnabled if true  - allows switching between accounts, if false  - means that you cannot change the account.
 * @param timePool time pool string.
 */
@Parcelize
class Base(
    val loginFlow: LoginFlow,
    val uwdKey: String? = null,
    val localeString: String? = "en-US",
    val quickLoginDisabled: Boolean = false,
    val venueNextDisabled: Boolean = true,
    val externalModulesEnabled: Boolean = false,
    val accountSwitchEnabled: Boolean = false,
    val barcodeV2Enabled: Boolean = false,
    val fanWalletEnabled: Boolean = false,
    val prefetchTicketsEnabled: Boolean = false,
    val timePool: String? = null,
    val venueIdFilter: List<String>? = null,
    val attractionIdFilter: List<String>? = null,
    val logoURL: String? = null,
    val androidShowNewTicketsScreen: Boolean = false,
    val allowTeamToHostSystemExchange: Boolean = false,
    val assignFlowLearnMoreURLs: Map<String, String>? = null
) : Parcelable {
    /**
     * Builds the configuration from the remote response instead of caller-supplied values.
     */
    companion object {
        /**
         * Flag fields go through toBoolean(), so a value other than "true" (ignoring case) gives
         * false. That includes venueNextDisabled, whose constructor default is true. A null locale
         * is passed through rather than falling back to "en-US".
         */
        internal fun fromApigeeResponse(apigeeResponse: ApigeeService.ApigeeResponse): Base {
            // Arguments are positional and must follow the constructor's parameter order;
            // disableQuickLogin maps to quickLoginDisabled and enableBarcodeV2 to
            // barcodeV2Enabled.
            return Base(
                LoginFlow.fromApigeeResponse(apigeeResponse),
                apigeeResponse.uwdKey,
                apigeeResponse.locale,
                apigeeResponse.disableQuickLogin.toBoolean(),
                apigeeResponse.venueNextDisabled.toBoolean(),
                apigeeResponse.externalModulesEnabled.toBoolean(),
                apigeeResponse.accountSwitchEnabled.toBoolean(),
                apigeeResponse.enableBarcodeV2.toBoolean(),
                apigeeResponse.fanWalletEnabled.toBoolean(),
                apigeeResponse.prefetchEnabled.toBoolean(),
                apigeeResponse.timePool,
                apigeeResponse.teamVenueId?.split(", "),
                apigeeResponse.teamAttractionId?.split(", "),
                apigeeResponse.brandLogo,
                apigeeResponse.androidShowNewTicketsScreen.toBoolean(),
                apigeeResponse.allowTeamToHostSystemExchange.toBoolean(),
                apigeeResponse.assignFlowLearnMoreURLs
            )
        }
    }
}
