/*
 * Runs an attraction search for one market and returns the matching attractions as domain models.
 * The nested search params become a query map and the market becomes a domain string, and both go
 * to the attraction service in one call. A successful response's embedded attractions are mapped
 * with the market attached. Any non-successful response becomes an error resource with no data.
 */
package com.dranotix.discoveryapi.usecase.attractionsearch

import com.dranotix.discoveryapi.entity.GetDiscoveryAttractionSearchParams
import com.dranotix.discoveryapi.mapper.AttractionMapper
import com.dranotix.discoveryapi.mapper.AttractionSearchQueryMapper
import com.dranotix.discoveryapi.models.DiscoveryAttraction
import com.dranotix.discoveryapi.repository.DiscoveryAttractionService
import com.dranotix.discoveryapi.usecase.Resource
import com.dranotix.discoveryapi.usecase.SuspendUseCase
import com.dranotix.discoveryapi.utils.toDomainQueryString
import kotlinx.coroutines.CoroutineDispatcher

class GetAttractionSearchUseCase(
    private val attractionRepository: DiscoveryAttractionService,
    private val attractionMapper: AttractionMapper,
    private val attractionSearchQueryMapper: AttractionSearchQueryMapper,
    coroutineDispatcher: CoroutineDispatcher,
) : SuspendUseCase<GetDiscoveryAttractionSearchParams, List<DiscoveryAttraction>>(coroutineDispatcher) {

    override suspend fun execute(
        parameter: GetDiscoveryAttractionSearchParams
    ): Resource<List<DiscoveryAttraction>> {
        // Only the nested search params feed the query map; the market is converted separately
        // below.
        val queryMap = attractionSearchQueryMapper.fromAttractionSearchModel(
            parameter.discoveryAttractionSearchParams
        )

        val domain = parameter.market.toDomainQueryString()
        val response = attractionRepository.getAttractionSearchDetails(
            queryMap,
            domain
        )
        return if (response.isSuccessful) {
            val apiModel = response.body()
            // If the body, the embedded block or the attractions list is null, the mapper is
            // skipped, so a successful call can give Success holding null rather than an empty
            // list.
            val attractionsList = apiModel?.attractionsEmbedded?.attractions
                ?.let {
                    // The market is passed to the mapper again alongside the raw attractions, and
                    // the last argument is left null.
                    attractionMapper.mapFromDiscoveryAttractionDetailsDataList(
                        parameter.market,
                        it,
                        null
                    )
                }

            Resource.Success(attractionsList)
        } else {
            // The message comes from the string form of the error body, and the data slot is null.
            Resource.Error(Throwable("${response.errorBody()}"), null)
        }
    }
}
