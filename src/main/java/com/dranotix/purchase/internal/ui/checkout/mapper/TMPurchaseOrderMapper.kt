/*
 * Builds a TMPurchaseOrder from one of two sources. The first is a Transaction plus its products
 * and a flat attribute map keyed by dotted digitalData paths. The second is an OrderData already
 * parsed from JSON. Both overloads parse orderDateTime with the same pattern and hand the line
 * items to the injected ItemMapper, through createOrderItem and createItem respectively. The raw
 * JSON is stored unchanged as purchaseOrderJson.
 */
package com.dranotix.purchase.internal.ui.checkout.mapper

import com.dranotix.discoveryapi.models.DiscoveryEvent
import com.dranotix.mobile.discovery.data.transaction.Product
import com.dranotix.mobile.discovery.data.transaction.Transaction
import com.dranotix.purchase.entity.TMPurchaseOrder
import com.dranotix.purchase.internal.extension.toDate
import com.dranotix.purchase.internal.ui.checkout.entity.OrderData

internal class TMPurchaseOrderMapper(
    private val itemMapper: ItemMapper
) {

    /**
     * Most fields are plain lookups into orderAttributes, so a missing key or a null value just
     * leaves that field null. Only the monetary totals and the order ID come from the Transaction
     * itself.
     */
    fun createOrder(
        transaction: Transaction,
        products: List<Product>,
        orderAttributes: Map<String, String?>,
        discoveryEvent: DiscoveryEvent,
        json: String
    ): TMPurchaseOrder {
        // This is the net amount, with tax and shipping taken out of the total; for example,
        // totalAmount 120, tax 10 and shipping 5 give 105. The gross figure is kept separately as
        // orderGrandTotal.
        val orderTotalAmount =
            transaction.totalAmount - transaction.tax - transaction.shipping
        val majorCategoryName =
            orderAttributes["digitalData.page.category.primaryCategory"]
        val minorCategoryName =
            orderAttributes["digitalData.page.category.subCategory1"]
        val promoterIdentifier =
            orderAttributes["digitalData.page.pageInfo.promoterID"]
        val shippingTotal = transaction.shipping
        val taxesTotal = transaction.tax
        val eventId = orderAttributes["digitalData.page.attributes.eventID"]
        val eventName = orderAttributes["digitalData.page.attributes.eventName"]
        val artistId = orderAttributes["digitalData.page.attributes.artistID"]
        val artistName = orderAttributes["digitalData.page.attributes.artistName"]
        val venueId = orderAttributes["digitalData.page.attributes.venueID"]
        val venueName = orderAttributes["digitalData.page.attributes.venueName"]
        val edpType = orderAttributes["digitalData.page.pageInfo.edpType"]
        val paymentMethod =
            orderAttributes["digitalData.transaction.total.paymentMethod"]
        val shippingMethod =
            orderAttributes["digitalData.transaction.total.shippingMethod"]
        val orderDateTime =
            orderAttributes["digitalData.transaction.attributes.orderDateTime"]
        val upsellTotal =
            orderAttributes["digitalData.transaction.total.upsellTotal"]?.toDoubleOrNull()
        val voucherAmount =
            orderAttributes["digitalData.transaction.total.voucherDiscount"]?.toDoubleOrNull()
        // This stays a string here and is converted only when the order is built below.
        val isResale =
            orderAttributes["digitalData.transaction.attributes.isResale"]
        // The key is fixed to item[0], so only the first item's productVariant becomes the order's
        // ticketType.
        val ticketType =
            orderAttributes["digitalData.transaction.item[0].productInfo.productVariant"]
        val ticketQuantity =
            orderAttributes["digitalData.transaction.total.ticketQuantity"]
        // parseBoolean yields true only for "true" in any letter case, so a null or any other text
        // gives false. A ticketQuantity that is missing or not an integer becomes 0.
        return TMPurchaseOrder(
            orderID = transaction.transactionId,
            orderDateTime = orderDateTime?.toDate(DEFAULT_DATETIME_FORMAT),
            discoveryEvent = discoveryEvent,
            eventID = eventId,
            eventName = eventName,
            artistID = artistId,
            artistName = artistName,
            venueID = venueId,
            venueName = venueName,
            majorCategoryName = majorCategoryName,
            minorCategoryName = minorCategoryName,
            promoterIdentifier = promoterIdentifier,
            edpType = edpType,
            isResale = java.lang.Boolean.parseBoolean(isResale),
            ticketQuantity = ticketQuantity?.toIntOrNull() ?: 0,
            currencyCode = transaction.currency,
            orderTotalAmount = orderTotalAmount,
            shippingTotal = shippingTotal,
            taxesTotal = taxesTotal,
            orderGrandTotal = transaction.totalAmount,
            items = itemMapper.createOrderItem(products),
            paymentMethod = paymentMethod,
            shippingMethod = shippingMethod,
            ticketType = ticketType,
            upsellTotal = upsellTotal,
            voucherAmount = voucherAmount,
            purchaseOrderJson = json
        )
    }

    /**
     * Copies OrderData fields mostly one-to-one, with two renames: baseTotal becomes
     * orderTotalAmount and orderProcessingFee becomes fees. This path fills the billing fields and
     * fees, which the other overload does not set. It leaves taxesTotal, upsellTotal and
     * voucherAmount unset.
     */
    fun createOrder(
        orderData: OrderData,
        discoveryEvent: DiscoveryEvent,
        json: String
    ): TMPurchaseOrder {
        return TMPurchaseOrder(
            orderID = orderData.orderID,
            orderDateTime = orderData.orderDateTime?.toDate(DEFAULT_DATETIME_FORMAT),
            discoveryEvent = discoveryEvent,
            eventID = orderData.eventID,
            eventName = orderData.eventName,
            artistID = orderData.artistID,
            artistName = orderData.artistName,
            venueID = orderData.venueID,
            venueName = orderData.venueName,
            majorCategoryName = orderData.majorCategoryName,
            minorCategoryName = orderData.minorCategoryName,
            promoterIdentifier = orderData.promoterIdentifier,
            edpType = orderData.edpType,
            isResale = orderData.isResale,
            ticketQuantity = orderData.ticketQuantity,
            currencyCode = orderData.currencyCode,
            orderTotalAmount = orderData.baseTotal,
            shippingTotal = orderData.shippingTotal,
            fees = orderData.orderProcessingFee,
            items = itemMapper.createItem(orderData.orderDataItems),
            orderGrandTotal = orderData.grandTotal,
            billingCountry = orderData.billingCountry,
            billingPostal = orderData.billingPostalCode,
            billingState = orderData.billingStateProvince,
            paymentMethod = orderData.paymentMethod,
            shippingMethod = orderData.shippingMethod,
            ticketType = orderData.ticketType,
            purchaseOrderJson = json
        )
    }

    /**
     * The constant lives in the companion so that both createOrder overloads parse date strings
     * with one shared pattern.
     */
    companion object {
        /**
         * Pattern pairs 12-hour hh with an a marker, so incoming strings must contain both parts
         * to match.
         */
        private const val DEFAULT_DATETIME_FORMAT = "MM/dd/yyyy hh:mm:ss a"
    }
}
