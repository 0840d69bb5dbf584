/*
 * Three constants for login, token refresh and logout; declaration order fixes their ordinals.
 */
package com.alnovex.venueidentity.model

enum class IS7Type {
    LOGIN,
    REFRESH_TOKEN,
    LOGOUT
}
