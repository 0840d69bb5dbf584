/*
 * Top-level response whose "player" key holds the NhlPlayerDto.
 */
package com.lanmefen.vzsportsapp.models.dto.player.nhl

import com.google.gson.annotations.SerializedName

data class NhlPlayerStatsResponseDto(@SerializedName("player") val player: NhlPlayerDto?)
