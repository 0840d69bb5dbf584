/*
 * Wraps one player name listed on a scoring play, read from playerName.
 */
package com.lanmefen.vzsportsapp.models.dto.nhlGameDetails.events

import com.google.gson.annotations.SerializedName

data class NhlPlayerNameDto(
    @SerializedName("playerName")
    val playerName: String?
)
