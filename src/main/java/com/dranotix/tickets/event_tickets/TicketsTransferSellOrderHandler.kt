/*
 * Builds web page URLs for transferring, selling and viewing a ticket order under hostUrl and
 * turns each into an Intent through TransferSellOrdersWebView.openWebWithCookie, passing the same
 * cookieUrl, "SOTC" argument, eventId and eventSource every time. The three public methods differ
 * only in how the URL is built. Transfer and sell always append the mobile query string, and order
 * appends it except for MICROFLEX.
 */
package com.dranotix.tickets.event_tickets

import android.content.Context
import android.content.Intent
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.util.LocaleHelper

class TicketsTransferSellOrderHandler(
    private val hostUrl: String,
    private val cookieUrl: String,
    private val eventSource: EventSource
) : TransferSellOrderHandler {

    override fun transfer(context: Context, eventId: String, uniqueId: String, encodedOrderId: String?): Intent {
        val queryParams = getMobileParameters(context)
        val urlPath =
            if (
                eventSource == EventSource.MICROFLEX ||
                hostUrl.contains("https://app.demo.vendor.example")
            ) {
                "$hostUrl/user/order/$encodedOrderId/$uniqueId/transfer$queryParams"
            } else {
                "$hostUrl/user/events/details/transfer/$eventId/$encodedOrderId$queryParams"
            }
        return TransferSellOrdersWebView.openWebWithCookie(
            context,
            cookieUrl,
            urlPath,
            "SOTC",
            eventId,
            eventSource
        )
    }

    override fun sell(context: Context, eventId: String, encodedOrderId: String?): Intent {
        val queryParams = getMobileParameters(context)
        val urlPath = "$hostUrl/user/events/sell/$eventId/$encodedOrderId$queryParams"
        return TransferSellOrdersWebView.openWebWithCookie(
            context,
            cookieUrl,
            urlPath,
            "SOTC",
            eventId,
            eventSource
        )
    }

    override fun order(context: Context, eventId: String, encodedOrderId: String?, url: String): Intent {
        // For MICROFLEX the caller's url is used unchanged, with no mobile parameters added.
        val urlPath = if (eventSource != EventSource.MICROFLEX) {
            val queryParams = getMobileParameters(context)
            "$hostUrl/user/events/upcoming/details/$eventId/$encodedOrderId$queryParams"
        } else {
            url
        }

        return TransferSellOrdersWebView.openWebWithCookie(
            context,
            cookieUrl,
            urlPath,
            "SOTC",
            eventId,
            eventSource
        )
    }

    /**
     * Begins with "?", so it has to follow a path that has no query string yet; the language value
     * comes from LocaleHelper on every call.
     */
    private fun getMobileParameters(context: Context): String {
        return "?f_app=true" +
        "&consent_categories=all" +
        "&consent_vendors=all" +
        "&client_platform=android" +
        "&language=${LocaleHelper.getLocaleForWeb(context)}"
    }
}
