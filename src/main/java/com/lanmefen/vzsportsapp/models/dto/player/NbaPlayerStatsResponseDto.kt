/*
 * Wraps the single player object that Gson reads from the response's player key.
 */
package com.lanmefen.vzsportsapp.models.dto.player

import com.google.gson.annotations.SerializedName

data class NbaPlayerStatsResponseDto(
@SerializedName("player") val player: NbaPlayerDto?

)
