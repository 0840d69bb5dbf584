package com.dranotix.purchase.internal.usecase.ticket

import java.net.URI
import java.net.URISyntaxException

class TicketEventDetailsPageUrlHandler: TicketUrlBaseHandler() {

    private var handleUrlForQueue: ((uri: URI) -> Unit)? = null

    fun setUpListener(handleUrlForQueue: (URI) -> Unit) {
        this.handleUrlForQueue = handleUrlForQueue
    }

    @Throws(URISyntaxException::class)
    override fun shouldHandle(uri: URI): Boolean {
        return when{
            isEventsDetailsPageMissingAppFlags(uri) -> {
                val rawFragment = uri.rawFragment
                val stringBuilder = StringBuilder(uri.toString().substringBefore("#"))
                // With no query, "?" is added so the first flag goes after "?&", e.g. "/event/1"
                // becomes "/event/1?&f_app=true&f_appview=true".
                if (uri.query == null) {
                    stringBuilder.append("?")
                }
                // Checks the URL up to the fragment, so "f_app" in the path or as part of "f_appview" counts as
                // present and the flag is then not added.
                if (!stringBuilder.contains("f_app")) {
                    stringBuilder.append("&f_app=true")
                }
                if (!stringBuilder.contains("f_appview")) {
                    stringBuilder.append("&f_appview=true")
                }
                if (rawFragment != null) {
                    stringBuilder.append("#").append(rawFragment)
                }
                handleUrlForQueue?.invoke(URI(stringBuilder.toString()))
                true
            }
            // event pages that already carry the app flags are not intercepted
            isEventDetailsPage(uri) -> false
            else -> nextHandler?.shouldHandle(uri)?:false
        }
    }

    private fun isEventDetailsPage(uri: URI): Boolean {
        // Also true for the listed non-event paths and hosts, which are likewise left unhandled
        // and never reach later handlers.
        return uri.path.orEmpty().contains("event") || uri.path.orEmpty().contains("distil_identify_cookie") || uri.host.orEmpty().contains("americanexpress.com")
    }

    private fun isEventsDetailsPageMissingAppFlags(uri: URI): Boolean {
        // "f_appview" contains "f_app", so a query with only f_appview is not flagged as missing
        // f_app.
        return uri.path.orEmpty().contains("event") && (uri.query == null ||
                (!uri.query.contains("f_app") || !uri.query.contains("f_appview")))
    }

}
