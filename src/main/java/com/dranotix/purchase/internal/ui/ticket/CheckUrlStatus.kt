/*
 * Probes a URL with a HEAD request and returns its HTTP status code, or -1 when opening,
 * connecting or reading fails.
 */
package com.dranotix.purchase.internal.ui.ticket

import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation
import java.net.HttpURLConnection
import java.net.URL

fun checkUrlStatus(urlString: String): Int {
    return try {
        val httpURLConnection =
            URLConnectionInstrumentation.openConnection(URL(urlString).openConnection()) as HttpURLConnection
        // HEAD fetches only headers, so the status is learned without downloading the body.
        httpURLConnection.requestMethod = "HEAD"
        httpURLConnection.connectTimeout = 7000
        httpURLConnection.readTimeout = 7000
        val responseCode: Int = httpURLConnection.responseCode
        httpURLConnection.disconnect()
        responseCode
    } catch (e: Exception) {
        e.printStackTrace()
        -1
    }
}
