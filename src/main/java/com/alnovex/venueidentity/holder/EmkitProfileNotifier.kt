/*
 * Reports a login outcome: a nullable FlsResponse on success, a nullable message on failure.
 */
package com.alnovex.venueidentity.holder

import com.alnovex.venueidentity.model.FlsResponse

interface EmkitProfileNotifier {
    fun onLoginSuccessful(flsResponse: FlsResponse?)

    fun onLoginFailed(message: String?)
}
