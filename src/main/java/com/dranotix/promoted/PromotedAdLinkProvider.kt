/*
 * Holds a mutable link that the interceptor reads on each request.
 */
package com.dranotix.promoted

class PromotedAdLinkProvider(internal var promotedAdLink: String? = null) {

    internal fun setDiscoveryPromotedAdLink(promotedAdLink: String) {
        this.promotedAdLink = promotedAdLink
    }
}
