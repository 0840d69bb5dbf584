/*
 * Converts NBA player stat DTOs into display models whose fields are all strings. Each numeric
 * field is turned into a Double and passed through round(1) and useWholeNumberAsString, with
 * shooting ratios multiplied by 100 first; a null field becomes an empty string. One path builds
 * per-season rows for a single player. The other builds a team roster table from a team stats
 * response, adding a jersey number and a short player name.
 */
package com.lanmefen.vzsportsapp.models.mapper

import com.lanmefen.vzsportsapp.extensions.round
import com.lanmefen.vzsportsapp.extensions.useWholeNumberAsString
import com.lanmefen.vzsportsapp.models.dataModels.player.NbaPlayerStatsBySeasonDataModel
import com.lanmefen.vzsportsapp.models.dataModels.stats.NbaPlayerStatsDataModel
import com.lanmefen.vzsportsapp.models.dto.player.NbaPlayerStatsDto
import com.lanmefen.vzsportsapp.models.dto.stats.NbaTeamStatsResponseDto
import com.lanmefen.vzsportsapp.utils.PlayerUtils

/**
 * Percentages here are scaled but carry no % suffix, unlike the league rankings mapper; a tpp of
 * 0.375 becomes about 37.5 before formatting. The DTO's blk field fills bpg.
 */
fun NbaPlayerStatsDto.toNbaPlayerStatsDataModel(): NbaPlayerStatsBySeasonDataModel {
    return NbaPlayerStatsBySeasonDataModel(
        label =  this.label.orEmpty(),
        team = this.team?.abbr.orEmpty(),
        gp = this.gp?.toDouble()?.round(1)?.useWholeNumberAsString().orEmpty(),
        min = this.min?.toDouble()?.round(1)?.useWholeNumberAsString().orEmpty(),
        pts = this.pts?.toDouble()?.round(1)?.useWholeNumberAsString().orEmpty(),
        tpp = this.tpp?.toDouble()?.let { it * 100 }?.round(1)?.useWholeNumberAsString().orEmpty(),
        ftp = this.ftp?.toDouble()?.let { it * 100 }?.round(1)?.useWholeNumberAsString().orEmpty(),
        fgp = this.fgp?.toDouble()?.let { it * 100 }?.round(1)?.useWholeNumberAsString().orEmpty(),
        oreb = this.oreb?.toDouble()?.round(1)?.useWholeNumberAsString().orEmpty(),
        dreb = this.dreb?.toDouble()?.round(1)?.useWholeNumberAsString().orEmpty(),
        reb = this.reb?.toDouble()?.round(1)?.useWholeNumberAsString().orEmpty(),
        ast = this.ast?.toDouble()?.round(1)?.useWholeNumberAsString().orEmpty(),
        stl = this.stl?.toDouble()?.round(1)?.useWholeNumberAsString().orEmpty(),
        gs = this.gs?.toDouble()?.round(1)?.useWholeNumberAsString().orEmpty(),
        bpg = this.blk?.toDouble()?.round(1)?.useWholeNumberAsString().orEmpty(),
    )
}

/**
 * Keeps list order and size, producing one model per DTO.
 */
fun List<NbaPlayerStatsDto>.toNbaPlayerStatsDataModelList(): List<NbaPlayerStatsBySeasonDataModel> {
    return map { it.toNbaPlayerStatsDataModel() }
}

/**
 * The team variant adds to, pf and fga on top of the season fields, with tov feeding to. Number
 * and name are used exactly as given, so the caller supplies their formatting.
 */
fun NbaPlayerStatsDto.toNbaTeamPlayerStatsDataModel(number: String, name: String) : NbaPlayerStatsDataModel = NbaPlayerStatsDataModel(
    number = number,
    playerName = name,
    gp = this.gp?.toDouble()?.round(1)?.useWholeNumberAsString().orEmpty(),
    min = this.min?.toDouble()?.round(1)?.useWholeNumberAsString().orEmpty(),
    pts = this.pts?.toDouble()?.round(1)?.useWholeNumberAsString().orEmpty(),
    fgp = this.fgp?.toDouble()?.let { 100 * it }?.round(1)?.useWholeNumberAsString().orEmpty(),
    ftp = this.ftp?.toDouble()?.let { it * 100 }?.round(1)?.useWholeNumberAsString().orEmpty(),
    tpp = this.tpp?.toDouble()?.let { it * 100 }?.round(1)?.useWholeNumberAsString().orEmpty(),
    oreb = this.oreb?.toDouble()?.round(1)?.useWholeNumberAsString().orEmpty(),
    dreb = this.dreb?.toDouble()?.round(1)?.useWholeNumberAsString().orEmpty(),
    reb = this.reb?.toDouble()?.round(1)?.useWholeNumberAsString().orEmpty(),
    ast = this.ast?.toDouble()?.round(1)?.useWholeNumberAsString().orEmpty(),
    stl = this.stl?.toDouble()?.round(1)?.useWholeNumberAsString().orEmpty(),
    gs = this.gs?.toDouble()?.round(1)?.useWholeNumberAsString().orEmpty(),
    bpg = this.blk?.toDouble()?.round(1)?.useWholeNumberAsString().orEmpty(),
    to = this.tov?.toDouble()?.round(1)?.useWholeNumberAsString().orEmpty(),
    pf = this.pf?.toDouble()?.round(1)?.useWholeNumberAsString().orEmpty(),
    fga = this.fga?.toDouble()?.round(1)?.useWholeNumberAsString().orEmpty(),
)

fun NbaTeamStatsResponseDto.toNbaTeamPlayerStatsDataModel(): List<NbaPlayerStatsDataModel> {
    // A null players list yields an empty list. Players whose stats are null are dropped by
    // mapNotNull, so the result can be shorter than the roster, and a missing jersey becomes an
    // empty number.
    return players?.mapNotNull {
        it.stats?.toNbaTeamPlayerStatsDataModel(
            number = it.jersey.orEmpty(),
            name = PlayerUtils.formatFullNameToShort(it.firstName, it.lastName)
        )
    }.orEmpty()
}
