/*
 * Fetches the app's remote configuration through the venue manager repository and wraps the
 * outcome in a Result, but only after checking that a remote config URL is set.
 */
package com.lanmefen.vzsportsapp.useCases.config

import com.lanmefen.vzsportsapp.config.VstConfigurator
import com.lanmefen.vzsportsapp.models.appRemoteConfig.AppRemoteConfigDto
import com.lanmefen.vzsportsapp.network.venueManager.VstVenueManagerRepository

class GetAppRemoteConfigUseCase (
    val repository: VstVenueManagerRepository
) {

    suspend operator fun invoke (
    ): Result<AppRemoteConfigDto> {

        val url = VstConfigurator.remoteConfigUrl

        // This check is outside the try, so a blank URL is thrown to the caller rather than
        // returned as a Result failure; the URL itself is never passed on.
        if(url.isBlank()) {
            throw Exception(
                "VstConfigurator.remoteConfigUrl cannot be empty"
            )
        }

        return try {
            val result = repository.getAppRemoteConfig()
            Result.success(result)
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
