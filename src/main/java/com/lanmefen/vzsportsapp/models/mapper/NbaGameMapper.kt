/*
 * Turns an NBA schedule game into the shared game card model from the point of view of the
 * configured app team. Whether the app team plays at home decides which broadcasters are kept,
 * which team is the opponent, and which buttons appear: tickets and parking only for home games
 * not yet started, tune-in only for away games not yet started, and stats only once the game is
 * final. Missing text becomes an empty string and missing logos become an empty string as well.
 */
package com.lanmefen.vzsportsapp.models.mapper

import com.lanmefen.vzsportsapp.extensions.teamLogo
import com.lanmefen.vzsportsapp.models.dataModels.game.GameDataModel
import com.lanmefen.vzsportsapp.models.dataModels.game.GameStatus
import com.lanmefen.vzsportsapp.models.dto.nbaGame.NbaGameDto
import com.lanmefen.vzsportsapp.models.sealed.AppConfiguration
import com.lanmefen.vzsportsframework.R

fun NbaGameDto.toGameDataModel(app: AppConfiguration.SportApp?): GameDataModel {
    // The team match ignores case; a null app or home team counts as an away game.
    val isAppHomeTeam = this.homeTeam?.equals(app?.teamAbbrev, true) == true
    val gameId = this.nbaId.orEmpty()
    val opponentId: Any = this.visitorTeam?.teamLogo ?: ""
    val fanId: Any = this.homeTeam?.teamLogo ?: ""
    val opponentAbbrevName = this.visitorTeamFullName.orEmpty()
    val fanAbbrevName = this.homeTeamFullName.orEmpty()
    val isUpdated = this.gameStatus == GameStatus.Final
    val isInProgress = this.gameStatus == GameStatus.Started
    val tuneInLink = app?.tuneInUrl.orEmpty()
    // Skip Canadian broadcasts and those of the opposing side
    val tvStation =
        this.broadcasters?.filter {
            // A broadcaster with a null scope is dropped, because the second check needs a false
            // result rather than null; for a home game, scopes "natl" and "home" stay while "away"
            // and "can" go.
            !it?.scope.equals("can", true) &&
                it?.scope?.equals(if (isAppHomeTeam) "away" else "home", true) == false
        }
            ?.map { it?.disp }?.toList()?.joinToString(", ")?.uppercase().orEmpty()
    val buyTicketsLink = this.ticketsUrl.orEmpty()
    val buyParkingLink = app?.buyParkingUrl.orEmpty()
    val displayDateTime = this.formatStartDate(isHomeGame = isAppHomeTeam)
    val dateTime = this.dateTimeString.orEmpty()
    val glance = this.getScheduleGlaceText(isHomeGame = isAppHomeTeam)
    // The opponent logo is the side that is not the app team, unlike team1Logo, which is always
    // the visitor.
    val weekCount: Any = (if (isAppHomeTeam) this.visitorTeam else this.homeTeam)?.teamLogo ?: ""
    val showPurchaseTicket =
        (this.gameStatus == GameStatus.NotStarted && isAppHomeTeam && !this.ticketsUrl.isNullOrBlank())
    val showBuyParking =
        (this.gameStatus == GameStatus.NotStarted && isAppHomeTeam && app?.buyParkingUrl.orEmpty().isNotBlank())
    val showTuneIn =
        (app?.tuneInUrl.orEmpty().isNotBlank() && this.gameStatus == GameStatus.NotStarted && !isAppHomeTeam)
    val recapButton = R.string.vst_recap
    // The preview button depends only on the game subtype, compared without regard to case against
    // these three values.
    val showWeeklyPreview = listOf(
        "in-season", "in-season-knockout", "Commissioner"
    ).any { it.equals(this.gameSubtype, true) }
    val driverTwo = (if (isAppHomeTeam) this.visitorTeamFullName else this.homeTeamFullName).orEmpty()

    return GameDataModel(
        id = gameId,
        team1Logo = opponentId,
        team2Logo = fanId,
        team1Name = opponentAbbrevName,
        team2Name = fanAbbrevName,
        team1Score = this.visitorScore,
        team2Score = this.homeScore,
        isFinal = isUpdated,
        isGameInProgress = isInProgress,
        previewUrl = tuneInLink,
        broadcast = tvStation,
        ticketsUrl = buyTicketsLink,
        parkingUrl = buyParkingLink,
        startDate = this.startDate,
        isHomeGame = isAppHomeTeam,
        isPostponed = false,
        scheduleDateTime = displayDateTime,
        dateTime = dateTime,
        resultOrTime = glance,
        opponentTeamNameString = driverTwo,
        opponentLogo = weekCount,
        showBuyTicketsButton = showPurchaseTicket,
        showBuyParkingButton = showBuyParking,
        showTuneInButton = showTuneIn,
        showStatsButton = isUpdated,
        showPreviewButton = showWeeklyPreview,
        matchStatsButtonTextRes = recapButton
    )
}
