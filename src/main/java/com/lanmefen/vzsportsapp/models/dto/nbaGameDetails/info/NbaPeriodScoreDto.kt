/*
 * One row of per-period scores, where period is a string label and both scores are nullable
 * integers.
 */
package com.lanmefen.vzsportsapp.models.dto.nbaGameDetails.info

import com.google.gson.annotations.SerializedName

data class NbaPeriodScoreDto(
    @SerializedName("homeScore")
    val homeScore: Int?,

    @SerializedName("period")
    val period: String?,

    @SerializedName("visitScore")
    val visitScore: Int?
)
