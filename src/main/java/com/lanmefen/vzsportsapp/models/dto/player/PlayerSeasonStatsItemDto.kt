/*
 * Holds one stats row as Gson reads it, mostly as raw strings, and turns it into a display-ready
 * PlayerSeasonStatsDataModel. The same fields are written to and read from an Android Parcel in
 * one fixed order, which PlayerSeasonStatsDto relies on when it nests these items inside its own
 * parcel.
 */
package com.lanmefen.vzsportsapp.models.dto.player

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.lanmefen.vzsportsapp.extensions.displayDateWith
import com.lanmefen.vzsportsapp.extensions.toDate
import com.lanmefen.vzsportsapp.models.dataModels.player.PlayerSeasonStatsDataModel
import java.util.Date

data class PlayerSeasonStatsItemDto(
    @SerializedName("A") val assists: String? = null,
    @SerializedName("DATE") val dateString: String? = null,
    @SerializedName("G") val goals: String? = null,
    @SerializedName("MIN") val minutes: String? = null,
    @SerializedName("OPPONENT") val opponent: String? = null,
    @SerializedName("SHTS") val shots: String? = null,
    @SerializedName("SOG") val shotsOnGoal: String? = null,
    @SerializedName("GP") val gamesPlayed: Int? = null,
    @SerializedName("CLUB") val club: String? = null,
    @SerializedName("YEAR") val year: String? = null,
) : Parcelable {
    /**
     * Parsed again on each access rather than stored; a null dateString gives null.
     */
    val date: Date?
        get() = dateString?.toDate("yyyy-MM-dd HH:mm:ss")

    /**
     * Numeric strings become Int, with 0 for null or non-numeric text: goals "3" gives 3 and "n/a"
     * gives 0. Text fields default to the empty string. When year is null and isTotal is true,
     * year becomes "Total", so a summary row gets a label without a YEAR value.
     */
    fun toPlayerSeasonStatsDataModel(isTotal: Boolean = false): PlayerSeasonStatsDataModel {
        return PlayerSeasonStatsDataModel(
            assists = assists?.toIntOrNull() ?: 0,
            date = date?.displayDateWith("MM/dd/yy") ?: "",
            goals = goals?.toIntOrNull() ?: 0,
            mins = minutes?.toIntOrNull() ?: 0,
            opponent = opponent ?: "",
            shots = shots?.toIntOrNull() ?: 0,
            shotsOnGoal = shotsOnGoal?.toIntOrNull() ?: 0,
            gamesPlayed = gamesPlayed ?: 0,
            club = club ?: "",
            year = year ?: if (isTotal) "Total" else ""
        )
    }

    companion object CREATOR : Parcelable.Creator<PlayerSeasonStatsItemDto> {
        override fun createFromParcel(parcel: Parcel): PlayerSeasonStatsItemDto {
            // Arguments are evaluated in order, so this read sequence must match writeToParcel
            // exactly. For gamesPlayed it reads a presence flag and reads the value only when the
            // flag is non-zero.
            return PlayerSeasonStatsItemDto(
                assists = parcel.readString(),
                dateString = parcel.readString(),
                goals = parcel.readString(),
                minutes = parcel.readString(),
                opponent = parcel.readString(),
                shots = parcel.readString(),
                shotsOnGoal = parcel.readString(),
                gamesPlayed = if (parcel.readInt() == 0) null else parcel.readInt(),
                club = parcel.readString(),
                year = parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<PlayerSeasonStatsItemDto?> {
            return arrayOfNulls(size)
        }
    }


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(assists)
        dest.writeString(dateString)
        dest.writeString(goals)
        dest.writeString(minutes)
        dest.writeString(opponent)
        dest.writeString(shots)
        dest.writeString(shotsOnGoal)
        // presence flag, followed by the value only when present
        if (gamesPlayed == null) {
            dest.writeInt(0)
        } else {
            // The 1 flag tells createFromParcel to read the next Int; without it, null and a
            // stored 0 could not be told apart.
            dest.writeInt(1)
            dest.writeInt(gamesPlayed)
        }
        dest.writeString(club)
        dest.writeString(year)
    }
}
