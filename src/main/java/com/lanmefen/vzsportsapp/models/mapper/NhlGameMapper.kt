/*
 * Converts one NHL game DTO into the shared game card model, seen from the app's own team. Whether
 * that team is at home drives several fields: the opponent shown, the broadcast filter, the date
 * and result text, and which buttons appear. Home is found by comparing the home abbreviation with
 * the app's, ignoring case. URLs come partly from the DTO and partly from the app configuration.
 */
package com.lanmefen.vzsportsapp.models.mapper

import com.lanmefen.vzsportsapp.models.dataModels.game.GameDataModel
import com.lanmefen.vzsportsapp.models.dataModels.game.GameStatus
import com.lanmefen.vzsportsapp.models.dto.nhlGame.NhlGameDto
import com.lanmefen.vzsportsapp.models.sealed.AppConfiguration
import com.lanmefen.vzsportsframework.R

/**
 * A null app gives empty configuration URLs and makes the game count as away. That hides the
 * tickets, parking, tune-in and preview buttons. The index is copied into the model unchanged.
 */
fun NhlGameDto.toGameDataModel(app: AppConfiguration.SportApp?, index: Int = 0): GameDataModel {
    // The "== true" turns a null home team or a mismatch into false, so unknown games count as
    // away.
    val isHomeForAppFun = this.homeTeam?.equals(app?.teamAbbrev, ignoreCase = true) == true
    return GameDataModel(
        id = nhlId ?: "",
        team1Logo = this.visitorTeamLogo ?: "",
        team2Logo = this.homeTeamLogo ?: "",
        team1Name = this.visitorTeamFullName ?: "",
        team2Name = this.homeTeamFullName ?: "",
        team2Score = this.homeScore,
        team1Score = this.visitorScore,
        isFinal = this.gameStatus == GameStatus.Final,
        isGameInProgress = this.gameStatus == GameStatus.Started,
        previewUrl = app?.tuneInUrl.orEmpty(),
        broadcast = broadcasters.orEmpty()
            .filter {
                // Drops broadcasters scoped to the opponent's side; for example, when the app's
                // team is home, the "away" feeds are removed. Null entries and null scopes are
                // kept here, and null display names are skipped below before joining with commas
                // and upper-casing.
                !it?.scope.equals(
                    if (isHomeForAppFun) "away" else "home",
                    ignoreCase = true
                )
            }
            .mapNotNull { it?.disp }
            .joinToString(", ")
            .uppercase(),
        ticketsUrl = this.ticketsUrl.orEmpty(),
        parkingUrl = app?.buyParkingUrl.orEmpty(),
        startDate = this.startDate,
        isHomeGame = isHomeForAppFun,
        scheduleDateTime = this.formatStartDate(isHomeForAppFun),
        dateTime = this.dateTimeString.orEmpty(),
        resultOrTime = getScheduleGlaceText(isHomeForAppFun),
        opponentLogo = if (isHomeForAppFun) this.visitorTeamLogo.orEmpty() else this.homeTeamLogo.orEmpty(),
        opponentTeamNameString = if (isHomeForAppFun) this.visitorTeamFullName.orEmpty() else this.homeTeamFullName.orEmpty(),
        showStatsButton = this.gameStatus == GameStatus.Final,
        matchStatsButtonTextRes = R.string.vst_results,
        index = index,
        homeTeamName = this.homeTeam ?: "",
        visitTeamName = this.visitorTeam ?: "",
        extraPlayoffLabel = this.playoffsSeries?.getFullPlayoffTitle() ?: "",
        extraPlayoffStatus = this.playoffsSeries?.getFullStatus() ?: "",
        showBuyTicketsButton = (this.gameStatus == GameStatus.NotStarted || this.gameStatus == GameStatus.Started) && isHomeForAppFun && !this.ticketsUrl.isNullOrBlank(),
        showBuyParkingButton = (this.gameStatus == GameStatus.NotStarted || this.gameStatus == GameStatus.Started) && isHomeForAppFun && !app?.buyParkingUrl.isNullOrBlank(),
        showTuneInButton = !app?.tuneInUrl.isNullOrBlank() && this.gameStatus == GameStatus.NotStarted && !isHomeForAppFun,
        showPreviewButton = !app?.tuneInUrl.isNullOrBlank() && this.gameStatus == GameStatus.NotStarted
    )
}
