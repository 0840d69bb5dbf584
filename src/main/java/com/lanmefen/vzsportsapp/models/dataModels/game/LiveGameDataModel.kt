/*
 * Holds the text, scores, logos, status, buttons and underlying game record for showing a live
 * game, as one immutable value.
 */
package com.lanmefen.vzsportsapp.models.dataModels.game

import com.lanmefen.vzsportsapp.models.VzMenuItem
import com.lanmefen.vzsportsapp.ui.widgets.scheduleButton.VstScheduleButton

/**
 * Every property has a default, so an instance can be built with no arguments and changed through
 * copy; scores and times are kept as strings.
 */
data class LiveGameDataModel(
    val gameId: String? = null,
    val timeRemaining: Pair<String, String> = Pair("", ""),
    val dateTime: String? = null,
    val team1Score: String? = null,
    val team2Score: String? = null,
    val team1LogoUrl: String? = null,
    val team2LogoUrl: String? = null,
    val isHomeGame: Boolean = true,
    val gameStatus: GameStatus = GameStatus.NotStarted,
    val sponsor: VzMenuItem? = null,
    val broadcast: String = "",
    val gameTimeStatus: String = "",
    val statusLabel: String = "",
    val dayKey: Long = 0L,
    val buttons: List<VstScheduleButton> = emptyList<VstScheduleButton>(),
    val game: GameDataModel = GameDataModel(),
    val playoffsExtraLabel: String = "",
)
