/*
 * Handles choices from the country selector drop-down. Picking a market clears the shared location
 * payload and hides the picker and the web view. It marks the fragment to clear history and to
 * treat the next location callback as the first, switches the domain and redraws the flag. It then
 * notifies the fragment's country-picker listener. Dismissing the menu only notifies that
 * listener. All state lives on the fragment and on PrePurchaseSDK, and this class keeps none of
 * its own.
 */
package com.dranotix.prepurchase.base

import android.view.View
import android.widget.ImageView

import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.prepurchase.listener.TMPrePurchaseDropDownClickListener
import com.dranotix.prepurchase.util.CountrySelectorUtils
import com.dranotix.prepurchase.viewmodel.PrePurchaseSDK

import timber.log.Timber

class CountrySelectorMenuListener internal constructor(
    private val view: ImageView,
    private val fragment: PrePurchaseBaseFragment
) : TMPrePurchaseDropDownClickListener {
    override fun onMenuItemClicked(item: TMMarketDomain) {
        Timber.i("XXX-TMPrePurchaseDropDownItemAdapter onMenuItemClicked() item: $item")
        Timber.i("XXX-TMPrePurchaseDropDownItemAdapter onMenuItemClicked() context: ${view.context}")

        // Reset the current Location payload.
        PrePurchaseSDK.currentLocationPayload = null
        // Close country selector.
        val countryPickerLayout = fragment.binding.countryPickerLayout
        countryPickerLayout.ivTmLogo.visibility = View.GONE
        countryPickerLayout.root.visibility = View.GONE
        fragment.setWebViewVisibility(false)

        fragment.clearHistory = true
        fragment.setDomain(item)
        fragment.isFirstLocationJSCallBack = true
        // The flag drawable is chosen from the picked market, using the image view's own context.
        view.background = CountrySelectorUtils.getCountryFlag(item, view.context)
        Timber.i(
            "XXX-TMPrePurchaseDropDownItemAdapter onMenuItemClicked() " +
                    "tmPrePurchaseCountryPickerListener before: ${fragment.tmPrePurchaseCountryPickerListener}"
        )
        // Called only after the domain and flag have changed, so the listener sees the new market.
        fragment.tmPrePurchaseCountryPickerListener?.onMarketChange(item)
        Timber.i(
            "XXX-TMPrePurchaseDropDownItemAdapter onMenuItemClicked() " +
                    "tmPrePurchaseCountryPickerListener after: ${fragment.tmPrePurchaseCountryPickerListener}"
        )
        Timber.i("XXX-TMPrePurchaseDropDownItemAdapter onMenuItemClicked() background: ${view.background}")
        Timber.i("Selected Market Browsing Domain: $item")
    }

    override fun onMenuDismissed() {
        Timber.i("Country Selector Menu Dismissed")
        // Notify the listener that the country picker was closed.
        fragment.tmPrePurchaseCountryPickerListener?.onCountryPickerClosed()
    }
}
