/*
 * Dagger module letting injectors ask for UserDetailsLocalRepository and receive
 * UserDetailsLocalRepository.Impl.
 */
package com.dranotix.authenticationsdk.internal.userDetails.di

import com.dranotix.authenticationsdk.internal.userDetails.data.UserDetailsLocalRepository
import dagger.Binds
import dagger.Module

/**
 * Binds the preferences-backed store of non-sensitive user details to its interface.
 */
@Module
internal interface LocalUserDetailsModule {
    /**
     * Binds generates no provider, so Impl must be constructible by Dagger itself.
     */
    @Binds
    fun userDetailsLocalRepository(localRepository: UserDetailsLocalRepository.Impl): UserDetailsLocalRepository
}
