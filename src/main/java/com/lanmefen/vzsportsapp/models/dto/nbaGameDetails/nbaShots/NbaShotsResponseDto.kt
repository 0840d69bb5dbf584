/*
 * Wraps the response's shots map, which groups lists of shots under string keys.
 */
package com.lanmefen.vzsportsapp.models.dto.nbaGameDetails.nbaShots

import com.google.gson.annotations.SerializedName

data class NbaShotsResponseDto(
    @SerializedName("shots") val shots: Map<String, List<NbaShotDto>>
)
