/*
 * Parcelable app models built by EventMapper and VenueMapper. DiscoveryEvent and DiscoveryVenue
 * override nine shared fields and pass them up to DiscoveryAbstractEntity, so code can handle
 * either through that base type; Parcelize writes only primary-constructor properties, so anything
 * set on them afterwards is not parcelled. Every field is nullable with a null default, mirroring
 * the optional response fields, and dates, latitude and longitude stay strings that callers must
 * parse. MemberInfo uses var fields, so its values can change after creation, and being a data
 * class its equals and hashCode change with them.
 */
package com.dranotix.discoveryapi.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * An event of the Discovery API. [hostID] is the event's id in the host system (the legacy id of
 * its web page), [discoveryID] its Discovery id. Dates are the API's ISO-8601 strings.
 */
@Parcelize
data class DiscoveryEvent(
    override val discoveryID: String? = null,
    override val hostID: String? = null,
    override val name: String? = null,
    override val isActive: Boolean? = null,
    override val isDiscoverable: Boolean? = null,
    override val type: String? = null,
    override val prismicImage: String? = null,
    override val imageMetadataList: List<DiscoveryImageMetadata>? = null,
    override val shareURL: String? = null,
    val url: String? = null,
    val locale: String? = null,
    val isTest: Boolean? = null,
    val startDate: String? = null,
    val localStartDate: String? = null,
    val localStartTime: String? = null,
    val endDate: String? = null,
    val timezone: String? = null,
    val isDateTBA: Boolean? = null,
    val isDateTBD: Boolean? = null,
    val isTimeTBA: Boolean? = null,
    val hasNoSpecificTime: Boolean? = null,
    val spanMultipleDays: Boolean? = null,
    val statusCode: String? = null,
    val publicSaleStartDate: String? = null,
    val publicSaleEndDate: String? = null,
    val countryCode: String? = null,
    val promoter: DiscoveryPromoter? = null,
    val priceRanges: List<DiscoveryPriceRange>? = null,
    val classifications: List<DiscoveryClassification>? = null,
    val venues: List<DiscoveryVenue>? = null,
    val attractions: List<DiscoveryAttraction>? = null
) : Parcelable, DiscoveryAbstractEntity(discoveryID, hostID, name, isActive, isDiscoverable, type, prismicImage, imageMetadataList, shareURL)

/**
 * Filled by DiscoveryPromoterMapper, which puts the response's id into promoterId and copies name
 * and description as they are; a missing promoter in the response leaves the event's promoter null
 * rather than an empty object.
 */
@Parcelize
data class DiscoveryPromoter(
    val promoterId: String? = null,
    val name: String? = null,
    val description: String? = null
) : Parcelable

/**
 * Filled by DiscoveryPriceRangeMapper from each non-null response entry; type and currency stay
 * the response's strings, and min and max are copied as given, so either may be null on its own.
 */
@Parcelize
data class DiscoveryPriceRange(
    val type: String? = null,
    val currency: String? = null,
    val min: Double? = null,
    val max: Double? = null
) : Parcelable

/**
 * A venue of the Discovery API.
 */
@Parcelize
data class DiscoveryVenue(
    override val discoveryID: String? = null,
    override val hostID: String? = null,
    override val name: String? = null,
    override val isActive: Boolean? = null,
    override val isDiscoverable: Boolean? = null,
    val isTestVenue: Boolean? = null,
    override val type: String? = null,
    override val prismicImage: String? = null,
    override val imageMetadataList: List<DiscoveryImageMetadata>? = null,
    override val shareURL: String? = null,
    val addressLine1: String? = null,
    val addressLine2: String? = null,
    val cityName: String? = null,
    val stateCodeOrPRCode: String? = null,
    val postalCode: String? = null,
    val countryCode: String? = null,
    val countryName: String? = null,
    val latitude: String? = null,
    val longitude: String? = null,
    val timeZone: String? = null,
    val distance: Double? = null,
    val ticketGeneralRule: String? = null,
    val ticketChildRule: String? = null,
    val parkingInfo: String? = null,
    val accessibleSeatingInfo: String? = null,
    val boxOfficeHoursInfo: String? = null,
    val boxOfficePhoneNumber: String? = null,
    val boxOfficePaymentInfo: String? = null,
    val boxOfficeWillCallInfo: String? = null
) : Parcelable, DiscoveryAbstractEntity(discoveryID, hostID, name, isActive, isDiscoverable, type, prismicImage, imageMetadataList, shareURL)

/**
 * The signed-in fan, as the discovery and purchase web pages need it.
 */
@Parcelize
data class MemberInfo(
    var hmacId: String? = null,
    var accessToken: String? = null,
    var email: String? = null,
    var memberId: String? = null,
    var firstName: String? = null,
    var lastName: String? = null,
    var countryCode: String? = null,
    var hostCountry: String? = null,
    var deviceType: String? = null,
    var archticsCountry: String? = null
) : Parcelable
