/*
 * Gson models of Discovery responses that the mappers read. Every field is nullable with a null
 * default, and SerializedName maps JSON keys that are not usable Kotlin names, such as "_embedded"
 * and the hyphenated source keys of references. Search results arrive as a container holding the
 * embedded list and the paging block.
 */
package com.dranotix.discoveryapi.models

import com.dranotix.discoveryapi.DiscoveryEventDetailsResponse
import com.dranotix.discoveryapi.DiscoveryVenueDetailsResponse
import com.dranotix.discoveryapi.models.classification.DiscoveryClassificationData
import com.google.gson.annotations.SerializedName

/**
 * Gson model of one attraction of the Discovery API.
 */
data class DiscoveryAttractionDetailsResponse(
    val id: String? = null,
    val name: String? = null,
    val type: String? = null,
    val url: String? = null,
    val locale: String? = null,
    val test: Boolean? = null,
    val active: Boolean? = null,
    val isDiscoverable: Boolean? = null,
    val references: DiscoveryReferencesResponse? = null,
    val images: List<DiscoveryImageResponse>? = null,
    val classifications: List<DiscoveryClassificationData>? = null
)

/**
 * Host system ids of an entity, keyed by source.
 */
data class DiscoveryReferencesResponse(
    @SerializedName("ticketmaster-us") val ticketmasterUSID: String? = null,
    @SerializedName("ticketmaster-uk") val ticketmasterUKID: String? = null
)

/**
 * DiscoveryImageMetadataMapper turns fallback into isFallbackImage.
 */
data class DiscoveryImageResponse(
    val ratio: String? = null,
    val url: String? = null,
    val width: Int? = null,
    val height: Int? = null,
    val fallback: Boolean? = null
)

/**
 * Paging block of a search response: page size, totals and the current page number.
 */
data class DiscoveryPaginationResponse(
    val size: Int? = null,
    val totalElements: Int? = null,
    val totalPages: Int? = null,
    val number: Int? = null
)

/**
 * A missing "_embedded" leaves eventsEmbedded null, which EventListMapper maps to an empty list.
 */
data class DiscoveryEventsContainerResponse(
    @SerializedName("_embedded") val eventsEmbedded: Embedded? = null,
    val page: DiscoveryPaginationResponse? = null
) {
    data class Embedded(val events: List<DiscoveryEventDetailsResponse>? = null)
}

data class DiscoveryAttractionsContainerResponse(
    @SerializedName("_embedded") val attractionsEmbedded: Embedded? = null,
    val page: DiscoveryPaginationResponse? = null
) {
    /**
     * Attractions of a search page, in the same layout as events.
     */
    data class Embedded(val attractions: List<DiscoveryAttractionDetailsResponse>? = null)
}

data class DiscoveryVenuesContainerResponse(
    @SerializedName("_embedded") val venuesEmbedded: Embedded? = null,
    val page: DiscoveryPaginationResponse? = null
) {
    data class Embedded(val venues: List<DiscoveryVenueDetailsResponse>? = null)
}
