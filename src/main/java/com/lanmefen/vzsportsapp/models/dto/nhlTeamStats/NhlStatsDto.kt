/*
 * Carries one player's stat line as Gson parses it, keeping every number as a nullable string, so
 * callers must null-check and parse before doing arithmetic.
 */
package com.lanmefen.vzsportsapp.models.dto.nhlTeamStats

import com.google.gson.annotations.SerializedName

/**
 * The JSON keys sh-pct and sv-pct are not valid Kotlin names, so they map to shPct and svPct; the
 * otl key is read into ot, and team nests an NhlTeamDto.
 */
data class NhlStatsDto(
    @SerializedName("a")
    val a: String?,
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
    @SerializedName("sh-pct")
    val shPct: String?,
    @SerializedName("sv-pct")
    val svPct: String?,
    @SerializedName("team")
    val team: NhlTeamDto?,
    @SerializedName("gs")
    val gs: String?,
    @SerializedName("w")
    val w: String?,
    @SerializedName("l")
    val l: String?,
    @SerializedName("otl")
    val ot: String?,
    @SerializedName("sa")
    val sa: String?,
    @SerializedName("ga")
    val ga: String?,
    @SerializedName("teamName")
    val teamName: String?
)
