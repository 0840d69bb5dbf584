/*
 * Reasons why opening the login screen failed.
 */
package com.dranotix.purchase.internal.exception

/** Why the login screen could not be opened. */
internal enum class LoginLauncherError {
    EXTERNAL_TOKEN_EMPTY,
    EXTERNAL_TOKEN_PROVIDER_NULL,
    INTENT_EMPTY
}
