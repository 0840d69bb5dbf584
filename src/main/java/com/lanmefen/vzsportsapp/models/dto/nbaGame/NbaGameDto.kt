/*
 * Holds one game as Gson parses it from JSON, and works out from the raw fields a game status, a
 * start date and display strings for schedule rows. The start date comes from the start_date text
 * when start_time reads "TBD", and otherwise from the date field as Unix seconds. dateTimeString
 * formats that date, and formatStartDate and getScheduleGlaceText build on it. Every derived value
 * is recomputed on each access, with no stored state.
 */
package com.lanmefen.vzsportsapp.models.dto.nbaGame

import com.google.gson.annotations.SerializedName
import com.lanmefen.utils.utils.VzCalendar
import com.lanmefen.vzsportsapp.extensions.configTimezoneOrDefault
import com.lanmefen.vzsportsapp.extensions.displayDateWith
import com.lanmefen.vzsportsapp.models.dataModels.game.GameStatus
import java.util.Date

data class NbaGameDto(
		@SerializedName("broadcasters") val broadcasters : List<NbaBroadcasterDto>?,
		@SerializedName("date") val date : Int?,
		@SerializedName("home_record") val homeRecord : String?,
		@SerializedName("home_score") val homeScore : Int?,
		@SerializedName("home_team") val homeTeam : String?,
		@SerializedName("home_team_full_name") val homeTeamFullName : String?,
		@SerializedName("matchup_text") val matchupText : String?,
		@SerializedName("nba_id") val nbaId : String? = null,
		@SerializedName("promotional_text") val promotionalText : String? = null,
		@SerializedName("season_type") val seasonType : String? = null,
		@SerializedName("start_date") val startDateStr : String? = null,
		@SerializedName("start_time") val startTime : String? = null,
		@SerializedName("status") val status : String? = null,
		@SerializedName("ticketmaster_event_id") val ticketmasterEventId : String? = null,
		@SerializedName("tickets_url") val ticketsUrl : String? = null,
		@SerializedName("visitor_record") val visitorRecord : String? = null,
		@SerializedName("visitor_score") val visitorScore : Int? = null,
		@SerializedName("visitor_team") val visitorTeam : String? = null,
		@SerializedName("visitor_team_full_name") val visitorTeamFullName : String? = null,
		@SerializedName("game_subtype") val gameSubtype : String? = null
)
{

	/**
	 * Any status other than "1", "2" or "3", null included, gives a null status.
	 */
	val gameStatus: GameStatus?
		get() = when (status) {
			"1" -> GameStatus.NotStarted
			"2" -> GameStatus.Started
			"3" -> GameStatus.Final
			else -> null
		}

	val startDate: Date?
		get() {
			// Only a "TBD" text in any case takes this branch, so a blank start_time falls to the
			// timestamp even though isTBD counts it as TBD.
			return if ("TBD".equals(startTime, true) && startDateStr != null) {
				VzCalendar("yyyy-MM-dd", startDateStr, configTimezoneOrDefault).time
			} else {
				// Unix timestamp in seconds
				date?.let{
					// The Long factor widens before multiplying, so 1700000000 seconds cannot
					// overflow Int.
					Date(it * 1000L)
				}
			}
		}

	/**
	 * With no start date this gives an empty string; an away game with a TBD time gives "Away |
	 * <date> | TBD".
	 */
	fun formatStartDate(isHomeGame: Boolean): String  = dateTimeString?.let { "${(if (isHomeGame) "Home" else "Away")} | $it${if (isTBD()) " | TBD" else ""}" } ?: ""

	/**
	 * A null or blank start_time counts as TBD here, as does the "TBD" text check used
	 * for startDate.
	 */
	private fun isTBD() = startTime == null || startTime.isBlank() || "TBD".equals(startTime, true)

	fun getScheduleGlaceText(isHomeGame: Boolean): String {
		val texts = mutableListOf<String>()
		if(gameStatus == GameStatus.Final) {
			// Missing scores count as 0, and the larger score always comes first: home 98, visitor
			// 105 shows "105-98".
			val scores = listOf(visitorScore ?: 0, homeScore ?: 0)
			texts.add(if (didTeamWon(isHomeGame)) "W" else "L")
			texts.add("${scores.max()}-${scores.min()}")
		} else {
			if(!isHomeGame) texts.add("@")
			texts.add(startDate?.displayDateWith("MMM d", configTimezoneOrDefault) ?: "")
		}
		return texts.joinToString(" ")
	}

	val dateTimeString: String?
		get() = startDate?.displayDateWith(when {
			// A TBD time drops the clock part of the format.
			isTBD() -> "MMMM d"
			else -> "MMMM d |  hh:mma z"
		}, configTimezoneOrDefault)

	private fun didTeamWon(isHomeGame: Boolean): Boolean {
		// The comparison is strict, so a tie counts as a loss ("L").
		return if(isHomeGame) (homeScore ?: 0) > (visitorScore ?: 0)
		else (visitorScore ?: 0) > (homeScore ?: 0)
	}

}
