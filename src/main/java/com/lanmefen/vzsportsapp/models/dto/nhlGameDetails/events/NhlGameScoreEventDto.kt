/*
 * Holds one scoring play as Gson parses it from JSON; every field is nullable, so a missing key
 * leaves that field null instead of failing.
 */
package com.lanmefen.vzsportsapp.models.dto.nhlGameDetails.events

import com.google.gson.annotations.SerializedName

/**
 * Scorers and assisting players come as separate lists of name wrappers.
 */
data class NhlGameScoreEventDto(
    @SerializedName("clock")
    val clock: String?,

    @SerializedName("description")
    val description: String?,

    @SerializedName("goalType")
    val goalType: String?,

    @SerializedName("playerAssists")
    val playerAssists: List<NhlPlayerAssistDto>?,

    @SerializedName("playerNames")
    val playerNames: List<NhlPlayerNameDto>?,

    @SerializedName("score")
    val score: String?,

    @SerializedName("teamLogo")
    val teamLogo: String?,

    @SerializedName("wallClock")
    val wallClock: String?
)
