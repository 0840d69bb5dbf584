/*
 * Forwards purchase-flow analytics to VzAnalyticsManager.logEventFwk as attribute maps. Only two
 * callbacks log anything. A checkout that ends for any reason other than a completed purchase logs
 * the event and that reason, and a completed ticket purchase logs the full order. Every map also
 * carries an Event Type entry set to the MParticle.EventType.Other enum value. The other callbacks
 * have empty bodies.
 */
package com.alnovex.emvenue.ignite

import com.mparticle.MParticle
import com.dranotix.discoveryapi.models.DiscoveryEvent
import com.dranotix.purchase.action.TMCheckoutEndReason
import com.dranotix.purchase.action.TMPurchaseMenuItem
import com.dranotix.purchase.action.TMPurchaseSubPage
import com.dranotix.purchase.action.TMTicketSelectionEndReason
import com.dranotix.purchase.entity.TMPurchaseOrder
import com.lanmefen.utils.analytics.VzAnalyticsManager

class TMPurchaseUserAnalyticsListener(private val closeScreen: () -> Unit) :
    com.dranotix.purchase.listener.TMPurchaseUserAnalyticsListener {
    override fun onTicketSelectionFinished(
        discoveryEvent: DiscoveryEvent, endReason: TMTicketSelectionEndReason
    ) {
    }

    override fun onTicketSelectionStarted(discoveryEvent: DiscoveryEvent) {
    }

    override fun onCheckoutStarted(event: DiscoveryEvent) {
    }

    override fun onCheckoutFinished(
        discoveryEvent: DiscoveryEvent,
        endReason: TMCheckoutEndReason
    ) {
        // For example, a user who abandons checkout produces one event named after that end
        // reason. A completed purchase produces nothing here, so the purchase is logged exactly
        // once.
        if (endReason != TMCheckoutEndReason.UserCompletedPurchase) {
            // Note: In case of UserCompletedPurchase you will log purchase order in `onTicketPurchased` method,
            // for all other reasons you will log it here.
            logDiscoveryEvent(discoveryEvent, endReason)
        }
    }

    override fun onTicketPurchased(
        discoveryEvent: DiscoveryEvent,
        purchaseOrder: TMPurchaseOrder
    ) {
        // The order passed here is non-null, although logOrderDetails also accepts null.
        logOrderDetails(discoveryEvent, purchaseOrder)
    }

    override fun onMenuItemSelected(
        discoveryEvent: DiscoveryEvent,
        menuItemSelected: TMPurchaseMenuItem
    ) {
    }

    override fun onManageMyTicketsOpened(discoveryEvent: DiscoveryEvent) {
    }

    override fun onSubPageOpened(discoveryEvent: DiscoveryEvent, subPage: TMPurchaseSubPage) {
    }


    private fun logDiscoveryEvent(
        event: DiscoveryEvent,
        reason: TMCheckoutEndReason,
    ) {
        val eventAttributes: MutableMap<String, Any> = HashMap()
        eventAttributes["Event name"] = reason.name
        // The eventIdentifier key is omitted entirely when discoveryID is null.
        event.discoveryID?.let { eventAttributes["eventIdentifier"] = it }
        // The promoter key is always written: a null promoter makes the null-safe chain's toString
        // yield the text "null".
        eventAttributes["promotorIdentifier"] = event.promoter?.promoterId.toString()
        eventAttributes["Event Type"] = MParticle.EventType.Other
        VzAnalyticsManager.logEventFwk(eventAttributes)
    }

    private fun logOrderDetails(
        event: DiscoveryEvent,
        data: TMPurchaseOrder?
    ) {

        // The map is typed Any so string attributes can sit beside the enum Event Type value.
        val eventAttributes: MutableMap<String, Any> = HashMap()
        //Log Event Properties

        eventAttributes["Event name"] = "" + event.name
        event.discoveryID?.let { eventAttributes.put("eventIdentifier", it.toString()) }
        // The "" + prefix and the toString calls on null-safe chains turn any missing value into
        // the text "null". For example, a null order logs identifier as "null" instead of dropping
        // the key, so every key below is always present.
        eventAttributes["identifier"] = "" + data?.identifier
        eventAttributes["date"] = "" + data?.date.toString()
        eventAttributes["discoveryEvent"] = "" + data?.discoveryEvent?.name
        eventAttributes["eventIdentifier"] = "" + data?.eventIdentifier
        eventAttributes["eventName"] = "" + data?.eventName
        eventAttributes["attractionIdentifier"] = "" + data?.attractionIdentifier
        eventAttributes["attractionName"] = "" + data?.attractionName
        eventAttributes["venueIdentifier"] = "" + data?.venueIdentifier
        eventAttributes["venueName"] = "" + data?.venueName
        eventAttributes["majorCategoryName"] = "" + data?.majorCategoryName
        eventAttributes["minorCategoryName"] = "" + data?.minorCategoryName
        eventAttributes["promotorIdentifier"] = "" + data?.promoterIdentifier
        eventAttributes["edpType"] = "" + data?.edpType
        eventAttributes["isResale"] = "" + data?.isResale.toString()
        eventAttributes["ticketQuantity"] = "" + data?.ticketQuantity.toString()
        eventAttributes["currencyCode"] = "" + data?.currencyCode
        eventAttributes["basePriceTotal"] = "" + data?.basePriceTotal.toString()
        eventAttributes["shippingTotal"] = "" + data?.shippingTotal.toString()
        eventAttributes["orderProcessingTotal"] = "" + data?.orderProcessingFeeTotal.toString()
        eventAttributes["upsellTotal"] = "" + data?.upsellTotal.toString()
        eventAttributes["voucherDiscountTotal"] = "" + data?.voucherDiscountTotal.toString()
        eventAttributes["taxTotal"] = "" + data?.taxTotal.toString()
        eventAttributes["grandTotal"] = "" + data?.grandTotal.toString()
        // Logs the items collection as its single toString text, not as separate attributes.
        eventAttributes["items"] = "" + data?.items.toString()
        eventAttributes["billingCountry"] = "" + data?.billingCountry
        eventAttributes["billingPostalCode"] = "" + data?.billingPostalCode
        eventAttributes["billingStateProvince"] = "" + data?.billingStateProvince
        eventAttributes["paymentMethod"] = "" + data?.paymentMethod
        eventAttributes["shippingMethod"] = "" + data?.shippingMethod
        //EventType Other
        eventAttributes["Event Type"] = MParticle.EventType.Other
        VzAnalyticsManager.logEventFwk(eventAttributes)
    }

    private fun sendLogs() {
    }

}
