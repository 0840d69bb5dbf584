/*
 * Builds the purchase, checkout and event-not-found fragments and sets the host's listeners and
 * token provider on them as properties after the no-argument constructor runs. A FragmentManager
 * that uses this factory re-creates fragments by class name, so the same dependencies are
 * reapplied on re-creation. The public helpers go through instantiate, so fragments built directly
 * get the same wiring.
 */
package com.dranotix.purchase

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.dranotix.authenticationsdk.internal.external.ExternalTokenProvider
import com.dranotix.purchase.internal.ui.checkout.CheckoutFragment
import com.dranotix.purchase.internal.ui.ticket.EventNotFoundFragment
import com.dranotix.purchase.internal.ui.ticket.PurchaseFragment
import com.dranotix.purchase.listener.TMPurchaseFavoritesListener
import com.dranotix.purchase.listener.TMPurchaseNavigationListener
import com.dranotix.purchase.listener.TMPurchaseSharingListener
import com.dranotix.purchase.listener.TMPurchaseUserAnalyticsListener
import com.dranotix.purchase.listener.TMPurchaseWebAnalyticsListener

/**
 * Only the navigation listener is required; every other listener and the token provider default to
 * null and are handed to the fragments as they are.
 */
class TMPurchaseFragmentFactory(
    private val tmPurchaseNavigationListener: TMPurchaseNavigationListener,
    private val tmPurchaseShareListener: TMPurchaseSharingListener? = null,
    private val tmPurchaseUserAnalyticsListener: TMPurchaseUserAnalyticsListener? = null,
    private val tmPurchaseWebAnalyticsListener: TMPurchaseWebAnalyticsListener? = null,
    private val tmPurchaseFavoritesListener: TMPurchaseFavoritesListener? = null,
    private val tmExternalTokenProvider: ExternalTokenProvider? = null
) :
    FragmentFactory() {

    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        // Matching uses fully qualified class names, so a renamed or moved fragment class still
        // matches, as long as it is one of these three classes.
        return when (className) {
            PurchaseFragment::class.java.name -> {
                PurchaseFragment().apply {
                    this.tmPurchaseNavigationListener = this@TMPurchaseFragmentFactory.tmPurchaseNavigationListener
                    this.tmPurchaseShareListener = this@TMPurchaseFragmentFactory.tmPurchaseShareListener
                    this.tmPurchaseUserAnalyticsListener = this@TMPurchaseFragmentFactory.tmPurchaseUserAnalyticsListener
                    this.tmPurchaseWebAnalyticsListener = this@TMPurchaseFragmentFactory.tmPurchaseWebAnalyticsListener
                    this.tmPurchaseFavoritesListener = this@TMPurchaseFragmentFactory.tmPurchaseFavoritesListener
                    this.tmExternalTokenProvider = this@TMPurchaseFragmentFactory.tmExternalTokenProvider
                }
            }
            // The checkout screen receives only navigation and the two analytics listeners; the
            // sharing and favorites listeners and the token provider are not set on it.
            CheckoutFragment::class.java.name -> {
                CheckoutFragment().apply {
                    this.tmPurchaseNavigationListener = this@TMPurchaseFragmentFactory.tmPurchaseNavigationListener
                    this.tmPurchaseUserAnalyticsListener = this@TMPurchaseFragmentFactory.tmPurchaseUserAnalyticsListener
                    this.tmPurchaseWebAnalyticsListener = this@TMPurchaseFragmentFactory.tmPurchaseWebAnalyticsListener
                }
            }
            EventNotFoundFragment::class.java.name -> {
                EventNotFoundFragment().apply {
                    this.tmPurchaseNavigationListener = this@TMPurchaseFragmentFactory.tmPurchaseNavigationListener
                    this.tmPurchaseShareListener = this@TMPurchaseFragmentFactory.tmPurchaseShareListener
                    this.tmPurchaseUserAnalyticsListener = this@TMPurchaseFragmentFactory.tmPurchaseUserAnalyticsListener
                    this.tmPurchaseWebAnalyticsListener = this@TMPurchaseFragmentFactory.tmPurchaseWebAnalyticsListener
                    this.tmPurchaseFavoritesListener = this@TMPurchaseFragmentFactory.tmPurchaseFavoritesListener
                    this.tmExternalTokenProvider = this@TMPurchaseFragmentFactory.tmExternalTokenProvider
                }
            }
            else -> {
                // Any other class goes to the default reflective creation, which needs a public
                // no-argument constructor and throws Fragment.InstantiationException otherwise.
                super.instantiate(classLoader, className)
            }
        }
    }

    /**
     * Returns a PurchaseFragment with every dependency that this factory holds already set.
     */
    fun instantiatePurchase(classLoader: ClassLoader): Fragment {
        return instantiate(classLoader, PurchaseFragment::class.java.name)
    }

    /**
     * Internal, unlike the other two helpers, so code outside this module cannot create the
     * checkout fragment through the factory.
     */
    internal fun instantiateCheckout(classLoader: ClassLoader): Fragment {
        return instantiate(classLoader, CheckoutFragment::class.java.name)
    }

    fun instantiateNotFoundEvent(classLoader: ClassLoader): Fragment {
        return instantiate(classLoader, EventNotFoundFragment::class.java.name)
    }
}
