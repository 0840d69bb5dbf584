/*
 * Thin services that turn an id or a params object into one use-case call and hand back that
 * call's Resource unchanged. Event and venue lookups build GetDiscoveryDetailsParams through
 * detailsParams, whose default market argument is read from DiscoveryUtils.currentMarketDomain
 * each time it is called, so a market switch applies to the next lookup rather than only to
 * services built afterwards. Attraction lookups instead pass the same current market paired with
 * the id, and category pages forward their CategoryParams as given. None of the services keeps
 * state between calls.
 */
package com.dranotix.discoveryapi

import com.dranotix.category.CategoryParams
import com.dranotix.category.usecase.category.GetCategoryResponseUseCase
import com.dranotix.discoveryapi.entity.GetDiscoveryDetailsParams
import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.discoveryapi.models.DiscoveryAttraction
import com.dranotix.discoveryapi.models.DiscoveryEvent
import com.dranotix.discoveryapi.models.DiscoveryVenue
import com.dranotix.discoveryapi.models.category.Category
import com.dranotix.discoveryapi.usecase.Resource
import com.dranotix.discoveryapi.usecase.attraction.GetAttractionDetailsUseCase
import com.dranotix.discoveryapi.usecase.attractionsearch.GetAttractionSearchUseCase
import com.dranotix.discoveryapi.usecase.classification.GetClassificationDetailsUseCase
import com.dranotix.discoveryapi.usecase.classificationsearch.GetClassificationSearchUseCase
import com.dranotix.discoveryapi.usecase.event.GetEventDetailsUseCase
import com.dranotix.discoveryapi.usecase.event.GetEventListUseCase
import com.dranotix.discoveryapi.usecase.event.entity.TMDiscoveryParams
import com.dranotix.discoveryapi.usecase.venue.GetVenueDetailsUseCase
import com.dranotix.discoveryapi.usecase.venuesearch.GetVenueSearchUseCase
import com.dranotix.discoveryapi.utils.DiscoveryUtils
import com.dranotix.discoveryapi.utils.toDomainQueryString

/*
 * The services TMDiscoveryAPI hands out. Each works in the market currently set on the API
 * (TMDiscoveryAPI.forMarket).
 */

private fun detailsParams(id: String, market: TMMarketDomain = DiscoveryUtils.currentMarketDomain) =
    GetDiscoveryDetailsParams(
        id = id,
        discoveryParams = TMDiscoveryParams(market, market.toDomainQueryString(), "", "", ""),
        prismicImage = null
    )

class DiscoveryEventService(
    private val getEventDetailsUseCase: GetEventDetailsUseCase,
    private val getEventListUseCase: GetEventListUseCase
) {
    // The event id goes into detailsParams with the default market, so the result depends on the
    // market that is current at the moment of the call.
    suspend fun getEventDetailsResult(eventId: String): Resource<DiscoveryEvent> =
        getEventDetailsUseCase(detailsParams(eventId))
}

class DiscoveryAttractionService(
    private val getAttractionDetailsUseCase: GetAttractionDetailsUseCase,
    private val getAttractionSearchUseCase: GetAttractionSearchUseCase
) {
    /**
     * The use case receives a Pair of market and id rather than a params object, and answers with
     * a list rather than a single attraction.
     */
    suspend fun getAttractionDetailsResult(id: String): Resource<List<DiscoveryAttraction>> =
        getAttractionDetailsUseCase(DiscoveryUtils.currentMarketDomain to id)
}

class DiscoveryVenueService(
    private val getVenueSearchUseCase: GetVenueSearchUseCase,
    private val getVenueDetailsUseCase: GetVenueDetailsUseCase
) {
    /**
     * Built like an event lookup: the id plus the current market, through detailsParams.
     */
    suspend fun getVenueDetails(id: String): Resource<DiscoveryVenue> = getVenueDetailsUseCase(detailsParams(id))
}

class DiscoveryClassificationService(
    private val getClassificationDetailsUseCase: GetClassificationDetailsUseCase,
    private val getClassificationSearchUseCase: GetClassificationSearchUseCase
)

class DiscoveryCategoryService(private val getCategoryResponseUseCase: GetCategoryResponseUseCase) {
    suspend fun getCategoryPage(categoryParams: CategoryParams): Resource<Category?> =
        getCategoryResponseUseCase(categoryParams)
}
