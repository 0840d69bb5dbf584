/*
 * Holds one player's statistics as nullable strings filled by Gson, covering several sports' stat
 * keys. Three fields also accept a longer JSON key spelling. The class makes itself parcelable by
 * writing all seventeen strings in a fixed order and reading them back positionally. Adding,
 * removing or reordering a property means changing the constructor and writeToParcel together.
 */
package com.lanmefen.vzsportsapp.models.dto.stats

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PlayerStatsDto(
    @SerializedName("GA") val gA: String? = null,
    @SerializedName("GP") val gP: String? = null,
    @SerializedName("GS") val gS: String? = null,
    @SerializedName("SHTS") val sHTS: String? = null,
    @SerializedName(value = "SVS", alternate = ["SAVES"]) val saves: String? = null,
    @SerializedName(value = "A", alternate = ["ASSISTS"]) val assists: String? = null,
    @SerializedName(value = "G", alternate = ["GOALS"]) val goals: String? = null,
    @SerializedName("POS") val pOS: String? = null,
    @SerializedName("SOG") val sOG: String? = null,
    @SerializedName("MINS") val mins: String? = null,
    @SerializedName("interceptionsReturnsYards") val interceptionsReturnsYards: String? = null,
    @SerializedName("tackles") val tackles: String? = null,
    @SerializedName("tacklesSolo") val tacklesSolo: String? = null,
    @SerializedName("interceptionsReturnsYardsLongest") val interceptionsReturnsYardsLongest: String? = null,
    @SerializedName("tacklesSpecialTeam") val tacklesSpecialTeam: String? = null,
    @SerializedName("interceptions") val interceptions: String? = null,
    @SerializedName("sacks") val sacks: String? = null
) : Parcelable {
    /**
     * The reads are positional, so the fifth string read fills saves because the fifth string
     * written is saves. A null written by writeString comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(), parcel.readString(), parcel.readString(),
        parcel.readString(), parcel.readString(), parcel.readString(),
        parcel.readString(), parcel.readString(), parcel.readString(),
        parcel.readString(), parcel.readString(), parcel.readString(),
        parcel.readString(), parcel.readString(), parcel.readString(),
        parcel.readString(), parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(gA)
        parcel.writeString(gP)
        parcel.writeString(gS)
        parcel.writeString(sHTS)
        parcel.writeString(saves)
        parcel.writeString(assists)
        parcel.writeString(goals)
        parcel.writeString(pOS)
        parcel.writeString(sOG)
        parcel.writeString(mins)
        parcel.writeString(interceptionsReturnsYards)
        parcel.writeString(tackles)
        parcel.writeString(tacklesSolo)
        parcel.writeString(interceptionsReturnsYardsLongest)
        parcel.writeString(tacklesSpecialTeam)
        parcel.writeString(interceptions)
        parcel.writeString(sacks)
    }

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * The companion is named CREATOR so that Parcel lookup finds the static field it requires.
     */
    companion object CREATOR : Parcelable.Creator<PlayerStatsDto> {
        override fun createFromParcel(parcel: Parcel): PlayerStatsDto =
            PlayerStatsDto(parcel)

        override fun newArray(size: Int): Array<PlayerStatsDto?> = arrayOfNulls(size)
    }
}
