/*
 * Maps one box score team from JSON. Its abbreviation, name and player stat list are each null
 * when absent.
 */
package com.lanmefen.vzsportsapp.models.dto.nbaGameDetails.boxScore

import com.google.gson.annotations.SerializedName

data class NbaBoxScoreTeamDto(
    @SerializedName("abbr")
    val abbr: String?,

    @SerializedName("name")
    val name: String?,

    @SerializedName("playerStats")
    val playerStats: List<NbaBoxScorePlayerStatDto>?
)
