/*
 * Dagger module that binds the UserDetailsRepository interface to UserDetailsRepoImpl and builds
 * its Retrofit Service, also pulling in LocalUserDetailsModule's bindings.
 */
package com.dranotix.authenticationsdk.internal.userDetails.di

import com.dranotix.authenticationsdk.internal.userDetails.data.UserDetailsRepository
import dagger.Binds
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

@Module(includes = [LocalUserDetailsModule::class])
internal interface UserDetailsRepositoryModule {
    @Binds
    fun userDetailsRepository(userDetailsRepository: UserDetailsRepository.UserDetailsRepoImpl): UserDetailsRepository

    @Module
    companion object {
        /**
         * Retrofit.create generates the Service implementation from its annotated interface.
         */
        @Provides
        internal fun providesUserDetailsRepository(retrofit: Retrofit): UserDetailsRepository.Service {
            return retrofit.create(UserDetailsRepository.Service::class.java)
        }
    }
}
