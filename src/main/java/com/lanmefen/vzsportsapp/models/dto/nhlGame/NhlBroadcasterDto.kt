/*
 * Gson-mapped broadcaster entry for a game, with all three JSON fields optional.
 */
package com.lanmefen.vzsportsapp.models.dto.nhlGame

import com.google.gson.annotations.SerializedName

data class NhlBroadcasterDto(
    @SerializedName("disp")
    val disp: String? = null,

    @SerializedName("scope")
    val scope: String? = null,

    @SerializedName("type")
    val type: String? = null
)
