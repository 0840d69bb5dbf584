/*
 * Callback contract through which a back-end request reports exactly one outcome back to its
 * caller.
 */
package com.dranotix.tickets.network

/** Result of one tickets back-end request: the body, or the HTTP status (-1 without one) and the error body. */
interface TmxNetworkRequestListener {
    fun onResponse(response: String?)
    fun onError(statusCode: Int, error: String?)
}
