/*
 * Holds standings parsed by Gson as two nullable conference lists and turns them into a
 * StandingsDataModel. It also carries itself through an Android Parcel. The Parcel constructor and
 * writeToParcel share one layout, eastern list first and then western, so any change to one must
 * be matched in the other.
 */
package com.lanmefen.vzsportsapp.models.dto.standings

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.lanmefen.vzsportsapp.models.dataModels.standings.StandingsDataModel

data class StandingsResponseDto(
    @SerializedName("easternConference") val easternConference: List<ConferenceItemDto>? = null,
    @SerializedName("westernConference") val westernConference: List<ConferenceItemDto>? = null
) : Parcelable {
    /**
     * A missing list becomes an empty list rather than null, so a response with no
     * westernConference key still yields a model with two lists.
     */
    fun toStandingsDataModel(): StandingsDataModel = StandingsDataModel(
            easternConference = easternConference?.map { it.toStandingsTeamDataModel() } ?: emptyList(),
            westernConference = westernConference?.map { it.toStandingsTeamDataModel() } ?: emptyList()
        )

    // Each list is stored as a presence flag, then its size and items.
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else List(parcel.readInt()) { ConferenceItemDto.CREATOR.createFromParcel(parcel) },
        if (parcel.readInt() == 0) null else List(parcel.readInt()) { ConferenceItemDto.CREATOR.createFromParcel(parcel) }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val easternConference = easternConference
        if (easternConference == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(easternConference.size)
            for (dto in easternConference) {
                // Items are written inline without a class name, which matches the reader calling
                // ConferenceItemDto.CREATOR directly.
                dto.writeToParcel(parcel, flags)
            }
        }
        val westernConference = westernConference
        if (westernConference == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(westernConference.size)
            for (dto in westernConference) {
                dto.writeToParcel(parcel, flags)
            }
        }
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable lookup
     * expects.
     */
    companion object CREATOR : Parcelable.Creator<StandingsResponseDto> {
        override fun createFromParcel(parcel: Parcel): StandingsResponseDto =
            StandingsResponseDto(parcel)

        override fun newArray(size: Int): Array<StandingsResponseDto?> = arrayOfNulls(size)
    }
}
