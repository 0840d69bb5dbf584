/*
 * Sends terms-of-use requests through the shared network request queue and reports each outcome to
 * the caller's Consumer as a Response holding either a body or an error text. Both public calls go
 * through send, which wraps the consumer in one listener for both success and error. Loading takes
 * a full URL from the caller. Accepting builds its URL from the global base and config constants
 * plus a fixed path, and posts a JSON body.
 */
package com.dranotix.tickets.entrance

import android.content.Context
import androidx.core.util.Consumer
import com.android.volley.Request
import com.dranotix.tickets.TmxGlobalConstants
import com.dranotix.tickets.network.TmxNetworkRequest
import com.dranotix.tickets.network.TmxNetworkRequestListener
import com.dranotix.tickets.network.TmxNetworkRequestQueue
import com.dranotix.tickets.network.TmxNetworkResponseErrorListener
import com.dranotix.tickets.network.TmxNetworkResponseListener
import org.json.JSONObject

/** The member's terms of use on the tickets back end: the current text, and accepting a version. */
class TermsOfUseApi(private val context: Context) {

    /** A body, or the error the back end (or the connection) gave instead. */
    data class Response(val response: String?, val error: String?)

    fun loadTermsOfUse(url: String, consumer: Consumer<Response>) {
        send(Request.Method.GET, url, null, consumer)
    }

    fun acceptTermsOfUse(termsVersion: String?, consumer: Consumer<Response>) {
        // A null version is written as JSON null, so the body is {"version":null} rather than an
        // object without the key.
        val body = JSONObject().put("version", termsVersion ?: JSONObject.NULL).toString()
        send(Request.Method.POST, TmxGlobalConstants.TMX_BASE_URL + TmxGlobalConstants.TMX_URL_CONFIG + ACCEPT_PATH, body, consumer)
    }

    private fun send(method: Int, url: String, body: String?, consumer: Consumer<Response>) {
        val listener = object : TmxNetworkRequestListener {
            override fun onResponse(response: String?) = consumer.accept(Response(response, null))
            override fun onError(statusCode: Int, error: String?) =
                consumer.accept(Response(null, error?.takeIf { it.isNotEmpty() } ?: "HTTP $statusCode"))
        }
        val request = TmxNetworkRequest(
            context, method, url, body, false, body != null, false,
            TmxNetworkResponseListener(listener), TmxNetworkResponseErrorListener(listener)
        ).apply { enableHostRequest(true) }
        TmxNetworkRequestQueue.getInstance(context).addNewRequest(request)
    }

    private companion object {
        const val ACCEPT_PATH = "/member/account/termsOfUse.json"
    }
}
