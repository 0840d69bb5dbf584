/*
 * Drives the event details screen: it reads the event id from navigation arguments, loads that
 * event when created and on refresh, and turns user actions into one-off effects. Loading runs on
 * the IO dispatcher and writes the event and both loading flags into the shared state holder. A
 * successful load also logs a view analytics event. Button taps log an analytics event first, then
 * emit an effect that the screen collects from effectFlow.
 */
package com.lanmefen.vzsportsapp.ui.eventDetails

import androidx.lifecycle.SavedStateHandle

import com.lanmefen.vzsportsapp.extensions.launchOnIODispatcher
import com.lanmefen.vzsportsapp.extensions.launchOnMainDispatcher
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.managers.VstMParticleManager.AnalyticsEvent
import com.lanmefen.vzsportsapp.useCases.events.GetEventDetailsUseCase
import com.lanmefen.vzsportsapp.utils.base.VstBaseViewModel
import com.lanmefen.vzsportsapp.utils.connection.NetworkConnectivityService
import com.lanmefen.vzsportsapp.utils.connection.NetworkStatus

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow

class VstEventDetailsViewModel(
    savedStateHandle: SavedStateHandle,
    private val getEventDetailsUseCase: GetEventDetailsUseCase,
    networkConnectivityService: NetworkConnectivityService
): VstBaseViewModel(networkConnectivityService = networkConnectivityService) {

    val state: EventDetailsViewStateHolder =
        EventDetailsViewStateHolder()

    /**
     * This flow has no replay or buffer, so emit suspends until collectors take each effect, and
     * an effect emitted while nothing collects is lost.
     */
    private val _effectFlow = MutableSharedFlow<EventDetailsEffect>()
    val effectFlow: SharedFlow<EventDetailsEffect> = _effectFlow.asSharedFlow()

    /**
     * This id is fixed for the life of the view model, so every load and refresh fetches the same
     * event.
     */
    private val eventId: String = VstEventDetailsFragmentArgs
        .fromSavedStateHandle(savedStateHandle).id

    val connectivityStatusFlow: StateFlow<NetworkStatus> =
        networkConnectivityService.networkStatus

    init {
        loadData()
    }

    override fun loadData(
        refresh: Boolean,
        showPullToRefreshLoading: Boolean
    ) = launchOnIODispatcher {
        // A refresh keeps the full-screen loader off. For example, refresh = true sets isLoading
        // to false, which leaves only the pull-to-refresh indicator, and that shows only if it was
        // requested.
        state.isLoading = !refresh
        state.isPullToRefreshLoadingVisible = showPullToRefreshLoading
        if (!refresh) {
            // Only the initial load waits these 300 ms before fetching.
            delay(DEFAULT_LOADING_DELAY)
        }
        getEventDetails(eventId)
    }

    fun handleEvent(event: EventDetailsAction) {
        launchOnMainDispatcher {
            when (event) {
                is EventDetailsAction.OnTicketsClicked -> {
                    logMParticleEvent(
                        AnalyticsEvent.EventDetailsBuyTicketsClicked(
                            appConfiguration = VstAppManager.currentAppValue,
                            event = event.event
                        )
                    )
                    // A null or empty tickets link still logs the tap but emits no effect.
                    event.event.ticketsUrl?.let {
                        if (it.isNotEmpty()) _effectFlow.emit(EventDetailsEffect.OpenLink(it))
                    }
                }

                is EventDetailsAction.OnBuyParkingClicked -> {
                    logMParticleEvent(
                        AnalyticsEvent.EventDetailsBuyParkingClicked(
                            appConfiguration = VstAppManager.currentAppValue,
                            event = event.event
                        )
                    )
                    // Same rule as tickets: with a null or empty parking link, only the analytics
                    // event is logged.
                    event.event.parkingUrl?.let {
                        if (it.isNotEmpty()) _effectFlow.emit(EventDetailsEffect.OpenLink(it))
                    }
                }

                EventDetailsAction.OnBackClicked -> {
                    _effectFlow.emit(EventDetailsEffect.GoBack)
                }
            }
        }
    }

    private fun getEventDetails(id: String) {
        launchOnIODispatcher {
            getEventDetailsUseCase(id)
                .onSuccess {
                    state.eventData = it
                    state.isLoading = false
                    state.isPullToRefreshLoadingVisible = false
                    logMParticleEvent(
                        AnalyticsEvent.EventDetailsViewed(
                            appConfiguration = VstAppManager.currentAppValue,
                            event = it
                        )
                    )
                }
                .onFailure {
                    // Both flags are cleared before the throw so the loaders stop; the failure
                    // then leaves this coroutine as an IllegalStateException carrying the
                    // failure's text.
                    state.isLoading = false
                    state.isPullToRefreshLoadingVisible = false
                    throw IllegalStateException(it.toString())
                }
        }
    }

    companion object {
        private const val DEFAULT_LOADING_DELAY = 300L
    }
}
