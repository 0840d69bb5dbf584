/*
 * Holds the state behind the ticket screen's toolbar menu and turns menu clicks into LiveData
 * signals and listener calls. setMenuListeners stores the configuration and listeners and computes
 * the menu visibility. setData then supplies the event and share URL, and setMemberInfo supplies
 * the member used by favorites checks. Before setData, favorite and share clicks do nothing, and
 * info and calendar clicks only emit their signals. refreshMenu re-reads the calendar flag from
 * the configuration and tells observers to redraw.
 */
package com.dranotix.purchase.internal.ui.ticket.delegate

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dranotix.discoveryapi.models.DiscoveryEvent
import com.dranotix.discoveryapi.models.MemberInfo
import com.dranotix.foundation.FavoritesStateUtil
import com.dranotix.purchase.TMPurchaseWebsiteConfiguration
import com.dranotix.purchase.action.TMPurchaseMenuItem
import com.dranotix.purchase.internal.ui.ticket.entity.MenuVisibility
import com.dranotix.purchase.internal.ui.ticket.mapper.MenuVisibilityMapper
import com.dranotix.purchase.listener.TMPurchaseFavoritesListener
import com.dranotix.purchase.listener.TMPurchaseSharingListener
import com.dranotix.purchase.listener.TMPurchaseUserAnalyticsListener

/**
 * Handles all functionality related to the menu items.
 */
internal class MenuDelegateImpl(
    private val menuVisibilityMapper: MenuVisibilityMapper
) : MenuDelegate {

    private var menuVisibility: MenuVisibility? = null
    private var tmPurchaseWebsiteConfiguration: TMPurchaseWebsiteConfiguration? = null
    private var tmPurchaseFavoritesListener: TMPurchaseFavoritesListener? = null
    private var tmPurchaseUserAnalyticsListener: TMPurchaseUserAnalyticsListener? = null
    private var tmPurchaseSharingListener: TMPurchaseSharingListener? = null
    private var discoveryEvent: DiscoveryEvent? = null
    private var memberInfo: MemberInfo? = null
    /**
     * Passed to the mapper when visibility is first computed; refreshMenu later sets the calendar
     * flag from the configuration instead.
     */
    private var showCalendar: Boolean = false

    private val favoriteMutableLiveData: MutableLiveData<Boolean> = MutableLiveData()
    override val favoriteLiveData: LiveData<Boolean> = favoriteMutableLiveData

    private val infoMutableLiveData: MutableLiveData<Unit> = MutableLiveData()
    override val infoLiveData: LiveData<Unit> = infoMutableLiveData

    private val calendarMutableLiveData: MutableLiveData<Unit> = MutableLiveData()
    override val calendarLiveData: LiveData<Unit> = calendarMutableLiveData

    private val shareMutableLiveData: MutableLiveData<String> = MutableLiveData()
    override val shareLiveData: LiveData<String> = shareMutableLiveData

    private val refreshMenuMutableLiveData: MutableLiveData<Unit> = MutableLiveData()
    override val refreshMenuLiveData: LiveData<Unit> = refreshMenuMutableLiveData

    /**
     * Stays "" until setData, in which case share text ends with a bare trailing space.
     */
    private var shareUrl: String = ""

    override fun setMenuListeners(
        tmPurchaseWebsiteConfiguration: TMPurchaseWebsiteConfiguration,
        tmPurchaseFavoritesListener: TMPurchaseFavoritesListener?,
        tmPurchaseUserAnalyticsListener: TMPurchaseUserAnalyticsListener?,
        tmPurchaseSharingListener: TMPurchaseSharingListener?
    ) {
        this.tmPurchaseWebsiteConfiguration = tmPurchaseWebsiteConfiguration
        this.tmPurchaseFavoritesListener = tmPurchaseFavoritesListener
        this.tmPurchaseUserAnalyticsListener = tmPurchaseUserAnalyticsListener
        this.tmPurchaseSharingListener = tmPurchaseSharingListener
        // Recomputed on every call, which replaces any calendar flag that an earlier refreshMenu
        // wrote into the old object.
        this.menuVisibility = menuVisibilityMapper.fromPurchaseWebsiteConfiguration(
            tmPurchaseWebsiteConfiguration,
            showCalendar
        )
    }

    override fun setData(discoveryEvent: DiscoveryEvent, url: String) {
        this.discoveryEvent = discoveryEvent
        shareUrl = url
        // postValue delivers on the main thread later, so the initial favorite state can arrive
        // after setData returns. memberInfo must be set before this call for the check to use it.
        tmPurchaseFavoritesListener?.let { listener ->
            favoriteMutableLiveData.postValue(
                listener.isEventInFavorites(discoveryEvent, memberInfo)
            )
        }
    }

    override fun setMemberInfo(memberInfo: MemberInfo?) {
        this.memberInfo = memberInfo
    }

    override fun getMemberInfo(): MemberInfo? {
        return memberInfo
    }

    override fun getMenuVisibility(): MenuVisibility? {
        return menuVisibility
    }

    /**
     * Returns "" when there is no event, no sharing listener, or a null listener text. Unlike
     * onShareMenuItemClicked, it does not append the URL.
     */
    override fun getShareText(): String =
        discoveryEvent?.let { event ->
            tmPurchaseSharingListener?.getShareTextForEvent(event)
        }.orEmpty()

    override fun onFavoriteMenuItemClicked() {
        discoveryEvent?.let {
            tmPurchaseUserAnalyticsListener?.onMenuItemSelected(it, TMPurchaseMenuItem.FavoriteButton)
            // Acts as a toggle, and the LiveData changes only when the listener invokes the
            // completion lambda. Because that lambda uses setValue, the listener must call it on
            // the main thread.
            tmPurchaseFavoritesListener?.let { listener ->
                if (listener.isEventInFavorites(it, memberInfo)) {
                    listener.onEventRemovedFromFavorites(it, memberInfo) {
                        favoriteMutableLiveData.value = false
                    }
                } else {
                    listener.onEventAddedInFavorites(it, memberInfo) {
                        favoriteMutableLiveData.value = true
                        // The shared favorites flag is set only on add, never on removal.
                        FavoritesStateUtil.setUpdatedFavoritesForDiscoveryEvent(true)
                    }
                }
            }
        }
    }

    override fun onInfoMenuItemClicked() {
        // Emitted before the event check, so it fires even before setData. Analytics are reported
        // only once an event exists.
        infoMutableLiveData.value = Unit
        discoveryEvent?.let {
            tmPurchaseUserAnalyticsListener?.onMenuItemSelected(it, TMPurchaseMenuItem.InfoButton)
        }
    }

    override fun onCalendarMenuItemClicked() {
        calendarMutableLiveData.value = Unit
        discoveryEvent?.let {
            tmPurchaseUserAnalyticsListener?.onMenuItemSelected(it, TMPurchaseMenuItem.CalendarButton)
        }
    }

    override fun onShareMenuItemClicked() {
        discoveryEvent?.let {
            // With listener text "Show" and URL "u", this yields "Show u"; without a sharing
            // listener, it yields " u".
            val shareText = tmPurchaseSharingListener?.getShareTextForEvent(it).orEmpty() + " " + shareUrl
            shareMutableLiveData.value = shareText
            tmPurchaseUserAnalyticsListener?.onMenuItemSelected(it, TMPurchaseMenuItem.ShareButton)
        }
    }

    override fun refreshMenu() {
        // A missing configuration gives false. If menuVisibility is still null, nothing changes,
        // but observers are still told to refresh.
        menuVisibility?.showCalendar = (tmPurchaseWebsiteConfiguration?.showCalendarToolbarButton) ?: false
        refreshMenuMutableLiveData.postValue(Unit)
    }
}
