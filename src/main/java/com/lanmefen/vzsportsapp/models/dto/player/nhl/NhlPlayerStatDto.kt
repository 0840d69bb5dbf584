/*
 * Holds one stat line for an NHL player, with each value kept as the nullable string sent in the
 * JSON, plus the team id, team name and a nested TeamDto. NhlPlayerDto uses this type both for
 * currentStat and for each historicalStats entry.
 */
package com.lanmefen.vzsportsapp.models.dto.player.nhl

import com.google.gson.annotations.SerializedName
import com.lanmefen.vzsportsapp.models.dto.player.TeamDto

data class NhlPlayerStatDto(
    @SerializedName("a")
    val a: String?,
    @SerializedName("fo_pct")
    val foPct: String?,
    @SerializedName("g")
    val g: String?,
    @SerializedName("gp")
    val gp: String?,
    @SerializedName("h")
    val h: String?,
    @SerializedName("label")
    val label: String?,
    @SerializedName("p")
    val p: String?,
    @SerializedName("pim")
    val pim: String?,
    @SerializedName("pm")
    val pm: String?,
    @SerializedName("ppa")
    val ppa: String?,
    @SerializedName("ppg")
    val ppg: String?,
    @SerializedName("sh_pct")
    val shPct: String?,
    @SerializedName("teamId")
    val teamId: String?,
    @SerializedName("teamName")
    val teamName: String?,
    @SerializedName("team")
    val team: TeamDto?
)
