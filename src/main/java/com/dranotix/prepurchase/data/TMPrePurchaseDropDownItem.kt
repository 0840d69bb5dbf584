package com.dranotix.prepurchase.data

import androidx.annotation.DrawableRes
import com.dranotix.discoveryapi.enums.TMMarketDomain

/** One country of the toolbar's country drop-down. */
data class TMPrePurchaseDropDownItem(
    val country: String,
    @DrawableRes val icon: Int,
    val marketDomain: TMMarketDomain
)
