/*
 * Turns each NHL game-detail UI event into some mix of an mParticle analytics event built from the
 * current game, a one-shot effect emitted on _effectFlow, and calls to the view model's
 * preparation helpers that rebuild screen state. Analytics are skipped when gameData holds no
 * value, but effects and state preparation still run. The shot-chart selectors do not change state
 * right away. They emit an OpenSelector effect whose callback later writes the chosen name and
 * filter into recapState, logs the choice and then calls prepareShotChartData. Because emitting
 * suspends, runHandleEvent must run inside a coroutine.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.nhl

import com.lanmefen.vzsportsapp.extensions.toOrdinal
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.managers.VstMParticleManager
import com.lanmefen.vzsportsapp.ui.gameDetails.nba.overview.gameFlow.ShotChartSelectorType

/**
 * Handles a UI event: logs the matching analytics event and emits the resulting effect.
 * */
internal suspend fun NhlGameDetailsViewModel.runHandleEvent(event: NhlGameDetailsEvent) {
    when (event) {
        is NhlGameDetailsEvent.ChangePlayByPlayPeriod -> {
            // event.index is zero-based, so one is added before toOrdinal; index 0 is reported as
            // period 1 and index 2 as period 3.
            gameData.value?.let { game ->
                logMParticleEvent(
                    VstMParticleManager.AnalyticsEvent.StatsPlayByPlayQuarterChange(
                        VstAppManager.currentAppValue,
                        game,
                        hasGameStarted.value,
                        (event.index + 1).toOrdinal()
                    )
                )
            }

            // The same period change is logged a second time as the NHL chart toggle. Unlike the
            // first event, this one also carries isLiveGame, which is sent as false while it is
            // still null.
            gameData.value?.let { game ->
                logMParticleEvent(
                    VstMParticleManager.AnalyticsEvent.NhlStatsPlayByPlayChartToggle(
                        VstAppManager.currentAppValue,
                        game,
                        isLiveGame ?: false,
                        hasGameStarted.value,
                        (event.index + 1).toOrdinal()
                    )
                )
            }

            // Rebuilds the play-by-play list after both analytics calls, passing the zero-based
            // index unchanged together with the current hasShootout value.
            preparePlayByPlayEventsForQuarter(
                event.index,
                hasShootout
            )
        }

        is NhlGameDetailsEvent.ShareStoryClicked -> {
            // Sharing only emits the effect; no analytics event is logged for it.
            _effectFlow.emit(NhlGameDetailsEffect.ShareStory(event.story))
        }

        is NhlGameDetailsEvent.StoryClicked -> {
            // The effect is emitted before logging, so the story still opens when gameData is null
            // and nothing gets logged.
            _effectFlow.emit(NhlGameDetailsEffect.OpenStory(event.story))

            gameData.value?.let { game ->
                logMParticleEvent(
                    VstMParticleManager.AnalyticsEvent.NhlStatsMediaSelect(
                        VstAppManager.currentAppValue,
                        game,
                        isLiveGame ?: false,
                        hasGameStarted.value,
                        event.story
                    )
                )
            }
        }

        is NhlGameDetailsEvent.BoxScoreModeChanged -> {
            // The team name logged below comes from state.boxScoreState.segmentsSelectionIndex
            // read after prepareBoxScoreForTeam has run, not from event.index. An index outside
            // teamNameSegments logs an empty string.
            prepareBoxScoreForTeam(event.index)
            gameData.value?.let { game ->
                logMParticleEvent(
                    VstMParticleManager.AnalyticsEvent.NhlStatsBoxScoreChartToggle(
                        VstAppManager.currentAppValue,
                        game,
                        isLiveGame ?: false,
                        state.teamNameSegments.getOrNull(state.boxScoreState.segmentsSelectionIndex)
                            ?: ""
                    )
                )
            }
        }
        is NhlGameDetailsEvent.LeadersModeChanged -> {
            // Logging happens before changePreGameLeadersSegment, and the team name comes from the
            // event rather than from state.
            gameData.value?.let { game ->
                logMParticleEvent(
                    VstMParticleManager.AnalyticsEvent.NhlStatsMatchupChartToggle(
                        VstAppManager.currentAppValue,
                        game,
                        event.teamName,
                        isLiveGame ?: false,
                        hasGameStarted.value
                    )
                )
            }
            changePreGameLeadersSegment(event.index)
        }
        is NhlGameDetailsEvent.OnSelectorClicked -> {
            when (event.mode) {
                ShotChartSelectorType.Quarter -> {
                    // "All" is placed ahead of periodNames, so title index i above 0 maps to
                    // periodNames[i - 1]. For example, periodNames [P1, P2, P3] gives titles [All,
                    // P1, P2, P3].
                    val titles =
                        buildList { add("All");addAll(periodNames) }
                    // If the stored quarterName is not among the titles, indexOf returns -1, which
                    // coerceAtLeast turns into 0, so the selector opens on "All".
                    val index =
                        titles.indexOf(state.recapState.shotChartSelectorState.quarterName)
                            .coerceAtLeast(0)
                    // In the callback, quarter is periodNames.indexOf(selectedValue) + 1. Picking
                    // P2 from [P1, P2, P3] gives 1 + 1 = 2. Picking "All" gives -1 + 1 = 0, unless
                    // a period is itself named "All". The recap toggle is logged with the stored
                    // name, and the chart is rebuilt last so it reads the new filterConfig.
                    _effectFlow.emit(
                        NhlGameDetailsEffect.OpenSelector(
                            labels = titles,
                            startIndex = index,
                            action = { selectedIndex ->
                                val selectedValue: String =
                                    titles.getOrNull(selectedIndex) ?: ""
                                state.recapState.shotChartSelectorState.quarterName =
                                    if (selectedIndex == 0) "All" else selectedValue
                                state.recapState.shotChartSelectorState.filterConfig =
                                    state.recapState.shotChartSelectorState.filterConfig.copy(
                                        quarter = periodNames.indexOf(selectedValue) + 1
                                    )
                                gameData.value?.let { game ->
                                    logMParticleEvent(
                                        VstMParticleManager.AnalyticsEvent.NhlStatsRecapPeriodToggle(
                                            VstAppManager.currentAppValue,
                                            game,
                                            state.recapState.shotChartSelectorState.quarterName
                                        )
                                    )
                                }
                                prepareShotChartData()
                            }
                        )
                    )
                }

                ShotChartSelectorType.HomePlayer -> {
                    // The list is "All" followed by the keys of homePlayersMap in the map's
                    // iteration order; a null map leaves only "All".
                    val items = buildList { add("All") ;addAll(homePlayersMap?.keys?.toList() ?: listOf()) }
                    // A stored home player name that is no longer in the list falls back to index
                    // 0, "All".
                    val index = items.indexOf(state.recapState.shotChartSelectorState.homePlayerName).coerceAtLeast(0)
                    // The callback turns the chosen name into an id with getOrDefault. Choosing
                    // "All", or any name missing from the map, stores an empty homePlayerId, which
                    // a null map also produces. The home toggle is logged before
                    // prepareShotChartData rebuilds the chart.
                    _effectFlow.emit(
                        NhlGameDetailsEffect.OpenSelector(
                            labels = items,
                            startIndex = index,
                            action = { selectedIndex ->
                                val selectedValue = items.getOrNull(selectedIndex).orEmpty()
                                state.recapState.shotChartSelectorState.homePlayerName =
                                    if (selectedIndex == 0) "All" else selectedValue
                                state.recapState.shotChartSelectorState.filterConfig =
                                    state.recapState.shotChartSelectorState.filterConfig.copy(
                                        homePlayerId = homePlayersMap?.getOrDefault(
                                            selectedValue,
                                            ""
                                        ) ?: ""
                                    )
                                gameData.value?.let { game ->
                                    logMParticleEvent(
                                        VstMParticleManager.AnalyticsEvent.NhlStatsRecapHomePeriodToggle(
                                            VstAppManager.currentAppValue,
                                            game,
                                            state.recapState.shotChartSelectorState.homePlayerName
                                        )
                                    )
                                }
                                prepareShotChartData()
                            }
                        )
                    )
                }

                // Mirrors the home branch using visitPlayersMap and visitPlayerName, and logs the
                // choice as the away toggle.
                ShotChartSelectorType.VisitPlayer -> {
                    val items = buildList { add("All");addAll(visitPlayersMap?.keys?.toList() ?: listOf()) }
                    // The same fallback applies: an unknown stored visitor name starts the
                    // selector at "All".
                    val index = items.indexOf(state.recapState.shotChartSelectorState.visitPlayerName).coerceAtLeast(0)
                    // items.getOrNull is read twice in the callback. An out-of-range index stores
                    // an empty name and an empty visitPlayerId.
                    _effectFlow.emit(
                        NhlGameDetailsEffect.OpenSelector(
                            labels = items,
                            startIndex = index,
                            action = { selectedIndex ->
                                state.recapState.shotChartSelectorState.visitPlayerName =
                                    if (selectedIndex == 0) "All" else items.getOrNull(selectedIndex).orEmpty()
                                state.recapState.shotChartSelectorState.filterConfig =
                                    state.recapState.shotChartSelectorState.filterConfig.copy(
                                        visitPlayerId = visitPlayersMap?.getOrDefault(
                                            items.getOrNull(selectedIndex).orEmpty(),
                                            ""
                                        ) ?: ""
                                    )
                                gameData.value?.let { game ->
                                    logMParticleEvent(
                                        VstMParticleManager.AnalyticsEvent.NhlStatsRecapAwayPeriodToggle(
                                            VstAppManager.currentAppValue,
                                            game,
                                            state.recapState.shotChartSelectorState.visitPlayerName
                                        )
                                    )
                                }
                                prepareShotChartData()
                            }
                        )
                    )
                }
            }
        }

        is NhlGameDetailsEvent.ShotChartCheckBoxChanged -> {
            // Checkbox changes are passed whole to shotChartOptionChanged, and this branch logs no
            // analytics.
            shotChartOptionChanged(event)
        }

        // This event is matched by equality rather than with "is", since it carries no data.
        NhlGameDetailsEvent.OpenPlayByPlayScreenClicked -> {
            _effectFlow.emit(NhlGameDetailsEffect.OpenPlayByPlayScreen)
        }

        is NhlGameDetailsEvent.StoryMediaClicked -> {
            // Opens the story the same way StoryClicked does, but without logging a media-select
            // event.
            _effectFlow.emit(NhlGameDetailsEffect.OpenStory(event.story))
        }

        is NhlGameDetailsEvent.StoryRecapClicked -> {
            // Unlike StoryClicked, the recap select is logged before the OpenStory effect is
            // emitted; the effect still follows when gameData is null.
            gameData.value?.let { game ->
                logMParticleEvent(
                    VstMParticleManager.AnalyticsEvent.NhlStatsRecapSelect(
                        VstAppManager.currentAppValue,
                        game,
                        isLiveGame ?: false,
                        hasGameStarted.value,
                        event.story
                    )
                )
            }
            _effectFlow.emit(NhlGameDetailsEffect.OpenStory(event.story))
        }
    }
}
