/*
 * Gson-mapped shot record holding two strings, nullable integer x and y values, and a nullable
 * list of player entries.
 */
package com.lanmefen.vzsportsapp.models.dto.nhlGameDetails.shots

import com.google.gson.annotations.SerializedName

data class NhlShotDto(
    @SerializedName("et") val et: String?,
    @SerializedName("players") val players: List<NhlPlayerDto>?,
    @SerializedName("t") val t: String?,
    @SerializedName("x") val x: Int?,
    @SerializedName("y") val y: Int?
)
