/*
 * Builds the query parameters for an attraction search from its criteria, keeping keys in
 * insertion order. A filter is added only when it is present and, for strings and lists,
 * non-empty. Size is always added and defaults to "20".
 */
package com.dranotix.discoveryapi.mapper

import android.text.TextUtils
import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.discoveryapi.models.DiscoveryAttractionSearchCriteria

class AttractionSearchQueryMapper {
    fun fromAttractionSearchModel(searchAttraction: DiscoveryAttractionSearchCriteria): Map<String, String> {
        val queryMap = LinkedHashMap<String, String>()

        searchAttraction.getAttractionIDList()?.let { it ->
            if(it.isNotEmpty()) {
                val ids = TextUtils.join(",", it)
                // This mapper sends the list under attractionId, while the details mapper sends
                // the same kind of list under id.
                queryMap["attractionId"] = ids
            }
        }

        searchAttraction.getKeywordsFilter()?.let {
            if(it.isNotEmpty()) {
                queryMap["keyword"] = it
            }
        }

        searchAttraction.getSource()?.let {
            if(it.isNotEmpty()){
                queryMap["source"] = it
            }
        }

        queryMap["size"] = searchAttraction.getPageSize()?.toString() ?: "20"

        // Page has no emptiness check, so any non-null value is sent, including zero.
        searchAttraction.getCurrentPage()?.let {
            queryMap["page"] = it.toString()
        }

        searchAttraction.getSortMethod()?.let {
            if(it.isNotEmpty()) queryMap["sort"] = it
        }

        searchAttraction.getClassificationIdentifiers()?.let { id ->
            if (id.isNotEmpty()) {
                val joinClassificationIdentifiers = TextUtils.join(",", id)
                queryMap["classificationId"] = joinClassificationIdentifiers
            }
        }

        searchAttraction.getClassificationName()?.let { name ->
            if(name.isNotEmpty()) {
                // Names are joined with commas in the same way as the IDs, so [rock, pop] becomes
                // "rock,pop".
                val joinClassificationName = TextUtils.join(",", name)
                queryMap["classificationName"] = joinClassificationName
            }
        }

        val domain = searchAttraction.getWebDomain()

        domain?.let {
            // Each market maps to its own domain string. Without a web domain the key is left out
            // and the search is not limited to a market.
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
