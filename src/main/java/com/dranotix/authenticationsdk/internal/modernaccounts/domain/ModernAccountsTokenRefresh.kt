/*
 * Refreshes the stored login token for one auth source: the saved refresh token is read and
 * exchanged through the refresh repository together with ids from the configured
 * ModernAccountsData. On success the new token is saved and the login state moves to
 * TOKEN_REFRESHED.
 */
package com.dranotix.authenticationsdk.internal.modernaccounts.domain

import com.dranotix.authenticationsdk.AuthSource
import com.dranotix.authenticationsdk.AuthToken
import com.dranotix.authenticationsdk.ModernAccountsData
import com.dranotix.authenticationsdk.internal.di.Qualifiers
import com.dranotix.authenticationsdk.internal.di.koin.AuthSdkKoinContext
import com.dranotix.authenticationsdk.internal.login.data.AuthRepository
import com.dranotix.authenticationsdk.internal.login.domain.AuthDataSaver
import com.dranotix.authenticationsdk.internal.modernaccounts.data.ModernAccountsTokenRefreshRepository
import com.dranotix.authenticationsdk.loginstate.LoginStateManager
import com.dranotix.authenticationsdk.loginstate.ServiceLoginState
import javax.inject.Inject

internal class ModernAccountsTokenRefresh @Inject constructor(
    private val authRepository: AuthRepository,
    private val refreshRepository: ModernAccountsTokenRefreshRepository,
    private val authDataSaver: AuthDataSaver,
    @Qualifiers.ApiKey private val consumerKey: String,
    private val data: ModernAccountsData
) {

    /**
     * Resolved from the SDK's own Koin root scope when this object is built, not through the
     * constructor, so that container must already hold a LoginStateManager.
     */
    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    private val loginStateManager = AuthSdkKoinContext.koin.scopeRegistry.rootScope.get<LoginStateManager>(LoginStateManager::class, null, null)

    suspend fun refreshToken(source: AuthSource, language: String): AuthToken? {
        // A missing refresh token is not rejected here; it goes to the repository as an empty
        // string, as do missing placement and integrator ids.
        val refreshToken = authRepository.getAuthData(consumerKey, source, AuthRepository.AuthType.REFRESH_TOKEN)
        val authToken = refreshRepository.refreshToken(
            refreshToken = refreshToken ?: "",
            type = source.toString(),
            language = language,
            clientId = data.clientId,
            placementId = data.placementId ?: "",
            integratorId = data.integratorId ?: ""
        )
        // A null result leaves stored auth data and login state untouched and is returned as is;
        // on success the state change is made before the token is saved.
        if (authToken != null) {
            loginStateManager.setCurrentState(ServiceLoginState.TOKEN_REFRESHED)
            authDataSaver.save(source, authToken)
        }
        return authToken
    }
}
