/*
 * Converts Discovery API response bodies into this module's event, attraction and venue models.
 * Event conversion is handed entirely to the injected EventMapper. Attraction and venue conversion
 * pick one entry from a list by matching the requested id against its US or UK reference, then
 * copy fields across, flattening nested objects into flat properties. For both, the host ID comes
 * from the injected LegacyIdMapper with the caller's market domain. The class keeps no mutable
 * state, so its methods can be called in any order.
 */
package com.dranotix.discoveryapi.mapper

import com.dranotix.discoveryapi.DiscoveryEventDetailsResponse
import com.dranotix.discoveryapi.DiscoveryVenueDetailsResponse
import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.discoveryapi.models.DiscoveryAttraction
import com.dranotix.discoveryapi.models.DiscoveryAttractionDetailsResponse
import com.dranotix.discoveryapi.models.DiscoveryEvent
import com.dranotix.discoveryapi.models.DiscoveryVenue

internal class DiscoveryAPIResponseMapper(private val legacyIDMapper: LegacyIdMapper, private val eventMapper: EventMapper) {

    /**
     * Passes marketDomain first and body second, the reverse of this method's own parameter order.
     */
    fun fromDiscoveryEventResponse(body: DiscoveryEventDetailsResponse, marketDomain: TMMarketDomain): DiscoveryEvent {
        return eventMapper.mapFromDiscoveryEventDetailsData(marketDomain, body)
    }

    fun fromDiscoveryAttractionResponse(attractions: List<DiscoveryAttractionDetailsResponse>?, id: String, marketDomain: TMMarketDomain): DiscoveryAttraction {
        // The match is the first entry whose US or UK reference equals id. A null list gives a
        // null attraction and default fields. A non-null list with no match does the same.
        val attraction = attractions?.firstOrNull { it.references?.ticketmasterUSID == id || it.references?.ticketmasterUKID == id }
        // discoveryID falls back to an empty string so it stays non-null when nothing matched,
        // while every other field stays nullable. In that case hostID is still requested from
        // LegacyIdMapper, with null references.
        return DiscoveryAttraction(
            discoveryID = attraction?.id ?: "",
            hostID = legacyIDMapper.fromReferences(marketDomain, attraction?.references),
            name = attraction?.name,
            isActive = attraction?.active,
            isDiscoverable = attraction?.isDiscoverable,
            isTestAttraction = attraction?.test,
            type = attraction?.type,
            locale = attraction?.locale,
            shareURL = attraction?.url
        )
    }

    fun fromDiscoveryVenueResponse(venues: List<DiscoveryVenueDetailsResponse>?, id: String, marketDomain: TMMarketDomain): DiscoveryVenue {
        // The lookup is the same as for attractions. A null list or a list without a match
        // yields a venue with all fields null.
        val venue = venues?.firstOrNull { it.references?.ticketmasterUSID == id || it.references?.ticketmasterUKID == id }
        // Nested objects are read through safe calls. For example, a matched venue with no address
        // keeps both address lines null while its other fields are still filled.
        return DiscoveryVenue(
            discoveryID = venue?.id ?: "",
            hostID = legacyIDMapper.fromReferences(marketDomain, venue?.references),
            name = venue?.name,
            isActive = venue?.active,
            isDiscoverable = venue?.isDiscoverable,
            isTestVenue = venue?.test,
            addressLine1 = venue?.address?.line1,
            addressLine2 = venue?.address?.line2,
            cityName = venue?.city?.name,
            stateCodeOrPRCode = venue?.state?.stateCode,
            postalCode = venue?.postalCode,
            countryCode = venue?.country?.countryCode,
            countryName = venue?.country?.name,
            latitude = venue?.location?.latitude,
            longitude = venue?.location?.longitude,
            timeZone = venue?.timezone,
            distance = venue?.distance,
            type = venue?.type,
            ticketGeneralRule = venue?.generalInfo?.generalRule,
            ticketChildRule = venue?.generalInfo?.childRule,
            parkingInfo = venue?.parkingDetail,
            accessibleSeatingInfo = venue?.accessibleSeatingDetail,
            boxOfficeHoursInfo = venue?.boxOfficeInfo?.boxOfficeHours,
            boxOfficePhoneNumber = venue?.boxOfficeInfo?.boxOfficePhoneNumber,
            boxOfficePaymentInfo = venue?.boxOfficeInfo?.boxOfficePaymentDetails,
            boxOfficeWillCallInfo = venue?.boxOfficeInfo?.boxOfficeWillCallDetails,
            shareURL = venue?.url
        )
    }

}
