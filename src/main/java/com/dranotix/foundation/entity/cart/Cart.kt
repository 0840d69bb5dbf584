package com.dranotix.foundation.entity.cart

import com.dranotix.foundation.entity.transaction.ProductItem
import com.dranotix.foundation.entity.transaction.Total
import com.google.gson.annotations.SerializedName

/** Add-to-cart event of a web page. */
data class AddToCartEvent(
    @SerializedName("cart")
    val cart: WebCart?
)

/** The cart as the page's data layer reports it. */
data class WebCart(
    @SerializedName("cartID")
    val cartID: String?,
    @SerializedName("item")
    val products: List<ProductItem>?,
    @SerializedName("price")
    val total: Total?
)

/** A cart as the SDK reports it to the integrator. */
data class Cart(
    val totalAmount: Double,
    val tax: Double,
    val shipping: Double,
    val currency: String?
)
