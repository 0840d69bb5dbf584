/*
 * Maps one game period, holding its nullable list of plays.
 */
package com.lanmefen.vzsportsapp.models.dto.nbaGameDetails.events

import com.google.gson.annotations.SerializedName

data class PeriodDto(
    @SerializedName("plays")
    val plays: List<PlayDto>?
)
