package com.lanmefen.vzsportsapp.models.dto.player

import com.lanmefen.vzsportsapp.extensions.capitalizeWords
import com.lanmefen.vzsportsapp.models.dataModels.player.PlayerDataModel
import com.lanmefen.vzsportsapp.models.dataModels.player.PlayerSeasonStatsDataModel
import com.lanmefen.vzsportsapp.models.sealed.SportType

/**
 * Convert Dto to PlayerDataModel
 */
fun PlayerDto.toPlayerDataModel(
    sportType: SportType? = null,
    usePositionShortcut: Boolean = true,
    index: Int? = null,
): PlayerDataModel {

    // Entries with neither a year nor a club are treated as the career total row. Rows sort newest
    // year first; a year that doesn't parse as an int (such as "Total") sorts after every numbered
    // year.
    val groupsPlayerSeasonStats: List<PlayerSeasonStatsDataModel> =
        this.playerSeasonStats?.values?.map { dto ->
            val isTotal = dto.year.isNullOrBlank() && dto.club.isNullOrBlank()
            dto.toPlayerSeasonStatsDataModel(isTotal)
        }?.sortedByDescending { it.year.toIntOrNull() }?.toList() ?: emptyList()

    // Missing text fields fall back to "" and missing counts to 0, so the data model never carries
    // null for them.
    return PlayerDataModel(
        id = this.profileId?.toString() ?: "",
        nickname = this.nickname.takeUnless { it.isNullOrBlank() } ?: this.profileName ?: "",
        position = (if (usePositionShortcut) this.playerPosition else this.playerPositionDescription?.capitalizeWords())
            ?: "",
        playerNumber = this.playerNumber ?: "",
        thumbnailImageNameV2 = this.thumbnailImageNameV2 ?: "",
        heightString = this.heightInInches,
        groupsStats = groupsPlayerSeasonStats,
        formattedDateOfBirth = this.formattedDobWithAge,
        instagramProfileUrl = this.instagramProfileUrl?.let {
            // Bare handles or host paths get an https scheme so they open as links; an empty
            // string is kept as is rather than turned into a lone scheme.
            if (it.isNotEmpty() && !it.startsWith("http")) "https://$it" else it
        },
        twitterProfileUrl = this.twitterProfileUrl?.let {
            if (it.isNotEmpty() && !it.startsWith("http")) "https://$it" else it
        },
        profileBioDesc = this.profileBioDesc,
        numberPositionLabel = this.createNumberPositionLabel(sportType),

        weight = this.weight ?: "",
        college = this.college ?: "",
        placeOfBirth = this.formattedPlaceOfBirth,
        gamePlayed = this.gamePlayed ?: 0,
        goals = this.goals ?: 0,
        assists = this.assists ?: 0,
        leaguePlayerId = this.leaguePlayerId ?: "",
        percentile = index,
    )
}
