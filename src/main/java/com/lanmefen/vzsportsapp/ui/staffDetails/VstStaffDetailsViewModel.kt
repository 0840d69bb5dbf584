/*
 * Drives the staff details screen. On creation it reads the selected staff id from the navigation
 * arguments, fetches the staff list on the IO dispatcher into the shared state holder, and
 * computes the start index from that id. handleAction runs each user action on the main
 * dispatcher. Most actions become one-shot effects on effectFlow for the UI to act on, and social
 * taps and page changes also log analytics events. Whether location is hidden is fixed at
 * construction.
 */
package com.lanmefen.vzsportsapp.ui.staffDetails

import androidx.lifecycle.SavedStateHandle
import com.lanmefen.vzsportsapp.extensions.launchOnIODispatcher
import com.lanmefen.vzsportsapp.extensions.launchOnMainDispatcher
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.managers.VstMParticleManager
import com.lanmefen.vzsportsapp.models.dataModels.staff.StaffDataModel
import com.lanmefen.vzsportsapp.models.sealed.SportType
import com.lanmefen.vzsportsapp.useCases.team.GetStaffUseCase
import com.lanmefen.vzsportsapp.utils.base.VstBaseViewModel
import com.lanmefen.vzsportsapp.utils.connection.NetworkConnectivityService
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * ViewModel for the staff details screen.
 */
class VstStaffDetailsViewModel(
    savedStateHandle: SavedStateHandle,
    private val getStaffsUseCase: GetStaffUseCase,
    networkConnectivityService: NetworkConnectivityService
) : VstBaseViewModel(networkConnectivityService) {

    /**
     * Holds the running fetch and is replaced on each loadData call.
     */
    private var staffListDeferred: Deferred<List<StaffDataModel>>? = null

    /**
     * hideLocation is true only when the current app resolves to a sport whose type is CFL. It is
     * false when there is no current app or it is not a sport.
     */
    val state: StaffDetailsViewStateViewHolder = StaffDetailsViewStateViewHolder(
        selectedId = VstStaffDetailsFragmentArgs.fromSavedStateHandle(savedStateHandle).selectedId,
        hideLocation = VstAppManager.currentAppValue?.tryTakeAsSport()?.sportType == SportType.CFL,
    )
    /**
     * Has no replay, so an effect emitted while nothing collects is dropped.
     */
    private val _effectFlow = MutableSharedFlow<VstStaffDetailsEffect>()
    val effectFlow: SharedFlow<VstStaffDetailsEffect> = _effectFlow.asSharedFlow()
    init {
        // Starts loading as soon as the ViewModel exists, using the base class's default
        // arguments.
        loadData()
    }

    override fun loadData(
        refresh: Boolean,
        showPullToRefreshLoading: Boolean,
    ): Job = launchOnIODispatcher {
            staffListDeferred = async(Dispatchers.IO) {
                // A failed fetch becomes an empty list, so loading still ends and startIndex
                // becomes -1.
                getStaffsUseCase().getOrElse {
                    emptyList()
                }
            }
            val staffList = staffListDeferred?.await() ?: return@launchOnIODispatcher run {
                state.isLoading = false
            }
            state.staffList.addAll(staffList)
            // For ids [7, 12, 30] and selectedId 12, startIndex is 1. An id missing from the list
            // gives -1.
            state.startIndex = staffList.indexOfFirst { it.id == state.selectedId }
            state.isLoading = false
        }

    fun handleAction(action: VstStaffDetailsAction) {
        launchOnMainDispatcher {
            when (action) {
                VstStaffDetailsAction.GoBack -> {
                    _effectFlow.emit(VstStaffDetailsEffect.OnBackClicked)
                }

                is VstStaffDetailsAction.OpenSocial -> {
                    logMParticleEvent(
                        VstMParticleManager.AnalyticsEvent.StaffDetailsSocial(
                            VstAppManager.currentAppValue,
                            action.staffDataModel,
                            action.url
                        )
                    )
                    _effectFlow.emit(VstStaffDetailsEffect.OnSocialClicked(action.url))
                }

                is VstStaffDetailsAction.OpenLink -> {
                    _effectFlow.emit(VstStaffDetailsEffect.OpenWebBrowser(action.url))
                }
                is VstStaffDetailsAction.OnCurrentPageChange -> {
                    // getOrNull means a page index past the list logs nothing instead of throwing.
                    val newStaff: StaffDataModel? = state.staffList.toList().getOrNull(action.page)
                    newStaff?.let { staff ->
                        logMParticleEvent(VstMParticleManager.AnalyticsEvent.StaffDetail(
                            VstAppManager.currentAppValue,
                            staff
                        ))
                    }
                }
            }
        }
    }
}
