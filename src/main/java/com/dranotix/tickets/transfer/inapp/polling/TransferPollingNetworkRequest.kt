/*
 * Sends a transfer-polling call through the shared TmxNetworkRequest, passing the response body
 * text to the success callback and failures to the error callback. getHeaders rebuilds the header
 * map on every call from the stored token, config, device id and member id. parseNetworkResponse
 * lets the base class decode the body first. When the polling-rate header is present and the body
 * has no status, it replaces the body with a polling_key and polling_rate JSON object, so callers
 * receive the interval in milliseconds next to the key.
 */
package com.dranotix.tickets.transfer.inapp.polling

import android.content.Context
import android.text.TextUtils
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.dranotix.tickets.common.appendUserAgent
import com.dranotix.tickets.login.ConfigManager
import com.dranotix.tickets.login.TMLoginApi
import com.dranotix.tickets.login.TokenManager
import com.dranotix.tickets.login.UserInfoManager
import com.dranotix.tickets.network.TmxNetworkRequest
import com.dranotix.tickets.transfer.inapp.polling.response.TransferPollingResponse
import com.dranotix.tickets.util.CommonUtils
import com.dranotix.tickets.util.DeviceIdUtils
import com.dranotix.tickets.util.LocaleHelper

internal class TransferPollingNetworkRequest<R : TransferPollingResponse>(
    private val context: Context,
    url: String,
    successCallback: (String) -> Unit,
    errorCallback: (Throwable) -> Unit,
    requestBody: String = "",
    httpMethod: Int = Request.Method.GET,
    private val headersExtra: Map<String, String>? = null,
) :
    TmxNetworkRequest(
        context,
        httpMethod,
        url,
        requestBody,
        true,
        true,
        true,
        { response ->
            successCallback.invoke(response)
        },
        { error ->
            errorCallback.invoke(error)
        }
    ) {
    companion object {
        /**
         * Multiplier from the header's seconds to milliseconds.
         */
        const val BASE_TO_MILLI = 1000
        /**
         * Interval in milliseconds used when the header value is null.
         */
        const val DEFAULT_POLLING_RATE = 5 * 1000
    }

    override fun getHeaders(): Map<String, String> {
        val headers = LinkedHashMap<String, String>()
        val mfxToken = TokenManager.getInstance(context).getAccessToken(TMLoginApi.BackendName.MICROFLEX)
        // TextUtils.isEmpty treats null and "" alike, so the header is left out when no token is
        // stored.
        if (!TextUtils.isEmpty(mfxToken)) {
            headers["Access-Token-Mfx"] = mfxToken
        }
        headers["Accept"] = "application/vnd.amgr.v1.2+json"
        headers["Accept-Language"] = LocaleHelper.getAcceptLanguageHeader()
        headers["X-API-Key"] = ConfigManager.getInstance(context).consumerApiKey
        headers["X-Tmx-Client-SDK"] = "Android v${CommonUtils.getPsdkVersionString()}"
        headers["X-Tmx-Device-Id"] = DeviceIdUtils.getUniqueUserId(context)
        headers["Member-Id"] = UserInfoManager.getInstance(context).memberId
        // append user-agent header, extra headers come after it
        headers.appendUserAgent(context)
        // Because putAll runs last, an extra header with the same name as a default above, the
        // user agent included, replaces it.
        headersExtra?.let { customHeaders ->
            headers.putAll(customHeaders)
        }
        return headers
    }

    override fun parseNetworkResponse(response: NetworkResponse?): Response<String>? {
        val resultResponse = super.parseNetworkResponse(response)
        val headers = response?.headers
        val result = resultResponse?.result
        if (result != null &&
            headers != null &&
            headers.containsKey("x-tmx-host-transfer-polling-rate-seconds")
        ) {
            val type = object : TypeToken<TransferPollingResponse>() {}.type
            val pollingResponse = Gson().fromJson<TransferPollingResponse>(result, type)
            // Only a body without a status is rewritten; a body that has one, or any response
            // without the rate header, is returned as the base class decoded it.
            if (pollingResponse?.status == null) {
                // no status in the body: rebuild it from the polling key
                // and the polling rate taken from the header
                val acceptInviteResponse = AcceptInviteResponse.fromJson(result)
                val pollingRate = headers["x-tmx-host-transfer-polling-rate-seconds"]
                // A header of "3" gives 3 * 1000 = 3000 ms, and a null header value gives 5000 ms.
                // If the body could not be parsed, acceptInviteResponse is null and the safe-call
                // assignment is skipped.
                acceptInviteResponse?.pollingRate = pollingRate?.toLong()?.times(BASE_TO_MILLI)
                    ?: DEFAULT_POLLING_RATE.toLong()
                val jsonResult = JsonObject().apply {
                    addProperty("polling_key", acceptInviteResponse?.pollingKey)
                    addProperty("polling_rate", acceptInviteResponse?.pollingRate)
                }
                // Cache headers are taken from the original network response, so the rewritten
                // body keeps the server's caching data.
                return Response.success(
                    Gson().toJson(jsonResult),
                    HttpHeaderParser.parseCacheHeaders(response)
                )
            }
        }

        return resultResponse
    }
}
