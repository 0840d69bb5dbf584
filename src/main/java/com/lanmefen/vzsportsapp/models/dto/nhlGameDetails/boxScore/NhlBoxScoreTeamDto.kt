/*
 * Describes one team in a box score, with its identifying and display fields plus nested player
 * groups; each value stays null when its JSON key is missing.
 */
package com.lanmefen.vzsportsapp.models.dto.nhlGameDetails.boxScore

import com.google.gson.annotations.SerializedName

data class NhlBoxScoreTeamDto(
    @SerializedName("abbr")
    val abbr: String?,

    @SerializedName("city")
    val city: String?,

    @SerializedName("logo")
    val logo: String?,

    @SerializedName("name")
    val name: String?,

    @SerializedName("nhlId")
    val nhlId: String?,

    @SerializedName("players")
    val players: NhlBoxScorePlayersDto?
)
