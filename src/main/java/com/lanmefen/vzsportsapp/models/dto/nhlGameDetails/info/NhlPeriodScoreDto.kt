/*
 * Holds one period's label and its home and visiting scores, mapped by Gson. hasShootout reads
 * labels beginning with "s".
 */
package com.lanmefen.vzsportsapp.models.dto.nhlGameDetails.info

import com.google.gson.annotations.SerializedName

data class NhlPeriodScoreDto(
    @SerializedName("homeScore")
    val homeScore: Int?,
    @SerializedName("period")
    val period: String?,
    @SerializedName("visitScore")
    val visitScore: Int?
)
