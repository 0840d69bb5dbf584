/*
 * Searches classifications by criteria and returns them as a list of domain models. The criteria
 * become a query map, which is the only input sent to the classification service. On success, the
 * embedded classifications list is mapped. Otherwise, an error resource is returned with no data.
 */
package com.dranotix.discoveryapi.usecase.classificationsearch

import com.dranotix.discoveryapi.mapper.ClassificationMapper
import com.dranotix.discoveryapi.mapper.ClassificationSearchQueryMapper
import com.dranotix.discoveryapi.models.DiscoveryClassificationSearchCriteria
import com.dranotix.discoveryapi.models.classification.Classification
import com.dranotix.discoveryapi.repository.DiscoveryClassificationService
import com.dranotix.discoveryapi.usecase.Resource
import com.dranotix.discoveryapi.usecase.SuspendUseCase
import kotlinx.coroutines.CoroutineDispatcher

class GetClassificationSearchUseCase(
    private val classificationRepository: DiscoveryClassificationService,
    private val classificationSearchQueryMapper: ClassificationSearchQueryMapper,
    private val classificationMapper: ClassificationMapper,
    coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCase<DiscoveryClassificationSearchCriteria, List<Classification>>(coroutineDispatcher) {

    override suspend fun execute(parameter: DiscoveryClassificationSearchCriteria): Resource<List<Classification>> {
        // The private helper is named getClassificationDetails, but it runs this list search
        // rather than a lookup by ID.
        return getClassificationDetails(parameter)
    }

    private suspend fun getClassificationDetails(parameter: DiscoveryClassificationSearchCriteria): Resource<List<Classification>> {
        // No ID is sent here; all filtering goes through the query map.
        val queryMap = classificationSearchQueryMapper.fromClassificationSearchModel(parameter)
        val response = classificationRepository.getClassifications(
            queryMap
        )
        return if (response.isSuccessful) {
            // Safe calls make apiData null when the body, the embedded block or its list is
            // missing, and that null is handed to the mapper unchanged instead of being skipped.
            val apiData = response.body()?.embeddedClassification?.classifications
            val classifications =
                classificationMapper.mapClassificationListResponse(apiData)
            Resource.Success(classifications)
        } else {
            // Same failure shape as the details lookup: the error body's string form as the
            // message and null data.
            Resource.Error(Throwable("${response.errorBody()}"), null)
        }
    }
}
