/*
 * Broadcaster entry for an NBA game, parsed by Gson; every field is nullable, so any missing key
 * stays null.
 */
package com.lanmefen.vzsportsapp.models.dto.nbaGame

import com.google.gson.annotations.SerializedName

data class NbaBroadcasterDto(
    @SerializedName("disp") val disp: String?,
    @SerializedName("lan") val lan: String?,
    @SerializedName("scope") val scope: String?,
    @SerializedName("seq") val seq: Int?,
    @SerializedName("type") val type: String?
)
