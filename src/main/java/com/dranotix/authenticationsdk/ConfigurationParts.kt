/*
 * Parcelable configuration parts, each built from the same configuration response by its own
 * fromApigeeResponse factory. The enabled flags come from strings through toBoolean, so only a
 * case-insensitive "true" turns a feature on.
 */
package com.dranotix.authenticationsdk

import android.os.Parcelable
import com.dranotix.authenticationsdk.internal.configuration.data.ApigeeService
import kotlinx.parcelize.Parcelize

@Parcelize
class MFAConfiguration(val enabled: Boolean = false) : Parcelable {
    companion object {
        internal fun fromApigeeResponse(apigeeResponse: ApigeeService.ApigeeResponse) =
            MFAConfiguration(apigeeResponse.mfaEnabled.toBoolean())
    }
}

@Parcelize
class SportXR(val clientName: String? = null) : Parcelable {
    companion object {
        /**
         * A missing client name yields no SportXR part rather than an empty one.
         */
        internal fun fromApigeeResponse(apigeeResponse: ApigeeService.ApigeeResponse) =
            apigeeResponse.sportXRClientName?.let { SportXR(it) }
    }
}

@Parcelize
class Analytics(val enabled: Boolean = false) : Parcelable {
    companion object {
        internal fun fromApigeeResponse(apigeeResponse: ApigeeService.ApigeeResponse) =
            Analytics(apigeeResponse.analyticsEnabled.toBoolean())
    }
}

@Parcelize
class FanEducation(val enabled: Boolean = false) : Parcelable {
    companion object {
        internal fun fromApigeeResponse(apigeeResponse: ApigeeService.ApigeeResponse) =
            FanEducation(apigeeResponse.fanEducationEnabled.toBoolean())
    }
}

@Parcelize
class GameDay(val enabled: Boolean = false) : Parcelable {
    companion object {
        internal fun fromApigeeResponse(apigeeResponse: ApigeeService.ApigeeResponse) =
            GameDay(apigeeResponse.gameDayEnabled.toBoolean())
    }
}

@Parcelize
class LaunchAction(val url: String) : Parcelable {
    companion object {
        /**
         * Null when the response has no launch URL, since url itself is required.
         */
        internal fun fromApigeeResponse(apigeeResponse: ApigeeService.ApigeeResponse) =
            apigeeResponse.launchActionURL?.let { LaunchAction(it) }
    }
}

/** Venues (Discovery ids) whose tickets are shown in a promoter's own app ([appName], [appUrl]) instead. */
@Parcelize
class VenueSuppressionRule(
    val ruleIdentifier: String? = null,
    val venueDiscoveryIds: List<String>? = null,
    val appName: String? = null,
    val appUrl: String? = null
) : Parcelable {
    companion object {
        /**
         * Passes the response's rule list through unchanged, with no mapping.
         */
        internal fun fromApigeeResponse(apigeeResponse: ApigeeService.ApigeeResponse) =
            apigeeResponse.venueSuppressionRules
    }
}
