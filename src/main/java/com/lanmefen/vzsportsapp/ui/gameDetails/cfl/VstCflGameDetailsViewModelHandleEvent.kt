/*
 * Turns each UI event into analytics logging, tab changes or one-time effects, all inside a
 * coroutine on viewModelScope. Analytics needs the current gameData value and is skipped while it
 * is null, but tab changes and effect emission still happen. Story events end in an effect on
 * _effectFlow, while tab events end by updating the selected tab index.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.cfl

import androidx.lifecycle.viewModelScope
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.managers.VstMParticleManager
import kotlinx.coroutines.launch

/**
 * Handles user events (Intents) received from the UI.
 *
 * Behavior
 * Logs analytics events, updates the selected tabs and/or emits Effects (one-time events)
 */
internal fun VstCflGameDetailsViewModel.handleEvent(event: CflGameDetailsEvent) {
    // Running on viewModelScope ties this work to the ViewModel's lifetime, so it is cancelled
    // when the ViewModel is cleared.
    viewModelScope.launch {
        when (event) {
            is CflGameDetailsEvent.MatchUpTabChanged -> {
                // The toggle event is logged only when game data has loaded, but the tab switch
                // below runs either way.
                gameData.value?.let {
                    logMParticleEvent(
                        VstMParticleManager.AnalyticsEvent.StatsMatchupTeamTabToggle(
                            VstAppManager.currentAppValue,
                            it,
                            isLiveGame,
                            event.teamName,
                        )
                    )
                }
                changeMatchLeadersTab(event.index)
            }
            is CflGameDetailsEvent.ShareStoryClicked ->
                _effectFlow.emit(
                    CflGameDetailsEffect.ShareStory(
                        event.story
                    )
                )

            is CflGameDetailsEvent.StoryClicked -> {
                gameData.value?.let { gd ->
                    logMParticleEvent(
                        VstMParticleManager.AnalyticsEvent.StatsRecapArticleSelect(
                            VstAppManager.currentAppValue,
                            gd,
                            isLiveGame,
                            event.story,
                        )
                    )
                }
                // Opening the story is emitted after the logging step, even when no game data was
                // available to log.
                _effectFlow.emit(CflGameDetailsEffect.OpenStory(event.story))
            }
            is CflGameDetailsEvent.PlayerStatsTabChanged -> {
                gameData.value?.let { gd ->
                    logMParticleEvent(
                        VstMParticleManager.AnalyticsEvent.StatsBoxScoreToggle(
                            VstAppManager.currentAppValue,
                            gd,
                            isLiveGame,
                            event.tabName,
                        )
                    )
                    // The index picks a follow-up view event: 0 is team1's box score, 1 is the
                    // team-level view and 2 is team2's, while any other index logs nothing extra.
                    // For index 2, both StatsBoxScoreToggle and a StatsBoxScoreViewed carrying
                    // team2Name are logged.
                    when (event.index) {
                        0 -> VstMParticleManager.AnalyticsEvent.StatsBoxScoreViewed(
                            VstAppManager.currentAppValue,
                            gd,
                            isLiveGame,
                            gd.team1Name,
                        )

                        1 -> VstMParticleManager.AnalyticsEvent.StatsBoxScoreTeamViewed(
                            VstAppManager.currentAppValue,
                            gd,
                            isLiveGame,
                        )

                        2 -> VstMParticleManager.AnalyticsEvent.StatsBoxScoreViewed(
                            VstAppManager.currentAppValue,
                            gd,
                            isLiveGame,
                            gd.team2Name,
                        )

                        else -> null
                    }?.let { logMParticleEvent(it) }
                }
                // This runs after logging and outside the null check, so the tab still changes
                // before game data loads.
                changePlayerStatsTab(event.index)
            }
        }
    }
}
