/*
 * Collects the flags in insertion order, and each setter returns the builder so calls can be
 * chained. Build appends the flags to a fresh copy of the discovery URL. The region and language
 * setters read PrePurchaseSDK's current state when they are called, not when build runs.
 */
package com.dranotix.prepurchase.internal

import android.net.Uri
import com.dranotix.prepurchase.util.isInternational
import com.dranotix.prepurchase.viewmodel.PrePurchaseSDK

/**
 * The discovery page's URL: the market's discovery URL with the app-view flags added. Each flag is
 * added once however often it is asked for.
 */
internal class TMUrlBuilder(private val discoveryUrl: String) {
    private val params = LinkedHashMap<String, String>()

    fun addGlobalFlag() = apply { params["f_appviewglobal"] = "true" }

    fun addHideCountryParam() = apply { params["f_hide_country"] = "true" }

    fun addHideHeartParam() = apply { params["f_hide_heart"] = "true" }

    fun addICCPCategoryHPFlag() = apply { params["f_iccp_category_hp"] = "true" }

    fun addICCPCategoryPageFlag() = apply { params["f_iccp_category"] = "true" }

    fun addIgniteClientParam(isRebrand: Boolean) = apply { params["f_ignite_client"] = if (isRebrand) "rebrand" else "tm" }

    /** The market's region, for the international markets only. */
    fun addInternationalRegionCode() = apply {
        val market = PrePurchaseSDK.currentMarketDomain
        if (market.isInternational()) params["region"] = market.name.lowercase()
    }

    fun addLanguageParam() = apply { params["lang"] = PrePurchaseSDK.getLanguageParam() }

    fun build(): String {
        val builder = Uri.parse(discoveryUrl).buildUpon()
        val existing = Uri.parse(discoveryUrl).queryParameterNames
        // Keys the URL already carries take precedence. If discoveryUrl has a lang parameter, the
        // value from addLanguageParam is dropped rather than sent a second time.
        params.filterKeys { it !in existing }.forEach { (key, value) -> builder.appendQueryParameter(key, value) }
        return builder.build().toString()
    }
}
