/*
 * Reacts to the country drop-down menu. When a market is picked, it clears the stored location
 * payload and hides the country picker and web view. It then switches the fragment to the new
 * domain, resets the history and first-location flags, redraws the flag and notifies the
 * fragment's picker listener. Dismissing the menu only forwards a close event to that listener.
 */
package com.dranotix.prepurchase.base

import android.view.View
import android.widget.ImageView

import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.prepurchase.listener.TMPrePurchaseDropDownClickListener
import com.dranotix.prepurchase.util.CountrySelectorUtils
import com.dranotix.prepurchase.viewmodel.PrePurchaseSDK

import timber.log.Timber

private class CountrySelectorDropDownListener(
    private val imageView: ImageView,
    private val fragment: PrePurchaseDeepLinkFragment
) : TMPrePurchaseDropDownClickListener {
    override fun onMenuItemClicked(item: TMMarketDomain) {
        Timber.i("XXX-TMPrePurchaseDropDownItemAdapter onMenuItemClicked() item: $item")
        Timber.i("XXX-TMPrePurchaseDropDownItemAdapter onMenuItemClicked() context: ${imageView.context}")
        PrePurchaseSDK.setCurrentLocationPayload(null)
        fragment.binding.countryPickerLayout.apply {
            ivTmLogo.visibility = View.GONE
            root.visibility = View.GONE
        }
        fragment.setWebViewVisibility(false)
        // These two fragment flags are set on either side of setDomain(item), so any change to
        // this sequence must keep their place relative to the domain switch.
        fragment.clearHistory = true
        fragment.setDomain(item)
        fragment.isFirstLocationJSCallBack = true
        // The flag is looked up from the chosen market on every click, so the icon follows item.
        imageView.background =
            CountrySelectorUtils.getCountryFlag(item, imageView.context)
        Timber.i("XXX-TMPrePurchaseDropDownItemAdapter onMenuItemClicked() tmPrePurchaseCountryPickerListener before: ${fragment.tmPrePurchaseCountryPickerListener}")
        // With no listener registered, the market still changes locally and only the notification
        // is skipped.
        fragment.tmPrePurchaseCountryPickerListener?.onMarketChange(item)
        Timber.i("XXX-TMPrePurchaseDropDownItemAdapter onMenuItemClicked() tmPrePurchaseCountryPickerListener after: ${fragment.tmPrePurchaseCountryPickerListener}")
        Timber.i("XXX-TMPrePurchaseDropDownItemAdapter onMenuItemClicked() background: ${imageView.background}")
        Timber.i("Selected Market Browsing Domain: $item")
    }

    override fun onMenuDismissed() {
        Timber.i("Country Selector Menu Dismissed")
        fragment.tmPrePurchaseCountryPickerListener?.onCountryPickerClosed()
    }
}
