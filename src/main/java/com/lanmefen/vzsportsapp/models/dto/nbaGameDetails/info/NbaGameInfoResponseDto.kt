/*
 * Gson model of an NBA game's info response, with scores, clock, period, teams, per-period scores
 * and venue, all nullable. Two computed properties turn raw fields into app values: a start date
 * built from the separate UTC date and time strings, and a GameStatus mapped from the status code.
 */
package com.lanmefen.vzsportsapp.models.dto.nbaGameDetails.info

import com.google.gson.annotations.SerializedName
import com.lanmefen.vzsportsapp.extensions.toDate
import com.lanmefen.vzsportsapp.models.dataModels.game.GameStatus
import java.util.Date
import java.util.TimeZone

data class NbaGameInfoResponseDto(
    @SerializedName("attendance")
    val attendance: Int?,

    @SerializedName("clock")
    val clock: String?,

    @SerializedName("gameDateUtc")
    val gameDateUtc: String?,

    @SerializedName("gameId")
    val gameId: String?,

    @SerializedName("homeScore")
    val homeScore: Int?,

    @SerializedName("homeTeam")
    val homeTeam: NbaTeamDto?,

    @SerializedName("location")
    val location: String?,

    @SerializedName("period")
    val period: Int?,

    @SerializedName("periodScores")
    val periodScores: List<NbaPeriodScoreDto>?,

    @SerializedName("status")
    val status: String?,

    @SerializedName("statusText")
    val statusText: String?,

    @SerializedName("ticketsUrl")
    val ticketsUrl: String?,

    @SerializedName("utcTime")
    val utcTime: String?,

    @SerializedName("visitScore")
    val visitScore: Int?,

    @SerializedName("visitTeam")
    val visitTeam: NbaTeamDto?
) {

    /**
     * A getter with no backing field, so it is recomputed on each read and Gson neither fills nor
     * writes it.
     */
    val startDate:Date?  get(){

        // A missing date or time becomes an empty string, and the space separator stays in place
        // before parsing.
        val dateString = "${gameDateUtc?:""} ${utcTime?:""}"

        val timezone= TimeZone.getTimeZone("UTC")

        // The joined string is read as UTC against the yyyy-MM-dd HH:mm pattern, and toDate
        // decides what a string that does not fit yields.
        return  dateString.toDate("yyyy-MM-dd HH:mm",timezone)
    }
    val gameStatus:GameStatus? get(){

        // Only the codes "1", "2" and "3" map to a status; any other code, or a null status, gives
        // null.
        return when(status){

            "1"->GameStatus.NotStarted


            "2"->GameStatus.Started


            "3"->GameStatus.Final
            else->null
        }
    }


}
