/*
 * One shot, parsed by Gson from the short JSON keys md, pid, t, x and y; every field is nullable.
 */
package com.lanmefen.vzsportsapp.models.dto.nbaGameDetails.nbaShots

import com.google.gson.annotations.SerializedName

data class NbaShotDto(
    @SerializedName("md") val md: Int?,
    @SerializedName("pid") val pid: Int?,
    @SerializedName("t") val t: String?,
    @SerializedName("x") val x: Int?,
    @SerializedName("y") val y: Int?
)
