/*
 * Member detail interfaces, with a Dagger-injectable implementation of the local one.
 */
package com.dranotix.authenticationsdk.internal.userDetails.domain

import com.dranotix.authenticationsdk.internal.userDetails.data.UserDetailsLocalRepository
import javax.inject.Inject

/** Member details of a sign-in flow. */
internal interface UserDetailsWrapper

/** Member details kept on the device. */
internal interface LocalUserDetailsWrapper

/**
 * Injects the concrete Impl directly rather than the interface LocalUserDetailsModule binds.
 */
internal class LocalUserDetailsWrapperImpl @Inject constructor(
    private val localRepository: UserDetailsLocalRepository.Impl
) : LocalUserDetailsWrapper
