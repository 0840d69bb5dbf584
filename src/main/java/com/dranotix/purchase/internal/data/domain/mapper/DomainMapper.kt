/*
 * Maps a market to its web host in three variants, and to the list of cookie URLs for that market.
 * Each when is used as a value without an else branch, so it must cover every TMMarketDomain value
 * to compile. Adding a market therefore means adding a branch to each of the four functions.
 */
package com.dranotix.purchase.internal.data.domain.mapper

import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.discoveryapi.enums.MarketDomain

internal class DomainMapper {
    /**
     * US maps to the NA entry of MarketDomain. Every other market maps to the entry with the same
     * name.
     */
    fun toHost(tmMarketDomain: TMMarketDomain) = when (tmMarketDomain) {
        TMMarketDomain.US -> MarketDomain.NA.domain
        TMMarketDomain.CA -> MarketDomain.CA.domain
        TMMarketDomain.MX -> MarketDomain.MX.domain
        TMMarketDomain.AU -> MarketDomain.AU.domain
        TMMarketDomain.NZ -> MarketDomain.NZ.domain
        TMMarketDomain.UK -> MarketDomain.UK.domain
        TMMarketDomain.IE -> MarketDomain.IE.domain
    }

    /**
     * Builds the same host as toHost, then replaces every occurrence of "www" with "beta". A host
     * without "www" comes back unchanged.
     */
    fun toBetaHost(tmMarketDomain: TMMarketDomain) = when (tmMarketDomain) {
        TMMarketDomain.US -> MarketDomain.NA.domain
        TMMarketDomain.CA -> MarketDomain.CA.domain
        TMMarketDomain.MX -> MarketDomain.MX.domain
        TMMarketDomain.AU -> MarketDomain.AU.domain
        TMMarketDomain.NZ -> MarketDomain.NZ.domain
        TMMarketDomain.UK -> MarketDomain.UK.domain
        TMMarketDomain.IE -> MarketDomain.IE.domain
    }.replace("www", "beta")

    /**
     * Same lookup as toBetaHost, but it substitutes "alpha" for "www".
     */
    fun toAlphaHost(tmMarketDomain: TMMarketDomain) = when (tmMarketDomain) {
        TMMarketDomain.US -> MarketDomain.NA.domain
        TMMarketDomain.CA -> MarketDomain.CA.domain
        TMMarketDomain.MX -> MarketDomain.MX.domain
        TMMarketDomain.AU -> MarketDomain.AU.domain
        TMMarketDomain.NZ -> MarketDomain.NZ.domain
        TMMarketDomain.UK -> MarketDomain.UK.domain
        TMMarketDomain.IE -> MarketDomain.IE.domain
    }.replace("www", "alpha")

    fun toDomainList(tmMarketDomain: TMMarketDomain): List<String> = when (tmMarketDomain) {
        // US and CA share one four-URL list that covers both markets. Each other market gets a
        // single URL.
        TMMarketDomain.US, TMMarketDomain.CA -> {
            listOf(
                "https://.boxoffice-us.example",
                "https://.boxoffice-ca.example",
                "https://.showhall-us.example",
                "https://.showhall-ca.example"
            )
        }
        TMMarketDomain.MX -> listOf("https://.boxoffice-mx.example")
        TMMarketDomain.AU -> listOf("https://.boxoffice-au.example")
        TMMarketDomain.NZ -> listOf("https://.boxoffice-nz.example")
        TMMarketDomain.UK -> listOf("https://.boxoffice-uk.example")
        TMMarketDomain.IE -> listOf("https://.boxoffice-ie.example")
    }
}
