/*
 * Callback the integrator implements. Being suspend, it can fetch the token without blocking the
 * caller's thread, and callers must handle a null result.
 */
package com.dranotix.authenticationsdk.internal.external

/**
 * Supplies the integrator's own (external) token, which the SDK exchanges for its tokens; asked
 * again when the exchanged tokens have expired.
 */
interface ExternalTokenProvider {
    suspend fun fetchExternalToken(): String?
}
