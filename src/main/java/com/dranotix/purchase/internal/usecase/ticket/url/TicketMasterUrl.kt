/*
 * A single-method contract for building an event's ticket selection URI. Callers pass the market
 * domain, purchase and website configuration, and discoveryID may be null.
 */
package com.dranotix.purchase.internal.usecase.ticket.url

import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.purchase.TMPurchase
import com.dranotix.purchase.TMPurchaseWebsiteConfiguration
import java.net.URI

/** Builds the ticket selection page's URL of an event. */
internal interface TicketMasterUrl {
    fun build(
        tmMarketDomain: TMMarketDomain,
        tmPurchase: TMPurchase,
        tmPurchaseWebsiteConfiguration: TMPurchaseWebsiteConfiguration,
        discoveryID: String?
    ): URI
}
