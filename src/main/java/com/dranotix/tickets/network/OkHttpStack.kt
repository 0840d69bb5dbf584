/*
 * Executes each Volley request synchronously with OkHttp on Volley's network thread. It copies the
 * URL, headers, method and body into an OkHttp request, runs it, and returns the status, headers
 * and fully read body as Volley's HttpResponse. I/O failures from OkHttp propagate as IOException
 * for Volley to handle.
 */
package com.dranotix.tickets.network

import com.android.volley.Header
import com.android.volley.Request
import com.android.volley.toolbox.BaseHttpStack
import com.android.volley.toolbox.HttpResponse
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.concurrent.TimeUnit

/**
 * Volley's transport over OkHttp, which sends every method the tickets back end takes (PATCH too,
 * which HttpURLConnection refuses on some hosts).
 */
internal class OkHttpStack(private val client: OkHttpClient = OkHttpClient()) : BaseHttpStack() {

    override fun executeRequest(request: Request<*>, additionalHeaders: Map<String, String>): HttpResponse {
        val timeout = request.timeoutMs.toLong()
        // newBuilder shares the base client's connection pool and dispatcher while setting the
        // connect and read timeouts to the request's own timeout.
        val call = client.newBuilder()
            .connectTimeout(timeout, TimeUnit.MILLISECONDS)
            .readTimeout(timeout, TimeUnit.MILLISECONDS)
            .build()
        val builder = okhttp3.Request.Builder().url(request.url)
        (request.headers + additionalHeaders).forEach { (name, value) -> builder.header(name, value) }
        val body = request.body?.toRequestBody(request.bodyContentType.toMediaTypeOrNull())
        val method = when (request.method) {
            Request.Method.GET, Request.Method.DEPRECATED_GET_OR_POST -> "GET"
            Request.Method.POST -> "POST"
            Request.Method.PUT -> "PUT"
            Request.Method.DELETE -> "DELETE"
            Request.Method.PATCH -> "PATCH"
            Request.Method.HEAD -> "HEAD"
            Request.Method.OPTIONS -> "OPTIONS"
            Request.Method.TRACE -> "TRACE"
            else -> throw IllegalStateException("Unknown method ${request.method}")
        }
        val needsBody = method == "POST" || method == "PUT" || method == "PATCH"
        // OkHttp requires a body for POST, PUT and PATCH, so a missing one becomes empty; every
        // other method is sent without a body, even if Volley supplied one.
        builder.method(method, if (needsBody) body ?: ByteArray(0).toRequestBody(null) else null)
        val response = call.newCall(builder.build()).execute()
        val headers = response.headers.map { (name, value) -> Header(name, value) }
        val responseBody = response.body
        // The whole body is read into memory before the response is returned.
        val bytes = responseBody?.bytes()
        return if (bytes == null) {
            HttpResponse(response.code, headers)
        } else {
            HttpResponse(response.code, headers, bytes.size, bytes.inputStream())
        }
    }
}
