package com.lanmefen.vzsportsapp.models.mapper

import com.lanmefen.vzsportsapp.models.dataModels.game.GameDataModel
import com.lanmefen.vzsportsapp.models.dataModels.game.GameStatus
import com.lanmefen.vzsportsapp.models.dto.nhlGame.NhlGameDto
import com.lanmefen.vzsportsapp.models.sealed.AppConfiguration
import com.lanmefen.vzsportsframework.R

/**
 * index is copied through unchanged, so callers can keep the list position. A null app makes the
 * team always count as the visitor, and every URL falls back to empty.
 */
fun NhlGameDto.toGameDataModel(app: AppConfiguration.SportApp?, index: Int = 0): GameDataModel {
    // Home means the game's homeTeam matches the app's teamAbbrev, ignoring case. A null on either
    // side counts as away.
    val isHomeForAppFun = this.homeTeam?.equals(app?.teamAbbrev, ignoreCase = true) == true
    return GameDataModel(
        nhlId = nhlId ?: "",
        visitorPrimaryLogo = this.visitorTeamLogo ?: "",
        homePrimaryLogo = this.homeTeamLogo ?: "",
        visitorTeamFullName = this.visitorTeamFullName ?: "",
        homeTeamFullName = this.homeTeamFullName ?: "",
        homeScore = this.homeScore,
        visitorScore = this.visitorScore,
        isFinal = this.gameStatus == GameStatus.Final,
        isStarted = this.gameStatus == GameStatus.Started,
        tuneIn = app?.tuneInUrl.orEmpty(),
        broadcast = broadcasters.orEmpty()
            .filter {
                // Drops broadcasters scoped to the opponent's side, "away" when the app team is
                // home and "home" otherwise, ignoring case. A null scope never matches, so it is
                // kept.
                !it?.scope.equals(
                    if (isHomeForAppFun) "away" else "home",
                    ignoreCase = true
                )
            }
            .mapNotNull { it?.disp }
            .joinToString(", ")
            .uppercase(),
        tickets = this.ticketsUrl.orEmpty(),
        parking = app?.buyParkingUrl.orEmpty(),
        startDate = this.startDate,
        isHome = isHomeForAppFun,
        startTimeString = this.formatStartDate(isHomeForAppFun),
        dateTimeString = this.dateTimeString.orEmpty(),
        glaceString = getScheduleGlaceText(isHomeForAppFun),
        logoUrl = if (isHomeForAppFun) this.visitorTeamLogo.orEmpty() else this.homeTeamLogo.orEmpty(),
        fullTeamName = if (isHomeForAppFun) this.visitorTeamFullName.orEmpty() else this.homeTeamFullName.orEmpty(),
        isResultsVisible = this.gameStatus == GameStatus.Final,
        titleRes = R.string.vst_results,
        index = index,
        homeTeam = this.homeTeam ?: "",
        visitorAbbrev = this.visitorTeam ?: "",
        fullPlayoffTitle = this.playoffsSeries?.fullPlayoffTitle ?: "",
        seriesStatus = this.playoffsSeries?.fullStatus ?: "",
        isTicketsVisible = (this.gameStatus == GameStatus.NotStarted || this.gameStatus == GameStatus.Started) && isHomeForAppFun && !this.ticketsUrl.isNullOrBlank(),
        isParkingVisible = (this.gameStatus == GameStatus.NotStarted || this.gameStatus == GameStatus.Started) && isHomeForAppFun && !app?.buyParkingUrl.isNullOrBlank(),
        isTuneInVisible = !app?.tuneInUrl.isNullOrBlank() && this.gameStatus == GameStatus.NotStarted && !isHomeForAppFun,
        isTuneInAlwaysVisible = !app?.tuneInUrl.isNullOrBlank() && this.gameStatus == GameStatus.NotStarted
    )
}
