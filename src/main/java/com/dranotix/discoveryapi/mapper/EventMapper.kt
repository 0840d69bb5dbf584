/*
 * Builds app event and venue models from Discovery responses. EventMapper maps the venues first,
 * derives the event's country from the first venue, and hands images, dates, prices, promoter,
 * classifications and host ids to the smaller mappers; EventListMapper runs it over every event of
 * a search page, and VenueMapper serves both. Every mapped object is stamped with the market it
 * was fetched for, and that market also picks the host id source through LegacyIdMapper.
 */
package com.dranotix.discoveryapi.mapper

import com.dranotix.discoveryapi.DiscoveryEventDetailsResponse
import com.dranotix.discoveryapi.DiscoveryVenueDetailsResponse
import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.discoveryapi.models.DiscoveryEvent
import com.dranotix.discoveryapi.models.DiscoveryEventsContainerResponse
import com.dranotix.discoveryapi.models.DiscoveryVenue

/**
 * Holds only injected mappers, so one instance can map any number of responses.
 */
class EventMapper(
    private val attractionMapper: AttractionMapper,
    private val venueMapper: VenueMapper,
    private val imageMetadataMapper: DiscoveryImageMetadataMapper,
    private val classificationMapper: DiscoveryClassificationMapper,
    private val dateRangeMapper: DiscoveryDateRangeMapper,
    private val priceRangeMapper: DiscoveryPriceRangeMapper,
    private val promoterMapper: DiscoveryPromoterMapper,
    private val legacyIdMapper: LegacyIdMapper
) {
    /**
     * A missing body (no such event) throws, which the use case turns into Resource.Error.
     */
    fun mapFromDiscoveryEventDetailsData(marketDomain: TMMarketDomain, data: DiscoveryEventDetailsResponse?): DiscoveryEvent {
        // requireNotNull throws IllegalArgumentException with this message and smart-casts data to
        // non-null for the rest of the method.
        requireNotNull(data) { "Event not found" }
        // The start block is read once and reused for all start fields; if dates or start is
        // absent, every start field becomes null.
        val start = data.dates?.start
        // Mapped before the constructor because countryCode needs it: no venues gives an empty
        // list and a null countryCode, and with two venues only the first one's country counts.
        val venues = venueMapper.mapFromDiscoveryVenueDetailsDataList(marketDomain, data.embedded?.venues)
        // shareURL and url both take data.url. The market is set on the built object after
        // construction because no constructor parameter takes it; as it is not a
        // primary-constructor property, copy() and the Parcelize round trip do not carry it.
        return DiscoveryEvent(
            discoveryID = data.id,
            hostID = legacyIdMapper.fromReferences(marketDomain, data.references),
            name = data.name,
            isActive = data.active,
            isDiscoverable = data.isDiscoverable,
            type = data.type,
            imageMetadataList = imageMetadataMapper.mapFromDiscoveryImageDataList(data.images),
            shareURL = data.url,
            url = data.url,
            locale = data.locale,
            isTest = data.test,
            startDate = dateRangeMapper.mapFromDateTime(start?.dateTime),
            localStartDate = start?.localDate,
            localStartTime = start?.localTime,
            endDate = dateRangeMapper.mapFromDateTime(data.dates?.end?.dateTime),
            timezone = data.dates?.timezone,
            isDateTBA = start?.dateTBA,
            isDateTBD = start?.dateTBD,
            isTimeTBA = start?.timeTBA,
            hasNoSpecificTime = start?.noSpecificTime,
            spanMultipleDays = data.dates?.spanMultipleDays,
            statusCode = data.dates?.status?.code,
            publicSaleStartDate = dateRangeMapper.mapFromDateTime(data.sales?.publicSales?.startDateTime),
            publicSaleEndDate = dateRangeMapper.mapFromDateTime(data.sales?.publicSales?.endDateTime),
            countryCode = venues.firstOrNull()?.countryCode,
            promoter = promoterMapper.mapFromPromoter(data.promoter),
            priceRanges = priceRangeMapper.mapFromPriceRangeList(data.priceRanges),
            classifications = classificationMapper.mapFromDiscoveryClassificationDataList(data.classifications),
            venues = venues,
            attractions = data.embedded?.attractions?.let {
                // Unlike venues, absent attractions leave the field null rather than an empty
                // list.
                attractionMapper.mapFromDiscoveryAttractionDetailsDataList(marketDomain, it, null)
            }
        ).also { it.tmMarketDomain = marketDomain }
    }
}

class EventListMapper(private val eventMapper: EventMapper) {
    /**
     * No response or no embedded events gives an empty list; one event that fails to map throws
     * and ends the whole list.
     */
    fun mapFromDiscoveryEventsContainerResponse(
        marketDomain: TMMarketDomain,
        response: DiscoveryEventsContainerResponse?
    ): List<DiscoveryEvent> =
        response?.eventsEmbedded?.events.orEmpty().map { eventMapper.mapFromDiscoveryEventDetailsData(marketDomain, it) }
}

class VenueMapper(
    private val imageMetadataMapper: DiscoveryImageMetadataMapper,
    private val legacyIdMapper: LegacyIdMapper
) {
    /**
     * A null list gives an empty list and null entries are skipped, so the result is never null.
     */
    fun mapFromDiscoveryVenueDetailsDataList(
        marketDomain: TMMarketDomain,
        venues: List<DiscoveryVenueDetailsResponse?>?
    ): List<DiscoveryVenue> = venues.orEmpty().filterNotNull().map { mapFromDiscoveryVenueDetailsData(marketDomain, it) }

    /**
     * Field-for-field copy; when a nested block such as address, city or boxOfficeInfo is absent,
     * all of its fields become null.
     */
    fun mapFromDiscoveryVenueDetailsData(marketDomain: TMMarketDomain, venue: DiscoveryVenueDetailsResponse): DiscoveryVenue =
        DiscoveryVenue(
            discoveryID = venue.id,
            hostID = legacyIdMapper.fromReferences(marketDomain, venue.references),
            name = venue.name,
            isActive = venue.active,
            isDiscoverable = venue.isDiscoverable,
            isTestVenue = venue.test,
            type = venue.type,
            imageMetadataList = imageMetadataMapper.mapFromDiscoveryImageDataList(venue.images),
            shareURL = venue.url,
            addressLine1 = venue.address?.line1,
            addressLine2 = venue.address?.line2,
            cityName = venue.city?.name,
            stateCodeOrPRCode = venue.state?.stateCode,
            postalCode = venue.postalCode,
            countryCode = venue.country?.countryCode,
            countryName = venue.country?.name,
            latitude = venue.location?.latitude,
            longitude = venue.location?.longitude,
            timeZone = venue.timezone,
            distance = venue.distance,
            ticketGeneralRule = venue.generalInfo?.generalRule,
            ticketChildRule = venue.generalInfo?.childRule,
            parkingInfo = venue.parkingDetail,
            accessibleSeatingInfo = venue.accessibleSeatingDetail,
            boxOfficeHoursInfo = venue.boxOfficeInfo?.boxOfficeHours,
            boxOfficePhoneNumber = venue.boxOfficeInfo?.boxOfficePhoneNumber,
            boxOfficePaymentInfo = venue.boxOfficeInfo?.boxOfficePaymentDetails,
            boxOfficeWillCallInfo = venue.boxOfficeInfo?.boxOfficeWillCallDetails
        ).also { it.tmMarketDomain = marketDomain }
}
