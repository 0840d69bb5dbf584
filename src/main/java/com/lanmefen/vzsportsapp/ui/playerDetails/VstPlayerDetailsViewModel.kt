/*
 * Backs a swipeable player-details pager. On creation it fetches the player list for the current
 * sport app and turns each distinct player into a Loading page. Each page then asks for its own
 * details through handleAction, which sends the request to a sport-specific use case and replaces
 * that page's entry with DataReady or Error. Social links, browser links and back navigation
 * become one-shot effects on effectFlow, while swipes and page changes only log analytics. The
 * player-list Deferred is shared, so a details request waits for the list before it looks up its
 * player.
 */
package com.lanmefen.vzsportsapp.ui.playerDetails

import androidx.lifecycle.SavedStateHandle
import com.lanmefen.vzsportsapp.extensions.launchOnIODispatcher
import com.lanmefen.vzsportsapp.extensions.launchOnMainDispatcher
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.managers.VstMParticleManager
import com.lanmefen.vzsportsapp.models.dataModels.player.PlayerDataModel
import com.lanmefen.vzsportsapp.models.sealed.AppConfiguration
import com.lanmefen.vzsportsapp.models.sealed.SportType
import com.lanmefen.vzsportsapp.useCases.player.GetNbaPlayerDetailsUseCase
import com.lanmefen.vzsportsapp.useCases.player.GetNhlPlayerDetailsUseCase
import com.lanmefen.vzsportsapp.useCases.player.GetPlayerDetailsUseCase
import com.lanmefen.vzsportsapp.useCases.player.GetPlayersUseCase
import com.lanmefen.vzsportsapp.utils.base.VstBaseViewModel
import com.lanmefen.vzsportsapp.utils.connection.NetworkConnectivityService
import com.lanmefen.vzsportsapp.utils.connection.NetworkStatus
import com.lanmefen.vzsportsframework.R
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class VstPlayerDetailsViewModel (
    savedStateHandle: SavedStateHandle,
    private val getPlayerDetailsUseCase: GetPlayerDetailsUseCase,
    private val getNbaPlayerDetailsUseCase: GetNbaPlayerDetailsUseCase,
    private val getNhlPlayerDetailsUseCase: GetNhlPlayerDetailsUseCase,
    private val getPlayersUseCase: GetPlayersUseCase,
    networkConnectivityService: NetworkConnectivityService
) : VstBaseViewModel(networkConnectivityService) {

    /**
     * Built from the navigation argument selectedId; it holds the page list, startIndex and
     * isLoading, which loadData and tryLoadDetailDataForPage update in place.
     */
    val state: VstPlayerDetailsViewStateHolder =
        VstPlayerDetailsViewStateHolder(
            VstPlayerDetailsFragmentArgs.fromSavedStateHandle(savedStateHandle).selectedId
        )

    /**
     * Null when there is no current app or it is not a sport app; sportType is then null, so the
     * list fetch gets null and details use the generic use case.
     */
    private val currentApp: AppConfiguration.SportApp? = VstAppManager.currentAppValue?.tryTakeAsSport()

    /**
     * Assigned in loadData and awaited by every details request. A request made while the list is
     * still loading suspends until it finishes. If it is still null, the lookup gives null and the
     * request returns without changing any page.
     */
    private var playerListDeferred: Deferred<List<PlayerDataModel>>? = null

    init {
        // Property initialisers below this block run after it, so the load started here must not
        // depend on _effectFlow.
        loadDataWithCheckNetworkConnection(false)
    }

    /**
     * With the default settings (no replay), an effect emitted while nothing collects is dropped
     * rather than queued.
     */
    private val _effectFlow = MutableSharedFlow<VstPlayerDetailsEffect>()
    val effectFlow: SharedFlow<VstPlayerDetailsEffect> = _effectFlow.asSharedFlow()

    override fun loadData(refresh: Boolean, showPullToRefreshLoading: Boolean): Job {
        return launchOnIODispatcher {
            playerListDeferred = async(Dispatchers.IO) {
                // A failed fetch becomes an empty list, so no pages are added and startIndex ends
                // up -1.
                getPlayersUseCase(currentApp?.sportType).getOrDefault(listOf())
            }
            playerListDeferred?.let {
                val playerList = it.await()
                playerList?.let {
                    // One loading page per distinct player; details are fetched per page on request
                    state.playerScreenStateList.addAll(playerList.map { player ->
                        VstPlayerScreenState.Loading(player)
                    }.distinctBy { p -> p.player.id })
                    // This is -1 when the selected id is not in the list. It is taken from the
                    // pages, so a player listed twice before the selected one doesn't shift it.
                    state.startIndex = state.playerScreenStateList.indexOfFirst { p -> p.player.id == state.selectedId }
                }
            } ?: run {
                state.isLoading = false
                return@launchOnIODispatcher
            }
            // Cleared only after the pages and startIndex are set, so the pager is first shown
            // with its full page list.
            state.isLoading = false
        }
    }

    /**
     * All actions run on the main dispatcher. Details requests then hand their network work to the
     * IO dispatcher.
     */
    fun handleAction(action: VstPlayerDetailsAction) {
        launchOnMainDispatcher {
            when (action) {
                is VstPlayerDetailsAction.OpenSocial -> {
                    // Logs the analytics event for the social link first, then emits the effect
                    // that opens it.
                    logMParticleEvent(VstMParticleManager.AnalyticsEvent.PlayerDetailsSocial(VstAppManager.currentAppValue, action.player, action.url))
                    _effectFlow.emit(VstPlayerDetailsEffect.OnSocialClicked(action.url))
                }

                is VstPlayerDetailsAction.OnPlayerDetailsRequest -> tryLoadDetailDataForPage(action.player)
                is VstPlayerDetailsAction.OpenLink -> _effectFlow.emit(
                    VstPlayerDetailsEffect.OpenWebBrowser(
                        action.url
                    )
                )

                VstPlayerDetailsAction.GoBack -> _effectFlow.emit(VstPlayerDetailsEffect.OnBackClicked)
                is VstPlayerDetailsAction.OnSwipe -> logMParticleEvent(
                    VstMParticleManager.AnalyticsEvent.PlayerDetailsSwipe(VstAppManager.currentAppValue, action.direction)
                )

                is VstPlayerDetailsAction.OnCurrentPageChange -> {
                    // getOrNull makes an out-of-range page number, such as page 5 with three
                    // pages, log nothing instead of throwing.
                    state.playerScreenStateList.getOrNull(action.page)?.let {
                        logMParticleEvent(VstMParticleManager.AnalyticsEvent.PlayerDetailsViewed(it.player))
                    }
                }
            }
        }
    }

    private fun tryLoadDetailDataForPage(basePlayer: PlayerDataModel) {
        launchOnIODispatcher {
            val selectedPlayerId = basePlayer.id
            // The list entry is used rather than the passed player, so the roster name and number
            // label win where they are copied in below.
            val currentPlayer = playerListDeferred?.await()?.find {
                it.id == basePlayer.id
            }

            // Page ids are distinct, so this finds the only page for the player.
            val index =
                state.playerScreenStateList.indexOfFirst { it.player.id == selectedPlayerId }
            if (index < 0 || currentPlayer == null) return@launchOnIODispatcher

            // Resets the page to Loading first, so a retry after an Error shows loading again
            // while the fetch runs.
            state.playerScreenStateList[index] = VstPlayerScreenState.Loading(currentPlayer)

            val result: Result<PlayerDataModel> =
                when (currentApp?.sportType) {
                    // NBA and NHL calls need the team id and league player id. currentApp is
                    // non-null here because sportType was read from it.
                    SportType.NBA -> getNbaPlayerDetailsUseCase(
                        currentApp!!.teamId,
                        selectedPlayerId,
                        basePlayer.leaguePlayerId
                    )

                    SportType.NHL -> getNhlPlayerDetailsUseCase(
                        currentApp!!.teamId,
                        selectedPlayerId,
                        basePlayer.leaguePlayerId
                    )

                    else -> getPlayerDetailsUseCase(selectedPlayerId)
                }

            result.onSuccess {
                    val playerData = it
                    val basicData = it.run {
                        val dateOfBirth = dateOfBirthFormatted ?: ""
                        // Example: "210" becomes "210lb" for NBA and "210 LBS" for every other
                        // sport; a blank weight stays "".
                        val weight = weightInPounds.run {
                            if (isNotBlank()) {
                                if (currentApp?.sportType == SportType.NBA) {
                                    "${this}lb"
                                } else {
                                    "$this LBS"
                                }
                            } else {
                                ""
                            }
                        }
                        val height = heightInInches
                        val college = school
                        val hometown = placeOfBirth
                        // Null experience and date of birth become "", while height, college and
                        // hometown are passed on as they are.
                        val experience = yearsIn ?: ""

                        VstPlayerBaseData(dateOfBirth, weight, height, college, hometown, experience)
                    }

                    // CFL and NHL replace the fetched id, name and number label with the selected
                    // id and the list's values. NBA keeps the fetched data unchanged. Every other
                    // sport falls to MLSPlayer, which keeps the fetched id but takes the list's
                    // name and label.
                    val detailsType: VstPlayerDetailsType = when (currentApp?.sportType) {
                        SportType.CFL -> VstPlayerDetailsType.CFLPlayer(
                            selectedPlayerId,
                            playerData.copy(
                                id = selectedPlayerId,
                                name = currentPlayer.name,
                                numberPositionLabel = currentPlayer.numberPositionLabel
                            ),
                            basicData
                        )

                        // For NHL the base data also takes the date of birth from the details and
                        // the height from the list entry.
                        SportType.NHL -> VstPlayerDetailsType.NHLPlayer(
                            basePlayer.id,
                            playerData.copy(
                                id = selectedPlayerId,
                                name = currentPlayer.name,
                                numberPositionLabel = currentPlayer.numberPositionLabel
                            ),
                            basicData.copy(
                                formattedDob = playerData.dateOfBirthFormatted ?: "",
                                height = currentPlayer.heightInInches,
                            )
                        )

                        SportType.NBA -> VstPlayerDetailsType.NBAPlayer(
                            basePlayer.id,
                            playerData,
                            basicData
                        )

                        else ->
                                VstPlayerDetailsType.MLSPlayer(
                                    selectedPlayerId,
                                    playerData.copy(
                                        name = currentPlayer.name,
                                        numberPositionLabel = currentPlayer.numberPositionLabel
                                    ),
                                    basicData
                                )
                    }

                    // The page keeps the player it was requested with, so its identity in the
                    // pager does not change.
                    state.playerScreenStateList[index] =
                        VstPlayerScreenState.DataReady(basePlayer, detailsType)
                }
                .onFailure { _ ->
                    val resId = if (networkConnectivityService?.networkStatus?.value == NetworkStatus.Disconnected) {
                        R.string.vst_no_internet_message
                    } else {
                        R.string.vst_something_went_wrong
                    }

                    state.playerScreenStateList[index] =
                        VstPlayerScreenState.Error(basePlayer, resId)
                }
        }
    }
}
