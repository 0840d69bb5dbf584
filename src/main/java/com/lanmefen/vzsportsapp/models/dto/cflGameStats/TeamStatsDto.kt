/*
 * Pairs the away and home team statistics blocks, both sharing category type T.
 */
package com.lanmefen.vzsportsapp.models.dto.cflGameStats

import com.google.gson.annotations.SerializedName

data class TeamStatsDto<T> (
    @SerializedName("away")
    val away: StatsTeamDto<T>?,

    @SerializedName("home")
    val home: StatsTeamDto<T>?
)
