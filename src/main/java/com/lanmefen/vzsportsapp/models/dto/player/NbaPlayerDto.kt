/*
 * Holds one NBA player as parsed by Gson, with nested PhotoDto and NbaPlayerStatsDto objects for
 * the photo and stat lines. Every property is nullable, so a key missing from the JSON leaves
 * null.
 */
package com.lanmefen.vzsportsapp.models.dto.player

import com.google.gson.annotations.SerializedName

data class NbaPlayerDto(


	@SerializedName("dateOfBirth") val dateOfBirth: String?,
	@SerializedName("draftYear") val draftYear: String?,
	@SerializedName("firstName") val firstName: String?,
	@SerializedName("height") val height: String?,
	@SerializedName("homeCityCountryOrCollege") val homeCityCountryOrCollege: String?,
	@SerializedName("jersey") val jersey: String?,
	@SerializedName("lastName") val lastName: String?,
	@SerializedName("leaguePlayerId") val leaguePlayerId: String?,
	@SerializedName("photo") val photo: PhotoDto?,
	@SerializedName("position") val position: String?,
	@SerializedName("weight") val weight: String?,
	@SerializedName("yearsIn") val yearsIn: String?,
	@SerializedName("current") val current: NbaPlayerStatsDto?,
	@SerializedName("careerAverages") val careerAverages: NbaPlayerStatsDto?,

	@SerializedName("historicalStats") val historicalStats: List<NbaPlayerStatsDto>?,
	@SerializedName("stats") val stats: NbaPlayerStatsDto?
)
