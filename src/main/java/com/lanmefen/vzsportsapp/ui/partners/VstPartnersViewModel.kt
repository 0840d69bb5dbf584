/*
 * Supplies the partners list to the Compose screen and turns partner taps into analytics and
 * menu-item effects. Construction starts loadData on the default dispatcher, which writes into the
 * VstPartnersViewStateHolder the UI observes. handleAction logs a PartnersClick event, then emits
 * a HandleMenuItemAction base effect for the tapped item.
 */
package com.lanmefen.vzsportsapp.ui.partners

import com.lanmefen.vzsportsapp.extensions.launchOnDefaultDispatcher
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.managers.VstMParticleManager
import com.lanmefen.vzsportsapp.utils.base.VstBaseEffect
import com.lanmefen.vzsportsapp.utils.base.VstBaseViewModel
import com.lanmefen.vzsportsapp.utils.connection.NetworkConnectivityService
import kotlinx.coroutines.Job

class VstPartnersViewModel(networkConnectivityService: NetworkConnectivityService) :
    VstBaseViewModel(networkConnectivityService) {

    val state = VstPartnersViewStateHolder()

    init {
        // Called with no arguments, so the override takes the default values declared on the base
        // class's loadData.
        loadData()
    }

    override fun loadData(
        refresh: Boolean,
        showPullToRefreshLoading: Boolean,
    ): Job = launchOnDefaultDispatcher(onError = ::error) {
        state.isPullToRefreshLoadingVisible = showPullToRefreshLoading
        // Loading flags are raised before the fetch so the indicators cover the whole request.
        state.isLoading = true

        // If getPartnersMenu throws, the lines below are skipped and the exception goes to error,
        // so isLoading is not cleared here.
        val partnersMenu = menuProvider.getPartnersMenu()
        state.partners = partnersMenu

        state.isLoading = false
    }

    fun handleAction(action: VstPartnersEvent) {
        launchOnDefaultDispatcher {
            when (action) {
                is VstPartnersEvent.PartnerClicked -> {
                    logMParticleEvent(
                        VstMParticleManager.AnalyticsEvent.PartnersClick(
                            appConfiguration = VstAppManager.currentAppValue,
                            menuItem = action.item
                        )
                    )
                    // The click is logged before the effect is emitted, so it is recorded even if
                    // handling the item leaves the screen.
                    emitBaseEffect(VstBaseEffect.HandleMenuItemAction(action.item))
                }
            }
        }
    }
}
