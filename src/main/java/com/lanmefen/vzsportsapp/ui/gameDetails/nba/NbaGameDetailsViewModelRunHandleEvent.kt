/*
 * Routes each screen event from the NBA game details view model to its handler. Most branches
 * first log an analytics event built from the current game data and the live flag. They then
 * change view-model state or emit a one-off effect. Browser links go out through emitBaseEffect
 * and story actions through _effectFlow, while shot-chart and picker events are passed to other
 * view-model methods.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.nba

import com.lanmefen.vzsportsapp.extensions.toOrdinal
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.managers.VstMParticleManager
import com.lanmefen.vzsportsapp.utils.base.VstBaseEffect

suspend fun NbaGameDetailsViewModel.runHandleEvent(event: NbaGameDetailsEvent) {
    when (event) {
        is NbaGameDetailsEvent.MatchUpTabChanged -> {
            // Analytics is skipped when no game data has loaded yet, but the segment change below
            // still runs, so the tab switch never depends on logging.
            gameData.value?.let {
                logMParticleEvent(
                    VstMParticleManager.AnalyticsEvent.StatsMatchupTeamTabToggle(
                        appConfiguration = VstAppManager.currentAppValue,
                        game = it,
                        isLive = isLiveGameFlow.value,
                        teamName = event.teamName
                    )
                )
            }
            changeMatchUpSegment(index = event.index)
        }
        is NbaGameDetailsEvent.BuyParkingClick -> {
            gameData.value?.let {
                logMParticleEvent(
                    VstMParticleManager.AnalyticsEvent.StatsMatchupBuyParkingClicked(
                        appConfiguration = VstAppManager.currentAppValue,
                        game = it,
                        isLive = isLiveGameFlow.value
                    )
                )
            }
            // Parking, tickets and tune-in all open the event's URL in a browser, but only tune-in
            // does so without logging first.
            emitBaseEffect(VstBaseEffect.OpenBrowser(event.url))
        }
        is NbaGameDetailsEvent.BuyTicketsClick -> {
            gameData.value?.let {
                logMParticleEvent(
                    VstMParticleManager.AnalyticsEvent.StatsMatchupBuyTicketsClicked(
                        appConfiguration = VstAppManager.currentAppValue,
                        game = it,
                        isLive = isLiveGameFlow.value
                    )
                )
            }

            emitBaseEffect(VstBaseEffect.OpenBrowser(event.url))
        }
        is NbaGameDetailsEvent.ShareStoryClicked -> {
            // Sharing a story emits its effect without any analytics, unlike opening a story
            // below.
            _effectFlow.emit(NbaGameDetailsEffect.ShareStory(event.story))
        }
        is NbaGameDetailsEvent.StoryClicked -> {
            gameData.value?.let {
                logMParticleEvent(
                    VstMParticleManager.AnalyticsEvent.StatsRecapArticleSelect(
                        appConfiguration = VstAppManager.currentAppValue,
                        game = it,
                        isLive = isLiveGameFlow.value,
                        article = event.story
                    )
                )
            }
            _effectFlow.emit(NbaGameDetailsEffect.OpenStory(event.story))
        }
        is NbaGameDetailsEvent.TuneInClick -> {
            emitBaseEffect(VstBaseEffect.OpenBrowser(event.url))
        }
        is NbaGameDetailsEvent.ChangePlayByPlayPeriod -> {
            // The period index is zero-based, so it is shifted by one before becoming an ordinal:
            // index 0 is reported as the ordinal of 1, and index 3 as that of 4.
            gameData.value?.let {
                logMParticleEvent(
                    VstMParticleManager.AnalyticsEvent.StatsPlayByPlayQuarterChange(
                        appConfiguration = VstAppManager.currentAppValue,
                        game = it,
                        isLive = isLiveGameFlow.value,
                        quarter = (event.index + 1).toOrdinal()
                    )
                )
            }

            preparePlayByPlayEventsForQuarter(event.index)
        }
        is NbaGameDetailsEvent.OpenSelector -> {
            // Opening a selector only prepares the wheel picker for the event's mode. Picking an
            // option is handled separately, with its index, mode and value.
            configureWheelPicker(event.mode)
        }
        is NbaGameDetailsEvent.SelectShotChartConfigOption -> {
            selectPickerOption(event.index, event.mode, event.value)
        }
        is NbaGameDetailsEvent.ShotChartCheckBoxChanged -> {
            shotChartOptionChanged(event)
        }
        is NbaGameDetailsEvent.OverviewTabChanged -> {
            // This reuses the match-up team-tab toggle event, so both tab bars report under the
            // same analytics event.
            gameData.value?.let {
                logMParticleEvent(
                    VstMParticleManager.AnalyticsEvent.StatsMatchupTeamTabToggle(
                        appConfiguration = VstAppManager.currentAppValue,
                        game = it,
                        isLive = isLiveGameFlow.value,
                        teamName = event.teamName
                    )
                )
            }
            changeOverviewSegment(event.index)
        }
        is NbaGameDetailsEvent.ChangeChartOrFlowRadioButtonIndex -> {
            gameData.value?.let {
                logMParticleEvent(
                    VstMParticleManager.AnalyticsEvent.StatsMatchupChartToggle(
                        appConfiguration = VstAppManager.currentAppValue,
                        game = it,
                        isLive = isLiveGameFlow.value,
                        index = event.index
                    )
                )
            }
            // The chart-or-flow choice is written straight into the overview state rather than
            // through a helper, after the chosen index is logged.
            state.overviewState.gameChartOrFlowSelectionIndex = event.index
        }
        is NbaGameDetailsEvent.BoxScoreArrowToggle -> {

        }
    }
}
