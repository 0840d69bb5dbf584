/*
 * Issues a POST through the shared request base class, adding identity headers when multi-factor
 * authentication is on and rewriting responses that name a polling rate. getHeaders starts from
 * the base class headers and copies them into a mutable map before adding up to three values taken
 * from the dvt argument and the user info manager. parseNetworkResponse follows the same path as
 * the cancel request and shares its unit and default constants.
 */
package com.dranotix.tickets.transfer

import android.content.Context
import com.android.volley.AuthFailureError
import com.android.volley.NetworkResponse
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.google.gson.Gson
import com.dranotix.tickets.login.UserInfoManager
import com.dranotix.tickets.network.TmxNetworkRequest
import com.dranotix.tickets.network.TmxNetworkRequestListener
import com.dranotix.tickets.network.TmxNetworkResponseErrorListener
import com.dranotix.tickets.network.TmxNetworkResponseListener

internal class InitiateTransferNetworkRequest(
    url: String,
    requestBody: String?,
    tmxNetworkRequestListener: TmxNetworkRequestListener,
    private val context: Context,
    private val isMfaEnabled: Boolean,
    private val dvt: String?,
    private val userInfoManager: UserInfoManager
) : TmxNetworkRequest(
    context,
    Method.POST,
    url,
    requestBody,
    true,
    true,
    true,
    TmxNetworkResponseListener(tmxNetworkRequestListener),
    TmxNetworkResponseErrorListener(tmxNetworkRequestListener)
) {

    @Throws(AuthFailureError::class)
    override fun getHeaders(): MutableMap<String, String> = super.getHeaders().toMutableMap().apply {
        // With MFA off the base headers go out unchanged; each added header is skipped when its
        // source is null or empty, so no header is sent with a blank value.
        if (isMfaEnabled) {
            dvt?.takeIf { dvt -> dvt.isNotEmpty() }?.let { put("x-tmx-dvt", it) }
            userInfoManager.memberId.takeIf { it.isNotEmpty() }?.run { put("x-host-member-id", this) }
            userInfoManager.globalUserId.takeIf { it.isNotEmpty() }
                ?.run { put("X-Tmx-Global-User-Id", this) }
        }
    }

    override fun parseNetworkResponse(response: NetworkResponse?): Response<String>? {
        val responseFromSuperImp = super.parseNetworkResponse(response)
        val headers = response?.headers
        val result = responseFromSuperImp?.result
        // Returns the base result unchanged when there is no body or no headers to rewrite.
        if (result == null || headers == null) {
            return responseFromSuperImp
        }

        if (headers.containsKey("x-tmx-host-transfer-polling-rate-seconds")) {
            val body = Gson().fromJson(result, TmxInitiateTransferResponseBody::class.java)
            // Seconds become milliseconds, so 2 gives 2000; a null header value yields the 5000
            // default, and toLong throws on non-numeric text.
            val pollingRate = headers["x-tmx-host-transfer-polling-rate-seconds"]?.toLong()
                ?.times(CancelTransferNetworkRequest.BASE_TO_MILLI)
                ?: CancelTransferNetworkRequest.DEFAULT_POLLING_RATE.toLong()
            // copy keeps every other parsed field and replaces only pollingRate before the body is
            // serialized again.
            val updatedResult = body.copy(pollingRate = pollingRate)
            val newResult = Gson().toJson(updatedResult)
            return Response.success(newResult, HttpHeaderParser.parseCacheHeaders(response))
        }
        return responseFromSuperImp
    }
}
