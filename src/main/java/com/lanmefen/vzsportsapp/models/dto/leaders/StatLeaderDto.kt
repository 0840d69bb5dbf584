/*
 * Holds one stat leader entry as parsed by Gson: the player's name, several image URLs, the stat
 * label and its numeric value.
 */
package com.lanmefen.vzsportsapp.models.dto.leaders

import com.google.gson.annotations.SerializedName

data class StatLeaderDto(
    @SerializedName("firstName") val firstName: String?,
    @SerializedName("imgUrl") val imgUrl: String?,
    @SerializedName(value = "thumbNailUrl", alternate = ["thumbnailUrl"]) val thumbnailUrl: String?,
    @SerializedName("imageUrlHS") val imageUrlHS: String?,
    @SerializedName("lastName") val lastName: String?,
    @SerializedName("stat") val stat: String?,
    @SerializedName("value") val value: Double?
)
