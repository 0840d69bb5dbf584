/*
 * Team entry in the game info response; Gson leaves any of its six string fields null when that
 * key is absent.
 */
package com.lanmefen.vzsportsapp.models.dto.nbaGameDetails.info

import com.google.gson.annotations.SerializedName

data class NbaTeamDto(
    @SerializedName("abbr")
    val abbr: String?,

    @SerializedName("city")
    val city: String?,

    @SerializedName("color")
    val color: String?,

    @SerializedName("logo")
    val logo: String?,

    @SerializedName("name")
    val name: String?,

    @SerializedName("nbaId")
    val nbaId: String?
)
