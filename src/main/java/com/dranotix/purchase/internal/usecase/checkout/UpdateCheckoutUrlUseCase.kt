/*
 * Adds app-view query parameters to checkout URLs for markets other than US and CA; those two get
 * the URL back unchanged.
 */
package com.dranotix.purchase.internal.usecase.checkout

import com.dranotix.discoveryapi.enums.TMMarketDomain
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

internal class UpdateCheckoutUrlUseCase {
    fun updateCheckoutUrl(
        checkoutUrl: String,
        tmMarketDomain: TMMarketDomain
    ): String {
        return when (tmMarketDomain) {
            TMMarketDomain.US,
            TMMarketDomain.CA ->
                checkoutUrl
            else ->
                checkoutUrl
                    .toHttpUrlOrNull()
                    ?.newBuilder()
                    ?.addQueryParameter("appview", "1")
                    ?.apply {
                        // This is a substring check on the whole URL, so text such as
                        // f_appviewglobal also counts as present; an unparsable URL falls back to
                        // the original string.
                        if (!checkoutUrl.contains(APP_VIEW_GLOBAL)) {
                            addQueryParameter(APP_VIEW_GLOBAL, "1")
                        }
                    }
                    ?.build()
                    ?.toString() ?: checkoutUrl
        }
    }

    companion object {
        private const val APP_VIEW_GLOBAL = "f_appview"
    }
}
