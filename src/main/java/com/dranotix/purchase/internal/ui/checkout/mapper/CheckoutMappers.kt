/*
 * Maps data reported by web checkout into the public order line and user-action types.
 */
package com.dranotix.purchase.internal.ui.checkout.mapper

import com.dranotix.foundation.UalUtils
import com.dranotix.mobile.discovery.data.transaction.Product
import com.dranotix.purchase.entity.TMPurchaseOrder
import com.dranotix.purchase.entity.UALUserAction
import com.dranotix.purchase.internal.ui.checkout.entity.OrderData

/** The lines of an order, from the reported products or from the order data. */
internal class ItemMapper {
    /**
     * Product.variant becomes the item's ticket type.
     */
    fun createOrderItem(products: List<Product>): List<TMPurchaseOrder.Item> =
        products.map { TMPurchaseOrder.Item(it.id, it.name, it.price, it.quantity, it.variant) }

    /**
     * A null list maps to an empty one.
     */
    fun createItem(items: List<OrderData.OrderDataItem>?): List<TMPurchaseOrder.Item> =
        items.orEmpty().map { TMPurchaseOrder.Item(it.ticketTypeID, it.ticketTypeName, it.basePrice, it.quantity, it.ticketTypeName) }
}

/** A user action the web page reported, named by its "action" key. */
internal class UALUserActionMapper {
    /**
     * A missing or null "action" key gives an empty action name; the data map is passed through
     * UalUtils.cleanAction.
     */
    fun fromMap(action: Map<String, String?>): UALUserAction =
        UALUserAction(action[UAL_ACTION_KEY] ?: "", UalUtils.cleanAction(action))

    private companion object {
        const val UAL_ACTION_KEY = "action"
    }
}
