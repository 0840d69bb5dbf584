/*
 * Adds a common set of client and environment headers to each request passing through this OkHttp
 * interceptor, then forwards the rebuilt request down the chain. The six fixed headers always
 * overwrite any value the caller set. The device id header is the exception: it is filled in only
 * when the incoming request lacks it.
 */
package com.dranotix.tickets.network.retrofit

import android.content.Context
import com.dranotix.tickets.common.buildUserAgent
import com.dranotix.tickets.login.ConfigManager
import com.dranotix.tickets.util.CommonUtils
import com.dranotix.tickets.util.DeviceIdUtils
import com.dranotix.tickets.util.LocaleHelper
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

internal class EnvironmentInterceptor(private val context: Context) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        val request = chain.request()
        // header() replaces existing values of the same name, so caller-supplied values for these
        // six headers are discarded, unlike the device id below.
        val builder = request.newBuilder()
            .header("Content-Type", "application/json")
            .header("Accept", "application/vnd.amgr.v1.2+json")
            .header("Accept-Language", LocaleHelper.getAcceptLanguageHeader())
            .header("X-Tmx-Client-SDK", "Android v${CommonUtils.getPsdkVersionString()}")
            .header("X-API-Key", ConfigManager.getInstance(context).consumerApiKey)
            .header("User-Agent", context.buildUserAgent())
        // Keep a device id supplied by the caller, otherwise add our own
        if (request.header(DEVICE_ID) == null) {
            builder.header(DEVICE_ID, DeviceIdUtils.getUniqueUserId(context))
        }

        return chain.proceed(builder.build())

    }

    companion object {
        /**
         * OkHttp compares header names case-insensitively, so a caller's "X-Tmx-Device-Id" also
         * counts as present.
         */
        private const val DEVICE_ID = "x-tmx-device-id"
    }
}
