/*
 * Callbacks for SDK calls that return no value; the failure message and the trace id text may each
 * be null.
 */
package com.lanmefen.utils.network

/**
 * Result of an SDK call without a value; failures carry the HTTP status, a message and the
 * server's trace id text.
 */
interface HttpResponseLessListener {
    fun onSuccess()
    fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?)
}
