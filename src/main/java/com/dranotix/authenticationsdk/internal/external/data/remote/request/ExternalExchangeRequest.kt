/*
 * Request body, serialized as a JSON object with one externalToken field.
 */
package com.dranotix.authenticationsdk.internal.external.data.remote.request

import com.squareup.moshi.Json

internal data class ExternalExchangeRequest(
    @Json(name = "externalToken") val externalToken: String
)
