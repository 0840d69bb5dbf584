/*
 * Holds one NHL player's profile as Gson parses it, with a current stat line and a list of past
 * ones, both as NhlPlayerStatDto. Every field is nullable, so a missing JSON key leaves that field
 * null. homeCityCountryOrCollege is typed Any?, so it keeps whatever JSON shape Gson produces for
 * it. The only derived value, formattedDobWithAge, reads the private date, which parses
 * dateOfBirth again on each access.
 */
package com.lanmefen.vzsportsapp.models.dto.player.nhl

import com.google.gson.annotations.SerializedName
import com.lanmefen.vzsportsapp.extensions.calculateAge
import com.lanmefen.vzsportsapp.extensions.displayDateWith
import com.lanmefen.vzsportsapp.extensions.toDate

import java.util.Date
import java.util.TimeZone

data class NhlPlayerDto(
    @SerializedName("currentStat")
    val currentStat: NhlPlayerStatDto?,
    @SerializedName("dateOfBirth")
    val dateOfBirth: String?,
    @SerializedName("draftYear")
    val draftYear: String?,
    @SerializedName("firstName")
    val firstName: String?,
    @SerializedName("height")
    val height: String?,
    @SerializedName("historicalStats")
    val historicalStats: List<NhlPlayerStatDto?>?,
    @SerializedName("homeCityCountryOrCollege")
    val homeCityCountryOrCollege: Any?,
    @SerializedName("jersey")
    val jersey: String?,
    @SerializedName("lastName")
    val lastName: String?,
    @SerializedName("leaguePlayerId")
    val leaguePlayerId: String?,
    @SerializedName("position")
    val position: String?,
    @SerializedName("weight")
    val weight: String?,
    @SerializedName("yearsIn")
    val yearsIn: String?
) {
    /**
     * Has no backing field, so each read parses dateOfBirth with the "yyyy-MM-dd" pattern. It is
     * null when dateOfBirth is null.
     */
    private val date: Date?
        get() = dateOfBirth?.toDate("yyyy-MM-dd")

    // Birth date as "MM.dd.yyyy (age)", or empty when no date is available
    val formattedDobWithAge: String
        get() = date.let { date ->
            val getFormattedDobWithAge =
                date?.displayDateWith("MM.dd.yyyy", TimeZone.getTimeZone("UTC"))
            "${if (getFormattedDobWithAge.isNullOrEmpty()) "" else "$getFormattedDobWithAge (${this.date.calculateAge()})"}"
        }

}
