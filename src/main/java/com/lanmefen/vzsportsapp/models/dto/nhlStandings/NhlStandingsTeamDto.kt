/*
 * Holds one team's row of NHL standings as Gson parses it from JSON, with each property bound to
 * its JSON key by @SerializedName.
 */
package com.lanmefen.vzsportsapp.models.dto.nhlStandings

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a key missing from the JSON leaves null and callers must check
 * before use. The property gamePlayed reads the JSON key gamesPlayed, and the two percentage stats
 * come in as strings, not numbers.
 */
data class NhlStandingsTeamDto(
    @SerializedName("abbr") val abbr: String?,
    @SerializedName("city") val city: String?,
    @SerializedName("confRank") val confRank: Int?,
    @SerializedName("conference") val conference: String?,
    @SerializedName("divRank") val divRank: Int?,
    @SerializedName("division") val division: String?,
    @SerializedName("goalDiff") val goalDiff: Int?,
    @SerializedName("goalsAgainst") val goalsAgainst: Int?,
    @SerializedName("goalsFor") val goalsFor: Int?,
    @SerializedName("logo") val logo: String?,
    @SerializedName("losses") val losses: Int?,
    @SerializedName("gamesPlayed") val gamePlayed: Int?,
    @SerializedName("name") val name: String?,
    @SerializedName("overTimeLosses") val overTimeLosses: Int?,
    @SerializedName("penaltyKillingPct") val penaltyKillingPct: String?,
    @SerializedName("points") val points: Int?,
    @SerializedName("powerPlayPct") val powerPlayPct: String?,
    @SerializedName("streak") val streak: String?,
    @SerializedName("teamId") val teamId: String?,
    @SerializedName("wins") val wins: Int?,
    @SerializedName("regulationWins") val regulationWins: Int?,
    @SerializedName("wildCard") val wildCard: Int?
    )
