/*
 * A Volley request for in-app transfer calls that attaches the member's standard headers and
 * rewrites some responses. getHeaders builds the default headers first and then adds the caller's
 * extra headers, so an extra header replaces a default with the same key. parseNetworkResponse
 * lets the base class produce the string result. If the response has a host polling-rate header
 * and its body has no accept-transfer status, the body is replaced with a small JSON object
 * holding only polling_key and polling_rate in milliseconds. Success and error results go to the
 * callbacks given to the constructor.
 */
package com.dranotix.tickets.transfer.inapp.common

import android.content.Context
import android.text.TextUtils
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.dranotix.tickets.common.appendUserAgent
import com.dranotix.tickets.login.ConfigManager
import com.dranotix.tickets.login.TMLoginApi
import com.dranotix.tickets.login.TokenManager
import com.dranotix.tickets.login.UserInfoManager
import com.dranotix.tickets.network.TmxNetworkRequest
import com.dranotix.tickets.transfer.inapp.polling.AcceptInviteResponse
import com.dranotix.tickets.transfer.inapp.polling.response.TransferPollingResponse
import com.dranotix.tickets.util.CommonUtils
import com.dranotix.tickets.util.DeviceIdUtils
import com.dranotix.tickets.util.LocaleHelper

internal class TransferInAppNetworkRequest(
    private val context: Context,
    url: String,
    successCallback: (String) -> Unit,
    errorCallback: (Throwable) -> Unit,
    requestBody: String = "",
    httpMethod: Int = Request.Method.GET,
    private val headersExtra: Map<String, String>? = null
) : TmxNetworkRequest(
    context,
    httpMethod,
    url,
    requestBody,
    true,
    true,
    true,
    { responseBody -> successCallback(responseBody) },
    { error -> errorCallback(error) }
) {
    override fun getHeaders(): Map<String, String?> {
        val headers = LinkedHashMap<String, String?>()
        val tokenManager = TokenManager.getInstance(context)
        val accessToken = tokenManager.getAccessToken(TMLoginApi.BackendName.MICROFLEX)
        // The Microflex token header is added only when the token is non-empty. Every other
        // default header is always set.
        if (!TextUtils.isEmpty(accessToken)) {
            headers["Access-Token-Mfx"] = accessToken
        }
        headers["Accept"] = "application/vnd.amgr.v1.2+json"
        headers["Accept-Language"] = LocaleHelper.getAcceptLanguageHeader()
        headers["X-API-Key"] = ConfigManager.getInstance(context).consumerApiKey
        headers["X-Tmx-Client-SDK"] = "Android v" + CommonUtils.getPsdkVersionString()
        headers["X-Tmx-Device-Id"] = DeviceIdUtils.getUniqueUserId(context)
        headers["Member-Id"] = UserInfoManager.getInstance(context).memberId
        headers.appendUserAgent(context)
        // The extras go in last so that they override the defaults, for example an
        // Access-Token-Host value added by the accept call.
        headersExtra?.let {
            headers.putAll(headersExtra)
        }

        return headers
    }

    override fun parseNetworkResponse(response: NetworkResponse?): Response<String>? {
        val parsed = super.parseNetworkResponse(response)
        var baseResponse = parsed
        val headers = response?.headers
        val dataString = parsed?.result
        if (headers != null && dataString != null) {
            if (headers.containsKey("x-tmx-host-transfer-polling-rate-seconds")) {
                val acceptResponse = Gson().fromJson(dataString, TransferPollingResponse.Accept::class.java)
                // A body that already has an accept-transfer status is passed through unchanged.
                // Only a body without one is rewritten.
                if (acceptResponse?.acceptTransferStatus == null) {
                    val inviteResponse = AcceptInviteResponse.fromJson(dataString)
                    val pollingRate = headers["x-tmx-host-transfer-polling-rate-seconds"]
                    // A header value of "3" becomes 3000 ms. If the value is null, the rate falls
                    // back to 5000 ms. toLong throws for a value that is not a number.
                    inviteResponse?.pollingRate = if (pollingRate != null) {
                        pollingRate.toLong() * BASE_TO_MILLI
                    } else {
                        DEFAULT_POLLING_RATE.toLong()
                    }

                    val jsonResponse = Gson().run {
                        val body = JsonObject()
                        // If AcceptInviteResponse.fromJson returned null, both fields are written
                        // as null.
                        body.addProperty("polling_key", inviteResponse?.pollingKey)
                        body.addProperty("polling_rate", inviteResponse?.pollingRate)
                        toJson(body)
                    }

                    val newDataBody = jsonResponse.toString()
                    // The cache entry is still built from the original response headers. Only the
                    // body text changes.
                    baseResponse = Response.success(newDataBody, HttpHeaderParser.parseCacheHeaders(response))
                }
            }
        }

        return baseResponse
    }

    companion object {
        const val BASE_TO_MILLI = 1000
        /**
         * 5 seconds expressed in milliseconds, which is 5000.
         */
        const val DEFAULT_POLLING_RATE = 5 * BASE_TO_MILLI
    }
}
