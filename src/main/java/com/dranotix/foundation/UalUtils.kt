/*
 * Every clean function starts from cleanMap, which drops null values and stringifies the rest. The
 * transaction and cart variants then remove keys by prefix, while cleanProductsList,
 * getTransaction and getCart build typed values. When given the same flattened map,
 * cleanProductsList picks up the item attributes that cleanTransaction and cleanAddToCart remove,
 * so each of those values ends up in only one place.
 */
package com.dranotix.foundation

import com.dranotix.foundation.entity.cart.AddToCartEvent
import com.dranotix.foundation.entity.cart.Cart
import com.dranotix.foundation.entity.transaction.Product
import com.dranotix.foundation.entity.transaction.ProductItem
import com.dranotix.foundation.entity.transaction.Transaction
import com.dranotix.foundation.entity.transaction.TransactionEvent

/**
 * Turns what the web pages report to the unified analytics layer (JSON, flattened to keys such as
 * `transaction.item[0].productInfo.productName`) into the SDK's analytics values: null values are
 * dropped, and the parts that have their own types (products, totals, ids, the page name) are left
 * out of the remaining custom attributes.
 */
object UalUtils {
    /**
     * Only cleanPageView removes this key; other keys beginning with "page." are kept.
     */
    private const val PAGE_NAME_KEY = "page.pageInfo.pageName"
    /**
     * These are prefixes, not whole keys: "transaction.item" also removes
     * "transaction.item[3].productInfo.productName".
     */
    private val transactionKeys = listOf("transaction.item", "transaction.total", "transaction.transactionID")
    private val cartKeys = listOf("cart.item", "cart.price", "cart.cartID")

    /**
     * Keys with null values are dropped rather than kept as empty text; every other value goes
     * through toString, so true becomes "true".
     */
    fun cleanMap(map: Map<String, Any?>): Map<String, String> =
        map.mapNotNull { (key, value) -> value?.let { key to it.toString() } }.toMap()

    fun cleanAction(map: Map<String, Any?>): Map<String, String> = cleanMap(map)

    /**
     * The page name is removed first and nulls are dropped after; a map without that key only
     * loses its null entries.
     */
    fun cleanPageView(pageView: Map<String, String?>): Map<String, String> = cleanMap(pageView - PAGE_NAME_KEY)

    /**
     * Nulls go first, then every key under the item, total or ID prefixes, which leaves only the
     * custom attributes.
     */
    fun cleanTransaction(map: Map<String, Any?>): Map<String, String> = cleanMap(map).without(transactionKeys)

    fun cleanAddToCart(map: Map<String, Any?>): Map<String, String> = cleanMap(map).without(cartKeys)

    /**
     * The products with their attributes, which are read from the flattened event
     * (`<transaction|cart>.item[i].attributes.<name>`).
     */
    fun cleanProductsList(products: List<ProductItem>?, map: Map<String, Any?>): List<Product> {
        // Nulls are dropped once for the whole map, not once per product.
        val cleaned = cleanMap(map)
        // Attributes are matched by list position: product i takes the keys containing [i], so the
        // list and the flattened map must use the same order. A null list gives an empty result.
        return products.orEmpty().mapIndexed { index, item ->
            val prefixes = listOf("transaction.item[$index].attributes.", "cart.item[$index].attributes.")
            // Both prefixes are tried, so one function serves transactions and carts;
            // "cart.item[1].attributes.seat" becomes "seat" on the second product. The "]." in the
            // prefix keeps item[1] from matching item[10].
            val attributes = cleaned.mapNotNull { (key, value) ->
                prefixes.firstOrNull { key.startsWith(it) }?.let { key.removePrefix(it) to value }
            }.toMap()
            // A product with no matching attributes gets null, not an empty map.
            Product(
                name = item.productInfo?.productName,
                id = item.productInfo?.productID,
                variant = item.productInfo?.variant,
                category = item.category?.primaryCategory,
                price = item.price?.basePrice,
                quantity = item.quantity,
                attributes = attributes.ifEmpty { null }
            )
        }
    }

    /** The transaction of the event; null when the event has none. Missing amounts count as 0. */
    fun getTransaction(transactionEvent: TransactionEvent?): Transaction? =
        transactionEvent?.transaction?.let {
            // Missing amounts become 0.0 while the id and currency stay null, so a zero amount
            // cannot be told apart from an absent one.
            Transaction(
                transactionId = it.transactionID,
                totalAmount = it.total?.total ?: 0.0,
                tax = it.total?.tax ?: 0.0,
                shipping = it.total?.shipping ?: 0.0,
                currency = it.total?.currency
            )
        }

    /** The cart of the event; null when the event has none. Missing amounts count as 0. */
    fun getCart(addToCartEvent: AddToCartEvent?): Cart? =
        addToCartEvent?.cart?.let {
            // Works like getTransaction, but a Cart has no id, so WebCart.cartID is not carried
            // over.
            Cart(
                totalAmount = it.total?.total ?: 0.0,
                tax = it.total?.tax ?: 0.0,
                shipping = it.total?.shipping ?: 0.0,
                currency = it.total?.currency
            )
        }

    /**
     * Keeps a key only if it starts with none of the prefixes.
     */
    private fun Map<String, String>.without(prefixes: List<String>) =
        filterKeys { key -> prefixes.none { key.startsWith(it) } }
}
