/*
 * Holds one live score snapshot, which Gson fills from either spaced keys or camelCase keys. The
 * status methods read only the status text, quarter, period type and shootout flag. For NHL they
 * fall back on parseNhlGameStatus. Parcel order in writeToParcel and CREATOR must match.
 */
package com.lanmefen.vzsportsapp.managers.liveGameManager.models.game

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.lanmefen.vzsportsapp.models.dataModels.game.GameStatus
import com.lanmefen.vzsportsapp.models.dto.nhlGame.parseNhlGameStatus
import com.lanmefen.vzsportsapp.models.sealed.SportType
import java.util.Locale

data class GameScore(

    @SerializedName(
        "GameStatusText",
        alternate = ["gameStatusText"]
    )
    var gameStatusText: String? = null,

    @SerializedName("Away Score", alternate = ["awayScore"])
    var awayScore: String? = null,

    @SerializedName(
        value = "Quarter Number",
        alternate = ["quarterNumber", "Period Number"]
    )
    var quarterNumber: String? = null,

    @SerializedName("Home Score", alternate = ["homeScore"])
    var homeScore: String? = null,

    @SerializedName("Time remaining", alternate = ["timeRemaining"])
    var timeRemaining: String? = null,

    @SerializedName(
        "Timestamp",
        alternate = ["timestamp"]
    )
    val timestamp: String? = null,

    @SerializedName(
        "hasShootout", alternate = [
            "has shootout", "Has Shootout"
        ]
    )
    val hasShootout: Boolean? = null,

    @SerializedName("Quarter Type", alternate = ["Period Type"])
    val periodType: String? = null,

    @SerializedName("PlayoffsSeries")
    val playoffsSeries: NhlPlayoffsSeriesDto? = null,

    ): Parcelable {

    /**
     * Any non-blank quarter other than GameNotStarted counts as started, so "2" gives true. With
     * no quarter, only NHL can still count as started, when the parsed status is Started or
     * Halftime.
     */
    fun hasGameStarted(sportType: SportType?): Boolean = if (quarterNumber.isNullOrBlank() || quarterNumber.equals(
            "GameNotStarted", true
        )
    ) {
        when (sportType) {
            SportType.NHL -> gameStatusText?.let { it.parseNhlGameStatus() } == GameStatus.Started || gameStatusText?.let {
                it.parseNhlGameStatus()
            } == GameStatus.Halftime

            else -> false
        }
    } else {
        true
    }

    /**
     * Checks run in order: quarter GameEnded, then status text exactly fulltime or final in any
     * case, then the NHL parse. So "Final/OT" ends the game only if the sport is NHL and the text
     * parses as Final.
     */
    fun hasGameEnded(sportType: SportType?): Boolean = if (quarterNumber.equals(
            "GameEnded", true
        )
    ) {
        true
    } else if (listOf(
            "fulltime", "final"
        ).any { it.equals(gameStatusText, true) }
    ) {
        true
    } else if (sportType == SportType.NHL) {
        gameStatusText?.let { it.parseNhlGameStatus() } == GameStatus.Final
    } else {
        false
    }

    fun isHalfTime(): Boolean = listOf(
        "halftime", "half time"
    ).any { it.equals(gameStatusText, true) }

    /**
     * Prefix match ignoring case, so "End of 3rd" gives true, and a null text gives false through
     * the == true check.
     */
    fun isEndOfQuarter(): Boolean = gameStatusText?.lowercase(Locale.ROOT)?.startsWith("end of", true) == true

    fun hasShootout() = periodType.equals("shootout", true) || hasShootout == true


    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(gameStatusText)
        writeString(awayScore)
        writeString(quarterNumber)
        writeString(homeScore)
        writeString(timeRemaining)
        writeString(timestamp)
        // A nullable Boolean is written as a presence int, then a value int: null writes 0, true
        // writes 1,1 and false writes 1,0.
        hasShootout?.let {
            writeInt(1)
            writeInt(if (hasShootout) 1 else 0)
        } ?: kotlin.run {
            writeInt(0)
        }
        writeString(periodType)
        // Writes a presence flag, then the nested object writes its own fields into this parcel,
        // which CREATOR reads back through NhlPlayoffsSeriesDto.CREATOR.
        playoffsSeries?.let {
            writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: kotlin.run {
            writeInt(0)
        }
    }


    companion object CREATOR : Parcelable.Creator<GameScore> {
        override fun createFromParcel(parcel: Parcel): GameScore = GameScore(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            // presence flag, then the value
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            parcel.readString(),
            parcel.readInt().takeIf { it != 0 }?.let { NhlPlayoffsSeriesDto.CREATOR.createFromParcel(parcel) })

        override fun newArray(size: Int): Array<GameScore?> = arrayOfNulls(size)
    }


}
