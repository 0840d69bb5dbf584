package com.dranotix.purchase.internal.ui.ticket.delegate

import androidx.lifecycle.LiveData
import com.dranotix.discoveryapi.models.DiscoveryEvent
import com.dranotix.discoveryapi.models.MemberInfo
import com.dranotix.purchase.TMPurchaseWebsiteConfiguration
import com.dranotix.purchase.internal.ui.ticket.entity.MenuVisibility
import com.dranotix.purchase.listener.TMPurchaseFavoritesListener
import com.dranotix.purchase.listener.TMPurchaseSharingListener
import com.dranotix.purchase.listener.TMPurchaseUserAnalyticsListener

/** The ticket selection page's toolbar menu: favourite, info, calendar and share. */
interface MenuDelegate {
    fun getFavoriteLiveData(): LiveData<Boolean>
    fun getInfoLiveData(): LiveData<Unit>
    fun getCalendarLiveData(): LiveData<Unit>
    fun getShareLiveData(): LiveData<String>
    fun getRefreshMenuLiveData(): LiveData<Unit>
    fun setMenuListeners(
        tmPurchaseWebsiteConfiguration: TMPurchaseWebsiteConfiguration,
        tmPurchaseFavoritesListener: TMPurchaseFavoritesListener?,
        tmPurchaseUserAnalyticsListener: TMPurchaseUserAnalyticsListener?,
        tmPurchaseSharingListener: TMPurchaseSharingListener?
    )
    fun setData(discoveryEvent: DiscoveryEvent, url: String)
    fun setMemberInfo(memberInfo: MemberInfo?)
    fun getMemberInfo(): MemberInfo?
    fun getMenuVisibility(): MenuVisibility?
    fun getShareText(): String
    fun onFavoriteMenuItemClicked()
    fun onInfoMenuItemClicked()
    fun onCalendarMenuItemClicked()
    fun onShareMenuItemClicked()
    fun refreshMenu()
}
