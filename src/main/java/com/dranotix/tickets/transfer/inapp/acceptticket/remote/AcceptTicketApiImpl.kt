/*
 * Accepts a transfer invite by sending a PATCH with status "accepted" to the member invites
 * endpoint, and suspends the caller until the queued request calls back. The request body and
 * headers depend on the event source: host events add the event and order ids to the body, and
 * Archtics and host events add a backend access-token header. The response text is parsed into an
 * AcceptInviteResponse. A parse failure or a network error resumes the caller with an exception
 * instead.
 */
package com.dranotix.tickets.transfer.inapp.acceptticket.remote

import android.content.Context
import com.android.volley.Request
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.dranotix.tickets.TmxGlobalConstants
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.login.TMLoginApi
import com.dranotix.tickets.login.TokenManager
import com.dranotix.tickets.network.TmxNetworkRequestQueue
import com.dranotix.tickets.transfer.inapp.common.TransferInAppNetworkRequest
import com.dranotix.tickets.transfer.inapp.polling.AcceptInviteResponse
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

internal class AcceptTicketApiImpl(private val context: Context, private val requestQueue: TmxNetworkRequestQueue) :
    AcceptTicketApi {

    /**
     * The coroutine stays suspended until one of the two request callbacks resumes it, either with
     * the parsed response or with an exception.
     */
    override suspend fun acceptTicket(inviteId: String, eventId: String, orderId: String, source: EventSource): AcceptInviteResponse =
        suspendCoroutine { continuation ->

            val endpoint = TmxGlobalConstants.TMX_URL_CONFIG + "/member/invites/$inviteId.json"
            // The URL is the base URL, then the config prefix, then the invite path, so inviteId
            // "abc" ends in "/member/invites/abc.json".
            val path = TmxGlobalConstants.TMX_BASE_URL + endpoint
            val gson = Gson()
            val body = JsonObject()

            body.addProperty("status", "accepted")

            // For every source except host, the body is just {"status":"accepted"}.
            if (source == EventSource.HOST) {
                body.addProperty("event_id", eventId)
                body.addProperty("order_id", orderId)
            }

            val data = gson.toJson(body)

            // When a token is missing or blank, the Archtics and host headers are still sent, with
            // an empty value.
            val headers = LinkedHashMap<String, String>().apply {
                when (source) {
                    EventSource.MICROFLEX -> {}
                    EventSource.ARCHTICS -> {
                        val tokenManager = TokenManager.getInstance(context)
                        put(
                            "Access-Token-Archtics",
                            addHeader(tokenManager, TMLoginApi.BackendName.ARCHTICS) ?: ""
                        )
                    }
                    EventSource.SPORTXR -> {}
                    EventSource.THIRD_PARTY -> {}
                    EventSource.THIRD_PARTY_PRIMARY -> {}
                    EventSource.THIRD_PARTY_AGENT -> {}
                    EventSource.HOST -> {
                        val tokenManager = TokenManager.getInstance(context)
                        put(
                            "Access-Token-Host",
                            addHeader(tokenManager, TMLoginApi.BackendName.HOST) ?: ""
                        )
                    }
                }
            }

            // The request puts these headers on top of its own default headers, so a key used in
            // both takes this value.
            val request = TransferInAppNetworkRequest(
                context,
                path,
                { responseBody ->
                    val acceptResponse = AcceptInviteResponse.fromJson(responseBody)
                    if (acceptResponse != null) {
                        continuation.resume(acceptResponse)
                    } else {
                        continuation.resumeWithException(IllegalStateException("Unable to parse accept invite response"))
                    }
                },
                { error -> continuation.resumeWithException(error) },
                data,
                Request.Method.PATCH,
                headers
            )

            requestQueue.addNewRequest(request)
        }

    /**
     * Returns null for a null or blank token, and the caller then falls back to "".
     */
    private fun addHeader(tokenManager: TokenManager, backendName: TMLoginApi.BackendName): String? {
        return tokenManager.getAccessToken(backendName)?.takeIf {
            it.isNotBlank()
        }
    }
}
