/*
 * Recognises checkout and payment pages by case-insensitive substring matches of a URL against
 * fixed prefixes.
 */
package com.dranotix.purchase.internal.usecase.ticket.url

internal object GCOUrl {

    private val gcoUrls = listOf("https://www.dranotix.com/checkout/", "https://www.dranotix.com.mx/checkout/")
    private val gcoPaymentUrls = listOf("https://payments.dranotix.com")

    fun isGlobalCheckout(url: String, discoveryId: String): Boolean {
        var isGCO = false
        gcoUrls.forEach {
            // Matches only when a checkout prefix is directly followed by discoveryId, for example
            // the prefix plus "123" anywhere inside a longer URL.
            if (url.contains("$it$discoveryId", ignoreCase = true)) {
                isGCO = true
            }
        }
        return isGCO
    }

    fun isGlobalPayment(url: String): Boolean {
        var isGCOPayment = false
        gcoPaymentUrls.forEach {
            if (url.contains(it, ignoreCase = true)) {
                isGCOPayment = true
            }
        }
        return isGCOPayment
    }
}
