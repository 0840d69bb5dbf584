/*
 * Top-level Gson target: a map from string keys to shot lists, plus a nullable shootout flag.
 */
package com.lanmefen.vzsportsapp.models.dto.nhlGameDetails.shots

import com.google.gson.annotations.SerializedName

data class NhlShotsResponseDto(
    @SerializedName("shots") val shots: Map<String, List<NhlShotDto>>,
    @SerializedName("hasShootout") val hasShootout: Boolean?
)
