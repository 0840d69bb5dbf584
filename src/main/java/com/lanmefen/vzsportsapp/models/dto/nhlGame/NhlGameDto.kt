/*
 * Holds one NHL game as Gson parses it from JSON and derives schedule text from it. The start date
 * comes from the start_date string for time-TBD games, or otherwise from the epoch-seconds date
 * field. dateTimeString, formatStartDate and getScheduleGlaceText all build on that derived
 * startDate and on the status string. Final games render as a win or loss with a score, and other
 * games as an optional "@" plus a short date. Every field is nullable, so derived values fall back
 * to null, zero or empty text.
 */
package com.lanmefen.vzsportsapp.models.dto.nhlGame

import com.google.gson.annotations.SerializedName
import com.lanmefen.utils.utils.VzCalendar
import com.lanmefen.vzsportsapp.extensions.configTimezoneOrDefault
import com.lanmefen.vzsportsapp.extensions.displayDateWith
import com.lanmefen.vzsportsapp.managers.liveGameManager.models.game.NhlPlayoffsSeriesDto
import com.lanmefen.vzsportsapp.models.dataModels.game.GameStatus
import java.util.Date

data class NhlGameDto(
        @SerializedName("broadcasters")
        val broadcasters: List<NhlBroadcasterDto>? = null,

        @SerializedName("date")
        val date: Int? = null,

        @SerializedName("home_score")
        val homeScore: Int? = null,

        @SerializedName("home_team")
        val homeTeam: String? = null,

        @SerializedName("home_team_full_name")
        val homeTeamFullName: String? = null,

        @SerializedName("home_team_logo")
        val homeTeamLogo: String? = null,

        @SerializedName("nhl_id")
        val nhlId: String? = null,

        @SerializedName("season_type")
        val seasonType: String? = null,

        @SerializedName("start_date")
        val startDateStr: String? = null,

        @SerializedName("start_time")
        val startTime: String? = null,

        @SerializedName("status")
        val status: String? = null,

        @SerializedName("ticketmaster_event_id")
        val ticketmasterEventId: String? = null,

        @SerializedName("tickets_url")
        val ticketsUrl: String? = null,

        @SerializedName("visitor_score")
        val visitorScore: Int? = null,

        @SerializedName("visitor_team")
        val visitorTeam: String? = null,

        @SerializedName("visitor_team_full_name")
        val visitorTeamFullName: String? = null,

        @SerializedName("visitor_team_logo")
        val visitorTeamLogo: String? = null,

        @SerializedName("playoffsSeries")
        val playoffsSeries: NhlPlayoffsSeriesDto? = null
) {
    // TBD games only carry a calendar date; others use the epoch-seconds timestamp
    val startDate: Date?
        get() = when {
            isTBD.and(startDateStr != null) -> VzCalendar(
                    "yyyy-MM-dd",
                    startDateStr!!,
                    configTimezoneOrDefault
            ).time
            // Seconds are scaled to milliseconds as a Long, so large values cannot overflow Int,
            // e.g. 1700000000 becomes 1700000000000.
            date != null -> Date(date * 1000L)
            else -> null
        }

    val dateTimeString
        get() = startDate?.let {
            // TBD games have no real time, so only month and day are shown.
            val formatText = if (isTBD) "MMMM d" else "MMMM d |  hh:mma z"
            it.displayDateWith(formatText, configTimezoneOrDefault)
        }

    fun formatStartDate(isHomeGame: Boolean): String {
        val value = if (isHomeGame) { "Home" } else { "Away" }
        // The result looks like "Away | March 5 | TBD" for TBD games, and it is empty when there
        // is no start date.
        return dateTimeString?.let { "$value | ${it}${if (isTBD.and(true)) " | TBD" else ""}" } ?: ""
    }

    // The comparison ignores case, and a null status is never TBD.
    private val isTBD: Boolean
        get() = status.equals("time-tbd", true)

    private fun didTeamWon(isHomeGame: Boolean): Boolean =
            when (isHomeGame) {
                // Missing scores count as 0, and a tie yields false, so a tied game shows "L".
                true-> homeScore ?: 0 > visitorScore ?: 0
                else-> visitorScore ?: 0 > homeScore ?: 0
            }

    val gameStatus: GameStatus?
        get() = status?.parseNhlGameStatus()

    fun getScheduleGlaceText(isHomeGame: Boolean): String {
        val formattedItems = mutableListOf<String>()
        when {
            gameStatus == GameStatus.Final -> {
                val teamScore = listOf(
                        visitorScore ?: 0,
                        homeScore ?: 0
                )
                formattedItems.add(didTeamWon(isHomeGame).let { if (it) { "W" } else { "L" } })

                // The higher score is always printed first, whichever team had it, e.g. a home
                // loss of 2 to 5 gives "L 5-2".
                formattedItems.add("${teamScore.max()}-${teamScore.min()}")
            }
            else -> {
                // Only away games with a known date get the "@" prefix, e.g. "@ Mar 5". Without a
                // date, the text stays empty.
                if ((isHomeGame.not()).and(startDate != null)) {
                    formattedItems.add("@")
                }

                startDate?.displayDateWith("MMM d", configTimezoneOrDefault)?.let{
                    formattedItems.add(it)
                }
            }
        }
        // Items are joined with single spaces, so an empty list gives "".
        return formattedItems.joinToString(" ")
    }
}
