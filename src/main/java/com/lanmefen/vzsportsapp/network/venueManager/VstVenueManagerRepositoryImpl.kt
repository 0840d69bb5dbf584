/*
 * Fetches the force-upgrade and remote config documents by passing full URLs from VstConfigurator
 * to the service. The URLs are read on each call, so a change in the configurator takes effect on
 * the next fetch. Service exceptions reach the caller unchanged.
 */
package com.lanmefen.vzsportsapp.network.venueManager

import com.lanmefen.vzsportsapp.config.VstConfigurator
import com.lanmefen.vzsportsapp.models.appRemoteConfig.AppRemoteConfigDto
import com.lanmefen.vzsportsapp.models.dto.forceUpgrade.ForceUpgradeDto

class VstVenueManagerRepositoryImpl(
    val service: VstVenueManagerService,
) : VstVenueManagerRepository {

    override suspend fun getForceUpgradeConfig(): ForceUpgradeDto {
        return service.getForceUpgradeConfig(VstConfigurator.forceUpgradeUrl)
    }

    override suspend fun getAppRemoteConfig(): AppRemoteConfigDto {
        return service.getAppConfig(VstConfigurator.remoteConfigUrl)
    }
}
