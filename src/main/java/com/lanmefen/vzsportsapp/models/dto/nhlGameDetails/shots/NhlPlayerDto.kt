/*
 * Gson-mapped holder for one player entry with two nullable strings.
 */
package com.lanmefen.vzsportsapp.models.dto.nhlGameDetails.shots

import com.google.gson.annotations.SerializedName

data class NhlPlayerDto(
    @SerializedName("pid") val pid: String?,
    @SerializedName("t") val t: String?
)
