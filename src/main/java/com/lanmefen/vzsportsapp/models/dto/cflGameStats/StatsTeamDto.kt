/*
 * Holds one team's statistics block as parsed by Gson: a logo, optional leaders, category sections
 * whose shape is the type argument T, and per-player stat lists for receiving, kicking and return
 * plays.
 */
package com.lanmefen.vzsportsapp.models.dto.cflGameStats

import com.google.gson.annotations.SerializedName
import com.lanmefen.vzsportsapp.models.dto.game.GameLeaderDto
import com.lanmefen.vzsportsapp.models.dto.game.GamePlayerStatsDto

/**
 * The "PENALITIES" and "PENALTIES" keys map to separate fields, so a payload fills whichever key
 * it carries and leaves the other null. Gson needs the full generic type, for example via a
 * TypeToken, to build T.
 */
data class StatsTeamDto<T>(
    @SerializedName("logo")
    val logo: String?,

    @SerializedName("leaders")
    val leaders: List<GameLeaderDto>? = null,

    // General category types
    @SerializedName("OFFENCE")
    val offence: T?,

    @SerializedName("RUSHING")
    val rushing: T?,

    @SerializedName("AVERAGE")
    val average: T?,

    @SerializedName("PUNTING")
    val punting: T?,

    @SerializedName("KICKOFFS")
    val kickoffs: T?,

    @SerializedName("TURNOVERS")
    val turnovers: T?,

    @SerializedName("PENALITIES")
    val penalities: T?,

    @SerializedName("PENALTIES")
    val penalties: T?,

    @SerializedName("DEFENCE")
    val defence: T?,

    @SerializedName("PASSING")
    val passing: T?,

    // Per-player stat lists
    @SerializedName("RECEIVING")
    val receiving: List<GamePlayerStatsDto>? = null,

    @SerializedName("FIELD_GOALS")
    val fieldGoals: List<GamePlayerStatsDto>? = null,

    @SerializedName("PUNT_RETURNS")
    val puntReturns: List<GamePlayerStatsDto>? = null,

    @SerializedName("KICKOFF_RETURNS")
    val kickoffReturns: List<GamePlayerStatsDto>? = null,

    @SerializedName("FG_MISSED_RETURNS")
    val fgMissedReturns: List<GamePlayerStatsDto>? = null
)
