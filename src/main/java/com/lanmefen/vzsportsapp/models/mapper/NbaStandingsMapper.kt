/*
 * Builds one standings row model from an NBA team DTO, in three variants that read conference,
 * division or tournament-group fields. An absent logo or name becomes an empty string and absent
 * stats become a dash. Games back that formats to "0" also shows as a dash, and an unparsable rank
 * becomes 0.
 */
package com.lanmefen.vzsportsapp.models.mapper

import com.lanmefen.vzsportsapp.extensions.useWholeNumberAsString
import com.lanmefen.vzsportsapp.models.dataModels.standings.NbaStandingsTeamDataModel
import com.lanmefen.vzsportsapp.models.dto.nbaStandings.NbaStandingsTeamDto

/**
 * Mapper functions to convert NBA standings DTOs to data models
 */

fun NbaStandingsTeamDto.toNbaStandingsTeamDataModelByConference() = NbaStandingsTeamDataModel(
    orderNumber = this.confRank?.toIntOrNull() ?: 0,
    logoUrl = this.logo ?: "",
    name = this.city ?: "",
    w = this.wins?.toString() ?: "-",
    l = this.losses?.toString() ?: "-",
    gb = this.gamesBack?.useWholeNumberAsString().let { if (it == "0") "-" else it } ?: "-",
    l10 = this.lastTen ?: "-",
    home = this.conferenceRecord ?: "-",
)

/**
 * Division variant: rank, games back and the record shown in the home column come from division
 * fields.
 */
fun NbaStandingsTeamDto.toNbaStandingsTeamDataModelByDivision() = NbaStandingsTeamDataModel(
    orderNumber = this.divRank?.toIntOrNull() ?: 0,
    logoUrl = this.logo ?: "",
    name = this.city ?: "",
    w = this.wins?.toString() ?: "-",
    l = this.losses?.toString() ?: "-",
    gb = this.gamesBackInDivision?.useWholeNumberAsString().let { if (it == "0") "-" else it } ?: "-",
    l10 = this.lastTen ?: "-",
    home = this.divisionRecord ?: "-",
)

/**
 * Group rank is numeric already, so there is no parsing; the home column shows the team's home
 * record here.
 */
fun NbaStandingsTeamDto.toNbaStandingsTeamDataModelByTournament() = NbaStandingsTeamDataModel(
    orderNumber = this.istGroupRank ?: 0,
    logoUrl = this.logo ?: "",
    name = this.city ?: "",
    w = this.istGroupWins?.toString() ?: "-",
    l = this.istGroupLosses?.toString() ?: "-",
    gb = this.istGroupGb?.useWholeNumberAsString().let { if (it == "0") "-" else it } ?: "-",
    l10 = this.lastTen ?: "-",
    home = this.homeRecord ?: "-",
)
