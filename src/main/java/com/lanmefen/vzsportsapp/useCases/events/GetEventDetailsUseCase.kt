package com.lanmefen.vzsportsapp.useCases.events

import com.lanmefen.vzsportsapp.models.dataModels.event.EventDataModel
import com.lanmefen.vzsportsapp.network.venueFWK.VenueFwkRepository

class GetEventDetailsUseCase(
    private val repository: VenueFwkRepository
) {
    /**
     * A null id is requested as an empty id; it is not rejected here.
     */
    suspend operator fun invoke(
        id: String?
    ) : Result<EventDataModel> {

        return try {

            val result = repository.getEvent(
                id = id.orEmpty(),
            )

            Result.success(
                result.toEventDataModel()
            )
        }
        catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
