/*
 * Volley success callback that passes the response string through unchanged. A null listener
 * simply drops it.
 */
package com.dranotix.tickets.network

import com.android.volley.Response

/** Hands a Volley success to a [TmxNetworkRequestListener]. */
class TmxNetworkResponseListener(private val listener: TmxNetworkRequestListener?) : Response.Listener<String> {
    override fun onResponse(response: String?) {
        listener?.onResponse(response)
    }
}
