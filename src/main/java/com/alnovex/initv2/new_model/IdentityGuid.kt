/*
 * Request body for initEmKit carrying a possibly null identity GUID.
 */
package com.alnovex.initv2.new_model

data class IdentityGuid(
    val identityGUID: String?
)
