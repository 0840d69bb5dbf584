/*
 * Dagger subcomponent that injects a FederatedLoginScreen. Its module binds the repository
 * interface to its Impl and builds the network Service from a Retrofit instance. Nothing here
 * provides Retrofit, so the parent graph must supply it.
 */
package com.dranotix.authenticationsdk.internal.federated.di

import com.dranotix.authenticationsdk.internal.federated.data.FederatedLoginRepository
import com.dranotix.authenticationsdk.internal.federated.presentation.FederatedLoginScreen

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.Subcomponent

import retrofit2.Retrofit

@Subcomponent(modules = [FederatedLoginComponent.LoginModule::class])
internal interface FederatedLoginComponent {

    @Subcomponent.Builder
    interface Builder {
        fun build(): FederatedLoginComponent
    }

    fun injectFederatedScreen(federatedScreen: FederatedLoginScreen)

    @Module
    interface LoginModule {

        // Callers ask for the interface, while Dagger constructs FederatedLoginRepository.Impl, so
        // Impl must be buildable by Dagger.
        @Binds
        fun bindsLoginRepository(repository: FederatedLoginRepository.Impl): FederatedLoginRepository

        @Module
        companion object {
            @Provides
            internal fun providesLoginService(retrofit: Retrofit): FederatedLoginRepository.Service =
                retrofit.create(FederatedLoginRepository.Service::class.java)
        }
    }
}
