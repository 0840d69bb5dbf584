package com.lanmefen.vzsportsapp.extensions

import androidx.compose.ui.graphics.Color
import com.lanmefen.vzsportsapp.models.dataModels.nbaGameEvent.NbaGameEventDataModel
import com.lanmefen.vzsportsapp.models.dataModels.nbaGameEvent.NbaGameEventsDataModel
import com.lanmefen.vzsportsapp.models.dto.nbaGameDetails.events.NbaGameEventsResponseDto
import com.lanmefen.vzsportsapp.models.dto.nbaGameDetails.info.NbaTeamDto

private val highlightStatuses = listOf("start period", "end period")

fun NbaGameEventsResponseDto.toEventsDataModel(
    colorMapByAbbrev: Map<String, Color>,
    logoMapByAbbrev: Map<String, String>,
    homeTeam: NbaTeamDto?,
    visitTeam: NbaTeamDto?
): NbaGameEventsDataModel {

    // One list of events per period that has plays
    val allEvents = mutableListOf<List<NbaGameEventDataModel>>()

    // Null periods and periods with no plays add no list, so a list's index in eventsList need not
    // match the period number.
    this.periods?.forEach { period ->

        period?.plays?.takeIf { it.isNotEmpty() }?.let { plays ->
            allEvents.add(plays
                .map { play ->
                    NbaGameEventDataModel(
                        eventId = play?.event ?: -1,
                        teamColor = colorMapByAbbrev[play?.teamAbbreviation?.lowercase()] ?: Color.Transparent,
                        logoURL = logoMapByAbbrev[play?.teamAbbreviation?.lowercase()] ?: "",
                        time = play?.clock ?: "",
                        actionDescription = play?.description ?: "",
                        scoreText = "${play?.visitorTeamScore ?: ""}-${play?.homeTeamScore ?: ""}",
                        displayDot = play?.md ?: false,
                        isHighlightable = highlightStatuses.any {
                            // The whole description must equal a status, apart from case. "End
                            // Period" matches but "End of period" does not.
                            it.equals(play?.description?.lowercase() ?: "", ignoreCase = true)
                        },
                        teamHomeScore = play?.homeTeamScore ?: 0,
                        teamAwayScore = play?.visitorTeamScore ?: 0,
                        period = play?.period ?: 0,
                        displayTime = play?.clock ?: "",
                        homeTeamName = homeTeam?.name ?: "",
                        awayTeamName = visitTeam?.name ?: "",
                        timeSec = play?.timeSec ?: 0f
                    )
                }
                .toList()
            )
        }
    }

    // Missing play fields fall back to defaults. A play with neither score gets scoreText "-", and
    // an unknown team gets a transparent colour and an empty logo URL.
    return NbaGameEventsDataModel(eventsList = allEvents)
}
