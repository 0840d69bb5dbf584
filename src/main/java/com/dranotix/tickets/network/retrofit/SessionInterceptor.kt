/*
 * Attaches session credentials to each request, picking one of two sessions held in a Data
 * instance. Callers mark a request with an isArchtics header to get the Archtics token, member id
 * and email. Any other request gets the host token and email. In both branches, Authorization is
 * set as a bearer header built from the chosen token.
 */
package com.dranotix.tickets.network.retrofit

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

internal class SessionInterceptor(private val data: Data) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        val request = chain.request()
        val builder = request.newBuilder()
        // Requests flagged as Archtics carry the Archtics session, all others the host session
        if (request.header(HEADER_IS_ARCHTICS) == "true") {
            builder.header(HEADER_ARCHTICS_TOKEN, data.archticsToken)
            builder.header(HEADER_ARCHTICS_CLIENT_ID, data.memberId)
            builder.header(HEADER_ARCHTICS_EMAIL_ADDRESS, data.archticsEmail)
            // For an Archtics token "abc" this yields "Bearer abc", replacing any Authorization
            // header already on the request.
            builder.header(HEADER_AUTHORIZATION, "$BEARER ${data.archticsToken}")
        } else {
            builder.header(HEADER_HOST_TOKEN, data.hostToken)
            builder.header(HEADER_HOST_EMAIL_ADDRESS, data.hostEmail)
            builder.header(HEADER_AUTHORIZATION, "$BEARER ${data.hostToken}")
        }

        return chain.proceed(builder.build())
    }

    companion object {
        private const val HEADER_AUTHORIZATION = "Authorization"
        private const val HEADER_IS_ARCHTICS = "isArchtics"
        private const val HEADER_ARCHTICS_TOKEN = "Access-Token-Archtics"
        private const val HEADER_ARCHTICS_EMAIL_ADDRESS = "x-tmx-email-archtics"
        private const val HEADER_ARCHTICS_CLIENT_ID = "Member-Id"
        private const val HEADER_HOST_TOKEN = "Access-Token-Host"
        private const val HEADER_HOST_EMAIL_ADDRESS = "x-tmx-email-host"
        private const val BEARER = "Bearer"
    }

    /**
     * Holds both sessions at once; the fields are non-null, so an empty string is still sent as an
     * empty header value.
     */
    data class Data(
        val hostToken: String,
        val archticsToken: String,
        val memberId: String,
        val hostEmail: String,
        val archticsEmail: String
    )
}
