/*
 * Refreshes the token through the repository. Only when a token comes back does it store that
 * token through AuthDataSaver, and it then returns the same value to the caller.
 */
package com.dranotix.authenticationsdk.internal.federated.domain

import com.dranotix.authenticationsdk.AuthSource
import com.dranotix.authenticationsdk.AuthToken
import com.dranotix.authenticationsdk.internal.federated.data.FederatedRefreshRepository
import com.dranotix.authenticationsdk.internal.login.domain.AuthDataSaver

import javax.inject.Inject

/**
 * Interactor that refreshes the token through the Federated API and saves the result.
 */
internal class FederatedTokenRefresh @Inject constructor(
    private val federatedRefreshRepository: FederatedRefreshRepository,
    private val authDataSaver: AuthDataSaver,
) {
    suspend fun refresh(
        teamConsumerSecret: String?,
        teamConsumerKey: String?,
    ): AuthToken? {
        val result = federatedRefreshRepository.refreshToken(
            teamConsumerSecret,
            teamConsumerKey
        )
        // A null result means the refresh produced no token, so nothing is saved and the caller
        // receives null. This method never overwrites stored data with an empty result.
        if (result != null) {
            authDataSaver.save(
                AuthSource.ARCHTICS,
                result
            )
        }
        return result
    }
}
