/*
 * Holds one game's optional fields and turns its dates, times, scores and home/away flag into
 * display values, which toGameDataModel gathers into a GameDataModel. startDate feeds
 * shortDateString and dateTimeString, which in turn build resultOrTime and formattedStartDate. The
 * sport type only decides team order, the score order in a draw, and the stats button label. Null
 * fields become empty strings, false or zero scores instead of causing an error.
 */
package com.lanmefen.vzsportsapp.models.dto.game

import android.os.Parcelable
import com.lanmefen.vzsportsapp.extensions.configTimezoneOrDefault
import com.lanmefen.vzsportsapp.extensions.displayDateWith
import com.lanmefen.vzsportsapp.extensions.toDate
import com.lanmefen.vzsportsapp.models.dataModels.game.GameDataModel
import com.lanmefen.vzsportsapp.models.sealed.SportType
import com.lanmefen.vzsportsframework.R
import java.util.Date
import kotlinx.parcelize.Parcelize

@Parcelize
data class GameDto(
    val gameId: String? = null,
    val homeClub: String? = null,
    val awayClub: String? = null,
    val visitTeamIcon: String? = null,
    val gameDate: String? = null,
    val startTime: String? = null,
    val gameBroadcast: String? = null,
    val homeAwayGame: String? = null,
    val homeTeamIcon: String? = null,
    val gameCenterUrl: String? = null,
    val ticketMasterUrl: String? = null,
    val gameParkingUrl: String? = null,
    val homeScore: Int? = null,
    val awayScore: Int? = null,
    val final: Boolean? = null,
    val period: String? = null,
    val competitionName: String? = null
) : Parcelable {
    val startDate: Date?
        get() {
            // With no start time, the date is read as midnight in the display time zone;
            // otherwise "HH:mm" is tried first, then "HH:mm:ss" if that fails.
            return if (startTime.isNullOrBlank())
                ((gameDate ?: "") + " 00:00").toDate("yyyy-MM-dd HH:mm", configTimezoneOrDefault)
            else (
                    (gameDate ?: "") + " " + startTime
                    ).toDate("yyyy-MM-dd HH:mm")
                ?: ((gameDate ?: "") + " " + startTime
                ).toDate("yyyy-MM-dd HH:mm:ss")
        }

    /**
     * True when both scores are equal, including when both are null. getResultOrTime only checks
     * it once final is true.
     */
    private val isDraw: Boolean
        get() = homeScore == awayScore

    private val isWin: Boolean
        get() {
            val homeCurrentScore = homeScore ?: 0
            val awayCurrentScore = awayScore ?: 0
            // A null score counts as 0. For example, a score of 2-1 to the home team is a win for
            // a home game and a loss for an away game.
            return if (isHomeGame) homeCurrentScore > awayCurrentScore
            else awayCurrentScore > homeCurrentScore
        }

    /**
     * Any other value, including null, is treated as an away game.
     */
    private val isHomeGame: Boolean
        get() = homeAwayGame?.equals("home", ignoreCase = true) ?: false

    private val isPostponedGame: Boolean
        get() = period != null && period.equals("postponed", ignoreCase = true)

    private val shortDateString: String
        get() {
            return startDate?.displayDateWith(
                "MMM d", configTimezoneOrDefault
            ) ?: ""
        }

    private val opponentLogoUrl: String
        get() {
            return if (isHomeGame) {
                visitTeamIcon ?: ""
            } else {
                homeTeamIcon ?: ""
            }
        }

    private val opponentTeamName : String
        get() {
            return if (isHomeGame) {
                awayClub ?: ""
            } else {
                homeClub ?: ""
            }
        }

    /**
     * Final games give "W", "L" or "D" plus the score. Other games give the short date, with "@ "
     * in front for away games, or an empty string if startDate could not be parsed.
     */
    private fun getResultOrTime(sportType: SportType = SportType.MLS): String {
        // For CFL the swap puts the away score first, and it changes only the draw text.
        val homeCurrentScore = if (sportType == SportType.CFL) awayScore else homeScore
        val awayCurrentScore = if (sportType == SportType.CFL) homeScore else awayScore
        return if (final == true) {
            if (isDraw) {
                "D $homeCurrentScore-$awayCurrentScore"
            } else {
                // A win or loss always shows the larger score first, whichever side it belongs to.
                // For example, a home team losing 1-3 reads "L 3-1".
                val scores = listOf(awayScore ?: 0, homeScore ?: 0)
                "${if (isWin) "W " else "L "}${scores.max()}-${scores.min()}"
            }
        } else {
            // The "@ " prefix is added only when there is a date, so an unparsed date stays an
            // empty string instead of "@ ".
            var stringinfo = shortDateString
            if (stringinfo.isNotEmpty()) {
                stringinfo = if (!isHomeGame) "@ ${shortDateString}" else "${shortDateString}"
            }
            stringinfo
        }
    }

    private val isTBD: Boolean
        get() {
            return startTime.isNullOrBlank()
        }

    private val formattedStartDate: String
        get() {
            val location = if (isHomeGame) "Home" else "Away"
            var startDate = ""
            // dateTimeString is null only when startDate cannot be parsed, and then the result is
            // empty. A home game with no start time reads like "Home | June 5 | TBD".
            if (dateTimeString != null) {
                startDate = "${location} | ${dateTimeString}${if (isTBD) " | TBD" else ""}"
            }
            return startDate
        }

    private val isGameInProgress: Boolean
        get() {
            // A period of "prematch" or "fulltime" in any case, or a blank, null or postponed
            // period, means the game is not in progress.
            val allowedValues = listOf("prematch", "fulltime")

            return if (period == null || period.isBlank()) {
                false
            } else {
                val inAllowedValues = allowedValues.any { it.equals(period, ignoreCase = true) }
                !inAllowedValues && !isPostponedGame
            }
        }

    /**
     * The time is shown only for final games or games with a known start time. Upcoming games with
     * no start time get just the month and day.
     */
    private val dateTimeString: String?
        get() = startDate?.displayDateWith(
            if (final != true && isTBD) "MMMM d" else "MMMM d |  hh:mma z",
            configTimezoneOrDefault
        )

    /**
     * index is passed through unchanged. The button flags require a home game, and the ticket and
     * parking buttons also need a non-blank URL.
     */
    fun toGameDataModel(sportType: SportType = SportType.MLS, index : Int? = null): GameDataModel {
        // Every sport except CFL lists the home team as team1. CFL lists the visiting team first
        // for logos, names and scores.
        val isMLS = (sportType != SportType.CFL)
        return GameDataModel(
            id = gameId ?: "",
            team1Logo = if(isMLS) homeTeamIcon ?: "" else visitTeamIcon ?: "",
            team2Logo = if(isMLS) visitTeamIcon ?: "" else homeTeamIcon ?: "",
            team1Name = if(isMLS) homeClub ?: "" else awayClub ?: "",
            team2Name = if(isMLS) awayClub ?: "" else homeClub ?: "",
            team1Score = if(isMLS) homeScore else awayScore,
            team2Score = if(isMLS) awayScore else homeScore,
            isFinal = final == true,
            isGameInProgress = isGameInProgress,
            previewUrl = gameCenterUrl ?: "",
            broadcast = gameBroadcast ?: "",
            ticketsUrl = ticketMasterUrl ?: "",
            parkingUrl = gameParkingUrl ?: "",
            startDate = startDate,
            isHomeGame = isHomeGame,
            isPostponed = isPostponedGame,
            scheduleDateTime = formattedStartDate,
            dateTime = dateTimeString ?: "",
            resultOrTime = getResultOrTime(sportType),
            opponentLogo = opponentLogoUrl,
            opponentTeamNameString = opponentTeamName,
            showBuyTicketsButton = isHomeGame && ticketMasterUrl.isNullOrBlank().not(),
            showBuyParkingButton = isHomeGame && gameParkingUrl.isNullOrBlank().not(),
            showStatsButton = final == true,
            matchStatsButtonTextRes = if(sportType == SportType.CFL) R.string.vst_gametracker else R.string.vst_match_stats_schedule,
            index = index,
            homeTeamName = homeClub ?: "",
            visitTeamName = awayClub ?: "",
            extraPlayoffLabel = competitionName ?: "",
            extraPlayoffStatus = competitionName ?: ""
        )
    }
}
