/*
 * Turns the NBA game events response into one list of display events per period. It looks up each
 * play's marker color and logo by its lowercased team abbreviation and fills every missing field
 * with a default. The home and visiting team names are copied into every event.
 */
package com.lanmefen.vzsportsapp.extensions

import androidx.compose.ui.graphics.Color
import com.lanmefen.vzsportsapp.models.dataModels.nbaGameEvent.NbaGameEventDataModel
import com.lanmefen.vzsportsapp.models.dataModels.nbaGameEvent.NbaGameEventsDataModel
import com.lanmefen.vzsportsapp.models.dto.nbaGameDetails.events.NbaGameEventsResponseDto
import com.lanmefen.vzsportsapp.models.dto.nbaGameDetails.info.NbaTeamDto

/**
 * A play is marked as a period boundary only when its whole description equals one of these
 * entries, ignoring case.
 */
private val highlightStatuses = listOf("start period", "end period")

/**
 * Both maps must use lowercased abbreviations as keys. A missing or unknown abbreviation gives
 * Color.Transparent and an empty logo. The result text is "visitor-home": for example, 98 and 101
 * give "98-101". A missing score leaves that side blank, such as "-101", while the numeric score
 * fields fall back to 0.
 */
fun NbaGameEventsResponseDto.toEventsDataModel(
    colorMapByAbbrev: Map<String, Color>,
    logoMapByAbbrev: Map<String, String>,
    homeTeam: NbaTeamDto?,
    visitTeam: NbaTeamDto?
): NbaGameEventsDataModel {

    // One list of events per period that has plays
    val allEvents = mutableListOf<List<NbaGameEventDataModel>>()

    // Null periods and periods with no plays add no list, so a list's index in periods need not
    // match the period number.
    this.periods?.forEach { period ->

        period?.plays?.takeIf { it.isNotEmpty() }?.let { plays ->
            allEvents.add(plays
                .map { play ->
                    NbaGameEventDataModel(
                        id = play?.event ?: -1,
                        markerColor = colorMapByAbbrev[play?.teamAbbreviation?.lowercase()] ?: Color.Transparent,
                        teamLogo = logoMapByAbbrev[play?.teamAbbreviation?.lowercase()] ?: "",
                        time = play?.clock ?: "",
                        message = play?.description ?: "",
                        result = "${play?.visitorTeamScore ?: ""}-${play?.homeTeamScore ?: ""}",
                        isHighlighted = play?.md ?: false,
                        isQuarterStatus = highlightStatuses.any {
                            // For example, "End Period" matches but "End of Period" does not; a
                            // null description is compared as empty, so it matches neither entry.
                            it.equals(play?.description?.lowercase() ?: "", ignoreCase = true)
                        },
                        homeScore = play?.homeTeamScore ?: 0,
                        visitorScore = play?.visitorTeamScore ?: 0,
                        period = play?.period ?: 0,
                        clock = play?.clock ?: "",
                        homeTeamName = homeTeam?.name ?: "",
                        visitTeamName = visitTeam?.name ?: "",
                        timeSec = play?.timeSec ?: 0f
                    )
                }
                .toList()
            )
        }
    }

    // If the response has no periods, this returns a model whose list of periods is empty.
    return NbaGameEventsDataModel(periods = allEvents)
}
