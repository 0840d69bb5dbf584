/*
 * Dagger subcomponent whose only exit point is refreshInteractor(), which hands out a
 * FederatedTokenRefresh built with the repository bound here. The repository's Service is created
 * by Retrofit, which must come from the parent graph because nothing here provides it.
 */
package com.dranotix.authenticationsdk.internal.federated.di

import com.dranotix.authenticationsdk.internal.federated.data.FederatedRefreshRepository
import com.dranotix.authenticationsdk.internal.federated.domain.FederatedTokenRefresh

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.Subcomponent

import retrofit2.Retrofit

@Subcomponent(modules = [FederatedRefreshComponent.TokenRefreshModule::class])
internal interface FederatedRefreshComponent {

    @Subcomponent.Builder
    interface Builder {
        fun build(): FederatedRefreshComponent
    }

    /**
     * Neither this component nor FederatedTokenRefresh carries a scope, so Dagger builds a fresh
     * instance on every call.
     */
    fun refreshInteractor(): FederatedTokenRefresh

    @Module
    interface TokenRefreshModule {

        @Binds
        fun bindsRefreshRepository(repository: FederatedRefreshRepository.Impl): FederatedRefreshRepository

        @Module
        companion object {
            @Provides
            internal fun providesRefreshService(retrofit: Retrofit): FederatedRefreshRepository.Service =
                retrofit.create(FederatedRefreshRepository.Service::class.java)
        }
    }
}
