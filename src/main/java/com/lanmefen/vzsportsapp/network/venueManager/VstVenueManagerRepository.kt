/*
 * Declares the two remote fetches, one for force-upgrade settings and one for app remote config,
 * whose URLs the implementation supplies.
 */
package com.lanmefen.vzsportsapp.network.venueManager

import com.lanmefen.vzsportsapp.models.appRemoteConfig.AppRemoteConfigDto
import com.lanmefen.vzsportsapp.models.dto.forceUpgrade.ForceUpgradeDto

interface VstVenueManagerRepository {
    suspend fun getForceUpgradeConfig(): ForceUpgradeDto
    suspend fun getAppRemoteConfig(): AppRemoteConfigDto
}
