/*
 * Small mappers that turn nullable Gson response pieces into app models, plus the venue-search
 * query builder. The list mappers share one rule: a null list stays null, null items are dropped,
 * and the rest map one to one. EventMapper and VenueMapper call these for each nested part of a
 * response.
 */
package com.dranotix.discoveryapi.mapper

import android.text.TextUtils
import com.dranotix.discoveryapi.DiscoveryPriceRangeResponse
import com.dranotix.discoveryapi.DiscoveryPromoterResponse
import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.discoveryapi.models.DiscoveryClassification
import com.dranotix.discoveryapi.models.DiscoveryImageMetadata
import com.dranotix.discoveryapi.models.DiscoveryImageResponse
import com.dranotix.discoveryapi.models.DiscoveryPriceRange
import com.dranotix.discoveryapi.models.DiscoveryPromoter
import com.dranotix.discoveryapi.models.DiscoveryReferencesResponse
import com.dranotix.discoveryapi.models.DiscoveryVenueSearchCriteria
import com.dranotix.discoveryapi.models.classification.DiscoveryClassificationData
import com.dranotix.discoveryapi.utils.toDomainQueryString

class DiscoveryClassificationItemMapper {
    fun mapFromDiscoveryClassificationData(data: DiscoveryClassificationData): DiscoveryClassification =
        DiscoveryClassification(data.segment?.id, data.segment?.name, data.family)
}

class DiscoveryClassificationMapper(private val itemMapper: DiscoveryClassificationItemMapper) {
    /**
     * Example: [a, null, b] gives two classifications; an empty list gives an empty list, not
     * null.
     */
    fun mapFromDiscoveryClassificationDataList(list: List<DiscoveryClassificationData?>?): List<DiscoveryClassification>? =
        list?.filterNotNull()?.map { itemMapper.mapFromDiscoveryClassificationData(it) }
}

class DiscoveryImageMetadataMapper {
    /**
     * The response's fallback flag becomes isFallbackImage; the other fields copy across
     * unchanged.
     */
    fun mapFromDiscoveryImageDataList(images: List<DiscoveryImageResponse?>?): List<DiscoveryImageMetadata>? =
        images?.filterNotNull()?.map { DiscoveryImageMetadata(it.ratio, it.url, it.width, it.height, it.fallback) }
}

/**
 * The Discovery API's ISO-8601 UTC date-times ("2025-05-01T23:30:00Z"); a blank one is absent.
 */
class DiscoveryDateRangeMapper {
    /**
     * Only blank strings are dropped, so "" or " " give null; any other text passes through
     * unparsed, even if it is not a valid date.
     */
    fun mapFromDateTime(dateTime: String?): String? = dateTime?.takeIf { it.isNotBlank() }
}

class DiscoveryPriceRangeMapper {
    fun mapFromPriceRangeList(list: List<DiscoveryPriceRangeResponse?>?): List<DiscoveryPriceRange>? =
        list?.filterNotNull()?.map { DiscoveryPriceRange(it.type, it.currency, it.min, it.max) }
}

class DiscoveryPromoterMapper {
    fun mapFromPromoter(promoter: DiscoveryPromoterResponse?): DiscoveryPromoter? =
        promoter?.let { DiscoveryPromoter(it.id, it.name, it.description) }
}

/**
 * The host system id of an entity: the UK source for the UK and Ireland markets, the US source
 * elsewhere.
 */
class LegacyIdMapper {
    fun fromReferences(marketDomain: TMMarketDomain, references: DiscoveryReferencesResponse?): String? =
        when (marketDomain) {
            // Null references give null whatever the market.
            TMMarketDomain.UK, TMMarketDomain.IE -> references?.ticketmasterUKID
            else -> references?.ticketmasterUSID
        }
}

class VenueSearchQueryMapper {
    fun fromVenueSearchModel(criteria: DiscoveryVenueSearchCriteria): Map<String, String> {
        val queryMap = LinkedHashMap<String, String>()
        // Empty lists and strings add no key at all, so none of these filters is ever sent empty;
        // ["1", "2"] becomes id=1,2.
        criteria.venueIDList?.takeIf { it.isNotEmpty() }?.let { queryMap["id"] = TextUtils.join(",", it) }
        criteria.keywordsFilter?.takeIf { it.isNotEmpty() }?.let { queryMap["keyword"] = it }
        criteria.countryCode?.takeIf { it.isNotEmpty() }?.let { queryMap["countryCode"] = it }
        criteria.stateCode?.takeIf { it.isNotEmpty() }?.let { queryMap["stateCode"] = it }
        // size is the one key always present: a null pageSize gives "20", while 0 is sent as "0".
        queryMap["size"] = criteria.pageSize?.toString() ?: "20"
        // Page has no emptiness test, so page 0 is still sent.
        criteria.currentPage?.let { queryMap["page"] = it.toString() }
        criteria.sortMethod?.takeIf { it.isNotEmpty() }?.let { queryMap["sort"] = it }
        // A null market leaves out the domain key.
        criteria.webDomain?.let { queryMap["domain"] = it.toDomainQueryString() }
        return queryMap
    }
}
