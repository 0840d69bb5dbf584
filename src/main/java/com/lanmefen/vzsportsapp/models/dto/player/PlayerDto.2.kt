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
        name = this.nickname.takeUnless { it.isNullOrBlank() } ?: this.profileName ?: "",
        position = (if (usePositionShortcut) this.playerPosition else this.playerPositionDescription?.capitalizeWords())
            ?: "",
        number = this.playerNumber ?: "",
        image = this.thumbnailImageNameV2 ?: "",
        heightInInches = this.getHeightInInches(),
        playerSeasonStats = groupsPlayerSeasonStats,
        dateOfBirthFormatted = this.getFormattedDobWithAge(),
        instagramUrl = this.instagramProfileUrl?.let {
            // Bare handles or host paths get an https scheme so they open as links; an empty
            // string is kept as is rather than turned into a lone scheme.
            if (it.isNotEmpty() && !it.startsWith("http")) "https://$it" else it
        },
        twitterUrl = this.twitterProfileUrl?.let {
            if (it.isNotEmpty() && !it.startsWith("http")) "https://$it" else it
        },
        bio = this.profileBioDesc,
        numberPositionLabel = this.createNumberPositionLabel(sportType),

        weightInPounds = this.weight ?: "",
        school = this.college ?: "",
        placeOfBirth = this.getFormattedPlaceOfBirth(),
        games = this.gamePlayed ?: 0,
        goal = this.goals ?: 0,
        assists = this.assists ?: 0,
        leaguePlayerId = this.leaguePlayerId ?: "",
        orderIndex = index,
    )
}
