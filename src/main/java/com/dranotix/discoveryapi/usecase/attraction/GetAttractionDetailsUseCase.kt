/*
 * Fetches the attractions for one id in one market, picking one of two repository calls by the
 * form of the id, and wraps the mapped list or the failure in a Resource. The market is turned
 * into a domain query string for the request and is also passed on to the mapper.
 */
package com.dranotix.discoveryapi.usecase.attraction

import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.discoveryapi.mapper.AttractionMapper
import com.dranotix.discoveryapi.models.DiscoveryAttraction
import com.dranotix.discoveryapi.repository.DiscoveryAttractionService
import com.dranotix.discoveryapi.usecase.Resource
import com.dranotix.discoveryapi.usecase.SuspendUseCase
import com.dranotix.discoveryapi.utils.isNumeric
import com.dranotix.discoveryapi.utils.toDomainQueryString
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The attractions with one id: a numeric id is a host (legacy) id, any other a Discovery id.
 */
class GetAttractionDetailsUseCase(
    private val attractionRepository: DiscoveryAttractionService,
    private val attractionMapper: AttractionMapper,
    coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCase<Pair<TMMarketDomain, String>, List<DiscoveryAttraction>>(coroutineDispatcher) {

    override suspend fun execute(parameter: Pair<TMMarketDomain, String>): Resource<List<DiscoveryAttraction>> {
        val (market, id) = parameter
        val domain = market.toDomainQueryString()
        val response = if (id.isNumeric()) {
            attractionRepository.getLegacyAttractionDetails(id, "", domain)
        } else {
            // The id travels as a one-entry query map under the key "id", with the same domain as
            // the other branch.
            attractionRepository.getAttractionSearchDetails(mapOf("id" to id), domain)
        }
        // A successful response with no body, or with no embedded attractions, gives Success with
        // an empty list rather than an error.
        return if (response.isSuccessful) {
            Resource.Success(
                attractionMapper.mapFromDiscoveryAttractionDetailsDataList(
                    market,
                    response.body()?.attractionsEmbedded?.attractions.orEmpty(),
                    null
                )
            )
        } else {
            // The message is the string form of errorBody(), which reads "null" when there is no
            // error body; Error's second argument is always null here.
            Resource.Error(Throwable("${response.errorBody()}"), null)
        }
    }
}
