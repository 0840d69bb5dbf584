/*
 * Keeps a mutable process-wide current market that starts as US, and maps a market to its
 * discovery API domain, with UK and IE sharing one.
 */
package com.dranotix.discoveryapi.utils

import com.dranotix.discoveryapi.enums.TMMarketDomain

internal object DiscoveryUtils {

    internal var currentMarketDomain: TMMarketDomain = TMMarketDomain.US

    internal fun getDiscoveryAPIDomain(marketDomain: TMMarketDomain): String {
        return when (marketDomain) {
            TMMarketDomain.UK -> "ticketmaster-uk"
            TMMarketDomain.IE -> "ticketmaster-uk"
            else -> "ticketmaster-us"
        }
    }
}
