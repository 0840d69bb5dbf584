/*
 * Four token back ends; SPORTXR has no Modern Accounts parameters.
 */
package com.dranotix.authenticationsdk

/**
 * Back end a token belongs to. The names are part of the stored keys and of the "type" sent to the
 * token services.
 */
enum class AuthSource {
    HOST,
    ARCHTICS,
    MFX,
    SPORTXR
}
