/*
 * Gson-mapped team abbreviation and city, made Parcelable so it can be passed in Android Bundles
 * and Intents.
 */
package com.lanmefen.vzsportsapp.models.dto.player

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class TeamDto(
    @SerializedName("abbr")
    val abbr: String?,
    @SerializedName("city")
    val city: String?
) : Parcelable
