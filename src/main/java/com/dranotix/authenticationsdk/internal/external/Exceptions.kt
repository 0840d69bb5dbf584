/*
 * Exception types for the external token flow, and the JSON body of a server error.
 */
package com.dranotix.authenticationsdk.internal.external

import com.squareup.moshi.Json

/** The external token belongs to no account and guest accounts are not created. */
internal object NewUserException : Exception("The user is not found")

/**
 * Keeps the server's response code next to its message.
 */
internal class ServerException(val code: Int, override val message: String?) : Exception(message)

/**
 * With the reflective Kotlin adapter, a body missing responseCode fails to parse because the field
 * has no default, while a missing message becomes null.
 */
internal data class ServerErrorResponse(
    @Json(name = "responseCode") val responseCode: Int,
    @Json(name = "message") val message: String?
)
