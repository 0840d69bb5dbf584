/*
 * Groups the pieces of an NBA game's details into one immutable value, holding raw response DTOs
 * next to models such as stories, events and box score data.
 */
package com.lanmefen.vzsportsapp.models

import com.lanmefen.vzsportsapp.models.dataModels.nbaGameEvent.NbaGameEventsDataModel
import com.lanmefen.vzsportsapp.models.dataModels.story.StoryDataModel
import com.lanmefen.vzsportsapp.models.dto.leaders.LeadersResponseDto
import com.lanmefen.vzsportsapp.models.dto.nbaGameDetails.gameStats.NbaGameStatsResponseDto
import com.lanmefen.vzsportsapp.models.dto.nbaGameDetails.info.NbaGameInfoResponseDto
import com.lanmefen.vzsportsapp.models.dto.nbaGameDetails.leaders.NbaGameLeadersResponseDto
import com.lanmefen.vzsportsapp.models.dto.nbaGameDetails.nbaShots.NbaShotsResponseDto
import com.lanmefen.vzsportsapp.models.dto.nbaLeagueRankings.NbaLeagueRankingsResponseDto
import com.lanmefen.vzsportsapp.ui.gameDetails.nba.boxScore.NbaBoxScoreData

/**
 * Every property is nullable, so any piece can be absent. Only recapArticle defaults to null, so
 * callers may leave it out. As a data class it gets structural equality and copy, which lets one
 * field be replaced while the others are kept.
 */
data class NbaGameDetailsAllData(
    val info: NbaGameInfoResponseDto?,
    val leaders: LeadersResponseDto?,
    val leagueRanking: NbaLeagueRankingsResponseDto?,
    val stories: List<StoryDataModel>?,
    val shots: NbaShotsResponseDto?,
    val events: NbaGameEventsDataModel?,
    val boxScoreData: NbaBoxScoreData?,
    val gameLeaders: NbaGameLeadersResponseDto?,
    val nbaGameStatsResponseDto: NbaGameStatsResponseDto?,
    val recapArticle: StoryDataModel? = null
)
