/*
 * Holds the abbreviation and city of a team nested in NhlStatsDto.
 */
package com.lanmefen.vzsportsapp.models.dto.nhlTeamStats

import com.google.gson.annotations.SerializedName

data class NhlTeamDto(
    @SerializedName("abbr")
    val abbr: String?,
    @SerializedName("city")
    val city: String?
)
