/*
 * Namespaces a one-value enum, ErrorType, inside the ErrorBannerHelper object.
 */
package com.dranotix.tickets.customui

/** The error banners the ticket screens show over their content. */
object ErrorBannerHelper {
    enum class ErrorType {
        ERROR_BANNER_GET_EVENTS_FAILED
    }
}
