/*
 * Keeps the menu state for one discovery entity and turns menu clicks into calls on host listeners
 * and posts to LiveData. setMenuListeners stores the listeners and derives menu visibility from
 * the website configuration. setDiscoveryAbstractData then stores the entity, and the favorite and
 * share handlers do nothing until it has been set. Results reach observers only through postValue,
 * so they arrive on the main thread, and rapid successive posts may collapse into the last value.
 */
package com.dranotix.prepurchase.discovery.delegate

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dranotix.discoveryapi.models.DiscoveryAbstractEntity
import com.dranotix.discoveryapi.utils.SingleLiveDataValue
import com.dranotix.prepurchase.TMPrePurchaseWebsiteConfiguration
import com.dranotix.prepurchase.action.TMPrePurchaseMenuItem
import com.dranotix.prepurchase.discovery.entity.MenuVisibility
import com.dranotix.prepurchase.listener.TMPrePurchaseFavoritesListener
import com.dranotix.prepurchase.listener.TMPrePurchaseSharingListener
import com.dranotix.prepurchase.listener.TMPrePurchaseUserAnalyticsListener
import com.dranotix.prepurchase.viewmodel.mapper.MenuVisibilityMapper
import timber.log.Timber

class MenuDelegateImpl(
    private val menuVisibilityMapper: MenuVisibilityMapper
) : MenuDelegate {
    /**
     * Entity the menu currently acts on. It stays null until setDiscoveryAbstractData runs, which
     * leaves the favorite and share handlers as no-ops.
     */
    private var discoveryAbstractEntity: DiscoveryAbstractEntity? = null

    private var tmPrePurchaseWebsiteConfiguration: TMPrePurchaseWebsiteConfiguration? = null

    /**
     * Null until setMenuListeners maps the configuration.
     */
    private var menuVisibility: MenuVisibility? = null

    private var tmPurchaseFavoritesListener: TMPrePurchaseFavoritesListener? = null
    private var tmPurchaseSharingListener: TMPrePurchaseSharingListener? = null
    private var tmPurchaseUserAnalyticsListener: TMPrePurchaseUserAnalyticsListener? = null

    private val favoriteMutableLiveData: MutableLiveData<Boolean> =
        MutableLiveData()
    private val shareMutableLiveData: MutableLiveData<String> =
        MutableLiveData()
    private val searchMutableLiveData: MutableLiveData<Unit> =
        MutableLiveData()
    private val menuVisibilityMutableLiveDate: MutableLiveData<Boolean> =
        MutableLiveData()
    private val abstractEntityMutableLiveData: MutableLiveData<SingleLiveDataValue<DiscoveryAbstractEntity>> =
        MutableLiveData()
    override val abstractEntityLiveData: LiveData<SingleLiveDataValue<DiscoveryAbstractEntity>> =
        abstractEntityMutableLiveData

    private var shareUrl = ""

    override val favoriteLiveData: LiveData<Boolean> get() = favoriteMutableLiveData

    override val shareLiveData: LiveData<String> get() = shareMutableLiveData

    override val searchLiveData: LiveData<Unit> get() = searchMutableLiveData

    override val menuVisibilityLiveData: LiveData<Boolean> get() = menuVisibilityMutableLiveDate

    override fun getMenuVisibility(): MenuVisibility? {
        return menuVisibility
    }

    override fun setMenuListeners(
        tmPrePurchaseWebsiteConfiguration: TMPrePurchaseWebsiteConfiguration?,
        tmPrePurchaseFavoritesListener: TMPrePurchaseFavoritesListener?,
        tmPrePurchaseUserAnalyticsListener: TMPrePurchaseUserAnalyticsListener?,
        tmPrePurchaseSharingListener: TMPrePurchaseSharingListener?
    ) {
        this.tmPrePurchaseWebsiteConfiguration = tmPrePurchaseWebsiteConfiguration
        this.tmPurchaseFavoritesListener = tmPrePurchaseFavoritesListener
        this.tmPurchaseUserAnalyticsListener = tmPrePurchaseUserAnalyticsListener
        this.tmPurchaseSharingListener = tmPrePurchaseSharingListener
        // Call this before setDiscoveryAbstractData, because the favorite state is only posted
        // there if a favorites listener is already stored.
        this.menuVisibility =
            menuVisibilityMapper.fromPurchaseWebsiteConfiguration(tmPrePurchaseWebsiteConfiguration)
    }

    override fun setDiscoveryAbstractData(
        discoveryAbstractEntity: DiscoveryAbstractEntity,
        url: String
    ) {
        // Posts the entity in a new SingleLiveDataValue wrapper, then asks the favorites listener
        // for the current favorite state. With no listener, the favorite LiveData keeps its
        // previous value.
        abstractEntityMutableLiveData.postValue(SingleLiveDataValue(discoveryAbstractEntity))
        tmPurchaseFavoritesListener?.let {
            favoriteMutableLiveData.postValue(it.isAbstractEntityInFavorites(discoveryAbstractEntity))
        }

        this.discoveryAbstractEntity = discoveryAbstractEntity

        shareUrl = url
    }

    override val discoveryAbstractData: DiscoveryAbstractEntity? get() = discoveryAbstractEntity

    override fun updateMenuVisibility(isVisible: Boolean) {
        menuVisibilityMutableLiveDate.postValue(isVisible)
    }

    /**
     * Returns an empty string when no entity is set, when no sharing listener is registered, or
     * when the listener yields null.
     */
    override fun getShareText(): String {
        return discoveryAbstractEntity?.let {
            tmPurchaseSharingListener?.getShareTextForArtistOrVenue(it)
        } ?: ""
    }

    /**
     * Reports the click to analytics, then toggles the favorite through the listener. The posted
     * value is the resulting state: a successful removal posts false and a failed one posts true,
     * while adding posts true on success and false on failure.
     */
    override fun onFavoriteMenuItemClicked() {
        discoveryAbstractEntity?.let { abstractEntity ->
            tmPurchaseUserAnalyticsListener?.onMenuItemSelected(
                abstractEntity,
                TMPrePurchaseMenuItem.FavoriteButton
            )
            tmPurchaseFavoritesListener?.let { favoritesListener ->
                Timber.i("XXX-MenuDelegateImpl onFavoriteMenuItemClicked favorites listener applied")
                if (favoritesListener.isAbstractEntityInFavorites(abstractEntity)) {
                    // A successful removal means the entity is no longer a favorite
                    favoritesListener.onAbstractEntityRemovedFromFavorites(abstractEntity) { isSuccessful ->
                        favoriteMutableLiveData.postValue(!isSuccessful)
                    }
                } else {
                    favoritesListener.onAbstractEntityAddedInFavorites(abstractEntity) { isSuccessful ->
                        favoriteMutableLiveData.postValue(isSuccessful)
                    }
                }
            }
        }
    }

    /**
     * Builds the share text, then two spaces, then the entity's shareURL; for example, "Concert"
     * and "u" give "Concert  u". It posts the result for observers, then reports the click to
     * analytics.
     */
    override fun onShareMenuItemClicked() {
        discoveryAbstractEntity?.let { abstractEntity ->
            tmPurchaseSharingListener?.getShareTextForArtistOrVenue(abstractEntity)
                .plus("  ")
                .plus(discoveryAbstractEntity?.shareURL)
                .also { shareMutableLiveData.postValue(it) }
            tmPurchaseUserAnalyticsListener?.onMenuItemSelected(
                abstractEntity,
                TMPrePurchaseMenuItem.ShareButton
            )
        }
    }

    /**
     * Unit carries no data, so the post itself is the signal that search was requested.
     */
    override fun onSearchItemClicked() {
        searchMutableLiveData.postValue(Unit)
    }
}
