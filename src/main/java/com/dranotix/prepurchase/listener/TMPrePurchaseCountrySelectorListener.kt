package com.dranotix.prepurchase.listener

import com.dranotix.discoveryapi.enums.TMMarketDomain
import java.io.Serializable

/**
 * [TMPrePurchaseCountrySelectorListener] is a callback listener to handle Country Market change.
 */
interface TMPrePurchaseCountrySelectorListener : Serializable {

    /**
     * Receives a callback through which the host reports the chosen market.
     */
    fun updateCountryMarket(market: (TMMarketDomain) -> Unit)
    fun onMarketChange(globalMarketDomain: TMMarketDomain)
    fun onCountryPickerOpened()
    fun onCountryPickerClosed()
    fun onCountryPickerDialogDismissed()
}
