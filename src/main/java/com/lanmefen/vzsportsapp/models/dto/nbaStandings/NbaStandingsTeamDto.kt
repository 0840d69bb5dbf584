/*
 * Holds one team's row of a standings response as Gson fills it from JSON. Each property is bound
 * to the key in its SerializedName annotation, so renaming a property leaves parsing unchanged,
 * but editing an annotation string does not. Every field is nullable, so a key missing from the
 * response yields null instead of an error.
 */
package com.lanmefen.vzsportsapp.models.dto.nbaStandings

import com.google.gson.annotations.SerializedName

/**
 * The clinch and eliminated flags are Int rather than Boolean, so callers must compare their
 * values. Ranks such as confRank and divRank, and gamesBackInLeague, are Strings, while the other
 * games-back fields are Doubles. Equality as a data class compares all fields.
 */
data class NbaStandingsTeamDto(
	@SerializedName("abbr")
    val abbr: String?,
	@SerializedName("awayRecord")
    val awayRecord: String?,
	@SerializedName("city")
    val city: String?,
	@SerializedName("clinchedConference")
    val clinchedConference: Int?,
	@SerializedName("clinchedDivision")
    val clinchedDivision: Int?,
	@SerializedName("clinchedPlayoffBerth")
    val clinchedPlayoffBerth: Int?,
	@SerializedName("confRank")
    val confRank: String?,
	@SerializedName("conference")
    val conference: String?,
	@SerializedName("conferenceRecord")
    val conferenceRecord: String?,
	@SerializedName("conferenceSeed")
    val conferenceSeed: Int?,
	@SerializedName("divRank")
    val divRank: String?,
	@SerializedName("division")
    val division: String?,
	@SerializedName("divisionRecord")
    val divisionRecord: String?,
	@SerializedName("eliminated")
    val eliminated: Int?,
	@SerializedName("gamesBack")
    val gamesBack: Double?,
	@SerializedName("gamesBackInDivision")
    val gamesBackInDivision: Double?,
	@SerializedName("gamesBackInLeague")
    val gamesBackInLeague: String?,
	@SerializedName("homeRecord")
    val homeRecord: String?,
	@SerializedName("istGroup")
    val istGroup: String?,
	@SerializedName("istGroupGb")
    val istGroupGb: Double?,
	@SerializedName("istGroupLosses")
    val istGroupLosses: Int?,
	@SerializedName("istGroupRank")
    val istGroupRank: Int?,
	@SerializedName("istGroupWins")
    val istGroupWins: Int?,
	@SerializedName("istWildcardGb")
    val istWildcardGb: Double?,
	@SerializedName("istWildcardRank")
    val istWildcardRank: Int?,
	@SerializedName("lastTen")
    val lastTen: String?,
	@SerializedName("logo")
    val logo: String?,
	@SerializedName("losses")
    val losses: Int?,
	@SerializedName("name")
    val name: String?,
    @SerializedName("streak")
    val streak: String?,
    @SerializedName("teamId")
    val teamId: Int?,
    @SerializedName("wins")
    val wins: Int?
)
