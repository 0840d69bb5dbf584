package com.dranotix.purchase.internal.usecase.ticket

import com.dranotix.discoveryapi.models.DiscoveryEvent
import com.dranotix.purchase.listener.TMPurchaseNavigationListener
import java.net.URI
import java.net.URISyntaxException

/**
 * One link of the chain that decides what the ticket selection page does with a URL: a handler
 * takes the URL (true: the web view does not load it) or passes it to the next one.
 */
abstract class TicketUrlBaseHandler {
    protected var nextHandler: TicketUrlBaseHandler? = null

    fun nextHandler(handler: TicketUrlBaseHandler) {
        nextHandler = handler
    }

    @Throws(URISyntaxException::class)
    abstract fun shouldHandle(uri: URI): Boolean

    /** The ticketing web sites of every market. */
    @Throws(URISyntaxException::class)
    protected fun isValidHost(url: String): Boolean {
        val host = URI(url).host ?: return false
        return validDomains.any { host == it || host.endsWith(".$it") }
    }

    private companion object {
        val validDomains = listOf(
            "dranotix.com", "dranotix.com.mx", "dranotix.com.au", "ticketmaster.ca", "ticketmaster.co.uk",
            "ticketmaster.ie", "ticketmaster.co.nz", "livenation.com", "livenation.ca", "livenation.co.uk",
            "livenation.ie", "livenation.com.au", "livenation.co.nz"
        )
    }
}

/** A queue page: loaded in the web view. */
class TicketQueueUrlHandler : TicketUrlBaseHandler() {
    private var handleUrlForQueue: ((URI) -> Unit)? = null

    fun setUpListener(handleUrlForQueue: (URI) -> Unit) {
        this.handleUrlForQueue = handleUrlForQueue
    }

    override fun shouldHandle(uri: URI): Boolean =
        if (uri.host?.contains("queue") == true) {
            handleUrlForQueue?.invoke(uri)
            true
        } else {
            nextHandler?.shouldHandle(uri) ?: false
        }
}

/** An event's own site on a sub-domain of the web site: the web view loads it. */
class TicketMicroSiteUrlHandler : TicketUrlBaseHandler() {
    override fun shouldHandle(uri: URI): Boolean {
        val host = uri.host.orEmpty()
        return if (isValidHost(uri.toString()) && !host.startsWith("www.") && !host.startsWith("checkout.") && host.count { it == '.' } > 1) {
            false
        } else {
            nextHandler?.shouldHandle(uri) ?: false
        }
    }
}

/** A page outside the event (an artist's or a venue's): leaving ticket selection for it closes purchase. */
open class TicketPageLeavingUrlHandler(private val pathSegment: String) : TicketUrlBaseHandler() {
    private var eventDetails: DiscoveryEvent? = null
    private var tmPurchaseNavigationListener: TMPurchaseNavigationListener? = null

    fun setUpData(eventDetails: DiscoveryEvent?, tmPurchaseNavigationListener: TMPurchaseNavigationListener?) {
        this.eventDetails = eventDetails
        this.tmPurchaseNavigationListener = tmPurchaseNavigationListener
    }

    override fun shouldHandle(uri: URI): Boolean =
        if (isValidHost(uri.toString()) && uri.path.orEmpty().contains(pathSegment)) {
            tmPurchaseNavigationListener?.onPurchaseClosed()
            true
        } else {
            nextHandler?.shouldHandle(uri) ?: false
        }
}

class TicketArtistUrlHandler : TicketPageLeavingUrlHandler("/artist/")

class TicketVenueUrlHandler : TicketPageLeavingUrlHandler("/venue/")

/** A Live Nation stream: opened outside the app's web view. */
class TicketLiveNationStreamUrlHandler : TicketUrlBaseHandler() {
    private var handleUrlForLiveNationStream: ((URI) -> Unit)? = null

    fun setUpListener(handleUrlForLiveNationStream: (URI) -> Unit) {
        this.handleUrlForLiveNationStream = handleUrlForLiveNationStream
    }

    override fun shouldHandle(uri: URI): Boolean =
        if (uri.host?.contains("livenationstream") == true || uri.path.orEmpty().contains("/stream/")) {
            handleUrlForLiveNationStream?.invoke(uri)
            true
        } else {
            nextHandler?.shouldHandle(uri) ?: false
        }
}

/** A Verified Fan page, which the app's web view does not support: not loaded. */
class TicketVFAppNotSupportedUrlHandler : TicketUrlBaseHandler() {
    override fun shouldHandle(uri: URI): Boolean =
        if (uri.host?.contains("verifiedfan") == true) true else nextHandler?.shouldHandle(uri) ?: false
}

/** The end of the chain: the ticketing sites load in the web view, any other link opens outside it. */
class TicketDefaultUrlHandler : TicketUrlBaseHandler() {
    private var handleUrlForDefaultUseCase: ((URI) -> Unit)? = null

    fun setUpListener(handleUrlForDefaultUseCase: (URI) -> Unit) {
        this.handleUrlForDefaultUseCase = handleUrlForDefaultUseCase
    }

    override fun shouldHandle(uri: URI): Boolean =
        if (isValidHost(uri.toString())) {
            false
        } else {
            handleUrlForDefaultUseCase?.invoke(uri)
            true
        }
}
