/*
 * Converts cart, transaction and product objects from the discovery data package into the matching
 * foundation entity types and wraps them in a UALCommerceEvent. A separate path builds an
 * ICCPTransaction event that carries only a currency and the ICCPTransaction object.
 */
package com.dranotix.purchase.internal.ui.checkout.mapper

import com.dranotix.mobile.discovery.data.cart.Cart
import com.dranotix.mobile.discovery.data.transaction.Product
import com.dranotix.mobile.discovery.data.transaction.Transaction
import com.dranotix.purchase.entity.ICCPTransaction
import com.dranotix.purchase.entity.UALCommerceEvent

class UALCommerceEventMapper {

    fun fromParams(
            eventType: UALCommerceEvent.EventType,
            cart: Cart?,
            products: List<Product>,
            transaction: Transaction?,
            customAttributes: Map<String, String?>
    ): UALCommerceEvent {
        // The cart's currency wins. The transaction's currency is used when the cart is null or
        // its currency is null. If neither supplies one, the event's currency is null.
        val currency = cart?.currency ?: transaction?.currency
        return UALCommerceEvent(
                eventType,
                currency,
                fromCart(cart),
                fromTransaction(transaction),
                products = fromProductList(products),
                customAttributes = customAttributes
        )
    }

    /**
     * The arguments are positional, so their order (totalAmount, tax, shipping, currency) must
     * match the foundation Cart constructor.
     */
    private fun fromCart(cart: Cart?): com.dranotix.foundation.entity.cart.Cart? {
        return if (cart == null) {
            null
        } else {
            com.dranotix.foundation.entity.cart.Cart(
                    cart.totalAmount,
                    cart.tax,
                    cart.shipping,
                    cart.currency
            )
        }
    }

    /**
     * Named arguments here keep the mapping correct even if the foundation Transaction constructor
     * reorders its parameters.
     */
    private fun fromTransaction(transaction: Transaction?): com.dranotix.foundation.entity.transaction.Transaction? {
        return if (transaction == null) {
            null
        } else {
            com.dranotix.foundation.entity.transaction.Transaction(
                    transactionId = transaction.transactionId,
                    currency = transaction.currency,
                    totalAmount = transaction.totalAmount,
                    tax = transaction.tax,
                    shipping = transaction.shipping
            )
        }
    }

    /**
     * Each product maps one-to-one and in the same order, and an empty list gives an empty list.
     */
    private fun fromProductList(
            products: List<Product>
    ): List<com.dranotix.foundation.entity.transaction.Product> {
        return products.map {
            com.dranotix.foundation.entity.transaction.Product(
                    name = it.name,
                    id = it.id,
                    price = it.price,
                    quantity = it.quantity,
                    category = it.category,
                    attributes = it.attributes,
                    variant = it.variant
            )
        }
    }

    /**
     * Only the event type, the currency code and iccpTransaction are passed, so cart, transaction,
     * products and custom attributes fall back to the constructor defaults.
     */
    internal fun fromICCPTransaction(
            iccpTransaction: ICCPTransaction
    ): UALCommerceEvent {
        return UALCommerceEvent(
                UALCommerceEvent.EventType.ICCPTransaction,
                iccpTransaction.currencyCode,
                iccpTransaction = iccpTransaction
        )
    }

}
