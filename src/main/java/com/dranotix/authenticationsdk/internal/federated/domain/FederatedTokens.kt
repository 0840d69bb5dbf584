/*
 * Federated (team account) token handling. FederatedTokenFetcher signs in through
 * FederatedLoginRepository and saves the token under AuthSource.ARCHTICS, but only when a token
 * comes back. FederatedTokenRefreshWrapper builds a fresh FederatedRefreshComponent on every call
 * and returns the renewed token keyed by ARCHTICS.
 */
package com.dranotix.authenticationsdk.internal.federated.domain

import com.dranotix.authenticationsdk.AuthSource
import com.dranotix.authenticationsdk.AuthToken
import com.dranotix.authenticationsdk.TMApigeeConfig
import com.dranotix.authenticationsdk.internal.federated.data.FederatedLoginRepository
import com.dranotix.authenticationsdk.internal.federated.di.FederatedRefreshComponent
import com.dranotix.authenticationsdk.internal.login.domain.AuthDataSaver
import javax.inject.Inject

/**
 * Signs in with the team account and stores its (Archtics) token.
 */
class FederatedTokenFetcher @Inject internal constructor(
    private val repository: FederatedLoginRepository,
    private val authDataSaver: AuthDataSaver
) {
    /**
     * A null from the repository skips the save and is returned as it is; otherwise the same token
     * is returned after it is saved.
     */
    internal suspend fun fetchToken(email: String, password: String): AuthToken? =
        repository.login(email, password)?.also { authDataSaver.save(AuthSource.ARCHTICS, it) }
}

/**
 * Renews the Federated token with the team credentials of the configuration.
 */
internal class FederatedTokenRefreshWrapper(private val builder: FederatedRefreshComponent.Builder) {
    suspend fun refreshToken(configuration: TMApigeeConfig): Map<AuthSource, AuthToken>? {
        // A configuration without federated or archtics settings sends null for both values to the
        // refresh interactor, and a null result from it comes back as null instead of a map.
        val archtics = configuration.federated?.archtics
        return builder.build().refreshInteractor()
            .refresh(archtics?.consumerSecret, archtics?.consumerKey)
            ?.let { mapOf(AuthSource.ARCHTICS to it) }
    }
}
