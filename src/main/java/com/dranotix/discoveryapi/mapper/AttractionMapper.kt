/*
 * Converts attraction detail responses into DiscoveryAttraction models for one market. The public
 * list method drops null responses and passes each remaining one to the private single-item
 * mapper. That mapper resolves a second ID from the url or the legacy references, and it delegates
 * images and classifications to the injected mappers. The caller's prismicImage is set on every
 * attraction in the result.
 */
package com.dranotix.discoveryapi.mapper

import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.discoveryapi.models.DiscoveryAttraction
import com.dranotix.discoveryapi.models.DiscoveryAttractionDetailsResponse
import com.dranotix.discoveryapi.utils.extractIDFromParameterURL
import com.dranotix.discoveryapi.utils.getPathValue

class AttractionMapper(private val discoveryClassificationMapper: DiscoveryClassificationMapper,
                                private val discoveryImageMetadataMapper: DiscoveryImageMetadataMapper,
                                private val legacyIDMapper: LegacyIdMapper) {
    fun mapFromDiscoveryAttractionDetailsDataList(marketDomain: TMMarketDomain,
                                                  discoveryAttractionDetailsDataList: List<DiscoveryAttractionDetailsResponse?>,
                                                  prismicImage: String?): List<DiscoveryAttraction> {
        // The output keeps the input order but can be shorter: [a, null, b] yields two
        // attractions.
        val attractions = mutableListOf<DiscoveryAttraction>()
        for (discoveryAttractionDetailsData in discoveryAttractionDetailsDataList) {
            // The single-item mapper never returns null, so only a null response leaves attraction
            // null here.
            val attraction = discoveryAttractionDetailsData?.let {
                mapFromDiscoveryAttractionDetailsData(marketDomain,
                    it, prismicImage)
            }
            attraction?.let {
                attractions.add(it)
            }
        }
        return attractions
    }

    private fun mapFromDiscoveryAttractionDetailsData(marketDomain: TMMarketDomain,
                                                      discoveryAttractionDetailsData: DiscoveryAttractionDetailsResponse,
                                                      prismicImage: String?): DiscoveryAttraction {
        // Prefer the ID taken from the artist URL, otherwise fall back to the legacy references
        val pathValue = discoveryAttractionDetailsData.url?.let { it.getPathValue("/artist/") }
        // The fallback also runs when the url has a path value but extractIDFromParameterURL
        // returns null for it.
        val id = pathValue?.extractIDFromParameterURL() ?: legacyIDMapper.fromReferences(marketDomain,discoveryAttractionDetailsData.references)
        // The response's own id is passed first and the resolved id second. The url is passed
        // through unchanged, even when it gave no ID.
        return DiscoveryAttraction(discoveryAttractionDetailsData.id,
            id,
            discoveryAttractionDetailsData.name,
            discoveryAttractionDetailsData.active,
            discoveryAttractionDetailsData.isDiscoverable,
            discoveryAttractionDetailsData.test,
            discoveryAttractionDetailsData.type,
            discoveryAttractionDetailsData.locale,
            prismicImage,
            discoveryImageMetadataMapper.mapFromDiscoveryImageDataList(discoveryAttractionDetailsData.images),
            discoveryClassificationMapper.mapFromDiscoveryClassificationDataList(discoveryAttractionDetailsData.classifications),
            discoveryAttractionDetailsData.url
        )
    }
}
