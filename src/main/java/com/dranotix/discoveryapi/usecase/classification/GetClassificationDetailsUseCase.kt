/*
 * Fetches one classification by its ID and maps the successful response body into a
 * Classification. The criteria are turned into a query map, and the ID is sent to the
 * classification service as a separate argument. The public execute only delegates to a private
 * helper. The dispatcher is only handed on to the SuspendUseCase base class.
 */
package com.dranotix.discoveryapi.usecase.classification

import com.dranotix.discoveryapi.mapper.ClassificationDetailsQueryMapper
import com.dranotix.discoveryapi.mapper.ClassificationMapper
import com.dranotix.discoveryapi.models.DiscoveryClassificationDetailsCriteria
import com.dranotix.discoveryapi.models.classification.Classification
import com.dranotix.discoveryapi.repository.DiscoveryClassificationService
import com.dranotix.discoveryapi.usecase.Resource
import com.dranotix.discoveryapi.usecase.SuspendUseCase
import kotlinx.coroutines.CoroutineDispatcher

class GetClassificationDetailsUseCase(
    private val classificationRepository: DiscoveryClassificationService,
    private val classificationDetailsQueryMapper: ClassificationDetailsQueryMapper,
    private val classificationMapper: ClassificationMapper,
    coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCase<DiscoveryClassificationDetailsCriteria, Classification>(coroutineDispatcher) {

    override suspend fun execute(parameter: DiscoveryClassificationDetailsCriteria): Resource<Classification> {
        return getClassificationDetails(parameter)
    }

    private suspend fun getClassificationDetails(parameter: DiscoveryClassificationDetailsCriteria): Resource<Classification> {
        val classificationId = parameter.classificationID
        // The whole criteria object, ID included, feeds the query mapper, while the ID also
        // travels on its own as the service's first argument.
        val queryMap = classificationDetailsQueryMapper.fromClassificationDetailsModel(parameter)
        val response = classificationRepository.getClassificationDetails(
            classificationId,
            queryMap
        )
        return if (response.isSuccessful) {
            // The body goes to the mapper without a null check, so how an empty body is handled
            // rests with toClassification.
            Resource.Success(classificationMapper.toClassification(response.body()))
        } else {
            // Any non-successful status yields Error with a message built from the error body's
            // string form and no data.
            Resource.Error(Throwable("${response.errorBody()}"), null)
        }
    }
}
