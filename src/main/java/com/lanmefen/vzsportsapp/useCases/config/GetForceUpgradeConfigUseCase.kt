package com.lanmefen.vzsportsapp.useCases.config

import com.lanmefen.vzsportsapp.config.VstConfigurator
import com.lanmefen.vzsportsapp.models.dataModels.ForceUpgradeDataModel
import com.lanmefen.vzsportsapp.network.venueManager.VstVenueManagerRepository

internal class GetForceUpgradeConfigUseCase (
    val repository: VstVenueManagerRepository
) {

    suspend operator fun invoke (
    ): Result<ForceUpgradeDataModel> {

        val url = VstConfigurator.remoteConfigUrl

        // A blank URL throws rather than returning a failure; the check reads the URL but the
        // repository call does not take it.
        if(url.isBlank()) {
            throw Exception(
                "VstConfigurator.remoteConfigUrl cannot be empty"
            )
        }

        return try {
            val result = repository.getForceUpgradeConfig().toForceUpgradeDataModel()
            Result.success(result)
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
