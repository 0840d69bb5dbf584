/*
 * Maps an NHL game-info JSON payload onto a data class through Gson field names and derives
 * display values from it. The start date is parsed from the UTC date and time strings together.
 * The status text is sorted into GameStatus buckets. Team abbreviations drive both the home-game
 * checks and a color map keyed by lowercase abbreviation. Shootouts are detected by scanning the
 * period score labels.
 */
package com.lanmefen.vzsportsapp.models.dto.nhlGameDetails.info

import androidx.compose.ui.graphics.Color
import com.google.gson.annotations.SerializedName
import com.lanmefen.vzsportsapp.extensions.toColor
import com.lanmefen.vzsportsapp.extensions.toDate
import com.lanmefen.vzsportsapp.models.dataModels.game.GameStatus
import com.lanmefen.vzsportsapp.models.sealed.AppConfiguration
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import java.util.TimeZone

data class NhlGameInfoDto(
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
    val homeTeam: NhlTeamDto?,
    @SerializedName("location")
    val location: String?,
    @SerializedName("period")
    val period: Int?,
    @SerializedName("periodScores")
    val periodScores: List<NhlPeriodScoreDto?>?,
    @SerializedName("startDate")
    val startDateStr: String?,
    @SerializedName("startTime")
    val startTime: String?,
    @SerializedName("statusText")
    val statusText: String?,
    @SerializedName("ticketsUrl")
    val ticketsUrl: String?,
    @SerializedName("utcTime")
    val utcTime: String?,
    @SerializedName("visitScore")
    val visitScore: Int?,
    @SerializedName("visitTeam")
    val visitTeam: NhlTeamDto,
    @SerializedName("nhlGameIdTag")
    val nhlGameIdTag: String?
){
    /**
     * Joins gameDateUtc and utcTime with a space and parses the result as "yyyy-MM-dd HH:mm" in
     * UTC. A null part becomes an empty string, so the parser then receives incomplete text.
     */
    val startDate: Date?
        get() {
            return "${this.gameDateUtc.orEmpty()} ${this.utcTime.orEmpty()}"
                .toDate(pattern = "yyyy-MM-dd HH:mm", timeZone = TimeZone.getTimeZone("UTC"))
        }

    val gameStatus: GameStatus?
        get() {
            // Compares statusText case-insensitively against three fixed lists, so "Postponed"
            // counts as NotStarted and "Cancelled" as Final. Null or unlisted text returns null.
            return when {
                listOf("scheduled", "created", "delayed", "time-tbd", "postponed", "if necessary")
                    .any { it.equals(statusText, ignoreCase = true) } -> GameStatus.NotStarted
                listOf("inprogress")
                    .any { it.equals(statusText, ignoreCase = true) } -> GameStatus.Started
                listOf("closed", "complete", "cancelled", "unnecessary")
                    .any { it.equals(statusText, ignoreCase = true) } -> GameStatus.Final
                else -> null
            }
        }

    fun isHomeGame(currentSportTeam: AppConfiguration.SportApp?): Boolean {
        // Returns false when the configuration, its abbreviation or the home abbreviation is null.
        // Otherwise the comparison ignores case, so "bos" matches "BOS".
        return currentSportTeam?.teamAbbrev?.equals(homeTeam?.abbr, ignoreCase = true) == true
    }

    fun isHomeGame(teamAbbrev: String): Boolean {
        return teamAbbrev.equals(homeTeam?.abbr, ignoreCase = true)
    }

    val colorMap: Map<String, Color>
        get() {
            // Keys are abbreviations lowercased with Locale.ROOT, and a team with a null or empty
            // abbreviation gets no entry. A missing color falls back to Transparent.
            return buildMap {
                val homeAbbr = this@NhlGameInfoDto.homeTeam?.abbr?.lowercase(Locale.ROOT)
                if (!homeAbbr.isNullOrEmpty()) {
                    put(
                        homeAbbr,
                        this@NhlGameInfoDto.homeTeam?.color?.toColor(default = Color.Transparent)
                            ?: Color.Transparent
                    )
                }

                // The visiting entry is put after the home entry, so when both abbreviations
                // match, the visiting team's color replaces the home one.
                val visitAbbr = this@NhlGameInfoDto.visitTeam.abbr?.lowercase(Locale.ROOT)
                if (!visitAbbr.isNullOrEmpty()) {
                    put(
                        visitAbbr,
                        this@NhlGameInfoDto.visitTeam.color?.toColor(default = Color.Transparent)
                            ?: Color.Transparent
                    )
                }

                val formatter = DateTimeFormatter.ISO_INSTANT
            }
        }

    fun hasShootout(): Boolean? {
        // Returns null when periodScores is null. Otherwise it returns true if any non-null
        // entry's period label starts with "s" or "S", skipping null entries.
        return periodScores?.any { it?.period?.startsWith("s", ignoreCase = true) == true }
    }
}
