/*
 * Gson models of Discovery API events and venues. Every property is nullable with a null default,
 * so a key absent from the JSON leaves it null; nested classes mirror the JSON objects, and
 * SerializedName appears only where a Kotlin name differs from its key, as with _embedded.
 */
package com.dranotix.discoveryapi

import com.dranotix.discoveryapi.models.DiscoveryAttractionDetailsResponse
import com.dranotix.discoveryapi.models.DiscoveryImageResponse
import com.dranotix.discoveryapi.models.DiscoveryReferencesResponse
import com.dranotix.discoveryapi.models.classification.DiscoveryClassificationData
import com.google.gson.annotations.SerializedName

/**
 * Gson model of one event of the Discovery API (events/{id} and the entries of events.json).
 */
data class DiscoveryEventDetailsResponse(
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
    val dates: DiscoveryDatesResponse? = null,
    val sales: SalesResponse? = null,
    val classifications: List<DiscoveryClassificationData>? = null,
    val promoter: DiscoveryPromoterResponse? = null,
    val priceRanges: List<DiscoveryPriceRangeResponse>? = null,
    @SerializedName("_embedded")
    val embedded: DiscoveryEventEmbeddedResponse? = null
)

/**
 * Mirrors the _embedded object: the venues and attractions linked to an event, each list null when
 * absent.
 */
data class DiscoveryEventEmbeddedResponse(
    val venues: List<DiscoveryVenueDetailsResponse>? = null,
    val attractions: List<DiscoveryAttractionDetailsResponse>? = null
)

/**
 * Start and end share one shape; status is an object holding a code, not a bare string.
 */
data class DiscoveryDatesResponse(
    val start: DiscoveryDateResponse? = null,
    val end: DiscoveryDateResponse? = null,
    val timezone: String? = null,
    val spanMultipleDays: Boolean? = null,
    val status: DiscoveryStatusResponse? = null
)

/**
 * Dates and times stay raw strings with no parsing, and each TBD or TBA flag stays null, not
 * false, when its key is missing.
 */
data class DiscoveryDateResponse(
    val localDate: String? = null,
    val localTime: String? = null,
    val dateTime: String? = null,
    val dateTBD: Boolean? = null,
    val dateTBA: Boolean? = null,
    val timeTBA: Boolean? = null,
    val noSpecificTime: Boolean? = null
)

data class DiscoveryStatusResponse(val code: String? = null)

/**
 * Sale window whose start and end are raw date-time strings.
 */
data class PublicSalesResponse(
    val name: String? = null,
    val startDateTime: String? = null,
    val endDateTime: String? = null
)

data class DiscoveryPromoterResponse(
    val id: String? = null,
    val name: String? = null,
    val description: String? = null
)

/**
 * min and max parse as Double, so 25 in the JSON reads as 25.0; currency is its own string.
 */
data class DiscoveryPriceRangeResponse(
    val type: String? = null,
    val currency: String? = null,
    val min: Double? = null,
    val max: Double? = null
)

/**
 * Gson model of one venue of the Discovery API.
 */
data class DiscoveryVenueDetailsResponse(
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
    val postalCode: String? = null,
    val timezone: String? = null,
    val distance: Double? = null,
    val address: Address? = null,
    val city: Named? = null,
    val state: State? = null,
    val country: Country? = null,
    val location: Location? = null,
    val generalInfo: GeneralInfo? = null,
    val parkingDetail: String? = null,
    val accessibleSeatingDetail: String? = null,
    val boxOfficeInfo: BoxOfficeInfo? = null
) {
    // Nested shapes of the venue's JSON objects; city uses Named, while state and country add
    // their codes to the name.
    data class Address(val line1: String? = null, val line2: String? = null)
    data class Named(val name: String? = null)
    data class State(val name: String? = null, val stateCode: String? = null)
    data class Country(val name: String? = null, val countryCode: String? = null)
    // Coordinates arrive as strings, so callers parse them before any numeric use.
    data class Location(val latitude: String? = null, val longitude: String? = null)
    data class GeneralInfo(val generalRule: String? = null, val childRule: String? = null)
    // Kotlin names differ from the JSON keys, e.g. openHoursDetail fills boxOfficeHours; renaming
    // a property is harmless, changing a SerializedName value breaks the mapping.
    data class BoxOfficeInfo(
        @SerializedName("openHoursDetail") val boxOfficeHours: String? = null,
        @SerializedName("phoneNumberDetail") val boxOfficePhoneNumber: String? = null,
        @SerializedName("acceptedPaymentDetail") val boxOfficePaymentDetails: String? = null,
        @SerializedName("willCallDetail") val boxOfficeWillCallDetails: String? = null
    )
}
