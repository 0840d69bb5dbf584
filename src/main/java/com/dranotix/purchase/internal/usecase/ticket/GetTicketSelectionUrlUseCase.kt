/*
 * Builds the ticket selection page URL. A website configuration whose host type is US or CA uses
 * the CCPUrl builder, and any other host type uses ICCPUrl; both builders get the same four
 * arguments. The result can then be moved onto the shared pagesBaseUrl override, which every
 * instance reads.
 */
package com.dranotix.purchase.internal.usecase.ticket

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.purchase.TMPurchase
import com.dranotix.purchase.TMPurchaseWebsiteConfiguration
import com.dranotix.purchase.internal.usecase.ticket.url.CCPUrl
import com.dranotix.purchase.internal.usecase.ticket.url.ICCPUrl

internal class GetTicketSelectionUrlUseCase(
    private val ccpUrl: CCPUrl,
    private val iccpUrl: ICCPUrl,
) {

    fun getUrl(
        tmMarketDomain: TMMarketDomain,
        tmPurchase: TMPurchase,
        tmPurchaseWebsiteConfiguration: TMPurchaseWebsiteConfiguration,
        hostID: String?
    ): String {

        // Only the configuration's hostType chooses the builder, not the market domain argument,
        // so a CA configuration uses CCPUrl whatever market is passed.
        val url = if (tmPurchaseWebsiteConfiguration.hostType == TMMarketDomain.US
            || tmPurchaseWebsiteConfiguration.hostType == TMMarketDomain.CA) {
            ccpUrl.build(tmMarketDomain, tmPurchase, tmPurchaseWebsiteConfiguration, hostID).toString()
        } else {
            iccpUrl.build(tmMarketDomain, tmPurchase, tmPurchaseWebsiteConfiguration, hostID).toString()
        }
        // Only the scheme, host and port come from the override, and the built URL keeps its path,
        // query and fragment. If the override does not parse as an HTTP URL, the built URL is
        // returned unchanged. If the built URL itself does not parse, toHttpUrl throws
        // IllegalArgumentException.
        return pagesBaseUrl?.toHttpUrlOrNull()?.let { base ->
            url.toHttpUrl().newBuilder().scheme(base.scheme).host(base.host).port(base.port).build().toString()
        } ?: url
    }

    companion object {
        /** Setting: when set (a local run or a test), the ticket pages are on this base URL instead of the market's host. */
        var pagesBaseUrl: String? = null
    }
}
