/*
 * Loads the staff list and a sponsor menu item into a Compose-backed state holder, and turns UI
 * events into analytics, one-shot effects or reloads. Loading runs through launchOnIODispatcher:
 * both requests start together, the sponsor is awaited first and then the staff result. Events are
 * handled through launchOnMainDispatcher. A staff click emits an effect on effectFlow carrying the
 * clicked id and the current list.
 */
package com.lanmefen.vzsportsapp.ui.team.staff

import com.lanmefen.vzsportsapp.extensions.launchOnIODispatcher
import com.lanmefen.vzsportsapp.extensions.launchOnMainDispatcher
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.managers.VstMParticleManager
import com.lanmefen.vzsportsapp.models.sealed.SportType
import com.lanmefen.vzsportsapp.useCases.team.GetStaffUseCase
import com.lanmefen.vzsportsapp.utils.base.VstBaseEffect
import com.lanmefen.vzsportsapp.utils.base.VstBaseViewModel
import com.lanmefen.vzsportsapp.utils.connection.NetworkConnectivityService

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class VstStaffViewModel(
    private val getStaffUseCase: GetStaffUseCase,
    networkConnectivityService: NetworkConnectivityService,
) : VstBaseViewModel(networkConnectivityService) {

    /**
     * Decided once at construction: true only when the current app resolves to a sport whose type
     * is CFL, and false when currentAppValue is null or not a sport.
     */
    val viewStateHolder = VstStaffViewStateHolder().apply {
        useGrid =
            VstAppManager.currentAppValue?.tryTakeAsSport()?.sportType == SportType.CFL
    }

    /**
     * With no replay or buffer, emit waits for active collectors, and an effect emitted while
     * nothing collects is dropped.
     */
    private val _effectFlow = MutableSharedFlow<VstStaffEffect>()
    val effectFlow = _effectFlow.asSharedFlow()

    init {
        loadData()
    }

    override fun loadData(refresh: Boolean, showPullToRefreshLoading: Boolean) =
        launchOnIODispatcher(::error) {
            viewStateHolder.isPullToRefreshLoadingVisible = showPullToRefreshLoading
            viewStateHolder.isLoading = true
            // Both requests start before either is awaited, so the wait is roughly the slower of
            // the two rather than their sum.
            val sponsorDeferred = async(Dispatchers.IO) {
                menuProvider.getStaffSponsorMenu()
            }
            val staffDeferred = async(Dispatchers.IO) {
                getStaffUseCase()
            }

            // Only the first sponsor menu item is kept, and an empty menu leaves sponsor null.
            viewStateHolder.sponsor = sponsorDeferred.await().firstOrNull()

            val staffResult = staffDeferred.await()

            // On failure the exception goes to error, and getOrNull then yields null, so the list
            // is replaced with an empty one.
            staffResult.exceptionOrNull()?.let { error(it) }

            viewStateHolder.staffList = staffResult.getOrNull() ?: emptyList()
            viewStateHolder.isLoading = false
            viewStateHolder.isPullToRefreshLoadingVisible = false
        }

    fun handleEvent(event: VstStaffEvent) {
        launchOnMainDispatcher {
            when (event) {
                is VstStaffEvent.OnStaffClicked -> {
                    logMParticleEvent(VstMParticleManager.AnalyticsEvent.StaffSelect(VstAppManager.currentAppValue,event.staff))

                    // The effect carries the whole current list, not just the id.
                    _effectFlow.emit(
                        VstStaffEffect.OpenStaffDetails(
                            event.staff.id,
                            viewStateHolder.staffList
                        )
                    )
                }

                is VstStaffEvent.OnSponsorClicked -> {
                    emitBaseEffect(VstBaseEffect.HandleMenuItemAction(event.item))
                }

                // Reloads only while no staff is loaded. If the connectivity check fails,
                // isLoading is cleared instead.
                VstStaffEvent.OnFragmentSelected -> if (viewStateHolder.staffList.isEmpty()) {
                    if (checkInternetConnectionAndShowDialogIfNeeded()) {
                        // Setting isLoading here marks loading at once, before the launched load
                        // sets it itself.
                        viewStateHolder.isLoading = true
                        loadData()
                    } else {
                        viewStateHolder.isLoading = false
                    }
                }
            }
        }
    }
}
