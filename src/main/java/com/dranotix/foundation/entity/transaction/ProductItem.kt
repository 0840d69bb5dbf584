/*
 * Models web product and amount data twice: the nullable Gson-mapped types read from a page's
 * JSON, and the Product and Transaction types that the SDK reports. UalUtils converts between
 * them; it turns missing transaction amounts into 0 but keeps product price and quantity nullable.
 * Total reads its overall amount from "transactionTotal" or "cartTotal", so one class serves both
 * events.
 */
package com.dranotix.foundation.entity.transaction

import com.google.gson.annotations.SerializedName

/**
 * A product of a web transaction or cart, as the page's data layer reports it.
 */
data class ProductItem(
    @SerializedName("productInfo")
    val productInfo: ProductInfo?,
    @SerializedName("category")
    val category: Category?,
    @SerializedName("quantity")
    val quantity: Int?,
    @SerializedName("price")
    val price: Price?
) {
    /**
     * Every field is nullable because Gson leaves a field null when its key is missing from the
     * JSON.
     */
    data class ProductInfo(
        @SerializedName("productID") val productID: String?,
        @SerializedName("productName") val productName: String?,
        @SerializedName("variant") val variant: String?
    )

    data class Category(@SerializedName("primaryCategory") val primaryCategory: String?)

    /**
     * Only the base price is read; any other price keys in the JSON are ignored.
     */
    data class Price(@SerializedName("basePrice") val basePrice: Double?)
}

/**
 * Amounts of a web transaction or cart.
 */
data class Total(
    @SerializedName("basePrice")
    val basePrice: Double?,
    @SerializedName("currency")
    val currency: String?,
    @SerializedName("tax")
    val tax: Double?,
    @SerializedName("shipping")
    val shipping: Double?,
    @SerializedName(value = "transactionTotal", alternate = ["cartTotal"])
    val total: Double?
)

/** A product as the SDK reports it to the integrator. */
data class Product(
    val name: String?,
    val id: String?,
    val variant: String?,
    val category: String?,
    val price: Double?,
    val quantity: Int?,
    val attributes: Map<String, String>?
)

/** A completed transaction as the SDK reports it to the integrator. */
data class Transaction(
    val transactionId: String?,
    val totalAmount: Double,
    val tax: Double,
    val shipping: Double,
    val currency: String?
)
