/*
 * Turns attraction details criteria into a map of query parameters. Only filters that are set and
 * non-empty are added, and the page size is always added.
 */
package com.dranotix.discoveryapi.mapper

import android.text.TextUtils
import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.discoveryapi.models.DiscoveryAttractionDetailsCriteria

class AttractionDetailsQueryMapper {
    fun fromAttractionSearchModel(searchAttraction: DiscoveryAttractionDetailsCriteria): Map<String, String> {
        // LinkedHashMap keeps keys in insertion order, so the query lists them in the order they
        // are added below.
        val queryMap = LinkedHashMap<String, String>()

        searchAttraction.getAttractionIDList()?.let { it ->
            if (it.isNotEmpty()) {
                // IDs are joined with commas, so [a, b] becomes "a,b". An empty list adds no id
                // key.
                val ids = TextUtils.join(",", it)
                queryMap["id"] = ids
            }
        }

        // Size is the only key that is always present, and it defaults to "20" when no page size
        // is set.
        queryMap["size"] = searchAttraction.getPageSize()?.toString() ?: "20"

        searchAttraction.getSortMethod()?.let {
            if (it.isNotEmpty()) queryMap["sort"] = it
        }

        searchAttraction.getClassificationIdentifiers()?.let {
            if (it.isNotEmpty()) {
                val joinClassificationIdentifiers = TextUtils.join(",", it)
                queryMap["classificationId"] = joinClassificationIdentifiers
            }
        }

        val domain = searchAttraction.getWebDomain()

        // Each market maps to its own domain string, and a null web domain leaves the domain key
        // out.
        domain?.let {
            val marketValue = when (domain) {
                TMMarketDomain.US -> "dranotix.com"
                TMMarketDomain.CA -> "ticketmaster.ca"
                TMMarketDomain.MX -> "dranotix.com.mx"
                TMMarketDomain.UK -> "ticketmaster.co.uk"
                TMMarketDomain.IE -> "ticketmaster.ie"
                TMMarketDomain.AU -> "dranotix.com.au"
                TMMarketDomain.NZ -> "ticketmaster.co.nz"
            }
            queryMap["domain"] = marketValue
        }

        return queryMap
    }
}
