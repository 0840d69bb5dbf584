/*
 * Login types, each carrying an integer code: EMAIL 1, FB 2, TWITTER 3.
 */
package com.alnovex.venueidentity.model

enum class IdentityLoginType(val typeCode: Int) {
    EMAIL(typeCode = 1),
    FB(typeCode = 2),
    TWITTER(typeCode = 3)
}
