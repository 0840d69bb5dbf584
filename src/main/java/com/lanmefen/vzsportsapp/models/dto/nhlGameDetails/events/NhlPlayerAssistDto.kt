/*
 * Wraps one assisting player's name, read from the JSON key playerName.
 */
package com.lanmefen.vzsportsapp.models.dto.nhlGameDetails.events

import com.google.gson.annotations.SerializedName

data class NhlPlayerAssistDto(
    @SerializedName("playerName")
    val playerName: String?
)
