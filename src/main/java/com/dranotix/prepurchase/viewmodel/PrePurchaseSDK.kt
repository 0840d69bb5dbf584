/*
 * Process-wide singleton that holds the SDK's shared state: market domain, member info, auth
 * token, location listener and payload, page-load counters and flags. launchPrePurchaseSDK starts
 * the given activity with both configuration objects as extras. currentMarketDomain drives
 * getLanguageParam and getDiscoveryAPIDomain. destroyPrePurchase resets only the listener, the
 * member info and the token; the market, flags and counters keep their values.
 */
package com.dranotix.prepurchase.viewmodel

import android.content.Context
import android.content.Intent
import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.discoveryapi.models.MemberInfo
import com.dranotix.discoveryapi.utils.updateMemberInfo
import com.dranotix.prepurchase.LocationUpdate
import com.dranotix.prepurchase.TMPrePurchase
import com.dranotix.prepurchase.TMPrePurchaseWebsiteConfiguration
import com.dranotix.prepurchase.data.DiscoveryWebPageLoads
import com.dranotix.prepurchase.internal.LocationMarketModel
import java.util.Locale

object PrePurchaseSDK {

    var isDiscoveryHomeScreen: Boolean = false

    var isDebug: Boolean = false

    var wasOneTrustInitialized: Boolean = false

    var isForced: Boolean = false

    var currentMarketDomain: TMMarketDomain = TMMarketDomain.US

    var memberInfo: MemberInfo? = null

    var pageLoadCount = 0

    var launchingNonDiscoveryHomeScreen: Boolean = false

    var locationMarketModel: LocationMarketModel? = null

    var pageLoadCountLimit: DiscoveryWebPageLoads = DiscoveryWebPageLoads.DEFAULT;

    fun getCurrentLocationPayload() = currentLocationPayload

    fun setCurrentLocationPayload(currentLocationPayload: String?) {
        this.currentLocationPayload = currentLocationPayload
    }

    fun getLanguageParam(): String {
        // Example: device language "en" with the UK market gives "en-uk".
        return Locale.getDefault().language + "-${currentMarketDomain.toString().lowercase()}"
    }

    fun launchPrePurchaseSDK(
        context: Context,
        tmPrePurchase: TMPrePurchase,
        tmPrePurchaseWebsiteConfiguration: TMPrePurchaseWebsiteConfiguration,
        activity: Class<*>
    ) {
        Intent(context, activity).apply {
            // The extras are keyed by fully qualified class name, so the started activity must
            // read them with the same keys.
            putExtra(TMPrePurchase::class.java.name, tmPrePurchase)
            putExtra(
                TMPrePurchaseWebsiteConfiguration::class.java.name,
                tmPrePurchaseWebsiteConfiguration
            )
            // NEW_TASK allows starting from a non-activity context; CLEAR_TOP reuses an existing
            // instance of the activity and finishes the activities above it.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }.also { context.startActivity(it) }
    }

    fun destroyPrePurchase() {
        this.locationListener = null
        this.memberInfo = null
        this.authToken = null
    }

    private var authToken: String? = null
    /**
     * Stores the token and, only if member info already exists, pushes the token into it too.
     */
    internal fun setAutToken(token: String?) {
        authToken = token
        memberInfo?.let { info -> info.updateMemberInfo(token) }
    }

    private var locationListener: LocationUpdate? = null

    internal var currentLocationPayload: String? = null

    /** Setting: when this system property is set (e.g. http://localhost:8080), venue hero images load from it instead of the market's web host. */
    internal const val IMAGE_HOST_SETTING = "prepurchase.image.host"

    internal fun checkIfTmApp(context: Context): Boolean {
        // Compares this app's package name, ignoring case, against two fixed package names.
        return "com.dranotix.mobile.android.na".equals(
            context.getApplicationInfo().packageName,
            true
        ) || "com.dranotix.purchase".equals(context.applicationInfo.packageName, true)
    }

    internal fun getDiscoveryAPIDomain(): String {
        // UK and IE map to the same value; every other market, including the default US, maps to
        // the other.
        return when (currentMarketDomain) {
            TMMarketDomain.UK -> "ticketmaster-uk"
            TMMarketDomain.IE -> "ticketmaster-uk"
            else -> "ticketmaster-us"
        }
    }

    /**
     * Only one listener is held; registering a new one replaces the previous one.
     */
    fun registerLocationListener(locationListener: LocationUpdate) {
        this.locationListener = locationListener
    }

    fun getLocationlistener(): LocationUpdate? {
        return locationListener
    }

    fun getMarketDomain(country: String): TMMarketDomain {
        // Lowercases with Locale.ROOT so the match does not depend on the device locale; unknown
        // codes such as "gb" and the empty string fall back to US.
        return when (country.lowercase(Locale.ROOT)) {
            "us" -> TMMarketDomain.US
            "uk" -> TMMarketDomain.UK
            "ca" -> TMMarketDomain.CA
            "au" -> TMMarketDomain.AU
            "nz" -> TMMarketDomain.NZ
            "mx" -> TMMarketDomain.MX
            "ie" -> TMMarketDomain.IE
            else -> TMMarketDomain.US
        }
    }
}
