/*
 * Criteria objects that describe which attractions, classifications or venues to fetch; every
 * field defaults to null, meaning unset. The two attraction classes keep private fields behind get
 * methods and are plain classes, so they have no value equality or copy, while the rest are data
 * classes with public values. Classification criteria take a list of markets, the others at most
 * one. VenueSearchQueryMapper turns a venue search into query parameters, skipping unset and empty
 * values.
 */
package com.dranotix.discoveryapi.models

import com.dranotix.discoveryapi.enums.TMMarketDomain

/**
 * Which attractions to fetch by id.
 */
class DiscoveryAttractionDetailsCriteria(
    private val attractionIDList: List<String>? = null,
    private val pageSize: Int? = null,
    private val sortMethod: String? = null,
    private val classificationIdentifiers: List<String>? = null,
    private val webDomain: TMMarketDomain? = null
) {
    /**
     * Each getter returns the stored reference itself; the lists are not copied, so a caller
     * holding the list it passed in sees the same object.
     */
    fun getAttractionIDList() = attractionIDList
    fun getPageSize() = pageSize
    fun getSortMethod() = sortMethod
    fun getClassificationIdentifiers() = classificationIdentifiers
    fun getWebDomain() = webDomain
}

/**
 * An attraction search.
 */
class DiscoveryAttractionSearchCriteria(
    private val attractionIDList: List<String>? = null,
    private val keywordsFilter: String? = null,
    private val source: String? = null,
    private val pageSize: Int? = null,
    private val currentPage: Int? = null,
    private val sortMethod: String? = null,
    private val classificationIdentifiers: List<String>? = null,
    private val classificationName: List<String>? = null,
    private val webDomain: TMMarketDomain? = null
) {
    /**
     * Same pattern as the details criteria, with paging, keyword, source and classification-name
     * filters added.
     */
    fun getAttractionIDList() = attractionIDList
    fun getKeywordsFilter() = keywordsFilter
    fun getSource() = source
    fun getPageSize() = pageSize
    fun getCurrentPage() = currentPage
    fun getSortMethod() = sortMethod
    fun getClassificationIdentifiers() = classificationIdentifiers
    fun getClassificationName() = classificationName
    fun getWebDomain() = webDomain
}

/**
 * One classification by id, in the languages of the given markets.
 */
data class DiscoveryClassificationDetailsCriteria(
    val classificationID: String,
    val webDomain: List<TMMarketDomain>? = null
)

/**
 * A classification search.
 */
data class DiscoveryClassificationSearchCriteria(
    val classificationID: String? = null,
    val keywordsFilter: String? = null,
    val source: List<String>? = null,
    val pageSize: Int? = null,
    val includeSpellCheckResults: Boolean? = null,
    val currentPage: Int? = null,
    val sortMethod: String? = null,
    val locale: List<String>? = null,
    val preferredCountry: List<String>? = null,
    val webDomain: List<TMMarketDomain>? = null
)

/**
 * A venue search.
 */
data class DiscoveryVenueSearchCriteria(
    val keywordsFilter: String? = null,
    val venueIDList: List<String>? = null,
    val countryCode: String? = null,
    val stateCode: String? = null,
    val pageSize: Int? = null,
    val currentPage: Int? = null,
    val sortMethod: String? = null,
    val webDomain: TMMarketDomain? = null
)
