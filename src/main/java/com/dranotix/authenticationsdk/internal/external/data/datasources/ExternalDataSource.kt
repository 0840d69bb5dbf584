/*
 * Contract for exchanging an external token for SDK tokens, returning each token paired with the
 * source it belongs to.
 */
package com.dranotix.authenticationsdk.internal.external.data.datasources

import com.dranotix.authenticationsdk.AuthSource
import com.dranotix.authenticationsdk.AuthToken

internal interface ExternalDataSource {
    /**
     * A list is returned, so one exchange can yield tokens for several sources.
     */
    suspend fun loginWithExternalToken(
        backendType: String,
        language: String,
        clientId: String,
        placementId: String,
        integratorId: String,
        externalToken: String,
        createExternalGuestUser: Boolean
    ): List<Pair<AuthSource, AuthToken>>
}
