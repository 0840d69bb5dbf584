/*
 * Pairs the home and visiting teams' leader data for one game; with no import, NhlTeamDto here is
 * the type from this same leaders package.
 */
package com.lanmefen.vzsportsapp.models.dto.nhlGameDetails.leaders

import com.google.gson.annotations.SerializedName

data class NhlGameLeadersResponseDto(
	@SerializedName("homeTeam")
    val homeTeam: NhlTeamDto?,
	@SerializedName("visitTeam")
    val visitTeam: NhlTeamDto?
)
