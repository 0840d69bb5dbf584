/*
 * Head of the handler chain. A URI whose host contains the secure marker gets the app flags added
 * and goes to the stored callback. Anything else, including a URI with no host, falls through to
 * the next handler.
 */
package com.dranotix.purchase.internal.usecase.ticket

import java.net.URI
import java.net.URISyntaxException

class TicketUnsupportedUrlHandler : TicketUrlBaseHandler() {

    private var handleUrlForDefaultCase: ((uri: URI) -> Unit)? = null

    fun setUpListener(handleUrlForDefaultCase: (URI) -> Unit) {
        this.handleUrlForDefaultCase = handleUrlForDefaultCase
    }

    @Throws(URISyntaxException::class)
    override fun shouldHandle(uri: URI): Boolean {
        return when{
            isUnsupportedUrl(uri) -> {
                val stringBuilder = StringBuilder(uri.toString())
                if (uri.query == null) {
                    stringBuilder.append("?")
                }
                // Because "f_appview" contains "f_app", a URL that carries only f_appview gets no
                // f_app added.
                if (!stringBuilder.contains("f_app")) {
                    stringBuilder.append("&f_app=true")
                }
                if (!stringBuilder.contains("f_appview")) {
                    stringBuilder.append("&f_appview=true")
                }
                // Building the new URI can throw URISyntaxException. If no callback is set, the
                // URI is still claimed.
                handleUrlForDefaultCase?.invoke(URI(stringBuilder.toString()))
                true
            }
            //continue to next one in chain
            else -> nextHandler?.shouldHandle(uri)?:false
        }
    }

    private fun isUnsupportedUrl(uri: URI): Boolean {
        // A URI without a host is passed on, since the head of the chain sees
        // every URI.
        return uri.host?.contains("secure.ticketmaster") == true
    }

}
