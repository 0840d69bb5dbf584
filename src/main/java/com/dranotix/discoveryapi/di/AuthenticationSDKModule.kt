package com.dranotix.discoveryapi.di

import com.dranotix.authenticationsdk.TMAuthentication
import org.koin.dsl.module

val authenticationSDKModule = module {
    // The API key comes from the injection parameters, so callers must pass it when resolving this
    // builder.
    single{params ->
        TMAuthentication.Builder()
            .apiKey(params.get())
            .clientName("discovery")
    }
}
