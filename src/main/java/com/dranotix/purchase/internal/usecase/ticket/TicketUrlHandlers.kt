/*
 * Wires the ticket URL handlers into one chain of responsibility and is the single entry point for
 * routing a URI through it. setupHandlers links the chain, setUpListeners and setUpData supply
 * callbacks and event data, and shouldHandle starts at the unsupported-host handler. Each shown
 * handler either claims the URI and returns true or passes it on, and a handler with no next link
 * returns false.
 */
package com.dranotix.purchase.internal.usecase.ticket

import com.dranotix.discoveryapi.models.DiscoveryEvent
import com.dranotix.purchase.listener.TMPurchaseNavigationListener
import java.net.URI
import java.net.URISyntaxException

class TicketUrlHandlers(
        private val unsupportedUrlHandler: TicketUnsupportedUrlHandler,
        private val artistUrlHandler: TicketArtistUrlHandler,
        private val checkoutUrlHandler: TicketCheckoutUrlHandler,
        private val defaultUrlHandler: TicketDefaultUrlHandler,
        private val eventDetailsPageUrlHandler: TicketEventDetailsPageUrlHandler,
        private val liveNationStreamUrlHandler: TicketLiveNationStreamUrlHandler,
        private val microSiteUrlHandler: TicketMicroSiteUrlHandler,
        private val queueUrlHandler: TicketQueueUrlHandler,
        private val venueUrlHandler: TicketVenueUrlHandler,
        private val vfAppNotSupportedUrlHandler: TicketVFAppNotSupportedUrlHandler
) {

    /**
     * The order sets priority, because the first handler whose test matches claims the URI. The
     * event-details check runs before checkout, and the default handler sits last. The links are
     * made only here, so call this before shouldHandle.
     */
    fun setupHandlers() {
        unsupportedUrlHandler.nextHandler(eventDetailsPageUrlHandler)
        eventDetailsPageUrlHandler.nextHandler(checkoutUrlHandler)
        checkoutUrlHandler.nextHandler(queueUrlHandler)
        queueUrlHandler.nextHandler(microSiteUrlHandler)
        microSiteUrlHandler.nextHandler(artistUrlHandler)
        artistUrlHandler.nextHandler(venueUrlHandler)
        venueUrlHandler.nextHandler(liveNationStreamUrlHandler)
        liveNationStreamUrlHandler.nextHandler(vfAppNotSupportedUrlHandler)
        vfAppNotSupportedUrlHandler.nextHandler(defaultUrlHandler)
    }

    fun setUpListeners(
            handleUrlForCheckout: (URI) -> Unit,
            handleUrlForLiveNationStream: (URI) -> Unit,
            handleUrlForDefaultUseCase: (URI) -> Unit,
            handleUrlForQueue: (URI) -> Unit,
            handleSupportedUrl: (URI) -> Unit
    ) {
        liveNationStreamUrlHandler.setUpListener(handleUrlForLiveNationStream)
        checkoutUrlHandler.setUpListeners(handleUrlForCheckout)
        defaultUrlHandler.setUpListener(handleUrlForDefaultUseCase)
        queueUrlHandler.setUpListener(handleUrlForQueue)
        // Event pages missing the app flags go to the same queue callback as the queue handler,
        // with the flags added.
        eventDetailsPageUrlHandler.setUpListener(handleUrlForQueue)
        unsupportedUrlHandler.setUpListener(handleSupportedUrl)
    }

    /**
     * Only the artist and venue handlers receive the event and navigation listener, and either
     * value may be null.
     */
    fun setUpData(eventDetails: DiscoveryEvent?, tmPurchaseNavigationListener: TMPurchaseNavigationListener?) {
        artistUrlHandler.setUpData(eventDetails, tmPurchaseNavigationListener)
        venueUrlHandler.setUpData(eventDetails, tmPurchaseNavigationListener)
    }

    @Throws(URISyntaxException::class)
    fun shouldHandle(uri: URI): Boolean {
        return unsupportedUrlHandler.shouldHandle(uri)
    }
}
