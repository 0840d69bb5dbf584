/*
 * Holds one team's identity and display fields from a game-details JSON response; Gson fills each
 * property from the key named in its annotation and leaves it null when that key is absent.
 */
package com.lanmefen.vzsportsapp.models.dto.nhlGameDetails.info

import com.google.gson.annotations.SerializedName

data class NhlTeamDto(
	@SerializedName("abbr")
    val abbr: String?,
	@SerializedName("city")
    val city: String?,
	@SerializedName("color")
    val color: String?,
	@SerializedName("logo")
    val logo: String?,
	@SerializedName("name")
    val name: String?,
	@SerializedName("nhlId")
    val nhlId: String?
)
