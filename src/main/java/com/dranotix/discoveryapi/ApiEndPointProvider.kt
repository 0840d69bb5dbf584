package com.dranotix.discoveryapi

import com.dranotix.discoveryapi.enums.MarketDomain
import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.discoveryapi.utils.DiscoveryUtils
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * currentMarket is stored here, but both endpoints read DiscoveryUtils.currentMarketDomain, so
 * setting currentMarket alone does not change the host.
 */
class ApiEndPointProvider(internal var currentMarket: TMMarketDomain = TMMarketDomain.US) {

    /* Method will set current market */
    internal fun setDiscoveryCurrentMarket(market: TMMarketDomain) {
        currentMarket = market
    }

    /* Discovery api base domain for the market currently selected in DiscoveryUtils */
    internal val discoveryEndpoint: String
        get() = discoveryApiBaseUrl?.toHttpUrl()?.host ?: when (DiscoveryUtils.currentMarketDomain) {
            // The when has no else branch, so adding a TMMarketDomain value fails compilation
            // until it is mapped here; US maps to the NA domain.
            TMMarketDomain.US -> MarketDomain.NA.discoveryBaseApiDomain
            TMMarketDomain.CA -> MarketDomain.CA.discoveryBaseApiDomain
            TMMarketDomain.MX -> MarketDomain.MX.discoveryBaseApiDomain
            TMMarketDomain.UK -> MarketDomain.UK.discoveryBaseApiDomain
            TMMarketDomain.IE -> MarketDomain.IE.discoveryBaseApiDomain
            TMMarketDomain.AU -> MarketDomain.AU.discoveryBaseApiDomain
            TMMarketDomain.NZ -> MarketDomain.NZ.discoveryBaseApiDomain
        }

    /* Base URL of the Discovery REST API */
    internal val discoveryBaseUrl: String
        get() = discoveryApiBaseUrl?.trimEnd('/')?.plus("/") ?: "https://$discoveryEndpoint/"

    /**
     * Gives the web domain for the same market that discoveryEndpoint uses, since both read
     * DiscoveryUtils.currentMarketDomain at call time.
     */
    val webEndpoint: String
        get() = webApiBaseUrl?.toHttpUrl()?.host ?: when (DiscoveryUtils.currentMarketDomain) {
            TMMarketDomain.US -> MarketDomain.NA.domain
            TMMarketDomain.CA -> MarketDomain.CA.domain
            TMMarketDomain.MX -> MarketDomain.MX.domain
            TMMarketDomain.UK -> MarketDomain.UK.domain
            TMMarketDomain.IE -> MarketDomain.IE.domain
            TMMarketDomain.AU -> MarketDomain.AU.domain
            TMMarketDomain.NZ -> MarketDomain.NZ.domain
        }

    /* Base URL of the web site's API (header configuration, Prismic content) */
    internal val webBaseUrl: String
        get() = webApiBaseUrl?.trimEnd('/')?.plus("/") ?: "https://$webEndpoint/"

    companion object {
        /**
         * Setting: when set (e.g. http://localhost:8080 for a local run or a test), every market's
         * Discovery REST calls go to this base URL instead of the market's host.
         */
        @JvmStatic
        var discoveryApiBaseUrl: String? = null

        /**
         * Setting: when set, the web site's API calls (category header configuration, Prismic
         * content) go to this base URL instead of the market's web domain.
         */
        @JvmStatic
        var webApiBaseUrl: String? = null
    }
}
