/*
 * Holds the API configuration and an insertion-ordered builder whose setters each write one query
 * key and return the builder for chaining.
 */
package com.dranotix.discoveryapi.entity

import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.discoveryapi.utils.toDomainQueryString

/**
 * The key and market a TMDiscoveryAPI works with.
 */
data class TMDiscoveryConfiguration(
    val apiKey: String,
    val market: TMMarketDomain = TMMarketDomain.US
)

/**
 * An event search; [toMap] gives the query parameters of discovery/v2/events.
 */
class TMDiscoveryQueryBuilder {
    /**
     * Insertion order is kept, so toMap lists keys in the order they were first set; setting a key
     * again overwrites its value in place.
     */
    private val params = LinkedHashMap<String, String>()

    fun keyword(keyword: String) = apply { params["keyword"] = keyword }
    /**
     * Ids are joined with commas: attractionId("a", "b") stores "a,b".
     */
    fun attractionId(vararg ids: String) = apply { params["attractionId"] = ids.joinToString(",") }
    fun venueId(vararg ids: String) = apply { params["venueId"] = ids.joinToString(",") }
    fun classificationName(vararg names: String) = apply { params["classificationName"] = names.joinToString(",") }
    fun countryCode(countryCode: String) = apply { params["countryCode"] = countryCode }
    fun startDateTime(startDateTime: String) = apply { params["startDateTime"] = startDateTime }
    fun endDateTime(endDateTime: String) = apply { params["endDateTime"] = endDateTime }
    fun sort(sort: String) = apply { params["sort"] = sort }
    fun pageSize(size: Int) = apply { params["size"] = size.toString() }
    fun page(page: Int) = apply { params["page"] = page.toString() }
    fun domain(market: TMMarketDomain) = apply { params["domain"] = market.toDomainQueryString() }

    /**
     * Returns a copy, so later builder calls leave earlier maps alone; size is added as "20" only
     * when pageSize was never called, so pageSize(50) keeps "50".
     */
    fun toMap(): Map<String, String> = LinkedHashMap(params).apply { putIfAbsent("size", "20") }
}
