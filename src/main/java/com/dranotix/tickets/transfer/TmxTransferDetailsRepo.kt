/*
 * Requests the transfer list of one Archtics event on the SDK's shared network queue. Callers can
 * depend on the interface instead of the Context-backed implementation. The result reaches the
 * caller only through the TmxNetworkRequestListener, which is wrapped as both the response
 * listener and the error listener.
 */
package com.dranotix.tickets.transfer

import android.content.Context
import com.android.volley.Request
import com.dranotix.tickets.TmxGlobalConstants
import com.dranotix.tickets.login.TMLoginApi
import com.dranotix.tickets.login.TokenManager
import com.dranotix.tickets.network.TmxNetworkRequest
import com.dranotix.tickets.network.TmxNetworkRequestListener
import com.dranotix.tickets.network.TmxNetworkRequestQueue
import com.dranotix.tickets.network.TmxNetworkResponseErrorListener
import com.dranotix.tickets.network.TmxNetworkResponseListener

interface TmxTransferDetailsRepo {
    /** Loads the transfers of an Archtics event. */
    fun getTransferDetailsArchtics(eventId: String, listener: TmxNetworkRequestListener)
}

class TmxTransferDetailsRepoImpl(private val context: Context?) : TmxTransferDetailsRepo {
    override fun getTransferDetailsArchtics(eventId: String, listener: TmxNetworkRequestListener) {
        // Without a Context nothing is sent, and the listener is never called.
        val ctx = context ?: return
        val url = TmxGlobalConstants.TMX_BASE_URL + TmxGlobalConstants.TMX_URL_CONFIG +
            "/member/events/$eventId/transfers.json"
        val request = TmxNetworkRequest(
            ctx, Request.Method.GET, url, null, false, true, true,
            TmxNetworkResponseListener(listener), TmxNetworkResponseErrorListener(listener)
        )
        // Archtics mode is switched on only when a non-empty Archtics access token is held.
        request.enableArchticsRequest(
            TokenManager.getInstance(ctx).getAccessToken(TMLoginApi.BackendName.ARCHTICS).isNotEmpty()
        )
        TmxNetworkRequestQueue.getInstance(ctx).addNewRequest(request)
    }
}
