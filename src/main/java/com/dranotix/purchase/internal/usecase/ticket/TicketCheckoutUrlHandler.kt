/*
 * Recognises checkout pages as one link in a chain of URL handlers. A URI is claimed when its host
 * is on the domain allow-list and its text carries a checkout marker; the URI then goes to the
 * checkout callback. Any other URI is passed to the next handler. The callback is stored by
 * setUpListeners and should be set before shouldHandle runs.
 */
package com.dranotix.purchase.internal.usecase.ticket

import java.net.URI
import java.net.URISyntaxException

class TicketCheckoutUrlHandler : TicketUrlBaseHandler() {

    private var handleUrlForCheckout: ((uri: URI) -> Unit)? = null

    fun setUpListeners(handleUrlForCheckout: (URI) -> Unit) {
        this.handleUrlForCheckout = handleUrlForCheckout
    }

    @Throws(URISyntaxException::class)
    override fun shouldHandle(uri: URI): Boolean {

        val url = uri.toString()
        return when{
            isCheckoutUrl(url) -> {
                // The URI is claimed and true is returned even when no callback is set, so later
                // handlers never see a checkout URL.
                handleUrlForCheckout?.invoke(uri)
                true
            }
            else -> nextHandler?.shouldHandle(uri)?:false
        }
    }

    @Throws(URISyntaxException::class)
    private fun isCheckoutUrl(url: String): Boolean {

        return when{
            // Both branches require an allowed host. The markers are plain substring checks over
            // the whole URL text, so they also match in the path, query or fragment. For example,
            // a URL on an allowed host with "/checkout/" anywhere in its path matches.
            isValidHost(url) && (
                url.contains("checkout/order")
                    || url.contains("/checkout/reserve")
                    || url.contains("checkout.dranotix.com")) -> {
                true
            }
            else -> when {
                isValidHost(url) && (url.contains("checkout.ticketmaster.ca")
                    || url.contains("checkout.ticketmaster.ie")
                    || url.contains("checkout.ticketmaster.uk")
                    || url.contains("checkout.livenation.com")
                    || url.contains("checkout.livenation.ca")
                    || url.contains("checkout.livenation.ie")
                    || url.contains("checkout.livenation.uk")
                    || url.contains("stage.checkout")
                    || url.contains("checkout.stage.ticketmaster")
                    || url.contains("checkout.tmus.preprod.ticketmaster")
                    || url.contains("checkout.nonprod9.us-east-1.internal.example")
                    || url.contains("checkout.nonprod-cloud.example")
                    || url.contains("checkout.tmus.preprod")
                    || url.contains("checkout.lnus.preprod")
                    || url.contains("checkout.ticketmaster.co.uk")
                    || url.contains("/checkout/")
                    ) -> {
                    true
                }
                else -> {
                    false
                }
            }
        }
    }

    /**
     * Parses the text again as a URI, so malformed text throws URISyntaxException out through
     * shouldHandle. A URI without a host, such as a relative or opaque one, counts as not valid.
     */
    @Throws(URISyntaxException::class)
    private fun isValidHost(url: String): Boolean {
        val uri = URI(url)
        val host = uri.host ?: return false

        return containsNAHost(host) || containsInternationalHost(host) ||
                containsOtherHosts(host)
    }

    /**
     * A host passes if it equals a listed domain or is a subdomain of it, so a lookalike host that
     * only ends in the same letters fails.
     */
    private fun containsNAHost(host: String) = matchesDomain(host, "dranotix.com")
            || matchesDomain(host, "ticketmaster.ca") || matchesDomain(host, "livenation.ca") ||
            matchesDomain(host, "livenation.com") || matchesDomain(host, "ticketmaster.net") ||
            matchesDomain(host, "livenation.net")

    private fun containsInternationalHost(host: String) =
        matchesDomain(host, "ticketmaster.co.uk") || matchesDomain(host, "ticketmaster.ie") ||
                matchesDomain(host, "dranotix.com.au") || matchesDomain(host, "ticketmaster.co.nz") ||
                matchesDomain(host, "dranotix.com.mx") || matchesDomain(host, "ticketmaster.uk") ||
                matchesDomain(host, "livenation.ie") || matchesDomain(host, "livenation.uk")

    /**
     * Unlike the other lists, the first entry is a plain substring test, so it passes for a host
     * that contains that word anywhere, not only as a domain suffix.
     */
    private fun containsOtherHosts(host: String) =
        host.contains("ticketmastertest") || matchesDomain(host, "ccp.const.example") || matchesDomain(host, "americanexpress.com")
                || matchesDomain(host, "us-east-1.internal.example") || matchesDomain(host, "us-east-1.pub-internal.example")
                || matchesDomain(host, "nonprod-cloud.example")

    /**
     * Matches the domain itself or any subdomain, so "checkout.dranotix.com" passes for
     * "dranotix.com" but "faketicketmaster.com" does not.
     */
    private fun matchesDomain(host: String, domain: String) =
        host == domain || host.endsWith(".$domain")

}
