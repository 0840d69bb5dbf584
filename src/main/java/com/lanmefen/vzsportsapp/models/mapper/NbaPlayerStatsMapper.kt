package com.lanmefen.vzsportsapp.models.mapper

import com.lanmefen.vzsportsapp.extensions.round
import com.lanmefen.vzsportsapp.extensions.useWholeNumberAsString
import com.lanmefen.vzsportsapp.models.dataModels.player.NbaPlayerStatsBySeasonDataModel
import com.lanmefen.vzsportsapp.models.dataModels.stats.NbaPlayerStatsDataModel
import com.lanmefen.vzsportsapp.models.dto.player.NbaPlayerStatsDto
import com.lanmefen.vzsportsapp.models.dto.stats.NbaTeamStatsResponseDto
import com.lanmefen.vzsportsapp.utils.PlayerUtils

/**
 * Each numeric field is converted to Double, rounded to one decimal and formatted; a null field
 * becomes "" through orEmpty().
 */
fun NbaPlayerStatsDto.toNbaPlayerStatsDataModel(): NbaPlayerStatsBySeasonDataModel {
    return NbaPlayerStatsBySeasonDataModel(
        displayLabel =  this.label.orEmpty(),
        teamAbbreviation = this.team?.abbr.orEmpty(),
        gamesPlayed = this.gp?.toDouble()?.round(1)?.useWholeNumberAsString().orEmpty(),
        minutesPlayed = this.min?.toDouble()?.round(1)?.useWholeNumberAsString().orEmpty(),
        points = this.pts?.toDouble()?.round(1)?.useWholeNumberAsString().orEmpty(),
        threePointPercentage = this.tpp?.toDouble()?.let { it * 100 }?.round(1)?.useWholeNumberAsString().orEmpty(),
        freeThrowPercentage = this.ftp?.toDouble()?.let { it * 100 }?.round(1)?.useWholeNumberAsString().orEmpty(),
        fieldGoalPercentage = this.fgp?.toDouble()?.let { it * 100 }?.round(1)?.useWholeNumberAsString().orEmpty(),
        offensiveRebounds = this.oreb?.toDouble()?.round(1)?.useWholeNumberAsString().orEmpty(),
        defensiveRebounds = this.dreb?.toDouble()?.round(1)?.useWholeNumberAsString().orEmpty(),
        totalRebounds = this.reb?.toDouble()?.round(1)?.useWholeNumberAsString().orEmpty(),
        assists = this.ast?.toDouble()?.round(1)?.useWholeNumberAsString().orEmpty(),
        steals = this.stl?.toDouble()?.round(1)?.useWholeNumberAsString().orEmpty(),
        gamesStarted = this.gs?.toDouble()?.round(1)?.useWholeNumberAsString().orEmpty(),
        blocks = this.blk?.toDouble()?.round(1)?.useWholeNumberAsString().orEmpty(),
    )
}

/**
 * Output keeps the input order and size, one model per entry.
 */
fun List<NbaPlayerStatsDto>.toNbaPlayerStatsDataModelList(): List<NbaPlayerStatsBySeasonDataModel> {
    return map { it.toNbaPlayerStatsDataModel() }
}

/**
 * Unlike the season model, this adds turnovers, fouls and field goals attempted and takes jersey
 * and name from the caller instead of the DTO.
 */
fun NbaPlayerStatsDto.toNbaTeamPlayerStatsDataModel(number: String, name: String) : NbaPlayerStatsDataModel = NbaPlayerStatsDataModel(
    jersey = number,
    name = name,
    gamesPlayed = this.gp?.toDouble()?.round(1)?.useWholeNumberAsString().orEmpty(),
    minutesPlayed = this.min?.toDouble()?.round(1)?.useWholeNumberAsString().orEmpty(),
    points = this.pts?.toDouble()?.round(1)?.useWholeNumberAsString().orEmpty(),
    fieldGoalPercentage = this.fgp?.toDouble()?.let { 100 * it }?.round(1)?.useWholeNumberAsString().orEmpty(),
    freeThrowPercentage = this.ftp?.toDouble()?.let { it * 100 }?.round(1)?.useWholeNumberAsString().orEmpty(),
    threePointPercentage = this.tpp?.toDouble()?.let { it * 100 }?.round(1)?.useWholeNumberAsString().orEmpty(),
    offensiveRebounds = this.oreb?.toDouble()?.round(1)?.useWholeNumberAsString().orEmpty(),
    defensiveRebounds = this.dreb?.toDouble()?.round(1)?.useWholeNumberAsString().orEmpty(),
    totalRebounds = this.reb?.toDouble()?.round(1)?.useWholeNumberAsString().orEmpty(),
    assists = this.ast?.toDouble()?.round(1)?.useWholeNumberAsString().orEmpty(),
    steals = this.stl?.toDouble()?.round(1)?.useWholeNumberAsString().orEmpty(),
    gamesStarted = this.gs?.toDouble()?.round(1)?.useWholeNumberAsString().orEmpty(),
    blocks = this.blk?.toDouble()?.round(1)?.useWholeNumberAsString().orEmpty(),
    turnovers = this.tov?.toDouble()?.round(1)?.useWholeNumberAsString().orEmpty(),
    fouls = this.pf?.toDouble()?.round(1)?.useWholeNumberAsString().orEmpty(),
    fieldGoalsAttempted = this.fga?.toDouble()?.round(1)?.useWholeNumberAsString().orEmpty(),
)

/**
 * Players without stats are dropped, so the result can be shorter than the players list; a null
 * players list gives an empty list.
 */
fun NbaTeamStatsResponseDto.toNbaTeamPlayerStatsDataModel(): List<NbaPlayerStatsDataModel> {
    return players?.mapNotNull {
        // A null jersey becomes an empty string; the short name comes from the first and last
        // name.
        it.stats?.toNbaTeamPlayerStatsDataModel(
            number = it.jersey.orEmpty(),
            name = PlayerUtils.formatFullNameToShort(it.firstName, it.lastName)
        )
    }.orEmpty()
}
