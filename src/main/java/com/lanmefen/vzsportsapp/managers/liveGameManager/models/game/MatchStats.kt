/*
 * Carries one team's live match totals, parsed from the feed by Gson and parcelled by hand.
 * writeToParcel and createFromParcel use one positional layout of ten nullable values, so each
 * field's slot, type and order must match on both sides.
 */
package com.lanmefen.vzsportsapp.managers.liveGameManager.models.game

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One team's live match totals; a value the feed omits stays null.
 */
data class MatchStats(
    @SerializedName("shots") val shots: Int? = null,
    @SerializedName("shotsOnTarget") val shotsOnTarget: Int? = null,
    @SerializedName("possession") val possession: Float? = null,
    @SerializedName("passingAccuracy") val passingAccuracy: Float? = null,
    @SerializedName("saves") val saves: Int? = null,
    @SerializedName("corners") val corners: Int? = null,
    @SerializedName("offSides") val offSides: Int? = null,
    @SerializedName("fouls") val fouls: Int? = null,
    @SerializedName("yellowCards") val yellowCards: Int? = null,
    @SerializedName("redCards") val redCards: Int? = null
) : Parcelable {

    /**
     * writeValue tags each value with its type, which lets a null slot round-trip as null instead
     * of zero.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(shots)
        dest.writeValue(shotsOnTarget)
        dest.writeValue(possession)
        dest.writeValue(passingAccuracy)
        dest.writeValue(saves)
        dest.writeValue(corners)
        dest.writeValue(offSides)
        dest.writeValue(fouls)
        dest.writeValue(yellowCards)
        dest.writeValue(redCards)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MatchStats> {
        private val loader = MatchStats::class.java.classLoader

        /**
         * Casts by position: slots 3 and 4 (possession, passingAccuracy) are Float and the rest
         * are Int. A mismatch between the slots and the casts throws ClassCastException.
         */
        override fun createFromParcel(parcel: Parcel): MatchStats = MatchStats(
            parcel.readValue(loader) as Int?,
            parcel.readValue(loader) as Int?,
            parcel.readValue(loader) as Float?,
            parcel.readValue(loader) as Float?,
            parcel.readValue(loader) as Int?,
            parcel.readValue(loader) as Int?,
            parcel.readValue(loader) as Int?,
            parcel.readValue(loader) as Int?,
            parcel.readValue(loader) as Int?,
            parcel.readValue(loader) as Int?
        )

        override fun newArray(size: Int): Array<MatchStats?> = arrayOfNulls(size)
    }
}
