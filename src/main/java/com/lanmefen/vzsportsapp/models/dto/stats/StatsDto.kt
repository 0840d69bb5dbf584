package com.lanmefen.vzsportsapp.models.dto.stats

import com.google.gson.annotations.SerializedName

/** One player's season line: the stat columns are keyed by their table titles ("GP", "YDS", ...). */
data class StatsDto(
    @SerializedName("firstName") val firstName: String? = null,
    @SerializedName("lastName") val lastName: String? = null,
    @SerializedName("playerStats") val playerStats: Map<String, String>? = null,
    @SerializedName("thumbnail_image_name_v2") val thumbnailImageNameV2: String? = null
)
