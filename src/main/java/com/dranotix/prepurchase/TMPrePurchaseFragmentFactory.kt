/*
 * Builds the two pre-purchase fragment types and injects listener callbacks into them as
 * properties. FragmentManager calls a FragmentFactory's instantiate whenever it creates or
 * recreates a fragment, so fragments restored by the framework get the same listeners as freshly
 * created ones. Any other class name falls through to the default FragmentFactory behaviour, with
 * no listeners set. instantiatePrePurchase and instantiateDeeplink are shortcuts that feed fixed
 * class names into instantiate. The factory keeps its listener instances for its lifetime and
 * hands the same instances to every fragment it creates.
 */
package com.dranotix.prepurchase

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.dranotix.prepurchase.base.PrePurchaseBaseFragment
import com.dranotix.prepurchase.base.PrePurchaseDeepLinkFragment
import com.dranotix.prepurchase.listener.TMPrePurchaseCountrySelectorListener
import com.dranotix.prepurchase.listener.TMPrePurchaseDrawerHandlerListener
import com.dranotix.prepurchase.listener.TMPrePurchaseFavoritesListener
import com.dranotix.prepurchase.listener.TMPrePurchaseNavigationListener
import com.dranotix.prepurchase.listener.TMPrePurchaseSharingListener
import com.dranotix.prepurchase.listener.TMPrePurchaseUserAnalyticsListener
import com.dranotix.prepurchase.listener.TMPrePurchaseWebAnalyticsListener

/**
 * Only the navigation listener is required; each optional listener stays null on the created
 * fragments when omitted.
 */
class TMPrePurchaseFragmentFactory(
        private val tmPrePurchaseNavigationListener: TMPrePurchaseNavigationListener,
        private val tmPrePurchaseShareListener: TMPrePurchaseSharingListener? = null,
        private val tmPrePurchaseUserAnalyticsListener: TMPrePurchaseUserAnalyticsListener? = null,
        private val tmPrePurchaseWebAnalyticsListener: TMPrePurchaseWebAnalyticsListener? = null,
        private val tmPrePurchaseFavoritesListener: TMPrePurchaseFavoritesListener? = null,
        private val tmPrePurchaseCountryPickerListener: TMPrePurchaseCountrySelectorListener? = null,
        private val tmPrePurchaseDrawerHandlerListener: TMPrePurchaseDrawerHandlerListener? = null
) : FragmentFactory() {

    /**
     * Serves callers that supply only the first four listeners; the favorites, country picker and
     * drawer listeners are then always null.
     */
    constructor(
            tmPrePurchaseNavigationListener: TMPrePurchaseNavigationListener,
            tmPrePurchaseShareListener: TMPrePurchaseSharingListener? = null,
            tmPrePurchaseUserAnalyticsListener: TMPrePurchaseUserAnalyticsListener? = null,
            tmPrePurchaseWebAnalyticsListener: TMPrePurchaseWebAnalyticsListener? = null
    ) : this(
            tmPrePurchaseNavigationListener,
            tmPrePurchaseShareListener,
            tmPrePurchaseUserAnalyticsListener,
            tmPrePurchaseWebAnalyticsListener,
            null,
            null,
            null
    )

    /**
     * Matches by exact fully qualified class name, so a subclass of either fragment has a
     * different name and falls through to super without listeners.
     */
    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        val fragment: Fragment
        if (className == PrePurchaseBaseFragment::class.java.name) {
            // Listeners are assigned right after construction, before the fragment is returned to
            // FragmentManager, so they are in place before its lifecycle begins.
            fragment = PrePurchaseBaseFragment().apply {
                tmPrePurchaseFavoritesListener = this@TMPrePurchaseFragmentFactory.tmPrePurchaseFavoritesListener
                tmPrePurchaseNavigationListener = this@TMPrePurchaseFragmentFactory.tmPrePurchaseNavigationListener
                tmPrePurchaseShareListener = this@TMPrePurchaseFragmentFactory.tmPrePurchaseShareListener
                tmPrePurchaseUserAnalyticsListener = this@TMPrePurchaseFragmentFactory.tmPrePurchaseUserAnalyticsListener
                tmPrePurchaseWebAnalyticsListener = this@TMPrePurchaseFragmentFactory.tmPrePurchaseWebAnalyticsListener
                tmPrePurchaseCountryPickerListener = this@TMPrePurchaseFragmentFactory.tmPrePurchaseCountryPickerListener
                tmPrePurchaseDrawerHandlerListener = this@TMPrePurchaseFragmentFactory.tmPrePurchaseDrawerHandlerListener
            }
        } else if (className == PrePurchaseDeepLinkFragment::class.java.name) {
            // Receives the same seven listener assignments as the base fragment; a new listener
            // must be added to both branches.
            fragment = PrePurchaseDeepLinkFragment().apply {
                tmPrePurchaseFavoritesListener = this@TMPrePurchaseFragmentFactory.tmPrePurchaseFavoritesListener
                tmPrePurchaseNavigationListener = this@TMPrePurchaseFragmentFactory.tmPrePurchaseNavigationListener
                tmPrePurchaseShareListener = this@TMPrePurchaseFragmentFactory.tmPrePurchaseShareListener
                tmPrePurchaseUserAnalyticsListener = this@TMPrePurchaseFragmentFactory.tmPrePurchaseUserAnalyticsListener
                tmPrePurchaseWebAnalyticsListener = this@TMPrePurchaseFragmentFactory.tmPrePurchaseWebAnalyticsListener
                tmPrePurchaseCountryPickerListener = this@TMPrePurchaseFragmentFactory.tmPrePurchaseCountryPickerListener
                tmPrePurchaseDrawerHandlerListener = this@TMPrePurchaseFragmentFactory.tmPrePurchaseDrawerHandlerListener
            }
        } else {
            // The default FragmentFactory loads the class by name and calls its no-argument
            // constructor.
            fragment = super.instantiate(classLoader, className)
        }
        return fragment
    }

    /**
     * Goes through instantiate, so the result is set up the same way as a fragment restored by
     * FragmentManager.
     */
    fun instantiatePrePurchase(classLoader: ClassLoader): Fragment {
        return instantiate(classLoader, PrePurchaseBaseFragment::class.java.name)
    }

    /**
     * Returns a new PrePurchaseDeepLinkFragment with the factory's listeners set, through the same
     * path as instantiatePrePurchase.
     */
    fun instantiateDeeplink(classLoader: ClassLoader): Fragment {
        return instantiate(classLoader, PrePurchaseDeepLinkFragment::class.java.name)
    }
}
