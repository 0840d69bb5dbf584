package com.dranotix.discoveryapi.di

import com.dranotix.authenticationsdk.TMAuthentication
import com.dranotix.authenticationsdk.TMXDeploymentRegion
import com.dranotix.foundation.entity.TMAuthenticationParams
import org.koin.dsl.module

val authenticationSDKModule = module {
    // Callers pass either TMAuthenticationParams or the API key (and optionally the region); a
    // factory, so each caller's parameters apply.
    factory { params ->
        params.getOrNull<TMAuthenticationParams>()?.toBuilder()
            ?: TMAuthentication.Builder()
                .apiKey(params.get())
                .region(params.getOrNull<TMXDeploymentRegion>() ?: TMXDeploymentRegion.US)
                .clientName("discovery")
    }
}
