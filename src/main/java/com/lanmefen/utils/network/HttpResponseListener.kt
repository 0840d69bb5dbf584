/*
 * Callbacks for SDK calls that return a T; the failure message and the trace id text may each be
 * null.
 */
package com.lanmefen.utils.network

/**
 * Result of an SDK call that yields a value; failures carry the HTTP status, a message and the
 * server's trace id text.
 */
interface HttpResponseListener<T> {
    fun onSuccess(response: T)
    fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?)
}
