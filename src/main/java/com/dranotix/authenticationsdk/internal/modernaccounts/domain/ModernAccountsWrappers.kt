/*
 * Modern Accounts implementations of the flow wrappers. ModernAccountsTokenRefreshWrapper renews
 * each configured back end in turn, through a token-refresh subcomponent built with that back
 * end's data, and gathers the renewed tokens. The logout, details and MFA wrappers only hold their
 * subcomponent builders. AccessTokens collects the access tokens a sign-in has received for each
 * back end.
 */
package com.dranotix.authenticationsdk.internal.modernaccounts.domain

import com.dranotix.authenticationsdk.AuthSource
import com.dranotix.authenticationsdk.AuthToken
import com.dranotix.authenticationsdk.TMApigeeConfig
import com.dranotix.authenticationsdk.internal.login.domain.LogoutWrapper
import com.dranotix.authenticationsdk.internal.login.domain.RefreshTokenWrapper
import com.dranotix.authenticationsdk.internal.mfa.di.MFAComponent
import com.dranotix.authenticationsdk.internal.mfa.domain.DeviceTokenVerifierWrapper
import com.dranotix.authenticationsdk.internal.modernaccounts.di.ModernAccountsDetailsComponent
import com.dranotix.authenticationsdk.internal.modernaccounts.di.ModernAccountsLogoutComponent
import com.dranotix.authenticationsdk.internal.modernaccounts.di.ModernAccountsTokenRefreshComponent
import com.dranotix.authenticationsdk.internal.userDetails.domain.UserDetailsWrapper
import javax.inject.Inject

/**
 * Renews the token of every back end the configuration has Modern Accounts parameters for; the
 * result holds the back ends that were renewed, null when none was.
 */
internal class ModernAccountsTokenRefreshWrapper @Inject constructor(
    private val builder: ModernAccountsTokenRefreshComponent.Builder
) : RefreshTokenWrapper {
    override suspend fun refreshToken(configuration: TMApigeeConfig): Map<AuthSource, AuthToken>? {
        // Without Modern Accounts settings there is nothing to renew, so the result is null, the
        // same as when every renewal fails.
        val modernAccounts = configuration.modernAccounts ?: return null
        val language = configuration.base.localeString ?: "en-US"
        val tokens = mutableMapOf<AuthSource, AuthToken>()
        // Back ends are tried in the order HOST, ARCHTICS, MFX. A back end without configuration
        // is skipped, and a failed renewal simply leaves its source out of the map.
        listOf(
            AuthSource.HOST to modernAccounts.host,
            AuthSource.ARCHTICS to modernAccounts.archtics,
            AuthSource.MFX to modernAccounts.mfx
        ).forEach { (source, data) ->
            data ?: return@forEach
            // Each back end gets its own component built with its data, so the refresh interactor
            // only sees that back end's parameters.
            builder.data(data).build().refreshInteractor().refreshToken(source, language)
                ?.let { tokens[source] = it }
        }
        // If host renews and archtics fails, the map holds only HOST. If nothing renews, the
        // result is null rather than an empty map.
        return tokens.ifEmpty { null }
    }
}

internal class ModernAccountsLogoutWrapper @Inject constructor(
    private val builder: ModernAccountsLogoutComponent.Builder
) : LogoutWrapper

internal class ModernAccountsDetailsWrapper @Inject constructor(
    private val builder: ModernAccountsDetailsComponent.Builder
) : UserDetailsWrapper

internal class ModernAccountsMFATokenVerifierWrapper @Inject constructor(
    private val builder: MFAComponent.Builder
) : DeviceTokenVerifierWrapper

/** Access tokens a Modern Accounts sign-in has got so far. */
internal data class AccessTokens(
    val hostAccessToken: String? = null,
    val archticsAccessToken: String? = null,
    val mfxAccessToken: String? = null
)
