/*
 * These are the contracts the sign-in flows implement. RefreshTokenWrapper renews a flow's tokens
 * from a configuration, and LogoutWrapper stands for a flow's sign-out and declares no members.
 */
package com.dranotix.authenticationsdk.internal.login.domain

import com.dranotix.authenticationsdk.AuthSource
import com.dranotix.authenticationsdk.AuthToken
import com.dranotix.authenticationsdk.TMApigeeConfig

/**
 * Renews the stored tokens of a sign-in flow; null when nothing could be renewed.
 */
internal interface RefreshTokenWrapper {
    suspend fun refreshToken(configuration: TMApigeeConfig): Map<AuthSource, AuthToken>?
}

/** Sign-out of a sign-in flow. */
internal interface LogoutWrapper
