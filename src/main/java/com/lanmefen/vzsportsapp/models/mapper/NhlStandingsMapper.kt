/*
 * Builds a standings data model from an NHL standings team DTO in three ways that differ only in
 * the first argument: conference rank, division rank, or the wildCard value, each 0 when null.
 * Apart from that slot, all three map the remaining fields identically: a null logo becomes an
 * empty string, and numeric stats become display text.
 */
package com.lanmefen.vzsportsapp.models.mapper

import com.lanmefen.vzsportsapp.models.dataModels.standings.NhlStandingsTeamDataModel
import com.lanmefen.vzsportsapp.models.dto.nhlStandings.NhlStandingsTeamDto

/**
 * Convert NhlStandingsTeamDto -> NhlStandingsTeamDataModel, showing "-" for missing values
 */

fun NhlStandingsTeamDto.toNhlStandingsTeamDataModelByConference(): NhlStandingsTeamDataModel {
    // Plain let rather than ?.let runs the block even when the stat is null, so isNullOrBlank
    // catches it; for example, wins of 5 yields "5" and null wins yields "-". Arguments are
    // positional, so their order must match the data model's constructor.
    return NhlStandingsTeamDataModel(
        confRank ?: 0,
        logo ?: "",
        if (city.isNullOrBlank())  "-" else city,
        gamePlayed?.toString().let { if (it.isNullOrBlank()) "-" else it },
        wins?.toString().let { if (it.isNullOrBlank()) "-" else it },
        losses?.toString().let { if (it.isNullOrBlank()) "-" else it },
        overTimeLosses?.toString().let { if (it.isNullOrBlank()) "-" else it },
        points?.toString().let { if (it.isNullOrBlank()) "-" else it },
        goalsFor?.toString().let { if (it.isNullOrBlank()) "-" else it },
        goalsAgainst?.toString().let { if (it.isNullOrBlank()) "-" else it },
        goalDiff?.toString().let { if (it.isNullOrBlank()) "-" else it },
    )
}

/**
 * Same mapping as the conference version, but ranks the team by divRank, so a team with no
 * division rank shows 0.
 */
fun NhlStandingsTeamDto.toNhlStandingsTeamDataModelByDivision(): NhlStandingsTeamDataModel {
    return NhlStandingsTeamDataModel(
        divRank ?: 0,
        logo ?: "",
        if (city.isNullOrBlank())  "-" else city,
        gamePlayed?.toString().let { if (it.isNullOrBlank()) "-" else it },
        wins?.toString().let { if (it.isNullOrBlank()) "-" else it },
        losses?.toString().let { if (it.isNullOrBlank()) "-" else it },
        overTimeLosses?.toString().let { if (it.isNullOrBlank()) "-" else it },
        points?.toString().let { if (it.isNullOrBlank()) "-" else it },
        goalsFor?.toString().let { if (it.isNullOrBlank()) "-" else it },
        goalsAgainst?.toString().let { if (it.isNullOrBlank()) "-" else it },
        goalDiff?.toString().let { if (it.isNullOrBlank()) "-" else it },
    )
}

/**
 * Takes wildCard as the rank value; when it is null the rank is 0, matching the other two mappers.
 */
fun NhlStandingsTeamDto.toNhlStandingsTeamDataModelByWildCard(): NhlStandingsTeamDataModel {
    return NhlStandingsTeamDataModel(
        wildCard ?: 0,
        logo ?: "",
        if (city.isNullOrBlank())  "-" else city,
        gamePlayed?.toString().let { if (it.isNullOrBlank()) "-" else it },
        wins?.toString().let { if (it.isNullOrBlank()) "-" else it },
        losses?.toString().let { if (it.isNullOrBlank()) "-" else it },
        overTimeLosses?.toString().let { if (it.isNullOrBlank()) "-" else it },
        points?.toString().let { if (it.isNullOrBlank()) "-" else it },
        goalsFor?.toString().let { if (it.isNullOrBlank()) "-" else it },
        goalsAgainst?.toString().let { if (it.isNullOrBlank()) "-" else it },
        goalDiff?.toString().let { if (it.isNullOrBlank()) "-" else it },
    )
}
