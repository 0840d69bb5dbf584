/*
 * Keeps the main activity in step with the current app and serves its More menu and preference
 * center. Each current-app emission resets live game tracking, sends a theme effect and reloads
 * the menu. UI events and reloads all write to the shared moreMenuState on the main dispatcher.
 * Effects and configs go out through shared flows that keep no past values.
 */
package com.lanmefen.vzsportsapp.ui.mainActivity

import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.urbanairship.preferencecenter.PreferenceCenter
import com.urbanairship.preferencecenter.data.PreferenceCenterConfig
import com.lanmefen.utils.logs.Logger
import com.lanmefen.vzsportsapp.extensions.launchOnIODispatcher
import com.lanmefen.vzsportsapp.extensions.launchOnMainDispatcher
import com.lanmefen.vzsportsapp.extensions.printToLog
import com.lanmefen.vzsportsapp.managers.VstAnalyticsManager
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.managers.liveGameManager.LiveGameManager
import com.lanmefen.vzsportsapp.models.VzMenuItem
import com.lanmefen.vzsportsapp.ui.moreMenu.VstMoreMenuRow
import com.lanmefen.vzsportsapp.ui.moreMenu.VstMoreMenuState
import com.lanmefen.vzsportsapp.utils.base.VstBaseEffect
import com.lanmefen.vzsportsapp.utils.base.VstBaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class VstMainActivityViewModel(liveGameManager: LiveGameManager) : VstBaseViewModel() {
    /**
     * With no replay or buffer, an effect emitted while nothing collects is lost, and emit
     * suspends until every current collector has taken it.
     */
    private val _effectFlow: MutableSharedFlow<VstMainActivityEffect> = MutableSharedFlow()
    val effectFlow: Flow<VstMainActivityEffect> = _effectFlow.asSharedFlow()

    private val _preferencesCenterConfig: MutableSharedFlow<PreferenceCenterConfig> = MutableSharedFlow()
    val preferencesCenterConfig: Flow<PreferenceCenterConfig> = _preferencesCenterConfig.asSharedFlow()

    val moreMenuState = VstMoreMenuState()

    init {
        // A null app still emits a theme effect and reloads the menu. Only a non-null app updates
        // colors and the live game state.
        VstAppManager.currentAppFlow.onEach {
            it?.let {
                moreMenuState.colorConfig = it.colorConfig
                // cleanUp is also called for apps where tryTakeAsSport gives no team id, and for
                // those no new checkGameDay follows.
                liveGameManager.cleanUp()
                it.tryTakeAsSport()?.teamId?.let {
                    liveGameManager.checkGameDay(it, true)
                }
            }
            // A null app, or a null useLightTheme, falls back to the light theme (true).
            _effectFlow.emit(VstMainActivityEffect.ThemeModeChange(it?.useLightTheme ?: true))
            loadMoreMenu()
        }.launchIn(viewModelScope)
    }

    fun handleEvent(event: VstMainActivityEvent) {
        launchOnMainDispatcher {
            when (event) {
                is VstMainActivityEvent.OnMenuClicked -> {
                    logAnalytics(VstAnalyticsManager.VstAnalyticsEvent.MoreItemClicked(event.item))
                    emitBaseEffect(VstBaseEffect.HandleMenuItemAction(event.item))
                }
                is VstMainActivityEvent.MoreMenuRefresh -> loadMoreMenu(event.pullToRefresh)
            }
        }
    }

    fun loadPreferencesCenterConfig() {
        launchOnIODispatcher {
            // An empty id only logs, so collectors of preferencesCenterConfig receive nothing for
            // this call.
            if (VstAppManager.preferenceCenterId.isEmpty()) {
                printToLog("#PreferenceCenter", "Id is blank")
            } else {
                val result = PreferenceCenter.shared().getConfig(VstAppManager.preferenceCenterId)
                // The emit runs in its own coroutine in viewModelScope, outside the IO job that
                // fetched the config.
                viewModelScope.launch {
                    Logger.e("PreferencesCenter:", "Result ${Gson().toJson(result)}")
                    _preferencesCenterConfig.emit(result)
                }
            }
        }
    }

    private fun loadMoreMenu(pullToRefresh: Boolean = false) {
        launchOnMainDispatcher(onError = ::error) {
            // With no current app, rows and both loading flags keep their old values.
            if (VstAppManager.currentAppValue != null) {
                moreMenuState.isPullToRefreshLoadingVisible = pullToRefresh

                // The ten fetches run in parallel on IO. awaitAll returns results in list order,
                // so sections appear as More1 through More10 whatever order they finish in. If any
                // fetch throws, awaitAll fails and onError runs, so rows and loading flags stay
                // unchanged.
                listOf(
                    async(Dispatchers.IO) { menuProvider.getMore1Menu() },
                    async(Dispatchers.IO) { menuProvider.getMore2Menu() },
                    async(Dispatchers.IO) { menuProvider.getMore3Menu() },
                    async(Dispatchers.IO) { menuProvider.getMore4Menu() },
                    async(Dispatchers.IO) { menuProvider.getMore5Menu() },
                    async(Dispatchers.IO) { menuProvider.getMore6Menu() },
                    async(Dispatchers.IO) { menuProvider.getMore7Menu() },
                    async(Dispatchers.IO) { menuProvider.getMore8Menu() },
                    async(Dispatchers.IO) { menuProvider.getMore9Menu() },
                    async(Dispatchers.IO) { menuProvider.getMore10Menu() }
                ).awaitAll()
                    .map(::prepareMoreMenuSection)
                    .flatten()
                    .also { moreMenuState.rows = it }

                // Both flags are cleared only after the new rows have been assigned.
                moreMenuState.isLoading = false
                moreMenuState.isPullToRefreshLoadingVisible = false
            }
        }
    }

    // Header named after the first item with a section name, then all items, without duplicate ids
    private fun prepareMoreMenuSection(rawItems: List<VzMenuItem>): List<VstMoreMenuRow> {
        val result = mutableListOf<VstMoreMenuRow>()

        // An empty section adds no header, so it leaves no trace in the menu.
        if (rawItems.isNotEmpty()) {
            // firstOrNull() gives null when no item has a non-blank section name, so such a
            // section gets an empty header.
            val name = rawItems.firstOrNull { it.sectionName.isNullOrBlank().not() }?.sectionName

            result.apply {
                // A section named "Teams" gets the header "TEAMS". A section with no name gets "".
                add(VstMoreMenuRow.Header(name?.uppercase().orEmpty()))
                addAll(rawItems.map(VstMoreMenuRow::MenuItem))
            }
        }

        // Keeps the first row for each id. This runs per section, before flatten, so an id that
        // appears in two sections shows up in both.
        return result.distinctBy { it.id }
    }

}
