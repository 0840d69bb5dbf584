/*
 * Holds one game's scores, teams, live stats and venue details as Gson reads them through the
 * SerializedName keys, and lets the object pass between Android components as a Parcelable. Each
 * nullable non-string field is written as a presence flag and then its value, while strings are
 * written directly. CREATOR reads the fields back in exactly the same sequence, so writeToParcel
 * and createFromParcel must change together. startDate is derived from gameDateTime on each access
 * rather than stored.
 */
package com.lanmefen.vzsportsapp.managers.liveGameManager.models.game

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.lanmefen.vzsportsapp.extensions.toDate
import java.util.Date

data class GameStatsResponse(
        @SerializedName("gameId") val gameId: String? = null,
        @SerializedName("awayScore") val awayScore: Int? = null,
        @SerializedName("awayTeam") val awayTeam: Team? = null,
        @SerializedName("final") val final: Boolean? = null,
        @SerializedName("homeAwayGame") val homeAwayGame: String? = null,
        @SerializedName("homeScore") val homeScore: Int? = null,
        @SerializedName("homeTeam") val homeTeam: Team? = null,
        @SerializedName("homeTeamIcon") val homeTeamIcon: String? = null,
        @SerializedName("liveStats") val liveStats: LiveStats? = null,
        @SerializedName("visitTeamIcon") val visitTeamIcon: String? = null,
        @SerializedName("success") var success: Boolean? = null,
        @SerializedName("liveStatsMessageTopic") var liveStatsMessageTopic: String? = null,
        @SerializedName("gameDateTime") var gameDateTime: String? = null,
        @SerializedName("stadiumName") var stadiumName: String? = null,
        @SerializedName("stadiumLocation") var stadiumLocation: String? = null,
) : Parcelable {

    /**
     * Parsed again on every read with the toDate extension and a pattern that includes a
     * fractional-second field. It is null whenever gameDateTime is null, and it is never parcelled
     * because it is rebuilt from the string.
     */
    val startDate: Date? get() = gameDateTime?.toDate("yyyy-MM-dd HH:mm:ss.S")

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(gameId)
        // A nullable Int is encoded as a single 0 flag for null, or as a 1 flag followed by the
        // value, so a score of 3 is written as 1 then 3.
        if (awayScore == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(awayScore)
        }
        if (awayTeam == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested team is written inline into the same parcel, so Team's reader must
            // consume exactly what it wrote before the next field is read.
            awayTeam.writeToParcel(parcel, flags)
        }
        if (final == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The Boolean goes after the flag as an int, so true gives 1,1, false gives 1,0, and
            // null gives a single 0.
            parcel.writeInt(if (final) 1 else 0)
        }
        parcel.writeString(homeAwayGame)
        if (homeScore == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(homeScore)
        }
        if (homeTeam == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            homeTeam.writeToParcel(parcel, flags)
        }
        parcel.writeString(homeTeamIcon)
        if (liveStats == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            liveStats.writeToParcel(parcel, flags)
        }
        parcel.writeString(visitTeamIcon)
        // Copied to a local because success is a var, and Kotlin will not smart-cast a mutable
        // property to non-null.
        val success = this.success
        if (success == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (success) 1 else 0)
        }

        // These four strings must stay last and in this order to match the end of
        // createFromParcel.
        parcel.writeString(liveStatsMessageTopic)
        parcel.writeString(gameDateTime)
        parcel.writeString(stadiumName)
        parcel.writeString(stadiumLocation)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GameStatsResponse> {
        override fun createFromParcel(parcel: Parcel): GameStatsResponse {
            // Named arguments are evaluated in the order written here, which fixes the read order.
            // In each conditional, the flag read happens before the value read.
            return GameStatsResponse(
                    gameId = parcel.readString(),
                    awayScore = if (parcel.readInt() == 0) null else parcel.readInt(),
                    awayTeam = if (parcel.readInt() == 0) null else Team.CREATOR.createFromParcel(parcel),
                    final = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    homeAwayGame = parcel.readString(),
                    homeScore = if (parcel.readInt() == 0) null else parcel.readInt(),
                    homeTeam = if (parcel.readInt() == 0) null else Team.CREATOR.createFromParcel(parcel),
                    homeTeamIcon = parcel.readString(),
                    liveStats = if (parcel.readInt() == 0) null else LiveStats.CREATOR.createFromParcel(parcel),
                    visitTeamIcon = parcel.readString(),
                    success = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    liveStatsMessageTopic = parcel.readString(),
                    gameDateTime = parcel.readString(),
                    stadiumName = parcel.readString(),
                    stadiumLocation = parcel.readString()
            )
        }

        /**
         * Creator contract method that returns an array of the requested size filled with nulls.
         */
        override fun newArray(size: Int): Array<GameStatsResponse?> {
            return arrayOfNulls(size)
        }
    }
}
