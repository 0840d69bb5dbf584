/*
 * Interfaces the host app implements for the purchase flow: leaving it, following the fan's steps,
 * receiving what the web pages report, answering favourite checks and supplying share text. The
 * flow calls them. Only isEventInFavorites and getShareTextForEvent return a value, which the host
 * must give within the call.
 */
package com.dranotix.purchase.listener

import com.dranotix.discoveryapi.models.DiscoveryEvent
import com.dranotix.discoveryapi.models.MemberInfo
import com.dranotix.purchase.action.TMCheckoutEndReason
import com.dranotix.purchase.action.TMPurchaseMenuItem
import com.dranotix.purchase.action.TMPurchaseSubPage
import com.dranotix.purchase.action.TMTicketSelectionEndReason
import com.dranotix.purchase.entity.TMPurchaseOrder
import com.dranotix.purchase.entity.UALCommerceEvent
import com.dranotix.purchase.entity.UALPageView
import com.dranotix.purchase.entity.UALUserAction
import java.net.URL

/** The host app's navigation out of the purchase pages. */
interface TMPurchaseNavigationListener {
    fun onPurchaseClosed()
    /**
     * Receives the exception itself, so the host decides how to show the failure.
     */
    fun errorOnEventDetailsPage(error: Exception)
}

/** The fan's progress through ticket selection and checkout. */
interface TMPurchaseUserAnalyticsListener {
    fun onTicketSelectionStarted(discoveryEvent: DiscoveryEvent)
    fun onTicketSelectionFinished(discoveryEvent: DiscoveryEvent, endReason: TMTicketSelectionEndReason)
    fun onCheckoutStarted(event: DiscoveryEvent)
    fun onCheckoutFinished(discoveryEvent: DiscoveryEvent, endReason: TMCheckoutEndReason)
    fun onTicketPurchased(discoveryEvent: DiscoveryEvent, purchaseOrder: TMPurchaseOrder)
    fun onMenuItemSelected(discoveryEvent: DiscoveryEvent, menuItemSelected: TMPurchaseMenuItem)
    fun onManageMyTicketsOpened(discoveryEvent: DiscoveryEvent)
    fun onSubPageOpened(discoveryEvent: DiscoveryEvent, subPage: TMPurchaseSubPage)
}

/** What the purchase web pages report, and their load errors. */
interface TMPurchaseWebAnalyticsListener {
    fun onWebpageReportedUALPageView(pageView: UALPageView)
    fun onWebpageReportedUALUserAction(userAction: UALUserAction)
    fun onWebpageReportedUALCommerceEvent(commerceEvent: UALCommerceEvent)
    /**
     * Both errors carry the page's URL alongside the exception, so the host can tell which page
     * failed.
     */
    fun errorOnPageLoad(url: URL, error: Exception)
    fun errorOnWebpage(url: URL, error: Exception)
}

/** The host app's favourites, for the event page's favourite button. */
interface TMPurchaseFavoritesListener {
    /**
     * memberInfo is nullable, so the host must be able to answer without a member.
     */
    fun isEventInFavorites(discoveryEvent: DiscoveryEvent, memberInfo: MemberInfo?): Boolean
    /**
     * The host calls onComplete once the change is done, so it may finish asynchronously.
     */
    fun onEventAddedInFavorites(discoveryEvent: DiscoveryEvent, memberInfo: MemberInfo?, onComplete: () -> Unit)
    fun onEventRemovedFromFavorites(discoveryEvent: DiscoveryEvent, memberInfo: MemberInfo?, onComplete: () -> Unit)
}

/** The text shared with an event's link. */
interface TMPurchaseSharingListener {
    fun getShareTextForEvent(discoveryEvent: DiscoveryEvent): String
}
