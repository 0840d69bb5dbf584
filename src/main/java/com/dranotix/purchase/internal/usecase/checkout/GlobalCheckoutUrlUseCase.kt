/*
 * Adapts a checkout URL for in-app display. For US, CA and MX, URLs that GCOUrl recognises as
 * global checkout or global payment get the fixed entries from params appended as raw text. Every
 * other URL gets appview=1 through OkHttp's URL builder.
 */
package com.dranotix.purchase.internal.usecase.checkout

import android.net.Uri
import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.purchase.internal.usecase.ticket.url.GCOUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

internal class GlobalCheckoutUrlUseCase {
    /**
     * LinkedHashMap keeps insertion order, so the appended query string comes out the same on
     * every call; init fills it with f_appviewglobal=true.
     */
    private val params: MutableMap<String, String> = LinkedHashMap()

    init {
        params["f_appviewglobal"] = "true"
    }

    fun updateCheckoutUrl(checkoutUrl: String, tmMarketDomain: TMMarketDomain, discoveryId: String): String {
        return when (tmMarketDomain) {
            TMMarketDomain.US,
            TMMarketDomain.CA,
            TMMarketDomain.MX -> {
                when {
                    GCOUrl.isGlobalCheckout(checkoutUrl, discoveryId) ||
                        GCOUrl.isGlobalPayment(checkoutUrl) -> {
                        buildMobileUrl(checkoutUrl)
                    }
                    else -> checkoutUrl.doAppView()
                }
            }
            else -> {
                checkoutUrl.doAppView()
            }
        }
    }

    private fun String.doAppView(): String {
        val newUrl = this.toHttpUrlOrNull()?.newBuilder()
            ?.addQueryParameter("appview", "1")
            ?.build()
        // If OkHttp cannot parse the string, the input is returned unchanged.
        return newUrl?.toString() ?: this
    }

    fun buildMobileUrl(baseUrl: String): String {
        val sb = StringBuilder(baseUrl)
        if (params.isNotEmpty()) {
            sb.append(if (baseUrl.contains("?")) "&" else "?")
            sb.append(params.entries.joinToString("&") { "${it.key}=${Uri.encode(it.value)}" })
        }
        return sb.toString()
    }
}
