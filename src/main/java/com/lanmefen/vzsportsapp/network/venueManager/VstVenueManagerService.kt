/*
 * Retrofit endpoints whose whole address is given at call time. With @Url, an absolute URL
 * replaces the base URL, and a relative one is resolved against it.
 */
package com.lanmefen.vzsportsapp.network.venueManager

import com.lanmefen.vzsportsapp.models.appRemoteConfig.AppRemoteConfigDto
import com.lanmefen.vzsportsapp.models.dto.forceUpgrade.ForceUpgradeDto
import retrofit2.http.GET
import retrofit2.http.Url

interface VstVenueManagerService {
    @GET
    suspend fun getForceUpgradeConfig(@Url url: String): ForceUpgradeDto

    @GET
    suspend fun getAppConfig(@Url url: String): AppRemoteConfigDto
}
