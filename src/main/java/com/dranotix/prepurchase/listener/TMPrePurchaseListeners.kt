/*
 * Declares the callbacks the prepurchase screens use to reach the host app: drawer state, share
 * text, the fan's actions, page analytics and the country drop-down. Each interface stands alone,
 * so a host can implement any subset of them.
 */
package com.dranotix.prepurchase.listener

import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.discoveryapi.models.DiscoveryAbstractEntity
import com.dranotix.prepurchase.action.TMPrePurchaseMenuItem
import com.dranotix.prepurchase.discovery.entity.UALPageView
import com.dranotix.prepurchase.discovery.entity.UALUserAction
import java.net.URL

/** Told whether the fan is on the discovery home page (the host app's drawer follows it). */
interface TMPrePurchaseDrawerHandlerListener {
    fun isBrowsingHome(isHome: Boolean)
}

/** The text shared with an artist's or venue's link. */
interface TMPrePurchaseSharingListener {
    fun getShareTextForArtistOrVenue(discoveryAbstractEntity: DiscoveryAbstractEntity): String
}

/** The fan's actions on the discovery pages. */
interface TMPrePurchaseUserAnalyticsListener {
    fun onMenuItemSelected(discoveryAbstractEntity: DiscoveryAbstractEntity, menuItemSelected: TMPrePurchaseMenuItem)
    fun openURLNotSupported(url: String)
}

/** The discovery pages' loads, errors and reported analytics. */
interface TMPrePurchaseWebAnalyticsListener {
    /**
     * This takes a java.net.URL, so a caller must have a well-formed address before it can report
     * a load.
     */
    fun onLoadingPage(url: URL)
    fun onPageLoadComplete(url: URL, duration: Long)
    fun onWebpageReportedUALPageView(pageView: UALPageView)
    fun onWebpageReportedUALUserAction(userAction: UALUserAction)
    fun errorOnWebpage(url: URL, error: Exception)
}

/** The country drop-down of the toolbar. */
interface TMPrePurchaseDropDownClickListener {
    fun onMenuItemClicked(marketDomain: TMMarketDomain)

    /**
     * The empty default body means a dismissal with no selection is ignored unless the implementer
     * overrides it.
     */
    fun onMenuDismissed() {}
}
