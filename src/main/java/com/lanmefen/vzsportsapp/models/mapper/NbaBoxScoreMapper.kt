/*
 * Converts one box-score player DTO into a display row, turning each nullable stat into a string
 * so a missing value shows as an empty cell. Made and attempted counts for field goals and
 * three-pointers are paired into one "made-attempted" text, while free throws stay as two separate
 * fields.
 */
package com.lanmefen.vzsportsapp.models.mapper

import com.lanmefen.vzsportsapp.models.dto.nbaGameDetails.boxScore.NbaBoxScorePlayerStatDto
import com.lanmefen.vzsportsapp.ui.gameDetails.nba.boxScore.NbaBoxScorePlayerData
import com.lanmefen.vzsportsapp.utils.PlayerUtils

fun NbaBoxScorePlayerStatDto.toNbaBoxScorePlayerData(): NbaBoxScorePlayerData {
    val jersey = this.jersey.orEmpty()
    // A missing player id becomes -1 so the row can still be built.
    val playerId = this.playerId ?: -1
    val playerName =
        PlayerUtils.formatFullNameToShort(firstName = this.firstName, lastName = this.lastName)
    val minutes = this.minutesPlayed?.toString().orEmpty()
    val fgm = this.fieldGoalsMade?.toString().orEmpty()
    val fga = this.fieldGoalsAttempted?.toString().orEmpty()
    // Blank parts are dropped before joining, so 5 and 11 give "5-11", a lone 5 gives "5", and
    // both null give an empty string.
    val fgg = listOf(fgm, fga).filter { it.isNotBlank() }.joinToString("-")
    val threepm = this.threePointersMade?.toString().orEmpty()
    val threepa = this.threePointersAttempted?.toString().orEmpty()
    val threeg = listOf(threepm, threepa).filter { it.isNotBlank() }.joinToString("-")
    val rebounds = this.rebounds?.toString().orEmpty()
    val assists = this.assists?.toString().orEmpty()
    val fouls = this.fouls?.toString().orEmpty()
    val points = this.points?.toString().orEmpty()
    val ftm = this.freeThrowsMade?.toString().orEmpty()
    val fta = this.freeThrowsAttempted?.toString().orEmpty()
    val blocks = this.blocks?.toString().orEmpty()
    val steals = this.steals?.toString().orEmpty()
    val turnovers = this.turnovers?.toString().orEmpty()
    val plusMinus = this.playerMinus?.toString().orEmpty()

    return NbaBoxScorePlayerData(
        jersey = jersey,
        id = playerId,
        name = playerName,
        min = minutes,
        fg = fgg,
        tpt = threeg,
        reb = rebounds,
        ast = assists,
        pf = fouls,
        pts = points,
        ftm = ftm,
        fta = fta,
        blk = blocks,
        stl = steals,
        to = turnovers,
        pm = plusMinus
    )
}
