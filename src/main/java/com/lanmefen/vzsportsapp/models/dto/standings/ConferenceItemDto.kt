/*
 * Gson-parsed standings row whose stat columns all stay strings, so no number is parsed here.
 * toStandingsTeamDataModel maps it to the UI model. The Parcelable members write and read its
 * twelve fields as strings in one fixed order, and that order is the only thing tying the writing
 * and reading halves of the parcel format together.
 */
package com.lanmefen.vzsportsapp.models.dto.standings

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.lanmefen.vzsportsapp.models.dataModels.standings.StandingsTeamDataModel

/**
 * One team's row of a conference table; a missing value shows as an empty string.
 */
data class ConferenceItemDto(
    @SerializedName("teamLogoUrl") val teamLogoUrl: String? = null,
    @SerializedName("teamName") val teamName: String? = null,
    @SerializedName("teamShortName") val teamShortName: String? = null,
    @SerializedName("teamAbbreviation") val teamAbbreviation: String? = null,
    @SerializedName("pts") val pts: String? = null,
    @SerializedName("gp") val gp: String? = null,
    @SerializedName("w") val w: String? = null,
    @SerializedName("l") val l: String? = null,
    @SerializedName("draws") val draws: String? = null,
    @SerializedName("gf") val gf: String? = null,
    @SerializedName("ga") val ga: String? = null,
    @SerializedName("gd") val gd: String? = null
) : Parcelable {

    fun toStandingsTeamDataModel() = StandingsTeamDataModel(
        teamLogoUrl = teamLogoUrl.orEmpty(),
        teamName = teamName.orEmpty(),
        teamShortName = teamShortName.orEmpty(),
        teamAbbreviation = teamAbbreviation.orEmpty(),
        pts = pts.orEmpty(),
        gp = gp.orEmpty(),
        w = w.orEmpty(),
        l = l.orEmpty(),
        draws = draws.orEmpty(),
        gf = gf.orEmpty(),
        ga = ga.orEmpty(),
        gd = gd.orEmpty()
    )

    /**
     * The order of this list is the parcel layout. createFromParcel reads fields back by position,
     * so a new field needs a place here, in the count 12 and in the constructor call.
     */
    private fun values() = listOf(teamLogoUrl, teamName, teamShortName, teamAbbreviation, pts, gp, w, l, draws, gf, ga, gd)

    override fun writeToParcel(parcel: Parcel, flags: Int) = values().forEach { parcel.writeString(it) }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ConferenceItemDto> {
        override fun createFromParcel(parcel: Parcel): ConferenceItemDto {
            // Parcel.readString returns null where a null was written, so missing values survive
            // the round trip and stay null until toStandingsTeamDataModel.
            val v = List(12) { parcel.readString() }
            return ConferenceItemDto(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9], v[10], v[11])
        }

        override fun newArray(size: Int): Array<ConferenceItemDto?> = arrayOfNulls(size)
    }
}
