/*
 * Public settings for the purchase flow. TMPurchase holds the account-wide values and
 * TMPurchaseWebsiteConfiguration the values for one event. Both are Parcelable data classes, so
 * they fit into fragment arguments. Each has a Builder whose setters return the builder, so calls
 * can be chained. The builders repeat the constructor defaults, so a value built from only the
 * required arguments equals one made by the constructor from those same arguments.
 */
package com.dranotix.purchase

import android.graphics.Color
import android.os.Parcelable
import com.dranotix.discoveryapi.enums.TMEnvironment
import com.dranotix.discoveryapi.enums.TMMarketDomain
import kotlinx.parcelize.Parcelize

/**
 * The integrator's purchase settings: the Discovery API key, the web environment and the brand
 * colour of the toolbar. Passed to the purchase fragments in their arguments.
 */
@Parcelize
data class TMPurchase(
    val apiKey: String,
    val environment: TMEnvironment = TMEnvironment.Production,
    val brandColor: Int = Color.parseColor("#026CDF")
) : Parcelable {

    /**
     * Only apiKey is required; environment and brandColor start at the same defaults as the
     * constructor.
     */
    class Builder(private val apiKey: String) {
        private var environment = TMEnvironment.Production
        /**
         * For a six-digit hex string Color.parseColor sets full alpha, so the default colour is
         * opaque.
         */
        private var brandColor = Color.parseColor("#026CDF")

        /**
         * Each setter assigns its value and returns this builder, so calls chain and the last
         * value set wins.
         */
        fun environment(environment: TMEnvironment) = apply { this.environment = environment }
        fun brandColor(brandColor: Int) = apply { this.brandColor = brandColor }
        /**
         * Each build creates a new immutable value, so the builder can be changed and built again.
         */
        fun build() = TMPurchase(apiKey, environment, brandColor)
    }
}

/**
 * Which event the purchase pages open, in which market, and how the pages look.
 */
@Parcelize
data class TMPurchaseWebsiteConfiguration(
    val eventId: String,
    val hostType: TMMarketDomain = TMMarketDomain.US,
    val eventUrl: String? = null,
    val eventName: String? = null,
    val eventDateTime: String? = null,
    val additionalURLParameters: Map<String, String> = emptyMap(),
    val discreteId: String? = null,
    val cameFromCode: String? = null,
    val brandName: String? = null,
    val showResaleSoftLanding: Boolean = false,
    val showResaleMessageBanner: Boolean = false,
    val showNFLBranding: Boolean = false,
    val showCalendarToolbarButton: Boolean = false
) : Parcelable {

    /**
     * Here hostType is required, while the constructor lets it default; every other setting starts
     * at the constructor default.
     */
    class Builder(private val eventId: String, private val hostType: TMMarketDomain) {
        private var eventUrl: String? = null
        private var eventName: String? = null
        private var eventDateTime: String? = null
        /**
         * The map passed in is stored by reference, in the builder and in the built value, so
         * later changes to a mutable map show up in the configuration.
         */
        private var additionalURLParameters: Map<String, String> = emptyMap()
        private var discreteId: String? = null
        private var cameFromCode: String? = null
        private var brandName: String? = null
        private var showResaleSoftLanding = false
        private var showResaleMessageBanner = false
        private var showNFLBranding = false
        private var showCalendarToolbarButton = false

        /**
         * Setters accept only non-null values; to leave a field null, skip its setter.
         */
        fun eventUrl(eventUrl: String) = apply { this.eventUrl = eventUrl }
        fun eventName(eventName: String) = apply { this.eventName = eventName }
        fun eventDateTime(eventDateTime: String) = apply { this.eventDateTime = eventDateTime }
        fun additionalURLParameters(parameters: Map<String, String>) = apply { additionalURLParameters = parameters }
        fun discreteId(discreteId: String) = apply { this.discreteId = discreteId }
        fun cameFromCode(cameFromCode: String) = apply { this.cameFromCode = cameFromCode }
        fun brandName(brandName: String) = apply { this.brandName = brandName }
        /**
         * The four flags start false, so each flagged element stays off unless its setter turns it
         * on.
         */
        fun showResaleSoftLanding(show: Boolean) = apply { showResaleSoftLanding = show }
        fun showResaleMessageBanner(show: Boolean) = apply { showResaleMessageBanner = show }
        fun showNFLBranding(show: Boolean) = apply { showNFLBranding = show }
        fun showCalendarToolbarButton(show: Boolean) = apply { showCalendarToolbarButton = show }

        /**
         * Arguments are positional and must follow the constructor's order; swapping two
         * neighbouring String? values, such as eventName and eventDateTime, would still compile.
         */
        fun build() = TMPurchaseWebsiteConfiguration(
            eventId, hostType, eventUrl, eventName, eventDateTime, additionalURLParameters, discreteId,
            cameFromCode, brandName, showResaleSoftLanding, showResaleMessageBanner, showNFLBranding,
            showCalendarToolbarButton
        )
    }
}
