/*
 * Fetches the force-upgrade configuration from the venue manager repository, converts it to a
 * ForceUpgradeDataModel and returns it as a Result, after first requiring a non-blank
 * force-upgrade URL.
 */
package com.lanmefen.vzsportsapp.useCases.config

import com.lanmefen.vzsportsapp.config.VstConfigurator
import com.lanmefen.vzsportsapp.models.dataModels.ForceUpgradeDataModel
import com.lanmefen.vzsportsapp.network.venueManager.VstVenueManagerRepository

class GetForceUpgradeConfigUseCase (
    val repository: VstVenueManagerRepository
) {

    suspend operator fun invoke (
    ): Result<ForceUpgradeDataModel> {

        val url = VstConfigurator.forceUpgradeUrl

        // A blank URL throws rather than returning a failure; the repository reads the same
        // setting itself.
        if(url.isBlank()) {
            throw Exception(
                "VstConfigurator.forceUpgradeUrl cannot be empty"
            )
        }

        // Errors from both the fetch and the toForceUpgradeDataModel conversion are caught here,
        // so either one becomes a Result failure.
        return try {
            val result = repository.getForceUpgradeConfig().toForceUpgradeDataModel()
            Result.success(result)
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
