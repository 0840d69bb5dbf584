/*
 * Creates each repository on first access and keeps it for the life of this provider. Most are
 * wired to a Retrofit service from ServicesProvider, and authorization uses a client from
 * ThirdPartyProvider. The constructor parameters are not stored as properties; the lazy
 * initializers capture them and read the chosen service only when a repository is first built.
 */
package com.lanmefen.vzsportsapp.providers

import com.lanmefen.vzsportsapp.managers.liveGameManager.LiveGameRepository
import com.lanmefen.vzsportsapp.managers.liveGameManager.LiveGameRepositoryImpl
import com.lanmefen.vzsportsapp.network.authorization.AuthorizationRepository
import com.lanmefen.vzsportsapp.network.authorization.AuthorizationRepositoryImpl
import com.lanmefen.vzsportsapp.network.sports.SportsRepository
import com.lanmefen.vzsportsapp.network.sports.SportsRepositoryImp
import com.lanmefen.vzsportsapp.network.venueFWK.VenueFwkRepository
import com.lanmefen.vzsportsapp.network.venueFWK.VenueFwkRepositoryImpl
import com.lanmefen.vzsportsapp.network.venueManager.VstVenueManagerRepository
import com.lanmefen.vzsportsapp.network.venueManager.VstVenueManagerRepositoryImpl

class RepositoryProvider(
    servicesProvider: ServicesProvider,
    thirdPartyProvider: ThirdPartyProvider
) {

    val sportRepository: SportsRepository by lazy {
        SportsRepositoryImp(servicesProvider.sportVwkService)
    }

    val venueFwkRepository: VenueFwkRepository by lazy {
        VenueFwkRepositoryImpl(servicesProvider.venueFwkService)
    }

    val venueManagerRepository: VstVenueManagerRepository by lazy {
        VstVenueManagerRepositoryImpl(servicesProvider.venueManagerService)
    }

    val authorizationRepository: AuthorizationRepository by lazy {
        AuthorizationRepositoryImpl(thirdPartyProvider.emkitMaster)
    }

    /**
     * Takes no dependency from either provider.
     */
    val liveGameRepository: LiveGameRepository by lazy {
        LiveGameRepositoryImpl()
    }
}
